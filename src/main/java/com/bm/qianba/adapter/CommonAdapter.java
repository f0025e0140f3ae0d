/*
 * Narrows the shared adapter's convert callback to the app's own ViewHolder. Holders are made by
 * createViewHolder, and the final bridge casts each one before handing it to the subclass's
 * convert.
 */
package com.bm.qianba.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.bm.qianba.view.ViewHolder;

/**
 * 应用里的通用 Adapter，同 com.hw.common.utils.viewUtils.CommonAdapter，只是 convert 拿到的是
 * com.bm.qianba.view.ViewHolder
 */
public abstract class CommonAdapter<T> extends com.hw.common.utils.viewUtils.CommonAdapter<T> {

	public CommonAdapter(Context context, int layoutId) {
		super(context, layoutId);
	}

	public abstract void convert(ViewHolder helper, T item);

	@Override
	public final void convert(com.hw.common.utils.viewUtils.ViewHolder helper, T item) {
		convert((ViewHolder) helper, item);
	}

	@Override
	protected ViewHolder createViewHolder(ViewGroup parent) {
		return new ViewHolder(mContext, parent, mLayoutId);
	}
}
