/*
 * Shows a title-less dialog whose message can be set before or after it is shown. The text is kept
 * in a field and pushed into the view once onCreate has inflated the layout.
 */
package com.belvodor.material;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belvodor.framework.R;

/**
 * A dialog with a spinner and a message, shown while work runs.
 */
public class ProgressDialog extends Dialog {

    private CharSequence mMessage;
    private TextView mMessageView;

    public ProgressDialog(Context context) {
        super(context);
        // Window features must be requested before content is set, so this happens in the
        // constructor, ahead of onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.framework_progress_dialog);
        mMessageView = (TextView) findViewById(R.id.framework_progress_message);
        // Applies a message that was set before the dialog was created.
        setMessage(mMessage);
    }

    public void setMessage(CharSequence message) {
        mMessage = message;
        if (mMessageView != null) {
            mMessageView.setText(message);
            // A null message hides the text view completely.
            mMessageView.setVisibility(message == null ? View.GONE : View.VISIBLE);
        }
    }
}
