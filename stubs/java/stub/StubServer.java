/*
 * Stand-in for the SDK's game server (sign-in and billing), used by the example and the tests
 * only; it is not part of the SDK. It listens on 127.0.0.1 as an HTTP proxy (see HttpProxy) for
 * the hosts fixed in the SDK's code (http://sdkapi.gamehub.example, https://sdkapi.example), keeps
 * what it is told in memory and answers from that: signs are checked as util/ApiRequest makes
 * them, a wrong password is refused, an order stays unpaid until a test calls markPaid. It also
 * serves files a test registers (downloads, images) and a few pages of its own.
 */
package stub;

import com.google.gson.*;
import java.io.*;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.*;
import stub.HttpProxy.Request;
import stub.HttpProxy.Response;

public final class StubServer {
    public static final String KEYSTORE = "stubs/stub.jks";
    public static final String STOREPASS = "stubpass";
    /** Base URL of the pages this server serves itself (FAQ, server list, notice...). */
    public static final String PAGES = "http://sdkapi.gamehub.example/stub/";
    /** util/GameApi.sendSmsCode: sign_mobile = md5(SMS_SALT + mobile). */
    static final String SMS_SALT = "YOUR_SMS_SIGN_SALT+";
    private static final String NO_SESSION = "登录已失效，请重新登录";
    /** Params signed by every call (ApiRequest.addSignedParams). */
    private static final List<String> COMMON_SIGNED = List.of("appid", "timestamp", "randnum", "pid", "system", "game_type");
    /** Per endpoint: the params the client puts into the map before it signs it (read from GameApi, LoginRegistManager). */
    private static final Map<String, List<String>> SIGNED = new HashMap<>();
    /** Endpoints that send userid + sessionid: the session must be the user's current one. */
    private static final Set<String> SESSION = Set.of("mobilechange.html", "modifyPassword.html", "userprotect.html",
            "roleinfo.html", "get_user_money.html", "create_order_game.html", "order_list.html", "getMessage.html",
            "getCardnumber.html");
    private static final List<String> ROLE_KEYS =
            List.of("roleid", "rolename", "rolelevel", "zoneid", "zonename", "balance", "vip");

    static {
        signs(List.of("username", "mobile"), "login.html", "register.html", "register_phone.html");
        signs(List.of("mobile"), "mobile_sendMsg.html", "lookPassword.html", "mobilechange.html");
        signs(List.of("userid"), "userprotect.html", "order_list.html", "getCardnumber.html");
        signs(List.of("userid", "sessionid"), "roleinfo.html", "get_user_money.html");
        signs(List.of("userid", "money"), "create_order_game.html", "create_order_kwb.html");
        signs(List.of(), "activation.html", "begin_info_an.html", "modifyPassword.html", "getMessage.html",
                "spreadGame.html", "getSendnumber.html", "kaifuactive.html");
    }

    private static void signs(List<String> keys, String... apis) {
        for (String api : apis) {
            SIGNED.put(api, keys);
        }
    }

    /** A player account; user() hands out the live object, to read. */
    public static final class User {
        public String userid, username, password, sessionid = "", mobile = "", realName = "", idCard = "";
        public int kwb;
    }

    /** An order: kind "game" (create_order_game) or "kwb" (coin top-up, create_order_kwb); live objects, to read. */
    public static final class Order {
        public String tradeSn, gameOrderId, kind, userid, username, couponId, content;
        /** money is the price in yuan, due what is left after the coupon. */
        public BigDecimal money, due;
        public int payId;
        public long addtime;
        public boolean paid;
    }

    /** One logged request: method, URL without query, and its params (body and query). */
    public record LoggedRequest(String method, String url, Map<String, String> params) {
        public String path() {
            return url.replaceFirst("^[a-z]+://[^/]*", "");
        }
    }

    private static final class Coupon {
        String id, userid;
        int money, limitMoney;
        boolean used;
    }

