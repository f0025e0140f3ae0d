package com.bm.qianba.view;

import android.app.Dialog;
import android.content.Context;

/**
 * Prompt with the result of a recharge: onOpen() for a success with the bank details, onOpenFail()
 * for a failure with the message. Like its siblings this Dialog is never shown itself.
 */
public class OpenRechargeDialog extends Dialog {
	private String bankName, bankNum, money, recharge;

	public OpenRechargeDialog(Context context, String bankName, String bankNum, String money) {
		super(context);
		this.bankName = bankName;
		this.bankNum = bankNum;
		this.money = money;
	}

	public OpenRechargeDialog(Context context, String recharge) {
		super(context);
		this.recharge = recharge;
	}

	public void onOpen() {
		OpenPrompt.show(getContext(), 0, "充值成功",
				"银行：" + bankName + "\n卡号：" + bankNum + "\n充值金额：" + money + "元", "确定", null);
	}

	public void onOpenFail() {
		OpenPrompt.show(getContext(), 0, "充值失败", recharge, "确定", null);
	}
}
