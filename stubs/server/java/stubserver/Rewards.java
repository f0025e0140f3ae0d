// Part of the stand-in for the platform's backend (see StubServer): not the real server.
package stubserver;

import static stubserver.StubServer.m;
import static stubserver.StubServer.n;
import static stubserver.StubServer.no;
import static stubserver.StubServer.o;
import static stubserver.StubServer.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Model.*;

/** Red packets, vouchers and interest coupons, exchange codes, daily sign-in, experience money. */
class Rewards {
	static final String[] STATES = {"未激活", "可提取", "已申请", "已提取", "已过期"};

	static void install(StubServer s) {
		// ---- red packets (old list, detail, extraction)
		s.api("getRedBagListMX", r -> {
			User u = r.user();
			List<Object> l = new ArrayList<>();
			double ready = 0;
			for (Item it : u.items) {
				if (!"red".equals(it.kind)) continue;
				l.add(red(it));
				if (it.state() == 1) ready += it.money;
			}
			return ok("成功", l, "shuliang", m(ready));
		});
		s.api("getRedBagListInfo", r -> ok("成功", Money.one(red(find(s, r)))));
		s.api("redBagExtractionByID", r -> {
			Item it = find(s, r);
			User u = owner(s, it);
			if (!"red".equals(it.kind)) throw no("该券不能提取");
			if (it.state() != 1) throw no("该红包当前" + STATES[it.state()] + "，不能提取");
			if (u.card == null) throw no("请先绑定银行卡");
			extract(u, it);
			return ok("红包提取成功，" + m(it.money) + "元已转入您的账户", null);
		});
		s.api("redBagExtractionByUserName", r -> {
			User u = r.user();
			if (u.card == null) throw no("请先绑定银行卡");
			int k = 0;
			double sum = 0;
			for (Item it : u.items) {
				if (!"red".equals(it.kind) || it.state() != 1) continue;
				extract(u, it);
				k++;
				sum += it.money;
			}
			if (k == 0) throw no("暂无可提取的红包");
			return ok("成功提取" + k + "个红包，共" + m(sum) + "元", null);
		});
		s.api("getJiangLiNum2", r -> {
			int k = 0;
			for (Item it : r.user().items) if ("red".equals(it.kind) && it.state() == 1) k++;
			return ok("成功", null, "shuliang", String.valueOf(k));
		});
		s.api("redPacketsTotal", r -> {
			double sum = 0;
			for (Item it : r.user().items) if ("red".equals(it.kind) && it.state() < 2) sum += it.money;
			return ok("成功", Money.one(o("REDPACKETSTOTAL", n(sum))));
		});
		s.api("redPacketsQuery", r -> {
			User u = r.user();
			List<Object> l = new ArrayList<>();
			for (Item it : u.items)
				if ("red".equals(it.kind) && it.state() == 0 && r.d("lendMoney") >= it.upmoney)
					l.add(o("ID", String.valueOf(it.id), "REDTITLE", it.name, "GETMONEY", m(it.money), "ACTIVEINFO", it.rule));
			// none: data null, as BuyProductThreeActivity reads data.get(0) whenever data is there
			return ok(l.isEmpty() ? "暂无可激活红包" : "成功", l.isEmpty() ? null : l);
		});

		// ---- coupons (new list) and vouchers (old list, buying)
		s.api("discountCoupon", r -> {
			User u = r.user();
			List<Object> l = new ArrayList<>();
			for (Item it : u.items)
				l.add(o("ID", String.valueOf(it.id), "ACTIVEINFO", it.rule, "USERNAME", u.username, "ACTIVEBEGINDATE", it.created,
						"GETMONEY", "rate".equals(it.kind) ? Products.rate(it.rate) : n(it.money), "MINGCHENG", it.name, "LAIYUAN", it.source,
						"ZHUANGTAI", it.state(), "CREATEDATE", it.created, "ACTIVEENDDATE", it.end, "LOSEDATE", it.end,
						"TYPE", "red".equals(it.kind) ? 1 : "voucher".equals(it.kind) ? 2 : 3, "RULE", it.rule, "STATUS", it.state()));
			return ok("成功", l);
		});
		s.api("daiJinVoucher", r -> {
			List<Object> l = new ArrayList<>();
			for (Item it : r.user().items)
				if ("voucher".equals(it.kind))
					l.add(o("id", it.id, "getmoney", n(it.money), "createdate", it.created, "loserdate", it.end,
							"isapply", it.state() == 0 ? "未使用" : it.state() == 4 ? "已过期" : "已使用", "activeinfo", it.rule, "upmoney", n(it.upmoney)));
			return ok("成功", l);
		});
		s.api("daiJinValid", r -> {
			List<Object> l = new ArrayList<>();
			for (Item it : r.user().items)
				if ("voucher".equals(it.kind) && it.state() == 0) l.add(o("id", String.valueOf(it.id), "getmoney", n(it.money)));
			return ok("成功", l);
		});
		s.api("judgeVoucher", r -> {
			for (User u : s.users.values()) {
				for (Item it : u.items) {
					if (!String.valueOf(it.id).equals(r.s("vid"))) continue;
					Products.voucher(u, r.s("vid"), r.i("lendMoney"));
					return ok("可以使用", null);
				}
			}
			throw no("优惠券不存在");
		});
		s.api("redBagExtractiByID", r -> {
			User u = r.user();
			String code = r.s("_exchangeCode");
			if (code.isEmpty()) throw no("请输入兑换码");
			Item t = s.db.codes.get(code);
			if (t == null) throw no("兑换码无效");
			if (!t.from.isEmpty()) throw no("兑换码已被使用");
			t.from = u.username;
			Item it = t.copy(s.next());
			it.source = "兑换码";
			it.from = "";
			u.items.add(it);
			return ok("兑换成功，获得" + m(it.money) + "元" + it.name, null);
		});

		// ---- daily sign-in
		s.api("doSign", r -> {
			User u = r.user();
			String date = r.s("date").isEmpty() ? StubServer.today() : r.s("date");
			if (!u.signs.add(date)) throw no("今天已经签到过了");
			int count = signs(u, date.substring(0, 7));
			Double prize = s.db.signRewards.get(String.valueOf(count));
			if (prize == null) return ok("签到成功，本月已签到" + count + "天", null);
			if (count == 16) {
				u.balance += prize;
				u.recs.add(new Rec(0, prize, "签到奖励"));
				return ok("签到成功，获得" + n(prize) + "元现金", null);
			}
			Item it = new Item();
			it.kind = "red";
			it.name = it.leixing = "签到红包";
			it.source = "签到奖励";
			it.rule = "签到满" + count + "天";
			it.money = prize;
			it.state = 1;
			u.items.add(it.copy(s.next()));
			return ok("签到成功，获得" + n(prize) + "元红包", null);
		});
		s.api("getSignCount", r -> ok("成功", Money.one(o("COUNTS", String.valueOf(signs(r.user(), r.s("month")))))));

		// ---- experience money (体验金)
		s.api("applyUserTYMoney", r -> {
			User u = r.user();
			double all = Math.round(s.db.tyMoney * s.db.tyRate / 12) / 100.0;
			if (u.tyGot >= all) throw no("暂无可提取的体验金收益");
			if (u.card == null) throw no("请先绑定银行卡");
			double got = all - u.tyGot;
			u.tyGot = all;
			u.balance += got;
			u.recs.add(new Rec(0, got, "体验金收益"));
			return ok("体验金收益" + m(got) + "元已转入您的账户", Money.one(o("SUMMONEY", m(s.db.tyMoney), "GETMONEY", m(got),
					"GETMONEYNEW", m(all), "GETTYDATE", StubServer.today(), "BASETYPE", 1)),
					"tyMoney", m(s.db.tyMoney), "incomeAll", m(all), "incomeGet", m(u.tyGot));
		});
	}

