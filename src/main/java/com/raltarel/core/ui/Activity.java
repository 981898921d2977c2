/*
 * Base activity that hosts the framework's own top and bottom bars and menus in place of the
 * window title and the system menu UI. Each call finds the bars by id in the current content, so
 * nothing about them is cached. Subclasses and fragments reach them through createPanel,
 * updatePanel and setPanelVisibility, keyed by the four panel constants; the options menu is
 * stored and shown as a popup on the menu key, the context menu as a list dialog. At most one
 * dialog and one popup are tracked, and both are closed in onDestroy; foreground time is measured
 * from onResume to onPause.
 */
package com.raltarel.core.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltarel.core.BLMeasure;
import com.raltarel.core.ui.widget.ActionBottomBarView;
import com.raltarel.core.ui.widget.ActionTopBarView;
import com.raltarel.framework.R;

/**
 * Base activity of the framework. Its top and bottom bars are the views with ids actiontopbar and
 * actionbottombar in its content, if any. Fragments fill them through panels; a menu item picked
 * there reaches onMenuItemSelected with feature id 0, so the activity and then its fragments get
 * onOptionsItemSelected. The home item that nobody handles goes back.
 */
public class Activity extends android.app.Activity implements IActivityInterface {

    /**
     * Panel types understood by createPanel, updatePanel and setPanelVisibility; any other value
     * makes createPanel return false and is ignored by setPanelVisibility.
     */
    public static int WINDOWS_PANEL_ACTION_TOP_BAR = 1;
    public static int WINDOWS_PANEL_ACTION_BOTTOM_BAR = 2;
    public static int WINDOWS_PANEL_OPTION_MENU = 3;
    public static int WINDOWS_PANEL_CONTEXT_MENU = 4;

    /**
     * Item id of the top bar's home button.
     */
    public static final int HOME_ITEM_ID = 88880002;

    /**
     * Receives the clicks of the bars' menu items.
     */
    public interface ActionListener {
        void onMenuItemClick(MenuItem item);
    }

    /**
     * Told when the layout of the watched view tree changes.
     */
    public interface LayoutObserver {
        /**
         * showMenuPopup gives one to a GlobalLayoutListener so the popup can close when its anchor
         * stops being shown.
         */
        void onLayoutChanged();
    }

    /**
     * The menu shown in the list dialog of showContextMenu.
     */
    Menu mMenu;

    /**
     * The open menu popup, or null.
     */
    PopupWindow mMenuPopup;

