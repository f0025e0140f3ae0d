/*
 * The constructor arguments go straight to the library ViewHolder; nothing is added or overridden.
 */
package com.bm.qianba.view;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 应用里的通用 ViewHolder，同 com.hw.common.utils.viewUtils.ViewHolder（配 adapter.CommonAdapter）
 */
public class ViewHolder extends com.hw.common.utils.viewUtils.ViewHolder {

	public ViewHolder(Context context, ViewGroup parent, int layoutId) {
		super(context, parent, layoutId);
	}
}
