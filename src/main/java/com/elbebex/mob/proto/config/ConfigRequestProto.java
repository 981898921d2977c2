/*
 * Hand-rolled coding of a one-field protobuf message. A Builder collects the version, build
 * freezes it into an immutable ConfigRequest, and toByteArray and parseFrom turn it into and out
 * of wire bytes. An empty version stands for unset: it is not written, and input without it parses
 * to empty.
 */
package com.elbebex.mob.proto.config;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.WireFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * The event config request (protobuf): the version of the configs held (field 1, a string).
 */
public final class ConfigRequestProto {

    private ConfigRequestProto() {
    }

    public static final class ConfigRequest {

        private final String version;

        private ConfigRequest(Builder builder) {
            version = builder.version;
        }

        public String getVersion() {
            return version;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static ConfigRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            Builder builder = new Builder();
            CodedInputStream input = CodedInputStream.newInstance(data);
            try {
                for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
                    // Only field 1 in length-delimited form is taken. Field 1 sent another way,
                    // and every other field, is skipped, and a repeated field 1 keeps its last
                    // value.
                    if (WireFormat.getTagFieldNumber(tag) == 1
                            && WireFormat.getTagWireType(tag) == WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                        builder.version = input.readString();
                    } else {
                        input.skipField(tag);
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage());
            }
            return builder.build();
        }

        public byte[] toByteArray() {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream output = CodedOutputStream.newInstance(bytes);
            try {
                // Empty is the default, so it is left off; an empty version encodes to zero bytes
                // and parses back as empty.
                if (!version.isEmpty()) {
                    output.writeString(1, version);
                }
                output.flush();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return bytes.toByteArray();
        }

        public static final class Builder {
            private String version = "";

            public Builder setVersion(String version) {
                // Null becomes empty so toByteArray can call isEmpty without a null check.
                this.version = version == null ? "" : version;
                return this;
            }

            public ConfigRequest build() {
                return new ConfigRequest(this);
            }
        }
    }
}
