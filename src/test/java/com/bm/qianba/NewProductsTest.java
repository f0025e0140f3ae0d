/*
 * Checks the 产品 tab of MainActivityNew and the product detail and photo screens. A visitor and an
 * investor see different period lists, a failed load offers a retry, and the detail tabs lead to
 * the photo viewer. A period page stays empty for two seconds after it is created, so loaded
 * advances the main looper's clock by that much and then polls until the page's pv_product view
 * exists and is shown. Fragments are looked up by class in the activity's support fragment
 * manager, and taps that open screens are checked through the shadow's started-intent queue.
 */
package com.bm.qianba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.bm.qianba.activity.BuyProductThreeActivity;
import com.bm.qianba.activity.LoginActivity;
import com.bm.qianba.activity.MainActivityNew;
import com.bm.qianba.activity.PhotosShowerActivity;
import com.bm.qianba.activity.ProductInvestDetialActivity;
import com.bm.qianba.bean.res.Res_PDetial;
import com.bm.qianba.fragment.HotFragment;
import com.bm.qianba.fragment.ProductBuyDetialFragment;
import com.bm.qianba.fragment.ProductHotChangFragment;
import com.bm.qianba.fragment.ProductHotDetialFragment;
import com.bm.qianba.fragment.ProductHotZhongFragment;
import com.bm.qianba.fragment.ProductListDetialFragment;
import com.bm.qianba.fragment.ProductPicDetialFragment;
import com.bm.qianba.util.SharedPreferenceUtil;

/** New: the 产品 tab's period lists (BasicFragment + LoadingPage), product detail and photo viewer. */
public class NewProductsTest extends AppTest {

