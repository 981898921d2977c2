package com.raltarel.feed.ui;

import android.os.Bundle;

import com.raltarel.core.ui.FragmentActivity;

/**
 * Hosts FeedListFragment, opened from the icon, with the top action bar hidden.
 */
public class SecondActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	hideActionTopBar();
    	
    	Bundle bundle = new Bundle();
    	bundle.putString("scene", "icon");
        addFragment(FeedListFragment.class.getName(), bundle, false);
    }
}
