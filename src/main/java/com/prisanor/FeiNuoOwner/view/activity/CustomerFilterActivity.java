/*
 * Lets the user pick one project from a horizontal list and optional appointment, arrival and deal
 * date ranges, then stores them as a query-string filter through CustomerRequestField and opens
 * CustomerListActivity. onCreate binds the views, builds an empty list and adapter, asks
 * AllProjectPresenter for projects and attaches the item click listener. The presenter later calls
 * showAllProject, which fills the shared mProjectList with a leading "全部" entry. Item clicks and
 * doReset leave a single entry checked and show or hide the date section. The date TextViews are
 * the only store of chosen dates: the picker callback writes them and the query reads them.
 */
package com.prisanor.FeiNuoOwner.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.CustomerFilterProjectRcvAdapter;
import com.prisanor.FeiNuoOwner.bean.AllProjectBean;
import com.prisanor.FeiNuoOwner.iView.AllProjectIView;
import com.prisanor.FeiNuoOwner.presenter.AllProjectPresenter;
import com.prisanor.FeiNuoOwner.utils.Mutils;
import com.prisanor.FeiNuoOwner.view.activity.base.BaseActivity;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.zhq.utils.app.FastClickUtils;

import java.util.ArrayList;
import java.util.List;

import uni3203b04.dcloud.io.basis.utils.ToastUtils;

/**
 * 客户筛选
 */
