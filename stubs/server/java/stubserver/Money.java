// Part of the stand-in for the platform's backend (see StubServer): not the real server.
package stubserver;

import static stubserver.StubServer.m;
import static stubserver.StubServer.no;
import static stubserver.StubServer.o;
import static stubserver.StubServer.ok;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Model.*;

/** Account overview, balances, escrow account, bank card, recharge, withdrawal, auto-tender, fund records. */
class Money {
	static final String[] REC_TYPES = {"奖励", "充值", "提现", "投标", "收益", "其他"};

	static void install(StubServer s) {
		// ---- the billing stand-in pages (ChinaPnr escrow, bank, payment)
		for (String p : new String[] {"appChinaPnrRegister", "AppChinaPnrRegister", "appChinaPnrRegisterNew"})
			s.payPage(p, "汇付天下 开户", "开户未完成：第三方托管账户尚未开通");
		s.payPage("bosAcctActivate/put", "存管账户激活", "激活未完成：存管账户尚未激活");
		s.payPage("appChinapnrRefill", "汇付天下 充值", "充值未完成：未发生任何支付");
		s.payPage("appChinapnrCharge", "汇付天下 快捷充值", "充值未完成：未发生任何支付");
		s.payPage("appChinaPnrCash", "汇付天下 提现", "提现未完成：未发生任何转账");
		s.payPage("appChinaPnrCashSj", "汇付天下 提现", "提现未完成：未发生任何转账");
		s.payPage("appchinapnrAutoTenderPlan", "汇付天下 自动投标授权", "授权未完成：自动投标计划尚未开启");
		s.payPage("appchinapnrAutoTenderPlanSj", "汇付天下 自动投标授权", "授权未完成：自动投标计划尚未开启");
		s.payPage("appTransferBuy", "汇付天下 债权承接", "支付未完成：债权尚未承接");
		s.payPage("appAddBankCard", "汇付天下 绑定银行卡", "绑卡未完成：银行卡尚未绑定");
		s.payPage("tenderPay", "汇付天下 投标支付", "支付未完成：投资尚未成交");

		// ---- overview
		StubServer.Api overview = r -> {
			User u = r.user();
			double[] t = Products.sums(s, u);
			double red = 0;
			int reds = 0, coupons = 0, dues = 0;
			for (Item it : u.items) {
				if ("red".equals(it.kind) && it.state() == 1) {
					reds++;
					red += it.money;
				}
				if (!"red".equals(it.kind) && it.state() == 0) coupons++;
			}
			for (Inv v : Products.mine(s, u))
				for (Object[] d : Products.dues(s, v)) if (((String) d[0]).compareTo(StubServer.today()) > 0) dues++;
			return ok("成功", o("userXingMing", u.realName.isEmpty() ? StubServer.mask(u.uiPhone) : u.realName, "userImg", u.picture,
					"userName", u.username, "userId", String.valueOf(u.userId), "accountTotal", m(u.balance),
					"isSign", u.signs.contains(StubServer.today()) ? "1" : "0", "hrefName", "", "netInter", m(t[2]), "frozenAmount", m(t[3]),
					"hrefHD", "", "hbCount", String.valueOf(reds), "byshouyi", m(t[5]), "todaymoney", m(0), "joinmoney", m(t[0] + t[4]),
					"totolMoney", m(Products.total(s, u)), "tyMoney", m(s.db.tyMoney), "hbMoney", m(red), "onlineMoney", m(t[0]),
					"planFozen", m(t[4]), "ccCount", coupons, "collectCount", dues, "vip", u.vip ? "是" : "否"),
					"sig", u.escrow ? "0" : "1");
		};
		s.api("getUserListByUserName2", overview);
		s.api("getUserListByUserNameApp", overview);
		s.api("getUsersAllMoneyByUserName", r -> {
			User u = r.user();
			double[] t = Products.sums(s, u);
			double reserved = 0;
			for (Inv v : Products.mine(s, u)) if (v.reserved) reserved += v.money;
			return ok("成功", o("allMoney", m(Products.total(s, u)), "accountTotal", m(u.balance), "dsmoney", m(t[1] - reserved + t[4]),
					"yymoney", m(reserved), "txmoney", m(0)));
		});
		s.api("moneyDetails", r -> {
			User u = r.user();
			double[] t = Products.sums(s, u);
			return ok("成功", null, "dataFirst", one(o("ACCOUNTMONEY", m(u.balance))), "dataSecond", one(o("LENDMONEYS", m(t[0] + t[4]))),
					"dataThird", one(o("PAIDINTERS", m(t[2]))));
		});
		s.api("recordDetails", r -> {
			User u = r.user();
			int type = r.i("Type");
			Map<String, List<Object>> months = new LinkedHashMap<>();
			for (int i = u.recs.size() - 1; i >= 0; i--) {
				Rec c = u.recs.get(i);
				// 0 (全部, and the 奖励 row) lists every record
				if (type != 0 && c.type != type) continue;
				months.computeIfAbsent(c.date.substring(0, 7), k -> new ArrayList<>()).add(o("DATES", c.date, "CHECKTIME", c.date,
						"MONEY", m(c.money), "TYPE", REC_TYPES[c.type], "MINGCHENG", c.name));
			}
			List<Object> out = new ArrayList<>();
			for (Map.Entry<String, List<Object>> e : months.entrySet()) out.add(o("time", e.getKey(), "datas", e.getValue()));
			return ok("成功", null, "dataFirst", out);
		});

		// ---- escrow account and bank card
		s.api("checkIsOpenChinaPnr", r -> {
			if (!r.user().escrow) throw no("您尚未开通第三方支付账户");
			return ok("已开通", null);
		});
		s.api("getBankInfo", r -> {
			User u = r.user();
			if (u.card == null) throw no("您还没有绑定银行卡");
			return ok("成功", u.card);
		});
		s.api("getUsersBankCord", r -> {
			if (r.user().card == null) throw no("请先绑定银行卡");
			return ok("已绑定银行卡", null);
		});
		s.api("appSendSmsCode", r -> {
			r.user();
			String phone = r.s("UsrMp");
			if (!StubServer.mobile(phone)) throw no("请输入正确的手机号");
			s.sendSms(phone);
			return ok("短信验证码已发送", o("smsSeq", "SEQ" + s.next()));
		});

		// ---- withdrawal
		StubServer.Api fee = r -> {
			User u = r.user();
			double money = r.d("money");
			double f = fee(r.s("mode"), money);
			if (money <= 0) throw no("请输入正确的金额");
			if (money + f > u.balance) throw no("实扣金额大于可用余额");
			return ok("成功", cash(u, money, f));
		};
		s.api("cashWithdrawalFee", fee);
		s.api("appCashWithdrawalFeeCop", fee);
		s.api("moneyWithdrawal", r -> {
			User u = r.user();
			double money = r.d("cashMoney");
			if (!u.escrow) throw no("您尚未开通第三方支付账户");
			if (u.card == null) throw no("请先绑定银行卡");
			if (money < 0.01) throw no("请输入正确的金额");
			if (money > u.balance) throw no("提现金额大于可用余额");
			return ok("成功", cash(u, money, 0));
		});

		// ---- automatic bidding
		// minmoney as money ("1000.00"): AutoTenderNewActivity shows it up to its '.'
		StubServer.Api autoQuery = r -> {
			User u = r.user();
			int queue = 0;
			for (User x : s.users.values()) if (x.autoOn == 1) queue++;
			List<Object> l = one(o("isautolend", u.autoOn, "mindateline", u.autoMin, "maxdateline", u.autoMax, "minmoney", m(parse(u.autoMoney)),
					"orderNum", u.autoOn == 1 ? String.valueOf(rank(s, u)) : null));
			return ok(u.autoOn == 1 ? "已开启" : "未开启", l, "shuliang", String.valueOf(queue));
		};
		s.api("appAutomaticBiddingQuery", autoQuery);
		s.api("appAutomaticBiddingCopQuery", autoQuery);
		s.api("appAutomaticBidding", r -> {
			User u = r.user();
			if (r.i("isautolend") != 1) {
				u.autoOn = 0;
				return ok("自动投标已关闭", null);
			}
			if (!u.escrow) throw no("1", "您尚未开通第三方支付账户");
			if (!u.autoPlan) throw no("2", "未开启自动投标计划");
			int min = r.i("mindateline"), max = r.i("maxdateline");
			String money = r.s("minmoney");
			if (r.d("minmoney") <= 0 || r.d("minmoney") % 50 != 0) throw no("请输入50的整数倍");
			if (max != 0 && min > max) throw no("最短期限不能大于最长期限");
			if (u.autoOn != 1) u.autoSince = System.nanoTime();
			u.autoOn = 1;
			u.autoMin = min;
			u.autoMax = max;
			u.autoMoney = money;
			return ok("自动投标设置成功", null);
		});
		s.api("opendAutoLoad", r -> {
			User u = r.user();
			return ok("成功", o("isAuto", u.autoPlan ? 1 : 0, "isAutoOPend", u.autoOn == 1 ? "1" : "0"));
		});
	}

