/*
 * Robolectric tests for TanmuFragment, the third tab of MainActivity: joining the nearby scene,
 * the bullet feed polled from TanmuService GetTanmu, sending bullets, occupying the scene with a
 * picture, reports and TanmuUserActivity. openTab must run before any helper, because it hooks the
 * fragment lifecycle to capture the tab's root view into tab and every child added to tanmu_view
 * into bullets. The view, text and hasBullet helpers read those fields. Polls are counted from
 * backend log lines, and the tests move the looper clock by ten seconds to bring the next poll.
 * pickPicture and showsPicked are static, so TanmuMessageTest reuses them.
 */
package com.priretix.app.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.priretix.app.BaseAppTest;
import com.priretix.app.R;
import com.priretix.app.ui.activity.MainActivity;
import com.priretix.app.ui.activity.msg.SendMsgActivity;
import com.priretix.app.ui.activity.msg.TanmuUserActivity;
import com.priretix.app.ui.fragment.TanmuFragment;
import com.priretix.backend.Backend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 约么 tab (tab 3 of MainActivity) with its scene, feed, bullets, owner picture and
 * reports, and the chat user it opens.
 */
public class TanmuTest extends BaseAppTest {
    /**
     * Kept so that tests can pause and resume the screen.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * Root view of the tab, set only once its view is created, so it stays null until openTab has
     * clicked the tab button.
     */
    private View tab;
    /**
     * Never cleared: a second openTab in the same test adds to the bullets already recorded.
     */
    private final List<TextView> bullets = new ArrayList<>();

