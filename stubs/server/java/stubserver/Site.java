// Part of the stand-in for the platform's backend (see StubServer): not the real server.
package stubserver;

import static stubserver.StubServer.html;
import static stubserver.StubServer.m;

import com.google.gson.JsonObject;

import stubserver.Model.*;

/** The mobile-site pages under SERVER_WEIXIN_HOST that the app opens in a WebView: short plain HTML. */
class Site {
	static final String[] AGREEMENTS = {"sanbiao", "散标借款协议", "chanrong", "产融借款协议", "xinyong", "信用借款协议",
			"zhiya", "质押借款协议", "diya", "抵押借款协议", "fangya", "房产抵押借款协议"};

	/** the page for path, or null when there is none */
	static String page(StubServer s, StubServer.Req r) {
		String path = r.path;
		User u = s.users.get(r.s("username"));
		if (path.matches("product-(qianbao|youxuan|xinshou)-app\\.php")) {
			Product p = Products.product(s, r.s("id"));
			return html(p.title, "<p>年化收益 " + Products.rate(p.rate + p.addRate) + "%，期限 " + p.months + " 个月，" + p.repayMode
					+ "</p><p>借款总额 " + p.amount + " 元，剩余可投 " + StubServer.n(Products.surplus(s, p)) + " 元</p><p>" + p.dyxx + "</p>" + p.content);
		}
		if (path.equals("bank-app.php") && u != null) {
			return html("我的银行卡", u.card == null ? "<p>尚未绑定银行卡</p>"
					: "<p>" + s.db.banks.getOrDefault(u.card.bankid, u.card.bankid) + " 尾号" + u.card.cardid.substring(u.card.cardid.length() - 4) + "</p>");
		}
		if (path.equals("admin/record-trade-app.php") && u != null) {
			StringBuilder b = new StringBuilder("<ul>");
			for (int i = u.recs.size() - 1; i >= 0; i--) {
				Rec c = u.recs.get(i);
				b.append("<li>").append(c.date).append(' ').append(c.name).append(' ').append(m(c.money)).append("</li>");
			}
			return html("交易记录", u.recs.isEmpty() ? "<p>暂无交易记录</p>" : b.append("</ul>").toString());
		}
		if ((path.equals("admin/huikuan-plan-app.php") || path.equals("admin/shouyi-detail-app.php")) && u != null) {
			StringBuilder b = new StringBuilder("<ul>");
			for (Inv v : Products.mine(s, u)) {
				// 回款计划 names the product as bid, 收益明细 as id (the rows' HREF)
				if (!String.valueOf(v.productId).equals(r.s("bid")) && !String.valueOf(v.productId).equals(r.s("id"))) continue;
				for (Object[] d : Products.dues(s, v))
					b.append("<li>").append(d[0]).append(" 利息 ").append(m((Double) d[1])).append(" 本金 ").append(m((Double) d[2])).append("</li>");
			}
			return html(path.contains("huikuan") ? "回款计划" : "收益明细", b.append("</ul>").toString());
		}
		for (int i = 0; i < AGREEMENTS.length; i += 2) {
			if (path.equals("xieyi/" + AGREEMENTS[i] + ".html"))
				return html(AGREEMENTS[i + 1], "<p>出借人：" + r.s("username") + "</p><p>借款编号：" + r.s("borrowId") + "</p><p>本协议为示例文本。</p>");
		}
		if (path.equals("choujiang.html")) {
			// the lottery page ChouJiangActivity opens for the logged-in user (user=...)
			User who = s.users.get(r.s("user"));
			if (who == null) return html("幸运抽奖", "<p>请先登录后参加抽奖</p>");
			return html("幸运抽奖", "<p>" + StubServer.mask(who.username) + "，欢迎参加幸运抽奖</p>");
		}
		if (path.equals("xieyi/zhuce-xieyi.html")) return html("注册协议", "<p>欢迎注册。本协议为示例文本。</p>");
		if (path.equals("secure/index.php")) return html("安全保障", "<p>资金由第三方托管，借款均有抵押或质押。</p>");
		if (path.equals("more/qb-contact-us-app.html")) return html("联系我们", "<p>客服电话 400-000-0000</p>");
		for (JsonObject a : s.db.activities)
			if (a.get("TEMP").getAsString().equals("{wx}" + path)) return html(a.get("IMAGEDESCRIPTION").getAsString(), "<p>活动进行中</p>");
		for (JsonObject a : s.db.banners)
			if (a.get("temp").getAsString().equals("{wx}" + path)) return html(a.get("imagedescription").getAsString(), "<p>活动进行中</p>");
		return null;
	}
}
