/*
 * Drives a FragmentActivity that adds a NewsFragment when created, then stacks a second one with
 * arguments. It checks that the top bar title follows the shown fragment and that the fragment
 * below is hidden. A tips dialog is opened from the top fragment. The home view in the top bar
 * first finishes the stacked fragment and, once a single fragment is left, finishes the activity.
 */
package com.raltarel.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raltarel.framework.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FragmentActivityTest {

    public static class NewsFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The title argument wins when arguments exist; otherwise the title is News, which the
            // top bar then shows.
            setTitle(getArguments() != null ? getArguments().getString("title") : "News");
        }
    }

    public static class FeedActivity extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Added without arguments, so the first fragment titles itself News.
            addFragment(NewsFragment.class.getName(), null, false);
        }
    }

    private static String title(FragmentActivity activity) {
        // Reads the text of the title view inside the activity's top bar, found by its framework
        // id.
        return ((TextView) activity.getActionTopBar().findViewById(R.id.framework_topbar_title)).getText().toString();
    }

    @Test
    public void stackedFragmentsShowTheirTitleOpenADialogAndGoBackHome() {
        FeedActivity activity = Robolectric.buildActivity(FeedActivity.class).setup().get();
        Fragment news = activity.lastFragment();
        assertEquals("News", title(activity));

        Bundle args = new Bundle();
        args.putString("title", "Article");
        news.addFragment(NewsFragment.class.getName(), args);
        // The looper is idled before the stack is read, so the queued add has run.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment article = activity.lastFragment();
        assertEquals(2, activity.getCount());
        // preFragment gives the fragment directly under the given one in the stack.
        assertSame(news, activity.preFragment(article));
        assertEquals("Article", title(activity));
        assertTrue(news.isHidden());

        article.showTipsDialog("Saved", "The article is in your list.");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("The article is in your list.",
                ((TextView) dialog.findViewById(R.id.framework_alert_message)).getText().toString());
        dialog.dismiss();

        // home reaches the shown fragment as item 88880002, which finishes it
        View home = activity.getActionTopBar().findViewById(R.id.framework_topbar_home);
        home.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first home click finishes just the top fragment: the count drops from 2 to 1 and
        // news is shown again.
        assertTrue(article.isFinishing());
        assertEquals(1, activity.getCount());
        assertFalse(news.isHidden());
        assertFalse(activity.isFinishing());

        // With one fragment left, home finishes the activity itself.
        home.performClick();
        assertTrue(activity.isFinishing());
    }
}
