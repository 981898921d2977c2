/*
 * Holds the ad config server's protobuf message and codes it by hand with CodedInputStream and
 * CodedOutputStream. parseFrom reads tags until the data ends, hands each field 1 payload to
 * AdSourceItem.parseFrom and keeps the last string seen for fields 2 and 3; toByteArray writes the
 * same fields back. Both types are made through a Builder and keep unmodifiable copies of its
 * lists, so a built object does not change when its Builder is used again. Unknown fields, and
 * known ones of another wire type, are dropped on parse.
 */
package com.ads.api.config.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.WireFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The ad config server's answer (protobuf): the ad spaces' configs (field 1), the request interval
 * in seconds (2) and the reward verification URL (3). Unset strings read as "".
 */
public final class AdSourceConfig {

    private final List<AdSourceItem> configs;
    private final String reqInterval;
    private final String incentiveVerifyUrl;

    private AdSourceConfig(Builder builder) {
        // The list is copied before it is wrapped, so later addConfigs calls on the same Builder
        // do not reach this object.
        configs = Collections.unmodifiableList(new ArrayList<>(builder.configs));
        reqInterval = builder.reqInterval;
        incentiveVerifyUrl = builder.incentiveVerifyUrl;
    }

    public List<AdSourceItem> getConfigsList() {
        return configs;
    }

    public String getReqInterval() {
        return reqInterval;
    }

