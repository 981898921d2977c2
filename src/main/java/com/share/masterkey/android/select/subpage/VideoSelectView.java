/*
 * The video tab lists videos one per row in a single-column grid, with a RightLineDiv decoration.
 * Its loadData queries MediaStore's external videos ordered by modification date, newest first.
 * For each row it runs a second query for a thumbnail matching the video id and keeps the first
 * thumbnail path found. Rows whose file exists become VIDEO FileInfoBeans carrying duration,
 * thumbnail path, path, short size text and name.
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

public final class VideoSelectView extends FileSelectView {

    private VideoAdapter videoAdapter;

    public VideoSelectView(@NonNull Context context, @StringRes int titleRes) {
        super(context, titleRes);
    }

    @Override
    public final RecyclerView.Adapter createAdapter(List<FileInfoBean> items) {
        videoAdapter = new VideoAdapter(context, items);
        videoAdapter.setSelectionListener(this);
        return videoAdapter;
    }

    @Override
    protected final void initLayout() {
        recyclerView.setEmptyView(emptyView);
        recyclerView.addItemDecoration(new RightLineDiv());
        recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
    }

    @Override
    public final List<FileInfoBean> loadData() {
        // DATA must stay first because the path is read by index 0; the other columns are looked
        // up by name.
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID, MediaStore.Video.Media.DURATION};
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        List<FileInfoBean> videoItems = new ArrayList<>();
        try {
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String path = cursor.getString(0);
                // MediaStore reports DURATION in milliseconds, and the value is stored unchanged.
                long time = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                // Stays empty when the video has no thumbnail row, so the bean gets "" rather than
                // null.
                String thumbUrl = "";
                // One extra query per video row, so 50 videos cost 51 queries in total.
                Cursor thumbCursor = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID},
                        MediaStore.Video.Thumbnails.VIDEO_ID + "=?",
                        new String[]{String.valueOf(id)}, null);
                if (thumbCursor != null) {
                    if (thumbCursor.moveToFirst()) {
                        thumbUrl = thumbCursor.getString(thumbCursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));
                    }
                    // The thumbnail cursor is closed on every row before moving on, so at most one
                    // is open at a time.
                    if (!thumbCursor.isClosed()) {
                        thumbCursor.close();
                    }
                }
                ShareLog.debug(tag, "after query:" + path);
                File file = path == null ? null : new File(path);

                // Rows without a path and missing files are dropped, but only after their
                // thumbnail query has already run.
                if (file != null && file.exists()) {
                    FileInfoBean item = new FileInfoBean(FileType.VIDEO);
                    item.setDuration(time);
                    item.setThumbPath(thumbUrl);
                    item.setPath(path);
                    item.setSize(StorageUtils.formatSizeShort(file.length()));
                    item.setName(StorageUtils.getFileName(path));
                    // Linear duplicate check by FileInfoBean equality against all videos kept so
                    // far.
                    if (!videoItems.contains(item)) {
                        videoItems.add(item);
                    }
                }
                cursor.moveToNext();
            }

        }
        } finally {
            // Closes the outer cursor even if a row throws partway through the loop.
            IoUtils.closeQuietly(cursor);
        }
        ShareLog.debug(tag, "video size =" + videoItems.size());
        return videoItems;
    }
}
