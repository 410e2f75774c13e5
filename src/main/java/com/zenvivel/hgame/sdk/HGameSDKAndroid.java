/*
 * Keeps the QQ login scheme from MCConfig in a static field, empty until initWithHGameActivity
 * runs; the SSO login plugin rejects logins while it is empty.
 */
package com.zenvivel.hgame.sdk;

import com.zenvivel.hgame.MCConfig;

public class HGameSDKAndroid {
    private static String hGameQQScheme = "";

    public static void initWithHGameActivity(HGameBaseActivity activity) {
        hGameQQScheme = MCConfig.getInstance(activity).getQQLoginScheme();
    }

    public static String gethGameQQScheme() {
        return hGameQQScheme;
    }
}
