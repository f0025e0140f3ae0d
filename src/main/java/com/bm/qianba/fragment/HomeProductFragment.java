/*
 * Shows one featured investment product on the home screen and routes the user to its detail,
 * purchase or auto-bid screens. The host calls refreshData with a product; after a 10 ms post it
 * fills the shared fields (id, type, buyType, password, productUrl) and the labels and wave
 * progress. The click listeners, attached once in onActivityCreated, read those fields when
 * tapped, so they act on whichever product was loaded last. Before the first refresh, type is null
 * and the submit button does nothing.
 */
package com.bm.qianba.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.activity.AutoTenderNewActivity;
import com.bm.qianba.activity.BuyProductActivity;
import com.bm.qianba.activity.ProductDetailActivity;
import com.bm.qianba.activity.WebViewActivity;
import com.bm.qianba.bean.req.Req_UName;
import com.bm.qianba.bean.res.BaseAjaxCallBack;
import com.bm.qianba.bean.res.Res_HomeProuct;
import com.bm.qianba.bean.res.Res_OpenAutoTender;
import com.bm.qianba.util.TextUtil;
import com.bm.qianba.util.ToastUtil;
import com.gc.materialdesign.views.ButtonRectangle;
import com.hw.common.ui.dialog.BaseDialog;
import com.hw.common.ui.wave.WaveView;
import com.hw.common.utils.basicUtils.SharedPreferenceUtil;
import com.hw.common.web.FastHttp;
import com.nineoldandroids.animation.ObjectAnimator;

public class HomeProductFragment extends Fragment {


    private LinearLayout ll_icon_home_fourth;
    private TextView tv_home_product_name, tv_home_product_rate, tv_home_product_deadline, tv_home_protery;
    private RelativeLayout btn_home_product_button;
    private WaveView pr_home_product;
    private TextView tv_icon_home_protect, tv_icon_home_protery, tv_icon_home_identify, tv_icon_home_fourth;
    private TextView tv_icon_home_third;
    private LinearLayout ll_icon_home_third;
    /**
     * id and cid are both set from product.getId() in refreshData; the detail and plain purchase
     * paths send id, while the password path sends cid.
     */
    private int id;
    private String productUrl;
    /**
     * Product type code from the server; "5" opens the auto-bid prompt, and "3" with a non-null
     * password asks for the password before purchase.
     */
    private String type;
    /**
     * Either "qianbao" or "youxuan", chosen in refreshData; it picks the purchase branch and is
     * passed to BuyProductActivity.
     */
    private String buyType;
    private int cid;
    private ButtonRectangle btn_submit;
    private String password;
    private String input;
    /**
     * Auto-bid flag taken from the first record of the auto-bid query; 0 sends the user to the
     * auto-bid setup screen.
     */
    private int isautolend;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views looked up here are kept in fields because refreshData and setEvent write to
        // them and attach listeners to them later.
        View product = inflater.inflate(R.layout.fragment_home_product, container, false);
        tv_home_product_name = (TextView) product.findViewById(R.id.tv_home_product_name);
        tv_home_product_rate = (TextView) product.findViewById(R.id.tv_home_product_rate);
        tv_home_product_deadline = (TextView) product.findViewById(R.id.tv_home_product_deadline);
        btn_home_product_button = (RelativeLayout) product.findViewById(R.id.btn_home_product_button);
        pr_home_product = (WaveView) product.findViewById(R.id.wave_view);

        tv_icon_home_protect = (TextView) product.findViewById(R.id.tv_icon_home_protect);

        tv_icon_home_protery = (TextView) product.findViewById(R.id.tv_icon_home_protery);
        tv_icon_home_identify = (TextView) product.findViewById(R.id.tv_icon_home_identify);
        tv_icon_home_fourth = (TextView) product.findViewById(R.id.tv_icon_home_fourth);
        tv_home_protery = (TextView) product.findViewById(R.id.tv_home_protery);
        btn_submit = (ButtonRectangle) product.findViewById(R.id.btn_submit);
        ll_icon_home_fourth = (LinearLayout) product.findViewById(R.id.ll_icon_home_fourth);

        /**
         * 设置图标文字和图标字体
         */
        tv_icon_home_protect.setText(getResources().getString(R.string.icons_home_protect));
        tv_icon_home_protery.setText(getResources().getString(R.string.icons_home_protery));
        tv_icon_home_identify.setText(getResources().getString(R.string.icons_home_identify));
        // The fourth icon view gets the icons_home_third string; setTypeface below is what makes
        // these strings render as icons.
        tv_icon_home_fourth.setText(getResources().getString(R.string.icons_home_third));

