/*
 * Exercises the older money screens under Robolectric: recharge, withdrawal with its fee check,
 * experience money and the auto-tender entry points. Each test logs in a user created on the test
 * server, drives a screen by clicks and typed amounts, and checks the toasts and the URLs of the
 * pages it starts. Payment pages are loaded through loadPage, which shows the result without
 * payment. server.pay then settles the same URL so that balance can be checked afterwards.
 */
package com.bm.qianba;

import static com.bm.qianba.OldMyQianbaTest.openMyQianbaTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bm.qianba.activity.AutoTenderNewActivity;
import com.bm.qianba.activity.BuyResultActivity;
import com.bm.qianba.activity.CashActivity;
import com.bm.qianba.activity.ExperienceActivity;
import com.bm.qianba.activity.MainActivity;
import com.bm.qianba.activity.ProductDetailActivity;
import com.bm.qianba.activity.RechargeActivity;
import com.bm.qianba.util.SystemUtils;

/** Old recharge, old withdrawal, experience money, old auto-tender entries (on AutoTenderNewActivity). */
public class OldMoneyTest extends AppTest {

	@Test
	public void rechargeRefusesBelowTenAndLoadsTheRefillPage() {
		String phone = newUser(true, 0);
		String token = loginAs(phone, "abc12345").getToken();
		// The My Qianba tab of MainActivity is opened by the helper from OldMyQianbaTest; its
		// balance loads asynchronously, hence the wait.
		MainActivity main = openMyQianbaTab();
		waitText(main, R.id.tv_account_balance, "0.00");
		main.findViewById(R.id.btn_account_recharge).performClick();
		Intent start = shadowOf(main).getNextStartedActivity();
		assertEquals(RechargeActivity.class.getName(), start.getComponent().getClassName());
		RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, start).setup().get();
		waitText(recharge, R.id.tv_user_can_use_money, "0.00");

		((TextView) recharge.findViewById(R.id.edt_recharge_money)).setText("5");
		// 5 is below the 10 minimum, so the screen shows a toast and starts nothing.
		recharge.findViewById(R.id.btn_recharge_money).performClick();
		assertEquals("充值金额不能少于10元", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(recharge).getNextStartedActivity());

