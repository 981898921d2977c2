/*
 * Entry activity that hides the top bar and shows FeedListFragment for the "icon" scene. It
 * reports its create, pause, resume and destroy events tagged with the utm source.
 */
package com.raltarel.feed.ui;

import android.os.Bundle;

import com.raltarel.core.android.BLUtils;
import com.raltarel.core.ui.FragmentActivity;
import com.raltarel.feed.report.ReportManager;

public class MainActivity extends FragmentActivity {

    public String utmSource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionTopBar();
        
		// With no intent a message is shown and the activity finishes before utmSource is set, so
		// utmSource stays null.
		if (getIntent() == null) {
            BLUtils.show(this, "Intent Invalid");
            finish();
            return;
		}

    	Bundle bundle = new Bundle();
    	bundle.putString("scene", "icon");
        addFragment(FeedListFragment.class.getName(), bundle, false);

        // The utm source comes with the intent that started the feed; without one it is "default".
        utmSource = getIntent().getStringExtra("utm_source") != null ? getIntent().getStringExtra("utm_source") : "default";
        ReportManager.getSingleton().reportActivityCreate(this, utmSource);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check skips reporting for an activity that finished early in onCreate; onPause
        // and onResume use the same guard.
        if (utmSource != null) {
            ReportManager.getSingleton().reportActivityDestory(this, utmSource, getDuration());
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (utmSource != null) {
            // Pause reports getSnapDuration, while destroy reports getDuration.
            ReportManager.getSingleton().reportActivityPause(this, utmSource, getSnapDuration());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (utmSource != null) {
            ReportManager.getSingleton().reportActivityResume(this, utmSource);
        }
    }
}
