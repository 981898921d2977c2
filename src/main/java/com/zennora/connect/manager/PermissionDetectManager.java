/*
 * Runs CheckPermissionTask on the thread pool and posts its result to the caller through a
 * Handler: 100 when the task reports 1, otherwise -1, with null message and data.
 */
package com.zennora.connect.manager;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.belvodor.common.ResultCallback;
import com.elbebex.util.RomUtils;
import com.zennora.connect.task.CheckPermissionTask;

/**
 * 功能描述 检查权限的入口点
 * 注意 此类要在ui线程调用
 */
public class PermissionDetectManager {

    public final static int PERM_ARE_ALL_ALLOWED = 100;

    private ResultCallback permCallback;


    /**
     * A Handler built with no Looper binds to the constructing thread's looper, so an instance
     * must be created on such a thread.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            int retcode = msg.what;


            if (permCallback != null) {
                permCallback.run(retcode, null, null);
            }
        }
    };

    private ResultCallback selfCallback = new ResultCallback() {

        @Override
        public void run(int retcode, String retmsg, Object data) {
            int outcode = -1;
            if (retcode == 1){
                outcode = PERM_ARE_ALL_ALLOWED;
            }
            handler.sendEmptyMessage(outcode);
        }

    };



    public void asyncCheckPermission(ResultCallback callback) {
        // Only one callback is kept, so a second call before the first finishes sends both results
        // to the newer callback.
        permCallback = callback;
        new CheckPermissionTask(selfCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static boolean isPhoneSupported() {
        return RomUtils.isSpecialRom();
    }

}
