/*
 * Shows a full-height list of six buttons from the zhangdan_shaixuan layout and reports the tapped
 * button to a Share callback as a code from 0 to 5. onOpen builds, shows and wires the AlertDialog
 * held in builder, setShare stores the receiver, and onClick closes the window before it reports
 * the choice. setShare must be called before any button is tapped, because onClick calls the
 * listener without a null check.
 */
package com.bm.qianba.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.bm.qianba.R;

public class OpenShaixuanDialog extends Dialog implements View.OnClickListener{
	private AlertDialog builder;
	private Button btn_quanbu , btn_chongzhi ,btn_tixian ,btn_touzi ,btn_shouyi ,btn_qita;
	private Share shareListener;

	public OpenShaixuanDialog(Context context, int type, int type_all) {
		super(context);
	}

	public void onOpen() {
		builder = new AlertDialog.Builder(getContext()).create();
		builder.show();
		builder.setCancelable(false);
		// A tap outside the window still closes it, and in that case no code is reported.
		builder.setCanceledOnTouchOutside(true);
		Window window = builder.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		// The width wraps the buttons and the height fills the screen.
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
	    
       window.setAttributes(lp);
        
		window.setContentView(R.layout.zhangdan_shaixuan);
		btn_quanbu = (Button) window.findViewById(R.id.btn_quanbu);
		btn_chongzhi = (Button) window.findViewById(R.id.btn_chongzhi);
		btn_tixian = (Button) window.findViewById(R.id.btn_tixian);
		btn_touzi = (Button) window.findViewById(R.id.btn_touzi);
		btn_shouyi = (Button) window.findViewById(R.id.btn_shouyi);
		btn_qita = (Button) window.findViewById(R.id.btn_qita);
		
		btn_quanbu.setOnClickListener(this);
		btn_chongzhi.setOnClickListener(this);
		btn_tixian.setOnClickListener(this);
		btn_touzi.setOnClickListener(this);
		btn_shouyi.setOnClickListener(this);
		btn_qita.setOnClickListener(this);
		
		
		
		
	}
	public void setShare(Share l) {
		shareListener = l;
	}

	/**
	 * Receives the code of the chosen button; the codes follow the switch order, from 0 for
	 * btn_quanbu to 5 for btn_qita.
	 */
	public interface Share {
		public void shareSuccess(int type);
	}
	@Override
	public void onClick(View v) {
		// Ids that are not listed do nothing and leave the window open.
		switch (v.getId()) {
		case R.id.btn_quanbu:
			// Each case dismisses first and then reports. For example, tapping btn_touzi closes
			// the window and calls shareSuccess(3).
			builder.dismiss();
			shareListener.shareSuccess(0);
			break;
		case R.id.btn_chongzhi:
			builder.dismiss();
			shareListener.shareSuccess(1);
			break;
		case R.id.btn_tixian:
			builder.dismiss();
			shareListener.shareSuccess(2);
			break;
		case R.id.btn_touzi:
			builder.dismiss();
			shareListener.shareSuccess(3);
			break;
		case R.id.btn_shouyi:
			builder.dismiss();
			shareListener.shareSuccess(4);
			break;
		case R.id.btn_qita:
			builder.dismiss();
			shareListener.shareSuccess(5);
			break;
		}
	}

}
