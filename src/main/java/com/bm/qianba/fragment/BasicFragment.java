/*
 * Wraps a subclass's screen in a LoadingPage. onCreateView builds the page, which asks the
 * subclass for the url, params, bean class and layout. Once the page has loaded, it binds the
 * views and calls initTitle, inite, initData and initSevent in that order. The load itself is
 * started by show, which onActivityCreated posts two seconds later on the shared handler. reload
 * repeats the same request later without rebuilding the page and hands the parsed bean to
 * onReload, which subclasses may override.
 */
package com.bm.qianba.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.bm.qianba.util.CommonUtil;
import com.bm.qianba.util.ToastUtil;
import com.bm.qianba.view.LoadingPage;
import com.bm.qianba.view.PullToRefreshView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Base fragment whose content is loaded through a {@link LoadingPage}.
 *
 * @param <T> type of the JSON bean the page loads
 */
public abstract class BasicFragment<T> extends Fragment {

    /**
     * Created in onCreateView; show does nothing while it is still null, for example if it is
     * called before the view exists.
     */
    private LoadingPage loadingPage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Takes its context from container, so container must not be null here; each hook of the
        // anonymous page forwards to the matching abstract method below.
        loadingPage = new LoadingPage(container.getContext()) {
            @Override
            protected Class<T> getBeanClass() {
                return getJsonBeanClass();
            }

            @Override
            protected void onSuccess(ResultState resultState, View successView) {
                // Binding comes first so the bound view fields are set before the init hooks below
                // read them; initData then gets the content held by resultState.
                ButterKnife.bind(BasicFragment.this, successView);
                initTitle();
                inite();
                initData(resultState.getContent());
                initSevent();
            }

            @Override
            protected Map<String, String> params() {
                return getParams();
            }

            @Override
            protected String url() {
                return getUrl();
            }

            @Override
            public int layoutId() {
                return getLayoutId();
            }
        };
        return loadingPage;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // show runs 2000 ms after the activity is created, through the handler from CommonUtil,
        // rather than at once.
        CommonUtil.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                show();
            }
        }, 2000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.bind(getActivity()).unbind();
    }

    public void show() {
        if (loadingPage != null) loadingPage.show();
    }

    /**
     * Asks for the page again with the first load's url and params, without rebuilding the view.
     * The parsed bean goes to onReload; a failure shows the network toast and stops the header of
     * pullView with the time, e.g. "更新于:14:05".
     */
    protected void reload(final PullToRefreshView pullView) {
        OkHttpUtils.post().url(getUrl())
                .params(getParams())
                .build()
                .execute(new Callback<T>() {
                    @Override
                    public T parseNetworkResponse(Response response, int id) throws Exception {
                        // Parses with the same class the first load uses, since getBeanClass above
                        // also returns getJsonBeanClass, so both paths yield the same bean type.
                        return new Gson().fromJson(response.body().string(), getJsonBeanClass());
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShort("当前网络不佳,请稍后再试");
                        pullView.onHeaderRefreshComplete("更新于:" + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
                    }

                    @Override
                    public void onResponse(T response, int id) {
                        // Only the error path stops pullView's header; stopping it on success is
                        // left to the subclass's onReload.
                        onReload(response);
                    }
                });
    }

    /** The bean a reload brought. */
    protected void onReload(T content) {
    }

    /**
     * The LoadingPage reads these getters on load, and reload reads getUrl, getParams and
     * getJsonBeanClass again each time it runs.
     */
    protected abstract Class<T> getJsonBeanClass();

    protected abstract String getUrl();

    protected abstract Map<String, String> getParams();

    protected abstract void initTitle();

    protected abstract void inite();

    /**
     * Content arrives as Object, so subclasses cast it to their own bean type.
     */
    protected abstract void initData(Object content);

    protected abstract void initSevent();

    public abstract int getLayoutId();
}