		((TextView) recharge.findViewById(R.id.edt_recharge_money)).setText("100");
		recharge.findViewById(R.id.btn_recharge_money).performClick();
		// The typed 100 is sent as a number, so it appears as tranAmt=100.0, followed by the user,
		// the org and flag values and the token.
		String url = server.baseUrl() + "appChinapnrRefill?tranAmt=100.0&userName=" + phone + "&org=1&flag=1&token=" + token;
		// Loading the page without paying leads to the result screen's not-completed text, and the
		// recharge screen finishes.
		assertEquals("充值未完成：未发生任何支付", loadPage(recharge, url));
		assertTrue(recharge.isFinishing());
		// The balance changes only after server.pay settles that same URL: 0.00 becomes 100.00.
		assertEquals("0.00", balance(phone));
		server.pay(phone, url);
		assertEquals("100.00", balance(phone));
	}

	@Test
	public void withdrawAsksForTheFeeThenLoadsTheCashPage() {
		String phone = newUser(true, 1000);
		String token = loginAs(phone, "abc12345").getToken();
		CashActivity cash = Robolectric.buildActivity(CashActivity.class).setup().get();
		waitText(cash, R.id.tv_user_can_use_money, "1000.00");
		waitText(cash, R.id.cash_bank_name, "中国工商银行");
		// The card number is shown masked, as 尾号 followed by four digits.
		assertTrue(text(cash, R.id.cash_bank_num).matches("尾号\\d{4}"));

		((TextView) cash.findViewById(R.id.edt_cash_money)).setText("100");
		// A withdrawal is refused until the fee has been checked for the amount typed.
		cash.findViewById(R.id.btn_cash_money).performClick();
		assertEquals("请查看提现手续费", ShadowToast.getTextOfLatestToast());
		cash.findViewById(R.id.check_cash_money).performClick();
		// The fee for 100 is 2.00.
		waitText(cash, R.id.cash_pay, "2.00");
		cash.findViewById(R.id.btn_cash_money).performClick();
		// The URL carries the amount as 100.0, the refill, back and feeWeb split, an empty bank,
		// the device ID, the token, and channel T1.
		String url = server.baseUrl() + "appChinaPnrCash?money=100.0&userName=" + phone + "&refill=0.00&back=100.00&feeWeb=0.00&bank=&uuid="
				+ SystemUtils.getDeviceID(cash) + "&token=" + token + "&CustType=1&cashChl=T1";
		assertEquals("提现未完成：未发生任何转账", loadPage(cash, url));
		server.pay(phone, url);
		// The fee is taken on top of the amount: 1000 - 100 - 2 = 898.00.
		assertEquals("898.00", balance(phone));
	}

	@Test
	public void withdrawRulesBalanceAndLargeSameDayConfirmation() {
		// a user with nothing in the account is refused by the fee check
		loginAs(newUser(true, 0), "abc12345");
		CashActivity empty = Robolectric.buildActivity(CashActivity.class).setup().get();
		waitText(empty, R.id.tv_user_can_use_money, "0.00");
		typeAmount(empty, "10");
		empty.findViewById(R.id.check_cash_money).performClick();
		// With a zero balance, the fee check for 10 is refused, and cash_pay keeps its 待计算
		// placeholder.
		waitToast("实扣金额大于可用余额");
		assertEquals("待计算", text(empty, R.id.cash_pay));

		String phone = newUser(true, 60000);
		loginAs(phone, "abc12345");
		CashActivity cash = Robolectric.buildActivity(CashActivity.class).setup().get();
		waitText(cash, R.id.tv_user_can_use_money, "60000.00");
		typeAmount(cash, "100");
		cash.findViewById(R.id.check_cash_money).performClick();
		waitText(cash, R.id.cash_pay, "2.00");
		// a new amount needs a new fee before it is sent
		((TextView) cash.findViewById(R.id.edt_cash_money)).setText("59999");
		cash.findViewById(R.id.btn_cash_money).performClick();
		assertEquals("请查看提现手续费", ShadowToast.getTextOfLatestToast());
		((TextView) cash.findViewById(R.id.edt_cash_money)).setText("0.001");
		// The field reformats what is typed to two decimals, so 0.001 reads as 0.00.
		assertEquals("0.00", text(cash, R.id.edt_cash_money));
		cash.findViewById(R.id.btn_cash_money).performClick();
		assertEquals("请查看提现手续费", ShadowToast.getTextOfLatestToast());

		// TS above 50000 is confirmed first, then paid out as T1
		cash.findViewById(R.id.cash_ll_today).performClick();
		// Switching to same-day payout resets the fee to 待计算.
		assertEquals("待计算", text(cash, R.id.cash_pay));
		typeAmount(cash, "50001");
		cash.findViewById(R.id.check_cash_money).performClick();
		// The same-day fee for 50001 is 50.00.
		waitText(cash, R.id.cash_pay, "50.00");
		cash.findViewById(R.id.btn_cash_money).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		// Nothing is started until the confirmation dialog is accepted.
		assertEquals(null, shadowOf(cash).getNextStartedActivity());
		clickText(confirm, "确定");
		Intent page = nextStarted(cash);
		assertTrue(page.getStringExtra("url"), page.getStringExtra("url").matches(".*appChinaPnrCash\\?money=50001\\.0&userName=" + phone + "&.*&cashChl=T1"));
	}

	@Test
	public void experienceMoneyNeedsABankCardThenIsPaidOut() {
		String phone = newUser(false, 0);
		String token = loginAs(phone, "abc12345").getToken();
		ExperienceActivity ty = Robolectric.buildActivity(ExperienceActivity.class).setup().get();
		ty.findViewById(R.id.btn_experience).performClick();
		// Without a bank card, the button shows a toast and opens the card-binding page instead of
		// paying out.
		Intent bind = nextStarted(ty);
		assertEquals("请先绑定银行卡", ShadowToast.getTextOfLatestToast());
		assertEquals(server.baseUrl() + "appAddBankCard?flag=1&userName=" + phone + "&token=" + token, bind.getStringExtra("url"));

		server.openEscrow(phone); // the escrow account comes with its card
		ty.findViewById(R.id.btn_experience).performClick();
		// The payout toast arrives only after the server replies; its text starts with 体验金收益.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast().startsWith("体验金收益");
			}
		});
		assertTrue(ty.isFinishing());
		// The user starts from 0, so the amount in the toast equals the whole balance afterwards.
		assertEquals(ShadowToast.getTextOfLatestToast(), "体验金收益" + balance(phone) + "元已转入您的账户");
	}

	@Test
	public void autoTenderEntriesRouteAsTheQueryAnswers() {
		// an auto-tender product while auto-tender is off: the settings screen opens switched off
		String phone = newUser(true, 1000);
		loginAs(phone, "abc12345");
		// type 5 marks an auto-tender product; cid 110 is its id, also used in the page URL.
		Intent product = new Intent().putExtra("url", server.weixinHost() + "product-qianbao-app.php?id=110&from=app")
				.putExtra("cid", "110").putExtra("type", "5").putExtra("isProductActivity", true);
		ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, product).setup().get();
		detail.findViewById(R.id.btn_buy_product).performClick();
		clickText(ShadowDialog.getLatestDialog(), "确定");
		Intent off = nextStarted(detail);
		assertEquals(AutoTenderNewActivity.class.getName(), off.getComponent().getClassName());
		// flag 0 opens the settings screen with auto-tender switched off.
		assertEquals(0, off.getIntExtra("flag", -1));

		// switched on and committed there: the plan page first, then the setting is kept
		AutoTenderNewActivity auto = Robolectric.buildActivity(AutoTenderNewActivity.class, off).setup().get();
		assertEquals("关闭中", text(auto, R.id.tv_state_name));
		auto.findViewById(R.id.btn_auto_tender).performClick();
		clickText(ShadowDialog.getLatestDialog(), "确定"); // risk warning
		((TextView) auto.findViewById(R.id.auto_tender_money)).setText("1000");
		auto.findViewById(R.id.btn_auto_tender_commit).performClick();
		clickText(ShadowDialog.getLatestDialog(), "确定"); // authorisation
		String plan = nextStarted(auto).getStringExtra("url");
		// The plan page URL starts with EachMoney, set to the amount typed, and the user's phone
		// number.
		assertTrue(plan, plan.startsWith(server.baseUrl() + "appchinapnrAutoTenderPlanSj?EachMoney=1000&userName=" + phone));
		server.pay(phone, plan);
		// The second commit, after the plan page has been settled by server.pay, stores the
		// setting.
		auto.findViewById(R.id.btn_auto_tender_commit).performClick();
		waitToast("自动投标设置成功");

		// with auto-tender on, the product says so and 我的钱吧 opens the settings with the user's values
		detail.findViewById(R.id.btn_buy_product).performClick();
		clickText(ShadowDialog.getLatestDialog(), "确定");
		// With auto-tender on, buying the product gives a toast instead of opening the settings.
		waitToast("已经开启了自动投标");
		MainActivity main = openMyQianbaTab();
		// The rank shown must equal orderNum from the first entry of the server's auto-tender
		// query reply.
		waitText(main, R.id.tv_auto_tender_rank, "当前排名:" + call("appAutomaticBiddingQuery", json("username", phone))
				.getAsJsonArray("data").get(0).getAsJsonObject().get("orderNum").getAsString());
		final View banner = main.findViewById(R.id.include_chinapnr);
		// The include_chinapnr banner is hidden once the account data has loaded.
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return banner.getVisibility() == View.GONE;
			}
		}));
		main.findViewById(R.id.btn_person_auto_tender).performClick();
		Intent on = shadowOf(main).getNextStartedActivity();
		AutoTenderNewActivity settings = Robolectric.buildActivity(AutoTenderNewActivity.class, on).setup().get();
		assertEquals("已开启", text(settings, R.id.tv_state_name));
		assertEquals("1000", text(settings, R.id.auto_tender_money));
		assertEquals("不限", text(settings, R.id.tv_limit_start));
		// The tab's rank text and the settings screen's rank number come from the same value.
		assertEquals(text(main, R.id.tv_auto_tender_rank), "当前排名:" + text(settings, R.id.tv_rank_num));
	}

	// ---------------------------------------------------------------- helpers

	/** the amount typed after a tap on the field (which asks for the fee anew) */
	private static void typeAmount(Activity cash, String amount) {
		// The tap comes before the text is set, so the new amount replaces any fee already shown.
		cash.findViewById(R.id.edt_cash_money).performClick();
		((TextView) cash.findViewById(R.id.edt_cash_money)).setText(amount);
	}

	/** the payment page from's screen opens, run as the WebView runs it; what the result screen it opens shows */
	private static String loadPage(Activity from, String url) {
		// The payment screen must have started a page for exactly this URL.
		Intent web = nextStarted(from);
		assertEquals(url, web.getStringExtra("url"));
		// payPage runs the page as the WebView would; the result screen it starts carries its text
		// in the BuyResult extra.
		Intent result = shadowOf(payPage(web, url)).getNextStartedActivity();
		assertEquals(BuyResultActivity.class.getName(), result.getComponent().getClassName());
		return result.getStringExtra("BuyResult");
	}
}
