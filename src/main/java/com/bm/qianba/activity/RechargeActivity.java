/*
 * Shows the logged-in user's available balance and starts a recharge through a web page. If no
 * user is logged in, loadData and the recharge button both open LoginActivity for a result with
 * request code 1003. onActivityResult re-reads the token and reloads on result code 1003, and
 * closes the screen on any other result. Otherwise a balance request is posted, and the button
 * checks the amount before opening WebViewActivity with a URL that carries the amount, user name
 * and token.
 */
package com.bm.qianba.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.bean.req.Req_GetUName;
import com.bm.qianba.bean.res.BaseAjaxCallBack;
import com.bm.qianba.bean.res.Res_MyQianBaProtery;
import com.bm.qianba.util.ToastUtil;
import com.gc.materialdesign.views.ButtonRectangle;
import com.hw.common.utils.basicUtils.SharedPreferenceUtil;
import com.hw.common.web.FastHttp;

public class RechargeActivity extends BaseActivity{

    private EditText edt_recharge_money;
    private TextView tv_user_can_use_money;
    private ButtonRectangle btn_recharge_money;
    /**
     * Amount parsed from the input when the button is pressed; it falls back to 0 on bad input, so
     * the minimum-amount check rejects it.
     */
    private double money;
    String token;

    @Override
    protected void init() {
        // The token is read here and again after login, and reused for both the balance request
        // and the recharge URL.
        token = SharedPreferenceUtil.getSharedPreString(this,"token");
    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_recharge);
        edt_recharge_money=(EditText) findViewById(R.id.edt_recharge_money);
        tv_user_can_use_money=(TextView) findViewById(R.id.tv_user_can_use_money);
        btn_recharge_money=(ButtonRectangle) findViewById(R.id.btn_recharge_money);
    }

    @Override
    protected void loadData() {
        // Login is required before the balance can be fetched, because the request uses the
        // logged-in user's name.
        if(MyApplication.getApplication().getLoginUser()==null){
            Intent intent=new Intent();
            intent.setClass(mContext,LoginActivity.class);
            intent.putExtra("activityCode",1003);
            startActivityForResult(intent,1003);
            ToastUtil.showShort("请先登录");
        }else{
            // The request runs 50 ms later on the thread whose Looper this Handler is bound to,
            // and then reads the login user again at that moment.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    FastHttp.ajaxBeanWeb(mContext, MyApplication.SERVER_URL
                            + "getUsersAllMoneyByUserName", new Req_GetUName(MyApplication.getApplication()
                            .getLoginUser().getUsername(),token), new BaseAjaxCallBack<Res_MyQianBaProtery>(){
                        @Override
                        public void callBeanBack(Res_MyQianBaProtery o) {
                            // Only status "0" with non-null data updates the label; any other
                            // response leaves the previous text in place.
                            if(o.getStatus().equals("0")&&o.getData()!=null){
                                Res_MyQianBaProtery.MyQianBaProtery MyQianBaProtery = o.getData();
                                tv_user_can_use_money.setText(MyQianBaProtery.getAccountTotal()+"");
                            }
                        }
                    });
                }
            },50);
        }
    }

    @Override
    protected void setEvent() {
        setTitle("充值");
        btn_recharge_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(MyApplication.getApplication().getLoginUser()==null){
                    Intent intent=new Intent();
                    intent.setClass(mContext,LoginActivity.class);
                    intent.putExtra("activityCode",1003);
                    startActivityForResult(intent,1003);
                    ToastUtil.showShort("请先登录");
                }else{
                    try{
                        // Examples: " 25.5 " trims to 25.5; "abc" or an empty field throws, which
                        // is caught, so the amount becomes 0.
                        money = Double.valueOf(edt_recharge_money.getText().toString().trim());
                    }catch (Exception ex){
                        money = 0;
                    }

                    // The minimum is inclusive: 9.99 is rejected with a toast and 10 is accepted.
                    if(money < 10){
                        ToastUtil.showShort("充值金额不能少于10元");
                    }else{
                        Intent intent=new Intent();
                        intent.setClass(mContext,WebViewActivity.class);
                        intent.putExtra("activityCode",1003);
                        // money is appended as a double, so an input of 10 is sent as
                        // tranAmt=10.0.
                        intent.putExtra("url",(MyApplication.SERVER_URL + "appChinapnrRefill?tranAmt="
                                + money + "&userName="
                                + (MyApplication.getApplication().getLoginUser().getUsername())
                                + "&org=1&flag=1")+"&token="+token);
                        startActivity(intent);
                        // This screen closes once the web page opens, so going back from the web
                        // page does not return here.
                        finish();
                    }
                }
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This checks the result code, not the request code. Only a login that returns 1003
        // reloads with the fresh token; a cancelled or different result closes the recharge
        // screen.
        if (resultCode==1003){
            token = SharedPreferenceUtil.getSharedPreString(this,"token");
            loadData();
        }else{
            finish();
        }
    }
}
