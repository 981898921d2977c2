package com.raltarel.video.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.R;

/**
 * The mobile-data tip over the player: the tip, the video's size and length, and a button that
 * plays on anyway.
 */
public class VideoControlNetworkView extends LinearLayout {

    private final TextView videoInfo;
    private final TextView playBtn;

    public VideoControlNetworkView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xcc000000);
        setClickable(true);

        TextView tip = new TextView(context);
        tip.setTextColor(Color.WHITE);
        tip.setText(R.string.appara_video_wifi_tip);
        addView(tip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        videoInfo = new TextView(context);
        videoInfo.setTextColor(Color.WHITE);
        addView(videoInfo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        playBtn = new TextView(context);
        playBtn.setTextColor(Color.WHITE);
        playBtn.setText(R.string.araapp_video_continue_play);
        int pad = BLDensity.dp2px(8.0f);
        playBtn.setPadding(pad * 2, pad, pad * 2, pad);
        playBtn.setBackgroundResource(R.drawable.araapp_video_network_btn);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = pad * 2;
        addView(playBtn, params);
    }

    public TextView getPlayBtn() {
        return playBtn;
    }

    public TextView getVideoInfo() {
        return videoInfo;
    }
}
