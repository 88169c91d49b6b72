/*
 * Builds the request signature. Entries are sorted by key, empty or null values are dropped, and
 * each remaining entry is written as key=value&, URL-encoded when a charset is given. The app key
 * from SdkUtils is appended, and the whole string is MD5-hashed into 32 uppercase hex digits. Any
 * exception yields an empty string instead of a signature.
 */
package com.meltavio.sdk.library.onlinegame.data;

import android.content.Context;
import android.text.TextUtils;

import com.meltavio.sdk.library.utils.LogUtil;
import com.meltavio.sdk.library.utils.SdkUtils;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 请求参数签名
 */
public class RequestSigner {

    public static String sign(Context context, Map<String, String> params, String charset) {
        LogUtil.log("RequestSignUtil", "**"+params.toString());
		try {
		    // 将请求参数按照参数名升序来排序
		    List<Map.Entry<String, String>> infoIds = new ArrayList<Map.Entry<String, String>>(params.entrySet());
		    // Example: {b=2, a=1, c=""} becomes "a=1&b=2&" followed by the app key.
		    Collections.sort(infoIds, new KeyComparator());

		    StringBuffer sb = new StringBuffer();
			for (Map.Entry<String, String> entry : infoIds) {
			    // 非空参数值的参数参与签名,值为空字符串的参数不参与签名
			    if (!TextUtils.isEmpty(entry.getValue())) {
			        String key = entry.getKey();
			        String value = entry.getValue();
			        if (!TextUtils.isEmpty(charset)){
			            value = URLEncoder.encode(value, charset);
			        }
			        sb.append(key + "=" + value);
					sb.append("&");
				}
			}
			String appkey = SdkUtils.getAppKey(context);
			String data = sb.append(appkey).toString();

			// 日志中不输出appkey
			LogUtil.log("RequestSignUtil", data.substring(0, data.length() - String.valueOf(appkey).length()));
			if(!data.isEmpty()){
				data = data.substring(0,data.length());
				data=md5(data).toUpperCase();
			}
	        return data;
		} catch (Exception e) {
			return "";
		}
    }

	private static String md5(String data) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(data.getBytes());

			// BigInteger drops leading zero digits, so a digest whose first byte is 0x0a yields 31
			// characters before padding.
			String md5 = new BigInteger(1, md.digest()).toString(16);
			md5 = padHex(md5);

			return md5;
		} catch (Exception e) {
			throw new RuntimeException("MD5加密错误:" + e.getMessage(), e);
		}
	}

	private static String padHex(String str) {
		// Prepends one "0" per recursive call until the length reaches 32.
		if (str.length() != 32) {
			str = padHex("0" + str);
		}
		return str;
	}

}
