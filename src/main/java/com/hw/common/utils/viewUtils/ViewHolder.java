/*
 * Holds one inflated list row and caches its child views by id, so repeated lookups skip
 * findViewById. The setters chain by returning this.
 */
package com.hw.common.utils.viewUtils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通用列表项 ViewHolder：按 id 缓存子 View，保存在 convertView 的 tag 里
 */
public class ViewHolder {
	private final SparseArray<View> views = new SparseArray<View>();
	private final View convertView;
	/**
	 * Package-private; CommonAdapter.getView writes it before each bind.
	 */
	int position;

	protected ViewHolder(Context context, ViewGroup parent, int layoutId) {
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// The tag is how CommonAdapter finds this holder again when the row is recycled.
		convertView.setTag(this);
	}

	public View getConvertView() {
		return convertView;
	}

	@SuppressWarnings("unchecked")
	public <V extends View> V getView(int viewId) {
		View view = views.get(viewId);
		// A missing id is stored as null, and get returns null again, so that id is searched on
		// every call.
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		// The cast is unchecked: asking for the wrong view type fails with ClassCastException at
		// the caller.
		return (V) view;
	}

	public ViewHolder setText(int viewId, String text) {
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}

	public ViewHolder setImageResource(int viewId, int drawableId) {
		ImageView view = getView(viewId);
		view.setImageResource(drawableId);
		return this;
	}

	/** 当前绑定的列表位置 */
	public int getPosition() {
		return position;
	}
}
