/*
 * Shows the user's debt holdings: three summary figures that loadData fetches from myZQUp, and a
 * list that ExpandPresenter loads into an ExpandAdapter on the PracticalRecyclerView. The request
 * carries the stored user name and the token read in init. The list reloads on every onResume, and
 * the presenter's subscriptions are dropped in onDestroy. One button opens the debt transfer
 * screen and a title-bar button opens the investment record screen.
 */
package com.bm.qianba.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.bean.ParentBean;
import com.bm.qianba.bean.req.Req_NewMyDebt;
import com.bm.qianba.bean.res.Res_NewDebt;
import com.bm.qianba.holder.ExpandAdapter;
import com.bm.qianba.holder.ExpandPresenter;
import com.bm.qianba.holder.ExpandView;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.bm.qianba.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import zlc.season.practicalrecyclerview.PracticalRecyclerView;

/**
 * 我的债权
 * */
public class MyDebtNewActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_text, tv_all_income;
	private PracticalRecyclerView mRecycler;
	private LinearLayout mProgress;
	private TextView tv_month_income, tv_debt_investing_money;
	private Button mNextPage,ll_add_more;
	private String byshouyi, netInter, ztmoney;

	private String useName;
	private String token;

	private String url;
	Map<String, String> params;
	Gson gson;

	private Handler handler = new Handler();
	private LinearLayout ll_check_more; // 查看更多

	private ExpandPresenter mPresenter;
	private ExpandAdapter mAdapter;


	@Override
	protected void init() {
		// The token is read once here and sent by loadData together with the user name.
		token = SharedPreferenceUtil.getSharedPreString(this, "tokenf");
	}

	@Override
	protected void initView() {

		addContentView(R.layout.activity_my_debtnew);

		tv_debt_investing_money = (TextView) findViewById(R.id.tv_debt_investing_money);
		tv_month_income = (TextView) findViewById(R.id.tv_month_income);
		tv_all_income = (TextView) findViewById(R.id.tv_all_income);

		mRecycler = (PracticalRecyclerView) findViewById(R.id.recycler);
		ll_add_more = (Button) findViewById(R.id.ll_add_more);
		// The button is hidden only when neither isActive nor isSpecicalUser is stored as true;
		// when isActive is true the layout's own visibility is kept.
		if(SharedPreferenceUtil.getSharedPreBoolean(MyDebtNewActivity.this,"isActive")){

		}else {
			ll_add_more.setVisibility(View.GONE);
		}
		if(!SharedPreferenceUtil.getSharedPreBoolean(MyDebtNewActivity.this,"isActive")){
			if(SharedPreferenceUtil.getSharedPreBoolean(MyDebtNewActivity.this,"isSpecicalUser")){
				ll_add_more.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * 添加更多点击
		 */
		ll_add_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 债权转让
				Intent intent = new Intent(MyDebtNewActivity.this, DebtCessionActivity.class);
				startActivity(intent);
			}
		});


		configurePresenter();
	}

	private void configurePresenter() {

		mAdapter = new ExpandAdapter();
		mRecycler.setLayoutManager(new LinearLayoutManager(this));
		mRecycler.setAdapterWithLoading(mAdapter);
		mPresenter = new ExpandPresenter(this);
		mPresenter.setDataLoadCallBack(new ExpandView() {
			@Override
			public void onDataLoadSuccess(List<ParentBean> list) {
				// A non-null list replaces the contents (clear, then addAll), so reloads from
				// onResume do not duplicate rows; the no-more footer follows because no further
				// page is requested here.
				if (list != null) {
					mAdapter.clear();
					mAdapter.addAll(list);
					mAdapter.showNoMore();
				} else {
					// A null list shows the empty state; a failed load shows the error state
					// instead.
					mAdapter.showEmpty();
				}
			}

			@Override
			public void onDataLoadFailed() {
				mAdapter.showError();
			}
		});
	}

	@Override
	protected void loadData() {
		useName = SharedPreferenceUtil.getSharedPreString(this,
				"usernamef");
		url = MyApplication.SERVER_URL + "myZQUp";
		Req_NewMyDebt bankInfo = new Req_NewMyDebt(useName, token);
		params = new HashMap();
		gson = new Gson();
		params.put("str", gson.toJson(bankInfo));
		((PostFormBuilder) OkHttpUtils.post().url(url)).params(params).build()
				.execute(new Callback() {
					@Override
					public Object parseNetworkResponse(Response response, int id) throws Exception {
						String string = response.body().string();
						Res_NewDebt bean = new Gson().fromJson(string, Res_NewDebt.class);
						return bean;
					}
					@Override
					public void onError(Call call, Exception e, int id) {
						ToastUtil.showShort("当前网络不佳,请稍后再试");
					}
					@Override
					public void onResponse(Object response, int id) {
						Res_NewDebt o = (Res_NewDebt) response;
						// Only status "0" updates the figures; any other status leaves the three
						// text views as they were.
						if (o.getStatus().equals("0")) {

							byshouyi = o.getData().getByshouyi();
							netInter = o.getData().getNetInter();
							ztmoney = o.getData().getZtmoney();

							tv_debt_investing_money.setText(ztmoney);// 投资中债权
							tv_month_income.setText(byshouyi);// 本月总收益
							tv_all_income.setText(netInter);// 累计收益
						}
					}
				});
	}

	@Override
	protected void setEvent() {
		setTitle("我的债权");
		setTitleColorTop(getResources().getColor(R.color.blue_nn));

		setRightButton("投资记录", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 认购结束的债权产品列表
				Intent intent = new Intent(MyDebtNewActivity.this, MyDebtRecordActivity.class);
				startActivity(intent);
			}
		});

		// Whichever of the two listeners is set last handles clicks; both open
		// DebtCessionActivity.
		ll_add_more.setOnClickListener(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the presenter's pending loads so that no callback reaches the adapter after the
		// screen is gone.
		mPresenter.unsubscribeAll();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the list on every return to the screen, e.g. after coming back from the transfer
		// screen.
		mPresenter.loadData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_add_more://跳转到债权转让页面界面
				Intent intent = new Intent(MyDebtNewActivity.this, DebtCessionActivity.class);
				startActivity(intent);
				break;
		}
	}

}
