package com.hw.common.ui.risenumber;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * TextView that counts up from 0 to a number: withNumber(text).start(). The count keeps the
 * number's decimals and ends on the text as given; text that is no number is shown at once.
 */
public class RiseNumberTextView extends TextView {
	private static final long DURATION = 1500;
	private String number = "";

	public RiseNumberTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RiseNumberTextView withNumber(String number) {
		this.number = number == null ? "" : number.trim();
		return this;
	}

	public void start() {
		final String target = number;
		float end;
		try {
			end = Float.parseFloat(target.replace(",", ""));
		} catch (NumberFormatException e) {
			setText(target);
			return;
		}
		int dot = target.indexOf('.');
		final String format = "%." + (dot < 0 ? 0 : target.length() - dot - 1) + "f";
		ValueAnimator animator = ValueAnimator.ofFloat(0, end).setDuration(DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setText(String.format(Locale.US, format, (Float) animation.getAnimatedValue()));
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				setText(target);
			}
		});
		animator.start();
	}
}
