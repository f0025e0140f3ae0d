/*
 * Shows one red packet's details and lets the user extract or share it. Loading needs a logged-in
 * user: without one it opens LoginActivity for result, and only result code 1013 brings it back to
 * reload. The detail request uses ids and type from the intent, and its reply sets the text and
 * enables, disables or hides the two buttons by the status string. Extracting makes two requests
 * in a chain: a bank-card check, then the extraction itself. If no card is bound, the card check
 * sends the user to a web page to add one instead. The rules button passes the packet title and
 * guize to MyRedDetailRuleActivity.
 */
package com.bm.qianba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.bean.req.Req_HongBao;
import com.bm.qianba.bean.req.Req_UName;
import com.bm.qianba.bean.res.BaseAjaxCallBack;
import com.bm.qianba.bean.res.Res_BaseBean;
import com.bm.qianba.bean.res.Res_MyRedList;
import com.bm.qianba.pop.CustomDialog;
import com.bm.qianba.util.AndroidShare;
import com.bm.qianba.util.TextUtil;
import com.bm.qianba.util.ToastUtil;
import com.gc.materialdesign.views.ButtonRectangle;
import com.hw.common.ui.dialog.DialogUtil;
import com.hw.common.utils.basicUtils.CheckUtils;
import com.hw.common.utils.basicUtils.SharedPreferenceUtil;
import com.hw.common.utils.basicUtils.StringUtils;
import com.hw.common.web.FastHttp;

/**
 * 红包详情页
 */
public class MyRedDetailActivity extends BaseActivity {
    private TextView tv_red_detail_title_icon, tv_red_detail_title, tv_red_detail_money, tv_start_time, tv_end_time, tv_red_rule;
    private RelativeLayout btn_my_red_details;
    /**
     * Packet id from the intent. It is sent in the detail, extraction and share calls and is the
     * only value kept across instance-state saves.
     */
    private String ids;
    private ButtonRectangle btn_detail_hongbao, btn_send_hongbao;
    /**
     * type goes with the detail request and redtype with the extraction request; both default to 0
     * when the extra is absent.
     */
    private int type, redtype;
    /**
     * redState and red_title are set only by a successful detail reply; until then they are null.
     */
    private String redState, red_title, guize, token, phone;
    private View view1;
    private TextView icons_back;
    private EditText editText;
    private LinearLayout lin_red_date, lin_red_rule;

