package com.meltavio.mutisdk.library.api;

import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.app.GameApplication;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.qq.gdt.action.GDTAction;

import java.util.Properties;

/**
 * Application entry point; it reads config/SDK3.properties once the base onCreate has run.
 */
public class HandApplication extends GameApplication {
    private final static String TAG = HandApplication.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        Properties sdkConfig = AppUtil_OuterAccess.readPropertites(this, "config/SDK3.properties");
        final String gdt_actionId = sdkConfig.getProperty("actionid", null);
        final String gdt_secretkey = sdkConfig.getProperty("secretkey", null);
        MultiLogUtil.i(TAG, "onCreate:"+ gdt_actionId);
        // GDTAction is initialized only when actionid is set; a missing secretkey is passed on as
        // null.
        if(gdt_actionId != null){
            MultiLogUtil.i(TAG, "------广点通初始化---------");
            GDTAction.init(this,gdt_actionId,gdt_secretkey);

        }

    }
}
