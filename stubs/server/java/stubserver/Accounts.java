// Part of the stand-in for the platform's backend (see StubServer): not the real server.
package stubserver;

import static stubserver.StubServer.m;
import static stubserver.StubServer.mask;
import static stubserver.StubServer.mobile;
import static stubserver.StubServer.no;
import static stubserver.StubServer.o;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.reply;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.google.gson.JsonParser;

import stubserver.Model.*;

/** The start, log-in, registration, passwords, phone, profile, site messages and feedback. */
class Accounts {
	static final String[] CODE = {"vercode", "code"};

	static void install(StubServer s) {
		// ---- the start
		s.api("getAppSource", r -> {
			s.db.sources.add(r.j);
			return ok("成功", null);
		});
		s.api("checkUpdate", r -> {
			boolean newer = Integer.parseInt(s.db.version.versionCode) > r.i("versionCode");
			return ok(newer ? "发现新版本" : "已是最新版本", site(s, s.db.version));
		});
		s.api("appIsUpdating", r -> ok("成功", o("typename", "1".equals(s.db.maintenance.get("on")) ? "0" : "1",
				"templateContent", s.db.maintenance.get("text"))));
		s.api("publicityPictures", r -> ok("成功", site(s, s.db.banners)));
		s.api("hotActivity", r -> ok("成功", site(s, s.db.activities)));
		s.api("userLoginByKey", r -> {
			String token = r.s("token");
			for (User u : s.users.values()) if (u.tokens.contains(token)) return ok("登录成功", login(s, u, token));
			throw no("登录已失效，请重新登录");
		});

		// ---- log in, register, log out
		StubServer.Api login = r -> {
			User u = s.users.get(r.s("username", "userName"));
			if (u == null) throw no("用户名不存在");
			if (!u.password.equals(StubServer.unshift(r.s("password")))) throw no("用户名或密码错误");
			String token = UUID.randomUUID().toString().replace("-", "");
			u.tokens.add(token);
			return ok("登录成功", login(s, u, token));
		};
		s.api("checkLoginInfoCustType", login);
		s.api("loginOnApp", login);
		s.api("common/encryptPassword", r -> ok(StubServer.shift(r.s("content")), null));
		s.api("sendRegisterCode", r -> {
			String phone = r.s("phone");
			if (!mobile(phone)) throw no("请输入正确的手机号");
			if (s.users.containsKey(phone)) throw no("该手机号已注册");
			s.sendSms(phone);
			return ok("验证码已发送", null);
		});
		s.api("userRegister", r -> {
			String phone = r.s("userName", "username");
			if (!mobile(phone)) throw no("请输入正确的手机号");
			if (s.users.containsKey(phone)) throw no("该手机号已注册");
			s.checkSms(phone, r.s(CODE));
			String pwd = password(StubServer.unshift(r.s("password")));
			User u = new User();
			u.username = u.uiPhone = phone;
			u.password = pwd;
			u.inviter = r.s("CustomerManagerId");
			u.regDate = StubServer.today();
			u.userId = s.next();
			for (Item it : s.db.rewards) u.items.add(it.copy(s.next()));
			s.users.put(phone, u);
			s.useSms(phone);
			return ok("注册成功", null);
		});
		s.api("loginOut", r -> {
			User u = r.user();
			u.tokens.remove(r.s("token"));
			return ok("退出成功", null);
		});

		// ---- passwords
		s.api("sendUpdatePwdCode", r -> {
			String phone = r.s("phone");
			if (!s.users.containsKey(phone)) throw no("该手机号未注册");
			s.sendSms(phone);
			return ok("验证码已发送", null);
		});
		s.api("checkPwdVerifyCode", r -> {
			s.checkSms(r.s("phone"), r.s(CODE));
			return ok("验证成功", null);
		});
		s.api("resetPwd", r -> {
			String phone = r.s("phone");
			User u = s.users.get(phone);
			if (u == null) throw no("该手机号未注册");
			s.checkSms(phone, r.s(CODE));
			u.password = password(StubServer.unshift(r.s("password")));
			u.tokens.clear();
			s.useSms(phone);
			return ok("密码修改成功", null);
		});
		s.api("updataPwd", r -> {
			User u = r.user();
			change(u, r);
			return ok("密码修改成功,请重新登录", null);
		});
		s.api("sendModifyPwdCode", r -> {
			User u = r.user();
			String phone = r.s("phone");
			if (!phone.isEmpty() && !phone.equals(u.uiPhone)) throw no("手机号与账户绑定的手机号不一致");
			s.sendSms(u.uiPhone);
			return ok("验证码已发送", null);
		});
		s.api("setNewPwd", r -> {
			User u = r.user();
			s.checkSms(u.uiPhone, r.s(CODE));
			change(u, r);
			s.useSms(u.uiPhone);
			return ok("密码修改成功,请重新登录", null);
		});

		// ---- phone number
		s.api("sendPhoneCode", r -> {
			User u = r.user();
			String phone = r.s("_phone", "phone");
			freePhone(s, u, phone);
			s.sendSms(phone);
			return ok("验证码已发送", null);
		});
		s.api("checkBindPhoneCode", r -> {
			User u = r.user();
			String phone = r.s("phone", "_phone");
			s.checkSms(phone, r.s(CODE));
			u.uiPhone = phone;
			s.useSms(phone);
			return ok("手机号绑定成功", null);
		});
		s.api("reBindPhone", r -> {
			User u = r.user();
			String step = r.s("checked"), phone = r.s("phone");
			switch (step) {
			case "旧手机请求":
				s.sendSms(u.uiPhone);
				return ok("验证码已发送至" + mask(u.uiPhone), null);
			case "旧手机验证":
				s.checkSms(u.uiPhone, r.s("code"));
				s.useSms(u.uiPhone);
				u.oldPhoneOk = true;
				return ok("原手机验证成功", null);
			case "新手机请求":
				if (!u.oldPhoneOk) throw no("请先验证原手机号");
				freePhone(s, u, phone);
				s.sendSms(phone);
				return ok("验证码已发送至" + mask(phone), null);
			case "新手机验证":
				if (!u.oldPhoneOk) throw no("请先验证原手机号");
				s.checkSms(phone, r.s("code"));
				u.uiPhone = phone;
				u.oldPhoneOk = false;
				s.useSms(phone);
				return ok("手机号修改成功", null);
			default:
				throw no("未知的操作: " + step);
			}
		});

		// ---- profile and settings
		s.api("getUserNameInfo", r -> {
			User u = r.user();
			return ok("成功", o("isPay", u.escrow ? "1" : "0", "userName", u.username, "c_realName", u.realName,
					"c_IDcode", u.idNo.length() > 8 ? u.idNo.substring(0, 4) + "**********" + u.idNo.substring(u.idNo.length() - 4) : u.idNo,
					"c_Email", u.email, "c_phone", u.uiPhone));
		});
		s.api("accountSettings", r -> {
			User u = r.user();
			Card c = u.card == null ? new Card() : u.card;
			return ok("成功", o("bankid", c.bankid, "cardid", c.cardid, "userPic", u.picture,
					"chinapnrUsrcustid", u.escrow ? "60000" + u.userId : null, "uiPhone", u.uiPhone,
					"defaultPic", s.weixinHost() + "img/head.png", "provid", c.provid, "areaid", c.areaid));
		});
		s.api("remindSet", r -> {
			r.user().remind = "1".equals(r.s("SetRes"));
			return ok("设置成功", null);
		});
		s.api("appAddTbQuestionnaire", r -> {
			r.user().questionnaire = true;
			// the caller goes on to the questionnaire page only on an empty status
			return reply("", "成功", null);
		});
		s.api("appUpdateUserComplianceInfo", r -> {
			r.user().compliance = true;
			return ok("更新成功", null);
		});

		// ---- site messages and feedback
		s.api("getSiteMail", r -> {
			User u = r.user();
			int size = Math.max(1, r.i("_pageSize"));
			List<Object> rows = new ArrayList<>();
			for (Map<String, String> l : StubServer.page(s.db.letters, r.i("_pageIndex"), size))
				rows.add(o("ID", l.get("id"), "TITLE", l.get("title"), "READSTATUS", u.read.contains(l.get("id")) ? "已读" : "未读",
						"DATES", l.get("date")));
			return ok("成功", rows, "shuliang", String.valueOf((s.db.letters.size() + size - 1) / size));
		});
		s.api("getSiteMailInfo", r -> {
			User u = r.user();
			for (Map<String, String> l : s.db.letters) {
				if (!l.get("id").equals(r.s("_id"))) continue;
				u.read.add(l.get("id"));
				List<Object> one = new ArrayList<>();
				one.add(o("contents", l.get("contents"), "title", l.get("title"), "dates", l.get("date")));
				return ok("成功", one);
			}
			throw no("站内信不存在");
		});
		s.api("updateSiteMailByUserName", r -> {
			User u = r.user();
			for (Map<String, String> l : s.db.letters) u.read.add(l.get("id"));
			return ok("标记成功", null);
		});
		s.api("bindSiteMailNum", r -> {
			User u = r.user();
			int unread = 0;
			for (Map<String, String> l : s.db.letters) if (!u.read.contains(l.get("id"))) unread++;
			return ok("成功", null, "shuliang", String.valueOf(unread));
		});
		s.api("insertUserOpinion", r -> {
			String text = r.s("_OpinionInfo");
			if (text.isEmpty()) throw no("请输入内容");
			if (text.length() > 200) throw no("输入内容限200字以内");
			s.db.feedback.add(r.j);
			return ok("反馈成功,感谢您的宝贵建议.", null);
		});
	}

