/*
 * Lists course entries loaded from the server and reacts to taps on them. init builds the adapter
 * that initView then attaches to the list, so init has to run before initView. loadData posts to
 * the publicityPictures endpoint and turns the JSON reply into a Res_Banner in the parsing
 * callback. The result callback then either refreshes the adapter with its data or shows the
 * server message. A tapped row shows its id as a toast.
 */
package com.bm.qianba.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.adapter.SchoolAdapter;
import com.bm.qianba.bean.res.Res_Banner;
import com.bm.qianba.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class QianBaSchoolActivity extends BaseActivity {
	private SchoolAdapter schoolAdapter;
	private ListView school_activity_list;
	private String url;
	Gson gson;
	 Map<String, String> params;
	@Override
	protected void init() {
		
		schoolAdapter=new SchoolAdapter(mContext, R.layout.item_school);
	}

	@Override
	protected void initView() {
		addContentView(R.layout.activity_school);
		
		school_activity_list=(ListView) findViewById(R.id.school_activity_list);
		school_activity_list.setAdapter(schoolAdapter);
	}

	@Override
	protected void loadData() {
	

		// 钱吧背景图片
		String url = MyApplication.SERVER_URL + "publicityPictures";
		Map<String, String> params = new HashMap<String, String>();

		params.put("str", "");

		OkHttpUtils.post().url(url).params(params).build().execute(new Callback() {

			@Override
			public Object parseNetworkResponse(okhttp3.Response response, int id)
					throws Exception {
				// The body can be read only once; it is parsed here, and onResponse receives
				// whatever this method returns.
				String string = response.body().string();
				Gson gson = new Gson();
				Res_Banner imgInfo = gson.fromJson(string,
						Res_Banner.class);
				return imgInfo;
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				ToastUtil.showShort("当前网络不佳,请稍后再试");
			}

			@Override
			public void onResponse(Object response, int id) {

				Res_Banner image = ((Res_Banner) response);
				// Status "0" is treated as success; any other status shows the server's msg, and a
				// null result shows nothing.
				if (image != null && image.getStatus().equals("0")) {
					schoolAdapter.refresh(image.getData());
				} else if (image != null) {
					ToastUtil.showShort(image.getMsg());
				}

			}

		});
		
	}

	@Override
	protected void setEvent() {
		setTitle("钱吧课堂");
		setTitleColorTop(getResources().getColor(R.color.blue_nn));
		school_activity_list.setOnItemClickListener(new OnItemClickListenerImpl());
	}
	
	private class OnItemClickListenerImpl implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			// The cast relies on the adapter holding Res_Banner.ImgInfo items; rows whose id is
			// null are ignored.
			if(((Res_Banner.ImgInfo) schoolAdapter.getItem(position)).getId()!=null){
				ToastUtil.showShort(((Res_Banner.ImgInfo) schoolAdapter.getItem(position)).getId()+"");
			}
			
		}
		
	}


}
