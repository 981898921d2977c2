/*
 * Helpers that start the app on the Me tab and then read and tap its grid the way a user would.
 * Starting builds the launcher intent with a jump_to_tab extra of Mine, and later steps find the
 * grid through the visible Mine fragment and address items by title. Each UI step idles the main
 * looper afterwards, so posted work has run before the caller asserts. await covers background
 * work by alternating real sleeps with looper idles.
 */
package com.elbebex.settings.mine;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.elbebex.launcher.ui.MainActivityICS;
import com.elbebex.settings.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Test steps on the "Me" tab as a user takes them: start the app on it, read and tap its grid. */
public final class MineTab {

    /**
     * No instances; everything is static.
     */
    private MineTab() {
    }

    /** The app's launcher intent, opened on the "Me" tab. */
    public static ActivityController<MainActivityICS> start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MainActivityICS> controller = Robolectric.buildActivity(MainActivityICS.class,
                launch.putExtra("jump_to_tab", "Mine"));
        controller.setup();
        // setup only runs the lifecycle; idling then runs whatever was posted during it.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    public static GridView grid(MainActivityICS activity) {
        // Found by the tag Mine; the assertion fails if the jump left that fragment hidden.
        NewAboutFragment mine = (NewAboutFragment) activity.getFragmentManager().findFragmentByTag("Mine");
        assertTrue(mine.isVisible());
        return mine.getView().findViewById(R.id.mi_view).findViewById(R.id.gridView);
    }

    public static List<String> titles(GridView grid) {
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every adapter item must be a MineItems.Section.Item, or the cast throws.
            titles.add(((MineItems.Section.Item) adapter.getItem(i)).getTitle());
        }
        return titles;
    }

    public static void tap(GridView grid, String title) {
        int i = titles(grid).indexOf(title);
        assertTrue(title + " not in " + titles(grid), i >= 0);
        // Clicks by adapter position, with id equal to position and no view. With duplicate
        // titles, the first match is tapped.
        grid.performItemClick(null, i, i);
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until done holds (background work posts its answer there), at most 5 s. */
    public static void await(Callable<Boolean> done) throws Exception {
        // 200 rounds of 25 ms give the 5 s limit; the final assert fails the test on timeout.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.call());
    }

    /** The texts shown in a view tree. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A visible TextView ends the walk at that view. A ViewGroup's children are walked even if
        // the group itself is hidden, since only TextViews are checked for visibility.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
