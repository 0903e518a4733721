/*
 * Drives the user's profile screen. It shows the nickname, a circular head image, a coupon badge
 * and the cache size, and turns taps on the bound rows into dialogs, activity launches, sharing or
 * cache clearing. Data work goes through MinePresenter, which reports back through the IMineView
 * callbacks such as setNickHeadSucceed, getNoUseCountSucceed and delCacheSucceed. Changing the
 * head image is a chain: onClick starts the picture chooser, onActivityResult forwards the result
 * to it, mChooseCallBack asks BitmapUtil for a Base64 string, and mBase64CallBack hands that
 * string to the presenter. The handlers use objects that initData creates, so they depend on it
 * having run first.
 */
package com.priretix.app.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.priretix.app.R;
import com.priretix.app.base.BaseFragment;
import com.priretix.app.model.entity.NoUseCount;
import com.priretix.app.model.entity.UserInfo;
import com.priretix.app.presenter.MinePresenter;
import com.priretix.app.ui.activity.FeedbackActivity;
import com.priretix.app.ui.activity.MineMessageActivity;
import com.priretix.app.ui.activity.MyTicketActivity;
import com.priretix.app.ui.activity.WebActivity;
import com.priretix.app.ui.view.IMineView;
import com.priretix.app.util.BitmapUtil;
import com.priretix.app.util.ChoosePictureUtil;
import com.priretix.app.util.CircleTransform;
import com.priretix.app.util.FileUtil;

public class MineFragment extends BaseFragment implements IMineView {

    /**
     * onActivityResult does not check this code itself; it forwards every result to both the
     * chooser and the share SDK.
     */
    private static final int REQUEST_CHOOSE_PIC = 94;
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
    @Bind(R.id.tv_cache)
    TextView tvCache;
    @Bind(R.id.tv_change)
    TextView tvChange;
    @Bind(R.id.tv_id)
    TextView tvId;
    @Bind(R.id.ll_ticket)
    LinearLayout llTicket;
    @Bind(R.id.ll_message)
    LinearLayout llMessage;
    @Bind(R.id.ll_contact_us)
    LinearLayout llContactUs;
    @Bind(R.id.ll_feedback)
    LinearLayout llFeedback;
    @Bind(R.id.ll_share)
    LinearLayout llShare;
    @Bind(R.id.ll_clear)
    LinearLayout llClear;
    @Bind(R.id.ll_about_us)
    LinearLayout llAboutUs;
    @Bind(R.id.ll_join_us)
    LinearLayout llJoinUs;
    @Bind(R.id.tv_no_use_ticket)
    TextView tvNoUseTicket;
    @Bind(R.id.tv_no_read_msg)
    TextView tvNoReadMsg;

    MinePresenter mPresenter;
    /**
     * Built once in initData and reused for every nickname edit; mPositiveButton caches its
     * confirm button after the first show.
     */
    AlertDialog mChangeNickName;
    EditText mEtNickName;
    Button mPositiveButton;

    /**
     * Labels and values are matched by index: tapping position which in the contact dialog reads
     * contact_content[which], so both arrays must keep the same length and order.
     */
    String[] contact_us = {"客服热线1", "客服热线2", "客服邮箱", "DemoWiFi官网"};
    String[] contact_content = {"01000000001", "4000000000", "support@mail.example", "http://www.app.example"};

    @Override
    protected int getViewResId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvTitle.setText("我的");
        btnRight.setVisibility(View.GONE);
        btnLeft.setVisibility(View.GONE);

        // The presenter receives this fragment as its IMineView, so its results come back through
        // the callback methods below.
        mPresenter = new MinePresenter(mContext, this);


