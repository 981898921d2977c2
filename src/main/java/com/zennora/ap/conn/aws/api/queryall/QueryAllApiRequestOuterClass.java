/*
 * Holds an outgoing request as protobuf-lite messages: QueryAllApiRequest carries a repeated list
 * of PbApInfo entries plus six string fields, and PbApInfo carries three strings and one
 * zigzag-encoded int. Built messages are immutable, so every change goes through a Builder. Each
 * Builder first calls copyOnWrite and then forwards to a private setter on its working instance.
 * Bytes are turned into a message through the static parseFrom methods and the library parser,
 * which reaches the MERGE_FROM_STREAM branch of dynamicMethod. Output goes through writeTo and
 * getSerializedSize, which both skip fields still at their default, so the two must stay in step.
 */
package com.zennora.ap.conn.aws.api.queryall;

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
 * Only a container for the message types and their read interfaces; it has no state of its own.
 */
public final class QueryAllApiRequestOuterClass
{
    /**
     * The private constructor means no instance of the container can be made.
     */
    private QueryAllApiRequestOuterClass() {
    }
    
    /**
     * The body is empty, so calling this leaves the given registry exactly as it was; no
     * extensions are defined here.
     */
    public static void registerAllExtensions(final ExtensionRegistryLite registry) {
    }
    
    /**
     * Read-only view shared by QueryAllApiRequest and its Builder, so reading code works the same
     * on a finished message and on one still being built.
     */
    public interface QueryAllApiRequestOrBuilder extends MessageLiteOrBuilder
    {
        List<QueryAllApiRequest.PbApInfo> getScannedApList();
        
        /**
         * Reads one entry of the repeated list; a valid index runs from 0 to getScannedApCount()
         * minus 1.
         */
        QueryAllApiRequest.PbApInfo getScannedAp(final int p0);
        
        int getScannedApCount();
        
        String getSn();
        
        /**
         * Each Bytes getter returns the UTF-8 encoding of the matching String getter, so a
         * two-character ASCII value such as "ab" gives a ByteString of length 2.
         */
        com.google.protobuf.ByteString getSnBytes();
        
        String getSr();
        
        com.google.protobuf.ByteString getSrBytes();
        
        String getLac();
        
        com.google.protobuf.ByteString getLacBytes();
        
        String getCid();
        
        com.google.protobuf.ByteString getCidBytes();
        
        String getQtype();
        
        com.google.protobuf.ByteString getQtypeBytes();
        
        String getSource();
        
        com.google.protobuf.ByteString getSourceBytes();
    }
    
    /**
     * A built instance never changes. Its setters are private and reached only through Builder,
     * whose copyOnWrite keeps edits off messages that have already been built.
     */
    public static final class QueryAllApiRequest extends GeneratedMessageLite<QueryAllApiRequest, QueryAllApiRequest.Builder> implements QueryAllApiRequestOrBuilder
    {
        /**
         * Read and written only in the VISIT branch of dynamicMethod, where the other message's
         * bits are ORed in during a merge.
         */
        private int bitField0_;
        /**
         * A field number becomes a wire tag as (number << 3) | wire type. The list and every
         * string use wire type 2, so field 1 gives tag 10 and field 7 gives tag 58, matching the
         * cases in MERGE_FROM_STREAM.
         */
        public static final int SCANNEDAP_FIELD_NUMBER = 1;
        /**
         * Starts as the library's shared empty immutable list. Every write must first pass through
         * ensureScannedApIsMutable, or through the same check inline in the parser.
         */
        private Internal.ProtobufList<PbApInfo> scannedAp_;
        public static final int SN_FIELD_NUMBER = 2;
        /**
         * Never null: the constructor sets it to "" and every setter rejects null. The empty
         * string is the default, and writeTo leaves it off the wire.
         */
        private String sn_;
        public static final int SR_FIELD_NUMBER = 3;
        private String sr_;
        public static final int LAC_FIELD_NUMBER = 4;
        private String lac_;
        public static final int CID_FIELD_NUMBER = 5;
        private String cid_;
        public static final int QTYPE_FIELD_NUMBER = 6;
        private String qtype_;
        public static final int SOURCE_FIELD_NUMBER = 7;
        private String source_;
        /**
         * Created and frozen once in the static block. It serves as the parse prototype, the
         * Builder's starting point, and the value clear methods read their defaults from.
         */
        private static final QueryAllApiRequest DEFAULT_INSTANCE;
        /**
         * Built lazily under a lock in GET_PARSER. The volatile modifier makes a parser written by
         * one thread fully visible to threads that then read this field outside the lock.
         */
        private static volatile Parser<QueryAllApiRequest> PARSER;
        
        /**
         * Sets all string fields to "" and the list to the empty list, so the getters never return
         * null even before anything is set.
         */
        private QueryAllApiRequest() {
            this.scannedAp_ = emptyProtobufList();
            this.sn_ = "";
            this.sr_ = "";
            this.lac_ = "";
            this.cid_ = "";
            this.qtype_ = "";
            this.source_ = "";
        }
        
        @Override
        public List<PbApInfo> getScannedApList() {
            return this.scannedAp_;
        }
        
        /**
         * The same list object as getScannedApList, typed as the read interface.
         */
        public List<? extends PbApInfoOrBuilder> getScannedApOrBuilderList() {
            return this.scannedAp_;
        }
        
