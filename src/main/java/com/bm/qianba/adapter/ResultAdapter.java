/*
 * Serves the referral list from a string map. Every row is built as a RestListItem from the same
 * three map entries, so position does not affect what a row shows.
 */
package com.bm.qianba.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Map;

/**引荐adapter**/
public class ResultAdapter extends BaseAdapter {

	private Context mContext;
	private Map<String, String> data;

	public ResultAdapter(Context context, Map<String, String> infos) {
		mContext = context;
		data = infos;
	}

	@Override
	public int getCount() {
		// The row count is the number of map entries, not the three values actually displayed. A
		// map with five entries gives five identical rows.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// No per-position item exists, so this is always null.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RestListItem listItem;
		// A recycled view is returned unchanged. Since every row is identical, it needs no
		// rebinding.
		if (convertView == null) {
			String effective = data.get("effective");
			String sumGetmoney = data.get("sumGetmoney");
			String total = data.get("total");
			listItem = new RestListItem(mContext, effective, sumGetmoney, total);
		} else {
			listItem = (RestListItem) convertView;
		}
		return listItem;
	}

}
