/*
 * Defines the wire format for a request message and for a nested access-point record. The request
 * holds a repeated list of those records plus eleven scalar fields. Callers change values through
 * each Builder, which calls copyOnWrite and then a private mutator on its instance; the message's
 * getters return the stored fields, or a fresh UTF-8 copy for the Bytes variants. writeTo and
 * getSerializedSize emit or measure only non-empty strings, a non-zero securityLevel and every
 * list entry, in field-number order. dynamicMethod's MERGE_FROM_STREAM case reads the same tags
 * back. Each message class keeps a frozen DEFAULT_INSTANCE that seeds builders, parsers and clear
 * methods, and a PARSER that is created lazily and shared across threads.
 */
package com.zennora.ap.conn.aws.api.queryone;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Serves only as a namespace for the two message types and their read interfaces; the private
 * constructor below prevents any instance of the holder itself.
 */
public final class QueryOneApiRequestOuterClass {
  private QueryOneApiRequestOuterClass() {}
  /**
   * The body is empty, so passing a registry here leaves it exactly as it was and changes nothing
   * about how these messages parse.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
  /**
   * Protobuf type {@code QueryOneApiRequest}
   */
  public static final class QueryOneApiRequest extends
      GeneratedMessageLite<
          QueryOneApiRequest, QueryOneApiRequest.Builder> implements
      // @@protoc_insertion_point(message_implements:QueryOneApiRequest)
      QueryOneApiRequestOrBuilder {
    /**
     * Private, so instances come only from the static DEFAULT_INSTANCE block, the
     * NEW_MUTABLE_INSTANCE case of dynamicMethod, or parsing; every field starts at its default of
     * empty string, zero or an empty list.
     */
    private QueryOneApiRequest() {
    }
    private int bitField0_;
    public static final int NEARBYAP_FIELD_NUMBER = 1;
    /**
     * Starts as an empty list that the mutators below do not write into directly. The first change
     * swaps it for a modifiable copy through ensureNearbyApIsMutable, and MAKE_IMMUTABLE freezes
     * it again once the message is finished.
     */
    private Internal.ProtobufList<PbApInfo> nearbyAp_ = emptyProtobufList();
    /**
     * <code>repeated .QueryOneApiRequest.PbApInfo nearbyAp = 1;</code>
     */
    @Override
    public final List<PbApInfo> getNearbyApList() {
      // Returns the backing list itself, not a copy. After the message is frozen the list is
      // frozen too, so a caller's add or set on it fails rather than altering the message; the
      // Builder also wraps it in Collections.unmodifiableList.
      return nearbyAp_;
    }
    /**
     * <code>repeated .QueryOneApiRequest.PbApInfo nearbyAp = 1;</code>
     */
    public final List<? extends PbApInfoOrBuilder> 
        getNearbyApOrBuilderList() {
      // Same list object as getNearbyApList, typed for the read-only interface so callers can
      // treat entries as PbApInfoOrBuilder.
      return nearbyAp_;
    }
    /**
     * <code>repeated .QueryOneApiRequest.PbApInfo nearbyAp = 1;</code>
     */
    @Override
    public final int getNearbyApCount() {
      // Counts duplicate entries separately, since the list keeps every record added or parsed.
      return nearbyAp_.size();
    }
    /**
     * <code>repeated .QueryOneApiRequest.PbApInfo nearbyAp = 1;</code>
     */
    @Override
    public final PbApInfo getNearbyAp(int index) {
      // index must lie in 0 to getNearbyApCount() minus 1; for an empty list any index fails in
      // the list's get with IndexOutOfBoundsException.
      return nearbyAp_.get(index);
    }
    /**
     * <code>repeated .QueryOneApiRequest.PbApInfo nearbyAp = 1;</code>
     */
    public final PbApInfoOrBuilder getNearbyApOrBuilder(
        int index) {
      return nearbyAp_.get(index);
    }
    /**
     * Each mutator of nearbyAp_ calls this first. A list whose isModifiable is false, such as the
     * initial empty list or one frozen by MAKE_IMMUTABLE, is replaced by a modifiable copy from
     * mutableCopy, so a frozen list that another message still holds is never written into.
     */
    private void ensureNearbyApIsMutable() {
      if (!nearbyAp_.isModifiable()) {
        nearbyAp_ = 
            GeneratedMessageLite.mutableCopy(nearbyAp_);
      }
    }

    /**
     * Replaces the element at index. Null is rejected before the list is copied, so a failed call
     * leaves both the list and its frozen state unchanged.
     */
    private void setNearbyAp(
        int index, PbApInfo value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureNearbyApIsMutable();
      nearbyAp_.set(index, value);
    }
    /**
     * The builder is built at the moment of the call, so later changes to builderForValue do not
     * reach the stored element. A null builder fails at build() after the list has already been
     * made modifiable, but its contents stay the same.
     */
    private void setNearbyAp(
        int index, PbApInfo.Builder builderForValue) {
      ensureNearbyApIsMutable();
      nearbyAp_.set(index, builderForValue.build());
    }
    /**
     * Appends at the end. Duplicates are allowed, so adding the same record twice stores it twice,
     * and writeTo then writes it twice under field 1.
     */
    private void addNearbyAp(PbApInfo value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureNearbyApIsMutable();
      nearbyAp_.add(value);
    }
    /**
     * Inserts before index and shifts later entries up; index may equal getNearbyApCount() to
     * append, following List.add(int, E).
     */
    private void addNearbyAp(
        int index, PbApInfo value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureNearbyApIsMutable();
      nearbyAp_.add(index, value);
    }
    /**
     * Builds the record now and appends the result, so the builder may be reused afterwards
     * without affecting this entry.
     */
    private void addNearbyAp(
        PbApInfo.Builder builderForValue) {
      ensureNearbyApIsMutable();
      nearbyAp_.add(builderForValue.build());
    }
    private void addNearbyAp(
        int index, PbApInfo.Builder builderForValue) {
      ensureNearbyApIsMutable();
      nearbyAp_.add(index, builderForValue.build());
    }
    /**
     * The list is made mutable first, then handed with the values to AbstractMessageLite.addAll.
     */
    private void addAllNearbyAp(
        Iterable<? extends PbApInfo> values) {
      ensureNearbyApIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, nearbyAp_);
    }
    private void clearNearbyAp() {
      // Assigns a new empty list instead of clearing in place, so a list that was handed out
      // earlier through getNearbyApList keeps its entries. The next add goes through
      // ensureNearbyApIsMutable again.
      nearbyAp_ = emptyProtobufList();
    }
    private void removeNearbyAp(int index) {
      // Removes the entry at index and shifts later ones down; an index outside 0 to count minus 1
      // throws from the list.
      ensureNearbyApIsMutable();
      nearbyAp_.remove(index);
    }

