/*
 * Collects a user opinion of up to 200 characters plus a contact phone and sends it two ways: to
 * the server's insertUserOpinion endpoint and as a reply in the Umeng feedback conversation. A
 * TextWatcher keeps a live character count and cuts input that passes the limit. The sender name
 * is set in onResume, so it matches whether a user is logged in when the page becomes visible.
 * Submission is refused with a toast when the trimmed text is empty or longer than 200.
 */
package com.bm.qianba.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.bean.req.Res_FeedBack;
import com.bm.qianba.bean.res.BaseAjaxCallBack;
import com.bm.qianba.bean.res.Res_BaseBean;
import com.bm.qianba.util.ToastUtil;
import com.gc.materialdesign.views.ButtonRectangle;
import com.hw.common.ui.dialog.DialogUtil;
import com.hw.common.utils.basicUtils.StringUtils;
import com.hw.common.web.FastHttp;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

import java.util.List;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

	private ButtonRectangle btn_feedback_submit;// 意见反馈
	private EditText edt_opinion;// 意见内容
	private EditText edt_opinion_tel;// 意见人电话
	private ButtonRectangle btn_opinion_tel;// 联系客服电话
	private TextView tv_word_num;// 字数统计
	/**
	 * Limit used by the counter label and the cutting logic; the submit check spells out the same
	 * 200 itself.
	 */
	private int num = 200;// 输入限制字数
	/**
	 * Umeng feedback agent, created in initView; its default conversation is fetched again on each
	 * submit.
	 */
	private FeedbackAgent agent;
	private Conversation defaultConversation;
	private String userName;//意见人用户名
	private String tel;//客服电话
	@Override
	protected void initView() {
		addContentView(R.layout.activity_feedback);
		btn_feedback_submit = (ButtonRectangle) findViewById(R.id.btn_feedback_submit);
		edt_opinion = (EditText) findViewById(R.id.edt_opinion);
		edt_opinion_tel = (EditText) findViewById(R.id.edt_opinion_tel);
		tv_word_num = (TextView) findViewById(R.id.tv_word_num);
		agent = new FeedbackAgent(this);

	}

	@Override
	protected void loadData() {
		tel="400-000-0000";		
		// Registers the counting watcher on edt_opinion, so the label only starts updating once
		// loadData has run.
		WordNum();// 字数限制
	}

	@Override
	protected void setEvent() {
		setTitle("意见反馈");
		btn_feedback_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_feedback_submit:
				// Both checks use the trimmed text, so spaces alone count as empty and leading or
				// trailing spaces don't count toward 200.
				if (StringUtils.isEmpty(edt_opinion.getText().toString().trim())) {
					ToastUtil.showShort("请输入内容");
				} else {
					if (edt_opinion.getText().toString().trim().length() > 200) {
						ToastUtil.showShort("输入内容限200字以内");
					} else {
						// 提交数据
						DialogUtil.showLoadingDialog(mContext, "加载中..");
						FastHttp.ajaxBeanWeb(mContext, MyApplication.SERVER_URL + "insertUserOpinion",
								new Res_FeedBack(
								userName,
								edt_opinion_tel.getText().toString().trim(),
								edt_opinion.getText().toString().trim()),
								new BaseAjaxCallBack<Res_BaseBean>() {

									@Override
									public void callBeanBack(Res_BaseBean o) {
										// Only status "0" closes the page; on any other status the
										// dialog is dismissed and the text stays for another try.
										if (o.getStatus().equals("0")) {
											ToastUtil.showShort("反馈成功,感谢您的宝贵建议.");
											FeedBackActivity.this.finish();
										}
										DialogUtil.dismissLoadingDialog();
									}
								});
						// 友盟反馈数据收集
						defaultConversation = agent.getDefaultConversation();
						// The Umeng copy is sent untrimmed and right after the server request is
						// started, without waiting for its answer.
						defaultConversation.addUserReply(edt_opinion.getText().toString());
						// Both listener callbacks are empty; sync is called only to push the
						// user's reply out.
						defaultConversation.sync(new SyncListener() {

							@Override
							public void onSendUserReply(List<Reply> arg0) {
							}

							@Override
							public void onReceiveDevReply(List<Reply> arg0) {
							}
						});
					}
				}
			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Set again on every resume, so a login done elsewhere changes the name sent on the next
		// submit; with no user the opinion is sent as anonymous.
		if (MyApplication.getApplication().getLoginUser() == null) {
			userName = "匿名用户";
		} else {
			userName = MyApplication.getApplication().getLoginUser().getUsername();
		}
	}

	@Override
	protected void init() {
	}

	/**
	 * 限制字数统计
	 */
	private void WordNum() {
		edt_opinion.addTextChangedListener(new TextWatcher() {
			private int selectionStart;
			private int selectionEnd;
			private CharSequence temp;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Counts the raw length, spaces included, e.g. "12/200" after 12 characters.
				tv_word_num.setText(s.length() + "/" + num);
				selectionStart = edt_opinion.getSelectionStart();
				selectionEnd = edt_opinion.getSelectionEnd();
				// Deletes from one place before the cursor to the selection end, so typing a 201st
				// character at the end removes just that character and shows the limit toast.
				if (temp.length() > num) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionStart;
					edt_opinion.setText(s);
					edt_opinion.setSelection(tempSelection);
					ToastUtil.showShort("输入内容限200字以内");
				}
			}
		});
	}
}
