/*
 * Checks the generated protobuf messages in three ways. A Report must survive a round trip through
 * its own parser. A Bundle2 written field by field with CodedOutputStream must parse into an Item
 * and serialise back to identical bytes. A truncated buffer must be refused. The bytes helper runs
 * a Writer lambda against a stream over a byte buffer and returns what was written.
 */
package com.app.proto.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class DeviceProtoTest {

    @Test
    public void reportRoundTrip() throws Exception {
        DeviceProto.Report report = DeviceProto.Report.newBuilder().setId("dev-1").addTags("a").addTags("b")
                .setDeviceType(DeviceProto.Report.DeviceType.MOBILE)
                .setNetworkType(DeviceProto.Report.NetworkType.WIFI).setSsid("home").build();
        // The parser comes from the message itself, and equals compares field values, so any field
        // lost in the round trip fails the assert.
        DeviceProto.Report parsed = report.getParserForType().parseFrom(report.toByteArray());
        assertEquals(report, parsed);
    }

    @Test
    public void adBundleParsesAndWritesBackTheSameBytes() throws Exception {
        // Field 1 of the nested info message; the test reads it back through getInfo().getId().
        byte[] info = bytes(out -> out.writeString(1, "tpl-608"));
        byte[] item = bytes(out -> {
            out.writeString(2, "1");
            out.writeByteArray(3, info);
            out.writeString(4, "gid-1");
            // Writing field 4 twice makes it repeated, which is why the test expects two tags.
            out.writeString(4, "fb-1");
            out.writeString(5, "space");
        });
        byte[] bundle = bytes(out -> {
            out.writeString(1, "ads");
            out.writeByteArray(3, item);
        });

        DeviceProto.Bundle2 parsed = DeviceProto.Bundle2.fromBytes(bundle);
        DeviceProto.Item first = parsed.getItemsList().get(0);
        assertEquals("space", first.getName());
        assertEquals("1", first.getPath());
        assertEquals(2, first.getTagsList().size());
        assertTrue(first.hasInfo());
        assertEquals("tpl-608", first.getInfo().getId());
        // The hand-written fields appear in ascending field-number order, the order generated
        // protobuf code writes them in, so re-serialising gives back the same bytes.
        assertArrayEquals(bundle, parsed.toByteArray());
        assertEquals(first, DeviceProto.Item.fromBytes(first.toByteArray()));
    }

    @Test
    public void malformedBundleIsRefused() {
        assertThrows(InvalidProtocolBufferException.class,
                () -> DeviceProto.Bundle2.fromBytes(new byte[] {0x1a, 0x05, 0x2a}));
    }

    private interface Writer {
        void write(CodedOutputStream out) throws Exception;
    }

    /**
     * Lets each test spell out raw protobuf fields as a lambda instead of building a message.
     */
    private static byte[] bytes(Writer writer) throws Exception {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(buffer);
        writer.write(out);
        // CodedOutputStream buffers its own writes, so without this flush the returned array could
        // come back short or empty.
        out.flush();
        return buffer.toByteArray();
    }
}
