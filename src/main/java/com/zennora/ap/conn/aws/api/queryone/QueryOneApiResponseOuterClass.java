/*
 * Defines two protocol buffer lite message types with their builders: a response holding a
 * repeated list of ApPwdInfo entries plus the string fields qid (2), sysTime (3) and s (99), and
 * the nested ApPwdInfo with six string fields numbered 1 to 6. Bytes come in through the static
 * parseFrom and parseDelimitedFrom methods, which hand them to GeneratedMessageLite; it then calls
 * back into dynamicMethod's MERGE_FROM_STREAM case to fill a fresh instance one field at a time.
 * Data goes out through writeTo and getSerializedSize, which skip empty strings. Callers change a
 * message only through its Builder, whose setters run copyOnWrite and then the message's private
 * setters. Each type keeps a frozen DEFAULT_INSTANCE that backs parsing, new builders and the
 * clear methods.
 */
package com.zennora.ap.conn.aws.api.queryone;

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
 * Holder for the message types and their read-only interfaces; the private constructor keeps it
 * from being instantiated.
 */
public final class QueryOneApiResponseOuterClass {
    private QueryOneApiResponseOuterClass() {
    }

    /**
     * Empty: nothing is added to the registry, so callers may pass any registry or skip the call.
     */
    public static void registerAllExtensions(final ExtensionRegistryLite registry) {
    }

    /**
     * Response message. Outside code cannot change its fields directly: they change only through
     * private methods reached from Builder, or inside dynamicMethod while parsing and merging.
     */
    public static final class QueryOneApiResponse extends GeneratedMessageLite<QueryOneApiResponse, QueryOneApiResponse.Builder> implements QueryOneApiResponseOrBuilder {
        /**
         * Wire field numbers. writeTo, getSerializedSize and the MERGE_FROM_STREAM tags repeat
         * these numbers as literals, so a change here must be made in all of them as well.
         */
        public static final int APPWDINFO_FIELD_NUMBER = 1;
        public static final int QID_FIELD_NUMBER = 2;
        public static final int SYSTIME_FIELD_NUMBER = 3;
        public static final int S_FIELD_NUMBER = 99;
        /**
         * Shared empty message, created and frozen in the static block below; the parsers,
         * newBuilder and the clear methods all start from it.
         */
        private static final QueryOneApiResponse DEFAULT_INSTANCE;
        /**
         * Created lazily in GET_PARSER. It is volatile so that the double-checked locking there
         * hands a fully built parser to other threads.
         */
        private static volatile Parser<QueryOneApiResponse> PARSER;
        private int bitField0_;
        /**
         * Entries in wire order. The list may be unmodifiable, so each in-place change first goes
         * through ensureApPwdInfoIsMutable, or through the same check inside MERGE_FROM_STREAM.
         */
        private Internal.ProtobufList<ApPwdInfo> apPwdInfo_;
        /**
         * The string fields never hold null: the constructor sets them to empty and every setter
         * refuses null, so writeTo and VISIT can call isEmpty without a null check.
         */
        private String qid_;
        private String sysTime_;
        private String s_;

        /**
         * Used by the static block to build DEFAULT_INSTANCE and by NEW_MUTABLE_INSTANCE to give
         * the parser and copyOnWrite a fresh message to fill.
         */
        private QueryOneApiResponse() {
            this.apPwdInfo_ = emptyProtobufList();
            this.qid_ = "";
            this.sysTime_ = "";
            this.s_ = "";
        }

        /**
         * Returns the internal list itself, not a copy. Once MAKE_IMMUTABLE has run on this
         * message the list refuses changes; Builder hands out an unmodifiable view instead.
         */
        public final List<ApPwdInfo> getApPwdInfoList() {
            return this.apPwdInfo_;
        }

        /**
         * Same list object as getApPwdInfoList, typed as the read-only entry interface.
         */
        public final List<? extends com.zennora.ap.conn.aws.api.queryone.QueryOneApiResponseOuterClass.QueryOneApiResponse.ApPwdInfoOrBuilder> getApPwdInfoOrBuilderList() {
            return this.apPwdInfo_;
        }

        /**
         * Counts the entries now in the list; it is 0 for DEFAULT_INSTANCE and after
         * clearApPwdInfo.
         */
        public final int getApPwdInfoCount() {
            return this.apPwdInfo_.size();
        }

        /**
         * The index must lie in 0..getApPwdInfoCount()-1; the list performs the bounds check.
         */
        public final ApPwdInfo getApPwdInfo(final int index) {
            return this.apPwdInfo_.get(index);
        }

        public final ApPwdInfoOrBuilder getApPwdInfoOrBuilder(final int index) {
            return this.apPwdInfo_.get(index);
        }

        /**
         * Copies the list when it reports isModifiable false, for example after MAKE_IMMUTABLE has
         * frozen it, so no change ever lands in a frozen list. Once copied, later calls find it
         * modifiable and skip the copy.
         */
        private void ensureApPwdInfoIsMutable() {
            if (!this.apPwdInfo_.isModifiable()) {
                this.apPwdInfo_ = mutableCopy(this.apPwdInfo_);
            }
        }

        /**
         * Replaces the entry at index. A null element is refused before any copy is made, so a
         * failed call leaves the list as it was.
         */
        private void setApPwdInfo(final int index, final ApPwdInfo apPwdInfo) {
            if (apPwdInfo == null) {
                throw new NullPointerException();
            }
            this.ensureApPwdInfoIsMutable();
            this.apPwdInfo_.set(index, apPwdInfo);
        }

        /**
         * Stores builder.build(), a finished message, so later changes to that builder do not
         * reach this list.
         */
        private void setApPwdInfo(final int index, final ApPwdInfo.Builder builder) {
            this.ensureApPwdInfoIsMutable();
            this.apPwdInfo_.set(index, builder.build());
        }

        /**
         * Appends at the end; with 2 entries present, the new one gets index 2.
         */
        private void addApPwdInfo(final ApPwdInfo apPwdInfo) {
            if (apPwdInfo == null) {
                throw new NullPointerException();
            }
            this.ensureApPwdInfoIsMutable();
            this.apPwdInfo_.add(apPwdInfo);
        }

