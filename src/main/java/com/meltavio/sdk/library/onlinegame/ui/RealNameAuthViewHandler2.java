/*
 * Runs the real-name verification dialog. show builds the dialog, and setupView then creates its
 * progress dialog, finds the close, name, ID-number and submit views, and binds the close and
 * submit click listeners. submitRealNameAuth shows progress, starts a RealNameTimeoutThread
 * watcher and posts the token, real name and ID number to /api/login/realNameAuth, with
 * RealNameCallback handling the reply. Fields that are not private are package-visible, so those
 * listener, watcher and callback classes, which all hold this handler, can reach them.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.config.ApiConfig;
import com.meltavio.sdk.library.net.http.HttpClient;
import com.meltavio.sdk.library.onlinegame.data.CachedValues;
import com.meltavio.sdk.library.onlinegame.data.RequestParams2;
import com.meltavio.sdk.library.utils.SdkUtils;
import com.meltavio.sdk.library.widget.ProgressDialog;

/**
 * Singleton real-name dialog. It is built on the first show and rebuilt when shown from another
 * activity; otherwise it is reused, with only the callback replaced each time.
 */
public class RealNameAuthViewHandler2 {
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private volatile static RealNameAuthViewHandler2 instance = null;
    /**
     * The activity the current dialog was built for; show compares against it to decide whether to
     * rebuild.
     */
    Activity activity;
    String tag = "RealNameAuthViewHandler";
    private View rootView;
    private ImageView closeView;
    EditText realNameEdit;
    EditText idCardEdit;
    private ImageView submitView;
    SdkResultCallBack callback;
    Dialog dialog;
    ProgressDialog progressDialog;
    /** Whether the current submit has had its answer, from the server or the watcher (UI thread). */
    boolean answered;

    private RealNameAuthViewHandler2() {

    }

    public static RealNameAuthViewHandler2 getInstance() {
        if (instance == null) {
            synchronized (RealNameAuthViewHandler2.class) {
                if (instance == null) {
                    instance = new RealNameAuthViewHandler2();
                }
            }
        }
        return instance;
    }

    private void setupView(View root) {
        // Created once per built dialog, so it belongs to the same activity as the dialog.
        progressDialog = new ProgressDialog(activity,0,false,0);
        findViews();
        bindListeners();
        initExtra();
    }

    void submitRealNameAuth(String realName , String idCardNo){
        // Not shown a second time if it is already showing, for example on a repeat tap while a
        // submit is pending.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        // Reset before the watcher and the request start, so an answer left over from an earlier
        // submit does not count for this one.
        answered = false;
        new RealNameTimeoutThread(this).start();
        // The request carries RequestParams2's fixed entries plus the token and the two values
        // passed in.
        RequestParams2 params = new RequestParams2(activity);
        params.put("token", CachedValues.getToken(activity));
        params.put("realName",realName);
        params.put("idCardNo",idCardNo);
        HttpClient.getInstance().with(activity).request(ApiConfig.baseUrl + "/api/login/realNameAuth", params,
                new RealNameCallback(this));
    }

    private void initExtra() {

    }

    private void bindListeners() {
        closeView.setOnClickListener(new CloseClickListener(this));
        submitView.setOnClickListener(new RealNameSubmitListener(this));
    }

    private void findViews() {
        closeView = (ImageView) rootView.findViewById(SdkUtils.getResourceId(
                "id_layout_view_realname_auth_iv_close", "id",
                activity.getPackageName(), activity));
        realNameEdit = (EditText) rootView.findViewById(SdkUtils.getResourceId(
                "id_layout_view_realname_auth_et_realname", "id",
                activity.getPackageName(), activity));
        idCardEdit = (EditText) rootView.findViewById(SdkUtils.getResourceId(
                "id_layout_view_realname_auth_et_idcardnum", "id",
                activity.getPackageName(), activity));
        submitView = (ImageView) rootView.findViewById(SdkUtils.getResourceId(
                "id_layout_view_realname_auth_iv_submit", "id",
                activity.getPackageName(), activity));

    }

    /**
     * Empty final hooks; RealNameShowListener and RealNameDismissListener call them in
     * begin-then-end order.
     */
    final void onShowBegin() {

    }

    final void onShowEnd() {

    }

    final void onDismissBegin() {

    }

    final void onDismissEnd() {

    }

    /**
     * Later calls from the same activity only replace the callback. Activity, layout and
     * orientation stay those of the call that built the dialog.
     */
    public void show(Activity context_, final SdkResultCallBack callback_) {
        this.callback = callback_;
        // Rebuilds when nothing exists yet or another activity calls, because the dialog, views
        // and progress dialog belong to the activity that created them.
        if (dialog == null || activity != context_) {
            activity = context_;
            dialog = new Dialog(activity, SdkUtils.getResourceId("hand_WaitProgressDialog",
                    "style", activity.getPackageName(), activity));
            rootView = LayoutInflater.from(activity).inflate(
                    SdkUtils.getResourceId(SdkUtils.getScreenOrientation(activity) == 1?"hand_online_layout_view_realname_auth_port":"hand_online_layout_view_realname_auth_land", "layout",
                            activity.getPackageName(), activity), null);
            dialog.setContentView(rootView);
            dialog.setOnDismissListener(new RealNameDismissListener(this));
            dialog.setOnShowListener(new RealNameShowListener(this));
            Window window = dialog.getWindow();
            window.setWindowAnimations(SdkUtils.getResourceId(
                    "hand_settingview_dialogAnimation", "style",
                    activity.getPackageName(), activity));
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;

            // Full display pixel size measured at build time; a reused dialog keeps these numbers.
            lp.width = screenWidth;
            lp.height = screenHeight;
            window.setAttributes(lp);
            // Must follow inflation, because findViews looks everything up in rootView.
            setupView(rootView);
        }
        dialog.show();
    }

}
