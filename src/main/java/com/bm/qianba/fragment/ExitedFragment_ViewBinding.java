/*
 * Connects ExitedFragment to its inflated layout. The constructor finds the list and the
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

public class ExitedFragment_ViewBinding<T extends ExitedFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ExitedFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has another type.
    target.listExite = Utils.findRequiredViewAsType(source, R.id.list_exite, "field 'listExite'", ListView.class);
    target.pvPlan3 = Utils.findRequiredViewAsType(source, R.id.pv_plan3, "field 'pvPlan3'", PullToRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target becomes null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listExite = null;
    target.pvPlan3 = null;

    this.target = null;
  }
}
