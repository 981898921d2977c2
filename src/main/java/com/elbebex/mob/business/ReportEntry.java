/*
 * Plain holder for one report record: a key, a value, an extra string and a timestamp. Each is set
 * and read through getters and setters with no checks, and each starts as null or 0 until set.
 */
package com.elbebex.mob.business;

public final class ReportEntry {

	private String key;
	private String value;
    private String extra;
    private long timestamp;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
