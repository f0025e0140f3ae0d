package com.bm.qianba.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bm.qianba.R;
import com.bm.qianba.adapter.BankArrayAdapter;
import com.bm.qianba.widget.picker.Province;

import java.util.ArrayList;

/**
 * List popup of the entries the caller loaded; picking one closes it and reports its id and name
 * through Share. Like OpenShaixuanDialog this Dialog is never shown itself.
 */
public class BankDialog extends Dialog {
	private final ArrayList<Province> data;
	private Share shareListener;

	public BankDialog(Context context, ArrayList<Province> data) {
		super(context);
		this.data = data;
	}

	public void setShare(Share l) {
		shareListener = l;
	}

	/** setShare must come first: a pick calls shareListener without a null check. */
	public void onOpen() {
		final AlertDialog builder = new AlertDialog.Builder(getContext()).create();
		builder.show();
		builder.setCanceledOnTouchOutside(true);
		Window window = builder.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		ListView list = new ListView(getContext());
		list.setBackgroundColor(0xffffffff);
		list.setAdapter(new BankArrayAdapter(getContext(), R.layout.spinner_item, R.id.sp_item_text, data));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				builder.dismiss();
				Province p = data.get(position);
				shareListener.shareSuccess(p.getAreaId(), p.getAreaName());
			}
		});
		window.setContentView(list);
	}

	/** Receives the id and name of the picked entry. */
	public interface Share {
		void shareSuccess(String id, String name);
	}
}
