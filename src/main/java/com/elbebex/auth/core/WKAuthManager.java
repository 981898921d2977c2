/*
 * Coordinates sign-in and sign-out between the local settings store and a backend reached through
 * WKLoginTask. authLogin stores the user's fields as JSON, then sends them with the login PID. On
 * success it takes userToken and uid from the reply, saves the token and stores the user info
 * again before the caller's callback runs. loginOut signs out of AuthUI first, posts a message
 * with the outcome, and only after a successful sign-out calls authLoginOut, which sends the
 * stored token with the logout PID and blanks it. getUserInfo rebuilds a UserInfo from the stored
 * JSON, and fromSource is the one piece of per-instance state.
 */
package com.elbebex.auth.core;

import android.content.Context;
import android.os.Message;

import androidx.annotation.NonNull;

import com.belvodor.core.Callback;
import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.elbebex.auth.config.AuthConfig;
import com.elbebex.auth.model.UserInfo;
import com.elbebex.auth.task.WKLoginTask;
import com.elbebex.auth.utils.FunDc;
import com.elbebex.auth.utils.WKAuthSettings;
import com.elbebex.auth.utils.WKMessageUtils;
import com.elbebex.core.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

public class WKAuthManager {
    private static WKAuthManager mInstance;
    /**
     * Set by WKAuth.login just before the login activity is launched; in this class it is only
     * read back through getFromSource.
     */
    private String fromSource;

    public static WKAuthManager getInstance() {
        if (mInstance == null) {
            mInstance = new WKAuthManager();
        }
        return mInstance;
    }

    private WKAuthManager() {
    }

    public static void authLogin(final UserInfo userInfo) {
        authLogin(userInfo, null);
    }

    public static void authLogin(final UserInfo userInfo, final Callback callback) {
        if (userInfo == null) {
            // With a null user nothing is stored or sent, and the callback is never invoked.
            return;
        }
        /**
         * 将userinfo 保存在本地
         */
        setUserInfo(userInfo);
        // The array passed to execute holds the business JSON first and the PID second.
        new WKLoginTask(new Callback() {
            @Override
            public void run(int retCode, String retMsg, Object data) {
                // A code of 1 counts as success, the same value as AuthConfig.SUCCESS.
                if (retCode == 1) {
                    FunDc.doOAuthEvent(FunDc.AUTH_BASE_FUNID_04, null);
                    // Parsing runs before the caller's callback, so the stored token and uid are
                    // already updated when the callback runs.
                    parseFromAuthLogin(data, userInfo);
                } else {
                    FunDc.doOAuthEvent(FunDc.AUTH_BASE_FUNID_05, retMsg);
                }
                // The caller receives the raw task result for both success and failure.
                if (callback != null) {
                    callback.run(retCode, retMsg, data);
                }
            }
        }).execute(new String[]{getbusiString(userInfo), AuthConfig.PID_AP_LOGIN});
    }

    /**
     * data is cast to String and must hold a JSON object. If the text is malformed, the
     * JSONException is caught and both info and the stored token stay unchanged.
     */
    private static void parseFromAuthLogin(Object data, UserInfo info) {
        if (data == null) {
            return;
        }
        try {
            JSONObject obj = new JSONObject((String) data);
            // optString gives "" when the key is missing, which is the same value authLoginOut
            // stores to clear the token.
            String token = obj.optString("userToken");
            info.setToken(token);
            info.setUid(obj.optString("uid"));
            WKAuthSettings.setUserToken(AppContext.getContext(), token);
            //重写一下获取用户信息
            setUserInfo(info);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * putOpt leaves out null values, so those keys are absent and parseFrom later reads them back
     * as "". getProviders() must be non-null and non-empty for get(0) to succeed. The backend
     * token is not part of this JSON.
     */
    private static String getbusiString(UserInfo userInfo) {
        JSONObject object = new JSONObject();
        try {
            object.putOpt("uid", userInfo.getUid());
            object.putOpt("mobile", userInfo.getPhoneNumber());
            object.putOpt("nickName", userInfo.getDisplayName());
            object.putOpt("headImg", userInfo.getPhotoUrl());
            object.putOpt("email", userInfo.getEmail());
            object.putOpt("loginId", userInfo.getIdToken());
            // Only the first provider is sent, under loginType.
            object.putOpt("loginType", userInfo.getProviders().get(0));
            object.putOpt("provider", userInfo.getProvider());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * On success only the token is blanked; the stored user-info JSON is left as it was.
     */
    public static void authLoginOut() {
        new WKLoginTask(new Callback() {
            @Override
            public void run(int retCode, String retMsg, Object data) {

                if (retCode == 1) {
                    FunDc.doOAuthEvent(FunDc.AUTH_BASE_FUNID_04, null);
                    WKAuthSettings.setUserToken(AppContext.getContext(), "");
                } else {
                    FunDc.doOAuthEvent(FunDc.AUTH_BASE_FUNID_05, retMsg);
                }
            }
        }).execute(new String[]{getbusiString(), AuthConfig.PID_AP_LOGIN_OUT});
    }

    private static String getbusiString() {
        JSONObject object = new JSONObject();
        // If the stored token is null, putOpt leaves the key out and the payload becomes {}.
        String token = WKAuthSettings.getUserToken(AppContext.getContext());
        try {
            object.putOpt("userToken", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    //设置第三方登录信息
    public static void setUserInfo(UserInfo userInfo) {
        // Serializes through getbusiString(UserInfo), so the same non-empty providers rule applies
        // here.
        WKAuthSettings.setUserInfo(AppContext.getContext(), getbusiString(userInfo));
    }

    public static void loginOut(Context ctx) {
        // The event is logged before the asynchronous AuthUI sign-out, and the listener below runs
        // only when that task completes.
        FunDc.doOAuthEvent(FunDc.AUTH_BASE_FUNID_06, null);
        AuthUI.getInstance().signOut(ctx).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    FunDc.doOAuthEvent(FunDc.AUTH_BASE_FUNID_09, null);
                    // Listeners are told of success before authLoginOut starts, so the stored
                    // token may still be set when they react.
                    notifyAuthLoginOut(AuthConfig.SUCCESS);
                    authLoginOut();
                } else {
                    FunDc.doOAuthEvent(FunDc.AUTH_BASE_FUNID_10, null);
                    notifyAuthLoginOut(AuthConfig.ERROR);
                }
            }
        });
    }

    private static void notifyAuthLoginOut(int retCode) {
        Message message = new Message();
        // The same what code is used on both outcomes and arg1 tells them apart: success gives
        // what 11123 with arg1 1, failure gives arg1 0.
        message.what = AuthConfig.MSG_AUTH_LOGIN_OUT_SUCCESS;
        message.arg1 = retCode;
        WKMessageUtils.sendMessage(message);
    }

    //获取用户信息
    public static UserInfo getUserInfo(String source) {
        UserInfo userInfo = new UserInfo();
        // Reads the JSON written by setUserInfo. Token, error code and message are not part of it,
        // so they keep their defaults.
        userInfo.parseFrom(WKAuthSettings.getUserInfo(AppContext.getContext()));
        return userInfo;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    public String getFromSource() {
        return fromSource;
    }
}
