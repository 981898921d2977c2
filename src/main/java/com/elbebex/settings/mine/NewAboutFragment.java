/*
 * Shows the mine page: a header with the signed-in user's name or a login prompt, an ad banner
 * area, and a grid holding one tools section built from the current configuration. buildMineItems
 * decides which items exist and what badge each carries, and attaches to each an ItemAction that
 * opens a screen, dialog or share flow. loadUserInfo refreshes the header after the config fetch
 * started in onCreate succeeds and again on every onResume. The version check item shares a lazily
 * created progress dialog with updateListener, which dismisses it and reports the result. The
 * ConfigFetcher singleton is released in onDestroy.
 */
package com.elbebex.settings.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvodor.app.AlertDialog;
import belvodor.app.CompactMenuHost;
import belvodor.app.Fragment;
import belvodor.app.PageSelectListener;

import com.belvodor.core.Callback;
import com.belvodor.log.DebugLog;
import com.belvodor.material.ProgressDialog;
import com.belvodor.util.AppHelper;
import com.google.gson.Gson;
import com.elbebex.analytics.AnalyticsAgent;
import com.elbebex.auth.model.UserInfo;
import com.elbebex.auth.openapi.WKAuth;
import com.elbebex.core.config.ABTestingConf;
import com.elbebex.core.config.FastShareConfig;
import com.elbebex.core.config.LoginConfig;
import com.elbebex.core.manager.ConfigFetcher;
import com.elbebex.core.manager.ShareDot;
import com.elbebex.core.manager.ShareHelper;
import com.elbebex.core.KeyValueStore;
import com.elbebex.rate.RateManager;
import com.elbebex.update.UpdateManager;
import com.elbebex.update.model.UpdateInfo;
import com.elbebex.settings.R;
import com.elbebex.settings.ui.FeedbackActivity;
import com.elbebex.util.BrowserLauncher;
import com.elbebex.util.ExternalLinks;
import com.zennora.fastshare.plugin.FastShareHelper;

import java.util.ArrayList;
import java.util.List;

public class NewAboutFragment extends Fragment implements PageSelectListener {

    private MineGridView gridView;

    private TextView nickNameView;

    private android.view.View userInfoView;

    private ProgressDialog progressDialog;

