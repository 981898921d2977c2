/*
 * Each getInstance call builds a new prompt bound to the given context, and show builds and
 * displays a two-button dialog from it. Yes logs rate_y and opens the app's store page; later logs
 * rate_n and does nothing else.
 */
package com.elbebex.rate;

import android.content.Context;
import android.content.DialogInterface;

import belvodor.app.AlertDialog;

import com.elbebex.analytics.AnalyticsAgent;
import com.elbebex.core.R;
import com.elbebex.util.ExternalLinks;

/**
 * The rating prompt: asks the user to rate the app, and opens its store page on yes.
 */
public final class RateManager {

    private final Context mContext;

    private RateManager(Context context) {
        mContext = context;
    }

    public static RateManager getInstance(Context context) {
        return new RateManager(context);
    }

    public void show() {
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsAgent.getInstance().onEvent("rate_y");
                        // The package name is read from the context at click time and appended as
                        // the id parameter, so the page always belongs to the package the context
                        // runs in.
                        ExternalLinks.openUrl(mContext,
                                "https://play.google.com/store/apps/details?id=" + mContext.getPackageName());
                    }
                })
                .setNegativeButton(R.string.rate_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsAgent.getInstance().onEvent("rate_n");
                    }
                })
                .show();
    }
}
