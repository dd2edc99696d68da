/*
 * Shows one zone item as a single list row, or shows a placeholder when the item carries the id
 * -1. initView reads the serialized item from the arguments and finds the placeholder widgets. It
 * then fills the backing list in getdata, and only after that builds the RecyclerView adapter in
 * setListe, so the adapter is handed a list that already exists. The placeholder picks its icon
 * and text from whether the network is reachable at that moment.
 */
package com.prisanor.FeiNuoOwner.view.fragment.details;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.ProjectDynamicAdapter;
import com.prisanor.FeiNuoOwner.bean.ProjectDynamicBean;
import com.prisanor.FeiNuoOwner.request.entity.Selectzonebit;
import com.prisanor.FeiNuoOwner.utils.Mutils;
import com.prisanor.FeiNuoOwner.view.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;


@SuppressLint("ValidFragment")
public class LocationCompleteSetFragment extends BaseFragment {
    private RelativeLayout rlEmpty;
    private ImageView mIv;
    private TextView mTv;

    private RecyclerView mRvLocationCompleteSetDetails;

    private List<ProjectDynamicBean> locationSupportingArticle;

    /**
     * Assigned in initView from the arguments; it is still null before initView runs.
     */
    Selectzonebit selectzonebits;
    /**
     * The framework re-creates fragments through this no-argument form; the item then comes from
     * the saved arguments.
     */
    public LocationCompleteSetFragment() {
    }

    /** The item is kept in the arguments, so a fragment the system re-creates gets it back. */
    @SuppressLint("ValidFragment")
    public LocationCompleteSetFragment(Selectzonebit selectzonebits) {
        Bundle args = new Bundle();
        args.putSerializable("selectzonebits", selectzonebits);
        setArguments(args);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_lacation_complete_set;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(View view) {
        // The cast relies on the constructor having stored a Selectzonebit under this key.
        selectzonebits = (Selectzonebit) getArguments().getSerializable("selectzonebits");

        rlEmpty = view.findViewById(R.id.rl_empty);
        mIv = view.findViewById(R.id.iv);
        mTv = view.findViewById(R.id.tv);

        // Hidden at first; getdata decides whether the placeholder stays hidden.
        rlEmpty.setVisibility(View.GONE);

        // Must come after the three placeholder lookups, which getdata writes to, and before
        // setListe, which needs the list getdata creates.
        getdata();

        mRvLocationCompleteSetDetails = view.findViewById(R.id.rv_location_complete_set_details);
        setListe();
    }

    private void getdata() {
        locationSupportingArticle = new ArrayList<>();
        // The id -1 marks no content. For example, id 5 gives one row built from the image, title
        // and content, while id -1 leaves the list empty and shows the placeholder.
        if (selectzonebits.getId()!=-1){
            rlEmpty.setVisibility(View.GONE);
            locationSupportingArticle.add(new ProjectDynamicBean(selectzonebits.getImg(), selectzonebits.getTitle(), selectzonebits.getContent(), null));
        } else {
            rlEmpty.setVisibility(View.VISIBLE);
            // Offline, the placeholder shows the load-error icon with 加载失败 (load failed); online,
            // it shows the no-data icon with 暂无内容 (no content yet).
            if (!Mutils.isNetworkAvailable()){
                mIv.setImageResource(R.mipmap.load_error_icon);
                mTv.setText("加载失败");
            }else {
                mIv.setImageResource(R.mipmap.no_data_icon);
                mTv.setText("暂无内容");
            }

        }
    }

    private void setListe() {
        mRvLocationCompleteSetDetails.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list holds zero or one entries, and each row uses the item_project_dynamic layout.
        ProjectDynamicAdapter projectDynamicAdapter = new ProjectDynamicAdapter(getActivity(), locationSupportingArticle, R.layout.item_project_dynamic);
        mRvLocationCompleteSetDetails.setAdapter(projectDynamicAdapter);
    }
}