    public static final int APREFID_FIELD_NUMBER = 2;
    /**
     * The empty string is both the default and the unset state. writeTo and getSerializedSize skip
     * this field while it is empty, and the merging visitor treats empty as absent.
     */
    private String apRefId_ = "";
    /**
     * <code>string apRefId = 2;</code>
     */
    @Override
    public final String getApRefId() {
      return apRefId_;
    }
    /**
     * <code>string apRefId = 2;</code>
     */
    @Override
    public final com.google.protobuf.ByteString
        getApRefIdBytes() {
      // Encodes the String to a new ByteString on every call, so repeated calls encode again; for
      // example "ab" gives two bytes.
      return com.google.protobuf.ByteString.copyFromUtf8(apRefId_);
    }
    /**
     * <code>string apRefId = 2;</code>
     */
    private void setApRefId(
        String value) {
      // Null is rejected. An empty string is accepted and makes the field unset, so it is then
      // left out of the wire output.
      if (value == null) {
    throw new NullPointerException();
  }
  
      apRefId_ = value;
    }
    /**
     * <code>string apRefId = 2;</code>
     */
    private void clearApRefId() {
      
      // Reads the empty default from DEFAULT_INSTANCE, so the cleared value always equals what a
      // fresh message holds.
      apRefId_ = getDefaultInstance().getApRefId();
    }
    /**
     * <code>string apRefId = 2;</code>
     */
    private void setApRefIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // checkByteStringIsUtf8 throws before the assignment below, so bytes that are not valid UTF-8
  // leave the previous value in place.
  checkByteStringIsUtf8(value);
      
