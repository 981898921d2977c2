/*
 * Builds a two-row history list and binds it through FileAdapter in a RecyclerView laid out at
 * 480x800, then clicks buttons on the rows. One record points to a 2048-byte file on external
 * storage, and the other points to a path that is never written. The first row's action button
 * must start an ACTION_VIEW intent of type image/jpeg. The second row's action button must start
 * nothing and show the file_deleted toast, and its delete button must report position 1 to the
 * delete listener. A real-time sleep and a looper advance come before each later click.
 */
package com.share.masterkey.android.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.share.core.image.ThumbnailLoader;
import com.share.masterkey.android.R;
import com.share.masterkey.android.transfer.MessageRecord;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FileAdapterTest {

    @Test
    public void aHistoryRowOpensItsFileOrSaysItIsGone() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File photo = new File(Environment.getExternalStorageDirectory(), "beach.jpg");
        Files.write(photo.toPath(), new byte[2048]);
        List<MessageRecord> records = new ArrayList<>();
        // The second path sits in the same directory as the photo, but no file is ever written
        // there, so that record points at a file that does not exist.
        for (String path : new String[]{photo.getPath(), new File(photo.getParent(), "gone.txt").getPath()}) {
            MessageRecord record = new MessageRecord();
            record.setName(new File(path).getName());
            record.setFilePath(path);
            records.add(record);
        }
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // A one-element array lets the anonymous listener store the reported position; -1 stays in
        // place if onDelete is never called.
        final int[] deleted = {-1};
        FileAdapter adapter = new FileAdapter(activity, records, new ThumbnailLoader(activity));
        adapter.setOnDeleteListener(new FileAdapter.OnItemDeleteListener() {
            @Override
            public void onDelete(int position) {
                deleted[0] = position;
            }
        });
        list.setAdapter(adapter);
        activity.setContentView(list);
        // The explicit measure and layout make the RecyclerView create and bind view holders;
        // without them findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("beach.jpg", ((TextView) first.findViewById(R.id.item_file_title)).getText().toString());
        first.findViewById(R.id.action_btn).performClick();
        // getNextStartedActivity also removes the intent it returns, so the later assertNull sees
        // only what the second row's click started.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/jpeg", view.getType());

        // Lets 320 ms of real time and then 400 ms of main-looper time pass before the next click,
        // so an interval measured on either clock has elapsed.
        Thread.sleep(320);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.action_btn).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.file_deleted), ShadowToast.getTextOfLatestToast());

        Thread.sleep(320);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete).performClick();
        assertEquals(1, deleted[0]);
    }
}
