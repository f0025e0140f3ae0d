/*
 * Lists the logged-in user's site messages with pull-to-refresh paging, opens a message's detail
 * screen on tap, and can mark all messages read. refresh() reloads page 1 and replaces the list,
 * and loadMoreData() appends the page already set on req_MyLetter. Both share that request and
 * totalPage, which the footer listener checks before it advances the page.
 */
package com.bm.qianba.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.adapter.MyLetterAdapter;
import com.bm.qianba.bean.req.Req_MyLetter;
import com.bm.qianba.bean.req.Req_UserInfo;
import com.bm.qianba.bean.res.BaseAjaxCallBack;
import com.bm.qianba.bean.res.Res_MyLetterList;
import com.bm.qianba.util.ToastUtil;
import com.hw.common.ui.PullToRefreshView;
import com.hw.common.ui.dialog.DialogUtil;
import com.hw.common.web.FastHttp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 我的站内信
 */
public class MyLetterActivity extends BaseActivity {
	private ListView lv_my_letter;
	private TextView btn_my_letter;
	private MyLetterAdapter adapter;
	private Req_MyLetter req_MyLetter;
	private PullToRefreshView pv_my_letter;
	/**
	 * Page count from the last successful refresh. While it is 0, every footer pull only shows the
	 * "no more" toast.
	 */
	private int totalPage = 0;
	@Override
	protected void init() {
		adapter = new MyLetterAdapter(mContext, R.layout.item_my_letter);
		// The login user is dereferenced directly here, so this screen requires a logged-in user.
		req_MyLetter = new Req_MyLetter(MyApplication.getApplication().getLoginUser().getUsername(), 1);
	}

	@Override
	protected void initView() {
		addContentView(R.layout.activity_my_letter);
		btn_my_letter = (TextView) findViewById(R.id.btn_my_letter);
		lv_my_letter = (ListView) findViewById(R.id.lv_my_letter);
		pv_my_letter = (PullToRefreshView) findViewById(R.id.pv_my_letter);
	}

	@Override
	protected void loadData() {
		// Only the dialog is shown here. The data request comes from onResume() → refresh(), whose
		// callback dismisses the dialog.
		DialogUtil.showLoadingDialog(mContext, "加载中...");
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		refresh();
	}

	private void refresh() {
		// Resetting to page 1 means that returning to the screen, a header pull or marking all as
		// read each restart paging from the top.
		req_MyLetter.set_pageIndex(1);
		FastHttp.ajaxBeanWeb(mContext, MyApplication.SERVER_URL + "getSiteMail",req_MyLetter , new BaseAjaxCallBack<Res_MyLetterList>() {
			
			@Override
			public void callBeanBack(Res_MyLetterList o) {
				if (o.getStatus().equals("0")&&o.getData().size()>0) {
					// The page count arrives as text and is parsed with Integer.valueOf.
					totalPage = Integer.valueOf(o.getShuliang());
					adapter.refresh(o.getData());
				}
				// Both pull indicators are reset and the dialog is dismissed whatever the status,
				// so a failed request doesn't leave a spinner showing.
				pv_my_letter.onHeaderRefreshComplete("更新于:"+new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
				pv_my_letter.onFooterRefreshComplete();
				DialogUtil.dismissLoadingDialog();
			}
		});
	}
	private void loadMoreData() {
		FastHttp.ajaxBeanWeb(mContext, MyApplication.SERVER_URL + "getSiteMail",req_MyLetter , new BaseAjaxCallBack<Res_MyLetterList>() {
			@Override
			public void callBeanBack(Res_MyLetterList o) {
				if (o.getStatus().equals("0")&&o.getData().size()>0) {
					adapter.add(o.getData());
				}
				pv_my_letter.onHeaderRefreshComplete("更新于:"+new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
				pv_my_letter.onFooterRefreshComplete();
			}
		});
	}

	@Override
	protected void setEvent() {
		setTitle("站内信");
		lv_my_letter.setAdapter(adapter);
		lv_my_letter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MyLetterActivity.this, MyLetterDetailActivity.class);
				intent.putExtra("news_id",((Res_MyLetterList.MyLetter) adapter.getItem(position)).getId());
				startActivity(intent);
			}
		});
		pv_my_letter.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				req_MyLetter = new Req_MyLetter(MyApplication.getApplication().getLoginUser().getUsername(), 1);
				refresh();
			}
		});
		pv_my_letter.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				// The page advances only while it is below totalPage. For example, with totalPage
				// 3, pulls load pages 2 and 3 and the next pull only shows the toast.
				if (req_MyLetter.get_pageIndex() < totalPage) {
					req_MyLetter.set_pageIndex(req_MyLetter.get_pageIndex()+1);
					loadMoreData();
				}else {
					ToastUtil.showShort("木有更多了..");
					pv_my_letter.onFooterRefreshComplete();
				}
			}
		});
		btn_my_letter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DialogUtil.showLoadingDialog(mContext, "加载中...");
				FastHttp.ajaxBeanWeb(mContext, MyApplication.SERVER_URL + 
						"updateSiteMailByUserName",new Req_UserInfo(MyApplication.getApplication().getLoginUser().getUsername()) , new BaseAjaxCallBack<Res_MyLetterList>() {
					@Override
					public void callBeanBack(Res_MyLetterList o) {
						// On success the list is reloaded from page 1. Since refresh's callback
						// also dismisses the dialog, it may be dismissed twice.
						if (o.getStatus().equals("0")) {
							refresh();
							ToastUtil.showShort("标记成功");
						}else {
							ToastUtil.showShort(o.getMsg());
						}
						DialogUtil.dismissLoadingDialog();
					}
				});
				
			}
		});
	}

}
