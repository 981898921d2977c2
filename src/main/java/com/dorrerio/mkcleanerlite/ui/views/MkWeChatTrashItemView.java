/*
 * Shows one trash entry as a row with an icon, a label, a size and an action button. bind picks
 * the icon, label and animation duration from the item type, then animates the size counting up (a
 * percentage for type 2) and reveals the button at the end. For types 5 and 25, the button only
 * reports the tap and forwards onOneKeyClick. For other types, a tap animates the value down and
 * then calls showFinishedState, which stores the remaining size per type and fires onFinished.
 * Most animation frames write the shown value back into the item through setSize.
 */
package com.dorrerio.mkcleanerlite.ui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrerio.mkcleanerlite.R;
import com.dorrerio.mkcleanerlite.bridge.EventBridge;
import com.dorrerio.mkcleanerlite.core.CleanServiceImpl;
import com.dorrerio.mkcleanerlite.core.ConfigManager;
import com.dorrerio.mkcleanerlite.core.PrefsManager;
import com.dorrerio.mkcleanerlite.model.CleanConfig;
import com.dorrerio.mkcleanerlite.model.TrashItem;
import com.dorrerio.mkcleanerlite.utils.FormatUtils;
import com.dorrerio.mkcleanerlite.utils.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class MkWeChatTrashItemView extends FrameLayout implements View.OnClickListener{

    public MkWeChatTrashItemView(@NonNull Context context) {
        super(context);
        init();
    }

    public MkWeChatTrashItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MkWeChatTrashItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The item last bound; the animations and the click handler read and write its size.
     */
    TrashItem trashItem;

    private View iconView;
    private TextView descView;
    TextView sizeView;
    TextView actionView;
    ImageView actionIcon;

    /**
     * Set in bind and reused as the duration of the click animation.
     */
    private int durationMs;
    private ValueAnimator clickAnimator;
    private ValueAnimator progressAnimator;

    private void init(){
        // Inflating with this as the root attaches the layout's children directly to this
        // FrameLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.mk_trash_item, this);
        iconView = findViewById(R.id.trash_icon);
        descView = findViewById(R.id.trash_desc);
        sizeView = findViewById(R.id.trash_size);
        actionView = findViewById(R.id.clean_btn_text);
        actionIcon = findViewById(R.id.clean_btn_icon);
        // Only the action text is clickable; the icon and the rest of the row are not.
        actionView.setOnClickListener(this);
    }

    public final void bind(TrashItem trashItem){
        this.trashItem = trashItem;

        // types 5 and 25 are the "one key" entries
        if(trashItem.getType() != 25 && trashItem.getType() != 5){
            // nextInt(100) gives 0 to 99, scaled to 0 to 495 and offset by 800, so durations fall
            // in 800 to 1295 ms; for example, 37 gives 185 + 800 = 985 ms.
            durationMs = new Random().nextInt(100) * 500/100 + 800;
        }else{
            durationMs = 1500;
        }

        // Types not listed in the switch keep the generic rubbish icon.
        int iconRes = R.drawable.mk_wechat_list_icon_rubbish;
        switch (trashItem.getType()){
            case 1:
                iconRes = R.drawable.mk_rubbish_list_icon_cache;
                break;
            case 2:
                iconRes = R.drawable.mk_rubbish_list_icon_ram;
                break;
            case 3:
                iconRes = R.drawable.mk_rubbish_list_icon_ad;
                break;
            case 4:
                iconRes = R.drawable.mk_rubbish_list_icon_file;
                break;
            case 5:
                iconRes = R.drawable.mk_rubbish_list_icon_app;
                break;
            case 22:
                iconRes = R.drawable.mk_wechat_list_icon_rubbish;
                break;
            case 25:
                iconRes = R.drawable.mk_wechat_list_icon_space;
                break;
            case 21:
                iconRes = R.drawable.mk_wechat_list_icon_wechat_list_icon_file;
                break;
            case 23:
                iconRes = R.drawable.mk_wechat_list_icon_log;
                break;
            case 24:
                iconRes = R.drawable.mk_wechat_list_icon_ad;
                break;
        }
        iconView.setBackgroundResource(iconRes);

        // Types not listed keep an empty label.
        String descText = "";
        switch (trashItem.getType()){
            case 1:
                descText = CleanServiceImpl.getAppContext().getResources().getString(R.string.mk_app_cache_trash);
                break;
            case 2:
                descText = CleanServiceImpl.getAppContext().getResources().getString(R.string.mk_app_memory_trash);
                break;
            case 3:
                descText = CleanServiceImpl.getAppContext().getResources().getString(R.string.mk_app_ad_trash);
                break;
            case 4:
                descText = CleanServiceImpl.getAppContext().getResources().getString(R.string.mk_app_file_trash);
                break;
            case 5:
                descText = CleanServiceImpl.getAppContext().getResources().getString(R.string.mk_app_more_cache_trash);
                break;
            case 22:
                descText = CleanServiceImpl.getAppContext().getResources().getString(R.string.mk_app_wc_trash);
                break;
            case 25:
                descText = CleanServiceImpl.getAppContext().getResources().getString(R.string.mk_app_wc_more);
                break;
            case 21:
                descText = CleanServiceImpl.getAppContext().getResources().getString(R.string.mk_app_wc_useless);
                break;
            case 23:
                descText = CleanServiceImpl.getAppContext().getResources().getString(R.string.mk_app_wc_log);
                break;
            case 24:
                descText = CleanServiceImpl.getAppContext().getResources().getString(R.string.mk_app_wc_data);
                break;
        }
        descView.setText(descText);

        // One-key rows get a larger, highlighted size text and a button label taken from the
        // configuration for their type. Both types fall back to the same string resource when no
        // label is configured.
        if(trashItem.getType() == 25 ||
                trashItem.getType() == 5){
            sizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelOffset(R.dimen.mk_trash_item_title_size));
            sizeView.setTextColor(getResources().getColor(R.color.mk_prompt_desc_showy_color));
            CleanConfig config = ConfigManager.getInstance().getConfig();
            if(trashItem.getType() == 25) {
                if (config != null && !TextUtils.isEmpty(config.getWxOneKText())) {
                    actionView.setText(config.getWxOneKText());
                } else {
                    actionView.setText(R.string.mk_wechat_one_key_btn_text);
                }
            }else{
                if (config != null && !TextUtils.isEmpty(config.getAppOneKText())) {
                    actionView.setText(config.getAppOneKText());
                } else {
                    actionView.setText(R.string.mk_wechat_one_key_btn_text);
                }
            }
        }


        final long totalSize = trashItem.getSize();
        // A zero size skips the animation and goes straight to the finished state, which also
        // stores 0 for this type and fires onFinished.
        if(totalSize == 0){
            showFinishedState();
        }else{
            // While counting, the size and the button are hidden and the loading icon takes their
            // place.
            sizeView.setVisibility(INVISIBLE);
            actionView.setVisibility(GONE);
            actionIcon.setVisibility(VISIBLE);
            actionIcon.setImageResource(R.drawable.mk_load_rotate_anim);

            if(trashItem.getType() == 2) {
                // Type 2 treats the size as a percentage cast to int and counts from 0 up to it; a
                // value of 63 ends showing 63% followed by the used suffix. This branch neither
                // writes the size back nor calls the listener.
                final int total = (int) trashItem.getSize();
                progressAnimator = ValueAnimator.ofInt(0, total);
                progressAnimator.setDuration(durationMs);
                progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (Integer)animation.getAnimatedValue();
                        String text = value + "%"
                                + getResources().getString(R.string.mk_used);
                        sizeView.setText(text);
                        if(value == total) {
                            sizeView.setVisibility(VISIBLE);
                            actionView.setVisibility(VISIBLE);
                            actionIcon.setVisibility(GONE);
                        }
                    }
                });
            }else {
                progressAnimator = ValueAnimator.ofInt(0, 100);
                progressAnimator.setDuration(durationMs);
                progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (Integer)animation.getAnimatedValue();
                        Logger.warn("value " + value);
                        // Scales the total by the animated percentage in long arithmetic; for
                        // example, a totalSize of 2,000,000 at value 25 gives 500,000. The item's
                        // size follows the display and is back at the full total when value
                        // reaches 100, and onProgress fires on every frame.
                        long cleaned = totalSize * value / 100;
                        sizeView.setText(FormatUtils.formatSize(cleaned, null));
                        MkWeChatTrashItemView.this.trashItem.setSize(cleaned);
                        if(listener != null){
                            listener.onProgress();
                        }
                        // At the end the size and button are revealed; one-key rows also report
                        // onCleanDone.
                        if(value == 100) {
                            sizeView.setVisibility(VISIBLE);
                            actionView.setVisibility(VISIBLE);
                            actionIcon.setVisibility(GONE);
                            if((MkWeChatTrashItemView.this.trashItem.getType() == 5 ||
                                    MkWeChatTrashItemView.this.trashItem.getType() == 25) &&
                                    listener != null) {
                                listener.onCleanDone();
                            }
                        }
                    }
                });
            }
            progressAnimator.start();
        }
    }

    public final void setListener(TrashItemListener listener){
        this.listener = listener;
    }

    TrashItemListener listener;

    @Override
    public void onClick(View v) {
        if(v == actionView) {
            // Each button tap is reported together with the stored download source.
            int downloadSource = PrefsManager.getInstance().getDownloadSource();
            Map<String, Object> map = new HashMap<>();
            map.put("source", downloadSource);
            // One-key rows run no animation: they report the tap, forward it to the listener and
            // record the click time.
            if(trashItem.getType() == 5 ||
                    trashItem.getType() == 25) {
                EventBridge.reportEvent("TP_Clean_List_One_Key_Click", map);
                if(listener != null){
                    listener.onOneKeyClick();
                }
                PrefsManager.getInstance().setOneKeyCleanTime(System.currentTimeMillis());
            }else{
                EventBridge.reportEvent("TP_Clean_List_Button_Click", map);
                actionView.setVisibility(GONE);
                actionIcon.setVisibility(VISIBLE);
                actionIcon.setImageResource(R.drawable.mk_load_rotate_anim);
                if(trashItem.getType() == 2){
                    // Counts down from the type 2 percentage to 10, writing each value into the
                    // item. For example, 63 passes through values between 63 and 10, then the size
                    // is set to 0 before showFinishedState stores it.
                    clickAnimator = ValueAnimator.ofInt((int)trashItem.getSize(), 10);
                    clickAnimator.setDuration(durationMs);
                    clickAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        // Once the end value has been handled, later updates are ignored, so
                        // showFinishedState and its callbacks run only once per animation.
                        private boolean done;

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            if (done) {
                                return;
                            }
                            int value = (Integer)animation.getAnimatedValue();
                            String text = value + "%"
                                    + getResources().getString(R.string.mk_used);
                            sizeView.setText(text);
                            trashItem.setSize(value);
                            if(value == 10){
                                done = true;
                                trashItem.setSize(0);
                                showFinishedState();
                            }
                        }
                    });
                    clickAnimator.start();
                }else {
                    final long totalSize = trashItem.getSize();
                    // Counts the percentage from 100 down to 0 and scales the captured total by
                    // it. The final frame therefore leaves the item's size at 0 before it is
                    // stored, and onCleaning fires on every frame.
                    clickAnimator = ValueAnimator.ofInt(100, 0);
                    clickAnimator.setDuration(durationMs);
                    clickAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        private boolean done;

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            if (done) {
                                return;
                            }
                            int value = (Integer) animation.getAnimatedValue();
                            long cleaned = totalSize * value / 100;
                            sizeView.setText(FormatUtils.formatSize(cleaned, null));
                            trashItem.setSize(cleaned);
                            if (listener != null) {
                                listener.onCleaning();
                            }
                            if (value == 0) {
                                done = true;
                                showFinishedState();
                            }
                        }
                    });
                    clickAnimator.start();
                }
            }
        }
    }


    final void showFinishedState(){
        sizeView.setVisibility(INVISIBLE);
        actionView.setVisibility(GONE);
        actionIcon.setVisibility(VISIBLE);
        actionIcon.setImageResource(R.drawable.mk_rubbish_list_icon_finish);
        // Persists whatever size the item holds at this moment under its type: 0 after a click
        // animation or a zero-size bind.
        PrefsManager.getInstance().setItemTrashSize(trashItem.getType(), trashItem.getSize());
        if(listener != null){
            listener.onFinished();
        }
    }


    /**
     * Row callbacks. onProgress fires on each bind-animation frame and onCleaning on each
     * click-animation frame, both for types other than 2. onFinished comes from showFinishedState,
     * onOneKeyClick from one-key taps, and onCleanDone when a one-key row's bind animation ends.
     */
    public interface TrashItemListener{
        void onProgress();
        void onCleaning();
        void onFinished();
        void onOneKeyClick();
        void onCleanDone();
    }
}
