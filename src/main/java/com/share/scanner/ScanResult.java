package com.share.scanner;

/**
 * The text a scanned code holds and its format.
 */
public final class ScanResult {

    private final String text;
    private final String format;

    public ScanResult(String text, String format) {
        this.text = text;
        this.format = format;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return format + ": " + text;
    }
}
