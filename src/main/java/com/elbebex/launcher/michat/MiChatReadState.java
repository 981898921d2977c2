/*
 * Keeps per-day read marks for two lists, friends and messages, each stored as JSON {"date": ...,
 * "ids": {id: 0, ...}}. The mark methods add an id and start a fresh id set when the stored date
 * no longer matches. The init methods call clearState on each item whose id is in the stored set,
 * but only when the stored date still matches. Friends are keyed by a calendar date string, while
 * messages are keyed by the integer day counter from KeyValueStore.getMiChatMessageDays.
 */
package com.elbebex.launcher.michat;

import android.content.Context;
import android.text.TextUtils;

import com.belvodor.log.DebugLog;
import com.elbebex.core.AppContext;
import com.elbebex.core.KeyValueStore;
import com.elbebex.core.config.MiChatFriendsConfig;
import com.elbebex.core.config.MiChatItem;
import com.elbebex.core.config.MiChatMsgConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public final class MiChatReadState {
    /**
     * Holds the day as yyyy-MM-dd once computed; it does not roll over at midnight on its own and
     * stays until resetCachedDate clears it.
     */
    private static String mCachedDate;

    /**
     * Formats the current date lazily with the default time zone and caches it, so later calls
     * return the first value computed.
     */
    private static String getToday() {
		if (TextUtils.isEmpty(MiChatReadState.mCachedDate)) {
			final Date now = new Date();
			final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			MiChatReadState.mCachedDate = df.format(now);
		}
		return MiChatReadState.mCachedDate;
	}

    public static void resetCachedDate() {
		mCachedDate = null;
	}

    /**
     * Clears state on friend items already marked read today; a saved record from another day,
     * unparsable JSON or a missing ids object leaves every item unchanged.
     */
    public static void initFriendsReadState(final MiChatFriendsConfig fconf) {
		DebugLog.debug("initReadStateByDate friend : " + fconf);
		if (fconf == null) {
			return;
		}
		final ArrayList<MiChatItem> list = fconf.getItems();
		if (list == null || list.isEmpty()) {
			DebugLog.debug("initReadStateByDate friend no items");
			return;
		}
		try {
			final Context context = AppContext.getContext();
			final String save = KeyValueStore.getMiChatFriendsRead(context);
			DebugLog.debug("initReadStateByDate friend save: " + save);
			if (TextUtils.isEmpty(save)) {
				return;
			}
			final JSONObject json = new JSONObject(save);
			final String date = json.optString("date");
			final String today = getToday();
			DebugLog.debug("initReadStateByDate friend date: " + date + "  " + today);
			// An old date means the stored ids belong to a previous day, so they are ignored
			// rather than applied.
			if (!today.equals(date)) {
				return;
			}
			final JSONObject idJson = json.optJSONObject("ids");
			DebugLog.debug("initReadStateByDate friend idJson: " + idJson);
			if (idJson != null) {
				for (final MiChatItem item : list) {
					// Items with an empty id are skipped, since they can never have been marked.
					if (!TextUtils.isEmpty(item.getId()) && idJson.has(item.getId())) {
						DebugLog.debug("initReadStateByDate friend clear: " + item);
						item.clearState();
					}
				}
			}
		} catch (Throwable e) {
            // ignore
        }
	}

    /**
     * Adds the id to today's friend read set and saves the JSON; the set is replaced when the
     * stored date is not today.
     */
    public static void markFriendsAlreadyRead(final String id) {
		DebugLog.debug("markFriendsItemAlreadyRead: " + id);
		if (TextUtils.isEmpty(id)) {
			return;
		}
		try {
			final Context context = AppContext.getContext();
			final String val = KeyValueStore.getMiChatFriendsRead(context);
			DebugLog.debug("friend saved: " + val);
			JSONObject json = null;
			// Saved text that is not valid JSON is discarded and replaced by a fresh object rather
			// than aborting the mark.
			if (!TextUtils.isEmpty(val)) {
				try {
					json = new JSONObject(val);
				} catch (Throwable e) {
                    // invalid saved data: start from an empty object
                }
			}
			if (json == null) {
				json = new JSONObject();
			}
			JSONObject content = json.optJSONObject("ids");
			final String today = getToday();
			final String date = json.optString("date");
			DebugLog.debug("friend date: " + today + " " + date);
			if (today.equals(date)) {
				DebugLog.debug("friend same date");
				if (content != null) {
					// An id already marked today returns before writing, so repeat calls cost no
					// store write.
					if (content.has(id)) {
						DebugLog.debug("friend return exits!");
						return;
					}
				} else {
					content = new JSONObject();
				}
			} else {
				DebugLog.debug("friend diff date");
				// A new day drops all earlier ids: only ids marked since the date changed are
				// kept.
				content = new JSONObject();
				json.put("date", today);
			}
			// The value 0 carries no meaning; the readers only check whether the key is present.
			content.put(id, 0);
			json.put("ids", content);
			final String save = json.toString();
			DebugLog.debug("friend save: " + save);
			KeyValueStore.setStringValuePrivate(AppContext.getContext(), "sdk_common", "michat_friends_read", save);
		} catch (Throwable e) {
        }
	}

    /**
     * Same as the friends version, but the saved date is an int compared with the stored day
     * counter instead of a date string.
     */
    public static void initMsgReadState(final MiChatMsgConfig mconf) {
		DebugLog.debug("initReadStateByDate msg: " + mconf);
		if (mconf == null) {
			return;
		}
		final ArrayList<MiChatItem> list = mconf.getToday();
		if (list == null || list.isEmpty()) {
			DebugLog.debug("initReadStateByDate msg no items");
			return;
		}
		try {
			final Context context = AppContext.getContext();
			final String save = KeyValueStore.getMiChatMsgRead(context);
			DebugLog.debug("initReadStateByDate msg saved: " + save);
			if (TextUtils.isEmpty(save)) {
				return;
			}
			final JSONObject json = new JSONObject(save);
			// optInt yields 0 when date is missing, so a record without a date matches only while
			// the counter is 0.
			final int date = json.optInt("date");
			final int days = KeyValueStore.getMiChatMessageDays(context);
			DebugLog.debug("initReadStateByDate msg days: " + days + " - " + date);
			if (date != days) {
				return;
			}
			final JSONObject idJson = json.optJSONObject("ids");
			DebugLog.debug("initReadStateByDate msg idJson: " + idJson);
			if (idJson != null) {
				for (final MiChatItem item : list) {
					if (!TextUtils.isEmpty(item.getId()) && idJson.has(item.getId())) {
						DebugLog.debug("initReadStateByDate msg clear: " + item);
						item.clearState();
					}
				}
			}
		} catch (Throwable e) {
            // ignore
        }
	}

    /**
     * Marks a message of the current day list as read; the mark holds while the day counter
     * (KeyValueStore.getMiChatMessageDays) stays the same.
     */
    public static void markMsgAlreadyRead(final String id) {
		if (TextUtils.isEmpty(id)) {
			return;
		}
		try {
			final Context context = AppContext.getContext();
			final String val = KeyValueStore.getMiChatMsgRead(context);
			JSONObject json = new JSONObject();
			if (!TextUtils.isEmpty(val)) {
				try {
					json = new JSONObject(val);
				} catch (Throwable e) {
					// invalid saved data: start from an empty object
				}
			}
			final int days = KeyValueStore.getMiChatMessageDays(context);
			JSONObject content = json.optJSONObject("ids");
			// The set restarts when ids is missing or the counter has moved; unlike the friends
			// path, an id already present is still written again.
			if (content == null || json.optInt("date") != days) {
				content = new JSONObject();
			}
			content.put(id, 0);
			json.put("date", days);
			json.put("ids", content);
			KeyValueStore.setStringValuePrivate(context, "sdk_common", "michat_msg_read", json.toString());
		} catch (Throwable e) {
			DebugLog.error(e);
		}
	}
}
