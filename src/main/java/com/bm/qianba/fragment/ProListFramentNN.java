/*
 * Hosts three child pages in a ViewPager, with three buttons acting as their tabs. A button click
 * moves the pager to its page. A page change, by swipe or by click, selects the matching button
 * and clears the other two, so the selected button follows the visible page. The order in which
 * the fragments are added fixes the page index that each button and switch case relies on.
 */
package com.bm.qianba.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bm.qianba.R;
import com.bm.qianba.adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProListFramentNN extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private View view;
    //声明控件
    private Button btnLeft, btnRight, btn_jihua;
    private ViewPager tzViewpager;
    private List<Fragment> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_touzi, container, false);
        initView();
        return view;
    }

    private void initView() {
        btnLeft = (Button) view.findViewById(R.id.btn_left);
        btnRight = (Button) view.findViewById(R.id.btn_right);
        btn_jihua = (Button) view.findViewById(R.id.btn_jihua);
        tzViewpager = (ViewPager) view.findViewById(R.id.touzi_viewpager);
        //创建Fragment
        list = new ArrayList<>();
        // List order sets the page numbers: 0 for HotFragment, 1 for CessionFragment, 2 for
        // JiHuaFragment.
        HotFragment hotFragment = new HotFragment();
        CessionFragment cessionFragment = new CessionFragment();
        JiHuaFragment jihua = new JiHuaFragment();
        list.add(hotFragment);
        list.add(cessionFragment);
        list.add(jihua);
        //设置按钮状态
        btnLeft.setSelected(true);
        //设置监听
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        btn_jihua.setOnClickListener(this);
        //适配器
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), list);
        tzViewpager.setAdapter(adapter);
        tzViewpager.setOnPageChangeListener(this);
        tzViewpager.setCurrentItem(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        //判断当前页面
        switch (position) {
            case 0:
                btnLeft.setSelected(true);
                btnRight.setSelected(false);
                btn_jihua.setSelected(false);
                tzViewpager.setCurrentItem(0);
                break;
            case 1:
                btnLeft.setSelected(false);
                btnRight.setSelected(true);
                btn_jihua.setSelected(false);
                tzViewpager.setCurrentItem(1);
                break;
            case 2:
                btnLeft.setSelected(false);
                btnRight.setSelected(false);
                btn_jihua.setSelected(true);
                tzViewpager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        //Button 监听事件
        switch (v.getId()) {
            case R.id.btn_right:
                // The button states are set before the page change; when the page actually
                // changes, onPageSelected then sets the same states again.
                if (!btnRight.isSelected()) {
                    btnLeft.setSelected(false);
                    btnRight.setSelected(true);
                    btn_jihua.setSelected(false);
                }
                tzViewpager.setCurrentItem(1);
                break;
            case R.id.btn_left:
                // Here the page is changed first, so onPageSelected may already have selected
                // btnLeft, and the check below then skips.
                tzViewpager.setCurrentItem(0);
                if (!btnLeft.isSelected()) {
                    btnLeft.setSelected(true);
                    btnRight.setSelected(false);
                    btn_jihua.setSelected(false);
                }
                break;
            case R.id.btn_jihua:
                if (!btnRight.isSelected()) {
                    btnLeft.setSelected(false);
                    btnRight.setSelected(false);
                    btn_jihua.setSelected(true);
                }
                // Moves to page 2. When the page changes, onPageSelected then selects btn_jihua
                // and clears the other two buttons.
                tzViewpager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }
}
