/*
 * Debug screen that lists every config entry held by ConfigLoader and lets one key be overwritten.
 * Tapping a row copies its key and JSON into the two fields. Submit wraps them as one JSON object,
 * passes it to updateConfig, and then rebuilds the list on a posted runnable. A success or an
 * exception each show their own toast.
 */
package com.elbebex.settings.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import belvodor.app.BelvodorActivity;

import com.belvodor.log.DebugLog;
import com.elbebex.core.AppContext;
import com.elbebex.core.config.ConfigLoader;
import com.elbebex.settings.R;

import java.util.Map;

import org.json.JSONObject;

public class ConfigDebugActivity extends BelvodorActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_debug_view);
        final EditText keyText = (EditText)findViewById(R.id.key_text);
        final EditText valueText = (EditText)findViewById(R.id.value_text);
        final LinearLayout configLayout = (LinearLayout)findViewById(R.id.config_layout);
        populateConfigList(keyText, valueText, configLayout);
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                try {
                    // The value is inserted raw, so it must be valid JSON on its own: key foo with
                    // value {"a":1} gives {"foo":{"a":1}}, while a bare word makes the JSONObject
                    // constructor throw and lands in the catch.
                    final String json = "{\"" + keyText.getText().toString() + "\":" + valueText.getText().toString() + "}";
                    final ConfigLoader configWrapper = ConfigLoader.getInstance(AppContext.getAppContext());
                    configWrapper.updateConfig(new JSONObject(json));
                    // Posted to the current thread's looper, so the list is rebuilt after this
                    // click handler returns.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            populateConfigList(keyText, valueText, configLayout);
                        }
                    });
                    Toast.makeText(ConfigDebugActivity.this, "更新成功", Toast.LENGTH_SHORT).show();
                }
                catch (Exception e) {
                    Toast.makeText(ConfigDebugActivity.this, "格式错误", Toast.LENGTH_SHORT).show();
                    DebugLog.logException(e);
                }
            }
        });
    }

    /**
     * Clears the container, then adds one row per config entry showing "key:json". Each row's
     * click listener captures its own entry and fills both fields from it.
     */
    private void populateConfigList(final EditText keyText, final EditText valueText, final LinearLayout configLayout) {
        configLayout.removeAllViews();
        for (final Map.Entry<String, JSONObject> entry : ConfigLoader.getInstance(AppContext.getAppContext()).getConfigs().entrySet()) {
            final LinearLayout itemLayout = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.config_debug_text, configLayout, false);
            ((TextView)itemLayout.findViewById(R.id.config_text)).setText(entry.getKey() + ":" + entry.getValue());
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    keyText.setText(entry.getKey());
                    valueText.setText(entry.getValue().toString());
                }
            });
            configLayout.addView(itemLayout);
        }
    }
}
