/*
 * Lets a logged-in user change the login password in three chained network steps. First a
 * verification code is requested for the phone or email passed in by the caller. Then the old and
 * new passwords are each sent to an encryptPassword endpoint, and the two returned values plus the
 * code are posted to setNewPwd. Each request starts inside the previous one's success callback, so
 * a failure at any step ends the chain. The fields token, userName, uiPhone, oldPwd and newPwd
 * carry state from the lifecycle hooks into those callbacks. A text watcher enables the submit
 * button only when all four inputs have text, and a one-minute countdown keeps the code button
 * unclickable between requests.
 */
package com.bm.qianba.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.bean.req.Req_ChangePwd;
import com.bm.qianba.bean.res.Res_BaseBean;
import com.bm.qianba.bean.res.Res_PWD;
import com.bm.qianba.util.CheckUtils;
import com.bm.qianba.util.DialogUtil;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.bm.qianba.util.SystemUtilss;
import com.bm.qianba.util.ToastUtil;
import com.bm.qianba.view.StringUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ChangeLoginPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by loadData from the stored "usernamef" preference and sent in both the code request
     * and the final password request; stays null if loadData found no stored user.
     */
    private String userName;
    /**
     * Phone number or email taken unchanged from the launching intent; it is validated in getCode
     * and shown masked in initView.
     */
    private String uiPhone;
    private EditText edt_change_pwd_old;
    private EditText edt_change_pwd_new;
    private EditText edt_change_pwd_second;
    private TextView tv_phone;
    private EditText edt_vode;
    private TextView tv_get_code;
    private Button btn_change_pwd;
    /**
     * Drives the code button label; it is started only after a successful code request and
     * cancelled in onDestroy.
     */
    private TimeCount time;
    private textChange tc1;
    private Byte pos;

    @Override
    protected void init() {
        // 60000 ms total with a 1000 ms interval, so onTick relabels the code button about once a
        // second for one minute before onFinish runs.
        time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
        pos = -2;
        // May be null if the caller did not supply the extra; initView checks for that before
        // masking.
        uiPhone = getIntent().getStringExtra("uiPhone");
        // Session token read from the "tokenf" preference and passed into every Req_ChangePwd
        // built here.
        token = SharedPreferenceUtil.getSharedPreString(this, "tokenf");
    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_chang_login_password);
        edt_change_pwd_old = (EditText) findViewById(R.id.edt_change_pwd_old);
        edt_change_pwd_new = (EditText) findViewById(R.id.edt_change_pwd_new);
        edt_change_pwd_second = (EditText) findViewById(R.id.edt_change_pwd_second);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        edt_vode = (EditText) findViewById(R.id.edt_vode);
        tv_get_code = (TextView) findViewById(R.id.tv_get_code);
        btn_change_pwd = (Button) findViewById(R.id.btn_change_pwd);
        tc1 = new textChange();
        if (uiPhone != null) {
            StringBuffer s = new StringBuffer(uiPhone);
            // Replaces characters at indexes 3 to 6 with four asterisks, e.g. "13812345678" is
            // shown as "138****5678".
            tv_phone.setText(s.replace(3, 7, "****"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so this handles the results of both login launches (1008 and
        // 1000). Only result code 1005 reloads the stored user name; every other result closes
        // this screen.
        if (resultCode == 1005) {
            loadData();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so that onTick and onFinish no longer touch tv_get_code after the
        // activity is gone.
        time.cancel();
        super.onDestroy();
    }

    @Override
    protected void loadData() {
        // An empty stored user name is treated as logged out: the login screen is opened with
        // request code and "activityCode" extra 1008, and its result comes back to
        // onActivityResult.
        if ("".equals(SharedPreferenceUtil.getSharedPreString(this, "usernamef"))) {
            Intent intent = new Intent();
            intent.setClass(mContext, LoginActivity.class);
            intent.putExtra("activityCode", 1008);
            startActivityForResult(intent, 1008);
            ToastUtil.showShort("请先登录");
        } else {
            userName = SharedPreferenceUtil.getSharedPreString(this, "usernamef");
        }

    }

    @Override
    protected void setEvent() {
        setTitle("修改登录密码");
        setTitleColorTop(getResources().getColor(R.color.blue_nn));
        tv_get_code.setOnClickListener(this);
        btn_change_pwd.setOnClickListener(this);
        // 所有输入框内容变化事件的监听器
        edt_change_pwd_old.addTextChangedListener(tc1);
        edt_change_pwd_new.addTextChangedListener(tc1);
        edt_change_pwd_second.addTextChangedListener(tc1);
        edt_vode.addTextChangedListener(tc1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_get_code:// 获取验证码按钮
            getCode();
            break;
        case R.id.btn_change_pwd:// 提交修改密码按钮
            changePwd();
            break;
        default:
            break;
        }
    }

    /**
     * Shared by getCode and the final setNewPwd request; both create a new map and a new Gson on
     * each call instead of reusing the old ones.
     */
    Map<String, String> params;
    Gson gson;

    private void getCode() {
        // The request is sent only if uiPhone passes either the mobile check or the email check;
        // if it fails both, only a toast is shown.
        if (!CheckUtils.isMobile(uiPhone) && !CheckUtils.isEmail(uiPhone)) {
            ToastUtil.showShort("请输入正确的手机号或邮箱");
        } else {
            DialogUtil.showLoadingDialog(this, "");
            // The whole request goes out as a single form field "str" that holds the Gson JSON of
            // Req_ChangePwd(userName, uiPhone, token).
            String url = MyApplication.SERVER_URL + "sendModifyPwdCode";
            Req_ChangePwd req = new Req_ChangePwd(userName, uiPhone, token);
            params = new HashMap<String, String>();
            gson = new Gson();
            params.put("str", gson.toJson(req));
            OkHttpUtils.post().url(url).params(params).build().execute(new Callback() {

                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    String string = response.body().string();
                    Res_BaseBean bean = new Gson().fromJson(string, Res_BaseBean.class);
                    return bean;
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // The loading dialog opened before the request is dismissed on failure as well
                    // as on response.
                    ToastUtil.showShort("当前网络不佳,请稍后再试");
                    DialogUtil.dismissLoadingDialog();
                }

                @Override
                public void onResponse(Object response, int id) {
                    Res_BaseBean o = (Res_BaseBean) response;
                    ToastUtil.showShort(o.getMsg());
                    DialogUtil.dismissLoadingDialog();
                    // Status "0" is success. Only then does the countdown start and an SmsContent
                    // observer get registered with edt_vode as its target field; any other status
                    // only shows the server message.
                    if (o.getStatus().equals("0")) {
                        time.start();
                        // 以下为注册读取短信
                        watchSms(new SystemUtilss.SmsContent(ChangeLoginPasswordActivity.this, new Handler(), edt_vode,
                                "1069037904753047"));
                    }
                }
            });
        }
    }

    /**
     * oldPwd and newPwd hold the trimmed plain-text inputs from validation until the encryption
     * callbacks read them.
     */
    protected String token;
    protected String oldPwd;
    protected String newPwd;

    private void changePwd() {
        // Same login check as loadData; if no user name is stored, nothing is validated or sent.
        if ("".equals(SharedPreferenceUtil.getSharedPreString(mContext, "usernamef"))) {
            Intent intent = new Intent();
            intent.setClass(mContext, LoginActivity.class);
            intent.putExtra("activityCode", 1008);
            startActivityForResult(intent, 1008);
            ToastUtil.showShort("请先登录");
        } else if (StringUtils.isEmpty(edt_change_pwd_old.getText().toString().trim())
                || StringUtils.isEmpty(edt_change_pwd_new.getText().toString().trim())
                || StringUtils.isEmpty(edt_change_pwd_second.getText().toString().trim())) {
            // The checks run in order and stop at the first failure, each with its own toast.
            // Checks on trimmed text start here with the three password fields not being empty.
            ToastUtil.showShort("密码不能为空");
        } else if (edt_change_pwd_new.getText().toString().trim().length() < 8
                || edt_change_pwd_new.getText().toString().trim().length() > 20) {
            // Counts trimmed characters of the new password: "abc1234" (7) and a 21-character
            // entry are rejected, while "abc12345" (8) passes on to the letter-and-digit check.
            ToastUtil.showShort("请输入8-20位密码");
        } else if (!CheckUtils.isPassWord(edt_change_pwd_new.getText().toString().trim())) {
            ToastUtil.showShort("请输入字母加数字的组合密码");
        } else if (!edt_change_pwd_new.getText().toString().trim()
                .equals(edt_change_pwd_second.getText().toString().trim())) {
            // Compares the trimmed new and repeated passwords exactly, so they must match
            // character for character.
            ToastUtil.showShort("密码不一致，请重新输入");
        } else if (StringUtils.isEmpty(edt_vode.getText().toString().trim())) {
            // The code field is checked last, after every password rule has passed.
            ToastUtil.showShort("验证码码不能为空");
        } else {
            oldPwd = edt_change_pwd_old.getText().toString().trim();
            // Taken from the repeat field, which equals the new-password field once the match
            // check above has passed.
            newPwd = edt_change_pwd_second.getText().toString().trim();
            Map<String, String> param = new HashMap<String, String>();
            // Step one sends the old password as form field "content"; the encrypted value comes
            // back in the response's msg.
            param.put("content", oldPwd);
            OkHttpUtils.post().url(MyApplication.SERVER_URL + "/common/encryptPassword").params(param).build().execute(
                    new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            String string = response.body().string();
                            Res_PWD pwd = new Gson().fromJson(string, Res_PWD.class);
                            return pwd;

                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // No loading dialog has been shown yet at this step, so only a toast
                            // is needed.
                            ToastUtil.showShort("当前网络不佳,请稍后再试");
                        }

                        @SuppressWarnings("unchecked")
                        @Override
                        public void onResponse(Object response, int id) {
                            Res_PWD s = (Res_PWD) response;
                            // Declared final so the nested callback below can send it along with
                            // the encrypted new password.
                            final String newOldPWD = s.getMsg();
                            // 再次加密新密码
                            Map<String, String> par = new HashMap<String, String>();
                            // Step two encrypts the new password. It starts only after step one
                            // has answered, so both encrypted values are available in the next
                            // callback.
                            par.put("content", newPwd);
                            OkHttpUtils.post().url(MyApplication.SERVER_URL + "/common/encryptPassword").params(par)
                                    .build().execute(new Callback() {

                                        @Override
                                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                                            String string = response.body().string();
                                            Res_PWD pwd = new Gson().fromJson(string, Res_PWD.class);
                                            return pwd;
                                        }

                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            Log.e("修改密码返回失败", String.valueOf(e.getMessage()));
                                            ToastUtil.showShort("当前网络不佳,请稍后再试");
                                        }

                                        @Override
                                        public void onResponse(Object response, int id) {
                                            Res_PWD s = (Res_PWD) response;
                                            // 得到的是加密后的二次密码
                                            String newPWD = s.getMsg();
                                            // The loading dialog is shown only before the last
                                            // request, and both outcomes of that request dismiss
                                            // it.
                                            DialogUtil.showLoadingDialog(ChangeLoginPasswordActivity.this, "");
                                            String url = MyApplication.SERVER_URL + "setNewPwd";
                                            // Unlike getCode, this constructor also carries the
                                            // encrypted old password, the encrypted new password
                                            // and the trimmed code.
                                            Req_ChangePwd res_ChangePwd = new Req_ChangePwd(userName, newOldPWD, newPWD,
                                                    edt_vode.getText().toString().trim(), uiPhone, token);// 原始密码，新密码，验证码,手机号
                                            params = new HashMap<String, String>();
                                            gson = new Gson();
                                            params.put("str", gson.toJson(res_ChangePwd));

                                            OkHttpUtils.post().url(url).params(params).build().execute(new Callback() {

                                                @Override
                                                public Object parseNetworkResponse(Response response, int id)
                                                        throws Exception {
                                                    String string = response.body().string();
                                                    Res_BaseBean bean = new Gson().fromJson(string,
                                                            Res_BaseBean.class);
                                                    return bean;
                                                }

                                                @Override
                                                public void onError(Call call, Exception e, int id) {
                                                    ToastUtil.showShort("当前网络不佳,请稍后再试");
                                                    DialogUtil.dismissLoadingDialog();
                                                }

                                                @Override
                                                public void onResponse(Object response, int id) {
                                                    Res_BaseBean o = (Res_BaseBean) response;
                                                    // The server message is shown whatever the status;
                                                    // status "0" then adds a success toast.
                                                    ToastUtil.showShort(o.getMsg());
                                                    DialogUtil.dismissLoadingDialog();
                                                    if (o.getStatus().equals("0")) {
                                                        ToastUtil.showShort("密码修改成功,请重新登录");
                                                        // Clears the application's login user and opens the
                                                        // login screen with request 1000. Its result then
                                                        // goes through onActivityResult, which closes this
                                                        // screen unless the result code is 1005.
                                                        MyApplication.getApplication().setLoginUser(null);
                                                        Intent intent = new Intent();
                                                        intent.setClass(mContext, LoginActivity.class);
                                                        intent.putExtra("activityCode", 1000);
                                                        startActivityForResult(intent, 1000);
                                                    }
                                                }
                                            });
                                        }
                                    });
                        }
                    });
        }
    }

    // 定义内部类
    class textChange implements TextWatcher {

        /**
         * No action is needed before a change; all the logic is in onTextChanged.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The check covers all four fields on every change, not just the edited one, because
            // the same watcher is attached to each field. Lengths are not trimmed, so whitespace
            // counts as input.
            boolean Sign1 = edt_change_pwd_old.getText().length() > 0;
            boolean Sign2 = edt_change_pwd_new.getText().length() > 0;
            boolean Sign3 = edt_change_pwd_second.getText().length() > 0;
            boolean Sign4 = edt_vode.getText().length() > 0;
            // Uses non-short-circuit &, so all four flags are always evaluated; since they are
            // already plain booleans, the result is the same as with &&.
            if (Sign1 & Sign2 & Sign3 & Sign4) { // 判断是否当editText都有输入的时候
                btn_change_pwd.setBackgroundResource(R.color.ok_btn);
                btn_change_pwd.setTextColor(getResources().getColor(R.color.White));
                // Enabling the button also sets its background and white text.
                btn_change_pwd.setEnabled(true);
            } else {// 有任何一项未输入时
                btn_change_pwd.setEnabled(false);

            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    // 定义内部类获取验证码倒计时
    private class TimeCount extends CountDownTimer {
        /**
         * Passes the total duration and the tick interval unchanged to CountDownTimer.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Makes the code button clickable again and changes its label so the user can request
            // another code.
            tv_get_code.setText("重新验证");
            tv_get_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Set on every tick, so the button stays unclickable for the whole countdown.
            tv_get_code.setClickable(false);
            // Integer division drops the remaining milliseconds, e.g. 59500 ms left is shown as
            // "59秒".
            tv_get_code.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
