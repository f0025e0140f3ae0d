/*
 * Drives the More tab of MainActivity and the screens it opens through Robolectric: letters and
 * their unread badges, feedback checks, personal settings, rebinding a phone, and the info, web
 * and update pages. Most tests first create or pick a user on the test server in `server` and log
 * in with loginAs. Screens are then chained by hand: a tap records an intent on the shadow of the
 * current activity, and the next activity is built from that intent. Values that arrive in replies
 * are checked inside waitFor, whose result the test asserts. Effects on the server side are read
 * back by reflecting into the server's fields.
 */
package com.bm.qianba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.qianba.activity.BindPhoneActivity;
import com.bm.qianba.activity.FeedBackActivity;
import com.bm.qianba.activity.HotActivity;
import com.bm.qianba.activity.LoginActivity;
import com.bm.qianba.activity.MainActivity;
import com.bm.qianba.activity.MyLetterActivity;
import com.bm.qianba.activity.MyLetterDetailActivity;
import com.bm.qianba.activity.MyQianBaPersonActivity;
import com.bm.qianba.activity.MyQianBaPersonCenterActivity;
import com.bm.qianba.activity.MyQianBaPersonSafeActivity;
import com.bm.qianba.activity.MyQianBaPersonPwdActivity;
import com.bm.qianba.activity.QianBaSchoolActivity;
import com.bm.qianba.activity.RedDetailsActivity;
import com.bm.qianba.activity.WebViewActivity;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.hw.common.ui.BadgeView;

/** The More tab and what it leads to: letters, personal settings, bind phone, feedback, info pages. */
public class MoreTest extends AppTest {

	/** MainActivity with its fourth tab, 更多, selected. */
	private static ActivityController<MainActivity> moreTab() {
		// setup() runs the activity through create, start and resume, so the tab bar exists before
		// its child is clicked.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		((ViewGroup) c.get().findViewById(R.id.tab_main)).getChildAt(3).performClick();
		// Empties the queue of started intents so that open() later returns the intent started by
		// a row, not one started during setup or the tab switch.
		shadowOf(c.get()).clearNextStartedActivities();
		return c;
	}

	/** The badge laid over a view, or null when none is showing. */
	private static String badge(View target) {
		// Climbs from the view through every ancestor that is a ViewGroup, scanning the siblings
		// at each level, so a badge placed beside the target or beside any container above it is
		// found. The first BadgeView met decides the result: its text when visible, even an empty
		// text, and null when hidden.
		for (View v = target; v.getParent() instanceof ViewGroup; v = (View) v.getParent()) {
			ViewGroup box = (ViewGroup) v.getParent();
			for (int i = 0; i < box.getChildCount(); i++)
				if (box.getChildAt(i) instanceof BadgeView)
					return box.getChildAt(i).getVisibility() == View.VISIBLE ? ((TextView) box.getChildAt(i)).getText().toString() : null;
		}
		// Reached only when no level up to the top of the hierarchy holds a BadgeView.
		return null;
	}

	/**
	 * Taps a row and returns the intent it started; reading it also removes it from the shadow's
	 * queue, and the result is null if the tap started nothing.
	 */
	private static Intent open(Activity from, int row) {
		from.findViewById(row).performClick();
		return shadowOf(from).getNextStartedActivity();
	}

