/*
 * Tests the new recharge, withdrawal and auto-tender screens, using assertUrl, pick, settle and
 * tap from NewPurchaseTest. Each screen is built with the extras its caller would pass, and settle
 * lets its first replies arrive. Steps that leave the app end in a started web page: assertUrl is
 * given the expected start of its URL and returns the full URL, whose tail is checked separately.
 * server.pay then replays that URL, and balances or settings are read back from the server to
 * confirm the effect.
 */
package com.bm.qianba;

import static com.bm.qianba.NewPurchaseTest.assertUrl;
import static com.bm.qianba.NewPurchaseTest.pick;
import static com.bm.qianba.NewPurchaseTest.settle;
import static com.bm.qianba.NewPurchaseTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.bm.qianba.activity.AutoTenderNewActivity;
import com.bm.qianba.activity.CashNewActivity;
import com.bm.qianba.activity.RechargeNewActivity;
import com.bm.qianba.widget.WheelView;
import com.google.gson.JsonObject;

/** New recharge (RechargeNewActivity), auto-tender (AutoTenderNewActivity) and withdrawal (CashNewActivity). */
public class NewMoneyTest extends AppTest {

	@Test
	public void rechargeShowsTheCardAndLoadsTheChargePage() {
		// signIn returns the phone of the user it logs in.
		String phone = signIn(newUser(true, 0));
		// The card number comes from the server's bank info, so the tail shown on screen can be
		// checked against it.
		String card = card(phone);
		RechargeNewActivity charge = screen(RechargeNewActivity.class, new Intent().putExtra("yue", "0.00")
				.putExtra("bankid", "ICBC").putExtra("cardid", card));
		// The phone appears masked, first three and last four digits kept: 13912345678 shows as
		// (139****5678).
		assertEquals("(" + phone.substring(0, 3) + "****" + phone.substring(7) + ")", text(charge, R.id.tv_charge_pho));
		assertEquals("中国工商银行", text(charge, R.id.tv_bank_name));
		assertEquals("尾号" + card.substring(card.length() - 4), text(charge, R.id.tv_bank_num));

		charge.findViewById(R.id.btn_recharge_money).performClick();
		// The checks run in order: amount empty, code empty, then the minimum, so each step below
		// trips the next one.
		assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
		type(charge, R.id.edt_recharge_money, "5");
		charge.findViewById(R.id.btn_recharge_money).performClick();
		assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
		charge.findViewById(R.id.ll_charge_send_code).performClick();
		settle();
		// After the code is sent the button shows a countdown ending in 秒.
		assertTrue(text(charge, R.id.tv_charge_code_btn).endsWith("秒"));
		String code = server.smsCode(phone);
		type(charge, R.id.edt_charge_code, code);
		charge.findViewById(R.id.btn_recharge_money).performClick();
		assertEquals("充值金额不能少于10元", ShadowToast.getTextOfLatestToast());

		type(charge, R.id.edt_recharge_money, "100");
		// The amount after recharge follows the typed amount, 0.00 plus 100 giving 100.00.
		assertEquals("100.00", text(charge, R.id.tv_after));
		charge.findViewById(R.id.btn_recharge_money).performClick();
		// The amount goes out as 100.0, a double, and the SMS sequence and code the server issued
		// are passed along.
		String url = assertUrl(shadowOf(charge).getNextStartedActivity(), server.baseUrl() + "appChinapnrCharge?tranAmt=100.0&userName="
				+ phone + "&org=1&flag=1&token=" + pref("tokenf") + "&SmsSeq=SEQ");
		assertTrue(url.endsWith("&SmsCode=" + code));
		// Replaying the URL makes the server credit the recharge.
		server.pay(phone, url);
		assertEquals("100.00", balance(phone));
	}

