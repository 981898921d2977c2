/*
 * Process-wide singleton that holds the push SDK's configuration. init stores the application
 * context and the app's PushInfo, then asks Firebase for the instance ID asynchronously and
 * reports the token as a gog_pushid event once it arrives. The message filter and token callback
 * are only stored here for other code to read back through the getters; nothing in this class
 * calls them. Until init runs, getContext and getPushInfo return null.
 */
package com.melrara.push.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.melrara.push.models.PushMsg;
import com.melrara.push.delegate.EventReporter;
import com.melrara.push.util.PushLog;

/**
 * SDK配置管理
 */
@SuppressWarnings({"unused"})
public final class PushManager {
    private MessageFilter messageFilter;

    private TokenCallback tokenCallback;

    private PushInfo pushInfo;

    private Context context;

    private PushManager() {
    }

    // The holder class is loaded on the first call, so the instance is created lazily and exactly
    // once.
    public static synchronized PushManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 初始化:初始化firebase
     */
    public final void init(final Context context, PushInfo pushInfo) {

        // Only the application context is kept, so the singleton does not hold on to an Activity
        // that was passed in.
        this.context = context.getApplicationContext();
        this.pushInfo = pushInfo;
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (task.isSuccessful()) {
                            if (task.getResult() != null) {
                                String token = task.getResult().getToken();
                                // The token itself is not logged, only whether it is null.
                                PushLog.info("token：" + (token == null ? null : "***"));
                                EventReporter.reportEvent("gog_pushid", token);
                            }
                        } else {
                            // When the request fails, the Play services availability status code
                            // is logged to help explain why no ID came back.
                            PushLog.info("code：" + com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context));
                        }
                    }
                });
    }

    public Context getContext() {
        return context;
    }

    /**
     * 设置消息过滤器
     */
    public void setMessageFilter(MessageFilter messageFilter) {
        this.messageFilter = messageFilter;
    }

    public MessageFilter getMessageFilter() {
        return messageFilter;
    }

    /**
     * 设置token更新通知监听器
     */
    public void setTokenCallback(TokenCallback callback) {
        this.tokenCallback = callback;
    }

    public TokenCallback getTokenCallback() {
        return tokenCallback;
    }

    public PushInfo getPushInfo() {
        return pushInfo;
    }

    private static final class InstanceHolder {
        private static PushManager instance = new PushManager();
    }

    /**
     * 消息过滤器
     */
    public interface MessageFilter {
        boolean accept(PushMsg msg);
    }
}
