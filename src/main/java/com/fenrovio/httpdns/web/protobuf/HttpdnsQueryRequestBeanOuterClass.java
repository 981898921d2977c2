package com.fenrovio.httpdns.web.protobuf;

import com.google.b.ab;
import com.google.b.f;
import com.google.b.g;
import com.google.b.h;
import com.google.b.l;
import com.google.b.o;
import com.google.b.r;
import com.google.b.z;

import java.io.IOException;
import java.io.InputStream;

/**
 * Holder for the generated message type and its read-only interface; it has no state of its own.
 */
public final class HttpdnsQueryRequestBeanOuterClass {
    /**
     * Never instantiated; only the nested types are used.
     */
    private HttpdnsQueryRequestBeanOuterClass() {
    }

    /**
     * Nothing is registered here, so the registry argument is ignored.
     */
    public static void registerAllExtensions(l registry) {
    }

    /**
     * Message of eighteen string fields. Instances are changed only through their private setters,
     * which Builder calls; everything else can only read them.
     */
    public static final class HttpdnsQueryRequestBean extends o<HttpdnsQueryRequestBean, HttpdnsQueryRequestBean.Builder>
            implements HttpdnsQueryRequestBeanOrBuilder {
        /**
         * These numbers must agree with the literal field numbers in writeTo and getSerializedSize
         * and with the tags in MERGE_FROM_STREAM. Changing one without the others makes the writer
         * and the reader disagree.
         */
        public static final int APPID_FIELD_NUMBER = 1;
        /**
         * Shared prototype for every parseFrom overload and for newBuilder. It is declared before
         * the static block so it already exists when makeImmutable runs there.
         */
        private static final HttpdnsQueryRequestBean DEFAULT_INSTANCE = new HttpdnsQueryRequestBean();
        public static final int LATI_FIELD_NUMBER = 2;
        public static final int LONGI_FIELD_NUMBER = 3;
        /**
         * Created lazily in dynamicMethod(GET_PARSER). It is volatile so the double-checked lock
         * publishes a fully built parser to other threads.
         */
        private static volatile ab<HttpdnsQueryRequestBean> PARSER = null;
        public static final int MAPSP_FIELD_NUMBER = 4;
        public static final int LAC_FIELD_NUMBER = 5;
        public static final int MCC_FIELD_NUMBER = 6;
        public static final int MNC_FIELD_NUMBER = 7;
        public static final int CID_FIELD_NUMBER = 8;
        public static final int DHID_FIELD_NUMBER = 9;
        public static final int IMEI_FIELD_NUMBER = 10;
        public static final int MAC_FIELD_NUMBER = 11;
        public static final int CHANID_FIELD_NUMBER = 12;
        public static final int VERCODE_FIELD_NUMBER = 13;
        public static final int LANG_FIELD_NUMBER = 14;
        public static final int UHID_FIELD_NUMBER = 15;
        /**
         * Field numbers 16 and up give tags of 128 or more (16 * 8 + 2 = 130), which take two
         * bytes as a varint instead of one.
         */
        public static final int CAPBSSID_FIELD_NUMBER = 16;
        public static final int CAPSSID_FIELD_NUMBER = 17;
        public static final int NETMODEL_FIELD_NUMBER = 18;
        /**
         * Every field starts as "" and can never be null, because the setters reject null. An
         * empty string counts as absent, so it is never written.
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
         * Private so that new instances come only from DEFAULT_INSTANCE, from parsing, or from the
         * NEW_MUTABLE_INSTANCE case.
         */
        private HttpdnsQueryRequestBean() {
        }

        /**
         * Never null. Returns "" when the field was never set or was cleared.
         */
        public final String getAppid() {
            return this.appid_;
        }

        /**
         * Built from the current string on every call; nothing is cached between calls.
         */
        public final f getAppidBytes() {
            return f.a(this.appid_);
        }

        /**
         * Null is rejected with NullPointerException. An empty string is accepted and has the same
         * effect on the wire as clearing the field.
         */
        private void setAppid(String value) {
            if (value != null) {
                this.appid_ = value;
                return;
            }
            throw new NullPointerException();
        }

        /**
         * Resets to the default instance's value, which is "" because that instance's fields are
         * never set.
         */
        private void clearAppid() {
            this.appid_ = getDefaultInstance().getAppid();
        }

        /**
         * Null is rejected first. The bytes then go through checkByteStringIsUtf8 before the field
         * is replaced, so if the check throws, the old value stays.
         */
        private void setAppidBytes(f bytes) {
            if (bytes != null) {
                checkByteStringIsUtf8(bytes);
                this.appid_ = bytes.e();
                return;
            }
            throw new NullPointerException();
        }

        public final String getLati() {
            return this.lati_;
        }

        public final f getLatiBytes() {
            return f.a(this.lati_);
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

        private void setLatiBytes(f bytes) {
            if (bytes != null) {
                checkByteStringIsUtf8(bytes);
                this.lati_ = bytes.e();
                return;
            }
            throw new NullPointerException();
        }

        public final String getLongi() {
            return this.longi_;
        }

        public final f getLongiBytes() {
            return f.a(this.longi_);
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

        private void setLongiBytes(f bytes) {
            if (bytes != null) {
                checkByteStringIsUtf8(bytes);
                this.longi_ = bytes.e();
                return;
            }
            throw new NullPointerException();
        }

        public final String getMapSP() {
            return this.mapSP_;
        }

        public final f getMapSPBytes() {
            return f.a(this.mapSP_);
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

        private void setMapSPBytes(f bytes) {
            if (bytes != null) {
                checkByteStringIsUtf8(bytes);
                this.mapSP_ = bytes.e();
                return;
            }
            throw new NullPointerException();
        }

        public final String getLac() {
            return this.lac_;
        }

        public final f getLacBytes() {
            return f.a(this.lac_);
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

        private void setLacBytes(f bytes) {
            if (bytes != null) {
                checkByteStringIsUtf8(bytes);
                this.lac_ = bytes.e();
                return;
            }
            throw new NullPointerException();
        }

        public final String getMcc() {
            return this.mcc_;
        }

        public final f getMccBytes() {
            return f.a(this.mcc_);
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

        private void setMccBytes(f bytes) {
            if (bytes != null) {
                checkByteStringIsUtf8(bytes);
                this.mcc_ = bytes.e();
                return;
            }
            throw new NullPointerException();
        }

        public final String getMnc() {
            return this.mnc_;
        }

        public final f getMncBytes() {
            return f.a(this.mnc_);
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

        private void setMncBytes(f bytes) {
            if (bytes != null) {
                checkByteStringIsUtf8(bytes);
                this.mnc_ = bytes.e();
                return;
            }
            throw new NullPointerException();
        }

        public final String getCid() {
            return this.cid_;
        }

        public final f getCidBytes() {
            return f.a(this.cid_);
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

        private void setCidBytes(f bytes) {
            if (bytes != null) {
                checkByteStringIsUtf8(bytes);
                this.cid_ = bytes.e();
                return;
            }
            throw new NullPointerException();
        }

        public final String getDhid() {
            return this.dhid_;
        }

        public final f getDhidBytes() {
            return f.a(this.dhid_);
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

        private void setDhidBytes(f bytes) {
            if (bytes != null) {
                checkByteStringIsUtf8(bytes);
                this.dhid_ = bytes.e();
                return;
            }
            throw new NullPointerException();
        }

        public final String getImei() {
            return this.imei_;
        }

        public final f getImeiBytes() {
            return f.a(this.imei_);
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

        private void setImeiBytes(f bytes) {
            if (bytes != null) {
                checkByteStringIsUtf8(bytes);
                this.imei_ = bytes.e();
                return;
            }
            throw new NullPointerException();
        }

        public final String getMac() {
            return this.mac_;
        }

        public final f getMacBytes() {
            return f.a(this.mac_);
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

        private void setMacBytes(f bytes) {
            if (bytes != null) {
                checkByteStringIsUtf8(bytes);
                this.mac_ = bytes.e();
                return;
            }
            throw new NullPointerException();
        }

        public final String getChanId() {
            return this.chanId_;
        }

        public final f getChanIdBytes() {
            return f.a(this.chanId_);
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

        private void setChanIdBytes(f bytes) {
            if (bytes != null) {
                checkByteStringIsUtf8(bytes);
                this.chanId_ = bytes.e();
                return;
            }
            throw new NullPointerException();
        }

        public final String getVerCode() {
            return this.verCode_;
        }

        public final f getVerCodeBytes() {
            return f.a(this.verCode_);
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

        private void setVerCodeBytes(f bytes) {
            if (bytes != null) {
                checkByteStringIsUtf8(bytes);
                this.verCode_ = bytes.e();
                return;
            }
            throw new NullPointerException();
        }

        public final String getLang() {
            return this.lang_;
        }

        public final f getLangBytes() {
            return f.a(this.lang_);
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

        private void setLangBytes(f bytes) {
            if (bytes != null) {
                checkByteStringIsUtf8(bytes);
                this.lang_ = bytes.e();
                return;
            }
            throw new NullPointerException();
        }

        public final String getUhid() {
            return this.uhid_;
        }

        public final f getUhidBytes() {
            return f.a(this.uhid_);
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

        private void setUhidBytes(f bytes) {
            if (bytes != null) {
                checkByteStringIsUtf8(bytes);
                this.uhid_ = bytes.e();
                return;
            }
            throw new NullPointerException();
        }

        public final String getCapBssid() {
            return this.capBssid_;
        }

        public final f getCapBssidBytes() {
            return f.a(this.capBssid_);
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

        private void setCapBssidBytes(f bytes) {
            if (bytes != null) {
                checkByteStringIsUtf8(bytes);
                this.capBssid_ = bytes.e();
                return;
            }
            throw new NullPointerException();
        }

        public final String getCapSsid() {
            return this.capSsid_;
        }

        public final f getCapSsidBytes() {
            return f.a(this.capSsid_);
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

        private void setCapSsidBytes(f bytes) {
            if (bytes != null) {
                checkByteStringIsUtf8(bytes);
                this.capSsid_ = bytes.e();
                return;
            }
            throw new NullPointerException();
        }

        public final String getNetModel() {
            return this.netModel_;
        }

        public final f getNetModelBytes() {
            return f.a(this.netModel_);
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

        private void setNetModelBytes(f bytes) {
            if (bytes != null) {
                checkByteStringIsUtf8(bytes);
                this.netModel_ = bytes.e();
                return;
            }
            throw new NullPointerException();
        }

        /**
         * Writes the fields in ascending field-number order and skips every empty string. A
         * message with all fields empty therefore writes nothing.
         */
        public final void writeTo(h output) throws IOException {
            // An empty value is left out entirely, so a reader sees the same "" default it would
            // get from a missing field.
            if (!this.appid_.isEmpty()) {
                output.a(1, getAppid());
            }
            if (!this.lati_.isEmpty()) {
                output.a(2, getLati());
            }
            if (!this.longi_.isEmpty()) {
                output.a(3, getLongi());
            }
            if (!this.mapSP_.isEmpty()) {
                output.a(4, getMapSP());
            }
            if (!this.lac_.isEmpty()) {
                output.a(5, getLac());
            }
            if (!this.mcc_.isEmpty()) {
                output.a(6, getMcc());
            }
            if (!this.mnc_.isEmpty()) {
                output.a(7, getMnc());
            }
            if (!this.cid_.isEmpty()) {
                output.a(8, getCid());
            }
            if (!this.dhid_.isEmpty()) {
                output.a(9, getDhid());
            }
            if (!this.imei_.isEmpty()) {
                output.a(10, getImei());
            }
            if (!this.mac_.isEmpty()) {
                output.a(11, getMac());
            }
            if (!this.chanId_.isEmpty()) {
                output.a(12, getChanId());
            }
            if (!this.verCode_.isEmpty()) {
                output.a(13, getVerCode());
            }
            if (!this.lang_.isEmpty()) {
                output.a(14, getLang());
            }
            if (!this.uhid_.isEmpty()) {
                output.a(15, getUhid());
            }
            // From here on each tag costs two bytes, which getSerializedSize has to count the same
            // way.
            if (!this.capBssid_.isEmpty()) {
                output.a(16, getCapBssid());
            }
            if (!this.capSsid_.isEmpty()) {
                output.a(17, getCapSsid());
            }
            if (!this.netModel_.isEmpty()) {
                output.a(18, getNetModel());
            }
        }

        /**
         * Must test exactly the same fields with exactly the same emptiness checks as writeTo.
         * Otherwise the reported size and the bytes actually written differ.
         */
        public final int getSerializedSize() {
            int cachedSize = this.memoizedSerializedSize;
            // -1 means the size has not been computed yet. Any other value is returned as it is.
            if (cachedSize != -1) {
                return cachedSize;
            }
            int size = 0;
            if (!this.appid_.isEmpty()) {
                // The first field adds to zero. Each later field adds to the running total. For
                // example, a 3-byte appid costs 1 tag byte + 1 length byte + 3 data bytes = 5.
                size = 0 + h.b(1, getAppid());
            }
            if (!this.lati_.isEmpty()) {
                size += h.b(2, getLati());
            }
            if (!this.longi_.isEmpty()) {
                size += h.b(3, getLongi());
            }
            if (!this.mapSP_.isEmpty()) {
                size += h.b(4, getMapSP());
            }
            if (!this.lac_.isEmpty()) {
                size += h.b(5, getLac());
            }
            if (!this.mcc_.isEmpty()) {
                size += h.b(6, getMcc());
            }
            if (!this.mnc_.isEmpty()) {
                size += h.b(7, getMnc());
            }
            if (!this.cid_.isEmpty()) {
                size += h.b(8, getCid());
            }
            if (!this.dhid_.isEmpty()) {
                size += h.b(9, getDhid());
            }
            if (!this.imei_.isEmpty()) {
                size += h.b(10, getImei());
            }
            if (!this.mac_.isEmpty()) {
                size += h.b(11, getMac());
            }
            if (!this.chanId_.isEmpty()) {
                size += h.b(12, getChanId());
            }
            if (!this.verCode_.isEmpty()) {
                size += h.b(13, getVerCode());
            }
            if (!this.lang_.isEmpty()) {
                size += h.b(14, getLang());
            }
            if (!this.uhid_.isEmpty()) {
                size += h.b(15, getUhid());
            }
            if (!this.capBssid_.isEmpty()) {
                size += h.b(16, getCapBssid());
            }
            if (!this.capSsid_.isEmpty()) {
                size += h.b(17, getCapSsid());
            }
            if (!this.netModel_.isEmpty()) {
                size += h.b(18, getNetModel());
            }
            // Nothing here clears this cache. The stored value stays correct only if no field
            // changes after the first call.
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Every overload parses against DEFAULT_INSTANCE as the prototype and returns a new
         * instance; the prototype is not filled in.
         */
        public static HttpdnsQueryRequestBean parseFrom(f bytes) throws r {
            return (HttpdnsQueryRequestBean) o.parseFrom(DEFAULT_INSTANCE, bytes);
        }

        public static HttpdnsQueryRequestBean parseFrom(f bytes, l registry) throws r {
            return (HttpdnsQueryRequestBean) o.parseFrom(DEFAULT_INSTANCE, bytes, registry);
        }

        public static HttpdnsQueryRequestBean parseFrom(byte[] data) throws r {
            return (HttpdnsQueryRequestBean) o.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static HttpdnsQueryRequestBean parseFrom(byte[] data, l registry) throws r {
            return (HttpdnsQueryRequestBean) o.parseFrom(DEFAULT_INSTANCE, data, registry);
        }

        /**
         * Reads the stream as one message. Use parseDelimitedFrom when several messages share a
         * stream, each with a length prefix.
         */
        public static HttpdnsQueryRequestBean parseFrom(InputStream inputStream) throws IOException {
            return (HttpdnsQueryRequestBean) o.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static HttpdnsQueryRequestBean parseFrom(InputStream inputStream, l registry) throws IOException {
            return (HttpdnsQueryRequestBean) o.parseFrom(DEFAULT_INSTANCE, inputStream, registry);
        }

        /**
         * Expects a length prefix before the message bytes. Plain parseFrom would instead take in
         * everything that follows in the stream.
         */
        public static HttpdnsQueryRequestBean parseDelimitedFrom(InputStream inputStream) throws IOException {
            return (HttpdnsQueryRequestBean) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static HttpdnsQueryRequestBean parseDelimitedFrom(InputStream inputStream, l registry) throws IOException {
            return (HttpdnsQueryRequestBean) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, registry);
        }

        public static HttpdnsQueryRequestBean parseFrom(g input) throws IOException {
            return (HttpdnsQueryRequestBean) o.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static HttpdnsQueryRequestBean parseFrom(g input, l registry) throws IOException {
            return (HttpdnsQueryRequestBean) o.parseFrom(DEFAULT_INSTANCE, input, registry);
        }

        /**
         * Starts from the all-empty default, so every field reads "" until it is set.
         */
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Starts from the default, then merges in the given message's fields.
         */
        public static Builder newBuilder(HttpdnsQueryRequestBean httpdnsQueryRequestBean) {
            return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(httpdnsQueryRequestBean);
        }

        /**
         * Single entry point through which the base class requests instances, builders, parsing,
         * merging and the parser. Any request not listed throws UnsupportedOperationException.
         */
        protected final Object dynamicMethod(o.j method, Object argument, Object secondArgument) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new HttpdnsQueryRequestBean();
                // Every field is an optional string, so no field can leave the message
                // uninitialized.
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // Only String fields exist, and they are already immutable, so there is nothing
                // extra to freeze.
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                // Merges or compares field by field. For each one it passes whether this side and
                // the other side are non-empty, the same presence test writeTo uses, and stores
                // the returned string back.
                case VISIT:
                    o.k visitor = (o.k) argument;
                    HttpdnsQueryRequestBean httpdnsQueryRequestBean = (HttpdnsQueryRequestBean) secondArgument;
                    this.appid_ = visitor.a(!this.appid_.isEmpty(), this.appid_, !httpdnsQueryRequestBean.appid_.isEmpty(), httpdnsQueryRequestBean.appid_);
                    this.lati_ = visitor.a(!this.lati_.isEmpty(), this.lati_, !httpdnsQueryRequestBean.lati_.isEmpty(), httpdnsQueryRequestBean.lati_);
                    this.longi_ = visitor.a(!this.longi_.isEmpty(), this.longi_, !httpdnsQueryRequestBean.longi_.isEmpty(), httpdnsQueryRequestBean.longi_);
                    this.mapSP_ = visitor.a(!this.mapSP_.isEmpty(), this.mapSP_, !httpdnsQueryRequestBean.mapSP_.isEmpty(), httpdnsQueryRequestBean.mapSP_);
                    this.lac_ = visitor.a(!this.lac_.isEmpty(), this.lac_, !httpdnsQueryRequestBean.lac_.isEmpty(), httpdnsQueryRequestBean.lac_);
                    this.mcc_ = visitor.a(!this.mcc_.isEmpty(), this.mcc_, !httpdnsQueryRequestBean.mcc_.isEmpty(), httpdnsQueryRequestBean.mcc_);
                    this.mnc_ = visitor.a(!this.mnc_.isEmpty(), this.mnc_, !httpdnsQueryRequestBean.mnc_.isEmpty(), httpdnsQueryRequestBean.mnc_);
                    this.cid_ = visitor.a(!this.cid_.isEmpty(), this.cid_, !httpdnsQueryRequestBean.cid_.isEmpty(), httpdnsQueryRequestBean.cid_);
                    this.dhid_ = visitor.a(!this.dhid_.isEmpty(), this.dhid_, !httpdnsQueryRequestBean.dhid_.isEmpty(), httpdnsQueryRequestBean.dhid_);
                    this.imei_ = visitor.a(!this.imei_.isEmpty(), this.imei_, !httpdnsQueryRequestBean.imei_.isEmpty(), httpdnsQueryRequestBean.imei_);
                    this.mac_ = visitor.a(!this.mac_.isEmpty(), this.mac_, !httpdnsQueryRequestBean.mac_.isEmpty(), httpdnsQueryRequestBean.mac_);
                    this.chanId_ = visitor.a(!this.chanId_.isEmpty(), this.chanId_, !httpdnsQueryRequestBean.chanId_.isEmpty(), httpdnsQueryRequestBean.chanId_);
                    this.verCode_ = visitor.a(!this.verCode_.isEmpty(), this.verCode_, !httpdnsQueryRequestBean.verCode_.isEmpty(), httpdnsQueryRequestBean.verCode_);
                    this.lang_ = visitor.a(!this.lang_.isEmpty(), this.lang_, !httpdnsQueryRequestBean.lang_.isEmpty(), httpdnsQueryRequestBean.lang_);
                    this.uhid_ = visitor.a(!this.uhid_.isEmpty(), this.uhid_, !httpdnsQueryRequestBean.uhid_.isEmpty(), httpdnsQueryRequestBean.uhid_);
                    this.capBssid_ = visitor.a(!this.capBssid_.isEmpty(), this.capBssid_, !httpdnsQueryRequestBean.capBssid_.isEmpty(), httpdnsQueryRequestBean.capBssid_);
                    this.capSsid_ = visitor.a(!this.capSsid_.isEmpty(), this.capSsid_, !httpdnsQueryRequestBean.capSsid_.isEmpty(), httpdnsQueryRequestBean.capSsid_);
                    this.netModel_ = visitor.a(!this.netModel_.isEmpty(), this.netModel_, !httpdnsQueryRequestBean.netModel_.isEmpty(), httpdnsQueryRequestBean.netModel_);
                    o.i mergeVisitor = o.i.a;
                    return this;
                // Reads tags until a tag of 0 appears or an unknown field cannot be skipped. If a
                // field appears more than once, the later value replaces the earlier one.
                case MERGE_FROM_STREAM:
                    g input = (g) argument;
                    boolean done = false;
                    while (!done) {
                        try {
                            // Each tag packs the field number and the wire type as number * 8 +
                            // type. All fields here are strings, so they use length-delimited type
                            // 2.
                            int tag = input.a();
                            switch (tag) {
                                // Field numbers start at 1, so 0 is never a valid tag and ends the
                                // loop.
                                case 0:
                                    done = true;
                                    break;
                                // Field 1 as length-delimited: 1 * 8 + 2 = 10. Each following case
                                // adds 8 for the next field number.
                                case 10:
                                    this.appid_ = input.k();
                                    break;
                                case 18:
                                    this.lati_ = input.k();
                                    break;
                                case 26:
                                    this.longi_ = input.k();
                                    break;
                                case 34:
                                    this.mapSP_ = input.k();
                                    break;
                                case 42:
                                    this.lac_ = input.k();
                                    break;
                                case 50:
                                    this.mcc_ = input.k();
                                    break;
                                case 58:
                                    this.mnc_ = input.k();
                                    break;
                                case 66:
                                    this.cid_ = input.k();
                                    break;
                                case 74:
                                    this.dhid_ = input.k();
                                    break;
                                case 82:
                                    this.imei_ = input.k();
                                    break;
                                case 90:
                                    this.mac_ = input.k();
                                    break;
                                case 98:
                                    this.chanId_ = input.k();
                                    break;
                                case 106:
                                    this.verCode_ = input.k();
                                    break;
                                case 114:
                                    this.lang_ = input.k();
                                    break;
                                case 122:
                                    this.uhid_ = input.k();
                                    break;
                                // Field 16: 16 * 8 + 2 = 130, the first tag here that needs two
                                // bytes.
                                case 130:
                                    this.capBssid_ = input.k();
                                    break;
                                case 138:
                                    this.capSsid_ = input.k();
                                    break;
                                // Field 18, the last one: 18 * 8 + 2 = 146.
                                case 146:
                                    this.netModel_ = input.k();
                                    break;
                                default:
                                    // Unknown fields are skipped; stop when the stream cannot skip them
                                    if (input.b(tag)) {
                                        break;
                                    } else {
                                        done = true;
                                        break;
                                    }
                            }
                        } catch (r e) {
                            // Parse failures leave this method as unchecked exceptions, so callers
                            // of dynamicMethod need no throws clause. Each is tied to this partly
                            // filled message.
                            throw new RuntimeException(e.a(this));
                        } catch (IOException ioException) {
                            // An I/O failure is first turned into the same exception type as a
                            // parse failure, so both reach the caller in the same shape.
                            throw new RuntimeException(new r(ioException.getMessage()).a(this));
                        } catch (Throwable throwable) {
                            throw throwable;
                        }
                    }
                    // Falls through to the final return of DEFAULT_INSTANCE; the fields were
                    // filled in place.
                    break;
                // Handled by the shared return of DEFAULT_INSTANCE at the end of the method.
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // Double-checked locking: the unsynchronized read keeps later calls lock-free,
                    // and the second check inside the lock stops two threads from both creating a
                    // parser.
                    if (PARSER == null) {
                        synchronized (HttpdnsQueryRequestBean.class) {
                            if (PARSER == null) {
                                PARSER = new o.b_2<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                // Any request not handled above fails loudly rather than returning a misleading
                // value.
                default:
                    throw new UnsupportedOperationException();
            }
            // Reached only from MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE.
            return DEFAULT_INSTANCE;
        }

        public static HttpdnsQueryRequestBean getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Goes through the default instance, so it returns the parser created in GET_PARSER.
         */
        public static ab<HttpdnsQueryRequestBean> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            // Runs once when the class loads, after DEFAULT_INSTANCE has been built, so the shared
            // prototype cannot be changed through its setters.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Mutable front for building a message. Reads go straight to the wrapped instance. Writes
         * go through the message's private setters, so they keep the same null and UTF-8 rules.
         */
        public static final class Builder extends o.a_2<HttpdnsQueryRequestBean, Builder>
                implements HttpdnsQueryRequestBeanOrBuilder {
            /**
             * Private; builders come only from newBuilder or the NEW_BUILDER case, and both start
             * from DEFAULT_INSTANCE.
             */
            private Builder() {
                super(HttpdnsQueryRequestBean.DEFAULT_INSTANCE);
            }

            /**
             * Getters read the wrapped instance directly and do not call copyOnWrite, because they
             * change nothing.
             */
            public final String getAppid() {
                return ((HttpdnsQueryRequestBean) this.instance).getAppid();
            }

            public final f getAppidBytes() {
                return ((HttpdnsQueryRequestBean) this.instance).getAppidBytes();
            }

            /**
             * Every mutator calls copyOnWrite before changing the wrapped instance, and returns
             * this so calls can be chained. A null value still throws NullPointerException, after
             * copyOnWrite has run.
             */
            public final Builder setAppid(String value) {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).setAppid(value);
                return this;
            }

            public final Builder clearAppid() {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).clearAppid();
                return this;
            }

            public final Builder setAppidBytes(f bytes) {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).setAppidBytes(bytes);
                return this;
            }

            public final String getLati() {
                return ((HttpdnsQueryRequestBean) this.instance).getLati();
            }

            public final f getLatiBytes() {
                return ((HttpdnsQueryRequestBean) this.instance).getLatiBytes();
            }

            public final Builder setLati(String value) {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).setLati(value);
                return this;
            }

            public final Builder clearLati() {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).clearLati();
                return this;
            }

            public final Builder setLatiBytes(f bytes) {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).setLatiBytes(bytes);
                return this;
            }

            public final String getLongi() {
                return ((HttpdnsQueryRequestBean) this.instance).getLongi();
            }

            public final f getLongiBytes() {
                return ((HttpdnsQueryRequestBean) this.instance).getLongiBytes();
            }

            public final Builder setLongi(String value) {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).setLongi(value);
                return this;
            }

            public final Builder clearLongi() {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).clearLongi();
                return this;
            }

            public final Builder setLongiBytes(f bytes) {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).setLongiBytes(bytes);
                return this;
            }

            public final String getMapSP() {
                return ((HttpdnsQueryRequestBean) this.instance).getMapSP();
            }

            public final f getMapSPBytes() {
                return ((HttpdnsQueryRequestBean) this.instance).getMapSPBytes();
            }

            public final Builder setMapSP(String value) {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).setMapSP(value);
                return this;
            }

            public final Builder clearMapSP() {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).clearMapSP();
                return this;
            }

            public final Builder setMapSPBytes(f bytes) {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).setMapSPBytes(bytes);
                return this;
            }

            public final String getLac() {
                return ((HttpdnsQueryRequestBean) this.instance).getLac();
            }

            public final f getLacBytes() {
                return ((HttpdnsQueryRequestBean) this.instance).getLacBytes();
            }

            public final Builder setLac(String value) {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).setLac(value);
                return this;
            }

            public final Builder clearLac() {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).clearLac();
                return this;
            }

            public final Builder setLacBytes(f bytes) {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).setLacBytes(bytes);
                return this;
            }

            public final String getMcc() {
                return ((HttpdnsQueryRequestBean) this.instance).getMcc();
            }

            public final f getMccBytes() {
                return ((HttpdnsQueryRequestBean) this.instance).getMccBytes();
            }

            public final Builder setMcc(String value) {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).setMcc(value);
                return this;
            }

            public final Builder clearMcc() {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).clearMcc();
                return this;
            }

            public final Builder setMccBytes(f bytes) {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).setMccBytes(bytes);
                return this;
            }

            public final String getMnc() {
                return ((HttpdnsQueryRequestBean) this.instance).getMnc();
            }

            public final f getMncBytes() {
                return ((HttpdnsQueryRequestBean) this.instance).getMncBytes();
            }

            public final Builder setMnc(String value) {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).setMnc(value);
                return this;
            }

            public final Builder clearMnc() {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).clearMnc();
                return this;
            }

            public final Builder setMncBytes(f bytes) {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).setMncBytes(bytes);
                return this;
            }

            public final String getCid() {
                return ((HttpdnsQueryRequestBean) this.instance).getCid();
            }

            public final f getCidBytes() {
                return ((HttpdnsQueryRequestBean) this.instance).getCidBytes();
            }

            public final Builder setCid(String value) {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).setCid(value);
                return this;
            }

            public final Builder clearCid() {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).clearCid();
                return this;
            }

            public final Builder setCidBytes(f bytes) {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).setCidBytes(bytes);
                return this;
            }

