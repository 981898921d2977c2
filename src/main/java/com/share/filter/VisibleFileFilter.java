package com.share.filter;

import java.io.File;
import java.io.FileFilter;
import java.io.Serializable;

/**
 * This filter will accept those files that are not hidden.
 */
public final class VisibleFileFilter implements FileFilter, Serializable {

    @Override
    public final boolean accept(File file) {
        return !file.isHidden();
    }
}
