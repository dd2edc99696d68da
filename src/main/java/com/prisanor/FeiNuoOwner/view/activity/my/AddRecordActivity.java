/*
 * Collects the text and type of a follow-up record for one customer and project, then submits it
 * through FollowRecordPresenter. The two ids come from the launching intent, three input filters
 * limit the content field, and the type is picked in a dialog that lists the four options built by
 * setData. Submit checks the network, then the content, then the type, before it calls the
 * presenter. On success the presenter's shwoResult callback sets result code 1000 and closes the
 * screen, which tells the caller that a record was added.
 */
package com.prisanor.FeiNuoOwner.view.activity.my;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.base.BaseAdapter;
import com.prisanor.FeiNuoOwner.adapter.my.FollowUpTypeAdapter;
import com.prisanor.FeiNuoOwner.bean.SelectProjectBean;
import com.prisanor.FeiNuoOwner.iView.my.ShowResultIView;
import com.prisanor.FeiNuoOwner.presenter.my.FollowRecordPresenter;
import com.prisanor.FeiNuoOwner.utils.Mutils;
import com.prisanor.FeiNuoOwner.utils.NoDoubleClickListener;
import com.prisanor.FeiNuoOwner.utils.ToastUtils;
import com.prisanor.FeiNuoOwner.view.activity.base.BaseActivity;
import com.prisanor.FeiNuoOwner.view.widget.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class AddRecordActivity extends BaseActivity implements View.OnClickListener, ShowResultIView {
    private InputFilter mInputFilterLengh;
    private EditText etContent;
    private View viewBack;
    private RelativeLayout rlType;
    private TextView tvType;
    private TextView tvSubmit;
    private BaseDialog baseDialog;
    private FollowUpTypeAdapter followUpTypeAdapter;
    /**
     * Filled once by setData and reused by every dialog, so the checked flag of the last pick
     * survives reopening the dialog.
     */
    private List<SelectProjectBean> typeList;
    private TextView actionbarTitle;
    /**
     * Both are -1 when the launching intent omits them, and they are sent to the presenter as they
     * are.
     */
    private int customerId, projectId;
    private FollowRecordPresenter followRecordPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_record);
        initViews();
        // Caps the content at 30 characters and is applied last, after the two Mutils filters.
        mInputFilterLengh = new InputFilter.LengthFilter(30);
        etContent.setFilters(new InputFilter[]{Mutils.inputFileter(), Mutils.EmojiFilter(), mInputFilterLengh});
        customerId = getIntent().getIntExtra("customerId", -1);
        projectId = getIntent().getIntExtra("projectId", -1);
        followRecordPresenter = new FollowRecordPresenter();
        followRecordPresenter.attachView(this);
        typeList = new ArrayList<>();
        // typeList must be filled before showType can run, since each dialog's adapter reads it.
        setData();
    }

    private void initViews() {
        viewBack = findViewById(R.id.view_back_icon);
        actionbarTitle = findViewById(R.id.actionbar_title);
        actionbarTitle.setText("添加跟进记录");
        etContent = findViewById(R.id.etContent);
        rlType = findViewById(R.id.rlType);
        tvType = findViewById(R.id.tvType);
        tvSubmit = findViewById(R.id.tvSubmit);
        viewBack.setOnClickListener(this);
        setListeners();
    }

    private void setListeners() {
        rlType.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showType();
            }
        });
        tvSubmit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The network is checked first, so with no connection the missing-content and
                // missing-type messages are never shown.
                if (Mutils.isNetworkAvailable()) {
                    if (etContent.getText().toString().trim().equals("")) {
                        ToastUtils.show(AddRecordActivity.this, "请输入跟进内容");
                    } else if (tvType.getText().toString().trim().equals("选择跟进方式")) {
                        ToastUtils.show(AddRecordActivity.this, "请选择跟进方式");
                    } else {
                        // Both values are trimmed before sending, so content typed as "  called
                        // back  " is sent as "called back".
                        followRecordPresenter.followRecord(customerId, projectId, tvType.getText().toString().trim(), etContent.getText().toString().trim());
                    }
                } else {
                    ToastUtils.show(AddRecordActivity.this, "请检查您的网络设置");
                }
            }
        });
    }

    private void showType() {
        // A new dialog and adapter are made on every open, each over the same typeList.
        baseDialog = new BaseDialog.Builder(this, R.style.dialog_scale_anim)
                .setContentView(R.layout.dialog_type)
                .setWidthAndHeight(282, 301)
                .addDefaultAnimation()
                .show();
        RecyclerView recyclerView = (RecyclerView) baseDialog.getView(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        followUpTypeAdapter = new FollowUpTypeAdapter(this, typeList);
        recyclerView.setAdapter(followUpTypeAdapter);
        followUpTypeAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Exactly one entry ends up checked. For a tap on position 1, entry 1 (电话) is
                // checked and shown in tvType, while entries 0, 2 and 3 are cleared.
                for (int i = 0; i < typeList.size(); i++) {
                    if (position == i) {
                        typeList.get(i).setCheck(true);
                        baseDialog.dismiss();
                        tvType.setText(typeList.get(i).getName());
                    } else {
                        typeList.get(i).setCheck(false);
                    }
                }
                // Redraws the check marks even though the dialog has already been dismissed, which
                // keeps the adapter in step with typeList.
                followUpTypeAdapter.notifyDataSetChanged();
            }
        });
        baseDialog.setOnClickListener(R.id.tv_cancel, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                baseDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_back_icon:
                finish();
                break;
        }
    }

    /**
     * The order of these additions is the order of the rows in the dialog, so positions 0 to 3 map
     * to 微信, 电话, 拜访 and 到店咨询.
     */
    private void setData() {
        SelectProjectBean wechat = new SelectProjectBean("微信", false);
        SelectProjectBean call = new SelectProjectBean("电话", false);
        SelectProjectBean bai = new SelectProjectBean("拜访", false);
        SelectProjectBean daodian = new SelectProjectBean("到店咨询", false);
        typeList.add(wechat);
        typeList.add(call);
        typeList.add(bai);
        typeList.add(daodian);
    }

    @Override
    public void shwoResult() {
        ToastUtils.show(this, "跟进记录添加成功");
        // Result code 1000 is the only result this screen sets, so a caller can treat it as a
        // record having been added.
        setResult(1000);
        finish();
    }
}
