/*
 * Defines three protobuf message types and one enum. The first is a surface record holding a
 * business id, two unsigned 64-bit ids and three strings; the second is a request holding a
 * business id, an id and a preview flag; the third is a response holding a list of surface
 * records. A static block builds a FileDescriptor from an embedded serialized descriptor, then
 * takes each message's descriptor and reflection accessor table by its index. Each message is
 * immutable: a private stream constructor behind a static PARSER reads it, writeTo and
 * getSerializedSize encode it, and a nested Builder creates or edits copies. Unknown fields are
 * skipped while parsing and are never kept.
 */
package cgi;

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
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holder for the file-level descriptor, the per-message descriptors and accessor tables, and the
 * nested message, builder and enum types; it has no instance state and its constructor is private.
 */
public final class FcgiResPos {
  /**
   * Descriptor for the surface message; set once in the static block below and read by
   * ResPosSurface and its Builder for reflection.
   */
  private static final Descriptors.Descriptor
    internal_static_cgi_ResPosSurface_descriptor;
  /**
   * Reflection table mapping the surface message's descriptor fields to its Java accessors; it is
   * resolved lazily through ensureFieldAccessorsInitialized.
   */
  private static final
    GeneratedMessageV3.FieldAccessorTable
      internal_static_cgi_ResPosSurface_fieldAccessorTable;
  private static final Descriptors.Descriptor
    internal_static_cgi_GetResPosReq_descriptor;
  private static final
    GeneratedMessageV3.FieldAccessorTable
      internal_static_cgi_GetResPosReq_fieldAccessorTable;
  private static final Descriptors.Descriptor
    internal_static_cgi_GetResPosRsp_descriptor;
  private static final
    GeneratedMessageV3.FieldAccessorTable
      internal_static_cgi_GetResPosRsp_fieldAccessorTable;

