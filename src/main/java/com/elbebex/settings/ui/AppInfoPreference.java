/*
 * Shows the app version in a category row with a custom layout. onCreateView inflates the layout,
 * and every onBindView rewrites the version TextView as "V" plus name and code, e.g. name 2.1.0
 * with code 210 gives "V2.1.0 (210)".
 */
package com.elbebex.settings.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belvodor.preference.PreferenceCategory;

import com.belvodor.android.AppUtils;
import com.elbebex.settings.R;

public class AppInfoPreference extends PreferenceCategory {

    private TextView mVerView;
    private String verString;

    @Override
    protected final void onBindView(View view) {
        super.onBindView(view);

        // A null view, or a layout without the version TextView, leaves nothing to fill and is
        // skipped.
        if (view == null) {
            return;
        }
        mVerView = (TextView) view.findViewById(R.id.settings_about_ver);

        verString = "V"
                + AppUtils.getVersionName(getContext()) + " ("
                + AppUtils.getVersionCode(getContext()) + ")";

        if (mVerView != null) {
            mVerView.setText(verString);
        }

    }

    @Override
    protected final View onCreateView(ViewGroup parent) {

        LayoutInflater layoutInflater = (LayoutInflater) getContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View list = layoutInflater.inflate(R.layout.settings_preference_appinfo,
                parent,
                false);

        return list;
    }

    public AppInfoPreference(Context context) {
        super(context);
    }

    public AppInfoPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppInfoPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
