/*
 * Shows the related team for a key, project and customer taken from the launching intent, in a
 * pull-to-refresh list under the related-team title. onCreate builds the views, installs the
 * refresh listener, reads the three ids (each -1 when absent), attaches itself to
 * GetRelevantPresenter and calls getTeam. A pull repeats the same call. The presenter answers
 * through showTeams, which installs the rows, and stopRefresh, which ends the animation.
 */
package com.prisanor.FeiNuoOwner.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.RelevantTeanAdapter;
import com.prisanor.FeiNuoOwner.bean.RelevantTeamBean;
import com.prisanor.FeiNuoOwner.iView.GetRelevantIView;
import com.prisanor.FeiNuoOwner.presenter.GetRelevantPresenter;
import com.prisanor.FeiNuoOwner.view.activity.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class RelevantTeamActivity extends BaseActivity implements View.OnClickListener,GetRelevantIView {
    private View viewBack;
    private TextView actionbarTitle;
    private int keyId;
    private int customerId;
    private int projectId;
    private SmartRefreshLayout rlRefresh;
    private RecyclerView recyclerView;
    private RelevantTeanAdapter relevantTeanAdapter;
    private GetRelevantPresenter getRelevantPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relevant_tean);
        initViews();
        // The refresh listener is installed before getRelevantPresenter is assigned. This works
        // because the listener body reads that field only when a pull fires, after onCreate has
        // finished.
        initRefreshLoad();
        Intent intent=getIntent();
        keyId= intent.getIntExtra("keyId",-1);
        customerId=intent.getIntExtra("customerId",-1);//客户id
        projectId=intent.getIntExtra("projectId",-1);//项目id
        getRelevantPresenter=new GetRelevantPresenter();
        getRelevantPresenter.attachView(this);
        // getTeam takes its arguments in the order keyId, projectId, customerId, which differs
        // from the order in which they are read above. Any new call must keep that order.
        getRelevantPresenter.getTeam(keyId,projectId,customerId);

    }
    private void initViews() {
        viewBack=findViewById(R.id.view_back_icon);
        viewBack.setOnClickListener(this);
        actionbarTitle=findViewById(R.id.actionbar_title);
        actionbarTitle.setText("相关团队");
        recyclerView=findViewById(R.id.recyclerView);
        rlRefresh=findViewById(R.id.rlRefresh);
    }

    /**
     * Every delivery creates a fresh layout manager and adapter, so the list is rebuilt from
     * scratch on each load or refresh.
     */
    private void setAdapter(List<RelevantTeamBean.RetvalueBean> recyclerViewDatas){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //设置为垂直布局，这也是默认的
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置布局管理器
        recyclerView.setLayoutManager(linearLayoutManager);
        //设置adapter
        relevantTeanAdapter = new RelevantTeanAdapter(this, recyclerViewDatas);
        recyclerView.setAdapter(relevantTeanAdapter);
    }
    private void initRefreshLoad() {
        rlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh uses the same argument order and the same ids read in onCreate.
                getRelevantPresenter.getTeam(keyId,projectId,customerId);

            }
        });

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The back icon is the only view registered with this click listener.
            case R.id.view_back_icon:
                finish();
                break;
        }
    }

    @Override
    public void showTeams(List<RelevantTeamBean.RetvalueBean> recyclerViewDatas) {
        // Called by the presenter with the team rows, which are passed to setAdapter.
        setAdapter(recyclerViewDatas);
    }

    @Override
    public void stopRefresh() {
        // Stops the pull-to-refresh spinner once the presenter reports that the load attempt is
        // over.
        rlRefresh.finishRefresh();
    }
}
