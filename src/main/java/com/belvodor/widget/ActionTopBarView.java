package com.belvodor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;

import belvodor.app.TopBarListener;

import com.belvodor.framework.R;

/**
 * The belvodor top bar: the framework top bar whose home button reports android.R.id.home and
 * whose close button (android.R.id.closeButton) can be shown next to it. A page may put its own
 * views in the bar and hide the bar's title part.
 */
public class ActionTopBarView extends com.raltarel.core.ui.widget.ActionTopBarView {

    private TopBarListener mTopBarListener;

    public ActionTopBarView(Context context) {
        super(context);
    }

    public ActionTopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getHomeItemId() {
        return android.R.id.home;
    }

    /**
     * Told when the title is tapped; null stops it.
     */
    public void setTopBarListener(TopBarListener listener) {
        mTopBarListener = listener;
        if (listener == null) {
            mTitleView.setOnClickListener(null);
            mTitleView.setClickable(false);
        } else {
            mTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTopBarListener != null) {
                        mTopBarListener.onTitleClick(v);
                    }
                }
            });
        }
    }

    /**
     * Shows or hides the home button, close button and title; the menu and custom views stay.
     */
    public void setContentVisibility(int visibility) {
        mContent.setVisibility(visibility);
    }

    @Override
    public void addCustomView(View view) {
        super.addCustomView(view);
    }

    public void removeCustomView(View view) {
        mCustomContainer.removeView(view);
        if (mCustomContainer.getChildCount() == 0) {
            mCustomContainer.setVisibility(View.GONE);
        }
    }

    public void setHomeButtonVisibility(boolean visible) {
        setHomeButtonVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setHomeVisibility(int visibility) {
        setHomeButtonVisibility(visibility);
    }

    public void showHomeButton() {
        setHomeButtonVisibility(View.VISIBLE);
    }

    /**
     * Told instead of the action listener when the home button is tapped; null gives the taps back
     * to the action listener.
     */
    public void setOnHomeClickListener(final MenuItemClickListener listener) {
        mHomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuItem item = (MenuItem) v.getTag();
                if (listener != null) {
                    listener.onMenuItemClick(item);
                } else if (mActionListener != null) {
                    mActionListener.onMenuItemClick(item);
                }
            }
        });
    }

    public void setHomeIcon(int resId) {
        setHomeButtonIcon(resId);
    }

    public void clearMenu() {
        setMenu(null);
    }

    public void showCloseView() {
        setCloseVisibility(View.VISIBLE);
    }

    public void hideCloseView() {
        setCloseVisibility(View.GONE);
    }

    public void setCloseVisibility(int visibility) {
        mCloseButton.setVisibility(visibility);
    }

    /**
     * The bar's default look: light theme and background, divider shown.
     */
    public void initStyle() {
        setLightTheme(true);
        setBackgroundResource(R.drawable.framework_actionbar_bg_light);
        setDividerVisibility(View.VISIBLE);
    }

    /**
     * Lays the bar out again after its parts changed size.
     */
    public void refreshLayout() {
        mContent.requestLayout();
        requestLayout();
    }
}