	/** the step of a billing stand-in page, done: on a test's openEscrow / pay */
	static void complete(StubServer s, User u, String page, Map<String, String> q) {
		Map<String, String> p = q == null ? new LinkedHashMap<String, String>() : q;
		double amount = parse(p.getOrDefault("tranAmt", p.getOrDefault("money", "0")));
		switch (page) {
		case "appChinaPnrRegister":
		case "AppChinaPnrRegister":
		case "appChinaPnrRegisterNew":
			u.escrow = u.activated = true;
			if (p.containsKey("UsrName")) u.realName = p.get("UsrName");
			if (p.containsKey("IdNo")) u.idNo = p.get("IdNo");
			if (p.containsKey("CardId")) {
				u.card = new Card();
				u.card.bankid = p.get("BankId");
				u.card.cardid = p.get("CardId");
				u.card.provid = p.get("ProvId");
				u.card.areaid = p.get("AreaId");
				u.card.cPhone = p.getOrDefault("UsrMp", u.uiPhone);
			}
			card(u);
			break;
		case "bosAcctActivate/put":
			if (!u.escrow) throw no("您尚未开通第三方支付账户");
			u.activated = true;
			break;
		case "appChinapnrRefill":
		case "appChinapnrCharge":
			if (!u.escrow) throw no("您尚未开通第三方支付账户");
			if (amount < 10) throw no("充值金额不能少于10元");
			u.balance += amount;
			u.recs.add(new Rec(1, amount, "充值"));
			card(u);
			break;
		case "appChinaPnrCash":
		case "appChinaPnrCashSj":
			double f = fee(p.getOrDefault("cashChl", "T1"), amount);
			if (amount <= 0 || amount + f > u.balance) throw no("实扣金额大于可用余额");
			u.balance -= amount + f;
			u.recs.add(new Rec(2, -(amount + f), "提现(手续费" + m(f) + "元)"));
			break;
		case "appchinapnrAutoTenderPlan":
		case "appchinapnrAutoTenderPlanSj":
			if (!u.escrow) throw no("您尚未开通第三方支付账户");
			u.autoPlan = true;
			break;
		case "appTransferBuy":
			Market.buy(s, u, p);
			break;
		case "appAddBankCard":
			card(u);
			break;
		case "tenderPay":
			Product pr = Products.product(s, p.getOrDefault("borrowId", ""));
			int money = (int) parse(p.getOrDefault("money", "0"));
			Item v = Products.voucher(u, p.getOrDefault("voucher", ""), money);
			Products.check(s, u, pr, money);
			Products.invest(s, u, pr, money, v);
			break;
		default:
			throw new IllegalArgumentException("no payment page " + page);
		}
	}

