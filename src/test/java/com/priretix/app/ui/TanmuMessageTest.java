/*
 * Robolectric tests for direct messages, the inbox with its messages and notices tabs, the
 * burn-after-reading detail screen and the scene's gift records. Every request goes to the fake
 * Backend: backend.log() holds one line per action for assertions, backend.on replaces a handler,
 * and stopping and then restarting it at the same base URL imitates a lost network. Answers arrive
 * on other threads, so the tests poll with await. Timers only move when idleFor advances the main
 * looper. A signIn with another token switches users within a test, so one user's send can be
 * checked in the other's inbox.
 */
package com.priretix.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.priretix.app.BaseAppTest;
import com.priretix.app.R;
import com.priretix.app.model.entity.tanmu.Message;
import com.priretix.app.model.util.OkHttpUtil;
import com.priretix.app.ui.activity.GiftListActivity;
import com.priretix.app.ui.activity.MineMessageDetailActivity;
import com.priretix.app.ui.activity.msg.MsgDetailActivity;
import com.priretix.app.ui.activity.msg.MsgListActivity;
import com.priretix.app.ui.activity.msg.SendMsgActivity;
import com.priretix.app.ui.adpater.MessageAdapter;
import com.priretix.backend.Backend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Direct messages with or without a picture, the inbox and system notices, a message
 * that burns after reading, and the scene's gift records.
 */
public class TanmuMessageTest extends BaseAppTest {

    /**
     * Sets the target class on the caller's intent, so its extras and component go out together;
     * the activity is fully set up (created, started, resumed) before it is returned.
     */
    private <T extends Activity> T start(Class<T> activityClass, Intent extras) {
        return Robolectric.buildActivity(activityClass, extras.setClass(app, activityClass)).setup().get();
    }

