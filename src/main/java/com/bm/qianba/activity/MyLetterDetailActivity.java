/*
 * Shows one site message by fetching "getSiteMailInfo" for the "news_id" extra set by
 * MyLetterActivity. It fills the title, time and HTML-rendered body from the first record
 * returned.
 */
package com.bm.qianba.activity;

import android.text.Html;
import android.widget.TextView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.bean.req.Req_MyLetterDetail;
import com.bm.qianba.bean.res.BaseAjaxCallBack;
import com.bm.qianba.bean.res.Res_MyLetterDetail;
import com.hw.common.ui.dialog.DialogUtil;
import com.hw.common.web.FastHttp;

/**
 * 站内信详情
 */
public class MyLetterDetailActivity extends BaseActivity {
	private String news_id;
	private TextView tv_content;
	private TextView tv_title;
	private TextView tv_time;
	private String title_name;
	private String dates;
	@Override
	protected void init() {
		news_id = getIntent().getStringExtra("news_id");
	}

	@Override
	protected void initView() {
		addContentView(R.layout.activity_my_letter_detail);
		tv_title = (TextView) findViewById(R.id.tv_title_name);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_content = (TextView) findViewById(R.id.tv_content);
	}

	@Override
	protected void loadData() {
		DialogUtil.showLoadingDialog(mContext, "加载中...");
		FastHttp.ajaxBeanWeb(mContext, MyApplication.SERVER_URL + "getSiteMailInfo", new Req_MyLetterDetail(news_id), new BaseAjaxCallBack<Res_MyLetterDetail>() {

			@Override
			public void callBeanBack(Res_MyLetterDetail o) {
				// Only the first record is used, and only when status is "0" and the list is
				// non-empty. The dialog is dismissed in every case.
				if (o.getStatus().equals("0")&&o.getData().size()>0) {
					// The body is parsed as HTML, so markup from the server is rendered as styled
					// text instead of appearing as raw tags.
					tv_content.setText(Html.fromHtml(o.getData().get(0).getContents()));
					tv_title.setText(o.getData().get(0).getTitle());
					tv_time.setText(o.getData().get(0).getDates());
				}
				DialogUtil.dismissLoadingDialog();
			}
		});
	}

	@Override
	protected void setEvent() {
		setTitle("站内信详情");
	}

}
