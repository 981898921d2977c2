/*
 * Provides two lazily created thread pools, one for heavy work and one for reporting, plus a
 * main-thread handler for delayed posts. Each pool is built on first use under the class lock.
 * Both its core and maximum thread counts come from ClickGuard.getPoolSize, and a 30-slot queue
 * silently drops new tasks once it is full.
 */
package com.elbebex.feed.core.manager;

import android.os.Handler;
import android.os.Looper;

import com.elbebex.feed.core.utils.ClickGuard;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPools {
  private static volatile ThreadPoolExecutor reportExecutor;
  private static volatile ThreadPoolExecutor heavyExecutor;
  public static final Handler mainHandler = new Handler(Looper.getMainLooper());

  public static void executeHeavy(NamedRunnable runnable) {
    // Double-checked creation: the volatile field lets callers skip the lock once the pool exists.
    if (heavyExecutor == null) {
      synchronized (ThreadPools.class) {
        if (heavyExecutor == null) {
          // With core size equal to maximum, the pool never grows past its core threads. Extra
          // tasks wait in the queue, and any beyond 30 waiting are discarded without an error.
          NamedExecutor subExecutor =
              new NamedExecutor(
                  ClickGuard.getPoolSize(),
                  ClickGuard.getPoolSize(),
                  TimeUnit.SECONDS,
                  new ArrayBlockingQueue<>(30),
                  new ThreadPoolExecutor.DiscardPolicy());

          subExecutor.name = "Executor_".concat("Heavy");
          heavyExecutor = subExecutor;
        }
      }
    }

    heavyExecutor.execute(runnable);
  }

  public static void executeReport(NamedRunnable runnable) {
    if (reportExecutor == null) {
      synchronized (ThreadPools.class) {
        if (reportExecutor == null) {
          NamedExecutor subExecutor =
              new NamedExecutor(
                  ClickGuard.getPoolSize(),
                  ClickGuard.getPoolSize(),
                  TimeUnit.SECONDS,
                  new ArrayBlockingQueue<>(30),
                  new ThreadPoolExecutor.DiscardPolicy());

          subExecutor.name = "Executor_".concat("Report");
          reportExecutor = subExecutor;
        }
      }
    }

    reportExecutor.execute(runnable);
  }

  public static void postToMainThread(Runnable r) {
    // Every posted runnable waits 200 ms before it runs on the main thread.
    mainHandler.postDelayed(r, 200);
  }

  private static final class NamedExecutor extends ThreadPoolExecutor {
    private String name;

    public NamedExecutor(
        int corePoolSize,
        int maximumPoolSize,
        TimeUnit unit,
        BlockingQueue<Runnable> workQueue,
        RejectedExecutionHandler handler) {
      // The keep-alive of 3 units applies only to threads above the core size.
      super(corePoolSize, maximumPoolSize, 3, unit, workQueue, handler);
    }

    @Override
    public final void execute(Runnable command) {
      super.execute(command);
    }
  }

  public abstract static class NamedRunnable implements Runnable {
    private String name;

    public NamedRunnable(String name) {
      this.name = name;
    }

    @Override
    public String toString() {
      // Names the task together with the thread that calls toString, which need not be the thread
      // that ran it.
      return name + "[" + Thread.currentThread().toString() + "]";
    }
  }
}
