/*
 * Keeps one page downloader per process; initSingleton must run before getSingleton, which throws
 * otherwise. request checks the mode and network, then claims the item id in the pending set under
 * its lock, so a page already on disk or already queued is not fetched twice. Downloads run one at
 * a time on a single background thread and release the id when finished. Readers look pages up by
 * id, and refreshTemplate empties the folder.
 */
package com.raltarel.feed.preload;

import android.content.Context;
import android.text.TextUtils;

import com.raltarel.core.BLFile;
import com.raltarel.core.BLHttp;
import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLNetwork;
import com.raltarel.feed.model.FeedItem;

import java.io.File;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches the pages of listed articles ahead of time into files/feed/preload/ID.html, so the
 * article opens from the file. Mode 0 fetches nothing, 1 only on WiFi, 2 on any network. A new
 * page template (remote config "tpl") drops the fetched pages.
 */
public class PreloadManager {
    public static final int MODE_OFF = 0;
    public static final int MODE_WIFI = 1;
    public static final int MODE_ALL = 2;

    private static PreloadManager sInstance;

    public Context context;
    public File dir;
    /**
     * Starts at MODE_OFF, so nothing is fetched until setMode is called.
     */
    public int mode;
    /**
     * Ids queued or downloading; every access synchronizes on the set itself.
     */
    public final HashSet<String> pending = new HashSet<>();
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    public PreloadManager(Context context) {
        this.context = context;
        this.dir = new File(new File(context.getFilesDir(), "feed"), "preload");
    }

    public static synchronized void initSingleton(Context context) {
        if (sInstance == null) {
            sInstance = new PreloadManager(context);
        }
    }

    public static PreloadManager getSingleton() {
        if (sInstance == null) {
            throw new IllegalStateException("PreloadManager need init first");
        }
        return sInstance;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public File getFile(String id) {
        // Id 42 maps to feed/preload/42.html under the app's files directory.
        return new File(dir, id + ".html");
    }

    public boolean hasPreload(String id) {
        return !TextUtils.isEmpty(id) && getFile(id).exists();
    }

    public byte[] readFile(String id) {
        // Null when the id is empty or no page was saved for it.
        return hasPreload(id) ? BLFile.readFile(getFile(id)) : null;
    }

    public void request(FeedItem item) {
        if (item == null || TextUtils.isEmpty(item.getID()) || TextUtils.isEmpty(item.getURL())) {
            return;
        }
        if (mode == MODE_OFF || (mode == MODE_WIFI && !BLNetwork.isWifiNetwork(context))) {
            return;
        }
        final String id = item.getID();
        final String url = item.getURL();
        synchronized (pending) {
            // The existence check and the add share one lock, so two calls for the same id queue
            // at most one download.
            if (hasPreload(id) || !pending.add(id)) {
                return;
            }
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                BLHttp.Response response = new BLHttp(url).newGet();
                // Only a 200 with a body is saved; any other response leaves no file, and the id
                // can be requested again.
                if (response != null && response.mCode == 200 && response.mBody != null) {
                    // Creates the folder on first save; the constructor only builds the path.
                    dir.mkdirs();
                    BLFile.writeFile(getFile(id), response.mBody);
                }
                synchronized (pending) {
                    // Released whether or not a file was written, so a later request can try
                    // again.
                    pending.remove(id);
                }
            }
        });
    }

    public void refreshTemplate() {
        // listFiles returns null when the folder does not exist yet, and then nothing is deleted.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.delete()) {
                    BLLog.i("cannot delete %s", file);
                }
            }
        }
    }
}
