package com.meltavio.sdk.library.config;

import android.content.Context;
import android.net.Uri;

import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;

/**
 * Root of the SDK's account and pay server, without a trailing slash ("/api/..." is appended).
 * Read once, when the class is first used, from the baseurl setting of
 * assets/config/SDK3.properties through the running Application; empty if there is none yet.
 * baseUrl and BASE_URL are the same value under the two names the code uses.
 */
public class ApiConfig {
    public static String baseUrl = readBaseUrl();
    public static String BASE_URL = baseUrl;

    /**
     * Whether a page may use the SDK's JavaScript bridges: a page of this server (same scheme,
     * host and port) or a page the SDK loads from text (about:blank).
     */
    public static boolean isServerPage(String url) {
        Uri page = Uri.parse(String.valueOf(url));
        Uri server = Uri.parse(baseUrl);
        return "about:blank".equals(url) || (server.getHost() != null && server.getHost().equals(page.getHost())
                && server.getPort() == page.getPort() && String.valueOf(server.getScheme()).equals(page.getScheme()));
    }

    private static String readBaseUrl() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return AppUtil_OuterAccess.readPropertites(app, AppUtil_OuterAccess.CONFIG_FILE).getProperty("baseurl", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
