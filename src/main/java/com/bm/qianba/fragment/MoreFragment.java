/*
 * Builds the "more" menu screen, a list of rows that open rewards, site letters, web pages for
 * security and contact info, a chat link, feedback and an update check. Views and the two badges
 * are created in onCreateView, click listeners and icon labels are set in onActivityCreated, and
 * every onResume re-queries the badge counts. Rows that need an account send a logged-out user to
 * LoginActivity with a code. onActivityResult then uses the returned result code to open that
 * row's screen once login completes. The badge results also decide whether the hosting
 * MainActivity shows its tab badge.
 */
package com.bm.qianba.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.activity.FeedBackActivity;
import com.bm.qianba.activity.LoginActivity;
import com.bm.qianba.activity.MainActivity;
import com.bm.qianba.activity.MyLetterActivity;
import com.bm.qianba.activity.MyRewardActivity;
import com.bm.qianba.activity.WebViewActivity;
import com.bm.qianba.bean.req.Req_UserInfo;
import com.bm.qianba.bean.res.BaseAjaxCallBack;
import com.bm.qianba.bean.res.Res_BadgeNum;
import com.bm.qianba.util.TextUtil;
import com.bm.qianba.util.ToastUtil;
import com.bm.qianba.util.UpdateApk;
import com.hw.common.ui.BadgeView;
import com.hw.common.utils.basicUtils.MLogUtil;
import com.hw.common.web.FastHttp;

/**
 * 更多页面
 */
public class MoreFragment extends Fragment implements View.OnClickListener {
	// 紅包
	private BadgeView rewardBadge;
	// 站内信
	private BadgeView letterBadge;
	/**
	 * Icon labels for each row; setEvent fills their text from string resources and applies
	 * TextUtil's typeface to them.
	 */
	private TextView tv_icons_more_my_reward,tv_icons_more_my_letter;
	private TextView tv_icons_more_share_friend;
	private TextView tv_icons_more_safe;
	private TextView tv_icons_more_contact;
	private TextView tv_icons_more_qq;
	private TextView tv_icons_more_feedback;
	private TextView tv_icons_more_update;
	/**
	 * Clickable rows, all routed to onClick with this fragment as listener; the reward and letter
	 * rows also anchor the two badges.
	 */
	private RelativeLayout btn_more_my_reward;
	private RelativeLayout btn_more_my_letter;
	private RelativeLayout btn_more_share_friend;
	private RelativeLayout btn_more_safe;
	private RelativeLayout btn_more_contact;
	private RelativeLayout btn_more_qq;
	private RelativeLayout btn_more_feedback;
	private TextView tv_more_update_version;
	private RelativeLayout btn_more_update;

	// 当前版本号
	private String versionCode;

	/**
	 * Hosting activity, cast on every loadData call; the badge callbacks use it to show or hide
	 * the tab-level badge, so it has to be assigned before any request is sent.
	 */
	private MainActivity mainActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
		// Inflated without attaching to the container; the returned view is attached by the
		// caller.
		View more = inflater.inflate(R.layout.fragment_more, container, false);
		tv_icons_more_my_reward = (TextView) more
			.findViewById(R.id.tv_icons_more_my_reward);
		tv_icons_more_my_letter = (TextView) more.findViewById(R.id.tv_icons_more_my_letter);
		tv_icons_more_share_friend = (TextView) more
			.findViewById(R.id.tv_icons_more_share_friend);
		tv_icons_more_safe = (TextView) more
			.findViewById(R.id.tv_icons_more_safe);
		tv_icons_more_contact = (TextView) more
			.findViewById(R.id.tv_icons_more_contact);
		tv_icons_more_qq = (TextView) more
			.findViewById(R.id.tv_icons_more_qq);
		tv_icons_more_feedback = (TextView) more
			.findViewById(R.id.tv_icons_more_feedback);
		tv_icons_more_update = (TextView) more
			.findViewById(R.id.tv_icons_more_update);

		btn_more_my_reward = (RelativeLayout) more
			.findViewById(R.id.btn_more_my_reward);
		btn_more_my_letter = (RelativeLayout) more
			.findViewById(R.id.btn_more_my_letter);
		btn_more_share_friend = (RelativeLayout) more
			.findViewById(R.id.btn_more_share_friend);
		btn_more_safe = (RelativeLayout) more
			.findViewById(R.id.btn_more_safe);
		btn_more_contact = (RelativeLayout) more
			.findViewById(R.id.btn_more_contact);
		btn_more_qq = (RelativeLayout) more
			.findViewById(R.id.btn_more_qq);
		btn_more_feedback = (RelativeLayout) more
			.findViewById(R.id.btn_more_feedback);
		tv_more_update_version = (TextView) more
			.findViewById(R.id.tv_more_update_version);
		btn_more_update = (RelativeLayout) more
			.findViewById(R.id.btn_more_update);

