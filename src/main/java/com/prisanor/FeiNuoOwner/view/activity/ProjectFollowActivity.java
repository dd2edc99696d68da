/*
 * Shows the follow-up records for one customer and project in a vertical pull-to-refresh list,
 * loaded through NewFollowUpListPresenter. onCreate reads both ids from the launching intent,
 * attaches the activity to the presenter and asks for the list. The presenter answers through
 * getFollowUpList, which installs the rows, and through stopRefresh, which ends the refresh
 * animation. The add button opens AddRecordActivity with the same ids under request code 100, and
 * a return with result code 1000 reloads the list.
 */
package com.prisanor.FeiNuoOwner.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.my.FollowUpAdapter;
import com.prisanor.FeiNuoOwner.bean.FollowUpListBean;
import com.prisanor.FeiNuoOwner.iView.NewFollowUpListIView;
import com.prisanor.FeiNuoOwner.presenter.NewFollowUpListPresenter;
import com.prisanor.FeiNuoOwner.utils.NoDoubleClickListener;
import com.prisanor.FeiNuoOwner.view.activity.base.BaseActivity;
import com.prisanor.FeiNuoOwner.view.activity.my.AddRecordActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class ProjectFollowActivity extends BaseActivity implements View.OnClickListener,NewFollowUpListIView{
    private View viewBack;
    private View viewAdd;
    private SmartRefreshLayout rlRefresh;
    private RecyclerView  recyclerView;
    private FollowUpAdapter followUpAdapter;
    private NewFollowUpListPresenter followUpListPresenter;
    private int customerId;
    private int projectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_follow);
        initViews();
        Intent intent=getIntent();
        // A missing extra leaves -1 in either id, and that value is passed to the presenter
        // unchanged.
        customerId=intent.getIntExtra("customerId",-1);
        projectId=intent.getIntExtra("projectId",-1);
        followUpListPresenter=new NewFollowUpListPresenter();
        // The view is attached before the first request so the presenter has a target for
        // getFollowUpList and stopRefresh.
        followUpListPresenter.attachView(this);
        followUpListPresenter.getFollowUpList(customerId,projectId);
        // Both handlers installed here read customerId and projectId from the fields when they
        // fire, not when they are created.
        initListeners();

    }

    private void initViews() {
        viewBack=findViewById(R.id.viewBack);
        viewBack.setOnClickListener(this);
        viewAdd=findViewById(R.id.viewAdd);
        rlRefresh=findViewById(R.id.rlRefresh);
        recyclerView=findViewById(R.id.recyclerView);
    }


    private void initListeners() {
        rlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull reloads with the same ids, and the spinner keeps turning until the
                // presenter calls stopRefresh.
                followUpListPresenter.getFollowUpList(customerId,projectId);
            }
        });
        viewAdd.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                Intent intent=new Intent(ProjectFollowActivity.this, AddRecordActivity.class);
                intent.putExtra("customerId",customerId);//客户id
                intent.putExtra("projectId",projectId);//项目id
                // Request code 100 is the case that onActivityResult checks before reloading.
                startActivityForResult(intent,100);
            }
        });

    }

    /**
     * Each call builds a new layout manager and adapter rather than updating the old ones, so
     * every load or refresh rebuilds the list from scratch.
     */
    private void setAdapter(List<FollowUpListBean.RetvalueBean> recyclerViewDatas){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //设置为垂直布局，这也是默认的
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置布局管理器
        recyclerView.setLayoutManager(linearLayoutManager);
        //设置adapter
        followUpAdapter = new FollowUpAdapter(this, recyclerViewDatas);
        recyclerView.setAdapter(followUpAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Only viewBack is registered with this listener, because viewAdd has its own click
            // handler.
            case R.id.viewBack:
                finish();
                break;
        }
    }


    @Override
    public void getFollowUpList(List<FollowUpListBean.RetvalueBean> recyclerViewData) {
        setAdapter(recyclerViewData);
    }

    @Override
    public void stopRefresh() {
        rlRefresh.finishRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 100:
                // Only result code 1000 triggers a reload, so a plain back press from the add
                // screen leaves the current list as it is.
                if(resultCode==1000){
                    followUpListPresenter.getFollowUpList(customerId,projectId);

                }
                break;
        }
    }
}
