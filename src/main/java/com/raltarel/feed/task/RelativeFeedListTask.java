/*
 * Fetches the items related to one feed item from the feed service and posts the parsed list back
 * through Messager. run picks a service code from the source item's type and preload state. It
 * builds a signed POST body through buildParams and buildPostBody, posts it, and in debug mode
 * copies the raw bytes to a file. It then hands the bytes to the one of three parsers that matches
 * the code. Each parser turns the JSON into NewsItem, VideoItem or AdItem objects stamped with the
 * source item's id, pvid, tab, channel, scene and action, and parseRecomFeedList also merges
 * "201"/"202" ads at the top through parseAdList and isSameAd.
 */
package com.raltarel.feed.task;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.raltarel.core.BLFile;
import com.raltarel.core.BLHttp;
import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLPackageManager;
import com.raltarel.core.android.BLStringUtil;
import com.raltarel.core.android.BLUtils;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.model.AttachItem;
import com.raltarel.feed.model.ExtFeedItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.ImageItem;
import com.raltarel.feed.model.NewsItem;
import com.raltarel.feed.model.RelateTitleItem;
import com.raltarel.feed.model.VideoItem;
import com.raltarel.feed.preload.PreloadManager;
import com.raltarel.feed.task.cds.AdApk;
import com.raltarel.feed.task.cds.FeedCdsBean;
import com.raltarel.feed.task.cds.FeedCdsItemBean;
import com.raltarel.feed.task.cds.FeedCdsRelateBean;
import com.raltarel.feed.util.FeedDownloadHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RelativeFeedListTask implements Runnable {
    /**
     * msgKey and msgId are only used to address the Messager reply that run sends with the result
     * or with null.
     */
    public String msgKey;
    public int msgId;
    /**
     * Source item whose id becomes each parsed item's relate-news id and whose pvid, tab and
     * channel are copied onto every parsed item; its type and id also select the service code in
     * run.
     */
    public FeedItem feedItem;
    /**
     * scene and action stay null unless the source item is an ExtFeedItem; when null they are left
     * out of the request and not copied onto parsed items.
     */
    public String scene;
    public String action;

    /**
     * Stores the reply address and source item, and lifts scene and action off an ExtFeedItem so
     * that request building and parsing can use them without casting again.
     */
    public RelativeFeedListTask(String msgKey, int msgId, FeedItem feedItem) {
        BLLog.i("item:%s", feedItem);
        this.msgKey = msgKey;
        this.msgId = msgId;
        this.feedItem = feedItem;
        if (feedItem instanceof ExtFeedItem) {
            scene = ((ExtFeedItem) feedItem).mScene;
            action = ((ExtFeedItem) feedItem).mAction;
        }
    }

    /**
     * Reads the text before the first '~' of an id and passes it to BLStringUtil.toInt with 1 as
     * the second argument, so "3~abc" hands "3" to toInt. An id that is empty, has no '~', or
     * starts with '~' keeps the value 1, and any exception is logged and also leaves 1.
     */
    public static int parseDType(String id) {
        int tpl = 1;
        try {
            // The test is > 0 rather than >= 0, so "~abc" (index 0) has no prefix to read and
            // falls through to 1.
            if (!TextUtils.isEmpty(id) && id.indexOf('~') > 0) {
                tpl = BLStringUtil.toInt(id.substring(0, id.indexOf('~')), 1);
            }
        } catch (Exception e) {
            BLLog.e(e);
        }
        return tpl;
    }

    /**
     * Builds the JSON payload for one request and hands it, with the service code, to
     * FeedApp.signParamsWithJson, which produces the final key/value map. pageNo is fixed at "1",
     * and each call gets a fresh serialId and ts, so two bodies built for the same item differ.
     */
    public static HashMap<String, String> buildParams(FeedItem item, String code, String scene, String act) {

        JSONObject object = new JSONObject();
        try {
            object.put("appInfo", FeedApp.getSingleton().getAppInfo());
            object.put("extInfo", FeedApp.getSingleton().getExtInfo());
            object.put("newsId", item.getID());
            object.put("docId", item.getDocId());
            object.put("pageNo", "1");
            // channelId is only sent for ExtFeedItem sources; a plain FeedItem request omits the
            // key entirely.
            if (item instanceof ExtFeedItem) {
                object.put("channelId", ((ExtFeedItem) item).mChannelId);
            }

            // A random UUID with its four dashes removed, so the 36-character form becomes 32 hex
            // characters.
            object.put("serialId", UUID.randomUUID().toString().replace("-", ""));
            object.put("ts", String.valueOf(System.currentTimeMillis()));
            // pvid, scene and act are optional keys, added only when non-empty, so the signed
            // payload changes shape with the source item.
            if (!TextUtils.isEmpty(item.getPvId())) {
                object.put("pvid", item.getPvId());
            }
            if (!TextUtils.isEmpty(scene)) {
                object.put("scene", scene);
            }
            if (!TextUtils.isEmpty(act)) {
                object.put("act", act);
            }
        } catch (Exception e) {
            BLLog.e(e);
        }
        return FeedApp.getSingleton().signParamsWithJson(code, object);
    }

    /**
     * Flattens the signed map with BLHttp.convertParam and encodes the result with the platform
     * default charset, because getBytes is called without an argument.
     */
    public static byte[] buildPostBody(FeedItem item, String code, String scene, String act) {
        HashMap<String, String> params = buildParams(item, code, scene, act);
        String content = BLHttp.convertParam(params);
        BLLog.d(content);
        return content.getBytes();
    }

    /**
     * Parser for the cds001005 response, where "result" is a plain array. Empty or null bytes
     * throw NetworkErrorException, a non-zero retCd or an empty array returns null, and a missing
     * retCd throws JSONException. Entries without a URL are dropped and the rest become NewsItems.
     */
    public final ArrayList<FeedItem> parseFeedList(byte[] data, String cdsCode) throws NetworkErrorException, UnsupportedEncodingException, JSONException {

        if (data == null || data.length == 0) {
            BLLog.e("Network exception");
            throw new NetworkErrorException("data is null");
        }
        // The response is decoded as UTF-8 regardless of the charset used for the request body.
        String json = new String(data, "UTF-8");
        BLLog.d(json);

        JSONObject jsonObj = new JSONObject(json);
        int resultCd = jsonObj.getInt("retCd");
        if (resultCd != 0) {

            return null;
        }
        JSONArray list = jsonObj.getJSONArray("result");
        if (list == null) {
            return null;
        }
        int recomCount = list.length();
        BLLog.e("result count:" + recomCount);
        if (recomCount == 0) {
            return null;
        }
        ArrayList<FeedItem> feedList = new ArrayList<FeedItem>();
        // The header is added lazily, just before the first entry that has a URL. For entries [no
        // url, A, B] the list becomes [header, A, B], and if no entry has a URL the method returns
        // an empty list with no header.
        RelateTitleItem relateTitleItem = new RelateTitleItem();
        for (int i = 0; i < recomCount; i++) {
            FeedCdsRelateBean bean = new FeedCdsRelateBean(list.optString(i));
            if (TextUtils.isEmpty(bean.getUrl())) {
                continue;
            }
            if (relateTitleItem != null) {
                feedList.add(relateTitleItem);
                relateTitleItem = null;
            }
            NewsItem item;
            String url = bean.getUrl();
            // Entries under a fixed site prefix are typed 5 and all others 0; both branches build
            // a NewsItem.
            if (url != null && url.startsWith("https://www.zhimawenda.com")) {
                item = new NewsItem();
                item.setType(5);
            } else {
                item = new NewsItem();
                item.setType(0);
            }
            item.setID(bean.getId());
            item.setTitle(bean.getTitle());
            item.setURL(url);
            if (bean.getImgSize() > 0) {
                List<ImageItem> imgs = bean.getImgs();
                for (ImageItem image : imgs) {
                    item.addPic(image.getUrl());
                }
            }
            // The bean template is copied only while the item's template still reads 0, so a value
            // set earlier on the item is kept.
            if (item.getTemplate() == 0) {
                item.setTemplate(bean.getTemplate());
            }
            item.setCommentsCount(bean.getComment());
            item.setTags(bean.getTags());
            item.addDcBean(bean.getDc());
            // Each related item records the source item's id, tying it back to the item it was
            // fetched for.
            item.setRelateNewsId(feedItem.getID());
            item.setDetail();
            item.mPageNo = 1;
            // Positions count the header, so the first news item gets position 1. In [header, A,
            // B], A gets 1 and B gets 2.
            item.mPos = feedList.size();
            // Scene and action are copied together, gated on scene alone, so a null action is
            // copied whenever scene is set.
            if (scene != null) {
                item.mScene = scene;
                item.mAction = action;
            }
            if (feedItem instanceof ExtFeedItem) {
                item.mTabId = ((ExtFeedItem) feedItem).mTabId;
                item.mChannelId = ((ExtFeedItem) feedItem).mChannelId;
            }
            item.setPvId(feedItem.getPvId());
            // dType here comes from the id prefix through parseDType, while the other parsers take
            // it from bean.getType().
            item.setDType(parseDType(bean.getId()));
            feedList.add(item);
        }
        return feedList;
    }

    /**
     * Turns one ads array into AdItems. A null or empty array returns null, while a non-empty
     * array whose entries are all filtered out returns an empty list. Only entries with a non-zero
     * template and category 2 are kept, and each one is stamped with the source item's context
     * just like the feed entries.
     */
    public final List<AdItem> parseAdList(JSONArray result) {

        List<AdItem> adList = null;
        if (result != null && result.length() > 0) {
            adList = new ArrayList<AdItem>();
            for (int i = 0; i < result.length(); i++) {
                FeedCdsBean bean = new FeedCdsBean(result.optString(i));
                // Template 0 is rejected before the category is looked at, so an ad with template
                // 0 is always skipped.
                if (bean.getTemplate() == 0) {
                    continue;
                }
                AdItem item = null;
                if (bean.getCategory() == 2) {// 广告
                    item = new AdItem();
                    item.setType(4);

                    //设置附加广告
                    if (bean.getAttachItem() != null) {
                        AttachItem attachItem = bean.getAttachItem();
                        // The bean's telephone value is copied onto its attach item before the
                        // attach item is handed to the ad.
                        attachItem.setTel(bean.getTel());
                        item.setAttachItem(attachItem);
                    }

                    item.setActionType(bean.getAction());
                    item.setDownloadUrl(bean.getDownloadUrl());
                    item.setDownloadText(bean.getDownloadText());
                    item.setDownloadBtnTxt(bean.getBtnText());
                    item.setAppMd5(bean.getDownloadMd5());
                    AdApk adApkBean = bean.getAdApk();
                    if (adApkBean != null) {
                        item.setAppIcon(adApkBean.getIcon());
                        item.setAppName(adApkBean.getName());
                        item.setPackageName(adApkBean.getPkg());
                        // The installed flag is looked up through the package manager at parse
                        // time, so it reflects the device state when the response arrives, not
                        // later.
                        item.setInstalled(BLPackageManager.isAppInstalled(MsgApplication.getAppContext(),
                                item.getPackageName()));
                    }
                } else {
                    continue;
                }
                item.setID(bean.getId());
                item.setTitle(bean.getTitle());
                item.setURL(bean.getUrl());
                item.setDeeplinkUrl(bean.getDeeplinkUrl());
                if (bean.getImgSize() > 0) {
                    List<ImageItem> imgs = bean.getImgs();
                    for (ImageItem image : imgs) {
                        item.addPic(image.getUrl());
                    }
                }
                // The full ImageItem list is kept alongside the picture URLs because isSameAd
                // compares the md5 values of these images.
                item.setImgs(bean.getImgs());
                item.setTemplate(bean.getTemplate());
                item.setCommentsCount(bean.getComment());
                item.setDislike(bean.getNewDislike());
                // The feed date is parsed with FeedListTask.parseTime, the same conversion the
                // other parsers use.
                item.setFeedDate(FeedListTask.parseTime(bean.getFeedTime()));
                item.setTags(bean.getTags());
                item.mRecInfo = bean.getRecinfo();
                item.mToken = bean.getToken();
                item.addDcBean(bean.getDc());
                if (!BLUtils.isEmpty(bean.getItem())) {
                    for (FeedCdsItemBean feedCdsItemBean : bean.getItem()) {
                        item.addDcBean(feedCdsItemBean.getSubDc());
                    }
                }
                item.setRelateNewsId(feedItem.getID());
                item.setDetail();
                if (scene != null) {
                    item.mScene = scene;
                    item.mAction = action;
                }
                if (feedItem instanceof ExtFeedItem) {
                    item.mTabId = ((ExtFeedItem) feedItem).mTabId;
                    item.mChannelId = ((ExtFeedItem) feedItem).mChannelId;
                }
                // The download state is set up only for category 2 entries, once the ad has its id
                // and channel.
                FeedDownloadHelper.getSingleton().initDownloadItem(item.mChannelId, item);
                item.setPvId(feedItem.getPvId());
                // dType comes straight from bean.getType() rather than from the id prefix.
                item.setDType(bean.getType());//设置dtype
                if (item != null) {
                    adList.add(item);
                }
            }
        }
        return adList;
    }

    /**
     * Treats two ads as the same only if their templates match, and then if both titles are
     * non-empty and equal. Failing that, both image lists must be non-null and non-empty, and
     * every image pair up to the shorter length must have non-empty, equal md5 values. For
     * example, equal templates, different titles and images [a, b] against [a] compare only the
     * first pair, so a matching md5 there returns true.
     */
    public final boolean isSameAd(AdItem feedItem, AdItem item) {

        if (feedItem.getTemplate() != item.getTemplate()) {
            return false;
        }
        // A null or empty title on either side skips the title test and falls through to the image
        // comparison instead of failing.
        if (!TextUtils.isEmpty(feedItem.getTitle()) && !TextUtils.isEmpty(item.getTitle())
                && feedItem.getTitle().equals(item.getTitle())) {
            return true;
        }
        if (feedItem.getImgs() != null && item.getImgs() != null) {
            int size = Math.min(feedItem.getImgs().size(), item.getImgs().size());

            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    ImageItem feedItemImg = feedItem.getImgs().get(i);
                    ImageItem itemImg = item.getImgs().get(i);
                    // A missing md5 on either image counts as different, so ads without image
                    // hashes are never matched by images.
                    if (TextUtils.isEmpty(feedItemImg.getMd5()) || TextUtils.isEmpty(itemImg.getMd5())) {
                        return false;
                    } else if (!feedItemImg.getMd5().equals(itemImg.getMd5())) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Parser for the cds001007 response, where "result" is an object holding a "recomInfo" array
     * and an optional "ads" object. A missing "result" throws JSONException, while a missing
     * "recomInfo" just yields zero items and the ads are still processed. Native category 3
     * entries become videos (type 1), category 2 entries become ads (type 4), and every other
     * entry becomes a news item.
     */
    public final ArrayList<FeedItem> parseRecomFeedList(byte[] data, String cdsCode) throws NetworkErrorException, UnsupportedEncodingException, JSONException {

        if (data == null || data.length == 0) {
            BLLog.e("Network exception");
            throw new NetworkErrorException("data is null");
        }
        String json = new String(data, "UTF-8");
        BLLog.d(json);

        JSONObject jsonObj = new JSONObject(json);
        int resultCd = jsonObj.getInt("retCd");
        if (resultCd != 0) {

            return null;
        }
        JSONObject result = jsonObj.getJSONObject("result");
        JSONArray list = result.optJSONArray("recomInfo");
        int recomCount = 0;
        if (list != null) {
            recomCount = list.length();
        }
        BLLog.e("result count:" + recomCount);
        ArrayList<FeedItem> feedList = new ArrayList<FeedItem>();
        for (int i = 0; i < recomCount; i++) {
            FeedCdsBean bean = new FeedCdsBean(list.optString(i));
            ExtFeedItem item;
            if (bean.isNative() && bean.getCategory() == 3) {
                item = new VideoItem();
                item.setType(1);
                ((VideoItem) item).setPlayCount(bean.getPlayCnt());// 播放次数
                ((VideoItem) item).setVideoUrl(bean.getVideoUrl());// 视频地址
                ((VideoItem) item).setTotalTime(bean.getVideoDura());
                ((VideoItem) item).setSize((long) (bean.getVideoSize() * 1024.0 * 1024.0));
                item.setAuther(bean.getAuthor());
            } else if (bean.getCategory() == 2) {// 广告
                item = new AdItem();
                item.setType(4);

                //设置附加广告
                if (bean.getAttachItem() != null) {
                    AttachItem attachItem = bean.getAttachItem();
                    attachItem.setTel(bean.getTel());
                    ((AdItem) item).setAttachItem(attachItem);
                }

                ((AdItem) item).setActionType(bean.getAction());
                ((AdItem) item).setDownloadUrl(bean.getDownloadUrl());
                ((AdItem) item).setDownloadText(bean.getDownloadText());
                ((AdItem) item).setDownloadBtnTxt(bean.getBtnText());
                ((AdItem) item).setAppMd5(bean.getDownloadMd5());
                AdApk adApkBean = bean.getAdApk();
                if (adApkBean != null) {
                    ((AdItem) item).setAppIcon(adApkBean.getIcon());
                    ((AdItem) item).setAppName(adApkBean.getName());
                    ((AdItem) item).setPackageName(adApkBean.getPkg());
                    ((AdItem) item).setInstalled(BLPackageManager.isAppInstalled(MsgApplication.getAppContext(),
                            ((AdItem) item).getPackageName()));
                }
            } else {
                String url = bean.getUrl();
                if (url != null && url.startsWith("https://www.zhimawenda.com")) {
                    item = new NewsItem();
                    item.setType(5);
                } else {
                    item = new NewsItem();
                    item.setType(0);
                    // Template 102 is stored as 101 here, and the template-0 check further down
                    // then keeps the 101 instead of taking 102 from the bean.
                    if (bean.getTemplate() == 102) {
                        item.setTemplate(101);
                    }
                }
            }
            item.setID(bean.getId());
            item.setTitle(bean.getTitle());
            item.setURL(bean.getUrl());
            item.setDeeplinkUrl(bean.getDeeplinkUrl());
            if (bean.getImgSize() > 0) {
                List<ImageItem> imgs = bean.getImgs();
                for (ImageItem image : imgs) {
                    item.addPic(image.getUrl());
                }
            }
            // Ads and videos still have template 0 at this point, so they take the bean's
            // template.
            if (item.getTemplate() == 0) {
                item.setTemplate(bean.getTemplate());
            }
            item.setCommentsCount(bean.getComment());
            item.setDislike(bean.getNewDislike());
            item.setFeedDate(FeedListTask.parseTime(bean.getFeedTime()));
            item.setTags(bean.getTags());
            item.mRecInfo = bean.getRecinfo();
            item.mToken = bean.getToken();
            item.addDcBean(bean.getDc());
            if (!BLUtils.isEmpty(bean.getItem())) {
                for (FeedCdsItemBean feedCdsItemBean : bean.getItem()) {
                    item.addDcBean(feedCdsItemBean.getSubDc());
                }
            }
            item.setRelateNewsId(feedItem.getID());
            item.setDetail();
            if (scene != null) {
                item.mScene = scene;
                item.mAction = action;
            }
            if (feedItem instanceof ExtFeedItem) {
                item.mTabId = ((ExtFeedItem) feedItem).mTabId;
                item.mChannelId = ((ExtFeedItem) feedItem).mChannelId;
            }
            // Only ads get download state, and it is set up after the tab and channel are copied,
            // because initDownloadItem takes the item's channel.
            if (item instanceof AdItem) {
                FeedDownloadHelper.getSingleton().initDownloadItem(item.mChannelId, (AdItem) item);
            }
            item.setPvId(feedItem.getPvId());
            item.setDType(bean.getType());//设置dtype
            feedList.add(item);
        }
        // "201" holds regular ads and "202" native ads; both go through parseAdList, so its
        // template and category filters apply to each.
        JSONObject adsObject = result.optJSONObject("ads");
        List<AdItem> nativeTopAds = null;
        List<AdItem> topAds = null;
        if (adsObject != null) {
            JSONArray adArray = adsObject.optJSONArray("201");
            List<AdItem> ads = parseAdList(adArray);
            JSONArray nativeAdArray = adsObject.optJSONArray("202");
            List<AdItem> nativeAds = parseAdList(nativeAdArray);

            if ((ads != null && ads.size() > 0) || (nativeAds != null && nativeAds.size() > 0)) {
                // only the first "202" ad is used
                if (nativeAds != null && nativeAds.size() > 0) {
                    BLLog.d("202 size:" + nativeAds.size());
                    nativeTopAds = new ArrayList<AdItem>();
                    nativeTopAds.add(nativeAds.get(0));
                }

                // Up to three regular ads are placed on top, or one when the source item is type
                // 9.
                int topAdCount = 3;
                if (feedItem.getType() == 9) {
                    topAdCount = 1;
                }

                if (ads != null && ads.size() > 0) {
                    BLLog.d("202 size:" + ads.size());
                    topAds = new ArrayList<AdItem>();
                    if (nativeTopAds != null && nativeTopAds.size() > 0) {
                        // skip ads that duplicate the native top ad
                        for (AdItem adItem : ads) {
                            boolean isAdDuplicated = false;
                            for (AdItem nativeAd : nativeTopAds) {
                                if (isSameAd(nativeAd, adItem)) {
                                    isAdDuplicated = true;
                                    break;
                                }
                            }
                            if (!isAdDuplicated) {
                                topAds.add(adItem);
                            }
                            if (topAds.size() >= topAdCount) {
                                break;
                            }
                        }
                    } else {
                        // With no native ad there is nothing to deduplicate against, so the first
                        // min(size, cap) ads are taken in order.
                        topAds.addAll(ads.subList(0, Math.min(ads.size(), topAdCount)));
                    }
                }
            }
        }

        // The header is added only when there are recommended items and the source item is not
        // type 9.
        if (feedList.size() > 0 && feedItem.getType() != 9) {
            feedList.add(0, new RelateTitleItem());
        }

        // The list is assembled by inserting at index 0, with the header first, then topAds, then
        // the native ad. The final order is therefore [native, top ads..., header, items...],
        // except for type 9, where the native ad goes to the end.
        if (topAds != null && topAds.size() > 0) {
            feedList.addAll(0, topAds);
        }
        if (nativeTopAds != null && nativeTopAds.size() > 0) {
            if (feedItem.getType() != 9) {
                feedList.addAll(0, nativeTopAds);
            } else {
                // type 9 shows the native ad at the end of the list
                feedList.addAll(nativeTopAds);
            }
        }
        // Positions are renumbered after assembly so that they follow the final order. Entries
        // that are not ExtFeedItem are skipped and do not advance the counter, and every numbered
        // entry gets page 1.
        int index = 0;
        for (int i = 0; i < feedList.size(); ++i) {
            if (feedList.get(i) instanceof ExtFeedItem) {
                ExtFeedItem item = (ExtFeedItem) feedList.get(i);
                item.mPageNo = 1;
                item.mPos = index ++;
            }
        }
        return feedList;
    }

    /**
     * Parser for the cds009001 response. Entries are mapped as in parseRecomFeedList, but with no
     * header and no top ads, and positions are assigned as items are appended. An optional
     * "bottomAd" entry is then parsed on its own and appended last when its category is 2.
     */
    public final ArrayList<FeedItem> parseFeedListWithBottomAd(byte[] data, String cdsCode) throws NetworkErrorException, UnsupportedEncodingException, JSONException {

        if (data == null || data.length == 0) {
            BLLog.e("Network exception");
            throw new NetworkErrorException("data is null");
        }
        String json = new String(data, "UTF-8");
        BLLog.d(json);

        JSONObject jsonObj = new JSONObject(json);
        int resultCd = jsonObj.getInt("retCd");
        if (resultCd != 0) {

            return null;
        }
        JSONObject result = jsonObj.getJSONObject("result");
        JSONArray list = result.optJSONArray("recomInfo");
        int recomCount = 0;
        if (list != null) {
            recomCount = list.length();
        }
        BLLog.e("result count:" + recomCount);
        ArrayList<FeedItem> feedList = new ArrayList<FeedItem>();
        for (int i = 0; i < recomCount; i++) {
            FeedCdsBean bean = new FeedCdsBean(list.optString(i));
            ExtFeedItem item;
            // Entry mapping matches parseRecomFeedList: native category 3 becomes a video,
            // category 2 an ad, and anything else news typed 5 or 0, with template 102 stored as
            // 101.
            if (bean.isNative() && bean.getCategory() == 3) {
                item = new VideoItem();
                item.setType(1);
                ((VideoItem) item).setPlayCount(bean.getPlayCnt());// 播放次数
                ((VideoItem) item).setVideoUrl(bean.getVideoUrl());// 视频地址
                ((VideoItem) item).setTotalTime(bean.getVideoDura());
                ((VideoItem) item).setSize((long) (bean.getVideoSize() * 1024.0 * 1024.0));
                item.setAuther(bean.getAuthor());
            } else if (bean.getCategory() == 2) {
                item = new AdItem();
                item.setType(4);

                if (bean.getAttachItem() != null) {
                    AttachItem attachItem = bean.getAttachItem();
                    attachItem.setTel(bean.getTel());
                    ((AdItem) item).setAttachItem(attachItem);
                }

                ((AdItem) item).setActionType(bean.getAction());
                ((AdItem) item).setDownloadUrl(bean.getDownloadUrl());
                ((AdItem) item).setDownloadText(bean.getDownloadText());
                ((AdItem) item).setDownloadBtnTxt(bean.getBtnText());
                ((AdItem) item).setAppMd5(bean.getDownloadMd5());
                AdApk adApkBean = bean.getAdApk();
                if (adApkBean != null) {
                    ((AdItem) item).setAppIcon(adApkBean.getIcon());
                    ((AdItem) item).setAppName(adApkBean.getName());
                    ((AdItem) item).setPackageName(adApkBean.getPkg());
                    ((AdItem) item).setInstalled(BLPackageManager.isAppInstalled(MsgApplication.getAppContext(),
                            ((AdItem) item).getPackageName()));
                }
            } else {
                String url = bean.getUrl();
                if (url != null && url.startsWith("https://www.zhimawenda.com")) {
                    item = new NewsItem();
                    item.setType(5);
                } else {
                    item = new NewsItem();
                    item.setType(0);
                    if (bean.getTemplate() == 102) {
                        item.setTemplate(101);
                    }
                }
            }
            item.setID(bean.getId());
            item.setTitle(bean.getTitle());
            item.setURL(bean.getUrl());
            item.setDeeplinkUrl(bean.getDeeplinkUrl());
            if (bean.getImgSize() > 0) {
                List<ImageItem> imgs = bean.getImgs();
                for (ImageItem image : imgs) {
                    item.addPic(image.getUrl());
                }
            }
            if (item.getTemplate() == 0) {
                item.setTemplate(bean.getTemplate());
            }
            item.setCommentsCount(bean.getComment());
            item.setDislike(bean.getNewDislike());
            item.setFeedDate(FeedListTask.parseTime(bean.getFeedTime()));
            item.setTags(bean.getTags());
            item.mRecInfo = bean.getRecinfo();
            item.mToken = bean.getToken();
            item.addDcBean(bean.getDc());
            if (!BLUtils.isEmpty(bean.getItem())) {
                for (FeedCdsItemBean feedCdsItemBean : bean.getItem()) {
                    item.addDcBean(feedCdsItemBean.getSubDc());
                }
            }
            item.setRelateNewsId(feedItem.getID());
            item.setDetail();
            item.mPageNo = 1;
            // The position is the list size before the add, so positions here are 0-based with no
            // header offset.
            item.mPos = feedList.size();
            if (scene != null) {
                item.mScene = scene;
                item.mAction = action;
            }
            if (feedItem instanceof ExtFeedItem) {
                item.mTabId = ((ExtFeedItem) feedItem).mTabId;
                item.mChannelId = ((ExtFeedItem) feedItem).mChannelId;
            }
            // As in parseRecomFeedList, only ads get download state, and only after their channel
            // is set.
            if (item instanceof AdItem) {
                FeedDownloadHelper.getSingleton().initDownloadItem(item.mChannelId, (AdItem) item);
            }
            item.setPvId(feedItem.getPvId());
            item.setDType(bean.getType());
            feedList.add(item);
        }

        // optString yields an empty string when "bottomAd" is absent, which skips the whole block;
        // otherwise the value's text is parsed again as a single FeedCdsBean.
        String bottomAdString = result.optString("bottomAd");
        if (!TextUtils.isEmpty(bottomAdString)) {
            FeedCdsBean bean = new FeedCdsBean(bottomAdString);
            // A bottom entry of any category other than 2 is ignored and nothing is appended.
            if (bean.getCategory() == 2) {
                AdItem item = new AdItem();
                item.setType(4);

                //设置附加广告
                if (bean.getAttachItem() != null) {
                    AttachItem attachItem = bean.getAttachItem();
                    attachItem.setTel(bean.getTel());
                    item.setAttachItem(attachItem);
                }

                item.setActionType(bean.getAction());
                item.setDownloadUrl(bean.getDownloadUrl());
                item.setDownloadText(bean.getDownloadText());
                item.setDownloadBtnTxt(bean.getBtnText());
                item.setAppMd5(bean.getDownloadMd5());
                AdApk adApkBean = bean.getAdApk();
                if (adApkBean != null) {
                    item.setAppIcon(adApkBean.getIcon());
                    item.setAppName(adApkBean.getName());
                    item.setPackageName(adApkBean.getPkg());
                    item.setInstalled(BLPackageManager.isAppInstalled(MsgApplication.getAppContext(),
                            item.getPackageName()));
                }

                item.setID(bean.getId());
                item.setTitle(bean.getTitle());
                item.setURL(bean.getUrl());
                item.setDeeplinkUrl(bean.getDeeplinkUrl());
                if (bean.getImgSize() > 0) {
                    List<ImageItem> imgs = bean.getImgs();
                    for (ImageItem image : imgs) {
                        item.addPic(image.getUrl());
                    }
                }
                // Unlike the list entries, the bottom ad always takes the bean's template, with no
                // template-0 check.
                item.setTemplate(bean.getTemplate());
                item.setCommentsCount(bean.getComment());
                item.setDislike(bean.getNewDislike());
                item.setFeedDate(FeedListTask.parseTime(bean.getFeedTime()));
                item.setTags(bean.getTags());
                item.mRecInfo = bean.getRecinfo();
                item.mToken = bean.getToken();
                item.addDcBean(bean.getDc());
                if (!BLUtils.isEmpty(bean.getItem())) {
                    for (FeedCdsItemBean feedCdsItemBean : bean.getItem()) {
                        item.addDcBean(feedCdsItemBean.getSubDc());
                    }
                }
                item.setRelateNewsId(feedItem.getID());
                item.setDetail();
                item.mPageNo = 1;
                // The bottom ad takes the next position after the last recommended item, so with
                // ten items it gets position 10.
                item.mPos = feedList.size();
                if (scene != null) {
                    item.mScene = scene;
                    item.mAction = action;
                }
                if (feedItem instanceof ExtFeedItem) {
                    item.mTabId = ((ExtFeedItem) feedItem).mTabId;
                    item.mChannelId = ((ExtFeedItem) feedItem).mChannelId;
                }
                // The bottom ad gets its download state after its channel is copied, in the same
                // order as the list ads.
                FeedDownloadHelper.getSingleton().initDownloadItem(item.mChannelId, item);
                item.setPvId(feedItem.getPvId());
                item.setDType(bean.getType());
                feedList.add(item);
            }
        }

        return feedList;
    }

    /**
     * Runs the whole request on the calling thread: choose a code, post, parse, and reply through
     * Messager. The three checked parse exceptions each send a null list with hasMore 0, so a
     * caller waiting on msgKey/msgId gets a reply in those cases too.
     */
    @Override
    public void run() {
        // The type-1 test comes first, so a type-1 item uses cds009001 even when it is preloaded.
        // Otherwise a preloaded id or type 9 selects cds001007, and everything else stays on
        // cds001005.
        String cdsCode = "cds001005";
        ArrayList<FeedItem> list = null;
        if (feedItem.getType() == 1) {
            cdsCode = "cds009001";
        } else if (PreloadManager.getSingleton().hasPreload(feedItem.getID()) || feedItem.getType() == 9) {
            cdsCode = "cds001007";
        }
        String url = FeedApp.getSingleton().getFeedUrl();
        BLHttp http = new BLHttp(url);
        // If the post returns null or empty bytes, the chosen parser throws NetworkErrorException
        // and the catch below replies with null.
        byte[] resp = http.post(buildPostBody(feedItem, cdsCode, scene, action));
        if (resp != null && resp.length > 0) {
            // In debug mode the raw response of an ExtFeedItem request is written to the file that
            // FeedListTask.getExternalFeedPage returns for that tab and channel, with 2000 as the
            // first argument.
            if (FeedConfig.isDebugModeEnabled() && feedItem instanceof ExtFeedItem) {
                File file = FeedListTask.getExternalFeedPage(2000, ((ExtFeedItem) feedItem).mTabId, ((ExtFeedItem) feedItem).mChannelId);
                if (file != null) {
                    BLFile.writeFile(file, resp);
                }
            }
        }
        try {
            // hasMore is only computed for cds009001; the other two codes always reply 0.
            boolean hasMore = false;
            if ("cds009001".equals(cdsCode)) {
                // Eleven entries ending in an ad (type 4) count as ten items plus the bottom ad,
                // so hasMore is false. Eleven ending in news give true, and twelve or more always
                // give true.
                list = parseFeedListWithBottomAd(resp, cdsCode);
                // more than 10 items means more pages, unless the 11th is only the bottom ad
                hasMore = list != null && list.size() > 10 && (list.get(list.size() - 1).getType() != 4 || list.size() != 11);
            } else if ("cds001005".equals(cdsCode)) {
                list = parseFeedList(resp, cdsCode);
            } else if ("cds001007".equals(cdsCode)) {
                list = parseRecomFeedList(resp, cdsCode);
            }
            // The list may be null here when retCd is non-zero or a cds001005 result is empty, and
            // it is still sent as a completed reply.
            Messager.sendRawObject(msgKey, msgId, 1, hasMore ? 1 : 0, list);
        } catch (NetworkErrorException e) {
            BLLog.e(e);
            Messager.sendRawObject(msgKey, msgId, 1, 0, null);
        } catch (UnsupportedEncodingException e) {
            BLLog.e(e);
            Messager.sendRawObject(msgKey, msgId, 1, 0, null);
        } catch (JSONException e) {
            BLLog.e(e);
            Messager.sendRawObject(msgKey, msgId, 1, 0, null);
        }
    }

}
