/*
 * Runs the app's start under Robolectric against servers on the local machine and prints what its
 * first screen shows. The class setup starts each server once and publishes its address and shared
 * keys as system properties; MainScreenFeedTabTest and SdkAdCellTest call it too. The single test
 * then sets location and network, waits for the first config load, builds the launch intent from
 * system properties, makes the named services bindable, launches the Activity and runs the main
 * looper before printing the visible view tree.
 */
package com.fenrovio.wifikey.wifilocating;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbebex.auth.server.LocalAuthServer;
import com.elbebex.core.config.ConfigLoader;
import com.elbebex.core.config.LocalConfigServer;
import com.raltarel.feed.server.LocalFeedServer;
import com.elbebex.settings.server.LocalFeedbackServer;
import com.elbebex.settings.ui.FeedbackActivity;
import com.elbebex.update.UpdateManager;
import com.elbebex.update.server.LocalUpdateServer;
import com.elbebex.core.server.LocalApiServer;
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
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start under Robolectric (README, "Start the app"). Sets up the Application the manifest names,
 * builds the manifest's launcher Activity, or the one named by -Dstart=CLASS, with the intent extras given by
 * -Dextras=key=value,key=int:1 (int:N puts an int), with the services named by -Dbind=CLASS,... bindable, and
 * prints the texts of the screen's view tree. The app talks only to the
 * stand-ins of its servers (config, analytics, login, feed, API...), started here on 127.0.0.1 before the Application.
 * Surefire runs it only when asked by name (-Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @BeforeClass
    public static void servers() throws Exception {
        // Kept in a variable because more entries are added to it after it starts: "discover"
        // here, then the tab and MiChat configs through StartTabs.serve.
        LocalConfigServer configServer = new LocalConfigServer().start();
        configServer.put("discover", new JSONObject("{\"slots\":\"fwgwfw\"}"));
        // The property name is ConfigLoader's own constant, so the loader and this setup cannot
        // disagree on it.
        System.setProperty(ConfigLoader.URL_PROPERTY, configServer.getUrl());
        System.setProperty(UpdateManager.URL_PROPERTY, new LocalUpdateServer().start().getUrl());
        System.setProperty(FeedbackActivity.URL_PROPERTY, new LocalFeedbackServer().start().getUrl());
        // Besides the tab configs, this starts the local page server and sets pages.url, which
        // start() needs when -Ddata contains {pages}.
        StartTabs.serve(configServer);
        System.setProperty("speed.url", new com.elbebex.wifitools.speedtest.LocalSpeedServer(512 * 1024).start().getUrl());
        // The same AES key, IV and MD5 key are given to each server and to the matching client
        // properties, so what one side encrypts or signs the other can read; a change must be made
        // on both sides.
        String aesKey = "0123456789abcdef";
        String aesIv = "fedcba9876543210";
        String md5Key = "start-md5-key";
        System.setProperty("analytics.aesKey", aesKey);
        System.setProperty("analytics.aesIv", aesIv);
        System.setProperty("analytics.md5Key", md5Key);
        System.setProperty("analytics.url", new AnalyticsServer(aesKey, aesIv, md5Key).start());
        System.setProperty("api.aesKey", aesKey);
        System.setProperty("api.aesIv", aesIv);
        System.setProperty("auth.url", new LocalAuthServer(aesKey, aesIv).start());
        // start() returns the server's URL, which then answers for every feed host name; the
        // config host gets the same URL with "/config/" appended.
        String feedUrl = new LocalFeedServer(aesKey, aesIv, "start-feed-sign-key").start();
        System.setProperty("feed.appId", "start");
        System.setProperty("feed.aesKey", aesKey);
        System.setProperty("feed.aesIv", aesIv);
        System.setProperty("feed.signKey", "start-feed-sign-key");
        System.setProperty("feed.channel", "start");
        for (String host : new String[] {"feedhost", "feedapphost", "feedcmthost", "feedfilehost", "datahost"}) {
            System.setProperty("feedsdk_config." + host, feedUrl);
        }
        System.setProperty("feedsdk_config.confighost", feedUrl + "/config/");
        LocalAdServer adServer = new LocalAdServer().start();
        // The ad server signs with the same MD5 key given to analytics, reports and the API.
        adServer.setSignKey(md5Key);
        // Each app ad's tracking URL points back at this ad server, so a tracked click reaches a
        // local server.
        adServer.putApp("1", "Notes", "com.example.notes", adServer.getUrl() + "/track/notes", "http://127.0.0.1:9/notes.png",
                "1000", "Install", "http://127.0.0.1:9/notes-cover.png", "Quick notes that sync");
        adServer.putApp("2", "Maps", "com.example.maps", adServer.getUrl() + "/track/maps", "http://127.0.0.1:9/maps.png",
                "5000", "Open", "http://127.0.0.1:9/maps-cover.png", "Offline maps");
        System.setProperty("appstore-host", adServer.getUrl());
        com.elbebex.wms.ads.server.StartAds.stock(adServer);
        AdInventory.put("YOUR_ADMOB_APP_ID", "headline", "Settings banner");
        LocalReportServer reportServer = new LocalReportServer(aesKey, aesIv, md5Key).start();
        reportServer.putEvent("jumptofeed", "1", "0", "1");
        System.setProperty("mob.config.url", reportServer.getConfigUrl());
        System.setProperty("mob.report.url", reportServer.getReportUrl());
        System.setProperty("api.md5Key", md5Key);
        // Kept in a variable because hotspots are added after it starts; start() returns the URL
        // set as api.url.
        LocalApiServer apiServer = new LocalApiServer(aesKey, aesIv, md5Key);
        System.setProperty("api.url", apiServer.start());
        // the map's hotspots, near the README's example location 31.2304,121.4737
        apiServer.hotspot("Cafe", "0", 31.2310, 121.4740);
        apiServer.hotspot("Home-2F", "2", 31.2290, 121.4720);
        apiServer.hotspot("Library", "2", 31.2380, 121.4737);
    }

    /**
     * -Dlocation=LATITUDE,LONGITUDE turns location on with a GPS fix there.
     */
    private static void locate(Context context) {
        // With no property, "" splits into a single element, so the length check returns early;
        // any value without exactly one comma is ignored the same way.
        String[] location = System.getProperty("location", "").split(",");
        if (location.length != 2) {
            return;
        }
        // Both the secure location mode and the GPS provider are turned on, so either check
        // reports location as available before the fix is stored.
        Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // trim allows a space after the comma, as in "31.2304, 121.4737"; a non-numeric part
        // throws NumberFormatException and fails the test.
        fix.setLatitude(Double.parseDouble(location[0].trim()));
        fix.setLongitude(Double.parseDouble(location[1].trim()));
        fix.setTime(System.currentTimeMillis());
        Shadows.shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @Test
    public void start() throws Exception {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // Location and network are set before the Activity is built so its first checks already
        // see them, and await holds the build until the tab config has loaded.
        locate(context);
        StartTabs.network(context);
        StartTabs.await(context);
        String name = System.getProperty("start", "");
        Intent intent;
        if (name.isEmpty()) {
            // With no -Dstart the manifest's launcher intent is used and its class name taken from
            // it, so both branches end with an intent and a class name.
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (intent == null) {
                throw new IllegalStateException("the manifest declares no launcher Activity: give -Dstart=CLASS");
            }
            name = intent.getComponent().getClassName();
        } else {
            intent = new Intent().setClassName(context, name);
        }
        // Worked example: -Dextras=tab=Discover,count=int:3 puts the string "Discover" and the int
        // 3; a pair with no '=' or starting with '=' has eq <= 0 and is skipped, so an empty
        // property adds nothing.
        for (String pair : System.getProperty("extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String value = pair.substring(eq + 1);
                if (value.startsWith("int:")) {
                    intent.putExtra(pair.substring(0, eq), Integer.parseInt(value.substring(4)));
                } else {
                    intent.putExtra(pair.substring(0, eq), value);
                }
            }
        }
        if (System.getProperty("data") != null) { // -Ddata=URI: the intent's data; {pages} is the local page server
            intent.setData(android.net.Uri.parse(System.getProperty("data").replace("{pages}", System.getProperty("pages.url"))));
        }
        // Splitting "" gives one empty entry, skipped here; a class that is not a Service makes
        // asSubclass throw ClassCastException.
        for (String service : System.getProperty("bind", "").split(",")) {
            if (!service.isEmpty()) {
                bindable(context, Class.forName(service).asSubclass(Service.class));
            }
        }
        // Robolectric's MediaPlayer plays any video source: 60 s long, ready after 100 ms
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 100));
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        // setup() takes the Activity through create, start and resume; idling the looper then runs
        // the work those steps posted.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // -Dwait=MS lets background work (location, server answers) reach the screen first
        for (long waited = 0, wait = Long.getLong("wait", 0); waited < wait; waited += 100) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        System.out.println("== " + name + " (application " + context.getClass().getName() + ")");
        // Starting at the decor view covers the window's title bar as well as the content.
        print(activity.getWindow().getDecorView(), "");
    }

    /**
     * Robolectric creates no Service on bindService: the service named by -Dbind=CLASS is created here and its
     * binder handed to whoever binds it, as the system does for BIND_AUTO_CREATE.
     */
    private static void bindable(Context context, Class<? extends Service> type) {
        Intent intent = new Intent(context, type);
        // setupService creates the service and runs onCreate, so onBind is called on a fully
        // created service.
        Service service = Robolectric.setupService(type);
        // The binder is registered for this intent and component, so bindService calls with an
        // intent naming this class get it.
        Shadows.shadowOf((Application) context).setComponentNameAndServiceForBindServiceForIntent(
                intent, intent.getComponent(), service.onBind(intent));
    }

    private static void print(View view, String indent) {
        // An invisible or gone view is skipped together with all its children; each deeper level
        // is indented two more spaces.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView prints its text, else its hint, else nothing; only views other than TextViews
        // print their content description.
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
        // A WebView's URL is printed as well as any description line above.
        if (view instanceof android.webkit.WebView) {
            System.out.println(indent + view.getClass().getSimpleName() + " (page): " + ((android.webkit.WebView) view).getUrl());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
