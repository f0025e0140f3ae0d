/*
 * Animates itself without an external timer. Each onDraw paints two sine waves and schedules the
 * next frame 40 ms later, advancing the shared phase by 0.15 rad. A full cycle takes about 42
 * frames.
 */
package com.hw.common.ui.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** Two moving waves filling the view from the bottom up to the progress (0..100) level. */
public class WaveView extends View {
	private static final int COLOR_ABOVE = 0xAAF25A29, COLOR_BELOW = 0x55F25A29;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private int progress;
	private float phase;

	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// level is the y of the waves' centre line. A height of 200 and progress of 25 give 150, a
		// quarter filled from the bottom.
		float level = getHeight() * (100 - progress) / 100f;
		// The more transparent wave is offset by π so its crests sit under the other wave's
		// troughs. It is drawn first so the denser wave overlays it.
		drawWave(canvas, COLOR_BELOW, level, phase + (float) Math.PI);
		drawWave(canvas, COLOR_ABOVE, level, phase);
		phase = (phase + 0.15f) % (float) (2 * Math.PI);
		postInvalidateDelayed(40);
	}

	private void drawWave(Canvas canvas, int color, float level, float wavePhase) {
		int width = getWidth(), height = getHeight();
		// The amplitude is a twenty-fifth of the height, 8 px for 200 px. One full wavelength
		// spans the width, and max(width, 1) avoids division by zero.
		float amplitude = height / 25f;
		path.reset();
		path.moveTo(0, height);
		for (int x = 0; x <= width; x += 4) {
			path.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * x / Math.max(width, 1) + wavePhase));
		}
		path.lineTo(width, height);
		path.close();
		paint.setColor(color);
		canvas.drawPath(path, paint);
	}
}
