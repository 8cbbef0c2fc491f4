/*
 * Defines three immutable wire-format message types, each with a read-only view interface, a
 * mutable Builder, a private parsing constructor reached through a static PARSER, and
 * serialization through writeTo and getSerializedSize. Data arrives either through the parseFrom
 * methods, which feed the stream constructor, or through a Builder whose buildPartial copies its
 * fields into a new message. A static initializer at the end builds the file descriptor from
 * embedded serialized data and binds each message's descriptor and reflective field-accessor table
 * by position; getDescriptor and internalGetFieldAccessorTable read them afterwards. String fields
 * are stored as either String or UTF-8 ByteString and converted lazily, caching whichever form was
 * last asked for. Fields at zero, false or empty are not written, and unknown input fields are
 * skipped rather than kept.
 */
package bellenor;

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
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

/**
 * Holds the bellenor messages QZUserInfo, PersonDetailInfo and SeekConditions, along with the file
 * descriptor they are described by. It has no instances.
 */
public final class QzUserComm {

  private QzUserComm() {
  }

  /**
   * Forwards to the ExtensionRegistryLite overload; the explicit cast selects that overload, since
   * without it the call would resolve to this same method and recurse.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }

  /**
   * Has an empty body, so registering adds nothing to the registry; callers may still invoke it
   * uniformly with other message files.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Read-only view implemented by both QZUserInfo and its Builder, so code that only reads fields
   * can accept either the finished message or a builder still being filled.
   */
  public interface QZUserInfoOrBuilder extends
      com.google.protobuf.MessageOrBuilder {

    
    long getUID();

    
    long getGender();

    
    /**
     * Each string field has two readers: this one returns decoded text, while the Bytes variant
     * below returns the raw UTF-8 form that serialization uses.
     */
    String getBirthDate();
    
    ByteString
        getBirthDateBytes();

    
    String getIconUrl();
    
    ByteString
        getIconUrlBytes();

    
    String getNickName();
    
    ByteString
        getNickNameBytes();

    
    String getCity();
    
    ByteString
        getCityBytes();

    
    String getProvince();
    
    ByteString
        getProvinceBytes();

    
    int getHeight();

    
    boolean getVerified();

    
    boolean getMakeMatcher();

    
    int getMakeMatcherLevel();

    
    boolean getVerifiedPerson();

    
    long getProperty();

    
    long getMasterId();

    
    String getSelfIntro();
    
    ByteString
        getSelfIntroBytes();
  }
  
  /**
   * Immutable message with fifteen scalar fields numbered 1 to 15; a value is obtained by parsing
   * or through Builder.build, and once built, only the cached String/ByteString form of its string
   * fields and the memoized size and hash ever change.
   */
  public  static final class QZUserInfo extends
      GeneratedMessageV3 implements
      QZUserInfoOrBuilder {
  private static final long serialVersionUID = 0L;
    
    /**
     * Used only by Builder.buildPartial, which assigns every field right after this call; the
     * builder is passed on so the base class can take its own state from it.
     */
    private QZUserInfo(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
    /**
     * Sets every field to its zero value; DEFAULT_INSTANCE is built this way, and the parsing
     * constructor calls it first so fields missing from the input stay at zero or empty.
     */
    private QZUserInfo() {
      uID_ = 0L;
      gender_ = 0L;
      birthDate_ = "";
      iconUrl_ = "";
      nickName_ = "";
      city_ = "";
      province_ = "";
      height_ = 0;
      verified_ = false;
      makeMatcher_ = false;
      makeMatcherLevel_ = 0;
      verifiedPerson_ = false;
      property_ = 0L;
      masterId_ = 0L;
      selfIntro_ = "";
    }

    /**
     * Returns the shared empty set on every call: the parsing constructor skips unrecognised tags
     * instead of storing them, so there are no unknown fields to report.
     */
    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return UnknownFieldSet.getDefaultInstance();
    }
    /**
     * Reads the input one tag at a time until readTag returns 0 or a skip ends the message; each
     * tag is the field number shifted left three bits OR'd with the wire type, which is how the
     * case labels below map to fields.
     */
    private QZUserInfo(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Establishing defaults before the loop matters because the wire format omits zero values; a
      // message with only field 2 present leaves uID_ at 0 and every string at "".
      this();
      try {
        boolean done = false;
        while (!done) {
          // A return of 0 marks the end of the input or of the current length limit; 0 can never
          // be a valid tag because field number 0 is not allowed.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Tags for field numbers this message does not know are skipped; skipField returns
            // false only on an end-group tag, which ends this message's loop as well.
            default: {
              if (!input.skipField(tag)) {
                done = true;
              }
              break;
            }
            // Tag 8 is field 1 with wire type 0 (varint): 1 shifted left 3 is 8. If the same field
            // appears twice in the input, the later value overwrites the earlier one.
            case 8: {

              uID_ = input.readUInt64();
              break;
            }
            // Tag 16 is field 2, varint; the value is read as unsigned 64-bit into a Java long, so
            // values above Long.MAX_VALUE appear negative here.
            case 16: {

              gender_ = input.readUInt64();
              break;
            }
            // Tag 26 is field 3 (24) plus wire type 2 (length-delimited); readStringRequireUtf8
            // throws InvalidProtocolBufferException when the bytes are not valid UTF-8, which
            // aborts the parse.
            case 26: {
              String s = input.readStringRequireUtf8();

              birthDate_ = s;
              break;
            }
            case 34: {
              String s = input.readStringRequireUtf8();

              iconUrl_ = s;
              break;
            }
            case 42: {
              String s = input.readStringRequireUtf8();

              nickName_ = s;
              break;
            }
            case 50: {
              String s = input.readStringRequireUtf8();

              city_ = s;
              break;
            }
            case 58: {
              String s = input.readStringRequireUtf8();

              province_ = s;
              break;
            }
            // Tag 64 is field 8 with varint type; readInt32 keeps the low 32 bits of the varint,
            // so a negative height arrives as a sign-extended ten-byte varint and is read back
            // correctly.
            case 64: {

              height_ = input.readInt32();
              break;
            }
            // Tags 72, 80 and 96 are the boolean fields 9, 10 and 12; readBool treats any non-zero
            // varint as true.
            case 72: {

              verified_ = input.readBool();
              break;
            }
            case 80: {

              makeMatcher_ = input.readBool();
              break;
            }
            case 88: {

              makeMatcherLevel_ = input.readInt32();
              break;
            }
            case 96: {

              verifiedPerson_ = input.readBool();
              break;
            }
            // Tag 104 is field 13; unlike the unsigned fields it is read as signed int64, though
            // both decode the same 64 bits into a Java long.
            case 104: {

              property_ = input.readInt64();
              break;
            }
            // Tag 112 is field 14 (14 times 8), read unsigned like UID and gender.
            case 112: {

              masterId_ = input.readUInt64();
              break;
            }
            // Tag 122 is field 15 times 8, plus 2 for the length-delimited wire type: 120 + 2.
            case 122: {
              String s = input.readStringRequireUtf8();

              selfIntro_ = s;
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaching this half-filled message lets a caller such as Builder.mergeFrom recover the
        // fields decoded before the error.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        // Any other I/O failure is wrapped so the constructor only ever throws
        // InvalidProtocolBufferException, which is what the PARSER signature allows.
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // Runs in finally so the base-class extension state is frozen whether parsing finished or
        // failed.
        makeExtensionsImmutable();
      }
    }
    /**
     * Returns the descriptor the outer class's static initializer took from index 0 of the file
     * descriptor's message types.
     */
    public static final Descriptors.Descriptor
    getDescriptor() {
      return QzUserComm.internal_static_bellenor_QZUserInfo_descriptor;
    }

    /**
     * The shared accessor table is completed with this class and its Builder on first use; later
     * calls return the same table, which reflective get/set and the base equals rely on.
     */
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
      return QzUserComm.internal_static_bellenor_QZUserInfo_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              QZUserInfo.class, Builder.class);
    }

    /**
     * Each field-number constant is the value shifted into the tag; for UID, 1 times 8 plus varint
     * type 0 gives the case label 8 in the parser.
     */
    public static final int UID_FIELD_NUMBER = 1;
    private long uID_;
    
    public long getUID() {
      return uID_;
    }

    public static final int GENDER_FIELD_NUMBER = 2;
    private long gender_;
    
    public long getGender() {
      return gender_;
    }

    public static final int BIRTHDATE_FIELD_NUMBER = 3;
    /**
     * Holds either a String or a ByteString; the getters below swap in the requested form and
     * write it back, so the field changes after construction and is volatile to publish the cached
     * value to other threads.
     */
    private volatile Object birthDate_;
    
    /**
     * Returns the stored String directly; otherwise decodes the ByteString as UTF-8 and stores the
     * String back, so repeated calls decode only once.
     */
    public String getBirthDate() {
      Object ref = birthDate_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        birthDate_ = s;
        return s;
      }
    }
    
    /**
     * The reverse conversion: encodes a stored String to UTF-8 and caches the ByteString. writeTo
     * and getSerializedSize call this, so after serialization the field holds bytes until
     * getBirthDate is called again.
     */
    public ByteString
        getBirthDateBytes() {
      Object ref = birthDate_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        birthDate_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int ICONURL_FIELD_NUMBER = 4;
    private volatile Object iconUrl_;
    
    /**
     * Same lazy String/ByteString caching as birthDate_, applied to field 4.
     */
    public String getIconUrl() {
      Object ref = iconUrl_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        iconUrl_ = s;
        return s;
      }
    }
    
    /**
     * Caches the UTF-8 form of field 4; an empty result is how writeTo decides to omit the field.
     */
    public ByteString
        getIconUrlBytes() {
      Object ref = iconUrl_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        iconUrl_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int NICKNAME_FIELD_NUMBER = 5;
    private volatile Object nickName_;
    
    /**
     * Same caching scheme for field 5; the parser always stores a String here, so the ByteString
     * branch only runs after getNickNameBytes has converted it.
     */
    public String getNickName() {
      Object ref = nickName_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        nickName_ = s;
        return s;
      }
    }
    
