// Part of the stand-in for the platform's backend (see StubServer): not the real server.
package stubserver;

import static stubserver.StubServer.m;
import static stubserver.StubServer.n;
import static stubserver.StubServer.no;
import static stubserver.StubServer.o;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.plus;
import static stubserver.StubServer.today;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Model.*;

/** Products, buying them, and the user's investments (old and new "my debts" lists, receivables). */
class Products {
	static void install(StubServer s) {
		// ---- product lists
		s.api("homeData", r -> {
			// type 4 = newbie product, 1/2/3 = short, medium, long term; open products first
			String type = r.s("type");
			List<Object> out = new ArrayList<>();
			for (Product p : s.db.products)
				if (!p.finished && ("4".equals(type) ? "xinshou".equals(p.kind) : !"xinshou".equals(p.kind) && type.equals(p.period)))
					out.add(full(s, p) ? out.size() : 0, view(s, p));
			return ok("成功", out);
		});
		s.api("productList", r -> {
			List<Object> a = new ArrayList<>(), b = new ArrayList<>(), c = new ArrayList<>();
			String period = r.s("Period");
			// new lists (Period 1/2/3): the newbie list only for a visitor or a user who may still buy newbie products
			User u = r.userOrNull();
			boolean newbie = u == null || newbieQuota(s, u) > 0;
			for (Product p : s.db.products) {
				if (period.isEmpty()) (p.finished ? c : full(s, p) ? b : a).add(view(s, p));
				else if (period.equals(p.period) && !p.finished && !"xinshou".equals(p.kind)) b.add(view(s, p));
				else if (period.equals(p.period) && !p.finished && newbie) (full(s, p) ? b : a).add(view(s, p));
			}
			return period.isEmpty() ? ok("成功", null, "dataFirst", a, "dataSecond", b, "dataThird", c)
					: ok("成功", null, "dataFirst", a, "dataSecond", b, "count", String.valueOf(a.size() + b.size()));
		});
		StubServer.Api more = r -> {
			boolean second = r.path.startsWith("productSecond");
			List<Object> all = new ArrayList<>();
			for (Product p : s.db.products) if (second ? !p.finished && full(s, p) : p.finished) all.add(view(s, p));
			return ok("成功", StubServer.page(all, 1, Math.max(10, r.i("tops"))), "count", String.valueOf(all.size()));
		};
		s.api("productSecondContent", more);
		s.api("productThirdContent", more);
		StubServer.Api one = r -> {
			List<Object> l = new ArrayList<>();
			l.add(view(s, product(s, r.s("cid"))));
			return ok("成功", l);
		};
		s.api("productQBContentByID", one);
		s.api("productYXContentByID", one);
		s.api("recommendProduct", r -> {
			List<Object> l = new ArrayList<>();
			for (Product p : s.db.products) if (!p.finished && !full(s, p) && !"xinshou".equals(p.kind) && !"youxuan".equals(p.kind)) l.add(view(s, p));
			return ok("成功", l.isEmpty() ? l : l.subList(0, 1));
		});
		s.api("borrowQBContentNew", r -> {
			Product p = product(s, r.s("borrowid"));
			List<Object> bids = new ArrayList<>(), imgs = new ArrayList<>();
			for (Inv v : s.db.investments)
				if (v.productId == p.id && v.fromDebt == 0)
					bids.add(o("ID", String.valueOf(v.id), "USERNAME", StubServer.mask(v.owner), "LENDDATE", v.date, "LENDMONEY", m(v.money)));
			for (String img : p.images) imgs.add(o("IMG_URL", s.weixinHost() + img));
			List<Object> detail = new ArrayList<>();
			detail.add(o("CARINFO_EVAPRICE", p.carPrice, "CARINFO_SUMKM", p.carKm, "CARINFO_MODEL", p.carModel, "BORROWINFO_CONTENT", p.content));
			return ok("成功", null, "data1", bids, "data2", detail, "data3", imgs);
		});

		// ---- buying
		s.api("bidDetails", r -> {
			Product p = product(s, r.s("cid"));
			User u = r.userOrNull();
			List<Object> first = new ArrayList<>(), rates = new ArrayList<>(), vouchers = new ArrayList<>(), fourth = new ArrayList<>();
			first.add(view(s, p));
			if (u != null) {
				for (Item it : u.items) {
					if (it.state() != 0 || "red".equals(it.kind)) continue;
					Map<String, Object> c = o("ID", String.valueOf(it.id), "TEMP", "rate".equals(it.kind) ? "加息" + rate(it.rate) + "%" : n(it.money) + "元" + it.name,
							"ACTIVEINFO", it.rule, "ACTIVITY_ID", String.valueOf(it.id), "APPLYDATE", it.created, "UPMONEY", n(it.upmoney),
							"GETMONEY", "rate".equals(it.kind) ? rate(it.rate) : n(it.money), "LOSEDATE", it.end, "LOSERDATE", it.end, "LENDTYPE", it.kind);
					("rate".equals(it.kind) ? rates : vouchers).add(c);
				}
				fourth.add(o("SURPLUSMONEY", n(newbieQuota(s, u)), "USERNAME", u.username, "ACCOUNTTOTAL", n(u.balance), "DIFFER_VALUE", n(surplus(s, p))));
			}
			// no vouchers: dataThird left out, which hides the screen's voucher row (the wheel needs items)
			return ok("成功", null, "vip", u != null && u.vip ? "是" : "否", "dataFirst", first, "dataSecond", rates,
					"dataThird", vouchers.isEmpty() ? null : vouchers, "dateFourth", fourth);
		});
		StubServer.Api tender = r -> {
			User u = r.user();
			Product p = product(s, r.s("_borrowId"));
			int money = r.i("_lendMoney");
			Item voucher = voucher(u, r.s("_tbVoucherId"), money);
			check(s, u, p, money);
			// the purchase is paid on the (billing stand-in) payment page it opens
			Map<String, String> q = new HashMap<>();
			q.put("userName", u.username);
			q.put("borrowId", String.valueOf(p.id));
			q.put("money", String.valueOf(money));
			q.put("voucher", voucher == null ? "" : String.valueOf(voucher.id));
			s.pending.put(u.username + "|tenderPay", q);
			return ok(s.baseUrl() + "tenderPay?userName=" + u.username + "&borrowId=" + p.id + "&money=" + money + "&voucher=" + q.get("voucher"), null);
		};
		s.api("getInterestLend", tender);
		s.api("getInterestLendSj", tender);
		s.api("getInterestLendU", r -> {
			// a 优选 pre-plan is reserved through the authorised auto-tender plan: paid at once
			User u = r.user();
			Product p = product(s, r.s("_borrowId"));
			int money = r.i("_lendMoney");
			if (!u.autoPlan) throw no("您尚未授权自动投标计划");
			double min = p.months == 12 ? s.db.minPrePlan : 1000;
			if (money < min || money % 100 != 0) throw no("预约金额须为100的整数倍且不低于" + n(min) + "元");
			check(s, u, p, money);
			Inv v = invest(s, u, p, money, null);
			v.reserved = true;
			return ok("恭喜,预约成功", null);
		});
		s.api("getUsersMinMoney", r -> {
			r.user();
			return ok("成功", n(s.db.minPrePlan));
		});

		// ---- my investments (old list and its actions)
		s.api("getUserZQ", r -> {
			User u = r.user();
			String want = r.s("typeCode");
			List<Object> out = new ArrayList<>();
			for (Inv v : mine(s, u)) {
				String st = state(s, v);
				if ("all".equals(want) || ("1".equals(want) && st.equals("预约中")) || ("2".equals(want) && st.equals("还款中"))
						|| ("3".equals(want) && (st.equals("已结束") || st.equals("已退出")))) out.add(inv(s, v));
			}
			return ok("成功", out);
		});
		s.api("quXiaoYuDing", r -> {
			User u = r.user();
			Inv v = own(s, u, r.s("_poid"));
			if (!v.reserved) throw no("该预约已生效，不能撤销");
			s.db.investments.remove(v);
			u.balance += v.money;
			u.recs.add(new Rec(5, v.money, "撤销预约退回"));
			return ok("撤销成功", null);
		});
		s.api("exitYXTC", r -> {
			User u = r.user();
			Inv v = own(s, u, r.s("PO_Id"));
			if (v.reserved || v.exited || !"1".equals(inv(s, v).get("FINISHPERCENT"))) throw no("锁定期内不能退出");
			v.exited = true;
			u.balance += v.money;
			u.recs.add(new Rec(5, v.money, "优选计划退出"));
			return ok("退出成功", null);
		});
		s.api("getUsersWXYXList", r -> {
			User u = r.user();
			List<Object> out = new ArrayList<>();
			double sum = 0;
			for (Inv v : mine(s, u)) {
				if (!String.valueOf(v.productId).equals(r.s("borrowId"))) continue;
				// this screen shows the term as a number of months ("个月" beside it), the message as its summary line
				Map<String, Object> row = inv(s, v);
				row.put("DATELINE", row.get("PO_LOCKPERIOD"));
				out.add(row);
				sum += v.money;
			}
			return ok(out.isEmpty() ? "暂无散标记录" : "共" + out.size() + "笔出借，合计" + m(sum) + "元", out);
		});

		// ---- my investments (new screens)
		s.api("myZQUp", r -> {
			User u = r.user();
			double[] t = sums(s, u);
			return ok("成功", o("netInter", m(t[2]), "byshouyi", m(t[5]), "ztmoney", m(t[0])));
		});
		s.api("myZQList", r -> {
			User u = r.user();
			List<Object> out = new ArrayList<>();
			int rn = 0;
			for (Inv v : mine(s, u)) {
				if (v.reserved) continue;
				Map<String, Object> p = inv(s, v);
				p.put("RN", ++rn);
				List<Object> kids = new ArrayList<>();
				kids.add(o("LIID", String.valueOf(v.id), "LRID", v.id, "LENDDATE", v.date, "LENDMONEY", m(v.money)));
				p.put("dates", kids);
				out.add(p);
			}
			return ok("成功", out);
		});
		s.api("myTransferDetails", r -> {
			User u = r.user();
			Inv v = own(s, u, r.s("lrid"));
			List<Object> head = new ArrayList<>(), rows = new ArrayList<>();
			head.add(inv(s, v));
			String st = state(s, v);
			int k = 0;
			for (Object[] d : dues(s, v)) {
				boolean got = ((String) d[0]).compareTo(today()) <= 0;
				rows.add(o("COLLECTTIME", d[0], "PAIDTIM", m((Double) d[2]), "PAIDINTER", m((Double) d[1]), "MONTHS", String.valueOf(++k),
						"STATE", got ? "还清" : st.equals("已转让") ? "已转让" : "待收"));
			}
			return ok("成功", null, "data1", head, "data2", rows);
		});
		s.api("investmentRecord", r -> {
			User u = r.user();
			List<Object> out = new ArrayList<>();
			for (Inv v : mine(s, u)) out.add(inv(s, v));
			Collections.reverse(out);
			return ok("成功", StubServer.page(out, r.i("pageIndex"), Math.max(1, r.i("pageSize"))));
		});
		s.api("getUserNameIncome", r -> {
			User u = r.user();
			List<Map<String, Object>> out = new ArrayList<>();
			for (Inv v : mine(s, u))
				for (Object[] d : dues(s, v)) if (((String) d[0]).compareTo(today()) <= 0) out.add(o("DATES", d[0], "INTER", m((Double) d[1])));
			out.sort((a, b) -> ((String) b.get("DATES")).compareTo((String) a.get("DATES")));
			return ok("成功", StubServer.page(out, r.i("_page"), Math.max(1, r.i("_count"))), "count", String.valueOf(out.size()));
		});
		s.api("usersReceived", r -> {
			// type 0 = still to collect, 1 = collected; month (yyyy-MM) narrows it
			User u = r.user();
			boolean got = r.i("type") == 1;
			List<Map<String, Object>> out = new ArrayList<>();
			for (Inv v : mine(s, u)) {
				for (Object[] d : dues(s, v)) {
					String date = (String) d[0];
					if ((date.compareTo(today()) <= 0) != got || !date.startsWith(r.s("month"))) continue;
					Product p = product(s, String.valueOf(v.productId));
					out.add(o("BORROWTITLE", p.title, "RECEIVEMONTH", date.substring(0, 7), "STATE", got ? "已收" : "待收", "DELAYDATE", date,
							"RETYPE", got ? 1 : 0, "PAIDINTER", m((Double) d[1] + (Double) d[2])));
				}
			}
			out.sort((a, b) -> ((String) a.get("DELAYDATE")).compareTo((String) b.get("DELAYDATE")) * (got ? -1 : 1));
			return ok("成功", out);
		});
	}

