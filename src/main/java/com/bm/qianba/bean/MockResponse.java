/*
 * Gson maps the JSON key data onto mData, a ParentBean list.
 */
package com.bm.qianba.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MockResponse {
    @SerializedName("data")
    public List<ParentBean> mData;
}
