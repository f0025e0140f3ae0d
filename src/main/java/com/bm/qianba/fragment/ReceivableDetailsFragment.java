/*
 * Lists one month's receivable entries; it fetches nothing itself and is filled through loadData,
 * which WaitingReceiveFragment calls when its request for that month returns.
 */
package com.bm.qianba.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bm.qianba.R;
import com.bm.qianba.adapter.ReceivableDetailsAdapter;
import com.bm.qianba.bean.res.Res_ReturnDetails;

import java.util.List;

/**
 * 我的负债之债务详情
 * */
public class ReceivableDetailsFragment extends Fragment {

	private ListView lv_my_debt;
	private ReceivableDetailsAdapter adapter;

	public ReceivableDetailsFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View myDebt = inflater.inflate(R.layout.fragment_receivable_details,
				container, false);
		lv_my_debt = (ListView) myDebt.findViewById(R.id.lv_my_debt);

		return myDebt;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
		setEvent();
	}

	private void setEvent() {
		lv_my_debt.setAdapter(adapter);
	}
	private void init() {
		adapter=new ReceivableDetailsAdapter(getActivity(), R.layout.hello_world);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}


	public void loadData(final List<Res_ReturnDetails.DATA> data, final int pos) {

		// The refresh runs 50 ms later on the calling thread's looper; adapter exists only after
		// onActivityCreated has run init, so the call relies on that having happened by then.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				 adapter.refresh(data);
				// pos is this page's index in the month pager.
				adapter.setItemPosition(pos);
			}
		},50);
	}
}
