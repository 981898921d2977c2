/*
 * Fills the picture grid, where each row holds only an image and a checkbox and the bean list is
 * kept by reference. Binding sets the selection state, then loads the picture from the bean's own
 * path at the size the image view has after layout.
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

public class PictureAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<FileInfoBean> files;
    private FileViewHolder.SelectionListener selectionListener;

    public final void setSelectionListener(FileViewHolder.SelectionListener listener) {
        selectionListener = listener;
    }

    public PictureAdapter(Context context, List<FileInfoBean> list) {
        super();
        files = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        FileViewHolder viewHolder = new FileViewHolder(
                LayoutInflater.from(context).inflate(R.layout.view_pic_item, null));
        viewHolder.bindViews(new int[]{
                FileViewHolder.TYPE_IMAGE,
                FileViewHolder.TYPE_CHECK_BOX
        }, new int[]{
                R.id.imageview,
                R.id.pic_choice
        });
        // Holders copy the listener when created, so setSelectionListener has to be called before
        // the first rows are built.
        viewHolder.setSelectionListener(selectionListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FileViewHolder picViewHolder = (FileViewHolder) viewHolder;
        FileInfoBean bean = files.get(position);
        picViewHolder.bindItem(bean);
        // The picture file itself is loaded, not a separate thumbnail; ImageLoader gets the view's
        // measured size as the target.
        picViewHolder.loadImage(bean.getPath());
    }

    @Override
    public int getItemCount() {
        return files.size();
    }
}
