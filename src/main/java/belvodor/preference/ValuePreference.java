/*
 * Adds a text value to a preference row: setValue stores it and asks the screen to show the row
 * again, and onBindView shows it beside the inherited title and summary.
 */
package belvodor.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.belvodor.framework.R;

/**
 * A preference row that shows a value at its end, e.g. the app version.
 */
public class ValuePreference extends Preference {

    private String mValue;

    public ValuePreference(Context context) {
        super(context);
    }

    public ValuePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ValuePreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setValue(String value) {
        mValue = value;
        notifyChanged();
    }

    @Override
    protected void onBindView(View view) {
        // The base bind fills title and summary first; the value view is optional in the row
        // layout and is skipped when absent.
        super.onBindView(view);
        TextView valueView = (TextView) view.findViewById(R.id.framework_preference_value);
        if (valueView != null) {
            valueView.setText(mValue);
            // A null value hides the view, so a row with no value looks like a plain preference.
            valueView.setVisibility(mValue == null ? View.GONE : View.VISIBLE);
        }
    }
}
