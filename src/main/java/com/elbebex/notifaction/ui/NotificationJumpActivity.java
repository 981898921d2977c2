/*
 * Acts as a short-lived relay for notification taps: it reads jump extras from its launching
 * intent, logs optional analytics events, then either forwards a target intent or opens the main
 * screen on a requested tab, and always finishes itself. When a target intent is present and the
 * main activity must be started first, the target is nested inside the main activity's intent
 * under "jump_to_intent"; otherwise it is started directly. The status bar panel is collapsed
 * through reflection only on the target-intent path.
 */
package com.elbebex.notifaction.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import belvodor.app.BelvodorActivity;

import com.elbebex.analytics.AnalyticsAgent;
import com.elbebex.core.AppContext;
import com.elbebex.core.model.WkAccessPoint;
import com.elbebex.launcher.ui.MainActivityICS;

import java.lang.reflect.Method;

public class NotificationJumpActivity extends BelvodorActivity {

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        Intent intent = getIntent();

        Intent jumpIntent = intent.getParcelableExtra("extra_jump_intent");
        // Defaults to true, so a sender that omits this extra gets the main activity opened when
        // it is not already running.
        boolean openMain = intent.getBooleanExtra("extra_jump_open_main", true);
        String eventId = intent.getStringExtra("extra_jump_event_key");
        boolean forceJump = intent.getBooleanExtra("EXTRA_FORCE_JUMP", false);
        // The source string is logged as an event under its own name here, and it is also
        // forwarded to the main activity on both branches that start it.
        String source = intent.getStringExtra("source");
        if (!TextUtils.isEmpty(source)) {
            AnalyticsAgent.getInstance().onEvent(source);
        }

        if (jumpIntent != null) {
            // Example: forceJump false, openMain true and main activity not running sends the
            // target through MainActivityICS; with main already running the target is started
            // directly.
            if (forceJump || (openMain && !AppContext.getInstance().isMainActivityRunning())) {
                Intent jumpToIntent = new Intent(NotificationJumpActivity.this, MainActivityICS.class);
                jumpToIntent.putExtra("jump_to_intent", jumpIntent);
                jumpToIntent.putExtra("source", source); // pass params to MainActivity
                startActivity(jumpToIntent);
            } else {
                startActivity(jumpIntent);
            }

            Context mContext = getApplication();
            try {
                // The collapse method is looked up by name because its name differs up to Jelly
                // Bean and after; any failure is only printed, so navigation has already happened
                // regardless.
                Object sbservice = mContext.getSystemService("statusbar");
                Class<?> statusbarManager = sbservice.getClass();
                Method collapse;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                    collapse = statusbarManager.getMethod("collapse");
                } else {
                    collapse = statusbarManager.getMethod("collapsePanels");
                }
                collapse.invoke(sbservice);
            } catch (Exception localException) {
                localException.printStackTrace();
            }
            if (!TextUtils.isEmpty(eventId)) {
                AnalyticsAgent.getInstance().onEvent(eventId);
            }
        } else {// go tab
            // The same key is read both as an int and as a string; a string value wins below, and
            // the int is -1 when the extra is absent.
            int index = intent.getIntExtra("extra_jump_tab", -1);
            String tab = intent.getStringExtra("extra_jump_tab");

            // If the main activity is already running and no force flag is set, nothing is started
            // and the activity simply finishes.
            if (forceJump || !AppContext.getInstance().isMainActivityRunning()) {
                // jump MainActivity
                Intent mainIntent = new Intent(this, MainActivityICS.class);
                if (tab != null) {
                    mainIntent.putExtra("jump_to_tab", tab);
                } else {
                    mainIntent.putExtra("jump_to_tab", index);
                }
                WkAccessPoint connAp = intent.getParcelableExtra("extra_jump_connect_ap");
                if (connAp != null) {
                    mainIntent.putExtra("extra_jump_connect_ap", connAp);
                    mainIntent.putExtra("isOuterConnectSource", true);
                }
                if ("notify".equals(source)) {
                    AnalyticsAgent.getInstance().onEvent("nearby_succonnotwin");
                }
                mainIntent.putExtra("source", source); // pass params to MainActivity
                startActivity(mainIntent);
            }
        }
        finish();
    }

}
