/*
 * Shows two product lists in a pull-to-refresh view that other code fills by calling loadDataFirst
 * and loadDataSecond. onCreateView inflates the layout, finds the lists, creates initial adapters
 * and wires the click and refresh listeners. Each load method replaces its adapter with a new one
 * and fills it after a delay on a Handler. A pull-down only ends the refresh animation and loads
 * nothing.
 */
package com.bm.qianba.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bm.qianba.R;
import com.bm.qianba.activity.BuyProductThreeActivity;
import com.bm.qianba.adapter.ProductsListAdapter;
import com.bm.qianba.bean.res.Res_ProductListDetail;
import com.bm.qianba.util.MLogUtil;
import com.bm.qianba.view.PullToRefreshView;

import java.util.List;

public class ProductListFragment extends Fragment {

	private ListView lv_new_products, lv_paying_hot_products;
	private ProductsListAdapter adapter,finishAdapter,payingdAdapter;
	private PullToRefreshView pv_product;
	View product;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept in a field so the inflated root stays reachable after onCreateView returns.
		product = inflater.inflate(R.layout.fragment_product_invest_new, container, false);
		lv_new_products = (ListView) product.findViewById(R.id.lv_new_products);
		lv_paying_hot_products = (ListView) product.findViewById(R.id.lv_paying_hot_products);
		pv_product = (PullToRefreshView) product.findViewById(R.id.pv_product);
		adapter = new ProductsListAdapter(getActivity(), R.layout.item_product_new);
		payingdAdapter = new ProductsListAdapter(getActivity(), R.layout.item_product_new);
		setEvent();
		return product;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}




	private void loadData() {

	}

	private void setEvent() {
		lv_new_products.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(getActivity(), BuyProductThreeActivity.class);
				// The ID is sent as-is under "id", not as a string under "cid" as in
				// ProductHotZhongFragment.
				i.putExtra("id", adapter.getItem(position).getID());
				startActivity(i);
			}
		});

		lv_paying_hot_products.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(getActivity(), BuyProductThreeActivity.class);
				i.putExtra("id", payingdAdapter.getItem(position).getID());
				startActivity(i);
			}
		});
		// Only the header pull is supported; the footer is switched off here.
		pv_product.setFooterRefreshEnable(false);
		pv_product.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {


				// Completes the pull at once, so the lists keep their current rows.
				HeaderRefreshComplete();
			}
		});
	}

	public void HeaderRefreshComplete() {
		pv_product.onHeaderRefreshComplete();
	}

	/**
	 * Needs onCreateView to have run, since the delayed task uses lv_new_products; the new adapter
	 * is built with the given context.
	 */
	public void loadDataFirst(final List<Res_ProductListDetail.ProductListDetail> dataFirst, Context context) {
			adapter = new ProductsListAdapter(context, R.layout.item_product_new);

		// new Handler() binds to the calling thread's Looper, so the task runs on that thread 50
		// ms later.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// UI Thread work here
				if (dataFirst.size() > 0) {
					adapter.refresh(dataFirst);
				}
				lv_new_products.setAdapter(adapter);
			}
		}, 50);
	}

	public void loadDataSecond(final List<Res_ProductListDetail.ProductListDetail> dataSecond, Context context) {

		payingdAdapter = new ProductsListAdapter(context, R.layout.item_product_new);

		// The fill waits 500 ms, ten times the delay used for the first list.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// UI Thread work here
				if (dataSecond.size() > 0) {
					MLogUtil.d("adapter=====" + dataSecond);
					payingdAdapter.refresh(dataSecond);
				}

			}
		}, 500);
		// Attached at once, so the list shows the new empty adapter until the delayed task fills
		// it.
		lv_paying_hot_products.setAdapter(payingdAdapter);
	}



}
