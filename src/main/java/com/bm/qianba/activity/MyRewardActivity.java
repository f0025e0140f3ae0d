/*
 * Shows the user's rewards as three fragments paged in a ViewPager, driven by a SegmentedGroup of
 * radio buttons. Both controls are kept in step: a checked button moves the pager, and a selected
 * page checks the button at the same child index. Login is requested with code 1014, and
 * onActivityResult keeps the screen only when result code 1014 comes back.
 */
package com.bm.qianba.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bm.qianba.R;
import com.bm.qianba.fragment.CdKeyFrament;
import com.bm.qianba.fragment.MyDiscountFragment;
import com.bm.qianba.fragment.MyRedFragment;
import com.hw.common.ui.SegmentedGroup;
import com.hw.common.ui.dialog.DialogUtil;

import java.util.ArrayList;

/**
 * 我的奖励
 */
public class MyRewardActivity extends BaseActivity {

    private SegmentedGroup sg_my_reward;
    private ViewPager vp_my_reward;
    private FragmentPagerAdapter mAdapter;
    private ArrayList<Fragment> mFragments;

    @Override
    protected void init() {
        isToLogin(1014);
        mFragments = new ArrayList<Fragment>();
        if (mFragments.size() > 0) {
            mFragments.clear();
        }
        // The order here fixes the page indexes 0, 1 and 2 that the radio switch and getChildAt
        // both depend on.
        mFragments.add(new MyRedFragment());
        mFragments.add(new MyDiscountFragment());
        mFragments.add(new CdKeyFrament());
        // The adapter holds this same list, so changes to mFragments change the pages.
        mAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragments);
    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_my_reward);
        sg_my_reward = (SegmentedGroup) findViewById(R.id.sg_my_reward);
        vp_my_reward = (ViewPager) findViewById(R.id.vp_my_reward);
    }

    @Override
    protected void loadData() {
        DialogUtil.showLoadingDialog(this, "加载中...");
    }

    @Override
    protected void setEvent() {
        setTitle("我的奖励");
        // A limit of 3 keeps all three pages alive, since two neighbours already cover every page
        // from any position, so fragments are not destroyed while swiping.
        vp_my_reward.setOffscreenPageLimit(3);
        vp_my_reward.setAdapter(mAdapter);
        sg_my_reward.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Button ids map to pages 0, 1 and 2; an unknown id leaves the pager unchanged.
                switch (checkedId) {
                    case R.id.rb_my_reward_red:
                        vp_my_reward.setCurrentItem(0, true);
                        break;
                    case R.id.rb_my_reward_discount:
                        vp_my_reward.setCurrentItem(1, true);
                        break;
                    case R.id.rb_my_reward_change:
                        vp_my_reward.setCurrentItem(2, true);
                        break;
                }
            }
        });
        vp_my_reward.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // This assumes the group's children are exactly the three RadioButtons in page order;
            // any other child at that index would fail the cast. Checking the button fires the
            // radio listener, which selects the page that is already showing.
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) sg_my_reward.getChildAt(position)).setChecked(true);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Uses resultCode, as MyRedDetailActivity does: any result other than 1014 closes the
        // screen.
        if (resultCode == 1014) {
            loadData();
        } else {
            finish();
        }
    }

    /**
     * Returns pages from the given list; with the one-argument constructor the list stays empty
     * and getCount is 0.
     */
    class FragmentAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> fragment = new ArrayList<Fragment>();

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        public FragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragment = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragment.get(position);
        }

        @Override
        public int getCount() {
            return fragment.size();
        }
    }

}
