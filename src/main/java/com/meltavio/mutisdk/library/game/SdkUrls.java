package com.meltavio.mutisdk.library.game;

import com.meltavio.sdk.library.config.ApiConfig;

/**
 * Root of the SDK's account and pay server, without a trailing slash ("/api/..." is appended):
 * the baseurl setting of assets/config/SDK3.properties, the same value config.ApiConfig serves.
 */
public class SdkUrls {
    public static String BASE_URL = ApiConfig.baseUrl;
}
