/*
 * First step of registration: it collects an account name, an on-screen image captcha and an
 * optional invite code. The captcha bitmap and its expected text both come from the Code
 * singleton, once when the views are set up and again each time the image is tapped. nextStep
 * checks the inputs in order and, when they pass, opens RegisterActivitySecond with the account
 * name, plus the invite code if its field is shown, then closes this screen. Tapping the agreement
 * text opens the agreement page in WebViewActivity.
 */
package com.bm.qianba.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.util.Code;
import com.bm.qianba.util.TextUtil;
import com.bm.qianba.util.ToastUtil;
import com.gc.materialdesign.views.ButtonRectangle;
import com.hw.common.utils.basicUtils.CheckUtils;
import com.hw.common.utils.basicUtils.MLogUtil;
import com.hw.common.utils.basicUtils.StringUtils;

public class RegisterActivityFirst extends BaseActivity implements View.OnClickListener {
    private EditText regist_first_phone;
    private TextView user_agreement;
    private TextView icon_register_first_requestCode;
    private EditText edit_requestCode;//推荐码输入框
    private TextView regist_first_requestCode;
    private ButtonRectangle regist_first_next;
    private String userName;
    private EditText regist_first_code;
    private String v_code;
    private ImageView verify_code;
    private TextView loginf;
    private String requestCode;
    /**
     * Expected answer for the captcha image currently shown; it is replaced together with the
     * image so the two stay matched.
     */
    String getCode = null;

    @Override
    protected void init() {

    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_register_first);
        edit_requestCode = (EditText) findViewById(R.id.edit_requestCode);
        regist_first_phone = (EditText) findViewById(R.id.regist_first_phone);
        regist_first_code = (EditText) findViewById(R.id.regist_first_code);
        verify_code = (ImageView) findViewById(R.id.verify_code);
        user_agreement = (TextView) findViewById(R.id.user_agreement);
        regist_first_requestCode = (TextView) findViewById(R.id.regist_first_requestCode);
        icon_register_first_requestCode = (TextView) findViewById(R.id.icon_register_first_requestCode);
        regist_first_next = (ButtonRectangle) findViewById(R.id.regist_first_next);


        // The image and its answer are read as a pair here, and updateCode repeats the same two
        // calls when the image is tapped.
        verify_code.setImageBitmap(Code.getInstance().getBitmap());
        getCode = Code.getInstance().getCode();

        icon_register_first_requestCode.setText(getResources().getString(R.string
                .icon_register_first_requestCode));

        user_agreement = (TextView) findViewById(R.id.user_agreement);
        // The colour span runs from 0 to the full length, so the whole agreement title is drawn in
        // blue.
        SpannableString spanText = new SpannableString("《用户注册协议》");
        spanText.setSpan(new ForegroundColorSpan(Color.BLUE), 0, spanText.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        user_agreement.setText(spanText);
//        设置字体
        TextUtil.setTypeface(icon_register_first_requestCode);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setEvent() {
        regist_first_next.setOnClickListener(this);
        verify_code.setOnClickListener(this);
        regist_first_requestCode.setOnClickListener(this);
        user_agreement.setOnClickListener(this);
        // Taps on the agreement text are handled by the OnClickListener set above, which opens the
        // agreement page.
        user_agreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //验证码
            case R.id.verify_code:
                updateCode();
                break;
            //用户协议
            case R.id.user_agreement:
                Intent intent = new Intent();
                intent.putExtra("url", (MyApplication.SERVER_WEIXIN_HOST + "xieyi/zhuce-xieyi.html"));
                intent.setClass(mContext, WebViewActivity.class);
                startActivity(intent);
                break;
            //推荐码
            case R.id.regist_first_requestCode:
                // Whether this field is visible decides, in nextStep, whether an invite code is
                // required and passed on.
                if (edit_requestCode.getVisibility() == View.GONE) {
                    edit_requestCode.setVisibility(View.VISIBLE);
                } else {
                    edit_requestCode.setVisibility(View.GONE);
                }
                break;

            //下一步
            case R.id.regist_first_next:
                nextStep();
                break;
        }
    }

    /**
     * Shows a fresh captcha and its answer. This runs only when the image is tapped, so after a
     * wrong entry the same image stays on screen.
     */
    private void updateCode() {
        verify_code.setImageBitmap(Code.getInstance().getBitmap());
        getCode = Code.getInstance().getCode();
    }


    private void nextStep() {
        v_code = regist_first_code.getText().toString().trim();
        userName = regist_first_phone.getText().toString().trim();
        requestCode = edit_requestCode.getText().toString().trim();
        MLogUtil.d("userNamefffff" + userName);

        // Checks run in order: account format (phone or email), captcha entered, captcha matched,
        // then the invite code if its field is visible. The captcha comparison is case-sensitive,
        // so "ab3d" does not match "aB3d".
        if (CheckUtils.isMobile(userName) || CheckUtils.isEmail(userName)) {
            // getText().toString() does not give null here, so in practice this is an empty-input
            // check after trimming.
            if (v_code != null && !v_code.equals("")) {
                if (!v_code.equals(getCode)) {
                    Toast.makeText(this, "验证码填写不正确", 2).show();
                } else {
                    // With the invite field hidden, nothing is checked and no invite code is
                    // passed, even if text was typed into it earlier.
                    if (edit_requestCode.getVisibility() == View.VISIBLE) {
                        String inviteCode = edit_requestCode.getText().toString().trim();
                        if (StringUtils.isEmpty(inviteCode)) {
                            Toast.makeText(this, "没有填写邀请码", 2).show();
                        } else {
                            Intent intent = new Intent(this, RegisterActivitySecond.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("userName", userName);
                            // The second step gets its data through the extras keys "userName" and
                            // "inviteCode"; "inviteCode" is absent when the field is hidden.
                            bundle.putString("inviteCode", inviteCode);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            // This screen closes after moving on, so going back from the second
                            // step skips the first.
                            finish();
                        }
                    } else {
                        Intent intent = new Intent(this, RegisterActivitySecond.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("userName", userName);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    }
                }
            } else {
                Toast.makeText(this, "没有填写验证码", 2).show();
            }
        } else {
            ToastUtil.showShort("请输入正确的手机号或邮箱");
        }
    }
}
