/*
 * Checks the message list's two tabs and the detail screen against the backend's seeded messages
 * for two seeded tokens. open signs in before the list activity is built, so its first load
 * already carries the token. detail builds the detail screen with MSG_ID and MSG_TYPE extras; its
 * title shows that type 2 opens a message and type 3 a gift. Results arrive asynchronously, so
 * every check first waits on a row count, a panel's visibility or a toast.
 */
package com.priretix.app.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.priretix.app.BaseAppTest;
import com.priretix.app.R;
import com.priretix.app.ui.activity.MineMessageActivity;
import com.priretix.app.ui.activity.MineMessageDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * My messages, system and notice, and a message's or a gift's detail.
 */
public class MineMessageTest extends BaseAppTest {

    private MineMessageActivity open(String token) {
        signIn(token);
        return Robolectric.buildActivity(MineMessageActivity.class).setup().get();
    }

    private MineMessageDetailActivity detail(int id, int type) {
        Intent intent = new Intent(app, MineMessageDetailActivity.class).putExtra("MSG_ID", id).putExtra("MSG_TYPE", type);
        return Robolectric.buildActivity(MineMessageDetailActivity.class, intent).setup().get();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String rowTitle(RecyclerView list, int position) {
        // Reads the title of a bound row. A row that is not bound has no holder, and the call
        // fails.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    private static int rows(RecyclerView list) {
        // Returns -1 until the adapter is set, so a wait for a row count cannot pass before the
        // list is loaded, and an empty list, 0, stays different from not loaded.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void systemAndNoticeMessagesAreListedAndOpenTheirDetail() {
        MineMessageActivity messages = open("token-xiaoming");
        RecyclerView system = messages.findViewById(R.id.rv_system);
        // The system tab is the one shown on open, and its list loads first.
        await(() -> rows(system) == 4);
        assertEquals("约么场景上线啦", rowTitle(system, 0));
        assertEquals("五一活动开始啦", rowTitle(system, 3));

        RecyclerView notice = messages.findViewById(R.id.rv_notice);
        // Switching to notices hides the system panel. The notice list is waited on separately.
        click(messages.findViewById(R.id.rb_notice));
        await(() -> rows(notice) == 1);
        assertEquals(View.GONE, messages.findViewById(R.id.ll_system).getVisibility());
        assertEquals("奖券即将过期", rowTitle(notice, 0));
        // Clicking the notice row opens its detail with that message's id and type 2.
        click(notice.findViewHolderForAdapterPosition(0).itemView);
        MineMessageDetailActivity detail = next(MineMessageDetailActivity.class);
        assertEquals(3, detail.getIntent().getIntExtra("MSG_ID", 0));
        assertEquals(2, detail.getIntent().getIntExtra("MSG_TYPE", 0));
    }

    @Test
    public void noNoticesShowTheNoDataPanel() {
        MineMessageActivity messages = open("token-xiaohong");
        RecyclerView system = messages.findViewById(R.id.rv_system);
        await(() -> rows(system) == 4);
        click(messages.findViewById(R.id.rb_notice));
        // This token has system messages but no notices, so the notice tab's no-data panel
        // replaces its refresh layout.
        await(() -> messages.findViewById(R.id.rl_notice_nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, messages.findViewById(R.id.srl_notice).getVisibility());
    }

    @Test
    public void aFailedLoadToastsAndShowsTheRetryPanelWhichReloads() {
        // Changing user 1's token on the backend makes the token the app holds stale. The first
        // load is refused with the sign-in toast, and the retry panel shows.
        backend.users.byId(1).token = "token-renewed";
        MineMessageActivity messages = open("token-xiaoming");
        View retry = messages.findViewById(R.id.rl_system_empty);
        await(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // With the token restored, retry reloads the list and hides the panel.
        backend.users.byId(1).token = "token-xiaoming";
        click(retry);
        RecyclerView system = messages.findViewById(R.id.rv_system);
        await(() -> rows(system) == 4);
        assertEquals(View.GONE, retry.getVisibility());
    }

    @Test
    public void messageDetailShowsTitleContentAndDate() {
        signIn("token-xiaohong");
        MineMessageDetailActivity detail = detail(1, 2);
        // The title is set at once; the message fields fill only after the reply.
        assertEquals("消息详情", text(detail, R.id.tv_title));
        await(() -> "欢迎使用DemoWiFi".equals(text(detail, R.id.tv_msg_title)));
        assertEquals("连上WiFi，摇一摇领奖券，约么发弹幕，快来体验吧。", text(detail, R.id.tv_msg_content));
        assertEquals("2016-05-01 09:00:00", text(detail, R.id.tv_date));
    }

    @Test
    public void anotherUsersNoticeIsRefused() {
        signIn("token-xiaohong");
        // Notice 3 belongs to the other user, so it is refused with a not-found toast and the
        // fields stay empty.
        MineMessageDetailActivity detail = detail(3, 2);
        await(() -> "消息不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(detail, R.id.tv_msg_title));
    }

    @Test
    public void giftDetailShowsWhoGaveWhat() {
        signIn("token-xiaoming");
        MineMessageDetailActivity detail = detail(1, 3);
        assertEquals("礼物详情", text(detail, R.id.tv_title));
        await(() -> "赠礼消息".equals(text(detail, R.id.tv_msg_title)));
        assertEquals("小红 给 小明 赠送 咖啡 X2", text(detail, R.id.tv_msg_content));
        // The gift date is shown as the server sent it, with the T separator, unlike the message
        // date format.
        assertEquals("2016-05-01T20:01:00", text(detail, R.id.tv_date));

        // An unknown gift id gets its own not-found toast.
        detail(999, 3);
        await(() -> "赠礼记录不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
