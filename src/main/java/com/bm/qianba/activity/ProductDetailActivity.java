/*
 * Shows a product's web page in a WebView with a buy bar beneath it, and sets the buy button from
 * a server lookup keyed by the product id. init reads the intent extras, initView binds the views,
 * and loadData loads the page and calls checkButton. loadData also runs on every onResume, and
 * checkButton runs again after a swipe refresh. checkButton picks buyType from the page URL and
 * enables or disables the button. A click goes to login, to an auto-bid check for type "5", to a
 * password dialog for protected qianbao products, or straight to BuyProductActivity.
 * MyWebViewClient keeps links inside the view, shows the buy bar only on product pages, and passes
 * the page's lblMsg text to a JavaScript bridge that can close the screen.
 */
package com.bm.qianba.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.bean.req.Req_Cid;
import com.bm.qianba.bean.req.Req_UName;
import com.bm.qianba.bean.res.BaseAjaxCallBack;
import com.bm.qianba.bean.res.Res_OpenAutoTender;
import com.bm.qianba.bean.res.Res_QianBaoList;
import com.bm.qianba.util.ToastUtil;
import com.gc.materialdesign.views.ButtonRectangle;
import com.hw.common.ui.ProgressWebView;
import com.hw.common.ui.dialog.BaseDialog;
import com.hw.common.utils.basicUtils.SharedPreferenceUtil;
import com.hw.common.utils.basicUtils.StringUtils;
import com.hw.common.web.FastHttp;

/**
 * 産品詳細
 *
 */
@SuppressLint("NewApi")
public class ProductDetailActivity extends BaseActivity {

    private ButtonRectangle btn_buy_product;
    private LinearLayout ll_buy_product;
    private ProgressWebView webview;
    private SwipeRefreshLayout pv_webview;

    private String url;
    private String cid;
    /**
     * Comes from the "isProductActivity" extra and sets the buy bar's visibility in setEvent;
     * onPageStarted later overrides it for each page loaded.
     */
    private Boolean isProcductActivity = false;
    private Boolean isBuyProduct = false;
    /**
     * TYPE from the qianbao lookup reply. The value "3" together with a non-null password makes a
     * click open the password dialog.
     */
    private String type;
    private String token;
    /**
     * Comes from the intent's "type" extra and is separate from type above. The value "5" sends a
     * click to the auto-bid check instead of the buy flow.
     */
    private String Type;
    /**
     * Password from the same qianbao reply, which the user's input must match exactly.
     */
    private String password;
    /**
     * isautolend from the auto-bid query. 0 means auto-bid is off, so the setup screen opens.
     */
    private int isautolend;
    private String input;

    /**
     * 用来区分点击购买的时候数据访问哪个接口（"youxuan"优选，"qianbao"钱宝或新手）
     */
    private String buyType = "qianbao";

    @Override
    protected void init() {
        url = getIntent().getStringExtra("url");
        cid = getIntent().getStringExtra("cid");
        Type = getIntent().getStringExtra("type");
        isProcductActivity = getIntent().getBooleanExtra("isProductActivity",
                false);
        isBuyProduct = getIntent().getBooleanExtra("isBuyProduct",
                false);
        // Stored login token. The auto-bid query reads the token again from preferences at click
        // time and does not use this field.
        token = SharedPreferenceUtil.getSharedPreString(mContext, "token");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only url, cid and the two flags are saved. checkButton sets buyType, type and password
        // again on the next loadData, while Type is not kept.
        outState.putString("url", url);
        outState.putString("cid", cid);
        // The key is spelled "isProcductActivity", unlike the intent extra "isProductActivity".
        // restoreSaveInstance reads the same spelling, so the save and restore pair matches.
        outState.putBoolean("isProcductActivity", isProcductActivity);
        outState.putBoolean("isBuyProduct", isBuyProduct);


    }

    @Override
    protected void restoreSaveInstance(Bundle savedInstanceState) {
        super.restoreSaveInstance(savedInstanceState);
        if (savedInstanceState != null) {
            url = savedInstanceState.getString("url");
            cid = savedInstanceState.getString("cid");
            isProcductActivity = savedInstanceState
                    .getBoolean("isProcductActivity");
            isBuyProduct = savedInstanceState.getBoolean("isBuyProduct");
        }
    }

    @Override
    protected void initView() {
        addContentView(R.layout.actvity_product_detail);
        webview = (ProgressWebView) findViewById(R.id.webview);
        ll_buy_product = (LinearLayout) findViewById(R.id.ll_buy_product);
        btn_buy_product = (ButtonRectangle) findViewById(R.id.btn_buy_product);
        pv_webview = (SwipeRefreshLayout) findViewById(R.id.pv_webview);
    }

    @Override
    protected void loadData() {
        // onResume also calls loadData, so each return to this screen reloads the page and
        // refreshes the button state.
        webview.loadUrl(url);

        checkButton();

    }

