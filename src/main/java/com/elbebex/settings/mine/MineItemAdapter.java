/*
 * Binds a list of MineItems.Section.Item rows to fixed-height item views and records analytics as
 * rows are bound. setData swaps in a new list and its section number and clears the bookkeeping,
 * so each new data set is counted afresh. getView reuses rows through an ItemViewHolder kept in
 * the view tag, and draws the icon, the title and one of three badge styles chosen by the item's
 * type. It then marks the item's id as seen and logs a share event the first time the fast share
 * row appears in the current data set.
 */
package com.elbebex.settings.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbebex.analytics.AnalyticsAgent;
import com.elbebex.settings.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class MineItemAdapter extends BaseAdapter {

    /**
     * Maps item id to title for ids already handled in the current data set; an id counts as
     * handled only while its stored title is non-empty.
     */
    private Map<Integer, String> reportedIds = new HashMap<>();

    /**
     * Whether the fast share row has been recorded for the current data set.
     */
    private boolean shareReported;

    private Context context;
    private LayoutInflater inflater;
    private List<MineItems.Section.Item> items;
    /**
     * Section number passed in with the data; it is only read while building the per-item record
     * in getView.
     */
    private int section;

    public MineItemAdapter(final Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Call this with each new list; clearing both markers lets every item, and the share row, be
     * reported again for the new data. Passing null makes getCount return 0.
     */
    public final void setData(final List<MineItems.Section.Item> items, int section) {
        this.items = items;
        this.section = section;
        reportedIds.clear();
        shareReported = false;
    }

    @Override
    public final int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final long getItemId(final int pos) {
        // The position doubles as the id, so ids stay stable only while the list is unchanged.
        return pos;
    }

    @Override
    public final Object getItem(final int pos) {
        return this.items == null ? null : this.items.get(pos);
    }

    @Override
    public final View getView(final int pos, final View convertView, final ViewGroup viewGroup) {
        View view = convertView;
        ItemViewHolder holder;
        if (view == null) {
            // Inflated without a parent, so no layout params come from the XML root; the next
            // lines give the row full width and the fixed height from mi_item_height.
            view = this.inflater.inflate(R.layout.view_mine_item, null);
            int height = context.getResources().getDimensionPixelSize(R.dimen.mi_item_height);
            android.widget.AbsListView.LayoutParams params = new android.widget.AbsListView.LayoutParams(android.widget.AbsListView.LayoutParams.MATCH_PARENT, height);
            view.setLayoutParams(params);
            holder = new ItemViewHolder(this.context, view);
            view.setTag(holder);
        } else {
            // A recycled row already holds its ItemViewHolder in the tag, so the view lookups by
            // id are not repeated.
            holder = (ItemViewHolder) view.getTag();
        }
        MineItems.Section.Item item = this.items.get(pos);
        try {
            // The resource icon is applied only when the item has no image URL and a non-zero icon
            // id; otherwise the icon view is left as it was.
            if (TextUtils.isEmpty(item.getImageUrl())) {
                int iconId = item.getIconRes();
                if (iconId != 0) {
                    holder.setIcon(iconId);
                }
            }
            holder.setTitle(item.getTitle());
            // 1: focus badge, 2: grey badge, 3: badge icon
            holder.hideBadge();
            holder.hideBadgeIcon();
            // Example: type 1 with badge text "BETA" shows the focus badge reading BETA, while
            // type 2 with empty text shows nothing, since the reset above already hid it.
            switch (item.getType()) {
                case 1:
                    if (!TextUtils.isEmpty(item.getBadgeText())) {
                        holder.showFocusBadge(item.getBadgeText());
                    }
                    break;
                case 2:
                    if (!TextUtils.isEmpty(item.getBadgeText())) {
                        holder.showGreyBadge(item.getBadgeText());
                    }
                    break;
                case 3:
                    holder.showBadgeIcon();
                    break;
                // Both badge parts are reset before the switch. Cases 1 to 3 each show just their
                // own part.
                default:
                    holder.hideBadge();
                    holder.hideBadgeIcon();
                    break;
            }
        } catch (Exception e) {
        }

        MineItems.Section.Item reportItem = this.items.get(pos);
        if (reportItem != null) {
            int id = reportItem.getId();
            // First bind of this id in the current data set: its title is stored, so later binds
            // of the same id, such as on scrolling back, skip this block.
            if (TextUtils.isEmpty(reportedIds.get(id))) {
                reportedIds.put(id, reportItem.getTitle());
                JSONObject object = new JSONObject();
                try {
                    object.put("section", String.valueOf(section));
                    object.put("name", reportItem.getTitle());
                    object.put("position", String.valueOf(pos));


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Matched by title text. This fires once per data set for the fast share row.
            if (!shareReported && reportItem.getTitle().equals(view.getContext().getResources().getString(R.string.new_fast_share_title))) {
                shareReported = true;
                AnalyticsAgent.getInstance().onEvent("Share_sh");
            }
        }

        return view;
    }

    /**
     * Caches the row's child views once per inflated row. The badge container (background image
     * plus text) and the badge icon are separate views that are shown and hidden independently.
     */
    public static final class ItemViewHolder {
        private Context context;
        private ImageView iconView;
        private TextView titleView;

        private RelativeLayout badgeContainer;
        private ImageView badgeBg;
        private TextView badgeText;
        private ImageView badgeIcon;

        ItemViewHolder(final Context context, final View v) {
            this.context = context;
            this.iconView = (ImageView) v.findViewById(R.id.iv_icon);
            this.titleView = (TextView) v.findViewById(R.id.tv_title);
            this.badgeContainer = (RelativeLayout) v.findViewById(R.id.rl_badge_bg);
            this.badgeBg = (ImageView) v.findViewById(R.id.iv_badge_bg);
            this.badgeText = (TextView) v.findViewById(R.id.tv_badge);
            this.badgeIcon = (ImageView) v.findViewById(R.id.iv_badge);
        }

        public final void setIcon(final int imgRes) {
            this.iconView.setImageResource(imgRes);
        }

        public final void setTitle(final String title) {
            this.titleView.setText(title);
        }

        /**
         * Grey style: the focus background image is hidden, and a grey drawable with 15 by 5 pixel
         * padding sits behind the text instead.
         */
        public final void showGreyBadge(final String text) {
            this.badgeContainer.setVisibility(View.VISIBLE);
            this.badgeBg.setVisibility(View.GONE);
            this.badgeText.setText(text);
            this.badgeText.setTextColor(this.context.getResources().getColor(R.color.mi_normal_text_color));
            this.badgeText.setPadding(15, 5, 15, 5);
            this.badgeText.setBackgroundResource(R.drawable.mine_bg_grey);
        }

        /**
         * Focus style: the background image is shown and the text's own background is cleared,
         * which removes any grey drawable left by an earlier bind.
         */
        public final void showFocusBadge(final String text) {
            this.badgeContainer.setVisibility(View.VISIBLE);
            this.badgeBg.setVisibility(View.VISIBLE);
            this.badgeText.setBackgroundResource(0);
            this.badgeText.setText(text);
            this.badgeText.setTextColor(this.context.getResources().getColor(R.color.mi_focus_text_color));
        }

        public final void showBadgeIcon() {
            this.badgeIcon.setVisibility(View.VISIBLE);
        }

        /**
         * Hides only the container; the badge icon needs hideBadgeIcon.
         */
        public final void hideBadge() {
            this.badgeContainer.setVisibility(View.GONE);
            this.badgeText.setText("");
        }

        public final void hideBadgeIcon() {
            this.badgeIcon.setVisibility(View.GONE);
        }
    }

}
