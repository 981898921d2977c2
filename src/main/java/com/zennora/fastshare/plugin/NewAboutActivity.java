/*
 * About screen for the sharing feature, built on the parent AboutActivity. It inflates an extra
 * section into the parent's container and links one row to the settings screen and another to the
 * unshare web page. It also counts logo taps, and five quick taps open a dialog with build
 * details. getApkInfo builds those details from bundled asset files, the app version and the
 * install and first-start times.
 */
package com.zennora.fastshare.plugin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.elbebex.core.AppContext;
import com.elbebex.util.BrowserLauncher;
import com.share.masterkey.android.R;
import com.share.masterkey.android.diagnostics.DeviceInfo;
import com.share.masterkey.android.newui.AboutActivity;
import com.share.masterkey.android.ui.view.DebouncedClickListener;
import com.share.masterkey.android.common2.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NewAboutActivity extends AboutActivity {
    RelativeLayout layWifiSetting;
    RelativeLayout layCancelSharing;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so lay_about's root layout params are not applied before it
        // is added to the container.
        View innerView = LayoutInflater.from(this).inflate(R.layout.lay_about, null);
        FrameLayout container= (FrameLayout)findViewById(R.id.lay_container);
        container.addView(innerView);
        container.setVisibility(View.VISIBLE);

        layCancelSharing = (RelativeLayout) findViewById(R.id.lay_cancel_sharing);
        layWifiSetting = (RelativeLayout) findViewById(R.id.lay_wifi_setting);
        layWifiSetting.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View v) {
                Intent intent = new Intent();
                // The settings screen is addressed by a class name string; if no such activity
                // exists in the app, startActivity throws at click time.
                intent.setClassName(NewAboutActivity.this, "com.elbebex.settings.ui.SettingsActivity");
                NewAboutActivity.this.startActivity(intent);
            }
        });
        layCancelSharing.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View v) {
                BrowserLauncher.openUnsharePage(NewAboutActivity.this);
            }
        });
        // five taps on the logo within a second show build information
        findViewById(R.id.img_about_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap of a sequence starts the one-second window; a single tap does
                // nothing more.
                if (0 == logoClickTimes) {
                    logoClickTime = System.currentTimeMillis();
                }
                logoClickTimes++;
                if (logoClickTimes <= 1) {
                    return;
                }
                // Elapsed time is measured from the window's first tap, e.g. taps at 0, 200, 400,
                // 600 and 800 ms give 800 at the fifth tap, which is under 1000 and shows the
                // dialog.
                long cost = System.currentTimeMillis() - logoClickTime;
                if (logoClickTimes >= 5) {
                    // The count resets on the fifth tap whether or not the dialog shows; at 1000
                    // ms or more nothing appears and the next tap starts afresh.
                    logoClickTimes = 0;
                    if (cost < 1000) {
                        AlertDialog dialog = new AlertDialog.Builder(v.getContext())
                                .setMessage(getApkInfo())
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create();
                        // Only the OK button or the back key closes the dialog.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        return;
                    }
                } else {
                    // A slow tap restarts the window and counts as its first, e.g. taps at 0 and
                    // 1200 ms leave one counted tap timed at 1200.
                    if (cost > 1000) {
                        logoClickTime = System.currentTimeMillis();
                        logoClickTimes = 1;
                    }
                }
            }
        });
    }
    /**
     * Both fields belong to the logo tap counter and start at zero.
     */
    private long logoClickTime;
    private int logoClickTimes;
    private String getApkInfo() {
        StringBuilder sb = new StringBuilder();
        try {
            // Each asset section is optional: if its file cannot be opened or read, the catch
            // skips just that section and the rest is still built.
            String gitAllInfo = StringUtils.readStream(getAssets().open("git_all.info"));
            sb.append("*****All******").append("\n");
            sb.append(gitAllInfo).append("\n\n");
        } catch (Throwable e) {
        }
        try {
            String gitAllInfo = StringUtils.readStream(getAssets().open("git_fs.info"));
            sb.append("*****FS-aar******").append("\n");
            sb.append(gitAllInfo).append("\n");
        } catch (Throwable e) {
        }

        sb.append("\n").append("Version: ").append(AppContext.getVersion()).append("\n");
        Date curDate = new Date(DeviceInfo.getLastUpdateTime());
        sb.append("Install: ").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(curDate));
        curDate = new Date(AppContext.getFirstStartTime());
        sb.append("\n").append("First: ").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(curDate));
        return sb.toString();
    }

}
