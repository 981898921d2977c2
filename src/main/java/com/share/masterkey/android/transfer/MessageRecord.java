/*
 * A Record for one file in a transfer: its ids, path, length, name and type, plus status (WAITING
 * to FAILED), percent, direction, cancel reason and split-APK part names and paths. A fresh record
 * gets a random UUID recordId and a four-digit fileId. The JSON constructor restores only the
 * persisted fields. equals and hashCode compare file content fields rather than ids. compareTo
 * sorts unfinished records before finished ones.
 */
package com.share.masterkey.android.transfer;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageRecord extends Record implements Comparable<MessageRecord> {
    /**
     * Status codes 1 to 5 are kept in status; the JSON constructor yields 0 when "status" is
     * absent.
     */
    public static final int WAITING = 1;
    public static final int TRANSING = 2;
    public static final int SUCCESS = 3;
    public static final int CANCELED = 4;
    public static final int FAILED = 5;
    public static final int TRANSFER_TYPE_SEND = 0;
    public static final int TRANSFER_TYPE_RECEIVE = 1;
    /**
     * Cancel reasons 40 to 43; NONE (40) is the default.
     */
    public static final int CANCEL_TYPE_NONE = 40;
    public static final int CANCEL_TYPE_AUTO = 41;
    public static final int CANCEL_TYPE_NEARBY = 42;
    public static final int CANCEL_TYPE_CURR = 43;
    String fileId;
    String recordId;
    String type;
    String filePath;
    long length;
    String name;
    public boolean isAutoCancel = false;
    /**
     * volatile, and read and written through synchronized accessors, because transfer threads and
     * the UI both touch it.
     */
    private volatile int status = WAITING;
    private int percent;//百分比
    private boolean saved = false;
    private int transferType = TRANSFER_TYPE_RECEIVE;
    public volatile int cancelType = CANCEL_TYPE_NONE;

    String[] splitNames;

    String dirPath;
    String[] splitFilePaths;
    private boolean isShareit = false;

    public MessageRecord() {
        recordId = UUID.randomUUID().toString();
        // Math.random() is in [0,1), so (r*9+1)*1000 is in [1000,10000) and the int is 1000 to
        // 9999; e.g. r=0.5 gives 5500. The id is random, not unique.
        fileId = String.valueOf((int) ((Math.random() * 9 + 1) * 1000));
        status = WAITING;
        recordType = 2;
        id = recordId;
        messageRecord = this;
    }

    /**
     * Missing keys fall back to the opt defaults: "" for strings, 0 for numbers and false for
     * booleans. A record without "transferType" therefore becomes TRANSFER_TYPE_SEND (0). fileId,
     * dirPath, cancelType, isShareit and isAutoCancel are not read and keep their field defaults.
     */
    public MessageRecord(JSONObject js) {
        recordId = js.optString("recordId");
        type = js.optString("type");
        filePath = js.optString("filePath");
        length = js.optLong("length");
        name = js.optString("name");
        status = js.optInt("status");
        percent = js.optInt("percent");
        saved = js.optBoolean("saved");
        transferType = js.optInt("transferType");

        // Arrays are copied element by element into a String array of the same length.
        if (js.has("splitNames")) {
            JSONArray jsonArray = js.optJSONArray("splitNames");
            splitNames = new String[jsonArray.length()];

            for (int i = 0; i < jsonArray.length(); i++) {
                splitNames[i] = jsonArray.optString(i);
            }
        }

        if (js.has("splitFilePaths")) {
            JSONArray jsonArray = js.optJSONArray("splitFilePaths");
            splitFilePaths = new String[jsonArray.length()];

            for (int i = 0; i < jsonArray.length(); i++) {
                splitFilePaths[i] = jsonArray.optString(i);
            }
        }

        recordType = 2;
        id = recordId;
        messageRecord = this;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isAutoCancel() {
        return isAutoCancel;
    }

    public void setAutoCancel(boolean autoCancel) {
        isAutoCancel = autoCancel;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal when path, length, name and type match, whatever recordId or status. Returns false
        // when obj is not a MessageRecord.
        if (!(obj instanceof MessageRecord)) {
            return false;
        }
        MessageRecord messageRecord = (MessageRecord) obj;
        return (same(messageRecord.getFilePath(), filePath)
                && messageRecord.getLength() == length
                && same(messageRecord.getName(), name)
                && same(messageRecord.getType(), type));
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields equals compares, so equal records get equal hashes; length
        // is folded as high bits XOR low bits.
        int result = filePath != null ? filePath.hashCode() : 0;
        result = 31 * result + (int) (length ^ (length >>> 32));
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }

    private static boolean same(String a, String b) {
        // Null-safe: two nulls match, while null and a value do not.
        return a == null ? b == null : a.equals(b);
    }

    public synchronized int getStatus() {
        return status;
    }

    public synchronized void setStatus(int status) {
        this.status = status;
        // Setting CANCELED clears cancelType back to NONE, so a cancel reason must be set after
        // the status, not before.
        if (status == CANCELED) {
            cancelType = CANCEL_TYPE_NONE;
        }
    }

    public synchronized int getCancelType() {
        return cancelType;
    }

    public synchronized void setCancelType(int cancelType) {
        this.cancelType = cancelType;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public int getTransferType() {
        return transferType;
    }

    public void setTransferType(int transferType) {
        this.transferType = transferType;
    }

    public String[] getSplitNames() {
        return splitNames;
    }

    public void setSplitNames(String[] splitNames) {
        this.splitNames = splitNames;
    }

    public String getDirPath() {
        return dirPath;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public String[] getSplitFilePaths() {
        return splitFilePaths;
    }

    public void setSplitFilePaths(String[] splitFilePaths) {
        this.splitFilePaths = splitFilePaths;
    }

    public boolean isSplitApp() {
        // True only for a non-empty splitNames; both null and an empty array mean a single-file
        // record.
        return splitNames != null && splitNames.length > 0;
    }

    public void setShareit(boolean shareit) {
        isShareit = shareit;
    }

    public boolean isShareit() {
        return isShareit;
    }

    @Override
    public int compareTo(MessageRecord messageRecord) {
        // Only percent 100 versus any other value matters: 40 vs 100 gives -1, 100 vs 40 gives 1,
        // and 40 vs 70 gives 0. A stable sort therefore moves completed records to the end and
        // otherwise keeps their order.
        if (this.percent != 100 && messageRecord.getPercent() == 100) {
            return -1;
        } else if (this.percent == 100 && messageRecord.getPercent() != 100) {
            return 1;
        } else {
            return 0;
        }
    }
}
