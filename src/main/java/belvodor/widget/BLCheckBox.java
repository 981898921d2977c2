/*
 * Subclasses CheckBox only to give dialog layouts a framework type; each constructor forwards its
 * arguments unchanged.
 */
package belvodor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * The framework's check box, used in dialog layouts.
 */
public class BLCheckBox extends CheckBox {

    public BLCheckBox(Context context) {
        super(context);
    }

    public BLCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BLCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
