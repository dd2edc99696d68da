/*
 * Lets the user pick a tasting event and then one of its packages for the appointment form.
 * onCreate asks TastingPresenter for the events open to the user's province, city, area and user
 * id, and appselecttaseingstatus fills the first list. Tapping an event keeps it in
 * tastingInfoBean and asks for its packages, which selecttaseingcombo puts in the second list.
 * Tapping a package returns both beans with result code Mars and closes the screen. Each list
 * keeps beans beside the adapter's display strings, matched by position.
 */
package com.prisanor.FeiNuoOwner.view.activity.MakeAnAppointment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.bean.makeAnAppointment.TastingInfoBean;
import com.prisanor.FeiNuoOwner.bean.makeAnAppointment.TastingInfoSecondaryBean;
import com.prisanor.FeiNuoOwner.request.HpmeRequestField;
import com.prisanor.FeiNuoOwner.request.contract.TastingContract;
import com.prisanor.FeiNuoOwner.request.entity.PackageInfo;
import com.prisanor.FeiNuoOwner.request.entity.PlaceAnOrder;
import com.prisanor.FeiNuoOwner.request.entity.Tasting;
import com.prisanor.FeiNuoOwner.request.presenter.TastingPresenter;
import com.prisanor.FeiNuoOwner.view.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import uni3203b04.dcloud.io.basis.utils.http.HttpNetworkUtil;
import uni3203b04.dcloud.io.basis.utils.http.HttpUtils;

/**
 * 选择品鉴会及套餐：先选可预约的品鉴会，再选其套餐，以 Mars(321) 返回两者。
 */
public class SelectTastingActivity extends BaseActivity implements View.OnClickListener, TastingContract.View {
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvPackage;//套餐标题
    private RecyclerView mRv;//品鉴会
    private RecyclerView mRvPackage;//套餐
    private RelativeLayout rlEmpty;
    private ImageView mIv;
    private TextView mTv;
    private TastingPresenter tastingPresenter;
    /**
     * Row i of tastingAdapter shows the event at index i here, so this list and the adapter's data
     * are cleared and filled together.
     */
    private List<TastingInfoBean> tastingInfoBeans = new ArrayList<>();
    /**
     * Matches packageAdapter's rows by index in the same way as the event list above.
     */
    private List<TastingInfoSecondaryBean> packageBeans = new ArrayList<>();
    private TitleAdapter tastingAdapter;
    private TitleAdapter packageAdapter;
    /**
     * Set when an event row is tapped, before its packages are requested; a package tap sends it
     * together with that package.
     */
    private TastingInfoBean tastingInfoBean;//所选品鉴会

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_tasting);
        assignViews();
        tastingPresenter = new TastingPresenter(this, this);
        // Events are filtered by the region and user ids that HpmeRequestField returns.
        tastingPresenter.appselecttaseingstatus(HpmeRequestField.getProvinceid(this), HpmeRequestField.getCityid(this),
                HpmeRequestField.getAreaid(this), HpmeRequestField.getUserId(this));
    }

    private void assignViews() {
        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText("选择品鉴会");
        mTvPackage = findViewById(R.id.tv_package);
        // The package title stays hidden until the first package reply arrives.
        mTvPackage.setVisibility(View.GONE);
        rlEmpty = findViewById(R.id.rl_empty);
        rlEmpty.setVisibility(View.GONE);
        mIv = findViewById(R.id.iv);
        mTv = findViewById(R.id.tv);
        mRv = findViewById(R.id.rv);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        // Both adapters start empty; the callbacks add rows to getData() and then refresh.
        tastingAdapter = new TitleAdapter(new ArrayList<String>());
        mRv.setAdapter(tastingAdapter);
        tastingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // 选中品鉴会后加载其套餐
                tastingInfoBean = tastingInfoBeans.get(position);
                mTvPackage.setText(tastingInfoBean.getTitle() + " 套餐");
                tastingPresenter.selecttaseingcombo(tastingInfoBean.getId());
            }
        });
        mRvPackage = findViewById(R.id.rv_package);
        mRvPackage.setLayoutManager(new LinearLayoutManager(this));
        packageAdapter = new TitleAdapter(new ArrayList<String>());
        mRvPackage.setAdapter(packageAdapter);
        packageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(SelectTastingActivity.this, MakeAnAppointmentActivity.class);
                intent.putExtra("tastingInfoBean", tastingInfoBean);
                intent.putExtra("tastingInfoSecondaryBean", packageBeans.get(position));
                // The result uses code Mars rather than RESULT_OK; the caller reads the
                // "tastingInfoBean" and "tastingInfoSecondaryBean" extras.
                setResult(MakeAnAppointmentActivity.Mars, intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void appselecttaseingstatus(List<Tasting> tastings) {
        tastingInfoBeans.clear();
        // The adapter's strings are cleared too; otherwise old names would stay beside new beans
        // and taps would pick the wrong event.
        tastingAdapter.getData().clear();
        if (tastings != null) {
            for (Tasting tasting : tastings) {
                tastingInfoBeans.add(new TastingInfoBean(tasting.getName(), tasting.getId()));
                tastingAdapter.getData().add(tasting.getName());
            }
        }
        tastingAdapter.notifyDataSetChanged();
        // A null or empty reply shows the empty panel; network state 0 picks the load-failed image
        // and text, any other state the no-data ones.
        if (tastingInfoBeans.size() == 0) {
            rlEmpty.setVisibility(View.VISIBLE);
            if (HttpNetworkUtil.getNetworkState(HttpUtils.getAppContext()) == 0) {
                mIv.setImageResource(R.mipmap.load_error_icon);
                mTv.setText("加载失败");
            } else {
                mIv.setImageResource(R.mipmap.no_data_icon);
                mTv.setText("暂无可预约的品鉴会");
            }
        } else {
            rlEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void selecttaseingcombo(List<PackageInfo> packageInfos) {
        packageBeans.clear();
        packageAdapter.getData().clear();
        if (packageInfos != null) {
            for (PackageInfo packageInfo : packageInfos) {
                packageBeans.add(new TastingInfoSecondaryBean(packageInfo.getName(), packageInfo.getId()));
                // e.g. a package named A priced 299 shows as "A  299元/人".
                packageAdapter.getData().add(packageInfo.getName() + "  " + packageInfo.getPrice() + "元/人");
            }
        }
        packageAdapter.notifyDataSetChanged();
        // The title shows after every reply; with no packages its text becomes the event title
        // plus "暂无套餐".
        mTvPackage.setVisibility(View.VISIBLE);
        if (packageBeans.size() == 0) {
            mTvPackage.setText(tastingInfoBean.getTitle() + " 暂无套餐");
        }
    }

    /**
     * These three contract callbacks are not used on this screen and do nothing.
     */
    @Override
    public void appselecttaseing(List<Tasting> tastings) {
    }

    @Override
    public void saveorder(PlaceAnOrder placeAnOrder) {
    }

    @Override
    public void selecttaseingstatus(boolean flag, String tasting) {
    }

    @Override
    public void showDialog() {
        // The presenter's loading callbacks show and hide BaseActivity's loading indicator.
        showLoading();
    }

    @Override
    public void concealDialog() {
        hideLoading();
    }

    /**
     * 一行一个标题，点整行选中。
     */
    private static class TitleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        TitleAdapter(List<String> data) {
            super(R.layout.item_tasting, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_name, item);
            // The click is registered on the row's root view, so the item-child listeners above
            // get the tapped row's position.
            helper.addOnClickListener(R.id.root);
        }
    }
}
