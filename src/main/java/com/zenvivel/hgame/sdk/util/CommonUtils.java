/*
 * Keeps the device OAID in a static field. getDeviceOaid asks the OAID SDK through a listener
 * callback, and getOaid returns an empty string until a supported answer arrives.
 */
package com.zenvivel.hgame.sdk.util;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;

public class CommonUtils {
    private static String sOaid = "";

    /**
     * 向OAID提供方查询, 结果留给设备信息上报
     */
    public static void getDeviceOaid(Context context) {
        MdidSdkHelper.InitSdk(context, new MdidSdkHelper.IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupport, String oaid) {
                if (isSupport) {
                    sOaid = oaid;
                }
            }
        });
    }

    public static String getOaid() {
        return sOaid;
    }
}
