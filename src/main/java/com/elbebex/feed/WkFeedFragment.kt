/*
 * Hosts a FeedView as a view-pager tab: the view is built in onCreateView from the arguments
 * prepared in onCreate, and its channel view is moved into the shared action top bar while the tab
 * is selected. Tab selection and the fragment lifecycle both drive resumeFeed and pauseFeed, which
 * keep the feed, the BLMeasure timer and the ReportManager resume and pause reports in step. A
 * back press the feed does not consume can refresh the current channel, gated by remote config and
 * a two-second window.
 */
package com.elbebex.feed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import belvodor.app.TopBarListener
import belvodor.app.ViewPagerFragment
import com.raltarel.core.BLMeasure
import com.raltarel.core.remoteconfig.BLRemoteConfig
import com.raltarel.feed.model.ChannelItem
import com.raltarel.feed.report.ReportManager
import com.raltarel.feed.ui.componets.FeedView
import com.elbebex.analytics.AnalyticsAgent
import com.elbebex.core.AppContext
import com.elbebex.feed.core.stat.FeedStatHelper
import com.elbebex.feed.core.utils.UrlUtils
import com.elbebex.wms.ads.impl.InitContractImpl
import org.json.JSONObject

class WkFeedFragment : ViewPagerFragment() {
    private var feedView: FeedView? = null
    private var args: Bundle? = null
    private var scene: String? = null
    private var measure: BLMeasure? = null

    /**
     * backRefreshEnabled is re-read from remote config in resumeFeed; lastBackTime holds the
     * previous back press in epoch milliseconds, 0 before the first.
     */
    private var backRefreshEnabled = false
    private var lastBackTime: Long = 0

    private val requestCode: Int = 20001

