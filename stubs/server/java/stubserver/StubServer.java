/*
 * Stand-in for the platform's server: the lending backend that the app reaches at
 * MyApplication.SERVER_URL (JSON endpoints and the escrow/payment pages under /app/) and
 * SERVER_WEIXIN_HOST (the mobile site pages under /wx/). The real server can't be had.
 * Protocol: POST form, field str = JSON of the request bean; reply {"status","msg","data",...}.
 * State lives in memory, seeded from stubs/server/seed.json; payment and escrow pages are a billing
 * stand-in that completes nothing unless a test calls openEscrow / pay.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import stubserver.Model.*;

public class StubServer {
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	static final Random RND = new Random();
	/** 1x1 PNG served for every image address the seed names */
	static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

	interface Api {
		Map<String, Object> call(Req r);
	}

	interface Page {
		String html(Req r);
	}

	final Map<String, Api> apis = new HashMap<>();
	final Map<String, Page> pages = new HashMap<>();
	final Seed db;
	final Map<String, User> users = new LinkedHashMap<>();
	final Map<String, String> sms = new HashMap<>();
	/** phone + code of codes already used up */
	final Set<String> usedSms = new HashSet<>();
	/** last query of each payment/escrow page per user ("user|page"), what pay() completes */
	final Map<String, Map<String, String>> pending = new HashMap<>();
	private final HttpServer http;
	private int seq = 1000;

	private StubServer(int port) throws IOException {
		try (Reader in = Files.newBufferedReader(new File(System.getProperty("stubserver.seed",
				"stubs/server/seed.json")).toPath(), StandardCharsets.UTF_8)) {
			db = GSON.fromJson(in, Seed.class);
		}
		for (User u : db.users) {
			u.userId = ++seq;
			u.regDate = rel(u.regDate);
			users.put(u.username, u);
		}
		for (Product p : db.products) p.created = rel(p.created);
		for (Inv v : db.investments) {
			v.id = ++seq;
			v.date = rel(v.date);
		}
		for (Join j : db.joins) {
			j.id = ++seq;
			j.date = rel(j.date);
		}
		for (Debt d : db.debts) {
			d.id = ++seq;
			d.date = rel(d.date);
			d.expires = System.currentTimeMillis() + d.hours * 3600_000L;
		}
		for (User u : db.users) for (Item it : db.rewards) u.items.add(it.copy(++seq));
		Accounts.install(this);
		Products.install(this);
		Market.install(this);
		Money.install(this);
		Rewards.install(this);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/app/", x -> serve(x, false));
		http.createContext("/wx/", x -> serve(x, true));
		http.start();
	}

	// ---------------------------------------------------------------- API for tests and main

	public static StubServer start(int port) {
		try {
			return new StubServer(port);
		} catch (IOException e) {
			throw new IllegalStateException("stub server can't start: " + e, e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + port() + "/app/";
	}

	public String weixinHost() {
		return "http://127.0.0.1:" + port() + "/wx/";
	}

	/** how many start-ups registered their channel (getAppSource) */
	public synchronized int appSources() {
		return db.sources.size();
	}

	/** sells what is left of a product to other investors */
	public synchronized void sellOut(int productId) {
		Product p = Products.product(this, String.valueOf(productId));
		Inv v = new Inv();
		v.productId = p.id;
		v.owner = "";
		v.money = Products.surplus(this, p);
		db.investments.add(v);
	}

	/** last code "sent" to that phone, or null */
	public synchronized String smsCode(String phone) {
		return sms.get(phone);
	}

	/** the escrow account is opened (with the card the register page named) and activated */
	public synchronized void openEscrow(String username) {
		Money.complete(this, need(username), "appChinaPnrRegister", pendingOf(username, "appChinaPnrRegisterNew"));
	}

	/**
	 * Completes the step of a payment or escrow page: page is the URL the app opened (its query is
	 * used), or just the page's name ("appChinapnrCharge", "appTransferBuy", "tenderPay", ...), then
	 * the query of the last such page the user opened (or that getInterestLend handed out) is used.
	 */
	public synchronized void pay(String username, String page) {
		String name = page;
		Map<String, String> q = new HashMap<>();
		int at = page.indexOf("/app/"), qm = page.indexOf('?');
		if (at >= 0 || qm >= 0) {
			name = page.substring(at < 0 ? 0 : at + 5, qm < 0 ? page.length() : qm);
			try {
				parseForm(qm < 0 ? null : page.substring(qm + 1), q);
			} catch (IOException e) {
				throw new IllegalArgumentException(e);
			}
		} else {
			q = pendingOf(username, page);
			if (q == null) throw new IllegalStateException(username + " has not opened the page " + page);
		}
		Money.complete(this, need(username), name, q);
		pending.remove(username + "|" + name);
	}

	public synchronized void setLatestVersion(int code, boolean must, String url) {
		db.version.versionCode = String.valueOf(code);
		db.version.isMustUpdate = must ? "1" : "0";
		db.version.url = url;
	}

	/** turns the maintenance notice that appIsUpdating reports on (with its text) or off */
	public synchronized void setMaintenance(boolean on, String text) {
		db.maintenance.put("on", on ? "1" : "0");
		if (text != null) db.maintenance.put("text", text);
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
		System.out.println("stand-in server up: " + s.baseUrl() + "  (site pages " + s.weixinHost() + ")");
	}

	// ---------------------------------------------------------------- HTTP

	private void serve(HttpExchange x, boolean site) throws IOException {
		try {
			String path = x.getRequestURI().getRawPath().replaceFirst("^/(app|wx)/+", "");
			Map<String, String> form = new HashMap<>();
			parseForm(x.getRequestURI().getRawQuery(), form);
			parseForm(new String(readAll(x.getRequestBody()), StandardCharsets.UTF_8), form);
			Req r = new Req(this, path, form);
			byte[] out;
			String type = "text/html; charset=UTF-8";
			int code = 200;
			synchronized (this) {
				if (site && path.startsWith("img/")) {
					out = PNG;
					type = "image/png";
				} else if (site) {
					String html;
					try {
						html = Site.page(this, r);
					} catch (Refuse e) {
						html = null;
					}
					code = html == null ? 404 : 200;
					out = (html == null ? html("页面不存在", "") : html).getBytes(StandardCharsets.UTF_8);
				} else if (pages.containsKey(path)) {
					out = pages.get(path).html(r).getBytes(StandardCharsets.UTF_8);
				} else {
					type = "application/json; charset=UTF-8";
					out = GSON.toJson(answer(path, r)).getBytes(StandardCharsets.UTF_8);
				}
			}
			x.getResponseHeaders().set("Content-Type", type);
			x.sendResponseHeaders(code, out.length);
			try (OutputStream os = x.getResponseBody()) {
				os.write(out);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			x.sendResponseHeaders(500, -1);
		} finally {
			x.close();
		}
	}

	private Map<String, Object> answer(String path, Req r) {
		Api api = apis.get(path);
		if (api == null) return reply("1", "未知接口: " + path, null);
		try {
			return api.call(r);
		} catch (Refuse e) {
			return reply(e.status, e.getMessage(), null);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) b.write(buf, 0, n);
		return b.toByteArray();
	}

	private static void parseForm(String s, Map<String, String> into) throws IOException {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) into.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
		}
	}

	// ---------------------------------------------------------------- helpers shared by the areas

	void api(String name, Api a) {
		apis.put(name, a);
	}

	/** a payment/escrow page: remembers its query for pay() and says the step is not completed */
	void payPage(String name, String title, String notDone) {
		pages.put(name, r -> {
			String u = r.s("userName", "username");
			if (!u.isEmpty()) pending.put(u + "|" + name, r.form);
			return html(title, "<p>计费替身页面：此处不发生真实的支付或开户。</p><span id=\"lblMsg\">" + notDone + "</span>");
		});
	}

	Map<String, String> pendingOf(String username, String page) {
		return pending.get(username + "|" + page);
	}

	User need(String username) {
		User u = users.get(username);
		if (u == null) throw new IllegalArgumentException("no such user: " + username);
		return u;
	}

	int next() {
		return ++seq;
	}

	String sendSms(String phone) {
		String code = String.format("%06d", RND.nextInt(1000000));
		sms.put(phone, code);
		System.out.println("[stub-server] SMS to " + phone + ": " + code);
		return code;
	}

	/** checks the code last sent to phone */
	void checkSms(String phone, String code) {
		if (code.isEmpty()) throw no("请输入验证码");
		if (!code.equals(sms.get(phone)) || usedSms.contains(phone + code)) throw no("验证码错误");
	}

	/** the code last sent to phone can't be used again */
	void useSms(String phone) {
		usedSms.add(phone + sms.get(phone));
	}

	static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
				+ title + "</h3>" + body + "</body></html>";
	}

	static Map<String, Object> reply(String status, String msg, Object data, Object... extra) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("status", status);
		m.put("msg", msg);
		m.put("data", data);
		for (int i = 0; i + 1 < extra.length; i += 2) m.put((String) extra[i], extra[i + 1]);
		return m;
	}

	static Map<String, Object> ok(String msg, Object data, Object... extra) {
		return reply("0", msg, data, extra);
	}

	static Refuse no(String msg) {
		return new Refuse("1", msg);
	}

	static Refuse no(String status, String msg) {
		return new Refuse(status, msg);
	}

	/** an object from key/value pairs, keys in the order given */
	static Map<String, Object> o(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	/** money as the app shows it: 1234.50 */
	static String m(double v) {
		return String.format(Locale.US, "%.2f", v);
	}

	/** whole yuan: 1234 */
	static String n(double v) {
		return String.valueOf((long) Math.floor(v + 1e-9));
	}

	static <T> List<T> page(List<T> all, int page, int rows) {
		int from = Math.max(0, (Math.max(page, 1) - 1) * rows);
		return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + rows)));
	}

	static String today() {
		return day(new Date());
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	static String day(Date d) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(d);
	}

	/** date (yyyy-MM-dd) moved by months and days */
	static String plus(String date, int months, int days) {
		try {
			Calendar c = Calendar.getInstance();
			c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date.substring(0, 10)));
			c.add(Calendar.MONTH, months);
			c.add(Calendar.DATE, days);
			return day(c.getTime());
		} catch (java.text.ParseException e) {
			throw new IllegalStateException(e);
		}
	}

	/** seed dates may be relative: "-40" is 40 days ago */
	static String rel(String date) {
		return date != null && date.matches("[-+]\\d+") ? plus(today(), 0, Integer.parseInt(date)) : date;
	}

	/** an 11-digit mobile number */
	static boolean mobile(String s) {
		return s.matches("1\\d{10}");
	}

	static String mask(String phone) {
		return phone.length() < 7 ? phone : phone.substring(0, 3) + "****" + phone.substring(7);
	}

	/** the old screens' password form: 8 random characters + password, each char shifted by -2 */
	static String shift(String plain) {
		StringBuilder b = new StringBuilder();
		String abc = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
		for (int i = 0; i < 8; i++) b.append(abc.charAt(RND.nextInt(abc.length())));
		b.append(plain);
		for (int i = 0; i < b.length(); i++) b.setCharAt(i, (char) (b.charAt(i) - 2));
		return b.toString();
	}

	/** reverses shift(): +2 on each char, the first 8 dropped */
	static String unshift(String sent) {
		StringBuilder b = new StringBuilder();
		for (char c : sent.toCharArray()) b.append((char) (c + 2));
		return b.length() <= 8 ? "" : b.substring(8);
	}

	/** a refused request: status (usually "1") and the message the app shows */
	static class Refuse extends RuntimeException {
		final String status;

		Refuse(String status, String msg) {
			super(msg);
			this.status = status;
		}
	}

	/** one request: the JSON of field str, plus the other form/query fields */
	static class Req {
		final StubServer s;
		final String path;
		final Map<String, String> form;
		final JsonObject j;

		Req(StubServer s, String path, Map<String, String> form) {
			this.s = s;
			this.path = path;
			this.form = form;
			JsonObject o = new JsonObject();
			try {
				JsonElement e = new JsonParser().parse(form.getOrDefault("str", ""));
				if (e != null && e.isJsonObject()) o = e.getAsJsonObject();
			} catch (RuntimeException ignored) {
				// str is "" or "\"\"" on a few endpoints
			}
			j = o;
		}

		/** the first non-empty value among the keys (JSON of str first, then form fields), or "" */
		String s(String... keys) {
			for (String k : keys) {
				JsonElement e = j.get(k);
				if (e != null && e.isJsonPrimitive() && !e.getAsString().isEmpty()) return e.getAsString().trim();
				String f = form.get(k);
				if (f != null && !f.isEmpty()) return f.trim();
			}
			return "";
		}

		double d(String... keys) {
			try {
				return Double.parseDouble(s(keys));
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		int i(String... keys) {
			return (int) d(keys);
		}

		/** the logged-in user the request names (or whose token it carries), else refused */
		User user() {
			User u = userOrNull();
			if (u == null) throw no("请先登录");
			return u;
		}

		User userOrNull() {
			String name = s("username", "userName", "_userName", "UserName", "USERNAME");
			String token = s("token");
			User u = s.users.get(name);
			if (u == null && name.isEmpty() && !token.isEmpty()) {
				for (User x : s.users.values()) if (x.tokens.contains(token)) u = x;
			}
			if (u != null && !token.isEmpty() && !u.tokens.contains(token)) throw no("登录已失效，请重新登录");
			return u;
		}
	}
}
