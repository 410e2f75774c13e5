/*
 * Callbacks through which plugins reach their host: posting results, reloading, closing the app,
 * handling messages no plugin claimed, and getting the activity.
 */
package com.zenvivel.hgame.sdk.browser;

import android.app.Activity;

import com.zenvivel.hgame.sdk.plugin.core.HGamePluginResult;

public interface HGameInterface {
    void onPostResult(String pluginName, HGamePluginResult result);

    void onReload();

    void onCloseApp();

    Object onMessage(String id, Object data);

    Activity getActivity();
}
