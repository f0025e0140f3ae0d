/*
 * Follows the plan flows under Robolectric: the plans tab from MarketTestBase, joining a plan with
 * its dialogs and records, and the my-plans tabs with their detail screens. Tests move on by
 * taking each started intent with nextStarted, or each newly shown dialog with nextDialog (passed
 * the dialog seen before), and building the next screen from it. Server state is prepared either
 * through the UI or directly with server.pay and post, and the same post calls read it back to
 * check balances. The h1200dp qualifier gives every test in the class a tall screen configuration.
 */
package com.bm.qianba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.bm.qianba.activity.BuyWebActivity;
import com.bm.qianba.activity.JoinPlanActivity;
import com.bm.qianba.activity.LoginActivity;
import com.bm.qianba.activity.MyEarlyPlanDetailActivity;
import com.bm.qianba.activity.MyExitedPlanDetailActivity;
import com.bm.qianba.activity.MyPlanActivity;
import com.bm.qianba.activity.MyPlanDetailActivity;
import com.bm.qianba.activity.PlanJoinRecordActivity;
import com.bm.qianba.activity.WebViewActivity;
import com.bm.qianba.bean.req.Req_JoinPlan;
import com.bm.qianba.util.SharedPreferenceUtil;

/** The plans page, joining a plan, its join records; my plans, their details, early exit. */
@Config(qualifiers = "h1200dp")
public class PlansTest extends MarketTestBase {

