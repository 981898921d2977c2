/*
 * A full-size feed cell that plays one video item, with a player filling the frame and a cover
 * overlay stacked above it. updateItem binds a feed item to both layers. Page callbacks then drive
 * playback: selection starts the video and reports the item as shown, and resume, pause, unselect,
 * hide and destroy resume, pause or stop it. The loop and speed setters change the player and the
 * cover together so the two stay in step.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.raltarel.feed.R;
import com.raltarel.feed.model.AdVideoItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.VideoItem;
import com.raltarel.feed.report.ReportManager;
import com.raltarel.feed.ui.cells.ICell;
import com.raltarel.video.VideoView;

public class SmallVideoItemView extends FrameLayout implements ICell, IPage {
	public VideoView videoView;

	public SmallVideoCoverView mSmallVideoCoverView;
	/**
	 * Last item passed to updateItem; onSelected reports this item, so it is null until updateItem
	 * runs.
	 */
	public FeedItem mItem;

	public SmallVideoItemView(Context context) {
		super(context);
		init(context);
	}

	@Override
	public FeedItem getItem() {
		return mItem;
	}

	public void init(Context context) {
		setBackgroundColor(getResources().getColor(R.color.araapp_framework_black_color));
        videoView = new VideoView(context);
        videoView.setId(R.id.feed_item_videoplayer);
        FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(-1, -1);
        videoView.setLayoutParams(videoParams);
        // The player is added first and the cover second, so the cover is drawn on top. The cover
        // gets the player through setVideoInterface.
        addView(videoView);

        mSmallVideoCoverView = new SmallVideoCoverView(context);
        mSmallVideoCoverView.setVideoInterface(videoView);
		FrameLayout.LayoutParams coverParams = new FrameLayout.LayoutParams(-1, -1);
		mSmallVideoCoverView.setLayoutParams(coverParams);
        addView(mSmallVideoCoverView);
	}

	@Override
	public void updateItem(FeedItem item) {
		this.mItem = item;

		// Only VideoItem and AdVideoItem configure the player; any other item type leaves the
		// player as it was and only the cover receives the data.
		if(item instanceof VideoItem || item instanceof AdVideoItem){
			// The poster is set only when the item has at least one picture, and the first picture
			// is used.
			if (item.getPicCount() > 0) {
				videoView.setPoster(item.getPicUrl(0));
			}
			videoView.setResizeMode(5);
			videoView.setTitle(item.getTitle());
			// Player controls are turned off in this cell.
			videoView.setControls(false);
			if (item instanceof VideoItem) {
				videoView.setSrc(((VideoItem) item).getVideoUrl());
			} else if(item instanceof AdVideoItem){
				videoView.setSrc(((AdVideoItem) item).getVideoUrl());
			}
		}
		mSmallVideoCoverView.setData(item);
	}

	@Override
	public void onSelected() {
		videoView.start();
		// The show report is sent on every selection, not only the first.
		ReportManager.getSingleton().reportItemShow(mItem,3000);
	}

	@Override
	public void onUnSelected() {
		stopVideo();
	}

	@Override
	public void onReSelected() {

	}

	@Override
	public void onCreate(Bundle state) {

	}

	@Override
	public void onResume() {
		resumeVideo();
	}

	@Override
	public void onPause() {
		pauseVideo();
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onDestroy() {
		stopVideo();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Stops only when hiding; becoming visible again does not restart playback, which waits
		// for the next onSelected.
		if (hidden) {
			stopVideo();
		}
	}

	/**
	 * 停止播放
	 */
	public final void stopVideo(){
		videoView.stop();
	}

	/**
	 * 暂停播放
	 */
	public final void pauseVideo(){
		videoView.pause();
	}

	/**
	 * 继续播放
	 */
	public final void resumeVideo(){
		videoView.resume();
	}


	public void setLoopPlay(boolean loop) {
		mSmallVideoCoverView.setLoopPlay(loop);
		videoView.setLoop(loop);
	}

	public SmallVideoCoverView getSmallVideoCoverView() {
		return mSmallVideoCoverView;
	}

	/**
	 * true sets SmallVideoCoverView.FAST_PLAY_SPEED and false sets normal speed 1.0; the cover
	 * gets the same flag.
	 */
	public void setSpeedPlay(boolean boo) {
		mSmallVideoCoverView.setSpeedPlay(boo);
		videoView.setSpeed(boo ? SmallVideoCoverView.FAST_PLAY_SPEED : 1.0f);
	}

	public void setVideoViewEventListener(VideoView.EventListener videoViewEventListener) {
		videoView.setEventListener(videoViewEventListener);
	}

	@Override
	public void onClicked() {

	}

}
