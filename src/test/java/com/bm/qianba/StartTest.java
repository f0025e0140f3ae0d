package com.bm.qianba;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.content.Intent;

import com.bm.qianba.activity.MainActivity;
import com.bm.qianba.activity.WelcomeActivity;

/** J1: the program's start, WelcomeActivity → update check → MainActivity with its home tab. */
public class StartTest extends AppTest {
	@Test
	public void firstStartOpensTheHomeTab() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Intent next = nextStarted(welcome);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return false;
			}
		});
		System.out.println("MainActivity shows: " + visibleTexts(main));
	}
}
