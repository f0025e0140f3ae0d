/*
 * Shows the logged-in user's income records in a pull-to-refresh list, under a total amount passed
 * in by the caller. One request object is created once and reused: loadData and loadMoreData both
 * send it to "getUserNameIncome". A footer pull raises its count field by 10 before loading more,
 * until that count reaches the total from the last loadData.
 */
package com.bm.qianba.activity;

import android.widget.ListView;
import android.widget.TextView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.adapter.ReturnsDetailAdatper;
import com.bm.qianba.bean.req.Req_ReturnsDetails;
import com.bm.qianba.bean.res.BaseAjaxCallBack;
import com.bm.qianba.bean.res.Res_ReturnsDetails;
import com.bm.qianba.util.ToastUtil;
import com.hw.common.ui.PullToRefreshView;
import com.hw.common.ui.dialog.DialogUtil;
import com.hw.common.utils.basicUtils.SharedPreferenceUtil;
import com.hw.common.web.FastHttp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 收益明细
 * 
 */
public class ReturnsDetailActivity extends BaseActivity {

	private ListView listView;
	private PullToRefreshView pv_earn_details;
	private ReturnsDetailAdatper madapter;
	private Req_ReturnsDetails req_ReturnsDetails;
	private String tv_all_money;
	/**
	 * Total record count from the server, set only by a loadData reply with data; while it is
	 * still 0, any non-negative count stops paging.
	 */
	private int totalPage=0;
	private TextView tv_ordersum;

	@Override
	protected void init() {
		madapter = new ReturnsDetailAdatper(mContext, R.layout.item_earnings_detail);
		tv_all_money = getIntent().getStringExtra("tv_all_money");
		// Built once with the current username and saved token; later pages change only its count
		// field.
		req_ReturnsDetails = new Req_ReturnsDetails(MyApplication.getApplication().getLoginUser().getUsername(), 1, SharedPreferenceUtil.getSharedPreString(this,"token"));
	}

	@Override
	protected void initView() {
		this.addContentView(R.layout.activity_earnings_detail);
		
		tv_ordersum = (TextView) findViewById(R.id.tv_ordersum);
		listView = (ListView) findViewById(R.id.lv_my_earn);
		pv_earn_details = (PullToRefreshView) findViewById(R.id.pv_earn_details);
	}

	@Override
	protected void loadData() {

		DialogUtil.showLoadingDialog(ReturnsDetailActivity.this, "加载中...");
		FastHttp.ajaxBeanWeb(mContext, MyApplication.SERVER_URL + "getUserNameIncome", req_ReturnsDetails,
				new BaseAjaxCallBack<Res_ReturnsDetails>() {

					@Override
					public void callBeanBack(Res_ReturnsDetails o) {
						if (o.getStatus().equals("0")) {
							if (o.getData().size() > 0) {
								// Only loadData updates the total; loadMoreData leaves it as it
								// was.
								totalPage = Integer.valueOf(o.getCount());
								madapter.refresh(o.getData());
							}
						}

						// Both refresh indicators are reset on every reply, including failures, so
						// neither spinner is left running.
						pv_earn_details.onHeaderRefreshComplete("更新于:" + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
						pv_earn_details.onFooterRefreshComplete();
						DialogUtil.dismissLoadingDialog();
					}

				});

	}

	private void loadMoreData() {
		DialogUtil.showLoadingDialog(ReturnsDetailActivity.this, "加载中...");
		FastHttp.ajaxBeanWeb(mContext, MyApplication.SERVER_URL + "getUserNameIncome", req_ReturnsDetails,
				new BaseAjaxCallBack<Res_ReturnsDetails>() {

					@Override
					public void callBeanBack(Res_ReturnsDetails o) {
						if (o.getStatus().equals("0")) {
							if (o.getData().size() > 0) {
								madapter.refresh(o.getData());
							}
						}

						pv_earn_details.onHeaderRefreshComplete("更新于:" + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
						pv_earn_details.onFooterRefreshComplete();
						DialogUtil.dismissLoadingDialog();
					}

				});
	}

	@Override
	protected void setEvent() {
		setTitle("收益明细");
		// The total comes from the caller's "tv_all_money" extra, not from the server.
		tv_ordersum.setText(tv_all_money);
		listView.setAdapter(madapter);
		pv_earn_details.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// A header pull resends the same request object, so any count already raised by
				// earlier footer pulls is kept.
				loadData();
			}
		});

		pv_earn_details.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				int currentCount = Integer.valueOf(req_ReturnsDetails.get_count());
				// Example: with count 10 and total 25, the count becomes 20 and more is loaded.
				// The next pull gives 30 and loads again. After that, 30 ≥ 25 shows the "no more"
				// toast.
				if (currentCount >= totalPage) {
					ToastUtil.showShort("木有更多了..");
					pv_earn_details.onFooterRefreshComplete();
				} else {
					req_ReturnsDetails.set_count((currentCount + 10) + "");
					 loadMoreData();
				}
			}
		});
	}
}
