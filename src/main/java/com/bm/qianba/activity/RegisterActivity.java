/*
 * Registration screen that collects an account name (phone or email), a received verification
 * code, a password typed twice and an optional manager field. Tapping the code label checks the
 * account format and calls sendRegisterCode. On status "0" it starts a 60-second countdown that
 * keeps the label disabled, and it watches incoming SMS to fill the code field. The register
 * button runs regist(), which checks the inputs in a fixed order and toasts the first failure. The
 * agreement sentence carries a clickable span that opens the agreement page. The countdown is
 * cancelled in onDestroy.
 */
package com.bm.qianba.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.bean.req.Req_SendRegistCode;
import com.bm.qianba.bean.res.BaseAjaxCallBack;
import com.bm.qianba.bean.res.Res_BaseBean;
import com.bm.qianba.util.RandomUtils;
import com.bm.qianba.util.TextUtil;
import com.bm.qianba.util.ToastUtil;
import com.gc.materialdesign.views.ButtonRectangle;
import com.hw.common.ui.dialog.DialogUtil;
import com.hw.common.utils.basicUtils.CheckUtils;
import com.hw.common.utils.basicUtils.MLogUtil;
import com.hw.common.utils.basicUtils.StringUtils;
import com.hw.common.utils.basicUtils.SystemUtils;
import com.hw.common.web.FastHttp;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private EditText edt_register_name;
    private EditText edt_register_vercode;
    private EditText edt_register_pwd;
    private EditText edt_register_second_pwd;
    private EditText edt_register_manger;
    private ButtonRectangle btn_register;
    private TextView tv_register_vercode;
    private TextView tv_register_manger;
    private TextView tv_register_manger_icon;
    private TextView tv_register_login;
    private String userName;
    private String vercode;
    private String pwd;
    private String secondPwd;
    private String password;
    private Byte pos;

    /**
     * Created once in init and started only after a successful code request, so the label stays
     * clickable until a code has been sent.
     */
    private TimeCount time; // 计时器
    private TextView user_rules = null;
    private SpannableString msp = null;


    @Override
    protected void init() {
        // 60,000 ms total with a 1,000 ms tick, so the label counts down about 60 seconds.
        time = new TimeCount(60000, 1000);
        pos = -2;
    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_register);
        edt_register_name = (EditText) findViewById(R.id.edt_register_name);
        edt_register_vercode = (EditText) findViewById(R.id.edt_register_vercode);
        edt_register_pwd = (EditText) findViewById(R.id.edt_register_pwd);
        edt_register_second_pwd = (EditText) findViewById(R.id.edt_register_second_pwd);
        edt_register_manger = (EditText) findViewById(R.id.edt_register_manger);
        btn_register = (ButtonRectangle) findViewById(R.id.btn_register);
        tv_register_vercode = (TextView) findViewById(R.id.tv_register_vercode);
        tv_register_manger_icon = (TextView) findViewById(R.id.tv_register_manger_icon);
        tv_register_manger = (TextView) findViewById(R.id.tv_register_manger);
        tv_register_login = (TextView) findViewById(R.id.tv_register_login);
        user_rules = (TextView) findViewById(R.id.user_rules);
        tv_register_manger_icon.setText(getResources().getString(R.string.icons_register_manger));
