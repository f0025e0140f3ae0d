/*
 * Drives the app's start screens under Robolectric: VideoActivity, GuideActivity and
 * MainActivityNew with its home tab, dialogs and popups. Each test first writes shared preferences
 * (isInstall, today, usernamef, isQuestionnaire) or sets the test server's replies, then builds
 * the activity through create, start and resume, clicks views, and checks the intents, toasts,
 * dialogs and popups that follow. Home-tab data arrives asynchronously, so checks on it go through
 * waitFor polling a condition. gauge reads the texts of the view with id half by drawing it onto a
 * recording Canvas.
 */
package com.bm.qianba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bm.qianba.activity.BuyProductThreeActivity;
import com.bm.qianba.activity.ChouJiangActivity;
import com.bm.qianba.activity.GuideActivity;
import com.bm.qianba.activity.InformationCollectionActivity;
import com.bm.qianba.activity.LockPwdActivity;
import com.bm.qianba.activity.LoginActivity;
import com.bm.qianba.activity.MainActivity;
import com.bm.qianba.activity.MainActivityNew;
import com.bm.qianba.activity.MyRewardActivity;
import com.bm.qianba.activity.RegisterActivityOne;
import com.bm.qianba.activity.VideoActivity;
import com.bm.qianba.activity.WebViewActivity;
import com.bm.qianba.util.SharedPreferenceUtil;

