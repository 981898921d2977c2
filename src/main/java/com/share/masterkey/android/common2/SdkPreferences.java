/*
 * Stores the last receive list and a last transfer total as private key-value entries under the
 * shared name "sdk_common", using helpers inherited from KeyValueStore.
 */
package com.share.masterkey.android.common2;

import android.content.Context;

import com.elbebex.core.KeyValueStore;

public final class SdkPreferences extends KeyValueStore {
    public static void setLastReceiveList(Context context, String receiveList) {
        SdkPreferences.setStringValuePrivate(context, "sdk_common", "last_receive_list", receiveList);
    }

    public static long getLastTransTotal(Context context) {
        // This returns 0 when no total has been stored yet.
        long value = SdkPreferences.getLongValuePrivate(context, "sdk_common", "last_trans_total", 0);
        return value;
    }

    public static void setLastTransTotal(Context context, long updateTime) {
        SdkPreferences.setLongValuePrivate(context, "sdk_common", "last_trans_total", updateTime);
    }
}
