/*
 * Defines a protobuf-lite message, QueryGeoApApiRequest, with two string fields: longi as field 1
 * and lati as field 2. Messages are built through the Builder, whose setters copy the underlying
 * instance on write and then call the message's private setters. They are read through the
 * parseFrom family, which hands the shared immutable DEFAULT_INSTANCE to GeneratedMessageLite.
 * That base class calls back into dynamicMethod to create instances, builders and the parser, to
 * merge one message into another and to read fields from a CodedInputStream. Empty strings are the
 * default for both fields and are left out of the encoding.
 */
package com.zennora.ap.map.api.overseas;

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

public final class QueryGeoApApiRequestOuterClass {


    private QueryGeoApApiRequestOuterClass() {
    }

    /**
     * No extensions are declared, so registration adds nothing.
     */
    public static void registerAllExtensions(
                                             ExtensionRegistryLite registry) {
    }

    /**
     * Read view shared by the message and its Builder, so longi and lati can be read from either.
     */
    public interface QueryGeoApApiRequestOrBuilder extends MessageLiteOrBuilder {


        /**
         * <code>string longi = 1;</code>
         */
        String getLongi();
        /**
         * <code>string longi = 1;</code>
         */
        ByteString
        getLongiBytes();

        /**
         * <code>string lati = 2;</code>
         */
        String getLati();
        /**
         * <code>string lati = 2;</code>
         */
        ByteString
        getLatiBytes();
    }
    /**
     * Protobuf type {@code QueryGeoApApiRequest}
     */
    public static final class QueryGeoApApiRequest extends
            GeneratedMessageLite<
            QueryGeoApApiRequest, QueryGeoApApiRequest.Builder> implements
            QueryGeoApApiRequestOrBuilder{
        /**
         * Both fields start as empty strings, the proto3 default, so the isEmpty checks below
         * never meet null.
         */
        private QueryGeoApApiRequest() {
            longi_ = "";
            lati_ = "";
        }

        /**
         * Field numbers form the wire tags as number shifted left by three plus wire type 2:
         * 1<<3|2 = 10 for longi and 2<<3|2 = 18 for lati.
         */
        public static final int LONGI_FIELD_NUMBER = 1;
        private String longi_;
        /**
         * <code>string longi = 1;</code>
         */
        public String getLongi() {
            return longi_;
        }
        /**
         * <code>string longi = 1;</code>
         */
        public ByteString
        getLongiBytes() {
            // Encodes the string into a new UTF-8 ByteString on each call.
            return ByteString.copyFromUtf8(longi_);
        }
        /**
         * <code>string longi = 1;</code>
         */
        private void setLongi(
                String value) {
            // Null is rejected; clearLongi is the way to reset the field.
            if (value == null) {
                throw new NullPointerException();
            }

            longi_ = value;
        }
        /**
         * <code>string longi = 1;</code>
         */
        private void clearLongi() {

            // Resets to the default instance's value, an empty string, which writeTo then omits.
            longi_ = getDefaultInstance().getLongi();
        }
        /**
         * <code>string longi = 1;</code>
         */
        private void setLongiBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Rejects bytes that are not valid UTF-8, so the stored string always decodes.
            checkByteStringIsUtf8(value);

            longi_ = value.toStringUtf8();
        }

