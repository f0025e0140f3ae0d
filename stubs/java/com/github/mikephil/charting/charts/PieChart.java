// Stand-in for MPAndroidChart's PieChart (not served by any registry): draws the data set as slices (optionally a ring) with values, centre text and touch rotation.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

public class PieChart extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Legend legend = new Legend();
	private PieData data;
	private boolean usePercentValues, drawHole = true, holeTransparent, drawCenterText = true, rotationEnabled = true, drawSliceText = true;
	private String description = "", centerText = "";
	private int transparentCircleColor = Color.WHITE, transparentCircleAlpha = 100;
	private float holeRadius = 50f, transparentCircleRadius = 55f, rotationAngle = 270f, phase = 1f, touchStartAngle;

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	/** Writes each value as its share of the total (in %) instead of the raw value. */
	public void setUsePercentValues(boolean usePercentValues) {
		this.usePercentValues = usePercentValues;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/** Kept for the callers: rotation follows the finger and stops when it lifts, so there is no fling to slow down. */
	public void setDragDecelerationFrictionCoef(float coef) {
	}

	public void setDrawHoleEnabled(boolean enabled) {
		this.drawHole = enabled;
	}

	public void setHoleColorTransparent(boolean transparent) {
		this.holeTransparent = transparent;
	}

	public void setTransparentCircleColor(int color) {
		this.transparentCircleColor = color;
	}

	public void setTransparentCircleAlpha(int alpha) {
		this.transparentCircleAlpha = alpha;
	}

	/** Hole radius in % of the pie's radius. */
	public void setHoleRadius(float percent) {
		this.holeRadius = percent;
	}

	/** Outer radius of the translucent ring around the hole, in % of the pie's radius. */
	public void setTransparentCircleRadius(float percent) {
		this.transparentCircleRadius = percent;
	}

	public void setDrawCenterText(boolean enabled) {
		this.drawCenterText = enabled;
	}

	public void setCenterText(String text) {
		this.centerText = text;
		invalidate();
	}

	public void setRotationEnabled(boolean enabled) {
		this.rotationEnabled = enabled;
	}

	/** Whether each slice also shows its x label. */
	public void setDrawSliceText(boolean enabled) {
		this.drawSliceText = enabled;
	}

	public boolean isDrawSliceTextEnabled() {
		return drawSliceText;
	}

	public void setData(PieData data) {
		this.data = data;
		invalidate();
	}

	public Legend getLegend() {
		return legend;
	}

	/** Grows the slices' sweep from 0 to full over durationMillis. */
	public void animateX(int durationMillis, Easing.EasingOption easing) {
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(durationMillis);
		animator.setInterpolator(easing.interpolator);
		animator.addUpdateListener(a -> {
			phase = (Float) a.getAnimatedValue();
			invalidate();
		});
		phase = 0f;
		animator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float density = getResources().getDisplayMetrics().density;
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		if (!description.isEmpty()) {
			textPaint.setColor(Color.BLACK);
			textPaint.setTextSize(9 * density);
			textPaint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(description, getWidth() - 5 * density, getHeight() - 5 * density, textPaint);
			textPaint.setTextAlign(Paint.Align.CENTER);
		}
		// With no data this stub draws only the description and leaves the rest blank, whereas
		// MPAndroidChart shows its no-data message.
		if (data == null) {
			return;
		}
		PieDataSet set = data.getDataSet();
		List<Entry> entries = set.getEntries();
		float total = 0f;
		for (Entry e : entries) {
			total += e.getVal();
		}
		float r = Math.min(cx, cy) - set.getSelectionShift() * density;
		if (total <= 0f || r <= 0f) {
			return;
		}
		float inner = drawHole ? r * holeRadius / 100f : 0f;
		RectF outerBox = new RectF(cx - r, cy - r, cx + r, cy + r);
		RectF innerBox = new RectF(cx - inner, cy - inner, cx + inner, cy + inner);
		paint.setStyle(Paint.Style.FILL);
		float angle = rotationAngle;
		for (int i = 0; i < entries.size(); i++) {
			float sweep = entries.get(i).getVal() / total * 360f * phase;
			float space = Math.min(set.getSliceSpace(), sweep);
			if (sweep - space > 0f) {
				Path slice = new Path();
				slice.arcTo(outerBox, angle + space / 2f, sweep - space);
				if (inner > 0f) {
					slice.arcTo(innerBox, angle + sweep - space / 2f, -(sweep - space));
				} else {
					slice.lineTo(cx, cy);
				}
				slice.close();
				paint.setColor(set.getColor(i));
				canvas.drawPath(slice, paint);
			}
			angle += sweep;
		}
		if (drawHole) {
			if (!holeTransparent) {
				paint.setColor(Color.WHITE);
				canvas.drawCircle(cx, cy, inner, paint);
			}
			float ring = r * transparentCircleRadius / 100f;
			if (ring > inner) {
				Path band = new Path();
				band.setFillType(Path.FillType.EVEN_ODD);
				band.addCircle(cx, cy, ring, Path.Direction.CW);
				band.addCircle(cx, cy, inner, Path.Direction.CW);
				paint.setColor(transparentCircleColor);
				paint.setAlpha(transparentCircleAlpha);
				canvas.drawPath(band, paint);
			}
		}
		textPaint.setColor(data.getValueTextColor());
		textPaint.setTextSize(data.getValueTextSize() * density);
		float labelRadius = inner > 0f ? (r + inner) / 2f : r * 0.6f;
		List<String> xVals = data.getXVals();
		angle = rotationAngle;
		for (Entry e : entries) {
			float sweep = e.getVal() / total * 360f * phase;
			double mid = Math.toRadians(angle + sweep / 2f);
			float x = cx + (float) (labelRadius * Math.cos(mid)), y = cy + (float) (labelRadius * Math.sin(mid));
			canvas.drawText(data.formatValue(usePercentValues ? e.getVal() / total * 100f : e.getVal()), x, y, textPaint);
			if (drawSliceText && e.getXIndex() >= 0 && e.getXIndex() < xVals.size()) {
				canvas.drawText(xVals.get(e.getXIndex()), x, y + textPaint.getTextSize() * 1.2f, textPaint);
			}
			angle += sweep;
		}
		if (drawCenterText && centerText != null && !centerText.isEmpty()) {
			textPaint.setColor(Color.BLACK);
			textPaint.setTextSize(12 * density);
			String[] lines = centerText.split("\n");
			float lineHeight = textPaint.getFontSpacing();
			float y = cy - lineHeight * (lines.length - 1) / 2f - (textPaint.ascent() + textPaint.descent()) / 2f;
			for (String line : lines) {
				canvas.drawText(line, cx, y, textPaint);
				y += lineHeight;
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches here only turn the pie. MPAndroidChart also highlights a slice when it is
		// tapped, and this stub never does.
		if (!rotationEnabled || data == null) {
			return super.onTouchEvent(event);
		}
		float angle = (float) Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchStartAngle = angle - rotationAngle;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			rotationAngle = angle - touchStartAngle;
			invalidate();
		}
		return true;
	}
}
