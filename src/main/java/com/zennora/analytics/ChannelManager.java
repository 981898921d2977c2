/*
 * Resolves and caches an app distribution channel name in private shared preferences.
 * resolveChannel runs in a background task: if the saved flag is not yet set, it takes the
 * "DC_CHANNEL" manifest meta-data value, else the given default, else "Unknown", and saveChannel
 * writes that choice in a second task. getChannel returns the static cache, or reads the stored
 * value with "Unknown" as the fallback.
 */
package com.zennora.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

public class ChannelManager {

    /**
     * Process-wide cache, assigned only in getChannel; once it holds a non-empty value, later
     * reads return it without checking preferences again, even if resolveChannel saves something
     * else afterwards.
     */
    private static String channel;

    public static String getChannel(Context ctx) {
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        channel = ctx.getSharedPreferences("__wk_agent_sdk_33", Context.MODE_PRIVATE).getString("ch", "Unknown");
        return channel;
    }

    public static void resolveChannel(final String defaultValue, final Context context) {
        TaskExecutor.execute(new Task() {
            @Override
            public final void runTask() {
                // The "chs" flag makes the first saved choice stick: later calls leave it
                // unchanged even when the meta-data or the default differ.
                if (isChannelSaved(context)) {
                    return;
                }
                Bundle bundle = AppBundle.getMetaData(context);
                if (null != bundle) {
                    String chNaKey = "DC_CHANNEL";
                    String channelName = bundle.getString(chNaKey);
                    if (!TextUtils.isEmpty(channelName)) {
                        saveChannel(channelName, context);
                        return;
                    }
                }
                if (!TextUtils.isEmpty(defaultValue)) {
                    saveChannel(defaultValue, context);
                    return;
                }
                saveChannel("Unknown", context);
            }
        });
    }

    private static boolean isChannelSaved(Context context) {
        SharedPreferences pref = context.getSharedPreferences("__wk_agent_sdk_33", Context.MODE_PRIVATE);
        return pref.getBoolean("chs", false);
    }

    private static void saveChannel(final String value, final Context context) {
        String channelValue = value;
        // A null or empty value is stored as "Unknown", so "ch" never holds an empty string.
        if (TextUtils.isEmpty(channelValue)) {
            channelValue = "Unknown";
        }
        final String finalChannel = channelValue;

        TaskExecutor.execute(new Task() {
            @Override
            public final void runTask() {
                SharedPreferences pref = context.getSharedPreferences("__wk_agent_sdk_33", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                // The name and the flag go in one commit, so isChannelSaved turns true only
                // together with a stored channel.
                editor.putString("ch", finalChannel);
                editor.putBoolean("chs", true);
                editor.commit();
            }
        });
    }

}
