/*
 * Routes a click on one of an alert dialog's three buttons to that button's stored message, then
 * posts a second message carrying the dialog interface to the controller's handler.
 */
package com.raltarel.core.ui;

import android.os.Message;
import android.view.View;

/**
 * The on click listener for an alert dialog.
 */
class AlertButtonClickListener implements View.OnClickListener {

    final AlertController controller;

    AlertButtonClickListener(final AlertController c) {
        controller = c;
    }
    
    @Override
    public void onClick(final View v) {
        final Message m;
        
        // Buttons are matched by view identity. A button whose message is null sends nothing of
        // its own, but the handler message below is still posted.
        if (v == controller.mButtonPositive && controller.mButtonPositiveMessage != null) {
            // Message.obtain(Message) sends a copy. sendToTarget recycles what it sends, so the
            // stored template stays usable for later clicks.
            m = Message.obtain(controller.mButtonPositiveMessage);
        } else if (v == controller.mButtonNegative && controller.mButtonNegativeMessage != null) {
            m = Message.obtain(controller.mButtonNegativeMessage);
        } else if (v == controller.mButtonNeutral && controller.mButtonNeutralMessage != null) {
            m = Message.obtain(controller.mButtonNeutralMessage);
        } else {
            m = null;
        }
        
        if (m != null) {
            m.sendToTarget();
        }

        // Hand the dialog to the controller's handler after the button message
        controller.mHandler.obtainMessage(1,
                controller.mDialogInterface).sendToTarget();
    }

}
