/*
 * Accumulates elapsed wall-clock milliseconds across start/end pairs and logs each interval with
 * the running total. stop closes the current interval, returns the total and resets it.
 */
package com.raltarel.core;

/**
 * 1. set start/stop time
 * 2. get duration time 
 */
public class BLMeasure {
	private String mAction;
	
	private long mStartTime;
	private long endTime;
	private long lastDuration;
	private long mDuration;
	
	public BLMeasure() {
		mAction = "";
	}
	
	public BLMeasure(String action) {
		mAction = action;
	}
	
	public long end() {
		endTime = System.currentTimeMillis();
		// Returns 0 without adding time when start was not called or no millisecond has passed; in
		// the latter case the start time stays set.
		if (mStartTime > 0 && endTime > mStartTime) {
			lastDuration = endTime - mStartTime;
			mDuration += lastDuration;
			mStartTime = 0;
			BLLog.i("%s this:%s ms, total:%s ms", mAction, lastDuration, mDuration);
			return lastDuration;
		}
		return 0;
	}
	
	public long getDuration() {
		return mDuration;
	}
	
	public long getSnapDuration() {
		return lastDuration;
	}
	
	public void start() {
		mStartTime = System.currentTimeMillis();
	}
	
	public long stop() {
		end();
		long duration = mDuration;
		mDuration = 0;
		return duration;
	}

}
