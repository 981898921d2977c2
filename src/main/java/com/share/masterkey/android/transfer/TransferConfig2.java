/*
 * Holds one static flag, true by default, that setEnabled overwrites.
 */
package com.share.masterkey.android.transfer;

public final class TransferConfig2 {
    private static boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        TransferConfig2.enabled = enabled;
    }
}
