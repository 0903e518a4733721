/*
 * Builds each bullet as a TextView and slides it across this FrameLayout with
 * ViewPropertyAnimator. initDanmuItemViews first cancels and clears the bullets already on screen.
 * It then builds each new bullet through createBulletView, measures it, and places it on a lane
 * chosen from its list index. Each bullet gets a start delay also derived from its index, and an
 * end action that removes it. The view's width and height are read at call time, so a call before
 * layout gives zero-height lanes and a zero-length track. The click listener is attached when a
 * bullet is created, so it must be set before the call to reach those bullets.
 */
package com.priretix.app.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priretix.app.model.entity.tanmu.BulletList;

import java.util.List;

/**
 * Bullet-comment area: each BulletList scrolls from right to left on one of LANE_COUNT lanes as a
 * "nick：content" TextView, and is removed once it has crossed. A bullet's view carries its
 * BulletList as the tag and is what the click listener receives.
 */
public class TanmuView extends FrameLayout {

    /**
     * Bullet i goes on lane i % LANE_COUNT and in wave i / LANE_COUNT, so the seventh bullet (i =
     * 6) opens the second wave on lane 0.
     */
    private static final int LANE_COUNT = 6;
    /**
     * Gap between two bullets starting on the same lane.
     */
    private static final int LANE_DELAYMILLIS = 3 * 1000;
    /**
     * Gap between bullets starting on neighbouring lanes.
     */
    private static final int ROW_DELAYMILLIS = 400;
    /**
     * Scrolling speed in dp per second.
     */
    private static final int SPEED_DP = 80;

    View.OnClickListener mTanmuClickListener;

    public TanmuView(Context context) {
        super(context);
    }

    public TanmuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTanmuClickListener(View.OnClickListener tanmuClickListener) {
        mTanmuClickListener = tanmuClickListener;
    }

    /**
     * Drops the bullets still on screen and starts the given ones, in list order.
     */
    public void initDanmuItemViews(List<BulletList> bulletLists) {
        // Cancelled animations do not run their withEndAction, so the old views are removed only
        // by removeAllViews below and never by a late end action.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).animate().cancel();
        }
        removeAllViews();

        int width = getWidth();
        int laneHeight = getHeight() / LANE_COUNT;
        // Speed in pixels per millisecond: on a density-2 screen 80 dp is 160 px, so the result is
        // 0.16 px/ms.
        float speed = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SPEED_DP,
                getResources().getDisplayMetrics()) / 1000;
        for (int i = 0; i < bulletLists.size(); i++) {
            BulletList bl = bulletLists.get(i);
            final TextView tvBullet = createBulletView(bl);
            // UNSPECIFIED lets the single-line text report its full natural width, which sets both
            // the view width and the travel distance.
            tvBullet.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            int bulletWidth = tvBullet.getMeasuredWidth();

            // The measured width is kept so a long bullet is not cut at the view's edge.
            LayoutParams params = new LayoutParams(bulletWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Lanes are stacked by top margin: with a height of 600, laneHeight is 100, and i = 7
            // lands on lane 1 at topMargin 100.
            params.topMargin = (i % LANE_COUNT) * laneHeight;
            // Starts just beyond the right edge.
            tvBullet.setTranslationX(width);
            addView(tvBullet, params);

            // The view travels from width to -bulletWidth, a distance of width + bulletWidth. For
            // example, 1080 + 200 at 0.16 px/ms takes 8000 ms, so every bullet moves at the same
            // speed whatever its length. For i = 7 the start delay is 1 × 3000 + 1 × 400 = 3400
            // ms.
            tvBullet.animate()
                    .translationX(-bulletWidth)
                    .setInterpolator(new LinearInterpolator())
                    .setDuration((long) ((width + bulletWidth) / speed))
                    .setStartDelay((i / LANE_COUNT) * LANE_DELAYMILLIS + (i % LANE_COUNT) * ROW_DELAYMILLIS)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            // Runs only after the bullet has fully left the left edge, so finished
                            // bullets do not pile up as children.
                            removeView(tvBullet);
                        }
                    });
        }
    }

    private TextView createBulletView(BulletList bl) {
        TextView tvBullet = new TextView(getContext());
        tvBullet.setText(String.format("%s：%s", bl.getNick_name(), bl.getContent()));
        tvBullet.setTextColor(Color.WHITE);
        tvBullet.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvBullet.setShadowLayer(2, 1, 1, Color.BLACK);
        tvBullet.setSingleLine(true);
        // The BulletList rides on the view, so the click listener can read it back with getTag().
        tvBullet.setTag(bl);
        // The listener is read now; changing it later does not affect bullets already created.
        tvBullet.setOnClickListener(mTanmuClickListener);
        return tvBullet;
    }
}
