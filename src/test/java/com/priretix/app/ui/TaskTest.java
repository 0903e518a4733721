/*
 * Robolectric tests drive MainActivity's task tab and the task detail, more and submit screens
 * against the backend that BaseAppTest starts. The backend's request log lets the tests count list
 * requests. openTaskTab or showTaskTab must run first, because every row, filter and pull helper
 * looks up views through the fragment view kept in tab. loaded wraps each action that sends a list
 * request and waits until the answer is rendered, so the assertions after it see the new rows.
 * Screens started for a result are handed back through returnTo, and pictures reach the submit
 * screen by answering its gallery request with a generated JPEG file.
 */
package com.priretix.app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.priretix.app.BaseAppTest;
import com.priretix.app.R;
import com.priretix.app.model.entity.Task;
import com.priretix.app.model.util.OkHttpUtil;
import com.priretix.app.ui.activity.MainActivity;
import com.priretix.app.ui.activity.task.TaskDetailActivity;
import com.priretix.app.ui.activity.task.TaskDetailMoreActivity;
import com.priretix.app.ui.activity.task.TaskSubmitActivity;
import com.priretix.app.ui.fragment.TaskFragment;
import com.priretix.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The task wall's list and filters, claiming, the detail screens and submitting.
 */
public class TaskTest extends BaseAppTest {
    /**
     * Set by openTaskTab or by a test that builds the activity itself; showTaskTab clicks a button
     * in this activity, so it must be set before that call.
     */
    private MainActivity main;
    /**
     * Root view of the TaskFragment that showTaskTab finds after its click; it keeps its old value
     * if no TaskFragment is attached, and every list, filter and pull helper reads through it.
     */
    private View tab;

    /**
     * Runs before every test, which matters because one submit test switches the state to
     * MEDIA_REMOVED partway through to reach the picker's error.
     */
    @Before
    public void storage() {
        // The device has its storage mounted, as the picture picker checks.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Opens MainActivity and its 任务 tab, which starts loading its first page. */
    private void openTaskTab() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the tab button is clicked.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        showTaskTab();
    }

