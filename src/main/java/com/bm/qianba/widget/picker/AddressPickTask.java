/*
 * Reads the asset on a background thread while a cancelable progress dialog shows, then on the UI
 * thread either reports failure or builds the picker in code. The wheels share the fields
 * province, city and county: a new province refills the city and county wheels, a new city refills
 * the county wheel, and the confirm button looks up the chosen objects from the three fields.
 * setHideCounty and setCallback must be called before execute(), since both are read only after
 * loading.
 */
package com.bm.qianba.widget.picker;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bm.qianba.util.ConvertUtils;
import com.bm.qianba.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the provinces, cities and counties of the city.json asset in the background, then shows
 * a bottom picker with one wheel per level (no county wheel with setHideCounty(true)); "确定" reports
 * the picked areas to the Callback (county null when hidden). The execute() arguments are not used.
 */
public class AddressPickTask extends AsyncTask<String, Void, List<Province>> {
	private final Activity activity;
	private boolean hideCounty;
	private Callback callback;
	private ProgressDialog progress;
	/**
	 * Zero-based indexes into the loaded lists; they start at 0, matching the first row each wheel
	 * shows after setItems.
	 */
	private int province, city, county;

	public AddressPickTask(Activity activity) {
		this.activity = activity;
	}

	public void setHideCounty(boolean hideCounty) {
		this.hideCounty = hideCounty;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
		progress = ProgressDialog.show(activity, null, "正在初始化数据...", true, true);
	}

	@Override
	protected List<Province> doInBackground(String... params) {
		try {
			// Any failure to open or parse the asset becomes an empty list, which onPostExecute
			// reports as a failed init.
			return JSON.parseArray(ConvertUtils.toString(activity.getAssets().open("city.json")), Province.class);
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList<>();
		}
	}

	@Override
	protected void onPostExecute(List<Province> data) {
		// Dismissed first in both outcomes.
		progress.dismiss();
		if (data == null || data.isEmpty()) {
			callback.onAddressInitFailed();
		} else {
			showPicker(data);
		}
	}

	private void showPicker(final List<Province> data) {
		final Dialog picker = new Dialog(activity);
		picker.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		TextView ok = new TextView(activity);
		ok.setText("确定");
		ok.setTextSize(16);
		ok.setTextColor(0xfff25a29);
		ok.setGravity(Gravity.RIGHT);
		ok.setPadding(30, 30, 30, 30);
		root.addView(ok);
		LinearLayout wheels = new LinearLayout(activity);
		root.addView(wheels);
		WheelView provinceWheel = wheel(wheels);
		final WheelView cityWheel = wheel(wheels);
		final WheelView countyWheel = hideCounty ? null : wheel(wheels);
		// Wheels report indexes counting their one blank row (offset 1), hence the "- 1".
		provinceWheel.setItems(names(data));
		provinceWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				// The wheel reports 1 for the first province, so 1 - 1 = 0 indexes data. City and
				// county reset to 0 because setItems puts the lower wheels back on their first row
				// without calling their listeners.
				province = selectedIndex - 1;
				city = 0;
				county = 0;
				cityWheel.setItems(names(data.get(province).cities));
				if (countyWheel != null) {
					countyWheel.setItems(names(data.get(province).cities.get(0).counties));
				}
			}
		});
		// Initial lists follow province 0 and city 0, matching the zeroed fields before any wheel
		// moves.
		cityWheel.setItems(names(data.get(0).cities));
		cityWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				city = selectedIndex - 1;
				county = 0;
				if (countyWheel != null) {
					countyWheel.setItems(names(data.get(province).cities.get(city).counties));
				}
			}
		});
		if (countyWheel != null) {
			countyWheel.setItems(names(data.get(0).cities.get(0).counties));
			countyWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
				@Override
				public void onSelected(int selectedIndex, String item) {
					county = selectedIndex - 1;
				}
			});
		}
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				picker.dismiss();
				Province p = data.get(province);
				City c = p.cities.get(city);
				// With the county wheel hidden, or a city without counties, null is passed instead
				// of indexing an empty list.
				callback.onAddressPicked(p, c, hideCounty || c.counties.isEmpty() ? null : c.counties.get(county));
			}
		});
		picker.setContentView(root);
		picker.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		picker.getWindow().setGravity(Gravity.BOTTOM);
		picker.show();
	}

	private WheelView wheel(LinearLayout wheels) {
		WheelView wheel = new WheelView(activity, null);
		wheel.setOffset(1);
		wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return wheel;
	}

	private static List<String> names(List<? extends Area> areas) {
		List<String> names = new ArrayList<>();
		for (Area area : areas) {
			names.add(area.getAreaName());
		}
		return names;
	}

	public interface Callback {
		void onAddressInitFailed();

		void onAddressPicked(Province province, City city, County county);
	}
}
