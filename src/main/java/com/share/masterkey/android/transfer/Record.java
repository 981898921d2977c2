package com.share.masterkey.android.transfer;

/**
 * One row of a transfer list. recordType tells the row kind: 1 a batch (ContentRecord), 2 a file
 * (MessageRecord), 3 the offline notice, 4 the peer header. The typed back-references are
 * transient, so a record saved with Gson does not refer to itself.
 */
public class Record {
    public String id;
    public int recordType;
    public transient ContentRecord contentRecord;
    public transient MessageRecord messageRecord;

    public Record() {
    }

    public Record(int recordType) {
        this.recordType = recordType;
    }
}