    private static final class Gift {
        String id, title, content;
        final Deque<String> codes = new ArrayDeque<>();
        final Map<String, String> claimed = new HashMap<>();
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpProxy proxy;
    private final Map<String, String> games = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Coupon> coupons = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private final Map<String, Map<String, String>> roles = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final Map<String, Gift> gifts = new LinkedHashMap<>();
    private final JsonArray recommendGames = new JsonArray();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Set<String> slowFiles = new HashSet<>();
    private final List<LoggedRequest> requests = Collections.synchronizedList(new ArrayList<>());
    private final JsonObject initData = defaultInitData();
    private int initCode = 1;
    private int nextId = 10001;

    /** Starts on a free port of 127.0.0.1 with the keystore stubs/stub.jks (relative to the working directory). */
    public StubServer() throws IOException {
        this(new File(KEYSTORE));
    }

    public StubServer(File keystore) throws IOException {
        SSLContext tls;
        try {
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(loadKeystore(keystore), STOREPASS.toCharArray());
            tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
        } catch (Exception e) {
            throw new IOException("cannot set up TLS from " + keystore, e);
        }
        for (String page : new String[] {"faq", "servers", "activity", "recharge-help", "guide", "notice"}) {
            String html = "<html><body><h1>" + page + "</h1><p>Stand-in page.</p></body></html>";
            putFile(PAGES + page + ".html", html.getBytes(StandardCharsets.UTF_8));
        }
        proxy = new HttpProxy(tls.getSocketFactory(), this::handle);
    }

    public int port() {
        return proxy.port();
    }

