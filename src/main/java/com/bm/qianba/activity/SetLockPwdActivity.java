/*
 * Either closes an open gesture lock or sets a new one, depending on what the application reports
 * each time the screen resumes. A logged-in user is required, and loadData sends anyone else to
 * login. In close mode a drawing is checked against the string stored under "LockPwd" in shared
 * preferences: a match removes the pattern, and five misses log the user out. In set mode it runs
 * the same two-drawing confirmation as first-time setup, and the clear link discards the first
 * drawing.
 */
package com.bm.qianba.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.util.ToastUtil;
import com.hw.common.ui.LocusPassWordView;
import com.hw.common.utils.basicUtils.SharedPreferenceUtil;
import com.hw.common.utils.basicUtils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SetLockPwdActivity extends BaseActivity {
	private LocusPassWordView lp_set;
	private TextView tv_lock_pwd_title,tv_lock_pwd_user_name,tv_lock_forget_pwd;
	private ImageView img_set_lock_person_head;
	/**
	 * Holds the first drawing in set mode; it is emptied by the clear link.
	 */
	private String firstPwd;
	/**
	 * Attempts left in close mode; it is decremented on each wrong drawing and never reset while
	 * the screen lives.
	 */
	private int errorMaxCount=5;
	@Override
	protected void init() {

	}

	@Override
	protected void initView() {
		addContentView(R.layout.activity_set_lock_pwd);
		tv_lock_pwd_title = (TextView) findViewById(R.id.tv_lock_pwd_title);
		lp_set = (LocusPassWordView) findViewById(R.id.lp_set);
		img_set_lock_person_head = (ImageView) findViewById(R.id.img_set_lock_person_head);
		tv_lock_pwd_user_name=(TextView) findViewById(R.id.tv_lock_pwd_user_name);
		tv_lock_forget_pwd=(TextView) findViewById(R.id.tv_lock_forget_pwd);
	}

	@Override
	protected void loadData() {
		// Without a login user the screen starts login, shows a hint and finishes, so the username
		// and avatar are only filled for a logged-in user.
		if (MyApplication.getApplication().getLoginUser() == null) {

			Intent mainIntent = new Intent();
			mainIntent.setClass(mContext, LoginActivity.class);
			startActivity(mainIntent);
			ToastUtil.showShort("请先登录");
			finish();
		} else {
			tv_lock_pwd_user_name.setText(MyApplication.getApplication().getLoginUser().getUsername());
			ImageLoader.getInstance().displayImage(
					MyApplication.getApplication().getUserHeadUrl(),
					img_set_lock_person_head);

		}

	}

	@Override
	protected void setEvent() {
		hideTitle();
		setLockPwd();
		// The forget-password link becomes a reset for the first drawing. onResume shows it only
		// in set mode.
		tv_lock_forget_pwd.setText("清除密码");
		tv_lock_forget_pwd.setTextSize(16);
		tv_lock_forget_pwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Emptying firstPwd makes the next drawing count as a new first drawing rather
				// than a confirmation.
				if(StringUtils.isEmpty(firstPwd)){
					ToastUtil.showShort("请先绘制手势密码");
				}else{
					firstPwd = "";
					setRightText("设置手势密码");
				}
			}
		});

	}
	

	@Override
	public void onResume() {
		super.onResume();
		// The mode is re-chosen on every resume, so the prompt and the clear link's visibility
		// follow the current lock state.
		if (MyApplication.getApplication().IsOpenLockPwd()) {
			setRightText("请绘制关闭手势解锁图案");
			tv_lock_forget_pwd.setVisibility(View.GONE);
		} else {
			setRightText("设置手势密码");
			tv_lock_forget_pwd.setVisibility(View.VISIBLE);

		}

	}

	private void setRightText(String str) {
		tv_lock_pwd_title.setTextColor(getResources().getColor(R.color.white));
		tv_lock_pwd_title.setText(str);
	}

	private void setErrorText(String str) {
		tv_lock_pwd_title.setTextColor(getResources().getColor(R.color.white));
		tv_lock_pwd_title.setText(str);
	}

	private void setLockPwd() {
		lp_set.setOnCompleteListener(new LocusPassWordView.OnCompleteListener() {
					@Override
					public void onComplete(String password) {
						if (MyApplication.getApplication().IsOpenLockPwd()) {
							// The trimmed drawing must equal the stored "LockPwd" string exactly;
							// String.equals returns false for a null argument, so a missing stored
							// value makes every drawing a miss.
							if (password.trim().equals(
									SharedPreferenceUtil.getSharedPreString(
											getApplicationContext(), "LockPwd"))) {
								// On a match the pattern is cleared through setLockPwd(null),
								// "ischecked" is saved as true, and the screen closes.
								MyApplication.getApplication().setLockPwd(null);
								ToastUtil.showShort("恭喜您，手势密码关闭成功！");
								SharedPreferenceUtil.saveSharedPreBoolean(
										SetLockPwdActivity.this, "ischecked",
										true);
								SetLockPwdActivity.this.finish();

							} else {
								// Example: the counter starts at 5, and wrong drawings one to four
								// lower it to 4, 3, 2 and 1, each time showing the count left. The
								// fifth wrong drawing finds it at 1 and falls to the logout
								// branch.
								if (errorMaxCount > 1) {
									errorMaxCount = errorMaxCount - 1;
									lp_set.clearPassword();
									setErrorText("密码错了,还可输入" + errorMaxCount + "次");
								} else {
									// Clearing the login user and the stored token means
									// WelcomeActivity finds an empty token on the next launch and
									// skips the token login.
									MyApplication.getApplication().setLoginUser(null);
									SharedPreferenceUtil.saveSharedPreString(mContext, "token", "");
									Intent mainIntent = new Intent(mContext,LoginActivity.class);
									startActivity(mainIntent);									
									finish();
								}
							}
						} else {
							if (StringUtils.isEmpty(firstPwd)) {
								firstPwd = password.trim();
								setRightText("再次绘制解锁图案");
								lp_set.clearPassword();
							} else {
								if (firstPwd.equals(password.trim())) {
									MyApplication.getApplication().setLocked(false);// 缓存标识解锁成功
									MyApplication.getApplication().setLockPwd(password.trim());
									lp_set.clearPassword();
									SetLockPwdActivity.this.finish();

									ToastUtil.showShort("恭喜您，手势密码设置成功！");
								} else {
									setErrorText("与上次绘制不一致，请重新绘制");
									lp_set.markError();
								}
							}
						}
					}
				});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 1005) {
			finish();
		}else{
			finish();
		}
	}
}
