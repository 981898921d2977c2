/*
 * Appends text records, one per line, to a cache file in the record directory, and finalizes the
 * file once a limit is reached. The constructor resumes an existing cache file if it finds one,
 * counting its lines so the limits continue from there. Otherwise the first append creates
 * "<now>-cache.tr". After closeFile renames the file, currentFile is null and the next append
 * starts a new file. Every public method is synchronized, so appends, closing and timestamp reads
 * do not interleave.
 */
package com.zennora.analytics;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

public class RecordWriter {

    private static final FileFilter cacheFileFilter = new FileFilter() {

        @Override
        public boolean accept(File pathname) {
            return RecordFiles.isCacheFile(pathname);
        }
    };

    /**
     * Number of lines in currentFile; -1 until a file is opened or resumed.
     */
    private           long          recordCount                = -1;;
    /**
     * null means no file is open, and the next append creates one.
     */
    volatile          File          currentFile;
    private           FileWriter    writer;

    private RecordConfig config;
    private final File   directory;

    public RecordWriter(Context context, RecordConfig recordConfig) {
        this.config = recordConfig;
        directory = new File(RecordFiles.buildPath(context, recordConfig));
        // A directory created here holds no cache file, so nothing is resumed in that case.
        if (! directory.exists()) {
            boolean mkdirs = directory.mkdirs();
            if (! mkdirs) {
                Logger.warn("create folder[%s] error", directory.getAbsolutePath());
            }
        } else {
            currentFile = findWritableFile();
            if (currentFile != null) {
                recordCount = RecordFiles.countLines(currentFile);
                try {
                    writer = new FileWriter(currentFile, true);
                } catch (IOException e) {
                    Logger.error(e, "create FileWriter[%s] error", currentFile);
                    currentFile = null;
                }
            }
        }
    }

    /**
     * When several cache files exist, keeps the most recently modified one open and finalizes the
     * rest. Returns null when there are none.
     */
    private File findWritableFile() {
        File[] all = directory.listFiles(cacheFileFilter);
        if (all == null || all.length == 0) {
            return null;
        }
        if (all.length == 1) {
            return all[0];
        }
        Logger.info("many writable files[%s] exist", Arrays.toString(all));
        // 保留时间戳最新的文件，
        // 其它视为有异常的文件，直接结束
        File latestFile = all[0];
        // On equal modification times the first file in listing order is kept.
        for (File file : all) {
            if (file.lastModified() > latestFile.lastModified()) {
                latestFile = file;
            }
        }
        for (File file : all) {
            if (file.equals(latestFile)) {
                continue;
            }
            RecordFiles.finalizeFile(file);
        }
        return latestFile;
    }

    /**
     * Uses the current time in milliseconds as the name's timestamp; the age limit in append is
     * measured from it.
     */
    private File createCacheFile() {
        long currentTimestamp = System.currentTimeMillis();
        String fileName = currentTimestamp + "-cache.tr";
        return new File(directory, fileName);
    }

    /**
     * Trims and escapes text, writes it followed by a newline, and returns true once it is
     * written. Empty or whitespace-only text returns false without opening a file. Failures,
     * including a file that could not be opened, are logged and return false.
     */
    public synchronized boolean append(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        text = text.trim();
        text = RecordFiles.escapeNewlines(text);
        if (TextUtils.isEmpty(text)) {
            return false;
        }

        if (currentFile == null) {
            // 创建新的缓存文件
            currentFile = createCacheFile();
            recordCount = 0;
            try {
                writer = new FileWriter(currentFile, true);
            } catch (IOException e) {
                Logger.error(e, "create FileWriter[%s] error", currentFile);
                currentFile = null;
            }
        }

        try {
            Logger.debug("txt: %s", text);
            writer.append(text);
            writer.append("\n");
            ++ recordCount;
            // Any enabled limit closes the file, and a limit of zero or less is off. For
            // "5000-cache.tr" with maxAgeMillis 60000, the first append at time 65000 or later
            // closes the file. Limits are checked only after a write, so the record that reaches a
            // limit stays in the file.
            if ((recordCount >= config.maxRecords && config.maxRecords > 0)
                || (System.currentTimeMillis() >= currentTimestamp() + config.maxAgeMillis && config.maxAgeMillis > 0)
                || (currentFile.length() >= config.maxBytes && config.maxBytes > 0))
            {
                // 文件已满，关闭，并标记为完成状态
                closeFile();
            }
            return true;
        } catch (Throwable e) {
            Logger.error(e, "append record fail");
        }
        return false;
    }

    /**
     * Flushes, closes and finalizes the current file, returning true on success. The finally block
     * clears writer and currentFile even when this fails, so the next append always starts a new
     * file.
     */
    public synchronized boolean closeFile() {
        if (currentFile == null) {
            return false;
        }
        try {
            writer.flush();
            writer.close();
            writer = null;
            RecordFiles.finalizeFile(currentFile);
            return true;
        } catch (Throwable throwable) {
            Logger.error(throwable, "flush error");
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
            writer      = null;
            currentFile = null;
        }
        return false;
    }

    /**
     * Creation time read from the current file's name, or -1 when no file is open.
     */
    public synchronized long currentTimestamp() {
        if (currentFile == null) {
            return -1;
        }
        return RecordFiles.parseTimestamp(currentFile.getName());
    }
}
