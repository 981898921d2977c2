/*
 * Renders the video list: rows bind image, checkbox, name, size and duration views through
 * FileViewHolder. The picture shown comes from the bean's thumbnail path rather than from the
 * video file itself.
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

public class VideoAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<FileInfoBean> files;
    private FileViewHolder.SelectionListener selectionListener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        FileViewHolder vHolder = (FileViewHolder) viewHolder;
        FileInfoBean bean = files.get(i);
        vHolder.bindItem(bean);
        // loadImage returns without loading anything when the thumbnail path is empty.
        vHolder.loadImage(bean.getThumbnailPath());
    }


    public final void setSelectionListener(FileViewHolder.SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public VideoAdapter(Context context, List<FileInfoBean> list) {
        super();
        files = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        FileViewHolder viewHolder = new FileViewHolder(
                LayoutInflater.from(context).inflate(R.layout.content_video_list_item, viewGroup, false));
        // TYPE_TIME routes the duration view to bindItem, which shows the bean's duration as
        // minutes and seconds.
        viewHolder.bindViews(new int[]{
                FileViewHolder.TYPE_IMAGE,
                FileViewHolder.TYPE_CHECK_BOX,
                FileViewHolder.TYPE_NAME,
                FileViewHolder.TYPE_SIZE,
                FileViewHolder.TYPE_TIME
        }, new int[]{
                R.id.imageview,
                R.id.pic_choice,
                R.id.grid_video_name,
                R.id.grid_video_size,
                R.id.grid_video_time
        });
        // Holders copy the listener at creation, so it must be set before rows are built.
        viewHolder.setSelectionListener(selectionListener);
        return viewHolder;
    }


    @Override
    public int getItemCount() {
        return files.size();
    }
}
