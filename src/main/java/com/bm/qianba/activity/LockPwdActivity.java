/*
 * Lock screen that asks for a drawn gesture pattern before the app can be used. onCreate registers
 * the activity in MyApplication.activities and then runs init, initView, loadData and setEvent in
 * that order; loadData and setEvent use views found by initView. A pattern equal to the stored
 * "LockPwd" preference clears the locked flag and closes the screen. A fifth wrong try, or
 * confirming the forget link, clears the user, the lock password and the saved token and opens
 * LoginActivity.
 */
package com.bm.qianba.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.hw.common.ui.LocusPassWordView;
import com.hw.common.ui.dialog.MessageDialog;
import com.hw.common.utils.basicUtils.SharedPreferenceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressWarnings("deprecation")
public class LockPwdActivity extends Activity {
    private ImageView img_set_lock_person_head;
    private LocusPassWordView lp_set;
    private TextView tv_lock_pwd_title, tv_lock_pwd_user_name, tv_lock_forget_pwd;
    private MessageDialog dialog;
    /**
     * Wrong tries left before logout, counting down from 5 in onComplete.
     */
    private int errorMaxCount = 5;
    private String date;
    private String stutas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.activities.add(this);
        setContentView(R.layout.activity_set_lock_pwd);
        init();
        initView();
        loadData();
        setEvent();
    }

    /**
     * Makes the dialog that the forget link reuses and stores today's date as yyyy-MM-dd in date.
     */
    protected void init() {
        dialog = new MessageDialog(this);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");// yyyy-MM-dd
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        date = sdf.format(curDate);// 把当前系统时间按照上边的要求格式化
    }

    protected void initView() {
        tv_lock_pwd_title = (TextView) findViewById(R.id.tv_lock_pwd_title);
        lp_set = (LocusPassWordView) findViewById(R.id.lp_set);
        img_set_lock_person_head = (ImageView) findViewById(R.id.img_set_lock_person_head);
        tv_lock_pwd_user_name = (TextView) findViewById(R.id.tv_lock_pwd_user_name);
        tv_lock_forget_pwd = (TextView) findViewById(R.id.tv_lock_forget_pwd);
    }

    /**
     * With a logged-in user it shows their name and the avatar from getUserHeadUrl; without one it
     * shows a prompt and hides the avatar.
     */
    protected void loadData() {
        if (MyApplication.getApplication().getLoginUser() != null) {
            tv_lock_pwd_user_name.setText(MyApplication.getApplication().getLoginUser().getUsername());
            ImageLoader.getInstance().displayImage(MyApplication.getApplication().getUserHeadUrl(),
                    img_set_lock_person_head);
        } else {
            tv_lock_pwd_user_name.setText("绘制解锁密码");
            img_set_lock_person_head.setVisibility(View.GONE);
        }

    }

    protected void setEvent() {
        setLockPwd();
        // The title stays hidden until the first wrong pattern, when setErrorText shows it.
        tv_lock_pwd_title.setVisibility(View.INVISIBLE);
        tv_lock_forget_pwd.setVisibility(View.VISIBLE);
        tv_lock_forget_pwd.setEnabled(true);
        tv_lock_forget_pwd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.setTitle("温馨提示");
                dialog.setMessage("忘记手势密码,需要重新登录");
                dialog.setLeftBtn("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setRightBtn("重新登录", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The same logout steps as the fifth wrong pattern: user, lock password
                        // and saved token are all cleared before LoginActivity opens.
                        MyApplication.getApplication().setLoginUser(null);
                        MyApplication.getApplication().setLockPwd(null);
                        SharedPreferenceUtil.saveSharedPreString(getApplicationContext(), "token", "");
                        Intent intent = new Intent(LockPwdActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
                dialog.show();
            }
        });
    }

    @SuppressWarnings("deprecation")
    private void setRightText(String str) {
        tv_lock_pwd_title.setTextColor(getResources().getColor(R.color.white));
        tv_lock_pwd_title.setText(str);
    }

    /**
     * Like setRightText, but also makes the title visible after setEvent hid it.
     */
    @SuppressWarnings("deprecation")
    private void setErrorText(String str) {
        tv_lock_pwd_title.setTextColor(getResources().getColor(R.color.white));
        tv_lock_pwd_title.setText(str);
        tv_lock_pwd_title.setVisibility(View.VISIBLE);
    }

    private void setLockPwd() {
        lp_set.setOnCompleteListener(new LocusPassWordView.OnCompleteListener() {
            @Override
            public void onComplete(String pwd) {
                // If the lock is switched off in MyApplication, a finished pattern is ignored.
                if (MyApplication.getApplication().IsOpenLockPwd()) {
                    // The trimmed pattern string must equal the one saved under "LockPwd"; the
                    // locked flag is cleared before the screen closes.
                    if (pwd.trim()
                            .equals(SharedPreferenceUtil.getSharedPreString(
                                    getApplicationContext(), "LockPwd"))) {
                        MyApplication.getApplication().setLocked(false);
                        LockPwdActivity.this.finish();
                    } else {
                        // Trace: wrong tries one to four take the count 5→4→3→2→1 and show "4",
                        // "3", "2", "1" tries left; the fifth finds it at 1 and logs out.
                        if (errorMaxCount > 1) {
                            errorMaxCount--;
                            lp_set.clearPassword();
                            setErrorText("密码错了,还可输入" + errorMaxCount + "次");
                        } else {
                            MyApplication.getApplication().setLoginUser(null);
                            MyApplication.getApplication().setLockPwd(null);
                            SharedPreferenceUtil.saveSharedPreString(getApplicationContext(), "token", "");
                            Intent intent = new Intent(LockPwdActivity.this,
                                    LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Back is consumed, so the screen can only be left by the right pattern or one of the
        // logout paths.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
