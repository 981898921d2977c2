/*
 * Shows a dialog-style prompt offering to clean app junk. Its message comes from the config text
 * when present; otherwise it is built from the summed sizes of PromptController's app items and
 * the current memory usage, and both figures are colored. The clean button reports an event and
 * opens MkTrashCleanActivity with source 1. Tapping outside, cancelling, or losing window focus
 * closes it. A static showing flag, set on launch and cleared in finish, lets other code ask
 * whether the prompt is up.
 */
package com.dorrerio.mkcleanerlite.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dorrerio.mkcleanerlite.R;
import com.dorrerio.mkcleanerlite.bridge.EventBridge;
import com.dorrerio.mkcleanerlite.core.ConfigManager;
import com.dorrerio.mkcleanerlite.core.PromptController;
import com.dorrerio.mkcleanerlite.model.CleanConfig;
import com.dorrerio.mkcleanerlite.model.TrashItem;
import com.dorrerio.mkcleanerlite.utils.FormatUtils;
import com.dorrerio.mkcleanerlite.utils.Logger;
import com.dorrerio.mkcleanerlite.utils.SystemUtils;

import java.util.List;

public class MkAppCleanPromptActivity extends MkBaseActivity implements View.OnClickListener {

    /**
     * showing can be true before onCreate runs, because launch sets it as soon as startActivity
     * returns.
     */
    private static boolean showing;
    private static MkAppCleanPromptActivity instance;
    private View rootView;
    private View promptDialog;
    private TextView descView;
    private View cancelBtn;
    private TextView cleanBtn;

    public static boolean isShowing() {
        return showing;
    }

    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MkAppCleanPromptActivity.class);
        // A non-activity context has no task to start into, so the new-task flag is required.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        try {
            context.startActivity(intent);
            // Set only after startActivity returns without throwing; a failed launch leaves
            // showing false.
            showing = true;
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mk_app_clean_prompt_act);

        instance = this;
        rootView = findViewById(R.id.root_view);
        promptDialog = findViewById(R.id.prompt_dialog);

        descView = (TextView) findViewById(R.id.app_prompt_desc);
        cancelBtn = findViewById(R.id.cancel_btn);
        cleanBtn = (TextView) findViewById(R.id.clean_btn);

        rootView.setOnClickListener(this);
        // Giving the dialog its own listener consumes taps inside it, so they do not fall through
        // to rootView, which would close the prompt.
        promptDialog.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        cleanBtn.setOnClickListener(this);

        CleanConfig config = ConfigManager.getInstance().getConfig();
        if (config != null && !TextUtils.isEmpty(config.getAppPmtMsg())) {
            descView.setText(config.getAppPmtMsg());
        } else {

            // Item sizes are summed as they stand; items whose size was never set add 0.
            List<TrashItem> appItems = PromptController.getInstance().getAppItems();
            long total = 0;
            for (TrashItem trashItem : appItems) {
                total += trashItem.getSize();
            }

            float totalMemSize = SystemUtils.getTotalMemory();
            // Used percentage is 100 minus available memory as a percent of the total, truncated.
            // For example, 1.5 GB available of 4 GB gives 100 - 37.5 = 62.5, shown as 62.
            // totalMemSize is a float, so the division keeps its fraction.
            int currentUsed = (int) (100.0F - SystemUtils.getAvailMemory(this) * 100.0F / totalMemSize);

            String promptPrefix = getResources().getString(R.string.mk_app_clean_prompt_msg_prefix);
            String sizeStr = FormatUtils.formatSize(total, null);
            String promptSuffix = getResources().getString(R.string.mk_app_clean_prompt_msg_suffix);
            String fullUsed = currentUsed + "%";
            String promptMsg = promptPrefix
                    + sizeStr + promptSuffix
                    + fullUsed + "!";

            SpannableString ss = new SpannableString(promptMsg);
            // Offsets follow the concatenation order prefix, size, suffix, percent, "!", so the
            // size and the percent each get their own color. Reordering the string pieces means
            // updating these offsets.
            int start = promptPrefix.length();
            int end = start + sizeStr.length();
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mk_prompt_desc_showy_color)), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            start = promptPrefix.length() + sizeStr.length() + promptSuffix.length();
            end = start + fullUsed.length();
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mk_prompt_desc_showy_color_red)), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            descView.setText(ss);
        }

        if (config != null && !TextUtils.isEmpty(config.getAppCleanText())) {
            cleanBtn.setText(config.getAppCleanText());
        }

        EventBridge.reportEvent("TP_Clean_Window_Show", null);
    }

    @Override
    public void onClick(View v) {
        if (v == rootView || v == cancelBtn) {
            finish();
        } else if (v == cleanBtn) {
            EventBridge.reportEvent("TP_Clean_Window_Click", null);
            // The application context is passed, so launch adds FLAG_ACTIVITY_NEW_TASK.
            MkTrashCleanActivity.launch(getApplicationContext(), 1);
            finish();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // When another window takes focus the prompt closes itself. The isFinishing check keeps
        // finish from running twice.
        if (!hasFocus && !isFinishing()) {
            Logger.info("lose window focus, finish");
            finish();
        }
    }

    /**
     * showing is cleared here rather than in onDestroy, so the flag drops as soon as the prompt
     * starts closing. The fade-out animation replaces the default exit transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.mk_fade_out);
        showing = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static reference is cleared only while it still points to this instance, so a newer
        // prompt created before this one is destroyed keeps its reference.
        if (instance == this) {
            instance = null;
        }
    }
}