        @Override
        public int getScannedApCount() {
            return this.scannedAp_.size();
        }
        
        @Override
        public PbApInfo getScannedAp(final int index) {
            return this.scannedAp_.get(index);
        }
        
        public PbApInfoOrBuilder getScannedApOrBuilder(final int index) {
            return this.scannedAp_.get(index);
        }
        
        /**
         * The shared empty list, and any list frozen by MAKE_IMMUTABLE, rejects writes. A mutable
         * copy is made only when the current list is not modifiable, so repeated edits on one
         * instance copy at most once.
         */
        private void ensureScannedApIsMutable() {
            if (!this.scannedAp_.isModifiable()) {
                this.scannedAp_ = GeneratedMessageLite.mutableCopy(this.scannedAp_);
            }
        }
        
        /**
         * Replaces an existing entry, so the index must already exist; it does not grow the list.
         * Null is rejected before the list is touched, so a failed call leaves the list as it was.
         */
        private void setScannedAp(final int index, final PbApInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.ensureScannedApIsMutable();
            this.scannedAp_.set(index, value);
        }
        
        /**
         * Stores the result of builderForValue.build() rather than the builder itself. A null
         * builder fails with NullPointerException on that call.
         */
        private void setScannedAp(final int index, final PbApInfo.Builder builderForValue) {
            this.ensureScannedApIsMutable();
            this.scannedAp_.set(index, builderForValue.build());
        }
        
        /**
         * Appends at the end. For example, with two entries present, the new one lands at index 2.
         */
        private void addScannedAp(final PbApInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.ensureScannedApIsMutable();
            this.scannedAp_.add(value);
        }
        
        /**
         * Inserts at index and shifts later entries up by one; index may range from 0 up to the
         * current size.
         */
        private void addScannedAp(final int index, final PbApInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.ensureScannedApIsMutable();
            this.scannedAp_.add(index, value);
        }
        
        private void addScannedAp(final PbApInfo.Builder builderForValue) {
            this.ensureScannedApIsMutable();
            this.scannedAp_.add(builderForValue.build());
        }
        
        private void addScannedAp(final int index, final PbApInfo.Builder builderForValue) {
            this.ensureScannedApIsMutable();
            this.scannedAp_.add(index, builderForValue.build());
        }
        
        /**
         * Appends the entries of values in iteration order after the ones already present.
         */
        private void addAllScannedAp(final Iterable<? extends PbApInfo> values) {
            this.ensureScannedApIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(values, this.scannedAp_);
        }
        
        /**
         * Points the field at the shared empty list instead of emptying the current one. A list
         * obtained earlier from getScannedApList is therefore not cleared by this call.
         */
        private void clearScannedAp() {
            this.scannedAp_ = emptyProtobufList();
        }
        
        /**
         * Removes the entry at index and shifts later entries down by one.
         */
        private void removeScannedAp(final int index) {
            this.ensureScannedApIsMutable();
            this.scannedAp_.remove(index);
        }
        
        @Override
        public String getSn() {
            return this.sn_;
        }
        
        @Override
        public com.google.protobuf.ByteString getSnBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(this.sn_);
        }
        
        /**
         * Null is rejected because writeTo, getSerializedSize and VISIT all call isEmpty on this
         * field.
         */
        private void setSn(final String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.sn_ = value;
        }
        
        /**
         * The default instance holds "", so this resets the field to empty, which writeTo then
         * omits.
         */
        private void clearSn() {
            this.sn_ = getDefaultInstance().getSn();
        }
        
        /**
         * Checks the bytes for valid UTF-8 before the assignment. Invalid input throws
         * IllegalArgumentException and leaves the old value in place.
         */
        private void setSnBytes(final com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            this.sn_ = value.toStringUtf8();
        }
        
        @Override
        public String getSr() {
            return this.sr_;
        }
        
