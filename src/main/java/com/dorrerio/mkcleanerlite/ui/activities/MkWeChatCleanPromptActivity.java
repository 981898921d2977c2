/*
 * Shows a full-window prompt about cleanable trash from the items that PromptController.getWcItems
 * returns. launch starts the activity and raises the static showing flag. onCreate fills the
 * description from the configured message, or from the summed item sizes when that message is
 * missing. Tapping the dialog opens MkTrashCleanActivity and closes the prompt, while tapping the
 * backdrop or losing window focus only closes it. finish is the one place where showing is
 * lowered, and show and click events are reported through EventBridge.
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

import java.util.List;

public class MkWeChatCleanPromptActivity extends MkBaseActivity implements View.OnClickListener{

    private static MkWeChatCleanPromptActivity instance;
    /**
     * Static so it can be checked before any instance exists; launch raises it only after
     * startActivity returns, and finish lowers it.
     */
    private static boolean showing;

    public static boolean isShowing() {
        return showing;
    }

    /**
     * Same as MkAppCleanPromptActivity.launch: NEW_TASK from a non-Activity context, and showing is
     * set only if startActivity does not throw.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MkWeChatCleanPromptActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            showing = true;
        } catch (Exception e) {
            // ignore
        }
    }

    private View rootView;
    private View promptDialog;
    private TextView descView;
    private TextView cleanButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features can't be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mk_wechat_clean_prompt_act);
        instance = this;

        rootView = findViewById(R.id.root_view);
        promptDialog = findViewById(R.id.prompt_dialog);
        descView = findViewById(R.id.prompt_desc);
        cleanButton = findViewById(R.id.clean_btn);
        rootView.setOnClickListener(this);
        promptDialog.setOnClickListener(this);

        CleanConfig config = ConfigManager.getInstance().getConfig();
        // A non-empty configured message wins; with no config, or an empty message, the text is
        // built from the summed sizes of the prompt items.
        if(config == null || TextUtils.isEmpty(config.getWxPmtMsg())){
            List<TrashItem> list = PromptController.getInstance().getWcItems();
            long sum = 0;
            // An empty list leaves sum at 0, which is still formatted and shown in the message.
            for(TrashItem trashItem: list){
                sum += trashItem.getSize();
            }
            String prefix = getResources().getString(R.string.mk_wechat_clean_prompt_msg_prefix);
            String suffix = getResources().getString(R.string.mk_wechat_clean_prompt_msg_suffix);
            String msg = prefix + FormatUtils.formatSize(sum, null) + suffix;
            SpannableString ss = new SpannableString(msg);
            // Colors only the formatted size: the span runs from the end of the prefix to the
            // start of the suffix. For example, a 5-char prefix, a 6-char size and a 4-char suffix
            // give a 15-char message and a span over 5 to 11.
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mk_prompt_desc_showy_color)),
                    prefix.length(), msg.length() - suffix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            descView.setText(ss);
        }else{
            descView.setText(config.getWxPmtMsg());
        }

        // The button label is replaced only by a non-empty configured text; otherwise the layout's
        // own label stays.
        if(config != null && !TextUtils.isEmpty(config.getWxCleanText())){
            cleanButton.setText(config.getWxCleanText());
        }

        EventBridge.reportEvent("TP_WeChatClean_Window_Show", null);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Any focus loss, such as another window coming on top, closes the prompt; the isFinishing
        // check avoids calling finish again once a close is under way.
        if(!hasFocus && !isFinishing()) {
            Logger.info("lose window focus, finish");
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Backdrop taps only close. Dialog taps report a click, open the cleaning screen with the
        // application context and 0, then close.
        if(v == rootView){
            finish();
        }else if(v == promptDialog){
            EventBridge.reportEvent("TP_WeChatClean_Window_Click", null);
            MkTrashCleanActivity.launch(getApplicationContext(), 0);
            finish();
        }
    }

    @Override
    public void finish() {
        // Overridden so that every close path (backdrop, dialog or focus loss) uses the fade-out
        // transition and clears the showing flag.
        super.finish();
        overridePendingTransition(0, R.anim.mk_fade_out);
        showing = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only when it still refers to this instance, so a newer instance's reference
        // survives the destruction of an older one.
        if (instance == this) {
            instance = null;
        }
    }
}
