/*
 * Fills list rows for MySanBiao items: the title, the amount, the term in months, the rate and the
 * lend date, and it wires two buttons that each open WebViewActivity with a URL built from the
 * item's user name and borrow id. The token is read from shared preferences on every convert call
 * and kept in a field. The first button's listener reads that field only when clicked, so a click
 * uses the token most recently read by any row rather than one captured for its own row.
 */
package com.bm.qianba.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.activity.WebViewActivity;
import com.bm.qianba.bean.res.Res_MyPrePlanDetail;
import com.hw.common.utils.basicUtils.CommonUtil;
import com.hw.common.utils.basicUtils.SharedPreferenceUtil;
import com.hw.common.utils.viewUtils.CommonAdapter;
import com.hw.common.utils.viewUtils.ViewHolder;

public class MyPrePlanDetailAdapter extends CommonAdapter<Res_MyPrePlanDetail.MySanBiao>
{
	private Context context;
	private int pos = 0;

	private String token;

	public MyPrePlanDetailAdapter(Context context, int layoutId)
	{
		super(context, layoutId);
		this.context = context;
	}

	public void setItemPosition(int pos)
	{
		this.pos = pos;
	}

	private String xieyiUrl;

	@Override
	public void convert(ViewHolder helper, final Res_MyPrePlanDetail.MySanBiao item)
	{
		LinearLayout ll_my_debt_interest = helper.getView(R.id.ll_my_debt_interest);
		ImageView img_my_debt_banner = helper.getView(R.id.img_my_debt_banner);
		TextView btn_my_debt_recle = helper.getView(R.id.btn_my_debt_recle);
		TextView btn_my_debt_xieyi = helper.getView(R.id.btn_my_debt_xieyi);
		helper.setText(R.id.tv_my_debt_date_title, "计息时间: ");
		helper.setText(R.id.tv_my_debt_title, item.getBorrowTitle());
		// Appending the empty string turns the FactMoney value into the text setText needs,
		// whatever its type.
		helper.setText(R.id.tv_my_debt_money, item.getFactMoney() + "");
		// The trailing space separates the number from the "个月" unit, which goes into its own view
		// on the next line.
		helper.setText(R.id.tv_my_debt_deadline, item.getDateline() + " ");
		helper.setText(R.id.tv_my_debt_deadline_type, "个月");
		helper.setText(R.id.tv_my_debt_rate, item.getBminRate());
		helper.setText(R.id.tv_my_debt_date, CommonUtil.GetSeparateString(item.getLendDate(), "T"));
		token = SharedPreferenceUtil.getSharedPreString(context, "token");
		// These four visibilities are set on every call, so each row ends in the same state
		// whatever its views showed before.
		ll_my_debt_interest.setVisibility(View.GONE);
		img_my_debt_banner.setVisibility(View.GONE);
		btn_my_debt_recle.setVisibility(View.VISIBLE);
		btn_my_debt_xieyi.setVisibility(View.VISIBLE);
		btn_my_debt_recle.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent();
				intent.setClass(context, WebViewActivity.class);
				// For user name u1 and borrow id 42 this gives the host followed by
				// admin/huikuan-plan-app.php?username=u1&bid=42&from=app&token= and the current
				// token field.
				intent.putExtra("url", MyApplication.SERVER_WEIXIN_HOST
								+ "admin/huikuan-plan-app.php?username=" + item.getUserName() + "&bid="
								+ item.getBorrowId() + "&from=app" + "&token=" + token);
				context.startActivity(intent);
			}
		});
		btn_my_debt_xieyi.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent();
				intent.setClass(context, WebViewActivity.class);
				// The user name is appended directly after XIEYI_SANBIAO, so that constant has to
				// end with the parameter name the user name belongs to; only borrowId is named
				// here.
				intent.putExtra("url", MyApplication.Service.XIEYI_SANBIAO + item.getUserName() + "&borrowId="
								+ item.getBorrowId());
				context.startActivity(intent);
			}
		});
	}
}
