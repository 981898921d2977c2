/*
 * Holds two protocol buffer lite message types and converts them to and from the binary wire
 * format. The outer request has fourteen string fields, one integer and a repeated list of nested
 * records; the nested record has three strings and one integer. Each message stores its values in
 * private fields that only its own Builder changes, and each Builder mutation calls copyOnWrite
 * before delegating to the message's private setter. Output goes through writeTo and
 * getSerializedSize, which both skip empty strings and a zero integer. Input goes through
 * dynamicMethod's MERGE_FROM_STREAM branch, which dispatches on each wire tag and parses field-8
 * records with the nested type's parser. The nested list is frozen when the outer message is made
 * immutable.
 */
package com.zennora.ap.trace.api.conntrace;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

import java.io.IOException;

/**
 * Acts only as a container for the nested message types. It holds no state and has no instance
 * behaviour of its own.
 */
public final class ConnTraceApiRequestOuterClass {
  /**
   * The private constructor stops anyone from creating an instance. Every useful member of this
   * class is a static nested type or a static method.
   */
  private ConnTraceApiRequestOuterClass() {}
  /**
   * No extensions are declared for these messages, so this method adds nothing to the registry. It
   * is kept so that callers can treat every message container the same way.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Read-only view that both the message and its Builder implement, so code that only reads can
   * accept either one. Each string field has two getters: one returns the String, and the Bytes
   * variant returns its UTF-8 encoding. The repeated nearbyAp field is read through a whole list,
   * an indexed getter and a count.
   */
  public interface ConnTraceApiRequestOrBuilder extends
      // @@protoc_insertion_point(interface_extends:com.zennora.ap.trace.api.conntrace.ConnTraceApiRequest)
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>string apRefId = 1;</code>
     */
    String getApRefId();
    /**
     * <code>string apRefId = 1;</code>
     */
    com.google.protobuf.ByteString
        getApRefIdBytes();

    /**
     * <code>string ssid = 2;</code>
     */
    String getSsid();
    /**
     * <code>string ssid = 2;</code>
     */
    com.google.protobuf.ByteString
        getSsidBytes();

    /**
     * <code>string bssid = 3;</code>
     */
    String getBssid();
    /**
     * <code>string bssid = 3;</code>
     */
    com.google.protobuf.ByteString
        getBssidBytes();

    /**
     * <code>int32 securityLevel = 4;</code>
     */
    int getSecurityLevel();

    /**
     * <code>string pwdId = 5;</code>
     */
    String getPwdId();
    /**
     * <code>string pwdId = 5;</code>
     */
    com.google.protobuf.ByteString
        getPwdIdBytes();

    /**
     * <code>string errorCode = 6;</code>
     */
    String getErrorCode();
    /**
     * <code>string errorCode = 6;</code>
     */
    com.google.protobuf.ByteString
        getErrorCodeBytes();

    /**
     * <code>string errorMsg = 7;</code>
     */
    String getErrorMsg();
    /**
     * <code>string errorMsg = 7;</code>
     */
    com.google.protobuf.ByteString
        getErrorMsgBytes();

    /**
     * <code>repeated .com.zennora.ap.trace.api.conntrace.ConnTraceApiRequest.PbApInfo nearbyAp = 8;</code>
     */
    java.util.List<ConnTraceApiRequest.PbApInfo> 
        getNearbyApList();
    /**
     * <code>repeated .com.zennora.ap.trace.api.conntrace.ConnTraceApiRequest.PbApInfo nearbyAp = 8;</code>
     */
    ConnTraceApiRequest.PbApInfo getNearbyAp(int index);
    /**
     * <code>repeated .com.zennora.ap.trace.api.conntrace.ConnTraceApiRequest.PbApInfo nearbyAp = 8;</code>
     */
    int getNearbyApCount();

    /**
     * <code>string sn = 9;</code>
     */
    String getSn();
    /**
     * <code>string sn = 9;</code>
     */
    com.google.protobuf.ByteString
        getSnBytes();

    /**
     * <code>string lac = 10;</code>
     */
    String getLac();
    /**
     * <code>string lac = 10;</code>
     */
    com.google.protobuf.ByteString
        getLacBytes();

    /**
     * <code>string cid = 11;</code>
     */
    String getCid();
    /**
     * <code>string cid = 11;</code>
     */
    com.google.protobuf.ByteString
        getCidBytes();

    /**
     * <code>string ccId = 12;</code>
     */
    String getCcId();
    /**
     * <code>string ccId = 12;</code>
     */
    com.google.protobuf.ByteString
        getCcIdBytes();

    /**
     * <code>string qid = 13;</code>
     */
    String getQid();
    /**
     * <code>string qid = 13;</code>
     */
    com.google.protobuf.ByteString
        getQidBytes();

    /**
     * <code>string rssi = 14;</code>
     */
    String getRssi();
    /**
     * <code>string rssi = 14;</code>
     */
    com.google.protobuf.ByteString
        getRssiBytes();

    /**
     * <code>string qpts = 15;</code>
     */
    String getQpts();
    /**
     * <code>string qpts = 15;</code>
     */
    com.google.protobuf.ByteString
        getQptsBytes();

