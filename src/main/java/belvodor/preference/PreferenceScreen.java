package belvodor.preference;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The root of a preference screen. Its rows are its preferences in order, each category followed
 * by its own.
 */
public class PreferenceScreen extends PreferenceGroup {

    /**
     * Told when a preference is added, removed or changed.
     */
    public interface OnHierarchyChangeListener {
        void onHierarchyChanged();
    }

    private OnHierarchyChangeListener mListener;

    public PreferenceScreen(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        mListener = listener;
    }

    void onHierarchyChanged() {
        if (mListener != null) {
            mListener.onHierarchyChanged();
        }
    }

    @Override
    protected void notifyChanged() {
        onHierarchyChanged();
    }

    public List<Preference> getRows() {
        ArrayList<Preference> rows = new ArrayList<Preference>();
        collectRows(rows);
        return rows;
    }
}
