/*
 * Lock-password settings screen: one row opens SetLockPwdActivity, and another opens
 * ChangeLockPwdActivity only while MyApplication reports the lock as enabled. onResume first
 * requires a stored username and sends the user to LoginActivity otherwise. It then sets the
 * switch image from the same enabled flag, so the switch is redrawn whenever the user returns from
 * either screen.
 */
package com.bm.qianba.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.bm.qianba.util.ToastUtil;

/**
 * 描述:手势密码页面
 */
public class HandPassWordActivity extends BaseActivity {

    private RelativeLayout btn_lock_pwd;
    private RelativeLayout btn_change_pwd;
    private TextView sw_lock_pwd;

    @Override
    protected void init() {

    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_hand_pwd);
        btn_lock_pwd = (RelativeLayout) findViewById(R.id.btn_lock_pwd);
        btn_change_pwd = (RelativeLayout) findViewById(R.id.btn_change_pwd);
        sw_lock_pwd = (TextView) findViewById(R.id.sw_lock_pwd);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setEvent() {
        this.setTitle("手势密码");
        setTitleColorTop(getResources().getColor(R.color.blue_nn));

        btn_lock_pwd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(HandPassWordActivity.this, SetLockPwdActivity.class);
                startActivity(i);
            }
        });

        btn_change_pwd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The flag is checked on each click, so enabling the lock on another screen takes
                // effect without reopening this one.
                if (MyApplication.getApplication().IsOpenLockPwd()) {
                    Intent i = new Intent(HandPassWordActivity.this, ChangeLockPwdActivity.class);
                    startActivity(i);
                } else {
                    ToastUtil.showShort("您还没有开启手势密码");
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from LoginActivity. When the stored username
        // is empty, it starts login with request code 1005, also passed as the activityCode extra,
        // and skips the switch update.
        if ("".equals(SharedPreferenceUtil.getSharedPreString(mContext, "usernamef"))) {
            Intent intent = new Intent();
            intent.setClass(mContext, LoginActivity.class);
            intent.putExtra("activityCode", 1005);
            startActivityForResult(intent, 1005);
            ToastUtil.showShort("请先登录");
        }else{
            // sw_lock_pwd is a TextView used as a switch image: its background is switch_kai when
            // IsOpenLockPwd is true and switch_guan otherwise.
            if (MyApplication.getApplication().IsOpenLockPwd()) {
                sw_lock_pwd.setBackgroundResource(R.drawable.switch_kai);
            } else {
                sw_lock_pwd.setBackgroundResource(R.drawable.switch_guan);
            }
        }
    }
}
