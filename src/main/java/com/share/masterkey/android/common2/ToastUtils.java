/*
 * Shows toasts from any thread. Calls made off the main thread are posted to a Handler on the main
 * looper. Every toast goes through showToastNow, which cancels the previous one, so a new message
 * replaces the old one instead of queuing behind it.
 */
package com.share.masterkey.android.common2;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.elbebex.core.AppContext;

public final class ToastUtils {
    /**
     * Last toast shown; it is only touched inside showToastNow, which runs on the main thread.
     */
    private static Toast toast;
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showLongToast(int resId) {
        // The string resource is resolved on the calling thread, before any posting to the main
        // thread.
        String message = AppContext.getAppContext().getResources().getString(resId);
        showLongToast(message);
    }

    public static void showLongToast(final String message) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            showToastNow(message, Toast.LENGTH_LONG);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showToastNow(message, Toast.LENGTH_LONG);
                }
            });
        }
    }

    public static void showShortToast(int resId) {
        final String message = AppContext.getAppContext().getResources().getString(resId);

        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            showToastNow(message, Toast.LENGTH_SHORT);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showToastNow(message, Toast.LENGTH_SHORT);
                }
            });
        }
    }

    /**
     * Must run on the main thread, which callers ensure by checking the current thread or by
     * posting. The toast sits at the bottom of the screen, raised by 100 pixels.
     */
    static void showToastNow(String message, int duration) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(AppContext.getAppContext(), message, duration);
        toast.setGravity(Gravity.BOTTOM, 0, 100);
        toast.show();
    }
}
