/*
 * Shows a three-page swipeable introduction, with one page fragment per entry of the static arrays
 * resource, layer, title and detail, all indexed by page position. onCreate builds a row of dot
 * indicators, one per page, and then setEvent attaches the page transformer, the adapter and the
 * colour-animation view. The page listener on that view swaps the dot images and hides the row on
 * the last page. The last page shows a button that closes the guide, first opening MainActivity
 * unless the launching intent carried a nonzero "flag" extra.
 */
package com.bm.qianba.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.bean.req.Req_Login;
import com.bm.qianba.bean.res.BaseAjaxCallBack;
import com.bm.qianba.bean.res.Res_Login;
import com.bm.qianba.util.ToastUtil;
import com.hw.common.ui.marquee.library.ColorAnimationView;
import com.hw.common.ui.marquee.library.Tricks.FixedSpeedScroller;
import com.hw.common.utils.basicUtils.SharedPreferenceUtil;
import com.hw.common.utils.basicUtils.StringUtils;
import com.hw.common.utils.basicUtils.SystemUtils;
import com.hw.common.web.FastHttp;
import com.qianba.transformer.TranslatePageTransformer;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * The page count everywhere is resource.length, so title, detail and layer must keep at least that
 * many entries (three) or the page fragments index past their ends.
 */
@SuppressLint({"NewApi", "ResourceAsColor"})
public class GuideActivity extends FragmentActivity {
    private ViewPager viewPager;
    private MyFragmentStatePager adpter;
    private ColorAnimationView colorAnimationView;
    private RelativeLayout layout;
    // 盛放导航的点点的线性布局
    private LinearLayout markLayout;
    // Oval fills: opaque white for the selected state and white at alpha 33 of 255 for the
    // unselected state, each wrapped in a one-layer LayerDrawable.
    private GradientDrawable mSelectedGradientDrawable;
    private LayerDrawable mSelectedLayerDrawable;
    private GradientDrawable mUnSelectedGradientDrawable;
    private LayerDrawable mUnSelectedLayerDrawable;
    // 资源id数组
    private static int[] resource = new int[]{R.drawable.guide3, R.drawable.guide2, R.drawable.guide1};
    // Overlay image per page; entry 1 is never read because MyFragment skips the overlay at
    // position 1.
    private static int[] layer = new int[]{R.drawable.layer3, R.drawable.guide2, R.drawable.layer1};
    // Heading and sub-text for each page, read by the same position as resource.
    private static String[] title = new String[]{"安全专业", "高收益低门槛", "高效便捷"};
    private static String[] detail = new String[]{"第三方平台资金监管，九重风险控制", "30倍银行存款利息，最低50元起投", "最短15天投资周期，资金快速流转"};
    //标签列表
    private ArrayList<ImageView> indicators = new ArrayList<ImageView>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        mSelectedGradientDrawable = new GradientDrawable();
        mUnSelectedGradientDrawable = new GradientDrawable();
        adpter = new MyFragmentStatePager(getSupportFragmentManager());
        colorAnimationView = (ColorAnimationView) findViewById(R.id.ColorAnimationView);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        layout = (RelativeLayout) findViewById(R.id.guideView);
        // The dot row is pinned to the bottom centre of guideView; the 20 bottom margin and the
        // paddings are raw pixels, not dp.
        RelativeLayout.LayoutParams rl2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl2.bottomMargin = 20;
        markLayout = new LinearLayout(GuideActivity.this);
        markLayout.setPadding(10, 10, 10, 10);
        markLayout.setLayoutParams(rl2);
        layout.addView(markLayout, rl2);
        mSelectedGradientDrawable.setShape(GradientDrawable.OVAL);
        mUnSelectedGradientDrawable.setShape(GradientDrawable.OVAL);
        mSelectedGradientDrawable.setColor(Color.rgb(255, 255, 255));
        mUnSelectedGradientDrawable.setColor(Color.argb(33, 255, 255, 255));
        mSelectedLayerDrawable = new LayerDrawable(new Drawable[]{mSelectedGradientDrawable});
        mUnSelectedLayerDrawable = new LayerDrawable(new Drawable[]{mUnSelectedGradientDrawable});

