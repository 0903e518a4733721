/*
 * Shows two paged lists behind a pair of radio tabs: messages and notices. initData sets up the
 * title bar and list dividers, then posts the first message-page request. A MessagePresenter does
 * the loading and calls back through the IMessageView methods, which build the adapter on the
 * first page, append on later pages, and switch between the list, a no-data panel and a retry
 * panel. Pulling down on either swipe layout reloads the first page and pulling up fetches the
 * next. Notices load only when their tab is first selected, and a RESULT_OK from the message
 * detail screen reloads the messages.
 */
package com.priretix.app.ui.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.priretix.app.R;
import com.priretix.app.base.BaseActivity;
import com.priretix.app.base.BaseRecyclerAdapter;
import com.priretix.app.model.entity.tanmu.Message;
import com.priretix.app.model.entity.tanmu.SystemMsg;
import com.priretix.app.presenter.MessagePresenter;
import com.priretix.app.ui.activity.MineMessageDetailActivity;
import com.priretix.app.ui.adpater.MessageAdapter;
import com.priretix.app.ui.adpater.MsgSysAdapter;
import com.priretix.app.ui.view.IMessageView;
import com.priretix.app.ui.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields annotated with Bind are assigned by the generated binder, so they must stay non-private.
 */
public class MsgListActivity extends BaseActivity implements IMessageView {
    /**
     * Request code for the detail screen started in delMsgSucceed; onActivityResult acts only on
     * this code.
     */
    private static final int REQUEST_MSG = 0x1F2;
    @Bind(R.id.rv_msg)
    RecyclerView rvMsg;
    @Bind(R.id.srl_msg)
    SwipyRefreshLayout srlMsg;
    @Bind(R.id.rb_msg)
    RadioButton rbMsg;
    @Bind(R.id.rv_notice)
    RecyclerView rvNotice;
    @Bind(R.id.srl_notice)
    SwipyRefreshLayout srlNotice;
    @Bind(R.id.rb_notice)
    RadioButton rbNotice;
    @Bind(R.id.btn_left)
    Button btnLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_right)
    Button btnRight;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.rl_msg_empty)
    RelativeLayout rlMsgEmpty;
    @Bind(R.id.rl_msg_nodata)
    RelativeLayout rlMsgNodata;
    @Bind(R.id.ll_msg)
    LinearLayout llMsg;
    @Bind(R.id.rl_notice_empty)
    RelativeLayout rlNoticeEmpty;
    @Bind(R.id.rl_notice_nodata)
    RelativeLayout rlNoticeNodata;
    @Bind(R.id.ll_notice)
    LinearLayout llNotice;

    /**
     * Group id taken from the GID intent extra, defaulting to 0 when the extra is absent, and
     * passed to every message-page request.
     */
    int mGid;
    /**
     * Backing list shared with mMessageAdapter. It is replaced on each first page and appended to
     * on later pages, so click positions index into it directly.
     */
    ArrayList<Message> mMessages;
    ArrayList<SystemMsg> mNotice;
    MessageAdapter mMessageAdapter;
    MsgSysAdapter mNoticeAdapter;
    /**
     * Created in initData. Every refresh, tab switch and click handler dereferences it, so none of
     * them may run before initData.
     */
    MessagePresenter mPresenter;

    @Override
    protected int getViewResId() {
        return R.layout.activity_msg_list;
    }

    /**
     * The bound view fields are used immediately, so binding must already have happened before
     * this runs.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        tvTitle.setText("消息");
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_back, 0, 0, 0);

        mPresenter = new MessagePresenter(this, this);
        mGid = getIntent().getIntExtra("GID", 0);
        rvMsg.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        rvNotice.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        // Posting runs the first load and the spinner on a later pass of the main thread's queue,
        // after initData has returned.
        srlMsg.post(new Runnable() {
            @Override
            public void run() {
                mPresenter.getFirstMsgList(mGid);
                srlMsg.setRefreshing(true);
            }
        });
        // Both listeners are field initialisers, so they are already set when initData runs.
        srlMsg.setOnRefreshListener(mMsgOnRefreshListener);
        srlNotice.setOnRefreshListener(mSysOnRefreshListener);
    }


    /**
     * The suspicion and send callbacks are part of IMessageView, but this screen takes no action
     * on their results.
     */
    @Override
    public void suspicioUserSucceed() {

    }

    @Override
    public void suspicioUserFailed(String msg) {

    }

    @Override
    public void sendMsgSucceed() {

    }

    @Override
    public void sendMsgFailed(String msg) {

    }

    /**
     * Page 0 counts as the first message page. It enables both pull directions, replaces the list
     * and adapter, and chooses between the list and the no-data panel. Any other page appends its
     * items, or, if it is empty, limits pulling to TOP and shows a toast. Example: a first call
     * with 20 items shows the list, and a later call with 0 items disables pull-up.
     */
    @Override
    public void getMsgListSucceed(int pagenum, List<Message> msg) {
        srlMsg.setRefreshing(false);
        if (pagenum == 0) {
            srlMsg.setDirection(SwipyRefreshLayoutDirection.BOTH);
            // A fresh list and adapter on each first page discard any pages appended before.
            mMessages = new ArrayList<Message>(msg.size());
            mMessages.addAll(msg);
            mMessageAdapter = new MessageAdapter(mContext, mMessages);
            mMessageAdapter.setOnItemClickListener(mOnItemClickListenerMsg);
            rvMsg.setAdapter(mMessageAdapter);
            if (msg.isEmpty()) {
                rlMsgNodata.setVisibility(View.VISIBLE);
                srlMsg.setVisibility(View.GONE);
                rlMsgEmpty.setVisibility(View.GONE);
            } else {
                srlMsg.setVisibility(View.VISIBLE);
                rlMsgNodata.setVisibility(View.GONE);
                rlMsgEmpty.setVisibility(View.GONE);
            }
        } else {
            if (!msg.isEmpty()) {
                mMessages.addAll(msg);
                mMessageAdapter.notifyDataSetChanged();
            } else {
                srlMsg.setDirection(SwipyRefreshLayoutDirection.TOP);
                Toast.makeText(mContext, "没有更多", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A failed first page swaps the list for the retry panel. A failed later page keeps what is
     * shown and only toasts the error text.
     */
    @Override
    public void getMsgListFailed(int pagenum, String msg) {
        srlMsg.setRefreshing(false);
        if (pagenum == 0) {
            srlMsg.setVisibility(View.GONE);
            rlMsgEmpty.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Mirrors getMsgListSucceed for notices, except that the first page is numbered 1 here instead
     * of 0.
     */
    @Override
    public void getSysListSucceed(int pagenum, List<SystemMsg> msg) {
        srlNotice.setRefreshing(false);
        if (pagenum == 1) {
            srlNotice.setDirection(SwipyRefreshLayoutDirection.BOTH);
            mNotice = new ArrayList<SystemMsg>(msg.size());
            mNotice.addAll(msg);
            mNoticeAdapter = new MsgSysAdapter(mContext, mNotice);
            mNoticeAdapter.setOnItemClickListener(mOnItemClickListenerSys);
            rvNotice.setAdapter(mNoticeAdapter);
            if (msg.isEmpty()) {
                rlNoticeNodata.setVisibility(View.VISIBLE);
                srlNotice.setVisibility(View.GONE);
                rlNoticeEmpty.setVisibility(View.GONE);
            } else {
                srlNotice.setVisibility(View.VISIBLE);
                rlNoticeNodata.setVisibility(View.GONE);
                rlNoticeEmpty.setVisibility(View.GONE);
            }
        } else {
            if (!msg.isEmpty()) {
                mNotice.addAll(msg);
                mNoticeAdapter.notifyDataSetChanged();
            } else {
                srlNotice.setDirection(SwipyRefreshLayoutDirection.TOP);
                Toast.makeText(mContext, "没有更多", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void getSysListFailed(int pagenum, String msg) {
        // A failed first notice page also hides the no-data panel, so only the retry panel is
        // visible.
        srlNotice.setRefreshing(false);
        if (pagenum == 1) {
            srlNotice.setVisibility(View.GONE);
            rlNoticeEmpty.setVisibility(View.VISIBLE);
            rlNoticeNodata.setVisibility(View.GONE);
        } else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reached when the delMsg request started by a message row click succeeds. It opens
     * MsgDetailActivity for the message at that position, which must still exist in mMessages, and
     * expects a result under REQUEST_MSG.
     */
    @Override
    public void delMsgSucceed(int position) {
        Intent intent = new Intent(mContext, MsgDetailActivity.class);
        intent.putExtra("MSG", mMessages.get(position));
        startActivityForResult(intent, REQUEST_MSG);
    }

    @Override
    public void delMsgFailed(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * TOP reloads from the first page and BOTTOM asks for the next one. The page counter is kept
     * by the presenter, since only the group id is passed from here.
     */
    SwipyRefreshLayout.OnRefreshListener mMsgOnRefreshListener = new SwipyRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(SwipyRefreshLayoutDirection direction) {
            if (direction == SwipyRefreshLayoutDirection.TOP) {
                mPresenter.getFirstMsgList(mGid);
            } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                mPresenter.getNextMsgList(mGid);
            }
        }
    };

    SwipyRefreshLayout.OnRefreshListener mSysOnRefreshListener = new SwipyRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(SwipyRefreshLayoutDirection direction) {
            if (direction == SwipyRefreshLayoutDirection.TOP) {
                mPresenter.getFirstSysList();
            } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                mPresenter.getNextSysList();
            }
        }
    };

    /**
     * Positions come from the adapter built over mMessages, so they index the same list.
     */
    BaseRecyclerAdapter.OnItemClickListener mOnItemClickListenerMsg = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Message msg = mMessages.get(position);
            mPresenter.delMsg(position, msg.getID());
        }
    };

    /**
     * Notice rows open their detail screen directly, passing the id and type as extras, and expect
     * no result.
     */
    BaseRecyclerAdapter.OnItemClickListener mOnItemClickListenerSys = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            SystemMsg sm = mNoticeAdapter.getItemObject(position);
            Intent intent = new Intent(mContext, MineMessageDetailActivity.class);
            intent.putExtra("MSG_ID", sm.getId());
            intent.putExtra("MSG_TYPE", sm.getMessageType());
            startActivity(intent);
        }
    };

    /**
     * Forwards the presenter's progress requests to the base activity's loading dialog.
     */
    @Override
    public void showDialog(String... msg) {
        showLoadingDialog(msg);
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    /**
     * Only the newly checked button acts, and the callback for the unchecked one is ignored. The
     * notice request is issued only while mNoticeAdapter is null, which lasts until a first notice
     * page succeeds. Switching tabs after a failed load therefore retries, while switching after a
     * success keeps the loaded list.
     */
    @OnCheckedChanged({R.id.rb_notice, R.id.rb_msg})
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            switch (compoundButton.getId()) {
                case R.id.rb_notice:
                    llMsg.setVisibility(View.GONE);
                    llNotice.setVisibility(View.VISIBLE);
                    if (mNoticeAdapter == null) {
                        srlNotice.post(new Runnable() {
                            @Override
                            public void run() {
                                srlNotice.setRefreshing(true);
                                mPresenter.getFirstSysList();
                            }
                        });
                    }
                    break;
                case R.id.rb_msg:
                    llMsg.setVisibility(View.VISIBLE);
                    llNotice.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_MSG:
                    // Clearing the adapter empties the list until getMsgListSucceed installs a new
                    // one for page 0.
                    srlMsg.post(new Runnable() {
                        @Override
                        public void run() {
                            srlMsg.setRefreshing(true);
                            rvMsg.setAdapter(null);
                            mPresenter.getFirstMsgList(mGid);
                        }
                    });
                    break;
            }
        }
    }

    @OnClick({R.id.rl_notice_empty, R.id.rl_msg_empty,R.id.btn_left})
    public void onClick(View view) {
        // The two empty panels act as retry buttons that reload the first page of their own list,
        // and btn_left closes the screen.
        switch (view.getId()) {
            case R.id.rl_notice_empty:
                srlNotice.post(new Runnable() {
                    @Override
                    public void run() {
                        srlNotice.setRefreshing(true);
                        mPresenter.getFirstSysList();
                    }
                });
                break;
            case R.id.rl_msg_empty:
                srlMsg.post(new Runnable() {
                    @Override
                    public void run() {
                        srlMsg.setRefreshing(true);
                        mPresenter.getFirstMsgList(mGid);
                    }
                });
                break;

            case R.id.btn_left:
                finish();
                break;
        }
    }
}
