/*
 * Exercises MainActivity's product tab, ProductMoreActivity's paged list and
 * ProductDetailActivity's buy bar under Robolectric against the test server. Static helpers
 * synthesise drag gestures, read product titles from adapters and click a row by its title.
 * Another helper builds a detail screen and waits until its button text has changed from 购买. The
 * tests check only the Intents started and the toasts, dialogs and views left behind, never
 * running the started screens.
 */
package com.bm.qianba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.qianba.activity.AutoTenderNewActivity;
import com.bm.qianba.activity.BuyProductActivity;
import com.bm.qianba.activity.LoginActivity;
import com.bm.qianba.activity.MainActivity;
import com.bm.qianba.activity.ProductDetailActivity;
import com.bm.qianba.activity.ProductMoreActivity;
import com.bm.qianba.bean.res.Res_ProductList.ProductListDetail;
import com.hw.common.ui.ProgressWebView;

/** Old: the product tab, its "more" lists and the product detail with its buy bar. */
public class OldProductsTest extends AppTest {

	/** a pull on a PullToRefreshView: down (dy > 0) refreshes, up (dy < 0) loads more */
	static void pull(View view, int dy) {
		// One DOWN at (100, 500), three MOVEs at thirds of dy, then UP at 500 + dy. For dy = 1000
		// the moves reach 833, 1166 and 1500. For dy = −1000, integer division gives −333, −666
		// and −1000, that is 167, −166 and −500.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
		for (int k = 1; k <= 3; k++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 10, MotionEvent.ACTION_MOVE, 100, 500 + dy * k / 3, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 500 + dy, 0));
	}

	static String titles(ListAdapter a) {
		StringBuilder b = new StringBuilder();
		// Every title is followed by a comma, the last one too, so assertions write "X," to match
		// a whole title rather than the start of a longer one.
		for (int i = 0; i < a.getCount(); i++) b.append(((ProductListDetail) a.getItem(i)).getTitle()).append(',');
		return b.toString();
	}

	static boolean loaded(final ListView list, final int min) {
		return waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() >= min;
			}
		});
	}

	/** clicks the list row of the product with that title and returns the screen it starts */
	static Intent open(Activity from, ListView list, String title) {
		// Clicks each row whose title matches, passing the position as the id, and returns the
		// next started Intent, or null if no row matched.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (((ProductListDetail) list.getAdapter().getItem(i)).getTitle().equals(title)) list.performItemClick(null, i, i);
		return shadowOf(from).getNextStartedActivity();
	}

	static ProductDetailActivity detail(Intent intent) {
		// Waits until the buy button no longer reads 购买, taking any other text as a sign that the
		// product's state has been applied.
		final ProductDetailActivity a = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !"购买".equals(button(a).getText().toString());
			}
		}));
		return a;
	}

	static TextView button(Activity a) {
		return (TextView) a.findViewById(R.id.btn_buy_product);
	}

	/**
	 * Reads the three lists of tab 1 and checks which page each kind of product opens. It then
	 * reloads the lists with a downward pull and opens two of the more lists.
	 */
	@Test
	public void tabListsTheProductsInThreeGroupsAndOpensThem() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> true);
		((ViewGroup) main.findViewById(R.id.tab_main)).getChildAt(1).performClick();
		ListView hot = (ListView) main.findViewById(R.id.lv_hot_products), paying = (ListView) main.findViewById(R.id.lv_paying_products),
				finished = (ListView) main.findViewById(R.id.lv_finish_products);
		assertTrue(loaded(hot, 1) && loaded(paying, 1) && loaded(finished, 1));
		assertTrue(titles(hot.getAdapter()), titles(hot.getAdapter()).startsWith("新手专享1期,车贷宝A1702,房贷宝H1702,"));
		assertTrue(titles(paying.getAdapter()).contains("车贷宝A1699,") && titles(paying.getAdapter()).contains("房贷宝H1650,"));
		assertTrue(titles(finished.getAdapter()).startsWith("车贷宝A1601,"));
		assertTrue(visibleTexts(main).contains("新手专享1期"));

		// the page each kind of product opens
		Intent car = open(main, hot, "车贷宝A1702");
		assertEquals(ProductDetailActivity.class.getName(), car.getComponent().getClassName());
		// Each product kind opens its own page on the weixin host: qianbao for the car loan,
		// youxuan for the plan and xinshou for the 产融 product. The auto-tender product is checked
		// only by its type extra.
		assertEquals(server.weixinHost() + "product-qianbao-app.php?id=102&from=app", car.getStringExtra("url"));
		assertEquals("102", car.getStringExtra("cid"));
		assertTrue(car.getBooleanExtra("isProductActivity", false));
		assertEquals(server.weixinHost() + "product-youxuan-app.php?id=105&from=app", open(main, hot, "优选计划12个月").getStringExtra("url"));
		assertEquals(server.weixinHost() + "product-xinshou-app.php?id=107&from=app", open(main, hot, "产融宝C01").getStringExtra("url"));
		assertEquals("5", open(main, hot, "车贷宝Z01自动").getStringExtra("type"));
		assertEquals(server.weixinHost() + "product-qianbao-app.php?id=104&from=app", open(main, paying, "车贷宝A1699").getStringExtra("url"));

		// a pull on the header loads the lists again
		final Object first = hot.getAdapter().getItem(0);
		final ListView hotList = hot;
		pull(main.findViewById(R.id.pv_product), 1000);
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return hotList.getAdapter().getCount() > 0 && hotList.getAdapter().getItem(0) != first;
			}
		}));
		assertTrue(visibleTexts(main).contains("更新于:"));

		// "more" of the finished group
		main.findViewById(R.id.btn_finish_products).performClick();
		Intent more = shadowOf(main).getNextStartedActivity();
		assertEquals(ProductMoreActivity.class.getName(), more.getComponent().getClassName());
		// The more buttons start ProductMoreActivity with the list's method name as an extra,
		// which moreListsPageByTen passes back in.
		assertEquals("productThirdContent", more.getStringExtra("method"));
		main.findViewById(R.id.btn_paying_products).performClick();
		assertEquals("productSecondContent", shadowOf(main).getNextStartedActivity().getStringExtra("method"));
	}

	@Test
	public void moreListsPageByTen() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductMoreActivity.class).putExtra("method", "productThirdContent");
		ProductMoreActivity more = Robolectric.buildActivity(ProductMoreActivity.class, intent).setup().get();
		ListView list = (ListView) more.findViewById(R.id.lv_product_more);
		assertTrue(loaded(list, 1));
		assertEquals(10, list.getAdapter().getCount());
		assertTrue(titles(list.getAdapter()).startsWith("车贷宝A1601,车贷宝A1550,"));
		// pulled up at the end: the next items
		list.setSelection(9);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		pull(more.findViewById(R.id.pv_product_mpre), -1000);
		assertTrue(loaded(list, 11));
		assertTrue(titles(list.getAdapter()).endsWith("车贷宝A1541,"));
		// and nothing after the last one
		list.setSelection(10);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		pull(more.findViewById(R.id.pv_product_mpre), -1000);
		assertEquals("木有更多了..", ShadowToast.getTextOfLatestToast());
		assertEquals(11, list.getAdapter().getCount());
		// a header pull that the server refuses leaves the rows, and the next pull loads the first ten again
		list.setSelection(0);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		// Pointing the base URL at a closed/ path makes the refresh fail, and the 11 rows stay.
		// Once the real URL is restored, a header pull replaces them with the first 10 rather than
		// appending.
		MyApplication.setServer(server.baseUrl() + "closed/", server.weixinHost());
		pull(more.findViewById(R.id.pv_product_mpre), 1000);
		MarketTestBase.settle();
		assertEquals(11, list.getAdapter().getCount());
		MyApplication.setServer(server.baseUrl(), server.weixinHost());
		pull(more.findViewById(R.id.pv_product_mpre), 1000);
		assertTrue(waitFor(() -> list.getAdapter().getCount() == 10));
	}

	static Intent product(String page, String id, String type) {
		// Builds the Intent that a row click on the tab sends: isProductActivity, cid, type, and
		// the page URL with id and from=app.
		return new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("isProductActivity", true).putExtra("cid", id)
				.putExtra("type", type).putExtra("url", server.weixinHost() + page + "?id=" + id + "&from=app");
	}

	@Test
	public void detailLoadsThePageAndItsBuyBarFollowsTheProduct() throws Exception {
		// not logged in: the buy button asks for a login
		ProductDetailActivity car = detail(product("product-qianbao-app.php", "102", "0"));
		assertEquals(server.weixinHost() + "product-qianbao-app.php?id=102&from=app",
				shadowOf((ProgressWebView) car.findViewById(R.id.webview)).getLastLoadedUrl());
		// Logged out, the button reads 立即投资 and sends the user to LoginActivity with activityCode
		// 1000 and a toast.
		assertEquals("立即投资", button(car).getText().toString());
		button(car).performClick();
		Intent login = shadowOf(car).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(1000, login.getIntExtra("activityCode", 0));
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		// the page's #lblMsg, when it says something, is shown and the screen closes
		Object page = shadowOf((ProgressWebView) car.findViewById(R.id.webview)).getJavascriptInterface("local_obj");
		java.lang.reflect.Method showSource = page.getClass().getMethod("showSource", String.class);
		showSource.setAccessible(true);
		showSource.invoke(page, "");
		assertFalse(car.isFinishing());
		showSource.invoke(page, "该产品已下架");
		assertEquals("该产品已下架", ShadowToast.getTextOfLatestToast());
		assertTrue(car.isFinishing());

		// bought out
		ProductDetailActivity full = detail(product("product-qianbao-app.php", "104", "0"));
		// Product 104 is full, so the button is disabled and reads 已满额.
		assertEquals("已满额", button(full).getText().toString());
		assertFalse(button(full).isEnabled());

		loginAs("13700000000", "abc12345");
		// 定向标: the password first
		ProductDetailActivity direct = detail(product("product-qianbao-app.php", "109", "3"));
		button(direct).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		((EditText) dialog.findViewById(R.id.direction_psw_dialog)).setText("123456");
		clickText(dialog, "确定");
		assertEquals("您输入的密码为空或者有误，请核对！", ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.direction_psw_dialog)).setText("888888");
		clickText(dialog, "确定");
		Intent buy = shadowOf(direct).getNextStartedActivity();
		assertEquals(BuyProductActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals("109", buy.getStringExtra("cid"));
		assertEquals("qianbao", buy.getStringExtra("buyType"));
		assertFalse(dialog.isShowing());

		// auto-tender only: the user without auto-tender goes to set it up
		ProductDetailActivity auto = detail(product("product-qianbao-app.php", "110", "5"));
		// A type 5 product asks for confirmation first, then sends this user, who has no
		// auto-tender, to AutoTenderNewActivity.
		button(auto).performClick();
		clickText(ShadowDialog.getLatestDialog(), "确定");
		assertEquals(AutoTenderNewActivity.class.getName(), nextStarted(auto).getComponent().getClassName());

		// 优选 plan
		ProductDetailActivity plan = detail(product("product-youxuan-app.php", "105", "0"));
		assertEquals("立即投资", button(plan).getText().toString());
		// A youxuan page gives buyType youxuan and passes its own URL on to BuyProductActivity.
		button(plan).performClick();
		buy = shadowOf(plan).getNextStartedActivity();
		assertEquals("youxuan", buy.getStringExtra("buyType"));
		assertEquals(server.weixinHost() + "product-youxuan-app.php?id=105&from=app", buy.getStringExtra("url"));
	}
}
