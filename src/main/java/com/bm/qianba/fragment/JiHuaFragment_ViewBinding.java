/*
 * Connects JiHuaFragment's two view fields to the views with ids list_jihua and jihua inside the
 * inflated layout, and clears them on unbind. findRequiredViewAsType fails if a view is missing or
 * has another type. Because target is nulled after the first unbind, a second unbind throws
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

public class JiHuaFragment_ViewBinding<T extends JiHuaFragment> implements Unbinder {
  protected T target;

  @UiThread
  public JiHuaFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.listJihua = Utils.findRequiredViewAsType(source, R.id.list_jihua, "field 'listJihua'", ListView.class);
    target.jihua = Utils.findRequiredViewAsType(source, R.id.jihua, "field 'jihua'", PullToRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listJihua = null;
    target.jihua = null;

    this.target = null;
  }
}
