/*
 * Wraps the Universal Image Loader singleton, which has to be initialised before these calls. It
 * displays URLs into image views, evicts entries from the disk and memory caches, loads a drawable
 * resource and sets it as a view group's background, and reports plain loads to a JHZListener. The
 * cache and background methods swallow any exception. readBitMap decodes a raw resource directly
 * with BitmapFactory, outside the loader and its caches.
 */
package com.bm.qianba.imageloader;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiscCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.IOException;
import java.io.InputStream;

public class ImageLoader {
    Context ctx = null;
    private boolean imageviewfitimage = false;

    public ImageLoader(Context ctx) {
        this.ctx = ctx;
    }

    public ImageLoader(Context ctx, boolean imageviewfitimage) {
        this.ctx = ctx;
        this.imageviewfitimage = imageviewfitimage;
    }

    public void loadImage(String url, ImageView imgv) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imgv);
    }

    public void loadImage(String url, ImageView imgv, DisplayImageOptions options) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imgv, options);
    }

    public void RemoveResCache(int id) {
        try {
            String uri = "drawable://" + id;
            RemoveCache(uri);
        } catch (Exception e) {

        }
    }

    public void RemoveCache(String url) {
        try {
            // Disk entry goes first; if that throws, the memory removal is skipped and the error
            // is discarded.
            DiscCacheUtils.removeFromCache(url,
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiscCache());

            MemoryCacheUtils.removeFromCache(url,
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().getMemoryCache());
        } catch (Exception e) {

        }
    }

    //主要加载背景
    public void loadBackground(int id, final ViewGroup rl) {

        try {
            String uri = "drawable://" + String.valueOf(id);

            com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(uri, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String arg0, View arg1) {

                }

                @Override
                public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

                }

                @Override
                public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                    // Runs asynchronously after loadBackground has returned; failure and
                    // cancellation leave the background unchanged.
                    SetRelativeLayoutBackground(rl, arg2);
                }

                @Override
                public void onLoadingCancelled(String arg0, View arg1) {

                }
            });
        } catch (Exception e) {
        }
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void SetRelativeLayoutBackground(ViewGroup rl, Bitmap bm) {
        // setBackground exists from API 16; older devices fall back to the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            rl.setBackground(new BitmapDrawable(bm));

        } else {
            rl.setBackgroundDrawable(new BitmapDrawable(bm));
        }
    }


    public void loadImage(String url, final JHZListener listener) {

        com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                // Failure and cancellation both report op 1 with the same message; success reports
                // op 1, state 1 and the bitmap as the object.
                listener.OnError(1, "加载图片失败");
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                listener.OnComplete(1, 1, bitmap);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                listener.OnError(1, "加载图片失败");
            }
        });
    }

    public Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel with no alpha, half of ARGB_8888, e.g. a 100x100
        // image takes 20000 bytes.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;

        // Together with inInputShareable this lets older Android versions reclaim the pixel
        // memory; newer versions ignore both flags.
        opt.inPurgeable = true;

        opt.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(resId);

        // The stream is closed in finally even if decoding throws, and a close error is ignored;
        // decodeStream returns null for data it cannot decode.
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
            }
        }

    }
}
