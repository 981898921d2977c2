package com.zennora.connect.plugin.magickey.model;

/**
 * One step line of the auto-connect dialog: its text, whether it has ended and its progress
 * (100 when it ended well).
 */
public class NewDiaMsgInfo {
    private String mMsg;
    private boolean mComplete;
    private int mProgress;

    public NewDiaMsgInfo() {
    }

    public NewDiaMsgInfo(String msg, boolean complete, int progress) {
        mMsg = msg;
        mComplete = complete;
        mProgress = progress;
    }

    public String getMsg() {
        return mMsg;
    }

    public boolean isComplete() {
        return mComplete;
    }

    public int getProgress() {
        return mProgress;
    }
}
