package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Stand-in for the OAID provider SDK (not served here): this device offers no OAID.
 */
public class MdidSdkHelper {
    public interface IIdentifierListener {
        void OnSupport(boolean isSupport, String oaid);
    }

    public static void InitSdk(Context context, IIdentifierListener listener) {
        listener.OnSupport(false, null);
    }
}
