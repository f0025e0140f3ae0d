/*
 * Supplies QTabHost with the bottom navigation tabs, inflating one icon-and-label view per index
 * from two parallel arrays and optionally attaching a badge to one tab's icon. showBadgeView only
 * records the index, so it must be called before the tab host asks for heads through getHead; the
 * badge created there is kept for getBadgeView and hideBadgeView.
 */
package com.bm.qianba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.qianba.R;
import com.hw.common.ui.BadgeView;
import com.hw.common.ui.QTabHost;

public class MainTabAdapter implements QTabHost.TabAdapter{
	private Context context;
	private BadgeView badgeView;
	
	// 存放主页四个按钮图标 //
	private int[] tabBtnBg = {
			R.drawable.rb_invest , 
			R.drawable.rb_product , 
			R.drawable.rb_proterty , 
			R.drawable.rb_more };
	
	// 存放主页四个按钮文字 //
	private String[] tabBtnText = { "我要投资", "投资列表", "我的钱吧", "更多" };

	/**
	 * -1 matches no tab index, so no badge is drawn until showBadgeView stores a value from 0 to
	 * 3.
	 */
	private int badgeIndex=-1;
	
	public MainTabAdapter(Context context){
		this.context = context;
	}
	
	@Override
	public int getCount() {
		// The count comes from the icon array alone, so tabBtnText must keep the same length or
		// getHead fails on the extra index.
		return tabBtnBg.length;
	}

	@Override
	public View getHead(int count) {
		// 首页底部四个 Button adapter//
		LinearLayout view = (LinearLayout) ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.item_main_tab, null);
		ImageView tab_img_main = (ImageView) view.findViewById(R.id.tab_img_main);
		TextView tab_tv_main = (TextView) view.findViewById(R.id.tab_tv_main);
		
		tab_img_main.setImageResource(tabBtnBg[count]);
		tab_tv_main.setText(tabBtnText[count]);
		
		// Each head built for the badge index replaces the stored badgeView, so hideBadgeView can
		// reach only the most recently created badge.
		if (badgeIndex==count) {
			badgeView = new BadgeView(context, tab_img_main);
			badgeView.setBadgeMargin(0, 0, 0, 0);
			badgeView.show();
		}
		
		return view;
	}
	
	public int getBadgeIndex(){
		return badgeIndex;
	}
	
	// 外部调用，用于显示 消息角标 传参为第几个开始显示 //
	public void showBadgeView(int badgeIndex){
		this.badgeIndex = badgeIndex;
	}
	
	// 获取 badgeView //
	public BadgeView getBadgeView(){
		return badgeView;
	}
	
	// 隐藏消息角标 //
	public void hideBadgeView(int badgeIndex){
		if (badgeView!=null) {
			badgeView.hide();
		}
	}
}