        @Override
        public com.google.protobuf.ByteString getSrBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(this.sr_);
        }
        
        /**
         * Same rules as setSn: null is refused so the never-null invariant that the serializers
         * rely on holds.
         */
        private void setSr(final String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.sr_ = value;
        }
        
        private void clearSr() {
            this.sr_ = getDefaultInstance().getSr();
        }
        
        /**
         * As with setSnBytes, invalid UTF-8 throws before the field is changed.
         */
        private void setSrBytes(final com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            this.sr_ = value.toStringUtf8();
        }
        
        @Override
        public String getLac() {
            return this.lac_;
        }
        
        @Override
        public com.google.protobuf.ByteString getLacBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(this.lac_);
        }
        
        /**
         * Same never-null rule as the other string setters; an empty string is allowed and means
         * absent on the wire.
         */
        private void setLac(final String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.lac_ = value;
        }
        
        private void clearLac() {
            this.lac_ = getDefaultInstance().getLac();
        }
        
        private void setLacBytes(final com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            this.lac_ = value.toStringUtf8();
        }
        
        @Override
        public String getCid() {
            return this.cid_;
        }
        
        @Override
        public com.google.protobuf.ByteString getCidBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(this.cid_);
        }
        
        /**
         * Same never-null rule as the other string setters.
         */
        private void setCid(final String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.cid_ = value;
        }
        
        private void clearCid() {
            this.cid_ = getDefaultInstance().getCid();
        }
        
        private void setCidBytes(final com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            this.cid_ = value.toStringUtf8();
        }
        
        @Override
        public String getQtype() {
            return this.qtype_;
        }
        
        @Override
        public com.google.protobuf.ByteString getQtypeBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(this.qtype_);
        }
        
        /**
         * Same never-null rule as the other string setters.
         */
        private void setQtype(final String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.qtype_ = value;
        }
        
        private void clearQtype() {
            this.qtype_ = getDefaultInstance().getQtype();
        }
        
        private void setQtypeBytes(final com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            this.qtype_ = value.toStringUtf8();
        }
        
        @Override
        public String getSource() {
            return this.source_;
        }
        
        @Override
        public com.google.protobuf.ByteString getSourceBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(this.source_);
        }
        
        /**
         * Same never-null rule as the other string setters; this is the last string field, with
         * tag 58.
         */
        private void setSource(final String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.source_ = value;
        }
        
        private void clearSource() {
            this.source_ = getDefaultInstance().getSource();
        }
        
        private void setSourceBytes(final com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            this.source_ = value.toStringUtf8();
        }
        
        @Override
        public void writeTo(final com.google.protobuf.CodedOutputStream output) throws IOException {
            for (int i = 0; i < this.scannedAp_.size(); ++i) {
                output.writeMessage(1, this.scannedAp_.get(i));
            }
            // An empty string is skipped. A reader that finds the field absent gets "" back, so
            // leaving it out loses nothing.
            if (!this.sn_.isEmpty()) {
                output.writeString(2, this.getSn());
            }
            if (!this.sr_.isEmpty()) {
                output.writeString(3, this.getSr());
            }
            if (!this.lac_.isEmpty()) {
                output.writeString(4, this.getLac());
            }
            if (!this.cid_.isEmpty()) {
                output.writeString(5, this.getCid());
            }
            if (!this.qtype_.isEmpty()) {
                output.writeString(6, this.getQtype());
            }
            if (!this.source_.isEmpty()) {
                output.writeString(7, this.getSource());
            }
        }
        
        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            for (int i = 0; i < this.scannedAp_.size(); ++i) {
                // Each entry costs 1 tag byte, a varint length and the entry's own size. A
                // PbApInfo holding only ssid "x" is 3 bytes inside, so it adds 1 + 1 + 3 = 5.
                size += com.google.protobuf.CodedOutputStream.computeMessageSize(1, this.scannedAp_.get(i));
            }
            if (!this.sn_.isEmpty()) {
                // A string costs tag plus varint length plus UTF-8 bytes. sn = "AB" adds 1 + 1 + 2
                // = 4, so a request with only that field has size 4.
                size += com.google.protobuf.CodedOutputStream.computeStringSize(2, this.getSn());
            }
            if (!this.sr_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(3, this.getSr());
            }
            if (!this.lac_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(4, this.getLac());
            }
            if (!this.cid_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(5, this.getCid());
            }
            if (!this.qtype_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(6, this.getQtype());
            }
            if (!this.source_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(7, this.getSource());
            }
            // Caches the result, which relies on the message not changing after this first call.
            return this.memoizedSerializedSize = size;
        }
        
        /**
         * Each parseFrom overload passes DEFAULT_INSTANCE as the prototype, so the result starts
         * from defaults and takes only what the input holds. Malformed input throws
         * InvalidProtocolBufferException.
         */
        public static QueryAllApiRequest parseFrom(final com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(QueryAllApiRequest.DEFAULT_INSTANCE, data);
        }
        
        public static QueryAllApiRequest parseFrom(final com.google.protobuf.ByteString data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(QueryAllApiRequest.DEFAULT_INSTANCE, data, extensionRegistry);
        }
        
        public static QueryAllApiRequest parseFrom(final byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(QueryAllApiRequest.DEFAULT_INSTANCE, data);
        }
        
        public static QueryAllApiRequest parseFrom(final byte[] data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(QueryAllApiRequest.DEFAULT_INSTANCE, data, extensionRegistry);
        }
        
        public static QueryAllApiRequest parseFrom(final InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(QueryAllApiRequest.DEFAULT_INSTANCE, input);
        }
        
        public static QueryAllApiRequest parseFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(QueryAllApiRequest.DEFAULT_INSTANCE, input, extensionRegistry);
        }
        
        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages can
         * share one stream. Returns null when the stream is already at its end.
         */
        public static QueryAllApiRequest parseDelimitedFrom(final InputStream input) throws IOException {
            return parseDelimitedFrom(QueryAllApiRequest.DEFAULT_INSTANCE, input);
        }
        
        public static QueryAllApiRequest parseDelimitedFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(QueryAllApiRequest.DEFAULT_INSTANCE, input, extensionRegistry);
        }
        
        public static QueryAllApiRequest parseFrom(final com.google.protobuf.CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(QueryAllApiRequest.DEFAULT_INSTANCE, input);
        }
        
        public static QueryAllApiRequest parseFrom(final com.google.protobuf.CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(QueryAllApiRequest.DEFAULT_INSTANCE, input, extensionRegistry);
        }
        
        /**
         * Starts from the empty default instance; the first setter call makes the working copy.
         */
        public static Builder newBuilder() {
            return QueryAllApiRequest.DEFAULT_INSTANCE.toBuilder();
        }
        
        /**
         * The prototype is merged onto defaults: its list entries are appended, and each non-empty
         * string is taken over.
         */
        public static Builder newBuilder(final QueryAllApiRequest prototype) {
            return QueryAllApiRequest.DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }
        
        @Override
        protected final Object dynamicMethod(final GeneratedMessageLite.MethodToInvoke method, final Object arg0, final Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // A fresh mutable instance, used by builders and by the parser as the object
                    // to fill.
                    return new QueryAllApiRequest();
                }
                case IS_INITIALIZED: {
                    // Returns a non-null object on every call; the message has no required fields
                    // to check.
                    return QueryAllApiRequest.DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Freezes the list so the instance's list rejects further writes. String
                    // fields need nothing here because Java strings cannot change.
                    this.scannedAp_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    // Creates a Builder that starts from DEFAULT_INSTANCE.
                    return new Builder();
                }
                case VISIT: {
                    // Combines this message with other field by field, as the visitor decides.
                    // With the merge visitor, a non-empty string in other replaces this one and an
                    // empty one leaves this one as it is.
                    final GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)arg0;
                    final QueryAllApiRequest other = (QueryAllApiRequest)arg1;
                    // With the merge visitor, other's entries are appended after this message's
                    // entries rather than replacing them.
                    this.scannedAp_ = visitor.visitList(this.scannedAp_, other.scannedAp_);
                    this.sn_ = visitor.visitString(!this.sn_.isEmpty(), this.sn_, !other.sn_.isEmpty(), other.sn_);
                    this.sr_ = visitor.visitString(!this.sr_.isEmpty(), this.sr_, !other.sr_.isEmpty(), other.sr_);
                    this.lac_ = visitor.visitString(!this.lac_.isEmpty(), this.lac_, !other.lac_.isEmpty(), other.lac_);
                    this.cid_ = visitor.visitString(!this.cid_.isEmpty(), this.cid_, !other.cid_.isEmpty(), other.cid_);
                    this.qtype_ = visitor.visitString(!this.qtype_.isEmpty(), this.qtype_, !other.qtype_.isEmpty(), other.qtype_);
                    this.source_ = visitor.visitString(!this.source_.isEmpty(), this.source_, !other.source_.isEmpty(), other.source_);
                    // bitField0_ is combined only for the visitor MergeFromVisitor.INSTANCE. For any other visitor it
                    // is left unchanged.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        this.bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    // Reads tags until tag 0 or until skipField reports an end-group. A string
                    // field seen twice keeps its last value, while each list record appends one
                    // more entry.
                    final com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream)arg0;
                    final ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // tag = (field number << 3) | wire type; 0 marks the end of input
                            final int tag = input.readTag();
                            switch (tag) {
                                // Tags with no case here go to input.skipField. When it returns false, the
                                // loop ends just as it does on tag 0.
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                        continue;
                                    }
                                    continue;
                                }
                                case 0: {
                                    done = true;
                                    continue;
                                }
                                case 10: {
                                    // The same lazy copy as ensureScannedApIsMutable, done inline.
                                    // It is needed because the instance may still hold the shared
                                    // immutable empty list.
                                    if (!this.scannedAp_.isModifiable()) {
                                        this.scannedAp_ = GeneratedMessageLite.mutableCopy(this.scannedAp_);
                                    }
                                    // Reads a varint length and then parses exactly that many
                                    // bytes as one PbApInfo.
                                    this.scannedAp_.add(input.readMessage(PbApInfo.parser(), extensionRegistry));
                                    continue;
                                }
                                // Tag 18 = (2 << 3) | 2. readStringRequireUtf8 throws
                                // InvalidProtocolBufferException on bad UTF-8, which the catch
                                // below then wraps.
                                case 18: {
                                    this.sn_ = input.readStringRequireUtf8();
                                    continue;
                                }
                                case 26: {
                                    this.sr_ = input.readStringRequireUtf8();
                                    continue;
                                }
                                case 34: {
                                    this.lac_ = input.readStringRequireUtf8();
                                    continue;
                                }
                                case 42: {
                                    this.cid_ = input.readStringRequireUtf8();
                                    continue;
                                }
                                case 50: {
                                    this.qtype_ = input.readStringRequireUtf8();
                                    continue;
                                }
                                case 58: {
                                    this.source_ = input.readStringRequireUtf8();
                                    continue;
                                }
                            }
                        }
                        catch (InvalidProtocolBufferException e) {
                            // Checked parse errors leave this method only as RuntimeException. An
                            // IOException is first wrapped in InvalidProtocolBufferException.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        }
                        catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // The fields were filled in on this instance; the return value here is only
                    // DEFAULT_INSTANCE.
                    return QueryAllApiRequest.DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE: {
                    return QueryAllApiRequest.DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked locking: the outer test skips the lock once a parser exists,
                    // and the inner test stops two threads that both saw null from each creating
                    // one.
                    if (QueryAllApiRequest.PARSER == null) {
                        synchronized (QueryAllApiRequest.class) {
                            if (QueryAllApiRequest.PARSER == null) {
                                QueryAllApiRequest.PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<QueryAllApiRequest>(QueryAllApiRequest.DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return QueryAllApiRequest.PARSER;
                }
                default: {
                    throw new UnsupportedOperationException();
                }
            }
        }
        
        /**
         * The shared frozen instance with every field empty; it is not the same as a freshly built
         * message.
         */
        public static QueryAllApiRequest getDefaultInstance() {
            return QueryAllApiRequest.DEFAULT_INSTANCE;
        }
        
        public static Parser<QueryAllApiRequest> parser() {
            // Goes through getParserForType, which reaches the GET_PARSER branch and so returns
            // the single cached parser.
            return QueryAllApiRequest.DEFAULT_INSTANCE.getParserForType();
        }
        
        static {
            (DEFAULT_INSTANCE = new QueryAllApiRequest()).makeImmutable();
        }
        
        /**
         * Read-only view shared by PbApInfo and its Builder.
         */
        public interface PbApInfoOrBuilder extends MessageLiteOrBuilder
        {
            String getSsid();
            
            com.google.protobuf.ByteString getSsidBytes();
            
            String getBssid();
            
            com.google.protobuf.ByteString getBssidBytes();
            
            String getRssi();
            
            com.google.protobuf.ByteString getRssiBytes();
            
            /**
             * The field is a plain int in Java but is zigzag-encoded on the wire.
             */
            int getSecurityLevel();
        }
        
        /**
         * An entry in the request's repeated list, with the same immutability and Builder rules as
         * the outer message.
         */
        public static final class PbApInfo extends GeneratedMessageLite<PbApInfo, PbApInfo.Builder> implements PbApInfoOrBuilder
        {
            /**
             * Tags are 10, 18 and 26 for the three strings (wire type 2). Field 4 uses wire type
             * 0, so its tag is (4 << 3) | 0 = 32.
             */
            public static final int SSID_FIELD_NUMBER = 1;
            private String ssid_;
            public static final int BSSID_FIELD_NUMBER = 2;
            private String bssid_;
            public static final int RSSI_FIELD_NUMBER = 3;
            private String rssi_;
            public static final int SECURITYLEVEL_FIELD_NUMBER = 4;
            /**
             * Defaults to 0, and 0 is left off the wire.
             */
            private int securityLevel_;
            private static final PbApInfo DEFAULT_INSTANCE;
            private static volatile Parser<PbApInfo> PARSER;
            
            /**
             * securityLevel_ is not set here, so it keeps the Java default of 0, which is the
             * proto default too.
             */
            private PbApInfo() {
                this.ssid_ = "";
                this.bssid_ = "";
                this.rssi_ = "";
            }
            
            @Override
            public String getSsid() {
                return this.ssid_;
            }
            
            @Override
            public com.google.protobuf.ByteString getSsidBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(this.ssid_);
            }
            
            private void setSsid(final String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.ssid_ = value;
            }
            
            private void clearSsid() {
                this.ssid_ = getDefaultInstance().getSsid();
            }
            
            /**
             * Invalid UTF-8 throws IllegalArgumentException before ssid_ is replaced.
             */
            private void setSsidBytes(final com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                this.ssid_ = value.toStringUtf8();
            }
            
            @Override
            public String getBssid() {
                return this.bssid_;
            }
            
            @Override
            public com.google.protobuf.ByteString getBssidBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(this.bssid_);
            }
            
            private void setBssid(final String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bssid_ = value;
            }
            
            private void clearBssid() {
                this.bssid_ = getDefaultInstance().getBssid();
            }
            
            /**
             * Checked the same way as setSsidBytes.
             */
            private void setBssidBytes(final com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                this.bssid_ = value.toStringUtf8();
            }
            
            @Override
            public String getRssi() {
                return this.rssi_;
            }
            
            @Override
            public com.google.protobuf.ByteString getRssiBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(this.rssi_);
            }
            
            private void setRssi(final String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.rssi_ = value;
            }
            
            private void clearRssi() {
                this.rssi_ = getDefaultInstance().getRssi();
            }
            
            /**
             * Checked the same way as setSsidBytes.
             */
            private void setRssiBytes(final com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                this.rssi_ = value.toStringUtf8();
            }
            
            @Override
            public int getSecurityLevel() {
                return this.securityLevel_;
            }
            
            /**
             * Any int is accepted, including negative ones; zigzag encoding keeps small negatives
             * short.
             */
            private void setSecurityLevel(final int value) {
                this.securityLevel_ = value;
            }
            
            private void clearSecurityLevel() {
                // Resets to 0, which writeTo omits.
                this.securityLevel_ = 0;
            }
            
            @Override
            public void writeTo(final com.google.protobuf.CodedOutputStream output) throws IOException {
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
                    // Zigzag maps 0, -1, 1, -2 to 0, 1, 2, 3. So -1 costs one value byte, where a
                    // plain int32 write of -1 would take ten.
                    output.writeSInt32(4, this.securityLevel_);
                }
            }
            
            @Override
            public int getSerializedSize() {
                int size = this.memoizedSerializedSize;
                if (size != -1) {
                    return size;
                }
                size = 0;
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
                return this.memoizedSerializedSize = size;
            }
            
            /**
             * Each overload parses from defaults using DEFAULT_INSTANCE as the prototype;
             * malformed input throws InvalidProtocolBufferException.
             */
            public static PbApInfo parseFrom(final com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(PbApInfo.DEFAULT_INSTANCE, data);
            }
            
            public static PbApInfo parseFrom(final com.google.protobuf.ByteString data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(PbApInfo.DEFAULT_INSTANCE, data, extensionRegistry);
            }
            
            public static PbApInfo parseFrom(final byte[] data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(PbApInfo.DEFAULT_INSTANCE, data);
            }
            
            public static PbApInfo parseFrom(final byte[] data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(PbApInfo.DEFAULT_INSTANCE, data, extensionRegistry);
            }
            
            public static PbApInfo parseFrom(final InputStream input) throws IOException {
                return GeneratedMessageLite.parseFrom(PbApInfo.DEFAULT_INSTANCE, input);
            }
            
            public static PbApInfo parseFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageLite.parseFrom(PbApInfo.DEFAULT_INSTANCE, input, extensionRegistry);
            }
            
            /**
             * Reads a varint length prefix first, so it can sit among other records in one stream;
             * it returns null at end of stream.
             */
            public static PbApInfo parseDelimitedFrom(final InputStream input) throws IOException {
                return parseDelimitedFrom(PbApInfo.DEFAULT_INSTANCE, input);
            }
            
            public static PbApInfo parseDelimitedFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
                return parseDelimitedFrom(PbApInfo.DEFAULT_INSTANCE, input, extensionRegistry);
            }
            
            public static PbApInfo parseFrom(final com.google.protobuf.CodedInputStream input) throws IOException {
                return GeneratedMessageLite.parseFrom(PbApInfo.DEFAULT_INSTANCE, input);
            }
            
            public static PbApInfo parseFrom(final com.google.protobuf.CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageLite.parseFrom(PbApInfo.DEFAULT_INSTANCE, input, extensionRegistry);
            }
            
            public static Builder newBuilder() {
                return PbApInfo.DEFAULT_INSTANCE.toBuilder();
            }
            
            public static Builder newBuilder(final PbApInfo prototype) {
                return PbApInfo.DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }
            
            @Override
            protected final Object dynamicMethod(final GeneratedMessageLite.MethodToInvoke method, final Object arg0, final Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE: {
                        return new PbApInfo();
                    }
                    case IS_INITIALIZED: {
                        return PbApInfo.DEFAULT_INSTANCE;
                    }
                    case MAKE_IMMUTABLE: {
                        // Every field is a String or an int, and neither can be changed in place,
                        // so nothing needs freezing.
                        return null;
                    }
                    case NEW_BUILDER: {
                        return new Builder();
                    }
                    case VISIT: {
                        final GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)arg0;
                        final PbApInfo other = (PbApInfo)arg1;
                        this.ssid_ = visitor.visitString(!this.ssid_.isEmpty(), this.ssid_, !other.ssid_.isEmpty(), other.ssid_);
                        this.bssid_ = visitor.visitString(!this.bssid_.isEmpty(), this.bssid_, !other.bssid_.isEmpty(), other.bssid_);
                        this.rssi_ = visitor.visitString(!this.rssi_.isEmpty(), this.rssi_, !other.rssi_.isEmpty(), other.rssi_);
                        // With the merge visitor, a non-zero value in other replaces this one and
                        // 0 leaves this one as it is.
                        this.securityLevel_ = visitor.visitInt(this.securityLevel_ != 0, this.securityLevel_, other.securityLevel_ != 0, other.securityLevel_);
                        return this;
                    }
                    case MERGE_FROM_STREAM: {
                        final com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream)arg0;
                        boolean done = false;
                        while (!done) {
                            try {
                                // tag = (field number << 3) | wire type; 0 marks the end of input
                                final int tag = input.readTag();
                                switch (tag) {
                                    default: {
                                        if (!input.skipField(tag)) {
                                            done = true;
                                            continue;
                                        }
                                        continue;
                                    }
                                    case 0: {
                                        done = true;
                                        continue;
                                    }
                                    case 10: {
                                        this.ssid_ = input.readStringRequireUtf8();
                                        continue;
                                    }
                                    case 18: {
                                        this.bssid_ = input.readStringRequireUtf8();
                                        continue;
                                    }
                                    case 26: {
                                        this.rssi_ = input.readStringRequireUtf8();
                                        continue;
                                    }
                                    case 32: {
                                        // Reverses the zigzag mapping: a stored varint of 3 gives
                                        // -2, and 4 gives 2.
                                        this.securityLevel_ = input.readSInt32();
                                        continue;
                                    }
                                }
                            }
                            catch (InvalidProtocolBufferException e) {
                                throw new RuntimeException(e.setUnfinishedMessage(this));
                            }
                            catch (IOException e2) {
                                throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                            }
                        }
                        // Leaves the switch so control reaches the final return of
                        // DEFAULT_INSTANCE; the fields were filled in on this instance.
                        break;
                    }
                    case GET_DEFAULT_INSTANCE: {
                        return PbApInfo.DEFAULT_INSTANCE;
                    }
                    case GET_PARSER: {
                        // Double-checked creation, the same as the outer message's GET_PARSER.
                        if (PbApInfo.PARSER == null) {
                            synchronized (PbApInfo.class) {
                                if (PbApInfo.PARSER == null) {
                                    PbApInfo.PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<PbApInfo>(PbApInfo.DEFAULT_INSTANCE);
                                }
                            }
                        }
                        return PbApInfo.PARSER;
                    }
                    default: {
                        throw new UnsupportedOperationException();
                    }
                }
                return PbApInfo.DEFAULT_INSTANCE;
            }
            
            public static PbApInfo getDefaultInstance() {
                return PbApInfo.DEFAULT_INSTANCE;
            }
            
            public static Parser<PbApInfo> parser() {
                return PbApInfo.DEFAULT_INSTANCE.getParserForType();
            }
            
            static {
                (DEFAULT_INSTANCE = new PbApInfo()).makeImmutable();
            }
            
            /**
             * Each setter calls copyOnWrite and then the message's private setter on the working
             * instance, and returns this so calls can be chained.
             */
            public static final class Builder extends GeneratedMessageLite.Builder<PbApInfo, Builder> implements PbApInfoOrBuilder
            {
                private Builder() {
                    // Starts from the frozen default; the first write makes a mutable copy before
                    // anything is changed.
                    super(PbApInfo.DEFAULT_INSTANCE);
                }
                
                @Override
                public String getSsid() {
                    // Getters read the working instance directly without copying it.
                    return this.instance.getSsid();
                }
                
                @Override
                public com.google.protobuf.ByteString getSsidBytes() {
                    return this.instance.getSsidBytes();
                }
                
                public Builder setSsid(final String value) {
                    // copyOnWrite comes first so that a message returned by an earlier build() is
                    // not changed by later edits. A null value then throws from the private
                    // setter.
                    this.copyOnWrite();
                    this.instance.setSsid(value);
                    return this;
                }
                
                public Builder clearSsid() {
                    this.copyOnWrite();
                    this.instance.clearSsid();
                    return this;
                }
                
                public Builder setSsidBytes(final com.google.protobuf.ByteString value) {
                    this.copyOnWrite();
                    this.instance.setSsidBytes(value);
                    return this;
                }
                
                @Override
                public String getBssid() {
                    return this.instance.getBssid();
                }
                
                @Override
                public com.google.protobuf.ByteString getBssidBytes() {
                    return this.instance.getBssidBytes();
                }
                
                public Builder setBssid(final String value) {
                    this.copyOnWrite();
                    this.instance.setBssid(value);
                    return this;
                }
                
                public Builder clearBssid() {
                    this.copyOnWrite();
                    this.instance.clearBssid();
                    return this;
                }
                
                public Builder setBssidBytes(final com.google.protobuf.ByteString value) {
                    this.copyOnWrite();
                    this.instance.setBssidBytes(value);
                    return this;
                }
                
                @Override
                public String getRssi() {
                    return this.instance.getRssi();
                }
                
                @Override
                public com.google.protobuf.ByteString getRssiBytes() {
                    return this.instance.getRssiBytes();
                }
                
                public Builder setRssi(final String value) {
                    this.copyOnWrite();
                    this.instance.setRssi(value);
                    return this;
                }
                
                public Builder clearRssi() {
                    this.copyOnWrite();
                    this.instance.clearRssi();
                    return this;
                }
                
                public Builder setRssiBytes(final com.google.protobuf.ByteString value) {
                    this.copyOnWrite();
                    this.instance.setRssiBytes(value);
                    return this;
                }
                
                @Override
                public int getSecurityLevel() {
                    return this.instance.getSecurityLevel();
                }
                
                /**
                 * Any int is stored as given.
                 */
                public Builder setSecurityLevel(final int value) {
                    this.copyOnWrite();
                    this.instance.setSecurityLevel(value);
                    return this;
                }
                
                public Builder clearSecurityLevel() {
                    this.copyOnWrite();
                    this.instance.clearSecurityLevel();
                    return this;
                }
            }
        }
        
        /**
         * Builder for the request. Its list edits reach the private list methods, which keep the
         * list mutable only on the working copy.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<QueryAllApiRequest, Builder> implements QueryAllApiRequestOrBuilder
        {
            private Builder() {
                // Starts from the frozen default; the first edit copies it.
                super(QueryAllApiRequest.DEFAULT_INSTANCE);
            }
            
            @Override
            public List<PbApInfo> getScannedApList() {
                // Wraps the list so it cannot be modified through the returned view; use the add
                // and remove methods on the Builder instead.
                return Collections.unmodifiableList(this.instance.getScannedApList());
            }
            
            @Override
            public int getScannedApCount() {
                return this.instance.getScannedApCount();
            }
            
            @Override
            public PbApInfo getScannedAp(final int index) {
                return this.instance.getScannedAp(index);
            }
            
            public Builder setScannedAp(final int index, final PbApInfo value) {
                // Copies first, then replaces the entry at index. The index must already exist,
                // and a null value is rejected.
                this.copyOnWrite();
                this.instance.setScannedAp(index, value);
                return this;
            }
            
            public Builder setScannedAp(final int index, final PbApInfo.Builder builderForValue) {
                this.copyOnWrite();
                this.instance.setScannedAp(index, builderForValue);
                return this;
            }
            
            public Builder addScannedAp(final PbApInfo value) {
                // Copies first, then appends; the private method rejects null.
                this.copyOnWrite();
                this.instance.addScannedAp(value);
                return this;
            }
            
            public Builder addScannedAp(final int index, final PbApInfo value) {
                // Copies first, then inserts at an index in 0 to size and shifts later entries up.
                this.copyOnWrite();
                this.instance.addScannedAp(index, value);
                return this;
            }
            
            public Builder addScannedAp(final PbApInfo.Builder builderForValue) {
                // Copies first, then appends the builder's built message.
                this.copyOnWrite();
                this.instance.addScannedAp(builderForValue);
                return this;
            }
            
            public Builder addScannedAp(final int index, final PbApInfo.Builder builderForValue) {
                this.copyOnWrite();
                this.instance.addScannedAp(index, builderForValue);
                return this;
            }
            
            public Builder addAllScannedAp(final Iterable<? extends PbApInfo> values) {
                // Copies first, then appends all the given entries in iteration order.
                this.copyOnWrite();
                this.instance.addAllScannedAp(values);
                return this;
            }
            
            public Builder clearScannedAp() {
                // Resets the working copy's list to the shared empty list.
                this.copyOnWrite();
                this.instance.clearScannedAp();
                return this;
            }
            
            public Builder removeScannedAp(final int index) {
                // Copies first, then removes the entry at index and shifts later entries down.
                this.copyOnWrite();
                this.instance.removeScannedAp(index);
                return this;
            }
            
            @Override
            public String getSn() {
                return this.instance.getSn();
            }
            
            @Override
            public com.google.protobuf.ByteString getSnBytes() {
                return this.instance.getSnBytes();
            }
            
            public Builder setSn(final String value) {
                // copyOnWrite runs before the null check inside the private setter, so a null call
                // can still have made the copy while leaving sn unchanged.
                this.copyOnWrite();
                this.instance.setSn(value);
                return this;
            }
            
            public Builder clearSn() {
                this.copyOnWrite();
                this.instance.clearSn();
                return this;
            }
            
            public Builder setSnBytes(final com.google.protobuf.ByteString value) {
                // Invalid UTF-8 throws IllegalArgumentException from the private setter and leaves
                // sn as it was.
                this.copyOnWrite();
                this.instance.setSnBytes(value);
                return this;
            }
            
            @Override
            public String getSr() {
                return this.instance.getSr();
            }
            
            @Override
            public com.google.protobuf.ByteString getSrBytes() {
                return this.instance.getSrBytes();
            }
            
            public Builder setSr(final String value) {
                // Same order as setSn: copy first, then the null check on the instance.
                this.copyOnWrite();
                this.instance.setSr(value);
                return this;
            }
            
            public Builder clearSr() {
                this.copyOnWrite();
                this.instance.clearSr();
                return this;
            }
            
            public Builder setSrBytes(final com.google.protobuf.ByteString value) {
                this.copyOnWrite();
                this.instance.setSrBytes(value);
                return this;
            }
            
            @Override
            public String getLac() {
                return this.instance.getLac();
            }
            
            @Override
            public com.google.protobuf.ByteString getLacBytes() {
                return this.instance.getLacBytes();
            }
            
            public Builder setLac(final String value) {
                // Same copy-then-validate order as the other string setters.
                this.copyOnWrite();
                this.instance.setLac(value);
                return this;
            }
            
            public Builder clearLac() {
                this.copyOnWrite();
                this.instance.clearLac();
                return this;
            }
            
            public Builder setLacBytes(final com.google.protobuf.ByteString value) {
                this.copyOnWrite();
                this.instance.setLacBytes(value);
                return this;
            }
            
            @Override
            public String getCid() {
                return this.instance.getCid();
            }
            
            @Override
            public com.google.protobuf.ByteString getCidBytes() {
                return this.instance.getCidBytes();
            }
            
            public Builder setCid(final String value) {
                // Same copy-then-validate order as the other string setters.
                this.copyOnWrite();
                this.instance.setCid(value);
                return this;
            }
            
            public Builder clearCid() {
                this.copyOnWrite();
                this.instance.clearCid();
                return this;
            }
            
            public Builder setCidBytes(final com.google.protobuf.ByteString value) {
                this.copyOnWrite();
                this.instance.setCidBytes(value);
                return this;
            }
            
            @Override
            public String getQtype() {
                return this.instance.getQtype();
            }
            
            @Override
            public com.google.protobuf.ByteString getQtypeBytes() {
                return this.instance.getQtypeBytes();
            }
            
            public Builder setQtype(final String value) {
                // Same copy-then-validate order as the other string setters.
                this.copyOnWrite();
                this.instance.setQtype(value);
                return this;
            }
            
            public Builder clearQtype() {
                this.copyOnWrite();
                this.instance.clearQtype();
                return this;
            }
            
            public Builder setQtypeBytes(final com.google.protobuf.ByteString value) {
                this.copyOnWrite();
                this.instance.setQtypeBytes(value);
                return this;
            }
            
            @Override
            public String getSource() {
                return this.instance.getSource();
            }
            
            @Override
            public com.google.protobuf.ByteString getSourceBytes() {
                return this.instance.getSourceBytes();
            }
            
            public Builder setSource(final String value) {
                // Same copy-then-validate order as the other string setters.
                this.copyOnWrite();
                this.instance.setSource(value);
                return this;
            }
            
            public Builder clearSource() {
                this.copyOnWrite();
                this.instance.clearSource();
                return this;
            }
            
            public Builder setSourceBytes(final com.google.protobuf.ByteString value) {
                // Invalid UTF-8 throws IllegalArgumentException from the private setter and leaves
                // source as it was.
                this.copyOnWrite();
                this.instance.setSourceBytes(value);
                return this;
            }
        }
    }
}
