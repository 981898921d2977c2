/*
 * Shows the send or receive transfer list by flattening ContentRecordManager's records into one
 * header-then-files list and handing it to RecordAdapter. Local broadcasts about transfers are
 * registered in onCreate and removed in onDestroy. They trigger refreshRecords, which either
 * replaces the adapter's rows or, for progress updates with an unchanged row count, notifies
 * single rows. After an offline broadcast, every later refresh ends with an offline banner, and
 * clicks on finished files open them through FileOpener.
 */
package com.share.masterkey.android.transfer.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.share.analytics.Analytics;
import com.share.core.files.FileOpener;
import com.share.core.files.TransferRecordStore;
import com.share.core.image.ThumbnailLoader;
import com.share.masterkey.android.R;
import com.share.masterkey.android.common.LocalBroadcasts;
import com.share.masterkey.android.transfer.ContentRecord;
import com.share.masterkey.android.transfer.ContentRecordManager;
import com.share.masterkey.android.transfer.MessageRecord;
import com.share.masterkey.android.transfer.Record;
import com.share.masterkey.android.ui.common.BaseFragment;
import com.share.masterkey.android.ui.view.EmptyRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A fragment representing a list of Items.
 */
public class TransferFragment extends BaseFragment implements RecordAdapter.RecordClickListener {

  private ThumbnailLoader imageLoader;
  private RecordAdapter adapter;
  private EmptyRecyclerView recyclerView;
  private BroadcastReceiver receiver;
  private IntentFilter filter;
  private int transferType; //0：发送列表 ，1：接收列表
  /**
   * Read from the arguments; newInstance always passes 1, which gives a linear list.
   */
  private int columnCount = 1;
  /**
   * Set by the offline broadcast and only ever set to true here, so every refresh afterwards
   * appends the banner.
   */
  private boolean offline = false;
  /**
   * Flat row list that refreshRecords clears and rebuilds.
   */
  private List<Record> records = new ArrayList<>();

  public TransferFragment() {

  }

  @SuppressWarnings("unused")
  public static TransferFragment newInstance(int type) {
    TransferFragment fragment = new TransferFragment();
    Bundle args = new Bundle();
    args.putInt("column-count", 1);
    args.putInt("transfer-type", type);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    filter = new IntentFilter();
    filter.addAction("action.update.transfer");
    filter.addAction("action_transfer_end");
    filter.addAction("action_offline");
    filter.addAction("action_transfer_canceled");
    filter.addAction("action_transfer_try_cancel");
    filter.addAction("action_transfer_retry");
    receiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        handleIntent(intent);
      }
    };
    // Registered before any view exists, so handleIntent must tolerate a null adapter.
    LocalBroadcasts.registerReceiver2(receiver, filter);
    if (getArguments() != null) {
      columnCount = getArguments().getInt("column-count");
      transferType = getArguments().getInt("transfer-type");
    }

  }

  @Override
  public View onCreateView(
          @NonNull LayoutInflater inflater, ViewGroup container,
          Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_transfer, container, false);
    imageLoader = new ThumbnailLoader(inflater.getContext());
    // Set the adapter
    Context context = view.getContext();
    recyclerView = (EmptyRecyclerView) view.findViewById(R.id.list);
    if (columnCount <= 1) {
      recyclerView.setLayoutManager(new LinearLayoutManager(context));
    } else {
      recyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));
    }
    // transferType 0 makes the adapter a sender list.
    adapter = new RecordAdapter(this, imageLoader, transferType == 0 ? true : false);
    // Initial rows come from TransferRecordStore; onResume then rebuilds them from
    // ContentRecordManager.
    records.addAll(TransferRecordStore.records);
    adapter.setRecords(records);
    recyclerView.setAdapter(adapter);
    recyclerView.setEmptyView(view.findViewById(R.id.empty_view));
    // Without an item animator, notifyItemChanged from progress updates redraws rows in place.
    recyclerView.setItemAnimator(null);
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    refreshRecords(false);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    LocalBroadcasts.unregisterReceiver2(receiver);
  }

  public final void handleIntent(Intent intent) {
    String action = intent.getAction();
    if (TextUtils.isEmpty(action)) {
      return;
    }
    // All these actions lead to a full setRecords rebuild, because isUpdate is false.
    if (action.equals("action_transfer_end")
        || action.equals("action_transfer_error")
        || action.equals("action_transfer_try_cancel")
        || action.equals("action_transfer_canceled")
        || action.equals("action_transfer_start")
        || action.equals("action_transfer_retry")) {
      refreshRecords(false);
    } else if (action.equals("action_offline")) {
      offline = true;
      // Drops pending entries in the store and appends a banner right away rather than waiting for
      // a refresh.
      TransferRecordStore.clearPending();
      if (adapter != null) {
        adapter.addRecord(new Record(3));
        // Scrolls to the new last row, which is the banner.
        recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
      }
    } else if (action.equals("action.update.transfer")) {
      // Progress updates may notify only the changed rows.
      refreshRecords(true);
    }
  }

  private void refreshRecords(boolean isUpdate) {
    if (adapter != null) {
      records.clear();
      List<ContentRecord> contentRecordList = ContentRecordManager.getInstance().getRecords();
      for (ContentRecord record : contentRecordList) {
        record.isAdded = true;
        this.records.add(record);
        this.records.addAll(record.messageRecords);
      }
      //检查是否需要duanwang
      if (offline) {
        Record item = new Record(3);
        // An empty list gets a banner too; a list that already ends with one gets no second
        // banner.
        if (!records.isEmpty() && records.get(records.size() - 1).recordType != 3) {
          records.add(item);
        } else if (records.isEmpty()) {
          records.add(item);
        }
      }
      // The adapter holds one extra leading type-4 row, hence the minus one: with 6 adapter rows
      // and 5 new records, the count is unchanged. A changed count or a non-update refresh
      // rebuilds all rows and scrolls to the end.
      boolean changed = adapter.getItemCount() - 1 != records.size();
      if (changed || !isUpdate) {
        adapter.setRecords(this.records);
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
      } else {
        // When the row count is the same, updateRecord notifies only status-2 file rows.
        for (Record record : records) {
          adapter.updateRecord(record);
        }
      }
    }
  }


  @Override
  public final void onRecordClick(MessageRecord record) {
    // Only a record at exactly 100 percent opens; null records are ignored.
    if (record != null && record.getPercent() == 100) {
      File file = new File(record.getFilePath());
      // Split apps pass true to FileOpener.
      if (record.isSplitApp()) {
        FileOpener.openFile(getActivity(), file, true);
      } else {
        FileOpener.openFile(getActivity(), file, false);
      }
      // Split apps are reported as type "5" instead of their message type.
      String fileType = record.isSplitApp() ? "5" : record.getType();
      Analytics.track("hw_file_sharing_suc_cl", new String[]{"type", "tasks"}, new String[]{fileType, "receive"});
    }
  }
}
