/*
 * Drives the AppInstallReporter singleton under Robolectric and reads its packages table in
 * monitor_apps.db straight from disk. The helpers reach the private fields mPackages and mMaster
 * by reflection, so a rename of either field breaks them. The test calls loaded before monitoring
 * and drained before counting rows, so the rows it counts are already written.
 */
package com.zennora.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start sets the reporter up; an ad tap's package is kept until it is installed, once. */
@RunWith(RobolectricTestRunner.class)
public class AppInstallReporterTest {

    /**
     * Opens the reporter's database read-only by file path and counts the rows for pkg; 0 means
     * the package is not kept.
     */
    private static int rows(Context context, String pkg) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("monitor_apps.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.query("packages", null, "package_name = ?", new String[] {pkg}, null, null, null);
        int n = c.getCount();
        c.close();
        db.close();
        return n;
    }

    /** Waits (10 s at most) for the reporter's background load of its database. */
    private static void loaded(AppInstallReporter reporter) throws Exception {
        java.lang.reflect.Field packages = AppInstallReporter.class.getDeclaredField("mPackages");
        packages.setAccessible(true);
        long end = System.currentTimeMillis() + 10000;
        // Polls every 20 ms until mPackages is set. A timeout returns quietly, so a slow load
        // shows up later as a wrong row count.
        while (packages.get(reporter) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    /** Waits for the tasks queued so far on the reporter's background thread. */
    private static void drained(AppInstallReporter reporter) throws Exception {
        java.lang.reflect.Field master = AppInstallReporter.class.getDeclaredField("mMaster");
        master.setAccessible(true);
        ((java.util.concurrent.ExecutorService) master.get(reporter)).submit(new Runnable() {
            @Override
            public void run() {
            }
        }).get(10, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void tappedPackageIsReportedOnInstall() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppInstallReporter reporter = AppInstallReporter.getInstance();
        assertNotNull("LauncherApp.onCreate calls init", reporter);
        loaded(reporter);

        reporter.monitorPackage("com.example.game");
        // The repeated call must not add a second row (one is asserted below), and the app's own
        // package must get none.
        reporter.monitorPackage("com.example.game");
        reporter.monitorPackage(context.getPackageName());
        drained(reporter);
        assertEquals(1, rows(context, "com.example.game"));
        assertEquals(0, rows(context, context.getPackageName()));

        reporter.onPackageAdded("com.example.other");
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.game";
        // The game is registered with Robolectric's package manager before it is reported added,
        // as a real install would be.
        shadowOf(context.getPackageManager()).installPackage(info);
        reporter.onPackageAdded("com.example.game");
        long end = System.currentTimeMillis() + 10000;
        // The row is removed off the test thread, so this polls for up to 10 s.
        while (rows(context, "com.example.game") != 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(0, rows(context, "com.example.game"));
    }
}
