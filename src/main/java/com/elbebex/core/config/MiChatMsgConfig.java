/*
 * Holds chat message data: three single entries (contacts, add, login) and a list of per-day item
 * lists read from "days", with icons preloaded during parsing. selectTodayList must be called to
 * pick the current day's list, using a day counter stored through KeyValueStore; until then
 * getToday returns null and getTodayCount returns 0. copy shares the three entries and the inner
 * day lists but builds new outer lists.
 */
package com.elbebex.core.config;

import android.content.Context;

import com.c.date.DateUtils2;
import com.belvodor.log.DebugLog;
import com.elbebex.core.KeyValueStore;
import com.elbebex.core.imageloader.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class MiChatMsgConfig extends BaseConfig implements Serializable {

    private MiChatItem contacts;
    private MiChatItem addEntry;
    private MiChatItem loginEntry;

    private ArrayList<ArrayList<MiChatItem>> days;
    private ArrayList<MiChatItem> today;

    public MiChatMsgConfig(Context context) {
        super(context);
    }

    public final MiChatMsgConfig copy() {
        MiChatMsgConfig data = new MiChatMsgConfig(mContext);
        data.contacts = contacts;
        data.addEntry = addEntry;
        data.loginEntry = loginEntry;
        if (days != null) {
            data.days = new ArrayList<>(days);
        }
        if (today != null) {
            data.today = new ArrayList<>(today);
        }

        DebugLog.logFormat(this + " " + data, new Object[0]);
        return data;
    }

    @Override
    protected void onLoad(JSONObject json) {
        parseConfig(json);
    }

    @Override
    protected void onUpdate(JSONObject json) {
        parseConfig(json);
    }

    private void parseConfig(JSONObject json) {
        if (json == null) {
            return;
        }

        // These three are replaced on every non-null config with whatever MiChatItem.parse
        // returns, including for a missing key.
        contacts = MiChatItem.parse(json.optJSONObject("contacts"));
        addEntry = MiChatItem.parse(json.optJSONObject("add"));
        loginEntry = MiChatItem.parse(json.optJSONObject("login"));

        // Parsing does not touch today, which keeps pointing at a list from the previous days
        // until selectTodayList runs again.
        days = new ArrayList<>();
        JSONArray jsonArray = json.optJSONArray("days");
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                ArrayList<MiChatItem> list = new ArrayList<>();
                // A day slot is added even when its entry is not an array or has no valid items,
                // so positions in days keep matching positions in the JSON.
                days.add(list);
                JSONArray jsonArray1 = jsonArray.optJSONArray(i);
                if (jsonArray1 != null && jsonArray1.length() > 0) {
                    for (int j = 0; j < jsonArray1.length(); j++) {
                        JSONObject jsonObject = jsonArray1.optJSONObject(j);
                        MiChatItem item = MiChatItem.parse(jsonObject);
                        if (item != null) {
                            list.add(item);
                            ImageLoader.preload(mContext, item.getIconUrl());
                        }
                    }
                }
            }
        }
    }

    // advances the day counter once per calendar day and picks that day's list
    public final void selectTodayList() {
        if (days == null || days.isEmpty()) {
            return;
        }
        // The stored time defaults to 0 when nothing is stored yet, so that call counts as a new
        // day.
        long lastTime = KeyValueStore.getLongValuePrivate(mContext,
            "sdk_common", "last_michat_message_time", 0L);
        long curTime = System.currentTimeMillis();
        int lastDays = KeyValueStore.getMiChatMessageDays(mContext);
        // The counter grows by one for each day on which this method runs, not for each elapsed
        // day, so calls three days apart still add only one.
        if (!DateUtils2.isSameDay(new Date(lastTime), new Date(curTime))) {
            lastDays += 1;
            KeyValueStore.setLongValuePrivate(mContext,
                "sdk_common", "last_michat_message_time", curTime);
            KeyValueStore.setIntValuePrivate(mContext,
                "sdk_common", "last_michat_message_days", lastDays);
        }
        // The index is clamped to 1..days.size(). With three day lists, a counter of 1 picks
        // days[0], and counters of 3 or more all pick days[2], so the last list repeats.
        int index = Math.max(lastDays, 1);
        index = Math.min(index, days.size());
        today = days.get(index - 1);
    }

    public final MiChatItem getContacts() {
        return contacts;
    }

    public final MiChatItem getAddEntry() {
        return addEntry;
    }

    public final MiChatItem getLoginEntry() {
        return loginEntry;
    }

    public final ArrayList<MiChatItem> getToday() {
        return today;
    }

    /**
     * Sums the counts of the selected day's items, or returns 0 before a list is selected or when
     * it is empty.
     */
    public final int getTodayCount() {
        if (today != null && !today.isEmpty()) {
            int count = 0;
            for (MiChatItem item : today) {
                count += item.getCount();
            }
            return count;
        }
        return 0;
    }
}