/** The new start: VideoActivity / GuideActivity, MainActivityNew, its home tab and dialogs. */
public class NewStartTest extends AppTest {
	@Test
	public void newUserGoesFromVideoToHomeTabAndIsSentToLogIn() throws Exception {
		// a logged-out user's name as the prefs file gives it back after a restart: an empty String of its own
		SharedPreferenceUtil.saveSharedPreString(RuntimeEnvironmentApp(), "usernamef", new String(""));
		// setup() runs the whole start of the lifecycle, so the click listener on tv_open is
		// attached before the click below.
		VideoActivity video = Robolectric.buildActivity(VideoActivity.class).setup().get();
		// Reads the manifest entry: the activity must be exported, because the host starts it from
		// outside the app.
		assertTrue("the host starts it", video.getPackageManager().getActivityInfo(video.getComponentName(), 0).exported);
		video.findViewById(R.id.tv_open).performClick();
		Intent next = nextStarted(video);
		assertEquals(MainActivityNew.class.getName(), next.getComponent().getClassName());
		assertTrue(video.isFinishing());
		// Built from the intent the video screen started, so MainActivityNew sees the same extras
		// as in the real flow.
		final MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class, next).setup().get();
		// The banner ViewPager is the first child of sliderShowView; its adapter fills in only
		// when the banner reply arrives.
		final ViewPager banners = (ViewPager) ((ViewGroup) main.findViewById(R.id.sliderShowView)).getChildAt(0);
		// Banners and the recommended product load separately, so the wait holds until both are
		// in: three banner pages and a gauge text containing 9%.
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return banners.getAdapter().getCount() == 3 && gauge(main).contains("9%");
			}
		}));
		// the stand-in's recommended product (车贷宝A1702: 9%, 3 months, 60% sold, 履约险)
		assertTrue(gauge(main), gauge(main).contains("期限3月"));
		// lvyuxian is the marker shown for a product that carries the insurance named in the
		// comment above.
		assertEquals(View.VISIBLE, main.findViewById(R.id.lvyuxian).getVisibility());
		// a banner opens its page
		banners.getChildAt(0).performClick();
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		// The banner's target is passed to WebViewActivity as the url extra, built from
		// server.weixinHost().
		assertEquals(server.weixinHost() + "activity/newbie.html", page.getStringExtra("url"));

		// With the stored user name empty, the submit button does not open a purchase; it sends
		// the user to log in.
		main.findViewById(R.id.btn_submit).performClick();
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// The request code LoginActivity receives is pinned to 1015; a change on either side
		// breaks this assertion.
		assertEquals(1015, login.getIntExtra("activityCode", 0));
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loggedInUserBuysTheRecommendedProductAndOpensTheLottery() {
		// The token is kept because the lottery URL below must carry it verbatim.
		String token = loginAs("13800000000", "abc12345").getToken();
		// Tests that set isInstall do not expect the first-run register prompt that
		// firstRunShowsTheRegisterPromptOnce checks.
		SharedPreferenceUtil.saveSharedPreBoolean(RuntimeEnvironmentApp(), "isInstall", true);
		final MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return gauge(main).contains("9%");
			}
		}));
		main.findViewById(R.id.btn_submit).performClick();
		Intent buy = shadowOf(main).getNextStartedActivity();
		assertEquals(BuyProductThreeActivity.class.getName(), buy.getComponent().getClassName());
		// A logged-in user's submit goes straight to the purchase screen for the recommended
		// product, whose cid is 102.
		assertEquals("102", buy.getStringExtra("cid"));

		main.findViewById(R.id.radio_button1).performClick();
		Intent lottery = shadowOf(main).getNextStartedActivity();
		assertEquals(ChouJiangActivity.class.getName(), lottery.getComponent().getClassName());
		ChouJiangActivity chou = Robolectric.buildActivity(ChouJiangActivity.class, lottery).setup().get();
		// The lottery page URL is built from the weixin host plus the user's phone number and the
		// login token.
		assertEquals(server.weixinHost() + "choujiang.html?user=13800000000&token=" + token,
				shadowOf((android.webkit.WebView) chou.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void firstRunShowsTheRegisterPromptOnce() {
		// isInstall is not written here, so setup shows the register prompt.
		MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		prompt.findViewById(R.id.tv).performClick();
		assertEquals(RegisterActivityOne.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// A click on the prompt's tv both starts RegisterActivityOne and dismisses the prompt.
		assertFalse(prompt.isShowing());

		// A second MainActivityNew shows no new dialog: the latest dialog is still the first
		// prompt, so it appears only once.
		Robolectric.buildActivity(MainActivityNew.class).setup();
		assertSame(prompt, ShadowDialog.getLatestDialog());
	}

	@Test
	public void redPacketTotalIsShownOnceADay() {
		loginAs(newUser(false, 0), "abc12345");
		SharedPreferenceUtil.saveSharedPreBoolean(RuntimeEnvironmentApp(), "isInstall", true);
		SharedPreferenceUtil.saveSharedPreBoolean(RuntimeEnvironmentApp(), "isQuestionnaire", false); // filled in
		final MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
		// The red-packet dialog appears only after the server's reply, hence the wait for any
		// dialog.
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null;
			}
		}));
		Dialog red = ShadowDialog.getLatestDialog();
		// a new user's red packets: 20 (to activate) + 10 (to extract)
		assertEquals("您获得了30元红包", ((TextView) red.findViewById(R.id.qv_message)).getText().toString());
		red.findViewById(R.id.qv_ok).performClick();
		// The dialog's OK button leads to the reward list.
		assertEquals(MyRewardActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// The second start waits for the gauge so that its replies have arrived before checking
		// that no new dialog was shown.
		final MainActivityNew again = Robolectric.buildActivity(MainActivityNew.class).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return gauge(again).contains("9%");
			}
		});
		// The same dialog object is still the latest, so the total is not shown again on the same
		// day.
		assertSame(red, ShadowDialog.getLatestDialog());
	}

	@Test
	public void extrasPickTheTabAndShowTheirDialogs() {
		SharedPreferenceUtil.saveSharedPreBoolean(RuntimeEnvironmentApp(), "isInstall", true);
		// tag picks the tab index; recharge, together with the bank extras, asks for the recharge
		// result dialog.
		Intent in = new Intent(RuntimeEnvironmentApp(), MainActivityNew.class).putExtra("tag", "1")
				.putExtra("recharge", "充值成功").putExtra("bankName", "招商银行").putExtra("bankNum", "6225****1234")
				.putExtra("bankMoney", "500");
		MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class, in).setup().get();
		// tag 1 selects the second tab of the FragmentTabHost.
		assertEquals(1, ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
		// The message joins bankName, bankNum and bankMoney on three lines, with 元 after the
		// amount; for example, 500 becomes 充值金额：500元.
		assertEquals("银行：招商银行\n卡号：6225****1234\n充值金额：500元",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.qv_message)).getText().toString());

		in = new Intent(RuntimeEnvironmentApp(), MainActivityNew.class).putExtra("tag", "0").putExtra("flagMsg", "稳健型");
		main = Robolectric.buildActivity(MainActivityNew.class, in).setup().get();
		assertEquals(0, ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
		// flagMsg is shown as the message as it is, with no prefix.
		assertEquals("稳健型", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.qv_message)).getText().toString());

		in = new Intent(RuntimeEnvironmentApp(), MainActivityNew.class).putExtra("registerSecond", "注册成功");
		main = Robolectric.buildActivity(MainActivityNew.class, in).setup().get();
		// The registerSecond dialog's tv button leads on to InformationCollectionActivity.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv).performClick();
		assertEquals(InformationCollectionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void questionnaireLeadsToTheRiskAssessment() {
		// logged in as LoginActivity does, by a user who has not filled the questionnaire in
		String phone = newUser(false, 0);
		loginAs(phone, "abc12345");
		SharedPreferenceUtil.saveSharedPreBoolean(RuntimeEnvironmentApp(), "isInstall", true);
		// the red packet total was already shown today
		SharedPreferenceUtil.saveSharedPreString(RuntimeEnvironmentApp(), "today",
				new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
		// With today already stored as today's date, no red-packet dialog is shown, so the latest
		// dialog is the questionnaire prompt.
		MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(texts(dialog).contains("确定"));
		clickText(dialog, "确定");
		Intent web = nextStarted(main);
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		// The risk-assessment URL ends with custType=1 and the user's phone number as username.
		assertEquals("http://m.lender-portal.example/wap/personalCenter/riskAssessment.htm?custType=1&username=" + phone,
				web.getStringExtra("url"));
		// Opening the assessment leaves isQuestionnaire false; it does not mark the questionnaire
		// as filled in.
		assertFalse(SharedPreferenceUtil.getSharedPreBoolean(RuntimeEnvironmentApp(), "isQuestionnaire"));
	}

	@Test
	public void backTwiceExitsAndTheLockIsChecked() {
		SharedPreferenceUtil.saveSharedPreBoolean(RuntimeEnvironmentApp(), "isInstall", true);
		ActivityController<MainActivityNew> c = Robolectric.buildActivity(MainActivityNew.class).setup();
		MainActivityNew main = c.get();
		// A single ACTION_DOWN back event is reused for both presses.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press is consumed: it shows a toast and keeps the activity open.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());

		MyApplication.getApplication().setLockPwd("0124");
		MyApplication.getApplication().setLocked(true);
		// Regaining window focus while the application is locked with a password starts
		// LockPwdActivity; the activity itself stays open.
		c.windowFocusChanged(true);
		assertEquals(LockPwdActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertFalse(main.isFinishing());

		// A second back press, with no wait after the first, finishes the activity even after the
		// lock screen was started.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
	}

	@Test
	public void maintenanceNoticeBlocksTheAppUntilItExits() {
		// The finally block switches maintenance off again even when an assertion fails.
		server.setMaintenance(true, "系统升级维护中，请稍后再试");
		try {
			SharedPreferenceUtil.saveSharedPreBoolean(RuntimeEnvironmentApp(), "isInstall", true);
			MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
			assertTrue(waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return shadowOf(RuntimeEnvironmentApp()).getLatestPopupWindow() != null;
				}
			}));
			// The popup is read from the application's shadow, since the home tab opens it as a
			// PopupWindow, not a Dialog.
			PopupWindow popup = shadowOf(RuntimeEnvironmentApp()).getLatestPopupWindow();
			assertTrue(popup.isShowing());
			assertEquals("系统升级维护中，请稍后再试", ((TextView) popup.getContentView().findViewById(R.id.textView)).getText().toString());
			// the next start opens it from the stored text; the reply's new text replaces it, and a reply that it is off closes it
			server.setMaintenance(true, "维护延长至明早");
			// Each nextPopup call builds a new MainActivityNew and returns the first popup that
			// differs from the one passed in.
			final PopupWindow second = nextPopup(popup);
			assertTrue(waitFor(() -> "维护延长至明早".equals(((TextView) second.getContentView().findViewById(R.id.textView)).getText().toString())));
			server.setMaintenance(false, null);
			final PopupWindow third = nextPopup(second);
			// The third start opens its popup from the stored text, then closes it once the reply
			// says maintenance is off.
			assertTrue(waitFor(() -> !third.isShowing()));
			// The exit button of the first popup finishes the first activity.
			popup.getContentView().findViewById(R.id.view_btn).performClick();
			assertTrue(main.isFinishing());
		} finally {
			server.setMaintenance(false, null);
		}
	}

	@Test
	public void guideLastPageOpensMainActivity() throws Exception {
		ActivityController<GuideActivity> c = Robolectric.buildActivity(GuideActivity.class).setup();
		GuideActivity guide = c.get();
		assertTrue("the host starts it", guide.getPackageManager().getActivityInfo(guide.getComponentName(), 0).exported);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
		// Moves to the third page and then runs the main looper so that the pager attaches that
		// page's fragment.
		pager.setCurrentItem(2);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// turning the phone rebuilds the saved pages
		guide = c.recreate().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		View button = null;
		// After recreation the pages come back from saved state; only the last page shows
		// btn_guide, and the loop keeps the visible one.
		for (Fragment f : guide.getSupportFragmentManager().getFragments()) {
			View b = f.getView().findViewById(R.id.btn_guide);
			if (b.getVisibility() == View.VISIBLE) {
				assertTrue(texts(f.getView()).contains("高效便捷"));
				button = b;
			}
		}
		assertNotNull(button);
		button.performClick();
		// The guide's last page opens MainActivity, not MainActivityNew, and finishes the guide.
		assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}

	// ------------------------------------------------------------------ helpers

	/** The popup that a new MainActivityNew's home tab shows after the one given. */
	private static PopupWindow nextPopup(PopupWindow before) {
		// The new activity is not kept; only the popup its home tab opens is needed.
		Robolectric.buildActivity(MainActivityNew.class).setup();
		// Compares by identity, so a new popup with the same text still counts as the next one.
		assertTrue(waitFor(() -> shadowOf(RuntimeEnvironmentApp()).getLatestPopupWindow() != before));
		return shadowOf(RuntimeEnvironmentApp()).getLatestPopupWindow();
	}

	/**
	 * Shortcut to the Robolectric application, used for shared preferences and for the popup
	 * shadow.
	 */
	private static android.app.Application RuntimeEnvironmentApp() {
		return org.robolectric.RuntimeEnvironment.getApplication();
	}

	/** the texts the home tab's gauge draws */
	private static String gauge(MainActivityNew main) {
		final StringBuilder out = new StringBuilder();
		// Draws the view onto a 400 by 300 bitmap through a Canvas that overrides only
		// drawText(String, float, float, Paint); text drawn by any other Canvas method is not
		// recorded.
		main.findViewById(R.id.half).draw(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				// Each text is followed by " | ", so callers can use contains checks on the joined
				// output, for example on 9% or 期限3月.
				out.append(text).append(" | ");
			}
		});
		return out.toString();
	}
}
