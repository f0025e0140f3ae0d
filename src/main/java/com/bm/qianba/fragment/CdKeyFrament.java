/*
 * Lets a logged-in user redeem a typed code. onCreateView inflates the layout and keeps the text
 * field and button, and setEvent wires the button. A click trims the input, rejects it when empty,
 * shows a loading dialog and posts the login user's name with the code to the server's
 * redBagExtractiByID endpoint. Whatever the status, the server's message is shown as a toast and
 * the dialog is closed.
 */
package com.bm.qianba.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.bean.req.Req_CdKey;
import com.bm.qianba.bean.res.BaseAjaxCallBack;
import com.bm.qianba.bean.res.Res_CdKey;
import com.bm.qianba.util.ToastUtil;
import com.gc.materialdesign.views.ButtonRectangle;
import com.hw.common.ui.dialog.DialogUtil;
import com.hw.common.utils.basicUtils.StringUtils;
import com.hw.common.web.FastHttp;

public class CdKeyFrament extends BaseFragment {

	private EditText edt_cdkey;
	private ButtonRectangle btn_cdkey;
	private String cdkey;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View red=inflater.inflate(R.layout.frament_cdkey, container, false);
		edt_cdkey=(EditText) red.findViewById(R.id.edt_cdkey);
		btn_cdkey=(ButtonRectangle) red.findViewById(R.id.btn_cdkey);
		return red;
	}
	@Override
	protected void init() {
		
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void setEvent() {
		btn_cdkey.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimming first means input made only of spaces counts as empty, so no request or
				// dialog is started for it.
				cdkey=edt_cdkey.getText().toString().trim();
				if(StringUtils.isEmpty(cdkey)){
					ToastUtil.showShort("请输入兑换码");
					return;
				}
				DialogUtil.showLoadingDialog(getActivity(), "加载中...");
				// The user name comes from the application's current login user, so the request is
				// built for whoever is logged in at click time.
				Req_CdKey reqcdkey=new Req_CdKey(MyApplication.getApplication().getLoginUser().getUsername(), cdkey);
				FastHttp.ajaxBeanWeb(getActivity(), MyApplication.SERVER_URL+"redBagExtractiByID", reqcdkey, new BaseAjaxCallBack<Res_CdKey>() {
					@Override
					public void callBeanBack(Res_CdKey o) {
						if (o.getStatus().equals("0")) {
							ToastUtil.showShort(o.getMsg());
						}else{
							ToastUtil.showShort(o.getMsg());
						}
						DialogUtil.dismissLoadingDialog();
					}
				});
			}
		});
	}
}
