/*
 * Binds FileInfoBean rows, each naming a path on disk, into its own DirectoryViewHolder built from
 * the item_file layout. Every bind checks the real file. A directory gets its type icon, no
 * checkbox and no size. A file gets a thumbnail, a formatted size and a checkbox whose state comes
 * from the selection listener. Taps go to the listener, which decides whether to open a folder or
 * toggle a file, and replaceItems swaps the whole list in place when the page navigates.
 */
package com.share.masterkey.android.select.subpage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.share.core.image.ThumbnailLoader;
import com.share.files.util.FileType;
import com.share.core.files.FileOpener;
import com.share.masterkey.android.R;
import com.share.masterkey.android.ShareApplication;
import com.share.masterkey.android.common2.StorageUtils;
import com.share.masterkey.android.select.model.FileInfoBean;
import com.share.masterkey.android.ui.view.DebouncedClickListener;

import java.io.File;
import java.util.List;

public class DirectoryAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<FileInfoBean> files;
    /**
     * Read at bind time and again at click time, so a listener set after a row is bound still
     * receives that row's next tap.
     */
    FileViewHolder.SelectionListener selectionListener;
    private ThumbnailLoader imageLoader;

    /**
     * Looks up its four views once at creation, so binding only has to set their content.
     */
    final class DirectoryViewHolder extends RecyclerView.ViewHolder {
        ImageView checkBox;
        private ImageView icon;
        private TextView subtitle;
        private TextView title;

        public DirectoryViewHolder(View itemView) {
            super(itemView);
            this.checkBox = (ImageView) itemView.findViewById(R.id.file_checkbox);
            this.icon = (ImageView) itemView.findViewById(R.id.file_image);
            this.title = (TextView) itemView.findViewById(R.id.item_file_title);
            this.subtitle = (TextView) itemView.findViewById(R.id.item_file_subtitle);
        }
    }

    /**
     * Clears and refills the list received in the constructor rather than replacing it, so whoever
     * passed that list sees the new contents too. A null argument leaves the adapter empty, and
     * notifyDataSetChanged rebinds every visible row.
     */
    public final void replaceItems(List<FileInfoBean> list) {
        files.clear();
        if (list != null) {
            files.addAll(list);
        }
        notifyDataSetChanged();
    }

    public final void setSelectionListener(FileViewHolder.SelectionListener listener) {
        selectionListener = listener;
    }

    public DirectoryAdapter(Context context, List<FileInfoBean> fileInfoBeans) {
        this.context = context;
        files = fileInfoBeans;
        imageLoader = new ThumbnailLoader(ShareApplication.getShareApp());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_file, viewGroup, false);
        return new DirectoryViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        DirectoryViewHolder directoryViewHolder = (DirectoryViewHolder) viewHolder;
        final FileInfoBean bean = files.get(i);
        File file = new File(bean.getPath());
        // The type is derived from the File and supplies the icon for directories; files show a
        // thumbnail instead.
        FileType fileType = FileOpener.getFileType(file);
        String length;
        if (file.isDirectory()) {
            directoryViewHolder.checkBox.setVisibility(View.GONE);
            directoryViewHolder.icon.setImageResource(fileType.getIconRes());
        } else {
            directoryViewHolder.checkBox.setVisibility(View.VISIBLE);
            // With no listener set, the checkbox shows as unselected.
            boolean selected = selectionListener != null ? selectionListener.isItemSelected(bean) : false;
            directoryViewHolder.checkBox.setSelected(selected);
        }

        if (!file.isDirectory()) {
            // Files get a thumbnail and a size formatted from the byte length. Directories must
            // hide the subtitle explicitly, because a recycled row may still show an earlier
            // file's size.
            imageLoader.loadThumbnail(file.getPath(), directoryViewHolder.icon);
            length = StorageUtils.formatSize(file.length());
            directoryViewHolder.subtitle.setText(length);
            directoryViewHolder.subtitle.setVisibility(View.VISIBLE);
        } else {
            directoryViewHolder.subtitle.setVisibility(View.GONE);
        }

        directoryViewHolder.title.setText(file.getName());
        // A new listener is set on each bind, so the closure always holds the bean for this
        // position.
        directoryViewHolder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void doClick(View v) {
                if (selectionListener != null) {
                    final File înner = new File(bean.getPath());
                    boolean selected;
                    // The listener acts first. Only for a regular file is the checkbox then synced
                    // with the new state, since a directory tap makes DirectoryPage navigate and
                    // replace all rows.
                    selectionListener.onItemSelected(bean);
                    if (înner.isFile()) {
                        selected = selectionListener.isItemSelected(bean);
                        directoryViewHolder.checkBox.setSelected(selected);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }
}
