/*
 * Binds one investment-plan item to a list row. It fills the name, term, available amount and rate
 * labels, and restyles the row's button according to the plan state. The caller's click listener
 * is attached to every row's button, and each button is tagged with its row position.
 */
package com.bm.qianba.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bm.qianba.R;
import com.bm.qianba.bean.res.Res_PlanList;
import com.bm.qianba.view.ViewHolder;

public class PlanListAdapter extends CommonAdapter<Res_PlanList.PlanList>{


	/**
	 * These view fields are reassigned at the start of every convert call, so between calls they
	 * hold the views of the row bound most recently.
	 */
	private Button ll_btn_jihua;
	private TextView tv_jihua_limit;
	private TextView tv_jihua_money;
	private TextView tv_jihua_rate;
	private TextView tv_jihua_name;
	private Context context;
	private View.OnClickListener onClickListener;


	public PlanListAdapter(Context context, int itemLayoutId,View.OnClickListener onClickListener) {
		super(context, itemLayoutId);
		this.context = context;
		this.onClickListener = onClickListener;


	}

	/**
	 * setBackground(Drawable) needs API level 16, and this annotation silences the lint check for
	 * it.
	 */
	@SuppressLint("NewApi")
	@Override
	public void convert(ViewHolder helper, Res_PlanList.PlanList item) {
		tv_jihua_name = helper.getView(R.id.tv_jihua_name);
		ll_btn_jihua = helper.getView(R.id.ll_btn_jihua);
		tv_jihua_rate = helper.getView(R.id.tv_jihua_rate);
		tv_jihua_limit = helper.getView(R.id.tv_jihua_limit);
		tv_jihua_money = helper.getView(R.id.tv_jihua_money);
		// The same listener instance goes on every row's button, so this position tag is the only
		// per-row value carried by the clicked view.
		ll_btn_jihua.setTag(helper.getPosition());
		ll_btn_jihua.setOnClickListener(onClickListener);
		helper.setText(R.id.tv_jihua_name, item.getPLANNAME());
		helper.setText(R.id.tv_jihua_limit, item.getTERM());
		helper.setText(R.id.tv_jihua_money, item.getCANLENDMONEY());
		// For example, RATE "8.0" with FLOATRATE "1.5" shows "8.0%+1.5%", and FLOATRATE "0.0"
		// shows "8.0%". Only the exact string "0.0" counts as no float rate. When FLOATRATE is
		// null the rate label is not written in this call.
		if(item.getFLOATRATE()!=null){
			if(item.getFLOATRATE().equals("0.0")){
				helper.setText(R.id.tv_jihua_rate, item.getRATE()+"%");
			}else{
				helper.setText(R.id.tv_jihua_rate, item.getRATE()+"%"+"+"+item.getFLOATRATE()+"%");
			}
		}			
		// There are three styles. "开放期" (open) gets white "立即加入". "锁定中" (locked) and "退出中"
		// (exiting) both get blue "锁定中". Any other state gets white "已结束" (ended) with its own
		// background.
		if(item.getSTATE().equals("开放期")){
			ll_btn_jihua.setTextColor(context.getResources().getColor(R.color.white)); 
			helper.setText(R.id.ll_btn_jihua,"立即加入");
			ll_btn_jihua.setBackground(context.getResources().getDrawable(R.drawable.lijigoumai));

		}else if(item.getSTATE().equals("锁定中")||item.getSTATE().equals("退出中")){
			ll_btn_jihua.setTextColor(context.getResources().getColor(R.color.blue)); 
			helper.setText(R.id.ll_btn_jihua,"锁定中");
			ll_btn_jihua.setBackground(context.getResources().getDrawable(R.drawable.shouyizhong));
		}else{
			ll_btn_jihua.setTextColor(context.getResources().getColor(R.color.white)); 
			helper.setText(R.id.ll_btn_jihua,"已结束");
			ll_btn_jihua.setBackground(context.getResources().getDrawable(R.drawable.yimane));
		}
	}
	
}
