/*
 * Shows one customer's detail screen: a header filled in by a customer-info presenter, two paged
 * tabs holding the before-visit and after-visit fragments, and actions for switching project,
 * editing the ID card number, dialing the customer, and opening the team, follow-up, info and
 * analysis screens. onCreate reads customerId and keyId from the launching intent, attaches both
 * presenters, requests the header data, then builds the tabs with the same two ids. The presenter
 * answers through showCustomerInfo, which stores phone and projectId for later clicks to use. A
 * project switch returns a new keyId in onActivityResult, which reloads the header and posts the
 * new keyId on EventBus.
 */
package com.prisanor.FeiNuoOwner.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.MyApplication;
import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.my.TabAdapter;
import com.prisanor.FeiNuoOwner.bean.CustomerInfoBean;
import com.prisanor.FeiNuoOwner.iView.my.CustomerInfoIView;
import com.prisanor.FeiNuoOwner.iView.my.UpdateCustomerInfoIView;
import com.prisanor.FeiNuoOwner.presenter.CustomerInfoNewPresenter;
import com.prisanor.FeiNuoOwner.presenter.my.UpdateCustomerInfoPresenter;
import com.prisanor.FeiNuoOwner.utils.NoDoubleClickListener;
import com.prisanor.FeiNuoOwner.utils.RegexConstants;
import com.prisanor.FeiNuoOwner.view.activity.base.BaseActivity;
import com.prisanor.FeiNuoOwner.view.activity.my.CustomerAnalysisActivity;
import com.prisanor.FeiNuoOwner.view.event.TripInfoEvent;
import com.prisanor.FeiNuoOwner.view.fragment.ProjectBackFragment;
import com.prisanor.FeiNuoOwner.view.fragment.ProjectFrontFragment;
import com.prisanor.FeiNuoOwner.view.widget.BaseDialog;
import com.prisanor.FeiNuoOwner.view.widget.DynamicPopWindow;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import uni3203b04.dcloud.io.basis.utils.SpUtil;
import uni3203b04.dcloud.io.basis.utils.ToastUtils;

/**
 * Serves as its own listener for the back icon and as the view for both presenters, so their
 * callbacks (showCustomerInfo, showIDResult) run on this activity.
 */
public class NewCustomerDetailActivity extends BaseActivity implements View.OnClickListener, CustomerInfoIView, UpdateCustomerInfoIView {
    /**
     * 返回
     */
    private View backView;

    private ImageView ivMore;

    private View moreView;

    private TabLayout tablayout;

    private ViewPager vp_content;

    private TabAdapter tabAdapter;

    /**
     * Tab titles. Index i names the page that fragmentList holds at index i, and TabAdapter
     * receives both lists together.
     */
    private List<String> tabList = new ArrayList<>();

    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * 项目到访前
     */
    private ProjectFrontFragment projectFrontFragment;

    /**
     * 项目到访后
     */
    private ProjectBackFragment projectBackFragment;

    /**
     * Reassigned on every popup open, so the menu handlers always dismiss the popup that was shown
     * most recently.
     */
    private EasyPopup mEasyPop;

    /**
     * 拨打电话的号码
     */
    private String phone = null;

    private TextView tvTeam;

    private TextView tvFollow;

    /**
     * Customer id from the intent extra, -1 when the extra is absent. It is passed to every
     * launched screen and to the ID update.
     */
    private int customerId;

    /**
     * Key id from the intent, -1 when absent. A project switch replaces it. The fragment arguments
     * are not rewritten; the new value is broadcast on EventBus instead.
     */
    private int keyId;

    private RelativeLayout rlProject;

    private CustomerInfoNewPresenter customerInfoNewPresenter;

    private RelativeLayout rlNumber;

    private UpdateCustomerInfoPresenter updateCustomerInfoPresenter;

    private BaseDialog baseDialog;

    private TextView tvCustomerName;

    private TextView tvCardNumber;

    private TextView tvProject;

    private ImageView ivPhone;

    private TextView tvActivityName;

    private TextView tvPackage;

    private TextView tvProjectState;

