/*
 * Builds the JSON text of a cancel_shared_records message. One fresh UUID serves as both msg_id
 * and packet_id. The nested body lists the given record ids with share_type 1 and a range from 0
 * to Long.MAX_VALUE. That body is stored as a string, so message holds JSON text that needs a
 * second parse, and an empty list gives an empty record_ids array.
 */
package com.share.masterkey.android.transfer.protocol;

import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CancelSharedMessage {

    public static String buildCancelMessage(String currentUID, String peerId, String localName, List<String> messageBody) throws JSONException {
        JSONObject message = new JSONObject();

        // Base message
        String messageId = UUID.randomUUID().toString();
        message.put("msg_id", messageId);
        message.put("msg_type", "cancel_shared_records");
        message.put("msg_ver", 1);
        message.put("from", currentUID);
        message.put("to", peerId);
        message.put("packet_id", messageId);
        message.put("version", 1);
        message.put("identity", currentUID);
        message.put("nickname", localName);

        JSONArray records = new JSONArray();
        for (String id : messageBody) {
            records.put(id);
        }

        JSONObject messageTopo = new JSONObject();
        messageTopo.put("share_type", 1);
        messageTopo.put("record_ids", records);
        messageTopo.put("start", 0);
        messageTopo.put("end", Long.MAX_VALUE);

        message.put("message", messageTopo
                .toString());
        return message.toString();
    }
}
