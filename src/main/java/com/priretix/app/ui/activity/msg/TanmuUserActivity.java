/*
 * Profile screen for the user behind a bullet-list entry, which arrives as a Parcelable together
 * with a group id. initData shows the user's avatar and nickname from that entry. Reporting opens
 * a list of reasons and sends the chosen one to MessagePresenter, whose result comes back through
 * suspicioUserSucceed or suspicioUserFailed as a toast. The send-message area opens
 * SendMsgActivity with the entry's id, its openid and the group id as extras.
 */
package com.priretix.app.ui.activity.msg;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.priretix.app.model.entity.tanmu.BulletList;
import com.priretix.app.model.entity.tanmu.Message;
import com.priretix.app.model.entity.tanmu.SystemMsg;
import com.priretix.app.presenter.MessagePresenter;
import com.priretix.app.ui.view.IMessageView;
import com.priretix.app.util.CircleTransform;

import java.util.List;

public class TanmuUserActivity extends BaseActivity implements IMessageView {

    @Bind(R.id.btn_left)
    Button btnLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_right)
    Button btnRight;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.iv_user_head)
    ImageView ivUserHead;
    @Bind(R.id.tv_username)
    TextView tvUsername;

    MessagePresenter mPresenter;
    /**
     * Entry read in initData; the report and send-message clicks read its id and openid, so it
     * must be set before those clicks.
     */
    BulletList mBulletList;
    int mGid;
    /**
     * Extra keys that a launching intent must use.
     */
    public static final String KEY_BULLETLIST = "BULLETLIST";
    public static final String KEY_GID = "GID";

    @Override
    protected int getViewResId() {
        return R.layout.activity_tanmu_user;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_back, 0, 0, 0);
        mPresenter = new MessagePresenter(this, this);
        mBulletList = getIntent().getParcelableExtra(KEY_BULLETLIST);
        mGid = getIntent().getIntExtra(KEY_GID, 0);
        // The avatar is loaded only when a URL is present; otherwise the image view keeps whatever
        // the layout gives it. Picasso shows the placeholder until the download finishes and crops
        // the image to a circle.
        if (!TextUtils.isEmpty(mBulletList.getHead_image())) {
            Picasso.with(mContext).load(mBulletList.getHead_image())
                    .placeholder(R.drawable.img_picasso_head)
                    .transform(new CircleTransform()).into(ivUserHead);
        }
        tvUsername.setText(mBulletList.getNick_name());


    }

    @Override
    public void suspicioUserSucceed() {
        Toast.makeText(mContext, "举报成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void suspicioUserFailed(String msg) {
        // Shows the presenter's error text unchanged.
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The send, list and delete callbacks do nothing here, because this screen only reports users
     * and opens the message screen.
     */
    @Override
    public void sendMsgSucceed() {

    }

    @Override
    public void sendMsgFailed(String msg) {

    }

    @Override
    public void getMsgListSucceed(int pageIndex, List<Message> msg) {

    }

    @Override
    public void getMsgListFailed(int pageIndex, String msg) {

    }

    @Override
    public void getSysListSucceed(int pageIndex, List<SystemMsg> msg) {

    }

    @Override
    public void getSysListFailed(int pageIndex, String msg) {

    }

    @Override
    public void delMsgSucceed(int position) {

    }

    @Override
    public void delMsgFailed(String msg) {

    }

    @Override
    public void showDialog(String... msg) {
        showLoadingDialog(msg);
    }

    @Override
    public void dismissDialog() {
dismissLoadingDialog();
    }


    @OnClick({R.id.tv_report, R.id.ll_send_msg, R.id.btn_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_report:

                // The dialog items come from R.array.tanmu_report; tapping one submits the report
                // at once, with no confirmation step.
                new AlertDialog.Builder(mContext, R.style.DialogItem)
                        .setItems(R.array.tanmu_report, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the 0-based item index, so the first reason is sent as
                                // 1 and the third as 3.
                                mPresenter.suspicioUser(mGid,which+1,mBulletList.getOpenid());
                            }
                        }).show();
                break;
            case R.id.ll_send_msg://点击发送私信

                // The extras use SendMsgActivity's keys; the bullet entry's id becomes that
                // screen's message id and its openid becomes the user id.
                Intent intent = new Intent(mContext, SendMsgActivity.class);
                intent.putExtra(SendMsgActivity.KEY_MSG_ID, mBulletList.getId());
                intent.putExtra(SendMsgActivity.KEY_USER_ID, mBulletList.getOpenid());
                intent.putExtra(SendMsgActivity.KEY_GID, mGid);
                startActivity(intent);

                break;
            case R.id.btn_left:finish();break;
        }
    }
}
