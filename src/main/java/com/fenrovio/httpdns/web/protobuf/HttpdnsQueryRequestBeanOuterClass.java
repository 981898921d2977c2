/*
 * Defines an immutable protobuf-lite message with eighteen UTF-8 string fields numbered 1 to 18, a
 * Builder for it, and a read-only interface that both implement. Callers get a Builder from
 * newBuilder. Its setters copy the shared default instance on the first write and then change that
 * private copy until the library's build hands the message out. writeTo and getSerializedSize both
 * walk the fields in number order and skip every empty string. Parsing runs the tag loop in the
 * MERGE_FROM_STREAM branch of dynamicMethod against a fresh mutable instance. DEFAULT_INSTANCE,
 * frozen by the static block, is the template for builders, parsers and every clear method.
 */
package com.fenrovio.httpdns.web.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Acts only as a container for the message class and its accessor interface; the private
 * constructor keeps it from being instantiated.
 */
public final class HttpdnsQueryRequestBeanOuterClass {
    private HttpdnsQueryRequestBeanOuterClass() {
    }

    /**
     * The body is empty because the message declares no extensions, so there is nothing to add to
     * the registry.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * Each field is a plain String that is never null and starts as "". Empty is both the default
     * and the "not set" state, so a field set to "" is never written and reads back as "" after a
     * round trip. Every mutator is private and is reached through Builder, which copies the
     * instance before writing.
     */
    public static final class HttpdnsQueryRequestBean extends GeneratedMessageLite<HttpdnsQueryRequestBean, HttpdnsQueryRequestBean.Builder>
            implements HttpdnsQueryRequestBeanOrBuilder {
        /**
         * The field numbers are exposed for callers, but writeTo, getSerializedSize and the parse
         * switch use literal numbers and tags. Changing a constant here does not change what is
         * written or read.
         */
        public static final int APPID_FIELD_NUMBER = 1;
        /**
         * This is the shared all-empty template that parseFrom, newBuilder, every clear method and
         * the parser start from. It is created before PARSER is initialized and is frozen by the
         * static block at the end of the class.
         */
        private static final HttpdnsQueryRequestBean DEFAULT_INSTANCE = new HttpdnsQueryRequestBean();
        /**
         * Field 2 is written and read as tag 18, that is 2 << 3 | 2, where 2 is the wire type for
         * length-delimited values. The same rule gives every tag in the parse switch.
         */
        public static final int LATI_FIELD_NUMBER = 2;
        /**
         * Field 3 becomes tag 3 << 3 | 2 = 26.
         */
        public static final int LONGI_FIELD_NUMBER = 3;
        /**
         * Created lazily in the GET_PARSER branch under the class lock. It is volatile so that the
         * unlocked null test sees either null or a fully constructed parser.
         */
        private static volatile Parser<HttpdnsQueryRequestBean> PARSER = null;
        /**
         * Tag 34 in the parse loop.
         */
        public static final int MAPSP_FIELD_NUMBER = 4;
        /**
         * Tag 42 in the parse loop.
         */
        public static final int LAC_FIELD_NUMBER = 5;
        /**
         * Tag 50 in the parse loop.
         */
        public static final int MCC_FIELD_NUMBER = 6;
        /**
         * Tag 58 in the parse loop.
         */
        public static final int MNC_FIELD_NUMBER = 7;
        /**
         * Tag 66 in the parse loop.
         */
        public static final int CID_FIELD_NUMBER = 8;
        /**
         * Tag 74 in the parse loop.
         */
        public static final int DHID_FIELD_NUMBER = 9;
        /**
         * Tag 82 in the parse loop.
         */
        public static final int IMEI_FIELD_NUMBER = 10;
        /**
         * Tag 90 in the parse loop.
         */
        public static final int MAC_FIELD_NUMBER = 11;
        /**
         * Tag 98 in the parse loop.
         */
        public static final int CHANID_FIELD_NUMBER = 12;
        /**
         * Tag 106 in the parse loop.
         */
        public static final int VERCODE_FIELD_NUMBER = 13;
        /**
         * Tag 114 in the parse loop.
         */
        public static final int LANG_FIELD_NUMBER = 14;
        /**
         * Tag 122, the largest tag that still fits in one varint byte.
         */
        public static final int UHID_FIELD_NUMBER = 15;
        /**
         * Field 16 is the first whose tag, 130, exceeds 127, so from here on each tag costs two
         * bytes on the wire instead of one.
         */
        public static final int CAPBSSID_FIELD_NUMBER = 16;
        /**
         * Tag 138, encoded as the varint bytes 0x8A 0x01.
         */
        public static final int CAPSSID_FIELD_NUMBER = 17;
        /**
         * Tag 146, encoded as the varint bytes 0x92 0x01.
         */
        public static final int NETMODEL_FIELD_NUMBER = 18;
        /**
         * Every field begins as "" rather than null, and the setters reject null. The isEmpty
         * checks in writeTo, getSerializedSize and VISIT therefore never meet a null.
         */
        private String appid_ = "";
        private String lati_ = "";
        private String longi_ = "";
        private String mapSP_ = "";
        private String lac_ = "";
        private String mcc_ = "";
        private String mnc_ = "";
        private String cid_ = "";
        private String dhid_ = "";
        private String imei_ = "";
        private String mac_ = "";
        private String chanId_ = "";
        private String verCode_ = "";
        private String lang_ = "";
        private String uhid_ = "";
        private String capBssid_ = "";
        private String capSsid_ = "";
        private String netModel_ = "";

        /**
         * New instances come only from DEFAULT_INSTANCE and from NEW_MUTABLE_INSTANCE, so every
         * field starts at "".
         */
        private HttpdnsQueryRequestBean() {
        }

        public final String getAppid() {
            return this.appid_;
        }

        /**
         * Encodes the current String into a new ByteString on every call; the String field is the
         * only stored form.
         */
        public final ByteString getAppidBytes() {
            return ByteString.copyFromUtf8(this.appid_);
        }

        /**
         * Private, so only a Builder can change a message, and it does so after copyOnWrite. A
         * null argument throws NullPointerException and leaves the field as it was. Passing "" has
         * the same effect as clearing.
         */
        private void setAppid(String value) {
            if (value != null) {
                this.appid_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearAppid() {
            // Resets the field to the default instance's value, which is "" because the default is
            // never modified after the static block.
            this.appid_ = getDefaultInstance().getAppid();
        }

        private void setAppidBytes(ByteString bytes) {
            if (bytes != null) {
                // Rejects bytes that are not valid UTF-8 (checkByteStringIsUtf8 throws
                // IllegalArgumentException) before decoding. A string field therefore holds
                // well-formed text, matching the readStringRequireUtf8 check used when parsing.
                checkByteStringIsUtf8(bytes);
                this.appid_ = bytes.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public final String getLati() {
            return this.lati_;
        }

        /**
         * For example, "1.5" returns a 3-byte ByteString, the same bytes writeTo emits after tag
         * 18 and the length byte 3.
         */
        public final ByteString getLatiBytes() {
            return ByteString.copyFromUtf8(this.lati_);
        }

        private void setLati(String value) {
            if (value != null) {
                this.lati_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearLati() {
            this.lati_ = getDefaultInstance().getLati();
        }

        private void setLatiBytes(ByteString bytes) {
            if (bytes != null) {
                // Runs the same UTF-8 check before decoding, so an invalid ByteString leaves lati_
                // unchanged.
                checkByteStringIsUtf8(bytes);
                this.lati_ = bytes.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public final String getLongi() {
            return this.longi_;
        }

        public final ByteString getLongiBytes() {
            return ByteString.copyFromUtf8(this.longi_);
        }

        private void setLongi(String value) {
            if (value != null) {
                this.longi_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearLongi() {
            this.longi_ = getDefaultInstance().getLongi();
        }

        private void setLongiBytes(ByteString bytes) {
            if (bytes != null) {
                checkByteStringIsUtf8(bytes);
                this.longi_ = bytes.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public final String getMapSP() {
            return this.mapSP_;
        }

        public final ByteString getMapSPBytes() {
            return ByteString.copyFromUtf8(this.mapSP_);
        }

        private void setMapSP(String value) {
            if (value != null) {
                this.mapSP_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearMapSP() {
            this.mapSP_ = getDefaultInstance().getMapSP();
        }

        private void setMapSPBytes(ByteString bytes) {
            if (bytes != null) {
                checkByteStringIsUtf8(bytes);
                this.mapSP_ = bytes.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public final String getLac() {
            return this.lac_;
        }

        /**
         * The length of the returned ByteString is the UTF-8 byte count, which can exceed the
         * String's length(). For example, a two-character string with one non-ASCII letter can
         * give three bytes.
         */
        public final ByteString getLacBytes() {
            return ByteString.copyFromUtf8(this.lac_);
        }

        private void setLac(String value) {
            if (value != null) {
                this.lac_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearLac() {
            this.lac_ = getDefaultInstance().getLac();
        }

        private void setLacBytes(ByteString bytes) {
            if (bytes != null) {
                checkByteStringIsUtf8(bytes);
                this.lac_ = bytes.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public final String getMcc() {
            return this.mcc_;
        }

        public final ByteString getMccBytes() {
            return ByteString.copyFromUtf8(this.mcc_);
        }

        private void setMcc(String value) {
            if (value != null) {
                this.mcc_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearMcc() {
            this.mcc_ = getDefaultInstance().getMcc();
        }

        private void setMccBytes(ByteString bytes) {
            if (bytes != null) {
                checkByteStringIsUtf8(bytes);
                this.mcc_ = bytes.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public final String getMnc() {
            return this.mnc_;
        }

        public final ByteString getMncBytes() {
            return ByteString.copyFromUtf8(this.mnc_);
        }

        private void setMnc(String value) {
            if (value != null) {
                this.mnc_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearMnc() {
            this.mnc_ = getDefaultInstance().getMnc();
        }

        private void setMncBytes(ByteString bytes) {
            if (bytes != null) {
                checkByteStringIsUtf8(bytes);
                this.mnc_ = bytes.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public final String getCid() {
            return this.cid_;
        }

        public final ByteString getCidBytes() {
            return ByteString.copyFromUtf8(this.cid_);
        }

        private void setCid(String value) {
            if (value != null) {
                this.cid_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearCid() {
            this.cid_ = getDefaultInstance().getCid();
        }

        private void setCidBytes(ByteString bytes) {
            if (bytes != null) {
                checkByteStringIsUtf8(bytes);
                this.cid_ = bytes.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public final String getDhid() {
            return this.dhid_;
        }

        public final ByteString getDhidBytes() {
            return ByteString.copyFromUtf8(this.dhid_);
        }

        private void setDhid(String value) {
            if (value != null) {
                this.dhid_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearDhid() {
            this.dhid_ = getDefaultInstance().getDhid();
        }

        private void setDhidBytes(ByteString bytes) {
            if (bytes != null) {
                checkByteStringIsUtf8(bytes);
                this.dhid_ = bytes.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public final String getImei() {
            return this.imei_;
        }

        /**
         * Like every Bytes getter, this allocates a new copy each time, so loops that call it
         * repeatedly pay one encoding per call.
         */
        public final ByteString getImeiBytes() {
            return ByteString.copyFromUtf8(this.imei_);
        }

        private void setImei(String value) {
            if (value != null) {
                this.imei_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearImei() {
            this.imei_ = getDefaultInstance().getImei();
        }

        private void setImeiBytes(ByteString bytes) {
            if (bytes != null) {
                checkByteStringIsUtf8(bytes);
                this.imei_ = bytes.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public final String getMac() {
            return this.mac_;
        }

        public final ByteString getMacBytes() {
            return ByteString.copyFromUtf8(this.mac_);
        }

        private void setMac(String value) {
            if (value != null) {
                this.mac_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearMac() {
            this.mac_ = getDefaultInstance().getMac();
        }

        private void setMacBytes(ByteString bytes) {
            if (bytes != null) {
                checkByteStringIsUtf8(bytes);
                this.mac_ = bytes.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public final String getChanId() {
            return this.chanId_;
        }

        public final ByteString getChanIdBytes() {
            return ByteString.copyFromUtf8(this.chanId_);
        }

        private void setChanId(String value) {
            if (value != null) {
                this.chanId_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearChanId() {
            this.chanId_ = getDefaultInstance().getChanId();
        }

        private void setChanIdBytes(ByteString bytes) {
            if (bytes != null) {
                checkByteStringIsUtf8(bytes);
                this.chanId_ = bytes.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public final String getVerCode() {
            return this.verCode_;
        }

        public final ByteString getVerCodeBytes() {
            return ByteString.copyFromUtf8(this.verCode_);
        }

        private void setVerCode(String value) {
            if (value != null) {
                this.verCode_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearVerCode() {
            this.verCode_ = getDefaultInstance().getVerCode();
        }

        private void setVerCodeBytes(ByteString bytes) {
            if (bytes != null) {
                checkByteStringIsUtf8(bytes);
                this.verCode_ = bytes.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public final String getLang() {
            return this.lang_;
        }

        public final ByteString getLangBytes() {
            return ByteString.copyFromUtf8(this.lang_);
        }

        private void setLang(String value) {
            if (value != null) {
                this.lang_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearLang() {
            this.lang_ = getDefaultInstance().getLang();
        }

        private void setLangBytes(ByteString bytes) {
            if (bytes != null) {
                checkByteStringIsUtf8(bytes);
                this.lang_ = bytes.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public final String getUhid() {
            return this.uhid_;
        }

        public final ByteString getUhidBytes() {
            return ByteString.copyFromUtf8(this.uhid_);
        }

        private void setUhid(String value) {
            if (value != null) {
                this.uhid_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearUhid() {
            this.uhid_ = getDefaultInstance().getUhid();
        }

        private void setUhidBytes(ByteString bytes) {
            if (bytes != null) {
                checkByteStringIsUtf8(bytes);
                this.uhid_ = bytes.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public final String getCapBssid() {
            return this.capBssid_;
        }

        public final ByteString getCapBssidBytes() {
            return ByteString.copyFromUtf8(this.capBssid_);
        }

        private void setCapBssid(String value) {
            if (value != null) {
                this.capBssid_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearCapBssid() {
            this.capBssid_ = getDefaultInstance().getCapBssid();
        }

        private void setCapBssidBytes(ByteString bytes) {
            if (bytes != null) {
                checkByteStringIsUtf8(bytes);
                this.capBssid_ = bytes.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public final String getCapSsid() {
            return this.capSsid_;
        }

        public final ByteString getCapSsidBytes() {
            return ByteString.copyFromUtf8(this.capSsid_);
        }

        private void setCapSsid(String value) {
            if (value != null) {
                this.capSsid_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearCapSsid() {
            this.capSsid_ = getDefaultInstance().getCapSsid();
        }

        private void setCapSsidBytes(ByteString bytes) {
            if (bytes != null) {
                checkByteStringIsUtf8(bytes);
                this.capSsid_ = bytes.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public final String getNetModel() {
            return this.netModel_;
        }

        public final ByteString getNetModelBytes() {
            return ByteString.copyFromUtf8(this.netModel_);
        }

        private void setNetModel(String value) {
            if (value != null) {
                this.netModel_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearNetModel() {
            this.netModel_ = getDefaultInstance().getNetModel();
        }

        private void setNetModelBytes(ByteString bytes) {
            if (bytes != null) {
                checkByteStringIsUtf8(bytes);
                this.netModel_ = bytes.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        /**
         * Emits fields in ascending number order, each only when non-empty, so an all-empty
         * message writes zero bytes. The order and the skip rule must match getSerializedSize,
         * because the library's toByteArray allocates exactly getSerializedSize bytes before
         * calling writeTo.
         */
        public final void writeTo(CodedOutputStream output) throws IOException {
            if (!this.appid_.isEmpty()) {
                // writeString puts the tag 10 (1 << 3 | 2), then the UTF-8 length as a varint,
                // then the bytes. For example, "ab" becomes 0x0A 0x02 'a' 'b'.
                output.writeString(1, getAppid());
            }
            if (!this.lati_.isEmpty()) {
                output.writeString(2, getLati());
            }
            if (!this.longi_.isEmpty()) {
                output.writeString(3, getLongi());
            }
            if (!this.mapSP_.isEmpty()) {
                output.writeString(4, getMapSP());
            }
            if (!this.lac_.isEmpty()) {
                output.writeString(5, getLac());
            }
            if (!this.mcc_.isEmpty()) {
                output.writeString(6, getMcc());
            }
            if (!this.mnc_.isEmpty()) {
                output.writeString(7, getMnc());
            }
            if (!this.cid_.isEmpty()) {
                output.writeString(8, getCid());
            }
            if (!this.dhid_.isEmpty()) {
                // Field 9 is written as tag 74 (0x4A), a length, then the text.
                output.writeString(9, getDhid());
            }
            if (!this.imei_.isEmpty()) {
                output.writeString(10, getImei());
            }
            if (!this.mac_.isEmpty()) {
                output.writeString(11, getMac());
            }
            if (!this.chanId_.isEmpty()) {
                output.writeString(12, getChanId());
            }
            if (!this.verCode_.isEmpty()) {
                output.writeString(13, getVerCode());
            }
            if (!this.lang_.isEmpty()) {
                output.writeString(14, getLang());
            }
            if (!this.uhid_.isEmpty()) {
                output.writeString(15, getUhid());
            }
            if (!this.capBssid_.isEmpty()) {
                // From field 16 the tag needs two bytes. For example, 130 is written as the varint
                // bytes 0x82 0x01.
                output.writeString(16, getCapBssid());
            }
            if (!this.capSsid_.isEmpty()) {
                output.writeString(17, getCapSsid());
            }
            if (!this.netModel_.isEmpty()) {
                // Last field, tag 146; nothing follows it, and the message has no end marker of
                // its own.
                output.writeString(18, getNetModel());
            }
        }

        /**
         * Computes the encoded length once and keeps it in memoizedSerializedSize, where -1 means
         * "not yet computed". The setters do not reset this cache, so the size must not be asked
         * of an instance that will still be mutated.
         */
        public final int getSerializedSize() {
            int cachedSize = this.memoizedSerializedSize;
            if (cachedSize != -1) {
                return cachedSize;
            }
            int size = 0;
            if (!this.appid_.isEmpty()) {
                // size starts from this first term. For example, "abc" adds 1 tag byte + 1 length
                // byte + 3 data bytes = 5.
                size = 0 + CodedOutputStream.computeStringSize(1, getAppid());
            }
            if (!this.lati_.isEmpty()) {
                // With appid "abc" and lati "1.5", the running total becomes 5 + (1 + 1 + 3) = 10.
                size += CodedOutputStream.computeStringSize(2, getLati());
            }
            if (!this.longi_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, getLongi());
            }
            if (!this.mapSP_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(4, getMapSP());
            }
            if (!this.lac_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(5, getLac());
            }
            if (!this.mcc_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(6, getMcc());
            }
            if (!this.mnc_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(7, getMnc());
            }
            if (!this.cid_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(8, getCid());
            }
            if (!this.dhid_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(9, getDhid());
            }
            if (!this.imei_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(10, getImei());
            }
            if (!this.mac_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(11, getMac());
            }
            if (!this.chanId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(12, getChanId());
            }
            if (!this.verCode_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(13, getVerCode());
            }
            if (!this.lang_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(14, getLang());
            }
            if (!this.uhid_.isEmpty()) {
                // Tag 122 still fits in one byte, so a 10-character ASCII value adds 1 + 1 + 10 =
                // 12.
                size += CodedOutputStream.computeStringSize(15, getUhid());
            }
            if (!this.capBssid_.isEmpty()) {
                // Two tag bytes apply here, so a 4-byte value adds 2 + 1 + 4 = 7.
                size += CodedOutputStream.computeStringSize(16, getCapBssid());
            }
            if (!this.capSsid_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(17, getCapSsid());
            }
            if (!this.netModel_.isEmpty()) {
                // A value of 128 bytes or more needs a two-byte length varint. For example, 200
                // bytes adds 2 + 2 + 200 = 204.
                size += CodedOutputStream.computeStringSize(18, getNetModel());
            }
            // Stored before returning so that the next call, such as the one made during
            // serialization, reuses the value.
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Each parseFrom overload reads a whole input into a new message, using DEFAULT_INSTANCE
         * as the type template. Input that ends inside a field, or holds invalid UTF-8 in a string
         * field, raises InvalidProtocolBufferException.
         */
        public static HttpdnsQueryRequestBean parseFrom(ByteString bytes) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        }

        public static HttpdnsQueryRequestBean parseFrom(ByteString bytes, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
            // The registry is passed on, but it has nothing to match because the message has no
            // extensions.
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, registry);
        }

        public static HttpdnsQueryRequestBean parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static HttpdnsQueryRequestBean parseFrom(byte[] data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
        }

        /**
         * Reads the stream to its end, so it suits an input that holds exactly one message.
         */
        public static HttpdnsQueryRequestBean parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static HttpdnsQueryRequestBean parseFrom(InputStream inputStream, ExtensionRegistryLite registry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, registry);
        }

        public static HttpdnsQueryRequestBean parseDelimitedFrom(InputStream inputStream) throws IOException {
            // Reads a varint length prefix first and then only that many bytes. Several messages
            // can therefore follow one another on one stream.
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static HttpdnsQueryRequestBean parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite registry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, registry);
        }

        public static HttpdnsQueryRequestBean parseFrom(CodedInputStream input) throws IOException {
            // Starts at the current position of an existing CodedInputStream and reads until tag 0
            // ends the loop.
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static HttpdnsQueryRequestBean parseFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
        }

        public static Builder newBuilder() {
            // toBuilder on the default goes through NEW_BUILDER and returns an empty Builder. Its
            // instance remains the shared default until the first setter copies it.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(HttpdnsQueryRequestBean httpdnsQueryRequestBean) {
            // mergeFrom runs the VISIT branch, so only the prototype's non-empty fields are taken.
            // Fields that are empty in the prototype keep the builder's value, which is "" here.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(httpdnsQueryRequestBean);
        }

        /**
         * This is the single dispatch point the library calls for creation, merging, parsing and
         * parser access. Each branch either returns its own value or breaks to the final return of
         * DEFAULT_INSTANCE.
         */
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object argument, Object secondArgument) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    // Returns a fresh instance with every field set to "". It is the target of
                    // parsing and of copyOnWrite in the Builder.
                    return new HttpdnsQueryRequestBean();
                case IS_INITIALIZED:
                    // Any non-null answer reports the message as initialized; with no required
                    // fields there is nothing else to check.
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    // Returns null with no work done here: the message holds only String fields
                    // and no nested messages or lists to freeze.
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT:
                    // Merges secondArgument into this instance one field at a time. visitString
                    // receives each side's "has" flag (non-empty) and its value, and its result
                    // replaces the field. When merging, the other side wins if its flag is true.
                    // For example, merging {appid "a", lati ""} with {appid "", lati "x"} gives
                    // appid "a", lati "x".
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) argument;
                    HttpdnsQueryRequestBean httpdnsQueryRequestBean = (HttpdnsQueryRequestBean) secondArgument;
                    this.appid_ = visitor.visitString(!this.appid_.isEmpty(), this.appid_, !httpdnsQueryRequestBean.appid_.isEmpty(), httpdnsQueryRequestBean.appid_);
                    this.lati_ = visitor.visitString(!this.lati_.isEmpty(), this.lati_, !httpdnsQueryRequestBean.lati_.isEmpty(), httpdnsQueryRequestBean.lati_);
                    this.longi_ = visitor.visitString(!this.longi_.isEmpty(), this.longi_, !httpdnsQueryRequestBean.longi_.isEmpty(), httpdnsQueryRequestBean.longi_);
                    this.mapSP_ = visitor.visitString(!this.mapSP_.isEmpty(), this.mapSP_, !httpdnsQueryRequestBean.mapSP_.isEmpty(), httpdnsQueryRequestBean.mapSP_);
                    this.lac_ = visitor.visitString(!this.lac_.isEmpty(), this.lac_, !httpdnsQueryRequestBean.lac_.isEmpty(), httpdnsQueryRequestBean.lac_);
                    this.mcc_ = visitor.visitString(!this.mcc_.isEmpty(), this.mcc_, !httpdnsQueryRequestBean.mcc_.isEmpty(), httpdnsQueryRequestBean.mcc_);
                    this.mnc_ = visitor.visitString(!this.mnc_.isEmpty(), this.mnc_, !httpdnsQueryRequestBean.mnc_.isEmpty(), httpdnsQueryRequestBean.mnc_);
                    this.cid_ = visitor.visitString(!this.cid_.isEmpty(), this.cid_, !httpdnsQueryRequestBean.cid_.isEmpty(), httpdnsQueryRequestBean.cid_);
                    this.dhid_ = visitor.visitString(!this.dhid_.isEmpty(), this.dhid_, !httpdnsQueryRequestBean.dhid_.isEmpty(), httpdnsQueryRequestBean.dhid_);
                    this.imei_ = visitor.visitString(!this.imei_.isEmpty(), this.imei_, !httpdnsQueryRequestBean.imei_.isEmpty(), httpdnsQueryRequestBean.imei_);
                    this.mac_ = visitor.visitString(!this.mac_.isEmpty(), this.mac_, !httpdnsQueryRequestBean.mac_.isEmpty(), httpdnsQueryRequestBean.mac_);
                    this.chanId_ = visitor.visitString(!this.chanId_.isEmpty(), this.chanId_, !httpdnsQueryRequestBean.chanId_.isEmpty(), httpdnsQueryRequestBean.chanId_);
                    this.verCode_ = visitor.visitString(!this.verCode_.isEmpty(), this.verCode_, !httpdnsQueryRequestBean.verCode_.isEmpty(), httpdnsQueryRequestBean.verCode_);
                    this.lang_ = visitor.visitString(!this.lang_.isEmpty(), this.lang_, !httpdnsQueryRequestBean.lang_.isEmpty(), httpdnsQueryRequestBean.lang_);
                    this.uhid_ = visitor.visitString(!this.uhid_.isEmpty(), this.uhid_, !httpdnsQueryRequestBean.uhid_.isEmpty(), httpdnsQueryRequestBean.uhid_);
                    this.capBssid_ = visitor.visitString(!this.capBssid_.isEmpty(), this.capBssid_, !httpdnsQueryRequestBean.capBssid_.isEmpty(), httpdnsQueryRequestBean.capBssid_);
                    this.capSsid_ = visitor.visitString(!this.capSsid_.isEmpty(), this.capSsid_, !httpdnsQueryRequestBean.capSsid_.isEmpty(), httpdnsQueryRequestBean.capSsid_);
                    this.netModel_ = visitor.visitString(!this.netModel_.isEmpty(), this.netModel_, !httpdnsQueryRequestBean.netModel_.isEmpty(), httpdnsQueryRequestBean.netModel_);
                    GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    // Returns the instance that received the merge.
                    return this;
                case MERGE_FROM_STREAM:
                    // Reads tags until the input is exhausted. Each known tag overwrites its
                    // field, so when a field appears twice the later value is kept.
                    CodedInputStream input = (CodedInputStream) argument;
                    boolean done = false;
                    while (!done) {
                        try {
                            // readTag returns 0 at the end of input, which the first case turns
                            // into the end of the loop.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 is field 1 with wire type 2. Every case below follows
                                // field << 3 | 2, rising by 8 per field up to 146 for field 18.
                                case 10:
                                    // readStringRequireUtf8 throws InvalidProtocolBufferException
                                    // for invalid UTF-8, so the field keeps its previous value
                                    // when that happens.
                                    this.appid_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    this.lati_ = input.readStringRequireUtf8();
                                    break;
                                case 26:
                                    this.longi_ = input.readStringRequireUtf8();
                                    break;
                                case 34:
                                    this.mapSP_ = input.readStringRequireUtf8();
                                    break;
                                case 42:
                                    this.lac_ = input.readStringRequireUtf8();
                                    break;
                                case 50:
                                    this.mcc_ = input.readStringRequireUtf8();
                                    break;
                                case 58:
                                    this.mnc_ = input.readStringRequireUtf8();
                                    break;
                                case 66:
                                    this.cid_ = input.readStringRequireUtf8();
                                    break;
                                case 74:
                                    this.dhid_ = input.readStringRequireUtf8();
                                    break;
                                case 82:
                                    this.imei_ = input.readStringRequireUtf8();
                                    break;
                                case 90:
                                    this.mac_ = input.readStringRequireUtf8();
                                    break;
                                case 98:
                                    this.chanId_ = input.readStringRequireUtf8();
                                    break;
                                case 106:
                                    this.verCode_ = input.readStringRequireUtf8();
                                    break;
                                case 114:
                                    this.lang_ = input.readStringRequireUtf8();
                                    break;
                                case 122:
                                    this.uhid_ = input.readStringRequireUtf8();
                                    break;
                                // Tags 130, 138 and 146 arrive as two varint bytes, but readTag
                                // has already decoded them into plain ints for this switch.
                                case 130:
                                    this.capBssid_ = input.readStringRequireUtf8();
                                    break;
                                case 138:
                                    this.capSsid_ = input.readStringRequireUtf8();
                                    break;
                                case 146:
                                    this.netModel_ = input.readStringRequireUtf8();
                                    break;
                                default:
                                    // Unknown fields are skipped; stop when the stream cannot skip them
                                    if (input.skipField(tag)) {
                                        break;
                                    } else {
                                        // skipField answers false on an end-group tag. Such a tag
                                        // ends parsing and keeps the fields read so far.
                                        done = true;
                                        break;
                                    }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wrapped in an unchecked RuntimeException because dynamicMethod
                            // declares no checked exceptions. setUnfinishedMessage attaches this
                            // partly filled instance so the caller can see what was read before
                            // the failure.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException ioException) {
                            // Other I/O failures are turned into InvalidProtocolBufferException
                            // with the same message text and the same partial message attached.
                            throw new RuntimeException(new InvalidProtocolBufferException(ioException.getMessage()).setUnfinishedMessage(this));
                        } catch (Throwable throwable) {
                            throw throwable;
                        }
                    }
                    // The parsed values live in this instance; the method itself goes on to return
                    // DEFAULT_INSTANCE through the final return.
                    break;
                case GET_DEFAULT_INSTANCE:
                    // Answered by the final return of DEFAULT_INSTANCE.
                    break;
                case GET_PARSER:
                    // Double-checked locking: the unlocked test avoids taking the class lock once
                    // PARSER is set. The second test inside the lock stops two threads from each
                    // creating a parser.
                    if (PARSER == null) {
                        synchronized (HttpdnsQueryRequestBean.class) {
                            if (PARSER == null) {
                                // The parser creates new instances from DEFAULT_INSTANCE and fills
                                // them through the MERGE_FROM_STREAM branch.
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    // Any other kind of request is rejected with UnsupportedOperationException.
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * Returns the same object every time. It is never mutated after the static block, which is
         * why the clear methods can read their values from it.
         */
        public static HttpdnsQueryRequestBean getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<HttpdnsQueryRequestBean> parser() {
            // Goes through GET_PARSER, so the first call creates PARSER and later calls reuse it.
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            // This is the textually last static initializer, so it runs after DEFAULT_INSTANCE and
            // PARSER are set. It freezes the shared default before any static method can hand it
            // to a builder.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Keeps a message in the library's instance field. Each setter and clear method first
         * calls copyOnWrite, which replaces a shared or already built instance with a private
         * copy, then calls the message's private mutator. Getters read that instance without
         * copying.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<HttpdnsQueryRequestBean, Builder>
                implements HttpdnsQueryRequestBeanOrBuilder {
            private Builder() {
                // Starts out pointing at the shared default. The first mutation copies it, so the
                // default itself stays empty.
                super(HttpdnsQueryRequestBean.DEFAULT_INSTANCE);
            }

            public final String getAppid() {
                return this.instance.getAppid();
            }

            public final ByteString getAppidBytes() {
                return this.instance.getAppidBytes();
            }

            public final Builder setAppid(String value) {
                // Must come before the mutation. Without it the change would land in the shared
                // default or in a message already returned by build.
                copyOnWrite();
                // A null value throws NullPointerException after the copy has been made, so the
                // builder keeps its earlier appid.
                this.instance.setAppid(value);
                return this;
            }

            public final Builder clearAppid() {
                copyOnWrite();
                this.instance.clearAppid();
                return this;
            }

            public final Builder setAppidBytes(ByteString bytes) {
                copyOnWrite();
                // Invalid UTF-8 throws IllegalArgumentException here, leaving the copied
                // instance's appid as it was.
                this.instance.setAppidBytes(bytes);
                return this;
            }

            public final String getLati() {
                return this.instance.getLati();
            }

            public final ByteString getLatiBytes() {
                return this.instance.getLatiBytes();
            }

            /**
             * Setting "30.1" makes getSerializedSize count 1 + 1 + 4 = 6 bytes for field 2 once
             * the message is built.
             */
            public final Builder setLati(String value) {
                copyOnWrite();
                this.instance.setLati(value);
                return this;
            }

            public final Builder clearLati() {
                copyOnWrite();
                this.instance.clearLati();
                return this;
            }

            public final Builder setLatiBytes(ByteString bytes) {
                copyOnWrite();
                this.instance.setLatiBytes(bytes);
                return this;
            }

            public final String getLongi() {
                return this.instance.getLongi();
            }

            public final ByteString getLongiBytes() {
                return this.instance.getLongiBytes();
            }

            public final Builder setLongi(String value) {
                copyOnWrite();
                this.instance.setLongi(value);
                return this;
            }

            /**
             * Clearing only resets this field. The other fields already set on the builder are
             * kept, and field 3 is then left out of writeTo.
             */
            public final Builder clearLongi() {
                copyOnWrite();
                this.instance.clearLongi();
                return this;
            }

            public final Builder setLongiBytes(ByteString bytes) {
                copyOnWrite();
                this.instance.setLongiBytes(bytes);
                return this;
            }

            public final String getMapSP() {
                return this.instance.getMapSP();
            }

            public final ByteString getMapSPBytes() {
                return this.instance.getMapSPBytes();
            }

            public final Builder setMapSP(String value) {
                copyOnWrite();
                this.instance.setMapSP(value);
                return this;
            }

            public final Builder clearMapSP() {
                copyOnWrite();
                this.instance.clearMapSP();
                return this;
            }

            public final Builder setMapSPBytes(ByteString bytes) {
                copyOnWrite();
                this.instance.setMapSPBytes(bytes);
                return this;
            }

            public final String getLac() {
                return this.instance.getLac();
            }

            public final ByteString getLacBytes() {
                return this.instance.getLacBytes();
            }

            /**
             * Values are stored as given, with no trimming or format check. " 12 " keeps its
             * spaces and is encoded as 4 bytes.
             */
            public final Builder setLac(String value) {
                copyOnWrite();
                this.instance.setLac(value);
                return this;
            }

            public final Builder clearLac() {
                copyOnWrite();
                this.instance.clearLac();
                return this;
            }

            public final Builder setLacBytes(ByteString bytes) {
                copyOnWrite();
                this.instance.setLacBytes(bytes);
                return this;
            }

            public final String getMcc() {
                return this.instance.getMcc();
            }

            public final ByteString getMccBytes() {
                return this.instance.getMccBytes();
            }

            public final Builder setMcc(String value) {
                copyOnWrite();
                this.instance.setMcc(value);
                return this;
            }

            public final Builder clearMcc() {
                copyOnWrite();
                this.instance.clearMcc();
                return this;
            }

            public final Builder setMccBytes(ByteString bytes) {
                copyOnWrite();
                this.instance.setMccBytes(bytes);
                return this;
            }

            public final String getMnc() {
                return this.instance.getMnc();
            }

            public final ByteString getMncBytes() {
                return this.instance.getMncBytes();
            }

            public final Builder setMnc(String value) {
                copyOnWrite();
                this.instance.setMnc(value);
                return this;
            }

            public final Builder clearMnc() {
                copyOnWrite();
                this.instance.clearMnc();
                return this;
            }

            public final Builder setMncBytes(ByteString bytes) {
                copyOnWrite();
                this.instance.setMncBytes(bytes);
                return this;
            }

            public final String getCid() {
                return this.instance.getCid();
            }

            public final ByteString getCidBytes() {
                return this.instance.getCidBytes();
            }

            /**
             * Calling a setter twice keeps only the second value, since each call replaces the
             * field rather than appending.
             */
            public final Builder setCid(String value) {
                copyOnWrite();
                this.instance.setCid(value);
                return this;
            }

            public final Builder clearCid() {
                copyOnWrite();
                this.instance.clearCid();
                return this;
            }

            public final Builder setCidBytes(ByteString bytes) {
                copyOnWrite();
                this.instance.setCidBytes(bytes);
                return this;
            }

            public final String getDhid() {
                return this.instance.getDhid();
            }

            public final ByteString getDhidBytes() {
                return this.instance.getDhidBytes();
            }

            public final Builder setDhid(String value) {
                copyOnWrite();
                this.instance.setDhid(value);
                return this;
            }

            public final Builder clearDhid() {
                copyOnWrite();
                this.instance.clearDhid();
                return this;
            }

            public final Builder setDhidBytes(ByteString bytes) {
                copyOnWrite();
                this.instance.setDhidBytes(bytes);
                return this;
            }

            public final String getImei() {
                return this.instance.getImei();
            }

            public final ByteString getImeiBytes() {
                return this.instance.getImeiBytes();
            }

            /**
             * Each call returns this same Builder, so setters can be chained. All of them act on
             * one instance until the next build.
             */
            public final Builder setImei(String value) {
                copyOnWrite();
                this.instance.setImei(value);
                return this;
            }

            public final Builder clearImei() {
                copyOnWrite();
                this.instance.clearImei();
                return this;
            }

            public final Builder setImeiBytes(ByteString bytes) {
                copyOnWrite();
                this.instance.setImeiBytes(bytes);
                return this;
            }

            public final String getMac() {
                return this.instance.getMac();
            }

            public final ByteString getMacBytes() {
                return this.instance.getMacBytes();
            }

            public final Builder setMac(String value) {
                copyOnWrite();
                this.instance.setMac(value);
                return this;
            }

            public final Builder clearMac() {
                copyOnWrite();
                this.instance.clearMac();
                return this;
            }

            public final Builder setMacBytes(ByteString bytes) {
                copyOnWrite();
                this.instance.setMacBytes(bytes);
                return this;
            }

            public final String getChanId() {
                return this.instance.getChanId();
            }

            public final ByteString getChanIdBytes() {
                return this.instance.getChanIdBytes();
            }

            /**
             * An empty string is accepted and is indistinguishable from clearChanId, since writeTo
             * skips empty values.
             */
            public final Builder setChanId(String value) {
                copyOnWrite();
                this.instance.setChanId(value);
                return this;
            }

            public final Builder clearChanId() {
                copyOnWrite();
                this.instance.clearChanId();
                return this;
            }

            public final Builder setChanIdBytes(ByteString bytes) {
                copyOnWrite();
                this.instance.setChanIdBytes(bytes);
                return this;
            }

            public final String getVerCode() {
                return this.instance.getVerCode();
            }

            public final ByteString getVerCodeBytes() {
                return this.instance.getVerCodeBytes();
            }

            public final Builder setVerCode(String value) {
                copyOnWrite();
                this.instance.setVerCode(value);
                return this;
            }

            public final Builder clearVerCode() {
                copyOnWrite();
                this.instance.clearVerCode();
                return this;
            }

            public final Builder setVerCodeBytes(ByteString bytes) {
                copyOnWrite();
                this.instance.setVerCodeBytes(bytes);
                return this;
            }

            public final String getLang() {
                return this.instance.getLang();
            }

            public final ByteString getLangBytes() {
                return this.instance.getLangBytes();
            }

            public final Builder setLang(String value) {
                copyOnWrite();
                this.instance.setLang(value);
                return this;
            }

            public final Builder clearLang() {
                copyOnWrite();
                this.instance.clearLang();
                return this;
            }

            public final Builder setLangBytes(ByteString bytes) {
                copyOnWrite();
                this.instance.setLangBytes(bytes);
                return this;
            }

            public final String getUhid() {
                return this.instance.getUhid();
            }

            public final ByteString getUhidBytes() {
                return this.instance.getUhidBytes();
            }

            public final Builder setUhid(String value) {
                copyOnWrite();
                this.instance.setUhid(value);
                return this;
            }

            public final Builder clearUhid() {
                copyOnWrite();
                this.instance.clearUhid();
                return this;
            }

            public final Builder setUhidBytes(ByteString bytes) {
                copyOnWrite();
                this.instance.setUhidBytes(bytes);
                return this;
            }

            public final String getCapBssid() {
                return this.instance.getCapBssid();
            }

            public final ByteString getCapBssidBytes() {
                return this.instance.getCapBssidBytes();
            }

            /**
             * A 17-character ASCII value costs 2 tag bytes + 1 length byte + 17 = 20 bytes once
             * serialized.
             */
            public final Builder setCapBssid(String value) {
                copyOnWrite();
                this.instance.setCapBssid(value);
                return this;
            }

            public final Builder clearCapBssid() {
                copyOnWrite();
                this.instance.clearCapBssid();
                return this;
            }

            public final Builder setCapBssidBytes(ByteString bytes) {
                copyOnWrite();
                this.instance.setCapBssidBytes(bytes);
                return this;
            }

            public final String getCapSsid() {
                return this.instance.getCapSsid();
            }

            public final ByteString getCapSsidBytes() {
                return this.instance.getCapSsidBytes();
            }

            /**
             * Field 17's tag, 138, also takes two bytes, so a 6-byte value adds 2 + 1 + 6 = 9.
             */
            public final Builder setCapSsid(String value) {
                copyOnWrite();
                this.instance.setCapSsid(value);
                return this;
            }

            public final Builder clearCapSsid() {
                copyOnWrite();
                this.instance.clearCapSsid();
                return this;
            }

            public final Builder setCapSsidBytes(ByteString bytes) {
                copyOnWrite();
                this.instance.setCapSsidBytes(bytes);
                return this;
            }

            public final String getNetModel() {
                return this.instance.getNetModel();
            }

            public final ByteString getNetModelBytes() {
                return this.instance.getNetModelBytes();
            }

            public final Builder setNetModel(String value) {
                copyOnWrite();
                this.instance.setNetModel(value);
                return this;
            }

            /**
             * After clearing, the field is "" and writeTo omits tag 146 entirely.
             */
            public final Builder clearNetModel() {
                copyOnWrite();
                this.instance.clearNetModel();
                return this;
            }

            public final Builder setNetModelBytes(ByteString bytes) {
                copyOnWrite();
                // A ByteString holding invalid UTF-8 throws IllegalArgumentException. copyOnWrite
                // has already run, so the builder now owns a copy, but the field is unchanged.
                this.instance.setNetModelBytes(bytes);
                return this;
            }
        }
    }

    /**
     * Read-only view shared by the message and its Builder, so code that only reads fields can
     * accept either. The accessors are listed alphabetically, not in field-number order.
     */
    public interface HttpdnsQueryRequestBeanOrBuilder extends MessageLiteOrBuilder {
        String getAppid();

        ByteString getAppidBytes();

        String getCapBssid();

        ByteString getCapBssidBytes();

        String getCapSsid();

        ByteString getCapSsidBytes();

        String getChanId();

        ByteString getChanIdBytes();

        String getCid();

        ByteString getCidBytes();

        String getDhid();

        ByteString getDhidBytes();

        String getImei();

        ByteString getImeiBytes();

        String getLac();

        ByteString getLacBytes();

        String getLang();

        ByteString getLangBytes();

        String getLati();

        ByteString getLatiBytes();

        String getLongi();

        ByteString getLongiBytes();

        String getMac();

        ByteString getMacBytes();

        String getMapSP();

        ByteString getMapSPBytes();

        String getMcc();

        ByteString getMccBytes();

        String getMnc();

        ByteString getMncBytes();

        String getNetModel();

        ByteString getNetModelBytes();

        String getUhid();

        ByteString getUhidBytes();

        String getVerCode();

        ByteString getVerCodeBytes();
    }
}