	/** the login data of Res_Login (LoginUserInfo plus the flags the new screens read) */
	static Map<String, Object> login(StubServer s, User u, String token) {
		double[] t = Products.sums(s, u);
		return o("id", u.userId, "username", u.username, "pwd", "", "todaymoney", m(0), "borrowmoney", m(0),
				"nummoney", m(t[0]), "netinter", m(t[2]), "frozenamount", m(t[3]), "accountmoney", m(u.balance),
				"accounttotal", m(Products.total(s, u)), "token", token, "isActive", u.active ? "0" : "1",
				"uiPhone", u.uiPhone, "isOpenHF", u.escrow ? "0" : "1", "vip", u.vip ? "是" : "否",
				"isQuestionnaire", u.questionnaire ? "1" : "0", "isInvestment", u.compliance ? "1" : "0",
				"bosAcctActivate", u.activated ? "1" : "0", "userId", String.valueOf(u.userId), "picture", u.picture);
	}

	/** seed lists with site addresses: "{wx}" stands for the /wx/ base */
	static Object site(StubServer s, Object list) {
		return new JsonParser().parse(StubServer.GSON.toJson(list).replace("{wx}", s.weixinHost()));
	}

	static String password(String pwd) {
		if (pwd.length() < 8 || pwd.length() > 20) throw no("请输入8-20位密码");
		if (!pwd.matches(".*[A-Za-z].*") || !pwd.matches(".*\\d.*")) throw no("请输入字母加数字的组合密码");
		return pwd;
	}

	private static void change(User u, StubServer.Req r) {
		if (!u.password.equals(StubServer.unshift(r.s("oldPwd")))) throw no("原密码错误");
		u.password = password(StubServer.unshift(r.s("newPwd")));
		u.tokens.clear();
	}

	private static void freePhone(StubServer s, User u, String phone) {
		if (!mobile(phone)) throw no("请输入正确的手机号");
		if (phone.equals(u.uiPhone)) throw no("新手机号与原手机号相同");
		for (User x : s.users.values()) if (x != u && (phone.equals(x.uiPhone) || phone.equals(x.username))) throw no("该手机号已被其他账户使用");
	}
}
