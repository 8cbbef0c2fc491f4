/*
 * Defines two protocol-buffer messages, a report request with fifteen scalar fields and a reply
 * with one int32 code, each with an immutable message class, a mutable Builder and a parser. Bytes
 * enter through a static parseFrom or parseDelimitedFrom, pass through PARSER into a constructor
 * that reads tags until the input ends, and come out as a message whose values can change only by
 * copying them into a Builder and calling build. The outer static initializer builds the schema
 * descriptor and the reflection accessor tables that getDescriptor, internalGetFieldAccessorTable
 * and the reflective Builder methods depend on. Unrecognized tags are skipped while parsing, and
 * getUnknownFields reports none.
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
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

/**
 * Serves only as a namespace: the constructor is private and every member is static or a nested
 * type.
 */
public final class FcgiAppLog {

  private FcgiAppLog() {}

  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    // The cast selects the ExtensionRegistryLite overload, so both entry points share one body;
    // without it, overload resolution would pick this same method and it would call itself
    // forever.
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }

  /**
   * The body is empty because these messages declare no extensions, so calling it leaves the
   * registry unchanged.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
  /**
   * Read-only view shared by the message and its Builder, so code that only reads values can
   * accept either one; each string field has a decoded String getter and a UTF-8 ByteString
   * getter.
   */
  public interface ABExpParamReportReqOrBuilder extends
      // @@protoc_insertion_point(interface_extends:bellenor.ABExpParamReportReq)
      MessageOrBuilder {

    /**
     * <code>uint64 ExpoTimeStamp = 1;</code>
     */
    long getExpoTimeStamp();

    /**
     * <code>string BizID = 2;</code>
     */
    String getBizID();
    /**
     * <code>string BizID = 2;</code>
     */
    ByteString
        getBizIDBytes();

    /**
     * <code>uint64 UserID = 3;</code>
     */
    long getUserID();

    /**
     * <code>uint64 UnitID = 4;</code>
     */
    long getUnitID();

    /**
     * <code>string UnitType = 5;</code>
     */
    String getUnitType();
    /**
     * <code>string UnitType = 5;</code>
     */
    ByteString
        getUnitTypeBytes();

    /**
     * <code>string ABUniverse = 6;</code>
     */
    String getABUniverse();
    /**
     * <code>string ABUniverse = 6;</code>
     */
    ByteString
        getABUniverseBytes();

    /**
     * <code>string GrayPolicyId = 7;</code>
     */
    String getGrayPolicyId();
    /**
     * <code>string GrayPolicyId = 7;</code>
     */
    ByteString
        getGrayPolicyIdBytes();

    /**
     * <code>string Params = 8;</code>
     */
    String getParams();
    /**
     * <code>string Params = 8;</code>
     */
    ByteString
        getParamsBytes();

    /**
     * <code>string IMEI = 9;</code>
     */
    String getIMEI();
    /**
     * <code>string IMEI = 9;</code>
     */
    ByteString
        getIMEIBytes();

    /**
     * <code>string QIMEI = 10;</code>
     */
    String getQIMEI();
    /**
     * <code>string QIMEI = 10;</code>
     */
    ByteString
        getQIMEIBytes();

    /**
     * <code>string UUID = 11;</code>
     */
    String getUUID();
    /**
     * <code>string UUID = 11;</code>
     */
    ByteString
        getUUIDBytes();

    /**
     * <code>bool IsFirstTime = 12;</code>
     */
    boolean getIsFirstTime();

    /**
     * <code>string SessionID = 13;</code>
     */
    String getSessionID();
    /**
     * <code>string SessionID = 13;</code>
     */
    ByteString
        getSessionIDBytes();

    /**
     * <code>float TrafficPercentage = 14;</code>
     */
    float getTrafficPercentage();

    /**
     * <code>string Context = 15;</code>
     */
    String getContext();
    /**
     * <code>string Context = 15;</code>
     */
    ByteString
        getContextBytes();
  }
  /**
   * Protobuf type {@code bellenor.ABExpParamReportReq}
   */
  public static final class ABExpParamReportReq extends
      GeneratedMessageV3 implements
      // @@protoc_insertion_point(message_implements:bellenor.ABExpParamReportReq)
      ABExpParamReportReqOrBuilder {
  /**
   * Immutable request message whose fields all default to 0, the empty string, false or 0F, and
   * any field equal to its default is left out of the wire form. A message is never changed after
   * construction except for the cached String or ByteString form of its string fields.
   */
  private static final long serialVersionUID = 0L;
    // Use ABExpParamReportReq.newBuilder() to construct.
    private ABExpParamReportReq(GeneratedMessageV3.Builder<?> builder) {
      // No fields are set here; Builder.buildPartial assigns each one right after this constructor
      // returns.
      super(builder);
    }
    /**
     * Sets the default state used by DEFAULT_INSTANCE and by the parsing constructor, which calls
     * this first so that a field missing from the input keeps its default.
     */
    private ABExpParamReportReq() {
      expoTimeStamp_ = 0L;
      bizID_ = "";
      userID_ = 0L;
      unitID_ = 0L;
      unitType_ = "";
      aBUniverse_ = "";
      grayPolicyId_ = "";
      params_ = "";
      iMEI_ = "";
      qIMEI_ = "";
      uUID_ = "";
      isFirstTime_ = false;
      sessionID_ = "";
      trafficPercentage_ = 0F;
      context_ = "";
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      // Always the shared empty set, because the parsing constructor skips unrecognized tags
      // instead of recording them.
      return UnknownFieldSet.getDefaultInstance();
    }
    private ABExpParamReportReq(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Starts from the defaults, so a field whose tag never appears keeps its zero, empty or
      // false value.
      this();
      try {
        boolean done = false;
        while (!done) {
          // Each tag packs the field number and wire type as (number << 3) | type, and readTag
          // returns 0 once the input is exhausted.
          int tag = input.readTag();
          switch (tag) {
            // A tag of 0 ends a normal parse at the end of input.
            case 0:
              done = true;
              break;
            default: {
              // Tags not listed below are skipped and their bytes discarded; skipField returns
              // false on an end-group tag, which also stops the loop.
              if (!input.skipField(tag)) {
                done = true;
              }
              break;
            }
            // 8 = (1 << 3) | 0, field 1 as a varint.
            case 8: {

              // A uint64 above Long.MAX_VALUE is kept as a negative long with all 64 bits intact.
              expoTimeStamp_ = input.readUInt64();
              break;
            }
            // 18 = (2 << 3) | 2, field 2 length-delimited; if a field appears twice in the input,
            // the later value overwrites the earlier one.
            case 18: {
              // Invalid UTF-8 makes this throw InvalidProtocolBufferException instead of storing
              // replacement characters, so every stored string decodes back to the same bytes.
              String s = input.readStringRequireUtf8();

              bizID_ = s;
              break;
            }
            // 24 = (3 << 3) | 0, field 3 as a varint.
            case 24: {

              userID_ = input.readUInt64();
              break;
            }
            // 32 = (4 << 3) | 0, field 4 as a varint.
            case 32: {

              unitID_ = input.readUInt64();
              break;
            }
            // 42 = (5 << 3) | 2, field 5 length-delimited.
            case 42: {
              String s = input.readStringRequireUtf8();

              unitType_ = s;
              break;
            }
            // 50 = (6 << 3) | 2, field 6 length-delimited.
            case 50: {
              String s = input.readStringRequireUtf8();

              aBUniverse_ = s;
              break;
            }
            // 58 = (7 << 3) | 2, field 7 length-delimited.
            case 58: {
              String s = input.readStringRequireUtf8();

              grayPolicyId_ = s;
              break;
            }
            // 66 = (8 << 3) | 2, field 8 length-delimited.
            case 66: {
              String s = input.readStringRequireUtf8();

              params_ = s;
              break;
            }
            // 74 = (9 << 3) | 2, field 9 length-delimited.
            case 74: {
              String s = input.readStringRequireUtf8();

              iMEI_ = s;
              break;
            }
            // 82 = (10 << 3) | 2, field 10 length-delimited.
            case 82: {
              String s = input.readStringRequireUtf8();

              qIMEI_ = s;
              break;
            }
            // 90 = (11 << 3) | 2, field 11 length-delimited.
            case 90: {
              String s = input.readStringRequireUtf8();

              uUID_ = s;
              break;
            }
            // 96 = (12 << 3) | 0; the bool arrives as a varint and any nonzero value reads as
            // true.
            case 96: {

              isFirstTime_ = input.readBool();
              break;
            }
            // 106 = (13 << 3) | 2, field 13 length-delimited.
            case 106: {
              String s = input.readStringRequireUtf8();

              sessionID_ = s;
              break;
            }
            // 117 = (14 << 3) | 5; wire type 5 is a fixed four-byte little-endian value, read
            // directly as an IEEE float.
            case 117: {

              trafficPercentage_ = input.readFloat();
              break;
            }
            // 122 = (15 << 3) | 2 is the largest tag here, and because every tag is below 128 each
            // one fits in a single byte.
            case 122: {
              String s = input.readStringRequireUtf8();

              context_ = s;
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // The partly filled message is attached to the exception so Builder.mergeFrom can keep the
        // fields read before the error.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Other I/O failures are wrapped, so the only checked exception this constructor throws is
        // InvalidProtocolBufferException, as PARSER's signature requires.
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // Runs whether parsing succeeded or failed.
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      // Reads a static field of the outer class, so the first call here forces the outer static
      // initializer that builds the descriptors.
      return FcgiAppLog.internal_static_bellenor_ABExpParamReportReq_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      // ensureFieldAccessorsInitialized binds the table to this class and its Builder by
      // reflection on first use; later calls get the already bound table.
      return FcgiAppLog.internal_static_bellenor_ABExpParamReportReq_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              ABExpParamReportReq.class, Builder.class);
    }

    /**
     * These field-number constants feed hashCode and match the numbers the parser and writeTo use.
     */
    public static final int EXPOTIMESTAMP_FIELD_NUMBER = 1;
    /**
     * Java has no unsigned 64-bit type, so values from 2^63 up show as negative; use
     * Long.toUnsignedString or Long.compareUnsigned to print or order them.
     */
    private long expoTimeStamp_;
    /**
     * <code>uint64 ExpoTimeStamp = 1;</code>
     */
    public long getExpoTimeStamp() {
      return expoTimeStamp_;
    }

    public static final int BIZID_FIELD_NUMBER = 2;
    /**
     * Holds either a String or a ByteString for the same text; the field is volatile so a form
     * cached by one thread is seen whole by others. The two getters below switch the cached form
     * on demand.
     */
    private volatile Object bizID_;
    /**
     * <code>string BizID = 2;</code>
     */
    public String getBizID() {
      // Reading the field into a local first means the instanceof test and the cast act on the
      // same object even if another thread swaps the form in between.
      Object ref = bizID_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        // Caches the decoded String so later calls skip decoding; this branch is reached only
        // after the bytes form was cached, since parsing stores a String.
        String s = bs.toStringUtf8();
        bizID_ = s;
        return s;
      }
    }
    /**
     * <code>string BizID = 2;</code>
     */
    public ByteString
        getBizIDBytes() {
      Object ref = bizID_;
      if (ref instanceof String) {
        // The encoded form is cached too, so writeTo and getSerializedSize, which both call this
        // getter, encode the text only once. Example: for "ab" the field becomes a two-byte
        // ByteString, and a later getBizID decodes it and caches the String again.
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        bizID_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int USERID_FIELD_NUMBER = 3;
    /**
     * Same unsigned-in-signed storage as expoTimeStamp_; the value 0 is never written.
     */
    private long userID_;
    /**
     * <code>uint64 UserID = 3;</code>
     */
    public long getUserID() {
      return userID_;
    }

    public static final int UNITID_FIELD_NUMBER = 4;
    /**
     * Same unsigned-in-signed storage as userID_, written with tag 32 when nonzero.
     */
    private long unitID_;
    /**
     * <code>uint64 UnitID = 4;</code>
     */
    public long getUnitID() {
      return unitID_;
    }

    public static final int UNITTYPE_FIELD_NUMBER = 5;
    /**
     * Same String-or-ByteString cache as bizID_, written with tag 42 when not empty.
     */
    private volatile Object unitType_;
    /**
     * <code>string UnitType = 5;</code>
     */
    public String getUnitType() {
      Object ref = unitType_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        // Decoding happens at most once per swap, and the String stays cached until
        // getUnitTypeBytes replaces it.
        String s = bs.toStringUtf8();
        unitType_ = s;
        return s;
      }
    }
    /**
     * <code>string UnitType = 5;</code>
     */
    public ByteString
        getUnitTypeBytes() {
      Object ref = unitType_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        unitType_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int ABUNIVERSE_FIELD_NUMBER = 6;
    /**
     * Same two-form cache as bizID_, written with tag 50 when not empty.
     */
    private volatile Object aBUniverse_;
    /**
     * <code>string ABUniverse = 6;</code>
     */
    public String getABUniverse() {
      Object ref = aBUniverse_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        aBUniverse_ = s;
        return s;
      }
    }
    /**
     * <code>string ABUniverse = 6;</code>
     */
    public ByteString
        getABUniverseBytes() {
      Object ref = aBUniverse_;
      if (ref instanceof String) {
        // Example: "x" becomes a one-byte ByteString, and writing it later costs 1 tag + 1 length
        // + 1 byte = 3 bytes.
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        aBUniverse_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int GRAYPOLICYID_FIELD_NUMBER = 7;
    /**
     * Same two-form cache as bizID_, written with tag 58 when not empty.
     */
    private volatile Object grayPolicyId_;
    /**
     * <code>string GrayPolicyId = 7;</code>
     */
    public String getGrayPolicyId() {
      Object ref = grayPolicyId_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        grayPolicyId_ = s;
        return s;
      }
    }
    /**
     * <code>string GrayPolicyId = 7;</code>
     */
    public ByteString
        getGrayPolicyIdBytes() {
      Object ref = grayPolicyId_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        grayPolicyId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int PARAMS_FIELD_NUMBER = 8;
    /**
     * Same two-form cache as bizID_, written with tag 66 when not empty.
     */
    private volatile Object params_;
    /**
     * <code>string Params = 8;</code>
     */
    public String getParams() {
      Object ref = params_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        params_ = s;
        return s;
      }
    }
    /**
     * <code>string Params = 8;</code>
     */
    public ByteString
        getParamsBytes() {
      Object ref = params_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        params_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int IMEI_FIELD_NUMBER = 9;
    /**
     * Same two-form cache as bizID_, written with tag 74 when not empty.
     */
    private volatile Object iMEI_;
    /**
     * <code>string IMEI = 9;</code>
     */
    public String getIMEI() {
      Object ref = iMEI_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        iMEI_ = s;
        return s;
      }
    }
    /**
     * <code>string IMEI = 9;</code>
     */
    public ByteString
        getIMEIBytes() {
      Object ref = iMEI_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        iMEI_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int QIMEI_FIELD_NUMBER = 10;
    /**
     * Same two-form cache as bizID_, written with tag 82 when not empty.
     */
    private volatile Object qIMEI_;
    /**
     * <code>string QIMEI = 10;</code>
     */
    public String getQIMEI() {
      Object ref = qIMEI_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        qIMEI_ = s;
        return s;
      }
    }
    /**
     * <code>string QIMEI = 10;</code>
     */
    public ByteString
        getQIMEIBytes() {
      Object ref = qIMEI_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        qIMEI_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int UUID_FIELD_NUMBER = 11;
    /**
     * Same two-form cache as bizID_, written with tag 90 when not empty.
     */
    private volatile Object uUID_;
    /**
     * <code>string UUID = 11;</code>
     */
    public String getUUID() {
      Object ref = uUID_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        uUID_ = s;
        return s;
      }
    }
    /**
     * <code>string UUID = 11;</code>
     */
    public ByteString
        getUUIDBytes() {
      Object ref = uUID_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        uUID_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int ISFIRSTTIME_FIELD_NUMBER = 12;
    /**
     * false is the default and is never written, so a reader cannot tell an explicit false from an
     * absent field.
     */
    private boolean isFirstTime_;
    /**
     * <code>bool IsFirstTime = 12;</code>
     */
    public boolean getIsFirstTime() {
      return isFirstTime_;
    }

    public static final int SESSIONID_FIELD_NUMBER = 13;
    /**
     * Same two-form cache as bizID_, written with tag 106 when not empty.
     */
    private volatile Object sessionID_;
    /**
     * <code>string SessionID = 13;</code>
     */
    public String getSessionID() {
      Object ref = sessionID_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        sessionID_ = s;
        return s;
      }
    }
    /**
     * <code>string SessionID = 13;</code>
     */
    public ByteString
        getSessionIDBytes() {
      Object ref = sessionID_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        sessionID_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int TRAFFICPERCENTAGE_FIELD_NUMBER = 14;
    /**
     * writeTo leaves this out when it equals 0F; NaN is unequal to 0F and is written, while -0.0F
     * compares equal to 0F and is left out.
     */
    private float trafficPercentage_;
    /**
     * <code>float TrafficPercentage = 14;</code>
     */
    public float getTrafficPercentage() {
      return trafficPercentage_;
    }

    public static final int CONTEXT_FIELD_NUMBER = 15;
    /**
     * Same two-form cache as bizID_, written with tag 122 when not empty.
     */
    private volatile Object context_;
    /**
     * <code>string Context = 15;</code>
     */
    public String getContext() {
      Object ref = context_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        context_ = s;
        return s;
      }
    }
    /**
     * <code>string Context = 15;</code>
     */
    public ByteString
        getContextBytes() {
      Object ref = context_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        context_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Three-state cache: -1 means not yet checked, 1 initialized, 0 not initialized; the method
     * below only ever stores 1.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // There are no required or nested message fields to check, so the first call records success
      // and every call returns true.
      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Fields are written in ascending field-number order and only when they differ from their
      // defaults, so a default message writes zero bytes.
      if (expoTimeStamp_ != 0L) {
        output.writeUInt64(1, expoTimeStamp_);
      }
      // The emptiness test goes through getBizIDBytes, which caches the UTF-8 bytes in bizID_, so
      // writeString then writes that ByteString without encoding it again.
      if (!getBizIDBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 2, bizID_);
      }
      if (userID_ != 0L) {
        output.writeUInt64(3, userID_);
      }
      if (unitID_ != 0L) {
        output.writeUInt64(4, unitID_);
      }
      if (!getUnitTypeBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 5, unitType_);
      }
      if (!getABUniverseBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 6, aBUniverse_);
      }
      if (!getGrayPolicyIdBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 7, grayPolicyId_);
      }
      if (!getParamsBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 8, params_);
      }
      if (!getIMEIBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 9, iMEI_);
      }
      if (!getQIMEIBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 10, qIMEI_);
      }
      if (!getUUIDBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 11, uUID_);
      }
      // Only true reaches the output, as a one-byte tag followed by a one-byte varint.
      if (isFirstTime_ != false) {
        output.writeBool(12, isFirstTime_);
      }
      if (!getSessionIDBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 13, sessionID_);
      }
      // A nonzero float is written as tag 117 plus four fixed bytes.
      if (trafficPercentage_ != 0F) {
        output.writeFloat(14, trafficPercentage_);
      }
      if (!getContextBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 15, context_);
      }
    }

    @Override
    public int getSerializedSize() {
      // The base class starts memoizedSize at -1; once computed the size is reused, which holds
      // because the fields never change after construction.
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      // Example: ExpoTimeStamp 300 costs one tag byte plus a two-byte varint, 3 bytes in all; a
      // value at or above 2^63 (negative in the long) costs 1 + 10 = 11.
      if (expoTimeStamp_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(1, expoTimeStamp_);
      }
      if (!getBizIDBytes().isEmpty()) {
        // computeStringSize counts tag, length prefix and UTF-8 bytes: BizID "abc" gives 1 + 1 + 3
        // = 5.
        size += GeneratedMessageV3.computeStringSize(2, bizID_);
      }
      if (userID_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(3, userID_);
      }
      if (unitID_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(4, unitID_);
      }
      if (!getUnitTypeBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(5, unitType_);
      }
      if (!getABUniverseBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(6, aBUniverse_);
      }
      if (!getGrayPolicyIdBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(7, grayPolicyId_);
      }
      if (!getParamsBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(8, params_);
      }
      if (!getIMEIBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(9, iMEI_);
      }
      if (!getQIMEIBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(10, qIMEI_);
      }
      if (!getUUIDBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(11, uUID_);
      }
      if (isFirstTime_ != false) {
        // A true flag adds 2 bytes: one tag byte and one value byte.
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(12, isFirstTime_);
      }
      if (!getSessionIDBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(13, sessionID_);
      }
      if (trafficPercentage_ != 0F) {
        // A nonzero float adds 5 bytes: one tag byte and a fixed four-byte payload.
        size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(14, trafficPercentage_);
      }
      if (!getContextBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(15, context_);
      }
      // The total must equal exactly what writeTo emits, since length-prefixed framing uses it;
      // the two methods apply the same default tests in the same order.
      memoizedSize = size;
      return size;
    }

    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof ABExpParamReportReq)) {
        // An object of any other type falls back to the base-class comparison.
        return super.equals(obj);
      }
      ABExpParamReportReq other = (ABExpParamReportReq) obj;

      // Each field is compared through its getter, so strings compare as decoded text whichever
      // form each side has cached.
      boolean result = true;
      result = result && (getExpoTimeStamp()
          == other.getExpoTimeStamp());
      result = result && getBizID()
          .equals(other.getBizID());
      result = result && (getUserID()
          == other.getUserID());
      result = result && (getUnitID()
          == other.getUnitID());
      result = result && getUnitType()
          .equals(other.getUnitType());
      result = result && getABUniverse()
          .equals(other.getABUniverse());
      result = result && getGrayPolicyId()
          .equals(other.getGrayPolicyId());
      result = result && getParams()
          .equals(other.getParams());
      result = result && getIMEI()
          .equals(other.getIMEI());
      result = result && getQIMEI()
          .equals(other.getQIMEI());
      result = result && getUUID()
          .equals(other.getUUID());
      result = result && (getIsFirstTime()
          == other.getIsFirstTime());
      result = result && getSessionID()
          .equals(other.getSessionID());
      // Floats compare by bit pattern: two NaNs with equal bits match here, while 0.0F and -0.0F
      // do not, unlike the == test writeTo uses.
      result = result && (
          Float.floatToIntBits(getTrafficPercentage())
          == Float.floatToIntBits(
              other.getTrafficPercentage()));
      result = result && getContext()
          .equals(other.getContext());
      return result;
    }

    @Override
    public int hashCode() {
      // 0 means not yet computed, so a hash that happens to come out as 0 is recomputed on every
      // call.
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      // Starting from 41 and the descriptor's hash, each field updates hash to 53 * (37 * hash +
      // number) + valueHash, so equal values under different field numbers still mix differently.
      int hash = 41;
      hash = (19 * hash) + getDescriptorForType().hashCode();
      hash = (37 * hash) + EXPOTIMESTAMP_FIELD_NUMBER;
      // Internal.hashLong folds 64 bits into an int as (int) (v ^ (v >>> 32)); for 300 the high
      // half is zero and the result is 300.
      hash = (53 * hash) + Internal.hashLong(
          getExpoTimeStamp());
      hash = (37 * hash) + BIZID_FIELD_NUMBER;
      hash = (53 * hash) + getBizID().hashCode();
      hash = (37 * hash) + USERID_FIELD_NUMBER;
      hash = (53 * hash) + Internal.hashLong(
          getUserID());
      hash = (37 * hash) + UNITID_FIELD_NUMBER;
      hash = (53 * hash) + Internal.hashLong(
          getUnitID());
      hash = (37 * hash) + UNITTYPE_FIELD_NUMBER;
      hash = (53 * hash) + getUnitType().hashCode();
      hash = (37 * hash) + ABUNIVERSE_FIELD_NUMBER;
      hash = (53 * hash) + getABUniverse().hashCode();
      hash = (37 * hash) + GRAYPOLICYID_FIELD_NUMBER;
      hash = (53 * hash) + getGrayPolicyId().hashCode();
      hash = (37 * hash) + PARAMS_FIELD_NUMBER;
      hash = (53 * hash) + getParams().hashCode();
      hash = (37 * hash) + IMEI_FIELD_NUMBER;
      hash = (53 * hash) + getIMEI().hashCode();
      hash = (37 * hash) + QIMEI_FIELD_NUMBER;
      hash = (53 * hash) + getQIMEI().hashCode();
      hash = (37 * hash) + UUID_FIELD_NUMBER;
      hash = (53 * hash) + getUUID().hashCode();
      hash = (37 * hash) + ISFIRSTTIME_FIELD_NUMBER;
      // hashBoolean gives 1231 for true and 1237 for false, the same values Boolean.hashCode uses.
      hash = (53 * hash) + Internal.hashBoolean(
          getIsFirstTime());
      hash = (37 * hash) + SESSIONID_FIELD_NUMBER;
      hash = (53 * hash) + getSessionID().hashCode();
      hash = (37 * hash) + TRAFFICPERCENTAGE_FIELD_NUMBER;
      // Uses the same bit pattern as equals, so messages that compare equal also hash alike.
      hash = (53 * hash) + Float.floatToIntBits(
          getTrafficPercentage());
      hash = (37 * hash) + CONTEXT_FIELD_NUMBER;
      hash = (53 * hash) + getContext().hashCode();
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    public static ABExpParamReportReq parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      // Throws InvalidProtocolBufferException on a truncated field, malformed tag or invalid UTF-8
      // instead of returning a partial message.
      return PARSER.parseFrom(data);
    }
    public static ABExpParamReportReq parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // The registry is passed through to the parsing constructor, which has no extensions to look
      // up.
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ABExpParamReportReq parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static ABExpParamReportReq parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ABExpParamReportReq parseFrom(InputStream input)
        throws IOException {
      // The stream variants go through parseWithIOException, which rethrows an underlying
      // IOException as itself instead of wrapped.
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static ABExpParamReportReq parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static ABExpParamReportReq parseDelimitedFrom(InputStream input)
        throws IOException {
      // Reads a varint length prefix and then exactly that many bytes as one message, so several
      // messages can share a stream; returns null when the stream is already at its end.
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static ABExpParamReportReq parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static ABExpParamReportReq parseFrom(
        CodedInputStream input)
        throws IOException {
      // Parses from the stream's current position up to its end or current limit.
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static ABExpParamReportReq parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
      // toBuilder on the default instance returns a fresh Builder, so newBuilder never copies any
      // fields.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(ABExpParamReportReq prototype) {
      // Merging into an empty builder copies only the prototype's non-default fields, which leaves
      // the builder holding the prototype's values.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
      // The identity check against DEFAULT_INSTANCE skips a merge that would change nothing; any
      // other instance, even one equal to the default, goes through mergeFrom.
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      // A builder made this way reports its changes to the parent through onChanged.
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code bellenor.ABExpParamReportReq}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        // @@protoc_insertion_point(builder_implements:bellenor.ABExpParamReportReq)
        ABExpParamReportReqOrBuilder {
      /**
       * Mutable counterpart of the message: setters store values and call onChanged, and build or
       * buildPartial copy the current values into a new immutable message. Its fields mirror the
       * message's, with string fields also holding a String or a ByteString, but none is volatile.
       */
      public static final Descriptors.Descriptor
          getDescriptor() {
        return FcgiAppLog.internal_static_bellenor_ABExpParamReportReq_descriptor;
      }

      @Override
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return FcgiAppLog.internal_static_bellenor_ABExpParamReportReq_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                ABExpParamReportReq.class, Builder.class);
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
        if (GeneratedMessageV3.alwaysUseFieldBuilders) {
        }
      }
      @Override
      public Builder clear() {
        // super.clear resets base-class state, and each field then goes back to the default the
        // message's no-argument constructor sets.
        super.clear();
        expoTimeStamp_ = 0L;

        bizID_ = "";

        userID_ = 0L;

        unitID_ = 0L;

        unitType_ = "";

        aBUniverse_ = "";

        grayPolicyId_ = "";

        params_ = "";

        iMEI_ = "";

        qIMEI_ = "";

        uUID_ = "";

        isFirstTime_ = false;

        sessionID_ = "";

        trafficPercentage_ = 0F;

        context_ = "";

        return this;
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return FcgiAppLog.internal_static_bellenor_ABExpParamReportReq_descriptor;
      }

      @Override
      public ABExpParamReportReq getDefaultInstanceForType() {
        return ABExpParamReportReq.getDefaultInstance();
      }

      @Override
      public ABExpParamReportReq build() {
        // isInitialized always returns true here, so this never throws and gives the same result
        // as buildPartial.
        ABExpParamReportReq result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public ABExpParamReportReq buildPartial() {
        // The message takes each current value, including whichever String or ByteString form a
        // string field holds; both forms are immutable, so later setter calls on this builder do
        // not reach the built message.
        ABExpParamReportReq result = new ABExpParamReportReq(this);
        result.expoTimeStamp_ = expoTimeStamp_;
        result.bizID_ = bizID_;
        result.userID_ = userID_;
        result.unitID_ = unitID_;
        result.unitType_ = unitType_;
        result.aBUniverse_ = aBUniverse_;
        result.grayPolicyId_ = grayPolicyId_;
        result.params_ = params_;
        result.iMEI_ = iMEI_;
        result.qIMEI_ = qIMEI_;
        result.uUID_ = uUID_;
        result.isFirstTime_ = isFirstTime_;
        result.sessionID_ = sessionID_;
        result.trafficPercentage_ = trafficPercentage_;
        result.context_ = context_;
        // Lets the base class record that the current state has been built; the builder stays
        // usable afterward.
        onBuilt();
        return result;
      }

      @Override
      public Builder clone() {
        // The cast only narrows the return type; the clone starts with the same field values as
        // this builder.
        return (Builder) super.clone();
      }
      @Override
      public Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        // Reflective setters reach the fields through the accessor table from the outer static
        // block; the cast only narrows the return type.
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
        // The cast only narrows the return type; the shown fields are all plain singular fields.
        return (Builder) super.clearOneof(oneof);
      }
      @Override
      public Builder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index, Object value) {
        // Every field of this message is singular, so the repeated-field forms have no field of
        // this message to act on.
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
        // A message of this exact type takes the typed path below; anything else goes through the
        // base class's reflective merge.
        if (other instanceof ABExpParamReportReq) {
          return mergeFrom((ABExpParamReportReq)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(ABExpParamReportReq other) {
        // Merging the default instance would change nothing, so this returns before any field test
        // and without calling onChanged.
        if (other == ABExpParamReportReq.getDefaultInstance()) return this;
        // Only non-default values overwrite: merging a message whose ExpoTimeStamp is 0 keeps this
        // builder's value, so a merge can never reset a field to its default.
        if (other.getExpoTimeStamp() != 0L) {
          setExpoTimeStamp(other.getExpoTimeStamp());
        }
        if (!other.getBizID().isEmpty()) {
          // Copies the other message's stored object as is, String or ByteString, with no encoding
          // or decoding; getBizID just above may have cached the String form in other.
          bizID_ = other.bizID_;
          onChanged();
        }
        if (other.getUserID() != 0L) {
          setUserID(other.getUserID());
        }
        if (other.getUnitID() != 0L) {
          setUnitID(other.getUnitID());
        }
        if (!other.getUnitType().isEmpty()) {
          // Same rule as BizID: an empty UnitType in other leaves the current value untouched.
          unitType_ = other.unitType_;
          onChanged();
        }
        if (!other.getABUniverse().isEmpty()) {
          aBUniverse_ = other.aBUniverse_;
          onChanged();
        }
        if (!other.getGrayPolicyId().isEmpty()) {
          grayPolicyId_ = other.grayPolicyId_;
          onChanged();
        }
        if (!other.getParams().isEmpty()) {
          params_ = other.params_;
          onChanged();
        }
        if (!other.getIMEI().isEmpty()) {
          iMEI_ = other.iMEI_;
          onChanged();
        }
        if (!other.getQIMEI().isEmpty()) {
          qIMEI_ = other.qIMEI_;
          onChanged();
        }
        if (!other.getUUID().isEmpty()) {
          uUID_ = other.uUID_;
          onChanged();
        }
        if (other.getIsFirstTime() != false) {
          // Only true can be merged in; a builder already holding true stays true whatever other
          // holds.
          setIsFirstTime(other.getIsFirstTime());
        }
        if (!other.getSessionID().isEmpty()) {
          sessionID_ = other.sessionID_;
          onChanged();
        }
        if (other.getTrafficPercentage() != 0F) {
          // Uses the == test, so a -0.0F in other does not overwrite, while NaN does.
          setTrafficPercentage(other.getTrafficPercentage());
        }
        if (!other.getContext().isEmpty()) {
          context_ = other.context_;
          onChanged();
        }
        // Called once at the end even when every field of other was at its default.
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        // There are no required fields, so every builder can be built.
        return true;
      }

      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        ABExpParamReportReq parsedMessage = null;
        try {
          // parsePartialFrom builds a complete message from the stream, which is then merged below
          // under the non-default rule.
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // The fields read before the error are still merged in the finally block;
          // unwrapIOException then rethrows the underlying IOException if there is one.
          parsedMessage = (ABExpParamReportReq) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          // parsedMessage stays null when parsing fails with some other exception or carries no
          // partial message, and then nothing is merged.
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      /**
       * Starts at 0, the same default the message uses.
       */
      private long expoTimeStamp_ ;
      /**
       * <code>uint64 ExpoTimeStamp = 1;</code>
       */
      public long getExpoTimeStamp() {
        return expoTimeStamp_;
      }
      /**
       * <code>uint64 ExpoTimeStamp = 1;</code>
       */
      public Builder setExpoTimeStamp(long value) {
        
        // Any long is accepted; negative values stand for uint64 values from 2^63 up.
        expoTimeStamp_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>uint64 ExpoTimeStamp = 1;</code>
       */
      public Builder clearExpoTimeStamp() {
        
        // Resets to 0, which makes writeTo leave field 1 out.
        expoTimeStamp_ = 0L;
        onChanged();
        return this;
      }

      /**
       * Starts as the empty string; becomes a ByteString after setBizIDBytes or getBizIDBytes, and
       * a String again after getBizID.
       */
      private Object bizID_ = "";
      /**
       * <code>string BizID = 2;</code>
       */
      public String getBizID() {
        Object ref = bizID_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          // Converting here means a value set by setBizIDBytes is decoded only on the first
          // getBizID call.
          String s = bs.toStringUtf8();
          bizID_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>string BizID = 2;</code>
       */
      public ByteString
          getBizIDBytes() {
        Object ref = bizID_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          bizID_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>string BizID = 2;</code>
       */
      public Builder setBizID(
          String value) {
        // Rejecting null keeps the field holding a String or a ByteString, which every getter's
        // cast relies on; use clearBizID to reset it.
        if (value == null) {
    throw new NullPointerException();
  }
  
        bizID_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>string BizID = 2;</code>
       */
      public Builder clearBizID() {
        
        // The default instance holds the empty string here, so this matches what clear() assigns.
        bizID_ = getDefaultInstance().getBizID();
        onChanged();
        return this;
      }
      /**
       * <code>string BizID = 2;</code>
       */
      public Builder setBizIDBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // Bytes that are not valid UTF-8 are rejected before they are stored, so they decode back to the
  // same text.
  checkByteStringIsUtf8(value);
        
        bizID_ = value;
        onChanged();
        return this;
      }

      private long userID_ ;
      /**
       * <code>uint64 UserID = 3;</code>
       */
      public long getUserID() {
        return userID_;
      }
      /**
       * <code>uint64 UserID = 3;</code>
       */
      public Builder setUserID(long value) {
        
        // Any long is accepted; unsigned values from 2^63 up arrive as negative numbers.
        userID_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>uint64 UserID = 3;</code>
       */
      public Builder clearUserID() {
        
        // Back to 0, so field 3 is omitted on output.
        userID_ = 0L;
        onChanged();
        return this;
      }

      private long unitID_ ;
      /**
       * <code>uint64 UnitID = 4;</code>
       */
      public long getUnitID() {
        return unitID_;
      }
      /**
       * <code>uint64 UnitID = 4;</code>
       */
      public Builder setUnitID(long value) {
        
        // Stored as given; 0 means the field is left out when written.
        unitID_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>uint64 UnitID = 4;</code>
       */
      public Builder clearUnitID() {
        
        unitID_ = 0L;
        onChanged();
        return this;
      }

      /**
       * Starts empty and switches between the String and ByteString forms the same way bizID_
       * does.
       */
      private Object unitType_ = "";
      /**
       * <code>string UnitType = 5;</code>
       */
      public String getUnitType() {
        Object ref = unitType_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          unitType_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>string UnitType = 5;</code>
       */
      public ByteString
          getUnitTypeBytes() {
        Object ref = unitType_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          unitType_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>string UnitType = 5;</code>
       */
      public Builder setUnitType(
          String value) {
        // A null is rejected so the getters' casts never see one.
        if (value == null) {
    throw new NullPointerException();
  }
  
        unitType_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>string UnitType = 5;</code>
       */
      public Builder clearUnitType() {
        
        // Resets to the default instance's empty string.
        unitType_ = getDefaultInstance().getUnitType();
        onChanged();
        return this;
      }
      /**
       * <code>string UnitType = 5;</code>
       */
      public Builder setUnitTypeBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // UTF-8 is validated here, since getUnitType decodes the bytes later without checking.
  checkByteStringIsUtf8(value);
        
        unitType_ = value;
        onChanged();
        return this;
      }

      /**
       * Same two-form storage as bizID_, starting empty.
       */
      private Object aBUniverse_ = "";
      /**
       * <code>string ABUniverse = 6;</code>
       */
      public String getABUniverse() {
        Object ref = aBUniverse_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          aBUniverse_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>string ABUniverse = 6;</code>
       */
      public ByteString
          getABUniverseBytes() {
        Object ref = aBUniverse_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          aBUniverse_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>string ABUniverse = 6;</code>
       */
      public Builder setABUniverse(
          String value) {
        // Null is rejected before the field is touched, so a failed call leaves the old value.
        if (value == null) {
    throw new NullPointerException();
  }
  
        aBUniverse_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>string ABUniverse = 6;</code>
       */
      public Builder clearABUniverse() {
        
        // Resets to the empty string held by the default instance.
        aBUniverse_ = getDefaultInstance().getABUniverse();
        onChanged();
        return this;
      }
      /**
       * <code>string ABUniverse = 6;</code>
       */
      public Builder setABUniverseBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // Invalid UTF-8 is rejected before the bytes are stored.
  checkByteStringIsUtf8(value);
        
        aBUniverse_ = value;
        onChanged();
        return this;
      }

      /**
       * Same two-form storage as bizID_, starting empty.
       */
      private Object grayPolicyId_ = "";
      /**
       * <code>string GrayPolicyId = 7;</code>
       */
      public String getGrayPolicyId() {
        Object ref = grayPolicyId_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          grayPolicyId_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>string GrayPolicyId = 7;</code>
       */
      public ByteString
          getGrayPolicyIdBytes() {
        Object ref = grayPolicyId_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          grayPolicyId_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>string GrayPolicyId = 7;</code>
       */
      public Builder setGrayPolicyId(
          String value) {
        // Null is rejected; an empty string is accepted and, being the default, is not written.
        if (value == null) {
    throw new NullPointerException();
  }
  
        grayPolicyId_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>string GrayPolicyId = 7;</code>
       */
      public Builder clearGrayPolicyId() {
        
        // Resets to the default instance's empty string.
        grayPolicyId_ = getDefaultInstance().getGrayPolicyId();
        onChanged();
        return this;
      }
      /**
       * <code>string GrayPolicyId = 7;</code>
       */
      public Builder setGrayPolicyIdBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // Bytes are checked as UTF-8 before they become the stored value.
  checkByteStringIsUtf8(value);
        
        grayPolicyId_ = value;
        onChanged();
        return this;
      }

      /**
       * Same two-form storage as bizID_, starting empty.
       */
      private Object params_ = "";
      /**
       * <code>string Params = 8;</code>
       */
      public String getParams() {
        Object ref = params_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          params_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>string Params = 8;</code>
       */
      public ByteString
          getParamsBytes() {
        Object ref = params_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          params_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>string Params = 8;</code>
       */
      public Builder setParams(
          String value) {
        // Null is rejected before assignment, so the old value survives a failed call.
        if (value == null) {
    throw new NullPointerException();
  }
  
        params_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>string Params = 8;</code>
       */
      public Builder clearParams() {
        
        // Resets to the default instance's empty string.
        params_ = getDefaultInstance().getParams();
        onChanged();
        return this;
      }
      /**
       * <code>string Params = 8;</code>
       */
      public Builder setParamsBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // Invalid UTF-8 is rejected so the later decode returns the same text.
  checkByteStringIsUtf8(value);
        
        params_ = value;
        onChanged();
        return this;
      }

      /**
       * Same two-form storage as bizID_, starting empty.
       */
      private Object iMEI_ = "";
      /**
       * <code>string IMEI = 9;</code>
       */
      public String getIMEI() {
        Object ref = iMEI_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          iMEI_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>string IMEI = 9;</code>
       */
      public ByteString
          getIMEIBytes() {
        Object ref = iMEI_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          iMEI_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>string IMEI = 9;</code>
       */
      public Builder setIMEI(
          String value) {
        // Null is rejected; the empty string is the way to mean no value.
        if (value == null) {
    throw new NullPointerException();
  }
  
        iMEI_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>string IMEI = 9;</code>
       */
      public Builder clearIMEI() {
        
        // Resets to the default instance's empty string.
        iMEI_ = getDefaultInstance().getIMEI();
        onChanged();
        return this;
      }
      /**
       * <code>string IMEI = 9;</code>
       */
      public Builder setIMEIBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // Bytes must be valid UTF-8 to be stored.
  checkByteStringIsUtf8(value);
        
        iMEI_ = value;
        onChanged();
        return this;
      }

      /**
       * Same two-form storage as bizID_, starting empty.
       */
      private Object qIMEI_ = "";
      /**
       * <code>string QIMEI = 10;</code>
       */
      public String getQIMEI() {
        Object ref = qIMEI_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          qIMEI_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>string QIMEI = 10;</code>
       */
      public ByteString
          getQIMEIBytes() {
        Object ref = qIMEI_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          qIMEI_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>string QIMEI = 10;</code>
       */
      public Builder setQIMEI(
          String value) {
        // Null is rejected before assignment.
        if (value == null) {
    throw new NullPointerException();
  }
  
        qIMEI_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>string QIMEI = 10;</code>
       */
      public Builder clearQIMEI() {
        
        // Resets to the default instance's empty string.
        qIMEI_ = getDefaultInstance().getQIMEI();
        onChanged();
        return this;
      }
      /**
       * <code>string QIMEI = 10;</code>
       */
      public Builder setQIMEIBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // Bytes are validated as UTF-8 before being kept.
  checkByteStringIsUtf8(value);
        
        qIMEI_ = value;
        onChanged();
        return this;
      }

      /**
       * Same two-form storage as bizID_, starting empty.
       */
      private Object uUID_ = "";
      /**
       * <code>string UUID = 11;</code>
       */
      public String getUUID() {
        Object ref = uUID_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          uUID_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>string UUID = 11;</code>
       */
      public ByteString
          getUUIDBytes() {
        Object ref = uUID_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          uUID_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>string UUID = 11;</code>
       */
      public Builder setUUID(
          String value) {
        // Null is rejected before assignment.
        if (value == null) {
    throw new NullPointerException();
  }
  
        uUID_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>string UUID = 11;</code>
       */
      public Builder clearUUID() {
        
        // Resets to the default instance's empty string.
        uUID_ = getDefaultInstance().getUUID();
        onChanged();
        return this;
      }
      /**
       * <code>string UUID = 11;</code>
       */
      public Builder setUUIDBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // Invalid UTF-8 is rejected before the bytes are stored.
  checkByteStringIsUtf8(value);
        
        uUID_ = value;
        onChanged();
        return this;
      }

      /**
       * Starts false, the value writeTo omits.
       */
      private boolean isFirstTime_ ;
      /**
       * <code>bool IsFirstTime = 12;</code>
       */
      public boolean getIsFirstTime() {
        return isFirstTime_;
      }
      /**
       * <code>bool IsFirstTime = 12;</code>
       */
      public Builder setIsFirstTime(boolean value) {
        
        // Setting false is the same as clearing, because writeTo omits false.
        isFirstTime_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>bool IsFirstTime = 12;</code>
       */
      public Builder clearIsFirstTime() {
        
        isFirstTime_ = false;
        onChanged();
        return this;
      }

      /**
       * Same two-form storage as bizID_, starting empty.
       */
      private Object sessionID_ = "";
      /**
       * <code>string SessionID = 13;</code>
       */
      public String getSessionID() {
        Object ref = sessionID_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          sessionID_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>string SessionID = 13;</code>
       */
      public ByteString
          getSessionIDBytes() {
        Object ref = sessionID_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          sessionID_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>string SessionID = 13;</code>
       */
      public Builder setSessionID(
          String value) {
        // Null is rejected before assignment.
        if (value == null) {
    throw new NullPointerException();
  }
  
        sessionID_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>string SessionID = 13;</code>
       */
      public Builder clearSessionID() {
        
        // Resets to the default instance's empty string.
        sessionID_ = getDefaultInstance().getSessionID();
        onChanged();
        return this;
      }
      /**
       * <code>string SessionID = 13;</code>
       */
      public Builder setSessionIDBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // Bytes must be valid UTF-8 to be stored.
  checkByteStringIsUtf8(value);
        
        sessionID_ = value;
        onChanged();
        return this;
      }

      /**
       * Starts at 0F, the value writeTo omits.
       */
      private float trafficPercentage_ ;
      /**
       * <code>float TrafficPercentage = 14;</code>
       */
      public float getTrafficPercentage() {
        return trafficPercentage_;
      }
      /**
       * <code>float TrafficPercentage = 14;</code>
       */
      public Builder setTrafficPercentage(float value) {
        
        // Stored as given, including NaN or -0.0F; writeTo later omits only values that compare
        // equal to 0F.
        trafficPercentage_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>float TrafficPercentage = 14;</code>
       */
      public Builder clearTrafficPercentage() {
        
        trafficPercentage_ = 0F;
        onChanged();
        return this;
      }

      /**
       * Same two-form storage as bizID_, starting empty; the highest-numbered field, written last.
       */
      private Object context_ = "";
      /**
       * <code>string Context = 15;</code>
       */
      public String getContext() {
        Object ref = context_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          context_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>string Context = 15;</code>
       */
      public ByteString
          getContextBytes() {
        Object ref = context_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          context_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>string Context = 15;</code>
       */
      public Builder setContext(
          String value) {
        // Null is rejected before assignment.
        if (value == null) {
    throw new NullPointerException();
  }
  
        context_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>string Context = 15;</code>
       */
      public Builder clearContext() {
        
        // Resets to the default instance's empty string.
        context_ = getDefaultInstance().getContext();
        onChanged();
        return this;
      }
      /**
       * <code>string Context = 15;</code>
       */
      public Builder setContextBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // Invalid UTF-8 is rejected before the bytes are stored.
  checkByteStringIsUtf8(value);
        
        context_ = value;
        onChanged();
        return this;
      }
      @Override
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        // Unknown fields handed to the builder are ignored and the builder comes back unchanged,
        // in line with the message's getUnknownFields always returning the empty set.
        return this;
      }

      @Override
      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        // Merging unknown fields is likewise ignored.
        return this;
      }


      // @@protoc_insertion_point(builder_scope:bellenor.ABExpParamReportReq)
    }

    // @@protoc_insertion_point(class_scope:bellenor.ABExpParamReportReq)
    private static final ABExpParamReportReq DEFAULT_INSTANCE;
    static {
      // Built with the no-argument constructor, so every field holds its default; newBuilder,
      // toBuilder and the message-side mergeFrom check against this exact instance.
      DEFAULT_INSTANCE = new ABExpParamReportReq();
    }

    public static ABExpParamReportReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static final Parser<ABExpParamReportReq>
        PARSER = new AbstractParser<ABExpParamReportReq>() {
      @Override
      public ABExpParamReportReq parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
          // Every parseFrom and parseDelimitedFrom path in this class ends here, in the
          // tag-reading constructor.
          return new ABExpParamReportReq(input, extensionRegistry);
      }
    };

    public static Parser<ABExpParamReportReq> parser() {
      // The parser object has no fields, so one instance serves every caller.
      return PARSER;
    }

    @Override
    public Parser<ABExpParamReportReq> getParserForType() {
      return PARSER;
    }

    @Override
    public ABExpParamReportReq getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Read-only view shared by the reply message and its Builder.
   */
  public interface ABExpParamReportRspOrBuilder extends
      // @@protoc_insertion_point(interface_extends:bellenor.ABExpParamReportRsp)
      MessageOrBuilder {

    /**
     * <code>int32 RetCode = 1;</code>
     */
    int getRetCode();
  }
  /**
   * Protobuf type {@code bellenor.ABExpParamReportRsp}
   */
  public static final class ABExpParamReportRsp extends
      GeneratedMessageV3 implements
      // @@protoc_insertion_point(message_implements:bellenor.ABExpParamReportRsp)
      ABExpParamReportRspOrBuilder {
  /**
   * Reply message with a single int32 code; a code of 0 is the default and serializes to zero
   * bytes.
   */
  private static final long serialVersionUID = 0L;
    // Use ABExpParamReportRsp.newBuilder() to construct.
    private ABExpParamReportRsp(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
    private ABExpParamReportRsp() {
      // Default code 0, shared by DEFAULT_INSTANCE and the parsing constructor.
      retCode_ = 0;
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      // Always the shared empty set, since the parser below skips unrecognized tags.
      return UnknownFieldSet.getDefaultInstance();
    }
    private ABExpParamReportRsp(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Starts from the default, so input without field 1 yields RetCode 0.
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
              // Any tag other than 8 is skipped; skipField returns false on an end-group tag,
              // which stops the loop.
              if (!input.skipField(tag)) {
                done = true;
              }
              break;
            }
            // 8 = (1 << 3) | 0, RetCode as a varint; a repeated tag 8 overwrites, so the last
            // value wins.
            case 8: {

              // readInt32 keeps the low 32 bits of the varint, so a negative code written as ten
              // bytes reads back unchanged.
              retCode_ = input.readInt32();
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // The partial reply is attached so Builder.mergeFrom can still merge whatever was read.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Other I/O failures are wrapped so the only checked exception is
        // InvalidProtocolBufferException.
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      // Reading the outer class's static field forces the outer static initializer on first use.
      return FcgiAppLog.internal_static_bellenor_ABExpParamReportRsp_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return FcgiAppLog.internal_static_bellenor_ABExpParamReportRsp_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              ABExpParamReportRsp.class, Builder.class);
    }

    public static final int RETCODE_FIELD_NUMBER = 1;
    /**
     * Signed 32-bit code; negative values are allowed and written sign-extended.
     */
    private int retCode_;
    /**
     * <code>int32 RetCode = 1;</code>
     */
    public int getRetCode() {
      return retCode_;
    }

    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      // Only -1 and 1 ever occur, since the method below stores 1 on its first call.
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Negative codes are written sign-extended as ten-byte varints; 0 is omitted entirely.
      if (retCode_ != 0) {
        output.writeInt32(1, retCode_);
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (retCode_ != 0) {
        // Example: RetCode 1 costs 2 bytes (tag and value), while RetCode -1 costs 1 + 10 = 11.
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(1, retCode_);
      }
      // Cached because the reply never changes after construction.
      memoizedSize = size;
      return size;
    }

    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof ABExpParamReportRsp)) {
        // Any other type falls back to the base-class comparison.
        return super.equals(obj);
      }
      ABExpParamReportRsp other = (ABExpParamReportRsp) obj;

      boolean result = true;
      result = result && (getRetCode()
          == other.getRetCode());
      return result;
    }

    @Override
    public int hashCode() {
      // 0 means not yet computed, so a hash that comes out as 0 is recomputed each call.
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + getDescriptorForType().hashCode();
      hash = (37 * hash) + RETCODE_FIELD_NUMBER;
      // The int is used directly as its own hash, with no folding.
      hash = (53 * hash) + getRetCode();
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    public static ABExpParamReportRsp parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      // Throws InvalidProtocolBufferException on malformed or truncated input.
      return PARSER.parseFrom(data);
    }
    public static ABExpParamReportRsp parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ABExpParamReportRsp parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static ABExpParamReportRsp parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ABExpParamReportRsp parseFrom(InputStream input)
        throws IOException {
      // Stream variants rethrow an underlying IOException unwrapped.
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static ABExpParamReportRsp parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static ABExpParamReportRsp parseDelimitedFrom(InputStream input)
        throws IOException {
      // Reads a varint length prefix, then that many bytes, so several replies can share one
      // stream.
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static ABExpParamReportRsp parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static ABExpParamReportRsp parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static ABExpParamReportRsp parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
      // On the default instance toBuilder returns a fresh Builder without copying.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(ABExpParamReportRsp prototype) {
      // Copies only a nonzero RetCode from the prototype, which still leaves the builder holding
      // the prototype's value.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
      // Identity against DEFAULT_INSTANCE skips a merge that would change nothing.
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      // A builder made this way reports its changes to the parent through onChanged.
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code bellenor.ABExpParamReportRsp}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        // @@protoc_insertion_point(builder_implements:bellenor.ABExpParamReportRsp)
        ABExpParamReportRspOrBuilder {
      /**
       * Mutable counterpart of the reply holding one int; build copies it into a new immutable
       * reply.
       */
      public static final Descriptors.Descriptor
          getDescriptor() {
        return FcgiAppLog.internal_static_bellenor_ABExpParamReportRsp_descriptor;
      }

      @Override
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return FcgiAppLog.internal_static_bellenor_ABExpParamReportRsp_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                ABExpParamReportRsp.class, Builder.class);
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
        if (GeneratedMessageV3.alwaysUseFieldBuilders) {
        }
      }
      @Override
      public Builder clear() {
        super.clear();
        // Back to the default code 0.
        retCode_ = 0;

        return this;
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return FcgiAppLog.internal_static_bellenor_ABExpParamReportRsp_descriptor;
      }

      @Override
      public ABExpParamReportRsp getDefaultInstanceForType() {
        return ABExpParamReportRsp.getDefaultInstance();
      }

      @Override
      public ABExpParamReportRsp build() {
        // isInitialized always returns true, so this never throws.
        ABExpParamReportRsp result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public ABExpParamReportRsp buildPartial() {
        // The int is copied, so later setter calls do not reach the built reply.
        ABExpParamReportRsp result = new ABExpParamReportRsp(this);
        result.retCode_ = retCode_;
        onBuilt();
        return result;
      }

      @Override
      public Builder clone() {
        // The cast only narrows the return type.
        return (Builder) super.clone();
      }
      @Override
      public Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        // Reflective access goes through the accessor table from the outer static block; the cast
        // only narrows the type.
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
        // A reply of this exact type takes the typed path; anything else uses the base class's
        // reflective merge.
        if (other instanceof ABExpParamReportRsp) {
          return mergeFrom((ABExpParamReportRsp)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(ABExpParamReportRsp other) {
        // Merging the default instance returns at once without calling onChanged.
        if (other == ABExpParamReportRsp.getDefaultInstance()) return this;
        // A RetCode of 0 in other cannot overwrite a nonzero code here, so a merge never resets
        // the code to its default.
        if (other.getRetCode() != 0) {
          setRetCode(other.getRetCode());
        }
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        // No required fields, so every builder can be built.
        return true;
      }

      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        ABExpParamReportRsp parsedMessage = null;
        try {
          // The parsed reply is merged in the finally block under the nonzero rule above.
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // On failure, whatever was read before the error is still merged before the exception
          // propagates.
          parsedMessage = (ABExpParamReportRsp) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      private int retCode_ ;
      /**
       * <code>int32 RetCode = 1;</code>
       */
      public int getRetCode() {
        return retCode_;
      }
      /**
       * <code>int32 RetCode = 1;</code>
       */
      public Builder setRetCode(int value) {
        
        // Any int is accepted, negative values included.
        retCode_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>int32 RetCode = 1;</code>
       */
      public Builder clearRetCode() {
        
        // Resets to 0, which makes writeTo emit nothing.
        retCode_ = 0;
        onChanged();
        return this;
      }
      @Override
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        // Unknown fields are ignored and the builder is returned unchanged.
        return this;
      }

      @Override
      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        // Merging unknown fields is likewise ignored.
        return this;
      }


      // @@protoc_insertion_point(builder_scope:bellenor.ABExpParamReportRsp)
    }

    // @@protoc_insertion_point(class_scope:bellenor.ABExpParamReportRsp)
    private static final ABExpParamReportRsp DEFAULT_INSTANCE;
    static {
      // Built with the no-argument constructor, so RetCode is 0.
      DEFAULT_INSTANCE = new ABExpParamReportRsp();
    }

    public static ABExpParamReportRsp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static final Parser<ABExpParamReportRsp>
        PARSER = new AbstractParser<ABExpParamReportRsp>() {
      @Override
      public ABExpParamReportRsp parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
          // Every parse path of the reply ends in the tag-reading constructor.
          return new ABExpParamReportRsp(input, extensionRegistry);
      }
    };

    public static Parser<ABExpParamReportRsp> parser() {
      // The parser has no fields, so one shared instance serves all callers.
      return PARSER;
    }

    @Override
    public Parser<ABExpParamReportRsp> getParserForType() {
      return PARSER;
    }

    @Override
    public ABExpParamReportRsp getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * The descriptors and accessor tables below are assigned once in the static block at the end of
   * this class, and the nested classes' getDescriptor and internalGetFieldAccessorTable read them.
   */
  private static final Descriptors.Descriptor
    internal_static_bellenor_ABExpParamReportReq_descriptor;
  private static final 
    GeneratedMessageV3.FieldAccessorTable internal_static_bellenor_ABExpParamReportReq_fieldAccessorTable;
  private static final Descriptors.Descriptor
    internal_static_bellenor_ABExpParamReportRsp_descriptor;
  private static final 
    GeneratedMessageV3.FieldAccessorTable internal_static_bellenor_ABExpParamReportRsp_fieldAccessorTable;

  public static Descriptors.FileDescriptor
      getDescriptor() {
    // Set only after the static block below has run; the nested classes reach it through class
    // initialization of this outer class.
    return descriptor;
  }
  /**
   * Not final because it is assigned inside the assigner callback, not directly in the static
   * block.
   */
  private static  Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized schema for both messages, split into string pieces that the runtime joins and
    // parses; the Java field numbers and types above must stay in line with it.
    String[] descriptorData = {
      "\n\022fcgi_app_log.proto\022\005xplan\"\246\002\n\023ABExpPar" +
      "amReportReq\022\025\n\rExpoTimeStamp\030\001 \001(\004\022\r\n\005Bi" +
      "zID\030\002 \001(\t\022\016\n\006UserID\030\003 \001(\004\022\016\n\006UnitID\030\004 \001(" +
      "\004\022\020\n\010UnitType\030\005 \001(\t\022\022\n\nABUniverse\030\006 \001(\t\022" +
      "\024\n\014GrayPolicyId\030\007 \001(\t\022\016\n\006Params\030\010 \001(\t\022\014\n" +
      "\004IMEI\030\t \001(\t\022\r\n\005QIMEI\030\n \001(\t\022\014\n\004UUID\030\013 \001(\t" +
      "\022\023\n\013IsFirstTime\030\014 \001(\010\022\021\n\tSessionID\030\r \001(\t" +
      "\022\031\n\021TrafficPercentage\030\016 \001(\002\022\017\n\007Context\030\017" +
      " \001(\t\"&\n\023ABExpParamReportRsp\022\017\n\007RetCode\030\001" +
      " \001(\005B(Z&repo.xy.example/demeter/protocol",
      "/xplanb\006proto3"
    };
    // The callback receives the built FileDescriptor and stores it in descriptor; returning null
    // means there are no extensions to register.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new Descriptors.FileDescriptor.    InternalDescriptorAssigner() {
      public ExtensionRegistry assignDescriptors(
          Descriptors.FileDescriptor root) {
        descriptor = root;
        return null;
      }
    };
    // The empty array declares that this schema imports no other files.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        }, assigner);
    // Message types are indexed in declaration order; index 0 must be the request and index 1 the
    // reply, as the nested classes assume.
    internal_static_bellenor_ABExpParamReportReq_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Each name is matched by reflection against getX, setX, clearX and similar methods on the
    // message and Builder, so the names must match the accessor names exactly and follow the field
    // order.
    internal_static_bellenor_ABExpParamReportReq_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_bellenor_ABExpParamReportReq_descriptor,
        new String[] { "ExpoTimeStamp", "BizID", "UserID", "UnitID", "UnitType", "ABUniverse", "GrayPolicyId", "Params", "IMEI", "QIMEI", "UUID", "IsFirstTime", "SessionID", "TrafficPercentage", "Context", });
    internal_static_bellenor_ABExpParamReportRsp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // A single name maps to getRetCode, setRetCode and clearRetCode on the reply and its Builder.
    internal_static_bellenor_ABExpParamReportRsp_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_bellenor_ABExpParamReportRsp_descriptor,
        new String[] { "RetCode", });
  }

  // @@protoc_insertion_point(outer_class_scope)
}
