/*
 * Drives MyTicketActivity and MyTicketDetailActivity under Robolectric against the test backend,
 * signing in before each activity is built. Each test then waits with await for the asynchronous
 * load to fill the RecyclerViews or switch the no-data and retry panels, and asserts on row titles
 * and visibility. The failure case breaks user 1's token on the backend before opening and
 * restores it before tapping retry, so only the second load succeeds. The QR test first taps while
 * the image answer is still pending, then decodes the rendered bitmap with ZXing and compares it
 * to the SN code.
 */
package com.priretix.app.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.priretix.app.BaseAppTest;
import com.priretix.app.R;
import com.priretix.app.model.entity.Ticket;
import com.priretix.app.ui.activity.MyTicketActivity;
import com.priretix.app.ui.activity.MyTicketDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * My coupons, unused and used, and a coupon's QR code.
 */
public class MyTicketTest extends BaseAppTest {

    /**
     * Sign-in comes first because setup() runs the activity through resume, and the tests below
     * await a load without any further action, so the token must already be set.
     */
    private MyTicketActivity open(String token) {
        signIn(token);
        return Robolectric.buildActivity(MyTicketActivity.class).setup().get();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so this throws
     * unless the list has already bound that position.
     */
    private static String rowTitle(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_ticket_name)).getText().toString();
    }

    /**
     * Returns -1 while no adapter is set, so an await such as rows(x) == 2 keeps polling instead
     * of failing on a null adapter.
     */
    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void unusedAndUsedCouponsAreListedAndOpenTheirDetail() {
        MyTicketActivity tickets = open("token-xiaoming");
        RecyclerView unused = tickets.findViewById(R.id.rv_unused);
        // This user has exactly two unused coupons, in this order; the second one is opened below.
        await(() -> rows(unused) == 2);
        assertEquals("饮品券", rowTitle(unused, 0));
        assertEquals("观影券", rowTitle(unused, 1));
        // The tapped row's title and SN code must reach the detail screen that the tap starts.
        click(unused.findViewHolderForAdapterPosition(1).itemView);
        MyTicketDetailActivity detail = next(MyTicketDetailActivity.class);
        assertEquals("观影券", ((TextView) detail.findViewById(R.id.tv_ticket_title)).getText().toString());
        assertEquals("SN20160501002", ((TextView) detail.findViewById(R.id.tv_ticket_id)).getText().toString());

        RecyclerView used = tickets.findViewById(R.id.rv_used);
        // After switching to the used tab, its container rl_used is visible and the used list
        // holds a single row.
        click(tickets.findViewById(R.id.rb_used));
        await(() -> rows(used) == 1);
        assertEquals(View.VISIBLE, tickets.findViewById(R.id.rl_used).getVisibility());
        assertEquals("书签一枚", rowTitle(used, 0));
    }

    @Test
    public void noCouponsShowTheNoDataPanels() {
        // This token's user has no coupons in either list, so each tab shows its no-data panel and
        // the unused refresh layout stays hidden.
        MyTicketActivity tickets = open("token-xiaohong");
        await(() -> tickets.findViewById(R.id.rl_unused_nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tickets.findViewById(R.id.srl_unused).getVisibility());
        click(tickets.findViewById(R.id.rb_used));
        await(() -> tickets.findViewById(R.id.rl_used_nodata).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFailedLoadShowsTheRetryPanelWhichReloads() {
        // User 1 is the one signed in below, as the restore further down shows; with its token
        // changed, the first load fails and shows rl_unused_empty rather than the no-data panel.
        backend.users.byId(1).token = "token-renewed";
        MyTicketActivity tickets = open("token-xiaoming");
        View retry = tickets.findViewById(R.id.rl_unused_empty);
        await(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tickets.findViewById(R.id.srl_unused).getVisibility());
        // The token is restored before the tap, so the retry load succeeds, brings back the same
        // two rows, hides the retry panel and shows the list again.
        backend.users.byId(1).token = "token-xiaoming";
        click(retry);
        RecyclerView unused = tickets.findViewById(R.id.rv_unused);
        await(() -> rows(unused) == 2);
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(View.VISIBLE, tickets.findViewById(R.id.srl_unused).getVisibility());
    }

    @Test
    public void qrCodeOfTheSnCodeIsShownAndEnlargedAndATapBeforeItArrivesAsksToWait() throws Exception {
        Ticket ticket = new Ticket();
        ticket.setID(1);
        ticket.setTitle("饮品券");
        ticket.setSNCode("SN20160501001");
        // The whole Ticket travels in the intent, so the detail screen starts from its title and
        // SN code.
        Intent intent = new Intent(app, MyTicketDetailActivity.class).putExtra("TICKEET_DETAIL", ticket);
        MyTicketDetailActivity detail;
        ImageView big;
        // The backend answers nothing while the test holds it.
        synchronized (backend) {
            // The activity is built and tapped inside the block, so the QR image has not arrived
            // when iv_QR is clicked; that tap must give the wait toast and leave the big image
            // hidden.
            detail = Robolectric.buildActivity(MyTicketDetailActivity.class, intent).setup().get();
            big = detail.findViewById(R.id.iv_big_QR);
            click(detail.findViewById(R.id.iv_QR));
            assertEquals("正在获取二维码图片，请稍候", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, big.getVisibility());
        }
        ImageView qr = detail.findViewById(R.id.iv_QR);
        // Once the block ends, the image arrives; its decoded QR content must equal the SN code
        // put in the intent.
        await(() -> qr.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // getPixels writes ARGB ints row by row with a stride equal to the width, which is the
        // layout RGBLuminanceSource reads.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        assertEquals("SN20160501001", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText());

        // The reset lets the assertNull below show that the second tap raises no toast at all.
        ShadowToast.reset();
        click(qr);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, big.getVisibility());
        // The enlarged view must show the same bitmap as the small image, not a newly rendered
        // one.
        assertEquals(bitmap, ((BitmapDrawable) big.getDrawable()).getBitmap());
        click(big);
        assertEquals(View.GONE, big.getVisibility());
    }
}
