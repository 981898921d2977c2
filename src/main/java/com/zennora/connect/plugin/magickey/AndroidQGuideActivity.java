package com.zennora.connect.plugin.magickey;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.elbebex.connect.R;

/**
 * Explains why, from Android 10 on, the app asks for the overlay permission to connect.
 */
public class AndroidQGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.target_q_guide);
        setContentView(text);
    }
}