	/** 产品 → 理财计划 → a plan → join (risk notice, auto-tender authorisation, confirm) → records and my plans */
	@Test
	public void joinAPlanFromThePlansPage() {
		// The user starts with an escrow account and 5000 available, which the available-money
		// field confirms below.
		String me = signIn(newUser(true, 5000));
		FragmentActivity tab = productTab(R.id.btn_jihua);
		String page = texts(tab.findViewById(R.id.list_jihua));
		// each row: its button, term, what can still be joined, name, rate
		assertTrue(page, page.matches("立即加入 \\| 3 \\| [\\d.]+ \\| 钱吧计划A-3个月 \\| 8-9% \\| 立即加入 \\| 6 \\| [\\d.]+ \\| 钱吧计划B-6个月 "
				+ "\\| 9.5%\\+0.5% \\| 锁定中 \\| 12 \\| [\\d.]+ \\| 钱吧计划C-12个月 \\| 11% \\| "));
		clickText(tab.findViewById(R.id.list_jihua), "立即加入");
		Intent open = nextStarted(tab);
		assertEquals("201", open.getStringExtra("planId"));
		assertEquals("开放期", open.getStringExtra("state"));

		ActivityController<JoinPlanActivity> c = Robolectric.buildActivity(JoinPlanActivity.class, open).setup();
		final JoinPlanActivity join = c.get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(join, R.id.tv_plan_ketoumoney).length() > 0;
			}
		});
		// What can still be joined is read before joining, so it can later be checked to fall by
		// exactly the joined amount.
		double canJoin = Double.parseDouble(text(join, R.id.tv_plan_ketoumoney));
		assertEquals("5000.00", text(join, R.id.tv_plan_keyongmoney));
		EditText amount = (EditText) join.findViewById(R.id.edt_joinmoney);
		amount.requestFocus();
		amount.setText("2000");
		// expected income: 2000 × 8% / 12 × 3 months
		assertEquals("40.00元", text(join, R.id.tv_plan_shouyi));

		Dialog before = ShadowDialog.getLatestDialog();
		join.findViewById(R.id.btn_joinplan).performClick();
		// The risk notice is the first dialog that appears after the one seen before the click.
		Dialog risk = nextDialog(before);
		assertEquals("file:///android_asset/riskwarning.html", shadowOf((WebView) risk.findViewById(R.id.webview_fengxian)).getLastLoadedUrl());
		clickText(risk, "确定");
		Dialog auth = nextDialog(risk);
		// The user has not yet authorised automatic tendering, so the first press asks for that
		// before any join.
		assertTrue(texts(auth).contains("您还没有授权自动投标，去授权？"));
		clickText(auth, "确定");
		Intent web = nextStarted(join);
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		String url = web.getStringExtra("url");
		assertTrue(url, url.startsWith(server.baseUrl() + "appchinapnrAutoTenderPlanSj?") && url.contains("userName=" + me));
		// Completes the authorisation on the server as if the user had submitted the page at that
		// url.
		server.pay(me, url);
		// Running back through the lifecycle, as when the user returns from the web page, makes
		// the screen ask again, and now it finds the authorisation.
		c.pause().stop().restart().start().resume();
		settle();

		join.findViewById(R.id.btn_joinplan).performClick();
		Dialog confirm = nextDialog(auth);
		assertTrue(texts(confirm).contains("确定加入该计划2000元"));
		clickText(confirm, "确定");
		Dialog done = nextDialog(confirm);
		assertTrue(texts(done).contains("加入计划成功"));
		clickText(done, "知道了");
		settle();
		// Joining 2000 lowers what the plan can still take by 2000 and the user's available money
		// from 5000.00 to 3000.00.
		assertEquals(canJoin - 2000, Double.parseDouble(text(join, R.id.tv_plan_ketoumoney)), 0.001);
		assertEquals("3000.00", text(join, R.id.tv_plan_keyongmoney));
		// a pull on the plans page's header asks again: plan A's row shows what is left to join
		String left = "立即加入 | 3 | " + text(join, R.id.tv_plan_ketoumoney) + " | 钱吧计划A-3个月";
		// Pulling the header down by 1000 makes the plans page load again.
		OldProductsTest.pull(tab.findViewById(R.id.jihua), 1000);
		assertTrue(waitFor(() -> texts(tab.findViewById(R.id.list_jihua)).contains(left)));

		join.findViewById(R.id.tv_planxieyi).performClick();
		Activity agreement = Robolectric.buildActivity(BuyWebActivity.class, shadowOf(join).getNextStartedActivity()).setup().get();
		assertEquals("file:///android_asset/plan.html", shadowOf((WebView) agreement.findViewById(R.id.wb)).getLastLoadedUrl());
		// Also checks that the agreement page shipped in the assets carries the agreement's title.
		assertTrue(readAsset("plan.html").contains("计划服务协议"));

		// the row holds its label and count, so it has a size to tap
		assertEquals(join.findViewById(R.id.ll_plan_people), join.findViewById(R.id.tv_plan_peoplenum).getParent());
		join.findViewById(R.id.ll_plan_people).performClick();
		Intent records = nextStarted(join);
		// The records screen is opened for the same plan, ID 201.
		assertEquals("201", records.getStringExtra("planId"));
		Activity list = Robolectric.buildActivity(PlanJoinRecordActivity.class, records).setup().get();
		settle();
		// a record: amount, date, the phone masked
		assertTrue(visibleTexts(list).matches(".*2000.00元 \\| [-\\d]{10} \\| " + Pattern.quote(me.substring(0, 3) + "****" + me.substring(7)) + " .*"));

		Activity mine = Robolectric.buildActivity(MyPlanActivity.class).setup().get();
		settle();
		assertTrue(visibleTexts(mine).contains("2000.00元 | 钱吧计划A-3个月"));
	}

	/** Joining's rules: log in first; multiple of 50; the balance; the plan's minimum and maximum; an account to activate */
	@Test
	public void joiningOutsideTheRulesIsRefused() {
		MyApplication.getApplication().setLoginUser(null);
		JoinPlanActivity join = openPlan("201");
		// Without a login the join button reads 登录, and pressing it opens the login screen with
		// activity code 1015.
		assertEquals("登录", text(join, R.id.btn_joinplan));
		join.findViewById(R.id.btn_joinplan).performClick();
		Intent login = shadowOf(join).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(1015, login.getIntExtra("activityCode", 0));

		String me = signIn(newUser(true, 1000));
		SharedPreferenceUtil.saveSharedPreBoolean(MyApplication.getApplication(), "isRiskInvestigation", true);
		join = openPlan("201");
		// Refusals come in order. 10 and 60.5 are not multiples of 50; 1500 is a multiple but
		// exceeds the 1000 balance; 50 passes both of those checks and falls below the 100
		// minimum.
		assertEquals("请输入50的整数倍", tryJoin(join, "10"));
		assertEquals("请输入50的整数倍", tryJoin(join, "60.5"));
		assertEquals("您的可用余额不足，请去充值", tryJoin(join, "1500"));
		assertEquals("加入金额不得低于100元", tryJoin(join, "50"));
		// Charges 250000 through the server so the balance exceeds the plan's maximum; the plan is
		// opened again so it reads the new balance.
		server.pay(me, server.baseUrl() + "appChinapnrCharge?userName=" + me + "&tranAmt=250000");
		join = openPlan("201");
		// 250000 is a multiple of 50 and within the balance, so only the 200000 maximum refuses
		// it.
		assertEquals("加入金额不得高于200000元", tryJoin(join, "250000"));

		// no escrow account yet: the activation dialog, the bosAcctActivate page
		String fresh = signIn(newUser(false, 0));
		Dialog before = ShadowDialog.getLatestDialog();
		join = openPlan("201");
		Dialog activate = nextDialog(before);
		assertTrue(texts(activate).contains("激活账户"));
		clickText(activate, "立即激活");
		assertEquals(server.baseUrl() + "bosAcctActivate/put?username=" + fresh,
				shadowOf(join).getNextStartedActivity().getStringExtra("url"));
	}

	/** 我的计划 → a locked plan → its detail → early exit → it shows under 提前终止 */
	@Test
	public void myPlanDetailAndEarlyExit() {
		String me = signIn(newUser(true, 5000));
		// Authorises automatic tendering directly, so joining can skip the dialogs.
		server.pay(me, server.baseUrl() + "appchinapnrAutoTenderPlanSj?userName=" + me);
		// Joins plan 202 (plan B) for 1000 straight through the server rather than the UI.
		assertTrue(post("appAddPlanJoinReCord", new Req_JoinPlan("202", me, "1000")).contains("加入计划成功"));

		MyPlanActivity plans = Robolectric.buildActivity(MyPlanActivity.class).setup().get();
		settle();
		assertTrue(visibleTexts(plans).contains("1000.00元 | 钱吧计划B-6个月"));
		shadowOf((ListView) plans.findViewById(R.id.list_locked)).performItemClick(0);
		Intent open = nextStarted(plans);
		assertEquals(MyPlanDetailActivity.class.getName(), open.getComponent().getClassName());
		MyPlanDetailActivity detail = Robolectric.buildActivity(MyPlanDetailActivity.class, open).setup().get();
		settle();
		String shown = visibleTexts(detail);
		assertTrue(shown, shown.contains("1000.00元") && shown.contains("6个月") && shown.contains("自动投标"));
		View exit = detail.findViewById(R.id.btn_tiqian_jiqing);
		// isShown requires the button and all its parents to be visible; this holds because the
		// user may exit early.
		assertTrue(exit.isShown() && exit.isEnabled());

		Dialog before = ShadowDialog.getLatestDialog();
		exit.performClick();
		Dialog ask = nextDialog(before);
		assertTrue(texts(ask).contains("确定要提前退出该计划吗？"));
		clickText(ask, "确定");
		Dialog bubble = nextDialog(ask);
		assertTrue(texts(bubble).contains("提前退出成功"));
		// The success bubble closes on its own after a delay; when it does, the detail screen
		// opens my plans and finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertFalse(bubble.isShowing());
		assertEquals(MyPlanActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		assertTrue(detail.isFinishing());

		plans = Robolectric.buildActivity(MyPlanActivity.class).setup().get();
		settle();
		// With the only plan exited, the locked tab is empty and says so with a toast.
		assertEquals("暂无锁定中的记录", ShadowToast.getTextOfLatestToast());
		// This tab lists plans ended early.
		plans.findViewById(R.id.tab_pictures).performClick();
		settle();
		assertTrue(visibleTexts(plans).contains("1000.00元 | 钱吧计划B-6个月"));
		shadowOf((ListView) plans.findViewById(R.id.list_early)).performItemClick(0);
		Intent early = nextStarted(plans);
		Activity earlyDetail = Robolectric.buildActivity(MyEarlyPlanDetailActivity.class, early).setup().get();
		settle();
		assertTrue(visibleTexts(earlyDetail).contains("1000.00元"));
		// the money is back in the account
		assertTrue(post("getUserListByUserNameApp", Collections.singletonMap("userName", me)).contains("\"accountTotal\":\"5000.00\""));
	}

	/** My plans' other tab and rule: finished plans and their detail; no early exit for users who may not */
	@Test
	public void finishedPlansAndWhoMayExitEarly() {
		// An existing user from the seed data that already holds a finished 5000.00 plan C.
		signIn("13800000000");
		MyPlanActivity plans = Robolectric.buildActivity(MyPlanActivity.class).setup().get();
		settle();
		plans.findViewById(R.id.tab_found).performClick();
		settle();
		assertTrue(visibleTexts(plans).contains("5000.00元 | 钱吧计划C-12个月"));
		shadowOf((ListView) plans.findViewById(R.id.list_exite)).performItemClick(0);
		Intent open = nextStarted(plans);
		assertEquals(MyExitedPlanDetailActivity.class.getName(), open.getComponent().getClassName());
		Activity done = Robolectric.buildActivity(MyExitedPlanDetailActivity.class, open).setup().get();
		settle();
		assertTrue(visibleTexts(done).contains("12个月"));

		// With isActive stored as false, the detail opened next hides the early-exit button even
		// for a locked plan.
		SharedPreferenceUtil.saveSharedPreBoolean(MyApplication.getApplication(), "isActive", false);
		plans.findViewById(R.id.tab_news).performClick();
		settle();
		shadowOf((ListView) plans.findViewById(R.id.list_locked)).performItemClick(0);
		MyPlanDetailActivity locked = Robolectric.buildActivity(MyPlanDetailActivity.class, nextStarted(plans)).setup().get();
		settle();
		assertTrue(visibleTexts(locked).contains("自动投标"));
		assertFalse(locked.findViewById(R.id.btn_tiqian_jiqing).isShown());
	}

	/**
	 * Opens a plan in its open period (开放期) and returns once what can still be joined is shown,
	 * which marks the plan's data as loaded.
	 */
	private static JoinPlanActivity openPlan(String id) {
		final JoinPlanActivity join = Robolectric.buildActivity(JoinPlanActivity.class,
				new Intent().putExtra("planId", id).putExtra("state", "开放期")).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(join, R.id.tv_plan_ketoumoney).length() > 0;
			}
		});
		return join;
	}

	private static String tryJoin(JoinPlanActivity join, String amount) {
		((EditText) join.findViewById(R.id.edt_joinmoney)).setText(amount);
		join.findViewById(R.id.btn_joinplan).performClick();
		// Returns the latest toast; that toast persists between calls, so a click that raised none
		// would return the previous message.
		return ShadowToast.getTextOfLatestToast();
	}
}
