/*
 * Keeps a stack of framework fragments in two parallel lists, one holding the fragments and one
 * holding each fragment's animator ids, always appended and removed together so that index i in
 * both lists belongs to the same fragment. Adding instantiates the class, hides the current top
 * and adds the new one to the container in one transaction. Back removes the top fragment and
 * shows the one below it. Saving and restoring the instance state keep the stack order and each
 * fragment's animators.
 */
package com.raltarel.core.ui;

import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;

import com.raltarel.framework.R;

import java.util.ArrayList;

/**
 * Activity hosting a stack of framework fragments in its fragment container, between its top and
 * bottom bars. Back removes the top fragment and shows the one below; with one left it closes
 * the activity.
 */
public class FragmentActivity extends Activity implements IFragmentInterface {

    /**
     * Entries 0 and 1 animate a fragment in when it is added; entries 2 and 3 animate it out when
     * back removes it.
     */
    private static final int[] SLIDE_ANIMS = {
            R.animator.araapp_framework_fragment_slide_left_enter_no_alpha,
            R.animator.araapp_framework_fragment_slide_left_exit_no_alpha,
            R.animator.araapp_framework_fragment_slide_right_enter_no_alpha,
            R.animator.araapp_framework_fragment_slide_right_exit_no_alpha};

    /**
     * The fragment and animator keys get the stack index appended, so entry i is stored as the
     * prefix followed by i.
     */
    private static final String STATE_COUNT = "fragment_activity:count";
    private static final String STATE_FRAGMENT = "fragment_activity:fragment:";
    private static final String STATE_ANIMS = "fragment_activity:anims:";

    /**
     * Index 0 is the bottom of the stack and the last index is the top; mAnims holds the animator
     * array for the fragment at the same index, which may be null.
     */
    private final ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    private final ArrayList<int[]> mAnims = new ArrayList<int[]>();
    private ActionListener mActionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.araapp_framework_fragment_activity);
        if (savedInstanceState != null) {
            int count = savedInstanceState.getInt(STATE_COUNT);
            for (int i = 0; i < count; i++) {
                android.app.Fragment f = getFragmentManager().getFragment(savedInstanceState, STATE_FRAGMENT + i);
                // A restored fragment that is not a framework Fragment is skipped together with
                // its animators, so both lists stay aligned.
                if (f instanceof Fragment) {
                    mFragments.add((Fragment) f);
                    // A fragment added without animators restores null here; add and onBackPressed
                    // both accept null.
                    mAnims.add(savedInstanceState.getIntArray(STATE_ANIMS + i));
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_COUNT, mFragments.size());
        // Saving in stack order lets onCreate rebuild the lists in the same order from indices 0
        // to count-1.
        for (int i = 0; i < mFragments.size(); i++) {
            getFragmentManager().putFragment(outState, STATE_FRAGMENT + i, mFragments.get(i));
            outState.putIntArray(STATE_ANIMS + i, mAnims.get(i));
        }
    }

    @Override
    public ActionListener getActionListener() {
        // Created on the first request and then reused for every later call.
        if (mActionListener == null) {
            mActionListener = new MenuItemClickForwarder(this);
        }
        return mActionListener;
    }

    @Override
    public void addFragment(Context context, String className, Bundle args) {
        // A null context falls back to this activity inside add.
        add(context, className, args, null);
    }

    @Override
    public void addFragment(String className, Bundle args) {
        add(this, className, args, null);
    }

    @Override
    public void addFragment(String className, Bundle args, boolean anim) {
        // false passes null, so the fragment animates neither on add nor on back.
        add(this, className, args, anim ? SLIDE_ANIMS : null);
    }

    @Override
    public void addFragment(String className, Bundle args, int[] anims) {
        add(this, className, args, anims);
    }

    private void add(Context context, String className, Bundle args, int[] anims) {
        // className must name a subclass of this package's Fragment; otherwise the cast throws
        // ClassCastException.
        Fragment fragment = (Fragment) android.app.Fragment.instantiate(this, className, args);
        fragment.setContext(context != null ? context : this);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Only the first two ids are used here. For example, {enter, exit} animates the add but
        // not the back, because back needs four entries.
        if (anims != null && anims.length >= 2) {
            ft.setCustomAnimations(anims[0], anims[1]);
        }
        // Read before the new fragment joins the list, so this is the fragment being covered, not
        // the new one.
        Fragment top = lastFragment();
        ft.add(R.id.fragment_container, fragment, className);
        if (top != null) {
            // Hiding rather than removing keeps the lower fragment alive, so back can show it
            // again as it was.
            ft.hide(top);
        }
        // Does not throw if the activity's state has already been saved.
        ft.commitAllowingStateLoss();
        mFragments.add(fragment);
        mAnims.add(anims);
    }

    @Override
    public Fragment lastFragment() {
        return mFragments.isEmpty() ? null : mFragments.get(mFragments.size() - 1);
    }

    @Override
    public Fragment preFragment(Fragment fragment) {
        int index = mFragments.indexOf(fragment);
        return index > 0 ? mFragments.get(index - 1) : null;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public void onBackPressed() {
        if (mFragments.size() <= 1) {
            super.onBackPressed();
            return;
        }
        // Both lists lose their last entry together to keep the index pairing.
        Fragment top = mFragments.remove(mFragments.size() - 1);
        int[] anims = mAnims.remove(mAnims.size() - 1);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (anims != null && anims.length >= 4) {
            ft.setCustomAnimations(anims[2], anims[3]);
        }
        ft.remove(top);
        // The stack held at least two fragments before the removal, so lastFragment is not null
        // here.
        ft.show(lastFragment());
        ft.commitAllowingStateLoss();
    }
}
