package com.hw.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Bottom tab bar: one equally wide head per adapter entry. A tapped head is reported to the
 * listener and becomes the selected one (View selected state) when the listener returns true.
 */
public class QTabHost extends LinearLayout {
	private OnQTabChangeListener listener;
	private int current;

	public QTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/** (Re)builds the heads from the adapter, keeping the selected index. */
	public void setAdapter(TabAdapter adapter) {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int index = i;
			View head = adapter.getHead(i);
			head.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener == null || listener.onQTabChange(index)) {
						select(index);
					}
				}
			});
			addView(head, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		select(current < getChildCount() ? current : 0);
	}

	/** The selected tab is reported to a new listener once the host's pending work has run, so the host shows it. */
	public void setOnQTabChangeListener(final OnQTabChangeListener listener) {
		this.listener = listener;
		if (listener != null) {
			post(new Runnable() {
				@Override
				public void run() {
					listener.onQTabChange(current);
				}
			});
		}
	}

	private void select(int index) {
		current = index;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == index);
		}
	}

	public interface TabAdapter {
		int getCount();

		View getHead(int index);
	}

	public interface OnQTabChangeListener {
		/** @return true to let the tapped tab become the selected one */
		boolean onQTabChange(int clickIndex);
	}
}
