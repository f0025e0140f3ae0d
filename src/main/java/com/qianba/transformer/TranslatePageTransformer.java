package com.qianba.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transition of the guide pages: a page moving off or on screen lags behind the swipe by half
 * its width and fades with its distance from the centre.
 */
public class TranslatePageTransformer implements ViewPager.PageTransformer {
	@Override
	public void transformPage(View page, float position) {
		if (position <= -1 || position >= 1) {
			page.setAlpha(0);
			page.setTranslationX(0);
		} else {
			page.setAlpha(1 - Math.abs(position));
			page.setTranslationX(-position * page.getWidth() / 2);
		}
	}
}
