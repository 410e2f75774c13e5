/*
 * Shares a title and URL to the QQ app through an ACTION_SEND intent when QQ sharing is
 * configured. execute posts nothing when the share starts. The result arrives later through
 * onActivityResult, which the manager calls on every created plugin.
 */
package com.zenvivel.hgame.sdk.plugin;

import android.app.Activity;
import android.content.Intent;

import com.zenvivel.hgame.MCConfig;
import com.zenvivel.hgame.sdk.plugin.core.HGamePlugin;

import org.json.JSONObject;

/**
 * 分享到QQ, 结果经onActivityResult返回
 */
public class HGameSharePlugin extends HGamePlugin {
    /**
     * Request code that ties the share activity's result back to this plugin, among all the
     * plugins that receive onActivityResult.
     */
    private static final int REQUEST_QQ_SHARE = 1001;

    @Override
    public boolean execute(String action, JSONObject args) {
        if (!"qqShare".equals(action)) {
            return false;
        }
        Activity activity = mInterface.getActivity();
        if (!MCConfig.getInstance(activity).isEnableQQShare()) {
            postError("QQ share not configured");
            return true;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage("com.tencent.mobileqq");
        intent.putExtra(Intent.EXTRA_SUBJECT, args.optString("title"));
        intent.putExtra(Intent.EXTRA_TEXT, args.optString("url"));
        activity.startActivityForResult(intent, REQUEST_QQ_SHARE);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_QQ_SHARE) {
            // RESULT_OK posts OK with no message; any other code, including a cancel, posts the
            // cancelled error.
            if (resultCode == Activity.RESULT_OK) {
                postSuccess(null);
            } else {
                postError("cancelled");
            }
        }
    }
}
