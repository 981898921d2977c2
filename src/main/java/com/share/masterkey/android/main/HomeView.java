/*
 * Runs the home screen of a file-sharing app over a given root view. It shows received and sent
 * transfer records in two lists that share one empty view and are switched by tabs. The send and
 * receive buttons go through storage permission requests first. The constructor wires all views
 * and listeners and registers a local broadcast receiver; the owner must forward permission
 * results to onPermissionResult and call release when the screen goes away. Three PermissionHelper
 * instances, told apart by request codes 2001 to 2003, lead to showing the file selector, opening
 * the hotspot flow, or enabling the buttons and loading the records. showGuide and hideGuide
 * control a delayed guide dialog whose GIF is downloaded and checked by MD5 before it is shown.
 */
package com.share.masterkey.android.main;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbebex.core.KeyValueStore;
import com.elbebex.core.config.ConfigLoader;
import com.share.analytics.Analytics;
import com.share.core.storage.FileNameEncoder;
import com.share.files.util.FileType;
import com.share.core.image.ThumbnailLoader;
import com.share.config.GuideConfig;
import com.share.config.InviteConfig;
import com.share.masterkey.android.R;
import com.share.masterkey.android.apps.AppStatManager;
import com.share.masterkey.android.common.BackgroundExecutor;
import com.share.masterkey.android.common.LocalBroadcasts;
import com.share.masterkey.android.diagnostics.ShareLog;
import com.share.masterkey.android.common2.DateUtils2;
import com.share.masterkey.android.common2.RecordStore;
import com.share.masterkey.android.common2.SdkPreferences;
import com.share.masterkey.android.common2.StringUtils;
import com.share.masterkey.android.invite.InviteMainActivity;
import com.share.masterkey.android.newui.AboutActivity;
import com.share.masterkey.android.newui.HotspotCreateActivity;
import com.share.masterkey.android.newui.NewWifiScanActivity;
import com.share.masterkey.android.permission.PermissionCallback;
import com.share.masterkey.android.permission.PermissionHelper;
import com.share.masterkey.android.permission.PermissionRequestActivity;
import com.share.masterkey.android.select.FileSelector;
import com.share.masterkey.android.select.SelectedFileLayout;
import com.share.masterkey.android.transfer.FileDownloader;
import com.share.masterkey.android.transfer.MessageRecord;
import com.share.masterkey.android.ui.view.DebouncedClickListener;
import com.share.masterkey.android.ui.view.DeleteFileDialog;
import com.share.masterkey.android.ui.view.EmptyRecyclerView;
import com.share.masterkey.android.ui.view.GuideDialog;
import com.share.masterkey.android.ui.view.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class HomeView {


    /**
     * True while the received tab is selected; only switchTab changes it. The broadcast receiver
     * reads it to pick which adapter decides the empty view, and the received list's scroll
     * listener reads it to decide whether to log.
     */
    private boolean receiveMode = true;

    /**
     * Registered in the constructor and unregistered in release, so it handles the three actions
     * only between those calls.
     */
    private BroadcastReceiver recordReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both lists are reloaded, not just the visible one, so a later tab switch shows
            // current data without another reload; the empty view then follows only the tab in
            // view.
            if ("action_record_changed".equals(intent.getAction())) {
                // The onReceive parameter shadows the field, so the outer instance's context is
                // named explicitly.
                receivedRecords = RecordStore.getReceivedRecords(HomeView.this.context);
                receivedAdapter.setRecords(receivedRecords);
                sentRecords = RecordStore.getSentRecords(HomeView.this.context);
                sentAdapter.setRecords(sentRecords);
                // Both lists use the same empty view, so its visibility must be decided by the
                // adapter of the selected tab, or an empty hidden list could cover a filled
                // visible one.
                if (receiveMode) {
                    if (receivedAdapter.getItemCount() != 0) {
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (sentAdapter.getItemCount() != 0) {
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            } else if ("action_require_wait_file_list".equals(intent.getAction())) {
                // The selector exists only after a storage or select permission grant, so before
                // that the request is dropped and no reply broadcast is sent.
                if (null != fileSelector) {
                    Intent send = new Intent("action_send_wait_file_list");
                    // The selected files are read into the reply before clearSelection runs;
                    // clearing first would send an empty list.
                    send.putParcelableArrayListExtra("send_file_list", fileSelector.getSelectedFiles());
                    LocalBroadcasts.sendBroadcast2(send);
                    fileSelector.clearSelection();
                }
            } else if ("action_data_changed".equals(intent.getAction())) {
                refreshTotalSize();
            }
        }
    };
    /**
     * Package-visible so the anonymous listeners can reach it through HomeView.this where a local
     * context parameter shadows it.
     */
    Context context;
    private View rootView;
    private View emptyView;
    private View noCellularTitle;
    private TextView totalSizeText;
    private View sizeTipLayout;
    private View sendButton;
    private View receiveButton;
    private View sendReceiveLayout;
    private CustomTabView receiveTab;
    private CustomTabView sendTab;
    FileAdapter receivedAdapter;
    FileAdapter sentAdapter;
    private EmptyRecyclerView receivedListView;
    private EmptyRecyclerView sentListView;
    /**
     * Replaced wholesale on every reload from RecordStore rather than edited in place.
     */
    private List<MessageRecord> sentRecords = new ArrayList<>();
    private List<MessageRecord> receivedRecords = new ArrayList<>();
    /**
     * Request code 2003: asked for when the constructor finishes and again after any denial; a
     * grant enables the buttons, prepares the selector and folders, and loads the records.
     */
    private PermissionHelper storagePermission;
    /**
     * Request code 2001, used by the send button; a grant does the storage setup and then shows
     * the file selector.
     */
    private PermissionHelper selectPermission;
    /**
     * Request code 2002, used by the receive button; a grant starts the hotspot permission
     * activity.
     */
    private PermissionHelper hotspotPermission;


    /**
     * Created lazily by the first storage or select grant and then reused; null until then, which
     * the receiver, the receive button, dismissSelector and release all check.
     */
    private FileSelector fileSelector;

    /**
     * Set on the first drag of the received list and reset when the received tab is selected
     * again, so the drag event is logged once per selection.
     */
    private boolean loadingMore;


    /**
     * The click listeners refer to selectPermission and hotspotPermission, which are assigned
     * further down; this works because clicks are handled only after the constructor has returned.
     * The receiver is registered before its views are looked up, and the final step asks for
     * storage permission.
     */
    public HomeView(@NonNull Context context, @NonNull View rootView, Intent intent) {
        Analytics.onEvent("hw_home_visit");


        this.context = context;
        this.rootView = rootView;
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_record_changed");
        filter.addAction("action_data_changed");
        filter.addAction("action_require_wait_file_list");
        LocalBroadcasts.registerReceiver2(recordReceiver, filter);
        emptyView = rootView.findViewById(R.id.empty_view);
        noCellularTitle = rootView.findViewById(R.id.layout_none_cellular_main_title);
        totalSizeText = rootView.findViewById(R.id.total_title);
        sizeTipLayout = rootView.findViewById(R.id.layout_size_tip_main_title);
        sendButton = rootView.findViewById(R.id.send_btn);
        receiveButton = rootView.findViewById(R.id.receive_btn);
        sendReceiveLayout = rootView.findViewById(R.id.send_and_receive);

        receiveTab = rootView.findViewById(R.id.tab_receive);
        receiveTab.setTitle(rootView.getResources().getString(R.string.new_main_receive));

        sendTab = rootView.findViewById(R.id.tab_send);
        sendTab.setTitle(rootView.getResources().getString(R.string.new_main_send));

        TitleBar titleBar = (TitleBar) rootView.findViewById(R.id.titleBar);
        // Extras missing from the intent fall back to a visible title bar, no back button and a
        // visible about button.
        boolean titleBarVisible = intent.getBooleanExtra("show_titleBar", true);
        boolean backBtnVisible = intent.getBooleanExtra("show_back", false);
        boolean aboutBtnGone = intent.getBooleanExtra("hide_about", false);
        // With the title bar hidden, none of its setup runs, including the about click listener.
        if (!titleBarVisible) {
            titleBar.setVisibility(View.GONE);
        } else {
            if (backBtnVisible) {
                titleBar.showBackButton();
            }
            if (aboutBtnGone) {
                titleBar.hideAboutButton();
            }
            titleBar.setAboutClickListener(new DebouncedClickListener() {
                @Override
                public void doClick(View view) {
                    HomeView.this.context.startActivity(new Intent(HomeView.this.context, AboutActivity.class));


                    Analytics.onEvent("hw_home_inf_cl");
                }
            });
        }


        receiveTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View view) {
                switchTab(true);
            }
        });
        sendTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View view) {
                switchTab(false);
            }
        });
        sendButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View view) {
                // Asks for storage through selectPermission, whose grant shows the file selector;
                // the result comes back through onPermissionResult with code 2001.
                selectPermission.requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);


                Analytics.onEvent("hw_send_file");



            }
        });
        receiveButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View view) {
                // Any files picked for sending are dropped before the receive flow starts, so a
                // later request for the waiting file list does not carry them.
                if (fileSelector != null) {
                    fileSelector.clearSelection();
                }
                hotspotPermission.requestPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                Analytics.onEvent("hw_receive_file");


            }
        });

        // Each adapter starts empty and has its own ThumbnailLoader; records arrive only after a
        // storage grant or a record-changed broadcast.
        receivedAdapter = new FileAdapter(context, new ArrayList<MessageRecord>(), new ThumbnailLoader(context));
        receivedAdapter.setOnDeleteListener(new FileAdapter.OnItemDeleteListener() {
            @Override
            public void onDelete(int position) {

                // One dialog is shared by both lists and created on the first delete from either;
                // its positive button listener is replaced on each delete, so it acts on the
                // latest chosen record.
                if (confirmDialog == null) {
                    confirmDialog = new DeleteFileDialog(context);
                }
                // Out-of-range positions are ignored without showing the dialog.
                if (position < 0 || position >= receivedAdapter.getItemCount()) {
                    return;
                }

                MessageRecord record = receivedAdapter.getItem(position);
                final MessageRecord selected = record;
                File f = new File(record.getFilePath());
                // The option to also delete the file is offered only when the file still exists on
                // disk.
                if (!f.exists()) {

                    confirmDialog.setDeleteFileVisibility(View.GONE);
                } else {

                    confirmDialog.setDeleteFileVisibility(View.VISIBLE);
                }

                confirmDialog.setPositiveButton(R.string.dialog_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        Analytics.onEvent("hw_receive_file_list_del");


                        // The bounds are checked again on confirm. The record-changed broadcast
                        // can reload the list while the dialog is open, so the record chosen
                        // when the dialog opened is used rather than the item at this position.
                        if (position >= 0 && position < receivedAdapter.getItemCount()) {
                            MessageRecord record = selected;
                            // The record is removed from the store and the adapter is reloaded
                            // from the store, so the list shows what was actually kept.
                            RecordStore.removeRecord(context, record);
                            receivedAdapter.setRecords(RecordStore.getReceivedRecords(context));

                            // The file is deleted only when the user ticked the option; the work
                            // runs on the background executor to keep disk access off the caller's
                            // thread.
                            if (confirmDialog.isDeleteFileChecked()) {
                                BackgroundExecutor.execute(new BackgroundExecutor.NamedRunnable("del_file") {
                                    @Override
                                    public void run() {
                                        File f = new File(record.getFilePath());
                                        // Existence is checked again because the file may have
                                        // gone between opening the dialog and this task running.
                                        if (!f.exists()) {
                                            return;
                                        }
                                        // A plain file and a directory are removed through
                                        // different FileNameEncoder calls, chosen by the path's
                                        // current kind.
                                        if (f.isFile()) {
                                            FileNameEncoder.deleteFile(record.getFilePath());
                                        } else {
                                            FileNameEncoder.deleteDirectory(record.getFilePath());
                                        }
                                    }
                                });
                            }

                        }
                    }
                });

                confirmDialog.show();

            }
        });

        receivedAdapter.setOnFileActionListener(new FileAdapter.OnFileActionListener() {
            @Override
            public void onFileAction(FileType type,MessageRecord messageRecord) {


                // Falls back to "0" when the adapter passes no file type.
                String filetype = "0";
                if (type != null) {
                    filetype = String.valueOf(type.getCode());
                }


                HashMap<String,String> content = new HashMap<String,String>();
                // A split-app record logs its file type code; any other record logs "5". For
                // example, a non-split record whose type code is 2 is reported as type "5".
                if(messageRecord.isSplitApp())
                {
                    content.put("type", filetype);


                }else
                {
                    content.put("type","5");

                }
                Analytics.onEvent("hw_receive_file_list_s", content);
            }
        });


        // Built the same way as the received adapter, but its delete flow never touches files on
        // disk.
        sentAdapter = new FileAdapter(context, new ArrayList<MessageRecord>(), new ThumbnailLoader(context));
        sentAdapter.setOnDeleteListener(new FileAdapter.OnItemDeleteListener() {
            @Override
            public void onDelete(int position) {
                if (confirmDialog == null) {
                    confirmDialog = new DeleteFileDialog(context);
                }

                if (position < 0 || position >= sentAdapter.getItemCount()) {
                    return;
                }
                final MessageRecord selected = sentAdapter.getItem(position);
                // The delete-file option is always hidden here, so confirming only removes the
                // record from the store.
                confirmDialog.setDeleteFileVisibility(View.GONE);

                confirmDialog.setPositiveButton(R.string.dialog_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        Analytics.onEvent("hw_send_file_list_del");

                        // The record chosen when the dialog opened is used, as in the received list.
                        if (position >= 0 && position < sentAdapter.getItemCount()) {
                            MessageRecord record = selected;
                            RecordStore.removeRecord(context, record);
                            sentAdapter.setRecords(RecordStore.getSentRecords(context));
                        }
                    }
                });
                confirmDialog.show();
            }
        });
        sentAdapter.setOnFileActionListener(new FileAdapter.OnFileActionListener() {
            @Override
            public void onFileAction(FileType type,MessageRecord messageRecord) {
                String filetype = "0";
                if (type != null) {
                    filetype = String.valueOf(type.getCode());
                }
                HashMap<String,String> content = new HashMap<String,String>();
                // This first value is always overwritten by the branch below, giving the same
                // result as in the received list: the type code for split apps, otherwise "5".
                content.put("type", filetype);

                if(messageRecord.isSplitApp())
                {
                    content.put("type", filetype);

                }else
                {
                    content.put("type","5");

                }

                Analytics.onEvent("hw_send_file_list_o",content);
            }
        });
        receivedListView = rootView.findViewById(R.id.receivedListView);
        receivedListView.setLayoutManager(new LinearLayoutManager(context));
        receivedListView.setAdapter(receivedAdapter);
        // Both lists are given the same empty view; switchTab and the receiver also set its
        // visibility directly when the tab changes.
        receivedListView.setEmptyView(emptyView);
        // Only the received list has a scroll listener; drags of the sent list are not logged.
        receivedListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // The drag is logged only while the received tab is selected and only until
                    // switchTab(true) clears loadingMore.
                    if (receiveMode && !loadingMore) {
                        // report the first drag of the received list once per tab selection
                        loadingMore = true;

                        Analytics.onEvent("hw_receive_file_list");

                    }
                }
            }
        });

        sentListView = rootView.findViewById(R.id.sentListView);
        sentListView.setLayoutManager(new LinearLayoutManager(context));
        sentListView.setAdapter(sentAdapter);
        sentListView.setEmptyView(emptyView);

        // receiveMode starts true, so the screen opens on the received tab and the send-tab log
        // event is not sent here.
        switchTab(receiveMode);


        ConfigLoader configLoader = ConfigLoader.getInstance(context);
        InviteConfig config = configLoader.getConfig(InviteConfig.class);
        // The invite entry is added only when the config loads and its switch is on; otherwise the
        // stub stays uninflated.
        if (config != null && config.getSwitchOn()) {
            ViewStub stub = (ViewStub) rootView.findViewById(R.id.viewStub_home_invite);
            // The stub must be inflated before the invite views can be found, or the lookups below
            // would return null.
            stub.inflate();
            TextView tv = (TextView) rootView.findViewById(R.id.tv_home_invite_entrance);
            tv.setText(context.getString(R.string.home_invite_text,
                    AppStatManager.getAppName(context.getApplicationInfo())));
            View container = rootView.findViewById(R.id.layout_home_main_container);
            container.setBackgroundResource(R.drawable.bottom_round_corner_bg);
            ((RelativeLayout.LayoutParams) container.getLayoutParams()).addRule(RelativeLayout.ABOVE, R.id.layout_home_invite);
            View mainContainer = (View) container.getParent();
            mainContainer.setBackgroundColor(Color.rgb(244, 244, 244));
            rootView.findViewById(R.id.layout_home_invite).setOnClickListener(new DebouncedClickListener() {
                @Override
                public void doClick(View v) {


                    Analytics.onEvent("hw_home_invite_cl");


                    v.getContext().startActivity(
                            new Intent(v.getContext(), InviteMainActivity.class));
                }
            });
        }

        // Shows the last transfer total as soon as the screen is built, before any broadcast
        // arrives.
        refreshTotalSize();

        storagePermission =
                new PermissionHelper.Builder(context).setCallback(
                        new PermissionCallback() {
                            @Override
                            public void onGranted(int requestCode) {
                                // Both permissions are checked again, so a grant callback that
                                // does not cover both does nothing.
                                if (PermissionHelper.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest
                                        .permission.WRITE_EXTERNAL_STORAGE)) {


                                    // The selector is created once, whichever of the storage or
                                    // select grants comes first, and then reused.
                                    if (fileSelector == null) {
                                        fileSelector = new FileSelector();
                                        fileSelector.init(context, rootView.findViewById(R.id.dialog),
                                                (SelectedFileLayout) rootView.findViewById(R.id.more_file_layout_main));
                                        fileSelector.setSelectListener(new FileSelector.SelectListener() {
                                            @Override
                                            public void onSelectMore() {
                                                // Opens the permission request activity set to
                                                // continue into the Wi-Fi scan screen once location,
                                                // Wi-Fi and Bluetooth are granted, with report type
                                                // 1.
                                                Intent intent = new Intent(context, PermissionRequestActivity.class);
                                                intent.putExtra("target_activity",
                                                        NewWifiScanActivity.class.getName());
                                                intent.putExtra("need_location", true);
                                                intent.putExtra("need_wifi", true);
                                                intent.putExtra("need_bt", true);
                                                intent.putExtra("report_type", 1);

                                                context.startActivity(intent);
                                            }
                                        });

                                    }

                                    // Runs on the background executor so the folder checks do not
                                    // block the caller.
                                    BackgroundExecutor.execute(new BackgroundExecutor.NamedRunnable("checkDirs") {
                                        @Override
                                        public void run() {
                                            // Root of the app folder on external storage, ending
                                            // in a slash so the subfolder names can be appended.
                                            String basePath =
                                                    Environment.getExternalStorageDirectory().getAbsolutePath() + "/" +
                                                            FileNameEncoder.getAppDirName()
                                                            + "/";
                                            // The root is handled first because a plain file at
                                            // that path would make creating any subfolder fail.
                                            File file = new File(basePath);
                                            if (file.exists()) {
                                                // A plain file in the way is deleted and replaced by
                                                // a directory; an existing directory is left as it
                                                // is.
                                                if (!file.isDirectory()) {
                                                    file.delete();
                                                    file.mkdirs();
                                                }
                                            } else {
                                                file.mkdirs();
                                            }
                                            // The file, app, video, photo and music subfolders are
                                            // each checked the same way as the root.
                                            file = new File(basePath + "file/");
                                            if (file.exists()) {
                                                if (!file.isDirectory()) {
                                                    file.delete();
                                                    file.mkdirs();
                                                }
                                            } else {
                                                file.mkdirs();
                                            }
                                            file = new File(basePath + "app/");
                                            if (file.exists()) {
                                                if (!file.isDirectory()) {
                                                    file.delete();
                                                    file.mkdirs();
                                                }
                                            } else {
                                                file.mkdirs();
                                            }
                                            file = new File(basePath + "video/");
                                            if (file.exists()) {
                                                if (!file.isDirectory()) {
                                                    file.delete();
                                                    file.mkdirs();
                                                }
                                            } else {
                                                file.mkdirs();
                                            }
                                            file = new File(basePath + "photo/");
                                            if (file.exists()) {
                                                if (!file.isDirectory()) {
                                                    file.delete();
                                                    file.mkdirs();
                                                }
                                            } else {
                                                file.mkdirs();
                                            }
                                            file = new File(basePath + "music/");
                                            if (file.exists()) {
                                                if (!file.isDirectory()) {
                                                    file.delete();
                                                    file.mkdirs();
                                                }
                                            } else {
                                                file.mkdirs();
                                            }
                                        }
                                    });


                                    // Enables both buttons after a full grant and loads both
                                    // record lists from the store.
                                    sendButton.setEnabled(true);
                                    receiveButton.setEnabled(true);
                                    sentRecords = RecordStore.getSentRecords(context);
                                    sentAdapter.setRecords(sentRecords);
                                    receivedRecords = RecordStore.getReceivedRecords(context);
                                    receivedAdapter.setRecords(receivedRecords);
                                }
                            }

                            @Override
                            public void onDenied(int requestCode) {
                                // A denial disables both buttons and asks for storage again right
                                // away through the same helper.
                                sendButton.setEnabled(false);
                                receiveButton.setEnabled(false);
                                storagePermission.requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
                                        .WRITE_EXTERNAL_STORAGE);
                            }

                            @Override
                            public void onCancelled(int requestCode) {
                            }
                        }).setRequestCode(2003).build();

        selectPermission =
                new PermissionHelper.Builder(context).setCallback(
                        new PermissionCallback() {
                            @Override
                            public void onGranted(int requestCode) {
                                if (PermissionHelper.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest
                                        .permission.WRITE_EXTERNAL_STORAGE)) {
                                    // Same lazy creation as in the storage grant, so whichever
                                    // grant arrives first builds the selector.
                                    if (fileSelector == null) {
                                        fileSelector = new FileSelector();
                                        fileSelector.init(context, rootView.findViewById(R.id.dialog),
                                                (SelectedFileLayout) rootView.findViewById(R.id.more_file_layout_main));
                                        fileSelector.setSelectListener(new FileSelector.SelectListener() {
                                            @Override
                                            public void onSelectMore() {
                                                Intent intent = new Intent(context, PermissionRequestActivity.class);
                                                intent.putExtra("target_activity",
                                                        NewWifiScanActivity.class.getName());
                                                intent.putExtra("need_location", true);
                                                intent.putExtra("need_wifi", true);
                                                intent.putExtra("need_bt", true);
                                                intent.putExtra("report_type", 1);

                                                context.startActivity(intent);
                                            }
                                        });

                                    }

                                    // Same folder check as in the storage grant, queued again on
                                    // every select grant.
                                    BackgroundExecutor.execute(new BackgroundExecutor.NamedRunnable("checkDirs") {
                                        @Override
                                        public void run() {
                                            String basePath =
                                                    Environment.getExternalStorageDirectory().getAbsolutePath() + "/" +
                                                            FileNameEncoder.getAppDirName()
                                                            + "/";
                                            File file = new File(basePath);
                                            if (file.exists()) {
                                                if (!file.isDirectory()) {
                                                    file.delete();
                                                    file.mkdirs();
                                                }
                                            } else {
                                                file.mkdirs();
                                            }
                                            file = new File(basePath + "file/");
                                            if (file.exists()) {
                                                if (!file.isDirectory()) {
                                                    file.delete();
                                                    file.mkdirs();
                                                }
                                            } else {
                                                file.mkdirs();
                                            }
                                            file = new File(basePath + "app/");
                                            if (file.exists()) {
                                                if (!file.isDirectory()) {
                                                    file.delete();
                                                    file.mkdirs();
                                                }
                                            } else {
                                                file.mkdirs();
                                            }
                                            file = new File(basePath + "video/");
                                            if (file.exists()) {
                                                if (!file.isDirectory()) {
                                                    file.delete();
                                                    file.mkdirs();
                                                }
                                            } else {
                                                file.mkdirs();
                                            }
                                            file = new File(basePath + "photo/");
                                            if (file.exists()) {
                                                if (!file.isDirectory()) {
                                                    file.delete();
                                                    file.mkdirs();
                                                }
                                            } else {
                                                file.mkdirs();
                                            }
                                            file = new File(basePath + "music/");
                                            if (file.exists()) {
                                                if (!file.isDirectory()) {
                                                    file.delete();
                                                    file.mkdirs();
                                                }
                                            } else {
                                                file.mkdirs();
                                            }
                                        }
                                    });

                                    // The selector is shown right after the folder check is
                                    // queued, without waiting for it to finish.
                                    fileSelector.show();
                                }
                            }

                            @Override
                            public void onDenied(int requestCode) {
                                sendButton.setEnabled(false);
                                receiveButton.setEnabled(false);
                                // Denial here goes through storagePermission, so the retry's
                                // result arrives with code 2003 and is handled by the storage
                                // callbacks.
                                storagePermission.requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
                                        .WRITE_EXTERNAL_STORAGE);
                            }

                            @Override
                            public void onCancelled(int requestCode) {
                            }
                        }).setRequestCode(2001).build();

        hotspotPermission =
                new PermissionHelper.Builder(context).setCallback(
                        new PermissionCallback() {
                            @Override
                            public void onGranted(int requestCode) {
                                if (PermissionHelper.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest
                                        .permission.WRITE_EXTERNAL_STORAGE)) {
                                    // The receive button stays disabled after this grant until
                                    // enableActions is called.
                                    receiveButton.setEnabled(false);
                                    // Opens the permission request activity set to continue into
                                    // the hotspot screen once location, WLAN, settings and
                                    // Bluetooth are granted, with report type 2.
                                    Intent intent = new Intent(context, PermissionRequestActivity.class);
                                    intent.putExtra("target_activity",
                                            HotspotCreateActivity.class.getName());
                                    intent.putExtra("need_location", true);
                                    intent.putExtra("need_wlan", true);
                                    intent.putExtra("need_setting", true);
                                    intent.putExtra("need_bt", true);
                                    intent.putExtra("report_type", 2);

                                    context.startActivity(intent);
                                }
                            }

                            @Override
                            public void onDenied(int requestCode) {
                                sendButton.setEnabled(false);
                                receiveButton.setEnabled(false);
                                storagePermission.requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
                                        .WRITE_EXTERNAL_STORAGE);
                            }

                            @Override
                            public void onCancelled(int requestCode) {
                            }
                        }).setRequestCode(2002).build();



        // The first permission request; its grant is what loads the records and enables the
        // buttons.
        storagePermission.requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * guideShowing is true between showGuide and hideGuide; guideShown stops the guide from being
     * shown more than once by this instance.
     */
    boolean guideShowing = false;
    boolean guideShown = false;

    /**
     * Marks the guide as wanted, then, if it has not been shown and the guide config says it
     * should show, either shows the cached GIF or downloads the configured one.
     */
    public void showGuide() {
        guideShowing = true;
        if (!guideShown && GuideConfig.getInstance() != null && GuideConfig.getInstance().shouldShow()) {
            String path = context.getFilesDir().getAbsolutePath();
            File file = new File(path + "/guide_loop.gif");
            // The previously stored GIF URL is read before it is overwritten with the config's
            // current URL, so the comparison below is between old and new.
            String url = KeyValueStore.getStringValue("guide_gif_url", "");
            String gURl = GuideConfig.getInstance().getGifUrl();
            KeyValueStore.setStringValue("guide_gif_url", gURl);
            // When the URL is unchanged but the file is missing or its MD5 differs from the
            // config, this call shows nothing and clears the stored URL so a later call
            // downloads again.
            if (url.equals(gURl)) {
                if (file.exists()) {
                    String md5 = FileNameEncoder.getFileMd5(file);
                    if (!TextUtils.isEmpty(md5) && md5.equalsIgnoreCase(GuideConfig.getInstance().getGifMd5())) {
                        final GuideDialog dialog = new GuideDialog(context, file.getAbsolutePath());
                        // Shown after 500 ms; the check inside lets a hideGuide call during that
                        // delay stop the dialog.
                        rootView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    if (guideShowing) {
                                        dialog.show();
                                        guideShown = true;


                                        Analytics.onEvent("hw_dial_lead_link");


                                        // Counts how often the guide has been shown and records
                                        // the date of the latest showing.
                                        KeyValueStore.setIntValue("guide_shown_times", KeyValueStore.getIntValue("guide_shown_times",
                                                0) + 1);
                                        KeyValueStore.setStringValue("guide_last_shown_date", DateUtils2.getCurrentDate());
                                    }
                                } catch (Exception e) {
                                    ShareLog.warn(e.getMessage());
                                }
                            }
                        }, 500);
                    } else {
                        KeyValueStore.setStringValue("guide_gif_url", "");
                    }
                } else {
                    KeyValueStore.setStringValue("guide_gif_url", "");
                }
            } else {
                // A new URL means the cached GIF is stale: it is deleted and the new one is
                // downloaded to the same path, and nothing is shown on this call.
                if (file.exists()) {
                    file.delete();
                }
                String gifUrl = GuideConfig.getInstance().getGifUrl();

                FileDownloader.getInstance().download("gif", gifUrl, path + "/guide_loop.gif", null);
            }
        }
    }

    /**
     * Only clears the flag, which stops a dialog that is still waiting on its delay; a dialog
     * already on screen is not dismissed.
     */
    public void hideGuide() {
        guideShowing = false;
    }

    /**
     * Returns true only when it hid a selector that was showing; false when none was created or it
     * was already hidden.
     */
    public boolean dismissSelector() {
        if (fileSelector != null && fileSelector.isShowing()) {
            fileSelector.hide();
            return true;
        }
        return false;
    }

    /**
     * Routes a permission result to the helper built with the same request code; results with any
     * other code are ignored.
     */
    public void onPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (2001 == requestCode) {
            selectPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (2002 == requestCode) {
            hotspotPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (2003 == requestCode) {
            storagePermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Sets tab selection, the tab strip background, which list is visible and the shared empty
     * view for the chosen tab, then records the mode.
     */
    private void switchTab(boolean receive) {
        receiveTab.setSelected(receive);
        sendTab.setSelected(!receive);
        if (receive) {
            sendReceiveLayout.setBackgroundResource(R.drawable.new_home_t_bg);
            // The sent list is made INVISIBLE, keeping its space in the layout, while the received
            // list is made GONE when the sent tab is chosen.
            sentListView.setVisibility(View.INVISIBLE);
            receivedListView.setVisibility(View.VISIBLE);
            if (receivedAdapter.getItemCount() != 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
            receiveMode = true;
            // Clearing this lets the next drag of the received list be logged again.
            loadingMore = false;
        } else {
            sendReceiveLayout.setBackgroundResource(R.drawable.new_home_r_bg);
            receivedListView.setVisibility(View.GONE);
            if (sentAdapter.getItemCount() != 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
            sentListView.setVisibility(View.VISIBLE);

            // Logged on every switch to the sent tab, but not when the screen first opens on the
            // received tab.
            Analytics.onEvent("hw_send_file_list");


            receiveMode = false;
        }
    }

    /**
     * Shared delete confirmation dialog, created on the first delete from either list.
     */
    DeleteFileDialog confirmDialog;

    /**
     * Turns both buttons back on, including the receive button that the hotspot grant disabled.
     */
    public void enableActions() {
        sendButton.setEnabled(true);
        receiveButton.setEnabled(true);
    }

    /**
     * Shows the last transfer total in MB, or a placeholder title when the stored total is zero.
     */
    private void refreshTotalSize() {
        long total = SdkPreferences.getLastTransTotal(context);
        // A zero total shows the placeholder title and hides both size views.
        if (total == 0) {
            noCellularTitle.setVisibility(View.VISIBLE);
            sizeTipLayout.setVisibility(View.GONE);
            totalSizeText.setVisibility(View.GONE);
            return;
        }

        noCellularTitle.setVisibility(View.GONE);
        totalSizeText.setVisibility(View.VISIBLE);
        sizeTipLayout.setVisibility(View.VISIBLE);
        // The total is treated as bytes and divided by 1024 twice; for example 5,242,880 gives
        // 5.0, which is formatted and shown with "MB" appended.
        String size = StringUtils.formatDecimal(total * 1.0 / 1024 / 1024);
        totalSizeText.setText(size + "MB");
    }

    /**
     * Stops the broadcast handling and frees the selector if one was created; the receiver's
     * updates stop after this call.
     */
    public void release() {
        LocalBroadcasts.unregisterReceiver2(recordReceiver);
        if (null != fileSelector) {
            fileSelector.destroy();
        }
    }

}
