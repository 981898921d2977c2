/*
 * Drives SettingsActivity under Robolectric and checks what its rows open: a config editor that
 * saves parsed JSON into ConfigLoader, a set-default flow that sends the user to Wi-Fi settings
 * and hides its own row once DefaultSettings is the preferred Wi-Fi settings activity, a language
 * dialog whose pick is stored and reapplied over a later locale change, and an About page with its
 * version, its rows and one banner. Every test starts the screen through settings(), then reads
 * rows or clicks them by text prefix through rows() and click(). The tests share the Robolectric
 * application, its package manager, and the ConfigLoader and AdManager singletons.
 */
package com.elbebex.settings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elbebex.core.config.ConfigLoader;
import com.elbebex.settings.R;
import com.elbebex.settings.language.LanguageSetting;
import com.raltarel.core.ui.AlertDialog;
import com.zennora.connect.plugin.magickey.utils.PreferredManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The app settings screen and what it opens: the config editor, set-default and the language switch. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs the activity through create, start and resume with the given intent, then idles the
     * main looper so work posted during setup has run before the caller reads the list.
     */
    private SettingsActivity settings(Intent intent) {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Each adapter item becomes a row through String.valueOf, so rows are matched by that text;
     * for example, once Spanish is picked, the language row reads "Idioma: Español".
     */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return rows;
    }

    /**
     * Clicks only the first row whose text starts with prefix, passing a null view and the index
     * as both position and id. If no row matches, the test fails and the message lists every row.
     */
    private static void click(ListView list, String prefix) {
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).startsWith(prefix)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(prefix + " not in " + rows);
    }

    /**
     * The settings list is the view of the fragment in the framework's fragment_container, cast to
     * ListView, so the cast fails if that fragment's root view is not a list.
     */
    private ListView settingsList(SettingsActivity activity) {
        return (ListView) activity.getFragmentManager().findFragmentById(com.belvodor.framework.R.id.fragment_container).getView();
    }

    @Test
    public void configEditorSavesGoodJsonAndRefusesBadJson() throws Exception {
        // The settings action, limited to this package, must resolve to SettingsActivity, so the
        // manifest filter is checked before the screen is used.
        Intent start = new Intent("wifi.intent.action.SETTINGS_MAIN").setPackage(app.getPackageName());
        assertEquals(SettingsActivity.class.getName(), app.getPackageManager().resolveActivity(start, 0).activityInfo.name);
        SettingsActivity activity = settings(new Intent(app, SettingsActivity.class));
        click(settingsList(activity), "Configs");
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfigDebugActivity.class.getName(), editor.getComponent().getClassName());

        // One entry, map = {"a":1}, is seeded before the editor is built. That makes it the
        // editor's first row, and clicking the row fills the key field with "map".
        ConfigLoader.getInstance(app).updateConfig(new org.json.JSONObject().put("map", new org.json.JSONObject().put("a", 1)));
        ConfigDebugActivity debug = Robolectric.buildActivity(ConfigDebugActivity.class, editor).setup().get();
        LinearLayout list = debug.findViewById(R.id.config_layout);
        list.getChildAt(0).performClick();
        EditText key = debug.findViewById(R.id.key_text);
        EditText value = debug.findViewById(R.id.value_text);
        assertEquals("map", key.getText().toString());

        // Valid JSON replaces the map value. After the submit and a drained looper, the toast
        // shows the editor's success text, ConfigLoader returns a = 2, and the row redraws as the
        // key, a colon and the new JSON.
        value.setText("{\"a\":2,\"b\":\"x\"}");
        debug.findViewById(R.id.submit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ConfigLoader.getInstance(app).getConfigs().get("map").optInt("a"));
        assertEquals("map:{\"a\":2,\"b\":\"x\"}", ((TextView) list.getChildAt(0).findViewById(R.id.config_text)).getText().toString());

        // The unclosed brace makes the value unparseable, so the editor shows its other toast and
        // the stored a stays at 2 from the previous save.
        value.setText("{\"a\":3");
        debug.findViewById(R.id.submit).performClick();
        assertEquals("格式错误", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ConfigLoader.getInstance(app).getConfigs().get("map").optInt("a"));
    }

    @Test
    public void setDefaultOpensWifiSettingsWithTheDefaultComponentOffered() {
        SettingsActivity activity = settings(new Intent(app, SettingsActivity.class));
        // The set-default row does not open Wi-Fi settings directly; it restarts the settings
        // action with the DefaultSettingsFragment class name in the "fragment" extra.
        click(settingsList(activity), "Set as default");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("wifi.intent.action.SETTINGS_MAIN", next.getAction());
        assertEquals(DefaultSettingsFragment.class.getName(), next.getStringExtra("fragment"));

        // Copying that intent onto SettingsActivity shows the named fragment. Its button starts
        // Wi-Fi settings through the application context, which is why the intent is read from
        // shadowOf(app), and it leaves DefaultSettings in its default enabled state.
        SettingsActivity host = settings(new Intent(next).setClass(app, SettingsActivity.class));
        host.findViewById(R.id.btn_set_wifi_manager).performClick();
        Intent wifi = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, wifi.getAction());
        ComponentName component = new ComponentName(app, DefaultSettings.class);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                app.getPackageManager().getComponentEnabledSetting(component));

        // Once DefaultSettings is registered as the preferred activity for the Wi-Fi settings
        // action, PreferredManager reports it, and a freshly built settings screen leaves out the
        // row titled settings_pref_set_default_title.
        assertFalse(PreferredManager.isPreferredActivity(app));
        IntentFilter filter = new IntentFilter(Settings.ACTION_WIFI_SETTINGS);
        app.getPackageManager().addPreferredActivity(filter, IntentFilter.MATCH_CATEGORY_EMPTY, new ComponentName[]{component}, component);
        assertTrue(PreferredManager.isPreferredActivity(app));
        SettingsActivity again = settings(new Intent(app, SettingsActivity.class));
        assertFalse(rows(settingsList(again)).contains(app.getString(R.string.settings_pref_set_default_title)));
    }

    @Test
    public void languageSwitchPutsThePickedLocaleOnTheAppAndKeepsIt() {
        SettingsActivity activity = settings(new Intent(app, SettingsActivity.class));
        click(settingsList(activity), "Language");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the language dialog picks Spanish: the choice is stored as "es" and put on the
        // application's resource configuration.
        dialog.getListView().performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals("es", LanguageSetting.get(app));
        assertEquals("es", app.getResources().getConfiguration().locale.getLanguage());

        // The app locale is switched to "en" behind the stored setting, and LanguageSetting.apply
        // then brings back "es", so apply follows the stored choice rather than the current
        // configuration.
        com.elbebex.settings.language.LanguageUtils.updateAppLocale(app, "en");
        LanguageSetting.apply(app);
        assertEquals("es", app.getResources().getConfiguration().locale.getLanguage());
        SettingsActivity shown = settings(new Intent(app, SettingsActivity.class));
        assertEquals("Idioma: Español", rows(settingsList(shown)).get(0));
    }

    @Test
    public void theAboutPageShowsTheVersionAndItsRows() throws Exception {
        // EXTRA_FRAGMENT opens SettingsActivity directly on AboutFragment.
        SettingsActivity about = settings(new Intent(app, SettingsActivity.class)
                .putExtra(SettingsActivity.EXTRA_FRAGMENT, AboutFragment.class.getName()));
        List<String> texts = new ArrayList<>();
        // Text is gathered from the whole window, and the version line is matched only by its
        // prefix; for example, a versionName of 1.1.7 passes with any text starting "V1.1.7".
        texts(about.getWindow().getDecorView(), texts);
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("V" + version)));
        assertTrue(texts.toString(), texts.contains("Check for updates"));
    }

    @Test
    public void theAboutPageLoadsItsBannerFromTheAdStandIn() throws Exception {
        // The active network is set to a connected Wi-Fi link, and AdInventory gets an ad with the
        // headline "Banner" under the AdManager's banner id, both before the page is built.
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager)
                app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        com.elbebex.wms.ads.server.AdInventory.put(com.elbebex.ads.AdManager.getInstance(app).getBannerAdId(),
                "headline", "Banner");
        SettingsActivity about = settings(new Intent(app, SettingsActivity.class)
                .putExtra(SettingsActivity.EXTRA_FRAGMENT, AboutFragment.class.getName()));
        // Each row view is built straight from the adapter, one getView call per position with no
        // recycled view, and searched for AdView; the About list must hold exactly one.
        List<com.google.android.gms.ads.AdView> banners = new ArrayList<>();
        ListView list = about.findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            adViews(list.getAdapter().getView(i, null, list), banners);
        }
        assertEquals(1, banners.size());
        // A one-element array lets the anonymous listener record the load. The listener is set
        // before showBanner, so the callback that runs while the looper idles is caught.
        final boolean[] loaded = {false};
        banners.get(0).setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                loaded[0] = true;
            }
        });
        com.elbebex.ads.AdManager.getInstance(app).showBanner(banners.get(0));
        ShadowLooper.idleMainLooper();
        assertTrue(loaded[0]);
    }

    /**
     * Collects AdView instances depth-first. The AdView test comes before the ViewGroup test, so a
     * banner is added without its children being searched.
     */
    private static void adViews(android.view.View view, List<com.google.android.gms.ads.AdView> found) {
        if (view instanceof com.google.android.gms.ads.AdView) {
            found.add((com.google.android.gms.ads.AdView) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                adViews(((android.view.ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /**
     * Collects, depth-first and in child order, the text of every TextView, including subclasses
     * such as buttons and edit fields; other leaf views add nothing.
     */
    private static void texts(android.view.View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