    @Override
    protected void init() {
        ids = getIntent().getStringExtra("ids");
        type = getIntent().getIntExtra("type", 0);
        redtype = getIntent().getIntExtra("redtype", 0);
        guize = getIntent().getStringExtra("guize");

        // The token is read once here and read again in onActivityResult after a login, because
        // the value read here may be stale.
        token = SharedPreferenceUtil.getSharedPreString(this, "token");

        // Writes the packet id to shared preferences under "rbgids" every time the screen
        // initialises.
        SharedPreferenceUtil.saveSharedPreString(mContext, "rbgids", ids);
    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_my_red_detail);
        tv_red_detail_title_icon = (TextView) findViewById(R.id.tv_red_detail_title_icon);
        tv_red_detail_title = (TextView) findViewById(R.id.tv_red_detail_title);
        tv_red_detail_money = (TextView) findViewById(R.id.tv_red_detail_money);
        btn_my_red_details = (RelativeLayout) findViewById(R.id.btn_my_red_details);
        lin_red_date = (LinearLayout) findViewById(R.id.lin_red_date);
        lin_red_rule = (LinearLayout) findViewById(R.id.lin_red_rule);
        btn_detail_hongbao = (ButtonRectangle) findViewById(R.id.btn_detail_hongbao);
        btn_send_hongbao = (ButtonRectangle) findViewById(R.id.btn_send_hongbao);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tv_red_rule = (TextView) findViewById(R.id.tv_red_rule);
        // The icon text is a glyph string that is drawn through the custom typeface set on the
        // next line.
        tv_red_detail_title_icon.setText(getResources().getString(R.string.icons_hongbao));
        TextUtil.setTypeface(tv_red_detail_title_icon);
    }

    @Override
    protected void loadData() {
        // With no user, the login screen is started with request code 1013 and extra activityCode
        // 1013; onActivityResult checks the result code for 1013.
        if (MyApplication.getApplication().getLoginUser() == null) {
            Intent intent = new Intent();
            intent.setClass(mContext, LoginActivity.class);
            intent.putExtra("activityCode", 1013);
            startActivityForResult(intent, 1013);
            ToastUtil.showShort("请先登录");
        } else {
            DialogUtil.showLoadingDialog(this, "加载中...");
            // type is sent as text, so type 3 becomes "3".
            FastHttp.ajaxBeanWeb(this, MyApplication.SERVER_URL + "getRedBagListInfo", new Req_HongBao(ids, type + ""), new BaseAjaxCallBack<Res_MyRedList>() {
                @Override
                public void callBeanBack(Res_MyRedList res) {
                    // Only status "0" with at least one entry fills the views, and it uses the
                    // first entry only; otherwise the views keep their layout defaults.
                    if (res.getStatus().equals("0") && res.getData().size() > 0) {
                        Res_MyRedList.MyRed bean = res.getData().get(0);
                        tv_red_detail_money.setText(bean.getJine());
                        tv_start_time.setText(bean.getHuoqushijian());
                        tv_end_time.setText(bean.getYouxiaoshijian());
                        redState = bean.getZhuangtai();
                        tv_red_detail_title.setText(bean.getMingcheng());
                        red_title = bean.getMingcheng();
                        // The rule line is activeInfo with "激活" appended, so "投资" shows as "投资激活".
                        tv_red_rule.setText(bean.getActiveInfo() + "激活");

                        // Button states: "未激活" disables extract only; "已提取" and "已过期" disable both
                        // buttons; "可提取" disables send only; any other value leaves both enabled.
                        if (redState.equals("未激活")) {
                            btn_detail_hongbao.setEnabled(false);
                            btn_detail_hongbao.setText("未激活");
                            btn_detail_hongbao.setTextColor(getResources().getColor(R.color.white));
                        } else if (redState.equals("已提取")) {
                            btn_detail_hongbao.setEnabled(false);
                            btn_send_hongbao.setEnabled(false);
                            btn_detail_hongbao.setText("已提取");
                            btn_detail_hongbao.setTextColor(getResources().getColor(R.color.white));
                        } else if (redState.equals("已过期")) {
                            btn_detail_hongbao.setEnabled(false);
                            btn_send_hongbao.setEnabled(false);
                            btn_detail_hongbao.setText("已过期");
                            btn_detail_hongbao.setTextColor(getResources().getColor(R.color.white));
                        } else if (redState.equals("可提取")) {
                            btn_send_hongbao.setEnabled(false);
                        }

                        // A "现金红包" hides the send button whatever its state.
                        if (red_title.equals("现金红包")) {
                            btn_send_hongbao.setVisibility(View.GONE);
                        }
                    }
                    // The loading dialog is dismissed on every reply, including failed ones.
                    DialogUtil.dismissLoadingDialog();
                }
            });
        }
    }

    @Override
    protected void setEvent() {
        setTitle("红包详情");

        btn_detail_hongbao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RedExtract only queues the requests, so finish() closes this screen while they
                // are still running; the callbacks then start the next screen from this activity's
                // context.
                RedExtract();
                finish();
            }
        });

        btn_my_red_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rules screen reads title and guize; red_title is null here if the detail
                // reply has not filled it yet.
                Intent intent = new Intent(MyRedDetailActivity.this, MyRedDetailRuleActivity.class);
                Bundle bun = new Bundle();
                bun.putInt("as", 2);
                bun.putString("title", red_title);
                bun.putString("guize", guize);
                intent.putExtras(bun);

                startActivity(intent);
            }
        });

        btn_send_hongbao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendHongbaoShare();

            }
        });
    }

    /**
     * Asks getUsersBankCord with the username and token first. Status "0" sends
     * redBagExtractionByID with ids and redtype and shows the reply message in BuyResultActivity.
     * Status "1" means no card is bound and opens the add-card page. Any other status only
     * dismisses the dialog.
     */
    private void RedExtract() {
        FastHttp.ajaxBeanWeb(this, MyApplication.SERVER_URL + "getUsersBankCord", new Req_UName(MyApplication.getApplication().getLoginUser().getUsername(), token), new BaseAjaxCallBack<Res_BaseBean>() {
            @Override
            public void callBeanBack(Res_BaseBean res) {
                if (res.getStatus().equals("0")) {
                    FastHttp.ajaxBeanWeb(MyRedDetailActivity.this, MyApplication.SERVER_URL + "redBagExtractionByID", new Req_HongBao(ids, redtype + ""), new BaseAjaxCallBack<Res_BaseBean>() {
                        @Override
                        public void callBeanBack(Res_BaseBean res) {
                            Intent intent = new Intent(MyRedDetailActivity.this, BuyResultActivity.class);
                            intent.putExtra("BuyResult", res.getMsg());
                            startActivity(intent);
                            DialogUtil.dismissLoadingDialog();
                        }
                    });
                } else if (res.getStatus().equals("1")) {
                    ToastUtil.showShort("请先绑定银行卡");
                    // The username and token are added to the query string as they are, with no
                    // encoding.
                    String url = MyApplication.SERVER_URL + "appAddBankCard?flag=1&userName=" + MyApplication.getApplication().getLoginUser().getUsername() + "&token=" + token;
                    Intent intent = new Intent();
                    intent.setClass(MyRedDetailActivity.this, WebViewActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }

                // Runs for every status of the card check, so the "0" branch dismisses the dialog
                // twice.
                DialogUtil.dismissLoadingDialog();

            }
        });
    }

    /**
     * Builds a dialog that asks for a phone number. Send checks first for an empty entry, then for
     * a valid mobile format, showing a toast for each failure. A valid number is stored in phone
     * and the whole activity is finished. The back icon also finishes the activity.
     */
    public void showNoticeDialog(View view) {

        view1 = getLayoutInflater().inflate(R.layout.gave_rb_dialog, null);
        editText = (EditText) view1.findViewById(R.id.edt_phone);
        icons_back = (TextView) view1.findViewById(R.id.icons_back);
        icons_back.setText(R.string.icons_back);
        TextUtil.setTypeface(icons_back);
        TextView textView = (TextView) view1.findViewById(R.id.tv_send);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                phone = editText.getText().toString().trim();
                if (StringUtils.isEmpty(phone)) {
                    ToastUtil.showShort("请输入手机号");
                } else if (!CheckUtils.isMobile(phone)) {
                    ToastUtil.showShort("请输入正确的手机号");
                } else {
                    finish();
                }

            }
        });

        icons_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setContentView(view1);
        builder.create().show();
    }

    private void sendHongbaoShare() {
        // The share link is a fixed page with the packet id appended as the id query parameter.
        String url = "http://m.app.example/activity/send-friend-redbag/index.php?id=" + ids;
        (new AndroidShare(this, url, "")).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The branch depends on resultCode, not requestCode: 1013 re-reads the token and reloads,
        // and any other result, including a cancelled login, closes the screen.
        if (resultCode == 1013) {
            token = SharedPreferenceUtil.getSharedPreString(this, "token");
            loadData();
        } else {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only ids is saved, because type, redtype and guize are read again from the intent when
        // the screen is recreated.
        outState.putString("ids", ids);
    }

    @Override
    protected void restoreSaveInstance(Bundle savedInstanceState) {
        super.restoreSaveInstance(savedInstanceState);
        if (savedInstanceState != null) {
            ids = savedInstanceState.getString("ids");
        }
    }
}
