/*
 * Base fragment that finds its host through a fallback chain and forwards bar, menu, dialog,
 * title, edit-mode and back-stack requests to that host when it implements the framework
 * interfaces. The chain is getActivity(), then the activity stored by attachActivity, and for some
 * calls the context stored by setContext. The view passed to onViewCreated is kept so that bar
 * lookups search the fragment's own view before the host's. setContext should run before the view
 * wrappers, inflaters and animations are used, because it supplies mContext and the screen size.
 * Visible time is tracked with a BLMeasure that is started and ended around resume/pause and
 * show/hide.
 */
package com.raltarel.core.ui;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.raltarel.core.BLLog;
import com.raltarel.core.BLMeasure;
import com.raltarel.core.android.BLPlatform;
import com.raltarel.core.android.BLUtils;
import com.raltarel.core.ui.componet.SwipeBackLayout;
import com.raltarel.core.ui.widget.ActionBottomBarView;
import com.raltarel.core.ui.widget.ActionTopBarView;
import com.raltarel.framework.R;

public class Fragment extends android.app.Fragment {

    public static final int THEME_LIGHT = 1;
    public static final int THEME_DARK = 2;
    public static final int THEME_TRANSPARENT = 3;
    /**
     * Panel type codes are copied from this package's Activity when the class loads, so subclasses
     * can pass them to createPanel, updatePanel and setPanelVisibility.
     */
    public static int WINDOWS_PANEL_ACTION_TOP_BAR = Activity.WINDOWS_PANEL_ACTION_TOP_BAR;
    public static int WINDOWS_PANEL_ACTION_BOTTOM_BAR = Activity.WINDOWS_PANEL_ACTION_BOTTOM_BAR;
    public static int WINDOWS_PANEL_OPTION_MENU = Activity.WINDOWS_PANEL_OPTION_MENU;
    public static int WINDOWS_PANEL_CONTEXT_MENU = Activity.WINDOWS_PANEL_CONTEXT_MENU;

    /**
     * Fallback host used whenever getActivity() is null; set by attachActivity and cleared in
     * onDestroy.
     */
    protected android.app.Activity mAttachActivity;

    /**
     * Set by finish and reset in onCreate; it is read back by isFinishing.
     */
    protected boolean mFinishing;
    protected String mFixTag;

    /**
     * Context supplied through setContext; it is preferred over the host for inflaters, and
     * getContext returns it.
     */
    protected Context mContext;
    /**
     * Root view from onViewCreated, cleared in onDestroyView; while it is set, bar lookups search
     * it first.
     */
    private View mContentView;

    /**
     * Screen size in pixels, taken once in setContext and used by onCreateAnimator. While the
     * width is 0, custom transition animations are skipped.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;

    /**
     * Created in onCreate, so getDuration returns 0 before that point.
     */
    private BLMeasure measure;

    /**
     * Unlike the other forwards, this uses getActivity() only, with no attached-activity fallback.
     * It needs the host to be present and to implement IFragmentInterface.
     */
    public void addFragment(Context context, String className, Bundle intentBundle) {
        ((IFragmentInterface) getActivity()).addFragment(context, className, intentBundle);
    }

    /**
     * Passes this fragment's own arguments on as the new fragment's bundle.
     */
    public void addFragment(String className) {
        addFragment(className, getArguments());
    }

    public void addFragment(String className, Bundle intentBundle) {
        addFragment(mContext, className, intentBundle);
    }

    /**
     * Builds a vertical stack: a light-themed top bar, the content with weight 1 so it fills
     * whatever space the bars leave, and a bottom bar that starts hidden (GONE) at the fixed
     * height from the dimension resource.
     */
    protected View attachActionBarView(View contentView) {
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        ActionTopBarView actionBar = new ActionTopBarView(mContext);
        // Applying the theme here also updates the system status bar through the host activity, so
        // the host should be resolvable at this point.
        setActionBarTheme(actionBar, THEME_LIGHT);
        linearLayout.addView(actionBar);

        LinearLayout.LayoutParams l2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        l2.weight = 1;
        linearLayout.addView(contentView, l2);

        ActionBottomBarView actionBottomBar = new ActionBottomBarView(mContext);
        actionBottomBar.setVisibility(android.view.View.GONE);
        LinearLayout.LayoutParams l3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mContext.getResources().getDimensionPixelSize(R.dimen.araapp_framework_action_bottom_bar_height));
        linearLayout.addView(actionBottomBar, l3);

