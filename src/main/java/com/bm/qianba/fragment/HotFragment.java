/*
 * Shows three product list fragments as swipeable pages under a tab indicator. onCreateView
 * creates the fragments, hands them to an adapter built on the child fragment manager, then binds
 * the indicator to the pager so the tabs follow that adapter. Tab titles come by position from the
 * tab_names string array, which needs at least three entries.
 */
package com.bm.qianba.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bm.qianba.R;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class HotFragment extends BaseFragment {
    private ViewPager vp_product;
    private TabPageIndicator indicator;
    private MyPagerAdapter adapter;
    private ArrayList<Fragment> mTab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View hotView = View.inflate(getActivity(), R.layout.fragment_add_layout, null);
        indicator = (TabPageIndicator) hotView.findViewById(R.id.indicator);
        vp_product = (ViewPager) hotView.findViewById(R.id.vp_product);

        //初始化fragment
        initFragment();

        // The child fragment manager is used because the pages are nested inside this fragment.
        adapter = new MyPagerAdapter(getChildFragmentManager(), mTab);
        vp_product.setAdapter(adapter);
        // Must follow setAdapter, since the indicator reads the pager's adapter for its tabs and
        // titles.
        indicator.setViewPager(vp_product);

        return hotView;
    }

    private void initFragment() {
        mTab = new ArrayList<>();
        mTab.add(new ProductHotDetialFragment());
        mTab.add(new ProductHotZhongFragment());
        mTab.add(new ProductHotChangFragment());
    }

    /**
     * The BaseFragment hooks stay empty; all setup happens in onCreateView.
     */
    @Override
    protected void init() {

    }

    @Override
    protected void setEvent() {

    }

    @Override
    protected void loadData() {

    }

    /**
     * Serves the same fragment instances from the list; page count and order follow that list.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragment = new ArrayList<Fragment>();

        public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            fragment = fragments;
        }

        @Override
        public int getCount() {
            return fragment.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getResources().getStringArray(R.array.tab_names)[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragment.get(position);
        }
    }


}
