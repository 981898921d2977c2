/*
 * Base fragment that forwards UI requests such as the title, action bar styling, panels, edit
 * mode, dialogs, context menus and back navigation to whatever host it can find. Most forwarding
 * methods find the host the same way: getActivity() first, then the activity passed to
 * attachActivity, and in many methods finally mContext when it implements the needed type. Top-bar
 * changes first try an ActionTopBarView with id actiontopbar inside the fragment's own view, which
 * is tracked between onViewCreated and onDestroyView. They fall back to the host only when that
 * view has no such bar. mContext, when set, also supplies the layout inflater ahead of the
 * activity.
 */
package belvodor.app;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;

import com.belvodor.framework.R;
import com.belvodor.log.DebugLog;
import com.belvodor.util.ImmersiveHelper;
import com.belvodor.widget.ActionTopBarView;

/**
 * Subclasses reach the hosting screen through the helpers below. Each one tolerates a missing host
 * by doing nothing or by returning false or null.
 */
public class Fragment extends android.app.Fragment {
    /**
     * Panel ids are copied from BelvodorActivity once, when this class is initialised.
     */
    public static int WINDOWS_PANEL_ACTION_TOP_BAR = BelvodorActivity.WINDOWS_PANEL_ACTION_TOP_BAR;

    public static int WINDOWS_PANEL_ACTION_BOTTOM_BAR = BelvodorActivity.WINDOWS_PANEL_ACTION_BOTTOM_BAR;

    public static int WINDOWS_PANEL_OPTION_MENU = BelvodorActivity.WINDOWS_PANEL_OPTION_MENU;

    public static int WINDOWS_PANEL_CONTEXT_MENU = BelvodorActivity.WINDOWS_PANEL_CONTEXT_MENU;

    /**
     * Becomes true in finish() and is reset to false in onCreate. Nothing else changes it.
     */
    protected boolean mFinishing;

    /**
     * Fallback host used whenever getActivity() returns null, such as when the fragment is not
     * attached. It is cleared in onDestroy, so after that only getActivity() and mContext are
     * consulted.
     */
    protected Activity mAttachActivity;

    /**
     * Written only by setContext and null until then. It supplies the layout inflater and the
     * string lookup in setTitle(int). It is also the last-resort host for titles, dialogs, menus
     * and action bar styling when it implements the needed type.
     */
    public Context mContext;

    /**
     * Caller-defined tag kept alongside the framework tag from getTag(), not in place of it. Only
     * setCustomTag writes it.
     */
    protected String mFixTag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reset on creation so isFinishing() reports false until finish() is called.
        mFinishing = false;

