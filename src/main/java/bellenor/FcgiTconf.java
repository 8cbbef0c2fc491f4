/*
 * Defines three protocol buffer message types, each with a builder and a parser: a request that
 * holds one string ID and a repeated list of path strings, a key/value item made of two strings,
 * and a response that holds a repeated list of items. Each message parses itself from a
 * CodedInputStream through a private constructor that its static PARSER calls. Each one serializes
 * through writeTo and getSerializedSize, and a nested Builder creates it by copying its fields
 * into a new read-only message in buildPartial. The outer class's static initializer builds the
 * file descriptor, the per-message descriptors and the field accessor tables that every type's
 * reflection methods read, so that block must have run before any reflective access. Unknown
 * fields are skipped while parsing and are not kept.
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
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds only static members and nested message types, and its private constructor prevents
 * instances.
 */
public final class FcgiTconf {
  private FcgiTconf() {}
  /**
   * The body is empty, so calling this leaves the registry unchanged.
   */
  public static void registerAllExtensions(
          ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
          ExtensionRegistry registry) {
    // The full-registry overload only forwards to the lite overload, so both give the same empty
    // registration.
    registerAllExtensions(
            (ExtensionRegistryLite) registry);
  }
  /**
   * Protobuf type {@code bellenor.FcgiTConfReq}
   */
  public static  final class FcgiTConfReq extends
          GeneratedMessageV3 implements
          // @@protoc_insertion_point(message_implements:bellenor.FcgiTConfReq)
          FcgiTConfReqOrBuilder {
  private static final long serialVersionUID = 0L;
    // Use FcgiTConfReq.newBuilder() to construct.
    private FcgiTConfReq(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
    /**
     * Used for the default instance and as the start of parsing. The ID starts as the empty string
     * and the path list as the shared read-only empty list, which the parser replaces only when it
     * reads the first path.
     */
    private FcgiTConfReq() {
      bIZID_ = "";
      confPathList_ = LazyStringArrayList.EMPTY;
    }
  
    /**
     * Returns the shared empty set whatever was parsed. The parsing constructor skips unrecognized
     * tags instead of collecting them, so no unknown field survives a parse or a round trip.
     */
    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return UnknownFieldSet.getDefaultInstance();
    }
    /**
     * Reads the stream tag by tag until it reads tag 0 (end of input) or an end-group tag, for
     * which skipField returns false. A tag is (field number << 3) | wire type, so field 1 as a
     * length-delimited string reads as 8 + 2 = 10 and field 2 reads as 16 + 2 = 18.
     */
    private FcgiTConfReq(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      // Bit 0x2 of this local flag records that confPathList_ has been replaced by a new mutable
      // list during this parse. It is separate from the instance field bitField0_.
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
              // Any other field number or wire type is skipped and dropped.
              if (!input.skipField(tag)) {
                done = true;
              }
              break;
            }
            case 10: {
              // readStringRequireUtf8 rejects bytes that are not valid UTF-8 by throwing
              // InvalidProtocolBufferException. If BIZID appears more than once, the last
              // occurrence wins.
              String s = input.readStringRequireUtf8();
  
              bIZID_ = s;
              break;
            }
            case 18: {
              String s = input.readStringRequireUtf8();
              // The first path allocates a new list, because the constructor left the shared empty
              // list in place and that list must not be added to. Later paths append in wire
              // order.
              if (!((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
                confPathList_ = new LazyStringArrayList();
                mutable_bitField0_ |= 0x00000002;
              }
              confPathList_.add(s);
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // The partly filled message is attached to the exception, so
        // Builder.mergeFrom(CodedInputStream, ...) can still merge whatever was read before the
        // failure.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Plain I/O failures are wrapped the same way, so callers see a single exception type.
        throw new InvalidProtocolBufferException(
                e).setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure, so the list that getters return is a read-only view even
        // on a partial message.
        if (((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
          confPathList_ = confPathList_.getUnmodifiableView();
        }
        this.makeExtensionsImmutable();
      }
    }
    /**
     * Reads the descriptor that the outer static initializer set, so the outer class must be
     * initialized before this returns a non-null value.
     */
    public static final Descriptors.Descriptor
    getDescriptor() {
      return bellenor.FcgiTconf.internal_static_bellenor_FcgiTConfReq_descriptor;
    }
  
    /**
     * ensureFieldAccessorsInitialized binds the table to this class and its Builder on first use
     * and returns the same table afterwards. The table backs the reflective getField and setField
     * methods.
     */
    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
      return bellenor.FcgiTconf.internal_static_bellenor_FcgiTConfReq_fieldAccessorTable
              .ensureFieldAccessorsInitialized(
                      bellenor.FcgiTconf.FcgiTConfReq.class, bellenor.FcgiTconf.FcgiTConfReq.Builder.class);
    }
  
    private int bitField0_;
    public static final int BIZID_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a ByteString of UTF-8 bytes. The two getters below each store the
     * form they last produced, and volatile makes that stored swap visible to other threads.
     */
    private volatile Object bIZID_;
    /**
     * <code>string BIZID = 1;</code>
     */
    public String getBIZID() {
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
    /**
     * <code>string BIZID = 1;</code>
     */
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
  
    public static final int CONFPATHLIST_FIELD_NUMBER = 2;
    /**
     * After parsing or building, this list can be the same object as the one the producing builder
     * holds. The builder copies it before its next change.
     */
    private LazyStringList confPathList_;
    /**
     * <code>repeated string ConfPathList = 2;</code>
     */
    public ProtocolStringList
    getConfPathListList() {
      return confPathList_;
    }
    /**
     * <code>repeated string ConfPathList = 2;</code>
     */
    public int getConfPathListCount() {
      return confPathList_.size();
    }
    /**
     * <code>repeated string ConfPathList = 2;</code>
     */
    public String getConfPathList(int index) {
      return confPathList_.get(index);
    }
    /**
     * <code>repeated string ConfPathList = 2;</code>
     */
    public ByteString
    getConfPathListBytes(int index) {
      // getByteString returns the element as UTF-8 bytes, converting a String element when needed.
      return confPathList_.getByteString(index);
    }
  
    /**
     * Memo for isInitialized: -1 means not yet computed, 1 means true and 0 means false. This
     * message has no required fields, so it only ever stores 1.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;
  
      memoizedIsInitialized = 1;
      return true;
    }
  
    /**
     * Writes fields in field-number order and leaves out an empty BIZID, the proto3 default, so a
     * default message serializes to zero bytes. Each path is written with its tag, even when the
     * path is the empty string.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
      if (!getBIZIDBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 1, bIZID_);
      }
      for (int i = 0; i < confPathList_.size(); i++) {
        // getRaw returns the stored String or ByteString without converting it, and writeString
        // accepts either form.
        GeneratedMessageV3.writeString(output, 2, confPathList_.getRaw(i));
      }
    }
  
    /**
     * The size is cached in memoizedSize, which the base class starts at -1. The message does not
     * change after construction, so the cached value stays valid.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;
  
      size = 0;
      if (!getBIZIDBytes().isEmpty()) {
        // computeStringSize counts the tag, the length varint and the bytes, so a BIZID of "x"
        // costs 1 + 1 + 1 = 3.
        size += GeneratedMessageV3.computeStringSize(1, bIZID_);
      }
      {
        int dataSize = 0;
        for (int i = 0; i < confPathList_.size(); i++) {
          // Only the length prefixes and bytes are summed here. For the paths "a" and "bc",
          // dataSize is (1 + 1) + (1 + 2) = 5.
          dataSize += computeStringSizeNoTag(confPathList_.getRaw(i));
        }
        size += dataSize;
        // Adds one byte per element for tag 18, which fits in a single varint byte. The two paths
        // above add 2 for a total of 7, or 10 together with a BIZID of "x".
        size += 1 * getConfPathListList().size();
      }
      memoizedSize = size;
      return size;
    }
  
    /**
     * Compares BIZID as decoded strings, so a String form and an equal ByteString form compare
     * equal, and then compares the path lists element by element in order. Objects of any other
     * type go to the base-class comparison.
     */
    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof bellenor.FcgiTconf.FcgiTConfReq)) {
        return super.equals(obj);
      }
      bellenor.FcgiTconf.FcgiTConfReq other = (bellenor.FcgiTconf.FcgiTConfReq) obj;
  
      boolean result = true;
      result = result && getBIZID()
              .equals(other.getBIZID());
      result = result && getConfPathListList()
              .equals(other.getConfPathListList());
      return result;
    }
  
    /**
     * Caches the hash in memoizedHashCode, where 0 means not yet computed. It mixes in the
     * descriptor, each field's number and value using fixed primes, and the unknown-field set. The
     * path list is mixed in only when it is non-empty, while BIZID is always mixed in.
     */
    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + getDescriptorForType().hashCode();
      hash = (37 * hash) + BIZID_FIELD_NUMBER;
      hash = (53 * hash) + getBIZID().hashCode();
      if (getConfPathListCount() > 0) {
        hash = (37 * hash) + CONFPATHLIST_FIELD_NUMBER;
        hash = (53 * hash) + getConfPathListList().hashCode();
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }
  
    /**
     * All parseFrom overloads go through PARSER. The byte-array and ByteString forms throw
     * InvalidProtocolBufferException, and the stream forms declare IOException so that read
     * failures surface as IOException.
     */
    public static bellenor.FcgiTconf.FcgiTConfReq parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static bellenor.FcgiTconf.FcgiTConfReq parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static bellenor.FcgiTconf.FcgiTConfReq parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static bellenor.FcgiTconf.FcgiTConfReq parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static bellenor.FcgiTconf.FcgiTConfReq parseFrom(InputStream input)
            throws IOException {
      return GeneratedMessageV3
              .parseWithIOException(PARSER, input);
    }
    public static bellenor.FcgiTconf.FcgiTConfReq parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageV3
              .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * The delimited forms first read a varint byte count and then parse only that many bytes, so
     * several messages can be read one after another from one stream.
     */
    public static bellenor.FcgiTconf.FcgiTConfReq parseDelimitedFrom(InputStream input)
            throws IOException {
      return GeneratedMessageV3
              .parseDelimitedWithIOException(PARSER, input);
    }
    public static bellenor.FcgiTconf.FcgiTConfReq parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageV3
              .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static bellenor.FcgiTconf.FcgiTConfReq parseFrom(
            CodedInputStream input)
            throws IOException {
      return GeneratedMessageV3
              .parseWithIOException(PARSER, input);
    }
    public static bellenor.FcgiTconf.FcgiTConfReq parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageV3
              .parseWithIOException(PARSER, input, extensionRegistry);
    }
  
    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Starts from the default instance, whose toBuilder returns a blank Builder.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Copies the prototype's non-default fields into a new builder through mergeFrom.
     */
    public static Builder newBuilder(bellenor.FcgiTconf.FcgiTConfReq prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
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
     * Protobuf type {@code bellenor.FcgiTConfReq}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:bellenor.FcgiTConfReq)
            bellenor.FcgiTconf.FcgiTConfReqOrBuilder {
      public static final Descriptors.Descriptor
      getDescriptor() {
        return bellenor.FcgiTconf.internal_static_bellenor_FcgiTConfReq_descriptor;
      }
  
      @Override
      protected FieldAccessorTable
      internalGetFieldAccessorTable() {
        return bellenor.FcgiTconf.internal_static_bellenor_FcgiTConfReq_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        bellenor.FcgiTconf.FcgiTConfReq.class, bellenor.FcgiTconf.FcgiTConfReq.Builder.class);
      }
  
