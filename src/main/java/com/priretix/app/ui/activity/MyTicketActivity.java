/*
 * Shows the user's tickets in two tabs, unused and used. Each tab has its own RecyclerView inside
 * a SwipyRefreshLayout, plus a failure overlay (rl*Empty) and a no-data overlay (rl*Nodata).
 * initData starts loading the unused list, and the used list loads the first time its radio button
 * is checked. MyTicketPresenter answers through the IMyTicketView callbacks, and each callback
 * stops the spinner and picks which of the three panels is visible. A pull reloads a list, a tap
 * on a failure overlay retries it, and a tap on a row opens MyTicketDetailActivity with that
 * Ticket.
 */
package com.priretix.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.priretix.app.R;
import com.priretix.app.base.BaseActivity;
import com.priretix.app.base.BaseRecyclerAdapter;
import com.priretix.app.model.entity.Ticket;
import com.priretix.app.presenter.MyTicketPresenter;
import com.priretix.app.ui.adpater.TicketAdapter;
import com.priretix.app.ui.view.IMyTicketView;
import com.priretix.app.ui.widget.DividerItemDecoration;

import java.util.List;

public class MyTicketActivity extends BaseActivity implements IMyTicketView {
    @Bind(R.id.btn_left)
    Button btnLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_right)
    Button btnRight;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.rb_unused)
    RadioButton rbUnused;
    @Bind(R.id.rb_used)
    RadioButton rbUsed;
    @Bind(R.id.rv_unused)
    RecyclerView rvUnused;
    @Bind(R.id.srl_unused)
    SwipyRefreshLayout srlUnused;
    @Bind(R.id.rl_unused_empty)
    RelativeLayout rlUnEmpty;
    @Bind(R.id.rl_unused_nodata)
    RelativeLayout rlUnNodata;
    @Bind(R.id.rl_unused)
    RelativeLayout rlUnused;
    @Bind(R.id.rv_used)
    RecyclerView rvUsed;
    @Bind(R.id.srl_used)
    SwipyRefreshLayout srlUsed;
    @Bind(R.id.rl_used_empty)
    RelativeLayout rlUsedEmpty;
    @Bind(R.id.rl_used_nodata)
    RelativeLayout rlUsedNodata;
    @Bind(R.id.rl_used)
    RelativeLayout rlUsed;
    MyTicketPresenter mPresenter;
    /**
     * mUnusedAdapter serves the unused tab. Both adapters are rebuilt on every successful load.
     * mUsedAdapter stays null until the used list first loads, and onchange relies on that as its
     * "not loaded yet" test.
     */
    TicketAdapter mUnusedAdapter,mUsedAdapter;
    /**
     * True while the used tab is selected. onchange sets it on every tab switch.
     */
    boolean isUsed=false;
    @Override
    protected int getViewResId() {
        return R.layout.activity_my_ticket;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvTitle.setText("我的奖券");
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_back, 0, 0, 0);
        mPresenter = new MyTicketPresenter(this, this);
        // Both lists get a vertical divider once, here, so reloading a list only swaps its adapter
        // and never adds another decoration.
        rvUnused.addItemDecoration(
                new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        rvUsed.addItemDecoration(
                new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        // The request and the spinner are posted to the refresh layout's queue, so they run after
        // the view is attached rather than during initData.
        srlUnused.post(new Runnable() {
            @Override
            public void run() {
                mPresenter.getUnusedList();
                srlUnused.setRefreshing(true);
            }
        });
        // Pull-to-refresh on each tab calls only that tab's presenter method. The tab buttons
        // never start a reload once a list has loaded.
        srlUnused.setOnRefreshListener(mUnusedRefresh);
        srlUsed.setOnRefreshListener(mUsedRefresh);
    }

    /**
     * The refresh direction is ignored: every pull reloads the full unused list rather than a
     * further page.
     */
    SwipyRefreshLayout.OnRefreshListener mUnusedRefresh=new SwipyRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
            mPresenter.getUnusedList();
        }
    };
    SwipyRefreshLayout.OnRefreshListener mUsedRefresh=new SwipyRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
            mPresenter.getUsedList();
        }
    };
    /**
     * Both dialog callbacks do nothing; progress is shown only by the refresh spinners.
     */
    @Override
    public void showDialog(String... args) {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void getUnusedListSucceed(List<Ticket> tickets) {
        // The spinner is stopped first, whatever the result, so a pull never stays spinning after
        // a response.
        srlUnused.setRefreshing(false);
        // Each success builds a new adapter from the returned list and sets it on the view. The
        // click listener must be attached again because it belongs to the adapter.
        mUnusedAdapter = new TicketAdapter(mContext, tickets);
        rvUnused.setAdapter(mUnusedAdapter);
        mUnusedAdapter.setOnItemClickListener(mUnusedItemClickListener);
        // A null or empty list hides the list and the failure overlay and shows the no-data panel.
        // For example, zero tickets leaves only rlUnNodata visible.
        if (tickets == null || tickets.isEmpty()) {
            srlUnused.setVisibility(View.GONE);
            rlUnEmpty.setVisibility(View.GONE);
            rlUnNodata.setVisibility(View.VISIBLE);
        } else {
            srlUnused.setVisibility(View.VISIBLE);
            rlUnEmpty.setVisibility(View.GONE);
            rlUnNodata.setVisibility(View.GONE);
        }
    }
    /**
     * The adapter is read when the row is clicked, not when the listener is built, so positions
     * always refer to the adapter set most recently.
     */
    BaseRecyclerAdapter.OnItemClickListener mUnusedItemClickListener =new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Ticket t = mUnusedAdapter.getItemObject(position);
            Intent intent=new Intent(mContext,MyTicketDetailActivity.class);
            // MyTicketDetailActivity has to read the Ticket back under this exact key. Passing a
            // Ticket through putExtra requires it to be Serializable or Parcelable.
            intent.putExtra("TICKEET_DETAIL",t);
            startActivity(intent);
        }
    };
    BaseRecyclerAdapter.OnItemClickListener mUsedItemClickListener =new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Ticket t = mUsedAdapter.getItemObject(position);
            Intent intent=new Intent(mContext,MyTicketDetailActivity.class);
            intent.putExtra("TICKEET_DETAIL",t);
            startActivity(intent);
        }
    };
    /**
     * On failure the list is hidden and the failure overlay is shown. That overlay is the retry
     * path through onClick. The msg text is not shown to the user.
     */
    @Override
    public void getUnusedListFailed(String msg) {
        srlUnused.setRefreshing(false);
        srlUnused.setVisibility(View.GONE);
        rlUnEmpty.setVisibility(View.VISIBLE);
        rlUnNodata.setVisibility(View.GONE);
    }

    @Override
    public void getUsedListSucceed(List<Ticket> tickets) {
        srlUsed.setRefreshing(false);
        // Once this is set, mUsedAdapter is no longer null, so checking the used tab again does
        // not trigger another automatic load.
        mUsedAdapter = new TicketAdapter(mContext, tickets);
        rvUsed.setAdapter(mUsedAdapter);
        mUsedAdapter.setOnItemClickListener(mUsedItemClickListener);
        if (tickets == null || tickets.isEmpty()) {
            srlUsed.setVisibility(View.GONE);
            rlUsedEmpty.setVisibility(View.GONE);
            rlUsedNodata.setVisibility(View.VISIBLE);
        } else {
            srlUsed.setVisibility(View.VISIBLE);
            rlUsedEmpty.setVisibility(View.GONE);
            rlUsedNodata.setVisibility(View.GONE);
        }
    }

    /**
     * A failure leaves mUsedAdapter as it was. If the used list has never loaded, it stays null,
     * and switching back to the used tab starts another load.
     */
    @Override
    public void getUsedListFailed(String msg) {
        srlUsed.setRefreshing(false);
        srlUsed.setVisibility(View.GONE);
        rlUsedEmpty.setVisibility(View.VISIBLE);
        rlUsedNodata.setVisibility(View.GONE);
    }

    @OnCheckedChanged({R.id.rb_unused, R.id.rb_used})
    public void onchange(CompoundButton button, boolean checked) {
        // Calls with checked false are ignored, so each tab switch is handled once, by the newly
        // checked button.
        if(checked) {
            switch (button.getId()){
                case R.id.rb_unused:
                    isUsed=false;
                    rlUnused.setVisibility(View.VISIBLE);
                    rlUsed.setVisibility(View.GONE);
                    break;
                case R.id.rb_used:
                    isUsed=true;
                    rlUnused.setVisibility(View.GONE);
                    rlUsed.setVisibility(View.VISIBLE);
                    // Lazy first load: the used list is fetched only on the first switch to this
                    // tab, or again after earlier used loads have all failed.
                    if(mUsedAdapter==null) {
                        srlUsed.post(new Runnable() {
                            @Override
                            public void run() {
                                srlUsed.setRefreshing(true);
                                mPresenter.getUsedList();
                            }
                        });
                    }
                    break;
            }
        }
    }
    @OnClick({R.id.rl_unused_empty, R.id.rl_used_empty, R.id.btn_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_unused_empty:
                srlUnused.post(new Runnable() {
                    @Override
                    public void run() {
                        srlUnused.setRefreshing(true);
                        mPresenter.getUnusedList();
                    }
                });
                // The list is shown and the overlay hidden at once, before the posted request
                // runs, so the spinner appears where the overlay was.
                srlUnused.setVisibility(View.VISIBLE);
                rlUnEmpty.setVisibility(View.GONE);
                break;
            case R.id.rl_used_empty:
                srlUsed.post(new Runnable() {
                    @Override
                    public void run() {
                        srlUsed.setRefreshing(true);
                        mPresenter.getUsedList();
                    }
                });
                srlUsed.setVisibility(View.VISIBLE);
                rlUsedEmpty.setVisibility(View.GONE);
                break;
            // The back button is listed in this handler as well, and it simply closes the screen.
            case R.id.btn_left:
                finish();
                break;
        }
    }
}