        return linearLayout;
    }

    /**
     * Overlay layout: the content lies under a transparent top bar instead of below it.
     */
    protected View attachActionBarViewOverlay(View contentView) {
        FrameLayout frameLayout = new FrameLayout(mContext);

        ActionTopBarView actionBar = new ActionTopBarView(mContext);
        setActionBarTheme(actionBar, THEME_TRANSPARENT);
        FrameLayout.LayoutParams l1 = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        frameLayout.addView(actionBar, l1);

        FrameLayout.LayoutParams l2 = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // A top margin of the status-bar height keeps the content clear of the status bar while
        // still letting it sit under the transparent bar.
        l2.topMargin = actionBar.getStatusBarHeight();
        // Index 0 puts the content before the bar in drawing order, so the bar is drawn on top of
        // it.
        frameLayout.addView(contentView, 0, l2);

        return frameLayout;
    }

    public void attachActivity(android.app.Activity activity) {
        BLLog.d("attachActivity:" + activity);
        mAttachActivity = activity;
    }

    /**
     * The SwipeBackLayout is bound to this fragment and given the content, and the wrapper is
     * returned for use as the fragment's view.
     */
    protected View attachSwipeBackLayout(View contentView) {
        SwipeBackLayout layout = new SwipeBackLayout(mContext);
        layout.attachToFragment(this, contentView);
        return layout;
    }

    /**
     * A color of 0 is ignored. Because fully transparent black is 0, it can never be applied
     * through this method.
     */
    protected void changeStatusBarColor(int color) {
        BLLog.d("color:%s", color);
        if (color != 0) {
            ActionTopBarView actionBar = getActionTopBarView();
            if (actionBar != null) {
                actionBar.setBackgroundColor(color);
                // After the bar is recolored, the status bar is refreshed through getActivity()
                // only, not through the fallback chain.
                actionBar.changeSystemStatusbar(getActivity());
            }
        }
    }

    /**
     * The host builds the panel for the given type. The result is false when no host implements
     * IActivityInterface.
     */
    protected boolean createPanel(int type, Menu menu) {
        android.app.Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null && activity instanceof IActivityInterface) {
            return ((IActivityInterface) activity).createPanel(type, menu);
        }
        return false;
    }

    /**
     * The flag is set before the back press, so isFinishing reports true even if the press fails
     * or is ignored.
     */
    protected void finish() {
        mFinishing = true;

        android.app.Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null) {
            try {
                // Finishing is routed through the host's back handling, so it follows whatever the
                // host does on back, such as popping its fragment stack.
                activity.onBackPressed();
            } catch (IllegalStateException ex) {
                // An IllegalStateException from the back press is logged and not rethrown, so
                // callers such as onOptionsItemSelected never see it.
                BLLog.e(ex);
            }
        }
    }

    /**
     * 获得当前界面的ActionBottomBar<br />
     * 如果当前界面有自己的ActionBottomBar,则返回当前界面的ActionBottomBar,
     * 如果当前没有,则使用所在Activity的ActionBottomBar<br />
     *
     * @return 返回当前界面的ActionBottomBar, 或者Activity的ActionBottomBar
     */
    public ActionBottomBarView getActionBottomBarView() {
        // The fragment's own bottom bar takes priority. The host's bar is used only when the view
        // has none or has not been created.
        ActionBottomBarView actionBottomBar = mContentView != null ? (ActionBottomBarView) mContentView.findViewById(R.id.actionbottombar) : null;
        if (actionBottomBar != null) {
            return actionBottomBar;
        }
        android.app.Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
            // mContext is a last resort here, and is used only if it is itself an activity.
            if (activity == null && mContext instanceof android.app.Activity) {
                activity = (android.app.Activity) mContext;
            }
        }
        if (activity != null && activity instanceof IActivityInterface) {
            return ((IActivityInterface) activity).getActionBottomBar();
        }
        return null;
    }

    /**
     * 获得当前界面的ActionBar<br />
     * 如果当前界面有自己的ActionBar,则返回当前界面的ActionBar,
     * 如果当前没有,则使用所在Activity的ActionBar<br />
     * 如果Activity也不是IActivityInterface,则返回null.<br />
     *
     * @return 返回当前界面的ActionBar, 或者Activity的ActionBar, 也可能为null
     */
    protected ActionTopBarView getActionTopBar() {
        // The result is returned only if the view found really is an ActionTopBarView. Otherwise
        // the lookup falls through to the host, unlike getActionTopBarView.
        if (mContentView != null) {
            View actionBar = mContentView.findViewById(R.id.actiontopbar);
            if (actionBar instanceof ActionTopBarView) {
                return (ActionTopBarView) actionBar;
            }
        }
        Context activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity == null) {
            // mContext is tried as any Context; the IActivityInterface check below decides whether
            // it is used.
            activity = mContext;
        }
        if (activity != null && activity instanceof IActivityInterface) {
            return ((IActivityInterface) activity).getActionTopBar();
        }
        return null;
    }

    /**
     * 获得当前界面的ActionTopBar<br />
     * 如果当前界面已创建,则返回当前界面的ActionTopBar,
     * 如果当前界面尚未创建,则使用所在Activity的ActionTopBar<br />
     *
     * @return 返回当前界面的ActionTopBar, 或者Activity的ActionTopBar
     */
    public ActionTopBarView getActionTopBarView() {
        // Once the view exists, the view's result is returned as is, with no fallback to the host.
        // A view without the bar id therefore gives null even when the host has a bar.
        if (mContentView != null) {
            return (ActionTopBarView) mContentView.findViewById(R.id.actiontopbar);
        }
        android.app.Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
            if (activity == null && mContext instanceof android.app.Activity) {
                activity = (android.app.Activity) mContext;
            }
        }
        if (activity != null && activity instanceof IActivityInterface) {
            return ((IActivityInterface) activity).getActionTopBar();
        }
        return null;
    }

    /**
     * 获得指定界面容器的ActionTopBar<br />
     * 如果指定了界面容器,则返回该容器中的ActionTopBar,
     * 如果容器为null,则使用getActionTopBarView方法的结果<br />
     */
    public ActionTopBarView getActionTopBarView(View container) {
        // This searches only the given container, which is useful before onViewCreated has stored
        // mContentView.
        if (container != null) {
            return (ActionTopBarView) container.findViewById(R.id.actiontopbar);

        }
        return getActionTopBarView();
    }

    public android.app.Activity getAttachActivity() {
        return mAttachActivity;
    }

    /**
     * This returns the context given to setContext, not the host activity, so it is null until
     * setContext has run.
     */
    @Override
    public Context getContext() {
        return mContext;
    }

    public String getCustomTag() {
        return mFixTag;
    }

    /**
     * Reports the BLMeasure duration, or 0 before onCreate has created the measure.
     */
    public long getDuration() {
        if (measure != null) {
            return measure.getDuration();
        }
        return 0;
    }

    /**
     * getActivity() is read twice, so a detach between the two reads would fail on the second. The
     * attached activity is not consulted.
     */
    public Intent getIntent() {
        if (getActivity() != null) {
            return getActivity().getIntent();
        }
        return null;
    }

    /**
     * mContext takes priority over the host, so views are inflated with the context given to
     * setContext. The result is null when neither is available.
     */
    public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        if (mContext != null) {
            return (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        android.app.Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null) {
            return activity.getLayoutInflater();
        }
        return null;
    }

    /**
     * The host's stack count, or 0 when the host does not implement IFragmentInterface.
     */
    public int getStackCount() {
        android.app.Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity instanceof IFragmentInterface) {
            return ((IFragmentInterface) activity).getCount();
        }
        return 0;
    }

    /**
     * GONE removes the bar from layout, so in the attachActionBarView stack the weighted content
     * grows into its space.
     */
    protected void hideActionBottomBar() {
        View actionBottomBar = getActionBottomBarView();
        BLLog.d("hideActionBottomBar:" + actionBottomBar);
        if (actionBottomBar != null) {
            actionBottomBar.setVisibility(View.GONE);
        }
    }

    protected void hideActionTopBar() {
        View actionBar = getActionTopBarView();
        BLLog.d("hideActionTopBar:" + actionBar);
        if (actionBar != null) {
            actionBar.setVisibility(View.GONE);
        }
    }

    /**
     * Edit mode is held by the host; without an IActivityInterface host it always reads false.
     */
    protected boolean isEditMode() {
        android.app.Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null && activity instanceof IActivityInterface) {
            return ((IActivityInterface) activity).isEditMode();
        }
        return false;
    }

    protected boolean isFinishing() {
        return mFinishing;
    }

    /**
     * Same fallback and exception handling as finish; nonRoot is passed through unchanged.
     */
    public void moveTaskToBack(boolean nonRoot) {
        android.app.Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null) {
            try {
                activity.moveTaskToBack(nonRoot);
            } catch (IllegalStateException ex) {
                BLLog.e(ex);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The measure is named after the concrete subclass, so each screen's log lines can be told
        // apart.
        measure = new BLMeasure(getClass().getSimpleName());
        BLLog.d("onCreate:" + this);
        mFinishing = false;
        // Enables option-menu callbacks, which onOptionsItemSelected relies on to receive the item
        // handled there.
        setHasOptionsMenu(true);
    }

    /**
     * These three helpers differ only in the panel type they pass to createPanel.
     */
    protected boolean onCreateActionBarMenu(Menu menu) {
        return createPanel(WINDOWS_PANEL_OPTION_MENU, menu);
    }

    protected boolean onCreateActionBottomMenu(Menu menu) {
        return createPanel(WINDOWS_PANEL_ACTION_BOTTOM_BAR, menu);
    }

    protected boolean onCreateActionTopBarMenu(Menu menu) {
        return createPanel(WINDOWS_PANEL_ACTION_TOP_BAR, menu);
    }

    /**
     * When setContext has supplied a screen size, ObjectAnimators on translation properties get
     * their values replaced by full-screen distances, so the slide matches the device. Example
     * with width 1080: an entering translationX runs 1080 to 0 and an exiting one runs 0 to 1080.
     */
    @Override
    public Animator onCreateAnimator(int transit, final boolean enter, int nextAnim) {
        if (enter) {
            // The gate checks only screenWidth, even for translationY, which uses screenHeight.
            if (nextAnim != 0 && screenWidth > 0) {
                Animator animator = AnimatorInflater.loadAnimator(mContext, nextAnim);
                // Animators that are not ObjectAnimators, or that animate other properties, are
                // returned as loaded and unchanged.
                if (animator instanceof ObjectAnimator) {
                    ObjectAnimator objectAnimator = (ObjectAnimator) animator;
                    if ("translationX".equals(objectAnimator.getPropertyName())) {
                        objectAnimator.setFloatValues(new float[]{screenWidth, 0});
                    } else if ("translationY".equals(objectAnimator.getPropertyName())) {
                        objectAnimator.setFloatValues(new float[]{screenHeight, 0});
                    }
                }
                return animator;
            }
        } else {
            if (nextAnim != 0 && screenWidth > 0) {
                Animator animator = AnimatorInflater.loadAnimator(mContext, nextAnim);
                if (animator instanceof ObjectAnimator) {
                    ObjectAnimator objectAnimator = (ObjectAnimator) animator;
                    if ("translationX".equals(objectAnimator.getPropertyName())) {
                        objectAnimator.setFloatValues(new float[]{0, screenWidth});
                    } else if ("translationY".equals(objectAnimator.getPropertyName())) {
                        objectAnimator.setFloatValues(new float[]{0, screenHeight});
                    }
                }
                return animator;
            }
        }
        // Reached when nextAnim is 0 or no screen size is known, leaving the default behaviour to
        // the base class.
        return super.onCreateAnimator(transit, enter, nextAnim);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (measure != null) {
            BLLog.d("onDestroy:" + this + " dura:" + measure.getDuration());
        }

        // After destruction, lookups can fall back only to getActivity() and mContext.
        mAttachActivity = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clearing the view makes bar lookups fall back to the host's bars until a new view is
        // created.
        mContentView = null;
    }

    /**
     * Same resolution order as getLayoutInflater(Bundle): mContext first, then the host.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        if (mContext != null) {
            return (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        android.app.Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null) {
            return activity.getLayoutInflater();
        }
        return null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (measure != null) {
            // Hiding stops the measure and showing restarts it, so hidden time is not counted.
            // onPause and onResume skip the measure while hidden to avoid a second start or end.
            if (hidden) {
                measure.end();
            } else {
                measure.start();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        BLLog.i("onOptionsItemSelected id:" + itemId);
        switch (itemId) {
            // Selecting this item id finishes the fragment. Any other id returns false so that
            // other handlers can process it.
            case 88880002:
                finish();
                return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        // The measure ends before super.onPause, and only while visible, matching the start in
        // onResume.
        if (!isHidden() && measure != null) {
            measure.end();
        }

        super.onPause();

        BLLog.d("onPause:" + this);
    }

    @Override
    public void onResume() {
        // The measure starts before super.onResume, and only when not hidden; onHiddenChanged
        // covers the hidden case.
        if (!isHidden() && measure != null) {
            measure.start();
        }

        super.onResume();

        BLLog.d("onResume:" + this);
    }

    @Override
    public void onStart() {
        super.onStart();

        BLLog.d("onStart:" + this);
    }

    @Override
    public void onStop() {
        super.onStop();

        BLLog.d("onStop:" + this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view must be stored first so that getActionTopBarView searches this view and not the
        // host.
        mContentView = view;
        // If the view has no top bar, this is null and no listener is installed.
        ActionTopBarView actionBarView = getActionTopBarView();
        if (actionBarView != null) {
            android.app.Activity activity = getActivity();
            if (activity == null) {
                activity = getAttachActivity();
                if (activity == null && mContext instanceof android.app.Activity) {
                    activity = (android.app.Activity) mContext;
                }
            }
            if (activity != null && activity instanceof IActivityInterface) {
                // The fragment's own bar sends its actions to the host's listener, so the host
                // handles them as it does for its own bar.
                actionBarView.setActionListener(((IActivityInterface) activity).getActionListener());
            }
        }
    }

    /**
     * Asks the host for the fragment before this one; the result is null without an
     * IFragmentInterface host.
     */
    public Fragment preFragment() {
        android.app.Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity instanceof IFragmentInterface) {
            return ((IFragmentInterface) activity).preFragment(this);
        }

        return null;
    }

    /**
     * Uses getActionTopBar, so the background goes to the fragment's own bar if present and to the
     * host's bar otherwise.
     */
    protected void setActionBarBackground(int resId) {
        ActionTopBarView actionBar = getActionTopBar();
        if (actionBar != null) {
            actionBar.setBackgroundResource(resId);
        }
    }

    public void setActionBarDarkTheme() {
        setActionBarTheme(getActionTopBarView(), THEME_DARK);
    }

    public void setActionBarLightTheme() {
        setActionBarTheme(getActionTopBarView(), THEME_LIGHT);
    }

    /**
     * 设置界面样式,浅色:THEME_LIGHT, 深色:THEME_DARK.
     */
    public void setActionBarTheme(ActionTopBarView actionBarView, int theme) {
        // A missing bar is ignored, so the wrappers and setters can call this without checking.
        // Theme values other than the three constants do nothing.
        if (actionBarView == null) {
            return;
        }
        android.app.Activity activity;
        if (theme == THEME_LIGHT) {
            actionBarView.setLightTheme(true);
            actionBarView.setBackgroundResource(R.drawable.araapp_framework_actionbar_bg_light);
            actionBarView.setDividerVisibility(View.GONE);
            activity = getActivity();
            if (activity == null) {
                activity = getAttachActivity();
            }
            // Each branch ends by updating the system status bar through the resolved activity.
            // That activity may be null when the fragment is neither added nor attached.
            actionBarView.changeSystemStatusbar(activity);
        } else if (theme == THEME_DARK) {
            actionBarView.setLightTheme(false);
            actionBarView.setBackgroundResource(R.drawable.araapp_framework_actionbar_bg_dark);
            actionBarView.setDividerVisibility(View.GONE);
            activity = getActivity();
            if (activity == null) {
                activity = getAttachActivity();
            }
            actionBarView.changeSystemStatusbar(activity);
        } else if (theme == THEME_TRANSPARENT) {
            actionBarView.setLightTheme(false);
            // The transparent theme clears only the bar's own background and paints the status-bar
            // area black, so content laid under it stays visible.
            actionBarView.setRealActionBarBackgroundResource(android.R.color.transparent);
            actionBarView.setStatusBarBackgroundColor(Color.BLACK);
            actionBarView.setDividerVisibility(View.GONE);
            activity = getActivity();
            if (activity == null) {
                activity = getAttachActivity();
            }
            actionBarView.changeSystemStatusbar(activity);
        }
    }

    /**
     * Screen size is read once here, so a later size change is not seen until setContext is called
     * again.
     */
    public void setContext(Context context) {
        BLLog.d("setContext:" + context);
        mContext = context;
        screenWidth = BLUtils.getScreenWidthPixels(mContext);
        screenHeight = BLUtils.getScreenHeightPixels(mContext);
    }

    public void setCustomTag(String ntag) {
        mFixTag = ntag;
    }

    protected void setEditMode(boolean edit) {
        android.app.Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        // Without an IActivityInterface host this does nothing, so isEditMode keeps returning
        // false.
        if (activity != null && activity instanceof IActivityInterface) {
            ((IActivityInterface) activity).setEditMode(edit);
        }
    }

    /**
     * 设置返回按钮是否有效
     */
    public void setHomeButtonEnabled(boolean enable) {
        // All three home-button setters use getActionTopBar and do nothing when no bar is found.
        ActionTopBarView actionBar = getActionTopBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(enable);
        }
    }

    /**
     * 设置ActionBar返回按钮的自定义图标
     */
    public void setHomeButtonIcon(int resId) {
        ActionTopBarView actionBar = getActionTopBar();
        if (actionBar != null) {
            actionBar.setHomeButtonIcon(resId);
        }
    }

    /**
     * 设置ActionBar返回按钮的自定义图标
     */
    public void setHomeButtonIcon(Drawable drawable) {
        ActionTopBarView actionBar = getActionTopBar();
        if (actionBar != null) {
            actionBar.setHomeButtonIcon(drawable);
        }
    }

    protected void setPanelVisibility(int type, int visibility) {
        android.app.Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null && activity instanceof IActivityInterface) {
            ((IActivityInterface) activity).setPanelVisibility(type, visibility);
        }
    }

    /**
     * Does nothing while mContext is null, because the string cannot be resolved.
     */
    public void setTitle(int resId) {
        if (mContext != null) {
            setTitle(mContext.getString(resId));
        }
    }

    public void setTitle(CharSequence title) {
        BLLog.d("setTitle:" + title);
        // The title goes to the fragment's own top bar when the view has one. Otherwise it goes to
        // the host activity's title.
        if (mContentView != null) {
            View actionBar = mContentView.findViewById(R.id.actiontopbar);
            BLLog.d("mContentView:" + mContentView);
            if (actionBar instanceof ActionTopBarView) {
                ((ActionTopBarView) actionBar).setTitle(title);
                return;
            }
        }
        android.app.Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null) {
            activity.setTitle(title);
        } else if (mContext != null && mContext instanceof Activity) {
            ((Activity) mContext).setTitle(title);
        }
    }

    /**
     * The color is always sent to the host's activity title and never to the fragment's own bar.
     */
    public void setTitleColor(int textColor) {
        android.app.Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null) {
            activity.setTitleColor(textColor);
        } else if (mContext != null && mContext instanceof Activity) {
            ((Activity) mContext).setTitleColor(textColor);
        }
    }

    /**
     * The bottom bar built by attachActionBarView starts GONE, so it must be shown through this
     * method.
     */
    protected void showActionBottomBar() {
        View actionBottomBar = getActionBottomBarView();
        BLLog.d("showActionBottomBar:" + actionBottomBar);
        if (actionBottomBar != null) {
            actionBottomBar.setVisibility(View.VISIBLE);
        }
    }

    protected void showActionTopBar() {
        View actionBar = getActionTopBarView();
        BLLog.d("showActionTopBar:" + actionBar);
        if (actionBar != null) {
            actionBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The dialog helpers need the host to be this package's Activity. They fall back to mContext
     * only when the host is missing or of another type, and do nothing when neither qualifies.
     */
    protected void showConfirmDialog(int message, int checkbox, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        android.app.Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null && activity instanceof Activity) {
            ((Activity) activity).showConfirmDialog(message, checkbox, positiveListener, negativeListener);
        } else if (mContext != null && mContext instanceof Activity) {
            ((Activity) mContext).showConfirmDialog(message, checkbox, positiveListener, negativeListener);
        }
    }

    protected void showConfirmDialog(CharSequence message, View view, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        android.app.Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null && activity instanceof Activity) {
            ((Activity) activity).showConfirmDialog(message, view, positiveListener, negativeListener);
        } else if (mContext != null && mContext instanceof Activity) {
            ((Activity) mContext).showConfirmDialog(message, view, positiveListener, negativeListener);
        }
    }

    protected void showConfirmDialog(CharSequence message, CharSequence checkbox, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        android.app.Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null && activity instanceof Activity) {
            ((Activity) activity).showConfirmDialog(message, checkbox, positiveListener, negativeListener);
        } else if (mContext != null && mContext instanceof Activity) {
            ((Activity) mContext).showConfirmDialog(message, checkbox, positiveListener, negativeListener);
        }
    }

    protected void showContextMenu(Menu menu, View menuView) {
        android.app.Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null && activity instanceof Activity) {
            ((Activity) activity).showContextMenu(menu, menuView);
        } else if (mContext != null && mContext instanceof Activity) {
            ((Activity) mContext).showContextMenu(menu, menuView);
        }
    }

    protected void showContextMenu(Menu menu, View menuView, final int itemsResId, final int resultItemId) {
        android.app.Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null && activity instanceof Activity) {
            ((Activity) activity).showContextMenu(menu, menuView, itemsResId, resultItemId);
        } else if (mContext != null && mContext instanceof Activity) {
            ((Activity) mContext).showContextMenu(menu, menuView, itemsResId, resultItemId);
        }
    }

    /**
     * Opens the options panel by sending the host an onMenuOpened callback with the options
     * feature id.
     */
    public void showOptionsMenu(Menu menu) {
        showPanel(Window.FEATURE_OPTIONS_PANEL, menu);
    }

    protected void showPanel(int featureId, Menu menu) {
        android.app.Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        // Only the host's onMenuOpened callback is invoked; the fragment does not open anything
        // itself.
        if (activity != null) {
            activity.onMenuOpened(featureId, menu);
        }
    }

    protected void showTipsDialog(int message, int checkbox) {
        android.app.Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null && activity instanceof Activity) {
            ((Activity) activity).showTipsDialog(message, checkbox);
        } else if (mContext != null && mContext instanceof Activity) {
            ((Activity) mContext).showTipsDialog(message, checkbox);
        }
    }

    /**
     * Delegates with a null click listener.
     */
    protected void showTipsDialog(CharSequence message, CharSequence checkbox) {
        android.app.Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null && activity instanceof Activity) {
            ((Activity) activity).showTipsDialog(message, checkbox, null);
        } else if (mContext != null && mContext instanceof Activity) {
            ((Activity) mContext).showTipsDialog(message, checkbox, null);
        }
    }

    protected void showTipsDialog(CharSequence message, CharSequence checkbox, DialogInterface.OnClickListener positiveListener) {
        android.app.Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null && activity instanceof Activity) {
            ((Activity) activity).showTipsDialog(message, checkbox, positiveListener);
        } else if (mContext != null && mContext instanceof Activity) {
            ((Activity) mContext).showTipsDialog(message, checkbox, positiveListener);
        }
    }

    /**
     * Immersive mode is turned off for one named device model, and otherwise enabled only on
     * KitKat 4.4 or later as reported by BLPlatform.
     */
    protected boolean supportImmersiveMode() {
        if ("SD4930UR".equals(Build.MODEL)) {
            return false;
        }
        if (BLPlatform.isKITKAT4_4OrLater()) {
            return true;
        }
        return false;
    }

    /**
     * Mirrors createPanel, but asks the host to refresh an existing panel; the result is false
     * without an IActivityInterface host.
     */
    protected boolean updatePanel(int type, Menu menu) {
        android.app.Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null && activity instanceof IActivityInterface) {
            return ((IActivityInterface) activity).updatePanel(type, menu);
        }
        return false;
    }
}
