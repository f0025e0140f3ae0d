/*
 * Hosts four product-cession list fragments in a ViewPager with a TabPageIndicator above it.
 * onCreateView inflates the layout, binds the two views, builds the page list and wires the pager
 * to the indicator; the BaseFragment hooks are left empty.
 */
package com.bm.qianba.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.qianba.R;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class CessionFragment extends BaseFragment {


    @BindView(R.id.indicator)
    TabPageIndicator indicator;
    @BindView(R.id.vp_product)
    ViewPager vpProduct;

    private MyPagerAdapter adapter;
    private ArrayList<Fragment> mTab;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = View.inflate(getActivity(), R.layout.fragment_add_layout, null);
        ButterKnife.bind(this,view);

        // The list must exist before the adapter is built, because the adapter keeps this same
        // list and uses its size as the page count.
        initFragment();
        // The child fragment manager is used because these pages live inside this fragment.
        adapter = new MyPagerAdapter(getChildFragmentManager(), mTab);
        vpProduct.setAdapter(adapter);//设置适配器
        // The indicator reads its count and titles from the pager's adapter, so the adapter must
        // be set on the pager first.
        indicator.setViewPager(vpProduct);
        return view;
    }

    /**
     * The order here fixes the tab order: positions 0 to 3 take the titles at the same index in
     * tab_zhaiquan.
     */
    private void initFragment() {
        mTab = new ArrayList<>();

        mTab.add(new ProductCessionFragment());
        mTab.add(new ProductCessionLimitFragment());
        mTab.add(new ProductCessionRateFragment());
        mTab.add(new ProductCessionZherangFragment());

    }

    @Override
    protected void init() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setEvent() {

    }

    /**
     * Pages come from the list passed in and titles from the tab_zhaiquan string array, which
     * needs at least as many entries as there are fragments or getPageTitle throws.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {


        private ArrayList<Fragment> fragment = new ArrayList<>();

        public MyPagerAdapter(FragmentManager fm,ArrayList<Fragment> fragments) {
            super(fm);

            fragment =fragments;
        }

        @Override
        public int getCount() {
            return fragment.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The array is read from resources on each call; for example, position 2 gives its
            // third entry.
            return getResources().getStringArray(R.array.tab_zhaiquan)[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragment.get(position);
        }
    }

}
