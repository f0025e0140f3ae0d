/*
 * Builds the home screen: a banner slider, a gauge panel describing one recommended product, a buy
 * button, shortcut rows and a full-height notice popup. onCreateView binds views, draws the panel
 * from default values, then init opens the popup from stored preferences and initData sends three
 * separate form POSTs, each carrying JSON in a "str" field. Their replies arrive on callbacks that
 * update shared fields: the update check may open, retext or close the popup; the banner reply
 * fills the slider; the product reply replaces rate, per, nper and ids and redraws the panel.
 * Login gates test the "usernamef" preference, and the stored token is read before the product
 * request is built.
 */
package com.bm.qianba.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.activity.BuyProductThreeActivity;
import com.bm.qianba.activity.ChouJiangActivity;
import com.bm.qianba.activity.LoginActivity;
import com.bm.qianba.activity.WebViewActivity;
import com.bm.qianba.bean.req.Req_AppUpdate;
import com.bm.qianba.bean.req.Req_RecommendProduct;
import com.bm.qianba.bean.res.Res_AppUpdate;
import com.bm.qianba.bean.res.Res_Banner;
import com.bm.qianba.bean.res.Res_RecommendProduct;
import com.bm.qianba.pop.CommonPopupWindow;
import com.bm.qianba.util.MLogUtil;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.bm.qianba.util.ToastUtil;
import com.bm.qianba.view.SesameCreditPanel;
import com.bm.qianba.view.SesameItemModel;
import com.bm.qianba.view.SesameModel;
import com.bm.qianba.view.SlideShowView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class HomeFragmentNew extends Fragment implements View.OnClickListener {
    /**
     * Holds the PopupWindow inside window once init opens it; it is not cleared when the popup
     * closes.
     */
    PopupWindow win;
    Gson gson;
    private SesameCreditPanel half;
    /**
     * Notice text from the update reply or the "isUpdateData" preference; a reply whose typename
     * is not "0" keeps the previous text, and that text is still saved.
     */
    private String upDaTa;
    private boolean isShow;
    private View view_btn;
    private ViewPager vpBanner;
    private RadioGroup main_radio;
    private LinearLayout radio_button0;
    private SlideShowView sliderShowView;
    private List<Res_Banner.ImgInfo> images;
    private Map<String, String> image_uri;
    private String url;
    Map<String, String> params;
    private TextView textView;
    private View activity_popup_imgview;
    /**
     * Slider entries, each a map with "temp" and "imageUrls" keys built from one banner item; see
     * initSetImage for when it is filled.
     */
    private List<Map<String, String>> imageList = new ArrayList<>();
    private ImageView lvYueXian;
    private Button btn_submit;
    /**
     * Defaults that getData draws before the product reply arrives: a 1% rate, progress 0 (shown
     * as 1) and the unit text alone as the term; loadDatas replaces all three with the first
     * product's values.
     */
    private String rate = "1", per = "0", nper = "个月";
    /**
     * ids is sent as "cid" by the buy button and stays null until a product reply arrives; type is
     * copied from the same product.
     */
    private String ids, type;
    private String username;
    /**
     * Read in init only when a user name is stored; init runs before loadDatas, so the product
     * request carries it.
     */
    private String token;
    private LinearLayout radio_button1;
    private LinearLayout radio_button2;
    private LinearLayout radio_button3;
    private LinearLayout ll_qianba_ketang;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_home_new, null);
        sliderShowView = (SlideShowView) view.findViewById(R.id.sliderShowView);
        half = (SesameCreditPanel) view.findViewById(R.id.half);
        activity_popup_imgview = view.findViewById(R.id.activity_popup_imgview);
        ll_qianba_ketang = (LinearLayout) view.findViewById(R.id.ll_qianba_ketang);
        radio_button1 = (LinearLayout) view.findViewById(R.id.radio_button1);
        radio_button2 = (LinearLayout) view.findViewById(R.id.radio_button2);
        radio_button3 = (LinearLayout) view.findViewById(R.id.radio_button3);
        lvYueXian = (ImageView) view.findViewById(R.id.lvyuxian);
        btn_submit = (Button) view.findViewById(R.id.btn_submit);
        // The panel is drawn first from the default rate, per and nper so it has content before
        // the product reply.
        half.setDataModel(getData());
        // init must come before initData: it sets token, which loadDatas puts in the request, and
        // opens the popup from the stored flag before checkUpdate's reply can retext or close it.
        init();
        initData();
        setEvent();
        return view;
    }

    /**
     * Records isShow and the update text (set only when status is "0", data is present and
     * typename is "0") in the "isUpdate"/"isUpdateData" preferences. The reply decides the popup:
     * on, it opens, or an open one shows the reply's text; off, an open one closes.
     */
    private void checkUpdate() {
        url = MyApplication.SERVER_URL + "appIsUpdating";//请求地址
        final Req_AppUpdate nn = new Req_AppUpdate();
        params = new HashMap<String, String>();
        gson = new Gson();
        // The whole request object is serialized into one form field named "str"; the product
        // request uses the same shape.
        params.put("str", gson.toJson(nn));
        PostFormBuilder builder = OkHttpUtils.post().url(url);
        builder.params(params).build().execute(new com.zhy.http.okhttp.callback.Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String jsonStr = response.body().string();
                /*************GSON解析*****************/
                Gson gson = new Gson();
                Res_AppUpdate bean = gson.fromJson(jsonStr, Res_AppUpdate.class);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request only shows a toast; the popup and the stored flags keep their
                // current state.
                ToastUtil.showShort("当前网络不佳,请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                Res_AppUpdate res = (Res_AppUpdate) response;
                // A status other than "0", or missing data, leaves the flag, preferences and popup
                // untouched.
                if (res.getStatus().equals("0")) {
                    if (res.getData() != null) {
                        Res_AppUpdate.AppUpdate appUpdate = res.getData();
                        MLogUtil.e("appUpdate==" + appUpdate.toString());
                        if (appUpdate.getTypename().equals("0")) {
                            isShow = true;
                            upDaTa = appUpdate.getTemplateContent();
                        } else {
                            isShow = false;
                        }
                        // Saved before the popup branch because init re-reads "isUpdate" from
                        // preferences rather than this field.
                        SharedPreferenceUtil.saveSharedPreBoolean(MyApplication.context, "isUpdate", isShow);
                        SharedPreferenceUtil.saveSharedPreString(MyApplication.context, "isUpdateData", upDaTa);
                        if (window == null) {
                            // getView() is null once the view is gone, so a late reply does not
                            // build a popup for a destroyed screen.
                            if (isShow && getView() != null) {
                                init();
                            }
                        } else if (isShow) {
                            // An open popup only has its text replaced, so it is never shown a
                            // second time.
                            textView.setText(upDaTa);
                        } else {
                            window.getPopupWindow().dismiss();
                            window = null;
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the panel model from the current rate, per and nper strings. per is the progress:
     * "37.5" gives 37, while "0" or "0.4" fall back to 1, so the gauge never shows zero; a
     * non-numeric per makes parseFloat throw.
     */
    private SesameModel getData() {//rate,per,nper,
        SesameModel model = new SesameModel();
        float per1 = Float.parseFloat(per);
        if (per1 != 0 && !(per1 < 1)) {
            model.setUserTotal((int) per1);
        } else {
            model.setUserTotal(1);
        }
        model.setAssess("期限" + nper);
        model.setTotalMin(0);
        model.setTotalMax(100);
        model.setFirstText("历史年化收益率");
        model.setTopText("因为信用 所以简单");
        model.setFourText(rate + "%");
        // Five bands of width 20 (0–20 through 80–100) cover the whole 0 to 100 scale set above
        // without gaps.
        ArrayList<SesameItemModel> sesameItemModels = new ArrayList<>();
        SesameItemModel ItemModel350 = new SesameItemModel();
        ItemModel350.setArea("较差");
        ItemModel350.setMin(0);
        ItemModel350.setMax(20);
        sesameItemModels.add(ItemModel350);

        SesameItemModel ItemModel550 = new SesameItemModel();
        ItemModel550.setArea("中等");
        ItemModel550.setMin(20);
        ItemModel550.setMax(40);
        sesameItemModels.add(ItemModel550);

        SesameItemModel ItemModel600 = new SesameItemModel();
        ItemModel600.setArea("良好");
        ItemModel600.setMin(40);
        ItemModel600.setMax(60);
        sesameItemModels.add(ItemModel600);

        SesameItemModel ItemModel650 = new SesameItemModel();
        ItemModel650.setArea("优秀");
        ItemModel650.setMin(60);
        ItemModel650.setMax(80);
        sesameItemModels.add(ItemModel650);

        SesameItemModel ItemModel700 = new SesameItemModel();
        ItemModel700.setArea("较好");
        ItemModel700.setMin(80);
        ItemModel700.setMax(100);
        sesameItemModels.add(ItemModel700);
        model.setSesameItemModels(sesameItemModels);
        return model;
    }

    /**
     * Routes the shortcut rows to this fragment's onClick; the buy button has its own listener.
     */
    private void setEvent() {
        radio_button1.setOnClickListener(this);
        radio_button2.setOnClickListener(this);
        radio_button3.setOnClickListener(this);
        ll_qianba_ketang.setOnClickListener(this);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No stored user name means not logged in: open the login screen for result with
                // code 1015, also passed as the "activityCode" extra; otherwise buy the product
                // whose id came from the last product reply.
                if (SharedPreferenceUtil.getSharedPreString(getActivity(), "usernamef") == "") {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    intent.putExtra("activityCode", 1015);
                    startActivityForResult(intent, 1015);
                    ToastUtil.showShort("请先登录");
                } else {
                    Intent buyintent = new Intent(getActivity(), BuyProductThreeActivity.class);
                    buyintent.putExtra("cid", ids);
                    startActivity(buyintent);
                }
            }
        });
    }

    /**
     * Creates but does not show the notice popup; init posts the show. Its text comes from the
     * saved preference, so it is whatever checkUpdate last stored.
     */
    private void initPopupWindow() {
        upDaTa = SharedPreferenceUtil.getSharedPreString(getActivity(), "isUpdateData");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        // Full width and full screen height (screenHeight times 1), so the popup covers the whole
        // display.
        window = new CommonPopupWindow(getActivity(), R.layout.popup_choose_pic, ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (screenHeight * 1)) {
            @Override
            protected void initView() {
                View view = getContentView();
                textView = (TextView) view.findViewById(R.id.textView);
                view_btn = (View) view.findViewById(R.id.view_btn);
                textView.setText(upDaTa);
                // This button exits the whole app through MyApplication.exit rather than just
                // closing the popup.
                view_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyApplication app = (MyApplication) HomeFragmentNew.this.getActivity().getApplication();
                        app.exit();
                    }
                });
                // Back key presses are only logged; returning false leaves them unconsumed.
                view.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            if (v != null) {
                                Log.e("KeyEvent", "win1==" + event);
                            } else {
                                Log.e("KeyEvent", "win2==" + event);
                            }
                        }
                        return false;
                    }
                });

            }

            @Override
            protected void initEvent() {
            }

            @Override
            protected void initWindow() {
                super.initWindow();
                PopupWindow instance = getPopupWindow();
                // On close, restore full window opacity and remove the dim flag so the activity
                // behind is no longer darkened.
                instance.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = HomeFragmentNew.this.getActivity().getWindow().getAttributes();
                        lp.alpha = 1f;
                        HomeFragmentNew.this.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        HomeFragmentNew.this.getActivity().getWindow().setAttributes(lp);
                    }
                });
            }
        };
    }

    /**
     * Assigned only in initPopupWindow, so it stays null unless the "isUpdate" preference is true;
     * back to null when checkUpdate's reply closes the popup or the view is destroyed.
     */
    private CommonPopupWindow window;

    @Override
    public void onDestroyView() {
        // Dismissing here keeps the popup from outliving its anchor view; the null also makes the
        // posted show in init skip it.
        if (window != null) {
            window.getPopupWindow().dismiss();
            window = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // The first row is login-gated like the buy button; the other rows open WebViewActivity
        // with a fixed page address in the "url" extra.
        switch (v.getId()) {
            case R.id.radio_button1:
                if (SharedPreferenceUtil.getSharedPreString(getActivity(), "usernamef") == "") {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    intent.putExtra("activityCode", 1015);
                    startActivityForResult(intent, 1015);
                    ToastUtil.showShort("请先登录");
                } else {
                    Intent choujiang = new Intent(getActivity(), ChouJiangActivity.class);
                    startActivity(choujiang);
                }
                break;
            case R.id.radio_button2:
                Intent registerIntent = new Intent(getActivity(), WebViewActivity.class);
                registerIntent.putExtra("url", "http://m.lendapp.example/themes/default/html/dataPublish/dataPublish.html");
                startActivity(registerIntent);
                break;
            case R.id.radio_button3:
                Intent protocalIntent = new Intent(getActivity(), WebViewActivity.class);
                protocalIntent.putExtra("url", "http://m.lendapp.example/wap/securityGuarantee/securityGuarantee.htm");
                startActivity(protocalIntent);
                break;
            case R.id.ll_qianba_ketang:
                Intent intent_detial = new Intent(getActivity(), WebViewActivity.class);
                intent_detial.putExtra("url", "http://m.lendapp.example/wap/school/listDetail.htm");
                startActivity(intent_detial);
                break;
        }
    }


    private void initData() {
        checkUpdate();
        LoadBanner();
        loadDatas();
    }

    /**
     * Asks for the recommended product, as a guest when no user name is stored, else with the
     * stored user name and the token init read.
     */
    private void loadDatas() {
        Req_RecommendProduct register = null;
        if (SharedPreferenceUtil.getSharedPreString(getActivity(), "usernamef") == "") {
            register = new Req_RecommendProduct();
        } else {
            username = SharedPreferenceUtil.getSharedPreString(getActivity(), "usernamef");
            register = new Req_RecommendProduct(username, token);
        }
        final Map<String, String> params = new HashMap<String, String>();
        params.put("str", new Gson().toJson(register));
        PostFormBuilder builder = OkHttpUtils.post().url(MyApplication.SERVER_URL + MyApplication.Service.GET_RECOMMEND_PRODUCT);
        builder.params(params).build().execute(new com.zhy.http.okhttp.callback.Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String jsonStr = response.body().string();
                /*************GSON解析*****************/
                Gson gson = new Gson();
                Res_RecommendProduct<Res_RecommendProduct.RecommendProduct> recommendProduct = gson.fromJson(jsonStr, Res_RecommendProduct.class);
                return recommendProduct;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShort("当前网络不佳,请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                Res_RecommendProduct datas = (Res_RecommendProduct) response;
                // Only the first product is used; an empty list leaves the defaults and the panel
                // unchanged.
                if (datas.getStatus().equals("0")) {
                    if (datas.getData().size() > 0) {
                        List<Res_RecommendProduct.RecommendProduct> data = datas.getData();
                        rate = data.get(0).getMIN_RATE();
                        per = data.get(0).getSCHEDULE();
                        nper = data.get(0).getDATELINE();
                        ids = data.get(0).getID();
                        type = data.get(0).getTYPE();
                        // Redraws the gauge from the values just copied, replacing the defaults
                        // drawn in onCreateView.
                        half.setDataModel(getData());
                        // The badge shows only when PERFORMRISK is "1"; null, "0" or any other
                        // value hide it.
                        if (data.get(0).getPERFORMRISK() == null) {
                            lvYueXian.setVisibility(View.GONE);
                        } else {
                            if (data.get(0).getPERFORMRISK().equals("0")) {
                                lvYueXian.setVisibility(View.GONE);
                            } else if (data.get(0).getPERFORMRISK().equals("1")) {
                                lvYueXian.setVisibility(View.VISIBLE);
                            } else {
                                lvYueXian.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches banner pictures with an empty "str" field; a status "0" reply replaces images and
     * refreshes the slider.
     */
    private void LoadBanner() {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("str", "");
        PostFormBuilder builder = OkHttpUtils.post().url(MyApplication.SERVER_URL + "publicityPictures");
        builder.params(params).build().execute(new com.zhy.http.okhttp.callback.Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String jsonStr = response.body().string();
                /*************GSON解析*****************/
                Gson gson = new Gson();
                Res_Banner imgInfo = gson.fromJson(jsonStr, Res_Banner.class);
                return imgInfo;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShort("当前网络不佳,请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                Res_Banner image = (Res_Banner) response;
                if (image != null) {
                    // A null parse or any status other than "0" keeps the current slider content.
                    if (image.getStatus().equals("0")) {
                        images = image.getData();
                        initSetImage();
                    }
                }
            }
        });
    }

    /**
     * Each banner item becomes one map of its temp and imageadress values. The list is built only
     * while image_uri is null, so after the first non-empty fill later replies pass that same
     * list; an empty images list leaves image_uri null and hands the slider an empty list.
     */
    private void initSetImage() {
        if (image_uri == null) {
            for (int i = 0; i < images.size(); i++) {
                image_uri = new HashMap<>();
                image_uri.put("temp", images.get(i).temp);
                image_uri.put("imageUrls", images.get(i).imageadress);
                imageList.add(image_uri);
            }
        }
        sliderShowView.setImageUrls(imageList);
    }

    private void init() {
        // The popup opens from the stored "isUpdate" flag; checkUpdate's reply then updates or closes it.
        isShow = SharedPreferenceUtil.getSharedPreBoolean(getActivity(), "isUpdate");
        if (isShow) {
            initPopupWindow();
            // Not focusable and not outside-touchable: taps outside do not dismiss it and it does
            // not take key focus.
            win = window.getPopupWindow();
            win.setAnimationStyle(R.style.animTranslate);
            win.setOutsideTouchable(false);
            win.setFocusable(false);
            win.setTouchable(true);
            // Anchored to activity_popup_imgview at the bottom with no offset, once the anchor is
            // attached to the window (it is not yet while onCreateView runs), unless the reply
            // closed it first.
            activity_popup_imgview.post(new Runnable() {
                @Override
                public void run() {
                    if (window != null) {
                        window.showAtLocation(activity_popup_imgview, Gravity.BOTTOM, 0, 0);
                    }
                }
            });
        }

        // The token is read only for a logged-in user; loadDatas sends it with the user name.
        if (SharedPreferenceUtil.getSharedPreString(getActivity(), "usernamef") != "") {
            token = SharedPreferenceUtil.getSharedPreString(getActivity(), "tokenf");
        }
    }
}
