// Stand-in for PracticalRecyclerView's AbstractAdapter (not served by any registry): data list, row insert/remove, and the view's loading/empty/error/no-more states.
package zlc.season.practicalrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractAdapter<T extends ItemType, VH extends AbstractViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private static final int NO_MORE_TYPE = Integer.MIN_VALUE;
	private final List<T> data = new ArrayList<>();
	private PracticalRecyclerView view;
	private boolean noMore;

	/** Subclasses create the holder for one of their items' view types. */
	protected abstract VH onNewCreateViewHolder(ViewGroup parent, int viewType);

	/** Subclasses bind get(position) to the holder. */
	protected abstract void onNewBindViewHolder(VH holder, int position);

	void attach(PracticalRecyclerView view) {
		this.view = view;
	}

	public T get(int position) {
		return data.get(position);
	}

	public void addAll(List<? extends T> items) {
		data.addAll(items);
		notifyDataSetChanged();
		showContent();
	}

	public void clear() {
		data.clear();
		noMore = false;
		notifyDataSetChanged();
		showContent();
	}

	/** Inserts items right after position. */
	public void insertAllBack(int position, List<? extends T> items) {
		data.addAll(position + 1, items);
		notifyItemRangeInserted(position + 1, items.size());
		showContent();
	}

	/** Removes the count items right after position. */
	public void removeBack(int position, int count) {
		data.subList(position + 1, position + 1 + count).clear();
		notifyItemRangeRemoved(position + 1, count);
		showContent();
	}

	public void showNoMore() {
		if (!noMore) {
			noMore = true;
			notifyItemInserted(data.size());
		}
		showContent();
	}

	public void showEmpty() {
		showStatus("暂无数据");
	}

	public void showError() {
		showStatus("加载失败");
	}

	void showLoading() {
		showStatus("加载中...");
	}

	private void showContent() {
		showStatus(null);
	}

	private void showStatus(String text) {
		if (view != null) {
			view.showStatus(text);
		}
	}

	@Override
	public int getItemCount() {
		return data.size() + (noMore ? 1 : 0);
	}

	@Override
	public int getItemViewType(int position) {
		return position < data.size() ? data.get(position).itemType() : NO_MORE_TYPE;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType != NO_MORE_TYPE) {
			return onNewCreateViewHolder(parent, viewType);
		}
		TextView footer = new TextView(parent.getContext());
		footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		footer.setGravity(Gravity.CENTER);
		int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
		footer.setPadding(pad, pad, pad, pad);
		footer.setText("没有更多了");
		return new RecyclerView.ViewHolder(footer) {
		};
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (position < data.size()) {
			onNewBindViewHolder((VH) holder, position);
		}
	}
}
