/*
 * Hand-rolled wire coding for the config answer and its items. readFields splits a buffer into
 * numbered length-delimited fields, and each parseFrom maps those numbers onto a Builder, decoding
 * text as UTF-8 and parsing each field 3 of the answer as a nested EventItem. toByteArray goes the
 * other way, leaving empty strings out and writing each item as its own encoded bytes under field
 * 3. Values are set only through builders; built objects do not change afterwards.
 */
package com.elbebex.mob.proto.config;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.WireFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The event config answer (protobuf): update type (field 1, "1" = the whole set), version (2) and
 * the event items (3); an item holds eventId (1), level (2), availableTime (3) and op (4). All
 * values are strings; unset ones read as "".
 */
public final class ConfigResponseProto {

    private ConfigResponseProto() {
    }

    public static final class ConfigResponse {

        private final String updateType;
        private final String version;
        private final List<EventItem> conf;

        private ConfigResponse(Builder builder) {
            updateType = builder.updateType;
            version = builder.version;
            // Copied into an unmodifiable list, so addConf calls on the builder after build do not
            // change this response.
            conf = Collections.unmodifiableList(new ArrayList<>(builder.conf));
        }

        public String getUpdateType() {
            return updateType;
        }

        public String getVersion() {
            return version;
        }

        public int getConfCount() {
            return conf.size();
        }

        public EventItem getConf(int index) {
            return conf.get(index);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static ConfigResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            Builder builder = new Builder();
            // Fields arrive in wire order: a repeated field 1 or 2 keeps its last value, each
            // field 3 adds one item in order, and other numbers are dropped. Example: bytes 0x0A
            // 0x01 0x31 are tag 10 (field 1, wire type 2) with length 1, so updateType becomes
            // "1".
            for (Field field : readFields(data)) {
                if (field.number == 1) {
                    builder.updateType = field.text();
                } else if (field.number == 2) {
                    builder.version = field.text();
                } else if (field.number == 3) {
                    // A malformed item throws InvalidProtocolBufferException out of the whole
                    // parse.
                    builder.addConf(EventItem.parseFrom(field.bytes));
                }
            }
            return builder.build();
        }

        public byte[] toByteArray() {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream output = CodedOutputStream.newInstance(bytes);
            try {
                writeString(output, 1, updateType);
                writeString(output, 2, version);
                for (EventItem item : conf) {
                    // Each item is encoded separately and written as a length-prefixed byte field,
                    // which parseFrom reads back through EventItem.parseFrom.
                    output.writeByteArray(3, item.toByteArray());
                }
                output.flush();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return bytes.toByteArray();
        }

        public static final class Builder {
            private String updateType = "";
            private String version = "";
            private final List<EventItem> conf = new ArrayList<>();

            public Builder setUpdateType(String updateType) {
                this.updateType = updateType;
                return this;
            }

            public Builder setVersion(String version) {
                this.version = version;
                return this;
            }

            public Builder addConf(EventItem item) {
                conf.add(item);
                return this;
            }

            public ConfigResponse build() {
                return new ConfigResponse(this);
            }
        }
    }

    public static final class EventItem {

        private final String eventId;
        private final String level;
        private final String availableTime;
        private final String op;

        private EventItem(Builder builder) {
            eventId = builder.eventId;
            level = builder.level;
            availableTime = builder.availableTime;
            op = builder.op;
        }

        public String getEventId() {
            return eventId;
        }

        public String getLevel() {
            return level;
        }

        public String getAvailableTime() {
            return availableTime;
        }

        public String getOp() {
            return op;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static EventItem parseFrom(byte[] data) throws InvalidProtocolBufferException {
            Builder builder = new Builder();
            // Follows the same last-value-wins rule as the answer; numbers above 4 are ignored.
            for (Field field : readFields(data)) {
                if (field.number == 1) {
                    builder.eventId = field.text();
                } else if (field.number == 2) {
                    builder.level = field.text();
                } else if (field.number == 3) {
                    builder.availableTime = field.text();
                } else if (field.number == 4) {
                    builder.op = field.text();
                }
            }
            return builder.build();
        }

        public byte[] toByteArray() {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream output = CodedOutputStream.newInstance(bytes);
            try {
                writeString(output, 1, eventId);
                writeString(output, 2, level);
                writeString(output, 3, availableTime);
                writeString(output, 4, op);
                output.flush();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return bytes.toByteArray();
        }

        public static final class Builder {
            private String eventId = "";
            private String level = "";
            private String availableTime = "";
            private String op = "";

            public Builder setEventId(String eventId) {
                this.eventId = eventId;
                return this;
            }

            public Builder setLevel(String level) {
                this.level = level;
                return this;
            }

            public Builder setAvailableTime(String availableTime) {
                this.availableTime = availableTime;
                return this;
            }

            public Builder setOp(String op) {
                this.op = op;
                return this;
            }

            public EventItem build() {
                return new EventItem(this);
            }
        }
    }

    private static void writeString(CodedOutputStream output, int field, String value) throws IOException {
        // Empty strings are the proto default and are not written, so an all-empty item encodes to
        // zero bytes but still yields one empty field 3 entry in its parent.
        if (!value.isEmpty()) {
            output.writeString(field, value);
        }
    }

    private static final class Field {
        final int number;
        final byte[] bytes;

        Field(int number, byte[] bytes) {
            this.number = number;
            this.bytes = bytes;
        }

        String text() {
            // Decodes the raw field bytes as UTF-8, matching what CodedOutputStream.writeString
            // writes.
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    /** The length-delimited fields in order; other fields are skipped. */
    private static List<Field> readFields(byte[] data) throws InvalidProtocolBufferException {
        List<Field> fields = new ArrayList<>();
        CodedInputStream input = CodedInputStream.newInstance(data);
        try {
            // Stops at tag 0, which readTag returns at the end of input.
            for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
                // Only wire type 2 fields are kept, so a varint or fixed-width field of any number
                // is skipped and its value reads as empty.
                if (WireFormat.getTagWireType(tag) == WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                    fields.add(new Field(WireFormat.getTagFieldNumber(tag), input.readByteArray()));
                } else {
                    input.skipField(tag);
                }
            }
        } catch (InvalidProtocolBufferException e) {
            throw e;
        } catch (IOException e) {
            // Plain IO errors are rethrown as the protobuf error type, so callers handle one
            // exception type.
            throw new InvalidProtocolBufferException(e.getMessage());
        }
        return fields;
    }
}
