/*
 * Reports a comment through a list dialog of reasons read from a string array resource. Picking a
 * reason queues a ReportCommentTask on the shared slave executor with the ids, the type and the
 * reason's number and text, then shows a done toast at once. Cancel closes the dialog with no
 * report. One shared instance is created on first use.
 */
package com.raltarel.feed.jubao;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.raltarel.core.msg.MsgApplication;
import com.raltarel.feed.R;
import com.raltarel.feed.task.ReportCommentTask;

/**
 * Reports a comment: the user picks a reason, whose number (from 1) and text go to the comment
 * server with ReportCommentTask.
 */
public class WkFeedReportHelper {
    private static WkFeedReportHelper sInstance;

    /**
     * synchronized keeps two threads from each creating an instance on the first call.
     */
    public static synchronized WkFeedReportHelper getInstance() {
        if (sInstance == null) {
            sInstance = new WkFeedReportHelper();
        }
        return sInstance;
    }

    public void reportComment(final Context context, final String newsId, final String docId, final String cmtId,
                              final int cmtType) {
        final String[] reasons = context.getResources().getStringArray(R.array.araapp_feed_comment_report_reasons);
        new AlertDialog.Builder(context)
                .setTitle(R.string.araapp_feed_comment_report_title)
                .setItems(reasons, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MsgApplication.getSlaveExecutor().execute(
                                new ReportCommentTask(newsId, docId, cmtId, cmtType, which + 1, reasons[which]));
                        // The toast appears right after the task is queued, without waiting for
                        // its result.
                        Toast.makeText(context, R.string.araapp_feed_comment_report_done, Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton(R.string.araapp_framework_cancel, null)
                .show();
    }
}
