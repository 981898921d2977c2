/*
 * Serves shared record files over HTTP. A request's recordid query parameter is matched against
 * TransferRecordStore.records, and that record's main file plus any split files are wrapped in
 * TransferTask entries cached in the static recordFiles map. One task is chosen, using split_name
 * when the record has splits, and its file is returned as an octet stream. The stream's progress
 * listener updates that task, sums bytes across all of the record's tasks, and sets the record's
 * percent and status while broadcasting updates. A map entry lasts from the first request for a
 * record until onComplete or closeRecord removes it. Root, sharezone and thumbnail requests,
 * unmatched ids and open failures all get the body "[]".
 */
package com.share.masterkey.android.transfer.fileserver;

import android.content.Intent;
import android.text.TextUtils;

import com.share.core.files.TransferRecordStore;
import com.share.masterkey.android.common.LocalBroadcasts;
import com.share.masterkey.android.diagnostics.ShareLog;
import com.share.masterkey.android.transfer.MessageRecord;
import com.share.masterkey.android.transfer.TransferTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * HTTP file sharing server.
 */
public class FileServer extends HttpServer {

	public final static String TAG = "a";

    /**
     * Holds the last port given to the port-taking constructor; the no-argument constructor
     * listens on 2999 but leaves this field unchanged.
     */
    public static int port = 2999;

    /**
     * Keyed by record id: index 0 holds the main file and indexes 1..n hold the splits in
     * getSplitNames order. The map is static, so closeRecord can reach entries without an
     * instance, and concurrent requests for splits of one record share one array.
     */
    private static Map<String, TransferTask[]> recordFiles = new ConcurrentHashMap<String, TransferTask[]>();


    public FileServer() {
        super(2999);
    }

    public FileServer(int port) {
        super(port);
        FileServer.port = port;
    }


    /**
     * Root and empty paths get "[]" without any record lookup; every other path is handled by
     * serveFile.
     */
    @Override
    public final Response serve(Request request) {
        ShareLog.debug(TAG, "FileServer serve enter " + request.getUri());
        if ("/".equals(request.getPath()) || request.getPath().equals("")) {
        	return emptyResponse("[]");
        }
        return serveFile(request);
    }

