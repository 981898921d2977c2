/*
 * Turns one JSON record into a typed feed item through FeedCdsBean. The first branch that matches
 * the category, template, native flag or URL picks the item class and type code. Field fills
 * specific to that branch come first, and fields shared by every branch follow. Ad records also
 * get install state and download tracking. A template 129 record becomes a container of
 * small-video children built from its sub-items. parseTime turns the record's timestamps into
 * epoch milliseconds.
 */
package com.raltarel.feed.manager;

import android.text.TextUtils;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLPackageManager;
import com.raltarel.core.android.BLUtils;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.model.AdVideoItem;
import com.raltarel.feed.model.AttachItem;
import com.raltarel.feed.model.AuthorItem;
import com.raltarel.feed.model.ExtFeedItem;
import com.raltarel.feed.model.FeedHotSmallVideoItem;
import com.raltarel.feed.model.GalleyItem;
import com.raltarel.feed.model.H5VideoItem;
import com.raltarel.feed.model.ImageItem;
import com.raltarel.feed.model.NewsItem;
import com.raltarel.feed.model.SmallVideoItem;
import com.raltarel.feed.model.VideoItem;
import com.raltarel.feed.task.cds.AdApk;
import com.raltarel.feed.task.cds.FeedCdsBean;
import com.raltarel.feed.task.cds.FeedCdsItemBean;
import com.raltarel.feed.task.cds.VideoBean;
import com.raltarel.feed.util.FeedDownloadHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class DefaultContentHandler {

    /**
     * Branch order decides the result. For example, a native record with category 3 and template
     * 123 becomes a VideoItem, because the earlier test wins. A category 2 record with template
     * 123 skips the small-video branch and goes to the ad branch instead.
     */
    public static ExtFeedItem createItem(int dType, String json) {
        FeedCdsBean cds = new FeedCdsBean(json);
        ExtFeedItem item;

        // Video sizes are multiplied by 1048576 before the long cast, so a size of 2.5 becomes
        // 2621440.
        if (cds.isNative() && cds.getCategory() == 3) {
            item = new VideoItem();
            item.setType(1);
            ((VideoItem) item).setPlayCount(cds.getPlayCnt());
            ((VideoItem) item).setVideoUrl(cds.getVideoUrl());
            ((VideoItem) item).setTotalTime(cds.getVideoDura());
            ((VideoItem) item).setSize((long) (cds.getVideoSize() * 1024.0 * 1024.0));
            item.setAuther(cds.getAuthor());
        } else if (cds.isNative() && cds.getCategory() == 11) {
            item = new GalleyItem();
            item.setType(2);
            item.setFromId(cds.getFromId());
            ((GalleyItem) item).setGalleryCount(cds.getImgCnt());
        } else if (cds.getTemplate() == 123 && cds.getCategory() != 2) {
            item = new SmallVideoItem();
            item.setType(3);
            ((SmallVideoItem) item).setPlayCount(cds.getPlayCnt());
            ((SmallVideoItem) item).setVideoUrl(cds.getVideoUrl());
            ((SmallVideoItem) item).setTotalTime(cds.getVideoDura());
            ((SmallVideoItem) item).setSize((long) (cds.getVideoSize() * 1024.0 * 1024.0));
            item.setAuther(cds.getAuthor());
        } else if (cds.getCategory() == 2) {
            // A non-empty video URL is enough to make an ad an AdVideoItem, whatever its template.
            if (cds.getTemplate() == 108 || cds.getTemplate() == 119 || cds.getTemplate() == 122 || cds.getTemplate() == 123
                    || !TextUtils.isEmpty(cds.getVideoUrl())) {
                // 视频类广告
                item = new AdVideoItem();
                item.setType(4);
                AdVideoItem videoItem = (AdVideoItem) item;
                videoItem.setPlayCount(cds.getPlayCnt());
                videoItem.setVideoUrl(cds.getVideoUrl());
                videoItem.setTotalTime(cds.getVideoDura());
                videoItem.setSize((long) (cds.getVideoSize() * 1024.0 * 1024.0));
                videoItem.setAuther(cds.getAuthor());
            } else {
                // 图文类广告
                item = new AdItem();
                item.setType(4);
                AuthorItem author = cds.getAuthor();
                // With no author in the record, a placeholder author named after the ad source is
                // used so the item still has an author.
                if(author == null) {
                    author = new AuthorItem();
                    author.setName(cds.getAdSource());
                }
                item.setAuther(author);
            }

            // 广告按钮适配
            if (cds.getTemplate() == 119) {
                AttachItem aItem = new AttachItem();
                aItem.setBtnType(cds.getAction() == AdItem.ACTION_TYPE_DOWNLOAD ? "3" : "1");
                ((AdItem)item).setAttachItem(aItem);
            } else if (cds.getAttachItem() != null) {
                // The record's attach object is reused and takes the record's phone number.
                AttachItem aItem = cds.getAttachItem();
                aItem.setTel(cds.getTel());
                ((AdItem)item).setAttachItem(aItem);
            }

            ((AdItem)item).setActionType(cds.getAction());
            ((AdItem)item).setDownloadUrl(cds.getDownloadUrl());
            ((AdItem)item).setDownloadText(cds.getDownloadText());
            ((AdItem)item).setDownloadBtnTxt(cds.getBtnText());

            ((AdItem)item).setAppMd5(cds.getDownloadMd5());
            AdApk apk = cds.getAdApk();
            // Without apk data the app fields stay empty and installed stays false.
            if (apk != null) {
                ((AdItem)item).setAppIcon(apk.getIcon());
                ((AdItem)item).setAppName(apk.getName());
                ((AdItem)item).setPackageName(apk.getPkg());
                // The install check uses the package name just set, so it must follow
                // setPackageName.
                boolean installed = BLPackageManager.isAppInstalled(MsgApplication.getAppContext(), ((AdItem)item).getPackageName());
                ((AdItem)item).setInstalled(installed);
            }
            // Runs after every ad field is filled, so the download helper sees the final ad item.
            FeedDownloadHelper.getSingleton().initDownloadItem(item.mChannelId, (AdItem)item);
        } else if (cds.getTemplate() == 129) {
            item = new FeedHotSmallVideoItem();
            // An empty or missing child list makes the whole record yield null, which ends the
            // method early.
            List<FeedCdsItemBean> beans = cds.getItem();
            if (beans != null && beans.size() > 0) {
                ArrayList<SmallVideoItem> videoItems = new ArrayList<>();
                for (int index = 0; index < beans.size(); index++) {
                    FeedCdsItemBean childBean = beans.get(index);
                    // Children with category 2 are skipped.
                    if (childBean.getItemCategory() != 2) {
                        SmallVideoItem videoItem = new SmallVideoItem();
                        videoItem.setType(3);
                        VideoBean videoBean = childBean.getVideo();
                        // A child with no video or an empty video source is still added, but only
                        // carries type 3.
                        if(videoBean!=null && !TextUtils.isEmpty(videoBean.getSrc())){
                            videoItem.setPlayCount(videoBean.getPlayCnt());
                            videoItem.setVideoUrl(videoBean.getSrc());
                            videoItem.setTotalTime(videoBean.getDura());
                            // Size comes from the parent record, not from the child.
                            videoItem.setSize((long) (cds.getVideoSize() * 1024.0 * 1024.0));
                            videoItem.setAuther(childBean.getAuthor());

                            videoItem.setID(childBean.getItemId());
                            videoItem.setTitle(childBean.getTitle());
                            videoItem.setURL(childBean.getUrl());
                            videoItem.setDeeplinkUrl(childBean.getDeeplinkUrl());
                            if (cds.getImgSize() > 0) {
                                List<ImageItem> imgs = childBean.getImgs();
                                for (ImageItem img : imgs) {
                                    videoItem.addPic(img.getUrl());
                                }
                            }
                            videoItem.setTemplate(cds.getTemplate());
                            videoItem.setCommentsCount(childBean.getComment());
                            videoItem.setFeedDate(parseTime(childBean.getFeedTime()));
                            videoItem.setTags(childBean.getTags());
                            // Each child keeps its own sub dc. This is why the parent-level dc
                            // merge below skips template 129.
                            videoItem.addDcBean(childBean.getSubDc());
                            videoItem.mRecInfo = childBean.getRecinfo();
                            videoItem.mToken = childBean.getToken();
                        }
                        videoItems.add(videoItem);
                    }
                }
                // Type 10 is set only when at least one child was kept. Otherwise the container
                // keeps its default type.
                if (videoItems.size() > 0) {
                    ((FeedHotSmallVideoItem) item).setFeedHotSmallVideos(videoItems);
                    item.setType(10);
                }
            } else {
                return null;
            }

        } else if (cds.getCategory() == 33) {
            item = new H5VideoItem();
            item.setType(9);
            // The template is preset here so that the template copy below, which runs only while
            // the template is still 0, leaves 104 in place.
            item.setTemplate(104);
            ((H5VideoItem) item).setTotalTime(180000L + new Random().nextInt(60) * 1000);
        } else if(cds.getCategory() == 21) {
            item = new NewsItem();
            item.setType(5);
        } else if(cds.getUrl() != null && cds.getUrl().startsWith("https://www.zhimawenda.com")) {
            item = new NewsItem();
            item.setType(5);
        } else {
            item = new NewsItem();
            item.setType(0);
        }

        // Shared fields are applied to every branch's item here, after the branch-specific setup.
        item.setID(cds.getId());
        item.setTitle(cds.getTitle());
        item.setURL(cds.getUrl());
        item.setDeeplinkUrl(cds.getDeeplinkUrl());
        if (cds.getImgSize() > 0) {
            List<ImageItem> imgs = cds.getImgs();
            for (ImageItem img : imgs) {
                item.addPic(img.getUrl());
            }
        }
        // Keeps a template chosen by a branch and otherwise copies the record's template.
        if (item.getTemplate() == 0) {
            item.setTemplate(cds.getTemplate());
        }
        item.setCommentsCount(cds.getComment());
        item.setDislike(cds.getNewDislike());
        item.setFeedDate(parseTime(cds.getFeedTime()));
        item.setTags(cds.getTags());
        item.mRecInfo = cds.getRecinfo();
        item.mToken = cds.getToken();

        // For other templates, the record's dc and each child's sub dc are merged into the one
        // item.
        if(cds.getTemplate() != 129){
            item.addDcBean(cds.getDc());

            if (!BLUtils.isEmpty(cds.getItem())) {
                for (FeedCdsItemBean childdcs : cds.getItem()) {
                    item.addDcBean(childdcs.getSubDc());
                }
            }
        }

        // Stores dType so that ContentManager.createDetailView can find the handler again.
        item.setDType(dType);

        return item;
    }

    /**
     * Returns 0 for null, empty or unparseable input. Otherwise it returns epoch milliseconds,
     * read in the device's default time zone with the pattern year-month-day hour:minute:second.
     */
    public static long parseTime(String dateStr) {
        if(dateStr == null || dateStr.length() == 0) {
            return 0L;
        }
        String format = "yyyy-MM-dd HH:mm:ss";
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe and
        // cannot be shared.
        SimpleDateFormat sdf = new SimpleDateFormat(format, new Locale("en"));
        Date date = null;
        try {
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            BLLog.e(e);
        }
        if(date != null) {
            return date.getTime();
        }
        return 0L;
    }
}
