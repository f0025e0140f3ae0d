/*
 * Walks the user through rebinding the account to a new phone number in three panels: confirm a
 * code sent to the old number, enter the new number (which asks for a code), then confirm that new
 * code. Every step posts to the same "reBindPhone" endpoint with a JSON-encoded Req_ReBindPhone
 * under the form key "str". The step is set by the action label and code passed to the
 * constructor. Replies are parsed into Res_BaseBean, where status "0" moves the flow on and any
 * other status only shows the server message. loadData relies on phonenumber from init and the
 * views found in initView, and one shared countdown drives both resend labels.
 */
package com.bm.qianba.activity;

import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.bean.req.Req_ReBindPhone;
import com.bm.qianba.bean.res.Res_BaseBean;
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

/**
 * 绑定新手机号
 */
public class BindNewPhoneActivity extends BaseActivity {

    /**
     * Panels for the three stages; only the click handlers switch their visibility, hiding earlier
     * panels once the server accepts a step.
     */
    private LinearLayout ll_one, ll_two, ll_th;
    private TextView tv_phone_num, tv_code, tv_new_code, tv_th_code;
    private EditText edt_code_num, edt_phone_number, edt_th_code;
    private Button btn_one_next, btn_two_next, btn_oks;
    /**
     * phonenumber is the old number handed in by the launching screen, code is the last code typed
     * for it, and token is read from preferences and sent with every request.
     */
    private String phonenumber, code, token;
    /**
     * myPhone is captured when stage two is submitted and reused by the stage-three resend and the
     * final check, so those must follow a stage-two click.
     */
    private String userName, myPhone;

    /**
     * Created once in loadData and shared by both stages, so one countdown locks and relabels
     * tv_code and tv_th_code together.
     */
    private TimeCount time;
    Gson gson;
    /**
     * params and gson are rebuilt before each request, so they only ever hold the most recent
     * payload.
     */
    Map<String, String> params;

    @Override
    protected void init() {
        // A missing "phonenumber" extra leaves this null, and loadData would then throw when it
        // builds the StringBuffer from it.
        phonenumber = getIntent().getStringExtra("phonenumber");
        token = SharedPreferenceUtil.getSharedPreString(this, "tokenf");


    }

    @Override
    protected void initView() {
        // Views must be looked up after the layout is added, or findViewById would find nothing.
        addContentView(R.layout.activity_new_bind_phone);
        ll_one = ((LinearLayout) findViewById(R.id.ll_one));
        tv_phone_num = ((TextView) findViewById(R.id.tv_phone_num));
        tv_code = ((TextView) findViewById(R.id.tv_code));
        edt_code_num = ((EditText) findViewById(R.id.edt_code_num));
        btn_one_next = ((Button) findViewById(R.id.btn_one_next));

        ll_two = ((LinearLayout) findViewById(R.id.ll_two));
        edt_phone_number = ((EditText) findViewById(R.id.edt_phone_number));
        btn_two_next = ((Button) findViewById(R.id.btn_two_next));

        ll_th = ((LinearLayout) findViewById(R.id.ll_th));
        tv_new_code = ((TextView) findViewById(R.id.tv_new_code));
        tv_th_code = ((TextView) findViewById(R.id.tv_th_code));
        edt_th_code = ((EditText) findViewById(R.id.edt_th_code));
        btn_oks = ((Button) findViewById(R.id.btn_oks));


    }

    @Override
    protected void loadData() {
        tv_phone_num.setText(phonenumber);
        // Sixty seconds in one-second steps; it is only started after the server accepts a code
        // request.
        time = new TimeCount(1000 * 60, 1000);

        userName = SharedPreferenceUtil.getSharedPreString(mContext, "usernamef");
        StringBuffer inPwd = new StringBuffer(phonenumber);
        // Indices 3 to 6 are replaced, so "13812345678" shows as "138****5678"; this overwrites
        // the plain text set a few lines earlier.
        tv_phone_num.setText(inPwd.replace(3, 7, "****"));


        //获取原手机号验证码
        String url = MyApplication.SERVER_URL + "reBindPhone";
        // The first request fires as soon as the screen loads, asking for a code for the old
        // number with an empty code field.
        Req_ReBindPhone dates = new Req_ReBindPhone(userName, phonenumber, "旧手机请求", token, "");
        params = new HashMap<>();
        gson = new Gson();
        // The server reads the whole request as one JSON string under the single form field "str".
        params.put("str", gson.toJson(dates));

        OkHttpUtils.post().url(url).params(params).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int i) throws Exception {
                // The body is read as text and mapped onto Res_BaseBean; the library then hands
                // this object to onResponse, where it is cast back.
                String string = response.body().string();
                Gson gson2 = new Gson();
                Res_BaseBean data = gson2.fromJson(string, Res_BaseBean.class);
                return data;
            }

