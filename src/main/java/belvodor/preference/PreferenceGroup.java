package belvodor.preference;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A preference holding other preferences, in order.
 */
public abstract class PreferenceGroup extends Preference {

    private final ArrayList<Preference> mPreferences = new ArrayList<Preference>();

    public PreferenceGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean addPreference(Preference preference) {
        if (mPreferences.contains(preference)) {
            return false;
        }
        mPreferences.add(preference);
        preference.mParent = this;
        notifyChanged();
        return true;
    }

    /**
     * Removes preference from this group or from a group inside it.
     */
    public boolean removePreference(Preference preference) {
        if (mPreferences.remove(preference)) {
            preference.mParent = null;
            notifyChanged();
            return true;
        }
        for (Preference child : mPreferences) {
            if (child instanceof PreferenceGroup && ((PreferenceGroup) child).removePreference(preference)) {
                return true;
            }
        }
        return false;
    }

    public int getPreferenceCount() {
        return mPreferences.size();
    }

    public Preference getPreference(int index) {
        return mPreferences.get(index);
    }

    /**
     * The preference with key in this group or in a group inside it, or null.
     */
    public Preference findPreference(CharSequence key) {
        for (Preference child : mPreferences) {
            if (TextUtils.equals(key, child.getKey())) {
                return child;
            }
            if (child instanceof PreferenceGroup) {
                Preference found = ((PreferenceGroup) child).findPreference(key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Adds the rows this group shows: its own, if it has one, then its children's.
     */
    void collectRows(List<Preference> rows) {
        for (Preference child : mPreferences) {
            rows.add(child);
            if (child instanceof PreferenceGroup) {
                ((PreferenceGroup) child).collectRows(rows);
            }
        }
    }
}