    public ByteString
        getNickNameBytes() {
      Object ref = nickName_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        nickName_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int CITY_FIELD_NUMBER = 6;
    private volatile Object city_;
    
    /**
     * Field 6 follows the same String/ByteString caching as the other text fields.
     */
    public String getCity() {
      Object ref = city_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        city_ = s;
        return s;
      }
    }
    
    public ByteString
        getCityBytes() {
      Object ref = city_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        city_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int PROVINCE_FIELD_NUMBER = 7;
    private volatile Object province_;
    
    /**
     * Field 7 follows the same caching; once both forms have been requested, each call to one
     * getter converts again and replaces the other form.
     */
    public String getProvince() {
      Object ref = province_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        province_ = s;
        return s;
      }
    }
    
    public ByteString
        getProvinceBytes() {
      Object ref = province_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        province_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int HEIGHT_FIELD_NUMBER = 8;
    private int height_;
    
    public int getHeight() {
      return height_;
    }

    public static final int VERIFIED_FIELD_NUMBER = 9;
    private boolean verified_;
    
    public boolean getVerified() {
      return verified_;
    }

    public static final int MAKEMATCHER_FIELD_NUMBER = 10;
    private boolean makeMatcher_;
    
    public boolean getMakeMatcher() {
      return makeMatcher_;
    }

    public static final int MAKEMATCHERLEVEL_FIELD_NUMBER = 11;
    private int makeMatcherLevel_;
    
    public int getMakeMatcherLevel() {
      return makeMatcherLevel_;
    }

    public static final int VERIFIEDPERSON_FIELD_NUMBER = 12;
    private boolean verifiedPerson_;
    
    public boolean getVerifiedPerson() {
      return verifiedPerson_;
    }

    public static final int PROPERTY_FIELD_NUMBER = 13;
    private long property_;
    
    public long getProperty() {
      return property_;
    }

    public static final int MASTERID_FIELD_NUMBER = 14;
    private long masterId_;
    
    public long getMasterId() {
      return masterId_;
    }

    public static final int SELFINTRO_FIELD_NUMBER = 15;
    private volatile Object selfIntro_;
    
    /**
     * Field 15, the last text field, uses the same caching as the others.
     */
    public String getSelfIntro() {
      Object ref = selfIntro_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        selfIntro_ = s;
        return s;
      }
    }
    
    public ByteString
        getSelfIntroBytes() {
      Object ref = selfIntro_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        selfIntro_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Tri-state cache: -1 means not yet checked, 1 true, 0 false. No field is tested in
     * isInitialized, so the first call stores 1 and every call returns true.
     */
    private byte memoizedIsInitialized = -1;
    
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    
    /**
     * Writes fields in ascending field-number order and skips any field at zero, false or empty;
     * the default instance therefore writes no bytes at all.
     */
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // For uID_ = 300, the output is tag byte 0x08 followed by the varint 0xAC 0x02 (the low
      // seven bits 44 with the continuation bit set, then 2).
      if (uID_ != 0L) {
        output.writeUInt64(1, uID_);
      }
      if (gender_ != 0L) {
        output.writeUInt64(2, gender_);
      }
      // Tested through the byte form because emptiness is defined on the encoded bytes; the call
      // also caches the ByteString, so writeString below is handed bytes instead of re-encoding
      // the String.
      if (!getBirthDateBytes().isEmpty()) {
        com.google.protobuf.GeneratedMessageV3.writeString(output, 3, birthDate_);
      }
      if (!getIconUrlBytes().isEmpty()) {
        com.google.protobuf.GeneratedMessageV3.writeString(output, 4, iconUrl_);
      }
      if (!getNickNameBytes().isEmpty()) {
        com.google.protobuf.GeneratedMessageV3.writeString(output, 5, nickName_);
      }
      if (!getCityBytes().isEmpty()) {
        com.google.protobuf.GeneratedMessageV3.writeString(output, 6, city_);
      }
      if (!getProvinceBytes().isEmpty()) {
        com.google.protobuf.GeneratedMessageV3.writeString(output, 7, province_);
      }
      // A negative int32 is sign-extended to 64 bits on the wire, so height -1 costs one tag byte
      // plus ten varint bytes.
      if (height_ != 0) {
        output.writeInt32(8, height_);
      }
      // Booleans are written only when true; false and absent look the same to a reader.
      if (verified_ != false) {
        output.writeBool(9, verified_);
      }
      if (makeMatcher_ != false) {
        output.writeBool(10, makeMatcher_);
      }
      if (makeMatcherLevel_ != 0) {
        output.writeInt32(11, makeMatcherLevel_);
      }
      if (verifiedPerson_ != false) {
        output.writeBool(12, verifiedPerson_);
      }
      // Written as signed int64, matching how the parser reads tag 104.
      if (property_ != 0L) {
        output.writeInt64(13, property_);
      }
      if (masterId_ != 0L) {
        output.writeUInt64(14, masterId_);
      }
      if (!getSelfIntroBytes().isEmpty()) {
        com.google.protobuf.GeneratedMessageV3.writeString(output, 15, selfIntro_);
      }
    }

