/*
 * Browses the device's external storage. It starts at the storage root, lists the current folder's
 * entries through the filter, sorted by FileComparator, and shows the path as a breadcrumb trail.
 * Tapping a folder or a breadcrumb calls navigateTo, which stores the new path, reloads the
 * listing into the DirectoryAdapter and rebuilds the breadcrumbs. Tapping a file goes on to the
 * base class selection. currentPath is the shared state every step reads.
 */
package com.share.masterkey.android.select.subpage;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.share.filter.AllFilter;
import com.share.filter.VisibleFileFilter;
import com.share.files.util.FileComparator;
import com.share.files.util.FileType;
import com.share.masterkey.android.R;
import com.share.masterkey.android.diagnostics.ShareLog;
import com.share.masterkey.android.select.model.FileInfoBean;
import com.share.masterkey.android.select.pathNav.MaterialBreadcrumbsNavigation;
import com.share.masterkey.android.select.pathNav.PathItem;
import com.share.masterkey.android.select.pathNav.PathNavListener;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class DirectoryPage extends FileSelectView {
    private DirectoryAdapter adapter4;
    private MaterialBreadcrumbsNavigation breadcrumbs;
    private String currentPath;
    private AllFilter fileFilter;

    @Override
    protected final void initLayout() {
        // 添加统一的分隔线和 list 的模式。
        recyclerView.addItemDecoration(new RightLineDiv());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setEmptyView(emptyView);
        // The browser always opens at the external storage root.
        currentPath = Environment.getExternalStorageDirectory().getPath();
        ArrayList<FileFilter> arrayList = new ArrayList<>();
        arrayList.add(new VisibleFileFilter());
        this.fileFilter = new AllFilter(arrayList);

        // Listings are read synchronously in navigateTo, so the progress bar is hidden and the
        // breadcrumb bar is shown instead.
        progressBar.setVisibility(View.GONE);
        rootView.findViewById(R.id.layout_file_select_page_nav).setVisibility(View.VISIBLE);
        this.breadcrumbs = (MaterialBreadcrumbsNavigation) rootView.findViewById(R.id.current_path_view_breadcrumb);
        breadcrumbs.setPathNavListener(new PathNavListener() {
            @Override
            public final void onPathSelected(PathItem nav) {
                String str = nav.getFullPath();
                ShareLog.debug(tag, "path is:" + str);
                // Breadcrumb taps use the same navigation path as folder taps.
                navigateTo(str);

            }
        });
        // 这里根据路径并利用filter 得出需要加载的文件。
        navigateTo(currentPath);
    }

    @Override
    public final RecyclerView.Adapter createAdapter(List<FileInfoBean> data) {
        adapter4 = new DirectoryAdapter(context, data);
        adapter4.setSelectionListener(this);
        return adapter4;
    }

    private List<FileInfoBean> loadFiles() {
        // listFiles returns null when the path is not a readable directory; that case yields an
        // empty list.
        File[] listFiles = new File(currentPath).listFiles(fileFilter);
        List<File> dirs;
        if (listFiles == null) {
            dirs = new ArrayList<>();
        } else {
            ShareLog.debug("FileUtils", "sortDir1");
            // Arrays.asList wraps the array as a fixed-size list, which Collections.sort can
            // reorder in place.
            dirs = Arrays.asList(listFiles);
            ShareLog.debug("FileUtils", "sortDir2");
            Collections.sort(dirs, new FileComparator());
            ShareLog.debug("FileUtils", "sortDir3");
        }

        List<FileInfoBean> infoBeanList = new ArrayList<>();
        if (dirs != null) {
            for (File dir : dirs) {
                // Every entry, folder or file, is wrapped with FileType.FILE; DirectoryAdapter
                // works out the real type from the path at bind time.
                infoBeanList.add(FileInfoBean.fromFile(dir, FileType.FILE));
            }
        }
        return infoBeanList;
    }

    @Override
    public final void onItemSelected(FileInfoBean bean) {
        // Beans without a path are ignored. Folders are opened in place; anything else, including
        // a path that no longer exists, goes to the base class selection.
        if (bean != null && !TextUtils.isEmpty(bean.getPath())) {
            File file = new File(bean.getPath());
            if (file.isDirectory()) {
                String path = file.getPath();
                navigateTo(path);
            } else {
                super.onItemSelected(bean);
            }
        }
    }

    public final void navigateTo(String str) {
        currentPath = str;
        // If createAdapter has not run yet, the path is stored and the breadcrumbs are drawn, but
        // no rows are loaded.
        if (adapter4 != null) {
            List<FileInfoBean> loadFiles = loadFiles();
            adapter4.replaceItems(loadFiles);
        }
        this.updateBreadcrumbs();
    }

    @Override
    protected final boolean shouldLoadOnInit() {
        // Rows for this page are filled by navigateTo through replaceItems, not by the base
        // class's initial load.
        return false;
    }

    public DirectoryPage(@NonNull Context context, @StringRes int title) {
        super(context, title);
    }

    /**
     * Rebuilds the trail from currentPath. For example, with root /storage/emulated/0 and path
     * /storage/emulated/0/DCIM/Camera, sdLen is 19 and the remainder is DCIM/Camera. The loop then
     * adds DCIM with full path /storage/emulated/0/DCIM, and the final item is Camera with the
     * whole path.
     */
    private void updateBreadcrumbs() {
        breadcrumbs.setVisibility(View.VISIBLE);
        breadcrumbs.clearItems();
        String prefix = "";
        String path = currentPath;
        String extStorageDir = Environment.getExternalStorageDirectory().getPath();
        int base = 0;
        if (path.startsWith(extStorageDir)) {
            String sdcard = extStorageDir;
            PathItem item = new PathItem("SdCard", extStorageDir);
            item.setFullPath(sdcard);
            breadcrumbs.addItem(item);
            int sdLen = sdcard.length();
            if (path.length() > sdLen) {
                // Skips the separator after the root, so the remainder has no leading slash.
                path = path.substring(sdLen + 1);
            } else {
                path = path.substring(sdLen);
                // The storage root itself is shown by the SdCard item alone.
                return;
            }
            prefix = sdcard + "/";
        }

        // Each pass emits the segment before the next slash; a path of just / skips the loop and
        // yields a single / item.
        while (base != -1 && !path.equals("/")) {
            int slashPos = path.indexOf("/", base);
            if (slashPos == -1) {
                break;
            }

            String dirName = path.substring(base, slashPos);
            // An empty segment comes from a leading slash, as in a path outside external storage
            // such as /system/app, and is shown as /.
            if (dirName.isEmpty()) {
                dirName = "/";
            }

            PathItem item = new PathItem(dirName, prefix + path.substring(0, slashPos));
            item.setFullPath(prefix + path.substring(0, slashPos));
            breadcrumbs.addItem(item);
            base = slashPos + 1;
        }

        // The text after the last slash becomes the final item, which carries the full current
        // path.
        PathItem item = new PathItem(path.substring(base), prefix + path);
        item.setFullPath(prefix + path);
        breadcrumbs.addItem(item);
    }
}
