package com.bm.qianba;

import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.qianba.bean.req.Req_Login;
import com.bm.qianba.bean.res.Res_Login;
import com.bm.qianba.util.RandomUtils;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.google.gson.Gson;
import com.hw.common.utils.basicUtils.ASCIIUtils;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

/** Base of the app's tests: the backend stand-in runs in-process and the app points at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static StubServer server;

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

	/** The texts the screen shows, in layout order. */
	protected static String visibleTexts(Activity activity) {
		StringBuilder out = new StringBuilder();
		collect(activity.getWindow().getDecorView(), out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append(" | ");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** Logs a user of the stand-in in, as LoginActivity does (seed users' password is abc12345). */
	protected static Res_Login.LoginUserInfo loginAs(String phone, String password) {
		Req_Login req = new Req_Login(phone, ASCIIUtils.encryptByShitfByte(RandomUtils.getCharAndNumr(8) + password, (byte) -2), "");
		try {
			String body = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "checkLoginInfoCustType")
					.post(new FormBody.Builder().add("str", new Gson().toJson(req)).build()).build()).execute().body().string();
			Res_Login.LoginUserInfo user = new Gson().fromJson(body, Res_Login.class).getData();
			MyApplication.getApplication().setLoginUser(user);
			SharedPreferenceUtil.saveSharedPreString(MyApplication.getApplication(), "token", user.getToken());
			return user;
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
	}
}
