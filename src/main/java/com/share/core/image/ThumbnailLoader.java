package com.share.core.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.share.core.files.FileOpener;
import com.share.files.util.FileType;
import com.share.masterkey.android.apps.IconCache;

import java.io.File;

/**
 * Shows a file's thumbnail in an ImageView: an APK's icon (from the icon cache when it holds
 * one, else read from the APK), a picture or a video frame through Glide. Other files, and a
 * thumbnail that fails, keep what the view shows.
 */
public final class ThumbnailLoader {
    private final Context context;

    public ThumbnailLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public void load(String path, ImageView imageView) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.isDirectory()) {
            return;
        }
        FileType type = FileOpener.getFileType(file);
        if (type == FileType.APP) {
            File iconFile = IconCache.getIconFile(path);
            if (IconCache.isValidImage(iconFile)) {
                Glide.with(context).load(iconFile).into(imageView);
            } else {
                Drawable icon = IconCache.loadApkIcon(context, path);
                if (icon != null) {
                    imageView.setImageDrawable(icon);
                }
            }
            return;
        }
        if (type == FileType.PHOTO || type == FileType.VIDEO) {
            Drawable shown = imageView.getDrawable();
            Glide.with(context).load(file).placeholder(shown).error(shown).into(imageView);
        }
    }

    public void loadThumbnail(String path, ImageView imageView) {
        load(path, imageView);
    }
}
