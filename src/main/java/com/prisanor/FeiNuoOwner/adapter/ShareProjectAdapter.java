/*
 * Shows shareable projects as rounded image tiles and tracks one selected tile by position, marked
 * with a tick view. Tapping a tile's root stores its position in selected, rebinds every row
 * through notifyDataSetChanged so only that tile shows the tick, and then reports the position
 * through ShareProjectAdapterI. setSelected changes the choice without rebinding, so callers must
 * refresh the list themselves.
 */
package com.prisanor.FeiNuoOwner.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.bean.ShareProject;
import com.zhq.view.RoundLayout;

import java.util.List;

/**
 * 分享楼盘列表
 */
public class ShareProjectAdapter extends BaseQuickAdapter<ShareProject, BaseViewHolder> {

    /**
     * Optional; when it is null, taps still change the selection but no one is notified.
     */
    private ShareProjectAdapterI shareProjectAdapterI;
    private Context context;
    private List<ShareProject> dataList;

    /**
     * Position of the ticked tile; starting at 0 means the first tile is ticked before any tap.
     */
    private int selected = 0;

    private int layout;

    public ShareProjectAdapter(Context context, List<ShareProject> dataList, int layoutResId) {
        super(layoutResId, dataList);
        this.context = context;
        this.dataList = dataList;
        this.layout = layoutResId;
    }

    public ShareProjectAdapterI getShareProjectAdapterI() {
        return shareProjectAdapterI;
    }

    public void setShareProjectAdapterI(ShareProjectAdapterI shareProjectAdapterI) {
        this.shareProjectAdapterI = shareProjectAdapterI;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    @Override
    protected void convert(BaseViewHolder helper, final ShareProject item) {

        RoundLayout root = helper.getView(R.id.root);
        root.setRadius(15);
        ImageView iv = (ImageView) helper.getView(R.id.iv);

        //加载图片

        RequestOptions options = new RequestOptions();

        options.placeholder(R.mipmap.loading);
        options.error(R.mipmap.loading);
        Glide.with(context).asBitmap()
                .load(item.getPic() + "?imageView2/1/w/400/h/800")
                .apply(options)
                .into(iv);


        helper.addOnClickListener(R.id.root);
        helper.addOnClickListener(R.id.iv_tick);
        // The tag holds this row's position so that the click handler below can read it back from
        // the view.
        helper.getView(R.id.iv_tick).setTag(helper.getPosition());

        // For example, with selected set to 2, the row at position 2 shows the tick and every
        // other row hides it.
        if (helper.getPosition() == selected && selected != -1) {
            helper.getView(R.id.iv_tick).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_tick).setVisibility(View.GONE);
        }
        if (helper.getPosition() == selected) {
            helper.getView(R.id.iv_tick).setVisibility(View.VISIBLE);
        }
        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag was stored as a boxed int, so the cast unboxes it.
                selected = (int) v.findViewById(R.id.iv_tick).getTag();
                v.findViewById(R.id.iv_tick).setVisibility(View.VISIBLE);
                notifyDataSetChanged();
                if (shareProjectAdapterI != null) {
                    shareProjectAdapterI.onItemOclick(selected);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Receives the newly selected position after each tap.
     */
    public interface ShareProjectAdapterI {
        public void onItemOclick(int pos);
    }
}
