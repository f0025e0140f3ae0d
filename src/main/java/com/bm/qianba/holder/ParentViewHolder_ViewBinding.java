/*
 * Binds ParentViewHolder's views and its click handler, looking each id up in the source view and
 * casting it to the field's type. The constructor fills every annotated field and attaches a
 * debouncing listener to the clickItem row that calls the holder's onClick. unbind reverses this:
 * it nulls the fields, detaches the listener and clears the target, so a second unbind throws
 * IllegalStateException.
 */
package com.bm.qianba.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.qianba.R;

public class ParentViewHolder_ViewBinding<T extends ParentViewHolder> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the holder's field so unbind can still detach the listener after clickItem is
   * nulled.
   */
  private View clickItemView;

  @UiThread
  public ParentViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the quoted field
    // in the message.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    target.debtImage = Utils.findRequiredViewAsType(source, R.id.debt_image, "field 'debtImage'", ImageView.class);
    target.tvDebtItemProductname = Utils.findRequiredViewAsType(source, R.id.tv_debt_item_productname, "field 'tvDebtItemProductname'", TextView.class);
    target.tvDebtItemDay = Utils.findRequiredViewAsType(source, R.id.tv_debt_item_day, "field 'tvDebtItemDay'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", RelativeLayout.class);
    target.tvDebtItemOnlineMoney = Utils.findRequiredViewAsType(source, R.id.tv_debt_item_online_money, "field 'tvDebtItemOnlineMoney'", TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.tvDebtItemReturnMoney = Utils.findRequiredViewAsType(source, R.id.tv_debt_item_return_money, "field 'tvDebtItemReturnMoney'", TextView.class);
    target.llT = Utils.findRequiredViewAsType(source, R.id.ll_t, "field 'llT'", LinearLayout.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", FrameLayout.class);
    // Found once and used for both the field and the listener, which is why the description names
    // the field and the method.
    View view = Utils.findRequiredView(source, R.id.clickItem, "field 'clickItem' and method 'onClick'");
    target.clickItem = Utils.castView(view, R.id.clickItem, "field 'clickItem'", RelativeLayout.class);
    clickItemView = view;
    // The debouncing listener drops a click that follows the previous one too closely, so a double
    // tap does not insert and remove children at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards a repeated unbind, since target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageView = null;
    target.debtImage = null;
    target.tvDebtItemProductname = null;
    target.tvDebtItemDay = null;
    target.ll = null;
    target.tvDebtItemOnlineMoney = null;
    target.textView = null;
    target.tvDebtItemReturnMoney = null;
    target.llT = null;
    target.item = null;
    target.clickItem = null;

    clickItemView.setOnClickListener(null);
    clickItemView = null;

    this.target = null;
  }
}
