/*
 * Holds a SesameModel; setDataModel stores it and requests a redraw. onDraw fits a circle to the
 * view, draws a grey full arc and an orange value arc, and writes each band label just inside the
 * arc at the middle angle of its range. It then stacks four centred text lines. angle() maps any
 * value to degrees along the sweep.
 */
package com.bm.qianba.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Gauge in the style of a credit-score panel: a 240° arc split into the model's bands (labelled
 * inside the arc), filled up to userTotal, with topText, firstText, fourText (large) and assess in
 * the middle.
 */
public class SesameCreditPanel extends View {
	/**
	 * The arc starts at 150°, with canvas angles running clockwise from 3 o'clock, so it begins at
	 * the lower left. It sweeps 240° and leaves the bottom 120° open.
	 */
	private static final float START = 150, SWEEP = 240;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private final float dp;
	private SesameModel model;

	public SesameCreditPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		dp = getResources().getDisplayMetrics().density;
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setDataModel(SesameModel model) {
		this.model = model;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		// The height defaults to three quarters of the width, within the parent's limit. For
		// example, a width of 400 asks for a height of 300.
		setMeasuredDimension(width, resolveSize(width * 3 / 4, heightMeasureSpec));
	}

	private float angle(int value) {
		// Values are clamped to the scale. With min 350 and max 950, a value of 650 maps to
		// 240*300/600 = 120°. A zero or negative range counts as 1, so there is no division by
		// zero.
		int range = Math.max(1, model.totalMax - model.totalMin);
		float v = Math.max(model.totalMin, Math.min(model.totalMax, value));
		return SWEEP * (v - model.totalMin) / range;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (model == null) {
			return;
		}
		float cx = getWidth() / 2f, stroke = 10 * dp;
		// The radius fits both the half width and 60% of the height, less a 16 dp margin. The
		// centre sits one radius below that top margin.
		float r = Math.min(getWidth() / 2f, getHeight() * 0.6f) - 16 * dp;
		float cy = 16 * dp + r;
		oval.set(cx - r, cy - r, cx + r, cy + r);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(0xffe0e0e0);
		canvas.drawArc(oval, START, SWEEP, false, paint);
		paint.setColor(0xfff25a29);
		canvas.drawArc(oval, START, angle(model.userTotal), false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(11 * dp);
		paint.setColor(Color.GRAY);
		float inner = r - stroke - 10 * dp;
		for (SesameItemModel item : model.sesameItemModels) {
			// The label angle is the midpoint of the band's start and end angles, measured from
			// START.
			double a = Math.toRadians(START + (angle(item.min) + angle(item.max)) / 2);
			canvas.drawText(item.area, cx + inner * (float) Math.cos(a), cy + inner * (float) Math.sin(a) + 4 * dp, paint);
		}
		text(canvas, model.topText, 12, Color.GRAY, cy - r * 0.45f);
		text(canvas, model.firstText, 13, 0xff666666, cy - r * 0.15f);
		text(canvas, model.fourText, 30, 0xfff25a29, cy + r * 0.2f);
		text(canvas, model.assess, 13, 0xff666666, cy + r * 0.5f);
	}

	private void text(Canvas canvas, String s, float sizeDp, int color, float y) {
		if (s != null) {
			paint.setTextSize(sizeDp * dp);
			paint.setColor(color);
			canvas.drawText(s, getWidth() / 2f, y, paint);
		}
	}
}