	/** 更多 → 站内信: the list, a letter read (the unread count drops), all marked read. */
	@Test
	public void lettersAreReadFromTheMoreTab() {
		loginAs(newUser(false, 0), "abc12345");
		// The controller is kept so that pause() and resume() can later mimic coming back to the
		// More tab.
		ActivityController<MainActivity> back = moreTab();
		final MainActivity main = back.get();
		final View letterRow = main.findViewById(R.id.btn_more_my_letter);
		// The count is 3 once the reply lands, matching the three letters the list shows below.
		assertTrue(waitFor(() -> "3".equals(badge(letterRow))));
		assertEquals("1", badge(main.findViewById(R.id.btn_more_my_reward)));
		// The tab icon carries a visible badge whose text is empty, so badge() returns "" rather
		// than null.
		assertEquals("", badge(((ViewGroup) main.findViewById(R.id.tab_main)).getChildAt(3).findViewById(R.id.tab_img_main)));

		// The intent recorded by the row tap is what the letter list is built from.
		ActivityController<MyLetterActivity> lc = Robolectric.buildActivity(MyLetterActivity.class, open(main, R.id.btn_more_my_letter)).setup();
		final MyLetterActivity letters = lc.get();
		final ListView list = letters.findViewById(R.id.lv_my_letter);
		assertTrue(waitFor(() -> list.getAdapter().getCount() == 3));
		String shown = visibleTexts(letters);
		assertTrue(shown, shown.contains("2017-05-01 |  欢迎加入钱吧") && shown.contains("2017-05-15 |  回款提醒"));
		// A null view with position 0 runs the list's item listener for the first letter.
		list.performItemClick(null, 0, 0);
		final Activity letter = Robolectric.buildActivity(MyLetterDetailActivity.class, shadowOf(letters).getNextStartedActivity()).setup().get();
		assertTrue(waitFor(() -> text(letter, R.id.tv_title_name).length() > 0));
		assertEquals("欢迎加入钱吧", text(letter, R.id.tv_title_name));
		assertEquals("2017-05-01", text(letter, R.id.tv_time));
		assertEquals("感谢您注册钱吧，新手专享标等您来投。", text(letter, R.id.tv_content).trim());

		// back on the list the letter shows read; back on 更多 the count has dropped
		lc.pause().resume();
		assertTrue(waitFor(() -> readColour(list, 0)));
		// Only the letter that was opened changes colour; row 1 stays unread.
		assertFalse(readColour(list, 1));
		back.pause().resume();
		// Three unread letters less the one just read leave "2" on the badge.
		assertTrue(waitFor(() -> "2".equals(badge(letterRow))));

		// The mark-all button; its success toast and the last row turning to the read colour are
		// awaited together.
		letters.findViewById(R.id.btn_my_letter).performClick();
		assertTrue(waitFor(() -> "标记成功".equals(ShadowToast.getTextOfLatestToast()) && readColour(list, 2)));
		back.pause().resume();
		// With no unread letters left the badge is hidden, so badge() returns null.
		assertTrue(waitFor(() -> badge(letterRow) == null));
	}

	/**
	 * getView with a null convertView builds a fresh row from the adapter's current data, so the
	 * colour reflects what the adapter now holds rather than a row drawn earlier.
	 */
	private static boolean readColour(ListView list, int row) {
		View item = list.getAdapter().getView(row, null, list);
		return ((TextView) item.findViewById(R.id.tv_my_letter_title)).getCurrentTextColor()
				== list.getResources().getColor(R.color.black50PercentColor);
	}

	/** 更多 → 意见反馈: empty and over-long feedback are refused; sent feedback reaches the stand-in. */
	@Test
	public void feedbackIsCheckedAndSent() {
		String phone = newUser(false, 0);
		loginAs(phone, "abc12345");
		MainActivity main = moreTab().get();
		Intent next = open(main, R.id.btn_more_feedback);
		assertEquals(FeedBackActivity.class.getName(), next.getComponent().getClassName());
		final FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, next).setup().get();
		EditText opinion = feedback.findViewById(R.id.edt_opinion);
		// Whitespace alone counts as empty and is refused before any request.
		opinion.setText("   ");
		feedback.findViewById(R.id.btn_feedback_submit).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

