/*
 * Renders the audio list: each row is inflated from the music item layout into a FileViewHolder
 * bound to icon, checkbox, name, size and artist views. All content is filled by
 * FileViewHolder.bindItem. No image is loaded here, so the icon view shows only what the layout
 * itself supplies.
 */
package com.share.masterkey.android.select.subpage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.share.masterkey.android.R;
import com.share.masterkey.android.select.model.FileInfoBean;

import java.util.List;

public class AudioSelectAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<FileInfoBean> files;
    private FileViewHolder.SelectionListener selectionListener;

    public AudioSelectAdapter(Context context, List<FileInfoBean> list) {
        super();
        files = list;
        this.context = context;
    }

    public final void setSelectionListener(FileViewHolder.SelectionListener listener) {
        selectionListener = listener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row its layout parameters from the
        // RecyclerView without adding it there; RecyclerView attaches the row itself.
        FileViewHolder viewHolder = new FileViewHolder(
                LayoutInflater.from(context).inflate(R.layout.content_music_list_item, viewGroup, false));
        // TYPE_TEXT is paired with the artist view, so bindItem writes the bean's artist into it.
        viewHolder.bindViews(new int[]{
                FileViewHolder.TYPE_IMAGE,
                FileViewHolder.TYPE_CHECK_BOX,
                FileViewHolder.TYPE_NAME,
                FileViewHolder.TYPE_SIZE,
                FileViewHolder.TYPE_TEXT
        }, new int[]{
                R.id.grid_item_img,
                R.id.grid_item_check,
                R.id.grid_music_name,
                R.id.grid_music_size,
                R.id.grid_music_artist
        });
        viewHolder.setSelectionListener(selectionListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FileViewHolder musicViewHolder = (FileViewHolder) viewHolder;
        // bindItem also re-reads the selection state and installs a fresh click listener, so a
        // recycled holder shows the state of its new bean.
        musicViewHolder.bindItem(files.get(position));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }
}
