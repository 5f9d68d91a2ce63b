/*
 * Stand-in for the app's server (which cannot be had here): a small HTTP server on this machine,
 * holding users, shops, sales, orders and purchase data in memory and answering the app's API
 * from them. Every answer is computed from what it holds and what it is sent.
 */
package mxos.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

public class ApiServer {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** A user: account, password, whether the first login must set a new password, the shops. */
    static class User {
        final String account;
        String password;
        int accountStatus;
        final String employeeId;
        final String realName;
        final List<String> shopIds;

        User(String account, String password, int accountStatus, String employeeId, String realName, String... shopIds) {
            this.account = account;
            this.password = password;
            this.accountStatus = accountStatus;
            this.employeeId = employeeId;
            this.realName = realName;
            this.shopIds = Arrays.asList(shopIds);
        }
    }

    /** One sale at a shop: its time, product, quantity, amount, discount and refund (fen). */
    static class Sale {
        String shopId;
        LocalDateTime time;
        String productId;
        int qty;
        long amount;
        long discount;
        long refund;
    }

    private final HttpServer http;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String[]> shops = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final List<Sale> sales = new ArrayList<>();
    final Map<String, String[]> products = new LinkedHashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Orders orders = new Orders(this);
    private JSONObject version;
    /** The paths asked for, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public static ApiServer start() throws IOException {
        return new ApiServer();
    }

    private ApiServer() throws IOException {
        shops.put("101", new String[]{"MX101", "人民广场店", "People's Square"});
        shops.put("102", new String[]{"MX102", "南京路店", "Nanjing Road"});
        shops.put("103", new String[]{"MX103", "徐家汇店", "Xujiahui"});
        users.put("10001", new User("10001", "123456", 0, "E10001", "王店长", "101", "102", "103"));
        users.put("10002", new User("10002", "111111", 1, "E10002", "李店员", "102"));
        products.put("P1", new String[]{"柠檬水", "饮品", "400"});
        products.put("P2", new String[]{"珍珠奶茶", "奶茶", "800"});
        products.put("P3", new String[]{"冰淇淋", "甜品", "300"});
        products.put("P4", new String[]{"芒果奶昔", "饮品", "900"});
        products.put("P5", new String[]{"红茶", "茶", "500"});
        products.put("P6", new String[]{"蛋卷", "甜品", "200"});
        products.put("P7", new String[]{"草莓圣代", "甜品", "600"});
        products.put("P8", new String[]{"椰果奶茶", "奶茶", "700"});
        products.put("P9", new String[]{"绿茶", "茶", "400"});
        products.put("P10", new String[]{"葡萄冰沙", "饮品", "800"});
        products.put("P11", new String[]{"乌龙茶", "茶", "500"});
        products.put("P12", new String[]{"布丁奶茶", "奶茶", "900"});
        makeSales();
        orders.seed();
        publishVersion(1, 0, "");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Ends every login, as sessions that time out do. */
    public void endSessions() {
        tokens.clear();
    }

    /** The account's password as the server holds it. */
    public String password(String account) {
        return users.get(account).password;
    }

    /** The codes of the orders held. */
    public List<String> orderCodes() {
        return orders.orders.stream().map(o -> o.getString("orderCode")).collect(Collectors.toList());
    }

    /** The code of the first order in the status. */
    public String orderCode(int status) {
        return orders.orders.stream().filter(o -> o.getIntValue("status") == status).findFirst().get().getString("orderCode");
    }

    /** The status of the order with the code, null once it is deleted; its pay photos ride along. */
    public String orderState(String code) {
        return orders.orders.stream().filter(o -> o.getString("orderCode").equals(code))
                .map(o -> o.getString("status") + (o.containsKey("payImageList") ? " " + o.get("payImageList") : "")).findFirst().orElse(null);
    }

    /** Adds received orders (status 8) to the shop. */
    public void addReceivedOrders(String shopId, int count) {
        orders.addReceived(shopId, count);
    }