	// ---------------------------------------------------------------- products

	static Product product(StubServer s, String id) {
		for (Product p : s.db.products) if (String.valueOf(p.id).equals(id)) return p;
		throw no("产品不存在");
	}

	static double sold(StubServer s, Product p) {
		double sum = 0;
		for (Inv v : s.db.investments) if (v.productId == p.id && v.fromDebt == 0) sum += v.money;
		return sum;
	}

	static double surplus(StubServer s, Product p) {
		return p.finished ? 0 : Math.max(0, p.amount - sold(s, p));
	}

	static boolean full(StubServer s, Product p) {
		return surplus(s, p) < 50;
	}

	static String rate(double r) {
		return new BigDecimal(String.valueOf(r)).stripTrailingZeros().toPlainString();
	}

	/** every key the product beans read (old lists, new lists, detail, recommendation, purchase) */
	static Map<String, Object> view(StubServer s, Product p) {
		double left = surplus(s, p);
		int done = (int) Math.floor((p.amount - left) * 100 / p.amount);
		String id = String.valueOf(p.id), st = p.finished ? "已结束" : full(s, p) ? "还款中" : "投标中";
		return o("ID", p.id, "BID", id, "BORROWID", id, "TITLE", p.title, "PERIODNUM", p.title, "BORROWTITLE", p.title,
				"RATE", rate(p.rate), "MINRATE", rate(p.rate), "ADDED_INTEREST", rate(p.addRate), "ACTIVITYRATE", rate(p.addRate),
				"TOTALINTEREST", rate(p.rate + p.addRate), "NPER", String.valueOf(p.months), "NPERDW", "个月", "LOCKDATE", String.valueOf(p.months),
				"QBTYPE", "个月", "LINE", String.valueOf(p.months), "DATELINE", p.months + "月", "MINMONEYS", "50", "LENDLEAST", "50",
				"BEGINMONEY", "50", "PLANMONEY", n(p.amount), "BORROWMONEY", n(p.amount), "MONEYALL", n(p.amount),
				"SURPLUSMONEY", n(left), "SURPLUS_MONEY", n(left), "PER", m((p.amount - left) * 100.0 / p.amount), "SCHEDULE", String.valueOf(done),
				"FINISHPERCENT", done, "STAT", st, "PLANSTATUS", left < 50 ? "满额" : st, "TYPESING", p.finished ? "3" : left < 50 ? "2" : "1",
				"TYPECODE", "xinshou".equals(p.kind) ? "1" : "0", "SIG", "0", "IMGTYPE", String.valueOf(p.imgType), "QB_TYPE", p.dyxx,
				"DYXX", p.dyxx, "QBTYPESIGN", p.kind, "YJSY", m(10000 * (p.rate + p.addRate) / 100 / 12 * p.months), "CREATEDATE", p.created,
				"TYPE", p.type, "PASSWORD", p.password, "PERFORMRISK", p.performRisk, "REPAYMODE", p.repayMode);
	}

