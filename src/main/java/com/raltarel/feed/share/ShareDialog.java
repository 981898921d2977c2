/*
 * Builds a plain-text send intent from a feed item and opens it through a chooser started from the
 * given context. A null context or item does nothing.
 */
package com.raltarel.feed.share;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.raltarel.core.android.BLUtils;
import com.raltarel.feed.model.FeedItem;

/**
 * Shares a feed item as text (its title and link) through the system's share chooser.
 */
public class ShareDialog {

    public static void showShareDialog(Context context, FeedItem item) {
        if (context == null || item == null) {
            return;
        }
        String text = item.getTitle();
        if (!TextUtils.isEmpty(item.getURL())) {
            // The text joins the title and the link with a space, or uses the link alone when the
            // title is empty: title "A" with link "u" gives "A u".
            text = TextUtils.isEmpty(text) ? item.getURL() : text + " " + item.getURL();
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, item.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, item.getTitle());
        // The new-task flag lets the chooser start from a context that is not an activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BLUtils.safeStartActivity(context, chooser);
    }
}
