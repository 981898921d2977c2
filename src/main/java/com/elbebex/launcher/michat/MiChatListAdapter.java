/*
 * Turns MiChat items into list rows, keeping two parallel lists that add fills: one item and one
 * label per row, at the same index. getView reuses a recycled row when it gets one, so every bind
 * sets each view's picture, text and visibility again and never relies on what the row held
 * before. The icon starts as a placeholder and is handed to ImageLoader only when a url is known.
 */
package com.elbebex.launcher.michat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbebex.core.config.MiChatItem;
import com.elbebex.core.imageloader.ImageLoader;
import com.zennora.discover.R;

import java.util.ArrayList;

/**
 * Rows of the MiChat tabs: the entry's icon (a random avatar when it has none and avatars are
 * asked for), an optional label, its image and its unread count.
 */
final class MiChatListAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * When true, an item with an empty icon url gets an avatar from MiChatAvatarPicker, picked
     * afresh on each bind.
     */
    private final boolean mRandomAvatar;
    private final ArrayList<MiChatItem> mItems = new ArrayList<>();
    /**
     * Index i labels mItems at index i; a null label hides the label view for that row.
     */
    private final ArrayList<String> mLabels = new ArrayList<>();

    MiChatListAdapter(Context context, boolean randomAvatar) {
        mContext = context;
        mRandomAvatar = randomAvatar;
    }

    /** A null item is skipped. */
    void add(MiChatItem item, String label) {
        // Both lists grow together or not at all, so they always stay the same length.
        if (item != null) {
            mItems.add(item);
            mLabels.add(label);
        }
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public MiChatItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it changes when rows move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.michat_list_item, parent, false);
        MiChatItem item = mItems.get(position);
        String label = mLabels.get(position);

        ImageView icon = view.findViewById(R.id.michat_row_icon);
        String iconUrl = item.getIconUrl();
        // Only an empty url is replaced, and only when avatars were asked for at construction.
        if (TextUtils.isEmpty(iconUrl) && mRandomAvatar) {
            iconUrl = MiChatAvatarPicker.getRandomAvatar();
        }
        // The placeholder is set first, so a recycled row never keeps the previous item's picture
        // when this item has no url.
        icon.setImageResource(R.drawable.michat_img_list_photo);
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoader.load(mContext, iconUrl, icon);
        }

        TextView labelView = view.findViewById(R.id.michat_row_label);
        // Only null hides the label; an empty string leaves a visible but blank label.
        labelView.setVisibility(label != null ? View.VISIBLE : View.GONE);
        labelView.setText(label);

        ImageView image = view.findViewById(R.id.michat_row_image);
        image.setVisibility(TextUtils.isEmpty(item.getImageUrl()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(item.getImageUrl())) {
            ImageLoader.load(mContext, item.getImageUrl(), image);
        }

        TextView count = view.findViewById(R.id.michat_row_count);
        // A count of 3 shows "3"; zero or below hides the view, although its text is still set.
        count.setVisibility(item.getCount() > 0 ? View.VISIBLE : View.GONE);
        count.setText(String.valueOf(item.getCount()));
        return view;
    }
}
