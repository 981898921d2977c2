package com.raltarel.core.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarel.core.ui.Activity;
import com.raltarel.core.ui.BLMenuItem;
import com.raltarel.core.ui.MenuBuilder;
import com.raltarel.framework.R;

/**
 * The top bar: an optional status bar strip, then a home button, a title, an optional custom view
 * and the menu, then a divider. Menu items beyond the compact limit go into a "more" button that
 * opens them as the activity's compact menu. Clicks on the home button and on items reach the
 * action listener as menu items.
 */
public class ActionTopBarView extends LinearLayout {

    public static final int MENU_STYLE_TEXT = 1;
    public static final int MENU_STYLE_ICON = 2;

    protected Activity.ActionListener mActionListener;

    protected final View mStatusBar;
    protected final View mBar;
    protected final View mContent;
    protected final ImageView mHomeButton;
    protected final TextView mCloseButton;
    protected final TextView mTitleView;
    protected final FrameLayout mCustomContainer;
    protected final LinearLayout mMenuContainer;
    protected final View mDivider;

    private Menu mMenu;
    private int mMenuCompactLimit = 3;
    private int mMenuStyle = MENU_STYLE_ICON;
    private int mActionTextColor;
    private boolean mLightTheme;
    private boolean mImmersiveMode;

    public ActionTopBarView(Context context) {
        this(context, null);
    }

    public ActionTopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (getId() == NO_ID) {
            setId(R.id.actiontopbar);
        }
        LayoutInflater.from(context).inflate(R.layout.araapp_framework_action_top_bar, this, true);
        mStatusBar = findViewById(R.id.framework_topbar_status);
        mBar = findViewById(R.id.framework_topbar_bar);
        mContent = findViewById(R.id.framework_topbar_content);
        mHomeButton = (ImageView) findViewById(R.id.framework_topbar_home);
        mCloseButton = (TextView) findViewById(R.id.framework_topbar_close);
        mTitleView = (TextView) findViewById(R.id.framework_topbar_title);
        mCustomContainer = (FrameLayout) findViewById(R.id.framework_topbar_custom);
        mMenuContainer = (LinearLayout) findViewById(R.id.framework_topbar_menu);
        mDivider = findViewById(R.id.framework_topbar_divider);

