/*
 * Drives the 我的钱吧 tab and the screens it links to under Robolectric, checking what each shows and
 * which Intent it starts. Each test seeds users and purchases through the AppTest helpers
 * (newUser, loginAs, call, server.pay). It then builds activities directly and replays a started
 * Intent into a new activity instead of letting the click run it. openMyQianbaTab drains Intents
 * left in the started-activity queue before building MainActivity. rows polls MyDebtActivity's
 * pager fragments until a list holds an exact count. buy places and pays an investment so the debt
 * screens have rows to show.
 */
package com.bm.qianba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.qianba.activity.LoginActivity;
import com.bm.qianba.activity.MainActivity;
import com.bm.qianba.activity.MyDebtActivity;
import com.bm.qianba.activity.MyQianBaTotalProteyActivity;
import com.bm.qianba.activity.PrePlanDetailActivity;
import com.bm.qianba.activity.ProductDetailActivity;
import com.bm.qianba.activity.ReturnsDetailActivity;
import com.bm.qianba.activity.WebViewActivity;
import com.google.gson.JsonObject;
import com.hw.common.ui.QTabHost;

/** Old: the 我的钱吧 tab, 总资产, my investments and their row actions, the income detail. */
public class OldMyQianbaTest extends AppTest {
	/**
	 * Follows one funded user from the tab's totals into the total-assets screen, the income
	 * detail and the trade-record page.
	 */
	@Test
	public void tabShowsTheUsersTotalsAndOpensTotalAssetsAndIncome() {
		String phone = newUser(true, 1000);
		String token = loginAs(phone, "abc12345").getToken();
		final MainActivity main = openMyQianbaTab();
		// The balance is awaited first, and the all-money and income fields are then read at once,
		// so they must be filled by the same reply. The red-packet count is awaited on its own.
		waitText(main, R.id.tv_account_balance, "1000.00");
		assertEquals("1000.00", text(main, R.id.tv_account_all_money));
		assertEquals("0.00", text(main, R.id.tv_all_income));
		waitText(main, R.id.tv_account_red_money, "1"); // the registration's cash red packet, a separate request
		assertEquals(View.GONE, main.findViewById(R.id.include_chinapnr).getVisibility());

		main.findViewById(R.id.btn_account_all_money).performClick();
		// The click does not run the screen. The started Intent is replayed into a freshly built
		// MyQianBaTotalProteyActivity, whose amounts carry a " 元" suffix unlike the tab's.
		Intent total = nextStarted(main);
		assertEquals(MyQianBaTotalProteyActivity.class.getName(), total.getComponent().getClassName());
		Activity assets = Robolectric.buildActivity(MyQianBaTotalProteyActivity.class, total).setup().get();
		waitText(assets, R.id.tv_total_can_use_money, "1000.00 元");
		assertEquals("0.00 元", text(assets, R.id.tv_total_wait_money));

		main.findViewById(R.id.tv_month_income).performClick();
		Intent income = nextStarted(main);
		assertEquals(ReturnsDetailActivity.class.getName(), income.getComponent().getClassName());
		assertEquals("0.00", income.getStringExtra("tv_all_money"));

		main.findViewById(R.id.btn_account_trans_record).performClick();
		// The trade record opens a web page whose URL carries the phone as username, then from=app
		// and the login token, in that order.
		assertEquals(server.weixinHost() + "admin/record-trade-app.php?username=" + phone + "&from=app&token=" + token,
				shadowOf(main).getNextStartedActivity().getStringExtra("url"));
	}