    /**
     * 根据产品地址（新手，钱宝，优选）查询产品状态，设置购买按钮和购买类型。
     */
    private void checkButton() {
        // With no url there is nothing to show or buy, so the screen closes.
        if (StringUtils.isEmpty(url)) {
            finish();
        } else if (url.contains("product-qianbao-app.php?") || url.contains("product-xinshou-app.php?")) {
            buyType = "qianbao";

            FastHttp.ajaxBeanWeb(mContext, MyApplication.SERVER_URL + "productQBContentByID", new Req_Cid(
                    cid), new BaseAjaxCallBack<Res_QianBaoList>() {
                @Override
                public void callBeanBack(Res_QianBaoList o) {
                    // Only status "0" with at least one row changes anything. Any other reply
                    // leaves the button and type/password as they were.
                    if (o.getStatus().equals("0") && o.getData().size() > 0) {
                        type = o.getData().get(0).getTYPE();
                        password = o.getData().get(0).getPASSWORD();
                        // An exact "0" of remaining money counts as full. For example, "0"
                        // disables the button with "已满额", while "1500" enables it with "立即投资".
                        if (o.getData().get(0).getSurplusMoney().equals("0")) {
                            btn_buy_product.setEnabled(false);
                            btn_buy_product.setText("已满额");
                        } else {
                            btn_buy_product.setEnabled(true);
                            btn_buy_product.setText("立即投资");
                        }
                    }
                }
            });
        } else if (url.contains("product-youxuan-app.php?")) {
            FastHttp.ajaxBeanWeb(mContext, MyApplication.SERVER_URL + "productYXContentByID", new Req_Cid(
                    cid), new BaseAjaxCallBack<Res_QianBaoList>() {

                @Override
                public void callBeanBack(Res_QianBaoList o) {
                    if (o.getStatus().equals("0") && o.getData().size() > 0) {
                        // Youxuan products are judged by their plan status text containing "满额",
                        // not by remaining money.
                        if (o.getData().get(0).getPlanStatus().contains("满额")) {
                            btn_buy_product.setEnabled(false);
                            btn_buy_product.setText("已满额");
                        } else {
                            btn_buy_product.setEnabled(true);
                            btn_buy_product.setText("立即投资");
                        }
                    }
                }
            });
            // buyType is set here whatever the reply's status is.
            buyType = "youxuan";
        }
    }

    @Override
    protected void setEvent() {
        setTitle("详情");
        // Initial visibility only. onPageStarted decides it again once the first page begins
        // loading.
        if (isProcductActivity) {
            ll_buy_product.setVisibility(View.VISIBLE);
        } else {
            ll_buy_product.setVisibility(View.GONE);
        }

        btn_buy_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

/**
 *  如果没有登录，跳转至登录界面
 */
                if (MyApplication.getApplication().getLoginUser() == null) {
                    // Not logged in: LoginActivity opens with request code 1000, which is also
                    // passed as the activityCode extra. On return, onResume reruns loadData.
                    Intent intent = new Intent();
                    intent.setClass(ProductDetailActivity.this,
                            LoginActivity.class);
                    intent.putExtra("activityCode", 1000);
                    startActivityForResult(intent, 1000);
                    ToastUtil.showShort("请先登录");
                }
                else if("5".equals(Type)){
//                    点击的是自动投标产品，判断该用户是否开启了自动投标

                    final BaseDialog dialog = new BaseDialog(mContext, R.layout.auto_mark);
                    // Type "5" marks an auto-bid product. A confirm dialog offers to check whether
                    // the user has auto-bid enabled, and no purchase starts.
                    dialog.setTitle( "提示");
                    dialog.hiddenMiddleBtn();
                    dialog.setLeftBtn("确定", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The query sends the logged-in username and the token read fresh from
                            // preferences.
                            FastHttp.ajaxBeanWeb(mContext, MyApplication.SERVER_URL + "appAutomaticBiddingQuery", new Req_UName(MyApplication.getApplication()
                                    .getLoginUser().getUsername(), SharedPreferenceUtil
                                    .getSharedPreString(mContext, "token")), new BaseAjaxCallBack<Res_OpenAutoTender>() {

                                @Override
                                public void callBeanBack(Res_OpenAutoTender o) {
                                    // Replies are handled in this order. First, a message
                                    // containing "未开启" opens the setup screen. Next, a row with an
                                    // order number is judged by its isautolend. Next, any other
                                    // status "0" counts as already enabled. Last, any other status
                                    // shows the server's message.
                                    if (o.getStatus().equals("0") && o.getMsg().contains("未开启")) {
                                        Intent intentClose = new Intent();
                                        intentClose.setClass(mContext, AutoTenderNewActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("flag", 0);
                                        intentClose.putExtras(bundle);
                                        startActivity(intentClose);

                                    }
                                    else if (o.getStatus().equals("0") && o.getData().size() > 0 && o.getData().get(0).getOrderNum() != null) {

                                        // When isautolend is 0, AutoTenderNewActivity opens with
                                        // flag 0 and the dialog stays open. Any other value counts
                                        // as enabled, and the dialog closes.
                                        isautolend = o.getData().get(0).getIsautolend();
                                        if (isautolend == 0) {
                                            Intent intentClose = new Intent();
                                            intentClose.setClass(mContext, AutoTenderNewActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("flag", 0);
                                            intentClose.putExtras(bundle);
                                            startActivity(intentClose);
                                        } else {

                                            ToastUtil.showShort("已经开启了自动投标");
                                            dialog.dismiss();
                                        }
                                    } else if (o.getStatus().equals("0")) {
                                        ToastUtil.showShort("已经开启了自动投标");
                                        dialog.dismiss();
                                    } else {
                                        ToastUtil.showShort(o.getMsg());
                                    }

                                }

                            });

                        }

                    });
                    dialog.setRightBtn("取消", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
              else if (buyType.equals("qianbao")) {
                    // A qianbao product of type "3" with a password needs the password before
                    // buying. If the lookup reply has not arrived yet, type is null and the click
                    // goes straight to buying.
                    if ("3".equals(type) && password !=null) {
                        final BaseDialog dialog = new BaseDialog(mContext, R.layout.direction_password_dialog);
                        dialog.setTitle("定向标密码");
                        dialog.hiddenMiddleBtn();
                        dialog.setLeftBtn("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EditText ed=(EditText) dialog.findViewById(R.id.direction_psw_dialog);
                                // This is an exact, case-sensitive match against the password from
                                // checkButton. On a mismatch the dialog stays open for another
                                // try.
                                input=ed.getText().toString();
                                if(input.equals(password))  {
                                    Intent intent = new Intent(mContext, BuyProductActivity.class);
                                    intent.putExtra("cid", cid);
                                    intent.putExtra("buyType", buyType);
                                    intent.putExtra("url", url);
                                    // REORDER_TO_FRONT brings an existing BuyProductActivity in
                                    // the task to the front and does not stack a second copy.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                                else{
                                    ToastUtil.showShort("您输入的密码为空或者有误，请核对！");
                                }
                            }
                        });
                        dialog.setRightBtn("取消", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                    else{ Intent intent = new Intent(mContext, BuyProductActivity.class);
                        intent.putExtra("cid", cid);
                        intent.putExtra("buyType", buyType);
                        intent.putExtra("url", url);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                    }
                } else {
                    // Youxuan products have no password or type check.
                    Intent intent = new Intent(mContext, BuyProductActivity.class);
                    intent.putExtra("cid", cid);
                    intent.putExtra("buyType", buyType);
                    intent.putExtra("url", url);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
            }
        });

        // These colours cycle in the pull-to-refresh spinner. onPageFinished stops the spinner.
        pv_webview.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light,
                android.R.color.holo_blue_bright, android.R.color.holo_orange_light);

