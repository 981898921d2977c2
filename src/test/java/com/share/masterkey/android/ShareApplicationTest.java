/*
 * Checks ShareApplication.initShare. After it runs, the transfer, guide and invite configs must be
 * registered, and the installed-app list must include a package added through the shadow
 * PackageManager. AppContext is initialised first, and a fake package is installed whose sourceDir
 * points at a temporary file. The app list is polled up to 100 times, 50 ms apart, because it may
 * fill after initShare returns.
 */
package com.share.masterkey.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.elbebex.core.AppContext;
import com.elbebex.core.config.ConfigLoader;
import com.share.config.GuideConfig;
import com.share.config.InviteConfig;
import com.share.config.TransferConfig;
import com.share.masterkey.android.apps.AppStatManager;
import com.share.masterkey.android.select.model.FileInfoBean;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareApplicationTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void initShareRegistersTheConfigsAndListsTheInstalledApps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        // A 2048-byte file in a folder the TemporaryFolder rule removes afterwards; its path
        // becomes sourceDir, and the listed entry must report that same path.
        File apk = tmp.newFile("base.apk");
        Files.write(apk.toPath(), new byte[2048]);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.notes";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // The colon is there to be dropped: the listed name must be "Notes daily".
        info.applicationInfo.nonLocalizedLabel = "Notes: daily";
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);

        ShareApplication.initShare();

        assertNotNull(TransferConfig.getInstance());
        assertNotNull(GuideConfig.getInstance());
        assertNotNull(ConfigLoader.getInstance(app).getConfig(InviteConfig.class));
        FileInfoBean notes = null;
        // The outer loop stops as soon as the package appears, so a fast scan ends the wait after
        // the first round.
        for (int i = 0; i < 100 && notes == null; i++) {
            for (FileInfoBean bean : AppStatManager.getApkList()) {
                if (info.packageName.equals(bean.getPackageName())) {
                    notes = bean;
                }
            }
            Thread.sleep(50);
        }
        assertNotNull("the scan did not list the app", notes);
        // the label loses the characters a file name cannot hold
        assertEquals("Notes daily", notes.getName());
        assertEquals(apk.getPath(), notes.getFilePath());
    }
}
