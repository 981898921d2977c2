/*
 * Adapts a list of TrashItem objects to MkWeChatTrashItemView rows built in code. Holders get
 * heights that squeeze all rows into the parent's height, and binding hands each item to the row's
 * bind. The listener is copied into each row only when its holder is created, so setListener must
 * come before rows exist for them to receive it.
 */
package com.dorrerio.mkcleanerlite.ui.views;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrerio.mkcleanerlite.R;
import com.dorrerio.mkcleanerlite.model.TrashItem;

import java.util.List;

public class MkWeChatTrashAdapter extends RecyclerView.Adapter {

    /**
     * Handed to rows in onCreateViewHolder only; changing it later does not reach rows that
     * already exist.
     */
    private MkWeChatTrashItemView.TrashItemListener listener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MkWeChatTrashItemView itemView = new MkWeChatTrashItemView(parent.getContext());
        itemView.setListener(listener);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int normalHeight = parent.getContext().getResources()
                .getDimensionPixelOffset(R.dimen.mk_trash_item_height);
        // shrink items so that all of them fit into the list's height
        int curHeight = parent.getHeight() / items.size();
        // The smaller of the share and the normal height wins. For example, a 600 px list with 8
        // items gives 75 px, below a 90 px normal height; with 4 items, the share of 150 px is
        // capped at 90. Holders are only created while getItemCount is above 0, so the division
        // has a non-zero divisor.
        if(curHeight < normalHeight){
            layoutParams.height = curHeight;
        }else{
            layoutParams.height = normalHeight;
        }
        itemView.setLayoutParams(layoutParams);
        return new TrashViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Skips binding when no list is set or the position is past its end.
        if (items != null && position < items.size()) {
            TrashItem item = items.get(position);
            MkWeChatTrashItemView itemView = (MkWeChatTrashItemView)holder.itemView;
            itemView.bind(item);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    private List<TrashItem> items;

    /**
     * Keeps the caller's list reference and rebinds every row; rows write their animated sizes
     * back into these same items.
     */
    public final void setItems(List<TrashItem> items){
        this.items = items;
        notifyDataSetChanged();
    }

    public final void setListener(MkWeChatTrashItemView.TrashItemListener listener){
        this.listener = listener;
    }

    private final class TrashViewHolder extends RecyclerView.ViewHolder {

        public TrashViewHolder(View itemView) {
            super(itemView);
        }
    }
}
