/* Stand-in for Tencent YSDK's AntiAddictRet (vendor jar not to be had here): an anti-addiction notice. */
package com.tencent.ysdk.module.AntiAddiction.model;

public class AntiAddictRet {
    public int ret;
    public String ruleFamily = "";
    public String title = "";
    public String content = "";
    /** 1: the player must leave the game. */
    public int modal;
}
