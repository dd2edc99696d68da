/*
 * RecyclerView adapter over the team list of a team bean passed in at construction. It shows a
 * single no-data row when the bean or its team list is null or empty. Each real row gets a
 * MyCustomerTeamHolder that receives the activity, the whole bean and the item click listener, and
 * reads its member by index. Binding subtracts both header and footer counts from the adapter
 * position.
 */
package com.prisanor.FeiNuoOwner.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.base.BaseAdapter;
import com.prisanor.FeiNuoOwner.bean.MyTeamBean;
import com.prisanor.FeiNuoOwner.view.holder.MyCustomerTeamHolder;
import com.prisanor.FeiNuoOwner.view.holder.base.BaseViewHolder;
import com.prisanor.FeiNuoOwner.view.holder.base.NoDataEmpty;

public class MyCustomerTeamAdapter extends BaseAdapter {
    private Activity activity;
    private String empty = "DADA_NONE";
    private MyCustomerTeamHolder myCustomerTeamHolder;
    private BaseAdapter.OnChildClickListener onChildClickListener;
    private BaseAdapter.OnItemClickListener onItemClickListener;
    private BaseAdapter.OnLongClickListener onLongClickListener;
    private MyTeamBean.RetvalueBean retvalueBean;

    public MyCustomerTeamAdapter(Activity activity, MyTeamBean.RetvalueBean retvalueBean) {
        this.activity = activity;
        this.retvalueBean = retvalueBean;
    }

    @Override
    public int getRelItemCount() {
        // The placeholder still needs one counted row. For example, 4 members give 4 rows, and a
        // null bean gives 1 row.
        if (retvalueBean == null || retvalueBean.getTeam() == null || this.retvalueBean.getTeam().size() == 0) {
            return 1;
        }
        return this.retvalueBean.getTeam().size();
    }

    @Override
    public void setOnItemClickListener(BaseAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void setOnChildClickListener(BaseAdapter.OnChildClickListener onChildClickListener) {
        this.onChildClickListener = onChildClickListener;
    }

    @Override
    public BaseViewHolder createRelHolder(ViewGroup parent, int viewType) {
        // Uses the same test as the count, so the single counted row becomes the no-data holder.
        if (retvalueBean == null || retvalueBean.getTeam() == null || this.retvalueBean.getTeam().size() == 0) {
            return new NoDataEmpty(LayoutInflater.from(this.activity).inflate(R.layout.item_no_data, parent, false), this.empty);
        }
        // The holder gets the whole bean rather than one member; the index passed at bind time
        // selects the member.
        this.myCustomerTeamHolder = new MyCustomerTeamHolder(this.activity, View.inflate(this.activity, R.layout.item_myteam, null), this.retvalueBean, this.onItemClickListener);
        return this.myCustomerTeamHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Example: with one header and one footer, adapter position 2 binds index 0.
        holder.init((position - this.mHeadViews.size()) - this.mFootViews.size());
    }
}
