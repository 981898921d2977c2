/*
 * Builds a video overlay with a bottom column holding the title, the author and play-count line
 * and the download button, and a top-right column holding the loop and fast-play switches. The
 * loopPlay and speedPlay flags back the switches: their setters update only the flag and label,
 * while a tap also pushes the new value to videoInterface and reports it. A tap on the overlay
 * starts, resumes or pauses the player. Until setVideoInterface supplies a player, taps only flip
 * the switch labels.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.R;
import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.VideoItem;
import com.raltarel.video.VideoInterface;
import com.raltarel.video.VideoView;

/**
 * The layer over a small video: its title, author and play count, and the loop and fast-play
 * switches, and an ad's download button. A tap on the layer pauses or resumes the video; a switch applies to the player and is
 * reported as event 7 (loop) or 8 (fast play) with arg 1 on, 0 off.
 */
public class SmallVideoCoverView extends FrameLayout {
    /**
     * Used while fast play is on; normal speed is 1.0f.
     */
    public static final float FAST_PLAY_SPEED = 1.5f;

    /**
     * Null until setVideoInterface is called; every click handler checks for it first.
     */
    private VideoInterface videoInterface;
    private final TextView titleView;
    private final TextView infoView;
    private final TextView loopBtn;
    private final TextView speedBtn;
    private final TextView downButton;
    private boolean loopPlay;
    private boolean speedPlay;

    public SmallVideoCoverView(Context context) {
        super(context);
        int pad = BLDensity.dp2px(12.0f);
        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.VERTICAL);
        bottom.setPadding(pad, pad, pad, pad);
        titleView = newText(context, bottom);
        infoView = newText(context, bottom);
        downButton = newText(context, bottom);
        downButton.setBackgroundResource(R.drawable.araapp_video_network_btn);
        // Half the vertical padding gives the download button a flatter shape than the text rows.
        downButton.setPadding(pad, pad / 2, pad, pad / 2);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        addView(bottom, params);

        LinearLayout switches = new LinearLayout(context);
        switches.setOrientation(LinearLayout.VERTICAL);
        switches.setPadding(pad, pad, pad, pad);
        loopBtn = newText(context, switches);
        speedBtn = newText(context, switches);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        addView(switches, params);

        // The flag flips first, so the player and event get the new value: turning loop on calls
        // setLoop(true) and reports arg 1.
        loopBtn.setOnClickListener(v -> {
            setLoopPlay(!loopPlay);
            if (videoInterface != null) {
                videoInterface.setLoop(loopPlay);
                videoInterface.onEvent(VideoView.EVENT_BTN_LOOPPLAY_CLICKED, loopPlay ? 1 : 0, null, null);
            }
        });
        speedBtn.setOnClickListener(v -> {
            setSpeedPlay(!speedPlay);
            if (videoInterface != null) {
                // Fast play on sets 1.5f, off restores 1.0f.
                videoInterface.setSpeed(speedPlay ? FAST_PLAY_SPEED : 1.0f);
                videoInterface.onEvent(VideoView.EVENT_BTN_SPEEDPLAY_CLICKED, speedPlay ? 1 : 0, null, null);
            }
        });
        setOnClickListener(v -> {
            if (videoInterface == null) {
                return;
            }
            // start is chosen whenever isPlaying is false, before isPaused is checked; resume only
            // applies to a paused video that still counts as playing.
            if (!videoInterface.isPlaying()) {
                videoInterface.start();
            } else if (videoInterface.isPaused()) {
                videoInterface.resume();
            } else {
                videoInterface.pause();
            }
        });
        // Both switches begin off, which also sets their first labels.
        setLoopPlay(false);
        setSpeedPlay(false);
    }

    private static TextView newText(Context context, LinearLayout parent) {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        parent.addView(text);
        return text;
    }

    public void setVideoInterface(VideoInterface videoInterface) {
        this.videoInterface = videoInterface;
    }

    /** The ad's download button, shown for ad items only. */
    public TextView getDownButton() {
        return downButton;
    }

    public void setData(FeedItem item) {
        // The download button shows only for AdItem; other items hide it with GONE so it takes no
        // space.
        downButton.setVisibility(item instanceof AdItem ? VISIBLE : GONE);
        titleView.setText(item.getTitle());
        String author = item.getAutherName();
        // Only a VideoItem supplies a play count; other items leave it null.
        String plays = item instanceof VideoItem ? ((VideoItem) item).getPlayCount() : null;
        // Without a play count the line is the author alone; with one, the format string gets the
        // author or "" in its place.
        infoView.setText(plays == null ? author
                : getContext().getString(R.string.araapp_video_small_info, author == null ? "" : author, plays));
    }

    public void setLoopPlay(boolean loop) {
        loopPlay = loop;
        loopBtn.setText(loop ? R.string.araapp_video_loop_on : R.string.araapp_video_loop_off);
    }

    public void setSpeedPlay(boolean speed) {
        speedPlay = speed;
        speedBtn.setText(speed ? R.string.araapp_video_fast_on : R.string.araapp_video_fast_off);
    }
}
