/*
 * Starts MainActivity under Robolectric and prints the URL its WebView last loaded and the last
 * script it evaluated.
 */
package com.zenvivel.hgame.sdk;

import android.webkit.WebView;

import com.zenvivel.hgame.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs MainActivity under Robolectric and prints what it did.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The WebView is child 0 of the content view that HGameWebView builds, so both printed
        // values come from the Robolectric shadow of that view.
        WebView webView = (WebView) activity.appView.getMainContentView().getChildAt(0);
        System.out.println("loaded: " + shadowOf(webView).getLastLoadedUrl());
        System.out.println("page got: " + shadowOf(webView).getLastEvaluatedJavascript());
    }
}