        //修改昵称对话框
        mEtNickName = new EditText(mContext);
        // Caps the nickname at 10 characters as it is typed. The watcher added next disables the
        // confirm button whenever the trimmed text is empty.
        mEtNickName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        mEtNickName.addTextChangedListener(mTextWatcher);
        mChangeNickName = new AlertDialog.Builder(mContext)
                .setView(mEtNickName)
                .setTitle("修改昵称")
                .setPositiveButton("修改", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The nickname is trimmed before it is sent. The empty second argument
                        // leaves the head image blank, mirroring mBase64CallBack, which sends an
                        // empty nickname along with the image.
                        String nickname = mEtNickName.getText().toString().trim();
                        mPresenter.setNickNameHeadImage(nickname, "");
                    }
                })
                .setNegativeButton("取消", null)
                .create();

        // The picture and Base64 helpers are wired to callback fields declared further down. Those
        // field initializers run when the fragment is constructed, so the callbacks already exist
        // when they are registered here.
        mFileUtil = new FileUtil(mContext);
        mChoosePictureUtil = new ChoosePictureUtil(this);
        mChoosePictureUtil.setChooseCallBack(mChooseCallBack);
        mBitmapUtil = new BitmapUtil(mContext);
        mBitmapUtil.setCallBack(mBase64CallBack);

        tvUsername.setText(mPresenter.getUserName());
        String headImg = mPresenter.getUserHead();
        // Without a stored head URL, Picasso loads the placeholder drawable directly, so both
        // branches produce the same 100 by 100 circular image.
        if (!TextUtils.isEmpty(headImg)) {
            Picasso.with(mContext)
                    .load(headImg)
                    .placeholder(R.drawable.img_picasso_head)
                    .resize(100, 100)
                    .transform(new CircleTransform())
                    .into(ivUserHead);
        } else {
            Picasso.with(mContext)
                    .load(R.drawable.img_picasso_head)
                    .resize(100, 100)
                    .transform(new CircleTransform())
                    .into(ivUserHead);
        }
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
    public void setNickHeadSucceed(UserInfo userInfo) {
        tvUsername.setText(userInfo.getNickName());
        // A user without a head URL keeps the placeholder that initData showed.
        if (!TextUtils.isEmpty(userInfo.getHeadImage())) {
            Picasso.with(mContext)
                    .load(userInfo.getHeadImage())
                    .placeholder(R.drawable.img_picasso_head)
                    .resize(100, 100)
                    .transform(new CircleTransform())
                    .into(ivUserHead);
        }
    }

    @Override
    public void setNickHeadFailed(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getNoUseCountSucceed(NoUseCount noUseCount) {
        // The badge appears only for a positive count. For example, a count of 3 shows "3", while
        // 0 or a negative value hides the badge entirely.
        if (noUseCount.getCouponCount() > 0) {
            tvNoUseTicket.setText(String.valueOf(noUseCount.getCouponCount()));
            tvNoUseTicket.setVisibility(View.VISIBLE);
        } else
            tvNoUseTicket.setVisibility(View.GONE);
    }

    @Override
    public void getNoUseCountFailed(String msg) {

    }

    @Override
    public void delCacheSucceed() {
        // Re-reads the size after deletion instead of assuming zero, using the same label format
        // as onResume.
        tvCache.setText(String.format("清除缓存 (%s)", mPresenter.getCacheDirSize()));
    }

    @OnClick({R.id.btn_left, R.id.btn_right, R.id.iv_user_head, R.id.tv_change, R.id.ll_ticket, R.id.ll_message, R.id.ll_contact_us, R.id.ll_feedback, R.id.ll_share, R.id.ll_clear, R.id.ll_about_us, R.id.ll_join_us})
    public void onClick(View view) {
        // btn_left and btn_right have no case here, so clicks on them do nothing; initData also
        // hides both buttons.
        switch (view.getId()) {
            case R.id.iv_user_head:
                // Starts the cropping picker. The chosen file comes back later through
                // onActivityResult and mChooseCallBack, not from this call.
                mChoosePictureUtil.choosePictureByCrop(REQUEST_CHOOSE_PIC,
                        mFileUtil.takePicFilePath(), 1, 1, 150, 150);
                break;

            case R.id.tv_change:
                mChangeNickName.show();
                // The confirm button is looked up only after show(), and before the setText below.
                // This order matters because setText fires the watcher, and the watcher calls
                // setEnabled on mPositiveButton.
                if (mPositiveButton == null)
                    mPositiveButton = mChangeNickName.getButton(AlertDialog.BUTTON_POSITIVE);
                mEtNickName.setText(mPresenter.getUserName());
                // Preloads the current name and selects all of it, so typing replaces it.
                mEtNickName.setSelection(0, mEtNickName.getText().length());
                break;

            case R.id.ll_ticket:
                startActivity(new Intent(mContext, MyTicketActivity.class));
                break;

            case R.id.ll_message:
                startActivity(new Intent(mContext, MineMessageActivity.class));
                break;

            case R.id.ll_contact_us:
                new AlertDialog.Builder(mContext, R.style.DialogItem)
                        .setItems(contact_us, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The tapped position selects the action. Positions 0 and 1 open
                                // the dialer with a tel: URI, 2 builds a mailto: intent, and 3
                                // opens the value in WebActivity. For example, tapping the third
                                // label (which = 2) reads contact_content[2] and prefixes it with
                                // mailto:.
                                String content = contact_content[which];
                                switch (which) {
                                    case 0:
                                    case 1:
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + content));
                                        startActivity(intent);
                                        break;
                                    case 2:
                                        Intent intent1 = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + content));
                                        // Email is launched only if the presenter reports a
                                        // matching handler; otherwise a toast is shown. The dial
                                        // and web cases start without such a check.
                                        if (mPresenter.isIntentExisting(mContext, intent1))
                                            startActivity(intent1);
                                        else
                                            Toast.makeText(mContext, "您尚未安装邮箱客户端", Toast.LENGTH_SHORT).show();
                                        break;
                                    case 3:
                                        Intent intent2 = new Intent(mContext, WebActivity.class);
                                        intent2.putExtra("URL", content);
                                        startActivity(intent2);
                                        break;
                                }
                            }
                        })
                        .show();
                break;

            case R.id.ll_feedback:
                startActivity(new Intent(mContext, FeedbackActivity.class));
                break;

            case R.id.ll_share:
                // Shares the launcher icon with fixed text, title and target URL to the five
                // platforms in displaylist. Each outcome only shows a toast and writes a log line.
                UMImage image = new UMImage(mContext, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
                SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
                        SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA,
                        SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};
                new ShareAction(getActivity()).setDisplayList(displaylist)
                        .withText("DemoWiFi")
                        .withTitle("DemoWiFi")
                        .withTargetUrl("http://www.app.example")
                        .withMedia(image)
                        .setListenerList(new UMShareListener() {
                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
                                Log.e("onResult", "onResult");
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
                                Log.e("onError", "onError");
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                Toast.makeText(mContext, "分享取消", Toast.LENGTH_SHORT).show();
                                Log.e("onCancel", "onCancel");
                            }
                        }).open();
                break;

            case R.id.ll_clear:
                // Deletion is delegated to the presenter; the cache label is refreshed when the
                // presenter calls delCacheSucceed.
                mPresenter.delCacheDir();
                break;

            case R.id.ll_about_us:
                // Both information rows open WebActivity with a fixed URL and a TITLE extra,
                // whereas the contact dialog's web entry passes only URL.
                Intent aboutUsIntent = new Intent(mContext,WebActivity.class);
                aboutUsIntent.putExtra("URL","http://mp.weixin.qq.com/s?__biz=MzAxNDU2NTQzNQ==&mid=206636054&idx=1&sn=c20979ef9f328aa8fb5518c81faddf7a#wechat_redirect");
                aboutUsIntent.putExtra("TITLE","关于我们");
                startActivity(aboutUsIntent);
                break;

            case R.id.ll_join_us:
                Intent joinUsIntent = new Intent(mContext,WebActivity.class);
                joinUsIntent.putExtra("URL","http://e.eqxiu.com/s/yPEhlfdE?from=groupmessage&isappinstalled=0");
                joinUsIntent.putExtra("TITLE","加入我们");
                startActivity(joinUsIntent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the badge and the cache label each time the fragment resumes, so they reflect
        // changes made while another screen was in front.
        mPresenter.getNoUseCount();
        tvCache.setText(String.format("清除缓存 (%s)", mPresenter.getCacheDirSize()));
    }

    /**
     * Only afterTextChanged does any work. It dereferences mPositiveButton, which is why the
     * tv_change case assigns that button before setting any text.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            mPositiveButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
        }
    };
    /**
     * Runs once a picture has been chosen: it starts the Base64 conversion and shows the loading
     * dialog, which mBase64CallBack later dismisses.
     */
    ChoosePictureUtil.ChooseCallBack mChooseCallBack = new ChoosePictureUtil.ChooseCallBack() {
        @Override
        public void callback(int requestCode, String filePath) {
            mBitmapUtil.getBase64(filePath);
            showDialog();
        }
    };
    BitmapUtil.BitMapBase64CallBack mBase64CallBack = new BitmapUtil.BitMapBase64CallBack() {
        @Override
        public void callBack(String base64) {
            dismissDialog();
            // Sends the encoded image with an empty nickname; the presenter's result arrives in
            // setNickHeadSucceed or setNickHeadFailed.
            mPresenter.setNickNameHeadImage("", base64);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both consumers receive every result: the chooser for the head-image flow and the share
        // SDK for flows started by the share action.
        mChoosePictureUtil.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Assigned in initData. They are declared after the callbacks that use them, which works
     * because the callbacks read these fields only when invoked.
     */
    BitmapUtil mBitmapUtil;
    ChoosePictureUtil mChoosePictureUtil;
    FileUtil mFileUtil;
}
