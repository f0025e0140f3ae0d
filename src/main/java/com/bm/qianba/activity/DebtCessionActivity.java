/*
 * Shows three debt-transfer tabs in one container: transferable claims, my transfers and my
 * undertakings. select(i) builds a single transaction that hides every existing fragment, resets
 * all tab styling, creates the chosen fragment on first use under a fixed tag, highlights its tab
 * and shows it. Fragments are looked up by tag before any are created, so instances the
 * FragmentManager already holds are reused instead of being added a second time. Tab clicks map to
 * indices 0 to 2, and initView opens tab 0.
 */
package com.bm.qianba.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.qianba.R;
import com.bm.qianba.fragment.DebtCessionFragment;
import com.bm.qianba.fragment.DertakeDebtCessionFragment;
import com.bm.qianba.fragment.UndertakeClaimsFragment;
import com.bm.qianba.util.CommonUtil;

/***
 * 债权转让
 *
 */
public class DebtCessionActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout content;
    private LinearLayout ll_canzhuangrang;
    private TextView tv_canzhuangrang;
    private LinearLayout ll_zhuangrang;
    private TextView tv_zhuangrang;
    private LinearLayout ll_chengjie;
    private TextView tv_chengjie;
    /**
     * ft is replaced on every select call; hideFragments writes into it, so it must only run after
     * beginTransaction.
     */
    private FragmentManager fm;
    private FragmentTransaction ft;
    /**
     * Each fragment reference is null until it is either found by its tag or created in select,
     * and is then kept for later tab switches.
     */
    Fragment dertakeDebtCessionFragment = null;
    Fragment debtCessionFragment = null;
    Fragment undertakeClaimsFragment = null;

    @Override
    protected void init() {
    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_debt_cession);
        content = (FrameLayout) findViewById(R.id.zhuangrang_content);
        ll_canzhuangrang = (LinearLayout) findViewById(R.id.ll_canzhuangrang);
        tv_canzhuangrang = (TextView) findViewById(R.id.tv_canzhuangrang);
        ll_zhuangrang = (LinearLayout) findViewById(R.id.ll_zhuangrang);
        tv_zhuangrang = (TextView) findViewById(R.id.tv_zhuangrang);
        ll_chengjie = (LinearLayout) findViewById(R.id.ll_chengjie);
        tv_chengjie = (TextView) findViewById(R.id.tv_chengjie);

        ll_canzhuangrang.setOnClickListener(this);
        ll_zhuangrang.setOnClickListener(this);
        ll_chengjie.setOnClickListener(this);
        // Opens the first tab by default as soon as the views are bound.
        select(0);
    }

    /**
     * 切换到指定的标签页并显示对应的Fragment
     */
    private void select(int i) {
        fm = getSupportFragmentManager();
        // A fresh transaction is needed on each call because a committed transaction cannot be
        // reused.
        ft = fm.beginTransaction();
        if (dertakeDebtCessionFragment == null) {
            // A tag lookup can find a fragment the manager already holds even when this field is
            // null, which prevents a duplicate add into zhuangrang_content.
            dertakeDebtCessionFragment = fm.findFragmentByTag("dertakeDebtCession");
        }
        if (debtCessionFragment == null) {
            debtCessionFragment = fm.findFragmentByTag("debtCession");
        }
        if (undertakeClaimsFragment == null) {
            undertakeClaimsFragment = fm.findFragmentByTag("undertakeClaims");
        }
        // Every known fragment is hidden and every tab is reset first, so after the switch only
        // the selected one is shown and highlighted.
        hideFragments();
        resetTabs();
        // An index outside 0 to 2 leaves all fragments hidden and all tabs in the plain style.
        switch (i) {
        case 0:// 可转让的债权
            if (dertakeDebtCessionFragment == null) {
                dertakeDebtCessionFragment = new DertakeDebtCessionFragment();
                // Only a newly created fragment is added, with the same tag that the lookup above
                // uses.
                ft.add(R.id.zhuangrang_content, dertakeDebtCessionFragment, "dertakeDebtCession");
            }
            ll_canzhuangrang.setBackgroundResource(R.drawable.tab_selected_pressed_holo);
            tv_canzhuangrang.setTextColor(getResources().getColor(R.color.blue_nn));
            ft.show(dertakeDebtCessionFragment);
            break;
        case 1:// 我要转让
            if (debtCessionFragment == null) {
                debtCessionFragment = new DebtCessionFragment();
                ft.add(R.id.zhuangrang_content, debtCessionFragment, "debtCession");
            }
            ll_zhuangrang.setBackgroundResource(R.drawable.tab_selected_pressed_holo);
            tv_zhuangrang.setTextColor(getResources().getColor(R.color.blue_nn));
            ft.show(debtCessionFragment);
            break;
        case 2:// 我的承接
            if (undertakeClaimsFragment == null) {
                undertakeClaimsFragment = new UndertakeClaimsFragment();
                ft.add(R.id.zhuangrang_content, undertakeClaimsFragment, "undertakeClaims");
            }
            ll_chengjie.setBackgroundResource(R.drawable.tab_selected_pressed_holo);
            tv_chengjie.setTextColor(getResources().getColor(R.color.blue_nn));
            ft.show(undertakeClaimsFragment);
            break;
        default:
            break;

        }
        // The hides, the optional add and the show all take effect together in this one commit.
        ft.commit();

    }

    private void resetTabs() {
        // Returns every tab to a transparent background and black text so that only the selected
        // tab is highlighted afterwards.
        ll_canzhuangrang.setBackgroundResource(R.color.TRANSPARENT);
        tv_canzhuangrang.setTextColor(CommonUtil.getColor(R.color.black));
        ll_zhuangrang.setBackgroundResource(R.color.TRANSPARENT);
        tv_zhuangrang.setTextColor(CommonUtil.getColor(R.color.black));
        ll_chengjie.setBackgroundResource(R.color.TRANSPARENT);
        tv_chengjie.setTextColor(CommonUtil.getColor(R.color.black));
    }

    private void hideFragments() {
        // Fragments that were never created are skipped, since hide needs an existing instance.
        if (dertakeDebtCessionFragment != null) {
            ft.hide(dertakeDebtCessionFragment);
        }
        if (debtCessionFragment != null) {
            ft.hide(debtCessionFragment);
        }
        if (undertakeClaimsFragment != null) {
            ft.hide(undertakeClaimsFragment);
        }
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void setEvent() {
        setTitle("债权转让");
        setTitleColorTop(getResources().getColor(R.color.blue_nn));
        showBackButton();

    }

    @Override
    public void onClick(View v) {
        // There is no default branch, so clicks from any other view are ignored.
        switch (v.getId()) {
        case R.id.ll_canzhuangrang: // 可转让的债权
            select(0);
            break;
        case R.id.ll_zhuangrang: // 我要转让
            select(1);
            break;
        case R.id.ll_chengjie: // 我的承接
            select(2);
            break;
        }
    }
}
