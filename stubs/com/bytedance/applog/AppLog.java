package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Toutiao AppLog SDK (ad attribution, not served here):
 * it only logs what it is asked.
 */
public class AppLog {
    public static void init(Context context, String appId, String channel) {
        Log.i("AppLog", "init " + appId + " " + channel);
    }

    public static void onResume(Context context) {
        Log.i("AppLog", "onResume");
    }

    public static void onPause(Context context) {
        Log.i("AppLog", "onPause");
    }
}
