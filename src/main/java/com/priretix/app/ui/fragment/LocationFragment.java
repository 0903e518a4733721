/*
 * Shows nearby shops below a row of ads, with pull-to-refresh in both directions. Loading is a
 * fixed chain. Fetching ads comes first; success or failure rebuilds mList with the ad list (or an
 * empty one) as element 0 and then asks for the first shop page. Page 0 builds a new
 * LocationShopAdapter over mList, and later pages are appended to it. Pulling from the top
 * restarts the chain, and pulling from the bottom fetches the next page. Because index 0 of mList
 * holds the ad list and not a Location, clicks on position 0 are ignored.
 */
package com.priretix.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.priretix.app.base.BaseFragment;
import com.priretix.app.base.BaseRecyclerAdapter;
import com.priretix.app.model.entity.Location;
import com.priretix.app.model.entity.LocationAD;
import com.priretix.app.presenter.LocationPresenter;
import com.priretix.app.ui.activity.WebActivity;
import com.priretix.app.ui.activity.authnet.AuthNetActivity;
import com.priretix.app.ui.adpater.LocationShopAdapter;
import com.priretix.app.ui.view.ILocationView;
import com.priretix.app.ui.widget.AreaPopup;
import com.priretix.app.ui.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class LocationFragment extends BaseFragment implements ILocationView {
    @Bind(R.id.rv_location)
    RecyclerView rvLocation;
    @Bind(R.id.sr_location)
    SwipyRefreshLayout srLocation;
    @Bind(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @Bind(R.id.btn_left)
    Button btnLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_right)
    Button btnRight;

    LocationPresenter mPresenter;
    LocationShopAdapter mLocationShopAdapter;
    /**
     * Holds mixed types: the List of LocationAD at index 0, then Location items.
     */
    ArrayList<Object> mList;
    LinearLayoutManager mLinearLayoutManager;

    @Override
    protected int getViewResId() {
        return R.layout.fragment_location;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvTitle.setText("周边");
        btnLeft.setVisibility(View.GONE);
        btnRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_location_internet, 0);
        mPresenter = new LocationPresenter(mContext, this);
        // The cast requires the layout to give rvLocation a LinearLayoutManager; the title-tap
        // scroll uses it.
        mLinearLayoutManager = (LinearLayoutManager) rvLocation.getLayoutManager();
        rvLocation.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));

        // Posted so the spinner and the first load start only after the refresh layout is attached
        // and laid out.
        srLocation.post(new Runnable() {
            @Override
            public void run() {
                srLocation.setRefreshing(true);
                // 获得广告
                mPresenter.getLocationAD();
            }
        });

        srLocation.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // A top pull reloads ads, which rebuilds mList and restarts at page 0; a bottom
                // pull asks the presenter for the next page.
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    mPresenter.getLocationAD();
                } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    mPresenter.getLocationNextPager();
                }
            }
        });

    }

    @Override
    public void getLocationShopSucceed(int pageIndex, List<Location> locations) {
        srLocation.setRefreshing(false);
        // A null page is treated as an empty one, so the later addAll and isEmpty calls always get
        // a list.
        if (locations == null)
            locations = new ArrayList<>(0);
        // Page 0 follows an ad callback, so mList holds only the ad row at this point. A new
        // adapter is installed, and BOTH turns on bottom-pull paging.
        if (pageIndex == 0) {
            srLocation.setDirection(SwipyRefreshLayoutDirection.BOTH);
            mList.addAll(locations);
            mLocationShopAdapter = new LocationShopAdapter(mContext, mList, srLocation);
            mLocationShopAdapter.setOnItemClickListener(mOnItemClickListener);
            rvLocation.setAdapter(mLocationShopAdapter);
        } else {
            if (!locations.isEmpty()) {
                mList.addAll(locations);
                mLocationShopAdapter.notifyDataSetChanged();
            } else {
                srLocation.setDirection(SwipyRefreshLayoutDirection.TOP);
                Toast.makeText(mContext, "没有更多", Toast.LENGTH_SHORT).show();
            }
        }
        // Switches between the list and the empty view using the adapter's own count.
        if (mLocationShopAdapter.getItemCount() == 0) {
            rvLocation.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);
        } else {
            rvLocation.setVisibility(View.VISIBLE);
            rlEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void getLocationShopFailed(int pageIndex, String msg) {
        srLocation.setRefreshing(false);
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        // Only a failed first page hides the whole refresh layout behind the empty view. A later
        // page's failure keeps the list and only shows the message.
        if (pageIndex == 0) {
            srLocation.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getLocationADSucceed(List<LocationAD> locationADs) {
        // A new list replaces the old one on every ad load, so a top refresh discards the pages
        // loaded before it.
        mList = new ArrayList<>(21);
        mList.add(locationADs);
        mPresenter.getLocationFirstPager();
    }

    @Override
    public void getLocationADFailed(String msg) {
        // The shop list still loads when the ads fail, under an empty banner row.
        mList = new ArrayList<>(21);
        mList.add(new ArrayList<LocationAD>(0));
        mPresenter.getLocationFirstPager();
    }

    /**
     * No dialog is shown; progress shows only through the refresh spinner.
     */
    @Override
    public void showDialog(String... msg) {

    }

    @Override
    public void dismissDialog() {

    }

    @OnClick({R.id.rl_empty, R.id.rl_title, R.id.btn_left, R.id.btn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_empty:
                // The empty view doubles as a retry button. It restores the refresh layout,
                // installs an adapter with a null list until the reload returns, and restarts the
                // ad-then-page chain.
                srLocation.setVisibility(View.VISIBLE);
                rlEmpty.setVisibility(View.GONE);
                srLocation.post(new Runnable() {
                    @Override
                    public void run() {
                        srLocation.setRefreshing(true);
                        rvLocation.setAdapter(new LocationShopAdapter(mContext, null, srLocation));
                        // 获得广告
                        mPresenter.getLocationAD();
                    }
                });
                break;
            case R.id.rl_title:
                // Tapping the title bar jumps back to the top of the list.
                mLinearLayoutManager.scrollToPosition(0);
                break;
            case R.id.btn_left:
                // initData hides btn_left. When shown, the area popup is built on the first tap
                // and reused afterwards; picking an area copies that view's String tag into the
                // button text.
                if (areaPopup == null) {
                    areaPopup = AreaPopup.getInstance(mContext);
                    ArrayList<String> areas = new ArrayList<>();
                    areas.add("西湖");
                    areas.add("东湖");
                    areas.add("青云谱");
                    areas.add("高新");
                    areas.add("红谷滩");
                    areaPopup.setArea(areas);
                    areaPopup.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String area = (String) v.getTag();
                            btnLeft.setText(area);
                        }
                    });
                }
                areaPopup.show(btnLeft);
                break;
            case R.id.btn_right:
                // Opens AuthNetActivity.
                startActivity(new Intent(mContext, AuthNetActivity.class));
                break;
        }
    }

    /**
     * Stays null until btn_left is first tapped.
     */
    AreaPopup areaPopup;
    /**
     * 详情
     */
    BaseRecyclerAdapter.OnItemClickListener mOnItemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Taps are ignored while refreshing, since mList may be replaced mid-load, and at
            // position 0, which holds the ad list rather than a Location. The cast assumes adapter
            // positions match mList indices.
            if (srLocation.isRefreshing() || position == 0) {
                return;
            }
            Location l = (Location) mList.get(position);

            // Shops with an empty ad URL do nothing when tapped; the others open WebActivity with
            // that URL and a fixed title.
            if (!TextUtils.isEmpty(l.getAd_url())) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("URL", l.getAd_url());
                intent.putExtra("TITLE", "详情");
                startActivity(intent);
            }
        }
    };
}
