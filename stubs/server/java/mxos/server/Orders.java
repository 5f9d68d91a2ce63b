/*
 * Part of the server stand-in (see ApiServer): purchase orders, their statuses and counts, the buy
 * templates and materials, return reasons and received orders.
 */
package mxos.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Keeps purchase orders for the shops in ApiServer as JSON objects in an in-memory list, built
 * from the fixed material and template tables above. The seeding methods create orders and then
 * replay each one through moveTo, which fills the fields that each status step adds, such as
 * delivered counts, return data and times. Requests enter through answer, which maps each path to
 * a handler. The handlers restrict orders to the user's shops, filter by the status lists in
 * KINDS, then page the results and regroup each order's lines by category through detail. The pay,
 * receive, delete and back handlers change the status of orders in the shared list, or add a new
 * order to it.
 */
class Orders {
    /** Statuses of each order kind: all of them, then those of its tab 1 and tab 2. */
    static final Map<String, List<List<Integer>>> KINDS = new LinkedHashMap<>();

    static {
        KINDS.put("A", Arrays.asList(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 13), Arrays.asList(1), Arrays.asList(2, 3, 4, 5, 6, 7, 8, 13)));
        KINDS.put("B", Arrays.asList(Arrays.asList(7, 8), Arrays.asList(7), Arrays.asList(8)));
        KINDS.put("C", Arrays.asList(Arrays.asList(9, 10, 11, 12), Arrays.asList(9), Arrays.asList(10, 11, 12)));
    }

    private final ApiServer server;
    final List<JSONObject> orders = new ArrayList<>();
    /** Material id → category id, category name, name, unit, price (yuan), multiple, stock. */
    final Map<String, String[]> materials = new LinkedHashMap<>();
    /** Template id → name, then the categories it offers. */
    final Map<String, String[]> templates = new LinkedHashMap<>();
    private int sequence = 1000;

    Orders(ApiServer server) {
        this.server = server;
        materials.put("M1", new String[]{"C1", "原料", "柠檬", "箱", "60.00", "1", "40"});
        materials.put("M2", new String[]{"C1", "原料", "红茶叶", "袋", "35.50", "2", "30"});
        materials.put("M3", new String[]{"C1", "原料", "牛奶", "箱", "88.00", "1", "0"});
        materials.put("M4", new String[]{"C2", "包材", "纸杯", "包", "12.00", "5", "200"});
        materials.put("M5", new String[]{"C2", "包材", "吸管", "包", "6.50", "10", "500"});
        templates.put("T1", new String[]{"日常补货", "C1", "C2"});
        templates.put("T2", new String[]{"包材补货", "C2"});
    }

    void seed() {
        int[] statuses = {1, 2, 4, 7, 8, 8, 9, 10, 12, 13};
        for (String shopId : server.shops.keySet()) {
            for (int i = 0; i < statuses.length; i++) {
                Map<String, Integer> lines = new LinkedHashMap<>();
                lines.put("M1", 2 + i % 3);
                lines.put("M4", 5);
                JSONObject order = create(shopId, "T1", "", lines, LocalDateTime.now().minusDays(statuses.length - i));
                moveTo(order, statuses[i]);
            }
        }
    }

    void addReceived(String shopId, int count) {
        for (int i = 0; i < count; i++) moveTo(create(shopId, "T1", "", Map.of("M1", 2, "M4", 5), LocalDateTime.now().minusDays(20)), 8);
    }

    private JSONObject create(String shopId, String templateId, String remark, Map<String, Integer> lines, LocalDateTime time) {
        JSONObject order = new JSONObject();
        order.put("orderId", String.valueOf(++sequence));
        order.put("orderCode", "CG" + time.toLocalDate().toString().replace("-", "") + sequence);
        order.put("shopId", shopId);
        order.put("shopCode", server.shops.get(shopId)[0]);
        order.put("shopName", server.shops.get(shopId)[1]);
        order.put("templateId", templateId);
        order.put("templateName", templates.get(templateId)[0]);
        order.put("remark", remark);
        order.put("orderTime", time.format(ApiServer.TIME));
        order.put("status", "1");
        JSONArray details = new JSONArray();
        lines.forEach((materialId, count) -> {
            JSONObject line = material(materialId);
            line.put("orderDetailId", order.getString("orderId") + "-" + materialId);
            line.put("orderId", order.getString("orderId"));
            line.put("buyNum", count);
            line.put("proDeliveryNum", 0);
            line.put("backNum", 0);
            details.add(line);
        });
        order.put("lines", details);
        total(order, "buyNum", "orderNum", "price");
        orders.add(order);
        return order;
    }

    /** Moves an order along its way to the status, filling what each step adds. */
    private void moveTo(JSONObject order, int status) {
        if (status >= 4 && status != 9 && status != 10 && status != 11 && status != 12 || status == 13) deliver(order);
        if (status == 2) order.put("buyReasonName", "超出采购额度");
        if (status == 13) order.put("financeRejectReasonName", "付款凭证不清晰");
        if (status == 8 || status == 12) order.put("receiveTime", LocalDateTime.now().format(ApiServer.TIME));
        if (status >= 9 && status <= 12) {
            deliver(order);
            for (Object line : order.getJSONArray("lines")) ((JSONObject) line).put("backNum", 1);
            total(order, "backNum", "backNum", "backPrice");
            order.put("backTime", LocalDateTime.now().format(ApiServer.TIME));
            order.put("backReasonName", "质量问题");
            order.put("backImageList", new JSONArray());
            if (status == 10) order.put("backRejectReasonName", "照片不足");
        }
        order.put("status", String.valueOf(status));
    }

    private void deliver(JSONObject order) {
        for (Object line : order.getJSONArray("lines")) ((JSONObject) line).put("proDeliveryNum", ((JSONObject) line).getIntValue("buyNum"));
        total(order, "proDeliveryNum", "proDeliveryNum", "proDeliveryPrice");
        order.put("dispatchDeliveryTime", LocalDateTime.now().format(ApiServer.TIME));
    }

    private void total(JSONObject order, String countKey, String countField, String amountField) {
        int count = 0;
        BigDecimal amount = BigDecimal.ZERO;
        for (Object o : order.getJSONArray("lines")) {
            JSONObject line = (JSONObject) o;
            count += line.getIntValue(countKey);
            amount = amount.add(new BigDecimal(line.getString("price")).multiply(BigDecimal.valueOf(line.getIntValue(countKey))));
        }
        order.put(countField, String.valueOf(count));
        order.put(amountField, amount.setScale(2).toPlainString());
    }

    private JSONObject material(String id) {
        String[] m = materials.get(id);
        JSONObject material = new JSONObject();
        material.put("materialId", id);
        material.put("materialCode", id);
        material.put("materialCategoryId", m[0]);
        material.put("materialName", m[2]);
        material.put("materialUnit", m[3]);
        material.put("unit", m[3]);
        material.put("price", m[4]);
        material.put("multiple", Integer.parseInt(m[5]));
        material.put("inventoryNum", Integer.parseInt(m[6]));
        material.put("storeHouseId", "W1");
        return material;
    }

    Object answer(String path, JSONObject p, ApiServer.User user) {
        switch (path) {
            case "/api/purchase/counts": return counts(user, p.getString("shopId"));
            case "/api/order/list": return page(find(user, p, kindStatuses(p.getString("queryType"), 0)), p);
            case "/api/order/count": return page(find(user, p, Arrays.asList(8)), p);
            case "/api/order/tab/count": return tabCounts(user, p);
            case "/api/order/info": return detail(byId(user, p.getString("orderId")));
            case "/api/order/save": return save(user, p);
            case "/api/order/pay": return pay(byId(user, p.getString("orderId")), p);
            case "/api/order/back": return back(byId(user, p.getString("orderId")), p);
            case "/api/order/delete": return delete(byId(user, p.getString("orderId")));
            case "/api/order/receive": return receive(byId(user, p.getString("orderId")));
            case "/api/template/list": return templateList();
            case "/api/material/list": return materialList(p.getString("templateId"));
            case "/api/reason/list": return reasons();
            default: return new ApiServer.Failure(404, "unknown " + path);
        }
    }

    private static List<Integer> kindStatuses(String kind, int tab) {
        return kind == null || !KINDS.containsKey(kind) ? null : KINDS.get(kind).get(tab);
    }

    private List<JSONObject> find(ApiServer.User user, JSONObject p, List<Integer> statuses) {
        List<String> shopIds = server.shopsOf(user, p.getString("shopId"));
        JSONArray wanted = p.getJSONArray("statusList");
        String code = p.getString("orderCode");
        String start = p.getString("startBuyTime");
        String end = p.getString("endBuyTime");
        return orders.stream()
                .filter(o -> shopIds.contains(o.getString("shopId")))
                .filter(o -> statuses == null || statuses.contains(o.getIntValue("status")))
                .filter(o -> wanted == null || wanted.isEmpty() || wanted.contains(o.getIntValue("status")))
                .filter(o -> code == null || o.getString("orderCode").contains(code))
                .filter(o -> start == null || start.isEmpty() || o.getString("orderTime").substring(0, 10).compareTo(start.substring(0, 10)) >= 0)
                .filter(o -> end == null || end.isEmpty() || o.getString("orderTime").substring(0, 10).compareTo(end.substring(0, 10)) <= 0)
                .sorted(Comparator.comparing((JSONObject o) -> o.getString("orderTime")).reversed())
                .collect(Collectors.toList());
    }

    private JSONObject page(List<JSONObject> found, JSONObject p) {
        int limit = p.getIntValue("limit") <= 0 ? 10 : p.getIntValue("limit");
        int from = Math.min(found.size(), (Math.max(1, p.getIntValue("page")) - 1) * limit);
        JSONArray list = new JSONArray();
        for (JSONObject order : found.subList(from, Math.min(found.size(), from + limit))) list.add(detail(order));
        // a page with no orders carries no list
        JSONObject data = new JSONObject();
        if (!list.isEmpty()) data.put("list", list);
        data.put("total", found.size());
        return data;
    }

    private JSONObject counts(ApiServer.User user, String shopId) {
        JSONObject q = new JSONObject();
        q.put("shopId", shopId);
        JSONObject data = new JSONObject();
        data.put("waitAuditCount", find(user, q, kindStatuses("A", 1)).size());
        data.put("waitTakeCount", find(user, q, kindStatuses("B", 1)).size());
        data.put("refundAuditCount", find(user, q, kindStatuses("C", 1)).size());
        return data;
    }

    private JSONObject tabCounts(ApiServer.User user, JSONObject p) {
        String kind = p.getString("queryType");
        JSONObject data = new JSONObject();
        for (int tab = 0; kind != null && KINDS.containsKey(kind) && tab < 3; tab++) {
            data.put(kind + tab, find(user, p, kindStatuses(kind, tab)).size());
        }
        return data;
    }

    private JSONObject byId(ApiServer.User user, String orderId) {
        return orders.stream().filter(o -> o.getString("orderId").equals(orderId) && user.shopIds.contains(o.getString("shopId")))
                .findFirst().orElse(null);
    }

    /** The order as the app reads it: its fields and its lines by category for each list. */
    private Object detail(JSONObject order) {
        if (order == null) return new ApiServer.Failure(13000, "订单不存在");
        JSONObject detail = new JSONObject(new LinkedHashMap<>(order));
        JSONArray lines = (JSONArray) detail.remove("lines");
        detail.put("orderReportCatalogVoList", catalog(lines, "buyNum"));
        detail.put("proDeliveryOrderReportCatalogVoList", catalog(lines, "proDeliveryNum"));
        detail.put("backOrderReportCatalogVoList", catalog(lines, "backNum"));
        return detail;
    }

    private JSONArray catalog(JSONArray lines, String countKey) {
        Map<String, JSONObject> categories = new LinkedHashMap<>();
        for (Object o : lines) {
            JSONObject line = (JSONObject) o;
            if (line.getIntValue(countKey) == 0) continue;
            JSONObject category = categories.computeIfAbsent(line.getString("materialCategoryId"), id -> category(id));
            category.getJSONArray("orderReportDetailVoList").add(line);
        }
        return new JSONArray(new ArrayList<>(categories.values()));
    }

    private JSONObject category(String id) {
        JSONObject category = new JSONObject();
        category.put("materialCategoryId", id);
        category.put("materialCategoryCode", id);
        category.put("materialCategoryName", materials.values().stream().filter(m -> m[0].equals(id)).findFirst().get()[1]);
        category.put("orderReportDetailVoList", new JSONArray());
        return category;
    }

    private Object save(ApiServer.User user, JSONObject p) {
        String shopId = p.getString("shopId");
        if (!user.shopIds.contains(shopId)) return new ApiServer.Failure(13001, "门店不存在");
        if (!templates.containsKey(p.getString("templateId"))) return new ApiServer.Failure(13002, "采购模板不存在");
        Map<String, Integer> lines = new LinkedHashMap<>();
        for (Object c : p.getJSONArray("orderReportCategorySaveFormList")) {
            for (Object d : ((JSONObject) c).getJSONArray("orderReportDetailSaveFormList")) {
                JSONObject line = (JSONObject) d;
                int count = Integer.parseInt(line.getString("buyNum"));
                if (!materials.containsKey(line.getString("materialId")) || count <= 0) return new ApiServer.Failure(13003, "采购物料有误");
                lines.merge(line.getString("materialId"), count, Integer::sum);
            }
        }
        if (lines.isEmpty()) return new ApiServer.Failure(13003, "请选择采购物料");
        return detail(create(shopId, p.getString("templateId"), p.getString("remark"), lines, LocalDateTime.now()));
    }

    private Object pay(JSONObject order, JSONObject p) {
        if (order == null || !Arrays.asList(4, 5, 13).contains(order.getIntValue("status"))) return new ApiServer.Failure(13004, "订单状态不支持付款");
        order.put("payImageList", p.getJSONArray("payImageList"));
        order.put("status", "6");
        return new JSONObject();
    }

    private Object receive(JSONObject order) {
        if (order == null || !Arrays.asList(7, 10).contains(order.getIntValue("status"))) return new ApiServer.Failure(13005, "订单状态不支持收货");
        order.put("status", order.getIntValue("status") == 7 ? "8" : "12");
        order.put("receiveTime", LocalDateTime.now().format(ApiServer.TIME));
        return new JSONObject();
    }

    private Object delete(JSONObject order) {
        if (order == null || order.getIntValue("status") != 1) return new ApiServer.Failure(13008, "只能删除待审核的订单");
        orders.remove(order);
        return new JSONObject();
    }

    /** A return of a received order: a new return order waiting for audit. */
    private Object back(JSONObject received, JSONObject p) {
        if (received == null || received.getIntValue("status") != 8) return new ApiServer.Failure(13007, "订单不可退货");
        Map<String, Integer> lines = new LinkedHashMap<>();
        for (Object o : p.getJSONArray("orderReportBackDetailV2FormList")) {
            JSONObject wanted = (JSONObject) o;
            for (Object l : received.getJSONArray("lines")) {
                JSONObject line = (JSONObject) l;
                if (!line.getString("orderDetailId").equals(wanted.getString("orderDetailId"))) continue;
                if (wanted.getIntValue("backNum") > line.getIntValue("proDeliveryNum")) return new ApiServer.Failure(13006, "退货数量超过收货数量");
                lines.put(line.getString("materialId"), line.getIntValue("proDeliveryNum"));
            }
        }
        if (lines.isEmpty()) return new ApiServer.Failure(13006, "请选择退货物料");
        JSONObject order = create(received.getString("shopId"), received.getString("templateId"), p.getString("backRemark"), lines, LocalDateTime.now());
        deliver(order);
        for (Object o : p.getJSONArray("orderReportBackDetailV2FormList")) {
            JSONObject wanted = (JSONObject) o;
            for (Object l : order.getJSONArray("lines")) {
                JSONObject line = (JSONObject) l;
                if (wanted.getString("orderDetailId").endsWith("-" + line.getString("materialId"))) line.put("backNum", wanted.getIntValue("backNum"));
            }
        }
        total(order, "backNum", "backNum", "backPrice");
        order.put("backTime", LocalDateTime.now().format(ApiServer.TIME));
        order.put("backReasonId", p.getString("reasonId"));
        order.put("backReasonName", p.getString("reasonName"));
        order.put("backRemark", p.getString("backRemark"));
        order.put("backImageList", p.getJSONArray("backImageList"));
        order.put("status", "9");
        return new JSONObject();
    }

    private JSONArray templateList() {
        JSONArray list = new JSONArray();
        templates.forEach((id, t) -> {
            JSONObject template = new JSONObject();
            template.put("templateId", id);
            template.put("templateName", t[0]);
            template.put("templateCode", id);
            list.add(template);
        });
        return list;
    }

    private Object materialList(String templateId) {
        String[] template = templates.get(templateId);
        if (template == null) return new ApiServer.Failure(13002, "采购模板不存在");
        JSONArray list = new JSONArray();
        for (String categoryId : Arrays.copyOfRange(template, 1, template.length)) {
            JSONObject category = category(categoryId);
            category.remove("orderReportDetailVoList");
            JSONArray items = new JSONArray();
            materials.forEach((id, m) -> {
                if (!m[0].equals(categoryId)) return;
                JSONObject material = material(id);
                material.put("templateId", templateId);
                items.add(material);
            });
            category.put("buyTemplateMaterialVoList", items);
            list.add(category);
        }
        return list;
    }

    private JSONArray reasons() {
        JSONArray list = new JSONArray();
        String[] names = {"质量问题", "数量不符", "包装破损", "其他"};
        for (int i = 0; i < names.length; i++) {
            JSONObject reason = new JSONObject();
            reason.put("reasonId", "R" + (i + 1));
            reason.put("reasonName", names[i]);
            reason.put("reasonType", "3");
            list.add(reason);
        }
        return list;
    }
}
