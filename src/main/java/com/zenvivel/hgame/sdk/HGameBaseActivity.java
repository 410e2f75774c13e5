/*
 * Hosts the game's web page in a full-screen Activity and links it to native code. onCreate
 * registers the plugin entries and initializes the SDK, but the web view is created lazily by the
 * first loadUrl or postMessage. At that point init builds the view, attaches the plugins, places
 * the view under a splash image and starts the plugin manager. After that, lifecycle callbacks,
 * activity results and plugin results are forwarded to appView, and hardware keys become messages
 * posted to the page. Deep-link intents whose host matches the index URL are reloaded over https.
 */
package com.zenvivel.hgame.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.bytedance.applog.AppLog;
import com.zenvivel.hgame.MCConfig;
import com.zenvivel.hgame.sdk.browser.HGameInterface;
import com.zenvivel.hgame.sdk.browser.base.HGameBaseFactory.HGameCoreType;
import com.zenvivel.hgame.sdk.browser.base.HGameWebView;
import com.zenvivel.hgame.sdk.browser.x5webview.HGameX5ViewFactory;
import com.zenvivel.hgame.sdk.plugin.core.HGamePluginEntry;
import com.zenvivel.hgame.sdk.plugin.core.HGamePluginResult;
import com.zenvivel.hgame.sdk.util.CommonUtils;

import java.util.ArrayList;

public class HGameBaseActivity extends Activity implements HGameInterface {
    /**
     * Null until loadUrl or postMessage triggers init; the lifecycle and key handlers check for
     * null before forwarding, so they do nothing before the page exists.
     */
    protected HGameWebView appView;
    /**
     * Filled by loadConfig in onCreate and handed to appView.initPlugins in init, so loadConfig
     * must run before the first loadUrl or postMessage.
     */
    protected ArrayList<HGamePluginEntry> pluginEntries;
    /**
     * Time of the last back press that showed the exit toast; because it starts at 0, the first
     * press always counts as a first press.
     */
    private long mLastClickTime;


    private static final int DISSMISS_SPLASH = 100;
    private ImageView mSplashImageView;
    /**
     * Created on the main thread with the no-argument constructor, so it runs on that thread's
     * looper; it handles only the delayed splash dismissal sent from createViews.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            if (msg.what == DISSMISS_SPLASH) {
                dismissSplashView();
            }
        }
    };
    private FrameLayout root;

    private PopupWindow mPopupWindow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // loadConfig runs first so that pluginEntries exists before anything can call init. No
        // content view is set here, and the requestFeature call below must come before
        // setContentView, which runs later in createViews.
        loadConfig();
        //初始化sdk android client
        HGameSDKAndroid.initWithHGameActivity(this);
        //开启全屏模式
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 屏幕常亮
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //初始化oaid
        CommonUtils.getDeviceOaid(this);

    }

    private void loadConfig() {
        pluginEntries = new ArrayList<HGamePluginEntry>();
        pluginEntries.add(new HGamePluginEntry("App", "com.zenvivel.hgame.sdk.plugin.HGameAppPlugin", true));
        pluginEntries.add(new HGamePluginEntry("Pay", "com.zenvivel.hgame.sdk.plugin.HGamePayPlugin", true));
        pluginEntries.add(new HGamePluginEntry("Login", "com.zenvivel.hgame.sdk.plugin.HGameLoginPlugin", true));
        pluginEntries.add(new HGamePluginEntry("Info", "com.zenvivel.hgame.sdk.plugin.HGameInfoPlugin", true));
        pluginEntries.add(new HGamePluginEntry("ShortCut", "com.zenvivel.hgame.sdk.plugin.HGameShortCutPlugin", true));
        pluginEntries.add(new HGamePluginEntry("Share", "com.zenvivel.hgame.sdk.plugin.HGameSharePlugin", true));
        pluginEntries.add(new HGamePluginEntry("SSOLogin", "com.zenvivel.hgame.sdk.plugin.HGameSSOLoginPlugin", true));
        pluginEntries.add(new HGamePluginEntry("MC", "com.zenvivel.hgame.sdk.plugin.HGameMCPlugin", true));
        pluginEntries.add(new HGamePluginEntry("Report", "com.zenvivel.hgame.sdk.plugin.HGameReportPlugin", true));
    }
    /**
     * Builds the web view on the first call only; later calls reuse appView and ignore coreType
     * and useX5. On the first call, createViews shows the splash and the next step removes it at
     * once, so the delayed DISSMISS_SPLASH message later finds mSplashShowing false and does
     * nothing. After each load, the page is asked to report device info and installed apps, and
     * initThirdSdk posts its init messages again.
     */
    public void loadUrl(String url, HGameCoreType coreType, boolean useX5) {
        if (appView == null) {
            init(coreType, useX5);
        }
        dismissSplashView();

        appView.loadUrl(url);

        appView.postMessage("reportDeviceInfo", null);
        appView.postMessage("reportInstallapp", null);

        initThirdSdk();

    }

    /**
     * Lets native code send a message to the page before any URL is loaded, by creating an X5 view
     * with useX5 set to false.
     */
    public void postMessage(String id, Object data) {
        if (appView == null) {
            init(HGameCoreType.X5_WEB_VIEW, false);
        }

        appView.postMessage(id, data);
    }

    /**
     * appView is assigned only for X5_WEB_VIEW. Plugins are attached before createViews puts the
     * view on screen, and the plugin manager's init runs only once the views exist.
     */
    private void init(HGameCoreType coreType, boolean useX5) {

        // 目前只支持X5内核
        if (coreType == HGameCoreType.X5_WEB_VIEW) {
            appView = new HGameX5ViewFactory(this).createWebView(coreType, useX5);
        }

        if (appView.mPluginManager == null) {
            appView.initPlugins(this, pluginEntries);
        }

        createViews();

        if (appView.mPluginManager != null) {
            appView.mPluginManager.init();
        }
    }


