/*
 * Shows one customer's profile (analysis, address, ID number, remark and labels) for the id passed
 * in the launching intent, and lets the user edit those fields. Loading goes through
 * CustomerInfomationPresenter, which reports back through showCustomerInfo and stopRefresh. Edits
 * go through UpdateCustomerInfoPresenter, which reports back through showCustomerAddress,
 * showIDResult and showNote. After an ID or remark update, a pull-to-refresh, or a return from a
 * child screen started with the request code callback, the profile is fetched again. The fields
 * bean (the last loaded data) and baseDialog (the open dialog) are shared between the listeners
 * and these callbacks.
 */
package com.prisanor.FeiNuoOwner.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.base.BaseAdapter;
import com.prisanor.FeiNuoOwner.adapter.my.CustomerInfoAdapter;
import com.prisanor.FeiNuoOwner.bean.CustomerInfomationBean;
import com.prisanor.FeiNuoOwner.iView.CustomerInfomationIView;
import com.prisanor.FeiNuoOwner.iView.my.UpdateCustomerInfoIView;
import com.prisanor.FeiNuoOwner.presenter.CustomerInfomationPresenter;
import com.prisanor.FeiNuoOwner.presenter.my.UpdateCustomerInfoPresenter;
import com.prisanor.FeiNuoOwner.utils.Mutils;
import com.prisanor.FeiNuoOwner.utils.NoDoubleClickListener;
import com.prisanor.FeiNuoOwner.utils.RegexConstants;
import com.prisanor.FeiNuoOwner.view.activity.base.BaseActivity;
import com.prisanor.FeiNuoOwner.view.activity.my.CustomerAnalysisActivity;
import com.prisanor.FeiNuoOwner.view.activity.my.EditInfoActivity;
import com.prisanor.FeiNuoOwner.view.widget.BaseDialog;
import com.prisanor.FeiNuoOwner.view.widget.MyLengthFilter;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityPicker;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import uni3203b04.dcloud.io.basis.utils.ToastUtils;

