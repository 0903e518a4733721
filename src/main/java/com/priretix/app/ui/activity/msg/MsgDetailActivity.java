/*
 * Shows one message taken from the launching intent: sender avatar, name, date, text and an
 * optional image. It closes itself when a countdown of countTime seconds runs out. The nested
 * Handler ticks once per DateUtil.SECOND and recomputes the remaining time from elapsed real time
 * minus paused time, so late ticks do not add drift. Tapping reply opens SendMsgActivity for a
 * result and drops pending ticks. When that returns, the pause length is added and ticking
 * resumes.
 */
package com.priretix.app.ui.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.priretix.app.R;
import com.priretix.app.base.BaseActivity;
import com.priretix.app.model.entity.tanmu.Message;
import com.priretix.app.util.CircleTransform;
import com.priretix.app.util.DateUtil;

import java.lang.ref.WeakReference;

public class MsgDetailActivity extends BaseActivity {
    /**
     * The what code of the countdown tick messages.
     */
    public static final int MSG = 0x2fa;
    public static final String KEY_MSG = "MSG";
    /**
     * Countdown length in seconds; it is only read, never decremented.
     */
    int countTime = 45;
    @Bind(R.id.btn_left)
    Button btnLeft;
    @Bind(R.id.btn_right)
    Button btnRight;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.iv_user_head)
    ImageView ivUserHead;
    @Bind(R.id.tv_username)
    TextView tvUsername;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.tv_countdown)
    TextView tvCountdown;

    Handler mHandler;

    Message mMessage;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * The elapsedRealtime reading when the countdown started.
     */
    long startTime;
    /**
     * Set when the reply screen opens.
     */
    long pauseStart;
    /**
     * Total time spent on the reply screen, summed across every reply.
     */
    long pauseTime;

    @Override
    protected int getViewResId() {
        return R.layout.activity_msg_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_back, 0, 0, 0);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("回复");
        mHandler = new Handler(this);
        // The caller must supply a Message under KEY_MSG, because it is dereferenced without a
        // check.
        mMessage = getIntent().getParcelableExtra(KEY_MSG);
        if (!TextUtils.isEmpty(mMessage.getHeadImg())) {
            Picasso.with(mContext).load(mMessage.getHeadImg()).placeholder(R.drawable.img_picasso_head).transform(new CircleTransform()).into(ivUserHead);
        } else {
            // With no avatar URL, the placeholder drawable is still cropped to a circle.
            Picasso.with(mContext).load(R.drawable.img_picasso_head).transform(new CircleTransform()).into(ivUserHead);
        }
        tvUsername.setText(mMessage.getSenderName());
        tvDate.setText(DateUtil.getDateStr(mMessage.getCreateTime()));
        tvContent.setText(mMessage.getContent());
        if (!TextUtils.isEmpty(mMessage.getImgPath())) {
            Picasso.with(mContext).load(mMessage.getImgPath()).placeholder(R.drawable.img_picasso_loading).into(ivImg);
        }
        // Shows the full count until the first tick one SECOND later.
        tvCountdown.setText(countTime + "");
        startTime = SystemClock.elapsedRealtime();
        mHandler.sendEmptyMessageDelayed(MSG, DateUtil.SECOND);
    }

    @Override
    public void finish() {
        // setResult runs before super.finish so the caller receives RESULT_OK, including when the
        // countdown ends.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed calls finish, which sets the same result again.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @OnClick({R.id.btn_left, R.id.btn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_right:
                Intent intent = new Intent(mContext, SendMsgActivity.class);
                intent.putExtra("MSG_ID", mMessage.getID());
                intent.putExtra("USER_ID", mMessage.getSenderID());
                intent.putExtra("GID", mMessage.getGroupID());
                startActivityForResult(intent, 1);
                // Pause the countdown while the reply screen is open
                pauseStart = SystemClock.elapsedRealtime();
                // Clearing every pending tick keeps the countdown from closing this screen while
                // the reply screen is open.
                mHandler.removeCallbacksAndMessages(null);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pause is added whatever the request or result code.
        pauseTime += SystemClock.elapsedRealtime() - pauseStart;
        // Sending a tick at once redraws the count and restarts the once-per-SECOND loop.
        mHandler.sendEmptyMessage(MSG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * It is static with a weak reference, so queued ticks do not keep a destroyed activity alive;
     * once the reference is gone, ticks stop.
     */
    static class Handler extends android.os.Handler {
        WeakReference<MsgDetailActivity> weak;

        public Handler(MsgDetailActivity mMsgDetailActivity) {
            this.weak = new WeakReference<>(mMsgDetailActivity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            MsgDetailActivity activity = weak.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG:
                        // For example, 10.5 seconds after start with 3 seconds paused, integer
                        // division gives 7 whole seconds, so 45 − 7 shows 38.
                        long time = activity.countTime - ((SystemClock.elapsedRealtime() - activity.startTime - activity.pauseTime) / DateUtil.SECOND);
                        // 0 is still displayed; the next tick yields −1 and finishes, so the
                        // screen closes about one second after showing 0.
                        if (time >= 0) {
                            activity.tvCountdown.setText(time + "");
                            sendEmptyMessageDelayed(MSG, DateUtil.SECOND);
                        } else {
                            activity.finish();
                        }
                        break;
                }
            }
        }
    }
}
