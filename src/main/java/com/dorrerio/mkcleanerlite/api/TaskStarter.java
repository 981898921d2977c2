package com.dorrerio.mkcleanerlite.api;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 任务启动器
 */
public interface TaskStarter {

    /**
     * 启动任务
     *
     * @param downloadUrls 下载链接
     * @param weakReference 界面引用
     */
    long start(String downloadUrls, WeakReference<Activity> weakReference);
}
