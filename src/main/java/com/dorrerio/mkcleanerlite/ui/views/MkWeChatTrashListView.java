/*
 * Wraps RecyclerView with a vertical LinearLayoutManager and a private MkWeChatTrashAdapter,
 * exposing only setters for the items and the row listener. Rows receive the listener when they
 * are created, so setItemListener needs to be called before setTrashItems for rows to get it.
 */
package com.dorrerio.mkcleanerlite.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrerio.mkcleanerlite.model.TrashItem;

import java.util.List;

public class MkWeChatTrashListView extends RecyclerView {


    private MkWeChatTrashAdapter adapter;

    public MkWeChatTrashListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MkWeChatTrashListView(@NonNull Context context, @Nullable AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init(){
        // Turns off the overscroll edge effect for the list.
        setOverScrollMode(OVER_SCROLL_NEVER);
        setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MkWeChatTrashAdapter();
        setAdapter(adapter);
    }

    /**
     * Passes the list straight to the adapter, which keeps the reference and rebinds all rows.
     */
    public final void setTrashItems(List<TrashItem> items){
        adapter.setItems(items);
    }

    public final void setItemListener(MkWeChatTrashItemView.TrashItemListener listener){
        adapter.setListener(listener);
    }
}
