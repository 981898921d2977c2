/*
 * Measures how long the user stays on a tab, a channel and a detail page, and sends the elapsed
 * milliseconds as tab_stop, channel_stop and detail_stop analytics events. The three clocks are
 * nested. Starting a detail also starts the channel and tab when they are idle, and stopping a
 * channel first reports any open detail. The single instance registers a message listener when it
 * is created, so stopAll runs whenever that message arrives.
 */
package com.elbebex.feed.core.manager;

import android.os.Message;

import com.raltarel.core.msg.MsgHandler;
import com.belvodor.log.DebugLog;
import com.elbebex.analytics.AnalyticsAgent;
import com.elbebex.core.AppContext;

import org.json.JSONObject;

public final class StayTimer {
  private static StayTimer instance;
  /**
   * Start times are in epoch milliseconds, and -1 marks a clock as idle.
   */
  private long tabStartTime = -1;
  private long channelStartTime = -1;
  private long detailStartTime = -1;

  /**
   * These keep the last values passed to startChannel or startDetail, and stopAll reuses them to
   * report an open detail.
   */
  private String channelId;
  private String contentSourceId;
  private String source;
  private String url;

  private void startTab() {
    tabStartTime = System.currentTimeMillis();
    DebugLog.debug("tabStart:" + tabStartTime, new Object[0]);
  }

  public final void startChannel(String channelId, String contentSourceId) {
    this.channelId = channelId;
    this.contentSourceId = contentSourceId;

    // Only a channel started while the tab clock is idle starts it; a later startChannel restarts
    // the channel clock without sending an event for the earlier one.
    if (tabStartTime == -1) {
      startTab();
    }
    channelStartTime = System.currentTimeMillis();
    DebugLog.debug("channelStart:" + channelStartTime, new Object[0]);
  }

  private void stopChannel(String channelId) {
    // An open detail is reported first, with the stored ids rather than the argument.
    if (detailStartTime != -1) {
      stopDetail(source, url, this.channelId, contentSourceId);
    }

    if (channelStartTime == -1) {
      return;
    }

    try {
      JSONObject extValue = new JSONObject();
      // cts is the elapsed time, e.g. a start at 1000 and a stop at 4500 gives 3500.
      extValue.put("cts", System.currentTimeMillis() - channelStartTime);
      extValue.put("tabId", channelId);
      AnalyticsAgent.getInstance().onEvent("channel_stop", extValue.toString());
      DebugLog.debug("channelStop:" + extValue.toString(), new Object[0]);
    } catch (Exception ignored) {
      DebugLog.error(ignored);
    }

    // Resetting to -1 means a second stop sends nothing until the channel is started again.
    channelStartTime = -1;
  }

  public final void startDetail(
      String source, String url, String channelId, String contentSourceId) {
    this.source = source;
    this.url = url;
    this.channelId = channelId;
    this.contentSourceId = contentSourceId;

    // A detail opened with no running channel starts one with the detail's ids, and that in turn
    // starts the tab if needed.
    if (channelStartTime == -1) {
      startChannel(channelId, contentSourceId);
    }
    if (tabStartTime == -1) {
      startTab();
    }
    detailStartTime = System.currentTimeMillis();
    DebugLog.debug("detailStart:" + detailStartTime, new Object[0]);
  }

  public final void stopDetail(String source, String url, String channelId, String contentSourceId) {
    // With no running detail, this returns without sending any event.
    if (detailStartTime == -1) {
      return;
    }

    try {
      JSONObject extValue = new JSONObject();
      extValue.put("cts", System.currentTimeMillis() - detailStartTime);
      extValue.put("tabId", channelId);
      extValue.put("contentSourceId", contentSourceId);
      extValue.put("source", source);
      extValue.put("url", url);
      AnalyticsAgent.getInstance().onEvent("detail_stop", extValue.toString());
      DebugLog.debug("detailStop:" + extValue.toString(), new Object[0]);
    } catch (Exception ignored) {
      DebugLog.error(ignored);
    }

    detailStartTime = -1;
  }

  /**
   * Stops the clocks in the order detail, channel, tab, so each inner event is sent before the one
   * that encloses it. The tab event is sent only when the tab clock was running.
   */
  public final void stopAll() {
    if (detailStartTime != -1) {
      stopDetail(source, url, channelId, contentSourceId);
    }

    if (channelStartTime != -1) {
      stopChannel(channelId);
    }

    if (tabStartTime != -1) {
      // do nothing
    } else {
      return;
    }

    if (detailStartTime != -1) {
      stopDetail(source, url, channelId, contentSourceId);
    }

    if (channelStartTime != -1) {
      stopChannel(channelId);
    }

    if (tabStartTime != -1) {
      try {
        JSONObject extValue = new JSONObject();
        extValue.put("cts", System.currentTimeMillis() - tabStartTime);
        AnalyticsAgent.getInstance().onEvent("tab_stop", extValue.toString());
        DebugLog.debug("tabStop:" + extValue.toString(), new Object[0]);
      } catch (Exception ignored) {
        DebugLog.error(ignored);
      }
      // After this reset, the next startChannel or startDetail begins a new tab period.
      tabStartTime = -1;
    }
  }

  private StayTimer() {
    // Stops all timers when message 128200 is broadcast
    AppContext.addListener(
        new MsgHandler(new int[] {128200}) {
          @Override
          public void handleMessage(Message message) {
            if (message.what == 128200) {
              stopAll();
            }
          }
        });
  }

  /**
   * Created on the first call, and creating it also registers the stop listener.
   */
  public static StayTimer getInstance() {
    if (instance == null) {
      instance = new StayTimer();
    }
    return instance;
  }
}
