/*
 * One Robolectric test over the cleaner's ready check and PromptController, with every reported
 * event logged to a list in order. It switches locale qualifiers, then installs the cleaner's
 * package and turns on showIns through ConfigLoader, checking isReady and the exact event sequence
 * after each step. The list is cleared between the two phases, so each assert covers only its own
 * phase's events.
 */
package com.dorrerio.mkcleanerlite.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.dorrerio.mkcleanerlite.api.CleanListener;
import com.dorrerio.mkcleanerlite.api.CleanerProvider;
import com.dorrerio.mkcleanerlite.ui.activities.MkAppCleanPromptActivity;
import com.elbebex.core.config.ConfigLoader;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** When the prompts give way: the language, the other prompt showing, the cleaner app installed without showIns. */
@RunWith(RobolectricTestRunner.class)
public class PromptControllerTest {

    @Test
    public void thePromptsShowOnlyWhenTheirConditionsHold() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> events = new ArrayList<>();
        CleanListener cleaner = CleanerProvider.getInstance(app);
        // Events without parameters are logged by id alone and the rest as id plus their "reason",
        // so the list's toString can be compared against one expected string.
        cleaner.setEventReporter((id, parameters) -> events.add(parameters == null ? id : id + " " + parameters.get("reason")));

        // The test expects the zh-rTW locale to be refused with reason "mismatch" and zh-rCN to be
        // accepted.
        RuntimeEnvironment.setQualifiers("zh-rTW");
        assertFalse(cleaner.isReady());
        RuntimeEnvironment.setQualifiers("zh-rCN");
        assertTrue(cleaner.isReady());
        // While the clean prompt is up, the WeChat prompt is expected to be refused with reason
        // "conflict".
        assertTrue(MkAppCleanPromptActivity.isShowing());
        assertFalse(PromptController.getInstance().showWeChatTrashPrompt());
        assertEquals("[TP_Clean_Window_Call, TP_Clean_Window_Reject mismatch, TP_Clean_Window_Call, "
                + "TP_WeChatClean_Window_Call, TP_WeChatClean_Window_Reject conflict]", events.toString());
        // A ready result also started the prompt activity, which the shadow application recorded.
        assertEquals(MkAppCleanPromptActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Cleared so the next assert sees only the events from the installed-package phase.
        events.clear();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.mobikeeper.global";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        // With the cleaner's package installed, isReady is expected to refuse with reason
        // "installed" until the config sets showIns to "TRUE".
        shadowOf(app.getPackageManager()).installPackage(installed);
        assertFalse(cleaner.isReady());
        ConfigLoader.getInstance(app).updateConfig(new JSONObject("{\"mkcleaner\":{\"showIns\":\"TRUE\"}}"));
        assertTrue(cleaner.isReady());
        assertEquals("[TP_Clean_Window_Call, TP_Clean_Window_Reject installed, TP_Clean_Window_Call]", events.toString());
    }
}
