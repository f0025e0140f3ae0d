// Part of the stand-in for the platform's backend (see StubServer): not the real server.
package stubserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import com.google.gson.JsonObject;

/** Shape of seed.json and the records the stand-in keeps in memory. */
class Model {
	static class Seed {
		Version version;
		Map<String, String> maintenance;
		List<JsonObject> banners, activities;
		Map<String, String> banks;
		List<Product> products;
		List<Plan> plans;
		List<Inv> investments;
		List<Join> joins;
		List<Debt> debts;
		List<Map<String, String>> letters;
		/** rewards every user gets (copied on registration) */
		List<Item> rewards;
		/** exchange code -> the red packet it gives */
		Map<String, Item> codes;
		/** sign-in count -> reward (a red packet; the last one is paid as cash) */
		Map<String, Double> signRewards;
		double tyMoney, tyRate, minPrePlan;
		List<User> users;
		/** what getAppSource and insertUserOpinion received */
		List<Object> sources = new ArrayList<>(), feedback = new ArrayList<>();
	}

	static class Version {
		String versionCode, versionDetail, isMustUpdate, url;
	}

	static class User {
		String username, password, uiPhone, realName = "", idNo = "", email = "", picture = "", inviter = "";
		String regDate, customerType = "稳健型";
		int userId;
		double balance, tyGot;
		boolean escrow, activated, autoPlan, questionnaire, compliance, active = true, vip, remind = true, oldPhoneOk;
		int autoOn, autoMin, autoMax;
		String autoMoney = "0";
		long autoSince;
		Card card;
		Set<String> tokens = new HashSet<>(), signs = new TreeSet<>(), read = new HashSet<>();
		List<Item> items = new ArrayList<>();
		List<Rec> recs = new ArrayList<>();
	}

	static class Card {
		String bankid, cardid, provid, areaid, cPhone;
	}

	/** a loan product (kind xinshou = newbie, qianbao = loan, youxuan = 3/12 month pre-plan) */
	static class Product {
		int id, months, imgType;
		String title, kind, type = "0", period, dyxx, repayMode, performRisk = "0", password = "", created, borrower;
		String carModel = "", carPrice = "", carKm = "", content = "";
		double rate, addRate;
		long amount;
		boolean finished;
		List<String> images = new ArrayList<>();
	}

	/** one investment (also a debt bought on the transfer market, or a pre-plan reservation) */
	static class Inv {
		int id, productId, fromDebt;
		/** since: the day a bought debt became this user's (earlier repayments were the seller's) */
		String owner, date, since;
		double money;
		int voucher;
		boolean reserved, exited;
	}

	static class Plan {
		int id, term, joinMin, joinMax;
		String name, rate, floatRate = "0.0", lendType, rateType, state, lockDate;
		long amount;
	}

	static class Join {
		int id, planId;
		String owner, date, state = "lockon";
		double money;
	}

	/** a debt offered on the transfer market */
	static class Debt {
		int id, invId, productId, hours = 72;
		String seller, buyer, date, state = "1";
		double money, discount, fee, redLoss;
		long expires;

		double price() {
			return money - Math.round(money * discount) / 100.0;
		}
	}

	/** red packet, voucher (代金券) or interest coupon (加息券) */
	static class Item {
		int id, days = 30;
		String kind, name, source, leixing, rule, created, end, from = "";
		double money, upmoney, rate;
		/** 0 not active / usable, 1 can be extracted, 2 applied for, 3 extracted / used, 4 expired */
		int state;

		Item copy(int newId) {
			Item c = StubServer.GSON.fromJson(StubServer.GSON.toJson(this), Item.class);
			c.id = newId;
			c.created = StubServer.today();
			c.end = StubServer.plus(c.created, 0, days);
			return c;
		}

		int state() {
			return state < 2 && end != null && end.compareTo(StubServer.today()) < 0 ? 4 : state;
		}
	}

	/** a line of the user's fund record: type 0 reward, 1 recharge, 2 withdrawal, 3 tender, 4 income, 5 other */
	static class Rec {
		String date, name;
		int type;
		double money;

		Rec(int type, double money, String name) {
			this.type = type;
			this.money = money;
			this.name = name;
			this.date = StubServer.now();
		}
	}
}
