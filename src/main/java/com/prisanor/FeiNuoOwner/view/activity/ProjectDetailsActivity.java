/*
 * Project details screen built from the PickItemBean passed in the intent. onCreate binds six
 * lists to their adapters and then starts five presenter loads keyed by the project id. Each data
 * callback clears its backing list, refills it from the response and notifies its adapter, so a
 * repeated load replaces items rather than appending them. The location section is a fragment that
 * showLocation swaps in for the first zone item or for a tapped one. Comments reload on every
 * onRestart, and the write-review button needs the projectDetails kept by the first callback.
 */
package com.prisanor.FeiNuoOwner.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.ImageAppreciationAdapter;
import com.prisanor.FeiNuoOwner.adapter.LocationCompleteSetAdapter;
import com.prisanor.FeiNuoOwner.adapter.ProjectBriefAdapter;
import com.prisanor.FeiNuoOwner.adapter.ProjectDynamicListAdapter;
import com.prisanor.FeiNuoOwner.adapter.SelectCommentsAdapter;
import com.prisanor.FeiNuoOwner.adapter.TheRulesAdapter;
import com.prisanor.FeiNuoOwner.bean.ImageAppreciationBean;
import com.prisanor.FeiNuoOwner.bean.LocationCompleteSetBean;
import com.prisanor.FeiNuoOwner.bean.PickItemBean;
import com.prisanor.FeiNuoOwner.bean.ProjectBriefBean;
import com.prisanor.FeiNuoOwner.bean.ProjectDynamicBean;
import com.prisanor.FeiNuoOwner.bean.SelectCommentsBean;
import com.prisanor.FeiNuoOwner.bean.TheRulesBean;
import com.prisanor.FeiNuoOwner.request.entity.ProjectDetails;
import com.prisanor.FeiNuoOwner.request.entity.Selectrendering;
import com.prisanor.FeiNuoOwner.request.entity.Selecttrends;
import com.prisanor.FeiNuoOwner.request.entity.Selectzonebit;
import com.prisanor.FeiNuoOwner.request.entity.TypeMassage;
import com.prisanor.FeiNuoOwner.request.presenter.ProjectDetailsPresenter;
import com.prisanor.FeiNuoOwner.view.ProjectDetailsBase;
import com.prisanor.FeiNuoOwner.view.activity.MakeAnAppointment.MakeAnAppointmentActivity;
import com.prisanor.FeiNuoOwner.view.activity.img.SoldFamilyActivity;
import com.prisanor.FeiNuoOwner.view.activity.video.VideoAppreciationActivity;
import com.prisanor.FeiNuoOwner.view.fragment.details.LocationCompleteSetFragment;
import com.zhq.utils.app.FastClickUtils;

import java.util.ArrayList;
import java.util.List;

import uni3203b04.dcloud.io.basis.utils.ToastUtils;

/**
 * 项目详情：头图、卖点、效果图、项目动态、老带新规则、区位配套和评论，
 * 都按列表传来的 pickItemBean 的项目 id 经 ProjectDetailsPresenter 加载。
 */
