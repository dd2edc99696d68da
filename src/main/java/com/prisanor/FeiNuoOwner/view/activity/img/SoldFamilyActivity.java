/*
 * Shows the current project's house types for sale as a paged list, where a tap opens a pager
 * viewer on the chosen entry. One ArrayList is created in getdata and handed to the adapter in
 * setListe. selecthousetype fills that list in place from each response and then notifies the
 * adapter. The page counter is shared by the initial request, the refresh listener, the load-more
 * listener and selecthousetype. onCreate must run getdata and assignViews before setListe, because
 * setListe needs both the list and the RecyclerView.
 */
package com.prisanor.FeiNuoOwner.view.activity.img;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.SoldFamilyAdapter;
import com.prisanor.FeiNuoOwner.bean.SoldFamilyBean;
import com.prisanor.FeiNuoOwner.request.HpmeRequestField;
import com.prisanor.FeiNuoOwner.request.entity.Selecthousetype;
import com.prisanor.FeiNuoOwner.request.presenter.ProjectDetailsPresenter;
import com.prisanor.FeiNuoOwner.view.ProjectDetailsBase;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhq.utils.app.FastClickUtils;

import java.util.ArrayList;

import uni3203b04.dcloud.io.basis.utils.http.HttpNetworkUtil;
import uni3203b04.dcloud.io.basis.utils.http.HttpUtils;

public class SoldFamilyActivity extends ProjectDetailsBase implements View.OnClickListener {


    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvRight;
    private ImageView mIvRight;
    private RecyclerView mRvSoldFamily;
    private SmartRefreshLayout rlRefresh;
    private RelativeLayout rlEmpty;
    private ImageView mIv;
    private TextView mTv;
    /**
     * Backing rows for the adapter, refilled in place by selecthousetype and sent whole to the
     * viewer on a tap.
     */
    private ArrayList<SoldFamilyBean> soldFamilyBeans;
    private SoldFamilyAdapter soldFamilyAdapter;
    /**
     * Next page number to request. It starts at 1, is reset to 1 on refresh, and rises only when a
     * response has rows. After pages 1 and 2 both return rows, it holds 3.
     */
    private int page = 1;
    private ProjectDetailsPresenter projectDetailsPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sold_family);
        projectDetailsPresenter = new ProjectDetailsPresenter(this, this);
        // Order matters: getdata creates the list and assignViews finds the RecyclerView, and
        // setListe uses both.
        getdata();
        assignViews();
        setListe();
        rlRefresh = (SmartRefreshLayout) findViewById(R.id.rlRefresh);
        rlEmpty = (RelativeLayout) findViewById(R.id.rl_empty);
        mIv = (ImageView) findViewById(R.id.iv);
        mTv = (TextView) findViewById(R.id.tv);
        // The empty-state view stays hidden until a response leaves the list with no rows.
        rlEmpty.setVisibility(View.GONE);
        rlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Starting again at page 1 makes selecthousetype clear the old rows before adding
                // the new ones.
                page = 1;
                projectDetailsPresenter.selecthousetype(HpmeRequestField.getProjectId(SoldFamilyActivity.this),page);
            }
        });
        rlRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more asks for the current page without changing it. If that page comes back
                // empty, page stays the same and the next load-more asks for it again.
                projectDetailsPresenter.selecthousetype(HpmeRequestField.getProjectId(SoldFamilyActivity.this),page);
            }
        });
        // First load, with page still 1.
        projectDetailsPresenter.selecthousetype(HpmeRequestField.getProjectId(this),page);
    }

    /**
     * Handles each response, whether it came from the first load, a refresh or a load-more. A null
     * response adds nothing but still runs the empty-state check. Both refresh indicators are
     * stopped at the end.
     */
    @Override
    public void selecthousetype(Selecthousetype selecthousetype) {
        if (selecthousetype!=null){
            rlEmpty.setVisibility(View.GONE);
            // Page 1 replaces the rows and later pages append to them.
            if (page==1){
                soldFamilyBeans.clear();
            }
            // Each entry is copied into a SoldFamilyBean as image, name, type and dimension, in
            // that order.
            for (Selecthousetype.ListBean bean:selecthousetype.getList()){
                soldFamilyBeans.add(new SoldFamilyBean(
                        bean.getImg(),
                        bean.getName(),
                        bean.getType(),
                        bean.getDimension()
                ));
            }
            soldFamilyAdapter.notifyDataSetChanged();
            // An empty page leaves page unchanged, so the same page is requested again later.
            if (selecthousetype.getList().size()>0){
                page++;
            }
        }
        // This also runs after a null response: if no rows were ever loaded, the empty state
        // shows, but rows loaded earlier stay on screen.
        if (soldFamilyBeans.size()==0){
            rlEmpty.setVisibility(View.VISIBLE);
            // Network state 0 picks the load-failure icon and text. Any other state picks the
            // no-data icon and text.
            if (HttpNetworkUtil.getNetworkState(HttpUtils.getAppContext())==0){
                mIv.setImageResource(R.mipmap.load_error_icon);
                mTv.setText("加载失败");
            }else {
                mIv.setImageResource(R.mipmap.no_data_icon);
                mTv.setText("暂无内容");
            }
        }
        // Both are finished because one callback serves both gestures.
        rlRefresh.finishLoadMore();
        rlRefresh.finishRefresh();
    }


    /**
     * Must run before setListe so the adapter gets a non-null list.
     */
    public void getdata() {
        soldFamilyBeans = new ArrayList<>();
    }

    private void assignViews() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mIvRight = (ImageView) findViewById(R.id.iv_right);
        mTvTitle.setText("在售户型");
        mIvBack.setOnClickListener(this);
        mRvSoldFamily = (RecyclerView) findViewById(R.id.rv_sold_family);

    }

    /**
     * Sets up a vertical list with the adapter and the tap handling for items.
     */
    private void setListe() {
        mRvSoldFamily.setLayoutManager(new LinearLayoutManager(this));
        soldFamilyAdapter = new SoldFamilyAdapter(this, soldFamilyBeans, R.layout.item_sold_family_list);
        mRvSoldFamily.setAdapter(soldFamilyAdapter);
        soldFamilyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap that isFastClick rejects is ignored.
                if (!FastClickUtils.isFastClick()) {
                    switch (view.getId()) {
                        case R.id.root:
                            Intent intent = new Intent(SoldFamilyActivity.this, SoldFamilyVigPicActivity.class);
                            // Sends the whole list plus the tapped index. The viewer uses the
                            // index to choose the first page and its text. The three flags tell it
                            // not to save, not local, and local capacity on.
                            intent.putExtra("look_img_big_two", soldFamilyBeans);
                            intent.putExtra("img_big_pic_subscript", position);
                            intent.putExtra("img_big_pic_save", false);
                            intent.putExtra("img_big_pic_local", false);
                            intent.putExtra("img_big_pic_local_capacity",true);
                            startActivity(intent);
                            break;
                    }
                }

            }
        });
    }


    @Override
    public void onClick(View v) {
        // The back arrow closes the screen, with the same fast-click guard.
        if (!FastClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
            }
        }
    }
}
