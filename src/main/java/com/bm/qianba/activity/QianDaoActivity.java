/*
 * Records today's check-in and then draws this month's sign-in progress on a 16-cell grid shown in
 * a dialog-styled window. onCreate binds the views, computes today's date and loads the scale
 * animation, wires the buttons, then sends the doSign request. The doSign callback starts the
 * getSignCount request. The second callback stores the count and passes it to signDetitals for odd
 * counts or singImg for even counts. singImg may then open the reward popup using the money label
 * and the stutas value from the first response. The fields date, counts, num, stutas and money are
 * shared state between these steps, each written by an earlier step and read by a later one.
 */
package com.bm.qianba.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.bean.req.Req_IsSigned;
import com.bm.qianba.bean.req.Req_SignCounts;
import com.bm.qianba.bean.res.BaseAjaxCallBack;
import com.bm.qianba.bean.res.Res_BaseBean;
import com.bm.qianba.bean.res.Res_DoSign;
import com.bm.qianba.pop.SelectPopupWindow;
import com.bm.qianba.pop.SelectRulePopupWindow;
import com.bm.qianba.util.ToastUtil;
import com.hw.common.web.FastHttp;

import java.text.SimpleDateFormat;
import java.util.Date;

public class QianDaoActivity extends Activity {

	/**
	 * Opens the reward screen when tapped; the same screen also opens when a started activity
	 * returns result code 1006.
	 */
	private ImageView btn_detail;
	private ImageView btn_off;
	/**
	 * The odd-numbered cells (one, three, … fifteen) are TextViews; marking one as signed clears
	 * its text and sets its background to the signed drawable.
	 */
	private TextView one;
	private TextView three;
	private TextView five;
	private TextView nine;
	private TextView seven;
	private TextView eleven;
	private TextView thirteen;
	private TextView fifteen;

