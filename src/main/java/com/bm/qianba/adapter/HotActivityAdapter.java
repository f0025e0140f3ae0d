/*
 * Shows promotional activities, one per row, each with a title, a time frame, a remote image and a
 * state label. Universal Image Loader fetches the image asynchronously, using one options object
 * shared by every row of this adapter. The state label's text and colour are chosen from the
 * item's STATUS string.
 */
package com.bm.qianba.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.qianba.R;
import com.bm.qianba.bean.res.Res_HotBean;
import com.bm.qianba.util.MLogUtil;
import com.bm.qianba.view.ViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class HotActivityAdapter extends CommonAdapter<Res_HotBean.Res_Hot> {
    /**
     * Images are cached in memory and on disk and downsampled by a power-of-two factor. One
     * placeholder drawable is shown while loading, on failure and for an empty URI, and the view
     * is cleared before each load so a reused row never shows the previous image.
     */
    private DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .showImageOnLoading(R.drawable.zhanweifu)
            .showImageOnFail(R.drawable.zhanweifu)
            .showImageForEmptyUri(R.drawable.zhanweifu)
            .resetViewBeforeLoading(true).build();
    private TextView tv;

    public HotActivityAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
        this.context=context;
    }
    private Context context;
    @Override
    public void convert(ViewHolder helper, Res_HotBean.Res_Hot item) {
        helper.setText(R.id.tv_hot_title,item.getIMAGEDESCRIPTION());
        helper.setText(R.id.tv_hot_date_start,item.getTIMEFRAME());
        ImageView img_hot= helper.getView(R.id.img_hot);
        tv= helper.getView(R.id.tv_hot_state);
        ImageLoader.getInstance().displayImage(item.getIMAGEADRESS(),img_hot,displayImageOptions);
        MLogUtil.d(item.getSTATUS()+":item.getSTATUS()");
        // Only the exact string "1" gives "进行中" in the btn_login colour; any other value, such as
        // "0", gives "已结束" in colour g.
        if (item.getSTATUS().equals("1")){
        helper.setText(R.id.tv_hot_state,"进行中");
            tv.setTextColor(context.getResources().getColor(R.color.btn_login));
        }else {
            helper.setText(R.id.tv_hot_state,"已结束");
            tv.setTextColor(context.getResources().getColor(R.color.g));
        }
    }
}
