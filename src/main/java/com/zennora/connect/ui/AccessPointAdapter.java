/*
 * Adapter behind the AP list. setList copies the APs in and sorts them, and the state methods
 * change the connected or connecting state on the stored AccessPoint objects and then re-sort.
 * updateKeyStatus refills the shared key, plugin and reward caches and re-sorts, and getView reads
 * those same caches for each row's mark. Positions past the APs are the single ad row that
 * updateAd switches on.
 */
package com.zennora.connect.ui;

import android.app.Activity;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbebex.connect.R;
import com.elbebex.core.config.ConnectAdConfig;
import com.zennora.connect.database.ApAliasCache;
import com.zennora.connect.database.ApBlueKeyCache;
import com.zennora.connect.database.ApKeyCache;
import com.zennora.connect.database.ApPluginCache;
import com.zennora.connect.database.ApRewardCache;
import com.zennora.connect.database.ApWebAuthCache;
import com.zennora.connect.model.AccessPoint;
import com.zennora.connect.model.AccessPointAlias;
import com.zennora.connect.model.AccessPointKey;
import com.zennora.connect.model.OneKeyQueryResponse;
import com.zennora.connect.model.PluginAp;
import com.zennora.connect.model.RewardAp;
import com.zennora.connect.model.WebAuthAp;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The connect tab's AP list: one row per AP in AccessPoint order (connected first, then reward,
 * key, plugin, open, signal), with its signal, its state or key mark, and a "more" button; and,
 * while connected, one ad row after the APs when an ad or a reward is there to show.
 */
public class AccessPointAdapter extends BaseAdapter {

    /**
     * Both callbacks receive the AccessPoint instance bound to the row, which is the same object
     * kept in mList.
     */
    public interface OnItemClickListener {
        void onAccessPointItemClick(AccessPoint ap);

        void onAccessPointMoreClick(AccessPoint ap);
    }

    /**
     * Positions below mList.size() are AP rows; the one position after them is the ad row.
     */
    private static final int TYPE_AP = 0;
    private static final int TYPE_AD = 1;

    private final Activity mActivity;
    private final LayoutInflater mInflater;
    /**
     * The adapter's own list: setList copies into it and getList copies out, so sorting here never
     * reorders a caller's list, though the AccessPoint objects are shared.
     */
    private final ArrayList<AccessPoint> mList = new ArrayList<AccessPoint>();
    private OnItemClickListener mListener;
    private boolean mShowUI;
    /**
     * Set only by updateAd; getCount adds the ad row only while this is true and the list is not
     * empty.
     */
    private boolean mShowAd;

