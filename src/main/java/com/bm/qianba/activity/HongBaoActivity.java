/*
 * Shows the details of one red packet handed in through the launching Intent, and sets the main
 * button's label and action from the status code in the "zhuangtai" extra. The stored token and
 * the intent extras are read once into fields, and later requests reuse them. Extraction is a
 * chain of two requests: a bank-card check runs first, and only if it succeeds is the extraction
 * request posted from inside its callback. A successful extraction then broadcasts an EventObject
 * on EventBus and closes the screen. Gifting goes through showNoticeDialog, which collects and
 * checks a phone number and then calls sendHongbao. Every request posts a request object
 * serialized to JSON in the single form field "str".
 */
package com.bm.qianba.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.bean.req.Req_HongBao;
import com.bm.qianba.bean.req.Req_UName;
import com.bm.qianba.bean.req.Req_send;
import com.bm.qianba.bean.req.event.EventObject;
import com.bm.qianba.bean.res.Res_BaseBean;
import com.bm.qianba.pop.CustomDialog;
import com.bm.qianba.util.CheckUtils;
import com.bm.qianba.util.DialogUtil;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.bm.qianba.util.TextUtil;
import com.bm.qianba.util.ToastUtil;
import com.bm.qianba.view.StringUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 红包详情
 */
public class HongBaoActivity extends BaseActivity {
    private TextView icons_back;
    private String token;

    /**
     * The packet id is stored twice: idd is sent with the extraction request and id with the gift
     * request.
     */
    private String id;
    private String name;
    String idd;

    /**
     * 网络请求参数
     */
    Map<String, String> params;
    private String url;
    Gson gson;

    /**
     * 红包类型, 红包状态
     */
    private int  type, zhuangtai;

    private TextView tv_red_rate,
            tv_red_date,
            tv_danwei,
            tv_rule,
            tv_name,
    tv_laiyuan;
    private Button btn_use,
            btn_share;
    private int money;

    /**
     * 赠送红包布局
     */
    private View redView;
    private String phone;
    private EditText editText;
    private TextView tv_can_use;

    @Override
    protected void init() {
        // The token comes from shared preferences under "tokenf". It is sent with both the
        // bank-card check and the extraction request, but not with the gift request.
        token = SharedPreferenceUtil.getSharedPreString(mContext, "tokenf");
        // If the extra is missing this defaults to 0, which selects the "go use it" branch in
        // setEvent.
        zhuangtai = getIntent().getIntExtra("zhuangtai", 0);
        id = getIntent().getStringExtra("id");
        idd = id;
        name = getIntent().getStringExtra("name");
        // Sent as a string in the extraction request, for example 2 becomes "2". It defaults to 0
        // when absent.
        type = getIntent().getIntExtra("type",0);
    }
    @Override
    protected void initView() {
        addContentView(R.layout.activity_red_bag_quan_details);
        tv_red_rate = (TextView)findViewById(R.id.tv_red_rate);
        tv_red_date=(TextView)findViewById(R.id.tv_red_date);
        tv_danwei = (TextView)findViewById(R.id.tv_danwei);
        tv_rule =(TextView)findViewById(R.id.tv_rule);
        tv_name=(TextView)findViewById(R.id.tv_name);
        tv_laiyuan = (TextView)findViewById(R.id.tv_laiyuan);
        btn_use=(Button)findViewById(R.id.btn_use);

        //赠送
        btn_share=(Button)findViewById(R.id.btn_share);
    }

    @Override
    protected void loadData() {
        // Each text is taken straight from an extra. String concatenation turns a missing extra
        // into the literal text "null", for example "•null".
        tv_red_rate.setText(getIntent().getStringExtra("money"));
        tv_laiyuan.setText(getIntent().getStringExtra("laiyuan"));
        tv_rule.setText("•"+getIntent().getStringExtra("activeinfo"));
        tv_red_date.setText( getIntent().getStringExtra("btime")+ "-"+getIntent().getStringExtra("etime"));
        tv_name.setText( name);
    }

