/*
 * Entry screen of the app: once the base activity's onCreate has run, it loads the configured
 * index URL with the X5_WEB_VIEW core type.
 */
package com.zenvivel.hgame;

import android.os.Bundle;

import com.zenvivel.hgame.sdk.HGameBaseActivity;
import com.zenvivel.hgame.sdk.browser.base.HGameBaseFactory.HGameCoreType;

public class MainActivity extends HGameBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUrl(MCConfig.getInstance(this).getMcIndexUrl(), HGameCoreType.X5_WEB_VIEW, true);
    }
}
