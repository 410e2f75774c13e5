/*
 * Base plugin whose callbacks do nothing by default. initialize must run first, because
 * postSuccess and postError send results through mInterface. Those results are tagged with
 * mService, the service name the manager created the plugin under.
 */
package com.zenvivel.hgame.sdk.plugin.core;

import android.content.Intent;

import com.zenvivel.hgame.sdk.browser.HGameInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 插件基类, 结果以服务名通知网页
 */
public class HGamePlugin {
    protected HGameInterface mInterface;
    protected String mService;

    public void initialize(HGameInterface hGameInterface, String service) {
        mInterface = hGameInterface;
        mService = service;
    }

    /**
     * @return 未知的action返回false
     */
    public boolean execute(String action, JSONObject args) throws JSONException {
        // Returning false makes the manager post an unknown-action error.
        return false;
    }

    public Object onMessage(String id, Object data) {
        return null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    protected void postSuccess(Object message) {
        mInterface.onPostResult(mService, new HGamePluginResult(HGamePluginResult.Status.OK, message));
    }

    protected void postError(Object message) {
        mInterface.onPostResult(mService, new HGamePluginResult(HGamePluginResult.Status.ERROR, message));
    }
}
