/*
 * Loads one car-backed product's details and shows the model, evaluated price, mileage and an HTML
 * description. onCreateView inflates the layout and finds the four text views. onActivityCreated
 * then calls init, loadData and setEvent in that order, and only loadData does work. loadData
 * builds a Req_PDetial from the stored "usernamef" and "BID", posts it as JSON under "str" to the
 * borrowQBContentNew endpoint, and fills the views from the first entry of data2.
 */
package com.bm.qianba.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.bean.req.Req_PDetial;
import com.bm.qianba.bean.res.Res_PDetial;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.bm.qianba.util.ToastUtil;
import com.bm.qianba.view.StringUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ProductListDetialFragment extends Fragment {
	/**
	 * Filled in onCreateView; the response callback writes to them, so they must exist before
	 * loadData runs.
	 */
	private TextView tv_cartype, tv_carmoney, tv_carnum, tv_content;
	Gson gson;
	private String url;
	Map<String, String> params;
	private String id;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View product = inflater.inflate(R.layout.fragment_product_detital, container, false);
		tv_cartype = (TextView) product.findViewById(R.id.tv_cartype);
		tv_carmoney = (TextView) product.findViewById(R.id.tv_carmoney);
		tv_carnum = (TextView) product.findViewById(R.id.tv_carnum);
		tv_content = (TextView) product.findViewById(R.id.tv_content);

		return product;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so the text views are already found when the request is sent.
		init();
		loadData();
		setEvent();
	}

	private void init() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	private void loadData() {
		loadData1();
	}

	/**
	 * Overwrites the url, params and gson fields on every call; each request rebuilds them from
	 * the current preferences.
	 */
	protected void loadData1() {
		String username = SharedPreferenceUtil.getSharedPreString(getActivity(), "usernamef");
		String bid = SharedPreferenceUtil.getSharedPreString(getActivity(), "BID");
		url = MyApplication.SERVER_URL + "borrowQBContentNew";
		Req_PDetial nn = new Req_PDetial(username, bid);
		params = new HashMap<>();
		gson = new Gson();
		params.put("str", gson.toJson(nn));
		OkHttpUtils.post()
				.url(url)
				.params(params)
				.build()
				.execute(new Callback() {
					@Override
					public Object parseNetworkResponse(Response response, int i) throws Exception {
						String string = response.body().string();
						Res_PDetial bean = new Gson().fromJson(string, Res_PDetial.class);
						return bean;
					}

					@Override
					public void onError(Call call, Exception e, int i) {
						// On failure only a toast appears; the views keep whatever text they had.
						ToastUtil.showShort("当前网络不佳,请稍后再试");
					}

					@Override
					public void onResponse(Object response, int i) {
						Res_PDetial o = (Res_PDetial) response;
						// A status other than "0", or an empty data2, leaves all four views
						// unchanged.
						if (o.getStatus().equals("0") ) {
							if (o.getData2().size() > 0){
								tv_cartype.setText(o.getData2().get(0).getCARINFO_MODEL());//车型
								tv_carmoney.setText(o.getData2().get(0).getCARINFO_EVAPRICE());//车辆评估价格
								// Empty mileage shows "0公里"; otherwise the unit is appended, e.g.
								// "12000" becomes "12000公里".
								if (!StringUtils.isEmpty(o.getData2().get(0).getCARINFO_SUMKM())){
									tv_carnum.setText(o.getData2().get(0).getCARINFO_SUMKM()+"公里");//车辆里程
								}else {
									tv_carnum.setText("0公里");//车辆里程
								}
								// A null description shows empty text; otherwise Html.fromHtml
								// renders the markup into styled text.
								if(o.getData2().get(0).getBORROWINFO_CONTENT()==null){
									tv_content.setText("");
								}else{
									tv_content.setText(Html.fromHtml(o.getData2().get(0).getBORROWINFO_CONTENT()));
								}

							}

						}
					}
	});
				}


	private void setEvent() {

	}
}
