/*
 * Drives the debt-transfer screens under Robolectric against the `server` field: the market's four
 * ordered lists, buying a listed debt through its detail and payment page, the refusals for
 * expired debts and unqualified users, and listing a debt of one's own for transfer. Each test
 * signs in a new user, opens screens by tapping or with `Robolectric.buildActivity`, and calls
 * `settle()` before reading views. Server state changes only through `server.pay`, which completes
 * a payment URL, so a screen built afterwards sees the purchase. `forSale` reads the market list
 * by posting the request directly, which lets the asserts check what the screens must or must not
 * show.
 */
package com.bm.qianba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bm.qianba.activity.BuyDebtActivity;
import com.bm.qianba.activity.CessionActivity;
import com.bm.qianba.activity.CessionWebActivity;
import com.bm.qianba.activity.DebtCessionActivity;
import com.bm.qianba.activity.DebtHuiKuanActivity;
import com.bm.qianba.activity.InformationCollectionActivity;
import com.bm.qianba.activity.LoginActivity;
import com.bm.qianba.activity.WebViewActivity;
import com.bm.qianba.bean.req.Req_DebtList;
import com.bm.qianba.bean.res.Res_ProductListZQDetail.ProductListZQDetail;
import com.bm.qianba.fragment.CessionFragment;
import com.bm.qianba.fragment.ProductCessionFragment;
import com.bm.qianba.fragment.ProductCessionLimitFragment;
import com.bm.qianba.fragment.ProductCessionRateFragment;
import com.bm.qianba.fragment.ProductCessionZherangFragment;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** The debt-transfer market, buying a debt, and putting my own debt up for transfer. */
@Config(qualifiers = "h1200dp")
public class DebtTransferTest extends MarketTestBase {

	/** The market's list: 产品 → 债权转让, its four tabs in their orders; a debt sold already can't be opened */
	@Test
	public void theMarketListsDebtsInEachOrder() {
		signIn(newUser(true, 0));
		FragmentActivity tab = productTab(R.id.btn_right);
		List<ProductListZQDetail> plain = rows(tab, "默认", ProductCessionFragment.class);
		// a row: discount, months left, price, title, rate
		assertTrue(texts(list(tab, ProductCessionFragment.class)).contains("500.00元 | 10个月 | 49,500.00元 | 房贷宝H1650 | 11 |"));
		// pulled up twice at the end: nothing more, and no page comes again
		ListView all = list(tab, ProductCessionFragment.class);
		// Pull up at the list's end twice. Each pass selects the last row, lets the main looper
		// run 100 ms so the selection takes effect, then pulls the list view by -1000 and settles.
		// If another page, or the same page again, were appended, the adapter count would grow
		// past `plain.size()`.
		for (int k = 0; k < 2; k++) {
			all.setSelection(plain.size() - 1);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			OldProductsTest.pull(find(tab.getSupportFragmentManager(), ProductCessionFragment.class).getView().findViewById(R.id.pv_product), -1000);
			settle();
		}
		assertEquals(plain.size(), all.getAdapter().getCount());
		List<ProductListZQDetail> byTerm = rows(tab, "剩余期限", ProductCessionLimitFragment.class);
		List<ProductListZQDetail> byRate = rows(tab, "年化利率", ProductCessionRateFragment.class);
		List<ProductListZQDetail> byDiscount = rows(tab, "折让", ProductCessionZherangFragment.class);
		// At least four rows, so the loop compares three or more pairs. The ordered tabs are
		// indexed up to `plain.size() - 1`, so each must show at least as many rows as the default
		// tab.
		assertTrue(plain.size() >= 4);
		// Default order is strictly ascending by CT_ID, compared as integers so "10" follows "9".
		// Term order is ascending by LOCKDATE, and rate and discount orders are descending; these
		// three allow ties.
		for (int i = 1; i < plain.size(); i++) {
			assertTrue(Integer.parseInt(plain.get(i - 1).getCT_ID()) < Integer.parseInt(plain.get(i).getCT_ID()));
			assertTrue(Integer.parseInt(byTerm.get(i - 1).getLOCKDATE()) <= Integer.parseInt(byTerm.get(i).getLOCKDATE()));
			assertTrue(Double.parseDouble(byRate.get(i - 1).getMINRATE()) >= Double.parseDouble(byRate.get(i).getMINRATE()));
			assertTrue(Double.parseDouble(byDiscount.get(i - 1).getDISCOUNT()) >= Double.parseDouble(byDiscount.get(i).getDISCOUNT()));
		}

		ListView rates = list(tab, ProductCessionRateFragment.class);
		// The first STATE "2" row gets a refusal toast and starts no activity.
		shadowOf(rates).performItemClick(indexOf(byRate, "2"));
		assertEquals("抱歉，此标已转让成功，无法购买", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(tab).getNextStartedActivity());
		// With no login user, tapping an open row (STATE "1") starts LoginActivity with
		// activityCode 1015 instead of the buy page.
		MyApplication.getApplication().setLoginUser(null);
		shadowOf(rates).performItemClick(indexOf(byRate, "1"));
		Intent login = shadowOf(tab).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(1015, login.getIntExtra("activityCode", 0));
	}

