/*
 * Binds a Robolectric-built DownloadService and turns the binder from its onBind into the AIDL
 * interface. It queues one download through that interface, then uses the returned id to read the
 * request back from Robolectric's shadow DownloadManager and checks the MIME type the request was
 * filed under.
 */
package com.elbebex.webview.service;

import static org.junit.Assert.assertEquals;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import com.elbebex.webview.aidl.IDownloadInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

/** A bound client's plain file download goes to the system downloader under its own MIME type. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    @Test
    public void aPlainFileIsDownloadedUnderTheTypeItWasGiven() throws Exception {
        // The binder comes straight from onBind on the created service, so no binding goes through
        // a Context.
        IDownloadInterface service = IDownloadInterface.Stub.asInterface(
                Robolectric.setupService(DownloadService.class).onBind(new Intent()));
        // The null argument and the false flag describe a plain file download with no extra
        // options, which is the case under test.
        long id = service.addDownload("http://127.0.0.1/guide.pdf", "Guide", null, "application/pdf", false);

        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadowDm = Shadow.extract(dm);
        // getRequest looks the enqueued request up by the id that addDownload returned, so the
        // service has to hand back the DownloadManager's own id for this lookup to find it.
        ShadowDownloadManager.ShadowRequest request = Shadow.extract(shadowDm.getRequest(id));
        assertEquals("application/pdf", request.getMimeType());
    }
}
