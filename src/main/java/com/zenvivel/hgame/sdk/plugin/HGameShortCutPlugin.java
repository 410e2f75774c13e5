/*
 * For the create action, asks the launcher to pin a shortcut that is labelled with the configured
 * game name and opens the app's launch intent. The package name is used as the shortcut id, so
 * repeated requests share one id.
 */
package com.zenvivel.hgame.sdk.plugin;

import android.app.Activity;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;

import com.zenvivel.hgame.MCConfig;
import com.zenvivel.hgame.sdk.plugin.core.HGamePlugin;

import org.json.JSONObject;

/**
 * 桌面快捷方式
 */
public class HGameShortCutPlugin extends HGamePlugin {
    @Override
    public boolean execute(String action, JSONObject args) {
        if (!"create".equals(action)) {
            return false;
        }
        Activity activity = mInterface.getActivity();
        ShortcutManager manager = activity.getSystemService(ShortcutManager.class);
        ShortcutInfo info = new ShortcutInfo.Builder(activity, activity.getPackageName())
                .setShortLabel(MCConfig.getInstance(activity).getMcName())
                .setIcon(Icon.createWithResource(activity, android.R.drawable.sym_def_app_icon))
                .setIntent(activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName()))
                .build();
        // The && skips requestPinShortcut when pinning is unsupported. Both failure cases report
        // the same error, and OK means the pin request was issued.
        if (manager.isRequestPinShortcutSupported() && manager.requestPinShortcut(info, null)) {
            postSuccess(null);
        } else {
            postError("launcher can't pin shortcuts");
        }
        return true;
    }
}
