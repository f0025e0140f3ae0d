/*
 * Runs the debt transfer (债权转让) screen for one lending record. init reads the record id and the
 * saved "tokenf" token. loadData posts them to myTransferCalculate, fills the summary labels,
 * converts the amount strings to doubles and collects the discount-rate names. Those doubles and
 * names must arrive before the rate popup (onChosseRates) can compute the discount and the net
 * amount. Once a rate is confirmed, btn_true asks for confirmation in a dialog, posts
 * transferOperate with the same id and token, and moves straight on to DebtCessionActivity.
 */
package com.bm.qianba.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.bean.req.Req_Cession_Dital;
import com.bm.qianba.bean.req.Req_MyCession;
import com.bm.qianba.bean.res.Res_Cession_Dital;
import com.bm.qianba.bean.res.Res_MyCession;
import com.bm.qianba.util.CommonUtil;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.bm.qianba.util.ToDoubleNum;
import com.bm.qianba.util.ToastUtil;
import com.bm.qianba.widget.CustomDialog;
import com.bm.qianba.widget.WheelView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class CessionActivity extends BaseActivity implements View.OnClickListener {

    private Button btn_true;
    /**
     * Overwritten for every DataFirstBean in the response, so after loading it holds only the last
     * entry's rates.
     */
    private List<Res_MyCession.DataFirstBean.RateBean> rates;
    private PopupWindow popupWindow;
    private View popview;
    private TextView tvRight;
    private TextView left;
    private WheelView wheelView;
    private int position;
    /**
     * Last item the wheel reported through onSelected. It stays null until the wheel reports one,
     * and the popup's right button refuses to confirm while it is null. Because it is a field, it
     * carries over when the popup is opened again.
     */
    private String startItem;
    /**
     * Rate names shown in the wheel. Only the loadData response fills it, and it is appended to,
     * never cleared. If the popup is opened before the response arrives, the wheel has no items.
     */
    private List<String> arrayList = new ArrayList<String>();
    boolean flag = true;
    private String token;

    @Override
    protected void init() {
        // Record id sent in both the calculate request and the transferOperate request.
        lendInfoId = getIntent().getStringExtra("lendInfoId");
        // Login token stored under "tokenf". ChangeLockPwdActivity empties this key when gesture
        // checks run out.
        token = SharedPreferenceUtil.getSharedPreString(this, "tokenf");
    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_mycession);
        undertak_text = (TextView) findViewById(R.id.undertak_text);
        ll_cesionDetial = (ScrollView) findViewById(R.id.ll_cesionDetial);
        tv_undertakmoney = (TextView) findViewById(R.id.tv_undertakmoney);//代垫金
        tv_undertak_poundage = (TextView) findViewById(R.id.tv_undertak_poundage);//手续费
        tv_undertak_next_data = (TextView) findViewById(R.id.tv_undertak_next_data);//下次还款日
        tv_interest = (TextView) findViewById(R.id.tv_interest);//应收利息
        tv_redpacket = (TextView) findViewById(R.id.tv_redpacket);
        tv_project_data = (TextView) findViewById(R.id.tv_project_data);//到期日
        chosse_rebate = (TextView) findViewById(R.id.chosse_rebate);//选择的折让率
        tv_rebates = (TextView) findViewById(R.id.tv_rebates);//折让金额
        tv_rebated_money = (TextView) findViewById(R.id.tv_rebated_money);//实收金额
        btn_true = (Button) findViewById(R.id.btn_true);
        tv_web= (TextView) findViewById(R.id.tv_web);//债权转让初始协议
        tv_check= (TextView) findViewById(R.id.tv_check);//是否同意
        tv_zhuanrang_num= (TextView) findViewById(R.id.tv_zhuanrang_num);//债权转让数量

        // Span indices follow the string: "我已同意并签署" is characters 0 to 7, and "<<债权转让协议范本>>" is
        // 2+8+2 = 12 characters, running from 7 to 19, the end of the string.
        String str = "我已同意并签署<<债权转让协议范本>>";
        SpannableStringBuilder msp = new SpannableStringBuilder(str);
        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_nn)),7,19, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.demo_btn_bg_pressed)),0,7, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_web.setText(msp);
        initListener();
    }

    private void initListener() {
        tv_web.setOnClickListener(this);
        btn_true.setOnClickListener(this);
        chosse_rebate.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // The request body is one form field, "str", holding the JSON of the request bean.
        // transferOperate uses the same pattern.
        url = MyApplication.SERVER_URL + "myTransferCalculate";
        Req_MyCession bankInfo = new Req_MyCession(lendInfoId, token);
        params = new HashMap<>();
        gson = new Gson();
        params.put("str", gson.toJson(bankInfo));
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
        postFormBuilder.params(params).build().execute(new Callback() {

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // Whatever parseNetworkResponse returns is the object onResponse receives, so
                // onResponse casts it back to Res_MyCession.
                String string = response.body().string();
                Res_MyCession bean = new Gson().fromJson(string, Res_MyCession.class);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShort("当前网络不佳,请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                Res_MyCession datas = (Res_MyCession) response;
                // Status "0" is treated as success. For any other status the labels stay empty and
                // no message is shown.
                if (datas != null && datas.getStatus().equals("0")) {
                    List<Res_MyCession.DataFirstBean> dataFirsts = datas.getDataFirst();
                    // Each entry overwrites the same fields and labels, so the last entry decides
                    // the amounts shown and used. The rate names of every entry are added to
                    // arrayList.
                    for (Res_MyCession.DataFirstBean dataFirstBean : dataFirsts) {
                        rates = dataFirstBean.getRate();
                        for (int i = 0; i < rates.size(); i++) {
                            arrayList.add(rates.get(i).getTYPENAME());
                        }
                        borrowid = dataFirstBean.getBORROWID();
                        borrowtitle = dataFirstBean.getBORROWTITLE();
                        lid = dataFirstBean.getLID();
                        waitinterest = dataFirstBean.getWAITINTEREST();
                        loseredenvelope = dataFirstBean.getLOSEREDENVELOPE();
                        maxdelaydate = dataFirstBean.getMAXDELAYDATE();
                        mindelaydate = dataFirstBean.getMINDELAYDATE();
                        minmonths = dataFirstBean.getMINMONTHS();
                        paidtims = dataFirstBean.getPAIDTIMS();
                        poundage = dataFirstBean.getPOUNDAGE();
                        undertak_text.setText(borrowtitle);
                        tv_undertakmoney.setText("¥" + paidtims);
                        tv_undertak_poundage.setText("¥" + poundage);
                        tv_undertak_next_data.setText(mindelaydate);
                        tv_interest.setText("¥" + waitinterest);
                        tv_redpacket.setText("¥" + loseredenvelope);
                        tv_project_data.setText(maxdelaydate);
                        tv_zhuanrang_num.setText(dataFirstBean.getTOTALNUM()+"笔");

                        // Each amount is parsed separately. If one string fails to parse, its
                        // double keeps its previous value (0.0 at first), and the rate calculation
                        // uses that value.
                        try {
                            paidtimsMoney = ToDoubleNum.doubleNum(paidtims);
                        } catch (ParseException e1) {
                            e1.printStackTrace();
                        }
                        try {
                            redPakge = ToDoubleNum.doubleNum(loseredenvelope);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        try {
                            poundages = ToDoubleNum.doubleNum(poundage);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void setEvent() {
        setTitle("债权转让");
        setTitleColorTop(getResources().getColor(R.color.blue_nn));
        showBackButton();
    }

    /**
     * Numeric forms of poundage, loseredenvelope and paidtims, read when a rate is confirmed to
     * work out the net amount.
     */
    private double poundages;
    private double redPakge;
    private String typename;
    private String typecode;
    private double paidtimsMoney;
    /**
     * Null until a rate is confirmed in the popup. btn_true only reaches the request, which
     * formats this value, after that confirmation has set it.
     */
    private Double rebatesMoneny;
    private String lendInfoId;
    Map<String, String> params;
    private String url;
    Gson gson;
    private String borrowid;
    private String borrowtitle;
    private String lid;
    private String waitinterest;
    private String loseredenvelope;
    private String maxdelaydate;
    private String mindelaydate;
    private String minmonths;
    private String paidtims;
    private String poundage;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_web:
                Intent intent=new Intent(this, CessionWebActivity.class);
                startActivity(intent);
                break;
            case R.id.chosse_rebate:
                onChosseRates();
                break;
            case R.id.btn_true:
                // "请选择" is the label before any rate is picked. The wheel's onSelected replaces it
                // as soon as an item is reported, so only the rate last confirmed with the right
                // button (typename) counts.
                if (chosse_rebate.getText().equals("请选择") || !chosse_rebate.getText().toString().equals(typename)) {
                    // The toast is posted through CommonUtil.runOnUiThread and blocks the transfer
                    // until the label matches a confirmed rate.
                    CommonUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CessionActivity.this, "请选择折让率", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    CustomDialog.Builder ibuilder = new CustomDialog.Builder(this);
                    ibuilder.setTitle(R.string.prompt);
                    ibuilder.setMessage(R.string.exit_app);
                    ibuilder.setPositiveButton(R.string.confirm,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    url = MyApplication.SERVER_URL + "transferOperate";
                                    // typecode is the rate text without "%". The discount uses
                                    // "#.00", so 200.0 becomes "200.00" and 0.5 becomes ".50".
                                    // Commas are stripped from poundage, while loseredenvelope is
                                    // sent as received.
                                    Req_Cession_Dital bankInfo = new Req_Cession_Dital(lendInfoId,typecode,new DecimalFormat("#.00").format(rebatesMoneny),loseredenvelope,poundage.replace(",",""), token);
                                    params = new HashMap<>();
                                    gson = new Gson();
                                    params.put("str", gson.toJson(bankInfo));
                                    PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
                                    postFormBuilder.params(params).build().execute(new Callback() {
                                        @Override
                                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                                            String string = response.body().string();
                                            Res_Cession_Dital bean = new Gson().fromJson(string, Res_Cession_Dital.class);
                                            return bean;
                                        }

                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            ToastUtil.showShort("当前网络不佳,请稍后再试");
                                        }

                                        @Override
                                        public void onResponse(Object response, int id) {
                                            // Kept in a field so the runnable below can read the
                                            // message.
                                            cessionDetail = (Res_Cession_Dital) response;
                                            CommonUtil.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(CessionActivity.this, cessionDetail.getMsg(), Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                    });
                                    // Navigation does not wait for the response. This activity
                                    // finishes right after the request is sent, and the result
                                    // toast still uses its context when the response arrives.
                                    dialog.dismiss();
                                    Intent intent =new Intent(CessionActivity.this,DebtCessionActivity.class);
                                    startActivity(intent);
                                    CessionActivity.this.finish();

                                }
                            });

                    ibuilder.setNegativeButton(R.string.cancel,
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int which) {
                                    dialog.dismiss();
                                }
                            });
                    ibuilder.create().show();
                }
                break;
        }
    }

    Res_Cession_Dital cessionDetail;

    /**
     * Builds a new popup and wheel on every call. It reads arrayList as it is at that moment and
     * writes the chosen rate back into the labels and the rate fields.
     */
    private void onChosseRates() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        popview = inflater.inflate(R.layout.layout_actionsheet_common, null);
        popupWindow = new PopupWindow(popview);
        wheelView = (WheelView) popview.findViewById(R.id.wheel);
        tvRight = (TextView) popview.findViewById(R.id.right);
        tvRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (startItem == null) {
                    ToastUtil.showShort("请先选择折让率");
                } else {
                    // Worked example: startItem "2%" gives typeName 2 and a factor of 0.02. With
                    // paidtimsMoney 10000 the discount is 200. With poundages 30 and redPakge 50,
                    // the net is 10000-30-50-200 = 9720, shown as "9,720.00元".
                    chosse_rebate.setText(startItem);
                    // typename records the confirmed rate. btn_true compares the label against it
                    // to tell a confirmed rate from one that has only been scrolled to.
                    typename = startItem;
                    typecode = startItem.replace("%", "");
                    double typeName = Double.parseDouble(startItem.replace("%", ""));
                    double typeNames = typeName * 0.01;
                    rebatesMoneny = paidtimsMoney * typeNames;
                    tv_rebates.setText(new DecimalFormat("#,##0.00").format(rebatesMoneny) + "元");
                    tv_rebated_money.setText(new DecimalFormat("#,##0.00").format(paidtimsMoney - poundages - redPakge - rebatesMoneny) + "元");
                    popupWindow.dismiss();
                }
            }
        });

        wheelView.setOffset(1);
        wheelView.setItems(arrayList);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Updates the label while scrolling, before any confirmation. This is why btn_true
                // also checks the label against typename.
                startItem = item;
                chosse_rebate.setText(startItem);
                position = selectedIndex;
            }

        });

        left = (TextView) popview.findViewById(R.id.left);
        // Cancel closes the popup without touching typename or the amounts, but the label may
        // already show the scrolled item.
        left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setContentView(popview);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        // PopupWindow needs a background drawable before outside touches and the back key dismiss
        // it. A transparent one adds nothing visible.
        ColorDrawable dw = new ColorDrawable(0x0);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        // The scroll view serves only as the anchor that provides the window. The sheet appears at
        // the bottom centre of the screen.
        popupWindow.showAtLocation(ll_cesionDetial, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private TextView undertak_text;
    private TextView tv_undertakmoney,tv_web,tv_check,tv_zhuanrang_num,tv_number;
    private TextView tv_undertak_poundage;
    private TextView tv_undertak_next_data;
    private TextView tv_interest;
    private TextView tv_redpacket;
    private TextView tv_project_data;
    private TextView chosse_rebate;
    private TextView tv_rebates;
    private TextView tv_rebated_money;
    private ScrollView ll_cesionDetial;
}
