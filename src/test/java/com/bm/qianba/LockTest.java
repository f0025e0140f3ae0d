/*
 * Exercises the gesture lock: setting it at first start, the lock screen after leaving the app,
 * logout after five failures, turning it off and changing it. A pattern is an array of dot indexes
 * that `draw` turns into a single touch stroke on the `lp_set` view, so every screen drawn on must
 * have laid out that view. The stored pattern is the indexes joined by commas in pref LockPwd;
 * tests set it with `setLockPwd` and read it back with `pref`. Whether the lock screen opens is
 * seen through the next started activity after window focus changes.
 */
package com.bm.qianba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;

import com.bm.qianba.activity.ChangeLockPwdActivity;
import com.bm.qianba.activity.HandPassWordActivity;
import com.bm.qianba.activity.LockPwdActivity;
import com.bm.qianba.activity.LoginActivity;
import com.bm.qianba.activity.MainActivity;
import com.bm.qianba.activity.MyQianBaPersonActivity;
import com.bm.qianba.activity.MyQianBaPersonSafeActivity;
import com.bm.qianba.activity.SetFristLockPwdActivity;
import com.bm.qianba.activity.SetLockPwdActivity;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.hw.common.ui.LocusPassWordView;

/** The gesture lock, kept locally in pref LockPwd. */
public class LockTest extends AppTest {
	/**
	 * Z is the pattern stored by most tests. C is a wrong attempt, and L is a wrong attempt in two
	 * tests and the new pattern in `changePattern`. Indexes run 0..8 row by row, so Z covers the
	 * top row, the centre and the bottom row.
	 */
	private static final int[] Z = { 0, 1, 2, 4, 6, 7, 8 }, L = { 0, 3, 6, 7, 8 }, C = { 2, 1, 0, 3, 6, 7, 8 };

	/** The first-run prompt MainActivity opens: drawn twice (a different second drawing is refused), or skipped. */
	@Test
	public void firstStartSetsOrSkipsPattern() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Activity first = start(SetFristLockPwdActivity.class, nextStarted(main));
		assertTrue(visibleTexts(first).contains("设置手势密码"));
		draw(first, Z);
		assertTrue(visibleTexts(first).contains("再次绘制解锁图案"));
		// A different second drawing is refused and leaves the lock off.
		draw(first, L);
		assertTrue(visibleTexts(first).contains("与上次绘制不一致，请重新绘制"));
		assertFalse(MyApplication.getApplication().IsOpenLockPwd());
		draw(first, Z);
		assertEquals("恭喜您，手势密码设置成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(first.isFinishing());
		assertEquals("0,1,2,4,6,7,8", pref("LockPwd"));

		// With the pattern cleared, MainActivity prompts again. Ticking the box, then tapping the
		// skip link, finishes the prompt and saves ischecked, after which MainActivity starts
		// nothing.
		MyApplication.getApplication().setLockPwd(null);
		Activity again = start(SetFristLockPwdActivity.class, nextStarted(Robolectric.buildActivity(MainActivity.class).setup().get()));
		((CheckBox) again.findViewById(R.id.cb_lock_pwd)).setChecked(true);
		again.findViewById(R.id.tv_lock_forget_pwd).performClick();
		assertTrue(again.isFinishing());
		assertTrue(SharedPreferenceUtil.getSharedPreBoolean(again, "ischecked"));
		assertNull(shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getNextStartedActivity());
	}

	/** With a pattern set, leaving the app and coming back opens the lock screen; the right pattern unlocks. */
	@Test
	public void returningToTheAppShowsTheLockScreen() {
		loginAs("13911112222", "abc12345");
		MyApplication.getApplication().setLockPwd("0,1,2,4,6,7,8");
		ActivityController<MyQianBaPersonSafeActivity> c = Robolectric.buildActivity(MyQianBaPersonSafeActivity.class).setup();
		// Gaining focus at first start opens nothing. Only stop followed by restart and focus
		// opens LockPwdActivity.
		c.windowFocusChanged(true);
		assertNull(shadowOf(c.get()).getNextStartedActivity());
		c.pause().stop();
		c.restart().start().resume().windowFocusChanged(true);
		Activity lock = start(LockPwdActivity.class, shadowOf(c.get()).getNextStartedActivity());
		assertTrue(visibleTexts(lock).contains("13911112222"));
		draw(lock, L);
		// One wrong pattern leaves four tries, so five are allowed in all.
		assertTrue(visibleTexts(lock).contains("密码错了,还可输入4次"));
		draw(lock, Z);
		assertTrue(lock.isFinishing());
		// Once unlocked, losing and regaining focus without leaving opens nothing.
		c.windowFocusChanged(false).windowFocusChanged(true);
		assertNull(shadowOf(c.get()).getNextStartedActivity());
	}