    // Moves the feed's channel view into the action top bar, or takes it out again.
    private fun setChannelAttached(attached: Boolean) {
        val v = feedView
        if (attached) {
            actionTopBar?.setContentVisibility(View.GONE)
            actionTopBar?.setTopBarListener(null as TopBarListener?)
            if (v != null) {
                val channelView = v.channelView
                // A View can have only one parent, so the channel view is detached from wherever
                // it sits before the top bar adopts it.
                if (channelView.parent != null) {
                    val parent = v.channelView.parent as ViewGroup
                    parent.removeView(v.channelView)
                }
                actionTopBar?.addCustomView(v.channelView)
                v.onResume()
            }
        } else {
            actionTopBar?.setContentVisibility(View.VISIBLE)
            if (v != null) {
                actionTopBar?.removeCustomView(v.channelView)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        args = arguments
        // Missing arguments get an empty Bundle and a missing scene gets "feedtab", so
        // onCreateView and the reports have a scene even when the caller passed none.
        if (args == null) {
            args = Bundle()
        }
        if (args?.containsKey("scene") == false) {
            args?.putString("scene", "feedtab")
        }
        scene = args?.getString("scene")
        measure = BLMeasure(this::class.java.simpleName)
        measure?.start()

        InitContractImpl.cacheNativeAd(UrlUtils.getString(R.string.ad_id_banner_feeds))
        ReportManager.getSingleton().reportActivityCreate(activity, scene)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        var v = FeedView(container?.context)
        // Uses the args prepared in onCreate, which runs before onCreateView in the fragment
        // lifecycle.
        v.onCreate(args)
        v.setImmersiveMode(false)
        v.setActionTopBarEnable(false)
        v.selectChannel()
        v.setEventListener(TabEventListener())

        feedView = v

        return feedView
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setChannelAttached(true)
    }

    override fun onPause() {
        super.onPause()
        // Skipped while hidden, because an unselected tab is paused through onUnSelected and must
        // not be paused or resumed again by the host's lifecycle.
        if (isHidden == false) {
            pauseFeed()
        }
    }

    override fun onResume() {
        super.onResume()
        if (isHidden == false) {
            resumeFeed()
        }
    }

    override fun onDestroy() {
        // The feed view is torn down before super, and the destroy report carries the measure's
        // duration.
        feedView?.onDestroy()
        super.onDestroy()
        if (measure != null) {
            ReportManager.getSingleton().reportActivityDestory(activity, scene, measure?.duration!!)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.string.cancel) {
            // The item whose id equals android.R.string.cancel is handled as back: the feed gets
            // it first, and a consumed press returns true at once.
            if (feedView?.onBackPressed() == true) {
                return true
            }
            if (backRefreshEnabled) {
                // lastBackTime is overwritten before the check, so a refresh needs 2000 ms or more
                // since the previous press: presses at t, t+1500 and t+3600 refresh on the first
                // (lastBackTime was 0) and third only. Unconsumed presses still reach super.
                val now = System.currentTimeMillis()
                val diff = now - lastBackTime
                lastBackTime = now
                if (lastBackTime <= 0 || diff >= 2000) {
                    feedView?.refreshCurrentChannel()
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSelected(context: Context?) {
        super.onSelected(context)

        var x = AnalyticsAgent.getInstance()
        x.onEvent("disin")
        // Selecting the tab shows the top bar, moves the channel view into it and resumes the
        // feed; onUnSelected takes the channel view out and pauses.
        actionTopBar?.visibility = View.VISIBLE
        setChannelAttached(true)
        resumeFeed()
    }

    override fun onUnSelected(context: Context?) {
        super.onUnSelected(context)
        setChannelAttached(false)
        pauseFeed()
    }

    override fun onReSelected(context: Context?) {
        super.onReSelected(context)
        feedView?.refreshCurrentChannel()
    }

    private fun resumeFeed() {
        feedView?.onResume()
        measure?.start()
        ReportManager.getSingleton().reportActivityResume(activity, scene)
        // Read on every resume, so a changed remote flag takes effect the next time the tab
        // resumes.
        backRefreshEnabled = isBackRefreshEnabled()
    }

    private fun pauseFeed() {
        feedView?.onPause()
        // The measure is stopped and its snapshot duration goes into the pause report; resumeFeed
        // starts it again.
        measure?.end()
        if (measure != null) {
            ReportManager.getSingleton()
                .reportActivityPause(activity, scene, measure!!.snapDuration)
        }
    }

    class TabEventListener : FeedView.EventListener {
        override fun onEvent(parent: FeedView?, eventId: Int, param1: Int, param2: Int,
                             `object`: Any?) {
            when (eventId) {
                58202200 -> {
                    val map = HashMap<String, String>()
                    // Any other object leaves the map empty, so the event carries "{}".
                    if (`object` is ChannelItem) {
                        val item = `object`
                        map["tabId"] = item.getID()
                    }
                    FeedStatHelper.getInstance()
                    FeedStatHelper.onEvent("disin_p", JSONObject(map).toString())
                }
            }
        }
    }

    companion object {
        // Remote config enables refreshing on back press for a range of hash buckets.
        private fun isBackRefreshEnabled(): Boolean {
            val jo = BLRemoteConfig.getInstance().getJSONObject("feed_backrefresh")
            if (jo != null) {
                if (jo.optInt("enable", 0) == 0) {
                    return false
                }

                // Missing bounds default to -1, which no bucket value reaches, so the flag stays
                // off unless both are set.
                val groupStart = jo.optInt("groupS", -1)
                val groupEnd = jo.optInt("groupE", -1)
                val server = AppContext.getServer()
                // The bucket is the bucket key's hash reduced to 0..99, and the bounds are
                // inclusive: a hash of -1234 gives -34, then 34, which lies inside groupS 0 to
                // groupE 49.
                val value = Math.abs(server.getBucketKey().hashCode() % 100)
                if (groupStart <= value && groupEnd >= value) {
                    return true
                }
            }
            return false
        }
    }
}
