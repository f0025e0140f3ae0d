/*
 * Binds one coupon per row: the amount, a 元 unit, the validity range, start info, a status label,
 * a background chosen from TYPE, MINGCHENG and ZHUANGTAI, and a stamp overlay shown for used or
 * expired coupons. convert sets backgrounds in several steps, and later steps overwrite earlier
 * ones, so their order decides the final look. All backgrounds go through setBackground, which
 * picks the platform call by API level.
 */
package com.bm.qianba.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bm.qianba.R;
import com.bm.qianba.bean.res.Res_MyDiscountListD;
import com.bm.qianba.view.ViewHolder;

/**
 * Lint is silenced for the API 16 View.setBackground call, which setBackground guards with a
 * run-time version check.
 */
@SuppressLint("NewApi")
public class MyDiscountListAdapter extends CommonAdapter<Res_MyDiscountListD.MyDiscountD> {

    private FrameLayout fram_status;
    private Context context;
    private LinearLayout lin_background;
    public MyDiscountListAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder helper, Res_MyDiscountListD.MyDiscountD item) {
        lin_background=helper.getView(R.id.lin_background);
        fram_status=helper.getView(R.id.fram_status);
        helper.setText(R.id.tv_dis_money,item.getGETMONEY());
        // TYPE 1 first picks a background from the name and then lets ZHUANGTAI override it. TYPE
        // 2 always starts from daijin. Any other TYPE leaves the unit text, background and stamp
        // untouched.
        if (item.getTYPE()==1){
            helper.setText(R.id.tv_dis_flag,"元");
            // "冲刺" is checked before "现金", so a name containing both gets chongci; a name
            // containing neither keeps whatever background the row view already had.
            if (item.getMINGCHENG()!=null){
                if (item.getMINGCHENG().contains("冲刺")){
                    setBackground(lin_background,context.getResources().getDrawable(R.drawable.chongci));
                }else if (item.getMINGCHENG().contains("现金")){
                    setBackground(lin_background,context.getResources().getDrawable(R.drawable.xianjin));
                }
            }
            // Status 0 hides the stamp and forces chongci whatever the name; status 1 hides the
            // stamp and keeps the name-based background.
            if (item.getZHUANGTAI()==0){
                //未激活
                fram_status.setVisibility(View.GONE);
                setBackground(lin_background,context.getResources().getDrawable(R.drawable.chongci));
            }else if (item.getZHUANGTAI()==1){
                fram_status.setVisibility(View.GONE);
            }else if (item.getZHUANGTAI()==2||item.getZHUANGTAI()==3){
                fram_status.setVisibility(View.VISIBLE);
                setBackground(fram_status,context.getResources().getDrawable(R.drawable.yilingqu));
                setBackground(lin_background,context.getResources().getDrawable(R.drawable.daijin_gray));
                if (item.getMINGCHENG()!=null){
                    if (item.getMINGCHENG().contains("冲刺")){
                        setBackground(lin_background,context.getResources().getDrawable(R.drawable.chongci_gray));
                    }else if (item.getMINGCHENG().contains("现金")){
                        setBackground(lin_background,context.getResources().getDrawable(R.drawable.xianjin_gray));
                    }
                }
            }else if (item.getZHUANGTAI()==4){
                fram_status.setVisibility(View.VISIBLE);
                setBackground(fram_status,context.getResources().getDrawable(R.drawable.yiguoqi));
                setBackground(lin_background,context.getResources().getDrawable(R.drawable.daijin_gray));
                if (item.getMINGCHENG()!=null){
                    if (item.getMINGCHENG().contains("冲刺")){
                        setBackground(lin_background,context.getResources().getDrawable(R.drawable.chongci_gray));
                    }else if (item.getMINGCHENG().contains("现金")){
                        setBackground(lin_background,context.getResources().getDrawable(R.drawable.xianjin_gray));
                    }
                }
            }
        }else if (item.getTYPE()==2){
            helper.setText(R.id.tv_dis_flag,"元");
            setBackground(lin_background,context.getResources().getDrawable(R.drawable.daijin));
            if (item.getZHUANGTAI()==0){
                fram_status.setVisibility(View.GONE);
            }else if (item.getZHUANGTAI()==1){
                fram_status.setVisibility(View.GONE);
            }else if (item.getZHUANGTAI()==2||item.getZHUANGTAI()==3){
                fram_status.setVisibility(View.VISIBLE);
                setBackground(fram_status,context.getResources().getDrawable(R.drawable.yilingqu));
                setBackground(lin_background,context.getResources().getDrawable(R.drawable.daijin_gray));
            }else if (item.getZHUANGTAI()==4){
                fram_status.setVisibility(View.VISIBLE);
                setBackground(fram_status,context.getResources().getDrawable(R.drawable.yiguoqi));
                setBackground(lin_background,context.getResources().getDrawable(R.drawable.daijin_gray));
            }
        }
        // The range is built as CREATEDATE, a hyphen, then LOSEDATE, joined as plain strings.
        helper.setText(R.id.tv_dis_date,item.getCREATEDATE()+"-"+item.getLOSEDATE());
        helper.setText(R.id.tv_dis_info,"开始时间: "+item.getACTIVEINFO());
        // The label text follows ZHUANGTAI 0 to 4 regardless of TYPE; values outside 0–4 leave the
        // label as it was.
        if (item.getZHUANGTAI()==0){
            helper.setText(R.id.tv_zhuangtai,"未激活");
        }else if (item.getZHUANGTAI()==1){
            helper.setText(R.id.tv_zhuangtai,"可提取");
        }else if (item.getZHUANGTAI()==2){
            helper.setText(R.id.tv_zhuangtai,"已申请");
        }else if (item.getZHUANGTAI()==3){
            helper.setText(R.id.tv_zhuangtai,"已领取");
        }else if (item.getZHUANGTAI()==4){
            helper.setText(R.id.tv_zhuangtai,"已过期");
        }
    }


    /**
     * Uses View.setBackground on API 16 and above and the older setBackgroundDrawable below it, so
     * callers need no version check of their own.
     */
    private void setBackground(View view,Drawable drawable){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            view.setBackground(drawable);
        }else {
            view.setBackgroundDrawable(drawable);
        }
    }
}
