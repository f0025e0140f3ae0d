/*
 * Shows two receivable lists, WaitingReceiveFragment at index 0 and DoneReceiveFragment at index
 * 1, in a NoScrollViewPager headed by two buttons that act as tabs. A button click moves the pager
 * to its index and marks that button selected. onPageSelected applies the same selection whenever
 * the pager lands on a page, so the buttons and the current page stay in step from either
 * direction. init keeps the saved "tokenf" preference and the "tv_all_money" string list from the
 * launching intent in fields.
 */
package com.bm.qianba.activity;

import android.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.bm.qianba.R;
import com.bm.qianba.adapter.FragmentAdapter;
import com.bm.qianba.fragment.DoneReceiveFragment;
import com.bm.qianba.fragment.ReceivableDetailsFragment;
import com.bm.qianba.fragment.WaitingReceiveFragment;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.bm.qianba.viewpager.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class NewReceivableDetailsActivity extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener {
    private NoScrollViewPager touzi_viewpager;
    private Button btn_left, btn_right;
    private FragmentManager manager;
    private FragmentTransaction transaction;
    private ArrayList<ReceivableDetailsFragment> mTab;
    private List<Fragment> list;
    private static FragmentPagerAdapter mAdapter;
    private static NewReceivableDetailsActivity myDebtActivity;
    private String token;
    private String url;
    private static ArrayList<String> parent;

    @Override
    protected void init() {
        token = SharedPreferenceUtil.getSharedPreString(mContext, "tokenf");
        // Held in a static field, so the list outlives this activity instance and is replaced by
        // each new launch.
        parent = getIntent().getStringArrayListExtra("tv_all_money");
    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_new_receive_details);
        btn_left = (Button) findViewById(R.id.btn_left_de);
        btn_right = (Button) findViewById(R.id.btn_right_de);   //两个按钮
        touzi_viewpager = (NoScrollViewPager) findViewById(R.id.touzi_viewpager);   //待收和已收两个页面
        list = new ArrayList<>();
        list.add(new WaitingReceiveFragment());   //向viewpager中添加两个页面，待收和已收页面
        list.add(new DoneReceiveFragment());
        // The left button starts selected to match page 0, which setCurrentItem(0) below shows
        // first.
        btn_left.setSelected(true);
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        // The order of fragments in list fixes the index mapping used by both onClick and
        // onPageSelected: 0 is the waiting page and 1 is the done page.
        touzi_viewpager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), list));
        touzi_viewpager.setOnPageChangeListener(this);
        touzi_viewpager.setCurrentItem(0);
        touzi_viewpager.setNoScroll(true);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setEvent() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions match the two fragments in list, and the selection flags mirror those set in
        // onClick.
        switch (position) {

            case 0:
                btn_left.setSelected(true);
                btn_right.setSelected(false);
                // The pager is already on this page when the callback fires, so this asks for the
                // page already shown.
                touzi_viewpager.setCurrentItem(0);
                break;
            case 1:
                btn_left.setSelected(false);
                btn_right.setSelected(true);
                touzi_viewpager.setCurrentItem(1);
                break;

            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 点击按钮切换页面
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left_de:
                touzi_viewpager.setCurrentItem(0);
                // The guard only skips setting flags that are already correct; the pager move
                // above happens either way.
                if (!btn_left.isSelected()) {
                    btn_left.setSelected(true);
                    btn_right.setSelected(false);
                }
                Log.e("left:", "左边fragment选中");
                break;
            case R.id.btn_right_de:
                // This follows the left button's pattern, except that the flags are updated before
                // the pager moves to page 1.
                if (!btn_right.isSelected()) {
                    btn_left.setSelected(false);
                    btn_right.setSelected(true);
                }
                touzi_viewpager.setCurrentItem(1);
                Log.e("right:", "右边fragment选中");
                break;

            default:
                break;
        }
    }
}
