/*
 * Shows a red packet's usage rules. The title and HTML rule text come from the intent, and the
 * text is rendered into one TextView when loadData runs.
 */
package com.bm.qianba.activity;

import android.text.Html;
import android.widget.TextView;

import com.bm.qianba.R;

/**
 * 红包使用说明
 */
public class MyRedDetailRuleActivity extends BaseActivity {

    private TextView tv_red_detail_rule;
    private String title, guize;
    boolean hasChongci;
    boolean hasZhuce;
    boolean hasTouzi;

    @Override
    protected void init() {
        title = getIntent().getStringExtra("title");
        guize = getIntent().getStringExtra("guize");
    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_my_red_detail_rule);
        tv_red_detail_rule = (TextView) findViewById(R.id.tv_red_detail_rule);
    }

    @Override
    protected void loadData() {
        Instructions();
    }

    private void Instructions() {

        String chongci = "冲刺";
        String zhuce = "注册";
        String touzi = "投资";
        // Each flag is true only when the title contains that word, and all three are false when
        // the title is null.
        hasChongci = title != null && title.contains(chongci);
        hasZhuce = title != null && title.contains(zhuce);
        hasTouzi = title != null && title.contains(touzi);
        if (guize != null) {
            // A null guize leaves the TextView with its layout text.
            tv_red_detail_rule.setText(Html.fromHtml(guize));
        }
    }

    @Override
    protected void setEvent() {

        setTitle("使用说明");


    }


}
