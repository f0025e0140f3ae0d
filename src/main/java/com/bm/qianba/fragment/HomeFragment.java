/*
 * Builds the home screen: a banner slider over a pager of product pages switched by a segmented
 * tab bar. onActivityCreated sends a probe request for product type "4", and its reply sets isnew
 * and the tab labels mDatas. Only then are init, loadData and setEvent called, in that order,
 * because init needs mDatas and setEvent needs the adapter and isnew. loadData fetches banners and
 * the current page's product, and each product reply is passed to the matching
 * HomeProductFragment. Tab clicks, page swipes and pull-to-refresh all lead back through the pager
 * and LoadProductData.
 */
package com.bm.qianba.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.activity.ChouJiangActivity;
import com.bm.qianba.activity.LoginActivity;
import com.bm.qianba.activity.WebViewActivity;
import com.bm.qianba.bean.req.Req_ProductType;
import com.bm.qianba.bean.res.BaseAjaxCallBack;
import com.bm.qianba.bean.res.Res_Banner;
import com.bm.qianba.bean.res.Res_HomeProuct;
import com.bm.qianba.util.ToastUtil;
import com.hw.common.ui.PullToRefreshView;
import com.hw.common.ui.SegmentedGroup;
import com.hw.common.ui.dialog.DialogUtil;
import com.hw.common.ui.marquee.library.SliderLayout;
import com.hw.common.ui.marquee.library.SliderTypes.BaseSliderView;
import com.hw.common.ui.marquee.library.SliderTypes.DefaultSliderView;
import com.hw.common.utils.basicUtils.MLogUtil;
import com.hw.common.utils.basicUtils.SharedPreferenceUtil;
import com.hw.common.utils.basicUtils.ViewUtils;
import com.hw.common.web.FastHttp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HomeFragment extends Fragment implements View.OnClickListener {

    private SliderLayout mSlider;
    private ViewPager vp_home;
    private PullToRefreshView pv_home;
    private SegmentedGroup segmentedGroup;
	private SegmentedGroup  new_segmentedGroup ;
    private ArrayList<HomeProductFragment> mTab;
    private FragmentPagerAdapter mAdapter;
    private List<String> mDatas;
    /**
     * Index of the last page whose product was requested; loadData reuses it so a pull-to-refresh
     * reloads the page on screen.
     */
    private int curItem = 0;
    /**
     * Sent with the user name in lottery banner links; re-read in onResume so a login made in
     * another screen is picked up.
     */
    private String token;
    /**
     * True when the four-tab layout is used; it picks which segmented group gets the listener and
     * how a page index maps to a product type.
     */
    private boolean isnew;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View home = inflater.inflate(R.layout.fragment_home, container, false);
		mSlider = (SliderLayout) home.findViewById(R.id.slider);
		vp_home = (ViewPager) home.findViewById(R.id.vp_home);
		pv_home = (PullToRefreshView) home.findViewById(R.id.pv_home);
		segmentedGroup = (SegmentedGroup) home.findViewById(R.id.sg_home);
		new_segmentedGroup = (SegmentedGroup) home.findViewById(R.id.new_sg_home);
		// The slider height is the screen width divided by 3.75, e.g. a 1080 px wide screen gives
		// a 288 px tall banner.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) (ViewUtils.getViewWidth(getActivity()) / 3.75));
		mSlider.setLayoutParams(params);
		return home;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		isNew();
	}

	protected void init() {
		// The token is read only when a user is logged in; otherwise it keeps its previous value.
		if (MyApplication.getApplication().getLoginUser() != null) {
            token = SharedPreferenceUtil.getSharedPreString(getActivity(), "token");
        }
		mTab = new ArrayList<HomeProductFragment>();
		// One product page is created per tab label, so mDatas must already be set by the isNew
		// callback.
		for (int i = 0; i < mDatas.size(); i++) {
			HomeProductFragment product = new HomeProductFragment();
			mTab.add(product);
		}
		mAdapter = new FragmentAdapter(getChildFragmentManager(), mTab);
		// A limit of 4 keeps every page (at most four) attached once created, so a refreshed page
		// is not torn down when the user swipes away.
		vp_home.setOffscreenPageLimit(4);
		vp_home.setAdapter(mAdapter);
	}

	private void isNew(){
		FastHttp.ajaxBeanWeb(
				getActivity(),
				MyApplication.SERVER_URL + MyApplication.Service.GET_HOME_DATA,
				new Req_ProductType("4"),
				new BaseAjaxCallBack<Res_HomeProuct>() {

					@Override
					public void callBeanBack(Res_HomeProuct o) {
						// The four-tab layout is used only when the status is "0", the data is not
						// empty and the first item's per is not "100.00"; every other reply falls
						// back to three tabs and swaps which segmented group is visible.
						if (o.getStatus().equals("0") && o.getData().size()>0) {
							if(o.getData().get(0).getPer().equals("100.00")){
								isnew=false;
								segmentedGroup.setVisibility(View.GONE);
								new_segmentedGroup.setVisibility(View.VISIBLE);
								// Three labels here and four in the other branch; the page count
								// and the index mapping in LoadProductData both follow this list's
								// size.
								mDatas = Arrays.asList("短期投资", "中期投资", "长期投资");
							}else{
								isnew=true;
								mDatas = Arrays.asList("新手专享","短期投资", "中期投资", "长期投资");
							}
						}else{
							isnew=false;
							segmentedGroup.setVisibility(View.GONE);
							new_segmentedGroup.setVisibility(View.VISIBLE);
							mDatas = Arrays.asList("短期投资", "中期投资", "长期投资");
						}
						// These calls run inside the callback, so the pager and listeners do not
						// exist until the probe request has answered.
						init();
						loadData();
						setEvent();
					}
				});
	}

	protected void loadData() {
		LoadBanner();
		LoadProductData(curItem);
	}
	
	@Override
	public void onResume() {
		super.onResume();
        token = SharedPreferenceUtil.getSharedPreString(getActivity(), "token");
	}

	private void LoadBanner() {
        FastHttp.ajaxBeanWeb(getActivity(),
                MyApplication.SERVER_URL + "publicityPictures",
                null,
                new BaseAjaxCallBack<Res_Banner>() {
                    @Override
                    public void callBeanBack(Res_Banner o) {
                        if (o.getStatus().equals("0")) {
                            mSlider.setVisibility(View.VISIBLE);
                            // Existing sliders are removed first so a pull-to-refresh replaces the
                            // banners instead of appending duplicates.
                            if (mSlider.getChildCount() > 0) {
                                mSlider.removeAllSliders();
                            }
                            for (final Res_Banner.ImgInfo ImgInfo : o.getData()) {
                                DefaultSliderView defaultSliderView = new DefaultSliderView(getActivity());
                                defaultSliderView.loading(R.drawable.loading_defalt);
                                defaultSliderView.image(ImgInfo.imageadress).setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                    @Override
                                    public void onSliderClick(BaseSliderView slider) {
                                        MLogUtil.d("ImgInfo.temp" + ImgInfo.temp);
                                        // A banner whose temp is null, or whose temp lacks "http",
                                        // does nothing when clicked.
                                        if (ImgInfo.temp != null) {
                                            MLogUtil.d(ImgInfo.temp);
                                            System.out.print(ImgInfo.temp);
                                            // Links whose description contains "588" take the
                                            // lottery route, which needs a login; without one the
                                            // login screen is opened with request code 1013.
                                            if (ImgInfo.temp.contains("http") && ImgInfo.imagedescription.contains("588")) {
                                                // 跳转抽奖
                                                if (MyApplication.getApplication().getLoginUser() == null) {
                                                    Intent intent = new Intent();
                                                    intent.setClass(getActivity(), LoginActivity.class);
                                                    intent.putExtra("activityCode", 1013);
                                                    startActivityForResult(intent, 1013);
                                                    ToastUtil.showShort("请先登录");
                                                } else {
                                                    Intent intent = new Intent();
                                                    // The user name and token go only to a page on the app's own site.
                                                    intent.putExtra("url", ImgInfo.temp.startsWith(MyApplication.SERVER_WEIXIN_HOST)
                                                            ? ImgInfo.temp+"?user="+MyApplication.getApplication().getLoginUser().getUsername()+"&token="+token
                                                            : ImgInfo.temp);
                                                    intent.setClass(getActivity(), ChouJiangActivity.class);
                                                    startActivity(intent);
                                                }
                                            } else if (ImgInfo.temp.contains("http") && !ImgInfo.imagedescription.contains("588")) {
                                                // 活动界面
                                                Intent intent = new Intent();
                                                intent.setClass(getActivity(), WebViewActivity.class);
                                                intent.putExtra("url", ImgInfo.temp);
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                });
                                mSlider.addSlider(defaultSliderView);
                            }

                        }
                    }
                });
	}

	private void LoadProductData(int poision) {
		// The page index is recorded before it is remapped, so curItem and item stay as pager
		// positions.
		curItem = poision;
		// A final copy is needed for the callback because poision is reassigned below.
		final int item = poision;
		// Page index to product type: with isnew, page 0 becomes type 4 and pages 1 to 3 keep
		// their number; without it, pages 0 to 2 become types 1 to 3.
		if(isnew){
			if(poision==0){
				poision=4;
			}
		 }else{
			 poision=poision+1;
		 }
			FastHttp.ajaxBeanWeb(getActivity(),
					MyApplication.SERVER_URL + MyApplication.Service.GET_HOME_DATA,
					new Req_ProductType(poision+""),
					new BaseAjaxCallBack<Res_HomeProuct>() {
	
						@Override
						public void callBeanBack(Res_HomeProuct o) {
							if (o.getStatus().equals("0")) {
								// Only the first element of the returned data is shown on the
								// page.
								if (o.getData().size() > 0) {
									HomeProductFragment homeProductFragment = (HomeProductFragment) mAdapter
											.getItem(item);
									homeProductFragment
											.refreshData(o.getData().get(0));
								}
							}
							// The header refresh is completed and the dialog dismissed whatever
							// the status, so the spinner stops on error replies too; the label
							// ends in a time such as 14:05.
							pv_home.onHeaderRefreshComplete("更新于:"+new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
							DialogUtil.dismissLoadingDialog();
						}
					});
	}

	// 设置监听事件
	protected void setEvent() {
		// Only the visible group gets a listener, and each radio id maps to a fixed page index.
		if(isnew){
		segmentedGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
	
					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						switch (checkedId) {
						case R.id.rb_home_invest_new:
							vp_home.setCurrentItem(0, true);
							break;
						case R.id.rb_home_invest_short:
							vp_home.setCurrentItem(1, true);
							break;
						case R.id.rb_home_invest_middle:
							vp_home.setCurrentItem(2, true);
							break;
						case R.id.rb_home_invest_long:
							vp_home.setCurrentItem(3, true);
							break;
						default:
							break;
						}
					}
				});
		}else{
			new_segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					switch (checkedId) {
					case R.id.new_rb_home_invest_short:
						vp_home.setCurrentItem(0, true);
						break;
					case R.id.new_rb_home_invest_middle:
						vp_home.setCurrentItem(1, true);
						break;
					case R.id.new_rb_home_invest_long:
						vp_home.setCurrentItem(2, true);
						break;
					default:
						break;
					}
				}
			});
		}
		vp_home.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				if(isnew){
					// The radio button is found by child position, so the group's children must be
					// radio buttons in page order. Checking it makes the group's listener call
					// setCurrentItem on the page already shown.
					RadioButton view = (RadioButton)segmentedGroup.getChildAt(arg0);
					view.setChecked(true);
					LoadProductData(arg0);
				}else{
					RadioButton view = (RadioButton)new_segmentedGroup.getChildAt(arg0);
					view.setChecked(true);
					LoadProductData(arg0);
				}
			}
		});
		// Only pulling down is used; it reloads the banners and the current page's product.
		pv_home.setFooterRefreshEnable(false);
		pv_home.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				loadData();
			}
		});
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Returns the instances held in the list rather than creating new ones, which lets
     * LoadProductData reach a page through mAdapter.getItem(item) and refresh it.
     */
    class FragmentAdapter extends FragmentPagerAdapter {

        private ArrayList<HomeProductFragment> fragment = new ArrayList<HomeProductFragment>();

        /**
         * This constructor leaves the list empty, so an adapter built with it has zero pages.
         */
        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        public FragmentAdapter(FragmentManager fm, ArrayList<HomeProductFragment> fragment) {
            super(fm);
            this.fragment = fragment;
        }

        @Override
        public Fragment getItem(int position) {
            return fragment.get(position);
        }

        @Override
        public int getCount() {
            return fragment.size();
        }

    }
}
