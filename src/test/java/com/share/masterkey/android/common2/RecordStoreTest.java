/*
 * Checks RecordStore against history stored in SdkPreferences as a Gson JSON list. Records written
 * with setLastReceiveList must load back equal, with their status, record id and the app record's
 * split arrays. They must split into received and sent lists. removeRecord must write the rest
 * back so that a fresh load no longer holds the removed entry.
 */
package com.share.masterkey.android.common2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.elbebex.core.AppContext;
import com.google.gson.Gson;
import com.share.masterkey.android.transfer.MessageRecord;
import com.share.masterkey.android.transfer.protocol.AppRecord;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecordStoreTest {

    @Test
    public void historySurvivesSaveLoadAndRemove() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        MessageRecord photo = new MessageRecord();
        photo.setType("photo");
        photo.setName("IMG_1");
        photo.setFilePath("/sdcard/FastShare/photo/IMG_1.jpg");
        photo.setLength(1234);
        photo.setStatus(MessageRecord.SUCCESS);
        photo.setPercent(100);
        // The AppRecord is marked as sent; photo has no transfer type set, yet the counts below
        // place it on the received side.
        AppRecord app1 = new AppRecord("com.example.demo", "Demo", "1.0", 7);
        app1.setType("app");
        app1.setName("Demo");
        app1.setFilePath("/data/app/demo/base.apk");
        app1.setLength(5000);
        app1.setTransferType(MessageRecord.TRANSFER_TYPE_SEND);
        app1.setSplitNames(new String[]{"split_a"});
        app1.setSplitFilePaths(new String[]{"/data/app/demo/split_a.apk"});

        // saved as the transfer screen saves finished records
        List<MessageRecord> history = new ArrayList<>();
        history.add(photo);
        history.add(app1);
        // Both records are serialized as one List<MessageRecord>; the loaded second entry must
        // still return the AppRecord's split names.
        SdkPreferences.setLastReceiveList(app, new Gson().toJson(history));

        List<MessageRecord> loaded = RecordStore.loadRecords(app);
        assertEquals(2, loaded.size());
        // Both equality and the record id are checked, so a loaded record must match the saved one
        // and keep its id.
        assertEquals(photo, loaded.get(0));
        assertEquals(photo.getRecordId(), loaded.get(0).getRecordId());
        assertEquals(MessageRecord.SUCCESS, loaded.get(0).getStatus());
        assertArrayEquals(new String[]{"split_a"}, loaded.get(1).getSplitNames());
        assertEquals(1, RecordStore.getReceivedRecords(app).size());
        assertEquals("Demo", RecordStore.getSentRecords(app).get(0).getName());

        // removing writes the rest back through Gson
        RecordStore.removeRecord(app, loaded.get(0));
        List<MessageRecord> left = RecordStore.loadRecords(app);
        assertEquals(1, left.size());
        assertArrayEquals(new String[]{"/data/app/demo/split_a.apk"}, left.get(0).getSplitFilePaths());
        assertEquals(0, RecordStore.getReceivedRecords(app).size());
    }
}
