/*
 * Lists each TheRulesBean's content in its own row, hides the iv view on the final row, and
 * forwards row clicks to the base adapter's child-click callback.
 */
package com.prisanor.FeiNuoOwner.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.bean.TheRulesBean;

import java.util.List;

import uni3203b04.dcloud.io.basis.utils.LoggerUtil;

public class TheRulesAdapter extends BaseQuickAdapter<TheRulesBean, BaseViewHolder> {
    private Context context;
    private List<TheRulesBean> dataList;

    private int layout;

    public TheRulesAdapter(Context context, List<TheRulesBean> dataList, int layoutResId) {
        super(layoutResId, dataList);
        this.context = context;
        this.dataList = dataList;
        this.layout = layoutResId;

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }



    @Override
    protected void convert(BaseViewHolder helper, final TheRulesBean item) {
        TextView tv = helper.getView(R.id.tv);

        tv.setText(item.getContent());

        helper.addOnClickListener(R.id.root);
        // Logs this row's position against the last index.
        LoggerUtil.i(helper.getPosition()+"=="+(dataList.size()-1));
        // With three items the last index is 2, so rows 0 and 1 show iv and row 2 hides it; the
        // else branch makes iv visible again on any row that is not last.
        if (helper.getPosition()==(dataList.size()-1)){
            helper.getView(R.id.iv).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.iv).setVisibility(View.VISIBLE);
        }
    }

    /**
     * One view type per position, so holders are not reused across positions.
     */
    @Override
    public int getItemViewType(int position)
    {
        return position;
    }


}
