/*
 * Shows the details of a prize ticket given by id and lets the user claim it, using ShakePresenter
 * for both the detail lookup and the claim. The presenter reports back through the IShakeView
 * callbacks, and only the ticket callbacks do anything here. initData reads the ticket id and
 * optional order id, then asks for details, and getTicketDetailSucceed fills the image, texts and
 * HTML description. A tap on btnTicket sends the claim; a successful claim sets an OK result
 * carrying the ticket id and disables the button.
 */
package com.priretix.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.priretix.app.R;
import com.priretix.app.base.BaseActivity;
import com.priretix.app.model.entity.shake.ActivityState;
import com.priretix.app.model.entity.shake.Shake;
import com.priretix.app.model.entity.shake.TicketDetial;
import com.priretix.app.presenter.ShakePresenter;
import com.priretix.app.ui.view.IShakeView;
import com.priretix.app.ui.widget.BrowserWebView;

public class TicketDetailActivity extends BaseActivity implements IShakeView {

    @Bind(R.id.btn_left)
    Button btnLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_right)
    Button btnRight;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.iv_ticket_img)
    ImageView ivTicketImg;
    @Bind(R.id.tv_ticket_name)
    TextView tvTicketName;
    @Bind(R.id.tv_ticket_count)
    TextView tvTicketCount;
    @Bind(R.id.tv_shop_name)
    TextView tvShopName;
    @Bind(R.id.bw_detail)
    BrowserWebView bwDetail;
    @Bind(R.id.btn_ticket)
    Button btnTicket;

    public static final String KEY_TICKET_ID = "TICKET_ID";
    public static final String KEY_ORDER_ID = "ORDER_ID";
    /**
     * Assigned only in initData, and it keys both the detail request and the claim.
     */
    int mTicketId;
    String mOrderId;
    ShakePresenter mPresenter;

    @Override
    protected int getViewResId() {
        return R.layout.activity_ticket_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvTitle.setText("奖券详情");
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_back, 0, 0, 0);
        mPresenter = new ShakePresenter(mContext, this);
        bwDetail.setBackgroundTransparent();

        // Without a ticket id nothing can be loaded, so the screen shows a parameter error and
        // closes. The order id is optional and stays null when absent.
        if (getIntent().hasExtra(KEY_TICKET_ID)) {
            mTicketId = getIntent().getIntExtra(KEY_TICKET_ID, 0);
            mOrderId = getIntent().getStringExtra(KEY_ORDER_ID);
            mPresenter.getTicketDetail(mTicketId);
        } else {
            Toast.makeText(mContext, "参数错误", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * The shake callbacks are empty because this screen only issues getTicketDetail and getTicket
     * requests.
     */
    @Override
    public void getActivityNameSucceed(String actName) {

    }

    @Override
    public void getActivityNameFailed(String msg) {

    }

    @Override
    public void getShakeCountSucceed(ActivityState activityState) {

    }

    @Override
    public void getShakeCountFailed(String msg) {

    }

    @Override
    public void getShakeSucceed(Shake shake) {

    }

    @Override
    public void getShakeFailed(String msg) {

    }

    @Override
    public void getTicketIdSucceed(int ticketId) {
        Toast.makeText(this, "奖券领取成功", Toast.LENGTH_SHORT).show();
        // The result carries mTicketId rather than the callback's ticketId, and the caller
        // receives it once this activity finishes. Disabling the button stops a second claim from
        // this screen.
        Intent intent = new Intent();
        intent.putExtra(KEY_TICKET_ID, mTicketId);
        setResult(Activity.RESULT_OK, intent);
        btnTicket.setEnabled(false);
    }

    @Override
    public void getTicketFailed(String msg) {
        // The button stays enabled after a failed claim, so the user can try again.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getTicketDetailSucceed(TicketDetial ticketDetail) {
        // 设置图片
        Picasso.with(mContext)
                .load("http://photo.ticketapp.example/" + ticketDetail.getThemeImage())
                .placeholder(R.drawable.img_picasso_loading)
                .into(ivTicketImg);

        tvTicketName.setText(String.format("奖券名称：%s", ticketDetail.getTitle()));
        // With 3 claimed and a quantity of 10, this shows claimed count 3 and prize count 10. %d
        // needs both getters to return integer types, or String.format throws.
        tvTicketCount.setText(String.format("已领取的数量：%d 奖品数量：%d", ticketDetail.getGetTotal(), ticketDetail.getQuantity()));
        tvShopName.setText(String.format("商户名：%s", ticketDetail.getCustomerName()));

        bwDetail.loadData(ticketDetail.getDescription(), "text/html; charset=UTF-8", "UTF-8");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    public void getTicketDetailFailed(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        // The screen has nothing to show without details, so a failed lookup closes it after the
        // message.
        finish();
    }

    @Override
    public void showDialog(String... msg) {
        showLoadingDialog(msg);
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @OnClick({R.id.btn_left, R.id.btn_ticket})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ticket:
                mPresenter.getTicket(mTicketId, mOrderId);
                break;
            case R.id.btn_left:
                finish();
                break;
        }
    }
}
