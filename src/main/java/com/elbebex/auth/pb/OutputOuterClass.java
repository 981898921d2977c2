/*
 * Defines a protobuf-lite message with three string fields (a return code, a return message and a
 * business payload), together with its builder and a read-only interface. Values enter in one of
 * two ways. The builder's setters call copyOnWrite before changing the wrapped instance. Parsing
 * goes through parseFrom, which hands the shared immutable default instance to
 * GeneratedMessageLite so that dynamicMethod creates a fresh message and fills it from the stream.
 * Serialization skips any empty field, so an all-default message encodes to zero bytes, and
 * getSerializedSize caches its result in memoizedSerializedSize.
 */
package com.elbebex.auth.pb;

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

public final class OutputOuterClass {
    /**
     * Holder class only; the private constructor blocks instantiation.
     */
    private OutputOuterClass() {
    }

    /**
     * Registers nothing: the body is empty, so any registry passed in is left unchanged.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    
    public static final class Output extends GeneratedMessageLite<Output, Output.Builder> implements OutputOrBuilder {
        /**
         * Shared immutable empty message built in the static block below; parsers and newBuilder
         * start from it, and the clear methods read their defaults from it.
         */
        private static final Output DEFAULT_INSTANCE;
        /**
         * Created lazily in dynamicMethod under a class lock; volatile so the double-checked null
         * test sees a fully built parser.
         */
        private static volatile Parser<Output> PARSER;
        public static final int RETCD_FIELD_NUMBER = 1;
        /**
         * The empty string, not null, is the unset value; the setters reject null, so the isEmpty
         * checks in writeTo and getSerializedSize never meet a null.
         */
        private String retCd_ = "";

        private Output() {
        }

        @Override
        public final String getRetCd() {
            return this.retCd_;
        }

        @Override
        public final ByteString getRetCdBytes() {
            // Encodes a new UTF-8 ByteString on each call rather than caching one.
            return ByteString.copyFromUtf8(this.retCd_);
        }

