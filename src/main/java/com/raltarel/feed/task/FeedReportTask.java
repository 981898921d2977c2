/*
 * Sends a user's report on a feed item in up to two requests that share one shot id. When on wifi,
 * the target view is first captured into a bitmap, which is saved and zipped. The text report is
 * always posted next, and the zip is uploaded as a form and then deleted. Both requests are signed
 * with the same service id, and their responses are ignored.
 */
package com.raltarel.feed.task;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.raltarel.core.BLHttp;
import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLNetwork;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.jubao.WkFeedReportUtil;
import com.raltarel.feed.model.WkFeedReportInfo;
import com.raltarel.feed.util.DateUtil;

import java.io.File;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedReportTask implements Runnable {

    public WkFeedReportInfo reportInfo;
    public View targetView;

    public FeedReportTask(WkFeedReportInfo reportInfo, View targetView) {
        this.reportInfo = reportInfo;
        this.targetView = targetView;
    }

    /**
     * Returns null for a null view or when anything thrown during capture is caught. A zero-height
     * web page or an out-of-memory error both end here, because createBitmap throws.
     */
    public static Bitmap captureView(View view) {
        if (view == null) {
            return null;
        }
        Bitmap bitmap = null;
        boolean isWebView = view instanceof WebView;
        try {
            if (isWebView) {
                WebView webView = (WebView) view;
                float scale = webView.getScale();
                // A WebView is drawn at its full scaled content height, not just the visible part.
                // RGB_565 uses 2 bytes per pixel, half of what ARGB_8888 needs, which lowers the
                // risk of running out of memory on tall pages.
                int height = (int) (webView.getContentHeight() * scale);
                bitmap = Bitmap.createBitmap(webView.getWidth(), height, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                webView.draw(canvas);
            } else {
                // The view's own drawing-cache setting is saved and restored afterwards, so
                // capturing does not change how the view caches.
                boolean oldIsDrawingCacheEnabled = view.isDrawingCacheEnabled();
                view.setDrawingCacheEnabled(true);
                view.buildDrawingCache();
                Bitmap drawingCache = view.getDrawingCache();
                bitmap = Bitmap.createBitmap(drawingCache);
                view.setDrawingCacheEnabled(oldIsDrawingCacheEnabled);
            }
            return bitmap;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Selected reasons are joined in order with commas. For example, reasons with ids 3 and 7 and
     * texts A and B give reasonId "3,7" and reason "A,B". Only the last url of reportInfo.url is
     * sent.
     */
    public final HashMap<String, String> buildReportParams(String shotId) {
        JSONObject json = new JSONObject();
        try {
            json.put("appInfo", FeedApp.getSingleton().getAppInfo());

            json.put("shotId",shotId); //截图id
            json.put("rptNewsId", reportInfo.rptNewsId); //举报id
            json.put("newsId",reportInfo.newsId);
            // When no reasons are selected, reasonId and reason are left out rather than sent
            // empty.
            if(reportInfo.reasons!=null && reportInfo.reasons.size()>0){
                String reasonId = "";
                String reason = "";
                for(int i=0;i<reportInfo.reasons.size();i++){
                    reasonId += reportInfo.reasons.get(i).getId();
                    reason += reportInfo.reasons.get(i).getText();
                    if(i!=reportInfo.reasons.size()-1){
                        reasonId += ",";
                        reason += ",";
                    }
                }
                json.put("reasonId",reasonId); //举报原因code
                json.put("reason",reason); //举报原因文字
            }
            if (!TextUtils.isEmpty(reportInfo.customReason)) {
                json.put("customReason",reportInfo.customReason); //用户输入的(自定义)原因文字
            }
            json.put("dhid",FeedApp.getDHID());
            json.put("uhid", FeedApp.getSingleton().getUHID());
            if(reportInfo.url!=null && reportInfo.url.length>0){
                json.put("url",reportInfo.url[reportInfo.url.length-1]);
            }
            json.put("reportTime",DateUtil.msToUtc(reportInfo.reportTime, "yyyy-MM-dd HH:mm:ss")); //举报时间

        } catch (Exception e) {
            BLLog.e(e);
        }

        // Errors while filling the JSON are only logged, so a partly filled report is still signed
        // and returned.
        return FeedApp.getSingleton().signParamsWithJson("cds007002", json);
    }

    public final byte[] encodeReportParams(HashMap<String, String> params) {
        String content = BLHttp.convertParam(params);
        BLLog.d(content);
        return content.getBytes();
    }

    /**
     * Unlike the text report, the upload form lists every url as an array and sends the report
     * time as raw milliseconds.
     */
    public final HashMap<String, String> buildReportFormParams(String shotId) {
        JSONObject json = new JSONObject();
        try {
            json.put("appInfo", FeedApp.getSingleton().getAppInfo());

            json.put("serialId", WkFeedReportUtil.getUUID());
            json.put("shotId",shotId);
            JSONArray array = new JSONArray();
            if(reportInfo.url!=null && reportInfo.url.length>0){
                for(int i=0;i<reportInfo.url.length;i++){
                    array.put(reportInfo.url[i]);
                }
            }
            json.put("url",array);
            json.put("newsId",reportInfo.newsId);
            json.put("ts",String.valueOf(reportInfo.reportTime));
            json.put("isReport",1);
            json.put("isEncrypt",true);

        } catch (Exception e) {
            BLLog.e(e);
        }

        return FeedApp.getSingleton().signParamsWithJson("cds007002", json);
    }

    @Override
    public void run() {

        // The shot id is created before the wifi check, so the text report carries it even when no
        // screenshot is taken or uploaded.
        String shotId = WkFeedReportUtil.getShotId();
        File zipFile = null;
        //网络环境为wifi时才截屏
        if(BLNetwork.isWifiNetwork(MsgApplication.getAppContext())){
            //截屏
            Bitmap bitmap = captureView(targetView);
            if (bitmap != null) {
                //将bitmap保存为文件,并生成压缩包
                zipFile = WkFeedReportUtil.saveCaptureImage(bitmap,shotId);
                // The bitmap is recycled as soon as the zip has been written, since only the file
                // is needed after that.
                bitmap.recycle();
            }
        }
        //先上报文字部分
        String feedUrl = FeedConfig.getFeedHost() + "/report.sec";
        BLHttp http = new BLHttp(feedUrl);
        byte[] bytes = encodeReportParams(buildReportParams(shotId));
        // The text report is sent on every run, whether or not there is a screenshot.
        http.post(bytes);

        //再上报图片
        if(zipFile!=null && zipFile.exists()){
            String fileUrl = FeedConfig.getFeedFileHost() + "/rpt.sec";
            HashMap<String, String> params = buildReportFormParams(shotId);
            BLHttp.postFileAsForm(fileUrl, params, zipFile.getAbsolutePath(), "application/zip");

            //上报完后删除压缩包
            WkFeedReportUtil.deleteFile(zipFile);
        }

    }

}
