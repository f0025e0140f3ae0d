/*
 * The layout is the 60 dp header, then the XML content, then a footer added after inflation.
 * onInterceptTouchEvent takes a move from the content once it passes the touch slop toward an edge
 * the content has reached. onTouchEvent then shifts the header margin by a damped amount and
 * updates the header or footer text. On release it either enters a refreshing state that calls the
 * listener or springs back. Callers end a refresh with the matching complete method, and no new
 * pull starts while either side is refreshing.
 */
package com.hw.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Vertical container for one AdapterView or ScrollView (declared inside it in XML). Pulling down
 * at the top of the content reveals a header and, released far enough, calls the header listener;
 * pulling up at its end reveals a footer and calls the footer listener ("load more"). The header
 * sits above the view through a negative top margin; moving that margin moves everything.
 */
public class PullToRefreshView extends LinearLayout {
	/**
	 * Direction of the current gesture; set by isRefreshViewScroll and cleared on every down, up
	 * and cancel.
	 */
	private static final int NONE = 0, PULL_DOWN = 1, PULL_UP = 2;
	/**
	 * Each edge is PULL_TO_REFRESH below its release threshold, RELEASE_TO_REFRESH beyond it, and
	 * REFRESHING from release until its complete method is called.
	 */
	private static final int PULL_TO_REFRESH = 0, RELEASE_TO_REFRESH = 1, REFRESHING = 2;
	private final int mTouchSlop;
	private final int mPullViewHeight;
	private final LinearLayout mHeaderView, mFooterView;
	private final TextView mHeaderText, mHeaderUpdated, mFooterText;
	private final ProgressBar mHeaderProgress, mFooterProgress;
	private int mLastMotionY;
	private int mPullState = NONE, mHeaderState = PULL_TO_REFRESH, mFooterState = PULL_TO_REFRESH;
	private boolean mFooterEnable = true;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 60 dp in pixels, e.g. 120 at density 2; the height of header and footer and the unit of
		// both release thresholds.
		mPullViewHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		mHeaderProgress = progress();
		mHeaderText = text(14, "下拉可以刷新");
		mHeaderUpdated = text(12, null);
		mHeaderUpdated.setVisibility(GONE);
		mHeaderView = pullView(mHeaderProgress, mHeaderText, mHeaderUpdated);
		mFooterProgress = progress();
		mFooterText = text(14, "上拉加载更多");
		mFooterView = pullView(mFooterProgress, mFooterText);
		LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mPullViewHeight);
		lp.topMargin = -mPullViewHeight;
		addView(mHeaderView, lp);
	}

	private ProgressBar progress() {
		ProgressBar progress = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
		progress.setVisibility(GONE);
		return progress;
	}

	private TextView text(int sp, String text) {
		TextView view = new TextView(getContext());
		view.setTextSize(sp);
		view.setText(text);
		return view;
	}

	/** The spinner and, beside it, the texts in a column; all centred. */
	private LinearLayout pullView(ProgressBar progress, TextView... texts) {
		LinearLayout view = new LinearLayout(getContext());
		view.setGravity(Gravity.CENTER);
		view.addView(progress);
		LinearLayout column = new LinearLayout(getContext());
		column.setOrientation(VERTICAL);
		column.setGravity(Gravity.CENTER_HORIZONTAL);
		column.setPadding(mPullViewHeight / 6, 0, 0, 0);
		for (TextView text : texts) {
			column.addView(text);
		}
		view.addView(column);
		return view;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Added after the XML children, so the footer sits below the content.
		addView(mFooterView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mPullViewHeight));
	}

	/** The wrapped AdapterView or ScrollView, or null. */
	private View content() {
		// Starts at 1 to skip the header at index 0; the first AdapterView or ScrollView found is
		// used.
		for (int i = 1; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof AdapterView || child instanceof ScrollView) {
				return child;
			}
		}
		return null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			mLastMotionY = y;
			// A down resets the pull and is never intercepted, so the content still gets taps and
			// ordinary scrolls.
			mPullState = NONE;
		} else if (e.getAction() == MotionEvent.ACTION_MOVE && isRefreshViewScroll(y - mLastMotionY)) {
			return true;
		}
		return false;
	}

	/** Decides (and records) whether a move of deltaY starts a pull. */
	private boolean isRefreshViewScroll(int deltaY) {
		// Moves shorter than the touch slop stay with the content, so small jitters do not start a
		// pull.
		if (mHeaderState == REFRESHING || mFooterState == REFRESHING || Math.abs(deltaY) < mTouchSlop) {
			return false;
		}
		View c = content();
		// A down pull needs the content at its top, and an up pull needs it at its end with the
		// footer enabled; with no content view found, both edges count as reached.
		if (deltaY > 0 && atTop(c)) {
			mPullState = PULL_DOWN;
			return true;
		}
		if (deltaY < 0 && mFooterEnable && atBottom(c)) {
			mPullState = PULL_UP;
			return true;
		}
		return false;
	}

	private static boolean atTop(View c) {
		if (c instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) c;
			View first = list.getChildAt(0);
			// An empty list counts as at the top; otherwise the first item must be position 0 and
			// not scrolled above the top padding.
			return first == null || list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop();
		}
		return c == null || c.getScrollY() == 0;
	}

	private static boolean atBottom(View c) {
		if (c instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) c;
			View last = list.getChildAt(list.getChildCount() - 1);
			// The last visible child must be the adapter's last item and end inside the bottom
			// padding; e.g. with height 800 and padding 0, a bottom of 800 counts and 801 does
			// not.
			return last == null || list.getLastVisiblePosition() == list.getCount() - 1
					&& last.getBottom() <= list.getHeight() - list.getPaddingBottom();
		}
		if (c instanceof ScrollView) {
			View child = ((ScrollView) c).getChildAt(0);
			// At the end when the child's height fits in the visible height plus the scroll, e.g.
			// child 2000, view 800, scrollY 1200.
			return child == null || child.getMeasuredHeight() <= c.getHeight() + c.getScrollY();
		}
		return c == null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			mPullState = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaY = y - mLastMotionY;
			// A move with no pull yet must pass the same checks; once a pull is set, every later
			// move of the gesture is applied, even back toward the edge.
			if (mPullState == NONE && !isRefreshViewScroll(deltaY)) {
				break;
			}
			if (mPullState == PULL_DOWN) {
				headerPrepareToRefresh(deltaY);
			} else {
				footerPrepareToRefresh(deltaY);
			}
			// Updated only when the margin changed, so before a pull begins the deltas build up
			// from the down point.
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int topMargin = getHeaderTopMargin();
			if (mPullState == PULL_DOWN) {
				// Margin 0 means the whole header is in view, which takes about 60 / 0.3 = 200 dp
				// of finger travel from rest.
				if (topMargin >= 0) {
					headerRefreshing();
				} else {
					setHeaderTopMargin(-mPullViewHeight);
				}
			} else if (mPullState == PULL_UP) {
				// Loading starts once the margin reaches -120 dp or lower, i.e. the content has
				// moved up a full footer height beyond rest.
				if (-topMargin >= 2 * mPullViewHeight) {
					footerRefreshing();
				} else {
					setHeaderTopMargin(-mPullViewHeight);
				}
			}
			mPullState = NONE;
			break;
		}
		return true;
	}

	private void headerPrepareToRefresh(int deltaY) {
		int top = changeHeaderTopMargin(deltaY);
		if (top >= 0 && mHeaderState != RELEASE_TO_REFRESH) {
			mHeaderText.setText("松开即可刷新");
			mHeaderState = RELEASE_TO_REFRESH;
		} else if (top < 0 && mHeaderState != PULL_TO_REFRESH) {
			mHeaderText.setText("下拉可以刷新");
			mHeaderState = PULL_TO_REFRESH;
		}
	}

	private void footerPrepareToRefresh(int deltaY) {
		int top = changeHeaderTopMargin(deltaY);
		if (-top >= 2 * mPullViewHeight && mFooterState != RELEASE_TO_REFRESH) {
			mFooterText.setText("松开加载更多");
			mFooterState = RELEASE_TO_REFRESH;
		} else if (-top < 2 * mPullViewHeight && mFooterState != PULL_TO_REFRESH) {
			mFooterText.setText("上拉加载更多");
			mFooterState = PULL_TO_REFRESH;
		}
	}

	/** Moves the header margin by a damped deltaY, never past the resting position the wrong way. */
	private int changeHeaderTopMargin(int deltaY) {
		LayoutParams lp = (LayoutParams) mHeaderView.getLayoutParams();
		// Finger movement is damped to 30%: a 50 px move shifts the margin 15 px, and moves of 3
		// px or less truncate to 0.
		int top = lp.topMargin + (int) (deltaY * 0.3f);
		if (mPullState == PULL_DOWN) {
			// Clamping stops a down pull from pushing the header above rest and an up pull from
			// bringing it into view.
			top = Math.max(top, -mPullViewHeight);
		} else {
			top = Math.min(top, -mPullViewHeight);
		}
		lp.topMargin = top;
		mHeaderView.setLayoutParams(lp);
		return top;
	}

	private int getHeaderTopMargin() {
		return ((LayoutParams) mHeaderView.getLayoutParams()).topMargin;
	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams lp = (LayoutParams) mHeaderView.getLayoutParams();
		lp.topMargin = topMargin;
		mHeaderView.setLayoutParams(lp);
	}

	private void headerRefreshing() {
		mHeaderState = REFRESHING;
		setHeaderTopMargin(0);
		mHeaderProgress.setVisibility(VISIBLE);
		mHeaderText.setText("正在刷新...");
		if (mOnHeaderRefreshListener != null) {
			mOnHeaderRefreshListener.onHeaderRefresh(this);
		}
	}

	private void footerRefreshing() {
		mFooterState = REFRESHING;
		setHeaderTopMargin(-2 * mPullViewHeight);
		mFooterProgress.setVisibility(VISIBLE);
		mFooterText.setText("正在加载...");
		if (mOnFooterRefreshListener != null) {
			mOnFooterRefreshListener.onFooterRefresh(this);
		}
	}

	/** Ends a header refresh and shows lastUpdated (e.g. "更新于:12:30") under the header text. */
	public void onHeaderRefreshComplete(CharSequence lastUpdated) {
		mHeaderUpdated.setText(lastUpdated);
		// A null text hides the updated line instead of leaving an empty row.
		mHeaderUpdated.setVisibility(lastUpdated == null ? GONE : VISIBLE);
		onHeaderRefreshComplete();
	}

	public void onHeaderRefreshComplete() {
		// Returns to the resting margin and idle text; leaving REFRESHING lets new pulls start
		// again.
		setHeaderTopMargin(-mPullViewHeight);
		mHeaderProgress.setVisibility(GONE);
		mHeaderText.setText("下拉可以刷新");
		mHeaderState = PULL_TO_REFRESH;
	}

	public void onFooterRefreshComplete() {
		setHeaderTopMargin(-mPullViewHeight);
		mFooterProgress.setVisibility(GONE);
		mFooterText.setText("上拉加载更多");
		mFooterState = PULL_TO_REFRESH;
	}

	public void setFooterRefreshEnable(boolean enable) {
		mFooterEnable = enable;
		// Disabling also blocks up pulls, through mFooterEnable in isRefreshViewScroll.
		mFooterView.setVisibility(enable ? VISIBLE : GONE);
	}

	/** Background colour of the header and footer. */
	public void setPullViewBackground(int color) {
		mHeaderView.setBackgroundColor(color);
		mFooterView.setBackgroundColor(color);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}
