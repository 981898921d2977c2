/*
 * Mutable holder for one blacklist row, filled field by field by BlacklistDatabase from columns
 * matched by name. Times, note counters and frequency are longs, while warn count, show count and
 * note type are ints, matching the cursor getters used to read them.
 */
package com.elbebex.settings.diagnose;

public final class BlacklistInfo {

    /**
     * Read from the PACKAGENAME column.
     */
    private String packageName;
    /**
     * Read from the APPNAME column.
     */
    private String appName;
    /**
     * Read from the STATTIME column.
     */
    private long startTime;
    /**
     * Read from the ENDTIME column.
     */
    private long endTime;
    /**
     * Read from the NOTETIME column.
     */
    private long noteTime;
    /**
     * Read from WARNTIMES as an int.
     */
    private int warnTimes;
    /**
     * Read from SHOWTIMES as an int.
     */
    private int showTimes;
    /**
     * Read from SNOTETR; kept apart from customNoteTr, which comes from CNOTETR.
     */
    private long systemNoteTr;
    private long customNoteTr;
    /**
     * Read from the FREQUENCY column.
     */
    private long frequency;
    /**
     * Read from NOTETTYPE as an int.
     */
    private int noteType;
    /**
     * Read from the USETIME column.
     */
    private long useTime;

    public final String getAppName() {
        return appName;
    }

    public final void setAppName(String appName) {
        this.appName = appName;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final long getEndTime() {
        return endTime;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final long getNoteTime() {
        return noteTime;
    }

    public final void setNoteTime(long noteTime) {
        this.noteTime = noteTime;
    }

    public final int getWarnTimes() {
        return warnTimes;
    }

    public final void setWarnTimes(int warnTimes) {
        this.warnTimes = warnTimes;
    }

    public final int getShowTimes() {
        return showTimes;
    }

    public final void setShowTimes(int showTimes) {
        this.showTimes = showTimes;
    }

    public final long getSystemNoteTr() {
        return systemNoteTr;
    }

    public final void setSystemNoteTr(long systemNoteTr) {
        this.systemNoteTr = systemNoteTr;
    }

    public final long getCustomNoteTr() {
        return customNoteTr;
    }

    public final void setCustomNoteTr(long customNoteTr) {
        this.customNoteTr = customNoteTr;
    }

    public final void setNoteType(int noteType) {
        this.noteType = noteType;
    }

    public final long getFrequency() {
        return frequency;
    }

    public final void setFrequency(long frequency) {
        this.frequency = frequency;
    }

    public final long getUseTime() {
        return useTime;
    }

    public final void setUseTime(long useTime) {
        this.useTime = useTime;
    }

}