public class ProjectDetailsActivity extends ProjectDetailsBase implements View.OnClickListener {
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvRight;
    private ImageView mIvProjectImg;
    private TextView mTvProjectName;
    /**
     * A required intent extra. Its project id keys every load, and its title fills the name view
     * until the details response replaces it.
     */
    private PickItemBean pickItemBean;
    /**
     * Stays null until projectdetile receives a response that has a project. The write-review
     * click refuses to continue while it is null.
     */
    private ProjectDetails projectDetails;
    private ProjectDetailsPresenter projectDetailsPresenter;
    /**
     * Each list here is handed by reference to its adapter in setListe. The callbacks clear and
     * refill these same instances and never reassign them, so the adapters keep seeing the current
     * data.
     */
    private List<ProjectBriefBean> projectBriefBeans = new ArrayList<>();
    private List<ImageAppreciationBean> imageAppreciationBeans = new ArrayList<>();
    private List<ProjectDynamicBean> projectDynamicBeans = new ArrayList<>();
    private List<TheRulesBean> theRulesBeans = new ArrayList<>();
    private List<LocationCompleteSetBean> locationCompleteSetBeans = new ArrayList<>();
    /**
     * Kept parallel to locationCompleteSetBeans, so index i in one is the same zone as index i in
     * the other. The location item click depends on this to map a tapped position back to its
     * zone.
     */
    private List<Selectzonebit> selectzonebits = new ArrayList<>();
    private List<SelectCommentsBean> selectCommentsBeans = new ArrayList<>();
    private ProjectBriefAdapter projectBriefAdapter;
    private ImageAppreciationAdapter imageAppreciationAdapter;
    private ProjectDynamicListAdapter projectDynamicListAdapter;
    private TheRulesAdapter theRulesAdapter;
    private LocationCompleteSetAdapter locationCompleteSetAdapter;
    private SelectCommentsAdapter selectCommentsAdapter;
    /** 详情页只显示最新的这几条评论 */
    private static final int COMMENTS = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_details);
        // Must exist before the loads below, and is reused by onRestart to reload comments.
        projectDetailsPresenter = new ProjectDetailsPresenter(this, this);
        pickItemBean = (PickItemBean) getIntent().getSerializableExtra("pickItemBean");
        // assignViews reads pickItemBean, so the extra is read first. setListe creates the
        // adapters that every callback notifies, so it runs before any load is started.
        assignViews();
        setListe();
        int id = pickItemBean.getProjectId();
        // Five separate loads for the same id follow. Each callback touches only its own lists and
        // adapters, so none depends on another having run first.
        projectDetailsPresenter.projectdetile(id);
        projectDetailsPresenter.selectrendering(id, 1);
        // type 1：项目动态
        projectDetailsPresenter.selecttrends(id, 1, 1);
        projectDetailsPresenter.selectzonebit(id);
        projectDetailsPresenter.typemassage(id, COMMENTS);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 写评论页关闭后回到这里，重新加载评论
        projectDetailsPresenter.typemassage(pickItemBean.getProjectId(), COMMENTS);
    }

    /**
     * Wires the toolbar and the fixed entry buttons to onClick. The project name shows the list
     * title until projectdetile overwrites it with the name from the server.
     */
    private void assignViews() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mTvTitle.setText("项目详情");
        mTvRight.setText("分享");
        mIvBack.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
        mIvProjectImg = (ImageView) findViewById(R.id.iv_project_img);
        mTvProjectName = (TextView) findViewById(R.id.tv_project_name);
        mTvProjectName.setText(pickItemBean.getTitle());
        findViewById(R.id.tv_sold_family).setOnClickListener(this);
        findViewById(R.id.rl_video).setOnClickListener(this);
        findViewById(R.id.tv_rules).setOnClickListener(this);
        findViewById(R.id.tv_write_review).setOnClickListener(this);
        findViewById(R.id.btn_appointment).setOnClickListener(this);
    }

    /**
     * Creates each adapter over its backing list and lays it out through list(). The child-click
     * listeners then map a position back into those same lists.
     */
    private void setListe() {
        projectBriefAdapter = new ProjectBriefAdapter(this, projectBriefBeans, R.layout.item_project_brief);
        list(R.id.rv_brief, RecyclerView.HORIZONTAL, projectBriefAdapter);
        imageAppreciationAdapter = new ImageAppreciationAdapter(this, imageAppreciationBeans, R.layout.item_image_appreciation);
        list(R.id.rv_rendering, RecyclerView.HORIZONTAL, imageAppreciationAdapter);
        projectDynamicListAdapter = new ProjectDynamicListAdapter(this, projectDynamicBeans, R.layout.item_project_dynamic_list);
        list(R.id.rv_dynamic, RecyclerView.VERTICAL, projectDynamicListAdapter);
        theRulesAdapter = new TheRulesAdapter(this, theRulesBeans, R.layout.item_the_rules);
        list(R.id.rv_rules, RecyclerView.VERTICAL, theRulesAdapter);
        locationCompleteSetAdapter = new LocationCompleteSetAdapter(this, locationCompleteSetBeans, R.layout.item_location_complete_set);
        list(R.id.rv_location, RecyclerView.HORIZONTAL, locationCompleteSetAdapter);
        selectCommentsAdapter = new SelectCommentsAdapter(this, selectCommentsBeans, R.layout.item_select_comments);
        list(R.id.rv_comments, RecyclerView.VERTICAL, selectCommentsAdapter);

        // 点效果图进在售户型
        imageAppreciationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every rendering opens the same SoldFamilyActivity; the tapped position is not
                // used.
                if (!FastClickUtils.isFastClick()) {
                    startActivity(new Intent(ProjectDetailsActivity.this, SoldFamilyActivity.class));
                }
            }
        });
        projectDynamicListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (!FastClickUtils.isFastClick()) {
                    Intent intent = new Intent(ProjectDetailsActivity.this, DescriptionH5Activity.class);
                    // Sends the whole dynamic item, whose content field holds the article HTML
                    // filled in by selecttrends.
                    intent.putExtra("projectDynamicBean", projectDynamicBeans.get(position));
                    startActivity(intent);
                }
            }
        });
        theRulesAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (!FastClickUtils.isFastClick()) {
                    // Any rule row opens the same rules page as the tv_rules button.
                    openRules();
                }
            }
        });
        // 点区位配套的标题，下方换成这一条的文章
        locationCompleteSetAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the parallel selectzonebits list, so adapter position i maps to the zone at
                // i. There is no fast-click check here; a repeated tap just replaces the fragment
                // again.
                showLocation(selectzonebits.get(position));
            }
        });
    }

    /**
     * Shared setup for all six lists: a linear layout in the given orientation, not reversed.
     * Nested scrolling is disabled, so the list does not scroll on its own apart from its parent.
     */
    private void list(int id, int orientation, BaseQuickAdapter adapter) {
        RecyclerView rv = (RecyclerView) findViewById(id);
        rv.setLayoutManager(new LinearLayoutManager(this, orientation, false));
        rv.setNestedScrollingEnabled(false);
        rv.setAdapter(adapter);
    }

    private void openRules() {
        Intent intent = new Intent(this, TheRulesActivity.class);
        // TheRulesActivity gets the same pickItemBean, so it works with the same project.
        intent.putExtra("pickItemBean", pickItemBean);
        startActivity(intent);
    }

    private void showLocation(Selectzonebit selectzonebit) {
        // 回复可能在页面关闭后才到
        if (isFinishing()) {
            return;
        }
        // replace removes any fragment already in fl_location. commitAllowingStateLoss lets the
        // swap go through even after the activity's state has been saved, but that swap can be
        // lost if the activity is later restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_location, new LocationCompleteSetFragment(selectzonebit))
                .commitAllowingStateLoss();
    }

    @Override
    public void projectdetile(ProjectDetails projectDetails) {
        // A response with no project changes nothing. The list title stays, and write-review stays
        // blocked.
        if (projectDetails == null || projectDetails.getFthProject() == null) {
            return;
        }
        this.projectDetails = projectDetails;
        ProjectDetails.FthProjectBean project = projectDetails.getFthProject();
        mTvProjectName.setText(project.getName());
        // The loading image serves both as the placeholder and as the fallback when the image load
        // fails.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.loading).error(R.mipmap.loading);
        Glide.with(this).load(project.getImg()).apply(options).into(mIvProjectImg);
        // 卖点以逗号分隔
        projectBriefBeans.clear();
        if (project.getSelling_points() != null) {
            // Splits on both ASCII and full-width commas, trims each piece and drops blanks. For
            // example, "地铁口, 学区房，，精装" gives three items: 地铁口, 学区房 and 精装.
            for (String s : project.getSelling_points().split("[,，]")) {
                if (!s.trim().isEmpty()) {
                    projectBriefBeans.add(new ProjectBriefBean(s.trim()));
                }
            }
        }
        projectBriefAdapter.notifyDataSetChanged();
        // Builds at most two rule rows, getOldandnewcontent first and then getDistributioncontent.
        // Each row is added only when the server sent its text.
        theRulesBeans.clear();
        if (project.getOldandnewcontent() != null) {
            theRulesBeans.add(new TheRulesBean(project.getOldandnewcontent()));
        }
        if (project.getDistributioncontent() != null) {
            theRulesBeans.add(new TheRulesBean(project.getDistributioncontent()));
        }
        theRulesAdapter.notifyDataSetChanged();
    }

    @Override
    public void selectrendering(Selectrendering selectrendering) {
        // A null response or null list keeps the images already shown.
        if (selectrendering == null || selectrendering.getList() == null) {
            return;
        }
        imageAppreciationBeans.clear();
        for (Selectrendering.ListBean bean : selectrendering.getList()) {
            // Only the image address of each rendering is kept.
            imageAppreciationBeans.add(new ImageAppreciationBean(bean.getImg()));
        }
        imageAppreciationAdapter.notifyDataSetChanged();
    }

    @Override
    public void selecttrends(Selecttrends selecttrends) {
        if (selecttrends == null || selecttrends.getList() == null) {
            return;
        }
        // The list is cleared only after the null check, so a failed reload leaves the old items
        // in place.
        projectDynamicBeans.clear();
        for (Selecttrends.ListBean bean : selecttrends.getList()) {
            // 列表显示标题，文章页显示正文 HTML
            projectDynamicBeans.add(new ProjectDynamicBean(bean.getImg(), bean.getTitle(), bean.getTitle(), bean.getContent()));
        }
        projectDynamicListAdapter.notifyDataSetChanged();
    }

    @Override
    public void selectzonebit(ArrayList<Selectzonebit> data) {
        // Unlike the other callbacks, a null list is not ignored. Both parallel lists are emptied,
        // and the fragment is given the -1 placeholder zone.
        selectzonebits.clear();
        locationCompleteSetBeans.clear();
        if (data != null) {
            for (Selectzonebit selectzonebit : data) {
                selectzonebits.add(selectzonebit);
                locationCompleteSetBeans.add(new LocationCompleteSetBean(selectzonebit.getTitle()));
            }
        }
        locationCompleteSetAdapter.notifyDataSetChanged();
        // 没有条目时 id 为 -1，碎片显示空状态
        showLocation(selectzonebits.size() > 0 ? selectzonebits.get(0) : new Selectzonebit(-1));
    }

    @Override
    public void typemassage(List<TypeMassage> typeMassages) {
        // A null response keeps the existing comments, while an empty list clears them.
        if (typeMassages == null) {
            return;
        }
        selectCommentsBeans.clear();
        for (TypeMassage typeMassage : typeMassages) {
            // Keeps the avatar, name, time and text of each comment, in the order the server sent
            // them.
            selectCommentsBeans.add(new SelectCommentsBean(typeMassage.getImg(), typeMassage.getName(),
                    typeMassage.getAddtime(), typeMassage.getContent()));
        }
        selectCommentsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // One guard covers every button; a tap inside the fast-click window is dropped before the
        // switch.
        if (FastClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                Intent share = new Intent(this, ShareProjectActivity.class);
                // The share page always receives the fixed "jump" value "自由行".
                share.putExtra("jump", "自由行");
                startActivity(share);
                break;
            case R.id.tv_sold_family:
                startActivity(new Intent(this, SoldFamilyActivity.class));
                break;
            case R.id.rl_video:
                startActivity(new Intent(this, VideoAppreciationActivity.class));
                break;
            case R.id.tv_rules:
                openRules();
                break;
            case R.id.tv_write_review:
                // 写评论页标题用项目详情里的项目名
                if (projectDetails == null) {
                    // projectDetails is still null if the details load has not returned or came
                    // back without a project.
                    ToastUtils.show("加载失败");
                    break;
                }
                Intent review = new Intent(this, WriteAReviewActivity.class);
                review.putExtra("projectDetails", projectDetails);
                startActivity(review);
                break;
            case R.id.btn_appointment:
                // projectType 1：选项目的预约考察表单
                Intent appointment = new Intent(this, MakeAnAppointmentActivity.class);
                appointment.putExtra("projectType", 1);
                startActivity(appointment);
                break;
        }
    }
}
