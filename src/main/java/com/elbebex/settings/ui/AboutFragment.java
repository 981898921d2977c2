/*
 * Builds the About page from R.xml.settings_about and routes every tap through
 * onPreferenceTreeClick, which compares the clicked row by identity with the fields cached in
 * onCreate. A version check spans two steps: the tap creates and shows loadingDialog, and
 * updateCallback later tears that dialog down and reports the result. The red-dot listener is
 * registered in onViewCreated and removed in onDestroyView, and it keeps the version and hotspot
 * titles in step with RedDotManager through refreshPreferenceBadge. The ad row is dropped when
 * config disables ads; otherwise adListener removes and re-adds it as the banner closes or loads,
 * and the lifecycle methods pass pause, resume and destroy on to it. PageSelectListener callbacks
 * set up the shared top bar when this page is shown or left.
 */
package com.elbebex.settings.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import belvodor.app.ActionListener;
import belvodor.app.AlertDialog;
import belvodor.app.CompactMenuHost;
import belvodor.app.PageSelectListener;
import belvodor.preference.Preference;
import belvodor.preference.PreferenceScreen;
import belvodor.preference.ValuePreference;

import com.belvodor.android.AppUtils;
import com.belvodor.util.AppHelper;
import com.belvodor.material.MaterialProgressDialog;
import com.belvodor.preference.PSPreferenceFragment;
import com.belvodor.core.Callback;
import com.belvodor.log.DebugLog;
import com.elbebex.ads.AdManager;
import com.elbebex.analytics.AnalyticsAgent;
import com.elbebex.core.KeyValueStore;
import com.elbebex.core.config.DiscoverConf;
import com.elbebex.core.wifi.RedDotManager;
import com.elbebex.core.manager.ShareHelper;
import com.elbebex.rate.RateManager;
import com.elbebex.settings.R;
import com.elbebex.update.UpdateManager;
import com.elbebex.update.model.UpdateInfo;
import com.elbebex.util.BrowserLauncher;
import com.elbebex.util.LinkUtils;
import com.elbebex.util.RomUtils;
import com.zennora.connect.plugin.magickey.utils.PreferredManager;

