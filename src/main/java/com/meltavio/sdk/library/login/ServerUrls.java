package com.meltavio.sdk.library.login;

/**
 * Base URL and path held as mutable statics; both are null until assigned.
 */
public class ServerUrls {
    public static String baseUrl;
    public static String apiPath;

    public ServerUrls() {
    }
}