        /**
         * Inserts at index and moves later entries one place right. Index may equal the count,
         * which appends.
         */
        private void addApPwdInfo(final int index, final ApPwdInfo apPwdInfo) {
            if (apPwdInfo == null) {
                throw new NullPointerException();
            }
            this.ensureApPwdInfoIsMutable();
            this.apPwdInfo_.add(index, apPwdInfo);
        }

        /**
         * Appends the message built from builder, the same way as the single-argument overload
         * above.
         */
        private void addApPwdInfo(final ApPwdInfo.Builder builder) {
            this.ensureApPwdInfoIsMutable();
            this.apPwdInfo_.add(builder.build());
        }

        private void addApPwdInfo(final int index, final ApPwdInfo.Builder builder) {
            this.ensureApPwdInfoIsMutable();
            this.apPwdInfo_.add(index, builder.build());
        }

        /**
         * Copies the list first if needed, then appends values in iteration order through
         * AbstractMessageLite.addAll.
         */
        private void addAllApPwdInfo(final Iterable<? extends ApPwdInfo> values) {
            this.ensureApPwdInfoIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(values, this.apPwdInfo_);
        }

        /**
         * Puts a new empty list in place instead of clearing the old one, so a frozen list never
         * has to be copied just to be emptied.
         */
        private void clearApPwdInfo() {
            this.apPwdInfo_ = emptyProtobufList();
        }

        /**
         * Removes the entry and moves later ones one place left; an index outside 0..count-1 is
         * refused by the list.
         */
        private void removeApPwdInfo(final int index) {
            this.ensureApPwdInfoIsMutable();
            this.apPwdInfo_.remove(index);
        }

        public final String getQid() {
            return this.qid_;
        }

        /**
         * Encodes qid_ to UTF-8 on each call; for example "ab" gives a 2-byte ByteString.
         */
        public final com.google.protobuf.ByteString getQidBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(this.qid_);
        }

        /**
         * Null is refused with NullPointerException before any assignment. An empty string is
         * allowed, and writeTo then leaves field 2 out.
         */
        private void setQid(final String qid_) {
            if (qid_ == null) {
                throw new NullPointerException();
            }
            this.qid_ = qid_;
        }

        /**
         * Resets to the default instance's value, the empty string, which writeTo then leaves out.
         */
        private void clearQid() {
            this.qid_ = getDefaultInstance().getQid();
        }

        /**
         * checkByteStringIsUtf8 refuses bytes that are not valid UTF-8 before the field changes,
         * so a failed call leaves qid_ as it was.
         */
        private void setQidBytes(final com.google.protobuf.ByteString bytes) {
            if (bytes == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(bytes);
            this.qid_ = bytes.toStringUtf8();
        }

        public final String getSysTime() {
            return this.sysTime_;
        }

        /**
         * Builds a new UTF-8 ByteString from sysTime_ each time it is called.
         */
        public final com.google.protobuf.ByteString getSysTimeBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(this.sysTime_);
        }

        /**
         * Same rules as setQid: null is refused, any other string is kept as given, and an empty
         * one leaves field 3 off the wire.
         */
        private void setSysTime(final String sysTime_) {
            if (sysTime_ == null) {
                throw new NullPointerException();
            }
            this.sysTime_ = sysTime_;
        }

        /**
         * Resets to the empty string taken from DEFAULT_INSTANCE.
         */
        private void clearSysTime() {
            this.sysTime_ = getDefaultInstance().getSysTime();
        }

        /**
         * Checks UTF-8 first and only then decodes and assigns, as setQidBytes does.
         */
        private void setSysTimeBytes(final com.google.protobuf.ByteString bytes) {
            if (bytes == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(bytes);
            this.sysTime_ = bytes.toStringUtf8();
        }

        public final String getS() {
            return this.s_;
        }

        public final com.google.protobuf.ByteString getSBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(this.s_);
        }

        /**
         * Holds field 99. Null is refused, and an empty value is left out by writeTo.
         */
        private void setS(final String s_) {
            if (s_ == null) {
                throw new NullPointerException();
            }
            this.s_ = s_;
        }

        /**
         * Resets to the empty string, so field 99 is no longer written.
         */
        private void clearS() {
            this.s_ = getDefaultInstance().getS();
        }

