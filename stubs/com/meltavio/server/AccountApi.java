/*
 * Part of the server stand-in (StubServer): accounts, sign-in, phone codes, binding and real names.
 *
 * Legacy API: handlers read {state, msg, data}; LoginSelectActivity's JSON handlers read the same
 * answers as {code: 200, m, fourTriadCipher, uniqueId, buffer}, so legacy answers carry both. The
 * bind-phone and real-name calls read {errCode, msg}. The onlinegame API (/api/login/...) reads
 * {code: 1, msg, data{accountId, platformId, token, refreshToken, auth}}.
 */
package com.meltavio.server;

import static com.meltavio.server.StubServer.json;
import static com.meltavio.server.StubServer.obj;

import com.meltavio.server.StubServer.Endpoint;
import com.meltavio.server.StubServer.Reply;
import com.meltavio.server.Store.Account;

import org.json.JSONObject;

import java.net.URLDecoder;

/**
 * Registers the account, sign-in, phone-code, binding and real-name routes on the StubServer.
 * Every handler works on the one Store the server holds, looks accounts up by name, userid, token,
 * refresh token or mobile, and builds its answer with one of the three envelope helpers below
 * (legacy, err, code).
 */
class AccountApi {
    private final StubServer server;
    /**
     * Taken from server.store in the constructor, so these handlers change the same Store object
     * the server keeps, not a copy of it.
     */
    private final Store store;

    AccountApi(StubServer server) {
        this.server = server;
        this.store = server.store;
    }

