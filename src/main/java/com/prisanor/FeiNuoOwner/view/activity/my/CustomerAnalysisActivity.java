/*
 * Shows one customer's analysis as a radar chart above a three-column grid. onCreate reads the
 * customer id from the intent, attaches a presenter and asks it for data. The presenter answers
 * through getAnalysis with the result bean and an array of counts. getAnalysis gives the radar
 * view each list entry's name and count as vertex text and value. It then sorts the list returned
 * by getList by a letter rank taken from numsOne and hands that list to the grid adapter.
 */
package com.prisanor.FeiNuoOwner.view.activity.my;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.my.CustomerAnalysisAdapter;
import com.prisanor.FeiNuoOwner.bean.CustomerAnalysisBean;
import com.prisanor.FeiNuoOwner.iView.my.CustomerAnalysisIView;
import com.prisanor.FeiNuoOwner.presenter.my.CustomerAnalysisPresenter;
import com.prisanor.FeiNuoOwner.view.activity.base.BaseActivity;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import rorbin.q.radarview.RadarData;
import rorbin.q.radarview.RadarView;

public class CustomerAnalysisActivity extends BaseActivity implements View.OnClickListener, CustomerAnalysisIView {
    private View viewBack;
    private TextView actionbarTitle;
    private RecyclerView recyclerView;
    private RadarView radarView;
    private CustomerAnalysisPresenter customerAnalysisPresenter;
    private int customerId;
    private CustomerAnalysisAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_analysis);
        initViews();

        // A missing extra gives -1, which is passed to the presenter unchanged.
        customerId = getIntent().getIntExtra("customerId",-1);
        customerAnalysisPresenter = new CustomerAnalysisPresenter();
        // The view is attached before the request, so the presenter has a view to call back into.
        customerAnalysisPresenter.attachView(this);
        customerAnalysisPresenter.getCustomerAnalysis(customerId);
    }

    private void initViews() {
        viewBack = (View) findViewById(R.id.view_back_icon);
        actionbarTitle = (TextView) findViewById(R.id.actionbar_title);
        actionbarTitle.setText("客户分析");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        radarView = (RadarView) findViewById(R.id.radarView);
        viewBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_back_icon:
                finish();
                break;
        }
    }

    @Override
    public void getAnalysis(CustomerAnalysisBean.RetvalueBean retvalueBean, int[] numsOne) {
        List<String> name = new ArrayList<>();
        List<Integer> num = new ArrayList<>();
        List<Float> data = new ArrayList<>();
        // Names and counts are read in list order, so radar vertex i shows the name and value of
        // entry i.
        for (int i = 0; i < retvalueBean.getList().size(); i++) {
            name.add(retvalueBean.getList().get(i).getName());
            num.add(retvalueBean.getList().get(i).getNum());
        }
        for (int i = 0; i < num.size(); i++) {
            data.add(Float.valueOf(num.get(i)));
        }
        Collections.addAll(name);
        radarView.setVertexText(name);
        // Six icon slots, all the same resource, are supplied whatever number of vertices the list
        // produces.
        ArrayList<Integer> icons = new ArrayList<>();
        Collections.addAll(icons, R.mipmap.none, R.mipmap.none, R.mipmap.none, R.mipmap.none,
                R.mipmap.none, R.mipmap.none);
        radarView.setVertexIconResid(icons);

        Collections.addAll(data);
        RadarData radarData = new RadarData(data);
        radarView.addData(radarData);
        radarView.animeValue(0);


        // Once numsOne is sorted, position i selects strs[i], so the smallest count maps to "A",
        // the next to "B", and so on, for up to nine positions.
        String[] strs = {"A","B","C","D","F","G", "H","I","J"};

        // Bubble sort numsOne ascending so each count maps to a rank letter
        for(int i = 0; i < numsOne.length - 1; i++){
            // Each outer pass pushes the largest remaining value to the end, so the inner bound
            // shrinks by i. {5,2,8} becomes {2,5,8} in the first pass, and the second pass swaps
            // nothing. The caller's array is sorted in place.
            for(int j = 0; j < numsOne.length - 1 - i; j++){
                if(numsOne[j] > numsOne[j + 1]){
                    int temp = numsOne[j+1];
                    numsOne[j+1] = numsOne[j];
                    numsOne[j] = temp;
                }
            }
        }


        List<CustomerAnalysisBean.RetvalueBean.ListBean> list = retvalueBean.getList();
        // The comparator compares s2 with s1, so letters run in descending order and the largest
        // counts come first. With numsOne {2,5,8}, count 8 maps to "C", 5 to "B" and 2 to "A", so
        // the grid shows 8, 5, 2. Equal counts map to the same letter, and Collections.sort is
        // stable, so such entries keep their list order.
        Collections.sort(list, new Comparator<CustomerAnalysisBean.RetvalueBean.ListBean>() {
            @Override
            public int compare(CustomerAnalysisBean.RetvalueBean.ListBean item1, CustomerAnalysisBean.RetvalueBean.ListBean item2) {
                String s1 = strs[indexOf(numsOne, item1.getNum())];
                String s2 = strs[indexOf(numsOne, item2.getNum())];
                return Collator.getInstance(Locale.CHINESE).compare(s2, s1);
            }
        });
        // The grid uses three columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new CustomerAnalysisAdapter(this,
                list);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Scans from the start and returns the first matching index, or -1 when the target is absent.
     * With duplicate values the first occurrence wins.
     */
    public static int indexOf(int[] nums, int target) {
        for (int i = 0; i < nums.length; i++) {
            if (nums[i] == target) {
                return i;
            }
        }
        return -1;
    }
}