	/** what a newbie may still put into newbie products (0 once the user has invested) */
	static double newbieQuota(StubServer s, User u) {
		return mine(s, u).isEmpty() ? 10000 : 0;
	}

	/** the rules every purchase passes before it is paid */
	static void check(StubServer s, User u, Product p, int money) {
		if (!u.escrow) throw no("您尚未开通第三方支付账户");
		if ("5".equals(p.type)) throw no("该标只能通过自动投标工具购买");
		if ("3".equals(p.type) && !u.active) throw no("抱歉,此标只能符合要求的用户才能购买");
		if (money <= 0 || money % 50 != 0) throw no("请输入50的整数倍");
		if (p.finished || full(s, p)) throw no("该产品已满额");
		if (money > surplus(s, p)) throw no("投资金额不能大于剩余可投金额" + n(surplus(s, p)) + "元");
		if (money > u.balance) throw no("余额不足，请及时充值");
		if ("1".equals(p.type) && money > newbieQuota(s, u)) throw no("抱歉，您已不是新手了，新手标仅限新手投资");
		if (p.title.contains("产融") && money > 20000) throw no("限投金额20000元");
	}

	static Item voucher(User u, String id, int money) {
		if (id.isEmpty() || "0".equals(id)) return null;
		for (Item it : u.items) {
			if (!String.valueOf(it.id).equals(id) || "red".equals(it.kind)) continue;
			if (it.state() != 0) throw no("该优惠券已使用或已过期");
			if (money < it.upmoney) throw no("投资金额满" + n(it.upmoney) + "元才能使用该优惠券");
			return it;
		}
		throw no("优惠券不存在");
	}