            public final String getDhid() {
                return ((HttpdnsQueryRequestBean) this.instance).getDhid();
            }

            public final f getDhidBytes() {
                return ((HttpdnsQueryRequestBean) this.instance).getDhidBytes();
            }

            public final Builder setDhid(String value) {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).setDhid(value);
                return this;
            }

            public final Builder clearDhid() {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).clearDhid();
                return this;
            }

            public final Builder setDhidBytes(f bytes) {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).setDhidBytes(bytes);
                return this;
            }

            public final String getImei() {
                return ((HttpdnsQueryRequestBean) this.instance).getImei();
            }

            public final f getImeiBytes() {
                return ((HttpdnsQueryRequestBean) this.instance).getImeiBytes();
            }

            public final Builder setImei(String value) {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).setImei(value);
                return this;
            }

            public final Builder clearImei() {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).clearImei();
                return this;
            }

            public final Builder setImeiBytes(f bytes) {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).setImeiBytes(bytes);
                return this;
            }

            public final String getMac() {
                return ((HttpdnsQueryRequestBean) this.instance).getMac();
            }

            public final f getMacBytes() {
                return ((HttpdnsQueryRequestBean) this.instance).getMacBytes();
            }

            public final Builder setMac(String value) {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).setMac(value);
                return this;
            }

            public final Builder clearMac() {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).clearMac();
                return this;
            }

            public final Builder setMacBytes(f bytes) {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).setMacBytes(bytes);
                return this;
            }

            public final String getChanId() {
                return ((HttpdnsQueryRequestBean) this.instance).getChanId();
            }

            public final f getChanIdBytes() {
                return ((HttpdnsQueryRequestBean) this.instance).getChanIdBytes();
            }

            public final Builder setChanId(String value) {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).setChanId(value);
                return this;
            }

            public final Builder clearChanId() {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).clearChanId();
                return this;
            }

            public final Builder setChanIdBytes(f bytes) {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).setChanIdBytes(bytes);
                return this;
            }

            public final String getVerCode() {
                return ((HttpdnsQueryRequestBean) this.instance).getVerCode();
            }

            public final f getVerCodeBytes() {
                return ((HttpdnsQueryRequestBean) this.instance).getVerCodeBytes();
            }

            public final Builder setVerCode(String value) {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).setVerCode(value);
                return this;
            }

            public final Builder clearVerCode() {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).clearVerCode();
                return this;
            }

            public final Builder setVerCodeBytes(f bytes) {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).setVerCodeBytes(bytes);
                return this;
            }

            public final String getLang() {
                return ((HttpdnsQueryRequestBean) this.instance).getLang();
            }

            public final f getLangBytes() {
                return ((HttpdnsQueryRequestBean) this.instance).getLangBytes();
            }

            public final Builder setLang(String value) {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).setLang(value);
                return this;
            }

            public final Builder clearLang() {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).clearLang();
                return this;
            }

            public final Builder setLangBytes(f bytes) {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).setLangBytes(bytes);
                return this;
            }

            public final String getUhid() {
                return ((HttpdnsQueryRequestBean) this.instance).getUhid();
            }

            public final f getUhidBytes() {
                return ((HttpdnsQueryRequestBean) this.instance).getUhidBytes();
            }

            public final Builder setUhid(String value) {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).setUhid(value);
                return this;
            }

            public final Builder clearUhid() {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).clearUhid();
                return this;
            }

            public final Builder setUhidBytes(f bytes) {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).setUhidBytes(bytes);
                return this;
            }

            public final String getCapBssid() {
                return ((HttpdnsQueryRequestBean) this.instance).getCapBssid();
            }

            public final f getCapBssidBytes() {
                return ((HttpdnsQueryRequestBean) this.instance).getCapBssidBytes();
            }

            public final Builder setCapBssid(String value) {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).setCapBssid(value);
                return this;
            }

            public final Builder clearCapBssid() {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).clearCapBssid();
                return this;
            }

            public final Builder setCapBssidBytes(f bytes) {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).setCapBssidBytes(bytes);
                return this;
            }

            public final String getCapSsid() {
                return ((HttpdnsQueryRequestBean) this.instance).getCapSsid();
            }

            public final f getCapSsidBytes() {
                return ((HttpdnsQueryRequestBean) this.instance).getCapSsidBytes();
            }

            public final Builder setCapSsid(String value) {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).setCapSsid(value);
                return this;
            }

            public final Builder clearCapSsid() {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).clearCapSsid();
                return this;
            }

            public final Builder setCapSsidBytes(f bytes) {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).setCapSsidBytes(bytes);
                return this;
            }

            public final String getNetModel() {
                return ((HttpdnsQueryRequestBean) this.instance).getNetModel();
            }

            public final f getNetModelBytes() {
                return ((HttpdnsQueryRequestBean) this.instance).getNetModelBytes();
            }

            public final Builder setNetModel(String value) {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).setNetModel(value);
                return this;
            }

            public final Builder clearNetModel() {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).clearNetModel();
                return this;
            }

            public final Builder setNetModelBytes(f bytes) {
                copyOnWrite();
                ((HttpdnsQueryRequestBean) this.instance).setNetModelBytes(bytes);
                return this;
            }
        }
    }

    /**
     * Read-only view shared by the message and its Builder, so code that only reads fields can
     * accept either one. Each field has a String getter and a bytes getter.
     */
    public interface HttpdnsQueryRequestBeanOrBuilder extends z {
        String getAppid();

        f getAppidBytes();

        String getCapBssid();

        f getCapBssidBytes();

        String getCapSsid();

        f getCapSsidBytes();

        String getChanId();

        f getChanIdBytes();

        String getCid();

        f getCidBytes();

        String getDhid();

        f getDhidBytes();

        String getImei();

        f getImeiBytes();

        String getLac();

        f getLacBytes();

        String getLang();

        f getLangBytes();

        String getLati();

        f getLatiBytes();

        String getLongi();

        f getLongiBytes();

        String getMac();

        f getMacBytes();

        String getMapSP();

        f getMapSPBytes();

        String getMcc();

        f getMccBytes();

        String getMnc();

        f getMncBytes();

        String getNetModel();

        f getNetModelBytes();

        String getUhid();

        f getUhidBytes();

        String getVerCode();

        f getVerCodeBytes();
    }
}
