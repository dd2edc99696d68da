/*
 * Lets the user pick one of a customer's projects and returns its id to the calling screen. The
 * "keyId" extra gives the currently selected project id. The "customerId" extra, when non-zero,
 * starts a CustSwitchProPresenter request whose result arrives in setProList. That result marks
 * the item matching keyId, fills the list and refreshes the adapter. Tapping an item moves both
 * the single selection and keyId to it, and the change button sends keyId back with result code
 * 200.
 */
package com.prisanor.FeiNuoOwner.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.CustSwitchProjectRvAdapter;
import com.prisanor.FeiNuoOwner.bean.CustProjectNameBean;
import com.prisanor.FeiNuoOwner.iView.ICustSwitchProView;
import com.prisanor.FeiNuoOwner.presenter.CustSwitchProPresenter;
import com.prisanor.FeiNuoOwner.utils.ActNetUtil;
import com.prisanor.FeiNuoOwner.utils.NoDoubleClickListener;
import com.prisanor.FeiNuoOwner.view.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import uni3203b04.dcloud.io.basis.utils.ToastUtils;

public class CustSwitchProjectActivity extends BaseActivity implements ICustSwitchProView {
    private Button btnChange;
    private RecyclerView rcvProjects;
    private View viewBack;
    private TextView actionbarTitle;
    /**
     * Project id returned by doChange; it starts as the "keyId" extra (0 if absent) and follows
     * the last tapped item.
     */
    private int keyId;
    /**
     * Backing list shared with mRvAdapter, so it is filled in place and never replaced.
     */
    private ArrayList<CustProjectNameBean> mBeanList;
    private CustSwitchProjectRvAdapter mRvAdapter;
    private CustSwitchProPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_switch_project);
        initViews();

        keyId = getIntent().getIntExtra("keyId", 0);
        Log.d("zero", "CustSwitchProjectActivity onCreate: mProjectId=" + keyId);
        int customerId = getIntent().getIntExtra("customerId", 0);
        // initRecy must run before setListener, because it creates the adapter the listeners
        // attach to. With customerId 0 no presenter is created at all.
        initRecy();          //初始化RecyclerView
        if (customerId != 0) {
            requestData(customerId);    //客户ID有效时请求数据
        }
        setListener();        //设置点击事件监听器
    }

    private void initViews() {
        btnChange = (Button) findViewById(R.id.btn_change);
        rcvProjects = (RecyclerView) findViewById(R.id.rcv_projects);
        viewBack = findViewById(R.id.view_back_icon);
        actionbarTitle = (TextView) findViewById(R.id.actionbar_title);

        actionbarTitle.setText("切换项目");
        btnChange.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                doChange();
            }
        });
        viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回点击事件
                finish();
            }
        });
    }

    private void requestData(int customerId) {
        mPresenter = new CustSwitchProPresenter();
        mPresenter.attachView(this);
        mPresenter.custSwitchProject(customerId);
    }

    private void setListener() {
        // The checked-change listener is empty, so toggles reported through it do nothing.
        mRvAdapter.setmListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });

        mRvAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // keyId follows the tap before the checked state is examined. A tap on the item
                // that is already checked leaves it checked, makes the tapped view unclickable and
                // redraws only that row; any other tap goes through checkProject.
                keyId = mBeanList.get(position).getPid();
                if (mBeanList.get(position).isCheckOrNOt()) {
                    mBeanList.get(position).setCheckOrNOt(true);
                    view.setClickable(false);
                    adapter.notifyItemChanged(position);
                } else {
                    view.setClickable(true);
                    checkProject(position);
                }
            }
        });
    }

    /**
     * 记住选中item项目的状态，即置为选中
     */
    private void checkProject(int position) {
        // Checks only the tapped index and clears every other one, so at most one item stays
        // checked. For example, tapping index 2 of four items leaves only index 2 checked, and
        // then the whole list is redrawn.
        for (int i = 0; i < mBeanList.size(); i++) {
            if (i == position) {
                mBeanList.get(position).setCheckOrNOt(true);
            } else {
                mBeanList.get(i).setCheckOrNOt(false);
            }
        }
        mRvAdapter.notifyDataSetChanged();
    }

    private void initRecy() {
        mBeanList = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rcvProjects.setLayoutManager(linearLayoutManager);
        mRvAdapter = new CustSwitchProjectRvAdapter(R.layout.cust_item_switch_project, mBeanList);
        rcvProjects.setAdapter(mRvAdapter);

        ((DefaultItemAnimator) rcvProjects.getItemAnimator()).setSupportsChangeAnimations(false);   //去除局部刷新时的闪烁问题
        //设置网络异常时默认显示内容
        if (ActNetUtil.isConnected(getContext())) {
            // When connected, the no-data layout shows while the list is empty; when offline, a
            // toast appears and the no-network layout is used.
            mRvAdapter.setEmptyView(R.layout.dy_common_no_data_layout, rcvProjects);
        } else {
            ToastUtils.showToast("请检查您的网络设置");
            mRvAdapter.setEmptyView(R.layout.dy_common_no_net_layout, rcvProjects);
        }
    }


    /**
     * 将选中的项目返回给上一页面
     */
    private void doChange() {
        Intent intent = new Intent();
        intent.putExtra("keyId", keyId);
        // Result code 200 carries keyId under the same "keyId" key it arrived with; if nothing was
        // tapped, the incoming id goes back unchanged.
        setResult(200, intent);
        finish();
    }

    @Override
    public void setProList(List<CustProjectNameBean> projectNameResultList) {
        // A null or empty result is ignored, so the empty view stays. Otherwise the matching item
        // is marked before the items enter mBeanList, so the first draw already shows it checked.
        if (projectNameResultList != null && projectNameResultList.size() > 0) {
            chooseCurProject(projectNameResultList);
            mBeanList.addAll(projectNameResultList);
            mRvAdapter.notifyDataSetChanged();
        }
    }

    //遍历项目列表，选中当前项目
    private void chooseCurProject(List<CustProjectNameBean> projectNameResultList) {
        for (int i = 0; i < projectNameResultList.size(); i++) {
            // Only the first item whose pid equals keyId is checked; if none matches, nothing is
            // checked.
            if (projectNameResultList.get(i).getPid() == keyId) {
                projectNameResultList.get(i).setCheckOrNOt(true);
                return;
            }
        }
    }

    /**
     * Errors from the presenter are ignored here, and the screen keeps whatever list it already
     * has.
     */
    @Override
    public void setErr(String err) {

    }
}
