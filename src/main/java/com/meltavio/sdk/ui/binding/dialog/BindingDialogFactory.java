package com.meltavio.sdk.ui.binding.dialog;

import android.app.Activity;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.view.BindingViewHandler;

/**
 * Gives the account-binding dialog for a binding type. The SDK has one binding screen, the phone
 * binding of view/BindingViewHandler, so every type opens it.
 */
public class BindingDialogFactory {
    private static final BindingDialogFactory instance = new BindingDialogFactory();

    /** A binding dialog ready to show. */
    public static class BindingDialog {
        public void show(Activity activity, SdkResultCallBack callback) {
            BindingViewHandler.getInstance().show(activity, callback);
        }
    }

    private BindingDialogFactory() {
    }

    public static BindingDialogFactory getInstance() {
        return instance;
    }

    public BindingDialog create(Integer bindingType) {
        return new BindingDialog();
    }
}
