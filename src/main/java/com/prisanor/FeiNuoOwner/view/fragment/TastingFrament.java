/*
 * Shows a paged list of tasting events fetched through TastingPresenter, with pull-up loading of
 * further pages. A tap on a row opens its H5 detail page, and a tap on the share button opens a
 * share dialog with a logo file and a share link. tastingBeans is the same list the adapter
 * displays, so changes to it show up after a notify or setAdapter call. mPage holds the next page
 * to request. onCreateView sends the first request before assignViews builds the adapter, so the
 * reply must arrive after onCreateView returns.
 */
package com.prisanor.FeiNuoOwner.view.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.EvaluationMeetingAdapter;
import com.prisanor.FeiNuoOwner.bean.TastingBean;
import com.prisanor.FeiNuoOwner.request.HomeUrlConfig;
import com.prisanor.FeiNuoOwner.request.HpmeRequestField;
import com.prisanor.FeiNuoOwner.request.contract.TastingContract;
import com.prisanor.FeiNuoOwner.request.entity.PackageInfo;
import com.prisanor.FeiNuoOwner.request.entity.PlaceAnOrder;
import com.prisanor.FeiNuoOwner.request.entity.Tasting;
import com.prisanor.FeiNuoOwner.request.presenter.TastingPresenter;
import com.prisanor.FeiNuoOwner.utils.Mutils;
import com.prisanor.FeiNuoOwner.utils.ShareDialogUtils;
import com.prisanor.FeiNuoOwner.view.activity.H5TastingDetailsActivity;
import com.zhq.utils.app.FastClickUtils;
import com.zhq.utils.view.BitmapUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uni3203b04.dcloud.io.basis.utils.LoggerUtil;
import uni3203b04.dcloud.io.basis.utils.ToastUtils;

