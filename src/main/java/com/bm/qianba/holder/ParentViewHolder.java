/*
 * Shows one parent debt row of an expandable list and toggles its child rows. setData fills the
 * text views from a ParentBean, substituting 0.00 for missing amounts and choosing a day or state
 * label, then keeps the bean and its child list. A click either removes the children below this
 * row through the ExpandAdapter or inserts them, storing the parent's borrow id in shared
 * preferences for ChildViewHolder, and swaps the arrow icon. The expand flag lives on the bean, so
 * it survives view recycling.
 */
package com.bm.qianba.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.qianba.R;
import com.bm.qianba.bean.ChildBean;
import com.bm.qianba.bean.ParentBean;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

import zlc.season.practicalrecyclerview.AbstractAdapter;
import zlc.season.practicalrecyclerview.AbstractViewHolder;

class ParentViewHolder extends AbstractViewHolder<ParentBean>  {
    @BindView(R.id.image)
    ImageView mImageView;
    @BindView(R.id.debt_image)
    ImageView debtImage;
    @BindView(R.id.tv_debt_item_productname)
    TextView tvDebtItemProductname;
    @BindView(R.id.tv_debt_item_day)
    TextView tvDebtItemDay;
    @BindView(R.id.ll)
    RelativeLayout ll;
    @BindView(R.id.tv_debt_item_online_money)
    TextView tvDebtItemOnlineMoney;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.tv_debt_item_return_money)
    TextView tvDebtItemReturnMoney;
    @BindView(R.id.ll_t)
    LinearLayout llT;
    @BindView(R.id.item)
    FrameLayout item;
    @BindView(R.id.clickItem)
    RelativeLayout clickItem;
    private Context mContext;
    private List<ChildBean> child;
    private ParentBean parent;
    private ExpandAdapter mAdapter;

    ParentViewHolder(AbstractAdapter adapter, ViewGroup parent) {
        super(parent, R.layout.parent_item);
        ButterKnife.bind(this, itemView);
        mContext = parent.getContext();
        // The adapter passed in has to be an ExpandAdapter, or this cast throws
        // ClassCastException.
        mAdapter = (ExpandAdapter) adapter;
    }

    @Override
    public void setData(ParentBean data) {
        tvDebtItemProductname.setText(data.getPERIODNUM());
        if (data.getLENDMONEY() == null){
            tvDebtItemOnlineMoney.setText("0.00"+ "元");
        }else{
            tvDebtItemOnlineMoney.setText(data.getLENDMONEY()+ "元");
        }
        // With a day count present the state must be non-null; a repayment state shows the
        // remaining days, e.g. "5" gives 还剩5天回款, while a count of exactly "0" falls back to the
        // state text.
        if (data.getSY_DAY() == null) {
            tvDebtItemDay.setText("");
        } else if (data.getSTATE().equals("还款中")&& data.getSY_DAY()!="0"){
            tvDebtItemDay.setText("还剩" + data.getSY_DAY()+"天回款");
            if (data.getSY_DAY().equals("0")){
                tvDebtItemDay.setText("还款中");
            }
        } else if (data.getSTATE().equals("已转让")){
            tvDebtItemDay.setText("已转让");
        }else {
            tvDebtItemDay.setText(data.getSTATE());
        }
        if (data.getPAIDINTER() == null) {
            tvDebtItemReturnMoney.setText("0.00" + "元");
        } else {
            tvDebtItemReturnMoney.setText(data.getPAIDINTER() + "元");
        }
        // The risk badge is visible only for the value "1"; null, "0" or any other value hides it.
        if (data.getPERFORMRISK() == null){
            debtImage.setVisibility(View.GONE);
        }else if (data.getPERFORMRISK().equals("0")){
            debtImage.setVisibility(View.GONE);
        }else if (data.getPERFORMRISK().equals("1")){
            debtImage.setVisibility(View.VISIBLE);
        }else {
            debtImage.setVisibility(View.GONE);
        }
        // Both are held for onClick; a null child list blocks expansion later.
        child = data.getDates();
        parent = data;
    }

    @OnClick(R.id.clickItem)
    public void onClick() {
        if (parent.isExpand) {
            // Removes child.size() rows after this row, so the list bound now has to be the same
            // length as the one inserted on expand.
            mAdapter.removeBack(getAdapterPosition(), child.size());
            parent.isExpand = false;
            Picasso.with(mContext).load(R.drawable.ic_keyboard_arrow_down).into(mImageView);

        } else {
            // A parent without a child list stays collapsed and keeps its down arrow.
            if(child !=null){
                mAdapter.insertAllBack(getAdapterPosition(), child);
                // ChildViewHolder reads this key on a child click, so with several parents open
                // the most recently expanded one wins.
                SharedPreferenceUtil.saveSharedPreString(mContext,"parentBid",parent.getBORROWID());
                parent.isExpand = true;
                Picasso.with(mContext).load(R.drawable.ic_keyboard_arrow_up).into(mImageView);
            }
        }
    }
}
