/*
 * Shows the user's messages in two tabs, system and notice, each a pull-to-refresh list with a
 * load-failed layout and a no-data layout. A MineMessagePresenter fetches each list and reports
 * back through the four succeed/failed callbacks. Each callback turns refreshing off and picks
 * which of the three views is visible. The system list loads as soon as initData runs, while the
 * notice list loads when its tab is checked and no notice adapter exists yet. Tapping a row opens
 * MineMessageDetailActivity with that message's id.
 */
package com.priretix.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.priretix.app.R;
import com.priretix.app.base.BaseActivity;
import com.priretix.app.base.BaseRecyclerAdapter;
import com.priretix.app.model.entity.MineMessage;
import com.priretix.app.presenter.MineMessagePresenter;
import com.priretix.app.ui.adpater.MineMessageAdapter;
import com.priretix.app.ui.view.IMineMessageView;
import com.priretix.app.ui.widget.DividerItemDecoration;

import java.util.List;

public class MineMessageActivity extends BaseActivity implements IMineMessageView {

    @Bind(R.id.btn_left)
    Button btnLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_right)
    Button btnRight;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.rb_system)
    RadioButton rbSystem;
    @Bind(R.id.rb_notice)
    RadioButton rbNotice;
    @Bind(R.id.rv_system)
    RecyclerView rvSystem;
    @Bind(R.id.srl_system)
    SwipyRefreshLayout srlSystem;
    @Bind(R.id.rl_system_empty)
    RelativeLayout rlSysEmpty;
    @Bind(R.id.rl_system_nodata)
    RelativeLayout rlSysNodata;
    @Bind(R.id.ll_system)
    LinearLayout llSystem;
    @Bind(R.id.rv_notice)
    RecyclerView rvNotice;
    @Bind(R.id.srl_notice)
    SwipyRefreshLayout srlNotice;
    @Bind(R.id.rl_notice_empty)
    RelativeLayout rlNoticeEmpty;
    @Bind(R.id.rl_notice_nodata)
    RelativeLayout rlNoticeNodata;
    @Bind(R.id.ll_notice)
    LinearLayout llNotice;

    MineMessagePresenter mPresenter;
    /**
     * Each adapter is replaced by a new one on every non-empty result. mNoticeAdapter stays null
     * until the first non-empty notice result, which is what makes the notice tab load again when
     * it is reopened.
     */
    MineMessageAdapter mSysAdapter, mNoticeAdapter;

    /**
     * The pull direction is ignored; any pull calls getSysMsgList again with no arguments.
     */
    SwipyRefreshLayout.OnRefreshListener mSysOnRefresh = new SwipyRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(SwipyRefreshLayoutDirection direction) {
            mPresenter.getSysMsgList();
        }
    };
    SwipyRefreshLayout.OnRefreshListener mNoticeOnRefresh = new SwipyRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(SwipyRefreshLayoutDirection direction) {
            mPresenter.getNoticMsgList();
        }
    };
    /**
     * position indexes the adapter currently set on rvSystem, so the clicked row's message id is
     * passed on, with MSG_TYPE sent as 2.
     */
    BaseRecyclerAdapter.OnItemClickListener sysItemClick = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            MineMessage mm = mSysAdapter.getItemObject(position);

            Intent intent = new Intent(mContext, MineMessageDetailActivity.class);
            intent.putExtra("MSG_ID", mm.getID());
            intent.putExtra("MSG_TYPE", 2);
            startActivity(intent);
        }
    };
    /**
     * Same as sysItemClick but reads from mNoticeAdapter; it also sends MSG_TYPE 2.
     */
    BaseRecyclerAdapter.OnItemClickListener noticeItemClick = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            MineMessage mm = mNoticeAdapter.getItemObject(position);

            Intent intent = new Intent(mContext, MineMessageDetailActivity.class);
            intent.putExtra("MSG_ID", mm.getID());
            intent.putExtra("MSG_TYPE", 2);
            startActivity(intent);
        }
    };

    @Override
    protected int getViewResId() {
        return R.layout.activity_mine_message;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvTitle.setText("消息");
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_back, 0, 0, 0);

        mPresenter = new MineMessagePresenter(this, this);

        // Posted so that setRefreshing(true) runs after the view has been laid out; the indicator
        // is turned on while the first system request is in flight.
        srlSystem.post(new Runnable() {
            @Override
            public void run() {
                srlSystem.setRefreshing(true);
                mPresenter.getSysMsgList();
            }
        });
        srlSystem.setOnRefreshListener(mSysOnRefresh);
        srlNotice.setOnRefreshListener(mNoticeOnRefresh);

        rvSystem.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        rvNotice.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
    }

    @Override
    public void getSysListSucceed(List<MineMessage> mineMessages) {
        srlSystem.setRefreshing(false);

        // Expects a non-null list. There are three states: rows shown, the no-data layout shown,
        // or (in the failed callback) the failed layout shown, and exactly one of them is visible
        // after each callback.
        if (!mineMessages.isEmpty()) {
            rlSysEmpty.setVisibility(View.GONE);
            rlSysNodata.setVisibility(View.GONE);
            srlSystem.setVisibility(View.VISIBLE);
            // A fresh adapter is built for each result, so a refresh replaces the rows instead of
            // appending to them.
            mSysAdapter = new MineMessageAdapter(mContext, mineMessages);
            mSysAdapter.setOnItemClickListener(sysItemClick);
            rvSystem.setAdapter(mSysAdapter);

        } else {
            rlSysEmpty.setVisibility(View.GONE);
            rlSysNodata.setVisibility(View.VISIBLE);
            srlSystem.setVisibility(View.GONE);
        }
    }

    @Override
    public void getSysListFailed(String msg) {
        srlSystem.setRefreshing(false);

        // Hides the list and shows the failed layout, which onClick turns into a retry; the
        // presenter's message text is shown in a toast.
        rlSysEmpty.setVisibility(View.VISIBLE);
        rlSysNodata.setVisibility(View.GONE);
        srlSystem.setVisibility(View.GONE);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getNoticeListSucceed(List<MineMessage> mineMessages) {
        srlNotice.setRefreshing(false);

        // An empty notice result leaves mNoticeAdapter as it was, so if it was null, the next
        // check of the notice tab loads again.
        if (!mineMessages.isEmpty()) {
            rlNoticeEmpty.setVisibility(View.GONE);
            rlNoticeNodata.setVisibility(View.GONE);
            srlNotice.setVisibility(View.VISIBLE);
            mNoticeAdapter = new MineMessageAdapter(mContext, mineMessages);
            mNoticeAdapter.setOnItemClickListener(noticeItemClick);
            rvNotice.setAdapter(mNoticeAdapter);

        } else {
            rlNoticeEmpty.setVisibility(View.GONE);
            rlNoticeNodata.setVisibility(View.VISIBLE);
            srlNotice.setVisibility(View.GONE);
        }
    }

    @Override
    public void getNoticeListFailed(String msg) {
        srlNotice.setRefreshing(false);

        rlNoticeEmpty.setVisibility(View.VISIBLE);
        rlNoticeNodata.setVisibility(View.GONE);
        srlNotice.setVisibility(View.GONE);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Does nothing; the refresh indicators are the only loading feedback this screen shows.
     */
    @Override
    public void showDialog(String... msg) {

    }

    @Override
    public void dismissDialog() {

    }

    @OnCheckedChanged({R.id.rb_system, R.id.rb_notice})
    void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Both radio buttons report here, and the one being unchecked arrives with isChecked
        // false; acting only on the checked one handles each tab switch once.
        if (isChecked) {
            switch (compoundButton.getId()) {
                case R.id.rb_system:
                    llSystem.setVisibility(View.VISIBLE);
                    llNotice.setVisibility(View.GONE);
                    break;
                case R.id.rb_notice:
                    llSystem.setVisibility(View.GONE);
                    llNotice.setVisibility(View.VISIBLE);

                    // Loads notices only while no notice adapter exists, that is on the first
                    // visit or after a failed or empty load. Once rows are shown, returning to the
                    // tab keeps them without a request.
                    if (mNoticeAdapter == null) {
                        srlNotice.post(new Runnable() {
                            @Override
                            public void run() {
                                srlNotice.setRefreshing(true);
                                mPresenter.getNoticMsgList();
                            }
                        });
                    }
                    break;
            }
        }
    }

    @OnClick({R.id.rl_system_empty, R.id.rl_notice_empty, R.id.rl_notice_nodata, R.id.btn_left})
    public void onClick(View view) {
        switch (view.getId()) {
//            加载失败后重新加载
            case R.id.rl_system_empty:
                // Retry after a system load failure: turns refreshing on and asks the presenter
                // again, leaving visibility changes to the result callback.
                srlSystem.post(new Runnable() {
                    @Override
                    public void run() {
                        srlSystem.setRefreshing(true);
                        mPresenter.getSysMsgList();
                    }
                });
                break;

//            加载失败或无数据时重新加载
            case R.id.rl_notice_empty:
            // Falls through from rl_notice_empty, so both the failed and the no-data layouts on
            // the notice tab reload the notice list.
            case R.id.rl_notice_nodata:
                srlNotice.post(new Runnable() {
                    @Override
                    public void run() {
                        srlNotice.setRefreshing(true);
                        mPresenter.getNoticMsgList();
                    }
                });
                break;

//            退出当前界面
            case R.id.btn_left:
                finish();
                break;
        }
    }
}
