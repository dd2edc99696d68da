/*
 * Shows the trip details of one registration, identified by keyId, and lets the user open screens
 * that edit the visit, the schedule or the remarks. Two presenters fetch data for the same keyId.
 * showProjectFrontInfo fills the on-screen fields and caches the reply in bean. showTripInfo
 * rebuilds the app-wide MyApplication.bean form. Both requests are sent again when a launched
 * screen returns, and again with a new keyId when a TripInfoEvent arrives on the main thread. The
 * EventBus registration made in initView must be matched by the unregister in onDestroyView.
 */
package com.prisanor.FeiNuoOwner.view.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.MyApplication;
import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.bean.ProjectFrontInfoBean;
import com.prisanor.FeiNuoOwner.bean.SubmitBean;
import com.prisanor.FeiNuoOwner.bean.TripInfoBean;
import com.prisanor.FeiNuoOwner.iView.ProjectFrontInfoIView;
import com.prisanor.FeiNuoOwner.iView.TripInfoIView;
import com.prisanor.FeiNuoOwner.presenter.ProjectFrontInfoPresenter;
import com.prisanor.FeiNuoOwner.presenter.TripInfoPresenter;
import com.prisanor.FeiNuoOwner.utils.NoDoubleClickListener;
import com.prisanor.FeiNuoOwner.view.activity.NewVisitingSituationActivity;
import com.prisanor.FeiNuoOwner.view.activity.RemarksActivity;
import com.prisanor.FeiNuoOwner.view.activity.SchedulingActivity;
import com.prisanor.FeiNuoOwner.view.event.TripInfoEvent;
import com.prisanor.FeiNuoOwner.view.fragment.base.BaseFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uni3203b04.dcloud.io.basis.utils.SpUtil;
import uni3203b04.dcloud.io.basis.utils.ToastUtils;

/**
 * 该类功能:行程信息
 */
@SuppressLint("ValidFragment")
public class ProjectFrontFragment extends BaseFragment implements ProjectFrontInfoIView, TripInfoIView {

    /**
     * Read from the "keyId" argument and later replaced by each TripInfoEvent. It is sent to other
     * screens as "keyId" or "baoMingId" and stored as the form's bm_id.
     */
    private int keyId;
    /**
     * Taken from the arguments and passed unchanged to every launched screen and to the form's
     * userid.
     */
    private int customerId;

    private ProjectFrontInfoPresenter projectFrontInfoPresenter;
    private TripInfoPresenter tripInfoPresenter;
    private TextView tvVisitTime;
    private TextView tvReceivingTime;
    private TextView tvReceivingAddress;
    private TextView tvRemarks;
    private TextView tvIcon;
    private ImageView ivIcon;
    private RelativeLayout rlRank;
    private RelativeLayout rlVisiting;
    private LinearLayout llEdit;
    /**
     * Holds the last non-null reply from showProjectFrontInfo. It stays null until that reply
     * arrives, which the edit and remarks handlers test for.
     */
    private ProjectFrontInfoBean.DataBean bean;

