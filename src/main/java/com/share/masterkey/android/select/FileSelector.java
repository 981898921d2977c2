/*
 * Keeps the picked files in a duplicate-free list and keeps the panel and the selection bar in
 * step with it. The five pick pages are built lazily on the first show, and each page gets this
 * selector through setSelector. Every change to the selection calls updateSelectedLayout, which
 * passes the count only while the panel is visible. init or attach must run before show, since
 * without a panel show and hide only update the bar.
 */
package com.share.masterkey.android.select;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.share.masterkey.android.R;
import com.share.masterkey.android.select.model.FileInfoBean;
import com.share.masterkey.android.select.subpage.AppSelectPage;
import com.share.masterkey.android.select.subpage.AudioSelectPage;
import com.share.masterkey.android.select.subpage.DirectoryPage;
import com.share.masterkey.android.select.subpage.FileSelectView;
import com.share.masterkey.android.select.subpage.PictureSelectView;
import com.share.masterkey.android.select.subpage.VideoSelectView;

import java.util.ArrayList;
import java.util.List;

/**
 * The file selector: the picked files, the panel that holds the pick pages (apps, photos, videos,
 * music and the directory browser, built on the first show, one shown at a time under a tab row),
 * and the selection bar whose button hands the picked files on through the listener.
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

    /**
     * Kept free of duplicates by select, where equality means the same type and path, as
     * FileInfoBean defines it.
     */
    private final ArrayList<FileInfoBean> selectedFiles = new ArrayList<>();
    private Context context;
    private View panel;
    private SelectedFileLayout selectedLayout;
    private SelectListener listener;
    private boolean senderMode;
    /**
     * Filled together with tabs in createPages, so index i in one matches index i in the other;
     * both stay empty until the first show.
     */
    private final List<FileSelectView> pages = new ArrayList<>();
    private final List<TextView> tabs = new ArrayList<>();

    /**
     * init clears the selection through this method, while attach keeps it, so an Activity that
     * attaches again keeps the files already picked.
     */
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
        // Every bind starts with the panel hidden and the bar updated to match.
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
            // The pages are built once, on the first show that has a panel; later shows only make
            // the panel visible again.
            if (pages.isEmpty()) {
                createPages();
            }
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
        // Selecting a file already in the list only refreshes the bar, so the count never includes
        // it twice.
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
        // A copy is returned, so callers cannot change the selection behind the bar's count.
        return new ArrayList<>(selectedFiles);
    }

    public void clearSelection() {
        selectedFiles.clear();
        updateSelectedLayout();
        for (FileSelectView page : pages) {
            page.refreshAdapter();
        }
    }

    /**
     * The selection bar's button: hides the panel and tells the listener.
     */
    void confirm() {
        // With nothing picked, the button does nothing.
        if (selectedFiles.isEmpty()) {
            return;
        }
        hide();
        // Each confirm calls onSelectMore first and then onSelected on the listener.
        if (listener != null) {
            listener.onSelectMore();
            listener.onSelected();
        }
    }

    public void destroy() {
        hide();
        selectedFiles.clear();
        listener = null;
        // The lists are emptied, but their views stay in the panel until a later show rebuilds
        // them; createPages removes every child first.
        pages.clear();
        tabs.clear();
    }

    private void createPages() {
        // Pages need a ViewGroup to hold them; any other panel is shown as it is, with no pages.
        if (!(panel instanceof ViewGroup)) {
            return;
        }
        Context pageContext = panel.getContext();
        ViewGroup root = (ViewGroup) panel;
        root.removeAllViews();
        // With attach set to true, inflate returns the root itself, so the lookups below search
        // the whole panel.
        View content = LayoutInflater.from(pageContext).inflate(R.layout.share_file_select, root, true);
        LinearLayout tabRow = content.findViewById(R.id.select_tabs);
        ViewGroup pageHolder = content.findViewById(R.id.select_pages);
        pages.add(new AppSelectPage(pageContext, R.string.share_select_app));
        pages.add(new PictureSelectView(pageContext, R.string.share_select_photo));
        pages.add(new VideoSelectView(pageContext, R.string.share_select_video));
        pages.add(new AudioSelectPage(pageContext, R.string.share_select_music));
        pages.add(new DirectoryPage(pageContext, R.string.share_select_file));
        for (int i = 0; i < pages.size(); i++) {
            FileSelectView page = pages.get(i);
            page.setSelector(this);
            pageHolder.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            TextView tab = (TextView) LayoutInflater.from(pageContext).inflate(R.layout.share_select_tab, tabRow, false);
            tab.setText(page.getTitle());
            // The index is copied to a final local, so each tab's listener opens its own page.
            final int index = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPage(index);
                }
            });
            tabRow.addView(tab);
            tabs.add(tab);
        }
        showPage(0);
    }

    /**
     * Shows the page at the index (0 apps, 1 photos, 2 videos, 3 music, 4 files) and marks its tab.
     */
    public void showPage(int index) {
        // An index outside 0 to 4 hides every page and selects no tab; before the pages are built
        // both lists are empty and nothing changes.
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
            tabs.get(i).setSelected(i == index);
        }
    }

    private void updateSelectedLayout() {
        if (selectedLayout != null) {
            // A hidden panel reports 0, which hides the bar even with files picked: three picks
            // with the panel open show a count of 3, and the same picks after hide show no bar.
            selectedLayout.update(isShowing() ? selectedFiles.size() : 0);
        }
    }
}
