/*
 * Puts MiChat message and friends configs into ConfigLoader, marks one item of each as read
 * through MiChatReadState, and checks the counts. Marking does not change a copy already taken, so
 * each count is checked on a config to which the read state is then applied.
 */
package com.elbebex.launcher.michat;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.elbebex.core.config.ConfigLoader;
import com.elbebex.core.config.MiChatFriendsConfig;
import com.elbebex.core.config.MiChatMsgConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Read marks of the MiChat tabs: kept for the day (friends) or the day's list (messages), by item id. */
@RunWith(RobolectricTestRunner.class)
public class MiChatReadStateTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aReadItemComesBackWithoutItsCount() throws Exception {
        ConfigLoader.getInstance(app).updateConfig(new JSONObject("{"
                + "\"michatmsg\":{\"contacts\":{\"id\":\"c\",\"count\":1},"
                + "\"days\":[[{\"id\":\"m1\",\"count\":2},{\"id\":\"m2\",\"count\":3}]]},"
                + "\"michatfriends\":{\"items\":[{\"id\":\"f1\",\"count\":1},{\"id\":\"f2\",\"count\":4}]}}"));

        // Before any mark, today's list gives m1's 2 plus m2's 3, which is 5; the contacts count
        // of 1 is not part of this total.
        MiChatMsgConfig msg = ConfigLoader.getInstance(app).getConfig(MiChatMsgConfig.class).copy();
        msg.selectTodayList();
        assertEquals(5, msg.getTodayCount());
        MiChatReadState.markMsgAlreadyRead("m1");
        MiChatMsgConfig again = ConfigLoader.getInstance(app).getConfig(MiChatMsgConfig.class).copy();
        again.selectTodayList();
        // With m1 marked, applying the read state to a fresh copy drops its 2, leaving 3.
        MiChatReadState.initMsgReadState(again);
        assertEquals(3, again.getTodayCount());

        MiChatFriendsConfig friends = ConfigLoader.getInstance(app).getConfig(MiChatFriendsConfig.class).copy();
        MiChatReadState.markFriendsAlreadyRead("f2");
        MiChatReadState.initFriendsReadState(friends);
        // Friends start at 1 + 4 = 5. Marking f2 and applying the state removes its 4, leaving 1.
        assertEquals(1, friends.getTotalCount());
    }
}
