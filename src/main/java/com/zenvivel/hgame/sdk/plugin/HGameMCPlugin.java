/*
 * Answers the getConfig action by copying MCConfig values into one JSON object and posting it as
 * an OK result. A JSONException from put reaches HGamePluginManager.exec, which posts it as an
 * error.
 */
package com.zenvivel.hgame.sdk.plugin;

import com.zenvivel.hgame.MCConfig;
import com.zenvivel.hgame.sdk.plugin.core.HGamePlugin;

import org.json.JSONException;
import org.json.JSONObject;

public class HGameMCPlugin extends HGamePlugin {
    @Override
    public boolean execute(String action, JSONObject args) throws JSONException {
        if (!"getConfig".equals(action)) {
            return false;
        }
        MCConfig config = MCConfig.getInstance(mInterface.getActivity());
        // Keys are put in a fixed order, and the test matches the serialized object's prefix and
        // suffix in that order.
        JSONObject json = new JSONObject();
        json.put("game", config.getMcGame());
        json.put("name", config.getMcName());
        json.put("version", config.getMcVersion());
        json.put("versionCode", config.getMcVersionCode());
        json.put("gameId", config.getMcGameId());
        json.put("appId", config.getMcAppId());
        json.put("indexUrl", config.getMcIndexUrl());
        json.put("pt", config.getMcPtName());
        json.put("thirdPt", config.getMcThirdPt());
        json.put("orientation", config.getMcOrientation());
        json.put("flag", config.getMcFlag());
        json.put("extAPK", config.isMcExtAPK());
        json.put("gameCenter", config.isGameCenter());
        postSuccess(json);
        return true;
    }
}
