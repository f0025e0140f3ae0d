/*
 * Binds each of the user's investment records into a list row: amounts, rate, join date, a state
 * banner and a product-type icon, then shows or hides the action buttons from the record's flags
 * and wires their clicks. Cancelling a reservation and exiting a plan post to the server after a
 * confirm dialog and, on status "0", ask MyDebtActivity to reload using the position set through
 * setItemPosition. The other buttons open RechargeActivity, PrePlanDetailActivity or
 * WebViewActivity pages built from the record's user name, ids and the saved login token.
 */
package com.bm.qianba.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.activity.MyDebtActivity;
import com.bm.qianba.activity.PrePlanDetailActivity;
import com.bm.qianba.activity.RechargeActivity;
import com.bm.qianba.activity.WebViewActivity;
import com.bm.qianba.bean.req.Req_CanclePrePlan;
import com.bm.qianba.bean.req.Req_ExitPrePlan;
import com.bm.qianba.bean.res.BaseAjaxCallBack;
import com.bm.qianba.bean.res.Res_MyDebt;
import com.bm.qianba.util.TextUtil;
import com.bm.qianba.util.ToastUtil;
import com.hw.common.ui.dialog.DialogUtil;
import com.hw.common.ui.dialog.MessageDialog;
import com.hw.common.utils.basicUtils.CommonUtil;
import com.hw.common.utils.basicUtils.SharedPreferenceUtil;
import com.hw.common.utils.basicUtils.StringUtils;
import com.hw.common.utils.viewUtils.CommonAdapter;
import com.hw.common.utils.viewUtils.ViewHolder;
import com.hw.common.web.FastHttp;

public class MyDebtAdapter extends CommonAdapter<Res_MyDebt.MyDebt> {

	private String xieyiUrl;
	/**
	 * Reread from shared preferences on each convert; the click handlers read this field at click
	 * time, so they send whatever value the most recent bind loaded.
	 */
	private String token;

	// 投资类型
	private int ptype;

	/**
	 * Passed to MyDebtActivity.loadData after a successful cancel or exit; stays 0 unless
	 * setItemPosition is called.
	 */
	private int pos = 0;

	private Context context;

	public MyDebtAdapter(Context context, int itemLayoutID) {
		super(context, itemLayoutID);
		this.context = context;
	}

	public void setItemPosition(int pos) {
		this.pos = pos;
	}