	/**
	 * Containers of the even-numbered cells; each gets the bag_01 background once its cell is
	 * counted as signed.
	 */
	private LinearLayout lin_two;
	private LinearLayout lin_four;
	private LinearLayout lin_sixteen;
	private LinearLayout lin_six;
	private LinearLayout lin_eight;
	private LinearLayout lin_ten;
	private LinearLayout lin_twelve;
	private LinearLayout lin_fourteen;
	/**
	 * Even-numbered cells are ImageViews; marking one as signed swaps its image to the signed
	 * drawable while its lin_ container changes background.
	 */
	private ImageView fourteen;
	private ImageView sixteen;
	private TextView btn_guize;
	private ImageView two;
	private ImageView four;
	private ImageView six;
	private ImageView eight;
	private ImageView ten;
	private ImageView twelve;
	/**
	 * Today's date as yyyy-MM-dd, set in initView; sent whole with doSign and cut to yyyy-MM for
	 * getSignCount.
	 */
	private String date;
	/**
	 * A single Animation instance, started on whichever cell matches the current count.
	 */
	private Animation myAnimation_Scale;
	/**
	 * Raw count string from the server; the 1–9 branches match against this string.
	 */
	private String counts;
	/**
	 * Reward label passed to the popup; only singImg's even-count branches assign it.
	 */
	private String money;
	private SelectRulePopupWindow menuWindow_rule;
	private SelectPopupWindow menuWindow_hongbao;
	/**
	 * Status string from the doSign response; singImg shows the reward popup only when it equals
	 * "0".
	 */
	private String stutas;
	/**
	 * Integer parsed from counts; the branches for 10 and above test this value instead of the
	 * string.
	 */
	private int num;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		final Window window = getWindow();
		final WindowManager.LayoutParams params = window.getAttributes();
		// Plain assignment replaces any flags already in the window attributes with just the
		// keep-screen-on flag.
		params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		params.alpha = 0.95f;
		window.setAttributes(params);
		// The steps after this must stay in this order: initView sets date and the views, and the
		// listeners and requests use them.
		setContentView(R.layout.dialog_info);
		initView();
		setEvent();
		loadDate();
	}

	private void initView() {
		btn_detail = (ImageView) findViewById(R.id.btn_detail);
		btn_off = (ImageView) findViewById(R.id.btn_off);
		lin_two = (LinearLayout) findViewById(R.id.lin_two);
		lin_four = (LinearLayout) findViewById(R.id.lin_four);
		lin_six = (LinearLayout) findViewById(R.id.lin_six);
		lin_eight = (LinearLayout) findViewById(R.id.lin_eight);
		lin_ten = (LinearLayout) findViewById(R.id.lin_ten);
		lin_twelve = (LinearLayout) findViewById(R.id.lin_twelve);
		lin_fourteen = (LinearLayout) findViewById(R.id.lin_fourteen);
		lin_sixteen = (LinearLayout) findViewById(R.id.lin_sixteen);
		two = (ImageView) findViewById(R.id.two);
		four = (ImageView) findViewById(R.id.four);
		six = (ImageView) findViewById(R.id.six);
		eight = (ImageView) findViewById(R.id.eight);
		ten = (ImageView) findViewById(R.id.ten);
		twelve = (ImageView) findViewById(R.id.twelve);
		fourteen = (ImageView) findViewById(R.id.fourteen);
		sixteen = (ImageView) findViewById(R.id.sixteen);
		btn_guize = (TextView) findViewById(R.id.btn_guize);
		one = (TextView) findViewById(R.id.one);
		three = (TextView) findViewById(R.id.three);
		five = (TextView) findViewById(R.id.five);
		nine = (TextView) findViewById(R.id.nine);
		seven = (TextView) findViewById(R.id.seven);
		eleven = (TextView) findViewById(R.id.eleven);
		thirteen = (TextView) findViewById(R.id.thirteen);
		fifteen = (TextView) findViewById(R.id.fifteen);
		// The pattern uses the device's default time zone, so the date sent is the device's local
		// day.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		Date curDate = new Date(System.currentTimeMillis());

		date = sdf.format(curDate);

		myAnimation_Scale = AnimationUtils.loadAnimation(this,
				R.anim.my_scale_action);

	}

	/**
	 * Starts the request chain; any redraw of the grid depends on the responses that follow.
	 */
	private void loadDate() {
		DoSigned();
	}

	private void DoSigned() {
		// Sends the user name, today's date and the literal "1" to SERVER_URL + "doSign". Any
		// response body leads into getCounts.
		FastHttp.ajaxBeanWeb(
				this,
				new StringBuilder(MyApplication.SERVER_URL).append("doSign")
						.toString(),
				new Req_IsSigned(MyApplication.getApplication().getLoginUser()
						.getUsername(), date, "1"),
				new BaseAjaxCallBack<Res_BaseBean>() {

					@Override
					public void callBeanBack(Res_BaseBean bean) {
						// The count request starts here, before stutas is assigned on the next
						// line. singImg reads stutas only when the count response arrives.
						getCounts();
						stutas = bean.getStatus();

					}

				});
	}

	private void getCounts() {
		// Asks for the month's count. date.substring(0, 7) keeps the first seven characters of
		// yyyy-MM-dd, i.e. the yyyy-MM part.
		FastHttp.ajaxBeanWeb(
				this,
				new StringBuilder(MyApplication.SERVER_URL).append(
						"getSignCount").toString(),
				new Req_SignCounts(MyApplication.getApplication()
						.getLoginUser().getUsername(), date.substring(0, 7)),
				new BaseAjaxCallBack<Res_DoSign>() {

					@Override
					public void callBeanBack(Res_DoSign res) {
						// Only status "0" is treated as success. Any other status shows the
						// server's message and leaves the grid untouched.
						if (res.getStatus().equals("0")) {
							// Reads only the first data element, so the list must have at least
							// one entry. Integer.parseInt below throws if counts is not a decimal
							// integer.
							counts = res.getData().get(0).getCounts();

							num = Integer.parseInt(counts);
							// Both painters run on every response. signDetitals handles odd counts
							// from 1 to 15, and singImg handles even counts from 2 to 16. For
							// counts in 1–16, exactly one of them changes the grid.
							signDetitals();
							singImg();

						} else {
							ToastUtil.showLong(res.getMsg());
						}
					}

				});
	}

	/**
	 * For an even count n, marks cells 1..n as signed, gives their even containers bag_01,
	 * animates cell n and sets money for that tier. For example, counts "6" marks one through six,
	 * colours lin_two, lin_four and lin_six, animates six and then may show the popup. Odd counts,
	 * zero and counts above 16 match no branch.
	 */
	private void singImg() {
		if (counts.equals("2")) {
			one.setText("");
			money = "6元红包";
			two.startAnimation(myAnimation_Scale);
			one.setBackgroundResource(R.drawable.signed);
			lin_two.setBackgroundResource(R.drawable.bag_01);
			two.setImageResource(R.drawable.signed);
		} else if (counts.equals("4")) {
			money = "12元红包";
			three.setText("");
			one.setText("");
			lin_two.setBackgroundResource(R.drawable.bag_01);
			lin_four.setBackgroundResource(R.drawable.bag_01);
			one.setBackgroundResource(R.drawable.signed);
			two.setImageResource(R.drawable.signed);
			three.setBackgroundResource(R.drawable.signed);
			four.setImageResource(R.drawable.signed);
			four.startAnimation(myAnimation_Scale);
		} else if (counts.equals("6")) {
			money = "24元红包";
			six.startAnimation(myAnimation_Scale);
			five.setText("");
			three.setText("");
			one.setText("");
			lin_two.setBackgroundResource(R.drawable.bag_01);
			lin_four.setBackgroundResource(R.drawable.bag_01);
			lin_six.setBackgroundResource(R.drawable.bag_01);
			one.setBackgroundResource(R.drawable.signed);
			two.setImageResource(R.drawable.signed);
			three.setBackgroundResource(R.drawable.signed);
			four.setImageResource(R.drawable.signed);
			five.setBackgroundResource(R.drawable.signed);
			six.setImageResource(R.drawable.signed);
		} else if (counts.equals("8")) {
			money = "60元红包";
			eight.startAnimation(myAnimation_Scale);
			seven.setText("");
			five.setText("");
			three.setText("");
			one.setText("");
			lin_two.setBackgroundResource(R.drawable.bag_01);
			lin_four.setBackgroundResource(R.drawable.bag_01);
			lin_six.setBackgroundResource(R.drawable.bag_01);
			lin_eight.setBackgroundResource(R.drawable.bag_01);
			one.setBackgroundResource(R.drawable.signed);
			two.setImageResource(R.drawable.signed);
			three.setBackgroundResource(R.drawable.signed);
			four.setImageResource(R.drawable.signed);
			five.setBackgroundResource(R.drawable.signed);
			six.setImageResource(R.drawable.signed);
			seven.setBackgroundResource(R.drawable.signed);
			eight.setImageResource(R.drawable.signed);
		} else if (num == 10) {
			money = "120元红包";
			nine.setText("");
			seven.setText("");
			five.setText("");
			three.setText("");
			one.setText("");
			lin_two.setBackgroundResource(R.drawable.bag_01);
			lin_four.setBackgroundResource(R.drawable.bag_01);
			lin_six.setBackgroundResource(R.drawable.bag_01);
			lin_eight.setBackgroundResource(R.drawable.bag_01);
			lin_ten.setBackgroundResource(R.drawable.bag_01);
			one.setBackgroundResource(R.drawable.signed);
			two.setImageResource(R.drawable.signed);
			three.setBackgroundResource(R.drawable.signed);
			four.setImageResource(R.drawable.signed);
			five.setBackgroundResource(R.drawable.signed);
			six.setImageResource(R.drawable.signed);
			seven.setBackgroundResource(R.drawable.signed);
			eight.setImageResource(R.drawable.signed);
			nine.setBackgroundResource(R.drawable.signed);
			ten.setImageResource(R.drawable.signed);
			ten.startAnimation(myAnimation_Scale);
		} else if (num == 12) {
			money = "120元红包";
			twelve.startAnimation(myAnimation_Scale);
			eleven.setText("");
			nine.setText("");
			seven.setText("");
			five.setText("");
			three.setText("");
			one.setText("");
			lin_two.setBackgroundResource(R.drawable.bag_01);
			lin_four.setBackgroundResource(R.drawable.bag_01);
			lin_six.setBackgroundResource(R.drawable.bag_01);
			lin_eight.setBackgroundResource(R.drawable.bag_01);
			lin_ten.setBackgroundResource(R.drawable.bag_01);
			lin_twelve.setBackgroundResource(R.drawable.bag_01);
			one.setBackgroundResource(R.drawable.signed);
			two.setImageResource(R.drawable.signed);
			three.setBackgroundResource(R.drawable.signed);
			four.setImageResource(R.drawable.signed);
			five.setBackgroundResource(R.drawable.signed);
			six.setImageResource(R.drawable.signed);
			seven.setBackgroundResource(R.drawable.signed);
			eight.setImageResource(R.drawable.signed);
			nine.setBackgroundResource(R.drawable.signed);
			ten.setImageResource(R.drawable.signed);
			eleven.setBackgroundResource(R.drawable.signed);
			twelve.setImageResource(R.drawable.signed);
		} else if (num == 14) {
			money = "120元红包";
			fourteen.startAnimation(myAnimation_Scale);
			thirteen.setText("");
			eleven.setText("");
			nine.setText("");
			seven.setText("");
			five.setText("");
			three.setText("");
			one.setText("");
			lin_two.setBackgroundResource(R.drawable.bag_01);
			lin_four.setBackgroundResource(R.drawable.bag_01);
			lin_six.setBackgroundResource(R.drawable.bag_01);
			lin_eight.setBackgroundResource(R.drawable.bag_01);
			lin_ten.setBackgroundResource(R.drawable.bag_01);
			lin_twelve.setBackgroundResource(R.drawable.bag_01);
			lin_fourteen.setBackgroundResource(R.drawable.bag_01);
			one.setBackgroundResource(R.drawable.signed);
			two.setImageResource(R.drawable.signed);
			three.setBackgroundResource(R.drawable.signed);
			four.setImageResource(R.drawable.signed);
			five.setBackgroundResource(R.drawable.signed);
			six.setImageResource(R.drawable.signed);
			seven.setBackgroundResource(R.drawable.signed);
			eight.setImageResource(R.drawable.signed);
			nine.setBackgroundResource(R.drawable.signed);
			ten.setImageResource(R.drawable.signed);
			eleven.setBackgroundResource(R.drawable.signed);
			twelve.setImageResource(R.drawable.signed);
			thirteen.setBackgroundResource(R.drawable.signed);
			fourteen.setImageResource(R.drawable.signed);
		} else if (num == 16) {
			// The 16-count tier is the only one whose label differs in kind from the earlier ones.
			// It also paints the whole grid, including fifteen and sixteen.
			money = "100元现金";
			sixteen.startAnimation(myAnimation_Scale);
			fifteen.setText("");
			thirteen.setText("");
			eleven.setText("");
			nine.setText("");
			seven.setText("");
			five.setText("");
			three.setText("");
			one.setText("");
			lin_two.setBackgroundResource(R.drawable.bag_01);
			lin_four.setBackgroundResource(R.drawable.bag_01);
			lin_six.setBackgroundResource(R.drawable.bag_01);
			lin_eight.setBackgroundResource(R.drawable.bag_01);
			lin_ten.setBackgroundResource(R.drawable.bag_01);
			lin_twelve.setBackgroundResource(R.drawable.bag_01);
			lin_fourteen.setBackgroundResource(R.drawable.bag_01);
			lin_sixteen.setBackgroundResource(R.drawable.bag_01);
			one.setBackgroundResource(R.drawable.signed);
			two.setImageResource(R.drawable.signed);
			three.setBackgroundResource(R.drawable.signed);
			four.setImageResource(R.drawable.signed);
			five.setBackgroundResource(R.drawable.signed);
			six.setImageResource(R.drawable.signed);
			seven.setBackgroundResource(R.drawable.signed);
			eight.setImageResource(R.drawable.signed);
			nine.setBackgroundResource(R.drawable.signed);
			ten.setImageResource(R.drawable.signed);
			eleven.setBackgroundResource(R.drawable.signed);
			twelve.setImageResource(R.drawable.signed);
			thirteen.setBackgroundResource(R.drawable.signed);
			fourteen.setImageResource(R.drawable.signed);
			fifteen.setBackgroundResource(R.drawable.signed);
			sixteen.setImageResource(R.drawable.signed);
		}
		// The reward popup appears only when the check-in status is "0" and the month count is
		// even and nonzero, up to 16: money is set only for even counts 2–16.
		if (stutas.equals("0") && num != 0 && num % 2 == 0 && num <= 16) {
			ShowPopul();
		}
	}

	/**
	 * Three buttons: detail opens the reward screen, off closes this activity, and the rule button
	 * opens the rules popup.
	 */
	private void setEvent() {
		btn_detail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startHonBaoActivity();
			}
		});

		btn_off.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		btn_guize.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				ShowPopulRule();

			}

		});
	}

	/**
	 * Branches on resultCode only and ignores requestCode. Any activity that returns 1006 leads to
	 * the reward screen.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case 1006:
			startHonBaoActivity();
			break;
		}
	}

	private void startHonBaoActivity() {
		startActivity(new Intent(this, MyRewardActivity.class));
	}

	// 为弹出窗口实现监听类
	private OnClickListener itemsOnClick = new OnClickListener() {

		// Shared by both popups. A click inside either one dismisses whichever instances the two
		// fields currently hold.
		public void onClick(View v) {
			if (menuWindow_rule != null) {
				menuWindow_rule.dismiss();
			}
			if (menuWindow_hongbao != null) {
				menuWindow_hongbao.dismiss();
			}
		}

	};

	/**
	 * Each tap builds a new popup and overwrites menuWindow_rule, so the field only refers to the
	 * latest one. It is anchored to the bottom centre of the qiandao_lin view.
	 */
	private void ShowPopulRule() {

		menuWindow_rule = new SelectRulePopupWindow(QianDaoActivity.this,
				itemsOnClick);
		menuWindow_rule.showAtLocation(
				QianDaoActivity.this.findViewById(R.id.qiandao_lin),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

	}

	/**
	 * Called only from singImg after money is set for an even count from 2 to 16. The money label
	 * is applied after showAtLocation, once the popup is already on screen.
	 */
	private void ShowPopul() {

		menuWindow_hongbao = new SelectPopupWindow(QianDaoActivity.this,
				itemsOnClick);
		menuWindow_hongbao.showAtLocation(
				QianDaoActivity.this.findViewById(R.id.qiandao_lin),
				Gravity.CENTER, 0, 0);
		menuWindow_hongbao.setMoney(money);
	}

	/**
	 * Mirror of singImg for odd counts n from 1 to 15. It clears the text and sets the signed
	 * background on the odd cells up to n. It gives the even cells below n the signed image and
	 * their containers bag_01, then animates cell n. For example, counts "5" marks one through
	 * five, colours lin_two and lin_four, and animates five. No reward label is set and no popup
	 * is shown.
	 */
	private void signDetitals() {
		// With a count of 1 only cell one changes, because no even cell lies below it.
		if (counts.equals("1")) {
			one.setText("");
			one.startAnimation(myAnimation_Scale);
			one.setBackgroundResource(R.drawable.signed);
		} else if (counts.equals("3")) {
			three.setText("");
			three.startAnimation(myAnimation_Scale);
			one.setText("");
			lin_two.setBackgroundResource(R.drawable.bag_01);
			one.setBackgroundResource(R.drawable.signed);
			two.setImageResource(R.drawable.signed);
			three.setBackgroundResource(R.drawable.signed);

		} else if (counts.equals("5")) {
			five.setText("");
			three.setText("");
			one.setText("");
			lin_two.setBackgroundResource(R.drawable.bag_01);
			lin_four.setBackgroundResource(R.drawable.bag_01);
			one.setBackgroundResource(R.drawable.signed);
			two.setImageResource(R.drawable.signed);
			three.setBackgroundResource(R.drawable.signed);
			four.setImageResource(R.drawable.signed);
			five.setBackgroundResource(R.drawable.signed);
			five.startAnimation(myAnimation_Scale);
		} else if (counts.equals("7")) {
			seven.setText("");
			seven.startAnimation(myAnimation_Scale);
			five.setText("");
			three.setText("");
			one.setText("");
			lin_two.setBackgroundResource(R.drawable.bag_01);
			lin_four.setBackgroundResource(R.drawable.bag_01);
			lin_six.setBackgroundResource(R.drawable.bag_01);
			one.setBackgroundResource(R.drawable.signed);
			two.setImageResource(R.drawable.signed);
			three.setBackgroundResource(R.drawable.signed);
			four.setImageResource(R.drawable.signed);
			five.setBackgroundResource(R.drawable.signed);
			six.setImageResource(R.drawable.signed);
			seven.setBackgroundResource(R.drawable.signed);
		} else if (counts.equals("9")) {
			nine.setText("");
			seven.setText("");
			five.setText("");
			three.setText("");
			one.setText("");
			lin_two.setBackgroundResource(R.drawable.bag_01);
			lin_four.setBackgroundResource(R.drawable.bag_01);
			lin_six.setBackgroundResource(R.drawable.bag_01);
			lin_eight.setBackgroundResource(R.drawable.bag_01);
			one.setBackgroundResource(R.drawable.signed);
			two.setImageResource(R.drawable.signed);
			three.setBackgroundResource(R.drawable.signed);
			four.setImageResource(R.drawable.signed);
			five.setBackgroundResource(R.drawable.signed);
			six.setImageResource(R.drawable.signed);
			seven.setBackgroundResource(R.drawable.signed);
			eight.setImageResource(R.drawable.signed);
			nine.setBackgroundResource(R.drawable.signed);
			nine.startAnimation(myAnimation_Scale);
		} else if (num == 11) {
			eleven.setText("");
			nine.setText("");
			seven.setText("");
			five.setText("");
			three.setText("");
			one.setText("");
			lin_two.setBackgroundResource(R.drawable.bag_01);
			lin_four.setBackgroundResource(R.drawable.bag_01);
			lin_six.setBackgroundResource(R.drawable.bag_01);
			lin_eight.setBackgroundResource(R.drawable.bag_01);
			lin_ten.setBackgroundResource(R.drawable.bag_01);
			one.setBackgroundResource(R.drawable.signed);
			two.setImageResource(R.drawable.signed);
			three.setBackgroundResource(R.drawable.signed);
			four.setImageResource(R.drawable.signed);
			five.setBackgroundResource(R.drawable.signed);
			six.setImageResource(R.drawable.signed);
			seven.setBackgroundResource(R.drawable.signed);
			eight.setImageResource(R.drawable.signed);
			nine.setBackgroundResource(R.drawable.signed);
			ten.setImageResource(R.drawable.signed);
			eleven.setBackgroundResource(R.drawable.signed);
			eleven.startAnimation(myAnimation_Scale);
		} else if (num == 13) {
			thirteen.setText("");
			thirteen.startAnimation(myAnimation_Scale);
			eleven.setText("");
			nine.setText("");
			seven.setText("");
			five.setText("");
			three.setText("");
			one.setText("");
			lin_two.setBackgroundResource(R.drawable.bag_01);
			lin_four.setBackgroundResource(R.drawable.bag_01);
			lin_six.setBackgroundResource(R.drawable.bag_01);
			lin_eight.setBackgroundResource(R.drawable.bag_01);
			lin_ten.setBackgroundResource(R.drawable.bag_01);
			lin_twelve.setBackgroundResource(R.drawable.bag_01);
			one.setBackgroundResource(R.drawable.signed);
			two.setImageResource(R.drawable.signed);
			three.setBackgroundResource(R.drawable.signed);
			four.setImageResource(R.drawable.signed);
			five.setBackgroundResource(R.drawable.signed);
			six.setImageResource(R.drawable.signed);
			seven.setBackgroundResource(R.drawable.signed);
			eight.setImageResource(R.drawable.signed);
			nine.setBackgroundResource(R.drawable.signed);
			ten.setImageResource(R.drawable.signed);
			eleven.setBackgroundResource(R.drawable.signed);
			twelve.setImageResource(R.drawable.signed);
			thirteen.setBackgroundResource(R.drawable.signed);
		} else if (num == 15) {
			fifteen.setText("");
			fifteen.startAnimation(myAnimation_Scale);
			thirteen.setText("");
			eleven.setText("");
			nine.setText("");
			seven.setText("");
			five.setText("");
			three.setText("");
			one.setText("");
			lin_two.setBackgroundResource(R.drawable.bag_01);
			lin_four.setBackgroundResource(R.drawable.bag_01);
			lin_six.setBackgroundResource(R.drawable.bag_01);
			lin_eight.setBackgroundResource(R.drawable.bag_01);
			lin_ten.setBackgroundResource(R.drawable.bag_01);
			lin_twelve.setBackgroundResource(R.drawable.bag_01);
			lin_fourteen.setBackgroundResource(R.drawable.bag_01);
			one.setBackgroundResource(R.drawable.signed);
			two.setImageResource(R.drawable.signed);
			three.setBackgroundResource(R.drawable.signed);
			four.setImageResource(R.drawable.signed);
			five.setBackgroundResource(R.drawable.signed);
			six.setImageResource(R.drawable.signed);
			seven.setBackgroundResource(R.drawable.signed);
			eight.setImageResource(R.drawable.signed);
			nine.setBackgroundResource(R.drawable.signed);
			ten.setImageResource(R.drawable.signed);
			eleven.setBackgroundResource(R.drawable.signed);
			twelve.setImageResource(R.drawable.signed);
			thirteen.setBackgroundResource(R.drawable.signed);
			fourteen.setImageResource(R.drawable.signed);
			fifteen.setBackgroundResource(R.drawable.signed);
		}
	}
}
