/*
 * Shows a list of messages with pull-to-refresh and load-more, driving all loading through a
 * MessagePresenter that has this screen attached as its view. onCreate binds the views, requests
 * page 1, then wires the refresh gestures back to the presenter. The presenter reaches this screen
 * through three callbacks: showMessageList builds the adapter from a data bean, notifyAdapter
 * redraws that adapter, and stopRefresh ends the running refresh or load animation. The adapter
 * field is only assigned inside showMessageList, so notifyAdapter depends on that call having run
 * first.
 */
package com.prisanor.FeiNuoOwner.view.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.base.BaseAdapter;
import com.prisanor.FeiNuoOwner.adapter.message.MessageAdapter;
import com.prisanor.FeiNuoOwner.bean.MessageListBean;
import com.prisanor.FeiNuoOwner.iView.message.MessageListIView;
import com.prisanor.FeiNuoOwner.presenter.message.MessagePresenter;
import com.prisanor.FeiNuoOwner.utils.BadgeUtil;
import com.prisanor.FeiNuoOwner.view.activity.base.BaseActivity;
import com.prisanor.FeiNuoOwner.view.activity.my.MyProjectActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class MessageActivity extends BaseActivity implements MessageListIView,View.OnClickListener{
    private View viewBack;
    private RecyclerView rvMessage;
    private TextView actionbarTitle;
    private MessageAdapter messageAdapter;
    private MessagePresenter messagePresenter;
    private SmartRefreshLayout rlRefresh;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        viewBack=findViewById(R.id.view_back_icon);
        rvMessage=findViewById(R.id.rvMessage);
        actionbarTitle=findViewById(R.id.actionbar_title);
        rlRefresh=findViewById(R.id.rlRefresh);
        actionbarTitle.setText("消息");
        viewBack.setOnClickListener(this);
        // Called with 0 each time the screen is created, before any messages have been requested.
        BadgeUtil.showBubble(this,0);
        messagePresenter=new MessagePresenter();
        // Attaching before the first request lets the presenter reach this view's callbacks when
        // the result comes back.
        messagePresenter.attachView(this);
        // The first load passes false with page 1, while the pull-to-refresh listener asks for the
        // same page with true.
        messagePresenter.getMessageList(false,1);
        initRefreshLoad();
    }
    private void initRefreshLoad(){
        rlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                messagePresenter.getMessageList(true,1);
            }
        });
        rlRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more passes no page number from this screen, unlike the two getMessageList
                // calls.
                messagePresenter.getMoreMessage();
            }
        });
    }

    @Override
    public void showMessageList(MessageListBean.DataBean dataBean) {
        // A new layout manager and adapter are built on every call, so a repeated call replaces
        // the whole list with the given data bean.
        LinearLayoutManager msLinearLayoutManager=new LinearLayoutManager(this);
        msLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMessage.setLayoutManager(msLinearLayoutManager);
        messageAdapter=new MessageAdapter(this,dataBean);
        rvMessage.setAdapter(messageAdapter);
        messageAdapter.setOnChildClickListener(new BaseAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(View view, int position) {
                // Every row opens MyProjectActivity, and the clicked position is not passed along.
                startActivity(new Intent(MessageActivity.this,MyProjectActivity.class));
            }
        });
    }

    @Override
    public void stopRefresh() {
        // Both finishing calls run, so one callback ends whichever gesture, refresh or load-more,
        // started the request.
        rlRefresh.finishRefresh();
        rlRefresh.finishLoadMore();
    }

    @Override
    public void notifyAdapter() {
        // Must follow showMessageList, because that is the only place messageAdapter is assigned.
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
    // Only the back icon is registered with this listener, so any other id falls to the empty
    // default.
    switch (v.getId()){
        case R.id.view_back_icon:
            finish();
            break;
        default:
            break;
    }
    }
}
