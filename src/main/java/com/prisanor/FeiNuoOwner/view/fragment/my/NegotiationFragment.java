/*
 * Lists the user's projects, fetched through MyProjectPresenter with the argument 2, in the same
 * layout DealFragment uses. It supports pull-to-refresh and opens a project's details when a row
 * is tapped. initView attaches the fragment as the presenter's view before requesting, so results
 * arrive through showProject and the end of loading through stopRefresh. Every result rebuilds the
 * layout manager and adapter, and the click listener reads from the list delivered with that
 * result.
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
 * 在谈详情
 */
public class NegotiationFragment extends BaseFragment implements MyProjectIView {

    private SmartRefreshLayout rlRefresh;
    private RecyclerView recyclerView;

    /**
     * Created and attached in initView; the first load and every pull-to-refresh go through it.
     */
    private MyProjectPresenter myProjectPresenter;
    private ProjectStateAdapter adapter;

    @Override
    public int getContentViewId() {
        // Shares fragment_deal, which has the same rlRefresh and recyclerView ids that initView
        // looks up.
        return R.layout.fragment_deal;
    }

    @Override
    protected void initView(View view) {
        rlRefresh = view.findViewById(R.id.rlRefresh);
        recyclerView = view.findViewById(R.id.recyclerView);

        myProjectPresenter = new MyProjectPresenter();
        myProjectPresenter.attachView(this);
        // The argument 2 selects this list's projects, while DealFragment passes 1.
        myProjectPresenter.getMyproject(2);
        initRefreshLoad();
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

    }

    private void initRefreshLoad() {
        rlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Each pull repeats the request with the same argument 2; the presenter ends the
                // animation through stopRefresh.
                myProjectPresenter.getMyproject(2);
            }
        });
    }

    @Override
    public void showProject(final List<MyObjectBean.RetvalueBean.ProjectBean> list) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // A new adapter for each result means a refresh shows only the latest list.
        adapter = new ProjectStateAdapter(getActivity(), list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), MyProjectDetailActivity.class);
                // Reads from the list captured with this adapter, so the position matches the
                // tapped row. The id and name go out as the keyId and name extras.
                intent.putExtra("keyId", list.get(position).getId());
                intent.putExtra("name", list.get(position).getPname());
                startActivity(intent);
            }
        });
    }

    @Override
    public void stopRefresh() {
        // Ends both indicators, whichever of them is active.
        rlRefresh.finishRefresh();
        rlRefresh.finishLoadMore();
    }

}