        public static final int LATI_FIELD_NUMBER = 2;
        private String lati_;
        /**
         * <code>string lati = 2;</code>
         */
        public String getLati() {
            return lati_;
        }
        /**
         * <code>string lati = 2;</code>
         */
        public ByteString
        getLatiBytes() {
            return ByteString.copyFromUtf8(lati_);
        }
        /**
         * <code>string lati = 2;</code>
         */
        private void setLati(
                String value) {
            // Same null rule as setLongi; values read from the wire are assigned in
            // MERGE_FROM_STREAM instead.
            if (value == null) {
                throw new NullPointerException();
            }

            lati_ = value;
        }
        /**
         * <code>string lati = 2;</code>
         */
        private void clearLati() {

            lati_ = getDefaultInstance().getLati();
        }
        /**
         * <code>string lati = 2;</code>
         */
        private void setLatiBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            // Stores the decoded string, so getLatiBytes later re-encodes it rather than returning
            // this ByteString.
            lati_ = value.toStringUtf8();
        }

        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Empty fields are skipped, matching getSerializedSize; with both fields empty the
            // message encodes to zero bytes.
            if (!longi_.isEmpty()) {
                output.writeString(1, getLongi());
            }
            if (!lati_.isEmpty()) {
                output.writeString(2, getLati());
            }
        }

        public int getSerializedSize() {
            // memoizedSerializedSize holds -1 until the size is first computed; after that the
            // cached value is returned.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!longi_.isEmpty()) {
                // computeStringSize counts the tag byte, the varint length and the UTF-8 bytes: a
                // longi of 12.5 takes 1 + 1 + 4 = 6 bytes.
                size += CodedOutputStream
                        .computeStringSize(1, getLongi());
            }
            if (!lati_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(2, getLati());
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static QueryGeoApApiRequest parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            // Each parseFrom overload passes the default instance, from which GeneratedMessageLite
            // obtains a new message to fill; malformed input raises
            // InvalidProtocolBufferException.
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static QueryGeoApApiRequest parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static QueryGeoApApiRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static QueryGeoApApiRequest parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static QueryGeoApApiRequest parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static QueryGeoApApiRequest parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static QueryGeoApApiRequest parseDelimitedFrom(InputStream input)
                throws IOException {
            // The delimited form first reads a varint length and then parses exactly that many
            // bytes, so several messages can follow each other in one stream.
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static QueryGeoApApiRequest parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static QueryGeoApApiRequest parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static QueryGeoApApiRequest parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // Starts from the default instance; the builder's first change copies it before
            // writing.
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(QueryGeoApApiRequest prototype) {
            // Non-empty fields of the prototype are merged in through the VISIT case; empty ones
            // keep the default.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Protobuf type {@code QueryGeoApApiRequest}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                QueryGeoApApiRequest, Builder> implements
                QueryGeoApApiRequestOrBuilder {
            // Construct using QueryGeoApApiRequestOuterClass.QueryGeoApApiRequest.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>string longi = 1;</code>
             */
            public String getLongi() {
                return instance.getLongi();
            }
            /**
             * <code>string longi = 1;</code>
             */
            public ByteString
            getLongiBytes() {
                return instance.getLongiBytes();
            }
            /**
             * <code>string longi = 1;</code>
             */
            public Builder setLongi(
                    String value) {
                // copyOnWrite gives this builder its own mutable copy first, so a message already
                // returned by build keeps its values.
                copyOnWrite();
                instance.setLongi(value);
                return this;
            }
            /**
             * <code>string longi = 1;</code>
             */
            public Builder clearLongi() {
                copyOnWrite();
                instance.clearLongi();
                return this;
            }
            /**
             * <code>string longi = 1;</code>
             */
            public Builder setLongiBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setLongiBytes(value);
                return this;
            }

            /**
             * <code>string lati = 2;</code>
             */
            public String getLati() {
                return instance.getLati();
            }
            /**
             * <code>string lati = 2;</code>
             */
            public ByteString
            getLatiBytes() {
                return instance.getLatiBytes();
            }
            /**
             * <code>string lati = 2;</code>
             */
            public Builder setLati(
                    String value) {
                // Each setter returns the builder, so calls chain, e.g. setLongi, then setLati,
                // then build.
                copyOnWrite();
                instance.setLati(value);
                return this;
            }
            /**
             * <code>string lati = 2;</code>
             */
            public Builder clearLati() {
                copyOnWrite();
                instance.clearLati();
                return this;
            }
            /**
             * <code>string lati = 2;</code>
             */
            public Builder setLatiBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setLatiBytes(value);
                return this;
            }

            // @@protoc_insertion_point(builder_scope:QueryGeoApApiRequest)
        }
        @Override
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            // GeneratedMessageLite calls this with one MethodToInvoke per generic operation; each
            // case returns what that operation needs.
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new QueryGeoApApiRequest();
                }
                case IS_INITIALIZED: {
                    // The message has no required fields, so the default instance is returned as
                    // the initialized answer.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Nothing needs freezing: both fields are strings, which cannot change.
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    QueryGeoApApiRequest other = (QueryGeoApApiRequest) arg1;
                    // The visitor chooses each field from the presence flags; when merging, a
                    // non-empty value on other replaces this one, and an empty one leaves it as
                    // is.
                    longi_ = visitor.visitString(
                            !longi_.isEmpty(), longi_,
                            !other.longi_.isEmpty(), other.longi_);
                    lati_ = visitor.visitString(
                            !lati_.isEmpty(), lati_,
                            !other.lati_.isEmpty(), other.lati_);
                    GeneratedMessageLite.MergeFromVisitor unused = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    boolean done = false;
                    // Reads tag by tag until readTag returns 0 at the end of input.
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // Unknown fields are skipped, so input with extra fields still
                                    // parses; skipField returns false on an end-group tag, which
                                    // also ends the loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 10: {
                                    // readStringRequireUtf8 fails on invalid UTF-8; if the field
                                    // number repeats, the last value read is kept.
                                    String s = input.readStringRequireUtf8();

                                    longi_ = s;
                                    break;
                                }
                                case 18: {
                                    String s = input.readStringRequireUtf8();

                                    lati_ = s;
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Parse errors are wrapped in RuntimeException with the partly filled
                            // message attached.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                // Also reached by falling through from MERGE_FROM_STREAM once its loop ends, so
                // that case returns the default instance too.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Generated parser for mutable messages uses double-checked locking.

                    Parser<QueryGeoApApiRequest> parser = PARSER;
                    // Double-checked locking on the volatile PARSER creates the parser at most
                    // once, even when several threads ask at the same time.
                    if (parser == null) {
                        synchronized (QueryGeoApApiRequest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER =
                                        parser =
                                                new GeneratedMessageLite.DefaultInstanceBasedParser<
                                                        QueryGeoApApiRequest>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return parser;
                }
            }
            // Any operation without a case above is rejected.
            throw new UnsupportedOperationException();
        }


        // @@protoc_insertion_point(class_scope:QueryGeoApApiRequest)
        private static final QueryGeoApApiRequest DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE =
                    new QueryGeoApApiRequest();
            // Made immutable once, at class load; the clear methods and newBuilder read their
            // defaults from it.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static QueryGeoApApiRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<QueryGeoApApiRequest> PARSER;

        public static Parser<QueryGeoApApiRequest> parser() {
            // getParserForType goes back through GET_PARSER, so this returns the same lazily
            // created PARSER.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }


    // @@protoc_insertion_point(outer_class_scope)
}
