/*
 * Fragments share their host's single loading dialog. The show and dismiss calls cast
 * getActivity() to BaseActivity, so the host must extend it and the fragment must be attached.
 * initData runs inside onCreateView, before the view is returned to be added to the container.
 */
package com.priretix.app.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * A tab of MainActivity: inflates its layout, binds its views, then hands over to initData.
 * mContext is the host activity.
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getViewResId(), container, false);
        ButterKnife.bind(this, view);
        mContext = getActivity();
        initData(savedInstanceState);
        return view;
    }

    protected abstract int getViewResId();

    protected abstract void initData(Bundle savedInstanceState);

    public void showLoadingDialog(String... msg) {
        ((BaseActivity) getActivity()).showLoadingDialog(msg);
    }

    public void dismissLoadingDialog() {
        ((BaseActivity) getActivity()).dismissLoadingDialog();
    }
}
