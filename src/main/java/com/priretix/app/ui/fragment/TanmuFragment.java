/*
 * Drives a bullet-message screen. It logs in through TanmuPresenter, then polls for bullets, the
 * current home-space owner and image, queued gifts and the unread count. The user can send
 * bullets, report or replace the space image, and open the gift, message and user pages. The
 * presenter answers through the ITanmuView callbacks, and the static Handler turns delayed
 * messages into the next poll or the next gift banner. Polling runs as one chain: each poll answer
 * schedules the next GET_TANMU ten seconds later, onPause clears every queued message, and
 * onResume or a successful login starts it again.
 */
package com.priretix.app.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.priretix.app.R;
import com.priretix.app.base.BaseFragment;
import com.priretix.app.model.entity.Result;
import com.priretix.app.model.entity.tanmu.BulletList;
import com.priretix.app.model.entity.tanmu.OwnSpace;
import com.priretix.app.model.entity.tanmu.Tanmu;
import com.priretix.app.model.entity.tanmu.TanmuLogin;
import com.priretix.app.model.entity.tanmu.UserGift;
import com.priretix.app.presenter.TanmuPresenter;
import com.priretix.app.ui.activity.GiftListActivity;
import com.priretix.app.ui.activity.msg.MsgListActivity;
import com.priretix.app.ui.activity.msg.TanmuUserActivity;
import com.priretix.app.ui.view.ITanmuView;
import com.priretix.app.ui.widget.TanmuView;
import com.priretix.app.util.BitmapUtil;
import com.priretix.app.util.ChoosePictureUtil;
import com.priretix.app.util.CircleTransform;
import com.priretix.app.util.CompressionTransform;
import com.priretix.app.util.DateUtil;

import java.lang.ref.WeakReference;

public class TanmuFragment extends BaseFragment implements ITanmuView {

    /**
     * Request code passed to ChoosePictureUtil when picking a new space image.
     */
    private final int REQUEST_UPLOAD_PIC = 957;
    /**
     * Gap between one poll answer and the next fetch, which is ten thousand milliseconds.
     */
    private final int TANMU_DELAYMILLIS = 10 * 1000;
    /**
     * Package-private so the static Handler can read it through the fragment. It spaces successive
     * gift banners and also delays hiding the banner after the last gift.
     */
    final int GIFT_DELAYMILLIS = 2 * 1000;