	@Override
	public void convert(ViewHolder helper, final Res_MyDebt.MyDebt item) {

		LinearLayout ll_my_debt_interest = helper.getView(R.id.ll_my_debt_interest);
		TextView tv_my_debt_title_icon = helper.getView(R.id.tv_my_debt_title_icon);
		TextView tv_my_debt_direct = helper.getView(R.id.tv_my_debt_direct);
		TextView img_product_auto = helper.getView(R.id.img_product_auto);

		TextView btn_my_debt_pay = helper.getView(R.id.btn_my_debt_pay);
		TextView btn_my_debt_cancle_order = helper.getView(R.id.btn_my_debt_cancle_order);
		TextView btn_my_debt_recle = helper.getView(R.id.btn_my_debt_recle);
		TextView btn_my_debt_xieyi = helper.getView(R.id.btn_my_debt_xieyi);
		TextView btn_my_debt_transfer = helper.getView(R.id.btn_my_debt_transfer);
		TextView btn_my_debt_income_detail = helper.getView(R.id.btn_my_debt_income_detail);

		TextView btn_my_preplan_detail = helper.getView(R.id.btn_my_preplan_detail);
		TextView btn_my_preplan_exit = helper.getView(R.id.btn_my_preplan_exit);

		// Rows are recycled, so the three title markers are reset to the default (icon shown,
		// direct and auto labels hidden) before the type checks below switch them.
		tv_my_debt_direct.setVisibility(View.GONE);
		img_product_auto.setVisibility(View.GONE);
		tv_my_debt_title_icon.setVisibility(View.VISIBLE);
		helper.setText(R.id.tv_my_debt_title, item.getPeriodNum());
		helper.setText(R.id.tv_my_debt_money, item.getPO_JoinMoney() + "");
		helper.setText(R.id.tv_my_debt_deadline,
				item.getPO_LockPeriod() + " ");
		helper.setText(R.id.tv_my_debt_deadline_type, item.getQbType());

		helper.setText(R.id.tv_my_debt_rate, item.getMinRate());
		helper.setText(R.id.tv_my_debt_date, CommonUtil.GetSeparateString(item.getPO_JoinDate(), "T"));

		token = SharedPreferenceUtil.getSharedPreString(context, "token");
		ptype = item.getPtype();
		// The interest row is hidden only when the surplus is exactly the string "0"; a value such
		// as "0.00", or a null, still shows the row.
		if ((item.getSurplusMoney() != null)
				&& item.getSurplusMoney().equals("0")) {
			ll_my_debt_interest.setVisibility(View.GONE);
		} else {
			ll_my_debt_interest.setVisibility(View.VISIBLE);
			helper.setText(R.id.tv_my_debt_interest, item.getSurplusMoney());
		}
		// These state checks are not exclusive and run in order, so a later match overrides the
		// banner: a state containing both 还款 and 结束 ends with product_over. A 预约 state also
		// replaces the join date set above with 尚未开始.
		if ((item.getState() != null) && item.getState().contains("预约")) {
			helper.setText(R.id.tv_my_debt_date, "尚未开始");
			helper.setImageResource(R.id.img_my_debt_banner, R.drawable.yuyue);
		}
		if ((item.getState() != null) && item.getState().contains("还款")) {
			helper.setImageResource(R.id.img_my_debt_banner,
					R.drawable.product_paying);
		}
		if ((item.getState() != null) && item.getState().contains("退出")) {
			helper.setImageResource(R.id.img_my_debt_banner,
					R.drawable.product_paying);
		}
		if ((item.getState() != null) && item.getState().contains("结束")) {
			helper.setImageResource(R.id.img_my_debt_banner,
					R.drawable.product_over);
		}

		// Called for every bound row, so any loading dialog still open is closed as soon as the
		// list starts drawing.
		DialogUtil.dismissLoadingDialog();

		// Name keywords take priority over checkDebtType: a title containing 产融 or 信用 gets its
		// icon here and the type switch is skipped.
		if (item.getPeriodNum().contains("产融")) {
			tv_my_debt_title_icon.setText(context.getResources().getString(
					R.string.icons_chanrong));
			tv_my_debt_title_icon.setTextColor(context.getResources().getColor(
					R.color.sanbiao_color));
		} else if (item.getPeriodNum().contains("信用")) {
			tv_my_debt_title_icon.setText(context.getResources().getString(
					R.string.icons_credit));
			tv_my_debt_title_icon.setTextColor(context.getResources().getColor(
					R.color.color_product_house));
		} else {
			switch (item.checkDebtType()) {
			case 0:// 三标
				tv_my_debt_title_icon.setText(context.getResources().getString(
						R.string.icons_sanbiao));
				tv_my_debt_title_icon.setTextColor(context.getResources()
						.getColor(R.color.sanbiao_color));
				break;
			case 1:
				// Within type 1, TYPE "3" swaps the icon for the direct label and "5" for the auto
				// label; any other TYPE gets the car icon.
				if (item.getTYPE().equals("3")) {
					tv_my_debt_direct.setVisibility(View.VISIBLE);
					tv_my_debt_title_icon.setVisibility(View.GONE);
					img_product_auto.setVisibility(View.GONE);
				} else if (item.getTYPE().equals("5")) {
					img_product_auto.setVisibility(View.VISIBLE);
					tv_my_debt_direct.setVisibility(View.GONE);
					tv_my_debt_title_icon.setVisibility(View.GONE);
				} else {
					tv_my_debt_title_icon.setText(context.getResources().getString(
							R.string.icons_car));
					tv_my_debt_title_icon.setTextColor(context.getResources()
							.getColor(R.color.main_color));
				}
				break;
			case 2:
				// Type 2 handles TYPE "3" the same way but otherwise uses the house icon; it has
				// no auto-label case.
				if (item.getTYPE().equals("3")) {
					tv_my_debt_direct.setVisibility(View.VISIBLE);
					tv_my_debt_title_icon.setVisibility(View.GONE);
				} else {
					tv_my_debt_title_icon.setText(context.getResources().getString(
							R.string.icons_house));
					tv_my_debt_title_icon.setTextColor(context.getResources()
							.getColor(R.color.green_third));
				}
				break;
			// Types 3 and 4 share the same icon and color.
			case 3:
				
				tv_my_debt_title_icon.setText(context.getResources().getString(
						R.string.icons_preplan));
				tv_my_debt_title_icon.setTextColor(context.getResources().getColor(
						R.color.color_product_rate));
				break;
			case 4:
				tv_my_debt_title_icon.setText(context.getResources().getString(
						R.string.icons_preplan));
				tv_my_debt_title_icon.setTextColor(context.getResources().getColor(
						R.color.color_product_rate));
				break;

			default:
				break;
			}
		}

		// Applied on every bind after the icon text is chosen, including rows where the icon view
		// ends up hidden.
		TextUtil.setTypeface(tv_my_debt_title_icon);

		btn_my_debt_cancle_order.setVisibility(View.GONE);
		if (item.isShowCancleOrder()) {
			btn_my_debt_cancle_order.setVisibility(View.VISIBLE);
		} else {
			btn_my_debt_cancle_order.setVisibility(View.GONE);
		}
		// The listener is attached on every bind whatever the visibility; it captures this row's
		// item, so the request carries this record's PO_Id, user name and ptype.
		btn_my_debt_cancle_order.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final MessageDialog dialog = new MessageDialog(mContext);
				dialog.setMessage("您确定要取消预约吗");
				dialog.setLeftBtn("确定", new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The dialog is dismissed right after the request is sent, without waiting
						// for the reply; the callback toasts the server message and reloads only
						// when status is "0".
						FastHttp.ajaxBeanWeb(mContext, MyApplication.SERVER_URL
								+ "quXiaoYuDing", new Req_CanclePrePlan(item
								.getPO_Id() + "", item.getUserName(), item
								.getPtype(), token),
								new BaseAjaxCallBack<Res_MyDebt>() {

									@Override
									public void callBeanBack(Res_MyDebt o) {
										ToastUtil.showShort(o.getMsg());
										if (o.getStatus().equals("0")) {
											MyDebtActivity.loadData(pos);
										}
									}
								});
						dialog.dismiss();
					}
				});
				dialog.setRightBtn("取消", new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});

		if (item.isShowPay()) {
			btn_my_debt_pay.setVisibility(View.VISIBLE);
		} else {
			btn_my_debt_pay.setVisibility(View.GONE);
		}
		btn_my_debt_pay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, RechargeActivity.class));
			}
		});

		// The button shows if either of the two flags is set, but a click opens a page only when
		// isShowQianBaoReclePay is true.
		if (!item.isShowQianBaoReclePay() && !item.isShowSanBiaoReclePay()) {
			btn_my_debt_recle.setVisibility(View.GONE);
		} else {
			btn_my_debt_recle.setVisibility(View.VISIBLE);
		}
		btn_my_debt_recle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (item.isShowQianBaoReclePay()) {
					Intent intent = new Intent();
					intent.setClass(context, WebViewActivity.class);
					// The page URL carries the user name, borrow id, a from=app marker and the
					// token as query parameters.
					intent.putExtra(
							"url",
							MyApplication.SERVER_WEIXIN_HOST
									+ "admin/huikuan-plan-app.php?username="
									+ item.getUserName()
									+ "&bid="
									+ item.getBorrowId() + "&from=app"
									+ "&token=" + token);
					context.startActivity(intent);
				}
			}
		});

		if (item.isShowIncomeDetail()) {
			btn_my_debt_income_detail.setVisibility(View.VISIBLE);
		} else {
			btn_my_debt_income_detail.setVisibility(View.GONE);
		}
		btn_my_debt_income_detail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, WebViewActivity.class);
				// The record's href value is sent as the id parameter of the income-detail page.
				intent.putExtra(
						"url",
						MyApplication.SERVER_WEIXIN_HOST
								+ "admin/shouyi-detail-app.php?username="
								+ item.getUserName() + "&id=" + item.getHref()
								+ "&from=app" + "&token=" + token);
				context.startActivity(intent);
			}
		});

		if (item.isShowPrePlanDetail()) {
			btn_my_preplan_detail.setVisibility(View.VISIBLE);
		} else {
			btn_my_preplan_detail.setVisibility(View.GONE);
		}
		btn_my_preplan_detail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, PrePlanDetailActivity.class);
				// PrePlanDetailActivity receives the user name and borrow id as extras.
				intent.putExtra("userName", item.getUserName());
				intent.putExtra("borrowId", item.getBorrowId());
				context.startActivity(intent);
			}
		});

		if (item.isShowPrePlanExit()) {
			btn_my_preplan_exit.setVisibility(View.VISIBLE);
		} else {
			btn_my_preplan_exit.setVisibility(View.GONE);
		}
		btn_my_preplan_exit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final MessageDialog dialog = new MessageDialog(mContext);
				dialog.setMessage("您确定要退出优选吗");
				dialog.setLeftBtn("确定", new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Same flow as cancelling: posts to exitYXTC with the order id as a
						// string, borrow id, user name and token, closes the dialog at once and
						// reloads on status "0".
						FastHttp.ajaxBeanWeb(mContext, MyApplication.SERVER_URL
								+ "exitYXTC", new Req_ExitPrePlan(item.getPO_Id()
								+ "", item.getBorrowId(), item.getUserName(),
								token), new BaseAjaxCallBack<Res_MyDebt>() {

							@Override
							public void callBeanBack(Res_MyDebt o) {
								ToastUtil.showShort(o.getMsg());
								if (o.getStatus().equals("0")) {
									MyDebtActivity.loadData(pos);
								}
							}
						});
						dialog.dismiss();
					}
				});
				dialog.setRightBtn("取消", new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});

		if (item.isShowSanBiaoTransfer()) {
			btn_my_debt_transfer.setVisibility(View.VISIBLE);
		} else {
			btn_my_debt_transfer.setVisibility(View.GONE);
		}

		// The agreement button is shown only for a non-empty URL, which the click passes straight
		// to WebViewActivity.
		if (StringUtils.isEmpty(item.getXieYUrl())) {
			btn_my_debt_xieyi.setVisibility(View.GONE);
		} else {
			btn_my_debt_xieyi.setVisibility(View.VISIBLE);
		}
		btn_my_debt_xieyi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, WebViewActivity.class);
				intent.putExtra("url", item.getXieYUrl());
				context.startActivity(intent);
			}
		});
	}

}
