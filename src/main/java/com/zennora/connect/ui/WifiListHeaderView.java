/*
 * Header above the Wi-Fi list with a status line, a location or network tip line, and a one-key
 * query button. setStatus() turns one of the STATUS_ codes into formatted text on a
 * ProgressTextView, starts or stops its animation, and stores the code so that isQuerying() and
 * isConnecting() can report it. Taps on the query button go to the OnEventListener when one is
 * set. The constructor inflates the layout and shows an ad banner container when configuration
 * enables banners.
 */
package com.zennora.connect.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbebex.connect.R;
import com.elbebex.core.config.ABTestingConf;
import com.elbebex.core.config.DiscoverConf;
import com.elbebex.core.net.NetworkStatus;
import com.zennora.connect.widget.ProgressTextView;

public class WifiListHeaderView extends LinearLayout implements View.OnClickListener {

    /**
     * Codes for setStatus(). STATUS_INVALID is only the starting value, and STATUS_RESET_LAST
     * changes nothing but the stored code.
     */
    public static final int STATUS_INVALID = -1;
    public static final int STATUS_WIFI_DISABLED = 0;
    public static final int STATUS_WIFI_NOT_FOUND = 1;
    public static final int STATUS_WIFI_FOUND = 2;
    public static final int STATUS_KEY_QUERYING = 3;
    public static final int STATUS_KEY_QUERIED = 4;
    public static final int STATUS_WIFI_CONNECTING = 5;
    public static final int STATUS_WIFI_CONNECTED = 6;
    public static final int STATUS_RESET_LAST = 7;
    public static final int STATUS_WIFI_ENABLING = 8;
    public static final int STATUS_WIFI_ENABLED = 9;

    private ProgressTextView mStatusView;
    private TextView mLocationView;
    private TextView mOneKeyQueryView;
    /**
     * Last code given to setStatus(). It keeps a repeated QUERYING or CONNECTING status from
     * restarting the animation, and backs isQuerying() and isConnecting().
     */
    private int mStatus = STATUS_INVALID;
    private OnEventListener mEventListener;

    /**
     * Of these, this class calls only onQueryKey, when the query button is tapped.
     */
    public interface OnEventListener {
        void onVisitNews();

        void onQueryKey();
    }

    public void setOnEventListener(OnEventListener eventListener) {
        mEventListener = eventListener;
    }

    public WifiListHeaderView(Context context) {
        this(context, null);
    }

    public WifiListHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WifiListHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflates with this view as root, so the layout's children become its own; the lookups
        // below rely on those ids existing in connect_list_header.
        View v = inflater.inflate(R.layout.connect_list_header, this);
        mStatusView = (ProgressTextView) v.findViewById(R.id.status);
        mLocationView = (TextView) v.findViewById(R.id.location);
        mOneKeyQueryView = (TextView) v.findViewById(R.id.one_key_query);
        mOneKeyQueryView.setOnClickListener(this);

