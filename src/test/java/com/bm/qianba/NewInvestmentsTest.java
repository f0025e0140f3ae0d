/*
 * Tests the newer debt list and its details, the paged investment record, the coupon list and the
 * extraction of a cash red packet. The tall screen qualifier matters because row() and open() scan
 * only the child views a list has laid out, so every row must fit on screen. Expected values are
 * fetched from the server's own API with call(...), and the screens are compared against that
 * JSON. Users log in through NewMyTest.loginNew before each screen is built.
 */
package com.bm.qianba;

import static com.bm.qianba.NewMyTest.loginNew;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.qianba.activity.HongBaoActivity;
import com.bm.qianba.activity.JiaXiQuanActivity;
import com.bm.qianba.activity.MainActivityNew;
import com.bm.qianba.activity.MyDebtNewActivity;
import com.bm.qianba.activity.MyDebtNewDetailsActivity;
import com.bm.qianba.activity.MyDebtRecordActivity;
import com.bm.qianba.activity.MyDiscountListActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** My debts and their details, the investment record, red packets and coupons (a tall screen shows whole lists). */
@Config(qualifiers = "h1600dp")
public class NewInvestmentsTest extends AppTest {

	/** the row view of the recycler (or list) that shows this text */
	static View row(ViewGroup list, String text) {
		// Scans only the rows currently laid out and returns the first whose texts contain the
		// string, or null if none does.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	static RecyclerView recycler(Activity a) {
		// R.id.recycler is a container whose first child is the RecyclerView itself.
		ViewGroup practical = (ViewGroup) a.findViewById(R.id.recycler);
		return (RecyclerView) practical.getChildAt(0);
	}

	static int count(String texts, String part) {
		// Splitting with limit -1 keeps trailing empty pieces, so the piece count is always
		// occurrences plus one: "x未激活" splits into "x" and "", giving 1. Pattern.quote makes
		// characters such as "|" match literally.
		return texts.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	/** My debts' totals, a parent row expands to its children and collapses, a child opens its details */
	@Test
	public void debtsExpandToChildrenThatOpenDetails() {
		loginNew("13800000000");
		final MyDebtNewActivity debts = Robolectric.buildActivity(MyDebtNewActivity.class).setup().get();
		assertTrue(waitText(debts, "车贷宝A1699"));
		// The totals the server reports for this user, which the header fields must show.
		JsonObject up = call("myZQUp", "{\"UserName\":\"13800000000\"}").getAsJsonObject("data");
		waitText(debts, R.id.tv_debt_investing_money, up.get("ztmoney").getAsString());
		waitText(debts, R.id.tv_month_income, up.get("byshouyi").getAsString());
		waitText(debts, R.id.tv_all_income, up.get("netInter").getAsString());

		final RecyclerView list = recycler(debts);
		View parent = row(list, "车贷宝A1699");
		assertTrue(texts(parent).contains("20000.00元"));
		// Item count before expanding; expanding adds rows and collapsing removes them again.
		int before = list.getAdapter().getItemCount();
		parent.findViewById(R.id.clickItem).performClick();
		// Runs the updates posted to the main looper so the added child row exists before
		// counting.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(before + 1, list.getAdapter().getItemCount());
		// Expanding also stores the parent's bid in the preferences under parentBid, which the
		// child's intent carries too.
		assertEquals("104", pref("parentBid"));

		// the child row (its date and amount) opens the investment's details
		View child = null;
		// Keeps the last laid-out row that has a child click target.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (list.getChildAt(i).findViewById(R.id.childClickItem) != null) {
				child = list.getChildAt(i);
			}
		}
		assertNotNull(child);
		assertEquals("20000.00元", ((TextView) child.findViewById(R.id.tv_record_money)).getText().toString());
		child.findViewById(R.id.childClickItem).performClick();
		Intent start = shadowOf(debts).getNextStartedActivity();
		assertEquals(MyDebtNewDetailsActivity.class.getName(), start.getComponent().getClassName());
		assertEquals("104", start.getStringExtra("parentBid"));
		MyDebtNewDetailsActivity details = Robolectric.buildActivity(MyDebtNewDetailsActivity.class, start).setup().get();
		assertTrue(waitText(details, "第3期回款日"));
		assertEquals("20000.00元", text(details, R.id.tv_touzi_money));
		assertEquals("9.5", text(details, R.id.tv_rate));
		assertEquals("1/3期", text(details, R.id.huikuan_detail));
		assertTrue(visibleTexts(details).contains("本金20000.00元"));

