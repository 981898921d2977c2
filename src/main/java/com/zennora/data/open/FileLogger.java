/*
 * Writes timestamped lines to three append-only text files in a wifilog folder on external
 * storage. The static log methods return at once when enabled is false. Otherwise they pass a
 * writer task to the shared cached thread pool, so the caller does not wait for the disk. Each
 * task takes the lock for its own file and then calls writeLog, so writes to one file run one at a
 * time while the three files can be written in parallel.
 */
package com.zennora.data.open;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FileLogger
{
   static String logDir;

   private static Boolean enabled = Boolean.FALSE;

   private static SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");

   /**
    * Shared by all writer threads, and SimpleDateFormat is not thread-safe, so writeLog formats
    * under a lock on this object.
    */
   static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

   private Context mContext;

   private static ExecutorService executor;

   private String imei;

   static
   {
      logDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "wifilog";
      executor = Executors.newCachedThreadPool();

   }

   public FileLogger(Context paramContext)
   {
      this.mContext = paramContext;
      this.imei = DeviceInfo.getImei(this.mContext);
      executor = Executors.newCachedThreadPool();
   }

   public static void logEvent(String tag, String content)
   {
      if (!enabled)
         return;
      executor.execute(new EventLogWriter(tag, content));
   }

   public static void logSave(String tag, String content)
   {
      if (!enabled)
         return;
      executor.execute(new SaveLogWriter(tag, content));
   }

   public static void logSend(String tag, String content)
   {
      if (!enabled)
         return;
      executor.execute(new SendLogWriter(tag, content));
   }

   /**
    * Appends a timestamped line to the given file in the log directory.
    */
   static void writeLog(String fileName, String tag, String content)
   {
      Date date = new Date();
      String stamp;
      synchronized (timeFormat)
      {
         stamp = timeFormat.format(date);
      }
      // Each line is the yyyy-MM-dd HH:mm:ss stamp, four spaces, the tag, four spaces, then the
      // content.
      String line = stamp + "    " + tag + "    " + content;
      File dir = new File(logDir);
      // Creates the wifilog folder and any missing parents on the first write; the result is not
      // checked, so a failure surfaces as an IOException when the file is opened.
      if (!dir.exists())
         dir.mkdirs();
      File logFile = new File(dir, fileName);
      FileWriter localFileWriter = null;
      try
      {
         // true opens in append mode, so earlier lines are kept.
         localFileWriter = new FileWriter(logFile, true);
         BufferedWriter localBufferedWriter = new BufferedWriter(localFileWriter);
         localBufferedWriter.write(line);
         localBufferedWriter.newLine();
         localBufferedWriter.close();
         localFileWriter.close();
         return;
      }
      catch (IOException localIOException)
      {
      }
      finally
      {
         if (localFileWriter != null)
         {
            try
            {
               localFileWriter.close();
            }
            catch (IOException closeException)
            {
            }
         }
      }
   }

   public static volatile Object eventLock = new Object();

   public static volatile Object saveLock = new Object();
   public static volatile Object sendLock = new Object();

}
