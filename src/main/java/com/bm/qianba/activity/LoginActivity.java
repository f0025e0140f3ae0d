/*
 * Login screen that overrides BaseActivity's init, restoreSaveInstance, initView, loadData and
 * setEvent. The login button checks both fields, then three runtime permissions, asking for the
 * first missing one, and calls Login only when all three are held. Login posts the user name, the
 * padded and transformed password and the device ID to checkLoginInfoCustType. On success it
 * stores the user and token, records "isActive", sets the push alias through mHandler, and then
 * either returns activityCode as the result or opens MainActivity. activityCode comes from the
 * launching intent and is kept in the saved state.
 */
package com.bm.qianba.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.bean.req.Req_Login;
import com.bm.qianba.bean.res.BaseAjaxCallBack;
import com.bm.qianba.bean.res.Res_Login;
import com.bm.qianba.util.RandomUtils;
import com.bm.qianba.util.ToastUtil;
import com.gc.materialdesign.views.ButtonRectangle;
import com.hw.common.ui.dialog.DialogUtil;
import com.hw.common.utils.basicUtils.ASCIIUtils;
import com.hw.common.utils.basicUtils.SharedPreferenceUtil;
import com.hw.common.utils.basicUtils.StringUtils;
import com.hw.common.utils.basicUtils.SystemUtils;
import com.hw.common.web.FastHttp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;

import kr.co.namee.permissiongen.PermissionGen;

