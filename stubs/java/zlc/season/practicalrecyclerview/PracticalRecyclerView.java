// Stand-in for PracticalRecyclerView (zlc.season, not served by any registry): a FrameLayout with a RecyclerView and a status line (loading/empty/error).
package zlc.season.practicalrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PracticalRecyclerView extends FrameLayout {
	private final RecyclerView recyclerView;
	private final TextView status;

	public PracticalRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		recyclerView = new RecyclerView(context);
		addView(recyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		status = new TextView(context);
		status.setGravity(Gravity.CENTER);
		status.setVisibility(GONE);
		addView(status, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
		recyclerView.setLayoutManager(layoutManager);
	}

	/** Sets the adapter and shows the loading state until the adapter reports data, empty or error. */
	public void setAdapterWithLoading(AbstractAdapter adapter) {
		adapter.attach(this);
		recyclerView.setAdapter(adapter);
		adapter.showLoading();
	}

	/** Shows text in place of the list, or the list when text is null. */
	void showStatus(String text) {
		status.setText(text);
		status.setVisibility(text == null ? GONE : VISIBLE);
		recyclerView.setVisibility(text == null ? VISIBLE : GONE);
	}
}
