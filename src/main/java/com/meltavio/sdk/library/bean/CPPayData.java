package com.meltavio.sdk.library.bean;

/**
 * The order the game asked to pay for, held for the pay page: filled by SdkInit.gamePay before it
 * opens the page, read by the page when it builds the pay URL. One shared instance; each order
 * replaces the last.
 */
public class CPPayData {
    private static final CPPayData instance = new CPPayData();

    private String goodName;
    private double money;
    private String userPayInfo;
    private String sid;
    private String sname;
    /** 1 when the order is paid without a login (no token is sent), else 0. */
    private int noLogin;

    private CPPayData() {
    }

    public static CPPayData getInstance() {
        return instance;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getUserPayInfo() {
        return userPayInfo;
    }

    public void setUserPayInfo(String userPayInfo) {
        this.userPayInfo = userPayInfo;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public int getNoLogin() {
        return noLogin;
    }

    public void setNoLogin(int noLogin) {
        this.noLogin = noLogin;
    }

    @Override
    public String toString() {
        return "CPPayData{goodName=" + goodName + ", money=" + money + ", userPayInfo=" + userPayInfo
                + ", sid=" + sid + ", sname=" + sname + ", noLogin=" + noLogin + "}";
    }
}