    /** Points the JVM's http and https proxy settings at this server. */
    public StubServer installProxy() {
        for (String scheme : new String[] {"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(port()));
        }
        return this;
    }

    /** Closes the port and clears the proxy settings that point at it. */
    public void stop() {
        proxy.close();
        for (String scheme : new String[] {"http", "https"}) {
            if (String.valueOf(port()).equals(System.getProperty(scheme + ".proxyPort"))) {
                System.clearProperty(scheme + ".proxyHost");
                System.clearProperty(scheme + ".proxyPort");
            }
        }
    }

    // ---- What a test tells the server, and what it can read back ----

    public synchronized void addGame(String appid, String key) {
        games.put(appid, key);
    }

    /** Adds an account and returns its userid. */
    public String addUser(String username, String password) {
        return addUser(username, password, "");
    }

    public synchronized String addUser(String username, String password, String mobile) {
        return newUser(username, password, mobile).userid;
    }

    /** The account with this username, or null. */
    public synchronized User user(String username) {
        return byName(username);
    }

    public synchronized void setKwb(String userid, int kwb) {
        users.get(userid).kwb = kwb;
    }

    /** Gives the user a coupon worth money yuan for orders of at least limitMoney yuan; returns its id. */
    public synchronized String addCoupon(String userid, int money, int limitMoney) {
        Coupon c = new Coupon();
        c.id = String.valueOf(nextId++);
        c.userid = userid;
        c.money = money;
        c.limitMoney = limitMoney;
        coupons.put(c.id, c);
        return c.id;
    }

    /** The last SMS code sent to this mobile (any type), or null. */
    public synchronized String lastSmsCode(String mobile) {
        return lastSms.get(mobile);
    }

    /** The last role roleinfo.html stored for this user (roleid, rolename, rolelevel, zoneid, ...), or null. */
    public synchronized Map<String, String> lastRole(String userid) {
        Map<String, String> role = roles.get(userid);
        return role == null ? null : new TreeMap<>(role);
    }

    /** All orders, oldest first. */
    public synchronized List<Order> orders() {
        return new ArrayList<>(orders);
    }

    /** Adds an unpaid order of `yuan` yuan, kind "game" or "kwb" (as its create_order call would); returns its trade_sn. */
    public synchronized String addOrder(String userid, String kind, int yuan, int payId, String content) {
        Order o = newOrder(kind, users.get(userid), BigDecimal.valueOf(yuan), payId, content);
        o.due = o.money;
        orders.add(o);
        return o.tradeSn;
    }

    /** Marks paid the unpaid order with this trade_sn or game order id; false if there is none. */
    public synchronized boolean markPaid(String orderId) {
        for (Order o : orders) {
            if (!o.paid && (orderId.equals(o.tradeSn) || orderId.equals(o.gameOrderId))) {
                settle(o);
                return true;
            }
        }
        return false;
    }

    /** Adds a message for every user (getMessage.html); returns its id. */
    public synchronized String addMessage(String title, String content) {
        String id = String.valueOf(nextId++);
        String time = format(System.currentTimeMillis());
        messages.add(obj("id", id, "title", title, "content", content, "status", 0, "addtime", time));
        return id;
    }

    /** Adds a gift pack holding these codes (getSendnumber.html, getCardnumber.html); returns its id (snid). */
    public synchronized String addGift(String title, String content, String... codes) {
        Gift g = new Gift();
        g.id = String.valueOf(nextId++);
        g.title = title;
        g.content = content;
        Collections.addAll(g.codes, codes);
        gifts.put(g.id, g);
        return g.id;
    }

    /** Adds a recommended game (spreadGame.html); size is in MB, aUrl is the APK. */
    public synchronized void addRecommendGame(String gid, String title, String thumb, String size, String summary,
            String aUrl) {
        recommendGames.add(obj("gid", gid, "title", title, "thumb", thumb, "size", size, "summary", summary, "a_url", aUrl));
    }

    /** Sends the file at this URL slowly (1 KB each 50 ms): a download still running when the test acts. */
    public synchronized void slowFile(String url) {
        slowFiles.add(fileKey(url));
    }

    /** Serves these bytes to GET at this URL (http or https, any port or query), with Range support. */
    public synchronized void putFile(String url, byte[] bytes) {
        files.put(fileKey(url), bytes);
    }

    /** code of begin_info_an.html (1 by default). */
    public synchronized void setInitCode(int code) {
        initCode = code;
    }

    public synchronized void setSimple(int isSimple) {
        initData.addProperty("is_simple", isSimple);
    }

    public synchronized void setRealname(int isRealname) {
        initData.addProperty("is_realname", isRealname);
    }

    /** Turns the login notice on (notice_info.res "1"); its link opens a browser (jumpType "1") or 230 ("2"). */
    public synchronized void setLoginNotice(String title, String content, String url, String jumpType) {
        JsonObject n = initData.getAsJsonObject("notice_info");
        n.addProperty("res", "1");
        n.addProperty("jumpType", jumpType);
        n.addProperty("title", title);
        n.addProperty("content", content);
        n.addProperty("url", url);
    }

    /** Asks for an update: updata.res 1; status 2 = optional, anything else = forced. */
    public synchronized void setUpdate(int status, String url) {
        JsonObject u = initData.getAsJsonObject("updata");
        u.addProperty("res", 1);
        u.addProperty("status", status);
        u.addProperty("url", url);
        u.addProperty("updata_name", "game_update");
        u.addProperty("content", "A new version is available.");
    }

    public List<LoggedRequest> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Params of the last request whose path ends with pathEnd (e.g. "roleinfo.html"), or null. */
    public Map<String, String> lastRequest(String pathEnd) {
        List<LoggedRequest> all = requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path().endsWith(pathEnd)) {
                return all.get(i).params();
            }
        }
        return null;
    }

    // ---- The API ----

    private synchronized Response handle(Request req) {
        Map<String, String> p = req.params;
        requests.add(new LoggedRequest(req.method, req.url(), Collections.unmodifiableMap(new LinkedHashMap<>(p))));
        String api = req.path.substring(req.path.lastIndexOf('/') + 1);
        if (!"POST".equals(req.method) || !SIGNED.containsKey(api)) {
            return serveFile(req);
        } else if (!signOk(api, p)) {
            return fail("sign error");
        }
        User u = users.get(p.get("userid"));
        if (SESSION.contains(api) && !hasSession(u, p)) {
            return fail(NO_SESSION);
        }
        switch (api) {
            case "activation.html": return ok("ok", null);
            case "begin_info_an.html":
                return json(obj("code", initCode, "msg", initCode == 1 ? "ok" : "init refused", "data", initData));
            case "login.html": return login(p);
            case "register.html": return register(p);
            case "register_phone.html": return registerPhone(p);
            case "mobile_sendMsg.html": return sendSms(p, u);
            case "lookPassword.html": return lookPassword(p);
            case "mobilechange.html": return mobileChange(p, u);
            case "modifyPassword.html": return modifyPassword(p, u);
            case "userprotect.html": return userProtect(p, u);
            case "roleinfo.html": return roleInfo(p, u);
            case "get_user_money.html": return userMoney(p, u);
            case "create_order_game.html": return createGameOrder(p, u);
            case "create_order_kwb.html": return createKwbOrder(p, u);
            case "order_list.html": return orderList(p, u);
            case "getMessage.html": return messages(p);
            case "spreadGame.html": return ok("", obj("data", recommendGames));
            case "getSendnumber.html": return giftList();
            case "getCardnumber.html": return claimGift(p, u);
            default: // kaifuactive.html, read through "result", not "code"
                return json(obj("code", 1, "msg", "", "result", 1, "curl", PAGES + "faq.html", "kurl", PAGES + "servers.html",
                        "hurl", PAGES + "activity.html", "lurl", PAGES + "recharge-help.html", "gurl", PAGES + "guide.html"));
        }
    }

