/*
 * Builder only collects text, listeners and an optional view; create() then assembles a white
 * vertical LinearLayout in code and wraps it in a titleless CustomDialog stretched to screen
 * width. Each piece is added only if it was set, so an unset title, message or button leaves no
 * empty row. Buttons share the row width equally and call back with the standard DialogInterface
 * button constants.
 */
package com.bm.qianba.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Plain dialog made by its Builder: an optional title, then the message or a custom content view,
 * then the negative and positive buttons. A button calls its listener (if any) and closes the
 * dialog. pop.CustomDialog is the same dialog under the name the red-packet screens import.
 */
public class CustomDialog extends Dialog {
	public CustomDialog(Context context) {
		super(context);
	}

	/**
	 * Setters store values and return the Builder for chaining; nothing is built until create(),
	 * so a setter called afterwards does not change a dialog already made.
	 */
	public static class Builder {
		private final Context context;
		private String title, message, positiveText, negativeText;
		private DialogInterface.OnClickListener positiveListener, negativeListener;
		private View contentView;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Int overloads resolve a string resource through the Builder's context at call time.
		 */
		public Builder setTitle(int title) {
			this.title = context.getString(title);
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setMessage(int message) {
			return setMessage(context.getString(message));
		}

		/** Replaces the message area; a dialog with only a content view has no frame of its own. */
		public Builder setContentView(View contentView) {
			this.contentView = contentView;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
			return this;
		}

		public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
			return setPositiveButton(context.getString(text), listener);
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
			return this;
		}

		public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
			return setNegativeButton(context.getString(text), listener);
		}

		public CustomDialog create() {
			CustomDialog dialog = new CustomDialog(context);
			// Requested before setContentView below, as Android requires for window features.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			LinearLayout root = new LinearLayout(context);
			root.setOrientation(LinearLayout.VERTICAL);
			root.setBackgroundColor(Color.WHITE);
			if (title != null) {
				root.addView(text(title, 18, 0xff222222, Gravity.CENTER));
			}
			// A content view wins over the message, so if both are set the message is never shown.
			if (contentView != null) {
				root.addView(contentView);
			} else if (message != null) {
				root.addView(text(message, 15, 0xff666666, Gravity.CENTER));
			}
			LinearLayout buttons = new LinearLayout(context);
			// Negative is added first, so it sits on the left and positive on the right; with only
			// one label set, that button fills the whole row.
			addButton(buttons, dialog, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE, 0xff888888);
			addButton(buttons, dialog, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE, 0xfff25a29);
			if (buttons.getChildCount() > 0) {
				root.addView(buttons);
			}
			dialog.setContentView(root);
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			return dialog;
		}

		private TextView text(String s, float size, int color, int gravity) {
			TextView tv = new TextView(context);
			tv.setText(s);
			tv.setTextSize(size);
			tv.setTextColor(color);
			tv.setGravity(gravity);
			// 14 dp converted to pixels, e.g. 14 * 2.0 = 28 px at density 2; the cast truncates.
			int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
			tv.setPadding(pad, pad, pad, pad);
			return tv;
		}

		private void addButton(LinearLayout buttons, final CustomDialog dialog, String label,
				final DialogInterface.OnClickListener listener, final int which, int color) {
			// A null label means the button was never set, so it is left out and any listener
			// given with it is ignored.
			if (label == null) {
				return;
			}
			TextView button = text(label, 16, color, Gravity.CENTER);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener may be null for a button that only closes; either way the
					// dialog is dismissed after the callback runs.
					if (listener != null) {
						listener.onClick(dialog, which);
					}
					dialog.dismiss();
				}
			});
			buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
	}
}
