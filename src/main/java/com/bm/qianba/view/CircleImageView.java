/*
 * Renders the drawable into a square bitmap cropped to fill it. The bitmap is cached together with
 * the drawable and size it was made for. A circle is then painted with that bitmap as a
 * BitmapShader inside the padded area.
 */
package com.bm.qianba.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that draws its image clipped to the largest centred circle. The background is drawn as
 * usual.
 */
public class CircleImageView extends ImageView {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * These hold the drawable and bitmap last rendered. A new drawable or a new square size
	 * rebuilds the bitmap.
	 */
	private Drawable drawn;
	private Bitmap bitmap;

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable d = getDrawable();
		// The diameter is the smaller padded side. For example, a 200x120 view with 10 px padding
		// on every side gives min(180, 100) = 100.
		int size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom());
		if (d == null || size <= 0) {
			return;
		}
		// The image is rendered once per drawable and size, then used as the shader of the circle.
		if (d != drawn || bitmap == null || bitmap.getWidth() != size) {
			bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			int w = d.getIntrinsicWidth();
			int h = d.getIntrinsicHeight();
			if (w > 0 && h > 0) {
				// This is a centre-crop scale: the larger ratio makes the image cover the square.
				// A 200x100 image in a 100 square scales by max(0.5, 1) = 1, giving horizontal
				// bounds of -50 to 150.
				float scale = Math.max((float) size / w, (float) size / h);
				int sw = Math.round(w * scale);
				int sh = Math.round(h * scale);
				d.setBounds((size - sw) / 2, (size - sh) / 2, (size - sw) / 2 + sw, (size - sh) / 2 + sh);
			} else {
				// Drawables with no intrinsic size, such as colours, are simply stretched over the
				// square.
				d.setBounds(0, 0, size, size);
			}
			d.draw(new Canvas(bitmap));
			drawn = d;
			paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		}
		canvas.save();
		// Centres the square in the leftover space of the longer padded side, so the circle sits
		// in the middle.
		canvas.translate(getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f,
				getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		canvas.restore();
	}
}
