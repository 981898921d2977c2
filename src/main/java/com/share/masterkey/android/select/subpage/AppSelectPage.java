/*
 * Lists apps in a four-column grid, taking its rows from AppStatManager.getApkList and rendering
 * them through AppSelectAdapter with the page itself as selection listener.
 */
package com.share.masterkey.android.select.subpage;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.share.masterkey.android.apps.AppStatManager;
import com.share.masterkey.android.diagnostics.ShareLog;
import com.share.masterkey.android.select.model.FileInfoBean;

import java.util.List;

public final class AppSelectPage extends FileSelectView {
    private AppSelectAdapter adapter2;

    public AppSelectPage(@NonNull Context context, @StringRes int title) {
        super(context, title);
    }

    @Override
    protected final void initLayout() {
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
    }

    @Override
    public final RecyclerView.Adapter createAdapter(List<FileInfoBean> data) {
        adapter2 = new AppSelectAdapter(context, data);
        // The page does not declare SelectionListener itself, so its supertype provides the tap
        // and checkbox-state handling that every row reports to.
        adapter2.setSelectionListener(this);
        return adapter2;
    }

    @Override
    public final List<FileInfoBean> loadData() {
        List<FileInfoBean> list = AppStatManager.getApkList();
        ShareLog.debug(tag, "app list size =" + list.size());
        return list;
    }
}
