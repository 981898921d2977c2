/*
 * Forwards only assert-level log calls (priority 7, the level Android uses for wtf) as "$error"
 * analytics events. Each call becomes an ErrorRecord holding the tag, the message's first line,
 * and the top app frames of the throwable and of its direct cause. A record equal to one already
 * in recentErrors is dropped, and at most ten events are sent over the life of the instance.
 * Tracking runs on TaskExecutor, not on the logging thread, and uses the record's creation time as
 * the event time.
 */
package com.zennora.analytics;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ErrorReporter extends Logger.LogPrinter {

    /**
     * Records already reported, oldest first; they are used only for the duplicate check in
     * isDuplicate.
     */
    private List<ErrorRecord>  recentErrors  = new ArrayList<ErrorRecord>();
    /**
     * Counts sent reports and is never decremented here, so once it reaches 10 this instance
     * reports nothing more.
     */
    private AtomicInteger      reportCount   = new AtomicInteger(0);

    /**
     * One log call reduced to the fields that decide duplicates and the fields sent as event
     * parameters.
     */
    class ErrorRecord {

        final String  tag;
        String  message;
        String  cause;
        String  stackTop;

        String  causeText;
        String  causeStackTop;

        final int        hash;
        final long       timestamp;

        public ErrorRecord(String message, String tag, Throwable t) {
            this.tag = tag;
            this.timestamp = System.currentTimeMillis();
            // hash covers the whole message while message keeps only its first line, so "Fail\nA"
            // and "Fail\nB" both store message "Fail" but differ in hash and are not duplicates.
            this.hash  = message.hashCode();
            if (t != null) {
                cause = t.toString();
                StackTraceElement stackElement = null;
                stackElement = findAppElement(t.getStackTrace());
                if (stackElement != null) {
                    stackTop    = stackElement.toString();
                }
                // Only one level of cause is recorded; deeper causes are ignored.
                t = t.getCause();
                if (t != null) {
                    causeText = t.toString();
                    stackElement = findAppElement(t.getStackTrace());
                    if (stackElement != null) {
                        causeStackTop = stackElement.toString();
                    }
                }
            }
            // message stays null for empty text, which keeps "msg" out of toParams.
            if (!TextUtils.isEmpty(message)) {
                String[] messageLines = message.split("\n");
                if (messageLines.length > 0) {
                    this.message = messageLines[0];
                }
            }
        }

        /**
         * Builds the event parameters and leaves out every null or empty field, so a call without
         * a throwable yields at most "tag" and "msg".
         */
        Map<String, String> toParams() {
            Map<String,String> paramMap =  new HashMap<>();
            if (!TextUtils.isEmpty(tag)) {
                paramMap.put("tag", tag);
            }
            if (!TextUtils.isEmpty(message)) {
                paramMap.put("msg", message);
            }
            if (!TextUtils.isEmpty(cause)) {
                paramMap.put("cause", cause);
            }
            if (!TextUtils.isEmpty(stackTop)) {
                paramMap.put("stack", stackTop);
            }
            if (!TextUtils.isEmpty(causeText)) {
                paramMap.put("caused_by", causeText);
            }
            if (!TextUtils.isEmpty(causeStackTop)) {
                paramMap.put("caused_by_stack", causeStackTop);
            }
            return paramMap;
        }

        /**
         * Picks the first frame whose class starts with "com.zennora", otherwise the top frame.
         * Returns null for an empty trace.
         */
        private StackTraceElement findAppElement(StackTraceElement[] stackTrace) {
            StackTraceElement stackElement = null;
            if (stackTrace != null && stackTrace.length > 0) {
                stackElement = stackTrace[0];
                for (StackTraceElement element : stackTrace) {
                    final String className = element.getClassName();
                    if (className.startsWith("com.zennora")) {
                        stackElement = element;
                        break;
                    }
                }
            }
            return stackElement;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (!(obj instanceof ErrorRecord)) {
                return false;
            }
            ErrorRecord other = (ErrorRecord) obj;
            if (tag == null) {
                if (other.tag != null) {
                    return false;
                }
            } else if (!tag.equals(other.tag)) {
                return false;
            }
            if (hash != other.hash) {
                return false;
            }
            if (message == null) {
                if (other.message != null) {
                    return false;
                }
            } else if (!message.equals(other.message)) {
                return false;
            }
            return true;
        }
    }

    @Override
    protected void print(int priority, String tag, String message, Throwable t) {
        // 只收集 wtf 错误
        if (priority != 7) {
            return;
        }
        final ErrorRecord errorRecord = new ErrorRecord(message, tag, t);
        if (isDuplicate(errorRecord)) {  // 这个事件已经处理，忽略
            Logger.debug("this error event has already reported, ignore it");
            return;
        }
        int times = reportCount.get();
        if (times >= 10) {  // 上报的数量已经超限
            Logger.debug("report times run out, ignore this error");
            return;
        }
        reportCount.incrementAndGet();

        // Drops the oldest record once the list holds more than m entries, before the new one is
        // added.
        int m = 10;
        if (recentErrors.size() > m) {  // 只存最近的 m 条异常
            recentErrors.remove(0);
        }
        recentErrors.add(errorRecord);
        // The event is built and tracked on TaskExecutor, so the logging caller does not wait for
        // analytics work.
        TaskExecutor.execute(new Task() {
            @Override
            public void runTask() {

                EventFacade.getInstance().track("$error",
                        errorRecord.toParams(), null, errorRecord.timestamp);
            }
        });
    }

    /**
     * Linear scan with ErrorRecord.equals over the short recent list.
     */
    private boolean isDuplicate(ErrorRecord newErrorRecord) {
        for (ErrorRecord errorRecord : recentErrors) {
            if (errorRecord.equals(newErrorRecord)) {
                return true;
            }
        }
        return false;
    }
}