	@Test
	public void visitorSwitchesPeriodsAndIsSentToLogIn() {
		// The flag is set before the activity is built, as productTab also does.
		SharedPreferenceUtil.saveSharedPreBoolean(RuntimeEnvironment.getApplication(), "isInstall", true);
		MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
		// the user taps the 产品 tab
		((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("产品");
		// The fragment transaction behind the tab switch runs when the main looper idles, so the
		// period fragments exist before find looks them up.
		shadowOf(Looper.getMainLooper()).idle();
		ProductHotDetialFragment shortTerm = find(main.getSupportFragmentManager(), ProductHotDetialFragment.class);
		// the first load starts 2 s after the page is created: until then it is loading
		assertEquals("", texts(shortTerm.getView()));
		// loaded waits out the two seconds, so the empty check just above must come before it.
		final View shortView = loaded(shortTerm);
		// the newbie list and the paying list of short-term products, with rate, term, amount and progress
		assertTrue(texts(shortView), texts(shortView).contains("1个月 | 100000元 | 新手专享1期 | 12 | +2 |"));
		assertTrue(texts(shortView), texts(shortView).contains("3个月 | 200000元 | 车贷宝A1702 | 9 |"));
		assertFalse(texts(shortView).contains("房贷宝H1702"));

		HotFragment hot = find(main.getSupportFragmentManager(), HotFragment.class);
		clickText(hot.getView(), "中期");
		View medium = loaded(find(main.getSupportFragmentManager(), ProductHotZhongFragment.class));
		// The medium page lists 房贷宝H1702, which the short page must not, and must not list the
		// short-term 车贷宝A1702.
		assertTrue(texts(medium), texts(medium).contains("房贷宝H1702 | 10.5 | +0.5 |"));
		assertFalse(texts(medium).contains("车贷宝A1702"));
		clickText(hot.getView(), "长期");
		View longTerm = loaded(find(main.getSupportFragmentManager(), ProductHotChangFragment.class));
		assertTrue(texts(longTerm), texts(longTerm).contains("12个月 | 100000元 | 信用宝X01 | 13 |"));
		// After 中期 and then 长期 are tapped, the pager must stand on item 2.
		assertEquals(2, ((ViewPager) hot.getView().findViewById(R.id.vp_product)).getCurrentItem());

		AbsListView paying = (AbsListView) shortView.findViewById(R.id.lv_paying_hot_products);
		// A visitor tapping a paying product is sent to LoginActivity with activityCode 1015 and a
		// 请先登录 toast, rather than to the purchase screen.
		shadowOf(paying).performItemClick(0);
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(1015, login.getIntExtra("activityCode", 0));
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void investorGetsNoNewbieListAndBuysAProduct() {
		loginAs("13800000000", "abc12345");
		MainActivityNew main = productTab();
		// This account is logged in before the tab is built, so the first load already knows the
		// user.
		View shortView = loaded(find(main.getSupportFragmentManager(), ProductHotDetialFragment.class));
		// an investor is no newbie: the newbie list is empty and its header hidden
		assertEquals(View.GONE, shortView.findViewById(R.id.btn_new_products).getVisibility());
		assertEquals(0, ((AbsListView) shortView.findViewById(R.id.lv_new_products)).getAdapter().getCount());
		assertFalse(texts(shortView).contains("新手专享1期"));

		AbsListView paying = (AbsListView) shortView.findViewById(R.id.lv_paying_hot_products);
		// With no newbie list, the first paying row is 车贷宝A1702, and tapping it opens
		// BuyProductThreeActivity with cid "102", the id the detail test uses for the same
		// product.
		assertTrue(texts(paying), texts(paying).startsWith("3个月 | 200000元 | 车贷宝A1702"));
		shadowOf(paying).performItemClick(0);
		Intent buy = shadowOf(main).getNextStartedActivity();
		assertEquals(BuyProductThreeActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals("102", buy.getStringExtra("cid"));
	}

	@Test
	public void listThatCannotLoadOffersARetry() {
		// The base URL is saved and its /app/ path is swapped for /gone/, so the list request
		// fails; restoring it before the tap lets the retry succeed.
		String up = MyApplication.SERVER_URL;
		MyApplication.setServer(server.baseUrl().replace("/app/", "/gone/"), server.weixinHost());
		MainActivityNew main = productTab();
		final ProductHotDetialFragment page = find(main.getSupportFragmentManager(), ProductHotDetialFragment.class);
		// The failing request only starts after the page's two-second delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return texts(page.getView()).equals("加载失败，点击重试 | ");
			}
		}));
		MyApplication.setServer(up, server.weixinHost());
		// Tapping the retry text reloads the same page in place, so the same fragment must come to
		// list 车贷宝A1702.
		clickText(page.getView(), "加载失败，点击重试");
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return texts(page.getView()).contains("车贷宝A1702");
			}
		}));
	}

	@Test
	public void detailTabsShowTheProductAndAPictureOpensTheViewer() {
		loginAs("13800000000", "abc12345");
		// bid "102" is 车贷宝A1702, the product the investor test reaches.
		Intent in = new Intent(RuntimeEnvironment.getApplication(), ProductInvestDetialActivity.class).putExtra("bid", "102");
		ProductInvestDetialActivity detail = Robolectric.buildActivity(ProductInvestDetialActivity.class, in).setup().get();
		FragmentManager fm = detail.getSupportFragmentManager();
		final View info = find(fm, ProductListDetialFragment.class).getView();
		final View pics = find(fm, ProductPicDetialFragment.class).getView();
		final View bids = find(fm, ProductBuyDetialFragment.class).getView();
		// The three tabs load separately, so the poll waits until the info tab has text and both
		// the photo grid and the bid list have items.
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !texts(info).isEmpty() && ((AbsListView) pics.findViewById(R.id.grd_photo_wall)).getAdapter().getCount() > 0
						&& ((AbsListView) bids.findViewById(R.id.lv_buy_list)).getAdapter().getCount() > 0;
			}
		}));
		assertTrue(visibleTexts(detail).contains("项目详情 | 项目图片 | 投资情况"));
		assertTrue(texts(info), texts(info).startsWith("150000 | 42000公里 | 大众帕萨特 2015款 | 借款人因经营周转借款，以自有车辆抵押。"));
		// the first bid on 车贷宝A1702, its investor's name masked
		assertEquals("60000.00元 | 139****2222 | ", texts(((ViewGroup) bids.findViewById(R.id.lv_buy_list)).getChildAt(0)).substring(13));
		// Opening the detail leaves the BID preference empty.
		assertEquals("", SharedPreferenceUtil.getSharedPreString(detail, "BID"));

		AbsListView grid = (AbsListView) pics.findViewById(R.id.grd_photo_wall);
		assertEquals(2, grid.getAdapter().getCount());
		// Tapping the second picture passes its index as pos 1 and the whole list under "images";
		// the second entry must point to img/car2.png under the host.
		shadowOf(grid).performItemClick(1);
		Intent viewer = shadowOf(detail).getNextStartedActivity();
		assertEquals(PhotosShowerActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(1, viewer.getIntExtra("pos", 0));
		@SuppressWarnings("unchecked")
		List<Res_PDetial.picDetial> images = (List<Res_PDetial.picDetial>) viewer.getSerializableExtra("images");
		assertEquals(server.weixinHost() + "img/car2.png", images.get(1).getIMG_URL());

		// The viewer built from that intent pages through both images and opens on the tapped one.
		PhotosShowerActivity photos = Robolectric.buildActivity(PhotosShowerActivity.class, viewer).setup().get();
		ViewPager pager = (ViewPager) photos.findViewById(R.id.viewpager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		assertTrue(visibleTexts(photos).contains("图片详情"));
	}

	// ------------------------------------------------------------------ helpers

	/** MainActivityNew opened on its 产品 tab, as the callers with tag "1" open it */
	private static MainActivityNew productTab() {
		SharedPreferenceUtil.saveSharedPreBoolean(RuntimeEnvironment.getApplication(), "isInstall", true);
		// Tag "1" opens MainActivityNew on the 产品 tab, while myTab in NewMyTest uses "2" for its
		// tab.
		Intent in = new Intent(RuntimeEnvironment.getApplication(), MainActivityNew.class).putExtra("tag", "1");
		return Robolectric.buildActivity(MainActivityNew.class, in).setup().get();
	}

	/** waits out the page's 2 s start and its first load, then returns its content */
	private static View loaded(final Fragment page) {
		// Virtual time advances two seconds, which runs the page's delayed first load; the reply
		// itself may come later, hence the poll.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return page.getView().findViewById(R.id.pv_product) != null;
			}
		}));
		View content = page.getView().findViewById(R.id.pv_product);
		// The content must be shown, not just attached.
		assertTrue(content.isShown());
		return content;
	}
}
