/*
 * Runs background work on one shared thread pool and posts work to the main thread through a
 * single Handler. execute creates the pool on first use, sized to the CPU count from DeviceInfo,
 * and every later call reuses it.
 */
package com.share.masterkey.android.common;

import android.os.Handler;
import android.os.Looper;

import com.share.masterkey.android.diagnostics.DeviceInfo;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BackgroundExecutor {
  /**
   * The field is volatile so that the double-checked creation in execute publishes a fully built
   * pool to other threads.
   */
  private static volatile ThreadPoolExecutor executor;

  public static final Handler mainHandler = new Handler(Looper.getMainLooper());

  public static void execute(NamedRunnable runnable) {
    if (executor == null) {
      synchronized (BackgroundExecutor.class) {
        if (executor == null) {
          // Core and maximum sizes are both the CPU count, so the pool never grows past it. At
          // most 30 tasks wait in the queue, and DiscardPolicy drops any further task without an
          // error or a callback.
          NamedThreadPoolExecutor localExecutor = new NamedThreadPoolExecutor(
                  DeviceInfo.getCpuCount(), DeviceInfo.getCpuCount(), TimeUnit.SECONDS,
                  new ArrayBlockingQueue<Runnable>(30), new ThreadPoolExecutor.DiscardPolicy());
          localExecutor.threadName = "Executor_" + "Heavy";
          executor = localExecutor;
        }
      }
    }

    executor.execute(runnable);
  }

  public static void postOnMain(Runnable task) {
    mainHandler.post(task);
  }

  public static void postOnMainDelayed(Runnable task, long delay) {
    // A zero or negative delay posts the task right away.
    if (delay > 0) {
      mainHandler.postDelayed(task, delay);
    } else {
      mainHandler.post(task);
    }
  }

  private final static class NamedThreadPoolExecutor extends ThreadPoolExecutor {
    private String threadName;

    public NamedThreadPoolExecutor(int corePoolSize, int maximumPoolSize, TimeUnit unit, BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
      // The keep-alive is 3 in the unit passed in, which execute gives as seconds.
      super(corePoolSize, maximumPoolSize, 3, unit, workQueue, handler);
    }

    @Override
    public final void execute(Runnable runnable) {
      super.execute(runnable);
    }
  }

  public static abstract class NamedRunnable implements Runnable {
    private String name;

    public NamedRunnable(String name) {
      this.name = name;
    }

    @Override
    public String toString() {
      // The thread shown is whichever thread calls toString; it is the worker only when the call
      // comes from inside the running task.
      return name + '[' + Thread.currentThread().toString() + ']';
    }
  }
}
