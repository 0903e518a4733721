/*
 * Shows the detail of one message or one gift notice. initData reads a message id and type from
 * the launching intent, asks MineMessageDetailPresenter for the matching detail, and sets the
 * header title. The presenter answers through the IMineMessageDetailView callbacks: each success
 * fills the title, content and date views, and each failure shows its text in a short toast.
 * showDialog and dismissDialog hand off to BaseActivity's loading dialog.
 */
package com.priretix.app.ui.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.priretix.app.R;
import com.priretix.app.base.BaseActivity;
import com.priretix.app.model.entity.MineMessageDetail;
import com.priretix.app.model.entity.tanmu.UserGift;
import com.priretix.app.presenter.MineMessageDetailPresenter;
import com.priretix.app.ui.view.IMineMessageDetailView;
import com.priretix.app.util.DateUtil;

public class MineMessageDetailActivity extends BaseActivity implements IMineMessageDetailView{
    /**
     * Callers put the type and the id into the launching intent under these two keys; initData
     * reads both back as ints.
     */
    public static final String KEY_MSG_TYPE="MSG_TYPE";
    public static final String KEY_MSG_ID="MSG_ID";
    @Bind(R.id.btn_left)
    Button btnLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_right)
    Button btnRight;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.tv_msg_title)
    TextView tvMsgTitle;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_msg_content)
    TextView tvMsgContent;
    MineMessageDetailPresenter mPresenter;

    @Override
    protected int getViewResId() {
        return R.layout.activity_system_msg_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        btnLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_back, 0, 0, 0);
        mPresenter=new MineMessageDetailPresenter(this,this);
        // A missing extra reads as 0. Only types 2 and 3 start a request, so type 0 or any other
        // value leaves the screen with no request and no title set here.
        int mMsgId = getIntent().getIntExtra(KEY_MSG_ID, 0);
        int mMsgType = getIntent().getIntExtra(KEY_MSG_TYPE, 0);
        // Type 2 asks for a message detail, which comes back in getMsgDetailSucceed; type 3 asks
        // for a gift detail, which comes back in getGiftDetailSucceed.
        switch (mMsgType){
            case 2:
                mPresenter.getMsgDetail(mMsgId);
                tvTitle.setText("消息详情");
                break;
            case 3:
                mPresenter.getGiftDetail(mMsgId);
                tvTitle.setText("礼物详情");
                break;
        }
    }

    @Override
    public void showDialog(String... args) {
        showLoadingDialog(args);
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    /**
     * The ButterKnife binder wires this to the back button, and finishing the activity returns to
     * the previous screen.
     */
    @OnClick(R.id.btn_left)
    public void onClick() {
        finish();
    }

    @Override
    public void getMsgDetailSucceed(MineMessageDetail msgDetail) {
        // Title, content and creation time all come from the nested message object; the time goes
        // through DateUtil.getDateStr before it is shown.
        tvMsgTitle.setText(msgDetail.getMsg().getTitle());
        tvMsgContent.setText(msgDetail.getMsg().getContent());
        tvDate.setText(DateUtil.getDateStr(msgDetail.getMsg().getCreateTime()));
    }

    @Override
    public void getMsgDetailFailed(String msg) {
        // On failure the detail views keep whatever they already held, and only the toast tells
        // the user.
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getGiftDetailSucceed(UserGift msgDetail) {
        tvMsgTitle.setText("赠礼消息");
        // Example: sender "A", receiver "B", gift "Rose" and count 3 give "A 给 B 赠送 Rose X3". The
        // count is formatted with %s, so its string form is used.
        tvMsgContent.setText(String.format("%s 给 %s 赠送 %s X%s",msgDetail.getSenderName(),msgDetail.getReceiverName(),msgDetail.getGiftName(),msgDetail.getGiftCount()));
        // Unlike the message branch, this date string is shown as returned, without passing
        // through DateUtil.
        tvDate.setText(msgDetail.getCreateDateTime());

    }

    @Override
    public void getGiftDetailFailed(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }
}
