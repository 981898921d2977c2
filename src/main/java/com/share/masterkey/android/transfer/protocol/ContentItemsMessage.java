/*
 * Turns a list of records into one content_items message. The header uses a fresh UUID as both
 * msg_id and packet_id, and each record becomes one JSON object whose fields depend on its type:
 * music, app, video, file or photo. Each object carries the record id, path and size, peerIdp as
 * sid, and the sender name. The array of objects is serialized to a string under message, and
 * subject is set to notify.
 */
package com.share.masterkey.android.transfer.protocol;

import android.text.TextUtils;

import com.share.core.storage.FileNameEncoder;
import com.share.masterkey.android.transfer.MessageRecord;

import java.io.File;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the content_items message that announces the shared records to a peer.
 */
public final class ContentItemsMessage {

    /**
     * A record whose getType() returns null makes the String switch throw NullPointerException,
     * which ends the whole build.
     */
    public static JSONObject buildContentItemsMessage(String currentUid, String peerId, String peerIdp, String localName, List<MessageRecord> messageBody) throws JSONException {
        final JSONObject message = new JSONObject();

        // Base message
        String messageId = UUID.randomUUID().toString();
        message.put("msg_id", messageId);
        message.put("msg_type", "content_items");
        message.put("msg_ver", 1);
        message.put("from", currentUid);
        message.put("to", peerId);
        message.put("packet_id", messageId);
        // version is the string "1" here, while msg_ver stays the number 1.
        message.put("version", "1");
        message.put("identity", currentUid);
        message.put("nickname", localName);
        message.put("packet_type", "message");

        // One JSON object per record
        JSONArray messageObject = new JSONArray();
    
        for (MessageRecord record : messageBody) {
            JSONObject object = new JSONObject();

            // Cases match case-sensitively. Any other type, such as "Music", leaves the object
            // empty, but it is still appended below.
            switch (record.getType()) {
                case "music":
                    object.put("type", "music");
                    object.put("id", record.getFileId());
                    object.put("name", record.getName());
                    object.put("ver", "");
                    object.put("has_thumbnail", true);
                    object.put("musicid", record.getFileId());
                    object.put("showname", record.getName());
                    // format is FileNameEncoder's encoding of the File. Other branches reuse that
                    // encoding for rawfile_ext, while music alone sends the fixed extension mp3.
                    String encode = FileNameEncoder.encode(new File(record.getFilePath()));
                    object.put("format", encode);
                    object.put("filepath", record.getFilePath());
                    object.put("rawfilename", record.getName());
                    object.put("filesize", record.getLength());
                    // datemodified, duration, artist and album are fixed literals, not values read
                    // from the record or the file.
                    object.put("datemodified", 1451577658000L);

                    object.put("duration", 202135);
                    object.put("artist", "Samsung");
                    object.put("album", "Brand Music");
                    object.put("has_item", true);
                    object.put("record_id", record.getRecordId());
                    object.put("record_type", 0);
                    object.put("sid", peerIdp);
                    // timestamp and time come from separate currentTimeMillis calls, so they can
                    // differ by a millisecond.
                    object.put("timestamp", System.currentTimeMillis());
                    object.put("autoopen", false);
                    object.put("subtype", "thumbnail");
                    object.put("url", "http://dumy");
                    object.put("filename", "dumy");

                    object.put("rawfile_ext", "mp3");
                    object.put("sender", localName);
                    object.put("time", System.currentTimeMillis());
                    break;
                case "app":
                    // The cast requires every record typed app to be an AppRecord; any other
                    // MessageRecord with that type throws ClassCastException.
                    AppRecord appRecord = (AppRecord) record;
                    String pkgName = appRecord.getPackageName();
                    // A non-empty package name that starts with the one prefix, or equals the one
                    // listed name, is replaced by a fixed name before it is sent as id and
                    // packagename. Other names, including empty or null ones, pass through
                    // unchanged.
                    if (!TextUtils.isEmpty(pkgName)) {
                        if (pkgName.startsWith("com.zennora")
                                || "com.fenrovio.wifikey.wifilocating".equals(pkgName)) {
                            pkgName = "com.huim.android";
                        }
                    }
                    File fileApk = new File(record.getFilePath());

                    object.put("type", "app");
                    object.put("id", pkgName);
                    String pEncode = FileNameEncoder.encode(new File(record.getFilePath()));
                    object.put("format", pEncode);
                    // ver and versioncode both carry getVersioncode; versionname carries
                    // getVersionName.
                    object.put("ver", appRecord.getVersioncode());
                    object.put("name", appRecord.getAppName());
                    object.put("has_thumbnail", true);
                    object.put("appname", appRecord.getAppName());
                    object.put("filepath", appRecord.getFilePath());
                    // rawfilename and datemodified come from the APK file on disk, not from the
                    // record, so a missing file gives a lastModified of 0.
                    object.put("rawfilename", fileApk.getName());
                    object.put("filesize", appRecord.getLength());
                    object.put("datemodified", fileApk.lastModified());
                    object.put("packagename", pkgName);
                    object.put("versionname", appRecord.getVersionName());
                    object.put("versioncode", appRecord.getVersioncode());
                    object.put("is_system_app", false);
                    object.put("is_enabled", true);
                    object.put("category", 2);
                    object.put("location", 1);
                    // split_names is added only when there is at least one split name. These are
                    // the names a peer sends back as split_name to fetch one split from
                    // FileServer.
                    if (record.getSplitNames() != null && record.getSplitNames().length != 0) {
                        object.put("split_names", new JSONArray(record.getSplitNames()));
                    }
                    object.put("appmask", 1);
                    object.put("has_item", true);
                    object.put("record_id", record.getRecordId());
                    object.put("record_type", 0);
                    object.put("sid", peerIdp);
                    object.put("timestamp", System.currentTimeMillis());
                    // For apps autoopen is the string "false"; the other types send the boolean
                    // false.
                    object.put("autoopen", "false");
                    object.put("subtype", "thumbnail");
                    object.put("url", "http://dumy");
                    object.put("filename", "dumy");
                    String encode1 = FileNameEncoder.encode(fileApk);
                    object.put("rawfile_ext", encode1);
                    object.put("sender", localName);
                    object.put("time", System.currentTimeMillis());
                    break;
                case "video":
                    File fileVideo = new File(record.getFilePath());

                    object.put("type", "video");
                    object.put("id", record.getFileId());
                    object.put("ver", "");
                    object.put("name", record.getName());
                    object.put("has_thumbnail", true);
                    // Video objects reuse the musicid key for the file id, and their albumid,
                    // albumname, duration and datemodified are fixed literals.
                    object.put("musicid", record.getFileId());
                    object.put("showname", record.getName());
                    String video = FileNameEncoder.encode(new File(record.getFilePath()));
                    object.put("format", video);
                    object.put("filepath", record.getFilePath());
                    object.put("rawfilename", record.getName());
                    object.put("filesize", record.getLength());
                    object.put("datemodified", 1451577658000L);

                    object.put("duration", 0);
                    object.put("albumid", 820099249);
                    object.put("albumname", "Video");
                    object.put("has_item", true);
                    object.put("record_id", record.getRecordId());
                    object.put("record_type", 0);
                    object.put("sid", peerIdp);
                    object.put("timestamp", System.currentTimeMillis());
                    object.put("autoopen", false);
                    object.put("subtype", "thumbnail");
                    object.put("url", "http://dumy");
                    object.put("filename", "dumy");
                    String encode5 = FileNameEncoder.encode(fileVideo);
                    object.put("rawfile_ext", encode5);
                    object.put("sender", localName);
                    object.put("time", System.currentTimeMillis());
                    break;
                case "file":
                    File file = new File(record.getFilePath());
                    object.put("type", "file");
                    // Plain files use the path itself as id and fileid. The file's lastModified
                    // fills ver (as a string), datemodified and last_time, so a missing file gives
                    // 0 for all three.
                    object.put("id", record.getFilePath());
                    object.put("ver", String.valueOf(file.lastModified()));
                    object.put("name", record.getName());
                    object.put("has_thumbnail", true);
                    object.put("filepath", record.getFilePath());
                    object.put("rawfilename", record.getName());
                    object.put("filesize", record.getLength());
                    object.put("datemodified", file.lastModified());
                    String encode3 = FileNameEncoder.encode(new File(record.getFilePath()));
                    object.put("format", encode3);
                    object.put("fileid", record.getFilePath());
                    object.put("last_time", file.lastModified());
                    object.put("has_item", true);
                    object.put("record_id", record.getRecordId());
                    object.put("record_type", 0);
                    object.put("sid", peerIdp);
                    object.put("timestamp", System.currentTimeMillis());
                    object.put("autoopen", false);
                    object.put("subtype", "thumbnail");
                    object.put("url", "http://dumy");
                    object.put("filename", "dumy");
                    String encode4 = FileNameEncoder.encode(file);
                    object.put("rawfile_ext", encode4);
                    object.put("sender", localName);
                    object.put("time", System.currentTimeMillis());
                    break;
                case "photo":
                    File filePhoto = new File(record.getFilePath());

                    object.put("type", "photo");
                    object.put("id", record.getFileId());
                    object.put("ver", "");
                    // For photos, name and showname hold the encoded base name of the file, while
                    // rawfilename keeps record.getName(); albumid and albumname are fixed.
                    object.put("name", FileNameEncoder.encode(filePhoto.getName()));
                    object.put("has_thumbnail", true);
                    object.put("photoid", record.getFileId());
                    object.put("showname", FileNameEncoder.encode(filePhoto.getName()));
                    object.put("filepath", record.getFilePath());
                    String encode2 = FileNameEncoder.encode(new File(record.getFilePath()));
                    object.put("format", encode2);
                    object.put("rawfilename", record.getName());
                    object.put("filesize", record.getLength());
                    object.put("datemodified", filePhoto.lastModified());
                    object.put("albumid", -1739773001);
                    object.put("albumname", "Camera");
                    object.put("has_item", true);
                    object.put("record_id", record.getRecordId());
                    object.put("record_type", 0);
                    object.put("sid", peerIdp);
                    object.put("timestamp", System.currentTimeMillis());
                    object.put("autoopen", false);
                    object.put("subtype", "thumbnail");
                    object.put("url", "http://dumy");
                    object.put("filename", "dumy");
                    String encode6 = FileNameEncoder.encode(filePhoto);
                    object.put("rawfile_ext", encode6);
                    object.put("sender", localName);
                    object.put("time", System.currentTimeMillis());
                    break;
                default:
                    break;
            }

            messageObject.put(object);
        }

        // message holds the array as text, so an empty record list gives the string "[]" there.
        message.put("message", messageObject.toString());
        message.put("subject", "notify");

        return message;
    }
}
