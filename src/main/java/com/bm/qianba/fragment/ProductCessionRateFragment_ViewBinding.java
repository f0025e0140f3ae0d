/*
 * Looks up the list and pull-to-refresh views of a ProductCessionRateFragment by id in the given
 * root view and stores them in its fields, and unbind sets those fields back to null.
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

public class ProductCessionRateFragment_ViewBinding<T extends ProductCessionRateFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ProductCessionRateFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // and names the field in its message.
    target.listZhaiquan = Utils.findRequiredViewAsType(source, R.id.list_zhaiquan, "field 'listZhaiquan'", ListView.class);
    target.pvProduct = Utils.findRequiredViewAsType(source, R.id.pv_product, "field 'pvProduct'", PullToRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listZhaiquan = null;
    target.pvProduct = null;

    this.target = null;
  }
}
