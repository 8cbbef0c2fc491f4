package bellenor;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

public final class FcgiBcPost {
    private static Descriptors.FileDescriptor descriptor;
    private static final Descriptors.Descriptor internal_static_bellenor_BcCreatePostReq_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_bellenor_BcCreatePostReq_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_bellenor_BcCreatePostRsp_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_bellenor_BcCreatePostRsp_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_bellenor_BcDelPostReq_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_bellenor_BcDelPostReq_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_bellenor_BcDelPostRsp_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_bellenor_BcDelPostRsp_fieldAccessorTable;

    static {
        // Serialized descriptor of fcgi_bc_post.proto
        String[] descriptorData = {"\n\u0012fcgi_bc_post.proto\u0012\u0005xplan\u001a\u0012bc_data_comm.proto\"6\n\u000fBcCreatePostReq\u0012#\n\u0004Post\u0018\u0001 \u0001(\u000b2\u0015.xplan.BcPosterDetail\"6\n\u000fBcCreatePostRsp\u0012#\n\u0004Post\u0018\u0001 \u0001(\u000b2\u0015.xplan.BcPostFullInfo\"\u001e\n\fBcDelPostReq\u0012\u000e\n\u0006PostID\u0018\u0001 \u0001(\t\"\u001f\n\fBcDelPostRsp\u0012\u000f\n\u0007RetCode\u0018\u0001 \u0001(\u00052\u008a\u0001\n\u0011FcgiBcPostService\u0012>\n\nCreatePost\u0012\u0016.xplan.BcCreatePostReq\u001a\u0016.xplan.BcCreatePostRsp\"\0\u00125\n\u0007DelPost\u0012\u0013.xplan.BcDelPostReq\u001a\u0013.xplan.BcDelPostRsp\"\0B(Z&repohub.example/demeter/protoco",
                "l/xplanb\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                FcgiBcPost.descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[]{BcDataComm.getDescriptor()}, assigner);
        internal_static_bellenor_BcCreatePostReq_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_bellenor_BcCreatePostReq_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_bellenor_BcCreatePostReq_descriptor,
                new String[]{"Post"});
        internal_static_bellenor_BcCreatePostRsp_descriptor = getDescriptor().getMessageTypes().get(1);
        internal_static_bellenor_BcCreatePostRsp_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_bellenor_BcCreatePostRsp_descriptor,
                new String[]{"Post"});
        internal_static_bellenor_BcDelPostReq_descriptor = getDescriptor().getMessageTypes().get(2);
        internal_static_bellenor_BcDelPostReq_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_bellenor_BcDelPostReq_descriptor,
                new String[]{"PostID"});
        internal_static_bellenor_BcDelPostRsp_descriptor = getDescriptor().getMessageTypes().get(3);
        internal_static_bellenor_BcDelPostRsp_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_bellenor_BcDelPostRsp_descriptor,
                new String[]{"RetCode"});
        BcDataComm.getDescriptor();
    }

    private FcgiBcPost() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public interface BcDelPostRspOrBuilder extends MessageOrBuilder {
        int getRetCode();
    }

    public static final class BcDelPostRsp extends GeneratedMessageV3 implements BcDelPostRspOrBuilder {
        private static final long serialVersionUID = 0L;
        public static final int RETCODE_FIELD_NUMBER = 1;
        private static final BcDelPostRsp DEFAULT_INSTANCE = new BcDelPostRsp();
        private static final Parser<BcDelPostRsp> PARSER = new AbstractParser<BcDelPostRsp>() {
            @Override
            public BcDelPostRsp parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new BcDelPostRsp(input, extensionRegistry);
            }
        };
        private byte memoizedIsInitialized = -1;
        private int retCode_;

        public static final Descriptors.Descriptor getDescriptor() {
            return FcgiBcPost.internal_static_bellenor_BcDelPostRsp_descriptor;
        }

        @Override
        public int getRetCode() {
            return this.retCode_;
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return FcgiBcPost.internal_static_bellenor_BcDelPostRsp_fieldAccessorTable.ensureFieldAccessorsInitialized(BcDelPostRsp.class, Builder.class);
        }

        @Override
        public final boolean isInitialized() {
            int isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.retCode_ != 0) {
                output.writeInt32(1, this.retCode_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (this.retCode_ != 0) {
                size = 0 + CodedOutputStream.computeInt32Size(1, this.retCode_);
            }
            this.memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof BcDelPostRsp)) {
                return super.equals(obj);
            }
            BcDelPostRsp other = (BcDelPostRsp) obj;
            return getRetCode() == other.getRetCode();
        }

        @Override
        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hash = ((((779 + getDescriptorForType().hashCode()) * 37) + 1) * 53) + getRetCode();
            hash = (hash * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static BcDelPostRsp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static BcDelPostRsp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static BcDelPostRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static BcDelPostRsp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static BcDelPostRsp parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static BcDelPostRsp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static BcDelPostRsp parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static BcDelPostRsp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static BcDelPostRsp parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static BcDelPostRsp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(BcDelPostRsp prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static BcDelPostRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<BcDelPostRsp> parser() {
            return PARSER;
        }

        @Override
        public Parser<BcDelPostRsp> getParserForType() {
            return PARSER;
        }

        @Override
        public BcDelPostRsp getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        private BcDelPostRsp(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private BcDelPostRsp() {
            this.retCode_ = 0;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private BcDelPostRsp(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (tag == 8) {
                                this.retCode_ = input.readInt32();
                                continue;
                            }
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                } catch (Throwable e) {
                    makeExtensionsImmutable();
                    throw e;
                }
            }
            makeExtensionsImmutable();
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements BcDelPostRspOrBuilder {
            private int retCode_;

            public static final Descriptors.Descriptor getDescriptor() {
                return FcgiBcPost.internal_static_bellenor_BcDelPostRsp_descriptor;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return FcgiBcPost.internal_static_bellenor_BcDelPostRsp_fieldAccessorTable.ensureFieldAccessorsInitialized(BcDelPostRsp.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean useFieldBuilders = BcDelPostRsp.alwaysUseFieldBuilders;
            }

            @Override
            public Builder clear() {
                super.clear();
                this.retCode_ = 0;
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return FcgiBcPost.internal_static_bellenor_BcDelPostRsp_descriptor;
            }

            @Override
            public BcDelPostRsp getDefaultInstanceForType() {
                return BcDelPostRsp.getDefaultInstance();
            }

            @Override
            public BcDelPostRsp build() {
                BcDelPostRsp result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public BcDelPostRsp buildPartial() {
                BcDelPostRsp result = new BcDelPostRsp(this);
                result.retCode_ = this.retCode_;
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof BcDelPostRsp) {
                    return mergeFrom((BcDelPostRsp) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(BcDelPostRsp other) {
                if (other == BcDelPostRsp.getDefaultInstance()) {
                    return this;
                }
                if (other.getRetCode() != 0) {
                    setRetCode(other.getRetCode());
                }
                onChanged();
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                BcDelPostRsp unfinishedMessage = null;
                BcDelPostRsp parsedMessage;
                try {
                    try {
                        parsedMessage = BcDelPostRsp.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        unfinishedMessage = (BcDelPostRsp) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable e) {
                    if (unfinishedMessage != null) {
                        mergeFrom(unfinishedMessage);
                    }
                    throw e;
                }
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
                return this;
            }

            @Override
            public int getRetCode() {
                return this.retCode_;
            }

            public Builder setRetCode(int value) {
                this.retCode_ = value;
                onChanged();
                return this;
            }

            public Builder clearRetCode() {
                this.retCode_ = 0;
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }

    public interface BcDelPostReqOrBuilder extends MessageOrBuilder {
        String getPostID();

        ByteString getPostIDBytes();
    }

    public static final class BcDelPostReq extends GeneratedMessageV3 implements BcDelPostReqOrBuilder {
        private static final long serialVersionUID = 0;
        public static final int POSTID_FIELD_NUMBER = 1;
        private static final BcDelPostReq DEFAULT_INSTANCE = new BcDelPostReq();
        private static final Parser<BcDelPostReq> PARSER = new AbstractParser<BcDelPostReq>() {
            @Override
            public BcDelPostReq parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new BcDelPostReq(input, extensionRegistry);
            }
        };
        private byte memoizedIsInitialized = -1;
        private volatile Object postID_;

        public static final Descriptors.Descriptor getDescriptor() {
            return FcgiBcPost.internal_static_bellenor_BcDelPostReq_descriptor;
        }

        @Override
        public String getPostID() {
            Object ref = this.postID_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.postID_ = s;
            return s;
        }

        @Override
        public ByteString getPostIDBytes() {
            Object ref = this.postID_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) ref);
            this.postID_ = copyFromUtf8;
            return copyFromUtf8;
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return FcgiBcPost.internal_static_bellenor_BcDelPostReq_fieldAccessorTable.ensureFieldAccessorsInitialized(BcDelPostReq.class, Builder.class);
        }

        @Override
        public final boolean isInitialized() {
            int isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (!getPostIDBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 1, this.postID_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (!getPostIDBytes().isEmpty()) {
                size = 0 + GeneratedMessageV3.computeStringSize(1, this.postID_);
            }
            this.memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof BcDelPostReq)) {
                return super.equals(obj);
            }
            BcDelPostReq other = (BcDelPostReq) obj;
            return getPostID().equals(other.getPostID());
        }

        @Override
        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hash = ((((779 + getDescriptorForType().hashCode()) * 37) + 1) * 53) + getPostID().hashCode();
            hash = (hash * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static BcDelPostReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static BcDelPostReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static BcDelPostReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static BcDelPostReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static BcDelPostReq parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static BcDelPostReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static BcDelPostReq parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static BcDelPostReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static BcDelPostReq parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static BcDelPostReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(BcDelPostReq prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static BcDelPostReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<BcDelPostReq> parser() {
            return PARSER;
        }

        @Override
        public Parser<BcDelPostReq> getParserForType() {
            return PARSER;
        }

        @Override
        public BcDelPostReq getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        private BcDelPostReq(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private BcDelPostReq() {
            this.postID_ = "";
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private BcDelPostReq(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (tag == 10) {
                                this.postID_ = input.readStringRequireUtf8();
                                continue;
                            }
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                } catch (Throwable e) {
                    makeExtensionsImmutable();
                    throw e;
                }
            }
            makeExtensionsImmutable();
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements BcDelPostReqOrBuilder {
            private Object postID_ = "";

            public static final Descriptors.Descriptor getDescriptor() {
                return FcgiBcPost.internal_static_bellenor_BcDelPostReq_descriptor;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return FcgiBcPost.internal_static_bellenor_BcDelPostReq_fieldAccessorTable.ensureFieldAccessorsInitialized(BcDelPostReq.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean useFieldBuilders = BcDelPostReq.alwaysUseFieldBuilders;
            }

            @Override
            public Builder clear() {
                super.clear();
                this.postID_ = "";
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return FcgiBcPost.internal_static_bellenor_BcDelPostReq_descriptor;
            }

            @Override
            public BcDelPostReq getDefaultInstanceForType() {
                return BcDelPostReq.getDefaultInstance();
            }

            @Override
            public BcDelPostReq build() {
                BcDelPostReq result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public BcDelPostReq buildPartial() {
                BcDelPostReq result = new BcDelPostReq(this);
                result.postID_ = this.postID_;
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof BcDelPostReq) {
                    return mergeFrom((BcDelPostReq) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(BcDelPostReq other) {
                if (other == BcDelPostReq.getDefaultInstance()) {
                    return this;
                }
                if (!other.getPostID().isEmpty()) {
                    this.postID_ = other.postID_;
                    onChanged();
                }
                onChanged();
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                BcDelPostReq unfinishedMessage = null;
                BcDelPostReq parsedMessage;
                try {
                    try {
                        parsedMessage = BcDelPostReq.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        unfinishedMessage = (BcDelPostReq) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable e) {
                    if (unfinishedMessage != null) {
                        mergeFrom(unfinishedMessage);
                    }
                    throw e;
                }
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
                return this;
            }

            @Override
            public String getPostID() {
                Object ref = this.postID_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    this.postID_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getPostIDBytes() {
                Object ref = this.postID_;
                if (ref instanceof String) {
                    ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) ref);
                    this.postID_ = copyFromUtf8;
                    return copyFromUtf8;
                }
                return (ByteString) ref;
            }

            public Builder setPostID(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.postID_ = value;
                onChanged();
                return this;
            }

            public Builder clearPostID() {
                this.postID_ = BcDelPostReq.getDefaultInstance().getPostID();
                onChanged();
                return this;
            }

            public Builder setPostIDBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                BcDelPostReq.checkByteStringIsUtf8(value);
                this.postID_ = value;
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }

    public interface BcCreatePostRspOrBuilder extends MessageOrBuilder {
        BcDataComm.BcPostFullInfo getPost();

        BcDataComm.BcPostFullInfoOrBuilder getPostOrBuilder();

        boolean hasPost();
    }

    public static final class BcCreatePostRsp extends GeneratedMessageV3 implements BcCreatePostRspOrBuilder {
        private static final long serialVersionUID = 0;
        public static final int POST_FIELD_NUMBER = 1;
        private static final BcCreatePostRsp DEFAULT_INSTANCE = new BcCreatePostRsp();
        private static final Parser<BcCreatePostRsp> PARSER = new AbstractParser<BcCreatePostRsp>() {
            @Override
            public BcCreatePostRsp parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new BcCreatePostRsp(input, extensionRegistry);
            }
        };
        private byte memoizedIsInitialized = -1;
        private BcDataComm.BcPostFullInfo post_;

        public static final Descriptors.Descriptor getDescriptor() {
            return FcgiBcPost.internal_static_bellenor_BcCreatePostRsp_descriptor;
        }

        @Override
        public boolean hasPost() {
            return this.post_ != null;
        }

        @Override
        public BcDataComm.BcPostFullInfo getPost() {
            return this.post_ == null ? BcDataComm.BcPostFullInfo.getDefaultInstance() : this.post_;
        }

        @Override
        public BcDataComm.BcPostFullInfoOrBuilder getPostOrBuilder() {
            return getPost();
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return FcgiBcPost.internal_static_bellenor_BcCreatePostRsp_fieldAccessorTable.ensureFieldAccessorsInitialized(BcCreatePostRsp.class, Builder.class);
        }

        @Override
        public final boolean isInitialized() {
            int isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.post_ != null) {
                output.writeMessage(1, getPost());
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (this.post_ != null) {
                size = 0 + CodedOutputStream.computeMessageSize(1, getPost());
            }
            this.memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof BcCreatePostRsp)) {
                return super.equals(obj);
            }
            BcCreatePostRsp other = (BcCreatePostRsp) obj;
            boolean result = true;
            if (hasPost() != other.hasPost()) {
                result = false;
            } else if (hasPost()) {
                result = getPost().equals(other.getPost());
            }
            return result;
        }

        @Override
        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hash = 779 + getDescriptorForType().hashCode();
            if (hasPost()) {
                hash = (((hash * 37) + 1) * 53) + getPost().hashCode();
            }
            hash = (hash * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static BcCreatePostRsp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static BcCreatePostRsp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static BcCreatePostRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static BcCreatePostRsp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static BcCreatePostRsp parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static BcCreatePostRsp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static BcCreatePostRsp parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static BcCreatePostRsp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static BcCreatePostRsp parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static BcCreatePostRsp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(BcCreatePostRsp prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static BcCreatePostRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<BcCreatePostRsp> parser() {
            return PARSER;
        }

        @Override
        public Parser<BcCreatePostRsp> getParserForType() {
            return PARSER;
        }

        @Override
        public BcCreatePostRsp getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        private BcCreatePostRsp(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private BcCreatePostRsp() {
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private BcCreatePostRsp(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (tag == 10) {
                                BcDataComm.BcPostFullInfo.Builder subBuilder = null;
                                if (this.post_ != null) {
                                    subBuilder = this.post_.toBuilder();
                                }
                                this.post_ = input.readMessage(BcDataComm.BcPostFullInfo.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.post_);
                                    this.post_ = subBuilder.buildPartial();
                                }
                                continue;
                            }
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                } catch (Throwable e) {
                    makeExtensionsImmutable();
                    throw e;
                }
            }
            makeExtensionsImmutable();
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements BcCreatePostRspOrBuilder {
            private SingleFieldBuilderV3<BcDataComm.BcPostFullInfo, BcDataComm.BcPostFullInfo.Builder, BcDataComm.BcPostFullInfoOrBuilder> postBuilder_;
            private BcDataComm.BcPostFullInfo post_ = null;

            public static final Descriptors.Descriptor getDescriptor() {
                return FcgiBcPost.internal_static_bellenor_BcCreatePostRsp_descriptor;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return FcgiBcPost.internal_static_bellenor_BcCreatePostRsp_fieldAccessorTable.ensureFieldAccessorsInitialized(BcCreatePostRsp.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean useFieldBuilders = BcCreatePostRsp.alwaysUseFieldBuilders;
            }

            @Override
            public Builder clear() {
                super.clear();
                if (this.postBuilder_ == null) {
                    this.post_ = null;
                } else {
                    this.post_ = null;
                    this.postBuilder_ = null;
                }
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return FcgiBcPost.internal_static_bellenor_BcCreatePostRsp_descriptor;
            }

            @Override
            public BcCreatePostRsp getDefaultInstanceForType() {
                return BcCreatePostRsp.getDefaultInstance();
            }

            @Override
            public BcCreatePostRsp build() {
                BcCreatePostRsp result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public BcCreatePostRsp buildPartial() {
                BcCreatePostRsp result = new BcCreatePostRsp(this);
                if (this.postBuilder_ == null) {
                    result.post_ = this.post_;
                } else {
                    result.post_ = this.postBuilder_.build();
                }
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof BcCreatePostRsp) {
                    return mergeFrom((BcCreatePostRsp) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(BcCreatePostRsp other) {
                if (other == BcCreatePostRsp.getDefaultInstance()) {
                    return this;
                }
                if (other.hasPost()) {
                    mergePost(other.getPost());
                }
                onChanged();
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                BcCreatePostRsp unfinishedMessage = null;
                BcCreatePostRsp parsedMessage;
                try {
                    try {
                        parsedMessage = BcCreatePostRsp.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        unfinishedMessage = (BcCreatePostRsp) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable e) {
                    if (unfinishedMessage != null) {
                        mergeFrom(unfinishedMessage);
                    }
                    throw e;
                }
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
                return this;
            }

            @Override
            public boolean hasPost() {
                return this.postBuilder_ != null || this.post_ != null;
            }

            @Override
            public BcDataComm.BcPostFullInfo getPost() {
                if (this.postBuilder_ == null) {
                    return this.post_ == null ? BcDataComm.BcPostFullInfo.getDefaultInstance() : this.post_;
                }
                return this.postBuilder_.getMessage();
            }

            public Builder setPost(BcDataComm.BcPostFullInfo value) {
                if (this.postBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.post_ = value;
                    onChanged();
                } else {
                    this.postBuilder_.setMessage(value);
                }
                return this;
            }

            public Builder setPost(BcDataComm.BcPostFullInfo.Builder builderForValue) {
                if (this.postBuilder_ == null) {
                    this.post_ = builderForValue.build();
                    onChanged();
                } else {
                    this.postBuilder_.setMessage(builderForValue.build());
                }
                return this;
            }

            public Builder mergePost(BcDataComm.BcPostFullInfo value) {
                if (this.postBuilder_ == null) {
                    if (this.post_ != null) {
                        this.post_ = BcDataComm.BcPostFullInfo.newBuilder(this.post_).mergeFrom(value).buildPartial();
                    } else {
                        this.post_ = value;
                    }
                    onChanged();
                } else {
                    this.postBuilder_.mergeFrom(value);
                }
                return this;
            }

            public Builder clearPost() {
                if (this.postBuilder_ == null) {
                    this.post_ = null;
                    onChanged();
                } else {
                    this.post_ = null;
                    this.postBuilder_ = null;
                }
                return this;
            }

            public BcDataComm.BcPostFullInfo.Builder getPostBuilder() {
                onChanged();
                return getPostFieldBuilder().getBuilder();
            }

            @Override
            public BcDataComm.BcPostFullInfoOrBuilder getPostOrBuilder() {
                if (this.postBuilder_ != null) {
                    return this.postBuilder_.getMessageOrBuilder();
                }
                return this.post_ == null ? BcDataComm.BcPostFullInfo.getDefaultInstance() : this.post_;
            }

            private SingleFieldBuilderV3<BcDataComm.BcPostFullInfo, BcDataComm.BcPostFullInfo.Builder, BcDataComm.BcPostFullInfoOrBuilder> getPostFieldBuilder() {
                if (this.postBuilder_ == null) {
                    this.postBuilder_ = new SingleFieldBuilderV3<>(getPost(), getParentForChildren(), isClean());
                    this.post_ = null;
                }
                return this.postBuilder_;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }

    public interface BcCreatePostReqOrBuilder extends MessageOrBuilder {
        BcDataComm.BcPosterDetail getPost();

        BcDataComm.BcPosterDetailOrBuilder getPostOrBuilder();

        boolean hasPost();
    }

    public static final class BcCreatePostReq extends GeneratedMessageV3 implements BcCreatePostReqOrBuilder {
        private static final long serialVersionUID = 0;
        public static final int POST_FIELD_NUMBER = 1;
        private static final BcCreatePostReq DEFAULT_INSTANCE = new BcCreatePostReq();
        private static final Parser<BcCreatePostReq> PARSER = new AbstractParser<BcCreatePostReq>() {
            @Override
            public BcCreatePostReq parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new BcCreatePostReq(input, extensionRegistry);
            }
        };
        private byte memoizedIsInitialized = -1;
        private BcDataComm.BcPosterDetail post_;

        public static final Descriptors.Descriptor getDescriptor() {
            return FcgiBcPost.internal_static_bellenor_BcCreatePostReq_descriptor;
        }

        @Override
        public boolean hasPost() {
            return this.post_ != null;
        }

        @Override
        public BcDataComm.BcPosterDetail getPost() {
            return this.post_ == null ? BcDataComm.BcPosterDetail.getDefaultInstance() : this.post_;
        }

        @Override
        public BcDataComm.BcPosterDetailOrBuilder getPostOrBuilder() {
            return getPost();
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return FcgiBcPost.internal_static_bellenor_BcCreatePostReq_fieldAccessorTable.ensureFieldAccessorsInitialized(BcCreatePostReq.class, Builder.class);
        }

        @Override
        public final boolean isInitialized() {
            int isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.post_ != null) {
                output.writeMessage(1, getPost());
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (this.post_ != null) {
                size = 0 + CodedOutputStream.computeMessageSize(1, getPost());
            }
            this.memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof BcCreatePostReq)) {
                return super.equals(obj);
            }
            BcCreatePostReq other = (BcCreatePostReq) obj;
            boolean result = true;
            if (hasPost() != other.hasPost()) {
                result = false;
            } else if (hasPost()) {
                result = getPost().equals(other.getPost());
            }
            return result;
        }

        @Override
        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hash = 779 + getDescriptorForType().hashCode();
            if (hasPost()) {
                hash = (((hash * 37) + 1) * 53) + getPost().hashCode();
            }
            hash = (hash * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static BcCreatePostReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static BcCreatePostReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static BcCreatePostReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static BcCreatePostReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static BcCreatePostReq parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static BcCreatePostReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static BcCreatePostReq parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static BcCreatePostReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static BcCreatePostReq parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static BcCreatePostReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(BcCreatePostReq prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static BcCreatePostReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<BcCreatePostReq> parser() {
            return PARSER;
        }

        @Override
        public Parser<BcCreatePostReq> getParserForType() {
            return PARSER;
        }

        @Override
        public BcCreatePostReq getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        private BcCreatePostReq(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private BcCreatePostReq() {
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private BcCreatePostReq(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (tag == 10) {
                                BcDataComm.BcPosterDetail.Builder subBuilder = null;
                                if (this.post_ != null) {
                                    subBuilder = this.post_.toBuilder();
                                }
                                this.post_ = input.readMessage(BcDataComm.BcPosterDetail.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.post_);
                                    this.post_ = subBuilder.buildPartial();
                                }
                                continue;
                            }
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                } catch (Throwable e) {
                    makeExtensionsImmutable();
                    throw e;
                }
            }
            makeExtensionsImmutable();
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements BcCreatePostReqOrBuilder {
            private SingleFieldBuilderV3<BcDataComm.BcPosterDetail, BcDataComm.BcPosterDetail.Builder, BcDataComm.BcPosterDetailOrBuilder> postBuilder_;
            private BcDataComm.BcPosterDetail post_ = null;

            public static final Descriptors.Descriptor getDescriptor() {
                return FcgiBcPost.internal_static_bellenor_BcCreatePostReq_descriptor;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return FcgiBcPost.internal_static_bellenor_BcCreatePostReq_fieldAccessorTable.ensureFieldAccessorsInitialized(BcCreatePostReq.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean useFieldBuilders = BcCreatePostReq.alwaysUseFieldBuilders;
            }

            @Override
            public Builder clear() {
                super.clear();
                if (this.postBuilder_ == null) {
                    this.post_ = null;
                } else {
                    this.post_ = null;
                    this.postBuilder_ = null;
                }
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return FcgiBcPost.internal_static_bellenor_BcCreatePostReq_descriptor;
            }

            @Override
            public BcCreatePostReq getDefaultInstanceForType() {
                return BcCreatePostReq.getDefaultInstance();
            }

            @Override
            public BcCreatePostReq build() {
                BcCreatePostReq result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public BcCreatePostReq buildPartial() {
                BcCreatePostReq result = new BcCreatePostReq(this);
                if (this.postBuilder_ == null) {
                    result.post_ = this.post_;
                } else {
                    result.post_ = this.postBuilder_.build();
                }
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof BcCreatePostReq) {
                    return mergeFrom((BcCreatePostReq) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(BcCreatePostReq other) {
                if (other == BcCreatePostReq.getDefaultInstance()) {
                    return this;
                }
                if (other.hasPost()) {
                    mergePost(other.getPost());
                }
                onChanged();
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                BcCreatePostReq unfinishedMessage = null;
                BcCreatePostReq parsedMessage;
                try {
                    try {
                        parsedMessage = BcCreatePostReq.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        unfinishedMessage = (BcCreatePostReq) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable e) {
                    if (unfinishedMessage != null) {
                        mergeFrom(unfinishedMessage);
                    }
                    throw e;
                }
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
                return this;
            }

            @Override
            public boolean hasPost() {
                return this.postBuilder_ != null || this.post_ != null;
            }

            @Override
            public BcDataComm.BcPosterDetail getPost() {
                if (this.postBuilder_ == null) {
                    return this.post_ == null ? BcDataComm.BcPosterDetail.getDefaultInstance() : this.post_;
                }
                return this.postBuilder_.getMessage();
            }

            public Builder setPost(BcDataComm.BcPosterDetail value) {
                if (this.postBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.post_ = value;
                    onChanged();
                } else {
                    this.postBuilder_.setMessage(value);
                }
                return this;
            }

            public Builder setPost(BcDataComm.BcPosterDetail.Builder builderForValue) {
                if (this.postBuilder_ == null) {
                    this.post_ = builderForValue.build();
                    onChanged();
                } else {
                    this.postBuilder_.setMessage(builderForValue.build());
                }
                return this;
            }

            public Builder mergePost(BcDataComm.BcPosterDetail value) {
                if (this.postBuilder_ == null) {
                    if (this.post_ != null) {
                        this.post_ = BcDataComm.BcPosterDetail.newBuilder(this.post_).mergeFrom(value).buildPartial();
                    } else {
                        this.post_ = value;
                    }
                    onChanged();
                } else {
                    this.postBuilder_.mergeFrom(value);
                }
                return this;
            }

            public Builder clearPost() {
                if (this.postBuilder_ == null) {
                    this.post_ = null;
                    onChanged();
                } else {
                    this.post_ = null;
                    this.postBuilder_ = null;
                }
                return this;
            }

            public BcDataComm.BcPosterDetail.Builder getPostBuilder() {
                onChanged();
                return getPostFieldBuilder().getBuilder();
            }

            @Override
            public BcDataComm.BcPosterDetailOrBuilder getPostOrBuilder() {
                if (this.postBuilder_ != null) {
                    return this.postBuilder_.getMessageOrBuilder();
                }
                return this.post_ == null ? BcDataComm.BcPosterDetail.getDefaultInstance() : this.post_;
            }

            private SingleFieldBuilderV3<BcDataComm.BcPosterDetail, BcDataComm.BcPosterDetail.Builder, BcDataComm.BcPosterDetailOrBuilder> getPostFieldBuilder() {
                if (this.postBuilder_ == null) {
                    this.postBuilder_ = new SingleFieldBuilderV3<>(getPost(), getParentForChildren(), isClean());
                    this.post_ = null;
                }
                return this.postBuilder_;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }
}
