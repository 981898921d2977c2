/*
 * Keeps a persistent set of package names passed to monitorPackage and logs an apk_install
 * analytics event when one of them gets installed. All access to the set and its SQLite copy runs
 * on the single-thread mMaster executor, so tasks run in submission order and need no locking. The
 * first task loads the saved names and reports those already installed. A reported name is removed
 * from both memory and the database, so it is reported at most once per monitorPackage call.
 */
package com.zennora.discover;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.belvodor.log.DebugLog;
import com.belvodor.utils.PackageUtils;
import com.elbebex.analytics.AnalyticsAgent;
import com.raltarel.core.android.BLPackageManager;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppInstallReporter implements BLPackageManager.Callback {

    private static AppInstallReporter sReporter;

    /**
     * Returns null until init has been called.
     */
    public static AppInstallReporter getInstance() {
        return sReporter;
    }

    /**
     * Only the first call builds the reporter; later calls keep the existing one, even when given
     * a different Context.
     */
    public static void init(Context context) {
        if (sReporter == null) {
            sReporter = new AppInstallReporter(context);
        }
    }

    private Context mContext;
    private PackageDbHelper mDbHelper;
    private Set<String> mPackages;

    private AppInstallReporter(Context context) {
        mContext = context;
        // The executor is created before registering with BLPackageManager, because the package
        // callbacks submit their work to mMaster.
        mMaster = Executors.newSingleThreadExecutor();
        new BLPackageManager(context, this);
        mMaster.execute(new Runnable() {
            @Override
            public void run() {
                mDbHelper = new PackageDbHelper(mContext);
                mPackages = mDbHelper.getAllPackages();
                DebugLog.debug("monitor packages: " + mPackages.size());
                for (String pkg : mPackages) {
                    DebugLog.debug("    " + pkg);
                }
                // Report packages that were installed while not running.
                Set<String> tmpPkgs = new HashSet<String>(mPackages);
                // Iterates over a copy because reportPackage removes names from mPackages, which
                // would break iteration over the set itself.
                for (String pkg : tmpPkgs) {
                    if (PackageUtils.isAppInstalled(mContext, pkg)) {
                        reportPackage(pkg);
                    }
                }
            }
        });
    }

    public void monitorPackage(final String packageName) {
        // The work runs on mMaster after the load task, so mPackages and mDbHelper are set and only
        // used on that thread. Null, already monitored and already installed packages are skipped.
        if (packageName == null) {
            return;
        }
        mMaster.execute(new Runnable() {
            @Override
            public void run() {
                if (mPackages.contains(packageName)
                        || PackageUtils.isAppInstalled(mContext, packageName)) {
                    return;
                }

                DebugLog.debug("monitor: " + packageName);
                mPackages.add(packageName);
                // Also saved to the database, so the name survives a restart and the first task
                // loads it again.
                mDbHelper.addPackage(packageName);
            }
        });
    }

    /**
     * Must run on mMaster because it changes mPackages and the database; once the name is gone
     * from both, a later install callback for it is ignored.
     */
    private void reportPackage(String packageName) {
        DebugLog.debug("report: " + packageName);
        mPackages.remove(packageName);
        mDbHelper.removePackage(packageName);
        AnalyticsAgent.getInstance().onEvent("apk_install", packageName);
    }

    private ExecutorService mMaster;

    public void onPackageAdded(final String packageName) {
        mMaster.execute(new Runnable() {
            @Override
            public void run() {
                // Only names still in the set are reported; for example, a package added by
                // monitorPackage is reported here on install and removed, so a later reinstall
                // logs nothing.
                if (mPackages.contains(packageName)) {
                    reportPackage(packageName);
                }
            }
        });
    }

    public void onPackageChanged(final String packageName) {
        // nothing
    }

    public void onPackageRemoved(final String packageName) {
        // nothing
    }

    public void onPackageReplaced(final String packageName) {
        // nothing
    }

    public class PackageDbHelper extends SQLiteOpenHelper {

        private static final String DBNAME = "monitor_apps.db";

        private static final int VERSION = 1;

        public static final String TABLE = "packages";

        public static final String PACKAGE = "package_name";

        public PackageDbHelper(Context context) {
            super(context, DBNAME, null, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // package_name has no uniqueness constraint; monitorPackage checks the in-memory set
            // before inserting, and getAllPackages collapses any duplicates into a set.
            db.execSQL("create table if not exists " + TABLE
                    + " (id integer primary key autoincrement, " + PACKAGE
                    + " text)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("drop table if exists " + TABLE);
        }

        /**
         * Opens and closes the database on each call; a SQLiteException is swallowed, and the name
         * then lives only in memory until the process ends.
         */
        public void addPackage(String packageName) {
            try {
                SQLiteDatabase db = getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(PACKAGE, packageName);
                db.insert(TABLE, null, values);
                db.close();
            } catch (SQLiteException e) {
            }
        }

        public void removePackage(String packageName) {
            try {
                SQLiteDatabase db = getWritableDatabase();
                // Deletes every row with this name, duplicates included.
                db.delete(TABLE, PACKAGE + " =?", new String[] { packageName });
                db.close();
            } catch (SQLiteException e) {
            }
        }

        /**
         * On a SQLiteException it returns whatever rows were read before the error, possibly none,
         * rather than null.
         */
        public Set<String> getAllPackages() {
            Set<String> packages = new HashSet<String>();
            try {
                SQLiteDatabase db = getReadableDatabase();
                try {
                    Cursor cursor = db
                            .query(TABLE, null, null, null, null, null, null);
                    try {
                        final int column = cursor.getColumnIndex(PACKAGE);
                        while (cursor.moveToNext()) {
                            packages.add(cursor.getString(column));
                        }
                    } finally {
                        cursor.close();
                    }
                } finally {
                    db.close();
                }
            } catch (SQLiteException e) {
            }
            return packages;
        }
    }
}
