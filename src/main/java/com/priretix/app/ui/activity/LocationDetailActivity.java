/*
 * Screen that only inflates activity_location_detail through BaseActivity. initData does nothing,
 * so the layout holds all the content.
 */
package com.priretix.app.ui.activity;

import android.os.Bundle;

import com.priretix.app.R;
import com.priretix.app.base.BaseActivity;

public class LocationDetailActivity extends BaseActivity {
    @Override
    protected int getViewResId() {
        return R.layout.activity_location_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
