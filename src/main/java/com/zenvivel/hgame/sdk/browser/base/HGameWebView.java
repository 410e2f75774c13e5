/*
 * Bridges a page to native plugins. The constructor builds a JavaScript-enabled WebView inside a
 * full-size LinearLayout and exposes this object to the page as HGameNative. initPlugins must be
 * called next, because exec, postMessage and onActivityResult all use mPluginManager. Results go
 * back to the page as HGame.onPostResult(service, json) calls, and messages that no plugin handles
 * become HGame.onMessage(id, data) calls.
 */
package com.zenvivel.hgame.sdk.browser.base;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.zenvivel.hgame.sdk.browser.HGameInterface;
import com.zenvivel.hgame.sdk.plugin.core.HGamePluginEntry;
import com.zenvivel.hgame.sdk.plugin.core.HGamePluginManager;
import com.zenvivel.hgame.sdk.plugin.core.HGamePluginResult;

import java.util.ArrayList;

public class HGameWebView {
    public HGamePluginManager mPluginManager;
    private Activity mActivity;
    private WebView mWebView;
    private LinearLayout mMainContentView;

    public HGameWebView(Activity activity) {
        mActivity = activity;
        mWebView = new WebView(activity);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Only methods annotated with @JavascriptInterface, here just exec, can be called from the
        // page under this name.
        mWebView.addJavascriptInterface(this, "HGameNative");
        mMainContentView = new LinearLayout(activity);
        mMainContentView.addView(mWebView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public void initPlugins(HGameInterface hGameInterface, ArrayList<HGamePluginEntry> pluginEntries) {
        mPluginManager = new HGamePluginManager(hGameInterface, pluginEntries);
    }

    public LinearLayout getMainContentView() {
        return mMainContentView;
    }

    /**
     * 网页调用: HGameNative.exec(service, action, argsJson), 在UI线程执行插件
     */
    @JavascriptInterface
    public void exec(final String service, final String action, final String args) {
        // JavaScript interface calls arrive on a WebView background thread, but the plugins and
        // evaluateJavascript need the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPluginManager.exec(service, action, args);
            }
        });
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    /**
     * 消息先交给插件, 无人处理则转发给网页
     */
    public void postMessage(String id, Object data) {
        // A non-null return from any plugin or from the HGameInterface means the message was
        // handled. Gson writes null data as the literal null, as in
        // HGame.onMessage("menuButton",null).
        if (mPluginManager.postMessage(id, data) == null) {
            Gson gson = new Gson();
            mWebView.evaluateJavascript("HGame.onMessage(" + gson.toJson(id) + "," + gson.toJson(data) + ")", null);
        }
    }

    public void onPostResult(String pluginName, HGamePluginResult result) {
        mWebView.evaluateJavascript("HGame.onPostResult(\"" + pluginName + "\"," + result.toJSON() + ")", null);
    }

    public void onReload() {
        mWebView.reload();
    }

    public void resume() {
        mWebView.onResume();
    }

    public void pause() {
        mWebView.onPause();
    }

    public void destroy() {
        mWebView.destroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        mPluginManager.onActivityResult(requestCode, resultCode, intent);
    }
}
