package com.meltavio.sdk.channel.login;

import android.app.Activity;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.task.ServerTaskExecutor;
import com.meltavio.sdk.library.task.TouristLoginTask;

/**
 * Gives the login handler for a login type. 13 (tourist) runs task/TouristLoginTask on the
 * server-task queue; other types have no handler here and report a failure.
 */
public class LoginFactory {
    private static final LoginFactory instance = new LoginFactory();

    /** Logs in on activity; the result goes to callback. */
    public interface LoginHandler {
        void login(Activity activity, SdkResultCallBack callback);
    }

    private LoginFactory() {
    }

    public static LoginFactory getInstance() {
        return instance;
    }

    public LoginHandler getHandler(final int loginType) {
        if (loginType == 13) {
            return new LoginHandler() {
                @Override
                public void login(Activity activity, SdkResultCallBack callback) {
                    ServerTaskExecutor.getInstance().enqueue(new TouristLoginTask(activity, callback)).runNext();
                }
            };
        }
        return new LoginHandler() {
            @Override
            public void login(Activity activity, SdkResultCallBack callback) {
                callback.onFailture(0, "不支持的登录方式:" + loginType);
            }
        };
    }
}