      apRefId_ = value.toStringUtf8();
    }

    public static final int BSSID_FIELD_NUMBER = 3;
    /**
     * This is field 3 of the request, while the nested record uses number 2 for its own bssid, so
     * the two cannot be swapped on the wire.
     */
    private String bssid_ = "";
    /**
     * <code>string bssid = 3;</code>
     */
    @Override
    public final String getBssid() {
      return bssid_;
    }
    /**
     * <code>string bssid = 3;</code>
     */
    @Override
    public final com.google.protobuf.ByteString
        getBssidBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(bssid_);
    }
    /**
     * <code>string bssid = 3;</code>
     */
    private void setBssid(
        String value) {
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
  checkByteStringIsUtf8(value);
      
      bssid_ = value.toStringUtf8();
    }

    public static final int SSID_FIELD_NUMBER = 4;
    /**
     * Field 4 of the request, but field 1 inside PbApInfo; the numbers differ even though the
     * names match.
     */
    private String ssid_ = "";
    /**
     * <code>string ssid = 4;</code>
     */
    @Override
    public final String getSsid() {
      return ssid_;
    }
    /**
     * <code>string ssid = 4;</code>
     */
    @Override
    public final com.google.protobuf.ByteString
        getSsidBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(ssid_);
    }
    /**
     * <code>string ssid = 4;</code>
     */
    private void setSsid(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      ssid_ = value;
    }
    /**
     * <code>string ssid = 4;</code>
     */
    private void clearSsid() {
      
      ssid_ = getDefaultInstance().getSsid();
    }
    /**
     * <code>string ssid = 4;</code>
     */
    private void setSsidBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      
      ssid_ = value.toStringUtf8();
    }

    public static final int QID_FIELD_NUMBER = 5;
    /**
     * Field 5 is carried under tag 5*8+2 = 42, the value that case 42 in MERGE_FROM_STREAM
     * matches.
     */
    private String qid_ = "";
    /**
     * <code>string qid = 5;</code>
     */
    @Override
    public final String getQid() {
      return qid_;
    }
    /**
     * <code>string qid = 5;</code>
     */
    @Override
    public final com.google.protobuf.ByteString
        getQidBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(qid_);
    }
    /**
     * <code>string qid = 5;</code>
     */
    private void setQid(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      qid_ = value;
    }
    /**
     * <code>string qid = 5;</code>
     */
    private void clearQid() {
      
      qid_ = getDefaultInstance().getQid();
    }
    /**
     * <code>string qid = 5;</code>
     */
    private void setQidBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      
      qid_ = value.toStringUtf8();
    }

    public static final int SN_FIELD_NUMBER = 6;
    /**
     * Field 6 is carried under tag 6*8+2 = 50; while it is empty it is neither written nor counted
     * in the size.
     */
    private String sn_ = "";
    /**
     * <code>string sn = 6;</code>
     */
    @Override
    public final String getSn() {
      return sn_;
    }
    /**
     * <code>string sn = 6;</code>
     */
    @Override
    public final com.google.protobuf.ByteString
        getSnBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(sn_);
    }
    /**
     * <code>string sn = 6;</code>
     */
    private void setSn(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      sn_ = value;
    }
    /**
     * <code>string sn = 6;</code>
     */
    private void clearSn() {
      
      sn_ = getDefaultInstance().getSn();
    }
    /**
     * <code>string sn = 6;</code>
     */
    private void setSnBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      
      sn_ = value.toStringUtf8();
    }

    public static final int LAC_FIELD_NUMBER = 7;
    /**
     * Field 7 is carried under tag 7*8+2 = 58, read by readStringRequireUtf8 like every other
     * string field.
     */
    private String lac_ = "";
    /**
     * <code>string lac = 7;</code>
     */
    @Override
    public final String getLac() {
      return lac_;
    }
    /**
     * <code>string lac = 7;</code>
     */
    @Override
    public final com.google.protobuf.ByteString
        getLacBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(lac_);
    }
    /**
     * <code>string lac = 7;</code>
     */
    private void setLac(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      lac_ = value;
    }
    /**
     * <code>string lac = 7;</code>
     */
    private void clearLac() {
      
      lac_ = getDefaultInstance().getLac();
    }
    /**
     * <code>string lac = 7;</code>
     */
    private void setLacBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      
      lac_ = value.toStringUtf8();
    }

    public static final int CID_FIELD_NUMBER = 8;
    /**
     * Field 8 is carried under tag 8*8+2 = 66.
     */
    private String cid_ = "";
    /**
     * <code>string cid = 8;</code>
     */
    @Override
    public final String getCid() {
      return cid_;
    }
    /**
     * <code>string cid = 8;</code>
     */
    @Override
    public final com.google.protobuf.ByteString
        getCidBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(cid_);
    }
    /**
     * <code>string cid = 8;</code>
     */
    private void setCid(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      cid_ = value;
    }
    /**
     * <code>string cid = 8;</code>
     */
    private void clearCid() {
      
      cid_ = getDefaultInstance().getCid();
    }
    /**
     * <code>string cid = 8;</code>
     */
    private void setCidBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      
      cid_ = value.toStringUtf8();
    }

    public static final int CCID_FIELD_NUMBER = 9;
    /**
     * Field 9 is carried under tag 9*8+2 = 74. The constant above is spelled CCID_FIELD_NUMBER
     * while the field is ccId_.
     */
    private String ccId_ = "";
    /**
     * <code>string ccId = 9;</code>
     */
    @Override
    public final String getCcId() {
      return ccId_;
    }
    /**
     * <code>string ccId = 9;</code>
     */
    @Override
    public final com.google.protobuf.ByteString
        getCcIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(ccId_);
    }
    /**
     * <code>string ccId = 9;</code>
     */
    private void setCcId(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      ccId_ = value;
    }
    /**
     * <code>string ccId = 9;</code>
     */
    private void clearCcId() {
      
      ccId_ = getDefaultInstance().getCcId();
    }
    /**
     * <code>string ccId = 9;</code>
     */
    private void setCcIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      
      ccId_ = value.toStringUtf8();
    }

    public static final int SECURITYLEVEL_FIELD_NUMBER = 10;
    /**
     * Defaults to 0, and 0 counts as unset. writeTo and getSerializedSize skip it, so after a
     * round trip an explicit 0 cannot be told apart from a value that was never set.
     */
    private int securityLevel_;
    /**
     * <code>int32 securityLevel = 10;</code>
     */
    @Override
    public final int getSecurityLevel() {
      return securityLevel_;
    }
    /**
     * <code>int32 securityLevel = 10;</code>
     */
    private void setSecurityLevel(int value) {
      
      // Any int is stored with no range check; negative values are accepted as well.
      securityLevel_ = value;
    }
    /**
     * <code>int32 securityLevel = 10;</code>
     */
    private void clearSecurityLevel() {
      
      // Sets 0 directly, which matches the default and makes writeTo leave the field out.
      securityLevel_ = 0;
    }

    public static final int RSSI_FIELD_NUMBER = 11;
    /**
     * Held as text, so any string is accepted and nothing checks it for a number. It is field 11
     * under tag 11*8+2 = 90.
     */
    private String rssi_ = "";
    /**
     * <code>string rssi = 11;</code>
     */
    @Override
    public final String getRssi() {
      return rssi_;
    }
    /**
     * <code>string rssi = 11;</code>
     */
    @Override
    public final com.google.protobuf.ByteString
        getRssiBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(rssi_);
    }
    /**
     * <code>string rssi = 11;</code>
     */
    private void setRssi(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      rssi_ = value;
    }
    /**
     * <code>string rssi = 11;</code>
     */
    private void clearRssi() {
      
      rssi_ = getDefaultInstance().getRssi();
    }
    /**
     * <code>string rssi = 11;</code>
     */
    private void setRssiBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      
      rssi_ = value.toStringUtf8();
    }

    public static final int SR_FIELD_NUMBER = 12;
    /**
     * Field 12 under tag 12*8+2 = 98; it is the last field that writeTo emits.
     */
    private String sr_ = "";
    /**
     * <code>string sr = 12;</code>
     */
    @Override
    public final String getSr() {
      return sr_;
    }
    /**
     * <code>string sr = 12;</code>
     */
    @Override
    public final com.google.protobuf.ByteString
        getSrBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(sr_);
    }
    /**
     * <code>string sr = 12;</code>
     */
    private void setSr(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      sr_ = value;
    }
    /**
     * <code>string sr = 12;</code>
     */
    private void clearSr() {
      
      sr_ = getDefaultInstance().getSr();
    }
    /**
     * <code>string sr = 12;</code>
     */
    private void setSrBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      
      sr_ = value.toStringUtf8();
    }

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws IOException {
      // Fields are written in ascending number order, starting with each nearbyAp entry as a
      // length-delimited message under field 1, in list order.
      for (int i = 0; i < nearbyAp_.size(); i++) {
        output.writeMessage(1, nearbyAp_.get(i));
      }
      // Empty strings are skipped, so a message that holds only defaults writes zero bytes.
      if (!apRefId_.isEmpty()) {
        output.writeString(2, getApRefId());
      }
      if (!bssid_.isEmpty()) {
        output.writeString(3, getBssid());
      }
      if (!ssid_.isEmpty()) {
        output.writeString(4, getSsid());
      }
      if (!qid_.isEmpty()) {
        output.writeString(5, getQid());
      }
      if (!sn_.isEmpty()) {
        output.writeString(6, getSn());
      }
      if (!lac_.isEmpty()) {
        output.writeString(7, getLac());
      }
      if (!cid_.isEmpty()) {
        output.writeString(8, getCid());
      }
      if (!ccId_.isEmpty()) {
        output.writeString(9, getCcId());
      }
      // Written with writeSInt32, the same encoding that computeSInt32Size measures and that
      // MERGE_FROM_STREAM reads back with readSInt32 under tag 80.
      if (securityLevel_ != 0) {
        output.writeSInt32(10, securityLevel_);
      }
      if (!rssi_.isEmpty()) {
        output.writeString(11, getRssi());
      }
      if (!sr_.isEmpty()) {
        output.writeString(12, getSr());
      }
    }

    @Override
    public final int getSerializedSize() {
      // memoizedSerializedSize holds -1 until the first call. After that the stored total is
      // returned without walking the fields again, so field values must not change once the size
      // has been taken.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      for (int i = 0; i < nearbyAp_.size(); i++) {
        // computeMessageSize counts the tag, a length prefix and the record's own size; for
        // example a record of 5 bytes costs 1 + 1 + 5 = 7, and an empty record still costs 2.
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, nearbyAp_.get(i));
      }
      if (!apRefId_.isEmpty()) {
        // computeStringSize adds the tag, a varint length and the UTF-8 bytes; apRefId "abc" adds
        // 1 + 1 + 3 = 5.
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, getApRefId());
      }
      if (!bssid_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(3, getBssid());
      }
      if (!ssid_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(4, getSsid());
      }
      if (!qid_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(5, getQid());
      }
      if (!sn_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(6, getSn());
      }
      if (!lac_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(7, getLac());
      }
      if (!cid_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(8, getCid());
      }
      if (!ccId_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(9, getCcId());
      }
      if (securityLevel_ != 0) {
        // Zigzag sizing, so small negative numbers stay short; for example -1 maps to 1 and takes
        // one byte, giving 1 + 1 = 2 with the tag.
        size += com.google.protobuf.CodedOutputStream
          .computeSInt32Size(10, securityLevel_);
      }
      if (!rssi_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(11, getRssi());
      }
      if (!sr_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(12, getSr());
      }
      // The total must equal what writeTo emits. A field added to one method needs the same
      // condition in the other, or length prefixes written by enclosing messages will be wrong.
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Each parseFrom overload parses into a new message built from DEFAULT_INSTANCE's type;
     * malformed or non-UTF-8 input ends in InvalidProtocolBufferException.
     */
    public static QueryOneApiRequest parseFrom(
        com.google.protobuf.ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static QueryOneApiRequest parseFrom(
        com.google.protobuf.ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static QueryOneApiRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static QueryOneApiRequest parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Reads the stream until it ends. To read several messages from one stream, use
     * parseDelimitedFrom, which expects a varint length before each message.
     */
    public static QueryOneApiRequest parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static QueryOneApiRequest parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads one varint length and then exactly that many bytes. In the protobuf library it returns
     * null when the stream ends before any byte of a new message.
     */
    public static QueryOneApiRequest parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static QueryOneApiRequest parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static QueryOneApiRequest parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static QueryOneApiRequest parseFrom(
        com.google.protobuf.CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * The builder starts from the frozen default and copies it through copyOnWrite before the
     * first change.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Applies prototype's non-empty and non-zero fields to the default through mergeFrom, which
     * uses the VISIT case below; prototype's list entries are appended to the empty list.
     */
    public static Builder newBuilder(QueryOneApiRequest prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code QueryOneApiRequest}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          QueryOneApiRequest, Builder> implements
        // @@protoc_insertion_point(builder_implements:QueryOneApiRequest)
        QueryOneApiRequestOrBuilder {
      // Construct using com.zennora.ap.conn.aws.api.queryone.QueryOneApiRequestOuterClass.QueryOneApiRequest.newBuilder()
      private Builder() {
        // instance starts as DEFAULT_INSTANCE; every setter below calls copyOnWrite first so that
        // the default is never written to.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>repeated .QueryOneApiRequest.PbApInfo nearbyAp = 1;</code>
       */
      @Override
      public final List<PbApInfo> getNearbyApList() {
        // Wraps the instance's list so callers cannot change it except through the builder's add,
        // set and remove methods.
        return Collections.unmodifiableList(
            instance.getNearbyApList());
      }
      /**
       * <code>repeated .QueryOneApiRequest.PbApInfo nearbyAp = 1;</code>
       */
      @Override
      public final int getNearbyApCount() {
        return instance.getNearbyApCount();
      }/**
       * <code>repeated .QueryOneApiRequest.PbApInfo nearbyAp = 1;</code>
       */
      @Override
      public final PbApInfo getNearbyAp(int index) {
        return instance.getNearbyAp(index);
      }
      /**
       * <code>repeated .QueryOneApiRequest.PbApInfo nearbyAp = 1;</code>
       */
      public final Builder setNearbyAp(
          int index, PbApInfo value) {
        // copyOnWrite must come first. After build() the instance is held by the returned message,
        // and changing it without a copy would alter that message.
        copyOnWrite();
        instance.setNearbyAp(index, value);
        return this;
      }
      /**
       * <code>repeated .QueryOneApiRequest.PbApInfo nearbyAp = 1;</code>
       */
      public final Builder setNearbyAp(
          int index, PbApInfo.Builder builderForValue) {
        // The instance method does the index check after copyOnWrite, so a rejected call still
        // leaves the builder on its own copy, with its values unchanged.
        copyOnWrite();
        instance.setNearbyAp(
            index, builderForValue);
        return this;
      }
      /**
       * <code>repeated .QueryOneApiRequest.PbApInfo nearbyAp = 1;</code>
       */
      public final Builder addNearbyAp(PbApInfo value) {
        copyOnWrite();
        // A null value throws from the instance method, and nothing is appended.
        instance.addNearbyAp(value);
        return this;
      }
      /**
       * <code>repeated .QueryOneApiRequest.PbApInfo nearbyAp = 1;</code>
       */
      public final Builder addNearbyAp(
          int index, PbApInfo value) {
        copyOnWrite();
        instance.addNearbyAp(index, value);
        return this;
      }
      /**
       * <code>repeated .QueryOneApiRequest.PbApInfo nearbyAp = 1;</code>
       */
      public final Builder addNearbyAp(
          PbApInfo.Builder builderForValue) {
        copyOnWrite();
        instance.addNearbyAp(
            builderForValue);
        return this;
      }
      /**
       * <code>repeated .QueryOneApiRequest.PbApInfo nearbyAp = 1;</code>
       */
      public final Builder addNearbyAp(
          int index, PbApInfo.Builder builderForValue) {
        copyOnWrite();
        instance.addNearbyAp(
            index, builderForValue);
        return this;
      }
      /**
       * <code>repeated .QueryOneApiRequest.PbApInfo nearbyAp = 1;</code>
       */
      public final Builder addAllNearbyAp(
          Iterable<? extends PbApInfo> values) {
        // values is walked once inside AbstractMessageLite.addAll after the copy; the entries are
        // appended after any already present.
        copyOnWrite();
        instance.addAllNearbyAp(
            values);
        return this;
      }
      /**
       * <code>repeated .QueryOneApiRequest.PbApInfo nearbyAp = 1;</code>
       */
      public final Builder clearNearbyAp() {
        // Gives the instance a new empty list, so a message built earlier from this builder keeps
        // its entries.
        copyOnWrite();
        instance.clearNearbyAp();
        return this;
      }
      /**
       * <code>repeated .QueryOneApiRequest.PbApInfo nearbyAp = 1;</code>
       */
      public final Builder removeNearbyAp(int index) {
        // index must be in 0 to getNearbyApCount() minus 1; other values throw from the list after
        // copyOnWrite.
        copyOnWrite();
        instance.removeNearbyAp(index);
        return this;
      }

      /**
       * <code>string apRefId = 2;</code>
       */
      @Override
      public final String getApRefId() {
        return instance.getApRefId();
      }
      /**
       * <code>string apRefId = 2;</code>
       */
      @Override
      public final com.google.protobuf.ByteString
          getApRefIdBytes() {
        return instance.getApRefIdBytes();
      }
      /**
       * <code>string apRefId = 2;</code>
       */
      public final Builder setApRefId(
          String value) {
        // Returns this so calls can be chained, for example
        // newBuilder().setApRefId("a").setBssid("b").build().
        copyOnWrite();
        instance.setApRefId(value);
        return this;
      }
      /**
       * <code>string apRefId = 2;</code>
       */
      public final Builder clearApRefId() {
        copyOnWrite();
        instance.clearApRefId();
        return this;
      }
      /**
       * <code>string apRefId = 2;</code>
       */
      public final Builder setApRefIdBytes(
          com.google.protobuf.ByteString value) {
        // Bytes that are not valid UTF-8 throw from the instance after copyOnWrite, so the builder
        // keeps its previous value for this field.
        copyOnWrite();
        instance.setApRefIdBytes(value);
        return this;
      }

      /**
       * <code>string bssid = 3;</code>
       */
      @Override
      public final String getBssid() {
        return instance.getBssid();
      }
      /**
       * <code>string bssid = 3;</code>
       */
      @Override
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
        instance.setBssid(value);
        return this;
      }
      /**
       * <code>string bssid = 3;</code>
       */
      public final Builder clearBssid() {
        copyOnWrite();
        // Resets to the empty default, so bssid is left out of the next build's wire output.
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
       * <code>string ssid = 4;</code>
       */
      @Override
      public final String getSsid() {
        return instance.getSsid();
      }
      /**
       * <code>string ssid = 4;</code>
       */
      @Override
      public final com.google.protobuf.ByteString
          getSsidBytes() {
        return instance.getSsidBytes();
      }
      /**
       * <code>string ssid = 4;</code>
       */
      public final Builder setSsid(
          String value) {
        copyOnWrite();
        // Null throws NullPointerException from the instance; an empty string clears the field
        // just as clearSsid does.
        instance.setSsid(value);
        return this;
      }
      /**
       * <code>string ssid = 4;</code>
       */
      public final Builder clearSsid() {
        copyOnWrite();
        instance.clearSsid();
        return this;
      }
      /**
       * <code>string ssid = 4;</code>
       */
      public final Builder setSsidBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setSsidBytes(value);
        return this;
      }

      /**
       * <code>string qid = 5;</code>
       */
      @Override
      public final String getQid() {
        return instance.getQid();
      }
      /**
       * <code>string qid = 5;</code>
       */
      @Override
      public final com.google.protobuf.ByteString
          getQidBytes() {
        return instance.getQidBytes();
      }
      /**
       * <code>string qid = 5;</code>
       */
      public final Builder setQid(
          String value) {
        copyOnWrite();
        // Stores the string unchanged; nothing checks its length or format here.
        instance.setQid(value);
        return this;
      }
      /**
       * <code>string qid = 5;</code>
       */
      public final Builder clearQid() {
        copyOnWrite();
        instance.clearQid();
        return this;
      }
      /**
       * <code>string qid = 5;</code>
       */
      public final Builder setQidBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setQidBytes(value);
        return this;
      }

      /**
       * <code>string sn = 6;</code>
       */
      @Override
      public final String getSn() {
        return instance.getSn();
      }
      /**
       * <code>string sn = 6;</code>
       */
      @Override
      public final com.google.protobuf.ByteString
          getSnBytes() {
        return instance.getSnBytes();
      }
      /**
       * <code>string sn = 6;</code>
       */
      public final Builder setSn(
          String value) {
        copyOnWrite();
        // As with the other string setters, an empty value makes the field unset rather than
        // storing an empty entry on the wire.
        instance.setSn(value);
        return this;
      }
      /**
       * <code>string sn = 6;</code>
       */
      public final Builder clearSn() {
        copyOnWrite();
        instance.clearSn();
        return this;
      }
      /**
       * <code>string sn = 6;</code>
       */
      public final Builder setSnBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setSnBytes(value);
        return this;
      }

      /**
       * <code>string lac = 7;</code>
       */
      @Override
      public final String getLac() {
        return instance.getLac();
      }
      /**
       * <code>string lac = 7;</code>
       */
      @Override
      public final com.google.protobuf.ByteString
          getLacBytes() {
        return instance.getLacBytes();
      }
      /**
       * <code>string lac = 7;</code>
       */
      public final Builder setLac(
          String value) {
        copyOnWrite();
        // Any non-null string is accepted, including one made only of digits or spaces.
        instance.setLac(value);
        return this;
      }
      /**
       * <code>string lac = 7;</code>
       */
      public final Builder clearLac() {
        copyOnWrite();
        instance.clearLac();
        return this;
      }
      /**
       * <code>string lac = 7;</code>
       */
      public final Builder setLacBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setLacBytes(value);
        return this;
      }

      /**
       * <code>string cid = 8;</code>
       */
      @Override
      public final String getCid() {
        return instance.getCid();
      }
      /**
       * <code>string cid = 8;</code>
       */
      @Override
      public final com.google.protobuf.ByteString
          getCidBytes() {
        return instance.getCidBytes();
      }
      /**
       * <code>string cid = 8;</code>
       */
      public final Builder setCid(
          String value) {
        copyOnWrite();
        // Field 8 is set on the builder's own copy of the instance, never on DEFAULT_INSTANCE.
        instance.setCid(value);
        return this;
      }
      /**
       * <code>string cid = 8;</code>
       */
      public final Builder clearCid() {
        copyOnWrite();
        instance.clearCid();
        return this;
      }
      /**
       * <code>string cid = 8;</code>
       */
      public final Builder setCidBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setCidBytes(value);
        return this;
      }

      /**
       * <code>string ccId = 9;</code>
       */
      @Override
      public final String getCcId() {
        return instance.getCcId();
      }
      /**
       * <code>string ccId = 9;</code>
       */
      @Override
      public final com.google.protobuf.ByteString
          getCcIdBytes() {
        return instance.getCcIdBytes();
      }
      /**
       * <code>string ccId = 9;</code>
       */
      public final Builder setCcId(
          String value) {
        copyOnWrite();
        // Stores the value for field 9; it is written only if it is non-empty.
        instance.setCcId(value);
        return this;
      }
      /**
       * <code>string ccId = 9;</code>
       */
      public final Builder clearCcId() {
        copyOnWrite();
        instance.clearCcId();
        return this;
      }
      /**
       * <code>string ccId = 9;</code>
       */
      public final Builder setCcIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setCcIdBytes(value);
        return this;
      }

      /**
       * <code>int32 securityLevel = 10;</code>
       */
      @Override
      public final int getSecurityLevel() {
        return instance.getSecurityLevel();
      }
      /**
       * <code>int32 securityLevel = 10;</code>
       */
      public final Builder setSecurityLevel(int value) {
        copyOnWrite();
        // No range check. 0 is stored like any other value but is then left out of the wire
        // output, as with clearSecurityLevel.
        instance.setSecurityLevel(value);
        return this;
      }
      /**
       * <code>int32 securityLevel = 10;</code>
       */
      public final Builder clearSecurityLevel() {
        copyOnWrite();
        instance.clearSecurityLevel();
        return this;
      }

      /**
       * <code>string rssi = 11;</code>
       */
      @Override
      public final String getRssi() {
        return instance.getRssi();
      }
      /**
       * <code>string rssi = 11;</code>
       */
      @Override
      public final com.google.protobuf.ByteString
          getRssiBytes() {
        return instance.getRssiBytes();
      }
      /**
       * <code>string rssi = 11;</code>
       */
      public final Builder setRssi(
          String value) {
        copyOnWrite();
        // Stores rssi as the text given; nothing parses or range-checks it here.
        instance.setRssi(value);
        return this;
      }
      /**
       * <code>string rssi = 11;</code>
       */
      public final Builder clearRssi() {
        copyOnWrite();
        instance.clearRssi();
        return this;
      }
      /**
       * <code>string rssi = 11;</code>
       */
      public final Builder setRssiBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setRssiBytes(value);
        return this;
      }

      /**
       * <code>string sr = 12;</code>
       */
      @Override
      public final String getSr() {
        return instance.getSr();
      }
      /**
       * <code>string sr = 12;</code>
       */
      @Override
      public final com.google.protobuf.ByteString
          getSrBytes() {
        return instance.getSrBytes();
      }
      /**
       * <code>string sr = 12;</code>
       */
      public final Builder setSr(
          String value) {
        copyOnWrite();
        // Sets the last field of the message; chaining ends, as with the others, with build().
        instance.setSr(value);
        return this;
      }
      /**
       * <code>string sr = 12;</code>
       */
      public final Builder clearSr() {
        copyOnWrite();
        instance.clearSr();
        return this;
      }
      /**
       * <code>string sr = 12;</code>
       */
      public final Builder setSrBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setSrBytes(value);
        return this;
      }

      // @@protoc_insertion_point(builder_scope:QueryOneApiRequest)
    }
    /**
     * Dispatches on the MethodToInvoke value. arg1 and arg2 mean different things per case: the visitor and
     * the other message for VISIT, the input and the registry for MERGE_FROM_STREAM.
     */
    @Override
    protected final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg1, Object arg2) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // Gives the library a blank message to fill, for example before parsing; every field
          // holds its default.
          return new QueryOneApiRequest();
        }
        case IS_INITIALIZED: {
          // No field is checked; this case returns DEFAULT_INSTANCE whatever the message holds.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Freezes the list so that later add or set calls on it throw. The String and int fields
          // need no freezing, because only the mutators, which run on copies, change them.
          nearbyAp_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          GeneratedMessageLite.Visitor visitor = 
              (GeneratedMessageLite.Visitor) arg1;
          QueryOneApiRequest other = (QueryOneApiRequest) arg2;
          // With the merging visitor, other's entries are appended after this message's entries,
          // so merging the same message twice doubles the list.
          nearbyAp_= visitor.visitList(nearbyAp_,
              other.nearbyAp_);
          // Presence is judged by non-emptiness. With the merging visitor a non-empty value from
          // other replaces this one and an empty one leaves it, so a merge can never clear a
          // field.
          apRefId_ = visitor.visitString(
              !apRefId_.isEmpty(), apRefId_,
              !other.apRefId_.isEmpty(), other.apRefId_);
          bssid_ = visitor.visitString(
              !bssid_.isEmpty(), bssid_,
              !other.bssid_.isEmpty(), other.bssid_);
          ssid_ = visitor.visitString(
              !ssid_.isEmpty(), ssid_,
              !other.ssid_.isEmpty(), other.ssid_);
          qid_ = visitor.visitString(
              !qid_.isEmpty(), qid_,
              !other.qid_.isEmpty(), other.qid_);
          sn_ = visitor.visitString(
              !sn_.isEmpty(), sn_,
              !other.sn_.isEmpty(), other.sn_);
          lac_ = visitor.visitString(
              !lac_.isEmpty(), lac_,
              !other.lac_.isEmpty(), other.lac_);
          cid_ = visitor.visitString(
              !cid_.isEmpty(), cid_,
              !other.cid_.isEmpty(), other.cid_);
          ccId_ = visitor.visitString(
              !ccId_.isEmpty(), ccId_,
              !other.ccId_.isEmpty(), other.ccId_);
          // The same rule applies to the int: other's value replaces this one only when it is
          // non-zero.
          securityLevel_ = visitor.visitInt(
              securityLevel_ != 0, securityLevel_,
              other.securityLevel_ != 0, other.securityLevel_);
          rssi_ = visitor.visitString(
              !rssi_.isEmpty(), rssi_,
              !other.rssi_.isEmpty(), other.rssi_);
          sr_ = visitor.visitString(
              !sr_.isEmpty(), sr_,
              !other.sr_.isEmpty(), other.sr_);
          // bitField0_ is combined only for the MergeFromVisitor.INSTANCE visitor; with any other visitor it is left
          // as it is.
          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        // Reads tagged fields until a tag of 0, or until input.skipField turns down a tag that has no
        // case. A tag is the field number times eight plus the wire type. String field 2 arrives
        // as 2*8+2 = 18, and the int32 field 10 as 10*8+0 = 80. A scalar tag seen twice keeps its
        // last value, since each case only assigns.
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input = 
              (com.google.protobuf.CodedInputStream) arg1;
          ExtensionRegistryLite extensionRegistry = 
              (ExtensionRegistryLite) arg2;
          // The loop ends only when done is set or an exception leaves the method.
          boolean done = false;
          while (!done) {
            try {
              // readTag returns 0 at the end of input, which case 0 below turns into the end of
              // the loop.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tags with no case below go to input.skipField(tag), including a known field number sent
                // with a different wire type. A false result ends the loop and keeps what was read
                // so far.
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                case 10: {
                  // Same guard as ensureNearbyApIsMutable: the list is swapped for mutableCopy
                  // before anything is appended.
                  if (!nearbyAp_.isModifiable()) {
                    nearbyAp_ = GeneratedMessageLite.mutableCopy(nearbyAp_);
                  }
                  // readMessage reads a length prefix and parses exactly that many bytes as one
                  // PbApInfo. Repeated tag-10 records therefore build up the list in wire order.
                  nearbyAp_.add(
                      input.readMessage(PbApInfo.parser(), extensionRegistry));
                  break;
                }
                case 18: {
                  // readStringRequireUtf8 throws InvalidProtocolBufferException for bytes that are
                  // not valid UTF-8; the catch below wraps it.
                  apRefId_ = input.readStringRequireUtf8();
                  break;
                }
                case 26: {
                  bssid_ = input.readStringRequireUtf8();
                  break;
                }
                case 34: {
                  ssid_ = input.readStringRequireUtf8();
                  break;
                }
                case 42: {
                  qid_ = input.readStringRequireUtf8();
                  break;
                }
                case 50: {
                  sn_ = input.readStringRequireUtf8();
                  break;
                }
                case 58: {
                  lac_ = input.readStringRequireUtf8();
                  break;
                }
                case 66: {
                  cid_ = input.readStringRequireUtf8();
                  break;
                }
                case 74: {
                  ccId_ = input.readStringRequireUtf8();
                  break;
                }
                case 80: {

                  // Uses the same SInt32 reading that writeTo's writeSInt32 produces; a repeated
                  // tag 80 overwrites the earlier value.
                  securityLevel_ = input.readSInt32();
                  break;
                }
                case 90: {
                  rssi_ = input.readStringRequireUtf8();
                  break;
                }
                case 98: {
                  sr_ = input.readStringRequireUtf8();
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // dynamicMethod declares no checked exceptions, so a parse error leaves wrapped in a
              // RuntimeException. e.setUnfinishedMessage(this) is handed the message that was being filled.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // An IOException is first turned into an InvalidProtocolBufferException with the same message. A caller
              // unwrapping the RuntimeException therefore sees one exception type for both kinds
              // of failure.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        // MERGE_FROM_STREAM has no return and falls through to this case after its loop, returning
        // DEFAULT_INSTANCE; the parsed values are already stored in this message.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking. PARSER is volatile, so a thread that sees it non-null sees a
          // finished parser, and the synchronized block creates only one parser even under
          // contention.
          if (PARSER == null) {    synchronized (QueryOneApiRequest.class) {
              if (PARSER == null) {
                PARSER =
                    new GeneratedMessageLite.DefaultInstanceBasedParser<QueryOneApiRequest>(
                        DEFAULT_INSTANCE);
              }
            }
          }

          return PARSER;
        }
      }
      // Reached only for MethodToInvoke values that have no case above.
      throw new UnsupportedOperationException();
    }

    // @@protoc_insertion_point(class_scope:QueryOneApiRequest)
    private static final QueryOneApiRequest DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new QueryOneApiRequest();
      // makeImmutable runs the MAKE_IMMUTABLE case, freezing the empty list so that no caller can
      // add to the default shared by clear methods and builders.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static QueryOneApiRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Set on the first GET_PARSER call and read afterwards without a lock through the volatile
     * field.
     */
    private static volatile Parser<QueryOneApiRequest> PARSER;

    public static Parser<QueryOneApiRequest> parser() {
      // getParserForType goes through dynamicMethod's GET_PARSER case, so the first call here
      // creates PARSER.
      return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Protobuf type {@code QueryOneApiRequest.PbApInfo}
     */
    public static final class PbApInfo extends
        GeneratedMessageLite<
            PbApInfo, PbApInfo.Builder> implements
        // @@protoc_insertion_point(message_implements:QueryOneApiRequest.PbApInfo)
        PbApInfoOrBuilder {
      /**
       * The record is the element type of nearbyAp_. It has four fields, three strings and
       * securityLevel, all starting at their defaults.
       */
      private PbApInfo() {
      }
      public static final int SSID_FIELD_NUMBER = 1;
      /**
       * Field 1 under tag 1*8+2 = 10; in the enclosing request, ssid is field 4 instead.
       */
      private String ssid_ = "";
      /**
       * <code>string ssid = 1;</code>
       */
      @Override
      public final String getSsid() {
        return ssid_;
      }
      /**
       * <code>string ssid = 1;</code>
       */
      @Override
      public final com.google.protobuf.ByteString
          getSsidBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(ssid_);
      }
      /**
       * <code>string ssid = 1;</code>
       */
      private void setSsid(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        // Null is rejected above; an empty string leaves the record's ssid unset on the wire.
        ssid_ = value;
      }
      /**
       * <code>string ssid = 1;</code>
       */
      private void clearSsid() {
        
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
  checkByteStringIsUtf8(value);
        
        ssid_ = value.toStringUtf8();
      }

      public static final int BSSID_FIELD_NUMBER = 2;
      /**
       * Field 2 under tag 2*8+2 = 18.
       */
      private String bssid_ = "";
      /**
       * <code>string bssid = 2;</code>
       */
      @Override
      public final String getBssid() {
        return bssid_;
      }
      /**
       * <code>string bssid = 2;</code>
       */
      @Override
      public final com.google.protobuf.ByteString
          getBssidBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(bssid_);
      }
      /**
       * <code>string bssid = 2;</code>
       */
      private void setBssid(
          String value) {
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
  checkByteStringIsUtf8(value);
        
        bssid_ = value.toStringUtf8();
      }

      public static final int RSSI_FIELD_NUMBER = 3;
      /**
       * Field 3 under tag 3*8+2 = 26, stored as text, like rssi in the enclosing request.
       */
      private String rssi_ = "";
      /**
       * <code>string rssi = 3;</code>
       */
      @Override
      public final String getRssi() {
        return rssi_;
      }
      /**
       * <code>string rssi = 3;</code>
       */
      @Override
      public final com.google.protobuf.ByteString
          getRssiBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(rssi_);
      }
      /**
       * <code>string rssi = 3;</code>
       */
      private void setRssi(
          String value) {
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

      public static final int SECURITYLEVEL_FIELD_NUMBER = 4;
      /**
       * Field 4, read under tag 4*8+0 = 32. Its default of 0 is not written.
       */
      private int securityLevel_;
      /**
       * <code>int32 securityLevel = 4;</code>
       */
      @Override
      public final int getSecurityLevel() {
        return securityLevel_;
      }
      /**
       * <code>int32 securityLevel = 4;</code>
       */
      private void setSecurityLevel(int value) {
        
        securityLevel_ = value;
      }
      /**
       * <code>int32 securityLevel = 4;</code>
       */
      private void clearSecurityLevel() {
        
        securityLevel_ = 0;
      }

      @Override
      public final void writeTo(com.google.protobuf.CodedOutputStream output)
                          throws IOException {
        // Uses the same order and skip rules as the request's writeTo. A record holding only
        // defaults writes nothing but still appears as an entry of the outer list, written as tag
        // 10 with length 0.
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
          output.writeSInt32(4, securityLevel_);
        }
      }

      @Override
      public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        // -1 means not yet computed. The stored value is reused afterwards, which is what the
        // outer computeMessageSize relies on when it sizes each entry.
        if (size != -1) return size;

        size = 0;
        if (!ssid_.isEmpty()) {
          size += com.google.protobuf.CodedOutputStream
            .computeStringSize(1, getSsid());
        }
        if (!bssid_.isEmpty()) {
          size += com.google.protobuf.CodedOutputStream
            .computeStringSize(2, getBssid());
        }
        if (!rssi_.isEmpty()) {
          size += com.google.protobuf.CodedOutputStream
            .computeStringSize(3, getRssi());
        }
        // Zigzag sizing again; for example securityLevel 3 maps to 6, one byte, so 2 bytes with
        // the tag.
        if (securityLevel_ != 0) {
          size += com.google.protobuf.CodedOutputStream
            .computeSInt32Size(4, securityLevel_);
        }
        memoizedSerializedSize = size;
        return size;
      }

      /**
       * Parses a standalone record. Inside the request, records are read by case 10 through
       * PbApInfo.parser() instead.
       */
      public static PbApInfo parseFrom(
          com.google.protobuf.ByteString data)
          throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }
      public static PbApInfo parseFrom(
          com.google.protobuf.ByteString data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static PbApInfo parseFrom(byte[] data)
          throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }
      public static PbApInfo parseFrom(
          byte[] data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static PbApInfo parseFrom(java.io.InputStream input)
          throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }
      public static PbApInfo parseFrom(
          java.io.InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static PbApInfo parseDelimitedFrom(java.io.InputStream input)
          throws java.io.IOException {
        // Reads one varint length and then that many bytes as a single record.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }
      public static PbApInfo parseDelimitedFrom(
          java.io.InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static PbApInfo parseFrom(
          com.google.protobuf.CodedInputStream input)
          throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }
      public static PbApInfo parseFrom(
          com.google.protobuf.CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Builder newBuilder() {
        // Starts from the frozen default record; copyOnWrite copies it before the first change.
        return DEFAULT_INSTANCE.toBuilder();
      }
      public static Builder newBuilder(PbApInfo prototype) {
        // Applies prototype's non-empty and non-zero fields over the default through the VISIT
        // case.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      /**
       * Protobuf type {@code QueryOneApiRequest.PbApInfo}
       */
      public static final class Builder extends
          GeneratedMessageLite.Builder<
            PbApInfo, Builder> implements
          // @@protoc_insertion_point(builder_implements:QueryOneApiRequest.PbApInfo)
          PbApInfoOrBuilder {
        // Construct using com.zennora.ap.conn.aws.api.queryone.QueryOneApiRequestOuterClass.QueryOneApiRequest.PbApInfo.newBuilder()
        private Builder() {
          // instance starts as the record's DEFAULT_INSTANCE, which the setters below never write
          // to because they call copyOnWrite first.
          super(DEFAULT_INSTANCE);
        }


        /**
         * <code>string ssid = 1;</code>
         */
        @Override
        public final String getSsid() {
          return instance.getSsid();
        }
        /**
         * <code>string ssid = 1;</code>
         */
        @Override
        public final com.google.protobuf.ByteString
            getSsidBytes() {
          return instance.getSsidBytes();
        }
        /**
         * <code>string ssid = 1;</code>
         */
        public final Builder setSsid(
            String value) {
          // Copies before the change so that a record already returned by build() stays as it was.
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
          // Invalid UTF-8 throws from the instance after the copy, leaving ssid unchanged.
          instance.setSsidBytes(value);
          return this;
        }

        /**
         * <code>string bssid = 2;</code>
         */
        @Override
        public final String getBssid() {
          return instance.getBssid();
        }
        /**
         * <code>string bssid = 2;</code>
         */
        @Override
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
        @Override
        public final String getRssi() {
          return instance.getRssi();
        }
        /**
         * <code>string rssi = 3;</code>
         */
        @Override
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
          // Stores the text given; nothing parses it as a number.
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
        @Override
        public final int getSecurityLevel() {
          return instance.getSecurityLevel();
        }
        /**
         * <code>int32 securityLevel = 4;</code>
         */
        public final Builder setSecurityLevel(int value) {
          copyOnWrite();
          // No range check; 0 is stored but left out of the wire output.
          instance.setSecurityLevel(value);
          return this;
        }
        /**
         * <code>int32 securityLevel = 4;</code>
         */
        public final Builder clearSecurityLevel() {
          copyOnWrite();
          // Resets to 0, the same as the default, so the field is not written.
          instance.clearSecurityLevel();
          return this;
        }

        // @@protoc_insertion_point(builder_scope:QueryOneApiRequest.PbApInfo)
      }
      /**
       * Dispatches on the MethodToInvoke value, as the outer message does; a value with no case ends in
       * UnsupportedOperationException.
       */
      @Override
      protected final Object dynamicMethod(
          GeneratedMessageLite.MethodToInvoke method,
          Object arg1, Object arg2) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            // Gives the library a blank record to fill, with all four fields at their defaults.
            return new PbApInfo();
          }
          case IS_INITIALIZED: {
            return DEFAULT_INSTANCE;
          }
          case MAKE_IMMUTABLE: {
            // There is nothing to freeze, because the record has no list field and its scalar
            // fields change only through mutators that run on copies.
            return null;
          }
          case NEW_BUILDER: {
            return new Builder();
          }
          case VISIT: {
            GeneratedMessageLite.Visitor visitor = 
                (GeneratedMessageLite.Visitor) arg1;
            PbApInfo other = (PbApInfo) arg2;
            // With the merging visitor, a non-empty value from other replaces this one and an
            // empty one leaves it, the same as in the request.
            ssid_ = visitor.visitString(
                !ssid_.isEmpty(), ssid_,
                !other.ssid_.isEmpty(), other.ssid_);
            bssid_ = visitor.visitString(
                !bssid_.isEmpty(), bssid_,
                !other.bssid_.isEmpty(), other.bssid_);
            rssi_ = visitor.visitString(
                !rssi_.isEmpty(), rssi_,
                !other.rssi_.isEmpty(), other.rssi_);
            // other's securityLevel replaces this one only when it is non-zero.
            securityLevel_ = visitor.visitInt(
                securityLevel_ != 0, securityLevel_,
                other.securityLevel_ != 0, other.securityLevel_);
            GeneratedMessageLite.MergeFromVisitor unused = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
            return this;
          }
          case MERGE_FROM_STREAM: {
            com.google.protobuf.CodedInputStream input = 
                (com.google.protobuf.CodedInputStream) arg1;
            boolean done = false;
            while (!done) {
              try {
                // A tag of 0 marks the end of input or of the length-limited slice that the outer
                // readMessage set.
                int tag = input.readTag();
                switch (tag) {
                  case 0:
                    done = true;
                    break;
                  // Tags with no case go to input.skipField(tag); a false result ends the loop.
                  default: {
                    if (!input.skipField(tag)) {
                      done = true;
                    }
                    break;
                  }
                  case 10: {
                    // Invalid UTF-8 raises InvalidProtocolBufferException, which the catch below
                    // wraps with this partly filled record.
                    ssid_ = input.readStringRequireUtf8();
                    break;
                  }
                  case 18: {
                    bssid_ = input.readStringRequireUtf8();
                    break;
                  }
                  case 26: {
                    rssi_ = input.readStringRequireUtf8();
                    break;
                  }
                  case 32: {

                    // A repeated tag 32 overwrites the earlier value; the same SInt32 encoding is
                    // used by writeTo.
                    securityLevel_ = input.readSInt32();
                    break;
                  }
                }
              } catch (InvalidProtocolBufferException e) {
                // setUnfinishedMessage attaches the partly filled record before the exception is
                // wrapped in a RuntimeException.
                throw new RuntimeException(e.setUnfinishedMessage(this));
              } catch (IOException e) {
                // An IOException becomes an InvalidProtocolBufferException with the same message before wrapping, so both
                // failure kinds reach the caller as one exception type.
                throw new RuntimeException(
                    new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this));
              } finally {
              }
            }
          }
          // After the parse loop ends, MERGE_FROM_STREAM falls through to here and returns
          // DEFAULT_INSTANCE; the parsed fields are already in this record.
          case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
          }
          case GET_PARSER: {
            // Locks on PbApInfo.class, separate from the request's lock, so the two parsers are
            // created independently.
            if (PARSER == null) {    synchronized (PbApInfo.class) {
                if (PARSER == null) {
                  PARSER =
                      new GeneratedMessageLite.DefaultInstanceBasedParser<PbApInfo>(
                          DEFAULT_INSTANCE);
                }
              }
            }

            return PARSER;
          }
        }
        throw new UnsupportedOperationException();
      }

      // @@protoc_insertion_point(class_scope:QueryOneApiRequest.PbApInfo)
      private static final PbApInfo DEFAULT_INSTANCE;
      static {
        DEFAULT_INSTANCE = new PbApInfo();
        // Frozen at class load, so clear methods and new builders can start from it without
        // changing it.
        DEFAULT_INSTANCE.makeImmutable();
      }

      public static PbApInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      /**
       * Volatile so the double-checked lock in GET_PARSER publishes the finished parser to all
       * threads.
       */
      private static volatile Parser<PbApInfo> PARSER;

      public static Parser<PbApInfo> parser() {
        // The first call creates PARSER through GET_PARSER, and later calls return the same
        // instance.
        return DEFAULT_INSTANCE.getParserForType();
      }

    }
    /**
     * The read side shared by PbApInfo and its Builder, so code can accept either one; it has
     * getters only, with no way to change values.
     */
    public interface PbApInfoOrBuilder extends
        // @@protoc_insertion_point(interface_extends:QueryOneApiRequest.PbApInfo)
        MessageLiteOrBuilder {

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
  }

  /**
   * Implemented by QueryOneApiRequest and its Builder. It lists the read methods for all twelve
   * fields, with the list field exposed as the whole list, one element and a count.
   */
  public interface QueryOneApiRequestOrBuilder extends
      // @@protoc_insertion_point(interface_extends:QueryOneApiRequest)
      MessageLiteOrBuilder {

    /**
     * <code>repeated .QueryOneApiRequest.PbApInfo nearbyAp = 1;</code>
     */
    List<QueryOneApiRequest.PbApInfo> getNearbyApList();
    /**
     * <code>repeated .QueryOneApiRequest.PbApInfo nearbyAp = 1;</code>
     */
    QueryOneApiRequest.PbApInfo getNearbyAp(int index);
    /**
     * <code>repeated .QueryOneApiRequest.PbApInfo nearbyAp = 1;</code>
     */
    int getNearbyApCount();

    /**
     * <code>string apRefId = 2;</code>
     */
    String getApRefId();
    /**
     * <code>string apRefId = 2;</code>
     */
    com.google.protobuf.ByteString
        getApRefIdBytes();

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
     * <code>string ssid = 4;</code>
     */
    String getSsid();
    /**
     * <code>string ssid = 4;</code>
     */
    com.google.protobuf.ByteString
        getSsidBytes();

    /**
     * <code>string qid = 5;</code>
     */
    String getQid();
    /**
     * <code>string qid = 5;</code>
     */
    com.google.protobuf.ByteString
        getQidBytes();

    /**
     * <code>string sn = 6;</code>
     */
    String getSn();
    /**
     * <code>string sn = 6;</code>
     */
    com.google.protobuf.ByteString
        getSnBytes();

    /**
     * <code>string lac = 7;</code>
     */
    String getLac();
    /**
     * <code>string lac = 7;</code>
     */
    com.google.protobuf.ByteString
        getLacBytes();

    /**
     * <code>string cid = 8;</code>
     */
    String getCid();
    /**
     * <code>string cid = 8;</code>
     */
    com.google.protobuf.ByteString
        getCidBytes();

    /**
     * <code>string ccId = 9;</code>
     */
    String getCcId();
    /**
     * <code>string ccId = 9;</code>
     */
    com.google.protobuf.ByteString
        getCcIdBytes();

    /**
     * <code>int32 securityLevel = 10;</code>
     */
    int getSecurityLevel();

    /**
     * <code>string rssi = 11;</code>
     */
    String getRssi();
    /**
     * <code>string rssi = 11;</code>
     */
    com.google.protobuf.ByteString
        getRssiBytes();

    /**
     * <code>string sr = 12;</code>
     */
    String getSr();
    /**
     * <code>string sr = 12;</code>
     */
    com.google.protobuf.ByteString
        getSrBytes();
  }
}