    /**
     * Builds a black full-screen FrameLayout that holds the web view's container, with the splash
     * image added after it; a FrameLayout draws later children above earlier ones, so the splash
     * covers the page.
     */
    private void createViews() {
        root = new FrameLayout(HGameBaseActivity.this);
        LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        root.setLayoutParams(frameLayoutParams);
        //添加webview的容器渲染层
        LinearLayout mainView = appView.getMainContentView();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        mainView.setLayoutParams(layoutParams);
        //添加前检测mainView是否已有其他父容器, 有则先移除
        ViewParent viewParent = mainView.getParent();
        // A View can have only one parent, and addView throws if it already has one, so the
        // container is first detached from any parent other than root.
        if(viewParent != null && viewParent != root){
            ((ViewGroup)viewParent).removeView(mainView);
        }
        root.addView(mainView);

        setContentView(root);
        //显示启动图
        showSplashView();

        root.setBackgroundColor(Color.BLACK);

        // Removes the splash after 2500 ms even if no page load has already removed it.
        mHandler.sendEmptyMessageDelayed(DISSMISS_SPLASH, 2500);
    }

    private void showSplashView() {
        mSplashImageView = new ImageView(this);
        // The splash drawable is looked up at run time by the name load_page in the app's package;
        // getIdentifier returns 0 if no such drawable exists.
        int resId = getResources().getIdentifier("load_page", "drawable", getActivity().getApplication().getPackageName());
        mSplashImageView.setImageResource(resId);
        mSplashImageView.setScaleType(ScaleType.CENTER_CROP);

        LayoutParams imageLayout = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mSplashImageView.setLayoutParams(imageLayout);
        root.addView(mSplashImageView);
        mSplashShowing = true;
    }

    /**
     * Guards dismissSplashView, so a second call, from the Handler or from loadUrl, does nothing.
     */
    private boolean mSplashShowing = false;
    private void dismissSplashView() {
        if (mSplashImageView != null && mSplashShowing) {
            mSplashImageView.setVisibility(View.GONE);
            root.removeView(mSplashImageView);
            mSplashShowing = false;
        }
    }


    /**
     * 通知Plugin结果
     */
    @Override
    public void onPostResult(String pluginName, HGamePluginResult result) {
        // Plugin results that arrive before the web view exists are dropped.
        if (appView != null)
            appView.onPostResult(pluginName, result);
    }


    @Override
    public void onReload() {

        appView.onReload();
    }

    @Override
    public void onCloseApp() {
        // Finishes the Activity and then ends the whole process rather than only this screen.
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }


    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        if (appView != null)
            appView.resume();

        // AppLog is called only when TT_APP_ID is set; with the empty value shown in the sdk
        // BuildConfig, this call is skipped, and onPause follows the same rule.
        if(!TextUtils.isEmpty(BuildConfig.TT_APP_ID)){
            AppLog.onResume(this);
        }

        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        if (appView != null)
            appView.pause();

        if(!TextUtils.isEmpty(BuildConfig.TT_APP_ID)){
            AppLog.onPause(this);
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        if (appView != null)
            appView.destroy();
        super.onDestroy();
    }

    /**
     * 两次返回键关闭游戏, 其他按键转发给网页
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two back presses 1500 ms apart close the game, while two presses 2500 ms apart only show
        // the toast twice. The back key is always consumed by returning true; menu, search and
        // volume keys are posted to the page and also passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - mLastClickTime > 2000) {
                mLastClickTime = System.currentTimeMillis();
                Toast.makeText(HGameBaseActivity.this, "再按一次关闭游戏", Toast.LENGTH_SHORT).show();
            } else {
                // Closing requires the web view to exist; before it does, a quick second press
                // only returns true.
                if (appView != null) {
                   onCloseApp();
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (appView != null)
                appView.postMessage("menuButton", null);

        } else if(keyCode == KeyEvent.KEYCODE_SEARCH){
            if (appView != null)
                appView.postMessage("searchButton", null);
        }else  if(keyCode == KeyEvent.KEYCODE_VOLUME_UP){

            if (appView != null)
                appView.postMessage("volumeButton", "up");

        }else if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN){

            if (appView != null)
                appView.postMessage("volumeButton", "down");
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (appView != null)
            appView.onActivityResult(requestCode, resultCode, intent);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Uri uri = intent.getData();
        if(uri != null) {
            String url = uri.toString();
            if(!TextUtils.isEmpty(url) && url.startsWith(HGameSDKAndroid.gethGameQQScheme())
                    && TextUtils.equals(uri.getHost(), Uri.parse(MCConfig.getInstance(this).getMcIndexUrl()).getHost())) {
                url = url.replace(HGameSDKAndroid.gethGameQQScheme() + "://", "https://");
                loadUrl(url, HGameCoreType.X5_WEB_VIEW, false);
            }
        }
    }


    /**
     * Posts one init message for each SDK whose id is set; with both ids empty in the sdk
     * BuildConfig shown, nothing is posted. It is called from loadUrl after init, so appView is
     * already set there.
     */
    public void initThirdSdk() {

        if (!TextUtils.isEmpty(BuildConfig.TT_APP_ID)) {

            appView.postMessage("postInitToutiao", null);
        }
        if (!TextUtils.isEmpty(BuildConfig.GDT_APP_ID)) {

            appView.postMessage("postInitGDT", null);
        }
    }

    @Override
    public Object onMessage(String id, Object data) {
        return null;
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
