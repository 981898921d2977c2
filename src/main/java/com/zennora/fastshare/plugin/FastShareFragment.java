/*
 * Tab page that embeds the file-sharing home screen. onCreateView inflates it under a sharing
 * theme and hands it to a HomeView controller. That controller then receives back presses,
 * permission results, resume and destroy calls. Selecting the tab sets up the shared top bar with
 * a title and a single About item, which opens NewAboutActivity, and shows the guide. Deselecting
 * clears that menu, restores the home button and hides the guide.
 */
package com.zennora.fastshare.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;

import belvodor.app.BackPressHandler;
import belvodor.app.TopBarPanel;
import belvodor.app.ViewPagerFragment;

import com.share.analytics.Analytics;
import com.share.masterkey.android.R;
import com.share.masterkey.android.main.HomeView;

public class FastShareFragment extends ViewPagerFragment implements BackPressHandler {
    /**
     * Controller for the current content view: null until the first onCreateView, then replaced
     * and released each time the view is rebuilt.
     */
    private HomeView mainPageController;
    /**
     * Built once by createAboutMenuBar and reused across selections; being non-null also tells
     * onUnSelected there is a menu to clear.
     */
    private Menu menu;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflating through the wrapper applies the sharing theme to this view tree only, not to
        // the host activity.
        Context themeContext = new ContextThemeWrapper(inflater.getContext(), R.style.FastShareTheme);
        View contentView = LayoutInflater.from(themeContext).inflate(R.layout.new_main, container, false);

        contentView.setFitsSystemWindows(false);

        // Same top-bar setup as onSelected, so the first display matches later reselections; the bar is shared, so
        // only a tab already selected sets it.
        if (isSelected()) {
            setActionBarDarkTheme();
            getActionTopBar().setVisibility(View.VISIBLE);
            getActionTopBar().setHomeVisibility(View.GONE);
            setTitle(themeContext.getResources().getString(R.string.fast_share));
            createPanel(WINDOWS_PANEL_ACTION_TOP_BAR, createAboutMenuBar());
        }
        // Fragment arguments are copied first, so the three fixed extras below override any keys
        // of the same name passed in.
        Intent intent = new Intent();
        if (getArguments() != null) {
            intent.putExtras(getArguments());
        }
        intent.putExtra("hide_about", true);
        intent.putExtra("show_back", false);
        intent.putExtra("show_titleBar", false);
        // onCreateView can run again for the same fragment, so the old controller is released
        // before it is replaced.
        if (mainPageController != null) {
            mainPageController.release();
        }
        mainPageController = new HomeView(inflater.getContext(), contentView, intent);
        mainPageController.showGuide();

        return contentView;
    }

    @Override
    public boolean consumeBack() {
        if (mainPageController != null) {
            return mainPageController.dismissSelector();
        }
        return false;
    }

    @Override
    public void onSelected(Context context) {
        super.onSelected(context);
        setActionBarDarkTheme();
        getActionTopBar().setVisibility(View.VISIBLE);
        getActionTopBar().setHomeVisibility(View.GONE);
        setTitle(context.getResources().getString(R.string.fast_share));
        createPanel(WINDOWS_PANEL_ACTION_TOP_BAR, createAboutMenuBar());
        if (mainPageController != null) {
            mainPageController.showGuide();
        }
    }

    @Override
    public void onUnSelected(Context context) {
        super.onUnSelected(context);
        if (menu != null) {
            getActionTopBar().clearMenu();
        }
        getActionTopBar().setHomeVisibility(View.VISIBLE);
        if (mainPageController != null) {
            mainPageController.hideGuide();
        }
    }

    private Menu createAboutMenuBar() {
        if (menu == null) {
            menu = new TopBarPanel(mContext);
            // The menu style and the item are set only on first creation; later selections reuse
            // the cached menu.
            getActionTopBar().setMenuStyle(2);
            menu.add(201, 2001, 0, "About").setIcon  (R.drawable.home_ic_about_wrapper);
        }
        return menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
            switch (itemId) {
                case 2001:
                    Intent intent = new Intent(getActivity(), NewAboutActivity.class);
                    startActivity(intent);
                    Analytics.onEvent("hw_home_inf_cl");
                    break;
            }
        // The About case falls through to the parent's handler, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (mainPageController != null) {
            mainPageController.onPermissionResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mainPageController != null) {
            mainPageController.enableActions();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mainPageController != null) {
            mainPageController.release();
        }
    }
}
