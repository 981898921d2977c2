package com.raltarel.feed.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.raltarel.core.ui.BLMenuItem;
import com.raltarel.core.ui.Fragment;
import com.raltarel.core.ui.FragmentActivity;

/**
 * Hosts the feed's detail fragment named by the extra "fragment", with the intent's extras as its
 * arguments. Back is first offered to the top fragment as its back item (88880001).
 */
public class DetailActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionTopBar();
        String fragment = getIntent().getStringExtra("fragment");
        if (TextUtils.isEmpty(fragment)) {
            finish();
            return;
        }
        addFragment(fragment, getIntent().getExtras(), false);
    }

    @Override
    public void onBackPressed() {
        Fragment top = lastFragment();
        if (top != null && top.onOptionsItemSelected(new BLMenuItem(this, 88880001))) {
            return;
        }
        super.onBackPressed();
    }
}
