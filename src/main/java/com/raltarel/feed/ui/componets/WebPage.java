/*
 * A page that shows a channel's web content in a full-size WebDetailView. onCreate reads the
 * channel from the bundle. The first selection loads the channel URL. Later selections only resume
 * the web view, and a reselection reloads it. Pause, resume and hide pause or resume the web view,
 * and destroy tears it down.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.raltarel.core.BLLog;
import com.raltarel.feed.R;
import com.raltarel.feed.model.ChannelItem;
import com.raltarel.feed.model.ExtChannelItem;

public class WebPage extends LinearLayout implements IPage {

    public WebDetailView webDetailView;
    public ChannelItem channelItem;
    
	public WebPage(Context context) {
		super(context);
		initView(context);
	}
	
	public WebPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WebPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }
	
	public final void initView(Context context) {
		setBackgroundResource(R.color.araapp_framework_window_background);
		webDetailView = new WebDetailView(context);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// URL overriding is turned on for this page's web view.
		webDetailView.setShouldOverrideUrl(true);
		addView(webDetailView, layoutParams);
	}

	@Override
	public boolean onBackPressed() {
		return webDetailView != null ? webDetailView.onBackPressed() : false;
	}

    @Override
    public void onCreate(Bundle data) {
        // The channel comes from the bundle's "channelitem" string. With a null bundle,
        // channelItem stays null and nothing is ever loaded.
        if (data != null) {
            String itemString = data.getString("channelitem");
            channelItem = new ExtChannelItem(itemString);
        }
        BLLog.d("onCreate:" + channelItem);
    }

    @Override
    public void onSelected() {
        BLLog.d("onSelected:" + channelItem);
        webDetailView.onResume();
        if (channelItem != null) {
            String url = webDetailView.getUrl();
            // The URL is loaded only while the web view has none, so switching back to the page
            // keeps the page and history already there.
            if (url == null || url.length() == 0) {
                webDetailView.load(channelItem.getUrl());
            }
        }
    }

    @Override
    public void onUnSelected() {
        BLLog.d("onUnSelected:" + channelItem);
        webDetailView.onPause();
    }

    @Override
    public void onReSelected() {
        BLLog.d("onReSelected:" + channelItem);
        // Reload only happens once a channel is set.
        if (channelItem != null) {
            webDetailView.reload();
        }
    }

    @Override
    public void onResume() {
        webDetailView.onResume();
    }

    @Override
    public void onPause() {
        webDetailView.onPause();
    }
	
	@Override
	public void onDestroy() {
	    BLLog.d("onDestroy:" + channelItem);
		webDetailView.onDestroy();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Hiding pauses the web view and showing resumes it. This mirrors onUnSelected and
		// onSelected but does not load anything.
		if (hidden) {
			webDetailView.onPause();
		} else {
			webDetailView.onResume();
		}
	}

}
