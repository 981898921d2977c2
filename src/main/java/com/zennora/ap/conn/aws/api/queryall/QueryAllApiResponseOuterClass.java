package com.zennora.ap.conn.aws.api.queryall;

import com.google.b.ab;
import com.google.b.ak;
import com.google.b.l;
import com.google.b.o;
import com.google.b.r;
import com.google.b.w;
import com.google.b.x;
import com.google.b.z;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

/**
 * Container for the QueryAllApiResponse message types. It has no instances of its own.
 */
public final class QueryAllApiResponseOuterClass {
    private QueryAllApiResponseOuterClass() {
    }

    /**
     * No extensions are declared in this file, so there is nothing to register.
     */
    public static void registerAllExtensions(l registry) {
    }

    /**
     * Response message with three string-keyed maps (apMap 1, apLevelMap 2, spMap 5) and three
     * strings (qid 3, sysTime 4, k 99). Instances are changed only through Builder; every setter
     * here is private.
     */
    public final static class QueryAllApiResponse extends o<QueryAllApiResponse, QueryAllApiResponse.Builder> implements QueryAllApiResponseOrBuilder {
        public static final int APMAP_FIELD_NUMBER = 1;
        public static final int APLEVELMAP_FIELD_NUMBER = 2;
        public static final int QID_FIELD_NUMBER = 3;
        public static final int SYSTIME_FIELD_NUMBER = 4;
        public static final int SPMAP_FIELD_NUMBER = 5;
        public static final int K_FIELD_NUMBER = 99;
        private static final QueryAllApiResponse DEFAULT_INSTANCE = new QueryAllApiResponse();
        /**
         * volatile is required by the double-checked locking in GET_PARSER.
         */
        private static volatile ab<QueryAllApiResponse> PARSER;
        /**
         * Read or written only in VISIT in this class.
         */
        private int bitField0_;
        private x<String, PbApDetailInfo> apMap_ = x.a();
        private x<String, PbApDetailInfo> spMap_ = x.a();
        private x<String, PbApLevelInfo> apLevelMap_ = x.a();
        private String qid_ = "";
        private String sysTime_ = "";
        private String k_ = "";

