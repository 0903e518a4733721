/*
 * Keeps the index of the visible fragment in mCurrentIndex and sends every switch through showTab,
 * which hides the old fragment and shows or adds the new one in one transaction. The fragment and
 * button lists are stored by reference and must line up index by index. The constructor adds only
 * the starting fragment, so the others stay detached until their tab is first tapped.
 */
package com.priretix.app.ui.adpater;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import java.util.List;

/**
 * Tabs of RadioButtons over Fragments in one container: radioButtons.get(i) shows fragments.get(i).
 * A fragment is added the first time its tab opens and is then only shown and hidden, so it keeps
 * its state. The tab being left is paused and gets userVisibleHint false; the tab being opened gets
 * userVisibleHint true and, if already added, is resumed. Fragments that poll while resumed
 * (getUserVisibleHint() in onResume) therefore run only on the visible tab.
 */
public class FragmentTabAdapter {

    FragmentActivity mActivity;
    List<Fragment> mFragments;
    List<RadioButton> mRadioButtons;
    int mContainerViewId;
    int mCurrentIndex;

    public FragmentTabAdapter(FragmentActivity activity, List<Fragment> fragments, List<RadioButton> radioButtons,
                              int containerViewId, int currentIndex) {
        mActivity = activity;
        mFragments = fragments;
        mRadioButtons = radioButtons;
        mContainerViewId = containerViewId;
        mCurrentIndex = currentIndex;

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // commit() is asynchronous and throws IllegalStateException if the activity has already
        // saved its state, so the adapter must be built while the activity is being set up.
        ft.add(containerViewId, fragments.get(currentIndex));
        ft.commit();
        checkButton(currentIndex);

        for (int i = 0; i < radioButtons.size(); i++) {
            // Copied into a final local so each listener keeps its own index instead of the loop
            // counter.
            final int index = i;
            radioButtons.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }
    }

    /**
     * Hides the current tab and shows the one at index. Tapping the current tab again does nothing.
     */
    private void showTab(int index) {
        if (index == mCurrentIndex) {
            // Re-applying the check keeps exactly one button checked even when the current tab's
            // button is tapped again.
            checkButton(index);
            return;
        }
        Fragment current = mFragments.get(mCurrentIndex);
        Fragment target = mFragments.get(index);

        current.setUserVisibleHint(false);
        // Called directly because hiding a fragment does not change its lifecycle state; without
        // this the tab being left would keep running its resumed work.
        current.onPause();

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (target.isAdded()) {
            target.setUserVisibleHint(true);
            // Likewise resumed by hand, since show alone leaves an already added fragment's
            // lifecycle untouched; for example, after 0 to 2 to 0, fragment 0 is resumed here and
            // shown.
            target.onResume();
            ft.show(target);
        } else {
            // A fragment added now is resumed by the FragmentManager itself.
            target.setUserVisibleHint(true);
            ft.add(mContainerViewId, target);
        }
        // Hiding the old fragment in the same transaction as the show or add means the two changes
        // are applied together.
        ft.hide(current);
        ft.commit();

        // Updated right away, although the committed transaction only runs later on the main
        // thread.
        mCurrentIndex = index;
        checkButton(index);
    }

    /**
     * Checks the button at index and unchecks the others.
     */
    private void checkButton(int index) {
        for (int i = 0; i < mRadioButtons.size(); i++) {
            // For index 2 of three buttons this sets false, false, true, so a stale check left by
            // a click is cleared.
            mRadioButtons.get(i).setChecked(i == index);
        }
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    /**
     * Shows the current tab again and checks its button. MainActivity calls this from onRestart,
     * before the FragmentManager is started again, hence the commit that allows state loss; the
     * activity's own onResume then resumes the fragment.
     */
    public void openIndex() {
        Fragment current = mFragments.get(mCurrentIndex);
        current.setUserVisibleHint(true);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.show(current);
        ft.commitAllowingStateLoss();
        checkButton(mCurrentIndex);
    }

    private FragmentManager getFragmentManager() {
        // Looked up on every use instead of stored, so it always reflects the activity's current
        // manager.
        return mActivity.getSupportFragmentManager();
    }
}
