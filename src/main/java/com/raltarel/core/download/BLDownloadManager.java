/*
 * Holds one process-wide download manager that passes every start, stop, pause, resume and query
 * call unchanged to a pluggable IDownload backend installed with setImpl. Until a backend is set,
 * each call does nothing and returns 0 or null. DownloadItem carries a download's state, and its
 * status uses the bit flags declared here.
 */
package com.raltarel.core.download;

public class BLDownloadManager {
	
    public static final int MSG_ID_DOWNLOAD_PROGRESS            = 88801000;
	/**
	 * The state-change id directly follows the progress id, so it is 88801001.
	 */
	public static final int MSG_ID_DOWNLOAD_STATE_CHANGE        = MSG_ID_DOWNLOAD_PROGRESS + 1;
	
	public static final int STATUS_UNKOWN                       = -1;
	/**
	 * Statuses are the distinct single bits 1, 2, 4, 8 and 16, so they can be OR-ed into a mask;
	 * the unknown value -1 sits outside this set.
	 */
	public static final int STATUS_PENDING                      = 1 << 0;
	public static final int STATUS_RUNNING                      = 1 << 1;
	public static final int STATUS_PAUSED                       = 1 << 2;
	public static final int STATUS_SUCCESSFUL                   = 1 << 3;
	public static final int STATUS_FAILED                       = 1 << 4;
	
	public static final int STATUS_START  = 100;
	
	public static class DownloadItem {
	    public long mDownloadId;
	    public String   mUrl;
	    public String   mExtra;
	    public String   mLocalUri;
	    public int      mTotalSize;
	    public int      mCurrentSize;
	    public int      mStatus;
	    public int      mProgress;
	    public DownloadItem() {
	    }
	    /**
	     * Progress form: sets only the sizes, leaving status, progress and local URI at 0 or null.
	     */
	    public DownloadItem(long downloadId, String url, String extra, int current, int total) {
            mDownloadId = downloadId;
            mUrl = url;
            mExtra = extra;
            mCurrentSize = current;
            mTotalSize = total;
        }
        /**
         * State form: sets status and local URI, leaving both sizes at 0.
         */
        public DownloadItem(long downloadId, String url, String extra, int status, String localUri) {
            mDownloadId = downloadId;
            mUrl = url;
            mExtra = extra;
            mStatus = status;
            mLocalUri = localUri;
        }
    }
	
	public interface Listener {
	    void onProgess(DownloadItem item);
        void onFinish(DownloadItem item);
	}
	
	private static BLDownloadManager sInstance;
    private IDownload mImpl;
	
	/**
	 * The null check is repeated under the class lock so that two threads passing the first check
	 * together still create only one instance.
	 */
	public static BLDownloadManager getInstance() {
	    if(sInstance == null) {
	        synchronized(BLDownloadManager.class) {
	            if(sInstance == null)
	                return sInstance = new BLDownloadManager();
	        }
	    }
        return sInstance;
	}
	
	private BLDownloadManager() {
	    
	}
	
	/**
	 * Passing null turns every later call back into a no-op.
	 */
	public void setImpl(IDownload impl) {
	    mImpl = impl;
	}
	
	/**
	 * Returns the backend's download id, or 0 when no backend is set.
	 */
	public long start(String url) {
	    if(mImpl != null)
	        return mImpl.start(url);
	    return 0;
	}
	
	public long start(String url, String extra, Listener listener) {
        if(mImpl != null)
            return mImpl.start(url, extra, listener);
        return 0;
    }
	
    public long start(String url, Listener l) {
       if(mImpl != null)
           return mImpl.start(url, l);
        return 0;
    }
    
    public long start(String url, String extra, String title, Listener l) {
       if(mImpl != null)
           return mImpl.start(url, extra, title, l);
        return 0;
    }
    
    public void stop(long id) {
        if(mImpl != null)
            mImpl.stop(id);
    }
    
    public void pause(long id) {
        if(mImpl != null)
            mImpl.pause(id);
    }
    
    public void resume(long id) {
        if(mImpl != null)
            mImpl.resume(id); 
    }

    public DownloadItem queryDownloadItem(long downloadId) {
        if(mImpl != null)
            return mImpl.queryDownloadItem(downloadId);
        return null;
    }

    /**
     * The string goes unchanged to the backend's queryDownloadId, which takes a URL.
     */
    public long queryDownloadId(String downloadId) {
        if(mImpl != null)
            return mImpl.queryDownloadId(downloadId);
        return 0;
    }
	
}