      // Construct using bellenor.FcgiTconf.FcgiTConfReq.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }
  
      private Builder(
              BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * This message has no nested message fields, so there is no field builder to create and the
       * check has no effect.
       */
      private void maybeForceBuilderInitialization() {
        if (bellenor.FcgiTconf.FcgiTConfReq.alwaysUseFieldBuilders) {
        }
      }
      @Override
      public Builder clear() {
        super.clear();
        bIZID_ = "";
  
        confPathList_ = LazyStringArrayList.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }
  
      @Override
      public Descriptors.Descriptor
      getDescriptorForType() {
        return bellenor.FcgiTconf.internal_static_bellenor_FcgiTConfReq_descriptor;
      }
  
      @Override
      public bellenor.FcgiTconf.FcgiTConfReq getDefaultInstanceForType() {
        return bellenor.FcgiTconf.FcgiTConfReq.getDefaultInstance();
      }
  
      @Override
      public bellenor.FcgiTconf.FcgiTConfReq build() {
        bellenor.FcgiTconf.FcgiTConfReq result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
  
      @Override
      public bellenor.FcgiTconf.FcgiTConfReq buildPartial() {
        bellenor.FcgiTconf.FcgiTConfReq result = new bellenor.FcgiTconf.FcgiTConfReq(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        result.bIZID_ = bIZID_;
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          confPathList_ = confPathList_.getUnmodifiableView();
          bitField0_ = (bitField0_ & ~0x00000002);
        }
        result.confPathList_ = confPathList_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }
  
      @Override
      public Builder clone() {
        return (Builder) super.clone();
      }
      /**
       * This override and the four that follow only narrow the return type to this Builder, so
       * reflective calls can be chained.
       */
      @Override
      public Builder setField(
              Descriptors.FieldDescriptor field,
              Object value) {
        return (Builder) super.setField(field, value);
      }
      @Override
      public Builder clearField(
              Descriptors.FieldDescriptor field) {
        return (Builder) super.clearField(field);
      }
      @Override
      public Builder clearOneof(
              Descriptors.OneofDescriptor oneof) {
        return (Builder) super.clearOneof(oneof);
      }
      @Override
      public Builder setRepeatedField(
              Descriptors.FieldDescriptor field,
              int index, Object value) {
        return (Builder) super.setRepeatedField(field, index, value);
      }
      @Override
      public Builder addRepeatedField(
              Descriptors.FieldDescriptor field,
              Object value) {
        return (Builder) super.addRepeatedField(field, value);
      }
      @Override
      public Builder mergeFrom(Message other) {
        if (other instanceof bellenor.FcgiTconf.FcgiTConfReq) {
          return mergeFrom((bellenor.FcgiTconf.FcgiTConfReq)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
  
      /**
       * Follows proto3 merge rules: a non-empty BIZID replaces the current one, an empty one
       * leaves it as it is, and paths are appended. Merging the default instance returns at once.
       */
      public Builder mergeFrom(bellenor.FcgiTconf.FcgiTConfReq other) {
        if (other == bellenor.FcgiTconf.FcgiTConfReq.getDefaultInstance()) return this;
        if (!other.getBIZID().isEmpty()) {
          bIZID_ = other.bIZID_;
          onChanged();
        }
        if (!other.confPathList_.isEmpty()) {
          // If this builder has no paths yet, it shares the other message's list instead of
          // copying it. If it already holds ["a"], merging ["b","c"] copies into a mutable list
          // and gives ["a","b","c"].
          if (confPathList_.isEmpty()) {
            confPathList_ = other.confPathList_;
            bitField0_ = (bitField0_ & ~0x00000002);
          } else {
            ensureConfPathListIsMutable();
            confPathList_.addAll(other.confPathList_);
          }
          onChanged();
        }
        onChanged();
        return this;
      }
  
      @Override
      public final boolean isInitialized() {
        return true;
      }
  
      @Override
      public Builder mergeFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws IOException {
        bellenor.FcgiTconf.FcgiTConfReq parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (bellenor.FcgiTconf.FcgiTConfReq) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Bit 0x2 set means confPathList_ is a private mutable list that this builder may change.
       * Clear means the list may be shared, either the empty list or a list taken from a built or
       * merged message, and must be copied before any write.
       */
      private int bitField0_;
  
      /**
       * Holds a String or a ByteString and swaps between the two forms exactly as the message's
       * field does.
       */
      private Object bIZID_ = "";
      /**
       * <code>string BIZID = 1;</code>
       */
      public String getBIZID() {
        Object ref = bIZID_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          bIZID_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>string BIZID = 1;</code>
       */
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
       * <code>string BIZID = 1;</code>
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
      /**
       * <code>string BIZID = 1;</code>
       */
      public Builder clearBIZID() {
        
        bIZID_ = getDefaultInstance().getBIZID();
        onChanged();
        return this;
      }
      /**
       * <code>string BIZID = 1;</code>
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
  
      private LazyStringList confPathList_ = LazyStringArrayList.EMPTY;
      /**
       * Copy-on-write step. It copies the current list into a new LazyStringArrayList and sets bit
       * 0x2 only when this builder does not already own the list, so a run of adds copies at most
       * once after each build or merge.
       */
      private void ensureConfPathListIsMutable() {
        if (!((bitField0_ & 0x00000002) == 0x00000002)) {
          confPathList_ = new LazyStringArrayList(confPathList_);
          bitField0_ |= 0x00000002;
         }
      }
      /**
       * <code>repeated string ConfPathList = 2;</code>
       */
      public ProtocolStringList
      getConfPathListList() {
        // Returns a read-only view, so callers cannot change the list without going through the
        // methods that track ownership.
        return confPathList_.getUnmodifiableView();
      }
      /**
       * <code>repeated string ConfPathList = 2;</code>
       */
      public int getConfPathListCount() {
        return confPathList_.size();
      }
      /**
       * <code>repeated string ConfPathList = 2;</code>
       */
      public String getConfPathList(int index) {
        return confPathList_.get(index);
      }
      /**
       * <code>repeated string ConfPathList = 2;</code>
       */
      public ByteString
      getConfPathListBytes(int index) {
        return confPathList_.getByteString(index);
      }
      /**
       * <code>repeated string ConfPathList = 2;</code>
       */
      public Builder setConfPathList(
          int index, String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  ensureConfPathListIsMutable();
        confPathList_.set(index, value);
        onChanged();
        return this;
      }
      /**
       * <code>repeated string ConfPathList = 2;</code>
       */
      public Builder addConfPathList(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  ensureConfPathListIsMutable();
        confPathList_.add(value);
        onChanged();
        return this;
      }
      /**
       * <code>repeated string ConfPathList = 2;</code>
       */
      public Builder addAllConfPathList(
          Iterable<String> values) {
        ensureConfPathListIsMutable();
        AbstractMessageLite.Builder.addAll(
                values, confPathList_);
        onChanged();
        return this;
      }
      /**
       * <code>repeated string ConfPathList = 2;</code>
       */
      public Builder clearConfPathList() {
        confPathList_ = LazyStringArrayList.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000002);
        onChanged();
        return this;
      }
      /**
       * <code>repeated string ConfPathList = 2;</code>
       */
      public Builder addConfPathListBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        ensureConfPathListIsMutable();
        confPathList_.add(value);
        onChanged();
        return this;
      }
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
  
  
      // @@protoc_insertion_point(builder_scope:bellenor.FcgiTConfReq)
    }
  
    // @@protoc_insertion_point(class_scope:bellenor.FcgiTConfReq)
    private static final bellenor.FcgiTconf.FcgiTConfReq DEFAULT_INSTANCE;
    static {
      // The default instance comes from the no-argument constructor, with an empty BIZID and an
      // empty path list. newBuilder, toBuilder and the merge shortcuts compare against it by
      // identity.
      DEFAULT_INSTANCE = new bellenor.FcgiTconf.FcgiTConfReq();
    }
  
    public static bellenor.FcgiTconf.FcgiTConfReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
  
    /**
     * A single shared parser whose partial parse only runs the parsing constructor. The library's
     * parseFrom wrappers around it add the completeness check, which always passes for this type.
     */
    private static final Parser<FcgiTConfReq>
            PARSER = new AbstractParser<FcgiTConfReq>() {
      @Override
      public FcgiTConfReq parsePartialFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        return new FcgiTConfReq(input, extensionRegistry);
      }
    };
  
    public static Parser<FcgiTConfReq> parser() {
      return PARSER;
    }
  
    @Override
    public Parser<FcgiTConfReq> getParserForType() {
      return PARSER;
    }
  
    @Override
    public bellenor.FcgiTconf.FcgiTConfReq getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }
  
  }
  /**
   * The read interface that both the message and its Builder implement, so code can read either
   * one without building first.
   */
  public interface FcgiTConfReqOrBuilder extends
          // @@protoc_insertion_point(interface_extends:bellenor.FcgiTConfReq)
          MessageOrBuilder {
  
    /**
     * <code>string BIZID = 1;</code>
     */
    String getBIZID();
    /**
     * <code>string BIZID = 1;</code>
     */
    ByteString
    getBIZIDBytes();
  
    /**
     * <code>repeated string ConfPathList = 2;</code>
     */
    List<String>
    getConfPathListList();
    /**
     * <code>repeated string ConfPathList = 2;</code>
     */
    int getConfPathListCount();
    /**
     * <code>repeated string ConfPathList = 2;</code>
     */
    String getConfPathList(int index);
    /**
     * <code>repeated string ConfPathList = 2;</code>
     */
    ByteString
    getConfPathListBytes(int index);
  }
  /**
   * Protobuf type {@code bellenor.FcgiTConfItem}
   */
  public static  final class FcgiTConfItem extends
          GeneratedMessageV3 implements
          // @@protoc_insertion_point(message_implements:bellenor.FcgiTConfItem)
          FcgiTConfItemOrBuilder {
  private static final long serialVersionUID = 0L;
    // Use FcgiTConfItem.newBuilder() to construct.
    private FcgiTConfItem(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
    /**
     * Both strings start empty, matching the proto3 defaults that writeTo leaves out.
     */
    private FcgiTConfItem() {
      keyName_ = "";
      stringVal_ = "";
    }
  
    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return UnknownFieldSet.getDefaultInstance();
    }
    /**
     * Uses the same loop as the request parser, with tag 10 for KeyName and tag 18 for StringVal.
     * A repeated occurrence of either field overwrites the earlier value, and there is no list to
     * make read-only in the finally block.
     */
    private FcgiTConfItem(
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
            case 10: {
              String s = input.readStringRequireUtf8();
  
              keyName_ = s;
              break;
            }
            case 18: {
              String s = input.readStringRequireUtf8();
  
              stringVal_ = s;
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // The partial item is attached so that a builder's stream merge can keep what was read.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
                e).setUnfinishedMessage(this);
      } finally {
        this.makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
    getDescriptor() {
      return bellenor.FcgiTconf.internal_static_bellenor_FcgiTConfItem_descriptor;
    }
  
    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
      return bellenor.FcgiTconf.internal_static_bellenor_FcgiTConfItem_fieldAccessorTable
              .ensureFieldAccessorsInitialized(
                      bellenor.FcgiTconf.FcgiTConfItem.class, bellenor.FcgiTconf.FcgiTConfItem.Builder.class);
    }
  
    public static final int KEYNAME_FIELD_NUMBER = 1;
    /**
     * Holds a String or a UTF-8 ByteString, swapped in place by the two getters below in the same
     * way as the request's BIZID.
     */
    private volatile Object keyName_;
    /**
     * <code>string KeyName = 1;</code>
     */
    public String getKeyName() {
      Object ref = keyName_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
                (ByteString) ref;
        String s = bs.toStringUtf8();
        keyName_ = s;
        return s;
      }
    }
    /**
     * <code>string KeyName = 1;</code>
     */
    public ByteString
    getKeyNameBytes() {
      Object ref = keyName_;
      if (ref instanceof String) {
        ByteString b = 
                ByteString.copyFromUtf8(
                        (String) ref);
        keyName_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
  
    public static final int STRINGVAL_FIELD_NUMBER = 2;
    /**
     * Uses the same lazy String or ByteString storage as keyName_.
     */
    private volatile Object stringVal_;
    /**
     * <code>string StringVal = 2;</code>
     */
    public String getStringVal() {
      Object ref = stringVal_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
                (ByteString) ref;
        String s = bs.toStringUtf8();
        stringVal_ = s;
        return s;
      }
    }
    /**
     * <code>string StringVal = 2;</code>
     */
    public ByteString
    getStringValBytes() {
      Object ref = stringVal_;
      if (ref instanceof String) {
        ByteString b = 
                ByteString.copyFromUtf8(
                        (String) ref);
        stringVal_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
  
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;
  
      memoizedIsInitialized = 1;
      return true;
    }
  
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
      // Each field is written only when it is non-empty, so an item with both strings empty
      // serializes to zero bytes and parses back to an equal item.
      if (!getKeyNameBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 1, keyName_);
      }
      if (!getStringValBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 2, stringVal_);
      }
    }
  
