/*
 * Reads the transfer history, which is stored as one JSON array string in private preferences, and
 * turns each element into a MessageRecord. The received and sent lists each reload the whole array
 * and filter it by transfer type. Removal reloads the array, drops one entry and writes the rest
 * back. Every call works on a fresh copy, and nothing is cached between calls.
 */
package com.share.masterkey.android.common2;

import android.content.Context;
import android.text.TextUtils;

import com.belvodor.log.DebugLog;
import com.google.gson.Gson;
import com.share.masterkey.android.diagnostics.ShareLog;
import com.share.masterkey.android.transfer.MessageRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RecordStore {

    /**
     * 获取传输记录
     */
    public static List<MessageRecord> loadRecords(Context appContext) {
        // Any failure while parsing is logged and yields an empty list, including a malformed
        // array or a MessageRecord constructor that throws; records parsed before the failure are
        // discarded.
        try {
            List<MessageRecord> result = new ArrayList<>();
            String json = SdkPreferences.getStringValuePrivate(appContext, "sdk_common", "last_receive_list", null);
            // A missing key returns the null default, which TextUtils.isEmpty treats like an empty
            // string, so an absent history gives an empty list.
            if (!TextUtils.isEmpty(json)) {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    MessageRecord record = new MessageRecord(item);
                    result.add(record);
                }
            }
            return result;
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return new ArrayList<>();
    }

    /**
     * 获取接收文件的列表
     *
     * @param appContext app上下文
     * @return Record 列表
     */
    public static List<MessageRecord> getReceivedRecords(Context appContext) {
        try {
            List<MessageRecord> result = loadRecords(appContext);
            List<MessageRecord> list = new ArrayList<>();
            for (MessageRecord record : result) {
                // Type 1 marks received records and getSentRecords keeps type 0, so a record with
                // any other type appears in neither list.
                if (record.getTransferType() == 1) {
                    list.add(record);
                }
            }
            ShareLog.debug("getReceivedRecords: " + list.size());
            return list;
        } catch (Exception e) {
            DebugLog.log(e);
        }

        return new ArrayList<>();
    }

    /**
     * 获取发送文件的列表
     *
     * @param appContext app上下文
     * @return Record列表
     */
    public static List<MessageRecord> getSentRecords(Context appContext) {
        try {
            List<MessageRecord> result = loadRecords(appContext);
            List<MessageRecord> list = new ArrayList<>();
            for (MessageRecord record : result) {
                if (record.getTransferType() == 0) {
                    list.add(record);
                }
            }
            ShareLog.debug("getSentRecords: " + list.size());
            return list;
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return new ArrayList<>();
    }

    /**
     * 从记录列表中删除某个条目
     *
     * @param appContext app上下文
     * @param removed    要删除的内容
     */
    public static void removeRecord(Context appContext, MessageRecord removed) {
        List<MessageRecord> list = loadRecords(appContext);
        // Nothing is written back when the stored list is empty, so an absent history stays
        // absent.
        if (list.isEmpty()) {
            return;
        }
        // List.remove drops only the first element that is equal by equals; if none matches, the
        // unchanged list is still serialized with Gson and written back.
        list.remove(removed);
        SdkPreferences.setLastReceiveList(appContext, new Gson().toJson(list));
    }
}
