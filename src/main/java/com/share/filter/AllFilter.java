/*
 * Composite FileFilter that accepts a file only when every child filter accepts it. It stops at
 * the first rejection, and an empty list accepts every file.
 */
package com.share.filter;

import java.io.File;
import java.io.FileFilter;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Filter accepts if all its child filter conditions are met.
 */
public final class AllFilter implements FileFilter, Serializable {
    private ArrayList<FileFilter> filters;

    public AllFilter(ArrayList<FileFilter> filters) {
        this.filters = filters;
    }

    @Override
    public final boolean accept(File file) {
        for (FileFilter filter : filters) {
            if (!filter.accept(file)) {
                return false;
            }
        }
        return true;
    }

}
