/*
 * Butter Knife binding for the child row. The constructor looks up each view of the row by id,
 * stores it in the holder's fields, and routes clicks on childClickItem to the holder's onClick.
 * unbind undoes all of it.
 */
package com.bm.qianba.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.qianba.R;

/**
 * Binds the child row's views from its item layout and wires the click handler. unbind clears both.
 */
public class ChildViewHolder_ViewBinding<T extends ChildViewHolder> implements Unbinder {
  protected T target;

  private View childClickItemView;

  @UiThread
  public ChildViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    // Required lookups throw when an id is missing from the row layout or when the view has a
    // different type.
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", FrameLayout.class);
    View view = Utils.findRequiredView(source, R.id.childClickItem, "field 'childClickItem' and method 'onClick'");
    target.childClickItem = Utils.castView(view, R.id.childClickItem, "field 'childClickItem'", RelativeLayout.class);
    childClickItemView = view;
    // The debouncing listener drops repeat clicks that arrive before the next frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvRecordName = Utils.findRequiredViewAsType(source, R.id.tv_record_name, "field 'tvRecordName'", TextView.class);
    target.tvRecordMoney = Utils.findRequiredViewAsType(source, R.id.tv_record_money, "field 'tvRecordMoney'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.item = null;
    target.childClickItem = null;
    target.tvRecordName = null;
    target.tvRecordMoney = null;
    target.ll = null;

    // The clicked view is kept in childClickItemView only so that its listener can be removed
    // here.
    childClickItemView.setOnClickListener(null);
    childClickItemView = null;

    this.target = null;
  }
}
