/*
 * Lists products fetched from a server method named by the caller, with a header pull resetting
 * the requested count to 10 and each footer pull raising it by 10. loadData posts req_ProductMore
 * to SERVER_URL + method, hands the reply rows to the adapter's refresh, and records the total
 * count. The footer listener compares that total with the running count before asking for more.
 * Tapping a row builds a qianbao or youxuan page URL and opens ProductDetailActivity with the buy
 * bar enabled.
 */
package com.bm.qianba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.adapter.ProductInvestAdapter;
import com.bm.qianba.bean.req.Req_ProductMore;
import com.bm.qianba.bean.res.BaseAjaxCallBack;
import com.bm.qianba.bean.res.Res_ProductList;
import com.bm.qianba.util.ToastUtil;
import com.haarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.hw.common.ui.PullToRefreshView;
import com.hw.common.ui.dialog.DialogUtil;
import com.hw.common.web.FastHttp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ProductMoreActivity extends BaseActivity {

    private ListView lv_product_more;
    private ProductInvestAdapter adapter;
    private Req_ProductMore req_ProductMore;

    /**
     * init overwrites this default with the "method" extra, even when that extra is absent.
     */
    private String method = "productSecondContent";

    /**
     * 产品总数，用于判断是否还有更多数据
     */
    private int count;

    /**
     * 动画Adapter类
     */
    private AnimationAdapter animAdapter;
    /**
     * ptr刷新控件
     */
    private PullToRefreshView pv_product_more;

    @Override
    protected void init() {
        method = getIntent().getStringExtra("method");
        req_ProductMore = new Req_ProductMore();

        adapter = new ProductInvestAdapter(mContext, R.layout.item_product);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("method", method);
    }

    @Override
    protected void restoreSaveInstance(Bundle savedInstanceState) {
        super.restoreSaveInstance(savedInstanceState);
        if (savedInstanceState != null) {
            method = savedInstanceState.getString("method");
        }
    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_product_more);
        pv_product_more = (PullToRefreshView) findViewById(R.id.pv_product_mpre);
        lv_product_more = (ListView) findViewById(R.id.lv_product_more);
    }

    @Override
    protected void loadData() {
        // The loading dialog is closed first thing in the reply callback, whatever the status.
        DialogUtil.showLoadingDialog(mContext, "加载中..");
        FastHttp.ajaxBeanWeb(mContext,
                MyApplication.SERVER_URL + method,
                req_ProductMore,
                new BaseAjaxCallBack<Res_ProductList>() {

                    @Override
                    public void callBeanBack(Res_ProductList o) {
                        DialogUtil.dismissLoadingDialog();
                        if (o.getStatus().equals("0") && o.getData().size() > 0) {
                            // tops is a running total, not a page offset, so each reply covers the
                            // list from the top and is passed to refresh as a whole. For example,
                            // after two footer pulls from "10", tops is "30".
                            count = Integer.valueOf(o.getCount());
                            adapter.refresh(o.getData());
                            pv_product_more.onHeaderRefreshComplete("更新于:"
                                    + new SimpleDateFormat("HH:mm", Locale.CHINA)
                                    .format(new Date()));
                            pv_product_more.onFooterRefreshComplete();

                        } else {
                            // A refused or empty reply still ends the pull, so the list can be pulled again.
                            pv_product_more.onHeaderRefreshComplete();
                            pv_product_more.onFooterRefreshComplete();
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter's animation restarts on each resume.
        adapter.startAnim();
    }

    @Override
    protected void setEvent() {
        lv_product_more.setAdapter(adapter);

        pv_product_more.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // A header pull starts over at 10 items.
                req_ProductMore.setTops("10");
                loadData();
            }
        });

        lv_product_more.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Res_ProductList.ProductListDetail bean = (Res_ProductList.ProductListDetail) adapter
                        .getItem(position);
                if (bean != null) {

                    String productUrl = MyApplication.SERVER_WEIXIN_HOST
                            + "product-qianbao-app.php?"
                            + "id=" + bean.getId() + "&tySign=1" + "&from=app";
                    // imgType "1" or "2" marks a youxuan product and gets the youxuan page without
                    // tySign. Any other value keeps the qianbao URL.
                    if (bean.getImgType().equals("1")
                            || bean.getImgType().equals("2")) {
                        productUrl = MyApplication.SERVER_WEIXIN_HOST
                                + "product-youxuan-app.php?"
                                + "id=" + bean.getId() + "&from=app";
                    }

                    Intent intent = new Intent(ProductMoreActivity.this, ProductDetailActivity.class);
                    intent.putExtra("url", productUrl);
                    // isProductActivity true makes ProductDetailActivity show its buy bar. The id
                    // is passed as a string cid.
                    intent.putExtra("isProductActivity", true);
                    intent.putExtra("cid", bean.getId() + "");
                    startActivity(intent);
                }
            }
        });

        pv_product_more
                .setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

                    @Override
                    public void onFooterRefresh(PullToRefreshView view) {
                        // For example, tops "20" with count 18 shows "木有更多了.." with no request,
                        // while tops "10" with count 18 becomes "20" and reloads.
                        if (Integer
                                .valueOf(req_ProductMore.getTops())
                                .intValue() >= count) {
                            ToastUtil.showShort("木有更多了..");
                            pv_product_more.onFooterRefreshComplete();
                        } else {
                            req_ProductMore.setTops((Integer
                                    .valueOf(req_ProductMore.getTops())
                                    .intValue() + 10)
                                    + "");
                            loadData();
                        }
                    }
                });
    }
}
