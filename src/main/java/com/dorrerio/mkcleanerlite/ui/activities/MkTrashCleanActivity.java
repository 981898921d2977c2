/*
 * Full-screen screen that lists junk for one source: the getWcItems list when the clean_source
 * extra is 0, and app items otherwise, both from PromptController. The list view drives progress
 * through callbacks, which recompute the displayed total from item sizes and reveal the one-key
 * button when done. The one-key action either opens a specific installed package by intent URI,
 * or, when that package is absent and the network is up, passes a download URL chosen by source to
 * ActivityBridge.launchPrompt. Closing without that action schedules a new clean check.
 */
package com.dorrerio.mkcleanerlite.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.dorrerio.mkcleanerlite.R;
import com.dorrerio.mkcleanerlite.api.CleanerProvider;
import com.dorrerio.mkcleanerlite.bridge.ActivityBridge;
import com.dorrerio.mkcleanerlite.bridge.EventBridge;
import com.dorrerio.mkcleanerlite.config.DownloadUrls;
import com.dorrerio.mkcleanerlite.core.CleanServiceImpl;
import com.dorrerio.mkcleanerlite.core.ConfigManager;
import com.dorrerio.mkcleanerlite.core.PrefsManager;
import com.dorrerio.mkcleanerlite.core.PromptController;
import com.dorrerio.mkcleanerlite.model.CleanConfig;
import com.dorrerio.mkcleanerlite.model.TrashItem;
import com.dorrerio.mkcleanerlite.utils.FormatUtils;
import com.dorrerio.mkcleanerlite.utils.SystemUtils;
import com.dorrerio.mkcleanerlite.ui.views.MkWeChatTrashItemView;
import com.dorrerio.mkcleanerlite.ui.views.MkWeChatTrashListView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MkTrashCleanActivity extends MkBaseActivity implements View.OnClickListener {

    private LinearLayout headerView;
    private View closeBtn;
    private TextView titleView;
    TextView totalSizeView;
    TextView totalSizeUnitView;
    TextView statusView;
    private TextView wechatTipView;
    private MkWeChatTrashListView trashList;
    TextView oneKeyBtn;
    TextView oneKeyTipView;

    // 0 为微信清理，其余为应用清理
    int cleanSource;
    /**
     * Set by startClean once it gets past the no-network check. finish reads it to skip scheduling
     * a clean check.
     */
    private boolean started = false;

    public static void launch(Context context, int source) {
        Intent intent = new Intent();
        intent.setClass(context, MkTrashCleanActivity.class);
        intent.putExtra("clean_source", source);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mk_trash_clean_act);

        headerView = (LinearLayout) findViewById(R.id.header_view);
        closeBtn = findViewById(R.id.close_btn);
        titleView = (TextView) findViewById(R.id.act_title);
        totalSizeView = (TextView) findViewById(R.id.total_size);
        totalSizeUnitView = (TextView) findViewById(R.id.total_size_unit);
        statusView = (TextView) findViewById(R.id.status_view);
        wechatTipView = (TextView) findViewById(R.id.wechat_clean_tip);
        trashList = (MkWeChatTrashListView) findViewById(R.id.trash_list);
        oneKeyBtn = (TextView) findViewById(R.id.one_key_btn);
        oneKeyTipView = (TextView) findViewById(R.id.one_key_tip);

        // On Lollipop and later the layout extends under a transparent status bar, so the header
        // gets top padding equal to the status bar height to keep its content below the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);

            headerView.getLayoutParams();
            int height = SystemUtils.getStatusBarHeight(this);
            headerView.setPadding(headerView.getPaddingLeft(), height, headerView.getPaddingRight(),
                    headerView.getPaddingBottom());
        }

        trashList.setItemListener(new MkWeChatTrashItemView.TrashItemListener() {
            @Override
            public void onProgress() {
                // Sums getSize over the current source's items and splits the formatted value into
                // number and unit. For example, a total of 2048 gives "2.0" and "M", because
                // formatSize treats the total as kilobytes.
                String[] result = new String[2];
                List<TrashItem> trashItems;
                if (cleanSource == 0) {
                    trashItems = PromptController.getInstance().getWcItems();
                } else {
                    trashItems = PromptController.getInstance().getAppItems();
                }

                long total = 0;
                for (TrashItem trashItem : trashItems) {
                    total += trashItem.getSize();
                }
                FormatUtils.formatSize(total, result);
                totalSizeView.setText(result[0]);
                totalSizeUnitView.setText(result[1]);
                statusView.setText(R.string.mk_clean_scanning);
            }

            @Override
            public void onCleanDone() {
                statusView.setText(R.string.mk_trash_found);
                oneKeyBtn.setVisibility(View.VISIBLE);
                // The tip next to the button appears only when that package is not installed, the
                // same case in which startClean downloads.
                if (!SystemUtils.isPackageInstalled(getApplicationContext(), "com.mobikeeper.global")) {
                    oneKeyTipView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onCleaning() {
                // Same total recomputation as onProgress, but the status text is left as it is.
                String[] result = new String[2];
                List<TrashItem> trashItems;
                if (cleanSource == 0) {
                    trashItems = PromptController.getInstance().getWcItems();
                } else {
                    trashItems = PromptController.getInstance().getAppItems();
                }

                long total = 0;
                for (TrashItem trashItem : trashItems) {
                    total += trashItem.getSize();
                }
                FormatUtils.formatSize(total, result);
                totalSizeView.setText(result[0]);
                totalSizeUnitView.setText(result[1]);
            }

            @Override
            public void onFinished() {
                // A clean check is scheduled when the list finishes, whatever the value of
                // started.
                PromptController.getInstance().scheduleCleanCheck();
            }

            @Override
            public void onOneKeyClick() {
                // Triggering from the list skips the click event that the button path in onClick
                // reports.
                startClean();
            }
        });

        closeBtn.setOnClickListener(this);
        oneKeyBtn.setOnClickListener(this);
        refresh();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the old one, so refresh reads the new clean_source instead of
        // the first launch's.
        setIntent(intent);
        refresh();
    }

    private void refresh() {
        // A missing extra defaults to 5, which takes the app branch in bindData and the default
        // case in getTrashPath.
        cleanSource = getIntent().getIntExtra("clean_source", 5);
        // The source is stored in PrefsManager and reported before binding, so each launch or new
        // intent is recorded once.
        PrefsManager.getInstance().setDownloadSource(cleanSource);
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("source", cleanSource);
        EventBridge.reportEvent("TP_Clean_Act_Show", parameters);
        bindData();
    }

    @Override
    public void finish() {
        super.finish();
        // After the no-network return in startClean, started is still false, so closing then still
        // schedules a check.
        if (!started) {
            PromptController.getInstance().scheduleCleanCheck();
        }
    }

    /**
     * Button text keeps the layout default when the config or its text is missing. The title, the
     * tip visibility and the list contents all switch on whether cleanSource is 0.
     */
    private void bindData() {
        CleanConfig config = ConfigManager.getInstance().getConfig();
        if (cleanSource == 0) {
            if (config != null && !TextUtils.isEmpty(config.getWxOneKText())) {
                oneKeyBtn.setText(config.getWxOneKText());
            }
            titleView.setText(R.string.mk_wechat_clean_title);
            wechatTipView.setVisibility(View.VISIBLE);
            trashList.setTrashItems(PromptController.getInstance().getWcItems());
        } else {
            if (config != null && !TextUtils.isEmpty(config.getAppOneKText())) {
                oneKeyBtn.setText(config.getAppOneKText());
            }
            titleView.setText(R.string.mk_app_clean_title);
            wechatTipView.setVisibility(View.GONE);
            trashList.setTrashItems(PromptController.getInstance().getAppItems());
        }
    }


    @Override
    public void onClick(View v) {
        if (v == oneKeyBtn) {
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("source", cleanSource);
            EventBridge.reportEvent("TP_Clean_One_Key_Click", parameters);
            startClean();
        } else if (v == closeBtn) {
            finish();
        }
    }

    /**
     * Takes one of two paths. With the package installed, it opens that package through an intent
     * URI whose operation differs between source 0 and the other sources, and reports
     * TP_Clean_Open. Otherwise it requires a network connection, then passes the source's download
     * URL and a weak reference to this activity to ActivityBridge.launchPrompt.
     */
    final void startClean() {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("source", cleanSource);
        if (SystemUtils.isPackageInstalled(this, "com.mobikeeper.global")) {
            if (cleanSource == 0) {
                SystemUtils.startIntentUri(this, "sjgj://app?content={\"TYPE\":\"1\",\"OPERATION\":\"2418\"}");
            } else {
                SystemUtils.startIntentUri(this, "sjgj://app?content={\"TYPE\":\"1\",\"OPERATION\":\"2402\"}");
            }
            EventBridge.reportEvent("TP_Clean_Open", parameters);
        } else {
            // Without a network it only shows a toast and returns, leaving started false.
            if (!SystemUtils.isNetworkAvailable(this)) {
                // 无网络时不开始下载
                Toast.makeText(this, CleanServiceImpl.getAppContext().getString(R.string.mk_no_network_tips), Toast.LENGTH_SHORT).show();
                CleanerProvider.getInstance(CleanServiceImpl.getAppContext());
                return;
            }

            EventBridge.reportEvent("TP_Clean_Start_DownLoad", parameters);

            ActivityBridge.launchPrompt(getTrashPath(), new WeakReference<Activity>(this));
            // INVISIBLE rather than GONE, so the tip keeps its space in the layout.
            oneKeyTipView.setVisibility(View.INVISIBLE);
        }
        CleanerProvider.getInstance(CleanServiceImpl.getAppContext());
        // started becomes true on both paths, whatever startIntentUri returned.
        started = true;
    }

    private String getTrashPath() {
        String trashPath = null;

        // Maps sources 0, 1 and 2 to separate DownloadUrls getters; every other value, including
        // the default 5, maps to getTertiaryApkUrl.
        switch (cleanSource) {
            case 0:
                trashPath = DownloadUrls.getPrimaryApkUrl();
                break;
            case 1:
                trashPath = DownloadUrls.getSecondaryApkUrl();
                break;
            case 2:
                trashPath = DownloadUrls.getStoreUrl();
                break;
            default:
                trashPath = DownloadUrls.getTertiaryApkUrl();
                break;
        }

        return trashPath;
    }
}
