/*
 * Asks for EAP sign-in details: a spinner picks a method by position, plus user name and password
 * fields. Position 0 hides the credential fields and always allows submit. Position 1 shows them
 * and needs both filled in. The positive button passes position, user name and password to
 * OnEventListener.onSubmit. Views are found in onCreate, so the helpers that touch them work only
 * after it runs. The values given to the five-argument constructor are applied at its end, which
 * fires the selection and text listeners that re-check the button.
 */
package com.zennora.connect.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import belvodor.app.AlertDialog;

import com.elbebex.connect.R;

public class EapConnectDialog extends AlertDialog {
    private View mUserNameTitle;
    private EditText mUserName;
    private View mPasswordTitle;
    private EditText mPassword;
    private View mPasswordContainer;
    private Button mShowPasswordButton;
    private Spinner mEapMethod;
    private Context mContext;
    private OnEventListener mListener;
    /**
     * Spinner position to preselect; stays 0 when the two-argument constructor is used.
     */
    private int mMethod;
    private String mPreviousUserName;
    private String mPreviousPassword;

    private EapConnectDialog(Context context) {
        super(context);
        mContext = context;
    }

    public EapConnectDialog(Context context, OnEventListener listener) {
        this(context);
        mListener = listener;
    }

    public EapConnectDialog(Context context, OnEventListener listener, int method,
            String userName, String password) {
        this(context);

        mListener = listener;
        mMethod = method;
        mPreviousUserName = userName;
        mPreviousPassword = password;
    }

    public interface OnEventListener {
        public void onSubmit(int method, String userName, String password);
    }

    /**
     * Both buttons share this listener, but only the positive one reports to mListener; cancelling
     * sends nothing.
     */
    private DialogInterface.OnClickListener mOnClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                if (mListener != null) {
                    mListener.onSubmit(getMethod(), getUserName(), getPassword());
                }
            }
        }
    };

    private void showEapPeapUI() {
        mUserNameTitle.setVisibility(View.VISIBLE);
        mUserName.setVisibility(View.VISIBLE);
        mPasswordTitle.setVisibility(View.VISIBLE);
        mPasswordContainer.setVisibility(View.VISIBLE);
        enableSubmitIfInputValid();
    }

    private void showEapSimUI() {
        mUserNameTitle.setVisibility(View.GONE);
        mUserName.setVisibility(View.GONE);
        mPasswordTitle.setVisibility(View.GONE);
        mPasswordContainer.setVisibility(View.GONE);
        enableSubmitIfInputValid();
    }

    private String getUserName() {
        return mUserName.getText().toString();
    }

    private String getPassword() {
        return mPassword.getText().toString();
    }

    /**
     * The method is the raw spinner position: 0 and 1 are the only ones the switches below handle.
     */
    private int getMethod() {
        return mEapMethod.getSelectedItemPosition();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // View and buttons are set before super.onCreate, and the fields are looked up after it.
        View view = getLayoutInflater().inflate(R.layout.connect_eap_dialog, null);
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setView(view);
        setInverseBackgroundForced(true);
        initButtons();
        super.onCreate(savedInstanceState);

        mUserNameTitle = view.findViewById(R.id.user_name_title);
        mUserName = (EditText) view.findViewById(R.id.user_name);
        mPasswordTitle = view.findViewById(R.id.password_title);
        mPassword = (EditText) view.findViewById(R.id.password);
        mShowPasswordButton = (Button) view.findViewById(R.id.show_password_button);
        mPasswordContainer = view.findViewById(R.id.password_container);
        mEapMethod = (Spinner) view.findViewById(R.id.eap_method);

        initEapMethodView();
        initPasswordView();
        initUserNameView();

        // The button exists by now, so this check runs instead of returning early.
        enableSubmitIfInputValid();
        // Selecting the position fires onItemSelected, which shows or hides the credential fields.
        // Setting the text fires mTextWatcher, which posts another check, so prefilled values can
        // enable the button.
        mEapMethod.setSelection(mMethod);
        mUserName.setText(mPreviousUserName);
        mPassword.setText(mPreviousPassword);
    }

    private void initButtons() {
        setButton(DialogInterface.BUTTON_POSITIVE, mContext.getString(R.string.wifi_connect),
                mOnClickListener);
        setButton(DialogInterface.BUTTON_NEGATIVE, mContext
                .getString(com.belvodor.framework.R.string.framework_cancel), mOnClickListener);
    }

    private void initEapMethodView() {
        Drawable bgd = mEapMethod.getBackground();
        // Builds a new drawable from the background's constant state, so the tint goes on the
        // spinner's own copy and not on the object getBackground returned.
        Drawable.ConstantState state = bgd.getConstantState();
        bgd = state.newDrawable();
        bgd.setColorFilter(mContext.getResources().getColor(R.color.tint_blue),
                PorterDuff.Mode.SRC_ATOP);
        // setBackground and setPopupBackgroundResource need API 16, so older devices get the
        // background through setBackgroundDrawable and keep the default popup.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            mEapMethod.setBackground(bgd);
            mEapMethod.setPopupBackgroundResource(R.drawable.framework_popup_window_bg);
        } else {
            mEapMethod.setBackgroundDrawable(bgd);
        }

        mEapMethod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions above 1 reuse the hidden-field layout, but enableSubmitIfInputValid
                // disables the button for them.
                switch (position) {
                case 0:
                    showEapSimUI();
                    break;
                case 1:
                    showEapPeapUI();
                    break;
                default:
                    showEapSimUI();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initPasswordView() {
        mPassword.addTextChangedListener(mTextWatcher);
        mShowPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShowPasswordButton.setSelected(!mShowPasswordButton.isSelected());

                // Changing the input type can move the cursor, so its end is saved and restored;
                // for example, a cursor after the 4th character stays there. getSelectionEnd gives
                // -1 when there is no selection, hence the guard.
                int index = mPassword.getSelectionEnd();
                mPassword
                        .setInputType(InputType.TYPE_CLASS_TEXT
                                | (mShowPasswordButton.isSelected() ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                                        : InputType.TYPE_TEXT_VARIATION_PASSWORD));

                if (index >= 0)
                    mPassword.setSelection(index);
            }
        });
    }

    private void initUserNameView() {
        mUserName.addTextChangedListener(mTextWatcher);
    }

    /**
     * Method 0 always enables submit. Method 1 needs both fields non-empty: for example, user "a"
     * with an empty password disables it. Any other position disables it.
     */
    private void enableSubmitIfInputValid() {
        int method = getMethod();
        Button btn = getButton(DialogInterface.BUTTON_POSITIVE);
        // Null while the dialog is not yet created, for example if a listener fires early; nothing
        // is changed then.
        if (btn == null) {
            return;
        }
        boolean enable = false;
        switch (method) {
        case 0:
            enable = true;
            break;
        case 1:
            String password = getPassword();
            if (!TextUtils.isEmpty(getUserName()) && !TextUtils.isEmpty(password))
                enable = true;
            break;
        default:
            enable = false;
        }
        btn.setEnabled(enable);
    }

    /**
     * Created with the dialog, so it posts to the looper of the thread that built the dialog.
     */
    private Handler mHandler = new Handler();
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Deferred through mHandler so the check runs after the current edit callback returns,
            // reading both fields as they stand then.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    enableSubmitIfInputValid();
                }
            });
        }
    };
}
