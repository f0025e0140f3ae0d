/*
 * Connects each view field of MyExitedPlanDetailActivity to a view in the given source by resource
 * id, checking the view's type as it does so. unbind sets every one of those fields back to null
 * and drops the target reference. The target is held only between construction and unbind, and a
 * second unbind call throws.
 */
package com.bm.qianba.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.qianba.R;
import com.bm.qianba.view.NoSvListView;

public class MyExitedPlanDetailActivity_ViewBinding<T extends MyExitedPlanDetailActivity> implements Unbinder {
    /**
     * Non-null while the bindings are live; unbind sets it to null to record that they are
     * cleared.
     */
    protected T target;

    @UiThread
    public MyExitedPlanDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup requires the id to exist in source with the given class, or it throws. The
        // quoted text names the field in that error message.
        target.exitedXiangmuData = Utils.findRequiredViewAsType(source, R.id.exited_xiangmu_data, "field 'exitedXiangmuData'", TextView.class);
        target.exitedShouyiPercenter = Utils.findRequiredViewAsType(source, R.id.exited_shouyi_percenter, "field 'exitedShouyiPercenter'", TextView.class);
        target.exitedJoinJine = Utils.findRequiredViewAsType(source, R.id.exited_join_jine, "field 'exitedJoinJine'", TextView.class);
        target.exitedPlanData = Utils.findRequiredViewAsType(source, R.id.exited_plan_data, "field 'exitedPlanData'", TextView.class);
        target.exitedTouziFangshi = Utils.findRequiredViewAsType(source, R.id.exited_touzi_fangshi, "field 'exitedTouziFangshi'", TextView.class);
        target.exitedYunzuoMoney = Utils.findRequiredViewAsType(source, R.id.exited_yunzuo_money, "field 'exitedYunzuoMoney'", TextView.class);
        target.exitedDongjieMoney = Utils.findRequiredViewAsType(source, R.id.exited_dongjie_money, "field 'exitedDongjieMoney'", TextView.class);
        target.exitedEarnedShouyi = Utils.findRequiredViewAsType(source, R.id.exited_earned_shouyi, "field 'exitedEarnedShouyi'", TextView.class);
        target.exitedJihuaHetong = Utils.findRequiredViewAsType(source, R.id.exited_jihua_hetong, "field 'exitedJihuaHetong'", RelativeLayout.class);
        target.exitedMyZhaiquan = Utils.findRequiredViewAsType(source, R.id.exited_my_zhaiquan, "field 'exitedMyZhaiquan'", RelativeLayout.class);
        target.exitedScroll = Utils.findRequiredViewAsType(source, R.id.exited_scroll, "field 'exitedScroll'", ScrollView.class);
        target.exitedInboxlayout = Utils.findRequiredViewAsType(source, R.id.exited_inboxlayout, "field 'exitedInboxlayout'", NoSvListView.class);
        target.exitedArrow = Utils.findRequiredViewAsType(source, R.id.exited_arrow, "field 'exitedArrow'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second call, so a repeated unbind fails loudly instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields drops the activity's references to the views after unbinding.
        target.exitedXiangmuData = null;
        target.exitedShouyiPercenter = null;
        target.exitedJoinJine = null;
        target.exitedPlanData = null;
        target.exitedTouziFangshi = null;
        target.exitedYunzuoMoney = null;
        target.exitedDongjieMoney = null;
        target.exitedEarnedShouyi = null;
        target.exitedJihuaHetong = null;
        target.exitedMyZhaiquan = null;
        target.exitedScroll = null;
        target.exitedInboxlayout = null;
        target.exitedArrow = null;

        // Nulling the target makes any later unbind hit the guard above.
        this.target = null;
    }
}
