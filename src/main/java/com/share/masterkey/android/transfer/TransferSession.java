/*
 * Runs one peer-to-peer file transfer session whose byte transport is supplied by subclasses
 * through init, the send hooks and close. start reads local device info, creates a cached thread
 * pool and then calls init, and the methods that queue work on that pool need start to have run
 * first. Outgoing batches go out as a session message followed by an items message. An incoming
 * items message turns each accepted entry into a MessageRecord and a background download, and new
 * records are grouped into one ContentRecord. State changes land in the shared TransferRecordStore
 * records and are announced through local broadcasts, while the static helpers frame messages and
 * heartbeats on an output stream.
 */
package com.share.masterkey.android.transfer;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.elbebex.core.KeyValueStore;
import com.share.core.storage.FileNameEncoder;
import com.share.files.util.FileType;
import com.share.core.files.TransferRecordStore;
import com.share.masterkey.android.common.BackgroundExecutor;
import com.share.masterkey.android.common.LocalBroadcasts;
import com.share.masterkey.android.diagnostics.ShareLog;
import com.share.masterkey.android.transfer.protocol.CancelSharedMessage;
import com.share.masterkey.android.transfer.protocol.ContentItemsMessage;
import com.share.masterkey.android.transfer.protocol.PresenceMessage;
import com.share.masterkey.android.transfer.protocol.ShareAppInfo;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class TransferSession {
    private static final String TAG = "Yuupo";
    private static final String SOCKET_TAG = "ISocket";
    /**
     * event type
     */
    protected static final String ACTION_TRANSFER_ERROR = "action_transfer_error";
    private static final String ACTION_TRANSFER_START = "action_transfer_start";
    private static final String ACTION_TRANSFER_END = "action_transfer_end";
    static final String ACTION_TRANSFER_CANCELED = "action_transfer_canceled";
    private static final String ACTION_UPDATE_TRANSFER = "action.update.transfer";
    private static final String ACTION_OFFLINE = "action_offline";
    /**
     * share local device info
     */
    protected String ipAddress;
    /**
     * Set by start from the device id; outgoing messages use "m." plus this value as both from and
     * identity.
     */
    protected String userId;
    protected String nickname;
    protected String localAddress;
    /**
     * peer device info
     */
    protected String peerId;
    protected String remoteHost;
    /**
     * Stays null until start; sendRecords, cancelItem and handleTransferEnd submit to it, so
     * calling them earlier throws a NullPointerException.
     */
    protected ExecutorService executor = null;
    /**
     * Default used only until start overwrites it with its port argument.
     */
    protected int port = 2999;

    /**
     * Reads the local device info, creates the worker pool and initializes the session.
     */
    public final void start(Context context, String remoteHost, int port) {
        DeviceInfo deviceInfo = new DeviceInfo(context);
        // localAddress comes from a static field on DeviceInfo, while id, model and IP come from
        // this instance; waitForHotspotIp may later replace ipAddress.
        localAddress = DeviceInfo.localAddress;
        userId = deviceInfo.deviceId;
        nickname = deviceInfo.model;
        this.ipAddress = deviceInfo.ipAddress;
        this.port = port;

        // A new pool is created on every start; init runs last so subclass setup already sees
        // remoteHost, port and the pool.
        executor = Executors.newCachedThreadPool();
        this.remoteHost = remoteHost;
        init();
    }

    /**
     * Subclass hook that start calls once its fields and pool are set.
     */
    public abstract void init();

    /**
     * Sends a content session and its items to the peer on a worker thread.
     */
    public final void sendRecords(final List<MessageRecord> records, final boolean isHotspot) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // This check runs on the worker, so an empty or null list sends nothing and
                    // raises no broadcast.
                    if (records == null || records.isEmpty()) {
                        ShareLog.debug(TAG, "sendFile: records is null or empty");
                        return;
                    }

                    // The same sid goes into both the session message and the items message; msgId
                    // also fills packet_id.
                    String sid = UUID.randomUUID().toString();
                    String identity = "m." + userId;
                    String to = peerId;
                    String msgId;
                    {
                        String nick = nickname;
                        int count = records.size();
                        // The inner message object is stored as a JSON string, not a nested
                        // object, with count set to the number of records and size always 0.
                        JSONObject msgSession = new JSONObject();
                        msgId = UUID.randomUUID().toString();
                        msgSession.put("msg_id", msgId);
                        msgSession.put("msg_type", "contents_session");
                        msgSession.put("msg_ver", 1);
                        msgSession.put("from", identity);
                        msgSession.put("to", to);
                        msgSession.put("packet_id", msgId);
                        msgSession.put("version", "1");
                        msgSession.put("identity", identity);
                        msgSession.put("nickname", nick);
                        JSONObject msgMessage = new JSONObject();
                        msgMessage.put("sid", sid);
                        msgMessage.put("count", count);
                        msgMessage.put("size", 0);
                        msgSession.put("message", msgMessage.toString());

                        ShareLog.debug(TAG, "send session:" + msgSession.toString());
                        sendMessage(msgSession.toString());
                    }
                    // The items message goes through sendItem, a separate hook from the session's
                    // sendMessage, and its msg_id becomes the local record's msgId below.
                    JSONObject msgItems = ContentItemsMessage.buildContentItemsMessage(
                            identity,
                            peerId,
                            sid,
                            nickname,
                            records
                    );
                    ShareLog.debug(TAG, "send item:" + msgItems.toString());
                    sendItem(msgItems.toString());

                    // Only non-hotspot sends are kept in ContentRecordManager; transType 0 marks
                    // this outgoing side, while handleReceiveItems uses 1.
                    if (!isHotspot) {
                        ContentRecord record = new ContentRecord();
                        record.nickname = nickname;
                        record.msgId = msgItems.optString("msg_id");
                        record.messageRecords.addAll(records);
                        record.isAdded = true;

                        // Sums the records' lengths, e.g. records of 100 and 250 bytes give
                        // totalSize 350.
                        long totalSize = 0L;
                        for (MessageRecord r : record.messageRecords) {
                            totalSize += r.length;
                        }
                        record.transType = 0;
                        record.totalSize = totalSize;

                        ContentRecordManager.getInstance().addRecord(record);
                    }

                    // Reached only when both sends succeed; an IOException or JSONException is
                    // logged and skips these broadcasts.
                    LocalBroadcasts.sendBroadcast2(new Intent(ACTION_TRANSFER_START));
                    LocalBroadcasts.sendBroadcast2(new Intent(ACTION_UPDATE_TRANSFER));
                } catch (IOException e) {
                    e.printStackTrace();
                    ShareLog.error(TAG, e.getMessage());
                } catch (JSONException e) {
                    e.printStackTrace();
                    ShareLog.error(TAG, e.getMessage());
                }
            }
        });
    }

    private final static int CMD_HEADER = 0x1;

    /**
     * Writes a frame with a command header and an empty payload.
     */
    protected static void writeHeartbeat(OutputStream outputStream) throws IOException {
        // Six bytes: the command byte 1 followed by five zeros; a null stream writes nothing and
        // throws nothing.
        byte header[] = {CMD_HEADER, 0x0, 0x0, 0x0, 0x0, 0x0};
        if (outputStream != null) {
            outputStream.write(header);
            outputStream.flush();
        }
    }

    /**
     * sendDeviceInfo uses sendHandshake, sendRecords uses sendMessage then sendItem, and
     * cancelItem uses sendCommand for both of its messages.
     */
    protected abstract void sendHandshake(String msg) throws IOException;

    protected abstract void sendMessage(final String msg) throws IOException;

    protected abstract void sendItem(final String msg) throws IOException;

    protected abstract void sendCommand(final String msg) throws IOException;

    /**
     * Same value as CMD_HEADER; writeMessage follows it with a second 0x1 byte, where a heartbeat
     * has zeros.
     */
    protected final static int MSG_HEADER = 0x1;

    public static void notifyOffline() {
        ShareLog.debug(TAG, "对象已经下线");
        LocalBroadcasts.sendBroadcast2(new Intent(ACTION_OFFLINE));
    }

    /**
     * Writes a message frame: two header bytes, the encoded length and the payload.
     */
    @WorkerThread
    public static void writeMessage(OutputStream outputStream, final String msg) {
        if (outputStream == null) {
            ShareLog.debug(TAG, "sendMsg outputStream is null");
            return;
        }

        ShareLog.debug(TAG, "msg=>" + msg);
        try {
            // The length written is the byte count in the platform default charset, UTF-8 on
            // Android, so "aé" is 2 characters but 3 bytes.
            byte[] msgLen = msg.getBytes();
            byte header[] = {MSG_HEADER, 0x1};
            outputStream.write(header);
            outputStream.write(RandomIdGenerator.encodeLength(msgLen.length));
            outputStream.write(msgLen);
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            ShareLog.error(TAG, e.getMessage());
        } catch (NullPointerException e) {
            e.printStackTrace();
            ShareLog.error(TAG, e.getMessage());
        }
    }

    /**
     * Runs on BackgroundExecutor and starts either one multi-part app download or one single-file
     * download for its record.
     */
    private final class DownloadTask extends BackgroundExecutor.NamedRunnable {

        final MessageRecord record;
        final String url;
        final TransferSession session;

        public DownloadTask(TransferSession session, String name, MessageRecord record, String s) {
            super(name);
            this.session = session;
            this.record = record;
            this.url = s;
        }

        @Override
        public void run() {
            RecordDownloadListener listener = new RecordDownloadListener(this);
            // Only app records with at least one split name take the multi-part path; other apps
            // and all other types fall through to the single download.
            if (record.getType().equals(FileType.APP.getValue())) {
                if (record.splitNames != null && record.splitNames.length > 0) {
                    // The base file plus one task for each split
                    FileDownloader.DownloadTask[] tasks = new FileDownloader.DownloadTask[record.splitNames.length + 1];

                    // Slot 0 is the base file at the plain URL, and split i goes in slot i + 1
                    // with split_name and position i appended, e.g. two splits make three tasks
                    // with positions 0 and 1.
                    tasks[0] = new FileDownloader.DownloadTask(FileNameEncoder.encodeName(record.name), this.url);

                    for (int i = 0; i < record.splitNames.length; i++) {
                        tasks[i + 1] = new FileDownloader.DownloadTask(record.splitNames[i],
                                new StringBuilder(this.url)
                                        .append("&split_name=").append(record.splitNames[i])
                                        .append("&position=").append(i).toString());
                    }

                    String dir = record.getDirPath() + FileNameEncoder.encodeName(record.name);
                    // When findDirectory yields an empty result the method still returns below, so
                    // no download starts and the listener never fires.
                    String realDir = FileNameEncoder.findDirectory(dir);
                    if (!TextUtils.isEmpty(realDir)) {
                        File apkDir = new File(realDir);
                        String name = FileNameEncoder.encodeName(apkDir.getName());
                        record.setName(name);
                        // Before downloading, the record's name becomes the encoded directory name
                        // and its path becomes realDir plus the encoded old file path and that
                        // path's extension.
                        String apkName = FileNameEncoder.encodeName(record.getFilePath());
                        String ext = FileNameEncoder.getExtension(record.getFilePath());
                        String path = realDir + "/" + apkName + "." + ext;
                        record.setFilePath(path);

                        FileDownloader.getInstance().downloadTasks(record.getRecordId(), record.getFilePath(), tasks, record.length, realDir, listener);
                    }
                    // Returning here keeps a split app from also running the single-file download.
                    return;
                }
            }
            ShareLog.debug(SOCKET_TAG, "downFile: url=>" + this.url);
            // The record name is replaced with the encoded name of the target file before the
            // download starts; an empty path skips the download.
            String filePath = FileNameEncoder.joinPath(record.getDirPath(), record.getName());
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                String name = FileNameEncoder.encodeName(file.getName());
                record.setName(name);
                FileDownloader.getInstance().download(record.getRecordId(), this.url, filePath, listener);
            }
        }

        /**
         * Maps FileDownloader callbacks onto the task's record fields and the matching local
         * broadcasts.
         */
        final class RecordDownloadListener implements FileDownloader.DownloadListener2 {
            private final DownloadTask task;

            RecordDownloadListener(DownloadTask downloadTask) {
                this.task = downloadTask;
            }

            @Override
            public final void onStart() {
                LocalBroadcasts.sendBroadcast2(new Intent(ACTION_TRANSFER_START));
            }

            @Override
            public final void onFinished(File file) {
                ShareLog.debug(SOCKET_TAG, "onDownloadSuccess: file=>" + file.getAbsolutePath());
                // The record's path is replaced with the file the downloader reports, alongside
                // percent 100 and status 3.
                task.record.setFilePath(file.getAbsolutePath());
                task.record.setPercent(100);
                task.record.setStatus(3);
                LocalBroadcasts.sendBroadcast2(new Intent(ACTION_TRANSFER_END));
            }

            @Override
            public final void onProgress(int i) {
                task.record.setPercent(i);
                // Only the first progress call moves status 1 to 2; any other status is left as is
                // while percent keeps updating.
                if (task.record.getStatus() == 1) {
                    task.record.setStatus(2);
                }
                LocalBroadcasts.sendBroadcast2(new Intent(ACTION_UPDATE_TRANSFER));
            }

            @Override
            public final void onError(Exception e) {
                ShareLog.debug(SOCKET_TAG, "onDownloadFailed: e=>" + e.fillInStackTrace());
                // A record not found in TransferRecordStore is left unchanged, and status 4 is
                // kept rather than overwritten with 5, so a canceled download raises no error
                // broadcast.
                for (MessageRecord res : TransferRecordStore.records) {
                    if (res.getRecordId().equals(task.record.getRecordId())) {
                        if (task.record.getStatus() != 4) {
                            task.record.setStatus(5);
                            LocalBroadcasts.sendBroadcast2(new Intent(ACTION_TRANSFER_ERROR));
                        }
                    }
                }
            }
        }
    }


    /**
     * The message field holds a JSON string with a record_ids array, and a missing array throws
     * JSONException to the caller. Each id is set to status 4 in TransferRecordStore and gets its
     * own canceled broadcast carrying that id.
     */
    protected static void handleCancelItem(JSONObject msgFrom) throws JSONException {
        ShareLog.debug(TAG, "handleCancelItemMsg enter");
        String msg = msgFrom.optString("message");
        JSONObject msgObj = new JSONObject(msg);
        JSONArray jsonArray = msgObj.getJSONArray("record_ids");
        for (int i = 0; i < jsonArray.length(); i++) {
            String recordId = (String) jsonArray.get(i);
            TransferRecordStore.setStatus(recordId, 4);
            ShareLog.debug(TAG, "send broadcast ACTION_TRANSFER_CANCELED");
            Intent intent = new Intent(ACTION_TRANSFER_CANCELED);
            intent.putExtra("recordId", recordId);
            LocalBroadcasts.sendBroadcast2(intent);
        }
    }

    /**
     * A null record returns at once. Otherwise two commands go out on the worker, one built by
     * CancelSharedMessage and one assembled here; if the first send throws, the second is never
     * sent.
     */
    public final void cancelItem(final MessageRecord record) {
        if (record == null) {
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<String> ids = new ArrayList<String>();
                    ids.add(record.getRecordId());
                    String msgCancel = CancelSharedMessage.buildCancelMessage(
                            "m." + userId,
                            peerId,
                            nickname,
                            ids
                    );
                    TransferSession.this.sendCommand(msgCancel);

                    String identity = "m." + userId;
                    String to = peerId;
                    String nick = nickname;
                    String recordId = record.getRecordId();
                    // The share_type sent is the record's own transfer type, which
                    // handleReceiveItems sets to 1 for received items.
                    int type = record.getTransferType();
                    {

                        JSONObject msg = new JSONObject();
                        String msgId = UUID.randomUUID().toString();
                        msg.put("msg_id", msgId);
                        msg.put("msg_type", "cancel_shared_item");
                        msg.put("msg_ver", 1);
                        msg.put("from", identity);
                        msg.put("to", to);
                        msg.put("packet_id", msgId);
                        // Unlike in sendRecords, version is the number 1 here rather than the
                        // string "1", and packet_type and subject are added.
                        msg.put("version", 1);
                        msg.put("identity", identity);
                        msg.put("nickname", nick);
                        msg.put("packet_type", "message");
                        JSONObject msgMessage = new JSONObject();
                        msgMessage.put("share_type", type);
                        msgMessage.put("record_id", recordId);
                        msg.put("message", msgMessage.toString());
                        msg.put("subject", "cancel_item");

                        String json = msg.toString();
                        TransferSession.this.sendCommand(json);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    ShareLog.error(TAG, e.getMessage());
                } catch (JSONException e) {
                    e.printStackTrace();
                    ShareLog.error(TAG, e.getMessage());
                }
            }
        });
    }

    /**
     * Runs the handshake send on the calling thread rather than the pool; an IOException is only
     * logged.
     */
    public final void sendDeviceInfo() {
        PresenceMessage presence = PresenceMessage.create(userId, ipAddress);
        try {
            sendHandshake(presence.getJson());
        } catch (IOException e) {
            e.printStackTrace();
            ShareLog.error(TAG, e.getMessage());
        }
    }

    public abstract void close();

    /**
     * Work runs on the pool after a 200 ms sleep. Every record in TransferRecordStore with the
     * message's record_id gets percent 100 and status 3, with both broadcasts sent per match; no
     * match changes nothing, and an interrupt skips the update.
     */
    public final void handleTransferEnd(final JSONObject msgFrom) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(200);
                    String msg = msgFrom.optString("message");
                    String recordId = new JSONObject(msg).optString("record_id");
                    for (MessageRecord record : TransferRecordStore.records) {
                        if (record.getRecordId().equals(recordId)) {
                            record.setPercent(100);
                            record.setStatus(3);
                            LocalBroadcasts.sendBroadcast2(new Intent(ACTION_UPDATE_TRANSFER));
                            LocalBroadcasts.sendBroadcast2(new Intent(ACTION_TRANSFER_END));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ShareLog.error(TAG, e.getMessage());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    ShareLog.error(TAG, e.getMessage());
                }
            }
        });
    }

    /**
     * The message field is a JSON array string of item objects. Each accepted item becomes or
     * refreshes a MessageRecord and queues a download from the given server, and new records are
     * collected into one incoming ContentRecord.
     */
    protected final void handleReceiveItems(String serverHost, int serverPort, JSONObject msgFrom) throws JSONException {
        String msg = msgFrom.optString("message");
        ContentRecord contentRecord = new ContentRecord();
        contentRecord.isAdded = false;
        contentRecord.msgId = msgFrom.optString("msg_id");
        contentRecord.nickname = msgFrom.optString("nickname");
        JSONArray array = new JSONArray(msg);

        long totalSize = 0L;
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            String id = item.optString("id");
            // Items whose id contains this fixed package string are skipped and get no record or
            // download.
            if (id.contains("com.lenovo.anyshare")) {
                continue;
            }
            // The local name joins name and rawfile_ext, e.g. "photo" and "jpg" give "photo.jpg";
            // a missing extension leaves a trailing dot.
            String name = item.optString("name") + "." + item.optString("rawfile_ext");
            String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + FileNameEncoder.getRootDir();
            String dirPath = rootPath + "/" + item.optString("type") + "/";
            // Both the file and any split files must resolve inside the root directory, or the
            // whole item is skipped.
            boolean inside = isInsideDir(rootPath, dirPath + name);
            JSONArray splitNameArray = item.optJSONArray("split_names");
            if (splitNameArray != null) {
                String splitDir = dirPath + FileNameEncoder.encodeName(name) + "/";
                // The loop stops at the first split that falls outside the split directory,
                // leaving inside false.
                for (int j = 0; inside && j < splitNameArray.length(); j++) {
                    inside = isInsideDir(splitDir, splitDir + splitNameArray.optString(j));
                }
            }
            if (!inside) {
                continue;
            }
            boolean isAdd = false;
            String recordId = item.optString("record_id");
            // A record already in TransferRecordStore is reused and its fields overwritten, so a
            // repeated record_id does not create a second entry.
            MessageRecord msgRecord = TransferRecordStore.findRecord(recordId);

            if (msgRecord == null) {
                msgRecord = new MessageRecord();
                isAdd = true;
            }
            msgRecord.setRecordId(recordId);
            msgRecord.setName(name);
            msgRecord.setLength(item.optLong("filesize"));
            msgRecord.setType(item.optString("type"));
            msgRecord.setDirPath(dirPath);
            msgRecord.setFilePath(dirPath + name);

            if (item.has("split_names")) {
                JSONArray jsonArray = item.optJSONArray("split_names");
                String[] splits = new String[jsonArray.length()];
                for (int j = 0; j < jsonArray.length(); j++) {
                    splits[j] = jsonArray.optString(j);
                }
                msgRecord.setSplitNames(splits);
                // With one or more splits the file path moves into a subdirectory named after the
                // encoded file name; an empty array keeps the flat path.
                if (jsonArray.length() != 0) {
                    msgRecord.setFilePath(dirPath + FileNameEncoder.encodeName(name) + "/" + name);
                }
            }
            //下载任务
            String type = item.optString("type");
            String id1 = item.optString("id");
            String filetype = "raw";
            // msgid carries the record id, the same value as recordid, and filetype is always raw.
            String url = "http://" + serverHost + ":" + serverPort + "/download?" +
                    "recordid=" + recordId +
                    "&metadatatype=" + type +
                    "&metadataid=" + id1 +
                    "&filetype=" + filetype +
                    "&msgid=" + recordId;

            // The download is queued before the transfer type is set and before a new record
            // enters the store.
            BackgroundExecutor.execute(new DownloadTask(this, "Download", msgRecord, url));
            msgRecord.setTransferType(1);
            // Only new records join the content record and its total, while a reused one is reset
            // to status 1. If every item was reused or skipped, addRecord drops the empty content
            // record.
            if (isAdd) {
                TransferRecordStore.records.add(msgRecord);
                contentRecord.messageRecords.add(msgRecord);
                totalSize += msgRecord.length;
                contentRecord.totalSize = totalSize;
            } else {
                msgRecord.setStatus(1);
            }
        }
        contentRecord.transType = 1;
        ContentRecordManager.getInstance().addRecord(contentRecord);

        LocalBroadcasts.sendBroadcast2(new Intent(ACTION_TRANSFER_START));
        LocalBroadcasts.sendBroadcast2(new Intent(ACTION_UPDATE_TRANSFER));
    }


    /**
     * Canonical paths resolve "..", so /r/a/../../x becomes /x and fails for base /r; the appended
     * separator also rejects the base itself and siblings such as /r2. Any IOException counts as
     * outside.
     */
    private static boolean isInsideDir(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Builds a ShareAppInfo for the peer from its device-info JSON and hands it to
     * DeviceInfo.setCallback; app_ver also updates the stored value.
     */
    protected static void handleDeviceInfo(JSONObject msg) {
        String app = msg.optString("app_id");
        int appVer = msg.optInt("app_ver");
        int storeAppVer = KeyValueStore.getIntValue("app_ver", 0);
        // The stored app_ver only ever rises, e.g. stored 5 and incoming 3 keeps 5.
        if (appVer > storeAppVer)
            KeyValueStore.setIntValue("app_ver", appVer);

        int source;
        if (msg.has("source")) {
            source = msg.optInt("source");
        } else {
            // Without a source field, this one app_ver value maps to source 0 and any other value
            // to 2.
            if (msg.optInt("app_ver") == 4030938)
                source = 0;
            else
                source = 2;
        }
        String pkg_name = "";
        String pkg_ver = "";
        if (msg.has("pkg_name")) {
            pkg_name = msg.optString("pkg_name");
        }
        if (msg.has("pkg_ver")) {
            pkg_ver = msg.optString("pkg_ver");
        } else {

            // Without pkg_ver the app version string is used, e.g. app_ver 12 gives "12".
            pkg_ver = String.valueOf(appVer);
        }
        String uname = msg.optString("user_name");
        // The last argument is true only when a non-empty pkg_name arrived.
        ShareAppInfo receiverInfo = new ShareAppInfo(uname, source, app, String.valueOf(appVer), pkg_name, pkg_ver, !TextUtils.isEmpty(pkg_name));
        if (msg.has("features")) {
            JSONObject jsonObject = msg.optJSONObject("features");
            receiverInfo.setExtras(jsonObject);
        }
        DeviceInfo.setCallback(receiverInfo);
    }

    /**
     * Polls up to ten times for a local address on the hotspot subnet.
     */
    @WorkerThread
    protected final boolean waitForHotspotIp() throws InterruptedException {
        // Up to ten polls 300 ms apart, about 3 s in all; ipAddress keeps the last polled value
        // even when false is returned, and an interrupt ends the wait by throwing.
        int count = 0;
        do {
            ipAddress = DeviceInfo.findWlanAddress();
            if (!TextUtils.isEmpty(ipAddress) && ipAddress.startsWith(NetEnv.subnetPrefix())) {
                return true;
            }
            ++count;
            Thread.sleep(300);
        } while (count < 10);
        return false;
    }
}
