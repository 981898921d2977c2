/*
 * Acts as an entry point with no UI of its own. It unwraps the Intent stored under the
 * "mainintent" extra and routes it by URI scheme, but only when that Intent's action is VIEW or
 * news.intent.action.BROWSER. Web and lsttbrw links go to startBrowser, which relaunches them with
 * the in-package browser action. lstt links are rewritten to wkapp and opened as in-package VIEW
 * intents. On every path onCreate ends by calling finish.
 */
package com.elbebex.browser.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;

import com.belvodor.log.DebugLog;
import com.raltarel.core.msg.Messager;
import com.elbebex.feed.core.manager.ThreadPools;

public class BrowserActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        Intent intent = getIntent();
        if (intent == null) {
			DebugLog.warn("intent is null");
        } else {
            Intent mainIt = (Intent) intent.getParcelableExtra("mainintent");
            if (mainIt == null) {
    			DebugLog.warn("mainintent is null");
            } else {
            	String action = mainIt.getAction();
            	DebugLog.info("action:" + action);
    			if ("android.intent.action.VIEW".equals(action) ||
    					"news.intent.action.BROWSER".equals(action)) {
            		Uri data = mainIt.getData();
        			if (data != null) {
        			    String schemeString = data.getScheme();
        			    if ("http".equals(schemeString) || "https".equals(schemeString)) {
        			    	startBrowser(data, mainIt.getExtras());
        			    } else if ("lsttbrw".equals(schemeString)) {
        			    	String dataStr = data.toString();
        			    	if (dataStr.contains("openchannel")) {
        			    		String[] arr = data.getPath().split("/");
        			    		if (arr != null && arr.length == 2) {
									final String channelId = arr[1];
        			    			// The message is posted 500 ms later on the main handler,
        			    			// after this activity has already called finish; what carries
        			    			// the fixed code and obj carries the channel id.
        			    			ThreadPools.mainHandler.postDelayed(new Runnable() {
										@Override
										public void run() {
											Message msg = new Message();
											msg.what = 58202016;
											msg.obj = channelId;
											Messager.sendMessage(msg);
										}
									}, 500);
        			    		}
        			    	} else {
								if (dataStr.startsWith("lsttbrw://")) {
									dataStr = dataStr.replace("lsttbrw://", "wkb://");
									Uri lwkData = Uri.parse(dataStr);
									startBrowser(lwkData, mainIt.getExtras());
								}
							}
						} else if ("lstt".equals(schemeString)) {// start internal page
            		        DebugLog.info("start internal app:" + data);
							// A host of main opens nothing, so the activity just finishes.
							if (!"main".equals(data.getHost())) {
								String dataStr = data.toString();
								dataStr = dataStr.replace("lstt://", "wkapp://");
								Uri larData = Uri.parse(dataStr);
								Intent idntent = new Intent();
								idntent.setAction(Intent.ACTION_VIEW);
								idntent.setPackage(this.getPackageName());
								idntent.setData(larData);
								try {
									startActivity(idntent);
								} catch (Exception e) {
									DebugLog.error(e);
								}
							}
                        } else if ("lsttapp".equals(schemeString)) {
            		        // lsttapp links are only logged; nothing is started for them.
            		        DebugLog.info("start brand app:" + data);
                        }
    				}
    			}
            }
        }
        finish();
	}
	
	private void startBrowser(Uri data, Bundle extr) {
		DebugLog.info("startBrowser:" + data);
		Intent it = new Intent("wifi.intent.action.BROWSER");
		it.putExtra("from", "third");
		it.setPackage(this.getPackageName());
		
		it.setData(data);
		if (extr != null) {
			// Removes isregister, which WkBaseFragment reads to attach the login JavaScript
			// bridge, so the caller's extras cannot turn that mode on.
			extr.remove("isregister");
			it.putExtras(extr);
		}
		this.startActivity(it);
	}
}
