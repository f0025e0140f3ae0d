/*
 * Shows the details of one coupon from values passed in the intent and sets the action button
 * according to a state code. init reads the state, loadData fills the amount, source and validity
 * text, and setEvent configures the button.
 */
package com.bm.qianba.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bm.qianba.R;

/**
* 功能描述：加息券
*/
public class JiaXiQuanActivity extends BaseActivity {
    private TextView jiaxi_money, jiaxi_laiyuan, tv_red_date, tv_can_use, tv_danwei, tv_rule, jiaxi_rule, jiaxi_time;
    private Button btn_use, btn_share;
    private int money;
    private int zhuangtai;

    @Override
    protected void init() {
        // A missing extra defaults to 0, which is the state that leaves the button clickable.
        this.zhuangtai = getIntent().getIntExtra("zhuangtai", 0);
    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_jia_xi_quan_details);
        jiaxi_money = (TextView) findViewById(R.id.jiaxi_money);
        jiaxi_laiyuan = (TextView) findViewById(R.id.jiaxi_laiyuan);
        jiaxi_rule = (TextView) findViewById(R.id.jiaxi_rule);
        jiaxi_time = (TextView) findViewById(R.id.jiaxi_time);
        btn_use = (Button) findViewById(R.id.btn_use);
               
    }

    @Override
    protected void loadData() {
        // The list passes the amount as a string (GETMONEY).
        jiaxi_money.setText(getIntent().getStringExtra("money"));
        jiaxi_laiyuan.setText(getIntent().getStringExtra("laiyuan"));
        // The start and end strings are joined with "-", so the values A and B show as "A-B".
        jiaxi_time.setText(getIntent().getStringExtra("btime")+"-"+getIntent().getStringExtra("etime"));
    }

    @Override
    protected void setEvent() {
        setTitleColorTop(getResources().getColor(R.color.blue_jxq));
        this.setTitle("代金券详情");
        // Only state 0 attaches a click action; state 1 hides the button, states 2 to 4 disable it
        // with a status label, and any other value leaves the button as the layout defines it.
        if (zhuangtai == 0) {
            btn_use.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(JiaXiQuanActivity.this, MainActivityNew.class);
                    // The extra "tag" with value "1" is passed to MainActivityNew, which reads it.
                    i.putExtra("tag", "1");
                    JiaXiQuanActivity.this.startActivity(i);
                }
            });
        } else if (zhuangtai == 1) {
            btn_use.setText("可提取");
            btn_use.setVisibility(View.GONE);
        } else if (zhuangtai == 2) {
            btn_use.setText("已申请");
            btn_use.setEnabled(false);
        } else if (zhuangtai == 3) {
            btn_use.setText("已领取");
            btn_use.setEnabled(false);
        } else if (zhuangtai == 4) {
            btn_use.setText("已过期");
            btn_use.setEnabled(false);
        }
    }
}
