package com.bm.qianba.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's name for {@link com.hw.common.ui.PullToRefreshView}. Its listener types take this
 * class; each extends the library listener, so the inherited setters accept them.
 */
public class PullToRefreshView extends com.hw.common.ui.PullToRefreshView {

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface OnHeaderRefreshListener extends com.hw.common.ui.PullToRefreshView.OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);

		@Override
		default void onHeaderRefresh(com.hw.common.ui.PullToRefreshView view) {
			onHeaderRefresh((PullToRefreshView) view);
		}
	}

	public interface OnFooterRefreshListener extends com.hw.common.ui.PullToRefreshView.OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);

		@Override
		default void onFooterRefresh(com.hw.common.ui.PullToRefreshView view) {
			onFooterRefresh((PullToRefreshView) view);
		}
	}
}
