/*
 * Creates plugins lazily from registration entries and routes calls to them. exec sends a page
 * call to one plugin by service name. postMessage and onActivityResult go to every plugin created
 * so far, in creation order. A plugin that was neither onload nor used through exec receives
 * neither.
 */
package com.zenvivel.hgame.sdk.plugin.core;

import android.content.Intent;

import com.zenvivel.hgame.sdk.browser.HGameInterface;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class HGamePluginManager {
    private HGameInterface mInterface;
    private ArrayList<HGamePluginEntry> mEntries;
    /**
     * Created plugins keyed by service name; insertion order decides which plugin answers a
     * message first.
     */
    private LinkedHashMap<String, HGamePlugin> mPlugins = new LinkedHashMap<String, HGamePlugin>();

    public HGamePluginManager(HGameInterface hGameInterface, ArrayList<HGamePluginEntry> entries) {
        mInterface = hGameInterface;
        mEntries = entries;
    }

    /**
     * 创建onload的插件
     */
    public void init() {
        for (HGamePluginEntry entry : mEntries) {
            if (entry.onload) {
                getPlugin(entry.service);
            }
        }
    }

    public HGamePlugin getPlugin(String service) {
        HGamePlugin plugin = mPlugins.get(service);
        // Entries are scanned only on a cache miss, and the scan stops at the first matching
        // service, so a duplicate entry for the same service is never used.
        for (int i = 0; plugin == null && i < mEntries.size(); i++) {
            HGamePluginEntry entry = mEntries.get(i);
            if (entry.service.equals(service)) {
                try {
                    plugin = (HGamePlugin) Class.forName(entry.pluginClass).newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed instantiation is not cached, so the next call tries the class
                    // again.
                    return null;
                }
                plugin.initialize(mInterface, service);
                mPlugins.put(service, plugin);
            }
        }
        return plugin;
    }

    public void exec(String service, String action, String args) {
        HGamePlugin plugin = getPlugin(service);
        if (plugin == null) {
            mInterface.onPostResult(service, new HGamePluginResult(HGamePluginResult.Status.ERROR, "unknown service: " + service));
            return;
        }
        try {
            // new JSONObject throws on text that is not a JSON object, for example "not json", and
            // the parser's message becomes the error.
            if (!plugin.execute(action, new JSONObject(args))) {
                plugin.postError("unknown action: " + action);
            }
        } catch (JSONException e) {
            plugin.postError(e.getMessage());
        }
    }

    /**
     * 依次交给各插件, 再交给HGameInterface, 返回第一个非null的结果
     */
    public Object postMessage(String id, Object data) {
        for (HGamePlugin plugin : mPlugins.values()) {
            Object obj = plugin.onMessage(id, data);
            if (obj != null) {
                return obj;
            }
        }
        return mInterface.onMessage(id, data);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        for (HGamePlugin plugin : mPlugins.values()) {
            plugin.onActivityResult(requestCode, resultCode, intent);
        }
    }
}
