/*
 * Binds ProductCessionFragment's listZhaiquan and pvProduct fields to the views with ids
 * list_zhaiquan and pv_product under the given root, failing if either is missing or of the wrong
 * type. unbind nulls both fields and the stored target, so calling it a second time throws
 * IllegalStateException.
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

public class ProductCessionFragment_ViewBinding<T extends ProductCessionFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ProductCessionFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.listZhaiquan = Utils.findRequiredViewAsType(source, R.id.list_zhaiquan, "field 'listZhaiquan'", ListView.class);
    target.pvProduct = Utils.findRequiredViewAsType(source, R.id.pv_product, "field 'pvProduct'", PullToRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listZhaiquan = null;
    target.pvProduct = null;

    this.target = null;
  }
}
