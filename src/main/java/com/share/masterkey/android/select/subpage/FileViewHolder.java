/*
 * Serves as the shared row holder for the audio, video, picture and app adapters. bindViews maps
 * type constants to view ids and stores only the views it finds, so each adapter picks its own
 * set. bindItem fills whichever of those views exist from a FileInfoBean, sets the checkbox from
 * the selection listener, and installs a click handler that reports the tap and re-reads the
 * selection. bindViews and setSelectionListener must run before bindItem, because unbound views
 * are skipped and a missing listener disables selection.
 */
package com.share.masterkey.android.select.subpage;

import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elbebex.core.imageloader.ImageLoader;
import com.share.masterkey.android.select.model.FileInfoBean;
import com.share.masterkey.android.ui.view.DebouncedClickListener;

import java.io.File;

public class FileViewHolder extends RecyclerView.ViewHolder {
    private ImageView checkBox;
    private ImageView imageView;
    private TextView nameText;
    /**
     * Set by adapters at creation; when null, taps do nothing and the checkbox is never updated.
     */
    private SelectionListener selectionListener;
    private TextView sizeText;
    private TextView artistText;
    private TextView timeText;

    public final void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }

    public FileViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    // 公用的绑定并设置fileViewHolder 的下 各种元素。
    public final void bindViews(int[] types, @IdRes int[] ids) {
        // Mismatched arrays bind nothing, leaving every view field null.
        if (types.length != ids.length) return;

        for (int i = 0; i < types.length; i++) {
            // An id of 0 or a view absent from the layout is skipped, and an unknown type is
            // ignored.
            if (ids[i] != 0) {
                View view = itemView.findViewById(ids[i]);
                if (view != null) {
                    switch (types[i]) {
                        case TYPE_TIME:
                            timeText = (TextView) view;
                            continue;
                        case TYPE_TEXT:
                            artistText = (TextView) view;
                            continue;
                        case TYPE_IMAGE:
                            imageView = (ImageView) view;
                            continue;
                        case TYPE_SIZE :
                            sizeText = (TextView) view;
                            continue;
                        case TYPE_NAME:
                            nameText = (TextView) view;
                            continue;
                        case TYPE_CHECK_BOX:
                            checkBox = (ImageView) view;

                        default:
                            continue;
                    }
                }
            }
        }

    }

    public final void bindItem(final FileInfoBean bean) {
        boolean selected = false;
        // Without a checkbox or a listener, the checkbox state is left unchanged.
        if (checkBox != null && selectionListener != null) {
            selected = selectionListener.isItemSelected(bean);
            checkBox.setSelected(selected);
        }

        if (nameText != null) {
            nameText.setText(bean.getName());
        }

        if (artistText != null) {
            artistText.setText(bean.getArtist());
        }

        if (sizeText != null) {
            sizeText.setText(bean.getSize());
        }

        if (timeText != null) {
            // Duration is in milliseconds and formatElapsedTime takes seconds, so 185000 becomes
            // 185 and shows as 03:05.
            timeText.setText(DateUtils.formatElapsedTime(bean.getDuration() / 1000L));
        }

        // A fresh listener per bind captures this bean, so a recycled holder never reports the
        // item it showed before.
        itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void doClick(View v) {
                if (selectionListener != null) {
                    final FileInfoBean înner = bean;
                    selectionListener.onItemSelected(înner);
                    boolean selected = false;
                    // The checkbox is re-read after the listener acts, so it shows whatever the
                    // listener decided rather than a local toggle.
                    if (checkBox != null) {
                        selected = selectionListener.isItemSelected(înner);
                        checkBox.setSelected(selected);
                    }
                }
            }
        });
    }

    // 在 imageView 完成测量后按其尺寸加载图片。
    public final void loadImage(String pathName) {
        if (TextUtils.isEmpty(pathName) || imageView == null) {
            return;
        }

        String path = Uri.fromFile(new File(pathName)).toString();
        imageView.post(new Runnable() {
            @Override
            public final void run() {
                ImageLoader.load(itemView.getContext(), path, imageView, imageView.getMeasuredWidth(),
                        imageView.getMeasuredHeight());
            }
        });

    }

    /**
     * Lets adapters pass the bound image view to their own loaders; it is null when no TYPE_IMAGE
     * view was bound.
     */
    public final ImageView getImageView() {
        return imageView;
    }

    /**
     * onItemSelected reports a tap, and isItemSelected is asked right after it, and at each bind,
     * to show the resulting state.
     */
    public interface SelectionListener {
        void onItemSelected(FileInfoBean bean);

        boolean isItemSelected(FileInfoBean bean);
    }

    /**
     * Keys for bindViews; each value picks the field in which a looked-up view is stored.
     */
    public final static int TYPE_IMAGE = 0x01;
    public final static int TYPE_CHECK_BOX = 0x02;
    public final static int TYPE_NAME = 0x03;
    public final static int TYPE_SIZE = 0x04;
    public final static int TYPE_TEXT = 0x05;
    public final static int TYPE_TIME = 0x06;
}
