/*
 * Shows the user's trial-fund page and lets them apply to withdraw it. A radio group switches the
 * lower area between the record list, fed by MyExperienceAdapter, and the rules text. The withdraw
 * button checks login first, then asks the server whether a bank card is bound. If a card is bound
 * it sends the withdrawal request; if not, it opens the card-binding page in WebViewActivity. The
 * token from shared preferences is the state both requests share, and it is re-read when a login
 * result returns.
 */
package com.bm.qianba.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.adapter.MyExperienceAdapter;
import com.bm.qianba.bean.req.Req_Login;
import com.bm.qianba.bean.req.Req_UName;
import com.bm.qianba.bean.res.BaseAjaxCallBack;
import com.bm.qianba.bean.res.Res_BaseBean;
import com.bm.qianba.bean.res.Res_Experience;
import com.bm.qianba.util.ToastUtil;
import com.gc.materialdesign.views.ButtonRectangle;
import com.hw.common.ui.dialog.DialogUtil;
import com.hw.common.utils.basicUtils.SharedPreferenceUtil;
import com.hw.common.web.FastHttp;

/**
 * 我的体验金
 */
public class ExperienceActivity extends BaseActivity{
	private TextView tv_user_experience_money;//体验金余额 (元)
	private TextView tv_my_experience_date;//投资日期
	private TextView tv_get_experience_money;//已获收益(元)
	private TextView tv_get_experience_date;//方法日期
	private TextView tv_can_get_experience_money;//可申请提现(元)
	private RadioGroup rb_my_experience;//选项组
	private LinearLayout ll_my_experience_record;//我的体验金记录
	private ListView lv_my_experience_record;//Listview
	private MyExperienceAdapter adapter;//体验金记录适配器
	private TextView tv_my_experience_rule;//体验金规则
	private ButtonRectangle btn_experience;//立即提现按钮
	/**
	 * Session token sent with both withdrawal requests and in the card-binding URL; refreshed in
	 * onActivityResult.
	 */
	private String token;
	@Override
	protected void init() {
		// Created here with the row layout but only attached to the ListView in setEvent, so that
		// binding relies on this having run first.
		adapter=new MyExperienceAdapter(mContext, R.layout.item_my_experience_record);
		// The token is read here and again after login, and every request below sends it.
		token = SharedPreferenceUtil.getSharedPreString(this, "token");
	}

	@Override
	protected void initView() {
		addContentView(R.layout.activity_experience);
		tv_user_experience_money=(TextView)findViewById(R.id.tv_user_experience_money);
		tv_my_experience_date=(TextView)findViewById(R.id.tv_my_experience_date);
		tv_get_experience_money=(TextView)findViewById(R.id.tv_get_experience_money);
		tv_get_experience_date=(TextView)findViewById(R.id.tv_get_experience_date);
		tv_can_get_experience_money=(TextView)findViewById(R.id.tv_can_get_experience_money);
		rb_my_experience=(RadioGroup)findViewById(R.id.rb_my_experience);
		ll_my_experience_record=(LinearLayout)findViewById(R.id.ll_my_experience_record);
		lv_my_experience_record=(ListView)findViewById(R.id.lv_my_experience_record);
		tv_my_experience_rule=(TextView)findViewById(R.id.tv_my_experience_rule);
		btn_experience=(ButtonRectangle)findViewById(R.id.btn_experience);
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void setEvent() {
		setTitle("我的体验金");
		lv_my_experience_record.setAdapter(adapter);//绑定适配器
		rb_my_experience.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// After each switch exactly one panel is visible, either the record area or the
				// rule text; any other id leaves visibility unchanged.
				switch (checkedId) {
				case R.id.rb_my_experience_record:
					ll_my_experience_record.setVisibility(View.VISIBLE);
					tv_my_experience_rule.setVisibility(View.GONE);
					break;
				case R.id.rb_my_experience_rule:
					ll_my_experience_record.setVisibility(View.GONE);
					tv_my_experience_rule.setVisibility(View.VISIBLE);
					
				break;
				}
			}
		});
		btn_experience.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The request below is sent only once logged in; 1010 is the code
				// onActivityResult compares against.
				checkLogin(1010);
				// Stops here when there is no login user, since the request builders below call
				// getUsername on it and would throw on null.
				if (MyApplication.getApplication().getLoginUser() == null) {
					return;
				}
				// First request checks card binding, and its status picks the path: "0" applies
				// for withdrawal, "1" opens card binding, and any other status only dismisses the
				// loading dialog.
				FastHttp.ajaxBeanWeb(mContext, MyApplication.SERVER_URL + "getUsersBankCord", new Req_UName(
						MyApplication.getApplication().getLoginUser().getUsername(), token),
						new BaseAjaxCallBack<Res_BaseBean>() {

					@Override
					public void callBeanBack(Res_BaseBean o) {
						// Status "0" means a card is bound, so the withdrawal is applied for at
						// once with the same username and token.
						if (o.getStatus().equals("0")) {
							/**
							 * 申请提现
							 */
							FastHttp.ajaxBeanWebServer(mContext,
								MyApplication.SERVER_URL, "applyUserTYMoney", new Req_Login(
									MyApplication.getApplication().getLoginUser().getUsername(),
								token), new BaseAjaxCallBack<Res_Experience>() {

							@Override
							public void callBeanBack(Res_Experience o) {								
								// Only a "0" status closes the page; the server's message is shown
								// either way.
								if (o.getStatus().equals("0")) {	
									ExperienceActivity.this.finish();									
								}
								ToastUtil.showShort(o.getMsg());
							}
									
								});
						} else if (o.getStatus().equals("1")) {
							ToastUtil.showShort("请先绑定银行卡");
							// The web page receives flag=1 plus the username and token as query
							// parameters, e.g. appAddBankCard?flag=1&userName=u1&token=abc.
							String url = MyApplication.SERVER_URL + "appAddBankCard?" + "flag=1&userName="
									+ MyApplication.getApplication().getLoginUser().getUsername() + "&token="
									+ token;
							Intent intent = new Intent();
							intent.setClass(mContext, WebViewActivity.class);
							intent.putExtra("url", url);
							startActivity(intent);
						}
						// Runs for every status of the card check, including ones neither branch
						// handles.
						DialogUtil.dismissLoadingDialog();
					}
				});
			}
		});
	}
	/**
	 * 登录返回后刷新数据，否则关闭页面
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode 1010 is taken as a finished login: the token is re-read so later
		// requests send the new one. Any other result, such as a cancelled login, closes the page.
		if (resultCode == 1010) {
			token = SharedPreferenceUtil.getSharedPreString(this, "token");
			loadData();
		} else {
			finish();
		}
	}
}
