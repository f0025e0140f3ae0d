/*
 * Exercises BuyProductThreeActivity and the account-opening form. It covers activation for a new
 * user, amount rules, vouchers and red packets, remainder and newbie limits, directed and
 * auto-only products, and the escrow opening form. Each tap that sends a request is followed by
 * settle, which waits until the OkHttp dispatcher has neither running nor queued calls, so dialogs
 * and toasts are read only after their replies arrive. Screens that pay or open accounts are
 * checked by assertUrl on the URL they would load. That URL is then handed to server.pay to apply
 * its effect, so balances and bank details can be read back from the server.
 */
package com.bm.qianba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bm.qianba.activity.AutoTenderNewActivity;
import com.bm.qianba.activity.BuyProductThreeActivity;
import com.bm.qianba.activity.BuyWebActivity;
import com.bm.qianba.activity.InformationCollectionActivity;
import com.bm.qianba.activity.ProductInvestDetialActivity;
import com.bm.qianba.activity.RechargeNewActivity;
import com.bm.qianba.activity.WebViewActivity;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.bm.qianba.widget.WheelView;
import com.google.gson.JsonObject;

/** New purchase (BuyProductThreeActivity, its agreements) and escrow account opening, activation. */
public class NewPurchaseTest extends AppTest {
	@Test
	public void newUserActivatesThenBuysAndReachesThePaymentPage() {
		String phone = signIn(newUser(false, 0));
		BuyProductThreeActivity buy = buyScreen("103");
		// A user without an escrow account gets the 激活账户 dialog as soon as the buy screen loads,
		// and its button starts the activation page for that user.
		Dialog activate = ShadowDialog.getLatestDialog();
		assertTrue(activate.isShowing() && texts(activate).contains("激活账户"));
		tap(activate, "立即激活");
		assertUrl(nextStarted(buy), server.baseUrl() + "bosAcctActivate/put?username=" + phone);

		server.openEscrow(phone);
		server.pay(phone, "appChinapnrCharge?tranAmt=20000");
		// After the account is opened and charged 20000, the user signs in again and the screen is
		// rebuilt, and the account banner is then gone.
		signIn(phone);
		buy = buyScreen("103");
		assertEquals(View.GONE, buy.findViewById(R.id.include_chinapnr).getVisibility());
		assertTrue(visibleTexts(buy).contains("房贷宝H1702 | 详情 | 立即购买 | 10000 |"));
		amount(buy, "1000");
		assertEquals("55.0", text(buy, R.id.tv_buy_product_expected_rate_qb));
		// The first purchase shows the risk dialog with the local risk page; confirming starts the
		// tender page and records isRiskInvestigation.
		buy.findViewById(R.id.btn_buy_product).performClick();
		Dialog risk = ShadowDialog.getLatestDialog();
		assertTrue(texts(risk).contains("风险提示"));
		assertEquals("file:///android_asset/riskwarning.html",
				shadowOf((WebView) risk.findViewById(R.id.webview_fengxian)).getLastLoadedUrl());
		tap(risk, "确定");
		String url = assertUrl(nextStarted(buy), server.baseUrl() + "tenderPay?userName=" + phone + "&borrowId=103&money=1000&voucher=");
		assertTrue(SharedPreferenceUtil.getSharedPreBoolean(buy, "isRiskInvestigation"));
		// Paying the tender URL takes the 1000 from the 20000 charged, leaving 19000.00.
		server.pay(phone, url);
		assertEquals("19000.00", balance(phone));

		// The agreement links open local asset pages in WebViewActivity, and the right title
		// button opens the product detail with the same id as bid.
		buy.findViewById(R.id.tv_web).performClick();
		assertUrl(nextStarted(buy), "file:///android_asset/collateral.html");
		buy.findViewById(R.id.tv_web_zy).performClick();
		assertUrl(nextStarted(buy), "file:///android_asset/loan.html");
		buy.findViewById(R.id.btn_right).performClick();
		Intent detail = nextStarted(buy);
		assertEquals(ProductInvestDetialActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("103", detail.getStringExtra("bid"));
	}

	@Test
	public void amountRulesVouchersRedPacketsAndTheFullButton() {
		signIn(funded("13800000000", 50000));
		BuyProductThreeActivity buy = buyScreen("103");
		// The full button fills in the whole balance, the 50000 given to funded.
		buy.findViewById(R.id.tv_full_purchase_qb).performClick();
		assertEquals("50000", text(buy, R.id.edt_user_buy_product_qb));
		// 120 is refused because it is not a whole multiple of 50 (120 / 50 = 2.4). 60000 is over
		// the 50000 balance, so the 余额不足 dialog appears, and confirming it starts
		// RechargeNewActivity with the balance as "yue".
		buyWith(buy, "120");
		assertEquals("请输入50的整数倍", ShadowToast.getTextOfLatestToast());
		buyWith(buy, "60000");
		Dialog recharge = ShadowDialog.getLatestDialog();
		assertTrue(texts(recharge).contains("余额不足"));
		tap(recharge, "确定");
		Intent topUp = nextStarted(buy);
		assertEquals(RechargeNewActivity.class.getName(), topUp.getComponent().getClassName());
		assertEquals("50000", topUp.getStringExtra("yue"));

		// Red packets depend on the amount: none for 500, one worth 20.00 for 1000.
		amount(buy, "500");
		buy.findViewById(R.id.tv_btn_red).performClick();
		waitToast("暂无可激活红包");
		amount(buy, "1000");
		buy.findViewById(R.id.tv_btn_red).performClick();
		waitText(buy, R.id.redmoney, "20.00");
		buy.findViewById(R.id.tv_daijinquan_btn).performClick();
		// The voucher wheel is a PopupWindow held in the private field menuWindow, read by
		// reflection since no view of the activity holds it.
		PopupWindow wheel = ReflectionHelpers.getField(buy, "menuWindow");
		// Item 1 is picked and confirmed, so the button then names a 代金券, but a 1000 purchase is
		// refused because that voucher needs at least 5000.
		pick((WheelView) wheel.getContentView().findViewById(R.id.main_wv), 1);
		wheel.getContentView().findViewById(R.id.tv_ok).performClick();
		assertTrue(text(buy, R.id.tv_daijinquan_btn).contains("代金券"));
		buyWith(buy, "1000");
		waitToast("投资金额满5000元才能使用该优惠券");

		// Product 108 shows 718.02 for 10000; 101 is a newbie product, which this account is
		// refused.
		buy = buyScreen("108");
		amount(buy, "10000");
		assertEquals("718.02", text(buy, R.id.tv_buy_product_expected_rate_qb));
		buy = buyScreen("101");
		buyWith(buy, "1000");
		assertEquals("抱歉，您已不是新手了，新手标仅限新手投资", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void remainderNewbieQuotaDirectedAndAutoOnlyProducts() {
		signIn(funded("13911112222", 100000));
		BuyProductThreeActivity buy = buyScreen("102");
		// The remaining amount is read from the screen, and asking for 50 more opens a dialog
		// offering exactly the remainder, which confirming buys. With 5000 left, 5050 leads to
		// money=5000 in the tender URL.
		int left = Integer.parseInt(text(buy, R.id.tv_buy_product_can_money_qb));
		buyWith(buy, String.valueOf(left + 50));
		Dialog rest = ShadowDialog.getLatestDialog();
		assertEquals(String.valueOf(left), ((TextView) rest.findViewById(R.id.tv_beyong_money)).getText().toString());
		tap(rest, "确定");
		assertUrl(nextStarted(buy), server.baseUrl() + "tenderPay?userName=13911112222&borrowId=102&money=" + left + "&voucher=");

		buy = buyScreen("109");
		// Product 109 asks for a password: a wrong one gives a toast and keeps the dialog, so the
		// text is replaced and confirmed again.
		buyWith(buy, "1000");
		Dialog pwd = ShadowDialog.getLatestDialog();
		((TextView) pwd.findViewById(R.id.direction_psw_dialog)).setText("123456");
		tap(pwd, "确定");
		assertEquals("密码输入错误,请重新输入", ShadowToast.getTextOfLatestToast());
		((TextView) pwd.findViewById(R.id.direction_psw_dialog)).setText("888888");
		tap(pwd, "确定");
		assertUrl(nextStarted(buy), server.baseUrl() + "tenderPay?userName=13911112222&borrowId=109&money=1000&voucher=");

		// Product 110 can only be bought by automatic tendering; confirming opens
		// AutoTenderNewActivity with flag 0.
		buy = buyScreen("110");
		buyWith(buy, "1000");
		Dialog auto = ShadowDialog.getLatestDialog();
		assertTrue(texts(auto).contains("只能通过自动投标工具购买，去设置？"));
		tap(auto, "确定");
		Intent tender = nextStarted(buy);
		assertEquals(AutoTenderNewActivity.class.getName(), tender.getComponent().getClassName());
		assertEquals(0, tender.getIntExtra("flag", -1));

		// The other account, on product 109, gets a dialog whose confirmation dials a number
		// instead of asking for the password.
		signIn(funded("13800000000", 50000));
		buy = buyScreen("109");
		buyWith(buy, "1000");
		tap(ShadowDialog.getLatestDialog(), "确定");
		Intent dial = nextStarted(buy);
		assertEquals("tel:02100000000", dial.getDataString());

		// A fresh newbie on product 101 finds the field prefilled with 10000. Asking for 20000
		// passes a first dialog and then a quota dialog capping the purchase at 10000, which is
		// what the tender URL carries.
		String phone = signIn(newUser(true, 30000));
		buy = buyScreen("101");
		assertEquals("10000", text(buy, R.id.edt_user_buy_product_qb));
		buyWith(buy, "20000");
		tap(ShadowDialog.getLatestDialog(), "确定");
		Dialog quota = ShadowDialog.getLatestDialog();
		assertEquals("10000", ((TextView) quota.findViewById(R.id.tv_new_id_buy_money)).getText().toString());
		tap(quota, "确定");
		assertUrl(nextStarted(buy), server.baseUrl() + "tenderPay?userName=" + phone + "&borrowId=101&money=10000&voucher=");
	}

	@Test
	public void accountOpeningChecksTheFormThenLoadsTheOpeningPage() {
		String phone = signIn(newUser(false, 0));
		BuyProductThreeActivity buy = buyScreen("103");
		View banner = buy.findViewById(R.id.include_chinapnr);
		assertEquals(View.VISIBLE, banner.getVisibility());
		// The banner shows only for a user without an escrow account, and tapping it opens
		// InformationCollectionActivity.
		banner.performClick();
		InformationCollectionActivity form = start(InformationCollectionActivity.class, nextStarted(buy));
		form.findViewById(R.id.collec_ok_btn).performClick();
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());

		type(form, R.id.edt_name_text, "赵六");
		type(form, R.id.edt_idnum_text, "310101199202023456");
		type(form, R.id.edt_banknum_text, "6225880000005678");
		type(form, R.id.edt_phonenum_text, "12345");
		type(form, R.id.edt_code_text, "000000");
		// Fields are checked in order: with the bank name still empty, that is the error, even
		// though the phone 12345 is also bad.
		form.findViewById(R.id.collec_ok_btn).performClick();
		assertEquals("银行名字不能为空", ShadowToast.getTextOfLatestToast());
		// the server refuses a code for that phone number, and says so
		form.findViewById(R.id.ll_send_btn).performClick();
		// Sending a code for 12345 goes to the server, which refuses it with a toast.
		waitToast("请输入正确的手机号");
		form.findViewById(R.id.ll_open_bank).performClick();
		ListView banks = first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		// The sixth bank in the list, passed as position and id 5, is 招商银行.
		banks.performItemClick(null, 5, 5);
		assertEquals("招商银行", text(form, R.id.edt_bankname_text));
		form.findViewById(R.id.collec_ok_btn).performClick();
		assertEquals("请选择开户行地址", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.ll_city).performClick();
		assertTrue(waitFor(() -> texts(ShadowDialog.getLatestDialog()).startsWith("确定")));
		Dialog picker = ShadowDialog.getLatestDialog();
		// The third wheel row, index 2, gives 杭州市.
		pick(first(picker.getWindow().getDecorView(), WheelView.class), 2);
		tap(picker, "确定");
		assertEquals("杭州市", text(form, R.id.edt_city_text));
		form.findViewById(R.id.collec_ok_btn).performClick();
		// With every field filled, the phone check comes last and fails on 12345.
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

		type(form, R.id.edt_phonenum_text, phone);
		form.findViewById(R.id.ll_send_btn).performClick();
		// A valid phone starts the countdown on the send button, whose text ends in 秒.
		assertTrue(waitFor(() -> text(form, R.id.tv_code_text).endsWith("秒")));
		type(form, R.id.edt_code_text, server.smsCode(phone));
		form.findViewById(R.id.collec_ok_btn).performClick();
		// The opening URL carries the form's values, ProvId and AreaId from the picked city, and
		// SmsSeq SEQ; the user name comes last, so only the URL's end is checked for it.
		String url = assertUrl(nextStarted(form), server.baseUrl() + "appChinaPnrRegisterNew?userName=" + phone
				+ "&flag=1&custType=1&token=" + pref("tokenf")
				+ "&IdNo=310101199202023456&UsrMp=" + phone + "&CardId=6225880000005678&BankId=CMB&ProvId=330000&AreaId=330100&SmsCode="
				+ server.smsCode(phone) + "&SmsSeq=SEQ");
		assertTrue(url.endsWith("&UsrName=%E8%B5%B5%E5%85%AD"));
		assertTrue(form.isFinishing());
		// Paying the opening URL binds the card, and getBankInfo must then report CMB and the card
		// number typed.
		server.pay(phone, url);
		JsonObject card = call("getBankInfo", "{\"_userName\":\"" + phone + "\"}").getAsJsonObject("data");
		assertEquals("CMB", card.get("bankid").getAsString());
		assertEquals("6225880000005678", card.get("cardid").getAsString());
	}

	// ------------------------------------------------------------------ helpers (some also used by NewMoneyTest)

	private static BuyProductThreeActivity buyScreen(String cid) {
		final BuyProductThreeActivity buy = Robolectric.buildActivity(BuyProductThreeActivity.class,
				new Intent().putExtra("cid", cid)).setup().get();
		// Waiting here lets callers read values the screen loaded for that product id.
		settle();
		return buy;
	}

	private static void amount(Activity a, String money) {
		View edit = a.findViewById(R.id.edt_user_buy_product_qb);
		edit.requestFocus();
		((TextView) edit).setText(money);
	}

	private static void buyWith(Activity a, String money) {
		amount(a, money);
		// The result of the tap, a dialog, toast or started screen, is there once settle returns.
		a.findViewById(R.id.btn_buy_product).performClick();
		settle();
	}

	/** lets the screen's requests (and those their replies start) finish and their replies arrive */
	static void settle() {
		// The dispatcher is the shared OkHttpUtils client's; counting running plus queued calls
		// covers calls still waiting for a thread.
		okhttp3.Dispatcher d = com.zhy.http.okhttp.OkHttpUtils.getOkHttpClient().dispatcher();
		// The wait repeats if a reply has started another call by the time the count is checked
		// again.
		do {
			assertTrue(waitFor(() -> d.runningCallsCount() + d.queuedCallsCount() == 0));
		} while (d.runningCallsCount() + d.queuedCallsCount() > 0);
	}

	/** the URL the started screen (WebViewActivity or BuyWebActivity) loads, checked to begin with prefix */
	static String assertUrl(Intent intent, String prefix) {
		assertNotNull("nothing started", intent);
		String url = intent.getStringExtra("url");
		// BuyWebActivity is built so that its WebView's last loaded URL is read; any other screen
		// must be WebViewActivity, whose "url" extra is taken as is.
		if (intent.getComponent().getClassName().equals(BuyWebActivity.class.getName())) {
			Activity page = Robolectric.buildActivity(BuyWebActivity.class, intent).setup().get();
			url = shadowOf((WebView) page.findViewById(R.id.wb)).getLastLoadedUrl();
		} else {
			assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
		}
		// Only the prefix is checked, and the full URL is returned so a test can pass it on to
		// server.pay.
		assertTrue(url + " should begin with " + prefix, url.startsWith(prefix));
		return url;
	}

	/** taps the dialog's shown button (or text) labelled so */
	static void tap(Dialog d, String label) {
		clickText(d, label);
		// The tap is followed by settle because confirm buttons send requests.
		settle();
	}

	/** the first view of that type under v, or null */
	private static <T extends View> T first(View v, Class<T> type) {
		// Depth-first search, v itself first, then each child in order; the result is null when
		// nothing under v matches.
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T found = first(((ViewGroup) v).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** scrolls the wheel to its item at index (0 = first) and lets it settle, as a swipe does */
	static void pick(WheelView wheel, int index) {
		// 200 ms of idling before and after lets the wheel lay out, and then settle on the row
		// scrolled to.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
		// The first child holds one view per row, so its height divided by their count gives one
		// row; Math.max keeps an empty wheel from dividing by zero. With 5 rows in 250 px, a row
		// is 50, and index 2 scrolls to 100.
		int row = wheel.getChildAt(0).getHeight() / Math.max(1, ((ViewGroup) wheel.getChildAt(0)).getChildCount());
		wheel.scrollTo(0, index * row);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
	}
}
