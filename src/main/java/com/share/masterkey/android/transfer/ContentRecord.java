/*
 * A Record that groups one transfer message: its msgId, the peer nickname, the transfer type, the
 * total size and the MessageRecords it contains. Each constructor starts an empty record list,
 * sets recordType (1 by default) and points contentRecord at itself.
 */
package com.share.masterkey.android.transfer;

import java.util.ArrayList;
import java.util.List;

public class ContentRecord extends Record {

    public String msgId;
    public String nickname;
    public int transType;
    public long totalSize;
    public List<MessageRecord> messageRecords;
    public boolean isAdded = false;

    public ContentRecord() {
        messageRecords = new ArrayList<>();
        // msgId is still null here, so id starts as null, and a later msgId assignment does not
        // update it.
        id = msgId;
        recordType = 1;
        contentRecord = this;
    }

    public ContentRecord(int recordType) {
        messageRecords = new ArrayList<>();
        id = msgId;
        this.recordType = recordType;
        contentRecord = this;
    }

    @Override
    public String toString() {
        return "ContentRecord{" +
                "msgId='" + msgId + '\'' +
                ", nickname='" + nickname + '\'' +
                ", transType=" + transType +
                ", totalSize=" + totalSize +
                '}';
    }
}
