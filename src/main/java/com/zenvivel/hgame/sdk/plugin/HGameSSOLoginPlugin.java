/*
 * For the login action, opens the given URL in an external viewer. This needs both a non-empty url
 * argument and a non-empty QQ scheme from HGameSDKAndroid.
 */
package com.zenvivel.hgame.sdk.plugin;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zenvivel.hgame.sdk.HGameSDKAndroid;
import com.zenvivel.hgame.sdk.plugin.core.HGamePlugin;

import org.json.JSONObject;

/**
 * QQ登录: 浏览器打开登录页, 登录后以QQ scheme回到onNewIntent
 */
public class HGameSSOLoginPlugin extends HGamePlugin {
    @Override
    public boolean execute(String action, JSONObject args) {
        if (!"login".equals(action)) {
            return false;
        }
        String url = args.optString("url");
        if (TextUtils.isEmpty(HGameSDKAndroid.gethGameQQScheme()) || TextUtils.isEmpty(url)) {
            postError("no QQ login scheme or url");
        } else {
            mInterface.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            // OK is posted as soon as the viewer is launched, not when the login comes back.
            postSuccess(null);
        }
        return true;
    }
}