    /** sign = md5(md5("k1=v1&k2=v2...") + "|" + key) over the non-empty params signed for this endpoint, sorted. */
    private boolean signOk(String api, Map<String, String> p) {
        String key = games.get(p.get("appid"));
        if (key == null || p.get("sign") == null) {
            return false;
        }
        TreeMap<String, String> signed = new TreeMap<>();
        for (List<String> keys : List.of(COMMON_SIGNED, SIGNED.get(api))) {
            for (String k : keys) {
                if (p.get(k) != null && !p.get(k).isEmpty()) {
                    signed.put(k, p.get(k));
                }
            }
        }
        StringJoiner sj = new StringJoiner("&");
        signed.forEach((k, v) -> sj.add(k + "=" + v));
        return md5(md5(sj.toString()) + "|" + key).equalsIgnoreCase(p.get("sign"));
    }

    private Response login(Map<String, String> p) {
        String name = p.getOrDefault("username", "");
        User u = byName(name) != null ? byName(name) : byMobile(name); // after a password reset the screen has the mobile
        if (u == null) {
            return fail("用户不存在");
        }
        return u.password.equals(p.get("password")) ? signedIn(u, "登录成功") : fail("密码错误");
    }

    private Response register(Map<String, String> p) {
        String name = p.getOrDefault("username", "");
        String password = p.getOrDefault("password", "");
        if (name.length() < 5 || name.length() > 20 || password.length() < 6 || password.length() > 20) {
            return fail("账号为5~20位字符，密码为6~20位字符");
        }
        return byName(name) != null ? fail("用户名已存在") : signedIn(newUser(name, password, ""), "注册成功");
    }

