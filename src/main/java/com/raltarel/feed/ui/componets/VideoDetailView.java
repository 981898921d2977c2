/*
 * A video detail screen: a player at the top, a bottom view with details and comments below it,
 * and a full-screen comment editor above both. The player is either created here or handed in by
 * the caller. A handed-in player is left for the caller to set up and stop. Toolbar taps open the
 * editor, toggle the comment list, share, or switch the favorite state. A comment can be submitted
 * from the editor or from message 58202017 on the Messager bus. The listener is registered in
 * initView and removed in onDestroy.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.raltarel.core.BLLog;
import com.raltarel.core.account.BLAccountManager;
import com.raltarel.core.android.BLDensity;
import com.raltarel.core.android.BLUtils;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgHandler;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.comment.ICommentListener;
import com.raltarel.feed.comment.ICommentToolBarListener;
import com.raltarel.feed.comment.ui.components.CommentEditView;
import com.raltarel.feed.comment.ui.components.CommentToolBar;
import com.raltarel.feed.database.DatabaseHelper;
import com.raltarel.feed.model.VideoItem;
import com.raltarel.feed.share.ShareDialog;
import com.raltarel.video.VideoView;

public class VideoDetailView extends FrameLayout {

	/**
	 * Width-to-height ratio of a player created here. For example, a 1080 px wide screen gives a
	 * height of (int)(1080 / 1.78) = 606.
	 */
	public static final float IMG_RATIO = 1.78f;

	public VideoView videoView;
	public VideoBottomView bottomView;
	public CommentEditView commentEditView;
	public CommentToolBar commentToolBar;
	public VideoItem videoItem;
	/**
	 * True when the player came from the caller. load then skips all player setup, and onDestroy
	 * does not stop it.
	 */
	public boolean externalVideo;

	public VideoDetailView(Context context) {
		super(context);
		initView(context, null);
	}

	public VideoDetailView(Context context, VideoView videoView) {
		super(context);
		initView(context, videoView);
	}

	/**
	 * Field initializers run before the constructor body, so this listener, commentToolBarListener
	 * and msgHandler all exist by the time initView uses them.
	 */
	public ICommentListener commentListener = new ICommentListener() {

		@Override
		public void showCommentEditView() {
			commentEditView.show();
		}

		@Override
		public void hideCommentEditView() {
			commentEditView.hide();
		}

		@Override
		public void submitComment() {
			// Empty input does nothing and leaves the editor open.
			if (TextUtils.isEmpty(commentEditView.getContent())) {
				return;
			}

			if (!BLAccountManager.getInstance().isLogin()) {
				// When the user is not logged in, only the login flow starts. The typed text stays
				// in the editor and is not submitted.
				BLAccountManager.getInstance().login(getContext());
			} else {
				bottomView.submitComment(commentEditView.getContent());
				commentEditView.hide(true);
				BLUtils.show(getContext(), R.string.araapp_feed_news_comment_success);
				// 延迟显示评论列表
				postDelayed(new Runnable() {
					@Override
					public void run() {
						bottomView.showCommentList();
					}
				}, 300);
			}
		}
	};

	public final void initView(Context context, VideoView videoView) {
		setBackgroundResource(R.color.araapp_framework_white_color);

		LinearLayout wrapper = new LinearLayout(context);
		wrapper.setOrientation(LinearLayout.VERTICAL);
		addView(wrapper, new FrameLayout.LayoutParams(-1, -1));

		// Only a player created here gets the screen-width layout and the network tip. A passed-in
		// player keeps its own layout params.
		if (videoView == null) {
			float width = BLDensity.getScreenWidth();
			int height = (int) (width / IMG_RATIO);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams((int) width, height);
			this.videoView = new VideoView(context);
			this.videoView.enableNetworkTip(true);
			this.videoView.setLayoutParams(param);
		} else {
			this.externalVideo = true;
			this.videoView = videoView;
		}

		this.videoView.getControlView().setListMode(false);

		wrapper.addView(this.videoView);

		bottomView = new VideoBottomView(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		wrapper.addView(bottomView, layoutParams);

		// commentToolBar stays null when comments are disabled. Its listener is attached only in
		// that case, so commentToolBarListener only runs when the field is set.
		if (FeedConfig.isCommentsEnable()) {
			commentToolBar = bottomView.getCommentToolBar();
			commentToolBar.setListener(commentToolBarListener);
		}

		commentEditView = bottomView.getCommentEditView();
		commentEditView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				commentEditView.hide();
			}
		});
		commentEditView.setListener(commentListener);
		// The editor starts hidden and is added last, so it covers the whole view when shown.
		Utils.setViewVisibale(commentEditView, View.GONE);
		addView(commentEditView, new FrameLayout.LayoutParams(-1, -1));

		msgHandler.register(58202017);
		Messager.addListener(msgHandler);
	}

	public ICommentToolBarListener commentToolBarListener = new ICommentToolBarListener() {

		@Override
		public void onChildClickListener(View v) {
			if (v.getId() == R.id.feed_cmt_toolbar_input || v.getId() == R.id.feed_cmt_toolbar_bubble) {
				// A bubble tap toggles the list only when there are comments. With zero comments,
				// a bubble tap opens the editor, just as the input field does.
				if (v.getId() == R.id.feed_cmt_toolbar_bubble && commentToolBar.getCommentCount() != 0) {
					bottomView.toggleCommentList();
				} else {
					commentEditView.show();
				}
			} else if (v.getId() == R.id.feed_cmt_toolbar_share) {
				ShareDialog.showShareDialog(v.getContext(), videoItem);
			} else if (v.getId() == R.id.feed_cmt_toolbar_like) {
				// The icon and toast change at once, while the database write happens
				// asynchronously.
				if (commentToolBar.isFavortie()) {
					commentToolBar.setFavIcon(false);
					BLUtils.show(getContext(), R.string.araapp_feed_news_like_cancel);
					DatabaseHelper.asyncDeleteFavorite(videoItem);
				} else {
					commentToolBar.setFavIcon(true);
					BLUtils.show(getContext(), R.string.araapp_feed_news_like_success);
					DatabaseHelper.asyncInsertFavorite(videoItem);
				}
			}
		}

	};
	
	public MsgHandler msgHandler = new MsgHandler() {

		@Override
		public void handleMessage(Message msg) {
			handleEvent(msg.what, msg.arg1, msg.arg2, msg.obj);
		}
	};

	/**
	 * Play progress as a whole percent, kept at or below 100. A duration of 0 or less gives 0.
	 * Example: 50000 of 200000 gives (int)(0.25 * 100) = 25.
	 */
	public int getPercent() {
		int percent = 0;
		long total = videoView.getDuration();
		long cur = videoView.getPlayTime();
		if (total > 0) {
			percent = (int) ((cur * 1.0f / total) * 100);
		}
		percent = percent > 100 ? 100 : percent;
		return percent;
	}

	public void handleEvent(int what, int arg1, int arg2, Object obj) {
		// comment submit request from the message bus
		if (what == 58202017) {
			if (arg1 == 1) {
				commentListener.submitComment();
			}
		}
	}

	public void load(VideoItem videoItem, long start) {
		this.videoItem = videoItem;

		if (!externalVideo) {
			// Unlike the list cell, a poster is set only when the item has exactly one picture.
			if (videoItem.getPicCount() == 1) {
				videoView.setPoster(videoItem.getPicUrl(0));
			}
			videoView.setResizeMode(0);
			videoView.setTitle(videoItem.getTitle());
			videoView.setControls(true);
			videoView.setSrc(videoItem.getVideoUrl());
			videoView.setLoop(false);
			videoView.setInfo(videoItem.getSize(), videoItem.getTotalTime());
			// seekTo runs after start, and only for a positive start position. A start of 0 plays
			// from the beginning.
			videoView.start();
			if (start > 0) {
				videoView.seekTo(start);
			}
		}
		// The bottom view is filled in even for a passed-in player.
		bottomView.onCreate(videoItem);
	}

	public boolean onBackPressed() {
		BLLog.d("onBackPressed");
		// Back is handled by the first layer that takes it: the player, then a visible comment
		// editor, then the bottom view.
		if (videoView != null && videoView.onBackPressed()) {
			return true;
		}

		if (commentEditView.getVisibility() == View.VISIBLE) {
			commentEditView.hide();
			return true;
		}
		return bottomView.onBackPressed();
	}

	public void onDestroy() {
		Messager.removeListener(msgHandler);
		if (!externalVideo) {
			videoView.stop();
		}
		bottomView.onDestroy();
	}

	public void onPause() {
		videoView.pause();
	}

	public void onResume() {
		videoView.resume();
	}

}
