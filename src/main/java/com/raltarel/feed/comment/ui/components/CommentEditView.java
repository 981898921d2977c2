/*
 * Builds a comment editor as a translucent black cover with a white horizontal panel pinned to its
 * bottom, holding a text field that stretches and a send label. A send tap does nothing but call
 * the listener's submitComment. show makes the view visible, focuses the field and asks for the
 * keyboard. hide closes the keyboard, may clear the text and sets the view GONE. A send tap before
 * setListener is ignored, because the click handler reads the listener field at tap time.
 */
package com.raltarel.feed.comment.ui.components;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarel.feed.R;
import com.raltarel.feed.comment.ICommentListener;

/**
 * The comment editor laid over a detail screen: a dimmed cover with the text field and the send
 * button at the bottom. Send hands over to the listener, which reads getContent().
 */
public class CommentEditView extends FrameLayout {

    public EditText editText;
    public TextView sendView;
    public ICommentListener listener;

    public CommentEditView(Context context) {
        super(context);
        // Alpha 0x66 is 102 of 255, about 40% black, so the screen behind stays visible but
        // dimmed.
        setBackgroundColor(Color.argb(0x66, 0, 0, 0));
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.HORIZONTAL);
        panel.setBackgroundResource(R.color.araapp_framework_white_color);
        // Taps on the panel stay there and do not reach the cover, which closes the editor.
        panel.setClickable(true);
        editText = new EditText(context);
        editText.setHint(R.string.araapp_feed_comment_hint);
        // Width 0 with weight 1 gives the field all the width left after the send label takes its
        // wrap_content width.
        LinearLayout.LayoutParams editLp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        editLp.weight = 1.0f;
        panel.addView(editText, editLp);
        sendView = new TextView(context);
        sendView.setText(R.string.araapp_feed_comment_send);
        sendView.setGravity(Gravity.CENTER);
        // Converts 12dp to pixels: at density 2.0 this gives 24 px per side, and the cast drops
        // any fraction.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        sendView.setPadding(pad, 0, pad, 0);
        sendView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.submitComment();
                }
            }
        });
        // MATCH_PARENT height makes the send label as tall as the text field, so the whole strip
        // beside it is tappable.
        panel.addView(sendView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // Gravity.BOTTOM keeps the panel at the bottom edge and leaves the rest of the cover above
        // it as the dimmed area.
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setListener(ICommentListener listener) {
        this.listener = listener;
    }

    public void setHint(int resId) {
        editText.setHint(resId);
    }

    public String getContent() {
        // trim drops leading and trailing whitespace, so a comment made only of spaces comes back
        // as "".
        return editText.getText().toString().trim();
    }

    public void show() {
        setVisibility(VISIBLE);
        // Focus comes before showSoftInput, because the keyboard request is made for the field and
        // needs it to be the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hide() {
        hide(false);
    }

    /** Hides the editor; clear drops the text, as after a comment was sent. */
    public void hide(boolean clear) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        if (clear) {
            // The text is cleared only on request, so hide() keeps an unsent draft for the next
            // show.
            editText.setText("");
        }
        setVisibility(GONE);
    }
}
