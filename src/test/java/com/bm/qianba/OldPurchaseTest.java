package com.bm.qianba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.bm.qianba.activity.BuyProductActivity;
import com.bm.qianba.activity.BuyResultActivity;
import com.bm.qianba.activity.LoginActivity;
import com.bm.qianba.activity.MainActivity;
import com.bm.qianba.activity.PrePlanDetailActivity;
import com.bm.qianba.activity.RechargeActivity;
import com.bm.qianba.activity.WebViewActivity;
import com.bm.qianba.fragment.HomeFragment;
import com.bm.qianba.fragment.HomeProductFragment;

import okhttp3.OkHttpClient;

/** Old purchase and the old escrow page: BuyProductActivity, the payment page in WebViewActivity, BuyResultActivity. */
public class OldPurchaseTest extends AppTest {
	/** BuyProductActivity as ProductDetailActivity starts it, once its product, balance and account state are in */
	static BuyProductActivity buy(String id, String buyType) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyProductActivity.class).putExtra("cid", id).putExtra("buyType", buyType)
				.putExtra("url", server.weixinHost() + "product-" + buyType + "-app.php?id=" + id + "&from=app");
		final BuyProductActivity a = Robolectric.buildActivity(BuyProductActivity.class, intent).setup().get();
		quiet();
		return a;
	}

	/** waits until the app's requests are answered and their callbacks have run */
	static void quiet() {
		try {
			java.lang.reflect.Field f = com.hw.common.web.FastHttp.class.getDeclaredField("client");
			f.setAccessible(true);
			final okhttp3.Dispatcher http = ((OkHttpClient) f.get(null)).dispatcher();
			assertTrue(waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return http.runningCallsCount() == 0 && shadowOf(android.os.Looper.getMainLooper()).isIdle();
				}
			}));
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** types the amount and taps 购买; returns the screen it starts, if any */
	static Intent tapBuy(Activity a, String amount) {
		ShadowToast.reset();
		EditText money = (EditText) a.findViewById(R.id.edt_user_buy_product);
		money.requestFocus();
		money.setText(amount);
		a.findViewById(R.id.btn_buy_product).performClick();
		quiet();
		return shadowOf(a).getNextStartedActivity();
	}

	/** WebViewActivity started with intent, run as the WebView runs the page at expectedUrl, closes; the screen it starts */
	static Intent webPage(Intent intent, String expectedUrl) {
		WebViewActivity web = payPage(intent, expectedUrl);
		assertTrue(web.isFinishing());
		return shadowOf(web).getNextStartedActivity();
	}

	@Test
	public void buyOpensThePaymentPageAndTheResult() throws Exception {
		String user = newUser(true, 1000);
		loginAs(user, "abc12345");
		BuyProductActivity buy = buy("102", "qianbao");
		assertEquals("车贷宝A1702", text(buy, R.id.tv_buy_product_name));
		assertEquals("1000.00", text(buy, R.id.tv_user_can_use_money));
		assertEquals(View.GONE, buy.findViewById(R.id.include_chinapnr).getVisibility());
		int left = Integer.parseInt(text(buy, R.id.tv_buy_product_can_money).replaceAll("\\D", ""));

		Intent pay = tapBuy(buy, "100");
		assertNotNull(ShadowToast.getTextOfLatestToast(), pay);
		assertEquals(1009, pay.getIntExtra("activityCode", 0));
		String url = server.baseUrl() + "tenderPay?userName=" + user + "&borrowId=102&money=100&voucher=";
		Intent result = webPage(pay, url);
		assertEquals(BuyResultActivity.class.getName(), result.getComponent().getClassName());
		BuyResultActivity shown = Robolectric.buildActivity(BuyResultActivity.class, result).setup().get();
		assertEquals("支付未完成：投资尚未成交", text(shown, R.id.tv_buy_result));
		assertEquals("返回", text(shown, R.id.btn_buy_result));
		shown.findViewById(R.id.btn_buy_result).performClick();
		assertTrue(shown.isFinishing());

		// links of the payment pages: http stays in the page, app:bandCardChongzhi opens recharging, QQ chat goes to QQ
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, pay).setup().get();
		WebView view = (WebView) web.findViewById(R.id.webview);
		WebViewClient client = shadowOf(view).getWebViewClient();
		assertFalse(client.shouldOverrideUrlLoading(view, server.baseUrl() + "tenderPay?step=2"));
		assertTrue(client.shouldOverrideUrlLoading(view, "app:bandCardChongzhi"));
		assertEquals(RechargeActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
		assertTrue(client.shouldOverrideUrlLoading(view, "intent://im/chat?chat_type=wpa&uin=10000"));
		assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10000", shadowOf(web).getNextStartedActivity().getDataString());
		assertTrue(web.isFinishing());

		// the payment is done (by the test's own call): the balance and the product's remaining amount follow
		server.pay(user, url);
		buy = buy("102", "qianbao");
		assertEquals("900.00", text(buy, R.id.tv_user_can_use_money));
		assertEquals("可投金额 " + (left - 100) + " 元", text(buy, R.id.tv_buy_product_can_money));
	}

	/** the home tab's 中期 product is the directed bid: its password opens BuyProductActivity on that product */
	@Test
	public void directedBidFromTheHomeTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		quiet();
		// 中期投资 is the last tab but one (a newbie tab leads while the newbie product is not full)
		java.util.List<HomeProductFragment> tabs = ReflectionHelpers.getField(find(main.getSupportFragmentManager(), HomeFragment.class), "mTab");
		HomeProductFragment medium = tabs.get(tabs.size() - 2);
		((ViewPager) main.findViewById(R.id.vp_home)).setCurrentItem(tabs.size() - 2);
		// the tab fills in 10 ms after the reply
		assertTrue(waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return "3".equals(ReflectionHelpers.getField(medium, "type"));
		}));
		medium.getView().findViewById(R.id.btn_submit).performClick();
		Dialog password = ShadowDialog.getLatestDialog();
		((EditText) password.findViewById(R.id.direction_psw_dialog)).setText("888888");
		clickText(password, "确定");
		Intent buy = shadowOf(main).getNextStartedActivity();
		assertEquals(BuyProductActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals("109", buy.getStringExtra("cid"));
	}

	@Test
	public void buyRules() {
		loginAs(newUser(true, 30000), "abc12345");
		BuyProductActivity buy = buy("102", "qianbao");
		assertNull(tapBuy(buy, "70"));
		assertEquals("请输入50的整数倍", ShadowToast.getTextOfLatestToast());
		assertNull(tapBuy(buy, ""));
		assertEquals("请输入50的整数倍", ShadowToast.getTextOfLatestToast());
		assertNull(tapBuy(buy, "30050"));
		assertEquals("余额不足，请及时充值", ShadowToast.getTextOfLatestToast());
		// the expected income follows the amount typed: 9 % a year for 3 months
		EditText money = (EditText) buy.findViewById(R.id.edt_user_buy_product);
		money.requestFocus();
		money.setText("1000");
		assertEquals("22.50", text(buy, R.id.tv_buy_product_expected_rate));
		money.setText("");
		assertEquals("0.00", text(buy, R.id.tv_buy_product_expected_rate));
		// the voucher chosen goes with the purchase; the stand-in holds it to its minimum
		Spinner vouchers = (Spinner) buy.findViewById(R.id.sp_ratecoupon);
		assertEquals(2, vouchers.getAdapter().getCount());
		vouchers.setSelection(1);
		quiet();
		assertNull(tapBuy(buy, "100"));
		assertEquals("投资金额满5000元才能使用该优惠券", ShadowToast.getTextOfLatestToast());

		// 产融 products: at most 20000 a purchase
		buy = buy("107", "qianbao");
		assertNull(tapBuy(buy, "20050"));
		assertEquals("限投金额20000元", ShadowToast.getTextOfLatestToast());
		assertNotNull(tapBuy(buy, "20000"));
	}

	@Test
	public void withoutAnEscrowAccountTheBannerShakesAndOpensTheRegisterPage() throws Exception {
		// logged out, the screen asks for a login first
		Activity loggedOut = Robolectric.buildActivity(BuyProductActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), BuyProductActivity.class).putExtra("cid", "102").putExtra("buyType", "qianbao")).setup().get();
		Intent login = shadowOf(loggedOut).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(1002, login.getIntExtra("activityCode", 0));
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

		String user = newUser(false, 0);
		String token = loginAs(user, "abc12345").getToken();
		BuyProductActivity buy = buy("102", "qianbao");
		View banner = buy.findViewById(R.id.include_chinapnr);
		assertEquals(View.VISIBLE, banner.getVisibility());
		View row = buy.findViewById(R.id.ll_no_chinapnr);
		assertNull(tapBuy(buy, "70"));
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(1, shadowOf(row).getAnimations().size());
		buy.findViewById(R.id.btn_recharge).performClick();
		assertNull(shadowOf(buy).getNextStartedActivity());
		assertEquals(2, shadowOf(row).getAnimations().size());

		// the banner opens the escrow account page, which says the step is not completed
		banner.performClick();
		Intent result = webPage(shadowOf(buy).getNextStartedActivity(),
				server.baseUrl() + "appChinaPnrRegister?&userName=" + user + "&flag=1&custtype=1&token=" + token);
		assertEquals("开户未完成：第三方托管账户尚未开通", result.getStringExtra("BuyResult"));
		assertEquals(View.VISIBLE, buy("102", "qianbao").findViewById(R.id.include_chinapnr).getVisibility());

		// opened by the test's own call: the banner goes and recharging opens
		server.openEscrow(user);
		buy = buy("102", "qianbao");
		assertEquals(View.GONE, buy.findViewById(R.id.include_chinapnr).getVisibility());
		buy.findViewById(R.id.btn_recharge).performClick();
		assertEquals(RechargeActivity.class.getName(), shadowOf(buy).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void preplanMinimumsAutoTenderPlanAndReservation() throws Exception {
		String user = newUser(true, 60000);
		String token = loginAs(user, "abc12345").getToken();
		BuyProductActivity plan = buy("106", "youxuan");
		assertEquals("优选计划3个月", text(plan, R.id.tv_buy_product_name));
		assertEquals("不少于1000，且为100的倍数", ((EditText) plan.findViewById(R.id.edt_user_buy_product)).getHint().toString());
		assertNull(tapBuy(plan, "150"));
		assertEquals("请输入100的整数倍", ShadowToast.getTextOfLatestToast());
		assertNull(tapBuy(plan, "500"));
		assertEquals("锁定期3个月的优选投资金额不能低于1000元，请重新输入!", ShadowToast.getTextOfLatestToast());
		EditText money = (EditText) plan.findViewById(R.id.edt_user_buy_product);
		money.setText("1000");
		assertEquals("22.50", text(plan, R.id.tv_buy_product_expected_rate));

		// no auto-tender plan yet: its authorisation page
		Intent page = tapBuy(plan, "2000");
		String url = server.baseUrl() + "appchinapnrAutoTenderPlan?EachMoney=2000&userName=" + user + "&flag=1&prePlanType=3&token=" + token;
		assertEquals("授权未完成：自动投标计划尚未开启", webPage(page, url).getStringExtra("BuyResult"));
		// authorised by the test's own call: the reservation is made at once
		server.pay(user, url);
		Intent result = tapBuy(plan, "2000");
		assertEquals(BuyResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("恭喜,预约成功", result.getStringExtra("BuyResult"));
		BuyResultActivity shown = Robolectric.buildActivity(BuyResultActivity.class, result).setup().get();
		assertEquals(shown.getString(R.string.icons_smile), text(shown, R.id.tv_icons_buy_result));
		assertTrue(plan.isFinishing());
		assertEquals("58000.00", text(buy("106", "youxuan"), R.id.tv_user_can_use_money));

		// the 12-month plan's minimum comes from the stand-in
		plan = buy("105", "youxuan");
		assertEquals("不少于50000，且为100的倍数", ((EditText) plan.findViewById(R.id.edt_user_buy_product)).getHint().toString());
		assertNull(tapBuy(plan, "1000"));
		assertEquals("锁定期12个月的优选投资金额不能低于50000.00元，请重新输入!", ShadowToast.getTextOfLatestToast());

		// the plan's detail lists what the reservation holds
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrePlanDetailActivity.class).putExtra("userName", user).putExtra("borrowId", "106");
		PrePlanDetailActivity detail = Robolectric.buildActivity(PrePlanDetailActivity.class, intent).setup().get();
		quiet();
		ListView list = (ListView) detail.findViewById(R.id.lv_my_debt);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("共1笔出借，合计2000.00元", text(detail, R.id.tv_my_debt_preplan_detail_info));
		String row = visibleTexts(detail);
		assertTrue(row, row.contains("优选计划3个月") && row.contains("2000.00") && row.contains("| 3  | 个月 |"));
	}
}
