/*
 * Drives the reward screens under Robolectric against the test server from AppTest, checking both
 * what the screens show and what the server records afterwards. Every test signs in a fresh user
 * from newUser and waits on background loads with waitFor before asserting. redPacket reads the
 * user's packet list back from the server, so a test can compare a screen with the stored
 * ZHUANGTAI status or pass a packet's ID and GUIZE on as intent extras. Intents that a screen
 * starts are taken from Robolectric's shadows and used to build the next activity, following each
 * flow one screen at a time.
 */
package com.bm.qianba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bm.qianba.activity.BuyResultActivity;
import com.bm.qianba.activity.LoginActivity;
import com.bm.qianba.activity.MainActivity;
import com.bm.qianba.activity.MyDiscountDetailActivity;
import com.bm.qianba.activity.MyRedDetailActivity;
import com.bm.qianba.activity.MyRedDetailRuleActivity;
import com.bm.qianba.activity.MyRewardActivity;
import com.bm.qianba.activity.QianDaoActivity;
import com.bm.qianba.activity.WebViewActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Old rewards: red packets, vouchers, the exchange code, the daily sign-in. */
public class OldRewardsTest extends AppTest {

	/** the user's red packet of that name as the stand-in lists it, or null */
	static JsonObject redPacket(String phone, String name) {
		// Asks the server for the full list on every call, so the result shows its current state
		// rather than a cached one. The first entry whose MINGCHENG equals the name is returned,
		// so with duplicate names the earliest listed wins.
		for (JsonElement e : call("getRedBagListMX", json("_userName", phone)).getAsJsonArray("data"))
			if (e.getAsJsonObject().get("MINGCHENG").getAsString().equals(name)) return e.getAsJsonObject();
		// Null when no packet has that name; callers that chain .get on the result would then
		// throw NullPointerException.
		return null;
	}

