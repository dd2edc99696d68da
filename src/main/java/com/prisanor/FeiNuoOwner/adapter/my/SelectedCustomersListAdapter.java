/*
 * RecyclerView adapter that shows only an avatar for each selected client. It inflates the layout
 * id given to the constructor and loads each client's icon with Glide. setContacts only swaps the
 * list reference, so a redraw depends on the caller notifying the adapter.
 */
package com.prisanor.FeiNuoOwner.adapter.my;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.bean.my.ClientMsg;

import java.util.List;

import uni3203b04.dcloud.io.basis.utils.LoggerUtil;

public class SelectedCustomersListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ItemRbI itemRbI;
    private Context context;
    /**
     * Layout resource inflated for every row; it must contain a view with id iv_header.
     */
    private int layout;
    private List<ClientMsg> contacts;

    public ItemRbI getItemRbI() {
        return itemRbI;
    }

    public void setItemRbI(ItemRbI itemRbI) {
        this.itemRbI = itemRbI;
    }

    public SelectedCustomersListAdapter(Context context, List<ClientMsg> contacts, int layout) {
        this.context = context;
        this.contacts = contacts;
        this.layout = layout;
    }

    public List<ClientMsg> getContacts() {
        return contacts;
    }

    public void setContacts(List<ClientMsg> contacts) {
        this.contacts = contacts;
    }

    @Override
    public SelectedCustomersListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout attributes from the layout file are not
        // applied.
        View  convertView = View.inflate(context, layout, null);
        return new MyViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myItemViewHolder = (MyViewHolder) holder;
        ClientMsg mFriend = contacts.get(position);
        // The avatar view is looked up on each bind, because MyViewHolder keeps no view
        // references.
        ImageView iv_header = myItemViewHolder.itemView.findViewById(R.id.iv_header);

        // A non-empty icon URL loads as a bitmap with the launcher icon as placeholder and error
        // image, and the URL is logged; a null or empty icon shows the launcher icon.
        if (mFriend.getIco() != null && !"".equals(mFriend.getIco())) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher);
            Glide.with(context)
                    .asBitmap()
                    .load(mFriend.getIco())
                    .apply(options)
                    .into(iv_header);
            LoggerUtil.i(mFriend.getIco());
        } else {
            Glide.with(context)
                    .load(R.mipmap.ic_launcher)
                    .into(iv_header);
        }

    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView keeps a separate pool per position
        // and never reuses a row's holder at another position.
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Row click callback taking the position and the checked state; it is stored through
     * setItemRbI.
     */
    public interface ItemRbI {
        public void itemOnclick(int positon, boolean checked);
    }

}
