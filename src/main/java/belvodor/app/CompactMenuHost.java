package belvodor.app;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.belvodor.framework.R;
import com.belvodor.widget.ActionTopBarView;

/**
 * Main screen host: tab pages share the fragment container and the top bar, one page shown at a
 * time. Pages that are PageSelectListeners are told when they are selected and left. The top
 * bar's extra items open as a compact menu.
 */
public class CompactMenuHost extends ActionBarHost {

    private String mCurrentTab;

    /**
     * Adds a page, hidden until its tag is switched to.
     */
    protected void addTab(String tag, String className, Bundle args) {
        android.app.Fragment fragment = android.app.Fragment.instantiate(this, className, args);
        if (fragment instanceof Fragment) {
            ((Fragment) fragment).setContext(this);
        }
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.add(R.id.fragment_container, fragment, tag);
        ft.hide(fragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * Shows the page with tag. The current page is told it is left, the new one that it is
     * selected; the current page's tag again only reselects it. An unknown tag changes nothing.
     */
    public void switchTab(String tag) {
        FragmentManager fm = getFragmentManager();
        fm.executePendingTransactions();
        android.app.Fragment next = fm.findFragmentByTag(tag);
        if (next == null) {
            return;
        }
        if (tag.equals(mCurrentTab)) {
            if (next instanceof PageSelectListener) {
                ((PageSelectListener) next).onReSelected(this);
            }
            return;
        }
        android.app.Fragment current = mCurrentTab != null ? fm.findFragmentByTag(mCurrentTab) : null;
        FragmentTransaction ft = fm.beginTransaction();
        if (current != null) {
            ft.hide(current);
        }
        ft.show(next);
        ft.commitAllowingStateLoss();
        closeMenu();
        if (current instanceof PageSelectListener) {
            ((PageSelectListener) current).onUnSelected(this);
        }
        mCurrentTab = tag;
        if (next instanceof PageSelectListener) {
            ((PageSelectListener) next).onSelected(this);
        }
    }

    /**
     * Switches to the page with tag from outside the tab bar, closing whatever covers the pages.
     */
    public void showTab(String tag) {
        dismissOverlays();
        switchTab(tag);
    }

    /**
     * Forgets the current page, so the next switch selects a page afresh.
     */
    public void clearTabState() {
        mCurrentTab = null;
    }

    @Override
    protected android.app.Fragment getCurrentFragment() {
        if (mCurrentTab != null) {
            return getFragmentManager().findFragmentByTag(mCurrentTab);
        }
        return super.getCurrentFragment();
    }

    public void closeMenu() {
        closeCompactMenu();
    }

    /**
     * Closes the menu and takes the page's items off the top bar.
     */
    public void hideMenu() {
        closeMenu();
        ActionTopBarView topBar = getActionTopBar();
        if (topBar != null) {
            topBar.clearMenu();
        }
    }

    /**
     * Closes the compact menu and any dialog of this activity.
     */
    public void dismissOverlays() {
        closeMenu();
        setPanelVisibility(WINDOWS_PANEL_CONTEXT_MENU, View.GONE);
    }

    /**
     * Brings the top bar back to how this activity shows it: visible, its own title, home button
     * and listener, no page items or views.
     */
    public void resetActionTopBar() {
        ActionTopBarView topBar = getActionTopBar();
        if (topBar == null) {
            return;
        }
        topBar.setVisibility(View.VISIBLE);
        topBar.clearMenu();
        topBar.setCustomView(null);
        topBar.setContentVisibility(View.VISIBLE);
        topBar.setTopBarListener(null);
        topBar.setActionListener(getActionListener());
        topBar.setHomeButtonVisibility(View.VISIBLE);
        topBar.setHomeButtonEnabled(true);
        topBar.setTitle(getTitle());
    }
}
