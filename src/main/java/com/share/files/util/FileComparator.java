package com.share.files.util;

import java.io.File;
import java.util.Comparator;

/**
 * Folders first, then by name ignoring case.
 */
public final class FileComparator implements Comparator<File> {

    @Override
    public int compare(File left, File right) {
        if (left.isDirectory() != right.isDirectory()) {
            return left.isDirectory() ? -1 : 1;
        }
        return left.getName().compareToIgnoreCase(right.getName());
    }
}