    /**
     * Each route maps a path to an anonymous Endpoint. Bad input is reported inside the answer's
     * envelope (state, errCode or code) rather than by throwing.
     */
    void register() {
        // legacy API
        server.route("/api/login", new Endpoint() {
            public Reply handle(Req r) throws Exception {
                // The app check comes first, so an unknown app id is refused before any account is
                // looked up.
                if (!knownApp(r)) return json(fail("游戏不存在"));
                Account a = store.byName(r.p("username"));
                // An unknown name and a wrong password give the same message, so the answer does
                // not tell which of the two was wrong.
                if (a == null || !a.password.equals(r.p("password"))) return json(fail("用户名或密码错误"));
                return json(ok("登录成功", a, false));
            }
        });
        server.route("/api/register", new Endpoint() {
            public Reply handle(Req r) throws Exception {
                if (!knownApp(r)) return json(fail("游戏不存在"));
                // The name and password are checked before addAccount, so an invalid pair never
                // reaches the store.
                String bad = badCredentials(r.p("username"), r.p("password"));
                if (bad != null) return json(fail(bad));
                Account a = store.addAccount(r.p("username"), r.p("password"));
                // A null from addAccount is answered as a name that is already taken.
                if (a == null) return json(fail("用户名已存在"));
                JSONObject o = ok("注册成功", a, true);
                // Only this route echoes the password, added inside data next to the fields that
                // ok put there.
                o.getJSONObject("data").put("password", a.password);
                return json(o);
            }
        });
        server.route("/api/quickreg", new Endpoint() {
            public Reply handle(Req r) throws Exception {
                if (!knownApp(r)) return json(fail("游戏不存在"));
                Account a = newGeneratedAccount();
                // Unlike ok, this path never calls store.login, so the answer carries no token;
                // the client gets only the generated name and password.
                return json(legacy(1, 200, "注册成功").putOpt("data",
                        obj("userid", a.userid, "username", a.username, "password", a.password)));
            }
        });
        server.route("/api/v2/touristLogin", new Endpoint() {
            public Reply handle(Req r) throws Exception {
                if (!knownApp(r)) return json(fail("游戏不存在"));
                // The uniqueId sent back by an earlier tourist sign-in is the account's userid. It
                // is reused only when it names a tourist account; otherwise the device id picks
                // the account.
                Account a = store.byUserid(r.p("uniqueId"));
                boolean[] created = {false};
                if (a == null || !a.tourist) {
                    String device = r.p("new_deviceId", "deviceId");
                    if (device.isEmpty()) return json(fail("设备号为空"));
                    // created is a one-element array so that keyed can report back whether it made
                    // a new account; ok turns true into hasRegistered "0".
                    a = store.keyed("device", device, "游客{id}", created);
                }
                JSONObject o = ok("登录成功", a, created[0]);
                o.put("uniqueId", a.userid);
                // buffer is 1 while the account has no phone bound and 0 once it has one.
                o.put("buffer", a.mobile == null ? 1 : 0);
                return json(o);
            }
        });
        server.route("/api/wxlogin", new Endpoint() {
            public Reply handle(Req r) throws Exception {
                if (!knownApp(r)) return json(fail("游戏不存在"));
                Account a;
                boolean[] created = {false};
                if (!r.p("code").isEmpty()) {
                    // no WeChat servers here: the auth code stands for the WeChat user
                    a = store.keyed("wx", "o" + Store.md5(r.p("wxAppId") + ":" + r.p("code")), "微信用户{id}", created);
                    // Every sign-in with a code sets a new wxRefToken, which is returned below as
                    // refToken.
                    a.wxRefToken = store.randomHex();
                } else {
                    a = store.byRefreshToken(r.p("refToken"));
                    // Without a code the sign-in depends on refToken; an unknown token, or an
                    // account with no WeChat open id, answers state 2 and code 402.
                    if (a == null || a.wxOpenId == null) return json(legacy(2, 402, "微信授权已过期，请重新授权"));
                }
                JSONObject o = ok("登录成功", a, created[0]);
                o.getJSONObject("data").put("refToken", a.wxRefToken);
                return json(o);
            }
        });
        server.route("/api/wxBind", new Endpoint() {
            // binds the WeChat user of the auth code (as in /api/wxlogin) to the signed-in account
            public Reply handle(Req r) throws Exception {
                Account a = store.byToken(r.p("token"));
                if (a == null) return json(fail("登录已失效，请重新登录"));
                if (r.p("code").isEmpty()) return json(fail("微信授权失败"));
                String openId = "o" + Store.md5(r.p("wxAppId") + ":" + r.p("code"));
                // The scan and the assignment run in one block synchronized on store, so no other
                // code holding that lock runs between the check and the bind.
                synchronized (store) {
                    for (Account other : store.accounts.values()) {
                        // An open id already bound to this same account passes, so binding it
                        // again succeeds.
                        if (openId.equals(other.wxOpenId) && other != a) return json(fail("该微信已绑定其他账号"));
                    }
                    a.wxOpenId = openId;
                }
                return json(legacy(1, 200, "绑定成功"));
            }
        });
        server.route("/api/v1/mobileLogin/isExists", new Endpoint() {
            public Reply handle(Req r) throws Exception {
                if (!Store.isPhone(r.p("mobile"))) return json(legacy(2, 400, "手机号格式不正确"));
                // Three answers: state 2 with code 400 for a bad format, 1 with 200 when
                // registered, 0 with 501 when not.
                return json(store.byMobile(r.p("mobile")) != null
                        ? legacy(1, 200, "手机号已注册") : legacy(0, 501, "手机号未注册"));
            }
        });
        server.route("/api/v1/mobileLogin/getCode", new Endpoint() {
            public Reply handle(Req r) throws Exception {
                String mobile = r.p("mobile");
                if (!Store.isPhone(mobile)) return json(legacy(2, 400, "手机号格式不正确"));
                boolean exists = store.byMobile(mobile) != null;
                // code "0" is for registering (the number must be free) and "1" for signing in (it
                // must exist); any other value sends the code with neither check.
                if ("0".equals(r.p("code")) && exists) return json(fail("该手机号已注册"));
                if ("1".equals(r.p("code")) && !exists) return json(fail("该手机号未注册"));
                store.sendSms(mobile);
                return json(legacy(1, 200, "验证码已发送"));
            }
        });
        server.route("/api/v1/mobileLogin/mobileReg", new Endpoint() {
            public Reply handle(Req r) throws Exception {
                if (!knownApp(r)) return json(fail("游戏不存在"));
                String mobile = r.p("mobile");
                if (!Store.isPhone(mobile)) return json(legacy(2, 400, "手机号格式不正确"));
                // The number is checked as a username, because the new account takes the phone
                // number as its username.
                if (store.byName(mobile) != null) return json(fail("该手机号已注册"));
                // A phone number passes the name pattern only if it is 4 to 20 characters long,
                // since digits are allowed characters.
                String bad = badCredentials(mobile, r.p("passWord"));
                if (bad != null) return json(fail(bad));
                // The SMS code is checked last, after all the other checks have passed.
                if (!store.checkSms(mobile, r.p("code"))) return json(fail("验证码错误"));
                Account a = store.addAccount(mobile, r.p("passWord"));
                a.mobile = mobile;
                return json(ok("注册成功", a, true));
            }
        });
        server.route("/api/v1/mobileLogin/login", new Endpoint() {
            public Reply handle(Req r) throws Exception {
                if (!knownApp(r)) return json(fail("游戏不存在"));
                Account a = store.byMobile(r.p("mobile"));
                if (a == null) return json(fail("该手机号未注册"));
                String code = r.p("code");
                String type = r.p("loginType");
                // loginType "1" allows only the password and "0" only an SMS code; any other value
                // accepts either. Both flags are computed, so checkSms runs whenever the type is
                // not "1", even if the password already matched.
                boolean byPassword = !"0".equals(type) && a.password.equals(code);
                boolean bySms = !"1".equals(type) && store.checkSms(a.mobile, code);
                // The message follows the type: "1" reports a wrong password, any other value a
                // wrong code.
                if (!byPassword && !bySms) return json(fail("1".equals(type) ? "密码错误" : "验证码错误"));
                return json(ok("登录成功", a, false));
            }
        });
        server.route("/api/getMobileCode", new Endpoint() {
            public Reply handle(Req r) throws Exception {
                Account a = store.byToken(r.p("token"));
                // errCode 0 marks a failure and 1 a success in this envelope.
                if (a == null) return json(err(0, "登录已失效，请重新登录"));
                String mobile = r.p("mobile");
                if (!Store.isPhone(mobile)) return json(err(0, "手机号格式不正确"));
                Account owner = store.byMobile(mobile);
                // A number already bound to this same account may be sent a code again.
                if (owner != null && owner != a) return json(err(0, "该手机号已绑定其他账号"));
                store.sendSms(mobile);
                return json(err(1, "验证码已发送"));
            }
        });
        server.route("/api/sdk/bindMobile", new Endpoint() {
            public Reply handle(Req r) throws Exception {
                Account a = store.byToken(r.p("token"));
                if (a == null) return json(err(0, "登录已失效，请重新登录"));
                String mobile = r.p("mobile");
                Account owner = store.byMobile(mobile);
                if (owner != null && owner != a) return json(err(0, "该手机号已绑定其他账号"));
                if (!store.checkSms(mobile, r.p("code"))) return json(err(0, "验证码错误"));
                // Binding replaces any number the account had before.
                a.mobile = mobile;
                return json(err(1, "绑定成功"));
            }
        });
        server.route("/api/realNameNew", new Endpoint() {
            public Reply handle(Req r) throws Exception {
                // Real-name calls find the account by userId, not by token.
                Account a = store.byUserid(r.p("userId"));
                if (a == null) return json(err(0, "用户不存在"));
                String bad = verify(a, r.p("name"), r.p("idCard"));
                if (bad != null) return json(err(0, bad));
                return json(err(1, "认证成功").put("age", a.age));
            }
        });
        server.route("/api/judgeRealNameAuth", new Endpoint() {
            public Reply handle(Req r) throws Exception {
                // realNameAuth appears only when there is no verified record: 0 for an unknown
                // user, 1 for one with no record. A verified account gets its age and no
                // realNameAuth.
                Account a = store.byUserid(r.p("userId"));
                if (a == null) return json(err(0, "用户不存在").put("realNameAuth", 0));
                if (a.age < 0) return json(err(1, "未实名认证").put("realNameAuth", 1));
                return json(err(1, "已实名认证").put("age", a.age));
            }
        });
        server.route("/api/check/user", new Endpoint() {
            public Reply handle(Req r) throws Exception {
                // YSDK sign-in: the platform's open id and key stand for the user
                if (!knownApp(r)) return json(fail("游戏不存在"));
                String type = r.p("type");
                // type must be exactly "qq" or "wx". The openid and openkey only have to be
                // non-empty.
                if (r.p("openid").isEmpty() || r.p("openkey").isEmpty() || !(type.equals("qq") || type.equals("wx"))) {
                    return json(fail("登录验证失败"));
                }
                boolean[] created = {false};
                // The key joins the type and the open id, so one open id under qq and under wx
                // gives two separate accounts.
                Account a = store.keyed("ysdk", type + ":" + r.p("openid"), type + "_{id}", created);
                // The nickname arrives URL-encoded and is decoded as UTF-8; a malformed escape
                // makes decode throw out of the handler. An empty nickname keeps the stored one.
                String nick = URLDecoder.decode(r.p("nickName"), "UTF-8");
                if (!nick.isEmpty()) a.nickName = nick;
                // The answer is not built by ok here, so login is called directly to set the token
                // placed in data.
                store.login(a);
                return json(legacy(1, 200, "登录成功").put("data",
                        obj("token", a.token, "userid", a.userid, "appid", r.p("appid"))));
            }
        });

        // onlinegame API
        server.route("/api/login/quickRegister", new Endpoint() {
            public Reply handle(Req r) throws Exception {
                // In the onlinegame envelope, code 0 is a failure and 1 a success.
                if (!knownApp(r)) return json(code(0, "游戏不存在"));
                // store.login returns the account it signs in, so session reads the tokens login
                // has just set.
                Account a = store.login(newGeneratedAccount());
                return json(code(1, "注册成功").put("data", session(a, r).put("userName", a.username).put("password", a.password)));
            }
        });
        server.route("/api/login/register", new Endpoint() {
            public Reply handle(Req r) throws Exception {
                if (!knownApp(r)) return json(code(0, "游戏不存在"));
                String bad = badCredentials(r.p("userName"), r.p("password"));
                // Registration failures use their own codes: 3 for a bad name or password and 2
                // for a taken name.
                if (bad != null) return json(code(3, bad));
                Account a = store.addAccount(r.p("userName"), r.p("password"));
                if (a == null) return json(code(2, "用户名已存在"));
                return json(code(1, "注册成功").put("data", session(store.login(a), r)));
            }
        });
        server.route("/api/login/normalLogin", new Endpoint() {
            public Reply handle(Req r) throws Exception {
                if (!knownApp(r)) return json(code(0, "游戏不存在"));
                Account a = store.byName(r.p("userName"));
                if (a == null || !a.password.equals(r.p("password"))) return json(code(0, "用户名或密码错误"));
                return json(code(1, "登录成功").put("data", session(store.login(a), r)));
            }
        });
        server.route("/api/login/getVerificationCode", new Endpoint() {
            public Reply handle(Req r) throws Exception {
                String phone = r.p("phoneNumber");
                if (!Store.isPhone(phone)) return json(code(0, "手机号格式不正确"));
                boolean exists = store.byMobile(phone) != null;
                // type "0" means registering and needs a free number; every other value needs a
                // registered one.
                if ("0".equals(r.p("type")) && exists) return json(code(0, "该手机号已注册"));
                if (!"0".equals(r.p("type")) && !exists) return json(code(0, "该手机号未注册"));
                store.sendSms(phone);
                return json(code(1, "验证码已发送"));
            }
        });
        server.route("/api/login/phoneRegister", new Endpoint() {
            public Reply handle(Req r) throws Exception {
                if (!knownApp(r)) return json(code(0, "游戏不存在"));
                String phone = r.p("phoneNumber");
                if (!Store.isPhone(phone)) return json(code(0, "手机号格式不正确"));
                if (store.byName(phone) != null) return json(code(0, "该手机号已注册"));
                String bad = badCredentials(phone, r.p("password"));
                if (bad != null) return json(code(0, bad));
                if (!store.checkSms(phone, r.p("verificationCode"))) return json(code(0, "验证码错误"));
                Account a = store.addAccount(phone, r.p("password"));
                a.mobile = phone;
                return json(code(1, "注册成功").put("data", session(store.login(a), r)));
            }
        });
        server.route("/api/login/phoneLogin", new Endpoint() {
            public Reply handle(Req r) throws Exception {
                if (!knownApp(r)) return json(code(0, "游戏不存在"));
                Account a = store.byMobile(r.p("phoneNumber"));
                if (a == null) return json(code(0, "该手机号未注册"));
                // With type "0" the password field holds an SMS code; with any other type it is
                // compared to the password.
                boolean passed = "0".equals(r.p("type")) ? store.checkSms(a.mobile, r.p("password"))
                        : a.password.equals(r.p("password"));
                if (!passed) return json(code(0, "0".equals(r.p("type")) ? "验证码错误" : "密码错误"));
                return json(code(1, "登录成功").put("data", session(store.login(a), r)));
            }
        });
        server.route("/api/login/resetPassword", new Endpoint() {
            public Reply handle(Req r) throws Exception {
                // A reset needs only the phone number and an SMS code, with no token.
                Account a = store.byMobile(r.p("phoneNum"));
                if (a == null) return json(code(0, "该手机号未注册"));
                // The account's own name is passed, so this check comes down to the new password's
                // length as long as that name fits the pattern.
                String bad = badCredentials(a.username, r.p("newPass"));
                if (bad != null) return json(code(0, bad));
                if (!store.checkSms(a.mobile, r.p("verificationCode"))) return json(code(0, "验证码错误"));
                a.password = r.p("newPass");
                return json(code(1, "密码已重置"));
            }
        });
        server.route("/api/login/autoLogin", new Endpoint() {
            public Reply handle(Req r) throws Exception {
                // A refresh token alone signs the account in again; there is no app check on this
                // route.
                Account a = store.byRefreshToken(r.p("refreshToken"));
                if (a == null) return json(code(0, "登录已过期，请重新登录"));
                return json(code(1, "登录成功").put("data", session(store.login(a), r)));
            }
        });
        server.route("/api/login/wechatAutoLogin", new Endpoint() {
            public Reply handle(Req r) throws Exception {
                Account a = store.byRefreshToken(r.p("refreshToken"));
                if (a == null || a.wxOpenId == null) return json(code(0, "微信授权已过期，请重新登录"));
                JSONObject data = session(store.login(a), r);
                // nickName falls back to the username when no nickname is stored.
                return json(code(1, "登录成功").put("data", data.put("nickName", a.nickName != null ? a.nickName : a.username)));
            }
        });
        server.route("/api/login/realNameAuth", new Endpoint() {
            public Reply handle(Req r) throws Exception {
                Account a = store.byToken(r.p("token"));
                if (a == null) return json(code(0, "登录已失效，请重新登录"));
                String bad = verify(a, r.p("realName"), r.p("idCardNo"));
                if (bad != null) return json(code(0, bad));
                // adult is true from age 18: an age of 17 gives false, 18 gives true.
                return json(code(1, "认证成功").put("data", obj("age", a.age, "adult", a.age >= 18)));
            }
        });
    }

