/*
 * Picks one entry at random from a JSON array of avatar strings stored under sdk_common /
 * last_michat_avatar_list, returning an empty string when nothing is stored, the array is empty,
 * or anything throws.
 */
package com.elbebex.launcher.michat;

import android.content.Context;
import android.text.TextUtils;

import com.elbebex.core.AppContext;
import com.elbebex.core.KeyValueStore;

import org.json.JSONArray;

public final class MiChatAvatarPicker {
    public static String getRandomAvatar() {
		try {
			final Context context = AppContext.getContext();
			// The default is null, so a missing key and an empty stored value both take the
			// empty-string return below.
			final String data = KeyValueStore.getStringValuePrivate(context, "sdk_common", "last_michat_avatar_list", null);
			if (TextUtils.isEmpty(data)) {
				return "";
			}
			final JSONArray array = new JSONArray(data);
			final int len = array.length();
			if (len == 0) {
				return "";
			}
			// The random index is drawn from 0 to 10*len-1 and then reduced mod len, giving 0 to
			// len-1; with len 3, magic is 30, rand 0.57 gives 17, and 17 % 3 picks index 2.
			final int magic = len * 10;
			final double rand = Math.random();
			final int result = (int) (magic * rand);
			try {
				return array.optString(result % len);
			} catch (Throwable e) {}
		} catch (Throwable e) {}
		return "";
	}
}
