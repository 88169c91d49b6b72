/*
 * Inflates the share layout into a full-screen, focusable popup on a dimmed background, and routes
 * every panel tap through onClick: the three scene buttons call share with the matching WeChat
 * scene, any other view wired here reports a cancel, and the popup closes in each case. share
 * checks that WeChat is installed, builds the message for the share type, registers the caller's
 * callback with WxYsdkCallbackUtil before sending, and reports each local failure both as a toast
 * and as code 0 to the callback. Every layout, style, id and picture is looked up by name through
 * resId.
 */
package com.meltavio.sdk.library.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.SdkUtils;
import com.meltavio.sdk.wxapi.WxYsdkCallbackUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.HashMap;

/**
 * Share panel (layout hand_share_select): WeChat friends, Moments or Favourites. A tap shares
 * through the WeChat OpenSDK; WeChat's answer reaches the callback through WxYsdkCallbackUtil
 * (transaction "share" or "collection"). The ten-argument constructor shares at once to the
 * given scene without showing the panel.
 * shareType: 1 an image (shareIconPath, else the shareIconName picture), 2 the description as
 * text, anything else a web page (webPageUrl with title, description and the icon as thumbnail).
 */
public class SharePop extends PopupWindow implements View.OnClickListener {
    private static final String TAG = "SharePop";
    private final Activity activity;
    private final int shareType;
    private final String title;
    private final String description;
    private final String webPageUrl;
    private final String shareIconName;
    private final String shareIconPath;
    private final HashMap<String, String> extraMap;
    private final SdkResultCallBack callBack;
    private final View mainView;
    /**
     * Popup that onClick dismisses when set; while it is null, onClick dismisses this instance
     * instead.
     */
    private SharePop sharePop;

