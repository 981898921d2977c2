/*
 * Drives a RecyclerView of transfer rows from a single list of Record objects, where recordType
 * picks the layout. Type 1 is a per-device header built from a ContentRecord, type 2 is one file
 * from a MessageRecord, types 3 and 4 share an offline/online banner, and type 5 is an app-sharing
 * tip. setRecords rebuilds the list behind a leading type-4 row, addRecord appends rows such as
 * the offline banner, and updateRecord refreshes single file rows. onBindViewHolder turns each
 * file's status and percent into status text, a progress bar and one action button, and that
 * button's label later decides in FileViewHolder whether a click cancels, retries or opens. The
 * transferBusy flag, set by addRecord, disables the retry, cancel and send buttons bound
 * afterwards, while open buttons stay enabled.
 */
package com.share.masterkey.android.transfer.ui;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.share.analytics.Analytics;
import com.share.config.TransferConfig;
import com.share.core.files.FileOpener;
import com.share.files.util.FileType;
import com.share.core.files.TransferRecordStore;
import com.share.core.image.ThumbnailLoader;
import com.share.masterkey.android.R;
import com.share.masterkey.android.common.LocalBroadcasts;
import com.share.masterkey.android.diagnostics.ShareLog;
import com.share.masterkey.android.common2.StorageUtils;
import com.share.masterkey.android.common2.StringUtils;
import com.share.masterkey.android.transfer.ContentRecord;
import com.share.masterkey.android.transfer.DeviceInfo;
import com.share.masterkey.android.transfer.MessageRecord;
import com.share.masterkey.android.transfer.Record;
import com.share.masterkey.android.ui.view.DebouncedClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, where index i is adapter position i, so once setRecords has run it starts with
     * the type-4 row.
     */
    private List<Record> records = new ArrayList<>();
    private ThumbnailLoader imageLoader;
    /**
     * Receives file-row clicks and open-button clicks; it may be null, and both click paths check
     * for that.
     */
    final RecordClickListener listener;
    boolean isSender = false;  //true发送列表，false接收列表
    private boolean transferBusy = false; //添加记录后置为true，用于禁用操作按钮
    /**
     * The constructor leaves the list empty, so getItemCount is 0 until setRecords or addRecord is
     * called.
     */
    public RecordAdapter(RecordClickListener listener, ThumbnailLoader imageLoader, boolean isSender) {
        this.listener = listener;
        this.imageLoader = imageLoader;
        this.isSender =isSender;
        this.records.clear();
    }

    /**
     * Replaces the contents with a fresh type-4 row followed by the given records. The caller's
     * list object is not kept, so the caller may clear and reuse it. For null or empty input, the
     * list holds only the type-4 row.
     */
    public final void setRecords(List<Record> records) {
        this.records.clear();
        this.records.add(new Record(4));
        if (records == null || records.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        this.records.addAll(records);
        notifyDataSetChanged();
    }

    /**
     * Appends one row and redraws everything; it is called with a type-3 offline row when the
     * connection drops.
     */
    public final void addRecord(Record record) {
        // Once the last row is an offline banner nothing more is appended, so repeated offline
        // events leave one banner at the end; an empty list always accepts the record.
        if (!this.records.isEmpty() && this.records.get(this.records.size() - 1).recordType == 3) {
            return;
        }

        this.records.add(record);
        // addRecord is the only place that sets this flag, and the binds triggered by the notify
        // below already read it as true.
        transferBusy = true;
        notifyDataSetChanged();
    }

    /**
     * Linear scan for the position of the type-2 row with this id; returns -1 when none matches,
     * including when only header and banner rows are present.
     */
    private int indexOfRecord(String recordId) {
        // Reentrant with updateRecord's method lock, since both lock this adapter instance.
        synchronized (this) {
            if (records != null) {
                for (int i = 0; i < records.size(); i++) {
                    Record record = records.get(i);
                    // The type check must come first, because the cast to MessageRecord is only
                    // valid for type-2 rows.
                    if (record.recordType == 2 && recordId.equals(((MessageRecord) record).getRecordId())) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Only reacts to type-2 rows whose status is 2; headers, banners and other statuses are
     * ignored, so a changed row count must go through setRecords instead.
     */
    public final synchronized void updateRecord(Record record) {
        if (record.recordType == 2 && ((MessageRecord) record).getStatus() == 2) {
            int index = indexOfRecord(((MessageRecord) record).getRecordId());
            // The index comes from this adapter's own list, so the leading type-4 row is already
            // counted; for example, the first file after one header sits at position 2.
            if (index != -1) {
                notifyItemChanged(index);
            } else {
                // An id that is no longer in the list falls back to a full redraw.
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The superclass value is overwritten: the view type is exactly the record's recordType,
        // which onCreateViewHolder switches on.
        int viewType = super.getItemViewType(position);
        viewType = records.get(position).recordType;
        return viewType;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Record record = records.get(position);
        if (holder instanceof UserViewHolder) {
            UserViewHolder userHolder = (UserViewHolder) holder;
            // Type-1 rows carry their data in the record's contentRecord field, while file rows
            // use messageRecord.
            ContentRecord contentRecord = record.contentRecord;
            String name = contentRecord.nickname;
            //总共 file_count 个文件，总大小total_size
            final String info = String.format(userHolder.rootView.getContext().getString(R.string.new_trans_tip_size),
                    contentRecord.messageRecords.size(),
                    StringUtils.formatDecimal(contentRecord.totalSize * 1.0 / 1024 / 1024));
            if (isSender) { //发送方
                // The two avatars swap roles between the sending and receiving lists.
                userHolder.sendIcon.setImageResource(R.drawable.new_receive_icon_avatar_mini);
                userHolder.receiveIcon.setImageResource(R.drawable.send_icon_avatar_mini);
            } else {
                userHolder.sendIcon.setImageResource(R.drawable.send_icon_avatar_mini);
                userHolder.receiveIcon.setImageResource(R.drawable.new_receive_icon_avatar_mini);
            }
            // transType 0 shows only the send-side layout, and any other value shows only the
            // receive side; the other layout is hidden so a recycled view keeps no stale half.
            if (contentRecord.transType == 0) {
                userHolder.sendFile.setText(info);
                userHolder.sendName.setText(name);
                userHolder.sendLayout.setVisibility(View.VISIBLE);
                userHolder.receiveLayout.setVisibility(View.GONE);
            } else {
                userHolder.receiveFile.setText(info);
                userHolder.receiveName.setText(name);
                userHolder.receiveLayout.setVisibility(View.VISIBLE);
                userHolder.sendLayout.setVisibility(View.GONE);
            }
        } else if (holder instanceof FileViewHolder) {
            final FileViewHolder fileHolder = (FileViewHolder) holder;
            MessageRecord message = record.messageRecord;
            // The holder keeps the current record, so the row click below, created on every bind,
            // reads whichever record the holder shows at the moment of the tap.
            fileHolder.record = message;
            fileHolder.rootView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public final void doClick(View v) {
                    if (listener != null) {
                        listener.onRecordClick(fileHolder.record);
                    }
                }
            });

            // The action button's listener is created once in FileViewHolder and finds its record
            // only through this tag, so the tag must be refreshed on every bind.
            fileHolder.actionButton.setTag(fileHolder.record);
            if (message != null) {
                fileHolder.nameText.setText(message.getName());
                fileHolder.sizeText.setText(StorageUtils.formatSize(message.getLength()));
                // Hidden by default; only the in-progress branch shows it again.
                fileHolder.progressBar.setVisibility(View.GONE);
                if (message.getStatus() == 4) {  //传输取消

                    // Retry is offered only when transferType is 0; other transfer types get an
                    // invisible button that still keeps its space.
                    if (message.getTransferType() == 0) {
                        fileHolder.actionButton.setVisibility(View.VISIBLE);
                        fileHolder.actionButton.setText(fileHolder.actionButton.getResources().getString(R.string.transfer_try_again));
                        fileHolder.actionButton.setBackgroundResource(R.drawable.common_capsule_button_stroke_retry);
                        // Auto-cancelled transfers get a disabled button in the same orange with
                        // alpha 0x44, so it looks faded.
                        if(message.isAutoCancel()){
                            fileHolder.actionButton.setEnabled(false);
                            fileHolder.actionButton.setTextColor(Color.parseColor("#44FFA02E"));
                        }else {
                            fileHolder.actionButton.setTextColor(Color.parseColor("#FFA02E"));
                            // After addRecord has run, manual retries are disabled too.
                            if (transferBusy == true) {
                                fileHolder.actionButton.setEnabled(false);
                            } else {
                                fileHolder.actionButton.setEnabled(true);
                            }
                        }
                    } else {
                        fileHolder.actionButton.setVisibility(View.INVISIBLE);
                    }
                    fileHolder.statusText.setText(fileHolder.actionButton.getResources().getString(R.string.transfer_state_canceled));
                    fileHolder.statusText.setTextColor(Color.parseColor("#FFA02E"));
                } else if (message.getStatus() == 5) {  //传输失败

                    if (message.getTransferType() == 0) {
                        if(transferBusy==true){
                            fileHolder.actionButton.setEnabled(false);
                            fileHolder.actionButton.setTextColor(Color.parseColor("#44FFA02E"));
                        }else {
                            fileHolder.actionButton.setEnabled(true);
                            fileHolder.actionButton.setTextColor(Color.parseColor("#FFA02E"));
                        }
                        fileHolder.actionButton.setVisibility(View.VISIBLE);
                        fileHolder.actionButton.setText(fileHolder.actionButton.getResources().getString(R.string.transfer_try_again));
                        fileHolder.actionButton.setBackgroundResource(R.drawable.common_capsule_button_stroke_retry);
                    } else {
                        fileHolder.actionButton.setVisibility(View.INVISIBLE);
                    }
                    fileHolder.statusText.setText(fileHolder.actionButton.getResources().getString(R.string.transfer_state_failed));
                    fileHolder.statusText.setTextColor(Color.parseColor("#FF642E"));
                } else if (message.getPercent() >= 100) { //传输完成
                    fileHolder.actionButton.setVisibility(View.VISIBLE);
                    // The open button is enabled regardless of transferBusy.
                    fileHolder.actionButton.setEnabled(true);
                    File file = new File(message.getFilePath());
                    // A label chosen by FileOpener for this file is preferred; an empty or null
                    // label falls back to the generic open text.
                    String actionLabel = FileOpener.getActionLabel(fileHolder.actionButton.getContext(), file);
                    fileHolder.actionButton.setBackgroundResource(R.drawable.common_capsule_button_stroke_blue);
                    fileHolder.actionButton.setTextColor(Color.parseColor("#0285f0"));
                    if (!TextUtils.isEmpty(actionLabel)) {
                        fileHolder.actionButton.setText(actionLabel);
                    } else {
                        fileHolder.actionButton.setText(fileHolder.actionButton.getResources().getString(R.string.action_open));
                    }
                    fileHolder.statusText.setText(fileHolder.actionButton.getResources().getString(R.string.transfer_state_complete));
                    fileHolder.statusText.setTextColor(Color.parseColor("#999999"));
                } else {  //传输中、等待中
                    // Waiting needs both percent 0 and status 1; status 1 with any progress, or
                    // percent 0 with another status, reads as transferring.
                    if (message.getPercent() == 0 && message.getStatus() == 1) {   //等待中
                        fileHolder.statusText.setTextColor(Color.parseColor("#999999"));
                        fileHolder.statusText.setText(fileHolder.actionButton.getResources().getString(R.string.transfer_state_waiting));
                    } else {   //传输中
                        fileHolder.statusText.setTextColor(Color.parseColor("#999999"));
                        fileHolder.statusText.setText(fileHolder.actionButton.getResources().getString(R.string.transfer_state_transing));
                    }
                    if (transferBusy == true) {
                        fileHolder.actionButton.setEnabled(false);
                    } else {
                        fileHolder.actionButton.setEnabled(true);
                    }
                    fileHolder.actionButton.setVisibility(View.VISIBLE);
                    // This label is also what the button listener compares against to perform a
                    // cancel.
                    fileHolder.actionButton.setText(fileHolder.actionButton.getResources().getString(R.string.cancel));
                    fileHolder.actionButton.setTextColor(Color.parseColor("#999999"));
                    fileHolder.actionButton.setBackgroundResource(R.drawable.common_capsule_button_stroke_gray);
                    fileHolder.progressBar.setVisibility(View.VISIBLE);
                    fileHolder.progressBar.setProgress(message.getPercent());
                }
                //加载条目前面的icon
                if (message.getTransferType() == 0 || message.getPercent() == 100) {
                    // Thumbnails come from the file path for transferType 0 rows and for completed
                    // ones; other rows get a generic icon looked up from the message type.
                    imageLoader.load(message.getFilePath(), fileHolder.icon);
                } else {
                    FileType fileType = FileType.fromType(message.getType());
                    fileHolder.icon.setImageResource(fileType.getIconResId());
                }
            }
        } else if (holder instanceof OfflineViewHolder) {
            final OfflineViewHolder offlineHolder = (OfflineViewHolder) holder;
            // Type-3 rows show the offline text with no upgrade prompt; type-4 rows show the
            // online text and may show the upgrade prompt.
            if (record.recordType == 3) {
                offlineHolder.messageText.setText(offlineHolder.rootView.getContext().getString(R.string.transfer_offline));
                offlineHolder.upgradeLayout.setVisibility(View.GONE);
            } else {
                String tipInfo = offlineHolder.rootView.getContext().getString(R.string.transfer_online);
                offlineHolder.messageText.setText(tipInfo);
                // The prompt needs a registered device callback that reports an upgrade
                // requirement, plus tips enabled in TransferConfig; otherwise the layout is hidden
                // so recycled views drop it.
                if (DeviceInfo.getCallback() != null && DeviceInfo.getCallback().isUpgradeRequired() && TransferConfig.getInstance().isTipsEnabled()) { //版本引导
                    offlineHolder.upgradeLayout.setVisibility(View.VISIBLE);
                    offlineHolder.sendButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String role = isSender ? "sender" : "receiver";
                            Analytics.track("hw_file_sharing_uptips_cl", new String[]{"role"}, new String[]{role});
                            // Sends the same broadcast action as the split tip's send button.
                            LocalBroadcasts.sendBroadcast2(new Intent("action_send_current_app"));
                        }
                    });
                } else {
                    offlineHolder.upgradeLayout.setVisibility(View.GONE);
                }
                // For type-3 rows the send button's enabled state is left as it was.
                if (transferBusy == true) {
                    offlineHolder.sendButton.setEnabled(false);
                } else {
                    offlineHolder.sendButton.setEnabled(true);
                }
            }
        } else if (holder instanceof SplitViewHolder) {
            final SplitViewHolder splitHolder = (SplitViewHolder) holder;
            // Which tip is shown depends on whether the device callback matches the local package;
            // a null callback gives the second tip.
            if (DeviceInfo.getCallback() != null && DeviceInfo.getCallback().matchesLocalPackage()) {
                // The show event is tracked on every bind, so scrolling a split row back into view
                // counts it again.
                Analytics.track("hw_file_sharing_sub_up_tips_sh");
                String tipInfo = String.format(splitHolder.rootView.getContext().getString(R.string.transfer_dynamic_apps_small_ver_tips),splitHolder.rootView.getContext().getString(R.string.fast_share));
                splitHolder.sendButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LocalBroadcasts.sendBroadcast2(new Intent("action_send_current_app"));
                        Analytics.track("hw_file_sharing_sub_up_tips_cl");
                    }
                });
                splitHolder.tipsText.setText(tipInfo);
            } else {
                Analytics.track("hw_file_sharing_sub_inv_tips_sh");
                String tipInfo = String.format(splitHolder.rootView.getContext().getString(R.string.transfer_dynamic_apps_tips), splitHolder.rootView.getContext().getString(R.string.fast_share));
                splitHolder.sendButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LocalBroadcasts.sendBroadcast2(new Intent("action_send_current_app"));
                        Analytics.track("hw_file_sharing_sub_inv_tips_cl");
                    }
                });
                splitHolder.tipsText.setText(tipInfo);
            }
            // Unlike the offline row, the split row's button follows transferBusy for both tips.
            if (transferBusy == true) {
                splitHolder.sendButton.setEnabled(false);
            } else {
                splitHolder.sendButton.setEnabled(true);
            }
        }
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types other than 1 to 5 leave this null.
        RecyclerView.ViewHolder h = null;
        View view;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_transfer_user, parent, false);
                h = new UserViewHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_transfer_item, parent, false);
                h = new FileViewHolder(view);
                break;
            case 3:
            case 4:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_transfer_offline, parent, false);
                // The upgrade-tip show event is tracked once per created type-4 holder, under the
                // same conditions onBindViewHolder checks before showing the prompt.
                if (viewType == 4 && DeviceInfo.getCallback() != null && DeviceInfo.getCallback().isUpgradeRequired() && TransferConfig.getInstance().isTipsEnabled()) {
                    String role = isSender ? "sender" : "receiver";
                    Analytics.track("hw_file_sharing_uptips_sh", new String[]{"role"}, new String[]{role});
                }
                h = new OfflineViewHolder(view);
                break;
            case 5:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_transfer_split_item, parent, false);
                h = new SplitViewHolder(view);
                break;
        }
        return h;
    }

    /**
     * Views of a file row; the action button's single listener is attached here rather than on
     * each bind.
     */
    final class FileViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final ImageView icon;
        private final TextView nameText;
        private final TextView sizeText;
        private final TextView statusText;
        private final TextView actionButton;
        private final ProgressBar progressBar;
        /**
         * Set on each bind and read by the row click listener.
         */
        MessageRecord record;

        private FileViewHolder(View view) {
            super(view);
            rootView = view;
            icon = view.findViewById(R.id.file_image);  //文件类型图标
            nameText = view.findViewById(R.id.file_name);  //文件名称
            sizeText = view.findViewById(R.id.file_size); //文件大小
            statusText = view.findViewById(R.id.tv_transfer_status);//状态
            actionButton = view.findViewById(R.id.file_action);  //操作
            progressBar = view.findViewById(R.id.file_pro);
            actionButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                public final void doClick(View v) {
                    ShareLog.debug("hua", "-----------------doClick");
                    TextView btn = (TextView) v;
                    // The branch is chosen by the button's current label, so the texts set in
                    // onBindViewHolder decide the action; a label from FileOpener falls to the
                    // last branch.
                    if (btn.getText().equals(v.getResources().getString(R.string.cancel))) {
                        MessageRecord msgRecord = (MessageRecord) v.getTag();
                        // The redraw runs before the store is updated, so the row shows the
                        // canceled state only once the fragment receives the broadcast below and
                        // refreshes.
                        notifyDataSetChanged();
                        Map<String, String> map = new HashMap();
                        map.put("transferType", String.valueOf(msgRecord.getTransferType()));
                        map.put("fileType", msgRecord.getType());
                        map.put("length", String.valueOf(msgRecord.getLength()));
                        map.put("fileName", String.valueOf(msgRecord.getName()));
                        map.put("error", "cancel");
                        Analytics.track("file_sharing_fa", map);
                        // Marks the record with status 4 in the store, the value onBindViewHolder
                        // renders as canceled, before the cancel broadcast goes out.
                        TransferRecordStore.updateStatus(msgRecord.getRecordId(), 4);
                        Intent intent = new Intent("action_transfer_try_cancel");
                        intent.putExtra("recordId", msgRecord.getRecordId());
                        LocalBroadcasts.sendBroadcast2(intent);
                    } else if (btn.getText().equals(v.getResources().getString(R.string.transfer_try_again))) {
                        MessageRecord msgRecord = (MessageRecord) v.getTag();
                        // Retry only broadcasts the id; the record's status is not changed here.
                        Intent intent = new Intent("action_transfer_retry");
                        intent.putExtra("recordId", msgRecord.getRecordId());
                        LocalBroadcasts.sendBroadcast2(intent);
                    } else {
                        // Any other label, such as an open label, hands the tagged record to the
                        // listener.
                        if (listener != null) {
                            MessageRecord msgRecord = (MessageRecord) v.getTag();
                            listener.onRecordClick(msgRecord);
                        }
                    }
                }
            });
        }

        @Override
        public final String toString() {
            // Appends the displayed file name for debugging output.
            return super.toString() + " '" + nameText.getText() + "'";
        }

    }

    /**
     * Holder shared by banner types 3 and 4.
     */
    private final class OfflineViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private TextView messageText;
        private View upgradeLayout;
        private TextView upgradeTipsText;
        private TextView sendButton;

        private OfflineViewHolder(@NonNull View view) {
            super(view);
            rootView = view;
            messageText = view.findViewById(R.id.tv_msg);
            upgradeLayout = view.findViewById(R.id.lay_upgrade);
            upgradeTipsText = view.findViewById(R.id.tv_upgrade_tips);
            sendButton = view.findViewById(R.id.tv_send);
        }
    }

    /**
     * Holder for type-5 app-sharing tips.
     */
    private final class SplitViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView tipsText;
        private TextView sendButton;

        private SplitViewHolder(@NonNull View view) {
            super(view);
            rootView = view;
            sendButton = view.findViewById(R.id.tv_send);
            tipsText = view.findViewById(R.id.tv_split_tips);
        }
    }

    /**
     * Holds both a send-side and a receive-side layout; each bind shows exactly one of them.
     */
    private final class UserViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private TextView receiveName;
        private TextView receiveFile;
        private View receiveLayout;
        private View sendLayout;
        private TextView sendFile;
        private TextView sendName;
        private ImageView sendIcon;
        private ImageView receiveIcon;

        private UserViewHolder(@NonNull View view) {
            super(view);
            rootView = view;
            receiveName = view.findViewById(R.id.receive_name);
            receiveFile = view.findViewById(R.id.receive_file);
            receiveLayout = view.findViewById(R.id.lay_receive);
            sendLayout = view.findViewById(R.id.lay_send);
            sendFile = view.findViewById(R.id.send_file);
            sendName = view.findViewById(R.id.send_name);
            sendIcon = view.findViewById(R.id.send_icon);
            receiveIcon = view.findViewById(R.id.receive_icon);
        }
    }

    /**
     * Callback for opening a file row; TransferFragment implements it.
     */
    public interface RecordClickListener {
        void onRecordClick(MessageRecord record);
    }

}
