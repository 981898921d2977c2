/*
 * Shows the About screen: the app version, plus rows that open the privacy policy and the terms of
 * service in WebActivity, with an analytics event for the visit and for each tap. Tapping the logo
 * five times within one second opens a dialog with build info from an asset file, the version and
 * the install times. The two fields track a burst of logo taps across separate clicks.
 */
package com.share.masterkey.android.newui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elbebex.core.AppContext;
import com.share.analytics.Analytics;
import com.share.masterkey.android.R;
import com.share.masterkey.android.diagnostics.DeviceInfo;
import com.share.masterkey.android.common2.StringUtils;
import com.share.masterkey.android.ui.common.BaseActivity;
import com.share.masterkey.android.ui.view.DebouncedClickListener;
import com.share.masterkey.android.ui.web.WebActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AboutActivity extends BaseActivity {

    /**
     * Start time of the current tap burst, in epoch milliseconds.
     */
    private long logoClickTime;
    /**
     * Taps in the current burst; reset to 0 after the fifth tap, or to 1 when the one-second
     * window runs out.
     */
    private int logoClickTimes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        Analytics.onEvent("hw_inf_visit");


        findViewById(R.id.lay_privacy).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View v) {
                Analytics.onEvent("hw_inf_privacypolicy_cl");
                WebActivity.start(AboutActivity.this, "https://h5.share.example/fastshare/provision/privacy-policy.html",
                        AboutActivity.this.getResources().getString(R.string.about_privacy_policy));
            }

        });
        findViewById(R.id.lay_service).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View v) {
                Analytics.onEvent("hw_inf_termsofservice_cl");
                WebActivity.start(AboutActivity.this, "https://h5.share.example/fastshare/provision/terms-of-service.html",
                        AboutActivity.this.getResources().getString(R.string.about_terms_services_tips));
            }
        });

        TextView versionTv = (TextView) this.findViewById(R.id.tv_version);
        versionTv.setText(AppContext.getVersion());

        findViewById(R.id.img_about_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap of a burst starts the timing window.
                if (logoClickTimes == 0) {
                    logoClickTime = System.currentTimeMillis();
                }
                logoClickTimes++;
                // A single tap needs no timing check.
                if (logoClickTimes <= 1) {
                    return;
                }
                long timeDiff = System.currentTimeMillis() - logoClickTime;
                // The fifth tap always resets the count, whether or not the dialog appears. Taps
                // at 0, 200, 400, 600 and 800 ms give timeDiff 800, so the dialog shows. Taps at
                // 0, 300, 600, 900 and 1200 ms give 1200, so nothing shows and counting starts
                // over.
                if (logoClickTimes >= 5) {
                    logoClickTimes = 0;
                    if (timeDiff < 1000) {
                        //5 times click in 1 second
                        AlertDialog dialog = new AlertDialog.Builder(v.getContext())
                                .setMessage(getApkInfo())
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                } else {
                    // On taps two to four, if more than a second has passed, the window restarts
                    // with this tap as the first. For example, a tap at 0 ms and another at 1500
                    // ms leave the start at 1500 and the count at 1.
                    if (timeDiff > 1000) {
                        logoClickTime = System.currentTimeMillis();
                        logoClickTimes = 1;
                    }
                }
            }
        });
    }

    /**
     * Builds the dialog text in this order: the contents of the git_fs.info asset if it can be
     * read (on any error that section is left out), then the version, the last update time and the
     * first install time. Both times are formatted as yyyy-MM-dd HH:mm:ss using Locale.CHINA.
     */
    private String getApkInfo() {
        StringBuilder builder = new StringBuilder();
        try {
            builder.append(StringUtils.readStream(getAssets().open("git_fs.info")))
                    .append("\n");
        } catch (Throwable e) {
        }
        builder.append("\n")
                .append("Version: ").append(com.elbebex.core.AppContext.getVersion()).append("\n");

        Date date = new Date(DeviceInfo.getLastUpdateTime());
        builder.append("Install: ").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date));

        date = new Date(AppContext.getFirstInstallTime());
        builder.append("\nFirst: ").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date));


        return builder.toString();
    }
}
