/*
 * Shows one product's details across three pages (details, pictures and investment records) held
 * in a ViewPager and labelled by a MiuiViewPagerIndicator with the titles in mDatas. init stores
 * the "bid" intent extra in shared preferences under "BID" and builds the fragment list. initView
 * needs that list, since it creates ProductListAdapter from it, and it also opens a loading dialog
 * that loadData closes on a one-second timer. setEvent binds the indicator to the pager and
 * records the chosen tab in posItem.
 */
package com.bm.qianba.activity;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.RadioButton;

import com.bm.qianba.R;
import com.bm.qianba.fragment.ProductBuyDetialFragment;
import com.bm.qianba.fragment.ProductListDetialFragment;
import com.bm.qianba.fragment.ProductPicDetialFragment;
import com.bm.qianba.util.DialogUtil;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.bm.qianba.view.MiuiViewPagerIndicator;
import com.bm.qianba.view.PullToRefreshView;
import com.bm.qianba.view.SegmentedGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 产品详情
 */

public class ProductInvestDetialActivity extends BaseActivity {

    private PullToRefreshView pv_product;

    private Button btn_buy;

    private RadioButton rb_home_invest_short;

    private SegmentedGroup sg_home;

    private ArrayList<Fragment> mTab;

    private MiuiViewPagerIndicator product_indicator;

    private ViewPager vp_home;

    private ProductListAdapter mAdapter;

    private String bid;

    private String state;

    private ProductInvestDetialActivity productActivity;

    @Override
    protected void init() {
        bid = getIntent().getStringExtra("bid");
        // Each launch overwrites the stored "BID" value.
        SharedPreferenceUtil.saveSharedPreString(this,
                "BID", bid);
        // mTab must be filled here before initView builds the adapter from it. Its order matches
        // the titles in mDatas: index 0 is details, 1 is pictures and 2 is investments.
        mTab = new ArrayList<>();
        mTab.add(new ProductListDetialFragment());
        mTab.add(new ProductPicDetialFragment());
        mTab.add(new ProductBuyDetialFragment());
        productActivity=this;
    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_productdetialfragment);
        DialogUtil.showLoadingDialog(this, "加载中....");
        setTitleColorTop(getResources().getColor(R.color.blue_nn));
        setTitle("产品详情");
        vp_home = (ViewPager) findViewById(R.id.vp_my_product);

        product_indicator = (MiuiViewPagerIndicator) findViewById(R.id.product_indicator);
        mAdapter = new ProductListAdapter(getSupportFragmentManager(), mTab);

        // setEvent lowers this to 2. With three pages, a limit of 2 already keeps every page
        // alive, because from any index the other two are at most two steps away.
        vp_home.setOffscreenPageLimit(3);
        vp_home.setAdapter(mAdapter);

    }

    private void scheduleDismiss() {
        Handler handler = new Handler();
        // The dismissal runs after a fixed 1000 ms delay on the current thread's looper and does
        // not wait for any data to finish loading.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogUtil.dismissLoadingDialog();
            }
        }, 1000);
    }

    @Override
    protected void loadData() {
        scheduleDismiss();
    }
    private List<String> mDatas = Arrays.asList("项目详情", "项目图片",
            "投资情况");
    /**
     * 所有事件监听
     */
    @Override
    protected void setEvent() {
        vp_home.setOffscreenPageLimit(2);
        vp_home.setAdapter(mAdapter);
        product_indicator.setIsSetTvBackground(false);
        product_indicator.setTabItemTitles(mDatas);
        // Starts the indicator at index 0, matching the pager's first page.
        product_indicator.setViewPager(vp_home, 0);
        product_indicator
                .setOnPageChangeListener(new MiuiViewPagerIndicator.PageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // posItem holds the index of the last selected tab; it starts at 0 to
                        // match the initial page.
                        posItem = position;
                    }

                    @Override
                    public void onPageScrolled(int position,
                                               float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

    }

    /**
     * Serves fragments directly from the given list. The one-argument constructor leaves an empty
     * list, which gives a getCount of 0.
     */
    public class ProductListAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragment = new ArrayList<>();

        public ProductListAdapter(FragmentManager fm) {
            super(fm);
        }

        public ProductListAdapter(FragmentManager fm,
                                  ArrayList<Fragment> fragments) {
            super(fm);
            this.fragment = fragments;
        }

        @Override
        public int getCount() {
            return fragment.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragment.get(position);
        }

    }

    int posItem = 0;

}
