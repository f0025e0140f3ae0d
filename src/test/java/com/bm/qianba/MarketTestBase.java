package com.bm.qianba;

import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.bm.qianba.fragment.ProListFramentNN;

/** Helpers of the plan and debt-transfer tests: the 产品 tab, the replies in flight, dialogs. */
abstract class MarketTestBase extends AppTest {
	/** the 产品 tab with one of its pages chosen by its button, loaded */
	static FragmentActivity productTab(int button) {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ProListFramentNN()).commitNow();
		host.findViewById(button).performClick();
		// the pages load 2 s after they are made
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		settle();
		return host;
	}

	static String readAsset(String name) {
		try (java.util.Scanner in = new java.util.Scanner(MyApplication.getApplication().getAssets().open(name), "UTF-8")) {
			return in.useDelimiter("\\A").next();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** lets the replies in flight arrive */
	static void settle() {
		long end = System.currentTimeMillis() + 600;
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return System.currentTimeMillis() > end;
			}
		});
	}

	/** the dialog shown last, once it differs from before */
	static Dialog nextDialog(final Dialog before) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing();
			}
		});
		return ShadowDialog.getLatestDialog();
	}
}
