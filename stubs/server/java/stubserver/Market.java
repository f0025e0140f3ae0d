// Part of the stand-in for the platform's backend (see StubServer): not the real server.
package stubserver;

import static stubserver.StubServer.m;
import static stubserver.StubServer.n;
import static stubserver.StubServer.no;
import static stubserver.StubServer.o;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.today;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.Model.*;

/** Investment plans (理财计划) and the debt-transfer market. */
class Market {
	static void install(StubServer s) {
		// ---- plans
		s.api("planList", r -> {
			List<Object> l = new ArrayList<>();
			for (Plan p : s.db.plans) l.add(plan(s, p, null));
			return ok(l.isEmpty() ? "暂时没有理财计划" : "成功", StubServer.page(l, r.i("page"), Math.max(1, r.i("rows"))));
		});
		s.api("appPlanDetails", r -> {
			List<Object> l = new ArrayList<>();
			l.add(plan(s, plan(s, r.s("planId")), r.userOrNull()));
			return ok("成功", l);
		});
		s.api("appAddPlanJoinReCord", r -> {
			User u = r.user();
			Plan p = plan(s, r.s("PLAN_ID"));
			int money = r.i("JOINMONEY");
			double left = p.amount - joined(s, p);
			if (!"开放期".equals(p.state)) throw no("该计划当前不在开放期");
			if (!u.escrow) throw no("您尚未开通第三方支付账户");
			if (!u.autoPlan) throw no("您还没有授权自动投标");
			if (money <= 0 || money % 50 != 0) throw no("请输入50的整数倍");
			if (money > left) throw no("只能加入" + m(left) + "元");
			if (money < p.joinMin && money != (int) left) throw no("加入金额不得低于" + p.joinMin + "元");
			if (money > p.joinMax) throw no("加入金额不得高于" + p.joinMax + "元");
			if (money > u.balance) throw no("您的可用余额不足，请去充值");
			Join j = new Join();
			j.id = s.next();
			j.owner = u.username;
			j.planId = p.id;
			j.money = money;
			j.date = today();
			s.db.joins.add(j);
			u.balance -= money;
			u.recs.add(new Rec(3, -money, "加入" + p.name));
			return ok("加入计划成功", null);
		});
		s.api("appSearchPlanJoinReCord", r -> {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Join j : s.db.joins)
				if (String.valueOf(j.planId).equals(r.s("PLAN_ID"))) l.add(0, o("JOINDATE", j.date, "C_PHONE", j.owner, "JOINMONEY", m(j.money)));
			List<Map<String, Object>> top = new ArrayList<>(l);
			top.sort(Comparator.comparing(x -> -Double.parseDouble((String) x.get("JOINMONEY"))));
			return ok("成功", StubServer.page(l, r.i("PAGE"), Math.max(1, r.i("PAGECOUNT"))), "fristData", StubServer.page(top, 1, 3));
		});
		s.api("myQbPlanList", r -> {
			User u = r.user();
			List<Join> mine = new ArrayList<>();
			for (Join j : s.db.joins) if (j.owner.equals(u.username) && j.state.equals(r.s("state"))) mine.add(0, j);
			List<Object> l = new ArrayList<>();
			for (Join j : StubServer.page(mine, r.i("page"), Math.max(1, r.i("rows")))) {
				Plan p = plan(s, String.valueOf(j.planId));
				l.add(o("TOTAL", String.valueOf(mine.size()), "ID", String.valueOf(j.id), "PLANNAME", p.name, "LOCKDATE", p.term + "个月",
						"ENDDATE", StubServer.plus(j.date, p.term, 0), "RATE", p.rate, "JOINDATE", j.date, "PLAN_USERNAME", String.valueOf(j.id),
						"JOINMONEY", m(j.money), "HAVEINTER", m(inter(s, j))));
			}
			return ok("成功", l);
		});
		s.api("myPlanDetail", r -> {
			User u = r.user();
			Join j = join(s, u, r.s("planUserName"));
			Plan p = plan(s, String.valueOf(j.planId));
			List<Object> loans = new ArrayList<>();
			int k = 0;
			boolean running = "lockon".equals(j.state);
			for (Product x : s.db.products) {
				if (!running || x.finished || !Products.full(s, x) || k >= 2) continue;
				loans.add(o("BORROWTITLE", x.title, "HAVEINTER", m(inter(s, j) / 2), "CREATE_DATE", j.date, "ORDERBY", String.valueOf(++k),
						"MINRATE", Products.rate(x.rate), "LENDMONEY", m(j.money / 2), "PAIDMORT", m(0), "HAVETIM", "0", "INCOMESTATUS", "收益中"));
			}
			return ok("成功", o("planName", p.name, "lendtype", p.lendType, "rate", p.rate, "joinMoney", m(j.money), "term", String.valueOf(p.term),
					"froezenMoney", m(loans.isEmpty() && running ? j.money : 0), "haveInter", m(inter(s, j)),
					"biddingMoney", m(loans.isEmpty() ? 0 : j.money), "endDate", StubServer.plus(j.date, p.term, 0),
					"FLOATRATE", p.floatRate, "planId", p.id, "borrowInfoList", loans));
		});
		s.api("exitQbPlan", r -> {
			User u = r.user();
			Join j = join(s, u, r.s("planUserName"));
			if (!"lockon".equals(j.state)) throw no("该计划已退出");
			j.state = "earlyTermination";
			double back = j.money + inter(s, j);
			u.balance += back;
			u.recs.add(new Rec(5, back, "计划提前退出"));
			return ok("提前退出成功", null);
		});