	@Test
	public void withdrawComputesTheNetAmountFromTheFeeAndRefusesMoreThanTheBalance() {
		String phone = signIn(newUser(true, 60000));
		CashNewActivity cash = screen(CashNewActivity.class, new Intent().putExtra("yue", "60,000.00")
				.putExtra("bankid", "ICBC").putExtra("cardid", card(phone)));
		// The available amount shown is the yue extra as passed.
		assertEquals("60,000.00", text(cash, R.id.tv_user_can_use_money));
		type(cash, R.id.edt_cash_money, "5");
		cash.findViewById(R.id.btn_cash_money).performClick();
		assertEquals("提现金额最低10元", ShadowToast.getTextOfLatestToast());
		type(cash, R.id.edt_cash_money, "100");
		cash.findViewById(R.id.btn_cash_money).performClick();
		// A valid amount is still refused until the fee has been looked up.
		assertEquals("请查看提现手续费", ShadowToast.getTextOfLatestToast());

		// Tapping the amount field reveals the fee button.
		cash.findViewById(R.id.edt_cash_money).performClick();
		View fee = cash.findViewById(R.id.check_cash_money);
		assertEquals(View.VISIBLE, fee.getVisibility());
		fee.performClick();
		settle();
		// A fee of 2.00 on 100 leaves 98.0 to arrive, in 1 to 2 working days.
		assertEquals("2.00", text(cash, R.id.cash_pay));
		assertEquals("98.0", text(cash, R.id.tv_shiji_jine));
		assertEquals("1-2个工作日到账", text(cash, R.id.tv_time_daozhang));
		cash.findViewById(R.id.btn_cash_money).performClick();
		settle();
		// The ordinary withdrawal goes out on channel T1 with money=100.0.
		String url = assertUrl(shadowOf(cash).getNextStartedActivity(), server.baseUrl() + "appChinaPnrCashSj?money=100.0&userName=" + phone
				+ "&refill=0.00&back=100.00&feeWeb=0.00&bank=&uuid=");
		assertTrue(url.endsWith("&CustType=1&cashChl=T1"));
		server.pay(phone, url);
		// 60000 less the 100 withdrawn and the 2.00 fee leaves 59898.00.
		assertEquals("59898.00", balance(phone));

		// Switching to the instant option resets the fee to *** until it is looked up again.
		cash.findViewById(R.id.ll_jishi).performClick();
		assertEquals("***", text(cash, R.id.cash_pay));
		type(cash, R.id.edt_cash_money, "50050");
		fee.performClick();
		settle();
		// The instant fee on 50050 is 50.05, a thousandth of the amount, with arrival within two
		// hours.
		assertEquals("50.05", text(cash, R.id.cash_pay));
		assertEquals("2个小时之内到账", text(cash, R.id.tv_time_daozhang));
		cash.findViewById(R.id.btn_cash_money).performClick();
		// The instant withdrawal asks for confirmation in a dialog before it starts the page.
		tap(ShadowDialog.getLatestDialog(), "确定");
		url = assertUrl(shadowOf(cash).getNextStartedActivity(), server.baseUrl() + "appChinaPnrCash?money=50050.0&userName=" + phone);
		assertTrue(url.endsWith("&cashChl=T1"));
		// 60001 is above the available 60,000.00, so the fee is never fetched.
		type(cash, R.id.edt_cash_money, "60001");
		fee.performClick();
		assertEquals("提现金额不能大于可用余额", ShadowToast.getTextOfLatestToast());
		// 59897 fits the balance alone, but the amount plus its fee does not, which only shows
		// after the fee reply.
		type(cash, R.id.edt_cash_money, "59897");
		fee.performClick();
		settle();
		assertEquals("实扣金额大于可用余额", ShadowToast.getTextOfLatestToast());

		// The title's right button shows the withdrawal rules loaded from a local asset.
		cash.findViewById(R.id.btn_right).performClick();
		Dialog rules = ShadowDialog.getLatestDialog();
		assertTrue(texts(rules).startsWith("提现规则说明"));
		assertEquals("file:///android_asset/cashrule.html", shadowOf((WebView) rules.findViewById(R.id.cash_view)).getLastLoadedUrl());
	}

