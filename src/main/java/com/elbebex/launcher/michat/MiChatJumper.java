/*
 * Routes a URL to an activity by its scheme, ignoring case: market links go to an app store,
 * opendetail links start an in-app activity named by the URL host with the query parameters as
 * string extras, and every other URL opens in the in-app browser. Failures are swallowed, or only
 * logged on the market path, so callers get no result.
 */
package com.elbebex.launcher.michat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.belvodor.android.ActivityUtils;
import com.belvodor.utils.PackageUtils;
import com.belvodor.log.DebugLog;
import com.elbebex.util.MarketUtils;

import java.util.Set;

public final class MiChatJumper {
    public static void openMiChatUrl(final String url, final Context context) {
		DebugLog.debug("MiChatJump: " + url);
		if (TextUtils.isEmpty(url)) {
			return;
		}
		try {
			final String lurl = url.toLowerCase();
			// Only the scheme test uses the lowercased copy; the original url, with its case, is
			// what gets passed on.
			if (lurl.startsWith("market://")) {
				try {
					Intent intent;
					// MarketUtils is tried first; the plain VIEW intent below is the fallback only
					// when com.android.vending is installed, otherwise the link is dropped
					// silently.
					if ((intent = MarketUtils.getMarketIntent(context, url)) != null) {
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						ActivityUtils.startActivity(context, intent);
						return;
					}
					if (PackageUtils.isAppInstalled(context, "com.android.vending")) {
						intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
					return;
				} catch (Throwable t) {
					DebugLog.error(t);
					return;
				}
			}
			if (lurl.startsWith("opendetail://")) {
				openDetailPage(context, url);
				return;
			}
			// The browser intent names the activity class directly and turns off the option menu
			// and ad display through boolean extras.
			final Intent intent = new Intent("wifi.intent.action.BROWSER", Uri.parse(url));
			intent.setClassName(context, "com.elbebex.browser.ui.WkBrowserActivity");
			final Bundle bundle = new Bundle();
			bundle.putBoolean("showoptionmenu", false);
			bundle.putBoolean("adShow", false);
			intent.putExtras(bundle);
			context.startActivity(intent);
		} catch (Throwable t2) {
			// ignore
		}
	}

	private static void openDetailPage(final Context ctx, final String url) {
		try {
			final Uri u = Uri.parse(url);
			// the host holds the class name of the activity to open
			final String h = u.getHost();
			final Set<String> names = u.getQueryParameterNames();
			final Intent intent = new Intent(ctx, Class.forName(h));
			if (names != null && names.size() > 0) {
				for (final String name : names) {
					// String.valueOf turns a null parameter value into the text "null", so every
					// extra is a non-null String.
					intent.putExtra(name, String.valueOf(u.getQueryParameter(name)));
				}
			}
			ctx.startActivity(intent);
		} catch (Throwable e) {
            // ignore
		}
	}
}
