package com.elbebex.launcher.michat;

import android.text.TextUtils;

import com.elbebex.core.AppContext;
import com.elbebex.core.KeyValueStore;
import com.elbebex.core.config.MichatConfig;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps the avatar urls of the michat config's users in sdk_common/last_michat_avatar_list, where
 * MiChatAvatarPicker picks one for an entry that has no icon. A config without avatars keeps the
 * last list.
 */
public final class MiChatAvatarTask implements Runnable {

    @Override
    public void run() {
        JSONArray users = MichatConfig.getUserList();
        if (users == null) {
            return;
        }
        JSONArray avatars = new JSONArray();
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.optJSONObject(i);
            String avatar = user != null ? user.optString("avatar") : null;
            if (!TextUtils.isEmpty(avatar)) {
                avatars.put(avatar);
            }
        }
        if (avatars.length() > 0) {
            KeyValueStore.setStringValuePrivate(AppContext.getContext(), "sdk_common", "last_michat_avatar_list",
                    avatars.toString());
        }
    }
}
