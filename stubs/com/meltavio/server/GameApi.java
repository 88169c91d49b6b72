/*
 * Part of the server stand-in (StubServer): activation, the game's start-up settings (ingame), role
 * reports, log uploads, and the account pages SettingActivity shows. The legacy API answers
 * {state, msg, data}; the onlinegame API {code, msg, data}.
 */
package com.meltavio.server;

import static com.meltavio.server.AccountApi.code;
import static com.meltavio.server.AccountApi.legacy;
import static com.meltavio.server.StubServer.escapeHtml;
import static com.meltavio.server.StubServer.html;
import static com.meltavio.server.StubServer.json;
import static com.meltavio.server.StubServer.obj;

import com.meltavio.server.StubServer.Endpoint;
import com.meltavio.server.StubServer.Reply;
import com.meltavio.server.Store.Account;
import com.meltavio.server.Store.GameConfig;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

class GameApi {
    private final StubServer server;
    private final Store store;

    GameApi(StubServer server) {
        this.server = server;
        // The Store is taken from the server once, so every handler here works on the server's
        // single store.
        this.store = server.store;
    }

    /**
     * Adds every route to the server; requests to these paths are answered only after this has
     * run.
     */
    void register() {
        server.route("/api/active", new Endpoint() {
            public Reply handle(Req r) throws Exception {
                String appKey = store.apps.get(r.p("appid"));
                // An unknown appid gives a null key and fails like a wrong key: appid 1001 with
                // any appkey other than the stored one answers state 0, code 400.
                if (appKey == null || !appKey.equals(r.p("appkey"))) return json(legacy(0, 400, "应用校验失败"));
                if (r.p("deviceId").isEmpty()) return json(legacy(0, 400, "设备号为空"));
                synchronized (store) {
                    // Devices are kept as "appid:deviceId", so one device activated under two apps
                    // counts as two entries.
                    store.devices.add(r.p("appid") + ":" + r.p("deviceId"));
                }
                return json(legacy(1, 200, "激活成功").put("data", obj("deviceId", r.p("deviceId"))));
            }
        });
        server.route("/api/device", new Endpoint() {
            public Reply handle(Req r) throws Exception {
                if (!store.apps.containsKey(r.p("gameId"))) return json(code(0, "游戏不存在"));
                if (r.p("deviceId").isEmpty()) return json(code(0, "设备号为空"));
                boolean first;
                synchronized (store) {
                    // firstActive is add's result: false when the collection reports it already
                    // held this gameId:deviceId pair, so a repeated activation of the same pair
                    // answers false.
                    first = store.devices.add(r.p("gameId") + ":" + r.p("deviceId"));
                }
                return json(code(1, "激活成功").put("data", obj("deviceId", r.p("deviceId"), "firstActive", first)));
            }
        });
        server.route("/api/ingame", new Endpoint() {
            public Reply handle(Req r) throws Exception {
                // The legacy API checks the app before reading config, so an unknown game gets no
                // settings at all.
                if (!store.apps.containsKey(r.p("appid", "appId"))) return json(legacy(0, 400, "游戏不存在"));
                GameConfig c = store.config;
                JSONObject data;
                // The config fields are read under the lock so the answer does not mix values from
                // before and after a change made by another handler.
                synchronized (store) {
                    data = obj("vinfo", obj("lastVer", c.lastVer, "forcedUpdate", c.forcedUpdate, "downUrl", c.downUrl,
                                    "verName", c.verName),
                            "firstkind", c.firstkind, "secondkind", c.secondkind,
                            "simple_switch", obj("log_switch", c.logSwitch, "log_data_upload", c.logDataUpload),
                            "examineIsOpenTourist", c.examineIsOpenTourist, "channelRealNameAuth", c.channelRealNameAuth);
                }
                return json(legacy(1, 200, "ok").put("data", data));
            }
        });
        server.route("/api/game/ingame", new Endpoint() {
            public Reply handle(Req r) throws Exception {
                if (!store.apps.containsKey(r.p("gameId"))) return json(code(0, "游戏不存在"));
                GameConfig c = store.config;
                JSONObject data;
                synchronized (store) {
                    data = obj("floatWindow", c.floatWindow, "normalLogin", c.normalLogin,
                            "quickRegister", c.quickRegister, "wechatLogin", c.wechatLogin, "phoneLogin", c.phoneLogin,
                            "updateInfo", obj("versionCode", c.lastVer, "forcedUpdate", c.forcedUpdate == 1,
                                    "url", c.downUrl, "versionName", c.verName),
                            "simple_switch", obj("log_switch", c.logSwitch));
                }
                return json(code(1, "ok").put("data", data));
            }
        });
        server.route("/api/collect/roleInfo", new Endpoint() {
            public Reply handle(Req r) throws Exception {
                if (!store.apps.containsKey(r.p("appId"))) return json(legacy(0, 400, "游戏不存在"));
                // The token is checked only when noLogin is exactly "0"; any other value, an empty
                // one too, stores the report without a signed-in account.
                if ("0".equals(r.p("noLogin")) && store.byToken(r.p("token")) == null) {
                    return json(legacy(0, 400, "登录已失效，请重新登录"));
                }
                synchronized (store) {
                    // The parameters are copied so the stored report keeps its own map rather than
                    // the request's.
                    store.roleInfos.add(new LinkedHashMap<String, String>(r.params));
                }
                return json(legacy(1, 200, "上报成功"));
            }
        });
        server.route("/api/upload/clientlog", new Endpoint() {
            public Reply handle(Req r) throws Exception {
                // A request without files is refused before anything is stored, even when it
                // carries parameters.
                if (r.files.isEmpty()) return json(legacy(0, 400, "没有日志文件"));
                Map<String, String> log = new LinkedHashMap<String, String>(r.params);
                // Each file adds two entries keyed by its form field: field "log" holding a.txt
                // gives "filename:log" = "a.txt" and "file:log" = its bytes decoded as UTF-8.
                for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
                    log.put("filename:" + f.getKey(), r.fileNames.get(f.getKey()));
                    log.put("file:" + f.getKey(), new String(f.getValue(), StandardCharsets.UTF_8));
                }
                synchronized (store) {
                    store.uploadedLogs.add(log);
                }
                return json(legacy(1, 200, "上传成功"));
            }
        });
        // Each row is a path and the title its page shows.
        String[][] pages = {
                {"/user/userCenter.action", "用户中心"},
                {"/user/safeCenter_realname.action", "实名认证"},
                {"/gift/gift.action", "礼包"},
                {"/help/help.action", "帮助"},
                {"/recommend/recommend.action", "推荐"}};
        for (final String[] p : pages) {
            // Each route's handler keeps its own row p, so the five pages differ only in title.
            server.route(p[0], new Endpoint() {
                public Reply handle(Req r) {
                    // The page is built from the token alone; an unknown or absent token gives the
                    // sign-in-expired page.
                    return html(accountPage(p[1], store.byToken(r.p("token"))));
                }
            });
        }
    }

    /** SettingActivity's pages: the signed-in account as the server knows it, with the bridge's switch-account and close. */
    private String accountPage(String title, Account a) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(title).append("</title></head><body><h3>").append(title).append("</h3>");
        // Without an account the page shows only the error and the close button, with no
        // switch-account button.
        if (a == null) {
            b.append("<p id=\"error\">登录已失效，请重新登录</p>");
        } else {
            // The account's fields are read under the store's lock because other handlers may
            // change them meanwhile.
            synchronized (store) {
                b.append("<p>账号 <span id=\"username\">").append(escapeHtml(a.username)).append("</span></p>")
                        .append("<p>手机 <span id=\"mobile\">").append(a.mobile == null ? "未绑定" : escapeHtml(a.mobile))
                        .append("</span></p><p>实名 <span id=\"realname\">")
                        .append(a.age < 0 ? "未认证" : "已认证").append("</span></p>");
            }
            b.append("<button onclick=\"call('backToGameLogin')\">切换账号</button>");
        }
        // the "usercenter" bridge that SettingActivity adds to the user-centre and help pages
        return b.append("<button onclick=\"call('close')\">关闭</button><script>function call(fn){")
                .append("if(window.usercenter&&usercenter[fn]){usercenter[fn]();}}</script></body></html>").toString();
    }
}