    @Override
    protected void setEvent() {

//标题改颜色
        setTitleColorTop(getResources().getColor(R.color.red_djq));
        setTitle("红包");
        // Status codes handled here: 0 is usable, 1 is extractable, and 2, 3 and 4 are applied,
        // received and expired, all with the button disabled. Any other value leaves the button
        // with its layout text and no listener. The share button is hidden in each listed branch.
        if (zhuangtai == 0) {
            btn_share.setVisibility(View.GONE);
            btn_use.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The "tag" extra "1" is passed to MainActivityNew. This screen finishes so it
                    // does not stay on the back stack behind it.
                    Intent i = new Intent(HongBaoActivity.this, MainActivityNew.class);
                    i.putExtra("tag", "1");
                    startActivity(i);
                    finish();
                }
            });
        } else if (zhuangtai == 1) {
            btn_use.setText("可提取");
            btn_use.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RedExtract();

                }
            });
            btn_share.setVisibility(View.GONE);

        }
        else if (zhuangtai==2)
        {
            btn_use.setText("已申请");
            btn_use.setEnabled(false);
            btn_share.setVisibility(View.GONE);
        }
        else if (zhuangtai==3)
        {
            btn_use.setText("已领取");
            btn_use.setEnabled(false);
            btn_share.setVisibility(View.GONE);
        }
        else if (zhuangtai==4)
        {
            btn_use.setText("已过期");
            btn_use.setEnabled(false);
            btn_share.setVisibility(View.GONE);
        }

    }


    /**
     * 提取红包：先判断是否绑定银行卡，已绑定则提交提取请求
     */
    private void RedExtract() {
        // Step one checks whether the user has a bank card, using the username stored under
        // "usernamef" together with the token.
        url = MyApplication.SERVER_URL + "getUsersBankCord";
        Req_UName bankInfo = new Req_UName(SharedPreferenceUtil.getSharedPreString(mContext, "usernamef"),
                token);

        params = new HashMap<>();
        gson = new Gson();
        params.put("str", gson.toJson(bankInfo));
        OkHttpUtils.post().url(url).params(params).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // The body is parsed into Res_BaseBean here, and onResponse casts the returned
                // Object back to that type.
                String string = response.body().string();
                Res_BaseBean o = new Gson().fromJson(string, Res_BaseBean.class);
                return o;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShort("当前网络不佳,请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                Res_BaseBean o = (Res_BaseBean) response;
                // Status "0" means a card is bound, so the extraction request follows. Status "1"
                // only shows a hint. Any other status just falls through to dismissing the loading
                // dialog.
                if (o.getStatus().equals("0")) {
                    // url, params and gson are shared fields, so this nested request overwrites
                    // the values the outer request used.
                    url = MyApplication.SERVER_URL + "redBagExtractionByID";
                        Req_HongBao bankInfo = new Req_HongBao(idd,type+"",token);
                        params = new HashMap<>();
                        gson = new Gson();
                        params.put("str", gson.toJson(bankInfo));
                        OkHttpUtils.post().url(url).params(params).build().execute(new Callback() {
                            @Override
                            public Object parseNetworkResponse(Response response, int id) throws Exception {
                                String string = response.body().string();
                                Res_BaseBean o = new Gson().fromJson(string, Res_BaseBean.class);
                                return o;
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                ToastUtil.showShort("当前网络不佳,请稍后再试");
                            }

                            @Override
                            public void onResponse(Object response, int id) {
                                // The server message is shown whatever the status is. The refresh
                                // event is then posted, the dialog dismissed and the screen
                                // closed, all unconditionally.
                                Res_BaseBean t = (Res_BaseBean) response;

                                    ToastUtil.showLong(t.getMsg());
                                    //刷新中心数据
                                    EventObject obj = new EventObject();
                                    // Any EventBus subscriber registered for EventObject receives
                                    // this flag "1" event.
                                    obj.setFlag("1");
                                    EventBus.getDefault().post(obj);
                                    DialogUtil.dismissLoadingDialog();
                                finish();
                            }

                        });

                } else if (o.getStatus().equals("1")) {// 未绑定银行卡
                    ToastUtil.showShort("请先绑定银行卡");
                }
                // This runs as soon as the first response is handled, before the nested extraction
                // request has returned.
                DialogUtil.dismissLoadingDialog();
            }

        });
    }


    /**
     * 赠送红包弹出对话框
     */
    public void showNoticeDialog(View view) {
        // A fresh layout is inflated on every call, so editText and icons_back always refer to the
        // newest dialog.
        redView = getLayoutInflater().inflate(R.layout.gave_rb_dialog, null);
        editText = (EditText) redView.findViewById(R.id.edt_phone);
        icons_back = (TextView) redView.findViewById(R.id.icons_back);
        icons_back.setText(R.string.icons_back);
        TextUtil.setTypeface(icons_back);
        TextView textView = (TextView) redView.findViewById(R.id.tv_send);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed before the empty check and the CheckUtils.isMobile check,
                // so surrounding spaces do not cause rejection.
                phone = editText.getText().toString().trim();
                if (StringUtils.isEmpty(phone)) {
                    ToastUtil.showShort("请输入手机号");
                } else {
                    boolean result = CheckUtils.isMobile(phone);
                    if (result == false) {
                        ToastUtil.showShort("请输入正确的手机号");
                    } else {
                        // sendHongbao reads the phone field that was just assigned above. The
                        // screen is finished right after the request is issued, so the result
                        // toast appears once this screen has closed.
                        sendHongbao();
                        finish();
                    }
                }
            }
        });
        icons_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setContentView(redView);
        builder.create().show();
    }

    /**
     * 向好友赠送红包
     */
    private void sendHongbao() {
        // The gift request carries only the packet id and the target phone number.
        url = MyApplication.SERVER_URL + "giveAwayCoupon";
        Req_send redSumit = new Req_send(id, phone);
        params = new HashMap<>();
        gson = new Gson();
        params.put("str", gson.toJson(redSumit));
        OkHttpUtils.post().url(url).params(params).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                Res_BaseBean o = new Gson().fromJson(string, Res_BaseBean.class);
                return o;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShort("当前网络不佳,请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                Res_BaseBean o = (Res_BaseBean) response;
                // Both branches show the server's msg, so the status does not change what the user
                // sees.
                if (o.getStatus().equals("0")) {
                    ToastUtil.showShort(o.getMsg());
                } else {
                    ToastUtil.showShort(o.getMsg());
                }
            }
        });


    }


}
