/*
 * Stores the state of one menu item in plain fields, and most setters return the item itself so
 * calls can be chained. The resource-id overloads of setTitle and setIcon resolve through the
 * context and then delegate to the CharSequence and Drawable setters. invoke runs the listener
 * registered with setOnMenuItemClickListener. Methods for action views and action providers accept
 * their arguments without storing them and report nothing present.
 */
package com.raltarel.core.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

/**
 * Menu item held by MenuBuilder and shown by the top bar, the bottom bar and the menu popups.
 * It has no group, order, sub menu or action view.
 */
public class BLMenuItem implements MenuItem {

    private final Context mContext;
    /**
     * Fixed at construction and returned by getItemId; the item keeps no other identity.
     */
    private final int mId;
    private CharSequence mTitle;
    private CharSequence mTitleCondensed;
    private Drawable mIcon;
    private Intent mIntent;
    /**
     * Both shortcuts hold the char value 0 until they are set.
     */
    private char mNumericShortcut;
    private char mAlphabeticShortcut;
    private boolean mCheckable;
    private boolean mChecked;
    /**
     * Items start visible and enabled, while checkable and checked start false.
     */
    private boolean mVisible = true;
    private boolean mEnabled = true;
    /**
     * Null until set; invoke treats null as not handled.
     */
    private OnMenuItemClickListener mClickListener;

    public BLMenuItem(Context context, int id) {
        mContext = context;
        mId = id;
    }

    @Override
    public int getItemId() {
        return mId;
    }

    @Override
    public int getGroupId() {
        // Every item reports group 0 and order 0, so these values never tell items apart.
        return 0;
    }

    @Override
    public int getOrder() {
        return 0;
    }

    @Override
    public MenuItem setTitle(CharSequence title) {
        mTitle = title;
        return this;
    }

    @Override
    public MenuItem setTitle(int title) {
        // Resolves the string resource with the item's context and stores it through
        // setTitle(CharSequence), so styled text is kept.
        return setTitle(mContext.getText(title));
    }

    @Override
    public CharSequence getTitle() {
        return mTitle;
    }

    @Override
    public MenuItem setTitleCondensed(CharSequence title) {
        mTitleCondensed = title;
        return this;
    }

    @Override
    public CharSequence getTitleCondensed() {
        // Falls back to the full title when no condensed title was set; if both are null, the
        // result is null.
        return mTitleCondensed != null ? mTitleCondensed : mTitle;
    }

    @Override
    public MenuItem setIcon(Drawable icon) {
        mIcon = icon;
        return this;
    }

    @Override
    public MenuItem setIcon(int iconRes) {
        // Loads the drawable with the context's theme so that theme attributes inside it resolve;
        // an unknown id makes getDrawable throw.
        return setIcon(mContext.getResources().getDrawable(iconRes, mContext.getTheme()));
    }

    @Override
    public Drawable getIcon() {
        return mIcon;
    }

    @Override
    public MenuItem setIntent(Intent intent) {
        mIntent = intent;
        return this;
    }

    @Override
    public Intent getIntent() {
        return mIntent;
    }

    @Override
    public MenuItem setShortcut(char numericChar, char alphaChar) {
        // Sets both shortcuts in one call, whereas the single setters below change one and leave
        // the other as it was.
        mNumericShortcut = numericChar;
        mAlphabeticShortcut = alphaChar;
        return this;
    }

    @Override
    public MenuItem setNumericShortcut(char numericChar) {
        mNumericShortcut = numericChar;
        return this;
    }

    @Override
    public char getNumericShortcut() {
        return mNumericShortcut;
    }

    @Override
    public MenuItem setAlphabeticShortcut(char alphaChar) {
        mAlphabeticShortcut = alphaChar;
        return this;
    }

    @Override
    public char getAlphabeticShortcut() {
        return mAlphabeticShortcut;
    }

    @Override
    public MenuItem setCheckable(boolean checkable) {
        mCheckable = checkable;
        return this;
    }

    @Override
    public boolean isCheckable() {
        return mCheckable;
    }

    @Override
    public MenuItem setChecked(boolean checked) {
        // Stored even when the item is not checkable; the two flags are kept apart.
        mChecked = checked;
        return this;
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public MenuItem setVisible(boolean visible) {
        mVisible = visible;
        return this;
    }

    @Override
    public boolean isVisible() {
        return mVisible;
    }

    @Override
    public MenuItem setEnabled(boolean enabled) {
        mEnabled = enabled;
        return this;
    }

    @Override
    public boolean isEnabled() {
        return mEnabled;
    }

    @Override
    public boolean hasSubMenu() {
        return false;
    }

    @Override
    public SubMenu getSubMenu() {
        return null;
    }

    @Override
    public MenuItem setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mClickListener = listener;
        return this;
    }

    /**
     * Gives the item's own click listener the first chance to handle it, as a platform menu does.
     */
    public boolean invoke() {
        // Returns false when there is no listener; otherwise it returns whatever the listener
        // returns, where true means the listener consumed the click.
        return mClickListener != null && mClickListener.onMenuItemClick(this);
    }

    @Override
    public ContextMenu.ContextMenuInfo getMenuInfo() {
        return null;
    }

    /**
     * Accepted and ignored; the item keeps no show-as-action setting.
     */
    @Override
    public void setShowAsAction(int actionEnum) {
    }

    @Override
    public MenuItem setShowAsActionFlags(int actionEnum) {
        return this;
    }

    @Override
    public MenuItem setActionView(View view) {
        // Returns the item for chaining without storing the view, so getActionView stays null.
        return this;
    }

    @Override
    public MenuItem setActionView(int resId) {
        return this;
    }

    @Override
    public View getActionView() {
        return null;
    }

    @Override
    public MenuItem setActionProvider(ActionProvider actionProvider) {
        return this;
    }

    @Override
    public ActionProvider getActionProvider() {
        return null;
    }

    @Override
    public boolean expandActionView() {
        // With no action view there is nothing to expand or collapse, so both this method and
        // collapseActionView report false.
        return false;
    }

    @Override
    public boolean collapseActionView() {
        return false;
    }

    @Override
    public boolean isActionViewExpanded() {
        return false;
    }

    @Override
    public MenuItem setOnActionExpandListener(OnActionExpandListener listener) {
        return this;
    }
}
