/*
 * Defines a two-field protocol-buffer message for the lite runtime, holding a type string and a
 * message string. An immutable default instance is the prototype for builders and parsers.
 * Builders call copyOnWrite before using the private setters, and writeTo and getSerializedSize
 * emit only non-empty fields, as fields 1 and 2. Parsing runs through dynamicMethod's
 * MERGE_FROM_STREAM branch, which reads tags until end of input, and the shared parser is created
 * lazily on first request.
 */
package com.fenrovio.dc.web.cmd.dc.protobuf;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class DCRequestBeanOuterClass {

    /**
     * Read access shared by the message and its Builder, so calling code can read fields from
     * either one.
     */
    public interface DCRequestBeanOrBuilder
            extends MessageLiteOrBuilder {

        String getDcType();

        com.google.protobuf.ByteString getDcTypeBytes();

        String getMsg();

        com.google.protobuf.ByteString getMsgBytes();
    }

    public static final class DCRequestBean extends GeneratedMessageLite<DCRequestBean, DCRequestBean.Builder> implements DCRequestBeanOrBuilder {

        /**
         * Both fields start as empty strings, which is the default state that writeTo skips; the
         * setters reject null.
         */
        private DCRequestBean() {
            dcType_ = "";
            msg_ = "";
        }

        /**
         * Field number 1 with wire type 2 (length-delimited) gives the tag 1<<3|2 = 10 matched in
         * MERGE_FROM_STREAM.
         */
        public static final int DCTYPE_FIELD_NUMBER = 1;
        private String dcType_;

        public final String getDcType() {
            return dcType_;
        }

        /**
         * Encodes a new ByteString from the stored string on each call; nothing is cached.
         */
        public final com.google.protobuf.ByteString getDcTypeBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(dcType_);
        }

        /**
         * Private, so it is reached only through Builder, which calls copyOnWrite first.
         */
        private void setDcType(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            dcType_ = value;
        }

        /**
         * Resets to the default instance's value, the empty string, so the field is left out of
         * the next serialization.
         */
        private void clearDcType() {
            dcType_ = getDefaultInstance().getDcType();
        }

        /**
         * Rejects bytes that are not valid UTF-8 before decoding them into the stored string.
         */
        private void setDcTypeBytes(com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            dcType_ = value.toStringUtf8();
        }

        /**
         * Field 2 with wire type 2 gives the tag 2<<3|2 = 18.
         */
        public static final int MSG_FIELD_NUMBER = 2;
        private String msg_;

        public final String getMsg() {
            return msg_;
        }

        public final com.google.protobuf.ByteString getMsgBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(msg_);
        }

        private void setMsg(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            msg_ = value;
        }

        private void clearMsg() {
            msg_ = getDefaultInstance().getMsg();
        }

        private void setMsgBytes(com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            msg_ = value.toStringUtf8();
        }

        /**
         * Fields equal to the empty default are skipped, so a message with both fields empty
         * writes zero bytes; field 1 is written before field 2.
         */
        @Override
        public final void writeTo(com.google.protobuf.CodedOutputStream output)
                throws IOException {
            if (!dcType_.isEmpty()) {
                output.writeString(1, getDcType());
            }
            if (!msg_.isEmpty()) {
                output.writeString(2, getMsg());
            }
        }

        @Override
        public final int getSerializedSize() {
            // memoizedSerializedSize is -1 until the first computation, so later calls return the
            // cached total without re-encoding.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            // For dcType "ab": 1 tag byte + 1 length byte + 2 data bytes = 4; with msg empty the
            // total is 4.
            if (!dcType_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(1, getDcType());
            }
            if (!msg_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(2, getMsg());
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Each parseFrom overload hands DEFAULT_INSTANCE to the library as the prototype; the
         * overloads differ only in input source and in whether an extension registry is passed.
         */
        public static DCRequestBean parseFrom(com.google.protobuf.ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DCRequestBean parseFrom(com.google.protobuf.ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DCRequestBean parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DCRequestBean parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DCRequestBean parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DCRequestBean parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix first, then that many bytes, so several messages can be
         * read one after another from a single stream.
         */
        public static DCRequestBean parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static DCRequestBean parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DCRequestBean parseFrom(com.google.protobuf.CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DCRequestBean parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Starts from the default and merges in the prototype's non-empty fields.
         */
        public static Builder newBuilder(DCRequestBean prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Wraps a working instance; each setter and clear calls copyOnWrite before changing it, so
         * a message already built is copied instead of mutated.
         */
        public static final class Builder
                extends GeneratedMessageLite.Builder<DCRequestBean, Builder>
                implements DCRequestBeanOrBuilder {

            private Builder() {
                super(DCRequestBean.DEFAULT_INSTANCE);
            }

            /**
             * Getters read the working instance directly, without copying.
             */
            public final String getDcType() {
                return instance.getDcType();
            }

            public final com.google.protobuf.ByteString getDcTypeBytes() {
                return instance.getDcTypeBytes();
            }

            public final Builder setDcType(String value) {
                copyOnWrite();
                instance.setDcType(value);
                return this;
            }

            public final Builder clearDcType() {
                copyOnWrite();
                instance.clearDcType();
                return this;
            }

            public final Builder setDcTypeBytes(com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setDcTypeBytes(value);
                return this;
            }

            public final String getMsg() {
                return instance.getMsg();
            }

            public final com.google.protobuf.ByteString getMsgBytes() {
                return instance.getMsgBytes();
            }

            public final Builder setMsg(String value) {
                copyOnWrite();
                instance.setMsg(value);
                return this;
            }

            public final Builder clearMsg() {
                copyOnWrite();
                instance.clearMsg();
                return this;
            }

            public final Builder setMsgBytes(com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setMsgBytes(value);
                return this;
            }
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            // The single dispatch point the lite runtime calls for creating instances and
            // builders, merging, parsing and parser lookup; any other method value throws
            // UnsupportedOperationException.
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new DCRequestBean();
                // A non-null result means the message is initialized, and with no required fields
                // this case returns one for every instance.
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // There are no mutable sub-objects to freeze.
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    DCRequestBean other = (DCRequestBean) arg1;
                    // The visitor in arg0 decides each field from the two presence flags
                    // (non-empty) and the two values; which value is kept depends on that visitor.
                    dcType_ = visitor.visitString(!dcType_.isEmpty(), dcType_, !other.dcType_.isEmpty(), other.dcType_);
                    msg_ = visitor.visitString(!msg_.isEmpty(), msg_, !other.msg_.isEmpty(), other.msg_);
                    GeneratedMessageLite.MergeFromVisitor singleton = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                case MERGE_FROM_STREAM:
                    com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag;
                            // readTag returns 0 at end of input, which ends the loop.
                            tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    // readStringRequireUtf8 rejects invalid UTF-8, and a field 1
                                    // that occurs again replaces the earlier value.
                                    dcType_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    msg_ = input.readStringRequireUtf8();
                                    break;
                                default:
                                    // Unknown fields are skipped and not kept; skipField returns
                                    // false on an end-group tag, which also stops reading.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod declares no checked exceptions, so parse errors are
                            // wrapped in RuntimeException with the partly filled message attached.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Other I/O errors become an InvalidProtocolBufferException that
                            // carries the original message text, then are wrapped the same way.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                // The stream case has no return, so after the loop control falls through to here
                // and returns DEFAULT_INSTANCE.
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Double-checked locking: volatile lets the unlocked read see a fully built
                    // parser, and the second check inside the lock stops two threads from both
                    // creating one.
                    if (PARSER == null) {
                        synchronized (DCRequestBean.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<DCRequestBean>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
            }
            throw new UnsupportedOperationException();
        }

        /**
         * Shared prototype used by the parse methods, newBuilder and the clear methods; it is
         * assigned once in the static block below.
         */
        private static final DCRequestBean DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new DCRequestBean();
            // Marks the shared default as immutable before any builder or parser receives it.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static DCRequestBean getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<DCRequestBean> PARSER;

        /**
         * Goes through the default instance to the GET_PARSER case, which creates the parser on
         * first use.
         */
        public static Parser<DCRequestBean> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Does nothing, because the message declares no extensions.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * The private constructor keeps the holder class from being instantiated.
     */
    private DCRequestBeanOuterClass() {
    }
}