    public AccessPointAdapter(Activity activity) {
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);
    }

    public void setShowUI(boolean listUI) {
        mShowUI = listUI;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setList(ArrayList<AccessPoint> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
            Collections.sort(mList);
        }
        notifyDataSetChanged();
    }

    public ArrayList<AccessPoint> getList() {
        return new ArrayList<AccessPoint>(mList);
    }

    public ArrayList<AccessPoint> getApList() {
        return getList();
    }

    /**
     * Uses AccessPoint.equals and returns -1 when no equal AP is listed; the index holds only
     * until the next re-sort.
     */
    public int getApPosition(AccessPoint ap) {
        return mList.indexOf(ap);
    }

    /** Marks the AP with this SSID and security connected, every other one not. */
    public void setConnected(String ssid, int security) {
        // The first AP matching both SSID and security becomes connected, and every other
        // connected or connecting AP is cleared, later duplicates included. Example: for [A/open,
        // A/WPA, B/WPA connected], setConnected("A", WPA) connects A/WPA and disconnects B.
        AccessPoint connected = null;
        for (AccessPoint ap : mList) {
            if (ap.mSSID.equals(ssid) && ap.mSecurity == security && connected == null) {
                ap.setState(NetworkInfo.State.CONNECTED);
                connected = ap;
            } else if (ap.isConnectedOrConecting()) {
                ap.setDisconnected();
            }
        }
        // When no AP had that security, the first pass has cleared every row, and the first AP
        // with the SSID is marked connected whatever its security.
        if (connected == null) {
            for (AccessPoint ap : mList) {
                if (ap.mSSID.equals(ssid)) {
                    ap.setState(NetworkInfo.State.CONNECTED);
                    break;
                }
            }
        }
        Collections.sort(mList);
        notifyDataSetChanged();
    }

    public void setConnecting(AccessPoint target) {
        for (AccessPoint ap : mList) {
            // Only the first match, by equals or by SSID plus security, is marked; other rows keep
            // their state, so an already connected row stays connected.
            if (ap.equals(target) || (ap.mSSID.equals(target.mSSID) && ap.mSecurity == target.mSecurity)) {
                ap.setState(NetworkInfo.State.CONNECTING);
                break;
            }
        }
        Collections.sort(mList);
        notifyDataSetChanged();
    }

    /** Ends the connecting row: connected on success, else back to not connected. */
    public void clearFakeConnecting(boolean success) {
        for (AccessPoint ap : mList) {
            if (ap.isConnecting()) {
                if (success) {
                    ap.setState(NetworkInfo.State.CONNECTED);
                } else {
                    ap.setDisconnected();
                }
            }
        }
        Collections.sort(mList);
        notifyDataSetChanged();
    }

    /**
     * With notify false, rows change state, but the list is neither re-sorted nor redrawn until
     * the next call that notifies.
     */
    public void clearConnectAp(boolean notify) {
        for (AccessPoint ap : mList) {
            if (ap.isConnectedOrConecting()) {
                ap.setDisconnected();
            }
        }
        if (notify) {
            Collections.sort(mList);
            notifyDataSetChanged();
        }
    }

    public boolean isConnecting() {
        for (AccessPoint ap : mList) {
            if (ap.isConnecting()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first connected AP in the current sorted order, or null; a connecting AP does
     * not count.
     */
    public AccessPoint getCurrentConnectedAP() {
        for (AccessPoint ap : mList) {
            if (ap.isConnected()) {
                return ap;
            }
        }
        return null;
    }

    public String getCurrentConnectedSSID() {
        AccessPoint ap = getCurrentConnectedAP();
        return ap != null ? ap.mSSID : null;
    }

    /** Shows the ad row while connected, when there is an ad or a reward. */
    public void updateAd(boolean connected) {
        // The ad row needs a connection plus either an ad config or at least one cached reward;
        // the list is redrawn only when this answer changes.
        boolean show = connected
                && (ConnectAdConfig.getConfig() != null || !ApRewardCache.getInstance().isEmpty());
        if (show != mShowAd) {
            mShowAd = show;
            notifyDataSetChanged();
        }
    }

    /** Takes a key query's answer into the caches the rows and the order read, and re-sorts. */
    public void updateKeyStatus(OneKeyQueryResponse response) {
        // A null or failed answer leaves every cache as it was.
        if (response == null || !response.isSuccess()) {
            return;
        }
        // Only the key, plugin and reward caches are cleared first; blue key, web auth and alias
        // caches keep entries from earlier answers and are only added to.
        ApKeyCache.getInstance().clear();
        ApPluginCache.getInstance().clear();
        ApRewardCache.getInstance().clear();
        for (AccessPointKey key : response.getList()) {
            // Only keys whose hasKey is true go into the key caches, stored under their SSID.
            if (key.hasKey()) {
                ApKeyCache.getInstance().put(key.mSSID, key);
                ApBlueKeyCache.getInstance().put(key.mSSID, key);
            }
        }
        for (PluginAp plugin : response.getPluginList()) {
            ApPluginCache.getInstance().put(plugin.mSSID, plugin);
        }
        for (WebAuthAp webAuth : response.getWebAuthList()) {
            ApWebAuthCache.getInstance().put(webAuth.mSSID, webAuth);
        }
        for (AccessPointAlias alias : response.getAliasList()) {
            ApAliasCache.getInstance().put(alias.mSSID, alias);
        }
        for (RewardAp reward : response.getRewardList()) {
            ApRewardCache.getInstance().put(reward.mSSID, reward);
        }
        Collections.sort(mList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: 5 APs with mShowAd true give a count of 6, with the ad at position 5; with no
        // APs the ad row is dropped and the count is 0.
        return mList.size() + (mShowAd && !mList.isEmpty() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < mList.size() ? TYPE_AP : TYPE_AD;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_AD) {
            // ListView hands back only views of the type getItemViewType reported, so a recycled
            // view here is already an ad layout, and nothing is bound to it.
            return convertView != null ? convertView
                    : mInflater.inflate(R.layout.connect_list_ad, parent, false);
        }
        View view = convertView != null ? convertView
                : mInflater.inflate(R.layout.connect_list_item, parent, false);
        final AccessPoint ap = mList.get(position);
        // These marks come from the caches filled by updateKeyStatus, so each row reflects the
        // last successful query.
        boolean keyed = ApKeyCache.getInstance().contains(ap);
        boolean plugin = ApPluginCache.getInstance().contains(ap);

        TextView title = (TextView) view.findViewById(R.id.title);
        TextView titleWithPlugin = (TextView) view.findViewById(R.id.title_with_plugin);
        title.setText(ap.mSSID);
        titleWithPlugin.setText(ap.mSSID);
        // Plugin APs show the SSID in a separate title view; exactly one of the two titles is
        // visible.
        title.setVisibility(plugin ? View.GONE : View.VISIBLE);
        titleWithPlugin.setVisibility(plugin ? View.VISIBLE : View.GONE);

        ImageView signal = (ImageView) view.findViewById(R.id.signal_level);
        signal.setImageResource(ap.mSecurity == 0 ? R.drawable.connect_signal_open
                : R.drawable.connect_signal_lock);
        signal.setImageLevel(Math.max(ap.getLevel(), 0));

        ImageView status = (ImageView) view.findViewById(R.id.status);
        TextView summary = (TextView) view.findViewById(R.id.summary);
        // Status by priority: connected, then connecting (same icon, different text), then keyed
        // or plugin, and otherwise no icon with open or secured text depending on whether security
        // is 0.
        if (ap.isConnected()) {
            status.setImageResource(R.drawable.connect_status_connected);
            summary.setText(R.string.connect_ap_connected);
        } else if (ap.isConnecting()) {
            status.setImageResource(R.drawable.connect_status_connected);
            summary.setText(R.string.connect_ap_connecting);
        } else if (keyed || plugin) {
            status.setImageResource(R.drawable.connect_status_key);
            summary.setText(R.string.connect_ap_key);
        } else {
            status.setImageDrawable(null);
            summary.setText(ap.mSecurity == 0 ? R.string.connect_ap_open : R.string.connect_ap_secured);
        }
        // The icon is hidden when the last branch cleared its drawable.
        status.setVisibility(status.getDrawable() != null ? View.VISIBLE : View.GONE);

        View more = view.findViewById(R.id.more_icon);
        more.setVisibility(mShowUI ? View.VISIBLE : View.GONE);
        // Both listeners are set again on every bind, since a recycled view may belong to another
        // AP. They capture this row's ap and read mListener at click time, so a listener set later
        // still gets the clicks.
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onAccessPointMoreClick(ap);
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onAccessPointItemClick(ap);
                }
            }
        });
        return view;
    }
}
