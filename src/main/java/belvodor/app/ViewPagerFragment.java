/*
 * Tracks whether this page is selected from pager callbacks. The flag starts false, becomes true
 * on select or reselect, and goes false on unselect.
 */
package belvodor.app;

import android.content.Context;

public abstract class ViewPagerFragment extends Fragment implements PageSelectListener {
    private boolean isSelected;

    @Override
    public void onSelected(Context context) {
        isSelected = true;
    }

    @Override
    public void onUnSelected(Context context) {
        isSelected = false;
    }

    @Override
    public void onReSelected(Context context) {
        isSelected = true;
    }

    public boolean isSelected() {
        return isSelected;
    }
}