	@Test
	public void autoTenderAuthorisesThePlanThenSavesTheSettings() {
		String phone = signIn(newUser(true, 0));
		AutoTenderNewActivity auto = autoTender();
		// A user who never enabled auto-tender starts switched off, with the settings block
		// hidden.
		assertEquals("关闭中", text(auto, R.id.tv_state_name));
		assertEquals(View.GONE, auto.findViewById(R.id.ll_buju).getVisibility());
		// Switching on first shows a risk warning loaded from a local asset.
		auto.findViewById(R.id.btn_auto_tender).performClick();
		assertEquals("已开启", text(auto, R.id.tv_state_name));
		Dialog risk = ShadowDialog.getLatestDialog();
		assertEquals("file:///android_asset/riskwarning.html", shadowOf((WebView) risk.findViewById(R.id.web_text)).getLastLoadedUrl());
		tap(risk, "确定");
		assertFalse(risk.isShowing());

		auto.findViewById(R.id.ll_tender_line).performClick();
		// The wheel popup is read from the private menuWindow field.
		PopupWindow wheels = ReflectionHelpers.getField(auto, "menuWindow");
		pick((WheelView) wheels.getContentView().findViewById(R.id.limit_start), 3);
		pick((WheelView) wheels.getContentView().findViewById(R.id.limit_end), 6);
		wheels.getContentView().findViewById(R.id.tv_ok).performClick();
		// The chosen span shows as 3 to 6 months.
		assertEquals("3个月", text(auto, R.id.tv_limit_start));
		assertEquals("6个月", text(auto, R.id.tv_limit_end));
		type(auto, R.id.auto_tender_money, "1000");
		auto.findViewById(R.id.btn_auto_tender_commit).performClick();
		// The first commit asks for authorisation before anything is saved.
		Dialog authorise = ShadowDialog.getLatestDialog();
		assertTrue(texts(authorise).startsWith("请示授权"));
		tap(authorise, "确定");
		String url = assertUrl(shadowOf(auto).getNextStartedActivity(), server.baseUrl() + "appchinapnrAutoTenderPlanSj?EachMoney=1000&userName="
				+ phone + "&flag=1&prePlanType=0&autoTender=1&token=");
		// Replaying the authorisation URL lets the next commit save the settings.
		server.pay(phone, url);
		auto.findViewById(R.id.btn_auto_tender_commit).performClick();
		settle();
		assertEquals("自动投标设置成功", ShadowToast.getTextOfLatestToast());
		// The settings the server stored must match the span and amount chosen.
		JsonObject set = autoSettings(phone);
		assertEquals(1, set.get("isautolend").getAsInt());
		assertEquals(3, set.get("mindateline").getAsInt());
		assertEquals(6, set.get("maxdateline").getAsInt());
		assertEquals("1000.00", set.get("minmoney").getAsString());

		// Reopened with the stored settings and flag 1, as the caller does once auto-tender is on;
		// the rank title then appears.
		auto = screen(AutoTenderNewActivity.class, new Intent().putExtra("flag", 1).putExtra("big", set.get("maxdateline").getAsInt())
				.putExtra("small", set.get("mindateline").getAsInt())
				.putExtra("money", set.get("minmoney").getAsString()).putExtra("shuliang", "1").putExtra("orderNum", set.get("orderNum").getAsString()));
		assertEquals("已开启", text(auto, R.id.tv_state_name));
		assertEquals("3个月", text(auto, R.id.tv_limit_start));
		assertEquals("1000", text(auto, R.id.auto_tender_money));
		assertEquals("当前排名", text(auto, R.id.tv_rank_title));

		// Switching off an enabled plan saves at once and sets isautolend back to 0.
		auto.findViewById(R.id.btn_auto_tender).performClick();
		settle();
		assertEquals("已关闭自动投标", ShadowToast.getTextOfLatestToast());
		assertEquals(0, autoSettings(phone).get("isautolend").getAsInt());
	}

