/*
 * Defines two protobuf messages and the descriptor state they share. ImpeachReq carries a business
 * id string, two unsigned 64-bit user ids, a repeated list of text evidence strings and a scene
 * enum; ImpeachRsp carries one int32 return code. Each message is immutable once built, is
 * assembled through its nested Builder, is read by a static PARSER that runs a stream constructor,
 * and is written by writeTo, which leaves out any field still at its default value. Both classes
 * get their descriptors and reflection accessor tables from static fields of the outer class,
 * which its static initializer fills from serialized descriptor data that depends on
 * MvpImpeachEnum. Unknown fields are skipped while parsing and are never kept.
 */
package bellenor;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Holds the two message classes and their shared descriptor fields; the private constructor means
 * the class is never instantiated.
 */
public final class FcgiPeach {
    private FcgiPeach() {
    }

    /**
     * Read-only accessors shared by ImpeachReq and its Builder, so code can read either one
     * through the same interface.
     */
    public interface ImpeachReqOrBuilder extends
            MessageOrBuilder {

        String getBIZID();

        ByteString
        getBIZIDBytes();

        long getReportUID();

        long getReportToUID();

        List<String>
        getTextEvidenceList();

        int getTextEvidenceCount();

        String getTextEvidence(int index);

        ByteString
        getTextEvidenceBytes(int index);

        /**
         * Returns the raw enum number, which may match no EnumScene constant; getScene maps such
         * numbers to UNRECOGNIZED.
         */
        int getSceneValue();

        MvpImpeachEnum.EnumScene getScene();
    }

    /**
     * Immutable request message; every instance comes from the builder, the stream constructor or
     * the default constructor.
     */
    public static final class ImpeachReq extends
            GeneratedMessageV3 implements
            ImpeachReqOrBuilder {
        private static final long serialVersionUID = 0L;

        /**
         * Used only by Builder.buildPartial, which copies the field values into the new object
         * after this call.
         */
        private ImpeachReq(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Sets the proto3 defaults: empty string, zeros, the shared empty list and scene number 0.
         * Both DEFAULT_INSTANCE and the stream constructor start from this state.
         */
        private ImpeachReq() {
            bIZID_ = "";
            reportUID_ = 0L;
            reportToUID_ = 0L;
            textEvidence_ = LazyStringArrayList.EMPTY;
            scene_ = 0;
        }

        /**
         * Always returns the empty set. Unknown tags dropped while parsing are therefore lost, and
         * re-serializing a parsed message leaves them out.
         */
        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Reads tags until tag 0 (end of input) or until skipField returns false (an end-group
         * tag). Each tag is (field number << 3) | wire type, so 10, 16, 24, 34 and 40 are fields 1
         * to 5; for example 34 = (4 << 3) | 2 marks a length-delimited field 4. A singular field
         * that appears twice keeps the last value read.
         */
        private ImpeachReq(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            // Bit 0x8 records whether textEvidence_ has been swapped for a fresh list during this
            // parse. Until then it still points to the shared EMPTY list, which must never be
            // appended to.
            int mutable_bitField0_ = 0;
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            // Any unrecognized tag is skipped and its data discarded; a false
                            // return ends the loop.
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 10: {
                            // Input that is not valid UTF-8 fails here with
                            // InvalidProtocolBufferException instead of being stored.
                            String s = input.readStringRequireUtf8();

                            bIZID_ = s;
                            break;
                        }
                        case 16: {
                            // uint64 is stored in a signed long, so values above Long.MAX_VALUE
                            // read back as negative numbers.
                            reportUID_ = input.readUInt64();
                            break;
                        }
                        case 24: {
                            reportToUID_ = input.readUInt64();
                            break;
                        }
                        case 34: {
                            String s = input.readStringRequireUtf8();
                            // The first evidence string allocates a private list; later strings
                            // append to that same list.
                            if ((mutable_bitField0_ & 0x00000008) != 0x00000008) {
                                textEvidence_ = new LazyStringArrayList();
                                mutable_bitField0_ |= 0x00000008;
                            }
                            textEvidence_.add(s);
                            break;
                        }
                        case 40: {
                            // The number is kept even if no EnumScene constant matches, so it
                            // survives a parse-and-write round trip unchanged.
                            int rawValue = input.readEnum();

                            scene_ = rawValue;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches whatever was read so far, so Builder.mergeFrom can merge the partial
                // message before it rethrows.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Any other I/O failure is wrapped so callers see a single exception type that
                // still carries the partial message.
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure alike, so even a partial message only exposes a
                // read-only evidence list.
                if (((mutable_bitField0_ & 0x00000008) == 0x00000008)) {
                    textEvidence_ = textEvidence_.getUnmodifiableView();
                }
                makeExtensionsImmutable();
            }
        }

        /**
         * Descriptor set up by FcgiPeach's static initializer; calling this forces that
         * initializer to run first.
         */
        public static final Descriptors.Descriptor
        getDescriptor() {
            return FcgiPeach.internal_static_bellenor_ImpeachReq_descriptor;
        }

        /**
         * Binds the reflective accessors to this class and its Builder. The binding happens on
         * first use and is then reused.
         */
        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return FcgiPeach.internal_static_bellenor_ImpeachReq_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            ImpeachReq.class, Builder.class);
        }

