package com.raltarel.core.ui;

import android.view.Menu;

import com.raltarel.core.ui.widget.ActionBottomBarView;
import com.raltarel.core.ui.widget.ActionTopBarView;

/**
 * What a host activity offers its fragments: the panels (top bar, bottom bar, option and
 * context menus), edit mode and the bars themselves.
 */
public interface IActivityInterface {

    boolean createPanel(int type, Menu menu);

    boolean updatePanel(int type, Menu menu);

    void setPanelVisibility(int type, int visibility);

    boolean isEditMode();

    void setEditMode(boolean edit);

    ActionTopBarView getActionTopBar();

    ActionBottomBarView getActionBottomBar();

    Activity.ActionListener getActionListener();
}
