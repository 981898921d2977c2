/*
 * The picture tab lays images out in a three-column grid. Its loadData, run by the base class off
 * the main thread, queries MediaStore's external images newest-modified first. It keeps only rows
 * whose path ends in .jpg, .png or .jpeg and whose file still exists. Each kept row becomes a
 * PHOTO FileInfoBean with path, short size text and file name.
 */
package com.share.masterkey.android.select.subpage;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.share.files.util.FileType;
import com.share.masterkey.android.diagnostics.ShareLog;
import com.share.masterkey.android.common2.IoUtils;
import com.share.masterkey.android.common2.StorageUtils;
import com.share.masterkey.android.select.model.FileInfoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelectView extends FileSelectView implements FileViewHolder.SelectionListener {

    public PictureSelectView(@NonNull Context context, @StringRes int titleRes) {
        super(context, titleRes);
    }

    /**
     * Set from createAdapter during the base constructor; it has no initializer, so the subclass
     * constructor does not reset it afterwards.
     */
    private PictureAdapter pictureAdapter;

    @Override
    public final RecyclerView.Adapter createAdapter(List<FileInfoBean> items) {
        pictureAdapter = new PictureAdapter(context, items);
        pictureAdapter.setSelectionListener(this);
        return pictureAdapter;
    }

    @Override
    protected final void initLayout() {
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setEmptyView(emptyView);
    }

    @Override
    public final List<FileInfoBean> loadData() {
        // DATA comes first because the loop reads the path by index 0.
        String[] projImage = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projImage, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        List<FileInfoBean> pictureItems = new ArrayList<>();
        try {
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String path = cursor.getString(0);
                // The suffix test is case-sensitive, so "/DCIM/a.JPG" is skipped while
                // "/DCIM/a.jpg" is kept.
                if (path != null && (path.endsWith(".jpg") || path.endsWith(".png") || path.endsWith(".jpeg"))) {
                    File file = new File(path);
                    if (file.exists()) {
                        FileInfoBean item = new FileInfoBean(FileType.PHOTO);
                        item.setPath(path);
                        item.setSize(StorageUtils.formatSizeShort(file.length()));
                        item.setName(StorageUtils.getFileName(path));
                        // contains is a linear scan using FileInfoBean equality, so each new row
                        // is compared against every item kept so far.
                        if (!pictureItems.contains(item)) {
                            pictureItems.add(item);
                        }
                    }
                }
                cursor.moveToNext();
            }
        }
        } finally {
            // Runs even when the loop throws, so the cursor is released on every path.
            IoUtils.closeQuietly(cursor);
        }
        ShareLog.debug(tag, "pic size =" + pictureItems.size());
        return pictureItems;
    }


}