	private static int resOf(ImageView v) {
		// Asks the drawable's shadow which resource it was created from, so the sign-in tests can
		// compare it with R.drawable.signed. The view must already hold a drawable, which is why
		// one caller waits for getDrawable to be non-null first.
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	/** 我的奖励 lists the packets; after opening the escrow account a packet opens and is extracted. */
	@Test
	public void redPacketIsListedOpenedAndExtracted() throws Exception {
		// The false flag leaves the user without an escrow account, as the prompt checked below
		// shows.
		String phone = newUser(false, 0);
		loginAs(phone, "abc12345");
		ActivityController<MyRewardActivity> c = Robolectric.buildActivity(MyRewardActivity.class).setup();
		final MyRewardActivity reward = c.get();
		final ListView list = reward.findViewById(R.id.lv_my_red);
		// The list fills asynchronously; two rows are the registration packet and the cash packet
		// that a new user starts with.
		waitFor(() -> list.getAdapter().getCount() == 2);
		String shown = visibleTexts(reward);
		// Passing the shown text as the message prints everything visible when the check fails.
		assertTrue(shown, shown.contains("20.00元 | 未激活 | 注册奖励红包") && shown.contains("10.00元 | 可提取 | 现金红包"));
		// The total counts only the 10.00 cash packet, because the 20.00 registration packet is
		// not yet activated.
		assertEquals("10.00", text(reward, R.id.tv_red_all_money));

		// no escrow account yet: the packet does not open, the prompt leads to the account page
		OldPurchaseTest.quiet();
		// Row 1 is the cash packet. Without an escrow account the click starts no activity, which
		// is what the null check proves.
		list.performItemClick(null, 1, 1);
		assertNull(shadowOf(reward).getNextStartedActivity());
		// The prompt view opens the account page, whose url carries the user's phone number.
		reward.findViewById(R.id.include_chinapnr).performClick();
		Intent open = shadowOf(reward).getNextStartedActivity();
		assertTrue(open.getStringExtra("url").startsWith(server.baseUrl() + "AppChinaPnrRegister?&userName=" + phone));
		// Opening the account on the server alone changes nothing on screen. Pausing and resuming
		// makes the activity ask again, and the prompt is hidden once the reply arrives (a
		// visibility other than 0, View.VISIBLE).
		server.openEscrow(phone);
		c.pause().resume();
		assertTrue(waitFor(() -> reward.findViewById(R.id.include_chinapnr).getVisibility() != 0));

		list.performItemClick(null, 1, 1);
		Intent detail = shadowOf(reward).getNextStartedActivity();
		assertEquals(MyRedDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail screen receives the packet's server ID under the "ids" extra.
		assertEquals(redPacket(phone, "现金红包").get("ID").getAsString(), detail.getStringExtra("ids"));
		final MyRedDetailActivity d = Robolectric.buildActivity(MyRedDetailActivity.class, detail).setup().get();
		waitFor(() -> text(d, R.id.tv_red_detail_money).length() > 0);
		assertEquals("10.00", text(d, R.id.tv_red_detail_money));
		assertEquals("现金红包", text(d, R.id.tv_red_detail_title));
		// Unlike the inactive packet in the next test, an extractable packet leaves the button
		// enabled.
		assertTrue(d.findViewById(R.id.btn_detail_hongbao).isEnabled());
		d.findViewById(R.id.btn_detail_hongbao).performClick();
		Intent result = nextStarted(d);
		assertEquals(BuyResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("红包提取成功，10.00元已转入您的账户", result.getStringExtra("BuyResult"));
		// The server now records the packet as extracted (已提取), not only the result screen.
		assertEquals("已提取", redPacket(phone, "现金红包").get("ZHUANGTAI").getAsString());
	}

	/** Red packet rules: a packet's state on its detail, its rules, sharing; no extraction without a bank card; extract all. */
	@Test
	public void redPacketStatesAndExtractionNeedsABankCard() throws Exception {
		String phone = newUser(false, 0);
		loginAs(phone, "abc12345");
		// A base intent that is copied with new Intent(of) for each screen, so extras put for one
		// screen never leak into another.
		Intent of = new Intent(RuntimeEnvironment.getApplication(), MyRedDetailActivity.class);
		JsonObject inactive = redPacket(phone, "注册奖励红包");
		final MyRedDetailActivity d = Robolectric.buildActivity(MyRedDetailActivity.class, new Intent(of)
				.putExtra("ids", inactive.get("ID").getAsString()).putExtra("guize", inactive.get("GUIZE").getAsString())
				.putExtra("redtype", 1).putExtra("type", 1)).setup().get();
		waitFor(() -> text(d, R.id.tv_red_detail_money).length() > 0);
		// For an inactive packet the button shows the state 未激活 instead of an action and cannot be
		// pressed.
		assertEquals("未激活", text(d, R.id.btn_detail_hongbao));
		assertFalse(d.findViewById(R.id.btn_detail_hongbao).isEnabled());
		assertEquals("单笔投资满1000元激活", text(d, R.id.tv_red_rule));
		d.findViewById(R.id.btn_my_red_details).performClick();
		Intent rules = shadowOf(d).getNextStartedActivity();
		Activity rule = Robolectric.buildActivity(MyRedDetailRuleActivity.class, rules).setup().get();
		// The rules page shows the GUIZE text that was passed in the "guize" extra.
		assertEquals("单笔投资满1000元", text(rule, R.id.tv_red_detail_rule));
		d.findViewById(R.id.btn_send_hongbao).performClick();
		// Sharing starts a chooser; the real send intent sits inside it under EXTRA_INTENT, and
		// its text is a link that ends in the packet's ID.
		Intent share = shadowOf(d).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("http://m.app.example/activity/send-friend-redbag/index.php?id=" + inactive.get("ID").getAsString(),
				share.getStringExtra(Intent.EXTRA_TEXT));

		// the cash packet can be extracted, but not without a bank card: the card page opens instead
		final MyRedDetailActivity cash = Robolectric.buildActivity(MyRedDetailActivity.class, new Intent(of)
				.putExtra("ids", redPacket(phone, "现金红包").get("ID").getAsString()).putExtra("redtype", 1).putExtra("type", 0)).setup().get();
		waitFor(() -> text(cash, R.id.tv_red_detail_money).length() > 0);
		cash.findViewById(R.id.btn_detail_hongbao).performClick();
		Intent card = nextStarted(cash);
		assertEquals("请先绑定银行卡", ShadowToast.getTextOfLatestToast());
		assertEquals(WebViewActivity.class.getName(), card.getComponent().getClassName());
		assertTrue(card.getStringExtra("url").startsWith(server.baseUrl() + "appAddBankCard?flag=1&userName=" + phone));
		// The refused extraction leaves the packet's server status unchanged, so it can still be
		// extracted later.
		assertEquals("可提取", redPacket(phone, "现金红包").get("ZHUANGTAI").getAsString());

		// with the escrow account and its card, "extract all" takes every extractable packet
		server.openEscrow(phone);
		final MyRewardActivity reward = Robolectric.buildActivity(MyRewardActivity.class).setup().get();
		// Both must hold: the escrow prompt is hidden and the extract-all button has become
		// visible, which happens only after the data has loaded.
		waitFor(() -> reward.findViewById(R.id.include_chinapnr).getVisibility() != 0
				&& reward.findViewById(R.id.btn_red_all_money).getVisibility() == 0);
		reward.findViewById(R.id.btn_red_all_money).performClick();
		// Only one packet is taken, because the registration packet is still inactive: 1 packet,
		// 10.00 in total.
		assertEquals("成功提取1个红包，共10.00元", nextStarted(reward).getStringExtra("BuyResult"));
		assertEquals("已提取", redPacket(phone, "现金红包").get("ZHUANGTAI").getAsString());
	}

	/** The 代金券 tab lists the vouchers; one opens its detail. */
	@Test
	public void vouchersAreListedAndOpen() {
		loginAs(newUser(false, 0), "abc12345");
		final MyRewardActivity reward = Robolectric.buildActivity(MyRewardActivity.class).setup().get();
		((RadioButton) reward.findViewById(R.id.rb_my_reward_discount)).setChecked(true);
		final ListView list = reward.findViewById(R.id.lv_my_discount);
		waitFor(() -> list.getAdapter().getCount() == 2);
		String shown = visibleTexts(reward);
		// The two vouchers differ in state: one unused (未使用) and one expired (已过期).
		assertTrue(shown, shown.contains("50元 | 开始时间: ") && shown.contains("| 未使用") && shown.contains("| 已过期"));
		list.performItemClick(null, 0, 0);
		Intent next = shadowOf(reward).getNextStartedActivity();
		Activity detail = Robolectric.buildActivity(MyDiscountDetailActivity.class, next).setup().get();
		assertEquals("50", text(detail, R.id.tv_red_detail_money));
		assertEquals("单笔投资满5000元可用", text(detail, R.id.tv_red_rule));
		// The end date is passed to the detail as the "loseDate" extra and shown without change.
		assertEquals(next.getStringExtra("loseDate"), text(detail, R.id.tv_end_time));
	}

	/** An exchange code from the seed data gives its packet once; an empty code is asked for. */
	@Test
	public void exchangeCodeIsAcceptedOnceThenRefused() throws Exception {
		String phone = newUser(false, 0);
		loginAs(phone, "abc12345");
		MyRewardActivity reward = Robolectric.buildActivity(MyRewardActivity.class).setup().get();
		((RadioButton) reward.findViewById(R.id.rb_my_reward_change)).setChecked(true);
		// Idling the main looper lets the page switch that the radio button triggered finish, so
		// the pager sits on its third page (index 2).
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ((ViewPager) reward.findViewById(R.id.vp_my_reward)).getCurrentItem());
		EditText code = reward.findViewById(R.id.edt_cdkey);
		// The field is still empty, so the click is refused locally with a prompt to enter a code.
		reward.findViewById(R.id.btn_cdkey).performClick();
		assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());

		// The spaces around the code test that the entered code is accepted even with surrounding
		// whitespace.
		code.setText(" QB2017 ");
		reward.findViewById(R.id.btn_cdkey).performClick();
		// The empty-code toast is still the latest one, so the test waits for a reply toast that
		// starts with 兑换.
		waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("兑换"));
		assertEquals("兑换成功，获得8.00元兑换红包", ShadowToast.getTextOfLatestToast());
		// The redeemed 8.00 packet is extractable at once.
		assertEquals("可提取", redPacket(phone, "兑换红包").get("ZHUANGTAI").getAsString());

		// Both the success and the refusal messages start with 兑换, so the old toast is cleared
		// first and the wait below can see only the new reply.
		ShadowToast.reset();
		// The same code is still in the field, so this sends it a second time.
		reward.findViewById(R.id.btn_cdkey).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("兑换码已被使用", ShadowToast.getTextOfLatestToast());
	}

