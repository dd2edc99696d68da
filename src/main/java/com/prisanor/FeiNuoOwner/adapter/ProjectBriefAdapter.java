/*
 * Binds each ProjectBriefBean's content into a single text view and registers row clicks with the
 * base adapter's child-click callback.
 */
package com.prisanor.FeiNuoOwner.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.bean.ProjectBriefBean;

import java.util.List;

public class ProjectBriefAdapter extends BaseQuickAdapter<ProjectBriefBean, BaseViewHolder> {
    private Context context;
    private List<ProjectBriefBean> dataList;

    private int layout;

    public ProjectBriefAdapter(Context context, List<ProjectBriefBean> dataList, int layoutResId) {
        super(layoutResId, dataList);
        this.context = context;
        this.dataList = dataList;
        this.layout = layoutResId;

    }

    /**
     * Counts the list given to the constructor, the same one handed to the base class, so entries
     * added to it later are counted; a null list throws here.
     */
    @Override
    public int getItemCount() {
        return dataList.size();
    }



    @Override
    protected void convert(BaseViewHolder helper, final ProjectBriefBean item) {
        TextView tv = helper.getView(R.id.tv);
        tv.setText(item.getContent());


        helper.addOnClickListener(R.id.root);
    }

    /**
     * Returning the position gives every row its own view type, so a view built for one position
     * is never reused for another.
     */
    @Override
    public int getItemViewType(int position)
    {
        return position;
    }

}
