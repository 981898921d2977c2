/*
 * Checks md5 against a fixed lowercase hex digest. It also checks that sign hashes the form's
 * values in sorted key order, followed by the key, and returns the uppercase hex.
 */
package com.raltarel.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class BLMessageDigestTest {

    @Test
    public void signHashesTheValuesInKeyOrderWithTheKey() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", BLMessageDigest.md5("abc"));

        HashMap<String, String> form = new LinkedHashMap<String, String>();
        form.put("pid", "03400401");
        form.put("ed", "x");
        form.put("appId", "A0008");
        String sign = BLMessageDigest.sign(form, "k");
        // The sorted keys are appId, ed, pid, so the hashed text is A0008 + x + 03400401 + k.
        assertEquals(BLMessageDigest.md5("A0008x03400401k").toUpperCase(), sign);

        HashMap<String, String> reordered = new LinkedHashMap<String, String>();
        reordered.put("appId", "A0008");
        reordered.put("pid", "03400401");
        reordered.put("ed", "x");
        // The same pairs inserted in a different order give the same sign, so sign sorts the keys
        // instead of following map order; a different key changes the result.
        assertEquals(sign, BLMessageDigest.sign(reordered, "k"));
        assertNotEquals(sign, BLMessageDigest.sign(reordered, "other"));
    }
}
