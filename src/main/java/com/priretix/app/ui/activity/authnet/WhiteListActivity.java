/*
 * Shows a WIFI white list loaded by WhiteListPresenter inside a swipe-to-refresh list. initData
 * sets up the title bar, creates the presenter and starts the first load. The presenter answers
 * through getWhiteListSucceed or getWhiteListFailed, which show exactly one of three panels: the
 * list (srlWhiteList), the no-data panel (rlNodata) or the error panel (rlEmpty). Tapping the
 * error panel reloads, and so does a swipe.
 */
package com.priretix.app.ui.activity.authnet;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.priretix.app.R;
import com.priretix.app.base.BaseActivity;
import com.priretix.app.model.entity.WIFIWhiteList;
import com.priretix.app.presenter.WhiteListPresenter;
import com.priretix.app.ui.adpater.WhiteListAdapter;
import com.priretix.app.ui.view.IWhiteListView;
import com.priretix.app.ui.widget.DividerItemDecoration;

import java.util.List;

/**
 * WIFI白名单页面
 */

public class WhiteListActivity extends BaseActivity implements IWhiteListView {

    @Bind(R.id.btn_left)
    Button btnLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_right)
    Button btnRight;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.rv_white_list)
    RecyclerView rvWhiteList;
    @Bind(R.id.srl_white_list)
    SwipyRefreshLayout srlWhiteList;
    @Bind(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @Bind(R.id.rl_nodata)
    RelativeLayout rlNodata;

    /**
     * Created in initData; the posted runnables and the refresh listener read it only when they
     * run, which is after that.
     */
    WhiteListPresenter mPresenter;

    @Override
    protected int getViewResId() {
        return R.layout.activity_white_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvTitle.setText("WIFI白名单");
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_back, 0, 0, 0);

        mPresenter = new WhiteListPresenter(this, this);

        rvWhiteList.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));

        // Posting delays the spinner and the first request until the refresh layout's message
        // queue runs them, after the view is attached.
        srlWhiteList.post(new Runnable() {
            @Override
            public void run() {
                srlWhiteList.setRefreshing(true);
                mPresenter.getWhiteList();
            }
        });
        // A swipe has already shown the spinner, so the listener only requests data and does not
        // call setRefreshing(true).
        srlWhiteList.setOnRefreshListener(mOnRefreshListener);
    }

    @OnClick({R.id.rl_empty, R.id.btn_left})
    public void onClick(View view) {
        switch (view.getId()) {
            // The list container is made visible again before the reload, so the spinner it holds
            // can be seen while the request runs.
            case R.id.rl_empty:
                srlWhiteList.setVisibility(View.VISIBLE);
                rlEmpty.setVisibility(View.GONE);
                rlNodata.setVisibility(View.GONE);

                srlWhiteList.post(new Runnable() {
                    @Override
                    public void run() {
                        srlWhiteList.setRefreshing(true);
                        mPresenter.getWhiteList();
                    }
                });
                break;
            case R.id.btn_left:
                finish();
                break;
        }
    }

    /**
     * Built as a field initializer, but it reads mPresenter only when a refresh fires, so it works
     * even though mPresenter is assigned later in initData.
     */
    SwipyRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipyRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(SwipyRefreshLayoutDirection direction) {
            mPresenter.getWhiteList();
        }
    };

    /**
     * Left empty; this screen shows loading only through the refresh spinner.
     */
    @Override
    public void showDialog(String... msg) {

    }

    @Override
    public void dismissDialog() {

    }

    /**
     * Each success sets a new adapter over the returned list. An empty list hides the list and
     * shows the no-data panel instead. A null list would throw at isEmpty.
     */
    @Override
    public void getWhiteListSucceed(List<WIFIWhiteList> wifiWhiteLists) {
        srlWhiteList.setRefreshing(false);

        srlWhiteList.setVisibility(View.VISIBLE);
        rlEmpty.setVisibility(View.GONE);
        rlNodata.setVisibility(View.GONE);

        if (!wifiWhiteLists.isEmpty()) {
            rvWhiteList.setAdapter(new WhiteListAdapter(mContext, wifiWhiteLists));
        } else {
            srlWhiteList.setVisibility(View.GONE);
            rlNodata.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The message is not shown. Only the error panel stays visible, and the previous adapter stays
     * on the hidden list until the next success replaces it.
     */
    @Override
    public void getWhiteListFailed(String msg) {
        srlWhiteList.setRefreshing(false);

        rlEmpty.setVisibility(View.VISIBLE);

        srlWhiteList.setVisibility(View.GONE);
        rlNodata.setVisibility(View.GONE);
    }
}
