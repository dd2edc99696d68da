/*
 * Shows a paged, pull-to-refresh list of videos for the project id stored through
 * HpmeRequestField, and opens the full-screen player when a video is tapped. onCreate creates the
 * presenter, then the backing list, the views and the adapter, and finally requests the first
 * page. The presenter answers through selectvideo, which replaces or extends the list, advances
 * page and stops both the refresh and the load-more indicators. The list that the adapter shows is
 * the same object sent to WatchTheVideoActivity.
 */
package com.prisanor.FeiNuoOwner.view.activity.video;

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
import com.prisanor.FeiNuoOwner.adapter.VideoListAdapter;
import com.prisanor.FeiNuoOwner.request.HpmeRequestField;
import com.prisanor.FeiNuoOwner.request.entity.Selectvideo;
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

/**
 * 视频欣赏
 */
public class VideoAppreciationActivity extends ProjectDetailsBase implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvRight;
    private ImageView mIvRight;
    private RecyclerView mRvSoldFamily;
    private VideoListAdapter selectVidoeAdapter;
    private ProjectDetailsPresenter projectDetailsPresenter;
    /**
     * The adapter and the player intent both use this list, so it is cleared in place rather than
     * replaced.
     */
    ArrayList<Selectvideo.ListBean> selectVidoes;
    /**
     * Next page to request. It moves from 1 to 2 after a first page with items, and stays put when
     * a page comes back empty.
     */
    private int page=1;
    private SmartRefreshLayout rlRefresh;
    private RelativeLayout rlEmpty;
    private ImageView mIv;
    private TextView mTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_appreciation);
        projectDetailsPresenter = new ProjectDetailsPresenter(this, this);
        // getdata must run before setListe, because the adapter is built over selectVidoes and
        // would otherwise receive null.
        getdata();
        assignViews();
        setListe();

        // These lookups come before the first request at the end of onCreate, so selectvideo finds
        // rlEmpty and rlRefresh assigned.
        rlRefresh = findViewById(R.id.rlRefresh);
        rlEmpty = findViewById(R.id.rl_empty);
        mIv = findViewById(R.id.iv);
        mTv = findViewById(R.id.tv);
        rlEmpty.setVisibility(View.GONE);
        rlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to 1 makes selectvideo clear the old items before adding the fresh
                // first page.
                page = 1;
                projectDetailsPresenter.selectvideo(HpmeRequestField.getProjectId(VideoAppreciationActivity.this), page);
            }
        });
        rlRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Sends the current page, which selectvideo already moved past the last page that
                // returned items.
                projectDetailsPresenter.selectvideo(HpmeRequestField.getProjectId(VideoAppreciationActivity.this), page);
            }
        });
        projectDetailsPresenter.selectvideo(HpmeRequestField.getProjectId(this), page);
    }

    private void getdata() {
        selectVidoes = new ArrayList<>();
    }

    @Override
    public void selectvideo(Selectvideo selectvideo) {
        if (selectvideo != null) {
            rlEmpty.setVisibility(View.GONE);
            if (page == 1){
                selectVidoes.clear();
            }
            for (Selectvideo.ListBean list : selectvideo.getList()){
                selectVidoes.add(list);
            }
            selectVidoeAdapter.notifyDataSetChanged();
            // For example, page 1 returns 10 items and page becomes 2; page 2 then returns 0 items
            // and page stays 2, so the next load-more asks for page 2 again.
            if (selectvideo.getList().size() > 0) {//为0表示没有下一页，页码不再递增
                page++;
            }
        }

        // Empty state: a network state of 0 shows the load-failed image and text, and any other
        // state shows the no-content pair.
        if (selectVidoes.size() == 0) {
            rlEmpty.setVisibility(View.VISIBLE);
            if (HttpNetworkUtil.getNetworkState(HttpUtils.getAppContext()) == 0) {
                mIv.setImageResource(R.mipmap.load_error_icon);
                mTv.setText("加载失败");
            } else {
                mIv.setImageResource(R.mipmap.no_data_icon);
                mTv.setText("暂无内容");
            }
        }
        // Both indicators are finished because either gesture may have started the request.
        rlRefresh.finishLoadMore();
        rlRefresh.finishRefresh();
    }

    private void assignViews() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mIvRight = (ImageView) findViewById(R.id.iv_right);
        mTvTitle.setText("视频欣赏");
        //set listener
        mIvBack.setOnClickListener(this);
        mRvSoldFamily = (RecyclerView) findViewById(R.id.rv_sold_family);
    }

    private void setListe() {
        mRvSoldFamily.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps a reference to selectVidoes, so later changes to that list show up
        // after notifyDataSetChanged.
        selectVidoeAdapter = new VideoListAdapter(this, selectVidoes, R.layout.item_video_appreciation);
        mRvSoldFamily.setAdapter(selectVidoeAdapter);
        selectVidoeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // FastClickUtils drops taps that come too soon after the last one.
                if(FastClickUtils.isFastClick()){
                    return;
                }
                switch (view.getId()){
                    case R.id.video_item:
                        Intent intent = new Intent(VideoAppreciationActivity.this,WatchTheVideoActivity.class);
                        // WatchTheVideoActivity reads the whole list back with
                        // getSerializableExtra under this key, and uses the index sent under
                        // "video_subscript", so both keys must match there.
                        intent.putExtra("watchthevideoactivity_videos",selectVidoes);
                        intent.putExtra("video_subscript",position);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Ignores repeated taps, so a double tap cannot call finish twice.
        if(FastClickUtils.isFastClick()){
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }

    }

}
