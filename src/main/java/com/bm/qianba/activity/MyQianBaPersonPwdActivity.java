/*
 * Lets a logged-in user change their login password. Both loadData and the button handler send a
 * user who is not logged in to LoginActivity with request code 1008. onActivityResult reloads only
 * when the login screen returns result code 1005, and closes this screen otherwise. On a valid
 * click, the old password and the confirmed new password each get an eight-character random
 * prefix. Each is then passed through ASCIIUtils.encryptByShitfByte with the shift value pos and
 * posted with the stored token to the updataPwd endpoint.
 */
package com.bm.qianba.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.bean.req.Req_ChangePwd;
import com.bm.qianba.bean.res.BaseAjaxCallBack;
import com.bm.qianba.bean.res.Res_BaseBean;
import com.bm.qianba.util.RandomUtils;
import com.bm.qianba.util.ToastUtil;
import com.gc.materialdesign.views.ButtonRectangle;
import com.hw.common.ui.dialog.DialogUtil;
import com.hw.common.utils.basicUtils.ASCIIUtils;
import com.hw.common.utils.basicUtils.CheckUtils;
import com.hw.common.utils.basicUtils.SharedPreferenceUtil;
import com.hw.common.utils.basicUtils.StringUtils;
import com.hw.common.web.FastHttp;

/**
 * @ClassName: MyQianBaPersonPwdActivity
 * @Description: 密码修改
 */
public class MyQianBaPersonPwdActivity extends BaseActivity {


    private EditText edt_change_pwd_old, edt_change_pwd_new, edt_change_pwd_second;
    private ButtonRectangle btn_change_pwd;

    /**
     * Hold the strings that are sent: an eight-character prefix from RandomUtils.getCharAndNumr
     * followed by the trimmed field text. They are rebuilt on every click.
     */
    private String oldPwd, newPwd;
    private String userName;
    /**
     * Shift argument given to both encryptByShitfByte calls. It is set only in init, so the old
     * and new passwords are encoded with the same value.
     */
    private Byte pos;


    @Override
    protected void init() {
        pos = (byte) -2;
    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_change_login_pwd);

        edt_change_pwd_old = (EditText) findViewById(R.id.edt_change_pwd_old);
        edt_change_pwd_new = (EditText) findViewById(R.id.edt_change_pwd_new);
        edt_change_pwd_second = (EditText) findViewById(R.id.edt_change_pwd_second);
        btn_change_pwd = (ButtonRectangle) findViewById(R.id.btn_change_pwd);
    }

    @Override
    protected void loadData() {
        //确认是否已登录
        if (MyApplication.getApplication().getLoginUser() == null) {
            Intent intent = new Intent();
            intent.setClass(mContext, LoginActivity.class);
            // The extra and the request code are both 1008, but onActivityResult looks only at the
            // result code, not the request code.
            intent.putExtra("activityCode", 1008);
            startActivityForResult(intent, 1008);
            ToastUtil.showShort("请先登录");
        } else {
            // Cached for the request body. If the user logs in later, onActivityResult calls
            // loadData again and this fills it.
            userName = MyApplication.getApplication().getLoginUser().getUsername();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than 1005, including a cancelled login, closes this screen. The same
        // happens when the login screen opened after a successful change (request 1000) returns.
        if (resultCode == 1005) {
            loadData();
        } else {
            finish();
        }
    }

    @Override
    protected void setEvent() {
        setTitle("修改密码");

        btn_change_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //确认是否已登录
                if (MyApplication.getApplication().getLoginUser() == null) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, LoginActivity.class);
                    intent.putExtra("activityCode", 1008);
                    startActivityForResult(intent, 1008);
                    ToastUtil.showShort("请先登录");
                } else {
                    // newPwd is built from the confirmation field. It is sent only after the
                    // checks below show that it equals the new-password field. Both strings are
                    // built before validation but used only in the final branch.
                    oldPwd = RandomUtils.getCharAndNumr(8) + edt_change_pwd_old.getText().toString().trim();
                    newPwd = RandomUtils.getCharAndNumr(8) + edt_change_pwd_second.getText().toString().trim();

                    // The checks run in order and stop at the first failure: all three fields
                    // non-empty, then a new password of 8 to 20 characters inclusive ("abc12345"
                    // with 8 passes, 21 characters fails), then CheckUtils.isPassWord, then new
                    // equal to confirmation.
                    if (StringUtils.isEmpty(edt_change_pwd_old.getText().toString().trim())
                            || StringUtils.isEmpty(edt_change_pwd_new.getText().toString().trim())
                            || StringUtils.isEmpty(edt_change_pwd_second.getText().toString().trim())) {
                        ToastUtil.showShort("密码不能为空");
                    } else if (edt_change_pwd_new.getText().toString().trim().length() < 8 || edt_change_pwd_new.getText().toString().trim().length() > 20) {
                        ToastUtil.showShort("请输入8-20位密码");
                    } else if (!CheckUtils.isPassWord(edt_change_pwd_new.getText().toString().trim())) {
                        ToastUtil.showShort("请输入字母加数字的组合密码");
                    } else if (!edt_change_pwd_new.getText().toString().trim().equals(edt_change_pwd_second.getText().toString().trim())) {
                        ToastUtil.showShort("密码不一致，请重新输入");
                    } else {
                        String token = SharedPreferenceUtil.getSharedPreString(MyQianBaPersonPwdActivity.this, "token");
                        // Only the prefixed password strings go through encryptByShitfByte. The
                        // user name and token are passed as they are.
                        Req_ChangePwd res_ChangePwd = new Req_ChangePwd(userName, ASCIIUtils.encryptByShitfByte(oldPwd, pos), ASCIIUtils.encryptByShitfByte(newPwd, pos), token);
                        DialogUtil.showLoadingDialog(MyQianBaPersonPwdActivity.this, "");
                        FastHttp.ajaxBeanWeb(mContext, MyApplication.SERVER_URL + "updataPwd", res_ChangePwd, new BaseAjaxCallBack<Res_BaseBean>() {
                            @Override
                            public void callBeanBack(Res_BaseBean o) {
                                // The server message is shown for every response, before the
                                // status check, and the loading dialog is dismissed here whatever
                                // the status.
                                ToastUtil.showShort(o.getMsg());
                                DialogUtil.dismissLoadingDialog();
                                // Status "0" means success. The login user is cleared so the app
                                // sees a logged-out state, and the login screen opens with request
                                // code 1000.
                                if (o.getStatus().equals("0")) {
                                    ToastUtil.showShort("密码修改成功,请重新登录");
                                    //清除用户
                                    MyApplication.getApplication().setLoginUser(null);
                                    Intent intent = new Intent();
                                    intent.setClass(mContext, LoginActivity.class);
                                    intent.putExtra("activityCode", 1000);
                                    startActivityForResult(intent, 1000);
                                }
                            }
                        });
                    }
                }
            }
        });
    }
}
