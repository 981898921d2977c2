/*
 * Inflates share_title_bar into itself and holds its back button, title and about button. The back
 * button presses back on the hosting Activity until setBackClickListener replaces that handler;
 * setting a handler also shows the button. The about button appears when given a listener unless
 * hideAboutButton came first.
 */
package com.share.masterkey.android.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.share.masterkey.android.R;

/**
 * The share screens' title bar: the title, a back button (shown by showBackButton or a back
 * listener; it presses back unless a listener is set) and an about button (shown once it has a
 * listener, unless hideAboutButton was called).
 */
public class TitleBar extends RelativeLayout {
    private final TextView backButton;
    private final TextView titleView;
    private final TextView aboutButton;
    /**
     * Remembers hideAboutButton so that a listener set later does not show the about button again.
     */
    private boolean aboutHidden = false;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.share_title_bar, this, true);
        backButton = findViewById(R.id.title_bar_back);
        titleView = findViewById(R.id.title_bar_title);
        aboutButton = findViewById(R.id.title_bar_about);
        // The default back handler; setBackClickListener replaces it.
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a context that is not an Activity itself, such as a wrapper, a click does
                // nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void showBackButton() {
        backButton.setVisibility(VISIBLE);
    }

    public void hideAboutButton() {
        aboutHidden = true;
        aboutButton.setVisibility(GONE);
    }

    public void setAboutClickListener(OnClickListener listener) {
        aboutButton.setOnClickListener(listener);
        // A hidden about button keeps the new listener but stays gone.
        aboutButton.setVisibility(aboutHidden ? GONE : VISIBLE);
    }

    public void setBackClickListener(OnClickListener listener) {
        backButton.setOnClickListener(listener);
        showBackButton();
    }

    /**
     * Same as setBackClickListener.
     */
    public void setOnBackClickListener(OnClickListener listener) {
        setBackClickListener(listener);
    }
}
