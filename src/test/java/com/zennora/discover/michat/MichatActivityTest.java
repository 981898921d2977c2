/*
 * Puts a michat config into ConfigLoader before building MichatActivity, so the page it builds at
 * start reflects that config. start shares the two users between the tests and takes the page
 * object as JSON text.
 */
package com.zennora.discover.michat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elbebex.core.config.ConfigLoader;
import com.zennora.discover.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The MiChat page: the config's users, a row opens url1, the bottom button the store link of url2. */
@RunWith(RobolectricTestRunner.class)
public class MichatActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private MichatActivity start(String page) throws Exception {
        ConfigLoader.getInstance(app).updateConfig(new JSONObject("{\"michat\":{\"users\":["
                + "{\"name\":\"Ana\",\"status\":\"online\",\"gender\":\"2\",\"signature\":\"hi there\"},"
                + "{\"name\":\"Ben\",\"status\":\"away\",\"gender\":\"1\",\"signature\":\"busy\"}],"
                + "\"page\":" + page + "}}"));
        MichatActivity activity = Robolectric.buildActivity(MichatActivity.class).setup().get();
        // Runs the work the activity posted while it was starting.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void theUsersShowAndOpenTheConfiguredUrls() throws Exception {
        MichatActivity activity = start("{\"switch\":1,\"type\":\"1\",\"url1\":\"http://127.0.0.1/chat\","
                + "\"url2\":\"market://details?id=com.example.chat\"}");
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        // Robolectric does not lay out the RecyclerView by itself. Measuring and laying it out at
        // 480x800 binds the rows, so getChildCount and getChildAt see both users.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getChildCount());
        View second = list.getChildAt(1);
        assertEquals("Ben", ((TextView) second.findViewById(R.id.name)).getText().toString());
        assertEquals("busy", ((TextView) second.findViewById(R.id.signature)).getText().toString());
        assertEquals(View.VISIBLE, second.findViewById(R.id.signature).getVisibility());

        second.performClick();
        Intent row = shadowOf(app).getNextStartedActivity();
        assertEquals("http://127.0.0.1/chat", row.getDataString());

        activity.findViewById(R.id.bottom_btn).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.chat", store.getDataString());
    }

    @Test
    public void aSwitchedOffPageShowsNoList() throws Exception {
        // With switch set to 0, the view with id recycle_view is not in the activity at all.
        MichatActivity activity = start("{\"switch\":0,\"url1\":\"http://127.0.0.1/chat\"}");
        assertNull(activity.findViewById(R.id.recycle_view));
    }
}
