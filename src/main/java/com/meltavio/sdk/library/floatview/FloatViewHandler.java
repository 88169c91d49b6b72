/*
 * Shows a draggable floating icon over the current activity's content, opens a menu popup when the
 * icon is tapped, and snaps it to a screen edge after a drag. showFloatView inflates the views
 * when needed, attaches them to the window and places them from the saved FloatPosition. onTouch
 * moves the view by changing its margins; on release it either opens the menu or snaps the view
 * and starts FloatEdgeWaitTask. onResume converts floatSizePx to pixels, and hideFloatView clears
 * every view and activity reference; a single shared instance holds this state.
 */
package com.meltavio.sdk.library.floatview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.meltavio.sdk.library.config.SdkVersion;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.SdkUtils;

/**
 * 悬浮窗实现类
 */
public class FloatViewHandler implements View.OnTouchListener {

    /**
     * Icon side length in dp; onResume converts it into floatSizePx.
     */
    static int floatSizeDp = 38; //logo悬浮窗大小 单位:dp

    /**
     * Starts as the dp number itself and becomes pixels only after onResume calls dpToPx. The size
     * and edge calculations here, in FloatEdgeWaitTask and in doTranslateWhenQuiet read it.
     */
    static int floatSizePx = floatSizeDp; //logo悬浮窗大小 单位:px

    /**
     * Created lazily in getInstance with double-checked locking; volatile makes the fully built
     * object visible to other threads.
     */
    private static volatile FloatViewHandler instance = null;

    ImageView iconView;

    View floatView; //悬浮窗父view

    PopupWindow menuPopup; //悬浮窗菜单pop

    /**
     * Set true once initFloatMenuPop shows the popup; while it is true FloatShowTask does nothing.
     */
    boolean menuShown; //悬浮窗菜单是否已显示

    /**
     * Set by showFloatView and cleared by hideFloatView; it supplies screen sizes, FloatPosition
     * storage and the UI thread that the worker tasks post to.
     */
    Activity activity; //当前activity

    private Window window;//窗口对象

    /**
     * Loaded from the hand_pj_loading_anim resource; it plays on the icon during a drag and is
     * cleared on release.
     */
    private Animation loadingAnimation;

    /**
     * Latest raw screen coordinates of the touch, updated on down and on each move; read on up to
     * measure how far the finger travelled.
     */
    private float rawX;//屏幕的x坐标
    public  float rawY;//屏幕的y坐标
    /**
     * Where the finger first went down; compared with rawX/rawY on release to tell a tap from a
     * drag.
     */
    private float downRawX;
    private float downRawY;
    /**
     * Position of the previous move event; each move shifts the view by the difference from it.
     */
    private float lastRawX;
    private float lastRawY;

    /**
     * Touch coordinates relative to the icon at the moment of the press; only logged.
     */
    private float downX;//当前view的x坐标
    public  float downY;//当前view的y坐标

    /**
     * Rounds to the nearest pixel. For 38 dp at density 2.625: 38*2.625 = 99.75, plus 0.5 =
     * 100.25, truncated to 100.
     */
    public static int dpToPx(Context context, float valueInDp)
    {
        DisplayMetrics displayMetrics = context.getResources()
                .getDisplayMetrics();
        return (int) (valueInDp * displayMetrics.density + 0.5f); //px = (int) (actualDp * density + 0.5f)
        //注意这里需要有一个加0.5的操作，否则int取整会导致偏离正确的值
    }

    /**
     * 获取实例
     *
     * @return
     */
    public static FloatViewHandler getInstance() {
        if (instance == null) {
            synchronized (FloatViewHandler.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (instance == null) {
                    instance = new FloatViewHandler();
                }
            }
        }
        return instance;
    }

    private FloatViewHandler() {
    }

    /**
     * 保存悬浮窗位置
     *
     * @param xx
     * @param yy
     */
    void saveFloatViewLocation(int xx, int yy) {
        // Writes through FloatPosition using this.activity, so showFloatView must already have set
        // the activity; failures are only logged.
        try {
            LogUtil2.log("FloatViewHandler", yy + "-===========" + xx);
            FloatPosition.setX(this.activity, xx);
            FloatPosition.setY(this.activity, yy);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil2.log("FloatViewHandler", "saveFloatViewLocation e="
                    + e.getMessage());
        }
    }

