/*
 * Displays the logged-in user's asset breakdown. init reads the saved token and initView styles
 * the pie chart. loadData posts the user name and token to getUsersAllMoneyByUserName; a
 * successful reply fills the chart with one slice per positive amount and sets the four amount
 * labels. onActivityResult re-reads the token and reloads when the login screen returns result
 * 1011, and closes the screen on any other result.
 */
package com.bm.qianba.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.bean.req.Req_GetUName;
import com.bm.qianba.bean.res.BaseAjaxCallBack;
import com.bm.qianba.bean.res.Res_MyQianBaProtery;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.PercentFormatter;
import com.hw.common.ui.dialog.DialogUtil;
import com.hw.common.utils.basicUtils.MathUtil;
import com.hw.common.utils.basicUtils.SharedPreferenceUtil;
import com.hw.common.web.FastHttp;

import java.util.ArrayList;

/**
 * @ClassName: MyQianBaTotalProteyActivity
 * @Description: 钱八资产
 */
public class MyQianBaTotalProteyActivity extends BaseActivity {

    private TextView tv_total_can_use_money;//可用余额
    private TextView tv_total_wait_money;//待收本金
    private TextView tv_total_order_money;//预约金额
    private TextView tv_total_cash_money;//提现金额
    private TextView tv_icons_account_recharge;//账户充值
    private TextView tv_icons_account_cash;//账户提现


    private PieChart chart_my_total_money;
    private RelativeLayout btn_account_recharge, btn_account_cash;

    /**
     * Refreshed after a login returns, so the request uses whatever value is currently saved under
     * "token".
     */
    private String token;

