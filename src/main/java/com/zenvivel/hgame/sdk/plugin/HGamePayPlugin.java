/*
 * Sends a WeChat payment request for the wxPay action when payment is configured. The app id comes
 * from MCConfig, while the order fields are copied from the page's arguments. The return value of
 * sendReq decides between an OK result and the unpaid error.
 */
package com.zenvivel.hgame.sdk.plugin;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenvivel.hgame.MCConfig;
import com.zenvivel.hgame.sdk.plugin.core.HGamePlugin;

import org.json.JSONObject;

/**
 * 微信支付, 订单字段由网页给出
 */
public class HGamePayPlugin extends HGamePlugin {
    @Override
    public boolean execute(String action, JSONObject args) {
        if (!"wxPay".equals(action)) {
            return false;
        }
        MCConfig config = MCConfig.getInstance(mInterface.getActivity());
        if (!config.isEnableWXPay()) {
            postError("WeChat pay not configured");
            return true;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(mInterface.getActivity(), config.getWXPayID());
        api.registerApp(config.getWXPayID());
        PayReq req = new PayReq();
        req.appId = config.getWXPayID();
        // optString returns an empty string for a missing key. So {"prepayId":"p1"} still sends a
        // request, with partnerId, nonceStr and the other fields empty.
        req.partnerId = args.optString("partnerId");
        req.prepayId = args.optString("prepayId");
        req.nonceStr = args.optString("nonceStr");
        req.timeStamp = args.optString("timeStamp");
        req.packageValue = args.optString("package");
        req.sign = args.optString("sign");
        if (api.sendReq(req)) {
            postSuccess(null);
        } else {
            postError("unpaid");
        }
        return true;
    }
}
