/*
 * Hands out increasing event sequence numbers that survive restarts by storing the latest one
 * under "current" in private preferences. init starts a background load of the stored value, and
 * nextSeq loads it itself while the counter is still 0, so numbering resumes after the stored
 * value whichever runs first. init must come before nextSeq, since the preferences come from its
 * context.
 */
package com.zennora.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.atomic.AtomicLong;

public final class SeqGenerator {

	private static final SeqGenerator INSTANCE = new SeqGenerator();

	private Context context;
	private boolean initialized = false;
	private volatile SharedPreferences prefs;
	private final AtomicLong seq = new AtomicLong(0);

	private SeqGenerator() {

	}

	public static SeqGenerator getInstance() {
		return INSTANCE;
	}

	public final synchronized void init(Context context) {
		if (!initialized) {
			this.context = context;
			loadSeq();
			initialized = true;
		}
	}

	private SharedPreferences getPrefs() {
        if (prefs == null) {
            synchronized (this) {
                if (prefs == null) {
                    prefs = context.getSharedPreferences("__wk_agent_event_seq", Context.MODE_PRIVATE);
                }
            }
        }
		return prefs;
	}

	public final synchronized long nextSeq() {
		// 0 means not yet loaded; e.g. a stored 57 makes this call return 58, which is written
		// back before returning.
		if (seq.get() == 0) {
			seq.set(getPrefs().getLong("current", 0));
			Logger.debug("#seq# get seq[%s] from sp", seq.get());
		}
		long newSeq = seq.addAndGet(1);
		Logger.debug("#seq# new seq[%s]", newSeq);
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putLong("current", newSeq);
		// Committing on each call keeps the stored value equal to the last number handed out.
		editor.commit();
		return newSeq;
	}

    private synchronized void loadSeq() {
        TaskExecutor.execute(new Task() {
            @Override
            public void runTask() {
                // compareAndSet loads only while the counter is still 0, so it cannot roll back
                // numbers nextSeq has already issued.
                seq.compareAndSet(0, getPrefs().getLong("current", 0));
            }
        });
    }
}
