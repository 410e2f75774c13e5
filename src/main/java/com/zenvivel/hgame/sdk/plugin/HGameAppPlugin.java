/*
 * Handles the reload and closeApp actions by passing them to the host. Any other action returns
 * false, which the manager reports as an unknown action.
 */
package com.zenvivel.hgame.sdk.plugin;

import com.zenvivel.hgame.sdk.plugin.core.HGamePlugin;

import org.json.JSONObject;

public class HGameAppPlugin extends HGamePlugin {
    @Override
    public boolean execute(String action, JSONObject args) {
        if ("reload".equals(action)) {
            mInterface.onReload();
        } else if ("closeApp".equals(action)) {
            mInterface.onCloseApp();
        } else {
            return false;
        }
        return true;
    }
}
