/*
 * Panel shown in place of the network list while Wi-Fi cannot be used, made of one image and one
 * action text. setState maps the state constants to visibility, image, text and whether the text
 * is enabled. A click on the text goes to an optional OnEnableWifiListener. Child views are looked
 * up in onFinishInflate, so setState must not be called before inflation finishes.
 */
package com.zennora.connect.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbebex.connect.R;

public class WifiDisabledView extends RelativeLayout {
    /**
     * Values for setState; any value other than 1, 3 or 4 is drawn like STATE_WIFI_DISABLED.
     */
    public static final int STATE_HOTSPOT_ENABLED = 1;
    public static final int STATE_WIFI_DISABLED = 2;
    public static final int STATE_WIFI_ENABLING = 3;
    public static final int STATE_WIFI_ENABLED = 4;
    /** 当前状态 */
    private int mState;
    private ImageView mImageView;
    private TextView mTextView;
    /** 设置WiFi 按钮接口 */
    private OnEnableWifiListener mOnEnableWifiListener;
    public void setOnEnableWifiListener(OnEnableWifiListener listener) {
        mOnEnableWifiListener = listener;
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must contain wifi_disabled and enable_wifi, or later calls fail on
        // null views.
        mImageView = ((ImageView) findViewById(R.id.wifi_disabled));
        mTextView = ((TextView) findViewById(R.id.enable_wifi));
        mTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, clicks are ignored.
                if (mOnEnableWifiListener != null) {
                    mOnEnableWifiListener.onEnableWifi();
                }
            }
        });
    }
    public void setState(int state) {
        mState = state;
        // INVISIBLE hides the panel but keeps its layout space.
        if (mState == WifiDisabledView.STATE_WIFI_ENABLED) {
            setVisibility(View.INVISIBLE);
        } else {
            setVisibility(View.VISIBLE);
            if (mState == WifiDisabledView.STATE_HOTSPOT_ENABLED) {
                mImageView.setImageResource(R.drawable.connect_hotspot_enabled);
                mTextView.setEnabled(true);
                mTextView.setText(R.string.disable_hotspot);
            } else if (mState == WifiDisabledView.STATE_WIFI_ENABLING) {
                // A fresh animation drawable is loaded and started each time, and the text is
                // disabled so it cannot be tapped again while Wi-Fi turns on.
                AnimationDrawable anim = ((AnimationDrawable)
                        getResources().getDrawable(R.drawable.enable_wifi_animation));
                mImageView.setImageDrawable(anim);
                anim.start();
                mTextView.setEnabled(false);
                mTextView.setText(R.string.enabling_wifi);
            } else {
                // Covers STATE_WIFI_DISABLED and any unknown state value.
                mImageView.setImageResource(R.drawable.wifi_disabled);
                mTextView.setEnabled(true);
                mTextView.setText(R.string.enable_wifi);
            }
        }
    }
    public WifiDisabledView(Context context) {
        super(context);
    }
    public WifiDisabledView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public WifiDisabledView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * Callback for a tap on the panel's action text, in any state where that text is enabled.
     */
    public interface OnEnableWifiListener {
        void onEnableWifi();
    }
}
