/*
 * Immutable registration row: the service name the page uses, the plugin class to build by
 * reflection, and whether init creates the plugin eagerly.
 */
package com.zenvivel.hgame.sdk.plugin.core;

public class HGamePluginEntry {
    public final String service;
    public final String pluginClass;
    public final boolean onload;

    public HGamePluginEntry(String service, String pluginClass, boolean onload) {
        this.service = service;
        this.pluginClass = pluginClass;
        this.onload = onload;
    }
}
