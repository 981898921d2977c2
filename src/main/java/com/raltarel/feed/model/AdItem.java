/*
 * An ad feed item that adds images, an action type, button attach data, and app download fields to
 * ExtFeedItem. The JSON constructor and toJSON use the same keys, so an item can be written and
 * read back. installed and downloadItem are never part of the JSON; they are runtime state set by
 * the parser and download code. The download getters report -1 or null until a download item is
 * attached.
 */
package com.raltarel.feed.model;

import android.text.TextUtils;

import com.raltarel.core.BLLog;
import com.raltarel.core.BLMessageDigest;
import com.raltarel.core.android.BLStringUtil;
import com.raltarel.core.android.BLUtils;
import com.raltarel.core.download.BLDownloadManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdItem extends ExtFeedItem {

    public static final int ACTION_TYPE_REDIRECT = 201;     // 广告跳转
    public static final int ACTION_TYPE_DOWNLOAD = 202;     // 下载安装

    public String appName;
    public String appIcon;
    /**
     * Ad images. These are separate from the picture list that DefaultContentHandler fills with
     * addPic.
     */
    public List<ImageItem> images;
    public int actionType;
    public AttachItem attachItem;
    public String downloadUrl;
    public String packageName;
    public String appMd5;
    /**
     * Runtime state only; it is not read from or written to JSON.
     */
    public boolean installed;
    /**
     * Live download state, also left out of JSON. The size, id and status getters read it.
     */
    public BLDownloadManager.DownloadItem downloadItem;
    public String downloadText;
    public String downloadBtnText;

    public AdItem(){
        super();
    }

    /**
     * Null or empty JSON leaves every field at its default. A parse error is logged and keeps
     * whatever was read before it.
     */
    public AdItem(String json){
        super(json);
        if(json != null && json.length() > 0){
            try {
                JSONObject js = new JSONObject(json);
                JSONArray imgs = js.optJSONArray("imgs");
                if(imgs != null && imgs.length() > 0){
                    int size = imgs.length();
                    images = new ArrayList<ImageItem>();
                    for(int i = 0; i < size; i++){
                        // optString turns each array element, an object written by toJSON, back
                        // into JSON text for ImageItem to parse.
                        ImageItem item = new ImageItem(imgs.optString(i));
                        images.add(item);
                    }
                }
                // parse actionType
                actionType = js.optInt("actionType");
                String attach = js.optString("attach");
                // optString returns an empty string for a missing key, and for an object it
                // returns the object's JSON text, so this reads back the attach object that toJSON
                // writes.
                if (!TextUtils.isEmpty(attach)) {
                    attachItem = new AttachItem(attach);
                }
                downloadUrl = js.optString("downloadUrl");
                packageName = js.optString("pkg");
                appName = js.optString("name");
                appIcon = js.optString("icon");
                appMd5 = js.optString("md5");

                downloadText = js.optString("downloadText");
                downloadBtnText = js.optString("downloadBtnText");
            } catch (JSONException e) {
                BLLog.e(e);
            }
        }
    }

    @Override
    public JSONObject toJSON(){
        // Starts from the parent's JSON and adds the ad keys that the JSON constructor reads.
        JSONObject js = super.toJSON();
        try {
            // Images are written only when the list is not empty, so an empty list reads back as
            // null.
            if(!BLUtils.isEmpty(images)){
                JSONArray array = new JSONArray();
                for(ImageItem item : images){
                    JSONObject jsonItem = item.toJSON();
                    array.put(jsonItem);
                }
                js.put("imgs", array);
            }

            js.put("actionType", actionType);
            if (attachItem != null) {
                JSONObject attachJS = attachItem.toJSON();
                js.put("attach", attachJS);
            }
            // String fields pass through BLStringUtil.nonNull before they are stored.
            js.put("downloadUrl", BLStringUtil.nonNull(downloadUrl));
            js.put("pkg", BLStringUtil.nonNull(packageName));
            js.put("name", BLStringUtil.nonNull(appName));
            js.put("icon", BLStringUtil.nonNull(appIcon));
            js.put("md5", BLStringUtil.nonNull(appMd5));
            js.put("downloadText", BLStringUtil.nonNull(downloadText));
            js.put("downloadBtnText", BLStringUtil.nonNull(downloadBtnText));
        } catch (JSONException e) {
            BLLog.e(e);
        }
        return js;
    }

    public List<ImageItem> getImgs() {
        return images;
    }

    public void setImgs(List<ImageItem> images) {
        this.images = images;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public AttachItem getAttachItem() {
        return attachItem;
    }

    public void setAttachItem(AttachItem attach) {
        this.attachItem = attach;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppMd5() {
        return appMd5;
    }

    public void setAppMd5(String appMd5) {
        this.appMd5 = appMd5;
    }

    public BLDownloadManager.DownloadItem getDownloadItem() {
        return downloadItem;
    }

    public void setDownloadItem(BLDownloadManager.DownloadItem item) {
        downloadItem = item;
    }

    public long getDownloadId() {
        // -1 means no download item is attached; the size and status getters below use the same
        // value.
        return downloadItem == null ? -1 : downloadItem.mDownloadId;
    }

    public long getCurrentSize() {
        return downloadItem == null ? -1 : downloadItem.mCurrentSize;
    }

    public long getTotalSize() {
        return downloadItem == null ? -1 : downloadItem.mTotalSize;
    }

    public String getDownloadPath() {
        // Null until a download item is attached.
        return downloadItem == null ? null : downloadItem.mLocalUri;
    }

    public String getDownloadName() {
        // The apk file name is the md5 when one is present, otherwise the md5 of the download URL,
        // with ".apk" added in both cases.
        return (TextUtils.isEmpty(appMd5) ? BLMessageDigest.md5(downloadUrl) : appMd5) + ".apk";
    }

    public int getDownloadStatus() {
        return downloadItem == null ? -1 : downloadItem.mStatus;
    }

    public String getDownloadText() {
        return downloadText;
    }

    public void setDownloadText(String text) {
        downloadText = text;
    }

    public String getDownloadBtnTxt() {
        return downloadBtnText;
    }

    public void setDownloadBtnTxt(String text) {
        downloadBtnText = text;
    }
}
