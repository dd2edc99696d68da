/*
 * Shows one insurance policy. onCreate binds nine text views and asks InsuranceDetailPresenter for
 * the policy with the "id" extra; the presenter answers through the InsuranceDetailIView interface
 * by calling showInsuranceDetail, which fills the views. The back icon closes the screen.
 */
package com.prisanor.FeiNuoOwner.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.bean.InsuranceDetailBean;
import com.prisanor.FeiNuoOwner.iView.InsuranceDetailIView;
import com.prisanor.FeiNuoOwner.presenter.InsuranceDetailPresenter;
import com.prisanor.FeiNuoOwner.view.activity.base.BaseActivity;

/**
 * 保单详情，按 "id" 加载。
 */
public class InsureInfoDetailActivity extends BaseActivity implements View.OnClickListener, InsuranceDetailIView {
    private TextView tvName, tvIdentity, tvPolicyNumber, tvCompany, tvMarketingUnit, tvEffectiveTime, tvDueTime, tvAddTime, tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insure_info_detail);
        findViewById(R.id.view_back_icon).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText("保险详情");
        tvName = findViewById(R.id.tvName);
        tvIdentity = findViewById(R.id.tvIdentity);
        tvPolicyNumber = findViewById(R.id.tvPolicyNumber);
        tvCompany = findViewById(R.id.tvCompany);
        tvMarketingUnit = findViewById(R.id.tvMarketingUnit);
        tvEffectiveTime = findViewById(R.id.tvEffectiveTime);
        tvDueTime = findViewById(R.id.tvDueTime);
        tvAddTime = findViewById(R.id.tvAddTime);
        tvContent = findViewById(R.id.tvContent);
        // The presenter is attached to this view before the request because its answer comes back
        // through showInsuranceDetail.
        InsuranceDetailPresenter insuranceDetailPresenter = new InsuranceDetailPresenter();
        insuranceDetailPresenter.attachView(this);
        // A missing "id" extra is sent to the presenter as -1.
        insuranceDetailPresenter.getInsuranceDetail(getIntent().getIntExtra("id", -1));
    }

    @Override
    public void showInsuranceDetail(InsuranceDetailBean.RetvalueBean insuranceDetail) {
        // Each value goes into its view as the bean returns it, with no formatting, so the dates
        // show in the bean's own form.
        tvName.setText(insuranceDetail.getName());
        tvIdentity.setText(insuranceDetail.getIdentity());
        tvPolicyNumber.setText(insuranceDetail.getPolicy_number());
        tvCompany.setText(insuranceDetail.getCompany());
        tvMarketingUnit.setText(insuranceDetail.getMarketing_unit());
        tvEffectiveTime.setText(insuranceDetail.getEffective_time());
        tvDueTime.setText(insuranceDetail.getDue_time());
        tvAddTime.setText(insuranceDetail.getAddtime());
        tvContent.setText(insuranceDetail.getContent());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view_back_icon) {
            finish();
        }
    }
}
