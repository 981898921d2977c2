/*
 * Lets a user sign in with a phone number and optional name, or sign out when a token is stored.
 * Login goes through WKAuthManager.authLogin and reports through a callback; logout goes through
 * WKAuth.loginOut and reports through a MsgHandler. That handler is registered with AppContext
 * only on the logout tap and removed in onDestroy. Each request disables its button until the
 * result comes back.
 */
package com.elbebex.auth.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belvodor.core.Callback;
import com.elbebex.auth.config.AuthConfig;
import com.elbebex.auth.core.WKAuthManager;
import com.elbebex.auth.model.UserInfo;
import com.elbebex.auth.openapi.WKAuth;
import com.elbebex.auth.utils.WKAuthSettings;
import com.elbebex.auth.utils.WKMessageUtils;
import com.elbebex.core.AppContext;
import com.fenrovio.wifikey.wifilocating.R;
import com.raltarel.core.msg.MsgHandler;

import java.util.Collections;

/**
 * The login screen, standing in for the sign-in service: a phone number and an optional name, sent
 * to the auth server through WKAuthManager.authLogin. It closes once the server accepts the login;
 * when the server refuses, it shows the server's message and puts back the profile stored before,
 * as no one signed in. With a stored token it shows the user and a logout button instead; a
 * successful logout clears the stored profile too.
 */
public class WKAuthActivity extends Activity {

    /**
     * The intent extra holding the app code that showSignedIn and logout pass to WKAuth.
     */
    public static final String EXTRA_APP_CODE = "appCode";

    private EditText phoneView;
    private EditText nameView;
    private Button loginButton;
    private TextView messageView;

    /**
     * Listens only for MSG_AUTH_LOGIN_OUT_SUCCESS; arg1 carries the outcome, so failures arrive
     * under the same message id.
     */
    private final MsgHandler logoutHandler = new MsgHandler(new int[]{AuthConfig.MSG_AUTH_LOGIN_OUT_SUCCESS}) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == AuthConfig.SUCCESS) {
                // An empty string drops the stored profile once the logout has succeeded.
                WKAuthSettings.setUserInfo(WKAuthActivity.this, "");
                finish();
            } else {
                // Makes the logout button usable again after a failure, so the user can retry.
                findViewById(R.id.auth_logout).setEnabled(true);
                Toast.makeText(WKAuthActivity.this, R.string.auth_logout_failed, Toast.LENGTH_SHORT).show();
            }
        }
    };

    public static void launch(Context context, String appCode) {
        Intent intent = new Intent(context, WKAuthActivity.class);
        intent.putExtra(EXTRA_APP_CODE, appCode);
        // Starting from a non-activity context requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.auth_title);
        setContentView(R.layout.auth_login_activity);
        phoneView = findViewById(R.id.auth_phone);
        nameView = findViewById(R.id.auth_name);
        loginButton = findViewById(R.id.auth_login);
        messageView = findViewById(R.id.auth_message);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        // A stored token switches the screen to the signed-in view; the login form stays wired but
        // is hidden.
        if (!TextUtils.isEmpty(WKAuthSettings.getUserToken(this))) {
            showSignedIn();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the logout handler so a late reply does not reach a destroyed activity; it
        // may never have been added.
        AppContext.removeListener(logoutHandler);
        super.onDestroy();
    }

    private void showSignedIn() {
        UserInfo user = WKAuth.getUserInfo(getIntent().getStringExtra(EXTRA_APP_CODE));
        findViewById(R.id.auth_form).setVisibility(View.GONE);
        TextView userView = findViewById(R.id.auth_user);
        // Shows the display name, or the phone number when no name is set.
        userView.setText(getString(R.string.auth_signed_in, TextUtils.isEmpty(user.getDisplayName())
                ? user.getPhoneNumber() : user.getDisplayName()));
        userView.setVisibility(View.VISIBLE);
        final View logout = findViewById(R.id.auth_logout);
        logout.setVisibility(View.VISIBLE);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout.setEnabled(false);
                // The handler is registered before the call, so the reply message has a receiver.
                AppContext.addListener(logoutHandler);
                WKAuth.loginOut(WKAuthActivity.this, getIntent().getStringExtra(EXTRA_APP_CODE));
            }
        });
    }

    private void login() {
        String phone = phoneView.getText().toString().trim();
        // Only the phone is required; an empty one stops here and sends no request.
        if (phone.isEmpty()) {
            messageView.setText(R.string.auth_phone_empty);
            return;
        }
        String name = nameView.getText().toString().trim();
        UserInfo user = new UserInfo();
        user.setPhoneNumber(phone);
        // An empty name becomes null, so the user is sent without a display name.
        user.setDisplayName(name.isEmpty() ? null : name);
        user.setProvider(AuthConfig.AUTH_PHONE);
        user.setProviders(Collections.singletonList(AuthConfig.AUTH_PHONE));
        // Disabled so repeated taps cannot send a second login while one is running.
        loginButton.setEnabled(false);
        messageView.setText(R.string.auth_signing_in);
        // Read before the request so a refused login can write this profile back.
        final String storedProfile = WKAuthSettings.getUserInfo(this);
        WKAuthManager.authLogin(user, new Callback() {
            @Override
            public void run(int retCode, String retMsg, Object data) {
                if (retCode == AuthConfig.SUCCESS) {
                    // Announces the successful login to other listeners before closing with
                    // RESULT_OK.
                    Message message = new Message();
                    message.what = AuthConfig.MSG_AUTH_LOGIN_SUCCESS;
                    WKMessageUtils.sendMessage(message);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // Restores the profile read before the request.
                    WKAuthSettings.setUserInfo(WKAuthActivity.this, storedProfile);
                    loginButton.setEnabled(true);
                    // Falls back to the generic failure text when the server sends no message.
                    if (TextUtils.isEmpty(retMsg)) {
                        messageView.setText(R.string.auth_login_failed);
                    } else {
                        messageView.setText(retMsg);
                    }
                }
            }
        });
    }
}