    /**
     * Project id copied from the loaded customer info. It stays 0, the int default, until
     * showCustomerInfo runs, so the team and follow-up screens receive 0 if they are opened before
     * the data arrives.
     */
    private int projectId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_customer_detail);
        // Clears the application-wide static bean before this screen loads. It is cleared again
        // after a project switch and in onDestroy.
        MyApplication.bean = null;
        initViews();
        initListeners();
        // Both ids fall back to -1 when the caller omits them.
        customerId = getIntent().getIntExtra("customerId", -1);
        keyId = getIntent().getIntExtra("keyId", -1);
        customerInfoNewPresenter = new CustomerInfoNewPresenter();
        customerInfoNewPresenter.attachView(this);
        // The first load passes the customer id with 0 as the second argument. The reload after a
        // project switch passes (0, keyId), and the one after an ID edit passes (customerId,
        // keyId).
        customerInfoNewPresenter.customerInfo(customerId, 0);
        updateCustomerInfoPresenter = new UpdateCustomerInfoPresenter();
        updateCustomerInfoPresenter.attachView(this);
        // Tabs are built right after the request is sent and do not wait for the reply. The
        // fragments get only keyId and customerId.
        initTabData(keyId, customerId);

    }

    private void initViews() {
        backView = findViewById(R.id.view_back_icon);
        backView.setOnClickListener(this);
        moreView = findViewById(R.id.view_more_icon);
        tablayout = findViewById(R.id.tablayout);
        vp_content = findViewById(R.id.vp_content);
        ivMore = findViewById(R.id.ivMore);
        tvTeam = findViewById(R.id.tvTeam);
        tvFollow = findViewById(R.id.tvFollow);
        rlProject = findViewById(R.id.rl_project_name);
        rlNumber = findViewById(R.id.rlNumber);
        ivPhone = findViewById(R.id.ivPhone);
        tvCustomerName = findViewById(R.id.tvCustomerName);
        tvCardNumber = findViewById(R.id.tvCardNumber);
        tvProject = findViewById(R.id.tvProject);
        tvActivityName = findViewById(R.id.tvActivityName);
        tvPackage = findViewById(R.id.tvPackage);
        tvProjectState = findViewById(R.id.tvProjectState);

    }

    private void initListeners() {
        moreView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The popup anchors to the icon image, while the click is caught on the larger
                // moreView area.
                showPop(ivMore, R.layout.pop_customer);
            }
        });
        tvTeam.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // projectId here is whatever showCustomerInfo last stored, or 0 before that.
                Intent intent = new Intent(NewCustomerDetailActivity.this, RelevantTeamActivity.class);
                intent.putExtra("keyId", keyId);
                intent.putExtra("customerId", customerId);
                intent.putExtra("projectId", projectId);
                startActivity(intent);
            }
        });
        tvFollow.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(NewCustomerDetailActivity.this, ProjectFollowActivity.class);
                intent.putExtra("customerId", customerId);
                intent.putExtra("projectId", projectId);
                startActivity(intent);
            }
        });

        // Uses a plain listener, unlike the other views, so rapid taps are not filtered. Request
        // code 100 is matched in onActivityResult together with result code 200.
        rlProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewCustomerDetailActivity.this, CustSwitchProjectActivity.class);
                intent.putExtra("customerId", customerId);
                intent.putExtra("keyId", keyId);
                startActivityForResult(intent, 100);
            }
        });
        rlNumber.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showIdNumberPopup();
            }
        });
        ivPhone.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialPhone();
            }
        });
    }

    /**
     * Inflates a new popup from the given layout on each call and wires its two menu entries. Each
     * entry launches its screen with customerId and then dismisses the popup.
     */
    private void showPop(ImageView iv, int res) {
        mEasyPop = DynamicPopWindow.getPop(getContext(), res);
        mEasyPop.showAtAnchorView(iv
                , 2
                , 4
                , 0, 0);


        mEasyPop.findViewById(R.id.tvCustomerInfo).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(NewCustomerDetailActivity.this, CustomerInfoActivity.class);
                intent.putExtra("customerId", customerId);
                startActivity(intent);
                mEasyPop.dismiss();
            }
        });

        mEasyPop.findViewById(R.id.tvAnalysis).setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(NewCustomerDetailActivity.this, CustomerAnalysisActivity.class);
                intent.putExtra("customerId", customerId);
                startActivity(intent);
                mEasyPop.dismiss();
            }
        });
    }

    private void initTabData(int keyId, int customerId) {
        tabList.add("项目到访前");
        tabList.add("项目到访后");
        // One Bundle serves as the arguments for both fragments, so both start with the same keyId
        // and customerId.
        Bundle bundle = new Bundle();
        bundle.putInt("keyId", keyId);
        bundle.putInt("customerId", customerId);
        projectFrontFragment = new ProjectFrontFragment();
        projectFrontFragment.setArguments(bundle);

        projectBackFragment = new ProjectBackFragment();
        projectBackFragment.setArguments(bundle);
        fragmentList.add(projectFrontFragment);
        fragmentList.add(projectBackFragment);
        tabAdapter = new TabAdapter(fragmentList, tabList, getSupportFragmentManager(), this);
        vp_content.setAdapter(tabAdapter);
        vp_content.setCurrentItem(0);
        // setupWithViewPager rebuilds the tabs from the adapter's titles, so the custom views must
        // be set after this call, as the loop below does.
        tablayout.setupWithViewPager(vp_content);
        //创建tab标签
        for (int i = 0; i < tablayout.getTabCount(); i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(tabAdapter.getTabView(i));
            }
        }
        // setupWithViewPager selects tab 0 before the selection listener below is attached, so no
        // callback fires for it and its selected style is applied by hand here.
        View customView = tablayout.getTabAt(0).getCustomView();
        if (customView != null && customView instanceof TextView) {
            TextView textView = (TextView) customView;
            textView.setTextSize(20);
            textView.setTextColor(ContextCompat.getColor(this, R.color.tab_order_color));
            textView.setTextAppearance(this, R.style.TabLayoutTextStyle);
            textView.setBackground(getResources().getDrawable(R.drawable.shape_tab_layout_select));

        }
        vp_content.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tablayout));

        // A selected tab gets 20sp text, tab_order_color and the select background. An unselected
        // tab gets 16sp, color_6d and the unselect background. Both cases also apply
        // TabLayoutTextStyle after the color.
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moves the pager with smooth scrolling, so tapping a tab shows its page.
                vp_content.setCurrentItem(tab.getPosition(), true);
                View customView = tab.getCustomView();
                if (customView != null && customView instanceof TextView) {
                    TextView textView = (TextView) customView;
                    textView.setTextSize(20);
                    textView.setTextColor(ContextCompat.getColor(NewCustomerDetailActivity.this, R.color.tab_order_color));
                    textView.setTextAppearance(NewCustomerDetailActivity.this, R.style.TabLayoutTextStyle);
                    textView.setBackground(getResources().getDrawable(R.drawable.shape_tab_layout_select));

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null && customView instanceof TextView) {
                    TextView textView = (TextView) customView;
                    textView.setTextSize(16);
                    textView.setTextColor(ContextCompat.getColor(NewCustomerDetailActivity.this, R.color.color_6d));
                    textView.setTextAppearance(NewCustomerDetailActivity.this, R.style.TabLayoutTextStyle);
                    textView.setBackground(getResources().getDrawable(R.drawable.shape_tab_layout_unselect));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back icon registers this activity as its listener. Every other clickable view
        // has its own anonymous listener.
        switch (v.getId()) {
            case R.id.view_back_icon:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 修改身份证号码的弹窗
     */
    private void showIdNumberPopup() {
        // A new dialog replaces baseDialog each time it opens, and showIDResult dismisses
        // whichever dialog the field holds.
        baseDialog = new BaseDialog.Builder(this, R.style.dialog_scale_anim)
                .setContentView(R.layout.dialog_id_number)
                .setWidthAndHeight(240, 158)
                .addDefaultAnimation()
                .show();
        EditText etIdNumber = baseDialog.getView(R.id.etIdNumber);
        baseDialog.setOnClickListener(R.id.tv_cancel, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                baseDialog.dismiss();
            }
        });
        baseDialog.setOnClickListener(R.id.tv_ok, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Checks run in order: empty input warns, a value that passes
                // RegexConstants.idCardIsOk is sent, and anything else warns. The dialog stays
                // open after a warning and closes only in showIDResult.
                String number = etIdNumber.getText().toString().trim();
                if (number.equals("")) {
                    ToastUtils.show(NewCustomerDetailActivity.this, "身份证号码不得为空");
                } else if (RegexConstants.idCardIsOk(number)) {
                    // Reads and trims the field again instead of reusing number. Both give the
                    // same string.
                    updateCustomerInfoPresenter.updateCustomerID(customerId, etIdNumber.getText().toString().trim());
                } else {
                    ToastUtils.show(NewCustomerDetailActivity.this, "请输入正确的身份证号码");
                }
            }
        });
    }

    /**
     * 拨打电话
     */
    private void dialPhone() {
        // phone is null until showCustomerInfo stores the tel value. A tap before the data loads,
        // or on a customer with an empty tel, falls through to the toast.
        if (!TextUtils.isEmpty(phone)) {
            Uri uri = Uri.parse("tel:" + phone);
            // ACTION_DIAL opens the dialer with the number filled in, and the user still places
            // the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(intent);
        } else {
            ToastUtils.showToast("请检查您的网络状态");
        }
    }

    @Override
    public void showNote() {

    }

    @Override
    public void showCustomerInfo(CustomerInfoBean.RetvalueBean info) {
        // A null info is ignored, which leaves the earlier header text in place.
        if (info != null) {
            Log.d("CustomerDetail", info.getType() + "");
            // Persists the customer type under the preference key "type" and logs it first.
            SpUtil.getInstance(this).putInt("type", info.getType());
            projectId = info.getPid();
            tvCustomerName.setText(info.getName());
            // The ID, activity and package fields each fall back to a placeholder label when the
            // value is null or empty.
            if (info.getIdentity() != null && !info.getIdentity().equals("")) {
                tvCardNumber.setText("身份证号:" + info.getIdentity());
            } else {
                tvCardNumber.setText("暂无身份证号");
            }
            tvProject.setText(info.getPname());
            // The phone stored here feeds dialPhone, and the projectId stored above feeds the team
            // and follow-up launches.
            phone = info.getTel();
            if (info.getAppreciation() != null && !info.getAppreciation().equals("")) {
                tvActivityName.setText(info.getAppreciation());
            } else {
                tvActivityName.setText("暂无活动");
            }

            if (info.getSetmeal() != null && !info.getSetmeal().equals("")) {
                tvPackage.setText(info.getSetmeal());
            } else {
                tvPackage.setText("暂无套餐");
            }

            // Statuses 1 to 15 map to labels. Any other value matches no case and leaves the
            // previous label shown, for example an empty label on first load.
            switch (info.getProjectStatus()) {
                case 1:
                    tvProjectState.setText("预约");
                    break;
                case 2:
                    tvProjectState.setText("项目接洽中");
                    break;
                case 3:
                    tvProjectState.setText("已到访");
                    break;
                case 4:
                    tvProjectState.setText("未到访");
                    break;
                case 5:
                    tvProjectState.setText("已放弃");
                    break;
                case 6:
                    tvProjectState.setText("交定金");
                    break;
                case 7:
                    tvProjectState.setText("踏订");
                    break;
                case 8:
                    tvProjectState.setText("退订");
                    break;
                case 9:
                    tvProjectState.setText("付首付");
                    break;
                case 10:
                    tvProjectState.setText("递交资料");
                    break;
                case 11:
                    tvProjectState.setText("签合同");
                    break;
                case 12:
                    tvProjectState.setText("办贷款");
                    break;
                case 13:
                    tvProjectState.setText("下贷款");
                    break;
                case 14:
                    tvProjectState.setText("开发公司结佣中");
                    break;
                case 15:
                    tvProjectState.setText("开发公司结佣完成");
                    break;

            }
        }

    }

    @Override
    public void showCustomerAddress(String result, String type, String typeContent) {

    }

    @Override
    public void showType() {

    }

    @Override
    public void showIDResult() {
        // This runs after the update succeeds. It closes the dialog and reloads the customer with
        // the project shown (keyId, which a switch replaces), so the new ID number is shown.
        baseDialog.dismiss();
        ToastUtils.showToast("身份证号修改成功");
        customerInfoNewPresenter.customerInfo(customerId, keyId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static bean again so its value does not outlive this screen.
        MyApplication.bean = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the switch screen, opened with request 100, returns result 200. A
        // canceled or other result changes nothing.
        if (requestCode == 100 && resultCode == 200) {
            // Becomes -1 when the returned intent carries no keyId.
            keyId = data.getIntExtra("keyId", -1);
            // Reloads the header by the new key id alone, with 0 as the customer id. It then posts
            // a TripInfoEvent carrying the same keyId on the default EventBus.
            customerInfoNewPresenter.customerInfo(0, keyId);
            EventBus.getDefault().post(new TripInfoEvent(keyId));
            MyApplication.bean = null;
        }
    }
}
