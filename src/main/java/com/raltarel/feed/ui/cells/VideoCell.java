/*
 * Builds a feed cell that plays one video: a player sized to the screen width, then an info row
 * with the author name on the left and a share button on the right. initView builds the views
 * once, and updateItem fills them from each FeedItem. updateItem sets the video source, size and
 * duration only for VideoItem and AdVideoItem. Callers drive playback through startPlay and
 * stopPlay and can receive player events through setVideoViewEventListener.
 */
package com.raltarel.feed.ui.cells;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.model.AdVideoItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.VideoItem;
import com.raltarel.feed.share.ShareDialog;
import com.raltarel.video.VideoView;

public class VideoCell extends BaseCell {
    /**
     * Set in initView; startPlay, stopPlay and updateItem all use it, so they need initView to
     * have run first.
     */
    public VideoView mVideoView;
    public TextView mAuther;
    public ImageView mShare;

    public VideoCell(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        // Zero padding lets the player span the full cell width.
        setPadding(0, 0, 0, 0);
        int width = BLDensity.getScreenWidth();
        // Height follows the screen width: a 1080 px wide screen gives 1080 / 1.78 = 606.7,
        // truncated to 606 px.
        int height = (int) (width / 1.78f);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        mVideoView = new VideoView(mContext);
        mVideoView.setId(R.id.feed_item_videoplayer);
        mVideoView.enableNetworkTip(true);
        addView(mVideoView, lp);

        RelativeLayout infoLayout = new RelativeLayout(mContext);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.araapp_feed_video_info_height));
        addView(infoLayout, llp);
        View lineView = new View(context);
        lineView.setBackgroundColor(getResources().getColor(R.color.araapp_feed_ssxinheihui6));
        // A 6 dp colored strip, pinned below by the rule on the next line to the info row's bottom
        // edge.
        RelativeLayout.LayoutParams lineLL = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, BLDensity.dp2px(6));
        lineLL.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        infoLayout.addView(lineView, lineLL);

        mAuther = new TextView(context);
        mAuther.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.araapp_feed_text_size_attach_title_ex));
        mAuther.setTextColor(getResources().getColor(R.color.araapp_feed_ssxinheihui1));
        RelativeLayout.LayoutParams authRl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        authRl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        authRl.addRule(RelativeLayout.CENTER_VERTICAL);
        authRl.leftMargin = BLDensity.dp2px(15);
        infoLayout.addView(mAuther, authRl);

        mShare = new ImageView(mContext);
        mShare.setImageResource(R.drawable.araapp_feed_more_button);
        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads mItem at click time, so the dialog gets whatever item the cell was last
                // updated with.
                ShareDialog.showShareDialog(mContext, mItem);
            }
        });
        RelativeLayout.LayoutParams moreRl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        moreRl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        moreRl.addRule(RelativeLayout.CENTER_VERTICAL);
        infoLayout.addView(mShare, moreRl);

        // When sharing is turned off in the feed config, the button is set to GONE, so it takes no
        // space in the row.
        if (!FeedConfig.isShareEnable()) {
            Utils.setViewVisibale(mShare, View.GONE);
        }
    }

    public void setVideoViewEventListener(VideoView.EventListener listener) {
        mVideoView.setEventListener(listener);
    }

    public void startPlay() {
        mVideoView.start();
    }

    public void stopPlay() {
        mVideoView.stop();
    }

    @Override
    public void updateItem(FeedItem item) {
        super.updateItem(item);
        String auth = item.getAutherName();
        // Trims only when the name is non-null; a null, empty or all-space name leaves the author
        // text as it was.
        if (auth != null) {
            auth = auth.trim();
        }
        if (!TextUtils.isEmpty(auth)) {
            mAuther.setText(auth);
        }

        // Only the first picture serves as the poster; with no pictures the poster is not set.
        if (item.getPicCount() > 0) {
            mVideoView.setPoster(item.getPicUrl(0));
        }
        mVideoView.setTitle(item.getTitle());
        mVideoView.setControls(true);
        mVideoView.setLoop(false);
        // Both video types give a URL, size and total time; any other FeedItem leaves the player's
        // source untouched.
        if (item instanceof VideoItem) {
            VideoItem mVideoItem = (VideoItem) item;
            mVideoView.setSrc(mVideoItem.getVideoUrl());
            mVideoView.setInfo(mVideoItem.getSize(), mVideoItem.getTotalTime());
        } else if (item instanceof AdVideoItem) {
            AdVideoItem mVideoItem = (AdVideoItem) item;
            mVideoView.setSrc(mVideoItem.getVideoUrl());
            mVideoView.setInfo(mVideoItem.getSize(), mVideoItem.getTotalTime());
        }
    }

}
