/*
 * Binds a list of transfer history records to RecyclerView rows, one row per MessageRecord, each
 * showing a file type icon or thumbnail, the name, the size and optional open and delete buttons.
 * The adapter keeps the caller's list by reference, and each view holder reads it again at click
 * time through getAdapterPosition, so the list must match what was last notified. Opening is done
 * directly through FileOpener; deletion is only reported to OnItemDeleteListener, and the adapter
 * itself never changes the list.
 */
package com.share.masterkey.android.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.share.core.image.ThumbnailLoader;
import com.share.files.util.FileType;
import com.share.core.files.FileOpener;
import com.share.masterkey.android.R;
import com.share.masterkey.android.common2.StorageUtils;
import com.share.masterkey.android.common2.ToastUtils;
import com.share.masterkey.android.transfer.MessageRecord;
import com.share.masterkey.android.ui.view.DebouncedClickListener;

import java.io.File;
import java.util.List;

/**
 * @Description 历史记录
 */
public class FileAdapter extends RecyclerView.Adapter {


    private Context context;
    /**
     * Held by reference, not copied; getItemCount and both click handlers read this list, so it
     * must not be null.
     */
    private List<MessageRecord> records;
    private ThumbnailLoader imageLoader;

    private OnItemDeleteListener deleteListener;
    /**
     * Optional; when set, it is told about every open tap, even one on a file that no longer
     * exists.
     */
    private OnFileActionListener clickListener;

    public class DirectoryViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView titleView;
        private TextView subtitleView;
        private TextView actionButton;
        private View deleteButton;

        public DirectoryViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.file_image);
            titleView = itemView.findViewById(R.id.item_file_title);
            subtitleView = itemView.findViewById(R.id.item_file_subtitle);
            actionButton = itemView.findViewById(R.id.action_btn);
            actionButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void doClick(View v) {
                    // The holder may be detached or waiting for a layout update, in which case
                    // there is no valid row to act on.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    MessageRecord record = records.get(position);
                    File file = new File(record.getFilePath());
                    if (!file.exists()) {
                        ToastUtils.showShortToast(R.string.file_deleted);
                    } else {
                        // The file must exist before it is opened, otherwise only a toast is
                        // shown; records with split names are opened with the flag set to true,
                        // all others with false.
                        if (record.getSplitNames() != null && record.getSplitNames().length > 0) {
                            FileOpener.openFile(context, file, true);
                        } else {
                            FileOpener.openFile(context, file, false);
                        }
                    }
                    // Runs after the open attempt whether or not the file was found.
                    if (clickListener != null) {
                        clickListener.onFileAction(FileOpener.getFileType(file), record);
                    }
                }
            });
            deleteButton = itemView.findViewById(R.id.delete);
            deleteButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void doClick(View v) {
                    if (deleteListener != null) {
                        // Forwards only the position; the adapter does not remove anything itself.
                        deleteListener.onDelete(getAdapterPosition());
                    }
                }
            });
        }
    }

    public FileAdapter(Context context, List<MessageRecord> records, ThumbnailLoader imageLoader) {
        this.context = context;
        this.records = records;
        this.imageLoader = imageLoader;
    }

    public final void setRecords(List<MessageRecord> records) {
        this.records = records;
        // Replaces the whole list and redraws every row, since no per-item difference is computed.
        notifyDataSetChanged();
    }

    public final void setOnDeleteListener(OnItemDeleteListener l) {
        // Rows bound before this call keep their old delete button visibility until they are bound
        // again, because no refresh is triggered here.
        this.deleteListener = l;
    }

    public final void setOnFileActionListener(OnFileActionListener l) {
        this.clickListener = l;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public final MessageRecord getItem(int position) {
        return records.get(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_file, parent, false);
        return new DirectoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DirectoryViewHolder viewHolder = (DirectoryViewHolder) holder;
        File file = new File(records.get(position).getFilePath());
        FileType fileType = FileOpener.getFileType(file);
        // The type icon is set first so directories and files without a thumbnail still show
        // something; for files the thumbnail loader then targets the same ImageView.
        viewHolder.icon.setImageResource(fileType.getIconResId());
        String subtitle = FileOpener.getActionLabel(context, file);
        if (!TextUtils.isEmpty(subtitle)) {
            // 显示操作按钮,并进行赋值
            viewHolder.actionButton.setText(subtitle);
            viewHolder.actionButton.setVisibility(View.VISIBLE);
        } else {
            // 隐藏操作按钮
            viewHolder.actionButton.setVisibility(View.GONE);
        }

        if (!file.isDirectory()) {
            // 文件：加载缩略图，显示大小
            imageLoader.load(file.getPath(), viewHolder.icon);
            viewHolder.subtitleView.setVisibility(View.VISIBLE);
        } else {
            // 文件夹不显示大小
            viewHolder.subtitleView.setVisibility(View.GONE);
        }
        // The size text is set for directories too, but it stays hidden there.
        viewHolder.subtitleView.setText(StorageUtils.formatSize(file.length()));
        viewHolder.titleView.setText(records.get(position).getName());
        // A null delete listener hides the button, so those rows cannot trigger deletion.
        if (deleteListener == null) {
            // 不能删除
            viewHolder.deleteButton.setVisibility(View.GONE);
        } else {
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
        }
    }

    public interface OnFileActionListener {
        void onFileAction(FileType type, MessageRecord record);
    }

    public interface OnItemDeleteListener {
        void onDelete(int position);
    }
}
