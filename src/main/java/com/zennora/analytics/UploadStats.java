package com.zennora.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

/**
 * Counts the batch uploads that succeeded and keeps the sizes of the last five, in the
 * "__wk_agent_upload" preferences, so the server can tell lost batches from the counts sent along.
 */
public class UploadStats {
    private static final int HISTORY = 5;
    private static UploadStats instance;
    private final SharedPreferences prefs;

    private UploadStats(Context context) {
        prefs = context.getSharedPreferences("__wk_agent_upload", Context.MODE_PRIVATE);
    }

    public static synchronized UploadStats getInstance(Context context) {
        if (instance == null) {
            instance = new UploadStats(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void addUploadCount(int count) {
        int[] history = getSnapshot().second;
        StringBuilder sb = new StringBuilder();
        for (int i = Math.max(0, history.length - HISTORY + 1); i < history.length; i++) {
            sb.append(history[i]).append(',');
        }
        sb.append(count);
        prefs.edit().putLong("seq", prefs.getLong("seq", 0L) + 1).putString("counts", sb.toString()).commit();
    }

    /**
     * The number of uploads so far and the sizes of the last ones, oldest first.
     */
    public synchronized Pair<Long, int[]> getSnapshot() {
        String counts = prefs.getString("counts", "");
        String[] parts = TextUtils.isEmpty(counts) ? new String[0] : counts.split(",");
        int[] history = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            history[i] = Integer.parseInt(parts[i]);
        }
        return Pair.create(prefs.getLong("seq", 0L), history);
    }
}
