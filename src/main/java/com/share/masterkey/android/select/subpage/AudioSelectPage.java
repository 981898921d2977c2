/*
 * Builds the audio list by querying the external MediaStore audio table for path, id and artist,
 * with the newest modification first. Each row whose file still exists becomes a MUSIC
 * FileInfoBean with a short size string and a file name. Rows are shown one per line with
 * RightLineDiv separators, and the empty view appears when nothing is found.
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
import com.share.masterkey.android.common2.IoUtils;
import com.share.masterkey.android.common2.StorageUtils;
import com.share.masterkey.android.select.model.FileInfoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class AudioSelectPage extends FileSelectView {
    private AudioSelectAdapter adapter3;

    public AudioSelectPage(@NonNull Context context, @StringRes int title) {
        super(context, title);
    }

    @Override
    protected final void initLayout() {
        recyclerView.addItemDecoration(new RightLineDiv());

        // A single-column grid behaves as a vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        recyclerView.setEmptyView(emptyView);
    }

    @Override
    public final RecyclerView.Adapter createAdapter(List<FileInfoBean> data) {
        adapter3 = new AudioSelectAdapter(context, data);
        adapter3.setSelectionListener(this);
        return adapter3;
    }

    @Override
    public final List<FileInfoBean> loadData() {
        List<FileInfoBean> list;
        // 查询的列：路径、id、艺术家。
        String[] cols = new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ARTIST};
        // A null selection asks for every audio row; sorting by DATE_MODIFIED descending puts the
        // most recently changed tracks first.
        Cursor query = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cols, null, null,
                MediaStore.Audio.Media.DATE_MODIFIED + " DESC");
        list = new ArrayList<>();
        try {
        if (query != null) {
            // On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop
            // body never runs and an empty list is returned.
            query.moveToFirst();

            while (!query.isAfterLast()) {
                // Column indexes follow the order of cols: 0 is the file path and 2 is the artist.
                String string = query.getString(0);
                File file = string == null ? null : new File(string);
                // Media-store rows without a path, or whose file is missing on disk, are skipped.
                if (file != null && file.exists()) {
                    FileInfoBean bean = new FileInfoBean(FileType.MUSIC);
                    bean.setPath(string);
                    // Size is stored as a short display string, not as a byte count.
                    bean.setSize(StorageUtils.formatSizeShort(file.length()));
                    bean.setName(StorageUtils.getFileName(string));
                    bean.setArtist(query.getString(2));
                    // contains compares with FileInfoBean.equals, so a row is dropped only when
                    // that method matches it to an earlier bean; the scan is linear, which makes
                    // the loop quadratic in the number of rows.
                    if (!list.contains(bean)) {
                        list.add(bean);
                    }
                }
                query.moveToNext();
            }
        }
        } finally {
            // The finally block releases the cursor whether the loop ends normally or by an
            // exception.
            IoUtils.closeQuietly(query);
        }
        return list;
    }

}
