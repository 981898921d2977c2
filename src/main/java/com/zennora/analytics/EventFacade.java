/*
 * Singleton entry point that keeps the first context passed to init and forwards each track call
 * to the EventRecorder built for that context, so init must come before track.
 */
package com.zennora.analytics;

import android.content.Context;

import java.util.Map;

public final class EventFacade {

	private static final EventFacade INSTANCE = new EventFacade();

	private Context mContext;
	private boolean initialized = false;

	private EventFacade() {

	}

	public static EventFacade getInstance() {
		return INSTANCE;
	}

	public final void init(Context context) {
		if (!initialized) {
			this.mContext = context;
			Logger.verbose("initWithContext =%s", mContext);
			initialized = true;
		}
	}

	public final void track(String funId, Map<String, String> extraInfoMap, String extKV, long ts) {
		// EventRecorder.record may add "isBoot" to the caller's map in place on its first call.
		EventRecorder.getInstance(mContext).record(funId, extraInfoMap, extKV, ts);
	}

}
