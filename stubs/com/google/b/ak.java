package com.google.b;

import com.google.protobuf.WireFormat;

/** Stand-in for protobuf-lite's WireFormat under its obfuscated name: the field types map entries name. */
public final class ak {

    /** WireFormat.FieldType. */
    public static final class a_2 {
        public static final WireFormat.FieldType STRING = WireFormat.FieldType.STRING;
        public static final WireFormat.FieldType MESSAGE = WireFormat.FieldType.MESSAGE;

        private a_2() {
        }
    }

    private ak() {
    }
}