            @Override
            public void onError(Call call, Exception e, int i) {

                ToastUtil.showShort("当前网络不佳,请稍后再试");
            }

            @Override
            public void onResponse(Object o, int i) {

                Res_BaseBean result = (Res_BaseBean) o;

                // Only status "0" starts the countdown; on any other status the timer stays idle
                // and the resend label stays as it is.
                if (result.getStatus().equals("0")) {

                    time.start();

                    // watchSms is given an SmsContent that targets the old-number code field,
                    // built with a new Handler created on this thread.
                    watchSms(new SystemUtilss.SmsContent(BindNewPhoneActivity.this, new Handler(), edt_code_num, "1069000000000000"));
                }
                DialogUtil.dismissLoadingDialog();
                ToastUtil.showShort(result.getMsg());
            }
        });
    }

    @Override
    protected void setEvent() {
        setTitle("绑定手机号码");
        setTitleColorTop(getResources().getColor(R.color.blue_nn));


        //判断原手机验证码是否正确
        btn_one_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code = edt_code_num.getText().toString().trim();
                // An empty or whitespace-only entry stops here with a prompt and no request is
                // sent.
                if (StringUtils.isEmpty(code)) {
                    ToastUtil.showShort("请输入验证码");
                } else {
                    String url = MyApplication.SERVER_URL + "reBindPhone";
                    // The same endpoint now checks the typed code, with the action label switched
                    // from a request to a verification.
                    Req_ReBindPhone dates = new Req_ReBindPhone(userName, phonenumber, "旧手机验证", token, code);
                    params = new HashMap<>();
                    gson = new Gson();
                    params.put("str", gson.toJson(dates));

                    OkHttpUtils.post().url(url).params(params).build().execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int i) throws Exception {
                            String string = response.body().string();
                            Gson gson2 = new Gson();
                            Res_BaseBean data = gson2.fromJson(string, Res_BaseBean.class);
                            return data;
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {

                            ToastUtil.showShort("当前网络不佳,请稍后再试");
                        }

                        @Override
                        public void onResponse(Object o, int i) {

                            final Res_BaseBean result = (Res_BaseBean) o;

                            // Success hides panel one and shows the new-number entry panel; on
                            // failure the user stays on panel one and sees the server message.
                            if (result.getStatus().equals("0")) {

                                ll_one.setVisibility(View.GONE);
                                ll_two.setVisibility(View.VISIBLE);
                            }
                            DialogUtil.dismissLoadingDialog();
                            ToastUtil.showShort(result.getMsg());
                        }
                    });
                    // The running countdown is cancelled and onFinish resets both resend labels to
                    // clickable "重新发送". It runs as soon as the request is
                    // queued, before any reply arrives.
                    time.cancel();
                    time.onFinish();
                }


            }
        });

        //重发原手机号验证码
        tv_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取原手机号验证码
                String url = MyApplication.SERVER_URL + "reBindPhone";
                // Resending repeats the loadData request exactly, so a success restarts the shared
                // countdown and attaches a new SmsContent to the same field.
                Req_ReBindPhone dates = new Req_ReBindPhone(userName, phonenumber, "旧手机请求", token, "");
                params = new HashMap<>();
                gson = new Gson();
                params.put("str", gson.toJson(dates));

                OkHttpUtils.post().url(url).params(params).build().execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int i) throws Exception {
                        String string = response.body().string();
                        Gson gson2 = new Gson();
                        Res_BaseBean data = gson2.fromJson(string, Res_BaseBean.class);
                        return data;
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {

                        ToastUtil.showShort("当前网络不佳,请稍后再试");
                    }

                    @Override
                    public void onResponse(Object o, int i) {

                        Res_BaseBean result = (Res_BaseBean) o;

                        if (result.getStatus().equals("0")) {

                            time.start();

                            watchSms(new SystemUtilss.SmsContent(BindNewPhoneActivity.this, new Handler(), edt_code_num, "1069000000000000"));
                        }
                        DialogUtil.dismissLoadingDialog();
                        ToastUtil.showShort(result.getMsg());
                    }
                });

            }
        });

        //提交新手机号
        btn_two_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The typed number is sent without a local empty check; the server's status
                // decides whether stage three opens.
                myPhone = edt_phone_number.getText().toString().trim();

                String url = MyApplication.SERVER_URL + "reBindPhone";
                // The new number goes in the phone slot, so the server sends its code to myPhone
                // rather than to the old number.
                Req_ReBindPhone dates = new Req_ReBindPhone(userName, myPhone, "新手机请求", token, "");
                params = new HashMap<>();
                gson = new Gson();
                params.put("str", gson.toJson(dates));

                OkHttpUtils.post().url(url).params(params).build().execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int i) throws Exception {
                        String string = response.body().string();
                        Gson gson2 = new Gson();
                        Res_BaseBean data = gson2.fromJson(string, Res_BaseBean.class);
                        return data;
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {

                        ToastUtil.showShort("当前网络不佳,请稍后再试");
                    }

                    @Override
                    public void onResponse(Object o, int i) {

                        Res_BaseBean result = (Res_BaseBean) o;

                        if (result.getStatus().equals("0")) {

                            ll_one.setVisibility(View.GONE);
                            ll_two.setVisibility(View.GONE);
                            ll_th.setVisibility(View.VISIBLE);
                            // The new number is echoed on panel three, unmasked, so the user can
                            // see where the code went.
                            tv_new_code.setText(myPhone);

                        }
                        DialogUtil.dismissLoadingDialog();
                        ToastUtil.showShort(result.getMsg());
                    }
                });

            }
        });

        //发送新手机号验证码
        tv_th_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = MyApplication.SERVER_URL + "reBindPhone";
                // Repeats the stage-two request for myPhone; unlike stage two, a success here
                // starts the countdown.
                Req_ReBindPhone dates = new Req_ReBindPhone(userName, myPhone, "新手机请求", token, "");
                params = new HashMap<>();
                gson = new Gson();
                params.put("str", gson.toJson(dates));

                OkHttpUtils.post().url(url).params(params).build().execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int i) throws Exception {
                        String string = response.body().string();
                        Gson gson2 = new Gson();
                        Res_BaseBean data = gson2.fromJson(string, Res_BaseBean.class);
                        return data;
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {

                        ToastUtil.showShort("当前网络不佳,请稍后再试");
                    }

                    @Override
                    public void onResponse(Object o, int i) {

                        Res_BaseBean result = (Res_BaseBean) o;

                        if (result.getStatus().equals("0")) {

                            time.start();

                            // This SmsContent targets edt_th_code, the stage-three field, rather
                            // than the old-number field.
                            watchSms(new SystemUtilss.SmsContent(BindNewPhoneActivity.this, new Handler(), edt_th_code, "1069000000000000"));
                        }
                        DialogUtil.dismissLoadingDialog();
                        ToastUtil.showShort(result.getMsg());
                    }
                });

            }
        });

        //判断新手机号验证码是否正确
        btn_oks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String url = MyApplication.SERVER_URL + "reBindPhone";
                // The final verification takes the trimmed stage-three code directly; an empty
                // entry is still sent.
                Req_ReBindPhone dates = new Req_ReBindPhone(userName, myPhone, "新手机验证", token, edt_th_code.getText().toString().trim());
                params = new HashMap<>();
                gson = new Gson();
                params.put("str", gson.toJson(dates));

                OkHttpUtils.post().url(url).params(params).build().execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int i) throws Exception {
                        String string = response.body().string();
                        Gson gson2 = new Gson();
                        Res_BaseBean data = gson2.fromJson(string, Res_BaseBean.class);
                        return data;
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {

                        ToastUtil.showShort("当前网络不佳,请稍后再试");
                    }

                    @Override
                    public void onResponse(Object o, int i) {

                        final Res_BaseBean result = (Res_BaseBean) o;

                        if (result.getStatus().equals("0")) {

                            // finish() does not end the activity at once, so the dismiss and toast
                            // below still run after success.
                            finish();
                        }
                        DialogUtil.dismissLoadingDialog();
                        ToastUtil.showShort(result.getMsg());
                    }
                });

            }
        });


    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so the timer no longer updates the labels after the activity is
        // gone.
        time.cancel();
        super.onDestroy();
    }

    /**
     * Countdown that disables both resend labels while it runs and re-enables them when it
     * finishes or is finished by hand.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Both labels are reset together even though only one panel is visible at a time.
            tv_code.setText("重新发送");
            tv_code.setClickable(true);
            tv_th_code.setText("重新发送");
            tv_th_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_code.setClickable(false);
            // Integer division drops the fraction, so 45500 ms left shows as "45秒".
            tv_code.setText(millisUntilFinished / 1000 + "秒");
            tv_th_code.setClickable(false);
            tv_th_code.setText(millisUntilFinished / 1000 + "秒");
        }
    }


}
