package com.elbebex.webview.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;

import com.elbebex.webview.WkWebView;
import com.elbebex.webview.core.ServiceLocator;
import com.elbebex.webview.event.DefaultEventRegistry;
import com.elbebex.webview.event.model.Event2;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A page's JS API calls (prompt "__jsi:") reach WkWebViewScript's plugins, and their answers its callbacks. */
@RunWith(RobolectricTestRunner.class)
public class WkWebViewScriptTest {

    /** What the page's prompt() returns for the call func(params). */
    private static String call(WkWebView web, String func, JSONObject params) throws Exception {
        JSONObject msg = new JSONObject().put("obj", "wkWebViewScript").put("func", func)
                .put("args", new JSONArray().put(params));
        JsPromptResult result = new JsPromptResult(r -> { });
        WebChromeClient client = shadowOf(web).getWebChromeClient();
        assertTrue(client.onJsPrompt(web, "http://127.0.0.1/page", "__jsi:" + msg, "", result));
        shadowOf(Looper.getMainLooper()).idle();
        return result.getStringResult();
    }

    /** The argument of the last JS call the page got, which must be to the given function. */
    private static JSONObject lastCallOf(WkWebView web, String function) throws Exception {
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith(function + "(") && js.endsWith(");"));
        return new JSONObject(js.substring(function.length() + 1, js.length() - 2));
    }

    @Test
    public void pageCallsReachThePluginsAndTheirCallbacks() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WkWebView web = new WkWebView(activity);

        call(web, "isAppInstalled", new JSONObject().put("packageName", activity.getPackageName()).put("onResult", "installed"));
        JSONObject installed = lastCallOf(web, "installed");
        assertEquals(0, installed.getInt("status"));
        assertEquals(true, installed.getBoolean("data"));

        call(web, "checkJsApi", new JSONObject().put("data", "[\"downloadApp\",\"noSuchCall\"]").put("onResult", "apis"));
        JSONObject apis = lastCallOf(web, "apis").getJSONObject("data");
        assertTrue(apis.getBoolean("downloadApp"));
        assertEquals(false, apis.getBoolean("noSuchCall"));

        // An event listener gets the page events of its type until it is removed by its id.
        String id = call(web, "addEventListener", new JSONObject().put("type", "appChange").put("listener", "onApp"));
        assertEquals("1", id);
        Map<String, Object> change = new HashMap<>();
        change.put("type", "appChange");
        change.put("status", "DOWNLOADING");
        ServiceLocator.get(DefaultEventRegistry.class).dispatch(new Event2(200, change));
        assertEquals("DOWNLOADING", lastCallOf(web, "onApp").getString("status"));
        call(web, "removeEventListener", new JSONObject().put("id", id));
        change.put("status", "DOWNLOADED");
        ServiceLocator.get(DefaultEventRegistry.class).dispatch(new Event2(200, change));
        assertEquals("DOWNLOADING", lastCallOf(web, "onApp").getString("status"));

        // sendMessage posts the page's focus message on the app's bus.
        final List<String> got = new ArrayList<>();
        MsgHandler handler = new MsgHandler(new int[] {15802014}) {
            @Override
            public void handleMessage(Message msg) {
                got.add(msg.arg1 + ":" + msg.getData().getString("arg3"));
            }
        };
        Messager.addListener(handler);
        call(web, "sendMessage", new JSONObject().put("what", 15802014).put("arg1", 1).put("arg3", "media7"));
        call(web, "sendMessage", new JSONObject().put("what", 42).put("arg1", 1).put("arg3", "other"));
        Messager.removeListener(handler);
        assertEquals("[1:media7]", got.toString());
    }
}
