/*
 * Shows the purchase results for one record, identified by the "keyId" extra, in a vertical list.
 * The presenter is asked for the detail in onCreate and again on every pull-to-refresh. It answers
 * through showProjectDetail with the list and through stopRefresh to end the refresh indicator.
 */
package com.prisanor.FeiNuoOwner.view.activity.my;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.my.ProjectDetailAdapter;
import com.prisanor.FeiNuoOwner.bean.ProjectDetailBean;
import com.prisanor.FeiNuoOwner.iView.my.MyProjectDetailIView;
import com.prisanor.FeiNuoOwner.presenter.my.MyProjectDetailPresenter;
import com.prisanor.FeiNuoOwner.view.activity.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class MyProjectDetailActivity extends BaseActivity implements View.OnClickListener, MyProjectDetailIView {
    private View viewBack;
    private TextView actionbarTitle;
    private RecyclerView recyclerView;
    private ProjectDetailAdapter adapter;
    private MyProjectDetailPresenter presenter;
    private SmartRefreshLayout rlRefresh;
    private int keyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_project_detail);
        viewBack = (View) findViewById(R.id.view_back_icon);
        actionbarTitle = (TextView) findViewById(R.id.actionbar_title);
        rlRefresh = (SmartRefreshLayout) findViewById(R.id.rlRefresh);
        viewBack.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // A missing extra gives -1, which is passed to the presenter unchanged.
        keyId = getIntent().getIntExtra("keyId", -1);
        actionbarTitle.setText("购房结果");
        presenter = new MyProjectDetailPresenter();
        presenter.attachView(this);
        presenter.getDetail(keyId);
        initRefreshLoad();
    }

    private void initRefreshLoad() {
        rlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull simply repeats the same request with the same keyId.
                presenter.getDetail(keyId);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_back_icon:
                finish();
                break;
        }
    }

    @Override
    public void showProjectDetail(List<ProjectDetailBean.RetvalueBean> retvalue) {
        // Each result gets a new layout manager and adapter, so the previous list is replaced, not
        // merged.
        LinearLayoutManager layoutManager = new LinearLayoutManager(MyProjectDetailActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ProjectDetailAdapter(MyProjectDetailActivity.this, retvalue);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void stopRefresh() {
        // Ends both the refresh and the load-more state, so the indicator stops whichever one is
        // running.
        rlRefresh.finishRefresh();
        rlRefresh.finishLoadMore();
    }
}
