/*
 * Shows the companion list kept in the shared MyApplication.bean and opens ColleagueActivity to
 * add (flag 1) or edit (flag 2) an entry. initView sets the add row's visibility from the stored
 * "type" and the bean's status, wires the add action with a headcount limit, and builds the list.
 * onResume builds a new adapter every time the fragment comes back into view. Every action reads
 * the static bean, so it must be set before the add or edit actions are used.
 */
package com.prisanor.FeiNuoOwner.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.prisanor.FeiNuoOwner.MyApplication;
import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.AccompanyInfoAdapter;
import com.prisanor.FeiNuoOwner.adapter.base.BaseAdapter;
import com.prisanor.FeiNuoOwner.utils.NoDoubleClickListener;
import com.prisanor.FeiNuoOwner.view.activity.ColleagueActivity;
import com.prisanor.FeiNuoOwner.view.fragment.base.BaseFragment;

import uni3203b04.dcloud.io.basis.utils.SpUtil;
import uni3203b04.dcloud.io.basis.utils.ToastUtils;

/**
 * 随行人员信息
 */
public class AccompanyInfoFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private AccompanyInfoAdapter accompanyInfoAdapter;
    private RelativeLayout rlAdd;

    @Override
    protected void initView(View view) {
        rlAdd = view.findViewById(R.id.rlAdd);
        recyclerView = view.findViewById(R.id.recyclerView);
        if(MyApplication.bean != null){
            // The add row is hidden only when the stored type is 0 and the status is not 1. When
            // bean is null, the row keeps its layout visibility.
            if(SpUtil.getInstance(getActivity()).getInt("type",-1) == 0 && MyApplication.bean.getStatus() != 1){
                rlAdd.setVisibility(View.GONE);
            }else {
                rlAdd.setVisibility(View.VISIBLE);
            }
        }


        rlAdd.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The count includes the current person. With df_num 4, three companions give 3+1
                // >= 4 and are refused, while two give 3 < 4 and open the add screen.
                if(MyApplication.bean.getRy_json().size()+1 >= MyApplication.bean.getDf_num()){//已添加人数加当前人已达上限
                    ToastUtils.showToast("人数已达上限");
                }else {
                    Intent intent = new Intent(getActivity(), ColleagueActivity.class);
                    // Flag 1 opens the add screen and passes the current companion count.
                    intent.putExtra("flag",1);//添加
                    intent.putExtra("bean",MyApplication.bean);
                    intent.putExtra("size",MyApplication.bean.getRy_json().size());
                    startActivity(intent);
                }

            }
        });
        initAdapter();
    }


    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

    }

    private void initAdapter(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // A new adapter and child-click listener replace the previous ones on each call.
        accompanyInfoAdapter = new AccompanyInfoAdapter(getActivity());
        recyclerView.setAdapter(accompanyInfoAdapter);
        accompanyInfoAdapter.setOnChildClickListener(new BaseAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(View v, int position) {
                if(v.getId() == R.id.llEdit){
                    Intent intent = new Intent(getActivity(), ColleagueActivity.class);
                    // Editing passes the tapped row's position with flag 2.
                    intent.putExtra("position",position);
                    intent.putExtra("flag",2);//编辑
                    intent.putExtra("bean",MyApplication.bean);
                    intent.putExtra("size",MyApplication.bean.getRy_json().size());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh adapter on each resume rebuilds the list when the fragment returns, for example
        // after ColleagueActivity closes.
        initAdapter();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_accompany_info;
    }
}
