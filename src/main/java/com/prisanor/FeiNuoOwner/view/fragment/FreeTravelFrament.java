/*
 * Lists projects for the stored province, city, area and user one page at a time through
 * HomeActivityPresenter, with load-more, an empty view, and open and share actions on each item.
 * onCreateView first runs getdata, which creates the presenter and requests page 1, then
 * assignViews, which builds the adapter over pickItemBeans. The presenter answers through
 * selectprojectpage, which converts each entry to a PickItemBean, advances mPage and reports
 * load-more state. refresh resets to page 1 so that the answer clears the list. The slideshow,
 * dialog and share-image callbacks do nothing here.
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
import com.prisanor.FeiNuoOwner.adapter.PickItemAdapter;
import com.prisanor.FeiNuoOwner.bean.PickItemBean;
import com.prisanor.FeiNuoOwner.request.HpmeRequestField;
import com.prisanor.FeiNuoOwner.request.contract.HomeActivityContract;
import com.prisanor.FeiNuoOwner.request.entity.Selectprojectpage;
import com.prisanor.FeiNuoOwner.request.entity.Selectslideshow;
import com.prisanor.FeiNuoOwner.request.entity.ShareProject;
import com.prisanor.FeiNuoOwner.request.presenter.HomeActivityPresenter;
import com.prisanor.FeiNuoOwner.utils.Mutils;
import com.prisanor.FeiNuoOwner.utils.ShareDialogUtils;
import com.prisanor.FeiNuoOwner.view.activity.ProjectDetailsActivity;
import com.zhq.utils.app.FastClickUtils;
import com.zhq.utils.view.BitmapUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uni3203b04.dcloud.io.basis.utils.IPConfigurationUtil;

/**
 * 自由行
 */
public class FreeTravelFrament extends Fragment implements HomeActivityContract.View {