	/** 产品 → 债权转让 → 年化利率 → a debt → its countdown, repayments, agreement → buy (balance first) → the payment page */
	@Test
	public void buyADebtFromTheMarket() {
		String me = signIn(newUser(true, 10000));
		FragmentActivity tab = productTab(R.id.btn_right);
		List<ProductListZQDetail> byRate = rows(tab, "年化利率", ProductCessionRateFragment.class);
		// The first open row in rate order. The intent its tap starts must carry that row's CT_ID,
		// BORROWID and USERNAME as ctid, borrowid and transferUser.
		ProductListZQDetail debt = byRate.get(indexOf(byRate, "1"));
		shadowOf(list(tab, ProductCessionRateFragment.class)).performItemClick(indexOf(byRate, "1"));
		Intent open = nextStarted(tab);
		assertEquals(debt.getCT_ID(), open.getStringExtra("ctid"));
		assertEquals(debt.getBORROWID(), open.getStringExtra("borrowid"));
		assertEquals(debt.getUSERNAME(), open.getStringExtra("transferUser"));

		BuyDebtActivity buy = openDebt(open);
		String shown = visibleTexts(buy);
		// The first argument makes a failure print the whole visible text. The page must show the
		// title, the creditor value and the price with "元", and the user's balance as "¥10000.00".
		assertTrue(shown, shown.contains(debt.getBORROWTITLE()) && shown.contains(debt.getCT_CREDITORRVALUE() + "元")
				&& shown.contains(debt.getCT_MONEY() + "元") && shown.contains("¥10000.00"));
		// the countdown goes down a second a second, from under the debt's 72 hours
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Read after one idle second so the countdown has started. One more second must lower it
		// by exactly one, and the value must lie strictly between 0 and 72 hours.
		long first = secondsLeft(buy);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(first - 1, secondsLeft(buy));
		assertTrue(first > 0 && first < 72 * 3600);

		buy.findViewById(R.id.tv_huikuan_xinxi).performClick();
		// Each link starts an activity; the test builds it from the started intent to check what
		// it shows.
		Activity repay = Robolectric.buildActivity(DebtHuiKuanActivity.class, shadowOf(buy).getNextStartedActivity()).setup().get();
		settle();
		assertTrue(visibleTexts(repay).contains("已还") && visibleTexts(repay).contains("待还"));
		buy.findViewById(R.id.ll_web).performClick();
		Activity agreement = Robolectric.buildActivity(CessionWebActivity.class, shadowOf(buy).getNextStartedActivity()).setup().get();
		assertEquals("file:///android_asset/protocol.html", shadowOf((WebView) agreement.findViewById(R.id.wb)).getLastLoadedUrl());
		assertTrue(readAsset("protocol.html").contains("债权转让协议"));

		// Kept so `nextDialog` can tell the dialog that submit opens from any dialog shown before
		// it.
		Dialog before = ShadowDialog.getLatestDialog();
		buy.findViewById(R.id.btn_submit).performClick();
		Dialog risk = nextDialog(before);
		assertEquals("file:///android_asset/riskwarning.html", shadowOf((WebView) risk.findViewById(R.id.webview_fengxian)).getLastLoadedUrl());
		clickText(risk, "确定");
		// Confirming the risk warning with this balance ends in the insufficient-balance toast and
		// no payment page.
		assertEquals("抱歉，您的余额已不足请先去充值", ShadowToast.getTextOfLatestToast());

		// A charge URL with tranAmt=50000 tops up the account. The page is built again so it reads
		// the new balance.
		server.pay(me, server.baseUrl() + "appChinapnrCharge?userName=" + me + "&tranAmt=50000");
		buy = openDebt(open);
		buy.findViewById(R.id.btn_submit).performClick();
		// This time submit starts WebViewActivity, whose url names the debt's CT_ID and the user.
		Intent pay = shadowOf(buy).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(server.baseUrl() + "appTransferBuy?flag=1&ct_id=" + debt.getCT_ID() + "&userName=" + me, pay.getStringExtra("url"));
		// Started for a result with request code 1009.
		assertEquals(1009, shadowOf(buy).getNextStartedActivityForResult().requestCode);

		// the payment completes only by the test's call; then the debt is mine and sold in the market
		server.pay(me, pay.getStringExtra("url"));
		// A new DebtCessionActivity loads the user's debts after the payment.
		DebtCessionActivity mine = Robolectric.buildActivity(DebtCessionActivity.class).setup().get();
		settle();
		// Shows that `ll_chengjie`, the view clicked next, is the tab that holds the `tv_chengjie`
		// label.
		assertEquals(mine.findViewById(R.id.ll_chengjie), mine.findViewById(R.id.tv_chengjie).getParent()); // the tab holds its label
		mine.findViewById(R.id.ll_chengjie).performClick();
		settle();
		assertTrue(visibleTexts(mine).contains(debt.getCT_MONEY() + "元 | " + debt.getBORROWTITLE()));
		// The bought debt must no longer be among the open rows with time left.
		for (JsonObject d : forSale(true)) assertFalse(d.get("CT_ID").getAsString().equals(debt.getCT_ID()));
	}

