/*
 * Connects LockedFragment's two view fields to the views with ids list_locked and pv_plan inside
 * the inflated layout, and clears them on unbind. findRequiredViewAsType fails if a view is
 * missing or has another type. Because target is nulled after the first unbind, a second unbind
 * throws IllegalStateException.
 */
package com.bm.qianba.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.qianba.R;
import com.bm.qianba.view.PullToRefreshView;

public class LockedFragment_ViewBinding<T extends LockedFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LockedFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.listLocked = Utils.findRequiredViewAsType(source, R.id.list_locked, "field 'listLocked'", ListView.class);
    target.pvPlan = Utils.findRequiredViewAsType(source, R.id.pv_plan, "field 'pvPlan'", PullToRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listLocked = null;
    target.pvPlan = null;

    this.target = null;
  }
}
