/*
 * Drives a location list whose first row is an advertisement carousel and whose later rows are
 * shop entries. The carousel row's item is a List of LocationAD, shown in a ConvenientBanner sized
 * to the screen width at 16:9. LocalImageHolderView draws each of its pages. While the banner is
 * being dragged, the SwipyRefreshLayout passed in is disabled so pull-to-refresh does not take the
 * gesture, and it is enabled again once dragging ends. Tapping a banner page that has a link opens
 * WebActivity.
 */
package com.priretix.app.ui.adpater;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.squareup.picasso.Picasso;
import com.priretix.app.R;
import com.priretix.app.base.BaseRecyclerAdapter;
import com.priretix.app.model.entity.Location;
import com.priretix.app.model.entity.LocationAD;
import com.priretix.app.ui.activity.WebActivity;

import java.util.ArrayList;
import java.util.List;

public class LocationShopAdapter extends BaseRecyclerAdapter<Object> {

    private final int TYPE_AD = 0;
    private final int TYPE_SHOP = 1;
    /**
     * Refresh layout given by the caller. The page-change listener toggles it, so it must be
     * non-null before a banner is bound.
     */
    SwipyRefreshLayout mSwipyRefreshLayout;
    /**
     * Holds the banner from the most recent ad-row bind and is reassigned on every bind.
     */
    ConvenientBanner cbAd;
    /**
     * adWidth and adHeight are computed once in the constructor. They size both the banner layout
     * and each Picasso image load, so pages match the banner exactly.
     */
    private int adWidth;
    private int adHeight;


    /**
     * Only the scroll state is used; the other two callbacks are left empty.
     */
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Idle and settling both re-enable refreshing, so letting go of the banner restores
            // pull-to-refresh.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                // 当拖动时 禁用
                mSwipyRefreshLayout.setEnabled(false);
            } else {
                // 否则 解锁
                mSwipyRefreshLayout.setEnabled(true);
            }
        }
    };

    public LocationShopAdapter(Context context, ArrayList<Object> list, SwipyRefreshLayout swipyRefreshLayout) {
        super(context, list);
        mSwipyRefreshLayout = swipyRefreshLayout;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        //根据屏幕宽度按16:9比例计算
        adWidth = dm.widthPixels;
        // Dividing before multiplying truncates early. For a width of 1080, 1080 / 16 = 67, times
        // 9 gives 603 px.
        adHeight = adWidth / 16 * 9;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 always gets the ad layout, so the list must hold the banner List first.
        return position == 0 ? TYPE_AD : TYPE_SHOP;
    }

    @Override
    public int getLayoutId(int viewType) {
        // Any view type other than the two constants maps to 0.
        return viewType == TYPE_AD ? R.layout.item_location_ad : viewType == TYPE_SHOP ? R.layout.item_location_shop : 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The binding is chosen by the item's runtime type, not by position. A List item is bound
        // as banner data, and anything else is cast to Location.
        if (getItemObject(position) instanceof List) {
            //控制Banner控件大小
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, adHeight);
            //轮播Banner
            cbAd = (ConvenientBanner) holder.getView(R.id.cb_ad);
            cbAd.setLayoutParams(params);
            // Turning is stopped before pages and listeners are replaced, then restarted at the
            // end. Each bind therefore leaves the carousel turning every 5000 ms.
            cbAd.stopTurning();
            cbAd.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                @Override
                public LocalImageHolderView createHolder() {
                    return new LocalImageHolderView();
                }
            }, (List) getItemObject(position))
                    .setPageIndicator(new int[]{R.drawable.img_location_point_checked, R.drawable.img_location_point})
                    .setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                        @Override
                        public void onItemClick(int pos) {
                            // The list is read again at click time, and pos indexes into it. Its
                            // elements must be LocationAD for the cast to succeed.
                            LocationAD ad = (LocationAD)((List) getItemObject(position)).get(pos);
                            // A page without a link does nothing when tapped.
                            if (!TextUtils.isEmpty(ad.getLinkUrl())) {
                                //Banner有链接时打开网页页面
                                Intent intent = new Intent(mContext, WebActivity.class);
                                // The link and a fixed title are passed to WebActivity as the
                                // "URL" and "TITLE" extras.
                                intent.putExtra("URL", ad.getLinkUrl());
                                intent.putExtra("TITLE", "详情");
                                mContext.startActivity(intent);
                            }
                        }
                    })
                    .setOnPageChangeListener(onPageChangeListener);

            cbAd.startTurning(5000);
        } else {
            Location location = (Location) getItemObject(position);
            ImageView ivShopImg = (ImageView) holder.getView(R.id.iv_shop_img);
            TextView tvLocaTitle = (TextView) holder.getView(R.id.tv_loca_title);
            TextView tvProfile = (TextView) holder.getView(R.id.tv_profile);
            TextView tvLocation = (TextView) holder.getView(R.id.tv_location);
            Picasso.with(mContext).load(location.getThumbnail_pic())
                    .resize(100, 100)
                    .placeholder(R.drawable.img_picasso_loading)
                    .into(ivShopImg);

            tvLocaTitle.setText(location.getTitle());
            tvProfile.setText(location.getProfile());
            // getShop() must not return null, or binding this row throws.
            tvLocation.setText(location.getShop().getLocation());
        }
    }


    //轮播Banner图片
    public class LocalImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<LocationAD> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, LocationAD data) {
            StringBuilder sbImg = new StringBuilder("http://photo.example/");
            // A material path without "/Upfiles/" gets the old-source prefix. For example, "a.jpg"
            // becomes base + "/Upfiles/old/source/a.jpg", while "/Upfiles/b.jpg" is appended
            // as-is.
            if (!data.getMaterialUrl().contains("/Upfiles/")) {
                sbImg.append("/Upfiles/old/source/");
            }
            sbImg.append(data.getMaterialUrl());
            // The image is resized to the banner's exact pixel size, and FIT_XY stretches it to
            // fill the view.
            Picasso.with(context).load(sbImg.toString()).resize(adWidth, adHeight).placeholder(R.drawable.img_picasso_loading).into(imageView);
        }
    }
}
