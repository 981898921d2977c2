package com.share.masterkey.android.transfer.protocol;

import java.util.UUID;

import org.json.JSONObject;

/**
 * Object for Custom Messages: sharezone update.
 */
public final class CustomUpdateMessage {

    /**
     * Create the custom share zone update message.
     *
     * @param currentUid Current UID.
     * @param peerId Peer ID.
     * @param localName local Name.
     * @return The message to send.
     */
    public static String buildCustomUpdateMessage(String currentUid, String peerId, String localName) {

        // The JSON is built by hand. msg_id and packet_id share one UUID. A null value goes
        // through escape unchanged and appears as the quoted text "null".
        String messageId = UUID.randomUUID().toString();

        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("    \"msg_id\": \"");
        builder.append(messageId);
        builder.append("\",");
        builder.append("    \"msg_type\": \"custom_msg\",");
        builder.append("    \"msg_ver\": 1,");
        builder.append("\n");
        builder.append("    \"from\": \"");
        builder.append(escape(currentUid));
        builder.append("\",");
        builder.append("\n");
        builder.append("    \"to\": \"");
        builder.append(escape(peerId));
        builder.append("\",");
        builder.append("\n");
        builder.append("    \"packet_id\": \"");
        builder.append(messageId);
        builder.append("\",");
        builder.append("    \"version\": \"1\",");
        builder.append("    \"identity\": \"");
        builder.append(escape(currentUid));
        builder.append("\",");
        builder.append("    \"nickname\": \"");
        builder.append(escape(localName));
        builder.append("\",");
        builder.append("    \"tag\": \"shara_zone_update\",");
        // script is a JSON string containing {"ver":0}. Each \\\" in the source becomes \" in the
        // output.
        builder.append("    \"script\": \"{\\\"ver\\\":0}\"");
        builder.append("}");
        return builder.toString();
    }

    /**
     * Escapes a value for use inside a JSON string literal; null stays null.
     */
    private static String escape(String value) {
        if (value == null) {
            return null;
        }
        // quote adds the surrounding double quotes, which are stripped here. Example: a"b becomes
        // "a\"b", then a\"b.
        String quoted = JSONObject.quote(value);
        return quoted.substring(1, quoted.length() - 1);
    }
}
