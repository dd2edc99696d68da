/*
 * Serves a ViewPager with one page per image string in mData. instantiateItem inflates a page,
 * shows its loading overlay and asks Glide for the bitmap. When the bitmap arrives, the overlay is
 * hidden, a size bounded to 2500 pixels per side is computed, and the result of
 * BitmapUtil.compressFixBitmap is set on the LargeImageView. Taps and long presses go to the
 * listener given at construction, and a long press also passes that page's string. The page view
 * itself is the key the pager tracks. Two helpers shrink local image files, one by size on disk
 * and one by power-of-two sampling.
 */
package com.prisanor.FeiNuoOwner.adapter.img;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.view.widget.CustomDialog;
import com.prisanor.FeiNuoOwner.widget.lagerImage.LargeImageView;
import com.zhq.utils.view.BitmapUtil;
import com.zhq.utils.view.CompressHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 *
 * ViewPager适配器
 *
 */
public class NineGridViewVpAdapter extends PagerAdapter {
    /**
     * Called from the tap and long-press handlers without a null check, so it must be non-null
     * whenever a page can be touched.
     */
    private NineGridViewItemCLickListener nineGridViewItemCLickListener;
    /**
     * Both flags stay false under the three-argument constructor; only the five-argument one
     * assigns them.
     */
    private boolean imgBigPicLocal;
    private boolean imgBigPicLocalCapacity;

    public interface NineGridViewItemCLickListener {
        void ItemClick();
        void ItemLongClick(String url);
    }

    private Activity mContext;
    /**
     * One page per entry; each string goes unchanged to Glide's load, and the long-press callback
     * hands back that same string.
     */
    private List<String> mData;
    private CustomDialog mLoadingDialog;

    public NineGridViewVpAdapter(Activity mContext, List<String> mData, NineGridViewItemCLickListener nineGridViewItemCLickListener) {
        this.mContext = mContext;
        this.mData = mData;
        this.nineGridViewItemCLickListener = nineGridViewItemCLickListener;
    }
    public NineGridViewVpAdapter(Activity mContext, List<String> mData, NineGridViewItemCLickListener nineGridViewItemCLickListener, boolean imgBigPicLocal, boolean imgBigPicLocalCapacity) {
        this.mContext = mContext;
        this.mData = mData;
        this.nineGridViewItemCLickListener = nineGridViewItemCLickListener;
        this.imgBigPicLocal = imgBigPicLocal;
        this.imgBigPicLocalCapacity = imgBigPicLocalCapacity;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the inflated page view itself as the key, so an identity
        // comparison is enough.
        return view == o;
    }
    InputStream inputStream = null;

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View layout = View.inflate(mContext, R.layout.neighbour_big_pic_vp_item_gp, null);
       final  LargeImageView largeImageView = layout.findViewById(R.id.liv_big_pic_vp_item);
        final RelativeLayout rlDialog = layout.findViewById(R.id.rl_dialog);
        final TextView tvLoadDialog = layout.findViewById(R.id.tv_load_dialog);

            // The overlay is hidden only in onResourceReady, so it stays up if the load never
            // succeeds.
            rlDialog.setVisibility(View.VISIBLE);
            // A SimpleTarget built with no size asks Glide for the bitmap at its original
            // dimensions, which is why the size is bounded by hand below.
            Glide.with(mContext)
                    .asBitmap()
                    .load(mData.get(position))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            rlDialog.setVisibility(View.GONE);
                            // Scales to a fixed height of 2500 while keeping the aspect ratio. For
                            // example, 1000x4000 gives 2500*1000/4000 = 625 wide. Multiplying
                            // before dividing keeps integer precision. An image wider than tall
                            // (a panorama) is scaled to a width of 2500 instead, so neither side
                            // passes 2500.
                            int imgWidth = 2500 * resource.getWidth() / resource.getHeight();
                            int imgHeight = 2500;
                            if (imgWidth > 2500) {
                                imgHeight = 2500 * resource.getHeight() / resource.getWidth();
                                imgWidth = 2500;
                            }
                            largeImageView.setImage(BitmapUtil.compressFixBitmap(resource,imgWidth, imgHeight));
                        }
                    });

        largeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nineGridViewItemCLickListener.ItemClick();
            }
        });
        //长按回调当前图片地址
        largeImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                nineGridViewItemCLickListener.ItemLongClick(mData.get(position));
                // Returning false leaves the long press unconsumed, so the view may still deliver
                // a click when the finger lifts.
                return false;
            }
        });
        // ViewPager needs the page attached to the container before it is returned as the key.
        container.addView(layout);
        return layout;
    }

    /**
     * 图片压缩
     * 大于8M的图片按JPEG格式压缩
     */
    private File compressImge(File imgFile) {
        // The limit is 8*1024*1024 = 8,388,608 bytes and the test is strict, so a file of exactly
        // that size comes back unchanged.
        if (imgFile.length() > 8 * 1024 * 1024L) {//大于8M的压缩
            CompressHelper luban = new CompressHelper.Builder(mContext)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .build();
            File file = luban.compressToFile(imgFile);
            return file;
        }
        return imgFile;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     *  对大文件图片进行缩放
     */
    public  Bitmap decodeFile(String path) throws IOException {
        // Decodes in two passes over two separate streams: the first reads only the dimensions,
        // and the second decodes pixels with a power-of-two sample size chosen from them.
        File f = new File(path);
        //Decode image size  解码图片大小
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;			// 只读取图片宽高，不为图片分配内存
        FileInputStream stream1 = new FileInputStream(f);
        // With inJustDecodeBounds set, this call returns no bitmap and only fills outWidth and
        // outHeight.
        BitmapFactory.decodeStream(stream1, null, o);
        stream1.close();

        // Find the correct scale value. It should be the power of 2.  找到正确的比例值。必须是2的幂才行
        final int REQUIRED_SIZE = 3500;
        int scale = 1;

        if (o.outHeight > 7000 || o.outWidth > 3500) {		// 高大于7000或宽大于3500时按2的幂缩放
            // Rounds the log base 0.5 of 3500 divided by the larger side. For 3000 wide and 8000
            // high: 3500/8000 = 0.4375, log ratio about 1.19, which rounds to 1, so scale is 2. An
            // image 4000 wide and 3000 high passes the test above, yet 0.875 gives about 0.19,
            // which rounds to 0, so scale stays 1.
            scale = (int) Math.pow(2, (int) Math.round(Math.log(REQUIRED_SIZE
                    / (double) Math.max(o.outHeight, o.outWidth))
                    / Math.log(0.5)));
        }
        // Decode with inSampleSize  使用带缩放参数的解码
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        // BitmapFactory keeps every scale-th pixel in each direction, so scale 2 keeps a quarter
        // of the pixels.
        o2.inSampleSize = scale;
        FileInputStream stream2 = new FileInputStream(f);
        Bitmap bitmap = BitmapFactory.decodeStream(stream2, null, o2);
        stream2.close();
        return bitmap;
    }
}
