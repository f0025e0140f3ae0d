/*
 * Callback for a list load: it receives the parent rows on success, or a bare failure signal with
 * no details.
 */
package com.bm.qianba.holder;

import com.bm.qianba.bean.ParentBean;

import java.util.List;

public interface ExpandView {
    /**
     * 数据加载成功
     * @param rows
     */
    void onDataLoadSuccess(List<ParentBean> rows);
    /**
     * 数据加载失败
     */
    void onDataLoadFailed();
}