        // Opts the fragment into options-menu callbacks from its host.
        setHasOptionsMenu(true);
    }

    public void setContext(Context context) {
        DebugLog.debug("setContext:" + context, new Object[0]);
        mContext = context;
    }

    public void setCustomTag(String tag) {
        mFixTag = tag;
    }

    public String getCustomTag() {
        return mFixTag;
    }

    public void attachActivity(Activity activity) {
        DebugLog.debug("attachActivity:" + activity, new Object[0]);
        mAttachActivity = activity;

    }

    public Activity getAttachActivity() {
        return mAttachActivity;
    }

    public void showOptionsMenu(Menu menu) {
        // Host resolution used throughout the class: the live activity first, then the one given
        // to attachActivity.
        Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }

        if (activity != null) {
            // Hands the menu to the activity's onMenuOpened as if the options panel had opened.
            // With no activity found, the call is dropped.
            activity.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, menu);
        }
    }

    protected boolean isFinishing() {
        return mFinishing;
    }

    public void finish() {
        // Set before the back press, so code that runs during the host's back handling already
        // sees isFinishing() as true.
        mFinishing = true;
        Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null) {
            try {
                // Closing is delegated to the host's back handling rather than removing the
                // fragment directly. What actually gets popped depends on that activity.
                activity.onBackPressed();
            } catch (IllegalStateException e) {
                // An IllegalStateException from the back handling is logged and swallowed.
                // mFinishing stays true even though nothing closed.
                DebugLog.error(e);
            }
        }
    }

    protected boolean createPanel(int panelId, Menu menu) {
        Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        // Only a PanelHost can create panels. Any other activity, or no activity, yields false
        // without touching the menu.
        if (activity != null && activity instanceof PanelHost) {
            PanelHost panelHost = (PanelHost) activity;
            return panelHost.createPanel(panelId, menu);
        }

        return false;
    }

    /**
     * Same host rule as createPanel. Callers get false both when the host is not a PanelHost and
     * when the host itself reports false.
     */
    protected boolean updatePanel(int panelId, Menu menu) {
        Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null && activity instanceof PanelHost) {
            PanelHost panelHost = (PanelHost) activity;
            return panelHost.updatePanel(panelId, menu);
        }
        return false;
    }

    /**
     * Does nothing when no PanelHost is found.
     */
    protected void setPanelVisibility(int panelId, int visibility) {
        Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null && activity instanceof PanelHost) {
            PanelHost panelHost = (PanelHost) activity;
            panelHost.setPanelVisibility(panelId, visibility);
        }
    }

    /**
     * Edit mode is read from the host, not stored in the fragment. It reads false when the host is
     * not a PanelHost.
     */
    protected boolean isEditMode() {
        Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null && activity instanceof PanelHost) {
            PanelHost panelHost = (PanelHost) activity;
            return panelHost.isEditMode();
        }
        return false;
    }

    /**
     * The write goes to the host. Without a PanelHost the request is lost, and a following
     * isEditMode() still returns false.
     */
    protected void setEditMode(boolean editMode) {
        Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null && activity instanceof PanelHost) {
            PanelHost panelHost = (PanelHost) activity;
            panelHost.setEditMode(editMode);
        }
    }

    /**
     * These home-button setters never look at the fragment's own ActionTopBarView or at mContext.
     * Only a PanelHost activity receives them.
     */
    public void setHomeButtonIcon(int resid) {
        Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null && activity instanceof PanelHost) {
            PanelHost panelHost = (PanelHost) activity;
            panelHost.setHomeButtonIcon(resid);
        }
    }

    public void setHomeButtonIcon(Drawable d) {
        Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null && activity instanceof PanelHost) {
            PanelHost panelHost = (PanelHost) activity;
            panelHost.setHomeButtonIcon(d);
        }
    }

    public void setHomeButtonEnabled(boolean enabled) {
        Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null && activity instanceof PanelHost) {
            PanelHost panelHost = (PanelHost) activity;
            panelHost.setHomeButtonEnabled(enabled);
        }
    }

    /**
     * Resolves the string through mContext only. The call therefore does nothing while mContext is
     * null, even if an activity is available.
     */
    protected void setTitle(int resid) {
        if (mContext != null) {
            setTitle(mContext.getString(resid));
        }
    }

    /**
     * Order is the top bar in this fragment's view, then the activity, then mContext when it is a
     * BelvodorActivity.
     */
    protected void setTitle(CharSequence title) {
        DebugLog.debug("setTitle:" + title, new Object[0]);
        if (mContentView != null) {
            View actionTopBar = mContentView.findViewById(R.id.actiontopbar);
            DebugLog.debug("mContentView:" + mContentView, new Object[0]);
            if (actionTopBar instanceof ActionTopBarView) {
                ActionTopBarView atb = (ActionTopBarView) actionTopBar;
                atb.setTitle(title);
                // Returning here leaves the activity's window title unchanged when the fragment
                // has its own top bar.
                return;
            }
        }
        Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        // Any non-null activity is used here, even one that is not a BelvodorActivity. mContext is
        // consulted only when no activity was found.
        if (activity != null) {
            activity.setTitle(title);
        } else if (mContext != null && mContext instanceof BelvodorActivity) {
            BelvodorActivity ba = (BelvodorActivity) mContext;
            ba.setTitle(title);
        }
    }

    /**
     * Same order as setTitle but without the top-bar step, so the fragment's own ActionTopBarView
     * is never recolored here.
     */
    protected void setTitleColor(int color) {
        Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null) {
            activity.setTitleColor(color);
        } else if (mContext != null && mContext instanceof BelvodorActivity) {
            BelvodorActivity ba = (BelvodorActivity) mContext;
            ba.setTitleColor(color);
        }
    }

    /**
     * Returns false for one specific device model regardless of platform support. Otherwise it
     * returns whatever ImmersiveHelper reports.
     */
    protected boolean supportImmersiveMode() {
        if ("SD4930UR".equals(Build.MODEL)) {
            return false;
        }
        if (ImmersiveHelper.isImmersiveSupported()) {
            return true;
        }
        return false;
    }

    /**
     * Same lookup as setActionBarBackground, but the fallback calls the host's setActionTopBarBg
     * instead.
     */
    @Deprecated
    public void setActionTopBarBg(int resid) {
        // Records whether the fragment's own top bar took the change, so the host is styled only
        // as a fallback.
        boolean actionTopBar = false;
        if (mContentView != null) {
            View v = mContentView.findViewById(R.id.actiontopbar);
            if (v instanceof ActionTopBarView) {
                ActionTopBarView atb = (ActionTopBarView) v;
                atb.setBackgroundResource(resid);
                actionTopBar = true;
            }
        }
        if (!actionTopBar) {
            Activity activity = getActivity();
            if (activity == null) {
                activity = getAttachActivity();
            }
            if (activity != null && activity instanceof ActionBarHost) {
                ActionBarHost actionBarHost = (ActionBarHost) activity;
                actionBarHost.setActionTopBarBg(resid);
            } else if (mContext != null && mContext instanceof ActionBarHost) {
                ActionBarHost actionBarHost = (ActionBarHost) mContext;
                actionBarHost.setActionTopBarBg(resid);
            }
        }
    }

    /**
     * Example: with an ActionTopBarView in the fragment's view, only that bar gets the background
     * and no host is called. Without one, an ActionBarHost activity is tried, then mContext.
     */
    protected void setActionBarBackground(int resid) {
        boolean actionTopBar = false;
        if (mContentView != null) {
            View v = mContentView.findViewById(R.id.actiontopbar);
            if (v instanceof ActionTopBarView) {
                ActionTopBarView atb = (ActionTopBarView) v;
                atb.setBackgroundResource(resid);
                actionTopBar = true;
            }
        }
        if (!actionTopBar) {
            Activity activity = getActivity();
            if (activity == null) {
                activity = getAttachActivity();
            }
            // A non-null activity that is not an ActionBarHost still lets mContext be tried,
            // because both checks sit in one if/else-if chain.
            if (activity != null && activity instanceof ActionBarHost) {
                ActionBarHost actionBarHost = (ActionBarHost) activity;
                actionBarHost.setActionBarBackground(resid);
            } else if (mContext != null && mContext instanceof ActionBarHost) {
                ActionBarHost actionBarHost = (ActionBarHost) mContext;
                actionBarHost.setActionBarBackground(resid);
            }
        }
    }

    /**
     * Gives the fragment's own top bar the light background, black title and action text, and the
     * light back icon. Through a BelvodorActivity host, it also asks for light status-bar mode.
     */
    public void setActionBarLightTheme() {
        boolean actionTopBar = false;
        if (mContentView != null) {
            View v = mContentView.findViewById(R.id.actiontopbar);
            if (v instanceof ActionTopBarView) {
                actionTopBar = true;
                ActionTopBarView atb = (ActionTopBarView) v;
                atb.setBackgroundResource(R.drawable.framework_actionbar_bg_light);
                atb.setTitleColor(getResources()
                        .getColor(R.color.framework_black_color));
                atb.setActionTextColor(getResources().getColor(
                        R.color.framework_black_color));
                atb.setHomeButtonIcon(R.drawable.framework_title_bar_back_button_light);

                Activity activity = getActivity();
                if (activity == null) {
                    activity = getAttachActivity();
                }
                if (activity != null && activity instanceof BelvodorActivity) {
                    // Without a light status bar mode, darken the status bar area instead
                    if (!((BelvodorActivity) activity).setStatusBarLightMode(true)) {
                        // ARGB 0x7F000000 is black at alpha 127 of 255, so the area behind the
                        // status bar is roughly half opaque.
                        atb.setStatusBarBackgroundColor(0x7F000000);
                    }
                }
            }
        }

        // Host fallback order is an ActionBarHost activity, then mContext as ActionBarHost, then
        // mContext as CompactMenuHost. An activity that is only a CompactMenuHost is not used
        // here.
        if (!actionTopBar) {
            Activity activity = getActivity();
            if (activity == null) {
                activity = getAttachActivity();
            }
            if (activity != null && activity instanceof ActionBarHost) {
                ActionBarHost actionBarHost = (ActionBarHost) activity;
                actionBarHost.setActionBarLightTheme();
            } else if (mContext != null && mContext instanceof ActionBarHost) {
                ActionBarHost actionBarHost = (ActionBarHost) mContext;
                actionBarHost.setActionBarLightTheme();
            } else if (mContext != null && mContext instanceof CompactMenuHost) {
                CompactMenuHost compactMenuHost = (CompactMenuHost) mContext;
                compactMenuHost.setActionBarLightTheme();
            }
        }
    }

    /**
     * Mirrors the light theme, with white text, the dark back icon and the divider hidden. The
     * light theme never touches the divider, so switching back to light leaves it hidden.
     */
    public void setActionBarDarkTheme() {
        boolean actionTopBar = false;
        if (mContentView != null) {
            View v = mContentView.findViewById(R.id.actiontopbar);
            if (v instanceof ActionTopBarView) {
                actionTopBar = true;
                ActionTopBarView atb = (ActionTopBarView) v;
                atb.setBackgroundResource(R.drawable.framework_actionbar_bg_dark);
                atb.setTitleColor(getResources()
                        .getColor(R.color.framework_white_color));
                atb.setActionTextColor(getResources()
                        .getColor(R.color.framework_white_color));
                atb.setHomeButtonIcon(R.drawable.framework_title_bar_back_button);
                atb.setDividerVisibility(View.GONE);

                Activity activity = getActivity();
                if (activity == null) {
                    activity = getAttachActivity();
                }
                if (activity != null && activity instanceof BelvodorActivity) {
                    if (!((BelvodorActivity) activity).setStatusBarLightMode(false)) {
                        // Alpha 0 makes the status bar area fully transparent, replacing any
                        // translucent black set by the light theme.
                        atb.setStatusBarBackgroundColor(0x00000000);
                    }
                }
            }
        }

        if (!actionTopBar) {
            Activity activity = getActivity();
            if (activity == null) {
                activity = getAttachActivity();
            }
            if (activity != null && activity instanceof ActionBarHost) {
                ActionBarHost actionBarHost = (ActionBarHost) activity;
                actionBarHost.setActionBarDarkTheme();
            } else if (mContext != null && mContext instanceof ActionBarHost) {
                ActionBarHost actionBarHost = (ActionBarHost) mContext;
                actionBarHost.setActionBarDarkTheme();
            } else if (mContext != null && mContext instanceof CompactMenuHost) {
                CompactMenuHost compactMenuHost = (CompactMenuHost) mContext;
                compactMenuHost.setActionBarDarkTheme();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the reference handed in through attachActivity, so later fallbacks rely on
        // getActivity() and mContext alone.
        mAttachActivity = null;
    }

    /**
     * Root view captured in onViewCreated. It is non-null only until onDestroyView, which limits
     * when the fragment's own top bar can be found.
     */
    private View mContentView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContentView = view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that top-bar lookups fall through to the host once the view hierarchy is
        // gone.
        mContentView = null;
    }

    /**
     * Dialogs need a BelvodorActivity. The activity is used if it is one, otherwise mContext if it
     * is one, otherwise nothing is shown.
     */
    protected void showTipsDialog(CharSequence title, CharSequence message,
            DialogInterface.OnClickListener okListener) {
        Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null && activity instanceof BelvodorActivity) {
            BelvodorActivity ba = (BelvodorActivity) activity;
            ba.showTipsDialog(title, message, okListener);
        } else if (mContext != null && mContext instanceof BelvodorActivity) {
            BelvodorActivity ba = (BelvodorActivity) mContext;
            ba.showTipsDialog(title, message, okListener);
        }
    }

    /**
     * Same as the listener overload, passing null as the OK listener.
     */
    protected void showTipsDialog(CharSequence title, CharSequence message) {
        Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null && activity instanceof BelvodorActivity) {
            BelvodorActivity ba = (BelvodorActivity) activity;
            ba.showTipsDialog(title, message, null);
        } else if (mContext != null && mContext instanceof BelvodorActivity) {
            BelvodorActivity ba = (BelvodorActivity) mContext;
            ba.showTipsDialog(title, message, null);
        }
    }

    /**
     * The resource ids are passed unresolved to the BelvodorActivity's own int overload.
     */
    protected void showTipsDialog(int title, int message) {
        Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null && activity instanceof BelvodorActivity) {
            BelvodorActivity ba = (BelvodorActivity) activity;
            ba.showTipsDialog(title, message);
        } else if (mContext != null && mContext instanceof BelvodorActivity) {
            BelvodorActivity ba = (BelvodorActivity) mContext;
            ba.showTipsDialog(title, message);
        }
    }

    /**
     * Both listeners are passed through unchanged to the BelvodorActivity.
     */
    protected void showConfirmDialog(CharSequence title, CharSequence message,
            DialogInterface.OnClickListener okListener,
            DialogInterface.OnClickListener cancelListener) {
        Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null && activity instanceof BelvodorActivity) {
            BelvodorActivity ba = (BelvodorActivity) activity;
            ba.showConfirmDialog(title, message, okListener, cancelListener);
        } else if (mContext != null && mContext instanceof BelvodorActivity) {
            BelvodorActivity ba = (BelvodorActivity) mContext;
            ba.showConfirmDialog(title, message, okListener, cancelListener);
        }
    }

    protected void showConfirmDialog(int title, int message,
            DialogInterface.OnClickListener okListener,
            DialogInterface.OnClickListener cancelListener) {
        Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null && activity instanceof BelvodorActivity) {
            BelvodorActivity ba = (BelvodorActivity) activity;
            ba.showConfirmDialog(title, message, okListener, cancelListener);
        } else if (mContext != null && mContext instanceof BelvodorActivity) {
            BelvodorActivity ba = (BelvodorActivity) mContext;
            ba.showConfirmDialog(title, message, okListener, cancelListener);
        }
    }

    /**
     * Uses a caller-supplied view as the dialog body in place of a text message.
     */
    protected void showConfirmDialog(CharSequence title, View contentView,
            DialogInterface.OnClickListener okListener,
            DialogInterface.OnClickListener cancelListener) {
        Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null && activity instanceof BelvodorActivity) {
            BelvodorActivity ba = (BelvodorActivity) activity;
            ba.showConfirmDialog(title, contentView, okListener, cancelListener);
        } else if (mContext != null && mContext instanceof BelvodorActivity) {
            BelvodorActivity ba = (BelvodorActivity) mContext;
            ba.showConfirmDialog(title, contentView, okListener, cancelListener);
        }
    }

    /**
     * Same host rule as the dialog methods. Nothing is shown when no BelvodorActivity is found.
     */
    protected void showContextMenu(Menu menu, View parentView) {
        Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null && activity instanceof BelvodorActivity) {
            BelvodorActivity ba = (BelvodorActivity) activity;
            ba.showContextMenu(menu, parentView);
        } else if (mContext != null && mContext instanceof BelvodorActivity) {
            BelvodorActivity ba = (BelvodorActivity) mContext;
            ba.showContextMenu(menu, parentView);
        }
    }

    /**
     * x and y are forwarded unchanged along with the menu and parentView.
     */
    protected void showContextMenu(Menu menu, View parentView, int x, int y) {
        Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null && activity instanceof BelvodorActivity) {
            BelvodorActivity ba = (BelvodorActivity) activity;
            ba.showContextMenu(menu, parentView, x, y);
        } else if (mContext != null && mContext instanceof BelvodorActivity) {
            BelvodorActivity ba = (BelvodorActivity) mContext;
            ba.showContextMenu(menu, parentView, x, y);
        }
    }

    /**
     * Returns the fragment's own ActionTopBarView when present. Otherwise it returns the bar of an
     * ActionBarHost or CompactMenuHost host, or else null.
     */
    protected ActionTopBarView getActionTopBar() {
        boolean actionTopBar = false;
        if (mContentView != null) {
            View v = mContentView.findViewById(R.id.actiontopbar);
            if (v instanceof ActionTopBarView) {
                actionTopBar = true;
                return (ActionTopBarView) v;
            }
        }

        if (!actionTopBar) {
            Activity activity = getActivity();
            if (activity == null) {
                activity = getAttachActivity();
            }
            // When an activity is found but implements neither host type, null is returned without
            // trying mContext. mContext is used only when there is no activity at all.
            if (activity != null) {
                if (activity instanceof ActionBarHost) {
                    ActionBarHost actionBarHost = (ActionBarHost) activity;
                    return actionBarHost.getActionTopBar();
                } else if (activity instanceof CompactMenuHost) {
                    CompactMenuHost compactMenuHost = (CompactMenuHost) activity;
                    return compactMenuHost.getActionTopBar();
                }
            } else if (mContext != null) {
                if (mContext instanceof ActionBarHost) {
                    ActionBarHost actionBarHost = (ActionBarHost) mContext;
                    return actionBarHost.getActionTopBar();
                } else if (mContext instanceof CompactMenuHost) {
                    CompactMenuHost compactMenuHost = (CompactMenuHost) mContext;
                    return compactMenuHost.getActionTopBar();
                }
            }
        }

        return null;
    }

    /**
     * Framework hook for the inflater that builds the fragment's view. mContext takes priority, so
     * layouts inflate against that context and its theme. Without mContext the activity's inflater
     * is used, and null is returned when neither exists.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(
            Bundle savedInstanceState) {
        if (null != mContext) {
            return (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } else {
            Activity activity = getActivity();
            if (activity == null) {
                activity = getAttachActivity();
            }
            if (activity != null) {
                return activity.getLayoutInflater();
            }
        }
        return null;
    }

    /**
     * Same selection as onGetLayoutInflater, exposed as a public method taking the saved-state
     * bundle.
     */
    public LayoutInflater getLayoutInflater(
            Bundle savedInstanceState) {
        if (null != mContext) {
            return (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } else {
            Activity activity = getActivity();
            if (activity == null) {
                activity = getAttachActivity();
            }
            if (activity != null) {
                return activity.getLayoutInflater();
            }
        }
        return null;
    }
}
