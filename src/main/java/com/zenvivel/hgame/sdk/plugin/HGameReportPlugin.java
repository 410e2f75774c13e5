/*
 * Starts the AppLog or GDTAction SDK, using ids from BuildConfig, when the matching init message
 * arrives.
 */
package com.zenvivel.hgame.sdk.plugin;

import com.bytedance.applog.AppLog;
import com.qq.gdt.action.GDTAction;
import com.zenvivel.hgame.sdk.BuildConfig;
import com.zenvivel.hgame.sdk.plugin.core.HGamePlugin;

/**
 * 初始化头条、广点通上报
 */
public class HGameReportPlugin extends HGamePlugin {
    @Override
    public Object onMessage(String id, Object data) {
        if ("postInitToutiao".equals(id)) {
            AppLog.init(mInterface.getActivity(), BuildConfig.TT_APP_ID, BuildConfig.TT_APP_CHANNEL);
        } else if ("postInitGDT".equals(id)) {
            GDTAction.init(mInterface.getActivity(), BuildConfig.GDT_APP_ID, BuildConfig.GDT_APP_KEY);
        } else {
            return null;
        }
        // Returning the id marks the message as handled, so it is not forwarded to the page.
        return id;
    }
}
