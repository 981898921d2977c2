/*
 * Non-cancellable dialog that asks the user to allow drawing over other apps, with a button that
 * opens the setting and a text link that skips. Both choices are reported through
 * DrawOverlaysDialogListener. Skipping also dismisses the dialog, while opening the setting leaves
 * it showing.
 */
package com.zennora.connect.plugin.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import belvodor.app.BaseDialog;

import com.elbebex.core.config.AndroidQConf;
import com.zennora.connect.plugin.magickey.R;

public class DrawOverlaysDialog extends BaseDialog {

    private Button btn_enable_overlays;
    private TextView tv_skip_overlays;
    private TextView tv_title;
    private TextView tv_tip1;

    /**
     * Implemented by the caller; both click handlers accept a null listener, and then the clicks
     * only dismiss the dialog or show the tip.
     */
    public interface DrawOverlaysDialogListener {
         void skip();
         void openSetting();
    }


    public DrawOverlaysDialog(final Context context, final DrawOverlaysDialogListener drawOverlaysDialogListener) {
        super(context);
        View view = this.getLayoutInflater().inflate(R.layout.draw_overlays_dialog, null);
        this.btn_enable_overlays = view.findViewById(R.id.btn_enable_overlays);
        this.tv_skip_overlays = view.findViewById(R.id.tv_skip_overlays);
        this.tv_title = view.findViewById(R.id.tv_title);
        this.tv_tip1 = view.findViewById(R.id.tv_tip1);

        AndroidQConf.load();
        // The skip link's text is set here to the cancel-connect string, replacing whatever the
        // layout holds.
        tv_skip_overlays.setText(R.string.cancel_connect);
        tv_skip_overlays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != drawOverlaysDialogListener) {
                    drawOverlaysDialogListener.skip();
                }
                DrawOverlaysDialog.this.dismiss();
            }
        });

        btn_enable_overlays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context != null) {
                    if (drawOverlaysDialogListener != null) {
                        drawOverlaysDialogListener.openSetting();
                    }
                    // The toast appears only while the button shows the confirm string; this class
                    // never changes the button text itself.
                    if (btn_enable_overlays.getText().toString().equals(context.getString(R.string.enable_draw_overlays_confirm))) {
                        Toast.makeText(context, context.getString(R.string.enable_draw_overlays_tip), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });


        this.setView(view);
        // Back presses cannot close it, so the user has to choose one of the two actions.
        this.setCancelable(false);

    }


}
