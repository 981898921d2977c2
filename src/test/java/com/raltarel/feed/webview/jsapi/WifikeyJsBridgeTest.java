/*
 * Sends WifikeyJsBridge.call JSON strings built the way a page sends them, then reads back what
 * the bridge evaluated in the SystemWebView. The callback helper idles the main looper first, so
 * any posted evaluation has run. It then reads the last evaluated script, cuts out the quoted
 * argument and Base64-decodes it into the result JSON. Calls that answer directly, such as
 * addEventListener, are checked through the return value of call instead.
 */
package com.raltarel.feed.webview.jsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.raltarel.feed.webview.SystemWebView;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A page's call to the feed's JS bridge ("__jsi:" + {method, param}) gets its callback in the page;
 * a call the bridge does not know, or without the prefix, gets nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class WifikeyJsBridgeTest {

    @BeforeClass
    public static void settings() {
        // Set once for the class, before any bridge is built; the getDeviceInfo check below
        // expects this appId back in its data.
        System.setProperty("feed.appId", "test");
        System.setProperty("feed.channel", "test");
    }

    private static String call(String method, JSONObject param) throws Exception {
        // param is put in as a JSON string, not a nested object, so the bridge has to parse the
        // message and then parse param again.
        return "__jsi:" + new JSONObject().put("method", method).put("param", param.toString());
    }

    /** The callback the page got: its name, and its argument (Base64 of the result JSON). */
    private static JSONObject callback(SystemWebView webView, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, js != null && js.startsWith("javascript:" + name + "('"));
        // The argument is the text between the first and last single quote of the script; Base64
        // text has no quotes, so the cut takes exactly the encoded result.
        String arg = js.substring(js.indexOf('\'') + 1, js.lastIndexOf('\''));
        return new JSONObject(new String(Base64.getDecoder().decode(arg), StandardCharsets.UTF_8));
    }

    @Test
    public void aPageCallGetsItsCallback() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SystemWebView webView = new SystemWebView(activity);
        activity.setContentView(webView);
        WifikeyJsBridge bridge = new WifikeyJsBridge(webView);

        bridge.call(call("getDeviceInfo", new JSONObject().put("onResult", "onDevice")));
        JSONObject device = callback(webView, "onDevice");
        assertEquals(0, device.getInt("status"));
        assertEquals("test", device.getJSONObject("data").getString("appId"));

        bridge.call(call("checkJsApi", new JSONObject().put("onResult", "onCheck")
                .put("data", new JSONObject().put("jsApiList", new org.json.JSONArray().put("getUserInfo").put("noSuchApi")))));
        // checkResult arrives as a JSON string inside data, so it is parsed a second time; each
        // name asked about maps to whether the bridge knows that method.
        JSONObject checked = new JSONObject(callback(webView, "onCheck").getJSONObject("data").getString("checkResult"));
        assertTrue(checked.getBoolean("getUserInfo"));
        assertFalse(checked.getBoolean("noSuchApi"));

        String id = bridge.call(call("addEventListener", new JSONObject().put("type", "appChange").put("listener", "onApp")));
        // The first listener registered gets id "0"; the same call without a listener name is
        // refused with "-1".
        assertEquals("0", id);
        assertEquals("-1", bridge.call(call("addEventListener", new JSONObject().put("type", "appChange"))));

        // An unknown method returns an empty string, and so does a message without the __jsi:
        // prefix.
        assertEquals("", bridge.call(call("noSuchApi", new JSONObject().put("onResult", "onNone"))));
        assertEquals("", bridge.call("{\"method\":\"getDeviceInfo\"}"));
        // The last evaluated script must still be the onCheck callback, which shows that neither
        // refused call sent anything to the page.
        callback(webView, "onCheck");
    }
}