//        设置字体
        TextUtil.setTypeface(tv_register_manger_icon);
    }

    @Override
    protected void loadData() {
        Spannable();
    }

    private void regist() {
        userName = edt_register_name.getText().toString().trim();
        pwd = edt_register_pwd.getText().toString().trim();
        secondPwd = edt_register_second_pwd.getText().toString().trim();
        vercode = edt_register_vercode.getText().toString().trim();
        // Built from 8 characters from RandomUtils.getCharAndNumr followed by the confirmation
        // password. It is computed before any check runs, so it is set even when validation fails.
        password = RandomUtils.getCharAndNumr(8) + secondPwd;
        // Checks run in order and stop at the first failure: code present, both passwords present,
        // length, letter-and-digit rule, then match. For example, "abc1234" (7 characters) fails
        // on length before the combination rule is tested.
        if (StringUtils.isEmpty(vercode)) {
            ToastUtil.showShort("请输入验证码");
            return;
        }else if (StringUtils.isEmpty(pwd) || StringUtils.isEmpty(secondPwd)) {
            ToastUtil.showShort("请输入密码");
            return;
        }else if (pwd.length()< 8 || pwd.length() > 20) {
            ToastUtil.showShort("请输入8-20位密码");
            return;
        }else if (!CheckUtils.isPassWord(pwd)) {
            ToastUtil.showShort("请输入字母加数字的组合密码");
            return;
        }else if (!pwd.equals(secondPwd)) {
            ToastUtil.showShort("密码不一致，请重新输入");
            return;
        }
    }

    @Override
    protected void setEvent() {
        setTitle("注册");
        // Pre-fills the account field with the device number from SystemUtils. This local variable
        // shadows the field, so the field stays unset until onClick or regist reads the input.
        String userName = SystemUtils.getPhoneNumber(mContext);
        edt_register_name.setText(userName);
        tv_register_vercode.setOnClickListener(this);
        tv_register_manger.setOnClickListener(this);
        tv_register_login.setOnClickListener(this);
        btn_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register_vercode:
                MLogUtil.e("CheckUtils.isMobile(userName) " + CheckUtils.isMobile(userName));
                MLogUtil.e("CheckUtils.isEmail(userName) " + CheckUtils.isEmail(userName));
                // The account is re-read on each tap, so the request always uses the text
                // currently in the field.
                userName = edt_register_name.getText().toString().trim();
                if (CheckUtils.isMobile(userName) || CheckUtils.isEmail(userName)) {
                    DialogUtil.showLoadingDialog(this, "");
                    // The request carries an empty first argument and the account name; the same
                    // call serves phone and email accounts.
                    FastHttp.ajaxBeanWeb(mContext, MyApplication.SERVER_URL + "sendRegisterCode", new Req_SendRegistCode("",
                            userName), new BaseAjaxCallBack<Res_BaseBean>() {
                        @Override
                        public void callBeanBack(Res_BaseBean o) {
                            ToastUtil.showShort(o.getMsg());
                            // The server message is shown and the loading dialog is closed for
                            // every response, success or not.
                            DialogUtil.dismissLoadingDialog();
                            if (o.getStatus().equals("0")) {
                                // Only status "0" starts the countdown and the SMS watch; a
                                // failure leaves the label clickable for another try.
                                time.start();
                                // Any exception from setting up the SMS watch is ignored; the
                                // countdown is already running and the code can still be typed by
                                // hand.
                                try {
                                    //获取短信
                                    watchSms(new SystemUtils.SmsContent(RegisterActivity.this, new Handler(), edt_register_vercode, "1069000000000000"));
                                } catch (Exception e) {
                                }
                            }
                        }
                    });
                } else {
                    ToastUtil.showShort("请输入正确的手机号或邮箱");
                }
                break;
            case R.id.tv_register_manger:
                // Each tap flips the manager field between visible and gone.
                if (edt_register_manger.getVisibility() == View.VISIBLE) {
                    edt_register_manger.setVisibility(View.GONE);
                } else {
                    edt_register_manger.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_register:
                regist();
                break;
            case R.id.tv_register_login:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before the base teardown so that no further ticks or onFinish
        // calls change this screen's views.
        time.cancel();
        super.onDestroy();
    }

    /*
    计时器
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Called when the 60 seconds run out; it re-enables the label so a new code can be
            // requested.
            tv_register_vercode.setText("重新验证");
            tv_register_vercode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clickability is set to false on every tick so the label stays disabled for the whole
            // countdown. Integer division truncates, so 4,500 ms left shows as 4秒.
            tv_register_vercode.setClickable(false);
            tv_register_vercode.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    //让部分文字有点击事件
    private void Spannable() {
        // The string has 16 characters, and the span from 7 to 16 (end exclusive) covers the space
        // and "《用户注册协议》", so only that part is tappable.
        msp = new SpannableString("我已阅读并同意 《用户注册协议》");

        msp.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.main_color));    //设置文字颜色
                ds.setUnderlineText(false);      //不显示下划线
            }

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                // Opens the agreement page on the WeChat host, not on SERVER_URL.
                intent.putExtra("url", (MyApplication.SERVER_WEIXIN_HOST + "xieyi/zhuce-xieyi.html"));
                intent.setClass(mContext, WebViewActivity.class);
                startActivity(intent);
            }
        }, 7, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        user_rules.setText(msp);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        user_rules.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
