/*
 * Runs a shake-to-draw screen: the device is shaken to draw a list of prizes, and the user can
 * then claim them or open them. initData builds a ShakeUtil that starts disabled and asks
 * ShakePresenter for the activity's state. getShakeCountSucceed turns shaking on only when that
 * state is "1". Each shake plays an animation and calls getShake. On success the local count drops
 * by one and a dialog lists the prizes. Taps in that dialog open a detail or web screen, and a
 * claim goes through getTick and getTicket until getTicketIdSucceed marks the row in the adapter.
 * mActivityState and mShake must be set by these callbacks before the listeners that read them
 * run.
 */
package com.priretix.app.ui.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.priretix.app.R;
import com.priretix.app.base.BaseFragment;
import com.priretix.app.model.entity.shake.ActivityState;
import com.priretix.app.model.entity.shake.Shake;
import com.priretix.app.model.entity.shake.ShakePrize;
import com.priretix.app.model.entity.shake.TicketDetial;
import com.priretix.app.presenter.ShakePresenter;
import com.priretix.app.ui.activity.TicketDetailActivity;
import com.priretix.app.ui.activity.WebActivity;
import com.priretix.app.ui.adpater.ShakeTicketAdapter;
import com.priretix.app.ui.view.IShakeView;
import com.priretix.app.util.ShakeUtil;