    /**
     * <code>string sr = 16;</code>
     */
    String getSr();
    /**
     * <code>string sr = 16;</code>
     */
    com.google.protobuf.ByteString
        getSrBytes();
  }
  /**
   * Protobuf type {@code com.zennora.ap.trace.api.conntrace.ConnTraceApiRequest}
   */
  public static final class ConnTraceApiRequest extends
      com.google.protobuf.GeneratedMessageLite<
        ConnTraceApiRequest, ConnTraceApiRequest.Builder> implements
      // @@protoc_insertion_point(message_implements:com.zennora.ap.trace.api.conntrace.ConnTraceApiRequest)
      ConnTraceApiRequestOrBuilder {
    /**
     * The constructor sets every string field to the empty string and nearbyAp to the shared empty
     * list, so none of them starts as null. writeTo, getSerializedSize and VISIT call isEmpty and
     * size on these fields without null checks. The setters reject null to keep that rule true.
     */
    private ConnTraceApiRequest() {
      apRefId_ = "";
      ssid_ = "";
      bssid_ = "";
      pwdId_ = "";
      errorCode_ = "";
      errorMsg_ = "";
      // The shared empty list cannot be modified. Both ensureNearbyApIsMutable and the field-8
      // branch of the parser replace it with a mutable copy before the first element is added.
      nearbyAp_ = emptyProtobufList();
      sn_ = "";
      lac_ = "";
      cid_ = "";
      ccId_ = "";
      qid_ = "";
      rssi_ = "";
      qpts_ = "";
      sr_ = "";
    }
    private int bitField0_;
    /**
     * The public field numbers match the numbers that writeTo passes to the output stream. A
     * field's wire tag is its number shifted left by three, ORed with the wire type. For apRefId
     * that gives 1<<3|2 = 10, which is the case label MERGE_FROM_STREAM uses for this field.
     */
    public static final int APREFID_FIELD_NUMBER = 1;
    private String apRefId_;
    /**
     * <code>string apRefId = 1;</code>
     */
    public final String getApRefId() {
      // Returns the stored String as it is. Strings cannot change, so handing out the reference
      // does not let a caller alter the message.
      return apRefId_;
    }
    /**
     * <code>string apRefId = 1;</code>
     */
    public final com.google.protobuf.ByteString
        getApRefIdBytes() {
      // Encodes the stored String again on every call, so each call allocates a new ByteString.
      // For the value "ab" the result is two bytes long.
      return com.google.protobuf.ByteString.copyFromUtf8(apRefId_);
    }
    /**
     * <code>string apRefId = 1;</code>
     */
    private void setApRefId(
        String value) {
      // Null is refused because the serializer calls isEmpty on this field without checking for
      // null first. An empty string is accepted and means the field is left out of the output.
      if (value == null) {
    throw new NullPointerException();
  }
  
      apRefId_ = value;
    }
    /**
     * <code>string apRefId = 1;</code>
     */
    private void clearApRefId() {
      
      // Resets the field to the default instance's value, which is the value the constructor set.
      // After this, writeTo omits the field and VISIT treats it as absent.
      apRefId_ = getDefaultInstance().getApRefId();
    }
    /**
     * <code>string apRefId = 1;</code>
     */
    private void setApRefIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Bytes that are not valid UTF-8 are rejected before conversion. Because of this, the String
  // stored below encodes back to the same bytes through getApRefIdBytes.
  checkByteStringIsUtf8(value);
      
      apRefId_ = value.toStringUtf8();
    }

    /**
     * ssid follows the same storage and setter rules as apRefId: a String that is never null,
     * setters that reject null, and a byte setter that checks UTF-8. Its wire tag is 2<<3|2 = 18.
     */
    public static final int SSID_FIELD_NUMBER = 2;
    private String ssid_;
    /**
     * <code>string ssid = 2;</code>
     */
    public final String getSsid() {
      return ssid_;
    }
    /**
     * <code>string ssid = 2;</code>
     */
    public final com.google.protobuf.ByteString
        getSsidBytes() {
      // The returned ByteString is a fresh encoding, so changing a caller's copy does not affect
      // ssid_.
      return com.google.protobuf.ByteString.copyFromUtf8(ssid_);
    }
    /**
     * <code>string ssid = 2;</code>
     */
    private void setSsid(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      ssid_ = value;
    }
    /**
     * <code>string ssid = 2;</code>
     */
    private void clearSsid() {
      
      // Clearing sets the same value the constructor gives, so a cleared ssid and an unset ssid
      // serialize identically: neither produces any bytes.
      ssid_ = getDefaultInstance().getSsid();
    }
    /**
     * <code>string ssid = 2;</code>
     */
    private void setSsidBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // A malformed byte sequence fails here, before ssid_ changes, so the previous value stays in
  // place.
  checkByteStringIsUtf8(value);
      
      ssid_ = value.toStringUtf8();
    }

    /**
     * bssid is field 3, with wire tag 3<<3|2 = 26. It is stored and validated the same way as the
     * other string fields.
     */
    public static final int BSSID_FIELD_NUMBER = 3;
    private String bssid_;
    /**
     * <code>string bssid = 3;</code>
     */
    public final String getBssid() {
      return bssid_;
    }
    /**
     * <code>string bssid = 3;</code>
     */
    public final com.google.protobuf.ByteString
        getBssidBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(bssid_);
    }
    /**
     * <code>string bssid = 3;</code>
     */
    private void setBssid(
        String value) {
      // Null is rejected so that the isEmpty checks in writeTo and getSerializedSize stay safe to
      // call.
      if (value == null) {
    throw new NullPointerException();
  }
  
      bssid_ = value;
    }
    /**
     * <code>string bssid = 3;</code>
     */
    private void clearBssid() {
      
      bssid_ = getDefaultInstance().getBssid();
    }
    /**
     * <code>string bssid = 3;</code>
     */
    private void setBssidBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Validation comes before the assignment, so a failed check leaves bssid_ as it was.
  checkByteStringIsUtf8(value);
      
      bssid_ = value.toStringUtf8();
    }

    /**
     * securityLevel is the only scalar integer in this message. Field 4 uses the varint wire type,
     * so its tag is 4<<3|0 = 32.
     */
    public static final int SECURITYLEVEL_FIELD_NUMBER = 4;
    /**
     * This plain int has no separate presence flag. Zero is both the Java default and the value
     * that clearSecurityLevel restores, so after a round trip a level of zero cannot be told apart
     * from one that was never set.
     */
    private int securityLevel_;
    /**
     * <code>int32 securityLevel = 4;</code>
     */
    public final int getSecurityLevel() {
      return securityLevel_;
    }
    /**
     * <code>int32 securityLevel = 4;</code>
     */
    private void setSecurityLevel(int value) {
      
      // Any int is accepted here, including negative values. writeTo encodes the value with the
      // zigzag signed form, so small negative values stay short on the wire.
      securityLevel_ = value;
    }
    /**
     * <code>int32 securityLevel = 4;</code>
     */
    private void clearSecurityLevel() {
      
      // Sets zero directly instead of reading the default instance, because zero is what the
      // constructor leaves in place and what writeTo treats as absent.
      securityLevel_ = 0;
    }

    /**
     * pwdId is field 5, with wire tag 5<<3|2 = 42, and is handled like the other string fields.
     */
    public static final int PWDID_FIELD_NUMBER = 5;
    private String pwdId_;
    /**
     * <code>string pwdId = 5;</code>
     */
    public final String getPwdId() {
      return pwdId_;
    }
    /**
     * <code>string pwdId = 5;</code>
     */
    public final com.google.protobuf.ByteString
        getPwdIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(pwdId_);
    }
    /**
     * <code>string pwdId = 5;</code>
     */
    private void setPwdId(
        String value) {
      // Null is refused. An empty string is allowed and leaves field 5 out of the output.
      if (value == null) {
    throw new NullPointerException();
  }
  
      pwdId_ = value;
    }
    /**
     * <code>string pwdId = 5;</code>
     */
    private void clearPwdId() {
      
      pwdId_ = getDefaultInstance().getPwdId();
    }
    /**
     * <code>string pwdId = 5;</code>
     */
    private void setPwdIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Invalid UTF-8 stops the call before pwdId_ changes.
  checkByteStringIsUtf8(value);
      
      pwdId_ = value.toStringUtf8();
    }

    /**
     * errorCode is field 6, with tag 50. It is stored as text even when it holds digits, so it is
     * copied as given and never parsed as a number.
     */
    public static final int ERRORCODE_FIELD_NUMBER = 6;
    private String errorCode_;
    /**
     * <code>string errorCode = 6;</code>
     */
    public final String getErrorCode() {
      return errorCode_;
    }
    /**
     * <code>string errorCode = 6;</code>
     */
    public final com.google.protobuf.ByteString
        getErrorCodeBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(errorCode_);
    }
    /**
     * <code>string errorCode = 6;</code>
     */
    private void setErrorCode(
        String value) {
      // Null is rejected, but an empty string is accepted and treated as absent during
      // serialization and merging.
      if (value == null) {
    throw new NullPointerException();
  }
  
      errorCode_ = value;
    }
    /**
     * <code>string errorCode = 6;</code>
     */
    private void clearErrorCode() {
      
      errorCode_ = getDefaultInstance().getErrorCode();
    }
    /**
     * <code>string errorCode = 6;</code>
     */
    private void setErrorCodeBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      
      errorCode_ = value.toStringUtf8();
    }

    /**
     * errorMsg is field 7, with tag 58. Like every string field here, it costs nothing on the wire
     * when empty.
     */
    public static final int ERRORMSG_FIELD_NUMBER = 7;
    private String errorMsg_;
    /**
     * <code>string errorMsg = 7;</code>
     */
    public final String getErrorMsg() {
      return errorMsg_;
    }
    /**
     * <code>string errorMsg = 7;</code>
     */
    public final com.google.protobuf.ByteString
        getErrorMsgBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(errorMsg_);
    }
    /**
     * <code>string errorMsg = 7;</code>
     */
    private void setErrorMsg(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      errorMsg_ = value;
    }
    /**
     * <code>string errorMsg = 7;</code>
     */
    private void clearErrorMsg() {
      
      errorMsg_ = getDefaultInstance().getErrorMsg();
    }
    /**
     * <code>string errorMsg = 7;</code>
     */
    private void setErrorMsgBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // The UTF-8 check runs before the assignment, so a rejected value does not overwrite errorMsg_.
  checkByteStringIsUtf8(value);
      
      errorMsg_ = value.toStringUtf8();
    }

    /**
     * nearbyAp is field 8 and is the only repeated field. Each element is written as its own
     * length-delimited record, with tag 8<<3|2 = 66.
     */
    public static final int NEARBYAP_FIELD_NUMBER = 8;
    /**
     * The list is never null. It starts as the shared empty list, and ensureNearbyApIsMutable or
     * the parser replaces it with a mutable copy before the first change.
     */
    private Internal.ProtobufList<PbApInfo> nearbyAp_;
    /**
     * <code>repeated .com.zennora.ap.trace.api.conntrace.ConnTraceApiRequest.PbApInfo nearbyAp = 8;</code>
     */
    public final java.util.List<PbApInfo> getNearbyApList() {
      // Returns the backing list itself, not a copy. On a message that has gone through
      // MAKE_IMMUTABLE, that list is frozen, so attempts to change it through this reference fail.
      return nearbyAp_;
    }
    /**
     * <code>repeated .com.zennora.ap.trace.api.conntrace.ConnTraceApiRequest.PbApInfo nearbyAp = 8;</code>
     */
    public final java.util.List<? extends PbApInfoOrBuilder> 
        getNearbyApOrBuilderList() {
      // Returns the same list, typed for callers written against PbApInfoOrBuilder. No wrapping or
      // copying takes place.
      return nearbyAp_;
    }
    /**
     * <code>repeated .com.zennora.ap.trace.api.conntrace.ConnTraceApiRequest.PbApInfo nearbyAp = 8;</code>
     */
    public final int getNearbyApCount() {
      // The count is the list's current size. For an empty or cleared list it is zero.
      return nearbyAp_.size();
    }
    /**
     * <code>repeated .com.zennora.ap.trace.api.conntrace.ConnTraceApiRequest.PbApInfo nearbyAp = 8;</code>
     */
    public final PbApInfo getNearbyAp(int index) {
      // An index outside the range 0 to count minus 1 throws IndexOutOfBoundsException from the
      // list.
      return nearbyAp_.get(index);
    }
    /**
     * <code>repeated .com.zennora.ap.trace.api.conntrace.ConnTraceApiRequest.PbApInfo nearbyAp = 8;</code>
     */
    public final PbApInfoOrBuilder getNearbyApOrBuilder(
        int index) {
      return nearbyAp_.get(index);
    }
    /**
     * Applies copy-on-first-write to the list. The shared empty list and any frozen list report
     * isModifiable as false, so they are swapped for a mutable copy with the same elements, while
     * a list that is already mutable is edited in place. Every list mutator below except
     * clearNearbyAp calls this first.
     */
    private void ensureNearbyApIsMutable() {
      if (!nearbyAp_.isModifiable()) {
        nearbyAp_ = 
            com.google.protobuf.GeneratedMessageLite.mutableCopy(nearbyAp_);
       }
    }
    /**
     * <code>repeated .com.zennora.ap.trace.api.conntrace.ConnTraceApiRequest.PbApInfo nearbyAp = 8;</code>
     */
    private void setNearbyAp(
        int index, PbApInfo value) {
      // Null elements are refused, so the list never holds a null that writeTo would pass to
      // writeMessage. The index must already exist, because set does not grow the list.
      if (value == null) {
    throw new NullPointerException();
  }
  ensureNearbyApIsMutable();
      nearbyAp_.set(index, value);
    }
    /**
     * <code>repeated .com.zennora.ap.trace.api.conntrace.ConnTraceApiRequest.PbApInfo nearbyAp = 8;</code>
     */
    private void setNearbyAp(
        int index, PbApInfo.Builder builderForValue) {
      ensureNearbyApIsMutable();
      // The builder is built at the moment of this call, so later edits to that builder do not
      // reach the stored element.
      nearbyAp_.set(index, builderForValue.build());
    }
    /**
     * <code>repeated .com.zennora.ap.trace.api.conntrace.ConnTraceApiRequest.PbApInfo nearbyAp = 8;</code>
     */
    private void addNearbyAp(PbApInfo value) {
      if (value == null) {
    throw new NullPointerException();
  }
  ensureNearbyApIsMutable();
      // Appends at the end. An element added twice is stored twice and serialized twice.
      nearbyAp_.add(value);
    }
    /**
     * <code>repeated .com.zennora.ap.trace.api.conntrace.ConnTraceApiRequest.PbApInfo nearbyAp = 8;</code>
     */
    private void addNearbyAp(
        int index, PbApInfo value) {
      if (value == null) {
    throw new NullPointerException();
  }
  ensureNearbyApIsMutable();
      // Inserting shifts later elements to the right, and an index equal to the count appends. For
      // example, adding C at index 1 of [A, B] gives [A, C, B].
      nearbyAp_.add(index, value);
    }
    /**
     * <code>repeated .com.zennora.ap.trace.api.conntrace.ConnTraceApiRequest.PbApInfo nearbyAp = 8;</code>
     */
    private void addNearbyAp(
        PbApInfo.Builder builderForValue) {
      ensureNearbyApIsMutable();
      // The element is built from its builder when this runs and is appended after any existing
      // elements.
      nearbyAp_.add(builderForValue.build());
    }
    /**
     * <code>repeated .com.zennora.ap.trace.api.conntrace.ConnTraceApiRequest.PbApInfo nearbyAp = 8;</code>
     */
    private void addNearbyAp(
        int index, PbApInfo.Builder builderForValue) {
      ensureNearbyApIsMutable();
      nearbyAp_.add(index, builderForValue.build());
    }
    /**
     * <code>repeated .com.zennora.ap.trace.api.conntrace.ConnTraceApiRequest.PbApInfo nearbyAp = 8;</code>
     */
    private void addAllNearbyAp(
        Iterable<? extends PbApInfo> values) {
      ensureNearbyApIsMutable();
      // Appends the values in iteration order after any existing elements. An empty iterable
      // leaves the list unchanged.
      com.google.protobuf.AbstractMessageLite.addAll(
          values, nearbyAp_);
    }
    /**
     * <code>repeated .com.zennora.ap.trace.api.conntrace.ConnTraceApiRequest.PbApInfo nearbyAp = 8;</code>
     */
    private void clearNearbyAp() {
      // Replaces the list with the shared empty list instead of clearing it in place. A frozen
      // list that another message still references is therefore left untouched.
      nearbyAp_ = emptyProtobufList();
    }
    /**
     * <code>repeated .com.zennora.ap.trace.api.conntrace.ConnTraceApiRequest.PbApInfo nearbyAp = 8;</code>
     */
    private void removeNearbyAp(int index) {
      ensureNearbyApIsMutable();
      // Removing shifts later elements to the left. For example, removing index 0 from [A, C, B]
      // gives [C, B]. An index out of range throws from the list.
      nearbyAp_.remove(index);
    }

    /**
     * sn is field 9, with tag 74. It follows the same string rules as the fields above.
     */
    public static final int SN_FIELD_NUMBER = 9;
    private String sn_;
    /**
     * <code>string sn = 9;</code>
     */
    public final String getSn() {
      return sn_;
    }
    /**
     * <code>string sn = 9;</code>
     */
    public final com.google.protobuf.ByteString
        getSnBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(sn_);
    }
    /**
     * <code>string sn = 9;</code>
     */
    private void setSn(
        String value) {
      // Null is rejected, and an empty value means field 9 is left out of the output.
      if (value == null) {
    throw new NullPointerException();
  }
  
      sn_ = value;
    }
    /**
     * <code>string sn = 9;</code>
     */
    private void clearSn() {
      
      sn_ = getDefaultInstance().getSn();
    }
    /**
     * <code>string sn = 9;</code>
     */
    private void setSnBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // The UTF-8 check runs first, so sn_ keeps its old value if the bytes are malformed.
  checkByteStringIsUtf8(value);
      
      sn_ = value.toStringUtf8();
    }

    /**
     * lac is field 10, with tag 82, and is stored as text.
     */
    public static final int LAC_FIELD_NUMBER = 10;
    private String lac_;
    /**
     * <code>string lac = 10;</code>
     */
    public final String getLac() {
      return lac_;
    }
    /**
     * <code>string lac = 10;</code>
     */
    public final com.google.protobuf.ByteString
        getLacBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(lac_);
    }
    /**
     * <code>string lac = 10;</code>
     */
    private void setLac(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      lac_ = value;
    }
    /**
     * <code>string lac = 10;</code>
     */
    private void clearLac() {
      
      // Clearing sets the constructor's value, so field 10 disappears from the output.
      lac_ = getDefaultInstance().getLac();
    }
    /**
     * <code>string lac = 10;</code>
     */
    private void setLacBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      
      lac_ = value.toStringUtf8();
    }

    /**
     * cid is field 11, with tag 90, and is handled like the other string fields.
     */
    public static final int CID_FIELD_NUMBER = 11;
    private String cid_;
    /**
     * <code>string cid = 11;</code>
     */
    public final String getCid() {
      return cid_;
    }
    /**
     * <code>string cid = 11;</code>
     */
    public final com.google.protobuf.ByteString
        getCidBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(cid_);
    }
    /**
     * <code>string cid = 11;</code>
     */
    private void setCid(
        String value) {
      // Null is refused, so the isEmpty checks on cid_ elsewhere in the class cannot fail.
      if (value == null) {
    throw new NullPointerException();
  }
  
      cid_ = value;
    }
    /**
     * <code>string cid = 11;</code>
     */
    private void clearCid() {
      
      cid_ = getDefaultInstance().getCid();
    }
    /**
     * <code>string cid = 11;</code>
     */
    private void setCidBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      
      cid_ = value.toStringUtf8();
    }

    /**
     * ccId is field 12, with tag 98.
     */
    public static final int CCID_FIELD_NUMBER = 12;
    private String ccId_;
    /**
     * <code>string ccId = 12;</code>
     */
    public final String getCcId() {
      return ccId_;
    }
    /**
     * <code>string ccId = 12;</code>
     */
    public final com.google.protobuf.ByteString
        getCcIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(ccId_);
    }
    /**
     * <code>string ccId = 12;</code>
     */
    private void setCcId(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      ccId_ = value;
    }
    /**
     * <code>string ccId = 12;</code>
     */
    private void clearCcId() {
      
      ccId_ = getDefaultInstance().getCcId();
    }
    /**
     * <code>string ccId = 12;</code>
     */
    private void setCcIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Invalid UTF-8 is rejected before ccId_ changes.
  checkByteStringIsUtf8(value);
      
      ccId_ = value.toStringUtf8();
    }

    /**
     * qid is field 13, with tag 106.
     */
    public static final int QID_FIELD_NUMBER = 13;
    private String qid_;
    /**
     * <code>string qid = 13;</code>
     */
    public final String getQid() {
      return qid_;
    }
    /**
     * <code>string qid = 13;</code>
     */
    public final com.google.protobuf.ByteString
        getQidBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(qid_);
    }
    /**
     * <code>string qid = 13;</code>
     */
    private void setQid(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      // Any non-null String is stored as it is, including an empty one.
      qid_ = value;
    }
    /**
     * <code>string qid = 13;</code>
     */
    private void clearQid() {
      
      qid_ = getDefaultInstance().getQid();
    }
    /**
     * <code>string qid = 13;</code>
     */
    private void setQidBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      
      qid_ = value.toStringUtf8();
    }

    /**
     * rssi is field 14, with tag 114. It is kept as a String, so no numeric range is checked.
     */
    public static final int RSSI_FIELD_NUMBER = 14;
    private String rssi_;
    /**
     * <code>string rssi = 14;</code>
     */
    public final String getRssi() {
      return rssi_;
    }
    /**
     * <code>string rssi = 14;</code>
     */
    public final com.google.protobuf.ByteString
        getRssiBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(rssi_);
    }
    /**
     * <code>string rssi = 14;</code>
     */
    private void setRssi(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      // The value is stored unparsed, so whatever text the caller passes is what will be written
      // out.
      rssi_ = value;
    }
    /**
     * <code>string rssi = 14;</code>
     */
    private void clearRssi() {
      
      rssi_ = getDefaultInstance().getRssi();
    }
    /**
     * <code>string rssi = 14;</code>
     */
    private void setRssiBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      
      rssi_ = value.toStringUtf8();
    }

    /**
     * qpts is field 15, with tag 122. This is the last tag that fits in a single varint byte.
     */
    public static final int QPTS_FIELD_NUMBER = 15;
    private String qpts_;
    /**
     * <code>string qpts = 15;</code>
     */
    public final String getQpts() {
      return qpts_;
    }
    /**
     * <code>string qpts = 15;</code>
     */
    public final com.google.protobuf.ByteString
        getQptsBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(qpts_);
    }
    /**
     * <code>string qpts = 15;</code>
     */
    private void setQpts(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      qpts_ = value;
    }
    /**
     * <code>string qpts = 15;</code>
     */
    private void clearQpts() {
      
      qpts_ = getDefaultInstance().getQpts();
    }
    /**
     * <code>string qpts = 15;</code>
     */
    private void setQptsBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      
      qpts_ = value.toStringUtf8();
    }

    /**
     * sr is field 16. Its tag, 16<<3|2 = 130, is over 127, so it takes two varint bytes on the
     * wire.
     */
    public static final int SR_FIELD_NUMBER = 16;
    private String sr_;
    /**
     * <code>string sr = 16;</code>
     */
    public final String getSr() {
      return sr_;
    }
    /**
     * <code>string sr = 16;</code>
     */
    public final com.google.protobuf.ByteString
        getSrBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(sr_);
    }
    /**
     * <code>string sr = 16;</code>
     */
    private void setSr(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      // Null is refused, and an empty value means field 16 is not written.
      sr_ = value;
    }
    /**
     * <code>string sr = 16;</code>
     */
    private void clearSr() {
      
      sr_ = getDefaultInstance().getSr();
    }
    /**
     * <code>string sr = 16;</code>
     */
    private void setSrBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      
      sr_ = value.toStringUtf8();
    }

    /**
     * Writes the fields in ascending field-number order. Empty strings and a zero securityLevel
     * are skipped, so default values cost no bytes. The output length must equal what
     * getSerializedSize reports, because callers may size buffers and length prefixes from that
     * method.
     */
    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws IOException {
      // For example, an apRefId of "ab" is written as tag byte 10, length byte 2 and the two UTF-8
      // bytes, which is four bytes in total.
      if (!apRefId_.isEmpty()) {
        output.writeString(1, getApRefId());
      }
      if (!ssid_.isEmpty()) {
        output.writeString(2, getSsid());
      }
      if (!bssid_.isEmpty()) {
        output.writeString(3, getBssid());
      }
      if (securityLevel_ != 0) {
        // Uses the zigzag signed encoding, which maps 0 to 0, -1 to 1, 1 to 2 and -2 to 3. A value
        // of -1 therefore takes one tag byte plus one value byte. Any reader must decode field 4
        // with the same zigzag rule, as the parser's readSInt32 does.
        output.writeSInt32(4, securityLevel_);
      }
      if (!pwdId_.isEmpty()) {
        output.writeString(5, getPwdId());
      }
      if (!errorCode_.isEmpty()) {
        output.writeString(6, getErrorCode());
      }
      if (!errorMsg_.isEmpty()) {
        output.writeString(7, getErrorMsg());
      }
      // Each element becomes its own field-8 record, written as the tag, then the element's size,
      // then its bytes, in list order. An empty list writes nothing.
      for (int i = 0; i < nearbyAp_.size(); i++) {
        output.writeMessage(8, nearbyAp_.get(i));
      }
      if (!sn_.isEmpty()) {
        output.writeString(9, getSn());
      }
      if (!lac_.isEmpty()) {
        output.writeString(10, getLac());
      }
      if (!cid_.isEmpty()) {
        output.writeString(11, getCid());
      }
      if (!ccId_.isEmpty()) {
        output.writeString(12, getCcId());
      }
      if (!qid_.isEmpty()) {
        output.writeString(13, getQid());
      }
      if (!rssi_.isEmpty()) {
        output.writeString(14, getRssi());
      }
      if (!qpts_.isEmpty()) {
        output.writeString(15, getQpts());
      }
      if (!sr_.isEmpty()) {
        // Field 16 is written last. Its two-byte tag makes it one byte longer than an earlier
        // string field holding the same value.
        output.writeString(16, getSr());
      }
    }

    /**
     * The result is cached in memoizedSerializedSize. This is correct only while the fields do not
     * change after the first call, and the Builder's copyOnWrite is what stops a built message
     * from being edited.
     */
    @Override
    public final int getSerializedSize() {
      // A value of -1 means the size has not been computed yet. Any other value is a cached total,
      // returned without walking the fields again.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // Each condition here mirrors one in writeTo. If either method gains or loses a branch
      // without the other, the reported size no longer matches the written bytes.
      if (!apRefId_.isEmpty()) {
        // computeStringSize counts the tag, the length varint and the UTF-8 bytes. For field 1
        // with the value "ab", that is 1 + 1 + 2 = 4.
        size += com.google.protobuf.CodedOutputStream.computeStringSize(1, getApRefId());
      }
      if (!ssid_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream.computeStringSize(2, getSsid());
      }
      if (!bssid_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream.computeStringSize(3, getBssid());
      }
      if (securityLevel_ != 0) {
        // This counts the zigzag form of the value. A value of 64 becomes 128, which needs a
        // two-byte varint, so the field costs 3 bytes. A value of -1 becomes 1 and costs 2 bytes.
        size += com.google.protobuf.CodedOutputStream.computeSInt32Size(4, securityLevel_);
      }
      if (!pwdId_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream.computeStringSize(5, getPwdId());
      }
      if (!errorCode_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream.computeStringSize(6, getErrorCode());
      }
      if (!errorMsg_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream.computeStringSize(7, getErrorMsg());
      }
      for (int i = 0; i < nearbyAp_.size(); i++) {
        // Each element adds its tag, a length varint and its own serialized size. An element
        // holding only ssid "ab" has size 4, so it contributes 1 + 1 + 4 = 6 bytes.
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(8, nearbyAp_.get(i));
      }
      if (!sn_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream.computeStringSize(9, getSn());
      }
      if (!lac_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream.computeStringSize(10, getLac());
      }
      if (!cid_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream.computeStringSize(11, getCid());
      }
      if (!ccId_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream.computeStringSize(12, getCcId());
      }
      if (!qid_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream.computeStringSize(13, getQid());
      }
      if (!rssi_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream.computeStringSize(14, getRssi());
      }
      if (!qpts_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream.computeStringSize(15, getQpts());
      }
      if (!sr_.isEmpty()) {
        // Field 16's tag takes two bytes, so the value "ab" adds 2 + 1 + 2 = 5 bytes here.
        size += com.google.protobuf.CodedOutputStream.computeStringSize(16, getSr());
      }
      // The total is cached only after every field has been summed, so a partial sum is never
      // stored.
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Every parseFrom overload starts from DEFAULT_INSTANCE as the prototype. The byte forms
     * declare InvalidProtocolBufferException and the stream forms declare IOException.
     */
    public static ConnTraceApiRequest parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ConnTraceApiRequest parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ConnTraceApiRequest parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ConnTraceApiRequest parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ConnTraceApiRequest parseFrom(java.io.InputStream input)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ConnTraceApiRequest parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then exactly that many bytes as one message, which lets
     * several messages sit one after another on a single stream. If the stream is already at its
     * end before the prefix, the result is null.
     */
    public static ConnTraceApiRequest parseDelimitedFrom(java.io.InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ConnTraceApiRequest parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * These overloads read from the CodedInputStream's current position until a zero tag or the
     * stream's limit. The caller controls where that limit lies.
     */
    public static ConnTraceApiRequest parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ConnTraceApiRequest parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Every new builder is based on the shared default instance, so a fresh builder reports empty
     * strings, zero and an empty nearbyAp list until it is changed.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(ConnTraceApiRequest prototype) {
      // Merging into a fresh builder copies each non-empty field of the prototype and appends its
      // nearbyAp elements to the empty list. The result therefore holds the same values as the
      // prototype.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code com.zennora.ap.trace.api.conntrace.ConnTraceApiRequest}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          ConnTraceApiRequest, Builder> implements
        // @@protoc_insertion_point(builder_implements:com.zennora.ap.trace.api.conntrace.ConnTraceApiRequest)
        ConnTraceApiRequestOrBuilder {
      // Construct using com.zennora.ap.trace.api.conntrace.ConnTraceApiRequestOuterClass.ConnTraceApiRequest.newBuilder()
      private Builder() {
        // This is the only constructor, and it is private. Builders are obtained through
        // newBuilder or toBuilder, and those calls reach the NEW_BUILDER case in dynamicMethod.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>string apRefId = 1;</code>
       */
      public final String getApRefId() {
        // Getters read the current instance directly and do not call copyOnWrite, because they
        // change nothing.
        return instance.getApRefId();
      }
      /**
       * <code>string apRefId = 1;</code>
       */
      public final com.google.protobuf.ByteString
          getApRefIdBytes() {
        return instance.getApRefIdBytes();
      }
      /**
       * <code>string apRefId = 1;</code>
       */
      public final Builder setApRefId(
          String value) {
        // copyOnWrite runs before every change. If the current instance has already been returned
        // by build, a fresh copy is edited instead, so a built message keeps its values. Returning
        // this allows calls to be chained.
        copyOnWrite();
        instance.setApRefId(value);
        return this;
      }
      /**
       * <code>string apRefId = 1;</code>
       */
      public final Builder clearApRefId() {
        copyOnWrite();
        // Clearing also goes through copyOnWrite, so clearing a builder after build does not empty
        // the built message.
        instance.clearApRefId();
        return this;
      }
      /**
       * <code>string apRefId = 1;</code>
       */
      public final Builder setApRefIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        // A null or non-UTF-8 value is rejected by the message's private setter after copyOnWrite
        // has already run. The builder's values stay as they were.
        instance.setApRefIdBytes(value);
        return this;
      }

      /**
       * <code>string ssid = 2;</code>
       */
      public final String getSsid() {
        return instance.getSsid();
      }
      /**
       * <code>string ssid = 2;</code>
       */
      public final com.google.protobuf.ByteString
          getSsidBytes() {
        return instance.getSsidBytes();
      }
      /**
       * <code>string ssid = 2;</code>
       */
      public final Builder setSsid(
          String value) {
        copyOnWrite();
        // Delegates to the message's null-rejecting setter. Passing null throws
        // NullPointerException and leaves the builder's ssid unchanged.
        instance.setSsid(value);
        return this;
      }
      /**
       * <code>string ssid = 2;</code>
       */
      public final Builder clearSsid() {
        copyOnWrite();
        instance.clearSsid();
        return this;
      }
      /**
       * <code>string ssid = 2;</code>
       */
      public final Builder setSsidBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setSsidBytes(value);
        return this;
      }

      /**
       * <code>string bssid = 3;</code>
       */
      public final String getBssid() {
        return instance.getBssid();
      }
      /**
       * <code>string bssid = 3;</code>
       */
      public final com.google.protobuf.ByteString
          getBssidBytes() {
        return instance.getBssidBytes();
      }
      /**
       * <code>string bssid = 3;</code>
       */
      public final Builder setBssid(
          String value) {
        copyOnWrite();
        // Sets bssid on the builder's own instance. The value reaches a message only when build is
        // called.
        instance.setBssid(value);
        return this;
      }
      /**
       * <code>string bssid = 3;</code>
       */
      public final Builder clearBssid() {
        copyOnWrite();
        instance.clearBssid();
        return this;
      }
      /**
       * <code>string bssid = 3;</code>
       */
      public final Builder setBssidBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setBssidBytes(value);
        return this;
      }

      /**
       * <code>int32 securityLevel = 4;</code>
       */
      public final int getSecurityLevel() {
        return instance.getSecurityLevel();
      }
      /**
       * <code>int32 securityLevel = 4;</code>
       */
      public final Builder setSecurityLevel(int value) {
        copyOnWrite();
        // Stores any int, including a negative one, because the zigzag encoding in writeTo handles
        // both signs.
        instance.setSecurityLevel(value);
        return this;
      }
      /**
       * <code>int32 securityLevel = 4;</code>
       */
      public final Builder clearSecurityLevel() {
        copyOnWrite();
        // Restores zero, which is also the value that makes writeTo skip field 4.
        instance.clearSecurityLevel();
        return this;
      }

      /**
       * <code>string pwdId = 5;</code>
       */
      public final String getPwdId() {
        return instance.getPwdId();
      }
      /**
       * <code>string pwdId = 5;</code>
       */
      public final com.google.protobuf.ByteString
          getPwdIdBytes() {
        return instance.getPwdIdBytes();
      }
      /**
       * <code>string pwdId = 5;</code>
       */
      public final Builder setPwdId(
          String value) {
        copyOnWrite();
        // Like every other string setter, this rejects null through the message's private setter.
        instance.setPwdId(value);
        return this;
      }
      /**
       * <code>string pwdId = 5;</code>
       */
      public final Builder clearPwdId() {
        copyOnWrite();
        instance.clearPwdId();
        return this;
      }
      /**
       * <code>string pwdId = 5;</code>
       */
      public final Builder setPwdIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setPwdIdBytes(value);
        return this;
      }

      /**
       * <code>string errorCode = 6;</code>
       */
      public final String getErrorCode() {
        return instance.getErrorCode();
      }
      /**
       * <code>string errorCode = 6;</code>
       */
      public final com.google.protobuf.ByteString
          getErrorCodeBytes() {
        return instance.getErrorCodeBytes();
      }
      /**
       * <code>string errorCode = 6;</code>
       */
      public final Builder setErrorCode(
          String value) {
        copyOnWrite();
        // The string is stored unparsed, so the caller decides its format.
        instance.setErrorCode(value);
        return this;
      }
      /**
       * <code>string errorCode = 6;</code>
       */
      public final Builder clearErrorCode() {
        copyOnWrite();
        instance.clearErrorCode();
        return this;
      }
      /**
       * <code>string errorCode = 6;</code>
       */
      public final Builder setErrorCodeBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setErrorCodeBytes(value);
        return this;
      }

      /**
       * <code>string errorMsg = 7;</code>
       */
      public final String getErrorMsg() {
        return instance.getErrorMsg();
      }
      /**
       * <code>string errorMsg = 7;</code>
       */
      public final com.google.protobuf.ByteString
          getErrorMsgBytes() {
        return instance.getErrorMsgBytes();
      }
      /**
       * <code>string errorMsg = 7;</code>
       */
      public final Builder setErrorMsg(
          String value) {
        copyOnWrite();
        // The value is copied into the builder's instance. Later calls replace it rather than
        // appending to it.
        instance.setErrorMsg(value);
        return this;
      }
      /**
       * <code>string errorMsg = 7;</code>
       */
      public final Builder clearErrorMsg() {
        copyOnWrite();
        instance.clearErrorMsg();
        return this;
      }
      /**
       * <code>string errorMsg = 7;</code>
       */
      public final Builder setErrorMsgBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setErrorMsgBytes(value);
        return this;
      }

      /**
       * <code>repeated .com.zennora.ap.trace.api.conntrace.ConnTraceApiRequest.PbApInfo nearbyAp = 8;</code>
       */
      public final java.util.List<PbApInfo> getNearbyApList() {
        // The list is wrapped read-only so callers cannot change it without going through the
        // builder methods, which call copyOnWrite first.
        return java.util.Collections.unmodifiableList(
            instance.getNearbyApList());
      }
      /**
       * <code>repeated .com.zennora.ap.trace.api.conntrace.ConnTraceApiRequest.PbApInfo nearbyAp = 8;</code>
       */
      public final int getNearbyApCount() {
        // Reports the size of the current instance's list. This is zero for a new builder.
        return instance.getNearbyApCount();
      }
      /**
       * <code>repeated .com.zennora.ap.trace.api.conntrace.ConnTraceApiRequest.PbApInfo nearbyAp = 8;</code>
       */
      public final PbApInfo getNearbyAp(int index) {
        // An index outside the range 0 to count minus 1 throws from the underlying list.
        return instance.getNearbyAp(index);
      }
      /**
       * <code>repeated .com.zennora.ap.trace.api.conntrace.ConnTraceApiRequest.PbApInfo nearbyAp = 8;</code>
       */
      public final Builder setNearbyAp(
          int index, PbApInfo value) {
        copyOnWrite();
        // The index must already exist, because set replaces an element and never grows the list.
        // Null is rejected by the message's setter.
        instance.setNearbyAp(index, value);
        return this;
      }
      /**
       * <code>repeated .com.zennora.ap.trace.api.conntrace.ConnTraceApiRequest.PbApInfo nearbyAp = 8;</code>
       */
      public final Builder setNearbyAp(
          int index, PbApInfo.Builder builderForValue) {
        copyOnWrite();
        // Builds the given builder now and stores that result. Later edits to the passed builder
        // are not seen here.
        instance.setNearbyAp(index, builderForValue);
        return this;
      }
      /**
       * <code>repeated .com.zennora.ap.trace.api.conntrace.ConnTraceApiRequest.PbApInfo nearbyAp = 8;</code>
       */
      public final Builder addNearbyAp(PbApInfo value) {
        copyOnWrite();
        // Appends one element after the existing ones. Repeated calls keep their order, which is
        // the order writeTo uses for field-8 records.
        instance.addNearbyAp(value);
        return this;
      }
      /**
       * <code>repeated .com.zennora.ap.trace.api.conntrace.ConnTraceApiRequest.PbApInfo nearbyAp = 8;</code>
       */
      public final Builder addNearbyAp(
          int index, PbApInfo value) {
        copyOnWrite();
        // Inserts at the given index and shifts later elements to the right. An index equal to the
        // count appends.
        instance.addNearbyAp(index, value);
        return this;
      }
      /**
       * <code>repeated .com.zennora.ap.trace.api.conntrace.ConnTraceApiRequest.PbApInfo nearbyAp = 8;</code>
       */
      public final Builder addNearbyAp(
          PbApInfo.Builder builderForValue) {
        copyOnWrite();
        instance.addNearbyAp(builderForValue);
        return this;
      }
      /**
       * <code>repeated .com.zennora.ap.trace.api.conntrace.ConnTraceApiRequest.PbApInfo nearbyAp = 8;</code>
       */
      public final Builder addNearbyAp(
          int index, PbApInfo.Builder builderForValue) {
        copyOnWrite();
        instance.addNearbyAp(index, builderForValue);
        return this;
      }
      /**
       * <code>repeated .com.zennora.ap.trace.api.conntrace.ConnTraceApiRequest.PbApInfo nearbyAp = 8;</code>
       */
      public final Builder addAllNearbyAp(
          Iterable<? extends PbApInfo> values) {
        copyOnWrite();
        // Appends every value in iteration order. An empty iterable changes nothing, apart from
        // the copy that copyOnWrite may have made.
        instance.addAllNearbyAp(values);
        return this;
      }
      /**
       * <code>repeated .com.zennora.ap.trace.api.conntrace.ConnTraceApiRequest.PbApInfo nearbyAp = 8;</code>
       */
      public final Builder clearNearbyAp() {
        copyOnWrite();
        // Leaves the list as the shared empty list, so nearbyAp produces no bytes in the output.
        instance.clearNearbyAp();
        return this;
      }
      /**
       * <code>repeated .com.zennora.ap.trace.api.conntrace.ConnTraceApiRequest.PbApInfo nearbyAp = 8;</code>
       */
      public final Builder removeNearbyAp(int index) {
        copyOnWrite();
        // Removes one element and shifts the remaining ones to the left.
        instance.removeNearbyAp(index);
        return this;
      }

      /**
       * <code>string sn = 9;</code>
       */
      public final String getSn() {
        return instance.getSn();
      }
      /**
       * <code>string sn = 9;</code>
       */
      public final com.google.protobuf.ByteString
          getSnBytes() {
        return instance.getSnBytes();
      }
      /**
       * <code>string sn = 9;</code>
       */
      public final Builder setSn(
          String value) {
        copyOnWrite();
        // Stores sn on the builder's instance after copyOnWrite. Null is rejected.
        instance.setSn(value);
        return this;
      }
      /**
       * <code>string sn = 9;</code>
       */
      public final Builder clearSn() {
        copyOnWrite();
        instance.clearSn();
        return this;
      }
      /**
       * <code>string sn = 9;</code>
       */
      public final Builder setSnBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setSnBytes(value);
        return this;
      }

      /**
       * <code>string lac = 10;</code>
       */
      public final String getLac() {
        return instance.getLac();
      }
      /**
       * <code>string lac = 10;</code>
       */
      public final com.google.protobuf.ByteString
          getLacBytes() {
        return instance.getLacBytes();
      }
      /**
       * <code>string lac = 10;</code>
       */
      public final Builder setLac(
          String value) {
        copyOnWrite();
        // Null is rejected and an empty string is allowed, with the same rules as every other
        // string field.
        instance.setLac(value);
        return this;
      }
      /**
       * <code>string lac = 10;</code>
       */
      public final Builder clearLac() {
        copyOnWrite();
        instance.clearLac();
        return this;
      }
      /**
       * <code>string lac = 10;</code>
       */
      public final Builder setLacBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setLacBytes(value);
        return this;
      }

      /**
       * <code>string cid = 11;</code>
       */
      public final String getCid() {
        return instance.getCid();
      }
      /**
       * <code>string cid = 11;</code>
       */
      public final com.google.protobuf.ByteString
          getCidBytes() {
        return instance.getCidBytes();
      }
      /**
       * <code>string cid = 11;</code>
       */
      public final Builder setCid(
          String value) {
        copyOnWrite();
        // The value reaches the built message only when build is called. Until then it exists only
        // in the builder's instance.
        instance.setCid(value);
        return this;
      }
      /**
       * <code>string cid = 11;</code>
       */
      public final Builder clearCid() {
        copyOnWrite();
        instance.clearCid();
        return this;
      }
      /**
       * <code>string cid = 11;</code>
       */
      public final Builder setCidBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setCidBytes(value);
        return this;
      }

      /**
       * <code>string ccId = 12;</code>
       */
      public final String getCcId() {
        return instance.getCcId();
      }
      /**
       * <code>string ccId = 12;</code>
       */
      public final com.google.protobuf.ByteString
          getCcIdBytes() {
        return instance.getCcIdBytes();
      }
      /**
       * <code>string ccId = 12;</code>
       */
      public final Builder setCcId(
          String value) {
        copyOnWrite();
        // copyOnWrite protects any message built earlier from this change.
        instance.setCcId(value);
        return this;
      }
      /**
       * <code>string ccId = 12;</code>
       */
      public final Builder clearCcId() {
        copyOnWrite();
        instance.clearCcId();
        return this;
      }
      /**
       * <code>string ccId = 12;</code>
       */
      public final Builder setCcIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setCcIdBytes(value);
        return this;
      }

      /**
       * <code>string qid = 13;</code>
       */
      public final String getQid() {
        return instance.getQid();
      }
      /**
       * <code>string qid = 13;</code>
       */
      public final com.google.protobuf.ByteString
          getQidBytes() {
        return instance.getQidBytes();
      }
      /**
       * <code>string qid = 13;</code>
       */
      public final Builder setQid(
          String value) {
        copyOnWrite();
        // Stores the value unparsed. An empty string later makes writeTo skip field 13.
        instance.setQid(value);
        return this;
      }
      /**
       * <code>string qid = 13;</code>
       */
      public final Builder clearQid() {
        copyOnWrite();
        instance.clearQid();
        return this;
      }
      /**
       * <code>string qid = 13;</code>
       */
      public final Builder setQidBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setQidBytes(value);
        return this;
      }

      /**
       * <code>string rssi = 14;</code>
       */
      public final String getRssi() {
        return instance.getRssi();
      }
      /**
       * <code>string rssi = 14;</code>
       */
      public final com.google.protobuf.ByteString
          getRssiBytes() {
        return instance.getRssiBytes();
      }
      /**
       * <code>string rssi = 14;</code>
       */
      public final Builder setRssi(
          String value) {
        copyOnWrite();
        // Stored as text, so values such as a negative number are copied exactly as the caller
        // wrote them.
        instance.setRssi(value);
        return this;
      }
      /**
       * <code>string rssi = 14;</code>
       */
      public final Builder clearRssi() {
        copyOnWrite();
        instance.clearRssi();
        return this;
      }
      /**
       * <code>string rssi = 14;</code>
       */
      public final Builder setRssiBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setRssiBytes(value);
        return this;
      }

      /**
       * <code>string qpts = 15;</code>
       */
      public final String getQpts() {
        return instance.getQpts();
      }
      /**
       * <code>string qpts = 15;</code>
       */
      public final com.google.protobuf.ByteString
          getQptsBytes() {
        return instance.getQptsBytes();
      }
      /**
       * <code>string qpts = 15;</code>
       */
      public final Builder setQpts(
          String value) {
        copyOnWrite();
        // Delegates to the null-rejecting setter of field 15.
        instance.setQpts(value);
        return this;
      }
      /**
       * <code>string qpts = 15;</code>
       */
      public final Builder clearQpts() {
        copyOnWrite();
        instance.clearQpts();
        return this;
      }
      /**
       * <code>string qpts = 15;</code>
       */
      public final Builder setQptsBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setQptsBytes(value);
        return this;
      }

      /**
       * <code>string sr = 16;</code>
       */
      public final String getSr() {
        return instance.getSr();
      }
      /**
       * <code>string sr = 16;</code>
       */
      public final com.google.protobuf.ByteString
          getSrBytes() {
        return instance.getSrBytes();
      }
      /**
       * <code>string sr = 16;</code>
       */
      public final Builder setSr(
          String value) {
        copyOnWrite();
        // Field 16 is written last by writeTo, after all the other fields.
        instance.setSr(value);
        return this;
      }
      /**
       * <code>string sr = 16;</code>
       */
      public final Builder clearSr() {
        copyOnWrite();
        instance.clearSr();
        return this;
      }
      /**
       * <code>string sr = 16;</code>
       */
      public final Builder setSrBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        // Invalid UTF-8 throws from the message's setter, and the builder keeps its previous sr
        // value.
        instance.setSrBytes(value);
        return this;
      }

      // @@protoc_insertion_point(builder_scope:com.zennora.ap.trace.api.conntrace.ConnTraceApiRequest)
    }
    /**
     * This is the single dispatch point that the lite runtime calls to create instances, freeze
     * them, merge, parse and look up the parser. Each case returns the kind of value the runtime
     * expects for that operation, and any operation not listed throws
     * UnsupportedOperationException.
     */
    @Override
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // Returns a new instance with all fields at their constructor defaults. Builders and
          // parsing fill in such instances.
          return new ConnTraceApiRequest();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Only the list needs freezing, because the other fields are Strings and an int, which
          // cannot be changed in place. After this call, any list mutator on this instance throws.
          nearbyAp_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          // arg0 is the visitor and arg1 is the other message. The same calls serve every visitor
          // kind, because each visitor decides what to return from the two presence flags and the
          // two values.
          com.google.protobuf.GeneratedMessageLite.Visitor visitor = (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
          ConnTraceApiRequest other = (ConnTraceApiRequest) arg1;
          // For a merge, a non-empty value in other replaces this one, and an empty value in other
          // keeps this one. For example, if this ssid is "a", merging an empty one keeps "a",
          // while merging "b" gives "b".
          apRefId_ = visitor.visitString(!apRefId_.isEmpty(),
              apRefId_, !other.apRefId_.isEmpty(), other.apRefId_);
          ssid_ = visitor.visitString(!ssid_.isEmpty(),
              ssid_, !other.ssid_.isEmpty(), other.ssid_);
          bssid_ = visitor.visitString(!bssid_.isEmpty(),
              bssid_, !other.bssid_.isEmpty(), other.bssid_);
          // Presence for the int means a nonzero value. Merging a message whose securityLevel is
          // zero therefore leaves the current level unchanged.
          securityLevel_ = visitor.visitInt(securityLevel_ != 0,
              securityLevel_, other.securityLevel_ != 0, other.securityLevel_);
          pwdId_ = visitor.visitString(!pwdId_.isEmpty(),
              pwdId_, !other.pwdId_.isEmpty(), other.pwdId_);
          errorCode_ = visitor.visitString(!errorCode_.isEmpty(),
              errorCode_, !other.errorCode_.isEmpty(), other.errorCode_);
          errorMsg_ = visitor.visitString(!errorMsg_.isEmpty(),
              errorMsg_, !other.errorMsg_.isEmpty(), other.errorMsg_);
          // For a merge, the other list's elements are appended after this one's. For example, [A]
          // merged with [B, C] gives [A, B, C].
          nearbyAp_= visitor.visitList(nearbyAp_, other.nearbyAp_);
          sn_ = visitor.visitString(!sn_.isEmpty(),
              sn_, !other.sn_.isEmpty(), other.sn_);
          lac_ = visitor.visitString(!lac_.isEmpty(),
              lac_, !other.lac_.isEmpty(), other.lac_);
          cid_ = visitor.visitString(!cid_.isEmpty(),
              cid_, !other.cid_.isEmpty(), other.cid_);
          ccId_ = visitor.visitString(!ccId_.isEmpty(),
              ccId_, !other.ccId_.isEmpty(), other.ccId_);
          qid_ = visitor.visitString(!qid_.isEmpty(),
              qid_, !other.qid_.isEmpty(), other.qid_);
          rssi_ = visitor.visitString(!rssi_.isEmpty(),
              rssi_, !other.rssi_.isEmpty(), other.rssi_);
          qpts_ = visitor.visitString(!qpts_.isEmpty(),
              qpts_, !other.qpts_.isEmpty(), other.qpts_);
          sr_ = visitor.visitString(!sr_.isEmpty(),
              sr_, !other.sr_.isEmpty(), other.sr_);
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          // Returns this instance, which now holds the visited values.
          return this;
        }
        // Reads tags until end of input, shown by tag 0, or until skipField reports an end-group
        // tag. Each known field is assigned as it arrives. A later occurrence of the same string
        // field replaces the earlier one, while each field-8 record is appended to the list.
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              // readTag returns 0 when the input or the current length limit is exhausted. That is
              // what ends the loop for a complete message.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // The place of default among the cases does not affect matching. Unknown tags are
                // skipped and their contents are discarded, because this message keeps no
                // unknown-field store.
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is field 1 (1<<3) with wire type 2 for length-delimited data.
                // readStringRequireUtf8 throws InvalidProtocolBufferException on malformed UTF-8,
                // and the catch below wraps that exception.
                case 10: {
                  String s = input.readStringRequireUtf8();

                  apRefId_ = s;
                  break;
                }
                case 18: {
                  String s = input.readStringRequireUtf8();

                  ssid_ = s;
                  break;
                }
                case 26: {
                  String s = input.readStringRequireUtf8();

                  bssid_ = s;
                  break;
                }
                // Tag 32 is field 4 with the varint wire type. readSInt32 reverses the zigzag
                // form, so a wire value of 3 becomes -2 and a wire value of 2 becomes 1.
                case 32: {
                  securityLevel_ = input.readSInt32();
                  break;
                }
                case 42: {
                  String s = input.readStringRequireUtf8();

                  pwdId_ = s;
                  break;
                }
                case 50: {
                  String s = input.readStringRequireUtf8();

                  errorCode_ = s;
                  break;
                }
                case 58: {
                  String s = input.readStringRequireUtf8();

                  errorMsg_ = s;
                  break;
                }
                // Tag 66 is field 8. The list is made mutable before its first add, following the
                // same rule as ensureNearbyApIsMutable.
                case 66: {
                  if (!nearbyAp_.isModifiable()) {
                    nearbyAp_ = 
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(nearbyAp_);
                  }
                  // readMessage reads a length prefix and parses exactly that many bytes with
                  // PbApInfo's parser. The parsed record is appended, so records keep their order
                  // on the wire.
                  nearbyAp_.add(
                      input.readMessage(PbApInfo.parser(), extensionRegistry));
                  break;
                }
                case 74: {
                  String s = input.readStringRequireUtf8();

                  sn_ = s;
                  break;
                }
                case 82: {
                  String s = input.readStringRequireUtf8();

                  lac_ = s;
                  break;
                }
                case 90: {
                  String s = input.readStringRequireUtf8();

                  cid_ = s;
                  break;
                }
                case 98: {
                  String s = input.readStringRequireUtf8();

                  ccId_ = s;
                  break;
                }
                case 106: {
                  String s = input.readStringRequireUtf8();

                  qid_ = s;
                  break;
                }
                case 114: {
                  String s = input.readStringRequireUtf8();

                  rssi_ = s;
                  break;
                }
                case 122: {
                  String s = input.readStringRequireUtf8();

                  qpts_ = s;
                  break;
                }
                // Tag 130 is field 16, the only tag here that arrives as a two-byte varint.
                case 130: {
                  String s = input.readStringRequireUtf8();

                  sr_ = s;
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              // The partly filled message is attached through setUnfinishedMessage, so whoever
              // unwraps the failure can see the fields read before the error.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // A plain IOException is first turned into an InvalidProtocolBufferException carrying the same
              // message text. Both kinds of failure therefore reach the caller in the same wrapped
              // shape.
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
          /* fall through */
        }
        // MERGE_FROM_STREAM falls through to this case and returns DEFAULT_INSTANCE. The parsed
        // values live in this instance, not in the object returned.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking. The volatile field makes a parser published by one thread
          // visible to the others, and the second check inside the lock stops two threads from
          // each creating a parser.
          if (PARSER == null) {    synchronized (ConnTraceApiRequest.class) {
              if (PARSER == null) {
                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      // Reached for any operation that no case above handles.
      throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:com.zennora.ap.trace.api.conntrace.ConnTraceApiRequest)
    private static final ConnTraceApiRequest DEFAULT_INSTANCE;
    static {
      // The default instance is created during class initialization, before any builder or parser
      // can refer to it. makeImmutable then freezes its empty list.
      DEFAULT_INSTANCE = new ConnTraceApiRequest();
      DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Returns the shared instance with every field at its default. The clear methods copy their
     * values from it.
     */
    public static ConnTraceApiRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<ConnTraceApiRequest> PARSER;

    /**
     * Asks the default instance for its parser, which leads to the GET_PARSER case and creates the
     * parser on first use.
     */
    public static com.google.protobuf.Parser<ConnTraceApiRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Read-only view shared by PbApInfo and its Builder. It has three string fields, each readable
     * as a String or as UTF-8 bytes, and one integer.
     */
    public interface PbApInfoOrBuilder extends
        // @@protoc_insertion_point(interface_extends:com.zennora.ap.trace.api.conntrace.ConnTraceApiRequest.PbApInfo)
        com.google.protobuf.MessageLiteOrBuilder {

      /**
       * <code>string ssid = 1;</code>
       */
      String getSsid();
      /**
       * <code>string ssid = 1;</code>
       */
      com.google.protobuf.ByteString
          getSsidBytes();

      /**
       * <code>string bssid = 2;</code>
       */
      String getBssid();
      /**
       * <code>string bssid = 2;</code>
       */
      com.google.protobuf.ByteString
          getBssidBytes();

      /**
       * <code>string rssi = 3;</code>
       */
      String getRssi();
      /**
       * <code>string rssi = 3;</code>
       */
      com.google.protobuf.ByteString
          getRssiBytes();

      /**
       * <code>int32 securityLevel = 4;</code>
       */
      int getSecurityLevel();
    }
    /**
     * Protobuf type {@code com.zennora.ap.trace.api.conntrace.ConnTraceApiRequest.PbApInfo}
     */
    public static final class PbApInfo extends
        com.google.protobuf.GeneratedMessageLite<
          PbApInfo, PbApInfo.Builder> implements
        // @@protoc_insertion_point(message_implements:com.zennora.ap.trace.api.conntrace.ConnTraceApiRequest.PbApInfo)
        PbApInfoOrBuilder {
      /**
       * The three strings start out empty rather than null. securityLevel keeps Java's zero
       * default, which writeTo treats as absent.
       */
      private PbApInfo() {
        ssid_ = "";
        bssid_ = "";
        rssi_ = "";
      }
      /**
       * Field numbers in this record restart at 1. Its ssid is field 1 with tag 10, unlike the
       * outer message's ssid, which is field 2 with tag 18.
       */
      public static final int SSID_FIELD_NUMBER = 1;
      private String ssid_;
      /**
       * <code>string ssid = 1;</code>
       */
      public final String getSsid() {
        return ssid_;
      }
      /**
       * <code>string ssid = 1;</code>
       */
      public final com.google.protobuf.ByteString
          getSsidBytes() {
        // Each call returns a new UTF-8 encoding of the stored String.
        return com.google.protobuf.ByteString.copyFromUtf8(ssid_);
      }
      /**
       * <code>string ssid = 1;</code>
       */
      private void setSsid(
          String value) {
        // Null is rejected because writeTo and getSerializedSize call isEmpty on ssid_ directly.
        if (value == null) {
      throw new NullPointerException();
    }
    
        ssid_ = value;
      }
      /**
       * <code>string ssid = 1;</code>
       */
      private void clearSsid() {
        
        // Restores the default instance's value, so field 1 is again skipped when the record is
        // written.
        ssid_ = getDefaultInstance().getSsid();
      }
      /**
       * <code>string ssid = 1;</code>
       */
      private void setSsidBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
      throw new NullPointerException();
    }
    // Malformed UTF-8 is rejected before ssid_ changes.
    checkByteStringIsUtf8(value);
        
        ssid_ = value.toStringUtf8();
      }

      /**
       * bssid is field 2 of this record, with tag 18.
       */
      public static final int BSSID_FIELD_NUMBER = 2;
      private String bssid_;
      /**
       * <code>string bssid = 2;</code>
       */
      public final String getBssid() {
        return bssid_;
      }
      /**
       * <code>string bssid = 2;</code>
       */
      public final com.google.protobuf.ByteString
          getBssidBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(bssid_);
      }
      /**
       * <code>string bssid = 2;</code>
       */
      private void setBssid(
          String value) {
        // Null is refused, and an empty string means field 2 is left out of the output.
        if (value == null) {
      throw new NullPointerException();
    }
    
        bssid_ = value;
      }
      /**
       * <code>string bssid = 2;</code>
       */
      private void clearBssid() {
        
        bssid_ = getDefaultInstance().getBssid();
      }
      /**
       * <code>string bssid = 2;</code>
       */
      private void setBssidBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
      throw new NullPointerException();
    }
    // The UTF-8 check comes before the assignment, so a failure leaves bssid_ intact.
    checkByteStringIsUtf8(value);
        
        bssid_ = value.toStringUtf8();
      }

      /**
       * rssi is field 3, with tag 26, and is kept as unparsed text.
       */
      public static final int RSSI_FIELD_NUMBER = 3;
      private String rssi_;
      /**
       * <code>string rssi = 3;</code>
       */
      public final String getRssi() {
        return rssi_;
      }
      /**
       * <code>string rssi = 3;</code>
       */
      public final com.google.protobuf.ByteString
          getRssiBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(rssi_);
      }
      /**
       * <code>string rssi = 3;</code>
       */
      private void setRssi(
          String value) {
        // Any non-null String is stored as it is.
        if (value == null) {
      throw new NullPointerException();
    }
    
        rssi_ = value;
      }
      /**
       * <code>string rssi = 3;</code>
       */
      private void clearRssi() {
        
        rssi_ = getDefaultInstance().getRssi();
      }
      /**
       * <code>string rssi = 3;</code>
       */
      private void setRssiBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
        
        rssi_ = value.toStringUtf8();
      }

      /**
       * securityLevel is field 4 with the varint wire type. Its tag, 32, is the same as the outer
       * message's field 4.
       */
      public static final int SECURITYLEVEL_FIELD_NUMBER = 4;
      private int securityLevel_;
      /**
       * <code>int32 securityLevel = 4;</code>
       */
      public final int getSecurityLevel() {
        return securityLevel_;
      }
      /**
       * <code>int32 securityLevel = 4;</code>
       */
      private void setSecurityLevel(int value) {
        
        // Any int is accepted. It goes onto the wire in zigzag form, so -1 costs one value byte.
        securityLevel_ = value;
      }
      /**
       * <code>int32 securityLevel = 4;</code>
       */
      private void clearSecurityLevel() {
        
        // Zero is both the default value and the value writeTo skips, so clearing makes field 4
        // disappear from the output.
        securityLevel_ = 0;
      }

      /**
       * Writes fields 1 to 4 in order and skips empty or zero values. For example, ssid "ab" with
       * a securityLevel of -1 produces 4 + 2 = 6 bytes.
       */
      @Override
      public final void writeTo(com.google.protobuf.CodedOutputStream output)
                          throws IOException {
        if (!ssid_.isEmpty()) {
          output.writeString(1, getSsid());
        }
        if (!bssid_.isEmpty()) {
          output.writeString(2, getBssid());
        }
        if (!rssi_.isEmpty()) {
          output.writeString(3, getRssi());
        }
        if (securityLevel_ != 0) {
          // Zigzag encoding, matching the readSInt32 call in this record's parser.
          output.writeSInt32(4, securityLevel_);
        }
      }

      /**
       * The outer message's writeTo writes this size as the length prefix of each field-8 record.
       * If it differed from what this record's writeTo emits, the outer bytes would no longer
       * parse correctly.
       */
      @Override
      public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        // A value of -1 means not yet computed. Any other value is the cached total from an
        // earlier call.
        if (size != -1) return size;

        size = 0;
        if (!ssid_.isEmpty()) {
          size += com.google.protobuf.CodedOutputStream.computeStringSize(1, getSsid());
        }
        if (!bssid_.isEmpty()) {
          size += com.google.protobuf.CodedOutputStream.computeStringSize(2, getBssid());
        }
        if (!rssi_.isEmpty()) {
          size += com.google.protobuf.CodedOutputStream.computeStringSize(3, getRssi());
        }
        if (securityLevel_ != 0) {
          size += com.google.protobuf.CodedOutputStream.computeSInt32Size(4, securityLevel_);
        }
        // The total is cached only after all four fields have been summed.
        memoizedSerializedSize = size;
        return size;
      }

      /**
       * These overloads parse a standalone record. The outer parser instead reaches this type
       * through parser() for each field-8 record.
       */
      public static PbApInfo parseFrom(
          com.google.protobuf.ByteString data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }
      public static PbApInfo parseFrom(
          com.google.protobuf.ByteString data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static PbApInfo parseFrom(byte[] data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }
      public static PbApInfo parseFrom(
          byte[] data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static PbApInfo parseFrom(java.io.InputStream input)
          throws IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }
      public static PbApInfo parseFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      /**
       * Reads one length-prefixed record. It returns null if the stream ends before the prefix.
       */
      public static PbApInfo parseDelimitedFrom(java.io.InputStream input)
          throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }
      public static PbApInfo parseDelimitedFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static PbApInfo parseFrom(
          com.google.protobuf.CodedInputStream input)
          throws IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }
      public static PbApInfo parseFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      /**
       * A fresh builder reports empty strings and zero until a setter runs.
       */
      public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
      }
      public static Builder newBuilder(PbApInfo prototype) {
        // Merging into a fresh builder copies the prototype's non-empty fields, which gives an
        // equal record.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      /**
       * Protobuf type {@code com.zennora.ap.trace.api.conntrace.ConnTraceApiRequest.PbApInfo}
       */
      public static final class Builder extends
          com.google.protobuf.GeneratedMessageLite.Builder<
            PbApInfo, Builder> implements
          // @@protoc_insertion_point(builder_implements:com.zennora.ap.trace.api.conntrace.ConnTraceApiRequest.PbApInfo)
          PbApInfoOrBuilder {
        // Construct using com.zennora.ap.trace.api.conntrace.ConnTraceApiRequestOuterClass.ConnTraceApiRequest.PbApInfo.newBuilder()
        private Builder() {
          // This is the only constructor. Builders come through newBuilder or toBuilder, which
          // reach the NEW_BUILDER case below.
          super(DEFAULT_INSTANCE);
        }


        /**
         * <code>string ssid = 1;</code>
         */
        public final String getSsid() {
          // Reads the current instance directly, with no copying, because nothing changes.
          return instance.getSsid();
        }
        /**
         * <code>string ssid = 1;</code>
         */
        public final com.google.protobuf.ByteString
            getSsidBytes() {
          return instance.getSsidBytes();
        }
        /**
         * <code>string ssid = 1;</code>
         */
        public final Builder setSsid(
            String value) {
          // copyOnWrite stops a record that was already built, and perhaps already stored in an
          // outer nearbyAp list, from being changed by this call.
          copyOnWrite();
          instance.setSsid(value);
          return this;
        }
        /**
         * <code>string ssid = 1;</code>
         */
        public final Builder clearSsid() {
          copyOnWrite();
          instance.clearSsid();
          return this;
        }
        /**
         * <code>string ssid = 1;</code>
         */
        public final Builder setSsidBytes(
            com.google.protobuf.ByteString value) {
          copyOnWrite();
          instance.setSsidBytes(value);
          return this;
        }

        /**
         * <code>string bssid = 2;</code>
         */
        public final String getBssid() {
          return instance.getBssid();
        }
        /**
         * <code>string bssid = 2;</code>
         */
        public final com.google.protobuf.ByteString
            getBssidBytes() {
          return instance.getBssidBytes();
        }
        /**
         * <code>string bssid = 2;</code>
         */
        public final Builder setBssid(
            String value) {
          copyOnWrite();
          // Null is rejected by the private setter after copyOnWrite has run.
          instance.setBssid(value);
          return this;
        }
        /**
         * <code>string bssid = 2;</code>
         */
        public final Builder clearBssid() {
          copyOnWrite();
          instance.clearBssid();
          return this;
        }
        /**
         * <code>string bssid = 2;</code>
         */
        public final Builder setBssidBytes(
            com.google.protobuf.ByteString value) {
          copyOnWrite();
          instance.setBssidBytes(value);
          return this;
        }

        /**
         * <code>string rssi = 3;</code>
         */
        public final String getRssi() {
          return instance.getRssi();
        }
        /**
         * <code>string rssi = 3;</code>
         */
        public final com.google.protobuf.ByteString
            getRssiBytes() {
          return instance.getRssiBytes();
        }
        /**
         * <code>string rssi = 3;</code>
         */
        public final Builder setRssi(
            String value) {
          copyOnWrite();
          // The value is stored unparsed, and an empty string later makes writeTo skip field 3.
          instance.setRssi(value);
          return this;
        }
        /**
         * <code>string rssi = 3;</code>
         */
        public final Builder clearRssi() {
          copyOnWrite();
          instance.clearRssi();
          return this;
        }
        /**
         * <code>string rssi = 3;</code>
         */
        public final Builder setRssiBytes(
            com.google.protobuf.ByteString value) {
          copyOnWrite();
          instance.setRssiBytes(value);
          return this;
        }

        /**
         * <code>int32 securityLevel = 4;</code>
         */
        public final int getSecurityLevel() {
          return instance.getSecurityLevel();
        }
        /**
         * <code>int32 securityLevel = 4;</code>
         */
        public final Builder setSecurityLevel(int value) {
          copyOnWrite();
          // Any int is stored. Zero makes writeTo skip field 4.
          instance.setSecurityLevel(value);
          return this;
        }
        /**
         * <code>int32 securityLevel = 4;</code>
         */
        public final Builder clearSecurityLevel() {
          copyOnWrite();
          // Resets the level to zero on the builder's own instance.
          instance.clearSecurityLevel();
          return this;
        }

        // @@protoc_insertion_point(builder_scope:com.zennora.ap.trace.api.conntrace.ConnTraceApiRequest.PbApInfo)
      }
      /**
       * Same dispatch role as the outer message's dynamicMethod, but for this record's four
       * fields.
       */
      @Override
      protected final Object dynamicMethod(
          com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
          Object arg0, Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            // Returns a fresh record with the constructor defaults, for builders and parsing to
            // fill in.
            return new PbApInfo();
          }
          case IS_INITIALIZED: {
            return DEFAULT_INSTANCE;
          }
          case MAKE_IMMUTABLE: {
            // There is nothing to freeze, because all the fields are Strings or an int. Returning
            // null is what the runtime expects from this operation.
            return null;
          }
          case NEW_BUILDER: {
            return new Builder();
          }
          case VISIT: {
            com.google.protobuf.GeneratedMessageLite.Visitor visitor = (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
            PbApInfo other = (PbApInfo) arg1;
            // For a merge, a non-empty string in other replaces this one, and an empty one keeps
            // the current value. For example, merging an rssi of "" into "x" keeps "x".
            ssid_ = visitor.visitString(!ssid_.isEmpty(),
                ssid_, !other.ssid_.isEmpty(), other.ssid_);
            bssid_ = visitor.visitString(!bssid_.isEmpty(),
                bssid_, !other.bssid_.isEmpty(), other.bssid_);
            rssi_ = visitor.visitString(!rssi_.isEmpty(),
                rssi_, !other.rssi_.isEmpty(), other.rssi_);
            // A nonzero level in other replaces this one. A zero level leaves the current value
            // unchanged.
            securityLevel_ = visitor.visitInt(securityLevel_ != 0,
                securityLevel_, other.securityLevel_ != 0, other.securityLevel_);
            if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            }
            // Returns this record, which now holds the visited values.
            return this;
          }
          // arg1 is the extension registry, and it is not read here, because this record has no
          // nested message fields to pass it to.
          case MERGE_FROM_STREAM: {
            com.google.protobuf.CodedInputStream input =
                (com.google.protobuf.CodedInputStream) arg0;
            boolean done = false;
            while (!done) {
              try {
                // A zero tag means the input or the length limit set by the outer readMessage is
                // exhausted. That ends the record.
                int tag = input.readTag();
                switch (tag) {
                  case 0:
                    done = true;
                    break;
                  // Unknown tags are skipped and discarded. skipField returns false on an
                  // end-group tag, which also stops the loop.
                  default: {
                    if (!input.skipField(tag)) {
                      done = true;
                    }
                    break;
                  }
                  // Tag 10 is field 1. A string that is not valid UTF-8 throws
                  // InvalidProtocolBufferException here.
                  case 10: {
                    String s = input.readStringRequireUtf8();

                    ssid_ = s;
                    break;
                  }
                  case 18: {
                    String s = input.readStringRequireUtf8();

                    bssid_ = s;
                    break;
                  }
                  case 26: {
                    String s = input.readStringRequireUtf8();

                    rssi_ = s;
                    break;
                  }
                  // Tag 32 is field 4. readSInt32 undoes the zigzag form, so a wire value of 1
                  // becomes -1.
                  case 32: {
                    securityLevel_ = input.readSInt32();
                    break;
                  }
                }
              } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // The failure carries this partly read record through setUnfinishedMessage, inside
                // a RuntimeException.
                throw new RuntimeException(e.setUnfinishedMessage(this));
              } catch (IOException e) {
                // A plain IOException gets the same wrapped shape as a protocol error, so callers
                // handle just one kind of failure.
                throw new RuntimeException(
                    new com.google.protobuf.InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this));
              }
            }
            /* fall through */
          }
          // The stream-merge case falls through to here. The parsed data stays in this instance,
          // and the shared default instance is returned.
          case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
          }
          case GET_PARSER: {
            // Lazily creates a single parser. The volatile field together with the second null
            // check inside the lock stops duplicates across threads.
            if (PARSER == null) {    synchronized (PbApInfo.class) {
                if (PARSER == null) {
                  PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                }
              }
            }
            return PARSER;
          }
        }
        throw new UnsupportedOperationException();
      }


      // @@protoc_insertion_point(class_scope:com.zennora.ap.trace.api.conntrace.ConnTraceApiRequest.PbApInfo)
      private static final PbApInfo DEFAULT_INSTANCE;
      static {
        // The default instance exists before any builder, parser or clear method that reads from
        // it.
        DEFAULT_INSTANCE = new PbApInfo();
        DEFAULT_INSTANCE.makeImmutable();
      }

      /**
       * Returns the shared empty record. The clear methods and fresh builders take their starting
       * values from it.
       */
      public static PbApInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      private static volatile com.google.protobuf.Parser<PbApInfo> PARSER;

      /**
       * The outer parser uses this for every field-8 record, so all records share one lazily
       * created parser.
       */
      public static com.google.protobuf.Parser<PbApInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
      }
    }
  }


}
