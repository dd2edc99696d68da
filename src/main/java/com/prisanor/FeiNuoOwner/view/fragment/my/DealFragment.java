/*
 * Lists the user's projects, fetched through MyProjectPresenter with the argument 1, and supports
 * pull-to-refresh. Tapping a row opens that project's details. initView attaches this fragment as
 * the presenter's view before the first request, so results come back through showProject and
 * stopRefresh. Each showProject call builds a new layout manager and adapter over the delivered
 * list, and the click listener captures that same list to find the tapped project's id and name.
 */
package com.prisanor.FeiNuoOwner.view.fragment.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.base.BaseAdapter;
import com.prisanor.FeiNuoOwner.adapter.my.ProjectStateAdapter;
import com.prisanor.FeiNuoOwner.bean.MyObjectBean;
import com.prisanor.FeiNuoOwner.iView.my.MyProjectIView;
import com.prisanor.FeiNuoOwner.presenter.my.MyProjectPresenter;
import com.prisanor.FeiNuoOwner.view.activity.my.MyProjectDetailActivity;
import com.prisanor.FeiNuoOwner.view.fragment.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 成交详情
 */
public class DealFragment extends BaseFragment implements MyProjectIView {

    private SmartRefreshLayout rlRefresh;
    private RecyclerView recyclerView;

    /**
     * Created and attached in initView; both the first load and every pull-to-refresh request go
     * through it.
     */
    private MyProjectPresenter myProjectPresenter;
    private ProjectStateAdapter adapter;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_deal;
    }

    @Override
    protected void initView(View view) {
        rlRefresh = view.findViewById(R.id.rlRefresh);
        recyclerView = view.findViewById(R.id.recyclerView);

        myProjectPresenter = new MyProjectPresenter();
        myProjectPresenter.attachView(this);
        // The argument 1 selects which projects are fetched; NegotiationFragment uses the same
        // layout and passes 2.
        myProjectPresenter.getMyproject(1);
        // Registered after the first request; each pull repeats the request with the same argument
        // 1.
        initRefreshLoad();
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

    }

    private void initRefreshLoad() {
        rlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                myProjectPresenter.getMyproject(1);
            }
        });
    }

    @Override
    public void showProject(final List<MyObjectBean.RetvalueBean.ProjectBean> list) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // A new adapter replaces the previous one on every result, so a refresh shows exactly the
        // latest list.
        adapter = new ProjectStateAdapter(getActivity(), list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), MyProjectDetailActivity.class);
                // The position indexes the list captured for this adapter, so it matches the row
                // that was tapped. The id and name are passed as the keyId and name extras.
                intent.putExtra("keyId", list.get(position).getId());
                intent.putExtra("name", list.get(position).getPname());
                startActivity(intent);
            }
        });
    }

    @Override
    public void stopRefresh() {
        // Ends both the refresh and the load-more indicators, whichever of them is running.
        rlRefresh.finishRefresh();
        rlRefresh.finishLoadMore();
    }

}
