/*
 * Base list adapter that keeps its own copy of the items and binds them through a subclass's
 * convert. Views are reused through the ViewHolder stored in each row's tag. startAnim opens a 500
 * ms window during which rows returned by getView fade in.
 */
package com.hw.common.utils.viewUtils;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;

/**
 * 通用列表 Adapter：数据是 List&lt;T&gt;，每项用 layoutId 布局，由子类在 convert 里绑定
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
	/**
	 * Length of the fade-in window, in uptime milliseconds.
	 */
	private static final long ANIM_WINDOW = 500;
	protected Context mContext;
	protected final int mLayoutId;
	/**
	 * Owned by the adapter: refresh and add copy elements in, so later changes to the caller's
	 * list don't show.
	 */
	private final List<T> mDatas = new ArrayList<T>();
	/**
	 * Starts at -500 so that uptime - animStart is at least 500 from the start, and no row fades
	 * until startAnim is called.
	 */
	private long animStart = -ANIM_WINDOW;

	public CommonAdapter(Context context, int layoutId) {
		mContext = context;
		mLayoutId = layoutId;
	}

	public abstract void convert(ViewHolder helper, T item);

	/** 新建一项的 ViewHolder（子类可换成自己的 ViewHolder） */
	protected ViewHolder createViewHolder(ViewGroup parent) {
		return new ViewHolder(mContext, parent, mLayoutId);
	}

	/** 换成新数据 */
	public void refresh(List<T> datas) {
		// Clearing first makes this a replace. A null list leaves the adapter empty.
		mDatas.clear();
		if (datas != null) {
			mDatas.addAll(datas);
		}
		notifyDataSetChanged();
	}

	/** 追加数据（加载更多） */
	public void add(List<T> datas) {
		if (datas != null) {
			mDatas.addAll(datas);
		}
		notifyDataSetChanged();
	}

	/** 追加数据，同 add */
	public void refreshData(List<T> datas) {
		// Appends like add and does not replace.
		add(datas);
	}

	public void clear() {
		mDatas.clear();
		notifyDataSetChanged();
	}

	/** 重新绘制列表项，并让随后 0.5 秒内显示的项淡入 */
	public void startAnim() {
		animStart = SystemClock.uptimeMillis();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the index, so ids shift when items are inserted before a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view gets its holder from the tag, which the ViewHolder constructor set, so
		// any createViewHolder override must keep that tag.
		ViewHolder holder = convertView == null ? createViewHolder(parent) : (ViewHolder) convertView.getTag();
		// Set before convert so getPosition inside convert reports this row.
		holder.position = position;
		convert(holder, getItem(position));
		View view = holder.getConvertView();
		// Example: startAnim at uptime 1000. A row drawn at 1300 gives 300 < 500 and fades in; a
		// row drawn at 1600 gives 600 and does not.
		if (SystemClock.uptimeMillis() - animStart < ANIM_WINDOW) {
			view.startAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in));
		}
		return view;
	}
}
