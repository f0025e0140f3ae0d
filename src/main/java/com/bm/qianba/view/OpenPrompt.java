package com.bm.qianba.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.qianba.R;

/**
 * Shows the prompt card (layout qv_prompt) in an AlertDialog window, as the Open*Dialog prompts do.
 */
final class OpenPrompt {
	private OpenPrompt() {
	}

	/**
	 * imgRes 0 shows no image; onOk null only closes the prompt, otherwise it runs after closing.
	 */
	static AlertDialog show(Context context, int imgRes, String title, String message, String ok,
			final View.OnClickListener onOk) {
		final AlertDialog builder = new AlertDialog.Builder(context).create();
		builder.show();
		builder.setCanceledOnTouchOutside(false);
		Window window = builder.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		// Set after show() so the layout replaces the AlertDialog's own content.
		window.setContentView(R.layout.qv_prompt);
		if (imgRes != 0) {
			ImageView img = (ImageView) window.findViewById(R.id.qv_img);
			img.setImageResource(imgRes);
			img.setVisibility(View.VISIBLE);
		}
		((TextView) window.findViewById(R.id.qv_title)).setText(title);
		((TextView) window.findViewById(R.id.qv_message)).setText(message);
		TextView btn = (TextView) window.findViewById(R.id.qv_ok);
		btn.setText(ok);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismiss();
				if (onOk != null) {
					onOk.onClick(v);
				}
			}
		});
		window.findViewById(R.id.qv_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});
		return builder;
	}
}
