package com.bm.qianba.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 新版 Fragment 基类: 子类在 onCreateView 中建立视图, 之后依次调用 init、loadData、setEvent
 */
public abstract class BaseFragment extends Fragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
		loadData();
		setEvent();
	}

	/** 初始化 */
	protected abstract void init();

	/** 加载数据 */
	protected abstract void loadData();

	/** 设置监听 */
	protected abstract void setEvent();
}
