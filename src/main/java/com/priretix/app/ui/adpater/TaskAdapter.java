/*
 * Binds Task items into the item_task row: picture, title, creation time relative to now, reward
 * text, and a state button. The button's label, enabled flag and colour come from the adapter-wide
 * mState; when mState is 1 they also depend on the task's own user state. One shared click
 * listener reads the Task stored in the button's tag. It either hands the task id to the owning
 * TaskFragment or opens TaskSubmitActivity through that fragment. For mState 4, each bind also
 * shows a countdown measured from the elapsed-realtime snapshot taken in the constructor.
 */
package com.priretix.app.ui.adpater;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.priretix.app.R;
import com.priretix.app.base.BaseRecyclerAdapter;
import com.priretix.app.model.entity.Task;
import com.priretix.app.ui.activity.task.TaskSubmitActivity;
import com.priretix.app.ui.fragment.TaskFragment;
import com.priretix.app.util.DateUtil;

import java.util.ArrayList;

public class TaskAdapter extends BaseRecyclerAdapter<Task> {
    /**
     * One listener instance serves every row. It relies on onBindViewHolder having stored that
     * row's Task as the button's tag, so the tag must be set before any click. User states other
     * than -1 and 0 fall through both branches and do nothing.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Task task = (Task) view.getTag();
            if (task.getUserTaskState() == -1) {
                mTaskFragment.getTask(task.getId());
            } else if (task.getUserTaskState() == 0) {
                // Started through the fragment, so its result comes back to
                // TaskFragment.onActivityResult with its REQUEST_CODE.
                Intent intent = new Intent(mContext, TaskSubmitActivity.class);
                // The Task travels under the key TASK, so Task must be a Serializable or
                // Parcelable type for putExtra to accept it.
                intent.putExtra("TASK", task);
                mTaskFragment.startActivityForResult(intent, TaskFragment.REQUEST_CODE);
            }
        }
    };
    /**
     * mState picks the binding branch for the whole list, not per item; mStateStr is the label
     * used by most of those branches.
     */
    TaskFragment mTaskFragment;
    int mState;
    String mStateStr;
    /**
     * Only assigned when mState is 4; otherwise it stays 0 and is never read.
     */
    long mCurrentTime;

    public TaskAdapter(TaskFragment taskFragment, Context context, ArrayList<Task> list, int state, String stateStr) {
        super(context, list);
        mTaskFragment = taskFragment;
        mState = state;
        mStateStr = stateStr;
        // This snapshot is the reference point for every countdown: each bind subtracts the time
        // elapsed since construction from the task's remaining seconds.
        if (mState == 4)
            mCurrentTime = SystemClock.elapsedRealtime();
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_task;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Task task = getItemObject(position);
        ImageView mIvTaskImg = (ImageView) holder.getView(R.id.iv_task_img);
        TextView mTvTaskName = (TextView) holder.getView(R.id.tv_task_name);
        Button mBtnTaskState = (Button) holder.getView(R.id.btn_task_state);
        TextView mTvTaskDate = (TextView) holder.getView(R.id.tv_task_date);
        TextView mTvTaskQuantity = (TextView) holder.getView(R.id.tv_task_quantity);
        TextView mTvClock = (TextView) holder.getView(R.id.tv_clock);

        // The picture path is appended to a fixed host prefix and scaled to 100x100, with a
        // placeholder shown while loading.
        Picasso.with(mContext).load("http://photo.imagehost.example/" + task.getPublicityPictures()).placeholder(R.drawable.img_picasso_loading).resize(100, 100).into(mIvTaskImg);

        // Rows are recycled and only the mState 4 branch writes the clock, so the clock is cleared
        // first to drop a previous row's countdown.
        mTvClock.setText("");
        mTvTaskName.setText(task.getTitle());
        // States 0 and 1 can leave the button enabled, while states 2, 3 and 4 always disable it.
        // An mState outside 0 to 4, or a state-1 task whose user state is neither 0 nor 1, leaves
        // the button's text, enabled flag and colour as the recycled row had them.
        switch (mState) {
            case 0:
                mBtnTaskState.setText(mStateStr);
                mBtnTaskState.setEnabled(true);
                mBtnTaskState.setBackgroundResource(R.color.colorTaskEnable);
                break;
            case 1:
                switch (task.getUserTaskState()) {
                    case 0:
                        mBtnTaskState.setText(mStateStr);
                        mBtnTaskState.setEnabled(true);
                        mBtnTaskState.setBackgroundResource(R.color.colorTaskEnable);
                        break;
                    case 1:
                        mBtnTaskState.setText("待审核");
                        mBtnTaskState.setEnabled(false);
                        mBtnTaskState.setBackgroundResource(R.color.colorTask);
                        break;
                }
                break;
            case 4:
                // show the remaining time, then fall through to the disabled button state
                long now = SystemClock.elapsedRealtime();
                // Example: leftSecond 120 and 30 s since construction gives 120000 - 30000 = 90000
                // ms. The text is only set here at bind time and does not tick on its own.
                long countDown = task.getLeftSecond() * 1000 - (now - mCurrentTime);
                mTvClock.setText(DateUtil.getTime(countDown));
            // Case 4 has no break, so after setting the clock it takes this disabled-button branch
            // too.
            case 2:
            case 3:
                mBtnTaskState.setText(mStateStr);
                mBtnTaskState.setEnabled(false);
                mBtnTaskState.setBackgroundResource(R.color.colorTask);
                break;
        }

        // The tag and listener are set on every bind, even when the button is disabled; a disabled
        // button does not deliver clicks.
        mBtnTaskState.setTag(task);
        mBtnTaskState.setOnClickListener(mOnClickListener);

        // createTime is parsed by DateUtil.getDate, and its millisecond value is turned into
        // relative text.
        mTvTaskDate.setText(DateUtil.getRelativeTimeSpanString(DateUtil.getDate(task.getCreateTime()).getTime()));

        // Reward kinds 1 and 2 show a label plus the quantity (kind 1 with quantity 5 gives the
        // label followed by " 5"). Kinds 3 and 4 show a fixed label, and any other kind shows "",
        // which also clears a recycled row.
        String reward = "";
        switch (task.getRewardKind()) {
            case 1:
                reward = "现金 " + task.getQuantity();
                break;
            case 2:
                reward = "积分 " + task.getQuantity();
                break;
            case 3:
                reward = "实物";
                break;
            case 4:
                reward = "卡券";
                break;
        }
        mTvTaskQuantity.setText(reward);
    }
}
