/*
 * Checks the account and download façades against the implementations the test application
 * installs. The account façade follows the stored profile under "sdk_device"/"user_info", so
 * writing that JSON is enough to log in without any login call. The download façade queues a URL
 * with an extra string and returns an id to look it up by. tearDown sets both implementations to
 * null after each test.
 */
package com.elbebex.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.raltarel.core.account.Account;
import com.raltarel.core.account.BLAccountManager;
import com.raltarel.core.download.BLDownloadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The façades as the app's start (LauncherApp) installs their implementations. */
@RunWith(RobolectricTestRunner.class)
public class FacadesTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        BLDownloadManager.getInstance().setImpl(null);
        BLAccountManager.getInstance().setImpl(null);
    }

    @Test
    public void theAccountFollowsTheStoredLogin() {
        assertFalse(BLAccountManager.getInstance().isLogin());
        assertNull(BLAccountManager.getInstance().getAccount());

        // The fields map onto the account: uid becomes the user id, nickName the nick name and
        // loginId the open id, so "t1" is read back through getOpenId.
        KeyValueStore.setStringValuePrivate(app, "sdk_device", "user_info",
                "{\"uid\":\"u42\",\"nickName\":\"Ann\",\"headImg\":\"http://127.0.0.1/a.png\",\"loginId\":\"t1\"}");

        assertTrue(BLAccountManager.getInstance().isLogin());
        Account account = BLAccountManager.getInstance().getAccount();
        assertEquals("u42", account.getUserId());
        assertEquals("Ann", account.getNickName());
        assertEquals("t1", account.getOpenId());
    }

    @Test
    public void aStartedDownloadIsQueuedAndFoundByItsId() {
        // External storage is marked mounted before the download starts, since the download is
        // expected to need it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        long id = BLDownloadManager.getInstance().start("http://127.0.0.1/files/app.apk", "ad-7", null);

        // A non-negative id means the download was queued; querying by that id returns the item
        // with its URL and extra as given.
        assertTrue(id >= 0);
        BLDownloadManager.DownloadItem item = BLDownloadManager.getInstance().queryDownloadItem(id);
        assertEquals("http://127.0.0.1/files/app.apk", item.mUrl);
        assertEquals("ad-7", item.mExtra);
    }
}
