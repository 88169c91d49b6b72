/*
 * Part of the server stand-in (StubServer): orders and pay. Every order starts unpaid; nothing here
 * takes money (there is no WeChat, Alipay or QQ wallet behind it). An order becomes paid when a test
 * calls store.markOrderPaid(orderId). The pay page (/pay/pay.action for PayWebActivity, /web/pay for
 * PayViewManager) talks to the app through the "fee" JavaScript bridge, as the real page does.
 */
package com.meltavio.server;

import static com.meltavio.server.AccountApi.code;
import static com.meltavio.server.AccountApi.err;
import static com.meltavio.server.AccountApi.legacy;
import static com.meltavio.server.StubServer.escapeHtml;
import static com.meltavio.server.StubServer.html;
import static com.meltavio.server.StubServer.json;
import static com.meltavio.server.StubServer.obj;

import com.meltavio.server.StubServer.Endpoint;
import com.meltavio.server.StubServer.Reply;
import com.meltavio.server.Store.Account;
import com.meltavio.server.Store.Order;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class PayApi {
    private final StubServer server;
    private final Store store;

    PayApi(StubServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.route("/api/getPayParams", new Endpoint() {
            // MeltaVioSdk's own pay: reads data.payData (WeChat pay JSON, or the Alipay order text)
            public Reply handle(Req r) throws Exception {
                String appId = r.p("appId");
                String appKey = store.apps.get(appId);
                if (appKey == null) return json(payFail("游戏不存在"));
                if (!Store.md5(appKey + "_" + appId).equalsIgnoreCase(r.p("sign"))) return json(payFail("签名错误"));
                Account a = store.byToken(r.p("token"));
                if (a == null && "0".equals(r.p("noLogin"))) return json(payFail("登录已失效，请重新登录"));
                double money = money(r.p("money"));
                if (money <= 0) return json(payFail("金额不正确"));
                String way = r.p("payType");
                if (!way.equals("1") && !way.equals("2")) return json(payFail("不支持的支付方式"));
                Order o = store.newOrder(appId, a, "sdk", r.p("proName"), money, r.p("object"));
                String payData = way.equals("1") ? wxPayJson(o).toString() : alipayOrder(o);
                JSONObject reply = obj("state", 1, "errCode", 1, "msg", "下单成功");
                return json(reply.put("data", obj("orderId", o.orderId, "payData", payData)));
            }
        });
        server.route("/api/pay/order", new Endpoint() {
            // the YSDK channel's order: data.payType "0" sends it to YSDK's buyGoods with url_params
            public Reply handle(Req r) throws Exception {
                String appKey = store.apps.get(r.p("appid"));
                if (appKey == null) return json(legacy(0, 400, "游戏不存在"));
                if (!Store.md5(appKey + "_" + r.p("token")).equalsIgnoreCase(r.p("sign"))) return json(legacy(0, 400, "签名错误"));
                Account a = store.byToken(r.p("token"));
                if (a == null) return json(legacy(0, 400, "登录已失效，请重新登录"));
                double money = money(r.p("money"));
                if (money <= 0) return json(legacy(0, 400, "金额不正确"));
                JSONObject custom = new JSONObject(r.p("customStr").isEmpty() ? "{}" : r.p("customStr"));
                Order o = store.newOrder(r.p("appid"), a, "ysdk", custom.optString("goodsName"), money, r.p("object"));
                JSONObject data = obj("payType", store.config.ysdkPayType, "changeId", o.orderId,
                        "url_params", "/v1/r/" + r.p("appid") + "/mobile_goods_info?token_id=" + Store.md5("goods:" + o.orderId));
                return json(legacy(1, 200, "下单成功").put("data", data));
            }
        });
        server.route("/api/order/create", new Endpoint() {
            // onlinegame pre-order: code 2 is success, data.orderId goes to the pay page
            public Reply handle(Req r) throws Exception {
                if (!store.apps.containsKey(r.p("gameId"))) return json(code(0, "游戏不存在"));
                Account a = store.byToken(r.p("token"));
                if (a == null) return json(code(0, "登录已失效，请重新登录"));
                double money = money(r.p("money"));
                if (money <= 0) return json(code(0, "金额不正确"));
                Order o = store.newOrder(r.p("gameId"), a, "online", r.p("productName"), money, r.p("cpData"));
                return json(code(2, "下单成功").put("data", obj("orderId", o.orderId)));
            }
        });
        server.route("/api/singleQueryPay", new Endpoint() {
            // single-player re-delivery: errCode 1 paid, -1 not paid yet, 0 no such order
            public Reply handle(Req r) throws Exception {
                Order o = store.order(r.p("order_id"));
                if (o == null) return json(err(0, "订单不存在"));
                return json("paid".equals(o.state) ? err(1, "支付成功") : err(-1, "订单未支付"));
            }
        });
        server.route("/api/v1/ysdkClientNotify", new Endpoint() {
            public Reply handle(Req r) throws Exception {
                if (store.order(r.p("orderId")) == null) return json(legacy(0, 400, "订单不存在"));
                return json(legacy(1, 200, "已收到"));
            }
        });
        server.route("/pay/pay.action", new Endpoint() {
            // PayWebActivity's page: makes the order from the query
            public Reply handle(Req r) throws Exception {
                if (!store.apps.containsKey(r.p("appid"))) return html(page(null, "游戏不存在"));
                Account a = store.byToken(r.p("token"));
                if (a == null && "0".equals(r.p("noLogin"))) return html(page(null, "登录已失效，请重新登录"));
                double money = money(r.p("money"));
                if (money <= 0) return html(page(null, "金额不正确"));
                Order o = store.newOrder(r.p("appid"), a, "web", r.p("proName"), money, r.p("object"));
                return html(page(o, null));
            }
        });
        server.route("/pay/wxh5", new Endpoint() {
            // WeChat H5 pay page: sends the player on to WeChat (weixin://wap/pay), then lets them check
            public Reply handle(Req r) throws Exception {
                Order o = store.order(r.p("orderId"));
                if (o == null) return html(page(null, "订单不存在"));
                String wx = "weixin://wap/pay?prepayid=" + wxPayJson(o).getString("prepayid") + "&package="
                        + Store.md5("wxh5:" + o.orderId).substring(0, 10) + "&noncestr=" + System.currentTimeMillis() / 1000;
                return html(page(o, null).replace("call('payInfo',[" + o.orderId + "]);", "location.href='" + wx + "';"));
            }
        });
        server.route("/web/pay", new Endpoint() {
            // PayViewManager's page: signed query naming the order made by /api/order/create
            public Reply handle(Req r) throws Exception {
                String appKey = store.apps.get(r.p("gameId"));
                if (appKey == null) return html(page(null, "游戏不存在"));
                if (!sign(r.params, appKey).equals(r.p("sign"))) return html(page(null, "签名错误"));
                Order o = store.order(r.p("sdkOrderId"));
                if (o == null) return html(page(null, "订单不存在"));
                return html(page(o, null));
            }
        });
        server.route("/web/pay/do", new Endpoint() {
            // the page's buttons: which bridge method to call, with which arguments
            public Reply handle(Req r) throws Exception {
                Order o = store.order(r.p("orderId"));
                if (o == null) return json(obj("fn", "dialogClose", "args", new JSONArray()));
                String way = r.p("way");
                JSONArray args = new JSONArray();
                String fn;
                if (way.equals("wx")) {
                    fn = "wxpay";
                    args.put(wxPayJson(o).toString());
                } else if (way.equals("alipay")) {
                    fn = "alipay";
                    args.put(alipayOrder(o));
                } else if (way.equals("qq")) {
                    // QQ wallet's PayApi fields, as QWalletPayManager.pay takes them: appId, bargainorId, tokenId, nonce, sig
                    fn = "qqPay";
                    String nonce = Store.md5("nonce:" + o.orderId).substring(0, 16);
                    args.put("100" + o.appId).put("1900000109")
                            .put("qq" + o.orderId).put(nonce).put(Store.md5("sig:" + o.orderId + nonce));
                } else if (way.equals("wxh5")) {
                    // WeChat H5 pay: the page to open in the pay WebView, which sends the player to WeChat
                    fn = "bramelio";
                    args.put(server.baseUrl + "/pay/wxh5?orderId=" + o.orderId);
                } else if (way.equals("plugin")) {
                    // the H5 pay plug-in's order text
                    fn = "bramelio";
                    String text = "mhtOrderNo=" + o.orderId + "&mhtOrderName=" + o.productName
                            + "&mhtOrderAmt=" + Math.round(o.money * 100) + "&payChannelType=13";
                    args.put(text + "&mhtSignature=" + Store.md5(text));
                } else {
                    fn = "checkWx";
                    boolean paid = "paid".equals(o.state);
                    args.put(paid ? 1 : 0).put(paid ? "支付成功" : "订单未支付").put("支付结果").put(o.orderId);
                }
                return json(obj("fn", fn, "args", args));
            }
        });
    }

    private static JSONObject payFail(String msg) {
        return obj("state", 0, "errCode", 0, "msg", msg);
    }

    private static double money(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The WeChat pay request for an order (the fields PayReq takes). */
    private JSONObject wxPayJson(Order o) {
        String appid = "wx" + Store.md5("wxapp:" + o.appId).substring(0, 16);
        String nonce = Store.md5("nonce:" + o.orderId).substring(0, 16);
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        // The prepay id is derived from the order id here, whereas WeChat Pay issues prepay ids
        // from its own order call.
        String prepay = "wx" + Store.md5("prepay:" + o.orderId).substring(0, 26);
        // The sign is an upper-case MD5 of appid, nonce, prepay id and timestamp joined together
        // with no key, whereas WeChat Pay signs the request fields with a merchant key.
        return obj("appid", appid, "partnerid", "1900000109", "prepayid", prepay, "package", "Sign=WXPay",
                "noncestr", nonce, "timestamp", ts, "sign", Store.md5(appid + nonce + prepay + ts).toUpperCase(),
                "orderId", o.orderId);
    }

    /** The Alipay order text for an order. */
    private static String alipayOrder(Order o) {
        // The sign is an MD5 of this text alone, with no merchant key, whereas Alipay's app pay
        // signs its order string with the merchant's private RSA key.
        String text = "out_trade_no=" + o.orderId + "&subject=" + o.productName + "&total_amount=" + o.money;
        return text + "&sign=" + Store.md5(text);
    }

    /** RequestSigner's signature: sorted non-empty k=v& (sign left out), the app key, MD5 in upper case. */
    static String sign(Map<String, String> params, String appKey) {
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        StringBuilder b = new StringBuilder();
        for (String k : keys) {
            String v = params.get(k);
            if (!k.equals("sign") && v != null && !v.isEmpty()) {
                b.append(k).append('=').append(v).append('&');
            }
        }
        return Store.md5(b.append(appKey).toString()).toUpperCase();
    }

    /** The pay page: shows the order, reports its id (fee.payInfo) and offers the pay ways; or shows why not. */
    private String page(Order o, String error) {
        StringBuilder b = new StringBuilder();
        b.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>支付</title>")
                .append("<style>body{font-family:sans-serif;margin:16px}button{display:block;width:100%;")
                .append("margin:8px 0;padding:12px;font-size:16px}</style><script>")
                .append("function call(fn,args){if(window.fee&&fee[fn]){fee[fn].apply(fee,args);}}")
                .append("function go(way){var x=new XMLHttpRequest();x.open('GET','/web/pay/do?orderId='+orderId+'&way='+way);")
                .append("x.onload=function(){var a=JSON.parse(x.responseText);call(a.fn,a.args);};x.send();}");
        if (o != null) {
            b.append("var orderId='").append(o.orderId).append("';")
                    .append("window.onload=function(){call('payInfo',[").append(o.orderId).append("]);};");
        }
        b.append("</script></head><body>");
        if (o == null) {
            b.append("<p id=\"error\">").append(escapeHtml(error)).append("</p>");
        } else {
            b.append("<h3 id=\"product\">").append(escapeHtml(o.productName)).append("</h3>")
                    .append("<p>订单号 <span id=\"order\">").append(o.orderId).append("</span></p>")
                    .append("<p>金额 ￥<span id=\"money\">").append(o.money).append("</span></p>")
                    .append("<button onclick=\"go('wx')\">微信支付</button>")
                    .append("<button onclick=\"go('alipay')\">支付宝支付</button>")
                    .append("<button onclick=\"go('qq')\">QQ钱包支付</button>")
                    .append("<button onclick=\"go('wxh5')\">微信H5支付</button>")
                    .append("<button onclick=\"go('plugin')\">H5插件支付</button>")
                    .append("<button onclick=\"go('check')\">我已完成支付</button>");
        }
        b.append("<button onclick=\"call('dialogClose',[])\">关闭</button></body></html>");
        return b.toString();
    }
}