	/** records a paid investment: balance, voucher, fund record, red packets it activates */
	static Inv invest(StubServer s, User u, Product p, double money, Item voucher) {
		Inv v = new Inv();
		v.id = s.next();
		v.owner = u.username;
		v.productId = p.id;
		v.money = money;
		v.date = today();
		double pays = money;
		if (voucher != null) {
			voucher.state = 3;
			v.voucher = voucher.id;
			if ("voucher".equals(voucher.kind)) pays -= voucher.money;
		}
		u.balance -= pays;
		u.recs.add(new Rec(3, -pays, "投标 " + p.title));
		for (Item it : u.items) if ("red".equals(it.kind) && it.state() == 0 && money >= it.upmoney) it.state = 1;
		s.db.investments.add(v);
		return v;
	}

	// ---------------------------------------------------------------- investments

	static List<Inv> mine(StubServer s, User u) {
		List<Inv> l = new ArrayList<>();
		for (Inv v : s.db.investments) if (v.owner.equals(u.username)) l.add(v);
		return l;
	}

	static Inv own(StubServer s, User u, String id) {
		for (Inv v : mine(s, u)) if (String.valueOf(v.id).equals(id)) return v;
		throw no("投资记录不存在");
	}

	static Debt sale(StubServer s, Inv v) {
		for (Debt d : s.db.debts) if (d.invId == v.id) return d;
		return null;
	}

