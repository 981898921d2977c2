package belvodor.app;

import android.graphics.drawable.Drawable;
import android.view.Menu;

/**
 * What a belvodor host activity offers its fragments: the panels, edit mode and the home button
 * of its top bar.
 */
public interface PanelHost {

    boolean createPanel(int panelId, Menu menu);

    boolean updatePanel(int panelId, Menu menu);

    void setPanelVisibility(int panelId, int visibility);

    boolean isEditMode();

    void setEditMode(boolean editMode);

    void setHomeButtonIcon(int resId);

    void setHomeButtonIcon(Drawable drawable);

    void setHomeButtonEnabled(boolean enabled);
}