    /** SendMsgActivity with the extras TanmuUserActivity sends for 小红's first bullet. */
    private SendMsgActivity sendTo(int userId) {
        // GID 101 is the scene and MSG_ID 1 the bullet being answered; only USER_ID changes
        // between tests.
        return start(SendMsgActivity.class, new Intent().putExtra("GID", 101).putExtra("USER_ID", userId).putExtra("MSG_ID", 1));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static int rows(RecyclerView list) {
        // Gives -1 while no adapter is attached, so a wait for a row count never throws before the
        // first load and never mistakes a missing list for an empty one.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private void awaitToast(String text) {
        // Only the latest toast is compared, so an equal toast left from an earlier step would end
        // the wait at once; see the reset before the second network failure.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** What a swipe on the list does: the layout calls its listener with the direction. */
    private static void pull(Activity activity, int id, SwipyRefreshLayoutDirection direction) {
        // Looks up the layout and hands it to the BaseAppTest overload that takes the view.
        pull(activity.findViewById(id), direction);
    }

    private void idleFor(int seconds) {
        // Advances the paused main looper's clock, running every timer due within that many
        // seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void aDirectMessageWithAPictureReachesItsReceiver() throws Exception {
        signIn("token-xiaoming");
        SendMsgActivity send = sendTo(2);
        View button = send.findViewById(R.id.btn_send);
        TextView input = send.findViewById(R.id.et_msg);
        // The send button stays disabled until the text is non-blank: empty and three spaces both
        // keep it off.
        assertFalse(button.isEnabled());
        input.setText("   ");
        assertFalse(button.isEnabled());
        input.setText("明天见");
        assertTrue(button.isEnabled());
        TanmuTest.pickPicture(send, send.findViewById(R.id.btn_add_img));
        // The picked picture is loaded asynchronously; the delete button turns on only once it is
        // in place, so this is the signal to go on.
        await(() -> send.findViewById(R.id.btn_del_img).isEnabled());
        assertNotNull(((ImageView) send.findViewById(R.id.iv_img)).getDrawable());
        click(button);
        await(send::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // The log line names message 3 from user 1 to user 2, with its picture uploaded.
        assertTrue(backend.log().contains("message 3 from 1 to 2 with picture"));

        // Switching the token reads the inbox as the receiver.
        signIn("token-xiaohong");
        MsgListActivity list = Robolectric.buildActivity(MsgListActivity.class).setup().get();
        RecyclerView inbox = list.findViewById(R.id.rv_msg);
        // One row: the message just sent.
        await(() -> rows(inbox) == 1);
        assertEquals("小明", text(inbox, 0, R.id.tv_content));
        click(inbox.getChildAt(0));
        // The detail screen is started for a result, which is how the list learns that a message
        // was read.
        await(() -> shadowOf(list).peekNextStartedActivityForResult() != null);
        MsgDetailActivity detail = Robolectric.buildActivity(MsgDetailActivity.class, shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        // Picasso hands decoded pictures over in batches, a moment later on the device's clock.
        await(() -> {
            // The clock moves on by a second on each poll, so the decoded picture gets a chance to
            // arrive.
            idleFor(1);
            return TanmuTest.showsPicked(detail.findViewById(R.id.iv_img));
        });
    }

    @Test
    public void aMessageCanBeSentWithoutItsPictureAndNotToAStranger() throws Exception {
        signIn("token-xiaoming");
        // User 9 does not exist at the backend, so the send is refused with a toast and the screen
        // stays open for another try.
        SendMsgActivity stranger = sendTo(9);
        ((TextView) stranger.findViewById(R.id.et_msg)).setText("你好");
        click(stranger.findViewById(R.id.btn_send));
        awaitToast("用户不存在");
        assertFalse(stranger.isFinishing());

        SendMsgActivity send = sendTo(2);
        ((TextView) send.findViewById(R.id.et_msg)).setText("不发图了");
        TanmuTest.pickPicture(send, send.findViewById(R.id.btn_add_img));
        await(() -> send.findViewById(R.id.btn_del_img).isEnabled());
        click(send.findViewById(R.id.btn_del_img));
        // Deleting keeps a BitmapDrawable in the view but clears its bitmap, so the check is on a
        // null bitmap, not a null drawable.
        assertNull(((BitmapDrawable) ((ImageView) send.findViewById(R.id.iv_img)).getDrawable()).getBitmap());
        assertFalse(send.findViewById(R.id.btn_del_img).isEnabled());
        click(send.findViewById(R.id.btn_send));
        await(send::isFinishing);
        // The log says without picture, so a picture deleted before sending is not uploaded.
        assertTrue(backend.log().contains("message 3 from 1 to 2 without picture"));
    }

    @Test
    public void theInboxBurnsAMessageOnOpeningAndListsNotices() {
        signIn("token-xiaoming");
        // As TanmuFragment's rl_msg starts it: no GID, so all of 小明's messages.
        MsgListActivity inbox = Robolectric.buildActivity(MsgListActivity.class).setup().get();
        RecyclerView messages = inbox.findViewById(R.id.rv_msg);
        // Both messages fit on the first page, so a pull for more only brings the no-more toast.
        await(() -> rows(messages) == 2);
        assertEquals("小红", text(messages, 0, R.id.tv_content));
        pull(inbox, R.id.srl_msg, SwipyRefreshLayoutDirection.BOTTOM);
        awaitToast("没有更多");

        click(messages.getChildAt(0));
        await(() -> shadowOf(inbox).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult opened = shadowOf(inbox).getNextStartedActivityForResult();
        MsgDetailActivity detail = Robolectric.buildActivity(MsgDetailActivity.class, opened.intent).setup().get();
        assertEquals("你好，明天一起去广场吗？", text(detail, R.id.tv_content));
        // RESULT_OK coming back to the list is what drops the opened message: the rows go from 2
        // to 1, and the one left is message ID 2.
        shadowOf(inbox).receiveResult(opened.intent, Activity.RESULT_OK, null);
        await(() -> rows(messages) == 1);
        assertEquals(2, ((MessageAdapter) messages.getAdapter()).getItemObject(0).getID());

        click(inbox.findViewById(R.id.rb_notice));
        RecyclerView notices = inbox.findViewById(R.id.rv_notice);
        // The notices tab loads the first time it is selected, here five notices.
        await(() -> rows(notices) == 5);
        assertEquals("约么场景上线啦", text(notices, 0, R.id.tv_title));
        click(notices.getChildAt(0));
        MineMessageDetailActivity system = next(MineMessageDetailActivity.class);
        await(() -> "约么场景上线啦".equals(text(system, R.id.tv_msg_title)));
        assertEquals("在约么里和身边的人发弹幕、占主场、送礼物。", text(system, R.id.tv_msg_content));
        click(row(notices, 4));
        Intent notice = shadowOf(app).getNextStartedActivity();
        // The fifth notice's intent carries its id 21 and type 3, which the detail screen is
        // given.
        assertEquals(21, notice.getIntExtra("MSG_ID", 0));
        assertEquals(3, notice.getIntExtra("MSG_TYPE", 0));
        pull(inbox, R.id.srl_notice, SwipyRefreshLayoutDirection.BOTTOM);
        awaitToast("没有更多");
    }

    @Test
    public void emptyAndFailedListsShowTheirPanels() throws Exception {
        signIn("token-xiaohong");
        MsgListActivity inbox = Robolectric.buildActivity(MsgListActivity.class).setup().get();
        // A user with no messages sees rl_msg_nodata, the empty panel of the messages tab.
        await(() -> inbox.findViewById(R.id.rl_msg_nodata).getVisibility() == View.VISIBLE);
        // Stopping before the notices tab is first opened makes its first load fail, which shows
        // rl_notice_empty.
        backend.stop();
        click(inbox.findViewById(R.id.rb_notice));
        await(() -> inbox.findViewById(R.id.rl_notice_empty).getVisibility() == View.VISIBLE);
        // Restarting at the same base URL keeps the address the app was given valid.
        backend = Backend.start(backend.baseUrl());
        // Tapping the empty panel retries the load.
        click(inbox.findViewById(R.id.rl_notice_empty));
        RecyclerView notices = inbox.findViewById(R.id.rv_notice);
        // This user has four notices, one fewer than the other user.
        await(() -> rows(notices) == 4);
        // After a good retry the refresh layout is shown again and the panel hidden.
        assertEquals(View.VISIBLE, inbox.findViewById(R.id.srl_notice).getVisibility());
        assertEquals(View.GONE, inbox.findViewById(R.id.rl_notice_empty).getVisibility());
    }

    @Test
    public void aBurnAfterReadingMessageCountsDownAndReplies() {
        signIn("token-xiaoming");
        Message msg = new Message();
        msg.setID(1);
        msg.setSenderID(2);
        msg.setSenderName("小红");
        msg.setGroupID(101);
        msg.setContent("你好，明天一起去广场吗？");
        msg.setCreateTime("2016-05-03T19:10:00");
        // A Message passed in the MSG extra is shown as it is, with no request for it.
        MsgDetailActivity detail = start(MsgDetailActivity.class, new Intent().putExtra("MSG", msg));
        assertEquals("小红", text(detail, R.id.tv_username));
        // The countdown starts at 45; after 11 seconds of looper time the label reads 35, ten
        // below its start.
        assertEquals("45", text(detail, R.id.tv_countdown));
        idleFor(11);
        assertEquals("35", text(detail, R.id.tv_countdown));

        // The reply button opens SendMsgActivity for a result, with MSG_ID from the message's ID,
        // USER_ID from its sender and GID from its group.
        click(detail.findViewById(R.id.btn_right));
        ShadowActivity.IntentForResult reply = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(SendMsgActivity.class.getName(), reply.intent.getComponent().getClassName());
        assertEquals(1, reply.intent.getIntExtra("MSG_ID", 0));
        assertEquals(2, reply.intent.getIntExtra("USER_ID", 0));
        assertEquals(101, reply.intent.getIntExtra("GID", 0));
        // The countdown waits while the reply is written.
        idleFor(60);
        assertFalse(detail.isFinishing());
        shadowOf(detail).receiveResult(reply.intent, Activity.RESULT_CANCELED, null);
        // The minute away did not count.
        assertTrue(Integer.parseInt(text(detail, R.id.tv_countdown)) >= 35);
        // 37 seconds covers the roughly 35 left; the screen then finishes with RESULT_OK, which
        // the inbox uses to drop the message.
        idleFor(37);
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    @Test
    public void giftRecordsArePagedFromOne() {
        signIn("token-xiaoming");
        // As TanmuFragment's iv_gift_list starts it, with the scene's gid.
        GiftListActivity gifts = start(GiftListActivity.class, new Intent().putExtra("GID", 101));
        RecyclerView list = gifts.findViewById(R.id.rv_gift);
        // The first page holds 20 records; one pull adds the last 2, giving 22, and a further pull
        // only brings the no-more toast.
        await(() -> rows(list) == 20);
        assertEquals("小明", text(list, 0, R.id.tv_send_name));
        // The receiver label carries its suffix and trailing space as shown.
        assertEquals("小红 赠礼 ", text(list, 0, R.id.tv_receiver_name));
        assertEquals("蛋糕", text(list, 0, R.id.tv_gift_name));
        pull(gifts, R.id.srl_gift, SwipyRefreshLayoutDirection.BOTTOM);
        await(() -> rows(list) == 22);
        pull(gifts, R.id.srl_gift, SwipyRefreshLayoutDirection.BOTTOM);
        awaitToast("没有更多");
    }

    @Test
    public void giftListsShowTheEmptyAndRetryPanels() throws Exception {
        signIn("token-xiaoming");
        // Scene 102 has no gift records, which shows rl_nodata; rl_empty is the panel kept for a
        // failed load.
        GiftListActivity none = start(GiftListActivity.class, new Intent().putExtra("GID", 102));
        await(() -> none.findViewById(R.id.rl_nodata).getVisibility() == View.VISIBLE);

        backend.stop();
        GiftListActivity gifts = start(GiftListActivity.class, new Intent().putExtra("GID", 101));
        await(() -> gifts.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        // After a failed first load the list is hidden behind rl_empty.
        assertEquals(View.GONE, gifts.findViewById(R.id.srl_gift).getVisibility());
        backend = Backend.start(backend.baseUrl());
        click(gifts.findViewById(R.id.rl_empty));
        await(() -> rows(gifts.findViewById(R.id.rv_gift)) == 20);
        assertEquals(View.VISIBLE, gifts.findViewById(R.id.srl_gift).getVisibility());

        // A page lost on the network comes with the next pull.
        backendDown();
        // This pull fails while the backend is down. Since the failure does not move the page on,
        // the pull after the restart fetches the same page, and the rows still reach 22.
        pull(gifts, R.id.srl_gift, SwipyRefreshLayoutDirection.BOTTOM);
        awaitToast("网络不给力");
        backend = Backend.start(backend.baseUrl());
        pull(gifts, R.id.srl_gift, SwipyRefreshLayoutDirection.BOTTOM);
        await(() -> rows(gifts.findViewById(R.id.rv_gift)) == 22);
    }

    @Test
    public void inboxAndNoticePagesLostOnTheNetworkAreAskedForAgain() throws Exception {
        signIn("token-xiaoming");
        MsgListActivity inbox = Robolectric.buildActivity(MsgListActivity.class).setup().get();
        await(() -> rows(inbox.findViewById(R.id.rv_msg)) == 2);
        click(inbox.findViewById(R.id.rb_notice));
        await(() -> rows(inbox.findViewById(R.id.rv_notice)) == 5);
        backendDown();
        pull(inbox, R.id.srl_msg, SwipyRefreshLayoutDirection.BOTTOM);
        awaitToast("网络不给力");
        // Cleared so that the second wait needs a new toast, not the one left by the messages
        // pull.
        ShadowToast.reset();
        pull(inbox, R.id.srl_notice, SwipyRefreshLayoutDirection.BOTTOM);
        awaitToast("网络不给力");

        backend = Backend.start(backend.baseUrl());
        List<String> asked = new ArrayList<>();
        // Both handlers are swapped to record the pageIndex asked for. The asserted values are the
        // pages the failed pulls wanted, so a failure must not move either list's page counter.
        backend.on("MessageService.aspx", "GetMsgList", request -> {
            asked.add("messages page " + request.get("pageIndex"));
            // A reply with totalCount 2 and no items leaves the rows unchanged.
            return Backend.result(200, "", Map.of("totalCount", 2, "items", List.of()));
        });
        backend.on("MessageService.aspx", "GetSystemMsgList", request -> {
            asked.add("notices page " + request.get("pageIndex"));
            return Backend.result(200, "", List.of());
        });
        pull(inbox, R.id.srl_msg, SwipyRefreshLayoutDirection.BOTTOM);
        // Waiting between the pulls keeps the two requests recorded in a fixed order.
        awaitAnswers();
        pull(inbox, R.id.srl_notice, SwipyRefreshLayoutDirection.BOTTOM);
        awaitAnswers();
        assertEquals(List.of("messages page 1", "notices page 2"), asked);
    }

    /** Stops the backend, with the connections kept to it. */
    private void backendDown() {
        backend.stop();
        // Dropping pooled connections makes the next request open a new one, so it fails at once
        // instead of going out on a socket kept from before the stop.
        OkHttpUtil.getInstance().getClient().connectionPool().evictAll();
    }
}
