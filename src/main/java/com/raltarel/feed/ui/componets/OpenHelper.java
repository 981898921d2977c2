/*
 * Routes clicks on feed items to the matching screen or action. open() drops clicks that come too
 * quickly through isFastClick, reports the click, and then picks a destination from the item's
 * numeric type. That destination is a fragment pushed onto the context when it implements
 * IFragmentInterface; otherwise startDetailActivity launches the detail activity with the fragment
 * class name in the bundle. Download ads go either through clickDownloadCell, which asks for
 * confirmation first, or straight to performDownloadAction, which acts on the current download
 * status. The static lastClickTime is shared, so one throttle covers both open and openComment.
 */
package com.raltarel.feed.ui.componets;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.raltarel.core.BLLog;
import com.raltarel.core.BLShareObject;
import com.raltarel.core.android.BLPackageManager;
import com.raltarel.core.android.BLStringUtil;
import com.raltarel.core.android.BLTelephony;
import com.raltarel.core.android.BLUtils;
import com.raltarel.core.ui.AlertDialog;
import com.raltarel.core.ui.IFragmentInterface;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.comment.model.CommentItem;
import com.raltarel.feed.comment.ui.CommentDetailFragment;
import com.raltarel.feed.database.DatabaseHelper;
import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.model.AdVideoItem;
import com.raltarel.feed.model.AttachItem;
import com.raltarel.feed.model.ExtFeedItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.report.ReportManager;
import com.raltarel.feed.ui.AdDetailFragment;
import com.raltarel.feed.ui.AdVideoDetailFragment;
import com.raltarel.feed.ui.BrowserPictureFragment;
import com.raltarel.feed.ui.DetailActivity;
import com.raltarel.feed.ui.GalleryDetailFragment;
import com.raltarel.feed.ui.H5VideoDetailFragment;
import com.raltarel.feed.ui.SmallVideoDetailFragment;
import com.raltarel.feed.ui.VideoDetailFragment;
import com.raltarel.feed.ui.WebDetailFragment;
import com.raltarel.feed.ui.WenDaDetailFragment;
import com.raltarel.feed.util.FeedDownloadHelper;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 统一跳转，统一处理item点击事件
 * 1、广告下载
 * 2、跳转详情页
 * 3、跳转视频页
 * 4、跳转外部URL
 */
public class OpenHelper {

    /**
     * Written by isFastClick on every call, whether or not the click is rejected; it starts at 0,
     * so the first click is let through.
     */
    public static long lastClickTime;

