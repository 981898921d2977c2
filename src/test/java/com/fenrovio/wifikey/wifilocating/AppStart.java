package com.fenrovio.wifikey.wifilocating;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbebex.core.config.ConfigLoader;
import com.elbebex.core.config.LocalConfigServer;
import com.elbebex.core.server.LocalApiServer;
import com.zennora.analytics.server.AnalyticsServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start under Robolectric (README, "Start the app"). Sets up the Application the manifest names,
 * builds the manifest's launcher Activity, or the one named by -Dstart=CLASS, with the intent extras given by
 * -Dextras=key=value,key=value, and prints the texts of the screen's view tree. The app talks only to the
 * stand-ins of its config, analytics and API servers, started here on 127.0.0.1 before the Application.
 * Surefire runs it only when asked by name (-Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @BeforeClass
    public static void servers() throws Exception {
        System.setProperty(ConfigLoader.URL_PROPERTY, new LocalConfigServer().start().getUrl());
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
        System.setProperty("api.url", new LocalApiServer(aesKey, aesIv, md5Key).start());
    }

    /**
     * -Dlocation=LATITUDE,LONGITUDE turns location on with a GPS fix there.
     */
    private static void locate(Context context) {
        String[] location = System.getProperty("location", "").split(",");
        if (location.length != 2) {
            return;
        }
        Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(Double.parseDouble(location[0].trim()));
        fix.setLongitude(Double.parseDouble(location[1].trim()));
        fix.setTime(System.currentTimeMillis());
        Shadows.shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @Test
    public void start() throws Exception {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        locate(context);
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
        // -Dwait=MS lets background work (location, server answers) reach the screen first
        for (long waited = 0, wait = Long.getLong("wait", 0); waited < wait; waited += 100) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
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
