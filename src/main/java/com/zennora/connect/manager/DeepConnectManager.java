package com.zennora.connect.manager;

import android.content.Context;
import android.content.DialogInterface;

import belvodor.app.AppDialog;

import com.elbebex.connect.R;
import com.elbebex.core.wifi.WifiConfigHelper;
import com.elbebex.core.wifi.WkWifiManager;
import com.belvodor.common.ResultCallback;
import com.zennora.connect.plugin.magickey.manager.AutoConnectManager;
import com.zennora.connect.model.AccessPoint;
import com.zennora.connect.ui.AccessPointAdapter;

/**
 * Magic connect: joins an AP with its saved config, or hands it to AutoConnectManager, which asks
 * the key server for its key (pid 03052022) and joins with it. The caller follows the states: 7 the
 * connecting row, 4 connecting, 5 connected, 6 failed, 1 no key (ask for the password).
 */
public class DeepConnectManager {

    public interface Callback {
        void update(int state, AccessPoint point);
    }

    private final Context mContext;

    public DeepConnectManager(Context context) {
        mContext = context;
    }

    /** Asks the user first (confirm is false for a retry after a failed connect). */
    public void showMagicDialog(boolean confirm, final AccessPoint ap, final AccessPointAdapter adapter,
            final Callback callback) {
        new AppDialog.Builder(mContext)
                .setTitle(ap.mSSID)
                .setMessage(R.string.magic_connect_msg)
                .setPositiveButton(R.string.magic_connect_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        magicConnect(true, ap, adapter, false, callback);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public void magicConnect(boolean manual, final AccessPoint ap, AccessPointAdapter adapter,
            boolean outer, final Callback callback) {
        callback.update(7, ap);
        callback.update(4, ap);
        if (WifiConfigHelper.hasLocalConfig(mContext, ap)) {
            join(ap, null, callback);
            return;
        }
        final AutoConnectManager manager = new AutoConnectManager(mContext);
        manager.connect(ap, null, new ResultCallback() {
            @Override
            public void run(int retcode, String retmsg, Object data) {
                if (retcode == 3) {
                    return;
                }
                manager.reportTranceConn(retcode, retmsg, data);
                boolean noKey = data instanceof WkWifiManager.Result && ((WkWifiManager.Result) data).code == 10002;
                callback.update(retcode == 1 ? 5 : noKey ? 1 : 6, ap);
            }
        });
    }

    private void join(final AccessPoint ap, String pwd, final Callback callback) {
        new WkWifiManager(mContext).connect(ap, pwd, new com.belvodor.core.Callback() {
            @Override
            public void run(int retcode, String retmsg, Object data) {
                callback.update(retcode == 1 ? 5 : 6, ap);
            }
        }, 15000);
    }
}
