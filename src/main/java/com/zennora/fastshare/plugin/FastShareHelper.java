/*
 * Static helpers for the sharing feature: one turns on its logging, the other launches its main
 * screen.
 */
package com.zennora.fastshare.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.share.masterkey.android.diagnostics.ShareLog;
import com.share.masterkey.android.main.NewMainActivity;

public class FastShareHelper {
    public static void initMDASdk(Application application) {
        ShareLog.enabled = true;
    }


    /**
     * Always targets NewMainActivity, overwriting any component in the given intent; a positive
     * requestCode with an Activity context starts it for a result, and every other case starts it
     * plainly.
     */
    public static void startActivity(Context context, int requestCode, Intent in){
        if (in == null) {
            in = new Intent();
        }
        in.setClass(context, NewMainActivity.class);
        if (context instanceof Activity) {
            if (requestCode > 0) {
                ((Activity)context).startActivityForResult(in, requestCode);
            } else {
                context.startActivity(in);
            }
        } else {
            context.startActivity(in);
        }
    }
}
