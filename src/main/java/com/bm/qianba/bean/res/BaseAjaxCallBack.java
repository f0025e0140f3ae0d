/*
 * Turns a raw network response into a typed bean and passes it to callBeanBack, which subclasses
 * override. callBack dismisses the loading dialog and shows a toast on status -1. Otherwise it
 * parses the body into the subclass's type argument. Any failure is only logged, and the hook is
 * then not called.
 */
package com.bm.qianba.bean.res;

import com.bm.qianba.util.ToastUtil;
import com.google.gson.Gson;
import com.hw.common.ui.dialog.DialogUtil;
import com.hw.common.utils.basicUtils.MLogUtil;
import com.hw.common.utils.basicUtils.StringUtils;
import com.hw.common.web.AjaxCallBack;
import com.hw.common.web.ResponseEntity;

import java.lang.reflect.ParameterizedType;
import java.util.Map;

import org.json.JSONObject;

/**
 * 接口返回数据
 */
public class BaseAjaxCallBack<T> implements AjaxCallBack {

	@SuppressWarnings("unchecked")
	@Override
	public void callBack(ResponseEntity status) {
		MLogUtil.d("返回数据：  " + status.toString());
		DialogUtil.dismissLoadingDialog();
		if (status.getStatus() == -1) {
			ToastUtil.showShort("连接不到网络,请检查网络状态");
		} else {
			try {
				// This works only when a subclass binds T to a plain class, e.g. an anonymous new
				// BaseAjaxCallBack<Res_Login>(){...}. A direct new BaseAjaxCallBack<Res_Login>()
				// has no ParameterizedType superclass, so the cast throws and ends in the catch.
				Class<T> clazz = (Class<T>) ((ParameterizedType) super
						.getClass().getGenericSuperclass())
						.getActualTypeArguments()[0];
				JSONObject resultJSON = new JSONObject(
						status.getContentAsString());
				// If data is missing, null, or reported empty (e.g. "data":""), it is put as null,
				// which org.json treats as removing the key. Gson then leaves the bean's data null
				// instead of failing to read "" as an object.
				if (!resultJSON.isNull("data")) {
					Object object = resultJSON.get("data");
					String strData = object.toString();
					if (StringUtils.isEmpty(strData)) {
						resultJSON.put("data", null);
					}
				} else {
					resultJSON.put("data", null);
				}
				Gson gson = new Gson();
				/*
				 * 处理data为""的数据
				 */
				T result = gson.fromJson(resultJSON.toString(), clazz);
				Map<String,Object> map = gson.fromJson(resultJSON.toString(), Map.class);
				callBeanBack(result);
			} catch (Exception e) {
				MLogUtil.e("gson " + e.getMessage());
			}
		}
	}

	/**
	 * 不想使用空参方法，解析json串返回Bean
	 * 
	 * @param res
	 *            继BaseBean的Bean类
	 */
	public void callBeanBack(T res) {
	}

	/**
	 * 是否停止数据返回
	 */
	@Override
	public boolean stop() {
		return false;
	}

}
