/*
 * Hosts the user's plans under three radio-button tabs above one FrameLayout container. initView
 * shows LockedFragment and highlights tab_news as the starting state. Each tap first resets all
 * three tab texts to the unselected colour, then whites out the tapped tab and replaces the
 * container with a new instance of that tab's fragment.
 */
package com.bm.qianba.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import com.bm.qianba.R;
import com.bm.qianba.fragment.EarlyTerminationFragment;
import com.bm.qianba.fragment.ExitedFragment;
import com.bm.qianba.fragment.LockedFragment;

/**
 * 我的计划
 */
public class MyPlanActivity extends BaseActivity implements View.OnClickListener {


    private FrameLayout planContant;

    private RadioButton tabFound;
    private RadioButton tabNews;
    private RadioButton tabPictures;

    private LockedFragment mTab01;
    private EarlyTerminationFragment mTab02;
    private ExitedFragment mTab03;

    /**
     * Holds the transaction for the first fragment only; taps start a new transaction each time,
     * because a committed transaction cannot be committed again.
     */
    private FragmentTransaction transaction;

    @Override
    protected void init() {
    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_mypaln);
        tabFound = (RadioButton) findViewById(R.id.tab_found);
        tabNews = (RadioButton) findViewById(R.id.tab_news);
        tabPictures = (RadioButton) findViewById(R.id.tab_pictures);
        planContant = (FrameLayout) findViewById(R.id.plan_contant);
        /**加载第一个*/
        FragmentManager fm = getSupportFragmentManager();
        transaction = fm.beginTransaction();
        // The starting highlight matches the starting fragment: tab_news goes with LockedFragment.
        tabNews.setTextColor(getResources().getColor(R.color.white));
        // replace removes whatever plan_contant holds before adding the new fragment.
        transaction.replace(R.id.plan_contant, new LockedFragment());
        transaction.commit();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setEvent() {
        setTitle("我的计划");
        setTitleColorTop(getResources().getColor(R.color.blue_nn));
        tabFound.setOnClickListener(this);
        tabNews.setOnClickListener(this);
        tabPictures.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Resetting first leaves only the tapped tab white.
        resetImgs();
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        switch (v.getId()) {
            // Mapping: tab_news → LockedFragment, tab_pictures → EarlyTerminationFragment,
            // tab_found → ExitedFragment. A new fragment is built each time, so tapping the
            // current tab again reloads it.
            case R.id.tab_news:
                tabNews.setTextColor(getResources().getColor(R.color.white));
                t.replace(R.id.plan_contant, new LockedFragment());
                t.commit();
                break;
            case R.id.tab_pictures:
                tabPictures.setTextColor(getResources().getColor(R.color.white));
                t.replace(R.id.plan_contant, new EarlyTerminationFragment());
                t.commit();
                break;
            case R.id.tab_found:
                tabFound.setTextColor(getResources().getColor(R.color.white));
                t.replace(R.id.plan_contant, new ExitedFragment());
                t.commit();
                break;
        }

    }

    /**
     * Sets all three tabs back to the unselected text colour tab_text_bg.
     */
    private void resetImgs() {
        tabNews.setTextColor(getResources().getColor(R.color.tab_text_bg));
        tabPictures.setTextColor(getResources().getColor(R.color.tab_text_bg));
        tabFound.setTextColor(getResources().getColor(R.color.tab_text_bg));
    }
}