public class LoginActivity extends BaseActivity {
    private RelativeLayout rl_base_login_content;
    private EditText edt_login_name, edt_login_pwd;
    private ButtonRectangle btn_login, btn_regist;
    private TextView tv_forget_pwd;
    private String alias;
    /**
     * Message code that mHandler turns into a JPush alias call.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private static final int IS_ACTIVE_USER = 1002;
    private String userName;
    private String pwd;
    private String date;
    private String stutas;
    /**
     * Second argument for ASCIIUtils.encryptByShitfByte on the password, set to -2 in init.
     */
    private byte pos;
    /**
     * Nonzero when a caller wants a result back instead of MainActivity being opened; 0 when the
     * intent has no "activityCode".
     */
    private int activityCode = 0;
    /**
     * Handles MSG_SET_ALIAS by passing the alias to JPush with null tags and reporting to
     * mAliasCallback; other messages are ignored.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    JPushInterface.setAliasAndTags(getApplicationContext(),
                            (String) msg.obj, null, mAliasCallback);
                    break;
                default:
                    break;
            }
        }
    };
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {

            switch (code) {
                default:
                    return;
            }
        }
    };

    @Override
    protected void init() {
        activityCode = getIntent().getIntExtra("activityCode", 0);
        pos = (byte) -2;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");// yyyy-MM-dd
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        date = sdf.format(curDate);// 把当前系统时间按照上边的要求格式化
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so restoreSaveInstance can bring activityCode back after the activity is
        // recreated.
        outState.putInt("activityCode", activityCode);
    }

    @Override
    protected void restoreSaveInstance(Bundle savedInstanceState) {
        super.restoreSaveInstance(savedInstanceState);
        // Null on a fresh start, which leaves activityCode as it is.
        if (savedInstanceState != null) {
            activityCode = savedInstanceState.getInt("activityCode");
        }
    }

    @Override
    protected void initView() {
        // The shared login frame goes first; activity_login is inflated without a parent, added to
        // fill rl_base_login_content, and its widgets are looked up on that inflated view.
        addContentView(R.layout.activity_base_login);
        rl_base_login_content = (RelativeLayout) findViewById(R.id.rl_base_login_content);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_login,
                null);
        rl_base_login_content.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        edt_login_name = (EditText) view.findViewById(R.id.edt_login_name);
        edt_login_pwd = (EditText) view.findViewById(R.id.edt_login_pwd);
        btn_login = (ButtonRectangle) view.findViewById(R.id.btn_login);
        btn_regist = (ButtonRectangle) view.findViewById(R.id.btn_regist);
        tv_forget_pwd = (TextView) view.findViewById(R.id.tv_forget_pwd);
    }

    @Override
    protected void loadData() {

    }

    private void Login() {
        // Shows a loading dialog, which the callback dismisses on both outcomes.
        DialogUtil.showLoadingDialog(this, "");
        // Sends userName, pwd (eight random characters followed by the typed password, built in
        // setEvent) passed through encryptByShitfByte with pos, and the device ID.
        FastHttp.ajaxBeanWeb(mContext, MyApplication.SERVER_URL + "checkLoginInfoCustType", new Req_Login(userName, ASCIIUtils.encryptByShitfByte(
                pwd, pos), SystemUtils.getDeviceID(mContext)), new BaseAjaxCallBack<Res_Login>() {

            @Override
            public void callBeanBack(Res_Login res) {
                // Success needs both status "0" and a data object; anything else clears the user
                // and toasts the server message.
                if (res.getStatus().equals("0") && res.getData() != null) {
                    MyApplication.getApplication().setLoginUser(res.getData());
                    SharedPreferenceUtil.saveSharedPreString(mContext,
                            "token", res.getData().getToken());
                    // isActive "0" from the server is saved as true and any other value as false.
                    if (res.getData().getIsActive().equals("0")) {
                        SharedPreferenceUtil.saveSharedPreBoolean(mContext, "isActive", true);
                    } else {
                        SharedPreferenceUtil.saveSharedPreBoolean(mContext, "isActive", false);
                    }
                    alias = res.getData().getUsername();
                    // The alias is sent through mHandler only for a nonempty user name.
                    if (!StringUtils.isEmpty(alias)) {
                        mHandler.sendMessage(mHandler.obtainMessage(
                                MSG_SET_ALIAS, alias));
                    }
                    // With a caller's activityCode, that code itself becomes the result code; in
                    // both cases this screen finishes.
                    if (activityCode != 0) {
                        setResult(activityCode);
                    } else {
                        startActivity(MainActivity.class);
                    }
                    finish();
                } else {
                    MyApplication.getApplication().setLoginUser(null);
                    ToastUtil.showShort(res.getMsg());
                }
                DialogUtil.dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void setEvent() {
        setTitle("登录");
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userName = edt_login_name.getText().toString().trim();
                // the typed password is sent behind 8 random characters
                pwd = RandomUtils.getCharAndNumr(8) + edt_login_pwd.getText().toString().trim();
                if (StringUtils.isEmpty(userName)) {
                    ToastUtil.showShort("用户名不能为空");
                } else if (StringUtils.isEmpty(edt_login_pwd.getText().toString().trim())) {
                    ToastUtil.showShort("密码不能为空");
                } else {
                    // Permissions are checked one at a time against the package "com.bm.qianba",
                    // and only the first missing one is requested, with request code 200.
                    if (getPackageManager().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, "com.bm.qianba") != PackageManager.PERMISSION_GRANTED) {
                        PermissionGen.needPermission(LoginActivity.this, 200, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    } else if (getPackageManager().checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, "com.bm.qianba") != PackageManager.PERMISSION_GRANTED) {
                        PermissionGen.needPermission(LoginActivity.this, 200, Manifest.permission.ACCESS_FINE_LOCATION);
                    } else if (getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE, "com.bm.qianba") != PackageManager.PERMISSION_GRANTED) {
                        PermissionGen.needPermission(LoginActivity.this, 200, Manifest.permission.READ_PHONE_STATE);
                    } else {
                        Login();
                    }
                }
            }
        });
        btn_regist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration and password recovery open their own screens and leave this one in
                // place.
                startActivity(RegisterActivityFirst.class);
            }
        });
        tv_forget_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ForgetPwdActivity.class);
            }
        });
    }
}
