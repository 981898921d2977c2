/*
 * Keeps one process-wide list of transfer batches in a copy-on-write list, so readers can iterate
 * while batches are added. Batches without message records are dropped, and takePendingRecords
 * switches entries with status 1 or 2 to status 4 across all batches.
 */
package com.share.masterkey.android.transfer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ContentRecordManager {
    private List<ContentRecord> records = new CopyOnWriteArrayList<>();
    private static ContentRecordManager instance = new ContentRecordManager();

    private ContentRecordManager() {
    }

    public static ContentRecordManager getInstance() {
        return instance;
    }

    /**
     * Returns the live shared list, so callers see later adds and clears.
     */
    public List<ContentRecord> getRecords() {
        return records;
    }

    public void addRecord(ContentRecord record) {
        // A null messageRecords list is rejected here rather than failing later when
        // takePendingRecords iterates it.
        if (record.messageRecords == null || record.messageRecords.isEmpty()) {
            return;
        }
        records.add(record);
    }

    public void clear() {
        records.clear();
    }

    /**
     * Marks every waiting or running record as canceled and returns them.
     */
    public List<MessageRecord> takePendingRecords() {
        List<MessageRecord> pendingRecords;
        synchronized (this) {
            pendingRecords = new ArrayList<>();
            for (ContentRecord record : records) {
                for (MessageRecord messageRecord : record.messageRecords) {
                    if (messageRecord.getStatus() == 2 || messageRecord.getStatus() == 1) {
                        messageRecord.setStatus(4);
                        pendingRecords.add(messageRecord);
                    }
                }
            }
        }
        return pendingRecords;
    }
}
