// Stand-in for LemonBubble's LemonBubbleView (not served by any registry): one shared dialog over a mask, hidden after a delay.
package net.lemonsoft.lemonbubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lemonsoft.lemonbubble.interfaces.LemonBubbleLifeCycleDelegate;

public class LemonBubbleView {
	private static final LemonBubbleView defaultView = new LemonBubbleView();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LemonBubbleLifeCycleDelegate delegate;
	private Dialog dialog;
	private LemonBubbleInfo info;

	public static LemonBubbleView defaultBubbleView() {
		return defaultView;
	}

	public void setLifeCycleDelegate(LemonBubbleLifeCycleDelegate delegate) {
		this.delegate = delegate;
	}

	void show(Context context, LemonBubbleInfo info, int autoCloseMs) {
		handler.removeCallbacksAndMessages(null);
		if (dialog != null) {
			dialog.dismiss();
		}
		this.info = info;
		float density = context.getResources().getDisplayMetrics().density;
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setGravity(Gravity.CENTER);
		int pad = (int) (16 * density);
		panel.setPadding(pad, pad, pad, pad);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(8 * density);
		panel.setBackground(bg);
		TextView icon = new TextView(context);
		icon.setText(info.icon);
		icon.setTextColor(info.titleColor);
		icon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
		icon.setGravity(Gravity.CENTER);
		panel.addView(icon);
		TextView title = new TextView(context);
		title.setText(info.title);
		title.setTextColor(info.titleColor);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, info.titleFontSize);
		title.setGravity(Gravity.CENTER);
		panel.addView(title);
		LinearLayout mask = new LinearLayout(context);
		mask.setGravity(Gravity.CENTER);
		mask.setBackgroundColor(info.maskColor);
		mask.addView(panel);
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(mask);
		dialog.setCancelable(false);
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		if (!info.showStatusBar) {
			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		dialog.show();
		handler.postDelayed(this::hide, autoCloseMs);
	}

	// Dismisses the bubble, then tells the delegate.
	private void hide() {
		if (dialog == null) {
			return;
		}
		dialog.dismiss();
		dialog = null;
		if (delegate != null) {
			delegate.alreadyHide(this, info);
		}
	}
}
