/*
 * Builds a bottom-anchored alert dialog with a grid of actions for one Wi‑Fi access point and
 * reports the tapped action to a listener. The constructor sets the title from the alias, SSID and
 * a weak-signal hint, and picks a status icon from the plugin and key caches. It then fills
 * mItemList with one inflated TextView per action, chosen by whether the point is connected,
 * connecting or idle, and by its security and saved state. The adapter hands those prebuilt views
 * to the GridView, and each view's click handler forwards its event code with the access point
 * before dismissing the dialog.
 */
package com.zennora.connect.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.wifi.WifiConfiguration;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import belvodor.app.AlertDialog;

import com.elbebex.connect.R;
import com.elbebex.core.util.SignalUtils;
import com.zennora.connect.database.ApAliasCache;
import com.zennora.connect.database.ApKeyCache;
import com.zennora.connect.database.ApPluginCache;
import com.zennora.connect.model.AccessPoint;

import java.util.ArrayList;

public class WifiOptionsDialog extends AlertDialog {

    /**
     * Column positions inside a RESOURCE_TABLE row; column 0 holds the event code itself.
     */
    private static final int ICON_INDEX = 1;

    private static final int TEXT_INDEX = 2;
    
    /**
     * Event codes double as row indexes into RESOURCE_TABLE, so each value here must equal the
     * position of its row there.
     */
    public static final int EVENT_MAGIC_CONNECT = 1;

    public static final int EVENT_CONNECT = 2;

    public static final int EVENT_INPUT_PASSWORD = 3;

    public static final int EVENT_DIG = 4;

    public static final int EVENT_DISCONNECT = 5;
    
    public static final int EVENT_SHOW_DETAILS = 6;

    public static final int EVENT_SECURITY_TEST = 7;

    public static final int EVENT_SPEED_MEASUREMENT = 8;

    public static final int EVENT_SIGNAL_DETECT = 9;

    public static final int EVENT_BACKUP = 10;

    public static final int EVENT_SHARE = 11;

    public static final int EVENT_FORGET = 12;

    public static final int EVENT_REPORT_PHISHING = 13;

    public static final int EVENT_CONNECT_ING = 14;

    public static final int EVENT_MAGIC_CONNECT_BLUE = 15;

    public static final int EVENT_BUSINESS_HOME = 16;

    public static final int EVENT_AP_GRADE = 17;

    public static final int EVENT_CANCEL_SHARING = 18;

    public static final int EVENT_CHECK_PWD = 19;
    
    public static final int EVENT_SHARE_FB = 20;
    
    public static final int EVENT_SHARE_MORE = 21;
    
    public static final int EVENT_GENERATE_QR = 22;
    
    /**
     * Receives the event code of the tapped item with the access point the dialog was built for;
     * EVENT_MAGIC_CONNECT_BLUE is never delivered, it arrives as EVENT_MAGIC_CONNECT.
     */
    public interface OnEventListener {
        public void onEvent(int event, AccessPoint accessPoint);
    }
    
    /**
     * Row n describes event n as {event, drawable, string}, and addItem reads it by the event
     * value directly, so rows must stay in event order. Empty rows stand at codes 0, 4, 6, 10, 16
     * and 17, which this class never passes to addItem; they only keep the later rows aligned.
     */
    private static final int[][] RESOURCE_TABLE = new int[][] {
            new int[] {},
            new int[] { EVENT_MAGIC_CONNECT, R.drawable.action_magic_conn, R.string.action_magic_conn },
            new int[] { EVENT_CONNECT, R.drawable.action_connect, R.string.action_connect },
            new int[] { EVENT_INPUT_PASSWORD, R.drawable.action_input_password, R.string.action_input_password },
            new int[] {},
            new int[] { EVENT_DISCONNECT, R.drawable.action_disconnect, R.string.action_disconnect },
            new int[] {},
            new int[] { EVENT_SECURITY_TEST, R.drawable.action_security_test, R.string.action_security_test },
            new int[] { EVENT_SPEED_MEASUREMENT, R.drawable.action_speed_test, R.string.action_speed_test },
            new int[] { EVENT_SIGNAL_DETECT, R.drawable.action_signalcheck, R.string.action_signal_detect },
            new int[] {},
            new int[] { EVENT_SHARE, R.drawable.action_share, R.string.action_share },
            new int[] { EVENT_FORGET, R.drawable.action_forget, R.string.action_forget },
            new int[] { EVENT_REPORT_PHISHING, R.drawable.action_report_phishing, R.string.action_report_phishing },
            new int[] { EVENT_CONNECT_ING, R.drawable.action_connect_ing, R.string.action_connect_ing },
            new int[] { EVENT_MAGIC_CONNECT_BLUE, R.drawable.wifi_status_keyed, R.string.action_magic_conn },
            new int[] {},
            new int[] {},
            new int[] { EVENT_CANCEL_SHARING, R.drawable.action_cancel_sharing, R.string.action_cancel_sharing },
            new int[] { EVENT_CHECK_PWD, R.drawable.action_check_pwd, R.string.root_check_pwd},
            new int[] { EVENT_SHARE_FB, R.drawable.action_share_facebook, R.string.connect_share_friend},
            new int[] { EVENT_SHARE_MORE, R.drawable.action_share_friend, R.string.connect_share_friend_more},
            new int[] { EVENT_GENERATE_QR, R.drawable.action_qr_shared, R.string.action_qr_shared},
                                                                     };