        // ad banner
        if (DiscoverConf.isBannerEnabled(getContext())) {
            ABTestingConf.isAdBannerEnabled();
            initAdBanner(context, v);
        }


    }

    /**
     * Only makes the banner container visible; this class puts nothing into it.
     */
    private void initAdBanner(Context context, View contentView) {
        FrameLayout adContainer =
                (FrameLayout) contentView.findViewById(R.id.connect_ad_banner_layout);
        adContainer.setVisibility(View.VISIBLE);
    }

    public boolean isQuerying() {
        return mStatus == STATUS_KEY_QUERYING;
    }

    public boolean isConnecting() {
        return mStatus == STATUS_WIFI_CONNECTING;
    }

    /**
     * Text comes from the status's string resource filled with args, so the args must match that
     * string's placeholders. The animation starts only when QUERYING or CONNECTING follows a
     * different code. For example, calling setStatus(STATUS_KEY_QUERYING, x) twice updates the
     * text both times but starts the animation once. Every code, unknown ones included, is stored
     * at the end.
     */
    public void setStatus(int status, Object... args) {
        switch (status) {
            case STATUS_WIFI_DISABLED:
                mStatusView.setText(getStatusString(R.string.wifi_disabled, args));
                mStatusView.stopAnimation();
                break;
            case STATUS_WIFI_NOT_FOUND:
                // Formatted without args, so any args passed in are ignored for this status.
                mStatusView.setText(getStatusString(R.string.wifi_not_found));
                mStatusView.stopAnimation();
                break;
            case STATUS_WIFI_FOUND:
                mStatusView.setText(getStatusString(R.string.wifi_found, args));
                mStatusView.stopAnimation();
                break;
            case STATUS_WIFI_ENABLED:
                mStatusView.setText(getStatusString(R.string.wifi_enabled_scaning, args));
                mStatusView.stopAnimation();
                break;
            case STATUS_KEY_QUERYING:
                mStatusView.setText(getStatusString(R.string.key_querying, args));
                if (mStatus != status) {
                    mStatusView.startAnimation();
                }
                break;
            // Stops the animation but keeps the current text until the next status arrives.
            case STATUS_KEY_QUERIED:
                mStatusView.stopAnimation();
                break;
            case STATUS_WIFI_CONNECTING:
                mStatusView.setText(getStatusString(R.string.wifi_connecting, args));
                if (mStatus != status) {
                    mStatusView.startAnimation();
                }
                break;
            case STATUS_WIFI_CONNECTED:
                mStatusView.setText(getStatusString(R.string.wifi_connected, args));
                mStatusView.stopAnimation();
                break;
            case STATUS_WIFI_ENABLING:
                mStatusView.setText(getStatusString(R.string.wifi_enabling, args));
                mStatusView.stopAnimation();
            case STATUS_RESET_LAST:
            default:
                break;
        }

        mStatus = status;
    }

    public void setLocation(CharSequence text) {
        mLocationView.setText(text);
    }

    public void setLocation(int resId) {
        mLocationView.setText(resId);
    }

    /**
     * Loads the pattern and fills it with String.format in the default locale; too few args throws
     * a format exception.
     */
    private String getStatusString(int resId, Object... args) {
        String pattern = getResources().getString(resId);
        return String.format(pattern, args);
    }

    /**
     * Changes the tip line only when offline: the sign-in message if the network needs auth,
     * otherwise the offline message. An online status leaves the line as it was.
     */
    public void setTipsNetworkStatus(int status) {
        if (!NetworkStatus.isOnline(status)) {
            if (NetworkStatus.needsAuth(status)) {
                mLocationView.setText(R.string.tips_network_status_auth);
            } else {
                mLocationView.setText(R.string.tips_network_status_offline);
            }
        }
    }

    /**
     * Returns the button's top-left corner in screen coordinates as {x, y}.
     */
    public int[] getOneKeyQueryViewLocation() {
        int[] pos = new int[2];
        mOneKeyQueryView.getLocationOnScreen(pos);
        return pos;
    }

    /**
     * Turning off both enabled and clickable blocks taps, and the background swap gives the
     * disabled look; enableOneKeyQueryButton restores all three.
     */
    public void disableOneKeyQueryButton() {
        if (mOneKeyQueryView != null) {
            mOneKeyQueryView.setEnabled(false);
            mOneKeyQueryView.setClickable(false);
            mOneKeyQueryView.setBackgroundResource(R.drawable.one_key_query_background_normal);
        }
    }

    public void enableOneKeyQueryButton() {
        if (mOneKeyQueryView != null) {
            mOneKeyQueryView.setEnabled(true);
            mOneKeyQueryView.setClickable(true);
            mOneKeyQueryView.setBackgroundResource(R.drawable.one_key_query_background);
        }
    }

    /**
     * Only the query button registers this class as its click listener. The id and null checks
     * mean a tap does nothing until a listener is set.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.one_key_query) {
            if (mEventListener != null) {
                mEventListener.onQueryKey();
            }
        }
    }

}
