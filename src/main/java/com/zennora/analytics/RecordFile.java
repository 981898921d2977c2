/*
 * Wraps one record file, reads it lazily line by line, and deletes it on request; equality goes by
 * absolute path. readLines opens the file at once but hands lines out through an iterator whose
 * hasNext does the reading. A missing file or a failed open gives an empty iterator instead of an
 * exception.
 */
package com.zennora.analytics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Iterator;

public class RecordFile {

    private final File file;

    public RecordFile(File file) {
        this.file = file;
    }

    /**
     * Fallback for missing or unopenable files: hasNext is always false and next returns null.
     */
    private Iterator<String> emptyLines() {
        return new Iterator<String>() {
            @Override
            public boolean hasNext() {
                return false;
            }

            @Override
            public String next() {
                return null;
            }
        };
    }

    public Iterator<String> readLines() {
        if (file == null || ! file.exists()) {
            return emptyLines();
        }
        final BufferedReader bufferedReader;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
        } catch (Throwable t) {
            Logger.error(t);
            return emptyLines();
        }
        // hasNext reads and caches the next line, and next only returns it. Callers must therefore
        // call hasNext exactly once before each next: a second hasNext skips a line, and next
        // without hasNext returns the previous line again. The reader is closed only once hasNext
        // reaches end of file or hits an error.
        return new Iterator<String>() {

            private String line;

            @Override
            public boolean hasNext() {
                try {
                    line = bufferedReader.readLine();
                    if (line == null) {
                        close();
                        return false;
                    }
                    return true;
                } catch (Throwable throwable) {
                    line = null;
                    Logger.error(throwable);
                    close();
                    return false;
                }
            }

            private void close() {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (Throwable t) {
                        // ignore
                    }
                }
            }

            @Override
            public String next() {
                return line;
            }
        };
    }

    /**
     * Passes through File.delete's result, which is false when the file could not be removed.
     */
    public boolean delete() {
        return file.delete();
    }

    @Override
    public boolean equals(Object o) {
        // Two wrappers around null files are equal; otherwise equality is by absolute path, which
        // matches hashCode.
        if (o instanceof RecordFile) {
            RecordFile other = (RecordFile) o;
            if (other.file == null && this.file == null) {
                return true;
            }
            return other.file.getAbsolutePath().equals(this.file.getAbsolutePath());
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (file == null) {
            return 0;
        }
        return file.getAbsolutePath().hashCode();
    }
}
