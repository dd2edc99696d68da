/*
 * Shows a visit's time and the counts held in the shared MyApplication.bean, with two tabs for
 * companions and insurance. onCreate leaves at once when that shared bean is absent; otherwise it
 * fills the counts through showCounts and builds the tabs. The edit row opens one of two pages,
 * chosen by the saved "type", and hands each the same shared bean. When that page returns result
 * 300 for request 300, the counts are redrawn by reading the shared bean again, not anything in
 * the result intent. The keyId and customerId extras go only to the insurance tab.
 */
package com.prisanor.FeiNuoOwner.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.MyApplication;
import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.my.TabAdapter;
import com.prisanor.FeiNuoOwner.utils.NoDoubleClickListener;
import com.prisanor.FeiNuoOwner.view.activity.base.BaseActivity;
import com.prisanor.FeiNuoOwner.view.fragment.AccompanyInfoFragment;
import com.prisanor.FeiNuoOwner.view.fragment.InsureInfoFragment;

import java.util.ArrayList;
import java.util.List;

import uni3203b04.dcloud.io.basis.utils.SpUtil;
import uni3203b04.dcloud.io.basis.utils.ToastUtils;

/**
 * 到访情况：到访时间、MyApplication.bean 中的人数（点击修改），以及同行人员、保险信息两个标签页。
 */
public class NewVisitingSituationActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvVisitTime, tvDfNum, tvHomeNum, tvXhNum, tvLrNum;
    /**
     * Both ids default to -1 when the extra is missing and are passed unchanged to
     * InsureInfoFragment.
     */
    private int keyId;
    private int customerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_visiting_situation);
        // 行程信息还没加载到时没有可显示、可修改的内容
        if (MyApplication.bean == null) {
            ToastUtils.showToast("请检查网络设置");
            finish();
            return;
        }
        // Runs only when the shared bean exists, which both showCounts and the edit click
        // dereference.
        keyId = getIntent().getIntExtra("keyId", -1);
        customerId = getIntent().getIntExtra("customerId", -1);
        findViewById(R.id.view_back_icon).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText("到访情况");
        tvVisitTime = findViewById(R.id.tvVisitTime);
        tvDfNum = findViewById(R.id.tvDfNum);
        tvHomeNum = findViewById(R.id.tvHomeNum);
        tvXhNum = findViewById(R.id.tvXhNum);
        tvLrNum = findViewById(R.id.tvLrNum);
        // A missing "time" extra gives null, which TextView shows as empty text.
        tvVisitTime.setText(getIntent().getStringExtra("time"));
        // Each count gets its unit suffix, 人 for people and 间 for rooms; for example, a home_num
        // of 2 shows as "2间".
        showCounts();
        RelativeLayout rlEdit = findViewById(R.id.rlEdit);
        rlEdit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // type 0 的客户可改到访人数，但只在 status 为 1 时可改（同添加同行人员的规则）
                Class<?> page = SpUtil.getInstance(NewVisitingSituationActivity.this).getInt("type", -1) == 0
                        ? VisitingSituationByYourActivity.class : VisitingSituationActivity.class;
                // A saved "type" of 0 opens VisitingSituationActivity's sibling
                // VisitingSituationByYourActivity; any other value, including the default -1,
                // opens VisitingSituationActivity. Both pages receive the shared bean as the
                // "bean" extra.
                Intent intent = new Intent(NewVisitingSituationActivity.this, page);
                intent.putExtra("bean", MyApplication.bean);
                // Request code 300 is the value onActivityResult checks; the edit page must also
                // set result code 300 for the counts to refresh.
                startActivityForResult(intent, 300);
            }
        });
        initTabs();
    }

    /**
     * Reads all four counts from MyApplication.bean on each call, so it reflects whatever the bean
     * holds at that moment. Both callers check that the bean is non-null first.
     */
    private void showCounts() {
        tvDfNum.setText(MyApplication.bean.getDf_num() + "人");
        tvHomeNum.setText(MyApplication.bean.getHome_num() + "间");
        tvXhNum.setText(MyApplication.bean.getXh_num() + "人");
        tvLrNum.setText(MyApplication.bean.getLr_num() + "人");
    }

    /**
     * Titles and fragments are paired by index and passed to TabAdapter in the same order: 同行人员
     * with AccompanyInfoFragment, and 保险信息 with InsureInfoFragment.
     */
    private void initTabs() {
        List<String> tabList = new ArrayList<>();
        tabList.add("同行人员");
        tabList.add("保险信息");
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new AccompanyInfoFragment());
        fragmentList.add(new InsureInfoFragment(keyId, customerId));
        ViewPager vpContent = findViewById(R.id.vp_content);
        vpContent.setAdapter(new TabAdapter(fragmentList, tabList, getSupportFragmentManager(), this));
        ((TabLayout) findViewById(R.id.tablayout)).setupWithViewPager(vpContent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check covers the shared bean being cleared while the edit page was open. Any
        // other request or result leaves the shown counts unchanged.
        if (requestCode == 300 && resultCode == 300 && MyApplication.bean != null) {
            showCounts();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back icon registers this listener.
        if (v.getId() == R.id.view_back_icon) {
            finish();
        }
    }
}