	/**
	 * Logged out, money actions send the user to LoginActivity with a toast. Logged in without the
	 * escrow account (newUser(false, 0)), four actions start nothing and the banner leads to the
	 * register page.
	 */
	@Test
	public void loggedOutGoesToLoginAndNotOpenedAccountBlocksMoneyActions() {
		MainActivity main = openMyQianbaTab();
		assertEquals("0.00", text(main, R.id.tv_account_balance));
		Activity assets = Robolectric.buildActivity(MyQianBaTotalProteyActivity.class).setup().get();
		// Built with no Intent and no login, the total-assets screen immediately starts another
		// screen whose activityCode is 1011, while recharge from the tab uses 1000.
		assertEquals(1011, nextStarted(assets).getIntExtra("activityCode", 0));
		main.findViewById(R.id.btn_account_recharge).performClick();
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(1000, login.getIntExtra("activityCode", 0));
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

		String phone = newUser(false, 0);
		loginAs(phone, "abc12345");
		main = openMyQianbaTab();
		final View banner = main.findViewById(R.id.include_chinapnr);
		// The banner becomes visible only once the account state has arrived, so it is polled
		// before any click.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return banner.getVisibility() == View.VISIBLE;
			}
		});
		for (int id : new int[] {R.id.btn_account_recharge, R.id.btn_account_cash, R.id.btn_account_all_money, R.id.btn_person_auto_tender}) {
			main.findViewById(id).performClick();
			assertNull(shadowOf(main).getNextStartedActivity());
		}
		main.findViewById(R.id.btn_account_my_debt).performClick();
		assertEquals(MyDebtActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		banner.performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
		// Only a prefix is compared, because the token at the end was not kept from this login.
		assertTrue(open.getStringExtra("url").startsWith(server.baseUrl() + "appChinaPnrRegister?&userName=" + phone + "&flag=1&custtype=1&token="));
	}

	/**
	 * Worked balance: 5000 is funded, 1000 goes into 105 and 50 into 102, both paid, and then 1000
	 * is reserved on 106. After the reservation is cancelled the balance is 5000 − 1000 − 50 =
	 * 3950, so the reservation's 1000 is no longer held.
	 */
	@Test
	public void investmentTabsFilterByStateAndAReservationIsCancelled() {
		String phone = newUser(true, 5000);
		server.pay(phone, server.baseUrl() + "appchinapnrAutoTenderPlan?userName=" + phone);
		buy(phone, "105", 1000);
		buy(phone, "102", 50);
		assertEquals("0", call("getInterestLendU", json("_userName", phone, "_lendMoney", "1000", "_borrowId", "106")).get("status").getAsString());
		loginAs(phone, "abc12345");
		MyDebtActivity debts = Robolectric.buildActivity(MyDebtActivity.class).setup().get();
		ViewPager pager = (ViewPager) debts.findViewById(R.id.vp_my_debt);

		// Tab 0 lists all three holdings, and tabs 2, 3 and 1 split them by state. The reserved
		// 3-month plan is alone in tab 1.
		assertEquals("[优选计划12个月, 车贷宝A1702, 优选计划3个月]", titles(rows(debts, 0, 3)));
		pager.setCurrentItem(2);
		assertEquals("[优选计划12个月]", titles(rows(debts, 2, 1)));
		pager.setCurrentItem(3);
		assertEquals(0, rows(debts, 3, 0).getCount());
		pager.setCurrentItem(1);
		ListView reserved = rows(debts, 1, 1);
		assertEquals("[优选计划3个月]", titles(reserved));

		// The row is inflated fresh from the adapter (null convertView) to read which buttons it
		// shows: a reservation offers cancel but no agreement.
		View row = reserved.getAdapter().getView(0, null, reserved);
		assertEquals(View.VISIBLE, row.findViewById(R.id.btn_my_debt_cancle_order).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.btn_my_debt_xieyi).getVisibility());
		row.findViewById(R.id.btn_my_debt_cancle_order).performClick();
		clickText(ShadowDialog.getLatestDialog(), "确定");
		waitToast("撤销成功");
		assertEquals("3950.00", balance(phone));
	}

	/**
	 * Walks the buttons of a plan row and a loan row in the all tab, then the income detail of a
	 * seeded investor with past repayments.
	 */
	@Test
	public void rowActionsOpenTheirPagesAndIncomeDetailLists() {
		String phone = newUser(true, 2000);
		buy(phone, "105", 1000);
		buy(phone, "102", 50);
		String token = loginAs(phone, "abc12345").getToken();
		MyDebtActivity debts = Robolectric.buildActivity(MyDebtActivity.class).setup().get();
		ListView all = rows(debts, 0, 2);
		String plan = server.weixinHost();

		View preplan = all.getAdapter().getView(0, null, all);
		String income = openedUrl(debts, preplan, R.id.btn_my_debt_income_detail);
		// The host is used inside a regex, so its dots are escaped, and the URL itself serves as
		// the assertion message.
		assertTrue(income, income.matches(plan.replace(".", "\\.") + "admin/shouyi-detail-app\\.php\\?username=" + phone + "&id=105&from=app&token=" + token));
		preplan.findViewById(R.id.btn_my_preplan_detail).performClick();
		Intent detail = shadowOf(debts).getNextStartedActivity();
		assertEquals(PrePlanDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("105", detail.getStringExtra("borrowId"));
		assertEquals(View.GONE, preplan.findViewById(R.id.btn_my_preplan_exit).getVisibility());

		View loan = all.getAdapter().getView(1, null, all);
		assertEquals(plan + "admin/huikuan-plan-app.php?username=" + phone + "&bid=102&from=app&token=" + token,
				openedUrl(debts, loan, R.id.btn_my_debt_recle));
		assertEquals(plan + "xieyi/diya.html?username=" + phone + "&borrowId=102", openedUrl(debts, loan, R.id.btn_my_debt_xieyi));
		shadowOf(all).performItemClick(1);
		Intent product = shadowOf(debts).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
		assertEquals(plan + "product-qianbao-app.php?id=102&from=app", product.getStringExtra("url"));
		assertEquals("102", product.getStringExtra("cid"));

		// the seed investor has repayments behind him: the income detail lists them, newest first
		loginAs("13800000000", "abc12345");
		// The screen shows the tv_all_money extra unchanged in tv_ordersum, whatever the list
		// holds.
		final ReturnsDetailActivity returns = Robolectric
				.buildActivity(ReturnsDetailActivity.class, new Intent().putExtra("tv_all_money", "12.00")).setup().get();
		final ListView list = (ListView) returns.findViewById(R.id.lv_my_earn);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() > 0;
			}
		});
		assertEquals("12.00", text(returns, R.id.tv_ordersum));
		View first = list.getAdapter().getView(0, null, list);
		assertTrue(((TextView) first.findViewById(R.id.tv_money)).getText().toString().matches("\\+\\d+\\.\\d\\d"));
		String newest = ((TextView) first.findViewById(R.id.tv_time)).getText().toString();
		String last = ((TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.tv_time)).getText().toString();
		// Times are compared as strings, so newest-first holds only if the time text sorts like
		// the times it stands for.
		assertTrue(newest.compareTo(last) >= 0);
	}

	// ---------------------------------------------------------------- helpers

	/** MainActivity as the program starts it, with its third tab (我的钱吧) tapped */
	static MainActivity openMyQianbaTab() {
		// getNextStartedActivity pops one Intent at a time from the shared queue, so looping until
		// null discards whatever earlier steps left, and later reads see only this tab's Intents.
		while (shadowOf(MyApplication.getApplication()).getNextStartedActivity() != null) {
			// screens opened before
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The looper is idled before and after the tab click, so posted setup and the click's own
		// work have run when the caller reads views.
		shadowOf(Looper.getMainLooper()).idle();
		((QTabHost) main.findViewById(R.id.tab_main)).getChildAt(2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(main).getNextStartedActivity(); // the first-run lock prompt
		return main;
	}

	/** the list of MyDebtActivity's tab once it holds count rows (the fragment posts its rows 50 ms late) */
	private static ListView rows(final MyDebtActivity debts, final int tab, final int count) {
		// One-slot array so the anonymous Callable can hand back the list it found.
		final ListView[] list = new ListView[1];
		assertTrue("tab " + tab + " never held " + count + " rows", waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Each poll advances the clock 60 ms, past the fragment's 50 ms delayed post.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
				// FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>".
				// The fragment or its view may not exist yet, which yields null until the pager
				// creates it.
				Fragment f = debts.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_my_debt + ":" + tab);
				list[0] = f == null || f.getView() == null ? null : (ListView) f.getView().findViewById(R.id.lv_my_debt);
				// The count must match exactly, so waiting for 0 rows still needs the adapter to
				// be set.
				return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() == count;
			}
		}));
		return list[0];
	}

	private static String titles(ListView list) {
		StringBuilder b = new StringBuilder("[");
		ListAdapter a = list.getAdapter();
		for (int i = 0; i < a.getCount(); i++)
			b.append(i > 0 ? ", " : "").append(((TextView) a.getView(i, null, list).findViewById(R.id.tv_my_debt_title)).getText());
		return b.append(']').toString();
	}

	private static String openedUrl(Activity from, View row, int button) {
		assertEquals(View.VISIBLE, row.findViewById(button).getVisibility());
		row.findViewById(button).performClick();
		Intent web = shadowOf(from).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		return web.getStringExtra("url");
	}

	/** an investment bought and paid on the billing stand-in's page */
	static void buy(String phone, String product, int money) {
		// The purchase is placed with an empty voucher id and must return status 0, with the
		// reply's JSON as the failure message. server.pay on "tenderPay" then completes the
		// payment.
		JsonObject r = call("getInterestLend", json("_userName", phone, "_lendMoney", String.valueOf(money), "_borrowId", product, "_tbVoucherId", ""));
		assertEquals(r.toString(), "0", r.get("status").getAsString());
		server.pay(phone, "tenderPay");
	}
}
