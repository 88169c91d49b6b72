/*
 * Runs the account-registration dialog of the SDK: it checks a typed user name and password, posts
 * them to the server, and reports the outcome through a static SdkResultCallBack. onCreate sizes
 * the window to the screen and wires the views in initView. A TextWatcher on each input field
 * limits length and characters while typing. onClick routes taps to one of four actions: going
 * back to login, registering, quick registration (which asks the server for a generated name and
 * password and fills the fields), or opening help. The set of user names already registered is
 * read in onResume and written back in onPause.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavio.sdk.library.app.HttpClientUtils;
import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.config.ApiConfig;
import com.meltavio.sdk.library.config.SdkVersion;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.RegexUtil;
import com.meltavio.sdk.library.utils.ScreenUtil;
import com.meltavio.sdk.library.utils.SdkUtils;
import com.meltavio.sdk.library.widget.ProgressDialog;

import org.json.JSONObject;

import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each view and layout is looked up by resource name through SdkUtils.getResId against the package
 * of SdkInit.getSdkInitActivtiy(), so that activity must be set before this one is created.
 */
public class RegisterActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "RegisterActivity";
    public EditText mEdtName;
    public EditText mEdtPass;
    public Button mBtnRegister;
    TextView id_register_tiaokuan,id_register_toLgin, id_register_quickReg;
    ImageView register_iv_help,id_register_deleteName,id_register_deletePassword;
    /**
     * Static, so one callback is shared by every instance; it is set through setSdkResultCallBack
     * before this activity is started, and every result (success, failure, exit) goes to it.
     */
    static SdkResultCallBack sdkResultCallBack;
    /**
     * Set to true only when the user taps "back to login", so that onUserLeaveHint does not record
     * the leave-app login state for that navigation.
     */
    private boolean isNotSetHomeFinish;
    /**
     * Used in onPause to tell whether the pause came from the screen turning off.
     */
    private PowerManager powerManager;
    ProgressDialog waitDialog;//用与请求网络时的等待提示
    Set<String> historyUserName;//用已注册过的用户名保存到缓存中
    String autoUserName,autoPassWord;//一键注册自动生成的用户名和密码



    /**
     * Stores the callback in the static field, so a later call replaces the earlier one for all
     * instances.
     */
    public static void setSdkResultCallBack(SdkResultCallBack sdkResultCallBack) {
        RegisterActivity.sdkResultCallBack = sdkResultCallBack;
    }

    /**
     * Returns true only when both fields pass their checks, testing the name first; on the first
     * failure it shows a toast for that field and returns false, so a bad password is not reported
     * while the name is still bad.
     */
    public boolean canRegister() {
        if (!isNameAviable()) {
            ScreenUtil.showToast(RegisterActivity.this, "请重新检查用户名格式");
            return false;
        }
        if (!isPassAviable()) {
            ScreenUtil.showToast(RegisterActivity.this, "请重新检查密码格式");
            return false;
        }
        return true;
    }
    //判断当前用户名是否全为数字
    public boolean getIsAllDigit(String name) {
        // The pattern allows zero digits, so an empty name also matches and returns true; onClick
        // calls this only after canRegister has rejected names shorter than 6 characters.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(name);
        if (isNum.matches()) {
            Toast.makeText(RegisterActivity.this, "用户名要包含字母和数字", Toast.LENGTH_SHORT).show();
            return true;
        } else {

            return false;
        }

    }
    //判断当前用户名时都为字母
    public boolean getIsAllLetter(String name) {
        // Same as getIsAllDigit but for ASCII letters only: "abcdef" returns true and shows the
        // toast, while "abc123" returns false.
        Pattern pattern = Pattern.compile("[a-zA-Z]*");
        Matcher isLetter = pattern.matcher(name);
        if (isLetter.matches()) {
            Toast.makeText(RegisterActivity.this, "用户名要包含字母和数字", Toast.LENGTH_SHORT).show();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Must run after setContentView in onCreate, because every findViewById here resolves against
     * the layout loaded there.
     */
    public void initView() {


        //进入用户服务条款界面按钮
        id_register_tiaokuan=(TextView)findViewById(SdkUtils.getResId("id_register_tiaokuan","id", SdkInit.getSdkInitActivtiy().getPackageName(),SdkInit.getSdkInitActivtiy()));
        // Opening the terms page closes this dialog, with the extra "register" telling
        // PrivacyActivity where it was opened from.
        id_register_tiaokuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RegisterActivity.this,PrivacyActivity.class);
                intent.putExtra("intent", "register");
                startActivity(intent);
                RegisterActivity.this.finish();
            }
        });

        //注册设置密码输入框
        mEdtPass = (EditText) findViewById(SdkUtils.getResId("id_register_password", "id", SdkInit
                .getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        // Each field gets its own watcher instance, which keeps its own before- and during-change
        // text and picks its branch by the id of the view it was given.
        mEdtPass.addTextChangedListener(new MyRegisterTextWatch(mEdtPass));
        //注册用户名输入框
        mEdtName = (EditText) findViewById(SdkUtils.getResId("id_register_userName", "id",
                SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        mEdtName.addTextChangedListener(new MyRegisterTextWatch(mEdtName));
        //立即注册按钮
        mBtnRegister = (Button) findViewById(SdkUtils.getResId("btn_register", "id", SdkInit
                .getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        mBtnRegister.setOnClickListener(this);
        //一键注册按钮
        id_register_quickReg=(TextView)findViewById(SdkUtils.getResId("id_register_quickReg","id", SdkInit.getSdkInitActivtiy().getPackageName(),SdkInit.getSdkInitActivtiy()));
        id_register_quickReg.setOnClickListener(this);
        //帮助按钮
        register_iv_help = (ImageView) findViewById(SdkUtils.getResId("id_register_iv_help", "id",
                SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        register_iv_help.setOnClickListener(this);
        //返回登录按钮
        id_register_toLgin = (TextView) findViewById(SdkUtils.getResId("id_register_toLgin", "id",
                SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_register_toLgin.setOnClickListener(this);
        //注册-删除用户名按钮
        id_register_deleteName=(ImageView) findViewById(SdkUtils.getResId("id_register_deleteName","id", SdkInit.getSdkInitActivtiy().getPackageName(),SdkInit.getSdkInitActivtiy()));
        // Both clear buttons start hidden; the watchers show them once the field has text and hide
        // them again when it is emptied.
        id_register_deleteName.setVisibility(View.GONE);
        id_register_deleteName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEdtName.setText("");
            }
        });
        //注册-删除密码按钮
        id_register_deletePassword=(ImageView) findViewById(SdkUtils.getResId("id_register_deletePassword","id", SdkInit.getSdkInitActivtiy().getPackageName(),SdkInit.getSdkInitActivtiy()));
        id_register_deletePassword.setVisibility(View.GONE);
        id_register_deletePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEdtPass.setText("");
            }
        });

    }



    /**
     * Enforces the input rules while typing: at most 20 characters, only letters and digits, and a
     * clear button shown only while the field is non-empty. afterTextChanged reads the text saved
     * by the two earlier callbacks to decide what to undo.
     */
    public class MyRegisterTextWatch implements TextWatcher {

        /**
         * temp is filled in beforeTextChanged and onChangeTemp in onTextChanged; afterTextChanged
         * uses both.
         */
        private CharSequence temp;
        private CharSequence onChangeTemp;
        private View view;
        /**
         * Cursor range read at the start of afterTextChanged; the character just before editStart
         * is the one removed when input is rejected.
         */
        private int editStart;
        private int editEnd;

        public MyRegisterTextWatch(View v) {
            view = v;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The id is looked up by name on every change, so this branch runs only for the
            // watcher that was built with the user-name field.
            if (view.getId() == SdkUtils.getResId("id_register_userName", "id", SdkInit
                    .getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
                editStart = mEdtName.getSelectionStart();
                editEnd = mEdtName.getSelectionEnd();
                // When the length passes 20 the character before the cursor is removed; for
                // example, typing a 21st character with the cursor at 21 deletes the range 20 to
                // 21 and returns the cursor to position 21.
                if (temp.length() > 20) {// 判断用户名长度大于20后的操作
                    Toast.makeText(RegisterActivity.this, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT)
                            .show();
                    // Deleting from the Editable inside afterTextChanged calls the watcher again
                    // with the shorter text, and that pass then runs the same checks on the
                    // result.
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    mEdtName.setSelection(tempSelection);

                }

                // Shown on every change and hidden again below if the text is now empty, so the
                // button follows whether the field has content.
                id_register_deleteName.setVisibility(View.VISIBLE);

                // When the text fails the letters-and-digits pattern, the character just before
                // the cursor is taken out, on the assumption that it is the one just typed.
                if (!TextUtils.isEmpty(onChangeTemp)) {
                    //限定输入字符
                    if (!RegexUtil.matches(onChangeTemp.toString(), "^[A-Za-z0-9]+")) {
                        ScreenUtil.showToast(RegisterActivity.this, "只能包含字母或数字");
                        s.delete(editStart - 1, editEnd);
                        int tempSelection = editStart;
                        mEdtName.setSelection(tempSelection);
                    }

                } else {
                    id_register_deleteName.setVisibility(View.GONE);
                }
                // The result is not used here; the call only moves focus to the name field when it
                // is blank.
                isNameAviable();

            }

            // Password branch, the same as the name branch but acting on the password field and
            // its clear button.
            if (view.getId() == SdkUtils.getResId("id_register_password", "id", SdkInit
                    .getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
                editStart = mEdtPass.getSelectionStart();
                editEnd = mEdtPass.getSelectionEnd();

                if (temp.length() > 20) {
                    Toast.makeText(RegisterActivity.this, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT)
                            .show();
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    mEdtPass.setSelection(tempSelection);

                }

                // Visibility of the password clear button follows the same show-then-hide-if-empty
                // order as the name branch.
                id_register_deletePassword.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(onChangeTemp)) {
                    if (!RegexUtil.matches(onChangeTemp.toString(), "^[A-Za-z0-9]+")) {
                        ScreenUtil.showToast(RegisterActivity.this, "只能包含字母或数字");
                        s.delete(editStart - 1, editEnd);
                        int tempSelection = editStart;
                        mEdtPass.setSelection(tempSelection);
                    }

                } else {
                    id_register_deletePassword.setVisibility(View.GONE);
                }
                // As with the name, the result is not used; the call only moves focus to the
                // password field when it is too short.
                isPassAviable();

            }
            if (view.getId() == SdkUtils.getResId("id_register_iv_help", "id", SdkInit
                    .getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
                Intent intent = new Intent(RegisterActivity.this, HelpActivity.class);
                intent.putExtra("intent", "help");
                startActivity(intent);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // onTextChanged receives the full new text, which afterTextChanged checks against the
            // character pattern.
            onChangeTemp = s;
        }
    }
    //判断当前用户名长度
    public boolean isNameAviable() {
        // A blank or whitespace-only name requests focus and fails; the length test below is done
        // on the untrimmed text and needs at least 6 characters, so "abc12" fails and "abc123"
        // passes.
        if (mEdtName.getText().toString().trim().equals("") || mEdtName.getText().toString().trim()
                .isEmpty()) {
            mEdtName.requestFocus();
            return false;
        }

        if (mEdtName.getText().toString().length() < 6) {
            return false;
        }
        return true;
    }

    public boolean isPassAviable() {
        // The password is trimmed before the checks, so one shorter than 6 characters after
        // trimming fails and takes focus.
        if (mEdtPass.getText().toString().trim().length() < 6 || mEdtPass.getText().toString()
                .trim().equals("") || mEdtPass.getText().toString().trim().isEmpty()) {
            mEdtPass.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // The back key is reported to the caller as a failure with code 0 before the activity
        // closes.
        sdkResultCallBack.onFailture(0, "退出注册");
        super.onBackPressed();

    }

    @Override
    public void onClick(View v) {
        // The four id checks are separate ifs rather than an else-if chain; each compares the
        // clicked id with a resource looked up by name.
        if (v
                .getId() == SdkUtils.getResId("id_register_toLgin", "id", SdkInit.getSdkInitActivtiy()
                .getPackageName(), SdkInit.getSdkInitActivtiy())) {
            // The flag is set before startActivity, so the onUserLeaveHint that follows sees it
            // and skips saving login state 2.
            isNotSetHomeFinish = true;
            startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
            finish();
        }
        if (v.getId() == SdkUtils.getResId("btn_register", "id", SdkInit.getSdkInitActivtiy()
                .getPackageName(), SdkInit.getSdkInitActivtiy())) {
            // Full flow: validate the fields, reject names made only of digits, lock the controls,
            // show the wait dialog, then post either a register or a login request, depending on
            // whether the fields still hold the quick-registration credentials.
            if (canRegister()) {
                RequestParams params;
                String password, name;
                password = mEdtPass.getText().toString();
                name = mEdtName.getText().toString();
                // Returns before any control is disabled, so the screen stays usable after this
                // rejection.
                if(getIsAllDigit(name)){
                    return;
                }

                //不能点击按钮
                id_register_tiaokuan.setEnabled(false);
                // Every tappable control stays disabled until the response handler runs, which
                // blocks a second submit while a request is pending.
                id_register_quickReg.setEnabled(false);
                id_register_toLgin.setEnabled(false);
                register_iv_help.setEnabled(false);
                mBtnRegister.setEnabled(false);
                //显示等待窗口
                waitDialog.show();
                // autoUserName and autoPassWord are null until quick registration succeeds, and
                // name.equals(null) is false, so a normal registration always takes this branch;
                // only an unchanged generated pair goes to /api/login.
                if(!(name.equals(autoUserName) && password.equals(autoPassWord))){
                    // The server request carries the typed credentials plus the app, channel and
                    // device ids, the SDK version and the integrateWx value.
                    params = new RequestParams();
                    params.put("appid", SdkUtils.getAppId(RegisterActivity.this) + "");
                    params.put("username", name);
                    params.put("password", password);
                    params.put("channelId", SdkUtils.getChannelId(RegisterActivity.this));
                    params.put("deviceId", SdkUtils.getDeviceId(RegisterActivity.this));
                    params.put("sversion", SdkVersion.getVersion());
                    LogUtil2.log("RegisterActivity","onClick: "+SdkUtils.getAppId(RegisterActivity.this)+"-"+name+"-"
                            +SdkUtils.getChannelId(RegisterActivity.this)+"-"+SdkUtils.getDeviceId(RegisterActivity.this));
                    params.put("integrateWx", SdkUtils.getIntegrateWx(RegisterActivity.this));
                    new Thread() {
                        @Override
                        public void run() {
                        }
                    }.start();


                    // The handler's handleMessage is where the response arrives: what == -1 means
                    // a network failure, and what == 1 means msg.obj holds the response body as
                    // JSON text.
                    HttpClientUtils.post(ApiConfig.baseUrl + "/api/register", params,
                            new Handler() {

                                @Override
                                public void handleMessage(Message msg) {
                                    super.handleMessage(msg);

                                    //能够再次点击按钮
                                    id_register_tiaokuan.setEnabled(true);
                                    // Controls are re-enabled and the dialog dismissed before the
                                    // response is examined, so the screen unlocks whether the
                                    // outcome is success, failure or a parse error.
                                    id_register_quickReg.setEnabled(true);
                                    id_register_toLgin.setEnabled(true);
                                    register_iv_help.setEnabled(true);
                                    mBtnRegister.setEnabled(true);
                                    waitDialog.dismiss();//隐藏等待窗口
                                    // A network failure is reported to the callback, and the
                                    // dialog stays open for another attempt.
                                    if (msg.what == -1) {
                                        if (sdkResultCallBack != null) {
                                            sdkResultCallBack.onFailture(0, "网络异常，请稍候再试。");
                                        }
                                    }
                                    // The body is expected as {"state":..,"data":{..},"msg":..}:
                                    // state 1 is success, state 0 carries a server message, and
                                    // any other value is ignored.
                                    if (msg.what == 1) {
                                        try {
                                            final JSONObject jsonObject = new JSONObject(
                                                    msg.obj.toString());
                                            LogUtil2.log("request", "state: " + jsonObject.opt("state"));
                                            int state = jsonObject.getInt("state");
                                            // On success the server's userid, token and password
                                            // are saved along with the typed name; the password
                                            // comes from the response, not from the field.
                                            if (state == 1) {
                                                JSONObject data = jsonObject.getJSONObject("data");
                                                SdkUtils.saveUserId(RegisterActivity.this,
                                                        data.getString("userid"));
                                                SdkUtils.saveToken(RegisterActivity.this,
                                                        data.getString("token"));
                                                SdkUtils
                                                        .savePassword(RegisterActivity.this, data.getString("password"));
                                                SdkUtils.saveUserName(RegisterActivity.this,
                                                        name);

                                                // The name is added to the history set, which
                                                // onPause then writes back.
                                                historyUserName.add(name);
                                                finish();

                                                // finish() was called before this, but the callback
                                                // still runs in this same message, so the caller
                                                // receives userid, appid, token and userName.
                                                if (sdkResultCallBack != null) {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("userid",
                                                            data.getString("userid"));
                                                    bundle.putString("appid",
                                                            SdkUtils.getAppId(RegisterActivity.this));
                                                    bundle.putString("token",
                                                            data.getString("token"));
                                                    bundle.putString("userName", name);
                                                    sdkResultCallBack.onSuccess(bundle);
                                                }
                                            } else if (state == 0) {
                                                // The server's "msg" text is passed on unchanged as
                                                // the failure reason, with code 0.
                                                if (sdkResultCallBack != null) {
                                                    sdkResultCallBack.onFailture(0,
                                                            jsonObject.getString("msg"));
                                                }
                                            }

                                        } catch (Exception e) {
                                            // Any JSON or missing-key error, including a response
                                            // with no "data" on state 1, ends here and is reported
                                            // as a generic registration failure.
                                            e.printStackTrace();
                                            if (sdkResultCallBack != null) {
                                                sdkResultCallBack.onFailture(0, "注册失败，请重试。");
                                            }
                                        }

                                    }
                                }
                            });
                }else{
                    // Quick-registration path: the account already exists on the server, so the
                    // generated credentials are sent to the login endpoint with the same fields as
                    // a registration.
                    RequestParams params2 = new RequestParams();
                    params2.put("appid", SdkUtils.getAppId(RegisterActivity.this) + "");
                    params2.put("username", name);
                    params2.put("password", password);
                    params2.put("channelId", SdkUtils.getChannelId(RegisterActivity.this));
                    params2.put("deviceId", SdkUtils.getDeviceId(RegisterActivity.this));
                    params2.put("sversion", SdkVersion.getVersion());
                    params2.put("integrateWx", SdkUtils.getIntegrateWx(RegisterActivity.this));
                    new Thread() {
                        @Override
                        public void run() {
                        }
                    }.start();

                    HttpClientUtils.post(ApiConfig.baseUrl + "/api/login", params2,
                            new Handler() {

                                @Override
                                public void handleMessage(Message msg) {
                                    super.handleMessage(msg);

                                    //能够再次点击按钮
                                    id_register_tiaokuan.setEnabled(true);
                                    id_register_quickReg.setEnabled(true);
                                    id_register_toLgin.setEnabled(true);
                                    register_iv_help.setEnabled(true);
                                    mBtnRegister.setEnabled(true);
                                    // Unlike the register handler, this one checks that the dialog
                                    // exists and is showing before dismissing it.
                                    if (waitDialog != null && waitDialog.isShowing()) {
                                        waitDialog.dismiss();//隐藏等待窗口
                                    }
                                    if (msg.what == -1) {
                                        if (sdkResultCallBack != null) {
                                            sdkResultCallBack.onFailture(0, "网络异常，请稍候再试。");
                                        }
                                    }
                                    if (msg.what == 1) {
                                        try {
                                            final JSONObject jsonObject = new JSONObject(
                                                    msg.obj.toString());
                                            LogUtil2.log("request", "state: " + jsonObject.opt("state"));
                                            int state = jsonObject.getInt("state");
                                            // On success the locally held generated password and
                                            // name are saved, not values from the response.
                                            if (state == 1) {
                                                JSONObject data = jsonObject.getJSONObject("data");
                                                SdkUtils.saveUserId(RegisterActivity.this,
                                                        data.getString("userid"));
                                                SdkUtils.saveToken(RegisterActivity.this,
                                                        data.getString("token"));
                                                SdkUtils
                                                        .savePassword(RegisterActivity.this, autoPassWord);
                                                SdkUtils.saveUserName(RegisterActivity.this,
                                                        autoUserName);

                                                // Adding to the set of past user names means that
                                                // saving the generated name a second time does not
                                                // create a duplicate entry.
                                                historyUserName.add(autoUserName);
                                                finish();

                                                ScreenUtil.showToast(RegisterActivity.this, "注册成功");
                                                if (sdkResultCallBack != null) {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("userid",
                                                            data.getString("userid"));
                                                    bundle.putString("appid",
                                                            SdkUtils.getAppId(RegisterActivity.this));
                                                    bundle.putString("token",
                                                            data.getString("token"));
                                                    // name equals autoUserName here, because this branch
                                                    // is taken only when the two match.
                                                    bundle.putString("userName", name);
                                                    LogUtil2.log("RegisterActivity","=-======handleMessage: "+name);
                                                    sdkResultCallBack.onSuccess(bundle);
                                                }
                                                RegisterActivity.this.finish();
                                            } else if (state == 0) {
                                                if (sdkResultCallBack != null) {
                                                    sdkResultCallBack.onFailture(0,
                                                            jsonObject.getString("msg"));
                                                }
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            if (sdkResultCallBack != null) {
                                                sdkResultCallBack.onFailture(0, "登录失败，请重试。");
                                            }
                                        }

                                    }
                                }
                            });

                }
            }
        }
        // Quick registration does not lock the other controls; it only shows the wait dialog and
        // asks the server to create an account for this app, channel and device.
        if(v.getId()== SdkUtils.getResId("id_register_quickReg","id", SdkInit.getSdkInitActivtiy().getPackageName(),SdkInit.getSdkInitActivtiy())){

            //等待提示窗口
            waitDialog.show();

            RequestParams params2 = new RequestParams();
            params2.put("appid", SdkUtils.getAppId(RegisterActivity.this) + "");
            params2.put("channelId", SdkUtils.getChannelId(RegisterActivity.this));
            params2.put("deviceId", SdkUtils.getDeviceId(RegisterActivity.this));
            new Thread() {
                @Override
                public void run() {
                }
            }.start();
            // On success this handler only fills in the fields; the account is logged in later,
            // when the user presses register and the login branch above runs.
            HttpClientUtils.post(ApiConfig.baseUrl + "/api/quickreg", params2,new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Only the register button is re-enabled here, matching the dismissal of the
                    // dialog that was shown at the start.
                    mBtnRegister.setEnabled(true);

                    waitDialog.dismiss();

                    if (msg.what == -1) {
                        if (sdkResultCallBack != null) {
                            sdkResultCallBack.onFailture(0, "网络异常，请稍候再试。");
                        }
                    }
                    if (msg.what == 1) {
                        try {
                            final JSONObject jsonObject = new JSONObject(
                                    msg.obj.toString());
                            LogUtil2.log("RegisterActivity","state: " + jsonObject.opt("state"));
                            int state = jsonObject.getInt("state");
                            LogUtil2.log("RegisterActivity","注册成功====state == 1==="+state);
                            // The userid in the response is read but not kept; only the generated
                            // username and password are stored, for the credential comparison in
                            // the register branch.
                            if (state == 1) {

                                JSONObject data = jsonObject.getJSONObject("data");
                                data.getString("userid");
                                autoUserName=data.getString("username");
                                autoPassWord=data.getString("password");
                                // setText runs the field watchers, so the generated values pass
                                // through the same length and character checks as typed text.
                                mEdtName.setText(autoUserName);
                                mEdtPass.setText(autoPassWord);
                                LogUtil2.log("RegisterActivity",mEdtName+"注册成功====state == 1===length："+autoUserName.length());
                                // The cursor is put at the end of each filled field; for an
                                // 8-character name it is placed at index 8.
                                mEdtName.setSelection(autoUserName.length());
                                mEdtPass.setSelection(autoPassWord.length());

                                LogUtil2.log("RegisterActivity","注册成功====state == 1===");

                            } else if (state == 0) {
                                // A server refusal is reported through the callback, and the
                                // dialog is left open with the fields unchanged.
                                if (sdkResultCallBack != null) {
                                    sdkResultCallBack.onFailture(0,
                                            jsonObject.getString("msg"));
                                }
                                LogUtil2.log("RegisterActivity","state == 0--"+jsonObject.getString("msg"));

                            }

                        } catch (Exception e) {

                            e.printStackTrace();
                            if (sdkResultCallBack != null) {
                                sdkResultCallBack.onFailture(0, "一键注册失败，请重试。");
                            }
                            LogUtil2.log("RegisterActivity","Exception--一键注册失败，请重试。");
                        }
                    }
                }
            });


        }

        // Help opens HelpActivity with "from" set to "register" and closes this dialog.
        if (v.getId() == SdkUtils.getResId("id_register_iv_help", "id", SdkInit
                .getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            Intent intent = new Intent(RegisterActivity.this, HelpActivity.class);
            intent.putExtra("intent", "help");
            intent.putExtra("from", "register");
            startActivity(intent);
            RegisterActivity.this.finish();
        }


    }

    /**
     * Sets up a centered, title-less dialog-style window sized from the screen, then creates the
     * wait dialog and the power manager before initView wires the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        setFinishOnTouchOutside(false);// 点击窗口外不关闭
        // The layout is found by name at runtime, so a layout with the name
        // "hand_activity_register" must exist in the host package.
        setContentView(
                SdkUtils.getResId("hand_activity_register", "layout", SdkInit.getSdkInitActivtiy().getPackageName(),
                        SdkInit.getSdkInitActivtiy()));

        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // The checks below run from the largest screen to the smallest and the first match wins;
        // height is always compared against the smaller number, so they fit a landscape screen,
        // and a screen matching none of them falls to the final else.
        int screenHeight = dm.heightPixels;
           //注册-显示界面大小
        if(screenHeight>=1440&&screenWidth>=2400){
            LogUtil2.log(TAG, "onCreate: "+screenHeight+"--"+screenWidth);
            // For a 1440 by 2560 screen: height 1440 times 0.62 is 892 and width 2560 times 0.55
            // is 1408, with the cast dropping the fraction.
            wl.height = (int) (screenHeight * (double) 0.62);
            wl.width = (int) (screenWidth * (double) 0.55);
        }else if(screenHeight>=1080 && screenWidth>=1920) {
            LogUtil2.log(TAG, "onCreate: "+screenHeight+"--"+screenWidth);
            // A 1080 by 1920 screen gives a height of 756 and a width of 1056 pixels.
            wl.height = (int) (screenHeight * (double) 0.7);
            wl.width = (int) (screenWidth * (double) 0.55);
        } else if(screenHeight>=1080 && screenWidth>=1770){
            wl.height = (int) (screenHeight * (double) 0.7);
            wl.width = (int) (screenWidth * (double) 0.55);
        } else if(screenHeight>=1080 && screenWidth>=1690){
            wl.height = (int) (screenHeight * (double) 0.61);
            wl.width = (int) (screenWidth * (double) 0.55);
        } else if(screenHeight>=1080 && screenWidth>=1600){
            wl.height = (int) (screenHeight * (double) 0.62);
            wl.width = (int) (screenWidth * (double) 0.55);
        } else if(screenHeight>=720 && screenWidth>=1200){
            LogUtil2.log(TAG, "onCreate: "+screenHeight+"--"+screenWidth);
            // A 720 by 1280 screen skips the earlier checks because its width is under 1600 and
            // lands here, giving 504 by 768.
            wl.height = (int) (screenHeight * (double) 0.7);
            wl.width = (int) (screenWidth * (double) 0.6);
        } else if(screenHeight>=720 && screenWidth>=1000){
            wl.height = (int) (screenHeight * (double) 0.62);
            wl.width = (int) (screenWidth * (double) 0.6);
        } else if(screenHeight>=700 && screenWidth>=900){
            LogUtil2.log(TAG, "onCreate: "+screenHeight+"--"+screenWidth);
            wl.height = (int) (screenHeight * (double) 0.66);
            wl.width = (int) (screenWidth * (double) 0.62);
        } else if(screenHeight>=500 && screenWidth>=900){
            wl.height = (int) (screenHeight * (double) 0.64);
            wl.width = (int) (screenWidth * (double) 0.5);
        } else if(screenHeight>=470 && screenWidth>=790){
            wl.height = (int) (screenHeight * (double) 0.79);
            wl.width = (int) (screenWidth * (double) 0.6);
        } else if(screenHeight>=160 && screenWidth>=140){
            LogUtil2.log(TAG, "onCreate: "+screenHeight+"--"+screenWidth);
            // This check only needs 160 by 140, so nearly every screen too small for the checks
            // above lands here rather than in the else.
            wl.height = (int) (screenHeight * (double) 0.8);
            wl.width = (int) (screenWidth * (double) 0.7);
        }else{
            LogUtil2.log(TAG, "onCreate: "+screenHeight+"--"+screenWidth);
            wl.height = (int) (screenHeight * (double) 0.7);
            wl.width = (int) (screenWidth * (double) 0.6);
        }

        // 窗口不透明，背后不变暗
        wl.alpha = 1.0f;
        // With dimAmount at 0 the screen behind the dialog is not darkened, and with alpha at 1
        // the dialog is fully opaque.
        wl.dimAmount = 0.0f;
        window.setAttributes(wl);
        window.setGravity(Gravity.CENTER);
        // Created once here and reused for every request; the click handlers show it and the
        // response handlers dismiss it.
        waitDialog = new ProgressDialog(RegisterActivity.this, 0, false);

        powerManager = (PowerManager) getSystemService(
                Context.POWER_SERVICE);

        // Called last, after the layout and window are set, because it looks up views in that
        // layout.
        initView();

    }

    /**
     * Every pause closes the dialog, so leaving for another activity or app ends registration
     * rather than resuming it later.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // historyUserName is loaded in onResume, so the set saved here includes any name added
        // during this visit.
        SdkUtils.saveHistoryUserNames(RegisterActivity.this,historyUserName);
        // When the pause comes from the screen turning off, login state 2 is saved, the same value
        // that onUserLeaveHint saves when the user leaves the app.
        if (!powerManager.isScreenOn()) {
            SdkUtils.saveLoginState(RegisterActivity.this, 2);

        }
        finish();
        LogUtil2.log(TAG, "onPause: ");
    }

    /**
     * Login state 2 is recorded when the user leaves the activity, except for the back-to-login
     * path, which sets isNotSetHomeFinish first.
     */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (!isNotSetHomeFinish) {
            SdkUtils.saveLoginState(RegisterActivity.this, 2);
            LogUtil2.log(TAG, "onUserLeaveHint: ");
        }
        // The flag is cleared after each use, so it affects only the leave that directly follows
        // the back-to-login tap.
        isNotSetHomeFinish = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The history set is reloaded each time the activity resumes; the register handlers add to
        // it and onPause saves it.
        historyUserName=SdkUtils.getHistoryUserNames(RegisterActivity.this);

        SdkUtils.setFlag(RegisterActivity.this, 0);
    }
}
