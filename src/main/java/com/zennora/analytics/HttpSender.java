/*
 * Sends single events right away on its own cached thread pool, apart from the stored upload
 * queue, and reports the outcome through an optional callback. Passing false to
 * EventUploader.sendEvent keeps these sends out of deduplication and upload counts. The callback
 * gets false when the task cannot be submitted or the upload throws, and the upload result
 * otherwise.
 */
package com.zennora.analytics;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class HttpSender {

    private static volatile ExecutorService executor;

    static void send(AnalyticsEvent event, Context context) {
        send(event, context, null);
    }

	static void send(final AnalyticsEvent event, final Context context, final SendCallback callback) {
		try {
            execute(new Task() {
                @Override
                public final void runTask() {
                    boolean success;
                    try {
                        success = EventUploader.sendEvent(event, context, false);
                    } catch (Throwable uploadError) {
                        if (callback != null) {
                            callback.onResult(false);
                        }
                        // Rethrown after the callback so the error still surfaces from the task;
                        // DailyRecorder relies on the callback to release its lock.
                        throw uploadError;
                    }
                    if (callback != null) {
                        callback.onResult(success);
                    }

                    // Logged only for names that DeviceInfo.isReservedName does not match.
                    if (!DeviceInfo.isReservedName(event.funId)) {
                        Logger.info("upload event[funId = %s, ext = %s, channel = %s], success[%s]", event.funId, event.ext, event.chid, success);
                    }
                }
            });
		} catch (Throwable e) {
            if (callback != null) {
                callback.onResult(false);
            }
		}
	}

    private static void execute(Task task) {
        // The pool is created on first use and replaced if it was shut down; the double check
        // locks on UploadExecutor.class.
        if (executor == null || executor.isShutdown()) {
            synchronized (UploadExecutor.class) {
                if (executor == null || executor.isShutdown()) {
                    executor = Executors.newCachedThreadPool();
                }
            }
        }
        executor.execute(task);
    }

	public interface SendCallback {
		void onResult(boolean success);
	}
}
