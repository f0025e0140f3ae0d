/*
 * Verifies the user's existing gesture pattern before letting them set a new one. setEvent
 * registers the pattern listener, and onResume updates the title when no gesture lock is open. A
 * matching pattern opens SetLockPwdActivity. Each wrong pattern uses up one of a fixed number of
 * attempts, and the last wrong one logs the user out and opens the login screen.
 */
package com.bm.qianba.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.bm.qianba.util.ToastUtil;
import com.bm.qianba.view.LocusPassWordView;

/**
 * 验证手势密码
 */

public class ChangeLockPwdActivity extends BaseActivity {
    private LocusPassWordView lp_set;
    private String date;
    private ImageView img_set_lock_person_head;
    private TextView tv_lock_pwd_user_name, tv_lock_forget_pwd, tv_lock_pwd_title;
    private CheckBox cb_lock_pwd;
    private String stutas;
    /**
     * Attempts remaining. Starting at 5, the first four wrong patterns show 4, 3, 2 and 1 left,
     * and the fifth wrong pattern logs the user out.
     */
    private int errorMaxCount = 5;
    private String firstPwd;

    @Override
    protected void init() {

    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_change_lock_pwd);
        tv_lock_pwd_title = (TextView) findViewById(R.id.tv_lock_pwd_title);
        lp_set = (LocusPassWordView) findViewById(R.id.lp_set);
        img_set_lock_person_head = (ImageView) findViewById(R.id.img_set_lock_person_head);
        tv_lock_pwd_user_name = (TextView) findViewById(R.id.tv_lock_pwd_user_name);
        tv_lock_forget_pwd = (TextView) findViewById(R.id.tv_lock_forget_pwd);
        cb_lock_pwd = (CheckBox) findViewById(R.id.cb_lock_pwd);

        // The "isVip" flag only chooses which avatar drawable is shown.
        boolean isVip = SharedPreferenceUtil.getSharedPreBoolean(mContext, "isVip");
        if (isVip) {
            img_set_lock_person_head.setBackground(getResources().getDrawable(R.drawable.viphead));
        } else {
            img_set_lock_person_head.setBackground(getResources().getDrawable(R.drawable.pthead));
        }
    }

    @Override
    protected void loadData() {
        tv_lock_pwd_user_name.setText("手势密码");
        tv_lock_pwd_user_name.setTextSize(24);
    }

    @Override
    protected void setEvent() {
        setTitleColorTop(getResources().getColor(R.color.blue_nn));
        hideTitle();
        setLockPwd();
        tv_lock_forget_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the box checked, the link only stores "ischecked" as true and the screen
                // stays open. Unchecked, it closes the screen.
                if (cb_lock_pwd.isChecked()) {
                    SharedPreferenceUtil.saveSharedPreBoolean(ChangeLockPwdActivity.this, "ischecked", true);
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the title is reset whenever no gesture lock is open. In that
        // state onComplete ignores drawn patterns.
        if (!MyApplication.getApplication().IsOpenLockPwd()) {
            // 没有获取到手势密码,设置
            setRightText("设置手势密码");
        }

    }

    private void setRightText(String str) {
        tv_lock_pwd_title.setTextColor(getResources().getColor(R.color.white));
        tv_lock_pwd_title.setText(str);
    }

    private void setErrorText(String str) {
        tv_lock_pwd_title.setTextColor(getResources().getColor(R.color.red));
        tv_lock_pwd_title.setText(str);
    }

    private void setLockPwd() {
        lp_set.setOnCompleteListener(new LocusPassWordView.OnCompleteListener() {
            @Override
            public void onComplete(String mPassword) {
                if (MyApplication.getApplication().IsOpenLockPwd()) {// 验证手势密码
                    // The drawn pattern is trimmed and compared with the string saved under
                    // "LockPwd".
                    if (mPassword.trim().equals(SharedPreferenceUtil.getSharedPreString(getApplicationContext(), "LockPwd"))) {// 验证成功
                        // Passes null to setLockPwd before opening SetLockPwdActivity, and this
                        // screen then finishes.
                        MyApplication.getApplication().setLockPwd(null);
                        ToastUtil.showShort("密码成功！");
                        startActivity(SetLockPwdActivity.class);
                        finish();
                    } else {// 验证错误
                        if (errorMaxCount > 1) {
                            errorMaxCount--;
                            // Clears the drawn pattern so the next attempt starts from an empty
                            // grid.
                            lp_set.clearPassword();
                            setErrorText("密码错了,还可输入" + errorMaxCount + "次");
                        } else {
                            // Out of attempts: the login user is cleared and "tokenf" and
                            // "usernamef" are emptied, so screens that read the token get an empty
                            // string.
                            MyApplication.getApplication().setLoginUser(null);// 验证次数用完
                            SharedPreferenceUtil.saveSharedPreString(mContext, "tokenf", "");
                            SharedPreferenceUtil.saveSharedPreString(mContext, "usernamef", "");
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches finish, so any returning result closes this screen whatever its code.
        if (resultCode == 1005) {
            finish();
        } else {
            finish();
        }
    }
}
