/*
 * Shows the page named by the intent extra "url" in a progress web view with JavaScript enabled
 * and a bridge object registered as "local_obj". After each page finishes, the client injects a
 * script that passes the inner HTML of the element lblMsg to showSource. Non-empty text coming
 * from a page on the starting URL's scheme and host opens BuyResultActivity with that text and
 * closes this screen. Links that are not http or https are handed to other activities.
 * currentPageUrl is written by the client on the UI thread and read by the bridge, which runs on
 * the WebView's own background thread, so it is volatile.
 */
package com.bm.qianba.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bm.qianba.R;
import com.hw.common.ui.ProgressWebView;
import com.hw.common.utils.basicUtils.MLogUtil;
import com.hw.common.utils.basicUtils.StringUtils;

public class WebViewActivity extends BaseActivity{
	private ProgressWebView webview;
	private String url;
	/**
	 * The default of -1 applies when the launching intent carries no "activityCode" extra.
	 */
	private int activityCode = 0;
	private volatile String currentPageUrl;
	@Override
	protected void init() {
		url = getIntent().getStringExtra("url");
		activityCode = getIntent().getIntExtra("activityCode", -1);
		MLogUtil.e("url " +url);
		if(url.contains("record-trade-app.php")){//交易记录
			setTitle("交易记录");
		}


	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// url and activityCode are saved so that restoreSaveInstance can put them back when the
		// activity is recreated.
		super.onSaveInstanceState(outState);
		outState.putString("url", url);
		outState.putInt("activityCode", activityCode);
	}
	@Override
	protected void restoreSaveInstance(Bundle savedInstanceState) {
		super.restoreSaveInstance(savedInstanceState);
		if (savedInstanceState != null) {
			url = savedInstanceState.getString("url");
			activityCode = savedInstanceState.getInt("activityCode");
		}
	}

	@Override
	protected void initView() {
		addContentView(R.layout.activity_webview);
		webview = (ProgressWebView) findViewById(R.id.webview);
	}

	@Override
	protected void loadData() {
		// currentPageUrl is seeded before the first onPageStarted so isOriginPage has a value from
		// the start.
		currentPageUrl = url;
		webview.loadUrl(url);
	}

	@SuppressLint("NewApi")
	@Override
	protected void setEvent() {
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);  
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportZoom(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setBuiltInZoomControls(true);
		webview.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
		webview.setWebViewClient(new MyWebViewClient());
	}
	
	/**
	 * Returns true only when both URLs are present, the origin has a scheme and a host, and the
	 * page matches both case-insensitively; path and port are ignored. Example: an origin with
	 * scheme https and host A matches a page with scheme HTTPS and host a, but not one with scheme
	 * http.
	 */
	private boolean isOriginPage(String pageUrl) {
		if (pageUrl == null || url == null) {
			return false;
		}
		Uri page = Uri.parse(pageUrl);
		Uri origin = Uri.parse(url);
		return origin.getScheme() != null && origin.getScheme().equalsIgnoreCase(page.getScheme())
				&& origin.getHost() != null && origin.getHost().equalsIgnoreCase(page.getHost());
	}
	
	class InJavaScriptLocalObj {   
        @JavascriptInterface
        public void showSource(String msg) {   
        	// An empty message means the page's lblMsg element had no content, and a page on
        	// another host cannot trigger the result screen.
        	if (!StringUtils.isEmpty(msg) && isOriginPage(currentPageUrl)) {
        		Intent intent = new Intent(mContext,BuyResultActivity.class);
        		intent.putExtra("BuyResult", msg);
        		startActivity(intent);
        		finish();
			}
        }   
    }  
	
	final class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean blnOverr = false;
			// Returning false keeps http and https links inside the web view; every other scheme
			// is taken over and dispatched below.
			if (url.startsWith("http:") || url.startsWith("https:")) {
				blnOverr = false;
			} else {
				blnOverr = true;
				// String.replace changes every occurrence of "intent" in the link to "mqqwpa"
				// before the link is opened with a VIEW intent; the screen finishes whether or not
				// a handler was found.
				if (url.contains("intent://im/chat?chat_type")) {
					try {
						Intent intent = new Intent("android.intent.action.VIEW",
								Uri.parse(url.replace("intent", "mqqwpa")));
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						MLogUtil.e("exception "+e.getMessage());
					}
					finish();
				} else if (url.contains("app:bandCardChongzhi")
						|| url.contains("app:bandCardTixian")) {
					// Both app: links open RechargeActivity through the base class's
					// startActivity(Class) helper, and the web page stays open.
					try {
						startActivity(RechargeActivity.class);
					} catch (ActivityNotFoundException e) {
						MLogUtil.e("exception "+e.getMessage());
					}
				} else {
					// Any other scheme is offered to the system as a VIEW intent; if no app
					// handles it, the failure is only logged.
					try {
						Intent intent = new Intent("android.intent.action.VIEW",
								Uri.parse(url));
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						MLogUtil.e("exception "+e.getMessage());
					}
				}
			}
			return blnOverr;

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// The page URL is updated before the base call so that the bridge checks against the
			// page now loading, not the previous one.
			currentPageUrl = url;
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// The script runs after every page finish. If the page has no lblMsg element, reading
			// innerHTML of null throws inside the page and showSource is not called.
			view.loadUrl("javascript:window.local_obj.showSource(" +
					"document. getElementById('lblMsg').innerHTML);");   
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description,
				String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}
}
