/*
 * Holds one decoded answer, unchanged after construction; only the retcode "0" counts as success,
 * and toString shows the data's byte count instead of its contents, 0 when the data is null.
 */
package com.elbebex.core.api;

/**
 * A decoded API answer: retcode ("0" on success), message and the decrypted data.
 */
public class ApiResult {

    private final String mRetcode;
    private final String mRetmsg;
    private final byte[] mData;

    public ApiResult(String retcode, String retmsg, byte[] data) {
        mRetcode = retcode;
        mRetmsg = retmsg;
        mData = data;
    }

    public boolean isSuccess() {
        // Comparing from the literal makes a null retcode count as failure instead of throwing.
        return "0".equals(mRetcode);
    }

    public String getRetcode() {
        return mRetcode;
    }

    public String getRetmsg() {
        return mRetmsg;
    }

    public byte[] getData() {
        return mData;
    }

    @Override
    public String toString() {
        return "retcode:" + mRetcode + " retmsg:" + mRetmsg
                + " data:" + (mData == null ? 0 : mData.length);
    }
}