    /** Opens MainActivity and its 约么 tab for the signed-in user; records every bullet drawn. */
    private void openTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // As with animations off on the device: a bullet crosses at once, and the clock stays put.
        ValueAnimator.setDurationScale(0);
        // false registers on this manager only, not on child fragment managers.
        main.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment fragment, View view, Bundle state) {
                if (fragment instanceof TanmuFragment) {
                    tab = view;
                    ((ViewGroup) view(R.id.tanmu_view)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                        @Override
                        public void onChildViewAdded(View parent, View child) {
                            // Each child added to tanmu_view is taken to be a TextView bullet.
                            bullets.add((TextView) child);
                        }

                        @Override
                        public void onChildViewRemoved(View parent, View child) {
                        }
                    });
                }
            }
        }, false);
        // Clicking the third button creates the fragment's view, which fires the callback above.
        click(main.findViewById(R.id.rbMain3));
    }

    /** Opens the tab as 小明 at the seed's 八一广场 and waits for its first feed. */
    private void joinScene() {
        signIn("token-xiaoming");
        openTab();
        // The login toast comes first; the wait for a bullet then shows that the first feed has
        // been drawn.
        awaitToast("成功登录周边主场");
        await(() -> !bullets.isEmpty());
    }

    private <T extends View> T view(int id) {
        return tab.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private boolean hasBullet(String text) {
        return bullets.stream().anyMatch(bullet -> text.equals(bullet.getText().toString()));
    }

    private boolean logged(String line) {
        return backend.log().contains(line);
    }

    private long polls() {
        // Counts exact GetTanmu GET lines, one per poll.
        return backend.log().stream().filter("GET TanmuService.aspx GetTanmu"::equals).count();
    }

    private void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Taps the button, picks "选择图片" in ChoosePictureUtil's dialog and answers with a small JPEG. */
    static void pickPicture(Activity activity, View button) throws Exception {
        // Marks external storage as mounted so the picker is allowed to run.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        button.performClick();
        // Runs the click's work, so the choice dialog is showing before an item is picked.
        shadowOf(Looper.getMainLooper()).idle();
        File file = new File(activity.getCacheDir(), "pick.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40 by 30 JPEG; showsPicked checks these sizes to recognise this picture after it
            // has gone through the backend.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Answers the ACTION_GET_CONTENT request with the file's URI, as a gallery would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Whether the view shows the picture pickPicture sent, as the backend serves it back. */
    static boolean showsPicked(ImageView view) {
        Drawable drawable = view.getDrawable();
        // Any other drawable or size gives false, so an await keeps polling until the picture has
        // loaded.
        return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getWidth() == 40
                && ((BitmapDrawable) drawable).getBitmap().getHeight() == 30;
    }

    @Test
    public void joiningTheNearbySceneShowsItsFeed() {
        joinScene();
        assertEquals("更新主场", text(R.id.btn_right));
        assertTrue(hasBullet("小红：有人一起喝咖啡吗"));
        assertTrue(hasBullet("小明：广场今天好热闹"));
        assertEquals(View.VISIBLE, view(R.id.tv_unread_count).getVisibility());
        // Two unread messages are counted on joining.
        assertEquals("2", text(R.id.tv_unread_count));
        // The two gifts 小明 has not seen yet, 2 s apart, then the banner hides.
        assertEquals(View.VISIBLE, view(R.id.ll_gift).getVisibility());
        assertEquals("小红", text(R.id.tv_send_name));
        assertEquals("咖啡", text(R.id.tv_gift_name));
        assertEquals(" X1", text(R.id.tv_gift_count));
        // Each gift stays two seconds: after 2 s the second one shows, and after 4 s the banner is
        // gone.
        idleFor(2);
        assertEquals("小明", text(R.id.tv_send_name));
        assertEquals("小红", text(R.id.tv_receiver_name));
        assertEquals("蛋糕", text(R.id.tv_gift_name));
        idleFor(2);
        assertEquals(View.GONE, view(R.id.ll_gift).getVisibility());
    }

    @Test
    public void sendingABulletAddsItToTheFeed() {
        joinScene();
        TextView input = view(R.id.et_tanmu);
        input.setText("  ");
        // Calling onEditorAction with IME_ACTION_SEND acts as the keyboard's send key; blank text
        // only brings the toast.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("请输入弹幕信息", ShadowToast.getTextOfLatestToast());
        input.setText("晚上好");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The input is disabled while the send is out, then cleared and enabled again on success.
        assertFalse(input.isEnabled());
        awaitToast("发送成功");
        assertEquals("", input.getText().toString());
        assertTrue(input.isEnabled());
        // The sent bullet comes back only with the next poll, ten seconds on, not as a local echo.
        idleFor(10);
        await(() -> hasBullet("小明：晚上好"));
    }

    @Test
    public void aPictureOccupiesTheScene() throws Exception {
        joinScene();
        pickPicture(main, view(R.id.ib_space));
        awaitToast("成功占领主场");
        // startsWith because the log line goes on after picture 12, the id the backend gave the
        // upload.
        assertTrue(backend.log().stream().anyMatch(line -> line.startsWith("scene 101 owned by 1 with picture 12")));
        idleFor(10);
        // The owner banner comes with the next poll and is hidden again ten seconds later.
        await(() -> view(R.id.ll_ownspace).getVisibility() == View.VISIBLE);
        assertEquals("小明 已占领主场", text(R.id.tv_space_text));
        idleFor(10);
        assertEquals(View.GONE, view(R.id.ll_ownspace).getVisibility());

        // The next user who joins the scene sees the picture as its background.
        signIn("token-xiaohong");
        // A second openTab replaces tab with the new fragment's view, as the other user.
        openTab();
        await(() -> showsPicked(view(R.id.iv_tanmu_bg)));
    }

    @Test
    public void theScenePictureCanBeReported() {
        joinScene();
        click(view(R.id.ib_report));
        // Item 1 is logged as kind 2, as item 0 is logged as kind 1 in the user report below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        awaitToast("举报成功");
        // Picture 11 is the scene's current picture, owned by user 2.
        assertTrue(logged("report picture 11 of user 2 in scene 101 by 1 kind 2"));
    }

    @Test
    public void aChatUserCanBeReportedAndMessaged() {
        joinScene();
        // The first bullet recorded is user 2's, so its user screen opens.
        click(bullets.get(0));
        TanmuUserActivity user = next(TanmuUserActivity.class);
        assertEquals("小红", ((TextView) user.findViewById(R.id.tv_username)).getText().toString());
        click(user.findViewById(R.id.tv_report));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        awaitToast("举报成功");
        assertTrue(logged("report user 2 in scene 101 by 1 kind 1"));
        click(user.findViewById(R.id.ll_send_msg));
        Intent send = shadowOf(app).getNextStartedActivity();
        assertEquals(SendMsgActivity.class.getName(), send.getComponent().getClassName());
        // The extras match what SendMsgActivity reads: bullet 1, its sender 2 and scene 101.
        assertEquals(1, send.getIntExtra("MSG_ID", 0));
        assertEquals(2, send.getIntExtra("USER_ID", 0));
        assertEquals(101, send.getIntExtra("GID", 0));
    }

    @Test
    public void updatingTheSceneUsesTheNewFix() {
        joinScene();
        click(view(R.id.btn_right));
        // Without a location the update fails with error code 4 and the current scene is kept.
        assertEquals("定位失败, 错误码:4, 错误信息:定位失败,网络连接失败", ShadowToast.getTextOfLatestToast());
        // Far from every scene: the dialog offers the link between the %% marks.
        setLocation(28.5, 115.5);
        click(view(R.id.btn_right));
        await(() -> "获取主场".equals(text(R.id.btn_right)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message shows the link with spaces where the marks were, and the positive button
        // opens that link.
        assertEquals("附近还没有约么场景，去  http://www.app.example/tanmu  看看吧", shadowOf(dialog).getMessage().toString());
        assertFalse(view(R.id.et_tanmu).isEnabled());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://www.app.example/tanmu", open.getDataString());
    }

    @Test
    public void aSceneWithoutAPictureHasNothingToReport() {
        signIn("token-xiaoming");
        // Saved coordinates that make the login land in a scene whose owner space has no picture.
        app.getSharedPreferences("priretix", 0).edit().putString("LATITUDE", "28.693").putString("LONGITUDE", "115.858").commit();
        openTab();
        awaitToast("成功登录周边主场");
        // Once the feed is in, the scene's owner space is known: 红谷滩 has no picture.
        await(() -> view(R.id.tv_unread_count).getVisibility() == View.VISIBLE);
        click(view(R.id.ib_report));
        assertEquals("当前没有主场图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnknownTokenCannotJoin() {
        // An unknown token is refused: the tab stays unjoined with bullet input and picture button
        // disabled.
        signIn("token-unknown");
        openTab();
        awaitToast("请先登录");
        assertEquals("获取主场", text(R.id.btn_right));
        assertFalse(view(R.id.et_tanmu).isEnabled());
        assertFalse(view(R.id.ib_space).isEnabled());
    }

    @Test
    public void pollingRunsOnlyWhileTheTabIsShown() {
        joinScene();
        // One poll after joining. Thirty seconds on another tab adds none, and coming back starts
        // a new one.
        assertEquals(1, polls());
        click(main.findViewById(R.id.rbMain1));
        idleFor(30);
        assertEquals(1, polls());
        click(main.findViewById(R.id.rbMain3));
        await(() -> polls() == 2);
    }

    @Test
    public void aFetchAnsweredWhileTheScreenIsPausedStartsNoPollUntilItResumes() throws Exception {
        joinScene();
        // Ten seconds brings the second poll; the pause comes before its answer is handled.
        idleFor(10);
        controller.pause();
        awaitAnswers();
        idleFor(30);
        awaitAnswers();
        // The answer reached a paused screen, so no third poll was scheduled even after 30
        // seconds.
        assertEquals(2, polls());
        controller.resume();
        await(() -> polls() == 3);
    }

    @Test
    public void updatingTheSceneWhileAFetchIsOutKeepsOnePollingChain() throws Exception {
        joinScene();
        // The next fetch waits at the backend until the new login has gone out.
        CountDownLatch reached = new CountDownLatch(1);
        CountDownLatch held = new CountDownLatch(1);
        backend.on("TanmuService.aspx", "GetTanmu", request -> {
            reached.countDown();
            held.await();
            // An empty feed, so nothing new is drawn.
            return Backend.result(200, "", Map.of("ownSpace", Map.of("bc_image", "", "openid", "2"), "bulletList", List.of()));
        });
        idleFor(10);
        reached.await();
        // Updating needs a location, which an earlier test shows failing without one.
        setLocation(28.679, 115.895);
        ShadowToast.reset();
        click(view(R.id.btn_right));
        held.countDown();
        awaitToast("成功登录周边主场");
        awaitAnswers();
        // Runs the callbacks queued by the answers before the clock moves.
        shadowOf(Looper.getMainLooper()).idle();
        idleFor(10);
        awaitAnswers();
        // 1 first poll, 2 held, 3 after the new login, 4 ten seconds on; a second chain would add
        // more.
        assertEquals(4, polls());
    }

    @Test
    public void aFeedWhoseSpaceHasNoPictureKeyKeepsComing() throws Exception {
        // An owner space with no bc_image key: the feed must still be handled, the polls go on and
        // the banner stays hidden.
        backend.on("TanmuService.aspx", "GetTanmu", request -> Backend.result(200, "", Map.of("ownSpace", Map.of("openid", "2"), "bulletList", List.of())));
        signIn("token-xiaoming");
        openTab();
        awaitToast("成功登录周边主场");
        awaitAnswers();
        shadowOf(Looper.getMainLooper()).idle();
        idleFor(10);
        await(() -> polls() == 2);
        awaitAnswers();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, view(R.id.ll_ownspace).getVisibility());
    }
}
