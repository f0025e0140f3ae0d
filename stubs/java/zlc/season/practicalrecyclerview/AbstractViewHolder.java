// Stand-in for PracticalRecyclerView's AbstractViewHolder (not served by any registry): inflates its layout into the parent's context.
package zlc.season.practicalrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class AbstractViewHolder<T> extends RecyclerView.ViewHolder {
	public AbstractViewHolder(ViewGroup parent, int layoutRes) {
		super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
	}

	public abstract void setData(T data);
}
