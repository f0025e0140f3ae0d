/*
 * Shows three product lists (hot, paying, finished) filled from a single list request, with
 * pull-to-refresh, slide-in animations and taps that open product detail web pages.
 * onActivityCreated calls init, loadData and setEvent in that order: init creates the three
 * adapters that loadData's callback refreshes and setEvent attaches to the lists. loadData sends
 * the response's first, second and third groups to the hot, paying and finished adapters. Each
 * list's tap handler picks a detail page from the item's image type and title. onHiddenChanged
 * reloads only while the finished list is empty, and two header buttons open the full paying or
 * finished lists.
 */
package com.bm.qianba.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.activity.ProductDetailActivity;
import com.bm.qianba.activity.ProductMoreActivity;
import com.bm.qianba.adapter.ProductInvestAdapter;
import com.bm.qianba.bean.req.Req_Register;
import com.bm.qianba.bean.res.BaseAjaxCallBack;
import com.bm.qianba.bean.res.Res_ProductList;
import com.haarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.hw.common.ui.PullToRefreshView;
import com.hw.common.ui.dialog.DialogUtil;
import com.hw.common.utils.basicUtils.MLogUtil;
import com.hw.common.web.FastHttp;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 投资模块
 */
public class ProductInvestFragment extends Fragment implements View.OnClickListener {
    //为listview混合Animations动画
    private AnimationAdapter animAdapter;
    /**
     * Header pull calls loadData, and every response ends the header refresh with an "HH:mm" time
     * stamp; footer loading is turned off in setEvent.
     */
    private PullToRefreshView pv_product;

    private RelativeLayout btn_hot_products;
    private RelativeLayout btn_paying_products;
    private RelativeLayout btn_finish_products;

    private ListView lv_hot_products;
    private ListView lv_paying_products;
    private ListView lv_finish_products;

    /**
     * The three adapters all use item_product and are fed, in order, the first, second and third
     * groups of the product list response.
     */
    private ProductInvestAdapter recommendAdapter;
    private ProductInvestAdapter payingdAdapter;
    private ProductInvestAdapter finishAdapter;

    /**
     * Kept so startAnim can fade the whole page in.
     */
    private View product;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        product = inflater.inflate(R.layout.fragment_product_invest, container, false);

        pv_product = (PullToRefreshView) product.findViewById(R.id.pv_product);

        btn_hot_products = (RelativeLayout) product.findViewById(R.id.btn_hot_products);
        btn_paying_products = (RelativeLayout) product.findViewById(R.id.btn_paying_products);
        btn_finish_products = (RelativeLayout) product.findViewById(R.id.btn_finish_products);


        lv_hot_products = (ListView) product.findViewById(R.id.lv_hot_products);
        lv_paying_products = (ListView) product.findViewById(R.id.lv_paying_products);
        lv_finish_products = (ListView) product.findViewById(R.id.lv_finish_products);

