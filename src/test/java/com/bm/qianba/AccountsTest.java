/*
 * Drives the account screens under Robolectric against the in-process server set up in AppTest:
 * log in, two registration flows, forgot/reset password, change password, and log out. Each test
 * builds an activity, fills fields with type, clicks, then follows the intent that screen starts
 * with nextStarted and start. Waiting on the main looper lets HTTP replies arrive. Results are
 * checked through toasts, shown texts, shared preferences read by pref, the logged-in user on
 * MyApplication, and direct endpoint calls made with call using the same shifted-password JSON the
 * app sends.
 */
package com.bm.qianba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.text.InputType;
import android.widget.EditText;

import com.bm.qianba.activity.ChangeLoginPasswordActivity;
import com.bm.qianba.activity.ForgetPwdActivity;
import com.bm.qianba.activity.LoginActivity;
import com.bm.qianba.activity.MainActivity;
import com.bm.qianba.activity.MainActivityNew;
import com.bm.qianba.activity.MyQianBaPersonActivity;
import com.bm.qianba.activity.MyQianBaPersonNewActicity;
import com.bm.qianba.activity.MyQianBaPersonPwdActivity;
import com.bm.qianba.activity.MyQianBaPersonSafeActivity;
import com.bm.qianba.activity.RegisterActivityFirst;
import com.bm.qianba.activity.RegisterActivityOne;
import com.bm.qianba.activity.RegisterActivitySecond;
import com.bm.qianba.activity.RegisterActivitySuccess;
import com.bm.qianba.activity.RegisterActivityTwo;
import com.bm.qianba.activity.ResetPwd;
import com.bm.qianba.util.Code;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.google.gson.JsonObject;

/** Log in, register, forgot/reset password, change password, log out (both generations). */
public class AccountsTest extends AppTest {

	@Before
	public void grantLocation() {
		// LoginActivity asks for it before it sends the login
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
	}

	// ------------------------------------------------------------------ jobs

