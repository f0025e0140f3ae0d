package com.bm.qianba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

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
import com.bm.qianba.bean.res.Res_Login;
import com.bm.qianba.util.RandomUtils;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.bm.qianba.widget.WheelView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hw.common.utils.basicUtils.ASCIIUtils;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** J11 new (BuyProductThreeActivity, its agreements) and J19 new (escrow account opening, activation). */
public class NewPurchaseTest extends AppTest {
	private static final AtomicInteger SEQ = new AtomicInteger((int) (System.nanoTime() % 100000));

	@Test
	public void newUserActivatesThenBuysAndReachesThePaymentPage() {
		String phone = freshPhone();
		register(phone);
		session(phone);
		BuyProductThreeActivity buy = buyScreen("103");
		Dialog activate = ShadowDialog.getLatestDialog();
		assertTrue(activate.isShowing() && texts(activate).contains("激活账户"));
		tap(activate, "立即激活");
		assertUrl(nextStarted(buy), server.baseUrl() + "bosAcctActivate/put?username=" + phone);

		server.openEscrow(phone);
		server.pay(phone, "appChinapnrCharge?tranAmt=20000");
		session(phone);
		buy = buyScreen("103");
		assertEquals(View.GONE, buy.findViewById(R.id.include_chinapnr).getVisibility());
		assertTrue(visibleTexts(buy).contains("房贷宝H1702 | 详情 | 立即购买 | 10000 |"));
		amount(buy, "1000");
		assertEquals("55.0", text(buy, R.id.tv_buy_product_expected_rate_qb));
		buy.findViewById(R.id.btn_buy_product).performClick();
		Dialog risk = ShadowDialog.getLatestDialog();
		assertTrue(texts(risk).contains("风险提示"));
		assertEquals("file:///android_asset/riskwarning.html",
				shadowOf((WebView) risk.findViewById(R.id.webview_fengxian)).getLastLoadedUrl());
		tap(risk, "确定");
		String url = assertUrl(nextStarted(buy), server.baseUrl() + "tenderPay?userName=" + phone + "&borrowId=103&money=1000&voucher=");
		assertTrue(SharedPreferenceUtil.getSharedPreBoolean(buy, "isRiskInvestigation"));
		server.pay(phone, url);
		assertEquals("19000.00", post("getUsersAllMoneyByUserName", "{\"username\":\"" + phone + "\"}")
				.getAsJsonObject("data").get("accountTotal").getAsString());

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
		session("13800000000");
		BuyProductThreeActivity buy = buyScreen("103");
		buy.findViewById(R.id.tv_full_purchase_qb).performClick();
		assertEquals("50000", text(buy, R.id.edt_user_buy_product_qb));
		buyWith(buy, "120");
		assertEquals("请输入50的整数倍", ShadowToast.getTextOfLatestToast());
		buyWith(buy, "60000");
		Dialog recharge = ShadowDialog.getLatestDialog();
		assertTrue(texts(recharge).contains("余额不足"));
		tap(recharge, "确定");
		Intent topUp = nextStarted(buy);
		assertEquals(RechargeNewActivity.class.getName(), topUp.getComponent().getClassName());
		assertEquals("50000", topUp.getStringExtra("yue"));

		amount(buy, "500");
		buy.findViewById(R.id.tv_btn_red).performClick();
		assertTrue(waitFor(toastIs("暂无可激活红包")));
		amount(buy, "1000");
		buy.findViewById(R.id.tv_btn_red).performClick();
		assertTrue(waitFor(textIs(buy, R.id.redmoney, "20.00")));
		buy.findViewById(R.id.tv_daijinquan_btn).performClick();
		PopupWindow wheel = ReflectionHelpers.getField(buy, "menuWindow");
		pick((WheelView) wheel.getContentView().findViewById(R.id.main_wv), 1);
		wheel.getContentView().findViewById(R.id.tv_ok).performClick();
		assertTrue(text(buy, R.id.tv_daijinquan_btn).contains("代金券"));
		buyWith(buy, "1000");
		assertTrue(waitFor(toastIs("投资金额满5000元才能使用该优惠券")));

		buy = buyScreen("108");
		amount(buy, "10000");
		assertEquals("718.02", text(buy, R.id.tv_buy_product_expected_rate_qb));
		buy = buyScreen("101");
		buyWith(buy, "1000");
		assertEquals("抱歉，您已不是新手了，新手标仅限新手投资", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void remainderNewbieQuotaDirectedAndAutoOnlyProducts() {
		session("13911112222");
		BuyProductThreeActivity buy = buyScreen("102");
		int left = Integer.parseInt(text(buy, R.id.tv_buy_product_can_money_qb));
		buyWith(buy, String.valueOf(left + 50));
		Dialog rest = ShadowDialog.getLatestDialog();
		assertEquals(String.valueOf(left), ((TextView) rest.findViewById(R.id.tv_beyong_money)).getText().toString());
		tap(rest, "确定");
		assertUrl(nextStarted(buy), server.baseUrl() + "tenderPay?userName=13911112222&borrowId=102&money=" + left + "&voucher=");

		buy = buyScreen("109");
		buyWith(buy, "1000");
		Dialog pwd = ShadowDialog.getLatestDialog();
		((TextView) pwd.findViewById(R.id.direction_psw_dialog)).setText("123456");
		tap(pwd, "确定");
		assertEquals("密码输入错误,请重新输入", ShadowToast.getTextOfLatestToast());
		((TextView) pwd.findViewById(R.id.direction_psw_dialog)).setText("888888");
		tap(pwd, "确定");
		assertUrl(nextStarted(buy), server.baseUrl() + "tenderPay?userName=13911112222&borrowId=109&money=1000&voucher=");

		buy = buyScreen("110");
		buyWith(buy, "1000");
		Dialog auto = ShadowDialog.getLatestDialog();
		assertTrue(texts(auto).contains("只能通过自动投标工具购买，去设置？"));
		tap(auto, "确定");
		Intent tender = nextStarted(buy);
		assertEquals(AutoTenderNewActivity.class.getName(), tender.getComponent().getClassName());
		assertEquals(0, tender.getIntExtra("flag", -1));

		session("13800000000");
		buy = buyScreen("109");
		buyWith(buy, "1000");
		tap(ShadowDialog.getLatestDialog(), "确定");
		Intent dial = nextStarted(buy);
		assertEquals("tel:02100000000", dial.getDataString());

		String phone = freshPhone();
		openedUser(phone, 30000);
		session(phone);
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
		String phone = freshPhone();
		register(phone);
		session(phone);
		BuyProductThreeActivity buy = buyScreen("103");
		View banner = buy.findViewById(R.id.include_chinapnr);
		assertEquals(View.VISIBLE, banner.getVisibility());
		banner.performClick();
		InformationCollectionActivity form = started(InformationCollectionActivity.class, nextStarted(buy));
		form.findViewById(R.id.collec_ok_btn).performClick();
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());

		set(form, R.id.edt_name_text, "赵六");
		set(form, R.id.edt_idnum_text, "310101199202023456");
		set(form, R.id.edt_banknum_text, "6225880000005678");
		set(form, R.id.edt_phonenum_text, "12345");
		set(form, R.id.edt_code_text, "000000");
		form.findViewById(R.id.collec_ok_btn).performClick();
		assertEquals("银行名字不能为空", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.ll_open_bank).performClick();
		ListView banks = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		banks.performItemClick(null, 5, 5);
		assertEquals("招商银行", text(form, R.id.edt_bankname_text));
		form.findViewById(R.id.collec_ok_btn).performClick();
		assertEquals("请选择开户行地址", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.ll_city).performClick();
		assertTrue(waitFor(() -> texts(ShadowDialog.getLatestDialog()).startsWith("确定")));
		Dialog picker = ShadowDialog.getLatestDialog();
		pick(findWheel(picker.getWindow().getDecorView()), 2);
		tap(picker, "确定");
		assertEquals("杭州市", text(form, R.id.edt_city_text));
		form.findViewById(R.id.collec_ok_btn).performClick();
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

		set(form, R.id.edt_phonenum_text, phone);
		form.findViewById(R.id.ll_send_btn).performClick();
		assertTrue(waitFor(() -> text(form, R.id.tv_code_text).endsWith("秒")));
		set(form, R.id.edt_code_text, server.smsCode(phone));
		form.findViewById(R.id.collec_ok_btn).performClick();
		String url = assertUrl(nextStarted(form), server.baseUrl() + "appChinaPnrRegisterNew?userName=" + phone
				+ "&flag=1&custType=1&token=" + SharedPreferenceUtil.getSharedPreString(form, "tokenf")
				+ "&IdNo=310101199202023456&UsrMp=" + phone + "&CardId=6225880000005678&BankId=CMB&ProvId=330000&AreaId=330100&SmsCode="
				+ server.smsCode(phone) + "&SmsSeq=SEQ");
		assertTrue(url.endsWith("&UsrName=赵六"));
		assertTrue(form.isFinishing());
		server.pay(phone, url);
		JsonObject card = post("getBankInfo", "{\"_userName\":\"" + phone + "\"}").getAsJsonObject("data");
		assertEquals("CMB", card.get("bankid").getAsString());
		assertEquals("6225880000005678", card.get("cardid").getAsString());
	}

	// ------------------------------------------------------------------ helpers (also used by NewMoneyTest)

	static String freshPhone() {
		return String.format("1369%07d", SEQ.incrementAndGet() % 10000000);
	}

	/** JSON reply of a stand-in endpoint, called as the new screens call it */
	static JsonObject post(String api, String json) {
		try {
			String body = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + api)
					.post(new FormBody.Builder().add("str", json).build()).build()).execute().body().string();
			return new JsonParser().parse(body).getAsJsonObject();
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** registers the phone with the stand-in (password abc12345), with the SMS code it kept */
	static void register(String phone) {
		post("sendRegisterCode", "{\"phone\":\"" + phone + "\"}");
		JsonObject req = new JsonObject();
		req.addProperty("userName", phone);
		req.addProperty("password", ASCIIUtils.encryptByShitfByte(RandomUtils.getCharAndNumr(8) + "abc12345", (byte) -2));
		req.addProperty("vercode", server.smsCode(phone));
		assertEquals("0", post("userRegister", new Gson().toJson(req)).get("status").getAsString());
	}

	/** a registered user whose escrow account the test opened, topped up with balance yuan */
	static void openedUser(String phone, int balance) {
		register(phone);
		server.openEscrow(phone);
		if (balance > 0) {
			server.pay(phone, "appChinapnrCharge?tranAmt=" + balance);
		}
	}

	/** logs in and keeps the flags the new screens read, as the new login does (RegisterActivityTwo) */
	static Res_Login.LoginUserInfo session(String phone) {
		Res_Login.LoginUserInfo u = loginAs(phone, "abc12345");
		MyApplication app = MyApplication.getApplication();
		SharedPreferenceUtil.saveSharedPreBoolean(app, "isActive", "0".equals(u.getIsActive()));
		SharedPreferenceUtil.saveSharedPreBoolean(app, "isOpenHF", "0".equals(u.getIsOpenHF()));
		SharedPreferenceUtil.saveSharedPreBoolean(app, "isVip", "是".equals(u.getVip()));
		SharedPreferenceUtil.saveSharedPreBoolean(app, "isRiskInvestigation", !"0".equals(u.getIsInvestment()));
		SharedPreferenceUtil.saveSharedPreBoolean(app, "isbosAcctivate", "1".equals(u.getBosAcctActivate()));
		return u;
	}

	private static BuyProductThreeActivity buyScreen(String cid) {
		final BuyProductThreeActivity buy = Robolectric.buildActivity(BuyProductThreeActivity.class,
				new Intent().putExtra("cid", cid)).setup().get();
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
		a.findViewById(R.id.btn_buy_product).performClick();
		settle();
	}

	/** lets the screen's requests (and those their replies start) finish and their replies arrive */
	static void settle() {
		okhttp3.Dispatcher d = com.zhy.http.okhttp.OkHttpUtils.getOkHttpClient().dispatcher();
		do {
			assertTrue(waitFor(() -> d.runningCallsCount() + d.queuedCallsCount() == 0));
		} while (d.runningCallsCount() + d.queuedCallsCount() > 0);
	}

	static <T extends Activity> T started(Class<T> type, Intent intent) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** the URL the started screen (WebViewActivity or BuyWebActivity) loads, checked to begin with prefix */
	static String assertUrl(Intent intent, String prefix) {
		assertNotNull("nothing started", intent);
		String url = intent.getStringExtra("url");
		if (intent.getComponent().getClassName().equals(BuyWebActivity.class.getName())) {
			Activity page = Robolectric.buildActivity(BuyWebActivity.class, intent).setup().get();
			url = shadowOf((WebView) page.findViewById(R.id.wb)).getLastLoadedUrl();
		} else {
			assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
		}
		assertTrue(url + " should begin with " + prefix, url.startsWith(prefix));
		return url;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void set(Activity a, int id, String value) {
		((TextView) a.findViewById(id)).setText(value);
	}

	static Callable<Boolean> textIs(Activity a, int id, String value) {
		return () -> value.equals(text(a, id));
	}

	static Callable<Boolean> toastIs(String value) {
		return () -> value.equals(ShadowToast.getTextOfLatestToast());
	}

	/** the texts a dialog shows, in layout order */
	static String texts(Dialog d) {
		StringBuilder out = new StringBuilder();
		collect(d.getWindow().getDecorView(), out);
		return out.toString();
	}

	private static void collect(View v, StringBuilder out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.append(((TextView) v).getText()).append(" | ");
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/** taps the dialog's visible button (or text) labelled so */
	static void tap(Dialog d, String label) {
		View v = find(d.getWindow().getDecorView(), label);
		assertNotNull("no " + label + " in " + texts(d), v);
		v.performClick();
		settle();
	}

	private static View find(View v, String label) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static ListView findList(View v) {
		if (v instanceof ListView) {
			return (ListView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView l = findList(((ViewGroup) v).getChildAt(i));
				if (l != null) {
					return l;
				}
			}
		}
		return null;
	}

	private static WheelView findWheel(View v) {
		if (v instanceof WheelView) {
			return (WheelView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				WheelView w = findWheel(((ViewGroup) v).getChildAt(i));
				if (w != null) {
					return w;
				}
			}
		}
		return null;
	}

	/** scrolls the wheel to its item at index (0 = first) and lets it settle, as a swipe does */
	static void pick(WheelView wheel, int index) {
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
		int row = wheel.getChildAt(0).getHeight() / Math.max(1, ((ViewGroup) wheel.getChildAt(0)).getChildCount());
		wheel.scrollTo(0, index * row);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
	}
}
