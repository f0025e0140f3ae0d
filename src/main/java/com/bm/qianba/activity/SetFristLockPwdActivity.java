/*
 * Lets the user draw a gesture unlock pattern twice and stores it when the two drawings match, or
 * skip setting it up. init records today's date as a year-month-day string. initView binds the
 * views, and loadData retitles the screen and turns the forget-password link into a skip link.
 * setEvent then installs the pattern listener and the skip handler. The listener only acts while
 * the application reports that no lock pattern is open, and firstPwd carries the first drawing
 * from one onComplete call to the next.
 */
package com.bm.qianba.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.util.ToastUtil;
import com.hw.common.ui.LocusPassWordView;
import com.hw.common.utils.basicUtils.SharedPreferenceUtil;
import com.hw.common.utils.basicUtils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SetFristLockPwdActivity extends BaseActivity {
    private LocusPassWordView lp_set;
    private TextView tv_lock_pwd_title, tv_lock_pwd_user_name,
            tv_lock_forget_pwd;
    private CheckBox cb_lock_pwd;
    private ImageView img_set_lock_person_head;
    /**
     * firstPwd stays empty until the first complete drawing; each later drawing is compared
     * against it.
     */
    private String firstPwd, date, stutas;
    private int errorMaxCount = 5;

    @Override
    protected void init() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        date = sdf.format(curDate);

    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_set_frist_lock_pwd);
        tv_lock_pwd_title = (TextView) findViewById(R.id.tv_lock_pwd_title);
        lp_set = (LocusPassWordView) findViewById(R.id.lp_set);
        img_set_lock_person_head = (ImageView) findViewById(R.id.img_set_lock_person_head);
        tv_lock_pwd_user_name = (TextView) findViewById(R.id.tv_lock_pwd_user_name);
        tv_lock_forget_pwd = (TextView) findViewById(R.id.tv_lock_forget_pwd);
        cb_lock_pwd = (CheckBox) findViewById(R.id.cb_lock_pwd);
    }

    @Override
    protected void loadData() {
        tv_lock_pwd_user_name.setText("手势密码");
        tv_lock_pwd_user_name.setTextSize(24);
        img_set_lock_person_head.setVisibility(View.GONE);
        // The forget-password text view is reused here as the skip link, and its click handler is
        // set in setEvent.
        tv_lock_forget_pwd.setVisibility(View.VISIBLE);
        tv_lock_forget_pwd.setText("跳过设置..");
        tv_lock_forget_pwd.setTextSize(16);
    }

    @Override
    protected void setEvent() {
        hideTitle();
        setLockPwd();

        tv_lock_forget_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Skipping never saves a pattern; a ticked checkbox additionally stores the
                // boolean "ischecked" as true in shared preferences before the screen closes.
                if (cb_lock_pwd.isChecked()) {
                    SharedPreferenceUtil.saveSharedPreBoolean(
                            SetFristLockPwdActivity.this, "ischecked", true);
                    SetFristLockPwdActivity.this.finish();
                } else {
                    SetFristLockPwdActivity.this.finish();
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The setup prompt is written only when no pattern is open; otherwise the title keeps the
        // text from the layout.
        if (!MyApplication.getApplication().IsOpenLockPwd()) {
            setRightText("设置手势密码");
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
                // Drawings are ignored entirely while the application already reports an open lock
                // pattern.
                if (!MyApplication.getApplication().IsOpenLockPwd()) {
                    // Example: a first drawing of "1236" is trimmed and kept, and the view is
                    // cleared for the confirmation. A second "1236" then saves it, while "1254"
                    // marks an error.
                    if (StringUtils.isEmpty(firstPwd)) {
                        firstPwd = password.trim();
                        setRightText("再次绘制解锁图案");
                        lp_set.clearPassword();
                    } else {
                        if (firstPwd.equals(password.trim())) {
                            // On a match the locked flag is cleared and the trimmed pattern is
                            // handed to the application object before the view is cleared and the
                            // screen closes.
                            MyApplication.getApplication().setLocked(false);// 缓存标识解锁成功
                            MyApplication.getApplication().setLockPwd(password.trim());
                            lp_set.clearPassword();
                            SetFristLockPwdActivity.this.finish();

                            ToastUtil.showShort("恭喜您，手势密码设置成功！");
                        } else {
                            // firstPwd is not reset on a mismatch, so the next drawing is compared
                            // against the same first pattern and only the confirmation has to be
                            // redrawn.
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
        } else {
            finish();
        }
    }

}
