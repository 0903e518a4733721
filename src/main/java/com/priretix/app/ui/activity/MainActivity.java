/*
 * Hosts the app's five bottom tabs. initData builds one fragment per tab and hands them, with the
 * five bound radio buttons, to a FragmentTabAdapter that shows them in the flMain container. The
 * selected index survives recreation through a Bundle entry, and on restart the adapter's
 * openIndex is called when a user token is stored. Back presses send the task to the background
 * instead of closing the screen.
 */
package com.priretix.app.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.RadioButton;

import butterknife.Bind;

import com.priretix.app.R;
import com.priretix.app.base.BaseActivity;
import com.priretix.app.ui.adpater.FragmentTabAdapter;
import com.priretix.app.ui.fragment.LocationFragment;
import com.priretix.app.ui.fragment.MineFragment;
import com.priretix.app.ui.fragment.ShakeFragment;
import com.priretix.app.ui.fragment.TanmuFragment;
import com.priretix.app.ui.fragment.TaskFragment;
import com.priretix.app.ui.view.IMainView;
import com.priretix.app.util.SPUtil;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements IMainView {

    /**
     * Bundle key for the selected tab index, written in onSaveInstanceState and read back in
     * initData.
     */
    private final static String KEY_POSITION = "POSITION";

    @Bind(R.id.rbMain1)
    RadioButton rbMain1;
    @Bind(R.id.rbMain2)
    RadioButton rbMain2;
    @Bind(R.id.rbMain3)
    RadioButton rbMain3;
    @Bind(R.id.rbMain4)
    RadioButton rbMain4;
    @Bind(R.id.rbMain5)
    RadioButton rbMain5;

    FragmentTabAdapter mFragmentAdapter;
    ArrayList<Fragment> fragments;
    int mPosition = 0;
    SPUtil mSpUtil;


    @Override
    protected int getViewResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mSpUtil = SPUtil.getInstance(this);

        // On a fresh start there is no saved state, so the first tab, index 0, is used.
        if (savedInstanceState != null){
            mPosition = savedInstanceState.getInt(KEY_POSITION);
        }


        fragments = new ArrayList<>(5);

        LocationFragment locationFragment = new LocationFragment();
        TaskFragment taskFragment = new TaskFragment();
        TanmuFragment tanmuFragment = new TanmuFragment();
        ShakeFragment shakeFragment = new ShakeFragment();
        MineFragment mineFragment = new MineFragment();

        fragments.add(locationFragment);
        fragments.add(taskFragment);
        fragments.add(tanmuFragment);
        fragments.add(shakeFragment);
        fragments.add(mineFragment);

        // Buttons are added in the same order as the fragments, so radio button i selects fragment
        // i; for example rbMain3 pairs with the TanmuFragment at index 2.
        ArrayList<RadioButton> radioButtons = new ArrayList<>(fragments.size());

        radioButtons.add(rbMain1);
        radioButtons.add(rbMain2);
        radioButtons.add(rbMain3);
        radioButtons.add(rbMain4);
        radioButtons.add(rbMain5);

        mFragmentAdapter = new FragmentTabAdapter(this, fragments, radioButtons, R.id.flMain,mPosition);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the adapter's current index, because mPosition is never updated after initData and
        // holds only the starting tab.
        outState.putInt(KEY_POSITION,mFragmentAdapter.getCurrentIndex());
    }

    @Override
    public void showDialog(String... msg) {
        showLoadingDialog(msg);
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // TextUtils.isEmpty treats a missing (null) token the same as an empty one; mSpUtil is set
        // in initData, so that must already have run.
        if (!TextUtils.isEmpty(mSpUtil.getString("USER_TOKEN"))) {
            mFragmentAdapter.openIndex();
        }
    }

    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }
}
