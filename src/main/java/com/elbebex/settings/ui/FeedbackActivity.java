/*
 * Submitting trims the text and stops on empty input, then builds a form of the text, contact,
 * version code, locale and device model. The POST runs on a background executor, and its reply is
 * posted back to the main thread. There onReply decides success and either closes the screen or
 * shows a failure toast. The submit button stays disabled from send until reply.
 */
package com.elbebex.settings.ui;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import belvodor.app.BelvodorActivity;

import com.elbebex.analytics.AnalyticsAgent;
import com.elbebex.core.AppContext;
import com.elbebex.core.HttpClient;
import com.elbebex.settings.R;
import com.raltarel.core.msg.MsgApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;

/**
 * The feedback form (action wifi.intent.action.SETTINGS_FEEDBACK): the user's text and an optional
 * contact go as a form POST to the feedback server, the setting feedback.url. The screen closes
 * once the server has taken it; empty text is not sent.
 */
public class FeedbackActivity extends BelvodorActivity {

    public static final String URL_PROPERTY = "feedback.url";

    private EditText mContent;
    private EditText mContact;
    private Button mSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_feedback);
        setTitle(R.string.settings_pref_feedback_title);
        mContent = (EditText) findViewById(R.id.feedback_content);
        mContact = (EditText) findViewById(R.id.feedback_contact);
        mSubmit = (Button) findViewById(R.id.feedback_submit);
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String content = mContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, R.string.feedback_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        final HashMap<String, String> form = new HashMap<>();
        form.put("content", content);
        form.put("contact", mContact.getText().toString().trim());
        form.put("vc", String.valueOf(AppContext.getVersionCode()));
        form.put("lang", Locale.getDefault().toString());
        form.put("model", Build.MODEL);
        // Read from system properties on each submit, so the value in force at send time is used.
        final String url = System.getProperty(URL_PROPERTY);
        final Handler main = new Handler(Looper.getMainLooper());
        // Disabled until onReply runs, so a second tap cannot send the same feedback twice.
        mSubmit.setEnabled(false);
        MsgApplication.getSlaveExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final String reply = HttpClient.post(url, form);
                // Hands the reply back to the main looper, since onReply touches views and shows
                // toasts.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        onReply(reply);
                    }
                });
            }
        });
        // Logged once the send is queued, whatever the server answers.
        AnalyticsAgent.getInstance().onEvent("feedback");
    }

    private void onReply(String reply) {
        mSubmit.setEnabled(true);
        boolean ok = false;
        if (reply != null) {
            try {
                // Success needs a JSON reply whose retCd is the string "0". A missing retCd reads
                // as "" and counts as failure, as does a null or non-JSON reply.
                ok = "0".equals(new JSONObject(reply).optString("retCd"));
            } catch (JSONException e) {
                ok = false;
            }
        }
        if (ok) {
            Toast.makeText(this, R.string.feedback_sent, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // The screen stays open with the text kept, so the user can send it again.
            Toast.makeText(this, R.string.feedback_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