        pv_webview.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The reload and button check run 500 ms after the pull starts.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webview.reload();
                        checkButton();

                    }
                }, 500);
            }
        });

        // JavaScript must be on for the lblMsg script that onPageFinished injects to run.
        WebSettings webSettings = webview.getSettings();
        // 设置支持javascript脚本
        webSettings.setJavaScriptEnabled(true);
        // 图片自适应屏幕大小
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // Pinch zoom is enabled, and the on-screen zoom buttons are hidden.
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(true);

        // The bridge is registered as "local_obj", the name onPageFinished's script calls.
        webview.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");

        // 设置Web视图
        webview.setWebViewClient(new MyWebViewClient());

    }

    // 监听返回键，优先返回WebView后退，没有网页可退就关闭Activity
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the WebView has history, back steps through it and is consumed here. Otherwise the
        // normal key handling closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();// 返回上一页面
            return true;
        }

        return super.onKeyDown(keyCode, event);

    }

    /**
     * 物理返回按钮，优先返回WebView后退，其次退出当前Activity
     */
    @Override
    public void onBackPressed() {
        // This gives the same WebView-first behaviour for back presses that reach onBackPressed.
        if (webview.canGoBack()) {
            webview.goBack();
        } else
            super.onBackPressed();
    }

    @Override
    protected void onResume() {
        // loadData runs before super.onResume, so every resume reloads the page and rechecks the
        // button.
        loadData();
        super.onResume();

    }

    /**
     * Receives calls from page JavaScript under the name "local_obj".
     */
    class InJavaScriptLocalObj {

        @JavascriptInterface
        public void showSource(String msg) {
            // Any non-empty text in the page's lblMsg element is shown as a toast and closes the
            // screen. Empty text leaves the page open.
            if (!StringUtils.isEmpty(msg)) {
                ToastUtil.showShort(msg);
                finish();
            }
        }
    }

    final class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link loads inside this WebView and does not open in an outside browser.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // The buy bar and 64 px of bottom padding appear only on the three product page types.
            // Following a link to any other page hides the bar and removes the padding.
            if (url.contains("product-qianbao-app.php?") || url.contains("product-youxuan-app.php?") || url.contains("product-xinshou-app.php?")) {
                pv_webview.setPadding(0, 0, 0, 64);
                ll_buy_product.setVisibility(View.VISIBLE);
            } else {
                pv_webview.setPadding(0, 0, 0, 0);
                ll_buy_product.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // After each load, the page's lblMsg content is passed to showSource, and the refresh
            // spinner stops.
            view.loadUrl("javascript:window.local_obj.showSource(document. getElementById('lblMsg').innerHTML);");
            pv_webview.setRefreshing(false);
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