public class TastingFrament extends Fragment implements TastingContract.View {
    private View view;
    /**
     * getdata replaces this list before the adapter is built from it. After assignViews it must
     * only be mutated, never reassigned, or the adapter would show a stale list.
     */
    private List<TastingBean> tastingBeans = new ArrayList<>();
    private RecyclerView mRecyclerview;
    private EvaluationMeetingAdapter pullToRefreshAdapter;
    /**
     * The next page to request. It starts at 1, goes up by one after each non-null reply, and is
     * reset by refresh.
     */
    private int mPage = 1;
    /**
     * A Handler created on the thread that creates the fragment, normally the main thread. It
     * delays the load-more failure state.
     */
    private Handler handler = new Handler();
    private TastingPresenter tastingPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.fragment_home_tasting, null);
        getdata();
        assignViews();
        return view;
    }

    public void refresh() {
        // Resetting to 1 makes the reply clear the list and set the adapter again instead of
        // appending.
        mPage = 1;
        tastingPresenter.appselecttaseing(HpmeRequestField.getProvinceid(getActivity()),
                HpmeRequestField.getCityid(getActivity()), HpmeRequestField.getAreaid(getActivity()), HpmeRequestField.getUserId(getActivity()), mPage);

    }

    private void getdata() {
        tastingBeans = new ArrayList<>();
        tastingPresenter = new TastingPresenter(getActivity(), this);
        tastingPresenter.appselecttaseing(HpmeRequestField.getProvinceid(getActivity()),
                HpmeRequestField.getCityid(getActivity()), HpmeRequestField.getAreaid(getActivity()), HpmeRequestField.getUserId(getActivity()), mPage);
    }

    private ImageView mIv;
    private TextView mTv;

    private void assignViews() {
        mRecyclerview = (RecyclerView) view.findViewById(R.id.rv);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        pullToRefreshAdapter = new EvaluationMeetingAdapter(R.layout.item_home_evaluation_meeting, tastingBeans);
        mRecyclerview.setAdapter(pullToRefreshAdapter);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.empty_home_list_layout, null);
        mIv = (ImageView) view.findViewById(R.id.iv);
        mTv = (TextView) view.findViewById(R.id.tv);
        // Sets the empty-view image and text once now, using the network state at creation;
        // appselecttaseing runs it again whenever the list ends up empty.
        failureShow();
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        pullToRefreshAdapter.setEmptyView(view);
        pullToRefreshAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // mPage already points past the last page that loaded, so this asks for the next
                // one. After a failed reply it stays put and the same page is asked for again.
                tastingPresenter.appselecttaseing(HpmeRequestField.getProvinceid(getActivity()),
                        HpmeRequestField.getCityid(getActivity()), HpmeRequestField.getAreaid(getActivity()), HpmeRequestField.getUserId(getActivity()), mPage);

            }
        });
        pullToRefreshAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (!FastClickUtils.isFastClick()) {
                    switch (view.getId()) {
                        case R.id.root:
                            if (Mutils.isNetworkAvailable()) {
                                Intent intent_tasting = new Intent(getActivity(), H5TastingDetailsActivity.class);//品鉴会H5详情页面
                                // position indexes tastingBeans directly, which works because it
                                // is the adapter's own data list.
                                intent_tasting.putExtra("tastingBeans", tastingBeans.get(position));
                                intent_tasting.putExtra("title", tastingBeans.get(position).getTitle());
                                // The detail URL is the item's H5 address plus its project id. For
                                // example, a base P and id 12 give "P?id=12".
                                intent_tasting.putExtra("url", tastingBeans.get(position).getH5Uri() + "?id=" + tastingBeans.get(position).getProjectId());
                                LoggerUtil.i("品鉴会H5详情：" + tastingBeans.get(position).getH5Uri() + "?id=" + tastingBeans.get(position).getProjectId());
                                startActivity(intent_tasting);
                            } else {
                                ToastUtils.showToast("请检查您的网络设置");
                            }
                            break;
                        case R.id.tv_share://品鉴会分享
                            // The project id is stored through HpmeRequestField before the dialog
                            // opens.
                            HpmeRequestField.setevaluationMeetingId(getActivity(), tastingBeans.get(position).getProjectId());//项目id
                            Bitmap logo = ((BitmapDrawable) getResources().getDrawable(R.mipmap.ico_share_logo)).getBitmap();//分享logo
                            // Each share writes the logo to a new timestamped file, and nothing
                            // here deletes these files.
                            File logoFile = createPublicImageFile();
                            BitmapUtil.bitmap2File(logo, logoFile);
                            // The link is get_tasting_share followed directly by the query. For
                            // example, user 5 and project 12 append "uid=5&id=12&type=0". The base
                            // must already end in a separator, because none is added here.
                            ShareDialogUtils.showEvaluationMeetingDialog(
                                    getActivity(),
                                    tastingBeans.get(position).getShareContent(),
                                    logoFile.getAbsolutePath(),
                                    HomeUrlConfig.get_tasting_share +
                                            "uid=" + HpmeRequestField.getUserId(getContext()) +
                                            "&id=" + tastingBeans.get(position).getProjectId() +
                                            "&type=0",
                                    tastingBeans.get(position).getShareTitle());
                            LoggerUtil.i("品鉴会H5分享：" + HomeUrlConfig.get_tasting_share +
                                    "uid=" + HpmeRequestField.getUserId(getContext()) +
                                    "&id=" + tastingBeans.get(position).getProjectId() +
                                    "&type=0");
                            break;
                    }
                }

            }
        });

    }


    /**
     * Returns a new file named after the current time in milliseconds, inside an "fth" folder
     * under external storage. mkdir creates only that one level, and the file itself is not
     * created here.
     */
    public File createPublicImageFile() {
        File dir = new File(Environment.getExternalStorageDirectory() + "/fth");
        if (!dir.exists()) {
            dir.mkdir();
        }
        String name = System.currentTimeMillis() + ".jpg";
        File file = new File(dir, name);
        return file;
    }

    @Override
    public void appselecttaseing(List<Tasting> taseing) {

        // A null list counts as a failed request: mPage stays unchanged and the load-more footer
        // shows failure after 1500 ms.
        if (taseing != null) {
            if (mPage == 1) tastingBeans.clear();
            for (int i = 0; i < taseing.size(); i++) {
                Tasting bean = taseing.get(i);
                // The time range joins begin and end with a dash; for example, "10:00" and "12:00"
                // become "10:00-12:00".
                TastingBean tastingBean = new TastingBean(bean.getId(), bean.getAppimg(),
                        bean.getName(), bean.getContent(),
                        bean.getSign_uptime(), bean.getBegintime() + "-" + bean.getEndtime(),
                        bean.getLink(), bean.getShare_title(), bean.getShare_content());
                tastingBeans.add(tastingBean);
            }
            if (mPage != 1) {
                pullToRefreshAdapter.notifyDataSetChanged();
                // A page with fewer than 10 items is taken as the last one, so load-more stops. A
                // full page leaves load-more enabled.
                if (taseing.size() < 10) {
                    pullToRefreshAdapter.loadMoreEnd();
                } else {
                    pullToRefreshAdapter.loadMoreComplete();
                }
            } else {
                // On page 1 the list was cleared and refilled, so the adapter is set again to
                // redraw everything.
                mRecyclerview.setAdapter(pullToRefreshAdapter);
            }
            mPage++;
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullToRefreshAdapter.loadMoreFail();
                }
            }, 1500);
        }
        try {
            // Whenever the list is still empty after a reply, the empty view is updated to match
            // the current network state.
            if (tastingBeans.size() == 0) {
                failureShow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The remaining contract callbacks are not used by this list and do nothing.
     */
    @Override
    public void appselecttaseingstatus(List<Tasting> taseing) {

    }

    @Override
    public void selecttaseingcombo(List<PackageInfo> pagetaste) {

    }

    @Override
    public void saveorder(PlaceAnOrder order) {

    }

    @Override
    public void selecttaseingstatus(boolean item, String msg) {

    }

    /**
     * Without a network it shows the load-error icon and "加载失败"; otherwise it shows the no-data
     * icon and "暂无内容". mIv and mTv are assigned together, so checking mTv covers both.
     */
    public void failureShow() {
        if (!Mutils.isNetworkAvailable()) {
            if (mTv != null) {
                mIv.setImageResource(R.mipmap.load_error_icon);
                mTv.setText("加载失败");
            }
        } else {
            if (mTv != null) {
                mIv.setImageResource(R.mipmap.no_data_icon);
                mTv.setText("暂无内容");
            }
        }
    }

    /**
     * No progress dialog is shown for this list, so both dialog callbacks are left empty.
     */
    @Override
    public void showDialog() {

    }

    @Override
    public void concealDialog() {

    }

}