    private Context mContext;

    private GridView mGridView;

    private OnEventListener mOnEventListener;

    /**
     * Prebuilt option views in display order, filled once by initItemList and then served
     * unchanged by mAdapter.
     */
    private ArrayList<View> mItemList;

    private AccessPoint mAccessPoint;

    /**
     * getView ignores convertView and returns the stored view for the position, so each option
     * keeps its own view and click listener. mItemList must exist before the adapter is attached,
     * which the constructor's ordering guarantees.
     */
    private ListAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mItemList.size();
        }

        @Override
        public Object getItem(int position) {
            return mItemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView,
                ViewGroup parent) {
            return mItemList.get(position);
        }
    };

    public WifiOptionsDialog(Context context, AccessPoint accessPoint) {
        super(context, R.style.BL_Theme_Light_Dialog_Alert_Bottom);

        mAccessPoint = accessPoint;
        mContext = context;

        // Title and icon are derived from mAccessPoint, so it has to be assigned before these
        // calls.
        setDialogTitle();
        setIcon(getIconResource());
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The cancel button only closes the dialog; no event is reported for it.
        setButton(DialogInterface.BUTTON_NEGATIVE,
                context.getString(R.string.btn_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                });
        View v = LayoutInflater.from(mContext).inflate(R.layout.connect_wifi_options_dialog, null);
        setView(v);

        // initItemList runs before setAdapter so the grid's first count query sees the finished
        // list.
        initItemList();

        mGridView = (GridView) v.findViewById(R.id.grid_view);
        mGridView.setAdapter(mAdapter);
    }

    /**
     * Builds a two-line title when there is something to show below the name. With an alias, the
     * alias becomes the title and the SSID a grey 11 dip subtitle; a weak RSSI replaces any
     * subtitle with a 9 dip hint while the alias stays as title. Trace: alias "Home" and SSID
     * "Net1" give subtile "\nNet1" (length 5) and text "Home\n\nNet1" (length 10). Both spans run
     * from 5 to 10, covering the second newline and the SSID, so a blank line separates the two.
     */
    private void setDialogTitle() {

        String title = mAccessPoint.mSSID;

        String alias = null;

        String subtile = null;

        int subtileSize = 0;

        // with an alias, the alias becomes the title and the SSID the subtitle
        if(ApAliasCache.getInstance().containsKey(mAccessPoint.mSSID)) {
            subtile = "\n" + mAccessPoint.mSSID;

            alias = ApAliasCache.getInstance().get(mAccessPoint.mSSID).mAlias;

            title = alias;

            subtileSize = 11;
        }


        if(SignalUtils.isWeakSignal(mAccessPoint.mRSSI)){
            subtile = mContext.getString(R.string.wifi_dialog_title_weeksignal_tip);
            subtileSize = 9;
        }

        if(TextUtils.isEmpty(subtile)) {
             setTitle(title);
        } else {
            SpannableString totalTitle = new SpannableString(title + "\n" + subtile);
            int titleLen  = title.length();
            int subtileLen = subtile.length();
            //color
            int color = Color.parseColor("#999999");
            totalTitle.setSpan(new ForegroundColorSpan(color), titleLen + 1, titleLen + subtileLen + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Converts the dip size into pixels for the current display, because the int
            // AbsoluteSizeSpan constructor takes pixels.
            float selfTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, subtileSize, getContext().getResources().getDisplayMetrics());
            totalTitle.setSpan(new AbsoluteSizeSpan((int)selfTextSize), titleLen + 1, titleLen + subtileLen + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setTitle(totalTitle);
        }

    }

    public void setOnEventListener(OnEventListener listener) {
        mOnEventListener = listener;
    }

    /**
     * An open network (mSecurity 0) gets the keyed icon only when the plugin cache knows it, and a
     * secured one only when the key cache holds it; otherwise it gets the open or locked icon
     * respectively.
     */
    private int getIconResource() {
        if (mAccessPoint.mSecurity == 0) {
            if (ApPluginCache.getInstance().contains(mAccessPoint)) {
                return R.drawable.wifi_status_keyed;
            } else {
                return R.drawable.wifi_status_open;
            }
        } else {
            if (ApKeyCache.getInstance().contains(mAccessPoint)) {
                return R.drawable.wifi_status_keyed;
            } else {
                return R.drawable.wifi_status_locked;
            }
        }
    }

    /**
     * Inflates one grid cell for the event, taking its top icon and label from RESOURCE_TABLE. The
     * click handler reads mOnEventListener at tap time, so a listener set after construction is
     * still used. The dialog is dismissed whether or not a listener exists.
     */
    private void addItem(final int event) {
        TextView item = (TextView) LayoutInflater.from(mContext).inflate(R.layout.connect_wifi_option_item, null);
        item.setCompoundDrawablesWithIntrinsicBounds(0, RESOURCE_TABLE[event][ICON_INDEX], 0, 0);
        item.setText(RESOURCE_TABLE[event][TEXT_INDEX]);
        if (event == EVENT_MAGIC_CONNECT_BLUE) {
            item.setTextColor(mContext.getResources().getColor(R.color.framework_primary_color));
        } else if (event == EVENT_SHARE_FB){
            item.setTextColor(mContext.getResources().getColor(R.color.share_purple));
        }

        item.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (mOnEventListener != null) {
                    // The blue variant only marks a cached key visually; listeners get the plain
                    // magic-connect code for both variants.
                    if (event == EVENT_MAGIC_CONNECT_BLUE) {
                        mOnEventListener.onEvent(EVENT_MAGIC_CONNECT, mAccessPoint);
                    } else {
                        mOnEventListener.onEvent(event, mAccessPoint);
                    }
                }
                dismiss();
            }
        });

        mItemList.add(item);
    }

    /**
     * The order of addItem calls is the order of cells in the grid. Connected points get sharing,
     * tests and disconnect. Connecting points get a progress item and, if saved, forget. Idle
     * points get connect options chosen by security and saved state. Cancel sharing is appended
     * last in every state when the key cache holds the point.
     */
    private void initItemList() {
        mItemList = new ArrayList<View>();
        if (mAccessPoint.isConnected()) {
            addItem(EVENT_SHARE_FB);
            addItem(EVENT_SHARE_MORE);
            addItem(EVENT_SECURITY_TEST);
            addItem(EVENT_SPEED_MEASUREMENT);
            addItem(EVENT_SIGNAL_DETECT);
            // While connected, plain sharing is offered only for a secured network that
            // isOkToTryEap rejects.
            if (!mAccessPoint.isOkToTryEap(mContext)
                    && mAccessPoint.mSecurity != 0) {
                addItem(EVENT_SHARE);
            }
            addItem(EVENT_REPORT_PHISHING);
            addItem(EVENT_FORGET);
            addItem(EVENT_DISCONNECT);
        } else if (mAccessPoint.isConnecting()) {
            addItem(EVENT_CONNECT_ING);
            addItem(EVENT_SIGNAL_DETECT);
            addItem(EVENT_REPORT_PHISHING);
            // Forget needs a saved configuration with a real network id; otherwise nothing is
            // added here.
            if (mAccessPoint.getConfig() == null
                    || mAccessPoint.getConfig().networkId == WifiConfiguration.INVALID_NETWORK_ID) {
            } else {
                addItem(EVENT_FORGET);
            }
        } else {
            if (mAccessPoint.mSecurity == 0) {
                if (ApPluginCache.getInstance().contains(mAccessPoint)) {
                    addItem(EVENT_MAGIC_CONNECT_BLUE);
                } 
                addItem(EVENT_CONNECT);
                addItem(EVENT_SIGNAL_DETECT);
                addItem(EVENT_REPORT_PHISHING);
            } else {
                if (mAccessPoint.isOkToTryEap(mContext)) {
                    addItem(EVENT_CONNECT);
                    addItem(EVENT_SIGNAL_DETECT);
                    addItem(EVENT_REPORT_PHISHING);
                } else {
                    // With a saved configuration whose id is valid, a plain reconnect is offered.
                    // Without any configuration, the user can connect only through magic connect
                    // or by typing a password.
                    if (mAccessPoint.getConfig() != null) {
                        if (mAccessPoint.getConfig().networkId == WifiConfiguration.INVALID_NETWORK_ID) {
                            // We should enter password yet, do nothing
                        } else {
                            // We have password, allow reconnect
                            addItem(EVENT_CONNECT);
                        }
                    } else {
                        if (ApKeyCache.getInstance().contains(mAccessPoint)) {
                            addItem(EVENT_MAGIC_CONNECT_BLUE);
                        } else {
                            addItem(EVENT_MAGIC_CONNECT);
                        }
                        addItem(EVENT_INPUT_PASSWORD);
                    }

                    addItem(EVENT_SIGNAL_DETECT);
                    addItem(EVENT_SHARE);
                    addItem(EVENT_REPORT_PHISHING);
                }
            }
            // Applies to both open and secured idle points: forget is offered only for a
            // configuration saved with a valid network id.
            if (mAccessPoint.getConfig() != null
                    && mAccessPoint.getConfig().networkId != WifiConfiguration.INVALID_NETWORK_ID) {
                addItem(EVENT_FORGET);
            }
        }
        if(ApKeyCache.getInstance().contains(mAccessPoint)) {
            addItem(EVENT_CANCEL_SHARING);
        }
    }

}
