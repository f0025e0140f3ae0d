/*
 * Connects a ProductHotChangFragment to its layout: the constructor finds five views by id in
 * source and stores them in the fragment's fields, and unbind clears those fields again.
 */
package com.bm.qianba.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.qianba.R;
import com.bm.qianba.view.NoSvListView;
import com.bm.qianba.view.PullToRefreshView;

public class ProductHotChangFragment_ViewBinding<T extends ProductHotChangFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup needs a view with that id and type; the quoted field name goes into the error
   * raised when one is absent.
   */
  @UiThread
  public ProductHotChangFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.btnNewProducts = Utils.findRequiredViewAsType(source, R.id.btn_new_products, "field 'btnNewProducts'", RelativeLayout.class);
    target.lvNewProducts = Utils.findRequiredViewAsType(source, R.id.lv_new_products, "field 'lvNewProducts'", NoSvListView.class);
    target.btnPayingProducts = Utils.findRequiredViewAsType(source, R.id.btn_paying_products, "field 'btnPayingProducts'", RelativeLayout.class);
    target.lvPayingHotProducts = Utils.findRequiredViewAsType(source, R.id.lv_paying_hot_products, "field 'lvPayingHotProducts'", NoSvListView.class);
    target.pvProduct = Utils.findRequiredViewAsType(source, R.id.pv_product, "field 'pvProduct'", PullToRefreshView.class);
  }

  /**
   * Nulls the five view fields so the fragment keeps no views once its layout is gone; a second
   * call throws because target is already null, and overrides must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnNewProducts = null;
    target.lvNewProducts = null;
    target.btnPayingProducts = null;
    target.lvPayingHotProducts = null;
    target.pvProduct = null;

    this.target = null;
  }
}
