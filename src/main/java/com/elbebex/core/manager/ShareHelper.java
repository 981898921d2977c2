/*
 * Builds share actions around one store link made from the app's package name. The send intent is
 * plain text that joins a localized message and the link. It is aimed at the Facebook app or, when
 * no activity answers, at Facebook's web sharer. Other actions copy the link to the clipboard with
 * a toast, or open the system chooser over the same send intent.
 */
package com.elbebex.core.manager;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.belvodor.util.AppHelper;
import com.elbebex.core.R;

/**
 * Shares the app's store link: to Facebook (its app when installed, else its web sharer), to the
 * clipboard, or through the system chooser.
 */
public final class ShareHelper {

    static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    private static final ShareHelper INSTANCE = new ShareHelper();

    public static ShareHelper getInstance() {
        return INSTANCE;
    }

    static String getAppLink(Context context) {
        // Depends only on the package name, so every share from this install carries the same
        // link.
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    private static Intent sendIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_app_text) + " " + getAppLink(context));
        return intent;
    }

    public void shareFacebook(Context context) {
        Intent intent = sendIntent(context);
        intent.setPackage(FACEBOOK_PACKAGE);
        // resolveActivity returns null when no installed activity in that package takes the send
        // intent, for example when the app is absent, so the browser sharer is used instead.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            // Uri.encode escapes the link so it fits inside the u query parameter.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sharer/sharer.php?u="
                    + Uri.encode(getAppLink(context))));
        }
        AppHelper.startActivity(context, intent);
    }

    public static void shareLink(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies only the bare link, without the message text that the send intents carry.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", getAppLink(context)));
        Toast.makeText(context, R.string.share_link_copied, Toast.LENGTH_SHORT).show();
    }

    public static void shareMore(Context context) {
        AppHelper.startActivity(context, Intent.createChooser(sendIntent(context),
                context.getString(R.string.connect_share_friend_more)));
    }
}
