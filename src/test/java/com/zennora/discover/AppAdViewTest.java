/*
 * Renders an app-ad row from an AppInfo and follows a tap through to AppDetailsActivity, checking
 * the trimmed landing URL, the web view's load and the back button. The tap also records the ad's
 * package in the packages table of monitor_apps.db, and a later PACKAGE_ADDED broadcast for that
 * package must remove the row again. A second test checks where AppDetailsActivity.openUrl sends a
 * market link, with and without a store app that resolves it.
 */
package com.zennora.discover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.elbebex.ads.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** An app-ad row: its texts, a tap opens the landing page, and the tapped app's later install is seen. */
@RunWith(RobolectricTestRunner.class)
public class AppAdViewTest {

    private static AppInfo app(String pkg, String link) {
        AppInfo info = new AppInfo();
        info.setTitle("Notes");
        info.setPackageName(pkg);
        info.setClickLink(link);
        info.setIconUrl("http://127.0.0.1/i.png");
        info.setAdImgUrl("http://127.0.0.1/a.png");
        info.setBtnText("Install");
        info.setDesc("Write things down");
        return info;
    }

    /**
     * Counts one package's rows in the packages table, opening the database read-only by its path
     * so the count reflects what is stored.
     */
    private static long rows(Activity activity, String pkg) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("monitor_apps.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        long n = android.database.DatabaseUtils.queryNumEntries(db, "packages", "package_name = ?", new String[] {pkg});
        db.close();
        return n;
    }

    @Test
    public void aTapOpensTheLandingPageAndTheInstallIsSeen() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Thread.sleep(1000);
        // The click link carries a space on each side; the intent the tap starts must hold it
        // trimmed.
        View row = AppAdView.render(host, null, app("com.example.notes", " http://127.0.0.1/notes "));
        assertEquals("Notes", ((TextView) row.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("Install", ((TextView) row.findViewById(R.id.native_ad_action)).getText().toString());
        assertEquals("Write things down", ((TextView) row.findViewById(R.id.native_ad_body)).getText().toString());

        row.findViewById(R.id.native_ad_action).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(AppDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://127.0.0.1/notes", open.getStringExtra(AppDetailsActivity.EXTRA_URL));
        // The tap by itself has stored one row for the package.
        assertEquals(1, rows(host, "com.example.notes"));

        ActivityController<AppDetailsActivity> details = Robolectric.buildActivity(AppDetailsActivity.class, open).setup();
        WebView web = details.get().findViewById(R.id.webview);
        assertEquals("http://127.0.0.1/notes", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, details.get().findViewById(R.id.loadingView).getVisibility());
        // The back control must finish the details activity.
        details.get().findViewById(R.id.app_details_back).performClick();
        assertEquals(true, details.get().isFinishing());

        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.notes";
        // Installs the package in the shadow package manager, then broadcasts ACTION_PACKAGE_ADDED
        // with a package: URI naming it.
        shadowOf(host.getPackageManager()).installPackage(installed);
        host.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED,
                Uri.parse("package:com.example.notes")));
        ShadowLooper.idleMainLooper();
        // Idles the main looper so receivers run, then sleeps a second so that work done off the
        // main looper can finish before the table is read.
        Thread.sleep(1000);
        // The install has removed the row the tap created.
        assertEquals(0, rows(host, "com.example.notes"));
    }

    @Test
    public void aStoreLinkGoesToTheStoreAndNotTheDetailsPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String link = "market://details?id=com.example.notes";
        // With no store app able to handle the link, openUrl falls back to the in-app details
        // page.
        AppDetailsActivity.openUrl(host, link);
        assertEquals("no store app: the details page", AppDetailsActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(host.getPackageManager()).installPackage(store);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.vending";
        info.activityInfo.name = "Store";
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Registers the store activity for both the plain VIEW intent and the same intent pinned
        // to the store package, so a lookup of either form finds it.
        shadowOf(host.getPackageManager()).addResolveInfoForIntent(view, info);
        shadowOf(host.getPackageManager()).addResolveInfoForIntent(new Intent(view).setPackage("com.android.vending"), info);
        AppDetailsActivity.openUrl(host, link);
        Intent market = shadowOf(host).getNextStartedActivity();
        // With the store resolvable, the started intent targets the store package and keeps the
        // market link as its data.
        assertEquals("com.android.vending", market.getPackage());
        assertEquals(link, market.getDataString());
    }
}
