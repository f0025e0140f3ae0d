/*
 * Drives the account tab of MainActivityNew and the screens it opens under Robolectric: settings,
 * phone rebinding, bank card, fund records and receivables. Each test uses accounts it creates
 * with the inherited newUser and funded helpers. A test builds each activity with
 * Robolectric.buildActivity(...).setup(), reads the shadow's started-intent queue to see which
 * screen a tap would open, and then builds that screen itself from the captured intent, so one
 * test can walk a whole chain. Screens load their figures over the network, so checks on loaded
 * text go through the inherited wait helpers rather than asserting at once. Permission requests
 * are answered by hand through lastRequest.
 */
package com.bm.qianba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.qianba.activity.BankListActivity;
import com.bm.qianba.activity.BindNewPhoneActivity;
import com.bm.qianba.activity.FundsDetailsActivity;
import com.bm.qianba.activity.FundsDetailsTwoActivity;
import com.bm.qianba.activity.LoginActivity;
import com.bm.qianba.activity.MainActivityNew;
import com.bm.qianba.activity.MyQianBaPersonNewActicity;
import com.bm.qianba.activity.NewReceivableDetailsActivity;
import com.bm.qianba.activity.RechargeNewActivity;
import com.bm.qianba.util.SharedPreferenceUtil;

/** The new "我的" tab, its settings, phone rebinding, bank card, fund records and receivables. */
public class NewMyTest extends AppTest {
	/** logs in (password abc12345) past the first-run prompts; the log-in keeps the flags the new screens read */
	static void loginNew(String phone) {
		loginAs(phone, "abc12345");
		// The flag is stored after the log-in, in the application's preferences, under the same
		// key productTab in NewProductsTest sets before opening MainActivityNew.
		SharedPreferenceUtil.saveSharedPreBoolean(MyApplication.getApplication(), "isInstall", true);
	}

	static MainActivityNew myTab() {
		// The "tag" extra picks the tab the activity opens on: "2" here, while productTab in
		// NewProductsTest passes "1" for 产品.
		return Robolectric.buildActivity(MainActivityNew.class, new Intent().putExtra("tag", "2")).setup().get();
	}

	/** The tab shows the user's totals, the eye hides and shows them, and the avatar's permission chain leads to settings */
	@Test
	public void myTabShowsTotalsMasksThemAndOpensSettings() {
		// The 1234.5 given to newUser is expected back on the tab as "1,234.50", with a grouping
		// comma and two decimals.
		String phone = newUser(true, 1234.5);
		loginNew(phone);
		// isSee is set before the activity is built; with it false, the figures are expected
		// unmasked, as the asserts below check.
		SharedPreferenceUtil.saveSharedPreBoolean(MyApplication.getApplication(), "isSee", false);
		MainActivityNew main = myTab();
		// Waiting on the total first lets the account request finish before the three figures are
		// read one by one.
		assertTrue(waitText(main, "1,234.50"));
		assertEquals("1,234.50", text(main, R.id.tv_account_all_money));
		assertEquals("1,234.50", text(main, R.id.tv_account_balance));
		assertEquals("0.00", text(main, R.id.tv_all_income));
		final View letters = main.findViewById(R.id.btn_more_my_letter);
		// The badge is taken as the last child of the letters button's parent, and it must become
		// a TextView reading "3"; the poll repeats until that reply has arrived.
		assertTrue(waitFor(() -> badgeOf(letters) instanceof TextView && "3".equals(((TextView) badgeOf(letters)).getText().toString())));

		// The first tap on the balance row masks all three figures with six asterisks and the
		// second restores them, so the tap toggles rather than sets.
		click(main, R.id.ll_yu_e);
		assertEquals("******", text(main, R.id.tv_account_all_money));
		assertEquals("******", text(main, R.id.tv_account_balance));
		assertEquals("******", text(main, R.id.tv_all_income));
		click(main, R.id.ll_yu_e);
		assertEquals("1,234.50", text(main, R.id.tv_account_all_money));

		// location not granted yet: the chain asks for it; refused, the settings dialog explains
		click(main, R.id.tv_my_qianba_person);
		// Robolectric records a permission request without answering it, so the result is fed back
		// by hand with the same request code and permissions, and the activity's own callback runs
		// as it would after a refusal.
		ShadowActivityRequest req = lastRequest(main);
		assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, req.permissions[0]);
		main.onRequestPermissionsResult(req.code, req.permissions, new int[] {PackageManager.PERMISSION_DENIED});
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(texts(dialog).contains("没有授予定位权限"));
		dialog.dismiss();
		// startedSoFar drains the queue of started intents, so this both proves the refusal opened
		// no settings screen and empties the queue for the next tap.
		assertFalse(startedSoFar(main).contains("MyQianBaPersonNewActicity"));