	private Response serveFile(Request request) {
        try {
            ShareLog.debug(TAG, "FileServer response enter ");
            String uri = request.getPath();

            // Any path containing sharezone anywhere gets the empty list.
            if (uri.contains("sharezone")) {
            	return emptyResponse("[]");
            } else {
                ShareLog.debug(TAG, "responseFile: " + uri);
                Map<String, String> params = request.getParams();
                // When recordid is absent this is null, no record id equals it, and the request
                // falls through to the final "[]" response.
                String recordId = params.get("recordid");
                String splitName = null;

                if (params.containsKey("split_name")) {
                    splitName = params.get("split_name");
                }

                String fileType = params.get("filetype");
                if ("thumbnail".equals(fileType)) {
                	return emptyResponse("[]");
                }

                ShareLog.debug(TAG, "responseFile Params: " + params.toString());
                for (final MessageRecord record : TransferRecordStore.records) {
                    if (record.getRecordId().equals(recordId)) {
                    	// The check-then-put runs under a lock so two simultaneous first requests
                    	// build a single array; otherwise the second could replace the first and
                    	// progress would be split across two task sets.
                    	synchronized (recordFiles) {
                    	if (!recordFiles.containsKey(record.getRecordId())) {
                            if (record.getSplitNames() != null) {
                                // Size is splits + 1. For example, two split names give three
                                // slots: the main file at 0 and the splits at 1 and 2, each split
                                // paired with getSplitFilePaths at the same index.
                                TransferTask[] list = new TransferTask[record.getSplitNames().length + 1];
                                list[0] = new TransferTask(record.getName(), record.getFilePath());
                                for (int i = 0; i < record.getSplitNames().length; i++) {
                                    list[i + 1] = new TransferTask(record.getSplitNames()[i], record.getSplitFilePaths()[i]);
                                }
                                recordFiles.put(record.getRecordId(), list);
                            } else {
                                recordFiles.put(record.getRecordId(), new TransferTask[]{new TransferTask(record.getName(), record.getFilePath())});
                            }
                        }
                        }

                        final TransferTask[] tasks = recordFiles.get(record.getRecordId());
                        TransferTask task = null;
                        // Splits are searched by name only when the record has them and split_name
                        // is non-empty. The search includes index 0, so naming the main file also
                        // works; otherwise index 0 is served.
                        if (tasks.length > 1 && !TextUtils.isEmpty(splitName)) {
                            for (int i = 0; i < tasks.length; i++) {
                                if (tasks[i].getName().equals(splitName)) {
                                	task = tasks[i];
                                    break;
                                }
                            }
                        } else {
                            task = tasks[0];
                        }
                        // A split_name that matches no task leaves task null and gets "[]".
                        if (task == null) {
                            ShareLog.debug(TAG, "responseFile: 404=>" + splitName);
                            return emptyResponse("[]");
                        }

                        ShareLog.debug(TAG, "responseFile: => " + task.getPath());
                        // The start broadcast comes before the file is opened, so a missing file
                        // produces a start broadcast and then the error broadcast from the catch
                        // block.
                        LocalBroadcasts.sendBroadcast2(new Intent("action_transfer_start"));
                        final File fp = new File(task.getPath());
                        InputStream data;
                        data = new FileInputStream(fp);
                        // The task variable is reassigned above, so this final copy is what the
                        // listener captures.
                        final TransferTask finalTask = task;
                		final Intent updateIntent = new Intent("action.update.transfer");
                		// The content length is taken from the file length when the stream is opened.
                		Response response =
                				streamResponse(Response.Status.OK, "application/octet-stream", data, fp.length());
                		// Each callback updates this task and then judges the whole record, so a
                		// record with splits completes only when its tasks together reach
                		// record.getLength().
                		response.setProgressListener(new ProgressListener() {
                			
                			@Override
                			public void onProgress(long current, long length) {
                                // On its first callback an idle task gets its total and status 1
                                // before the isRunning check. If that status counts as running,
                                // the same callback also stores current.
                                if (finalTask.isIdle() || finalTask.isRunning()) {
                                    if (finalTask.isIdle()) {
                                        finalTask.setTotalBytes(length);
                                        finalTask.setStatus(1);
                                    }
                                    if (finalTask.isRunning()) {
                                        finalTask.setTransferredBytes(current);
                                    }

                                    long countTransferredBytes = countTransferredBytes(recordFiles.get(record.getRecordId()));
                                    // The length test runs first, so a -1 sum reaches the error
                                    // branch only when the record length is above -1.
                                    if (countTransferredBytes >= record.getLength()) {
                                        onComplete();
                                        return;
                                    } else if (countTransferredBytes(recordFiles.get(record.getRecordId())) == -1) {
                                        record.setPercent(0);
                                        record.setStatus(5);
                                        onError();
                                        return;
                                    }
                                    // Example: record length 150, with one task at 100 and another
                                    // at 20, sums to 120, and (int)(120 * 1.0 / 150 * 100) gives
                                    // 80 percent.
                                    int percent = (int) ((countTransferredBytes * 1.0 / record.getLength()) * 100);
                                    ShareLog.debug("Trans", "percent:" + percent);
                                    record.setPercent(percent);
                                    record.setStatus(2);
                                    LocalBroadcasts.sendBroadcast2(updateIntent);
                                }
                			}

                			@Override
                			public void onComplete() {

                                // Only a record in status 1 or 2 becomes 100 percent and status 3
                                // and triggers action_transfer_end, so repeated completions
                                // broadcast once. The map entry is removed regardless, and a later
                                // request rebuilds fresh tasks.
                                if (record.getStatus() == 1 || record.getStatus() == 2) {
                                	record.setPercent(100);
                                    record.setStatus(3);
                                    LocalBroadcasts.sendBroadcast2(new Intent("action_transfer_end"));
                                }
                                recordFiles.remove(record.getRecordId());
                			}

                			@Override
                			public void onError() {
                                // Acts only when the stored record is in status 5, as set just
                                // before onError in onProgress. It then sets this task to status 3
                                // and closes the response held as its handle.
                                if (TransferRecordStore.findRecord(record.getRecordId(), 5).getStatus() == 5) {
                                    if (tasks == null || tasks.length <= 0) {
                                    } else {
                                        finalTask.setStatus(3);
                                        try {
                                            finalTask.getHandle().close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    LocalBroadcasts.sendBroadcast2(new Intent("action_transfer_error"));
                                }
                			}
                		});
                        // The response is stored as the task's handle so that onError and
                        // closeRecord can close an in-flight stream.
                        task.setHandle(response);
                        return response;
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            LocalBroadcasts.sendBroadcast2(new Intent("action_transfer_error"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return emptyResponse("[]");
    }

    /**
     * Detaches the record's array, then sets each task to status 4 and closes its handle. An
     * exception from one task is logged and the loop continues; an unknown id or an empty array
     * does nothing.
     */
    public static void closeRecord(String recordId) {
        TransferTask[] tasks = recordFiles.remove(recordId);
        if (tasks == null || tasks.length == 0) {
            return;
        }
        for (TransferTask task : tasks) {
            try {
                task.setStatus(4);
                task.getHandle().close();
            } catch (Exception e) {
                ShareLog.error(e);
            }
        }

    }

    /**
     * Sums the bytes transferred by the tasks of a record.
     * Returns -1 when a task is neither idle, running nor done.
     */
    private static long countTransferredBytes(TransferTask[] tasks) {
        long transferdBytes = 0;
        for (TransferTask task : tasks) {
            // Example: one done task of 100 bytes and one running task at 30 give 130; idle tasks
            // add nothing.
            if (task.isIdle()) {

            } else if (task.isRunning()) {
                transferdBytes += task.getCurrentBytes();
            } else if (task.isDone()) {
                transferdBytes += task.getTotalBytes();
            } else {
                return -1;
            }
        }
        return transferdBytes;
    }
}
