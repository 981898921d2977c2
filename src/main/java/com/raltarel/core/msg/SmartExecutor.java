/*
 * Caps how many of its tasks run at once at maxSize and queues the overflow in arrival order. The
 * cap is kept by running, guarded with the waiting queue under one lock; each Worker, after its
 * task, takes the next waiting one on the same thread.
 */
package com.raltarel.core.msg;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks on up to maxSize threads, keeping coreSize of them alive when idle; tasks that come
 * while all maxSize threads are busy wait in order for the next free thread.
 */
public class SmartExecutor implements Executor {

    private final ThreadPoolExecutor pool;
    private final ArrayDeque<Runnable> waiting = new ArrayDeque<>();
    private final int maxSize;
    private int running;

    public SmartExecutor(int coreSize, int maxSize) {
        this.maxSize = maxSize;
        // With a SynchronousQueue and no thread limit the pool never queues: each execute reuses
        // an idle thread or makes one.
        pool = new ThreadPoolExecutor(coreSize, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>());
    }

    @Override
    public void execute(Runnable task) {
        synchronized (waiting) {
            if (running >= maxSize) {
                waiting.add(task);
                return;
            }
            running++;
        }
        pool.execute(new Worker(task));
    }

    private class Worker implements Runnable {
        private Runnable task;

        Worker(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            while (task != null) {
                try {
                    task.run();
                } catch (RuntimeException e) {
                    Log.e("SmartExecutor", "task failed", e);
                }
                synchronized (waiting) {
                    // The count falls only when the queue is empty: with maxSize 4 and a fifth
                    // task waiting, the first worker to finish runs it and running stays 4.
                    task = waiting.poll();
                    if (task == null) {
                        running--;
                    }
                }
            }
        }
    }
}