	/** The market's rules: an expired debt, users who may not buy, users without an escrow account */
	@Test
	public void buyingIsRefusedOutsideTheRules() {
		signIn(newUser(true, 100000));
		SharedPreferenceUtil.saveSharedPreBoolean(MyApplication.getApplication(), "isRiskInvestigation", true);
		// `forSale(false)` rows are open but have COUNTDOWN "0". Their page shows 0 seconds, and
		// submit is refused as expired.
		BuyDebtActivity buy = openDebt(intentFor(forSale(false).get(0)));
		assertEquals("0", text(buy, R.id.tv_second));
		buy.findViewById(R.id.btn_submit).performClick();
		assertEquals("抱歉，该债权已过期", ShadowToast.getTextOfLatestToast());

		JsonObject open = forSale(true).get(0);
		buy = openDebt(intentFor(open));
		// Set after the page opened, yet it still produces the refusal, so the flag is read when
		// submit is tapped.
		SharedPreferenceUtil.saveSharedPreBoolean(MyApplication.getApplication(), "isActive", false);
		buy.findViewById(R.id.btn_submit).performClick();
		assertEquals("抱歉，债权转让只能符合要求的用户才能购买", ShadowToast.getTextOfLatestToast());
		// A user from `newUser(false, 0)`, with both flags set, is sent to
		// InformationCollectionActivity instead of buying.
		signIn(newUser(false, 0));
		SharedPreferenceUtil.saveSharedPreBoolean(MyApplication.getApplication(), "isRiskInvestigation", true);
		SharedPreferenceUtil.saveSharedPreBoolean(MyApplication.getApplication(), "isbosAcctivate", true);
		buy = openDebt(intentFor(open));
		buy.findViewById(R.id.btn_submit).performClick();
		assertEquals(InformationCollectionActivity.class.getName(), shadowOf(buy).getNextStartedActivity().getComponent().getClassName());
	}

