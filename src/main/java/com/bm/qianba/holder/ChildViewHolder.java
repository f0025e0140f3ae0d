/*
 * Shows one child row of an expandable list. setData writes a date and an amount with the yuan
 * suffix into the bound text views and keeps the row's id. A click on the row opens the debt
 * details screen with that id and a parent id that ParentViewHolder saved in shared preferences
 * when it expanded.
 */
package com.bm.qianba.holder;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.qianba.R;
import com.bm.qianba.activity.MyDebtNewDetailsActivity;
import com.bm.qianba.bean.ChildBean;
import com.bm.qianba.util.SharedPreferenceUtil;

import zlc.season.practicalrecyclerview.AbstractViewHolder;

class ChildViewHolder extends AbstractViewHolder<ChildBean>{
    @BindView(R.id.item)
    FrameLayout item;
    @BindView(R.id.childClickItem)
    RelativeLayout childClickItem;
    @BindView(R.id.tv_record_name)
    TextView tvRecordName;
    @BindView(R.id.tv_record_money)
    TextView tvRecordMoney;
    @BindView(R.id.ll)
    LinearLayout ll;
    private Context mContext;
    private int lrid;

    ChildViewHolder(ViewGroup parent) {
        super(parent, R.layout.child_item);
        // Binding has to follow the super call so itemView exists; ButterKnife fills the @BindView
        // fields and wires onClick to the childClickItem row.
        ButterKnife.bind(this, itemView);
        mContext = parent.getContext();
    }

    @Override
    public void setData(ChildBean data) {
        tvRecordName.setText(data.getLENDDATE());
        tvRecordMoney.setText(data.getLENDMONEY()+"元");
        // Kept only for onClick; a click before any setData would send 0, the int default.
        lrid = data.getLRID();
    }

    @OnClick(R.id.childClickItem)
    public void onClick() {
        Intent intent = new Intent();
        intent.setClass(mContext, MyDebtNewDetailsActivity.class);
        intent.putExtra("lrid",lrid);
        // Read from shared preferences rather than from the bean, so it holds the borrow id of
        // whichever parent was expanded last, not necessarily this child's own parent.
        intent.putExtra("parentBid", SharedPreferenceUtil.getSharedPreString(mContext,"parentBid"));
        mContext.startActivity(intent);
    }
}
