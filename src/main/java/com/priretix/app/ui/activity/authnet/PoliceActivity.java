/*
 * Runs a two-page police report flow: a notice page and a form page held in one ViewSwitcher, with
 * the title text tracking which page is shown. Taps on the bound views all arrive at onClick,
 * which moves to the form, opens the date and list pickers, or validates the form and hands the
 * values to AuthNetPresenter.police. The type and nature pickers write the chosen text into their
 * fields and record the chosen index, which submit later checks. The presenter answers through the
 * IAuthNetView callbacks, of which only the report and loading-dialog ones act here. Back
 * navigation returns to the notice page before leaving.
 */
package com.priretix.app.ui.activity.authnet;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.Bind;
import butterknife.OnClick;

import com.priretix.app.R;
import com.priretix.app.base.BaseActivity;
import com.priretix.app.model.entity.AuthResult;
import com.priretix.app.model.entity.UrlCheck;
import com.priretix.app.presenter.AuthNetPresenter;
import com.priretix.app.ui.view.IAuthNetView;

import java.util.Calendar;

public class PoliceActivity extends BaseActivity implements IAuthNetView {
    @Bind(R.id.btn_left)
    Button btnLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_right)
    Button btnRight;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.et_site_name)
    EditText etSiteName;
    @Bind(R.id.et_url)
    EditText etUrl;
    @Bind(R.id.et_time)
    EditText etTime;
    @Bind(R.id.et_alert_type)
    EditText etAlertType;
    @Bind(R.id.et_alert_nature)
    EditText etAlertNature;
    @Bind(R.id.et_des)
    EditText etDes;
    @Bind(R.id.et_contact)
    EditText etContact;
    @Bind(R.id.vs_police)
    ViewSwitcher vsPolice;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Labels offered by the type picker; submit reads the label back through the stored index.
     */
    String[] typeArr = new String[]{"网上违法案件", "网上有害信息", "网上求助"};
    /**
     * -1 means no type has been chosen yet; the picker sets it to a valid index into typeArr, and
     * submit refuses to proceed while it is still -1.
     */
    int typeIndex = -1;
    String[] natureArr = new String[]{"病毒入侵", "安全入侵", "赌博", "诈骗"};
    /**
     * Same sentinel rule as typeIndex, applied to natureArr.
     */
    int natureIndex = -1;
    /**
     * Created in initData, so no click handler may use it before initData has run.
     */
    AuthNetPresenter mPresenter;

    @Override
    protected int getViewResId() {
        return R.layout.activity_police;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Starts on the notice page title; onBackPressed restores this same text when stepping
        // back from the form.
        tvTitle.setText("网安报警须知");
        // The right title button is hidden on this screen.
        btnRight.setVisibility(View.GONE);
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_back, 0, 0, 0);
        mPresenter = new AuthNetPresenter(this, this);
    }

    /**
     * The id list mirrors the views the binder wires to this method, and each case below must keep
     * matching those ids.
     */
    @OnClick({R.id.btn_submit, R.id.btn_next, R.id.et_time, R.id.et_alert_type, R.id.et_alert_nature, R.id.btn_left, R.id.btn_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit://提交
                // All text is trimmed first, so input made only of spaces counts as empty and
                // fails the checks below.
                String siteName = etSiteName.getText().toString().trim();
                String URL = etUrl.getText().toString().trim();
                String time = etTime.getText().toString().trim();
                String des = etDes.getText().toString().trim();
                String contact = etContact.getText().toString().trim();
                // The checks run in form order and stop at the first missing value, so the user
                // sees one toast naming one field at a time.
                if (TextUtils.isEmpty(siteName)) {
                    Toast.makeText(this, "请输入网站名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(URL)) {
                    Toast.makeText(this, "请输入网站地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(time)) {
                    Toast.makeText(this, "请输入事发时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (typeIndex == -1) {
                    Toast.makeText(this, "请选择事件类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (natureIndex == -1) {
                    Toast.makeText(this, "请选择事件性质", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(des)) {
                    Toast.makeText(this, "请输入事件描述", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(contact)) {
                    Toast.makeText(this, "请输入联系电话", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both indices are known to be valid here, so the selected labels, not the
                // indices, are sent to the presenter along with the five trimmed strings.
                mPresenter.police(siteName, URL, time, typeArr[typeIndex], natureArr[natureIndex], des, contact);
                break;
            case R.id.btn_next://报警须知里面点击的“下一步”按钮
                // Moves from the notice page, child 0, to the form page; onBackPressed reverses
                // this.
                vsPolice.showNext();
                tvTitle.setText("填写报警相关内容");
                break;
            case R.id.et_time: {//事发时间
                String date = etTime.getText().toString();
                Calendar calendar = Calendar.getInstance();
                int year;
                int month;
                int day;
                // An empty field opens the picker on the current date taken from Calendar.
                if (TextUtils.isEmpty(date)) {
                    year = calendar.get(Calendar.YEAR);
                    month = calendar.get(Calendar.MONTH);
                    day = calendar.get(Calendar.DAY_OF_MONTH);
                } else {
                    // Otherwise the text is parsed as the yyyy-MM-dd string that onDateSet writes:
                    // characters 0 to 3 are the year, 5 and 6 the month and the rest the day. The
                    // month is reduced by one because the dialog, like Calendar, counts months
                    // from 0, so "03" becomes 2.
                    year = Integer.parseInt(date.substring(0, 4));
                    month = Integer.parseInt(date.substring(5, 7)) - 1;
                    day = Integer.parseInt(date.substring(8));
                }
                new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The listener's month is zero-based, so it is raised by one before
                        // formatting; for example 2 becomes 3 and is padded to "03".
                        monthOfYear++;
                        String monthStr;
                        if (monthOfYear < 10) {
                            monthStr = "0" + monthOfYear;
                        } else {
                            monthStr = String.valueOf(monthOfYear);
                        }

                        String dayStr;
                        // Single-digit days get a leading zero too, keeping the text at the fixed
                        // positions the parser above relies on.
                        if (dayOfMonth < 10) {
                            dayStr = "0" + dayOfMonth;
                        } else {
                            dayStr = String.valueOf(dayOfMonth);
                        }
                        etTime.setText(year + "-" + monthStr + "-" + dayStr);
                    }
                }, year, month, day)
                        .show();
            }
            break;
            case R.id.et_alert_type:
                new AlertDialog.Builder(mContext, R.style.DialogItem)
                        .setItems(typeArr, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The index is stored alongside the shown label so submit can
                                // check that a choice was made and look the label up again.
                                typeIndex = which;
                                etAlertType.setText(typeArr[which]);
                            }
                        })
                        .show();
                break;
            case R.id.et_alert_nature:
                new AlertDialog.Builder(mContext, R.style.DialogItem)
                        .setItems(natureArr, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                natureIndex = which;
                                etAlertNature.setText(natureArr[which]);
                            }
                        })
                        .show();
                break;
            case R.id.btn_left:
                // Goes through onBackPressed so the left button also steps back from the form to
                // the notice page instead of always closing.
                onBackPressed();
                break;
        }
    }

    /**
     * The recommend-URL and URL-check callbacks belong to the shared view interface and take no
     * action on this screen.
     */
    @Override
    public void getRecommendUrlSucceed(AuthResult authResult) {

    }

    @Override
    public void getRecommendUrlFailed(String msg) {

    }

    @Override
    public void checkUrlSucceed(UrlCheck urlCheck) {

    }

    @Override
    public void checkUrlFailed(String msg) {

    }

    @Override
    public void policeSucceed() {
        // A successful report closes the screen, discarding the form.
        Toast.makeText(this, "举报成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void policeFailed(String msg) {
        // On failure the presenter's message is shown and the form stays filled, so the user can
        // submit again.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showDialog(String... msg) {
        // Loading-dialog requests from the presenter are passed to BaseActivity's helpers.
        showLoadingDialog(msg);
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void onBackPressed() {
        // Child 0 is the notice page, and only there does back leave the activity. From the form
        // it restores the notice title and page, keeping what was typed.
        if (vsPolice.getDisplayedChild() == 0) {
            super.onBackPressed();
        } else {
            tvTitle.setText("网安报警须知");
            vsPolice.setDisplayedChild(0);
        }

    }
}