    @Bind(R.id.btn_left)
    Button btnLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_right)
    Button btnRight;
    @Bind(R.id.tanmu_view)
    TanmuView tanmuView;
    @Bind(R.id.iv_tanmu_bg)
    ImageView ivTanmuBg;
    @Bind(R.id.ll_gift)
    LinearLayout llGift;
    @Bind(R.id.tv_space_text)
    TextView tvSpaceText;
    @Bind(R.id.ll_ownspace)
    LinearLayout llOwnspace;
    @Bind(R.id.iv_space_user)
    ImageView ivSpaceUser;
    @Bind(R.id.ib_report)
    ImageButton ibReport;
    @Bind(R.id.et_tanmu)
    EditText etTanmu;
    @Bind(R.id.ib_space)
    ImageButton ibSpace;
    @Bind(R.id.rl_msg)
    RelativeLayout rlMsg;
    @Bind(R.id.iv_user_head)
    ImageView ivUserHead;
    @Bind(R.id.iv_gift_list)
    ImageView ivGift;
    @Bind(R.id.tv_send_name)
    TextView tvSendName;
    @Bind(R.id.tv_receiver_name)
    TextView tvReceiverName;
    @Bind(R.id.tv_gift_name)
    TextView tvGiftName;
    @Bind(R.id.tv_gift_count)
    TextView tvGiftCount;
    @Bind(R.id.tv_unread_count)
    TextView tvUnreadCount;

    TanmuPresenter mPresenter;
    /**
     * Set only by a login whose data reports a positive cnum. Polling, sending, uploading,
     * reporting and the gift and user pages all read its gid, so they rely on a login having
     * succeeded.
     */
    TanmuLogin mLogin;
    /**
     * Last home-space state seen. It is null until the first poll answer, which is recorded as the
     * baseline without showing the takeover banner.
     */
    OwnSpace mOwnSpace;

    ChoosePictureUtil mChoosePictureUtil;
    /**
     * Carries GET_TANMU polls, SHOW_GIFT banners and the posted runnables that hide banners;
     * removeCallbacksAndMessages(null) clears all of them at once.
     */
    Handler mHandler;
    BitmapUtil mBitmapUtil;

    /**
     * Message codes read by Handler.handleMessage.
     */
    public static final int GET_TANMU = 535;
    public static final int SHOW_GIFT = 203;

    @Override
    protected int getViewResId() {
        return R.layout.fragment_tanmu;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvTitle.setText("约么");
        btnRight.setText("获取主场");
        btnLeft.setVisibility(View.GONE);

        mHandler = new Handler(this);
        mChoosePictureUtil = new ChoosePictureUtil(this);
        mChoosePictureUtil.setChooseCallBack(mChooseCallBack);
        mBitmapUtil = new BitmapUtil(mContext);
        mBitmapUtil.setCallBack(mBitMapBase64CallBack);

        mPresenter = new TanmuPresenter(mContext, this);
        // The result arrives in loginTanmuSucceed or loginTanmuFailed, and nothing is polled until
        // a login succeeds.
        mPresenter.loginTanmu();

        etTanmu.setOnEditorActionListener(mOnEditorActionListener);
        tanmuView.setTanmuClickListener(mOnClickListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops every queued poll, pending gift banner and pending hide runnable, so the poll
        // chain stops while the page is paused. The own-space banner is hidden here because the
        // runnable that would hide it has just been removed.
        mHandler.removeCallbacksAndMessages(null);
        llOwnspace.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the visible page polls and loads the avatar. While mLogin is still null, polling
        // starts later from loginTanmuSucceed instead.
        if (getUserVisibleHint()) {
            if (mLogin != null)
                mHandler.sendEmptyMessageDelayed(GET_TANMU, 0);
            // Without a stored head image URL the default drawable is shown, cropped by
            // CircleTransform in the same way as a loaded one.
            if (TextUtils.isEmpty(mPresenter.getUserHead())) {
                Picasso.with(mContext).load(R.drawable.img_picasso_head).transform(new CircleTransform()).into(ivUserHead);
            } else {
                Picasso.with(mContext).load(mPresenter.getUserHead()).placeholder(R.drawable.img_picasso_head).transform(new CircleTransform()).into(ivUserHead);
            }
        }
    }

    @Override
    public void loginTanmuSucceed(Result<TanmuLogin> result) {
        // A positive cnum counts as a successful login. Zero or below leaves mLogin unchanged and
        // shows the server message instead.
        if (result.getData().getCnum() > 0) {
            setViewEnable(true);
            mLogin = result.getData();
            mPresenter.getTanmu(mLogin);
            Toast.makeText(mContext, "成功登录周边主场", Toast.LENGTH_SHORT).show();
            btnRight.setText("更新主场");
        } else {
            btnRight.setText("获取主场");
            final String msg = result.getMessage();
            // The message must carry a URL between its first and last %% markers. For example,
            // "see %%X%% now" gives url "X" and dialog text "see  X  now", with each marker
            // replaced by one space.
            final String url = msg.substring(msg.indexOf("%%") + 2, msg.lastIndexOf("%%"));
            String message = result.getMessage().replace("%%", " ");
            new AlertDialog.Builder(mContext)
                    .setTitle("提示")
                    .setMessage(message)
                    .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        }
                    }).setNegativeButton("取消", null).show();
            // Disables the controls whose actions need mLogin's gid; btnRight stays enabled so the
            // user can try again.
            setViewEnable(false);
        }
    }

    @Override
    public void loginTanmuFailed(String msg) {
        setViewEnable(false);
        btnRight.setText("获取主场");
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getTanmuSucceed(Tanmu tanmu) {
        // Replaces the bullets on screen with this answer's list.
        tanmuView.initDanmuItemViews(tanmu.getData().getBulletList());

        // The first answer only records the space and loads its background. On later answers, only
        // a change in the background image URL counts as a new owner and brings up the takeover
        // banner.
        if (mOwnSpace == null) {
            mOwnSpace = tanmu.getData().getOwnSpace();
            if (!TextUtils.isEmpty(mOwnSpace.getBc_image())) {
                Picasso.with(mContext).load(mOwnSpace.getBc_image()).transform(new CompressionTransform(mContext)).into(ivTanmuBg);
            }
        } else {
            if (!TextUtils.equals(mOwnSpace.getBc_image(), tanmu.getData().getOwnSpace().getBc_image())) {
                mOwnSpace = tanmu.getData().getOwnSpace();
                llOwnspace.setVisibility(View.VISIBLE);
                tvSpaceText.setText(String.format("%s 已占领主场", mOwnSpace.getNick_name()));
                // Resets to the default head first, so the previous owner's picture does not stay
                // on screen while the new one loads.
                ivSpaceUser.setImageResource(R.drawable.img_picasso_head);
                if (!TextUtils.isEmpty(mOwnSpace.getHead_image())) {
                    Picasso.with(mContext).load(mOwnSpace.getHead_image()).placeholder(R.drawable.img_picasso_head)
                            .transform(new CircleTransform()).resize(30, 30).into(ivSpaceUser);
                } else {
                    Picasso.with(mContext).load(R.drawable.img_picasso_head).transform(new CircleTransform()).resize(30, 30).into(ivSpaceUser);
                }
                if (!TextUtils.isEmpty(mOwnSpace.getBc_image())) {
                    Picasso.with(mContext).load(mOwnSpace.getBc_image()).transform(new CompressionTransform(mContext)).into(ivTanmuBg);
                }
                // Hides the banner after ten DateUtil.SECOND units, unless onPause removes this
                // runnable first.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llOwnspace.setVisibility(View.GONE);
                    }
                }, 10 * DateUtil.SECOND);
            }
        }

        // Pending gifts from an earlier batch are removed. Each gift of this batch is then queued
        // GIFT_DELAYMILLIS after the one before it, with arg1 as its 1-based position and arg2 as
        // the batch size. With three gifts, they show at 0, 2000 and 4000 ms, and the banner hides
        // 2000 ms after the third.
        if (tanmu.getData().getUserGift() != null && !tanmu.getData().getUserGift().isEmpty()) {
            mHandler.removeMessages(SHOW_GIFT);
            int len = tanmu.getData().getUserGift().size();
            for (int i = 0; i < len; i++) {
                Message msg = mHandler.obtainMessage();
                msg.what = SHOW_GIFT;
                msg.arg1 = i + 1;
                msg.arg2 = len;
                msg.obj = tanmu.getData().getUserGift().get(i);
                mHandler.sendMessageDelayed(msg, i * GIFT_DELAYMILLIS);
            }
        }

        // The badge shows only for a positive count.
        if (tanmu.getData().getNotReadCount() > 0) {
            tvUnreadCount.setVisibility(View.VISIBLE);
            tvUnreadCount.setText(String.valueOf(tanmu.getData().getNotReadCount()));
        } else {
            tvUnreadCount.setVisibility(View.GONE);
        }

        // The next fetch is chained to this response, not a fixed timer. It is not chained while
        // the page is paused or hidden, nor when another answer has already scheduled one, so a
        // single chain runs even after a resume or a new login started a fetch of its own.
        if (isResumed() && getUserVisibleHint() && !mHandler.hasMessages(GET_TANMU)) {
            mHandler.sendEmptyMessageDelayed(GET_TANMU, TANMU_DELAYMILLIS);
        }
    }

    @Override
    public void getTanmuFailed(String msg) {
        // A failed fetch retries after the same interval so the chain does not stop, on the same
        // terms as a successful one.
        if (isResumed() && getUserVisibleHint() && !mHandler.hasMessages(GET_TANMU)) {
            mHandler.sendEmptyMessageDelayed(GET_TANMU, TANMU_DELAYMILLIS);
        }
    }

    @Override
    public void suspiciousImageSucceed() {
        Toast.makeText(mContext, "举报成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void suspiciousImageFailed(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void sendTanmuSucceed() {
        // Clearing the text and re-enabling the field ends the send started from the editor
        // action.
        etTanmu.setText("");
        etTanmu.setEnabled(true);
        Toast.makeText(mContext, "发送成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void sendTanmuFailed(String msg) {
        // Keeps the typed text so the user can send it again.
        etTanmu.setEnabled(true);
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void uploadSpaceSucceed() {
        Toast.makeText(mContext, "成功占领主场", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void uploadSpaceFailed(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getLocationInfoSucceed(double latitude, double longitude) {
        // Last step of btnRight's refresh: the login is repeated, and all queued polls and gift
        // messages are cleared so that the new login's answers start a single chain.
        mPresenter.loginTanmu();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void getLocationInfoFailed(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showDialog(String... msg) {
        showLoadingDialog(msg);
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @OnClick({R.id.ib_report, R.id.ll_ownspace, R.id.iv_gift_list, R.id.ib_space, R.id.rl_msg, R.id.btn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_report:
                // Reporting needs an image id on the current space. The chosen list index is
                // shifted by one, so the first item reports reason 1.
                if (mOwnSpace != null && !TextUtils.isEmpty(mOwnSpace.getImgid())) {
                    new AlertDialog.Builder(mContext, R.style.DialogItem)
                            .setItems(R.array.tanmu_report, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mPresenter.suspiciousImage(mOwnSpace.getImgid(), mOwnSpace.getOpenid(),
                                            mLogin.getGid(), which + 1);
                                }
                            }).show();
                } else {
                    Toast.makeText(mContext, "当前没有主场图片", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_ownspace:
                // Reads mOwnSpace, which getTanmuSucceed sets before it makes this banner visible.
                // The openid must parse as a decimal int, or parseInt throws.
                BulletList bl = new BulletList();
                bl.setOpenid(Integer.parseInt(mOwnSpace.getOpenid()));
                bl.setHead_image(mOwnSpace.getHead_image());
                bl.setNick_name(mOwnSpace.getNick_name());

                // Opens the same user page as tapping a bullet, with the owner packed into a
                // BulletList.
                Intent ownspace = new Intent(mContext, TanmuUserActivity.class);
                ownspace.putExtra("BULLETLIST", bl);
                ownspace.putExtra("GID", mLogin.getGid());
                startActivity(ownspace);
                break;
            case R.id.iv_gift_list:
                Intent intent = new Intent(mContext, GiftListActivity.class);
                intent.putExtra("GID", mLogin.getGid());
                startActivity(intent);
                break;
            case R.id.ib_space:
                // Starts the upload chain. The picked file comes back through onActivityResult to
                // mChooseCallBack, and mBitMapBase64CallBack then uploads it.
                mChoosePictureUtil.choosePicture(REQUEST_UPLOAD_PIC);
                break;
            case R.id.rl_msg:
                startActivity(new Intent(mContext, MsgListActivity.class));
                break;
            case R.id.btn_right:
                // The refresh continues in getLocationInfoSucceed, which logs in again.
                mPresenter.getLocationInfo();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to ChoosePictureUtil, which delivers a picked file to
        // mChooseCallBack.
        mChoosePictureUtil.onActivityResult(requestCode, resultCode, data);
    }

    ChoosePictureUtil.ChooseCallBack mChooseCallBack = new ChoosePictureUtil.ChooseCallBack() {
        @Override
        public void callback(int requestCode, String filePath) {
            // The loading dialog covers the base64 conversion and is dismissed in
            // mBitMapBase64CallBack.
            showDialog();
            mBitmapUtil.getBase64(filePath);
        }
    };

    BitmapUtil.BitMapBase64CallBack mBitMapBase64CallBack = new BitmapUtil.BitMapBase64CallBack() {
        @Override
        public void callBack(String base64) {
            dismissDialog();
            // Uploads under the current login's gid; the result arrives in uploadSpaceSucceed or
            // uploadSpaceFailed.
            mPresenter.uploadSpacePic(mLogin.getGid(), base64);
        }
    };

    /**
     * Toggles only the controls that need a login; btnRight, the title and the bullet view keep
     * their state.
     */
    public void setViewEnable(boolean isEnable) {
        ibReport.setEnabled(isEnable);
        ivGift.setEnabled(isEnable);
        etTanmu.setEnabled(isEnable);
        ibSpace.setEnabled(isEnable);
        rlMsg.setEnabled(isEnable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.onDestroy();
        // Runs the ViewBinder's unbind, which sets each bound view field to null.
        ButterKnife.unbind(this);
    }

    TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the IME send action is handled. Empty input is consumed by returning true,
            // while a send returns false so default handling continues.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                String msg = v.getText().toString().trim();
                if (TextUtils.isEmpty(msg)) {
                    Toast.makeText(mContext, "请输入弹幕信息", Toast.LENGTH_SHORT).show();
                    return true;
                }
                mPresenter.sendTanmu(mLogin.getGid(), msg);
                // The field stays disabled until sendTanmuSucceed or sendTanmuFailed enables it
                // again, which blocks a second send in the meantime.
                etTanmu.setEnabled(false);
            }
            return false;
        }
    };

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Expects TanmuView to tag each clickable bullet view with its BulletList; any other
            // tag fails the cast.
            BulletList bl = (BulletList) v.getTag();

            Intent intent = new Intent(mContext, TanmuUserActivity.class);
            intent.putExtra("BULLETLIST", bl);
            intent.putExtra("GID", mLogin.getGid());

            startActivity(intent);
        }
    };

    /**
     * Static and holding the fragment only weakly, so queued delayed messages do not keep a
     * destroyed fragment alive. Once the fragment has been collected, its messages are dropped.
     */
    static class Handler extends android.os.Handler {
        WeakReference<TanmuFragment> weak;

        public Handler(TanmuFragment fragment) {
            this.weak = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final TanmuFragment fragment = weak.get();
            if (fragment != null) {
                switch (msg.what) {
                    case GET_TANMU:
                        // Uses whatever mLogin holds when the message runs, so the next poll picks
                        // up a newer login.
                        fragment.mPresenter.getTanmu(fragment.mLogin);
                        break;
                    case SHOW_GIFT:
                        // Fills the one shared banner with this gift. The next SHOW_GIFT
                        // overwrites it, so each gift stays on screen for GIFT_DELAYMILLIS.
                        UserGift ug = (UserGift) msg.obj;
                        fragment.llGift.setVisibility(View.VISIBLE);
                        fragment.tvSendName.setText(ug.getSenderName());
                        fragment.tvReceiverName.setText(ug.getReceiverName());
                        fragment.tvGiftName.setText(ug.getGiftName());
                        fragment.tvGiftCount.setText(String.format(" X%s", ug.getGiftCount()));
                        // Hide the gift banner after the last gift of the batch
                        if (msg.arg1 == msg.arg2)
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    fragment.llGift.setVisibility(View.GONE);
                                }
                            }, fragment.GIFT_DELAYMILLIS);
                        break;
                }
            }
        }
    }
}