public class ShakeFragment extends BaseFragment implements IShakeView {
    /**
     * Tags the TicketDetailActivity launch, so onActivityResult can tell its result from other
     * results.
     */
    private static final int REQUEST_TICKET = 334;
    @Bind(R.id.btn_left)
    Button btnLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_right)
    Button btnRight;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.iv_up)
    ImageView ivUp;
    @Bind(R.id.iv_down)
    ImageView ivDown;
    @Bind(R.id.ll_shake)
    LinearLayout llShake;
    @Bind(R.id.iv_unenable)
    ImageView ivUnenable;
    @Bind(R.id.tv_shake_count)
    TextView tvShakeCount;
    ShakePresenter mPresenter;
    ShakeTicketAdapter mShakeTickAdapter;
    ShakeUtil mShakeUtil;
    ListView mLvShake;
    ImageView mIvEmpty;
    View mShakeView;
    Dialog mShakeDialog;
    TextView mTvTicketCount;
    ImageButton ibClose;
    /**
     * Holds the latest successful draw; its card number goes with every claim and detail request,
     * and its list backs the dialog's rows.
     */
    Shake mShake;
    /**
     * Null until getShakeCountSucceed first runs; onShake and getShakeSucceed both dereference it.
     */
    ActivityState mActivityState;

    @Override
    protected int getViewResId() {
        return R.layout.fragment_shake;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvTitle.setText("摇一摇");
        mShakeUtil = new ShakeUtil(mContext);
        // Shaking stays off until the server reports an active state, so a shake before that reply
        // does nothing.
        mShakeUtil.setEnable(false);
        mShakeUtil.setOnShakeListener(mOnShakeListener);
        mPresenter = new ShakePresenter(mContext, this);
        mPresenter.getActivityName();
        mPresenter.getShakeCount();
    }

    @Override
    public void onResume() {
        super.onResume();
        // In a pager a resumed fragment may be off screen, so the shake sensor resumes only when
        // visible. onPause pauses it in every case.
        if (getUserVisibleHint()) {
            mShakeUtil.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mShakeUtil.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The prize dialog closes with the view, and the presenter lets go of its sounds.
        if (mShakeDialog != null) {
            mShakeDialog.dismiss();
        }
        mPresenter.onDestroy();
    }

    @Override
    public void getActivityNameSucceed(String actName) {

    }

    @Override
    public void getActivityNameFailed(String msg) {

    }

    @Override
    public void getShakeCountSucceed(ActivityState activityState) {
        mActivityState = activityState;
        // Any value other than "1" counts as inactive. It hides the shake area, shows the disabled
        // image and keeps shaking off.
        if (activityState.getActivityState().equals("1")) {
            llShake.setVisibility(View.VISIBLE);
            ivUnenable.setVisibility(View.GONE);
            mShakeUtil.setEnable(true);
            // Shows the remaining draws as a bare number, e.g. a count of 3 shows "3".
            tvShakeCount.setText(String.format("%d", activityState.getCount()));
        } else {
            mShakeUtil.setEnable(false);
            llShake.setVisibility(View.GONE);
            ivUnenable.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getShakeCountFailed(String msg) {
        mShakeUtil.setEnable(false);
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT)
                .show();
        llShake.setVisibility(View.GONE);
        ivUnenable.setVisibility(View.VISIBLE);
    }

    @Override
    public void getShakeSucceed(Shake shake) {
        mPresenter.addShake();
        mShake = shake;
        // Counts the draw locally instead of asking the server again, e.g. 3 becomes 2. The
        // refresh button reloads the server's value.
        mActivityState.setCount(mActivityState.getCount() - 1);
        tvShakeCount.setText(String.format("%d", mActivityState.getCount()));
        // Builds the dialog and looks up its views only on the first draw. Later draws reuse them
        // and only swap in the adapter and the count text.
        if (mShakeView == null) {
            mShakeView = View.inflate(mContext, R.layout.view_shake, null);
            mShakeDialog = new Dialog(mContext);
            mShakeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mShakeDialog.setContentView(mShakeView);
            mShakeDialog.setCanceledOnTouchOutside(false);
            mLvShake = mShakeView.findViewById(R.id.lv_shake);
            mIvEmpty = mShakeView.findViewById(R.id.iv_empty);
            ibClose = mShakeView.findViewById(R.id.ib_close);
            mTvTicketCount = mShakeView.findViewById(R.id.tv_ticket_count);
            // When a draw returns no prizes, the list hides itself and iv_empty shows in its
            // place.
            mLvShake.setEmptyView(mIvEmpty);
        }
        mTvTicketCount.setText(String.format("%d张优惠券", shake.getData().size()));
        // Gets this fragment so its rows can call getTick. The adapter is rebuilt per draw because
        // each draw has its own prize list.
        mShakeTickAdapter = new ShakeTicketAdapter(mContext, this, shake.getData());
        mLvShake.setAdapter(mShakeTickAdapter);
        mLvShake.setOnItemClickListener(mOnItemClickListener);
        ibClose.setOnClickListener(mOnClickListener);
        mShakeDialog.show();
        // Shaking is turned on again after the dialog appears. The next shake first closes that
        // dialog in onShake.
        mShakeUtil.setEnable(true);
    }

    @Override
    public void getShakeFailed(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT)
                .show();
        mShakeUtil.setEnable(true);
    }

    @Override
    public void getTicketIdSucceed(int ticketId) {
        Toast.makeText(mContext, "领取成功", Toast.LENGTH_SHORT)
                .show();
        // Marks the row whose prize ID matches as claimed, so the list shows it without being
        // reloaded.
        mShakeTickAdapter.setState(ticketId);
    }

    @Override
    public void getTicketFailed(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void getTicketDetailSucceed(TicketDetial ticketDetail) {

    }

    @Override
    public void getTicketDetailFailed(String msg) {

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
     * Refetches both the name and the count. getShakeCountSucceed or getShakeCountFailed then
     * decides again whether shaking is allowed.
     */
    @OnClick(R.id.ib_refresh)
    public void onClick() {
        mPresenter.getActivityName();
        mPresenter.getShakeCount();
    }

    public void getTick(ShakePrize shakePrize) {
        // Uses the card number of the current draw, so this only works once getShakeSucceed has
        // set mShake.
        mPresenter.getTicket(shakePrize.getID(), mShake.getCardNo());
    }

    ShakeUtil.OnShakeListener mOnShakeListener = new ShakeUtil.OnShakeListener() {
        @Override
        public void onShake() {
            // A new shake first closes any prize dialog still on screen.
            if (mShakeDialog != null && mShakeDialog.isShowing())
                mShakeDialog.dismiss();
            // With no draws left, a shake only shows a toast: no animation and no request.
            if (mActivityState.getCount() <= 0) {
                Toast.makeText(mContext, "今日次数已使用完毕", Toast.LENGTH_SHORT)
                        .show();
            } else {
                // ivUp moves 100 pixels up over 500 ms, and its end listener brings it back to 0
                // over another 500 ms. ivDown does the same downward, so the two images part and
                // rejoin in one second.
                ObjectAnimator animatorUp = ObjectAnimator.ofFloat(ivUp, "translationY", -100);
                animatorUp.setDuration(500);
                animatorUp.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ObjectAnimator animUp = ObjectAnimator.ofFloat(ivUp, "translationY", 0);
                        animUp.setDuration(500);
                        animUp.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animatorUp.start();

                ObjectAnimator animatorDown = ObjectAnimator.ofFloat(ivDown, "translationY", 100);
                animatorDown.setDuration(500);
                animatorDown.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ObjectAnimator animDown = ObjectAnimator.ofFloat(ivDown, "translationY", 0);
                        animDown.setDuration(500);
                        animDown.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animatorDown.start();
                // The draw request starts together with the animations, not after them, so the
                // reply may come while the images are still moving.
                mPresenter.getShake();
            }
        }
    };
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mShakeDialog.dismiss();
        }
    };
    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes mShake's list, the same list that was given to the adapter, so rows
            // and prizes line up.
            ShakePrize sp = mShake.getData().get(position);
            // A prize with no link opens the ticket detail screen for a result. One with a link
            // opens it in WebActivity and expects nothing back.
            if (TextUtils.isEmpty(sp.getLinkUrl())) {
                Intent intent = new Intent(mContext, TicketDetailActivity.class);
                intent.putExtra("TICKET_ID", sp.getID());
                intent.putExtra("ORDER_ID", mShake.getCardNo());
                startActivityForResult(intent, REQUEST_TICKET);
            } else {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("URL", sp.getLinkUrl());
                startActivity(intent);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed detail screens change nothing. Only RESULT_OK for REQUEST_TICKET
        // updates the list.
        if (resultCode == Activity.RESULT_OK)
            switch (requestCode) {
                case REQUEST_TICKET:
                    // Reads the claimed ticket's ID, or 0 if the extra is absent, and marks that
                    // row the same way as a claim made from the list.
                    mShakeTickAdapter.setState(data.getIntExtra("TICKET_ID", 0));
                    break;
            }
    }
}