	/** Turning the screen recreates it, but the app was never left: no lock screen. */
	@Test
	public void turningTheScreenKeepsTheAppUnlocked() {
		loginAs("13911112222", "abc12345");
		MyApplication.getApplication().setLockPwd("0,1,2,4,6,7,8");
		ActivityController<MyQianBaPersonSafeActivity> c = Robolectric.buildActivity(MyQianBaPersonSafeActivity.class).setup();
		// Recreation passes through stop as well, yet the lock screen must not open.
		c.recreate().windowFocusChanged(true);
		assertNull(shadowOf(c.get()).getNextStartedActivity());
	}

	/** Five wrong patterns clear the login and the pattern and open LoginActivity, which is not locked again. */
	@Test
	public void fiveWrongPatternsLogOut() {
		loginAs("13911112222", "abc12345");
		MyApplication.getApplication().setLockPwd("0,1,2,4,6,7,8");
		// Marks the app locked before the lock screen is built directly, with no intent.
		MyApplication.getApplication().setLocked(true);
		Activity lock = Robolectric.buildActivity(LockPwdActivity.class).setup().get();
		for (int i = 0; i < 5; i++) {
			draw(lock, C);
		}
		Intent toLogin = shadowOf(lock).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
		assertNull(MyApplication.getApplication().getLoginUser());
		// Logout leaves token and usernamef as empty strings.
		assertEquals("", pref("token"));
		assertEquals("", pref("usernamef"));
		assertFalse(MyApplication.getApplication().IsOpenLockPwd());
		ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup();
		// Focus on the login screen opens no lock screen.
		login.windowFocusChanged(true);
		assertNull(shadowOf(login.get()).getNextStartedActivity());
	}

	/** From the old settings row: SetLockPwdActivity with a pattern set turns it off after verification. */
	@Test
	public void turnOffAfterVerification() {
		loginAs("13911112222", "abc12345");
		MyApplication.getApplication().setLockPwd("0,1,2,4,6,7,8");
		MyQianBaPersonActivity person = Robolectric.buildActivity(MyQianBaPersonActivity.class).setup().get();
		person.findViewById(R.id.btn_lock_pwd).performClick();
		Activity set = start(SetLockPwdActivity.class, shadowOf(person).getNextStartedActivity());
		assertTrue(visibleTexts(set).contains("请绘制关闭手势解锁图案"));
		draw(set, C);
		assertTrue(visibleTexts(set).contains("密码错了,还可输入4次"));
		draw(set, Z);
		assertEquals("恭喜您，手势密码关闭成功！", ShadowToast.getTextOfLatestToast());
		assertFalse(MyApplication.getApplication().IsOpenLockPwd());
		assertTrue(set.isFinishing());
	}

	/** From the new settings (HandPassWordActivity): verify the old pattern, then set a new one. */
	@Test
	public void changePattern() {
		loginAs("13911112222", "abc12345");
		HandPassWordActivity hand = Robolectric.buildActivity(HandPassWordActivity.class).setup().get();
		hand.findViewById(R.id.btn_change_pwd).performClick();
		// With no pattern set, change is refused with a toast.
		assertEquals("您还没有开启手势密码", ShadowToast.getTextOfLatestToast());
		MyApplication.getApplication().setLockPwd("0,1,2,4,6,7,8");
		hand.findViewById(R.id.btn_change_pwd).performClick();
		Activity change = start(ChangeLockPwdActivity.class, shadowOf(hand).getNextStartedActivity());
		draw(change, C);
		assertTrue(visibleTexts(change).contains("密码错了,还可输入4次"));
		draw(change, Z);
		// The right old pattern starts SetLockPwdActivity in set mode. Drawing L twice stores
		// "0,3,6,7,8".
		Activity set = start(SetLockPwdActivity.class, shadowOf(change).getNextStartedActivity());
		assertTrue(visibleTexts(set).contains("设置手势密码"));
		draw(set, L);
		draw(set, L);
		assertEquals("恭喜您，手势密码设置成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("0,3,6,7,8", pref("LockPwd"));
	}

	// ------------------------------------------------------------------ helpers

	/** draws the dots (0..8, row by row) on the screen's pattern view with one finger stroke */
	private static void draw(Activity a, int... dots) {
		LocusPassWordView v = (LocusPassWordView) a.findViewById(R.id.lp_set);
		// Touch coordinates come from the view's size, so a view that is not laid out could not be
		// hit.
		assertTrue("pattern view not laid out", v.getWidth() > 0 && v.getHeight() > 0);
		// A square grid of three cells, centred in the view. A 600x800 view gives cell 200, left 0
		// and top 100, so dot 4 is touched at (300, 400).
		float cell = Math.min(v.getWidth(), v.getHeight()) / 3f;
		float left = (v.getWidth() - 3 * cell) / 2, top = (v.getHeight() - 3 * cell) / 2;
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < dots.length; i++) {
			// The first dot is a DOWN and the rest are MOVEs, each one millisecond later. An UP at
			// the last dot ends the stroke.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			float x = left + cell * (dots[i] % 3) + cell / 2, y = top + cell * (dots[i] / 3) + cell / 2;
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
			if (i == dots.length - 1) {
				v.dispatchTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_UP, x, y, 0));
			}
		}
	}
}
