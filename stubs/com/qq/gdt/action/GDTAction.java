package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the GDT action SDK (ad attribution, not served here):
 * it only logs what it is asked.
 */
public class GDTAction {
    public static void init(Context context, String appId, String appKey) {
        Log.i("GDTAction", "init " + appId + " " + appKey);
    }
}
