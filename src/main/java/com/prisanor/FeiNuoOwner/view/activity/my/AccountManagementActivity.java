/*
 * Shows the stored phone number and links to ChangePhoneActivity to replace it. The number is read
 * from SpUtil under "userTel" when the views are built and again in onResume, so a value saved
 * while another screen was on top appears on return.
 */
package com.prisanor.FeiNuoOwner.view.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.utils.NoDoubleClickListener;
import com.prisanor.FeiNuoOwner.view.activity.base.BaseActivity;

import uni3203b04.dcloud.io.basis.utils.SpUtil;

public class AccountManagementActivity extends BaseActivity{
    private View viewBack;
    private TextView actionbarTitle;
    private TextView tvPhoneNumber;
    private TextView tvChangePhone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_management);
        initViews();
    }
    private void initViews(){
        viewBack=findViewById(R.id.view_back_icon);
        actionbarTitle=findViewById(R.id.actionbar_title);
        actionbarTitle.setText("账号管理");
        tvPhoneNumber=findViewById(R.id.tvPhoneNumber);
        tvChangePhone=findViewById(R.id.tvChangePhone);
        // When nothing is stored under "userTel", the literal text -1 is shown instead of a
        // number.
        tvPhoneNumber.setText(SpUtil.getInstance(this).getString("userTel","-1"));
        initListeners();
    }
    private void initListeners(){
        viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvChangePhone.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startActivity(new Intent(AccountManagementActivity.this,ChangePhoneActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        tvPhoneNumber.setText(SpUtil.getInstance(this).getString("userTel","-1"));
    }
}