	/** 债权转让 → a debt I may transfer → a rate → the figures → confirm → it is in transfer and in the market, not for me to buy */
	@Test
	public void transferMyOwnDebt() {
		String me = signIn(newUser(true, 40000));
		// a debt of my own, bought from the market by the test's call
		ProductListZQDetail bought = null;
		// Keeps the row with the smallest CT_CREDITORRVALUE; on a tie the earlier row stays. It is
		// then bought through `server.pay`, so the user owns a debt to transfer.
		for (JsonObject row : forSale(true)) {
			ProductListZQDetail d = new Gson().fromJson(row, ProductListZQDetail.class);
			if (bought == null || Double.parseDouble(d.getCT_CREDITORRVALUE()) < Double.parseDouble(bought.getCT_CREDITORRVALUE())) bought = d;
		}
		server.pay(me, server.baseUrl() + "appTransferBuy?flag=1&ct_id=" + bought.getCT_ID() + "&userName=" + me);

		DebtCessionActivity debts = Robolectric.buildActivity(DebtCessionActivity.class).setup().get();
		settle();
		assertTrue(visibleTexts(debts).contains(bought.getBORROWTITLE()));
		// Tapping the first transferable row opens CessionActivity with a lendInfoId.
		shadowOf((ListView) debts.findViewById(R.id.list_canzhuanrang)).performItemClick(0);
		Intent open = nextStarted(debts);
		assertEquals(CessionActivity.class.getName(), open.getComponent().getClassName());
		assertNotNull(open.getStringExtra("lendInfoId"));
		CessionActivity cession = Robolectric.buildActivity(CessionActivity.class, open).setup().get();
		settle();
		// The fee is 0.5% of CT_MONEY. For money 10000: fee 50, a 2% discount of 200, and 10000 -
		// 50 - 200 = 9750 received.
		double money = Double.parseDouble(bought.getCT_MONEY()), fee = money * 0.005;
		assertTrue(visibleTexts(cession).contains("¥" + bought.getCT_MONEY()));

		// Confirming before any rate is picked is refused.
		cession.findViewById(R.id.btn_true).performClick();
		assertEquals("请选择折让率", ShadowToast.getTextOfLatestToast());
		// a turn of the wheel left with 取消 picks no rate
		cession.findViewById(R.id.chosse_rebate).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Scrolling 40 dp, converted to pixels by the screen density, turns the wheel one row.
		// Leaving with 取消 keeps no rate, so confirm is still refused. The reset makes the next
		// check see a fresh toast, not the old one.
		sheet.getContentView().findViewById(R.id.wheel).scrollTo(0, (int) (40 * cession.getResources().getDisplayMetrics().density));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		clickText(sheet.getContentView(), "取消");
		ShadowToast.reset();
		cession.findViewById(R.id.btn_true).performClick();
		assertEquals("请选择折让率", ShadowToast.getTextOfLatestToast());
		cession.findViewById(R.id.chosse_rebate).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// turn the wheel two rows down: 0%, 1%, 2%
		sheet.getContentView().findViewById(R.id.wheel).scrollTo(0, 2 * (int) (40 * cession.getResources().getDisplayMetrics().density));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		clickText(sheet.getContentView(), "确定");
		assertEquals("2%", text(cession, R.id.chosse_rebate));
		// Grouped with the default locale. For money 10000 this gives "200.00元" and "9,750.00元".
		assertEquals(String.format("%,.2f元", money * 0.02), text(cession, R.id.tv_rebates));
		assertEquals(String.format("%,.2f元", money - fee - money * 0.02), text(cession, R.id.tv_rebated_money));

		Dialog before = ShadowDialog.getLatestDialog();
		cession.findViewById(R.id.btn_true).performClick();
		// A confirmation dialog comes first. Its 确定 starts DebtCessionActivity and finishes the
		// transfer screen.
		Dialog ask = nextDialog(before);
		assertTrue(texts(ask).contains("确定要转让吗？"));
		clickText(ask, "确定");
		Intent back = nextStarted(cession);
		assertEquals(DebtCessionActivity.class.getName(), back.getComponent().getClassName());
		assertTrue(cession.isFinishing());
		settle();
		// The submitted toast appears only after `settle()`.
		assertEquals("转让申请已提交", ShadowToast.getTextOfLatestToast());

		debts = Robolectric.buildActivity(DebtCessionActivity.class, back).setup().get();
		settle();
		// Built from the returned intent, the list reports that no debt is left to transfer.
		assertEquals("暂无可转让的债权", ShadowToast.getTextOfLatestToast());
		assertEquals(debts.findViewById(R.id.ll_zhuangrang), debts.findViewById(R.id.tv_zhuangrang).getParent());
		debts.findViewById(R.id.ll_zhuangrang).performClick();
		settle();
		// The 转让中 tab shows the debt with its title.
		assertTrue(visibleTexts(debts).contains(bought.getBORROWTITLE() + " | 转让中"));

		JsonObject mine = null;
		// If the user has several rows, the last one is kept.
		for (JsonObject d : forSale(true)) if (me.equals(d.get("USERNAME").getAsString())) mine = d;
		// `Locale.US` with no grouping keeps a decimal point, so money 10000 gives "200.00".
		assertEquals(String.format(java.util.Locale.US, "%.2f", money * 0.02), mine.get("DISCOUNT").getAsString());
		SharedPreferenceUtil.saveSharedPreBoolean(MyApplication.getApplication(), "isRiskInvestigation", true);
		BuyDebtActivity buy = openDebt(intentFor(mine));
		buy.findViewById(R.id.btn_submit).performClick();
		// The owner's own listing can be opened, but buying it is refused.
		assertEquals("抱歉，您不能购买自己的债权", ShadowToast.getTextOfLatestToast());
	}

