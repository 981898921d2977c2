/*
 * A base tab view that shows a list of selectable files in a recycler, with an empty view and a
 * loading spinner from one shared layout. Subclasses supply the adapter, and may supply the layout
 * manager and the data loader. When shouldLoadOnInit allows it, the constructor runs loadData on a
 * background thread. PostDataTask then copies the result into the list the adapter already holds,
 * on the main thread. Taps arrive through onItemSelected, which toggles the item in the shared
 * FileSelector and broadcasts the change, so setSelector must be called before any item can be
 * tapped.
 */
package com.share.masterkey.android.select.subpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.share.masterkey.android.R;
import com.share.masterkey.android.common.BackgroundExecutor;
import com.share.masterkey.android.common.LocalBroadcasts;
import com.share.masterkey.android.diagnostics.ShareLog;
import com.share.masterkey.android.select.FileSelector;
import com.share.masterkey.android.select.model.FileInfoBean;
import com.share.masterkey.android.ui.view.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class FileSelectView extends FrameLayout implements FileViewHolder.SelectionListener {

    protected EmptyRecyclerView recyclerView;

    /**
     * The one list handed to the adapter; it is only refilled in place, so the adapter always
     * reads the latest contents.
     */
    private List<FileInfoBean> items = new ArrayList<>();

    protected FileSelector selector;

    protected RecyclerView.Adapter adapter;

    protected ProgressBar progressBar;

    protected String title;

    protected Context context;

    /**
     * The runtime subclass name, e.g. "PictureSelectView", used as the log tag and as the prefix
     * of the loader thread name "PictureSelectView_init".
     */
    protected String tag = this.getClass().getSimpleName();

    protected View rootView;

    protected View emptyView;

    public FileSelectView(@NonNull Context context, @StringRes int titleRes) {
        super(context);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.view_select, this, true);

        emptyView = rootView.findViewById(R.id.empty_view);
        recyclerView = rootView.findViewById(R.id.recycleview);
        progressBar = rootView.findViewById(R.id.loading);

        // createAdapter runs inside this base constructor, before any subclass constructor body,
        // so overrides can rely only on fields already set here, such as context.
        adapter = createAdapter(items);
        recyclerView.setAdapter(adapter);
        if (shouldLoadOnInit()) {
            BackgroundExecutor.execute(new BackgroundExecutor.NamedRunnable(tag + "_init") {
                @Override
                public void run() {
                    try {
                        final List<FileInfoBean> data = loadData();
                        ShareLog.debug(tag, "loadFinish");
                        // The adapter and views may only be touched on the main thread, so the
                        // loaded list is handed over there instead of being applied here.
                        BackgroundExecutor.postOnMain(new PostDataTask(data));
                    } catch (Throwable throwable) {
                        ShareLog.error(tag, throwable);
                    }
                }
            });
        }
        // initLayout runs after the loader has been started, so the layout manager may be set
        // while loading is already under way.
        initLayout();

        title = context.getResources().getString(titleRes);
    }

    protected boolean shouldLoadOnInit() {
        return true;
    }

    public abstract RecyclerView.Adapter createAdapter(List<FileInfoBean> items);

    protected void initLayout() {
    }

    public List<FileInfoBean> loadData() {
        return null;
    }

    public final String getTitle() {
        return title;
    }

    public final void setSelector(FileSelector selector) {
        this.selector = selector;
    }


    private final class PostDataTask implements Runnable {
        private List<FileInfoBean> pendingItems;

        public PostDataTask(List<FileInfoBean> pendingItems) {
            this.pendingItems = pendingItems;
        }

        @Override
        public final void run() {
            ShareLog.debug(tag, "postDataToUI");
            // If the hosting activity is finishing, the result is dropped rather than pushed into
            // views that are being torn down.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                ShareLog.debug(tag, "postDataToUI activity not ava");
                return;
            }
            // Clear then addAll keeps the same list object the adapter was built with, rather than
            // swapping in a new one.
            items.clear();
            items.addAll(pendingItems);
            adapter.notifyDataSetChanged();
            ShareLog.debug(tag, "postDataToUI notify: " + items.size());
            progressBar.setVisibility(GONE);
        }
    }

    @Override
    public void onItemSelected(FileInfoBean item) {
        if (item == null) {
            return;
        }
        // The intent is built before the branch, so a deselect still broadcasts it, just without a
        // "type" extra.
        Intent intent = new Intent("action.update.select_status");
        if (selector.isSelected(item)) {
            selector.deselect(item);
        } else {
            selector.select(item);
            if (item.isApp()) {
                // Apps are reported with type 5 instead of their own getType value.
                intent.putExtra("type", 5);
            } else {
                intent.putExtra("type", item.getType());
            }

        }
        LocalBroadcasts.sendBroadcast2(intent);

    }

    @Override
    public final boolean isItemSelected(FileInfoBean item) {
        // Returns false until a selector has been set, so items render as unselected before
        // setSelector.
        return selector != null && selector.isSelected(item);
    }

    public final void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
