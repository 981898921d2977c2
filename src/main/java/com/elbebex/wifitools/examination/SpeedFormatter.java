package com.elbebex.wifitools.examination;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Picks the speed test's download URL from its setting and formats speeds for the result views.
 */
public final class SpeedFormatter {
    private static final Random RANDOM = new Random();

    private SpeedFormatter() {
    }

    /**
     * The setting holds one URL or a comma-separated list, of which one is picked at random.
     * Returns null when nothing is set.
     */
    public static String getSpeedUrl(String config) {
        if (config == null) {
            return null;
        }
        List<String> urls = new ArrayList<String>();
        for (String url : config.split(",")) {
            if (url.trim().length() > 0) {
                urls.add(url.trim());
            }
        }
        if (urls.isEmpty()) {
            return null;
        }
        return urls.get(RANDOM.nextInt(urls.size()));
    }

    /** 512 gives "512KB/s", 1536 gives "1.5MB/s". */
    public static String format(int kbps, Context context) {
        if (kbps < 1024) {
            return kbps + "KB/s";
        }
        return String.format(java.util.Locale.US, "%.1fMB/s", kbps / 1024f);
    }
}
