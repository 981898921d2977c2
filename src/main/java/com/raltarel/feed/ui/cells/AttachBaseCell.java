/*
 * Base for feed cells that contain one AttachSubCell, the row that draws an attachment and its
 * action button. Subclasses must assign mAttachSubCell, and every method checks it for null.
 * updateItem decides whether the row is visible and, for download buttons, replays the ad's stored
 * download or install state into it. Live download callbacks are then forwarded only while the
 * bound item is an AdItem that is not yet installed.
 */
package com.raltarel.feed.ui.cells;

import android.content.Context;
import android.view.View;

import com.raltarel.feed.Utils;
import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.model.AttachItem;
import com.raltarel.feed.model.FeedItem;

/**
 * 附件及应用按钮管理类
 */
public abstract class AttachBaseCell extends BaseCell implements IDownload {

    // 附件及按钮的绘制类
    public AttachSubCell mAttachSubCell;

    public AttachBaseCell(Context context) {
        super(context);
    }

    @Override
    public void onAppInstalled() {
        if (mAttachSubCell != null) {
            mAttachSubCell.onAppInstalled();
        }
    }

    @Override
    public void onDownloadProgressChanged(int progress) {
        // Progress is dropped for items that are not ads and for installed ads, so a late callback
        // cannot overwrite the installed state.
        if (mAttachSubCell != null && mItem instanceof AdItem) {
            if (!((AdItem) mItem).isInstalled()) {
                mAttachSubCell.onDownloadProgressChanged(progress);
            }
        }
    }

    @Override
    public void onDownloadProgressChanged(long current, long total) {
        if (mAttachSubCell != null && mItem instanceof AdItem) {
            if (!((AdItem) mItem).isInstalled()) {
                mAttachSubCell.onDownloadProgressChanged(current, total);
            }
        }
    }

    @Override
    public void onDownloadStatusChanged(int status) {
        if (mAttachSubCell != null && mItem instanceof AdItem) {
            if (!((AdItem) mItem).isInstalled()) {
                mAttachSubCell.onDownloadStatusChanged(status);
            }
        }
    }

    /**
     * The sub cell is linked only if it already exists when the listener is set, so it should be
     * created before this call.
     */
    @Override
    public void setChildListener(ICellChild childListener) {
        super.setChildListener(childListener);
        if (mAttachSubCell != null) {
            mAttachSubCell.setChildListener(childListener);
            mAttachSubCell.setParentCell(this);
        }
    }

    @Override
    public void updateItem(FeedItem item) {
        super.updateItem(item);
        if (mAttachSubCell != null) {
            if (item instanceof AdItem) {
                AdItem adItem = (AdItem) item;
                AttachItem attachItem = adItem.getAttachItem();
                // An ad without an attachment hides the whole row and skips the rest of the
                // binding.
                if (attachItem == null) {
                    Utils.setViewVisibale(mAttachSubCell, View.GONE);
                    return;
                }
                Utils.setViewVisibale(mAttachSubCell, View.VISIBLE);
                mAttachSubCell.updateItem(attachItem);
                String btnType = attachItem.getBtnType();
                // For type "3" (download), the row is brought up to date with the ad's saved
                // state, not just the static attachment data.
                if ("3".equals(btnType)) {// 下载
                    // Installed wins over any stored download state; for example, an installed ad
                    // with progress 40 of 100 shows only the installed state.
                    if (adItem.isInstalled()) {
                        mAttachSubCell.onAppInstalled();
                        return;
                    }
                    mAttachSubCell.onDownloadStatusChanged(adItem.getDownloadStatus());
                    mAttachSubCell.onDownloadProgressChanged(adItem.getCurrentSize(),
                            adItem.getTotalSize());
                }
            } else {
                // Non-ad items never show the attachment row.
                Utils.setViewVisibale(mAttachSubCell, View.GONE);
            }
        }
    }
}
