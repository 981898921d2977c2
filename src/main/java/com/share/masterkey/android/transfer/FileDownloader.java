/*
 * Downloads files over HTTP through one shared OkHttp client, either a single URL into a given
 * path or a batch of tasks into one directory with combined progress. Every request is tagged with
 * the caller's id, so cancelDownloads can find and cancel its queued and running calls by that
 * tag. Batch tasks keep their progress and state in shared DownloadTask objects that several
 * callback threads update, and the completion check and progress sum lock on the singleton. All
 * listener callbacks run on OkHttp's worker threads, not on the caller's thread.
 */
package com.share.masterkey.android.transfer;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.share.masterkey.android.diagnostics.ShareLog;
import com.share.masterkey.android.common2.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class FileDownloader {

    /**
     * Uses a 30 second connect timeout and an effectively unbounded read timeout
     * (Integer.MAX_VALUE ms), so a slow but open stream is never cut off by a timer.
     */
    private final OkHttpClient client;
    /**
     * Maps a resource id to the task array that downloadTasks registered for it; the entry is
     * removed only when every task in the batch reports finished.
     */
    private static Map<String, DownloadTask[]> activeTasks = new ConcurrentHashMap<>();

    private FileDownloader() {
        Dispatcher dispatcher = new Dispatcher();
        client = new OkHttpClient.Builder()
                .dispatcher(dispatcher)
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(Integer.MAX_VALUE, TimeUnit.MILLISECONDS)
                .build();
    }

    public static FileDownloader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The JVM builds INSTANCE once, when getInstance first touches this holder class, so every
     * caller shares one client and one dispatcher.
     */
    private static final class InstanceHolder {
        private static FileDownloader INSTANCE = new FileDownloader();
    }

    /**
     * Returns at once and does the work on an OkHttp thread; the listener may be null, and every
     * callback is guarded.
     */
    public final void download(final String recordId, String downloadUrl,
                               final String saveFilePath, @Nullable final DownloadListener2 listener) {

        // the record id is attached as the request tag so the call can be cancelled later
        Request request = new Request.Builder().url(downloadUrl).tag(recordId).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.onError(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    if (listener != null) {
                        listener.onError(new IOException("Unexpected response code: " + response.code()));
                    }
                    // Closing the failed response releases its connection back to the client.
                    response.close();
                    return;
                }
                if (listener != null) {
                    listener.onStart();
                }
                byte[] buf = new byte[2048];
                int len = 0;
                InputStream inputStream = null;
                FileOutputStream out = null;
                File file = new File(saveFilePath);
                File dir = new File(file.getParent());
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                try {

                    inputStream = response.body().byteStream();
                    // contentLength is -1 when the server sends no length, which is why progress
                    // is only reported when total is positive.
                    long total = response.body().contentLength();
                    out = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = inputStream.read(buf)) != -1) {
                        out.write(buf, 0, len);
                        sum += len;
                        // For example, 1024 bytes read of 4096 total gives (1024 / 4096) * 100 =
                        // 25.
                        int progress = (int) (sum * 1.0f / total * 100);
                        if (listener != null && total > 0) {
                            listener.onProgress(progress);
                        }
                    }
                    out.flush();
                    if (listener != null) {
                        listener.onFinished(file);
                    }
                } catch (Exception e) {
                    // A failed stream deletes the partly written file, so the target path never
                    // holds a truncated download.
                    if (listener != null) {
                        listener.onError(e);
                    }
                    if (file.exists()) {
                        file.delete();
                    }
                } finally {
                    IoUtils.closeQuietly(inputStream);
                    IoUtils.closeQuietly(out);
                }
            }
        });
    }

    /**
     * Starts one call per task, all tagged with resourceId, so cancelDownloads(resourceId) cancels
     * the whole batch. total is the expected byte count of all tasks together and is the
     * denominator for combined progress. Files are written into videoEffectsDir as fileName +
     * ".apk", while saveDir is only what onFinished receives. onStart fires once per task, not
     * once per batch.
     */
    public final void downloadTasks(final String resourceId, final String saveDir, final DownloadTask[] tasks,
                                    final long total, final String videoEffectsDir,
                                    final DownloadListener2 listener) {
        activeTasks.put(resourceId, tasks);
        for (final DownloadTask task : tasks) {
            Request request = new Request.Builder().url(task.url).tag(resourceId).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (listener != null) {
                        listener.onError(e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (!response.isSuccessful()) {
                        if (listener != null) {
                            listener.onError(new IOException("Unexpected response code: " + response.code()));
                        }
                        response.close();
                        return;
                    }
                    if (listener != null) {
                        listener.onStart();
                    }
                    byte[] buf = new byte[2048];
                    int len = 0;
                    InputStream inputStream = null;
                    FileOutputStream output = null;
                    File videoEffectsDirFile = new File(videoEffectsDir);
                    if (!videoEffectsDirFile.exists()) {
                        videoEffectsDirFile.mkdirs();
                    }
                    File file = new File(videoEffectsDirFile, task.fileName + ".apk");
                    // Rejects names that resolve outside the directory; for example "../x"
                    // canonicalizes to the parent folder and fails the prefix check.
                    if (!isInsideDir(videoEffectsDirFile, file)) {
                        if (listener != null) {
                            listener.onError(new IOException("Invalid file name: " + task.fileName));
                        }
                        // Closing the body stream releases the connection even though nothing is
                        // read.
                        IoUtils.closeQuietly(response.body().byteStream());
                        return;
                    }
                    // 若文件存在则删除, 准备下载新的
                    if (file.exists()) {
                        file.delete();
                    }
                    try {
                        inputStream = response.body().byteStream();
                        long contentLength = response.body().contentLength();
                        // Resetting progress and setting state to downloading with the real byte
                        // size lets computeProgress count this task's bytes from its first buffer.
                        task.progress = 0;
                        task.state = DownloadTask.STATE_DOWNLOADING;
                        task.totalBytes = contentLength;
                        output = new FileOutputStream(file);
                        long sum = 0;
                        while ((len = inputStream.read(buf)) != -1) {
                            output.write(buf, 0, len);
                            sum += len;
                            task.progress = (int) (sum * 1.0f / contentLength * 100);
                            if (listener != null) {
                                // Combined progress is recomputed across all tasks after every
                                // buffer, so each task's callback reports the whole batch, not
                                // just itself.
                                listener.onProgress(computeProgress(tasks, total));
                            }
                        }
                        output.flush();
                        boolean allFinished;
                        // Marking the task finished and checking all tasks under the same lock
                        // serializes the threads, so only the last task to finish sees allFinished
                        // as true and fires onFinished once.
                        synchronized (FileDownloader.this) {
                            task.progress = 100;
                            task.state = DownloadTask.STATE_FINISHED;
                            allFinished = isAllFinished(tasks);
                        }
                        if (allFinished) {
                            if (listener != null) {
                                listener.onFinished(new File(saveDir));
                            }
                            // 下载完成, 删除任务
                            activeTasks.remove(resourceId);
                        }
                    } catch (Exception e) {
                        // Errors are reported per task; other tasks in the batch keep running.
                        if (listener != null) {
                            listener.onError(e);
                        }
                    } finally {
                        IoUtils.closeQuietly(inputStream);
                        IoUtils.closeQuietly(output);
                    }
                }
            });
        }
    }

    /**
     * Compares canonical paths, so symlinks and ".." segments are resolved before the check.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        // The trailing separator stops a sibling such as "/data/fx2/a" from matching the directory
        // "/data/fx".
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        return file.getCanonicalPath().startsWith(dirPath);
    }

    /**
     * 判定是否全部任务结束
     */
    private boolean isAllFinished(DownloadTask[] tasks) {
        // Returns false for a null array and true for an empty one, and stops at the first task
        // that is not finished.
        synchronized (this) {
            if (tasks != null) {
                boolean allFinished = true;
                for (DownloadTask task : tasks) {
                    allFinished = allFinished && (task.state == DownloadTask.STATE_FINISHED);
                    if (!allFinished) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Estimates the bytes done across the batch. An idle task counts 0, a downloading task counts
     * progress percent of its totalBytes, and a finished task counts all of its totalBytes. For
     * example, two 1000-byte tasks, one finished and one at 50, give 1500 of a total of 2000,
     * which is 75.
     */
    private int computeProgress(DownloadTask[] tasks, long total) {
        synchronized (this) {
            long sum = 0;
            for (DownloadTask task : tasks) {
                long sub = 0;
                switch (task.state) {
                    case DownloadTask.STATE_IDLE:
                        sub = 0;
                        break;
                    case DownloadTask.STATE_DOWNLOADING:
                        sub = task.progress * task.totalBytes / 100;
                        break;
                    case DownloadTask.STATE_FINISHED:
                        sub = task.totalBytes;
                        break;
                }
                sum += sub;
            }
            return  (int) (sum * 1.0f / total * 100);
        }
    }

    /**
     * A null or empty id is ignored. Both queued and running calls are scanned, so a call is found
     * whether or not it has started. The same id matches single downloads tagged with a recordId
     * and batches tagged with a resourceId. A cancelled call usually fails with an IOException in
     * onFailure or during the body read, which reaches the listener as onError.
     */
    public final void cancelDownloads(final String recordId) {
        if (TextUtils.isEmpty(recordId)) {
            return;
        }
        for (Call call : client.dispatcher().queuedCalls()) {
            if (recordId.equals(call.request().tag())) {
                call.cancel();
                ShareLog.debug("Nerolo", "transfer ACTION_TRANSFER_CANCELED cancel download recordId:" + recordId);
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (recordId.equals(call.request().tag())) {
                call.cancel();
                ShareLog.debug("Nerolo", "transfer ACTION_TRANSFER_CANCELED cancel download recordId:" + recordId);
            }
        }
    }


    /**
     * Holds one file of a batch. Its package-private fields are changed by the callback threads:
     * progress is a 0–100 percentage of this file, and totalBytes is the response content length.
     */
    public static final class DownloadTask {
        /**
         * 空闲, 初始状态
         */
        public static final int STATE_IDLE = 0;
        /**
         * 下载中
         */
        public static final int STATE_DOWNLOADING = 1;
        /**
         * 下载完成
         */
        public static final int STATE_FINISHED = 2;
        String fileName;
        String url;
        int progress = 0;
        long totalBytes;
        int state = STATE_IDLE;

        public DownloadTask(String name, String url) {
            this.url = url;
            this.fileName = name;
        }
    }

    /**
     * onProgress receives a 0–100 percentage, of one file in download and of the whole batch in
     * downloadTasks.
     */
    public interface DownloadListener2 {
        public void onStart();

        public void onProgress(int currentLocation);

        public void onFinished(File file);

        public void onError(Exception e);
    }
}