		// ---- the debt-transfer market
		s.api("transfersList", r -> {
			List<Debt> l = new ArrayList<>(s.db.debts);
			String sort = r.s("sortable");
			if ("surplus_deadline".equals(sort)) l.sort(Comparator.comparingInt(d -> left(s, d)));
			// the rate and the discount as the rows show them (MINRATE, DISCOUNT), highest first
			if ("year_rate".equals(sort)) l.sort(Comparator.comparingDouble(d -> -Double.parseDouble((String) debt(s, d).get("MINRATE"))));
			if ("discount".equals(sort)) l.sort(Comparator.comparingDouble(d -> -Double.parseDouble((String) debt(s, d).get("DISCOUNT"))));
			List<Object> out = new ArrayList<>();
			for (Debt d : StubServer.page(l, r.i("page"), Math.max(1, r.i("rows")))) out.add(debt(s, d));
			return ok("成功", out, "count", String.valueOf(l.size()));
		});
		s.api("appTransferDetail", r -> {
			User u = r.user();
			Debt d = Products.debt(s, r.s("ctid"));
			List<Object> l = new ArrayList<>();
			l.add(debt(s, d));
			return ok("成功", null, "balance", m(u.balance), "alsotime", Products.product(s, String.valueOf(d.productId)).created.substring(8, 10),
					"dataFirst", l);
		});
		s.api("appTransferPayinfo", r -> {
			Product p = Products.product(s, r.s("borrowid"));
			Inv whole = new Inv();
			whole.productId = p.id;
			whole.money = p.amount;
			whole.date = p.created;
			List<Object> l = new ArrayList<>();
			for (Object[] d : Products.dues(s, whole))
				l.add(o("WITHTIME", d[0], "WITHMORT", m((Double) d[1] + (Double) d[2]), "STATE", ((String) d[0]).compareTo(today()) <= 0 ? "已还" : "待还"));
			return ok("成功", StubServer.page(l, r.i("page"), Math.max(1, r.i("rows"))));
		});
		s.api("searchAppDebentureTransfer", r -> {
			User u = r.user();
			String type = r.s("debentureType");
			List<Map<String, Object>> l = new ArrayList<>();
			for (Inv v : Products.mine(s, u)) {
				String st = Products.state(s, v);
				Map<String, Object> x = Products.inv(s, v);
				if ("canTransfer".equals(type) && transferable(s, v)) l.add(x);
				if ("transfer".equals(type) && (st.equals("转让中") || st.equals("已转让"))) l.add(x);
				if ("receivedTransfer".equals(type) && v.fromDebt != 0) {
					Debt d = Products.debt(s, String.valueOf(v.fromDebt));
					x.put("DISCOUNT_FEE", m(d.money - d.price()));
					x.put("RECEIVED_MONEY", m(d.money));
					x.put("STATUS_DATE", v.since);
					l.add(x);
				}
			}
			for (int i = 0; i < l.size(); i++) l.get(i).put("ROWNUM_", String.valueOf(i + 1));
			return ok("成功", StubServer.page(l, r.i("page"), Math.max(1, r.i("pageCount"))));
		});
		s.api("myTransferCalculate", r -> {
			User u = r.user();
			Inv v = Products.own(s, u, r.s("lid"));
			if (!transferable(s, v)) throw no("该债权当前不能转让");
			double wait = 0;
			int total = 0, left = 0;
			String next = "", last = "";
			for (Object[] d : Products.dues(s, v)) {
				total++;
				if (((String) d[0]).compareTo(today()) <= 0) continue;
				if (left++ == 0) next = (String) d[0];
				wait += (Double) d[1];
				last = (String) d[0];
			}
			List<Object> rates = new ArrayList<>(), l = new ArrayList<>();
			for (int i = 0; i <= 5; i++) rates.add(o("TYPECODE", String.valueOf(i), "TYPENAME", i + "%"));
			Product p = Products.product(s, String.valueOf(v.productId));
			l.add(o("POUNDAGE", m(v.money * 0.005), "WAITINTEREST", m(wait), "LOSEREDENVELOPE", m(red(u, v)), "PAIDTIMS", m(v.money),
					"MAXDELAYDATE", last, "BORROWTITLE", p.title, "LID", String.valueOf(v.id), "BORROWID", String.valueOf(p.id),
					"MINDELAYDATE", next, "USERNAME", u.username, "REMMONTHS", String.valueOf(left), "TOTALNUM", String.valueOf(total),
					"MINMONTHS", "1", "rate", rates));
			return ok("成功", null, "dataFirst", l);
		});
		s.api("transferOperate", r -> {
			User u = r.user();
			Inv v = Products.own(s, u, r.s("lid"));
			if (!transferable(s, v)) throw no("该债权当前不能转让");
			double rate = r.d("rate");
			if (rate < 0 || rate > 5) throw no("折让率须在0%到5%之间");
			Debt d = new Debt();
			d.id = s.next();
			d.invId = v.id;
			d.productId = v.productId;
			d.seller = u.username;
			d.money = v.money;
			d.discount = rate;
			d.fee = v.money * 0.005;
			d.redLoss = red(u, v);
			d.date = today();
			d.expires = System.currentTimeMillis() + d.hours * 3600_000L;
			s.db.debts.add(d);
			return ok("转让申请已提交", null);
		});
	}

	/** pay() of appTransferBuy: the buyer pays the price, the seller gets it less fee and red packet */
	static void buy(StubServer s, User u, Map<String, String> q) {
		Debt d = Products.debt(s, q.getOrDefault("ct_id", ""));
		if (!"1".equals(d.state) || d.expires < System.currentTimeMillis()) throw no("抱歉，该债权已过期");
		if (u.username.equals(d.seller)) throw no("抱歉，您不能购买自己的债权");
		if (u.balance < d.price()) throw no("抱歉，您的余额已不足请先去充值");
		Inv v = new Inv();
		v.id = s.next();
		v.owner = u.username;
		v.productId = d.productId;
		v.money = d.money;
		v.fromDebt = d.id;
		v.since = today();
		v.date = d.invId == 0 ? Products.product(s, String.valueOf(d.productId)).created : Products.own(s, s.need(d.seller), String.valueOf(d.invId)).date;
		s.db.investments.add(v);
		u.balance -= d.price();
		u.recs.add(new Rec(3, -d.price(), "承接债权 " + Products.product(s, String.valueOf(d.productId)).title));
		User seller = s.users.get(d.seller);
		if (seller != null) {
			double got = d.price() - d.fee - d.redLoss;
			seller.balance += got;
			seller.recs.add(new Rec(5, got, "债权转让"));
		}
		d.state = "2";
		d.buyer = u.username;
	}

	static Map<String, Object> debt(StubServer s, Debt d) {
		Product p = Products.product(s, String.valueOf(d.productId));
		double income = 0;
		String next = "";
		Inv whole = new Inv();
		whole.productId = p.id;
		whole.money = d.money;
		whole.date = d.invId == 0 ? p.created : null;
		for (Inv v : s.db.investments) if (v.id == d.invId) whole.date = v.date;
		for (Object[] x : Products.dues(s, whole)) {
			if (((String) x[0]).compareTo(today()) <= 0) continue;
			if (next.isEmpty()) next = (String) x[0];
			income += (Double) x[1];
		}
		long left = Math.max(0, (d.expires - System.currentTimeMillis()) / 1000);
		double price = d.price();
		return o("CT_ID", String.valueOf(d.id), "BORROWID", String.valueOf(p.id), "BORROWTITLE", p.title, "USERNAME", d.seller, "userName", d.seller,
				"MINRATE", Products.rate(p.rate + p.addRate), "LI_NEXTRCVDATE", next, "REPAYMODE", p.repayMode, "LOCKDATE", String.valueOf(left(s, d)),
				"QBTYPE", "个月", "CT_MONEY", m(d.money), "CT_CREDITORRVALUE", m(price), "DISCOUNT", m(d.money - price),
				"CT_DISCOUNTFEE", m(d.money - price), "CT_DISCOUNTMONEY", m(d.money - price), "TYPE", p.type, "STATE", d.state,
				"PERFORMRISK", p.performRisk, "COUNTDOWN", "1".equals(d.state) ? String.valueOf(left) : "0", "CT_TRANSDATE", d.date,
				"CT_SURPPERIODS", String.valueOf(left(s, d)), "ESTIMATEDINCOME", m(income + d.money - price),
				"ESTIMATEYEARRATE", Products.rate(Math.round((p.rate + p.addRate) * d.money / price * 100) / 100.0));
	}

	/** a loan being repaid, with repayments still to come (pre-plans are left by exiting instead) */
	static boolean transferable(StubServer s, Inv v) {
		if (!Products.state(s, v).equals("还款中") || "youxuan".equals(Products.product(s, String.valueOf(v.productId)).kind)) return false;
		for (Object[] d : Products.dues(s, v)) if (((String) d[0]).compareTo(today()) > 0) return true;
		return false;
	}

	/** months still to be repaid on the debt's loan */
	static int left(StubServer s, Debt d) {
		Product p = Products.product(s, String.valueOf(d.productId));
		String start = p.created;
		for (Inv v : s.db.investments) if (v.id == d.invId) start = v.date;
		int k = 0;
		for (int i = 1; i <= p.months; i++) if (StubServer.plus(start, i, 0).compareTo(today()) > 0) k++;
		return k;
	}

	/** the red packet money that came with an investment (lost when it is sold) */
	static double red(User u, Inv v) {
		for (Item it : u.items) if (it.id == v.voucher && "voucher".equals(it.kind)) return it.money;
		return 0;
	}

	static Plan plan(StubServer s, String id) {
		for (Plan p : s.db.plans) if (String.valueOf(p.id).equals(id)) return p;
		throw no("计划不存在");
	}

	static Join join(StubServer s, User u, String id) {
		for (Join j : s.db.joins) if (j.owner.equals(u.username) && String.valueOf(j.id).equals(id)) return j;
		throw no("计划记录不存在");
	}

	static double joined(StubServer s, Plan p) {
		double sum = 0;
		for (Join j : s.db.joins) if (j.planId == p.id) sum += j.money;
		return sum;
	}

	/** interest earned so far: whole months since joining, at the plan's base rate */
	static double inter(StubServer s, Join j) {
		Plan p = plan(s, String.valueOf(j.planId));
		int months = 0;
		while (months < p.term && StubServer.plus(j.date, months + 1, 0).compareTo(today()) <= 0) months++;
		return Math.round(j.money * Double.parseDouble(p.rate.split("-")[0]) / 100 / 12 * months * 100) / 100.0;
	}

	/** every key the plan beans read (list and detail); u null when nobody is logged in */
	static Map<String, Object> plan(StubServer s, Plan p, User u) {
		double in = joined(s, p);
		Set<String> people = new HashSet<>();
		for (Join j : s.db.joins) if (j.planId == p.id) people.add(j.owner);
		return o("ID", String.valueOf(p.id), "PLANID", p.id, "PLANNAME", p.name, "RATE", p.rate, "FLOATRATE", p.floatRate, "TERM", p.term,
				"PLANMONEY", n(p.amount), "STATE", p.state, "LENDTYPE", p.lendType, "RATETYPE", p.rateType, "JOINMIN", p.joinMin,
				"JOINMAX", p.joinMax, "SCHEDULE", String.valueOf(Math.round(in / p.amount * 100) / 100.0), "CANLENDMONEY", m(p.amount - in),
				"JOINNUMBER", people.size(), "ACCOUNTTOTAL", m(u == null ? 0 : u.balance), "ISOPENAUTO", u != null && u.autoPlan ? "0" : "1",
				"ISOPENHUIFU", u != null && u.escrow ? "0" : "1");
	}
}
