/*
 * Part of the server stand-in (StubServer): what the server keeps in memory. Accounts with their
 * passwords and tokens, the SMS codes it "sends" (printed, and readable through lastSmsCode), orders,
 * real-name records, activated devices, role reports, uploaded logs, and the game's settings that the
 * ingame answers carry. Tests read and change it through these public members.
 */
package com.meltavio.server;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {

    public static class Account {
        public final String userid;
        public String username;
        public String password;
        public String mobile;
        public String nickName;
        public boolean tourist;
        /** Key of a tourist (device), WeChat (open id) or YSDK (type:openid) account. */
        public String deviceKey, wxOpenId, ysdkKey;
        public String token, refreshToken, wxRefToken;
        /** Real name record: age -1 until verified. */
        public String realName, idCard;
        public int age = -1;

        Account(String userid) {
            this.userid = userid;
        }
    }

    public static class Order {
        public final String orderId;
        public String appId, userid, channel, productName, cpData;
        public double money;
        /** "unpaid" or "paid". */
        public String state = "unpaid";

        Order(String orderId) {
            this.orderId = orderId;
        }
    }

    /** What the ingame answers tell the SDK; defaults: no update, logs off, every login way on. */
    public static class GameConfig {
        public int lastVer, forcedUpdate;
        public String downUrl = "", verName = "";
        /** Login buttons: tourist, phone and WeChat on the first page, and "more" (login by account). */
        public String firstkind = "1,2,3", secondkind = "3";
        public int logSwitch, logDataUpload;
        public int examineIsOpenTourist = 1, channelRealNameAuth;
        public boolean floatWindow, normalLogin = true, quickRegister = true, wechatLogin = true, phoneLogin = true;
        /** The pay way /api/pay/order hands the YSDK channel: "0" YSDK pay, other values the SDK's own pay. */
        public String ysdkPayType = "0";
    }

    public final GameConfig config = new GameConfig();
    /** Registered games: app id to app key. */
    public final Map<String, String> apps = new LinkedHashMap<String, String>();
    public final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    public final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    /** Activated devices as "appid:deviceId". */
    public final Set<String> devices = new LinkedHashSet<String>();
    /** Role reports and uploaded logs, each as the fields received (a log's file text under "file:<field>"). */
    public final List<Map<String, String>> roleInfos = new ArrayList<Map<String, String>>();
    public final List<Map<String, String>> uploadedLogs = new ArrayList<Map<String, String>>();
    private final Map<String, String> smsCodes = new LinkedHashMap<String, String>();
    private final SecureRandom random = new SecureRandom();
    private int nextUser = 100001;
    private int nextOrder = 20000001;

    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Makes an account as registration does; returns it (null when the name is taken). */
    public synchronized Account addAccount(String username, String password) {
        if (byName(username) != null) {
            return null;
        }
        Account a = new Account(String.valueOf(nextUser++));
        a.username = username;
        a.password = password;
        accounts.put(a.userid, a);
        return a;
    }

    /** By user name, or by bound phone number. */
    public synchronized Account byName(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (name.equals(a.username) || name.equals(a.mobile)) {
                return a;
            }
        }
        return null;
    }

    public synchronized Account byMobile(String mobile) {
        for (Account a : accounts.values()) {
            if (mobile.equals(a.mobile)) {
                return a;
            }
        }
        return null;
    }

    public synchronized Account byToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (token.equals(a.token)) {
                return a;
            }
        }
        return null;
    }

    public synchronized Account byRefreshToken(String refreshToken) {
        if (refreshToken == null || refreshToken.isEmpty()) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (refreshToken.equals(a.refreshToken) || refreshToken.equals(a.wxRefToken)) {
                return a;
            }
        }
        return null;
    }

    public synchronized Account byUserid(String userid) {
        return accounts.get(userid);
    }

    /** The account kept under a tourist device, WeChat or YSDK key; made (with `name` as user name) when new. */
    synchronized Account keyed(String kind, String key, String name, boolean[] created) {
        for (Account a : accounts.values()) {
            String k = kind.equals("device") ? a.deviceKey : kind.equals("wx") ? a.wxOpenId : a.ysdkKey;
            if (key.equals(k)) {
                created[0] = false;
                return a;
            }
        }
        Account a = new Account(String.valueOf(nextUser++));
        a.username = name.replace("{id}", a.userid);
        a.password = randomDigits(8);
        if (kind.equals("device")) {
            a.deviceKey = key;
            a.tourist = true;
        } else if (kind.equals("wx")) {
            a.wxOpenId = key;
        } else {
            a.ysdkKey = key;
        }
        accounts.put(a.userid, a);
        created[0] = true;
        return a;
    }

    /** A new login: a fresh token and refresh token replace the account's old ones. */
    public synchronized Account login(Account a) {
        a.token = randomHex();
        a.refreshToken = randomHex();
        return a;
    }

    /** "Sends" a 6-digit code to the phone: prints it and keeps it for checkSms and lastSmsCode. */
    public synchronized String sendSms(String phone) {
        String code = randomDigits(6);
        smsCodes.put(phone, code);
        System.out.println("[StubServer] SMS to " + phone + ": 验证码 " + code);
        return code;
    }

    /** True when code is the one last sent to phone; it is used up then. */
    public synchronized boolean checkSms(String phone, String code) {
        if (code == null || code.isEmpty() || !code.equals(smsCodes.get(phone))) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    public synchronized Order newOrder(String appId, Account who, String channel, String productName, double money,
                                       String cpData) {
        Order o = new Order(String.valueOf(nextOrder++));
        o.appId = appId;
        o.userid = who == null ? "" : who.userid;
        o.channel = channel;
        o.productName = productName;
        o.money = money;
        o.cpData = cpData;
        orders.put(o.orderId, o);
        return o;
    }

    public synchronized Order order(String orderId) {
        return orders.get(orderId);
    }

    /** For tests: the payment provider reports the order paid. Returns false for an unknown order. */
    public synchronized boolean markOrderPaid(String orderId) {
        Order o = orders.get(orderId);
        if (o == null) {
            return false;
        }
        o.state = "paid";
        return true;
    }

    public synchronized String randomDigits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(random.nextInt(10));
        }
        return b.toString();
    }

    public synchronized String randomHex() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return hex(bytes);
    }

    static String md5(String s) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder b = new StringBuilder();
        for (byte x : bytes) {
            b.append(String.format("%02x", x & 0xff));
        }
        return b.toString();
    }

    /** 11 digits starting with 1. */
    static boolean isPhone(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    /**
     * The age of a valid 18-character resident ID (birth date and check digit verified), or -1.
     */
    static int ageOfIdCard(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return -1;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(id.charAt(17))) {
            return -1;
        }
        int y = Integer.parseInt(id.substring(6, 10));
        int m = Integer.parseInt(id.substring(10, 12));
        int d = Integer.parseInt(id.substring(12, 14));
        Calendar birth = Calendar.getInstance();
        birth.setLenient(false);
        birth.clear();
        try {
            birth.set(y, m - 1, d);
            birth.getTime();
        } catch (IllegalArgumentException e) {
            return -1;
        }
        Calendar now = Calendar.getInstance();
        if (birth.after(now)) {
            return -1;
        }
        int age = now.get(Calendar.YEAR) - y;
        if (now.get(Calendar.MONTH) + 1 < m || (now.get(Calendar.MONTH) + 1 == m && now.get(Calendar.DAY_OF_MONTH) < d)) {
            age--;
        }
        return age;
    }
}
