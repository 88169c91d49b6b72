/*
 * Runs once per process start. After GameApplication's onCreate, it starts SybeVikSdk with the
 * application object. It then reads actionid and secretkey from config/SDK3.properties and
 * initialises GDTAction only when actionid is present.
 */
package com.meltavio.mutisdk.library.api;

import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.app.GameApplication;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.qq.gdt.action.GDTAction;
import com.sybevik.mutisdk.library.api.SybeVikSdk;

import java.util.Properties;

/**
 * Application entry point; once the base onCreate has run it starts the ad SDK and reads
 * config/SDK3.properties.
 */
public class HandApplication extends GameApplication {
    private final static String TAG = HandApplication.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        SybeVikSdk.getInstance().onApplicationCreate(this);
        Properties sdkConfig = AppUtil_OuterAccess.readPropertites(this, "config/SDK3.properties");
        final String gdt_actionId = sdkConfig.getProperty("actionid", null);
        final String gdt_secretkey = sdkConfig.getProperty("secretkey", null);
        MultiLogUtil.i(TAG, "onCreate:"+ gdt_actionId);
        // Only actionid decides whether GDTAction starts; a missing secretkey is passed to
        // GDTAction.init as null.
        if(gdt_actionId != null){
            MultiLogUtil.i(TAG, "------广点通初始化---------");
            GDTAction.init(this,gdt_actionId,gdt_secretkey);

        }

    }
}
