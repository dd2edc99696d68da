/*
 * Shows the user's team list. onCreate attaches MyTeamPresenter and asks it for the list, and each
 * pull-to-refresh asks again. The presenter answers through showTeam, which builds a fresh
 * vertical layout manager and adapter on every call, and through stopRefresh, which ends the
 * refresh indicator.
 */
package com.prisanor.FeiNuoOwner.view.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.MyCustomerTeamAdapter;
import com.prisanor.FeiNuoOwner.adapter.base.BaseAdapter;
import com.prisanor.FeiNuoOwner.bean.MyTeamBean;
import com.prisanor.FeiNuoOwner.iView.MyTeamIView;
import com.prisanor.FeiNuoOwner.presenter.MyTeamPresenter;
import com.prisanor.FeiNuoOwner.view.activity.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class MyCustomerTeamActivity extends BaseActivity implements View.OnClickListener, MyTeamIView {

    private View viewBack;
    private TextView actionbarTitle;
    private MyTeamPresenter myTeamPresenter;
    private MyCustomerTeamAdapter myCustomerTeamAdapter;

    //界面
    private RecyclerView recyclerView;
    private SmartRefreshLayout rlRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_customer_team);
        initViews();

        myTeamPresenter = new MyTeamPresenter();
        // Attached before the first request because the presenter reports results through this
        // view.
        myTeamPresenter.attachView(this);
        myTeamPresenter.getMyTeamlist();
    }

    private void initViews() {
        viewBack = findViewById(R.id.view_back_icon);
        viewBack.setOnClickListener(this);
        actionbarTitle = (TextView) findViewById(R.id.actionbar_title);
        actionbarTitle.setText("我的团队");

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        rlRefresh = (SmartRefreshLayout) findViewById(R.id.rlRefresh);

        // Needs rlRefresh to be found first; the listener reads myTeamPresenter, which onCreate
        // assigns before any pull can happen.
        initRefreshLoad();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_back_icon:
                this.finish();
                break;
        }
    }

    private void initRefreshLoad() {
        rlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                myTeamPresenter.getMyTeamlist();
            }

        });
    }

    @Override
    public void showTeam(MyTeamBean.RetvalueBean teamData) {
        //展示团队数据
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayout);
        myCustomerTeamAdapter = new MyCustomerTeamAdapter(this, teamData);
        recyclerView.setAdapter(myCustomerTeamAdapter);
        myCustomerTeamAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int index) {
            }
        });
    }

    @Override
    public void stopRefresh() {
        // The presenter must call this after each load, or the pull-to-refresh indicator keeps
        // spinning.
        rlRefresh.finishRefresh();
    }
}