        private int bitField0_;
        public static final int BIZID_FIELD_NUMBER = 1;
        /**
         * Holds either a String or a UTF-8 ByteString. Each getter converts the value to the form
         * it needs and caches the result here. The field is volatile so a conversion written by
         * one thread is fully visible to other threads.
         */
        private volatile Object bIZID_;

        @Override
        public String getBIZID() {
            // Example: after parsing, this holds the bytes; the first call decodes them and stores
            // the String, so later calls skip decoding.
            Object ref = bIZID_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                bIZID_ = s;
                return s;
            }
        }

        @Override
        public ByteString
        getBIZIDBytes() {
            // Encodes the String once and caches the bytes. writeTo and getSerializedSize call
            // this getter, so a String value is encoded at most once.
            Object ref = bIZID_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                bIZID_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int REPORTUID_FIELD_NUMBER = 2;
        private long reportUID_;

        @Override
        public long getReportUID() {
            return reportUID_;
        }

        public static final int REPORTTOUID_FIELD_NUMBER = 3;
        private long reportToUID_;

        @Override
        public long getReportToUID() {
            return reportToUID_;
        }

        public static final int TEXTEVIDENCE_FIELD_NUMBER = 4;
        /**
         * Never changes after construction: it is either the shared EMPTY list or a read-only view
         * set by the parser or by buildPartial.
         */
        private LazyStringList textEvidence_;

        @Override
        public ProtocolStringList
        getTextEvidenceList() {
            // Returns the stored list itself; callers cannot change it because it is read-only.
            return textEvidence_;
        }

        @Override
        public int getTextEvidenceCount() {
            return textEvidence_.size();
        }

        @Override
        public String getTextEvidence(int index) {
            return textEvidence_.get(index);
        }

        @Override
        public ByteString
        getTextEvidenceBytes(int index) {
            // Returns the element as UTF-8 bytes, converting it if it was stored as a String.
            return textEvidence_.getByteString(index);
        }

        public static final int SCENE_FIELD_NUMBER = 5;
        private int scene_;

        @Override
        public int getSceneValue() {
            return scene_;
        }

        @Override
        public MvpImpeachEnum.EnumScene getScene() {
            // valueOf(int) is the deprecated lookup that returns null for a number with no
            // constant, hence the fallback below.
            @SuppressWarnings("deprecation")
            MvpImpeachEnum.EnumScene result = MvpImpeachEnum.EnumScene.valueOf(scene_);
            return result == null ? MvpImpeachEnum.EnumScene.UNRECOGNIZED : result;
        }

        /**
         * Cache for isInitialized: -1 not yet checked, 0 false, 1 true. The message has no
         * required fields, so the check always ends at 1.
         */
        private byte memoizedIsInitialized = -1;

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes fields in field-number order and omits each one at its default. getSerializedSize
         * must test exactly the same conditions, because length prefixes and buffer sizes come
         * from that method.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // The empty-string default is skipped. writeString accepts either form held in bIZID_.
            if (!getBIZIDBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 1, bIZID_);
            }
            if (reportUID_ != 0L) {
                output.writeUInt64(2, reportUID_);
            }
            if (reportToUID_ != 0L) {
                output.writeUInt64(3, reportToUID_);
            }
            // Each string is written as its own tag-4 record; repeated strings are never packed.
            // getRaw returns the stored form, so no conversion happens.
            for (int i = 0; i < textEvidence_.size(); i++) {
                GeneratedMessageV3.writeString(output, 4, textEvidence_.getRaw(i));
            }
            // Scene is omitted when it equals USELESS's number. Any other value, including numbers
            // with no constant, is written as is.
            if (scene_ != MvpImpeachEnum.EnumScene.USELESS.getNumber()) {
                output.writeEnum(5, scene_);
            }
        }

        /**
         * memoizedSize stays -1 until the first call. Caching is valid because the message does
         * not change after construction.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            // Same default checks as writeTo, so the computed size matches the bytes actually
            // written.
            if (!getBIZIDBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(1, bIZID_);
            }
            if (reportUID_ != 0L) {
                size += CodedOutputStream
                        .computeUInt64Size(2, reportUID_);
            }
            if (reportToUID_ != 0L) {
                size += CodedOutputStream
                        .computeUInt64Size(3, reportToUID_);
            }
            {
                int dataSize = 0;
                for (int i = 0; i < textEvidence_.size(); i++) {
                    // Adds the length prefix plus the UTF-8 payload of each element, without its
                    // tag.
                    dataSize += computeStringSizeNoTag(textEvidence_.getRaw(i));
                }
                size += dataSize;
                // The tag for field 4 is 34, which fits in one byte, so each element adds one
                // byte. Example: entries "ab" and "" give dataSize (1+2)+(1+0)=4, plus 2 tag
                // bytes, for 6 in total.
                size += 1 * getTextEvidenceList().size();
            }
            if (scene_ != MvpImpeachEnum.EnumScene.USELESS.getNumber()) {
                size += CodedOutputStream
                        .computeEnumSize(5, scene_);
            }
            memoizedSize = size;
            return size;
        }

        /**
         * Compares field by field. Scene is compared by raw number, so two unrecognized values are
         * equal only when their numbers match. Objects of any other type go to the base class
         * comparison.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ImpeachReq)) {
                return super.equals(obj);
            }
            ImpeachReq other = (ImpeachReq) obj;

            if (!getBIZID()
                    .equals(other.getBIZID())) {
                return false;
            }
            if (getReportUID()
                    != other.getReportUID()) {
                return false;
            }
            if (getReportToUID()
                    != other.getReportToUID()) {
                return false;
            }
            // List equality is element by element in order, so the same strings in a different
            // order compare unequal.
            if (!getTextEvidenceList()
                    .equals(other.getTextEvidenceList())) {
                return false;
            }
            if (scene_ != other.scene_) {
                return false;
            }
            return true;
        }

        /**
         * The hash is cached in memoizedHashCode, where 0 means not yet computed. A hash that
         * happens to be 0 is recomputed on each call.
         */
        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            // Each step mixes in a field number and then that field's value, so equal values in
            // different fields still move the hash differently.
            hash = (19 * hash) + getDescriptorForType().hashCode();
            hash = (37 * hash) + BIZID_FIELD_NUMBER;
            hash = (53 * hash) + getBIZID().hashCode();
            hash = (37 * hash) + REPORTUID_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashLong(
                    getReportUID());
            hash = (37 * hash) + REPORTTOUID_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashLong(
                    getReportToUID());
            // The list is mixed in only when non-empty. This matches equals, under which two
            // messages that both have an empty list are equal.
            if (getTextEvidenceCount() > 0) {
                hash = (37 * hash) + TEXTEVIDENCE_FIELD_NUMBER;
                hash = (53 * hash) + getTextEvidenceList().hashCode();
            }
            hash = (37 * hash) + SCENE_FIELD_NUMBER;
            hash = (53 * hash) + scene_;
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * Every parseFrom overload goes through PARSER. The ByteString and byte[] forms report bad
         * input as InvalidProtocolBufferException; the stream forms let I/O errors through as
         * IOException.
         */
        public static ImpeachReq parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ImpeachReq parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ImpeachReq parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ImpeachReq parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ImpeachReq parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static ImpeachReq parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix first and then parses exactly that many bytes, so several
         * messages can be read one after another from one stream.
         */
        public static ImpeachReq parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static ImpeachReq parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ImpeachReq parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static ImpeachReq parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Starts from the default instance, so toBuilder takes its shortcut and returns a fresh
         * empty Builder.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies the prototype's non-default fields into a new builder, following mergeFrom's
         * rules.
         */
        public static Builder newBuilder(ImpeachReq prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            // Skips the merge for the default instance, since there is nothing to copy.
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        /**
         * Used when this message is nested in another builder; changes made here are reported to
         * the parent through onChanged.
         */
        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * Mutable counterpart of ImpeachReq. Bit 0x8 of bitField0_ marks textEvidence_ as a
         * private list this builder may change; when the bit is clear the list may be shared and
         * must be copied before any edit.
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                ImpeachReqOrBuilder {
            public static final Descriptors.Descriptor
            getDescriptor() {
                return FcgiPeach.internal_static_bellenor_ImpeachReq_descriptor;
            }

            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return FcgiPeach.internal_static_bellenor_ImpeachReq_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                ImpeachReq.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            /**
             * The message has no sub-message fields, so there are no field builders to create and
             * the body does nothing.
             */
            private void maybeForceBuilderInitialization() {
                if (ImpeachReq.alwaysUseFieldBuilders) {
                }
            }

            /**
             * Resets each field to its default. The list goes back to the shared EMPTY and the
             * ownership bit is cleared, so the next add copies first.
             */
            @Override
            public Builder clear() {
                super.clear();
                bIZID_ = "";

                reportUID_ = 0L;

                reportToUID_ = 0L;

                textEvidence_ = LazyStringArrayList.EMPTY;
                bitField0_ = (bitField0_ & ~0x00000008);
                scene_ = 0;

                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return FcgiPeach.internal_static_bellenor_ImpeachReq_descriptor;
            }

            @Override
            public ImpeachReq getDefaultInstanceForType() {
                return ImpeachReq.getDefaultInstance();
            }

            /**
             * isInitialized is always true for this type, so no exception is raised here in
             * practice.
             */
            @Override
            public ImpeachReq build() {
                ImpeachReq result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies the fields into a new message. If the builder owns its list, that list is
             * frozen into a read-only view and the ownership bit is cleared; builder and message
             * then share it, and the next builder edit copies it through
             * ensureTextEvidenceIsMutable, leaving the built message unchanged.
             */
            @Override
            public ImpeachReq buildPartial() {
                ImpeachReq result = new ImpeachReq(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                result.bIZID_ = bIZID_;
                result.reportUID_ = reportUID_;
                result.reportToUID_ = reportToUID_;
                if (((bitField0_ & 0x00000008) == 0x00000008)) {
                    textEvidence_ = textEvidence_.getUnmodifiableView();
                    bitField0_ = (bitField0_ & ~0x00000008);
                }
                result.textEvidence_ = textEvidence_;
                result.scene_ = scene_;
                // to_bitField0_ is never set above, so the message always gets 0 here.
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }

            /**
             * The reflective setters below pass through to the base class, which resolves the
             * field through the accessor table.
             */
            @Override
            public Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }

            @Override
            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }

            /**
             * Takes the typed path for an ImpeachReq and otherwise falls back to the base class's
             * reflective field-by-field merge.
             */
            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof ImpeachReq) {
                    return mergeFrom((ImpeachReq) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Follows proto3 merge rules: a scalar is copied only when it is non-default in other,
             * so other's defaults never clear values already set here. Example: with reportUID 7
             * here and 0 in other, the result keeps 7. Evidence strings are appended after the
             * existing ones.
             */
            public Builder mergeFrom(ImpeachReq other) {
                // Identity check against the shared default; merging it would change nothing.
                if (other == ImpeachReq.getDefaultInstance()) {
                    return this;
                }
                if (!other.getBIZID().isEmpty()) {
                    bIZID_ = other.bIZID_;
                    onChanged();
                }
                if (other.getReportUID() != 0L) {
                    setReportUID(other.getReportUID());
                }
                if (other.getReportToUID() != 0L) {
                    setReportToUID(other.getReportToUID());
                }
                if (!other.textEvidence_.isEmpty()) {
                    if (textEvidence_.isEmpty()) {
                        // Adopts other's read-only list without copying. The ownership bit is
                        // cleared so a later edit copies before changing it.
                        textEvidence_ = other.textEvidence_;
                        bitField0_ = (bitField0_ & ~0x00000008);
                    } else {
                        // Both lists have entries, so a private copy is taken before other's
                        // strings are appended.
                        ensureTextEvidenceIsMutable();
                        textEvidence_.addAll(other.textEvidence_);
                    }
                    onChanged();
                }
                // Only a non-zero scene number is copied, including numbers that have no EnumScene
                // constant.
                if (other.scene_ != 0) {
                    setSceneValue(other.getSceneValue());
                }
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses a whole message and merges it in. If parsing fails, the partial message is
             * still merged in the finally block before the cause is rethrown, so the builder can
             * hold partial data after an exception.
             */
            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                ImpeachReq parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ImpeachReq) e.getUnfinishedMessage();
                    // unwrapIOException rethrows the underlying I/O error when there is one;
                    // otherwise it rethrows the parse error itself.
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private int bitField0_;

            /**
             * Same String-or-ByteString storage as the message field, converted lazily by the
             * getters below.
             */
            private Object bIZID_ = "";

            @Override
            public String getBIZID() {
                Object ref = bIZID_;
                // Decodes the bytes once and keeps the String, so repeated reads do not decode
                // again.
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    bIZID_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString
            getBIZIDBytes() {
                Object ref = bIZID_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    bIZID_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Null is rejected. An empty string equals the default and is left out of the output.
             */
            public Builder setBIZID(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                bIZID_ = value;
                onChanged();
                return this;
            }

            public Builder clearBIZID() {

                // The default instance's value is the empty string, so this restores the default.
                bIZID_ = getDefaultInstance().getBIZID();
                onChanged();
                return this;
            }

            /**
             * Rejects bytes that are not valid UTF-8 before storing them, the same rule the parser
             * applies to this field.
             */
            public Builder setBIZIDBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                bIZID_ = value;
                onChanged();
                return this;
            }

            private long reportUID_;

            @Override
            public long getReportUID() {
                return reportUID_;
            }

            /**
             * Accepts any long. It is written as uint64, so a negative value goes out as a large
             * unsigned number, and 0 is not written at all.
             */
            public Builder setReportUID(long value) {

                reportUID_ = value;
                onChanged();
                return this;
            }

            public Builder clearReportUID() {

                reportUID_ = 0L;
                onChanged();
                return this;
            }

            private long reportToUID_;

            @Override
            public long getReportToUID() {
                return reportToUID_;
            }

            /**
             * Same encoding as setReportUID: written as uint64 and omitted when 0.
             */
            public Builder setReportToUID(long value) {

                reportToUID_ = value;
                onChanged();
                return this;
            }

            public Builder clearReportToUID() {

                reportToUID_ = 0L;
                onChanged();
                return this;
            }

            /**
             * Starts as the shared EMPTY list, which must not be changed in place; the ownership
             * bit is clear to match.
             */
            private LazyStringList textEvidence_ = LazyStringArrayList.EMPTY;

            /**
             * Copy-on-write: the first edit after construction, clear, buildPartial or adopting
             * another list copies the current contents into a new list and sets the bit. Later
             * edits change that list directly.
             */
            private void ensureTextEvidenceIsMutable() {
                if (!((bitField0_ & 0x00000008) == 0x00000008)) {
                    textEvidence_ = new LazyStringArrayList(textEvidence_);
                    bitField0_ |= 0x00000008;
                }
            }

            @Override
            public ProtocolStringList
            getTextEvidenceList() {
                // Returns a read-only view rather than the list itself, because the builder's list
                // can still change after this call.
                return textEvidence_.getUnmodifiableView();
            }

            @Override
            public int getTextEvidenceCount() {
                return textEvidence_.size();
            }

            @Override
            public String getTextEvidence(int index) {
                return textEvidence_.get(index);
            }

            @Override
            public ByteString
            getTextEvidenceBytes(int index) {
                return textEvidence_.getByteString(index);
            }

            /**
             * Null is rejected. The index must already exist in the list, otherwise the list's own
             * bounds check throws.
             */
            public Builder setTextEvidence(
                    int index, String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureTextEvidenceIsMutable();
                textEvidence_.set(index, value);
                onChanged();
                return this;
            }

            public Builder addTextEvidence(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureTextEvidenceIsMutable();
                textEvidence_.add(value);
                onChanged();
                return this;
            }

            /**
             * Takes a private copy first, then appends every value from the iterable in iteration
             * order.
             */
            public Builder addAllTextEvidence(
                    Iterable<String> values) {
                ensureTextEvidenceIsMutable();
                AbstractMessageLite.Builder.addAll(
                        values, textEvidence_);
                onChanged();
                return this;
            }

            /**
             * Drops the list instead of emptying it in place, so any built message that shares the
             * old list keeps its contents.
             */
            public Builder clearTextEvidence() {
                textEvidence_ = LazyStringArrayList.EMPTY;
                bitField0_ = (bitField0_ & ~0x00000008);
                onChanged();
                return this;
            }

            /**
             * Stores the bytes after a UTF-8 check; they are converted to a String only when one
             * is requested.
             */
            public Builder addTextEvidenceBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                ensureTextEvidenceIsMutable();
                textEvidence_.add(value);
                onChanged();
                return this;
            }

            private int scene_ = 0;

            @Override
            public int getSceneValue() {
                return scene_;
            }

            /**
             * Accepts any int without checking it against EnumScene, so numbers with no constant
             * can be set and written.
             */
            public Builder setSceneValue(int value) {
                scene_ = value;
                onChanged();
                return this;
            }

            @Override
            public MvpImpeachEnum.EnumScene getScene() {
                @SuppressWarnings("deprecation")
                MvpImpeachEnum.EnumScene result = MvpImpeachEnum.EnumScene.valueOf(scene_);
                return result == null ? MvpImpeachEnum.EnumScene.UNRECOGNIZED : result;
            }

            /**
             * Stores the constant's wire number; null is rejected.
             */
            public Builder setScene(MvpImpeachEnum.EnumScene value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                scene_ = value.getNumber();
                onChanged();
                return this;
            }

            /**
             * Resets to number 0, the proto3 default.
             */
            public Builder clearScene() {

                scene_ = 0;
                onChanged();
                return this;
            }

            /**
             * Ignores the argument, so a builder never carries unknown fields, in line with the
             * message's getUnknownFields.
             */
            @Override
            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return this;
            }

            /**
             * Also ignores its argument, so unknown fields from a merged message are dropped.
             */
            @Override
            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return this;
            }

        }

        /**
         * The single shared empty message. mergeFrom and toBuilder test identity against it, so it
         * must be the only default instance.
         */
        private static final ImpeachReq DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new ImpeachReq();
        }

        public static ImpeachReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * parsePartialFrom runs the stream constructor. AbstractParser's parseFrom methods call it
         * and then check initialization, which always passes for this type.
         */
        private static final Parser<ImpeachReq>
                PARSER = new AbstractParser<ImpeachReq>() {
            @Override
            public ImpeachReq parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new ImpeachReq(input, extensionRegistry);
            }
        };

        /**
         * Returns the same parser used by all the parseFrom overloads.
         */
        public static Parser<ImpeachReq> parser() {
            return PARSER;
        }

        @Override
        public Parser<ImpeachReq> getParserForType() {
            return PARSER;
        }

        @Override
        public ImpeachReq getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

    /**
     * Read-only accessor shared by ImpeachRsp and its Builder.
     */
    public interface ImpeachRspOrBuilder extends
            MessageOrBuilder {
        int getRetCode();
    }

    /**
     * Immutable response message with a single int32 return code.
     */
    public static final class ImpeachRsp extends
            GeneratedMessageV3 implements
            ImpeachRspOrBuilder {
        private static final long serialVersionUID = 0L;

        private ImpeachRsp(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * The default code is 0, which writeTo never writes, so the default instance serializes to
         * zero bytes.
         */
        private ImpeachRsp() {
            retCode_ = 0;
        }

        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Only tag 8 (field 1, varint) is read; every other tag is skipped and discarded, and tag
         * 0 ends the loop.
         */
        private ImpeachRsp(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 8: {
                            // A repeated occurrence of field 1 overwrites the earlier one, so the
                            // last value read wins.
                            retCode_ = input.readInt32();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Keeps the partial message so Builder.mergeFrom can still merge whatever was
                // read.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return FcgiPeach.internal_static_bellenor_ImpeachRsp_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return FcgiPeach.internal_static_bellenor_ImpeachRsp_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            ImpeachRsp.class, Builder.class);
        }

        public static final int RETCODE_FIELD_NUMBER = 1;
        private int retCode_;

        @Override
        public int getRetCode() {
            return retCode_;
        }

        /**
         * Same -1/0/1 cache as the request; with no required fields it always settles on 1.
         */
        private byte memoizedIsInitialized = -1;

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Code 0 is omitted. A negative int32 is sign-extended to 64 bits on the wire, so it
            // takes ten bytes.
            if (retCode_ != 0) {
                output.writeInt32(1, retCode_);
            }
        }

        /**
         * Mirrors writeTo. Example: code 5 gives 1 tag byte plus 1 value byte, 2 in all; code 0
         * gives 0.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (retCode_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(1, retCode_);
            }
            memoizedSize = size;
            return size;
        }

        /**
         * Equal when both hold the same code; any other type goes to the base class comparison.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ImpeachRsp)) {
                return super.equals(obj);
            }
            ImpeachRsp other = (ImpeachRsp) obj;

            if (getRetCode()
                    != other.getRetCode()) {
                return false;
            }
            return true;
        }

        /**
         * Cached in memoizedHashCode, with 0 meaning not yet computed; mixes in the descriptor,
         * the field number and the code.
         */
        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptorForType().hashCode();
            hash = (37 * hash) + RETCODE_FIELD_NUMBER;
            hash = (53 * hash) + getRetCode();
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * All parse overloads go through PARSER, with the same error behavior as ImpeachReq's.
         */
        public static ImpeachRsp parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ImpeachRsp parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ImpeachRsp parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ImpeachRsp parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ImpeachRsp parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static ImpeachRsp parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes.
         */
        public static ImpeachRsp parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static ImpeachRsp parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ImpeachRsp parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static ImpeachRsp parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Returns a fresh empty builder through the default instance's toBuilder shortcut.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ImpeachRsp prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            // The default instance has nothing to copy, so no merge is done.
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * Mutable counterpart of ImpeachRsp with one int field, so it needs no copy-on-write
         * tracking.
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                ImpeachRspOrBuilder {
            public static final Descriptors.Descriptor
            getDescriptor() {
                return FcgiPeach.internal_static_bellenor_ImpeachRsp_descriptor;
            }

            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return FcgiPeach.internal_static_bellenor_ImpeachRsp_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                ImpeachRsp.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            /**
             * There are no sub-message fields, so nothing is created here.
             */
            private void maybeForceBuilderInitialization() {
                if (ImpeachRsp.alwaysUseFieldBuilders) {
                }
            }

            @Override
            public Builder clear() {
                super.clear();
                retCode_ = 0;

                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return FcgiPeach.internal_static_bellenor_ImpeachRsp_descriptor;
            }

            @Override
            public ImpeachRsp getDefaultInstanceForType() {
                return ImpeachRsp.getDefaultInstance();
            }

            @Override
            public ImpeachRsp build() {
                ImpeachRsp result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies the code into a new message; the builder can keep being used afterwards.
             */
            @Override
            public ImpeachRsp buildPartial() {
                ImpeachRsp result = new ImpeachRsp(this);
                result.retCode_ = retCode_;
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }

            @Override
            public Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }

            @Override
            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }

            /**
             * Typed path for ImpeachRsp; any other message type uses the base class's reflective
             * merge.
             */
            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof ImpeachRsp) {
                    return mergeFrom((ImpeachRsp) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * A code of 0 in other is the default and never overwrites a code already set here.
             */
            public Builder mergeFrom(ImpeachRsp other) {
                if (other == ImpeachRsp.getDefaultInstance()) {
                    return this;
                }
                if (other.getRetCode() != 0) {
                    setRetCode(other.getRetCode());
                }
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * On a parse failure the partial message is merged in before the cause is rethrown.
             */
            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                ImpeachRsp parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ImpeachRsp) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private int retCode_;

            @Override
            public int getRetCode() {
                return retCode_;
            }

            /**
             * Any int is accepted; 0 is treated as unset when writing and merging.
             */
            public Builder setRetCode(int value) {

                retCode_ = value;
                onChanged();
                return this;
            }

            public Builder clearRetCode() {

                retCode_ = 0;
                onChanged();
                return this;
            }

            /**
             * Ignores the argument, so unknown fields are never kept.
             */
            @Override
            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return this;
            }

        }

        /**
         * Shared empty response, compared by identity in mergeFrom and toBuilder.
         */
        private static final ImpeachRsp DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new ImpeachRsp();
        }

        public static ImpeachRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Builds a response through the stream constructor; the base parser adds the setup and
         * checks around it.
         */
        private static final Parser<ImpeachRsp>
                PARSER = new AbstractParser<ImpeachRsp>() {
            @Override
            public ImpeachRsp parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new ImpeachRsp(input, extensionRegistry);
            }
        };

        public static Parser<ImpeachRsp> parser() {
            return PARSER;
        }

        @Override
        public Parser<ImpeachRsp> getParserForType() {
            return PARSER;
        }

        @Override
        public ImpeachRsp getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

    /**
     * Filled once by the static initializer below. The nested classes reach them through their
     * getDescriptor and accessor-table methods, which makes that initializer run first.
     */
    private static final Descriptors.Descriptor
            internal_static_bellenor_ImpeachReq_descriptor;
    private static final
    GeneratedMessageV3.FieldAccessorTable
            internal_static_bellenor_ImpeachReq_fieldAccessorTable;
    private static final Descriptors.Descriptor
            internal_static_bellenor_ImpeachRsp_descriptor;
    private static final
    GeneratedMessageV3.FieldAccessorTable
            internal_static_bellenor_ImpeachRsp_fieldAccessorTable;

    /**
     * Returns the file descriptor set by the assigner callback during static initialization.
     */
    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    /**
     * Not final because it is assigned inside the assigner callback rather than directly in the
     * static block.
     */
    private static Descriptors.FileDescriptor
            descriptor;

    static {
        // Serialized file descriptor. Its field numbers, names and types must agree with the tags,
        // wire types and accessor names used in the classes above, or reflection and parsing will
        // not match.
        String[] descriptorData = {
                "\n\020fcgi_peach.proto\022\005xplan\032\026mvp_impeach_e"
                        + "num.proto\"z\n\nImpeachReq\022\r\n\005BIZID\030\001 \001(\t\022\021"
                        + "\n\tReportUID\030\002 \001(\004\022\023\n\013ReportToUID\030\003 \001(\004\022\024"
                        + "\n\014TextEvidence\030\004 \003(\t\022\037\n\005Scene\030\005 \001(\0162\020.xpl"
                        + "an.EnumScene\"\035\n\nImpeachRsp\022\017\n\007RetCode\030\001 "
                        + "\001(\005B(Z&vcs.abc.example/demeter/protocol/"
                        + "xplanb\006proto3"
        };
        // Stores the finished root descriptor; returning null means there are no extensions to
        // register.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    public ExtensionRegistry assignDescriptors(
                            Descriptors.FileDescriptor root) {
                        descriptor = root;
                        return null;
                    }

                };
        // Builds the file descriptor from the data above and links it against MvpImpeachEnum's
        // descriptor, which supplies the enum type of the scene field.
        Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[]{
                                MvpImpeachEnum.getDescriptor(),}, assigner);
        // Index 0 and index 1 follow the order in which the two messages appear in the descriptor
        // data.
        internal_static_bellenor_ImpeachReq_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // Names are listed in field-number order. The table uses them to find the matching getter
        // and setter methods, so renaming an accessor breaks reflective access.
        internal_static_bellenor_ImpeachReq_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_bellenor_ImpeachReq_descriptor,
                new String[]{"BIZID", "ReportUID", "ReportToUID", "TextEvidence", "Scene",});
        internal_static_bellenor_ImpeachRsp_descriptor =
                getDescriptor().getMessageTypes().get(1);
        internal_static_bellenor_ImpeachRsp_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_bellenor_ImpeachRsp_descriptor,
                new String[]{"RetCode",});
        // Called only for its side effect of making sure MvpImpeachEnum's descriptor is
        // initialized; the return value is discarded.
        MvpImpeachEnum.getDescriptor();
    }

    /**
     * Declares no extensions, so there is nothing to register.
     */
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    /**
     * Delegates to the lite overload, which likewise does nothing.
     */
    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        registerAllExtensions(
                (ExtensionRegistryLite) registry);
    }

}
