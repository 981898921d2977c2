/*
 * Base for background tasks: run() only calls the subclass's doInBackground(), which hands its
 * outcome to onPostExecute so it reaches the stored callback id through Messager.
 */
package com.raltarel.feed.task;

import com.raltarel.core.msg.Messager;

public abstract class BaseAsyncTask implements Runnable {

    public int mCallbackId;
    public String mHandlerName;

    public BaseAsyncTask(int callbackId) {
        mCallbackId = callbackId;
    }
    
    public BaseAsyncTask(String handlerName,int callbackId) {
        mHandlerName = handlerName;
        mCallbackId = callbackId;
    }

    @Override
    public void run() {
        doInBackground();
    }

    public void onPostExecute(int aCode, int aSubCode, Object aObject) {
        // A null handler name selects the Messager overload that takes no handler.
        if(mHandlerName != null){
            Messager.sendRawObject(mHandlerName, mCallbackId, aCode, aSubCode, aObject);
        }else{
            Messager.sendRawObject(mCallbackId, aCode, aSubCode, aObject);
        }
    }

    public abstract void doInBackground();

}
