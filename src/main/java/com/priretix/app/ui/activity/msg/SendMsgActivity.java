/*
 * Screen for writing a direct message with an optional picture, sent through MessagePresenter,
 * which reports back through the IMessageView callbacks. initData reads the target ids from the
 * launching intent and wires up the picture chooser, the bitmap helper and the text watcher. The
 * watcher keeps send enabled only while the text has non-blank content. Picking a picture goes
 * through ChoosePictureUtil and onActivityResult to mChooseCallBack, which stores the path in
 * mFilePath. On send, an empty path sends the text alone, while a set path is first Base64-encoded
 * by BitmapUtil, whose callback then does the send.
 */
package com.priretix.app.ui.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.priretix.app.R;
import com.priretix.app.base.BaseActivity;
import com.priretix.app.model.entity.tanmu.Message;
import com.priretix.app.model.entity.tanmu.SystemMsg;
import com.priretix.app.presenter.MessagePresenter;
import com.priretix.app.ui.view.IMessageView;
import com.priretix.app.util.BitmapUtil;
import com.priretix.app.util.ChoosePictureUtil;

import java.util.List;

public class SendMsgActivity extends BaseActivity implements IMessageView {

    @Bind(R.id.btn_left)
    Button btnLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_right)
    Button btnRight;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.et_msg)
    EditText etMsg;
    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.btn_add_img)
    Button btnAddImg;
    @Bind(R.id.btn_del_img)
    Button btnDelImg;
    @Bind(R.id.btn_cancel)
    Button btnCancel;
    @Bind(R.id.btn_send)
    Button btnSend;

    MessagePresenter mPresenter;

    /**
     * Target ids taken from the intent; each is 0 when the caller left that extra out.
     */
    int mGid;
    int mUserId;
    int mMsgId;
    public static final String KEY_GID = "GID";
    public static final String KEY_USER_ID = "USER_ID";
    public static final String KEY_MSG_ID = "MSG_ID";

    ChoosePictureUtil mChoosePictureUtil;
    /**
     * Request code handed to choosePicture; the chooser passes it back through the callback's
     * requestCode.
     */
    private static final int REQUEST_IMG = 581;
    /**
     * Path of the chosen picture; it is null before any choice and empty after delete, and both
     * count as no picture at send time.
     */
    String mFilePath;
    BitmapUtil mBitmapUtil;
    @Override
    protected int getViewResId() {
        return R.layout.activity_send_msg;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_back, 0, 0, 0);
        mPresenter = new MessagePresenter(mContext, this);
        mGid = getIntent().getIntExtra(KEY_GID, 0);
        mUserId = getIntent().getIntExtra(KEY_USER_ID, 0);
        mMsgId = getIntent().getIntExtra(KEY_MSG_ID, 0);

        mChoosePictureUtil = new ChoosePictureUtil(this);
        // Both callbacks are registered here, before any button can trigger the chooser or the
        // encoder.
        mChoosePictureUtil.setChooseCallBack(mChooseCallBack);
        mBitmapUtil = new BitmapUtil(mContext);
        mBitmapUtil.setCallBack(mBitMapBase64CallBack);
        etMsg.addTextChangedListener(mTextWatcher);
    }

    @Override
    public void suspicioUserSucceed() {

    }

    /**
     * A report failure on this screen only hides the loading dialog and shows no message.
     */
    @Override
    public void suspicioUserFailed(String msg) {
        dismissDialog();
    }

    /**
     * Closes the screen after the toast, so a successful send returns to the previous activity.
     */
    @Override
    public void sendMsgSucceed() {
        Toast.makeText(mContext, "发送成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void sendMsgFailed(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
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
    /**
     * Called with the chosen picture's path; shows a 200 by 200 thumbnail rather than the full
     * bitmap and enables the delete button.
     */
    ChoosePictureUtil.ChooseCallBack mChooseCallBack = new ChoosePictureUtil.ChooseCallBack() {
        @Override
        public void callback(int requestCode, String filePath) {//获得到图片的路径
            mFilePath = filePath;
            ivImg.setImageBitmap(mBitmapUtil.getThumbnail(filePath,200,200));
            btnDelImg.setEnabled(true);
        }
    };
    TextWatcher mTextWatcher =new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s.toString().trim())){
                btnSend.setEnabled(false);
            }else{
                btnSend.setEnabled(true);
            }
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result is what lets ChoosePictureUtil deliver the picked path; without it
        // mChooseCallBack would never fire.
        mChoosePictureUtil.onActivityResult(requestCode,resultCode, data);
    }

    @OnClick({R.id.btn_add_img, R.id.btn_del_img, R.id.btn_cancel, R.id.btn_send,R.id.btn_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_img://添加图片

                mChoosePictureUtil.choosePicture(REQUEST_IMG);

                break;
            case R.id.btn_del_img://删除图片
                // Clears the preview and the path together, so the next send goes without a
                // picture.
                ivImg.setImageBitmap(null);
                mFilePath="";
                btnDelImg.setEnabled(false);
                break;
            case R.id.btn_cancel://取消
                finish();
                break;
            case R.id.btn_send://发送

                // A text-only send passes an empty string as the image argument.
                if (TextUtils.isEmpty(mFilePath)){
                    mPresenter.sendDirectMsg(mGid, mUserId, etMsg.getText().toString(), mMsgId, "");
                }else
                mBitmapUtil.getBase64(mFilePath);

                break;
            case R.id.btn_left:finish();break;
        }
    }

    /**
     * Sends the encoded picture with the message text as it reads when this callback runs, so
     * edits made between the click and the callback are included.
     */
    BitmapUtil.BitMapBase64CallBack mBitMapBase64CallBack = new BitmapUtil.BitMapBase64CallBack() {
        @Override
        public void callBack(String base64) {
            mPresenter.sendDirectMsg(mGid, mUserId, etMsg.getText().toString(), mMsgId, base64);
        }
    };
}
