package com.bm.qianba.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Focusable PopupWindow over an inflated layout. The constructor calls initView(), initEvent() and
 * initWindow() in that order; subclasses fill the content there.
 */
public abstract class CommonPopupWindow {
	private final View contentView;
	private final PopupWindow popupWindow;

	public CommonPopupWindow(Context context, int layoutRes, int width, int height) {
		contentView = LayoutInflater.from(context).inflate(layoutRes, null, false);
		popupWindow = new PopupWindow(contentView, width, height, true);
		initView();
		initEvent();
		initWindow();
	}

	protected abstract void initView();

	protected abstract void initEvent();

	/** Transparent background, closed by a touch outside; subclasses may change it after super. */
	protected void initWindow() {
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
	}

	public View getContentView() {
		return contentView;
	}

	public PopupWindow getPopupWindow() {
		return popupWindow;
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		popupWindow.showAtLocation(parent, gravity, x, y);
	}
}
