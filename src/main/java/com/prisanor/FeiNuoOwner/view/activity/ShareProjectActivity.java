/*
 * Shows share images for either an evaluation meeting or a project, picked by the "jump" intent
 * extra, in a one-row horizontal list with a large preview, and saves the selected image to
 * external storage. onCreate reads the extra and creates the backing list, binds the views and
 * adapter, then asks HomeActivityPresenter for images. Pull-to-refresh repeats the same request.
 * get_project_img_list refills the list, previews the first image and shows or hides the empty
 * panel. The download button asks for storage permission, then downloadThePictures saves the
 * adapter's selected image, skipping a file that already exists.
 */
package com.prisanor.FeiNuoOwner.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.ShareProjectAdapter;
import com.prisanor.FeiNuoOwner.bean.ShareProject;
import com.prisanor.FeiNuoOwner.request.HpmeRequestField;
import com.prisanor.FeiNuoOwner.request.presenter.HomeActivityPresenter;
import com.prisanor.FeiNuoOwner.utils.DownloadPicturesUtil;
import com.prisanor.FeiNuoOwner.utils.Mutils;
import com.prisanor.FeiNuoOwner.view.HomeBaseActivity;
import com.prisanor.FeiNuoOwner.widget.lagerImage.LargeImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhq.utils.app.FastClickUtils;
import com.zhq.utils.permission.PermissionUtil;
import com.zhq.utils.permission.PermissionsActivity;
import com.zhq.view.RoundLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uni3203b04.dcloud.io.basis.utils.LoggerUtil;
import uni3203b04.dcloud.io.basis.utils.ToastUtils;
import uni3203b04.dcloud.io.basis.utils.http.HttpUtils;

/**
 * 分享项目
 */
