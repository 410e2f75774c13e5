/*
 * Abstract factory that builds an HGameWebView for a given core type, of which X5_WEB_VIEW is the
 * only one.
 */
package com.zenvivel.hgame.sdk.browser.base;

public abstract class HGameBaseFactory {
    public enum HGameCoreType {
        X5_WEB_VIEW
    }

    public abstract HGameWebView createWebView(HGameCoreType coreType, boolean useX5);
}