	static String state(StubServer s, Inv v) {
		Product p = product(s, String.valueOf(v.productId));
		Debt d = sale(s, v);
		if (v.exited) return "已退出";
		if (v.reserved) return "预约中";
		if (d != null) return "2".equals(d.state) ? "已转让" : "转让中";
		if (p.finished) return "已结束";
		return full(s, p) || "youxuan".equals(p.kind) ? "还款中" : "投标中";
	}

	/** the repayments of an investment: {date, interest, principal}, monthly interest, principal at the end */
	static List<Object[]> dues(StubServer s, Inv v) {
		List<Object[]> l = new ArrayList<>();
		Product p = product(s, String.valueOf(v.productId));
		if (v.reserved || (!p.finished && !full(s, p) && !"youxuan".equals(p.kind))) return l;
		double month = v.money * (p.rate + p.addRate) / 100 / 12;
		for (int k = 1; k <= p.months; k++) {
			String date = plus(v.date, k, 0);
			if (v.since != null && date.compareTo(v.since) <= 0) continue;
			if (v.exited && date.compareTo(today()) > 0) break;
			// a pre-plan pays interest only: its principal comes back when the user exits
			l.add(new Object[] {date, Math.round(month * 100) / 100.0, k == p.months && !"youxuan".equals(p.kind) ? v.money : 0.0});
		}
		return l;
	}

	static Debt debt(StubServer s, String id) {
		for (Debt d : s.db.debts) if (String.valueOf(d.id).equals(id)) return d;
		throw no("债权不存在");
	}