public class ShareProjectActivity extends HomeBaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private ImageView mIvRight;
    private TextView mTvTitle;
    private TextView mTvRight;
    private RecyclerView mRvSelectComments;
    private LargeImageView mLicIv;
    private Button mBtnDownload;
    /**
     * Value of the "jump" extra. Only "品鉴会" and "自由行" send a request; any other value sends none,
     * so the list stays empty.
     */
    private String jump;
    /**
     * Backing list handed to the adapter in setlisten. get_project_img_list clears and refills
     * this same list object rather than replacing it.
     */
    private List<ShareProject> shareProjects;
    ShareProjectAdapter shareProjectAdapter;
    private SmartRefreshLayout rlRefresh;
    private RelativeLayout rlEmpty;
    private ImageView mIv;
    private TextView mTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_project);
        // Declared final so the refresh listener and the first request below share one presenter.
        // The activity is passed as both constructor arguments.
        final HomeActivityPresenter homeActivityPresenter = new HomeActivityPresenter(this, this);
        // Must run before setlisten, which hands shareProjects to the adapter, and before the
        // switch on jump below.
        getdata();
        assignViews();
        // Needs assignViews to have run first, because it uses the RecyclerView that assignViews
        // looks up.
        setlisten();
        rlRefresh = findViewById(R.id.rlRefresh);
        rlEmpty = findViewById(R.id.rl_empty);
        mIv = findViewById(R.id.iv);
        mTv = findViewById(R.id.tv);

        // The empty panel starts hidden. get_project_img_list shows it only when the list is still
        // empty after a response.
        rlEmpty.setVisibility(View.GONE);
        rlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Repeats the same request choice as the first load further down.
                switch (jump) {
                    case "品鉴会":
                        homeActivityPresenter.get_evaluation_meeting_img_list(HpmeRequestField.getUserId(ShareProjectActivity.this),
                                HpmeRequestField.getevaluationMeetingId(ShareProjectActivity.this));
                        break;
                    case "自由行":
                        homeActivityPresenter.get_project_img_list(HpmeRequestField.getUserId(ShareProjectActivity.this),
                                HpmeRequestField.getProjectId(ShareProjectActivity.this));
                        break;
                }
            }
        });
        switch (jump) {
            case "品鉴会":
                // "品鉴会" asks for images by user id and evaluation meeting id, and "自由行" by user id
                // and project id. HpmeRequestField reads both ids using this activity as context.
                homeActivityPresenter.get_evaluation_meeting_img_list(HpmeRequestField.getUserId(this),
                        HpmeRequestField.getevaluationMeetingId(this));
                break;
            case "自由行":
                homeActivityPresenter.get_project_img_list(HpmeRequestField.getUserId(this),
                        HpmeRequestField.getProjectId(this));
                break;
        }
    }

    /**
     * Loading indicator hooks that hand off to showLoading and hideLoading from the base activity.
     */
    @Override
    public void showDialog() {
        showLoading();
    }

    @Override
    public void concealDialog() {
        hideLoading();
    }

    /**
     * Receives fetched images. A null list leaves the current items as they are. A non-null list
     * replaces them, and each entity keeps only its URL. The selection is reset to 0, so without a
     * tap the download button saves the first image, the same one the preview shows.
     */
    @Override
    public void get_project_img_list(List<com.prisanor.FeiNuoOwner.request.entity.ShareProject> listProjects) {
        if (listProjects != null) {
            rlEmpty.setVisibility(View.GONE);
            shareProjects.clear();
            for (com.prisanor.FeiNuoOwner.request.entity.ShareProject listProject : listProjects) {
                shareProjects.add(new ShareProject(listProject.getUrl()));
            }
            if (shareProjects.size() > 0) {
                // Glide decodes the first URL into a Bitmap in the background and gives it to the
                // large image view when ready. The adapter update below does not wait for it.
                Glide.with(this).asBitmap().load(shareProjects.get(0).getPic()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        mLicIv.setImage(resource);
                    }
                });
            }
            shareProjectAdapter.setSelected(0);
            shareProjectAdapter.notifyDataSetChanged();
        }
        // This also runs when listProjects is null, so a null response with nothing loaded before
        // still shows the empty panel. Network availability decides between the load-failure icon
        // and text and the no-content ones.
        if (shareProjects.size() == 0) {//为空
            rlEmpty.setVisibility(View.VISIBLE);
            if (!Mutils.isNetworkAvailable()) {
                //没有网络 逻辑
                mIv.setImageResource(R.mipmap.load_error_icon);
                mTv.setText("加载失败");
            } else {
                //有网络 逻辑
                mIv.setImageResource(R.mipmap.no_data_icon);
                mTv.setText("暂无内容");
            }
        }
        // Ends the pull-to-refresh animation. It is reached on every path through this method.
        rlRefresh.finishRefresh();
    }

    private void getdata() {
        jump = getIntent().getStringExtra("jump");
        shareProjects = new ArrayList<>();
    }

    private void assignViews() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mIvRight = (ImageView) findViewById(R.id.iv_right);
        mTvTitle.setText("分享项目");
        mIvBack.setOnClickListener(this);
        RoundLayout mRoot = (RoundLayout) findViewById(R.id.root);
        mRoot.setRadius(15);

        mRvSelectComments = (RecyclerView) findViewById(R.id.rv);
        mLicIv = (LargeImageView) findViewById(R.id.liv_iv);
        mBtnDownload = (Button) findViewById(R.id.btn_download);
        mBtnDownload.setOnClickListener(this);
    }

    private void setlisten() {
        // Span count 1 with horizontal orientation lays the items out as a single scrolling row.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 1);
        mGridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        mRvSelectComments.setLayoutManager(mGridLayoutManager);
        shareProjectAdapter = new ShareProjectAdapter(this, shareProjects, R.layout.item_share_project);
        mRvSelectComments.setAdapter(shareProjectAdapter);
        // This callback only changes the preview. downloadThePictures reads the adapter's
        // getSelected, not the position passed here.
        shareProjectAdapter.setShareProjectAdapterI(new ShareProjectAdapter.ShareProjectAdapterI() {
            @Override
            public void onItemOclick(int position) {
                Glide.with(ShareProjectActivity.this).asBitmap().load(shareProjects.get(position).getPic()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        mLicIv.setImage(resource);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Clicks that FastClickUtils reports as too quick are ignored completely.
        if (!FastClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.btn_download:
                    // The result is used as whether storage access is already held. If it is, the
                    // direct call below downloads at once. If not, the results callback registered
                    // next downloads once the user grants access.
                    boolean granted = setPermission(this, new String[][]{PermissionUtil.STORAGE})
                            .applyForPermission();
                    setPermissionsActivityI(new PermissionsActivity.PermissionsActivityI() {
                        @Override
                        public void results(boolean results) {
                            if (results) {
                                //成功下载
                                downloadThePictures();
                            }
                        }
                    });
                    if (granted) {
                        downloadThePictures();
                    }
                    break;
            }
        }
    }

    private void downloadThePictures() {
        // A selection of -1 stops here with a prompt to pick an image.
        if (shareProjectAdapter.getSelected() == -1) {
            ToastUtils.show("请选择图片");
            return;
        }
        final String pic = shareProjects.get(shareProjectAdapter.getSelected()).getPic();
        LoggerUtil.i("图片URI：" + pic);
        try {
            // The target is fth/imgs under external storage, named by element 1 of
            // splitFileName(pic). If that file exists, only a notice is shown and nothing is
            // downloaded. In both branches a media-scan broadcast for that path is then sent
            // through the HttpUtils app context, right after download is called.
            if (!new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/fth/imgs/" + DownloadPicturesUtil.splitFileName(pic)[1]).exists()) {
                DownloadPicturesUtil downloadPicturesUtil = new DownloadPicturesUtil();
                downloadPicturesUtil.setSavePath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/fth/imgs");
                // The saved name is the same element with every "/" removed. The callbacks only
                // log the total and the progress, then show a toast when the download finishes.
                downloadPicturesUtil.download(pic,
                        DownloadPicturesUtil.splitFileName(pic)[1].replace("/", ""), new DownloadPicturesUtil.DownloadI() {
                            @Override
                            public void startDownload(long total) {
                                LoggerUtil.i("开始下载：总数=" + total);
                            }

                            @Override
                            public void scheduleMonitoring(double progress) {
                                LoggerUtil.i("进度条：" + progress);
                            }

                            @Override
                            public void finishDownload() {
                                LoggerUtil.i("结束下载");
                                ToastUtils.show(getContext(), "图片保存成功");
                            }
                        });
            } else {
                ToastUtils.show("图片已保存！");
            }
            //更新系统图库的命令（可以不用更新，就是得过会才能从“相册”中看到刚存的图片）
            HttpUtils.getAppContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/fth/imgs/" + DownloadPicturesUtil.splitFileName(pic)[1]))));
        } catch (Exception e) {
            // Any exception while building the path, starting the download or sending the
            // broadcast ends in the failure toast. The success toast comes only from
            // finishDownload.
            e.printStackTrace();
            ToastUtils.show("图片保存失败！");
        }
    }
}