    /**
     * 悬浮窗点击菜单初始化
     *
     * @param activity
     * @param iswz
     */
    private void initFloatMenuPop(final Activity activity, int iswz) {
        // Builds a new popup on every tap from the hand_online_layout_view_float_menu layout,
        // wires the four menu entries and both side icons, then shows the popup at the saved
        // position. With iswz 1 the left icon is visible and the right one is gone, and 0 does the
        // reverse; onTouch passes 1 when the view's left edge is in the left half of the screen.
        try {
            // Hides the floating icon while the menu is up; the popup opens at the icon's
            // just-saved position.
            iconView.setVisibility(View.INVISIBLE);
            int layoutId = activity.getResources().getIdentifier(
                    "hand_online_layout_view_float_menu", "layout",
                    activity.getPackageName());
            View contentView = LayoutInflater.from(activity).inflate(layoutId,
                    null); //获取popupwindow的view


            // The popup is as tall as the icon in pixels, and its width wraps the menu contents.
            menuPopup = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT,
                    floatSizePx, false); //生成popupwindow



            contentView.findViewById(SdkUtils
                            .getResId(
                                    "id_online_layout_view_floatmenu_zhanghao",
                                    "id", activity.getPackageName(), activity))
                    .setOnClickListener(new AccountClickListener(FloatViewHandler.this));

            contentView.findViewById(SdkUtils
                            .getResId(
                                    "id_online_layout_view_floatmenu_kefu",
                                    "id", activity.getPackageName(), activity))
                    .setOnClickListener(
                            new CustomerServiceClickListener(FloatViewHandler.this, activity));

            contentView
                    .findViewById(
                            SdkUtils.getResId(
                                    "id_online_layout_view_floatmenu_tuijian",
                                    "id", activity.getPackageName(), activity))
                    .setOnClickListener(
                            new RecommendClickListener(FloatViewHandler.this, activity));
            contentView
                    .findViewById(
                            SdkUtils.getResId(
                                    "id_online_layout_view_floatmenu_bangzhu",
                                    "id", activity.getPackageName(), activity))
                    .setOnClickListener(
                            new HelpClickListener(FloatViewHandler.this, activity));
            // Not focusable, touchable outside and given a background: a touch outside the popup
            // dismisses it, and key input stays with the activity.
            menuPopup.setFocusable(false); //设置pop的获得焦点
            menuPopup.setOutsideTouchable(true); //区域之外可点击
            menuPopup.setBackgroundDrawable(new BitmapDrawable()); //设置背景
            menuPopup.setOnDismissListener(new MenuDismissListener(FloatViewHandler.this));
            contentView
                    .findViewById(
                            SdkUtils.getResId(
                                    "hand_float_menu_iv_icon_game_left", "id",
                                    activity.getPackageName(), activity))
                    .setOnClickListener(new LeftIconClickListener(FloatViewHandler.this));

            contentView
                    .findViewById(
                            SdkUtils.getResId(
                                    "hand_float_menu_iv_icon_game_right", "id",
                                    activity.getPackageName(), activity))
                    .setOnClickListener(new RightIconClickListener(FloatViewHandler.this));
            if (iswz == 0) {
                contentView
                        .findViewById(
                                SdkUtils.getResId(
                                        "hand_float_menu_iv_icon_game_right",
                                        "id", activity.getPackageName(),
                                        activity)).setVisibility(View.VISIBLE);

                contentView
                        .findViewById(
                                SdkUtils.getResId(
                                        "hand_float_menu_iv_icon_game_left",
                                        "id", activity.getPackageName(),
                                        activity)).setVisibility(View.GONE);
            } else {
                contentView
                        .findViewById(
                                SdkUtils.getResId(
                                        "hand_float_menu_iv_icon_game_right",
                                        "id", activity.getPackageName(),
                                        activity)).setVisibility(View.GONE);

                contentView
                        .findViewById(
                                SdkUtils.getResId(
                                        "hand_float_menu_iv_icon_game_left",
                                        "id", activity.getPackageName(),
                                        activity)).setVisibility(View.VISIBLE);
            }
            // Shown from the decor root with NO_GRAVITY, so the FloatPosition x/y are taken as
            // window offsets; onTouch stored the icon's left/top there just before this call.
            menuPopup.showAtLocation(activity.getWindow().getDecorView()
                            .getRootView(), Gravity.NO_GRAVITY,
                    FloatPosition.getX(activity), FloatPosition.getY(activity));
            menuShown = true;

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil2.log("FloatViewHandler", "initFloatMenuPop e="
                    + e.getMessage());
        }
    }

    /**
     * 悬浮窗初始化
     */
    private void initView(Activity activity) {
        // Resources are looked up by name in the activity's package at runtime. If a lookup
        // throws, the fields stay partly set, and the next showFloatView calls this again because
        // one of the three is still null.
        try {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            int logoLayoutId = SdkUtils.getResId("hand_online_layout_view_float","layout", activity.getPackageName(), activity);
            floatView = inflater.inflate(logoLayoutId, null);

            int logoImgId = SdkUtils.getResId("id_layout_floatviewhandler_iv","id", activity.getPackageName(), activity);
            iconView = (ImageView) floatView.findViewById(logoImgId);

            // A linear interpolator makes the drag animation run at a constant speed.
            loadingAnimation = AnimationUtils.loadAnimation(activity,
                    SdkUtils.getResId("hand_pj_loading_anim", "anim",
                            activity.getPackageName(), activity)); //获取动画
            LinearInterpolator linearInterpolator = new LinearInterpolator(); //获取插值器
            loadingAnimation.setInterpolator(linearInterpolator); //设置动画转换

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil2.log("FloatViewHandler", "initView e=" + e.getMessage());
        }

    }

    /**
     * 显示悬浮窗
     */
    public void showFloatView(Activity activity) {
        try {
            // Views are inflated only when one of them is missing, as happens after hideFloatView
            // nulls all three.
            if (this.floatView == null || this.iconView == null
                    || loadingAnimation == null) {
                initView(activity);
            }

            // The activity is stored only after initView, so initView works only from its
            // parameter.
            this.activity = activity;
            this.window = activity.getWindow();

            //属性设置
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) iconView.getLayoutParams();
            // Sizes the icon to floatSizePx; before onResume has run, this is 38 pixels rather
            // than 38 dp.
            layoutParams.width = floatSizePx;
            layoutParams.height = floatSizePx;
            iconView.setLayoutParams(layoutParams);

            // The float view is added over the whole window at match-parent size. Its position is
            // then set through FrameLayout margins, and doFloatViewInitConfig casts its params to
            // that type.
            LayoutParams floatViewLayoutParams2 = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            //设置悬浮按钮的touch事件监听器
            iconView.setOnTouchListener(this);

            //attachToActicityWindow
            window.addContentView(floatView, floatViewLayoutParams2);

            // Must follow addContentView, because it reads the layout params the view received
            // when it was attached.
            doFloatViewInitConfig(activity);


        } catch (Exception e) {
            e.printStackTrace();
            LogUtil2.log("FloatViewHandler", "showFloatView e=" + e.getMessage());
        }
    }

    /**
     * 显示悬浮按钮后执行
     */
    public void doSomethingWhenShow() {
        try {
            // Starts a new thread on each call; FloatShowTask waits for visibility off the UI
            // thread, then posts back.
            new Thread(new FloatShowTask(FloatViewHandler.this)).start();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil2.log("FloatViewHandler", "doSomethingWhenShow e=" + e.getMessage());
        }
    }

    /**
     * 根据以前位置改变悬浮窗位置
     * 显示悬浮按钮前执行
     */
    public void doFloatViewInitConfig(Activity activity) {
        try {

            // FrameLayout params, because the view sits in the window's content frame.
            FrameLayout.LayoutParams floatViewLayoutParams = (FrameLayout.LayoutParams) floatView.getLayoutParams();
            // Match-parent for the first placement; the first move or release in onTouch shrinks
            // the view to a floatSizePx square.
            floatViewLayoutParams.width = LayoutParams.MATCH_PARENT;
            floatViewLayoutParams.height = LayoutParams.MATCH_PARENT;
            LogUtil2.log("FloatViewHandler",
                    FloatPosition.getX(this.activity) + "=====aa======"
                            + FloatPosition.getY(this.activity));
            // The saved position is discarded when it equals (-floatSizePx, -floatSizePx) or lies
            // more than half an icon off any side. Example with floatSizePx 100 on a 1080x2340
            // screen: x must be from -50 to 1030 and y from -50 to 2290, otherwise the corner from
            // getEdgeMode is used.
            if ((FloatPosition.getX(this.activity) == (-floatSizePx) && FloatPosition
                    .getY(this.activity) == (-floatSizePx))
                    || FloatPosition.getY(this.activity) < (-floatSizePx / 2)
                    || FloatPosition.getY(this.activity) > (SdkVersion
                    .getScreenHeight(this.activity) - (floatSizePx / 2))
                    || FloatPosition.getX(this.activity) < (-floatSizePx / 2)
                    || FloatPosition.getX(this.activity) > (SdkVersion
                    .getScreenWidth(this.activity) - (floatSizePx / 2))) {
                // A value outside 1 to 4 matches no case and leaves the margins as they were.
                switch (FloatPosition.getInstance().getEdgeMode()) {
                    case 1: //初始化到左下角
                        floatViewLayoutParams.topMargin = SdkVersion.getScreenHeight(activity)
                                - floatSizePx;
                        floatViewLayoutParams.leftMargin = 0;
                        break;
                    case 2: //初始化到右下角
                        floatViewLayoutParams.topMargin = SdkVersion.getScreenHeight(activity)
                                - floatSizePx;
                        floatViewLayoutParams.leftMargin = SdkVersion
                                .getScreenWidth(this.activity) - floatSizePx;
                        break;
                    case 3: //初始化到右上角
                        floatViewLayoutParams.topMargin = 0;
                        floatViewLayoutParams.leftMargin = SdkVersion
                                .getScreenWidth(this.activity) - floatSizePx;
                        break;
                    case 4: //初始化到左上角
                        floatViewLayoutParams.topMargin = 0;
                        floatViewLayoutParams.leftMargin = 0;
                        break;
                }



                floatView.setLayoutParams(floatViewLayoutParams);

            } else {
                LogUtil2.log("FloatViewHandler",
                        floatViewLayoutParams.topMargin
                                + "======floatViewLayoutParams2========"
                                + floatViewLayoutParams.leftMargin + "=="
                                + iconView.getWidth() + "=="
                                + iconView.getHeight());
                // Restores the saved top-left corner as margins.
                floatViewLayoutParams.topMargin = FloatPosition
                        .getY(this.activity);
                floatViewLayoutParams.leftMargin = FloatPosition
                        .getX(this.activity);

                floatView.setLayoutParams(floatViewLayoutParams);

            }
            // Runs after both branches, so FloatShowTask starts after every placement.
            doSomethingWhenShow();

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil2.log("FloatViewHandler", "doFloatViewInitConfig e="
                    + e.getMessage());
        }
    }

    /**
     * Tucks the icon half its size past the edge the float view touches and fades it to half
     * opacity over one second; fillAfter keeps that end state until the next clearAnimation. Edges
     * are tested in the order left, right, top, bottom, so in a corner the sideways tuck is the
     * one used.
     */
    public void doTranslateWhenQuiet() {
        try {
            iconView.clearAnimation();
            TranslateAnimation translateAnimation = null;
            AlphaAnimation alphaAnimation = null;

            AnimationSet animationSet = new AnimationSet(true);
            animationSet.setFillAfter(true);
            animationSet.setDuration(1000L);
            // Example: with the view at left 0, an icon 100 wide and iconView left 0, the icon
            // slides from 0 to -50.
            if (floatView.getLeft() == 0) {
                translateAnimation = new TranslateAnimation(iconView.getLeft(),
                        iconView.getLeft() - (iconView.getWidth()) / 2, 0, 0);
            } else if (floatView.getLeft() == (SdkVersion
                    .getScreenWidth(activity) - (floatSizePx))) {
                translateAnimation = new TranslateAnimation(iconView.getLeft(),
                        iconView.getLeft() + (iconView.getWidth()) / 2, 0, 0);
            } else if (floatView.getTop() == 0) {
                translateAnimation = new TranslateAnimation(0, 0,
                        iconView.getTop(), iconView.getTop()
                        - (iconView.getHeight()) / 2);
            } else if (floatView.getTop() == (SdkVersion
                    .getScreenHeight(activity) - (floatSizePx))) {
                translateAnimation = new TranslateAnimation(0, 0,
                        iconView.getTop(), iconView.getTop()
                        + (iconView.getHeight()) / 2);
            }
            alphaAnimation = new AlphaAnimation(1.0F, 0.5F);
            // When the view is on no edge, a zero translation is used, so only the fade plays.
            if (translateAnimation == null) {
                LogUtil2.log("FloatViewHandler",
                        floatView.getLeft() + "=====translateAnimation == null====="
                                + floatView.getTop());

                translateAnimation = new TranslateAnimation(0, 0, 0, 0);
            }
            animationSet.addAnimation(translateAnimation);
            animationSet.addAnimation(alphaAnimation);
            iconView.startAnimation(animationSet);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil2.log("FloatViewHandler", "doTranslateWhenQuiet e="
                    + e.getMessage());
        }
    }

    /**
     * 隐藏悬浮窗
     */
    public void hideFloatView(Activity activity) {
        try {
            // Nothing to do when the view was never shown or is already hidden.
            if (this.floatView == null) {
                return;
            }
            // Dismisses an open menu first, so no popup stays on screen after the icon is removed.
            if (menuPopup != null && menuPopup.isShowing()) {
                menuPopup.dismiss();
            }
            ((FrameLayout) floatView.getParent()).removeView(floatView);
            //如果调用public void removeView (View child)，child可以是一个，也可是一个容器，它将child及其所有孩子从容器中删除掉了。

            this.floatView = null;
            // Every reference, the activity included, is cleared, so the next showFloatView
            // inflates new views for whatever activity it is given.
            this.iconView = null;
            loadingAnimation = null;
            menuPopup = null;
            this.window = null;
            this.activity = null;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil2.log("FloatViewHandler", "hideFloatView e=" + e.getMessage());
        }
    }

    /**
     * 返回悬浮窗activity调用
     */
    public void onResume(final Activity activity) {
        try {
            // Recomputes the pixel size on each resume from the fixed dp value at the current
            // density, then starts FloatResumeTask on a new thread with this activity.
            floatSizePx = dpToPx(activity,floatSizeDp); //单位dp转px
            new Thread(new FloatResumeTask(this,activity)).start();

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil2.log("FloatViewHandler", "onResume e=" + e.getMessage());
        }

    }

    /**
     * 离开悬浮窗activity调用
     */
    public void onPause(Activity activity) {
        // Leaving the activity fully detaches the icon and its menu.
        hideFloatView(activity);
    }

    /**
     * 悬浮窗拖动监听
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            // After masking, a second finger's down and up read as ACTION_POINTER_DOWN/UP, which
            // no case handles, so only the first finger moves the view.
            int eventaction = event.getAction() & MotionEvent.ACTION_MASK;  //与 0x00ff 与运算 为了兼容多点触摸时的位移运算 可以看出当触发单点触摸或者多点触摸时都只需要第一个触摸点的坐标，即下标为0的位置
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            switch (eventaction) {
                case MotionEvent.ACTION_DOWN: // 手指按下屏幕
                    // Down records every starting value, so the first move measures its shift from
                    // here.
                    downX = event.getX();
                    downY = event.getY();
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    rawX = event.getRawX();
                    rawY = event.getRawY();
                    LogUtil2.log("FloatViewHandler", downX + ":" + downY + ":" + rawX + ":" + rawY);
                    break;
                case MotionEvent.ACTION_MOVE: // 手指在屏幕上滑动
                    rawX = event.getRawX();
                    rawY = event.getRawY();

                    // Starts the drag animation once per drag rather than on every move event.
                    if (v.getAnimation() != loadingAnimation) {
                        v.startAnimation(loadingAnimation);
                    }
                    // The view moves by the change since the last event: raw x going from 300 to
                    // 312 adds 12 to the current left.
                    int diffX = (int) (rawX - lastRawX); //获取移动的差值
                    int diffY = (int) (rawY - lastRawY);
                    int L = floatView.getLeft() + diffX; //获取移动的距离
                    int T = floatView.getTop() + diffY;
                    FrameLayout.LayoutParams floatViewLayoutParams3 = (FrameLayout.LayoutParams) floatView.getLayoutParams();
                    // Shrinks the view from match-parent to an icon-sized square so that its
                    // margins place its top-left corner.
                    floatViewLayoutParams3.height = floatSizePx;
                    floatViewLayoutParams3.width = floatSizePx;
                    floatViewLayoutParams3.leftMargin = L;
                    floatViewLayoutParams3.topMargin = T;
                    floatView.setLayoutParams(floatViewLayoutParams3); //更新按钮位置

                    // Updated after the move so the next event's shift is not counted twice.
                    lastRawX = rawX;
                    lastRawY = rawY;
                    break;
                case MotionEvent.ACTION_UP: // 手指离开屏幕
                    v.clearAnimation();
                    // A press that moved less than 10 px on both axes is a tap: the position is
                    // saved and the menu opens instead of the view snapping.
                    if ((Math.abs(rawX - downRawX) < 10.0F)
                            && (Math.abs(rawY - downRawY) < 10.0F)) {
                        saveFloatViewLocation(floatView.getLeft(),
                                floatView.getTop());
                        if (floatView.getLeft() < SdkVersion
                                .getScreenWidth(activity) / 2) {
                            initFloatMenuPop(activity, 1);
                        } else {
                            initFloatMenuPop(activity, 0);
                        }
                        return true; //这里可以返回 true 和 false ，true 事件会被消费掉，false 还可以响应 click 事件
                    }
                    FrameLayout.LayoutParams floatViewLayoutParams = ((FrameLayout.LayoutParams) floatView
                            .getLayoutParams());
                    floatViewLayoutParams.height = floatSizePx;
                    floatViewLayoutParams.width = floatSizePx;

                    // Within 10 px of the top the view pins to the top, and within 10 px of the
                    // bottom it pins to the bottom; in both cases left is clamped to [0, width -
                    // floatSizePx]. Anywhere else the view jumps to the left or right edge, chosen
                    // by which half holds its left. Example: on a 1080-wide screen with
                    // floatSizePx 100, a left of 600 in the middle band becomes 980.
                    if (floatView.getTop() < 10) {
                        floatViewLayoutParams.topMargin = 0;
                        if (floatView.getLeft() < 0) {
                            floatViewLayoutParams.leftMargin = 0;
                        } else {
                            if (floatView.getLeft() > (SdkVersion
                                    .getScreenWidth(activity) - floatSizePx)) {
                                floatViewLayoutParams.leftMargin = (SdkVersion
                                        .getScreenWidth(activity) - floatSizePx);
                            }
                        }
                    } else {
                        // Bottom threshold example: with 100 px icons on a 2340-high screen, a top
                        // above 2230 pins to 2240.
                        if (floatView.getTop() > (SdkVersion
                                .getScreenHeight(activity) - floatSizePx - 10)) {
                            floatViewLayoutParams.topMargin = SdkVersion.getScreenHeight(activity)
                                    - floatSizePx;
                            if (floatView.getLeft() < 0) {
                                floatViewLayoutParams.leftMargin = 0;
                            } else {
                                if (floatView.getLeft() > (SdkVersion
                                        .getScreenWidth(activity) - floatSizePx)) {
                                    floatViewLayoutParams.leftMargin = (SdkVersion
                                            .getScreenWidth(activity) - floatSizePx);
                                }
                            }
                        } else {
                            if (floatView.getLeft() >= SdkVersion
                                    .getScreenWidth(activity) / 2) {
                                floatViewLayoutParams.leftMargin = (SdkVersion
                                        .getScreenWidth(activity) - floatSizePx);
                            } else {
                                floatViewLayoutParams.leftMargin = 0;
                            }
                        }
                    }
                    floatView.setLayoutParams(floatViewLayoutParams);
                    // FloatEdgeWaitTask waits for the new margins to take effect, then posts the
                    // tuck animation and saves the position.
                    new Thread(new FloatEdgeWaitTask(FloatViewHandler.this)).start();
                    break;
            }
            // Reached after down, move and the snapping release; the tap path has already
            // returned.
            floatView.invalidate();

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil2.log("FloatViewHandler", "onTouch e=" + e.getMessage());
        }
        // Every path returns true, even after an exception, so the touch is always consumed.
        return true;
    }

}
