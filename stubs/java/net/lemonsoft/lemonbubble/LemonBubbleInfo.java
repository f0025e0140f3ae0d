// Stand-in for LemonBubble's LemonBubbleInfo (not served by any registry): what a bubble shows, with fluent setters.
package net.lemonsoft.lemonbubble;

import android.content.Context;
import android.graphics.Color;

public class LemonBubbleInfo {
	final String icon;
	String title = "";
	int titleFontSize = 14;
	int titleColor = Color.WHITE;
	boolean showStatusBar = true;
	int maskColor = Color.TRANSPARENT;

	LemonBubbleInfo(String icon) {
		this.icon = icon;
	}

	public LemonBubbleInfo setTitle(String title) {
		this.title = title;
		return this;
	}

	public LemonBubbleInfo setTitleFontSize(int sp) {
		this.titleFontSize = sp;
		return this;
	}

	public LemonBubbleInfo setTitleColor(int color) {
		this.titleColor = color;
		return this;
	}

	public LemonBubbleInfo setShowStatusBar(boolean show) {
		this.showStatusBar = show;
		return this;
	}

	public LemonBubbleInfo setMaskColor(int color) {
		this.maskColor = color;
		return this;
	}

	/** Shows this info in the shared bubble view and hides it after autoCloseMs. */
	public void show(Context context, int autoCloseMs) {
		LemonBubbleView.defaultBubbleView().show(context, this, autoCloseMs);
	}
}
