package belvodor.app;

import android.app.FragmentTransaction;
import android.os.Bundle;

import com.belvodor.framework.R;
import com.belvodor.widget.ActionTopBarView;
import com.raltarel.core.ui.BLMenuItem;

/**
 * Activity showing fragments under a top bar. The fragments work with this activity as their
 * context; a page that handles back itself (BackPressHandler, or the menu item android.R.string.cancel) gets
 * the back key first.
 */
public class ActionBarHost extends BelvodorActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.framework_action_bar_host);
        setActionBarLightTheme();
    }

    /**
     * Shows className in the fragment container in place of the current fragment; with
     * addToBackStack, back brings the current one back.
     */
    public void addFragment(String className, Bundle args, boolean addToBackStack) {
        android.app.Fragment fragment = android.app.Fragment.instantiate(this, className, args);
        if (fragment instanceof Fragment) {
            ((Fragment) fragment).setContext(this);
        }
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, fragment, className);
        if (addToBackStack) {
            ft.addToBackStack(className);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * The fragment the back key goes to first.
     */
    protected android.app.Fragment getCurrentFragment() {
        return getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Override
    public void onBackPressed() {
        android.app.Fragment fragment = getCurrentFragment();
        if (fragment instanceof BackPressHandler && ((BackPressHandler) fragment).consumeBack()) {
            return;
        }
        // The back key reaches a page as the menu item android.R.string.cancel; a page that finishes
        // itself comes back here and is closed.
        if (fragment instanceof Fragment && !((Fragment) fragment).isFinishing()
                && fragment.onOptionsItemSelected(new BLMenuItem(this, android.R.string.cancel))) {
            return;
        }
        super.onBackPressed();
    }

    public void setActionBarBackground(int resId) {
        ActionTopBarView topBar = getActionTopBar();
        if (topBar != null) {
            topBar.setBackgroundResource(resId);
        }
    }

    public void setActionTopBarBg(int resId) {
        setActionBarBackground(resId);
    }

    /**
     * Light bar with dark title, items and icons; the status bar follows.
     */
    public void setActionBarLightTheme() {
        setActionBarTheme(true, R.drawable.framework_actionbar_bg_light);
    }

    public void setActionBarDarkTheme() {
        setActionBarTheme(false, R.drawable.framework_actionbar_bg_dark);
    }

    private void setActionBarTheme(boolean light, int background) {
        ActionTopBarView topBar = getActionTopBar();
        if (topBar != null) {
            topBar.setLightTheme(light);
            topBar.setBackgroundResource(background);
            topBar.changeSystemStatusbar(this);
        }
    }
}