        View.OnClickListener clickListener = new ActionTopBarClickListener(this);
        mHomeButton.setTag(new BLMenuItem(context, getHomeItemId()));
        mHomeButton.setOnClickListener(clickListener);
        mCloseButton.setTag(new BLMenuItem(context, android.R.id.closeButton));
        mCloseButton.setOnClickListener(clickListener);
        setLightTheme(true);
        setBackgroundResource(R.drawable.araapp_framework_actionbar_bg_light);
    }

    /**
     * The id the home button reports to the action listener.
     */
    protected int getHomeItemId() {
        return Activity.HOME_ITEM_ID;
    }

    public void setActionListener(Activity.ActionListener listener) {
        mActionListener = listener;
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setTitleColor(int color) {
        mTitleView.setTextColor(color);
    }

    /**
     * Colour of the menu items shown as text.
     */
    public void setActionTextColor(int color) {
        mActionTextColor = color;
        mCloseButton.setTextColor(color);
        refreshMenu();
    }

    public void setHomeButtonIcon(int resId) {
        mHomeButton.setImageResource(resId);
    }

    public void setHomeButtonIcon(Drawable drawable) {
        mHomeButton.setImageDrawable(drawable);
    }

    /**
     * A disabled home button stays visible but reports no clicks.
     */
    public void setHomeButtonEnabled(boolean enabled) {
        mHomeButton.setEnabled(enabled);
        mHomeButton.setClickable(enabled);
    }

    public void setHomeButtonVisibility(int visibility) {
        mHomeButton.setVisibility(visibility);
    }

    public void setDividerVisibility(int visibility) {
        mDivider.setVisibility(visibility);
    }

    /**
     * Light theme: dark title, items and back icon, for a light background. The background itself
     * is set by the caller.
     */
    public void setLightTheme(boolean light) {
        mLightTheme = light;
        int color = getResources().getColor(light ? R.color.framework_black_color : R.color.framework_white_color,
                getContext().getTheme());
        setTitleColor(color);
        mActionTextColor = color;
        mCloseButton.setTextColor(color);
        setHomeButtonIcon(light ? R.drawable.framework_title_bar_back_button_light : R.drawable.framework_title_bar_back_button);
        refreshMenu();
    }

    public void setStatusBarBackgroundColor(int color) {
        mStatusBar.setBackgroundColor(color);
    }

    /**
     * Background of the bar row alone, without the status bar strip.
     */
    public void setRealActionBarBackgroundResource(int resId) {
        setBackgroundResource(0);
        mBar.setBackgroundResource(resId);
    }

    /**
     * Height of the system status bar, 0 where the system does not say.
     */
    public int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * In immersive mode the window draws under the status bar, so the bar adds a strip of the
     * status bar's height on top.
     */
    public void setImmersiveMode(boolean immersive) {
        mImmersiveMode = immersive;
        ViewGroup.LayoutParams lp = mStatusBar.getLayoutParams();
        lp.height = immersive ? getStatusBarHeight() : 0;
        mStatusBar.setLayoutParams(lp);
        mStatusBar.setVisibility(immersive ? View.VISIBLE : View.GONE);
    }

    /**
     * Makes the system status bar match this bar: icons dark on a light bar, and, outside
     * immersive mode, the bar's colour.
     */
    public void changeSystemStatusbar(android.app.Activity activity) {
        if (activity == null) {
            return;
        }
        if (activity instanceof Activity) {
            ((Activity) activity).setStatusBarLightMode(mLightTheme);
        }
        if (!mImmersiveMode) {
            Drawable background = getBackground() != null ? getBackground() : mBar.getBackground();
            if (background instanceof ColorDrawable) {
                activity.getWindow().setStatusBarColor(((ColorDrawable) background).getColor());
            } else if (background instanceof GradientDrawable && ((GradientDrawable) background).getColor() != null) {
                activity.getWindow().setStatusBarColor(((GradientDrawable) background).getColor().getDefaultColor());
            }
        }
    }

    /**
     * Puts view in place of the title.
     */
    public void setCustomView(View view) {
        mCustomContainer.removeAllViews();
        if (view != null) {
            addCustomView(view);
        }
        mTitleView.setVisibility(view != null ? View.GONE : View.VISIBLE);
        mCustomContainer.setVisibility(view != null ? View.VISIBLE : View.GONE);
    }

    public void setMenu(Menu menu) {
        mMenu = menu;
        refreshMenu();
    }

    /**
     * How many menu buttons fit in the bar; a longer menu shows one less and a "more" button.
     */
    public void setMenuCompactLimit(int limit) {
        mMenuCompactLimit = limit;
        refreshMenu();
    }

    /**
     * MENU_STYLE_ICON shows an item's icon where it has one, MENU_STYLE_TEXT always its title.
     */
    public void setMenuStyle(int style) {
        mMenuStyle = style;
        refreshMenu();
    }

    /**
     * Copies the icon and title of item onto the shown item with the same id.
     */
    public void updateMenuItem(MenuItem item) {
        MenuItem shown = mMenu != null ? mMenu.findItem(item.getItemId()) : null;
        if (shown == null) {
            return;
        }
        if (item.getIcon() != null) {
            shown.setIcon(item.getIcon());
        }
        if (item.getTitle() != null) {
            shown.setTitle(item.getTitle());
        }
        refreshMenu();
    }

    protected void refreshMenu() {
        mMenuContainer.removeAllViews();
        if (mMenu == null) {
            return;
        }
        java.util.ArrayList<MenuItem> items = new java.util.ArrayList<MenuItem>();
        for (int i = 0; i < mMenu.size(); i++) {
            if (mMenu.getItem(i).isVisible()) {
                items.add(mMenu.getItem(i));
            }
        }
        int shown = items.size();
        if (mMenuCompactLimit > 0 && items.size() > mMenuCompactLimit) {
            shown = mMenuCompactLimit - 1;
        }
        View.OnClickListener clickListener = new ActionTopBarClickListener(this);
        for (int i = 0; i < shown; i++) {
            View button = createMenuButton(items.get(i));
            button.setTag(items.get(i));
            button.setOnClickListener(clickListener);
            mMenuContainer.addView(button);
        }
        if (shown < items.size()) {
            MenuBuilder more = new MenuBuilder(getContext());
            for (int i = shown; i < items.size(); i++) {
                MenuItem item = items.get(i);
                more.add(Menu.NONE, item.getItemId(), Menu.NONE, item.getTitle()).setIcon(item.getIcon());
            }
            TextView moreButton = createTextButton(getContext().getText(R.string.araapp_framework_more));
            moreButton.setTag(more);
            moreButton.setOnClickListener(new ActionTopBarMenuClickListener(this));
            mMenuContainer.addView(moreButton);
        }
    }

    private View createMenuButton(MenuItem item) {
        View button;
        if (mMenuStyle == MENU_STYLE_ICON && item.getIcon() != null) {
            ImageView image = new ImageView(getContext());
            image.setImageDrawable(item.getIcon());
            image.setScaleType(ImageView.ScaleType.CENTER);
            image.setContentDescription(item.getTitle());
            int size = getResources().getDimensionPixelSize(R.dimen.araapp_framework_action_top_bar_height);
            image.setLayoutParams(new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT));
            button = image;
        } else {
            button = createTextButton(item.getTitle());
        }
        button.setEnabled(item.isEnabled());
        return button;
    }

    private TextView createTextButton(CharSequence text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(mActionTextColor);
        button.setGravity(android.view.Gravity.CENTER);
        int padding = getResources().getDimensionPixelSize(R.dimen.araapp_framework_menu_item_padding);
        button.setPadding(padding, 0, padding, 0);
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return button;
    }

    protected void addCustomView(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mCustomContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mCustomContainer.setVisibility(View.VISIBLE);
    }
}
