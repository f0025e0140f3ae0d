/*
 * Device queries that return "" instead of null, plus a content observer that pulls a verification
 * code out of the newest unread SMS from one sender into an input field.
 */
package com.hw.common.utils.basicUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.EditText;

/**
 * 设备信息与短信验证码自动填写
 */
public class SystemUtils {

	/** 设备标识（ANDROID_ID）；读不到时为 "" */
	public static String getDeviceID(Context context) {
		// ANDROID_ID can come back null, and that is mapped to "".
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/** 本机号码；无权限或读不到时为 "" */
	public static String getPhoneNumber(Context context) {
		try {
			// Without phone-state permission, getLine1Number throws SecurityException, which is
			// caught below.
			String number = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
			return number == null ? "" : number;
		} catch (SecurityException e) {
			return "";
		}
	}

	/**
	 * 短信监听：收件箱有来自 sender 的未读短信时，把其中的数字验证码填入输入框
	 * （注册到 content://sms/）
	 */
	public static class SmsContent extends ContentObserver {
		/**
		 * find() takes the first run of 4 to 8 digits. In "code 123456" that gives 123456. In
		 * "1234567890" it gives the first 8 digits, 12345678.
		 */
		private static final Pattern CODE = Pattern.compile("\\d{4,8}");
		private final Activity activity;
		private final EditText verifyText;
		private final String sender;

		public SmsContent(Activity activity, Handler handler, EditText verifyText, String sender) {
			// onChange is delivered through this handler, and it calls setText on the view from
			// that thread.
			super(handler);
			this.activity = activity;
			this.verifyText = verifyText;
			this.sender = sender;
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			Cursor cursor = null;
			try {
				// Only unread messages from sender are returned, newest first, so moveToFirst
				// picks the latest one.
				cursor = activity.getContentResolver().query(Uri.parse("content://sms/inbox"),
						new String[] { "body" }, "address=? AND read=?", new String[] { sender, "0" }, "date desc");
				if (cursor != null && cursor.moveToFirst()) {
					Matcher matcher = CODE.matcher(cursor.getString(0));
					if (matcher.find()) {
						verifyText.setText(matcher.group());
					}
				}
			} catch (SecurityException e) {
				// Without SMS read permission the query throws, and the field is left unchanged.
				MLogUtil.e("read sms: " + e);
			} finally {
				// Closing in finally frees the cursor on both the success path and the exception
				// path.
				if (cursor != null) {
					cursor.close();
				}
			}
		}
	}
}
