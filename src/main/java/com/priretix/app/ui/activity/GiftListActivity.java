/*
 * Shows a paged list of gift records for the id passed in the launching intent, backed by
 * GiftListPresenter. initData starts the first page. Pulling from the top reloads page 1, and
 * pulling from the bottom asks for the next page. The presenter answers through getGiftSucceed or
 * getGiftFailed with the page index. A page-1 answer rebuilds the list and picks which of three
 * panels is visible: the refreshable list, the no-data panel or the tappable retry panel. Later
 * pages append to the same list and turn off bottom pulling once one comes back empty.
 */
package com.priretix.app.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.priretix.app.R;
import com.priretix.app.base.BaseActivity;
import com.priretix.app.model.entity.tanmu.UserGift;
import com.priretix.app.presenter.GiftListPresenter;
import com.priretix.app.ui.adpater.GiftAdapter;
import com.priretix.app.ui.view.IGiftListView;
import com.priretix.app.ui.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class GiftListActivity extends BaseActivity implements IGiftListView {

    @Bind(R.id.btn_left)
    Button btnLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_right)
    Button btnRight;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.rv_gift)
    RecyclerView rvGift;
    @Bind(R.id.srl_gift)
    SwipyRefreshLayout srlGift;
    @Bind(R.id.rl_nodata)
    RelativeLayout rlNodata;
    @Bind(R.id.rl_empty)
    RelativeLayout rlEmpty;

    /**
     * Intent extra key under which callers pass the int id that every first-page request uses.
     */
    public static final String KEY_GID = "GID";

    GiftListPresenter mPresenter;

    int mGid;

    ArrayList<UserGift> mUserGifts;
    GiftAdapter mGiftAdapter;

    @Override
    protected int getViewResId() {
        return R.layout.activity_gift_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        tvTitle.setText("赠礼记录");

        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_back, 0, 0, 0);

        mPresenter = new GiftListPresenter(this, this);

        // Without the extra, mGid is 0, and that 0 is still sent to getFirstGift.
        mGid = getIntent().getIntExtra(KEY_GID, 0);

        rvGift.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));

        // Posted rather than run directly, so the spinner and the first request start once the
        // layout is attached to the window, after initData returns.
        srlGift.post(new Runnable() {
            @Override
            public void run() {
                srlGift.setRefreshing(true);
                mPresenter.getFirstGift(mGid);
            }
        });

        srlGift.setOnRefreshListener(mOnRefreshListener);
    }

    SwipyRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipyRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(SwipyRefreshLayoutDirection direction) {
            // Bottom pulls become possible only after a page-1 success sets direction BOTH. Any
            // direction other than TOP means load more.
            if (direction == SwipyRefreshLayoutDirection.TOP) {
                mPresenter.getFirstGift(mGid);
            } else {
                mPresenter.getNextGift();
            }
        }
    };

    @Override
    public void getGiftSucceed(int pageIndex, List<UserGift> userGifts) {
        srlGift.setRefreshing(false);
        if (pageIndex == 1) {
            // A fresh page 1 re-enables pulling up, undoing a TOP-only direction left by an
            // earlier empty page.
            srlGift.setDirection(SwipyRefreshLayoutDirection.BOTH);

            // Copies the presenter's list, so later appends change only the activity's own list. A
            // new adapter instance is made on every page-1 reload.
            mUserGifts = new ArrayList<>(userGifts.size());
            mUserGifts.addAll(userGifts);
            mGiftAdapter = new GiftAdapter(mContext, mUserGifts);
            rvGift.setAdapter(mGiftAdapter);

            if (userGifts.isEmpty()) {
                srlGift.setVisibility(View.GONE);
                rlEmpty.setVisibility(View.GONE);
                rlNodata.setVisibility(View.VISIBLE);
            } else {
                srlGift.setVisibility(View.VISIBLE);
                rlEmpty.setVisibility(View.GONE);
                rlNodata.setVisibility(View.GONE);
            }
        } else {
            // Trace: page 1 with 10 gifts shows 10 rows and allows BOTH directions. Page 2 with 0
            // gifts leaves the 10 rows, sets TOP and shows the no-more toast, so only a top
            // refresh can load again.
            mUserGifts.addAll(userGifts);
            mGiftAdapter.notifyDataSetChanged();
            if (userGifts.isEmpty()) {
                srlGift.setDirection(SwipyRefreshLayoutDirection.TOP);
                Toast.makeText(this, "没有更多", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void getGiftFailed(int pageIndex, String msg) {
        srlGift.setRefreshing(false);
        // A failed first page swaps in the retry panel and an adapter built with no list. A failed
        // later page only shows a toast and keeps the loaded rows and pull direction, so pulling
        // up retries.
        if (pageIndex == 1) {
            srlGift.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);
            rlNodata.setVisibility(View.GONE);
            rvGift.setAdapter(new GiftAdapter(mContext, null));
        } else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showDialog(String... msg) {
    }

    @Override
    public void dismissDialog() {
    }

    @OnClick({R.id.rl_empty, R.id.btn_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_empty:
                // The list panel is restored before any reply arrives. The outcome callbacks then
                // choose the final panel.
                srlGift.post(new Runnable() {
                    @Override
                    public void run() {
                        srlGift.setRefreshing(true);
                        mPresenter.getFirstGift(mGid);
                        srlGift.setVisibility(View.VISIBLE);
                        rlEmpty.setVisibility(View.GONE);
                        rlNodata.setVisibility(View.GONE);
                    }
                });
                break;
            case R.id.btn_left:
                finish();
                break;
        }
    }
}