	/** the red packet or coupon the request's _id / hongbaoid names */
	static Item find(StubServer s, StubServer.Req r) {
		String id = r.s("_id", "hongbaoid");
		User me = r.userOrNull();
		for (User u : s.users.values())
			for (Item it : u.items)
				if (String.valueOf(it.id).equals(id)) {
					if (me != null && me != u) throw no("红包不属于当前用户");
					return it;
				}
		throw no("红包不存在");
	}

	static User owner(StubServer s, Item it) {
		for (User u : s.users.values()) if (u.items.contains(it)) return u;
		throw no("红包不存在");
	}

	static void extract(User u, Item it) {
		it.state = 3;
		u.balance += it.money;
		u.recs.add(new Rec(0, it.money, "提取" + it.name));
	}

	static int signs(User u, String month) {
		int k = 0;
		for (String d : u.signs) if (d.startsWith(month)) k++;
		return k;
	}

	static Map<String, Object> red(Item it) {
		return o("USERNAME_F", it.from, "ID", String.valueOf(it.id), "MINGCHENG", it.name, "YOUXIAOSHIJIAN", it.end, "JINE", m(it.money),
				"LAIYUAN", it.source, "ZHUANGTAI", STATES[it.state()], "ACTIVEINFO", it.rule, "HUOQUSHIJIAN", it.created, "GUIZE", it.rule,
				"LEIXING", it.leixing);
	}
}
