/*
 * Walks the user through a fixed sequence of full-screen guide images in a ViewPager. It shows the
 * next button when the last page is selected and hides it on any other page. initData builds one
 * ImageView per drawable in imgs and hands the array to the inner GuideAdapter, while the activity
 * itself listens for page changes to toggle the button. Tapping next opens WIFIActivity and closes
 * the guide.
 */
package com.priretix.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.priretix.app.R;
import com.priretix.app.base.BaseActivity;
import com.priretix.app.ui.view.IGuideView;

public class GuideActivity extends BaseActivity implements IGuideView, ViewPager.OnPageChangeListener {

    @Bind(R.id.vp_guide)
    ViewPager vpGuide;
    @Bind(R.id.btn_next)
    Button btnNext;

    /**
     * The order here is the page order, and the array's length decides which position counts as
     * the last page.
     */
    int[] imgs={R.drawable.img_guide_1,R.drawable.img_guide_2,R.drawable.img_guide_3,R.drawable.img_guide_4};

    @Override
    protected int getViewResId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ImageView[] ivs=new ImageView[imgs.length];
        ImageView iv;
        for(int i=0,len=imgs.length;i<len;i++){
            iv=new ImageView(mContext);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setImageResource(imgs[i]);
            ivs[i]=iv;
        }
        vpGuide.setAdapter(new GuideAdapter(mContext,ivs));
        vpGuide.addOnPageChangeListener(this);
    }

    @Override
    public void showDialog(String... msg) {
    }

    @Override
    public void dismissDialog() {
    }

    @OnClick(R.id.btn_next)
    public void onClick() {
        startActivity(new Intent(this,WIFIActivity.class));
        // finish comes after starting WIFIActivity, so pressing back there does not return to the
        // guide.
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With four images, position 3 gives 3+1 == 4 and the button shows. Positions 0 to 2 hide
        // it.
        if(position+1== imgs.length){
            btnNext.setVisibility(View.VISIBLE);
        }else{
            btnNext.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private class GuideAdapter extends PagerAdapter{

        Context context;
        ImageView[] imgs;

        public GuideAdapter(Context context,ImageView[] imgs){
            this.context=context;
            this.imgs=imgs;
        }

        @Override
        public int getCount() {
            return imgs.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view==object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page reuses one prebuilt ImageView, which also serves as the key object, hence
            // the identity check in isViewFromObject.
            container.addView(imgs[position]);
            return imgs[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view is required because a View can have only one parent. Adding the
            // same ImageView again on a revisit would throw if it were still attached.
            container.removeView(imgs[position]);
        }
    }
}
