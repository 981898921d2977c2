/*
 * Defines a Protocol Buffers lite message, ApShareApiRequest, together with its nested PbApInfo
 * message, their builders and their parsers. ApShareApiRequest carries a repeated list of PbApInfo
 * entries plus several string and integer fields. Values are changed only through each message's
 * Builder, which copies the wrapped instance before every write and then calls the message's
 * private setters; build() and the parse methods return frozen instances. Serialization runs
 * through writeTo and getSerializedSize, which must emit and count the same fields with the same
 * encodings. Parsing runs through the MERGE_FROM_STREAM branch of dynamicMethod, which maps each
 * wire tag back to a field. Each message class keeps a static frozen default instance that seeds
 * builders, supplies the values that clear methods restore, and backs the lazily created parser.
 */
package com.zennora.ap.share.api.share;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * Serves only as a namespace for the nested types; the private constructor below means it is never
 * instantiated.
 */
public final class ApShareApiRequestOuterClass {
   private ApShareApiRequestOuterClass() {
   }

   /**
    * The body is empty, so calling this leaves the registry as it was; the parse overloads still
    * accept a registry, and the outer message passes it on to nested PbApInfo reads.
    */
   public static void registerAllExtensions(ExtensionRegistryLite registry) {
   }

   /**
    * Read-only view shared by the message and its Builder, so code that only reads fields can
    * accept either one. Each string field has a String getter and a Bytes getter that return the
    * same text, the second as UTF-8.
    */
   public interface ApShareApiRequestOrBuilder extends MessageLiteOrBuilder {
      List<ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo> getNearbyApList();

      ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo getNearbyAp(int index);

      int getNearbyApCount();

      String getPwd();

      com.google.protobuf.ByteString getPwdBytes();

      int getShareType();

      int getSecurityLevel();

      int getAuthType();

      String getBssid();

      com.google.protobuf.ByteString getBssidBytes();

      String getSsid();

      com.google.protobuf.ByteString getSsidBytes();

      String getSn();

      com.google.protobuf.ByteString getSnBytes();

      String getSr();

      com.google.protobuf.ByteString getSrBytes();

      String getLac();

      com.google.protobuf.ByteString getLacBytes();

      String getCid();

      com.google.protobuf.ByteString getCidBytes();

      String getRssi();

      com.google.protobuf.ByteString getRssiBytes();

      int getVerify();
   }

   /**
    * Holds thirteen fields numbered 1 to 13: field 1 is the repeated PbApInfo list, fields 2 and 6
    * to 12 are strings, and fields 3 to 5 and 13 are ints. Every setter is private, so outside
    * this class values can only be set through Builder, which copies before writing.
    */
   public static final class ApShareApiRequest extends GeneratedMessageLite<ApShareApiRequestOuterClass.ApShareApiRequest, ApShareApiRequestOuterClass.ApShareApiRequest.Builder> implements ApShareApiRequestOuterClass.ApShareApiRequestOrBuilder {
      private int bitField0_;
      /**
       * Each *_FIELD_NUMBER constant matches the number passed in writeTo and getSerializedSize
       * and the tag matched in MERGE_FROM_STREAM; changing one without the others breaks round
       * trips.
       */
      public static final int NEARBYAP_FIELD_NUMBER = 1;
      /**
       * Starts as the shared empty list. Mutators swap it for a private copy through
       * ensureNearbyApIsMutable before changing it, and MAKE_IMMUTABLE freezes it once the message
       * is built or parsed.
       */
      private Internal.ProtobufList<ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo> nearbyAp_;
      public static final int PWD_FIELD_NUMBER = 2;
      private String pwd_;
      public static final int SHARETYPE_FIELD_NUMBER = 3;
      private int shareType_;
      public static final int SECURITYLEVEL_FIELD_NUMBER = 4;
      private int securityLevel_;
      public static final int AUTHTYPE_FIELD_NUMBER = 5;
      private int authType_;
      public static final int BSSID_FIELD_NUMBER = 6;
      private String bssid_;
      public static final int SSID_FIELD_NUMBER = 7;
      private String ssid_;
      public static final int SN_FIELD_NUMBER = 8;
      private String sn_;
      public static final int SR_FIELD_NUMBER = 9;
      private String sr_;
      public static final int LAC_FIELD_NUMBER = 10;
      private String lac_;
      public static final int CID_FIELD_NUMBER = 11;
      private String cid_;
      public static final int RSSI_FIELD_NUMBER = 12;
      private String rssi_;
      public static final int VERIFY_FIELD_NUMBER = 13;
      private int verify_;
      /**
       * Created during class initialization and frozen by the static block near the end of this
       * class. It provides the values that clear methods restore, the starting point for every
       * builder and the prototype the parser copies from.
       */
      private static final ApShareApiRequestOuterClass.ApShareApiRequest DEFAULT_INSTANCE = new ApShareApiRequestOuterClass.ApShareApiRequest();
      /**
       * Declared volatile so that the double-checked locking in GET_PARSER hands other threads a
       * fully constructed parser.
       */
      private static volatile Parser<ApShareApiRequestOuterClass.ApShareApiRequest> PARSER;

      /**
       * Sets every string to empty and the list to the shared empty list. These are the same
       * values writeTo treats as absent, so a fresh instance serializes to zero bytes.
       */
      private ApShareApiRequest() {
         this.nearbyAp_ = emptyProtobufList();
         this.pwd_ = "";
         this.bssid_ = "";
         this.ssid_ = "";
         this.sn_ = "";
         this.sr_ = "";
         this.lac_ = "";
         this.cid_ = "";
         this.rssi_ = "";
      }

      /**
       * Returns the backing list itself, not a copy. On an instance from build() or a parse,
       * MAKE_IMMUTABLE has already frozen this list, so it cannot be changed through this
       * reference; Builder.getNearbyApList wraps it instead.
       */
      public List<ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo> getNearbyApList() {
         return this.nearbyAp_;
      }

      /**
       * Same list object as getNearbyApList, typed to the read-only interface.
       */
      public List<? extends ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfoOrBuilder> getNearbyApOrBuilderList() {
         return this.nearbyAp_;
      }

      public int getNearbyApCount() {
         return this.nearbyAp_.size();
      }

      /**
       * The index must lie in 0 to getNearbyApCount() - 1; anything else makes the list's get
       * throw IndexOutOfBoundsException.
       */
      public ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo getNearbyAp(int index) {
         return this.nearbyAp_.get(index);
      }

      /**
       * The cast always succeeds because PbApInfo implements PbApInfoOrBuilder.
       */
      public ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfoOrBuilder getNearbyApOrBuilder(int index) {
         return (ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfoOrBuilder)this.nearbyAp_.get(index);
      }

      /**
       * Every mutator of nearbyAp_ calls this before changing the list. Unless the list passes the
       * isModifiable() check, it is replaced by mutableCopy, so later changes go to the copy and not to a
       * list other instances may share.
       */
      private void ensureNearbyApIsMutable() {
         if (!this.nearbyAp_.isModifiable()) {
            this.nearbyAp_ = GeneratedMessageLite.mutableCopy(this.nearbyAp_);
         }

      }

      /**
       * Null is rejected before the list is touched, so no null element ever reaches writeTo's
       * loop. The index must already exist, because set replaces an element and never grows the
       * list.
       */
      private void setNearbyAp(int index, ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.ensureNearbyApIsMutable();
            this.nearbyAp_.set(index, value);
         }
      }

      /**
       * The builder is built at call time, so later changes made through that builder do not reach
       * the stored element. A null builder fails with NullPointerException at builder.build().
       */
      private void setNearbyAp(int index, ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo.Builder builder) {
         this.ensureNearbyApIsMutable();
         this.nearbyAp_.set(index, builder.build());
      }