	/** Register (old) from the login screen's register button, then the new account logs in. */
	@Test
	public void registerOldThenLogIn() {
		// A number no existing user has, so registration cannot hit the already-registered branch.
		String phone = freshPhone();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.btn_regist);
		// nextStarted waits for and consumes the started intent, so each screen is followed only
		// once.
		RegisterActivityFirst first = start(RegisterActivityFirst.class, nextStarted(login));
		type(first, R.id.regist_first_phone, phone);
		// The captcha text comes from the same Code singleton the screen checks against.
		type(first, R.id.regist_first_code, Code.getInstance().getCode());
		click(first, R.id.regist_first_next);
		Intent toSecond = nextStarted(first);
		assertEquals(phone, toSecond.getStringExtra("userName"));
		RegisterActivitySecond second = start(RegisterActivitySecond.class, toSecond);
		click(second, R.id.tv_register_vercode);
		// The server creates the SMS code only when the send request arrives, so the toast is
		// awaited before smsCode is read.
		waitToast("验证码已发送");
		type(second, R.id.edt_register_code, server.smsCode(phone));
		type(second, R.id.edt_register_pwd, "pass1234");
		type(second, R.id.edt_register_confirm_pwd, "pass1234");
		click(second, R.id.register);
		RegisterActivitySuccess success = start(RegisterActivitySuccess.class, nextStarted(second));
		assertTrue(visibleTexts(success).contains("注册成功"));
		// After registration the app logs the new user in asynchronously; this waits until
		// MyApplication holds that user.
		waitFor(loggedIn(phone));

		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// A wrong password, differing by one extra character, must be refused before the correct
		// one is tried on the same screen.
		logIn(login, phone, "pass12345");
		waitToast("用户名或密码错误");
		logIn(login, phone, "pass1234");
		// The old login screen continues to MainActivity.
		assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
		assertEquals(phone, MyApplication.getApplication().getLoginUser().getUsername());
	}

	/** Register (new): RegisterActivityOne → Two; the location grant ends the permission chain, loginOnApp logs in. */
	@Test
	public void registerNewLogsInBothGenerations() throws Exception {
		final String phone = freshPhone();
		// With the permission denied, registering makes the screen request it, so the test can
		// feed the result in by hand.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		RegisterActivityOne one = Robolectric.buildActivity(RegisterActivityOne.class).setup().get();
		type(one, R.id.regist_one_phone, phone);
		// The flow only continues if the upper-cased captcha is accepted; start below asserts that
		// a screen was started.
		type(one, R.id.regist_one_code, Code.getInstance().getCode().toUpperCase());
		click(one, R.id.regist_one_next);
		final RegisterActivityTwo two = start(RegisterActivityTwo.class, nextStarted(one));
		click(two, R.id.tv_register_vercode_two);
		// This flow shows no awaited toast, so the test polls the server until a code exists for
		// the phone.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.smsCode(phone) != null;
			}
		});
		type(two, R.id.edt_register_code_two, server.smsCode(phone));
		type(two, R.id.edt_register_pwd_two, "word5678");
		type(two, R.id.edt_register_confirm_pwd_two, "word5678");
		click(two, R.id.register_two);
		// Registration ends in a permission request that the test must wait for before answering
		// it.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(two).getLastRequestedPermission() != null;
			}
		});
		assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(two).getLastRequestedPermission().requestedPermissions[0]);
		// Consumes the intent Robolectric records for the permission request, so the next
		// nextStarted returns the main screen.
		shadowOf(two).getNextStartedActivity(); // the permission request
		shadowOf(two).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// Request code 1 and a granted result are passed in directly, as the system would after
		// the user accepts.
		two.onRequestPermissionsResult(1, new String[] { Manifest.permission.ACCESS_FINE_LOCATION },
				new int[] { PackageManager.PERMISSION_GRANTED });
		Intent main = nextStarted(two);
		assertEquals(MainActivityNew.class.getName(), main.getComponent().getClassName());
		assertEquals("注册成功", main.getStringExtra("registerSecond"));
		// Building the home screen opens a dialog; the next line captures it before anything else
		// can replace it as the latest dialog.
		ActivityController<MainActivityNew> home = Robolectric.buildActivity(MainActivityNew.class, main).setup();
		Dialog prompt = ShadowDialog.getLatestDialog(); // open the escrow account
		waitFor(loggedIn(phone));
		// The new-generation keys usernamef and tokenf are filled by the log-in that registration
		// triggers.
		assertEquals(phone, pref("usernamef"));
		assertEquals(MyApplication.getApplication().getLoginUser().getToken(), pref("tokenf"));
		// the log-in's own start of MainActivityNew reaches the single-task screen, whose prompt stays
		Intent again = nextStarted(two);
		// Single-task launch mode is what makes the second start reach the existing home instance
		// via newIntent instead of creating a new one.
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, two.getPackageManager().getActivityInfo(again.getComponent(), 0).launchMode);
		home.newIntent(again);
		assertTrue(prompt.isShowing());

		// the step before does not ask the server, so a registered number reaches here, and the server's refusal is shown
		RegisterActivityTwo twice = start(RegisterActivityTwo.class, new Intent(two, RegisterActivityTwo.class).putExtra("userName", phone).putExtra("inviteCode", ""));
		click(twice, R.id.tv_register_vercode_two);
		// The server refuses the code request for a number that is already registered.
		waitToast("该手机号已注册");
	}

	/** One login through LoginActivity serves the old screens and the new ones. */
	@Test
	public void loginServesBothGenerations() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// the password is typed hidden
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, ((EditText) login.findViewById(R.id.edt_login_pwd)).getInputType());
		// funded with 0 opens the escrow account, and since the balance is at least 0, more = 0 -
		// balance is not positive and no recharge is made.
		logIn(login, funded("13800000000", 0), "abc12345");
		assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
		String token = MyApplication.getApplication().getLoginUser().getToken();
		// Both token keys hold the same token after one login, which is how the old and new
		// screens can each find it.
		assertEquals(token, pref("token"));
		assertEquals(token, pref("tokenf"));
		assertEquals("13800000000", pref("usernamef"));
		// Set because funded opened the escrow account before logging in.
		assertTrue(SharedPreferenceUtil.getSharedPreBoolean(MyApplication.getApplication(), "isbosAcctivate"));
		// an active user may exit plans early, buy and transfer debts
		assertTrue(SharedPreferenceUtil.getSharedPreBoolean(MyApplication.getApplication(), "isActive"));
		final MyQianBaPersonNewActicity person = Robolectric.buildActivity(MyQianBaPersonNewActicity.class).setup().get();
		// The phone is shown masked: the first 3 digits, ****, then the last 4, so 13800000000
		// appears as 138****0000.
		waitText(person, "138****0000");
		assertTrue(visibleTexts(person).contains("已认证"));
	}

	/** Forgot → reset → the new password logs in, the old one no longer. */
	@Test
	public void forgotAndResetPassword() {
		// Registers through direct server calls instead of the register screens, so this test
		// covers only the reset path.
		String phone = register("first123");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.tv_forget_pwd);
		ForgetPwdActivity forget = start(ForgetPwdActivity.class, nextStarted(login));
		type(forget, R.id.edt_forget_phone, phone);
		click(forget, R.id.tv_forget_vercode);
		waitToast("验证码已发送");
		type(forget, R.id.edt_forget_vercode, server.smsCode(phone));
		click(forget, R.id.btn_forget_next);
		Intent toReset = nextStarted(forget);
		// The reset screen receives the phone as the phone extra.
		assertEquals(phone, toReset.getStringExtra("phone"));
		ResetPwd reset = start(ResetPwd.class, toReset);
		type(reset, R.id.edt_reset_pwd, "second123");
		type(reset, R.id.edt_reset_second_pwd, "second123");
		click(reset, R.id.btn_reset_pwd);
		waitToast("密码修改成功,请重新登录");
		// The reset screen closes itself after success.
		assertTrue(reset.isFinishing());
		// The old password is checked straight against the login endpoint, which returns the error
		// message for it.
		assertEquals("用户名或密码错误", call("checkLoginInfoCustType", login(phone, "first123")).get("msg").getAsString());
		assertEquals("0", call("checkLoginInfoCustType", login(phone, "second123")).get("status").getAsString());
	}

	/** Change password (old): MyQianBaPersonSafeActivity → MyQianBaPersonPwdActivity → LoginActivity(1000). */
	@Test
	public void changePasswordOld() {
		String phone = register("first123");
		// loginAs sets the user and the token preference without going through the login screen.
		loginAs(phone, "first123");
		MyQianBaPersonSafeActivity safe = Robolectric.buildActivity(MyQianBaPersonSafeActivity.class).setup().get();
		click(safe, R.id.btn_person_safe_pwd);
		MyQianBaPersonPwdActivity change = start(MyQianBaPersonPwdActivity.class, nextStarted(safe));
		type(change, R.id.edt_change_pwd_old, "first123");
		type(change, R.id.edt_change_pwd_new, "third123");
		type(change, R.id.edt_change_pwd_second, "third123");
		click(change, R.id.btn_change_pwd);
		Intent toLogin = nextStarted(change);
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
		// getIntExtra defaults to 0, so a missing activityCode fails this check.
		assertEquals(1000, toLogin.getIntExtra("activityCode", 0));
		// Changing the password also clears the logged-in user.
		assertNull(MyApplication.getApplication().getLoginUser());
		assertEquals("0", call("checkLoginInfoCustType", login(phone, "third123")).get("status").getAsString());
		// A refused login reports status "1".
		assertEquals("1", call("checkLoginInfoCustType", login(phone, "first123")).get("status").getAsString());
	}

	/** Change password (new): the settings row → ChangeLoginPasswordActivity(uiPhone), SMS code, → LoginActivity(1000). */
	@Test
	public void changePasswordNew() {
		String phone = register("first123");
		loginAs(phone, "first123");
		final MyQianBaPersonNewActicity person = Robolectric.buildActivity(MyQianBaPersonNewActicity.class).setup().get();
		// Waits for the masked phone prefix, which only appears once the profile reply has
		// arrived.
		waitText(person, phone.substring(0, 3) + "****");
		click(person, R.id.ll_login_password);
		Intent toChange = nextStarted(person);
		assertEquals(phone, toChange.getStringExtra("uiPhone"));
		ChangeLoginPasswordActivity change = start(ChangeLoginPasswordActivity.class, toChange);
		// A fresh number such as 15900000007 shows as 159****0007: substring(0, 3) gives 159 and
		// substring(7) gives 0007.
		assertTrue(visibleTexts(change).contains(phone.substring(0, 3) + "****" + phone.substring(7)));
		click(change, R.id.tv_get_code);
		waitToast("验证码已发送");
		type(change, R.id.edt_change_pwd_old, "first123");
		type(change, R.id.edt_change_pwd_new, "fourth123");
		type(change, R.id.edt_change_pwd_second, "fourth123");
		// The SMS code is read only after the code-sent toast, because the server creates it on
		// request.
		type(change, R.id.edt_vode, server.smsCode(phone));
		click(change, R.id.btn_change_pwd);
		Intent toLogin = nextStarted(change);
		assertEquals(1000, toLogin.getIntExtra("activityCode", 0));
		// The new-generation username key is cleared by the change.
		assertEquals("", pref("usernamef"));
		assertEquals("0", call("checkLoginInfoCustType", login(phone, "fourth123")).get("status").getAsString());
	}

	/** Log out (old): MyQianBaPersonActivity's log-out; the token no longer logs in by key. */
	@Test
	public void logOutOld() {
		String phone = register("first123");
		String token = loginAs(phone, "first123").getToken();
		// A lock pattern is set first so the log-out can be seen to turn it off.
		MyApplication.getApplication().setLockPwd("0,1,2,5");
		MyQianBaPersonActivity person = Robolectric.buildActivity(MyQianBaPersonActivity.class,
				new Intent().putExtra("userXingMing", "张三").putExtra("userImg", "")).setup().get();
		click(person, R.id.btn_login_out);
		assertEquals(LoginActivity.class.getName(), nextStarted(person).getComponent().getClassName());
		assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
		assertNull(MyApplication.getApplication().getLoginUser());
		// Log-out clears the old token key and the new username key.
		assertEquals("", pref("token"));
		assertEquals("", pref("usernamef"));
		assertFalse(MyApplication.getApplication().IsOpenLockPwd());
		// Logging in by key with the old token must now be refused with the expired-login message.
		JsonObject byKey = call("userLoginByKey", "{\"token\":\"" + token + "\",\"custType\":\"1\"}");
		assertEquals("登录已失效，请重新登录", byKey.get("msg").getAsString());
	}

	/** Log out (new): MyQianBaPersonNewActicity's log-out button and its confirm dialog. */
	@Test
	public void logOutNew() {
		String phone = register("first123");
		String token = loginAs(phone, "first123").getToken();
		MyQianBaPersonNewActicity person = Robolectric.buildActivity(MyQianBaPersonNewActicity.class).setup().get();
		click(person, R.id.btn_login_out);
		// The new screen asks for confirmation; only clicking the dialog's confirm text logs out.
		clickText(ShadowDialog.getLatestDialog(), "退出");
		assertEquals(LoginActivity.class.getName(), nextStarted(person).getComponent().getClassName());
		assertEquals("", pref("tokenf"));
		assertEquals("", pref("usernamef"));
		assertNull(MyApplication.getApplication().getLoginUser());
		// The key login with the discarded token is refused, reporting status "1".
		assertEquals("1", call("userLoginByKey", "{\"token\":\"" + token + "\"}").get("status").getAsString());
	}

	// ------------------------------------------------------------------ rules

	/** LoginActivity: empty fields, unknown user, and the activityCode it was opened for as its result. */
	@Test
	public void loginRulesAndResult() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		logIn(login, "", "abc12345");
		// Empty-field checks happen before any request, so the toast is already there and is read
		// directly without waiting.
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		logIn(login, "13800000000", "");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		// A number that is not a user of the server gets the unknown-user toast, and no user is
		// stored.
		logIn(login, "13012345678", "abc12345");
		waitToast("用户名不存在");
		assertNull(MyApplication.getApplication().getLoginUser());

		// Opened with activityCode 1008, the screen must finish with that code as its result
		// instead of starting MainActivity.
		LoginActivity forCode = Robolectric.buildActivity(LoginActivity.class,
				new Intent().putExtra("activityCode", 1008)).setup().get();
		logIn(forCode, "13911112222", "abc12345");
		waitFor(finished(forCode));
		assertEquals(1008, shadowOf(forCode).getResultCode());
		// Nothing was started, which confirms the result path replaced the navigation.
		assertNull(shadowOf(forCode).getNextStartedActivity());
	}

	/** Registration: phone format, captcha, invite code, password rules, a wrong SMS code. */
	@Test
	public void registrationRules() {
		RegisterActivityFirst first = Robolectric.buildActivity(RegisterActivityFirst.class).setup().get();
		type(first, R.id.regist_first_phone, "12345");
		click(first, R.id.regist_first_next);
		// "12345" is neither a phone number nor an email address, so the screen refuses it.
		assertEquals("请输入正确的手机号或邮箱", ShadowToast.getTextOfLatestToast());
		type(first, R.id.regist_first_phone, freshPhone());
		click(first, R.id.regist_first_next);
		assertEquals("没有填写验证码", ShadowToast.getTextOfLatestToast());
		type(first, R.id.regist_first_code, "####");
		click(first, R.id.regist_first_next);
		assertEquals("验证码填写不正确", ShadowToast.getTextOfLatestToast());
		type(first, R.id.regist_first_code, Code.getInstance().getCode());
		// After regist_first_requestCode is clicked, the next step requires an invite code, which
		// is still empty.
		click(first, R.id.regist_first_requestCode);
		click(first, R.id.regist_first_next);
		assertEquals("没有填写邀请码", ShadowToast.getTextOfLatestToast());
		// None of the refused attempts started a screen.
		assertNull(shadowOf(first).getNextStartedActivity());

		String phone = freshPhone();
		RegisterActivitySecond second = Robolectric.buildActivity(RegisterActivitySecond.class,
				new Intent().putExtra("userName", phone)).setup().get();
		// Each row holds the SMS code, password, confirmation, and expected toast. For example,
		// "abc123" fails the 8-20 length rule, and "abcdefgh" has no digit.
		String[][] cases = { { "", "abc12345", "abc12345", "请输入验证码" }, { "123456", "", "", "请输入密码" },
				{ "123456", "abc123", "abc123", "请输入8-20位密码" }, { "123456", "abcdefgh", "abcdefgh", "请输入字母加数字的组合密码" },
				{ "123456", "abc12345", "abc12346", "密码不一致，请重新输入" } };
		for (String[] c : cases) {
			type(second, R.id.edt_register_code, c[0]);
			type(second, R.id.edt_register_pwd, c[1]);
			type(second, R.id.edt_register_confirm_pwd, c[2]);
			click(second, R.id.register);
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		click(second, R.id.tv_register_vercode);
		waitToast("验证码已发送");
		String code = server.smsCode(phone);
		// Picks a six-digit code that is certain to differ from the real one.
		type(second, R.id.edt_register_code, code.equals("000000") ? "111111" : "000000");
		// The password field still holds abc12345 from the last case, so setting the confirmation
		// to match leaves only the wrong code to fail.
		type(second, R.id.edt_register_confirm_pwd, "abc12345");
		click(second, R.id.register);
		waitToast("验证码错误");
		assertNull(shadowOf(second).getNextStartedActivity());
	}

	// ------------------------------------------------------------------ helpers

	private static String login(String phone, String password) {
		// Login request JSON with the password shifted the way the app sends it.
		return json("username", phone, "password", shift(password));
	}

	/**
	 * Fills both fields and clicks login. The field checks in loginRulesAndResult show up in the
	 * toast.
	 */
	private static void logIn(Activity login, String name, String password) {
		type(login, R.id.edt_login_name, name);
		type(login, R.id.edt_login_pwd, password);
		click(login, R.id.btn_login);
	}

	/**
	 * Condition for waitFor: the app holds a logged-in user with this phone as username.
	 */
	private static Callable<Boolean> loggedIn(final String phone) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return MyApplication.getApplication().getLoginUser() != null
						&& phone.equals(MyApplication.getApplication().getLoginUser().getUsername());
			}
		};
	}

	/**
	 * Condition for waitFor: the activity has begun finishing.
	 */
	private static Callable<Boolean> finished(final Activity a) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return a.isFinishing();
			}
		};
	}
}
