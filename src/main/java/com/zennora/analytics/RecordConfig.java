package com.zennora.analytics;

/**
 * Where a RecordStore keeps its text files and when RecordWriter closes one. A limit of zero or
 * less is not applied.
 */
public class RecordConfig {
    public String baseDir;
    public String recorderDir;
    public long maxRecords;
    public long maxAgeMillis;
    public long maxBytes;
}
