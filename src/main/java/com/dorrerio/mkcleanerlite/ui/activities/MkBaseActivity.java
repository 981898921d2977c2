/*
 * Base class for the library's activities. Each finish calls CleanerProvider.getInstance with
 * CleanServiceImpl's stored application context, which creates the shared listener if it is
 * absent.
 */
package com.dorrerio.mkcleanerlite.ui.activities;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrerio.mkcleanerlite.api.CleanerProvider;
import com.dorrerio.mkcleanerlite.core.CleanServiceImpl;

public class MkBaseActivity extends AppCompatActivity {
    @Override
    public void finish() {
        super.finish();
        CleanerProvider.getInstance(CleanServiceImpl.getAppContext());
    }
}
