/*
 * Models a preference row with a key, title and summary taken from XML attributes or setters, and
 * makes its view on demand. getView inflates a row with onCreateView and fills it with onBindView.
 * setTitle and setSummary call notifyChanged, which walks mParent up to the topmost group and
 * tells it only when that root is a PreferenceScreen. PreferenceGroup sets and clears mParent.
 */
package belvodor.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvodor.framework.R;

import java.util.Arrays;

/**
 * One row of a preference screen: a key, a title and a summary, read from android:key,
 * android:title and android:summary when inflated. Subclasses may make their own row view in
 * onCreateView and fill it in onBindView.
 */
public class Preference {

    /**
     * obtainStyledAttributes needs its attribute array in ascending order, so the ids are sorted
     * once here and each value is found by binarySearch of its id, not by a fixed index.
     */
    private static final int[] ATTRS = sorted(android.R.attr.key, android.R.attr.title, android.R.attr.summary);

    private final Context mContext;
    private String mKey;
    private CharSequence mTitle;
    private CharSequence mSummary;
    PreferenceGroup mParent;

    public Preference(Context context) {
        this(context, null);
    }

    public Preference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Preference(Context context, AttributeSet attrs, int defStyle) {
        mContext = context;
        // With no attributes, as from the one-argument constructor, key, title and summary stay
        // null.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyle, 0);
            mKey = a.getString(Arrays.binarySearch(ATTRS, android.R.attr.key));
            mTitle = a.getText(Arrays.binarySearch(ATTRS, android.R.attr.title));
            mSummary = a.getText(Arrays.binarySearch(ATTRS, android.R.attr.summary));
            // The TypedArray is handed back with recycle, so all three reads must come before it.
            a.recycle();
        }
    }

    private static int[] sorted(int... attrs) {
        // Sorts the varargs array in place and returns that same array.
        Arrays.sort(attrs);
        return attrs;
    }

    public Context getContext() {
        return mContext;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public void setTitle(int titleResId) {
        setTitle(mContext.getText(titleResId));
    }

    public void setTitle(CharSequence title) {
        mTitle = title;
        notifyChanged();
    }

    public CharSequence getSummary() {
        return mSummary;
    }

    public void setSummary(CharSequence summary) {
        mSummary = summary;
        notifyChanged();
    }

    /**
     * Whether a tap on the row reaches onPreferenceTreeClick.
     */
    public boolean isSelectable() {
        return true;
    }

    /**
     * The row's view, made and filled afresh.
     */
    public View getView(ViewGroup parent) {
        View view = onCreateView(parent);
        onBindView(view);
        return view;
    }

    protected View onCreateView(ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(R.layout.framework_preference, parent, false);
    }

    protected void onBindView(View view) {
        TextView title = (TextView) view.findViewById(R.id.framework_preference_title);
        if (title != null) {
            title.setText(mTitle);
        }
        TextView summary = (TextView) view.findViewById(R.id.framework_preference_summary);
        if (summary != null) {
            summary.setText(mSummary);
            // A null summary hides its view; an empty string still shows an empty view.
            summary.setVisibility(mSummary == null ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Asks the screen showing this row to show it again.
     */
    protected void notifyChanged() {
        PreferenceGroup root = mParent;
        // Example: a row in a category on a screen starts at the category, steps up to the screen,
        // whose mParent is null, and tells it; a row with no parent, or under groups with no
        // screen on top, triggers nothing.
        while (root != null && root.mParent != null) {
            root = root.mParent;
        }
        if (root instanceof PreferenceScreen) {
            ((PreferenceScreen) root).onHierarchyChanged();
        }
    }
}
