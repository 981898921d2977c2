/*
 * Answers the JS API's account, share and signing calls. Account calls read BLAccountManager's
 * login state on each call, and a guest is sent to the login screen and answered at once, because
 * the callback is not kept for a later result. Sharing goes through a share-sheet chooser. The
 * signing calls turn the page's JSON into text maps with texts, hand them to KeyHelper or
 * ApiHelper and encode the answer as JSON.
 */
package com.elbebex.webview.js.plugin.impl;

import android.content.Intent;

import com.belvodor.util.AppHelper;
import com.elbebex.core.ApiHelper;
import com.elbebex.core.KeyHelper;
import com.elbebex.webview.WkWebView;
import com.elbebex.webview.js.plugin.interfaces.WeboxSecretInfoPlugin;
import com.elbebex.webview.js.plugin.interfaces.WeboxSharePlugin;
import com.elbebex.webview.js.plugin.interfaces.WeboxUserPlugin;
import com.elbebex.webview.util.JsonParams;
import com.raltarel.core.account.Account;
import com.raltarel.core.account.BLAccountManager;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * The JS API's user calls: the stored login (BLAccountManager; a guest is sent to the login screen),
 * sharing through Android's share sheet, and signing a page's parameters with the API keys.
 */
public final class UserPlugin implements WeboxUserPlugin, WeboxSharePlugin, WeboxSecretInfoPlugin {

    @Override
    public void getUser(WkWebView webView, UserCallback callback) {
        Account account = BLAccountManager.getInstance().getAccount();
        // Both a stored account and a logged-in state are required, and either one missing gives
        // the error.
        if (account == null || !BLAccountManager.getInstance().isLogin()) {
            callback.onUserError("not logged in");
            return;
        }
        Map<String, Object> user = new HashMap<>();
        user.put("uid", account.getUserId());
        user.put("uhid", account.getUhid());
        user.put("nickName", account.getNickName());
        user.put("avatar", account.getAvatar());
        user.put("openId", account.getOpenId());
        callback.onUserResult(user);
    }

    @Override
    public boolean isGuest(WkWebView webView) {
        return !BLAccountManager.getInstance().isLogin();
    }

    @Override
    public void register(WkWebView webView, String fromSource, int loginMode, UserCallback callback) {
        // Delegates to login, so registering and logging in behave alike.
        login(webView, fromSource, loginMode, callback);
    }

    /** A logged-in user is answered at once; a guest gets the login screen and an error. */
    @Override
    public void login(WkWebView webView, String fromSource, int loginMode, UserCallback callback) {
        if (BLAccountManager.getInstance().isLogin()) {
            getUser(webView, callback);
            return;
        }
        // Starts the login screen and returns at once; the error is sent right away, so the page
        // learns of a later login only by asking again, e.g. with getUser.
        BLAccountManager.getInstance().login(webView.getContext());
        callback.onUserError("not logged in");
    }

    @Override
    public void authorizedLogin(WkWebView webView, String params) {
        // Only a guest is sent to login; for a logged-in user nothing happens, and in neither case
        // does an answer go to the page.
        if (!BLAccountManager.getInstance().isLogin()) {
            BLAccountManager.getInstance().login(webView.getContext());
        }
    }

    @Override
    public void authMobileDirect(WkWebView webView, String params) {
        authorizedLogin(webView, params);
    }

    /** params: "title", "url" (or "content"); shared as text through the share sheet. */
    @Override
    public void shareInfo(WkWebView webView, Map<String, Object> params, WeboxSharePlugin.Callback callback) {
        Object title = params.get("title");
        // url wins over content, e.g. {"url":"a","content":"b"} shares "a"; values that are not
        // text are shared as their toString.
        Object text = params.get("url") != null ? params.get("url") : params.get("content");
        if (text == null) {
            callback.onShareError("nothing to share");
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text.toString());
        if (title != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, title.toString());
        }
        // The chooser gets the share title or no title, and the boolean from
        // AppHelper.startActivity decides between the result and the error.
        if (AppHelper.startActivity(webView.getContext(), Intent.createChooser(send, title == null ? null : title.toString()))) {
            callback.onShareResult();
        } else {
            callback.onShareError("no share target");
        }
    }

    @Override
    public boolean isWXAppInstalledAndSupported(WkWebView webView) {
        try {
            // Checks one fixed package name; getPackageInfo throws when that package is not
            // installed, and the catch turns this into false.
            return webView.getContext().getPackageManager().getPackageInfo("com.tencent.mm", 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /** The user's ids and the API base parameters a page may send with a request (JSON). */
    @Override
    public void fetchInfo(WkWebView webView, Map<String, Object> params, WeboxSecretInfoPlugin.Callback callback) {
        Map<String, Object> info = new HashMap<>();
        Account account = BLAccountManager.getInstance().getAccount();
        // A guest gets an empty uhid rather than an error, so the answer always holds both keys.
        info.put("uhid", account == null ? "" : account.getUhid());
        info.put("pkg", webView.getContext().getPackageName());
        callback.onSuccess(JsonParams.encode(info));
    }

    /** data: the parameters (JSON object); the answer: them with "sign" (the API's md5 key). */
    @Override
    public void signParams(String data, WeboxSecretInfoPlugin.Callback callback) {
        HashMap<String, String> params = texts(JsonParams.decodeMap(data));
        // The computed sign is put after every value has been made text, and it replaces any
        // "sign" the page sent.
        params.put("sign", KeyHelper.sign(params, KeyHelper.getSignKey()));
        callback.onSuccess(JsonParams.encode(params));
    }

    /** data: {"pid", "params": {...}}; the answer: the signed request parameters of that pid. */
    @Override
    public void signCustomParams(String data, WeboxSecretInfoPlugin.Callback callback) {
        Map<String, Object> map = JsonParams.decodeMap(data);
        Object inner = map.get("params");
        // A missing "params" value, or one that is not an object, is signed as an empty map, and a
        // missing pid is sent as "".
        HashMap<String, String> params = inner instanceof Map ? texts((Map<String, Object>) inner) : new HashMap<>();
        Object pid = map.get("pid");
        callback.onSuccess(JsonParams.encode(ApiHelper.getInstance().signParams(pid == null ? "" : pid.toString(), params)));
    }

    /** The MD5 (32 lower-case hex digits) of data. */
    @Override
    public void signMd(String data, WeboxSecretInfoPlugin.Callback callback) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(data.getBytes("UTF-8"));
            // BigInteger with signum 1 reads the 16 bytes as unsigned, and %032x pads with leading
            // zeros, e.g. a digest starting with byte 0x0a keeps "0a" instead of shrinking to 31
            // digits.
            callback.onSuccess(String.format("%032x", new BigInteger(1, md5)));
        } catch (Exception e) {
            // A failure, e.g. null data, answers an empty string, because Callback has only
            // onSuccess.
            callback.onSuccess("");
        }
    }

    /**
     * Makes every value text for the signers: null becomes "" and the rest use their toString,
     * e.g. {"n":1,"s":null} gives {"n":"1","s":""}.
     */
    private static HashMap<String, String> texts(Map<String, Object> map) {
        HashMap<String, String> params = new HashMap<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            params.put(e.getKey(), e.getValue() == null ? "" : e.getValue().toString());
        }
        return params;
    }
}