      /**
       * Appends at the end. Duplicates are allowed: the same PbApInfo added twice is serialized as
       * two separate field-1 records.
       */
      private void addNearbyAp(ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.ensureNearbyApIsMutable();
            this.nearbyAp_.add(value);
         }
      }

      /**
       * Inserts at index and shifts later elements right. The index may equal the current size,
       * which appends; any larger index throws IndexOutOfBoundsException.
       */
      private void addNearbyAp(int index, ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.ensureNearbyApIsMutable();
            this.nearbyAp_.add(index, value);
         }
      }

      /**
       * Builds the entry once, when this is called, and appends it with no null check of its own.
       */
      private void addNearbyAp(ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo.Builder builder) {
         this.ensureNearbyApIsMutable();
         this.nearbyAp_.add(builder.build());
      }

      /**
       * Same as the indexed insert above, but the element comes from builder.build() at call time.
       */
      private void addNearbyAp(int index, ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo.Builder builder) {
         this.ensureNearbyApIsMutable();
         this.nearbyAp_.add(index, builder.build());
      }

      /**
       * Makes the list mutable first, then hands values to the library's addAll helper, which
       * appends each element in iteration order after the current entries.
       */
      private void addAllNearbyAp(Iterable<? extends ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo> values) {
         this.ensureNearbyApIsMutable();
         com.google.protobuf.AbstractMessageLite.addAll(values, this.nearbyAp_);
      }

      /**
       * Points the field back at the shared empty list instead of clearing in place, so nothing is
       * copied; the next add goes through ensureNearbyApIsMutable and gets a fresh mutable list.
       */
      private void clearNearbyAp() {
         this.nearbyAp_ = emptyProtobufList();
      }

      /**
       * Removes one element and shifts the later ones left; the index must be in range.
       */
      private void removeNearbyAp(int index) {
         this.ensureNearbyApIsMutable();
         this.nearbyAp_.remove(index);
      }

      public String getPwd() {
         return this.pwd_;
      }

      /**
       * Encodes pwd_ as UTF-8 on every call and returns a new ByteString each time; for example, a
       * two-character string whose second character is é yields three bytes.
       */
      public com.google.protobuf.ByteString getPwdBytes() {
         return com.google.protobuf.ByteString.copyFromUtf8(this.pwd_);
      }

      /**
       * Rejecting null keeps pwd_ non-null, which writeTo, getSerializedSize and VISIT rely on
       * when they call isEmpty without a null check.
       */
      private void setPwd(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.pwd_ = value;
         }
      }

      /**
       * Restores the default instance's value, the empty string set by the private constructor, so
       * writeTo will skip field 2.
       */
      private void clearPwd() {
         this.pwd_ = getDefaultInstance().getPwd();
      }

      /**
       * checkByteStringIsUtf8 throws on bytes that are not valid UTF-8 before any assignment, so
       * pwd_ keeps its old value when the check fails.
       */
      private void setPwdBytes(com.google.protobuf.ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            GeneratedMessageLite.checkByteStringIsUtf8(value);
            this.pwd_ = value.toStringUtf8();
         }
      }

      public int getShareType() {
         return this.shareType_;
      }

      /**
       * Any int is accepted. Because writeTo omits zero, a receiver cannot tell 0 from never set
       * and reads 0 in both cases.
       */
      private void setShareType(int value) {
         this.shareType_ = value;
      }

      /**
       * Zero is the default, so after this call writeTo leaves field 3 out.
       */
      private void clearShareType() {
         this.shareType_ = 0;
      }

      public int getSecurityLevel() {
         return this.securityLevel_;
      }

      /**
       * Sent with writeSInt32, so small negative values stay short: -2 zigzags to 3 and takes one
       * byte after the tag.
       */
      private void setSecurityLevel(int value) {
         this.securityLevel_ = value;
      }

      private void clearSecurityLevel() {
         this.securityLevel_ = 0;
      }

      public int getAuthType() {
         return this.authType_;
      }

      /**
       * Encoded as sint32 like fields 3 and 4; a value of 0 is never written.
       */
      private void setAuthType(int value) {
         this.authType_ = value;
      }

      private void clearAuthType() {
         this.authType_ = 0;
      }

      public String getBssid() {
         return this.bssid_;
      }

      /**
       * Builds a new UTF-8 ByteString from bssid_ on each call rather than keeping one.
       */
      public com.google.protobuf.ByteString getBssidBytes() {
         return com.google.protobuf.ByteString.copyFromUtf8(this.bssid_);
      }

      /**
       * Null throws before assignment, so bssid_ stays non-null, as writeTo's isEmpty check
       * requires.
       */
      private void setBssid(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.bssid_ = value;
         }
      }

      /**
       * Returns the field to the empty string, which writeTo treats as absent for field 6.
       */
      private void clearBssid() {
         this.bssid_ = getDefaultInstance().getBssid();
      }

      /**
       * Invalid UTF-8 throws in checkByteStringIsUtf8, and bssid_ keeps its previous value.
       */
      private void setBssidBytes(com.google.protobuf.ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            GeneratedMessageLite.checkByteStringIsUtf8(value);
            this.bssid_ = value.toStringUtf8();
         }
      }

      public String getSsid() {
         return this.ssid_;
      }

      /**
       * Each call encodes ssid_ again and allocates a new ByteString.
       */
      public com.google.protobuf.ByteString getSsidBytes() {
         return com.google.protobuf.ByteString.copyFromUtf8(this.ssid_);
      }

      /**
       * The same null rule applies here; an empty string is accepted but is then not written for
       * field 7.
       */
      private void setSsid(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.ssid_ = value;
         }
      }

      private void clearSsid() {
         this.ssid_ = getDefaultInstance().getSsid();
      }

      /**
       * Validates the bytes as UTF-8 before decoding them into ssid_, so the stored String always
       * round-trips to the same bytes.
       */
      private void setSsidBytes(com.google.protobuf.ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            GeneratedMessageLite.checkByteStringIsUtf8(value);
            this.ssid_ = value.toStringUtf8();
         }
      }

      public String getSn() {
         return this.sn_;
      }

      public com.google.protobuf.ByteString getSnBytes() {
         return com.google.protobuf.ByteString.copyFromUtf8(this.sn_);
      }

      /**
       * Accepts any non-null string; null throws NullPointerException and leaves sn_ unchanged.
       */
      private void setSn(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.sn_ = value;
         }
      }

      private void clearSn() {
         this.sn_ = getDefaultInstance().getSn();
      }

      /**
       * The bytes must be valid UTF-8; otherwise the check throws before sn_ changes.
       */
      private void setSnBytes(com.google.protobuf.ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            GeneratedMessageLite.checkByteStringIsUtf8(value);
            this.sn_ = value.toStringUtf8();
         }
      }

      public String getSr() {
         return this.sr_;
      }

      public com.google.protobuf.ByteString getSrBytes() {
         return com.google.protobuf.ByteString.copyFromUtf8(this.sr_);
      }

      /**
       * Accepts any non-null string; the empty string makes writeTo skip field 9.
       */
      private void setSr(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.sr_ = value;
         }
      }

      private void clearSr() {
         this.sr_ = getDefaultInstance().getSr();
      }

      /**
       * Rejects bytes that are not valid UTF-8 before sr_ is replaced.
       */
      private void setSrBytes(com.google.protobuf.ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            GeneratedMessageLite.checkByteStringIsUtf8(value);
            this.sr_ = value.toStringUtf8();
         }
      }

      public String getLac() {
         return this.lac_;
      }

      public com.google.protobuf.ByteString getLacBytes() {
         return com.google.protobuf.ByteString.copyFromUtf8(this.lac_);
      }

      /**
       * Stores the String as given; only null is refused.
       */
      private void setLac(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.lac_ = value;
         }
      }

      /**
       * Restores the empty default so that field 10 is omitted on the wire.
       */
      private void clearLac() {
         this.lac_ = getDefaultInstance().getLac();
      }

      private void setLacBytes(com.google.protobuf.ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            GeneratedMessageLite.checkByteStringIsUtf8(value);
            this.lac_ = value.toStringUtf8();
         }
      }

      public String getCid() {
         return this.cid_;
      }

      public com.google.protobuf.ByteString getCidBytes() {
         return com.google.protobuf.ByteString.copyFromUtf8(this.cid_);
      }

      /**
       * Stores the String as given; null throws and cid_ keeps its value.
       */
      private void setCid(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.cid_ = value;
         }
      }

      private void clearCid() {
         this.cid_ = getDefaultInstance().getCid();
      }

      /**
       * Non-UTF-8 input throws before cid_ is assigned.
       */
      private void setCidBytes(com.google.protobuf.ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            GeneratedMessageLite.checkByteStringIsUtf8(value);
            this.cid_ = value.toStringUtf8();
         }
      }

      public String getRssi() {
         return this.rssi_;
      }

      public com.google.protobuf.ByteString getRssiBytes() {
         return com.google.protobuf.ByteString.copyFromUtf8(this.rssi_);
      }

      /**
       * Stored as text, not as a number; any non-null string is accepted, including an empty one,
       * which is then not written.
       */
      private void setRssi(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.rssi_ = value;
         }
      }

      private void clearRssi() {
         this.rssi_ = getDefaultInstance().getRssi();
      }

      /**
       * The bytes are checked as UTF-8 first, so the field never holds text decoded from an
       * invalid sequence.
       */
      private void setRssiBytes(com.google.protobuf.ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            GeneratedMessageLite.checkByteStringIsUtf8(value);
            this.rssi_ = value.toStringUtf8();
         }
      }

      public int getVerify() {
         return this.verify_;
      }

      /**
       * Negative values are legal but costly on the wire: writeInt32 sign-extends them, so -1
       * takes 10 bytes plus the 1-byte tag, where an sint32 field such as shareType_ needs 2 bytes
       * in total for -1.
       */
      private void setVerify(int value) {
         this.verify_ = value;
      }

      private void clearVerify() {
         this.verify_ = 0;
      }

      /**
       * Writes fields in ascending number order. Empty strings and zero ints are left out, so a
       * receiver reads them back as defaults. Any change to a condition or encoding here has to be
       * mirrored in getSerializedSize.
       */
      public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
         // Each entry becomes its own length-delimited field-1 record in list order; an empty list
         // writes nothing, and three entries write three records.
         for(int i = 0; i < this.nearbyAp_.size(); ++i) {
            output.writeMessage(1, (com.google.protobuf.MessageLite)this.nearbyAp_.get(i));
         }

         // writeString emits tag byte 18 (2<<3|2), a varint length and the UTF-8 bytes, so "abc"
         // takes 1 + 1 + 3 = 5 bytes.
         if (!this.pwd_.isEmpty()) {
            output.writeString(2, this.getPwd());
         }

         // writeSInt32 zigzag-encodes the value: 1 becomes 2 and -1 becomes 1, each written as one
         // byte after tag 24.
         if (this.shareType_ != 0) {
            output.writeSInt32(3, this.shareType_);
         }

         if (this.securityLevel_ != 0) {
            output.writeSInt32(4, this.securityLevel_);
         }

         if (this.authType_ != 0) {
            output.writeSInt32(5, this.authType_);
         }

         // Fields 6 to 12 follow the same pattern as field 2: written only when non-empty, with
         // tag (n<<3)|2, so field 6 uses tag 50.
         if (!this.bssid_.isEmpty()) {
            output.writeString(6, this.getBssid());
         }

         if (!this.ssid_.isEmpty()) {
            output.writeString(7, this.getSsid());
         }

         if (!this.sn_.isEmpty()) {
            output.writeString(8, this.getSn());
         }

         if (!this.sr_.isEmpty()) {
            output.writeString(9, this.getSr());
         }

         if (!this.lac_.isEmpty()) {
            output.writeString(10, this.getLac());
         }

         if (!this.cid_.isEmpty()) {
            output.writeString(11, this.getCid());
         }

         if (!this.rssi_.isEmpty()) {
            output.writeString(12, this.getRssi());
         }

         // Tag 104 is 13<<3|0; the value is written as a plain varint, not zigzagged.
         if (this.verify_ != 0) {
            output.writeInt32(13, this.verify_);
         }

      }

      /**
       * Caches the total in memoizedSerializedSize, where -1 means not yet computed, so later
       * calls skip the loop. The cached value is only correct as long as no field changes after
       * the first call.
       */
      public int getSerializedSize() {
         int size = this.memoizedSerializedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;

            for(int i = 0; i < this.nearbyAp_.size(); ++i) {
               // computeMessageSize counts the tag, the length prefix and the entry's own
               // getSerializedSize. An entry holding only ssid "ab" is 4 bytes inside, so it adds
               // 1 + 1 + 4 = 6. An all-default entry still adds 2 bytes: tag 10 and a length of 0.
               size += com.google.protobuf.CodedOutputStream.computeMessageSize(1, (com.google.protobuf.MessageLite)this.nearbyAp_.get(i));
            }

            if (!this.pwd_.isEmpty()) {
               // For pwd_ "abc": 1 tag byte, 1 length byte and 3 data bytes give 5, matching what
               // writeTo emits.
               size += com.google.protobuf.CodedOutputStream.computeStringSize(2, this.getPwd());
            }

            if (this.shareType_ != 0) {
               // computeSInt32Size(3, -1): zigzag maps -1 to 1, so 1 tag byte + 1 value byte = 2.
               size += com.google.protobuf.CodedOutputStream.computeSInt32Size(3, this.shareType_);
            }

            if (this.securityLevel_ != 0) {
               size += com.google.protobuf.CodedOutputStream.computeSInt32Size(4, this.securityLevel_);
            }

            if (this.authType_ != 0) {
               size += com.google.protobuf.CodedOutputStream.computeSInt32Size(5, this.authType_);
            }

            // Each string adds its tag byte, the varint length of its UTF-8 form and the bytes
            // themselves; a 200-byte value needs a 2-byte length, so it adds 203.
            if (!this.bssid_.isEmpty()) {
               size += com.google.protobuf.CodedOutputStream.computeStringSize(6, this.getBssid());
            }

            if (!this.ssid_.isEmpty()) {
               size += com.google.protobuf.CodedOutputStream.computeStringSize(7, this.getSsid());
            }

            if (!this.sn_.isEmpty()) {
               size += com.google.protobuf.CodedOutputStream.computeStringSize(8, this.getSn());
            }

            if (!this.sr_.isEmpty()) {
               size += com.google.protobuf.CodedOutputStream.computeStringSize(9, this.getSr());
            }

            if (!this.lac_.isEmpty()) {
               size += com.google.protobuf.CodedOutputStream.computeStringSize(10, this.getLac());
            }

            if (!this.cid_.isEmpty()) {
               size += com.google.protobuf.CodedOutputStream.computeStringSize(11, this.getCid());
            }

            if (!this.rssi_.isEmpty()) {
               size += com.google.protobuf.CodedOutputStream.computeStringSize(12, this.getRssi());
            }

            if (this.verify_ != 0) {
               // For verify_ = 300: 1 tag byte plus 2 varint bytes = 3. For -1: 1 + 10 = 11,
               // because the negative int is sign-extended to a 64-bit varint.
               size += com.google.protobuf.CodedOutputStream.computeInt32Size(13, this.verify_);
            }

            // Stored only after every field has been added, so a partial sum is never cached.
            this.memoizedSerializedSize = size;
            return size;
         }
      }

      /**
       * Hands DEFAULT_INSTANCE to the library, which fills a fresh instance through
       * MERGE_FROM_STREAM, freezes it, and turns the RuntimeException thrown there back into
       * InvalidProtocolBufferException.
       */
      public static ApShareApiRequestOuterClass.ApShareApiRequest parseFrom(com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static ApShareApiRequestOuterClass.ApShareApiRequest parseFrom(com.google.protobuf.ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      /**
       * An empty array parses to an instance whose fields are all empty or zero, because readTag
       * returns 0 at once and the loop ends.
       */
      public static ApShareApiRequestOuterClass.ApShareApiRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static ApShareApiRequestOuterClass.ApShareApiRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      /**
       * Consumes the stream to its end as one message; several messages sharing a stream need
       * parseDelimitedFrom.
       */
      public static ApShareApiRequestOuterClass.ApShareApiRequest parseFrom(InputStream stream) throws IOException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
      }

      public static ApShareApiRequestOuterClass.ApShareApiRequest parseFrom(InputStream stream, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, extensionRegistry);
      }

      /**
       * Expects a varint length before the message bytes, so several messages can follow one
       * another on one stream. Returns null when the stream is already at its end.
       */
      public static ApShareApiRequestOuterClass.ApShareApiRequest parseDelimitedFrom(InputStream stream) throws IOException {
         return parseDelimitedFrom(DEFAULT_INSTANCE, stream);
      }

      public static ApShareApiRequestOuterClass.ApShareApiRequest parseDelimitedFrom(InputStream stream, ExtensionRegistryLite extensionRegistry) throws IOException {
         return parseDelimitedFrom(DEFAULT_INSTANCE, stream, extensionRegistry);
      }

      /**
       * Reads from an existing CodedInputStream until readTag returns 0 or skipField returns
       * false.
       */
      public static ApShareApiRequestOuterClass.ApShareApiRequest parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }

      public static ApShareApiRequestOuterClass.ApShareApiRequest parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      /**
       * The builder starts on DEFAULT_INSTANCE; its first setter call copies that instance, so the
       * shared default is never changed.
       */
      public static ApShareApiRequestOuterClass.ApShareApiRequest.Builder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      /**
       * Merges prototype into a fresh builder: its list entries are appended to the empty list and
       * each non-empty string or non-zero int is copied, so the builder starts with the same
       * values.
       */
      public static ApShareApiRequestOuterClass.ApShareApiRequest.Builder newBuilder(ApShareApiRequestOuterClass.ApShareApiRequest prototype) {
         return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      /**
       * The library calls this single method for every per-type operation, chosen by method. arg0
       * and arg1 carry the visitor and the other message for VISIT, or the input stream and the
       * extension registry for MERGE_FROM_STREAM.
       */
      protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
         switch(method) {
         // Gives parsing and copy-on-write a blank instance to fill in.
         case NEW_MUTABLE_INSTANCE:
            return new ApShareApiRequestOuterClass.ApShareApiRequest();
         // No field is checked; this branch returns the non-null default instance whatever the
         // fields hold.
         case IS_INITIALIZED:
            return DEFAULT_INSTANCE;
         // Freezes nearbyAp_ so the list rejects further changes. The string and int fields need
         // no freezing because they change only through the private setters.
         case MAKE_IMMUTABLE:
            this.nearbyAp_.makeImmutable();
            return null;
         case NEW_BUILDER:
            return new ApShareApiRequestOuterClass.ApShareApiRequest.Builder();
         // Merging, equality checks and similar passes run here. For each field the visitor
         // receives whether this and other hold a non-default value, plus both values, and its
         // result is stored back. When merging, a non-empty string or non-zero int in other
         // replaces this one, other's nearbyAp entries are appended, and an empty or zero value in
         // other leaves this one alone.
         case VISIT:
            GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)arg0;
            ApShareApiRequestOuterClass.ApShareApiRequest other = (ApShareApiRequestOuterClass.ApShareApiRequest)arg1;
            this.nearbyAp_ = visitor.visitList(this.nearbyAp_, other.nearbyAp_);
            this.pwd_ = visitor.visitString(!this.pwd_.isEmpty(), this.pwd_, !other.pwd_.isEmpty(), other.pwd_);
            this.shareType_ = visitor.visitInt(this.shareType_ != 0, this.shareType_, other.shareType_ != 0, other.shareType_);
            this.securityLevel_ = visitor.visitInt(this.securityLevel_ != 0, this.securityLevel_, other.securityLevel_ != 0, other.securityLevel_);
            this.authType_ = visitor.visitInt(this.authType_ != 0, this.authType_, other.authType_ != 0, other.authType_);
            this.bssid_ = visitor.visitString(!this.bssid_.isEmpty(), this.bssid_, !other.bssid_.isEmpty(), other.bssid_);
            this.ssid_ = visitor.visitString(!this.ssid_.isEmpty(), this.ssid_, !other.ssid_.isEmpty(), other.ssid_);
            this.sn_ = visitor.visitString(!this.sn_.isEmpty(), this.sn_, !other.sn_.isEmpty(), other.sn_);
            this.sr_ = visitor.visitString(!this.sr_.isEmpty(), this.sr_, !other.sr_.isEmpty(), other.sr_);
            this.lac_ = visitor.visitString(!this.lac_.isEmpty(), this.lac_, !other.lac_.isEmpty(), other.lac_);
            this.cid_ = visitor.visitString(!this.cid_.isEmpty(), this.cid_, !other.cid_.isEmpty(), other.cid_);
            this.rssi_ = visitor.visitString(!this.rssi_.isEmpty(), this.rssi_, !other.rssi_.isEmpty(), other.rssi_);
            this.verify_ = visitor.visitInt(this.verify_ != 0, this.verify_, other.verify_ != 0, other.verify_);
            // Only the merge visitor ORs other's bitField0_ into this one; other visitors leave it
            // as it is.
            if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
               this.bitField0_ |= other.bitField0_;
            }

            return this;
         // Reads one tag after another until readTag returns 0 at end of input or skipField
         // reports a group end. If a scalar field appears twice, the last value wins, while each
         // field-1 record appends one more nearbyAp entry.
         case MERGE_FROM_STREAM:
            com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream)arg0;
            ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
            boolean done = false;

            while(!done) {
               try {
                  int tag = input.readTag();
                  String value;
                  switch(tag) {
                  case 0:
                     done = true;
                     break;
                  // Tag 10 is field 1 with wire type 2 (1<<3|2). The list is copied first if it is
                  // frozen, then the nested bytes are parsed with PbApInfo's parser using the same
                  // extension registry.
                  case 10:
                     if (!this.nearbyAp_.isModifiable()) {
                        this.nearbyAp_ = GeneratedMessageLite.mutableCopy(this.nearbyAp_);
                     }

                     this.nearbyAp_.add(input.readMessage(ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo.parser(), extensionRegistry));
                     break;
                  // Tag 18 = 2<<3|2. readStringRequireUtf8 throws InvalidProtocolBufferException
                  // on bad UTF-8, and the catch below converts it.
                  case 18:
                     value = input.readStringRequireUtf8();
                     this.pwd_ = value;
                     break;
                  // Tags 24, 32 and 40 are fields 3, 4 and 5 as varints (3<<3|0 = 24). readSInt32
                  // undoes the zigzag, so a wire value of 3 yields -2.
                  case 24:
                     this.shareType_ = input.readSInt32();
                     break;
                  case 32:
                     this.securityLevel_ = input.readSInt32();
                     break;
                  case 40:
                     this.authType_ = input.readSInt32();
                     break;
                  // Tags 50 to 98 step by 8, one for each string field from 6 to 12, all with wire
                  // type 2: 6<<3|2 = 50 and 12<<3|2 = 98.
                  case 50:
                     value = input.readStringRequireUtf8();
                     this.bssid_ = value;
                     break;
                  case 58:
                     value = input.readStringRequireUtf8();
                     this.ssid_ = value;
                     break;
                  case 66:
                     value = input.readStringRequireUtf8();
                     this.sn_ = value;
                     break;
                  case 74:
                     value = input.readStringRequireUtf8();
                     this.sr_ = value;
                     break;
                  case 82:
                     value = input.readStringRequireUtf8();
                     this.lac_ = value;
                     break;
                  case 90:
                     value = input.readStringRequireUtf8();
                     this.cid_ = value;
                     break;
                  case 98:
                     value = input.readStringRequireUtf8();
                     this.rssi_ = value;
                     break;
                  // verify_ is the only int read with input.readInt32(), written with output.writeInt32 and sized
                  // with computeInt32Size. The other ints use readSInt32, writeSInt32 and computeSInt32Size. These three calls must stay paired,
                  // or getSerializedSize stops matching what writeTo emits.
                  case 104:
                     this.verify_ = input.readInt32();
                     break;
                  // Any tag not listed lands here, including a known field number sent with
                  // another wire type. For example, field 3 sent length-delimited is 3<<3|2 = 26,
                  // so it never reaches shareType_. A false result from input.skipField ends parsing
                  // early.
                  default:
                     if (!input.skipField(tag)) {
                        done = true;
                     }
                  }
               } catch (InvalidProtocolBufferException e) {
                  // Parse failures leave this method as an unchecked RuntimeException. An
                  // IOException is first wrapped in an InvalidProtocolBufferException carrying its message, so both failure
                  // kinds surface the same way.
                  throw new RuntimeException(e.setUnfinishedMessage(this));
               } catch (IOException e) {
                  throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
               }
            }
         // The parse loop above has no return, so once it ends control falls through to this case
         // and returns DEFAULT_INSTANCE; the parsed values remain in this instance.
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         // Double-checked locking: the outer null test skips the lock once PARSER is set, and the
         // inner test keeps two threads that both saw null from each creating a parser.
         case GET_PARSER:
            if (PARSER == null) {
               synchronized(ApShareApiRequestOuterClass.ApShareApiRequest.class) {
                  if (PARSER == null) {
                     PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                  }
               }
            }

            return PARSER;
         // Any other MethodToInvoke value ends up here and throws.
         default:
            throw new UnsupportedOperationException();
         }
      }

      /**
       * Returns the frozen shared instance, with every field empty or zero and an empty list.
       */
      public static ApShareApiRequestOuterClass.ApShareApiRequest getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      /**
       * Goes through getParserForType, which reaches the GET_PARSER branch, so the parser is
       * created on first use.
       */
      public static Parser<ApShareApiRequestOuterClass.ApShareApiRequest> parser() {
         return DEFAULT_INSTANCE.getParserForType();
      }

      static {
         // Freezing the default here, right after DEFAULT_INSTANCE exists, makes its empty list
         // unchangeable, so every builder that starts from it must copy before writing.
         DEFAULT_INSTANCE.makeImmutable();
      }

      /**
       * Read view shared by PbApInfo and its Builder, with the same String and Bytes getter pairs
       * as the outer interface.
       */
      public interface PbApInfoOrBuilder extends MessageLiteOrBuilder {
         String getSsid();

         com.google.protobuf.ByteString getSsidBytes();

         String getBssid();

         com.google.protobuf.ByteString getBssidBytes();

         String getRssi();

         com.google.protobuf.ByteString getRssiBytes();

         int getSecurityLevel();
      }

      /**
       * Nested message carried in field 1 of the outer message. It holds three strings at fields 1
       * to 3 and one sint32 at field 4. Its field numbers are its own and unrelated to the outer
       * message's numbers for fields with the same names.
       */
      public static final class PbApInfo extends GeneratedMessageLite<ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo, ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo.Builder> implements ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfoOrBuilder {
         public static final int SSID_FIELD_NUMBER = 1;
         private String ssid_;
         public static final int BSSID_FIELD_NUMBER = 2;
         private String bssid_;
         public static final int RSSI_FIELD_NUMBER = 3;
         private String rssi_;
         public static final int SECURITYLEVEL_FIELD_NUMBER = 4;
         private int securityLevel_;
         /**
          * Frozen by this class's own static block and used the same way as the outer default: as
          * the source of cleared values, as the base for builders and as the parser prototype.
          */
         private static final ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo DEFAULT_INSTANCE = new ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo();
         private static volatile Parser<ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo> PARSER;

         /**
          * An all-default PbApInfo serializes to zero bytes, yet inside the outer list it still
          * produces a 2-byte field-1 record, so it is kept, not dropped.
          */
         private PbApInfo() {
            this.ssid_ = "";
            this.bssid_ = "";
            this.rssi_ = "";
         }

         public String getSsid() {
            return this.ssid_;
         }

         /**
          * Encodes ssid_ as UTF-8 anew on each call.
          */
         public com.google.protobuf.ByteString getSsidBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(this.ssid_);
         }

         /**
          * Null throws; any other string, including the empty one, replaces ssid_.
          */
         private void setSsid(String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.ssid_ = value;
            }
         }

         private void clearSsid() {
            this.ssid_ = getDefaultInstance().getSsid();
         }

         /**
          * The UTF-8 check runs before the assignment, so invalid bytes leave ssid_ as it was.
          */
         private void setSsidBytes(com.google.protobuf.ByteString value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               GeneratedMessageLite.checkByteStringIsUtf8(value);
               this.ssid_ = value.toStringUtf8();
            }
         }

         public String getBssid() {
            return this.bssid_;
         }

         public com.google.protobuf.ByteString getBssidBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(this.bssid_);
         }

         /**
          * Only null is refused; the empty string makes writeTo skip field 2.
          */
         private void setBssid(String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.bssid_ = value;
            }
         }

         private void clearBssid() {
            this.bssid_ = getDefaultInstance().getBssid();
         }

         /**
          * Invalid UTF-8 throws before bssid_ is touched.
          */
         private void setBssidBytes(com.google.protobuf.ByteString value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               GeneratedMessageLite.checkByteStringIsUtf8(value);
               this.bssid_ = value.toStringUtf8();
            }
         }

         public String getRssi() {
            return this.rssi_;
         }

         public com.google.protobuf.ByteString getRssiBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(this.rssi_);
         }

         /**
          * Stored as text; null throws and rssi_ keeps its value.
          */
         private void setRssi(String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.rssi_ = value;
            }
         }

         private void clearRssi() {
            this.rssi_ = getDefaultInstance().getRssi();
         }

         /**
          * Validates the bytes as UTF-8 before decoding them into rssi_.
          */
         private void setRssiBytes(com.google.protobuf.ByteString value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               GeneratedMessageLite.checkByteStringIsUtf8(value);
               this.rssi_ = value.toStringUtf8();
            }
         }

         public int getSecurityLevel() {
            return this.securityLevel_;
         }

         /**
          * Encoded as sint32 like the outer securityLevel_, so the same zigzag sizes apply: 1
          * becomes 2 on the wire, 1 byte after tag 32.
          */
         private void setSecurityLevel(int value) {
            this.securityLevel_ = value;
         }

         private void clearSecurityLevel() {
            this.securityLevel_ = 0;
         }

         /**
          * Writes fields 1 to 4 in order and skips empty strings and a zero securityLevel_. The
          * outer writeTo reaches this through writeMessage, after the length prefix has been taken
          * from getSerializedSize.
          */
         public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
            if (!this.ssid_.isEmpty()) {
               output.writeString(1, this.getSsid());
            }

            if (!this.bssid_.isEmpty()) {
               output.writeString(2, this.getBssid());
            }

            if (!this.rssi_.isEmpty()) {
               output.writeString(3, this.getRssi());
            }

            if (this.securityLevel_ != 0) {
               output.writeSInt32(4, this.securityLevel_);
            }

         }

         /**
          * Must count exactly the bytes writeTo emits, because the outer message writes this total
          * as the length prefix just before those bytes; any mismatch corrupts the outer stream.
          */
         public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
               return size;
            } else {
               size = 0;
               // Example: ssid "ab", bssid "cd", empty rssi and securityLevel 1 give 4 + 4 + 0 + 2
               // = 10.
               if (!this.ssid_.isEmpty()) {
                  size += com.google.protobuf.CodedOutputStream.computeStringSize(1, this.getSsid());
               }

               if (!this.bssid_.isEmpty()) {
                  size += com.google.protobuf.CodedOutputStream.computeStringSize(2, this.getBssid());
               }

               if (!this.rssi_.isEmpty()) {
                  size += com.google.protobuf.CodedOutputStream.computeStringSize(3, this.getRssi());
               }

               if (this.securityLevel_ != 0) {
                  size += com.google.protobuf.CodedOutputStream.computeSInt32Size(4, this.securityLevel_);
               }

               this.memoizedSerializedSize = size;
               return size;
            }
         }

         /**
          * Parses a standalone PbApInfo; inside the outer message, entries are read through
          * parser() instead.
          */
         public static ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo parseFrom(com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
         }

         public static ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo parseFrom(com.google.protobuf.ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
         }

         public static ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
         }

         public static ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
         }

         public static ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo parseFrom(InputStream stream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
         }

         public static ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo parseFrom(InputStream stream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, extensionRegistry);
         }

         /**
          * Reads a varint length first, then that many bytes as one PbApInfo; returns null at end
          * of stream.
          */
         public static ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo parseDelimitedFrom(InputStream stream) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, stream);
         }

         public static ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo parseDelimitedFrom(InputStream stream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, stream, extensionRegistry);
         }

         public static ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
         }

         public static ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
         }

         /**
          * Starts from the frozen default; the first write copies it.
          */
         public static ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
         }

         public static ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo.Builder newBuilder(ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
         }

         /**
          * Same dispatch as the outer dynamicMethod, cut down to the four fields of this message.
          */
         protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch(method) {
            case NEW_MUTABLE_INSTANCE:
               return new ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo();
            case IS_INITIALIZED:
               return DEFAULT_INSTANCE;
            // Returns without freezing anything because PbApInfo has no list field, and its
            // strings and int change only through private setters.
            case MAKE_IMMUTABLE:
               return null;
            case NEW_BUILDER:
               return new ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo.Builder();
            // There is no bitField0_ here to combine, so each field goes straight through the
            // visitor with the same non-empty or non-zero tests.
            case VISIT:
               GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)arg0;
               ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo other = (ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo)arg1;
               this.ssid_ = visitor.visitString(!this.ssid_.isEmpty(), this.ssid_, !other.ssid_.isEmpty(), other.ssid_);
               this.bssid_ = visitor.visitString(!this.bssid_.isEmpty(), this.bssid_, !other.bssid_.isEmpty(), other.bssid_);
               this.rssi_ = visitor.visitString(!this.rssi_.isEmpty(), this.rssi_, !other.rssi_.isEmpty(), other.rssi_);
               this.securityLevel_ = visitor.visitInt(this.securityLevel_ != 0, this.securityLevel_, other.securityLevel_ != 0, other.securityLevel_);
               return this;
            // Only arg0 is read; there is no nested message to pass the registry in arg1 to.
            case MERGE_FROM_STREAM:
               com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream)arg0;
               boolean done = false;

               while(!done) {
                  try {
                     int tag = input.readTag();
                     switch(tag) {
                     case 0:
                        done = true;
                        break;
                     // Tags 10, 18 and 26 are fields 1 to 3 with wire type 2; tag 32 is field 4 as
                     // a varint, decoded with readSInt32.
                     case 10:
                        this.ssid_ = input.readStringRequireUtf8();
                        break;
                     case 18:
                        this.bssid_ = input.readStringRequireUtf8();
                        break;
                     case 26:
                        this.rssi_ = input.readStringRequireUtf8();
                        break;
                     case 32:
                        this.securityLevel_ = input.readSInt32();
                        break;
                     // Unknown tags, including a known number sent with a different wire type, are
                     // skipped and discarded, so they are missing when the message is written
                     // again.
                     default:
                        if (!input.skipField(tag)) {
                           done = true;
                        }
                     }
                  } catch (InvalidProtocolBufferException e) {
                     throw new RuntimeException(e.setUnfinishedMessage(this));
                  } catch (IOException e) {
                     throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
                  }
               }
            // Reached by fall-through when the loop ends, which returns DEFAULT_INSTANCE; the
            // parsed fields stay in this instance.
            case GET_DEFAULT_INSTANCE:
               return DEFAULT_INSTANCE;
            // Same lazy, double-checked creation as the outer parser, locked on PbApInfo.class.
            case GET_PARSER:
               if (PARSER == null) {
                  synchronized(ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo.class) {
                     if (PARSER == null) {
                        PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                     }
                  }
               }

               return PARSER;
            default:
               throw new UnsupportedOperationException();
            }
         }

         public static ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
         }

         public static Parser<ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
         }

         static {
            DEFAULT_INSTANCE.makeImmutable();
         }

         /**
          * Wraps an instance that starts as the default. Each mutator calls copyOnWrite first, so
          * any PbApInfo already returned by build() keeps its values, and then delegates to the
          * message's private setter.
          */
         public static final class Builder extends GeneratedMessageLite.Builder<ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo, ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo.Builder> implements ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfoOrBuilder {
            private Builder() {
               super(ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo.DEFAULT_INSTANCE);
            }

            /**
             * Getters read the current wrapped instance and do not copy it.
             */
            public String getSsid() {
               return this.instance.getSsid();
            }

            public com.google.protobuf.ByteString getSsidBytes() {
               return this.instance.getSsidBytes();
            }

            /**
             * After copyOnWrite, a null value throws from the message's setter, and the builder
             * keeps the values it had.
             */
            public ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo.Builder setSsid(String value) {
               this.copyOnWrite();
               this.instance.setSsid(value);
               return this;
            }

            /**
             * Resets ssid to the empty default, which writeTo leaves out.
             */
            public ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo.Builder clearSsid() {
               this.copyOnWrite();
               this.instance.clearSsid();
               return this;
            }

            /**
             * Invalid UTF-8 throws inside the message's setter, leaving this builder's ssid
             * unchanged.
             */
            public ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo.Builder setSsidBytes(com.google.protobuf.ByteString value) {
               this.copyOnWrite();
               this.instance.setSsidBytes(value);
               return this;
            }

            public String getBssid() {
               return this.instance.getBssid();
            }

            public com.google.protobuf.ByteString getBssidBytes() {
               return this.instance.getBssidBytes();
            }

            /**
             * Same copy-then-delegate pattern; null is refused by the message's setter.
             */
            public ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo.Builder setBssid(String value) {
               this.copyOnWrite();
               this.instance.setBssid(value);
               return this;
            }

            /**
             * Returns bssid to the empty default.
             */
            public ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo.Builder clearBssid() {
               this.copyOnWrite();
               this.instance.clearBssid();
               return this;
            }

            /**
             * The bytes must be valid UTF-8 or the call throws without changing bssid.
             */
            public ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo.Builder setBssidBytes(com.google.protobuf.ByteString value) {
               this.copyOnWrite();
               this.instance.setBssidBytes(value);
               return this;
            }

            public String getRssi() {
               return this.instance.getRssi();
            }

            public com.google.protobuf.ByteString getRssiBytes() {
               return this.instance.getRssiBytes();
            }

            /**
             * Stores rssi as text; null throws.
             */
            public ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo.Builder setRssi(String value) {
               this.copyOnWrite();
               this.instance.setRssi(value);
               return this;
            }

            /**
             * Returns rssi to the empty default.
             */
            public ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo.Builder clearRssi() {
               this.copyOnWrite();
               this.instance.clearRssi();
               return this;
            }

            /**
             * Non-UTF-8 bytes throw and leave rssi as it was.
             */
            public ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo.Builder setRssiBytes(com.google.protobuf.ByteString value) {
               this.copyOnWrite();
               this.instance.setRssiBytes(value);
               return this;
            }

            public int getSecurityLevel() {
               return this.instance.getSecurityLevel();
            }

            /**
             * Any int is accepted; 0 is the same as unset on the wire.
             */
            public ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo.Builder setSecurityLevel(int value) {
               this.copyOnWrite();
               this.instance.setSecurityLevel(value);
               return this;
            }

            /**
             * Sets securityLevel back to 0, so field 4 is no longer written.
             */
            public ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo.Builder clearSecurityLevel() {
               this.copyOnWrite();
               this.instance.clearSecurityLevel();
               return this;
            }
         }
      }

      /**
       * Applies the same copy-on-write pattern as PbApInfo.Builder to all thirteen fields; each
       * mutator returns this so calls can be chained.
       */
      public static final class Builder extends GeneratedMessageLite.Builder<ApShareApiRequestOuterClass.ApShareApiRequest, ApShareApiRequestOuterClass.ApShareApiRequest.Builder> implements ApShareApiRequestOuterClass.ApShareApiRequestOrBuilder {
         private Builder() {
            super(ApShareApiRequestOuterClass.ApShareApiRequest.DEFAULT_INSTANCE);
         }

         /**
          * Wraps the list read-only, so callers cannot change nearbyAp_ except through the methods
          * below, which copy first.
          */
         public List<ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo> getNearbyApList() {
            return Collections.unmodifiableList(this.instance.getNearbyApList());
         }

         public int getNearbyApCount() {
            return this.instance.getNearbyApCount();
         }

         public ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo getNearbyAp(int index) {
            return this.instance.getNearbyAp(index);
         }

         /**
          * Replaces the entry at an existing index; null throws from the message's setter.
          */
         public ApShareApiRequestOuterClass.ApShareApiRequest.Builder setNearbyAp(int index, ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo value) {
            this.copyOnWrite();
            this.instance.setNearbyAp(index, value);
            return this;
         }

         /**
          * Builds the given PbApInfo builder now, so later changes to that builder do not reach
          * this entry.
          */
         public ApShareApiRequestOuterClass.ApShareApiRequest.Builder setNearbyAp(int index, ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo.Builder builder) {
            this.copyOnWrite();
            this.instance.setNearbyAp(index, builder);
            return this;
         }

         /**
          * Appends one entry at the end; the same value may be added more than once.
          */
         public ApShareApiRequestOuterClass.ApShareApiRequest.Builder addNearbyAp(ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo value) {
            this.copyOnWrite();
            this.instance.addNearbyAp(value);
            return this;
         }

         /**
          * Inserts before index; an index equal to the count appends, and a larger one throws.
          */
         public ApShareApiRequestOuterClass.ApShareApiRequest.Builder addNearbyAp(int index, ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo value) {
            this.copyOnWrite();
            this.instance.addNearbyAp(index, value);
            return this;
         }

         /**
          * Builds the entry at call time and appends it.
          */
         public ApShareApiRequestOuterClass.ApShareApiRequest.Builder addNearbyAp(ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo.Builder builder) {
            this.copyOnWrite();
            this.instance.addNearbyAp(builder);
            return this;
         }

         /**
          * Builds the entry at call time and inserts it before index.
          */
         public ApShareApiRequestOuterClass.ApShareApiRequest.Builder addNearbyAp(int index, ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo.Builder builder) {
            this.copyOnWrite();
            this.instance.addNearbyAp(index, builder);
            return this;
         }

         /**
          * Appends every element of values after the current entries.
          */
         public ApShareApiRequestOuterClass.ApShareApiRequest.Builder addAllNearbyAp(Iterable<? extends ApShareApiRequestOuterClass.ApShareApiRequest.PbApInfo> values) {
            this.copyOnWrite();
            this.instance.addAllNearbyAp(values);
            return this;
         }

         /**
          * Leaves the instance with the shared empty list, so the next add copies it into a new
          * one.
          */
         public ApShareApiRequestOuterClass.ApShareApiRequest.Builder clearNearbyAp() {
            this.copyOnWrite();
            this.instance.clearNearbyAp();
            return this;
         }

         /**
          * Removes the entry at index and shifts the later ones down; an out-of-range index
          * throws.
          */
         public ApShareApiRequestOuterClass.ApShareApiRequest.Builder removeNearbyAp(int index) {
            this.copyOnWrite();
            this.instance.removeNearbyAp(index);
            return this;
         }

         public String getPwd() {
            return this.instance.getPwd();
         }

         public com.google.protobuf.ByteString getPwdBytes() {
            return this.instance.getPwdBytes();
         }

         /**
          * Null throws from the message's setter after the copy; the empty string is accepted but
          * is not written.
          */
         public ApShareApiRequestOuterClass.ApShareApiRequest.Builder setPwd(String value) {
            this.copyOnWrite();
            this.instance.setPwd(value);
            return this;
         }

         /**
          * Returns pwd to the empty default.
          */
         public ApShareApiRequestOuterClass.ApShareApiRequest.Builder clearPwd() {
            this.copyOnWrite();
            this.instance.clearPwd();
            return this;
         }

         /**
          * The bytes are checked as UTF-8 before they are stored.
          */
         public ApShareApiRequestOuterClass.ApShareApiRequest.Builder setPwdBytes(com.google.protobuf.ByteString value) {
            this.copyOnWrite();
            this.instance.setPwdBytes(value);
            return this;
         }

         public int getShareType() {
            return this.instance.getShareType();
         }

         /**
          * Written as sint32; 0 is left off the wire.
          */
         public ApShareApiRequestOuterClass.ApShareApiRequest.Builder setShareType(int value) {
            this.copyOnWrite();
            this.instance.setShareType(value);
            return this;
         }

         public ApShareApiRequestOuterClass.ApShareApiRequest.Builder clearShareType() {
            this.copyOnWrite();
            this.instance.clearShareType();
            return this;
         }

         public int getSecurityLevel() {
            return this.instance.getSecurityLevel();
         }

         /**
          * Written as sint32 to field 4, the same encoding as PbApInfo's securityLevel.
          */
         public ApShareApiRequestOuterClass.ApShareApiRequest.Builder setSecurityLevel(int value) {
            this.copyOnWrite();
            this.instance.setSecurityLevel(value);
            return this;
         }

         public ApShareApiRequestOuterClass.ApShareApiRequest.Builder clearSecurityLevel() {
            this.copyOnWrite();
            this.instance.clearSecurityLevel();
            return this;
         }

         public int getAuthType() {
            return this.instance.getAuthType();
         }

         /**
          * Written as sint32 to field 5 when non-zero.
          */
         public ApShareApiRequestOuterClass.ApShareApiRequest.Builder setAuthType(int value) {
            this.copyOnWrite();
            this.instance.setAuthType(value);
            return this;
         }

         public ApShareApiRequestOuterClass.ApShareApiRequest.Builder clearAuthType() {
            this.copyOnWrite();
            this.instance.clearAuthType();
            return this;
         }

         public String getBssid() {
            return this.instance.getBssid();
         }

         public com.google.protobuf.ByteString getBssidBytes() {
            return this.instance.getBssidBytes();
         }

         /**
          * Copies, then stores bssid; null throws.
          */
         public ApShareApiRequestOuterClass.ApShareApiRequest.Builder setBssid(String value) {
            this.copyOnWrite();
            this.instance.setBssid(value);
            return this;
         }

         public ApShareApiRequestOuterClass.ApShareApiRequest.Builder clearBssid() {
            this.copyOnWrite();
            this.instance.clearBssid();
            return this;
         }

         /**
          * Rejects invalid UTF-8 before bssid changes.
          */
         public ApShareApiRequestOuterClass.ApShareApiRequest.Builder setBssidBytes(com.google.protobuf.ByteString value) {
            this.copyOnWrite();
            this.instance.setBssidBytes(value);
            return this;
         }

         public String getSsid() {
            return this.instance.getSsid();
         }

         public com.google.protobuf.ByteString getSsidBytes() {
            return this.instance.getSsidBytes();
         }

         /**
          * Copies, then stores ssid; null throws.
          */
         public ApShareApiRequestOuterClass.ApShareApiRequest.Builder setSsid(String value) {
            this.copyOnWrite();
            this.instance.setSsid(value);
            return this;
         }

         public ApShareApiRequestOuterClass.ApShareApiRequest.Builder clearSsid() {
            this.copyOnWrite();
            this.instance.clearSsid();
            return this;
         }

         /**
          * Rejects invalid UTF-8 before ssid changes.
          */
         public ApShareApiRequestOuterClass.ApShareApiRequest.Builder setSsidBytes(com.google.protobuf.ByteString value) {
            this.copyOnWrite();
            this.instance.setSsidBytes(value);
            return this;
         }

         public String getSn() {
            return this.instance.getSn();
         }

         public com.google.protobuf.ByteString getSnBytes() {
            return this.instance.getSnBytes();
         }

         /**
          * Copies, then stores sn; the empty string means field 8 is not written.
          */
         public ApShareApiRequestOuterClass.ApShareApiRequest.Builder setSn(String value) {
            this.copyOnWrite();
            this.instance.setSn(value);
            return this;
         }

         public ApShareApiRequestOuterClass.ApShareApiRequest.Builder clearSn() {
            this.copyOnWrite();
            this.instance.clearSn();
            return this;
         }

         /**
          * The bytes go through the UTF-8 check before sn is set.
          */
         public ApShareApiRequestOuterClass.ApShareApiRequest.Builder setSnBytes(com.google.protobuf.ByteString value) {
            this.copyOnWrite();
            this.instance.setSnBytes(value);
            return this;
         }

         public String getSr() {
            return this.instance.getSr();
         }

         public com.google.protobuf.ByteString getSrBytes() {
            return this.instance.getSrBytes();
         }

         /**
          * Copies, then stores sr; null throws.
          */
         public ApShareApiRequestOuterClass.ApShareApiRequest.Builder setSr(String value) {
            this.copyOnWrite();
            this.instance.setSr(value);
            return this;
         }

         public ApShareApiRequestOuterClass.ApShareApiRequest.Builder clearSr() {
            this.copyOnWrite();
            this.instance.clearSr();
            return this;
         }

         /**
          * The bytes go through the UTF-8 check before sr is set.
          */
         public ApShareApiRequestOuterClass.ApShareApiRequest.Builder setSrBytes(com.google.protobuf.ByteString value) {
            this.copyOnWrite();
            this.instance.setSrBytes(value);
            return this;
         }

         public String getLac() {
            return this.instance.getLac();
         }

         public com.google.protobuf.ByteString getLacBytes() {
            return this.instance.getLacBytes();
         }

         /**
          * Copies, then stores lac as text.
          */
         public ApShareApiRequestOuterClass.ApShareApiRequest.Builder setLac(String value) {
            this.copyOnWrite();
            this.instance.setLac(value);
            return this;
         }

         public ApShareApiRequestOuterClass.ApShareApiRequest.Builder clearLac() {
            this.copyOnWrite();
            this.instance.clearLac();
            return this;
         }

         /**
          * Invalid UTF-8 throws and leaves lac unchanged.
          */
         public ApShareApiRequestOuterClass.ApShareApiRequest.Builder setLacBytes(com.google.protobuf.ByteString value) {
            this.copyOnWrite();
            this.instance.setLacBytes(value);
            return this;
         }

         public String getCid() {
            return this.instance.getCid();
         }

         public com.google.protobuf.ByteString getCidBytes() {
            return this.instance.getCidBytes();
         }

         /**
          * Copies, then stores cid as text; null throws.
          */
         public ApShareApiRequestOuterClass.ApShareApiRequest.Builder setCid(String value) {
            this.copyOnWrite();
            this.instance.setCid(value);
            return this;
         }

         public ApShareApiRequestOuterClass.ApShareApiRequest.Builder clearCid() {
            this.copyOnWrite();
            this.instance.clearCid();
            return this;
         }

         /**
          * Invalid UTF-8 throws and leaves cid unchanged.
          */
         public ApShareApiRequestOuterClass.ApShareApiRequest.Builder setCidBytes(com.google.protobuf.ByteString value) {
            this.copyOnWrite();
            this.instance.setCidBytes(value);
            return this;
         }

         public String getRssi() {
            return this.instance.getRssi();
         }

         public com.google.protobuf.ByteString getRssiBytes() {
            return this.instance.getRssiBytes();
         }

         /**
          * Copies, then stores rssi as text.
          */
         public ApShareApiRequestOuterClass.ApShareApiRequest.Builder setRssi(String value) {
            this.copyOnWrite();
            this.instance.setRssi(value);
            return this;
         }

         public ApShareApiRequestOuterClass.ApShareApiRequest.Builder clearRssi() {
            this.copyOnWrite();
            this.instance.clearRssi();
            return this;
         }

         /**
          * Invalid UTF-8 throws and leaves rssi unchanged.
          */
         public ApShareApiRequestOuterClass.ApShareApiRequest.Builder setRssiBytes(com.google.protobuf.ByteString value) {
            this.copyOnWrite();
            this.instance.setRssiBytes(value);
            return this;
         }

         public int getVerify() {
            return this.instance.getVerify();
         }

         /**
          * Any int is accepted, but a negative value costs 10 bytes on the wire because field 13
          * is a plain int32.
          */
         public ApShareApiRequestOuterClass.ApShareApiRequest.Builder setVerify(int value) {
            this.copyOnWrite();
            this.instance.setVerify(value);
            return this;
         }

         /**
          * Sets verify back to 0, so field 13 is omitted from the output.
          */
         public ApShareApiRequestOuterClass.ApShareApiRequest.Builder clearVerify() {
            this.copyOnWrite();
            this.instance.clearVerify();
            return this;
         }
      }
   }
}
