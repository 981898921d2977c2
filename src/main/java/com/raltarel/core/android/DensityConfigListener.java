package com.raltarel.core.android;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Keeps BLDensity.scaledDensity in step with the app's display metrics when the configuration
 * changes.
 */
final class DensityConfigListener implements ComponentCallbacks {
	
	final Application application;
	
	/**
	 * All we need to know at first is the application context. That's how we get the config changes
	 * @param application The application context.
	 */
	DensityConfigListener(Application application) {
		this.application = application;
	}

	@Override
	public final void onLowMemory() {
		
	}

	@Override
	public final void onConfigurationChanged(Configuration config) {
		// Skips null configs and non-positive font scales; the negated comparison also rejects
		// NaN.
		if(config == null || !(config.fontScale > 0)) return;
		DisplayMetrics metrics = application.getResources().getDisplayMetrics();
		BLDensity.scaledDensity = metrics.scaledDensity;
	}
}
