/*
 * Pages through the pictures passed in the "images" intent extra, opening at the "pos" extra
 * index, which defaults to 0. loadData runs InitUI and then InitData. InitUI reads both extras and
 * finds the pager, and InitData builds a PhotosPagerAdapter from the list and attaches a
 * MyPageChange listener. InitData depends on InitUI having set those fields first.
 */
package com.bm.qianba.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.qianba.R;
import com.bm.qianba.bean.res.Res_PDetial;
import com.bm.qianba.viewpager.PhotosPagerAdapter;
import com.bm.qianba.viewpager.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

public class PhotosShowerActivity extends BaseActivity implements View.OnClickListener{
    private Context ctx;
    private ImageButton left_btn;
    private TextView center_title;
    ArrayList<Res_PDetial.picDetial> childItems;
    private ViewPagerFixed viewpager;
    private int pos;
    private LinearLayout ll_left;

    public void InitUI() {
        ctx = this;
        // The extra must have been stored as a serializable ArrayList of picDetial, or this cast
        // throws ClassCastException.
        childItems = (ArrayList<Res_PDetial.picDetial>) getIntent().getSerializableExtra("images");
        // The pager is only found once initView has added the activity_photos layout.
        viewpager = (ViewPagerFixed) findViewById(R.id.viewpager);
        pos = getIntent().getIntExtra("pos", 0);
    }

    public void InitData() {
        viewpager.setAdapter(new PhotosPagerAdapter(ctx, childItems));
        // Called after setAdapter so that the pager has pages to move to.
        viewpager.setCurrentItem(pos);
        viewpager.setOnPageChangeListener(new MyPageChange(center_title, childItems));

    }


    /**
     * Keeps the title view and picture list given at construction; its three callbacks have empty
     * bodies.
     */
    private class MyPageChange implements ViewPager.OnPageChangeListener {
        private TextView tv;
        private List<Res_PDetial.picDetial> list;

        public MyPageChange(TextView mtv, List<Res_PDetial.picDetial> list) {
            tv = mtv;
            this.list = list;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {

        }
    }

    @Override
    public void onClick(View arg0) {
        arg0.getId();
    }


    @Override
    protected void init() {

    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_photos);
    }

    @Override
    protected void loadData() {
        // The order matters because InitData reads the viewpager and childItems fields that InitUI
        // fills.
        InitUI();
        InitData();
    }

    @Override
    protected void setEvent() {
        setTitle("图片详情");
    }


}
