package com.zennora.connect.plugin.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zennora.connect.plugin.magickey.R;
import com.zennora.connect.plugin.magickey.model.NewDiaMsgInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The auto-connect dialog lists the steps: an ended one shows success only at progress 100, an
 * open one before the last shows done, and the last open one spins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewAutoConnectDialogTest {

    @Test
    public void theStepsShowDoneFailedOrSpinning() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewAutoConnectDialog dialog = new NewAutoConnectDialog(activity);
        dialog.show();
        dialog.setConnectAp("Cafe");
        List<NewDiaMsgInfo> steps = new ArrayList<>();
        steps.add(new NewDiaMsgInfo("Prepared", false, 0));
        steps.add(new NewDiaMsgInfo("Key found", true, 100));
        steps.add(new NewDiaMsgInfo("Join failed", true, 40));
        steps.add(new NewDiaMsgInfo("Trying again", false, 0));
        dialog.setData(steps);
        ListView list = dialog.findViewById(R.id.dg_container);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);

        assertEquals("Cafe", ((TextView) dialog.findViewById(R.id.dg_ssid)).getText().toString());
        assertEquals(4, list.getCount());
        assertEquals(R.drawable.connect_popup_dialog_complete, icon(list, 0));
        assertEquals(R.drawable.connect_popup_dialog_complete, icon(list, 1));
        assertEquals(R.drawable.connect_popup_dialog_faile, icon(list, 2));
        View last = list.getAdapter().getView(3, null, list);
        assertEquals("Trying again", ((TextView) last.findViewById(R.id.tv_state)).getText().toString());
        assertEquals(View.VISIBLE, last.findViewById(R.id.pb_state).getVisibility());
        assertEquals(View.GONE, last.findViewById(R.id.iv_state).getVisibility());
    }

    private static int icon(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return shadowOf(row.findViewById(R.id.iv_state).getBackground()).getCreatedFromResId();
    }
}
