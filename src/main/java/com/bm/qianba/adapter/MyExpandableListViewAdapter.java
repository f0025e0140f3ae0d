/*
 * Fund detail list built without layout files. Each group row is a gray month heading, and each
 * child row shows a record's name and check time on the left with its amount on the right.
 * Children are looked up in the map by group index, so group 0's records sit under key 0. Views
 * are created in code once and refilled whenever the list hands back a convertView.
 */
package com.bm.qianba.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.qianba.bean.res.Res_RecordDetails;

import java.util.List;
import java.util.Map;

/**
 * 资金明细: 分组为月份, 子项为该组的记录 (子项按分组序号从 map 中取)
 */
public class MyExpandableListViewAdapter extends BaseExpandableListAdapter {

	private Activity context;
	private List<String> groups;
	private Map<Integer, List<Res_RecordDetails.MyRecordItem>> children;

	public MyExpandableListViewAdapter(Activity context, List<String> groups,
			Map<Integer, List<Res_RecordDetails.MyRecordItem>> children) {
		this.context = context;
		this.groups = groups;
		this.children = children;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<Res_RecordDetails.MyRecordItem> items = children.get(groupPosition);
		// A group with no map entry shows as empty instead of failing.
		return items == null ? 0 : items.size();
	}

	@Override
	public String getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Res_RecordDetails.MyRecordItem getChild(int groupPosition, int childPosition) {
		// This assumes the map entry exists; because getChildrenCount returns 0 for a missing key,
		// the list never asks for a child there.
		return children.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// The ids are plain positions, which shift whenever the data changes, so they cannot be
		// stable.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = text(14, Color.GRAY);
			tv.setBackgroundColor(0xFFF0F0F0);
			tv.setPadding(dp(15), dp(8), dp(15), dp(8));
		}
		tv.setText(getGroup(groupPosition));
		return tv;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// A recycled row keeps the structure built below, so the child indexes used after this
		// stay valid. Index 0 is the left column (name at 0, time at 1) and index 1 is the amount.
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(context);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(dp(15), dp(10), dp(15), dp(10));
			LinearLayout left = new LinearLayout(context);
			left.setOrientation(LinearLayout.VERTICAL);
			left.addView(text(15, Color.BLACK));
			left.addView(text(12, Color.GRAY));
			// Zero width with weight 1 lets the left column take the leftover space, which pushes
			// the amount to the right edge.
			row.addView(left, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			row.addView(text(15, Color.BLACK));
		}
		Res_RecordDetails.MyRecordItem item = getChild(groupPosition, childPosition);
		LinearLayout left = (LinearLayout) row.getChildAt(0);
		((TextView) left.getChildAt(0)).setText(item.getMINGCHENG());
		((TextView) left.getChildAt(1)).setText(item.getCHECKTIME());
		((TextView) row.getChildAt(1)).setText(item.getMONEY());
		return row;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	private TextView text(int sp, int color) {
		TextView tv = new TextView(context);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		tv.setTextColor(color);
		return tv;
	}

	private int dp(int dp) {
		// Rounds to the nearest pixel: at density 1.5, dp(15) is 22.5 + 0.5 = 23.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