    /**
     * Stored by createPanel for WINDOWS_PANEL_OPTION_MENU and only shown later, by the menu key or
     * by setPanelVisibility with VISIBLE; while null the menu key takes the default path.
     */
    private Menu mOptionsMenu;
    private boolean mEditMode;
    /**
     * The one dialog showDialog keeps; a new dialog dismisses it first, and it is also dismissed
     * when the context-menu panel is hidden and in onDestroy.
     */
    private Dialog mDialog;
    /**
     * Made on first use and shared by both bars; each menu popup makes its own handler instead.
     */
    private ActionListener mActionListener;
    /**
     * Given the runtime class's simple name, so each subclass is measured under its own name.
     */
    private final BLMeasure mMeasure = new BLMeasure(getClass().getSimpleName());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate comes first; the no-title request below still has to happen before any
        // setContentView in a subclass, since requesting a window feature once content is set
        // throws.
        super.onCreate(savedInstanceState);
        // The framework's own top bar takes the place of the window's title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts a foreground stretch that onPause ends, so getDuration and getSnapDuration cover
        // only time between resume and pause.
        mMeasure.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMeasure.end();
    }

    @Override
    protected void onDestroy() {
        // Popup and dialog are closed before super.onDestroy so neither window outlives the
        // activity; clearing mDialog afterwards drops the last reference to it.
        closeCompactMenu();
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
        super.onDestroy();
    }

    /**
     * Total time in ms this activity has been in the foreground.
     */
    public long getDuration() {
        return mMeasure.getDuration();
    }

    /**
     * Time in ms of the last foreground stretch.
     */
    public long getSnapDuration() {
        return mMeasure.getSnapDuration();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs after each setContentView, so the bars of new content are wired to the shared
        // listener and given the activity's current title.
        ActionTopBarView topBar = getActionTopBar();
        if (topBar != null) {
            topBar.setActionListener(getActionListener());
            topBar.setTitle(getTitle());
        }
        ActionBottomBarView bottomBar = getActionBottomBar();
        if (bottomBar != null) {
            bottomBar.setActionListener(getActionListener());
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        ActionTopBarView topBar = getActionTopBar();
        if (topBar != null) {
            topBar.setTitle(title);
            // A color of 0 means none was given, and the bar keeps its current title color.
            if (color != 0) {
                topBar.setTitleColor(color);
            }
        }
    }

    @Override
    public ActionTopBarView getActionTopBar() {
        // Looked up on every call rather than cached, so it follows content changes; a missing
        // view or one of another type gives null, which every caller here checks.
        View view = findViewById(R.id.actiontopbar);
        return view instanceof ActionTopBarView ? (ActionTopBarView) view : null;
    }

    @Override
    public ActionBottomBarView getActionBottomBar() {
        View view = findViewById(R.id.actionbottombar);
        return view instanceof ActionBottomBarView ? (ActionBottomBarView) view : null;
    }

    @Override
    public ActionListener getActionListener() {
        if (mActionListener == null) {
            mActionListener = new MenuItemClickHandler(this);
        }
        return mActionListener;
    }

    /**
     * The item's own click listener goes first, then the activity and its fragments. A home item
     * nobody takes goes back.
     */
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        if (item instanceof BLMenuItem && ((BLMenuItem) item).invoke()) {
            return true;
        }
        // For the options panel, feature 0, the superclass hands the item to onOptionsItemSelected
        // of the activity and then of its fragments.
        if (super.onMenuItemSelected(featureId, item)) {
            return true;
        }
        // Both the top bar's own home id and the platform's android.R.id.home count as home.
        if (item.getItemId() == HOME_ITEM_ID || item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * A framework menu opened as the options panel is shown as the compact menu.
     */
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Only the framework's own MenuBuilder menus are redirected; any other menu opens the
        // usual way through super.
        if (featureId == Window.FEATURE_OPTIONS_PANEL && menu instanceof MenuBuilder) {
            showCompactMenu(menu, getMenuAnchor());
            return true;
        }
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Acting on key-up shows the stored options menu without the system's menu panel; with
        // none stored the key goes to super.
        if (keyCode == KeyEvent.KEYCODE_MENU && mOptionsMenu != null) {
            showCompactMenu(mOptionsMenu, getMenuAnchor());
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private View getMenuAnchor() {
        View topBar = getActionTopBar();
        // A hidden top bar is no use as an anchor, so the popup then hangs from the window's decor
        // view.
        return topBar != null && topBar.isShown() ? topBar : getWindow().getDecorView();
    }

    private int getColorCompat(int id) {
        // From API level M the color is resolved against the activity's theme; earlier levels only
        // have the theme-less call.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? getResources().getColor(id, getTheme()) : getResources().getColor(id);
    }

    @Override
    public boolean createPanel(int type, Menu menu) {
        // Bar panels return false when their bar is absent, so the caller knows nothing was shown;
        // the options menu is only stored, while the context menu is shown at once as a dialog.
        if (type == WINDOWS_PANEL_ACTION_TOP_BAR) {
            ActionTopBarView topBar = getActionTopBar();
            if (topBar == null) {
                return false;
            }
            topBar.setMenu(menu);
            return true;
        } else if (type == WINDOWS_PANEL_ACTION_BOTTOM_BAR) {
            ActionBottomBarView bottomBar = getActionBottomBar();
            if (bottomBar == null) {
                return false;
            }
            bottomBar.setMenu(menu);
            return true;
        } else if (type == WINDOWS_PANEL_OPTION_MENU) {
            mOptionsMenu = menu;
            return true;
        } else if (type == WINDOWS_PANEL_CONTEXT_MENU) {
            showContextMenu(menu, getWindow().getDecorView());
            return true;
        }
        return false;
    }

    @Override
    public boolean updatePanel(int type, Menu menu) {
        // Updating is creating again: a bar just takes the new menu, and an updated context menu
        // replaces the open dialog with a new one.
        return createPanel(type, menu);
    }

    @Override
    public void setPanelVisibility(int type, int visibility) {
        if (type == WINDOWS_PANEL_ACTION_TOP_BAR) {
            View topBar = getActionTopBar();
            if (topBar != null) {
                topBar.setVisibility(visibility);
            }
        } else if (type == WINDOWS_PANEL_ACTION_BOTTOM_BAR) {
            View bottomBar = getActionBottomBar();
            if (bottomBar != null) {
                bottomBar.setVisibility(visibility);
            }
        } else if (type == WINDOWS_PANEL_OPTION_MENU) {
            // VISIBLE shows the stored options menu if there is one; any other visibility closes
            // the popup, whether or not a menu is stored.
            if (visibility == View.VISIBLE && mOptionsMenu != null) {
                showCompactMenu(mOptionsMenu, getMenuAnchor());
            } else if (visibility != View.VISIBLE) {
                closeCompactMenu();
            }
        } else if (type == WINDOWS_PANEL_CONTEXT_MENU && visibility != View.VISIBLE) {
            // The context menu can only be hidden here; showing it takes createPanel with the
            // menu.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }

    public void showActionTopBar() {
        setPanelVisibility(WINDOWS_PANEL_ACTION_TOP_BAR, View.VISIBLE);
    }

    public void hideActionTopBar() {
        setPanelVisibility(WINDOWS_PANEL_ACTION_TOP_BAR, View.GONE);
    }

    @Override
    public boolean isEditMode() {
        return mEditMode;
    }

    /**
     * Edit mode shows the bottom bar, leaving it hides the bar again.
     */
    @Override
    public void setEditMode(boolean edit) {
        mEditMode = edit;
        // On content without a bottom bar only the flag changes.
        setPanelVisibility(WINDOWS_PANEL_ACTION_BOTTOM_BAR, edit ? View.VISIBLE : View.GONE);
    }

    /**
     * Switches the status bar icons to dark (light mode) or light. Returns false where the system
     * has no light status bar (before Android 6.0), so the caller can darken the bar instead.
     */
    public boolean setStatusBarLightMode(boolean light) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decor = getWindow().getDecorView();
        // Read, change one bit, write back, so the other system UI flags, such as fullscreen or
        // layout flags, stay as they were.
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        return true;
    }

    public void showTipsDialog(CharSequence title, CharSequence message,
            DialogInterface.OnClickListener okListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.araapp_framework_ok, okListener);
        showDialog(builder);
    }

    public void showTipsDialog(int title, int message) {
        // Resource ids are turned into text here, and the dialog gets no OK listener.
        showTipsDialog(getText(title), getText(message), null);
    }

    public void showConfirmDialog(CharSequence title, CharSequence message,
            DialogInterface.OnClickListener okListener,
            DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.araapp_framework_ok, okListener);
        builder.setNegativeButton(R.string.araapp_framework_cancel, cancelListener);
        showDialog(builder);
    }

    public void showConfirmDialog(int title, int message,
            DialogInterface.OnClickListener okListener,
            DialogInterface.OnClickListener cancelListener) {
        showConfirmDialog(getText(title), getText(message), okListener, cancelListener);
    }

    public void showConfirmDialog(CharSequence title, View contentView,
            DialogInterface.OnClickListener okListener,
            DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setView(contentView);
        builder.setPositiveButton(R.string.araapp_framework_ok, okListener);
        builder.setNegativeButton(R.string.araapp_framework_cancel, cancelListener);
        showDialog(builder);
    }

    private void showDialog(AlertDialog.Builder builder) {
        // A finishing activity gets no dialog, as its window may already be going away.
        if (isFinishing()) {
            return;
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // show both builds and displays the dialog, which is kept so the next dialog or onDestroy
        // can dismiss it.
        mDialog = builder.show();
    }

    /**
     * Shows the menu as a list dialog. A menu with checkable items becomes a single-choice list
     * with the checked item marked.
     */
    public void showContextMenu(Menu menu, View view) {
        if (menu == null || menu.size() == 0 || isFinishing()) {
            return;
        }
        int count = menu.size();
        CharSequence[] titles = new CharSequence[count];
        // Stays -1, no item marked, when nothing is checked; with several checked items the last
        // one wins.
        int checked = -1;
        boolean checkable = false;
        for (int i = 0; i < count; i++) {
            MenuItem item = menu.getItem(i);
            titles[i] = item.getTitle();
            // One checkable item is enough to turn the whole list single-choice: items A
            // (checkable, unchecked), B (checkable, checked) and C give checkable true and checked
            // 1.
            checkable |= item.isCheckable();
            if (item.isCheckable() && item.isChecked()) {
                checked = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (checkable) {
            DialogInterface.OnClickListener listener = new MenuChoiceClickListener(this, count, menu);
            builder.setSingleChoiceItems(titles, checked, listener);
            // The same listener serves the rows and the OK button, so it sees both the pick and
            // the confirmation.
            builder.setPositiveButton(R.string.araapp_framework_ok, listener);
        } else {
            // Only the plain list goes through mMenu; the single-choice listener was handed the
            // menu directly.
            mMenu = menu;
            builder.setItems(titles, new MenuDialogClickListener(this));
        }
        showDialog(builder);
    }

    /**
     * Shows the menu as a popup at x, y in the window of view.
     */
    public void showContextMenu(Menu menu, View view, int x, int y) {
        // With no gravity, x and y are pixel offsets from the top-left of the window that view
        // belongs to.
        showMenuPopup(menu, view, x, y, true);
    }

    /**
     * Shows the menu as a popup below anchor; a picked item is handled and the popup closes.
     */
    public void showCompactMenu(Menu menu, View anchor) {
        showMenuPopup(menu, anchor, 0, 0, false);
    }

    public void closeCompactMenu() {
        if (mMenuPopup != null) {
            mMenuPopup.dismiss();
            mMenuPopup = null;
        }
    }

    private void showMenuPopup(Menu menu, final View anchor, int x, int y, boolean atLocation) {
        // The previous popup is closed even when this call then shows nothing, so at most one
        // popup is ever tracked.
        closeCompactMenu();
        if (menu == null || anchor == null || isFinishing()) {
            return;
        }
        // A handler of its own for each popup, separate from the one the bars share.
        final ActionListener handler = new MenuItemClickHandler(this);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.araapp_framework_menu_item_padding);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            // Hidden items get no row; disabled ones get a disabled row, which takes no clicks.
            if (!item.isVisible()) {
                continue;
            }
            TextView row = new TextView(this);
            row.setText(item.getTitle());
            row.setTextColor(getColorCompat(R.color.framework_black_color));
            row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
            row.setCompoundDrawablePadding(padding);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // Extra room on the end side: padding 12 px gives 12, 12, 24, 12.
            row.setPadding(padding, padding, padding * 2, padding);
            row.setEnabled(item.isEnabled());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.onMenuItemClick(item);
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Focusable, so it takes key events and the back key; with the background set below,
        // touches outside also close it.
        final PopupWindow popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(getColorCompat(R.color.framework_white_color)));
        popup.setOutsideTouchable(true);
        // The popup closes when its anchor leaves the screen, e.g. when the page is switched.
        final ViewTreeObserver observer = anchor.getViewTreeObserver();
        final GlobalLayoutListener layoutListener = new GlobalLayoutListener(new LayoutObserver() {
            @Override
            public void onLayoutChanged() {
                // Checks that this popup is still the current one, so a listener left from an
                // older popup cannot close a newer one.
                if (!anchor.isShown() && mMenuPopup == popup) {
                    closeCompactMenu();
                }
            }
        });
        observer.addOnGlobalLayoutListener(layoutListener);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // A view tree observer can be replaced when the view is detached, and removing
                // from a dead one throws, so the check comes first.
                if (observer.isAlive()) {
                    observer.removeOnGlobalLayoutListener(layoutListener);
                }
                if (mMenuPopup == popup) {
                    mMenuPopup = null;
                }
            }
        });
        // Recorded before showing so closeCompactMenu can reach it at once.
        mMenuPopup = popup;
        if (atLocation) {
            popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        } else {
            // Gravity.END lines up the popup's end edge with the anchor's end edge.
            popup.showAsDropDown(anchor, 0, 0, Gravity.END);
        }
    }
}