	/** every key the investment beans read (MyDebt, ParentBean, MyRecord, detail data1, transfer lists) */
	static Map<String, Object> inv(StubServer s, Inv v) {
		Product p = product(s, String.valueOf(v.productId));
		String st = state(s, v), next = "", last = "";
		double got = 0;
		int left = 0;
		for (Object[] d : dues(s, v)) {
			last = (String) d[0];
			if (last.compareTo(today()) <= 0) got += (Double) d[1];
			else if (left++ == 0) next = last;
		}
		long days = next.isEmpty() ? 0 : (java.sql.Date.valueOf(next).getTime() - java.sql.Date.valueOf(today()).getTime()) / 86400000L;
		int ptype = "youxuan".equals(p.kind) ? p.months : p.dyxx.contains("房") ? 2 : "qianbao".equals(p.kind) ? 1 : 0;
		String id = String.valueOf(v.id);
		return o("ID", v.id, "LRID", v.id, "LIID", id, "LEND_INFO_ID", id, "LID", id, "PO_ID", v.id, "HREF", String.valueOf(p.id), "ORDERID", v.id,
				"BORROWID", String.valueOf(p.id), "BORROWTITLE", p.title, "BORROW_TITLE", p.title, "PERIODNUM", p.title,
				"USERNAME", v.owner, "LENDMONEY", m(v.money), "PO_JOINMONEY", m(v.money), "FACTMONEY", m(v.money),
				"REMAINDER_MONEY", m(left > 0 ? v.money : 0), "REMAINDER_TERM", left, "LENDDATE", v.date, "PO_JOINDATE", v.date,
				"MINRATE", rate(p.rate + p.addRate), "BMINRATE", rate(p.rate + p.addRate), "DATELINE", p.months + "个月",
				"PO_LOCKPERIOD", String.valueOf(p.months), "STATE", st, "BIDSTATUS", st, "INCOMES_STATUS", st,
				"PTYPE", v.reserved ? -p.months : ptype, "QBTYPE", "个月", "TYPE", p.type, "SURPLUSMONEY", n(surplus(s, p)),
				"FINISHPERCENT", !last.isEmpty() && last.compareTo(today()) <= 0 ? "1" : "0", "BEGINMONEY", p.dyxx.contains("抵押") ? "1" : "0",
				"PERFORMRISK", p.performRisk, "REPAYMODE", p.repayMode, "NEXTRCVDATE", next, "NEXT_RCV_DATE", next, "WITHTIME", next,
				"SY_DAY", String.valueOf(days), "PAIDINTER", m(got), "DUETIME", last);
	}

	/**
	 * The user's figures: [0] principal invested and not yet back, [1] principal + interest still to
	 * collect, [2] interest collected, [3] money frozen in bidding or reserved, [4] money in plans,
	 * [5] interest due this month.
	 */
	static double[] sums(StubServer s, User u) {
		double[] t = new double[6];
		for (Inv v : mine(s, u)) {
			String st = state(s, v);
			if (st.equals("已退出") || st.equals("已转让")) {
				for (Object[] d : dues(s, v)) if (((String) d[0]).compareTo(today()) <= 0) t[2] += (Double) d[1];
				continue;
			}
			boolean open = st.equals("预约中") || st.equals("投标中");
			if (open) t[3] += v.money;
			if (open || "youxuan".equals(product(s, String.valueOf(v.productId)).kind)) {
				t[0] += v.money;
				t[1] += v.money;
			}
			for (Object[] d : dues(s, v)) {
				String date = (String) d[0];
				if (date.compareTo(today()) <= 0) {
					t[2] += (Double) d[1];
					continue;
				}
				t[0] += (Double) d[2];
				t[1] += (Double) d[1] + (Double) d[2];
				if (date.startsWith(today().substring(0, 7))) t[5] += (Double) d[1];
			}
		}
		for (Join j : s.db.joins) if (j.owner.equals(u.username) && "lockon".equals(j.state)) t[4] += j.money;
		return t;
	}

	/** total assets: balance, what is still to come back, and money in plans */
	static double total(StubServer s, User u) {
		double[] t = sums(s, u);
		return u.balance + t[1] + t[4];
	}
}