        /**
         * Invalid UTF-8 is refused before assignment, leaving s_ unchanged.
         */
        private void setSBytes(final com.google.protobuf.ByteString bytes) {
            if (bytes == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(bytes);
            this.s_ = bytes.toStringUtf8();
        }

        /**
         * Writes fields in rising number order, with list entries first as one length-delimited
         * record each. Empty strings are skipped, so a message with every field at its default
         * writes zero bytes. An entry that is itself empty is still written, as a zero-length
         * record.
         */
        public final void writeTo(final com.google.protobuf.CodedOutputStream output) throws IOException {
            for (int i = 0; i < this.apPwdInfo_.size(); ++i) {
                output.writeMessage(1, this.apPwdInfo_.get(i));
            }
            if (!this.qid_.isEmpty()) {
                output.writeString(2, this.getQid());
            }
            if (!this.sysTime_.isEmpty()) {
                output.writeString(3, this.getSysTime());
            }
            if (!this.s_.isEmpty()) {
                output.writeString(99, this.getS());
            }
        }

        /**
         * Must agree with writeTo byte for byte, since the library sizes buffers and nested length
         * prefixes from it. A change to one of the two must be mirrored in the other.
         */
        public final int getSerializedSize() {
            int memoizedSerializedSize;
            // A cached value other than -1 is returned at once. Nothing in this class resets the
            // cache, so it stays correct only while the fields no longer change, as on a built
            // message.
            if ((memoizedSerializedSize = this.memoizedSerializedSize) != -1) {
                return memoizedSerializedSize;
            }
            int size = 0;
            for (int i = 0; i < this.apPwdInfo_.size(); ++i) {
                // computeMessageSize counts the tag, the length prefix and the entry's own size;
                // an entry of size 5 adds 1 + 1 + 5 = 7 bytes.
                size += com.google.protobuf.CodedOutputStream.computeMessageSize(1, this.apPwdInfo_.get(i));
            }
            if (!this.qid_.isEmpty()) {
                // For example, qid "abc" adds 1 tag byte + 1 length byte + 3 bytes = 5.
                size += com.google.protobuf.CodedOutputStream.computeStringSize(2, this.getQid());
            }
            if (!this.sysTime_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(3, this.getSysTime());
            }
            if (!this.s_.isEmpty()) {
                // Field 99 needs a 2-byte tag, because 794 does not fit in the 7 bits of one
                // varint byte; s "x" adds 2 + 1 + 1 = 4.
                size += com.google.protobuf.CodedOutputStream.computeStringSize(99, this.getS());
            }
            return this.memoizedSerializedSize = size;
        }

        /**
         * Every parseFrom overload parses against DEFAULT_INSTANCE. Overloads taking a byte array
         * or the data object declare InvalidProtocolBufferException, and overloads taking a stream or input declare
         * IOException.
         */
        public static QueryOneApiResponse parseFrom(final com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(QueryOneApiResponse.DEFAULT_INSTANCE, data);
        }

        public static QueryOneApiResponse parseFrom(final com.google.protobuf.ByteString data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(QueryOneApiResponse.DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static QueryOneApiResponse parseFrom(final byte[] array) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(QueryOneApiResponse.DEFAULT_INSTANCE, array);
        }

        public static QueryOneApiResponse parseFrom(final byte[] array, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(QueryOneApiResponse.DEFAULT_INSTANCE, array, extensionRegistry);
        }

        public static QueryOneApiResponse parseFrom(final InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(QueryOneApiResponse.DEFAULT_INSTANCE, inputStream);
        }

        public static QueryOneApiResponse parseFrom(final InputStream inputStream, final ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(QueryOneApiResponse.DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages can
         * follow one another on one stream. At the end of the stream it returns null instead of a
         * message.
         */
        public static QueryOneApiResponse parseDelimitedFrom(final InputStream inputStream) throws IOException {
            return parseDelimitedFrom(QueryOneApiResponse.DEFAULT_INSTANCE, inputStream);
        }

        public static QueryOneApiResponse parseDelimitedFrom(final InputStream inputStream, final ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(QueryOneApiResponse.DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        /**
         * Reads from the current position of input up to its end or its current limit.
         */
        public static QueryOneApiResponse parseFrom(final com.google.protobuf.CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(QueryOneApiResponse.DEFAULT_INSTANCE, input);
        }

        public static QueryOneApiResponse parseFrom(final com.google.protobuf.CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(QueryOneApiResponse.DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * The builder starts out sharing DEFAULT_INSTANCE, and its first change makes a private
         * copy through copyOnWrite.
         */
        public static Builder newBuilder() {
            return QueryOneApiResponse.DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Merging into an empty builder gives the same content as the argument: its entries are
         * appended to an empty list, and its non-empty strings replace empty ones.
         */
        public static Builder newBuilder(final QueryOneApiResponse queryOneApiResponse) {
            return QueryOneApiResponse.DEFAULT_INSTANCE.toBuilder().mergeFrom(queryOneApiResponse);
        }

        /**
         * Single entry point GeneratedMessageLite uses for behaviour that depends on the type; obj
         * and obj2 carry each case's arguments, and every case casts them to its own types.
         */
        protected final Object dynamicMethod(final GeneratedMessageLite.MethodToInvoke method, final Object obj, final Object obj2) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // A fresh, changeable message for the parser and for copyOnWrite to fill.
                    return new QueryOneApiResponse();
                }
                // A non-null result marks the message as initialized; no field here is required,
                // so this case never fails.
                case IS_INITIALIZED: {
                    return QueryOneApiResponse.DEFAULT_INSTANCE;
                }
                // Freezes only the list; the String fields are already immutable, so nothing else
                // needs freezing.
                case MAKE_IMMUTABLE: {
                    this.apPwdInfo_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                // The library passes in a visitor that decides what each visit call does. With
                // MergeFromVisitor, visitList appends the other message's entries, and visitString
                // keeps this value unless the other one is non-empty.
                case VISIT: {
                    final GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)obj;
                    final QueryOneApiResponse queryOneApiResponse = (QueryOneApiResponse)obj2;
                    this.apPwdInfo_ = visitor.visitList(this.apPwdInfo_, queryOneApiResponse.apPwdInfo_);
                    // For example, merging qid "a" with an other qid of "b" gives "b"; with an
                    // other qid of "" it stays "a".
                    this.qid_ = visitor.visitString(!this.qid_.isEmpty(), this.qid_, !queryOneApiResponse.qid_.isEmpty(), queryOneApiResponse.qid_);
                    this.sysTime_ = visitor.visitString(!this.sysTime_.isEmpty(), this.sysTime_, !queryOneApiResponse.sysTime_.isEmpty(), queryOneApiResponse.sysTime_);
                    this.s_ = visitor.visitString(!this.s_.isEmpty(), this.s_, !queryOneApiResponse.s_.isEmpty(), queryOneApiResponse.s_);
                    // Only a merge ORs in the other message's bit field; other visitors leave
                    // bitField0_ untouched.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        this.bitField0_ |= queryOneApiResponse.bitField0_;
                    }
                    return this;
                }
                // Reads tags until the input or its current limit ends. List entries are appended
                // and strings are overwritten, so a string field that occurs twice in the input
                // keeps its last value.
                case MERGE_FROM_STREAM: {
                    final com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream)obj;
                    final ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)obj2;
                    boolean done = false;
                    while (!done) {
                        try {
                            // Tag is (field number << 3) | wire type; 0 marks the end of input
                            final int tag = input.readTag();
                            switch (tag) {
                                case 0: {
                                    done = true;
                                    break;
                                }
                                case 10: {
                                    // The list may be frozen, so it is copied before the first
                                    // append of this parse; later appends find it modifiable.
                                    if (!this.apPwdInfo_.isModifiable()) {
                                        this.apPwdInfo_ = GeneratedMessageLite.mutableCopy(this.apPwdInfo_);
                                    }
                                    // Each tag-10 record is one entry, parsed by ApPwdInfo's
                                    // parser within the record's length; three such records give a
                                    // list of three entries.
                                    this.apPwdInfo_.add(input.readMessage(ApPwdInfo.parser(), extensionRegistry));
                                    continue;
                                }
                                case 18: {
                                    // readStringRequireUtf8 refuses invalid UTF-8 with
                                    // InvalidProtocolBufferException, which the catch below wraps.
                                    this.qid_ = input.readStringRequireUtf8();
                                    continue;
                                }
                                case 26: {
                                    this.sysTime_ = input.readStringRequireUtf8();
                                    continue;
                                }
                                // 794 is 99 << 3 | 2, field 99 with the length-delimited wire
                                // type.
                                case 794: {
                                    this.s_ = input.readStringRequireUtf8();
                                    continue;
                                }
                                // Any other tag goes to input.skipField and is stored in no field here.
                                // That includes a known field number arriving with a different
                                // wire type. The loop stops when that call returns false.
                                default: {
                                    done = (!input.skipField(tag));
                                    break;
                                }
                            }
                        }
                        catch (InvalidProtocolBufferException e) {
                            // The unchecked wrapper carries the partly filled message; the
                            // parseFrom helpers in GeneratedMessageLite unwrap it back into the
                            // checked exception their callers see.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        }
                        catch (IOException ex) {
                            // An IOException is first turned into InvalidProtocolBufferException with the same message, so
                            // callers always find an InvalidProtocolBufferException as the cause.
                            throw new RuntimeException(new InvalidProtocolBufferException(ex.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // The parsed data stays in this instance; control goes on to the final return.
                    break;
                }
                // Falls through to the final return, which gives DEFAULT_INSTANCE.
                case GET_DEFAULT_INSTANCE: {
                    break;
                }
                // Double-checked locking: once PARSER is set, the read outside the lock skips
                // locking, and the second check inside the lock stops two threads from each
                // creating a parser.
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (QueryOneApiResponse.class) {
                            if (PARSER == null) {
                                // Each parse done by this parser starts from a fresh mutable
                                // instance based on DEFAULT_INSTANCE and fills it through
                                // MERGE_FROM_STREAM.
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<QueryOneApiResponse>(QueryOneApiResponse.DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                // Any other MethodToInvoke value is not supported by this type.
                default: {
                    throw new UnsupportedOperationException();
                }
            }
            return QueryOneApiResponse.DEFAULT_INSTANCE;
        }

        /**
         * Returns the one shared frozen instance, whose fields are all empty.
         */
        public static QueryOneApiResponse getDefaultInstance() {
            return QueryOneApiResponse.DEFAULT_INSTANCE;
        }

        /**
         * Goes through GET_PARSER, so every caller shares the one parser created there.
         */
        public static Parser<QueryOneApiResponse> parser() {
            return QueryOneApiResponse.DEFAULT_INSTANCE.getParserForType();
        }

        static {
            (DEFAULT_INSTANCE = new QueryOneApiResponse()).makeImmutable();
        }

        /**
         * Changeable front end for the message. Reads go straight to the wrapped instance, while
         * each change calls copyOnWrite first so a message already returned by build() is not
         * altered. Each change method returns this, so calls can be chained.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<QueryOneApiResponse, Builder> implements QueryOneApiResponseOrBuilder {
            private Builder() {
                super(QueryOneApiResponse.DEFAULT_INSTANCE);
            }

            /**
             * The view wraps the list the instance holds at this moment. A later change may put a
             * copied list in its place, so fetch the view again after changing the builder.
             */
            public final List<ApPwdInfo> getApPwdInfoList() {
                return Collections.unmodifiableList(this.instance.getApPwdInfoList());
            }

            /**
             * Reads the count from the current instance; it needs no copy because nothing is
             * changed.
             */
            public final int getApPwdInfoCount() {
                return this.instance.getApPwdInfoCount();
            }

            public final ApPwdInfo getApPwdInfo(final int index) {
                return this.instance.getApPwdInfo(index);
            }

            /**
             * copyOnWrite must come before the change; calling the instance setter alone could
             * write into a message that build() has already handed out.
             */
            public final Builder setApPwdInfo(final int index, final ApPwdInfo apPwdInfo) {
                this.copyOnWrite();
                this.instance.setApPwdInfo(index, apPwdInfo);
                return this;
            }

            /**
             * Stores the message built from builder at index; later changes to that builder do not
             * reach this entry.
             */
            public final Builder setApPwdInfo(final int index, final com.zennora.ap.conn.aws.api.queryone.QueryOneApiResponseOuterClass.QueryOneApiResponse.ApPwdInfo.Builder builder) {
                this.copyOnWrite();
                this.instance.setApPwdInfo(index, builder);
                return this;
            }

            /**
             * A null entry throws NullPointerException from the instance method after copyOnWrite
             * has run, and the list keeps its old entries.
             */
            public final Builder addApPwdInfo(final ApPwdInfo apPwdInfo) {
                this.copyOnWrite();
                this.instance.addApPwdInfo(apPwdInfo);
                return this;
            }

            /**
             * index may run from 0 to the count; entries from index onward move one place right.
             */
            public final Builder addApPwdInfo(final int index, final ApPwdInfo apPwdInfo) {
                this.copyOnWrite();
                this.instance.addApPwdInfo(index, apPwdInfo);
                return this;
            }

            /**
             * Appends the message built from builder at the end of the list.
             */
            public final Builder addApPwdInfo(final com.zennora.ap.conn.aws.api.queryone.QueryOneApiResponseOuterClass.QueryOneApiResponse.ApPwdInfo.Builder builder) {
                this.copyOnWrite();
                this.instance.addApPwdInfo(builder);
                return this;
            }

            /**
             * Inserts the built message at index; the same index range applies as for the message
             * overload.
             */
            public final Builder addApPwdInfo(final int index, final com.zennora.ap.conn.aws.api.queryone.QueryOneApiResponseOuterClass.QueryOneApiResponse.ApPwdInfo.Builder builder) {
                this.copyOnWrite();
                this.instance.addApPwdInfo(index, builder);
                return this;
            }

            /**
             * All values are appended in iteration order after the existing entries.
             */
            public final Builder addAllApPwdInfo(final Iterable<? extends ApPwdInfo> iterable) {
                this.copyOnWrite();
                this.instance.addAllApPwdInfo(iterable);
                return this;
            }

            /**
             * Replaces the list with an empty one; getApPwdInfoCount then returns 0.
             */
            public final Builder clearApPwdInfo() {
                this.copyOnWrite();
                this.instance.clearApPwdInfo();
                return this;
            }

            /**
             * index must lie in 0..count-1, and later entries move one place left.
             */
            public final Builder removeApPwdInfo(final int index) {
                this.copyOnWrite();
                this.instance.removeApPwdInfo(index);
                return this;
            }

            public final String getQid() {
                return this.instance.getQid();
            }

            /**
             * Each call encodes the current qid to a new UTF-8 ByteString.
             */
            public final com.google.protobuf.ByteString getQidBytes() {
                return this.instance.getQidBytes();
            }

            /**
             * A null qid throws NullPointerException after copyOnWrite has run, so the builder may
             * then hold a fresh copy with unchanged content.
             */
            public final Builder setQid(final String qid) {
                this.copyOnWrite();
                this.instance.setQid(qid);
                return this;
            }

            /**
             * Sets qid back to the empty string, so a built message leaves field 2 out.
             */
            public final Builder clearQid() {
                this.copyOnWrite();
                this.instance.clearQid();
                return this;
            }

            /**
             * Invalid UTF-8 is refused by the instance's setQidBytes, leaving qid as it was.
             */
            public final Builder setQidBytes(final com.google.protobuf.ByteString bytes) {
                this.copyOnWrite();
                this.instance.setQidBytes(bytes);
                return this;
            }

            public final String getSysTime() {
                return this.instance.getSysTime();
            }

            public final com.google.protobuf.ByteString getSysTimeBytes() {
                return this.instance.getSysTimeBytes();
            }

            /**
             * Stores sysTime as given; an empty value leaves field 3 out of the written bytes.
             */
            public final Builder setSysTime(final String sysTime) {
                this.copyOnWrite();
                this.instance.setSysTime(sysTime);
                return this;
            }

            /**
             * Resets sysTime to the empty default.
             */
            public final Builder clearSysTime() {
                this.copyOnWrite();
                this.instance.clearSysTime();
                return this;
            }

            /**
             * Bytes must be valid UTF-8 or the instance throws before changing sysTime.
             */
            public final Builder setSysTimeBytes(final com.google.protobuf.ByteString bytes) {
                this.copyOnWrite();
                this.instance.setSysTimeBytes(bytes);
                return this;
            }

            public final String getS() {
                return this.instance.getS();
            }

            public final com.google.protobuf.ByteString getSBytes() {
                return this.instance.getSBytes();
            }

            /**
             * Null is refused; an empty string leaves field 99 unwritten.
             */
            public final Builder setS(final String s) {
                this.copyOnWrite();
                this.instance.setS(s);
                return this;
            }

            /**
             * Resets s to the empty default.
             */
            public final Builder clearS() {
                this.copyOnWrite();
                this.instance.clearS();
                return this;
            }

            /**
             * Checks UTF-8 in the instance before s changes.
             */
            public final Builder setSBytes(final com.google.protobuf.ByteString bytes) {
                this.copyOnWrite();
                this.instance.setSBytes(bytes);
                return this;
            }
        }

        /**
         * Read-only view shared by ApPwdInfo and its Builder, so code can read either one the same
         * way. Each String getter has a ByteString twin that returns the UTF-8 bytes of the same
         * value.
         */
        public interface ApPwdInfoOrBuilder extends MessageLiteOrBuilder
        {
            String getApRefId();

            com.google.protobuf.ByteString getApRefIdBytes();

            String getPwdId();

            com.google.protobuf.ByteString getPwdIdBytes();

            String getPwd();

            com.google.protobuf.ByteString getPwdBytes();

            String getSsid();

            com.google.protobuf.ByteString getSsidBytes();

            String getAs();

            com.google.protobuf.ByteString getAsBytes();

            String getCcId();

            com.google.protobuf.ByteString getCcIdBytes();
        }

        /**
         * Nested message with six string fields, used as the element type of the response's list.
         * It is read from inside the response's tag-10 records and follows the same pattern as the
         * outer message, without a list.
         */
        public static final class ApPwdInfo extends GeneratedMessageLite<ApPwdInfo, ApPwdInfo.Builder> implements ApPwdInfoOrBuilder {
            /**
             * These numbers reappear as literals in writeTo, getSerializedSize and the
             * MERGE_FROM_STREAM tags (number << 3 | 2), so each must be changed everywhere
             * together.
             */
            public static final int APREFID_FIELD_NUMBER = 1;
            public static final int PWDID_FIELD_NUMBER = 2;
            public static final int PWD_FIELD_NUMBER = 3;
            public static final int SSID_FIELD_NUMBER = 4;
            public static final int AS_FIELD_NUMBER = 5;
            public static final int CCID_FIELD_NUMBER = 6;
            /**
             * Shared frozen empty entry, created in the static block below; clear methods and
             * builders start from it.
             */
            private static final ApPwdInfo DEFAULT_INSTANCE;
            /**
             * Created lazily under a lock in GET_PARSER; volatile for the same reason as the outer
             * PARSER.
             */
            private static volatile Parser<ApPwdInfo> PARSER;
            /**
             * All six fields start empty and never hold null, which writeTo, getSerializedSize and
             * VISIT rely on when they call isEmpty.
             */
            private String apRefId_;
            private String pwdId_;
            private String pwd_;
            private String ssid_;
            private String as_;
            private String ccId_;

            private ApPwdInfo() {
                this.apRefId_ = "";
                this.pwdId_ = "";
                this.pwd_ = "";
                this.ssid_ = "";
                this.as_ = "";
                this.ccId_ = "";
            }

            public final String getApRefId() {
                return this.apRefId_;
            }

            /**
             * Encodes apRefId_ to a new UTF-8 ByteString on each call.
             */
            public final com.google.protobuf.ByteString getApRefIdBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(this.apRefId_);
            }

            /**
             * Null is refused; an empty string leaves field 1 off the wire.
             */
            private void setApRefId(final String apRefId_) {
                if (apRefId_ == null) {
                    throw new NullPointerException();
                }
                this.apRefId_ = apRefId_;
            }

            private void clearApRefId() {
                // Resets to the empty value taken from DEFAULT_INSTANCE.
                this.apRefId_ = getDefaultInstance().getApRefId();
            }

            /**
             * Checks UTF-8 before assigning, so invalid bytes leave apRefId_ unchanged.
             */
            private void setApRefIdBytes(final com.google.protobuf.ByteString bytes) {
                if (bytes == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(bytes);
                this.apRefId_ = bytes.toStringUtf8();
            }

            public final String getPwdId() {
                return this.pwdId_;
            }

            public final com.google.protobuf.ByteString getPwdIdBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(this.pwdId_);
            }

            /**
             * Same null rule as setApRefId, for field 2.
             */
            private void setPwdId(final String pwdId_) {
                if (pwdId_ == null) {
                    throw new NullPointerException();
                }
                this.pwdId_ = pwdId_;
            }

            private void clearPwdId() {
                this.pwdId_ = getDefaultInstance().getPwdId();
            }

            /**
             * Validates the bytes as UTF-8 before pwdId_ changes.
             */
            private void setPwdIdBytes(final com.google.protobuf.ByteString bytes) {
                if (bytes == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(bytes);
                this.pwdId_ = bytes.toStringUtf8();
            }

            public final String getPwd() {
                return this.pwd_;
            }

            public final com.google.protobuf.ByteString getPwdBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(this.pwd_);
            }

            /**
             * Stores the string as given for field 3; null is refused.
             */
            private void setPwd(final String pwd_) {
                if (pwd_ == null) {
                    throw new NullPointerException();
                }
                this.pwd_ = pwd_;
            }

            private void clearPwd() {
                this.pwd_ = getDefaultInstance().getPwd();
            }

            /**
             * Invalid UTF-8 is refused before pwd_ changes.
             */
            private void setPwdBytes(final com.google.protobuf.ByteString bytes) {
                if (bytes == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(bytes);
                this.pwd_ = bytes.toStringUtf8();
            }

            public final String getSsid() {
                return this.ssid_;
            }

            public final com.google.protobuf.ByteString getSsidBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(this.ssid_);
            }

            /**
             * Field 4; null is refused and an empty value is not written.
             */
            private void setSsid(final String ssid_) {
                if (ssid_ == null) {
                    throw new NullPointerException();
                }
                this.ssid_ = ssid_;
            }

            private void clearSsid() {
                this.ssid_ = getDefaultInstance().getSsid();
            }

            /**
             * Checks UTF-8 first, then decodes into ssid_.
             */
            private void setSsidBytes(final com.google.protobuf.ByteString bytes) {
                if (bytes == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(bytes);
                this.ssid_ = bytes.toStringUtf8();
            }

            public final String getAs() {
                return this.as_;
            }

            public final com.google.protobuf.ByteString getAsBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(this.as_);
            }

            /**
             * Field 5; null is refused and an empty value is not written.
             */
            private void setAs(final String as_) {
                if (as_ == null) {
                    throw new NullPointerException();
                }
                this.as_ = as_;
            }

            private void clearAs() {
                this.as_ = getDefaultInstance().getAs();
            }

            /**
             * Validates the bytes as UTF-8 before as_ changes.
             */
            private void setAsBytes(final com.google.protobuf.ByteString bytes) {
                if (bytes == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(bytes);
                this.as_ = bytes.toStringUtf8();
            }

            public final String getCcId() {
                return this.ccId_;
            }

            public final com.google.protobuf.ByteString getCcIdBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(this.ccId_);
            }

            /**
             * Field 6; null is refused and an empty value is not written.
             */
            private void setCcId(final String ccId_) {
                if (ccId_ == null) {
                    throw new NullPointerException();
                }
                this.ccId_ = ccId_;
            }

            private void clearCcId() {
                this.ccId_ = getDefaultInstance().getCcId();
            }

            /**
             * Checks UTF-8 first, then decodes into ccId_.
             */
            private void setCcIdBytes(final com.google.protobuf.ByteString bytes) {
                if (bytes == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(bytes);
                this.ccId_ = bytes.toStringUtf8();
            }

            /**
             * Writes the non-empty fields in order 1 to 6. When all six are empty nothing is
             * written here, and the enclosing response still records the entry as a zero-length
             * record.
             */
            public final void writeTo(final com.google.protobuf.CodedOutputStream output) throws IOException {
                if (!this.apRefId_.isEmpty()) {
                    output.writeString(1, this.getApRefId());
                }
                if (!this.pwdId_.isEmpty()) {
                    output.writeString(2, this.getPwdId());
                }
                if (!this.pwd_.isEmpty()) {
                    output.writeString(3, this.getPwd());
                }
                if (!this.ssid_.isEmpty()) {
                    output.writeString(4, this.getSsid());
                }
                if (!this.as_.isEmpty()) {
                    output.writeString(5, this.getAs());
                }
                if (!this.ccId_.isEmpty()) {
                    output.writeString(6, this.getCcId());
                }
            }

            /**
             * Uses the same cache rule as the outer message; apRefId "ab" with ssid "c" gives
             * (1+1+2) + (1+1+1) = 7 bytes.
             */
            public final int getSerializedSize() {
                int memoizedSerializedSize;
                if ((memoizedSerializedSize = this.memoizedSerializedSize) != -1) {
                    return memoizedSerializedSize;
                }
                int size = 0;
                if (!this.apRefId_.isEmpty()) {
                    size += com.google.protobuf.CodedOutputStream.computeStringSize(1, this.getApRefId());
                }
                if (!this.pwdId_.isEmpty()) {
                    size += com.google.protobuf.CodedOutputStream.computeStringSize(2, this.getPwdId());
                }
                if (!this.pwd_.isEmpty()) {
                    size += com.google.protobuf.CodedOutputStream.computeStringSize(3, this.getPwd());
                }
                if (!this.ssid_.isEmpty()) {
                    size += com.google.protobuf.CodedOutputStream.computeStringSize(4, this.getSsid());
                }
                if (!this.as_.isEmpty()) {
                    size += com.google.protobuf.CodedOutputStream.computeStringSize(5, this.getAs());
                }
                if (!this.ccId_.isEmpty()) {
                    size += com.google.protobuf.CodedOutputStream.computeStringSize(6, this.getCcId());
                }
                return this.memoizedSerializedSize = size;
            }

            /**
             * Parses a standalone entry; inside a response, entries are read through parser()
             * instead.
             */
            public static ApPwdInfo parseFrom(final com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(ApPwdInfo.DEFAULT_INSTANCE, data);
            }

            public static ApPwdInfo parseFrom(final com.google.protobuf.ByteString data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(ApPwdInfo.DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static ApPwdInfo parseFrom(final byte[] array) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(ApPwdInfo.DEFAULT_INSTANCE, array);
            }

            public static ApPwdInfo parseFrom(final byte[] array, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(ApPwdInfo.DEFAULT_INSTANCE, array, extensionRegistry);
            }

            public static ApPwdInfo parseFrom(final InputStream inputStream) throws IOException {
                return GeneratedMessageLite.parseFrom(ApPwdInfo.DEFAULT_INSTANCE, inputStream);
            }

            public static ApPwdInfo parseFrom(final InputStream inputStream, final ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageLite.parseFrom(ApPwdInfo.DEFAULT_INSTANCE, inputStream, extensionRegistry);
            }

            /**
             * Reads one length-prefixed entry from the stream and returns null at the end of the
             * stream.
             */
            public static ApPwdInfo parseDelimitedFrom(final InputStream inputStream) throws IOException {
                return parseDelimitedFrom(ApPwdInfo.DEFAULT_INSTANCE, inputStream);
            }

            public static ApPwdInfo parseDelimitedFrom(final InputStream inputStream, final ExtensionRegistryLite extensionRegistry) throws IOException {
                return parseDelimitedFrom(ApPwdInfo.DEFAULT_INSTANCE, inputStream, extensionRegistry);
            }

            public static ApPwdInfo parseFrom(final com.google.protobuf.CodedInputStream input) throws IOException {
                return GeneratedMessageLite.parseFrom(ApPwdInfo.DEFAULT_INSTANCE, input);
            }

            public static ApPwdInfo parseFrom(final com.google.protobuf.CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageLite.parseFrom(ApPwdInfo.DEFAULT_INSTANCE, input, extensionRegistry);
            }

            /**
             * Starts from DEFAULT_INSTANCE; the first change makes the builder's own copy.
             */
            public static Builder newBuilder() {
                return ApPwdInfo.DEFAULT_INSTANCE.toBuilder();
            }

            /**
             * Merging into the empty default copies every non-empty field of apPwdInfo.
             */
            public static Builder newBuilder(final ApPwdInfo apPwdInfo) {
                return ApPwdInfo.DEFAULT_INSTANCE.toBuilder().mergeFrom(apPwdInfo);
            }

            /**
             * Same dispatch as the outer dynamicMethod, without the list handling.
             */
            protected final Object dynamicMethod(final GeneratedMessageLite.MethodToInvoke method, final Object obj, final Object obj2) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE: {
                        return new ApPwdInfo();
                    }
                    case IS_INITIALIZED: {
                        return ApPwdInfo.DEFAULT_INSTANCE;
                    }
                    // Nothing to freeze: every field is an immutable String.
                    case MAKE_IMMUTABLE: {
                        return null;
                    }
                    case NEW_BUILDER: {
                        return new Builder();
                    }
                    // With the merge visitor, each non-empty field of apPwdInfo replaces the
                    // current value, and an empty one keeps it.
                    case VISIT: {
                        final GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)obj;
                        final ApPwdInfo apPwdInfo = (ApPwdInfo)obj2;
                        this.apRefId_ = visitor.visitString(!this.apRefId_.isEmpty(), this.apRefId_, !apPwdInfo.apRefId_.isEmpty(), apPwdInfo.apRefId_);
                        this.pwdId_ = visitor.visitString(!this.pwdId_.isEmpty(), this.pwdId_, !apPwdInfo.pwdId_.isEmpty(), apPwdInfo.pwdId_);
                        this.pwd_ = visitor.visitString(!this.pwd_.isEmpty(), this.pwd_, !apPwdInfo.pwd_.isEmpty(), apPwdInfo.pwd_);
                        this.ssid_ = visitor.visitString(!this.ssid_.isEmpty(), this.ssid_, !apPwdInfo.ssid_.isEmpty(), apPwdInfo.ssid_);
                        this.as_ = visitor.visitString(!this.as_.isEmpty(), this.as_, !apPwdInfo.as_.isEmpty(), apPwdInfo.as_);
                        this.ccId_ = visitor.visitString(!this.ccId_.isEmpty(), this.ccId_, !apPwdInfo.ccId_.isEmpty(), apPwdInfo.ccId_);
                        GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                        return this;
                    }
                    // Unlike the outer parse, obj2 (the extension registry) is not read, since no
                    // field here is a message.
                    case MERGE_FROM_STREAM: {
                        final com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream)obj;
                        boolean done = false;
                        while (!done) {
                            try {
                                // Tag is (field number << 3) | wire type; 0 marks the end of input
                                final int tag = input.readTag();
                                switch (tag) {
                                    case 0: {
                                        done = true;
                                        break;
                                    }
                                    case 10: {
                                        // Tag 10 is field 1 with wire type 2; if the field occurs
                                        // again later in the input, the later value wins.
                                        this.apRefId_ = input.readStringRequireUtf8();
                                        continue;
                                    }
                                    case 18: {
                                        this.pwdId_ = input.readStringRequireUtf8();
                                        continue;
                                    }
                                    case 26: {
                                        this.pwd_ = input.readStringRequireUtf8();
                                        continue;
                                    }
                                    case 34: {
                                        this.ssid_ = input.readStringRequireUtf8();
                                        continue;
                                    }
                                    case 42: {
                                        this.as_ = input.readStringRequireUtf8();
                                        continue;
                                    }
                                    case 50: {
                                        // 50 = 6 << 3 | 2, field 6 as a length-delimited string.
                                        this.ccId_ = input.readStringRequireUtf8();
                                        continue;
                                    }
                                    // Any tag not listed above is stored in no field here. Parsing
                                    // stops when input.skipField returns false.
                                    default: {
                                        done = (!input.skipField(tag));
                                        break;
                                    }
                                }
                            }
                            catch (InvalidProtocolBufferException e) {
                                // Rethrown unchecked with the partly filled message attached. An
                                // IOException is first converted to InvalidProtocolBufferException.
                                throw new RuntimeException(e.setUnfinishedMessage(this));
                            }
                            catch (IOException ex) {
                                throw new RuntimeException(new InvalidProtocolBufferException(ex.getMessage()).setUnfinishedMessage(this));
                            }
                        }
                        break;
                    }
                    case GET_DEFAULT_INSTANCE: {
                        break;
                    }
                    // Same double-checked lazy creation as the outer GET_PARSER, locking on
                    // ApPwdInfo.class.
                    case GET_PARSER: {
                        if (ApPwdInfo.PARSER == null) {
                            synchronized (ApPwdInfo.class) {
                                if (ApPwdInfo.PARSER == null) {
                                    ApPwdInfo.PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<ApPwdInfo>(ApPwdInfo.DEFAULT_INSTANCE);
                                }
                            }
                        }
                        return ApPwdInfo.PARSER;
                    }
                    default: {
                        throw new UnsupportedOperationException();
                    }
                }
                return ApPwdInfo.DEFAULT_INSTANCE;
            }

            public static ApPwdInfo getDefaultInstance() {
                return ApPwdInfo.DEFAULT_INSTANCE;
            }

            /**
             * Used by the outer MERGE_FROM_STREAM to read each list entry.
             */
            public static Parser<ApPwdInfo> parser() {
                return ApPwdInfo.DEFAULT_INSTANCE.getParserForType();
            }

            static {
                (DEFAULT_INSTANCE = new ApPwdInfo()).makeImmutable();
            }

            /**
             * Same copy-on-write builder pattern as the outer Builder, over the six string fields;
             * each change method returns this.
             */
            public static final class Builder extends GeneratedMessageLite.Builder<ApPwdInfo, Builder> implements ApPwdInfoOrBuilder {
                private Builder() {
                    super(ApPwdInfo.DEFAULT_INSTANCE);
                }

                public final String getApRefId() {
                    return this.instance.getApRefId();
                }

                public final com.google.protobuf.ByteString getApRefIdBytes() {
                    return this.instance.getApRefIdBytes();
                }

                /**
                 * copyOnWrite runs before the change so an entry built earlier is not altered.
                 */
                public final Builder setApRefId(final String apRefId) {
                    this.copyOnWrite();
                    this.instance.setApRefId(apRefId);
                    return this;
                }

                public final Builder clearApRefId() {
                    this.copyOnWrite();
                    this.instance.clearApRefId();
                    return this;
                }

                /**
                 * Invalid UTF-8 is refused by the instance before apRefId changes.
                 */
                public final Builder setApRefIdBytes(final com.google.protobuf.ByteString bytes) {
                    this.copyOnWrite();
                    this.instance.setApRefIdBytes(bytes);
                    return this;
                }

                public final String getPwdId() {
                    return this.instance.getPwdId();
                }

                public final com.google.protobuf.ByteString getPwdIdBytes() {
                    return this.instance.getPwdIdBytes();
                }

                public final Builder setPwdId(final String pwdId) {
                    this.copyOnWrite();
                    this.instance.setPwdId(pwdId);
                    return this;
                }

                public final Builder clearPwdId() {
                    this.copyOnWrite();
                    this.instance.clearPwdId();
                    return this;
                }

                public final Builder setPwdIdBytes(final com.google.protobuf.ByteString bytes) {
                    this.copyOnWrite();
                    this.instance.setPwdIdBytes(bytes);
                    return this;
                }

                public final String getPwd() {
                    return this.instance.getPwd();
                }

                public final com.google.protobuf.ByteString getPwdBytes() {
                    return this.instance.getPwdBytes();
                }

                /**
                 * A null value throws NullPointerException from the instance setter.
                 */
                public final Builder setPwd(final String pwd) {
                    this.copyOnWrite();
                    this.instance.setPwd(pwd);
                    return this;
                }

                public final Builder clearPwd() {
                    this.copyOnWrite();
                    this.instance.clearPwd();
                    return this;
                }

                public final Builder setPwdBytes(final com.google.protobuf.ByteString bytes) {
                    this.copyOnWrite();
                    this.instance.setPwdBytes(bytes);
                    return this;
                }

                public final String getSsid() {
                    return this.instance.getSsid();
                }

                public final com.google.protobuf.ByteString getSsidBytes() {
                    return this.instance.getSsidBytes();
                }

                /**
                 * Stores ssid as given; an empty value leaves field 4 unwritten.
                 */
                public final Builder setSsid(final String ssid) {
                    this.copyOnWrite();
                    this.instance.setSsid(ssid);
                    return this;
                }

                public final Builder clearSsid() {
                    this.copyOnWrite();
                    this.instance.clearSsid();
                    return this;
                }

                public final Builder setSsidBytes(final com.google.protobuf.ByteString bytes) {
                    this.copyOnWrite();
                    this.instance.setSsidBytes(bytes);
                    return this;
                }

                public final String getAs() {
                    return this.instance.getAs();
                }

                public final com.google.protobuf.ByteString getAsBytes() {
                    return this.instance.getAsBytes();
                }

                public final Builder setAs(final String as) {
                    this.copyOnWrite();
                    this.instance.setAs(as);
                    return this;
                }

                public final Builder clearAs() {
                    this.copyOnWrite();
                    this.instance.clearAs();
                    return this;
                }

                public final Builder setAsBytes(final com.google.protobuf.ByteString bytes) {
                    this.copyOnWrite();
                    this.instance.setAsBytes(bytes);
                    return this;
                }

                public final String getCcId() {
                    return this.instance.getCcId();
                }

                public final com.google.protobuf.ByteString getCcIdBytes() {
                    return this.instance.getCcIdBytes();
                }

                /**
                 * Stores ccId as given; an empty value leaves field 6 unwritten.
                 */
                public final Builder setCcId(final String ccId) {
                    this.copyOnWrite();
                    this.instance.setCcId(ccId);
                    return this;
                }

                public final Builder clearCcId() {
                    this.copyOnWrite();
                    this.instance.clearCcId();
                    return this;
                }

                public final Builder setCcIdBytes(final com.google.protobuf.ByteString bytes) {
                    this.copyOnWrite();
                    this.instance.setCcIdBytes(bytes);
                    return this;
                }
            }
        }
    }

    /**
     * Read-only view implemented by QueryOneApiResponse and its Builder; the message returns its
     * own list from getApPwdInfoList, while the Builder returns an unmodifiable view.
     */
    public interface QueryOneApiResponseOrBuilder extends MessageLiteOrBuilder
    {
        List<QueryOneApiResponse.ApPwdInfo> getApPwdInfoList();

        /**
         * index must lie in 0..getApPwdInfoCount()-1.
         */
        QueryOneApiResponse.ApPwdInfo getApPwdInfo(int index);

        int getApPwdInfoCount();

        String getQid();

        /**
         * Returns the UTF-8 bytes of the same value as getQid.
         */
        com.google.protobuf.ByteString getQidBytes();

        String getSysTime();

        com.google.protobuf.ByteString getSysTimeBytes();

        String getS();

        com.google.protobuf.ByteString getSBytes();
    }
}