		StringBuilder text = new StringBuilder();
		// Builds 199 digits, "0123456789" repeated, one short of the 200 limit.
		for (int i = 0; i < 199; i++) text.append(i % 10);
		opinion.setText(text);
		opinion.setSelection(199);
		// Appending "ab" at the end would make 201 characters; the field keeps 200, so only the
		// "a" stays, and the limit toast is shown.
		opinion.append("ab");
		assertEquals("输入内容限200字以内", ShadowToast.getTextOfLatestToast());
		assertEquals(200, opinion.getText().length());
		assertEquals("200/200", text(feedback, R.id.tv_word_num));

		((EditText) feedback.findViewById(R.id.edt_opinion_tel)).setText("13912345678");
		feedback.findViewById(R.id.btn_feedback_submit).performClick();
		// The screen finishes only after a successful send, so waiting on isFinishing waits for
		// the reply.
		assertTrue(waitFor(() -> feedback.isFinishing()));
		assertEquals("反馈成功,感谢您的宝贵建议.", ShadowToast.getTextOfLatestToast());
		// Reads the feedback list inside the server's db object; the last entry is the one just
		// sent.
		List<?> kept = ReflectionHelpers.getField(ReflectionHelpers.getField(server, "db"), "feedback");
		String last = kept.get(kept.size() - 1).toString();
		// The sent opinion is the 199 digits plus "a", exactly the 200 characters the field kept.
		assertTrue(last, last.contains("\"_userName\":\"" + phone + "\"") && last.contains("\"_ui_phone\":\"13912345678\"")
				&& last.contains("\"_OpinionInfo\":\"" + text.substring(0, 199) + "a\""));
	}

	/** Personal settings and the person center show the stand-in's profile; the reminder switch reaches it. */
	@Test
	public void personCenterShowsTheProfile() {
		loginAs(funded("13800000000", 0), "abc12345");
		// The name and an empty image come in as extras, the way the caller passes them; the card
		// count is loaded afterwards.
		final MyQianBaPersonActivity person = Robolectric.buildActivity(MyQianBaPersonActivity.class,
				new Intent().putExtra("userXingMing", "张三").putExtra("userImg", "")).setup().get();
		assertTrue(waitFor(() -> text(person, R.id.tv_person_bank_card).length() > 0));
		assertEquals("1张", text(person, R.id.tv_person_bank_card));
		assertEquals("张三", text(person, R.id.tv_person_name));
		// The bank-card row opens a web page on the weixin host whose URL carries the user name
		// and the login token.
		assertTrue(open(person, R.id.btn_person_bank_card).getStringExtra("url")
				.startsWith(server.weixinHost() + "bank-app.php?username=13800000000&from=app&token="));

		// the switch stands on: a tap turns reminders off, the next on again
		SharedPreferenceUtil.saveSharedPreBoolean(person, "isOpenMsgTag", true);
		person.findViewById(R.id.btn_person_message).performClick();
		// The user's record in the server's users map; its remind field follows each tap once the
		// reply lands.
		final Object user = ((Map<?, ?>) ReflectionHelpers.getField(server, "users")).get("13800000000");
		assertTrue(waitFor(() -> Boolean.FALSE.equals(ReflectionHelpers.getField(user, "remind"))));
		person.findViewById(R.id.btn_person_message).performClick();
		assertTrue(waitFor(() -> Boolean.TRUE.equals(ReflectionHelpers.getField(user, "remind"))));

		final Activity center = Robolectric.buildActivity(MyQianBaPersonCenterActivity.class, open(person, R.id.btn_person_center)).setup().get();
		assertTrue(waitFor(() -> text(center, R.id.tv_person_center_phone).length() > 0));
		assertEquals("张三", text(center, R.id.tv_person_center_real_name));
		// The identity number appears masked, with only its first four and last four characters
		// shown.
		assertEquals("3101**********1234", text(center, R.id.tv_person_center_identify));
		assertEquals("zhangsan@example.com", text(center, R.id.tv_person_center_mail));
		assertEquals("13800000000", text(center, R.id.tv_person_center_phone));
		assertEquals("已开通", text(center, R.id.tv_person_center_chinapnr));
		assertEquals("您已通过实名认证", text(center, R.id.tv_person_center_user));

		Activity safe = Robolectric.buildActivity(MyQianBaPersonSafeActivity.class, open(person, R.id.btn_person_safe)).setup().get();
		// The security screen's password row leads to the password screen.
		assertEquals(MyQianBaPersonPwdActivity.class.getName(), open(safe, R.id.btn_person_safe_pwd).getComponent().getClassName());
	}

	/** Personal settings for a fresh user: no card, not verified, no escrow; the rows lead to the escrow page. */
	@Test
	public void personCenterOfAFreshUser() {
		String phone = newUser(false, 0);
		loginAs(phone, "abc12345");
		// Built with no intent; the screen fetches the profile of the logged-in user itself.
		final Activity center = Robolectric.buildActivity(MyQianBaPersonCenterActivity.class).setup().get();
		assertTrue(waitFor(() -> text(center, R.id.tv_person_center_phone).length() > 0));
		assertEquals("未实名认证", text(center, R.id.tv_person_center_real_name));
		assertEquals("未绑定", text(center, R.id.tv_person_center_mail));
		assertEquals("未开通", text(center, R.id.tv_person_center_chinapnr));
		// A user without escrow gets the escrow registration page, whose URL carries the phone and
		// the current login token.
		assertEquals(server.baseUrl() + "appChinaPnrRegister?&userName=" + phone + "&flag=1&custtype=1&token="
				+ MyApplication.getApplication().getLoginUser().getToken(), open(center, R.id.btn_person_center_chinapnr).getStringExtra("url"));
	}

	/** Person center → bind phone: a wrong code is refused, the code the stand-in sent binds the new phone. */
	@Test
	public void bindANewPhone() {
		String phone = newUser(false, 0);
		loginAs(phone, "abc12345");
		final MyQianBaPersonCenterActivity center = Robolectric.buildActivity(MyQianBaPersonCenterActivity.class).setup().get();
		assertTrue(waitFor(() -> text(center, R.id.tv_person_center_phone).length() > 0));
		Intent next = open(center, R.id.btn_person_center_phone);
		// The center hands the current phone to the bind screen as the phonenumber extra.
		assertEquals(phone, next.getStringExtra("phonenumber"));
		final BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, next).setup().get();
		assertEquals(phone, text(bind, R.id.tv_phone_number));
		// The change button reveals the block holding the new-number and code fields.
		bind.findViewById(R.id.btn_change_phone_number).performClick();
		assertEquals(View.VISIBLE, bind.findViewById(R.id.lin_change_phone_number).getVisibility());

		// Replaces the third digit with 8: 13912345678 becomes 13812345678.
		String newPhone = "1" + phone.substring(1, 2) + "8" + phone.substring(3);
		EditText number = bind.findViewById(R.id.edt_phone_number), code = bind.findViewById(R.id.edt_verification_code);
		// Four digits are not a phone number, so no code is requested.
		number.setText("1234");
		bind.findViewById(R.id.btn_get_verification_code).performClick();
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		number.setText(newPhone);
		bind.findViewById(R.id.btn_get_verification_code).performClick();
		waitToast("验证码已发送");
		// The code the server recorded as sent to the new number.
		String sent = server.smsCode(newPhone);
		// Picks a six-digit code that always differs from the one sent, so the bind must be
		// refused.
		code.setText(sent.equals("000000") ? "111111" : "000000");
		bind.findViewById(R.id.btn_bindphone).performClick();
		waitToast("验证码错误");
		// A refused code leaves the screen open for another try.
		assertFalse(bind.isFinishing());

		code.setText(sent);
		bind.findViewById(R.id.btn_bindphone).performClick();
		assertTrue(waitFor(() -> bind.isFinishing()));
		assertEquals("手机号绑定成功", ShadowToast.getTextOfLatestToast());
		// A new center screen fetches the profile again, which now shows the new number.
		final Activity again = Robolectric.buildActivity(MyQianBaPersonCenterActivity.class).setup().get();
		assertTrue(waitFor(() -> text(again, R.id.tv_person_center_phone).length() > 0));
		assertEquals(newPhone, text(again, R.id.tv_person_center_phone));
	}

	/** The rest of 更多: info pages, QQ, the version row's update check; the screens only the host opens (HotActivity, QianBaSchoolActivity, RedDetailsActivity). */
	@Test
	public void infoPagesAndUpdateCheck() {
		// No user is logged in yet, so rows that need a login lead to the login screen.
		MainActivity main = moreTab().get();
		Intent login = open(main, R.id.btn_more_my_letter);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		loginAs("13766667777", "abc12345");
		// Delivering the login result makes the tab continue to the letter list it was asked for.
		shadowOf(main).receiveResult(login, 1015, null); // LoginActivity's result after a log-in
		assertEquals(MyLetterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// Logs out again, so the feedback row goes to the login screen with activityCode 1016 in
		// its intent.
		MyApplication.getApplication().setLoginUser(null);
		assertEquals(1016, open(main, R.id.btn_more_feedback).getIntExtra("activityCode", 0));
		Intent safe = open(main, R.id.btn_more_safe);
		assertEquals(server.weixinHost() + "secure/index.php?from=app", safe.getStringExtra("url"));
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, safe).setup().get();
		// The web screen loads exactly the URL it was started with.
		assertEquals(safe.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
		assertEquals(server.weixinHost() + "more/qb-contact-us-app.html", open(main, R.id.btn_more_contact).getStringExtra("url"));
		assertTrue(open(main, R.id.btn_more_qq).getDataString().startsWith("mqqwpa://im/chat?chat_type=crm&uin=123456789"));

		// While the server's latest version is 1 the check reports the app as up to date.
		main.findViewById(R.id.btn_more_update).performClick();
		waitToast("当前已是最新版本");
		// "{wx}" in the download path becomes the weixin host, as the URL checked after the dialog
		// shows.
		server.setLatestVersion(2, false, "{wx}app/qianba.apk");
		// The finally block puts version 1 back so later tests do not meet the update dialog.
		try {
			main.findViewById(R.id.btn_more_update).performClick();
			assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
			AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("发现新版本", shadowOf(update).getTitle().toString());
			// Confirming the dialog starts an intent whose data is the download URL.
			update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			assertEquals(server.weixinHost() + "app/qianba.apk", nextStarted(main).getDataString());
		} finally {
			server.setLatestVersion(1, false, "{wx}app/qianba.apk");
		}

		// These screens are opened directly rather than through a row of the tab.
		final HotActivity hot = Robolectric.buildActivity(HotActivity.class).setup().get();
		final ListView acts = hot.findViewById(R.id.hot_activity_list);
		assertTrue(waitFor(() -> acts.getAdapter().getCount() > 0));
		assertTrue(visibleTexts(hot).contains("热门活动 | 长期有效 | 进行中 | 新手专享活动"));
		// The first activity in the list opens its page on the weixin host.
		acts.performItemClick(null, 0, 0);
		assertEquals(server.weixinHost() + "activity/newbie.html", shadowOf(hot).getNextStartedActivity().getStringExtra("url"));
		final QianBaSchoolActivity school = Robolectric.buildActivity(QianBaSchoolActivity.class).setup().get();
		final ListView lessons = school.findViewById(R.id.school_activity_list);
		assertTrue(waitFor(() -> lessons.getAdapter().getCount() > 0));
		assertTrue(visibleTexts(school).contains("钱吧课堂 | 新手福利"));
		assertTrue(visibleTexts(Robolectric.buildActivity(RedDetailsActivity.class).setup().get()).contains("红包"));
	}
}
