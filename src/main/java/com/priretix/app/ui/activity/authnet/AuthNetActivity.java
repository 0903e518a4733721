/*
 * Shows a screen where the user opens web pages either from a grid of recommended links or by
 * typing an address or picking a past one. initData creates the presenter, asks it for recommended
 * links and fills the history list. The presenter reports back through getRecommendUrlSucceed,
 * which builds the grid four links per row. Typed and history addresses go through openUrl, which
 * starts BrowserActivity, records the address and rebuilds the list. The two radio buttons switch
 * between the grid and the history panel, and the other buttons start further screens, close this
 * one or reload the grid.
 */
package com.priretix.app.ui.activity.authnet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.squareup.picasso.Picasso;
import com.priretix.app.R;
import com.priretix.app.base.BaseActivity;
import com.priretix.app.model.entity.AuthResult;
import com.priretix.app.model.entity.Url;
import com.priretix.app.model.entity.UrlCheck;
import com.priretix.app.presenter.AuthNetPresenter;
import com.priretix.app.ui.activity.BrowserActivity;
import com.priretix.app.ui.activity.WIFIActivity;
import com.priretix.app.ui.view.IAuthNetView;

import java.util.ArrayList;
import java.util.Collections;

public class AuthNetActivity extends BaseActivity implements IAuthNetView {

