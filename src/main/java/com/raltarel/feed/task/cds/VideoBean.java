package com.raltarel.feed.task.cds;

import org.json.JSONObject;

/**
 * The "video" object of a feed server item: src, dura (ms), playCnt and size (MB).
 */
public class VideoBean {
    public String src;
    public long dura;
    public String playCnt;
    public double size;

    public VideoBean(JSONObject js) {
        src = js.optString("src");
        dura = js.optLong("dura");
        playCnt = js.optString("playCnt");
        size = js.optDouble("size", 0);
    }

    public String getSrc() {
        return src;
    }

    public long getDura() {
        return dura;
    }

    public String getPlayCnt() {
        return playCnt;
    }

    public double getSize() {
        return size;
    }
}