    /** The client has no password here: data.password carries a generated one. */
    private Response registerPhone(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "");
        if (byMobile(mobile) != null) {
            return fail("该手机号已注册");
        } else if (!takeCode(mobile, 4, p.get("code"))) {
            return fail("验证码错误");
        }
        String name = "m" + mobile;
        while (byName(name) != null) {
            name += random.nextInt(10);
        }
        return signedIn(newUser(name, String.format("%08d", random.nextInt(100_000_000)), mobile), "注册成功");
    }

    /** type 1 forgot password, 2 bind a new phone, 3 code to the bound phone (change), 4 phone register. */
    private Response sendSms(Map<String, String> p, User u) {
        String mobile = p.getOrDefault("mobile", "");
        int type = toInt(p.get("type"));
        User owner = byMobile(mobile);
        if (!mobile.matches("1\\d{10}")) {
            return fail("请输入正确的手机号");
        } else if (!md5(SMS_SALT + mobile).equalsIgnoreCase(p.get("sign_mobile"))) {
            return fail("sign error");
        } else if (type < 1 || type > 4) {
            return fail("type error");
        } else if (type == 1 && owner == null) {
            return fail("该手机号未绑定账号");
        } else if (type == 4 && owner != null) {
            return fail("该手机号已注册");
        } else if ((type == 2 || type == 3) && !hasSession(u, p)) {
            return fail(NO_SESSION);
        } else if (type == 2 && owner != null) {
            return fail("该手机号已被绑定");
        } else if (type == 3 && !mobile.equals(u.mobile)) {
            return fail("不是当前绑定的手机号");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile + "|" + type, code);
        lastSms.put(mobile, code);
        return ok("发送成功", null);
    }

    private Response lookPassword(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "");
        String password = p.getOrDefault("newpwd", "");
        User u = byMobile(mobile);
        if (u == null) {
            return fail("该手机号未绑定账号");
        } else if (password.length() < 6 || password.length() > 20) {
            return fail("密码为6~20位字符");
        } else if (!takeCode(mobile, 1, p.get("code"))) {
            return fail("验证码错误");
        }
        u.password = password;
        return ok("密码已重置", null);
    }

    /** type 1: bind mobile (SMS type 2 sent to it); type 2: move from mobile to newmobile (SMS type 3 sent to the old one). */
    private Response mobileChange(Map<String, String> p, User u) {
        String mobile = p.getOrDefault("mobile", "");
        String newMobile = p.getOrDefault("newmobile", "");
        int type = toInt(p.get("type"));
        String target = type == 1 ? mobile : newMobile;
        if (type != 1 && type != 2) {
            return fail("type error");
        } else if (type == 1 ? !u.mobile.isEmpty() : !mobile.equals(u.mobile)) {
            return fail(type == 1 ? "已绑定手机" : "原手机号不正确");
        } else if (!target.matches("1\\d{10}")) {
            return fail("请输入正确的手机号");
        } else if (byMobile(target) != null) {
            return fail("该手机号已被绑定");
        } else if (!takeCode(mobile, type == 1 ? 2 : 3, p.get("code"))) {
            return fail("验证码错误");
        }
        u.mobile = target;
        return ok(type == 1 ? "绑定成功" : "换绑成功", null);
    }

    private Response modifyPassword(Map<String, String> p, User u) {
        String password = p.getOrDefault("newpwd", "");
        if (!u.password.equals(p.get("password"))) {
            return fail("原密码错误");
        } else if (!password.equals(p.get("renewpwd"))) {
            return fail("两次输入的密码不一致");
        } else if (password.length() < 6 || password.length() > 20) {
            return fail("密码为6~20位字符");
        }
        u.password = password;
        return ok("修改成功", null);
    }

    private Response userProtect(Map<String, String> p, User u) {
        String name = p.getOrDefault("idname", "");
        String card = p.getOrDefault("idcard", "");
        if (name.isEmpty() || !card.matches("\\d{17}[\\dXx]|\\d{15}")) {
            return fail("姓名或身份证号不正确");
        }
        u.realName = name;
        u.idCard = card;
        return ok("认证成功", obj("idname", name, "idcard", card));
    }

    private Response roleInfo(Map<String, String> p, User u) {
        Map<String, String> role = new TreeMap<>();
        for (String k : ROLE_KEYS) {
            if (p.containsKey(k)) {
                role.put(k, p.get(k));
            }
        }
        roles.put(u.userid, role);
        return ok("ok", null);
    }

    /** kwb and the unused coupons usable on an order of `money` yuan (all of them when money is absent). */
    private Response userMoney(Map<String, String> p, User u) {
        BigDecimal money = toMoney(p.get("money"));
        JsonArray list = new JsonArray();
        for (Coupon c : coupons.values()) {
            if (c.userid.equals(u.userid) && !c.used && (money == null || money.intValue() >= c.limitMoney)) {
                long expires = System.currentTimeMillis() / 1000 + 30L * 24 * 3600;
                list.add(obj("id", c.id, "money", String.valueOf(c.money), "limit_money", String.valueOf(c.limitMoney),
                        "activetime", expires, "status", 0, "type", 1, "userid", c.userid));
            }
        }
        return ok("", obj("kwb", String.valueOf(u.kwb), "yhq_num", list.size(), "yhq", list));
    }

    /** pay_id 1 Alipay / 2 WeChat: unpaid order and a pay_sign; 5 coins (kwb must cover it); 6 coupon only. */
    private Response createGameOrder(Map<String, String> p, User u) {
        BigDecimal money = toMoney(p.get("money"));
        Coupon coupon = p.containsKey("coupon_id") ? coupons.get(p.get("coupon_id")) : null;
        if (money == null || money.signum() <= 0) {
            return fail("金额错误");
        } else if (p.containsKey("coupon_id") && (coupon == null || !coupon.userid.equals(u.userid) || coupon.used
                || money.compareTo(BigDecimal.valueOf(coupon.limitMoney)) < 0)) {
            return fail("优惠券不可用");
        }
        Order o = newOrder("game", u, money, toInt(p.get("pay_id")), p.get("content"));
        o.gameOrderId = p.get("orderid");
        o.couponId = coupon == null ? null : coupon.id;
        o.due = coupon == null ? money : money.subtract(BigDecimal.valueOf(coupon.money)).max(BigDecimal.ZERO);
        if (o.payId == 1 || o.payId == 2) {
            orders.add(o);
            return ok("", obj("pay_sign", paySign(o, p.get("wx_appid"))));
        } else if (o.payId == 5 && BigDecimal.valueOf(u.kwb).compareTo(o.due) < 0) {
            return fail("快玩币余额不足");
        } else if (o.payId == 6 && (coupon == null || o.due.signum() > 0)) {
            return fail("优惠券金额不足以支付");
        } else if (o.payId != 5 && o.payId != 6) {
            return fail("支付方式错误");
        }
        if (o.payId == 5) {
            u.kwb -= o.due.setScale(0, RoundingMode.CEILING).intValue();
        }
        orders.add(o);
        settle(o);
        return ok("支付成功", null);
    }

    /** Coin top-up (the client sends no sessionid here); markPaid adds the coins. */
    private Response createKwbOrder(Map<String, String> p, User u) {
        BigDecimal money = toMoney(p.get("money"));
        int payId = toInt(p.get("pay_id"));
        if (u == null) {
            return fail("用户不存在");
        } else if (money == null || money.signum() <= 0) {
            return fail("金额错误");
        } else if (payId != 1 && payId != 2) {
            return fail("支付方式错误");
        }
        Order o = newOrder("kwb", u, money, payId, "充值快玩币");
        o.due = money;
        orders.add(o);
        return ok("", obj("pay_sign", paySign(o, p.get("wx_appid"))));
    }

    /** type 1 paid top-ups, 2 paid game orders; newest first, pages of 10 from page 1; data.res 1 only with rows. */
    private Response orderList(Map<String, String> p, User u) {
        String kind = toInt(p.get("type")) == 1 ? "kwb" : "game";
        List<Order> rows = new ArrayList<>();
        for (Order o : orders) {
            if (o.paid && o.kind.equals(kind) && o.userid.equals(u.userid)) {
                rows.add(0, o);
            }
        }
        int from = (Math.max(1, toInt(p.get("page"))) - 1) * 10;
        JsonArray list = new JsonArray();
        for (Order o : rows.subList(Math.min(from, rows.size()), Math.min(from + 10, rows.size()))) {
            list.add(obj("money", o.money.toPlainString(), "payment", payName(o), "trade_sn", o.tradeSn, "userid", o.userid,
                    "username", o.username, "status", "1", "pay_id", String.valueOf(o.payId), "pay_type", payName(o),
                    "pay_value", o.due.toPlainString(), "addtime", format(o.addtime), "contactname", o.content));
        }
        return json(obj("code", 1, "msg", list.size() == 0 ? "没有更多记录了" : "",
                "data", obj("res", list.size() == 0 ? 0 : 1, "pay_info", list)));
    }

    /** Newest first, `count` per page from page 1. */
    private Response messages(Map<String, String> p) {
        int count = toInt(p.get("count")) > 0 ? toInt(p.get("count")) : 20;
        int from = (Math.max(1, toInt(p.get("page"))) - 1) * count;
        JsonArray list = new JsonArray();
        for (int i = messages.size() - 1 - from; i >= 0 && list.size() < count; i--) {
            list.add(messages.get(i));
        }
        return ok(list.size() == 0 ? "暂无消息" : "", obj("data", list));
    }

    private Response giftList() {
        JsonArray list = new JsonArray();
        for (Gift g : gifts.values()) {
            list.add(obj("id", g.id, "title", g.title, "content", g.content, "num", g.codes.size()));
        }
        return ok("", obj("num", list.size(), "sendnumber_list", list));
    }

    /** data.card is the code; data.state 0 = newly claimed, 1 = claimed before (DialogUtils.showGiftDialog). */
    private Response claimGift(Map<String, String> p, User u) {
        Gift g = gifts.get(p.get("snid"));
        if (g == null) {
            return fail("礼包不存在");
        } else if (g.claimed.containsKey(u.userid)) {
            return ok("您已领过该礼包", obj("card", g.claimed.get(u.userid), "state", 1));
        } else if (g.codes.isEmpty()) {
            return fail("礼包已领完");
        }
        String card = g.codes.poll();
        g.claimed.put(u.userid, card);
        return ok("领取成功", obj("card", card, "state", 0));
    }

    /** GET/HEAD of a registered file; one byte range (206) or 416 when it starts past the end. */
    private Response serveFile(Request req) {
        byte[] data = files.get(fileKey(req.url()));
        if (data == null) {
            return Response.json(404, "{\"code\":0,\"msg\":\"not found\"}");
        }
        String type = contentType(req.path);
        Matcher m = Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(req.headers.getOrDefault("range", ""));
        if (!m.lookingAt() || m.group(1).isEmpty() && m.group(2).isEmpty()) {
            Response r = new Response(200, type, data);
            r.headers.put("Accept-Ranges", "bytes");
            r.slow = slowFiles.contains(fileKey(req.url()));
            return r;
        }
        int total = data.length;
        int start = m.group(1).isEmpty() ? Math.max(0, total - (int) Math.min(total, Long.parseLong(m.group(2))))
                : (int) Math.min(total, Long.parseLong(m.group(1)));
        int end = m.group(1).isEmpty() || m.group(2).isEmpty() ? total - 1
                : (int) Math.min(total - 1, Long.parseLong(m.group(2)));
        if (start >= total || start > end) {
            Response r = new Response(416, type, new byte[0]);
            r.headers.put("Content-Range", "bytes */" + total);
            return r;
        }
        Response r = new Response(206, type, Arrays.copyOfRange(data, start, end + 1));
        r.headers.put("Accept-Ranges", "bytes");
        r.headers.put("Content-Range", "bytes " + start + "-" + end + "/" + total);
        r.slow = slowFiles.contains(fileKey(req.url()));
        return r;
    }

    // ---- Helpers ----

    private User newUser(String username, String password, String mobile) {
        User u = new User();
        u.userid = String.valueOf(nextId++);
        u.username = username;
        u.password = password;
        u.mobile = mobile == null ? "" : mobile;
        users.put(u.userid, u);
        return u;
    }

    /** A new session per sign-in; data has the fields of bean.UserInfo (zsusername/sfnum = real name, id card). */
    private Response signedIn(User u, String msg) {
        u.sessionid = UUID.randomUUID().toString().replace("-", "");
        long djq = coupons.values().stream().filter(c -> c.userid.equals(u.userid) && !c.used).count();
        return ok(msg, obj("sessionid", u.sessionid, "userid", u.userid, "username", u.username, "password", u.password,
                "zsusername", u.realName, "sfnum", u.idCard, "kwb", String.valueOf(u.kwb), "djq", String.valueOf(djq),
                "mobile", u.mobile, "h5_url", ""));
    }

    private User byName(String username) {
        return users.values().stream().filter(u -> u.username.equals(username)).findFirst().orElse(null);
    }

    private User byMobile(String mobile) {
        return users.values().stream().filter(u -> !mobile.isEmpty() && u.mobile.equals(mobile)).findFirst().orElse(null);
    }

    /** True when sessionid is the user's current session. */
    private static boolean hasSession(User u, Map<String, String> p) {
        return u != null && !u.sessionid.isEmpty() && u.sessionid.equals(p.get("sessionid"));
    }

    /** A code is good once, for the mobile and the type it was sent for. */
    private boolean takeCode(String mobile, int type, String code) {
        return code != null && smsCodes.remove(mobile + "|" + type, code);
    }

    private Order newOrder(String kind, User u, BigDecimal money, int payId, String content) {
        Order o = new Order();
        o.tradeSn = "SN" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + (nextId++);
        o.kind = kind;
        o.userid = u.userid;
        o.username = u.username;
        o.money = money;
        o.payId = payId;
        o.content = content == null ? "" : content;
        o.addtime = System.currentTimeMillis();
        return o;
    }

    /** Marks the order paid: its coupon is used up; a top-up adds its yuan as coins (rate 1). */
    private void settle(Order o) {
        o.paid = true;
        if (o.couponId != null) {
            coupons.get(o.couponId).used = true;
        }
        if ("kwb".equals(o.kind)) {
            users.get(o.userid).kwb += o.money.intValue();
        }
    }

    /** Opaque to the SDK: an Alipay-like order string, or WeChat pay params as JSON. */
    private String paySign(Order o, String wxAppid) {
        String sign = md5(o.tradeSn + o.due.toPlainString());
        if (o.payId == 2) {
            return gson.toJson(obj("appid", wxAppid == null ? "" : wxAppid, "partnerid", "stub", "prepayid", o.tradeSn,
                    "noncestr", sign.substring(0, 16), "timestamp", String.valueOf(o.addtime / 1000), "package", "Sign=WXPay",
                    "sign", sign));
        }
        return "out_trade_no=" + o.tradeSn + "&total_amount=" + o.due.toPlainString() + "&subject=" + o.content
                + "&sign=" + sign;
    }

    private static String payName(Order o) {
        String[] names = {"", "支付宝", "微信", "", "", "快玩币", "优惠券"};
        return o.payId > 0 && o.payId < names.length ? names[o.payId] : "";
    }

    private static JsonObject defaultInitData() {
        return obj("is_simple", 0, "is_realname", 0, "is_show_regist_rule", 1, "article_list", PAGES + "guide.html",
                "kefu", obj("person_qq", "10001", "person_qq1", "10002", "phone", "400-000-0000", "qq", "4000000000",
                        "qq_key", "stubqqkey", "weixin", "stub_service", "type", 1),
                "one_notice", obj("title", "Welcome to the stand-in server", "url", PAGES + "notice.html"),
                "notice_info", obj("res", "0", "title", "", "content", "", "g_url", "", "type", "1", "url", "",
                        "ustatus", "1", "jumpType", "1"),
                "pay_status", obj("wx", 1, "zfb", 1, "yl", 1),
                "logout_info", obj("res", 0, "title", "", "pic_url", "", "pic_link", "", "down_link", ""),
                "updata", obj("res", 0, "status", 2, "content", "", "updata_name", "game", "url", ""));
    }

    /** A JSON object from key/value pairs; values are String, Number or JsonElement (null is left out). */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) kv[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) kv[i], (Number) v);
            } else if (v != null) {
                o.addProperty((String) kv[i], v.toString());
            }
        }
        return o;
    }

    private Response ok(String msg, JsonElement data) {
        return json(obj("code", 1, "msg", msg, "data", data));
    }

    private Response fail(String msg) {
        return json(obj("code", 0, "msg", msg));
    }

    private Response json(JsonObject body) {
        return Response.json(200, gson.toJson(body));
    }

    private static int toInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static BigDecimal toMoney(String s) {
        try {
            return s == null || s.isEmpty() ? null : new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(millis));
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Files are keyed by host and path: scheme, port and query do not matter. */
    private static String fileKey(String url) {
        URI uri = URI.create(url);
        return uri.getHost().toLowerCase(Locale.ROOT) + uri.getRawPath();
    }

    private static String contentType(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        return p.endsWith(".html") ? "text/html;charset=utf-8" : p.endsWith(".png") ? "image/png"
                : p.endsWith(".jpg") ? "image/jpeg" : p.endsWith(".apk") ? "application/vnd.android.package-archive"
                : "application/octet-stream";
    }

    private static KeyStore loadKeystore(File file) throws Exception {
        KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(file)) {
            ks.load(in, STOREPASS.toCharArray());
        }
        return ks;
    }
}
