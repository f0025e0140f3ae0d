/*
 * onSizeChanged computes dot centres and radius from the view size. Touches add the dots under the
 * finger to an ordered list, and onDraw paints that list as connecting lines and filled dots. The
 * error flag only changes the colour. A posted task clears the pad after the error has shown, and
 * a new touch or clearPassword cancels that task first.
 */
package com.hw.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Gesture-pattern pad of 3x3 dots, numbered 0..8 row by row. The finger's path links the dots it
 * touches; on lift a path of at least 4 dots is reported as their numbers joined by commas
 * (e.g. "0,1,2,5"), a shorter one is marked as an error and cleared.
 */
public class LocusPassWordView extends View {
	private static final int MIN_POINTS = 4;
	private static final int COLOR_DOT = 0xFFCCCCCC, COLOR_SELECTED = 0xFFF25A29, COLOR_ERROR = 0xFFE53935;
	private static final long ERROR_SHOW_TIME = 800;
	/**
	 * Centre coordinates of dots 0..8, filled by onSizeChanged.
	 */
	private final float[] pointX = new float[9], pointY = new float[9];
	private final List<Integer> selected = new ArrayList<Integer>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Runnable clearTask = new Runnable() {
		@Override
		public void run() {
			clearPassword();
		}
	};
	private float radius, moveX, moveY;
	private boolean drawing, error;
	private OnCompleteListener listener;

	public LocusPassWordView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The grid is a square of the shorter side, centred in the view; e.g. 300x450 gives cell
		// 100, left 0, top 75, dot 4 at (150, 225) and radius 25.
		float cell = Math.min(w, h) / 3f;
		float left = (w - 3 * cell) / 2, top = (h - 3 * cell) / 2;
		for (int i = 0; i < 9; i++) {
			pointX[i] = left + cell * (i % 3) + cell / 2;
			pointY[i] = top + cell * (i / 3) + cell / 2;
		}
		radius = cell / 4;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int color = error ? COLOR_ERROR : COLOR_SELECTED;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(radius / 6);
		paint.setColor(color);
		for (int i = 1; i < selected.size(); i++) {
			int a = selected.get(i - 1), b = selected.get(i);
			canvas.drawLine(pointX[a], pointY[a], pointX[b], pointY[b], paint);
		}
		// While the finger is down, a rubber-band line runs from the last dot to the touch point.
		if (drawing && !selected.isEmpty()) {
			int last = selected.get(selected.size() - 1);
			canvas.drawLine(pointX[last], pointY[last], moveX, moveY, paint);
		}
		for (int i = 0; i < 9; i++) {
			boolean on = selected.contains(i);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(on ? color : COLOR_DOT);
			canvas.drawCircle(pointX[i], pointY[i], radius, paint);
			if (on) {
				paint.setStyle(Paint.Style.FILL);
				canvas.drawCircle(pointX[i], pointY[i], radius / 3, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		moveX = event.getX();
		moveY = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch first cancels any pending error-clear and wipes the previous pattern.
			clearPassword();
			drawing = true;
			addPointAt(moveX, moveY);
			break;
		case MotionEvent.ACTION_MOVE:
			addPointAt(moveX, moveY);
			break;
		case MotionEvent.ACTION_UP:
			drawing = false;
			if (selected.size() >= MIN_POINTS) {
				if (listener != null) {
					listener.onComplete(toPassword());
				}
			} else if (selected.size() > 1) {
				markError();
			} else {
				clearPassword();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			clearPassword();
			break;
		}
		invalidate();
		return true;
	}

	private void addPointAt(float x, float y) {
		for (int i = 0; i < 9; i++) {
			float dx = x - pointX[i], dy = y - pointY[i];
			// A dot is taken when the finger is within its radius, and only once, so crossing it
			// again does not repeat it; dots hit in the same event are added in number order.
			if (dx * dx + dy * dy <= radius * radius && !selected.contains(i)) {
				selected.add(i);
			}
		}
	}

	private String toPassword() {
		StringBuilder sb = new StringBuilder();
		for (int index : selected) {
			// A comma goes before every index except the first.
			sb.append(sb.length() == 0 ? "" : ",").append(index);
		}
		return sb.toString();
	}

	/** Shows the drawn path in the error colour, then clears it. */
	public void markError() {
		error = true;
		invalidate();
		removeCallbacks(clearTask);
		postDelayed(clearTask, ERROR_SHOW_TIME);
	}

	public void clearPassword() {
		removeCallbacks(clearTask);
		selected.clear();
		error = false;
		drawing = false;
		invalidate();
	}

	public void setOnCompleteListener(OnCompleteListener listener) {
		this.listener = listener;
	}

	public interface OnCompleteListener {
		void onComplete(String password);
	}
}
