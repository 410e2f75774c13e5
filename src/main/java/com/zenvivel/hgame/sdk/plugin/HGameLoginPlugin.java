/*
 * Starts a WeChat sign-in for the wxLogin action. It checks, in this order, that login is
 * configured and that WeChat is installed, then sends a SendAuth request with the snsapi_userinfo
 * scope. Every outcome is posted as a result, and the action always returns true.
 */
package com.zenvivel.hgame.sdk.plugin;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenvivel.hgame.MCConfig;
import com.zenvivel.hgame.sdk.plugin.core.HGamePlugin;

import org.json.JSONObject;

/**
 * 微信登录
 */
public class HGameLoginPlugin extends HGamePlugin {
    @Override
    public boolean execute(String action, JSONObject args) {
        if (!"wxLogin".equals(action)) {
            return false;
        }
        MCConfig config = MCConfig.getInstance(mInterface.getActivity());
        IWXAPI api = WXAPIFactory.createWXAPI(mInterface.getActivity(), config.getWXLoginID());
        if (!config.isEnableWXLogin()) {
            postError("WeChat login not configured");
        } else if (!api.isWXAppInstalled()) {
            postError("WeChat not installed");
        } else {
            api.registerApp(config.getWXLoginID());
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // OK only means sendReq accepted the request, and it carries no message.
            if (api.sendReq(req)) {
                postSuccess(null);
            } else {
                postError("WeChat refused the request");
            }
        }
        return true;
    }
}