    public String getIncentiveVerifyUrl() {
        return incentiveVerifyUrl;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static AdSourceConfig parseFrom(byte[] data) throws InvalidProtocolBufferException {
        Builder builder = new Builder();
        CodedInputStream input = CodedInputStream.newInstance(data);
        try {
            // readTag returns 0 at the end of the data, which ends the loop; an empty array gives
            // a config with no items and "" for both strings.
            for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
                // Every known field is a string or an embedded message, so any other wire type is
                // skipped whole.
                if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                    input.skipField(tag);
                    continue;
                }
                switch (WireFormat.getTagFieldNumber(tag)) {
                    case 1:
                        // Field 1 is repeated: each occurrence adds one item, in the order they
                        // appear.
                        builder.addConfigs(AdSourceItem.parseFrom(input.readByteArray()));
                        break;
                    case 2:
                        // A repeated field 2 or 3 overwrites the earlier value, so the last one
                        // wins.
                        builder.reqInterval = input.readString();
                        break;
                    case 3:
                        builder.incentiveVerifyUrl = input.readString();
                        break;
                    default:
                        input.skipField(tag);
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // InvalidProtocolBufferException is itself an IOException, so it is caught first and
            // rethrown unchanged; otherwise the next catch would wrap it in a new one that keeps
            // only its message.
            throw e;
        } catch (IOException e) {
            // Any other read failure becomes InvalidProtocolBufferException, the only checked
            // exception parseFrom declares.
            throw new InvalidProtocolBufferException(e.getMessage());
        }
        return builder.build();
    }

    public byte[] toByteArray() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream output = CodedOutputStream.newInstance(bytes);
        try {
            for (AdSourceItem item : configs) {
                // Each item is encoded on its own and written as a length-delimited field 1, in
                // list order.
                output.writeByteArray(1, item.toByteArray());
            }
            // Empty strings are left out, so "" is written as no field and reads back as the
            // Builder's "" default.
            writeString(output, 2, reqInterval);
            writeString(output, 3, incentiveVerifyUrl);
            // CodedOutputStream buffers its writes; without flush the bytes taken below could be
            // incomplete.
            output.flush();
        } catch (IOException e) {
            // The checked IOException becomes an unchecked one, so toByteArray declares no
            // exceptions.
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static void writeString(CodedOutputStream output, int field, String value) throws IOException {
        if (!value.isEmpty()) {
            output.writeString(field, value);
        }
    }

    public static final class Builder {
        private final List<AdSourceItem> configs = new ArrayList<>();
        private String reqInterval = "";
        private String incentiveVerifyUrl = "";

        public Builder addConfigs(AdSourceItem item) {
            configs.add(item);
            return this;
        }

        public Builder setReqInterval(String value) {
            reqInterval = value;
            return this;
        }

        public Builder setIncentiveVerifyUrl(String value) {
            incentiveVerifyUrl = value;
            return this;
        }

        public AdSourceConfig build() {
            return new AdSourceConfig(this);
        }
    }

    /**
     * One ad space's config: its id (1), Facebook and Google ids (2, 3), their ad type codes (4, 5),
     * the network order (6), show percent (7), cache expiry in seconds (8), ncrt (9), daily cap (10),
     * show interval in seconds (11), preload networks (12), real-time request networks (13), splash
     * click notice (14), button colour (15), load timeout (16), close button (17), show seconds (18).
     */
    public static final class AdSourceItem {
        /**
         * values is indexed by field number, so it has 19 slots for fields 1 to 18; slot 0 is
         * never used, and slots 2 and 3 stay "" because those repeated fields live in fbids and
         * gids.
         */
        private static final int FIELDS = 19;
        private static final int FBIDS = 2;
        private static final int GIDS = 3;

        private final String[] values;
        private final List<String> fbids;
        private final List<String> gids;

        private AdSourceItem(Builder builder) {
            // The array and both lists are copied, so the built item is not changed by later use
            // of its Builder.
            values = builder.values.clone();
            fbids = Collections.unmodifiableList(new ArrayList<>(builder.fbids));
            gids = Collections.unmodifiableList(new ArrayList<>(builder.gids));
        }

        /**
         * Each getter reads its field number's slot; for example, getAdOrder returns values[6],
         * the last string parsed or set for field 6.
         */
        public String getAdspaceid() { return values[1]; }
        public List<String> getFbidsList() { return fbids; }
        public List<String> getGidsList() { return gids; }
        public String getFbadtype() { return values[4]; }
        public String getGoogleadtype() { return values[5]; }
        public String getAdOrder() { return values[6]; }
        public String getPercent() { return values[7]; }
        public String getExpireTime() { return values[8]; }
        public String getNcrt() { return values[9]; }
        public String getFrequencyDay() { return values[10]; }
        public String getIntervalSec() { return values[11]; }
        public String getPre() { return values[12]; }
        public String getRt() { return values[13]; }
        public String getSplashGclknotice() { return values[14]; }
        public String getBtnColor() { return values[15]; }
        public String getTimeLoad() { return values[16]; }
        public String getEnableClose() { return values[17]; }
        public String getTimeShow() { return values[18]; }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static AdSourceItem parseFrom(byte[] data) throws InvalidProtocolBufferException {
            Builder builder = new Builder();
            CodedInputStream input = CodedInputStream.newInstance(data);
            try {
                for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
                    int field = WireFormat.getTagFieldNumber(tag);
                    // The range check keeps values[field] in bounds. Example: tag 50 is (6 << 3) |
                    // 2, field 6 with wire type 2, so its string goes to values[6]; a field 19 is
                    // skipped.
                    if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_LENGTH_DELIMITED
                            || field <= 0 || field >= FIELDS) {
                        input.skipField(tag);
                        continue;
                    }
                    String value = input.readString();
                    // Fields 2 and 3 are repeated, so each occurrence is appended; every other
                    // field overwrites its slot, and the last one wins.
                    if (field == FBIDS) {
                        builder.fbids.add(value);
                    } else if (field == GIDS) {
                        builder.gids.add(value);
                    } else {
                        builder.values[field] = value;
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
                // Fields are written in ascending number, with fbids at 2 and gids at 3 in list
                // order.
                for (int field = 1; field < FIELDS; field++) {
                    List<String> list = field == FBIDS ? fbids : field == GIDS ? gids : null;
                    if (list != null) {
                        for (String id : list) {
                            // List entries are written even when empty, so an empty id survives a
                            // round trip, while an empty single field is omitted by writeString
                            // and does not.
                            output.writeString(field, id);
                        }
                    } else {
                        writeString(output, field, values[field]);
                    }
                }
                output.flush();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return bytes.toByteArray();
        }

        @Override
        public String toString() {
            return "AdSourceItem{adspaceid=" + values[1] + ", gids=" + gids + ", fbids=" + fbids
                    + ", order=" + values[6] + "}";
        }

        public static final class Builder {
            private final String[] values = new String[FIELDS];
            private final List<String> fbids = new ArrayList<>();
            private final List<String> gids = new ArrayList<>();

            private Builder() {
                // Every slot starts as "", so a built item's getters return "" for fields never
                // set.
                Arrays.fill(values, "");
            }

            private Builder set(int field, String value) {
                // Rejecting null here, together with the "" start and readString in parsing, keeps
                // each single-field slot a string.
                if (value == null) {
                    throw new NullPointerException();
                }
                values[field] = value;
                return this;
            }

            public Builder setAdspaceid(String value) { return set(1, value); }
            public Builder addFbids(String value) { fbids.add(value); return this; }
            public Builder addGids(String value) { gids.add(value); return this; }
            public Builder setFbadtype(String value) { return set(4, value); }
            public Builder setGoogleadtype(String value) { return set(5, value); }
            public Builder setAdOrder(String value) { return set(6, value); }
            public Builder setPercent(String value) { return set(7, value); }
            public Builder setExpireTime(String value) { return set(8, value); }
            public Builder setNcrt(String value) { return set(9, value); }
            public Builder setFrequencyDay(String value) { return set(10, value); }
            public Builder setIntervalSec(String value) { return set(11, value); }
            public Builder setPre(String value) { return set(12, value); }
            public Builder setRt(String value) { return set(13, value); }
            public Builder setSplashGclknotice(String value) { return set(14, value); }
            public Builder setBtnColor(String value) { return set(15, value); }
            public Builder setTimeLoad(String value) { return set(16, value); }
            public Builder setEnableClose(String value) { return set(17, value); }
            public Builder setTimeShow(String value) { return set(18, value); }

            public AdSourceItem build() {
                return new AdSourceItem(this);
            }
        }
    }
}