		// a second tap collapses the parent again
		parent = row(list, "车贷宝A1699");
		parent.findViewById(R.id.clickItem).performClick();
		assertEquals(before, list.getAdapter().getItemCount());

		// the title's right button opens the investment record
		click(debts, R.id.btn_right);
		assertEquals(MyDebtRecordActivity.class.getName(), shadowOf(debts).getNextStartedActivity().getComponent().getClassName());
	}

	/** The investment record pages by five until the stand-in has no more; a user without investments is told so */
	@Test
	public void investmentRecordPages() {
		// Reads every record of the user in one page of 100 to learn the total; more than five are
		// needed so that paging happens.
		JsonArray stored = call("investmentRecord", "{\"userName\":\"13911112222\",\"pageIndex\":1,\"pageSize\":100}").getAsJsonArray("data");
		final int all = stored.size();
		assertTrue(all > 5);
		loginNew("13911112222");
		final MyDebtRecordActivity record = Robolectric.buildActivity(MyDebtRecordActivity.class).setup().get();
		final ListView list = (ListView) record.findViewById(R.id.touzi_jilu_list);
		// The first page holds five records.
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 5;
			}
		}));
		JsonObject newest = stored.get(0).getAsJsonObject();
		// The first row matches the first record the server returns.
		assertEquals(newest.get("BORROWTITLE").getAsString(), text(list.getChildAt(0), R.id.tv_record_name));
		assertEquals(newest.get("BIDSTATUS").getAsString(), text(list.getChildAt(0), R.id.tv_record_state));

		// Clears earlier toasts so the one checked after the loop comes from paging.
		org.robolectric.shadows.ShadowToast.reset();
		// Keeps loading pages while the load-more row is shown; each round waits until the count
		// grows or the row disappears.
		while (record.findViewById(R.id.ll_add_more).isShown()) {
			final int before = list.getAdapter().getCount();
			click(record, R.id.ll_add_more);
			assertTrue(waitFor(new Callable<Boolean>() {
				public Boolean call() {
					// Each poll advances the main looper by 600 ms so delayed updates get a chance
					// to run.
					shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
					return list.getAdapter().getCount() > before || !record.findViewById(R.id.ll_add_more).isShown();
				}
			}));
		}
		assertEquals("木有更多数据了...", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertEquals(all, list.getAdapter().getCount());

		// A fresh user has no records, which the screen reports in a toast.
		loginNew(newUser(true, 0));
		Robolectric.buildActivity(MyDebtRecordActivity.class).setup();
		waitToast("当前用户尚无投资记录");
	}

	/** The coupon list by state; each kind opens its screen with the state's button */
	@Test
	public void couponsByState() {
		loginNew(newUser(true, 0));
		final MyDiscountListActivity coupons = Robolectric.buildActivity(MyDiscountListActivity.class).setup().get();
		assertTrue(waitText(coupons, "已过期"));
		String shown = visibleTexts(coupons);
		// Counts are taken over all visible texts: three rows read 未激活 and one reads 可提取.
		assertEquals(3, count(shown, "未激活"));
		assertEquals(1, count(shown, "可提取"));

		ListView list = (ListView) coupons.findViewById(R.id.lv_my_discount_list);
		// 注册奖励红包 (unused): "use" leads to the products tab
		HongBaoActivity unused = open(coupons, list, "20", HongBaoActivity.class);
		assertEquals("注册奖励红包", text(unused, R.id.tv_name));
		assertFalse(unused.findViewById(R.id.btn_share).isShown());
		click(unused, R.id.btn_use);
		Intent use = shadowOf(unused).getNextStartedActivity();
		assertEquals(MainActivityNew.class.getName(), use.getComponent().getClassName());
		// The use button sends the user to the new main screen with tag "1".
		assertEquals("1", use.getStringExtra("tag"));
		// 现金红包 (to extract)
		HongBaoActivity ready = open(coupons, list, "10", HongBaoActivity.class);
		assertEquals("可提取", text(ready, R.id.btn_use));
		assertFalse(ready.findViewById(R.id.btn_share).isShown());
		// 代金券 and the expired 冲刺代金券
		JiaXiQuanActivity voucher = open(coupons, list, "50", JiaXiQuanActivity.class);
		assertEquals("50", text(voucher, R.id.jiaxi_money));
		assertTrue(voucher.findViewById(R.id.btn_use).isEnabled());
		// Amount and state together pick the expired voucher instead of another row also worth 20.
		JiaXiQuanActivity expired = open(coupons, list, "20|已过期", JiaXiQuanActivity.class);
		assertEquals("已过期", text(expired, R.id.btn_use));
		assertFalse(expired.findViewById(R.id.btn_use).isEnabled());
	}

	/** taps the list row whose amount (and label) match, and starts the screen it opens */
	static <T extends Activity> T open(Activity from, ListView list, String money, Class<T> screen) {
		// The first part is the amount to match; an optional part after "|" is the state text.
		String[] want = money.split("\\|");
		for (int i = 0; i < list.getChildCount(); i++) {
			View r = list.getChildAt(i);
			if (text(r, R.id.tv_dis_money).equals(want[0]) && (want.length == 1 || text(r, R.id.tv_zhuangtai).equals(want[1]))) {
				// The child index is passed as the position, which matches the adapter position
				// only while the list shows its first row at the top.
				shadowOf(list).performItemClick(i);
				Intent start = shadowOf(from).getNextStartedActivity();
				assertEquals(screen.getName(), start.getComponent().getClassName());
				return Robolectric.buildActivity(screen, start).setup().get();
			}
		}
		// Reached when no laid-out row has the amount and state asked for.
		throw new AssertionError("no row " + money);
	}

	/** Extracting needs a bank card; with one the money arrives and the 我的 tab refreshes through EventBus */
	@Test
	public void extractRedPacket() {
		String phone = newUser(false, 0);
		loginNew(phone);
		// The id of the user's cash red packet as the server lists it.
		String id = item(phone, "现金红包").get("ID").getAsString();
		// The extras match what the coupon list passes for a cash packet worth 10 in state 1.
		Intent start = new Intent().putExtra("zhuangtai", 1).putExtra("id", id).putExtra("type", 1).putExtra("money", "10");
		HongBaoActivity red = Robolectric.buildActivity(HongBaoActivity.class, start).setup().get();
		click(red, R.id.btn_use);
		waitToast("请先绑定银行卡");
		assertFalse(red.isFinishing());
		// The refusal leaves the packet's state on the server unchanged at 1.
		assertEquals(1, item(phone, "现金红包").get("ZHUANGTAI").getAsInt());

		// Escrow is opened on the server and the user logs in again so the app sees the new state.
		server.openEscrow(phone);
		loginNew(phone);
		// Tag "2" opens the main screen on the tab that shows the account balance, still 0.00.
		MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class, new Intent().putExtra("tag", "2")).setup().get();
		assertTrue(waitText(main, "0.00"));
		red = Robolectric.buildActivity(HongBaoActivity.class, start).setup().get();
		click(red, R.id.btn_use);
		waitToast("红包提取成功，10.00元已转入您的账户");
		assertTrue(red.isFinishing());
		// After extraction the server holds the packet in state 3.
		assertEquals(3, item(phone, "现金红包").get("ZHUANGTAI").getAsInt());
		// The open main screen refreshes to 10.00 without being rebuilt.
		assertTrue(waitText(main, "10.00"));
		assertEquals("10.00", text(main, R.id.tv_account_balance));
	}

	/** the user's coupon of that name as the stand-in lists it, or null */
	static JsonObject item(String phone, String name) {
		// Fetched afresh on every call, so the result reflects the server's current state.
		JsonArray all = call("discountCoupon", "{\"UserName\":\"" + phone + "\"}").getAsJsonArray("data");
		for (JsonElement e : all) {
			if (name.equals(e.getAsJsonObject().get("MINGCHENG").getAsString())) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}
}
