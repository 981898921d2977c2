/*
 * Public entry point for the auth module. login records the source on the WKAuthManager singleton
 * and then launches WKAuthActivity with the app code; loginOut and getUserInfo pass straight
 * through.
 */
package com.elbebex.auth.openapi;

import android.content.Context;

import com.elbebex.auth.activity.WKAuthActivity;
import com.elbebex.auth.core.WKAuthManager;
import com.elbebex.auth.model.UserInfo;

public class WKAuth {

    public static void login(Context context, String appCode, String source) {
        WKAuthManager.getInstance().setFromSource(source);
        WKAuthActivity.launch(context, appCode);
    }

    public static void loginOut(Context context, String appCode) {
        WKAuthManager.loginOut(context);
    }

    public static UserInfo getUserInfo(String appCode) {
        return WKAuthManager.getUserInfo(appCode);
    }

}
