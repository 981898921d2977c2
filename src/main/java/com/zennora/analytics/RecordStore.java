/*
 * Holds the record directory and the writer that fills it, and hands out finished files for
 * reading. write and flush pass through to RecordWriter under this object's lock, and listFiles
 * takes the same lock, so a listing never overlaps the store's own appends or finalizing. flush
 * closes the open cache file and renames it, which is what makes its records show up in listFiles.
 */
package com.zennora.analytics;

import android.content.Context;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RecordStore {

    private File                directory;
    private RecordWriter        writer;

    private static final FileFilter finishedFileFilter = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            return RecordFiles.isFinishedFile(pathname);
        }
    };

    /**
     * Orders files by the timestamp in their names, oldest first; a name whose timestamp cannot be
     * parsed yields -1 and sorts before all others.
     */
    private Comparator fileComparator = new Comparator() {
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareByTimestamp((File) lhs, (File) rhs);
        }

        public int compareByTimestamp(File f1, File f2) {
            long l1 = RecordFiles.parseTimestamp(f1.getName());
            long l2 = RecordFiles.parseTimestamp(f2.getName());
            return l1 < l2 ? -1 : (l1 == l2 ? 0 : 1);
        }
    };

    public RecordStore(Context context, RecordConfig config) {
        // The store and its writer both take their path from buildPath with the same config, so
        // they point at the same folder.
        directory = new File(RecordFiles.buildPath(context, config));
        writer = new RecordWriter(context, config);
    }

    public synchronized boolean write(String text) {
        return writer.append(text);
    }

    public synchronized void flush() {
        writer.closeFile();
    }

    public List<RecordFile> listFiles() {
        synchronized (this) {
            // listFiles returns null when the directory is missing or unreadable, and that case
            // yields an empty list.
            File[] fileArray = directory.listFiles(finishedFileFilter);
            if (fileArray == null || fileArray.length == 0) {
                return Collections.emptyList();
            }
            if (fileArray != null && fileArray.length > 1) {
                Arrays.sort(fileArray, fileComparator);
            }
            List<RecordFile> recordFiles = new ArrayList<>();
            for (File file : fileArray) {
                recordFiles.add(new RecordFile(file));
            }
            return recordFiles;
        }
    }

    public File getDirectory() {
        return directory;
    }
}
