/*
 * Rebuilds a row of text buttons from a menu on every setMenu call. Each button carries its
 * MenuItem as its tag and shares one ActionBottomBarClickListener built with this view.
 */
package com.raltarel.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raltarel.core.ui.Activity;
import com.raltarel.framework.R;

/**
 * The bottom bar: one equal-width button per visible menu item, icon above title. A click reaches
 * the action listener with the button's item.
 */
public class ActionBottomBarView extends LinearLayout {

    protected Activity.ActionListener mActionListener;

    public ActionBottomBarView(Context context) {
        this(context, null);
    }

    public ActionBottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // An id given in the layout is kept; the default id is used only when none was set.
        if (getId() == NO_ID) {
            setId(R.id.actionbottombar);
        }
        setBackgroundResource(R.drawable.araapp_framework_actionbar_bg_light);
    }

    public void setActionListener(Activity.ActionListener listener) {
        mActionListener = listener;
    }

    public void setMenu(Menu menu) {
        // Clearing first keeps repeated calls from stacking buttons; a null menu leaves the bar
        // empty.
        removeAllViews();
        if (menu == null) {
            return;
        }
        View.OnClickListener clickListener = new ActionBottomBarClickListener(this);
        int color = ContextCompat.getColor(getContext(), R.color.framework_black_color);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Hidden items get no button, so the bar can hold fewer buttons than the menu has
            // items.
            if (!item.isVisible()) {
                continue;
            }
            TextView button = new TextView(getContext());
            button.setText(item.getTitle());
            button.setTextColor(color);
            button.setGravity(Gravity.CENTER);
            button.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
            button.setEnabled(item.isEnabled());
            // The click listener gets the item back from this tag.
            button.setTag(item);
            button.setOnClickListener(clickListener);
            // Zero width with weight 1 gives every button an equal share; four buttons each take a
            // quarter of the bar.
            addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }
}
