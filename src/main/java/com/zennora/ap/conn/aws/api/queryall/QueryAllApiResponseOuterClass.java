/*
 * Defines the protobuf-lite messages for a query-all response, along with the code that parses,
 * serializes and builds them. QueryAllApiResponse holds three string-keyed maps (fields 1, 2 and
 * 5) and three strings (fields 3, 4 and 99). Two of the maps hold PbApDetailInfo values and one
 * holds PbApLevelInfo values. Bytes come in through the static parseFrom overloads, which reach
 * each class's dynamicMethod MERGE_FROM_STREAM case, and go out through writeTo, which
 * getSerializedSize must mirror field for field. Messages have no public setters. Each Builder
 * changes its own instance only after copyOnWrite, reaching the private setters through
 * nested-class access.
 */
package com.zennora.ap.conn.aws.api.queryall;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

/**
 * Acts only as a namespace. The private constructor below stops instances from being made, and the
 * class holds the nested message types, one reader interface and an empty extension hook.
 */
public final class QueryAllApiResponseOuterClass {
    private QueryAllApiResponseOuterClass() {
    }

    /**
     * The body is empty, so the registry passed in comes back unchanged. None of the types here
     * declare extension fields for it to record.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * The top-level message. Reads go straight to the fields below, and changes happen only
     * through Builder, which owns a private instance of this class. Field numbers on the wire are
     * apMap 1, apLevelMap 2, qid 3, sysTime 4, spMap 5 and k 99. These are the literals used in
     * writeTo and getSerializedSize; the parse switch uses the tags derived from them.
     */
    public final static class QueryAllApiResponse extends GeneratedMessageLite<QueryAllApiResponse, QueryAllApiResponse.Builder> implements QueryAllApiResponseOrBuilder {
        /**
         * None of these constants is read by writeTo, getSerializedSize or the parse switch, which
         * all use literal numbers and tags. Changing a constant here alone therefore changes
         * nothing on the wire; the literals must be edited in step by hand.
         */
        public static final int APMAP_FIELD_NUMBER = 1;
        public static final int APLEVELMAP_FIELD_NUMBER = 2;
        public static final int QID_FIELD_NUMBER = 3;
        public static final int SYSTIME_FIELD_NUMBER = 4;
        public static final int SPMAP_FIELD_NUMBER = 5;
        /**
         * Field 99 sits far above the others. Its tag is 99 << 3 | 2 = 794, which needs two varint
         * bytes, while fields 1 to 5 fit their tags in one byte.
         */
        public static final int K_FIELD_NUMBER = 99;
        /**
         * The shared empty message. getDefaultInstance returns it, every parseFrom and newBuilder
         * starts from it, and clearQid and its siblings copy their default values from it. The
         * static block below freezes it.
         */
        private static final QueryAllApiResponse DEFAULT_INSTANCE = new QueryAllApiResponse();
        /**
         * Created lazily by the GET_PARSER case. It is volatile so that a thread seeing it
         * non-null also sees a fully built parser.
         */
        private static volatile Parser<QueryAllApiResponse> PARSER;
        private int bitField0_;
        /**
         * Each map starts as the shared empty MapFieldLite, which is frozen. The first write,
         * through internalGetMutable... or the parse loop, swaps in a mutable copy instead of
         * changing the shared one.
         */
        private MapFieldLite<String, PbApDetailInfo> apMap_ = MapFieldLite.emptyMapField();
        private MapFieldLite<String, PbApDetailInfo> spMap_ = MapFieldLite.emptyMapField();
        private MapFieldLite<String, PbApLevelInfo> apLevelMap_ = MapFieldLite.emptyMapField();
        /**
         * String fields start empty, and writeTo skips empty strings. An unset field and one set
         * to the empty string therefore produce identical bytes.
         */
        private String qid_ = "";
        private String sysTime_ = "";
        private String k_ = "";

        static {
            // This runs after DEFAULT_INSTANCE is assigned, so the MAKE_IMMUTABLE case freezes its
            // three empty maps. Any later write aimed at a frozen map gets a mutable copy, and the
            // default keeps its empty maps.
            DEFAULT_INSTANCE.makeImmutable();
        }

        private QueryAllApiResponse() {
        }

        /**
         * The read path returns the stored map as is, and that map may be frozen. Callers outside
         * this class only ever see it wrapped by Collections.unmodifiableMap.
         */
        private MapFieldLite<String, PbApDetailInfo> internalGetApMap() {
            return apMap_;
        }

        /**
         * apMap_ is reassigned when it fails the isMutable() check, so a reference taken earlier from
         * internalGetApMap may no longer be the stored map. Only the Builder reaches this path,
         * through getMutableApMapMap.
         */
        private MapFieldLite<String, PbApDetailInfo> internalGetMutableApMap() {
            if (!apMap_.isMutable()) {
                // mutableCopy leaves the old map untouched. A frozen map shared with another
                // message keeps its entries while this message writes into its own copy.
                apMap_ = apMap_.mutableCopy();
            }
            return apMap_;
        }

        public int getApMapCount() {
            // Counts the entries in the stored map. A map that was never written, or was cleared,
            // gives 0.
            return internalGetApMap().size();
        }

        public boolean containsApMap(String key) {
            // Null keys are rejected up front with a bare NullPointerException, before any map
            // lookup. The same check guards every keyed accessor of all three maps.
            if (key == null) {
                throw new NullPointerException();
            }
            return internalGetApMap().containsKey(key);
        }

        @Deprecated
        public Map<String, PbApDetailInfo> getApMap() {
            // Kept for callers of the older accessor name. It returns exactly what getApMapMap
            // returns, so both see the same view.
            return getApMapMap();
        }

        public Map<String, PbApDetailInfo> getApMapMap() {
            // The wrapper blocks put and remove by the caller, but it is a view and not a copy. It
            // shows the entries of the map this message holds at the moment it is read.
            return Collections.unmodifiableMap(internalGetApMap());
        }

        public PbApDetailInfo getApMapOrDefault(String key, PbApDetailInfo defaultValue) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, PbApDetailInfo> map = internalGetApMap();
            // Uses two lookups: containsKey decides the case and get fetches the value.
            // defaultValue comes back unchanged, null included, only when the key is absent. A
            // present key returns its stored value even when that value equals defaultValue.
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        public PbApDetailInfo getApMapOrThrow(String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, PbApDetailInfo> map = internalGetApMap();
            // An absent key throws IllegalArgumentException with no message. Example: with apMap
            // {"a" → x}, getApMapOrThrow("a") returns x and getApMapOrThrow("b") throws. Use
            // containsApMap or getApMapOrDefault when the key may be absent.
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }

        private Map<String, PbApDetailInfo> getMutableApMapMap() {
            // This method is private, but the nested Builder calls it. The map it returns can be
            // changed in place, so every Builder caller runs copyOnWrite first to keep an already
            // built message from changing.
            return internalGetMutableApMap();
        }

        /**
         * Same read and copy pattern as apMap, for field 5. Although spMap_ is declared right
         * after apMap_, writeTo emits it after qid and sysTime, because the output follows field
         * numbers and not declaration order.
         */
        private MapFieldLite<String, PbApDetailInfo> internalGetSpMap() {
            return spMap_;
        }

        private MapFieldLite<String, PbApDetailInfo> internalGetMutableSpMap() {
            // Copies on first write, as internalGetMutableApMap does. Because spMap_ may be
            // reassigned here, a reference taken earlier through internalGetSpMap can stop being
            // the stored map.
            if (!spMap_.isMutable()) {
                spMap_ = spMap_.mutableCopy();
            }
            return spMap_;
        }

        public int getSpMapCount() {
            return internalGetSpMap().size();
        }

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

        public Map<String, PbApDetailInfo> getSpMapMap() {
            return Collections.unmodifiableMap(internalGetSpMap());
        }

        public PbApDetailInfo getSpMapOrDefault(String key, PbApDetailInfo defaultValue) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, PbApDetailInfo> map = internalGetSpMap();
            // Example: with spMap {"k1" → v}, getSpMapOrDefault("k1", d) returns v and
            // getSpMapOrDefault("k2", d) returns d. A null d is allowed and simply returned.
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        public PbApDetailInfo getSpMapOrThrow(String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, PbApDetailInfo> map = internalGetSpMap();
            // Same contract as getApMapOrThrow, for field 5. A missing key throws
            // IllegalArgumentException with no message.
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }

        private Map<String, PbApDetailInfo> getMutableSpMapMap() {
            return internalGetMutableSpMap();
        }

        /**
         * Values here are PbApLevelInfo rather than PbApDetailInfo. This map therefore has its own
         * entry holder and its own parse case, under field 2 with wire tag 18.
         */
        private MapFieldLite<String, PbApLevelInfo> internalGetApLevelMap() {
            return apLevelMap_;
        }

        private MapFieldLite<String, PbApLevelInfo> internalGetMutableApLevelMap() {
            // Same copy-on-first-write step as the other two maps. The frozen empty default map is
            // never written into directly.
            if (!apLevelMap_.isMutable()) {
                apLevelMap_ = apLevelMap_.mutableCopy();
            }
            return apLevelMap_;
        }

        public int getApLevelMapCount() {
            return internalGetApLevelMap().size();
        }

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

        public Map<String, PbApLevelInfo> getApLevelMapMap() {
            return Collections.unmodifiableMap(internalGetApLevelMap());
        }

        public PbApLevelInfo getApLevelMapOrDefault(String key, PbApLevelInfo defaultValue) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, PbApLevelInfo> map = internalGetApLevelMap();
            // Same two-lookup pattern as getApMapOrDefault. The result type is PbApLevelInfo.
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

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

        private Map<String, PbApLevelInfo> getMutableApLevelMapMap() {
            return internalGetMutableApLevelMap();
        }

        public String getQid() {
            // Returns the stored String, which stays non-null. setQid and setQidBytes reject null,
            // clearQid copies the default, and the parse path assigns only decoded strings.
            return qid_;
        }

        public com.google.protobuf.ByteString getQidBytes() {
            // Encodes the string again on every call, with nothing cached, so repeated calls on a
            // long string repeat the UTF-8 work. Example: "é" yields the two bytes 0xC3 0xA9.
            return com.google.protobuf.ByteString.copyFromUtf8(qid_);
        }

