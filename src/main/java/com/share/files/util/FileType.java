package com.share.files.util;

import com.share.masterkey.android.R;

/**
 * The kinds of shared content. The value is the "type" of a content item on the wire, the code
 * the number analytics reports, the icon the one shown for a file of this kind.
 */
public enum FileType {
    PHOTO("photo", 1, R.drawable.share_type_photo),
    MUSIC("music", 2, R.drawable.share_type_music),
    VIDEO("video", 3, R.drawable.share_type_video),
    FILE("file", 4, R.drawable.share_type_file),
    APP("app", 5, R.drawable.share_type_app);

    private final String value;
    private final int code;
    private final int iconResId;

    FileType(String value, int code, int iconResId) {
        this.value = value;
        this.code = code;
        this.iconResId = iconResId;
    }

    public String getValue() {
        return value;
    }

    public int getCode() {
        return code;
    }

    public int getCategoryId() {
        return code;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getIconRes() {
        return iconResId;
    }

    /**
     * The kind whose value is type; anything else is a plain file.
     */
    public static FileType fromType(String type) {
        for (FileType fileType : values()) {
            if (fileType.value.equals(type)) {
                return fileType;
            }
        }
        return FILE;
    }
}