	/** binds the escrow account's card when none is bound yet */
	static void card(User u) {
		if (u.card != null) return;
		u.card = new Card();
		u.card.bankid = "ICBC";
		u.card.cardid = "6222020200" + (1000000 + u.userId);
		u.card.provid = "31";
		u.card.areaid = "3100";
		u.card.cPhone = u.uiPhone;
	}

	/** T1 (next working day) costs 2 yuan; TS (within hours) 0.1 %, at least 2 yuan */
	static double fee(String mode, double money) {
		return "TS".equals(mode) ? Math.max(2, Math.round(money * 0.1) / 100.0) : 2;
	}

	static Map<String, Object> cash(User u, double money, double fee) {
		return o("cashMoney", m(money), "fee3", m(fee), "feeWeb", m(0), "refill", m(0), "back", m(money), "commission", m(fee),
				"userName", u.username, "cardNo", u.card == null ? "" : u.card.cardid);
	}

	static int rank(StubServer s, User u) {
		int k = 1;
		for (User x : s.users.values()) if (x != u && x.autoOn == 1 && x.autoSince < u.autoSince) k++;
		return k;
	}

	static List<Object> one(Object x) {
		List<Object> l = new ArrayList<>();
		l.add(x);
		return l;
	}

	static double parse(String v) {
		try {
			return Double.parseDouble(v);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
