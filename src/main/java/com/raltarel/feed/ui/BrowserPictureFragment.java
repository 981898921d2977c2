/*
 * Shows a list of pictures full screen, with a save button over the bottom right corner.
 * onCreateView lays the picture list and the button in one FrameLayout. onViewCreated hands the
 * "urls" argument and a clamped start position to the list. A click saves whichever picture is
 * current at that moment by running a SaveImageTask on MsgApplication's master executor.
 */
package com.raltarel.feed.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.core.ui.Fragment;
import com.raltarel.feed.R;
import com.raltarel.feed.task.SaveImageTask;
import com.raltarel.feed.ui.componets.PictureListView;

import java.util.ArrayList;

/**
 * Pictures full screen (OpenHelper.openBrowserPictures: arguments "urls" and "pos"); the save
 * button saves the picture on screen (SaveImageTask).
 */
public class BrowserPictureFragment extends Fragment {

    public PictureListView pictureView;
    public TextView saveButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        pictureView = new PictureListView(inflater.getContext());
        // -1 is MATCH_PARENT, so the list fills the frame, and the button added later draws over
        // it.
        root.addView(pictureView, new FrameLayout.LayoutParams(-1, -1));
        saveButton = new TextView(inflater.getContext());
        saveButton.setText(R.string.araapp_feed_picture_save);
        saveButton.setTextColor(Color.WHITE);
        int padding = BLDensity.dp2px(12.0f);
        saveButton.setPadding(padding, padding, padding, padding);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The url is read at click time, so it follows the page on screen. A null url
                // starts no save.
                String url = pictureView.getCurrentUrl();
                if (url != null) {
                    MsgApplication.getMasterExecutor().execute(new SaveImageTask(url));
                }
            }
        });
        // -2 is WRAP_CONTENT, so the button keeps its text size plus the 12dp padding.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2);
        lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        root.addView(saveButton, lp);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            ArrayList<String> urls = arguments.getStringArrayList("urls");
            if (urls != null && !urls.isEmpty()) {
                // pos is clamped into 0..size-1: with 3 urls, pos 5 becomes 2 and pos -1 becomes
                // 0, and a missing pos reads as 0. A missing or empty list leaves the view without
                // data.
                pictureView.setData(urls, Math.max(0, Math.min(arguments.getInt("pos"), urls.size() - 1)));
            }
        }
    }
}
