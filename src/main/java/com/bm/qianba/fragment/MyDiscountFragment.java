/*
 * Lists the logged-in user's discount vouchers and opens a detail screen for a tapped one. The
 * BaseFragment hooks are filled in: init reads the stored token and builds the adapter, loadData
 * requests the vouchers, and setEvent attaches the adapter and the item click handler.
 */
package com.bm.qianba.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.activity.MyDiscountDetailActivity;
import com.bm.qianba.adapter.MyDiscountAdapter;
import com.bm.qianba.bean.req.Req_UName;
import com.bm.qianba.bean.res.BaseAjaxCallBack;
import com.bm.qianba.bean.res.Res_MyDiscount;
import com.hw.common.ui.dialog.DialogUtil;
import com.hw.common.utils.basicUtils.SharedPreferenceUtil;
import com.hw.common.web.FastHttp;

/**
 * 代金券
 */
public class MyDiscountFragment extends BaseFragment {

    private MyDiscountAdapter myDiscountAdapter;
    private ListView lv_my_discount;
    /**
     * Login token read from shared preferences in init and sent with the username on each voucher
     * request.
     */
    private String token;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View red = inflater.inflate(R.layout.fragment_my_discount, container, false);
        lv_my_discount = (ListView) red.findViewById(R.id.lv_my_discount);
        return red;
    }

    @Override
    protected void init() {
        token = SharedPreferenceUtil.getSharedPreString(getActivity(), "token");
        myDiscountAdapter = new MyDiscountAdapter(getActivity(), R.layout.item_my_discount);
    }

    @Override
    protected void loadData() {

        // getLoginUser().getUsername() is called directly, so this request needs a logged-in user.
        FastHttp.ajaxBeanWeb(getActivity(), MyApplication.SERVER_URL + "daiJinVoucher",
                new Req_UName(MyApplication.getApplication().getLoginUser()
                        .getUsername(), token), new BaseAjaxCallBack<Res_MyDiscount>() {
            @Override
            public void callBeanBack(Res_MyDiscount o) {
                // Only a status of "0" with at least one voucher replaces the list; otherwise the
                // list keeps what it showed before. The loading dialog is dismissed in both cases.
                if (o.getStatus().equals("0") && o.getData().size() > 0) {
                    myDiscountAdapter.refresh(o.getData());
                }
                DialogUtil.dismissLoadingDialog();
            }
        });

    }

    @Override
    protected void setEvent() {
        lv_my_discount.setAdapter(myDiscountAdapter);
        lv_my_discount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped voucher's expiry date, creation date, rule text and amount are passed
                // to MyDiscountDetailActivity as extras.
                Res_MyDiscount.MyDiscountDjq bean = (Res_MyDiscount.MyDiscountDjq) myDiscountAdapter.getItem(position);
                Intent intent = new Intent(getActivity(),MyDiscountDetailActivity.class);
                intent.putExtra("loseDate",bean.getLoserdate());
                intent.putExtra("applyDate",bean.getCreatedate());
                intent.putExtra("guize",bean.getActiveinfo());
                intent.putExtra("money",bean.getGetmoney());
                startActivity(intent);
            }
        });
    }


}
