/*
 * Stores a "checked preferred" flag and checks or sets whether this app's DefaultSettings activity
 * is a preferred activity. To set it, the component is enabled only long enough to fire the Wi-Fi
 * settings intent, so the system can offer it as a handler. A separate entry point opens the app's
 * own settings screen on a named fragment.
 */
package com.zennora.connect.plugin.magickey.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.elbebex.core.KeyValueStore;

import java.util.ArrayList;
import java.util.List;

public class PreferredManager {

    /**
     * Reads from the private "sdk_common" store and defaults to false when the flag was never
     * written.
     */
    public static boolean isCheckedPreferred(Context context) {
        return KeyValueStore.getBooleanValuePrivate(context, "sdk_common",
                "checked_preferred", false);
    }

    public static void setCheckedPreferred(Context context, boolean isChecked) {
        KeyValueStore.setBooleanValuePrivate(context, "sdk_common",
                "checked_preferred", isChecked);
    }

    /**
     * True only when this package's preferred activities include the DefaultSettings
     * component. Any other preferred component is ignored.
     */
    public static boolean isPreferredActivity(Context context) {
        boolean defaultValue = false;
        final PackageManager packageManager = context.getPackageManager();

        final List<IntentFilter> intentList = new ArrayList<IntentFilter>();
        final List<ComponentName> preferredActivities = new ArrayList<ComponentName>();
        final String packageName = context.getPackageName();
        // Passing the package name limits the returned preferred activities to this app's own
        // entries.
        packageManager.getPreferredActivities(intentList, preferredActivities, packageName);

        final ComponentName launcherComponentName = new ComponentName(packageName,
                "com.elbebex.settings.ui.DefaultSettings");
        for (ComponentName preferredActivity : preferredActivities) {
            if (launcherComponentName.equals(preferredActivity)) {
                return true;
            }
        }

        return defaultValue;
    }

    /**
     * DONT_KILL_APP keeps this process alive across both component-state changes. startActivity
     * returns without waiting, so the component goes back to its manifest default right after the
     * launch, not after the user picks a handler.
     */
    public static void setPreferredActivity(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        final ComponentName activityComponentName = new ComponentName(context.getPackageName(),
                "com.elbebex.settings.ui.DefaultSettings");
        packageManager.setComponentEnabledSetting(activityComponentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_WIFI_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        context.startActivity(intent);

        packageManager.setComponentEnabledSetting(activityComponentName,
                PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
    }

    /**
     * Setting the package makes only this app resolve the action. The "fragment" extra names the
     * fragment the settings screen should open.
     */
    public static void startPreferredActivity(Context context) {
        Intent intent = new Intent("wifi.intent.action.SETTINGS_MAIN");
        intent.setPackage(context.getPackageName());
        intent.putExtra("fragment", "com.elbebex.settings.ui.DefaultSettingsFragment");
        context.startActivity(intent);
    }

    /**
     * True on API 23 and later.
     */
    public static boolean isAndroid6_0OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
