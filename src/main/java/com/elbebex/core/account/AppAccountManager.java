package com.elbebex.core.account;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belvodor.log.DebugLog;
import com.elbebex.core.KeyValueStore;
import com.raltarel.core.account.Account;
import com.raltarel.core.account.IAccountManager;

import org.json.JSONObject;

/**
 * The account behind BLAccountManager: the signed-in user the login stores (the "user_info" JSON
 * with uid, nickName, headImg and loginId, or the uid, nickname and avatar values of "sdk_device"). The uid is
 * also the account's uhid, so each user is their own commenter.
 */
public class AppAccountManager implements IAccountManager {

    static final String LOGIN_ACTIVITY = "com.elbebex.auth.activity.WKAuthActivity";

    private final Context mContext;

    public AppAccountManager(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public Account getAccount() {
        JSONObject info;
        try {
            String json = KeyValueStore.getUserInfoJson(mContext);
            info = TextUtils.isEmpty(json) ? new JSONObject() : new JSONObject(json);
        } catch (Exception e) {
            DebugLog.error(e);
            info = new JSONObject();
        }
        String uid = info.optString("uid", KeyValueStore.getUid(mContext, ""));
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        String nickName = info.optString("nickName",
                KeyValueStore.getStringValuePrivate(mContext, "sdk_device", "nickname", null));
        String avatar = info.optString("headImg",
                KeyValueStore.getStringValuePrivate(mContext, "sdk_device", "avatar", null));
        return new Account(uid, uid, nickName, avatar,
                info.optString("loginId", null));
    }

    @Override
    public boolean isLogin() {
        return getAccount() != null;
    }

    /**
     * Opens the login screen.
     */
    @Override
    public void login(Context context) {
        Intent intent = new Intent().setClassName(context, LOGIN_ACTIVITY);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DebugLog.error(e);
        }
    }
}
