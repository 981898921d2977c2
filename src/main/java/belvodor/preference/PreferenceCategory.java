/*
 * Makes a section header row that holds other preferences, reports itself as not selectable and
 * inflates the category layout; the inherited onBindView still fills title and summary where that
 * layout has those ids.
 */
package belvodor.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvodor.framework.R;

/**
 * A titled section of a preference screen; its header row cannot be tapped.
 */
public class PreferenceCategory extends PreferenceGroup {

    public PreferenceCategory(Context context) {
        this(context, null);
    }

    public PreferenceCategory(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreferenceCategory(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isSelectable() {
        // Always false, so the header never counts as a tappable row.
        return false;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        return LayoutInflater.from(getContext()).inflate(R.layout.framework_preference_category, parent, false);
    }
}
