/*
 * Describes one item the selector picked and carries it between Activities as a Parcelable. The
 * type is fixed at construction and the rest is set afterwards, by fromFile for plain files or
 * field by field for apps and media. toMessageRecord turns the bean into the transfer record.
 * Equality uses only type and path, which lets the selector's list hold each file once.
 */
package com.share.masterkey.android.select.model;

import android.content.pm.PackageInfo;
import android.os.Parcel;
import android.os.Parcelable;

import com.elbebex.core.AppContext;
import com.share.core.storage.FileNameEncoder;
import com.share.files.util.FileType;
import com.share.masterkey.android.common2.StorageUtils;
import com.share.masterkey.android.transfer.MessageRecord;
import com.share.masterkey.android.transfer.protocol.AppRecord;

import java.io.File;
import java.util.Arrays;

/**
 * A file picked for sending: an app (its base APK and any split APKs), a photo, a video, a song
 * or any file. Two beans are equal when they name the same path with the same type.
 */
public final class FileInfoBean implements Parcelable {
    /**
     * Fixed for the bean's life and part of both equality and the hash.
     */
    private final FileType type;
    private String name;
    private String path;
    /**
     * A display string, not a byte count; toMessageRecord reads the real length from disk.
     */
    private String size;
    private String artist;
    private long duration;
    private String packageName;
    private String thumbPath;
    private String[] splitNames;
    private String[] splitPaths;
    /**
     * Added to the base file's length in toMessageRecord; it stays 0 unless set, as for any bean
     * that is not an app.
     */
    private long splitSize;

    public FileInfoBean(FileType type) {
        this.type = type;
    }

    public static FileInfoBean fromFile(File file, FileType type) {
        FileInfoBean bean = new FileInfoBean(type);
        bean.setPath(file.getAbsolutePath());
        bean.setName(file.getName());
        // The size string reflects the file at pick time and does not follow later changes to the
        // file.
        bean.setSize(StorageUtils.formatSizeShort(file.length()));
        return bean;
    }

    public FileType getType() {
        return type;
    }

    public boolean isApp() {
        return type == FileType.APP;
    }

    /**
     * True for an app installed as split APKs (a dynamic app), which a peer must support to take.
     */
    public boolean isSelected() {
        return isApp() && splitNames != null && splitNames.length > 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * getPath, getSourcePath and getFilePath read one field, and setPath and setSourcePath write
     * it, so changing it through any of them also changes the bean's equality and hash.
     */
    public String getSourcePath() {
        return path;
    }

    public void setSourcePath(String sourcePath) {
        this.path = sourcePath;
    }

    public String getFilePath() {
        return path;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getThumbnailPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public void setSplitNames(String[] splitNames) {
        this.splitNames = splitNames;
    }

    public void setSplitPaths(String[] splitPaths) {
        this.splitPaths = splitPaths;
    }

    public void setSplitSize(long splitSize) {
        this.splitSize = splitSize;
    }

    /**
     * The record that announces and serves this file. Its name drops the extension, which the
     * peer gets apart; an app is named by its label and carries its split names and paths, and
     * its length counts the splits.
     */
    public MessageRecord toMessageRecord() {
        MessageRecord record;
        if (isApp()) {
            String versionName = "";
            int versionCode = 0;
            // If the package lookup fails, for example because the app was removed after being
            // picked, the record goes out with an empty version name and version code 0.
            try {
                PackageInfo info = AppContext.getContext().getPackageManager().getPackageInfo(packageName, 0);
                versionName = info.versionName;
                versionCode = info.versionCode;
            } catch (Exception ignored) {
            }
            record = new AppRecord(packageName, name, versionName, versionCode);
            record.setName(name);
            record.setSplitNames(splitNames);
            record.setSplitFilePaths(splitPaths);
        } else {
            record = new MessageRecord();
            record.setName(FileNameEncoder.encodeName(path));
        }
        record.setType(type.getValue());
        record.setFilePath(path);
        // File.length gives 0 for a missing file, leaving only splitSize. For an app with a
        // 10,000,000-byte base APK and a splitSize of 2,500,000, the record says 12,500,000.
        record.setLength(new File(path).length() + splitSize);
        record.setTransferType(MessageRecord.TRANSFER_TYPE_SEND);
        return record;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FileInfoBean)) {
            return false;
        }
        FileInfoBean other = (FileInfoBean) o;
        // Name, size and the other fields are ignored, so beans built from different sources for
        // the same path and type are equal; two null paths also count as equal.
        return type == other.type && (path == null ? other.path == null : path.equals(other.path));
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal beans give equal hashes.
        return Arrays.hashCode(new Object[]{type, path});
    }

    @Override
    public String toString() {
        return "FileInfoBean{" + type + ", " + name + ", " + path + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in createFromParcel field for field; a new
        // field goes at the same place in both.
        dest.writeString(type.name());
        dest.writeString(name);
        dest.writeString(path);
        dest.writeString(size);
        dest.writeString(artist);
        dest.writeLong(duration);
        dest.writeString(packageName);
        dest.writeString(thumbPath);
        // A null array is written as absent, and createStringArray reads it back as null, so a
        // bean without splits keeps null arrays.
        dest.writeStringArray(splitNames);
        dest.writeStringArray(splitPaths);
        dest.writeLong(splitSize);
    }

    public static final Creator<FileInfoBean> CREATOR = new Creator<FileInfoBean>() {
        @Override
        public FileInfoBean createFromParcel(Parcel in) {
            // The type comes back through its constant name, so valueOf needs the same name in
            // FileType that name() wrote.
            FileInfoBean bean = new FileInfoBean(FileType.valueOf(in.readString()));
            bean.name = in.readString();
            bean.path = in.readString();
            bean.size = in.readString();
            bean.artist = in.readString();
            bean.duration = in.readLong();
            bean.packageName = in.readString();
            bean.thumbPath = in.readString();
            bean.splitNames = in.createStringArray();
            bean.splitPaths = in.createStringArray();
            bean.splitSize = in.readLong();
            return bean;
        }

        @Override
        public FileInfoBean[] newArray(int size) {
            return new FileInfoBean[size];
        }
    };
}
