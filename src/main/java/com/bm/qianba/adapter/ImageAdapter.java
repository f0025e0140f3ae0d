/*
 * Shows one remote picture per row: convert hands the item's IMG_URL and the row's pro_image view
 * to Universal Image Loader, which loads the picture asynchronously with the options below.
 */
package com.bm.qianba.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bm.qianba.R;
import com.bm.qianba.bean.res.Res_PDetial;
import com.bm.qianba.view.ViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class ImageAdapter extends CommonAdapter<Res_PDetial.picDetial> {

    /**
     * Memory and disk caching, power-of-two downsampling, and one placeholder drawable shown while
     * loading and for an empty URI; no failure image is configured here. Reset before loading
     * clears a reused view before the new image arrives.
     */
    private DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .showImageOnLoading(R.drawable.zhanweifu)
            .showImageForEmptyUri(R.drawable.zhanweifu)
            .resetViewBeforeLoading(true).build();
    ImageView pro_image;
    public ImageAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper, Res_PDetial.picDetial item) {
        pro_image=helper.getView(R.id.pro_image);
        ImageLoader.getInstance().displayImage(item.getIMG_URL(),pro_image,displayImageOptions);
    }
}
