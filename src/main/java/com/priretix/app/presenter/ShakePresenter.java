/*
 * Drives a shake-to-win screen for the fixed activity id "3": reading the activity name and the
 * user's shake count, performing a shake, claiming a ticket, reading ticket details and recording
 * a shake. Every request goes through ShakeModel, and most send the token read from preferences at
 * construction. Replies are parsed with JsonUtil, and an errno of 0 counts as success. A SoundPool
 * loaded in the constructor plays a sound when a shake returns data; onDestroy releases it, so it
 * should be the last call on the presenter.
 */
package com.priretix.app.presenter;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.google.gson.reflect.TypeToken;
import com.priretix.app.R;
import com.priretix.app.model.ShakeModel;
import com.priretix.app.model.entity.TaskResult;
import com.priretix.app.model.entity.shake.ActivityName;
import com.priretix.app.model.entity.shake.ActivityState;
import com.priretix.app.model.entity.shake.Shake;
import com.priretix.app.model.entity.shake.TicketResult;
import com.priretix.app.model.util.HttpCallback;
import com.priretix.app.ui.view.IShakeView;
import com.priretix.app.util.JsonUtil;
import com.priretix.app.util.SPUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class ShakePresenter extends BasePresenter<IShakeView> {

    ShakeModel mModel;
    SPUtil mSpUtil;
    String mToken;
    /**
     * Every request in this class sends this same activity id; nothing here changes it.
     */
    String activityId = "3";
    SoundPool mSoundPool;

    public ShakePresenter(Context context, IShakeView view) {
        super(context, view);
        mModel = new ShakeModel(context);
        mSpUtil = SPUtil.getInstance(mContext);
        mToken = mSpUtil.getString("USER_TOKEN");

        // Up to 10 streams can play at once, on the music stream.
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        // load runs in the background and returns a sound id, but getShake plays by the literal id
        // 1 rather than keeping this return value.
        mSoundPool.load(mContext, R.raw.shake2, 1);
    }

    public void getActivityName() {
        mModel.getActivityName(activityId, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.getActivityNameFailed("网络不给力");
            }

            @Override
            public void onResponse(Call call, Response response, String bodyStr) throws IOException {
                // An errno of 0 is success; on any other value a fixed failure message is shown
                // instead of one from the server.
                ActivityName activityName = JsonUtil.getInstance().getByClass(bodyStr, ActivityName.class);
                if (activityName.getErrno() == 0) {
                    mView.getActivityNameSucceed(activityName.getActivityname());
                } else {
                    mView.getActivityNameFailed("获取失败");
                }
            }
        });
    }

    public void getShakeCount() {
        mView.showDialog();
        mModel.getShakeCount(mToken, activityId, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.dismissDialog();
                mView.getShakeCountFailed("网络不给力");
            }

            @Override
            public void onResponse(Call call, Response response, String bodyStr) throws IOException {
                // Dismissed before parsing, so a body that fails to parse still closes the dialog.
                mView.dismissDialog();
                ActivityState activityState = JsonUtil.getInstance().getByClass(bodyStr, ActivityState.class);
                if (activityState.getErrno() == 0) {
                    mView.getShakeCountSucceed(activityState);
                } else {
                    mView.getShakeCountFailed("获取失败");
                }
            }
        });
    }

    public void getShake() {
        mView.showDialog();
        mModel.getShake(mToken, activityId, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.dismissDialog();
                mView.getShakeFailed("网络不给力");
            }

            @Override
            public void onResponse(Call call, Response response, String bodyStr) throws IOException {
                mView.dismissDialog();
                Shake shake = JsonUtil.getInstance().getByClass(bodyStr, Shake.class);
                if (shake.getErrno() == 0) {
                    // The sound plays only when the shake returned data, so an empty result is
                    // silent but is still reported as success; the arguments are full left and
                    // right volume, priority 0, no loop and normal rate.
                    if (!shake.getData().isEmpty()) mSoundPool.play(1, 1, 1, 0, 0, 1);
                    mView.getShakeSucceed(shake);
                } else {
                    mView.getShakeFailed("获取失败");
                }
            }
        });
    }

    /**
     * ticketId is final so the callback can capture it; success reports this argument back, not
     * any value from the reply.
     */
    public void getTicket(final int ticketId, final String orderId) {
        mView.showDialog();
        mModel.getTicket(mToken, activityId, ticketId, orderId, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.dismissDialog();
                mView.getTicketFailed("网络不给力");
            }

            @Override
            public void onResponse(Call call, Response response, String bodyStr) throws IOException {
                mView.dismissDialog();
                // The TypeToken keeps the String type argument of TaskResult for Gson; only errno
                // and message are used from it.
                TaskResult<String> taskResult = JsonUtil.getInstance().getGson().fromJson(bodyStr,
                        new TypeToken<TaskResult<String>>() {
                        }.getType());
                if (taskResult.getErrno() == 0) {
                    mView.getTicketIdSucceed(ticketId);
                } else {
                    mView.getTicketFailed(taskResult.getMessage());
                }
            }
        });
    }

    public void getTicketDetail(final int ticketId) {
        mView.showDialog();
        // Unlike the other requests here, this one sends no user token, only the activity id and
        // the ticket id.
        mModel.getTicketDetail(activityId, ticketId, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.dismissDialog();
                mView.getTicketDetailFailed("网络不给力");
            }

            @Override
            public void onResponse(Call call, Response response, String bodyStr) throws IOException {
                mView.dismissDialog();
                TicketResult tr = JsonUtil.getInstance().getByClass(bodyStr, TicketResult.class);
                if (tr.getErrno() == 0) {
                    // Only the coupon part of the reply reaches the view, and on failure the
                    // server's message is shown.
                    mView.getTicketDetailSucceed(tr.getCoupon());
                } else {
                    mView.getTicketDetailFailed(tr.getMessage());
                }
            }
        });
    }

    /**
     * The request goes out without a dialog, and both callbacks leave the view untouched, so the
     * screen is never told how it went.
     */
    public void addShake() {
        mModel.addShake(mToken, activityId, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response, String bodyStr) throws IOException {

            }
        });
    }

    /**
     * Releases the sound pool; the view calls this when it is torn down.
     */
    public void onDestroy() {
        mSoundPool.release();
    }
}
