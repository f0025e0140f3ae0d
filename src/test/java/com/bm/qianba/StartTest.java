/*
 * Starts the app from WelcomeActivity under Robolectric and checks what happens before and on the
 * home tab: recording the install with the server, logging in from a stored token, offering a
 * newer version and choosing which home tabs show. start clears intents left queued on the
 * application and builds a fresh welcome screen; openMain checks that the welcome screen moved on
 * to MainActivity and builds it from that intent.
 */
package com.bm.qianba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bm.qianba.activity.MainActivity;
import com.bm.qianba.activity.WelcomeActivity;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.hw.common.ui.marquee.library.SliderLayout;

import stubserver.StubServer;

/** The start, the update check, the old home tab. Run alone, it is the README's start command. */
public class StartTest extends AppTest {
	private WelcomeActivity start() {
		// getNextStartedActivity removes one intent per call, so the empty loop drains them all.
		while (shadowOf(MyApplication.getApplication()).getNextStartedActivity() != null) {
			// screens an earlier start opened
		}
		return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
	}

	private MainActivity openMain(WelcomeActivity welcome) {
		Intent next = nextStarted(welcome);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	@Test
	public void firstStartRegistersTheChannelAndOpensTheHomeTab() {
		int sources = server.appSources();
		MainActivity main = openMain(start());
		// A first start records one new app source on the server.
		assertEquals(sources + 1, server.appSources());
		assertTrue(waitText(main, "期限1 | 新手专享 | 12%"));
		SliderLayout slider = (SliderLayout) main.findViewById(R.id.slider);
		assertEquals(View.VISIBLE, slider.getVisibility());
		assertTrue(((ViewPager) main.findViewById(R.id.vp_home)).getAdapter().getCount() == 4);
		System.out.println("MainActivity shows: " + visibleTexts(main));
	}

	@Test
	public void storedTokenLogsInByKeyAndAStaleOneIsRefused() {
		String token = loginAs("13800000000", "abc12345").getToken();
		MyApplication.getApplication().setLoginUser(null);
		SharedPreferenceUtil.saveSharedPreBoolean(MyApplication.getApplication(), "isInstall", true);
		openMain(start());
		assertEquals("13800000000", MyApplication.getApplication().getLoginUser().getUsername());

		// An altered stored token is refused: no user is logged in and a toast asks to log in
		// again.
		SharedPreferenceUtil.saveSharedPreString(MyApplication.getApplication(), "token", token + "x");
		MyApplication.getApplication().setLoginUser(null);
		openMain(start());
		assertNull(MyApplication.getApplication().getLoginUser());
		assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aNewerVersionIsOfferedBeforeGoingOn() {
		// Offers version 2; the finally block puts version 1 back so later tests start without the
		// prompt.
		server.setLatestVersion(2, false, server.weixinHost() + "app/qianba.apk");
		try {
			WelcomeActivity welcome = start();
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return ShadowAlertDialog.getLatestAlertDialog() != null;
				}
			});
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertNotNull(dialog);
			// While the dialog is showing, the welcome screen starts nothing.
			assertNull(shadowOf(welcome).getNextStartedActivity());
			dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			openMain(welcome);
		} finally {
			server.setLatestVersion(1, false, server.weixinHost() + "app/qianba.apk");
		}
	}

	@Test
	public void theNewbieTabShowsOnlyWhileTheNewbieProductIsNotFull() {
		StubServer own = StubServer.start(0);
		try {
			// A separate server on a free port (0) with product 101 sold out; it is stopped in
			// finally.
			own.sellOut(101);
			MyApplication.setServer(own.baseUrl(), own.weixinHost());
			MainActivity main = openMain(start());
			assertTrue(waitText(main, "优选计划3个月"));
			assertEquals(View.GONE, main.findViewById(R.id.sg_home).getVisibility());
			assertEquals(View.VISIBLE, main.findViewById(R.id.new_sg_home).getVisibility());
			assertEquals(3, ((ViewPager) main.findViewById(R.id.vp_home)).getAdapter().getCount());
		} finally {
			own.stop();
		}
	}
}
