/*
 * Base for background jobs. run calls doInBackground on the running thread and sends its result
 * through Messager: to the named handler when one was given, otherwise by callback id alone.
 */
package com.raltarel.feed.task;

import com.raltarel.core.msg.Messager;

public abstract class SimpleAsyncTask<T> implements Runnable {
	
	public int mCallbackId;
	public String mHandlerName;
	
	public SimpleAsyncTask (int callbackId) {
		mCallbackId = callbackId;
	}
	
	public SimpleAsyncTask (String handler, int callbackId) {
		mHandlerName = handler;
		mCallbackId = callbackId;
	}
	
	public void onPostExecute(int callbackId, int what, Object obj) {
		if (mHandlerName == null) {
			Messager.sendRawObject(mCallbackId, callbackId, what, obj);
		} else {
			Messager.sendRawObject(mHandlerName, mCallbackId, callbackId, what, obj);
		}
	}

	public abstract T doInBackground();
	
	@Override
	public void run() {
		T results = doInBackground();
		// Both extra arguments are 0.
		onPostExecute(0, 0, results);
	}

}
