/*
 * Answers two message ids with a JSON object: one holds device model, brand, OS release and OAID,
 * the other tells whether two messaging apps are installed. The plugin is reached only through
 * postMessage, and only after the manager has created it.
 */
package com.zenvivel.hgame.sdk.plugin;

import android.content.pm.PackageManager;
import android.os.Build;

import com.zenvivel.hgame.sdk.plugin.core.HGamePlugin;
import com.zenvivel.hgame.sdk.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报设备信息和微信、QQ的安装情况
 */
public class HGameInfoPlugin extends HGamePlugin {
    @Override
    public Object onMessage(String id, Object data) {
        JSONObject info = new JSONObject();
        try {
            if ("reportDeviceInfo".equals(id)) {
                info.put("model", Build.MODEL);
                info.put("brand", Build.BRAND);
                info.put("version", Build.VERSION.RELEASE);
                info.put("oaid", CommonUtils.getOaid());
            } else if ("reportInstallapp".equals(id)) {
                info.put("wx", isInstalled("com.tencent.mm"));
                info.put("qq", isInstalled("com.tencent.mobileqq"));
            } else {
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The object is both posted to the page as a result under this plugin's service name and
        // returned. The non-null return keeps the message from also reaching HGame.onMessage.
        postSuccess(info);
        return info;
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that is
     * read as false.
     */
    private boolean isInstalled(String packageName) {
        try {
            mInterface.getActivity().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
