/*
 * Turns settings collected before a dialog exists into the views of its window. AlertParams
 * gathers the values, and its apply method pushes them into the controller's setters and builds a
 * ListView with a matching adapter. installContent then sets the layout, looks up the title,
 * message and button views, and runs the setup methods that copy each stored value into its view
 * and hide views left empty. Setters called before installContent only store values; after it they
 * refresh their view at once. The button messages made by setButton target a Handler bound to the
 * main looper.
 */
package com.raltarel.core.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.raltarel.framework.R;

/**
 * Fills an AlertDialog's window: title, message, custom view, item list and up to three buttons.
 * A button click posts the button's message, then a message that dismisses the dialog.
 */
public class AlertController {

    /**
     * Chosen as 1 so it cannot clash with the button ids the handler also switches on, which are
     * the negative DialogInterface.BUTTON_* constants (-1, -2, -3).
     */
    static final int MSG_DISMISS_DIALOG = 1;

    final Context mContext;
    final DialogInterface mDialogInterface;
    final Window mWindow;
    final Handler mHandler;

    private CharSequence mTitle;
    private int mIconId;
    private CharSequence mMessage;
    private View mView;

    ListView mListView;
    ListAdapter mAdapter;
    /**
     * Row to check and scroll to when the list is set up; -1 means no row.
     */
    int mCheckedItem = -1;

    Button mButtonPositive;
    CharSequence mButtonPositiveText;
    Message mButtonPositiveMessage;
    Button mButtonNegative;
    CharSequence mButtonNegativeText;
    Message mButtonNegativeMessage;
    Button mButtonNeutral;
    CharSequence mButtonNeutralText;
    Message mButtonNeutralMessage;

    /**
     * Platform row layouts; each holds a TextView with id android.R.id.text1, which the adapters
     * built in createListView fill.
     */
    final int mListItemLayout = android.R.layout.simple_list_item_1;
    final int mSingleChoiceItemLayout = android.R.layout.simple_list_item_single_choice;
    final int mMultiChoiceItemLayout = android.R.layout.simple_list_item_multiple_choice;

    /**
     * One listener instance shared by all three buttons, attached in setupButton.
     */
    private final View.OnClickListener mButtonHandler = new AlertButtonClickListener(this);

    private TextView mTitleView;
    private TextView mMessageView;
    /**
     * False until installContent has found the views; the setters check it so they never touch a
     * view before it exists.
     */
    private boolean mInstalled;

    public AlertController(Context context, DialogInterface di, Window window) {
        mContext = context;
        mDialogInterface = di;
        mWindow = window;
        // The handler keeps the dialog so that listener calls receive it as their first argument.
        mHandler = new ButtonHandler(di);
    }

    /**
     * Runs on the main thread: the button's own message carries the listener, the second one
     * closes the dialog.
     */
    private static final class ButtonHandler extends Handler {
        private final DialogInterface mDialog;

