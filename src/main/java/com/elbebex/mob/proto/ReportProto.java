/*
 * Defines a hand-built protobuf-lite report request that holds an optional session message, an
 * optional timing message, three strings and a retry count, with the timing message nested inside
 * it. Each message writes only fields that differ from their defaults, and it caches its computed
 * size in the base class's memoized field. Parsing, merging, builder creation and parser lookup
 * all go through each message's dynamicMethod switch. A frozen default instance per message is the
 * template for its builders and its lazily created parser.
 */
package com.elbebex.mob.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.elbebex.mob.proto.SessionProto;

import java.io.IOException;

/**
 * Namespace for the report message types; it holds no state of its own.
 */
public final class ReportProto {

    /**
     * Report message sent by the upload path; instances are built from the frozen default instance
     * through its builder or parser, never by the private constructor from outside.
     */
    public static final class ReportRequest extends GeneratedMessageLite<ReportRequest, ReportRequest.ReportRequestBuilder> implements ReportRequestOrBuilder{
        /**
         * Shared template that builders copy and the parser is created from; the static block at
         * the end of the class freezes it.
         */
        private static final ReportRequest DEFAULT_INSTANCE = new ReportRequest();
        /**
         * Created on the first GET_PARSER call; volatile so the double-checked lock below
         * publishes a fully built parser to other threads.
         */
        private static volatile Parser<ReportRequest> PARSER = null;
        /**
         * Null means unset; getSession substitutes the default instance so callers never see null.
         */
        private SessionProto.SessionInfo session_;
        private Timing timing_;
        /**
         * Empty string means unset, so the field is left off the wire and a value of "" cannot be
         * told apart from no value.
         */
        private String title_ = "";
        private String content_ = "";
        private String tag_ = "";
        /**
         * Zero means unset and is not serialized.
         */
        private int retryCount_;
        private ReportRequest() {
        }

        /**
         * Writes fields in ascending field-number order and skips any field at its default, so an
         * all-default request serializes to zero bytes.
         */
        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {

            if (!this.title_.isEmpty()) {
                output.writeString(1, this.title_);
            }
            if (this.session_ != null) {
                output.writeMessage(2, getSession());
            }
            if (!this.content_.isEmpty()) {
                output.writeString(3, this.content_);
            }
            if (this.timing_ != null) {
                output.writeMessage(4, getTiming());
            }
            if (!this.tag_.isEmpty()) {
                output.writeString(5, this.tag_);
            }
            int retryCount = this.retryCount_;
            if (retryCount != 0) {
                output.writeInt32(6, retryCount);
            }
        }

        @Override
        public final int getSerializedSize() {
            // The base class starts this at -1, so -1 means not yet computed and any other value
            // is returned as is.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            // Each condition mirrors writeTo exactly; if one is changed without the other, the
            // declared length of an enclosing message would not match the bytes written. Example:
            // title "abc" costs 1 tag byte + 1 length byte + 3 bytes = 5.
            int total = 0;
            if (!this.title_.isEmpty()) {
                total = 0 + CodedOutputStream.computeStringSize(1, this.title_);
            }
            if (this.session_ != null) {
                total += CodedOutputStream.computeMessageSize(2, getSession());
            }
            if (!this.content_.isEmpty()) {
                total += CodedOutputStream.computeStringSize(3, this.content_);
            }
            if (this.timing_ != null) {
                total += CodedOutputStream.computeMessageSize(4, getTiming());
            }
            if (!this.tag_.isEmpty()) {
                total += CodedOutputStream.computeStringSize(5, this.tag_);
            }
            int retryCount = this.retryCount_;
            if (retryCount != 0) {
                total += CodedOutputStream.computeInt32Size(6, retryCount);
            }
            // Cached for the life of the instance, so the fields must not change after the first
            // size call.
            this.memoizedSerializedSize = total;
            return total;
        }

        /**
         * Returns the shared default session when none is set, so serializing never dereferences
         * null.
         */
        private SessionProto.SessionInfo getSession()
        {return session_ == null ? SessionProto.SessionInfo.getDefaultInstance() : session_;
        }

        private Timing getTiming()
        {return timing_ == null ? Timing.getDefaultInstance() : timing_;
        }