    /**
     * With KeyName "k" and StringVal "v", each field costs tag + length + one byte = 3, so the
     * size is 6, and it is cached after the first call.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;
  
      size = 0;
      if (!getKeyNameBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(1, keyName_);
      }
      if (!getStringValBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(2, stringVal_);
      }
      memoizedSize = size;
      return size;
    }
  
    /**
     * Compares both strings in decoded form. Any other type goes to the base-class comparison.
     */
    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof bellenor.FcgiTconf.FcgiTConfItem)) {
        return super.equals(obj);
      }
      bellenor.FcgiTconf.FcgiTConfItem other = (bellenor.FcgiTconf.FcgiTConfItem) obj;
  
      boolean result = true;
      result = result && getKeyName()
              .equals(other.getKeyName());
      result = result && getStringVal()
              .equals(other.getStringVal());
      return result;
    }
  
    /**
     * Unlike the request's hash, both fields are mixed in every time, because neither one is
     * repeated.
     */
    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + getDescriptorForType().hashCode();
      hash = (37 * hash) + KEYNAME_FIELD_NUMBER;
      hash = (53 * hash) + getKeyName().hashCode();
      hash = (37 * hash) + STRINGVAL_FIELD_NUMBER;
      hash = (53 * hash) + getStringVal().hashCode();
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }
  
    /**
     * Like the request's overloads, every parse entry point goes through PARSER.
     */
    public static bellenor.FcgiTconf.FcgiTConfItem parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static bellenor.FcgiTconf.FcgiTConfItem parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static bellenor.FcgiTconf.FcgiTConfItem parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static bellenor.FcgiTconf.FcgiTConfItem parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static bellenor.FcgiTconf.FcgiTConfItem parseFrom(InputStream input)
            throws IOException {
      return GeneratedMessageV3
              .parseWithIOException(PARSER, input);
    }
    public static bellenor.FcgiTconf.FcgiTConfItem parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageV3
              .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static bellenor.FcgiTconf.FcgiTConfItem parseDelimitedFrom(InputStream input)
            throws IOException {
      return GeneratedMessageV3
              .parseDelimitedWithIOException(PARSER, input);
    }
    public static bellenor.FcgiTconf.FcgiTConfItem parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageV3
              .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static bellenor.FcgiTconf.FcgiTConfItem parseFrom(
            CodedInputStream input)
            throws IOException {
      return GeneratedMessageV3
              .parseWithIOException(PARSER, input);
    }
    public static bellenor.FcgiTconf.FcgiTConfItem parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageV3
              .parseWithIOException(PARSER, input, extensionRegistry);
    }
  
    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(bellenor.FcgiTconf.FcgiTConfItem prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    /**
     * Returns a blank builder for the default instance; any other item's fields are merged into a
     * new builder.
     */
    @Override
    public Builder toBuilder() {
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
     * Protobuf type {@code bellenor.FcgiTConfItem}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:bellenor.FcgiTConfItem)
            bellenor.FcgiTconf.FcgiTConfItemOrBuilder {
      public static final Descriptors.Descriptor
      getDescriptor() {
        return bellenor.FcgiTconf.internal_static_bellenor_FcgiTConfItem_descriptor;
      }
  
      @Override
      protected FieldAccessorTable
      internalGetFieldAccessorTable() {
        return bellenor.FcgiTconf.internal_static_bellenor_FcgiTConfItem_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        bellenor.FcgiTconf.FcgiTConfItem.class, bellenor.FcgiTconf.FcgiTConfItem.Builder.class);
      }
  
      // Construct using bellenor.FcgiTconf.FcgiTConfItem.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }
  
      private Builder(
              BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * This type has no nested message fields, so nothing is forced here.
       */
      private void maybeForceBuilderInitialization() {
        if (bellenor.FcgiTconf.FcgiTConfItem.alwaysUseFieldBuilders) {
        }
      }
      /**
       * Resets both strings to empty. There is no list or ownership bit to reset.
       */
      @Override
      public Builder clear() {
        super.clear();
        keyName_ = "";
  
        stringVal_ = "";
  
        return this;
      }
  
      @Override
      public Descriptors.Descriptor
      getDescriptorForType() {
        return bellenor.FcgiTconf.internal_static_bellenor_FcgiTConfItem_descriptor;
      }
  
      @Override
      public bellenor.FcgiTconf.FcgiTConfItem getDefaultInstanceForType() {
        return bellenor.FcgiTconf.FcgiTConfItem.getDefaultInstance();
      }
  
      @Override
      public bellenor.FcgiTconf.FcgiTConfItem build() {
        bellenor.FcgiTconf.FcgiTConfItem result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
  
      @Override
      public bellenor.FcgiTconf.FcgiTConfItem buildPartial() {
        bellenor.FcgiTconf.FcgiTConfItem result = new bellenor.FcgiTconf.FcgiTConfItem(this);
        result.keyName_ = keyName_;
        result.stringVal_ = stringVal_;
        onBuilt();
        return result;
      }
  
      @Override
      public Builder clone() {
        return (Builder) super.clone();
      }
      @Override
      public Builder setField(
              Descriptors.FieldDescriptor field,
              Object value) {
        return (Builder) super.setField(field, value);
      }
      @Override
      public Builder clearField(
              Descriptors.FieldDescriptor field) {
        return (Builder) super.clearField(field);
      }
      @Override
      public Builder clearOneof(
              Descriptors.OneofDescriptor oneof) {
        return (Builder) super.clearOneof(oneof);
      }
      @Override
      public Builder setRepeatedField(
              Descriptors.FieldDescriptor field,
              int index, Object value) {
        return (Builder) super.setRepeatedField(field, index, value);
      }
      @Override
      public Builder addRepeatedField(
              Descriptors.FieldDescriptor field,
              Object value) {
        return (Builder) super.addRepeatedField(field, value);
      }
      /**
       * Items of this type take the typed merge path, and any other Message is merged reflectively
       * by the base class.
       */
      @Override
      public Builder mergeFrom(Message other) {
        if (other instanceof bellenor.FcgiTconf.FcgiTConfItem) {
          return mergeFrom((bellenor.FcgiTconf.FcgiTConfItem)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
  
      /**
       * Each non-empty field of other replaces this builder's value, and an empty field leaves the
       * current value. Merging {KeyName "k", StringVal ""} into {"a", "b"} gives {"k", "b"}.
       */
      public Builder mergeFrom(bellenor.FcgiTconf.FcgiTConfItem other) {
        if (other == bellenor.FcgiTconf.FcgiTConfItem.getDefaultInstance()) return this;
        if (!other.getKeyName().isEmpty()) {
          keyName_ = other.keyName_;
          onChanged();
        }
        if (!other.getStringVal().isEmpty()) {
          stringVal_ = other.stringVal_;
          onChanged();
        }
        onChanged();
        return this;
      }
  
      @Override
      public final boolean isInitialized() {
        return true;
      }
  
      @Override
      public Builder mergeFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws IOException {
        bellenor.FcgiTconf.FcgiTConfItem parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (bellenor.FcgiTconf.FcgiTConfItem) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
  
      /**
       * Holds the builder's KeyName as a String or a ByteString, converted lazily by the getters
       * below.
       */
      private Object keyName_ = "";
      /**
       * <code>string KeyName = 1;</code>
       */
      public String getKeyName() {
        Object ref = keyName_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          keyName_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>string KeyName = 1;</code>
       */
      public ByteString
      getKeyNameBytes() {
        Object ref = keyName_;
        if (ref instanceof String) {
          ByteString b = 
                  ByteString.copyFromUtf8(
                          (String) ref);
          keyName_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>string KeyName = 1;</code>
       */
      public Builder setKeyName(
              String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        keyName_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>string KeyName = 1;</code>
       */
      public Builder clearKeyName() {
        
        keyName_ = getDefaultInstance().getKeyName();
        onChanged();
        return this;
      }
      /**
       * <code>string KeyName = 1;</code>
       */
      public Builder setKeyNameBytes(
              ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        keyName_ = value;
        onChanged();
        return this;
      }
  
      /**
       * Holds the builder's StringVal with the same lazy String or ByteString storage.
       */
      private Object stringVal_ = "";
      /**
       * <code>string StringVal = 2;</code>
       */
      public String getStringVal() {
        Object ref = stringVal_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          stringVal_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>string StringVal = 2;</code>
       */
      public ByteString
      getStringValBytes() {
        Object ref = stringVal_;
        if (ref instanceof String) {
          ByteString b = 
                  ByteString.copyFromUtf8(
                          (String) ref);
          stringVal_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>string StringVal = 2;</code>
       */
      public Builder setStringVal(
              String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        stringVal_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>string StringVal = 2;</code>
       */
      public Builder clearStringVal() {
        
        stringVal_ = getDefaultInstance().getStringVal();
        onChanged();
        return this;
      }
      /**
       * <code>string StringVal = 2;</code>
       */
      public Builder setStringValBytes(
              ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        stringVal_ = value;
        onChanged();
        return this;
      }
      /**
       * Ignores the given set, so unknown fields never reach an item through its builder;
       * mergeUnknownFields does the same.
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
  
  
      // @@protoc_insertion_point(builder_scope:bellenor.FcgiTConfItem)
    }
  
    // @@protoc_insertion_point(class_scope:bellenor.FcgiTConfItem)
    private static final bellenor.FcgiTconf.FcgiTConfItem DEFAULT_INSTANCE;
    static {
      // The default item has both strings empty and is the identity that mergeFrom and toBuilder
      // check against.
      DEFAULT_INSTANCE = new bellenor.FcgiTconf.FcgiTConfItem();
    }
  
    public static bellenor.FcgiTconf.FcgiTConfItem getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
  
    /**
     * Shared parser. It is also what the response parser passes to readMessage for each nested
     * item.
     */
    private static final Parser<FcgiTConfItem>
            PARSER = new AbstractParser<FcgiTConfItem>() {
      @Override
      public FcgiTConfItem parsePartialFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        return new FcgiTConfItem(input, extensionRegistry);
      }
    };
  
    public static Parser<FcgiTConfItem> parser() {
      return PARSER;
    }
  
    @Override
    public Parser<FcgiTConfItem> getParserForType() {
      return PARSER;
    }
  
    @Override
    public bellenor.FcgiTconf.FcgiTConfItem getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }
  
  }
  /**
   * The read interface for an item. The response's OrBuilder list exposes items through this type.
   */
  public interface FcgiTConfItemOrBuilder extends
          // @@protoc_insertion_point(interface_extends:bellenor.FcgiTConfItem)
          MessageOrBuilder {
  
    /**
     * <code>string KeyName = 1;</code>
     */
    String getKeyName();
    /**
     * <code>string KeyName = 1;</code>
     */
    ByteString
    getKeyNameBytes();
  
    /**
     * <code>string StringVal = 2;</code>
     */
    String getStringVal();
    /**
     * <code>string StringVal = 2;</code>
     */
    ByteString
    getStringValBytes();
  }
  /**
   * Protobuf type {@code bellenor.FcgiTConfRsp}
   */
  public static  final class FcgiTConfRsp extends
          GeneratedMessageV3 implements
          // @@protoc_insertion_point(message_implements:bellenor.FcgiTConfRsp)
          FcgiTConfRspOrBuilder {
  private static final long serialVersionUID = 0L;
    // Use FcgiTConfRsp.newBuilder() to construct.
    private FcgiTConfRsp(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
    /**
     * Starts with the shared immutable empty list. The parser allocates a real list only when the
     * first item arrives.
     */
    private FcgiTConfRsp() {
      confItems_ = Collections.emptyList();
    }
  
    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return UnknownFieldSet.getDefaultInstance();
    }
    /**
     * Reads repeated field 1 (tag 10) as nested messages. readMessage reads a length prefix and
     * parses that many bytes with the item parser, and items keep their wire order.
     */
    private FcgiTConfRsp(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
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
              if (!input.skipField(tag)) {
                done = true;
              }
              break;
            }
            case 10: {
              // Bit 0x1 of the local flags marks that the empty default list has been replaced by
              // a new ArrayList.
              if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                confItems_ = new ArrayList<FcgiTConfItem>();
                mutable_bitField0_ |= 0x00000001;
              }
              confItems_.add(
                      input.readMessage(bellenor.FcgiTconf.FcgiTConfItem.parser(), extensionRegistry));
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches the response parsed so far, including any items already read.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
                e).setUnfinishedMessage(this);
      } finally {
        // Wraps the list as read-only on both success and failure, so a partial response cannot be
        // changed through its getters.
        if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
          confItems_ = Collections.unmodifiableList(confItems_);
        }
        this.makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
    getDescriptor() {
      return bellenor.FcgiTconf.internal_static_bellenor_FcgiTConfRsp_descriptor;
    }
  
    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
      return bellenor.FcgiTconf.internal_static_bellenor_FcgiTConfRsp_fieldAccessorTable
              .ensureFieldAccessorsInitialized(
                      bellenor.FcgiTconf.FcgiTConfRsp.class, bellenor.FcgiTconf.FcgiTConfRsp.Builder.class);
    }
  
    public static final int CONFITEMS_FIELD_NUMBER = 1;
    /**
     * Holds the items in order and is not copied when returned by the getters below.
     */
    private List<bellenor.FcgiTconf.FcgiTConfItem> confItems_;
    /**
     * <code>repeated .bellenor.FcgiTConfItem ConfItems = 1;</code>
     */
    public List<bellenor.FcgiTconf.FcgiTConfItem> getConfItemsList() {
      return confItems_;
    }
    /**
     * <code>repeated .bellenor.FcgiTConfItem ConfItems = 1;</code>
     */
    public List<? extends bellenor.FcgiTconf.FcgiTConfItemOrBuilder> 
    getConfItemsOrBuilderList() {
      return confItems_;
    }
    /**
     * <code>repeated .bellenor.FcgiTConfItem ConfItems = 1;</code>
     */
    public int getConfItemsCount() {
      return confItems_.size();
    }
    /**
     * <code>repeated .bellenor.FcgiTConfItem ConfItems = 1;</code>
     */
    public bellenor.FcgiTconf.FcgiTConfItem getConfItems(int index) {
      return confItems_.get(index);
    }
    /**
     * <code>repeated .bellenor.FcgiTConfItem ConfItems = 1;</code>
     */
    public bellenor.FcgiTconf.FcgiTConfItemOrBuilder getConfItemsOrBuilder(
        int index) {
      return confItems_.get(index);
    }
  
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;
  
      memoizedIsInitialized = 1;
      return true;
    }
  
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Writes each item as length-delimited field 1 in list order. An empty list writes nothing.
      for (int i = 0; i < confItems_.size(); i++) {
        output.writeMessage(1, confItems_.get(i));
      }
    }
  
    /**
     * computeMessageSize adds the tag and the length prefix to each item's own size. An item of
     * size 6 costs 1 + 1 + 6 = 8, so two such items give 16.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;
  
      size = 0;
      for (int i = 0; i < confItems_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(1, confItems_.get(i));
      }
      memoizedSize = size;
      return size;
    }
  
    /**
     * Compares the item lists in order, using each item's equals.
     */
    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof bellenor.FcgiTconf.FcgiTConfRsp)) {
        return super.equals(obj);
      }
      bellenor.FcgiTconf.FcgiTConfRsp other = (bellenor.FcgiTconf.FcgiTConfRsp) obj;
  
      boolean result = true;
      result = result && getConfItemsList()
              .equals(other.getConfItemsList());
      return result;
    }
  
    /**
     * Mixes in the field number and the list hash only when there is at least one item, so an
     * empty response hashes from the descriptor and the unknown-field set alone.
     */
    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + getDescriptorForType().hashCode();
      if (getConfItemsCount() > 0) {
        hash = (37 * hash) + CONFITEMS_FIELD_NUMBER;
        hash = (53 * hash) + getConfItemsList().hashCode();
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }
  
    /**
     * Like the other message types, every parse overload goes through PARSER.
     */
    public static bellenor.FcgiTconf.FcgiTConfRsp parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static bellenor.FcgiTconf.FcgiTConfRsp parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static bellenor.FcgiTconf.FcgiTConfRsp parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static bellenor.FcgiTconf.FcgiTConfRsp parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static bellenor.FcgiTconf.FcgiTConfRsp parseFrom(InputStream input)
            throws IOException {
      return GeneratedMessageV3
              .parseWithIOException(PARSER, input);
    }
    public static bellenor.FcgiTconf.FcgiTConfRsp parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageV3
              .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static bellenor.FcgiTconf.FcgiTConfRsp parseDelimitedFrom(InputStream input)
            throws IOException {
      return GeneratedMessageV3
              .parseDelimitedWithIOException(PARSER, input);
    }
    public static bellenor.FcgiTconf.FcgiTConfRsp parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageV3
              .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static bellenor.FcgiTconf.FcgiTConfRsp parseFrom(
            CodedInputStream input)
            throws IOException {
      return GeneratedMessageV3
              .parseWithIOException(PARSER, input);
    }
    public static bellenor.FcgiTconf.FcgiTConfRsp parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageV3
              .parseWithIOException(PARSER, input, extensionRegistry);
    }
  
    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(bellenor.FcgiTconf.FcgiTConfRsp prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
      // Returns a blank builder for the default instance. Otherwise the new builder shares this
      // response's item list until its first change.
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
     * Protobuf type {@code bellenor.FcgiTConfRsp}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:bellenor.FcgiTConfRsp)
            bellenor.FcgiTconf.FcgiTConfRspOrBuilder {
      public static final Descriptors.Descriptor
      getDescriptor() {
        return bellenor.FcgiTconf.internal_static_bellenor_FcgiTConfRsp_descriptor;
      }
  
      @Override
      protected FieldAccessorTable
      internalGetFieldAccessorTable() {
        return bellenor.FcgiTconf.internal_static_bellenor_FcgiTConfRsp_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        bellenor.FcgiTconf.FcgiTConfRsp.class, bellenor.FcgiTconf.FcgiTConfRsp.Builder.class);
      }
  
      // Construct using bellenor.FcgiTconf.FcgiTConfRsp.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }
  
      private Builder(
              BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * When the library flag alwaysUseFieldBuilders is set, this switches the item list into
       * field-builder mode at construction. Otherwise the plain list is used until an accessor
       * that needs nested builders is called.
       */
      private void maybeForceBuilderInitialization() {
        if (bellenor.FcgiTconf.FcgiTConfRsp.alwaysUseFieldBuilders) {
          getConfItemsFieldBuilder();
        }
      }
      @Override
      public Builder clear() {
        super.clear();
        if (confItemsBuilder_ == null) {
          confItems_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000001);
        } else {
          confItemsBuilder_.clear();
        }
        return this;
      }
  
      @Override
      public Descriptors.Descriptor
      getDescriptorForType() {
        return bellenor.FcgiTconf.internal_static_bellenor_FcgiTConfRsp_descriptor;
      }
  
      @Override
      public bellenor.FcgiTconf.FcgiTConfRsp getDefaultInstanceForType() {
        return bellenor.FcgiTconf.FcgiTConfRsp.getDefaultInstance();
      }
  
      @Override
      public bellenor.FcgiTconf.FcgiTConfRsp build() {
        bellenor.FcgiTconf.FcgiTConfRsp result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
  
      @Override
      public bellenor.FcgiTconf.FcgiTConfRsp buildPartial() {
        bellenor.FcgiTconf.FcgiTConfRsp result = new bellenor.FcgiTconf.FcgiTConfRsp(this);
        int from_bitField0_ = bitField0_;
        if (confItemsBuilder_ == null) {
          if (((bitField0_ & 0x00000001) == 0x00000001)) {
            confItems_ = Collections.unmodifiableList(confItems_);
            bitField0_ = (bitField0_ & ~0x00000001);
          }
          result.confItems_ = confItems_;
        } else {
          result.confItems_ = confItemsBuilder_.build();
        }
        onBuilt();
        return result;
      }
  
      @Override
      public Builder clone() {
        return (Builder) super.clone();
      }
      @Override
      public Builder setField(
              Descriptors.FieldDescriptor field,
              Object value) {
        return (Builder) super.setField(field, value);
      }
      @Override
      public Builder clearField(
              Descriptors.FieldDescriptor field) {
        return (Builder) super.clearField(field);
      }
      @Override
      public Builder clearOneof(
              Descriptors.OneofDescriptor oneof) {
        return (Builder) super.clearOneof(oneof);
      }
      @Override
      public Builder setRepeatedField(
              Descriptors.FieldDescriptor field,
              int index, Object value) {
        return (Builder) super.setRepeatedField(field, index, value);
      }
      @Override
      public Builder addRepeatedField(
              Descriptors.FieldDescriptor field,
              Object value) {
        return (Builder) super.addRepeatedField(field, value);
      }
      @Override
      public Builder mergeFrom(Message other) {
        if (other instanceof bellenor.FcgiTconf.FcgiTConfRsp) {
          return mergeFrom((bellenor.FcgiTconf.FcgiTConfRsp)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
  
      /**
       * Appends other's items in either mode. A builder that holds nothing yet takes other's list
       * without copying. In field-builder mode, an empty field builder is dropped first and is
       * recreated only when alwaysUseFieldBuilders is set, so that the plain-list accessors see
       * the taken list.
       */
      public Builder mergeFrom(bellenor.FcgiTconf.FcgiTConfRsp other) {
        if (other == bellenor.FcgiTconf.FcgiTConfRsp.getDefaultInstance()) return this;
        if (confItemsBuilder_ == null) {
          if (!other.confItems_.isEmpty()) {
            if (confItems_.isEmpty()) {
              confItems_ = other.confItems_;
              bitField0_ = (bitField0_ & ~0x00000001);
            } else {
              ensureConfItemsIsMutable();
              confItems_.addAll(other.confItems_);
            }
            onChanged();
          }
        } else {
          if (!other.confItems_.isEmpty()) {
            if (confItemsBuilder_.isEmpty()) {
              confItemsBuilder_.dispose();
              confItemsBuilder_ = null;
              confItems_ = other.confItems_;
              bitField0_ = (bitField0_ & ~0x00000001);
              confItemsBuilder_ = 
                GeneratedMessageV3.alwaysUseFieldBuilders ?
                 getConfItemsFieldBuilder() : null;
            } else {
              confItemsBuilder_.addAllMessages(other.confItems_);
            }
          }
        }
        onChanged();
        return this;
      }
  
      @Override
      public final boolean isInitialized() {
        return true;
      }
  
      /**
       * Parses a whole response and merges it, merging any partly read items before rethrowing a
       * parse error.
       */
      @Override
      public Builder mergeFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws IOException {
        bellenor.FcgiTconf.FcgiTConfRsp parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (bellenor.FcgiTconf.FcgiTConfRsp) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Bit 0x1 set means confItems_ is an ArrayList that this builder owns. Clear means the list
       * may be shared and must be copied by ensureConfItemsIsMutable before any write. The bit
       * only matters while confItemsBuilder_ is null.
       */
      private int bitField0_;
  
      /**
       * Starts as the shared immutable empty list, which must be copied before items are added.
       */
      private List<bellenor.FcgiTconf.FcgiTConfItem> confItems_ =
        Collections.emptyList();
      /**
       * Copies the current items into a new ArrayList and sets bit 0x1, but only when the builder
       * does not already own the list.
       */
      private void ensureConfItemsIsMutable() {
        if (!((bitField0_ & 0x00000001) == 0x00000001)) {
          confItems_ = new ArrayList<FcgiTConfItem>(confItems_);
          bitField0_ |= 0x00000001;
         }
      }
  
      /**
       * Null in plain-list mode. Once getConfItemsFieldBuilder creates it, it owns the items and
       * confItems_ is set to null, so every accessor below checks it first and must not touch
       * confItems_ in that mode.
       */
      private RepeatedFieldBuilderV3<
          bellenor.FcgiTconf.FcgiTConfItem, bellenor.FcgiTconf.FcgiTConfItem.Builder, bellenor.FcgiTconf.FcgiTConfItemOrBuilder> confItemsBuilder_;
  
      /**
       * <code>repeated .bellenor.FcgiTConfItem ConfItems = 1;</code>
       */
      public List<bellenor.FcgiTconf.FcgiTConfItem> getConfItemsList() {
        // In list mode, returns a read-only wrapper so ownership tracking cannot be bypassed.
        if (confItemsBuilder_ == null) {
          return Collections.unmodifiableList(confItems_);
        } else {
          return confItemsBuilder_.getMessageList();
        }
      }
      /**
       * <code>repeated .bellenor.FcgiTConfItem ConfItems = 1;</code>
       */
      public int getConfItemsCount() {
        if (confItemsBuilder_ == null) {
          return confItems_.size();
        } else {
          return confItemsBuilder_.getCount();
        }
      }
      /**
       * <code>repeated .bellenor.FcgiTConfItem ConfItems = 1;</code>
       */
      public bellenor.FcgiTconf.FcgiTConfItem getConfItems(int index) {
        if (confItemsBuilder_ == null) {
          return confItems_.get(index);
        } else {
          return confItemsBuilder_.getMessage(index);
        }
      }
      /**
       * <code>repeated .bellenor.FcgiTConfItem ConfItems = 1;</code>
       */
      public Builder setConfItems(
          int index, bellenor.FcgiTconf.FcgiTConfItem value) {
        // The explicit null check is only in the list-mode branch. In field-builder mode the value
        // goes straight to setMessage.
        if (confItemsBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureConfItemsIsMutable();
          confItems_.set(index, value);
          onChanged();
        } else {
          confItemsBuilder_.setMessage(index, value);
        }
        return this;
      }
      /**
       * <code>repeated .bellenor.FcgiTConfItem ConfItems = 1;</code>
       */
      public Builder setConfItems(
          int index, bellenor.FcgiTconf.FcgiTConfItem.Builder builderForValue) {
        if (confItemsBuilder_ == null) {
          ensureConfItemsIsMutable();
          confItems_.set(index, builderForValue.build());
          onChanged();
        } else {
          confItemsBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .bellenor.FcgiTConfItem ConfItems = 1;</code>
       */
      public Builder addConfItems(bellenor.FcgiTconf.FcgiTConfItem value) {
        if (confItemsBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureConfItemsIsMutable();
          confItems_.add(value);
          onChanged();
        } else {
          confItemsBuilder_.addMessage(value);
        }
        return this;
      }
      /**
       * <code>repeated .bellenor.FcgiTConfItem ConfItems = 1;</code>
       */
      public Builder addConfItems(
          int index, bellenor.FcgiTconf.FcgiTConfItem value) {
        // Inserts at index and shifts later items to the right. An index equal to the count
        // appends.
        if (confItemsBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureConfItemsIsMutable();
          confItems_.add(index, value);
          onChanged();
        } else {
          confItemsBuilder_.addMessage(index, value);
        }
        return this;
      }
      /**
       * <code>repeated .bellenor.FcgiTConfItem ConfItems = 1;</code>
       */
      public Builder addConfItems(
          bellenor.FcgiTconf.FcgiTConfItem.Builder builderForValue) {
        if (confItemsBuilder_ == null) {
          ensureConfItemsIsMutable();
          confItems_.add(builderForValue.build());
          onChanged();
        } else {
          confItemsBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .bellenor.FcgiTConfItem ConfItems = 1;</code>
       */
      public Builder addConfItems(
          int index, bellenor.FcgiTconf.FcgiTConfItem.Builder builderForValue) {
        if (confItemsBuilder_ == null) {
          ensureConfItemsIsMutable();
          confItems_.add(index, builderForValue.build());
          onChanged();
        } else {
          confItemsBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .bellenor.FcgiTConfItem ConfItems = 1;</code>
       */
      public Builder addAllConfItems(
          Iterable<? extends bellenor.FcgiTconf.FcgiTConfItem> values) {
        // In list mode, makes the list mutable and appends every value in iteration order. In
        // field-builder mode, the field builder appends them.
        if (confItemsBuilder_ == null) {
          ensureConfItemsIsMutable();
          AbstractMessageLite.Builder.addAll(
              values, confItems_);
          onChanged();
        } else {
          confItemsBuilder_.addAllMessages(values);
        }
        return this;
      }
      /**
       * <code>repeated .bellenor.FcgiTConfItem ConfItems = 1;</code>
       */
      public Builder clearConfItems() {
        // onChanged is called directly only in list mode. In field-builder mode the clear goes
        // through the field builder.
        if (confItemsBuilder_ == null) {
          confItems_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000001);
          onChanged();
        } else {
          confItemsBuilder_.clear();
        }
        return this;
      }
      /**
       * <code>repeated .bellenor.FcgiTConfItem ConfItems = 1;</code>
       */
      public Builder removeConfItems(int index) {
        // Removes the item at index and shifts later items to the left. An index outside 0 to
        // count-1 makes the list throw.
        if (confItemsBuilder_ == null) {
          ensureConfItemsIsMutable();
          confItems_.remove(index);
          onChanged();
        } else {
          confItemsBuilder_.remove(index);
        }
        return this;
      }
      /**
       * <code>repeated .bellenor.FcgiTConfItem ConfItems = 1;</code>
       */
      public bellenor.FcgiTconf.FcgiTConfItem.Builder getConfItemsBuilder(
          int index) {
        return getConfItemsFieldBuilder().getBuilder(index);
      }
      /**
       * <code>repeated .bellenor.FcgiTConfItem ConfItems = 1;</code>
       */
      public bellenor.FcgiTconf.FcgiTConfItemOrBuilder getConfItemsOrBuilder(
          int index) {
        // In list mode, returns the stored item itself. In field-builder mode, it returns either
        // the item or its nested builder, whichever is active.
        if (confItemsBuilder_ == null) {
          return confItems_.get(index);  } else {
          return confItemsBuilder_.getMessageOrBuilder(index);
        }
      }
      /**
       * <code>repeated .bellenor.FcgiTConfItem ConfItems = 1;</code>
       */
      public List<? extends bellenor.FcgiTconf.FcgiTConfItemOrBuilder> 
           getConfItemsOrBuilderList() {
        // Returns the field builder's view when that mode is active, otherwise a read-only wrapper
        // of the plain list.
        if (confItemsBuilder_ != null) {
          return confItemsBuilder_.getMessageOrBuilderList();
        } else {
          return Collections.unmodifiableList(confItems_);
        }
      }
      /**
       * <code>repeated .bellenor.FcgiTConfItem ConfItems = 1;</code>
       */
      public bellenor.FcgiTconf.FcgiTConfItem.Builder addConfItemsBuilder() {
        return getConfItemsFieldBuilder().addBuilder(
            bellenor.FcgiTconf.FcgiTConfItem.getDefaultInstance());
      }
      /**
       * <code>repeated .bellenor.FcgiTConfItem ConfItems = 1;</code>
       */
      public bellenor.FcgiTconf.FcgiTConfItem.Builder addConfItemsBuilder(
          int index) {
        return getConfItemsFieldBuilder().addBuilder(
            index, bellenor.FcgiTconf.FcgiTConfItem.getDefaultInstance());
      }
      /**
       * <code>repeated .bellenor.FcgiTConfItem ConfItems = 1;</code>
       */
      public List<bellenor.FcgiTconf.FcgiTConfItem.Builder> 
           getConfItemsBuilderList() {
        return getConfItemsFieldBuilder().getBuilderList();
      }
      /**
       * Creates the field builder lazily. It passes the current list, whether this builder owns
       * that list (bit 0x1), the parent for change notices and whether the builder is currently
       * clean, and then nulls confItems_ so the field builder is the only owner. After this the
       * builder stays in field-builder mode, except when mergeFrom replaces an empty field
       * builder.
       */
      private RepeatedFieldBuilderV3<
          bellenor.FcgiTconf.FcgiTConfItem, bellenor.FcgiTconf.FcgiTConfItem.Builder, bellenor.FcgiTconf.FcgiTConfItemOrBuilder> 
          getConfItemsFieldBuilder() {
        if (confItemsBuilder_ == null) {
          confItemsBuilder_ = new RepeatedFieldBuilderV3<
              bellenor.FcgiTconf.FcgiTConfItem, bellenor.FcgiTconf.FcgiTConfItem.Builder, bellenor.FcgiTconf.FcgiTConfItemOrBuilder>(
                  confItems_,
                  ((bitField0_ & 0x00000001) == 0x00000001),
                  getParentForChildren(),
                  isClean());
          confItems_ = null;
        }
        return confItemsBuilder_;
      }
      /**
       * Ignores the given set, as for the other two types; mergeUnknownFields below does the same.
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
  
  
      // @@protoc_insertion_point(builder_scope:bellenor.FcgiTConfRsp)
    }
  
    // @@protoc_insertion_point(class_scope:bellenor.FcgiTConfRsp)
    private static final bellenor.FcgiTconf.FcgiTConfRsp DEFAULT_INSTANCE;
    static {
      // The default response has an empty item list and is the identity that merges and toBuilder
      // compare against.
      DEFAULT_INSTANCE = new bellenor.FcgiTconf.FcgiTConfRsp();
    }
  
    public static bellenor.FcgiTconf.FcgiTConfRsp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
  
    /**
     * The shared parser for responses. Its partial parse runs the parsing constructor, which in
     * turn calls the item parser for each entry.
     */
    private static final Parser<FcgiTConfRsp>
            PARSER = new AbstractParser<FcgiTConfRsp>() {
      @Override
      public FcgiTConfRsp parsePartialFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        return new FcgiTConfRsp(input, extensionRegistry);
      }
    };
  
    public static Parser<FcgiTConfRsp> parser() {
      return PARSER;
    }
  
    @Override
    public Parser<FcgiTConfRsp> getParserForType() {
      return PARSER;
    }
  
    @Override
    public bellenor.FcgiTconf.FcgiTConfRsp getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }
  
  }
  /**
   * The read interface for a response, implemented by both the message and its Builder.
   */
  public interface FcgiTConfRspOrBuilder extends
          // @@protoc_insertion_point(interface_extends:bellenor.FcgiTConfRsp)
          MessageOrBuilder {
  
    /**
     * <code>repeated .bellenor.FcgiTConfItem ConfItems = 1;</code>
     */
    List<bellenor.FcgiTconf.FcgiTConfItem>
    getConfItemsList();
    /**
     * <code>repeated .bellenor.FcgiTConfItem ConfItems = 1;</code>
     */
    bellenor.FcgiTconf.FcgiTConfItem getConfItems(int index);
    /**
     * <code>repeated .bellenor.FcgiTConfItem ConfItems = 1;</code>
     */
    int getConfItemsCount();
    /**
     * <code>repeated .bellenor.FcgiTConfItem ConfItems = 1;</code>
     */
    List<? extends bellenor.FcgiTconf.FcgiTConfItemOrBuilder> 
        getConfItemsOrBuilderList();
    /**
     * <code>repeated .bellenor.FcgiTConfItem ConfItems = 1;</code>
     */
    bellenor.FcgiTconf.FcgiTConfItemOrBuilder getConfItemsOrBuilder(
        int index);
  }

  /**
   * Per-message descriptors and accessor tables, filled in once by the static initializer below.
   * Each message class and its builder read them through getDescriptor and
   * internalGetFieldAccessorTable.
   */
  private static final Descriptors.Descriptor
    internal_static_bellenor_FcgiTConfReq_descriptor;
  private static final 
    GeneratedMessageV3.FieldAccessorTable
      internal_static_bellenor_FcgiTConfReq_fieldAccessorTable;
  private static final Descriptors.Descriptor
    internal_static_bellenor_FcgiTConfItem_descriptor;
  private static final 
    GeneratedMessageV3.FieldAccessorTable
      internal_static_bellenor_FcgiTConfItem_fieldAccessorTable;
  private static final Descriptors.Descriptor
    internal_static_bellenor_FcgiTConfRsp_descriptor;
  private static final 
    GeneratedMessageV3.FieldAccessorTable
      internal_static_bellenor_FcgiTConfRsp_fieldAccessorTable;

  /**
   * Returns the file descriptor, which is non-null only after the static block has run.
   */
  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Not final, because it is assigned inside the assigner callback during static initialization
   * rather than directly.
   */
  private static  Descriptors.FileDescriptor
      descriptor;
  static {
    // The serialized file descriptor for the three message types, split across string literals
    // that are joined together. It is only read by the build call below.
    String[] descriptorData = {
      "\n\020fcgi_tconf.proto\022\005xplan\"3\n\014FcgiTConfRe" +
      "q\022\r\n\005BIZID\030\001 \001(\t\022\024\n\014ConfPathList\030\002 \003(\t\"3" +
      "\n\rFcgiTConfItem\022\017\n\007KeyName\030\001 \001(\t\022\021\n\tStri" +
      "ngVal\030\002 \001(\t\"7\n\014FcgiTConfRsp\022\'\n\tConfItems" +
      "\030\001 \003(\0132\024.xplan.FcgiTConfItemB(Z&src.vend" +
      "or.example/proj/protocol/xplanb\006proto3"
    };
    // The callback receives the built FileDescriptor and stores it. Returning null means there are
    // no extensions to assign.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new Descriptors.FileDescriptor.    InternalDescriptorAssigner() {
          public ExtensionRegistry assignDescriptors(
              Descriptors.FileDescriptor root) {
            descriptor = root;
            return null;
          }
        };
    // Builds the descriptor from the serialized data with an empty dependency array and calls the
    // assigner before returning, so getDescriptor() works from the next statement on.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        }, assigner);
    // Indices 0, 1 and 2 take the message types in declaration order, which this code assumes to
    // be the request, the item and the response.
    internal_static_bellenor_FcgiTConfReq_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The accessor table lists camel-case field names, from which reflection finds methods such as
    // getBIZID once ensureFieldAccessorsInitialized is called.
    internal_static_bellenor_FcgiTConfReq_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_bellenor_FcgiTConfReq_descriptor,
        new String[] { "BIZID", "ConfPathList", });
    internal_static_bellenor_FcgiTConfItem_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // Binds the item's KeyName and StringVal names for reflective access.
    internal_static_bellenor_FcgiTConfItem_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_bellenor_FcgiTConfItem_descriptor,
        new String[] { "KeyName", "StringVal", });
    internal_static_bellenor_FcgiTConfRsp_descriptor =
      getDescriptor().getMessageTypes().get(2);
    // Binds the response's single repeated field name for reflective access.
    internal_static_bellenor_FcgiTConfRsp_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_bellenor_FcgiTConfRsp_descriptor,
        new String[] { "ConfItems", });
  }

  // @@protoc_insertion_point(outer_class_scope)
}
