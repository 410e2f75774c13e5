package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat open SDK (sign-in and billing, not served here).
 */
public interface IWXAPI {
    boolean isWXAppInstalled();

    void registerApp(String appId);

    boolean sendReq(BaseReq req);
}
