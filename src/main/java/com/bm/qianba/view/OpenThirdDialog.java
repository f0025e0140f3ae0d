/*
 * Shows a full-screen prompt that the user cannot dismiss with Back, with a spinning image and two
 * actions: tapping tv opens InformationCollectionActivity and tapping im_cancel closes the prompt.
 * onOpen creates, shows and lays out the AlertDialog stored in builder and registers this object
 * as the click listener. onClick reaches the same builder, so it only runs after onOpen.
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

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.activity.InformationCollectionActivity;

public class OpenThirdDialog extends Dialog implements View.OnClickListener {
    private TextView tv_kaitong,tv_guanbi;
    private ImageView img;
    Animation operatingAnim;
	private TextView tv;
	private AlertDialog builder;
	private ImageView im_cancel;
	private Context context;

	public OpenThirdDialog(Context context, int type, int type_all) {
		super(context);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv:
			Intent intent2 = new Intent();
			// The target class is bound to the application context, but the start itself goes
			// through this dialog's own context.
			intent2.setClass(MyApplication.getApplication().getApplicationContext(),InformationCollectionActivity.class);
			getContext().startActivity(intent2);
			builder.dismiss();
			break;
		case R.id.im_cancel:
			// Both this dialog and the AlertDialog from onOpen are dismissed.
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
		// Back and outside taps are blocked, so tv and im_cancel are the only exits.
		builder.setCancelable(false);
		Window window = builder.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
		// The content is set after show, and the lookups below need the open_third_dialog layout
		// to contain img, tv and im_cancel.
		window.setContentView(R.layout.open_third_dialog);

		img = (ImageView) window.findViewById(R.id.img);
		tv = (TextView) window.findViewById(R.id.tv);
		im_cancel = (ImageView) window.findViewById(R.id.im_cancel);
        // The tip animation runs with a linear interpolator, so the image turns at an even speed.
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
