// Stand-in for ListViewAnimations' AnimationAdapter (not served by any registry): a BaseAdapter decorator handing on to the wrapped adapter.
package com.haarman.listviewanimations.swinginadapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class AnimationAdapter extends BaseAdapter {
	private final BaseAdapter decorated;

	public AnimationAdapter(BaseAdapter decorated) {
		this.decorated = decorated;
	}

	@Override
	public int getCount() {
		return decorated.getCount();
	}

	@Override
	public Object getItem(int position) {
		return decorated.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return decorated.getItemId(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return decorated.getView(position, convertView, parent);
	}
}
