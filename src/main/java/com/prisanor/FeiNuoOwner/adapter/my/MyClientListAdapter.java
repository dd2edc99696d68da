/*
 * Binds client records to rows of a letter-indexed sort list, showing name, avatar, signature and
 * a selection indicator driven by each record's permissions value. The ID array passed in marks
 * which clients count as selected: getSelectContacts matches those IDs against the list and sets
 * matching records to permission 1, which bindValues then draws as a checked circle. The select
 * flag switches between this selection mode and a plain display with the indicator hidden. Row
 * clicks go to an ItemRbI callback with the row's position and checked state.
 */
package com.prisanor.FeiNuoOwner.adapter.my;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.bean.my.ClientMsg;

import java.util.ArrayList;
import java.util.List;

import me.zhouzhuo.zzletterssidebar.adapter.BaseSortListViewAdapter;
import me.zhouzhuo.zzletterssidebar.viewholder.BaseViewHolder;

public class MyClientListAdapter extends BaseSortListViewAdapter<ClientMsg, MyClientListAdapter.ViewHolder> {
    Context ctx;
    /**
     * Kept apart from the base class's mDatas, which is what bindValues reads; setDatas replaces
     * only this reference, so getSelectContacts may then scan a different list than the one drawn.
     */
    private List<ClientMsg> datas;
    private List<ClientMsg> selectContacts;
    /**
     * IDs of clients to mark as selected; when null or empty, getSelectContacts skips matching.
     */
    private int[] friendID;
    /**
     * When true, the permission indicator is drawn; when false, it is hidden.
     */
    private boolean select = true;

    public MyClientListAdapter(Context ctx, List<ClientMsg> datas, int[] friendID) {
        super(ctx, datas);
        this.ctx = ctx;
        this.datas = datas;
        this.friendID = friendID;
        selectContacts = new ArrayList<>();
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<ClientMsg> getDatas() {
        return datas;
    }

    public void setDatas(List<ClientMsg> datas) {
        this.datas = datas;
    }

    /**
     * When IDs are present, the selected list is rebuilt from scratch on each call: every record
     * whose id equals any entry gets permissions set to 1 and is appended once per matching entry.
     * For example, ids 3, 5 and 8 with friendID {5, 8} yield records 5 and 8, both now at
     * permission 1. With null or empty IDs, the list is returned as it stands, including anything
     * passed to setSelectContacts.
     */
    public List<ClientMsg> getSelectContacts() {

        if (friendID != null && friendID.length > 0) {
            selectContacts.clear();
            for (int j = 0; j < datas.size(); j++) {

                ClientMsg contacts = datas.get(j);
                for (int i = 0; i < friendID.length; i++) {
                    if (contacts.getId() == friendID[i]) {
                        selectContacts.add(contacts);
                        // bindValues draws permission 1 as the selected circle, so after a refresh
                        // these records show as checked.
                        contacts.setPermissions(1);
                        datas.set(j, contacts);
                    }
                }


            }

        }
        return selectContacts;
    }

    public void setSelectContacts(List<ClientMsg> selectContacts) {
        this.selectContacts = selectContacts;
    }

    /**
     * Looks up the row views once per inflated item_my_client row so that bindValues can reuse
     * them.
     */
    @Override
    public MyClientListAdapter.ViewHolder getViewHolder(View convertView) {
        MyClientListAdapter.ViewHolder holder = new MyClientListAdapter.ViewHolder();
        holder.rl = convertView.findViewById(R.id.rl);
        holder.tvName = convertView.findViewById(R.id.tv_name);
        holder.tvUserSign = convertView.findViewById(R.id.tv_user_sign);
        holder.imageView = convertView.findViewById(R.id.iv_header);
        holder.ivRb = convertView.findViewById(R.id.iv_rb);

        return holder;
    }

    @Override
    public void bindValues(MyClientListAdapter.ViewHolder holder, int position) {

        // A leading asterisk is dropped from the shown name, so "*Li" displays as "Li".
        if (mDatas.get(position).getName().charAt(0) == '*') {
            holder.tvName.setText(mDatas.get(position).getName().substring(1));
        } else {
            holder.tvName.setText(mDatas.get(position).getName());
        }

        // A non-empty icon URL loads through Glide with the launcher icon as placeholder and error
        // image; otherwise the launcher icon is shown directly.
        if (mDatas.get(position).getIco() != null && !"".equals(mDatas.get(position).getIco())) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher);
            Glide.with(ctx)
                    .asBitmap()
                    .load(mDatas.get(position).getIco())
                    .apply(options)
                    .into(holder.imageView);
        } else {
            Glide.with(ctx)
                    .load(R.mipmap.ic_launcher)
                    .into(holder.imageView);
        }
        holder.tvUserSign.setVisibility(View.VISIBLE);
        holder.tvUserSign.setText(mDatas.get(position).getSignature());
        // In selection mode, permission 0 hides the indicator, 1 shows the selected circle and 2
        // shows the unchecked one; any other value leaves the indicator as it was.
        if (select) {
            switch (mDatas.get(position).getPermissions()) {
                case 0: {
                    holder.ivRb.setVisibility(View.GONE);
                }
                break;
                case 1: {
                    holder.ivRb.setVisibility(View.VISIBLE);
                    holder.ivRb.setBackgroundResource(R.mipmap.fth_circle_selected);
                }
                break;
                case 2: {
                    holder.ivRb.setVisibility(View.VISIBLE);
                    holder.ivRb.setBackgroundResource(R.mipmap.fth_circle_uncheck);
                }
                break;
            }
        } else {
            holder.ivRb.setVisibility(View.GONE);
            // A null or empty signature is shown as empty text.
            if (mDatas.get(position).getSignature() == null || mDatas.get(position).getSignature().equals("")) {
                holder.tvUserSign.setVisibility(View.VISIBLE);
                holder.tvUserSign.setText("");
            } else {
                holder.tvUserSign.setVisibility(View.VISIBLE);
                holder.tvUserSign.setText(mDatas.get(position).getSignature());
            }
        }

        // The listener captures the bound position, and the checked flag it sends is true only
        // when that record's permission is 1 at click time. Nothing happens if no ItemRbI is set.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemRbI != null) {
                    if (mDatas.get(position).getPermissions() == 1) {
                        itemRbI.itemOnclick(position, true);
                    } else {
                        itemRbI.itemOnclick(position, false);
                    }
                }
            }
        });


    }


    @Override
    public int getLayoutId() {
        return R.layout.item_my_client;
    }

    public MyClientListAdapter.ItemRbI getItemRbI() {
        return itemRbI;
    }

    public void setItemRbI(MyClientListAdapter.ItemRbI itemRbI) {
        this.itemRbI = itemRbI;
    }

    private ItemRbI itemRbI;

    /**
     * Callback for row clicks; it receives the row position and whether the record currently has
     * permission 1.
     */
    public interface ItemRbI {
        public void itemOnclick(int positon, boolean checked);
    }


    public static class ViewHolder extends BaseViewHolder {

        protected RelativeLayout rl;
        protected TextView tvName;
        protected TextView tvUserSign;
        protected ImageView imageView;
        protected ImageView ivRb;


    }

}