    /**
     * Memoized in memoizedSize, where -1 means not computed; the message is immutable, so the
     * cached value stays correct. Example: uID_ 300 and birthDate "abc" give 1+2 for the tag and
     * varint plus 1+1+3 for tag, length and text, 8 bytes.
     */
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (uID_ != 0L) {
        size += CodedOutputStream
          .computeUInt64Size(1, uID_);
      }
      if (gender_ != 0L) {
        size += CodedOutputStream
          .computeUInt64Size(2, gender_);
      }
      // Each string field counts tag, length varint and UTF-8 bytes; the emptiness check mirrors
      // writeTo so the computed size equals what writeTo produces.
      if (!getBirthDateBytes().isEmpty()) {
        size += com.google.protobuf.GeneratedMessageV3.computeStringSize(3, birthDate_);
      }
      if (!getIconUrlBytes().isEmpty()) {
        size += com.google.protobuf.GeneratedMessageV3.computeStringSize(4, iconUrl_);
      }
      if (!getNickNameBytes().isEmpty()) {
        size += com.google.protobuf.GeneratedMessageV3.computeStringSize(5, nickName_);
      }
      if (!getCityBytes().isEmpty()) {
        size += com.google.protobuf.GeneratedMessageV3.computeStringSize(6, city_);
      }
      if (!getProvinceBytes().isEmpty()) {
        size += com.google.protobuf.GeneratedMessageV3.computeStringSize(7, province_);
      }
      if (height_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(8, height_);
      }
      if (verified_ != false) {
        size += CodedOutputStream
          .computeBoolSize(9, verified_);
      }
      if (makeMatcher_ != false) {
        size += CodedOutputStream
          .computeBoolSize(10, makeMatcher_);
      }
      if (makeMatcherLevel_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(11, makeMatcherLevel_);
      }
      if (verifiedPerson_ != false) {
        size += CodedOutputStream
          .computeBoolSize(12, verifiedPerson_);
      }
      if (property_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(13, property_);
      }
      if (masterId_ != 0L) {
        size += CodedOutputStream
          .computeUInt64Size(14, masterId_);
      }
      if (!getSelfIntroBytes().isEmpty()) {
        size += com.google.protobuf.GeneratedMessageV3.computeStringSize(15, selfIntro_);
      }
      memoizedSize = size;
      return size;
    }

    /**
     * Compares field by field through the getters, so strings are compared as decoded text and a
     * message holding ByteString form equals one holding String form with the same content.
     */
    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      // Objects of another type are handed to the base equals, which compares through reflection
      // over descriptors.
      if (!(obj instanceof QZUserInfo)) {
        return super.equals(obj);
      }
      QZUserInfo other = (QZUserInfo) obj;

      boolean result = true;
      result = result && (getUID()
          == other.getUID());
      result = result && (getGender()
          == other.getGender());
      result = result && getBirthDate()
          .equals(other.getBirthDate());
      result = result && getIconUrl()
          .equals(other.getIconUrl());
      result = result && getNickName()
          .equals(other.getNickName());
      result = result && getCity()
          .equals(other.getCity());
      result = result && getProvince()
          .equals(other.getProvince());
      result = result && (getHeight()
          == other.getHeight());
      result = result && (getVerified()
          == other.getVerified());
      result = result && (getMakeMatcher()
          == other.getMakeMatcher());
      result = result && (getMakeMatcherLevel()
          == other.getMakeMatcherLevel());
      result = result && (getVerifiedPerson()
          == other.getVerifiedPerson());
      result = result && (getProperty()
          == other.getProperty());
      result = result && (getMasterId()
          == other.getMasterId());
      result = result && getSelfIntro()
          .equals(other.getSelfIntro());
      return result;
    }

    /**
     * Mixes the descriptor hash and then, per field, the field number (times 37) and value hash
     * (times 53) into a running int; the result is cached in memoizedHashCode, where 0 means not
     * yet computed, so a hash of exactly 0 is recomputed on every call.
     */
    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + getDescriptorForType().hashCode();
      hash = (37 * hash) + UID_FIELD_NUMBER;
      // Internal.hashLong folds the 64-bit value into an int by XOR of its high and low halves,
      // the same way Long.hashCode does.
      hash = (53 * hash) + Internal.hashLong(
          getUID());
      hash = (37 * hash) + GENDER_FIELD_NUMBER;
      hash = (53 * hash) + Internal.hashLong(
          getGender());
      hash = (37 * hash) + BIRTHDATE_FIELD_NUMBER;
      hash = (53 * hash) + getBirthDate().hashCode();
      hash = (37 * hash) + ICONURL_FIELD_NUMBER;
      hash = (53 * hash) + getIconUrl().hashCode();
      hash = (37 * hash) + NICKNAME_FIELD_NUMBER;
      hash = (53 * hash) + getNickName().hashCode();
      hash = (37 * hash) + CITY_FIELD_NUMBER;
      hash = (53 * hash) + getCity().hashCode();
      hash = (37 * hash) + PROVINCE_FIELD_NUMBER;
      hash = (53 * hash) + getProvince().hashCode();
      hash = (37 * hash) + HEIGHT_FIELD_NUMBER;
      hash = (53 * hash) + getHeight();
      hash = (37 * hash) + VERIFIED_FIELD_NUMBER;
      // Internal.hashBoolean maps true and false to two fixed ints so booleans enter the mix like
      // the other fields.
      hash = (53 * hash) + Internal.hashBoolean(
          getVerified());
      hash = (37 * hash) + MAKEMATCHER_FIELD_NUMBER;
      hash = (53 * hash) + Internal.hashBoolean(
          getMakeMatcher());
      hash = (37 * hash) + MAKEMATCHERLEVEL_FIELD_NUMBER;
      hash = (53 * hash) + getMakeMatcherLevel();
      hash = (37 * hash) + VERIFIEDPERSON_FIELD_NUMBER;
      hash = (53 * hash) + Internal.hashBoolean(
          getVerifiedPerson());
      hash = (37 * hash) + PROPERTY_FIELD_NUMBER;
      hash = (53 * hash) + Internal.hashLong(
          getProperty());
      hash = (37 * hash) + MASTERID_FIELD_NUMBER;
      hash = (53 * hash) + Internal.hashLong(
          getMasterId());
      hash = (37 * hash) + SELFINTRO_FIELD_NUMBER;
      hash = (53 * hash) + getSelfIntro().hashCode();
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * Every parseFrom overload delegates to PARSER; the ByteString and byte-array forms throw
     * InvalidProtocolBufferException on malformed data and return a complete message otherwise.
     */
    public static QZUserInfo parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static QZUserInfo parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static QZUserInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static QZUserInfo parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * The stream forms go through parseWithIOException, which rethrows an underlying IOException
     * as itself instead of wrapped in InvalidProtocolBufferException.
     */
    public static QZUserInfo parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static QZUserInfo parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can share
     * one stream; at a clean end of stream it returns null instead of a message.
     */
    public static QZUserInfo parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static QZUserInfo parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * For a CodedInputStream the caller controls limits and position; parsing stops at its end or
     * current limit.
     */
    public static QZUserInfo parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static QZUserInfo parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Instance form used by reflective and generic code; it returns a fresh empty builder, not one
     * holding this message's values.
     */
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Starts from the default instance, which toBuilder turns into an empty Builder without
     * merging.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Copies only the prototype's non-zero, non-empty fields, which here yields the same values
     * since the new builder starts empty.
     */
    public static Builder newBuilder(QZUserInfo prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    /**
     * The default instance has nothing worth copying, so it gets a plain new Builder; any other
     * message is merged field by field into one.
     */
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Used when this message is nested in another builder; the parent is passed to the base class
     * so that changes here reach it through onChanged.
     */
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Mutable counterpart of QZUserInfo holding its own plain copies of the fifteen fields; set
     * methods change them, build or buildPartial copies them into a new message, and the builder
     * can keep being used afterwards.
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        QZUserInfoOrBuilder {
      public static final Descriptors.Descriptor
      getDescriptor() {
        return QzUserComm.internal_static_bellenor_QZUserInfo_descriptor;
      }

      protected FieldAccessorTable
      internalGetFieldAccessorTable() {
        return QzUserComm.internal_static_bellenor_QZUserInfo_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                QZUserInfo.class, Builder.class);
      }

      // Construct using QzUserComm.QZUserInfo.newBuilder()
      private Builder() {
        // The call has no effect on this message type because it declares no nested message fields
        // to prepare.
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessageV3
                .alwaysUseFieldBuilders) {
        }
      }
      /**
       * Resets base-class state first and then every field to the same zero values the no-arg
       * message constructor uses, so a cleared builder builds a message equal to the default
       * instance.
       */
      public Builder clear() {
        super.clear();
        uID_ = 0L;

        gender_ = 0L;

        birthDate_ = "";

        iconUrl_ = "";

        nickName_ = "";

        city_ = "";

        province_ = "";

        height_ = 0;

        verified_ = false;

        makeMatcher_ = false;

        makeMatcherLevel_ = 0;

        verifiedPerson_ = false;

        property_ = 0L;

        masterId_ = 0L;

        selfIntro_ = "";

        return this;
      }

      public Descriptors.Descriptor
      getDescriptorForType() {
        return QzUserComm.internal_static_bellenor_QZUserInfo_descriptor;
      }

      /**
       * Reflective code uses this to learn the message type the builder produces.
       */
      public QZUserInfo getDefaultInstanceForType() {
        return QZUserInfo.getDefaultInstance();
      }

      /**
       * The initialization check cannot fail for this type because isInitialized returns true, so
       * build and buildPartial give the same result here.
       */
      public QZUserInfo build() {
        QZUserInfo result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies field references directly, so the String or ByteString objects are shared between
       * builder and message; both types are immutable, so later builder changes do not reach the
       * built message.
       */
      public QZUserInfo buildPartial() {
        QZUserInfo result = new QZUserInfo(this);
        result.uID_ = uID_;
        result.gender_ = gender_;
        result.birthDate_ = birthDate_;
        result.iconUrl_ = iconUrl_;
        result.nickName_ = nickName_;
        result.city_ = city_;
        result.province_ = province_;
        result.height_ = height_;
        result.verified_ = verified_;
        result.makeMatcher_ = makeMatcher_;
        result.makeMatcherLevel_ = makeMatcherLevel_;
        result.verifiedPerson_ = verifiedPerson_;
        result.property_ = property_;
        result.masterId_ = masterId_;
        result.selfIntro_ = selfIntro_;
        // onBuilt tells the base class a message was produced from this builder's current state.
        onBuilt();
        return result;
      }

      /**
       * Returns a builder with the same field values via the base clone, narrowed to this Builder
       * type.
       */
      public Builder clone() {
        return (Builder) super.clone();
      }
      /**
       * These reflective overrides delegate to the base class, which uses the field accessor
       * table, and only narrow the return type so calls can be chained.
       */
      public Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return (Builder) super.setField(field, value);
      }
      public Builder clearField(
          Descriptors.FieldDescriptor field) {
        return (Builder) super.clearField(field);
      }
      public Builder clearOneof(
          Descriptors.OneofDescriptor oneof) {
        return (Builder) super.clearOneof(oneof);
      }
      public Builder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index, Object value) {
        return (Builder) super.setRepeatedField(field, index, value);
      }
      public Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return (Builder) super.addRepeatedField(field, value);
      }
      /**
       * A QZUserInfo takes the typed fast path below; any other Message goes through the base
       * class's descriptor-driven merge.
       */
      public Builder mergeFrom(Message other) {
        if (other instanceof QZUserInfo) {
          return mergeFrom((QZUserInfo)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Copies only fields of other that differ from zero, false or empty, so a merge can set
       * values but never reset one. Example: this builder has height 170 and other has height 0,
       * and height stays 170.
       */
      public Builder mergeFrom(QZUserInfo other) {
        // Merging the default instance would change nothing, so it returns before touching any
        // field or calling onChanged.
        if (other == QZUserInfo.getDefaultInstance()) return this;
        if (other.getUID() != 0L) {
          setUID(other.getUID());
        }
        if (other.getGender() != 0L) {
          setGender(other.getGender());
        }
        if (!other.getBirthDate().isEmpty()) {
          // Copies the raw stored Object so no UTF-8 conversion happens; isEmpty above already
          // decoded other's value if it was bytes.
          birthDate_ = other.birthDate_;
          onChanged();
        }
        if (!other.getIconUrl().isEmpty()) {
          iconUrl_ = other.iconUrl_;
          onChanged();
        }
        if (!other.getNickName().isEmpty()) {
          nickName_ = other.nickName_;
          onChanged();
        }
        if (!other.getCity().isEmpty()) {
          city_ = other.city_;
          onChanged();
        }
        if (!other.getProvince().isEmpty()) {
          province_ = other.province_;
          onChanged();
        }
        if (other.getHeight() != 0) {
          setHeight(other.getHeight());
        }
        if (other.getVerified() != false) {
          setVerified(other.getVerified());
        }
        if (other.getMakeMatcher() != false) {
          setMakeMatcher(other.getMakeMatcher());
        }
        if (other.getMakeMatcherLevel() != 0) {
          setMakeMatcherLevel(other.getMakeMatcherLevel());
        }
        if (other.getVerifiedPerson() != false) {
          setVerifiedPerson(other.getVerifiedPerson());
        }
        if (other.getProperty() != 0L) {
          setProperty(other.getProperty());
        }
        if (other.getMasterId() != 0L) {
          setMasterId(other.getMasterId());
        }
        if (!other.getSelfIntro().isEmpty()) {
          selfIntro_ = other.selfIntro_;
          onChanged();
        }
        // Called once more at the end even if no field was copied, so listeners see a change
        // notification for every non-default merge.
        onChanged();
        return this;
      }

      /**
       * The builder's check is a constant true, matching the message, so build never throws for a
       * missing field.
       */
      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses one whole message from the stream and merges it in; on failure the finally block
       * still merges the partial message attached to the exception, so fields decoded before the
       * error are kept before it is rethrown.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        QZUserInfo parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (QZUserInfo) e.getUnfinishedMessage();
          // unwrapIOException gives back the original IOException when the parse error was caused
          // by one, otherwise the InvalidProtocolBufferException itself.
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      /**
       * Builder fields start at Java defaults, which match the message's zero values.
       */
      private long uID_ ;
      
      public long getUID() {
        return uID_;
      }
      
      /**
       * Accepts any long, including negatives that the wire format stores as large unsigned
       * values; every setter calls onChanged so a parent builder learns of the change.
       */
      public Builder setUID(long value) {
        
        uID_ = value;
        onChanged();
        return this;
      }
      
      /**
       * Restores the zero value, which writeTo then omits entirely.
       */
      public Builder clearUID() {
        
        uID_ = 0L;
        onChanged();
        return this;
      }

      private long gender_ ;
      
      public long getGender() {
        return gender_;
      }
      
      public Builder setGender(long value) {
        
        gender_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearGender() {
        
        gender_ = 0L;
        onChanged();
        return this;
      }

      /**
       * Like the message field, holds either String or ByteString, starting as "", but is not
       * volatile.
       */
      private Object birthDate_ = "";
      
      /**
       * Checks the condition in the opposite order to the message getter with the same effect: a
       * ByteString is decoded once and replaced by its String.
       */
      public String getBirthDate() {
        Object ref = birthDate_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          birthDate_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      
      public ByteString
          getBirthDateBytes() {
        Object ref = birthDate_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          birthDate_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      
      /**
       * Null is rejected with NullPointerException; "" is accepted and means the field will not be
       * written.
       */
      public Builder setBirthDate(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        birthDate_ = value;
        onChanged();
        return this;
      }
      
      /**
       * Takes the default instance's value, which is "", instead of a literal, so clearing always
       * matches the default message.
       */
      public Builder clearBirthDate() {
        
        birthDate_ = getDefaultInstance().getBirthDate();
        onChanged();
        return this;
      }
      
      /**
       * checkByteStringIsUtf8 throws IllegalArgumentException for bytes that are not valid UTF-8,
       * so a later getBirthDate cannot meet undecodable data.
       */
      public Builder setBirthDateBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        birthDate_ = value;
        onChanged();
        return this;
      }

      private Object iconUrl_ = "";
      
      public String getIconUrl() {
        Object ref = iconUrl_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          iconUrl_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      
      public ByteString
          getIconUrlBytes() {
        Object ref = iconUrl_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          iconUrl_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      
      /**
       * Same null check and UTF-8 rules as setBirthDate, applied to field 4; the Bytes form below
       * validates before storing.
       */
      public Builder setIconUrl(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        iconUrl_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearIconUrl() {
        
        iconUrl_ = getDefaultInstance().getIconUrl();
        onChanged();
        return this;
      }
      
      public Builder setIconUrlBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        iconUrl_ = value;
        onChanged();
        return this;
      }

      private Object nickName_ = "";
      
      public String getNickName() {
        Object ref = nickName_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          nickName_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      
      public ByteString
          getNickNameBytes() {
        Object ref = nickName_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          nickName_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      
      /**
       * Field 5 setter; the String is stored as given and encoded only when serialization or
       * getNickNameBytes asks for bytes.
       */
      public Builder setNickName(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        nickName_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearNickName() {
        
        nickName_ = getDefaultInstance().getNickName();
        onChanged();
        return this;
      }
      
      public Builder setNickNameBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        nickName_ = value;
        onChanged();
        return this;
      }

      private Object city_ = "";
      
      public String getCity() {
        Object ref = city_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          city_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      
      public ByteString
          getCityBytes() {
        Object ref = city_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          city_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      
      /**
       * Field 6 setter with the same null rejection.
       */
      public Builder setCity(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        city_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearCity() {
        
        city_ = getDefaultInstance().getCity();
        onChanged();
        return this;
      }
      
      public Builder setCityBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        city_ = value;
        onChanged();
        return this;
      }

      private Object province_ = "";
      
      public String getProvince() {
        Object ref = province_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          province_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      
      public ByteString
          getProvinceBytes() {
        Object ref = province_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          province_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      
      /**
       * Field 7 setter; passing "" has the same effect on the wire as clearProvince.
       */
      public Builder setProvince(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        province_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearProvince() {
        
        province_ = getDefaultInstance().getProvince();
        onChanged();
        return this;
      }
      
      public Builder setProvinceBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        province_ = value;
        onChanged();
        return this;
      }

      private int height_ ;
      
      public int getHeight() {
        return height_;
      }
      
      /**
       * Any int is stored; no range is checked, so a negative height is kept and written as a
       * ten-byte varint.
       */
      public Builder setHeight(int value) {
        
        height_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearHeight() {
        
        height_ = 0;
        onChanged();
        return this;
      }

      private boolean verified_ ;
      
      public boolean getVerified() {
        return verified_;
      }
      
      /**
       * Setting false is indistinguishable from clearing once the message is serialized, since
       * false is not written.
       */
      public Builder setVerified(boolean value) {
        
        verified_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearVerified() {
        
        verified_ = false;
        onChanged();
        return this;
      }

      private boolean makeMatcher_ ;
      
      public boolean getMakeMatcher() {
        return makeMatcher_;
      }
      
      public Builder setMakeMatcher(boolean value) {
        
        makeMatcher_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearMakeMatcher() {
        
        makeMatcher_ = false;
        onChanged();
        return this;
      }

      private int makeMatcherLevel_ ;
      
      public int getMakeMatcherLevel() {
        return makeMatcherLevel_;
      }
      
      /**
       * No bound is enforced on this level value; any int is stored and written if non-zero.
       */
      public Builder setMakeMatcherLevel(int value) {
        
        makeMatcherLevel_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearMakeMatcherLevel() {
        
        makeMatcherLevel_ = 0;
        onChanged();
        return this;
      }

      private boolean verifiedPerson_ ;
      
      public boolean getVerifiedPerson() {
        return verifiedPerson_;
      }
      
      public Builder setVerifiedPerson(boolean value) {
        
        verifiedPerson_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearVerifiedPerson() {
        
        verifiedPerson_ = false;
        onChanged();
        return this;
      }

      private long property_ ;
      
      public long getProperty() {
        return property_;
      }
      
      /**
       * Stored as a signed long and written as int64, so negative values round-trip unchanged.
       */
      public Builder setProperty(long value) {
        
        property_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearProperty() {
        
        property_ = 0L;
        onChanged();
        return this;
      }

      private long masterId_ ;
      
      public long getMasterId() {
        return masterId_;
      }
      
      public Builder setMasterId(long value) {
        
        masterId_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearMasterId() {
        
        masterId_ = 0L;
        onChanged();
        return this;
      }

      private Object selfIntro_ = "";
      
      public String getSelfIntro() {
        Object ref = selfIntro_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          selfIntro_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      
      public ByteString
          getSelfIntroBytes() {
        Object ref = selfIntro_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          selfIntro_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      
      /**
       * Field 15 setter, the last text field, with the same null check as the others.
       */
      public Builder setSelfIntro(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        selfIntro_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearSelfIntro() {
        
        selfIntro_ = getDefaultInstance().getSelfIntro();
        onChanged();
        return this;
      }
      
      /**
       * Validated as UTF-8 before storing, like every Bytes setter on this builder.
       */
      public Builder setSelfIntroBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        selfIntro_ = value;
        onChanged();
        return this;
      }
      /**
       * Ignores the given set and returns this, so unknown fields passed to this builder are
       * dropped; the message's getUnknownFields likewise returns the empty set.
       */
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return this;
      }

      /**
       * Also discards its argument, so a reflective merge from another message type carries over
       * only known fields.
       */
      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return this;
      }

    }

    
    /**
     * The all-zero message shared by every caller; mergeFrom compares against it by identity to
     * skip work, toBuilder uses it to skip merging, and the clear methods for strings read its ""
     * values.
     */
    private static final QZUserInfo DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new QZUserInfo();
    }

    public static QZUserInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * The parser's only own method builds a message through the stream constructor; the
     * AbstractParser base supplies the parseFrom and parseDelimitedFrom variants, which also check
     * that the result is initialized.
     */
    private static final Parser<QZUserInfo>
        PARSER = new AbstractParser<QZUserInfo>() {
      public QZUserInfo parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
          return new QZUserInfo(input, extensionRegistry);
      }
    };

    /**
     * Gives callers the parser without an instance, the same object getParserForType returns.
     */
    public static Parser<QZUserInfo> parser() {
      return PARSER;
    }

    @Override
    public Parser<QZUserInfo> getParserForType() {
      return PARSER;
    }

    public QZUserInfo getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Read-only view shared by PersonDetailInfo and its Builder; four ints and five text fields.
   */
  public interface PersonDetailInfoOrBuilder extends
      com.google.protobuf.MessageOrBuilder {

    
    long getUID();

    
    int getHeight();

    
    int getWeight();

    
    String getIncome();
    
    ByteString
        getIncomeBytes();

    
    String getJob();
    
    ByteString
        getJobBytes();

    
    int getMarriage();

    
    String getHomeCity();
    
    ByteString
        getHomeCityBytes();

    
    String getHomeProvince();
    
    ByteString
        getHomeProvinceBytes();

    
    String getHouseSituation();
    
    ByteString
        getHouseSituationBytes();
  }
  
  /**
   * Immutable message with nine fields numbered 1 to 9, following the same parse, cache and
   * serialize pattern as QZUserInfo.
   */
  public  static final class PersonDetailInfo extends
      GeneratedMessageV3 implements
      PersonDetailInfoOrBuilder {
  private static final long serialVersionUID = 0L;
    
    private PersonDetailInfo(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
    /**
     * Zero values for all nine fields; the parser and DEFAULT_INSTANCE both start here.
     */
    private PersonDetailInfo() {
      uID_ = 0L;
      height_ = 0;
      weight_ = 0;
      income_ = "";
      job_ = "";
      marriage_ = 0;
      homeCity_ = "";
      homeProvince_ = "";
      houseSituation_ = "";
    }

    /**
     * Always the empty set, since the parser below skips unrecognised tags.
     */
    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return UnknownFieldSet.getDefaultInstance();
    }
    /**
     * Reads tags until 0 or a group end; unknown field numbers are skipped and a repeated field
     * number keeps its last value.
     */
    private PersonDetailInfo(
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

              uID_ = input.readUInt64();
              break;
            }
            case 16: {

              height_ = input.readInt32();
              break;
            }
            // Tag 24 is field 3, varint: 3 times 8 plus 0.
            case 24: {

              weight_ = input.readInt32();
              break;
            }
            // Tag 34 is field 4 as length-delimited: 32 plus wire type 2; invalid UTF-8 here
            // aborts the whole parse.
            case 34: {
              String s = input.readStringRequireUtf8();

              income_ = s;
              break;
            }
            case 42: {
              String s = input.readStringRequireUtf8();

              job_ = s;
              break;
            }
            // Tag 48 is field 6 as varint (6 times 8); the int is stored as read, with no range
            // check.
            case 48: {

              marriage_ = input.readInt32();
              break;
            }
            case 58: {
              String s = input.readStringRequireUtf8();

              homeCity_ = s;
              break;
            }
            // Tag 66 is field 8 (64) plus 2 for length-delimited.
            case 66: {
              String s = input.readStringRequireUtf8();

              homeProvince_ = s;
              break;
            }
            // Tag 74 is field 9 (72) plus 2, the highest tag this message knows.
            case 74: {
              String s = input.readStringRequireUtf8();

              houseSituation_ = s;
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // The partial message carries fields read before the error so Builder.mergeFrom can keep
        // them.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // Runs on success and failure alike.
        makeExtensionsImmutable();
      }
    }
    /**
     * Descriptor taken from index 1 of the file's message types in the static initializer.
     */
    public static final Descriptors.Descriptor
    getDescriptor() {
      return QzUserComm.internal_static_bellenor_PersonDetailInfo_descriptor;
    }

    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
      return QzUserComm.internal_static_bellenor_PersonDetailInfo_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              PersonDetailInfo.class, Builder.class);
    }

    public static final int UID_FIELD_NUMBER = 1;
    private long uID_;
    
    public long getUID() {
      return uID_;
    }

    public static final int HEIGHT_FIELD_NUMBER = 2;
    private int height_;
    
    public int getHeight() {
      return height_;
    }

    public static final int WEIGHT_FIELD_NUMBER = 3;
    private int weight_;
    
    public int getWeight() {
      return weight_;
    }

    public static final int INCOME_FIELD_NUMBER = 4;
    /**
     * Holds String or ByteString and caches whichever form a getter last produced; volatile
     * because that write-back happens on a shared immutable message.
     */
    private volatile Object income_;
    
    /**
     * Decodes a ByteString once and stores the String, so later calls return it directly.
     */
    public String getIncome() {
      Object ref = income_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        income_ = s;
        return s;
      }
    }
    
    /**
     * Encodes and caches UTF-8 bytes; writeTo calls this for its emptiness test, leaving bytes
     * stored afterwards.
     */
    public ByteString
        getIncomeBytes() {
      Object ref = income_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        income_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int JOB_FIELD_NUMBER = 5;
    private volatile Object job_;
    
    public String getJob() {
      Object ref = job_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        job_ = s;
        return s;
      }
    }
    
    public ByteString
        getJobBytes() {
      Object ref = job_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        job_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int MARRIAGE_FIELD_NUMBER = 6;
    private int marriage_;
    
    public int getMarriage() {
      return marriage_;
    }

    public static final int HOMECITY_FIELD_NUMBER = 7;
    /**
     * Same lazy caching for field 7.
     */
    private volatile Object homeCity_;
    
    public String getHomeCity() {
      Object ref = homeCity_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        homeCity_ = s;
        return s;
      }
    }
    
    public ByteString
        getHomeCityBytes() {
      Object ref = homeCity_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        homeCity_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int HOMEPROVINCE_FIELD_NUMBER = 8;
    private volatile Object homeProvince_;
    
    public String getHomeProvince() {
      Object ref = homeProvince_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        homeProvince_ = s;
        return s;
      }
    }
    
    public ByteString
        getHomeProvinceBytes() {
      Object ref = homeProvince_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        homeProvince_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int HOUSESITUATION_FIELD_NUMBER = 9;
    /**
     * Same lazy caching for field 9.
     */
    private volatile Object houseSituation_;
    
    public String getHouseSituation() {
      Object ref = houseSituation_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        houseSituation_ = s;
        return s;
      }
    }
    
    public ByteString
        getHouseSituationBytes() {
      Object ref = houseSituation_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        houseSituation_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * -1 until first checked; with no required checks the first call stores 1 and every call
     * returns true.
     */
    private byte memoizedIsInitialized = -1;
    
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    
    /**
     * Writes present fields in field-number order; zeros and empty strings are omitted, so two
     * messages equal by equals produce the same bytes.
     */
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (uID_ != 0L) {
        output.writeUInt64(1, uID_);
      }
      if (height_ != 0) {
        output.writeInt32(2, height_);
      }
      if (weight_ != 0) {
        output.writeInt32(3, weight_);
      }
      // Emptiness is tested on the encoded bytes, which also caches them for writeString to use.
      if (!getIncomeBytes().isEmpty()) {
        com.google.protobuf.GeneratedMessageV3.writeString(output, 4, income_);
      }
      if (!getJobBytes().isEmpty()) {
        com.google.protobuf.GeneratedMessageV3.writeString(output, 5, job_);
      }
      if (marriage_ != 0) {
        output.writeInt32(6, marriage_);
      }
      if (!getHomeCityBytes().isEmpty()) {
        com.google.protobuf.GeneratedMessageV3.writeString(output, 7, homeCity_);
      }
      if (!getHomeProvinceBytes().isEmpty()) {
        com.google.protobuf.GeneratedMessageV3.writeString(output, 8, homeProvince_);
      }
      if (!getHouseSituationBytes().isEmpty()) {
        com.google.protobuf.GeneratedMessageV3.writeString(output, 9, houseSituation_);
      }
    }

    /**
     * Cached in memoizedSize after the first call. Example: height 175 needs tag 1 plus a two-byte
     * varint (175 is over 127), and weight 60 needs 1 plus 1, so the size is 5.
     */
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (uID_ != 0L) {
        size += CodedOutputStream
          .computeUInt64Size(1, uID_);
      }
      if (height_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(2, height_);
      }
      if (weight_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(3, weight_);
      }
      if (!getIncomeBytes().isEmpty()) {
        size += com.google.protobuf.GeneratedMessageV3.computeStringSize(4, income_);
      }
      if (!getJobBytes().isEmpty()) {
        size += com.google.protobuf.GeneratedMessageV3.computeStringSize(5, job_);
      }
      if (marriage_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(6, marriage_);
      }
      if (!getHomeCityBytes().isEmpty()) {
        size += com.google.protobuf.GeneratedMessageV3.computeStringSize(7, homeCity_);
      }
      if (!getHomeProvinceBytes().isEmpty()) {
        size += com.google.protobuf.GeneratedMessageV3.computeStringSize(8, homeProvince_);
      }
      if (!getHouseSituationBytes().isEmpty()) {
        size += com.google.protobuf.GeneratedMessageV3.computeStringSize(9, houseSituation_);
      }
      memoizedSize = size;
      return size;
    }

    /**
     * Field-by-field comparison through getters; text fields compare by decoded content regardless
     * of stored form.
     */
    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof PersonDetailInfo)) {
        return super.equals(obj);
      }
      PersonDetailInfo other = (PersonDetailInfo) obj;

      boolean result = true;
      result = result && (getUID()
          == other.getUID());
      result = result && (getHeight()
          == other.getHeight());
      result = result && (getWeight()
          == other.getWeight());
      result = result && getIncome()
          .equals(other.getIncome());
      result = result && getJob()
          .equals(other.getJob());
      result = result && (getMarriage()
          == other.getMarriage());
      result = result && getHomeCity()
          .equals(other.getHomeCity());
      result = result && getHomeProvince()
          .equals(other.getHomeProvince());
      result = result && getHouseSituation()
          .equals(other.getHouseSituation());
      return result;
    }

    /**
     * Same mixing scheme as QZUserInfo over nine fields, cached in memoizedHashCode with 0 meaning
     * not computed.
     */
    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + getDescriptorForType().hashCode();
      hash = (37 * hash) + UID_FIELD_NUMBER;
      hash = (53 * hash) + Internal.hashLong(
          getUID());
      hash = (37 * hash) + HEIGHT_FIELD_NUMBER;
      hash = (53 * hash) + getHeight();
      hash = (37 * hash) + WEIGHT_FIELD_NUMBER;
      hash = (53 * hash) + getWeight();
      hash = (37 * hash) + INCOME_FIELD_NUMBER;
      hash = (53 * hash) + getIncome().hashCode();
      hash = (37 * hash) + JOB_FIELD_NUMBER;
      hash = (53 * hash) + getJob().hashCode();
      hash = (37 * hash) + MARRIAGE_FIELD_NUMBER;
      hash = (53 * hash) + getMarriage();
      hash = (37 * hash) + HOMECITY_FIELD_NUMBER;
      hash = (53 * hash) + getHomeCity().hashCode();
      hash = (37 * hash) + HOMEPROVINCE_FIELD_NUMBER;
      hash = (53 * hash) + getHomeProvince().hashCode();
      hash = (37 * hash) + HOUSESITUATION_FIELD_NUMBER;
      hash = (53 * hash) + getHouseSituation().hashCode();
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * Delegates to PARSER; throws InvalidProtocolBufferException for malformed or non-UTF-8 input.
     */
    public static PersonDetailInfo parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static PersonDetailInfo parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static PersonDetailInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static PersonDetailInfo parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static PersonDetailInfo parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static PersonDetailInfo parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads a varint length and then that many bytes; returns null at a clean end of stream.
     */
    public static PersonDetailInfo parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static PersonDetailInfo parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static PersonDetailInfo parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static PersonDetailInfo parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Copies the prototype's non-default fields into a new empty builder.
     */
    public static Builder newBuilder(PersonDetailInfo prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    /**
     * The default instance gets a plain Builder; others are merged in.
     */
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
     * Mutable counterpart holding its own copies of the nine fields until build copies them into a
     * message.
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        PersonDetailInfoOrBuilder {
      public static final Descriptors.Descriptor
      getDescriptor() {
        return QzUserComm.internal_static_bellenor_PersonDetailInfo_descriptor;
      }

      protected FieldAccessorTable
      internalGetFieldAccessorTable() {
        return QzUserComm.internal_static_bellenor_PersonDetailInfo_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                PersonDetailInfo.class, Builder.class);
      }

      // Construct using QzUserComm.PersonDetailInfo.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessageV3
                .alwaysUseFieldBuilders) {
        }
      }
      /**
       * Resets to the same zero values as the message's no-arg constructor.
       */
      public Builder clear() {
        super.clear();
        uID_ = 0L;

        height_ = 0;

        weight_ = 0;

        income_ = "";

        job_ = "";

        marriage_ = 0;

        homeCity_ = "";

        homeProvince_ = "";

        houseSituation_ = "";

        return this;
      }

      public Descriptors.Descriptor
      getDescriptorForType() {
        return QzUserComm.internal_static_bellenor_PersonDetailInfo_descriptor;
      }

      public PersonDetailInfo getDefaultInstanceForType() {
        return PersonDetailInfo.getDefaultInstance();
      }

      /**
       * The check cannot throw here because isInitialized is constant true.
       */
      public PersonDetailInfo build() {
        PersonDetailInfo result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies each field reference into the new message; the shared String or ByteString objects
       * are immutable.
       */
      public PersonDetailInfo buildPartial() {
        PersonDetailInfo result = new PersonDetailInfo(this);
        result.uID_ = uID_;
        result.height_ = height_;
        result.weight_ = weight_;
        result.income_ = income_;
        result.job_ = job_;
        result.marriage_ = marriage_;
        result.homeCity_ = homeCity_;
        result.homeProvince_ = homeProvince_;
        result.houseSituation_ = houseSituation_;
        onBuilt();
        return result;
      }

      public Builder clone() {
        return (Builder) super.clone();
      }
      public Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return (Builder) super.setField(field, value);
      }
      public Builder clearField(
          Descriptors.FieldDescriptor field) {
        return (Builder) super.clearField(field);
      }
      public Builder clearOneof(
          Descriptors.OneofDescriptor oneof) {
        return (Builder) super.clearOneof(oneof);
      }
      public Builder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index, Object value) {
        return (Builder) super.setRepeatedField(field, index, value);
      }
      public Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return (Builder) super.addRepeatedField(field, value);
      }
      /**
       * Same-type messages take the typed merge; others use the base class's reflective merge.
       */
      public Builder mergeFrom(Message other) {
        if (other instanceof PersonDetailInfo) {
          return mergeFrom((PersonDetailInfo)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Only non-zero and non-empty fields of other are copied; a zero marriage value in other
       * leaves this builder's value in place.
       */
      public Builder mergeFrom(PersonDetailInfo other) {
        // The default instance has nothing to copy, so the method returns without calling
        // onChanged.
        if (other == PersonDetailInfo.getDefaultInstance()) return this;
        if (other.getUID() != 0L) {
          setUID(other.getUID());
        }
        if (other.getHeight() != 0) {
          setHeight(other.getHeight());
        }
        if (other.getWeight() != 0) {
          setWeight(other.getWeight());
        }
        if (!other.getIncome().isEmpty()) {
          income_ = other.income_;
          onChanged();
        }
        if (!other.getJob().isEmpty()) {
          job_ = other.job_;
          onChanged();
        }
        if (other.getMarriage() != 0) {
          setMarriage(other.getMarriage());
        }
        if (!other.getHomeCity().isEmpty()) {
          homeCity_ = other.homeCity_;
          onChanged();
        }
        if (!other.getHomeProvince().isEmpty()) {
          homeProvince_ = other.homeProvince_;
          onChanged();
        }
        if (!other.getHouseSituation().isEmpty()) {
          houseSituation_ = other.houseSituation_;
          onChanged();
        }
        onChanged();
        return this;
      }

      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses and merges; on error, merges whatever was decoded before rethrowing.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        PersonDetailInfo parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (PersonDetailInfo) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      private long uID_ ;
      
      public long getUID() {
        return uID_;
      }
      
      public Builder setUID(long value) {
        
        uID_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearUID() {
        
        uID_ = 0L;
        onChanged();
        return this;
      }

      private int height_ ;
      
      public int getHeight() {
        return height_;
      }
      
      /**
       * Any int accepted; negatives are written as ten-byte varints.
       */
      public Builder setHeight(int value) {
        
        height_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearHeight() {
        
        height_ = 0;
        onChanged();
        return this;
      }

      private int weight_ ;
      
      public int getWeight() {
        return weight_;
      }
      
      public Builder setWeight(int value) {
        
        weight_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearWeight() {
        
        weight_ = 0;
        onChanged();
        return this;
      }

      private Object income_ = "";
      
      public String getIncome() {
        Object ref = income_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          income_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      
      public ByteString
          getIncomeBytes() {
        Object ref = income_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          income_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      
      /**
       * Rejects null; "" is accepted and leaves the field off the wire.
       */
      public Builder setIncome(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        income_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearIncome() {
        
        income_ = getDefaultInstance().getIncome();
        onChanged();
        return this;
      }
      
      /**
       * Validates UTF-8 before storing, throwing IllegalArgumentException otherwise.
       */
      public Builder setIncomeBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        income_ = value;
        onChanged();
        return this;
      }

      private Object job_ = "";
      
      public String getJob() {
        Object ref = job_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          job_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      
      public ByteString
          getJobBytes() {
        Object ref = job_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          job_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      
      public Builder setJob(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        job_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearJob() {
        
        job_ = getDefaultInstance().getJob();
        onChanged();
        return this;
      }
      
      public Builder setJobBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        job_ = value;
        onChanged();
        return this;
      }

      private int marriage_ ;
      
      public int getMarriage() {
        return marriage_;
      }
      
      /**
       * Stored as given; no set of allowed values is checked.
       */
      public Builder setMarriage(int value) {
        
        marriage_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearMarriage() {
        
        marriage_ = 0;
        onChanged();
        return this;
      }

      private Object homeCity_ = "";
      
      public String getHomeCity() {
        Object ref = homeCity_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          homeCity_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      
      public ByteString
          getHomeCityBytes() {
        Object ref = homeCity_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          homeCity_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      
      /**
       * Same null rule as the other text setters.
       */
      public Builder setHomeCity(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        homeCity_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearHomeCity() {
        
        homeCity_ = getDefaultInstance().getHomeCity();
        onChanged();
        return this;
      }
      
      public Builder setHomeCityBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        homeCity_ = value;
        onChanged();
        return this;
      }

      private Object homeProvince_ = "";
      
      public String getHomeProvince() {
        Object ref = homeProvince_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          homeProvince_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      
      public ByteString
          getHomeProvinceBytes() {
        Object ref = homeProvince_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          homeProvince_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      
      public Builder setHomeProvince(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        homeProvince_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearHomeProvince() {
        
        homeProvince_ = getDefaultInstance().getHomeProvince();
        onChanged();
        return this;
      }
      
      public Builder setHomeProvinceBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        homeProvince_ = value;
        onChanged();
        return this;
      }

      private Object houseSituation_ = "";
      
      public String getHouseSituation() {
        Object ref = houseSituation_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          houseSituation_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      
      public ByteString
          getHouseSituationBytes() {
        Object ref = houseSituation_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          houseSituation_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      
      /**
       * Field 9 setter; stored as given and encoded only when bytes are requested.
       */
      public Builder setHouseSituation(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        houseSituation_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearHouseSituation() {
        
        houseSituation_ = getDefaultInstance().getHouseSituation();
        onChanged();
        return this;
      }
      
      public Builder setHouseSituationBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        houseSituation_ = value;
        onChanged();
        return this;
      }
      /**
       * Discards the given unknown fields and returns this builder unchanged.
       */
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return this;
      }

      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return this;
      }

    }

    
    /**
     * Shared all-zero instance used as the identity sentinel in mergeFrom and toBuilder.
     */
    private static final PersonDetailInfo DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new PersonDetailInfo();
    }

    public static PersonDetailInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Builds through the stream constructor; the AbstractParser base supplies the remaining parse
     * methods.
     */
    private static final Parser<PersonDetailInfo>
        PARSER = new AbstractParser<PersonDetailInfo>() {
      public PersonDetailInfo parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
          return new PersonDetailInfo(input, extensionRegistry);
      }
    };

    public static Parser<PersonDetailInfo> parser() {
      return PARSER;
    }

    @Override
    public Parser<PersonDetailInfo> getParserForType() {
      return PARSER;
    }

    public PersonDetailInfo getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Read-only view shared by SeekConditions and its Builder: an id, four int bounds, one more int
   * and two text fields.
   */
  public interface SeekConditionsOrBuilder extends
      com.google.protobuf.MessageOrBuilder {

    
    long getUID();

    
    int getAgeMin();

    
    int getAgeMax();

    
    String getWorkCity();
    
    ByteString
        getWorkCityBytes();

    
    String getWorkProvince();
    
    ByteString
        getWorkProvinceBytes();

    
    int getHeightMin();

    
    int getHeightMax();

    
    int getIncomeExp();
  }
  
  /**
   * Immutable message with eight fields numbered 1 to 8, using the same pattern as the other two
   * types.
   */
  public  static final class SeekConditions extends
      GeneratedMessageV3 implements
      SeekConditionsOrBuilder {
  private static final long serialVersionUID = 0L;
    
    private SeekConditions(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
    /**
     * All eight fields start at zero or "", which is also what an empty input parses to.
     */
    private SeekConditions() {
      uID_ = 0L;
      ageMin_ = 0;
      ageMax_ = 0;
      workCity_ = "";
      workProvince_ = "";
      heightMin_ = 0;
      heightMax_ = 0;
      incomeExp_ = 0;
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return UnknownFieldSet.getDefaultInstance();
    }
    /**
     * Tag-driven loop as in the other parsers; an empty input returns tag 0 at once and yields a
     * message equal to the default instance.
     */
    private SeekConditions(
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

              uID_ = input.readUInt64();
              break;
            }
            case 16: {

              ageMin_ = input.readInt32();
              break;
            }
            case 24: {

              ageMax_ = input.readInt32();
              break;
            }
            case 34: {
              String s = input.readStringRequireUtf8();

              workCity_ = s;
              break;
            }
            case 42: {
              String s = input.readStringRequireUtf8();

              workProvince_ = s;
              break;
            }
            // Tags 48, 56 and 64 are fields 6, 7 and 8 as varints: 6, 7 and 8 times 8.
            case 48: {

              heightMin_ = input.readInt32();
              break;
            }
            case 56: {

              heightMax_ = input.readInt32();
              break;
            }
            case 64: {

              incomeExp_ = input.readInt32();
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Partial results travel with the exception for Builder.mergeFrom.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        makeExtensionsImmutable();
      }
    }
    /**
     * Descriptor from index 2 of the file's message types.
     */
    public static final Descriptors.Descriptor
    getDescriptor() {
      return QzUserComm.internal_static_bellenor_SeekConditions_descriptor;
    }

    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
      return QzUserComm.internal_static_bellenor_SeekConditions_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              SeekConditions.class, Builder.class);
    }

    public static final int UID_FIELD_NUMBER = 1;
    private long uID_;
    
    public long getUID() {
      return uID_;
    }

    public static final int AGEMIN_FIELD_NUMBER = 2;
    /**
     * No code here relates ageMin_ to ageMax_; either may be larger, and both are kept as parsed
     * or set.
     */
    private int ageMin_;
    
    public int getAgeMin() {
      return ageMin_;
    }

    public static final int AGEMAX_FIELD_NUMBER = 3;
    private int ageMax_;
    
    public int getAgeMax() {
      return ageMax_;
    }

    public static final int WORKCITY_FIELD_NUMBER = 4;
    /**
     * Holds String or ByteString with the same lazy caching as the other messages' text fields.
     */
    private volatile Object workCity_;
    
    public String getWorkCity() {
      Object ref = workCity_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        workCity_ = s;
        return s;
      }
    }
    
    public ByteString
        getWorkCityBytes() {
      Object ref = workCity_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        workCity_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int WORKPROVINCE_FIELD_NUMBER = 5;
    private volatile Object workProvince_;
    
    public String getWorkProvince() {
      Object ref = workProvince_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        workProvince_ = s;
        return s;
      }
    }
    
    public ByteString
        getWorkProvinceBytes() {
      Object ref = workProvince_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        workProvince_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int HEIGHTMIN_FIELD_NUMBER = 6;
    private int heightMin_;
    
    public int getHeightMin() {
      return heightMin_;
    }

    public static final int HEIGHTMAX_FIELD_NUMBER = 7;
    private int heightMax_;
    
    public int getHeightMax() {
      return heightMax_;
    }

    public static final int INCOMEEXP_FIELD_NUMBER = 8;
    private int incomeExp_;
    
    public int getIncomeExp() {
      return incomeExp_;
    }

    private byte memoizedIsInitialized = -1;
    
    /**
     * First call stores 1; no field is checked, so the result is true.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    
    /**
     * Fields in number order, omitting zeros; a bound of 0 is therefore indistinguishable from no
     * bound once serialized.
     */
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (uID_ != 0L) {
        output.writeUInt64(1, uID_);
      }
      if (ageMin_ != 0) {
        output.writeInt32(2, ageMin_);
      }
      if (ageMax_ != 0) {
        output.writeInt32(3, ageMax_);
      }
      if (!getWorkCityBytes().isEmpty()) {
        com.google.protobuf.GeneratedMessageV3.writeString(output, 4, workCity_);
      }
      if (!getWorkProvinceBytes().isEmpty()) {
        com.google.protobuf.GeneratedMessageV3.writeString(output, 5, workProvince_);
      }
      if (heightMin_ != 0) {
        output.writeInt32(6, heightMin_);
      }
      if (heightMax_ != 0) {
        output.writeInt32(7, heightMax_);
      }
      if (incomeExp_ != 0) {
        output.writeInt32(8, incomeExp_);
      }
    }

    /**
     * Memoized after the first call. Example: ageMin 20 and ageMax 30 each cost one tag byte and
     * one varint byte, and with every other field unset the size is 4.
     */
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (uID_ != 0L) {
        size += CodedOutputStream
          .computeUInt64Size(1, uID_);
      }
      if (ageMin_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(2, ageMin_);
      }
      if (ageMax_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(3, ageMax_);
      }
      if (!getWorkCityBytes().isEmpty()) {
        size += com.google.protobuf.GeneratedMessageV3.computeStringSize(4, workCity_);
      }
      if (!getWorkProvinceBytes().isEmpty()) {
        size += com.google.protobuf.GeneratedMessageV3.computeStringSize(5, workProvince_);
      }
      if (heightMin_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(6, heightMin_);
      }
      if (heightMax_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(7, heightMax_);
      }
      if (incomeExp_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(8, incomeExp_);
      }
      memoizedSize = size;
      return size;
    }

    /**
     * Compares all eight fields; text fields by decoded content.
     */
    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof SeekConditions)) {
        return super.equals(obj);
      }
      SeekConditions other = (SeekConditions) obj;

      boolean result = true;
      result = result && (getUID()
          == other.getUID());
      result = result && (getAgeMin()
          == other.getAgeMin());
      result = result && (getAgeMax()
          == other.getAgeMax());
      result = result && getWorkCity()
          .equals(other.getWorkCity());
      result = result && getWorkProvince()
          .equals(other.getWorkProvince());
      result = result && (getHeightMin()
          == other.getHeightMin());
      result = result && (getHeightMax()
          == other.getHeightMax());
      result = result && (getIncomeExp()
          == other.getIncomeExp());
      return result;
    }

    /**
     * Same running-hash scheme as the other messages, over eight fields.
     */
    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + getDescriptorForType().hashCode();
      hash = (37 * hash) + UID_FIELD_NUMBER;
      hash = (53 * hash) + Internal.hashLong(
          getUID());
      hash = (37 * hash) + AGEMIN_FIELD_NUMBER;
      hash = (53 * hash) + getAgeMin();
      hash = (37 * hash) + AGEMAX_FIELD_NUMBER;
      hash = (53 * hash) + getAgeMax();
      hash = (37 * hash) + WORKCITY_FIELD_NUMBER;
      hash = (53 * hash) + getWorkCity().hashCode();
      hash = (37 * hash) + WORKPROVINCE_FIELD_NUMBER;
      hash = (53 * hash) + getWorkProvince().hashCode();
      hash = (37 * hash) + HEIGHTMIN_FIELD_NUMBER;
      hash = (53 * hash) + getHeightMin();
      hash = (37 * hash) + HEIGHTMAX_FIELD_NUMBER;
      hash = (53 * hash) + getHeightMax();
      hash = (37 * hash) + INCOMEEXP_FIELD_NUMBER;
      hash = (53 * hash) + getIncomeExp();
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * Delegates to PARSER; malformed input throws InvalidProtocolBufferException.
     */
    public static SeekConditions parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static SeekConditions parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static SeekConditions parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static SeekConditions parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static SeekConditions parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static SeekConditions parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Length-prefixed read; null at a clean end of stream.
     */
    public static SeekConditions parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static SeekConditions parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static SeekConditions parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static SeekConditions parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(SeekConditions prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    /**
     * Default instance gets a plain Builder; others are merged in.
     */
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
     * Mutable counterpart of SeekConditions; fields are plain copies until buildPartial copies
     * them out.
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        SeekConditionsOrBuilder {
      public static final Descriptors.Descriptor
      getDescriptor() {
        return QzUserComm.internal_static_bellenor_SeekConditions_descriptor;
      }

      protected FieldAccessorTable
      internalGetFieldAccessorTable() {
        return QzUserComm.internal_static_bellenor_SeekConditions_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                SeekConditions.class, Builder.class);
      }

      // Construct using QzUserComm.SeekConditions.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessageV3
                .alwaysUseFieldBuilders) {
        }
      }
      /**
       * Resets to the zero values of the message's no-arg constructor.
       */
      public Builder clear() {
        super.clear();
        uID_ = 0L;

        ageMin_ = 0;

        ageMax_ = 0;

        workCity_ = "";

        workProvince_ = "";

        heightMin_ = 0;

        heightMax_ = 0;

        incomeExp_ = 0;

        return this;
      }

      public Descriptors.Descriptor
      getDescriptorForType() {
        return QzUserComm.internal_static_bellenor_SeekConditions_descriptor;
      }

      public SeekConditions getDefaultInstanceForType() {
        return SeekConditions.getDefaultInstance();
      }

      public SeekConditions build() {
        SeekConditions result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies each field into a new message; text values are shared immutable objects.
       */
      public SeekConditions buildPartial() {
        SeekConditions result = new SeekConditions(this);
        result.uID_ = uID_;
        result.ageMin_ = ageMin_;
        result.ageMax_ = ageMax_;
        result.workCity_ = workCity_;
        result.workProvince_ = workProvince_;
        result.heightMin_ = heightMin_;
        result.heightMax_ = heightMax_;
        result.incomeExp_ = incomeExp_;
        onBuilt();
        return result;
      }

      public Builder clone() {
        return (Builder) super.clone();
      }
      public Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return (Builder) super.setField(field, value);
      }
      public Builder clearField(
          Descriptors.FieldDescriptor field) {
        return (Builder) super.clearField(field);
      }
      public Builder clearOneof(
          Descriptors.OneofDescriptor oneof) {
        return (Builder) super.clearOneof(oneof);
      }
      public Builder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index, Object value) {
        return (Builder) super.setRepeatedField(field, index, value);
      }
      public Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return (Builder) super.addRepeatedField(field, value);
      }
      public Builder mergeFrom(Message other) {
        if (other instanceof SeekConditions) {
          return mergeFrom((SeekConditions)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Copies only non-zero and non-empty fields, so merging cannot set a bound back to 0;
       * clearHeightMin and the other clear methods do that.
       */
      public Builder mergeFrom(SeekConditions other) {
        if (other == SeekConditions.getDefaultInstance()) return this;
        if (other.getUID() != 0L) {
          setUID(other.getUID());
        }
        if (other.getAgeMin() != 0) {
          setAgeMin(other.getAgeMin());
        }
        if (other.getAgeMax() != 0) {
          setAgeMax(other.getAgeMax());
        }
        if (!other.getWorkCity().isEmpty()) {
          workCity_ = other.workCity_;
          onChanged();
        }
        if (!other.getWorkProvince().isEmpty()) {
          workProvince_ = other.workProvince_;
          onChanged();
        }
        if (other.getHeightMin() != 0) {
          setHeightMin(other.getHeightMin());
        }
        if (other.getHeightMax() != 0) {
          setHeightMax(other.getHeightMax());
        }
        if (other.getIncomeExp() != 0) {
          setIncomeExp(other.getIncomeExp());
        }
        onChanged();
        return this;
      }

      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses one message and merges it; on failure merges the partial result before rethrowing.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        SeekConditions parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (SeekConditions) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      private long uID_ ;
      
      public long getUID() {
        return uID_;
      }
      
      public Builder setUID(long value) {
        
        uID_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearUID() {
        
        uID_ = 0L;
        onChanged();
        return this;
      }

      private int ageMin_ ;
      
      public int getAgeMin() {
        return ageMin_;
      }
      
      /**
       * No check against ageMax_ happens here or in build; any int is stored.
       */
      public Builder setAgeMin(int value) {
        
        ageMin_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearAgeMin() {
        
        ageMin_ = 0;
        onChanged();
        return this;
      }

      private int ageMax_ ;
      
      public int getAgeMax() {
        return ageMax_;
      }
      
      public Builder setAgeMax(int value) {
        
        ageMax_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearAgeMax() {
        
        ageMax_ = 0;
        onChanged();
        return this;
      }

      private Object workCity_ = "";
      
      public String getWorkCity() {
        Object ref = workCity_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          workCity_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      
      public ByteString
          getWorkCityBytes() {
        Object ref = workCity_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          workCity_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      
      /**
       * Null is rejected with NullPointerException; "" leaves the field unwritten.
       */
      public Builder setWorkCity(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        workCity_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearWorkCity() {
        
        workCity_ = getDefaultInstance().getWorkCity();
        onChanged();
        return this;
      }
      
      /**
       * UTF-8 is checked before storing, throwing IllegalArgumentException for invalid bytes.
       */
      public Builder setWorkCityBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        workCity_ = value;
        onChanged();
        return this;
      }

      private Object workProvince_ = "";
      
      public String getWorkProvince() {
        Object ref = workProvince_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          workProvince_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      
      public ByteString
          getWorkProvinceBytes() {
        Object ref = workProvince_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          workProvince_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      
      public Builder setWorkProvince(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        workProvince_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearWorkProvince() {
        
        workProvince_ = getDefaultInstance().getWorkProvince();
        onChanged();
        return this;
      }
      
      public Builder setWorkProvinceBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        workProvince_ = value;
        onChanged();
        return this;
      }

      private int heightMin_ ;
      
      public int getHeightMin() {
        return heightMin_;
      }
      
      /**
       * Any int accepted; the pair of height bounds is stored independently.
       */
      public Builder setHeightMin(int value) {
        
        heightMin_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearHeightMin() {
        
        heightMin_ = 0;
        onChanged();
        return this;
      }

      private int heightMax_ ;
      
      public int getHeightMax() {
        return heightMax_;
      }
      
      public Builder setHeightMax(int value) {
        
        heightMax_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearHeightMax() {
        
        heightMax_ = 0;
        onChanged();
        return this;
      }

      private int incomeExp_ ;
      
      public int getIncomeExp() {
        return incomeExp_;
      }
      
      /**
       * Stored as given and written as int32 when non-zero.
       */
      public Builder setIncomeExp(int value) {
        
        incomeExp_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearIncomeExp() {
        
        incomeExp_ = 0;
        onChanged();
        return this;
      }
      /**
       * Discards its argument and returns this, so this builder keeps no unknown fields.
       */
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return this;
      }

      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return this;
      }

    }

    
    /**
     * Shared all-zero instance, compared by identity in mergeFrom and toBuilder and read by the
     * text clear methods.
     */
    private static final SeekConditions DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new SeekConditions();
    }

    public static SeekConditions getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Builds through the stream constructor; the base parser adds the other entry points.
     */
    private static final Parser<SeekConditions>
        PARSER = new AbstractParser<SeekConditions>() {
      public SeekConditions parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
          return new SeekConditions(input, extensionRegistry);
      }
    };

    public static Parser<SeekConditions> parser() {
      return PARSER;
    }

    @Override
    public Parser<SeekConditions> getParserForType() {
      return PARSER;
    }

    public SeekConditions getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Descriptor and accessor table per message type, each assigned once in the static block below
   * and read by that type's getDescriptor and internalGetFieldAccessorTable.
   */
  private static final Descriptors.Descriptor
    internal_static_bellenor_QZUserInfo_descriptor;
  private static final 
    GeneratedMessageV3.FieldAccessorTable internal_static_bellenor_QZUserInfo_fieldAccessorTable;
  private static final Descriptors.Descriptor
    internal_static_bellenor_PersonDetailInfo_descriptor;
  private static final 
    GeneratedMessageV3.FieldAccessorTable internal_static_bellenor_PersonDetailInfo_fieldAccessorTable;
  private static final Descriptors.Descriptor
    internal_static_bellenor_SeekConditions_descriptor;
  private static final 
    GeneratedMessageV3.FieldAccessorTable internal_static_bellenor_SeekConditions_fieldAccessorTable;

  /**
   * Returns the file descriptor set by the assigner callback during static initialization.
   */
  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Not final because it is assigned from inside the assigner's callback, not directly by the
   * static block.
   */
  private static  Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized file descriptor split into adjacent string literals and concatenated at compile
    // time; the parsing and writing methods above do not consult it, so its field numbers and
    // types have to stay in step with their case labels and write calls by hand.
    String[] descriptorData = {
      "\n\022qz_user_comm.proto\022\005xplan\"\237\002\n\nQZUserIn" +
      "fo\022\013\n\003UID\030\001 \001(\004\022\016\n\006Gender\030\002 \001(\004\022\021\n\tBirth" +
      "Date\030\003 \001(\t\022\017\n\007IconUrl\030\004 \001(\t\022\020\n\010NickName" +
      "\030\005 \001(\t\022\014\n\004City\030\006 \001(\t\022\020\n\010Province\030\007 \001(\t\022\016" +
      "\n\006Height\030\010 \001(\005\022\020\n\010Verified\030\t \001(\010\022\023\n\013Make" +
      "Matcher\030\n \001(\010\022\030\n\020MakeMatcherLevel\030\013 \001(\005\022" +
      "\026\n\016VerifiedPerson\030\014 \001(\010\022\020\n\010Property\030\r \001(" +
      "\003\022\020\n\010MasterId\030\016 \001(\004\022\021\n\tSelfIntro\030\017 \001(\t\"\256" +
      "\001\n\020PersonDetailInfo\022\013\n\003UID\030\001 \001(\004\022\016\n\006Heig" +
      "ht\030\002 \001(\005\022\016\n\006Weight\030\003 \001(\005\022\016\n\006Income\030\004 \001(\t" +
      "\022\013\n\003Job\030\005 \001(\t\022\020\n\010Marriage\030\006 \001(\005\022\020\n\010HomeCi" +
      "ty\030\007 \001(\t\022\024\n\014HomeProvince\030\010 \001(\t\022\026\n\016HouseSi" +
      "tuation\030\t \001(\t\"\236\001\n\016SeekConditions\022\013\n\003UID\030" +
      "\001 \001(\004\022\016\n\006AgeMin\030\002 \001(\005\022\016\n\006AgeMax\030\003 \001(\005\022\020\n\010" +
      "WorkCity\030\004 \001(\t\022\024\n\014WorkProvince\030\005 \001(\t\022\021\n\tH" +
      "eightMin\030\006 \001(\005\022\021\n\tHeightMax\030\007 \001(\005\022\021\n\tInco" +
      "meExp\030\010 \001(\005B(Z&code.vendor.example/pro" +
      "tocol/xplanbaseb\006proto3"
    };
    // The library calls this with the built root descriptor, which is stored in the static field;
    // returning null tells it no extension registry has to be filled.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new Descriptors.FileDescriptor.    InternalDescriptorAssigner() {
          public ExtensionRegistry assignDescriptors(
              Descriptors.FileDescriptor root) {
            descriptor = root;
            return null;
          }
        };
    // Builds the file descriptor from the data with an empty dependency array and invokes the
    // assigner before returning, so getDescriptor works on the next line.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        }, assigner);
    // Message types are taken by position in the descriptor: index 0 here, then 1 and 2 below;
    // reordering them in the data would bind the wrong descriptor to each class.
    internal_static_bellenor_QZUserInfo_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Each name is resolved to accessor methods by prefix when the table is first completed, for
    // example "UID" to getUID and setUID and "BirthDate" to getBirthDate; renaming an accessor
    // without updating this list breaks reflective access for that field.
    internal_static_bellenor_QZUserInfo_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_bellenor_QZUserInfo_descriptor,
        new String[] { "UID", "Gender", "BirthDate", "IconUrl", "NickName", "City", "Province", "Height", "Verified", "MakeMatcher", "MakeMatcherLevel", "VerifiedPerson", "Property", "MasterId", "SelfIntro", });
    // Index 1 is bound to PersonDetailInfo's descriptor.
    internal_static_bellenor_PersonDetailInfo_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // Nine names in the same order as PersonDetailInfo's fields, each matching a getX/setX pair on
    // the message and Builder.
    internal_static_bellenor_PersonDetailInfo_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_bellenor_PersonDetailInfo_descriptor,
        new String[] { "UID", "Height", "Weight", "Income", "Job", "Marriage", "HomeCity", "HomeProvince", "HouseSituation", });
    // Index 2 is bound to SeekConditions' descriptor.
    internal_static_bellenor_SeekConditions_descriptor =
      getDescriptor().getMessageTypes().get(2);
    // Eight names matching SeekConditions' accessors; the table is completed lazily by
    // ensureFieldAccessorsInitialized on first reflective use.
    internal_static_bellenor_SeekConditions_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_bellenor_SeekConditions_descriptor,
        new String[] { "UID", "AgeMin", "AgeMax", "WorkCity", "WorkProvince", "HeightMin", "HeightMax", "IncomeExp", });
  }

}
