/*
 * Draws image captchas. Each getBitmap call picks four characters from CHARS and stores them as
 * the current code. It paints them tilted and in random dark colors on a 200 by 80 light gray
 * bitmap, then adds four random lines. getCode returns the code of the most recent bitmap (null
 * before the first), so any check must compare against the bitmap currently on screen. One shared
 * instance comes from getInstance.
 */
package com.bm.qianba.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Image captcha: getBitmap() draws a new random 4-character code (digits and lower-case letters,
 * without look-alikes) with noise lines; getCode() returns the code of the last bitmap.
 */
public class Code {
	private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyz".toCharArray();
	private static final int WIDTH = 200, HEIGHT = 80;
	private static Code instance;
	private final Random random = new Random();
	private String code;

	public static Code getInstance() {
		if (instance == null) {
			instance = new Code();
		}
		return instance;
	}

	public Bitmap getBitmap() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			sb.append(CHARS[random.nextInt(CHARS.length)]);
		}
		code = sb.toString();
		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(0xffeeeeee);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(50);
		paint.setFakeBoldText(true);
		for (int i = 0; i < 4; i++) {
			paint.setColor(randomColor());
			canvas.save();
			// Character i is tilted by -15 to 15 degrees around (35 + 45i, 45) and drawn at x = 20
			// + 45i on baseline 60, so the fourth character starts at x = 155.
			canvas.rotate(random.nextInt(31) - 15, 35 + 45 * i, 45);
			canvas.drawText(code.substring(i, i + 1), 20 + 45 * i, 60, paint);
			canvas.restore();
		}
		paint.setStrokeWidth(2);
		for (int i = 0; i < 4; i++) {
			paint.setColor(randomColor());
			canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
		}
		return bitmap;
	}

	public String getCode() {
		return code;
	}

	private int randomColor() {
		// Each channel stays below 160, so text and lines stand out from the light background.
		return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
	}
}