public class CustomerInfoActivity extends BaseActivity implements UpdateCustomerInfoIView, CustomerInfomationIView, View.OnClickListener {
    private View viewBack;
    private TextView actionbarTitle;
    private RelativeLayout rlAnalysis;
    private TextView tvAnalysis;
    private RelativeLayout rlAddress;
    private TextView tvAddress;
    private RelativeLayout rlIDNumber;
    private TextView tvIDNumber;
    private RecyclerView recyclerView;
    private RelativeLayout rlRemark;
    private TextView tvRemark;
    /**
     * Customer id read once in onCreate and passed unchanged to every presenter call and child
     * screen; it is -1 when the intent carries no "customerId" extra.
     */
    private int customerId;
    private UpdateCustomerInfoPresenter updateCustomerInfoPresenter;
    /**
     * Holds whichever of the remark or ID dialogs was built most recently, so showIDResult and
     * showNote dismiss that instance.
     */
    private BaseDialog baseDialog;
    private CustomerInfoAdapter adapter;
    private CustomerInfomationPresenter customerInfoPresenter;
    private RelativeLayout rlAddMark;
    private SmartRefreshLayout rlRefresh;
    /**
     * Request code for RemarksActivity and EditInfoActivity; onActivityResult reloads the profile
     * when a result with this code comes back.
     */
    public static final int callback = 1;
    private LinearLayout llHaveInternet;
    private RelativeLayout rlNoInternet;
    /**
     * Last data passed to showCustomerInfo; null before the first result arrives or when a load
     * delivered null, which the remark row checks before opening.
     */
    private CustomerInfomationBean.RetvalueBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_info);

        customerId = getIntent().getIntExtra("customerId", -1);

        initViews();
    }

    private void initViews() {
        viewBack = findViewById(R.id.view_back_icon);
        viewBack.setOnClickListener(this);
        actionbarTitle = ((TextView) findViewById(R.id.actionbar_title));
        actionbarTitle.setText("客户信息");
        rlAnalysis = ((RelativeLayout) findViewById(R.id.rlAnalysis));
        tvAnalysis = ((TextView) findViewById(R.id.tvAnalysis));
        rlAddress = ((RelativeLayout) findViewById(R.id.rlAddress));
        tvAddress = ((TextView) findViewById(R.id.tvAddress));
        rlIDNumber = ((RelativeLayout) findViewById(R.id.rlIDNumber));
        tvIDNumber = ((TextView) findViewById(R.id.tvIDNumber));
        recyclerView = ((RecyclerView) findViewById(R.id.recyclerView));
        rlRemark = ((RelativeLayout) findViewById(R.id.rlRemark));
        tvRemark = ((TextView) findViewById(R.id.tvRemark));
        rlAddMark = ((RelativeLayout) findViewById(R.id.rlAddMark));
        rlRefresh = (SmartRefreshLayout) findViewById(R.id.rlRefresh);
        llHaveInternet = ((LinearLayout) findViewById(R.id.llHaveInternet));
        rlNoInternet = ((RelativeLayout) findViewById(R.id.rlNoInternet));

        // The first fetch starts here, before the update presenter and click listeners exist, so
        // all screen content is filled in later by showCustomerInfo.
        customerInfoPresenter = new CustomerInfomationPresenter();
        customerInfoPresenter.attachView(this);
        customerInfoPresenter.getCustomerInfoPresenter(customerId);

        updateCustomerInfoPresenter = new UpdateCustomerInfoPresenter();
        updateCustomerInfoPresenter.attachView(this);

        setListeners();
        initRefresh();
    }

    private void initRefresh() {
        // A pull-down repeats the same fetch; the refresh spinner stops only when stopRefresh is
        // called.
        rlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                customerInfoPresenter.getCustomerInfoPresenter(customerId);
            }
        });
    }

    private void setListeners() {
        rlAnalysis.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(CustomerInfoActivity.this, CustomerAnalysisActivity.class);
                intent.putExtra("customerId", customerId);
                startActivity(intent);
            }
        });

        rlAddress.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // 地址
                showAddress();
            }
        });

        rlIDNumber.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // 身份证号码
                showIdNumberPopup();
            }
        });

        rlRemark.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // 备注: the remark to edit comes with the customer, so nothing opens before it has loaded.
                if (bean == null) {
                    return;
                }
                Intent intent = new Intent(CustomerInfoActivity.this, RemarksActivity.class);
                intent.putExtra("page", "客户信息");
                intent.putExtra("customerId", customerId);
                // A missing note is sent as an empty string, so RemarksActivity always receives a
                // non-null "client_remarks" value.
                if (bean.getNote() == null) {
                    intent.putExtra("client_remarks", "");
                } else {
                    intent.putExtra("client_remarks", bean.getNote());
                }
                startActivityForResult(intent, callback);
            }
        });

        rlAddMark.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                try {
                    // 添加标签
                    Intent intent = new Intent(CustomerInfoActivity.this, EditInfoActivity.class);
                    // An empty name and select "0" open EditInfoActivity for a new label, whereas
                    // tapping an existing label passes its name and the bean's select value.
                    intent.putExtra("name", "");
                    intent.putExtra("customerId", customerId);
                    intent.putExtra("select", "0");
                    // startActivityForResult with callback makes onActivityResult reload the
                    // profile, so a newly added label shows up on return.
                    startActivityForResult(intent, callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a remark dialog whose OK button sends the trimmed text through updateRemark; on
     * success showNote dismisses it and reloads.
     */
    public void showRemarkPopup() {
        baseDialog = new BaseDialog.Builder(CustomerInfoActivity.this, R.style.dialog_scale_anim)
                .setContentView(R.layout.dialog_remark)
                .setWidthAndHeight(300, 250)
                .addDefaultAnimation()
                .show();

        final EditText etRemark = baseDialog.getView(R.id.etRemark);

        // Input is passed through both Mutils filters and then a MyLengthFilter built with 200, in
        // that order, before it reaches the field.
        etRemark.setFilters(new InputFilter[]{Mutils.inputFileter(), Mutils.EmojiFilter(), new MyLengthFilter(200)});

        baseDialog.setOnClickListener(R.id.tv_cancel, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                baseDialog.dismiss();
            }
        });

        baseDialog.setOnClickListener(R.id.tv_ok, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Trimming first means whitespace-only input counts as empty: it shows a toast and
                // sends no request.
                if (etRemark.getText().toString().trim().equals("")) {
                    ToastUtils.show(CustomerInfoActivity.this, "请输入备注");
                } else {
                    updateCustomerInfoPresenter.updateRemark(customerId, etRemark.getText().toString().trim());
                }
            }
        });
    }

    private void showAddress() {
        JDCityPicker cityPicker = new JDCityPicker();

        cityPicker.init(this);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Sends both the ids and the display names of the chosen province, city and
                // district; on success showCustomerAddress writes the names to the screen directly
                // instead of reloading.
                updateCustomerInfoPresenter.updateCustomerAddress(customerId, province.getId(), city.getId(), district.getId(), province.getName(), city.getName(), district.getName());
            }

            @Override
            public void onCancel() {

            }
        });

        //显示
        cityPicker.showCityPicker();
    }

    /**
     * The ID dialog checks input in two steps, empty first and then RegexConstants.idCardIsOk, and
     * calls updateCustomerID only when both pass; on success showIDResult closes the dialog and
     * reloads.
     */
    private void showIdNumberPopup() {
        baseDialog = new BaseDialog.Builder(CustomerInfoActivity.this, R.style.dialog_scale_anim)
                .setContentView(R.layout.dialog_id_number)
                .setWidthAndHeight(240, 158)
                .addDefaultAnimation()
                .show();

        final EditText etIdNumber = baseDialog.getView(R.id.etIdNumber);

        baseDialog.setOnClickListener(R.id.tv_cancel, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                baseDialog.dismiss();
            }
        });

        baseDialog.setOnClickListener(R.id.tv_ok, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                String idNumber = etIdNumber.getText().toString().trim();

                if (idNumber.equals("")) {
                    ToastUtils.show(CustomerInfoActivity.this, "身份证号码不得为空");
                } else {
                    if (!RegexConstants.idCardIsOk(idNumber)) {
                        ToastUtils.show(CustomerInfoActivity.this, "请输入正确的身份证号码");
                    } else {
                        updateCustomerInfoPresenter.updateCustomerID(customerId, etIdNumber.getText().toString().trim());
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back icon has this activity as its click listener; the other rows use their own
        // NoDoubleClickListener instances.
        switch (v.getId()) {
            case R.id.view_back_icon:
                finish();
                break;
        }
    }

    @Override
    public void showType() {

    }

    @Override
    public void showIDResult() {
        // This closes the dialog the OK button was pressed in, because showIdNumberPopup stored it
        // in baseDialog.
        baseDialog.dismiss();

        ToastUtils.show(CustomerInfoActivity.this, "身份证号码修改成功");

        customerInfoPresenter.getCustomerInfoPresenter(customerId);
    }

    @Override
    public void showNote() {
        baseDialog.dismiss();

        ToastUtils.show(CustomerInfoActivity.this, "备注修改成功");

        customerInfoPresenter.getCustomerInfoPresenter(customerId);
    }

    @Override
    public void showCustomerAddress(String provinceName, String cityName, String districtName) {
        ToastUtils.show(CustomerInfoActivity.this, "居住地修改成功");

        // The three names are joined with no separator, so "A", "B" and "C" are shown as "ABC".
        tvAddress.setText(provinceName + cityName + districtName);
    }

    @Override
    public void showCustomerInfo(final CustomerInfomationBean.RetvalueBean bean) {
        this.bean = bean;

        // A null result hides the content and shows the no-internet layout; the null is still
        // stored in bean, which blocks the remark row.
        if (bean == null) {
            llHaveInternet.setVisibility(View.GONE);
            rlNoInternet.setVisibility(View.VISIBLE);
        } else {
            llHaveInternet.setVisibility(View.VISIBLE);
            rlNoInternet.setVisibility(View.GONE);

            // Each text field below shows a placeholder when its value is null or empty, and the
            // server value otherwise.
            if (bean.getComplete() == null || bean.getComplete().equals("")) {
                tvAnalysis.setText("暂无客户分析");
            } else {
                tvAnalysis.setText("最匹配该客户的房产类型是:" + bean.getComplete());
            }

            if (bean.getAddress() == null || bean.getAddress().equals("")) {
                tvAddress.setText("暂无居住地信息");
            } else {
                tvAddress.setText(bean.getAddress());
            }

            // The missing-ID placeholder is set as a hint in color_6d rather than as text, so it
            // looks different from a real ID number.
            if (bean.getIdentity() == null || bean.getIdentity().equals("")) {
                tvIDNumber.setHint("暂无身份证信息");
                tvIDNumber.setHintTextColor(getResources().getColor(R.color.color_6d));
            } else {
                tvIDNumber.setText(bean.getIdentity());
            }

            if (bean.getNote() == null || bean.getNote().equals("")) {
                tvRemark.setText("暂无备注");
            } else {
                tvRemark.setText(bean.getNote());
            }

            // With no labels, only the add-label row is shown; otherwise only the label list is
            // shown.
            if (bean.getLable().size() == 0) {
                rlAddMark.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                rlAddMark.setVisibility(View.GONE);

                // Every successful load builds a new layout manager and adapter from the whole
                // bean, so the list always reflects the latest fetch.
                LinearLayoutManager manager = new LinearLayoutManager(CustomerInfoActivity.this);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(manager);
                // Nested scrolling is turned off so the list scrolls together with the surrounding
                // page rather than on its own.
                recyclerView.setNestedScrollingEnabled(false);

                adapter = new CustomerInfoAdapter(CustomerInfoActivity.this, bean);
                recyclerView.setAdapter(adapter);

                adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(CustomerInfoActivity.this, EditInfoActivity.class);
                        // The position is used as an index into the getLable() list of the bean
                        // passed to this call, and that label's getClassX value is sent as the
                        // name to edit.
                        intent.putExtra("name", bean.getLable().get(position).getClassX());
                        intent.putExtra("customerId", customerId);
                        intent.putExtra("select", bean.getSelect());
                        startActivityForResult(intent, callback);
                    }
                });
            }
        }
    }

    @Override
    public void stopRefresh() {
        rlRefresh.finishRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result code, including a cancel, triggers a reload when the request code matches.
        if (requestCode == callback) {
            customerInfoPresenter.getCustomerInfoPresenter(customerId);
        }
    }
}
