package com.bm.qianba.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bm.qianba.R;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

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

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		View product = inflater.inflate(R.layout.fragment_wait_receive,
				container, false);
		return product;
	}

	@Override
	protected void init() {
		// The same "tokenf" key is read by the other fragments for their requests.
		token= SharedPreferenceUtil.getSharedPreString(getActivity(),"tokenf");
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void setEvent() {

	}
}
