/*
 * Shows the user's receivables by month, with one pager page per month label taken from the
 * hosting Activity's intent, titled with that label and shown under a tab indicator. Each page is
 * a ReceivableDetailsFragment that loadMonth fills after posting a usersReceived request for that
 * month. The first month is loaded when the pager is built, and any other month when its tab is
 * selected. type starts at 0 and turns to 1 for good once a month answers status "0" with no
 * entries.
 */
package com.bm.qianba.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.adapter.FragmentAdapter;
import com.bm.qianba.bean.req.Req_ReturnNewDetails;
import com.bm.qianba.bean.res.Res_ReturnDetails;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.google.gson.Gson;
import com.viewpagerindicator.TabPageIndicator;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 债权转让->等待收款的债权
 * */
public class WaitingReceiveFragment extends BaseFragment {

	private TabPageIndicator indicator_receive;
	private ViewPager vp_product_receive;
	private ArrayList<Fragment> mTab;
	private ArrayList<String> parent;
	private String url;
	private String token;
	/** usersReceived type: 0 to collect; 1 collected, when the months given are those of the collected list */
	private int type;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View product = inflater.inflate(R.layout.fragment_wait_receive,
				container, false);
		indicator_receive = (TabPageIndicator) product.findViewById(R.id.indicator_receive);
		vp_product_receive = (ViewPager) product.findViewById(R.id.vp_product_receive);
		return product;
	}

	@Override
	protected void init() {
		token= SharedPreferenceUtil.getSharedPreString(getActivity(),"tokenf");
		// The months (RECEIVEMONTH) the "我的" tab passed in; one page per month.
		parent = getActivity().getIntent().getStringArrayListExtra("tv_all_money");
		url = MyApplication.SERVER_URL + "usersReceived";
	}

	@Override
	protected void loadData() {
		mTab = new ArrayList<>();
		// One page per month, in the same order, so a page position indexes both mTab and parent.
		for (int i = 0; i < parent.size(); i++) {
			mTab.add(new ReceivableDetailsFragment());
		}
		// The child fragment manager is used because the pages live inside this fragment.
		vp_product_receive.setAdapter(new FragmentAdapter(getChildFragmentManager(), mTab) {
			@Override
			public CharSequence getPageTitle(int position) {
				return parent.get(position);
			}
		});
		indicator_receive.setViewPager(vp_product_receive);
		// Showing the first page fires no selection event, so month 0 is loaded here; parent needs
		// at least one month.
		loadMonth(0);
	}

	@Override
	protected void setEvent() {
		// Set on the indicator, which forwards the pager's page changes once bound by
		// setViewPager.
		indicator_receive.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				loadMonth(position);
			}
		});
	}

	/** The receivables of the month on page pos, shown by that page's ReceivableDetailsFragment. */
	private void loadMonth(final int pos) {
		Req_ReturnNewDetails req = new Req_ReturnNewDetails(SharedPreferenceUtil.getSharedPreString(getActivity(), "usernamef"), 1, type, parent.get(pos), token);
		Map<String, String> params = new HashMap<>();
		params.put("str", new Gson().toJson(req));
		OkHttpUtils.post().url(url).params(params).build().execute(new Callback() {
			@Override
			public Object parseNetworkResponse(Response response, int id) throws Exception {
				return new Gson().fromJson(response.body().string(), Res_ReturnDetails.class);
			}

			@Override
			public void onError(Call call, Exception e, int id) {
			}

			@Override
			public void onResponse(Object response, int id) {
				Res_ReturnDetails o = (Res_ReturnDetails) response;
				if (o.getStatus().equals("0") && o.getData().size() > 0) {
					((ReceivableDetailsFragment) mTab.get(pos)).loadData(o.getData(), pos);
				} else if (o.getStatus().equals("0") && type == 0) {
					// nothing to collect that month: the months are those of the collected list
					type = 1;
					// With type now 1, a second empty answer matches neither branch, so this retry
					// happens at most once in the fragment's life.
					loadMonth(pos);
				}
			}
		});
	}
}
