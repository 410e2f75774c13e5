package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat open SDK (sign-in and billing, not served here):
 * it sees whether WeChat is installed and refuses every request, so there is
 * no sign-in and nothing is paid.
 */
public class WXAPIFactory {
    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public void registerApp(String appId) {
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
