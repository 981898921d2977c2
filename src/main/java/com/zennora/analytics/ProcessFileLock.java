/*
 * Holds an exclusive lock on a file through FileChannel.lock, which blocks until no other process
 * holds the lock on that path. lock creates the file if needed, opens it and waits for the lock;
 * release frees the lock and closes the file. Both methods are synchronized on the instance, and
 * lock reports failure only through the log, never to the caller.
 */
package com.zennora.analytics;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

public class ProcessFileLock {
   private final File lockFile;
   private FileLock lock;
   private FileChannel channel;
   private RandomAccessFile randomAccessFile;

   public ProcessFileLock(String path) {
      this.lockFile = new File(path);
   }

   public synchronized void lock() {
      try {
         // If the file is missing and can't be created, nothing is opened and the lock is not
         // held.
         if (!this.lockFile.exists() && !this.lockFile.createNewFile()) {
            Logger.error("create new lock file failed");
         } else {
            this.randomAccessFile = new RandomAccessFile(this.lockFile, "rw");
            this.channel = this.randomAccessFile.getChannel();
            try {
               // Blocks until the lock is granted. On any failure the file is closed and the
               // fields cleared before rethrowing, so the catches below see no open handle.
               this.lock = this.channel.lock();
            } catch (Throwable e) {
               this.randomAccessFile.close();
               this.randomAccessFile = null;
               this.channel = null;
               throw e;
            }
         }
      } catch (OverlappingFileLockException e) {
         // already locked within this process
      } catch (Throwable e) {
         Logger.debugThrowable(e);
      }

   }

   public synchronized void release() {
      // Does nothing when no lock is held, so it is harmless after a failed lock or a second
      // release.
      if (this.lock != null) {
         try {
            this.lock.release();
         } catch (Throwable e) {
            Logger.debugThrowableWithMessage(e, "release lock error");
         } finally {
            try {
               if (this.randomAccessFile != null) {
                  this.randomAccessFile.close();
                  this.randomAccessFile = null;
               }

               if (this.channel != null) {
                  this.channel.close();
                  this.channel = null;
               }
            } catch (Throwable closeError) {
               Logger.debugThrowable(closeError);
            }

            // Cleared even if closing fails, so a later release call does nothing.
            this.lock = null;
         }
      }

   }
}
