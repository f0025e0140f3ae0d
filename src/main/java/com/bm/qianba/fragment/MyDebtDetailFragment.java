/*
 * Shows one page of the user's investment records in a list and opens a product detail page when a
 * record is tapped. The adapter is created in init and attached in setEvent, both run from
 * onActivityCreated. loadData later swaps in a record list and a position after a short delay.
 */
package com.bm.qianba.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.activity.ProductDetailActivity;
import com.bm.qianba.adapter.MyDebtAdapter;
import com.bm.qianba.bean.res.Res_MyDebt;
import com.haarman.listviewanimations.swinginadapters.AnimationAdapter;

import java.util.List;

/**
 * 我的投资  之  详情
 */
public class MyDebtDetailFragment extends Fragment {
    private MyDebtAdapter adapter;

    private AnimationAdapter animAdapter;
    private ListView lv_my_debt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View myDebt = inflater.inflate(R.layout.fragment_my_debt_detail, container, false);

        lv_my_debt = (ListView) myDebt.findViewById(R.id.lv_my_debt);

        return myDebt;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        setEvent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void init() {
        // Created before setEvent attaches it to the list; loadData's delayed runnable also
        // depends on it.
        adapter = new MyDebtAdapter(getActivity(), R.layout.item_my_debt);

        lv_my_debt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Res_MyDebt.MyDebt bean = (Res_MyDebt.MyDebt) adapter.getItem(position);
                // Records that are null, or whose checkDebtType() returns 0, are not opened.
                if (bean != null && bean.checkDebtType() != 0) {    //进入
                    // The page starts as youxuan, ptype 0, 1 or 2 switches it to qianbao, and a
                    // period label containing "产融" overrides both with xinshou. Example: ptype 1
                    // with such a label ends on the xinshou page.
                    String productUrl = MyApplication.SERVER_WEIXIN_HOST + "product-youxuan-app.php?id=" + bean.getHref() + "&from=app";
                    if (bean.getPtype() == 1 || bean.getPtype() == 2 || bean.getPtype() == 0) {
                        productUrl = MyApplication.SERVER_WEIXIN_HOST + "product-qianbao-app.php?id=" + bean.getHref() + "&from=app";
                    }
                    if (bean.getPeriodNum().contains("产融")) {
                        productUrl = MyApplication.SERVER_WEIXIN_HOST + "product-xinshou-app.php?id=" + bean.getHref() + "&from=app";
                    }

                    //打开产品详情页面
                    Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                    intent.putExtra("url", productUrl);
                    intent.putExtra("isProductActivity",true);
                    // cid is sent as text built from getHref(), and type is sent as getTYPE()
                    // returns it.
                    intent.putExtra("cid",bean.getHref()+"");
                    intent.putExtra("type",bean.getTYPE());
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * 重载数据
     */
    public void loadData(final List<Res_MyDebt.MyDebt> data, final int pos) {
        //加延迟，滑动太快容易过掉
        Handler handler = new Handler();
        // The runnable is posted to the looper of the thread calling loadData. It captures this
        // call's data and pos, so several quick calls each apply in turn and the last one wins.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.refresh(data);
                adapter.setItemPosition(pos);
            }
        }, 50);  //50毫秒的延迟


    }

    private void setEvent() {
        lv_my_debt.setAdapter(adapter);
    }

}
