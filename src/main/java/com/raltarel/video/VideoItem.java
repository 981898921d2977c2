package com.raltarel.video;

/**
 * What VideoView plays: the source and the settings its setters store (distinct from the feed's
 * model.VideoItem). Sizes are bytes, durations milliseconds.
 */
public class VideoItem {
    public String mSrc;
    public String mTitle;
    public String mPoster;
    public long mSize;
    public long mDuration;
    public boolean mAutoPlay;
    public boolean mControls;
    public boolean mLoop;
    public boolean mMuted;
    public boolean mPreload;
    public boolean mEnableNeworkTip;
}
