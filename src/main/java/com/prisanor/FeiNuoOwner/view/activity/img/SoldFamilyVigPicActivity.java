/*
 * Displays house-type images in a ViewPager, opened at a given index, with a caption and an
 * "n/total" counter. onCreate reads two optional serializable lists, a start index and three flags
 * from the Intent, then finds the views. setVp then joins the image addresses into mData, the
 * "look_img_big_one" entries first and then the "look_img_big_two" entries. It installs the
 * adapter and sets the caption for the first page. A page-change listener keeps the counter and
 * caption in step with the page. Caption text always comes from the second list, at the same index
 * as the pager position.
 */
package com.prisanor.FeiNuoOwner.view.activity.img;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.MyApplication;
import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.img.NineGridViewVpAdapter;
import com.prisanor.FeiNuoOwner.bean.ImageAppreciationBean;
import com.prisanor.FeiNuoOwner.bean.SoldFamilyBean;
import com.prisanor.FeiNuoOwner.view.HomeBaseActivity;

import java.util.ArrayList;
import java.util.List;

import uni3203b04.dcloud.io.basis.utils.LoggerUtil;

/**
 * @des: 在售户型
 */
public class SoldFamilyVigPicActivity extends HomeBaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvRight;
    private ImageView mIvRight;
    private ViewPager viewPager;
    /**
     * Image addresses for the pager. Its size is the total in the counter.
     */
    private List<String> mData = new ArrayList<>();
    private List<ImageAppreciationBean> picTotalAddressOne;
    /**
     * Source of the title, square-metre and introduce text, read by pager position.
     */
    private List<SoldFamilyBean> picTotalAddressTwo;
    private TextView tvShowPicPosition;
    /**
     * Zero-based start page, or -1 when the extra is absent. After setVp runs it holds the
     * one-based page shown first.
     */
    private int picSubscript;
    private boolean imgBigPicSave;
    private boolean imgBigPicLocal;
    private boolean imgBigPicLocalCapacity;
    private TextView mTvTile;
    private TextView mTvType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sold_family_big_pic_gp);
        MyApplication.pivIsOpen = false;
        // An extra that is absent yields null here, and setVp then skips that list when building
        // mData.
        picTotalAddressOne = (List<ImageAppreciationBean>) getIntent()
                .getSerializableExtra("look_img_big_one");
        picTotalAddressTwo = (List<SoldFamilyBean>) getIntent()
                .getSerializableExtra("look_img_big_two");
        picSubscript = getIntent()
                .getIntExtra("img_big_pic_subscript", -1);
        imgBigPicSave = getIntent()
                .getBooleanExtra("img_big_pic_save", false);
        imgBigPicLocal = getIntent()
                .getBooleanExtra("img_big_pic_local", false);
        imgBigPicLocalCapacity = getIntent()
                .getBooleanExtra("img_big_pic_local_capacity", false);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mIvRight = (ImageView) findViewById(R.id.iv_right);
        mTvTile = (TextView) findViewById(R.id.tv_tile);
        mTvType = (TextView) findViewById(R.id.tv_type);
        mTvTitle.setText("户型详情");
        mIvBack.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.vp);
        tvShowPicPosition = (TextView) findViewById(R.id.tv_show_pic_position);
        setVp();
    }

    private void fullScreen() {
        // On API 19 and above, sticky immersive mode hides the status and navigation bars and lays
        // content out behind them. Earlier versions only hide the status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide navigation bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN); // hide status bar
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

    }

    /**
     * 设置vp
     */
    private void setVp() {
        // Null or empty lists add no addresses.
        if (picTotalAddressOne != null && picTotalAddressOne.size() > 0) {
            for (int i = 0; i < picTotalAddressOne.size(); i++) {
                mData.add(picTotalAddressOne.get(i).getIcoUri());
            }
        }
        if (picTotalAddressTwo != null && picTotalAddressTwo.size() > 0) {
            for (int i = 0; i < picTotalAddressTwo.size(); i++) {
                mData.add(picTotalAddressTwo.get(i).getIcoUri());
            }
        }
        // The item click and long-click callbacks do nothing. The two local flags are passed to
        // the adapter.
        viewPager.setAdapter(new NineGridViewVpAdapter(this, mData,
                new NineGridViewVpAdapter.NineGridViewItemCLickListener() {
                    @Override
                    public void ItemClick() {
                    }

                    @Override
                    public void ItemLongClick(String picPath) {

                    }
                }, imgBigPicLocal, imgBigPicLocalCapacity));
        // Worked case: index 2 with 5 images selects page 2 and shows entry 2's text. The index
        // then becomes 3, so the counter reads "3/5".
        if (picSubscript != -1) {
            viewPager.setCurrentItem(picSubscript);
            // Caption is title, square metres, six spaces, then introduce. The type line repeats
            // introduce.
            mTvTile.setText(picTotalAddressTwo.get(picSubscript).getTitle() + picTotalAddressTwo.get(picSubscript).getSquareMeter() + "      " + picTotalAddressTwo.get(picSubscript).getIntroduce());
            mTvType.setText(picTotalAddressTwo.get(picSubscript).getIntroduce());
            LoggerUtil.i("平米" + picTotalAddressTwo.get(picSubscript).getSquareMeter());
            // Turns the zero-based index into the one-based number the counter shows.
            picSubscript++;
            tvShowPicPosition.setText(picSubscript + "/" + mData.size());
        } else {
            // With no start index the pager stays on its first page, so the caption comes from
            // entry 0 and the counter reads "1/" plus the total.
            mTvTile.setText(picTotalAddressTwo.get(0).getTitle() + picTotalAddressTwo.get(0).getSquareMeter() + "      " + picTotalAddressTwo.get(0).getIntroduce());
            mTvType.setText(picTotalAddressTwo.get(0).getIntroduce());
            tvShowPicPosition.setText("1/" + mData.size());
        }
        // Keeps two pages on each side of the current one built.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so 1 is added for the counter. The caption is then
                // reloaded from the entry at the same position.
                tvShowPicPosition.setText((position + 1) + "/" + mData.size());
                mTvTile.setText(picTotalAddressTwo.get(position).getTitle() + picTotalAddressTwo.get(position).getSquareMeter() + "      " + picTotalAddressTwo.get(position).getIntroduce());
                mTvType.setText(picTotalAddressTwo.get(position).getIntroduce());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The back arrow closes the viewer.
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
