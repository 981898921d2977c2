/*
 * Queued task that appends one category and message line to saveLog.txt through
 * FileLogger.writeLog, holding saveLock so queued save writes run one at a time.
 */
package com.zennora.data.open;

final class SaveLogWriter
   implements Runnable
{
   final String category;
   final String message;
   SaveLogWriter(String paramString1, String paramString2)
   {
      category = paramString1;
      message = paramString2;

   }

   public final void run()
   {
      synchronized (FileLogger.saveLock)
      {
         FileLogger.writeLog("saveLog.txt", this.category, this.message);
      }
   }
}
