/*
 * Shows one owned ticket passed in by the caller and fetches its QR code image through
 * MyTicketDetailPresenter, which answers through the IMyTicketDetailView callbacks. initData fills
 * the text and cover image from the Ticket and starts the QR request. getQRSucceed decodes the
 * returned bytes into mQRBitmap. onClick then shows that bitmap full size in ivBigQR, or requests
 * it again while it is still null.
 */
package com.priretix.app.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.priretix.app.model.entity.Ticket;
import com.priretix.app.presenter.MyTicketDetailPresenter;
import com.priretix.app.ui.view.IMyTicketDetailView;

public class MyTicketDetailActivity extends BaseActivity
        implements IMyTicketDetailView {

    @Bind(R.id.btn_left)
    Button btnLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_right)
    Button btnRight;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.iv_ticket_img)
    ImageView ivTicketImg;
    @Bind(R.id.tv_ticket_title)
    TextView tvTicketTitle;
    @Bind(R.id.tv_subtitle)
    TextView tvSubtitle;
    @Bind(R.id.tv_ticket_id)
    TextView tvTicketId;
    @Bind(R.id.iv_QR)
    ImageView ivQR;
    @Bind(R.id.tv_ticket_des)
    TextView tvTicketDes;
    @Bind(R.id.iv_big_QR)
    ImageView ivBigQR;

    public static final String KEY_TICKET_DETAIL = "TICKEET_DETAIL";
    Ticket mTicket;
    MyTicketDetailPresenter mPresenter;
    /**
     * Stays null until a QR response decodes, and onClick treats null as not yet loaded.
     */
    Bitmap mQRBitmap;

    @Override
    protected int getViewResId() {
        return R.layout.activity_my_ticket_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvTitle.setText("奖券详情");
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_back, 0, 0, 0);
        // The presenter must exist before the end of this method, which already calls it for the
        // QR image.
        mPresenter = new MyTicketDetailPresenter(this, this);

        // The caller must put a Ticket parcel under KEY_TICKET_DETAIL. Every line below
        // dereferences mTicket, so this extra is required.
        mTicket = getIntent().getParcelableExtra(KEY_TICKET_DETAIL);

        // 初始化视图
        if (!TextUtils.isEmpty(mTicket.getCoverImage()))
            Picasso.with(mContext)
                    .load("http://photo.ticketapp.example/" + mTicket.getCoverImage())
                    .placeholder(R.drawable.img_picasso_loading)
                    .into(ivTicketImg);
        tvTicketTitle.setText(mTicket.getTitle());
        tvSubtitle.setText(mTicket.getSubTitle());
        // String.valueOf turns the serial code into text whatever its type, so setText never takes
        // it as a string resource id.
        tvTicketId.setText(String.valueOf(mTicket.getSNCode()));
        tvTicketDes.setText(mTicket.getDescription());

        mPresenter.getTicketQR(mTicket.getID(), mTicket.getSNCode());
    }

    @Override
    public void showDialog(String... msg) {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void getQRSucceed(byte[] bytes) {
        // BitmapFactory returns null for bytes it cannot decode. That leaves mQRBitmap null, so a
        // later tap on the small QR asks the presenter again.
        mQRBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        ivQR.setImageBitmap(mQRBitmap);
    }

    @Override
    public void getQRFailed(String msg) {

    }

    @OnClick({R.id.iv_QR, R.id.btn_left, R.id.iv_big_QR})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_QR:
                // A tap before any QR has decoded shows a wait message and repeats the request. It
                // then returns, so the empty enlarged view is not opened.
                if (mQRBitmap == null) {
                    Toast.makeText(this, "正在获取二维码图片，请稍候", Toast.LENGTH_SHORT).show();
                    mPresenter.getTicketQR(mTicket.getID(), mTicket.getSNCode());
                    return;
                }
                ivBigQR.setVisibility(View.VISIBLE);
                ivBigQR.setImageBitmap(mQRBitmap);
                break;
            // Tapping the enlarged QR hides it again and returns to the detail layout.
            case R.id.iv_big_QR:
                ivBigQR.setVisibility(View.GONE);
                break;
            case R.id.btn_left:
                finish();
                break;
        }
    }
}