  /**
   * Returns the FileDescriptor that the assigner callback stored during static initialization; the
   * enum and message descriptors are all taken from it by index.
   */
  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Not final because it is assigned from inside the anonymous assigner callback rather than
   * directly in the static block.
   */
  private static  Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor of the proto file, split into string pieces that the builder joins and
    // parses; the message and field layout in it must match the parsing tags and field numbers
    // used throughout this class.
    String[] descriptorData = {
      "\n\022fcgi_res_pos.proto\022\003cgi\"p\n\rResPosSurfa" +
      "ce\022\r\n\005BIZID\030\001 \001(\t\022\020\n\010ResPosID\030\002 \001(\004\022\013\n\003S" +
      "ID\030\003 \001(\004\022\014\n\004Name\030\004 \001(\t\022\020\n\010ImageURL\030\005 \001(" +
      "\t\022\021\n\tActionURL\030\006 \001(\t\"?\n\014GetResPosReq\022\r\n" +
      "\005BIZID\030\001 \001(\t\022\013\n\003RID\030\002 \001(\004\022\023\n\013PreviewMode" +
      "\030\003 \001(\b\"7\n\014GetResPosRsp\022\'\n\013SurfaceList\030\001 " +
      "\003(\0132\022.cgi.ResPosSurface*.\n\016ResourceIDTyp" +
      "e\022\007\n\003Nil\020\000\022\023\n\017BcFeedTopBanner\020\001b\006proto3"
    };
    // Callback that the descriptor builder invokes with the parsed root; it only stores the root,
    // and returning null means no extension registry needs to be filled in.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
          public ExtensionRegistry assignDescriptors(
              Descriptors.FileDescriptor root) {
            descriptor = root;
            return null;
          }
        };
    // Parses descriptorData with an empty dependency array, so the file imports no other
    // descriptors; this must run before any getDescriptor() call below, which depends on the
    // stored root.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        }, assigner);
    // Index 0 is the first message declared in the descriptor; the three get(n) indices must
    // follow declaration order or each class would bind to the wrong message.
    internal_static_cgi_ResPosSurface_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Each name in the array is a camel-case field name used to look up the matching getX/setX
    // methods by reflection, so renaming an accessor without updating this list breaks reflective
    // field access.
    internal_static_cgi_ResPosSurface_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_cgi_ResPosSurface_descriptor,
        new String[] { "BIZID", "ResPosID", "SID", "Name", "ImageURL", "ActionURL", });
    internal_static_cgi_GetResPosReq_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_cgi_GetResPosReq_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_cgi_GetResPosReq_descriptor,
        new String[] { "BIZID", "RID", "PreviewMode", });
    // Index 2 is the response message; its one field is the repeated list of surface records.
    internal_static_cgi_GetResPosRsp_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_cgi_GetResPosRsp_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_cgi_GetResPosRsp_descriptor,
        new String[] { "SurfaceList", });
  }

  private FcgiResPos() {
  }
  /**
   * Widens the full registry to the lite type and delegates; the lite overload below has an empty
   * body because this file declares no extensions.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }
  /**
   * Read-only view shared by ResPosSurface and its Builder, so code that only reads fields can
   * accept either one; each string field is offered both as a String and as its UTF-8 ByteString.
   */
  public interface ResPosSurfaceOrBuilder extends
      MessageOrBuilder {
    String getBIZID();
    ByteString getBIZIDBytes();
    long getResPosID();
    long getSID();
    String getName();
    ByteString getNameBytes();
    String getImageURL();
    ByteString getImageURLBytes();
    String getActionURL();
    ByteString getActionURLBytes();
  }

  public interface GetResPosReqOrBuilder extends
      MessageOrBuilder {
    String getBIZID();
    ByteString getBIZIDBytes();
    long getRID();
    boolean getPreviewMode();
  }

  /**
   * Read-only view of the response; the List suffix on getSurfaceListList comes from appending
   * List to the field name SurfaceList.
   */
  public interface GetResPosRspOrBuilder extends
      MessageOrBuilder {
    List<ResPosSurface>
    getSurfaceListList();
    ResPosSurface getSurfaceList(int index);
    int getSurfaceListCount();
    List<? extends ResPosSurfaceOrBuilder>
    getSurfaceListOrBuilderList();
    ResPosSurfaceOrBuilder getSurfaceListOrBuilder(
        int index);
  }

  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
  /**
   * Enum over the file's single enum type; UNRECOGNIZED stands for any wire number that matches no
   * listed constant and carries -1 as its placeholder value.
   */
  public enum ResourceIDType implements ProtocolMessageEnum {
    Nil(0),
    BcFeedTopBanner(1),
    UNRECOGNIZED(-1),
    ;

    public static final int Nil_VALUE = 0;
    public static final int BcFeedTopBanner_VALUE = 1;


    /**
     * Returns the wire number; UNRECOGNIZED has no real number, so asking for one throws instead
     * of returning -1.
     */
    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    /**
     * Deprecated alias kept for callers using the older name; it behaves exactly like forNumber.
     */
    @Deprecated
    public static ResourceIDType valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Maps a wire number to a constant and returns null for any other number, not UNRECOGNIZED;
     * for example forNumber(1) gives BcFeedTopBanner while forNumber(2) gives null.
     */
    public static ResourceIDType forNumber(int value) {
      switch (value) {
        case 0: return Nil;
        case 1: return BcFeedTopBanner;
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<ResourceIDType>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Lookup object the protobuf runtime uses to turn numbers read from the wire into constants;
     * it delegates to forNumber, so unknown numbers come back as null.
     */
    private static final Internal.EnumLiteMap<
        ResourceIDType> internalValueMap =
          new Internal.EnumLiteMap<ResourceIDType>() {
            public ResourceIDType findValueByNumber(int number) {
              return ResourceIDType.forNumber(number);
            }
          };

    /**
     * Looks up the value descriptor by the constant's ordinal, which relies on the Java
     * declaration order matching the descriptor's value order.
     */
    public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      return getDescriptor().getValues().get(ordinal());
    }
    public final Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    /**
     * The file has one enum type, so index 0 of getEnumTypes is this enum.
     */
    public static final Descriptors.EnumDescriptor
        getDescriptor() {
      return FcgiResPos.getDescriptor().getEnumTypes().get(0);
    }

    /**
     * Cached because values() returns a fresh copy of the array on each call.
     */
    private static final ResourceIDType[] VALUES = values();

    /**
     * Converts a reflection value descriptor into a constant; a descriptor from another enum type
     * is rejected, and index -1 maps to UNRECOGNIZED.
     */
    public static ResourceIDType valueOf(
        Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
        throw new IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      if (desc.getIndex() == -1) {
        return UNRECOGNIZED;
      }
      // Uses the descriptor index directly as an array index, so VALUES order must match
      // descriptor order; for example index 1 gives BcFeedTopBanner.
      return VALUES[desc.getIndex()];
    }

    private final int value;

    private ResourceIDType(int value) {
      this.value = value;
    }
  }

  /**
   * Immutable surface record with six scalar fields; instances come from PARSER, from
   * Builder.build, or as DEFAULT_INSTANCE, and each field equal to its default ("" or 0) is left
   * out on the wire.
   */
  public static final class ResPosSurface extends
      GeneratedMessageV3 implements
      ResPosSurfaceOrBuilder {
  private static final long serialVersionUID = 0L;
    /**
     * Used by Builder.buildPartial, which assigns the six fields right after this constructor
     * returns.
     */
    private ResPosSurface(
            GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
    /**
     * Sets every field to its proto3 default; both DEFAULT_INSTANCE and the parsing constructor
     * start from this state.
     */
    private ResPosSurface() {
      bIZID_ = "";
      resPosID_ = 0L;
      sID_ = 0L;
      name_ = "";
      imageURL_ = "";
      actionURL_ = "";
    }

    /**
     * Always reports an empty set, because parsing skips unknown fields instead of storing them.
     */
    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return UnknownFieldSet.getDefaultInstance();
    }
    /**
     * Reads tags until end of input; each tag is (field number << 3) | wire type, so 10 is field 1
     * as length-delimited and 16 is field 2 as varint. If a field appears twice, the later value
     * overwrites the earlier one.
     */
    private ResPosSurface(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            // A tag of 0 means the input is exhausted, which ends the message normally.
            case 0:
              done = true;
              break;
            // Any tag not listed is skipped; skipField returns false on an end-group tag, which
            // also stops the loop.
            default: {
              if (!input.skipField(tag)) {
                done = true;
              }
              break;
            }
            // Tag 10 is BIZID; readStringRequireUtf8 throws InvalidProtocolBufferException on
            // malformed UTF-8, so a stored string is always valid text.
            case 10: {
              String s = input.readStringRequireUtf8();

              bIZID_ = s;
              break;
            }
            // Tag 16 is field 2 as a varint; an unsigned 64-bit value above Long.MAX_VALUE lands
            // in the long as a negative number.
            case 16: {

              resPosID_ = input.readUInt64();
              break;
            }
            case 24: {

              sID_ = input.readUInt64();
              break;
            }
            // Tags 34, 42 and 50 are fields 4, 5 and 6 as length-delimited strings, following the
            // same (n << 3) | 2 rule as tag 10.
            case 34: {
              String s = input.readStringRequireUtf8();

              name_ = s;
              break;
            }
            case 42: {
              String s = input.readStringRequireUtf8();

              imageURL_ = s;
              break;
            }
            case 50: {
              String s = input.readStringRequireUtf8();

              actionURL_ = s;
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches the partly filled object so Builder.mergeFrom can keep the fields read before
        // the error.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Wraps other I/O failures in the protobuf exception type so callers handle a single
        // exception type, again carrying the partial message.
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // Runs in finally, so it happens whether parsing succeeds or fails.
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return FcgiResPos.internal_static_cgi_ResPosSurface_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      // Resolves the reflection accessors on first use against both the message and the Builder
      // class.
      return FcgiResPos.internal_static_cgi_ResPosSurface_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              ResPosSurface.class, Builder.class);
    }

    public static final int BIZID_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a UTF-8 ByteString, whichever form was last produced; volatile so a
     * cached conversion written by one thread is seen whole by another.
     */
    private volatile Object bIZID_;
    /**
     * If the field holds bytes, decodes them once and stores the String, so later calls skip the
     * decoding.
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
     * Reverse of getBIZID: encodes the String once and caches the bytes. writeTo and
     * getSerializedSize call this, so after serialization the field holds a ByteString.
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

    public static final int RESPOSID_FIELD_NUMBER = 2;
    /**
     * Stored as a signed long although read and written as uint64; 0 means unset and is not
     * written.
     */
    private long resPosID_;

    public long getResPosID() {
      return resPosID_;
    }

    public static final int SID_FIELD_NUMBER = 3;
    private long sID_;
    public long getSID() {
      return sID_;
    }

    public static final int NAME_FIELD_NUMBER = 4;
    private volatile Object name_;
    public String getName() {
      Object ref = name_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        name_ = s;
        return s;
      }
    }
    public ByteString
        getNameBytes() {
      Object ref = name_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        name_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int IMAGEURL_FIELD_NUMBER = 5;
    private volatile Object imageURL_;
    public String getImageURL() {
      Object ref = imageURL_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        imageURL_ = s;
        return s;
      }
    }
    public ByteString
        getImageURLBytes() {
      Object ref = imageURL_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        imageURL_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int ACTIONURL_FIELD_NUMBER = 6;
    private volatile Object actionURL_;
    public String getActionURL() {
      Object ref = actionURL_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        actionURL_ = s;
        return s;
      }
    }
    public ByteString
        getActionURLBytes() {
      Object ref = actionURL_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        actionURL_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Cache for isInitialized: -1 means not yet checked, 1 true, 0 false; this message has no
     * required fields, so the check always ends with 1.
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
     * Writes only non-default fields, in ascending field number order; for example a message with
     * only SID=5 writes tag byte 24 and then varint 5, two bytes in all.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (!getBIZIDBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 1, bIZID_);
      }
      if (resPosID_ != 0L) {
        output.writeUInt64(2, resPosID_);
      }
      if (sID_ != 0L) {
        output.writeUInt64(3, sID_);
      }
      if (!getNameBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 4, name_);
      }
      if (!getImageURLBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 5, imageURL_);
      }
      if (!getActionURLBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 6, actionURL_);
      }
    }

    /**
     * Caches the result in the inherited memoizedSize, where -1 means not yet computed; this works
     * because fields do not change after construction.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      // Each string costs one tag byte, a varint length and the UTF-8 bytes; for example BIZID
      // "ab" adds 1 + 1 + 2 = 4 bytes.
      if (!getBIZIDBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(1, bIZID_);
      }
      if (resPosID_ != 0L) {
        size += CodedOutputStream
          .computeUInt64Size(2, resPosID_);
      }
      if (sID_ != 0L) {
        size += CodedOutputStream
          .computeUInt64Size(3, sID_);
      }
      if (!getNameBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(4, name_);
      }
      if (!getImageURLBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(5, imageURL_);
      }
      if (!getActionURLBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(6, actionURL_);
      }
      memoizedSize = size;
      return size;
    }

    /**
     * Compares the decoded strings and the numeric fields one by one; objects of another class
     * fall through to the base class comparison.
     */
    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof ResPosSurface)) {
        return super.equals(obj);
      }
      ResPosSurface other = (ResPosSurface) obj;

      boolean result = true;
      result = result && getBIZID()
          .equals(other.getBIZID());
      result = result && (getResPosID()
          == other.getResPosID());
      result = result && (getSID()
          == other.getSID());
      result = result && getName()
          .equals(other.getName());
      result = result && getImageURL()
          .equals(other.getImageURL());
      result = result && getActionURL()
          .equals(other.getActionURL());
      return result;
    }

    /**
     * Caches in memoizedHashCode, where 0 means not computed, so a hash that happens to equal 0 is
     * recomputed on every call.
     */
    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      // Mixes the descriptor, then each field number and value with fixed multipliers, so equal
      // messages give equal hashes as equals requires.
      int hash = 41;
      hash = (19 * hash) + getDescriptorForType().hashCode();
      hash = (37 * hash) + BIZID_FIELD_NUMBER;
      hash = (53 * hash) + getBIZID().hashCode();
      hash = (37 * hash) + RESPOSID_FIELD_NUMBER;
      hash = (53 * hash) + Internal.hashLong(
          getResPosID());
      hash = (37 * hash) + SID_FIELD_NUMBER;
      hash = (53 * hash) + Internal.hashLong(
          getSID());
      hash = (37 * hash) + NAME_FIELD_NUMBER;
      hash = (53 * hash) + getName().hashCode();
      hash = (37 * hash) + IMAGEURL_FIELD_NUMBER;
      hash = (53 * hash) + getImageURL().hashCode();
      hash = (37 * hash) + ACTIONURL_FIELD_NUMBER;
      hash = (53 * hash) + getActionURL().hashCode();
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * All byte-array and ByteString overloads go through PARSER, which also rejects uninitialized
     * results, so they throw InvalidProtocolBufferException on bad input.
     */
    public static ResPosSurface parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static ResPosSurface parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ResPosSurface parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static ResPosSurface parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Stream overloads go through GeneratedMessageV3 helpers that rethrow the underlying
     * IOException instead of the protobuf wrapper.
     */
    public static ResPosSurface parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static ResPosSurface parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * be read one after another from one stream.
     */
    public static ResPosSurface parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static ResPosSurface parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static ResPosSurface parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static ResPosSurface parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * The default instance's toBuilder takes the shortcut to an empty Builder, so this is the
     * start point for creating a new record.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Starts empty and merges the prototype, so only the prototype's non-default fields are copied
     * in.
     */
    public static Builder newBuilder(ResPosSurface prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    /**
     * A Builder for the default instance needs no merge, since an empty Builder already equals it.
     */
    @Override
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Used when this message is edited inside an enclosing builder; the parent is told about
     * changes.
     */
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }

    /**
     * Mutable counterpart of ResPosSurface with its own copy of each field; build and buildPartial
     * copy the current values into a new immutable message, and edits made afterwards do not
     * affect it.
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        ResPosSurfaceOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return FcgiResPos.internal_static_cgi_ResPosSurface_descriptor;
      }

      @Override
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return FcgiResPos.internal_static_cgi_ResPosSurface_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                ResPosSurface.class, Builder.class);
      }

      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (ResPosSurface.alwaysUseFieldBuilders) {
        }
      }
      /**
       * Resets every field to its default and returns this, so calls can be chained.
       */
      @Override
      public Builder clear() {
        super.clear();
        bIZID_ = "";

        resPosID_ = 0L;

        sID_ = 0L;

        name_ = "";

        imageURL_ = "";

        actionURL_ = "";

        return this;
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return FcgiResPos.internal_static_cgi_ResPosSurface_descriptor;
      }

      @Override
      public ResPosSurface getDefaultInstanceForType() {
        return ResPosSurface.getDefaultInstance();
      }

      /**
       * Because isInitialized always returns true for this type, build never throws here and
       * behaves like buildPartial.
       */
      @Override
      public ResPosSurface build() {
        ResPosSurface result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies field references into a fresh message; the values are immutable Strings,
       * ByteStrings or primitives, so sharing them between the builder and the message is
       * harmless. onBuilt then notifies any parent builder.
       */
      @Override
      public ResPosSurface buildPartial() {
        ResPosSurface result = new ResPosSurface(this);
        result.bIZID_ = bIZID_;
        result.resPosID_ = resPosID_;
        result.sID_ = sID_;
        result.name_ = name_;
        result.imageURL_ = imageURL_;
        result.actionURL_ = actionURL_;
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
       * A message of this same class takes the typed fast path; any other Message is merged field
       * by field through reflection in the base class.
       */
      @Override
      public Builder mergeFrom(Message other) {
        if (other instanceof ResPosSurface) {
          return mergeFrom((ResPosSurface)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Only non-default fields of other overwrite this builder, so a merge can never reset a
       * field to "" or 0; for example a builder with BIZID "a" merged with an empty BIZID keeps
       * "a". Strings are copied in their raw cached form, so no extra encode or decode takes
       * place.
       */
      public Builder mergeFrom(ResPosSurface other) {
        if (other == ResPosSurface.getDefaultInstance()) return this;
        if (!other.getBIZID().isEmpty()) {
          bIZID_ = other.bIZID_;
          onChanged();
        }
        if (other.getResPosID() != 0L) {
          setResPosID(other.getResPosID());
        }
        if (other.getSID() != 0L) {
          setSID(other.getSID());
        }
        if (!other.getName().isEmpty()) {
          name_ = other.name_;
          onChanged();
        }
        if (!other.getImageURL().isEmpty()) {
          imageURL_ = other.imageURL_;
          onChanged();
        }
        if (!other.getActionURL().isEmpty()) {
          actionURL_ = other.actionURL_;
          onChanged();
        }
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses a whole message from the stream and merges it in; on failure the partial message is
       * still merged in finally before the exception escapes, so fields read before the error
       * remain in the builder.
       */
      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        ResPosSurface parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (ResPosSurface) e.getUnfinishedMessage();
          // Rethrows the original IOException when one caused the failure, otherwise the protobuf
          // exception itself.
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      /**
       * Same String-or-ByteString scheme as the message field, without volatile.
       */
      private Object bIZID_ = "";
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
       * Rejects null with NullPointerException, since proto3 strings have no null state; "" is the
       * unset value.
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
       * Resets to the default instance's value, which is "".
       */
      public Builder clearBIZID() {
        
        bIZID_ = getDefaultInstance().getBIZID();
        onChanged();
        return this;
      }
      /**
       * Checks that the bytes are valid UTF-8 before storing them, so the lazy toStringUtf8 in
       * getBIZID always decodes cleanly.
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

      private long resPosID_ ;
      public long getResPosID() {
        return resPosID_;
      }
      /**
       * Accepts any long, including negative values that stand for large uint64 numbers; setting 0
       * makes the field count as unset on the wire.
       */
      public Builder setResPosID(long value) {
        
        resPosID_ = value;
        onChanged();
        return this;
      }
      public Builder clearResPosID() {
        
        resPosID_ = 0L;
        onChanged();
        return this;
      }

      private long sID_ ;
      public long getSID() {
        return sID_;
      }
      public Builder setSID(long value) {
        
        sID_ = value;
        onChanged();
        return this;
      }
      public Builder clearSID() {
        
        sID_ = 0L;
        onChanged();
        return this;
      }

      private Object name_ = "";
      public String getName() {
        Object ref = name_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          name_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getNameBytes() {
        Object ref = name_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          name_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      public Builder setName(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        name_ = value;
        onChanged();
        return this;
      }
      public Builder clearName() {
        
        name_ = getDefaultInstance().getName();
        onChanged();
        return this;
      }
      public Builder setNameBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        name_ = value;
        onChanged();
        return this;
      }

      private Object imageURL_ = "";
      public String getImageURL() {
        Object ref = imageURL_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          imageURL_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getImageURLBytes() {
        Object ref = imageURL_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          imageURL_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      public Builder setImageURL(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        imageURL_ = value;
        onChanged();
        return this;
      }
      public Builder clearImageURL() {
        
        imageURL_ = getDefaultInstance().getImageURL();
        onChanged();
        return this;
      }
      public Builder setImageURLBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        imageURL_ = value;
        onChanged();
        return this;
      }

      private Object actionURL_ = "";
      public String getActionURL() {
        Object ref = actionURL_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          actionURL_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getActionURLBytes() {
        Object ref = actionURL_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          actionURL_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      public Builder setActionURL(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        actionURL_ = value;
        onChanged();
        return this;
      }
      public Builder clearActionURL() {
        
        actionURL_ = getDefaultInstance().getActionURL();
        onChanged();
        return this;
      }
      public Builder setActionURLBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        actionURL_ = value;
        onChanged();
        return this;
      }
      /**
       * Ignores the given set and returns this, matching the message side, which never stores
       * unknown fields.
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
     * Shared instance with all defaults; newBuilder, toBuilder and mergeFrom compare against it by
     * identity to take shortcuts.
     */
    private static final ResPosSurface DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new ResPosSurface();
    }

    public static ResPosSurface getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Single parser for this type; parsePartialFrom runs the stream constructor, and the
     * AbstractParser parseFrom methods add the initialization check on top.
     */
    private static final Parser<ResPosSurface>
        PARSER = new AbstractParser<ResPosSurface>() {
      @Override
      public ResPosSurface parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new ResPosSurface(input, extensionRegistry);
      }
    };

    public static Parser<ResPosSurface> parser() {
      return PARSER;
    }

    @Override
    public Parser<ResPosSurface> getParserForType() {
      return PARSER;
    }

    @Override
    public ResPosSurface getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Immutable request holding a business id string, an unsigned 64-bit id and a boolean flag; same
   * encoding, caching and builder pattern as ResPosSurface, with three fields.
   */
  public static final class GetResPosReq extends
      GeneratedMessageV3 implements
      GetResPosReqOrBuilder {
  private static final long serialVersionUID = 0L;
    private GetResPosReq(
            GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
    /**
     * Defaults are "", 0 and false; each is left out on the wire.
     */
    private GetResPosReq() {
      bIZID_ = "";
      rID_ = 0L;
      previewMode_ = false;
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return UnknownFieldSet.getDefaultInstance();
    }
    /**
     * Tags follow (field << 3) | wire type: 10 is BIZID, 16 is RID as varint, 24 is PreviewMode as
     * varint; other tags are skipped.
     */
    private GetResPosReq(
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

              bIZID_ = s;
              break;
            }
            case 16: {

              rID_ = input.readUInt64();
              break;
            }
            case 24: {

              // readBool treats any nonzero varint as true.
              previewMode_ = input.readBool();
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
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
      return FcgiResPos.internal_static_cgi_GetResPosReq_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return FcgiResPos.internal_static_cgi_GetResPosReq_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              GetResPosReq.class, Builder.class);
    }

    public static final int BIZID_FIELD_NUMBER = 1;
    /**
     * Holds a String or a UTF-8 ByteString, converted lazily by the two getters below and cached
     * in place.
     */
    private volatile Object bIZID_;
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

    public static final int RID_FIELD_NUMBER = 2;
    /**
     * Read and written as uint64; values above Long.MAX_VALUE appear negative in this long.
     */
    private long rID_;

    public long getRID() {
      return rID_;
    }

    public static final int PREVIEWMODE_FIELD_NUMBER = 3;
    private boolean previewMode_;

    public boolean getPreviewMode() {
      return previewMode_;
    }

    /**
     * No required fields, so this cache settles to 1 on the first call.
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
     * Fields are written in order 1, 2, 3 and only when non-default; a request with only
     * PreviewMode true is the two bytes for tag 24 and value 1.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (!getBIZIDBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 1, bIZID_);
      }
      if (rID_ != 0L) {
        output.writeUInt64(2, rID_);
      }
      if (previewMode_ != false) {
        output.writeBool(3, previewMode_);
      }
    }

    /**
     * Memoized in memoizedSize, with -1 meaning not yet computed; a true flag adds 2 bytes, a tag
     * and a one-byte value.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (!getBIZIDBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(1, bIZID_);
      }
      if (rID_ != 0L) {
        size += CodedOutputStream
          .computeUInt64Size(2, rID_);
      }
      if (previewMode_ != false) {
        size += CodedOutputStream
          .computeBoolSize(3, previewMode_);
      }
      memoizedSize = size;
      return size;
    }

    /**
     * Equal only when the BIZID text, RID and PreviewMode all match.
     */
    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof GetResPosReq)) {
        return super.equals(obj);
      }
      GetResPosReq other = (GetResPosReq) obj;

      boolean result = true;
      result = result && getBIZID()
          .equals(other.getBIZID());
      result = result && (getRID()
          == other.getRID());
      result = result && (getPreviewMode()
          == other.getPreviewMode());
      return result;
    }

    /**
     * Same memoized prime-mixing scheme as ResPosSurface; hashBoolean maps the flag to fixed ints.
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
      hash = (37 * hash) + RID_FIELD_NUMBER;
      hash = (53 * hash) + Internal.hashLong(
          getRID());
      hash = (37 * hash) + PREVIEWMODE_FIELD_NUMBER;
      hash = (53 * hash) + Internal.hashBoolean(
          getPreviewMode());
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * Every parse entry point funnels through PARSER, directly or through the GeneratedMessageV3
     * stream helpers.
     */
    public static GetResPosReq parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static GetResPosReq parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static GetResPosReq parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static GetResPosReq parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static GetResPosReq parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static GetResPosReq parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static GetResPosReq parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static GetResPosReq parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static GetResPosReq parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static GetResPosReq parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Starts from the default instance, which yields an empty Builder without merging.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(GetResPosReq prototype) {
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
     * Mutable builder for the request; fields are copied into a new message by buildPartial.
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        GetResPosReqOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return FcgiResPos.internal_static_cgi_GetResPosReq_descriptor;
      }

      @Override
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return FcgiResPos.internal_static_cgi_GetResPosReq_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                GetResPosReq.class, Builder.class);
      }

      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (GetResPosReq.alwaysUseFieldBuilders) {
        }
      }
      /**
       * Restores "", 0 and false.
       */
      @Override
      public Builder clear() {
        super.clear();
        bIZID_ = "";

        rID_ = 0L;

        previewMode_ = false;

        return this;
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return FcgiResPos.internal_static_cgi_GetResPosReq_descriptor;
      }

      @Override
      public GetResPosReq getDefaultInstanceForType() {
        return GetResPosReq.getDefaultInstance();
      }

      /**
       * Never throws here, because isInitialized is always true for this type.
       */
      @Override
      public GetResPosReq build() {
        GetResPosReq result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public GetResPosReq buildPartial() {
        GetResPosReq result = new GetResPosReq(this);
        result.bIZID_ = bIZID_;
        result.rID_ = rID_;
        result.previewMode_ = previewMode_;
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
        if (other instanceof GetResPosReq) {
          return mergeFrom((GetResPosReq)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * PreviewMode is copied only when true and RID only when nonzero, so merging cannot switch
       * the flag off or clear the id; use clearPreviewMode or clearRID for that.
       */
      public Builder mergeFrom(GetResPosReq other) {
        if (other == GetResPosReq.getDefaultInstance()) return this;
        if (!other.getBIZID().isEmpty()) {
          bIZID_ = other.bIZID_;
          onChanged();
        }
        if (other.getRID() != 0L) {
          setRID(other.getRID());
        }
        if (other.getPreviewMode() != false) {
          setPreviewMode(other.getPreviewMode());
        }
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      /**
       * Merges whatever was parsed even when parsing fails part way, then rethrows.
       */
      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        GetResPosReq parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (GetResPosReq) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      private Object bIZID_ = "";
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
       * Null is rejected; use "" or clearBIZID for an empty id.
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
        
        bIZID_ = getDefaultInstance().getBIZID();
        onChanged();
        return this;
      }
      /**
       * The byte form is checked for valid UTF-8 before it is stored.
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

      private long rID_ ;
      public long getRID() {
        return rID_;
      }
      public Builder setRID(long value) {
        
        rID_ = value;
        onChanged();
        return this;
      }
      public Builder clearRID() {
        
        rID_ = 0L;
        onChanged();
        return this;
      }

      private boolean previewMode_ ;
      public boolean getPreviewMode() {
        return previewMode_;
      }
      /**
       * Setting false is the same as clearing, since false is never written.
       */
      public Builder setPreviewMode(boolean value) {
        
        previewMode_ = value;
        onChanged();
        return this;
      }
      public Builder clearPreviewMode() {
        
        previewMode_ = false;
        onChanged();
        return this;
      }
      /**
       * Unknown fields are dropped; this returns this unchanged.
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
     * All-default request used for identity shortcuts in the builder methods.
     */
    private static final GetResPosReq DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new GetResPosReq();
    }

    public static GetResPosReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Parses by running the private stream constructor; parseFrom callers get the added
     * initialization check from AbstractParser.
     */
    private static final Parser<GetResPosReq>
        PARSER = new AbstractParser<GetResPosReq>() {
      @Override
      public GetResPosReq parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new GetResPosReq(input, extensionRegistry);
      }
    };

    public static Parser<GetResPosReq> parser() {
      return PARSER;
    }

    @Override
    public Parser<GetResPosReq> getParserForType() {
      return PARSER;
    }

    @Override
    public GetResPosReq getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Immutable response holding an ordered list of surface records; each element is written as its
   * own length-delimited field 1 entry, and parsing appends them in wire order.
   */
  public static final class GetResPosRsp extends
      GeneratedMessageV3 implements
      GetResPosRspOrBuilder {
  private static final long serialVersionUID = 0L;
    private GetResPosRsp(
            GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
    /**
     * Starts with the shared immutable empty list, so a response with no elements needs no
     * allocation.
     */
    private GetResPosRsp() {
      surfaceList_ = Collections.emptyList();
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return UnknownFieldSet.getDefaultInstance();
    }
    private GetResPosRsp(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      // Bit 0 records that surfaceList_ has been replaced by a private ArrayList during this
      // parse.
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
              // The first element read allocates the ArrayList; later elements reuse it, so a list
              // never found on the wire stays the shared empty list.
              if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                surfaceList_ = new ArrayList<ResPosSurface>();
                mutable_bitField0_ |= 0x00000001;
              }
              // readMessage reads the length prefix and then parses exactly that many bytes as a
              // nested surface record, so elements cannot run into each other.
              surfaceList_.add(
                  input.readMessage(ResPosSurface.parser(), extensionRegistry));
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // Runs in finally, so even a partial message from a failed parse ends up with an
        // unmodifiable list.
        if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
          surfaceList_ = Collections.unmodifiableList(surfaceList_);
        }
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return FcgiResPos.internal_static_cgi_GetResPosRsp_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return FcgiResPos.internal_static_cgi_GetResPosRsp_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              GetResPosRsp.class, Builder.class);
    }

    public static final int SURFACELIST_FIELD_NUMBER = 1;
    private List<ResPosSurface> surfaceList_;
    /**
     * Returns the stored list itself, with no copy made.
     */
    public List<ResPosSurface> getSurfaceListList() {
      return surfaceList_;
    }
    public List<? extends ResPosSurfaceOrBuilder>
        getSurfaceListOrBuilderList() {
      return surfaceList_;
    }
    /**
     * Count of surface records; index-based getters throw IndexOutOfBoundsException outside 0 to
     * count minus 1.
     */
    public int getSurfaceListCount() {
      return surfaceList_.size();
    }
    public ResPosSurface getSurfaceList(int index) {
      return surfaceList_.get(index);
    }
    public ResPosSurfaceOrBuilder getSurfaceListOrBuilder(
        int index) {
      return surfaceList_.get(index);
    }

    /**
     * No required fields here or in the elements, so this cache settles to 1.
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

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Writes each element as tag 10, its length, then its bytes, keeping list order; an empty
      // list writes nothing.
      for (int i = 0; i < surfaceList_.size(); i++) {
        output.writeMessage(1, surfaceList_.get(i));
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      // Each entry costs a tag byte, a varint length and the element's own size; for example one
      // element of 4 bytes adds 1 + 1 + 4 = 6.
      for (int i = 0; i < surfaceList_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(1, surfaceList_.get(i));
      }
      memoizedSize = size;
      return size;
    }

    /**
     * Compares lists element by element, so the same records in a different order are not equal.
     */
    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof GetResPosRsp)) {
        return super.equals(obj);
      }
      GetResPosRsp other = (GetResPosRsp) obj;

      boolean result = true;
      result = result && getSurfaceListList()
          .equals(other.getSurfaceListList());
      return result;
    }

    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + getDescriptorForType().hashCode();
      // An empty list adds nothing to the hash, matching the encoding, where an empty list writes
      // no bytes.
      if (getSurfaceListCount() > 0) {
        hash = (37 * hash) + SURFACELIST_FIELD_NUMBER;
        hash = (53 * hash) + getSurfaceListList().hashCode();
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    public static GetResPosRsp parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static GetResPosRsp parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static GetResPosRsp parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static GetResPosRsp parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static GetResPosRsp parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static GetResPosRsp parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static GetResPosRsp parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static GetResPosRsp parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static GetResPosRsp parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static GetResPosRsp parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * An empty Builder starts with no surface records.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(GetResPosRsp prototype) {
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
     * Builder that keeps the list in one of two modes: a plain list in surfaceList_, or a
     * RepeatedFieldBuilderV3 once nested element builders are requested. Exactly one of the two
     * holds the data at any time.
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        GetResPosRspOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return FcgiResPos.internal_static_cgi_GetResPosRsp_descriptor;
      }

      @Override
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return FcgiResPos.internal_static_cgi_GetResPosRsp_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                GetResPosRsp.class, Builder.class);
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
       * Under the runtime's alwaysUseFieldBuilders flag, this switches to field-builder mode right
       * away.
       */
      private void maybeForceBuilderInitialization() {
        if (GetResPosRsp.alwaysUseFieldBuilders) {
          getSurfaceListFieldBuilder();
        }
      }
      /**
       * In list mode this drops back to the shared empty list and clears the ownership bit; in
       * builder mode it empties the field builder.
       */
      @Override
      public Builder clear() {
        super.clear();
        if (surfaceListBuilder_ == null) {
          surfaceList_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000001);
        } else {
          surfaceListBuilder_.clear();
        }
        return this;
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return FcgiResPos.internal_static_cgi_GetResPosRsp_descriptor;
      }

      @Override
      public GetResPosRsp getDefaultInstanceForType() {
        return GetResPosRsp.getDefaultInstance();
      }

      @Override
      public GetResPosRsp build() {
        GetResPosRsp result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * In list mode the builder's own list is wrapped unmodifiable and handed to the message, and
       * the ownership bit is cleared so the next edit here copies the list first instead of
       * changing the built message.
       */
      @Override
      public GetResPosRsp buildPartial() {
        GetResPosRsp result = new GetResPosRsp(this);
        if (surfaceListBuilder_ == null) {
          // For example, after adding two records and building, the message and builder share one
          // list; a third add goes through ensureSurfaceListIsMutable, which copies it, so the
          // message keeps two records.
          if (((bitField0_ & 0x00000001) == 0x00000001)) {
            surfaceList_ = Collections.unmodifiableList(surfaceList_);
            bitField0_ = (bitField0_ & ~0x00000001);
          }
          result.surfaceList_ = surfaceList_;
        } else {
          result.surfaceList_ = surfaceListBuilder_.build();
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
        if (other instanceof GetResPosRsp) {
          return mergeFrom((GetResPosRsp)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Appends other's records after this builder's own; for example [a] merged with [b, c] gives
       * [a, b, c]. An empty other leaves the list untouched.
       */
      public Builder mergeFrom(GetResPosRsp other) {
        if (other == GetResPosRsp.getDefaultInstance()) return this;
        if (surfaceListBuilder_ == null) {
          if (!other.surfaceList_.isEmpty()) {
            if (surfaceList_.isEmpty()) {
              // When this builder is empty it adopts other's list by reference and clears the
              // ownership bit, which postpones copying until the next edit.
              surfaceList_ = other.surfaceList_;
              bitField0_ = (bitField0_ & ~0x00000001);
            } else {
              ensureSurfaceListIsMutable();
              surfaceList_.addAll(other.surfaceList_);
            }
            onChanged();
          }
        } else {
          if (!other.surfaceList_.isEmpty()) {
            if (surfaceListBuilder_.isEmpty()) {
              // An empty field builder is discarded and replaced by other's list, then recreated
              // only when the flag forces builder mode.
              surfaceListBuilder_.dispose();
              surfaceListBuilder_ = null;
              surfaceList_ = other.surfaceList_;
              bitField0_ = (bitField0_ & ~0x00000001);
              surfaceListBuilder_ = 
                GeneratedMessageV3.alwaysUseFieldBuilders ?
                   getSurfaceListFieldBuilder() : null;
            } else {
              surfaceListBuilder_.addAllMessages(other.surfaceList_);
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
       * Merges even a partial parse result before rethrowing, so records read before the error
       * remain.
       */
      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        GetResPosRsp parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (GetResPosRsp) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Bit 0 set means surfaceList_ is an ArrayList owned by this builder and may be changed in
       * place; bit 0 clear means the list may be shared and must be copied first.
       */
      private int bitField0_;

      private List<ResPosSurface> surfaceList_ =
        Collections.emptyList();
      /**
       * Copy-on-write step: copies the current list into a new ArrayList and claims ownership,
       * only when the builder does not already own it.
       */
      private void ensureSurfaceListIsMutable() {
        if (!((bitField0_ & 0x00000001) == 0x00000001)) {
          surfaceList_ = new ArrayList<ResPosSurface>(surfaceList_);
          bitField0_ |= 0x00000001;
         }
      }

      /**
       * Null in list mode; once created it holds the elements and surfaceList_ is set to null, so
       * every accessor branches on this field.
       */
      private RepeatedFieldBuilderV3<
          ResPosSurface, ResPosSurface.Builder, ResPosSurfaceOrBuilder> surfaceListBuilder_;

      /**
       * List mode returns an unmodifiable view, so callers cannot change the builder's list behind
       * its back.
       */
      public List<ResPosSurface> getSurfaceListList() {
        if (surfaceListBuilder_ == null) {
          return Collections.unmodifiableList(surfaceList_);
        } else {
          return surfaceListBuilder_.getMessageList();
        }
      }
      public int getSurfaceListCount() {
        if (surfaceListBuilder_ == null) {
          return surfaceList_.size();
        } else {
          return surfaceListBuilder_.getCount();
        }
      }
      public ResPosSurface getSurfaceList(int index) {
        if (surfaceListBuilder_ == null) {
          return surfaceList_.get(index);
        } else {
          return surfaceListBuilder_.getMessage(index);
        }
      }
      /**
       * Replaces the element at index; in list mode a null value throws NullPointerException
       * before any copy is made.
       */
      public Builder setSurfaceList(
          int index, ResPosSurface value) {
        if (surfaceListBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureSurfaceListIsMutable();
          surfaceList_.set(index, value);
          onChanged();
        } else {
          surfaceListBuilder_.setMessage(index, value);
        }
        return this;
      }
      /**
       * The value is taken from builderForValue.build() at call time, so later edits to that
       * builder are not reflected here.
       */
      public Builder setSurfaceList(
          int index, ResPosSurface.Builder builderForValue) {
        if (surfaceListBuilder_ == null) {
          ensureSurfaceListIsMutable();
          surfaceList_.set(index, builderForValue.build());
          onChanged();
        } else {
          surfaceListBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * Appends to the end; in list mode a null value is rejected before the list is copied or
       * changed.
       */
      public Builder addSurfaceList(ResPosSurface value) {
        if (surfaceListBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureSurfaceListIsMutable();
          surfaceList_.add(value);
          onChanged();
        } else {
          surfaceListBuilder_.addMessage(value);
        }
        return this;
      }
      public Builder addSurfaceList(
          int index, ResPosSurface value) {
        if (surfaceListBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureSurfaceListIsMutable();
          surfaceList_.add(index, value);
          onChanged();
        } else {
          surfaceListBuilder_.addMessage(index, value);
        }
        return this;
      }
      public Builder addSurfaceList(
          ResPosSurface.Builder builderForValue) {
        if (surfaceListBuilder_ == null) {
          ensureSurfaceListIsMutable();
          surfaceList_.add(builderForValue.build());
          onChanged();
        } else {
          surfaceListBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      public Builder addSurfaceList(
          int index, ResPosSurface.Builder builderForValue) {
        if (surfaceListBuilder_ == null) {
          ensureSurfaceListIsMutable();
          surfaceList_.add(index, builderForValue.build());
          onChanged();
        } else {
          surfaceListBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * Appends every element of values in iteration order.
       */
      public Builder addAllSurfaceList(
          Iterable<? extends ResPosSurface> values) {
        if (surfaceListBuilder_ == null) {
          ensureSurfaceListIsMutable();
          AbstractMessageLite.Builder.addAll(
              values, surfaceList_);
          onChanged();
        } else {
          surfaceListBuilder_.addAllMessages(values);
        }
        return this;
      }
      /**
       * Clearing in list mode goes back to the shared empty list rather than emptying an owned
       * one.
       */
      public Builder clearSurfaceList() {
        if (surfaceListBuilder_ == null) {
          surfaceList_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000001);
          onChanged();
        } else {
          surfaceListBuilder_.clear();
        }
        return this;
      }
      /**
       * Out-of-range indices throw IndexOutOfBoundsException from the underlying list.
       */
      public Builder removeSurfaceList(int index) {
        if (surfaceListBuilder_ == null) {
          ensureSurfaceListIsMutable();
          surfaceList_.remove(index);
          onChanged();
        } else {
          surfaceListBuilder_.remove(index);
        }
        return this;
      }
      /**
       * Switches this builder to field-builder mode for good and returns a live builder for that
       * element; edits through it show up in later builds.
       */
      public ResPosSurface.Builder getSurfaceListBuilder(
          int index) {
        return getSurfaceListFieldBuilder().getBuilder(index);
      }
      public ResPosSurfaceOrBuilder getSurfaceListOrBuilder(
          int index) {
        if (surfaceListBuilder_ == null) {
          return surfaceList_.get(index);  } else {
          return surfaceListBuilder_.getMessageOrBuilder(index);
        }
      }
      public List<? extends ResPosSurfaceOrBuilder>
           getSurfaceListOrBuilderList() {
        if (surfaceListBuilder_ != null) {
          return surfaceListBuilder_.getMessageOrBuilderList();
        } else {
          return Collections.unmodifiableList(surfaceList_);
        }
      }
      /**
       * Appends a default-valued element and returns its builder, which is filled in place.
       */
      public ResPosSurface.Builder addSurfaceListBuilder() {
        return getSurfaceListFieldBuilder().addBuilder(
            ResPosSurface.getDefaultInstance());
      }
      public ResPosSurface.Builder addSurfaceListBuilder(
          int index) {
        return getSurfaceListFieldBuilder().addBuilder(
            index, ResPosSurface.getDefaultInstance());
      }
      public List<ResPosSurface.Builder>
           getSurfaceListBuilderList() {
        return getSurfaceListFieldBuilder().getBuilderList();
      }
      /**
       * Hands the current list and its ownership bit to the new RepeatedFieldBuilderV3, together
       * with the parent for change notices and the clean state, then nulls surfaceList_ so only
       * the field builder holds the data.
       */
      private RepeatedFieldBuilderV3<
          ResPosSurface, ResPosSurface.Builder, ResPosSurfaceOrBuilder>
          getSurfaceListFieldBuilder() {
        if (surfaceListBuilder_ == null) {
          surfaceListBuilder_ = new RepeatedFieldBuilderV3<
              ResPosSurface, ResPosSurface.Builder, ResPosSurfaceOrBuilder>(
                  surfaceList_,
                  ((bitField0_ & 0x00000001) == 0x00000001),
                  getParentForChildren(),
                  isClean());
          surfaceList_ = null;
        }
        return surfaceListBuilder_;
      }
      /**
       * Unknown fields are ignored for this type too; the argument is discarded.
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
     * Default response with an empty list; identity checks against it skip needless merges.
     */
    private static final GetResPosRsp DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new GetResPosRsp();
    }

    public static GetResPosRsp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Parses by running the private stream constructor, which also builds each nested surface
     * record through ResPosSurface.parser().
     */
    private static final Parser<GetResPosRsp>
        PARSER = new AbstractParser<GetResPosRsp>() {
      @Override
      public GetResPosRsp parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new GetResPosRsp(input, extensionRegistry);
      }
    };

    public static Parser<GetResPosRsp> parser() {
      return PARSER;
    }

    @Override
    public Parser<GetResPosRsp> getParserForType() {
      return PARSER;
    }

    @Override
    public GetResPosRsp getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

}
