/*
 * Sets a click listener on the row's view each time it is bound. The listener reads the callback
 * at click time, so one set after binding still takes effect, and with none set a tap does
 * nothing.
 */
package com.elbebex.settings.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import belvodor.preference.Preference;

import com.belvodor.core.Callback;

/**
 * The row that opens the user protocol: a tap on it runs the callback set on it.
 */
public class ProtocalPreference extends Preference {

    /**
     * Null until setOnClickCallback is called.
     */
    private Callback mCallback;

    public ProtocalPreference(Context context) {
        super(context);
    }

    public ProtocalPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProtocalPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnClickCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.run(1, null, null);
                }
            }
        });
    }
}
