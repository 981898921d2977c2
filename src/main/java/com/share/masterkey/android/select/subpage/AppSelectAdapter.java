/*
 * Shows installed-app entries in a grid, using FileInfoBean rows that the adapter holds by
 * reference. Each row is a FileViewHolder wired to size, checkbox, icon and name views. Icons come
 * from IconCache's file when it is a valid image; otherwise ThumbnailLoader renders one from the
 * bean's own path. The selection listener must be set before view holders are created, because
 * each holder copies it when it is created.
 */
package com.share.masterkey.android.select.subpage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.share.core.image.ThumbnailLoader;
import com.share.masterkey.android.R;
import com.share.masterkey.android.ShareApplication;
import com.share.masterkey.android.apps.IconCache;
import com.share.masterkey.android.diagnostics.ShareLog;
import com.share.masterkey.android.select.model.FileInfoBean;

import java.io.File;
import java.util.List;

public class AppSelectAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<FileInfoBean> files;
    private FileViewHolder.SelectionListener selectionListener;
    /**
     * Created once per adapter on the application context, and reused for every row whose cached
     * icon is missing.
     */
    private ThumbnailLoader imageLoader;

    public final void setSelectionListener(FileViewHolder.SelectionListener listener) {
        selectionListener = listener;
    }

    public AppSelectAdapter(Context context, List<FileInfoBean> list) {
        super();
        this.context = context;
        files = list;
        imageLoader = new ThumbnailLoader(ShareApplication.getShareApp());

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        FileViewHolder viewHolder = new FileViewHolder(
                LayoutInflater.from(context).inflate(R.layout.view_app_item, null));
        // The two arrays are read pairwise by index, so each type constant must sit at the same
        // position as its view id; reordering one array without the other binds views to the wrong
        // fields.
        viewHolder.bindViews(new int[]{
                FileViewHolder.TYPE_SIZE,
                FileViewHolder.TYPE_CHECK_BOX,
                FileViewHolder.TYPE_IMAGE,
                FileViewHolder.TYPE_NAME
        }, new int[]{
                R.id.AppSize,
                R.id.app_choice,
                R.id.AppIcon,
                R.id.AppName
        });

        // Copies the listener current at creation time; a later setSelectionListener call does not
        // reach holders that already exist.
        viewHolder.setSelectionListener(selectionListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        FileViewHolder appViewHolder = (FileViewHolder) viewHolder;
        final FileInfoBean bean = files.get(position);

        File iconFile = IconCache.getIconFile(bean.getPath());
        appViewHolder.bindItem(bean);
        ShareLog.debug("AppAdapter", "iconFile: " + iconFile);
        // On a cache hit the stored icon file is loaded directly; on a miss the thumbnail is
        // produced from the bean's path straight into the holder's image view.
        if (IconCache.isValidImage(iconFile)) {
            ShareLog.debug("AppAdapter", "iconFile hit cache");
            appViewHolder.loadImage(iconFile.getAbsolutePath());
        } else {
            ShareLog.debug("AppAdapter", "iconFile loading");
            imageLoader.loadThumbnail(bean.getPath(), appViewHolder.getImageView());
        }
    }

    @Override
    public int getItemCount() {
        return files.size();
    }
}
