/*
 * Lets the user enter a web address, sends it to AuthNetPresenter for checking, and shows the ICP
 * serial and organisation from the reply. The check button is the only path into the presenter.
 * Its answer comes back through checkUrlSucceed or checkUrlFailed, while the presenter drives the
 * loading dialog through showDialog and dismissDialog.
 */
package com.priretix.app.ui.activity.authnet;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.priretix.app.R;
import com.priretix.app.base.BaseActivity;
import com.priretix.app.model.entity.AuthResult;
import com.priretix.app.model.entity.UrlCheck;
import com.priretix.app.presenter.AuthNetPresenter;
import com.priretix.app.ui.view.IAuthNetView;

public class URLCheckActivity extends BaseActivity implements IAuthNetView {
    @Bind(R.id.btn_left)
    Button btnLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_right)
    Button btnRight;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.et_url)
    EditText etUrl;
    @Bind(R.id.tv_result)
    TextView tvResult;
    @Bind(R.id.btn_check)
    Button btnCheck;
    AuthNetPresenter mPresenter;

    @Override
    protected int getViewResId() {
        return R.layout.activity_urlcheck;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvTitle.setText("网址校验");
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_back, 0, 0, 0);
        // Created in initData, before any click can reach onClick.
        mPresenter = new AuthNetPresenter(this, this);
    }

    @OnClick({R.id.btn_check, R.id.btn_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_check:
                // The trimmed URL goes straight to the presenter; this screen runs no checks of
                // its own.
                mPresenter.checkUrl(etUrl.getText().toString().trim());
                break;
            case R.id.btn_left:
                // Back simply closes the screen, since it has only one page.
                finish();
                break;
        }
    }

    @Override
    public void getRecommendUrlSucceed(AuthResult authResult) {

    }

    @Override
    public void getRecommendUrlFailed(String msg) {

    }

    @Override
    public void checkUrlSucceed(UrlCheck urlCheck) {
        // Clearing first keeps successive checks from piling up; the two appends then write the
        // first result's serial and organisation on separate lines.
        tvResult.setText("");
        tvResult.append("ICPSerial:" + urlCheck.getResults().get(0).
                getICPSerial());
        tvResult.append("\nOrgnization:" + urlCheck.getResults().get(0).
                getOrgnization());
    }

    @Override
    public void checkUrlFailed(String msg) {
        // A failure only shows the message and leaves the previous result text in place.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The police-report callbacks are part of the shared interface and do nothing on this screen.
     */
    @Override
    public void policeSucceed() {

    }

    @Override
    public void policeFailed(String msg) {

    }

    @Override
    public void showDialog(String... msg) {
        showLoadingDialog(msg);
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }
}