    private boolean knownApp(Req r) {
        // The app id may arrive as appid, appId or gameId; it counts only if it is a key of
        // store.apps.
        return store.apps.containsKey(r.p("appid", "appId", "gameId"));
    }

    /** Null when the name and password may be registered, else why not. */
    private static String badCredentials(String username, String password) {
        // matches needs the whole name to fit: "abc" is too short, "player_1" passes, and a hyphen
        // anywhere fails.
        if (!username.matches("[A-Za-z0-9_]{4,20}")) return "用户名需为4-20位字母、数字或下划线";
        // The length is counted in Java chars, 6 to 20 inclusive: "12345" fails and "123456"
        // passes.
        if (password.length() < 6 || password.length() > 20) return "密码需为6-20位";
        return null;
    }

    /** Checks and keeps a real-name record; null when done, else why not. */
    private String verify(Account a, String name, String idCard) {
        if (name.trim().isEmpty()) return "请输入真实姓名";
        // A negative age from ageOfIdCard is taken to mean an invalid number. The name and number
        // are trimmed before they are checked and stored.
        int age = Store.ageOfIdCard(idCard.trim());
        if (age < 0) return "身份证号码不正确";
        // The three fields are set in one block synchronized on store, so a reader that takes the
        // same lock sees all of them change together. Elsewhere an age below 0 means there is no
        // record.
        synchronized (store) {
            a.realName = name.trim();
            a.idCard = idCard.trim();
            a.age = age;
        }
        return null;
    }