        return product;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: loadData's callback and setEvent both use the adapters that init
        // creates.
        init();
        loadData();
        setEvent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //初始化
    protected void init() {
        recommendAdapter = new ProductInvestAdapter(getActivity(), R.layout.item_product);
        payingdAdapter = new ProductInvestAdapter(getActivity(), R.layout.item_product);
        finishAdapter = new ProductInvestAdapter(getActivity(), R.layout.item_product);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            DialogUtil.dismissLoadingDialog();
            // Reloads on becoming visible only when the finished list is empty, so an empty third
            // group from the server triggers a fresh request each time the page is shown; the null
            // check covers calls that arrive before init.
            if (finishAdapter!=null&&finishAdapter.getCount() <= 0) {
                MLogUtil.e("ProductInvestFragment onHiddenChanged " + hidden);
                loadData();
            }
        }

    }

    protected void loadData() {
        // The request carries no user fields, so the lists do not depend on who is logged in.
        Req_Register req = new Req_Register();
        FastHttp.ajaxBeanWeb(getActivity(), MyApplication.SERVER_URL + MyApplication.Service.GET_PRODUCT_LIST, req, new BaseAjaxCallBack<Res_ProductList>() {

            @Override
            public void callBeanBack(Res_ProductList o) {
                if (o.getStatus().equals("0")) {
                    // Each group refreshes its adapter only when it is non-empty, so an empty
                    // group keeps whatever rows it showed before.
                    if (o.getDataFirst().size() > 0)
                        recommendAdapter.refresh(o.getDataFirst());
                    if (o.getDataSecond().size() > 0)
                        payingdAdapter.refresh(o.getDataSecond());
                    if (o.getDataThird().size() > 0)
                        finishAdapter.refresh(o.getDataThird());
                    // The animation is replayed only on status "0", but the header refresh below
                    // completes on every response, so the spinner also stops after a failure.
                    startAnim();
                }
                // For example, at 14:05 the header shows "更新于:14:05".
                pv_product.onHeaderRefreshComplete("更新于:" + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Replays the slide-in on every resume, whether or not data has changed.
        startAnim();

    }

    /**
     * The root fades from 0.1 to 1 alpha over 50 ms. The hot list and the paying button rise 100
     * px over 1000 ms, the paying list rises 200 px over 1200 ms and the finished list 200 px over
     * 1000 ms, each easing with DecelerateInterpolator(3).
     */
    private void startAnim() {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(product, "alpha", 0.1f, 1.0f).setDuration(50);
        ObjectAnimator trans = ObjectAnimator.ofFloat(lv_hot_products, "translationY", 100, 0).setDuration(1000);
        set.setInterpolator(new DecelerateInterpolator(3));
        set.playTogether(trans);
        set.start();
        alpha.start();

        ObjectAnimator b1 = ObjectAnimator.ofFloat(btn_paying_products, "translationY", 100, 0).setDuration(1000);
        b1.setInterpolator(new DecelerateInterpolator(3));

        b1.start();

        AnimatorSet set2 = new AnimatorSet();
        ObjectAnimator f2 = ObjectAnimator.ofFloat(product, "alpha", 0.1f, 1.0f).setDuration(500);
        ObjectAnimator b2 = ObjectAnimator.ofFloat(lv_paying_products, "translationY", 200, 0).setDuration(1200);
        set2.playTogether(b2);
        set2.setInterpolator(new DecelerateInterpolator(3));
        set2.start();

        AnimatorSet set3 = new AnimatorSet();
        ObjectAnimator f3 = ObjectAnimator.ofFloat(product, "alpha", 0.0f, 1.0f).setDuration(500);
        ObjectAnimator b3 = ObjectAnimator.ofFloat(lv_finish_products, "translationY", 200, 0).setDuration(1000);
        set3.setInterpolator(new DecelerateInterpolator(3));
        set3.playTogether(b3);

        set2.setStartDelay(2000);
        set3.start();

    }

    protected void setEvent() {
        pv_product.setPullViewBackground(getResources().getColor(R.color.gray_bg));
        // Only the paying and finished buttons get listeners, matching the two ids onClick
        // handles; btn_hot_products has none.
        btn_paying_products.setOnClickListener(this);
        btn_finish_products.setOnClickListener(this);

        // Adapters are attached before any refresh can arrive, so rows refreshed in loadData's
        // callback appear straight away.
        lv_hot_products.setAdapter(recommendAdapter);
        lv_paying_products.setAdapter(payingdAdapter);
        lv_finish_products.setAdapter(finishAdapter);

        pv_product.setFooterRefreshEnable(false);
        pv_product.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                loadData();
            }
        });

        lv_hot_products.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail page is chosen in steps: imgType "1" or "2" gives the youxuan page
                // and any other value the qianbao page, then a title containing "产融" overrides
                // both with the xinshou page. For example, imgType "1" with title "产融A" ends on
                // product-xinshou-app.php. The id is also passed as a string in "cid".
                Res_ProductList.ProductListDetail bean = (Res_ProductList.ProductListDetail) recommendAdapter.getItem(position);
                if (bean != null) {
                    String productUrl;
                    if (!bean.getImgType().equals("1") && !bean.getImgType().equals("2")) {
                        productUrl = MyApplication.SERVER_WEIXIN_HOST + "product-qianbao-app.php?id=" + bean.getId() + "&from=app";
                    } else {
                        productUrl = MyApplication.SERVER_WEIXIN_HOST + "product-youxuan-app.php?id=" + bean.getId() + "&from=app";
                    }
                    if (bean.getTitle().contains("产融")) {
                        productUrl = MyApplication.SERVER_WEIXIN_HOST + "product-xinshou-app.php?id=" + bean.getId() + "&from=app";
                    }
                    Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                    intent.putExtra("url", productUrl);
                    intent.putExtra("isProductActivity", true);
                    intent.putExtra("cid", bean.getId()+"");
                    intent.putExtra("type", bean.getTYPE());
                    startActivity(intent);
                }
            }
        });

        lv_paying_products.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same page choice and extras as the hot list, reading from payingdAdapter.
                Res_ProductList.ProductListDetail bean = (Res_ProductList.ProductListDetail) payingdAdapter.getItem(position);
                if (bean != null) {
                    String productUrl;
                    if (!bean.getImgType().equals("1") && !bean.getImgType().equals("2")) {
                        productUrl = MyApplication.SERVER_WEIXIN_HOST + "product-qianbao-app.php?id=" + bean.getId() + "&from=app";
                    } else {
                        productUrl = MyApplication.SERVER_WEIXIN_HOST + "product-youxuan-app.php?id=" + bean.getId() + "&from=app";
                    }

                    if ( bean.getTitle().contains("产融")) {
                        productUrl = MyApplication.SERVER_WEIXIN_HOST + "product-xinshou-app.php?id=" + bean.getId() + "&from=app";
                    }
                    Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                    intent.putExtra("url", productUrl);
                    intent.putExtra("isProductActivity", true);
                    intent.putExtra("cid", bean.getId()+"");
                    intent.putExtra("type", bean.getTYPE());
                    startActivity(intent);
                }
            }
        });

        lv_finish_products.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same page choice and extras as the hot list, reading from finishAdapter.
                Res_ProductList.ProductListDetail bean = (Res_ProductList.ProductListDetail) finishAdapter.getItem(position);
                if (bean != null) {
                    String productUrl;
                    if (!bean.getImgType().equals("1") && !bean.getImgType().equals("2")) {
                        productUrl = MyApplication.SERVER_WEIXIN_HOST + "product-qianbao-app.php?id=" + bean.getId() + "&from=app";
                    } else {
                        productUrl = MyApplication.SERVER_WEIXIN_HOST + "product-youxuan-app.php?id=" + bean.getId() + "&from=app";
                    }

                    if ( bean.getTitle().contains("产融")) {
                        productUrl = MyApplication.SERVER_WEIXIN_HOST + "product-xinshou-app.php?id=" + bean.getId() + "&from=app";
                    }
                    Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                    intent.putExtra("url", productUrl);
                    intent.putExtra("isProductActivity", true);
                    intent.putExtra("cid", bean.getId()+"");
                    intent.putExtra("type", bean.getTYPE());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both buttons open ProductMoreActivity and differ only in the "method" extra, which names
        // the second or third content group.
        Intent intent = null;

        switch (v.getId()) {


            case R.id.btn_paying_products:
                intent = new Intent(getActivity(), ProductMoreActivity.class);
                intent.putExtra("method", "productSecondContent");
                break;
            case R.id.btn_finish_products:
                intent = new Intent(getActivity(), ProductMoreActivity.class);
                intent.putExtra("method", "productThirdContent");

                break;
        }
        startActivity(intent);
    }
}
