/*
 * Static holder shared by the code and bind requests; both fields must be set before running them.
 */
package com.meltavio.sdk.library.task;

public class CodeInput {
    /**
     * 本次验证码的手机号码
     */
    public static String mobile;

    /**
     * 验证码
     */
    public static String code;

}