    @Override
    protected void init() {
        token = SharedPreferenceUtil.getSharedPreString(mContext, "token");

    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_my_qianba_total_money);
        tv_total_can_use_money = (TextView) findViewById(R.id.tv_total_can_use_money);
        tv_total_wait_money = (TextView) findViewById(R.id.tv_total_wait_money);
        tv_total_order_money = (TextView) findViewById(R.id.tv_total_order_money);
        tv_total_cash_money = (TextView) findViewById(R.id.tv_total_cash_money);
        chart_my_total_money = (PieChart) findViewById(R.id.chart_my_total_money);
        initPieChart();
    }


    private void initPieChart() {
        // With percent values on, the chart shows each slice as its share of the sum of all
        // slices. The PercentFormatter set in loadData adds the percent sign.
        chart_my_total_money.setUsePercentValues(true);
        chart_my_total_money.setDescription("");
        // Rotation momentum: the closer to 1, the longer a flung chart keeps spinning.
        chart_my_total_money.setDragDecelerationFrictionCoef(0.95f);

        chart_my_total_money.setDrawHoleEnabled(true);
        chart_my_total_money.setHoleColorTransparent(true);

        chart_my_total_money.setTransparentCircleColor(Color.WHITE);
        // Alpha 110 out of 255 makes the ring around the hole partly see-through.
        chart_my_total_money.setTransparentCircleAlpha(110);

        // Both radii are percent of the chart radius. The transparent circle at 61 is 3 points
        // wider than the hole at 58, which leaves a thin translucent ring.
        chart_my_total_money.setHoleRadius(58f);
        chart_my_total_money.setTransparentCircleRadius(61f);

        chart_my_total_money.setDrawCenterText(true);

        // enable rotation of the chart by touch
        chart_my_total_money.setRotationEnabled(true);
    }

    @Override
    protected void loadData() {
        // checkLogin is given 1011, the same code that onActivityResult treats as a completed
        // login. The null check after it stops the request when no user is logged in.
        checkLogin(1011);
        if (MyApplication.getApplication().getLoginUser() == null) {
            return;
        }
        DialogUtil.showLoadingDialog(this, "加载中..");
        FastHttp.ajaxBeanWeb(mContext, MyApplication.SERVER_URL + "getUsersAllMoneyByUserName", new Req_GetUName(MyApplication.getApplication().getLoginUser().getUsername(), token),
                new BaseAjaxCallBack<Res_MyQianBaProtery>() {
                    @Override
                    public void callBeanBack(Res_MyQianBaProtery o) {
                        // A status other than "0", or missing data, only dismisses the dialog and
                        // leaves the chart and labels unchanged.
                        if (o.getStatus().equals("0") && o.getData() != null) {
                            Res_MyQianBaProtery.MyQianBaProtery protery = o.getData();
                            chart_my_total_money.setVisibility(View.VISIBLE);
                            // The center text shows the server string exactly, while the slices
                            // use the parsed float values.
                            chart_my_total_money.setCenterText("总资产\n" + protery.getAllMoney());
                            ArrayList<Entry> yVals = new ArrayList<Entry>();
                            ArrayList<String> xVals = new ArrayList<String>();
                            ArrayList<Integer> colors = new ArrayList<>();

                            // Each amount string goes through MathUtil.stringToFloat. The slices
                            // are computed from these floats, but the text labels use the raw
                            // strings.
                            float canUseMoney = MathUtil.stringToFloat(protery.getAccountTotal());
                            float waitUseMoney = MathUtil.stringToFloat(protery.getDsmoney());
                            float orderUseMoney = MathUtil.stringToFloat(protery.getYymoney());
                            float cashUseMoney = MathUtil.stringToFloat(protery.getTxmoney());
                            float allMoney = MathUtil.stringToFloat(protery.getAllMoney());

                            // Only positive amounts get a slice, a label and a color, so the three
                            // lists stay the same length and in the same order. Each value is that
                            // amount's share of allMoney in percent: for example, 300 of 1000
                            // gives 30. Each Entry keeps a fixed index from 0 to 3 for its
                            // category.
                            if (canUseMoney > 0) {
                                yVals.add(new Entry(canUseMoney / allMoney * 100, 0));
                                xVals.add("可用余额");
                                colors.add(getResources().getColor(R.color.color_chart_pie_can_use));
                            }
                            if (waitUseMoney > 0) {
                                yVals.add(new Entry(waitUseMoney / allMoney * 100, 1));
                                xVals.add("待收本金");
                                colors.add(getResources().getColor(R.color.color_chart_pie_wait));
                            }
                            if (orderUseMoney > 0) {
                                yVals.add(new Entry(orderUseMoney / allMoney * 100, 2));
                                xVals.add("预约金额");
                                colors.add(getResources().getColor(R.color.color_chart_pie_order));
                            }
                            if (cashUseMoney > 0) {
                                yVals.add(new Entry(cashUseMoney / allMoney * 100, 3));
                                xVals.add("提现金额");
                                colors.add(getResources().getColor(R.color.color_chart_pie_cash));
                            }
                            // The data set label is empty because the legend is switched off
                            // below. Slices are drawn 3 apart, and a selected slice moves out by
                            // 5.
                            PieDataSet dataSet = new PieDataSet(yVals, "");
                            dataSet.setSliceSpace(3f);
                            dataSet.setSelectionShift(5f);

                            // Colors are matched to slices by position, which is why each color is
                            // added in the same branch as its entry.
                            dataSet.setColors(colors);
                            PieData data = new PieData(xVals, dataSet);
                            data.setValueFormatter(new PercentFormatter());
                            data.setValueTextSize(10f);
                            data.setValueTextColor(Color.WHITE);
                            chart_my_total_money.setData(data);


                            // Flips the current setting instead of setting a fixed value, so each
                            // successful load toggles whether slice labels are drawn.
                            chart_my_total_money.setDrawSliceText(!chart_my_total_money.isDrawSliceTextEnabled());
                            chart_my_total_money.invalidate();
                            // Animates over 2000 ms with a bouncing ease at the end.
                            chart_my_total_money.animateX(2000, Easing.EasingOption.EaseOutBounce);
                            //关闭图例说明
                            chart_my_total_money.getLegend().setEnabled(false);

                            // The labels show the server strings with a yuan suffix, not the
                            // parsed floats.
                            tv_total_can_use_money.setText(protery.getAccountTotal() + " 元");
                            tv_total_wait_money.setText(protery.getDsmoney() + " 元");
                            tv_total_order_money.setText(protery.getYymoney() + " 元");
                            tv_total_cash_money.setText(protery.getTxmoney() + " 元");
                            DialogUtil.dismissLoadingDialog();

                        } else {
                            DialogUtil.dismissLoadingDialog();
                        }
                    }
                });
    }

    @Override
    protected void setEvent() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Re-reads the token before reloading so the request carries the value saved by the login.
        if (resultCode == 1011) {
            token = SharedPreferenceUtil.getSharedPreString(mContext, "token");
            loadData();
        } else {
            finish();
        }
    }
}