    @Override
    protected void initView(View view) {
      // Registering here and unregistering in onDestroyView keeps one registration for each
      // created view.
      EventBus.getDefault().register(this);
        // The fragment must be created with an arguments Bundle; a missing key reads as 0.
        keyId = getArguments().getInt("keyId");
        customerId = getArguments().getInt("customerId");

        llEdit = (LinearLayout) view.findViewById(R.id.llEdit);
        rlVisiting = (RelativeLayout) view.findViewById(R.id.rlVisiting);
        rlRank = (RelativeLayout) view.findViewById(R.id.rlRank);
        ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
        tvVisitTime = (TextView) view.findViewById(R.id.tvVisitTime);
        tvReceivingTime = (TextView) view.findViewById(R.id.tvReceivingTime);
        tvReceivingAddress = (TextView) view.findViewById(R.id.tvReceivingAddress);
        tvRemarks = (TextView) view.findViewById(R.id.tvRemarks);
        tvIcon = (TextView) view.findViewById(R.id.tvIcon);




        // attachView comes before the request so the reply has a view to report to. The two
        // requests are independent and may answer in either order, because each callback touches
        // only its own state.
        projectFrontInfoPresenter = new ProjectFrontInfoPresenter();
        projectFrontInfoPresenter.attachView(this);
        projectFrontInfoPresenter.projectFrontInfo(keyId);

        tripInfoPresenter = new TripInfoPresenter();
        tripInfoPresenter.attachView(this);
        tripInfoPresenter.getTripInfo(keyId);

        rlVisiting.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                Intent intent = new Intent(getActivity(), NewVisitingSituationActivity.class);
                intent.putExtra("keyId", keyId);
                intent.putExtra("customerId", customerId);
                // This passes whatever text is shown, which can be the "暂无到访时间" placeholder rather
                // than a real time.
                intent.putExtra("time", tvVisitTime.getText().toString().trim());
                startActivity(intent);
            }
        });



        llEdit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // A null bean means no usable reply has arrived yet, so a network hint is shown
                // instead of opening the editor.
                if (bean == null) {
                    ToastUtils.showToast("请检查网络设置");
                } else {
                    Intent intent = new Intent(getActivity(), SchedulingActivity.class);
                    // A fresh DataBean is built from six fields of the cached one. The schedule
                    // screen gets only beizhu, the pickup address, the pickup time, bm_id, dd_mode
                    // and the visit time. Its result returns under request code 222.
                    intent.putExtra("bean", new ProjectFrontInfoBean.DataBean(bean.getBeizhu(),bean.getJz_address(),bean.getJz_time(),bean.getBm_id(),bean.getDd_mode(),bean.getVisit_time()));
                    intent.putExtra("customerId", customerId);
                    startActivityForResult(intent, 222);
                }
            }
        });

        rlRank.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                Intent intent = new Intent(getActivity(), RemarksActivity.class);
                intent.putExtra("page", "行程信息");
                intent.putExtra("customerId", customerId);
                intent.putExtra("baoMingId", keyId);
                // Falls back to an empty string so the remarks screen always receives a non-null
                // "client_remarks" extra. Its result returns under request code 100.
                if (bean != null && bean.getBeizhu() != null) {
                    intent.putExtra("client_remarks", bean.getBeizhu());
                } else {
                    intent.putExtra("client_remarks", "");
                }
                startActivityForResult(intent, 100);
            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on every return, whatever the request code (222 or 100) or result code, so a
        // cancelled edit also refetches. The trip reload refreshes the shared MyApplication.bean.
        projectFrontInfoPresenter.projectFrontInfo(keyId);
        tripInfoPresenter.getTripInfo(keyId);
    }



    @Override
    public void showProjectFrontInfo(ProjectFrontInfoBean.DataBean dataBean) {

        // A reply can arrive after the fragment is detached; getResources() below needs an
        // attached fragment.
        if (!isAdded()) {return;}

        if (dataBean != null) {
            bean = dataBean;
            // Mode 0 shows the text badge and hides the image. Modes 1 to 6 each show one mipmap
            // image and hide the text. Any other value leaves both views as they were.
            switch (dataBean.getDd_mode()) {
                case 0:
                    ivIcon.setVisibility(View.GONE);
                    tvIcon.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    ivIcon.setVisibility(View.VISIBLE);
                    tvIcon.setVisibility(View.GONE);
                    ivIcon.setImageDrawable(getResources().getDrawable(R.mipmap.c_icon_bus_gray));
                    break;
                case 2:
                    ivIcon.setVisibility(View.VISIBLE);
                    tvIcon.setVisibility(View.GONE);
                    ivIcon.setImageDrawable(getResources().getDrawable(R.mipmap.c_icon_car_gray));
                    break;
                case 3:
                    ivIcon.setVisibility(View.VISIBLE);
                    tvIcon.setVisibility(View.GONE);
                    ivIcon.setImageDrawable(getResources().getDrawable(R.mipmap.c_icon_air_gray));
                    break;
                case 4:
                    ivIcon.setVisibility(View.VISIBLE);
                    tvIcon.setVisibility(View.GONE);
                    ivIcon.setImageDrawable(getResources().getDrawable(R.mipmap.c_icon_train_gray));
                    break;
                case 5:
                    ivIcon.setVisibility(View.VISIBLE);
                    tvIcon.setVisibility(View.GONE);
                    ivIcon.setImageDrawable(getResources().getDrawable(R.mipmap.c_icon_ship_gray));
                    break;
                case 6:
                    ivIcon.setVisibility(View.VISIBLE);
                    tvIcon.setVisibility(View.GONE);
                    ivIcon.setImageDrawable(getResources().getDrawable(R.mipmap.c_icon_ufo_gray));
                    break;
            }
            // A null or empty value is replaced by placeholder text; the next two fields follow
            // the same rule.
            if (dataBean.getVisit_time() == null || dataBean.getVisit_time().equals("")) {
                tvVisitTime.setText("暂无到访时间");
            } else {
                tvVisitTime.setText(dataBean.getVisit_time());
            }

            if (dataBean.getJz_time() == null || dataBean.getJz_time().equals("")) {
                tvReceivingTime.setText("暂无接站时间");
            } else {
                tvReceivingTime.setText(dataBean.getJz_time());
            }

            if (dataBean.getJz_address() == null || dataBean.getJz_address().equals("")) {
                tvReceivingAddress.setText("暂无接站地点");
            } else {
                tvReceivingAddress.setText(dataBean.getJz_address());
            }

            // Remarks are hidden entirely when empty, rather than given a placeholder.
            if (dataBean.getBeizhu() == null || dataBean.getBeizhu().equals("")) {
                tvRemarks.setVisibility(View.GONE);
            } else {
                tvRemarks.setVisibility(View.VISIBLE);
                tvRemarks.setText(dataBean.getBeizhu());
            }
        }

    }


    @Override
    public void showTripInfo(TripInfoBean.DataBean dataBean) {
        // A reply can arrive after the fragment is detached. getActivity() below needs an
        // attached fragment.
        if (!isAdded()) {return;}

        if (dataBean != null) {
            // Every trip reply fills the shared form anew, so later saves send what the server holds now.
            MyApplication.bean = new SubmitBean();
            MyApplication.bean.setStatus(dataBean.getStatus());
            MyApplication.bean.setBm_id(keyId);
            MyApplication.bean.setUserid(customerId);
            // The operator is the "userId" stored in SpUtil, or -1 when none is stored.
            MyApplication.bean.setOperator(SpUtil.getInstance(getActivity()).getInt("userId", -1));
            MyApplication.bean.setBeizhu(dataBean.getBeizhu());
            MyApplication.bean.setDd_mode(dataBean.getDd_mode());
            MyApplication.bean.setDf_num(dataBean.getDf_num());
            MyApplication.bean.setHome_num(dataBean.getHome_num());
            MyApplication.bean.setLr_num(dataBean.getLr_num());
            MyApplication.bean.setXh_num(dataBean.getXh_num());
            MyApplication.bean.setJz_addrss(dataBean.getJz_addrss());
            MyApplication.bean.setJz_time(dataBean.getJz_time());
            // Each entry of the reply's ry_json is appended to the list the new SubmitBean
            // returns, and that list is set back on it. The reply's list must not be null, or the
            // loop throws.
            List ry_json = MyApplication.bean.getRy_json();
            for (int i = 0; i < dataBean.getRy_json().size(); i++) {
                ry_json.add(dataBean.getRy_json().get(i));
            }
            MyApplication.bean.setRy_json(ry_json);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void project(TripInfoEvent tripInfoEvent) {
        // keyId is replaced before the reload so that later clicks and activity results also use
        // the new registration. If the presenters do not exist yet, only keyId changes.
        keyId = tripInfoEvent.getBaomingId();
        if (projectFrontInfoPresenter != null && tripInfoPresenter != null) {
            projectFrontInfoPresenter.projectFrontInfo(keyId);
            tripInfoPresenter.getTripInfo(keyId);
        }
    }

    /**
     * The TripInfoIView callback for adding a visit does nothing in this fragment.
     */
    @Override
    public void addVisitSituation() {

    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The matching unregister means a re-created view registers again without being subscribed
        // twice.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_project_front;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
    }


}
