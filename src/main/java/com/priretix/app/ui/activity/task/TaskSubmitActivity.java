/*
 * Collects contact details and up to five pictures for a Task passed in the intent, then hands
 * them to TaskPresenter for submission. A picked file goes from ChoosePictureUtil through
 * chooseCallBack to BitmapUtil. BitmapUtil's path callback then adds a thumbnail to flPicture and
 * records the path in mPics. On submit the form is checked and a loading dialog is shown. The
 * pictures are then either encoded to base64 first, with bitMapBase64CallBack doing the submit, or
 * the task is submitted at once with an empty picture string. Of the ITaskView results, only the
 * submit and dialog methods act on this screen.
 */
package com.priretix.app.ui.activity.task;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.priretix.app.R;
import com.priretix.app.base.BaseActivity;
import com.priretix.app.model.entity.Task;
import com.priretix.app.model.entity.TaskDetail;
import com.priretix.app.presenter.TaskPresenter;
import com.priretix.app.ui.view.ITaskView;
import com.priretix.app.util.BitmapUtil;
import com.priretix.app.util.ChoosePictureUtil;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class TaskSubmitActivity extends BaseActivity implements ITaskView {

    /**
     * Intent extra key under which the caller supplies the Parcelable Task read in initData.
     */
    public static final String KEY_TASK = "TASK";
    /**
     * Request code given to getFileLimitSize.
     */
    private static final int BITMAP = 167;
    /**
     * Request code for picture choosing; its result reaches ChoosePictureUtil through
     * onActivityResult.
     */
    private static final int REQUEST_CODE = 116;

    @Bind(R.id.btn_left)
    Button btnLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_right)
    Button btnRight;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_wx)
    EditText etWx;
    @Bind(R.id.et_zfb)
    EditText etZfb;
    @Bind(R.id.et_address)
    EditText etAddress;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    @Bind(R.id.fl_picture)
    FlowLayout flPicture;
    @Bind(R.id.btn_add_pic)
    ImageButton btnAddPic;

    Task mTask;
    TaskPresenter mPresenter;
    ChoosePictureUtil mChoosePictureUtil;
    BitmapUtil mBitmapUtil;
    /**
     * Picture paths in display order: entry i matches child i of flPicture, because the add button
     * always stays last.
     */
    ArrayList<String> mPics;
    int mWidth;
    float mDensity;
    int mPicSpace;
    /**
     * Form values captured when submit is clicked, so the asynchronous base64 callback submits
     * exactly what was validated.
     */
    String mName;
    String mPhone;
    String mWx;
    String mZfb;
    String mAddress;

    BitmapUtil.BitMapBase64CallBack bitMapBase64CallBack = new BitmapUtil.BitMapBase64CallBack() {
        @Override
        public void callBack(String base64) {
            // Runs once BitmapUtil has encoded the paths in mPics and submits them together with
            // the captured form values.
            mPresenter.submitTask(mTask.getId(), mTask.getUserTaskId(), mName, mPhone, mAddress, mZfb, mWx, base64);
        }
    };

    BitmapUtil.BitMapCallBack bitMapCallBack = new BitmapUtil.BitMapCallBack() {
        @Override
        public void callBack(int requestCode, String path) {
            View view = View.inflate(mContext, R.layout.view_pic, null);
            ImageView ivPic = view.findViewById(R.id.iv_picture);
            ImageButton ibRemove = view.findViewById(R.id.ib_remove);
            // The path is kept as the remove button's tag so the remove handler can find the
            // matching mPics entry.
            ibRemove.setTag(path);
            // The bitmap is requested at 150 by 150 while the view itself is 100dp square.
            ivPic.setImageBitmap(mBitmapUtil.getThumbnail(path, 150, 150));
            ibRemove.setOnClickListener(onClickListener);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (100f * mDensity), (int) (100f * mDensity));
            layoutParams.setMargins(mPicSpace, mPicSpace, 0, 0);
            view.setLayoutParams(layoutParams);
            // Insert before the trailing "add picture" button
            flPicture.addView(view, flPicture.getChildCount() - 1);
            // The path is appended after the view is inserted, which keeps list and layout indices
            // aligned.
            mPics.add(path);
        }
    };

    ChoosePictureUtil.ChooseCallBack chooseCallBack = new ChoosePictureUtil.ChooseCallBack() {
        @Override
        public void callback(int requestCode, String filePath) {
            // The chosen file is passed to BitmapUtil, which reports the resulting path to
            // bitMapCallBack.
            mBitmapUtil.getFileLimitSize(BITMAP, filePath);
        }
    };

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final String filePath = (String) v.getTag();
            new AlertDialog.Builder(mContext).setMessage("是否移除该图片")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // One index serves both the list and the layout; with children [pic0,
                            // pic1, add], removing pic1 drops index 1 from both.
                            int index = mPics.indexOf(filePath);
                            mPics.remove(index);
                            flPicture.removeViewAt(index);
                        }
                    }).setNegativeButton("取消", null).show();
        }
    };

    @Override
    protected int getViewResId() {
        return R.layout.activity_task_submit;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvTitle.setText("提交申请");
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_back, 0, 0, 0);
        mWidth = getResources().getDisplayMetrics().widthPixels;
        mDensity = getResources().getDisplayMetrics().density;
        // Three 100dp pictures per row, remaining width split into four gaps
        mPicSpace = (int) ((mWidth - 100f * mDensity * 3) / 4);
        // For a screen 1080 px wide at density 3.0, each picture is 300 px and mPicSpace is (1080
        // - 900) / 4 = 45 px. The add button gets that same size and margin, so it lines up with
        // the thumbnails.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (100f * mDensity), (int) (100f * mDensity));
        layoutParams.setMargins(mPicSpace, mPicSpace, 0, 0);
        btnAddPic.setLayoutParams(layoutParams);
        // The presenter is created here so that it exists before any submit click.
        mPresenter = new TaskPresenter(this, this);
        mTask = getIntent().getParcelableExtra(KEY_TASK);
        mChoosePictureUtil = new ChoosePictureUtil(this);
        mBitmapUtil = new BitmapUtil(mContext);
        // Both the base64 result handler and the single-picture handler are registered on the same
        // BitmapUtil.
        mBitmapUtil.setCallBack(bitMapBase64CallBack);
        mBitmapUtil.setCallBack(bitMapCallBack);
        mPics = new ArrayList<>();
        mChoosePictureUtil.setChooseCallBack(chooseCallBack);
    }

    /**
     * The task list, task and detail callbacks have no use on this screen and are left empty.
     */
    @Override
    public void getTaskListSucceed(int pageIndex, List<Task> tasks) {

    }

    @Override
    public void getTaskListFailed(int pageIndex, String msg) {

    }

    @Override
    public void getTaskSucceed() {

    }

    @Override
    public void getTaskFailed(int errorcode, String msg) {

    }

    @Override
    public void getTaskDetailSucceed(TaskDetail taskDetail) {

    }

    @Override
    public void getTaskDetailFailed(String msg) {

    }

    @Override
    public void submitTaskSucceed() {
        Toast.makeText(this, "任务提交成功", Toast.LENGTH_SHORT).show();
        // RESULT_OK tells the activity that started this one that the submission went through.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void submitTaskFailed(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showDialog(String... msg) {
        // Delegates to the base activity's loading dialog; submit calls it with no message.
        showLoadingDialog(msg);
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @OnClick({R.id.btn_left, R.id.btn_submit, R.id.btn_add_pic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_submit:
                // Values are trimmed, and only name and phone are required, so the other three may
                // be submitted as empty strings.
                mName = etName.getText().toString().trim();
                mPhone = etPhone.getText().toString().trim();
                mWx = etWx.getText().toString().trim();
                mZfb = etZfb.getText().toString().trim();
                mAddress = etAddress.getText().toString().trim();
                if (TextUtils.isEmpty(mName)) {
                    Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(mPhone)) {
                    Toast.makeText(this, "请输入联系电话", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog is shown before encoding starts, because encoding and submitting
                // complete later.
                showDialog();
                if (!mPics.isEmpty()) {
                    mBitmapUtil.getBase64(mPics);
                } else {
                    // An empty string is passed in place of the base64 data when no picture was
                    // added.
                    mPresenter.submitTask(mTask.getId(), mTask.getUserTaskId(), mName, mPhone, mAddress, mZfb, mWx, "");
                }
                break;
            case R.id.btn_add_pic:
                // The limit of five counts mPics, so removing a picture frees a slot.
                if (mPics.size() < 5) {
                    mChoosePictureUtil.choosePicture(REQUEST_CODE);
                } else {
                    Toast.makeText(this, "最多添加5张图片", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result, letting ChoosePictureUtil match its own request code and call
        // chooseCallBack.
        mChoosePictureUtil.onActivityResult(requestCode, resultCode, data);
    }
}