		new StringBuilder();
		getActivity().getApplicationContext();
		// 新增的红包数量
		rewardBadge = new BadgeView(getActivity(), btn_more_my_reward);
		letterBadge = new BadgeView(getActivity(), btn_more_my_letter);
		return more;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// init is empty; setEvent relies on the views and badges created in onCreateView.
		init();
		setEvent();
	}

	private void init() {

	}

	/**
	 * When logged in, the reward count is requested first, and the letter count request starts
	 * only from inside its callback. That way the reward badge is already updated when the letter
	 * callback decides the tab badge. Example: reward "3" and letters "0" shows the reward badge
	 * with 3 and hides the letter badge. Because the reward badge then reports shown, setTabBadge
	 * is still called.
	 */
	private void loadData() {

		mainActivity = (MainActivity) getActivity();

		if (MyApplication.getApplication().getLoginUser() != null) {
			FastHttp.ajaxBeanWeb(getActivity(), MyApplication.SERVER_URL
					+ "getJiangLiNum2", new Req_UserInfo(MyApplication.getApplication()
					.getLoginUser().getUsername()),new BaseAjaxCallBack<Res_BadgeNum>() {
						@Override
						public void callBeanBack(Res_BadgeNum o) {
							// The count is compared as a string, so any value other than exactly
							// "0" shows the badge with that text.
							if (!o.getShuliang().equals("0")) {
								rewardBadge.setText(o.getShuliang());
								rewardBadge.show();
							} else {
								MLogUtil.e("我的奖励数量");
								rewardBadge.hide();
							}


							//站内信
								FastHttp.ajaxBeanWeb(getActivity(), MyApplication.SERVER_URL
										+ "bindSiteMailNum", new Req_UserInfo(MyApplication.getApplication()
										.getLoginUser().getUsername()),new BaseAjaxCallBack<Res_BadgeNum>() {
									@Override
									public void callBeanBack(Res_BadgeNum o) {
										// A nonzero letter count lights the tab badge whatever the
										// reward count is.
										if (!o.getShuliang().equals("0")) {
											letterBadge.setText(o.getShuliang());
											mainActivity.setTabBadge();
											letterBadge.show();
										} else {
											MLogUtil.e("我的站内信数量");
											letterBadge.hide();
											// With no letters, the tab badge follows whether the
											// reward badge is currently shown.
											if (rewardBadge.isShown()) {
												mainActivity.setTabBadge();
											} else {
												mainActivity.hideTabBadge();
											}
										}

									}

								});

						}

				});
		} else {
			// Logged out: both row badges and the tab badge are cleared and no request is sent.
			letterBadge.hide();
			rewardBadge.hide();
			mainActivity.hideTabBadge();
		}



	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from login, rewards or letters re-reads both
		// counts.
		loadData();
	}

	/**
	 * Registers this fragment as click listener for every row, positions the two badges and fills
	 * and styles each icon label.
	 */
	private void setEvent() {
		btn_more_my_reward.setOnClickListener(this);
		btn_more_my_letter.setOnClickListener(this);
		btn_more_share_friend.setOnClickListener(this);
		btn_more_safe.setOnClickListener(this);
		btn_more_contact.setOnClickListener(this);
		btn_more_qq.setOnClickListener(this);
		btn_more_feedback.setOnClickListener(this);
		btn_more_update.setOnClickListener(this);
		// 紅包
		rewardBadge.setBadgePosition(5);
		rewardBadge.setBadgeMargin(32);
		// 站内信
		letterBadge.setBadgePosition(5);
		letterBadge.setBadgeMargin(32);

		tv_icons_more_my_reward.setText(getResources().getString((R.string.icons_more_reward)));
		tv_icons_more_my_letter.setText(getResources().getString(R.string.icons_more_suona));
		tv_icons_more_share_friend.setText(getResources().getString(R.string.icons_more_friend));
		tv_icons_more_safe.setText(getResources().getString(R.string.icons_more_safe));
		tv_icons_more_contact.setText(getResources().getString(R.string.icons_more_ring));
		tv_icons_more_qq.setText(getResources().getString(R.string.icons_more_qq));
		tv_icons_more_feedback.setText(getResources().getString(R.string.icons_more_feedback));
		tv_icons_more_update.setText(getResources().getString(R.string.icons_more_update));

		TextUtil.setTypeface(tv_icons_more_my_reward);
		TextUtil.setTypeface(tv_icons_more_my_letter);
		TextUtil.setTypeface(tv_icons_more_share_friend);
		TextUtil.setTypeface(tv_icons_more_safe);
		TextUtil.setTypeface(tv_icons_more_contact);
		TextUtil.setTypeface(tv_icons_more_qq);
		TextUtil.setTypeface(tv_icons_more_feedback);
		TextUtil.setTypeface(tv_icons_more_update);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatches on resultCode, not requestCode. A screen opens only if the login screen
		// finishes with a result code equal to 1006, 1015 or 1016, the values onClick passes as
		// request code and as the activityCode extra. Any other result, including a cancelled
		// login, does nothing.
		switch (resultCode) {
		case 1006: // 紅包
			startHonBaoActivity();
			break;
		case 1015: // 站内信
			startActivity(new Intent(getActivity(), MyLetterActivity.class));
			break;
		case 1016: // 意见回馈
			startActivity(new Intent(getActivity(), FeedBackActivity.class));
			break;
		default:
			break;
		}
	}

	private void startHonBaoActivity() {
		startActivity(new Intent(getActivity(), MyRewardActivity.class));
	}

	@Override
	public void onClick(View v) {
		// Shared intent that each branch points at its own target; the chat branch uses it only in
		// its fallback.
		Intent intent = new Intent();
		switch (v.getId()) {

			case R.id.btn_more_my_reward: // 我的紅包

				// 未登陆跳转至登陆
				if (MyApplication.getApplication().getLoginUser() == null) {
					intent.setClass(getActivity(), LoginActivity.class);
					intent.putExtra("activityCode", 1006);
					startActivityForResult(intent, 1006);
					ToastUtil.showShort("请先登录");
				} else {
					startHonBaoActivity();
				}

				break;
		
			case R.id.btn_more_my_letter: // 我的站内信
				if (MyApplication.getApplication().getLoginUser() == null) {
					intent.setClass(getActivity(), LoginActivity.class);
					intent.putExtra("activityCode", 1015);
					startActivityForResult(intent, 1015);
					ToastUtil.showShort("请先登录");
				} else {
					startActivity(new Intent(getActivity(), MyLetterActivity.class));

				}
				break;
			case R.id.btn_more_safe: // 安全保障

				// Web rows pass a page under SERVER_WEIXIN_HOST to WebViewActivity in the url
				// extra and start it from the host activity.
				intent.setClass(getActivity(), WebViewActivity.class);
				intent.putExtra(
						"url",
						MyApplication.SERVER_WEIXIN_HOST
								+ "secure/index.php?from=app");
				getActivity().startActivity(intent);
				break;

			case R.id.btn_more_contact: // 联系我们
				intent.setClass(getActivity(), WebViewActivity.class);
				intent.putExtra(
						"url",
						MyApplication.SERVER_WEIXIN_HOST
								+ "more/qb-contact-us-app.html");
				getActivity().startActivity(intent);
				break;

			case R.id.btn_more_qq:
				//去到QQ与客服聊天页面
				try {
					String url = "mqqwpa://im/chat?chat_type=crm&uin=123456789&version=1&src_type=web&web_src=http:://test.example";
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (ActivityNotFoundException e) {
					//没有QQ时打开网页客服
					intent.setClass(getActivity(), WebViewActivity.class);
					String url = "http://wpd.b.qq.com/page/info.php?nameAccount=4000000000";
					intent.putExtra(
							"url", url);
					getActivity().startActivity(intent);
				}
				break;
			case R.id.btn_more_feedback: // 意见反馈
				if (MyApplication.getApplication().getLoginUser() == null) {
					intent.setClass(getActivity(), LoginActivity.class);
					intent.putExtra("activityCode", 1016);
					startActivityForResult(intent, 1016);
					ToastUtil.showShort("请先登录");
				} else {
					startActivity(new Intent(getActivity(), FeedBackActivity.class));

				}
				break;
			case R.id.btn_more_update: // 当前版本
				//检查更新
				UpdateApk updateApk = new UpdateApk(getActivity());
				updateApk.checkUpdate();
				break;
			default:
				break;
		}
	}
}
