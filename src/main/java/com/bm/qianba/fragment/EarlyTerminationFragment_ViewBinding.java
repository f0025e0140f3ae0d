/*
 * Connects EarlyTerminationFragment to its inflated layout. The constructor finds the list and the
 * pull-to-refresh view by id under the given root and stores them in the fragment's fields. unbind
 * sets those fields back to null.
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

public class EarlyTerminationFragment_ViewBinding<T extends EarlyTerminationFragment> implements Unbinder {
  protected T target;

  @UiThread
  public EarlyTerminationFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has a different type, so the
    // fields are not left null.
    target.listEarly = Utils.findRequiredViewAsType(source, R.id.list_early, "field 'listEarly'", ListView.class);
    target.pvPlan2 = Utils.findRequiredViewAsType(source, R.id.pv_plan2, "field 'pvPlan2'", PullToRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listEarly = null;
    target.pvPlan2 = null;

    this.target = null;
  }
}
