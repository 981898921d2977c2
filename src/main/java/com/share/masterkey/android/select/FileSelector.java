package com.share.masterkey.android.select;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.share.masterkey.android.select.model.FileInfoBean;

import java.util.ArrayList;

/**
 * The file selector: the picked files, the panel that holds the pick pages, and the selection bar
 * whose button hands the picked files on through the listener.
 */
public class FileSelector {

    /**
     * What the selection bar's button asks for: more receivers (home) or the files sent (transfer).
     */
    public static abstract class SelectListener {
        public void onSelectMore() {
        }

        public void onSelected() {
        }
    }

    private final ArrayList<FileInfoBean> selectedFiles = new ArrayList<>();
    private Context context;
    private View panel;
    private SelectedFileLayout selectedLayout;
    private SelectListener listener;
    private boolean senderMode;

    public void initialize() {
        selectedFiles.clear();
    }

    public void init(Context context, View panel, SelectedFileLayout selectedLayout) {
        initialize();
        bind(context, panel, selectedLayout);
    }

    public void attach(Activity activity, View panel, SelectedFileLayout selectedLayout) {
        bind(activity, panel, selectedLayout);
    }

    private void bind(Context context, View panel, SelectedFileLayout selectedLayout) {
        this.context = context;
        this.panel = panel;
        this.selectedLayout = selectedLayout;
        if (selectedLayout != null) {
            selectedLayout.bind(this);
        }
        hide();
    }

    public void setSenderMode(boolean senderMode) {
        this.senderMode = senderMode;
    }

    public void setSelectListener(SelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (panel != null) {
            panel.setVisibility(View.VISIBLE);
        }
        updateSelectedLayout();
    }

    public void hide() {
        if (panel != null) {
            panel.setVisibility(View.GONE);
        }
        updateSelectedLayout();
    }

    public boolean isShowing() {
        return panel != null && panel.getVisibility() == View.VISIBLE;
    }

    public void select(FileInfoBean item) {
        if (!selectedFiles.contains(item)) {
            selectedFiles.add(item);
        }
        updateSelectedLayout();
    }

    public void deselect(FileInfoBean item) {
        selectedFiles.remove(item);
        updateSelectedLayout();
    }

    public boolean isSelected(FileInfoBean item) {
        return selectedFiles.contains(item);
    }

    public ArrayList<FileInfoBean> getSelectedFiles() {
        return new ArrayList<>(selectedFiles);
    }

    public void clearSelection() {
        selectedFiles.clear();
        updateSelectedLayout();
    }

    /**
     * The selection bar's button: hides the panel and tells the listener.
     */
    void confirm() {
        if (selectedFiles.isEmpty()) {
            return;
        }
        hide();
        if (listener != null) {
            listener.onSelectMore();
            listener.onSelected();
        }
    }

    public void destroy() {
        hide();
        selectedFiles.clear();
        listener = null;
    }

    private void updateSelectedLayout() {
        if (selectedLayout != null) {
            selectedLayout.update(isShowing() ? selectedFiles.size() : 0);
        }
    }
}