		// Granting on the application shadow makes the permission check pass, so the second tap
		// goes straight to the settings screen without a new request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		click(main, R.id.tv_my_qianba_person);
		Intent settings = shadowOf(main).getNextStartedActivity();
		assertEquals(MyQianBaPersonNewActicity.class.getName(), settings.getComponent().getClassName());
		// ICBC is also the bank id that settingsShowAccountDialAndLogOut and
		// rebindPhoneInFourSteps pass by hand when they build the settings screen themselves.
		assertEquals("ICBC", settings.getStringExtra("bankid"));
	}

	/**
	 * Returns every intent still queued on the activity's shadow, one per line, or an empty string
	 * when none; reading them removes them, so a later getNextStartedActivity sees only intents
	 * started after this call.
	 */
	static String startedSoFar(Activity a) {
		StringBuilder out = new StringBuilder();
		for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null;) {
			out.append(i).append('\n');
		}
		return out.toString();
	}

	/** The settings rows show the account, the version, dial the service line, open the bank card, and log out */
	@Test
	public void settingsShowAccountDialAndLogOut() {
		String phone = newUser(true, 0);
		loginNew(phone);
		// The settings screen is built directly with the extras the tab would pass, so no
		// MainActivityNew is needed here.
		MyQianBaPersonNewActicity set = Robolectric.buildActivity(MyQianBaPersonNewActicity.class,
				new Intent().putExtra("bankid", "ICBC").putExtra("cardid", "6222020200123456")).setup().get();
		// The phone shows with its middle four digits hidden: for 13800000000, "138" + "****" +
		// "0000" gives 138****0000. The substring calls assume an 11-digit number.
		assertTrue(waitText(set, phone.substring(0, 3) + "****" + phone.substring(7)));
		assertEquals("当前版本: 1.0", text(set, R.id.tv_code));
		assertEquals("已认证", text(set, R.id.tv_qu_kaihu));
		assertEquals("已绑定", text(set, R.id.tv_bank_weibangding));

		click(set, R.id.ll_code);
		waitToast("当前已是最新版本");

		click(set, R.id.ll_service_phone);
		// The service-line dialog needs its 呼叫 button tapped before the dial intent is queued.
		assertTrue(clickText(ShadowDialog.getLatestDialog(), "呼叫"));
		Intent dial = shadowOf(set).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
		// involved.
		assertEquals("tel:4000000000", dial.getDataString());

		click(set, R.id.ll_bank);
		Intent bank = shadowOf(set).getNextStartedActivity();
		assertEquals(BankListActivity.class.getName(), bank.getComponent().getClassName());
		// The bank card screen receives the id under the key "bankidn", not "bankid";
		// bankCardShownOrRechargeOffered uses the same key when it builds BankListActivity.
		assertEquals("ICBC", bank.getStringExtra("bankidn"));

		// The token is read before logging out because the log-out clears the saved user, as the
		// empty usernamef below shows. The old token is then sent to bindSiteMailNum to check that
		// the server no longer accepts it.
		String token = pref("tokenf");
		click(set, R.id.btn_login_out);
		assertTrue(clickText(ShadowDialog.getLatestDialog(), "退出"));
		waitToast("退出成功");
		assertEquals(LoginActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
		// Logging out both starts LoginActivity and finishes the settings screen.
		assertTrue(set.isFinishing());
		assertEquals("", pref("usernamef"));
		assertEquals("登录已失效，请重新登录",
				call("bindSiteMailNum", "{\"_userName\":\"" + phone + "\",\"token\":\"" + token + "\"}").get("msg").getAsString());
	}

	/** Rebinding the phone in four steps with the codes the stand-in sent; a wrong code or a taken number stops its step */
	@Test
	public void rebindPhoneInFourSteps() {
		String phone = newUser(true, 0);
		String newPhone = freshPhone();
		loginNew(phone);
		MyQianBaPersonNewActicity set = Robolectric.buildActivity(MyQianBaPersonNewActicity.class,
				new Intent().putExtra("bankid", "ICBC").putExtra("cardid", "6222020200123456")).setup().get();
		assertTrue(waitText(set, "已认证"));
		click(set, R.id.ll_gaibang_shouji);
		Intent start = shadowOf(set).getNextStartedActivity();
		// The rebind screen gets the current phone from the intent under "phonenumber".
		assertEquals(phone, start.getStringExtra("phonenumber"));
		BindNewPhoneActivity bind = Robolectric.buildActivity(BindNewPhoneActivity.class, start).setup().get();
		// Building the screen sends the first code at once, so the toast with the masked old
		// number comes without a tap.
		waitToast("验证码已发送至" + phone.substring(0, 3) + "****" + phone.substring(7));
		assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(bind, R.id.tv_phone_num));

		// step 1: the old phone's code
		type(bind, R.id.edt_code_num, "000000".equals(server.smsCode(phone)) ? "111111" : "000000");
		// The code typed just before is picked to differ from the one sent: if the server sent
		// 000000, 111111 is typed, otherwise 000000, so it never matches by chance.
		click(bind, R.id.btn_one_next);
		waitToast("验证码错误");
		// A refused code leaves the second step hidden; the right code below hides ll_one and
		// shows ll_two.
		assertFalse(bind.findViewById(R.id.ll_two).isShown());
		type(bind, R.id.edt_code_num, server.smsCode(phone));
		click(bind, R.id.btn_one_next);
		waitToast("原手机验证成功");
		assertTrue(bind.findViewById(R.id.ll_two).isShown());
		assertFalse(bind.findViewById(R.id.ll_one).isShown());

		// step 2: the new number, not one another account uses
		type(bind, R.id.edt_phone_number, "13800000000");
		// 13800000000 is the account receivablesByMonth logs in with, so the server refuses it
		// here and ll_th stays hidden.
		click(bind, R.id.btn_two_next);
		waitToast("该手机号已被其他账户使用");
		assertFalse(bind.findViewById(R.id.ll_th).isShown());
		type(bind, R.id.edt_phone_number, newPhone);
		click(bind, R.id.btn_two_next);
		// A free number moves the flow on, and a code is sent to it, masked in the toast the same
		// way as the old number.
		waitToast("验证码已发送至" + newPhone.substring(0, 3) + "****" + newPhone.substring(7));
		assertTrue(bind.findViewById(R.id.ll_th).isShown());
		assertEquals(newPhone, text(bind, R.id.tv_new_code));

		// steps 3 and 4: the new phone's code
		type(bind, R.id.edt_th_code, "000000".equals(server.smsCode(newPhone)) ? "111111" : "000000");
		click(bind, R.id.btn_oks);
		waitToast("验证码错误");
		// A wrong final code keeps the screen open; only the right one finishes it.
		assertFalse(bind.isFinishing());
		type(bind, R.id.edt_th_code, server.smsCode(newPhone));
		click(bind, R.id.btn_oks);
		waitToast("手机号修改成功");
		assertTrue(bind.isFinishing());
		// The change is checked on the server: accountSettings, looked up by the old user name,
		// must now report the new number as uiPhone.
		assertEquals(newPhone, call("accountSettings", "{\"userName\":\"" + phone + "\"}").getAsJsonObject("data").get("uiPhone").getAsString());
	}

	/** The bank card screen shows the bound card; without one it leads to recharge with the balance */
	@Test
	public void bankCardShownOrRechargeOffered() {
		String phone = newUser(false, 0);
		loginNew(phone);
		BankListActivity bank = Robolectric.buildActivity(BankListActivity.class,
				new Intent().putExtra("bankidn", "CMB").putExtra("cardid", "6225880000001234")).setup().get();
		// CMB is shown as 招商银行, and the card 6225880000001234 is shown by its last four digits,
		// 1234.
		assertEquals("招商银行", text(bank, R.id.tv_bank_text));
		assertEquals("1234", text(bank, R.id.tv_bank_num));
		assertFalse(bank.findViewById(R.id.ll_bank_no).isShown());

		// The account is opened and charged 88 before the second screen is built, so the balance
		// that screen loads is 88, passed on formatted as "88.00".
		server.openEscrow(phone);
		server.pay(phone, "appChinapnrCharge?tranAmt=88&userName=" + phone);
		final BankListActivity none = Robolectric.buildActivity(BankListActivity.class,
				new Intent().putExtra("bankidn", "").putExtra("cardid", "")).setup().get();
		assertTrue(none.findViewById(R.id.ll_bank_no).isShown());
		// The balance arrives asynchronously, so each poll taps the no-card row again and takes
		// the next started intent, until one leads to RechargeNewActivity with "yue" equal to
		// "88.00".
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				click(none, R.id.ll_bank_no);
				Intent i = shadowOf(none).getNextStartedActivity();
				return i != null && "88.00".equals(i.getStringExtra("yue"))
						&& RechargeNewActivity.class.getName().equals(i.getComponent().getClassName());
			}
		});
	}

	/** The fund figures, a record type from its button, and the filter dialog switching the type */
	@Test
	public void fundRecordsByType() {
		// The 500 given to newUser plus the 20 charged here gives the 520.00 the fund screen must
		// show.
		String phone = newUser(true, 500);
		server.pay(phone, "appChinapnrCharge?tranAmt=20&userName=" + phone);
		loginNew(phone);
		FundsDetailsActivity funds = Robolectric.buildActivity(FundsDetailsActivity.class).setup().get();
		assertTrue(waitText(funds, "520.00"));
		assertEquals("0.00", text(funds, R.id.tv_touzi_money));
		assertEquals("0.00", text(funds, R.id.tv_leiji_shouyi));

		click(funds, R.id.ll_btn_chongzhi);
		Intent start = shadowOf(funds).getNextStartedActivity();
		// The recharge button opens the record list with "type" "1"; that list must show the
		// 500.00 and 20.00 records and the 充值 label.
		assertEquals("1", start.getStringExtra("type"));
		final FundsDetailsTwoActivity records = Robolectric.buildActivity(FundsDetailsTwoActivity.class, start).setup().get();
		assertTrue(waitText(records, "500.00"));
		assertTrue(visibleTexts(records).contains("20.00"));
		assertTrue(visibleTexts(records).contains("充值"));

		// the filter: withdrawals (none yet), then 全部: every record
		assertEquals("筛选", text(records, R.id.tv_right));
		click(records, R.id.btn_right);
		View filter = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// The filter's withdrawal button reloads the list, and since the account has no
		// withdrawals, 500.00 must disappear.
		filter.findViewById(R.id.btn_tixian).performClick();
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !visibleTexts(records).contains("500.00");
			}
		}));
		click(records, R.id.btn_right);
		// A fresh filter dialog is opened for 全部, and its reload brings 500.00 back.
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.btn_quanbu).performClick();
		assertTrue(waitText(records, "500.00"));
	}

	/** 本月应收 opens the receivables by month; with none, "暂无收款明细" */
	@Test
	public void receivablesByMonth() {
		loginNew(funded("13800000000", 0));
		MainActivityNew main = myTab();
		// The awaited name appearing on the tab marks that the funded account's data has loaded
		// before 本月应收 is tapped.
		assertTrue(waitText(main, "张三"));
		click(main, R.id.tv_month_income);
		Intent start = nextStarted(main);
		assertEquals(NewReceivableDetailsActivity.class.getName(), start.getComponent().getClassName());
		// The months arrive as the string list extra named tv_all_money, and the details screen
		// must show the first of them.
		ArrayList<String> months = start.getStringArrayListExtra("tv_all_money");
		assertTrue(months.size() > 0);
		NewReceivableDetailsActivity details = Robolectric.buildActivity(NewReceivableDetailsActivity.class, start).setup().get();
		assertTrue(waitText(details, "车贷宝A1699"));
		assertTrue(visibleTexts(details).contains(months.get(0)));

		// A second, fresh account with no investments gets a toast instead of a started screen.
		String fresh = newUser(true, 0);
		loginNew(fresh);
		MainActivityNew empty = myTab();
		// Waiting for 0.00 lets the empty account load before the tap.
		assertTrue(waitText(empty, "0.00"));
		click(empty, R.id.tv_month_income);
		waitToast("暂无收款明细");
	}

	/**
	 * Plain copy of the permission request Robolectric recorded, so tests read its fields without
	 * naming the shadow's nested type.
	 */
	static class ShadowActivityRequest {
		String[] permissions;
		int code;
	}

	static ShadowActivityRequest lastRequest(Activity a) {
		org.robolectric.shadows.ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
		// Fails the test when the activity has asked for no permission.
		assertNotNull("no permission was requested", r);
		ShadowActivityRequest out = new ShadowActivityRequest();
		out.permissions = r.requestedPermissions;
		out.code = r.requestCode;
		return out;
	}

	/**
	 * Returns the parent's last child; if target itself is last, the result is target, so the "3"
	 * check relies on the badge being placed after the button.
	 */
	static View badgeOf(View target) {
		ViewGroup parent = (ViewGroup) target.getParent();
		return parent.getChildAt(parent.getChildCount() - 1);
	}
}
