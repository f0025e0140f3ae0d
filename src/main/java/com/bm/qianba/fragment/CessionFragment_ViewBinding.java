/*
 * Sets and clears CessionFragment's two view fields for ButterKnife: the constructor finds
 * indicator and vp_product in the source view, and unbind sets both back to null.
 */
package com.bm.qianba.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.qianba.R;
import com.viewpagerindicator.TabPageIndicator;

public class CessionFragment_ViewBinding<T extends CessionFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CessionFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if a view is missing or has another type, naming the field in the message.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TabPageIndicator.class);
    target.vpProduct = Utils.findRequiredViewAsType(source, R.id.vp_product, "field 'vpProduct'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.indicator = null;
    target.vpProduct = null;

    this.target = null;
  }
}