public class AboutFragment extends PSPreferenceFragment implements
PageSelectListener {

    private final String appInfoKey = "setting_pref_appinfo";

    /**
     * Each key must match a preference key in R.xml.settings_about, because findPreference looks
     * rows up by key and returns null for a key that is not there.
     */
    private final String protocalKey = "setting_pref_ptotocal";
    private final String fqaKey = "settings_pref_fqa";

    private final String gradeKey = "settings_pref_grade";

    private final String followFacebookKey = "settings_pref_follow_facebook";

    private final String versionCheckKey = "settings_pref_ver_check";

    private final String appSettingsKey = "settings_pref_app_settings";

    private final String hotspotKey = "settings_pref_hotspot";

    private final String adBannerKey = "settings_pref_ad_banner";

    private final String versionPrefix = "V ";

    /**
     * Wraps a title string in badge styling; it is created in onCreate before the first
     * refreshPreferenceBadge call, which depends on it.
     */
    private BadgeTextFormatter summaryFormatter;
    private Preference setDefaultPreference;

    private Preference gradePreference;

    private Preference fqaPreference;

    private Preference followFacebookPreference;

    private Preference feedbackPreference;

    private Preference sharedApPreference;

    private Preference shareFriendPreference;

    private ProtocalPreference protocolPreference;

    private ValuePreference versionCheckPreference;

    private Preference appSettingsPreference;

    private Preference hotspotPreference;

    private AdBannerPreference adBannerPreference;

    /**
     * Null when no update check is running; it is created on the version-check tap and cleared
     * again by updateCallback.
     */
    private MaterialProgressDialog loadingDialog;
    private AdManager.BannerClosedListener adListener;

    /**
     * Receives the result of UpdateManager.checkUpdate; status 1 carries an UpdateInfo in obj, and
     * every other status only shows a toast.
     */
    private Callback updateCallback = new Callback() {
        @Override
        public final void run(final int status, final String msg, final Object obj) {
            // The spinner is dismissed and cleared before the status is examined, so it goes away
            // on success and on every failure status alike.
            if (loadingDialog != null) {
                loadingDialog.hide();
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            switch (status) {
                case 1:
                    final UpdateInfo updateInfo = (UpdateInfo) obj;

                    if (updateInfo.hasUpdate) {
                        DebugLog.log("updateInfo size:" + updateInfo.size);
                        DebugLog.log("updateInfo version:" + updateInfo.version);
                        DebugLog.log("updateInfo md5:" + updateInfo.md5);
                        DebugLog.log("updateInfo path:" + updateInfo.path);
                        UpdateManager.getInstance(mContext).showUpdate(mContext, updateInfo, "upsd_y", "upsd_n");
                        AnalyticsAgent.getInstance().onEvent("upsd");
                    } else {
                        DebugLog.log("has no update");
                        AppHelper.showToast(R.string.settings_version_is_latest);
                    }
                    // The check is recorded only for status 1, whether or not an update was found;
                    // failed checks leave it unrecorded.
                    KeyValueStore.onUpdateChecked(mContext);
                    break;
                // Statuses 11, 13 and any other value all show the same network-error toast and
                // differ only in the log line.
                case 11:
                    DebugLog.log("none wifi");
                    AppHelper
                    .showToast(R.string.settings_version_network_error);
                    break;
                case 13:
                    DebugLog.log("time out");
                    AppHelper
                    .showToast(R.string.settings_version_network_error);
                    break;
                default:
                    AppHelper
                    .showToast(R.string.settings_version_network_error);
                    break;
            }
        }
    };
    /**
     * Reacts to only two red-dot types and ignores the rest, rebuilding the matching row title so
     * the badge appears or disappears.
     */
    private RedDotManager.OnRedDotChangedListener redDotListener = new RedDotManager.OnRedDotChangedListener() {

        @Override
        public void onRedDotChanged(RedDotManager.RedDotType id) {
            if (id == RedDotManager.RedDotType.MINE_SETTING_NEW_VERSION) {
                refreshPreferenceBadge(versionCheckPreference, RedDotManager.RedDotType.MINE_SETTING_NEW_VERSION,
                        R.string.settings_pref_ver_check_title);
            } else if (id == RedDotManager.RedDotType.MINE_SETTING_HOTSPOT) {
                refreshPreferenceBadge(hotspotPreference, RedDotManager.RedDotType.MINE_SETTING_HOTSPOT,
                        R.string.settings_pref_hotspot_title);
            }
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before any findPreference call, since the rows only exist once the XML has been
        // inflated into the screen.
        addPreferencesFromResource(R.xml.settings_about);

        gradePreference = findPreference(gradeKey);

        fqaPreference = findPreference(fqaKey);

        followFacebookPreference = findPreference(followFacebookKey);
        versionCheckPreference = (ValuePreference) findPreference(versionCheckKey);
        appSettingsPreference = findPreference(appSettingsKey);
        hotspotPreference = findPreference(hotspotKey);
        shareFriendPreference = findPreference("settings_pref_share_friend");
        // The hotspot row stays only when the stored switch is exactly "true"; any other string
        // removes it, although the field keeps its reference.
        if (!KeyValueStore.getHotspotSwitch(mContext).equals("true")) {
            getPreferenceScreen().removePreference(hotspotPreference);
        }
        // Shown as the value of the version row, e.g. version name 2.1.0 with code 210 gives
        // "2.1.0 (210)".
        String currentVerString = AppUtils.getVersionName(mContext) + " ("
                + AppUtils.getVersionCode(mContext) + ")";
        if (versionCheckPreference != null && currentVerString != null) {
            versionCheckPreference.setValue(currentVerString);
        }
        feedbackPreference = findPreference("settings_pref_feedback");
        sharedApPreference = findPreference("settings_pref_shared_ap");
        protocolPreference = (ProtocalPreference) findPreference(
                protocalKey);
        if (protocolPreference != null) {
            // The terms row opens a bundled HTML asset whose file name comes from a string
            // resource, in the in-app browser activity named explicitly in this package.
            protocolPreference.setOnClickCallback(new Callback() {

                @Override
                public void run(int result, String message, Object data) {

                    final Resources resource = mContext.getResources();

                    String fileName = resource
                            .getString(R.string.settings_web_protocal_name);
                    String uriString = "file:///android_asset/html/" + fileName;

                    Intent intent = new Intent(
                            "wifi.intent.action.BROWSER",
                            Uri.parse(uriString));
                    Bundle bundle = new Bundle();
                    // These extras ask the browser screen to show a close control and to allow no
                    // banner ad.
                    bundle.putBoolean("showclose", true);
                    bundle.putBoolean("allowbannerad", false);
                    intent.putExtras(bundle);
                    intent.setClassName(getActivity().getApplication(),
                            "com.elbebex.browser.ui.WkBrowserActivity");
                    startActivity(intent);
                }
            });
        }

        summaryFormatter = new BadgeTextFormatter(mContext);

        // This must follow the creation of summaryFormatter, which refreshPreferenceBadge uses
        // whenever the red dot is shown.
        refreshPreferenceBadge(hotspotPreference, RedDotManager.RedDotType.MINE_SETTING_HOTSPOT,
                R.string.settings_pref_hotspot_title);

        // The same check runs again in onResume, so the entry also disappears after the app
        // becomes preferred while this page is paused.
        setDefaultPreference = findPreference("settings_pref_set_default");
        // Hide the set-default entry on Android 6.0+ or when this app is already the preferred one
        if (PreferredManager.isAndroid6_0OrLater() || PreferredManager.isPreferredActivity(mContext)) {
            removePreference(setDefaultPreference);
        }

        // Read once and captured by adListener, so a config change made later has no effect on
        // this fragment instance.
        final boolean adEnabled = DiscoverConf.isAdBannerEnabled(mContext);
        adBannerPreference = (AdBannerPreference) findPreference(adBannerKey);
        if (adBannerPreference != null && !adEnabled) {
            getPreferenceScreen().removePreference(adBannerPreference);
        }

        // Keeps the ad row on the screen only while a banner is loaded: a close removes the row
        // and a load adds it back. Both callbacks do nothing when ads are disabled.
        adListener = new AdManager.BannerClosedListener() {
            @Override
            public void onBannerClosed() {
                if (!adEnabled) {
                    return;
                }
                if (adBannerPreference != null) {
                    getPreferenceScreen().removePreference(adBannerPreference);
                }
            }

            @Override
            public void onAdLoaded() {
                if (!adEnabled) {
                    return;
                }
                getPreferenceScreen().addPreference(adBannerPreference);
            }
        };

        if (adBannerPreference != null) {
            adBannerPreference.setAdListener(adListener);
        }
    }

    /**
     * Each branch handles one cached row and returns true to mark the click as consumed. A row
     * that was not found leaves its field null and so can never match; unmatched clicks go to the
     * superclass.
     */
    @Override
    public final boolean onPreferenceTreeClick(final PreferenceScreen preferenceScreen,
            final Preference preference) {

        // The in-app rating dialog is used only when the store link can open in a market app and
        // the device model is not the one excluded; otherwise the store URL is opened directly.
        if (gradePreference == preference) {
            String uriString = "https://play.google.com/store/apps/details?id="
                    + mContext.getPackageName();
            if (LinkUtils.canOpenInMarket(mContext, uriString) &&
                    !"SM-N9500".equals(Build.MODEL)) {
                RateManager.getInstance(mContext).show();
            } else {
                LinkUtils.openUrl(mContext, uriString);
            }
            return true;

        } else if (fqaPreference == preference) {

            // Opens the bundled FAQ HTML in the in-app browser with its options menu turned off.
            final Resources resource = this.getResources();

            String fileName = resource
                    .getString(R.string.settings_web_fqa_file_name);
            String uriString = "file:///android_asset/html/" + fileName;

            Intent intent = new Intent("wifi.intent.action.BROWSER",
                    Uri.parse(uriString));
            intent.setClassName(mContext,
                    "com.elbebex.browser.ui.WkBrowserActivity");
            Bundle bundle = new Bundle();
            bundle.putBoolean("showoptionmenu", false);
            intent.putExtras(bundle);
            startActivity(intent);
            return true;
        } else if (followFacebookPreference == preference) {

            LinkUtils.openFacebookPage(mContext);
            AnalyticsAgent.getInstance().onEvent("follow_fb");
            return true;
        } else if (versionCheckPreference == preference) {

            // The dialog is created once and reused. Cancelling it only closes it, while the field
            // stays set, so updateCallback can still dismiss it when the result arrives.
            if (loadingDialog == null) {
                loadingDialog = new MaterialProgressDialog(mContext);
                loadingDialog.setLoadingText(getString(R.string.pull_to_refresh_footer_refreshing_label));
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(final DialogInterface dialog) {
                    }
                });
            }
            loadingDialog.show();
            // The result arrives asynchronously through updateCallback, which also closes the
            // spinner shown just above.
            UpdateManager.getInstance(mContext).checkUpdate(true, updateCallback);
            AnalyticsAgent.getInstance().onEvent("ups");

            return true;

        } else if (appSettingsPreference == preference) {

            // SettingsActivity is started by class name through the host activity.
            Intent intent = new Intent();
            intent.setClassName(this.getActivity(), "com.elbebex.settings.ui.SettingsActivity");
            this.getActivity().startActivity(intent);

            return true;

        } else if (feedbackPreference == preference) {
            Intent intent = new Intent(mContext, FeedbackActivity.class);
            startActivity(intent);
            return true;
        } else if (sharedApPreference == preference) {
            BrowserLauncher.openUnsharePage(mContext);
            return true;
        } else if (hotspotPreference == preference) {
            // setPackage restricts resolution of this implicit action to activities in this app's
            // own package.
            Intent intent = new Intent("wifi.intent.action.HOTSPOT_MAIN");
            intent.setPackage(mContext.getPackageName());
            AppHelper.startActivity(getActivity(), intent);
            return true;
        } else if (shareFriendPreference == preference) {
            // A cancelable bottom-styled dialog with three share targets. Each target runs one
            // ShareHelper action and then dismisses the dialog, and the negative button has an
            // empty handler.
            final AlertDialog shareDialog = new AlertDialog(mContext,
                    com.elbebex.core.R.style.BL_Theme_Light_Dialog_Alert_Bottom);
            shareDialog.setCancelable(true);
            shareDialog.setCanceledOnTouchOutside(true);
            shareDialog.setButton(DialogInterface.BUTTON_NEGATIVE, mContext.getString(R.string.framework_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }
            );
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.share_friend_dialog, null);
            contentView.findViewById(R.id.fb_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareHelper.getInstance().shareFacebook(mContext);
                    shareDialog.dismiss();
                }
            });
            contentView.findViewById(R.id.link_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareHelper.getInstance();
                    ShareHelper.shareLink(mContext);
                    shareDialog.dismiss();
                }
            });
            contentView.findViewById(R.id.more_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareHelper.getInstance();
                    ShareHelper.shareMore(mContext);
                    shareDialog.dismiss();
                }
            });
            shareDialog.setView(contentView);
            shareDialog.show();
            return true;
        } else if (setDefaultPreference == preference) {
            Intent intent = new Intent(mContext, DefaultSettingsActivity.class);
            startActivity(intent);
            AnalyticsAgent.getInstance().onEvent("setting_wifidft_cli");
            return true;
        }

        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    /**
     * Re-evaluated on every resume: the app-setting red dot shows only when the stored flag is
     * false and RomUtils reports a special ROM; otherwise it is hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!KeyValueStore.getBooleanValuePrivate(getActivity(), "sdk_device", "as_reddot", false)
                && RomUtils.isSpecialRom()) {
            RedDotManager.getInstance().showRedDot(RedDotManager.RedDotType.MINE_SETTING_APP_SETTING);
        } else {
            RedDotManager.getInstance().hideRedDot(RedDotManager.RedDotType.MINE_SETTING_APP_SETTING);
        }
        if (PreferredManager.isAndroid6_0OrLater() || PreferredManager.isPreferredActivity(mContext)) {
            removePreference(setDefaultPreference);
        }

        if (adBannerPreference != null) {
            adBannerPreference.resumeAd();
        }

    }

    /**
     * Pauses the banner together with the fragment; onResume resumes it.
     */
    @Override
    public void onPause() {
        DebugLog.logFormat("-About--onPause-----");

        super.onPause();
        if (adBannerPreference != null) {
            adBannerPreference.pauseAd();
        }

    }

    /**
     * Destroys the banner's AdView when the fragment itself is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adBannerPreference != null) {
            adBannerPreference.destroyAd();
        }

    }

    /**
     * Runs each time this page becomes the selected one. It shows the shared top bar, sets the
     * title and logo, hides the home button and clears any action listener left by another page.
     */
    @Override
    public void onSelected(final Context context) {
        getActionTopBar().setVisibility(View.VISIBLE);
        AnalyticsAgent.getInstance().onEvent("minin");
        setTitle(R.string.settings_title);
        getActionTopBar().setHomeButtonIcon(R.drawable.common_actionbar_logo);
        getActionTopBar().setHomeButtonVisibility(false);
        getActionTopBar().setActionListener((ActionListener) null);
    }

    @Override
    public void onReSelected(final Context context) {
    }

    /**
     * The host activity must implement CompactMenuHost, or this cast throws ClassCastException.
     */
    @Override
    public void onUnSelected(final Context context) {
        if (getActivity() != null) {
            ((CompactMenuHost) getActivity()).closeMenu();
        }
        AnalyticsAgent.getInstance().onEvent("minout");
    }



    /**
     * Registered here and removed in onDestroyView, so badge updates only reach rows while the
     * view exists.
     */
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RedDotManager.getInstance().addListener(redDotListener);
    }

    @Override
    public void onDestroyView() {
        RedDotManager.getInstance().removeListener(redDotListener);
        super.onDestroyView();
    }

    /**
     * Shows the plain resource title when no red dot is shown for id; otherwise the same string
     * goes through summaryFormatter. A null row, such as one missing from the XML, is skipped.
     */
    private void refreshPreferenceBadge(Preference pref, RedDotManager.RedDotType id, int badgeText) {
        if (pref == null) {
            return;
        }
        if (RedDotManager.getInstance().isRedDotShown(id)) {
            pref.setTitle(summaryFormatter.format(getString(badgeText)));
        } else {
            pref.setTitle(badgeText);
        }
    }
}
