/*
 * Feed page that reports its first selection. The first onSelected call sends a "disin_p" event
 * with the channel key as tabId and starts the stay timer for the channel. Pages made by the XML
 * constructors have no channel, so their first selection reports nothing but still sets the flag.
 */
package com.elbebex.feed.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvodor.log.DebugLog;
import com.elbebex.feed.core.manager.StayTimer;
import com.elbebex.feed.core.model.FeedId;
import com.elbebex.feed.core.stat.FeedStatHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 支持onSelect回调的FrameLayout
 */
public abstract class WkFeedPage extends FrameLayout {

    protected FeedId channel;

    private boolean selectReported; //是否已统计页面打开

    public WkFeedPage(Context context, FeedId feedId) {
        super(context);
        channel = feedId;
        DebugLog.debug("onCreate "+channel.getLabel());
    }

    public WkFeedPage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WkFeedPage(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onSelected() {
        if (channel != null) {
            DebugLog.debug("onSelected "+channel.getLabel());
        }

        // The flag is set even when channel is null, so no later call on this page reports.
        if (!selectReported) {
            selectReported = true;

            if (channel != null) {
                // tab显示才打印
                Map<String, Object> pobj = new HashMap<>();
                pobj.put("tabId", channel.getKey());
                FeedStatHelper.getInstance().onEvent("disin_p", new JSONObject(pobj).toString());
                StayTimer.getInstance().startChannel(channel.getKey(), channel.getLabel());
            }
        }
    }
}
