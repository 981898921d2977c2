package com.fenrovio.wifikey.wifilocating;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbebex.core.config.ConfigLoader;
import com.elbebex.core.config.LocalConfigServer;
import com.elbebex.mob.server.LocalReportServer;
import com.elbebex.wms.ads.server.AdInventory;
import com.elbebex.wms.ads.server.LocalAdServer;
import com.zennora.analytics.server.AnalyticsServer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start under Robolectric (README, "Start the app"). Sets up the Application the manifest names,
 * builds the manifest's launcher Activity, or the one named by -Dstart=CLASS, with the intent extras given by
 * -Dextras=key=value,key=value, and prints the texts of the screen's view tree. The app talks only to the
 * stand-ins of its config, analytics, ad (with the app list) and event report servers, started here on 127.0.0.1
 * before the Application.
 * Surefire runs it only when asked by name (-Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @BeforeClass
    public static void servers() throws Exception {
        LocalConfigServer configServer = new LocalConfigServer().start();
        configServer.put("discover", new JSONObject("{\"slots\":\"fwgwfw\"}"));
        System.setProperty(ConfigLoader.URL_PROPERTY, configServer.getUrl());
        String aesKey = "0123456789abcdef";
        String aesIv = "fedcba9876543210";
        String md5Key = "start-md5-key";
        System.setProperty("analytics.aesKey", aesKey);
        System.setProperty("analytics.aesIv", aesIv);
        System.setProperty("analytics.md5Key", md5Key);
        System.setProperty("analytics.url", new AnalyticsServer(aesKey, aesIv, md5Key).start());
        System.setProperty("api.aesKey", aesKey);
        System.setProperty("api.aesIv", aesIv);
        System.setProperty("api.md5Key", md5Key);
        LocalAdServer adServer = new LocalAdServer().start();
        adServer.setSignKey(md5Key);
        adServer.putApp("1", "Notes", "com.example.notes", adServer.getUrl() + "/track/notes", "http://127.0.0.1:9/notes.png",
                "1000", "Install", "http://127.0.0.1:9/notes-cover.png", "Quick notes that sync");
        adServer.putApp("2", "Maps", "com.example.maps", adServer.getUrl() + "/track/maps", "http://127.0.0.1:9/maps.png",
                "5000", "Open", "http://127.0.0.1:9/maps-cover.png", "Offline maps");
        System.setProperty("appstore-host", adServer.getUrl());
        AdInventory.put("YOUR_ADMOB_APP_ID", "headline", "Settings banner");
        LocalReportServer reportServer = new LocalReportServer(aesKey, aesIv, md5Key).start();
        reportServer.putEvent("jumptofeed", "1", "0", "1");
        System.setProperty("mob.config.url", reportServer.getConfigUrl());
        System.setProperty("mob.report.url", reportServer.getReportUrl());
    }

    @Test
    public void start() throws Exception {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        String name = System.getProperty("start", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (intent == null) {
                throw new IllegalStateException("the manifest declares no launcher Activity: give -Dstart=CLASS");
            }
            name = intent.getComponent().getClassName();
        } else {
            intent = new Intent().setClassName(context, name);
        }
        for (String pair : System.getProperty("extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("== " + name + " (application " + context.getClass().getName() + ")");
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + text);
            } else if (hint != null && hint.length() > 0) {
                System.out.println(indent + view.getClass().getSimpleName() + " (hint): " + hint);
            }
        } else if (view.getContentDescription() != null) {
            System.out.println(indent + view.getClass().getSimpleName() + " [" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
