package com.elbebex.mob.business;

/**
 * One event to upload: its id (funId), its JSON extras and the time it happened.
 */
public final class Event {

    private final String funId;
    private final String ext;
    private final long timestamp;

    public Event(String funId, String ext, long timestamp) {
        this.funId = funId;
        this.ext = ext;
        this.timestamp = timestamp;
    }

    public String getFunId() {
        return funId;
    }

    public String getExt() {
        return ext;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
