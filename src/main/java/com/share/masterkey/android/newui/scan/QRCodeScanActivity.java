/*
 * Hosts the QR scan fragment with the screen kept on, and closes when a flow it started ends. The
 * fragment starts those flows on this activity, so their results arrive here. Request 123 (manual
 * Wi-Fi list) closes the screen with RESULT_OK only on success. Request 124 (sender connect)
 * always closes it and passes the result code on.
 */
package com.share.masterkey.android.newui.scan;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.share.analytics.Analytics;
import com.share.masterkey.android.R;
import com.share.masterkey.android.ui.common.BaseActivity;

public class QRCodeScanActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.qr_code_scan_activity);
        Analytics.logEvent("hw_send_scan_visit");
        // Using replace means a recreated activity swaps in a fresh fragment instead of stacking a
        // second one.
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_qr_fragment_holder,
                new QRScanFragment(), QRScanFragment.class.getName()).commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123) {
            // If the Wi-Fi list returns anything other than OK, the scanner stays open.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
                return;
            }
        } else if (requestCode == 124) {
            setResult(resultCode);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Analytics.logEvent("hw_send_scan_back_c");
    }
}
