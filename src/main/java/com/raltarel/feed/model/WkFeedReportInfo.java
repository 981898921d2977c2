package com.raltarel.feed.model;

import java.util.List;

/**
 * A user's report of an article: the report id, the article, the chosen reasons, the user's own
 * reason, the URLs the user went through and when.
 */
public class WkFeedReportInfo {

    public static class Reason {
        public String id;
        public String text;

        public Reason(String id, String text) {
            this.id = id;
            this.text = text;
        }

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }
    }

    public String rptNewsId;
    public String newsId;
    public List<Reason> reasons;
    public String customReason;
    public String[] url;
    public long reportTime;
}
