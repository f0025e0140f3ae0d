/*
 * Shows the account security menu. A logged-out user is sent to LoginActivity with request code
 * 1005; the screen reloads if the login returns result 1005 and closes on any other result. Each
 * time the screen resumes, the gesture-lock setting from MyApplication is mirrored as a switch
 * image. The password row opens MyQianBaPersonPwdActivity.
 */
package com.bm.qianba.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.util.ToastUtil;

/**
 * @ClassName: MyQianBaPersonSafeActivity
 * @Description: 账户安全
 */
public class MyQianBaPersonSafeActivity extends BaseActivity {

    private TextView btn_person_safe_pwd;//密码
    private RelativeLayout btn_lock_pwd;//手势密码
    /**
     * A plain TextView used as an on/off indicator. Its state lives only in its background
     * drawable, which onResume sets.
     */
    private TextView sw_lock_pwd;


    @Override
    protected void init() {
    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_my_qianba_person_safe);
        btn_person_safe_pwd = (TextView) findViewById(R.id.btn_person_safe_pwd);
        sw_lock_pwd = (TextView) findViewById(R.id.sw_lock_pwd);
        btn_lock_pwd = (RelativeLayout) findViewById(R.id.btn_lock_pwd);
    }

    @Override
    protected void loadData() {
        //确认是否已登录
        if (MyApplication.getApplication().getLoginUser() == null) {
            Intent intent = new Intent();
            intent.setClass(mContext, LoginActivity.class);
            intent.putExtra("activityCode", 1005);
            startActivityForResult(intent, 1005);
            ToastUtil.showShort("请先登录");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked. A cancelled login or any other result finishes this
        // screen.
        if (resultCode == 1005) {
            loadData();
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read in onResume rather than once, so the indicator matches the application's lock
        // setting whenever this screen comes back to the foreground.
        if (MyApplication.getApplication().IsOpenLockPwd()) {
            sw_lock_pwd.setBackgroundResource(R.drawable.switch_kai);
        } else {
            sw_lock_pwd.setBackgroundResource(R.drawable.switch_guan);
        }
    }

    @Override
    protected void setEvent() {
        setTitle("账户安全");

        //密码事件处理
        btn_person_safe_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No login check here. loadData has already required a user, and the password
                // screen repeats its own check on load and on click.
                startActivity(new Intent(mContext, MyQianBaPersonPwdActivity.class));
            }
        });

    }
}
