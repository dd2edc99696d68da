/*
 * Lists the modification records for the item named by the "keyId" extra, in a pull-to-refresh
 * list under the modification-record title. onCreate finds the views, reads the key (-1 when
 * absent), attaches itself to CustomerVisitTimePresenter and requests the data. A pull repeats the
 * same request. The presenter delivers rows through setVisitTimeList and ends the refresh
 * animation through stopRefish.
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
import com.prisanor.FeiNuoOwner.adapter.RecordUpdateAdapter;
import com.prisanor.FeiNuoOwner.bean.VisitTimeBean;
import com.prisanor.FeiNuoOwner.iView.CustomerVisitTimeIView;
import com.prisanor.FeiNuoOwner.presenter.CustomerVisitTimePresenter;
import com.prisanor.FeiNuoOwner.view.activity.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class RecordUpdateActivity extends BaseActivity implements View.OnClickListener ,CustomerVisitTimeIView {
    private View viewBack;
    private TextView actionbarTitle;
    private RecyclerView recyclerView;
    private RecordUpdateAdapter adapter;
    private CustomerVisitTimePresenter customerVisitTimePresenter;
    private int keyId;
    private SmartRefreshLayout rlRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_update);
        viewBack=findViewById(R.id.view_back_icon);
        viewBack.setOnClickListener(this);
        actionbarTitle=findViewById(R.id.actionbar_title);
        actionbarTitle.setText("修改记录");
        recyclerView=findViewById(R.id.recyclerView);
        rlRefresh=findViewById(R.id.rlRefresh);
        Intent intent=getIntent();
        // A missing "keyId" gives -1, which is sent to the presenter unchanged on the first load
        // and on every refresh.
        keyId=intent.getIntExtra("keyId",-1);
        customerVisitTimePresenter=new CustomerVisitTimePresenter();
        // Attaching comes before getVisitTimeData so the presenter can call back setVisitTimeList
        // and stopRefish.
        customerVisitTimePresenter.attachView(this);
        customerVisitTimePresenter.getVisitTimeData(keyId);
        rlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh reads keyId from the field at pull time, reusing the key read once
                // in onCreate.
                customerVisitTimePresenter.getVisitTimeData(keyId);
            }
        });

    }

    /**
     * A new layout manager and adapter are created on every delivery, so each refresh replaces the
     * whole list instead of merging rows.
     */
    private void setAdapter(List<VisitTimeBean> recyclerViewData){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //设置为垂直布局，这也是默认的
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置布局管理器
        recyclerView.setLayoutManager(linearLayoutManager);
        //设置adapter
        adapter = new RecordUpdateAdapter(this, recyclerViewData);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.view_back_icon:
                finish();
                break;
        }
    }

    @Override
    public void stopRefish() {
        rlRefresh.finishRefresh();
    }

    @Override
    public void setVisitTimeList(List<VisitTimeBean> recyclerViewData) {
        // Called by the presenter with the loaded rows, which are handed straight to setAdapter.
        setAdapter(recyclerViewData);
    }


}