        ButtonHandler(DialogInterface dialog) {
            // Bound to the main looper, so handleMessage runs on the UI thread even when a message
            // is sent from another thread.
            super(Looper.getMainLooper());
            mDialog = dialog;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DialogInterface.BUTTON_POSITIVE:
                case DialogInterface.BUTTON_NEGATIVE:
                case DialogInterface.BUTTON_NEUTRAL:
                    ((DialogInterface.OnClickListener) msg.obj).onClick(mDialog, msg.what);
                    break;
                case MSG_DISMISS_DIALOG:
                    ((DialogInterface) msg.obj).dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    public void installContent() {
        // The content view must be set before any findViewById below, and the views must be found
        // before the setup methods use them.
        mWindow.setContentView(R.layout.araapp_framework_alert_dialog);
        mTitleView = (TextView) mWindow.findViewById(R.id.framework_alert_title);
        mMessageView = (TextView) mWindow.findViewById(R.id.framework_alert_message);
        mButtonPositive = (Button) mWindow.findViewById(R.id.framework_alert_positive);
        mButtonNegative = (Button) mWindow.findViewById(R.id.framework_alert_negative);
        mButtonNeutral = (Button) mWindow.findViewById(R.id.framework_alert_neutral);
        // Set before the setup calls; from here on each setter refreshes its view straight away.
        mInstalled = true;
        setupTitle();
        setupMessage();
        setupCustomView();
        setupList();
        setupButton(mButtonPositive, mButtonPositiveText);
        setupButton(mButtonNegative, mButtonNegativeText);
        setupButton(mButtonNeutral, mButtonNeutralText);
        // The button bar is hidden only when all three buttons lack text; for example, a negative
        // text alone keeps the bar with one visible button.
        boolean hasButtons = mButtonPositiveText != null || mButtonNegativeText != null
                || mButtonNeutralText != null;
        mWindow.findViewById(R.id.framework_alert_buttons).setVisibility(hasButtons ? View.VISIBLE : View.GONE);
    }

    private void setupTitle() {
        mTitleView.setText(mTitle);
        // A resource id of 0 sets no drawable, so a missing icon clears the left drawable.
        mTitleView.setCompoundDrawablesWithIntrinsicBounds(mIconId, 0, 0, 0);
        // The title row stays visible when only an icon is set and the title text is null.
        mTitleView.setVisibility(mTitle != null || mIconId != 0 ? View.VISIBLE : View.GONE);
    }

    private void setupMessage() {
        mMessageView.setText(mMessage);
        mMessageView.setVisibility(mMessage != null ? View.VISIBLE : View.GONE);
    }

    private void setupCustomView() {
        FrameLayout custom = (FrameLayout) mWindow.findViewById(R.id.framework_alert_custom);
        // Clearing first keeps repeated calls from stacking views; a null mView leaves the panel
        // empty and hidden.
        custom.removeAllViews();
        if (mView != null) {
            // A view that still has a parent cannot be added to another ViewGroup, so it is
            // detached from its old one first.
            if (mView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
            custom.addView(mView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        custom.setVisibility(mView != null ? View.VISIBLE : View.GONE);
    }

    private void setupList() {
        FrameLayout listPanel = (FrameLayout) mWindow.findViewById(R.id.framework_alert_list);
        listPanel.removeAllViews();
        // The list is added only when both the list view and the adapter are set; the visibility
        // below depends on mListView alone.
        if (mListView != null && mAdapter != null) {
            mListView.setAdapter(mAdapter);
            // For example, mCheckedItem 2 checks the third row and scrolls it into view; -1 skips
            // both steps.
            if (mCheckedItem > -1) {
                mListView.setItemChecked(mCheckedItem, true);
                mListView.setSelection(mCheckedItem);
            }
            listPanel.addView(mListView);
        }
        listPanel.setVisibility(mListView != null ? View.VISIBLE : View.GONE);
    }

    private void setupButton(Button button, CharSequence text) {
        button.setText(text);
        // The listener is attached even when the text is null; the button is then GONE and
        // receives no clicks.
        button.setOnClickListener(mButtonHandler);
        button.setVisibility(text != null ? View.VISIBLE : View.GONE);
    }

    public void setTitle(CharSequence title) {
        mTitle = title;
        if (mInstalled) {
            setupTitle();
        }
    }

    public void setIcon(int resId) {
        mIconId = resId;
        if (mInstalled) {
            setupTitle();
        }
    }

    public void setMessage(CharSequence message) {
        mMessage = message;
        if (mInstalled) {
            setupMessage();
        }
    }

    public void setView(View view) {
        mView = view;
        if (mInstalled) {
            setupCustomView();
        }
    }

    /**
     * Takes effect when the dialog is created; a null listener still closes the dialog.
     */
    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        // The message is prepared now, with what set to the button id and obj to the listener;
        // without a listener no message is stored.
        Message msg = listener != null ? mHandler.obtainMessage(whichButton, listener) : null;
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                mButtonPositiveText = text;
                mButtonPositiveMessage = msg;
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                mButtonNegativeText = text;
                mButtonNegativeMessage = msg;
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                mButtonNeutralText = text;
                mButtonNeutralMessage = msg;
                break;
            default:
                // Any id other than the three BUTTON_* constants is rejected here, while getButton
                // returns null for such ids.
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    /**
     * Null until the dialog has been created.
     */
    public Button getButton(int whichButton) {
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                return mButtonPositive;
            case DialogInterface.BUTTON_NEGATIVE:
                return mButtonNegative;
            case DialogInterface.BUTTON_NEUTRAL:
                return mButtonNeutral;
            default:
                return null;
        }
    }

    public ListView getListView() {
        return mListView;
    }

    /**
     * What a Builder collects before the dialog exists.
     */
    public static class AlertParams {
        public final Context mContext;
        public final LayoutInflater mInflater;
        public CharSequence mTitle;
        public int mIconId;
        public CharSequence mMessage;
        public View mView;
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
        public boolean mCancelable = true;
        public DialogInterface.OnCancelListener mOnCancelListener;
        public CharSequence[] mItems;
        public DialogInterface.OnClickListener mOnClickListener;
        public Cursor mCursor;
        public String mLabelColumn;
        public String mIsCheckedColumn;
        public boolean[] mCheckedItems;
        public boolean mIsMultiChoice;
        public boolean mIsSingleChoice;
        public int mCheckedItem = -1;
        public DialogInterface.OnMultiChoiceClickListener mOnCheckboxClickListener;

        public AlertParams(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(context);
        }

        /**
         * Only values that were set are forwarded, so a null or zero field never clears a value
         * the controller already holds. The list fields are written directly with no refresh, so
         * the list appears only if this runs before installContent.
         */
        public void apply(AlertController dialog) {
            if (mTitle != null) {
                dialog.setTitle(mTitle);
            }
            if (mIconId != 0) {
                dialog.setIcon(mIconId);
            }
            if (mMessage != null) {
                dialog.setMessage(mMessage);
            }
            if (mView != null) {
                dialog.setView(mView);
            }
            if (mPositiveButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, mPositiveButtonText, mPositiveButtonListener);
            }
            if (mNegativeButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, mNegativeButtonText, mNegativeButtonListener);
            }
            // Either an item array or a cursor leads to a list; if both are set, the adapter
            // choice below uses the cursor.
            if (mItems != null || mCursor != null) {
                createListView(dialog);
            }
        }

        private void createListView(AlertController dialog) {
            ListView listView = new ListView(mContext);
            ListAdapter adapter;
            // Multi-choice takes precedence over single-choice when both flags are set.
            if (mIsMultiChoice) {
                if (mCursor == null) {
                    adapter = new CheckedArrayAdapter(this, mContext, dialog.mMultiChoiceItemLayout,
                            android.R.id.text1, mItems, listView);
                } else {
                    adapter = new CheckedCursorAdapter(this, mContext, mCursor, false, listView, dialog);
                }
                listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
            } else {
                // Single choice uses the radio row layout; otherwise the plain one-line row is
                // used.
                int layout = mIsSingleChoice ? dialog.mSingleChoiceItemLayout : dialog.mListItemLayout;
                if (mCursor == null) {
                    adapter = new ArrayAdapter<CharSequence>(mContext, layout, android.R.id.text1, mItems);
                } else {
                    // Maps the cursor's mLabelColumn onto text1 in each row.
                    adapter = new SimpleCursorAdapter(mContext, layout, mCursor,
                            new String[] { mLabelColumn }, new int[] { android.R.id.text1 });
                }
                if (mIsSingleChoice) {
                    listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
                }
            }
            // The adapter and the checked row go into the controller, where setupList later
            // applies them.
            dialog.mAdapter = adapter;
            dialog.mCheckedItem = mCheckedItem;
            // mOnClickListener takes precedence; the check box listener is used only when no plain
            // click listener is set, and with neither listener the rows get no click handler.
            if (mOnClickListener != null) {
                listView.setOnItemClickListener(new ListItemClickListener(this, dialog));
            } else if (mOnCheckboxClickListener != null) {
                listView.setOnItemClickListener(new CheckboxItemClickListener(this, listView, dialog));
            }
            // Assigned last, after the list view is fully configured.
            dialog.mListView = listView;
        }
    }
}
