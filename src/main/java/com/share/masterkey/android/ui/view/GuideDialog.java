/*
 * Shows a themed dialog whose body is a BaseWebView that loads a local file path given to the
 * constructor. The close icon and the positive button share one handler, which logs the same
 * analytics event and dismisses the dialog. onCreate widens the window to the DisplayUtils dialog
 * width.
 */
package com.share.masterkey.android.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvodor.util.DisplayUtils;
import com.share.analytics.Analytics;
import com.share.masterkey.android.R;
import com.share.masterkey.android.ui.web.BaseWebView;

/**
 * @Description: 引导提示界面
 */
public final class GuideDialog extends Dialog implements View.OnClickListener {

    private LinearLayout bottomLayout;

    private Button positiveButton;

    private ImageView closeButton;

    private BaseWebView webView;

    private Context context;

    private String url;

    public GuideDialog(Context context, String url) {
        super(context, R.style.myDialogTheme);
        super.setContentView(R.layout.guide_dialog);
        this.context = context;
        this.url = url;

        bottomLayout = (LinearLayout) findViewById(R.id.comm_dialog_bottom);
        positiveButton = (Button) findViewById(R.id.comm_dialog_positive_button);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        webView = (BaseWebView) findViewById(R.id.webview);
        // Renders the web content on a hardware layer. Loading starts right away in the
        // constructor, before the dialog is shown.
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.loadUrl("file://" + this.url);

        positiveButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DisplayUtils.getDialogWidth(context);
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        // Both ids take the same branch, so tapping either one records one event and closes the
        // dialog.
        switch (v.getId()) {
            case R.id.iv_close:
            case R.id.comm_dialog_positive_button:
                Analytics.onEvent("hw_dial_lead_link_close_c");
                dismiss();
                break;
        }
    }

}
