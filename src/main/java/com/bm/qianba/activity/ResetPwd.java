/*
 * Resets a password using the phone and code passed in from the previous screen. The new form is
 * inflated into the shared base login layout. When both fields pass the checks, it sends a
 * prefixed, encoded password to "resetPwd". On success it logs the user out and closes, so they
 * must sign in again.
 */
package com.bm.qianba.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.bean.req.Req_ResetPwd;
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
 * 重置密码
 */
public class ResetPwd extends BaseActivity implements View.OnClickListener {
	private ButtonRectangle btn_reset_pwd;
	private EditText edt_reset_pwd;
	private EditText edt_reset_second_pwd;
	private String phone;
	private String code;
	/**
	 * Second argument to ASCIIUtils.encryptByShitfByte when encoding the new password.
	 */
	private Byte pos;
	private String pwd;

	@Override
	protected void init() {
		pos = -2;
		// Both extras are sent unchanged with the reset request as proof from the previous
		// verification step.
		phone = getIntent().getStringExtra("phone");
		code = getIntent().getStringExtra("code");
	}

	@Override
	protected void initView() {
		this.addContentView(R.layout.activity_base_login);
		RelativeLayout rl_base_login_content = (RelativeLayout) findViewById(R.id.rl_base_login_content);

		View view = LayoutInflater.from(this).inflate(R.layout.activity_reset_pwd, null);
		// The reset form is added inside the base layout's content area, so its fields are looked
		// up on the inflated view, not the activity.
		rl_base_login_content.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		edt_reset_pwd=(EditText) view.findViewById(R.id.edt_reset_pwd);
		edt_reset_second_pwd=(EditText) view.findViewById(R.id.edt_reset_second_pwd);
		btn_reset_pwd=(ButtonRectangle) view.findViewById(R.id.btn_reset_pwd);
	}

	@Override
	protected void loadData() {
		
	}

	@Override
	protected void setEvent() {
		setTitle("重置密码");
		btn_reset_pwd.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reset_pwd:
			// Empty fields are checked first. Then length (8 to 20), the CheckUtils.isPassWord
			// rule and equality are checked in order, and only the first failure is shown.
			if(!StringUtils.isEmpty(edt_reset_pwd.getText().toString().trim())&&!StringUtils.isEmpty(edt_reset_second_pwd.getText().toString().trim())){
				if(edt_reset_pwd.getText().toString().trim().length()<8||edt_reset_pwd.getText().toString().trim().length()>20) {
					ToastUtil.showShort("请输入8-20位密码");
				}else if (!CheckUtils.isPassWord(edt_reset_pwd.getText().toString().trim())) {
					ToastUtil.showShort("请输入字母加数字的组合密码");
				}else if(!edt_reset_pwd.getText().toString().trim().equals(edt_reset_second_pwd.getText().toString().trim())){
						ToastUtil.showShort("密码不一致，请重新输入");
						
				}else{
					SharedPreferenceUtil.getSharedPreString(this, "token");
					// Eight random characters come before the typed password, matching how
					// registration builds the password it sends.
					pwd = RandomUtils.getCharAndNumr(8)+edt_reset_second_pwd.getText().toString().trim();
					DialogUtil.showLoadingDialog(ResetPwd.this,"");
					FastHttp.ajaxBeanWeb(mContext, MyApplication.SERVER_URL + "resetPwd", new Req_ResetPwd(phone,code,ASCIIUtils.encryptByShitfByte(pwd, pos)),
							new BaseAjaxCallBack<Res_BaseBean>() {

								@Override
								public void callBeanBack(Res_BaseBean o) {
									// The server message is shown for every reply, and status "0"
									// adds a second toast.
									ToastUtil.showShort(o.getMsg());
									DialogUtil.dismissLoadingDialog();
									if(o.getStatus().equals("0")){
									ToastUtil.showShort("密码修改成功,请重新登录");
									// Clearing the logged-in user makes the next screen treat the
									// user as logged out.
									MyApplication.getApplication().setLoginUser(null);
									finish();
									}

								}

							});
				}
			} else {
				ToastUtil.showShort("请输入密码");
			}
			
			break;

		default:
			break;
		}
	}

}