    /**
     * The meaning of obj depends on the branch. For small video it is an Integer pos, an Integer
     * page number and an extra object. For type 1 it is a Long pos and an extra object. Passing
     * other boxed types fails at the cast.
     */
    public static void open(Context context, int position, FeedItem item, Object... obj) {
        if (item == null) {
            BLLog.e("invalid item");
            return;
        }

        // Checked after the null test but before reporting, so a throttled click is neither
        // reported nor opened.
        if (isFastClick()) {
            BLLog.e("fast click");
            return;
        }

        // 上报点击
        ReportManager.getSingleton().reportItemClick(item, position);

        // Ads with action type 202 open the download dialog instead of a page and return before
        // any history write. The special template is excluded so that it reaches the small video
        // branch below.
        if (item instanceof AdItem && ((AdItem) item).getActionType() == 202 && !isSpecialTemplateItem(item)) {
            clickDownloadCell(context, (AdItem) item);
            return;
        }

        // History is only written when the feature is on, the item is an ExtFeedItem and its type
        // is not 3, 4 or 10. Items already shown from history are skipped so they are not inserted
        // again; the insert runs asynchronously.
        if (FeedConfig.isHistoryEnable() && item.getType() != 4 && item.getType() != 3 && item.getType() != 10 && item instanceof ExtFeedItem) {
            if (!((ExtFeedItem) item).isHistoryItem()) {
                DatabaseHelper.asyncInsertHistory(item);
            }
        }

        // Special-template ads (type 4, template 123) share this branch with type 3. They are
        // caught here before the type 4 ad branch further down.
        if (item.getType() == 3 || isSpecialTemplateItem(item)) {
            // 小视频详情页
            Bundle bundle = new Bundle();
            bundle.putInt("place", position);
            int[] anims = new int[]{R.animator.araapp_framework_fragment_slide_bottom_enter_no_alpha, R.animator.araapp_framework_fragment_no_anim,
                    R.animator.araapp_framework_fragment_no_anim, R.animator.araapp_framework_fragment_slide_bottom_exit_no_alpha};
            if (obj != null && obj.length > 0) {
                // Each extra is added only when obj is long enough. For example, with two elements
                // the bundle gets pos and pageno but no extra.
                bundle.putInt("pos", (Integer) obj[0]);
            }

            if (obj != null && obj.length >= 2) {
                bundle.putInt("pageno", (Integer) obj[1]);
            }
            if (obj != null && obj.length >= 3) {
                // The bundle carries the String returned by BLShareObject.put for obj[2], not the
                // object itself.
                bundle.putString("extra", BLShareObject.put(obj[2]));
            }
            if (context instanceof IFragmentInterface) {
                IFragmentInterface fragmentInterface = (IFragmentInterface) context;
                fragmentInterface.addFragment(SmallVideoDetailFragment.class.getName(), bundle, anims);
            } else {
                // Used when the context cannot host fragments, such as an application context; the
                // same bundle is handed to the detail activity.
                startDetailActivity(context, SmallVideoDetailFragment.class.getName(), bundle);
            }
            return;
        }

        if (item.getType() == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("place", position);
            // The item travels to the detail fragment as its toString() form under the key "item".
            bundle.putString("item", item.toString());
            IFragmentInterface fragmentInterface = null;
            if (obj != null && obj.length > 0) {
                // Unlike the small video branch, pos must be a Long here.
                bundle.putLong("pos", (Long) obj[0]);
            }

            if (obj != null && obj.length >= 2) {
                bundle.putString("extra", BLShareObject.put(obj[1]));
            }

            if (context instanceof IFragmentInterface) {
                fragmentInterface = (IFragmentInterface) context;
                fragmentInterface.addFragment(VideoDetailFragment.class.getName(), bundle);
            } else {
                startDetailActivity(context, VideoDetailFragment.class.getName(), bundle);
            }

            return;
        }


        // Gallery items use the same slide-from-bottom animations as small video, and they ignore
        // obj.
        if (item.getType() == 2) {
            Bundle bundle = new Bundle();
            bundle.putInt("place", position);
            bundle.putString("item", item.toString());

            IFragmentInterface fragmentInterface = null;
            int[] anims = new int[]{R.animator.araapp_framework_fragment_slide_bottom_enter_no_alpha, R.animator.araapp_framework_fragment_no_anim,
                    R.animator.araapp_framework_fragment_no_anim, R.animator.araapp_framework_fragment_slide_bottom_exit_no_alpha};

            if (context instanceof IFragmentInterface) {
                fragmentInterface = (IFragmentInterface) context;
                fragmentInterface.addFragment(GalleryDetailFragment.class.getName(), bundle, anims);
            } else {
                startDetailActivity(context, GalleryDetailFragment.class.getName(), bundle);
            }

            return;
        }

        // A deeplink takes priority. Only when it is empty, or Utils.getHandleIntent returns null,
        // does the article page open; the fragment class for that page comes from FeedConfig.
        if (item.getType() == 0) {
            String deeplink = item.getDeeplinkUrl();
            Intent intent = null;
            if (!TextUtils.isEmpty(deeplink)) {
                intent = Utils.getHandleIntent(context, deeplink);
            }

            if (intent != null) {
                BLUtils.safeStartActivity(context, intent);
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putInt("place", position);
            bundle.putString("item", item.toString());

            IFragmentInterface fragmentInterface = null;
            if (context instanceof IFragmentInterface) {
                fragmentInterface = (IFragmentInterface) context;
                fragmentInterface.addFragment(FeedConfig.getArticleDetailFragment(), bundle, true);
            } else {
                startDetailActivity(context, FeedConfig.getArticleDetailFragment(), bundle);
            }

            return;
        }

        if (item.getType() == 5) {
            Bundle bundle = new Bundle();
            bundle.putInt("place", position);
            bundle.putString("item", item.toString());

            IFragmentInterface fragmentInterface = null;
            if (context instanceof IFragmentInterface) {
                fragmentInterface = (IFragmentInterface) context;
                fragmentInterface.addFragment(WenDaDetailFragment.class.getName(), bundle, true);
            } else {
                startDetailActivity(context, WenDaDetailFragment.class.getName(), bundle);
            }

            return;
        }

        if (item.getType() == 9) {
            Bundle bundle = new Bundle();
            bundle.putInt("place", position);
            bundle.putString("item", item.toString());

            IFragmentInterface fragmentInterface = null;
            if (context instanceof IFragmentInterface) {
                fragmentInterface = (IFragmentInterface) context;
                fragmentInterface.addFragment(H5VideoDetailFragment.class.getName(), bundle, true);
            } else {
                startDetailActivity(context, H5VideoDetailFragment.class.getName(), bundle);
            }

            return;
        }

        // Type 4 ads also try their deeplink first. AdVideoItem is tested before AdItem, so an
        // item matching both opens the video ad page.
        if (item.getType() == 4) {
            String deeplink = item.getDeeplinkUrl();
            Intent intent = null;
            if (!TextUtils.isEmpty(deeplink)) {
                intent = Utils.getHandleIntent(context, deeplink);
            }
            if (intent != null) {
                BLUtils.safeStartActivity(context, intent);
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putInt("place", position);
            bundle.putString("item", item.toString());

            IFragmentInterface fragmentInterface = null;

            if (item instanceof AdVideoItem) {
                if (context instanceof IFragmentInterface) {
                    fragmentInterface = (IFragmentInterface) context;
                    fragmentInterface.addFragment(AdVideoDetailFragment.class.getName(), bundle, true);
                } else {
                    startDetailActivity(context, AdVideoDetailFragment.class.getName(), bundle);
                }

                return;
            }

            if (item instanceof AdItem) {
                if (context instanceof IFragmentInterface) {
                    fragmentInterface = (IFragmentInterface) context;
                    fragmentInterface.addFragment(AdDetailFragment.class.getName(), bundle, true);
                } else {
                    startDetailActivity(context, AdDetailFragment.class.getName(), bundle);
                }

                return;
            }

            // A type 4 item that is neither ad class ends here with nothing opened, although its
            // click was already reported.
            return;
        }

        // Type 49 opens its URL in the web page. The else branch does the same for any
        // unrecognised type after logging it, so unknown items still open as web pages.
        if (item.getType() == 49) {
            Bundle bundle = new Bundle();
            bundle.putInt("place", position);
            bundle.putString("url", item.getURL());

            IFragmentInterface fragmentInterface = null;
            if (context instanceof IFragmentInterface) {
                fragmentInterface = (IFragmentInterface) context;
                fragmentInterface.addFragment(WebDetailFragment.class.getName(), bundle, true);
            } else {
                startDetailActivity(context, WebDetailFragment.class.getName(), bundle);
            }
        } else {
            BLLog.e("Current version not support:" + item);

            Bundle bundle = new Bundle();
            bundle.putInt("place", position);
            bundle.putString("url", item.getURL());

            IFragmentInterface fragmentInterface = null;
            if (context instanceof IFragmentInterface) {
                fragmentInterface = (IFragmentInterface) context;
                fragmentInterface.addFragment(WebDetailFragment.class.getName(), bundle, true);
            } else {
                startDetailActivity(context, WebDetailFragment.class.getName(), bundle);
            }
        }
    }

    /**
     * Shares the click throttle with open, but it does not report the click or record history.
     */
    public static void openComment(Context context, int position, FeedItem item, CommentItem commentItem) {
        if (item == null || commentItem == null) {
            BLLog.e("invalid item");
            return;
        }

        if (isFastClick()) {
            BLLog.e("fast click");
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("item", item.toString());
        bundle.putString("commentItem", commentItem.toString());

        if (context instanceof IFragmentInterface) {
            IFragmentInterface fragmentInterface = (IFragmentInterface) context;
            fragmentInterface.addFragment(CommentDetailFragment.class.getName(), bundle, true);
        } else {
            startDetailActivity(context, CommentDetailFragment.class.getName(), bundle);
        }
    }

    /**
     * A null or empty URL shows a toast. The check is on the prefix "http", so both http and https
     * open in the built-in web page, and "screen" is set to 1 only for full screen. Any other
     * scheme is resolved through Utils.getHandleIntent and is silently ignored when no intent is
     * returned.
     */
    public static void openUrl(Context context, String url, boolean isFullScreen) {
        if (url == null || url.length() == 0) {
            BLUtils.show(context, "Invalid URL");
            return;
        }

        if (url.startsWith("http")) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            if (isFullScreen) {
                bundle.putInt("screen", 1);
            }

            if (context instanceof IFragmentInterface) {
                IFragmentInterface fragmentInterface = (IFragmentInterface) context;
                fragmentInterface.addFragment(WebDetailFragment.class.getName(), bundle);
            } else {
                startDetailActivity(context, WebDetailFragment.class.getName(), bundle);
            }

            return;
        }

        Intent intent = Utils.getHandleIntent(context, url);
        if (intent != null) {
            BLUtils.safeStartActivity(context, intent);
        }
        return;
    }

    public static void openBrowserPictures(Context context, ArrayList<String> picUrls, int pos) {
        if (picUrls == null) {
            BLLog.e("urls is null");
            return;
        }

        // An empty list is always rejected, because any pos of 0 or more is not below a size of 0.
        if (pos < 0 || pos >= picUrls.size()) {
            BLLog.e("pos is invalid:" + pos);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putStringArrayList("urls", picUrls);
        bundle.putInt("pos", pos);

        // Fade-in and fade-out animations, unlike the slide-from-bottom set used for video and
        // gallery pages.
        int[] anims = new int[]{R.animator.araapp_framework_fragment_enter_alpha, R.animator.araapp_framework_fragment_no_anim,
                R.animator.araapp_framework_fragment_no_anim, R.animator.araapp_framework_fragment_exit_alpha};

        if (context instanceof IFragmentInterface) {
            IFragmentInterface fragmentInterface = (IFragmentInterface) context;
            fragmentInterface.addFragment(BrowserPictureFragment.class.getName(), bundle, anims);
        } else {
            startDetailActivity(context, BrowserPictureFragment.class.getName(), bundle);
        }
    }

    /**
     * Changes the caller's bundle by adding the fragment name under "fragment". It first starts
     * the activity configured in FeedConfig. If that throws, it retries once with DetailActivity,
     * and this retry sits outside the try, so its failure propagates.
     */
    public static void startDetailActivity(Context context, String fragmentName, Bundle bundle) {
        bundle.putString("fragment", fragmentName);
        try {
            Intent toIntent = new Intent();
            toIntent.setClassName(context, FeedConfig.getDetailActivity());
            toIntent.putExtras(bundle);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity.
            if (!(context instanceof Activity)) {
                toIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(toIntent);
        } catch (Exception e) {
            BLLog.e(e);
            Intent toIntent = new Intent();
            toIntent.setClassName(context, DetailActivity.class.getName());
            toIntent.putExtras(bundle);
            if (!(context instanceof Activity)) {
                toIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(toIntent);
        }
    }

    /**
     * Returns true when less than 1000 ms have passed since the previous call. The timestamp is
     * updated in both cases, so steady tapping stays blocked. For example, calls at 5000, 5600,
     * 6300 and 7400 ms return false, true, true and false, because each gap is measured from the
     * call just before it.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < 1000) {
            lastClickTime = time;
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Runs after the dialog's OK button. performDownloadAction re-reads the status at that moment,
     * so it acts on the state at confirmation rather than at the original tap.
     */
    public static void handleDownloadAction(Context context, AdItem item) {
        performDownloadAction(context, item);
    }

    /**
     * An installed app is launched and a finished download (status 8) is installed without a
     * dialog. Status -1 or 16 with no download URL is dropped silently. When pausing is disabled
     * in FeedConfig, statuses 4, 1, 2 and 100 are also dropped, since the dialog would offer a
     * resume or pause action.
     */
    public static void clickDownloadCell(Context context, AdItem item) {
        if (item.isInstalled()) {
            // app 已安装
            Utils.startActivity(context, item.getPackageName());
            return;
        }

        if (item.getDownloadStatus() == 8) {
            // 下载完成，可安装
            BLPackageManager.install(context, item.getDownloadPath());
            return;
        }

        if (((item.getDownloadStatus() == -1 || item.getDownloadStatus() == 16) && TextUtils.isEmpty(item.getDownloadUrl()))
                || (!FeedConfig.isPauseEnable() && (item.getDownloadStatus() == 4 || item.getDownloadStatus() == 1
                || item.getDownloadStatus() == 2 || item.getDownloadStatus() == 100))) {
            return;
        }

        // 带有下载弹窗，进行弹窗
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.araapp_feed_download_dlg_title);
        // The message resource follows the status through getDownloadDialogMessageRes. For -1 and
        // 16 only, a download text supplied by the item replaces it.
        String message = context.getString(OpenHelper.getDownloadDialogMessageRes(item.getDownloadStatus()));
        if ((item.getDownloadStatus() == -1 || item.getDownloadStatus() == 16) && !TextUtils.isEmpty(item.getDownloadText())) {
            message = item.getDownloadText();
        }
        builder.setMessage(message);
        builder.setPositiveButton(context.getString(R.string.araapp_framework_ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dlg, int which) {
                dlg.dismiss();
                handleDownloadAction(context, item);
            }
        });

        builder.setNegativeButton(context.getString(R.string.araapp_framework_cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dlg, int which) {
                dlg.dismiss();
            }
        });

        builder.create();
        builder.show();
    }

    public static void clickDownloadButton(Context context, int position, AdItem item) {
        // Template 111, or template 119 whose attach button type is "1", prefers the deeplink. If
        // there is none, the item opens as a page when it has no download URL, and always opens as
        // a page for 119. All other templates go straight to the direct download below.
        if (item.getTemplate() == 111
                || (item.getTemplate() == 119 && item.getAttachItem() != null && "1".equals(item.getAttachItem().getBtnType()))) {
            Intent intent = null;
            String deeplink = item.getDeeplinkUrl();
            if (!TextUtils.isEmpty(deeplink)) {
                intent = Utils.getHandleIntent(context, deeplink);
            }

            // The click is reported here because this path returns before the shared report call
            // further down.
            if (intent != null) {
                //下载类型广告，优先deeplink，然后才是下载按钮样式下载
                ReportManager.getSingleton().reportItemClick(item, position);

                BLUtils.safeStartActivity(context, intent);
                return;
            }

            // open() does its own reporting and fast-click check, so returning here avoids a
            // second report.
            if (TextUtils.isEmpty(item.getDownloadUrl()) || item.getTemplate() == 119) {
                open(context, position, item);
                return;
            }
        }
        ReportManager.getSingleton().reportItemClick(item, position);

        performDownloadAction(context, item);
    }

    /**
     * The attach click is reported before the null check, so it is counted even when no attach
     * item exists. Button type "3" downloads and "4" dials the attach phone number. Anything else,
     * including a null type, opens the attach URL in normal mode.
     */
    public static void clickAttachButton(Context context, int position, AdItem item) {
        ReportManager.getSingleton().reportItemAttachClick(item, position);

        if (item.getAttachItem() == null) {
            return;
        }

        AttachItem attachItem = item.getAttachItem();
        if ("3".equals(attachItem.getBtnType())) {
            performDownloadAction(context, item);
        } else if ("4".equals(attachItem.getBtnType())) {
            BLTelephony.dial(context, attachItem.getTel());
        } else {
            openUrl(context, attachItem.getUrl(), false);
        }
    }

    /**
     * 直接下载 不会弹框
     */
    public static void performDownloadAction(Context context, AdItem item) {
        // Acts on the status without asking: it launches the installed app, installs at 8, resumes
        // at 4, starts a new download at -1 or 16, and pauses at 1, 2 or 100. Any other status
        // does nothing.
        if (item.isInstalled()) {
            // app 已安装
            Utils.startActivity(context, item.getPackageName());
            return;
        }

        if (item.getDownloadStatus() == 8) {
            // 下载完成，可安装
            BLPackageManager.install(context, item.getDownloadPath());
            return;
        }

        if (item.getDownloadStatus() == 4) {
            FeedApp.getSingleton().getDownloadManager().resume(item.getDownloadId());
            return;
        }

        if (item.getDownloadStatus() == -1 || item.getDownloadStatus() == 16) {
            if (TextUtils.isEmpty(item.getDownloadUrl())) {
                return;
            }
            // The extra JSON identifies the download by the app MD5 when one is present. Otherwise
            // it uses the channel id and news id, with nulls replaced through
            // BLStringUtil.nonNull.
            JSONObject extra = new JSONObject();
            try {
                if (!TextUtils.isEmpty(item.getAppMd5())) {
                    extra.put("md5", item.getAppMd5());
                } else {
                    extra.put("cid", BLStringUtil.nonNull(item.mChannelId));
                    extra.put("newsId", BLStringUtil.nonNull(item.getID()));
                }
            } catch (Exception e) {
                BLLog.e(e);
            }

            long downloadId = FeedApp.getSingleton().getDownloadManager().start(item.getDownloadUrl(), extra.toString(), item.getDownloadName(), null);
            // A returned id of 0 or less counts as a failure. On success the item is recorded in
            // FeedDownloadHelper under the new id.
            if (downloadId > 0) {
                BLUtils.show(context, R.string.araapp_browser_download_start);
                FeedDownloadHelper.getSingleton().putDownloadAdItem(downloadId, item);
            } else {
                BLUtils.show(context, R.string.araapp_browser_download_fail_app);
            }
            // 下载
        } else if (item.getDownloadStatus() == 1
                || item.getDownloadStatus() == 2 || item.getDownloadStatus() == 100) {
            // 暂停
            FeedApp.getSingleton().getDownloadManager().pause(item.getDownloadId());
        }
    }

    /**
     * Only type 4 items with template 123 count, which routes those ads to the small video page in
     * open().
     */
    public static boolean isSpecialTemplateItem(FeedItem item) {
        return item.getType() == 4 && item.getTemplate() == 123;
    }

    /**
     * Picks the dialog text for a download status. Statuses not listed keep the default message,
     * which is the same one used for -1 and 16.
     */
    public static int getDownloadDialogMessageRes(int downloadStatus) {
        int mesRes = R.string.araapp_feed_download_dlg_msg;

        switch (downloadStatus) {
            case -1:
            case 16:
                mesRes = R.string.araapp_feed_download_dlg_msg;
                break;
            case 4:
                mesRes = R.string.araapp_feed_download_dlg_msg_resume;
                break;
            case 8:
                mesRes = R.string.araapp_feed_download_dlg_msg_install;
                break;
            case 1:
            case 2:
            case 100:
                mesRes = R.string.araapp_feed_download_dlg_msg_pause;
                break;
        }

        return mesRes;
    }
}
