/*
 * Base RelativeLayout for an attachment row, shared by its subclasses. The parent cell passes in
 * the attachment through updateItem, the click listener and a back reference to itself, and
 * forwards download events through the IDownload methods. Those methods and initView are empty
 * hooks here, and subclasses override them to draw.
 */
package com.raltarel.feed.ui.cells;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.raltarel.feed.R;
import com.raltarel.feed.model.AttachItem;

/**
 * 附件及应用附件的绘制基类
 */

public abstract class AttachSubCell extends RelativeLayout implements IDownload {

    public AttachItem attachItem;

    public ICellChild mChildListener;

    public ICell mParentCell;

    /**
     * Every constructor calls initView after the RelativeLayout super constructor; a subclass's
     * field initialisers have not run yet when its override of initView is called.
     */
    public AttachSubCell(Context context) {
        super(context);
        initView(context);
    }

    public AttachSubCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public AttachSubCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Requires updateItem to have set attachItem first. Text supplied by the attachment wins;
     * otherwise the button type picks a string resource.
     */
    public String getBtnTxt() {
        String btnTxt = attachItem.getBtnTxt();
        if (!TextUtils.isEmpty(btnTxt)) {
            return btnTxt;
        }
        String btnType = attachItem.getBtnType();
        // For example, an empty button text with type "4" returns the tel string, and an unknown
        // type or null falls back to the web string.
        if ("1".equals(btnType)) {
            return getResources().getString(R.string.araapp_feed_attach_web);
        } else if ("2".equals(btnType)) {
            return getResources().getString(R.string.araapp_feed_attach_form);
        } else if ("3".equals(btnType)) {
            return getResources().getString(R.string.araapp_feed_attach_download);
        } else if ("4".equals(btnType)) {
            return getResources().getString(R.string.araapp_feed_attach_tel);
        } else {
            return getResources().getString(R.string.araapp_feed_attach_web);
        }
    }

    public void initView(Context mContext) {

    }

    @Override
    public void onAppInstalled() {

    }

    @Override
    public void onDownloadProgressChanged(int progress) {

    }

    @Override
    public void onDownloadProgressChanged(long current, long total) {

    }

    @Override
    public void onDownloadStatusChanged(int status) {

    }

    public void setChildListener(ICellChild childListener) {
        mChildListener = childListener;
    }

    public void setParentCell(ICell parentCell) {
        mParentCell = parentCell;
    }

    /**
     * 子类更新此函数完成主要绘制
     *
     * @param item
     */
    public void updateItem(AttachItem item) {
        // Subclasses that override this must call super, or getBtnTxt will read a stale or null
        // attachment.
        attachItem = item;
    }

}
