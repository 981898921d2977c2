/*
 * Queued task that appends one category and message line to eventLog.txt through
 * FileLogger.writeLog, holding eventLock so queued event writes run one at a time.
 */
package com.zennora.data.open;

final class EventLogWriter
   implements Runnable
{
   final String category;
   final String message;
   EventLogWriter(String paramString1, String paramString2)
   {
      category = paramString1;
      message = paramString2;

   }

   public final void run()
   {
      synchronized (FileLogger.eventLock)
      {
         FileLogger.writeLog("eventLog.txt", this.category, this.message);
      }
   }
}
