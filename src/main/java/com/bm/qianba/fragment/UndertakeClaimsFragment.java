/*
 * Lists the claims the user has taken over by transfer in a pull-to-refresh list, fetched from
 * searchAppDebentureTransfer with the "receivedTransfer" kind and the user name and token from
 * shared preferences. loadData and refresh both fetch page 1 and replace the list, while
 * loadMoreData fetches later pages and appends them. loadData runs again on every resume once init
 * has created the adapter; a header pull runs refresh and a footer pull runs loadMoreData.
 * pageIndex and nextPage, shared by these paths, decide which page comes next, and each page-1
 * reload sets pageIndex back to 2.
 */
package com.bm.qianba.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.adapter.MyUndetakeAdapter;
import com.bm.qianba.bean.req.Req_Undertake;
import com.bm.qianba.bean.res.Res_UndertakeClaims;
import com.bm.qianba.util.DialogUtil;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.bm.qianba.util.ToastUtil;
import com.bm.qianba.view.PullToRefreshView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class UndertakeClaimsFragment extends BaseFragment {
		private PullToRefreshView refreshListView;
	private PullToRefreshView pullToRefreshView;
	private ListView listview;
	private MyUndetakeAdapter adapter;
	/**
	 * Last answer to loadData, assigned in its response handler.
	 */
	private Res_UndertakeClaims data;
	private String url;
	private String token;
	private String username;
	private int currentPage;
	private View view;
	/**
	 * 2 means the next footer pull starts a fresh run at page 2; anything else means continue from
	 * nextPage.
	 */
	private int pageIndex=2;
	/**
	 * Next page to ask for while pageIndex is past 2; advanced only after a page that has data.
	 */
	int nextPage;

	Map<String, String> params;
	Gson gson;
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The inflated view is kept and reused when onCreateView runs again, so the list and its
		// adapter survive; it is detached from its old parent first, as a View can have only one
		// parent.
		if (view==null){
			view = View.inflate(getActivity(), R.layout.undertake_claims_fragment, null);
			pullToRefreshView = (PullToRefreshView) view.findViewById(R.id.pull_chengjie);
			listview = (ListView) view.findViewById(R.id.list_chengjie);
		}
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent!=null){
			parent.removeView(view);
		}
			return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Skipped until init has made the adapter, since the response handler uses it; after that
		// each resume reloads page 1.
		if (adapter!=null)
		loadData();
	}

	@Override
	protected void init() {
		// Created once, so later init calls keep the rows already shown.
		if (adapter==null){
		adapter=new MyUndetakeAdapter(getActivity(), R.layout.item_undertake);
		}
		token=SharedPreferenceUtil.getSharedPreString(getActivity(),"tokenf");
		username=SharedPreferenceUtil.getSharedPreString(getActivity(),"usernamef");
	}

	@Override
	protected void loadData() {
			url = MyApplication.SERVER_URL+"searchAppDebentureTransfer";
			// The second argument is the page number (loadMoreData passes currentPage there); here
			// it is page 1.
			Req_Undertake bankInfo=new Req_Undertake(username,"1","5","receivedTransfer",token);
		params=new HashMap<>();
			gson=new Gson();
		params.put("str",gson.toJson(bankInfo));
		PostFormBuilder post = OkHttpUtils.post();
		post.url(url)
				.params(params)
				.build()
				.execute(
						new Callback() {

							@Override
							public Object parseNetworkResponse(okhttp3.Response response, int id) throws Exception {
								String string = response.body().string();
								Res_UndertakeClaims bean = new Gson().fromJson(string,
										Res_UndertakeClaims.class);
								return bean;
							}

							@Override
							public void onError(Call call, Exception e, int id) {
								ToastUtil.showShort("当前网络不佳,请稍后再试");
							}

							@Override
							public void onResponse(Object response, int id) {
								UndertakeClaimsFragment.this.data = (Res_UndertakeClaims) response;
								// The list now starts again from page 1, so the next load-more starts from page 2.
								pageIndex = 2;
								// Unlike refresh, status is not checked here: any non-empty list
								// is shown, and a null or empty one clears the rows and shows a
								// message.
								if (data!=null&&data.getData().size()>0)
									adapter.refresh(data.getData());
								else {
									adapter.clear();
									ToastUtil.showShort("暂无承接的债权");
								}
							}
						});
	}

	@Override
	protected void setEvent() {
		listview.setAdapter(adapter);
		// The transparent selector removes the row highlight on touch.
		listview.setSelector(android.R.color.transparent);
		pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener()
		{
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				loadMoreData();
			}
		});
		pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				refresh();
			}
		});
	}

	//下拉刷新
	private void refresh() {
		url = MyApplication.SERVER_URL+"searchAppDebentureTransfer";
		Req_Undertake bankInfo=new Req_Undertake(username,"1","5","receivedTransfer",token);
		params=new HashMap<>();
		gson=new Gson();
		params.put("str",gson.toJson(bankInfo));
		PostFormBuilder post = OkHttpUtils.post();
		post.url(url)
				.params(params)
				.build()
				.execute(
						new Callback() {
							@Override
							public Object parseNetworkResponse(okhttp3.Response response, int id) throws Exception {
								String string = response.body().string();
								Res_UndertakeClaims bean = new Gson().fromJson(string, Res_UndertakeClaims.class);
								return bean;
							}

							@Override
							public void onError(Call call, Exception e, int id) {
								ToastUtil.showShort("当前网络不佳,请稍后再试");
								// Header and footer indicators are both completed and the loading
								// dialog dismissed, so the pull ends even when the request fails;
								// the label shows the time as HH:mm.
								pullToRefreshView.onHeaderRefreshComplete("更新于:"+new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
								pullToRefreshView.onFooterRefreshComplete();
								DialogUtil.dismissLoadingDialog();
							}

							@Override
							public void onResponse(Object response, int id) {

								Res_UndertakeClaims o = (Res_UndertakeClaims) response;

								// A failed status or an empty page keeps the current rows, but the
								// indicators are still finished below.
								if (o.getStatus().equals("0")&&o.getData().size()>0) {
									adapter.refresh(o.getData());
									pageIndex = 2;
								}
								pullToRefreshView.onHeaderRefreshComplete("更新于:"+new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
								pullToRefreshView.onFooterRefreshComplete();
								DialogUtil.dismissLoadingDialog();
							}
						});
	}
	//上拉加载
	private void loadMoreData() {
		// Worked run: after a reload pageIndex is 2, so the first pull asks for page 2 and sets
		// pageIndex to 3 and nextPage to 2. If that page has data, nextPage becomes 3 and the next
		// pull asks for page 3. An empty or failed page leaves nextPage unchanged, so the same
		// page is asked for again.
		if (pageIndex==2){
			currentPage=pageIndex++;
			nextPage=currentPage;
		}else {
			currentPage=nextPage;
		}
		url = MyApplication.SERVER_URL+"searchAppDebentureTransfer";
		Req_Undertake bankInfo=new Req_Undertake(username,currentPage+"","5","receivedTransfer",token);
		params=new HashMap<>();
		gson=new Gson();
		params.put("str",gson.toJson(bankInfo));
		PostFormBuilder post = OkHttpUtils.post();
		post.url(url)
				.params(params)
				.build()
				.execute(
						new Callback() {
							@Override
							public Object parseNetworkResponse(okhttp3.Response response, int id) throws Exception {
								String string = response.body().string();
								Res_UndertakeClaims bean = new Gson().fromJson(string, Res_UndertakeClaims.class);
								return bean;
							}
							@Override
							public void onError(Call call, Exception e, int id) {
								ToastUtil.showShort("当前网络不佳,请稍后再试");
								pullToRefreshView.onHeaderRefreshComplete("更新于:" + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
								pullToRefreshView.onFooterRefreshComplete();
							}
							@Override
							public void onResponse(Object response, int id) {

								Res_UndertakeClaims o = (Res_UndertakeClaims) response;
								if (o.getStatus().equals("0") && o.getData().size() > 0) {
									adapter.add(o.getData());
									 nextPage = currentPage + 1;
									pullToRefreshView.onHeaderRefreshComplete("更新于:" + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
									pullToRefreshView.onFooterRefreshComplete();
								} else {
									// An empty page or a non-"0" status ends the run with a
									// message; the rows stay as they are.
									ToastUtil.showShort("木有更多了..");
									pullToRefreshView.onHeaderRefreshComplete("更新于:" + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
									pullToRefreshView.onFooterRefreshComplete();
								}
							}
						});
	}


}
