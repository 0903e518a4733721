/*
 * Exercises the nearby tab of MainActivity: the rv_location list, whose row 0 holds the ad banner
 * and whose places start at row 1, paging through its SwipyRefreshLayout, recovery after network
 * failure, and the area popup. Each test opens a new MainActivity and stores it in main. The list,
 * layout and row helpers read that field, so openNearby must run before them. Place and banner
 * taps are checked through the next started intent, which must target WebActivity with URL and
 * title extras.
 */
package com.priretix.app.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.priretix.app.BaseAppTest;
import com.priretix.app.R;
import com.priretix.app.model.util.OkHttpUtil;
import com.priretix.app.ui.activity.MainActivity;
import com.priretix.app.ui.activity.WebActivity;
import com.priretix.backend.Backend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 周边 tab, its places and ad banner.
 */
public class NearbyTest extends BaseAppTest {

    /**
     * Assigned only by openNearby; every helper below dereferences it.
     */
    private MainActivity main;

    private MainActivity openNearby() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return main;
    }

    private RecyclerView list() {
        return main.findViewById(R.id.rv_location);
    }

    private void awaitRows(int count) {
        // The wait also requires refreshing to be over, so a pull is settled before rows are read,
        // not merely counted.
        await(() -> list().getAdapter() != null && list().getAdapter().getItemCount() == count && !layout().isRefreshing());
    }

    private SwipyRefreshLayout layout() {
        return main.findViewById(R.id.sr_location);
    }

    private View row(int position) {
        return row(list(), position);
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The layout is set refreshing before the pull, as a swipe would leave it, so awaitRows waits
     * for the load to clear the flag.
     */
    private void pull(SwipyRefreshLayoutDirection direction) {
        layout().setRefreshing(true);
        pull(layout(), direction);
    }

    private void assertOpensDetail(String url) {
        // getNextStartedActivity removes the intent from the queue, so each check sees only the
        // tap just made.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("URL"));
        assertEquals("详情", intent.getStringExtra("TITLE"));
    }

    @Test
    public void placesNearestFirstUnderTheBannerOpenTheirPages() {
        signIn("token-xiaoming");
        openNearby();
        // 21 rows: the banner at position 0 plus the first page of places from position 1, nearest
        // first.
        awaitRows(21);
        assertEquals("周边", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());

        View first = row(1);
        assertEquals("八一广场咖啡馆", text(first, R.id.tv_loca_title));
        assertEquals("免费WiFi，安静舒适", text(first, R.id.tv_profile));
        assertEquals("八一广场东侧", text(first, R.id.tv_location));
        assertEquals("西湖茶社", text(row(2), R.id.tv_loca_title));
        click(first);
        assertOpensDetail("http://www.app.example/place/1");
        // A place without a page opens nothing.
        assertEquals("滕王阁书店", text(row(4), R.id.tv_loca_title));
        click(row(4));
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // The banner view's first child is its ViewPager; it holds two ads, and tapping the first
        // page opens that ad's link.
        ViewPager banner = (ViewPager) ((ViewGroup) row(0).findViewById(R.id.cb_ad)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        click(banner.getChildAt(0));
        assertOpensDetail("http://www.app.example/nearby1");

    }

    @Test
    public void pullingUpPagesUntilNoMoreAndPullingDownReloads() throws Exception {
        signIn("token-xiaoming");
        openNearby();
        awaitRows(21);
        // The direction stays BOTH while more pages may follow.
        assertEquals(SwipyRefreshLayoutDirection.BOTH, layout().getDirection());

        pull(SwipyRefreshLayoutDirection.BOTTOM);
        // The second page adds two places, the last at row 22.
        awaitRows(23);
        assertEquals("绳金塔茶楼", text(row(22), R.id.tv_loca_title));

        pull(SwipyRefreshLayoutDirection.BOTTOM);
        // A third pull finds no more places: it shows a toast, adds no rows and turns the
        // direction to TOP, so only reloading remains.
        await(() -> "没有更多".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(23, list().getAdapter().getItemCount());
        assertEquals(SwipyRefreshLayoutDirection.TOP, layout().getDirection());

        // Pulling down replaces the list with the first page, giving 21 rows and both directions
        // again.
        pull(SwipyRefreshLayoutDirection.TOP);
        awaitRows(21);
        assertEquals("八一广场咖啡馆", text(row(1), R.id.tv_loca_title));
        assertEquals(SwipyRefreshLayoutDirection.BOTH, layout().getDirection());
    }

    @Test
    public void aFailureShowsTheRetryPanelWhichReloads() throws Exception {
        signIn("token-xiaoming");
        // The base URL is kept so that a new backend can start on the same address after stop().
        String url = backend.baseUrl();
        backend.stop();
        openNearby();
        View retry = main.findViewById(R.id.rl_empty);
        await(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals("网络不给力", ShadowToast.getTextOfLatestToast());
        // On failure the refresh layout is hidden and rl_empty is shown, together with the network
        // toast.
        assertEquals(View.GONE, layout().getVisibility());

        backend = Backend.start(url);
        click(retry);
        awaitRows(21);
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(View.VISIBLE, layout().getVisibility());

        // A page lost on the network comes with the next pull.
        backend.stop();
        // Pooled connections to the stopped server are dropped, so the next request has to connect
        // again and fails.
        OkHttpUtil.getInstance().getClient().connectionPool().evictAll();
        ShadowToast.reset();
        pull(SwipyRefreshLayoutDirection.BOTTOM);
        await(() -> "网络不给力".equals(ShadowToast.getTextOfLatestToast()));
        backend = Backend.start(url);
        // The failed pull added nothing, so this pull fetches the same second page and the count
        // goes from 21 to 23.
        pull(SwipyRefreshLayoutDirection.BOTTOM);
        awaitRows(23);
    }

    @Test
    public void placesStillLoadWhenTheAdsFail() {
        // Only the ad request is made to fail; the places request is separate and still yields 21
        // rows.
        backend.on("LocationService.aspx", "GetLocationAD", request -> {
            throw new IllegalStateException("no ads");
        });
        signIn("token-xiaoming");
        openNearby();
        awaitRows(21);
        assertEquals("八一广场咖啡馆", text(row(1), R.id.tv_loca_title));
    }

    @Test
    public void areaButtonPicksAnAreaFromItsPopup() {
        // No signIn here: the place list and the area popup both load without a token.
        openNearby();
        awaitRows(21);
        Button area = main.findViewById(R.id.btn_left);
        click(area);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        LinearLayout areas = (LinearLayout) popup.getContentView();
        // The popup content is a LinearLayout of five area TextViews. Picking the fifth one
        // dismisses the popup and copies its text onto btn_left.
        assertEquals(5, areas.getChildCount());
        assertEquals("西湖", ((TextView) areas.getChildAt(0)).getText().toString());
        click(areas.getChildAt(4));
        assertFalse(popup.isShowing());
        assertEquals("红谷滩", area.getText().toString());
    }
}