    private Account newGeneratedAccount() {
        Account a;
        do {
            // The name is "sx" plus 7 random digits and the password is 6 random digits. The loop
            // tries again for as long as addAccount returns null.
            a = store.addAccount("sx" + store.randomDigits(7), store.randomDigits(6));
        } while (a == null);
        return a;
    }

    /** Legacy envelope, read as {state, msg} and as {code, m}. */
    static JSONObject legacy(int state, int code, String msg) {
        // Both key pairs are filled in: fail("x") gives state 0, code 400, and "x" under both msg
        // and m.
        return obj("state", state, "code", code, "msg", msg, "m", msg);
    }

    private static JSONObject fail(String msg) {
        return legacy(0, 400, msg);
    }

    /** A legacy sign-in: a new token, and the user fields every legacy handler reads. */
    private JSONObject ok(String msg, Account a, boolean created) throws Exception {
        // login runs before a.token is read, so data and fourTriadCipher carry the token it sets.
        store.login(a);
        JSONObject o = legacy(1, 200, msg);
        // username shows the nickname when there is one. hasRegistered is "0" for an account just
        // created and "1" otherwise; hasBindMobile is 1 once a phone is bound.
        o.putOpt("data", obj("userid", a.userid, "username", a.nickName != null ? a.nickName : a.username,
                "token", a.token, "hasRegistered", created ? "0" : "1", "hasBindMobile", a.mobile == null ? 0 : 1));
        // fourTriadCipher is the md5 of userid:token, so it changes whenever login gives a new
        // token.
        o.putOpt("fourTriadCipher", Store.md5(a.userid + ":" + a.token));
        return o;
    }

    /** The {errCode, msg} envelope. */
    static JSONObject err(int errCode, String msg) {
        return obj("errCode", errCode, "msg", msg);
    }

    /** The onlinegame envelope. */
    static JSONObject code(int code, String msg) {
        return obj("code", code, "msg", msg);
    }

    private static JSONObject session(Account a, Req r) {
        // platformId echoes the request's channelId, and auth is true once the account has a
        // real-name record (age 0 or more).
        return obj("accountId", a.userid, "platformId", r.p("channelId"), "token", a.token,
                "refreshToken", a.refreshToken, "auth", a.age >= 0);
    }
}
