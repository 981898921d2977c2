/*
 * Checks that BLStringUtil appends encoded query pairs that can be read back, and that it
 * recognises signed integers, falling back to a default when parsing fails.
 */
package com.raltarel.core.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BLStringUtilTest {

    @Test
    public void appendedParametersAreReadBackAndKeepTheFragmentLast() {
        // The URL already has a query and a fragment, so the pair is joined with & and placed
        // before #top.
        String url = BLStringUtil.appendParameter("http://127.0.0.1/v?id=3#top", "_wksspno", "1");
        url = BLStringUtil.appendParameter(url, "title", "a b&c");
        // The value "a b&c" is percent-encoded as a%20b%26c, so its & does not split the pair, and
        // getParamFromUrl decodes it back to the original.
        assertEquals("http://127.0.0.1/v?id=3&_wksspno=1&title=a%20b%26c#top", url);
        assertEquals("1", BLStringUtil.getParamFromUrl(url, "_wksspno"));
        assertEquals("a b&c", BLStringUtil.getParamFromUrl(url, "title"));
        // With no existing query, the first pair is joined with ?.
        assertEquals("http://127.0.0.1/v?smallwin=1", BLStringUtil.appendParameter("http://127.0.0.1/v", "smallwin", "1"));
        assertNull(BLStringUtil.getParamFromUrl(url, "comment"));
        assertNull(BLStringUtil.getParamFromUrl("mailto:a@b.c", "comment"));
    }

    @Test
    public void numbersAreDigitsWithAnOptionalSign() {
        assertTrue(BLStringUtil.isNumber("120"));
        assertTrue(BLStringUtil.isNumber("-3"));
        assertFalse(BLStringUtil.isNumber("1.5w"));
        assertFalse(BLStringUtil.isNumber("-"));
        assertEquals(12, BLStringUtil.toInt("12", 1));
        // "x2" is not a number, so the default 1 is returned.
        assertEquals(1, BLStringUtil.toInt("x2", 1));
    }
}
