/*
 * Fills an empty-state row whose text and picture depend on a key string given at construction,
 * unless the network check reports no connection. In that case the load-error text and picture
 * replace whatever the key chose.
 */
package com.prisanor.FeiNuoOwner.view.holder.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.utils.Mutils;

public class NoDataEmpty extends BaseViewHolder{
    private View itemView;
    private TextView title;
    private ImageView picture;
    private String empty;
    public NoDataEmpty(View itemView ,String empty) {
        super(itemView);
        this.itemView = itemView;
        this.empty = empty;
        title = itemView.findViewById(R.id.tv_empty_title);
        picture = itemView.findViewById(R.id.iv_empty);
    }

    @Override
    public void init(int position) {
        // A String switch on a null key throws NullPointerException; an unrecognised key leaves
        // the layout's own text and picture untouched.
        switch(empty){
            case "DADA_NONE":
                title.setText("暂无内容");
                picture.setImageResource(R.mipmap.no_data_icon);
                break;
            case "SEARCH_DATA_NONE":
                title.setText("搜索结果为空");
                picture.setImageResource(R.mipmap.search_no_data_icon);
                break;
            case "CONSULTATION_DATA_NONE":
                title.setText("暂无留言");
                picture.setImageResource(R.mipmap.consultation_no_data_icon);
                break;
        }
        // Runs after the switch so it overrides any key; when Mutils.isNetworkAvailable() returns
        // false, every key ends up with the load-error state.
        if(!Mutils.isNetworkAvailable()){
            title.setText("加载失败");
            picture.setImageResource(R.mipmap.load_error_icon);
        }

    }
}
