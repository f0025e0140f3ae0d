/*
 * Runs the second registration step: the user requests a verification code for the account name
 * passed in from the previous step, enters the code and a password, and the app registers and then
 * logs in. getCode posts to sendRegisterCode and, on success, starts a 60-second countdown on the
 * resend button and watches incoming SMS for the code field. register checks the input locally,
 * sends the password to common/encryptPassword and keeps the returned value in the password field.
 * It then walks a permission chain of storage, then phone state, then location. submitRegistration
 * posts userRegister and calls doLogin, which posts loginOnApp, copies the account fields into
 * shared preferences and the application object, and opens the main screen.
 */
package com.bm.qianba.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.bean.req.Req_Login;
import com.bm.qianba.bean.req.Req_Register;
import com.bm.qianba.bean.req.Req_SendRegistCode;
import com.bm.qianba.bean.res.Res_BaseBean;
import com.bm.qianba.bean.res.Res_Login;
import com.bm.qianba.bean.res.Res_PWD;
import com.bm.qianba.util.CheckUtils;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.bm.qianba.util.SystemUtilss;
import com.bm.qianba.util.ToastUtil;
import com.bm.qianba.util.Util;
import com.bm.qianba.view.BaseDialog;
import com.bm.qianba.view.StringUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Registers itself as the listener for clicks, checkbox changes, focus changes and text changes of
 * its own widgets, so each callback below checks which view fired before acting.
 */
public class RegisterActivityTwo extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, View.OnFocusChangeListener, TextWatcher {
    private Button register_two;
    private String inviteCode;
    private CheckBox checkbox_mima;
    private CheckBox checkbox_queren;
    private String userName;

    private EditText edt_register_pwd_two; // 密码输入框
    private EditText edt_register_confirm_pwd_two; // 密码确认框

    private String registerPwd; // 密码
    private String confirmPwd; // 确认密码
    private String customerType;
    /**
     * Request code read from the intent, 0 when absent; doLogin passes a non-zero value to
     * setResult.
     */
    private int activityCode = 0;
    private String userID;
    private String alias;
    private TextView tv_text;
    private AlertDialog alertDialog;
    private RelativeLayout rl_base_register_content;
    /**
     * Holds the value returned by common/encryptPassword, not the typed text; it stays null until
     * the encryption callback has run, and both userRegister and loginOnApp send it.
     */
    private String password;
    private String token;

    /**
     * Request codes that tell onRequestPermissionsResult which step of the storage, phone-state,
     * location chain has answered.
     */
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 1;
    private static final int MY_PERMISSIONS_REQUEST_FILE = 2;
    private static final int MY_PERMISSIONS_READ_PHONE_STATE = 3;


    @Override
    protected void init() {
        // Timer for the resend button: 60000 ms in total with a tick every 1000 ms, so the label
        // counts down by seconds.
        activityCode = getIntent().getIntExtra("activityCode", 0);
        time = new TimeCount(60000, 1000);
        pos = -2;
    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_register_two_new);
        Bundle extras = getIntent().getExtras();
        // The extras must carry userName and inviteCode; submitRegistration calls isEmpty on
        // inviteCode, so it needs at least an empty string and not null.
        userName = extras.getString("userName");
        inviteCode = extras.getString("inviteCode");
        tv_register_vercode_two = (TextView) findViewById(R.id.tv_register_vercode_two);

        edt_register_code_two = (EditText) findViewById(R.id.edt_register_code_two);
        edt_register_pwd_two = (EditText) findViewById(R.id.edt_register_pwd_two);
        edt_register_confirm_pwd_two = (EditText) findViewById(R.id.edt_register_confirm_pwd_two);

        register_two = (Button) findViewById(R.id.register_two);

        checkbox_mima = (CheckBox) findViewById(R.id.checkbox_mima);
        checkbox_queren = (CheckBox) findViewById(R.id.checkbox_queren);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setEvent() {
        // The same listeners go on both password fields, so the handlers tell the fields apart by
        // comparing view references.
        tv_register_vercode_two.setOnClickListener(this);
        register_two.setOnClickListener(this);
        setTitleColorTop(getResources().getColor(R.color.blue_nn));
        checkbox_mima.setOnCheckedChangeListener(this);
        checkbox_queren.setOnCheckedChangeListener(this);
        edt_register_pwd_two.setOnFocusChangeListener(this);
        edt_register_confirm_pwd_two.setOnFocusChangeListener(this);
        edt_register_pwd_two.addTextChangedListener(this);
        edt_register_confirm_pwd_two.addTextChangedListener(this);

    }

