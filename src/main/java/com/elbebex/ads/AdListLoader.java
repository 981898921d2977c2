/*
 * Keeps the capped list of app-list ads shown in the discover rows. The constructor asks the
 * shared AppListClient for its cached list, and load() asks it for a fresh remote list. Both
 * results pass through the same steps on the client's worker thread: installed packages are
 * dropped and the list is trimmed to maxCount. The result is then posted to this loader's Handler,
 * which replaces items and calls the listener. load() does nothing while a fetch is pending, or
 * while items is non-empty and younger than the refresh interval.
 */
package com.elbebex.ads;

import android.content.Context;
import android.os.Handler;

import com.belvodor.utils.PackageUtils;

import java.util.ArrayList;

final class AdListLoader
{
  private Context context;
  private int maxCount;
  private long refreshIntervalMillis;

  /**
   * Bound to the looper of the thread that builds the loader, so items and the listener are
   * touched on that thread, never on the client's worker.
   */
  private Handler handler = new Handler();

  /**
   * Starts empty, so the first load() always fetches; each non-null result replaces the whole
   * list.
   */
  ArrayList<AppInfo> items = new ArrayList<AppInfo>();

  private boolean loading = false;
  /**
   * Set when any remote result arrives, even a null one.
   */
  private long lastLoadTime = 0L;

  ListLoadedCallback listener;

  public AdListLoader(Context context, int count, ListLoadedCallback listener)
  {
    this.context = context;
    this.maxCount = count;
    this.listener = listener;

    AppListClient contentClient = AppListClient.getInstance(context);
    contentClient.loadCached(new AppListClient.AppListCallback() {
      public final void onResult(final ArrayList<AppInfo> appList) {
        // A null list (no cache row, failed request or bad JSON) posts nothing, so items keeps its
        // old value and the listener is not called.
        if (appList != null)
        {
          // Drop apps that are already installed, then cap the list size.
          for (int i = appList.size() - 1; i >= 0; i--) {
            // The loop walks backwards so that removing index i does not shift the entries still
            // to be checked.
            AppInfo item = appList.get(i);
            if (PackageUtils.isAppInstalled(context, item.getPackageName())) {
              appList.remove(i);
            }
          }

          if (appList.size() > maxCount) {
            // Trims in place through the subList view: 7 remaining apps with maxCount 3 keep
            // indexes 0 to 2. A maxCount of 0 empties the list.
            appList.subList(maxCount, appList.size()).clear();
          }

          handler.post(new Runnable() {
            public final void run() {
              items = appList;
              if (listener != null)
                listener.onLoaded();
            }
          });
        }
      }
    });
  }

  public final void load()
  {
    // Allows only one remote fetch at a time; the flag clears when the fetch's callback runs.
    if (loading) {
      return;
    }

    // Example: with a 60000 ms interval, items non-empty and the last load 20000 ms ago, the call
    // is skipped. With the interval left at 0 the difference is never below it, so every call
    // fetches.
    if ((!items.isEmpty()) && (System.currentTimeMillis() - lastLoadTime < refreshIntervalMillis)) {
      return;
    }

    loading = true;

    AppListClient contentClient = AppListClient.getInstance(context);
    contentClient.fetchRemote(new AppListClient.AppListCallback() {
      public final void onResult(final ArrayList<AppInfo> appList) {
        loading = false;
        // Cleared and stamped before the null check, so a failed fetch does not leave loading
        // stuck.
        lastLoadTime = System.currentTimeMillis();
        if (appList != null)
        {
          // Same filter and cap as the cached path in the constructor.
          for (int i = appList.size() - 1; i >= 0; i--) {
            AppInfo item = appList.get(i);
            if (PackageUtils.isAppInstalled(context, item.getPackageName())) {
              appList.remove(i);
            }
          }

          if (appList.size() > maxCount) {
            appList.subList(maxCount, appList.size()).clear();
          }

          handler.post(new Runnable() {
            public final void run() {
              items = appList;
              if (listener != null)
                listener.onLoaded();
            }
          });
        }
      }
    });
  }

  public final void setRefreshInterval(long intervalMillis)
  {
    this.refreshIntervalMillis = intervalMillis;
  }

  /**
   * Called on the handler's thread after items has been replaced.
   */
  abstract interface ListLoadedCallback
  {
    public abstract void onLoaded();
  }
}
