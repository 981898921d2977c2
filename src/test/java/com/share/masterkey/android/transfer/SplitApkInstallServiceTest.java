/*
 * Starts SplitApkInstallService with installer status intents as the package installer would
 * deliver them. A pending-user-action status must launch the confirmation intent it carries, in a
 * new task, and stop the service. A success status must launch nothing.
 */
package com.share.masterkey.android.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInstaller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The installer's status callbacks for a received split app. */
@RunWith(RobolectricTestRunner.class)
public class SplitApkInstallServiceTest {

    @Test
    public void pendingUserActionOpensTheConfirmationAndOtherStatusesDoNot() {
        Application app = RuntimeEnvironment.getApplication();
        Intent confirm = new Intent("android.content.pm.action.CONFIRM_INSTALL");
        Intent status = new Intent(app, SplitApkInstallService.class)
                .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION)
                .putExtra(Intent.EXTRA_INTENT, confirm);
        ServiceController<SplitApkInstallService> controller = Robolectric.buildService(SplitApkInstallService.class, status);
        controller.create().startCommand(0, 1);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("android.content.pm.action.CONFIRM_INSTALL", started.getAction());
        // The new-task flag is needed because the activity is started from a service context,
        // which has no task of its own.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());

        Intent success = new Intent(app, SplitApkInstallService.class)
                .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS);
        // A fresh service instance with a later start id; getNextStartedActivity returns null
        // because the confirmation intent was already taken from the queue above.
        Robolectric.buildService(SplitApkInstallService.class, success).create().startCommand(0, 2);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
