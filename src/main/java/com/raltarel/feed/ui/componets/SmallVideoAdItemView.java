/*
 * Adds an app download button to the small video cell and walks the advertised app through
 * download, pause, resume, install and launch. updateItem binds the AdItem and sets the first
 * label, and the click listener set up in init acts on the ad's current download status.
 * messageHandler is registered only while the view is attached and receives download and package
 * events. It checks each event against the bound ad with the matches methods, stores the new state
 * on the AdItem and redraws the label through changeButtonText. The click action and the label are
 * both chosen from the same status values, so the two must be changed together.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLPackageManager;
import com.raltarel.core.android.BLStringUtil;
import com.raltarel.core.android.BLUtils;
import com.raltarel.core.download.BLDownloadManager;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgHandler;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.report.ReportManager;
import com.raltarel.feed.util.FeedDownloadHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class SmallVideoAdItemView extends SmallVideoItemView {

    private static final int MSG_HANDLER_ID = 88801000;
    private static final int MSG_DOWNLOAD_CHANGE_HANDLER_ID = 88801001;
    public TextView mDownButton;
    /**
     * Ids handed to the handler below; handleEvent has one branch for each of these five values,
     * so an id added here needs a matching branch there.
     */
    public static final int[] messageIds = { MSG_DOWNLOAD_CHANGE_HANDLER_ID, MSG_HANDLER_ID, 58000001, 58000002, 58000006 };
    public AdItem mAdItem;

    /**
     * Passes each delivered message's fields to handleEvent; it is added to Messager on attach and
     * removed on detach.
     */
    public MsgHandler messageHandler = new MsgHandler( messageIds ) {
        @Override
        public final void handleMessage(Message msg) {
            handleEvent( msg.what, msg.arg1, msg.arg2, msg.obj );
        }
    };

    public SmallVideoAdItemView(Context context) {
        super(context);
    }

    @Override
    public void init(final Context context ) {
        super.init(context);
        BLLog.d( "SmallVideoAdItemView init" );
        mDownButton = getSmallVideoCoverView().getDownButton();
        mDownButton.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View v) {
                BLLog.d( "SmallVideoAdItemView on item click");
                if( mAdItem == null )
                    return;
                // The click is reported before any action, even when the status matches no branch
                // below.
                ReportManager.getSingleton().reportItemClick(mAdItem, 3003);

                // With a download record, the status picks the action: an installed app is
                // launched, 8 installs the file at the download path, 4 resumes, 1, 2 and 100
                // pause, and -1 or 16 start a new download; any other status does nothing.
                if( mAdItem != null && mAdItem.getDownloadItem() != null ) {
                    if( mAdItem.isInstalled() ) {
                        Utils.startActivity( getContext(), mAdItem.getPackageName() );
                        return;
                    }

                    if( mAdItem.getDownloadStatus() == 8 ) {
                        BLPackageManager.install( getContext(), mAdItem.getDownloadPath() );
                        return;
                    }

                    if( mAdItem.getDownloadStatus() == 4 ) {
                        FeedApp.getSingleton().getDownloadManager().resume( mAdItem.getDownloadId() );
                        return;
                    }

                    if( mAdItem.getDownloadStatus() == 1
                            || mAdItem.getDownloadStatus() == 2 ||  mAdItem.getDownloadStatus() == 100 ) {
                        FeedApp.getSingleton().getDownloadManager().pause( mAdItem.getDownloadId() );
                        return;
                    }

                    if( mAdItem.getDownloadStatus() == -1 || mAdItem.getDownloadStatus() == 16 ) {
                        // Without a URL there is nothing to fetch, so the click is ignored instead
                        // of starting a download.
                        if( TextUtils.isEmpty( mAdItem.getDownloadUrl() ) )
                            return;

                        startDownload( mAdItem );
                        return;
                    }

                    return;
                }

                // Without a download record, the device is asked directly whether the package is
                // installed, instead of relying on the AdItem flag.
                if( BLPackageManager.isAppInstalled(getContext(), mAdItem.getPackageName() ) ) {
                    Utils.startActivity( getContext(), mAdItem.getPackageName() );
                } else {
                    startDownload( mAdItem );
                }
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before adding keeps a view that is attached again from holding a second
        // registration.
        Messager.removeListener( messageHandler );
        Messager.addListener( messageHandler );
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Messager.removeListener( messageHandler );
    }

    @Override
    public void updateItem(final FeedItem item) {
        super.updateItem(item);
        if( item instanceof AdItem ) {
            mAdItem = (AdItem) item;
            // The plain download label is the default and stays when the app is absent and the ad
            // has no download record.
            mDownButton.setText( R.string.araapp_feed_attach_download );
            if( BLPackageManager.isAppInstalled( getContext(), mAdItem.getPackageName() ) ) {
                mDownButton.setText( R.string.araapp_feed_attach_download_installed );
            } else if( mAdItem.getDownloadItem() != null ) {
                // Goes through the change path so an existing download shows its current state,
                // but only if matchesDownloadItem accepts it.
                onDownloadItemChanged( mAdItem.getDownloadItem() );
            }
        }
    }

    public void handleEvent( int msgId, int arg1, int arg2, Object obj ) {
        // Both download messages carry a DownloadItem and get the same handling; the other three
        // carry a package name or a FeedItem.
        if (msgId == MSG_DOWNLOAD_CHANGE_HANDLER_ID) {
            BLDownloadManager.DownloadItem downloadItem = (BLDownloadManager.DownloadItem) obj;
            onDownloadItemChanged(downloadItem);
        } else if (msgId == MSG_HANDLER_ID) {
            BLDownloadManager.DownloadItem downloadItem = (BLDownloadManager.DownloadItem) obj;
            onDownloadItemUpdated( downloadItem );
        } else if ( msgId == 58000001) {
            String pkgName = (String) obj;
            onPackageInstalled(pkgName);
        } else if ( msgId == 58000002) {
            String pkgName = (String) obj;
            onPackageRemoved(pkgName);
        } else if ( msgId == 58000006) {
            FeedItem feedItem = (FeedItem) obj;
            onFeedItemRefresh(feedItem);
        }
    }

    public final void onFeedItemRefresh( FeedItem item ) {
        if( matchesFeedItem( item ) ) {
            changeButtonText();
        }
    }

    public final void startDownload(AdItem item) {
        // The extra JSON is what matchesDownloadItem reads back later: the app MD5 when the ad has
        // one, otherwise the channel id and item id. A failed put is logged, and the download
        // still starts with whatever was written.
        JSONObject jsonObject = new JSONObject();
        try {
            if( !TextUtils.isEmpty(item.getAppMd5() ) ) {
                jsonObject.put( "md5", item.getAppMd5() );
            } else {
                jsonObject.put("cid", BLStringUtil.nonNull(item.mChannelId));
                jsonObject.put("newsId", BLStringUtil.nonNull(item.getID()));
            }
        } catch ( Exception e ) {
            BLLog.e(e);
        }
        BLLog.d( "SmallVideoAdItemView small video ad start down" + item.getDownloadUrl() + " \n md5:" + item.getAppMd5() + " \n pkg:" + item.getPackageName() );
        long downloadId = FeedApp.getSingleton().getDownloadManager().start(item.getDownloadUrl(), jsonObject.toString(), item.getDownloadName(), null);
        // A positive id means the manager accepted the download; the ad is then recorded against
        // that id in FeedDownloadHelper.
        if (downloadId > 0) {
            BLUtils.show(getContext(), R.string.araapp_browser_download_start);
            FeedDownloadHelper.getSingleton().putDownloadAdItem(downloadId, item);
        } else {
            BLUtils.show(getContext(), R.string.araapp_browser_download_fail_app);
        }
    }

    public void changeButtonProgress(long currentSize,long totalSize) {
        // A percentage is shown only for a consistent pair: 250 of 1000 bytes gives (int)(0.25 *
        // 100) = 25, shown as the formatted string with a percent sign added. A total of 0 or
        // less, or a current size past the total, shows the pause label instead.
        if (currentSize >= 0 && totalSize > 0 && currentSize <= totalSize) {
            mDownButton.setText( getContext().getString(R.string.appara_feed_download_progress, (int)(1f * currentSize / totalSize * 100)) + "%");
        } else {
            mDownButton.setText(R.string.araapp_feed_attach_title_download_pause_ex);
        }
    }

    public void changeButtonText() {
        if (mAdItem == null) {
            return;
        }
        BLLog.d( "SmallVideoAdItemView changeButtonText");
        // Installed wins over any download status, in the same order the click handler checks
        // them.
        if( mAdItem.isInstalled() ) {
            mDownButton.setText(R.string.araapp_feed_attach_download_installed);
            return;
        }
        BLLog.d( "SmallVideoAdItemView onDownloadStatusChanged:" + mAdItem.getDownloadStatus() );
        // A status not listed here leaves the label unchanged.
        switch (mAdItem.getDownloadStatus()) {
            case -1:
            case 16:
                mDownButton.setText(R.string.araapp_feed_attach_download);
                break;
            case 4:
                mDownButton.setText(R.string.araapp_feed_attach_download_resume);
                break;
            case 1:
            case 2:
            case 100:
                changeButtonProgress(mAdItem.getCurrentSize(), mAdItem.getTotalSize());
                break;
            case 8:
                mDownButton.setText(R.string.araapp_feed_attach_download_install);
                break;
        }
    }

    public final boolean matchesFeedItem( FeedItem item ) {
        if( mAdItem == null )
            return false;

        // Matches on item id alone; the other match methods compare download or package data
        // instead.
        if( item.getID().equals( mAdItem.getID() ) ) {
            return true;
        }
        return false;
    }

    public final boolean matchesDownloadItem( BLDownloadManager.DownloadItem downloadItem ) {
        if( mAdItem == null )
            return false;

        // An AdItem download id of -1 is never matched directly; in that case, or when the ids
        // differ, the download's extra JSON is compared in the form startDownload writes.
        if( ( mAdItem.getDownloadId() != -1 ) && mAdItem.getDownloadId() == downloadItem.mDownloadId )
            return true;

        String md5 = null;
        String cid = null;
        String newsId = null;
        if( !TextUtils.isEmpty( downloadItem.mExtra ) ) {
            try {
                JSONObject jsonObject = new JSONObject( downloadItem.mExtra );
                md5 = jsonObject.optString( "md5" );
                cid = jsonObject.optString("cid");
                newsId = jsonObject.optString("newsId");
            } catch (JSONException e) {
                BLLog.e(e);
            }
        }

        // When the extra holds an MD5, only the MD5 decides: an extra {"md5":"a1"} matches an ad
        // whose MD5 is "a1" whatever its channel or id. Without an MD5, both cid and newsId must
        // be present and equal the ad's channel id and item id. Extra that fails to parse leaves
        // all three null and matches nothing.
        if( !TextUtils.isEmpty( md5 ) ) {
            return !TextUtils.isEmpty( md5 ) && md5.equals( mAdItem.getAppMd5() );
        } else {
            return !TextUtils.isEmpty( cid ) && !TextUtils.isEmpty( newsId )
                    &&
                    cid.equals( mAdItem.mChannelId ) && newsId.equals( mAdItem.getID() );
        }
    }

    public final boolean matchesPackageName( String pkg ) {
        if( mAdItem == null )
            return false;

        return !TextUtils.isEmpty(pkg) && pkg.equals(mAdItem.getPackageName());
    }

    public final void onDownloadItemChanged( BLDownloadManager.DownloadItem downloadItem ) {
        if( matchesDownloadItem(downloadItem) ) {
            // The matched DownloadItem replaces the AdItem's record, so later clicks act on its
            // new status.
            mAdItem.setDownloadItem(downloadItem);
            changeButtonText();
        }
    }

    public final void onDownloadItemUpdated(BLDownloadManager.DownloadItem downloadItem) {
        if( matchesDownloadItem(downloadItem) ) {
            mAdItem.setDownloadItem(downloadItem);
            changeButtonText();
        }
    }

    /**
     * The label is redrawn even when the event is for another package; it then just shows the
     * bound ad's current state again.
     */
    public final void onPackageInstalled(String pkgName) {
        if( matchesPackageName(pkgName) ) {
            mAdItem.setInstalled( true );
        }
        changeButtonText();
    }

    public final void onPackageRemoved(String pkgName) {
        if( matchesPackageName(pkgName) ) {
            mAdItem.setInstalled(false);
        }
        changeButtonText();
    }
}
