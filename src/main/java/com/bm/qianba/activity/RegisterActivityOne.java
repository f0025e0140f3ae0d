/*
 * First step of registration: collects a mobile number, a picture captcha and an optional invite
 * code, then hands the number and code to RegisterActivityTwo. initView loads the captcha image
 * and its expected text from the Code singleton. setEvent routes every click through onClick,
 * which dispatches on the view id. Text watchers show each field's clear button as soon as it is
 * edited, and onClick hides it again after clearing. nextStep validates in a fixed order and
 * starts the next screen only when all checks pass.
 */
package com.bm.qianba.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.qianba.R;
import com.bm.qianba.util.CheckUtils;
import com.bm.qianba.util.Code;
import com.bm.qianba.util.ToastUtil;
import com.bm.qianba.view.FloatLabeledEditText;
import com.bm.qianba.view.StringUtils;

public class RegisterActivityOne extends BaseActivity implements View.OnClickListener {

    private EditText regist_one_phone;

    private ImageView ivDel;
    private ImageView ivDell;
    private LinearLayout ll_img;
    private LinearLayout ll_img_tt;
    private LinearLayout ll_two;

    private ImageView img_verify_code;

    private EditText regist_one_code;// 验证码填写
    private String userName;// 用户填写的手机号码
    private String requestCode;// 用户填写的邀请码

    private LinearLayout ll_register_investor;// 邀请码展开
    private EditText edit_requestCode_one;// 邀请码输入框

    /**
     * Expected captcha text; nextStep compares the lowercased input against it exactly, so it must
     * be replaced whenever the image is.
     */
    String getCode = null;// 载入验证码
    private TextView tv_check;// 验证码提示信息
    private RelativeLayout rl_user_agreemant;
    private TextView user_agreement_one, tv_register_manger_icon_one;
    private Button regist_one_next;
    private Button ll_registed_login;
    private String v_code;
    private String xiaoxie;

    @Override
    protected void init() {

    }

    private FloatLabeledEditText requestcode;// 邀请码输入框

    private View reqvv;