        TextUtil.setTypeface(tv_icon_home_protect);
        TextUtil.setTypeface(tv_icon_home_protery);
        TextUtil.setTypeface(tv_icon_home_identify);
        TextUtil.setTypeface(tv_icon_home_fourth);


        return product;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setEvent must run after onCreateView has filled the view fields, because it attaches
        // listeners to btn_home_product_button, btn_submit and ll_icon_home_fourth.
        init();
        loadData();
        setEvent();
    }


    protected void init() {
    }


    protected void loadData() {
    }


    /**
     * 刷新产品数据
     *
     * @param product : refresh产品数据
     */
    public void refreshData(final Res_HomeProuct.HomeProduct product) {

        // The Handler is bound to the calling thread's looper, so the update runs on that thread
        // about 10 ms later; fields stay at their old values until then.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                id = product.getId();
                productUrl = MyApplication.SERVER_WEIXIN_HOST + "product-qianbao-app.php?id=" + id + "&from=app";
                // Defaults to the "qianbao" page and buy type; only the last else branch below
                // switches to "youxuan".
                buyType = "qianbao";
                String title = product.getTitle();
                type = product.getTYPE();
                password = product.getPASSWORD();
                cid = product.getId();
                // Titles containing "新手" are replaced by a fixed label and always use the
                // "qianbao" URL and buy type.
                if (title.contains("新手")) {
                    title = "新手专享";
                    productUrl = MyApplication.SERVER_WEIXIN_HOST + "product-qianbao-app.php?id=" + id + "&from=app";
                    tv_icon_home_protery.setText(getResources().getString(R.string.icons_chanrong));
                    tv_home_protery.setText("多重还款保障");
                } else {
                    if (!title.contains("优选")) {
                        // Other titles without "优选" are cut to their first three characters, e.g.
                        // a five-character title keeps characters 0 to 2, while one of three or
                        // fewer is unchanged.
                        if (title.length() > 3) {
                            title = title.substring(0, 3);
                        }
                    }
                    // getDyxx chooses the guarantee icon: a car or house match keeps "qianbao",
                    // and any other text makes the product "youxuan" with the youxuan URL.
                    if (product.getDyxx().contains("车")) {
                        tv_icon_home_protery.setText(getResources().getString(R.string.icons_car));
                    } else if (product.getDyxx().contains("房")) {
                        tv_icon_home_protery.setText(getResources().getString(R.string.icons_house));
                    } else {
                        buyType = "youxuan";
                        productUrl = MyApplication.SERVER_WEIXIN_HOST + "product-youxuan-app.php?id=" + id + "&from=app";
                        tv_icon_home_protery.setText(getResources().getString(R.string.icons_home_protery));
                    }
                    tv_home_protery.setText(product.getDyxx());
                }

                tv_home_product_name.setText(title);
                tv_home_product_deadline.setText("期限" + product.getNper());
                tv_home_product_rate.setText(product.getRate() + "%");
                try {
                    // The wave shows 30 when the parsed value is below 100 and 100 otherwise, e.g.
                    // "85.5" gives 30 and "100" gives 100; any exception, such as unparsable text,
                    // also gives 100.
                    if (Float.valueOf(product.getPer()) < 100) {
                        pr_home_product.setProgress(30);
                    } else {
                        pr_home_product.setProgress(100);
                    }
                } catch (Exception e) {
                    pr_home_product.setProgress(100);
                }
                // Fades the rate text from half to full opacity over one second after each
                // refresh.
                ObjectAnimator.ofFloat(tv_home_product_rate, "alpha", 0.5f, 1f).setDuration(1000).start();
            }
        }, 10);
    }


    protected void setEvent() {
        btn_home_product_button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Opens the detail page for the current productUrl; before refreshData has run,
                // these extras are null or 0.
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                intent.putExtra("url", productUrl);
                intent.putExtra("isProductActivity", true);
                intent.putExtra("cid", id + "");
                intent.putExtra("type",type);
                startActivity(intent);

            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // type is null until refreshData has run, so a tap before any product is loaded is
                // ignored.
                if (type == null) {
                    return;
                }
                if (type.equals("5")) {
                    // For type "5", a confirm dialog is shown first, and the auto-bid query only
                    // runs when the left button is pressed.
                    final BaseDialog dialog = new BaseDialog(getActivity(), R.layout.auto_mark);
                    dialog.setTitle("提示");
                    dialog.hiddenMiddleBtn();
                    dialog.setLeftBtn("确定", new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            /**
                             * 查询是否开启自动投标
                             */
                            Req_UName req = new Req_UName(MyApplication.getApplication().getLoginUser().getUsername(), SharedPreferenceUtil.getSharedPreString(getActivity(), "token"));

                            FastHttp.ajaxBeanWeb(getActivity(), (MyApplication.SERVER_URL + "appAutomaticBiddingQuery"),
                                    req, new BaseAjaxCallBack<Res_OpenAutoTender>() {
                                        @Override
                                        public void callBeanBack(Res_OpenAutoTender response) {
                                            // Branches in order: status "0" with a message
                                            // containing "未开启" opens setup; status "0" with a
                                            // first record whose order number is non-null checks
                                            // that record's isautolend; any other status "0" is
                                            // treated as already on; a different status shows the
                                            // server message.
                                            if (response.getStatus().equals("0") && response.getMsg().contains("未开启")) {
                                                Intent intentClose = new Intent();
                                                intentClose.setClass(getActivity(), AutoTenderNewActivity.class);
                                                Bundle bundle = new Bundle();
                                                // flag 0 is passed to AutoTenderNewActivity on both
                                                // paths that open setup.
                                                bundle.putInt("flag", 0);
                                                intentClose.putExtras(bundle);
                                                startActivity(intentClose);
                                            } else if (response.getStatus().equals("0") && response.getData().size() > 0 && (response.getData().get(0).getOrderNum()) != null) {
                                                isautolend = (response.getData().get(0).getIsautolend());
                                                if (isautolend == 0) {
                                                    Intent intentClose = new Intent();
                                                    intentClose.setClass(getActivity(), AutoTenderNewActivity.class);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putInt("flag", 0);
                                                    intentClose.putExtras(bundle);
                                                    startActivity(intentClose);
                                                } else {
                                                    ToastUtil.showShort("已经开启了自动投标");
                                                    // The dialog is dismissed only on the already-on
                                                    // paths; when setup is opened or an error toast is
                                                    // shown, it stays open.
                                                    dialog.dismiss();
                                                }

                                            } else if (response.getStatus().equals("0")) {
                                                ToastUtil.showShort("已经开启了自动投标");
                                                dialog.dismiss();
                                            } else {
                                                ToastUtil.showShort(response.getMsg());
                                            }
                                        }
                                    });
                        }
                    });
                    dialog.setRightBtn("取消", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();


                } else {
                    if (buyType.equals("qianbao")) {
                        // Only "qianbao" products of type "3" with a non-null password get the
                        // password prompt; all other "qianbao" products go straight to purchase.
                        if (type.equals("3")&&password!=null) {
                            final BaseDialog dialog = new BaseDialog(getActivity(), R.layout.direction_password_dialog);
                            dialog.setTitle("定向标密码");
                            dialog.hiddenMiddleBtn();
                            dialog.setLeftBtn("确定", new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    EditText ed = (EditText) dialog.findViewById(R.id.direction_psw_dialog);
                                    input = ed.getText().toString();
                                    // The typed text must equal the product password exactly; an
                                    // empty or different entry shows a toast and keeps the dialog
                                    // open.
                                    if (input.equals(password)) {
                                        Intent intent = new Intent(getActivity(), BuyProductActivity.class);
                                        intent.putExtra("cid", cid + "");
                                        intent.putExtra("buyType", buyType);
                                        intent.putExtra("url", productUrl);
                                        // REORDER_TO_FRONT brings an existing BuyProductActivity
                                        // forward instead of stacking a new one; the "youxuan"
                                        // path below starts it without this flag.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                        startActivity(intent);
                                        dialog.dismiss();
                                    } else {
                                        ToastUtil.showShort("您输入的密码为空或者有误，请核对！");
                                    }

                                }
                            });
                            dialog.setRightBtn("取消", new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }else {
                            Intent intent = new Intent(getActivity(), BuyProductActivity.class);
                            intent.putExtra("cid", id + "");
                            intent.putExtra("buyType", buyType);
                            intent.putExtra("url", productUrl);
                            intent.putExtra("type",type);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                        }


                    } else {
                        // "youxuan" products skip both the password check and the reorder flag,
                        // and they also pass the type extra.
                        Intent intent = new Intent(getActivity(), BuyProductActivity.class);
                        intent.putExtra("cid", id + "");
                        intent.putExtra("buyType", buyType);
                        intent.putExtra("url", productUrl);
                        intent.putExtra("type",type);
                        startActivity(intent);
                    }
                }


            }
        });

        ll_icon_home_fourth.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), WebViewActivity.class);
                // Opens the fixed security page under SERVER_WEIXIN_HOST in the app's web view,
                // whatever product is shown.
                intent.putExtra("url", MyApplication.SERVER_WEIXIN_HOST + "secure/index.php?from=app");
                getActivity().startActivity(intent);
            }
        });
    }


    private void animProgress(float progress) {

        // The float is cast to int, so any fraction is dropped, e.g. 45.9 sets 45.
        pr_home_product.setProgress((int) progress);
    }


}
