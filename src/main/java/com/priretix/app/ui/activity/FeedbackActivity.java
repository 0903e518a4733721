/*
 * Collects free-text feedback and a phone number, sends them to FeedbackPresenter on submit, and
 * shows the outcome through the IFeedbackView callbacks. initData sets the title, shows the back
 * button, builds the presenter and hooks a watcher on the feedback field. The watcher keeps the
 * submit button enabled only while that field has text. The presenter reports back through
 * feedbackSucceed or feedbackFailed, and showDialog and dismissDialog map onto BaseActivity's
 * loading dialog.
 */
package com.priretix.app.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.priretix.app.presenter.FeedbackPresenter;
import com.priretix.app.ui.view.IFeedbackView;

public class FeedbackActivity extends BaseActivity implements IFeedbackView {

    @Bind(R.id.btn_left)
    Button btnLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_right)
    Button btnRight;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.et_feedback)
    EditText etFeedback;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.btn_submit)
    Button btnSubmit;

    FeedbackPresenter mPresenter;

    @Override
    protected int getViewResId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvTitle.setText("反馈");

        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_back, 0, 0, 0);

        mPresenter = new FeedbackPresenter(this,this);

        // The watcher is registered here, so it only reacts to edits made after initData. The
        // submit button's starting state comes from the layout.
        etFeedback.addTextChangedListener(mTextWatcher);
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // This runs on every edit, programmatic ones included, so clearing the field in
            // feedbackSucceed disables submit again until new text is typed.
            btnSubmit.setEnabled(!s.toString().isEmpty());
        }
    };

    @Override
    public void showDialog(String... msg) {
        showLoadingDialog(msg);
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void feedbackSucceed() {
        Toast.makeText(this,"反馈成功",Toast.LENGTH_SHORT).show();
        // Clearing both fields resets the form for another entry. Through mTextWatcher it also
        // turns the submit button off.
        etFeedback.setText("");
        etPhone.setText("");
    }

    @Override
    public void feedbackFailed(String msg) {
        // Shows the presenter's message as it is and leaves both fields filled, so the user can
        // submit again without retyping.
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    @OnClick({R.id.btn_left, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_submit:
                String content = etFeedback.getText().toString();
                String phone=etPhone.getText().toString();
                // Repeats the watcher's emptiness check as a guard. The content is not trimmed, so
                // text made only of spaces still reaches the presenter. The phone is passed
                // through unchecked and may be empty.
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(this, "请输入反馈信息", Toast.LENGTH_SHORT).show();
                } else {
                    mPresenter.submitFeedback(content,phone);
                }
                break;
        }
    }
}
