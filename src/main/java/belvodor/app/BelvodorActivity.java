package belvodor.app;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.belvodor.framework.R;
import com.belvodor.widget.ActionTopBarView;
import com.raltarel.core.ui.Activity;

/**
 * Base activity of the belvodor screens: the framework activity (panels, dialogs, menus, status
 * bar) with the belvodor top bar.
 */
public class BelvodorActivity extends Activity implements PanelHost {

    @Override
    public ActionTopBarView getActionTopBar() {
        View view = findViewById(R.id.actiontopbar);
        return view instanceof ActionTopBarView ? (ActionTopBarView) view : null;
    }

    @Override
    public void setHomeButtonIcon(int resId) {
        ActionTopBarView topBar = getActionTopBar();
        if (topBar != null) {
            topBar.setHomeButtonIcon(resId);
        }
    }

    @Override
    public void setHomeButtonIcon(Drawable drawable) {
        ActionTopBarView topBar = getActionTopBar();
        if (topBar != null) {
            topBar.setHomeButtonIcon(drawable);
        }
    }

    @Override
    public void setHomeButtonEnabled(boolean enabled) {
        ActionTopBarView topBar = getActionTopBar();
        if (topBar != null) {
            topBar.setHomeButtonEnabled(enabled);
        }
    }

    public boolean isActivityDestoryed() {
        return isDestroyed();
    }

    /**
     * True once the activity is finishing or destroyed: no dialog may be shown on it.
     */
    public boolean isActivityDead() {
        return isFinishing() || isDestroyed();
    }
}
