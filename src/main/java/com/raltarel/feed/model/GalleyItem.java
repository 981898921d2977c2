/*
 * Adds a gallery's photo count, originality flag and photo list to the common feed item. These are
 * read from the same JSON string the parent constructor receives and appended to the object the
 * parent's toJSON builds. Related galleries and the gallery's ad live only in memory through their
 * setters and are neither parsed nor written.
 */
package com.raltarel.feed.model;

import com.raltarel.core.BLLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A photo gallery (type 2). The list item carries the count; the photos, originality flag,
 * related galleries and the gallery's ad come from the photo list request (cds010001).
 */
public class GalleyItem extends ExtFeedItem {

    /**
     * One photo of the gallery: its image URL and caption, as sent under url and desc.
     */
    public static class PhotoItem {
        public String mUrl;
        public String mDes;

        public PhotoItem(String url, String des) {
            mUrl = url;
            mDes = des;
        }
    }

    public int mGalleryCount;
    public int mOriginal;
    public List<PhotoItem> mPhotos = new ArrayList<>();
    public List<GalleyItem> mPhotoRelate;
    public AdItem mPhotoAdInfo;

    public GalleyItem() {
        super();
    }

    public GalleyItem(String json) {
        super(json);
        // The parent has already consumed the string; an empty one leaves the count and flag at 0
        // and the photo list empty.
        if (json == null || json.length() == 0) {
            return;
        }
        try {
            JSONObject js = new JSONObject(json);
            mGalleryCount = js.optInt("imgCnt");
            mOriginal = js.optInt("original");
            JSONArray photos = js.optJSONArray("photos");
            if (photos != null) {
                for (int i = 0; i < photos.length(); i++) {
                    // Non-object entries are skipped; a missing url or desc becomes an empty
                    // string.
                    JSONObject photo = photos.optJSONObject(i);
                    if (photo != null) {
                        addPhoto(photo.optString("url"), photo.optString("desc"));
                    }
                }
            }
        } catch (JSONException e) {
            BLLog.e(e);
        }
    }

    @Override
    public JSONObject toJSON() {
        JSONObject js = super.toJSON();
        try {
            js.put("imgCnt", mGalleryCount);
            js.put("original", mOriginal);
            // photos is always written, as [] when empty, so a round trip keeps an empty list.
            JSONArray photos = new JSONArray();
            for (PhotoItem photo : mPhotos) {
                photos.put(new JSONObject().put("url", photo.mUrl).put("desc", photo.mDes));
            }
            js.put("photos", photos);
        } catch (JSONException e) {
            BLLog.e(e);
        }
        return js;
    }

    public int getGalleryCount() {
        return mGalleryCount;
    }

    public void setGalleryCount(int count) {
        mGalleryCount = count;
    }

    public void addPhoto(String url, String des) {
        mPhotos.add(new PhotoItem(url, des));
    }

    public List<PhotoItem> getPhotos() {
        return mPhotos;
    }

    public int getOriginal() {
        return mOriginal;
    }

    public void setOriginal(int original) {
        mOriginal = original;
    }

    public List<GalleyItem> getPhotoRelate() {
        return mPhotoRelate;
    }

    public void setPhotoRelate(List<GalleyItem> relate) {
        mPhotoRelate = relate;
    }

    public AdItem getPhotoAdInfo() {
        return mPhotoAdInfo;
    }

    public void setPhotoAdInfo(AdItem adItem) {
        mPhotoAdInfo = adItem;
    }

    /**
     * The text of the first tag, shown beside the photo position; null without tags.
     */
    public String getTag() {
        // Row 0 of the tag array holds every tag, so for [{"text":"Hot"},{"text":"New"}] this
        // returns Hot.
        List<TagItem> tags = getTagArray().get(0);
        return tags != null && !tags.isEmpty() ? tags.get(0).getText() : null;
    }
}
