/*
 * Shows a full-screen prompt that the user cannot dismiss with Back, with a spinning image and two
 * actions: tapping tv opens RegisterActivityOne and tapping im_cancel closes the prompt. The
 * window on screen is the AlertDialog that onOpen creates and stores in builder, so onOpen must
 * run before onClick can be reached.
 */
package com.bm.qianba.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.qianba.R;
import com.bm.qianba.activity.RegisterActivityOne;

public class OpenRegisterDialog extends Dialog implements View.OnClickListener {
	private TextView tv_kaitong, tv_guanbi;
	private ImageView img;
	Animation operatingAnim;
	private TextView tv;
	private AlertDialog builder;
	private ImageView im_cancel;
	private Context context;

	public OpenRegisterDialog(Context context, int type, int type_all) {
		super(context);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv:
			Intent in = new Intent();
			in.setClass(getContext(), RegisterActivityOne.class);
			getContext().startActivity(in);
			// The prompt is dismissed only after the activity start has been requested, so it
			// stays up until registration opens.
			builder.dismiss();
			break;
		case R.id.im_cancel:
			this.dismiss();
			builder.dismiss();

			break;
		default:
			break;
		}

	}

	public void onOpen() {
		builder = new AlertDialog.Builder(getContext()).create();
		builder.show();
		// Back and outside taps are blocked, so tv and im_cancel are the only ways out.
		builder.setCancelable(false);
		Window window = builder.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
		// The lookups below need the open_register_dialog layout to contain the img, tv and
		// im_cancel ids.
		window.setContentView(R.layout.open_register_dialog);

		img = (ImageView) window.findViewById(R.id.img);
		tv = (TextView) window.findViewById(R.id.tv);
		im_cancel = (ImageView) window.findViewById(R.id.im_cancel);
		operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.tip);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		if (operatingAnim != null) {
			img.startAnimation(operatingAnim);
		}
		tv.setOnClickListener(this);
		im_cancel.setOnClickListener(this);

	}

}
