package com.bm.qianba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bm.qianba.activity.WebViewActivity;
import com.bm.qianba.bean.req.Req_Login;
import com.bm.qianba.bean.res.Res_Login;
import com.bm.qianba.util.RandomUtils;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hw.common.utils.basicUtils.ASCIIUtils;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

/** Base of the app's tests: the backend stand-in runs in-process and the app points at it; the helpers the tests share. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static StubServer server;
	private static final AtomicInteger PHONES = new AtomicInteger();

	@BeforeClass
	public static void startServer() {
		if (server == null) {
			server = StubServer.start(0);
		}
	}

	@Before
	public void pointAppAtServer() {
		MyApplication.setServer(server.baseUrl(), server.weixinHost());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_PHONE_STATE);
	}

	/** Runs the main looper until the condition holds (HTTP replies arrive there) or 10 s pass. */
	protected static boolean waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 10000;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > end) {
					return false;
				}
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			shadowOf(Looper.getMainLooper()).idle();
			return true;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Waits for the next activity the app starts and returns its intent. */
	protected static Intent nextStarted(final Activity from) {
		final Intent[] started = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				started[0] = shadowOf(from).getNextStartedActivity();
				return started[0] != null;
			}
		});
		return started[0];
	}

	/** The screen the intent starts (asserted to be of that type), created and shown. */
	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		assertNotNull("no screen started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The texts the screen shows, in layout order. */
	protected static String visibleTexts(Activity activity) {
		View decor = activity.getWindow().getDecorView();
		return decor.isShown() ? texts(decor) : "";
	}

	/** The non-empty texts of the visible views under view (none for null), in layout order. */
	protected static String texts(View view) {
		StringBuilder out = new StringBuilder();
		if (view != null && view.getVisibility() == View.VISIBLE) {
			if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
				out.append(((TextView) view).getText()).append(" | ");
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					out.append(texts(((ViewGroup) view).getChildAt(i)));
				}
			}
		}
		return out.toString();
	}

	protected static String texts(Dialog dialog) {
		return texts(dialog.getWindow().getDecorView());
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** Clicks the view and lets the main looper run. */
	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the first shown view under root that shows exactly this text (asserted to be there), lets the main looper run; whether a listener took the click. */
	protected static boolean clickText(View root, String text) {
		View v = withText(root, text);
		assertNotNull("no " + text + " in " + texts(root), v);
		boolean taken = v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return taken;
	}

	protected static boolean clickText(Dialog dialog, String text) {
		return clickText(dialog.getWindow().getDecorView(), text);
	}

	private static View withText(View v, String text) {
		if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View hit = withText(((ViewGroup) v).getChildAt(i), text);
			if (hit != null) {
				return hit;
			}
		}
		return null;
	}

	/** Whether the screen shows the text within waitFor's time; the clock runs on meanwhile (lists fill from delayed posts). */
	protected static boolean waitText(final Activity a, final String text) {
		return waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return visibleTexts(a).contains(text);
		});
	}

	/** Waits, the clock running on, until the view shows want, and asserts it does. */
	protected static void waitText(final Activity a, final int id, final String want) {
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return want.equals(text(a, id));
		});
		assertEquals(want, text(a, id));
	}

	/** Waits until the latest toast says text, and asserts it does. */
	protected static void waitToast(final String text) {
		assertTrue("no toast " + text, waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast())));
	}

	protected static String pref(String key) {
		return SharedPreferenceUtil.getSharedPreString(MyApplication.getApplication(), key);
	}

	/** The fragment of that type under fm, at any depth, or null. */
	protected static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
		for (Fragment f : fm.getFragments() == null ? Collections.<Fragment>emptyList() : fm.getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
			T inner = f == null ? null : find(f.getChildFragmentManager(), type);
			if (inner != null) {
				return inner;
			}
		}
		return null;
	}

	/**
	 * WebViewActivity started with the intent, as the WebView runs the billing stand-in's page: it loads url, the
	 * page is fetched and its #lblMsg handed to the page's JavaScript bridge. Returns the screen.
	 */
	protected static WebViewActivity payPage(Intent intent, String url) {
		WebViewActivity page = start(WebViewActivity.class, intent);
		WebView view = (WebView) page.findViewById(R.id.webview);
		assertEquals(url, shadowOf(view).getLastLoadedUrl());
		try {
			Matcher m = Pattern.compile("id=\"lblMsg\">([^<]*)<")
					.matcher(new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string());
			assertTrue(m.find());
			Object bridge = shadowOf(view).getJavascriptInterface("local_obj");
			Method show = bridge.getClass().getMethod("showSource", String.class);
			show.setAccessible(true);
			show.invoke(bridge, m.group(1));
		} catch (ReflectiveOperationException | java.io.IOException e) {
			throw new RuntimeException(e);
		}
		return page;
	}

	/** The reply of a stand-in endpoint, called as the app calls it: form field str = this JSON, or the bean's JSON. */
	protected static String post(String api, Object str) {
		try {
			return new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + api).post(new FormBody.Builder()
					.add("str", str instanceof String ? (String) str : new Gson().toJson(str)).build()).build()).execute().body().string();
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
	}

	protected static JsonObject call(String api, Object str) {
		return new Gson().fromJson(post(api, str), JsonObject.class);
	}

	/** The JSON object of these keys and values. */
	protected static String json(String... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			o.addProperty(kv[i], kv[i + 1]);
		}
		return o.toString();
	}

	/** A password as the app sends it: after 8 random characters, each character shifted by -2. */
	protected static String shift(String password) {
		return ASCIIUtils.encryptByShitfByte(RandomUtils.getCharAndNumr(8) + password, (byte) -2);
	}

	/** A phone number no user of the stand-in has (the seed users' begin with 13). */
	protected static String freshPhone() {
		return String.format("159%08d", PHONES.incrementAndGet());
	}

	/** A user registered on the stand-in now, with a fresh phone and this password, as the register screens do; its phone. */
	protected static String register(String password) {
		String phone = freshPhone();
		call("sendRegisterCode", json("phone", phone));
		JsonObject r = call("userRegister", json("userName", phone, "password", shift(password), "vercode", server.smsCode(phone)));
		assertEquals(r.toString(), "0", r.get("status").getAsString());
		return phone;
	}

	/** A new user (password abc12345), not logged in; with escrow, the test's own calls open its account and recharge it. */
	protected static String newUser(boolean escrow, double recharge) {
		String phone = register("abc12345");
		if (escrow) {
			server.openEscrow(phone);
		}
		if (recharge > 0) {
			server.pay(phone, "appChinapnrCharge?tranAmt=" + recharge);
		}
		return phone;
	}

	/** A seed user whose escrow account the test's own calls open, recharged up to at least this balance; the phone. */
	protected static String funded(String phone, double money) {
		server.openEscrow(phone);
		double more = money - Double.parseDouble(balance(phone));
		if (more > 0) {
			server.pay(phone, "appChinapnrCharge?tranAmt=" + more);
		}
		return phone;
	}

	/** Logs a user of the stand-in in, as LoginActivity does (seed users' password is abc12345). */
	protected static Res_Login.LoginUserInfo loginAs(String phone, String password) {
		Res_Login.LoginUserInfo user = new Gson().fromJson(post("checkLoginInfoCustType", new Req_Login(phone, shift(password), "")),
				Res_Login.class).getData();
		MyApplication.getApplication().setLoginUser(user);
		SharedPreferenceUtil.saveSharedPreString(MyApplication.getApplication(), "token", user.getToken());
		return user;
	}

	/** Logs in (password abc12345) and keeps isActive as the new log-in (RegisterActivityTwo) does; the phone. */
	protected static String signIn(String phone) {
		SharedPreferenceUtil.saveSharedPreBoolean(MyApplication.getApplication(), "isActive", "0".equals(loginAs(phone, "abc12345").getIsActive()));
		return phone;
	}

	/** The user's balance as the stand-in keeps it. */
	protected static String balance(String phone) {
		return call("getUsersAllMoneyByUserName", json("username", phone)).getAsJsonObject("data").get("accountTotal").getAsString();
	}
}