	/** The logo opens the sign-in; signing raises the month's count, an even count shows its reward; twice a day is refused. */
	@Test
	public void dailySignInFromTheLogo() throws Exception {
		// No user is logged in yet, so tapping the logo leads to the login screen.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Drops the intents that setup itself started, so the next one read is the one the tap
		// starts.
		shadowOf(main).clearNextStartedActivities();
		main.findViewById(R.id.img_logo).performClick();
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(1013, login.getIntExtra("activityCode", 0));

		String phone = newUser(false, 0);
		loginAs(phone, "abc12345");
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// Picks another day of the current month. For a mid-month day such as "-15" this gives day
		// "01"; when today is the 1st it gives "02", so it never equals today.
		String other = today.substring(0, 8) + (today.endsWith("-01") ? "02" : "01");
		// Signing that other day first means today's sign-in raises the month's count to 2, an
		// even count that earns a reward.
		call("doSign", json("userName", phone, "date", other, "signType", "1"));
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clearNextStartedActivities();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the logo drops taps < 0.8 s apart
		main.findViewById(R.id.img_logo).performClick();
		Intent sign = shadowOf(main).getNextStartedActivity();
		assertEquals(QianDaoActivity.class.getName(), sign.getComponent().getClassName());

		final QianDaoActivity q = Robolectric.buildActivity(QianDaoActivity.class, sign).setup().get();
		// The popup holder field is set only when a reward is shown, so it is read by reflection
		// and its being non-null marks the reward.
		waitFor(() -> ReflectionHelpers.getField(q, "menuWindow_hongbao") != null);
		// The holder wraps the actual PopupWindow in its "window" field.
		PopupWindow popup = ReflectionHelpers.getField(ReflectionHelpers.getField(q, "menuWindow_hongbao"), "window");
		assertTrue(popup.isShowing());
		assertEquals("恭喜您获得6元红包，可在“我的奖励”中查看",
				((TextView) popup.getContentView().findViewById(R.id.qv_message)).getText().toString());
		// The second day cell shows the signed image, and the first cell shows it as its
		// background.
		assertEquals(R.drawable.signed, resOf((ImageView) q.findViewById(R.id.two)));
		assertEquals(R.drawable.signed, shadowOf(q.findViewById(R.id.one).getBackground()).getCreatedFromResId());
		assertEquals("可提取", redPacket(phone, "签到红包").get("ZHUANGTAI").getAsString());
		// The server's count for the month is 2: the pre-signed day and today.
		assertEquals("2", call("getSignCount", json("userName", phone, "month", today.substring(0, 7)))
				.getAsJsonArray("data").get(0).getAsJsonObject().get("COUNTS").getAsString());

		// a second sign-in today is refused: the count stays and no reward shows
		final QianDaoActivity again = Robolectric.buildActivity(QianDaoActivity.class, sign).setup().get();
		waitFor(() -> ((ImageView) again.findViewById(R.id.two)).getDrawable() != null);
		assertEquals(R.drawable.signed, resOf((ImageView) again.findViewById(R.id.two)));
		// No third cell is marked, which shows the refused sign-in did not raise the count.
		assertNull(again.findViewById(R.id.three).getBackground());
		assertNull(ReflectionHelpers.getField(again, "menuWindow_hongbao"));

		// The details button leads to the rewards screen, where the sign-in packet is listed.
		again.findViewById(R.id.btn_detail).performClick();
		assertEquals(MyRewardActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	/** An even count past the last reward (18) shows no reward popup. */
	@Test
	public void signingPastTheLastRewardShowsNoPopup() {
		String phone = newUser(false, 0);
		loginAs(phone, "abc12345");
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// 17 other days of this month; the screen signs today as the 18th
		for (int day = 1, signed = 0; signed < 17; day++) {
			if (day == Integer.parseInt(today.substring(8))) continue;
			call("doSign", json("userName", phone, "date", today.substring(0, 8) + String.format("%02d", day), "signType", "1"));
			signed++;
		}
		// Built without an intent, the screen signs today itself, making the count 18.
		final QianDaoActivity q = Robolectric.buildActivity(QianDaoActivity.class).setup().get();
		// The screen's "num" field holds the count once loaded; Integer.valueOf(18).equals also
		// copes with the field still being null.
		assertTrue(waitFor(() -> Integer.valueOf(18).equals(ReflectionHelpers.getField(q, "num"))));
		assertNull(ReflectionHelpers.getField(q, "menuWindow_hongbao"));
	}
}