        static {
            // DEFAULT_INSTANCE is assigned by its field initializer before this block runs,
            // because static initializers run in text order.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Instances come from DEFAULT_INSTANCE, from parsing, or from the Builder.
         */
        private QueryAllApiResponse() {
        }

        private x<String, PbApDetailInfo> internalGetApMap() {
            return apMap_;
        }

        /**
         * apMap_ is reassigned when it fails the d() check, so a reference taken earlier from
         * internalGetApMap may no longer be the stored map. Only the Builder reaches this path,
         * through getMutableApMapMap.
         */
        private x<String, PbApDetailInfo> internalGetMutableApMap() {
            if (!apMap_.d()) {
                apMap_ = apMap_.b();
            }
            return apMap_;
        }

        public int getApMapCount() {
            return internalGetApMap().size();
        }

        /**
         * A null key throws NullPointerException instead of answering false.
         */
        public boolean containsApMap(String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            return internalGetApMap().containsKey(key);
        }

        /**
         * Deprecated alias that returns the same view as getApMapMap.
         */
        @Deprecated
        public Map<String, PbApDetailInfo> getApMap() {
            return getApMapMap();
        }

        /**
         * Read-only view of the map held at the time of the call. put or remove through it throws
         * UnsupportedOperationException, so changes go through the Builder.
         */
        public Map<String, PbApDetailInfo> getApMapMap() {
            return Collections.unmodifiableMap(internalGetApMap());
        }

        /**
         * defaultValue, which may itself be null, is returned only when the key is absent. A null
         * key throws NullPointerException.
         */
        public PbApDetailInfo getApMapOrDefault(String key, PbApDetailInfo defaultValue) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, PbApDetailInfo> map = internalGetApMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        /**
         * A missing key throws IllegalArgumentException; a null key throws NullPointerException.
         */
        public PbApDetailInfo getApMapOrThrow(String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, PbApDetailInfo> map = internalGetApMap();
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }

        /**
         * Private, yet called from the nested Builder, which Java permits inside one top-level
         * class.
         */
        private Map<String, PbApDetailInfo> getMutableApMapMap() {
            return internalGetMutableApMap();
        }

        private x<String, PbApDetailInfo> internalGetSpMap() {
            return spMap_;
        }

        /**
         * Same reassignment rule as internalGetMutableApMap: a spMap reference taken earlier may
         * no longer be the stored one.
         */
        private x<String, PbApDetailInfo> internalGetMutableSpMap() {
            if (!spMap_.d()) {
                spMap_ = spMap_.b();
            }
            return spMap_;
        }

        public int getSpMapCount() {
            return internalGetSpMap().size();
        }

        /**
         * A null key throws NullPointerException instead of answering false.
         */
        public boolean containsSpMap(String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            return internalGetSpMap().containsKey(key);
        }

        @Deprecated
        public Map<String, PbApDetailInfo> getSpMap() {
            return getSpMapMap();
        }

        /**
         * Read-only view; changes go through the Builder.
         */
        public Map<String, PbApDetailInfo> getSpMapMap() {
            return Collections.unmodifiableMap(internalGetSpMap());
        }

        /**
         * defaultValue is returned only when the key is absent.
         */
        public PbApDetailInfo getSpMapOrDefault(String key, PbApDetailInfo defaultValue) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, PbApDetailInfo> map = internalGetSpMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        /**
         * A missing key throws IllegalArgumentException; a null key throws NullPointerException.
         */
        public PbApDetailInfo getSpMapOrThrow(String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, PbApDetailInfo> map = internalGetSpMap();
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }

        /**
         * Private, but the Builder calls it for every spMap change.
         */
        private Map<String, PbApDetailInfo> getMutableSpMapMap() {
            return internalGetMutableSpMap();
        }

        private x<String, PbApLevelInfo> internalGetApLevelMap() {
            return apLevelMap_;
        }

        /**
         * Same reassignment rule as internalGetMutableApMap: an apLevelMap reference taken earlier
         * may no longer be the stored one.
         */
        private x<String, PbApLevelInfo> internalGetMutableApLevelMap() {
            if (!apLevelMap_.d()) {
                apLevelMap_ = apLevelMap_.b();
            }
            return apLevelMap_;
        }

        public int getApLevelMapCount() {
            return internalGetApLevelMap().size();
        }

        /**
         * A null key throws NullPointerException instead of answering false.
         */
        public boolean containsApLevelMap(String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            return internalGetApLevelMap().containsKey(key);
        }

        @Deprecated
        public Map<String, PbApLevelInfo> getApLevelMap() {
            return getApLevelMapMap();
        }

        /**
         * Read-only view; changes go through the Builder.
         */
        public Map<String, PbApLevelInfo> getApLevelMapMap() {
            return Collections.unmodifiableMap(internalGetApLevelMap());
        }

        /**
         * defaultValue is returned only when the key is absent.
         */
        public PbApLevelInfo getApLevelMapOrDefault(String key, PbApLevelInfo defaultValue) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, PbApLevelInfo> map = internalGetApLevelMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        /**
         * A missing key throws IllegalArgumentException; a null key throws NullPointerException.
         */
        public PbApLevelInfo getApLevelMapOrThrow(String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, PbApLevelInfo> map = internalGetApLevelMap();
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }

        /**
         * Private, but the Builder calls it for every apLevelMap change.
         */
        private Map<String, PbApLevelInfo> getMutableApLevelMapMap() {
            return internalGetMutableApLevelMap();
        }

        public String getQid() {
            return qid_;
        }

        /**
         * Derived from qid_ on every call. Nothing is cached, so repeated calls repeat the
         * conversion.
         */
        public com.google.b.f getQidBytes() {
            return com.google.b.f.a(qid_);
        }

        /**
         * Null is rejected. To return to the default, use clearQid instead.
         */
        private void setQid(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            qid_ = value;
        }

        /**
         * Takes the default instance's value, so a cleared qid is not written by writeTo, just
         * like one never set.
         */
        private void clearQid() {

            qid_ = getDefaultInstance().getQid();
        }

        /**
         * The UTF-8 check runs before the assignment, so qid_ changes only if the check returns
         * normally.
         */
        private void setQidBytes(com.google.b.f value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            qid_ = value.e();
        }

        public String getSysTime() {
            return sysTime_;
        }

        public com.google.b.f getSysTimeBytes() {
            return com.google.b.f.a(sysTime_);
        }

        private void setSysTime(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sysTime_ = value;
        }

        private void clearSysTime() {

            sysTime_ = getDefaultInstance().getSysTime();
        }

        /**
         * The UTF-8 check runs before the assignment, so sysTime_ changes only if the check
         * returns normally.
         */
        private void setSysTimeBytes(com.google.b.f value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            sysTime_ = value.e();
        }

        public String getK() {
            return k_;
        }

        public com.google.b.f getKBytes() {
            return com.google.b.f.a(k_);
        }

        private void setK(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            k_ = value;
        }

        private void clearK() {

            k_ = getDefaultInstance().getK();
        }

        /**
         * The UTF-8 check runs before the assignment, so k_ changes only if the check returns
         * normally.
         */
        private void setKBytes(com.google.b.f value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            k_ = value.e();
        }

        /**
         * Fields go out in ascending field number: apMap 1, apLevelMap 2, qid 3, sysTime 4, spMap
         * 5, k 99. Empty strings are skipped, so an empty value and an unset one read back the
         * same. getSerializedSize must count exactly these fields under the same conditions.
         */
        public void writeTo(com.google.b.h output) throws IOException {
            // One record per map entry, each under field 1, in the map's entrySet order. An empty
            // map writes nothing.
            for (Map.Entry<String, PbApDetailInfo> entry : internalGetApMap().entrySet()) {
                ApMapDefaultEntryHolder.defaultEntry.a(output, 1, entry.getKey(), entry.getValue());
            }
            for (Map.Entry<String, PbApLevelInfo> entry : internalGetApLevelMap().entrySet()) {
                ApLevelMapDefaultEntryHolder.defaultEntry.a(output, 2, entry.getKey(), entry.getValue());
            }
            if (!qid_.isEmpty()) {
                output.a(3, getQid());
            }
            if (!sysTime_.isEmpty()) {
                output.a(4, getSysTime());
            }
            // spMap is written after sysTime because its field number is 5, even though it is
            // declared before apLevelMap.
            for (Map.Entry<String, PbApDetailInfo> entry : internalGetSpMap().entrySet()) {
                SpMapDefaultEntryHolder.defaultEntry.a(output, 5, entry.getKey(), entry.getValue());
            }
            if (!k_.isEmpty()) {
                output.a(99, getK());
            }
        }

        /**
         * The size is computed once and then cached in memoizedSerializedSize. Nothing in this
         * class resets the cache after a private setter runs.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            // -1 means no cached size yet. Any other value is returned as is, including 0 for a
            // message with every field empty.
            if (size != -1) return size;

            size = 0;
            // Counted per entry, to match the one-record-per-entry loops in writeTo.
            for (Map.Entry<String, PbApDetailInfo> entry : internalGetApMap().entrySet()) {
                size += ApMapDefaultEntryHolder.defaultEntry.a(1, entry.getKey(), entry.getValue());
            }
            for (Map.Entry<String, PbApLevelInfo> entry : internalGetApLevelMap().entrySet()) {
                size += ApLevelMapDefaultEntryHolder.defaultEntry.a(2, entry.getKey(), entry.getValue());
            }
            if (!qid_.isEmpty()) {
                size += com.google.b.h.b(3, getQid());
            }
            if (!sysTime_.isEmpty()) {
                size += com.google.b.h.b(4, getSysTime());
            }
            for (Map.Entry<String, PbApDetailInfo> entry : internalGetSpMap().entrySet()) {
                size += SpMapDefaultEntryHolder.defaultEntry.a(5, entry.getKey(), entry.getValue());
            }
            if (!k_.isEmpty()) {
                // Counted only when k_ is non-empty, the same test writeTo uses.
                size += com.google.b.h.b(99, getK());
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * All parseFrom overloads hand DEFAULT_INSTANCE to o.parseFrom as the type to produce. The
         * byte-based ones are declared to throw r on bad input.
         */
        public static QueryAllApiResponse parseFrom(com.google.b.f data) throws r {
            return o.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static QueryAllApiResponse parseFrom(com.google.b.f data, l extensionRegistry) throws r {
            return o.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static QueryAllApiResponse parseFrom(byte[] data) throws r {
            return o.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static QueryAllApiResponse parseFrom(byte[] data, l extensionRegistry) throws r {
            return o.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static QueryAllApiResponse parseFrom(InputStream input) throws IOException {
            return o.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static QueryAllApiResponse parseFrom(InputStream input, l extensionRegistry) throws IOException {
            return o.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Unlike parseFrom, this reads a length-prefixed message from the stream instead of taking
         * the whole stream as one message.
         */
        public static QueryAllApiResponse parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static QueryAllApiResponse parseDelimitedFrom(InputStream input, l extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static QueryAllApiResponse parseFrom(com.google.b.g input) throws IOException {
            return o.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static QueryAllApiResponse parseFrom(com.google.b.g input, l extensionRegistry) throws IOException {
            return o.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * The builder starts from DEFAULT_INSTANCE's toBuilder().
         */
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Starts from the default and then merges prototype in through mergeFrom.
         */
        public static Builder newBuilder(QueryAllApiResponse prototype) {
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Each o.j value selects one operation. Any value without a case here ends in
         * UnsupportedOperationException.
         */
        protected final Object dynamicMethod(o.j method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new QueryAllApiResponse();
                }
                case IS_INITIALIZED: {
                    // No field is required, so this answers with DEFAULT_INSTANCE whatever the
                    // fields hold.
                    return DEFAULT_INSTANCE;
                }
                // All three maps get the c() call. A map field added later must be added to this
                // case as well, or it is left out of this step.
                case MAKE_IMMUTABLE: {
                    apMap_.c();
                    spMap_.c();
                    apLevelMap_.c();
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    o.k visitor = (o.k) arg0;
                    QueryAllApiResponse other = (QueryAllApiResponse) arg1;
                    apMap_ = visitor.a(apMap_, other.internalGetApMap());
                    spMap_ = visitor.a(spMap_, other.internalGetSpMap());
                    apLevelMap_ = visitor.a(apLevelMap_, other.internalGetApLevelMap());
                    // Strings pass !isEmpty() as the presence flag for both sides, so an empty
                    // string counts as not set.
                    qid_ = visitor.a(!qid_.isEmpty(), qid_, !other.qid_.isEmpty(), other.qid_);
                    sysTime_ = visitor.a(!sysTime_.isEmpty(), sysTime_, !other.sysTime_.isEmpty(), other.sysTime_);
                    k_ = visitor.a(!k_.isEmpty(), k_, !other.k_.isEmpty(), other.k_);
                    // bitField0_ is combined only when the visitor is o.i.a. For any other visitor
                    // it keeps this message's value.
                    if (visitor == o.i.a) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    // The registry from arg1 is passed on to every map entry read below.
                    com.google.b.g input = (com.google.b.g) arg0;
                    l extensionRegistry = (l) arg1;
                    // done is set only by tag 0 or by input.b(tag) returning false. Every other
                    // path loops again.
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.a();
                            switch (tag) {
                                // No field has number 0, so tag 0 ends the loop instead of being
                                // treated as a field.
                                case 0:
                                    done = true;
                                    break;
                                // Every tag is field number * 8 + wire type, as in the protocol
                                // buffer wire format. 10 = 1 * 8 + 2 is apMap as a
                                // length-delimited record. Each occurrence carries one map entry
                                // and is passed on to be read into apMap_.
                                case 10: {
                                    // The field is reassigned before entries are read into it, so
                                    // the entries go into the map object this message keeps.
                                    if (!apMap_.d()) {
                                        apMap_ = apMap_.b();
                                    }
                                    ApMapDefaultEntryHolder.defaultEntry.a(apMap_, input, extensionRegistry);
                                    break;
                                }
                                // 18 = 2 * 8 + 2 is apLevelMap. On the wire it precedes qid and
                                // spMap because tags follow field numbers, not the order of
                                // declaration.
                                case 18: {
                                    if (!apLevelMap_.d()) {
                                        apLevelMap_ = apLevelMap_.b();
                                    }
                                    ApLevelMapDefaultEntryHolder.defaultEntry.a(apLevelMap_, input, extensionRegistry);
                                    break;
                                }
                                // 26 = 3 * 8 + 2 is qid. A repeated occurrence overwrites the
                                // earlier value, so the last one read wins.
                                case 26: {
                                    qid_ = input.k();
                                    break;
                                }
                                // 34 = 4 * 8 + 2 is sysTime. The last occurrence wins.
                                case 34: {
                                    sysTime_ = input.k();
                                    break;
                                }
                                // 42 = 5 * 8 + 2 is spMap. It has its own entry holder even though
                                // its key and value types match apMap's.
                                case 42: {
                                    if (!spMap_.d()) {
                                        spMap_ = spMap_.b();
                                    }
                                    SpMapDefaultEntryHolder.defaultEntry.a(spMap_, input, extensionRegistry);
                                    break;
                                }
                                // Field 99 with wire type 2 gives tag 99 * 8 + 2 = 794. This case,
                                // K_FIELD_NUMBER and the 99 used in writeTo and getSerializedSize
                                // must all change together, or k is lost on the next read.
                                case 794: {
                                    k_ = input.k();
                                    break;
                                }

                                // Any tag not listed above is handed to input.b(tag). Parsing
                                // stops when that returns false and otherwise continues with the
                                // next tag.
                                default: {
                                    if (!input.b(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (r e) {
                            // Parse failures leave dynamicMethod as an unchecked RuntimeException
                            // wrapping e.a(this). This message may already hold the fields read
                            // before the failure.
                            throw new RuntimeException(e.a(this));
                        } catch (IOException e) {
                            // An IOException is first turned into an r that keeps only its message
                            // text. The IOException object itself is not attached here.
                            throw new RuntimeException(new r(e.getMessage()).a(this));
                        }
                    }
                }
                // MERGE_FROM_STREAM has no break or return after its loop, so control falls into
                // this case and the merge call returns DEFAULT_INSTANCE once parsing ends. Putting
                // another case between the two would change what the merge returns.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // PARSER is volatile so that this double-checked locking publishes a fully
                    // built parser. Without volatile, another thread could see the reference
                    // before construction has finished.
                    if (PARSER == null) {
                        synchronized (QueryAllApiResponse.class) {
                            // The second null check stops two threads that both saw null outside
                            // the lock from each creating a parser.
                            if (PARSER == null) {
                                PARSER = new o.b_2<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }

        public static QueryAllApiResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static ab<QueryAllApiResponse> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * The entry description is built the first time this holder class is used, not when
         * QueryAllApiResponse loads. Keys are strings; values are PbApDetailInfo, defaulting to
         * its default instance.
         */
        private static final class SpMapDefaultEntryHolder {
            static final w<String, PbApDetailInfo> defaultEntry = w.a(ak.a_2.STRING, "", ak.a_2.MESSAGE, PbApDetailInfo.getDefaultInstance());
        }

        /**
         * Built on first use of this holder. Keys are strings; values are PbApLevelInfo,
         * defaulting to its default instance.
         */
        private static final class ApLevelMapDefaultEntryHolder {
            static final w<String, PbApLevelInfo> defaultEntry = w.a(ak.a_2.STRING, "", ak.a_2.MESSAGE, PbApLevelInfo.getDefaultInstance());
        }

        /**
         * Built on first use of this holder. It has the same key and value types as the spMap
         * holder but is kept separate for field 1.
         */
        private static final class ApMapDefaultEntryHolder {
            static final w<String, PbApDetailInfo> defaultEntry = w.a(ak.a_2.STRING, "", ak.a_2.MESSAGE, PbApDetailInfo.getDefaultInstance());
        }

        /**
         * Map reads go to instance without copying. Every change calls copyOnWrite first and then
         * edits the map from the private getMutable…Map method. Any new mutator must keep that
         * order.
         */
        public static final class Builder extends o.a_2<QueryAllApiResponse, Builder> implements QueryAllApiResponseOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            public int getApMapCount() {
                return instance.getApMapMap().size();
            }

            public boolean containsApMap(String key) {
                if (key == null) {
                    throw new NullPointerException();
                }
                return instance.getApMapMap().containsKey(key);
            }

            /**
             * copyOnWrite runs before the clear even when the map is already empty.
             */
            public Builder clearApMap() {
                copyOnWrite();
                instance.getMutableApMapMap().clear();
                return this;
            }


            /**
             * The null key check comes before copyOnWrite. Removing an absent key still goes
             * through the copy step.
             */
            public Builder removeApMap(String key) {
                if (key == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.getMutableApMapMap().remove(key);
                return this;
            }

            @Deprecated
            public Map<String, PbApDetailInfo> getApMap() {
                return getApMapMap();
            }

            public Map<String, PbApDetailInfo> getApMapMap() {
                return Collections.unmodifiableMap(instance.getApMapMap());
            }

            public PbApDetailInfo getApMapOrDefault(String key, PbApDetailInfo defaultValue) {
                if (key == null) {
                    throw new NullPointerException();
                }
                Map<String, PbApDetailInfo> map = instance.getApMapMap();
                return map.containsKey(key) ? map.get(key) : defaultValue;
            }

            public PbApDetailInfo getApMapOrThrow(String key) {
                if (key == null) {
                    throw new NullPointerException();
                }
                Map<String, PbApDetailInfo> map = instance.getApMapMap();
                if (!map.containsKey(key)) {
                    throw new IllegalArgumentException();
                }
                return map.get(key);
            }

            /**
             * Key and value are both checked before copyOnWrite, so a rejected call never reaches
             * the copy step.
             */
            public Builder putApMap(String key, PbApDetailInfo value) {
                if (key == null) {
                    throw new NullPointerException();
                }
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.getMutableApMapMap().put(key, value);
                return this;
            }

            /**
             * copyOnWrite runs even when values is empty.
             */
            public Builder putAllApMap(Map<String, PbApDetailInfo> values) {
                copyOnWrite();
                instance.getMutableApMapMap().putAll(values);
                return this;
            }


            public int getSpMapCount() {
                return instance.getSpMapMap().size();
            }

            public boolean containsSpMap(String key) {
                if (key == null) {
                    throw new NullPointerException();
                }
                return instance.getSpMapMap().containsKey(key);
            }

            public Builder clearSpMap() {
                copyOnWrite();
                instance.getMutableSpMapMap().clear();
                return this;
            }


            /**
             * The null key check comes before copyOnWrite. Removing an absent key still goes
             * through the copy step.
             */
            public Builder removeSpMap(String key) {
                if (key == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.getMutableSpMapMap().remove(key);
                return this;
            }

            @Deprecated
            public Map<String, PbApDetailInfo> getSpMap() {
                return getSpMapMap();
            }

            public Map<String, PbApDetailInfo> getSpMapMap() {
                return Collections.unmodifiableMap(instance.getSpMapMap());
            }

            public PbApDetailInfo getSpMapOrDefault(String key, PbApDetailInfo defaultValue) {
                if (key == null) {
                    throw new NullPointerException();
                }
                Map<String, PbApDetailInfo> map = instance.getSpMapMap();
                return map.containsKey(key) ? map.get(key) : defaultValue;
            }

            public PbApDetailInfo getSpMapOrThrow(String key) {
                if (key == null) {
                    throw new NullPointerException();
                }
                Map<String, PbApDetailInfo> map = instance.getSpMapMap();
                if (!map.containsKey(key)) {
                    throw new IllegalArgumentException();
                }
                return map.get(key);
            }

            /**
             * Key and value are both checked before copyOnWrite, so a rejected call never reaches
             * the copy step.
             */
            public Builder putSpMap(String key, PbApDetailInfo value) {
                if (key == null) {
                    throw new NullPointerException();
                }
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.getMutableSpMapMap().put(key, value);
                return this;
            }

            public Builder putAllSpMap(Map<String, PbApDetailInfo> values) {
                copyOnWrite();
                instance.getMutableSpMapMap().putAll(values);
                return this;
            }


            public int getApLevelMapCount() {
                return instance.getApLevelMapMap().size();
            }

            public boolean containsApLevelMap(String key) {
                if (key == null) {
                    throw new NullPointerException();
                }
                return instance.getApLevelMapMap().containsKey(key);
            }

            public Builder clearApLevelMap() {
                copyOnWrite();
                instance.getMutableApLevelMapMap().clear();
                return this;
            }


            /**
             * The null key check comes before copyOnWrite. Removing an absent key still goes
             * through the copy step.
             */
            public Builder removeApLevelMap(String key) {
                if (key == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.getMutableApLevelMapMap().remove(key);
                return this;
            }

            @Deprecated
            public Map<String, PbApLevelInfo> getApLevelMap() {
                return getApLevelMapMap();
            }

            public Map<String, PbApLevelInfo> getApLevelMapMap() {
                return Collections.unmodifiableMap(instance.getApLevelMapMap());
            }

            public PbApLevelInfo getApLevelMapOrDefault(String key, PbApLevelInfo defaultValue) {
                if (key == null) {
                    throw new NullPointerException();
                }
                Map<String, PbApLevelInfo> map = instance.getApLevelMapMap();
                return map.containsKey(key) ? map.get(key) : defaultValue;
            }

            public PbApLevelInfo getApLevelMapOrThrow(String key) {
                if (key == null) {
                    throw new NullPointerException();
                }
                Map<String, PbApLevelInfo> map = instance.getApLevelMapMap();
                if (!map.containsKey(key)) {
                    throw new IllegalArgumentException();
                }
                return map.get(key);
            }

            /**
             * Key and value are both checked before copyOnWrite, so a rejected call never reaches
             * the copy step.
             */
            public Builder putApLevelMap(String key, PbApLevelInfo value) {
                if (key == null) {
                    throw new NullPointerException();
                }
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.getMutableApLevelMapMap().put(key, value);
                return this;
            }

            public Builder putAllApLevelMap(Map<String, PbApLevelInfo> values) {
                copyOnWrite();
                instance.getMutableApLevelMapMap().putAll(values);
                return this;
            }


            public String getQid() {
                return instance.getQid();
            }

            public com.google.b.f getQidBytes() {
                return instance.getQidBytes();
            }

            /**
             * copyOnWrite runs before instance.setQid checks for null, so a null value throws only
             * after the copy step.
             */
            public Builder setQid(String value) {
                copyOnWrite();
                instance.setQid(value);
                return this;
            }

            public Builder clearQid() {
                copyOnWrite();
                instance.clearQid();
                return this;
            }


            /**
             * copyOnWrite runs before the null and UTF-8 checks in instance.setQidBytes, so a
             * rejected value throws after the copy step.
             */
            public Builder setQidBytes(com.google.b.f value) {
                copyOnWrite();
                instance.setQidBytes(value);
                return this;
            }


            public String getSysTime() {
                return instance.getSysTime();
            }

            public com.google.b.f getSysTimeBytes() {
                return instance.getSysTimeBytes();
            }

            public Builder setSysTime(String value) {
                copyOnWrite();
                instance.setSysTime(value);
                return this;
            }

            public Builder clearSysTime() {
                copyOnWrite();
                instance.clearSysTime();
                return this;
            }


            public Builder setSysTimeBytes(com.google.b.f value) {
                copyOnWrite();
                instance.setSysTimeBytes(value);
                return this;
            }


            public String getK() {
                return instance.getK();
            }

            public com.google.b.f getKBytes() {
                return instance.getKBytes();
            }

            public Builder setK(String value) {
                copyOnWrite();
                instance.setK(value);
                return this;
            }

            public Builder clearK() {
                copyOnWrite();
                instance.clearK();
                return this;
            }


            public Builder setKBytes(com.google.b.f value) {
                copyOnWrite();
                instance.setKBytes(value);
                return this;
            }
        }

        /**
         * Value type of both apMap and spMap. It holds 26 string fields numbered 1 to 26 and one
         * int, integral, as field 27. Strings default to empty and ints to zero, and neither is
         * written at its default.
         */
        public final static class PbApDetailInfo extends o<PbApDetailInfo, PbApDetailInfo.Builder> implements PbApDetailInfoOrBuilder {
            public static final int SSID_FIELD_NUMBER = 1;
            public static final int APREFID_FIELD_NUMBER = 2;
            public static final int APTAG_FIELD_NUMBER = 3;
            public static final int NEWAPTYPE_FIELD_NUMBER = 4;
            public static final int SCORE_FIELD_NUMBER = 5;
            public static final int AH_ALIAS_FIELD_NUMBER = 6;
            public static final int AH_HP_FIELD_NUMBER = 7;
            public static final int AH_ADRS_FIELD_NUMBER = 8;
            public static final int AH_LG_FIELD_NUMBER = 9;
            public static final int AH_LGM_FIELD_NUMBER = 10;
            public static final int AH_LGS_FIELD_NUMBER = 11;
            public static final int AH_LGSM_FIELD_NUMBER = 12;
            public static final int AH_HAT_FIELD_NUMBER = 13;
            public static final int AH_SAI_FIELD_NUMBER = 14;
            public static final int AH_FC_FIELD_NUMBER = 15;
            public static final int AH_GUIDANCE_FIELD_NUMBER = 16;
            public static final int CCID_FIELD_NUMBER = 17;
            public static final int PL_VERCODE_FIELD_NUMBER = 18;
            public static final int PL_TIMEOUT_FIELD_NUMBER = 19;
            public static final int PL_PURL_FIELD_NUMBER = 20;
            public static final int PL_PTYPE_FIELD_NUMBER = 21;
            public static final int PL_PSIGN_FIELD_NUMBER = 22;
            public static final int PL_PKG_FIELD_NUMBER = 23;
            public static final int PL_APTYPE_FIELD_NUMBER = 24;
            public static final int PL_PCLN_FIELD_NUMBER = 25;
            public static final int AS_FIELD_NUMBER = 26;
            public static final int INTEGRAL_FIELD_NUMBER = 27;
            private static final PbApDetailInfo DEFAULT_INSTANCE = new PbApDetailInfo();
            /**
             * volatile is required by the double-checked locking in GET_PARSER.
             */
            private static volatile ab<PbApDetailInfo> PARSER;
            /**
             * Declared first but written last, as field 27. It is the only non-string field in
             * this message.
             */
            private int integral_;
            private String ssid_ = "";
            private String apRefId_ = "";
            private String apTag_ = "";
            private String newApType_ = "";
            private String score_ = "";
            private String ahAlias_ = "";
            private String ahHp_ = "";
            private String ahAdrs_ = "";
            private String ahLg_ = "";
            private String ahLgm_ = "";
            private String ahLgs_ = "";
            private String ahLgsm_ = "";
            private String ahHat_ = "";
            private String ahSai_ = "";
            private String ahFc_ = "";
            private String ahGuidance_ = "";
            private String ccId_ = "";
            private String plVercode_ = "";
            private String plTimeout_ = "";
            private String plPurl_ = "";
            private String plPtype_ = "";
            private String plPsign_ = "";
            private String plPkg_ = "";
            private String plApType_ = "";
            private String plPcln_ = "";
            private String as_ = "";

            private PbApDetailInfo() {
            }

            public String getSsid() {
                return ssid_;
            }

            public com.google.b.f getSsidBytes() {
                return com.google.b.f.a(ssid_);
            }

            private void setSsid(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ssid_ = value;
            }

            private void clearSsid() {

                ssid_ = getDefaultInstance().getSsid();
            }

            /**
             * The UTF-8 check precedes the assignment. Every other set…Bytes method in this class
             * follows the same order.
             */
            private void setSsidBytes(com.google.b.f value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                ssid_ = value.e();
            }

            public String getApRefId() {
                return apRefId_;
            }

            public com.google.b.f getApRefIdBytes() {
                return com.google.b.f.a(apRefId_);
            }

            private void setApRefId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                apRefId_ = value;
            }

            private void clearApRefId() {

                apRefId_ = getDefaultInstance().getApRefId();
            }

            private void setApRefIdBytes(com.google.b.f value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                apRefId_ = value.e();
            }

            public String getApTag() {
                return apTag_;
            }

            public com.google.b.f getApTagBytes() {
                return com.google.b.f.a(apTag_);
            }

            private void setApTag(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                apTag_ = value;
            }

            private void clearApTag() {

                apTag_ = getDefaultInstance().getApTag();
            }

            private void setApTagBytes(com.google.b.f value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                apTag_ = value.e();
            }

            public String getNewApType() {
                return newApType_;
            }

            public com.google.b.f getNewApTypeBytes() {
                return com.google.b.f.a(newApType_);
            }

            private void setNewApType(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                newApType_ = value;
            }

            private void clearNewApType() {

                newApType_ = getDefaultInstance().getNewApType();
            }

            private void setNewApTypeBytes(com.google.b.f value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                newApType_ = value.e();
            }

            public String getScore() {
                return score_;
            }

            public com.google.b.f getScoreBytes() {
                return com.google.b.f.a(score_);
            }

            private void setScore(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                score_ = value;
            }

            private void clearScore() {

                score_ = getDefaultInstance().getScore();
            }

            private void setScoreBytes(com.google.b.f value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                score_ = value.e();
            }

            public String getAhAlias() {
                return ahAlias_;
            }

            public com.google.b.f getAhAliasBytes() {
                return com.google.b.f.a(ahAlias_);
            }

            private void setAhAlias(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ahAlias_ = value;
            }

            private void clearAhAlias() {

                ahAlias_ = getDefaultInstance().getAhAlias();
            }

            private void setAhAliasBytes(com.google.b.f value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                ahAlias_ = value.e();
            }

            public String getAhHp() {
                return ahHp_;
            }

            public com.google.b.f getAhHpBytes() {
                return com.google.b.f.a(ahHp_);
            }

            private void setAhHp(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ahHp_ = value;
            }

            private void clearAhHp() {

                ahHp_ = getDefaultInstance().getAhHp();
            }

            private void setAhHpBytes(com.google.b.f value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                ahHp_ = value.e();
            }

            public String getAhAdrs() {
                return ahAdrs_;
            }

            public com.google.b.f getAhAdrsBytes() {
                return com.google.b.f.a(ahAdrs_);
            }

            private void setAhAdrs(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ahAdrs_ = value;
            }

            private void clearAhAdrs() {

                ahAdrs_ = getDefaultInstance().getAhAdrs();
            }

            private void setAhAdrsBytes(com.google.b.f value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                ahAdrs_ = value.e();
            }

            public String getAhLg() {
                return ahLg_;
            }

            public com.google.b.f getAhLgBytes() {
                return com.google.b.f.a(ahLg_);
            }

            private void setAhLg(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ahLg_ = value;
            }

            private void clearAhLg() {

                ahLg_ = getDefaultInstance().getAhLg();
            }

            private void setAhLgBytes(com.google.b.f value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                ahLg_ = value.e();
            }

            public String getAhLgm() {
                return ahLgm_;
            }

            public com.google.b.f getAhLgmBytes() {
                return com.google.b.f.a(ahLgm_);
            }

            private void setAhLgm(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ahLgm_ = value;
            }

            private void clearAhLgm() {

                ahLgm_ = getDefaultInstance().getAhLgm();
            }

            private void setAhLgmBytes(com.google.b.f value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                ahLgm_ = value.e();
            }

            public String getAhLgs() {
                return ahLgs_;
            }

            public com.google.b.f getAhLgsBytes() {
                return com.google.b.f.a(ahLgs_);
            }

            private void setAhLgs(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ahLgs_ = value;
            }

            private void clearAhLgs() {

                ahLgs_ = getDefaultInstance().getAhLgs();
            }

            private void setAhLgsBytes(com.google.b.f value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                ahLgs_ = value.e();
            }

            public String getAhLgsm() {
                return ahLgsm_;
            }

            public com.google.b.f getAhLgsmBytes() {
                return com.google.b.f.a(ahLgsm_);
            }

            private void setAhLgsm(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ahLgsm_ = value;
            }

            private void clearAhLgsm() {

                ahLgsm_ = getDefaultInstance().getAhLgsm();
            }

            private void setAhLgsmBytes(com.google.b.f value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                ahLgsm_ = value.e();
            }

            public String getAhHat() {
                return ahHat_;
            }

            public com.google.b.f getAhHatBytes() {
                return com.google.b.f.a(ahHat_);
            }

            private void setAhHat(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ahHat_ = value;
            }

            private void clearAhHat() {

                ahHat_ = getDefaultInstance().getAhHat();
            }

            private void setAhHatBytes(com.google.b.f value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                ahHat_ = value.e();
            }

            public String getAhSai() {
                return ahSai_;
            }

            public com.google.b.f getAhSaiBytes() {
                return com.google.b.f.a(ahSai_);
            }

            private void setAhSai(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ahSai_ = value;
            }

            private void clearAhSai() {

                ahSai_ = getDefaultInstance().getAhSai();
            }

            private void setAhSaiBytes(com.google.b.f value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                ahSai_ = value.e();
            }

            public String getAhFc() {
                return ahFc_;
            }

            public com.google.b.f getAhFcBytes() {
                return com.google.b.f.a(ahFc_);
            }

            private void setAhFc(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ahFc_ = value;
            }

            private void clearAhFc() {

                ahFc_ = getDefaultInstance().getAhFc();
            }

            private void setAhFcBytes(com.google.b.f value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                ahFc_ = value.e();
            }

            public String getAhGuidance() {
                return ahGuidance_;
            }

            public com.google.b.f getAhGuidanceBytes() {
                return com.google.b.f.a(ahGuidance_);
            }

            private void setAhGuidance(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ahGuidance_ = value;
            }

            private void clearAhGuidance() {

                ahGuidance_ = getDefaultInstance().getAhGuidance();
            }

            private void setAhGuidanceBytes(com.google.b.f value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                ahGuidance_ = value.e();
            }

            public String getCcId() {
                return ccId_;
            }

            public com.google.b.f getCcIdBytes() {
                return com.google.b.f.a(ccId_);
            }

            private void setCcId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ccId_ = value;
            }

            private void clearCcId() {

                ccId_ = getDefaultInstance().getCcId();
            }

            private void setCcIdBytes(com.google.b.f value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                ccId_ = value.e();
            }

            public String getPlVercode() {
                return plVercode_;
            }

            public com.google.b.f getPlVercodeBytes() {
                return com.google.b.f.a(plVercode_);
            }

            private void setPlVercode(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                plVercode_ = value;
            }

            private void clearPlVercode() {

                plVercode_ = getDefaultInstance().getPlVercode();
            }

            private void setPlVercodeBytes(com.google.b.f value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                plVercode_ = value.e();
            }

            public String getPlTimeout() {
                return plTimeout_;
            }

            public com.google.b.f getPlTimeoutBytes() {
                return com.google.b.f.a(plTimeout_);
            }

            private void setPlTimeout(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                plTimeout_ = value;
            }

            private void clearPlTimeout() {

                plTimeout_ = getDefaultInstance().getPlTimeout();
            }

            private void setPlTimeoutBytes(com.google.b.f value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                plTimeout_ = value.e();
            }

            public String getPlPurl() {
                return plPurl_;
            }

            public com.google.b.f getPlPurlBytes() {
                return com.google.b.f.a(plPurl_);
            }

            private void setPlPurl(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                plPurl_ = value;
            }

            private void clearPlPurl() {

                plPurl_ = getDefaultInstance().getPlPurl();
            }

            private void setPlPurlBytes(com.google.b.f value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                plPurl_ = value.e();
            }

            public String getPlPtype() {
                return plPtype_;
            }

            public com.google.b.f getPlPtypeBytes() {
                return com.google.b.f.a(plPtype_);
            }

            private void setPlPtype(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                plPtype_ = value;
            }

            private void clearPlPtype() {

                plPtype_ = getDefaultInstance().getPlPtype();
            }

            private void setPlPtypeBytes(com.google.b.f value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                plPtype_ = value.e();
            }

            public String getPlPsign() {
                return plPsign_;
            }

            public com.google.b.f getPlPsignBytes() {
                return com.google.b.f.a(plPsign_);
            }

            private void setPlPsign(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                plPsign_ = value;
            }

            private void clearPlPsign() {

                plPsign_ = getDefaultInstance().getPlPsign();
            }

            private void setPlPsignBytes(com.google.b.f value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                plPsign_ = value.e();
            }

            public String getPlPkg() {
                return plPkg_;
            }

            public com.google.b.f getPlPkgBytes() {
                return com.google.b.f.a(plPkg_);
            }

            private void setPlPkg(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                plPkg_ = value;
            }

            private void clearPlPkg() {

                plPkg_ = getDefaultInstance().getPlPkg();
            }

            private void setPlPkgBytes(com.google.b.f value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                plPkg_ = value.e();
            }

            public String getPlApType() {
                return plApType_;
            }

            public com.google.b.f getPlApTypeBytes() {
                return com.google.b.f.a(plApType_);
            }

            private void setPlApType(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                plApType_ = value;
            }

            private void clearPlApType() {

                plApType_ = getDefaultInstance().getPlApType();
            }

            private void setPlApTypeBytes(com.google.b.f value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                plApType_ = value.e();
            }

            public String getPlPcln() {
                return plPcln_;
            }

            public com.google.b.f getPlPclnBytes() {
                return com.google.b.f.a(plPcln_);
            }

            private void setPlPcln(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                plPcln_ = value;
            }

            private void clearPlPcln() {

                plPcln_ = getDefaultInstance().getPlPcln();
            }

            private void setPlPclnBytes(com.google.b.f value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                plPcln_ = value.e();
            }

            public String getAs() {
                return as_;
            }

            public com.google.b.f getAsBytes() {
                return com.google.b.f.a(as_);
            }

            private void setAs(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                as_ = value;
            }

            private void clearAs() {

                as_ = getDefaultInstance().getAs();
            }

            private void setAsBytes(com.google.b.f value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                as_ = value.e();
            }

            public int getIntegral() {
                return integral_;
            }

            /**
             * No range check. Setting 0 has the same effect as clearIntegral: the field is not
             * written.
             */
            private void setIntegral(int value) {

                integral_ = value;
            }

            /**
             * Sets 0 directly instead of reading the default instance, since 0 is the unset value
             * for an int.
             */
            private void clearIntegral() {

                integral_ = 0;
            }

            /**
             * Fields are written in number order from 1 to 27. Empty strings and a zero integral
             * are skipped. getSerializedSize must test the same conditions in step.
             */
            public void writeTo(com.google.b.h output) throws IOException {
                if (!ssid_.isEmpty()) {
                    output.a(1, getSsid());
                }
                if (!apRefId_.isEmpty()) {
                    output.a(2, getApRefId());
                }
                if (!apTag_.isEmpty()) {
                    output.a(3, getApTag());
                }
                if (!newApType_.isEmpty()) {
                    output.a(4, getNewApType());
                }
                if (!score_.isEmpty()) {
                    output.a(5, getScore());
                }
                if (!ahAlias_.isEmpty()) {
                    output.a(6, getAhAlias());
                }
                if (!ahHp_.isEmpty()) {
                    output.a(7, getAhHp());
                }
                if (!ahAdrs_.isEmpty()) {
                    output.a(8, getAhAdrs());
                }
                if (!ahLg_.isEmpty()) {
                    output.a(9, getAhLg());
                }
                if (!ahLgm_.isEmpty()) {
                    output.a(10, getAhLgm());
                }
                if (!ahLgs_.isEmpty()) {
                    output.a(11, getAhLgs());
                }
                if (!ahLgsm_.isEmpty()) {
                    output.a(12, getAhLgsm());
                }
                if (!ahHat_.isEmpty()) {
                    output.a(13, getAhHat());
                }
                if (!ahSai_.isEmpty()) {
                    output.a(14, getAhSai());
                }
                if (!ahFc_.isEmpty()) {
                    output.a(15, getAhFc());
                }
                // From field 16 on, the tag exceeds one byte: 16 * 8 + 2 = 130, which is above
                // 127.
                if (!ahGuidance_.isEmpty()) {
                    output.a(16, getAhGuidance());
                }
                if (!ccId_.isEmpty()) {
                    output.a(17, getCcId());
                }
                if (!plVercode_.isEmpty()) {
                    output.a(18, getPlVercode());
                }
                if (!plTimeout_.isEmpty()) {
                    output.a(19, getPlTimeout());
                }
                if (!plPurl_.isEmpty()) {
                    output.a(20, getPlPurl());
                }
                if (!plPtype_.isEmpty()) {
                    output.a(21, getPlPtype());
                }
                if (!plPsign_.isEmpty()) {
                    output.a(22, getPlPsign());
                }
                if (!plPkg_.isEmpty()) {
                    output.a(23, getPlPkg());
                }
                if (!plApType_.isEmpty()) {
                    output.a(24, getPlApType());
                }
                if (!plPcln_.isEmpty()) {
                    output.a(25, getPlPcln());
                }
                if (!as_.isEmpty()) {
                    output.a(26, getAs());
                }
                // Any non-zero value, negative included, is written. Zero is indistinguishable
                // from unset.
                if (integral_ != 0) {
                    output.d(27, integral_);
                }
            }

            /**
             * Cached after the first call. -1 means not yet computed, and 0 is a valid cached size
             * for an all-empty message.
             */
            public int getSerializedSize() {
                int size = memoizedSerializedSize;
                if (size != -1) return size;

                size = 0;
                if (!ssid_.isEmpty()) {
                    size += com.google.b.h.b(1, getSsid());
                }
                if (!apRefId_.isEmpty()) {
                    size += com.google.b.h.b(2, getApRefId());
                }
                if (!apTag_.isEmpty()) {
                    size += com.google.b.h.b(3, getApTag());
                }
                if (!newApType_.isEmpty()) {
                    size += com.google.b.h.b(4, getNewApType());
                }
                if (!score_.isEmpty()) {
                    size += com.google.b.h.b(5, getScore());
                }
                if (!ahAlias_.isEmpty()) {
                    size += com.google.b.h.b(6, getAhAlias());
                }
                if (!ahHp_.isEmpty()) {
                    size += com.google.b.h.b(7, getAhHp());
                }
                if (!ahAdrs_.isEmpty()) {
                    size += com.google.b.h.b(8, getAhAdrs());
                }
                if (!ahLg_.isEmpty()) {
                    size += com.google.b.h.b(9, getAhLg());
                }
                if (!ahLgm_.isEmpty()) {
                    size += com.google.b.h.b(10, getAhLgm());
                }
                if (!ahLgs_.isEmpty()) {
                    size += com.google.b.h.b(11, getAhLgs());
                }
                if (!ahLgsm_.isEmpty()) {
                    size += com.google.b.h.b(12, getAhLgsm());
                }
                if (!ahHat_.isEmpty()) {
                    size += com.google.b.h.b(13, getAhHat());
                }
                if (!ahSai_.isEmpty()) {
                    size += com.google.b.h.b(14, getAhSai());
                }
                if (!ahFc_.isEmpty()) {
                    size += com.google.b.h.b(15, getAhFc());
                }
                if (!ahGuidance_.isEmpty()) {
                    size += com.google.b.h.b(16, getAhGuidance());
                }
                if (!ccId_.isEmpty()) {
                    size += com.google.b.h.b(17, getCcId());
                }
                if (!plVercode_.isEmpty()) {
                    size += com.google.b.h.b(18, getPlVercode());
                }
                if (!plTimeout_.isEmpty()) {
                    size += com.google.b.h.b(19, getPlTimeout());
                }
                if (!plPurl_.isEmpty()) {
                    size += com.google.b.h.b(20, getPlPurl());
                }
                if (!plPtype_.isEmpty()) {
                    size += com.google.b.h.b(21, getPlPtype());
                }
                if (!plPsign_.isEmpty()) {
                    size += com.google.b.h.b(22, getPlPsign());
                }
                if (!plPkg_.isEmpty()) {
                    size += com.google.b.h.b(23, getPlPkg());
                }
                if (!plApType_.isEmpty()) {
                    size += com.google.b.h.b(24, getPlApType());
                }
                if (!plPcln_.isEmpty()) {
                    size += com.google.b.h.b(25, getPlPcln());
                }
                if (!as_.isEmpty()) {
                    size += com.google.b.h.b(26, getAs());
                }
                if (integral_ != 0) {
                    // Counted under the same != 0 test that writeTo uses for field 27.
                    size += com.google.b.h.f(27, integral_);
                }
                memoizedSerializedSize = size;
                return size;
            }

            public static PbApDetailInfo parseFrom(com.google.b.f data) throws r {
                return o.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static PbApDetailInfo parseFrom(com.google.b.f data, l extensionRegistry) throws r {
                return o.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static PbApDetailInfo parseFrom(byte[] data) throws r {
                return o.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static PbApDetailInfo parseFrom(byte[] data, l extensionRegistry) throws r {
                return o.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static PbApDetailInfo parseFrom(InputStream input) throws IOException {
                return o.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static PbApDetailInfo parseFrom(InputStream input, l extensionRegistry) throws IOException {
                return o.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static PbApDetailInfo parseDelimitedFrom(InputStream input) throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static PbApDetailInfo parseDelimitedFrom(InputStream input, l extensionRegistry) throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static PbApDetailInfo parseFrom(com.google.b.g input) throws IOException {
                return o.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static PbApDetailInfo parseFrom(com.google.b.g input, l extensionRegistry) throws IOException {
                return o.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Builder newBuilder() {
                return (Builder) DEFAULT_INSTANCE.toBuilder();
            }

            public static Builder newBuilder(PbApDetailInfo prototype) {
                return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }

            /**
             * Each o.j value selects one operation. Any value without a case here ends in
             * UnsupportedOperationException.
             */
            protected final Object dynamicMethod(o.j method, Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE: {
                        return new PbApDetailInfo();
                    }
                    case IS_INITIALIZED: {
                        return DEFAULT_INSTANCE;
                    }
                    // There are no map fields here, so this case has nothing to act on and returns
                    // null.
                    case MAKE_IMMUTABLE: {
                        return null;
                    }
                    case NEW_BUILDER: {
                        return new Builder();
                    }
                    case VISIT: {
                        o.k visitor = (o.k) arg0;
                        PbApDetailInfo other = (PbApDetailInfo) arg1;
                        // Each string passes !isEmpty() as the presence flag for both sides, so an
                        // empty string counts as not set.
                        ssid_ = visitor.a(!ssid_.isEmpty(), ssid_, !other.ssid_.isEmpty(), other.ssid_);
                        apRefId_ = visitor.a(!apRefId_.isEmpty(), apRefId_, !other.apRefId_.isEmpty(), other.apRefId_);
                        apTag_ = visitor.a(!apTag_.isEmpty(), apTag_, !other.apTag_.isEmpty(), other.apTag_);
                        newApType_ = visitor.a(!newApType_.isEmpty(), newApType_, !other.newApType_.isEmpty(), other.newApType_);
                        score_ = visitor.a(!score_.isEmpty(), score_, !other.score_.isEmpty(), other.score_);
                        ahAlias_ = visitor.a(!ahAlias_.isEmpty(), ahAlias_, !other.ahAlias_.isEmpty(), other.ahAlias_);
                        ahHp_ = visitor.a(!ahHp_.isEmpty(), ahHp_, !other.ahHp_.isEmpty(), other.ahHp_);
                        ahAdrs_ = visitor.a(!ahAdrs_.isEmpty(), ahAdrs_, !other.ahAdrs_.isEmpty(), other.ahAdrs_);
                        ahLg_ = visitor.a(!ahLg_.isEmpty(), ahLg_, !other.ahLg_.isEmpty(), other.ahLg_);
                        ahLgm_ = visitor.a(!ahLgm_.isEmpty(), ahLgm_, !other.ahLgm_.isEmpty(), other.ahLgm_);
                        ahLgs_ = visitor.a(!ahLgs_.isEmpty(), ahLgs_, !other.ahLgs_.isEmpty(), other.ahLgs_);
                        ahLgsm_ = visitor.a(!ahLgsm_.isEmpty(), ahLgsm_, !other.ahLgsm_.isEmpty(), other.ahLgsm_);
                        ahHat_ = visitor.a(!ahHat_.isEmpty(), ahHat_, !other.ahHat_.isEmpty(), other.ahHat_);
                        ahSai_ = visitor.a(!ahSai_.isEmpty(), ahSai_, !other.ahSai_.isEmpty(), other.ahSai_);
                        ahFc_ = visitor.a(!ahFc_.isEmpty(), ahFc_, !other.ahFc_.isEmpty(), other.ahFc_);
                        ahGuidance_ = visitor.a(!ahGuidance_.isEmpty(), ahGuidance_, !other.ahGuidance_.isEmpty(), other.ahGuidance_);
                        ccId_ = visitor.a(!ccId_.isEmpty(), ccId_, !other.ccId_.isEmpty(), other.ccId_);
                        plVercode_ = visitor.a(!plVercode_.isEmpty(), plVercode_, !other.plVercode_.isEmpty(), other.plVercode_);
                        plTimeout_ = visitor.a(!plTimeout_.isEmpty(), plTimeout_, !other.plTimeout_.isEmpty(), other.plTimeout_);
                        plPurl_ = visitor.a(!plPurl_.isEmpty(), plPurl_, !other.plPurl_.isEmpty(), other.plPurl_);
                        plPtype_ = visitor.a(!plPtype_.isEmpty(), plPtype_, !other.plPtype_.isEmpty(), other.plPtype_);
                        plPsign_ = visitor.a(!plPsign_.isEmpty(), plPsign_, !other.plPsign_.isEmpty(), other.plPsign_);
                        plPkg_ = visitor.a(!plPkg_.isEmpty(), plPkg_, !other.plPkg_.isEmpty(), other.plPkg_);
                        plApType_ = visitor.a(!plApType_.isEmpty(), plApType_, !other.plApType_.isEmpty(), other.plApType_);
                        plPcln_ = visitor.a(!plPcln_.isEmpty(), plPcln_, !other.plPcln_.isEmpty(), other.plPcln_);
                        as_ = visitor.a(!as_.isEmpty(), as_, !other.as_.isEmpty(), other.as_);
                        // Zero counts as not set for integral, matching writeTo, which skips zero.
                        integral_ = visitor.a(integral_ != 0, integral_, other.integral_ != 0, other.integral_);
                        if (visitor == o.i.a) {
                        }
                        return this;
                    }
                    case MERGE_FROM_STREAM: {
                        com.google.b.g input = (com.google.b.g) arg0;
                        // arg1 is not read here. This message has no map or message fields to pass
                        // it to.
                        boolean done = false;
                        while (!done) {
                            try {
                                int tag = input.a();
                                switch (tag) {
                                    case 0:
                                        done = true;
                                        break;
                                    // Each string field uses wire type 2, so its tag is field
                                    // number * 8 + 2. For example, 10 is ssid and 26 * 8 + 2 = 210
                                    // is as_. A repeated tag overwrites the earlier value, so the
                                    // last one wins.
                                    case 10: {
                                        ssid_ = input.k();
                                        break;
                                    }
                                    case 18: {
                                        apRefId_ = input.k();
                                        break;
                                    }
                                    case 26: {
                                        apTag_ = input.k();
                                        break;
                                    }
                                    case 34: {
                                        newApType_ = input.k();
                                        break;
                                    }
                                    case 42: {
                                        score_ = input.k();
                                        break;
                                    }
                                    case 50: {
                                        ahAlias_ = input.k();
                                        break;
                                    }
                                    case 58: {
                                        ahHp_ = input.k();
                                        break;
                                    }
                                    case 66: {
                                        ahAdrs_ = input.k();
                                        break;
                                    }
                                    case 74: {
                                        ahLg_ = input.k();
                                        break;
                                    }
                                    case 82: {
                                        ahLgm_ = input.k();
                                        break;
                                    }
                                    case 90: {
                                        ahLgs_ = input.k();
                                        break;
                                    }
                                    case 98: {
                                        ahLgsm_ = input.k();
                                        break;
                                    }
                                    case 106: {
                                        ahHat_ = input.k();
                                        break;
                                    }
                                    case 114: {
                                        ahSai_ = input.k();
                                        break;
                                    }
                                    case 122: {
                                        ahFc_ = input.k();
                                        break;
                                    }
                                    // 130 = 16 * 8 + 2 (ahGuidance). Tags from here on need two
                                    // bytes on the wire.
                                    case 130: {
                                        ahGuidance_ = input.k();
                                        break;
                                    }
                                    case 138: {
                                        ccId_ = input.k();
                                        break;
                                    }
                                    case 146: {
                                        plVercode_ = input.k();
                                        break;
                                    }
                                    case 154: {
                                        plTimeout_ = input.k();
                                        break;
                                    }
                                    case 162: {
                                        plPurl_ = input.k();
                                        break;
                                    }
                                    case 170: {
                                        plPtype_ = input.k();
                                        break;
                                    }
                                    case 178: {
                                        plPsign_ = input.k();
                                        break;
                                    }
                                    case 186: {
                                        plPkg_ = input.k();
                                        break;
                                    }
                                    case 194: {
                                        plApType_ = input.k();
                                        break;
                                    }
                                    case 202: {
                                        plPcln_ = input.k();
                                        break;
                                    }
                                    case 210: {
                                        as_ = input.k();
                                        break;
                                    }
                                    // 216 = 27 * 8 + 0. Wire type 0 (varint), unlike the
                                    // length-delimited strings before it.
                                    case 216: {
                                        integral_ = input.q();
                                        break;
                                    }

                                    default: {
                                        if (!input.b(tag)) {
                                            done = true;
                                        }
                                        break;
                                    }
                                }
                            } catch (r e) {
                                // Same wrapping as in QueryAllApiResponse: the failure leaves as
                                // an unchecked RuntimeException around e.a(this).
                                throw new RuntimeException(e.a(this));
                            } catch (IOException e) {
                                // Only the IOException's message text is carried into the new r.
                                throw new RuntimeException(new r(e.getMessage()).a(this));
                            }
                        }
                    }
                    // Reached by fall-through from MERGE_FROM_STREAM once its loop ends, so the
                    // merge returns DEFAULT_INSTANCE. Keep this case directly after it.
                    case GET_DEFAULT_INSTANCE: {
                        return DEFAULT_INSTANCE;
                    }
                    case GET_PARSER: {
                        // PARSER is volatile, which this double-checked locking needs to publish a
                        // fully built parser.
                        if (PARSER == null) {
                            synchronized (PbApDetailInfo.class) {
                                if (PARSER == null) {
                                    PARSER = new o.b_2<>(DEFAULT_INSTANCE);
                                }
                            }
                        }
                        return PARSER;
                    }
                }
                throw new UnsupportedOperationException();
            }

            public static PbApDetailInfo getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static ab<PbApDetailInfo> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            /**
             * Every mutator calls copyOnWrite before touching instance, and getters read instance
             * directly. Each setter's null or UTF-8 check runs after the copy step.
             */
            public static final class Builder extends o.a_2<PbApDetailInfo, Builder> implements PbApDetailInfoOrBuilder {
                private Builder() {
                    super(DEFAULT_INSTANCE);
                }


                public String getSsid() {
                    return instance.getSsid();
                }

                public com.google.b.f getSsidBytes() {
                    return instance.getSsidBytes();
                }

                public Builder setSsid(String value) {
                    copyOnWrite();
                    instance.setSsid(value);
                    return this;
                }

                public Builder clearSsid() {
                    copyOnWrite();
                    instance.clearSsid();
                    return this;
                }


                public Builder setSsidBytes(com.google.b.f value) {
                    copyOnWrite();
                    instance.setSsidBytes(value);
                    return this;
                }


                public String getApRefId() {
                    return instance.getApRefId();
                }

                public com.google.b.f getApRefIdBytes() {
                    return instance.getApRefIdBytes();
                }

                public Builder setApRefId(String value) {
                    copyOnWrite();
                    instance.setApRefId(value);
                    return this;
                }

                public Builder clearApRefId() {
                    copyOnWrite();
                    instance.clearApRefId();
                    return this;
                }


                public Builder setApRefIdBytes(com.google.b.f value) {
                    copyOnWrite();
                    instance.setApRefIdBytes(value);
                    return this;
                }


                public String getApTag() {
                    return instance.getApTag();
                }

                public com.google.b.f getApTagBytes() {
                    return instance.getApTagBytes();
                }

                public Builder setApTag(String value) {
                    copyOnWrite();
                    instance.setApTag(value);
                    return this;
                }

                public Builder clearApTag() {
                    copyOnWrite();
                    instance.clearApTag();
                    return this;
                }


                public Builder setApTagBytes(com.google.b.f value) {
                    copyOnWrite();
                    instance.setApTagBytes(value);
                    return this;
                }


                public String getNewApType() {
                    return instance.getNewApType();
                }

                public com.google.b.f getNewApTypeBytes() {
                    return instance.getNewApTypeBytes();
                }

                public Builder setNewApType(String value) {
                    copyOnWrite();
                    instance.setNewApType(value);
                    return this;
                }

                public Builder clearNewApType() {
                    copyOnWrite();
                    instance.clearNewApType();
                    return this;
                }


                public Builder setNewApTypeBytes(com.google.b.f value) {
                    copyOnWrite();
                    instance.setNewApTypeBytes(value);
                    return this;
                }


                public String getScore() {
                    return instance.getScore();
                }

                public com.google.b.f getScoreBytes() {
                    return instance.getScoreBytes();
                }

                public Builder setScore(String value) {
                    copyOnWrite();
                    instance.setScore(value);
                    return this;
                }

                public Builder clearScore() {
                    copyOnWrite();
                    instance.clearScore();
                    return this;
                }


                public Builder setScoreBytes(com.google.b.f value) {
                    copyOnWrite();
                    instance.setScoreBytes(value);
                    return this;
                }


                public String getAhAlias() {
                    return instance.getAhAlias();
                }

                public com.google.b.f getAhAliasBytes() {
                    return instance.getAhAliasBytes();
                }

                public Builder setAhAlias(String value) {
                    copyOnWrite();
                    instance.setAhAlias(value);
                    return this;
                }

                public Builder clearAhAlias() {
                    copyOnWrite();
                    instance.clearAhAlias();
                    return this;
                }


                public Builder setAhAliasBytes(com.google.b.f value) {
                    copyOnWrite();
                    instance.setAhAliasBytes(value);
                    return this;
                }


                public String getAhHp() {
                    return instance.getAhHp();
                }

                public com.google.b.f getAhHpBytes() {
                    return instance.getAhHpBytes();
                }

                public Builder setAhHp(String value) {
                    copyOnWrite();
                    instance.setAhHp(value);
                    return this;
                }

                public Builder clearAhHp() {
                    copyOnWrite();
                    instance.clearAhHp();
                    return this;
                }


                public Builder setAhHpBytes(com.google.b.f value) {
                    copyOnWrite();
                    instance.setAhHpBytes(value);
                    return this;
                }


                public String getAhAdrs() {
                    return instance.getAhAdrs();
                }

                public com.google.b.f getAhAdrsBytes() {
                    return instance.getAhAdrsBytes();
                }

                public Builder setAhAdrs(String value) {
                    copyOnWrite();
                    instance.setAhAdrs(value);
                    return this;
                }

                public Builder clearAhAdrs() {
                    copyOnWrite();
                    instance.clearAhAdrs();
                    return this;
                }


                public Builder setAhAdrsBytes(com.google.b.f value) {
                    copyOnWrite();
                    instance.setAhAdrsBytes(value);
                    return this;
                }


                public String getAhLg() {
                    return instance.getAhLg();
                }

                public com.google.b.f getAhLgBytes() {
                    return instance.getAhLgBytes();
                }

                public Builder setAhLg(String value) {
                    copyOnWrite();
                    instance.setAhLg(value);
                    return this;
                }

                public Builder clearAhLg() {
                    copyOnWrite();
                    instance.clearAhLg();
                    return this;
                }


                public Builder setAhLgBytes(com.google.b.f value) {
                    copyOnWrite();
                    instance.setAhLgBytes(value);
                    return this;
                }


                public String getAhLgm() {
                    return instance.getAhLgm();
                }

                public com.google.b.f getAhLgmBytes() {
                    return instance.getAhLgmBytes();
                }

                public Builder setAhLgm(String value) {
                    copyOnWrite();
                    instance.setAhLgm(value);
                    return this;
                }

                public Builder clearAhLgm() {
                    copyOnWrite();
                    instance.clearAhLgm();
                    return this;
                }


                public Builder setAhLgmBytes(com.google.b.f value) {
                    copyOnWrite();
                    instance.setAhLgmBytes(value);
                    return this;
                }


                public String getAhLgs() {
                    return instance.getAhLgs();
                }

                public com.google.b.f getAhLgsBytes() {
                    return instance.getAhLgsBytes();
                }

                public Builder setAhLgs(String value) {
                    copyOnWrite();
                    instance.setAhLgs(value);
                    return this;
                }

                public Builder clearAhLgs() {
                    copyOnWrite();
                    instance.clearAhLgs();
                    return this;
                }


                public Builder setAhLgsBytes(com.google.b.f value) {
                    copyOnWrite();
                    instance.setAhLgsBytes(value);
                    return this;
                }


                public String getAhLgsm() {
                    return instance.getAhLgsm();
                }

                public com.google.b.f getAhLgsmBytes() {
                    return instance.getAhLgsmBytes();
                }

                public Builder setAhLgsm(String value) {
                    copyOnWrite();
                    instance.setAhLgsm(value);
                    return this;
                }

                public Builder clearAhLgsm() {
                    copyOnWrite();
                    instance.clearAhLgsm();
                    return this;
                }


                public Builder setAhLgsmBytes(com.google.b.f value) {
                    copyOnWrite();
                    instance.setAhLgsmBytes(value);
                    return this;
                }


                public String getAhHat() {
                    return instance.getAhHat();
                }

                public com.google.b.f getAhHatBytes() {
                    return instance.getAhHatBytes();
                }

                public Builder setAhHat(String value) {
                    copyOnWrite();
                    instance.setAhHat(value);
                    return this;
                }

                public Builder clearAhHat() {
                    copyOnWrite();
                    instance.clearAhHat();
                    return this;
                }


                public Builder setAhHatBytes(com.google.b.f value) {
                    copyOnWrite();
                    instance.setAhHatBytes(value);
                    return this;
                }


                public String getAhSai() {
                    return instance.getAhSai();
                }

                public com.google.b.f getAhSaiBytes() {
                    return instance.getAhSaiBytes();
                }

                public Builder setAhSai(String value) {
                    copyOnWrite();
                    instance.setAhSai(value);
                    return this;
                }

                public Builder clearAhSai() {
                    copyOnWrite();
                    instance.clearAhSai();
                    return this;
                }


                public Builder setAhSaiBytes(com.google.b.f value) {
                    copyOnWrite();
                    instance.setAhSaiBytes(value);
                    return this;
                }


                public String getAhFc() {
                    return instance.getAhFc();
                }

                public com.google.b.f getAhFcBytes() {
                    return instance.getAhFcBytes();
                }

                public Builder setAhFc(String value) {
                    copyOnWrite();
                    instance.setAhFc(value);
                    return this;
                }

                public Builder clearAhFc() {
                    copyOnWrite();
                    instance.clearAhFc();
                    return this;
                }


                public Builder setAhFcBytes(com.google.b.f value) {
                    copyOnWrite();
                    instance.setAhFcBytes(value);
                    return this;
                }


                public String getAhGuidance() {
                    return instance.getAhGuidance();
                }

                public com.google.b.f getAhGuidanceBytes() {
                    return instance.getAhGuidanceBytes();
                }

                public Builder setAhGuidance(String value) {
                    copyOnWrite();
                    instance.setAhGuidance(value);
                    return this;
                }

                public Builder clearAhGuidance() {
                    copyOnWrite();
                    instance.clearAhGuidance();
                    return this;
                }


                public Builder setAhGuidanceBytes(com.google.b.f value) {
                    copyOnWrite();
                    instance.setAhGuidanceBytes(value);
                    return this;
                }


                public String getCcId() {
                    return instance.getCcId();
                }

                public com.google.b.f getCcIdBytes() {
                    return instance.getCcIdBytes();
                }

                public Builder setCcId(String value) {
                    copyOnWrite();
                    instance.setCcId(value);
                    return this;
                }

                public Builder clearCcId() {
                    copyOnWrite();
                    instance.clearCcId();
                    return this;
                }


                public Builder setCcIdBytes(com.google.b.f value) {
                    copyOnWrite();
                    instance.setCcIdBytes(value);
                    return this;
                }


                public String getPlVercode() {
                    return instance.getPlVercode();
                }

                public com.google.b.f getPlVercodeBytes() {
                    return instance.getPlVercodeBytes();
                }

                public Builder setPlVercode(String value) {
                    copyOnWrite();
                    instance.setPlVercode(value);
                    return this;
                }

                public Builder clearPlVercode() {
                    copyOnWrite();
                    instance.clearPlVercode();
                    return this;
                }


                public Builder setPlVercodeBytes(com.google.b.f value) {
                    copyOnWrite();
                    instance.setPlVercodeBytes(value);
                    return this;
                }


                public String getPlTimeout() {
                    return instance.getPlTimeout();
                }

                public com.google.b.f getPlTimeoutBytes() {
                    return instance.getPlTimeoutBytes();
                }

                public Builder setPlTimeout(String value) {
                    copyOnWrite();
                    instance.setPlTimeout(value);
                    return this;
                }

                public Builder clearPlTimeout() {
                    copyOnWrite();
                    instance.clearPlTimeout();
                    return this;
                }


                public Builder setPlTimeoutBytes(com.google.b.f value) {
                    copyOnWrite();
                    instance.setPlTimeoutBytes(value);
                    return this;
                }


                public String getPlPurl() {
                    return instance.getPlPurl();
                }

                public com.google.b.f getPlPurlBytes() {
                    return instance.getPlPurlBytes();
                }

                public Builder setPlPurl(String value) {
                    copyOnWrite();
                    instance.setPlPurl(value);
                    return this;
                }

                public Builder clearPlPurl() {
                    copyOnWrite();
                    instance.clearPlPurl();
                    return this;
                }


                public Builder setPlPurlBytes(com.google.b.f value) {
                    copyOnWrite();
                    instance.setPlPurlBytes(value);
                    return this;
                }


                public String getPlPtype() {
                    return instance.getPlPtype();
                }

                public com.google.b.f getPlPtypeBytes() {
                    return instance.getPlPtypeBytes();
                }

                public Builder setPlPtype(String value) {
                    copyOnWrite();
                    instance.setPlPtype(value);
                    return this;
                }

                public Builder clearPlPtype() {
                    copyOnWrite();
                    instance.clearPlPtype();
                    return this;
                }


                public Builder setPlPtypeBytes(com.google.b.f value) {
                    copyOnWrite();
                    instance.setPlPtypeBytes(value);
                    return this;
                }


                public String getPlPsign() {
                    return instance.getPlPsign();
                }

                public com.google.b.f getPlPsignBytes() {
                    return instance.getPlPsignBytes();
                }

                public Builder setPlPsign(String value) {
                    copyOnWrite();
                    instance.setPlPsign(value);
                    return this;
                }

                public Builder clearPlPsign() {
                    copyOnWrite();
                    instance.clearPlPsign();
                    return this;
                }


                public Builder setPlPsignBytes(com.google.b.f value) {
                    copyOnWrite();
                    instance.setPlPsignBytes(value);
                    return this;
                }


                public String getPlPkg() {
                    return instance.getPlPkg();
                }

                public com.google.b.f getPlPkgBytes() {
                    return instance.getPlPkgBytes();
                }

                public Builder setPlPkg(String value) {
                    copyOnWrite();
                    instance.setPlPkg(value);
                    return this;
                }

                public Builder clearPlPkg() {
                    copyOnWrite();
                    instance.clearPlPkg();
                    return this;
                }


                public Builder setPlPkgBytes(com.google.b.f value) {
                    copyOnWrite();
                    instance.setPlPkgBytes(value);
                    return this;
                }


                public String getPlApType() {
                    return instance.getPlApType();
                }

                public com.google.b.f getPlApTypeBytes() {
                    return instance.getPlApTypeBytes();
                }

                public Builder setPlApType(String value) {
                    copyOnWrite();
                    instance.setPlApType(value);
                    return this;
                }

                public Builder clearPlApType() {
                    copyOnWrite();
                    instance.clearPlApType();
                    return this;
                }


                public Builder setPlApTypeBytes(com.google.b.f value) {
                    copyOnWrite();
                    instance.setPlApTypeBytes(value);
                    return this;
                }


                public String getPlPcln() {
                    return instance.getPlPcln();
                }

                public com.google.b.f getPlPclnBytes() {
                    return instance.getPlPclnBytes();
                }

                public Builder setPlPcln(String value) {
                    copyOnWrite();
                    instance.setPlPcln(value);
                    return this;
                }

                public Builder clearPlPcln() {
                    copyOnWrite();
                    instance.clearPlPcln();
                    return this;
                }


                public Builder setPlPclnBytes(com.google.b.f value) {
                    copyOnWrite();
                    instance.setPlPclnBytes(value);
                    return this;
                }


                public String getAs() {
                    return instance.getAs();
                }

                public com.google.b.f getAsBytes() {
                    return instance.getAsBytes();
                }

                public Builder setAs(String value) {
                    copyOnWrite();
                    instance.setAs(value);
                    return this;
                }

                public Builder clearAs() {
                    copyOnWrite();
                    instance.clearAs();
                    return this;
                }


                public Builder setAsBytes(com.google.b.f value) {
                    copyOnWrite();
                    instance.setAsBytes(value);
                    return this;
                }


                public int getIntegral() {
                    return instance.getIntegral();
                }

                /**
                 * Any int is accepted. 0 leaves integral unwritten, just as clearIntegral does.
                 */
                public Builder setIntegral(int value) {
                    copyOnWrite();
                    instance.setIntegral(value);
                    return this;
                }

                public Builder clearIntegral() {
                    copyOnWrite();
                    instance.clearIntegral();
                    return this;
                }
            }

            static {
                // DEFAULT_INSTANCE is assigned by its initializer near the top of the class before
                // this block runs, because static initializers run in text order.
                DEFAULT_INSTANCE.makeImmutable();
            }
        }

        /**
         * Read side shared by PbApDetailInfo and its Builder.
         */
        public interface PbApDetailInfoOrBuilder extends z {
            String getSsid();


            com.google.b.f getSsidBytes();


            String getApRefId();


            com.google.b.f getApRefIdBytes();


            String getApTag();


            com.google.b.f getApTagBytes();


            String getNewApType();


            com.google.b.f getNewApTypeBytes();


            String getScore();


            com.google.b.f getScoreBytes();


            String getAhAlias();


            com.google.b.f getAhAliasBytes();


            String getAhHp();


            com.google.b.f getAhHpBytes();


            String getAhAdrs();


            com.google.b.f getAhAdrsBytes();


            String getAhLg();


            com.google.b.f getAhLgBytes();


            String getAhLgm();


            com.google.b.f getAhLgmBytes();


            String getAhLgs();


            com.google.b.f getAhLgsBytes();


            String getAhLgsm();


            com.google.b.f getAhLgsmBytes();


            String getAhHat();


            com.google.b.f getAhHatBytes();


            String getAhSai();


            com.google.b.f getAhSaiBytes();


            String getAhFc();


            com.google.b.f getAhFcBytes();


            String getAhGuidance();


            com.google.b.f getAhGuidanceBytes();


            String getCcId();


            com.google.b.f getCcIdBytes();


            String getPlVercode();


            com.google.b.f getPlVercodeBytes();


            String getPlTimeout();


            com.google.b.f getPlTimeoutBytes();


            String getPlPurl();


            com.google.b.f getPlPurlBytes();


            String getPlPtype();


            com.google.b.f getPlPtypeBytes();


            String getPlPsign();


            com.google.b.f getPlPsignBytes();


            String getPlPkg();


            com.google.b.f getPlPkgBytes();


            String getPlApType();


            com.google.b.f getPlApTypeBytes();


            String getPlPcln();


            com.google.b.f getPlPclnBytes();


            String getAs();


            com.google.b.f getAsBytes();


            int getIntegral();
        }

        /**
         * Value type of apLevelMap: ssid (field 1) and al (field 2), both strings that are written
         * only when non-empty.
         */
        public final static class PbApLevelInfo extends o<PbApLevelInfo, PbApLevelInfo.Builder> implements PbApLevelInfoOrBuilder {
            public static final int SSID_FIELD_NUMBER = 1;
            public static final int AL_FIELD_NUMBER = 2;
            private static final PbApLevelInfo DEFAULT_INSTANCE = new PbApLevelInfo();
            /**
             * volatile is required by the double-checked locking in GET_PARSER.
             */
            private static volatile ab<PbApLevelInfo> PARSER;
            private String ssid_ = "";
            private String al_ = "";

            private PbApLevelInfo() {
            }

            public String getSsid() {
                return ssid_;
            }

            public com.google.b.f getSsidBytes() {
                return com.google.b.f.a(ssid_);
            }

            private void setSsid(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ssid_ = value;
            }

            private void clearSsid() {

                ssid_ = getDefaultInstance().getSsid();
            }

            private void setSsidBytes(com.google.b.f value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                ssid_ = value.e();
            }

            public String getAl() {
                return al_;
            }

            public com.google.b.f getAlBytes() {
                return com.google.b.f.a(al_);
            }

            private void setAl(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                al_ = value;
            }

            private void clearAl() {

                al_ = getDefaultInstance().getAl();
            }

            private void setAlBytes(com.google.b.f value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                al_ = value.e();
            }

            /**
             * ssid (field 1) is written before al (field 2). Either is skipped when empty, and
             * getSerializedSize uses the same tests.
             */
            public void writeTo(com.google.b.h output) throws IOException {
                if (!ssid_.isEmpty()) {
                    output.a(1, getSsid());
                }
                if (!al_.isEmpty()) {
                    output.a(2, getAl());
                }
            }

            /**
             * Cached after the first call. -1 means not yet computed.
             */
            public int getSerializedSize() {
                int size = memoizedSerializedSize;
                if (size != -1) return size;

                size = 0;
                if (!ssid_.isEmpty()) {
                    size += com.google.b.h.b(1, getSsid());
                }
                if (!al_.isEmpty()) {
                    size += com.google.b.h.b(2, getAl());
                }
                memoizedSerializedSize = size;
                return size;
            }

            public static PbApLevelInfo parseFrom(com.google.b.f data) throws r {
                return o.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static PbApLevelInfo parseFrom(com.google.b.f data, l extensionRegistry) throws r {
                return o.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static PbApLevelInfo parseFrom(byte[] data) throws r {
                return o.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static PbApLevelInfo parseFrom(byte[] data, l extensionRegistry) throws r {
                return o.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static PbApLevelInfo parseFrom(InputStream input) throws IOException {
                return o.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static PbApLevelInfo parseFrom(InputStream input, l extensionRegistry) throws IOException {
                return o.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static PbApLevelInfo parseDelimitedFrom(InputStream input) throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static PbApLevelInfo parseDelimitedFrom(InputStream input, l extensionRegistry) throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static PbApLevelInfo parseFrom(com.google.b.g input) throws IOException {
                return o.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static PbApLevelInfo parseFrom(com.google.b.g input, l extensionRegistry) throws IOException {
                return o.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Builder newBuilder() {
                return (Builder) DEFAULT_INSTANCE.toBuilder();
            }

            public static Builder newBuilder(PbApLevelInfo prototype) {
                return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }

            /**
             * Each o.j value selects one operation. Any value without a case here ends in
             * UnsupportedOperationException.
             */
            protected final Object dynamicMethod(o.j method, Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE: {
                        return new PbApLevelInfo();
                    }
                    case IS_INITIALIZED: {
                        return DEFAULT_INSTANCE;
                    }
                    // There are no map fields here, so this case has nothing to act on and returns
                    // null.
                    case MAKE_IMMUTABLE: {
                        return null;
                    }
                    case NEW_BUILDER: {
                        return new Builder();
                    }
                    case VISIT: {
                        o.k visitor = (o.k) arg0;
                        PbApLevelInfo other = (PbApLevelInfo) arg1;
                        ssid_ = visitor.a(!ssid_.isEmpty(), ssid_, !other.ssid_.isEmpty(), other.ssid_);
                        al_ = visitor.a(!al_.isEmpty(), al_, !other.al_.isEmpty(), other.al_);
                        if (visitor == o.i.a) {
                        }
                        return this;
                    }
                    // Tags 10 and 18 are fields 1 and 2: field number * 8 + 2 for length-delimited
                    // strings. The last occurrence of each wins.
                    case MERGE_FROM_STREAM: {
                        com.google.b.g input = (com.google.b.g) arg0;
                        boolean done = false;
                        while (!done) {
                            try {
                                int tag = input.a();
                                switch (tag) {
                                    case 0:
                                        done = true;
                                        break;
                                    case 10: {
                                        ssid_ = input.k();
                                        break;
                                    }
                                    case 18: {
                                        al_ = input.k();
                                        break;
                                    }

                                    default: {
                                        if (!input.b(tag)) {
                                            done = true;
                                        }
                                        break;
                                    }
                                }
                            } catch (r e) {
                                // The failure leaves as an unchecked RuntimeException around
                                // e.a(this).
                                throw new RuntimeException(e.a(this));
                            } catch (IOException e) {
                                // Only the IOException's message text is carried into the new r.
                                throw new RuntimeException(new r(e.getMessage()).a(this));
                            }
                        }
                    }
                    // Reached by fall-through from MERGE_FROM_STREAM once its loop ends, so the
                    // merge returns DEFAULT_INSTANCE. Keep this case directly after it.
                    case GET_DEFAULT_INSTANCE: {
                        return DEFAULT_INSTANCE;
                    }
                    case GET_PARSER: {
                        // PARSER is volatile, which this double-checked locking needs to publish a
                        // fully built parser.
                        if (PARSER == null) {
                            synchronized (PbApLevelInfo.class) {
                                if (PARSER == null) {
                                    PARSER = new o.b_2<>(DEFAULT_INSTANCE);
                                }
                            }
                        }
                        return PARSER;
                    }
                }
                throw new UnsupportedOperationException();
            }

            public static PbApLevelInfo getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static ab<PbApLevelInfo> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            /**
             * Same pattern as the other builders: copyOnWrite first, then the private setter on
             * instance.
             */
            public static final class Builder extends o.a_2<PbApLevelInfo, Builder> implements PbApLevelInfoOrBuilder {
                private Builder() {
                    super(DEFAULT_INSTANCE);
                }


                public String getSsid() {
                    return instance.getSsid();
                }

                public com.google.b.f getSsidBytes() {
                    return instance.getSsidBytes();
                }

                public Builder setSsid(String value) {
                    copyOnWrite();
                    instance.setSsid(value);
                    return this;
                }

                public Builder clearSsid() {
                    copyOnWrite();
                    instance.clearSsid();
                    return this;
                }


                public Builder setSsidBytes(com.google.b.f value) {
                    copyOnWrite();
                    instance.setSsidBytes(value);
                    return this;
                }


                public String getAl() {
                    return instance.getAl();
                }

                public com.google.b.f getAlBytes() {
                    return instance.getAlBytes();
                }

                public Builder setAl(String value) {
                    copyOnWrite();
                    instance.setAl(value);
                    return this;
                }

                public Builder clearAl() {
                    copyOnWrite();
                    instance.clearAl();
                    return this;
                }


                public Builder setAlBytes(com.google.b.f value) {
                    copyOnWrite();
                    instance.setAlBytes(value);
                    return this;
                }
            }

            static {
                // DEFAULT_INSTANCE is assigned by its initializer above before this block runs,
                // because static initializers run in text order.
                DEFAULT_INSTANCE.makeImmutable();
            }
        }

        /**
         * Read side shared by PbApLevelInfo and its Builder.
         */
        public interface PbApLevelInfoOrBuilder extends z {
            String getSsid();


            com.google.b.f getSsidBytes();


            String getAl();


            com.google.b.f getAlBytes();
        }
    }

    /**
     * Read side shared by QueryAllApiResponse and its Builder, so code that only reads can accept
     * either.
     */
    public interface QueryAllApiResponseOrBuilder extends z {
        int getApMapCount();

        boolean containsApMap(String key);

        @Deprecated
        Map<String, QueryAllApiResponse.PbApDetailInfo> getApMap();

        Map<String, QueryAllApiResponse.PbApDetailInfo> getApMapMap();

        QueryAllApiResponse.PbApDetailInfo getApMapOrDefault(String key, QueryAllApiResponse.PbApDetailInfo defaultValue);

        QueryAllApiResponse.PbApDetailInfo getApMapOrThrow(String key);

        int getSpMapCount();

        boolean containsSpMap(String key);

        @Deprecated
        Map<String, QueryAllApiResponse.PbApDetailInfo> getSpMap();

        Map<String, QueryAllApiResponse.PbApDetailInfo> getSpMapMap();

        QueryAllApiResponse.PbApDetailInfo getSpMapOrDefault(String key, QueryAllApiResponse.PbApDetailInfo defaultValue);

        QueryAllApiResponse.PbApDetailInfo getSpMapOrThrow(String key);

        int getApLevelMapCount();

        boolean containsApLevelMap(String key);

        @Deprecated
        Map<String, QueryAllApiResponse.PbApLevelInfo> getApLevelMap();

        Map<String, QueryAllApiResponse.PbApLevelInfo> getApLevelMapMap();

        QueryAllApiResponse.PbApLevelInfo getApLevelMapOrDefault(String key, QueryAllApiResponse.PbApLevelInfo defaultValue);

        QueryAllApiResponse.PbApLevelInfo getApLevelMapOrThrow(String key);

        String getQid();


        com.google.b.f getQidBytes();


        String getSysTime();


        com.google.b.f getSysTimeBytes();


        String getK();


        com.google.b.f getKBytes();
    }
}
