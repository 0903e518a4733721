/*
 * Screen that only supplies activity_login to BaseActivity; initData does nothing, so the layout
 * shows with no bound views or handlers.
 */
package com.priretix.app.ui.activity.login;

import android.os.Bundle;

import com.priretix.app.R;
import com.priretix.app.base.BaseActivity;

public class LoginActivity extends BaseActivity {

    @Override
    protected int getViewResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