        /**
         * Single entry point the protobuf-lite runtime calls for parsing, merging, building and
         * parser lookup; the method argument picks the operation and the two Object arguments mean
         * different things per case.
         */
        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object firstArg, Object secondArg) {
            switch (method) {
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case VISIT:
                    // Merge step: each visit call receives presence flags derived from the
                    // defaults, so with the merge visitor a non-default value in other replaces
                    // this one and a default in other keeps the current value.
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) firstArg;
                    ReportRequest other = (ReportRequest) secondArg;
                    this.title_ = visitor.visitString(!this.title_.isEmpty(), this.title_, !other.title_.isEmpty(), other.title_);
                    // For nested messages the visitor merges both sides field by field when both
                    // are set, rather than replacing one with the other.
                    this.session_ = visitor.visitMessage(this.session_, other.session_);
                    this.content_ = visitor.visitString(!this.content_.isEmpty(), this.content_, !other.content_.isEmpty(), other.content_);
                    this.timing_ = visitor.visitMessage(this.timing_, other.timing_);
                    this.tag_ = visitor.visitString(!this.tag_.isEmpty(), this.tag_, !other.tag_.isEmpty(), other.tag_);
                    this.retryCount_ = visitor.visitInt(this.retryCount_ != 0, this.retryCount_, other.retryCount_ != 0, other.retryCount_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        return this;
                    }
                    return this;
                // Nothing to freeze here: every field is a string, an int or an immutable nested
                // message.
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_MUTABLE_INSTANCE:
                    // Fresh all-default instance that the runtime fills when parsing or building.
                    return new ReportRequest();
                case NEW_BUILDER:
                    return new ReportRequestBuilder((byte) 0);
                // Reads tags until tag 0 (end of input) or until input.skipField(tag) returns false.
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) firstArg;
                    ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) secondArg;
                    boolean done = false;
                    while (!done) {
                        try {
                            try {
                                // tag = (field number << 3) | wire type
                                int tag = input.readTag();
                                if (tag != 0) {
                                    // Worked tags: title is 1<<3|2 = 10, and session 18, content
                                    // 26, timing 34 and tag 42 likewise use wire type 2
                                    // (length-delimited). Retry count is 6<<3|0 = 48, a varint.
                                    // Any other tag goes to input.skipField.
                                    if (tag != 10) {
                                        if (tag != 18) {
                                            if (tag != 26) {
                                                if (tag != 34) {
                                                    if (tag != 42) {
                                                        if (tag != 48) {
                                                            if (!input.skipField(tag)) {
                                                                done = true;
                                                            }
                                                        } else {
                                                            // For scalars and strings the last occurrence on the
                                                            // wire wins, so a repeated field 6 overwrites the
                                                            // earlier count.
                                                            this.retryCount_ = input.readInt32();
                                                        }
                                                    } else {
                                                        this.tag_ = input.readString();
                                                    }
                                                } else {
                                                    // If timing already holds a value, the newly read
                                                    // message is merged into it instead of replacing it,
                                                    // matching protobuf rules for a message field that
                                                    // appears more than once.
                                                    Timing.TimingBuilder builder = this.timing_ != null ? this.timing_.toBuilder() : null;
                                                    this.timing_ = input.readMessage(Timing.parser(), extensionRegistryLite);
                                                    if (builder != null) {
                                                        builder.mergeFrom(this.timing_);
                                                        this.timing_ = builder.buildPartial();
                                                    }
                                                }
                                            } else {
                                                this.content_ = input.readString();
                                            }
                                        } else {
                                            // Same merge-on-repeat rule as timing: a second
                                            // session field on the wire is merged into the first.
                                            SessionProto.SessionInfo.SessionInfoBuilder sessionBuilder = this.session_ != null ? this.session_.toBuilder() : null;
                                            this.session_ = input.readMessage(SessionProto.SessionInfo.parser(), extensionRegistryLite);
                                            if (sessionBuilder != null) {
                                                sessionBuilder.mergeFrom(this.session_);
                                                this.session_ = sessionBuilder.buildPartial();
                                            }
                                        }
                                    } else {
                                        this.title_ = input.readString();
                                    }
                                } else {
                                    done = true;
                                }
                            } catch (InvalidProtocolBufferException e) {
                                // Wrapped unchecked because dynamicMethod cannot throw checked
                                // exceptions; the cause carries this partly filled message for the
                                // caller.
                                throw new RuntimeException(e.setUnfinishedMessage(this));
                            } catch (IOException ioException) {
                                // Plain I/O failures are turned into the protobuf exception type
                                // so callers see one failure kind, again carrying the partial
                                // message.
                                throw new RuntimeException(new InvalidProtocolBufferException(ioException.getMessage()).setUnfinishedMessage(this));
                            }
                        } catch (Throwable throwable) {
                            throw throwable;
                        }
                    }
                    break;
                case GET_PARSER:
                    // Double-checked locking: the unsynchronized read avoids the lock after the
                    // first call, and the second check keeps two threads from each creating a
                    // parser.
                    if (PARSER == null) {
                        synchronized (ReportRequest.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                default:
                    throw new UnsupportedOperationException();
            }
            // Reached only when the stream merge loop breaks out of the switch; every other case
            // returns or throws first.
            return DEFAULT_INSTANCE;
        }

        /**
         * Timing message with four 64-bit values; used as field 4 of the report request.
         */
        public static final class Timing extends GeneratedMessageLite<Timing, Timing.TimingBuilder> implements TimingOrBuilder {
            private static final Timing DEFAULT_INSTANCE = new Timing();
            private static volatile Parser<Timing> PARSER = null;
            /**
             * All four values treat zero as unset and are omitted from the wire when zero.
             */
            private long startTime_;
            private long endTime_;
            private long connectTime_;
            private long readTime_;

            private Timing() {
            }

            /**
             * Same rule as the request: fields 1 to 4 in order, zero values skipped, so an
             * all-zero timing writes nothing.
             */
            @Override
            public final void writeTo(CodedOutputStream output) throws IOException {
                long startTime = this.startTime_;

                if (startTime != 0) {
                    output.writeInt64(1, startTime);
                }
                long endTime = this.endTime_;
                if (endTime != 0) {
                    output.writeInt64(2, endTime);
                }
                long connectTime = this.connectTime_;
                if (connectTime != 0) {
                    output.writeInt64(3, connectTime);
                }
                long readTime = this.readTime_;
                if (readTime != 0) {
                    output.writeInt64(4, readTime);
                }
            }

            @Override
            public final int getSerializedSize() {
                // Memoized with -1 as the not-computed marker, as in the request.
                int size = this.memoizedSerializedSize;
                if (size != -1) {
                    return size;
                }
                long startTime = this.startTime_;

                int total = 0;
                if (startTime != 0) {

                    // Example: startTime 1000 costs 1 tag byte plus a 2-byte varint, since 1000
                    // lies between 128 and 16383, giving 3.
                    total = 0 + CodedOutputStream.computeInt64Size(1, startTime);
                }
                long endTime = this.endTime_;
                if (endTime != 0) {
                    total += CodedOutputStream.computeInt64Size(2, endTime);
                }
                long connectTime = this.connectTime_;
                if (connectTime != 0) {
                    total += CodedOutputStream.computeInt64Size(3, connectTime);
                }
                long readTime = this.readTime_;
                if (readTime != 0) {
                    total += CodedOutputStream.computeInt64Size(4, readTime);
                }
                this.memoizedSerializedSize = total;
                return total;
            }

            /**
             * Builder that starts from the all-zero default instance.
             */
            public static TimingBuilder newBuilder() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            @Override
            protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object firstArg, Object secondArg) {
                switch (method) {
                    case IS_INITIALIZED:
                        return DEFAULT_INSTANCE;
                    case VISIT:
                        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) firstArg;
                        Timing timing = (Timing) secondArg;
                        // Merge of each long follows the same rule as the request's fields: a
                        // non-zero value in the other timing replaces this one, zero keeps the
                        // current value.
                        this.startTime_ = visitor.visitLong(this.startTime_ != 0, this.startTime_, timing.startTime_ != 0, timing.startTime_);
                        this.endTime_ = visitor.visitLong(this.endTime_ != 0, this.endTime_, timing.endTime_ != 0, timing.endTime_);
                        this.connectTime_ = visitor.visitLong(this.connectTime_ != 0, this.connectTime_, timing.connectTime_ != 0, timing.connectTime_);
                        this.readTime_ = visitor.visitLong(this.readTime_ != 0, this.readTime_, timing.readTime_ != 0, timing.readTime_);
                        if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                            return this;
                        }
                        return this;
                    case MAKE_IMMUTABLE:
                        return null;
                    case NEW_MUTABLE_INSTANCE:
                        return new Timing();
                    case NEW_BUILDER:
                        return new TimingBuilder((byte) 0);
                    case MERGE_FROM_STREAM:
                        CodedInputStream input = (CodedInputStream) firstArg;

                        boolean done = false;
                        while (!done) {
                            try {
                                int tag = input.readTag();
                                if (tag != 0) {
                                    // Tags are field number shifted left by 3 with wire type 0
                                    // (varint): 8, 16, 24 and 32 for fields 1 to 4; anything else
                                    // is skipped, and a false skipField result ends the loop.
                                    if (tag == 8) {
                                        this.startTime_ = input.readInt64();
                                    } else if (tag == 16) {
                                        this.endTime_ = input.readInt64();
                                    } else if (tag == 24) {
                                        this.connectTime_ = input.readInt64();
                                    } else if (tag == 32) {
                                        this.readTime_ = input.readInt64();
                                    } else if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                } else {
                                    done = true;
                                }
                            } catch (InvalidProtocolBufferException e) {
                                throw new RuntimeException(e.setUnfinishedMessage(this));
                            } catch (IOException ioException) {
                                throw new RuntimeException(new InvalidProtocolBufferException(ioException.getMessage()).setUnfinishedMessage(this));
                            } catch (Throwable throwable) {
                                throw throwable;
                            }
                        }
                        break;
                    case GET_PARSER:
                        if (PARSER == null) {
                            synchronized (Timing.class) {
                                if (PARSER == null) {
                                    PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                }
                            }
                        }
                        return PARSER;
                    case GET_DEFAULT_INSTANCE:
                        return DEFAULT_INSTANCE;
                    default:
                        throw new UnsupportedOperationException();
                }
                return DEFAULT_INSTANCE;
            }

            static {
                // Freezes the shared template once the class loads, so builders must copy it
                // before writing.
                DEFAULT_INSTANCE.makeImmutable();
            }

            /**
             * Builder exposing only clear operations; each one resets a field to zero, which takes
             * it off the wire.
             */
            public static final class TimingBuilder extends GeneratedMessageLite.Builder<Timing, TimingBuilder> implements TimingOrBuilder {
                private TimingBuilder() {
                    super(DEFAULT_INSTANCE);
                }


                public final TimingBuilder clearStartTime() {
                    // Copies the instance first when it is still shared, so clearing never changes
                    // the default instance or a message already built.
                    copyOnWrite();
                    this.instance.startTime_ = 0;
                    return this;
                }

                public final TimingBuilder clearEndTime() {
                    copyOnWrite();
                    this.instance.endTime_ = 0;
                    return this;
                }


                public final TimingBuilder clearConnectTime() {
                    copyOnWrite();
                    this.instance.connectTime_ = 0;
                    return this;
                }

                public final TimingBuilder clearReadTime() {
                    copyOnWrite();
                    this.instance.readTime_ = 0;
                    return this;
                }

                /**
                 * Package-visible constructor that NEW_BUILDER calls; the byte is ignored and
                 * construction goes to the private constructor.
                 */
                TimingBuilder(byte marker) {
                    this();
                }
            }

            public static Timing getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            /**
             * Goes through getParserForType, which ends up in the GET_PARSER case and so returns
             * the same lazily created parser.
             */
            public static Parser<Timing> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }
        }

        /**
         * Builder for the request with no setters of its own; it starts from the frozen default
         * instance.
         */
        public static final class ReportRequestBuilder extends GeneratedMessageLite.Builder<ReportRequest, ReportRequestBuilder> implements ReportRequestOrBuilder {
            private ReportRequestBuilder() {
                super(ReportRequest.DEFAULT_INSTANCE);
            }

            ReportRequestBuilder(byte marker) {
                this();
            }
        }

        static {
            // Freezes the request template once at class load, before any builder can copy it.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Marker interface with no accessors beyond those of the base interface.
         */
        public interface TimingOrBuilder extends MessageLiteOrBuilder {
        }
    }

    /**
     * Marker interface for the request, with no accessors of its own.
     */
    public interface ReportRequestOrBuilder extends MessageLiteOrBuilder {
    }

}
