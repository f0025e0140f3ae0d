/*
 * Creates and fills the rows of the expandable list. View type PARENT gets a ParentViewHolder with
 * a reference back to this adapter, and any other type gets a ChildViewHolder.
 */
package com.bm.qianba.holder;

import android.view.ViewGroup;

import com.bm.qianba.bean.ChildBean;
import com.bm.qianba.bean.ParentBean;
import com.bm.qianba.bean.RecyclerItemType;

import zlc.season.practicalrecyclerview.AbstractAdapter;
import zlc.season.practicalrecyclerview.AbstractViewHolder;
import zlc.season.practicalrecyclerview.ItemType;

/**
 * 我的债权可展开列表: 父项行(ParentViewHolder), 展开后其后插入子项行(ChildViewHolder)
 */
public class ExpandAdapter extends AbstractAdapter<ItemType, AbstractViewHolder> {

	@Override
	protected AbstractViewHolder onNewCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == RecyclerItemType.PARENT.getValue()) {
			return new ParentViewHolder(this, parent);
		}
		return new ChildViewHolder(parent);
	}

	@Override
	protected void onNewBindViewHolder(AbstractViewHolder holder, int position) {
		// Binding picks the bean type from the holder. The item at each position must therefore be
		// a ParentBean for parent rows and a ChildBean for child rows, or the cast fails.
		if (holder instanceof ParentViewHolder) {
			((ParentViewHolder) holder).setData((ParentBean) get(position));
		} else {
			((ChildViewHolder) holder).setData((ChildBean) get(position));
		}
	}
}
