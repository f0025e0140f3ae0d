package com.bm.qianba;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.qianba.bean.res.Res_Login;
import com.bm.qianba.fragment.ProListFramentNN;
import com.bm.qianba.util.RandomUtils;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.google.gson.Gson;
import com.hw.common.utils.basicUtils.ASCIIUtils;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Helpers of the plan and debt-transfer tests: fresh investors, the 产品 tab, dialogs. */
abstract class MarketTestBase extends AppTest {
	private static final Random RND = new Random();

	/** a request as the app sends it (form field str = JSON of the bean); the reply's body */
	static String post(String api, Object bean) {
		try {
			return new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + api)
					.post(new FormBody.Builder().add("str", new Gson().toJson(bean)).build()).build()).execute().body().string();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** a freshly registered user, logged in: no escrow account, no balance */
	static String newUser() {
		Map<String, String> req = new HashMap<>();
		String phone;
		do {
			phone = "158" + String.format("%08d", RND.nextInt(100000000));
			req.put("phone", phone);
		} while (!post("sendRegisterCode", req).contains("\"0\""));
		req.put("userName", phone);
		req.put("password", ASCIIUtils.encryptByShitfByte(RandomUtils.getCharAndNumr(8) + "abc12345", (byte) -2));
		req.put("vercode", server.smsCode(phone));
		assertTrue(post("userRegister", req).contains("\"0\""));
		signIn(phone);
		return phone;
	}

	/** a fresh user whose escrow account is opened and who recharged balance yuan (the test's own calls) */
	static String newInvestor(int balance) {
		String phone = newUser();
		server.openEscrow(phone);
		if (balance > 0) {
			server.pay(phone, server.baseUrl() + "appChinapnrCharge?userName=" + phone + "&tranAmt=" + balance);
		}
		signIn(phone);
		return phone;
	}

	/** logs in and keeps the account flags as the log-in screen does */
	static void signIn(String phone) {
		Res_Login.LoginUserInfo u = loginAs(phone, "abc12345");
		MyApplication app = MyApplication.getApplication();
		SharedPreferenceUtil.saveSharedPreBoolean(app, "isActive", "0".equals(u.getIsActive()));
		SharedPreferenceUtil.saveSharedPreBoolean(app, "isOpenHF", "0".equals(u.getIsOpenHF()));
		SharedPreferenceUtil.saveSharedPreBoolean(app, "isRiskInvestigation", !"0".equals(u.getIsInvestment()));
		SharedPreferenceUtil.saveSharedPreBoolean(app, "isbosAcctivate", "1".equals(u.getBosAcctActivate()));
	}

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

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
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

	static View view(Dialog d) {
		return d.getWindow().getDecorView();
	}

	/** the texts under root, in layout order */
	static String texts(View root) {
		StringBuilder b = new StringBuilder();
		if (root.getVisibility() == View.VISIBLE && root instanceof TextView) {
			b.append(((TextView) root).getText()).append(" | ");
		}
		if (root.getVisibility() == View.VISIBLE && root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				b.append(texts(((ViewGroup) root).getChildAt(i)));
			}
		}
		return b.toString();
	}

	/** clicks the first view under root showing exactly this text */
	static void click(View root, String label) {
		assertTrue("no " + label + " in " + texts(root), tryClick(root, label));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean tryClick(View v, String label) {
		if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
			return v.performClick();
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (tryClick(((ViewGroup) v).getChildAt(i), label)) {
					return true;
				}
			}
		}
		return false;
	}
}