        /**
         * Private: outside code changes values only through Builder, which calls copyOnWrite
         * before reaching this setter.
         */
        private void setRetCd(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.retCd_ = value;
            }
        }

        private void clearRetCd() {
            // Resets to the default instance's value, the empty string, so the field is omitted
            // again on write.
            this.retCd_ = getDefaultInstance().getRetCd();
        }

        private void setRetCdBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                // Rejects bytes that are not valid UTF-8 before converting, so malformed input
                // throws instead of being stored.
                checkByteStringIsUtf8(value);
                this.retCd_ = value.toStringUtf8();
            }
        }

        public static final int RETMSG_FIELD_NUMBER = 2;
        private String retMsg_ = "";
        @Override
        public final String getRetMsg() {
            return this.retMsg_;
        }

        @Override
        public final ByteString getRetMsgBytes() {
            return ByteString.copyFromUtf8(this.retMsg_);
        }

        private void setRetMsg(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.retMsg_ = value;
            }
        }

        private void clearRetMsg() {
            this.retMsg_ = getDefaultInstance().getRetMsg();
        }

        private void setRetMsgBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                checkByteStringIsUtf8(value);
                this.retMsg_ = value.toStringUtf8();
            }
        }

        public static final int BUSINESS_FIELD_NUMBER = 3;
        private String business_ = "";
        @Override
        public final String getBusiness() {
            return this.business_;
        }

        @Override
        public final ByteString getBusinessBytes() {
            return ByteString.copyFromUtf8(this.business_);
        }

        private void setBusiness(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.business_ = value;
            }
        }

        private void clearBusiness() {
            this.business_ = getDefaultInstance().getBusiness();
        }

        private void setBusinessBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                checkByteStringIsUtf8(value);
                this.business_ = value.toStringUtf8();
            }
        }

        /**
         * Writes fields in ascending number order and only when non-empty; e.g. retCd "0" alone
         * gives tag byte 10, length byte 1, then one byte for '0'.
         */
        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            if (!this.retCd_.isEmpty()) {
                output.writeString(1, this.getRetCd());
            }

            if (!this.retMsg_.isEmpty()) {
                output.writeString(2, this.getRetMsg());
            }

            if (!this.business_.isEmpty()) {
                output.writeString(3, this.getBusiness());
            }

        }

        @Override
        public final int getSerializedSize() {
            // -1 marks a size not yet computed; reusing the stored value relies on the fields not
            // changing after it is stored.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (!this.retCd_.isEmpty()) {
                    // computeStringSize counts the tag, the length prefix and the UTF-8 bytes,
                    // e.g. 1 + 1 + 1 = 3 for retCd "0".
                    size += CodedOutputStream.computeStringSize(1, this.getRetCd());
                }

                if (!this.retMsg_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(2, this.getRetMsg());
                }

                if (!this.business_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(3, this.getBusiness());
                }

                this.memoizedSerializedSize = size;
                return size;
            }
        }

        /**
         * Every parseFrom overload delegates to GeneratedMessageLite with the default instance as
         * the type template; malformed input surfaces as InvalidProtocolBufferException.
         */
        public static Output parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Output parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Output parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Output parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Output parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Output parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix first, then that many bytes as one message, so several
         * messages can share one stream.
         */
        public static Output parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Output parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Output parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Output parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Output.Builder newBuilder() {
            // The builder starts as a copy-on-write view of the empty default instance.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Output.Builder newBuilder(Output prototype) {
            // Copies each non-empty field of the prototype into the new builder through the VISIT
            // path.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Single entry point the lite runtime calls for instance creation, merging, parsing and
         * parser lookup; the switch picks the behaviour from method.
         */
        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch(method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Output();
                case IS_INITIALIZED:
                    // A non-null result means initialized; no field here is required, so the
                    // default instance is returned.
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    // Nothing to freeze: every field is an immutable String.
                    return null;
                case NEW_BUILDER:
                    return new Output.Builder();
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)arg0;
                    Output other = (Output)arg1;
                    // The visitor decides each field from both presence flags; with the merge
                    // visitor, a non-empty value in other replaces this one, and an empty one
                    // leaves this field as is.
                    this.retCd_ = visitor.visitString(!this.retCd_.isEmpty(), this.retCd_, !other.retCd_.isEmpty(), other.retCd_);
                    this.retMsg_ = visitor.visitString(!this.retMsg_.isEmpty(), this.retMsg_, !other.retMsg_.isEmpty(), other.retMsg_);
                    this.business_ = visitor.visitString(!this.business_.isEmpty(), this.business_, !other.business_.isEmpty(), other.business_);
                    GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream)arg0;
                    boolean done = false;

                    while(!done) {
                        try {
                            // readTag returns 0 at end of input; each tag is the field number
                            // shifted left by 3, OR-ed with wire type 2 for length-delimited data,
                            // so 1<<3|2 = 10, and 18 and 26 for fields 2 and 3.
                            int tag = input.readTag();
                            switch(tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    // A repeated field number overwrites the earlier value, so the
                                    // last occurrence wins.
                                    this.retCd_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    this.retMsg_ = input.readStringRequireUtf8();
                                    break;
                                case 26:
                                    this.business_ = input.readStringRequireUtf8();
                                    break;
                                default:
                                    // Unknown fields are skipped; skipField returns false on an
                                    // end-group tag, which also ends the loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Parse errors are wrapped in a RuntimeException with the partly
                            // filled message attached.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Plain I/O errors are converted to InvalidProtocolBufferException
                            // first, so both catch paths carry the same cause type.
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                // Also reached when the stream loop ends, since MERGE_FROM_STREAM has no return of
                // its own; the value returned is then the default instance.
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Double-checked locking: the outer test skips the lock once the parser
                    // exists, and the inner test stops two threads from both creating one.
                    if (PARSER == null) {
                        synchronized(Output.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }

                    return PARSER;
                default:
                    // Any other method kind is unsupported by this message.
                    throw new UnsupportedOperationException();
            }
        }

        public static Output getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Output> parser() {
            // Goes through dynamicMethod's GET_PARSER path, so the parser is created on the first
            // call.
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            // Built once at class load and frozen; every parse and every builder starts from it.
            DEFAULT_INSTANCE = new Output();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Mutable front end for Output: reads go to the wrapped instance, and writes first call
         * copyOnWrite so a message already built is not changed.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<Output, Output.Builder> implements OutputOrBuilder {
            private Builder() {
                // Starts by wrapping the shared default instance; copyOnWrite swaps in a private
                // copy before the first write.
                super(Output.DEFAULT_INSTANCE);
            }

            @Override
            public final String getRetCd() {
                return instance.getRetCd();
            }

            @Override
            public final ByteString getRetCdBytes() {
                return instance.getRetCdBytes();
            }

            public final Builder setRetCd(String value) {
                // Must come before the write: without it the setter could change the shared
                // default or a message already returned by build.
                this.copyOnWrite();
                this.instance.setRetCd(value);
                return this;
            }

            public final Builder clearRetCd() {
                this.copyOnWrite();
                this.instance.clearRetCd();
                return this;
            }

            public final Builder setRetCdBytes(ByteString value) {
                this.copyOnWrite();
                this.instance.setRetCdBytes(value);
                return this;
            }

            @Override
            public final String getRetMsg() {
                return instance.getRetMsg();
            }

            @Override
            public final ByteString getRetMsgBytes() {
                return instance.getRetMsgBytes();
            }

            public final Builder setRetMsg(String value) {
                this.copyOnWrite();
                this.instance.setRetMsg(value);
                return this;
            }

            public final Builder clearRetMsg() {
                this.copyOnWrite();
                this.instance.clearRetMsg();
                return this;
            }

            public final Builder setRetMsgBytes(ByteString value) {
                this.copyOnWrite();
                this.instance.setRetMsgBytes(value);
                return this;
            }

            @Override
            public final String getBusiness() {
                return instance.getBusiness();
            }

            @Override
            public final ByteString getBusinessBytes() {
                return instance.getBusinessBytes();
            }

            public final Builder setBusiness(String value) {
                this.copyOnWrite();
                this.instance.setBusiness(value);
                return this;
            }

            public final Builder clearBusiness() {
                this.copyOnWrite();
                this.instance.clearBusiness();
                return this;
            }

            public final Builder setBusinessBytes(ByteString value) {
                this.copyOnWrite();
                this.instance.setBusinessBytes(value);
                return this;
            }

        }
    }

    /**
     * Read access shared by Output and its Builder, so code can accept either one.
     */
    public interface OutputOrBuilder extends MessageLiteOrBuilder {
        String getRetCd();

        ByteString getRetCdBytes();

        String getRetMsg();

        ByteString getRetMsgBytes();

        String getBusiness();

        ByteString getBusinessBytes();
    }
}
