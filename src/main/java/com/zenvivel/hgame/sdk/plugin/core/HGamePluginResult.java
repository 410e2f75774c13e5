/*
 * Status and optional payload of one plugin call, serialized for the page by toJSON.
 */
package com.zenvivel.hgame.sdk.plugin.core;

import org.json.JSONException;
import org.json.JSONObject;

public class HGamePluginResult {
    public enum Status {
        OK, ERROR
    }

    private final Status status;
    private final Object message;

    public HGamePluginResult(Status status, Object message) {
        this.status = status;
        this.message = message;
    }

    /**
     * 网页收到的结果: {"status": "OK"|"ERROR", "message": ...}
     */
    public String toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("status", status.name());
            // JSONObject.put with a null value removes the key, so a null message yields
            // {"status":"OK"} with no message field.
            json.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
