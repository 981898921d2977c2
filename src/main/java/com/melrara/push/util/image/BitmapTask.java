/*
 * AsyncTask that loads a Bitmap for the first URL argument on a background thread through
 * BitmapLoader. It then delivers the result, which may be null, to the callback on the main
 * thread.
 */
package com.melrara.push.util.image;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.melrara.push.core.PushManager;
import com.melrara.push.util.Callback;

public final class BitmapTask extends AsyncTask<String, Void, Bitmap> {
    private Callback<Bitmap> callback;

    public BitmapTask(Callback<Bitmap> callback) {
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(String... strings) {
        String url = strings[0];
        // An empty or null URL returns null without touching the loader.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        PushManager.getInstance();
        return BitmapLoader.getInstance().load(url);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        if (callback != null) {
            callback.onResult(bitmap);
        }
    }
}