    public SharePop(int shareType, Activity activity, String title, String description, String webPageUrl,
                    String shareIconName, String shareIconPath, HashMap<String, String> extraMap, SdkResultCallBack callBack) {
        super(activity);
        this.activity = activity;
        this.shareType = shareType;
        this.title = title;
        this.description = description;
        this.webPageUrl = webPageUrl;
        this.shareIconName = shareIconName;
        this.shareIconPath = shareIconPath;
        this.extraMap = extraMap;
        this.callBack = callBack;
        // Inflated without a parent, so the popup's size comes from the setWidth and setHeight
        // calls below rather than the layout root's own params.
        mainView = LayoutInflater.from(activity).inflate(resId("hand_share_select", "layout"), null);
        setContentView(mainView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // 0x80000000 is black at half alpha, which dims whatever lies under the full-screen popup.
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        setAnimationStyle(resId("hand_share_pop_anim", "style"));
        // a tap on the dimmed area around the panel closes it
        mainView.findViewById(resId("id_sdk_share_main_view", "id")).setOnClickListener(this);
        mainView.findViewById(resId("id_sdk_share_WX", "id")).setOnClickListener(this);
        mainView.findViewById(resId("id_sdk_share_pengyouquan", "id")).setOnClickListener(this);
        mainView.findViewById(resId("id_sdk_share_collection", "id")).setOnClickListener(this);
    }

    public SharePop(int shareScene, int shareType, Activity activity, String title, String description, String webPageUrl,
                    String shareIconName, String shareIconPath, HashMap<String, String> extraMap, SdkResultCallBack callBack) {
        // The panel is built but not shown here; share runs at once, so its failures surface only
        // as toasts and callback codes while the popup stays hidden.
        this(shareType, activity, title, description, webPageUrl, shareIconName, shareIconPath, extraMap, callBack);
        share(shareScene);
    }

    /** The popup the panel's taps close (the callers pass the instance itself). */
    public void setSharePop(SharePop sharePop) {
        this.sharePop = sharePop;
    }

    /** The view the panel is shown over: the activity's window. */
    public View getMainID() {
        return activity.getWindow().getDecorView();
    }

    @Override
    public void onClick(View v) {
        // Resource ids are looked up again on every tap; of the four views wired in the
        // constructor, only the background view matches none of the scene ids and so counts as a
        // cancel with code 2.
        int id = v.getId();
        if (id == resId("id_sdk_share_WX", "id")) {
            share(SendMessageToWX.Req.WXSceneSession);
        } else if (id == resId("id_sdk_share_pengyouquan", "id")) {
            share(SendMessageToWX.Req.WXSceneTimeline);
        } else if (id == resId("id_sdk_share_collection", "id")) {
            share(SendMessageToWX.Req.WXSceneFavorite);
        } else if (callBack != null) {
            callBack.onFailture(2, "取消分享");
        }
        (sharePop != null ? sharePop : this).dismiss();
    }

    /**
     * Sends one share request to the given scene; the result of a sent request comes back through
     * WxYsdkCallbackUtil, not from this method. Example: shareType 2 with an empty description
     * toasts the empty-content message, reports it with code 0 and sends nothing.
     */
    final void share(int scene) {
        String appId = SdkUtils.getWxAppId(activity);
        // The API object is created on every call, and registerApp runs only after the install
        // check has passed.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, false);
        if (!api.isWXAppInstalled()) {
            fail("您还没有安装微信");
            return;
        }
        api.registerApp(appId);
        WXMediaMessage msg = new WXMediaMessage();
        // The icon is loaded for every share type, since it also becomes the thumbnail of text and
        // web-page messages.
        Bitmap icon = loadIcon();
        if (shareType == 1) {
            if (icon == null) {
                fail("获取不到分享的图片");
                return;
            }
            msg.mediaObject = new WXImageObject(icon);
        } else if (shareType == 2) {
            if (TextUtils.isEmpty(description)) {
                fail("分享的内容为空");
                return;
            }
            msg.mediaObject = new WXTextObject(description);
            // A text share carries the description both as the media object and as the message
            // description.
            msg.description = description;
        } else {
            if (TextUtils.isEmpty(webPageUrl)) {
                fail("分享的链接为空");
                return;
            }
            msg.mediaObject = new WXWebpageObject(webPageUrl);
            msg.title = title;
            msg.description = description;
        }
        // The thumbnail is scaled to 100 by 100 whatever the source size, while an image share
        // still sends the full-size icon as its object.
        if (icon != null) {
            // WeChat takes a thumbnail of at most 32 KB
            msg.setThumbImage(Bitmap.createScaledBitmap(icon, 100, 100, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = scene == SendMessageToWX.Req.WXSceneFavorite ? "collection" : "share";
        req.message = msg;
        req.scene = scene;
        if (callBack != null) {
            // Registered before sendReq so it is in place when WeChat answers; with a null
            // callBack, whatever callback was registered earlier is left in place.
            WxYsdkCallbackUtil.getInstance().setSdkResultCallBack(callBack);
        }
        // extraMap is only written to this log line; it never reaches the request.
        LogUtil2.log(TAG, "share scene=" + scene + " type=" + shareType + " extra=" + extraMap);
        // A false return means the request was not handed to WeChat; a true return leaves the
        // outcome to the WeChat callback.
        if (!api.sendReq(req)) {
            fail("分享失败");
        }
    }

    /**
     * A path to an existing file wins; otherwise the given name, or hand_share_icon when it is
     * empty, is tried as a mipmap and then as a drawable. Returns null when neither resource is
     * found, and a decode that fails also yields null.
     */
    private Bitmap loadIcon() {
        if (!TextUtils.isEmpty(shareIconPath) && new File(shareIconPath).exists()) {
            return BitmapFactory.decodeFile(shareIconPath);
        }
        String name = TextUtils.isEmpty(shareIconName) ? "hand_share_icon" : shareIconName;
        int id = resId(name, "mipmap");
        // An id of 0 is treated as no resource of that name and type.
        if (id == 0) {
            id = resId(name, "drawable");
        }
        return id == 0 ? null : BitmapFactory.decodeResource(activity.getResources(), id);
    }

    /**
     * Each local failure toasts the message and reports it with code 0, which keeps it apart from
     * the cancel code 2 used in onClick.
     */
    private void fail(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
        if (callBack != null) {
            callBack.onFailture(0, msg);
        }
    }

    /**
     * Names are resolved in the activity's own package, so the layout, style, ids and icons must
     * exist there under exactly these names.
     */
    private int resId(String name, String type) {
        return SdkUtils.getResourceId(name, type, activity.getPackageName(), activity);
    }
}
