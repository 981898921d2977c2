/*
 * Acts as a screenless trampoline opened when a push notification is tapped: it reads the PushMsg
 * passed as the "push_msg" extra, builds a target Intent chosen by the message's click type,
 * reports a click event tagged with the chosen route, starts the target and finishes itself. Click
 * type 1 opens a given app. Types 2 and 3 open the app if it is installed; otherwise they fall
 * back to an in-app browser action, the Play Store app, or a generic view of the URL.
 */
package com.melrara.push;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.melrara.push.core.PushManager;
import com.melrara.push.delegate.EventReporter;
import com.melrara.push.delegate.PushDefaults;
import com.melrara.push.models.PushMsg;
import com.melrara.push.util.MessageJson;
import com.melrara.push.util.launcher.AppLauncher;

/**
 * 推送点击处理类
 */

public class NotiJumpActivity extends AppCompatActivity {

    /**
     * Message read from the launching intent; it is only used within onCreate.
     */
    private PushMsg pushMsg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // PushNotifier puts the message under this key; if the extra is missing, the activity
            // finishes at once without reporting anything.
            pushMsg = getIntent().getParcelableExtra("push_msg");
            if (pushMsg == null) {
                finish();
                return;
            }
            if (PushManager.getInstance().getMessageFilter() != null) {
                PushManager.getInstance();
            }
            try {
                PushMsg msg = pushMsg;
                String packageName = msg.getAppPackage();
                int openMode = msg.getClickType();
                String custom = msg.getAction();
                Intent intent = null;
                // Any click type other than 1, 2 or 3 leaves intent null, so no event is reported
                // and startActivity throws into the catch below.
                switch (openMode) {
                    //  打开指定应用
                    case 1:
                        if (!TextUtils.isEmpty(packageName)) {
                            // With an action string, an implicit intent for that action is
                            // confined to the target package; without one, the package's launcher
                            // intent is used.
                            if (!TextUtils.isEmpty(custom)) {
                                intent = new Intent(custom);
                                intent.setPackage(packageName);
                            } else {
                                intent = AppLauncher.getLaunchIntent(this, packageName);
                            }
                            // Non-empty push content is forwarded to the opened app under
                            // "push_content".
                            if (!TextUtils.isEmpty(msg.getPushContent())) {
                                intent.putExtra("push_content", msg.getPushContent());
                            }
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        // Case 1 reports with a null route tag, even when the package name is
                        // empty and no intent was built.
                        EventReporter.reportEvent("news_push_ongoingclick", MessageJson.toJson(pushMsg, null));
                        break;
                    //  已安装则打开应用，否则打开链接
                    case 2:
                    case 3:
                        if (AppLauncher.isAppInstalled(this, packageName)) {
                            if (!TextUtils.isEmpty(custom)) {
                                intent = new Intent(custom);
                                intent.setPackage(packageName);
                            } else {
                                intent = AppLauncher.getLaunchIntent(this, packageName);
                            }
                            if (!TextUtils.isEmpty(msg.getPushContent())) {
                                intent.putExtra("push_content", msg.getPushContent());
                            }
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The route tag given to MessageJson records which branch ran: "app",
                            // "web" or "gp".
                            EventReporter.reportEvent("news_push_ongoingclick", MessageJson.toJson(pushMsg, "app"));
                        } else {
                            // Open type 1 with a configured browser action sends the URL to this
                            // app's own handler for that action; CLEAR_TOP drops any activities
                            // above an existing instance of that handler.
                            if (msg.getOpenType() == 1 && !TextUtils.isEmpty(PushDefaults.getConfigString())) {
                                intent = new Intent(PushDefaults.getConfigString(), Uri.parse(msg.getUrl()));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.setPackage(getPackageName());
                                EventReporter.reportEvent("news_push_ongoingclick", MessageJson.toJson(pushMsg, "web"));
                            } else {
                                String url = msg.getUrl();
                                // Only URLs starting with the Play web details prefix or the
                                // market details prefix count as store links; any other URL, or a
                                // null one, takes the generic view branch.
                                boolean appLink = (url != null && (url.startsWith("https://play.google.com/store/apps/details?id=") || url.startsWith("market://details?id=")));
                                if (appLink && AppLauncher.isAppInstalled(this, "com.android.vending")) {
                                    // The web prefix is rewritten to the market scheme, keeping
                                    // the id query, so the store app can open the listing
                                    // directly.
                                    if (url.startsWith("https://play.google.com/store/apps/details?id=")) {
                                        url = url.replace("https://play.google.com/store/apps/details?id=", "market://details?id=");
                                    }
                                    intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(url));
                                    intent.setPackage("com.android.vending");
                                    EventReporter.reportEvent("news_push_ongoingclick", MessageJson.toJson(pushMsg, "gp"));
                                } else {
                                    // This fallback lets the system pick any handler for the URL.
                                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(msg.getUrl()));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    EventReporter.reportEvent("news_push_ongoingclick", MessageJson.toJson(pushMsg, "web"));
                                }
                            }
                        }
                        // Only types 2 and 3 tag the intent with a "from" source extra.
                        intent.putExtra("from", "gppush");
                        break;
                }
                // Launch failures, such as no matching activity, are caught and only printed.
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached on every path except the early return above, which finishes on its own, so the
        // activity never stays on screen.
        finish();
    }
}