        private void setQid(String value) {
            // Only Builder.setQid reaches this, after copyOnWrite. An empty string is accepted and
            // makes writeTo leave field 3 out.
            if (value == null) {
                throw new NullPointerException();
            }
            qid_ = value;
        }

        private void clearQid() {

            // Takes the default instance's value rather than a literal. That value is the empty
            // string the field starts with, so writeTo and getSerializedSize skip field 3
            // afterwards.
            qid_ = getDefaultInstance().getQid();
        }

        private void setQidBytes(com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // checkByteStringIsUtf8 throws IllegalArgumentException for bytes that are not valid
            // UTF-8. This happens before qid_ is assigned, so a bad value leaves the old one in
            // place.
            checkByteStringIsUtf8(value);
            qid_ = value.toStringUtf8();
        }

        public String getSysTime() {
            // Field 4. It is held as plain text, and no code in this class parses or checks its
            // contents.
            return sysTime_;
        }

        public com.google.protobuf.ByteString getSysTimeBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(sysTime_);
        }

        private void setSysTime(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Private like setQid, and only reached from Builder.setSysTime. An empty value drops
            // field 4 from the output.
            sysTime_ = value;
        }

        private void clearSysTime() {

            sysTime_ = getDefaultInstance().getSysTime();
        }

        private void setSysTimeBytes(com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Uses the same UTF-8 check as setQidBytes. When the check fails, sysTime_ keeps its
            // previous value.
            checkByteStringIsUtf8(value);
            sysTime_ = value.toStringUtf8();
        }

        public String getK() {
            // Field 99. Its tag costs two bytes on the wire, because only fields 1 to 15 fit their
            // tag in one byte.
            return k_;
        }

