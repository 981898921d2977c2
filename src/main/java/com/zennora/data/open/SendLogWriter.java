/*
 * Queued task that appends one category and message line to sendLog.txt through
 * FileLogger.writeLog, holding sendLock so queued send writes run one at a time.
 */
package com.zennora.data.open;

final class SendLogWriter
   implements Runnable
{
   final String category;
   final String message;
   SendLogWriter(String paramString1, String paramString2)
   {
      category = paramString1;
      message = paramString2;

   }

   public final void run()
   {
      synchronized (FileLogger.sendLock)
      {
         FileLogger.writeLog("sendLog.txt", this.category, this.message);
      }
   }
}
