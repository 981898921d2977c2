/*
 * Drives two host activities under Robolectric to check how a host works with the fragments it
 * carries. SettingsHost adds one TitleFragment, which sets a title and registers a top bar panel
 * with one item once its view exists. The first test reads that title and menu from the host's
 * ActionTopBarView, clicks the item back into the fragment's onOptionsItemSelected, confirms a
 * dialog and presses home. MainHost adds two Page tabs of the same class, so the second test can
 * switch and show tabs and send back presses through the shown page's consumeBack.
 */
package belvodor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodor.framework.R;
import com.belvodor.widget.ActionTopBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HostsTest {

    public static class TitleFragment extends Fragment {
        /**
         * Set only when the item with id 1001 reaches onOptionsItemSelected and 0 until then, so
         * the first test reads it to prove the top bar click travelled into this fragment.
         */
        int pickedItem;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Title and panel are set once the view exists; the first test reads both back from
            // the host's top bar after setup().
            setTitle("Settings");
            TopBarPanel panel = new TopBarPanel(mContext);
            // Item id 1001 is the one onOptionsItemSelected matches, and "Scan" is the text the
            // test expects on the menu's first child.
            panel.add(101, 1001, 0, "Scan");
            createPanel(WINDOWS_PANEL_ACTION_TOP_BAR, panel);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            if (item.getItemId() == 1001) {
                pickedItem = 1001;
                return true;
            }
            // Any other id falls through to the base class and leaves pickedItem unchanged.
            return super.onOptionsItemSelected(item);
        }
    }

    public static class SettingsHost extends ActionBarHost {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Added in onCreate, so by the time setup() returns the fragment sits in
            // R.id.fragment_container, where the test looks it up.
            addFragment(TitleFragment.class.getName(), null, false);
        }
    }

    public static class Page extends ViewPagerFragment implements BackPressHandler {
        /**
         * The test flips this flag: true makes the page take the back press, false passes it on so
         * the host finishes.
         */
        boolean consume;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }

        @Override
        public boolean consumeBack() {
            return consume;
        }
    }

    public static class MainHost extends CompactMenuHost {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Both tabs use the same Page class; only the tags "connect" and "mine" tell them
            // apart, and findFragmentByTag, switchTab and showTab all use those tags.
            addTab("connect", Page.class.getName(), null);
            addTab("mine", Page.class.getName(), null);
        }
    }

    @Test
    public void hostShowsTheFragmentsTitleAndMenuOpensItsDialogAndGoesHome() {
        SettingsHost host = Robolectric.buildActivity(SettingsHost.class).setup().get();
        TitleFragment fragment = (TitleFragment) host.getFragmentManager().findFragmentById(R.id.fragment_container);
        ActionTopBarView topBar = host.getActionTopBar();
        assertEquals("Settings", ((TextView) topBar.findViewById(R.id.framework_topbar_title)).getText().toString());

        LinearLayout menu = (LinearLayout) topBar.findViewById(R.id.framework_topbar_menu);
        assertEquals("Scan", ((TextView) menu.getChildAt(0)).getText().toString());
        menu.getChildAt(0).performClick();
        assertEquals(1001, fragment.pickedItem);

        // A one-element array lets the anonymous listener write back which button was pressed; it
        // stays 0 until a button is clicked.
        final int[] clicked = {0};
        fragment.showConfirmDialog("Delete", "Delete the record?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clicked[0] = which;
            }
        }, null);
        // The dialog that showConfirmDialog just put up, cast to its own class so its message view
        // and buttons can be read.
        com.raltarel.core.ui.AlertDialog dialog = (com.raltarel.core.ui.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Delete the record?",
                ((TextView) dialog.findViewById(R.id.framework_alert_message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs work posted by the click, the listener call and the
        // dismissal, before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DialogInterface.BUTTON_POSITIVE, clicked[0]);
        assertFalse(dialog.isShowing());

        // the fragment leaves home to the host, which has no back stack and closes
        topBar.findViewById(R.id.framework_topbar_home).performClick();
        assertTrue(host.isFinishing());
    }

    @Test
    public void switchingTabsTellsThePagesAndBackGoesToTheShownPage() {
        MainHost host = Robolectric.buildActivity(MainHost.class).setup().get();
        Page connect = (Page) host.getFragmentManager().findFragmentByTag("connect");
        Page mine = (Page) host.getFragmentManager().findFragmentByTag("mine");

        // Switching to "connect" marks that page selected and leaves "mine" unselected.
        host.switchTab("connect");
        assertTrue(connect.isSelected());
        assertFalse(mine.isSelected());

        // After showing "mine", the test expects switching to an unknown tag to leave "mine" as
        // the selected and visible page and "connect" hidden.
        host.showTab("mine");
        host.switchTab("unknown");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(connect.isSelected());
        assertTrue(mine.isSelected());
        assertTrue(connect.isHidden());
        assertFalse(mine.isHidden());

        // While the shown page consumes back, the host keeps running; once it stops, the same
        // press finishes the host.
        mine.consume = true;
        host.onBackPressed();
        assertFalse(host.isFinishing());
        mine.consume = false;
        host.onBackPressed();
        assertTrue(host.isFinishing());
    }
}
