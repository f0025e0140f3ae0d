/*
 * Connects the views of MyEarlyPlanDetailActivity's layout to its annotated fields and later
 * releases them. The constructor looks each view up by id in the source view and assigns it to the
 * matching field of the target. unbind sets the same thirteen fields back to null and drops the
 * target, so unbind may run only once per binding.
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

public class MyEarlyPlanDetailActivity_ViewBinding<T extends MyEarlyPlanDetailActivity> implements Unbinder {
  /**
   * Activity whose fields are bound; it becomes null after unbind.
   */
  protected T target;

  @UiThread
  public MyEarlyPlanDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view is not of the
    // requested class, and the quoted field text names the culprit. Layout ids and field types
    // must therefore stay in step.
    target.ealyXiangmuData = Utils.findRequiredViewAsType(source, R.id.ealy_xiangmu_data, "field 'ealyXiangmuData'", TextView.class);
    target.ealyShouyiPercenter = Utils.findRequiredViewAsType(source, R.id.ealy_shouyi_percenter, "field 'ealyShouyiPercenter'", TextView.class);
    target.earlyJoinJine = Utils.findRequiredViewAsType(source, R.id.early_join_jine, "field 'earlyJoinJine'", TextView.class);
    target.earlyPlanData = Utils.findRequiredViewAsType(source, R.id.early_plan_data, "field 'earlyPlanData'", TextView.class);
    target.earlyTouziFangshi = Utils.findRequiredViewAsType(source, R.id.early_touzi_fangshi, "field 'earlyTouziFangshi'", TextView.class);
    target.earlyYunzuoMoney = Utils.findRequiredViewAsType(source, R.id.early_yunzuo_money, "field 'earlyYunzuoMoney'", TextView.class);
    target.earlyDongjieMoney = Utils.findRequiredViewAsType(source, R.id.early_dongjie_money, "field 'earlyDongjieMoney'", TextView.class);
    target.earlyEarnedShouyi = Utils.findRequiredViewAsType(source, R.id.early_earned_shouyi, "field 'earlyEarnedShouyi'", TextView.class);
    target.earlyJihuaHetong = Utils.findRequiredViewAsType(source, R.id.early_jihua_hetong, "field 'earlyJihuaHetong'", RelativeLayout.class);
    target.earlyMyZhaiquan = Utils.findRequiredViewAsType(source, R.id.early_my_zhaiquan, "field 'earlyMyZhaiquan'", RelativeLayout.class);
    target.earlyScroll = Utils.findRequiredViewAsType(source, R.id.early_scroll, "field 'earlyScroll'", ScrollView.class);
    target.earlyInboxlayout = Utils.findRequiredViewAsType(source, R.id.early_inboxlayout, "field 'earlyInboxlayout'", NoSvListView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here because the first one cleared target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ealyXiangmuData = null;
    target.ealyShouyiPercenter = null;
    target.earlyJoinJine = null;
    target.earlyPlanData = null;
    target.earlyTouziFangshi = null;
    target.earlyYunzuoMoney = null;
    target.earlyDongjieMoney = null;
    target.earlyEarnedShouyi = null;
    target.earlyJihuaHetong = null;
    target.earlyMyZhaiquan = null;
    target.earlyScroll = null;
    target.earlyInboxlayout = null;
    target.arrow = null;

    this.target = null;
  }
}