public class CustomerFilterActivity extends BaseActivity implements AllProjectIView {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_choose_project)
    TextView tvChooseProject;
    @BindView(R.id.rl_projects)
    RecyclerView rcvProjects;
    @BindView(R.id.btn_reset)
    Button btnReset;
    @BindView(R.id.btn_query)
    Button btnQuery;
    @BindView(R.id.rl_bottom)
    LinearLayout rlBottom;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_appoint_start)
    TextView tvAppointStart;
    @BindView(R.id.tv_appoint_end)
    TextView tvAppointEnd;
    @BindView(R.id.tv_arrival_time)
    TextView tvArrivalTime;
    @BindView(R.id.tv_arrival_start)
    TextView tvArrivalStart;
    @BindView(R.id.tv_arrival_end)
    TextView tvArrivalEnd;
    @BindView(R.id.tv_deal_time)
    TextView tvDealTime;
    @BindView(R.id.tv_deal_start)
    TextView tvDealStart;
    @BindView(R.id.tv_deak_end)
    TextView tvDeakEnd;
    @BindView(R.id.ll_content)
    ScrollView llContent;
    /**
     * Backing list shared with mAdapter; it is cleared and refilled in place rather than replaced,
     * so the adapter shows new contents after notifyDataSetChanged.
     */
    private List<AllProjectBean.RetvalueBean.FthProjectBean> mProjectList;
    private CustomerFilterProjectRcvAdapter mAdapter;
    private AllProjectPresenter allProjectPresenter;
    /**
     * Project last tapped; null until the first tap and again after reset, and a null value makes
     * the query store an empty filter.
     */
    AllProjectBean.RetvalueBean.FthProjectBean selectProjectInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_cust_activity_filter);
        ButterKnife.bind(this);
        // initView must run before initData, so that mProjectList and mAdapter exist when results
        // reach showAllProject; that method returns early if the list is still null.
        initView();
        initData();
        setAdapterListener();
    }

    /**
     * Checks the tapped entry, unchecks every other one and redraws the list. Choosing the "全部"
     * entry hides the date section in llContent, because that choice sends an empty filter
     * whatever dates were entered.
     */
    private void setAdapterListener() {
        if (mAdapter == null) {
            return;
        }
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectProjectInfo = mProjectList.get(position);

                for (int i = 0; i < mProjectList.size(); i++) {
                    if (i == position) {
                        mProjectList.get(position).setCheck(true);
                    } else {
                        mProjectList.get(i).setCheck(false);
                    }
                }
                rcvProjects.smoothScrollToPosition(position);
                mAdapter.notifyDataSetChanged();
                if ("全部".equals(mProjectList.get(position).getName())) {
                    llContent.setVisibility(View.GONE);
                } else {
                    llContent.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Sets a horizontal LinearLayoutManager and gives the adapter the same mProjectList instance
     * that later code changes.
     */
    private void initView() {
        tvTitle.setText("筛选");

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rcvProjects.setLayoutManager(mLayoutManager);

        mProjectList = new ArrayList<>();
        mAdapter = new CustomerFilterProjectRcvAdapter(R.layout.item_rv_cust_project, mProjectList);
        rcvProjects.setAdapter(mAdapter);
    }

    /**
     * The view is attached before the request so the presenter can deliver its result to
     * showAllProject.
     */
    private void initData() {
        allProjectPresenter = new AllProjectPresenter();
        allProjectPresenter.attachView(this);
        allProjectPresenter.newselectnopageproject();
    }


    /**
     * One handler serves every clickable view; it returns at once when
     * FastClickUtils.isFastClick() reports true.
     */
    @OnClick({R.id.iv_back, R.id.btn_reset, R.id.btn_query, R.id.tv_appoint_start,
            R.id.tv_appoint_end,
            R.id.tv_arrival_start,
            R.id.tv_arrival_end,
            R.id.tv_deal_start,
            R.id.tv_deak_end})
    public void onViewClicked(View view) {
        if (FastClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_reset:
                // doReset clears the selection and re-checks the first entry; the six date fields
                // are then emptied so the next query carries no dates.
                doReset();
                tvAppointStart.setText("");
                tvAppointEnd.setText("");
                tvArrivalStart.setText("");
                tvArrivalEnd.setText("");
                tvDealStart.setText("");
                tvDeakEnd.setText("");
                break;
            case R.id.btn_query:
                // A range with a start but no end is refused with a toast. An end without a start
                // cannot occur, because the end pickers refuse to open until their start is set.
                if (!tvAppointStart.getText().toString().trim().equals("")
                        && tvAppointEnd.getText().toString().trim().equals("")) {
                    ToastUtils.showToast("请选择预约结束时间");
                    return;
                }
                if (!tvArrivalStart.getText().toString().trim().equals("")
                        && tvArrivalEnd.getText().toString().trim().equals("")) {
                    ToastUtils.showToast("请选择到访结束时间");
                    return;
                }
                if (!tvDealStart.getText().toString().trim().equals("")
                        && tvDeakEnd.getText().toString().trim().equals("")) {
                    ToastUtils.showToast("请选择成交结束时间");
                    return;
                }
                // With no project picked, or the "全部" entry picked, an empty filter is stored.
                // Otherwise pid, an empty name and all six dates are appended, with each "/" in
                // the shown text turned back into "-". An empty date field still yields its key,
                // e.g. "&yyend=".
                if (selectProjectInfo != null) {
                    if (selectProjectInfo.getName().equals("全部")) {
                        CustomerRequestField.setFilterCondition(this, "");
                    } else {
                        CustomerRequestField.setFilterCondition(this, "&pid=" + selectProjectInfo.getId() +
                                "&name=" + "" +
                                "&yybegin=" + tvAppointStart.getText().toString().trim().replace("/", "-") +
                                "&yyend=" + tvAppointEnd.getText().toString().trim().replace("/", "-") +
                                "&dfbegin=" + tvArrivalStart.getText().toString().trim().replace("/", "-") +
                                "&dfend=" + tvArrivalEnd.getText().toString().trim().replace("/", "-") +
                                "&cjbegin=" + tvDealStart.getText().toString().trim().replace("/", "-") +
                                "&cjend=" + tvDeakEnd.getText().toString().trim().replace("/", "-") + ""
                        );
                    }
                } else {
                    CustomerRequestField.setFilterCondition(this, "");
                }


                // The filter is stored before CustomerListActivity is started.
                startActivity(new Intent(this, CustomerListActivity.class));
                break;
            case R.id.tv_appoint_start:
                showTimeDialog(tvAppointStart, null);
                break;
            case R.id.tv_appoint_end:
                // Each end picker needs its start text first, because showTimeDialog takes that
                // text as the earliest date it offers.
                if (tvAppointStart.getText().toString().trim().equals("")) {
                    ToastUtils.showToast("请选择预约开始时间");
                    return;
                }
                showTimeDialog(tvAppointEnd, tvAppointStart.getText().toString().trim());
                break;
            case R.id.tv_arrival_start:
                showTimeDialog(tvArrivalStart, null);
                break;
            case R.id.tv_arrival_end:
                if (tvArrivalStart.getText().toString().trim().equals("")) {
                    ToastUtils.showToast("请选择到访开始时间");
                    return;
                }
                showTimeDialog(tvArrivalEnd, tvArrivalStart.getText().toString().trim());
                break;
            case R.id.tv_deal_start:
                showTimeDialog(tvDealStart, null);
                break;
            case R.id.tv_deak_end:
                if (tvDealStart.getText().toString().trim().equals("")) {
                    ToastUtils.showToast("请选择到访成交时间");
                    return;
                }
                showTimeDialog(tvDeakEnd, tvDealStart.getText().toString().trim());
                break;
        }
    }

    /**
     * Builds a year-month-day picker and writes the chosen date into tv, with "-" replaced by "/"
     * so the query can swap it back. strLong is the start text of the paired field, or null when a
     * start field is opened. The dialog opens on the current time and stops at a fixed upper date.
     */
    private void showTimeDialog(final TextView tv, String strLong) {
        try {
            final TimePickerDialog.Builder timePickerBuilder = new TimePickerDialog.Builder()
                    .setType(Type.YEAR_MONTH_DAY)
                    .setCallBack(new OnDateSetListener() {
                        @Override
                        public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                            String text = Mutils.getDateToString(millseconds);
                            tv.setText(text.replace("-", "/"));
                        }
                    })
                    .setThemeColor(getResources().getColor(R.color.gray_f4_gp))
                    .setWheelItemTextNormalColor(getResources().getColor(R.color.color_9e))
                    .setWheelItemTextSelectorColor(getResources().getColor(R.color.black))
                    .setWheelItemTextSize(13)
                    .setCyclic(false);
            // The title follows the id of the field that opened the picker; an id not listed here
            // leaves the builder's default title.
            switch (tv.getId()) {
                case R.id.tv_appoint_start:
                    timePickerBuilder.setTitleStringId("预约开始时间");
                    break;
                case R.id.tv_appoint_end:
                    timePickerBuilder.setTitleStringId("预约结束时间");
                    break;
                case R.id.tv_arrival_start:
                    timePickerBuilder.setTitleStringId("到访开始时间");
                    break;
                case R.id.tv_arrival_end:
                    timePickerBuilder.setTitleStringId("到访结束时间");
                    break;
                case R.id.tv_deal_start:
                    timePickerBuilder.setTitleStringId("成交开始时间");
                    break;
                case R.id.tv_deak_end:
                    timePickerBuilder.setTitleStringId("成交结束时间");
                    break;
            }
            // An end date must be at least one day after the chosen start date
            if (strLong != null) {
                // For example, start "2019/03/05" is parsed as "2019-03-05 00:00", then one day
                // is added. The earliest end date offered is therefore the next day.
                timePickerBuilder.setMinMillseconds(Mutils.getLong(strLong.replace("/", "-") + " 00:00") + DateUtils.DAY_IN_MILLIS);

            } else {
                // Start pickers use a fixed lower bound instead of one taken from another field.
                timePickerBuilder.setMinMillseconds(Mutils.getLong("2019-01-1" + " 00:00"));
            }

            timePickerBuilder.setCurrentMillseconds(System.currentTimeMillis())
                    .setMaxMillseconds(Mutils.getLong("2029-01-1" + " 00:00"))
                    .build()
                    .show(getSupportFragmentManager(), "year");
        } catch (Exception e) {
            // Any exception while building or showing the picker is printed and swallowed, so the
            // user simply sees no dialog.
            e.printStackTrace();
        }
    }

    /**
     * Clears selectProjectInfo, then checks the first entry (the "全部" entry once projects have
     * loaded), unchecks the rest and hides the date section. It returns early when the list is
     * null or empty, or when the first entry is already checked.
     */
    private void doReset() {
        selectProjectInfo = null;
        if (mProjectList == null || mAdapter == null || mProjectList.size() == 0) {
            return;
        }
        if (mProjectList.get(0).isCheck()) {
            return;
        }
        for (int i = 0; i < mProjectList.size(); i++) {
            if (i == 0) {
                mProjectList.get(i).setCheck(true);
                llContent.setVisibility(View.GONE);
            } else {
                mProjectList.get(i).setCheck(false);
            }
        }
        rcvProjects.smoothScrollToPosition(0);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Presenter callback. It ignores a null or empty result; otherwise it replaces the list with a
     * new pre-checked entry of id 0 named "全部", followed by the loaded projects in their order.
     * For example, three projects give four rows, with row 0 checked.
     */
    @Override
    public void showAllProject(List<AllProjectBean.RetvalueBean.FthProjectBean> datas) {
        if (datas == null || datas.size() == 0) {
            return;
        }
        if (mProjectList == null)
            return;
        mProjectList.clear();
        AllProjectBean.RetvalueBean.FthProjectBean fthProjectBean = new AllProjectBean.RetvalueBean.FthProjectBean(0, "全部");
        fthProjectBean.setCheck(true);
        mProjectList.add(0, fthProjectBean);
        mProjectList.addAll(1, datas);
        mAdapter.notifyDataSetChanged();
    }
}