	@Test
	public void autoTenderChecksTheAmountAndSendsAUserWithoutEscrowToOpenIt() {
		String phone = signIn(newUser(false, 0));
		AutoTenderNewActivity auto = autoTender();
		auto.findViewById(R.id.btn_auto_tender).performClick();
		tap(ShadowDialog.getLatestDialog(), "确定");
		auto.findViewById(R.id.ll_tender_line).performClick();
		PopupWindow wheels = ReflectionHelpers.getField(auto, "menuWindow");
		// A start later than the end is refused and the picker stays open until cancelled.
		pick((WheelView) wheels.getContentView().findViewById(R.id.limit_start), 6);
		pick((WheelView) wheels.getContentView().findViewById(R.id.limit_end), 3);
		wheels.getContentView().findViewById(R.id.tv_ok).performClick();
		assertEquals("请重新选择", ShadowToast.getTextOfLatestToast());
		wheels.getContentView().findViewById(R.id.tv_cancle).performClick();
		auto.findViewById(R.id.btn_auto_tender_commit).performClick();
		assertEquals("请输入投标最低金额", ShadowToast.getTextOfLatestToast());
		// An oversized amount gets the same multiple-of-50 message as 120 does.
		type(auto, R.id.auto_tender_money, "99999999999");
		auto.findViewById(R.id.btn_auto_tender_commit).performClick();
		assertEquals("请输入50的整数倍", ShadowToast.getTextOfLatestToast());
		type(auto, R.id.auto_tender_money, "120");
		auto.findViewById(R.id.btn_auto_tender_commit).performClick();
		assertEquals("请输入50的整数倍", ShadowToast.getTextOfLatestToast());
		type(auto, R.id.auto_tender_money, "1000");
		auto.findViewById(R.id.btn_auto_tender_commit).performClick();
		tap(ShadowDialog.getLatestDialog(), "确定");
		// A user without escrow is sent to escrow registration instead of the authorisation page.
		assertUrl(shadowOf(auto).getNextStartedActivity(), server.baseUrl() + "appChinaPnrRegisterNew?&userName=" + phone
				+ "&flag=1&custtype=1&token=" + pref("tokenf"));
	}

	@Test
	public void aRefusedRechargeCodeRequestSaysWhy() {
		signIn(newUser(false, 0));
		// No bank or card is passed, so the screen has no phone to send the code to.
		RechargeNewActivity charge = screen(RechargeNewActivity.class, new Intent().putExtra("yue", "0.00").putExtra("bankid", "")
				.putExtra("cardid", ""));
		// no card, so no phone to send the code to
		charge.findViewById(R.id.ll_charge_send_code).performClick();
		waitToast("请输入正确的手机号");
	}

	@Test
	public void aNewUserIsRefusedFiveYuanAndAWithdrawalFromAZeroBalance() {
		String phone = signIn(newUser(true, 0));
		RechargeNewActivity charge = screen(RechargeNewActivity.class, new Intent().putExtra("yue", "0.00").putExtra("bankid", "")
				.putExtra("cardid", ""));
		type(charge, R.id.edt_recharge_money, "5");
		type(charge, R.id.edt_charge_code, "123456");
		// A typed code still does not get past the 10-yuan minimum.
		charge.findViewById(R.id.btn_recharge_money).performClick();
		assertEquals("充值金额不能少于10元", ShadowToast.getTextOfLatestToast());

		CashNewActivity cash = screen(CashNewActivity.class, new Intent().putExtra("yue", "0.00").putExtra("bankid", "ICBC")
				.putExtra("cardid", card(phone)));
		// With yue 0.00 any amount exceeds the available balance, which the fee button reports.
		type(cash, R.id.edt_cash_money, "10");
		cash.findViewById(R.id.edt_cash_money).performClick();
		cash.findViewById(R.id.check_cash_money).performClick();
		assertEquals("提现金额不能大于可用余额", ShadowToast.getTextOfLatestToast());
	}

	/** the screen created and shown with the intent, its first requests answered */
	private static <T extends Activity> T screen(Class<T> type, Intent intent) {
		// settle() after setup gives the screen's first requests time to be answered before the
		// test reads its fields.
		T screen = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return screen;
	}

	/** started as MyQianbaFragmentNew starts it while auto-tender is off */
	private static AutoTenderNewActivity autoTender() {
		// flag 0 with zero bounds and a null orderNum describe a user whose auto-tender is off.
		Intent intent = new Intent().putExtra("flag", 0).putExtra("big", 0).putExtra("small", 0).putExtra("money", "0")
				.putExtra("shuliang", "1").putExtra("orderNum", (String) null);
		return screen(AutoTenderNewActivity.class, intent);
	}

	private static String card(String phone) {
		// The card number of the user's bound card, read from the server's bank info.
		return call("getBankInfo", "{\"_userName\":\"" + phone + "\"}").getAsJsonObject("data").get("cardid").getAsString();
	}

	private static JsonObject autoSettings(String phone) {
		// The first entry of the server's auto-bidding settings for this user.
		return call("appAutomaticBiddingQuery", "{\"username\":\"" + phone + "\"}").getAsJsonArray("data").get(0).getAsJsonObject();
	}
}
