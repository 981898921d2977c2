/*
 * Follows the cleaner from the app's start through one test. The config server starts in
 * @BeforeClass, so its URL is set before Robolectric creates the application, whose start loads
 * the cleaner config and opens the app-trash prompt. The test then opens the trash screen from the
 * prompt's button and waits for the rows to count up. It cleans the first row down to 0B, checks
 * the stored size and the smaller total, and follows the next prompt back to the trash screen.
 * Each started activity is built by hand from the intent recorded on the shadow application.
 */
package com.elbebex.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrerio.mkcleanerlite.R;
import com.dorrerio.mkcleanerlite.ui.activities.MkAppCleanPromptActivity;
import com.dorrerio.mkcleanerlite.ui.activities.MkTrashCleanActivity;
import com.dorrerio.mkcleanerlite.ui.activities.MkWeChatCleanPromptActivity;
import com.elbebex.core.config.ConfigLoader;
import com.elbebex.core.config.LocalConfigServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The cleaner from the app's start: the config server gives its config, the app-trash prompt opens, its clean
 * opens the trash screen, whose rows count up; a row's clean counts it down to 0 and stores it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class CleanerStartTest {

    private static LocalConfigServer server;

    @BeforeClass
    public static void configServer() throws Exception {
        server = new LocalConfigServer().start();
        server.put("mkcleaner", new JSONObject().put("appCleanText", "Clean up"));
        System.setProperty(ConfigLoader.URL_PROPERTY, server.getUrl());
    }

    @AfterClass
    public static void stop() {
        System.clearProperty(ConfigLoader.URL_PROPERTY);
        server.stop();
    }

    @Test
    public void theConfigOpensTheAppTrashPromptAndItsCleanOpensTheTrashScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent prompt = null;
        // Polls up to 200 times at 20 ms, about four seconds, for the prompt the start opens once
        // the config has arrived.
        for (int i = 0; i < 200 && prompt == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            prompt = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(prompt);
        assertEquals(MkAppCleanPromptActivity.class.getName(), prompt.getComponent().getClassName());
        MkAppCleanPromptActivity dialog = Robolectric.buildActivity(MkAppCleanPromptActivity.class, prompt).setup().get();
        String desc = ((TextView) dialog.findViewById(R.id.app_prompt_desc)).getText().toString();
        // The junk size and memory share differ between runs, so the text is matched against a
        // pattern.
        assertTrue(desc, desc.matches("Your phone holds \\S+ of junk, and memory in use is \\d+%!"));
        TextView clean = dialog.findViewById(R.id.clean_btn);
        // The button's text comes from appCleanText in the server's mkcleaner config.
        assertEquals("Clean up", clean.getText().toString());

        clean.performClick();
        assertTrue(dialog.isFinishing());
        Intent trash = shadowOf(app).getNextStartedActivity();
        // The prompt opens the trash screen with clean_source 1, while the later prompt opens it
        // with 0.
        assertEquals(1, trash.getIntExtra("clean_source", -1));
        // visible() attaches the window, so the RecyclerView lays out its rows; without it the
        // list would have no child views to count.
        MkTrashCleanActivity screen = Robolectric.buildActivity(MkTrashCleanActivity.class, trash).setup().visible().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        RecyclerView list = screen.findViewById(R.id.trash_list);
        assertEquals(5, list.getChildCount());
        assertEquals(app.getString(R.string.mk_trash_found), ((TextView) screen.findViewById(R.id.status_view)).getText());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.one_key_btn).getVisibility());
        View cache = list.getChildAt(0);
        String counted = ((TextView) cache.findViewById(R.id.trash_size)).getText().toString();
        // After two seconds of counting, the first row shows a non-zero size in M.
        assertTrue(counted, counted.endsWith("M") && !counted.startsWith("0"));
        String total = ((TextView) screen.findViewById(R.id.total_size)).getText().toString();

        // Cleaning the row counts it down over looper time; afterwards its size reads 0B and is
        // hidden, item_trash_size_1 is stored as 0, and the total drops below its earlier value.
        cache.findViewById(R.id.clean_btn_text).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("0B", ((TextView) cache.findViewById(R.id.trash_size)).getText().toString());
        assertEquals(View.INVISIBLE, cache.findViewById(R.id.trash_size).getVisibility());
        assertEquals(0, app.getSharedPreferences("mkcleaner", 0).getLong("item_trash_size_1", -1));
        assertTrue(Double.parseDouble(((TextView) screen.findViewById(R.id.total_size)).getText().toString())
                < Double.parseDouble(total));

        // After the row's clean, the screen starts the next prompt activity.
        Intent wechat = shadowOf(app).getNextStartedActivity();
        assertEquals(MkWeChatCleanPromptActivity.class.getName(), wechat.getComponent().getClassName());
        MkWeChatCleanPromptActivity wechatPrompt = Robolectric.buildActivity(MkWeChatCleanPromptActivity.class, wechat)
                .setup().get();
        assertTrue(MkWeChatCleanPromptActivity.isShowing());
        // Tapping the prompt opens the trash screen with clean_source 0, and the prompt then
        // reports itself as no longer showing.
        wechatPrompt.findViewById(R.id.prompt_dialog).performClick();
        assertEquals(0, shadowOf(app).getNextStartedActivity().getIntExtra("clean_source", -1));
        assertTrue(!MkWeChatCleanPromptActivity.isShowing());
    }
}
