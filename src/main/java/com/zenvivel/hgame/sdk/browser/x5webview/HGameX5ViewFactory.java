package com.zenvivel.hgame.sdk.browser.x5webview;

import com.zenvivel.hgame.sdk.browser.HGameInterface;
import com.zenvivel.hgame.sdk.browser.base.HGameBaseFactory;
import com.zenvivel.hgame.sdk.browser.base.HGameWebView;

/**
 * Stand-in: the Tencent X5 browser core (a renderer) is not served, so the
 * system android.webkit.WebView inside HGameWebView takes its place.
 */
public class HGameX5ViewFactory extends HGameBaseFactory {
    private HGameInterface mInterface;

    public HGameX5ViewFactory(HGameInterface hGameInterface) {
        mInterface = hGameInterface;
    }

    @Override
    public HGameWebView createWebView(HGameCoreType coreType, boolean useX5) {
        return new HGameWebView(mInterface.getActivity());
    }
}