    @Override
    protected void initView() {
        addContentView(R.layout.activity_register_one_new);

        regist_one_phone = (EditText) findViewById(R.id.regist_one_phone);
        ivDel = (ImageView) findViewById(R.id.ivDel);
        ivDell = (ImageView) findViewById(R.id.ivDel_tt);
        ll_img_tt = (LinearLayout) findViewById(R.id.ll_img_tt);
        ll_two = (LinearLayout) findViewById(R.id.ll_two);


        img_verify_code = (ImageView) findViewById(R.id.img_verify_code);
        // Bitmap and expected text are read back to back from the same Code instance; updateCode
        // repeats this pair when the image is tapped.
        img_verify_code.setImageBitmap(Code.getInstance().getBitmap());
        getCode = Code.getInstance().getCode(); // 载入验证码
        regist_one_code = (EditText) findViewById(R.id.regist_one_code);
        tv_check = (TextView) findViewById(R.id.tv_check);
        ll_register_investor = (LinearLayout) findViewById(R.id.ll_register_investor);
        edit_requestCode_one = (EditText) findViewById(R.id.edit_requestCode_one);

        Drawable d3 = getResources().getDrawable(R.drawable.color_cursor);// 光标颜色
        d3.setBounds(0, 0, 50, 50);

        rl_user_agreemant = (RelativeLayout) findViewById(R.id.rl_user_agreemant);
        user_agreement_one = (TextView) findViewById(R.id.user_agreement_one);
        regist_one_next = (Button) findViewById(R.id.regist_one_next);
        ll_registed_login = (Button) findViewById(R.id.ll_registed_login);
        requestcode = (FloatLabeledEditText) findViewById(R.id.requestcode);


        ll_img = (LinearLayout) findViewById(R.id.ll_img);

        reqvv = findViewById(R.id.reqvv);
        // Starts hidden and is toggled together with ll_two, the invite code section.
        reqvv.setVisibility(View.GONE);


        // The span runs from 0 to the string's length, so the whole title including the brackets
        // is colored.
        SpannableString spanText = new SpannableString("《用户注册协议》");

        // 设置协议文字颜色
        spanText.setSpan(new ForegroundColorSpan(Color.rgb(184, 218, 255)), 0, spanText.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        user_agreement_one.setText(spanText);

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setEvent() {

        img_verify_code.setOnClickListener(this);
        ll_register_investor.setOnClickListener(this);
        user_agreement_one.setOnClickListener(this);
        regist_one_next.setOnClickListener(this);
        ll_registed_login.setOnClickListener(this);
        setTitle("注册");
        setTitleColorTop(getResources().getColor(R.color.blue_nn));
        ll_img.setOnClickListener(this);
        ll_img_tt.setOnClickListener(this);


        regist_one_phone.addTextChangedListener(new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including one that empties the field, so the clear button
                // reappears even for empty text.
                ll_img.setVisibility(View.VISIBLE);

            }
        });

        edit_requestCode_one.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                ll_img_tt.setVisibility(View.VISIBLE);

            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_img:

                // setText("") triggers the watcher, which shows ll_img again; hiding it on the
                // next line must stay after the clear.
                regist_one_phone.setText("");
                ll_img.setVisibility(View.GONE);

                break;

            case R.id.regist_one_next:// 下一步
                nextStep();
                break;

            // Tapping the image loads a fresh captcha and its expected text.
            case R.id.img_verify_code:// 刷新验证码
                updateCode();
                break;

            case R.id.user_agreement_one://用户协议
                Intent intent = new Intent();
                // The agreement page opens in WebViewActivity, which is given its address through
                // the url extra.
                intent.putExtra("url", "http://m.app.example/wap/protocols/register.htm");
                intent.setClass(mContext, WebViewActivity.class);
                startActivity(intent);

                break;

            case R.id.ll_register_investor://邀请码展开状态

                // The section's current visibility decides the toggle: GONE expands it, while
                // VISIBLE or INVISIBLE collapses it.
                if (ll_two.getVisibility() == View.GONE) {
                    ll_two.setVisibility(View.VISIBLE);
                    reqvv.setVisibility(View.VISIBLE);
                } else {
                    ll_two.setVisibility(View.GONE);
                reqvv.setVisibility(View.GONE);
            }

                break;
            case R.id.ll_img_tt:

                // Same order as the phone clear: the watcher re-shows ll_img_tt on setText, so it
                // is hidden afterwards.
                edit_requestCode_one.setText("");
                ll_img_tt.setVisibility(View.GONE);
                break;

            case R.id.ll_registed_login://已有账号登陆
                Intent inte = new Intent();
                inte.setClass(mContext, LoginActivity.class);
                // LoginActivity is started without finishing this screen, so back returns to
                // registration.
                startActivity(inte);
                break;
            default:
                break;
        }
    }


    // 刷新验证码
    private void updateCode() {
        img_verify_code.setImageBitmap(Code.getInstance().getBitmap());
        getCode = Code.getInstance().getCode();
    }

    /**
     * Checks run in this order: a valid mobile number, a non-empty captcha, a matching captcha,
     * then the invite code only if its section is expanded; the first failure shows a toast and
     * stops. For example, input "AbC7" becomes "abc7" and passes only if getCode is exactly
     * "abc7".
     */
    private void nextStep() {

        v_code = regist_one_code.getText().toString().trim();
        // Lowercasing makes the user's input case-insensitive, but getCode is compared as stored,
        // with no lowercasing.
        xiaoxie = v_code.toLowerCase();
        userName = regist_one_phone.getText().toString().trim();
        requestCode = edit_requestCode_one.getText().toString().trim();

        if (CheckUtils.isMobile(userName)) {
            if (xiaoxie == null || xiaoxie.equals("") || xiaoxie == "") {
                Toast.makeText(this, "没有填写验证码", Toast.LENGTH_SHORT).show();
            } else if (!xiaoxie.equals(getCode)) {
                Toast.makeText(this, "验证码填写不正确", Toast.LENGTH_SHORT).show();
            } else {
                // An expanded section makes the invite code mandatory; when it is collapsed, an
                // empty inviteCode is sent even if text was typed.
                if (ll_two.getVisibility() == View.VISIBLE) {// 邀请码已展开时必须填写
                    String inviteCode = edit_requestCode_one.getText().toString().trim();
                    if (StringUtils.isEmpty(inviteCode)) {
                        Toast.makeText(this, "没有填写邀请码", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(this, RegisterActivityTwo.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("userName", userName);
                        // RegisterActivityTwo receives the number and invite code under the keys
                        // userName and inviteCode.
                        bundle.putString("inviteCode", inviteCode);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                } else {
                    Intent intent = new Intent(this, RegisterActivityTwo.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("userName", userName);
                    bundle.putString("inviteCode", "");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        } else {
            // An invalid number skips all other checks, so captcha errors are reported only after
            // the number passes CheckUtils.isMobile.
            ToastUtil.showShort("请输入正确的手机号");
        }


    }


}