    /** Offers a version of the app: its build number, the lowest build still allowed, notes. */
    public void publishVersion(int build, int minBuild, String notes) {
        byte[] apk = ("apk of build " + build).getBytes(StandardCharsets.UTF_8);
        String name = "app-" + build + ".apk";
        files.put(name, apk);
        version = new JSONObject();
        version.put("versionNo", "1." + build + ".0");
        version.put("versionNoBuild", String.valueOf(build));
        version.put("versionNoMin", "1." + minBuild + ".0");
        version.put("versionNoBuildMin", String.valueOf(minBuild));
        version.put("isForce", "0");
        version.put("upgradeContent", notes);
        version.put("fileSize", String.valueOf(apk.length));
        version.put("fileMd5", md5(apk));
        version.put("versionType", "1");
        version.put("apkPath", "/files/" + name);
    }

    /** Sales of the last 60 days: each shop sells through the day, the same way every run. */
    private void makeSales() {
        LocalDate today = LocalDate.now();
        List<String> ids = new ArrayList<>(products.keySet());
        for (String shopId : shops.keySet()) {
            Random random = new Random(shopId.hashCode());
            for (int d = 60; d >= 0; d--) {
                for (int hour = 9; hour <= 21; hour++) {
                    for (int n = random.nextInt(4); n > 0; n--) {
                        Sale sale = new Sale();
                        sale.shopId = shopId;
                        sale.time = today.minusDays(d).atTime(hour, random.nextInt(60));
                        sale.productId = ids.get(random.nextInt(ids.size()));
                        sale.qty = 1 + random.nextInt(3);
                        sale.amount = sale.qty * Long.parseLong(products.get(sale.productId)[2]);
                        sale.discount = random.nextInt(5) == 0 ? 100 : 0;
                        sale.refund = random.nextInt(20) == 0 ? sale.amount : 0;
                        sales.add(sale);
                    }
                }
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            requests.add(path);
            if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                send(exchange, 200, path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/jpeg", files.get(path.substring(7)));
                return;
            }
            if (path.equals("/privacy.html")) {
                send(exchange, 200, "text/html; charset=utf-8", "<html><body><h1>隐私政策</h1></body></html>".getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] body = readAll(exchange.getRequestBody());
            User user = users.get(tokens.get(exchange.getRequestHeaders().getFirst("Access-Token")));
            Object answer;
            if (path.startsWith("/api/upload/")) {
                answer = user == null ? null : upload(exchange, body);
            } else {
                JSONObject params = body.length == 0 ? new JSONObject() : JSON.parseObject(new String(body, StandardCharsets.UTF_8));
                answer = answer(path, params, user);
            }
            // an error reply carries "data": null
            JSONObject result = new JSONObject();
            if (answer instanceof Failure) {
                result.put("code", ((Failure) answer).code);
                result.put("msg", ((Failure) answer).msg);
            } else if (answer == null) {
                result.put("code", 401);
                result.put("msg", "登录已失效，请重新登录");
            } else {
                result.put("code", 0);
                result.put("msg", "");
            }
            result.put("data", answer instanceof Failure ? null : answer);
            String json = result.get("data") == null ? JSON.toJSONString(result, SerializerFeature.WriteMapNullValue) : result.toJSONString();
            send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** An error answer: the code and message the app shows. */
    static class Failure {
        final int code;
        final String msg;

        Failure(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    /** The answer's data; null when the request needs a login that it does not carry. */
    private Object answer(String path, JSONObject p, User user) {
        switch (path) {
            case "/api/user/login": return login(p.getString("username"), p.getString("password"));
            case "/api/user/password/modify": return modifyPassword(users.get(p.getString("account")), p.getString("oldPassword"), p.getString("newPassword"));
            case "/api/app/version": return versionForThisServer();
            default:
        }
        if (user == null) return null;
        switch (path) {
            case "/api/user/password/update": return modifyPassword(user, user.password, p.getString("password"));
            case "/api/user/logout":
                tokens.values().removeIf(user.account::equals);
                return new JSONObject();
            case "/api/user/info": return userInfo(user);
            case "/api/report/statistic": return statistic(user, p);
            case "/api/report/trend": return trend(user, p);
            case "/api/statistic/rank": return rank(user, p);
            case "/api/statistic/categories": return categories(user, p);
            case "/api/statistic/shop/sale": return shopSales(user, p);
            default: return orders.answer(path, p, user);
        }
    }

    private Object login(String account, String password) {
        User user = users.get(account);
        if (user == null) return new Failure(10001, "账号不存在");
        if (!user.password.equals(password)) return new Failure(10002, "密码错误");
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        JSONObject data = new JSONObject();
        data.put("accessToken", token);
        data.put("accountStatus", user.accountStatus);
        return data;
    }

    private Object modifyPassword(User user, String oldPassword, String newPassword) {
        if (user == null) return new Failure(10001, "账号不存在");
        if (!user.password.equals(oldPassword)) return new Failure(10002, "原密码错误");
        if (newPassword == null || !newPassword.matches("\\d{6}")) return new Failure(10003, "新密码须为6位数字");
        if (newPassword.equals(oldPassword)) return new Failure(10003, "新密码不能与原密码相同");
        user.password = newPassword;
        user.accountStatus = 0;
        return new JSONObject();
    }

    private JSONObject versionForThisServer() {
        JSONObject answer = new JSONObject(new LinkedHashMap<>(version));
        answer.put("apkUrl", url() + answer.remove("apkPath"));
        return answer;
    }

    private JSONObject userInfo(User user) {
        JSONObject info = new JSONObject();
        info.put("employeeId", user.employeeId);
        info.put("userName", user.account);
        info.put("realName", user.realName);
        JSONArray list = new JSONArray();
        for (String id : user.shopIds) list.add(shop(id));
        info.put("shops", list);
        return info;
    }

    JSONObject shop(String id) {
        JSONObject shop = new JSONObject();
        shop.put("shopId", id);
        shop.put("shopCode", shops.get(id)[0]);
        shop.put("shopName", shops.get(id)[1]);
        shop.put("shopName2nd", shops.get(id)[2]);
        return shop;
    }

    /** The user's shops that a request names: one shop, or all of them for "0" or none. */
    List<String> shopsOf(User user, String shopId) {
        if (shopId == null || shopId.isEmpty() || shopId.equals("0")) return user.shopIds;
        return user.shopIds.contains(shopId) ? Collections.singletonList(shopId) : Collections.emptyList();
    }

    private List<Sale> salesOf(User user, JSONObject p) {
        List<String> shopIds = shopsOf(user, p.getString("shopId"));
        LocalDateTime start = LocalDateTime.parse(p.getString("startTime"), TIME);
        LocalDateTime end = LocalDateTime.parse(p.getString("endTime"), TIME);
        return sales.stream().filter(s -> shopIds.contains(s.shopId) && !s.time.isBefore(start) && !s.time.isAfter(end))
                .collect(Collectors.toList());
    }

    private JSONObject statistic(User user, JSONObject p) {
        List<Sale> list = salesOf(user, p);
        long amount = list.stream().mapToLong(s -> s.amount).sum();
        JSONObject data = new JSONObject();
        data.put("shopCount", shopsOf(user, p.getString("shopId")).size());
        data.put("saleQty", list.size());
        data.put("saleAmt", amount);
        data.put("saleUnitPrice", list.isEmpty() ? 0 : amount / list.size());
        data.put("productSaleQty", list.stream().mapToInt(s -> s.qty).sum());
        data.put("discountSaleQty", list.stream().filter(s -> s.discount > 0).count());
        data.put("discountAmt", list.stream().mapToLong(s -> s.discount).sum());
        data.put("refundSaleQty", list.stream().filter(s -> s.refund > 0).count());
        data.put("refundAmt", list.stream().mapToLong(s -> s.refund).sum());
        data.put("productRefundQty", list.stream().filter(s -> s.refund > 0).mapToInt(s -> s.qty).sum());
        data.put("currentTime", LocalDateTime.now().format(TIME));
        return data;
    }

    /** Sales per hour for one day, else per day. */
    private JSONArray trend(User user, JSONObject p) {
        boolean oneDay = p.getString("startTime").substring(0, 10).equals(p.getString("endTime").substring(0, 10));
        Function<Sale, String> bucket = oneDay ? s -> s.time.withMinute(0).format(TIME) : s -> s.time.toLocalDate().atStartOfDay().format(TIME);
        Map<String, Long> sums = salesOf(user, p).stream().collect(Collectors.groupingBy(bucket, java.util.TreeMap::new, Collectors.summingLong(s -> s.amount)));
        JSONArray points = new JSONArray();
        sums.forEach((name, value) -> {
            JSONObject point = new JSONObject();
            point.put("name", name);
            point.put("value", BigDecimal.valueOf(value));
            points.add(point);
        });
        return points;
    }

    private JSONObject rank(User user, JSONObject p) {
        Map<String, List<Sale>> byProduct = salesOf(user, p).stream().collect(Collectors.groupingBy(s -> s.productId));
        List<JSONObject> ranked = new ArrayList<>();
        byProduct.forEach((id, list) -> {
            JSONObject item = new JSONObject();
            item.put("productId", id);
            item.put("productName", products.get(id)[0]);
            item.put("saleQty", String.valueOf(list.stream().mapToInt(s -> s.qty).sum()));
            item.put("saleAmt", String.valueOf(list.stream().mapToLong(s -> s.amount).sum()));
            ranked.add(item);
        });
        ranked.sort(Comparator.comparing((JSONObject o) -> -Integer.parseInt(o.getString("saleQty"))).thenComparing(o -> o.getString("productId")));
        int size = p.getIntValue("pageSize");
        int from = Math.min(ranked.size(), (p.getIntValue("pageIndex") - 1) * size);
        JSONObject data = new JSONObject();
        data.put("list", ranked.subList(from, Math.min(ranked.size(), from + size)));
        return data;
    }

    private JSONArray categories(User user, JSONObject p) {
        Map<String, Integer> sums = salesOf(user, p).stream().collect(Collectors.groupingBy(s -> products.get(s.productId)[1], LinkedHashMap::new, Collectors.summingInt(s -> s.qty)));
        JSONArray list = new JSONArray();
        sums.forEach((name, qty) -> {
            JSONObject item = new JSONObject();
            item.put("productCategoryName", name);
            item.put("saleQty", String.valueOf(qty));
            list.add(item);
        });
        return list;
    }

    private JSONArray shopSales(User user, JSONObject p) {
        JSONArray list = new JSONArray();
        for (String id : shopsOf(user, p.getString("shopId"))) {
            JSONObject shop = shop(id);
            JSONObject one = new JSONObject(p);
            one.put("shopId", id);
            shop.put("saleAmt", String.valueOf(salesOf(user, one).stream().mapToLong(s -> s.amount).sum()));
            list.add(shop);
        }
        return list;
    }

    /** Keeps the file part of a multipart upload and answers its address. */
    private Object upload(HttpExchange exchange, byte[] body) {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int head = text.indexOf("\r\n\r\n", text.indexOf("name=\"file\""));
        int end = text.indexOf("\r\n" + boundary, head);
        if (head < 0 || end < 0) return new Failure(14001, "没有文件");
        String name = UUID.randomUUID() + ".jpg";
        files.put(name, Arrays.copyOfRange(body, head + 4, end));
        return url() + "/files/" + name;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
