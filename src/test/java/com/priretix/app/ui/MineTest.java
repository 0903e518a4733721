/*
 * Exercises the profile tab of the main screen and the screens it opens: nickname and avatar
 * changes, the unused-coupon badge, feedback, sharing, the contact options, cache clearing and the
 * about and join pages. openMine seeds the token and name into preferences, builds the main
 * activity and switches to the fifth tab. It then keeps the fragment's root view in mine, which
 * the other helpers and every test read views from. Tests set up cases and check results by
 * changing or reading backend.users directly. Robolectric shadows record the intents for the
 * gallery, crop, dialer and mail steps, and the tests answer those intents by hand.
 */
package com.priretix.app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.priretix.app.BaseAppTest;
import com.priretix.app.R;
import com.priretix.app.ui.activity.FeedbackActivity;
import com.priretix.app.ui.activity.MainActivity;
import com.priretix.app.ui.activity.WebActivity;
import com.priretix.app.ui.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 我的 tab (MainActivity's fifth tab) and the screens it opens.
 */
public class MineTest extends BaseAppTest {
    /**
     * Set by openMine. A second call replaces both, so later lookups reach the new activity's
     * views.
     */
    private MainActivity main;
    private View mine;

    /** Starts the app signed in with this token and name, on the 我的 tab. */
    private void openMine(String token, String name) {
        signIn(token);
        // Mode 0 is MODE_PRIVATE. The name is stored where the tab reads it when it is built.
        app.getSharedPreferences("priretix", 0).edit().putString("USER_NAME", name).commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rbMain5));
        // The tab's fragment is found by type among the fragments the manager holds. If none
        // matches, mine keeps its earlier value.
        for (Object fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                mine = ((MineFragment) fragment).getView();
            }
        }
    }

    private TextView textView(int id) {
        return mine.findViewById(id);
    }

    private AlertDialog contactDialog() {
        // Each call clicks the entry again and returns the newest dialog, so every option is
        // chosen from a fresh dialog.
        click(mine.findViewById(R.id.ll_contact_us));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void nicknameChangeShowsAtOnceAndSurvivesARestart() {
        openMine("token-xiaoming", "小明");
        assertEquals("小明", textView(R.id.tv_username).getText().toString());
        click(mine.findViewById(R.id.tv_change));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText nick = (EditText) shadowOf(dialog).getView();
        Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // The dialog starts with the current name. OK is disabled while the text is blank, and two
        // spaces count as blank.
        assertEquals("小明", nick.getText().toString());
        nick.setText("  ");
        assertFalse(ok.isEnabled());
        nick.setText("大明");
        assertTrue(ok.isEnabled());
        click(ok);
        await(() -> "大明".equals(textView(R.id.tv_username).getText().toString()));
        // The server stores the new name, and the avatar stays as it was.
        assertEquals("大明", backend.users.byId(1).name);
        assertEquals("http://photo.example/head/1.png", backend.users.byId(1).head);

        // Reopening reads the name back from preferences, which shows that the app saved it there.
        openMine("token-xiaoming", app.getSharedPreferences("priretix", 0).getString("USER_NAME", ""));
        assertEquals("大明", textView(R.id.tv_username).getText().toString());
    }

    @Test
    public void nicknameChangeOfAUserWithoutAnAvatar() {
        // With an empty avatar on the server, the name change still goes through.
        backend.users.byId(1).head = "";
        openMine("token-xiaoming", "小明");
        click(mine.findViewById(R.id.tv_change));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("大明");
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        await(() -> "大明".equals(textView(R.id.tv_username).getText().toString()));
    }

    @Test
    public void avatarFromTheGalleryIsCroppedUploadedAndKept() throws Exception {
        // External storage is marked mounted before the tab is built.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        openMine("token-xiaoming", "小明");
        click(mine.findViewById(R.id.iv_user_head));
        // Item 1 of the avatar dialog starts the gallery pick.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity activity = shadowOf(main);
        Intent pick = activity.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picked = new File(app.getFilesDir(), "picked.jpg");
        writeJpeg(picked);
        // The picked file's URI is returned as the gallery's answer. The app then asks for a crop,
        // so the test waits for that request.
        activity.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        await(() -> activity.peekNextStartedActivityForResult() != null);
        Intent crop = activity.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop's output URI names the file the app reads afterwards. The test writes a JPEG
        // there and then reports success with no data intent.
        writeJpeg(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        activity.receiveResult(crop, Activity.RESULT_OK, null);
        // The upload is finished once the new avatar URL is in preferences.
        await(() -> !app.getSharedPreferences("priretix", 0).getString("USER_HEAD", "").isEmpty());
        String head = backend.users.byId(1).head;
        // The server returns a URL on its own image endpoint for user 1, and the app stores that
        // URL unchanged.
        assertTrue(head.startsWith(backend.baseUrl() + "MineService.aspx?method=GetHeadImage&id=1"));
        assertEquals(head, app.getSharedPreferences("priretix", 0).getString("USER_HEAD", ""));
        assertEquals("小明", textView(R.id.tv_username).getText().toString());
    }

    private static void writeJpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 150 by 150 bitmap compressed at quality 90 gives a readable JPEG file.
            Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void profileChangeWithAStaleTokenShowsTheServerMessage() {
        // The backend does not know this token. Its sign-in message is toasted, and neither the
        // label nor the stored name changes.
        openMine("token-gone", "小明");
        click(mine.findViewById(R.id.tv_change));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("大明");
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("小明", textView(R.id.tv_username).getText().toString());
        assertEquals("小明", backend.users.byId(1).name);
    }

    @Test
    public void badgeCountsTheUnusedCoupons() {
        openMine("token-xiaoming", "小明");
        TextView badge = textView(R.id.tv_no_use_ticket);
        await(() -> badge.getVisibility() == View.VISIBLE);
        // Two unused coupons are seeded, so the badge reads 2.
        assertEquals("2", badge.getText().toString());
    }

    @Test
    public void badgeFollowsTheCountOnEveryReturnAndHidesAtZero() {
        openMine("token-xiaoming", "小明");
        TextView badge = textView(R.id.tv_no_use_ticket);
        await(() -> "2".equals(badge.getText().toString()));
        Map<String, Object> first = backend.users.byId(1).tickets.get(0);
        // Setting State to 1 takes a coupon out of the unused count. Switching to tab 4 and back
        // reloads the badge, so it reads 1, and at zero it is GONE.
        first.put("State", 1);
        click(main.findViewById(R.id.rbMain4));
        click(main.findViewById(R.id.rbMain5));
        await(() -> "1".equals(badge.getText().toString()));
        backend.users.byId(1).tickets.get(1).put("State", 1);
        click(main.findViewById(R.id.rbMain4));
        click(main.findViewById(R.id.rbMain5));
        await(() -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void feedbackIsSentAndTheFieldsClear() {
        openMine("token-xiaoming", "小明");
        click(mine.findViewById(R.id.ll_feedback));
        FeedbackActivity feedback = next(FeedbackActivity.class);
        EditText content = feedback.findViewById(R.id.et_feedback);
        EditText phone = feedback.findViewById(R.id.et_phone);
        Button submit = feedback.findViewById(R.id.btn_submit);
        // Submit is disabled while both fields are empty and enabled once both have text.
        assertFalse(submit.isEnabled());
        content.setText("摇一摇太好玩了");
        phone.setText("13800138000");
        assertTrue(submit.isEnabled());
        click(submit);
        await(() -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()));
        // After success both fields clear and submit is disabled again.
        assertEquals("", content.getText().toString());
        assertEquals("", phone.getText().toString());
        assertFalse(submit.isEnabled());
        assertTrue(backend.log().contains("feedback 1 from user 1: 摇一摇太好玩了 / 13800138000"));
    }

    @Test
    public void feedbackRefusals() {
        signIn("token-gone");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText content = feedback.findViewById(R.id.et_feedback);
        click(feedback.findViewById(R.id.btn_submit));
        // Empty content is refused on the device, before any request is made. With content but a
        // stale token, the server's sign-in message shows and the text is kept for another try.
        assertEquals("请输入反馈信息", ShadowToast.getTextOfLatestToast());
        content.setText("建议");
        click(feedback.findViewById(R.id.btn_submit));
        await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("建议", content.getText().toString());
    }

    @Test
    public void shareBoardCancelsOrHandsTheTextAndLinkToTheChosenPlatform() {
        openMine("token-xiaoming", "小明");
        click(mine.findViewById(R.id.ll_share));
        // Cancelling the board toasts a cancel message and starts nothing.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        click(mine.findViewById(R.id.ll_share));
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("微信", board.getListView().getAdapter().getItem(0));
        // Item 1 wraps a send intent with the app name and site in a chooser. The success toast
        // shows right away, without waiting for the chosen app.
        shadowOf(board).clickOnItem(1);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("DemoWiFi http://www.app.example", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareWithNoAppToShareWithFails() {
        openMine("token-xiaoming", "小明");
        // checkActivities(true) makes a start fail when no activity resolves the intent, and the
        // share code reports that as a failure.
        shadowOf(app).checkActivities(true);
        click(mine.findViewById(R.id.ll_share));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactUsDialsMailsAndOpensTheWebsite() {
        openMine("token-xiaoming", "小明");
        // Item 1 opens the dialer with the support number, without placing a call.
        shadowOf(contactDialog()).clickOnItem(1);
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        shadowOf(contactDialog()).clickOnItem(2);
        // With no mail client installed, item 2 toasts and starts nothing. Once a resolver is
        // registered for the mailto intent, the same item starts it.
        assertEquals("您尚未安装邮箱客户端", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@mail.example"));
        ResolveInfo client = new ResolveInfo();
        client.activityInfo = new android.content.pm.ActivityInfo();
        client.activityInfo.packageName = "mail.client";
        client.activityInfo.name = "Compose";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(mail, client);
        shadowOf(contactDialog()).clickOnItem(2);
        assertEquals("mailto:support@mail.example", shadowOf(app).getNextStartedActivity().getDataString());

        // Item 3 opens the site in WebActivity.
        shadowOf(contactDialog()).clickOnItem(3);
        WebActivity web = next(WebActivity.class);
        assertEquals("http://www.app.example", web.getIntent().getStringExtra("URL"));
    }

    @Test
    public void clearCacheEmptiesItAndShowsTheNewSize() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "old.bin"))) {
            out.write(new byte[2048]);
        }
        openMine("token-xiaoming", "小明");
        // 2048 bytes show as 2.00KB, so sizes are divided by 1024 and printed with two decimals.
        // An empty cache prints as 0B, with no decimals.
        assertEquals("清除缓存 (2.00KB)", textView(R.id.tv_cache).getText().toString());
        click(mine.findViewById(R.id.ll_clear));
        await(() -> "清除缓存 (0B)".equals(textView(R.id.tv_cache).getText().toString()));
        assertFalse(new File(app.getCacheDir(), "old.bin").exists());
    }

    @Test
    public void aboutUsAndJoinUsOpenTheirPages() {
        openMine("token-xiaoming", "小明");
        click(mine.findViewById(R.id.ll_about_us));
        WebActivity about = next(WebActivity.class);
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.tv_title)).getText().toString());
        // Only the URL prefix is checked, so the rest of each page's address can change.
        assertTrue(about.getIntent().getStringExtra("URL").startsWith("http://mp.weixin.qq.com/"));
        click(mine.findViewById(R.id.ll_join_us));
        WebActivity join = next(WebActivity.class);
        assertEquals("加入我们", ((TextView) join.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(join.getIntent().getStringExtra("URL").startsWith("http://e.eqxiu.com/"));
    }
}
