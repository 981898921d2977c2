/*
 * Holds the state of one transfer: its name, path, status code, byte counts and an HttpServer
 * response handle, and reports progress from the status.
 */
package com.share.masterkey.android.transfer;

import com.share.masterkey.android.transfer.fileserver.HttpServer;

/**
 * 任务传输状态
 */
public final class TransferTask {
    private String name;
    private String path;
    // 0 idle, 1 running, 2 done
    private int status = 0;
    private long totalBytes;
    private long transferredBytes = 0;

    private HttpServer.Response handle;

    public TransferTask(String name, String path) {
        this.path = path;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    /**
     * Any int is accepted; a value other than 0, 1 or 2 makes all three checks false, so
     * getCurrentBytes returns 0.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isDone() {
        return status == 2;
    }

    public boolean isIdle() {
        return status == 0;
    }

    public boolean isRunning() {
        return status == 1;
    }

    public void setTransferredBytes(long transferredBytes) {
        this.transferredBytes = transferredBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    /**
     * Progress follows the status rather than the stored count. Example: with a total of 1000 and
     * 400 transferred, done gives 1000, running gives 400 and idle gives 0.
     */
    public long getCurrentBytes() {
        if (isDone()) {
            return totalBytes;
        }
        if (isRunning()) {
            return transferredBytes;
        }
        return 0;
    }

    public void setHandle(HttpServer.Response handle) {
        this.handle = handle;
    }

    public HttpServer.Response getHandle() {
        return this.handle;
    }
}