	private static BuyDebtActivity openDebt(Intent open) {
		// Settling lets the detail request finish before the caller reads views.
		BuyDebtActivity buy = Robolectric.buildActivity(BuyDebtActivity.class, open).setup().get();
		settle();
		return buy;
	}

	/** the intent a market row opens BuyDebtActivity with */
	private static Intent intentFor(JsonObject row) {
		// The same three extras a market tap sends, built from a raw row.
		return new Intent().putExtra("ctid", row.get("CT_ID").getAsString()).putExtra("borrowid", row.get("BORROWID").getAsString())
				.putExtra("transferUser", row.get("USERNAME").getAsString());
	}

	/**
	 * The hour and minute labels carry a colon, which is stripped before parsing. Labels "71:",
	 * "59:" and "30" give 71*3600 + 59*60 + 30 = 258570.
	 */
	private static long secondsLeft(BuyDebtActivity buy) {
		String h = text(buy, R.id.tv_hour), m = text(buy, R.id.tv_minute);
		return Long.parseLong(h.replace(":", "")) * 3600 + Long.parseLong(m.replace(":", "")) * 60
				+ Long.parseLong(text(buy, R.id.tv_second));
	}

	/** the market's debts for sale (as the stand-in lists them), with time left or expired */
	private static List<JsonObject> forSale(boolean timeLeft) {
		List<JsonObject> l = new ArrayList<>();
		// Posts `transfersList` with a `Req_DebtList` of "1", "50", "default" and walks the
		// response's data array.
		for (JsonElement e : new JsonParser().parse(post("transfersList", new Req_DebtList("1", "50", "default"))).getAsJsonObject()
				.get("data").getAsJsonArray()) {
			JsonObject d = e.getAsJsonObject();
			// Keeps only STATE "1" rows. When timeLeft is true, rows with a COUNTDOWN other than
			// "0" pass; when false, only "0" rows pass.
			if ("1".equals(d.get("STATE").getAsString()) && timeLeft != "0".equals(d.get("COUNTDOWN").getAsString())) l.add(d);
		}
		return l;
	}

	private static int indexOf(List<ProductListZQDetail> rows, String state) {
		// The first row with that STATE. If no row has it, an AssertionError fails the test.
		for (int i = 0; i < rows.size(); i++) if (state.equals(rows.get(i).getSTATE())) return i;
		throw new AssertionError("no row in state " + state);
	}

	/** taps the market tab with this title and returns the rows its page shows */
	private static List<ProductListZQDetail> rows(FragmentActivity tab, String title, Class<? extends Fragment> page) {
		// Taps the title in the CessionFragment indicator, idles three seconds and settles, then
		// copies the adapter's items. An empty list fails and names the tab.
		clickText(find(tab.getSupportFragmentManager(), CessionFragment.class).getView().findViewById(R.id.indicator), title);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		settle();
		ListView list = list(tab, page);
		List<ProductListZQDetail> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add((ProductListZQDetail) list.getAdapter().getItem(i));
		assertFalse(title, rows.isEmpty());
		return rows;
	}

	private static ListView list(FragmentActivity tab, Class<? extends Fragment> page) {
		// The page fragment must be attached with its view created, or `getView()` gives null.
		return (ListView) find(tab.getSupportFragmentManager(), page).getView().findViewById(R.id.list_zhaiquan);
	}
}
