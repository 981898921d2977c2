/*
 * Persists at most one session event and one new-install event, each as the event's string form
 * under its own key in a private SharedPreferences file. Saving overwrites the earlier value, and
 * clearing removes the key. Loading rebuilds an AnalyticsEvent from the stored string.
 */
package com.zennora.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class EventStorage {
    private Context context;

    public EventStorage(Context context) {
        this.context = context;
    }

    private volatile SharedPreferences preferences;

    /**
     * Opens the file on first use. The volatile field and the second null check inside the lock
     * make sure only one thread opens it.
     */
    private SharedPreferences getPreferences() {
        if (preferences == null) {
            synchronized (this) {
                if (preferences == null) {
                    preferences = context.getSharedPreferences("__wk_agent_32_43", Context.MODE_PRIVATE);
                }
            }
        }
        return preferences;
    }

    public boolean hasStoredEvents() {
        SharedPreferences sharedPreferences = getPreferences();
        return sharedPreferences.contains("n_i") || sharedPreferences.contains("_s");
    }

    /**
     * Adds core=1 to the passed event itself before turning it into a string, so the caller's
     * event carries the mark as well. The commit writes synchronously before the method returns.
     */
    public void saveNewInstallEvent(AnalyticsEvent data) {
        final SharedPreferences.Editor editor = getPreferences().edit();
        data.putExtra("core", "1");
        editor.putString("n_i", data.toString());
        editor.commit();
    }

    public void saveSessionEvent(AnalyticsEvent data) {
        final SharedPreferences.Editor editor = getPreferences().edit();
        data.putExtra("core", "1");
        editor.putString("_s", data.toString());
        editor.commit();
    }

    public void clearNewInstallEvent() {
        final SharedPreferences.Editor editor = getPreferences().edit();
        editor.remove("n_i");
        editor.commit();
    }

    public void clearSessionEvent() {
        final SharedPreferences.Editor editor = getPreferences().edit();
        editor.remove("_s");
        editor.commit();
    }

    /**
     * Returns null when the key is missing or holds an empty string.
     */
    public AnalyticsEvent loadNewInstallEvent() {
        String data = getPreferences().getString("n_i", "");
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        return new AnalyticsEvent(data);
    }

    public AnalyticsEvent loadSessionEvent() {
        String data = getPreferences().getString("_s", "");
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        return new AnalyticsEvent(data);
    }
}
