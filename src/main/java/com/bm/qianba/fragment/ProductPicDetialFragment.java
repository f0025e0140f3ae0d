/*
 * Shows the current product's pictures in a grid and opens a full-screen viewer at the tapped
 * picture. onCreateView inflates the layout and finds the grid. onActivityCreated then creates the
 * adapter, posts the request, and attaches the adapter and click listener. The request carries the
 * user name and the BID stored in shared preferences. A successful response both fills the adapter
 * and becomes childItems, the list that the click handler sends to PhotosShowerActivity with the
 * tapped position.
 */
package com.bm.qianba.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.activity.PhotosShowerActivity;
import com.bm.qianba.adapter.ImageAdapter;
import com.bm.qianba.bean.req.Req_PDetial;
import com.bm.qianba.bean.res.Res_PDetial;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.bm.qianba.util.ToastUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ProductPicDetialFragment extends Fragment {

	private GridView grd_photo_wall;

	private DisplayImageOptions options;

	private ImageAdapter ImAdapter;
	ArrayList<String> parent = new ArrayList<>();
	private Map<Integer, List<Res_PDetial.picDetial>> map;
	/**
	 * Pictures handed to the viewer on a tap; emptied in loadData and replaced by the response's
	 * data3 list.
	 */
	ArrayList<Res_PDetial.picDetial> childItems;
	String[] strings = new String[] {};
	private String url;
	Map<String, String> params;
	Gson gson;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View product = inflater.inflate(R.layout.fragment_pic_product_detial,
				container, false);
		grd_photo_wall = (GridView) product.findViewById(R.id.grd_photo_wall);

		return product;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// init must come first, because setEvent attaches ImAdapter to the grid and the response
		// handler refreshes it, so both need it created.
		init();
		loadData();
		setEvent();
	}

	private void init() {

		ImAdapter = new ImageAdapter(getActivity(), R.layout.item_grid_image);

	}

	@SuppressLint("UseSparseArrays")
	private void loadData() {
		map = new HashMap<>();
		childItems = new ArrayList<>();
		loadData1();

	}

	protected void loadData1() {
		String username=	SharedPreferenceUtil.getSharedPreString(getActivity(),"usernamef");
		String bid=SharedPreferenceUtil.getSharedPreString(getActivity(),"BID");
		url = MyApplication.SERVER_URL + "borrowQBContentNew";
		Req_PDetial nn = new Req_PDetial(username,bid);
		params = new HashMap<>();
		gson = new Gson();
		// The server takes the whole request as JSON in one form field named "str".
		params.put("str", gson.toJson(nn));
		PostFormBuilder post = OkHttpUtils.post();
		post.url(url)
				.params(params)
				.build()
				.execute(
						new Callback() {

							@Override
							public Object parseNetworkResponse(
									okhttp3.Response response, int id) throws Exception {
								// The body is read and turned into a Res_PDetial here; onResponse
								// receives that object and casts it back.
								String string = response.body().string();
								Res_PDetial bean = new Gson().fromJson(string,
										Res_PDetial.class);
								return bean;
							}

							@Override
							public void onError(Call call, Exception e, int id) {
								ToastUtil.showShort("当前网络不佳,请稍后再试");
							}

							@Override
							public void onResponse(Object response, int id) {
								Res_PDetial o = (Res_PDetial) response;

								// Only status "0" with at least one picture changes anything; any
								// other answer leaves the grid as it was, with no message.
								if (o.getStatus().equals("0")&&o.getData3().size() > 0) {
									ImAdapter.refresh(o.getData3());
									// Kept alongside the adapter's list so the click handler can
									// send the same pictures.
									childItems    = (ArrayList<Res_PDetial.picDetial>) o.getData3();


								}

							}
						});
	}



	private void setEvent() {
		grd_photo_wall.setAdapter(ImAdapter);
		grd_photo_wall.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(getActivity(), PhotosShowerActivity.class);
				// The list goes as a Serializable extra "images" and the tapped index as "pos".
				i.putExtra("images", childItems);
				i.putExtra("pos", position);
				startActivity(i);
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
