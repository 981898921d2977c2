/*
 * Exercises the trash-clean screen and one of its rows under Robolectric, with a shadow that keeps
 * the intent passed to startActivityIfNeeded. The first test swaps the download implementation for
 * a dynamic proxy that logs calls, sets the download URL through ConfigLoader, and clicks the
 * one-key button in three states: no network, Wi-Fi without the cleaner, and the cleaner installed
 * with an activity for its scheme. The second test delivers a new intent with another
 * clean_source, and the third runs a memory row through cleaning with the looper advanced in
 * virtual time.
 */
package com.dorrerio.mkcleanerlite.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.dorrerio.mkcleanerlite.R;
import com.dorrerio.mkcleanerlite.model.TrashItem;
import com.dorrerio.mkcleanerlite.ui.views.MkWeChatTrashItemView;
import com.elbebex.core.config.ConfigLoader;
import com.raltarel.core.download.BLDownloadManager;
import com.raltarel.core.download.IDownload;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The trash screen's one-key button: no network, a download through the app, or the installed cleaner app. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MkTrashCleanActivityTest.OpeningShadow.class)
public class MkTrashCleanActivityTest {

    /** Robolectric hands startActivityIfNeeded to a service proxy that keeps nothing: this keeps the intent. */
    @Implements(Activity.class)
    public static class OpeningShadow extends ShadowActivity {
        /**
         * Static so the test can read the intent after the click, through the class rather than
         * the shadow instance.
         */
        static Intent opened;

        @Implementation
        protected boolean startActivityIfNeeded(Intent intent, int requestCode) {
            opened = intent;
            // Returning true tells the caller an activity was started.
            return true;
        }
    }

    @Test
    public void oneKeyAsksTheAppToDownloadTheCleanerOrOpensItWhenInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> downloads = new ArrayList<>();
        // Every call on the proxy, whatever the method, is logged as its name plus first argument
        // and answers 1L, so the test can see exactly which downloads were requested.
        BLDownloadManager.getInstance().setImpl((IDownload) Proxy.newProxyInstance(IDownload.class.getClassLoader(),
                new Class<?>[]{IDownload.class}, (proxy, method, args) -> {
                    downloads.add(method.getName() + " " + args[0]);
                    return 1L;
                }));
        // The "tcDU" entry supplies the URL that the Wi-Fi click is expected to pass to start.
        ConfigLoader.getInstance(app).updateConfig(
                new JSONObject("{\"mkcleaner\":{\"tcDU\":\"https://cdn.example/cleaner.apk\"}}"));
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the click is expected to show the no-network toast and request
        // no download.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Intent intent = new Intent(app, MkTrashCleanActivity.class).putExtra("clean_source", 1);
        MkTrashCleanActivity screen = Robolectric.buildActivity(MkTrashCleanActivity.class, intent).setup().get();
        View oneKey = screen.findViewById(R.id.one_key_btn);

        oneKey.performClick();
        assertEquals(app.getString(R.string.mk_no_network_tips), ShadowToast.getTextOfLatestToast());
        assertTrue(downloads.isEmpty());

        // A connected Wi-Fi network makes the next click start one download and hide one_key_tip.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        oneKey.performClick();
        assertEquals("[start https://cdn.example/cleaner.apk]", downloads.toString());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.one_key_tip).getVisibility());

        PackageInfo cleaner = new PackageInfo();
        cleaner.packageName = "com.mobikeeper.global";
        cleaner.applicationInfo = new ApplicationInfo();
        cleaner.applicationInfo.packageName = cleaner.packageName;
        // Installing the package alone is not enough for an intent to resolve; the activity and
        // its VIEW filter for the scheme are registered below so the cleaner can be opened.
        shadowOf(app.getPackageManager()).installPackage(cleaner);
        ComponentName main = new ComponentName(cleaner.packageName, cleaner.packageName + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("sjgj");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        oneKey.performClick();
        // Read from the shadow, since the opening goes through startActivityIfNeeded.
        Intent opened = OpeningShadow.opened;
        assertEquals("sjgj", opened.getScheme());
        // The data string doubles as the failure message, so a wrong payload shows up in the test
        // report.
        assertTrue(opened.getDataString(), opened.getDataString().contains("\"OPERATION\":\"2402\""));
        // The list still holds only the earlier start, so with the cleaner installed the click
        // opens it instead of downloading again.
        assertEquals(1, downloads.size());
    }

    @Test
    public void theWeChatTipLeavesWhenTheScreenTurnsToAppCleaning() {
        Application app = RuntimeEnvironment.getApplication();
        Intent wechat = new Intent(app, MkTrashCleanActivity.class).putExtra("clean_source", 0);
        ActivityController<MkTrashCleanActivity> controller = Robolectric.buildActivity(MkTrashCleanActivity.class, wechat).setup();
        View tip = controller.get().findViewById(R.id.wechat_clean_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());

        // newIntent reaches the running activity; clean_source 0 shows the WeChat tip and 1 is
        // expected to hide it.
        controller.newIntent(new Intent(app, MkTrashCleanActivity.class).putExtra("clean_source", 1));
        assertEquals(View.GONE, tip.getVisibility());
    }

    @Test
    public void cleaningARowFinishesItOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // Counts onFinished calls, so a second finish for the same row would fail the assert.
        final int[] finished = {0};
        MkWeChatTrashItemView row = new MkWeChatTrashItemView(app);
        row.setListener(new MkWeChatTrashItemView.TrashItemListener() {
            @Override public void onProgress() { }
            @Override public void onCleaning() { }
            @Override public void onFinished() { finished[0]++; }
            @Override public void onOneKeyClick() { }
            @Override public void onCleanDone() { }
        });
        // type 2 is memory in use, in percent; cleaning counts it down to 10
        TrashItem memory = TrashItem.parseList("[{\"type\": 2}]").get(0);
        // With size 10, the test expects cleaning to end at size 0 with one onFinished call.
        memory.setSize(10);
        row.bind(memory);
        // Two seconds of looper time let the delayed work that bind posts run before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        row.findViewById(R.id.clean_btn_text).performClick();
        // Another two seconds let the cleaning run to its end; any extra finish would already have
        // raised the count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, finished[0]);
        assertEquals(0, memory.getSize());
    }
}
