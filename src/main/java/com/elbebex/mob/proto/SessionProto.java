/*
 * Hand-written protobuf-lite message with no fields. The runtime drives it through dynamicMethod,
 * which answers each request for a default instance, builder, parser or stream merge. Serialising
 * writes nothing and sizes to zero, and parsing reads past every field without keeping any. The
 * single default instance is frozen in the static block and backs the shared parser and every
 * builder.
 */
package com.elbebex.mob.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * The session message of a report (ReportProto.ReportRequest field 2), on the protobuf-lite
 * runtime. The report uses no field of it, so it holds none; fields it is sent are skipped.
 */
public final class SessionProto {

    private SessionProto() {
    }

    public static final class SessionInfo extends GeneratedMessageLite<SessionInfo, SessionInfo.SessionInfoBuilder>
            implements SessionInfoOrBuilder {

        private static final SessionInfo DEFAULT_INSTANCE = new SessionInfo();
        /**
         * Built lazily under the class lock on the first GET_PARSER request, and volatile so that
         * another thread seeing it non-null also sees it fully built.
         */
        private static volatile Parser<SessionInfo> PARSER = null;

        private SessionInfo() {
        }

        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
        }

        @Override
        public final int getSerializedSize() {
            return 0;
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object firstArg, Object secondArg) {
            switch (method) {
                case IS_INITIALIZED:
                    // A non-null answer tells the runtime the message is initialized; with no
                    // required fields this case never returns null.
                    return DEFAULT_INSTANCE;
                case VISIT:
                    return this;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_MUTABLE_INSTANCE:
                    return new SessionInfo();
                case NEW_BUILDER:
                    return new SessionInfoBuilder();
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) firstArg;
                    try {
                        // Skips one tag after another until the end of input, where readTag gives
                        // 0, or an end-group tag, for which skipField returns false.
                        for (int tag = input.readTag(); tag != 0 && input.skipField(tag); tag = input.readTag()) {
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Failures leave as unchecked exceptions carrying this message as the
                        // unfinished one; plain IO errors are first wrapped as a protocol buffer
                        // error.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (SessionInfo.class) {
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
        }

        static {
            // Frozen once at class load, before any builder or parser can use it.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static SessionInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<SessionInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class SessionInfoBuilder extends GeneratedMessageLite.Builder<SessionInfo, SessionInfoBuilder>
                implements SessionInfoOrBuilder {
            private SessionInfoBuilder() {
                // Every builder starts from the shared frozen default instance.
                super(DEFAULT_INSTANCE);
            }
        }
    }

    public interface SessionInfoOrBuilder extends MessageLiteOrBuilder {
    }
}
