/*
 * Binds one product to a row of the newest-products list. It fills the rate and activity rate, the
 * progress bar, the term, the amount and the finish percentage. The TYPE code picks an activity
 * icon, and PERFORMRISK toggles the insurance badge. convert caches the row's views in fields
 * before calling checkIsInstance, which reads the badge field. The mapping matches the hot list,
 * except that code "3" uses the orientation icon and no code "6" branch exists.
 */
package com.bm.qianba.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bm.qianba.R;
import com.bm.qianba.bean.res.Res_ProductListDetail;
import com.bm.qianba.view.ViewHolder;

//最新
public class ProductsListAdapter extends CommonAdapter<Res_ProductListDetail.ProductListDetail> {

	/**
	 * Only the fields assigned in convert are refreshed per row. They then hold the views of the
	 * row bound most recently.
	 */
	private Context context;
	private FrameLayout fram_product_list_progressbar;
	private TextView img_product_auto;
	private TextView img_product_direct;
	private String per;
	private double pers;
	private String rate;
	private TextView tv_product_can_money_title;
	private View tv_product_list_progressbar;
	private TextView tv_discount_rate1;
	private ProgressBar fram_product_list_progressbar_new;
	private TextView tv_product_list_per_qb;
	private ImageView tv_discount_type;
	private ImageView iv_discount_insurance;


	public ProductsListAdapter(Context context, int itemLayoutId) {
		super(context, itemLayoutId);
		this.context = context;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public void convert(ViewHolder helper, Res_ProductListDetail.ProductListDetail item) {
		// The badge field must be set here, before any checkIsInstance call, since that helper
		// touches the field and not the ViewHolder.
		fram_product_list_progressbar_new = helper.getView(R.id.fram_product_list_progressbar_new);
		tv_product_list_per_qb = helper.getView(R.id.tv_product_list_per_qb);
		tv_discount_type = helper.getView(R.id.tv_discount_type);
		tv_discount_rate1 = helper.getView(R.id.tv_discount_rate1);
		iv_discount_insurance = helper.getView(R.id.iv_discount_insurance);
		helper.setText(R.id.tv_discount_name, item.getPERIODNUM());
		// A non-"0" ACTIVITYRATE shows "+rate" beside MINRATE. For example, "8" and "1.5" show "8"
		// and "+1.5".
		if (!item.getACTIVITYRATE().equals("0")) {
			tv_discount_rate1.setVisibility(View.VISIBLE);
			helper.setText(R.id.tv_discount_rate, item.getMINRATE());
			helper.setText(R.id.tv_discount_rate1, "+"+item.getACTIVITYRATE());
		} else {
			tv_discount_rate1.setVisibility(View.GONE);
			helper.setText(R.id.tv_discount_rate, item.getMINRATE());
		}
		// The same FINISHPERCENT value drives both the bar and the "NN%" text.
		fram_product_list_progressbar_new.setProgress(item.getFINISHPERCENT());
		helper.setText(R.id.tv_discount_date, item.getLOCKDATE() + item.getQBTYPE());
		helper.setText(R.id.tv_discount_money, item.getPLANMONEY() + "元");
		helper.setText(R.id.tv_product_list_per_qb, item.getFINISHPERCENT()+"%");
		// TYPE codes 1, 2, 3 and 5 show an icon, and codes 0 and 4 hide it. Any other code,
		// including "6", changes neither the icon nor the insurance badge.
		if (item.getTYPE().equals("0")) {// 不参加任何活动
			tv_discount_type.setVisibility(View.GONE);
			checkIsInstance(item.getPERFORMRISK(), helper);
		} else if (item.getTYPE().equals("1")) {// new
			// Here the icon image is set before it is made visible, the reverse of the hot-list
			// order. The result for the row is the same.
			helper.setImageResource(R.id.tv_discount_type, R.drawable.new_ico_n);
			tv_discount_type.setVisibility(View.VISIBLE);
			checkIsInstance(item.getPERFORMRISK(), helper);
		} else if (item.getTYPE().equals("2")) {// 时间
			helper.setImageResource(R.id.tv_discount_type, R.drawable.time_ico_n);
			tv_discount_type.setVisibility(View.VISIBLE);
			checkIsInstance(item.getPERFORMRISK(), helper);
		} else if (item.getTYPE().equals("3")) {// orientation
			helper.setImageResource(R.id.tv_discount_type, R.drawable.orientation_ico_n);
			tv_discount_type.setVisibility(View.VISIBLE);
			checkIsInstance(item.getPERFORMRISK(), helper);
		} else if (item.getTYPE().equals("4")) {// 私密标(没有图标)
			tv_discount_type.setVisibility(View.GONE);
			checkIsInstance(item.getPERFORMRISK(), helper);
		} else if (item.getTYPE().equals("5")) {// 自动投标
			helper.setImageResource(R.id.tv_discount_type, R.drawable.zidong_ico_n);
			tv_discount_type.setVisibility(View.VISIBLE);
			checkIsInstance(item.getPERFORMRISK(), helper);
		}
	}

	/**
	 * Lets a view's width and height be read and written through its layout params. Each setter
	 * triggers requestLayout.
	 */
	class ViewWrapper {
		private View mTarget;

		public ViewWrapper(View target) {
			mTarget = target;
		}

		public int getWidth() {
			return mTarget.getLayoutParams().width;
		}

		public void setWidth(int width) {
			mTarget.getLayoutParams().width = width;
			mTarget.requestLayout();
		}

		public int getHeight() {
			return mTarget.getLayoutParams().height;
		}

		public void setHeight(int height) {
			mTarget.getLayoutParams().height = height;
			mTarget.requestLayout();
		}
	}

	/**
	 * The insurance badge is visible only for "1", and null or any other value hides it.
	 */
	private void checkIsInstance(String s,ViewHolder helper){
		if(s==null){
			iv_discount_insurance.setVisibility(View.GONE);
		}else{
			if(s.equals("0")){
				iv_discount_insurance.setVisibility(View.GONE);
			}else if(s.equals("1")){
				iv_discount_insurance.setVisibility(View.VISIBLE);
			}else{
				iv_discount_insurance.setVisibility(View.GONE);
			}
		}
	}
}
