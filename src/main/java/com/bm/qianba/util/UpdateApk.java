package com.bm.qianba.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.bm.qianba.MyApplication;
import com.bm.qianba.bean.res.Res_Update;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * App update check: asks checkUpdate for the newest version and, when it is newer than the
 * installed one, offers to open its download url (forced when isMustUpdate is "1": no "later", and
 * the app closes). Made with a next activity (start-up), it then goes on to that activity and
 * finishes the caller, also when there is no update or the server can't be reached; made without
 * one (manual check), it only says when the app is up to date.
 */
public class UpdateApk {
	private final Activity activity;
	private final Class<?> next;

	public UpdateApk(Activity activity) {
		this(activity, null);
	}

	public UpdateApk(Activity activity, Class<?> next) {
		this.activity = activity;
		this.next = next;
	}

	public void checkUpdate() {
		final int current = versionCode();
		Map<String, String> params = new HashMap<String, String>();
		params.put("str", new Gson().toJson(new Req(String.valueOf(current))));
		PostFormBuilder builder = OkHttpUtils.post();
		builder.url(MyApplication.SERVER_URL + "checkUpdate").params(params).build().execute(new Callback() {
			@Override
			public Object parseNetworkResponse(Response response, int id) throws Exception {
				return new Gson().fromJson(response.body().string(), Res_Update.class);
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				proceed();
			}

			@Override
			public void onResponse(Object response, int id) {
				Res_Update res = (Res_Update) response;
				if (res != null && "0".equals(res.getStatus()) && res.getData() != null
						&& Integer.parseInt(res.getData().getVersionCode()) > current) {
					offer(res.getData());
				} else {
					if (next == null) {
						ToastUtil.showShort("当前已是最新版本");
					}
					proceed();
				}
			}
		});
	}

	private void offer(final Res_Update.Version version) {
		final boolean must = "1".equals(version.getIsMustUpdate());
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity).setTitle("发现新版本")
				.setMessage(version.getVersionDetail()).setCancelable(false)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getUrl())));
						if (must) {
							MyApplication.getApplication().exit();
							activity.finish();
						} else {
							proceed();
						}
					}
				});
		if (!must) {
			dialog.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface d, int which) {
					proceed();
				}
			});
		}
		dialog.show();
	}

	private void proceed() {
		if (next != null) {
			activity.startActivity(new Intent(activity, next));
			activity.finish();
		}
	}

	private int versionCode() {
		try {
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/** Request of checkUpdate: the installed versionCode and systemType "1" (Android). */
	private static class Req {
		final String versionCode;
		final String systemType = "1";

		Req(String versionCode) {
			this.versionCode = versionCode;
		}
	}
}
