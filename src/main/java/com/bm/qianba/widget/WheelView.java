package com.bm.qianba.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker: a vertical list showing offset items above and below the selected one, which sits
 * between two lines. When scrolling stops the wheel snaps to the nearest item and, if it changed,
 * reports it. The reported index counts the offset blank rows before the first item, so with
 * offset 1 the first item has index 1.
 */
public class WheelView extends ScrollView {
	private final List<String> items = new ArrayList<>();
	private final LinearLayout rows;
	private final Paint linePaint = new Paint();
	private final int itemHeight;
	private int offset = 1, selectedIndex = 1;
	private OnWheelViewListener listener;
	private final Runnable settle = new Runnable() {
		@Override
		public void run() {
			int y = getScrollY(), index = Math.round((float) y / itemHeight);
			if (index * itemHeight != y) {
				smoothScrollTo(0, index * itemHeight);
			} else if (index + offset != selectedIndex) {
				selectedIndex = index + offset;
				if (listener != null) {
					listener.onSelected(selectedIndex, items.get(selectedIndex));
				}
			}
		}
	};

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVerticalScrollBarEnabled(false);
		itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
		linePaint.setColor(0xffdddddd);
		linePaint.setStrokeWidth(2);
		rows = new LinearLayout(context);
		rows.setOrientation(LinearLayout.VERTICAL);
		addView(rows);
	}

	/** Number of rows shown above and below the selected one; set it before setItems. */
	public void setOffset(int offset) {
		this.offset = offset;
	}

	/** Fills the wheel and selects the first item (without reporting it). */
	public void setItems(List<String> list) {
		items.clear();
		for (int i = 0; i < offset; i++) {
			items.add("");
		}
		items.addAll(list);
		for (int i = 0; i < offset; i++) {
			items.add("");
		}
		rows.removeAllViews();
		for (String item : items) {
			TextView row = new TextView(getContext());
			row.setText(item);
			row.setTextSize(16);
			row.setGravity(Gravity.CENTER);
			rows.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
		}
		selectedIndex = offset;
		scrollTo(0, 0);
		colorRows(offset);
		requestLayout();
	}

	public void setOnWheelViewListener(OnWheelViewListener listener) {
		this.listener = listener;
	}

	private void colorRows(int middle) {
		for (int i = 0; i < rows.getChildCount(); i++) {
			((TextView) rows.getChildAt(i)).setTextColor(i == middle ? 0xff333333 : 0xffbbbbbb);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		colorRows(Math.round((float) t / itemHeight) + offset);
		removeCallbacks(settle);
		postDelayed(settle, 100);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The canvas scrolls with the content, so the lines are placed at the current scroll.
		float top = getScrollY() + offset * itemHeight;
		canvas.drawLine(0, top, getWidth(), top, linePaint);
		canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
	}

	public interface OnWheelViewListener {
		void onSelected(int selectedIndex, String item);
	}
}