    private TimeCount time;
    private TextView tv_register_vercode_two;
    private EditText edt_register_code_two;
    Map<String, String> params;
    Gson gson;
    private String url;
    private Byte pos;
    /**
     * Trimmed code taken from the input box in register(); it is sent as part of the userRegister
     * request.
     */
    private String registerCode;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register_vercode_two:
                getCode();
                break;
            case R.id.register_two:
                register();
                break;
        }
    }

    /**
     * Checks the account name from the previous step, not any field on this screen, against the
     * mobile and email patterns, and only then asks the server for a code.
     */
    private void getCode() {
        String userNameStr = userName;
        if (!CheckUtils.isMobile(userNameStr) && !CheckUtils.isEmail(userNameStr)) {
            ToastUtil.showShort("请输入正确的手机号或邮箱");
        } else {
            url = MyApplication.SERVER_URL + "sendRegisterCode";
            // The request carries an empty first argument and the account name; like every request
            // here, it is serialised to JSON and sent as the single form field "str".
            Req_SendRegistCode req_SendRegistCode = new Req_SendRegistCode("", userName);
            params = new HashMap<>();
            gson = new Gson();
            params.put("str", gson.toJson(req_SendRegistCode));
            PostFormBuilder builder = OkHttpUtils.post();
            builder.url(url).params(params).build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int i) throws Exception {
                    // Runs off the UI thread inside the HTTP library and turns the body into a
                    // Res_BaseBean, which onResponse then receives as a plain Object.
                    String res_baseBean_str = response.body().string();
                    Res_BaseBean res_BaseBean = new Gson().fromJson(res_baseBean_str, Res_BaseBean.class);
                    return res_BaseBean;
                }

                @Override
                public void onError(Call call, Exception e, int i) {

                    ToastUtil.showShort("当前网络不佳,请稍后再试");
                }

                @Override
                public void onResponse(Object o, int i) {
                    Res_BaseBean res_baseBean = (Res_BaseBean) o;
                    // Only status "0" starts the countdown. Any other status leaves the resend
                    // button clickable and shows the server's message.
                    if (res_baseBean.getStatus().equals("0")) {
                        // Starting the timer disables the resend button through onTick until
                        // onFinish enables it again.
                        time.start();
                        // Registers an SMS observer that is given the code field and a fixed
                        // number string; any exception from setting it up is swallowed, so the
                        // user can still type the code by hand.
                        try {
                        /*注册短信变化监听*/
                            watchSms(new SystemUtilss.SmsContent(RegisterActivityTwo.this, new Handler(), edt_register_code_two, "1069037904753047"));
                        } catch (Exception e) {
                        }
                    } else {
                        ToastUtil.showShort(res_baseBean.getMsg());
                    }
                }
            });
        }
    }

    /**
     * 权限监听
     */

    public void checkPermission(String permission, int tag) {
        // Runtime permissions exist only from API 23 up; on older systems the chain is skipped and
        // registration is submitted at once.
        if (Util.getAndroidOSVersion() >= 23) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // Asks for the missing permission and stops here; the chain goes on in
                // onRequestPermissionsResult under the same tag.
                ActivityCompat.requestPermissions(this, new String[]{permission}, tag);
            } else {
                // Permission already granted, so move straight to the next link: storage leads to
                // phone state, phone state leads to location, and location ends with
                // submitRegistration. A granted permission under any other tag does nothing.
                if (tag == MY_PERMISSIONS_REQUEST_FILE) {
                    checkPermission(Manifest.permission.READ_PHONE_STATE, MY_PERMISSIONS_READ_PHONE_STATE);

                } else if (tag == MY_PERMISSIONS_READ_PHONE_STATE) {
                    checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, MY_PERMISSIONS_REQUEST_LOCATION);

                } else if (tag == MY_PERMISSIONS_REQUEST_LOCATION) {
                    submitRegistration();
                }

            }
        } else {
            submitRegistration();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Mirrors the granted branch of checkPermission. For example, if storage is granted but
        // phone state is not, the request under code 3 comes back here, and a grant then calls
        // checkPermission for location. A denial at any step stops the chain and shows the
        // settings dialog.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION:
                // An empty result array means the request was interrupted, and it is treated like
                // a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    submitRegistration();
                } else {
                    showPermissionsDialog("没有授予定位权限，无法正常使用，请打开应用信息开启权限。");
                }
                break;
            case MY_PERMISSIONS_REQUEST_FILE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //申请文件写入权限
                    checkPermission(Manifest.permission.READ_PHONE_STATE, MY_PERMISSIONS_READ_PHONE_STATE);
                } else {
                    showPermissionsDialog("没有授予存储权限，无法正常使用，请打开应用信息开启权限。");
                }
                break;
            case MY_PERMISSIONS_READ_PHONE_STATE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //申请读取手机状态权限
                    checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, MY_PERMISSIONS_REQUEST_LOCATION);
                } else {
                    showPermissionsDialog("没有授予读取手机状态权限，无法正常使用，请打开应用信息开启权限。");
                }
                break;
        }
    }

    //    权限拒绝后弹框提醒
    public void showPermissionsDialog(String text) {
        // Builds the explanation dialog from the do_out_dialog layout, with its middle button
        // hidden, a cancel button and an open button.
        final BaseDialog dialog = new BaseDialog(mContext, R.layout.do_out_dialog);
        tv_text = (TextView) dialog.findViewById(R.id.tv_text);
        tv_text.setText(text);
        dialog.setTitle("提示");
        dialog.hiddenMiddleBtn();
        dialog.setRightBtn("打开", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Opens this app's system details page, where the user can grant the permission by
                // hand; registration does not resume on its own after they come back.
                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.setLeftBtn("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Called only at the end of the permission chain, after register() has set registerCode and
     * the encrypted password. All three branches send the same userRegister request and differ
     * only in what they do after success.
     */
    private void submitRegistration() {
        // An empty invite code and one containing "YQM" are handled the same way: on status "0"
        // the app logs in, reads the stored token and opens MainActivityNew with the server
        // message under "registerSecond", then finishes.
        if (inviteCode.isEmpty()) {
            Req_Register req_Register = new Req_Register(userName, password, registerCode, inviteCode, SystemUtilss.getDeviceID(this), SystemUtilss.getDeviceID(this));
            url = MyApplication.SERVER_URL + "userRegister";
            params = new HashMap<>();
            gson = new Gson();
            params.put("str", gson.toJson(req_Register));
            PostFormBuilder builder = OkHttpUtils.post();
            builder.url(url).params(params).build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int i) throws Exception {
                    String res_register_str = response.body().string();
                    Res_Login res_register = new Gson().fromJson(res_register_str, Res_Login.class);
                    return res_register;
                }

                @Override
                public void onError(Call call, Exception e, int i) {

                    ToastUtil.showShort("当前网络不佳,请稍后再试");
                }

                @Override
                public void onResponse(Object o, int i) {
                    Res_Login res_login = (Res_Login) o;
                    // Any status other than "0" is ignored with no message; the user stays on this
                    // screen.
                    if (res_login.getStatus().equals("0")) {
                        doLogin();
                        // doLogin is asynchronous, so this read may return the token left from an
                        // earlier login rather than the one from this registration.
                        token = SharedPreferenceUtil.getSharedPreString(RegisterActivityTwo.this, "tokenf");
                        Intent intent = new Intent();
                        intent.setClass(RegisterActivityTwo.this, MainActivityNew.class);
                        intent.putExtra("registerSecond", res_login.getMsg());
                        startActivity(intent);
                        finish();
                    }

                }
            });
        } else if (inviteCode.contains("YQM")) {
            // This branch is identical to the empty-invite-code branch above.
            Req_Register req_Register = new Req_Register(userName, password, registerCode, inviteCode, SystemUtilss.getDeviceID(this), SystemUtilss.getDeviceID(this));
            url = MyApplication.SERVER_URL + "userRegister";
            params = new HashMap<>();
            gson = new Gson();
            params.put("str", gson.toJson(req_Register));
            PostFormBuilder postFormBuilder = OkHttpUtils.post();
            postFormBuilder.url(url).params(params).build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int i) throws Exception {
                    String res_register_str = response.body().string();
                    Res_Login res_register = new Gson().fromJson(res_register_str, Res_Login.class);
                    return res_register;
                }

                @Override
                public void onError(Call call, Exception e, int i) {

                    ToastUtil.showShort("当前网络不佳,请稍后再试");
                }

                @Override
                public void onResponse(Object o, int i) {
                    Res_Login res_login = (Res_Login) o;
                    if (res_login.getStatus().equals("0")) {
                        doLogin();
                        token = SharedPreferenceUtil.getSharedPreString(RegisterActivityTwo.this, "tokenf");
                        Intent intent = new Intent();
                        intent.setClass(RegisterActivityTwo.this, MainActivityNew.class);
                        intent.putExtra("registerSecond", res_login.getMsg());
                        startActivity(intent);
                        finish();
                    }
                }
            });
        } else {
            // Any other invite code: on success the app stores isActive as false, logs in and
            // opens MainActivityNew without the "registerSecond" extra and without finishing this
            // screen.
            Req_Register req_Register = new Req_Register(userName, password, registerCode, inviteCode, SystemUtilss.getDeviceID(this), SystemUtilss.getDeviceID(this));
            url = MyApplication.SERVER_URL + "userRegister";
            params = new HashMap<>();
            gson = new Gson();
            params.put("str", gson.toJson(req_Register));
            PostFormBuilder postFormBuilder = OkHttpUtils.post();
            postFormBuilder.url(url).params(params).build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int i) throws Exception {
                    String res_register_str = response.body().string();
                    Res_Login res_register = new Gson().fromJson(res_register_str, Res_Login.class);
                    return res_register;
                }

                @Override
                public void onError(Call call, Exception e, int i) {

                    ToastUtil.showShort("当前网络不佳,请稍后再试");
                }

                @Override
                public void onResponse(Object o, int i) {
                    Res_Login res_login = (Res_Login) o;
                    if (res_login.getStatus().equals("0")) {
                        SharedPreferenceUtil.saveSharedPreBoolean(mContext, "isActive", false);
                        doLogin();
                        Intent intent = new Intent();
                        intent.setClass(mContext, MainActivityNew.class);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * @method 注册
     */
    private void register() {
        // Reads and trims all three inputs first; the checks below stop at the first failure and
        // show a single toast.
        registerCode = edt_register_code_two.getText().toString().trim();
        registerPwd = edt_register_pwd_two.getText().toString().trim();
        confirmPwd = edt_register_confirm_pwd_two.getText().toString().trim();
        if (StringUtils.isEmpty(registerCode)) {
            ToastUtil.showShort("请输入验证码");
        } else if (StringUtils.isEmpty(registerPwd)
                || StringUtils.isEmpty(confirmPwd)) {
            ToastUtil.showShort("请输入密码");
        } else if (registerPwd.length() < 8 || registerPwd.length() > 20) {
            ToastUtil.showShort("请输入8-20位密码");
        } else if (!CheckUtils.isPassWord(registerPwd)) {
            ToastUtil.showShort("请输入字母加数字的组合密码");
        } else if (!registerPwd.equals(confirmPwd)) {
            ToastUtil.showShort("两次输入的密码不一致，请重新输入");
        } else {
            // A local map that shadows the params field, so this request does not overwrite the
            // shared request map.
            Map<String, String> params = new HashMap<>();
            // Sends the confirmed password, which by now equals registerPwd, as the "content" form
            // field rather than in a JSON "str" wrapper.
            params.put("content", confirmPwd);
            PostFormBuilder builder1 = OkHttpUtils.post();
            String sda = MyApplication.SERVER_URL + "common/encryptPassword";
            builder1.url(sda).params(params).build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int i) throws Exception {
                    String res_pwd_str = response.body().string();
                    Res_PWD res_pwd = new Gson().fromJson(res_pwd_str, Res_PWD.class);
                    return res_pwd;
                }

                @Override
                public void onError(Call call, Exception e, int i) {
                    ToastUtil.showShort("当前网络不佳,请稍后再试");
                }

                @Override
                public void onResponse(Object o, int i) {
                    Res_PWD res_pwd = (Res_PWD) o;
                    // The server's msg field carries the encrypted password; this value must be in
                    // place before the permission chain can lead to submitRegistration.
                    password = res_pwd.getMsg();

                    // Starts the chain with the storage permission; registration is submitted only
                    // after every link passes.
                    checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, MY_PERMISSIONS_REQUEST_FILE);

                }
            });
        }
    }

    /**
     * Logs in with the account name, the encrypted password and the device ID, using the same
     * "str" JSON form as the other requests.
     */
    private void doLogin() {
        String url = MyApplication.SERVER_URL + "loginOnApp";

        Req_Login req_login = new Req_Login(userName, password, SystemUtilss.getDeviceID(mContext));
        final Map<String, String> params = new HashMap<>();
        params.put("str", new Gson().toJson(req_login));
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        postFormBuilder.url(url).params(params).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int i) throws Exception {
                String res_login_str = response.body().string();
                Res_Login res_login = new Gson().fromJson(res_login_str, Res_Login.class);
                return res_login;
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.showShort("当前网络不佳,请稍后再试");

            }

            @Override
            public void onResponse(Object o, int i) {
                Res_Login res_login = (Res_Login) o;
                // Both a "0" status and a non-null data object are required; otherwise the
                // application's login user is cleared and the server message is shown.
                if (res_login.getStatus().equals("0") && null != res_login.getData()) {
                    MyApplication.getApplication().setLoginUser(res_login.getData());
                    SharedPreferenceUtil.saveSharedPreString(mContext, "uiPhone",
                            res_login.getData().getUiPhone());
                    SharedPreferenceUtil.saveSharedPreString(mContext, "tokenf",
                            res_login.getData().getToken());
                    SharedPreferenceUtil.saveSharedPreString(mContext, "usernamef",
                            res_login.getData().getUsername());

                    // Flag conventions differ by field: "0" means true for isActive, isOpenHF and
                    // isQuestionnaire, "是" means true for isVip, and "1" means true for
                    // isbosAcctivate.
                    if (res_login.getData().getIsActive().equals("0")) {
                        SharedPreferenceUtil.saveSharedPreBoolean(mContext, "isActive", true);
                    } else {
                        SharedPreferenceUtil.saveSharedPreBoolean(mContext, "isActive", false);
                    }
                    if (res_login.getData().getIsOpenHF().equals("0")) {
                        SharedPreferenceUtil.saveSharedPreBoolean(mContext, "isOpenHF", true);
                    } else {
                        SharedPreferenceUtil.saveSharedPreBoolean(mContext, "isOpenHF", false);
                    }
                    if (res_login.getData().getVip().equals("是")) {
                        // 说明是VIP
                        SharedPreferenceUtil.saveSharedPreBoolean(mContext, "isVip", true);
                    } else {
                        SharedPreferenceUtil.saveSharedPreBoolean(mContext, "isVip", false);
                    }
                    if (res_login.getData().getIsQuestionnaire().equals("0")) {
                        SharedPreferenceUtil.saveSharedPreBoolean(mContext, "isQuestionnaire", true);
                    } else {
                        SharedPreferenceUtil.saveSharedPreBoolean(mContext, "isQuestionnaire", false);
                    }
                    // This one is inverted: "0" stores isRiskInvestigation as false, and any other
                    // value stores it as true.
                    if (res_login.getData().getIsInvestment().equals("0")) {
                        SharedPreferenceUtil.saveSharedPreBoolean(mContext, "isRiskInvestigation", false);
                    } else {
                        SharedPreferenceUtil.saveSharedPreBoolean(mContext, "isRiskInvestigation", true);
                    }
                    if (res_login.getData().getBosAcctActivate().equals("1")) {
                        SharedPreferenceUtil.saveSharedPreBoolean(mContext, "isbosAcctivate", true);
                    } else {
                        SharedPreferenceUtil.saveSharedPreBoolean(mContext, "isbosAcctivate", false);
                    }

                    userID = res_login.getData().getUserId();
                    SharedPreferenceUtil.saveSharedPreString(mContext, "userid",
                            userID);
                    SharedPreferenceUtil.saveSharedPreString(mContext, "userImagePic",
                            res_login.getData().getPicture());
                    alias = res_login.getData().getUsername();
                    // Sets the push alias to the account name; the callback ignores the result.
                    JPushInterface.setAlias(mContext, alias, new TagAliasCallback() {
                        @Override
                        public void gotResult(int i, String s, Set<String> set) {

                        }
                    });

                    // Passes the request code from the intent back as the result code so the
                    // caller can see that login happened; with the default 0 no result is set.
                    if (activityCode != 0) {
                        setResult(activityCode);
                    }
                    // Opens the main screen and closes this one; registration success paths may
                    // already have started MainActivityNew, so this starts it again.
                    startActivity(MainActivityNew.class);
                    finish();
                } else {
                    // Clearing the login user keeps the application from holding a half-set
                    // session after a failed login.
                    MyApplication.getApplication().setLoginUser(null);
                    ToastUtil.showShort(res_login.getMsg());

                }
            }
        });
    }

    // ==========================以下是密码显示状态监听

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each checkbox switches its own field between masked text and plain text; the selected
        // state is kept in step with the checked state.
        if (buttonView == checkbox_mima) {
            if (isChecked == false) {
                checkbox_mima.setSelected(false);
                // 不显示密码
                edt_register_pwd_two
                        .setTransformationMethod(PasswordTransformationMethod
                                .getInstance());
            } else {
                checkbox_mima.setSelected(true);
                // 显示密码
                edt_register_pwd_two
                        .setTransformationMethod(HideReturnsTransformationMethod
                                .getInstance());
            }
            // Moves the cursor back to the end of the text after the transformation method
            // changes, so further typing appends.
            Editable en = edt_register_pwd_two.getText();
            edt_register_pwd_two.setSelection(en.length());
        }

        if (buttonView == checkbox_queren) {
            if (isChecked == false) {
                checkbox_queren.setSelected(false);
                // 不显示密码
                edt_register_confirm_pwd_two
                        .setTransformationMethod(PasswordTransformationMethod
                                .getInstance());
            } else {
                checkbox_queren.setSelected(true);
                // 显示密码
                edt_register_confirm_pwd_two
                        .setTransformationMethod(HideReturnsTransformationMethod
                                .getInstance());
            }
            Editable en = edt_register_confirm_pwd_two.getText();
            edt_register_confirm_pwd_two.setSelection(en.length());
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Whether or not the field has focus, the eye checkbox is shown only when its field holds
        // text; an empty field hides it.
        if (v == edt_register_pwd_two) {
            if (hasFocus) {
                if ("".equals(edt_register_pwd_two.getText().toString())) {
                    checkbox_mima.setVisibility(View.GONE);
                } else {
                    checkbox_mima.setVisibility(View.VISIBLE);
                }
            } else {
                if ("".equals(edt_register_pwd_two.getText().toString())) {
                    checkbox_mima.setVisibility(View.GONE);
                } else {
                    checkbox_mima.setVisibility(View.VISIBLE);
                }
            }
        }

        if (v == edt_register_confirm_pwd_two) {
            if (hasFocus) {
                if ("".equals(edt_register_confirm_pwd_two.getText().toString())) {
                    checkbox_queren.setVisibility(View.GONE);
                } else {
                    checkbox_queren.setVisibility(View.VISIBLE);
                }
            } else {
                if ("".equals(edt_register_confirm_pwd_two.getText().toString())) {
                    checkbox_queren.setVisibility(View.GONE);
                } else {
                    checkbox_queren.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both fields are re-checked on every change because one listener serves both, and the
        // changed text passed in is not used to pick the field.
        if ("".equals(edt_register_pwd_two.getText().toString())) {
            checkbox_mima.setVisibility(View.GONE);
        } else {
            checkbox_mima.setVisibility(View.VISIBLE);
        }
        if ("".equals(edt_register_confirm_pwd_two.getText().toString())) {
            checkbox_queren.setVisibility(View.GONE);
        } else {
            checkbox_queren.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so no onTick or onFinish runs against the views of a destroyed
        // activity.
        time.cancel();
        super.onDestroy();
    }

    /**
     * 获取验证码计时器
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Once the countdown ends, the button is relabelled and becomes clickable again for
            // another request.
            tv_register_vercode_two.setText("重新验证");
            tv_register_vercode_two.setClickable(true);// 重新获得点击
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            tv_register_vercode_two.setClickable(false);
            // Integer division drops the fraction, so 45300 ms left shows as "45秒".
            tv_register_vercode_two.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    //推送别名
    private static final int MSG_SET_ALIAS = 1001;

    /**
     * Handler built on the thread that creates the activity; a MSG_SET_ALIAS message sets the push
     * alias taken from msg.obj with null tags and reports to mAliasCallback.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:

                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj,
                            null, mAliasCallback);
                    break;

                default:
                    break;
            }
        }
    };

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Returns for every result code, so alias results are neither retried nor shown.
            switch (code) {
                default:
                    return;
            }

        }
    };

}