    @Bind(R.id.btn_left)
    Button btnLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_right)
    Button btnRight;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.tl_url)
    TableLayout tlUrl;
    @Bind(R.id.sv_url)
    ScrollView svUrl;
    @Bind(R.id.rb_url)
    RadioButton rbUrl;
    @Bind(R.id.rb_history)
    RadioButton rbHistory;
    @Bind(R.id.rg_type)
    RadioGroup rgType;
    @Bind(R.id.ll_history)
    LinearLayout llHistory;
    @Bind(R.id.et_url)
    EditText etUrl;
    @Bind(R.id.lv_history)
    ListView lvHistory;
    @Bind(R.id.btn_url_check)
    Button btnUrlCheck;
    @Bind(R.id.btn_police)
    Button btnPolice;
    @Bind(R.id.btn_wifi_whitelist)
    Button btnWifiWhitelist;

    /**
     * Created in initData and used by every later handler, so all of them depend on initData
     * having run first.
     */
    AuthNetPresenter mPresenter;
    LayoutInflater mInflater;

    @Override
    protected int getViewResId() {
        return R.layout.activity_auth_net;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvTitle.setText("认证上网");
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_back, 0, 0, 0);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_refresh, 0);

        // The presenter must exist before showHistory below, which reads history from it.
        mPresenter = new AuthNetPresenter(this, this);
        mPresenter.getRecommendUrl();

        mInflater = LayoutInflater.from(mContext);

        etUrl.setOnEditorActionListener(onEditorActionListener);

        showHistory();
    }

    /**
     * Rebuilds the adapter on each call rather than updating the old one. The list is reversed
     * first so the most recently stored address appears at the top.
     */
    void showHistory(){
        ArrayList<String> his = mPresenter.getHistory();
        // Collections.reverse changes the list in place, so this reorders whatever list the
        // presenter returned.
        Collections.reverse(his);
        ArrayAdapter<String> historyAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1,
                android.R.id.text1, his);
        lvHistory.setAdapter(historyAdapter);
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
     * Handles the keyboard's Go action for the address field. An empty or blank entry only shows a
     * toast. Otherwise it clears the field and opens the address.
     */
    TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean handle;
            if (actionId == EditorInfo.IME_ACTION_GO){
                // The history tab is selected on every Go, even when the input is empty.
                rbHistory.setChecked(true);
                String url = v.getText().toString().trim();
                if (TextUtils.isEmpty(url)) {
                    Toast.makeText(AuthNetActivity.this, "请输入网址", Toast.LENGTH_SHORT).show();
                    handle = true;
                }
                else {
                    v.setText("");
                    openUrl(url);
                    // Returning false after opening leaves the action to the editor's default
                    // handling. Every other branch returns true and consumes it.
                    handle = false;
                }
            }
            else {
                handle = true;
            }
            return  handle;
        }
    };

    /**
     * The tag holds the link string stored in getRecommendUrlSucceed. Unlike openUrl, this path
     * does not add the address to history.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String url = (String) v.getTag();
            Intent intent = new Intent(mContext, BrowserActivity.class);
            intent.putExtra("URL", url);
            startActivity(intent);
        }
    };

    /**
     * The address is added before showHistory runs, so the rebuilt list already shows it at the
     * top.
     */
    void openUrl(String url){
        Intent intent = new Intent(mContext, BrowserActivity.class);
        intent.putExtra("URL", url);
        mPresenter.addHistory(url);
        startActivity(intent);

        showHistory();
    }

    @Override
    public void getRecommendUrlSucceed(AuthResult<Url> authResult) {
        // Clears the rows from any earlier load, so a refresh from btn_right replaces the grid
        // instead of appending to it.
        tlUrl.removeAllViews();

        int i;
        // 创建TableRow
        ArrayList<TableRow> trs = new ArrayList<>();
        // Dividing by 4.0 keeps the fraction for ceil. For example, 10 items give ceil(2.5) = 3
        // rows, while integer division would give 2 rows and leave items 8 and 9 without a row.
        for (i = 0; i < Math.ceil(authResult.getItemCnt()/4.0); i++){
            TableRow tr = new TableRow(mContext);
            tlUrl.addView(tr);
            // With a weight sum of 4 and weight 1 per cell, each cell takes a quarter of the
            // width. A short last row leaves its unused quarters empty.
            tr.setWeightSum(4);
            trs.add(tr);
        }

        Picasso picasso = Picasso.with(mContext);

        // 添加View到TableRow
        for (i = 0; i < authResult.getItemCnt(); i++){
            Url u = authResult.getItems().get(i);

            // Item i goes to row i/4, so items 0–3 land in row 0 and items 4–7 in row 1. The row
            // is passed for layout inflation only; attaching is done explicitly further down.
            View v = mInflater.inflate(R.layout.view_url, trs.get(i/4), false);

            ImageView ivUrl = v.findViewById(R.id.iv_url);
            // The icon is scaled to 80×80 pixels, and the placeholder shows until the image loads.
            picasso.load(u.getIcon()).resize(80, 80).placeholder(R.drawable.img_picasso_loading).into(ivUrl);

            TextView tvUrlName = v.findViewById(R.id.tv_url_name);
            tvUrlName.setText(u.getTitle());

            // Width 0 with weight 1 makes the cell's size come from its weight rather than its
            // content.
            TableRow.LayoutParams lp = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            v.setLayoutParams(lp);

            trs.get(i/4).addView(v);

            v.setTag(u.getUrl());
            v.setOnClickListener(mOnClickListener);
        }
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
    }

    @Override
    public void policeFailed(String msg) {
    }

    @OnClick({R.id.tv_internet, R.id.btn_url_check, R.id.btn_police, R.id.btn_wifi_whitelist,
            R.id.btn_left, R.id.btn_right}) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_internet:
                Intent intent = new Intent(mContext, WIFIActivity.class);
                // Passes a LOCATION flag of true to the Wi-Fi screen.
                intent.putExtra("LOCATION", true);
                startActivity(intent);
                break;

            case R.id.btn_url_check:
                startActivity(new Intent(mContext, URLCheckActivity.class));
                break;

            case R.id.btn_police:
                startActivity(new Intent(mContext, PoliceActivity.class));
                break;

            case R.id.btn_wifi_whitelist:
                startActivity(new Intent(mContext, WhiteListActivity.class));
                break;

            case R.id.btn_left:
                finish();
                break;

            // Reloads the links; the grid is rebuilt when the presenter calls
            // getRecommendUrlSucceed again.
            case R.id.btn_right:
                mPresenter.getRecommendUrl();
                break;
        }
    }

    @OnCheckedChanged({R.id.rb_url, R.id.rb_history}) public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        // Switching tabs fires this for both buttons, one unchecked and one checked. Acting only
        // on the checked event makes each switch change visibility once.
        if (isChecked) {
            switch (view.getId()) {
                case R.id.rb_url :
                    svUrl.setVisibility(View.VISIBLE);
                    llHistory.setVisibility(View.GONE);
                    break;

                case R.id.rb_history :
                    svUrl.setVisibility(View.GONE);
                    llHistory.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * The adapter is the String ArrayAdapter from showHistory, so the item at this position is an
     * address. Reopening it stores it again and moves it to the top of the list.
     */
    @OnItemClick(R.id.lv_history) void onItemClick(int position){
        String url = (String) lvHistory.getAdapter().getItem(position);
        openUrl(url);
    }
}
