/*
 * Fills one product list row from ProductListDetail: the name, the term, the minimum amount, the
 * remaining amount, an icon text and its colour, a status banner image and the rate. Keywords in
 * the title choose the term label and the icon first, and the numeric ImgType is used only when
 * neither keyword matches. The banner depends on TypeSing, TypeCode and TYPE, and TYPE also
 * chooses among the direct marker, the auto marker and the icon text. Views and parsed values are
 * kept in fields that every convert call overwrites, so they hold only the row bound last.
 */
package com.bm.qianba.adapter;

import java.math.BigDecimal;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.qianba.R;
import com.bm.qianba.bean.res.Res_ProductList;
import com.bm.qianba.util.TextUtil;
import com.hw.common.ui.dialog.DialogUtil;
import com.hw.common.utils.basicUtils.MLogUtil;
import com.hw.common.utils.viewUtils.CommonAdapter;
import com.hw.common.utils.viewUtils.ViewHolder;

public class ProductInvestAdapter extends
		CommonAdapter<Res_ProductList.ProductListDetail> {
	private TextView tv_item_main_icon;
	private Context context;
	private TextView img_product_direct, img_product_auto,
			tv_product_can_money_title;
	private int productType = 0;
	private LinearLayout lin_can_money;

	public ProductInvestAdapter(Context context, int layoutId) {
		super(context, layoutId);
		this.context = context;
	}

	private String rateText, rateMinusOneText;
	private double rateValue, rateMinusOne;

	@Override
	public void convert(ViewHolder helper, Res_ProductList.ProductListDetail item) {
		tv_product_can_money_title = helper
				.getView(R.id.tv_product_can_money_title);
		lin_can_money = helper.getView(R.id.lin_can_money);
		helper.setText(R.id.tv_product_name, item.getTitle());
		helper.setText(R.id.tv_product_deadline_number, item.getNper());
		helper.setText(R.id.tv_product_deadline_text, item.getNperDW());
		helper.setText(R.id.tv_product_start_money, item.getMinMoneys());
		helper.setText(R.id.tv_product_deadline_number, item.getNper());
		img_product_direct = helper.getView(R.id.img_product_direct);
		img_product_auto = helper.getView(R.id.img_product_auto);
		tv_item_main_icon = helper.getView(R.id.tv_item_main_icon);
		// When getImgType doesn't parse as an integer, productType falls back to 0.
		try {
			productType = Integer.valueOf(item.getImgType());
		} catch (Exception e) {
			productType = 0;
		}
		// Titles containing "优选" hide the remaining-amount title and its container, and every
		// other title shows them filled from SURPLUSMONEY.
		if (!item.getTitle().contains("优选")) {
			tv_product_can_money_title.setVisibility(View.VISIBLE);
			lin_can_money.setVisibility(View.VISIBLE);
			helper.setText(R.id.tv_product_can_money, item.getSURPLUSMONEY());
		} else {
			tv_product_can_money_title.setVisibility(View.GONE);
			lin_can_money.setVisibility(View.GONE);
		}
		// The title checks come before productType, so a title containing "产融" takes this branch
		// even when ImgType is 3. A title containing both keywords gets the "产融" branch because it
		// is tested first.
		if (item.getTitle().contains("产融")) {
			helper.setText(R.id.tv_product_deadline_title, "锁定期限");
			tv_item_main_icon.setText(context.getResources().getString(
					R.string.icons_chanrong));
			tv_item_main_icon.setTextColor(context.getResources().getColor(
					R.color.sanbiao_color));
		} else if (item.getTitle().contains("信用")) {
			helper.setText(R.id.tv_product_deadline_title, "项目期限");
			tv_item_main_icon.setText(context.getResources().getString(
					R.string.icons_credit));
			tv_item_main_icon.setTextColor(context.getResources().getColor(
					R.color.color_product_house));
		} else {
			// Only values 1 through 4 change the label, the icon text and the colour. A value of
			// 0, which is also the parse fallback, or any other value reaches default and leaves
			// those views as they were.
			switch (productType) {
			// Cases 1 and 2 produce identical output.
			case 1:
				helper.setText(R.id.tv_product_deadline_title, "锁定期限");
				tv_item_main_icon.setText(context.getResources().getString(
						R.string.icons_preplan));
				tv_item_main_icon.setTextColor(context.getResources()
						.getColor(R.color.color_product_rate));
				break;
			case 2:
				helper.setText(R.id.tv_product_deadline_title, "锁定期限");
				tv_item_main_icon.setText(context.getResources().getString(
						R.string.icons_preplan));
				tv_item_main_icon.setTextColor(context.getResources()
						.getColor(R.color.color_product_rate));
				break;
			case 3:
				helper.setText(R.id.tv_product_deadline_title, "项目期限");
				tv_item_main_icon.setText(context.getResources().getString(
						R.string.icons_car));
				tv_item_main_icon.setTextColor(context.getResources().getColor(
						R.color.main_color));
				break;
			case 4:
				helper.setText(R.id.tv_product_deadline_title, "项目期限");
				tv_item_main_icon.setText(context.getResources().getString(
						R.string.icons_house));
				tv_item_main_icon.setTextColor(context.getResources().getColor(
						R.color.color_product_house));
				break;
			default:
				break;
			}
		}
		TextUtil.setTypeface(tv_item_main_icon);
		// For example, TypeSing "1" with TypeCode "0" and TYPE "1" gives new_customer. TypeSing
		// "1" with TypeCode "1" gives product_recomend whatever TYPE is, and any TypeSing other
		// than "1" or "2" gives product_over.
		if (item.getTypeSing().equals("1")) {
			if (item.getTypeCode().equals("1")) {
				helper.setImageResource(R.id.img_product_banner,
						R.drawable.product_recomend);
			} else if (item.getTYPE().equals("1")) {
				helper.setImageResource(R.id.img_product_banner,
						R.drawable.new_customer);
			} else {
				helper.setImageResource(R.id.img_product_banner,
						R.drawable.product_biding);
			}
		} else if (item.getTypeSing().equals("2")) {
			helper.setImageResource(R.id.img_product_banner,
					R.drawable.product_paying);
			
		} else {
			helper.setImageResource(R.id.img_product_banner,
					R.drawable.product_over);
		}
		// TYPE "3" shows only the direct marker and every other TYPE shows the icon text. The TYPE
		// "5" block below then overrides this for its own case, hiding the icon text again.
		if (item.getTYPE().equals("3")) {
			img_product_direct.setVisibility(View.VISIBLE);
			tv_item_main_icon.setVisibility(View.GONE);
			img_product_auto.setVisibility(View.GONE);
		} else {
			img_product_direct.setVisibility(View.GONE);
			tv_item_main_icon.setVisibility(View.VISIBLE);
			img_product_auto.setVisibility(View.GONE);
		}
		if (item.getTYPE().equals("5")) {
			img_product_auto.setVisibility(View.VISIBLE);
			tv_item_main_icon.setVisibility(View.GONE);
			img_product_direct.setVisibility(View.GONE);
			// Shown as the base rate plus a 1% bonus
			rateText = item.getRate();
			// When TYPE is "5", the rate must be a numeric string or parseDouble throws.
			rateValue = Double.parseDouble(rateText);
			// BigDecimal.valueOf works from the double's decimal form, so rate "12" becomes 12.0,
			// and subtracting one gives "11.0", shown as "11.0+1".
			BigDecimal rateMinusOneDecimal = BigDecimal.valueOf(rateValue).subtract(BigDecimal.ONE);
			rateMinusOne = rateMinusOneDecimal.doubleValue();
			rateMinusOneText = rateMinusOneDecimal.toPlainString();
			MLogUtil.d(rateMinusOneText);
			helper.setText(R.id.tv_product_rate, rateMinusOneText + "+1");
		} else {
			// Every TYPE other than "5" shows the rate string unchanged.
			helper.setText(R.id.tv_product_rate, item.getRate());
		}
		// Runs at the end of every convert call, so the loading dialog is dismissed once a row has
		// been bound.
		DialogUtil.dismissLoadingDialog();
	}
}