    private ImageView mIv;
    private TextView mTv;
    private View view;
    private RecyclerView mRecyclerview;
    /**
     * getdata replaces this list before assignViews hands it to the adapter, so both work on the
     * same object.
     */
    private List<PickItemBean> pickItemBeans = new ArrayList<>();
    private PickItemAdapter pullToRefreshAdapter;
    /**
     * Next page to request; selectprojectpage advances it after each non-null response.
     */
    private int mPage = 1;
    /**
     * Used to post the delayed loadMoreFail when a request returns null.
     */
    private Handler handler = new Handler();
    private HomeActivityPresenter homeActivityPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.fragment_home_tasting, null);
        getdata();
        assignViews();
        return view;
    }

    /**
     * Depends on onCreateView having run, because the presenter is created there.
     */
    public void refresh() {
        mPage = 1;
        homeActivityPresenter.selectprojectpage(HpmeRequestField.getProvinceid(getActivity()), HpmeRequestField.getCityid(getActivity()),
                HpmeRequestField.getAreaid(getActivity()), HpmeRequestField.getUserId(getActivity()), mPage);
    }

    private void getdata() {
        // Replaced before the adapter exists, so the adapter is built over this new list.
        pickItemBeans = new ArrayList<>();
        homeActivityPresenter = new HomeActivityPresenter(getActivity(), this);
        homeActivityPresenter.selectprojectpage(HpmeRequestField.getProvinceid(getActivity()), HpmeRequestField.getCityid(getActivity()),
                HpmeRequestField.getAreaid(getActivity()), HpmeRequestField.getUserId(getActivity()), mPage);
    }

    private void assignViews() {
        mRecyclerview = (RecyclerView) view.findViewById(R.id.rv);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        //创建PickItemAdapter 并传入itemBeans
        pullToRefreshAdapter = new PickItemAdapter(R.layout.item_home_pick, pickItemBeans);
        //设置Adapter到RecyclerView 中
        mRecyclerview.setAdapter(pullToRefreshAdapter);
        //创建当pickItemBeans信息为空时显示的布局(XML 文件)
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_home_list_layout, null);
        mIv = emptyView.findViewById(R.id.iv);
        mTv = emptyView.findViewById(R.id.tv);

        // Fills the empty view's image and text before any data arrives.
        failureShow();
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        pullToRefreshAdapter.setEmptyView(emptyView);
        pullToRefreshAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for mPage, which already points past the last page received.
                homeActivityPresenter.selectprojectpage(HpmeRequestField.getProvinceid(getActivity()), HpmeRequestField.getCityid(getActivity()),
                        HpmeRequestField.getAreaid(getActivity()), HpmeRequestField.getUserId(getActivity()), mPage);
            }
        });
        pullToRefreshAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (FastClickUtils.isFastClick()) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.root:
                        // Stores the project id before opening details, so screens that read it
                        // through getProjectId, such as the video list, show this project.
                        HpmeRequestField.setProjectId(getActivity(), pickItemBeans.get(position).getProjectId());
                        Intent intent = new Intent(getActivity(), ProjectDetailsActivity.class);
                        intent.putExtra("pickItemBean", pickItemBeans.get(position));
                        startActivity(intent);
                        break;
                    case R.id.tv_share:
                        HpmeRequestField.setProjectId(getActivity(), pickItemBeans.get(position).getProjectId());
                        // Share: copies the bundled logo into a new jpg file, then opens the share
                        // dialog with the item's content, the image path, a web link carrying the
                        // project id, user id and type=0, and the title.
                        Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.ico_share_logo)).getBitmap();
                        File file = createPublicImageFile();
                        BitmapUtil.bitmap2File(bitmap, file);
                        ShareDialogUtils.showDialog(getActivity(), pickItemBeans.get(position).getContent(), file.getAbsolutePath(),
                                IPConfigurationUtil.getIp() + "/static/h5/#/pages/project_detail/project_detail?id=" + pickItemBeans.get(position).getProjectId() + "&uid=" +
                                        HpmeRequestField.getUserId(getContext()) + "&type=0", pickItemBeans.get(position).getTitle());
                        break;
                }
            }
        });
    }

    /**
     * Makes sure the "fth" folder exists under external storage and returns a File named from the
     * current milliseconds plus ".jpg". The file itself is written by the caller; mkdir creates
     * only this one folder level.
     */
    public File createPublicImageFile() {
        File file = new File(Environment.getExternalStorageDirectory() + "/fth");
        if (!file.exists()) {
            file.mkdir();
        }
        //创建用于保存图片的文件
        // 创建一个文件名称
        String imageFileName = System.currentTimeMillis() + ".jpg";
        // 创建文件
        File image = new File(file, imageFileName);
        return image;
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void selectslideshow(List<Selectslideshow> selectslideshow) {

    }

    @Override
    public void selectprojectpage(List<Selectprojectpage> list) {
        // A null list counts as a failed request: loadMoreFail is shown after 1500 ms.
        if (list != null) {
            // Page 1 replaces the list instead of extending it.
            if (mPage == 1) {
                pickItemBeans.clear();
            }
            //将接口数据转换为PickItemBean
            for (int i = 0; i < list.size(); i++) {
                Selectprojectpage selectprojectpage = list.get(i);
                pickItemBeans.add(new PickItemBean(
                        selectprojectpage.getId(),
                        selectprojectpage.getImg(),
                        selectprojectpage.getName(),
                        selectprojectpage.getSelling_points(),
                        selectprojectpage.getOldandnewcontent(),
                        selectprojectpage.getDistributioncontent(),
                        selectprojectpage.getRecommend(),
                        selectprojectpage.getReception_process()
                ));
            }
            // Later pages notify the adapter and check the page size. With 10 items,
            // loadMoreComplete keeps load-more active; with 7, loadMoreEnd marks the list as
            // complete. Page 1 sets the adapter on the RecyclerView again instead.
            if (mPage != 1) {
                //刷新列表
                pullToRefreshAdapter.notifyDataSetChanged();
                if (list.size() < 10) {
                    //不足一页表示没有更多数据
                    pullToRefreshAdapter.loadMoreEnd();
                } else {
                    pullToRefreshAdapter.loadMoreComplete();
                }
            } else {
                //设置Adapter到RecyclerView 中
                mRecyclerview.setAdapter(pullToRefreshAdapter);
            }
            // This runs for every non-null response, including an empty one.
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
            // Refreshes the empty view's text whenever the list ends up empty.
            if (pickItemBeans.size() == 0) {
                failureShow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without a network the empty view shows the load-failed pair, and with one it shows the
     * no-content pair. Nothing changes while mTv is unset, which is the case before assignViews
     * runs.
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

    @Override
    public void get_project_img_list(List<ShareProject> selectslideshow) {

    }

    @Override
    public void concealDialog() {

    }
}
