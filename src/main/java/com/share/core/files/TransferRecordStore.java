package com.share.core.files;

import com.share.masterkey.android.transfer.MessageRecord;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The files of the current share session, sent and received, shared by the session, the file
 * server, the downloads and the transfer screen. Copy-on-write, so readers on other threads
 * iterate a snapshot.
 */
public final class TransferRecordStore {
    public static final List<MessageRecord> records = new CopyOnWriteArrayList<>();

    public static List<MessageRecord> getRecords() {
        return records;
    }

    public static MessageRecord findRecord(String recordId) {
        for (MessageRecord record : records) {
            if (record.getRecordId().equals(recordId)) {
                return record;
            }
        }
        return null;
    }

    /**
     * The record with this id while it is in the given status, else null.
     */
    public static MessageRecord findRecord(String recordId, int status) {
        MessageRecord record = findRecord(recordId);
        return record != null && record.getStatus() == status ? record : null;
    }

    /**
     * Sets the status of the record with this id and returns it, or null when no record has it.
     */
    public static MessageRecord updateStatus(String recordId, int status) {
        MessageRecord record = findRecord(recordId);
        if (record != null) {
            record.setStatus(status);
        }
        return record;
    }

    public static void setStatus(String recordId, int status) {
        updateStatus(recordId, status);
    }

    /**
     * Marks every waiting or running record canceled, as when the peer goes offline.
     */
    public static void clearPending() {
        for (MessageRecord record : records) {
            if (record.getStatus() == MessageRecord.WAITING || record.getStatus() == MessageRecord.TRANSING) {
                record.setStatus(MessageRecord.CANCELED);
            }
        }
    }
}