    private FrameLayout adBannerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Config is fetched once per fragment creation; only return code 0 triggers a header
        // refresh, and other codes leave the header as onResume last set it.
        ConfigFetcher.getInstance().fetch(mContext, new Callback() {
            @Override
            public void run(int retCode, String retMsg, Object obj) {
                if (retCode == 0) {
                    loadUserInfo();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // release resource
        ConfigFetcher.getInstance().release();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mine_nine, container, false);
        //mine grid view
        gridView = v.findViewById(R.id.mi_view);
        // The grid is filled here, and again after the fast share item is tapped while it shows a
        // badge.
        gridView.setItems(buildMineItems());
        //user info
        nickNameView = v.findViewById(R.id.tv_nickName);
        userInfoView = v.findViewById(R.id.rl_userInfo);
        // ad banner switch
        View banner = v.findViewById(R.id.ad_mine);
        // The ad_mine view follows the A/B flag, while mi_ad_banner below is made visible whatever
        // the flag says.
        if (ABTestingConf.isMineAdEnabled()) {
            ABTestingConf.getMineAdPicUrl();
            banner.setVisibility(View.VISIBLE);
        } else {
            banner.setVisibility(View.GONE);
        }
        //ad banner
        adBannerView = v.findViewById(R.id.mi_ad_banner);
        ABTestingConf.getMineAdPicUrl();
        adBannerView.setVisibility(View.VISIBLE);
        return v;
    }

    /**
     * Reads the stored user JSON on every call, so onResume picks up a login finished elsewhere.
     * Empty JSON means signed out: the header turns into a login button showing the edit icon.
     */
    private void loadUserInfo() {
        if (TextUtils.isEmpty(KeyValueStore.getUserInfoJson(mContext))) {
            userInfoView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    WKAuth.login(getActivity(), LoginConfig.getLoginType(), "haiwai");
                    AnalyticsAgent.getInstance().onEvent("login");
                }
            });
            nickNameView.setText(R.string.reward_login_title);
            nickNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.about_iocn_edit, 0);
        } else {
            // Signed in: the header is no longer clickable.
            userInfoView.setOnClickListener(null);
            // The name falls back in order to display name, then email, then the phone number with
            // its last three characters replaced by "***", e.g. "12345678" becomes "12345***"; if
            // none is set or parsing throws, the literal text "null" is shown.
            String originJson = KeyValueStore.getUserInfoJson(mContext);
            try {
                UserInfo userInfo = new UserInfo();
                userInfo.parseFrom(originJson);
                if (!TextUtils.isEmpty(userInfo.getDisplayName())) {
                    nickNameView.setText(userInfo.getDisplayName());
                } else if (!TextUtils.isEmpty(userInfo.getEmail())) {
                    nickNameView.setText(userInfo.getEmail());
                } else if (!TextUtils.isEmpty(userInfo.getPhoneNumber())) {
                    nickNameView.setText(userInfo.getPhoneNumber().substring(0, userInfo.getPhoneNumber().length() - 3) + "***");
                } else {
                    nickNameView.setText("null");
                }
            } catch (Exception e) {
                DebugLog.e(e);
                nickNameView.setText("null");
            }
            // Removes the edit icon set for the signed-out state.
            nickNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Builds a single section whose items appear in the order they are added; fast share and store
     * are conditional, and the rest are always present. Each call makes new items and actions, so
     * badge types reflect the config at call time.
     */
    private List<MineItems.Section> buildMineItems() {
        List<MineItems.Section> results = new ArrayList<MineItems.Section>();

        MineItems.Section planSection = new MineItems.Section();
        planSection.setTitle(getResources().getString(R.string.reward_tools));
        List<MineItems.Section.Item> planItems = new ArrayList<>();

        // Fast share needs both the config switch and API level KITKAT or higher; otherwise the
        // item and its Share_sh event are skipped.
        if (FastShareConfig.isEnabled()) {
            int temp = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // badge type "1" shows the badge icon, "2" the focus badge
                if (FastShareConfig.isBadgeEnabled()) {
                    // Converted to adapter types: "1" becomes 3 and "2" becomes 1, the latter
                    // showing the BETA text set by createItem; an unknown type or a disabled badge
                    // stays 0, which shows no badge.
                    if ("1".equals(FastShareConfig.getBadgeType())) {
                        temp = 3;
                    } else if ("2".equals(FastShareConfig.getBadgeType())) {
                        temp = 1;
                    } else {
                        temp = 0;
                    }
                }
                // Copied to a final local so the click handler below can tell whether a badge was
                // shown.
                final int type = temp;
                planItems.add(createItem(R.string.new_fast_share_title, R.drawable.new_me_icon_send, type, new ItemAction() {
                    @Override
                    public void onClick2() {
                        Intent intent = new Intent();
                        intent.putExtra("show_back", true);
                        intent.putExtra("hide_about", true);
                        FastShareHelper.startActivity(getActivity(), 0, intent);
                        // Only when a badge was showing: the share dot is marked read, the time is
                        // saved, and the grid is rebuilt from the current config.
                        if (type == 3 || type == 1) {
                            ShareDot.getInstance().markRead(ShareDot.Position.MINE_SETTING_SHARE);
                            KeyValueStore.setLongValuePrivate(mContext,"sdk_common", "last_share_dot_time", System.currentTimeMillis());
                            gridView.setItems(buildMineItems());
                        }
                        AnalyticsAgent.getInstance().onEvent("Share_file");
                    }
                }));
                // Logged whenever the list is built with this item, including the rebuild after a
                // tap.
                AnalyticsAgent.getInstance().onEvent("Share_sh");
            }
        }
        // Added only when KeyValueStore.isStoreEnabled is true.
        if (KeyValueStore.isStoreEnabled(mContext)) {
            planItems.add(createItem(R.string.reward_store, R.drawable.about_icon_store, 0, new ItemAction() {
                @Override
                public void onClick2() {

                    Context context = mContext;
                    // The browser action is limited to this app's package by setPackage, and the
                    // extras turn off the option menu, gestures and ads for that page.
                    Intent intent = new Intent("wifi.intent.action.BROWSER", Uri.parse("https://h5.mall.example/exchange-mall/#/"));
                    intent.setPackage(context.getPackageName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("showoptionmenu", false);
                    bundle.putBoolean("allowgesture", false);
                    bundle.putBoolean("adShow", false);
                    intent.putExtras(bundle);

                    AppHelper.startActivity(context, intent);
                    AnalyticsAgent.getInstance().onEvent("mall_in_my");
                }
            }));
        }
        planItems.add(createItem(R.string.follow_us_on_facebook, R.drawable.about_icon_facebook, 0, new ItemAction() {
            @Override
            public void onClick2() {
                ExternalLinks.openFacebookPage(mContext);
                AnalyticsAgent.getInstance().onEvent("follow_fb");
            }
        }));
        planItems.add(createItem(R.string.settings_pref_grade_title, R.drawable.about_icon_rate, 0, new ItemAction() {
            @Override
            public void onClick2() {
                String packageName = mContext.getPackageName();

                String googleplay = "https://play.google.com/store/apps/details?id=" + packageName;
                // The in-app rate prompt is used only when the store URL can be opened and the
                // device model is not SM-N9500; otherwise the store page URL itself is opened.
                if (ExternalLinks.canOpen(mContext, googleplay)
                        && !"SM-N9500".equals(android.os.Build.MODEL)) {
                    RateManager.getInstance(mContext).show();
                } else {
                    ExternalLinks.openUrl(mContext, googleplay);
                }

            }
        }));
        planItems.add(createItem(R.string.settings_pref_feedback_title, R.drawable.about_icon_feedback, 0, new ItemAction() {
            @Override
            public void onClick2() {
                Intent intent = new Intent(mContext, FeedbackActivity.class);
                startActivity(intent);
            }
        }));
        planItems.add(createItem(R.string.connect_share_friend_more, R.drawable.about_icon_invite, 0, new ItemAction() {
            @Override
            public void onClick2() {
                //设置主题 BL_Theme_Light_Dialog_Alert_Bottom
                final AlertDialog dialog = new AlertDialog(mContext, com.elbebex.core.R.style.BL_Theme_Light_Dialog_Alert_Bottom);
                // Cancellable by back or by an outside tap; the cancel button's listener does
                // nothing of its own.
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                        mContext.getString(R.string.framework_cancel), new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    android.content.DialogInterface dialog,
                                    int which) {
                            }
                        });
                // Inflated with no parent because the dialog hosts it; each of the three share
                // targets runs its share call and then dismisses the dialog.
                View dialogView = LayoutInflater.from(mContext).inflate(R.layout.share_friend_dialog, null);
                dialogView.findViewById(R.id.fb_share).setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        ShareHelper.getInstance().shareFacebook(mContext);
                        dialog.dismiss();
                    }
                });
                // link share
                dialogView.findViewById(R.id.link_share).setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        ShareHelper.getInstance().shareLink(mContext);
                        dialog.dismiss();
                    }
                });
                // more
                dialogView.findViewById(R.id.more_share).setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        ShareHelper.getInstance().shareMore(mContext);
                        dialog.dismiss();
                    }
                });
                dialog.setView(dialogView);
                dialog.show();
            }
        }));
        planItems.add(createItem(R.string.settings_pref_shared_ap_title, R.drawable.about_icon_cancel_sharing, 0, new ItemAction() {
            @Override
            public void onClick2() {
                BrowserLauncher.openUnsharePage(mContext);
            }
        }));
        planItems.add(createItem(R.string.settings_pref_fqa_title, R.drawable.about_icon_faq, 0, new ItemAction() {
            @Override
            public void onClick2() {
                // The FAQ page is a bundled HTML asset whose file name comes from a string
                // resource, so it can differ per resource configuration.
                String fullUrl = "file:///android_asset/html/"
                        + String.valueOf(getResources().getString(R.string.settings_web_fqa_file_name));
                Intent intent = new Intent("wifi.intent.action.BROWSER", Uri.parse(fullUrl));
                // Targets the browser activity by class name within this app's package, with the
                // option menu hidden.
                intent.setClassName(mContext, "com.elbebex.browser.ui.WkBrowserActivity");
                Bundle bundle = new Bundle();
                bundle.putBoolean("showoptionmenu", false);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        }));
        planItems.add(createItem(R.string.settings_pref_app_settings_title, R.drawable.about_icon_set, 0, new ItemAction() {
            @Override
            public void onClick2() {

                Intent intent = new Intent();
                // The settings screen is started by class name; getActivity must be non-null when
                // the item is tapped.
                intent.setClassName(getActivity(), "com.elbebex.settings.ui.SettingsActivity");
                getActivity().startActivity(intent);
            }
        }));

        planItems.add(createItem(R.string.settings_pref_ver_check_title, R.drawable.about_icon_check_upgrade, 0, new ItemAction() {
            @Override
            public void onClick2() {

                // The progress dialog is created on first use and reused until updateListener
                // clears it, so a tap after a finished check builds a fresh one.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(mContext);
                    progressDialog.setMessage(getString(R.string.pull_to_refresh_footer_refreshing_label));
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog
                            .setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(
                                        android.content.DialogInterface arg0) {
                                }
                            });
                }
                progressDialog.show();

                // The result is handled by updateListener, which closes the dialog shown just
                // above.
                UpdateManager.getInstance(mContext).checkUpdate(true, updateListener);

                AnalyticsAgent.getInstance().onEvent("ups");
            }
        }));
        planSection.setItems(planItems);
        results.add(planSection);
        return results;
    }

    /**
     * Every item gets the badge text BETA, but the adapter displays it only for types 1 and 2;
     * icon and title come from resource ids.
     */
    private MineItems.Section.Item createItem(int stringId, int iconId, int type, ItemAction action) {
        MineItems.Section.Item item = new MineItems.Section.Item();
        item.setTitle(getResources().getString(stringId));
        item.setIconRes(iconId);
        item.setAction(action);
        item.setType(type);
        item.setBadgeText("BETA");
        return item;
    }

    /**
     * Runs when the version check ends: it tears down the progress dialog first, then toasts a
     * network error for any code other than 1, or on success shows the update dialog or an
     * up-to-date toast.
     */
    private Callback updateListener = new Callback() {

        @Override
        public void run(int code, String msg, Object object) {
            if (progressDialog != null) {
                progressDialog.hide();
                progressDialog.dismiss();
                progressDialog = null;
            }
            // 1 means the check succeeded, anything else is an error
            if (code != 1) {
                // Codes 11 and 13 only change the debug log; they get the same toast as any other
                // failure.
                if (code == 11) {
                    DebugLog.d("none wifi");
                } else if (code == 13) {
                    DebugLog.d("time out");
                }
                AppHelper.showToast(R.string.settings_version_network_error);
                return;
            }
            // On code 1 the object is cast to UpdateInfo, so the check must deliver one with that
            // code.
            UpdateInfo info = (UpdateInfo) object;
            if (info.hasUpdate) {
                DebugLog.d("updateInfo size:" + info.size);
                DebugLog.d("updateInfo version:" + info.version);
                DebugLog.d("updateInfo md5:" + info.md5);
                DebugLog.d("updateInfo path:" + info.path);
                UpdateManager.getInstance(mContext).showUpdate(mContext,
                        (UpdateInfo) object, "upsd_y", "upsd_n");
                AnalyticsAgent.getInstance().onEvent("upsd");
            } else {
                DebugLog.d("has no update");
                // 没有新版本
                AppHelper.showToast(R.string.settings_version_is_latest);
            }
            // Reached only on success, whether or not an update exists; failures return before
            // this.
            KeyValueStore.onUpdateChecked(mContext);
        }
    };


    @Override
    public void onSelected(Context context) {
        // The hiding is posted 10 ms later on the current thread's looper rather than done at
        // once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getActionTopBar().setVisibility(View.GONE);
            }
        }, 10);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadUserInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onUnSelected(Context context) {
        // Closing the menu requires the host activity to implement CompactMenuHost; the minout
        // event is logged even when the fragment is detached.
        if (getActivity() != null) {
            ((CompactMenuHost) getActivity()).hideMenu();
        }
        AnalyticsAgent.getInstance().onEvent("minout");
    }

    /**
     * Action stored on each grid item by createItem; buildMineItems supplies one anonymous
     * implementation per item.
     */
    public interface ItemAction {
        void onClick2();
    }

    @Override
    public void onReSelected(Context context) {

    }

}
