/*
 * Shows a bottom-sheet dialog for free-text dislike feedback. It has a header with close and
 * submit controls, a text box, and a character count. The constructor builds the views first and
 * only then attaches the text watcher, since the watcher reads fields that inflate assigns. On
 * each edit, the watcher limits the text to 2000 non-space characters, enables submit only while
 * there is text, and updates the count. The submit action, the feed item from setModel, and
 * reading the text through getInput are left to the caller.
 */
package com.raltarel.feed.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.core.android.BLUtils;
import com.raltarel.feed.R;
import com.raltarel.feed.model.FeedItem;

public class WkFeedDislikeEditDialog extends Dialog {

    public EditText inputEdit;
    public TextView submitView;
    public TextView countView;

    public FeedItem item;

    public WkFeedDislikeEditDialog(Context context) {
        super(context, R.style.araapp_dislike_edit_dialog);

        // Must run before the watcher is added, because inflate creates inputEdit, submitView and
        // countView.
        View rootView = inflate();
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String input = inputEdit.getText().toString();
                // The limit ignores spaces, while the count shown below includes them. So "a b"
                // counts as 3 here but 2 toward the limit.
                String content = input.replaceAll(" ", "");
                // Text with 2005 non-space characters is cut just after its 2000th, spaces kept.
                if (content.length() > 2000) {
                    BLUtils.show(getContext(), R.string.araapp_feed_dislike_edit_error);
                    // Records the caret so it can be put back after the text is replaced.
                    int touchIndex = Selection.getSelectionEnd(s);

                    //可能被切断
                    int end = 0;
                    // Walks the text until 2000 non-space characters are passed. end is then the
                    // index just after the last one kept, and any spaces between them are kept
                    // too.
                    for (int kept = 0; kept < 2000; end++) {
                        if (input.charAt(end) != ' ') {
                            kept++;
                        }
                    }
                    String temp = input.substring(0, end);
                    // setText calls afterTextChanged again. The nested call sees exactly 2000
                    // non-space characters and does not trim again.
                    inputEdit.setText(temp);

                    // The text is read again after the nested call, so the count below reflects
                    // the trimmed text.
                    Editable editable = inputEdit.getText();
                    int newLen = editable.length();
                    input = editable.toString();

                    // If the caret was past the new end, it is clamped to the last position, since
                    // the trimmed text may be shorter.
                    if (touchIndex > newLen) {
                        touchIndex = editable.length();
                    }

                    Selection.setSelection(editable, touchIndex);
                }

                // Submit starts disabled in inflate and is enabled only while some text exists,
                // even if it is only spaces.
                if (TextUtils.isEmpty(input)) {
                    submitView.setEnabled(false);
                    countView.setText("0");
                } else {
                    submitView.setEnabled(true);
                    countView.setText(""+input.length());
                }
            }
        });
        this.setContentView(rootView);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Returns the raw text, including spaces, with no trimming.
     */
    public String getInput() {
        return inputEdit.getText().toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // Pins the dialog to the bottom of the screen and stretches it to the full display
            // width.
            window.setGravity(Gravity.BOTTOM);
            WindowManager wm = window.getWindowManager();
            Display display = wm.getDefaultDisplay();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = display.getWidth();

            window.setAttributes(lp);
        }
    }

    /**
     * Builds the view tree in code and assigns the edit, submit and count fields as a side effect.
     * The constructor calls it exactly once.
     */
    public View inflate() {
        Context context = getContext();

        LinearLayout root = new LinearLayout(context);
        root.setBackgroundResource(R.drawable.araapp_feed_dislike_edit_dialog_bg);
        root.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(0, 0);
        rootParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        rootParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        FrameLayout header = new FrameLayout(context);
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(0, 0);
        headerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        headerParams.height = BLDensity.dp2px(48.67f);
        root.addView(header, headerParams);

        TextView titleView = new TextView(context);
        titleView.setText(R.string.araapp_feed_dislike_input);
        titleView.setTextColor(Color.parseColor("#ff222222"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, BLDensity.sp2px(17));
        titleView.setTypeface(null, Typeface.BOLD);
        FrameLayout.LayoutParams tvParams = new FrameLayout.LayoutParams(0, 0);
        tvParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        tvParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        tvParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        header.addView(titleView, tvParams);

        ImageView closeIcon = new ImageView(context);
        closeIcon.setPadding(BLDensity.dp2px(19.67f), BLDensity.dp2px(0),
                BLDensity.dp2px(19.67f), BLDensity.dp2px(0));
        closeIcon.setImageResource(R.drawable.araapp_feed_dislike_icon_close_selector);
        FrameLayout.LayoutParams ivParams = new FrameLayout.LayoutParams(0, 0);
        ivParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        ivParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ivParams.gravity = Gravity.CENTER_VERTICAL;
        header.addView(closeIcon, ivParams);

        submitView = new TextView(context);
        // Starts disabled, because the box is empty. The color state list can show the disabled
        // state.
        submitView.setEnabled(false);
        submitView.setPadding(BLDensity.dp2px(15.67f), BLDensity.dp2px(0),
                BLDensity.dp2px(15.67f), BLDensity.dp2px(0));
        submitView.setText(R.string.araapp_feed_dislike_input_submit);
        submitView.setTextColor(getContext().getResources().
                getColorStateList(R.color.araapp_feed_dislike_input_submit));
        submitView.setTextSize(TypedValue.COMPLEX_UNIT_PX, BLDensity.sp2px(16));
        FrameLayout.LayoutParams submitParams = new FrameLayout.LayoutParams(0, 0);
        submitParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        submitParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        submitParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        header.addView(submitView, submitParams);

        View lineView = new View(context);
        lineView.setBackgroundColor(Color.parseColor("#E8E8E8"));
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(0, 0);
        lineParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lineParams.height = BLDensity.dp2px(0.67f);
        root.addView(lineView, lineParams);

        inputEdit = new EditText(context);
        inputEdit.setBackgroundDrawable(context.getResources()
                .getDrawable(R.drawable.araapp_feed_dislike_edit_dialog_bg));
        inputEdit.setGravity(Gravity.LEFT | Gravity.TOP);
        inputEdit.setHint(R.string.araapp_feed_dislike_input_hint);
        inputEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        inputEdit.setPadding(BLDensity.dp2px(15), BLDensity.dp2px(15),
                BLDensity.dp2px(15), BLDensity.dp2px(15));
        inputEdit.setTextColor(Color.parseColor("#222222"));
        inputEdit.setHintTextColor(Color.parseColor("#CACACA"));
        inputEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, BLDensity.sp2px(16));
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(0, 0);
        editParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The box is a fixed 100 dp tall, and multi-line input scrolls inside it.
        editParams.height = BLDensity.dp2px(100);
        root.addView(inputEdit, editParams);

        countView = new TextView(context);
        countView.setText("0");
        countView.setTextColor(Color.parseColor("#CACACA"));
        countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, BLDensity.sp2px(12));
        LinearLayout.LayoutParams tvParams1 = new LinearLayout.LayoutParams(0, 0);
        tvParams1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        tvParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        tvParams1.gravity = Gravity.RIGHT;
        tvParams1.bottomMargin = BLDensity.dp2px(15);
        tvParams1.rightMargin = BLDensity.dp2px(18);
        tvParams1.topMargin = BLDensity.dp2px(15);

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing here goes through the dialog's normal dismiss. Nothing is submitted.
                dismiss();
            }
        });

        root.addView(countView, tvParams1);

        return root;
    }

    public void setModel(FeedItem item) {
        this.item = item;
    }

    /**
     * Only attaches the listener. Reading the input and closing the dialog are up to the caller.
     */
    public void setSubmitListener(View.OnClickListener listener) {
        submitView.setOnClickListener(listener);
    }
}