    private void showTaskTab() {
        // Clicking the second main radio button is what shows the TaskFragment; the loop then
        // keeps the view of the TaskFragment the manager holds.
        click(main.findViewById(R.id.rbMain2));
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TaskFragment) {
                tab = fragment.getView();
            }
        }
    }

    /**
     * Counts backend log lines ending in "GetTasklist", one for each list request the server
     * received; loaded compares this count before and after its action.
     */
    private long listCalls() {
        return backend.log().stream().filter(line -> line.endsWith("GetTasklist")).count();
    }

    /** Runs the action and waits until the list request it sends has been answered and shown. */
    private void loaded(Runnable action) {
        // The count is taken before the action, so only a request the action itself sends ends the
        // first wait; with 3 such lines already logged, the wait needs a 4th.
        long sent = listCalls();
        action.run();
        // The server must have logged the request and OkHttp must have no call still running, so
        // the response has been read and its callback posted to the main thread.
        await(() -> listCalls() > sent && OkHttpUtil.getInstance().getClient().dispatcher().runningCallsCount() == 0);
        // Waiting again runs the answer queued on the main thread.
        await(() -> !((SwipyRefreshLayout) tab.findViewById(R.id.srl_task)).isRefreshing());
    }

    private RecyclerView list() {
        return tab.findViewById(R.id.rv_task);
    }

    private View row(int position) {
        return row(list(), position);
    }

    /**
     * Works for rows, detail screens and the tab header alike; it fails with a ClassCastException
     * if the id is not a TextView.
     */
    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Picks the option at index in the popup the filter opens. */
    private void choose(int filter, int index) {
        // The filter opens a PopupWindow, and Robolectric's application shadow keeps the latest
        // one shown.
        click(tab.findViewById(filter));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView options = (ListView) popup.getContentView();
        // Clicks the option through the adapter's own view for that index, as a tap would.
        // Choosing an option asks for the list again, so the click runs inside loaded, and
        // afterwards the popup must have closed.
        loaded(() -> options.performItemClick(options.getAdapter().getView(index, null, options), index, index));
        assertFalse(popup.isShowing());
    }

    /** The user's pull on the list, as the refresh layout reports it. */
    private void pull(SwipyRefreshLayoutDirection direction) {
        // Hands the fragment's refresh layout to BaseAppTest's pull; in these tests TOP refreshes
        // the first page and BOTTOM asks for the next page.
        pull(tab.findViewById(R.id.srl_task), direction);
    }

    /** Hands the finished screen's result back to the screen that started it. */
    private void returnTo(Activity caller, Activity finished) {
        // Only a finishing screen has a result to return. Its own start intent stands in as the
        // request, together with its result code and intent, so the caller's onActivityResult runs
        // as if the screen had returned.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Adds a picture through the picker, the gallery answering with a small JPEG file. */
    private void addPicture(TaskSubmitActivity submit, String name) throws Exception {
        // Writes a 40 by 30 bitmap, JPEG-compressed at quality 90, into the cache directory under
        // the given name; the gallery answer below points at this file.
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The picture container holds the thumbnails plus the add button, so the child count taken
        // before lets the wait notice exactly one new thumbnail.
        ViewGroup pictures = submit.findViewById(R.id.fl_picture);
        int before = pictures.getChildCount();
        click(submit.findViewById(R.id.btn_add_pic));
        // The add button opens a chooser dialog; item 1 is the branch that starts an
        // ACTION_GET_CONTENT request for a result, which the assertion below confirms.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult pick = shadowOf(submit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Answers that same request with RESULT_OK and the file's Uri as data, as a gallery app
        // would.
        shadowOf(submit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The thumbnail appears asynchronously, so the test waits for one more child instead of
        // checking at once.
        await(() -> pictures.getChildCount() == before + 1);
    }

    @Test
    public void browseTasksWithFiltersAndPages() throws Exception {
        signIn("token-xiaoming");
        loaded(this::openTaskTab);
        assertEquals("待领取", text(tab, R.id.tv_state));
        assertEquals(20, list().getAdapter().getItemCount());
        View first = row(0);
        assertEquals("关注公众号领红包", text(first, R.id.tv_task_name));
        assertEquals("1小时前", text(first, R.id.tv_task_date));
        assertEquals("现金 5", text(first, R.id.tv_task_quantity));
        assertEquals("待领取", text(first, R.id.btn_task_state));

        long sent = listCalls();
        pull(SwipyRefreshLayoutDirection.BOTTOM);
        await(() -> list().getAdapter().getItemCount() == 22);
        pull(SwipyRefreshLayoutDirection.BOTTOM);
        await(() -> listCalls() == sent + 2 && "没有更多".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // Type option 1 narrows the list to the 4 cash tasks. Sort option 2 then orders them by
        // reward: the 50-cash task comes first and the 5-cash task is last, at position 3.
        choose(R.id.ll_type, 1);
        assertEquals("现金", text(tab, R.id.tv_type));
        assertEquals(4, list().getAdapter().getItemCount());
        choose(R.id.ll_sort, 2);
        assertEquals("奖励额度", text(tab, R.id.tv_sort));
        assertEquals("填写问卷赢大奖", text(row(0), R.id.tv_task_name));
        assertEquals("现金 50", text(row(0), R.id.tv_task_quantity));
        assertEquals("关注公众号领红包", text(row(3), R.id.tv_task_name));

        // State option 4 leaves a single task that has not started yet, and its claim button is
        // disabled.
        choose(R.id.ll_state, 4);
        assertEquals(1, list().getAdapter().getItemCount());
        View soon = row(0);
        assertEquals("周末限时抢购", text(soon, R.id.tv_task_name));
        assertFalse(soon.findViewById(R.id.btn_task_state).isEnabled());
        // The server counts down to the start: the clock shows the time left and ticks each second.
        String clock = text(soon, R.id.tv_clock);
        // The first reading must fall between 50 and 59 minutes left, as in "00:5\d:\d\d"; the
        // assertion message is the clock itself.
        assertTrue(clock, clock.matches("00:5\\d:\\d\\d"));
        // Advancing the main looper by one second lets the countdown tick exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Rebuilds the expected clock from the first reading: "00:57:30" parses as PT57M30S, which
        // is 3450 s; less the second that passed, that gives 3449 s, shown as "00:57:29".
        long left = Duration.parse("PT" + clock.substring(3, 5) + "M" + clock.substring(6) + "S").getSeconds() - 1;
        assertEquals(String.format("00:%02d:%02d", left / 60, left % 60), text(row(0), R.id.tv_clock));
    }

    @Test
    public void eachPageAnswerGoesWhereItsPageBelongsAndALostPageIsAskedForAgain() throws Exception {
        signIn("token-xiaoming");
        loaded(this::openTaskTab);
        // A refresh, then the next page, both sent before either answer is shown.
        pull(SwipyRefreshLayoutDirection.TOP);
        awaitAnswers();
        pull(SwipyRefreshLayoutDirection.BOTTOM);
        awaitAnswers();
        // Idling now delivers both answers. Page 1 must land at the top and page 2 after it: 22
        // rows with the newest task first.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(22, list().getAdapter().getItemCount());
        assertEquals("关注公众号领红包", text(row(0), R.id.tv_task_name));

        // After a clean refresh the server is stopped and pooled connections are dropped, so the
        // bottom pull really fails with the network toast instead of reusing an open socket.
        loaded(() -> pull(SwipyRefreshLayoutDirection.TOP));
        backend.stop();
        OkHttpUtil.getInstance().getClient().connectionPool().evictAll();
        pull(SwipyRefreshLayoutDirection.BOTTOM);
        await(() -> "网络不给力".equals(ShadowToast.getTextOfLatestToast()));
        // Restarting on the same base URL keeps the server address the app uses valid. The next
        // bottom pull brings the page that failed, back to 22 rows, so the lost page is asked for
        // again and not skipped.
        backend = Backend.start(backend.baseUrl());
        loaded(() -> pull(SwipyRefreshLayoutDirection.BOTTOM));
        assertEquals(22, list().getAdapter().getItemCount());
    }

    @Test
    public void failedAndEmptyListsShowTheirPanels() throws Exception {
        // Signed out: the server refuses with its message and the retry panel shows.
        loaded(this::openTaskTab);
        // Signed out, the server's refusal message is shown as a toast, and the retry panel
        // replaces the list.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_empty).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.srl_task).getVisibility());

        // Signed in, the server going down once the first tab has loaded; tapping the retry panel
        // once it is back shows the list.
        signIn("token-xiaoming");
        // The activity is built directly rather than through openTaskTab, so the server can be
        // stopped after its first request but before the task tab loads.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for the location request means stopping the server fails the task list and not
        // that earlier call.
        await(() -> backend.log().contains("GET LocationService.aspx GetLocationInfo"));
        backend.stop();
        showTaskTab();
        // Both the network toast and the retry panel must show before the server comes back.
        await(() -> "网络不给力".equals(ShadowToast.getTextOfLatestToast()) && tab.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        backend = Backend.start(backend.baseUrl());
        // Tapping the retry panel reloads the list inside loaded, and the first page of 20 rows
        // returns.
        loaded(() -> click(tab.findViewById(R.id.rl_empty)));
        assertEquals(View.GONE, tab.findViewById(R.id.rl_empty).getVisibility());
        assertEquals(20, list().getAdapter().getItemCount());

        // 小明 has completed one cash task and no points task: the no-data panel, which reloads.
        choose(R.id.ll_state, 2);
        // State option 2 lists completed tasks, and one cash task is there.
        assertEquals("首单立减体验", text(row(0), R.id.tv_task_name));
        choose(R.id.ll_type, 2);
        // Type option 2 with that state gives an empty answer, so the no-data panel replaces the
        // list. Tapping it reloads, and since the answer is still empty the panel stays.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_nodata).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.srl_task).getVisibility());
        loaded(() -> click(tab.findViewById(R.id.rl_nodata)));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_nodata).getVisibility());
    }

    @Test
    public void claimFromTheListShowsItUnderPending() {
        signIn("token-xiaoming");
        loaded(this::openTaskTab);
        loaded(() -> click(row(0).findViewById(R.id.btn_task_state)));
        assertEquals("任务领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals("待完成", text(tab, R.id.tv_state));
        assertEquals(3, list().getAdapter().getItemCount());
        assertEquals("关注公众号领红包", text(row(0), R.id.tv_task_name));
        assertEquals("待完成", text(row(0), R.id.btn_task_state));
        assertTrue(row(0).findViewById(R.id.btn_task_state).isEnabled());
        assertEquals("体验新品饮料", text(row(2), R.id.tv_task_name));
        assertEquals("待审核", text(row(2), R.id.btn_task_state));
        assertFalse(row(2).findViewById(R.id.btn_task_state).isEnabled());
    }

    @Test
    public void claimFromTheDetailScreenReloadsTheList() {
        signIn("token-xiaoming");
        loaded(this::openTaskTab);
        click(row(1));
        TaskDetailActivity detail = next(TaskDetailActivity.class);
        await(() -> "下载APP体验三分钟".equals(text(detail.getWindow().getDecorView(), R.id.tv_task_name)));
        click(detail.findViewById(R.id.btn_state));
        await(detail::isFinishing);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        loaded(() -> returnTo(main, detail));
        assertEquals("待领取", text(tab, R.id.tv_state));
        assertEquals("到店打卡送咖啡", text(row(1), R.id.tv_task_name));
    }

    @Test
    public void refusedAndFailedClaims() {
        signIn("token-xiaoming");
        loaded(this::openTaskTab);
        View outOfStock = row(4);
        assertEquals("填写问卷赢大奖", text(outOfStock, R.id.tv_task_name));
        // A refusal reloads the list; a network failure leaves it as it is.
        loaded(() -> click(outOfStock.findViewById(R.id.btn_task_state)));
        assertEquals("任务已停用或库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals("待领取", text(tab, R.id.tv_state));
        assertEquals("填写问卷赢大奖", text(row(4), R.id.tv_task_name));

        backend.stop();
        // The server's kept-alive connections go down with it.
        OkHttpUtil.getInstance().getClient().connectionPool().evictAll();
        // With the server gone, the claim fails with only a toast: no spinner, no retry panel, and
        // the rows are unchanged.
        click(row(0).findViewById(R.id.btn_task_state));
        await(() -> "网络不给力".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((SwipyRefreshLayout) tab.findViewById(R.id.srl_task)).isRefreshing());
        assertEquals(View.GONE, tab.findViewById(R.id.rl_empty).getVisibility());
        assertEquals("关注公众号领红包", text(row(0), R.id.tv_task_name));
    }

    @Test
    public void taskDetailAndItsMorePage() {
        signIn("token-xiaoming");
        loaded(this::openTaskTab);
        click(row(0));
        TaskDetailActivity detail = next(TaskDetailActivity.class);
        View screen = detail.getWindow().getDecorView();
        await(() -> "关注公众号领红包".equals(text(screen, R.id.tv_task_name)));
        assertEquals("1小时前", text(screen, R.id.tv_task_date));
        assertEquals("现金 5", text(screen, R.id.tv_task_quantity));
        assertEquals("关注公众号并截图即可领取5元现金", text(screen, R.id.tv_task_summary));
        assertEquals("待领取", text(screen, R.id.btn_state));
        assertEquals("<p>现金三个工作日内到账</p>", shadowOf((WebView) detail.findViewById(R.id.bw_rxchange_note)).getLastLoadData().data);

        click(detail.findViewById(R.id.tv_more));
        TaskDetailMoreActivity more = next(TaskDetailMoreActivity.class);
        assertEquals("<p>第一步：关注公众号</p>", shadowOf((WebView) more.findViewById(R.id.bw_task_des)).getLastLoadData().data);
        assertEquals("<p>现金三个工作日内到账</p>", shadowOf((WebView) more.findViewById(R.id.bw_exchange_note)).getLastLoadData().data);
        assertEquals("<p>每人限领一次</p>", shadowOf((WebView) more.findViewById(R.id.bw_reward_des)).getLastLoadData().data);
    }

    @Test
    public void detailWithoutATaskCloses() {
        // Built without any task extra, the detail shows a parameter-error toast and finishes
        // during setup.
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class).setup().get();
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void submitAClaimedTaskFromTheList() throws Exception {
        signIn("token-xiaoming");
        loaded(this::openTaskTab);
        choose(R.id.ll_state, 1);
        View claimed = row(0);
        assertEquals("门店拍照打卡", text(claimed, R.id.tv_task_name));
        click(claimed.findViewById(R.id.btn_task_state));
        TaskSubmitActivity submit = next(TaskSubmitActivity.class);
        addPicture(submit, "a.jpg");
        addPicture(submit, "b.jpg");
        addPicture(submit, "c.jpg");
        ViewGroup pictures = submit.findViewById(R.id.fl_picture);
        click(pictures.getChildAt(1).findViewById(R.id.ib_remove));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否移除该图片", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(3, pictures.getChildCount());
        assertEquals(R.id.btn_add_pic, pictures.getChildAt(2).getId());

        ((TextView) submit.findViewById(R.id.et_name)).setText("张三");
        ((TextView) submit.findViewById(R.id.et_phone)).setText("13700000000");
        ((TextView) submit.findViewById(R.id.et_address)).setText("八一广场");
        click(submit.findViewById(R.id.btn_submit));
        await(submit::isFinishing);
        assertEquals("任务提交成功", ShadowToast.getTextOfLatestToast());
        // The logged line records user, task, name, phone and picture count; the address typed
        // above is not part of it.
        assertTrue(backend.log().contains("ApplyTaskFinish: user 1 task 23 张三 13700000000 pictures 2"));
        // Returning the submit screen's result reloads the list, and the submitted task now waits
        // for review with its button disabled.
        loaded(() -> returnTo(main, submit));
        assertEquals("待审核", text(row(0), R.id.btn_task_state));
        assertFalse(row(0).findViewById(R.id.btn_task_state).isEnabled());
    }

    @Test
    public void submitFromTheDetailChecksItsInputsAndTakesFivePictures() throws Exception {
        signIn("token-xiaoming");
        Task task = new Task();
        task.setId(23);
        task.setUserTaskId(1);
        task.setUserTaskState(0);
        task.setTimeSpan(123);
        Intent intent = new Intent(app, TaskDetailActivity.class).putExtra("TASK", task).putExtra("TASK_STATE", 1).putExtra("TASK_STR", "待完成");
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, intent).setup().get();
        click(detail.findViewById(R.id.btn_state));
        TaskSubmitActivity submit = next(TaskSubmitActivity.class);

        // An empty name is refused first and an empty phone second, each with its own toast.
        click(submit.findViewById(R.id.btn_submit));
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((TextView) submit.findViewById(R.id.et_name)).setText("李四");
        click(submit.findViewById(R.id.btn_submit));
        assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());

        // The picker's errors: no storage, and a gallery answer without a picture.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // With storage removed, the add button only toasts and opens no chooser.
        click(submit.findViewById(R.id.btn_add_pic));
        assertEquals("内存卡不存在", ShadowToast.getTextOfLatestToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(submit.findViewById(R.id.btn_add_pic));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // A RESULT_OK answer with no data Uri gives the file error toast and adds no thumbnail.
        shadowOf(submit).receiveResult(shadowOf(submit).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        assertEquals("选择图片文件出错", ShadowToast.getTextOfLatestToast());

        // Five pictures reach the limit. A sixth tap only toasts, so the container holds 5
        // thumbnails plus the add button, 6 children.
        for (int i = 0; i < 5; i++) {
            addPicture(submit, i + ".jpg");
        }
        click(submit.findViewById(R.id.btn_add_pic));
        assertEquals("最多添加5张图片", ShadowToast.getTextOfLatestToast());
        assertEquals(6, ((ViewGroup) submit.findViewById(R.id.fl_picture)).getChildCount());

        ((TextView) submit.findViewById(R.id.et_phone)).setText("13600000000");
        click(submit.findViewById(R.id.btn_submit));
        await(submit::isFinishing);
        assertTrue(backend.log().contains("ApplyTaskFinish: user 1 task 23 李四 13600000000 pictures 5"));
        // The result goes back to the detail, not to main. The detail shows the task as under
        // review with its button disabled, and on back it reports RESULT_OK to its own caller.
        returnTo(detail, submit);
        assertEquals("待审核", text(detail.getWindow().getDecorView(), R.id.btn_state));
        assertFalse(detail.findViewById(R.id.btn_state).isEnabled());
        detail.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }
}