        // One dot per page; dot 0 starts selected because the pager opens on page 0, and list
        // order equals page order so setImageBackground can index dots by position.
        for (int i = 0; i < resource.length; i++) {
            ImageView imageView = new ImageView(GuideActivity.this);
            LinearLayout.LayoutParams rl1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rl1.leftMargin = 5;
            rl1.rightMargin = 5;
            imageView.setLayoutParams(rl1);
            markLayout.addView(imageView);
            if (i == 0) {
                imageView.setImageResource(R.drawable.marquee_s);
            } else {
                imageView.setImageResource(R.drawable.marquee_u);
            }
            indicators.add(imageView);
        }
        // Wiring comes last because the page listener reads markLayout and the indicators built
        // above.
        setEvent();
    }

    // Acts only when the "isInstall" preference is true. With no saved token it opens MainActivity
    // at once. Otherwise it sends the device ID and token to userLoginByKey and opens MainActivity
    // whatever the answer, storing the user on status "0" or clearing it and toasting the message.
    private void check() {
        if (SharedPreferenceUtil.getSharedPreBoolean(this, "isInstall")) {
            String token = SharedPreferenceUtil.getSharedPreString(this, "token");
            if (StringUtils.isEmpty(token)) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                Req_Login req_Login = new Req_Login(SystemUtils.getDeviceID(this), token);
                FastHttp.ajaxBeanWebServer(this, MyApplication.SERVER_URL, "userLoginByKey", req_Login, new BaseAjaxCallBack<Res_Login>() {
                    @Override
                    public void callBeanBack(Res_Login res) {
                        if (res.getStatus().equals("0")) {
                            MyApplication.getApplication().setLoginUser(res.getData());
                        } else {
                            MyApplication.getApplication().setLoginUser(null);
                            ToastUtil.showShort(res.getMsg());
                        }
                        startActivity(new Intent(GuideActivity.this, MainActivity.class));
                        GuideActivity.this.finish();
                    }
                });
            }
        }
    }

    private void initView() {
    }

    private void setEvent() {
        viewPager.setPageTransformer(true, new TranslatePageTransformer());
        viewPager.setAdapter(adpter);
        // The colour view is given the pager and page count, and the page listener is registered
        // on it rather than on the pager.
        colorAnimationView.setmViewPager(viewPager, resource.length);
        colorAnimationView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // On the last page (index 2 of 3) the dots hide; on any other page that dot is
                // selected and the row shown again, which also restores it after swiping back from
                // the last page.
                if (position == (resource.length - 1)) {
                    markLayout.setVisibility(View.GONE);
                } else {
                    setImageBackground(position);
                    markLayout.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    @SuppressLint("ValidFragment")
    public static class MyFragment extends Fragment {
        private int position;

        // The fragment manager rebuilds a saved page through the empty constructor, so the
        // position travels in the arguments.
        public MyFragment() {
        }

        public MyFragment(int position) {
            Bundle args = new Bundle();
            args.putInt("position", position);
            setArguments(args);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            position = getArguments().getInt("position");
            ViewGroup rootView = (ViewGroup) inflater.inflate(
                    R.layout.fragment_screen_slide_page, container, false);
            Button btn_guide = (Button) rootView.findViewById(R.id.btn_guide);
            ImageView img_base = (ImageView) rootView.findViewById(R.id.img_content);
            ImageView img_layer = (ImageView) rootView.findViewById(R.id.img_layer);
            TextView img_title = (TextView) rootView.findViewById(R.id.tv_guide_title);
            TextView img_title_detail = (TextView) rootView.findViewById(R.id.tv_guide_detail);
            img_title.setText(title[position]);
            img_title_detail.setText(detail[position]);
            img_base.setImageResource(resource[position]);
            // Page 1 keeps whatever img_layer has from the layout; the other pages get their
            // overlay.
            if (position != 1) {
                img_layer.setImageResource(layer[position]);
            }
            // Only the last page turns the button visible; elsewhere it keeps the layout's
            // visibility.
            if (position == (resource.length - 1)) {
                btn_guide.setVisibility(View.VISIBLE);
            }
            btn_guide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A missing "flag" extra reads as 0, so a guide launched without it goes on to
                    // MainActivity; any other value only closes the guide, returning to the screen
                    // below.
                    int flag = getActivity().getIntent().getIntExtra("flag", 0);
                    if (flag == 0) {
                        getActivity().startActivity(
                                new Intent(getActivity(), MainActivity.class));
                    }
                    getActivity().finish();
                    // Set right after finish so the closing guide fades out.
                    getActivity().overridePendingTransition(
                            android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
            return rootView;
        }
    }

    // Makes a fresh MyFragment for each position asked for; the state adapter may drop off-screen
    // pages and ask for them again.
    public class MyFragmentStatePager extends FragmentStatePagerAdapter {
        public MyFragmentStatePager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return new MyFragment(position);
        }

        @Override
        public int getCount() {
            return resource.length;
        }
    }

    // Shows marquee_s on the dot at the given index and marquee_u on every other; an index outside
    // 0..2 leaves every dot unselected.
    private void setImageBackground(int selectItemsIndex) {
        for (int i = 0; i < indicators.size(); i++) {
            if (i == selectItemsIndex) {
                indicators.get(i).setImageResource(R.drawable.marquee_s);
            } else {
                indicators.get(i).setImageResource(R.drawable.marquee_u);
            }
        }
    }

    private void setSliderTransformDuration(final int period, final Interpolator interpolator) {
        try {
            // Replaces ViewPager's private mScroller by reflection with a FixedSpeedScroller built
            // from the given period and interpolator, which sets how long a page change takes.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext(), interpolator, period);
            mScroller.set(viewPager, scroller);
        } catch (Exception e) {
            // keep the default scroller if reflection fails
        }
    }
}
