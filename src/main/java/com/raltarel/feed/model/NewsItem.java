package com.raltarel.feed.model;

/**
 * An article (type 0) or a question-and-answer page (type 5).
 */
public class NewsItem extends ExtFeedItem {

    public NewsItem() {
        super();
    }

    public NewsItem(String json) {
        super(json);
    }
}
