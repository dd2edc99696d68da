/*
 * Lists projects page by page so the user can pick one for an appointment. ProjectAllListPresenter
 * loads the pages and calls back showProjectList, stopRefresh and notifyAdapter. Pull-to-refresh
 * restarts at page 1, while load-more asks for the current page. The page counter and
 * projectInfoBeans are shared by these callbacks: page 1 replaces the list and later pages append
 * to it. Tapping an item returns it to the caller with result code MarsProject and closes the
 * screen.
 */
package com.prisanor.FeiNuoOwner.view.activity.MakeAnAppointment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.home.makeAnAppointment.SelectProjectAdapter;
import com.prisanor.FeiNuoOwner.bean.ColonelProjectbean;
import com.prisanor.FeiNuoOwner.bean.makeAnAppointment.ProjectInfoBean;
import com.prisanor.FeiNuoOwner.iView.ProjectAllListIView;
import com.prisanor.FeiNuoOwner.presenter.ProjectAllListPresenter;
import com.prisanor.FeiNuoOwner.view.activity.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhq.utils.app.FastClickUtils;

import java.util.ArrayList;
import java.util.List;

import uni3203b04.dcloud.io.basis.utils.http.HttpNetworkUtil;
import uni3203b04.dcloud.io.basis.utils.http.HttpUtils;

public class SelectProjectActivity extends BaseActivity implements View.OnClickListener, ProjectAllListIView {
    private android.widget.ImageView mIvBack;
    private android.widget.TextView mTvTitle;
    private android.widget.TextView mTvRight;
    private android.support.v7.widget.RecyclerView mRv;
    private SmartRefreshLayout rlRefresh;
    /**
     * Next page to request. It starts at 1 and grows only when a response brings items.
     */
    private int page = 1;
    private ProjectAllListPresenter projectAllListPresenter;
    private List<ProjectInfoBean> projectInfoBeans;
    private SelectProjectAdapter selectProjectAdapter;
    private RelativeLayout rlEmpty;
    private ImageView mIv;
    private TextView mTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_project);
        // Order matters here: the list must exist before setListe gives it to the adapter, and
        // assignViews must find the RecyclerView first.
        getdata();
        assignViews();
        setListe();
        rlRefresh = (SmartRefreshLayout) findViewById(R.id.rlRefresh);
        rlEmpty = (RelativeLayout) findViewById(R.id.rl_empty);
        mIv = (ImageView) findViewById(R.id.iv);
        mTv = (TextView) findViewById(R.id.tv);
        // The empty view stays hidden until a response leaves the list empty.
        rlEmpty.setVisibility(View.GONE);
        projectAllListPresenter = new ProjectAllListPresenter();
        // The view is attached before the first request so that the presenter's callbacks reach
        // this screen.
        projectAllListPresenter.attachView(this);
        /**
         * 刷新
         */
        rlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting page before the request makes showProjectList clear the old rows when
                // the first page arrives.
                page = 1;
                projectAllListPresenter.getProjectList(true, page);
            }
        });
        /**
         * 加载
         */
        rlRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the stored page without changing it; showProjectList advances the
                // counter.
                projectAllListPresenter.getProjectList(false, page);
            }
        });
        projectAllListPresenter.getProjectList(true, page);
    }

    private void getdata() {
        projectInfoBeans = new ArrayList<>();
    }

    private void assignViews() {
        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = findViewById(R.id.tv_title);
        mTvRight = findViewById(R.id.tv_right);
        mTvTitle.setText("选择项目");
        mRv = findViewById(R.id.rv);
    }

    private void setListe() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        selectProjectAdapter = new SelectProjectAdapter(this, projectInfoBeans, R.layout.item_tasting);
        mRv.setAdapter(selectProjectAdapter);
        selectProjectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // FastClickUtils drops rapid repeat taps, so a double tap does not set the result
                // twice.
                if (!FastClickUtils.isFastClick()) {
                    switch (view.getId()) {
                        case R.id.root:
                            Intent intent = new Intent(SelectProjectActivity.this, MakeAnAppointmentActivity.class);
                            // Returns the tapped ProjectInfoBean, looked up by its position in
                            // projectInfoBeans.
                            intent.putExtra("projectInfoBeans", projectInfoBeans.get(position));
                            setResult(MakeAnAppointmentActivity.MarsProject, intent);
                            finish();
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void showProjectList(ColonelProjectbean.RetvalueBean colonelProjectbean) {
        if (colonelProjectbean != null) {
            rlEmpty.setVisibility(View.GONE);
            // Page 1 replaces everything: after 10 rows and a refresh, the old 10 are cleared
            // before the new page's rows go in.
            if (page == 1) {
                projectInfoBeans.clear();
            }
            for (ColonelProjectbean.RetvalueBean.ListBean listBean : colonelProjectbean.getList()) {
                projectInfoBeans.add(new ProjectInfoBean(listBean.getName(), listBean.getId()));
            }
            selectProjectAdapter.notifyDataSetChanged();
            // An empty page leaves page unchanged, so the next load-more asks for the same page
            // again. For example, page 1 with items sets page to 2, and an empty reply keeps it at
            // 2.
            if (colonelProjectbean.getList().size() > 0) {
                page += 1;
            }
        }
        // Also reached when the response is null, because this check sits outside the null test.
        if (projectInfoBeans.size() == 0) {
            rlEmpty.setVisibility(View.VISIBLE);
            // A network state of 0 picks the error icon with "加载失败". Any other state picks the
            // no-data icon with "暂无内容".
            if (HttpNetworkUtil.getNetworkState(HttpUtils.getAppContext()) == 0) {
                mIv.setImageResource(R.mipmap.load_error_icon);
                mTv.setText("加载失败");
            } else {
                mIv.setImageResource(R.mipmap.no_data_icon);
                mTv.setText("暂无内容");
            }
        }
    }

    @Override
    public void stopRefresh() {
        // Ends both the refresh and the load-more animations, whichever one is running.
        if (rlRefresh != null) {
            rlRefresh.finishRefresh();
            rlRefresh.finishLoadMore();
        }
    }

    @Override
    public void notifyAdapter() {
        selectProjectAdapter.notifyDataSetChanged();
    }

}