        public com.google.protobuf.ByteString getKBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(k_);
        }

        private void setK(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Reached only from Builder.setK. Like the other strings, an empty value here means
            // field 99 is omitted when writing.
            k_ = value;
        }

        private void clearK() {

            k_ = getDefaultInstance().getK();
        }

        private void setKBytes(com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            // A ByteString that is not valid UTF-8 throws before k_ changes.
            k_ = value.toStringUtf8();
        }

        public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
            // Writes fields in ascending number order: maps 1 and 2, strings 3 and 4, map 5, then
            // string 99. Each map entry goes out as its own length-delimited record under the
            // map's field number, with the key as entry field 1 and the value as entry field 2. A
            // three-entry apMap therefore emits field 1 three times.
            for (Map.Entry<String, PbApDetailInfo> entry : internalGetApMap().entrySet()) {
                ApMapDefaultEntryHolder.defaultEntry.serializeTo(output, 1, entry.getKey(), entry.getValue());
            }
            for (Map.Entry<String, PbApLevelInfo> entry : internalGetApLevelMap().entrySet()) {
                ApLevelMapDefaultEntryHolder.defaultEntry.serializeTo(output, 2, entry.getKey(), entry.getValue());
            }
            // Empty strings are left out entirely. A reader cannot tell an empty qid from one that
            // was never set, and both parse back as empty.
            if (!qid_.isEmpty()) {
                output.writeString(3, getQid());
            }
            if (!sysTime_.isEmpty()) {
                output.writeString(4, getSysTime());
            }
            // spMap is written here, between sysTime (4) and k (99), to keep the output in
            // field-number order. Its declaration sits next to apMap, but that has no effect on
            // the order here.
            for (Map.Entry<String, PbApDetailInfo> entry : internalGetSpMap().entrySet()) {
                SpMapDefaultEntryHolder.defaultEntry.serializeTo(output, 5, entry.getKey(), entry.getValue());
            }
            if (!k_.isEmpty()) {
                // Goes out under tag 794, which takes two varint bytes, followed by the length and
                // the UTF-8 bytes.
                output.writeString(99, getK());
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            // memoizedSerializedSize starts at -1 in GeneratedMessageLite, so -1 means not yet
            // computed. Any other value is returned without recounting, and nothing in this class
            // resets it, so the result stays whatever the first call found.
            if (size != -1) return size;

            size = 0;
            for (Map.Entry<String, PbApDetailInfo> entry : internalGetApMap().entrySet()) {
                // Each term here must match the corresponding writeTo branch. If the two disagree,
                // the size reported here differs from the number of bytes writeTo actually emits.
                size += ApMapDefaultEntryHolder.defaultEntry.computeMessageSize(1, entry.getKey(), entry.getValue());
            }
            for (Map.Entry<String, PbApLevelInfo> entry : internalGetApLevelMap().entrySet()) {
                size += ApLevelMapDefaultEntryHolder.defaultEntry.computeMessageSize(2, entry.getKey(), entry.getValue());
            }
            if (!qid_.isEmpty()) {
                // Example: a qid of "abc" costs 1 tag byte (26), 1 length byte and 3 data bytes,
                // for 5 bytes in total.
                size += com.google.protobuf.CodedOutputStream.computeStringSize(3, getQid());
            }
            if (!sysTime_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(4, getSysTime());
            }
            for (Map.Entry<String, PbApDetailInfo> entry : internalGetSpMap().entrySet()) {
                size += SpMapDefaultEntryHolder.defaultEntry.computeMessageSize(5, entry.getKey(), entry.getValue());
            }
            if (!k_.isEmpty()) {
                // Example: a k of "abc" costs 2 tag bytes (794 needs two varint bytes), 1 length
                // byte and 3 data bytes, for 6 bytes in total.
                size += com.google.protobuf.CodedOutputStream.computeStringSize(99, getK());
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * All parseFrom overloads hand DEFAULT_INSTANCE to GeneratedMessageLite.parseFrom as the type to produce. The
         * byte-based ones are declared to throw InvalidProtocolBufferException on bad input.
         */
        public static QueryAllApiResponse parseFrom(com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static QueryAllApiResponse parseFrom(com.google.protobuf.ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static QueryAllApiResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            // GeneratedMessageLite unwraps the RuntimeException that MERGE_FROM_STREAM throws.
            // Callers of these overloads therefore receive the InvalidProtocolBufferException
            // itself, and a message that parses completely comes back already frozen.
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static QueryAllApiResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static QueryAllApiResponse parseFrom(InputStream input) throws IOException {
            // The InputStream overloads read to the end of the stream and treat all of it as one
            // message. Use parseDelimitedFrom when several messages share one stream.
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static QueryAllApiResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static QueryAllApiResponse parseDelimitedFrom(InputStream input) throws IOException {
            // Reads a varint length prefix first, then exactly that many bytes, so messages
            // written with writeDelimitedTo can be read back one after another. It returns null
            // when the stream is already at its end before the prefix.
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static QueryAllApiResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static QueryAllApiResponse parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
            // Parsing continues until readTag returns 0, which happens at the end of input or at a
            // limit pushed on the stream. The stream stays owned by the caller.
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static QueryAllApiResponse parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // Starts from DEFAULT_INSTANCE, so the returned Builder holds a blank instance with
            // empty maps and empty strings.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(QueryAllApiResponse prototype) {
            // Merges prototype into the blank builder through the VISIT case. Every map entry and
            // every non-empty string of prototype is copied over.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Each MethodToInvoke value selects one operation. Any value without a case here ends in
         * UnsupportedOperationException.
         */
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // The library uses this case for a blank instance that it can fill in, for
                    // example as the target of a parse or as the copy made by copyOnWrite.
                    return new QueryAllApiResponse();
                }
                case IS_INITIALIZED: {
                    // The library treats a non-null result as "initialized". This case returns
                    // non-null without checking any field, so every instance passes.
                    return DEFAULT_INSTANCE;
                }
                // All three maps get the makeImmutable() call. A map field added later must be added to this
                // case as well, or it is left out of this step.
                case MAKE_IMMUTABLE: {
                    apMap_.makeImmutable();
                    spMap_.makeImmutable();
                    apLevelMap_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    // Returns a fresh Builder tied to DEFAULT_INSTANCE. toBuilder and both
                    // newBuilder overloads go through this case.
                    return new Builder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    QueryAllApiResponse other = (QueryAllApiResponse) arg1;
                    // The visitor decides how each pair of values combines, and the library uses
                    // VISIT for both merging and equals/hashCode. In a merge, visitMap copies all
                    // of other's entries into this map. Values for shared keys are replaced whole,
                    // and the nested messages are not merged field by field.
                    apMap_ = visitor.visitMap(apMap_, other.internalGetApMap());
                    spMap_ = visitor.visitMap(spMap_, other.internalGetSpMap());
                    apLevelMap_ = visitor.visitMap(apLevelMap_, other.internalGetApLevelMap());
                    // Each call passes whether this side and the other side are non-empty. In a
                    // merge, other's value wins only when it is non-empty. Example: this qid "a"
                    // with other qid "" stays "a"; with other qid "b" it becomes "b".
                    qid_ = visitor.visitString(!qid_.isEmpty(), qid_, !other.qid_.isEmpty(), other.qid_);
                    sysTime_ = visitor.visitString(!sysTime_.isEmpty(), sysTime_, !other.sysTime_.isEmpty(), other.sysTime_);
                    k_ = visitor.visitString(!k_.isEmpty(), k_, !other.k_.isEmpty(), other.k_);
                    // bitField0_ is combined only when the visitor is MergeFromVisitor.INSTANCE. For any other visitor
                    // it keeps this message's value.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                    // The extension registry is handed only to the map-entry parsers, because none
                    // of the cases here read extension fields.
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    // done is set only by tag 0 or by input.skipField(tag) returning false. Every other
                    // path loops again.
                    boolean done = false;
                    while (!done) {
                        try {
                            // readTag returns 0 at the end of input. Otherwise the tag packs the
                            // field number and wire type together as number << 3 | type.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10: {
                                    // Tag 10 is field 1 << 3 | 2 (length-delimited) and carries
                                    // one apMap entry. A frozen map, such as the shared empty one,
                                    // is swapped for a mutable copy before the first entry goes
                                    // in.
                                    if (!apMap_.isMutable()) {
                                        apMap_ = apMap_.mutableCopy();
                                    }
                                    // parseInto reads one entry and puts it into the map. A key
                                    // seen again replaces the earlier value, so the last entry for
                                    // a key wins. An entry with no key or no value gets the
                                    // defaults passed to MapEntryLite.newDefaultInstance.
                                    ApMapDefaultEntryHolder.defaultEntry.parseInto(apMap_, input, extensionRegistry);
                                    break;
                                }
                                case 18: {
                                    // Tag 18 is field 2 << 3 | 2 and carries one apLevelMap entry.
                                    // It takes the same mutable-copy step before parsing.
                                    if (!apLevelMap_.isMutable()) {
                                        apLevelMap_ = apLevelMap_.mutableCopy();
                                    }
                                    ApLevelMapDefaultEntryHolder.defaultEntry.parseInto(apLevelMap_, input, extensionRegistry);
                                    break;
                                }
                                case 26: {
                                    // Tag 26 is field 3 << 3 | 2. readStringRequireUtf8 throws
                                    // InvalidProtocolBufferException on bad UTF-8, which the catch
                                    // below handles. If field 3 appears twice, the later value
                                    // overwrites the earlier one.
                                    qid_ = input.readStringRequireUtf8();
                                    break;
                                }
                                case 34: {
                                    // Tag 34 is field 4 << 3 | 2. The last occurrence wins, as it
                                    // does for qid.
                                    sysTime_ = input.readStringRequireUtf8();
                                    break;
                                }
                                case 42: {
                                    // Tag 42 is field 5 << 3 | 2 and carries one spMap entry. It
                                    // uses the same copy-then-parse steps as apMap, but through
                                    // spMap's own entry holder.
                                    if (!spMap_.isMutable()) {
                                        spMap_ = spMap_.mutableCopy();
                                    }
                                    SpMapDefaultEntryHolder.defaultEntry.parseInto(spMap_, input, extensionRegistry);
                                    break;
                                }
                                case 794: {
                                    // Tag 794 is 99 << 3 | 2, which is 792 + 2. This is the one
                                    // tag in this switch that takes two bytes on the stream.
                                    k_ = input.readStringRequireUtf8();
                                    break;
                                }

                                // Any tag not listed above is handed to input.skipField(tag). Parsing
                                // stops when that returns false and otherwise continues with the
                                // next tag.
                                default: {
                                    // skipField returns false for an end-group tag. Skipped data
                                    // is not kept anywhere, and since writeTo emits only known
                                    // fields, it never reaches the output again.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Parse failures leave dynamicMethod as an unchecked RuntimeException
                            // wrapping e.setUnfinishedMessage(this). This message may already hold the fields read
                            // before the failure.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // An IOException is first turned into an InvalidProtocolBufferException that keeps only its message
                            // text. The IOException object itself is not attached here.
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    // MERGE_FROM_STREAM has no return statement of its own. Once its loop ends,
                    // control falls through into this case and returns DEFAULT_INSTANCE.
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // This is double-checked locking. The unsynchronized read avoids the lock once
                    // PARSER is set, and the second check inside the lock stops two racing threads
                    // from each creating a parser.
                    if (PARSER == null) {
                        synchronized (QueryAllApiResponse.class) {
                            if (PARSER == null) {
                                // DefaultInstanceBasedParser builds its results by calling back
                                // into this dynamicMethod with NEW_MUTABLE_INSTANCE and then
                                // MERGE_FROM_STREAM.
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }

        public static QueryAllApiResponse getDefaultInstance() {
            // Returns the same frozen DEFAULT_INSTANCE on every call, not a new object.
            return DEFAULT_INSTANCE;
        }

        public static Parser<QueryAllApiResponse> parser() {
            // getParserForType goes through the GET_PARSER case, so this returns the lazily
            // created PARSER.
            return DEFAULT_INSTANCE.getParserForType();
        }

        private static final class SpMapDefaultEntryHolder {
            /**
             * The holder class is initialized on first use, so this entry, and the PbApDetailInfo
             * default it captures, are built only when spMap is first written, sized or parsed.
             * The key is a STRING defaulting to "", and the value is a MESSAGE defaulting to
             * PbApDetailInfo's default instance.
             */
            static final MapEntryLite<String, PbApDetailInfo> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, PbApDetailInfo.getDefaultInstance());
        }

        private static final class ApLevelMapDefaultEntryHolder {
            /**
             * The value type is PbApLevelInfo, so apLevelMap cannot share an entry with the two
             * PbApDetailInfo maps.
             */
            static final MapEntryLite<String, PbApLevelInfo> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, PbApLevelInfo.getDefaultInstance());
        }

        private static final class ApMapDefaultEntryHolder {
            /**
             * This entry matches SpMapDefaultEntryHolder's in key type, value type and defaults,
             * but it is a separate object. Each map's code refers only to its own holder.
             */
            static final MapEntryLite<String, PbApDetailInfo> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, PbApDetailInfo.getDefaultInstance());
        }

        /**
         * Wraps one mutable instance, held in the inherited instance field. Reads go straight to
         * that instance, and every change calls copyOnWrite first, so a message already returned
         * by build() is copied rather than altered.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<QueryAllApiResponse, Builder> implements QueryAllApiResponseOrBuilder {
            private Builder() {
                // Passing DEFAULT_INSTANCE tells the builder its message type. The library starts
                // instance as a new blank message and not as DEFAULT_INSTANCE itself, so the
                // frozen default is never written.
                super(DEFAULT_INSTANCE);
            }


            public int getApMapCount() {
                // Reads need no copyOnWrite. They look at whatever instance the builder holds at
                // that moment, including changes not yet built.
                return instance.getApMapMap().size();
            }

            public boolean containsApMap(String key) {
                if (key == null) {
                    throw new NullPointerException();
                }
                return instance.getApMapMap().containsKey(key);
            }

            public Builder clearApMap() {
                // copyOnWrite runs even when the map is already empty. After clearing, the builder
                // is always working on an instance that no built message shares.
                copyOnWrite();
                instance.getMutableApMapMap().clear();
                return this;
            }


            public Builder removeApMap(String key) {
                if (key == null) {
                    throw new NullPointerException();
                }
                // Removing a key that is not present is not an error, and the map is left as it
                // was. copyOnWrite still runs first.
                copyOnWrite();
                instance.getMutableApMapMap().remove(key);
                return this;
            }

            @Deprecated
            public Map<String, PbApDetailInfo> getApMap() {
                return getApMapMap();
            }

            public Map<String, PbApDetailInfo> getApMapMap() {
                // The view wraps the map the instance holds now. A later put or remove may swap in
                // a mutable copy, after which a view taken earlier no longer shows the builder's
                // entries, so read it again after changes.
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

            public Builder putApMap(String key, PbApDetailInfo value) {
                if (key == null) {
                    throw new NullPointerException();
                }
                // Both key and value are checked for null before copyOnWrite, so a rejected call
                // leaves the builder untouched. A key that is already present has its value
                // replaced.
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.getMutableApMapMap().put(key, value);
                return this;
            }

            public Builder putAllApMap(Map<String, PbApDetailInfo> values) {
                // Adds the entries of values one at a time. A key already present takes the new
                // value, and keys not mentioned in values stay as they were.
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
                // Same clearing steps as clearApMap, applied to field 5.
                copyOnWrite();
                instance.getMutableSpMapMap().clear();
                return this;
            }


            public Builder removeSpMap(String key) {
                if (key == null) {
                    throw new NullPointerException();
                }
                // Same rule as removeApMap: an absent key leaves spMap as it was.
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

            public Builder putSpMap(String key, PbApDetailInfo value) {
                if (key == null) {
                    throw new NullPointerException();
                }
                // Example: putSpMap("x", a) followed by putSpMap("x", b) leaves a single entry x →
                // b, and getSpMapCount() returns 1.
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.getMutableSpMapMap().put(key, value);
                return this;
            }

            public Builder putAllSpMap(Map<String, PbApDetailInfo> values) {
                // As with putAllApMap, entries in values replace the values of matching keys in
                // spMap.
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
                // Empties field 2's map. writeTo then emits no field-2 records at all.
                copyOnWrite();
                instance.getMutableApLevelMapMap().clear();
                return this;
            }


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

            public Builder putApLevelMap(String key, PbApLevelInfo value) {
                if (key == null) {
                    throw new NullPointerException();
                }
                // The value must be a PbApLevelInfo, and both null checks run before copyOnWrite,
                // as they do in putApMap.
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.getMutableApLevelMapMap().put(key, value);
                return this;
            }

            public Builder putAllApLevelMap(Map<String, PbApLevelInfo> values) {
                // Entries are merged into apLevelMap key by key. A key already present takes the
                // value from values.
                copyOnWrite();
                instance.getMutableApLevelMapMap().putAll(values);
                return this;
            }


            public String getQid() {
                // Delegates to the message getter. Because reads skip copyOnWrite, this shows a
                // pending value even before build() is called.
                return instance.getQid();
            }

            public com.google.protobuf.ByteString getQidBytes() {
                return instance.getQidBytes();
            }

            public Builder setQid(String value) {
                // copyOnWrite runs before the null check inside instance.setQid. A null value
                // therefore throws NullPointerException after the copy, but qid keeps its old
                // value.
                copyOnWrite();
                instance.setQid(value);
                return this;
            }

            public Builder clearQid() {
                // Resets field 3 to the default instance's value, so writeTo leaves qid out.
                copyOnWrite();
                instance.clearQid();
                return this;
            }


            public Builder setQidBytes(com.google.protobuf.ByteString value) {
                // A ByteString that is not valid UTF-8 makes the message-side setter throw
                // IllegalArgumentException, and qid keeps its previous value.
                copyOnWrite();
                instance.setQidBytes(value);
                return this;
            }


            public String getSysTime() {
                return instance.getSysTime();
            }

            public com.google.protobuf.ByteString getSysTimeBytes() {
                return instance.getSysTimeBytes();
            }

            public Builder setSysTime(String value) {
                // Follows the same pattern as setQid for field 4: copy first, then the null check
                // inside the message.
                copyOnWrite();
                instance.setSysTime(value);
                return this;
            }

            public Builder clearSysTime() {
                copyOnWrite();
                instance.clearSysTime();
                return this;
            }


            public Builder setSysTimeBytes(com.google.protobuf.ByteString value) {
                // Invalid UTF-8 throws IllegalArgumentException and leaves sysTime as it was.
                copyOnWrite();
                instance.setSysTimeBytes(value);
                return this;
            }


            public String getK() {
                return instance.getK();
            }

            public com.google.protobuf.ByteString getKBytes() {
                return instance.getKBytes();
            }

            public Builder setK(String value) {
                // Field 99 uses the same set and clear pattern. An empty value is dropped from the
                // output just as a cleared one is.
                copyOnWrite();
                instance.setK(value);
                return this;
            }

            public Builder clearK() {
                copyOnWrite();
                instance.clearK();
                return this;
            }


            public Builder setKBytes(com.google.protobuf.ByteString value) {
                // Same UTF-8 check and failure behavior as setQidBytes, for field 99.
                copyOnWrite();
                instance.setKBytes(value);
                return this;
            }
        }

        /**
         * The value type of apMap and spMap. It has twenty-six string fields numbered 1 to 26 and
         * one sint32 field, integral, numbered 27. It holds no maps or nested messages, so its
         * MAKE_IMMUTABLE case has nothing to freeze.
         */
        public final static class PbApDetailInfo extends GeneratedMessageLite<PbApDetailInfo, PbApDetailInfo.Builder> implements PbApDetailInfoOrBuilder {
            /**
             * As in the outer message, writeTo and the parse switch use literal numbers and tags
             * and never read these constants. Keep the two in step by hand when editing.
             */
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
            /**
             * From field 16 onward, tags need two varint bytes. Field 16's tag is 16 << 3 | 2 =
             * 130, which is above the one-byte limit of 127.
             */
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
            /**
             * Field 27 is the only one with wire type 0 (varint). Its tag is 27 << 3 | 0 = 216.
             */
            public static final int INTEGRAL_FIELD_NUMBER = 27;
            /**
             * Shared frozen empty instance. It is the prototype for every parse and builder of
             * this type, and the source of each clear method's default.
             */
            private static final PbApDetailInfo DEFAULT_INSTANCE = new PbApDetailInfo();
            private static volatile Parser<PbApDetailInfo> PARSER;
            /**
             * 0 counts as unset, both in writeTo and getSerializedSize and in the VISIT merge.
             */
            private int integral_;
            /**
             * Every string field starts empty, and empty means absent on the wire, for all
             * twenty-six of them.
             */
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
                // Returns the stored value, which stays non-null: the setters reject null and the
                // parse path assigns only decoded strings.
                return ssid_;
            }

            public com.google.protobuf.ByteString getSsidBytes() {
                // Encodes afresh on each call, with no cached ByteString.
                return com.google.protobuf.ByteString.copyFromUtf8(ssid_);
            }

            private void setSsid(String value) {
                // Only PbApDetailInfo.Builder.setSsid reaches this. An empty value is accepted and
                // serializes the same as a cleared field.
                if (value == null) {
                    throw new NullPointerException();
                }
                ssid_ = value;
            }

            private void clearSsid() {

                ssid_ = getDefaultInstance().getSsid();
            }

            private void setSsidBytes(com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Throws IllegalArgumentException for invalid UTF-8 before ssid_ is assigned, so
                // the old value stays.
                checkByteStringIsUtf8(value);
                ssid_ = value.toStringUtf8();
            }

            public String getApRefId() {
                // Field 2, tag 18. Like every string here, the last occurrence in a parsed stream
                // wins.
                return apRefId_;
            }

            public com.google.protobuf.ByteString getApRefIdBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(apRefId_);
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

            private void setApRefIdBytes(com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                apRefId_ = value.toStringUtf8();
            }

            public String getApTag() {
                return apTag_;
            }

            public com.google.protobuf.ByteString getApTagBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(apTag_);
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

            private void setApTagBytes(com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                apTag_ = value.toStringUtf8();
            }

            public String getNewApType() {
                // Field 4, tag 34. The value is held as text, with no check against any fixed set
                // of values.
                return newApType_;
            }

            public com.google.protobuf.ByteString getNewApTypeBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(newApType_);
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

            private void setNewApTypeBytes(com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                newApType_ = value.toStringUtf8();
            }

            public String getScore() {
                // Field 5, stored and sent as a string. No numeric parsing or range check happens
                // in this class.
                return score_;
            }

            public com.google.protobuf.ByteString getScoreBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(score_);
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

            private void setScoreBytes(com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                score_ = value.toStringUtf8();
            }

            public String getAhAlias() {
                return ahAlias_;
            }

            public com.google.protobuf.ByteString getAhAliasBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(ahAlias_);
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

            private void setAhAliasBytes(com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                ahAlias_ = value.toStringUtf8();
            }

            public String getAhHp() {
                return ahHp_;
            }

            public com.google.protobuf.ByteString getAhHpBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(ahHp_);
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

            private void setAhHpBytes(com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                ahHp_ = value.toStringUtf8();
            }

            public String getAhAdrs() {
                return ahAdrs_;
            }

            public com.google.protobuf.ByteString getAhAdrsBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(ahAdrs_);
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

            private void setAhAdrsBytes(com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                ahAdrs_ = value.toStringUtf8();
            }

            public String getAhLg() {
                return ahLg_;
            }

            public com.google.protobuf.ByteString getAhLgBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(ahLg_);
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

            private void setAhLgBytes(com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                ahLg_ = value.toStringUtf8();
            }

            public String getAhLgm() {
                return ahLgm_;
            }

            public com.google.protobuf.ByteString getAhLgmBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(ahLgm_);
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

            private void setAhLgmBytes(com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                ahLgm_ = value.toStringUtf8();
            }

            public String getAhLgs() {
                return ahLgs_;
            }

            public com.google.protobuf.ByteString getAhLgsBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(ahLgs_);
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

            private void setAhLgsBytes(com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                ahLgs_ = value.toStringUtf8();
            }

            public String getAhLgsm() {
                return ahLgsm_;
            }

            public com.google.protobuf.ByteString getAhLgsmBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(ahLgsm_);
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

            private void setAhLgsmBytes(com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                ahLgsm_ = value.toStringUtf8();
            }

            public String getAhHat() {
                return ahHat_;
            }

            public com.google.protobuf.ByteString getAhHatBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(ahHat_);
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

            private void setAhHatBytes(com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                ahHat_ = value.toStringUtf8();
            }

            public String getAhSai() {
                return ahSai_;
            }

            public com.google.protobuf.ByteString getAhSaiBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(ahSai_);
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

            private void setAhSaiBytes(com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                ahSai_ = value.toStringUtf8();
            }

            public String getAhFc() {
                return ahFc_;
            }

            public com.google.protobuf.ByteString getAhFcBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(ahFc_);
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

            private void setAhFcBytes(com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                ahFc_ = value.toStringUtf8();
            }

            public String getAhGuidance() {
                return ahGuidance_;
            }

            public com.google.protobuf.ByteString getAhGuidanceBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(ahGuidance_);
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

            private void setAhGuidanceBytes(com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                ahGuidance_ = value.toStringUtf8();
            }

            public String getCcId() {
                // Field 17. Its tag 17 << 3 | 2 = 138 takes two bytes, like every field from 16
                // up.
                return ccId_;
            }

            public com.google.protobuf.ByteString getCcIdBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(ccId_);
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

            private void setCcIdBytes(com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                ccId_ = value.toStringUtf8();
            }

            public String getPlVercode() {
                // Field 18, held as text. No numeric conversion happens in this class.
                return plVercode_;
            }

            public com.google.protobuf.ByteString getPlVercodeBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(plVercode_);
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

            private void setPlVercodeBytes(com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                plVercode_ = value.toStringUtf8();
            }

            public String getPlTimeout() {
                // Field 19, held as text. No numeric conversion or range check happens in this
                // class.
                return plTimeout_;
            }

            public com.google.protobuf.ByteString getPlTimeoutBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(plTimeout_);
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

            private void setPlTimeoutBytes(com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                plTimeout_ = value.toStringUtf8();
            }

            public String getPlPurl() {
                return plPurl_;
            }

            public com.google.protobuf.ByteString getPlPurlBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(plPurl_);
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

            private void setPlPurlBytes(com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                plPurl_ = value.toStringUtf8();
            }

            public String getPlPtype() {
                return plPtype_;
            }

            public com.google.protobuf.ByteString getPlPtypeBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(plPtype_);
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

            private void setPlPtypeBytes(com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                plPtype_ = value.toStringUtf8();
            }

            public String getPlPsign() {
                return plPsign_;
            }

            public com.google.protobuf.ByteString getPlPsignBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(plPsign_);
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

            private void setPlPsignBytes(com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                plPsign_ = value.toStringUtf8();
            }

            public String getPlPkg() {
                return plPkg_;
            }

            public com.google.protobuf.ByteString getPlPkgBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(plPkg_);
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

            private void setPlPkgBytes(com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                plPkg_ = value.toStringUtf8();
            }

            public String getPlApType() {
                return plApType_;
            }

            public com.google.protobuf.ByteString getPlApTypeBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(plApType_);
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

            private void setPlApTypeBytes(com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                plApType_ = value.toStringUtf8();
            }

            public String getPlPcln() {
                return plPcln_;
            }

            public com.google.protobuf.ByteString getPlPclnBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(plPcln_);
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

            private void setPlPclnBytes(com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                plPcln_ = value.toStringUtf8();
            }

            public String getAs() {
                // Field 26, the last string field. Its tag is 26 × 8 + 2 = 210.
                return as_;
            }

            public com.google.protobuf.ByteString getAsBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(as_);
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

            private void setAsBytes(com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                as_ = value.toStringUtf8();
            }

            public int getIntegral() {
                // The only numeric field. Because 0 means unset, a real 0 and an absent value
                // cannot be told apart after a round trip.
                return integral_;
            }

            private void setIntegral(int value) {

                // An int needs no null check, so any value, negatives included, is stored.
                // Negatives stay small on the wire because field 27 uses zigzag sint32 encoding.
                integral_ = value;
            }

            private void clearIntegral() {

                // Sets the literal 0, which is the value writeTo and getSerializedSize treat as
                // absent.
                integral_ = 0;
            }

            public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
                // Writes fields 1 to 27 in order, each string only when it is non-empty and
                // integral only when it is non-zero.
                if (!ssid_.isEmpty()) {
                    output.writeString(1, getSsid());
                }
                if (!apRefId_.isEmpty()) {
                    output.writeString(2, getApRefId());
                }
                if (!apTag_.isEmpty()) {
                    output.writeString(3, getApTag());
                }
                if (!newApType_.isEmpty()) {
                    output.writeString(4, getNewApType());
                }
                if (!score_.isEmpty()) {
                    output.writeString(5, getScore());
                }
                if (!ahAlias_.isEmpty()) {
                    output.writeString(6, getAhAlias());
                }
                if (!ahHp_.isEmpty()) {
                    output.writeString(7, getAhHp());
                }
                if (!ahAdrs_.isEmpty()) {
                    output.writeString(8, getAhAdrs());
                }
                if (!ahLg_.isEmpty()) {
                    output.writeString(9, getAhLg());
                }
                if (!ahLgm_.isEmpty()) {
                    output.writeString(10, getAhLgm());
                }
                if (!ahLgs_.isEmpty()) {
                    output.writeString(11, getAhLgs());
                }
                if (!ahLgsm_.isEmpty()) {
                    output.writeString(12, getAhLgsm());
                }
                if (!ahHat_.isEmpty()) {
                    output.writeString(13, getAhHat());
                }
                if (!ahSai_.isEmpty()) {
                    output.writeString(14, getAhSai());
                }
                if (!ahFc_.isEmpty()) {
                    output.writeString(15, getAhFc());
                }
                if (!ahGuidance_.isEmpty()) {
                    output.writeString(16, getAhGuidance());
                }
                if (!ccId_.isEmpty()) {
                    output.writeString(17, getCcId());
                }
                if (!plVercode_.isEmpty()) {
                    output.writeString(18, getPlVercode());
                }
                if (!plTimeout_.isEmpty()) {
                    output.writeString(19, getPlTimeout());
                }
                if (!plPurl_.isEmpty()) {
                    output.writeString(20, getPlPurl());
                }
                if (!plPtype_.isEmpty()) {
                    output.writeString(21, getPlPtype());
                }
                if (!plPsign_.isEmpty()) {
                    output.writeString(22, getPlPsign());
                }
                if (!plPkg_.isEmpty()) {
                    output.writeString(23, getPlPkg());
                }
                if (!plApType_.isEmpty()) {
                    output.writeString(24, getPlApType());
                }
                if (!plPcln_.isEmpty()) {
                    output.writeString(25, getPlPcln());
                }
                if (!as_.isEmpty()) {
                    output.writeString(26, getAs());
                }
                if (integral_ != 0) {
                    // writeSInt32 applies zigzag encoding: -1 becomes 1, 1 becomes 2 and -2
                    // becomes 3. A small negative value therefore takes one byte instead of the
                    // ten a plain int32 negative would need.
                    output.writeSInt32(27, integral_);
                }
            }

            public int getSerializedSize() {
                int size = memoizedSerializedSize;
                // Same cache rule as the outer message: -1 means not yet computed, and any other
                // value is returned as is.
                if (size != -1) return size;

                size = 0;
                if (!ssid_.isEmpty()) {
                    size += com.google.protobuf.CodedOutputStream.computeStringSize(1, getSsid());
                }
                if (!apRefId_.isEmpty()) {
                    size += com.google.protobuf.CodedOutputStream.computeStringSize(2, getApRefId());
                }
                if (!apTag_.isEmpty()) {
                    size += com.google.protobuf.CodedOutputStream.computeStringSize(3, getApTag());
                }
                if (!newApType_.isEmpty()) {
                    size += com.google.protobuf.CodedOutputStream.computeStringSize(4, getNewApType());
                }
                if (!score_.isEmpty()) {
                    size += com.google.protobuf.CodedOutputStream.computeStringSize(5, getScore());
                }
                if (!ahAlias_.isEmpty()) {
                    size += com.google.protobuf.CodedOutputStream.computeStringSize(6, getAhAlias());
                }
                if (!ahHp_.isEmpty()) {
                    size += com.google.protobuf.CodedOutputStream.computeStringSize(7, getAhHp());
                }
                if (!ahAdrs_.isEmpty()) {
                    size += com.google.protobuf.CodedOutputStream.computeStringSize(8, getAhAdrs());
                }
                if (!ahLg_.isEmpty()) {
                    size += com.google.protobuf.CodedOutputStream.computeStringSize(9, getAhLg());
                }
                if (!ahLgm_.isEmpty()) {
                    size += com.google.protobuf.CodedOutputStream.computeStringSize(10, getAhLgm());
                }
                if (!ahLgs_.isEmpty()) {
                    size += com.google.protobuf.CodedOutputStream.computeStringSize(11, getAhLgs());
                }
                if (!ahLgsm_.isEmpty()) {
                    size += com.google.protobuf.CodedOutputStream.computeStringSize(12, getAhLgsm());
                }
                if (!ahHat_.isEmpty()) {
                    size += com.google.protobuf.CodedOutputStream.computeStringSize(13, getAhHat());
                }
                if (!ahSai_.isEmpty()) {
                    size += com.google.protobuf.CodedOutputStream.computeStringSize(14, getAhSai());
                }
                if (!ahFc_.isEmpty()) {
                    size += com.google.protobuf.CodedOutputStream.computeStringSize(15, getAhFc());
                }
                if (!ahGuidance_.isEmpty()) {
                    // Example: an ahGuidance of "ab" costs 2 tag bytes (130), 1 length byte and 2
                    // data bytes, for 5 bytes. That is one byte more than the same string would
                    // cost in fields 1 to 15.
                    size += com.google.protobuf.CodedOutputStream.computeStringSize(16, getAhGuidance());
                }
                if (!ccId_.isEmpty()) {
                    size += com.google.protobuf.CodedOutputStream.computeStringSize(17, getCcId());
                }
                if (!plVercode_.isEmpty()) {
                    size += com.google.protobuf.CodedOutputStream.computeStringSize(18, getPlVercode());
                }
                if (!plTimeout_.isEmpty()) {
                    size += com.google.protobuf.CodedOutputStream.computeStringSize(19, getPlTimeout());
                }
                if (!plPurl_.isEmpty()) {
                    size += com.google.protobuf.CodedOutputStream.computeStringSize(20, getPlPurl());
                }
                if (!plPtype_.isEmpty()) {
                    size += com.google.protobuf.CodedOutputStream.computeStringSize(21, getPlPtype());
                }
                if (!plPsign_.isEmpty()) {
                    size += com.google.protobuf.CodedOutputStream.computeStringSize(22, getPlPsign());
                }
                if (!plPkg_.isEmpty()) {
                    size += com.google.protobuf.CodedOutputStream.computeStringSize(23, getPlPkg());
                }
                if (!plApType_.isEmpty()) {
                    size += com.google.protobuf.CodedOutputStream.computeStringSize(24, getPlApType());
                }
                if (!plPcln_.isEmpty()) {
                    size += com.google.protobuf.CodedOutputStream.computeStringSize(25, getPlPcln());
                }
                if (!as_.isEmpty()) {
                    size += com.google.protobuf.CodedOutputStream.computeStringSize(26, getAs());
                }
                if (integral_ != 0) {
                    // Example: an integral of -1 zigzags to 1, which is a 1-byte value, plus 2 tag
                    // bytes for 216, for 3 bytes in total. An integral of 0 adds nothing.
                    size += com.google.protobuf.CodedOutputStream.computeSInt32Size(27, integral_);
                }
                memoizedSerializedSize = size;
                return size;
            }

            public static PbApDetailInfo parseFrom(com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
                // Uses the same overload set as QueryAllApiResponse, each starting from this
                // class's DEFAULT_INSTANCE. Failures reach callers as
                // InvalidProtocolBufferException.
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static PbApDetailInfo parseFrom(com.google.protobuf.ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static PbApDetailInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static PbApDetailInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static PbApDetailInfo parseFrom(InputStream input) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static PbApDetailInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static PbApDetailInfo parseDelimitedFrom(InputStream input) throws IOException {
                // Reads a length prefix and then that many bytes, and returns null when the stream
                // is already at its end.
                return parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static PbApDetailInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static PbApDetailInfo parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static PbApDetailInfo parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Builder newBuilder() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            public static Builder newBuilder(PbApDetailInfo prototype) {
                // Copies prototype's non-empty strings and non-zero integral into a blank builder
                // through VISIT.
                return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }

            /**
             * Each MethodToInvoke value selects one operation. Any value without a case here ends in
             * UnsupportedOperationException.
             */
            protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE: {
                        return new PbApDetailInfo();
                    }
                    case IS_INITIALIZED: {
                        return DEFAULT_INSTANCE;
                    }
                    case MAKE_IMMUTABLE: {
                        // Every field is a String or an int, both of which are immutable values,
                        // so there is nothing to freeze.
                        return null;
                    }
                    case NEW_BUILDER: {
                        return new Builder();
                    }
                    case VISIT: {
                        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                        PbApDetailInfo other = (PbApDetailInfo) arg1;
                        // In a merge, other's non-empty strings replace this message's strings,
                        // while empty ones leave this side unchanged. For equals, each pair is
                        // compared field by field.
                        ssid_ = visitor.visitString(!ssid_.isEmpty(), ssid_, !other.ssid_.isEmpty(), other.ssid_);
                        apRefId_ = visitor.visitString(!apRefId_.isEmpty(), apRefId_, !other.apRefId_.isEmpty(), other.apRefId_);
                        apTag_ = visitor.visitString(!apTag_.isEmpty(), apTag_, !other.apTag_.isEmpty(), other.apTag_);
                        newApType_ = visitor.visitString(!newApType_.isEmpty(), newApType_, !other.newApType_.isEmpty(), other.newApType_);
                        score_ = visitor.visitString(!score_.isEmpty(), score_, !other.score_.isEmpty(), other.score_);
                        ahAlias_ = visitor.visitString(!ahAlias_.isEmpty(), ahAlias_, !other.ahAlias_.isEmpty(), other.ahAlias_);
                        ahHp_ = visitor.visitString(!ahHp_.isEmpty(), ahHp_, !other.ahHp_.isEmpty(), other.ahHp_);
                        ahAdrs_ = visitor.visitString(!ahAdrs_.isEmpty(), ahAdrs_, !other.ahAdrs_.isEmpty(), other.ahAdrs_);
                        ahLg_ = visitor.visitString(!ahLg_.isEmpty(), ahLg_, !other.ahLg_.isEmpty(), other.ahLg_);
                        ahLgm_ = visitor.visitString(!ahLgm_.isEmpty(), ahLgm_, !other.ahLgm_.isEmpty(), other.ahLgm_);
                        ahLgs_ = visitor.visitString(!ahLgs_.isEmpty(), ahLgs_, !other.ahLgs_.isEmpty(), other.ahLgs_);
                        ahLgsm_ = visitor.visitString(!ahLgsm_.isEmpty(), ahLgsm_, !other.ahLgsm_.isEmpty(), other.ahLgsm_);
                        ahHat_ = visitor.visitString(!ahHat_.isEmpty(), ahHat_, !other.ahHat_.isEmpty(), other.ahHat_);
                        ahSai_ = visitor.visitString(!ahSai_.isEmpty(), ahSai_, !other.ahSai_.isEmpty(), other.ahSai_);
                        ahFc_ = visitor.visitString(!ahFc_.isEmpty(), ahFc_, !other.ahFc_.isEmpty(), other.ahFc_);
                        ahGuidance_ = visitor.visitString(!ahGuidance_.isEmpty(), ahGuidance_, !other.ahGuidance_.isEmpty(), other.ahGuidance_);
                        ccId_ = visitor.visitString(!ccId_.isEmpty(), ccId_, !other.ccId_.isEmpty(), other.ccId_);
                        plVercode_ = visitor.visitString(!plVercode_.isEmpty(), plVercode_, !other.plVercode_.isEmpty(), other.plVercode_);
                        plTimeout_ = visitor.visitString(!plTimeout_.isEmpty(), plTimeout_, !other.plTimeout_.isEmpty(), other.plTimeout_);
                        plPurl_ = visitor.visitString(!plPurl_.isEmpty(), plPurl_, !other.plPurl_.isEmpty(), other.plPurl_);
                        plPtype_ = visitor.visitString(!plPtype_.isEmpty(), plPtype_, !other.plPtype_.isEmpty(), other.plPtype_);
                        plPsign_ = visitor.visitString(!plPsign_.isEmpty(), plPsign_, !other.plPsign_.isEmpty(), other.plPsign_);
                        plPkg_ = visitor.visitString(!plPkg_.isEmpty(), plPkg_, !other.plPkg_.isEmpty(), other.plPkg_);
                        plApType_ = visitor.visitString(!plApType_.isEmpty(), plApType_, !other.plApType_.isEmpty(), other.plApType_);
                        plPcln_ = visitor.visitString(!plPcln_.isEmpty(), plPcln_, !other.plPcln_.isEmpty(), other.plPcln_);
                        as_ = visitor.visitString(!as_.isEmpty(), as_, !other.as_.isEmpty(), other.as_);
                        // Merge example: with this integral 5 and other 0, the result stays 5;
                        // with other -3, it becomes -3. A merge therefore cannot reset integral to
                        // 0.
                        integral_ = visitor.visitInt(integral_ != 0, integral_, other.integral_ != 0, other.integral_);
                        if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        }
                        return this;
                    }
                    case MERGE_FROM_STREAM: {
                        // Unlike the outer message, arg1 is never read here, because no map
                        // entries need the extension registry.
                        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                        boolean done = false;
                        while (!done) {
                            try {
                                int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        done = true;
                                        break;
                                    // Every string tag here is field << 3 | 2, running from 10 for
                                    // field 1 up to 210 for field 26.
                                    case 10: {
                                        ssid_ = input.readStringRequireUtf8();
                                        break;
                                    }
                                    case 18: {
                                        apRefId_ = input.readStringRequireUtf8();
                                        break;
                                    }
                                    case 26: {
                                        apTag_ = input.readStringRequireUtf8();
                                        break;
                                    }
                                    case 34: {
                                        newApType_ = input.readStringRequireUtf8();
                                        break;
                                    }
                                    case 42: {
                                        score_ = input.readStringRequireUtf8();
                                        break;
                                    }
                                    case 50: {
                                        ahAlias_ = input.readStringRequireUtf8();
                                        break;
                                    }
                                    case 58: {
                                        ahHp_ = input.readStringRequireUtf8();
                                        break;
                                    }
                                    case 66: {
                                        ahAdrs_ = input.readStringRequireUtf8();
                                        break;
                                    }
                                    case 74: {
                                        ahLg_ = input.readStringRequireUtf8();
                                        break;
                                    }
                                    case 82: {
                                        ahLgm_ = input.readStringRequireUtf8();
                                        break;
                                    }
                                    case 90: {
                                        ahLgs_ = input.readStringRequireUtf8();
                                        break;
                                    }
                                    case 98: {
                                        ahLgsm_ = input.readStringRequireUtf8();
                                        break;
                                    }
                                    case 106: {
                                        ahHat_ = input.readStringRequireUtf8();
                                        break;
                                    }
                                    case 114: {
                                        ahSai_ = input.readStringRequireUtf8();
                                        break;
                                    }
                                    case 122: {
                                        ahFc_ = input.readStringRequireUtf8();
                                        break;
                                    }
                                    // Tag 130 is 16 << 3 | 2, the first two-byte tag in this
                                    // switch.
                                    case 130: {
                                        ahGuidance_ = input.readStringRequireUtf8();
                                        break;
                                    }
                                    case 138: {
                                        ccId_ = input.readStringRequireUtf8();
                                        break;
                                    }
                                    case 146: {
                                        plVercode_ = input.readStringRequireUtf8();
                                        break;
                                    }
                                    case 154: {
                                        plTimeout_ = input.readStringRequireUtf8();
                                        break;
                                    }
                                    case 162: {
                                        plPurl_ = input.readStringRequireUtf8();
                                        break;
                                    }
                                    case 170: {
                                        plPtype_ = input.readStringRequireUtf8();
                                        break;
                                    }
                                    case 178: {
                                        plPsign_ = input.readStringRequireUtf8();
                                        break;
                                    }
                                    case 186: {
                                        plPkg_ = input.readStringRequireUtf8();
                                        break;
                                    }
                                    case 194: {
                                        plApType_ = input.readStringRequireUtf8();
                                        break;
                                    }
                                    case 202: {
                                        plPcln_ = input.readStringRequireUtf8();
                                        break;
                                    }
                                    case 210: {
                                        as_ = input.readStringRequireUtf8();
                                        break;
                                    }
                                    // Tag 216 is 27 << 3 | 0, with wire type 0 (varint).
                                    // readSInt32 reverses the zigzag step that writeSInt32
                                    // applied.
                                    case 216: {
                                        integral_ = input.readSInt32();
                                        break;
                                    }

                                    // skipField reads past an unknown field and returns false only
                                    // for an end-group tag, which ends this message. Skipped
                                    // fields are not stored, and writeTo does not emit them.
                                    default: {
                                        if (!input.skipField(tag)) {
                                            done = true;
                                        }
                                        break;
                                    }
                                }
                            } catch (InvalidProtocolBufferException e) {
                                // Same wrapping as in QueryAllApiResponse: the failure leaves as
                                // an unchecked RuntimeException around e.setUnfinishedMessage(this).
                                throw new RuntimeException(e.setUnfinishedMessage(this));
                            } catch (IOException e) {
                                // Only the IOException's message text is carried into the new InvalidProtocolBufferException.
                                throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                            }
                        }
                    }
                    case GET_DEFAULT_INSTANCE: {
                        // When the loop ends, MERGE_FROM_STREAM falls through into this case and
                        // returns DEFAULT_INSTANCE.
                        return DEFAULT_INSTANCE;
                    }
                    case GET_PARSER: {
                        // Uses the same double-checked lazy creation as the outer message's
                        // parser, locked on PbApDetailInfo.class.
                        if (PARSER == null) {
                            synchronized (PbApDetailInfo.class) {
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

            public static PbApDetailInfo getDefaultInstance() {
                // Returns the same frozen instance on every call.
                return DEFAULT_INSTANCE;
            }

            public static Parser<PbApDetailInfo> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            /**
             * Provides, for each string field, a getter, a bytes getter, a setter, a clear and a
             * bytes setter, plus get, set and clear for integral. Every change runs copyOnWrite
             * and then the message's private setter.
             */
            public static final class Builder extends GeneratedMessageLite.Builder<PbApDetailInfo, Builder> implements PbApDetailInfoOrBuilder {
                private Builder() {
                    super(DEFAULT_INSTANCE);
                }


                public String getSsid() {
                    return instance.getSsid();
                }

                public com.google.protobuf.ByteString getSsidBytes() {
                    return instance.getSsidBytes();
                }

                public Builder setSsid(String value) {
                    // copyOnWrite comes before the null check inside setSsid, so setSsid(null)
                    // throws after copying while ssid stays as it was.
                    copyOnWrite();
                    instance.setSsid(value);
                    return this;
                }

                public Builder clearSsid() {
                    copyOnWrite();
                    instance.clearSsid();
                    return this;
                }


                public Builder setSsidBytes(com.google.protobuf.ByteString value) {
                    copyOnWrite();
                    // A ByteString that is not valid UTF-8 throws IllegalArgumentException from
                    // the message side, and ssid keeps its value.
                    instance.setSsidBytes(value);
                    return this;
                }


                public String getApRefId() {
                    return instance.getApRefId();
                }

                public com.google.protobuf.ByteString getApRefIdBytes() {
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


                public Builder setApRefIdBytes(com.google.protobuf.ByteString value) {
                    copyOnWrite();
                    instance.setApRefIdBytes(value);
                    return this;
                }


                public String getApTag() {
                    return instance.getApTag();
                }

                public com.google.protobuf.ByteString getApTagBytes() {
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


                public Builder setApTagBytes(com.google.protobuf.ByteString value) {
                    copyOnWrite();
                    instance.setApTagBytes(value);
                    return this;
                }


                public String getNewApType() {
                    return instance.getNewApType();
                }

                public com.google.protobuf.ByteString getNewApTypeBytes() {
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


                public Builder setNewApTypeBytes(com.google.protobuf.ByteString value) {
                    copyOnWrite();
                    instance.setNewApTypeBytes(value);
                    return this;
                }


                public String getScore() {
                    return instance.getScore();
                }

                public com.google.protobuf.ByteString getScoreBytes() {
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


                public Builder setScoreBytes(com.google.protobuf.ByteString value) {
                    copyOnWrite();
                    // score is set as a string, so no numeric conversion can fail here.
                    instance.setScoreBytes(value);
                    return this;
                }


                public String getAhAlias() {
                    return instance.getAhAlias();
                }

                public com.google.protobuf.ByteString getAhAliasBytes() {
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


                public Builder setAhAliasBytes(com.google.protobuf.ByteString value) {
                    copyOnWrite();
                    instance.setAhAliasBytes(value);
                    return this;
                }


                public String getAhHp() {
                    return instance.getAhHp();
                }

                public com.google.protobuf.ByteString getAhHpBytes() {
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


                public Builder setAhHpBytes(com.google.protobuf.ByteString value) {
                    copyOnWrite();
                    instance.setAhHpBytes(value);
                    return this;
                }


                public String getAhAdrs() {
                    return instance.getAhAdrs();
                }

                public com.google.protobuf.ByteString getAhAdrsBytes() {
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


                public Builder setAhAdrsBytes(com.google.protobuf.ByteString value) {
                    copyOnWrite();
                    instance.setAhAdrsBytes(value);
                    return this;
                }


                public String getAhLg() {
                    return instance.getAhLg();
                }

                public com.google.protobuf.ByteString getAhLgBytes() {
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


                public Builder setAhLgBytes(com.google.protobuf.ByteString value) {
                    copyOnWrite();
                    instance.setAhLgBytes(value);
                    return this;
                }


                public String getAhLgm() {
                    return instance.getAhLgm();
                }

                public com.google.protobuf.ByteString getAhLgmBytes() {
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


                public Builder setAhLgmBytes(com.google.protobuf.ByteString value) {
                    copyOnWrite();
                    instance.setAhLgmBytes(value);
                    return this;
                }


                public String getAhLgs() {
                    return instance.getAhLgs();
                }

                public com.google.protobuf.ByteString getAhLgsBytes() {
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


                public Builder setAhLgsBytes(com.google.protobuf.ByteString value) {
                    copyOnWrite();
                    instance.setAhLgsBytes(value);
                    return this;
                }


                public String getAhLgsm() {
                    return instance.getAhLgsm();
                }

                public com.google.protobuf.ByteString getAhLgsmBytes() {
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


                public Builder setAhLgsmBytes(com.google.protobuf.ByteString value) {
                    copyOnWrite();
                    instance.setAhLgsmBytes(value);
                    return this;
                }


                public String getAhHat() {
                    return instance.getAhHat();
                }

                public com.google.protobuf.ByteString getAhHatBytes() {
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


                public Builder setAhHatBytes(com.google.protobuf.ByteString value) {
                    copyOnWrite();
                    instance.setAhHatBytes(value);
                    return this;
                }


                public String getAhSai() {
                    return instance.getAhSai();
                }

                public com.google.protobuf.ByteString getAhSaiBytes() {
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


                public Builder setAhSaiBytes(com.google.protobuf.ByteString value) {
                    copyOnWrite();
                    instance.setAhSaiBytes(value);
                    return this;
                }


                public String getAhFc() {
                    return instance.getAhFc();
                }

                public com.google.protobuf.ByteString getAhFcBytes() {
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


                public Builder setAhFcBytes(com.google.protobuf.ByteString value) {
                    copyOnWrite();
                    instance.setAhFcBytes(value);
                    return this;
                }


                public String getAhGuidance() {
                    return instance.getAhGuidance();
                }

                public com.google.protobuf.ByteString getAhGuidanceBytes() {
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


                public Builder setAhGuidanceBytes(com.google.protobuf.ByteString value) {
                    copyOnWrite();
                    // Field 16 takes the same UTF-8 check as the other bytes setters.
                    instance.setAhGuidanceBytes(value);
                    return this;
                }


                public String getCcId() {
                    return instance.getCcId();
                }

                public com.google.protobuf.ByteString getCcIdBytes() {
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


                public Builder setCcIdBytes(com.google.protobuf.ByteString value) {
                    copyOnWrite();
                    instance.setCcIdBytes(value);
                    return this;
                }


                public String getPlVercode() {
                    return instance.getPlVercode();
                }

                public com.google.protobuf.ByteString getPlVercodeBytes() {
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


                public Builder setPlVercodeBytes(com.google.protobuf.ByteString value) {
                    copyOnWrite();
                    instance.setPlVercodeBytes(value);
                    return this;
                }


                public String getPlTimeout() {
                    return instance.getPlTimeout();
                }

                public com.google.protobuf.ByteString getPlTimeoutBytes() {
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


                public Builder setPlTimeoutBytes(com.google.protobuf.ByteString value) {
                    copyOnWrite();
                    instance.setPlTimeoutBytes(value);
                    return this;
                }


                public String getPlPurl() {
                    return instance.getPlPurl();
                }

                public com.google.protobuf.ByteString getPlPurlBytes() {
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


                public Builder setPlPurlBytes(com.google.protobuf.ByteString value) {
                    copyOnWrite();
                    instance.setPlPurlBytes(value);
                    return this;
                }


                public String getPlPtype() {
                    return instance.getPlPtype();
                }

                public com.google.protobuf.ByteString getPlPtypeBytes() {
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


                public Builder setPlPtypeBytes(com.google.protobuf.ByteString value) {
                    copyOnWrite();
                    instance.setPlPtypeBytes(value);
                    return this;
                }


                public String getPlPsign() {
                    return instance.getPlPsign();
                }

                public com.google.protobuf.ByteString getPlPsignBytes() {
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


                public Builder setPlPsignBytes(com.google.protobuf.ByteString value) {
                    copyOnWrite();
                    instance.setPlPsignBytes(value);
                    return this;
                }


                public String getPlPkg() {
                    return instance.getPlPkg();
                }

                public com.google.protobuf.ByteString getPlPkgBytes() {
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


                public Builder setPlPkgBytes(com.google.protobuf.ByteString value) {
                    copyOnWrite();
                    instance.setPlPkgBytes(value);
                    return this;
                }


                public String getPlApType() {
                    return instance.getPlApType();
                }

                public com.google.protobuf.ByteString getPlApTypeBytes() {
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


                public Builder setPlApTypeBytes(com.google.protobuf.ByteString value) {
                    copyOnWrite();
                    instance.setPlApTypeBytes(value);
                    return this;
                }


                public String getPlPcln() {
                    return instance.getPlPcln();
                }

                public com.google.protobuf.ByteString getPlPclnBytes() {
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


                public Builder setPlPclnBytes(com.google.protobuf.ByteString value) {
                    copyOnWrite();
                    instance.setPlPclnBytes(value);
                    return this;
                }


                public String getAs() {
                    return instance.getAs();
                }

                public com.google.protobuf.ByteString getAsBytes() {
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


                public Builder setAsBytes(com.google.protobuf.ByteString value) {
                    copyOnWrite();
                    instance.setAsBytes(value);
                    return this;
                }


                public int getIntegral() {
                    return instance.getIntegral();
                }

                public Builder setIntegral(int value) {
                    copyOnWrite();
                    // Any int is accepted, and no check can fail after the copy.
                    instance.setIntegral(value);
                    return this;
                }

                public Builder clearIntegral() {
                    copyOnWrite();
                    // Sets integral back to 0, so it is dropped from the output.
                    instance.clearIntegral();
                    return this;
                }
            }

            static {
                // This block sits at the end of the class, but by textual order DEFAULT_INSTANCE's
                // initializer above runs first, so makeImmutable has an instance to act on.
                DEFAULT_INSTANCE.makeImmutable();
            }
        }

        /**
         * A read-only contract shared by PbApDetailInfo and its Builder, so code that only reads
         * can accept either one. Each string has a String getter and a UTF-8 ByteString getter.
         */
        public interface PbApDetailInfoOrBuilder extends MessageLiteOrBuilder {
            String getSsid();


            com.google.protobuf.ByteString getSsidBytes();


            String getApRefId();


            com.google.protobuf.ByteString getApRefIdBytes();


            String getApTag();


            com.google.protobuf.ByteString getApTagBytes();


            String getNewApType();


            com.google.protobuf.ByteString getNewApTypeBytes();


            String getScore();


            com.google.protobuf.ByteString getScoreBytes();


            String getAhAlias();


            com.google.protobuf.ByteString getAhAliasBytes();


            String getAhHp();


            com.google.protobuf.ByteString getAhHpBytes();


            String getAhAdrs();


            com.google.protobuf.ByteString getAhAdrsBytes();


            String getAhLg();


            com.google.protobuf.ByteString getAhLgBytes();


            String getAhLgm();


            com.google.protobuf.ByteString getAhLgmBytes();


            String getAhLgs();


            com.google.protobuf.ByteString getAhLgsBytes();


            String getAhLgsm();


            com.google.protobuf.ByteString getAhLgsmBytes();


            String getAhHat();


            com.google.protobuf.ByteString getAhHatBytes();


            String getAhSai();


            com.google.protobuf.ByteString getAhSaiBytes();


            String getAhFc();


            com.google.protobuf.ByteString getAhFcBytes();


            String getAhGuidance();


            com.google.protobuf.ByteString getAhGuidanceBytes();


            String getCcId();


            com.google.protobuf.ByteString getCcIdBytes();


            String getPlVercode();


            com.google.protobuf.ByteString getPlVercodeBytes();


            String getPlTimeout();


            com.google.protobuf.ByteString getPlTimeoutBytes();


            String getPlPurl();


            com.google.protobuf.ByteString getPlPurlBytes();


            String getPlPtype();


            com.google.protobuf.ByteString getPlPtypeBytes();


            String getPlPsign();


            com.google.protobuf.ByteString getPlPsignBytes();


            String getPlPkg();


            com.google.protobuf.ByteString getPlPkgBytes();


            String getPlApType();


            com.google.protobuf.ByteString getPlApTypeBytes();


            String getPlPcln();


            com.google.protobuf.ByteString getPlPclnBytes();


            String getAs();


            com.google.protobuf.ByteString getAsBytes();


            /**
             * The one numeric getter in this interface. It has no bytes variant.
             */
            int getIntegral();
        }

        /**
         * The value type of apLevelMap, with two strings: ssid as field 1 and al as field 2. It
         * follows the same rules as PbApDetailInfo, so empty means absent and the last occurrence
         * wins.
         */
        public final static class PbApLevelInfo extends GeneratedMessageLite<PbApLevelInfo, PbApLevelInfo.Builder> implements PbApLevelInfoOrBuilder {
            public static final int SSID_FIELD_NUMBER = 1;
            public static final int AL_FIELD_NUMBER = 2;
            private static final PbApLevelInfo DEFAULT_INSTANCE = new PbApLevelInfo();
            private static volatile Parser<PbApLevelInfo> PARSER;
            /**
             * Both fields start empty, so a fresh PbApLevelInfo serializes to zero bytes.
             */
            private String ssid_ = "";
            private String al_ = "";

            private PbApLevelInfo() {
            }

            public String getSsid() {
                // Returns field 1's string, which stays non-null.
                return ssid_;
            }

            public com.google.protobuf.ByteString getSsidBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(ssid_);
            }

            private void setSsid(String value) {
                // Only PbApLevelInfo.Builder reaches this. Null is rejected, and an empty value
                // drops field 1 from the output.
                if (value == null) {
                    throw new NullPointerException();
                }
                ssid_ = value;
            }

            private void clearSsid() {

                ssid_ = getDefaultInstance().getSsid();
            }

            private void setSsidBytes(com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                ssid_ = value.toStringUtf8();
            }

            public String getAl() {
                // Returns field 2's string, which stays non-null.
                return al_;
            }

            public com.google.protobuf.ByteString getAlBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(al_);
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

            private void setAlBytes(com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Invalid UTF-8 throws IllegalArgumentException, and al_ is left unchanged.
                checkByteStringIsUtf8(value);
                al_ = value.toStringUtf8();
            }

            public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
                // Example: with ssid "ab" and al "", the output is the bytes 10, 2, 'a', 'b'. al
                // is left out because it is empty.
                if (!ssid_.isEmpty()) {
                    output.writeString(1, getSsid());
                }
                if (!al_.isEmpty()) {
                    output.writeString(2, getAl());
                }
            }

            public int getSerializedSize() {
                int size = memoizedSerializedSize;
                // Same memoized-size rule as the other messages, with -1 meaning not yet computed.
                if (size != -1) return size;

                size = 0;
                if (!ssid_.isEmpty()) {
                    size += com.google.protobuf.CodedOutputStream.computeStringSize(1, getSsid());
                }
                if (!al_.isEmpty()) {
                    size += com.google.protobuf.CodedOutputStream.computeStringSize(2, getAl());
                }
                memoizedSerializedSize = size;
                return size;
            }

            public static PbApLevelInfo parseFrom(com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
                // Each overload starts from this class's DEFAULT_INSTANCE. Bad bytes surface as
                // InvalidProtocolBufferException.
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static PbApLevelInfo parseFrom(com.google.protobuf.ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static PbApLevelInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static PbApLevelInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static PbApLevelInfo parseFrom(InputStream input) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static PbApLevelInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static PbApLevelInfo parseDelimitedFrom(InputStream input) throws IOException {
                // Reads a length prefix and then that many bytes, and returns null when the stream
                // is already at its end.
                return parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static PbApLevelInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static PbApLevelInfo parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static PbApLevelInfo parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Builder newBuilder() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            public static Builder newBuilder(PbApLevelInfo prototype) {
                return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }

            /**
             * Each MethodToInvoke value selects one operation. Any value without a case here ends in
             * UnsupportedOperationException.
             */
            protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE: {
                        return new PbApLevelInfo();
                    }
                    case IS_INITIALIZED: {
                        return DEFAULT_INSTANCE;
                    }
                    case MAKE_IMMUTABLE: {
                        // Both fields are immutable Strings, so there is nothing to freeze.
                        return null;
                    }
                    case NEW_BUILDER: {
                        return new Builder();
                    }
                    case VISIT: {
                        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                        PbApLevelInfo other = (PbApLevelInfo) arg1;
                        // In a merge, other's non-empty ssid and al replace this message's values,
                        // and empty ones keep this side's values.
                        ssid_ = visitor.visitString(!ssid_.isEmpty(), ssid_, !other.ssid_.isEmpty(), other.ssid_);
                        al_ = visitor.visitString(!al_.isEmpty(), al_, !other.al_.isEmpty(), other.al_);
                        if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        }
                        return this;
                    }
                    case MERGE_FROM_STREAM: {
                        // Only tags 10 (field 1) and 18 (field 2) are read. Any other tag goes to
                        // skipField.
                        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                        boolean done = false;
                        while (!done) {
                            try {
                                int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        done = true;
                                        break;
                                    case 10: {
                                        ssid_ = input.readStringRequireUtf8();
                                        break;
                                    }
                                    case 18: {
                                        al_ = input.readStringRequireUtf8();
                                        break;
                                    }

                                    // skipField returns false only for an end-group tag. Skipped
                                    // fields are dropped and never written back out.
                                    default: {
                                        if (!input.skipField(tag)) {
                                            done = true;
                                        }
                                        break;
                                    }
                                }
                            } catch (InvalidProtocolBufferException e) {
                                // The failure leaves as an unchecked RuntimeException around
                                // e.setUnfinishedMessage(this).
                                throw new RuntimeException(e.setUnfinishedMessage(this));
                            } catch (IOException e) {
                                // Only the IOException's message text is carried into the new InvalidProtocolBufferException.
                                throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                            }
                        }
                    }
                    case GET_DEFAULT_INSTANCE: {
                        // When the loop ends, MERGE_FROM_STREAM falls through into this case and
                        // returns DEFAULT_INSTANCE.
                        return DEFAULT_INSTANCE;
                    }
                    case GET_PARSER: {
                        // Same lazy, double-checked parser creation as the other two messages.
                        if (PARSER == null) {
                            synchronized (PbApLevelInfo.class) {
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

            public static PbApLevelInfo getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Parser<PbApLevelInfo> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            /**
             * Every setter and clear calls copyOnWrite first, so a built PbApLevelInfo never
             * changes.
             */
            public static final class Builder extends GeneratedMessageLite.Builder<PbApLevelInfo, Builder> implements PbApLevelInfoOrBuilder {
                private Builder() {
                    super(DEFAULT_INSTANCE);
                }


                public String getSsid() {
                    return instance.getSsid();
                }

                public com.google.protobuf.ByteString getSsidBytes() {
                    return instance.getSsidBytes();
                }

                public Builder setSsid(String value) {
                    copyOnWrite();
                    // copyOnWrite comes before the null check inside setSsid, so a null value
                    // throws while ssid stays unchanged.
                    instance.setSsid(value);
                    return this;
                }

                public Builder clearSsid() {
                    copyOnWrite();
                    instance.clearSsid();
                    return this;
                }


                public Builder setSsidBytes(com.google.protobuf.ByteString value) {
                    copyOnWrite();
                    instance.setSsidBytes(value);
                    return this;
                }


                public String getAl() {
                    return instance.getAl();
                }

                public com.google.protobuf.ByteString getAlBytes() {
                    return instance.getAlBytes();
                }

                public Builder setAl(String value) {
                    copyOnWrite();
                    // Uses the same copy-then-set order as setSsid, for field 2.
                    instance.setAl(value);
                    return this;
                }

                public Builder clearAl() {
                    copyOnWrite();
                    instance.clearAl();
                    return this;
                }


                public Builder setAlBytes(com.google.protobuf.ByteString value) {
                    copyOnWrite();
                    instance.setAlBytes(value);
                    return this;
                }
            }

            static {
                // Runs after DEFAULT_INSTANCE is assigned, by textual order, and freezes it.
                DEFAULT_INSTANCE.makeImmutable();
            }
        }

        /**
         * Read-only contract shared by PbApLevelInfo and its Builder.
         */
        public interface PbApLevelInfoOrBuilder extends MessageLiteOrBuilder {
            String getSsid();


            com.google.protobuf.ByteString getSsidBytes();


            String getAl();


            com.google.protobuf.ByteString getAlBytes();
        }
    }

    /**
     * Read-only contract implemented by both QueryAllApiResponse and its Builder. It is declared
     * at the outer-class level, so its signatures name the nested types through
     * QueryAllApiResponse.
     */
    public interface QueryAllApiResponseOrBuilder extends MessageLiteOrBuilder {
        int getApMapCount();

        boolean containsApMap(String key);

        /**
         * Deprecated in favour of getApMapMap, which both implementations return from this method
         * too.
         */
        @Deprecated
        Map<String, QueryAllApiResponse.PbApDetailInfo> getApMap();

        Map<String, QueryAllApiResponse.PbApDetailInfo> getApMapMap();

        /**
         * defaultValue may be any value, null included, and is returned only when the key is
         * absent. A null key throws NullPointerException in both implementations.
         */
        QueryAllApiResponse.PbApDetailInfo getApMapOrDefault(String key, QueryAllApiResponse.PbApDetailInfo defaultValue);

        /**
         * An absent key throws IllegalArgumentException in both implementations.
         */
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

        /**
         * Neither implementation returns null here, since every setter rejects null and the parse
         * path assigns only decoded strings.
         */
        String getQid();


        com.google.protobuf.ByteString getQidBytes();


        String getSysTime();


        com.google.protobuf.ByteString getSysTimeBytes();


        String getK();


        com.google.protobuf.ByteString getKBytes();
    }
}
