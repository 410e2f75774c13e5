/*
 * Collects the game's channel settings into one object. The constructor copies the build-time
 * constants from BuildConfig and reads the installed package's version name and code through
 * PackageManager. It then parses the JSON plugin list in BuildConfig.PLUGINS with Gson into
 * MCPluginItem objects. Each parsed item is stored in a field chosen by its type and name. The
 * isEnable methods check that field and its id or key before the matching getters return a value,
 * falling back to "". getInstance keeps one shared instance, so this work runs once per process
 * unless the public constructor is called directly.
 */
package com.zenvivel.hgame;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * MC渠道配置
 */
public class MCConfig {
    /**
     * Copies of BuildConfig values, filled once by initConfigs; there are no setters, so they stay
     * fixed for the life of the instance.
     */
    private String mcGame;
    private String mcName;
    private String mcVersion;
    private String mcVersionCode;
    private String mcGameId;
    private String mcAppId;
    private String mcIndexUrl;
    private String mcPtName;
    private String mcThirdPt;
    private String mcOrientation;
    private String mcFlag;
    private boolean mcExtAPK;

    /**
     * Lazily created shared instance; the Context passed on the first getInstance call is the one
     * it keeps, and contexts passed later are ignored.
     */
    private static MCConfig mInstance;

    /**
     * Used during construction to query PackageManager for the version name and code.
     */
    private Context mContext;

    public static MCConfig getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MCConfig(context);
        }
        return mInstance;
    }

    /**
     * Public, so a caller can build a separate instance that parses the plugin JSON again instead
     * of sharing mInstance.
     */
    public MCConfig(Context context) {
        mContext = context;
        initConfigs();
    }

    /**
     * The version lookups depend on mContext, which the constructor sets before calling this;
     * parseWithPlugins runs last and only fills the plugin fields.
     */
    private void initConfigs() {
        mcGame = BuildConfig.GAME;
        mcName = BuildConfig.GAME_NAME;
        mcVersion = getVersionOfMC();
        // A failed lookup yields versionCode 0, so this field becomes the string "0", while
        // mcVersion becomes "".
        mcVersionCode = String.valueOf(getVersionCodeOfMC());
        mcGameId = BuildConfig.GAME_ID;
        mcAppId = BuildConfig.APP_ID;
        mcIndexUrl = BuildConfig.INDEX_URL;
        mcPtName = BuildConfig.PT;
        mcThirdPt = BuildConfig.THIRD_PT;
        mcOrientation = BuildConfig.ORIENTATION;
        mcFlag = BuildConfig.FLAG;
        mcExtAPK = BuildConfig.EXT_APK;
        parseWithPlugins();
    }

    /**
     * Looks up the app's own package with flags 0; if the package cannot be found, the exception
     * is printed and the empty default is returned.
     */
    private String getVersionOfMC() {
        String version = "";
        try {
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            version = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Same lookup as getVersionOfMC, but returns the integer versionCode, or 0 on failure.
     */
    private int getVersionCodeOfMC() {
        int versionCode = 0;
        try {
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Type and name values matched against each JSON item in parseWithPlugins; matching uses
     * equals, so it is case-sensitive.
     */
    private static final String PLUGIN_TYPE_LOGIN = "login";
    private static final String PLUGIN_TYPE_PAY = "pay";
    private static final String PLUGIN_TYPE_SHARE = "share";
    private static final String PLUGIN_TYPE_PUSH = "push";
    private static final String PLUGIN_TYPE_ANALYSIS = "analysis";
    private static final String PLUGIN_TYPE_REPORT = "report";
    private static final String PLUGIN_WX = "wx";
    private static final String PLUGIN_QQ = "qq";
    private static final String PLUGIN_UMENG = "umeng";
    private static final String PLUGIN_TT = "tt";
    private static final String PLUGIN_GDT = "gdt";

    /**
     * Possible values of BuildConfig.FLAG; only MC_FLAG_GAME_CENTER is compared, in isGameCenter.
     */
    private static final String MC_FLAG_GAME_CENTER = "game_center";
    private static final String MC_FLAG_SINGLE_GAME = "single_game";

    /**
     * Each field holds at most one item for its type and name pair and stays null until
     * parseWithPlugins finds a matching entry.
     */
    private MCPluginItem mcWXLoginPlugin;
    private MCPluginItem mcQQLoginPlugin;
    private MCPluginItem mcWXPayPlugin;
    private MCPluginItem mcQQSharePlugin;
    private MCPluginItem mcUmengPushPlugin;
    private MCPluginItem mcUmengAnalPlugin;
    private MCPluginItem mTTReportItem;
    private MCPluginItem mGDTReportItem;

    /**
     * An empty PLUGINS string, a null parse result or an empty array leaves every plugin field
     * null. Items are matched first on type, then on name, and an item whose pair matches no field
     * is skipped. If two items share a pair, the later one wins. With the PLUGINS value shown, the
     * two login entries named wx and qq fill mcWXLoginPlugin and mcQQLoginPlugin, and every pay,
     * push, analysis, share and report field stays null, so their getters return "".
     */
    private void parseWithPlugins() {
        if (TextUtils.isEmpty(BuildConfig.PLUGINS)) {
            return;
        }

        Gson gson = new Gson();
        MCPluginItem[] items = gson.fromJson(BuildConfig.PLUGINS,MCPluginItem[].class);
        if (items == null || items.length <= 0) {
            return;
        }

        for (MCPluginItem item : items) {
            if (item.getType().equals(PLUGIN_TYPE_LOGIN)) {
                if (item.getName().equals(PLUGIN_WX)) {
                    mcWXLoginPlugin = item;
                } else if (item.getName().equals(PLUGIN_QQ)) {
                    mcQQLoginPlugin = item;
                }
            } else if (item.getType().equals(PLUGIN_TYPE_ANALYSIS)) {
                if (item.getName().equals(PLUGIN_UMENG)) {
                    mcUmengAnalPlugin = item;
                }
            } else if (item.getType().equals(PLUGIN_TYPE_PAY)) {
                if (item.getName().equals(PLUGIN_WX)) {
                    mcWXPayPlugin = item;
                }
            } else if (item.getType().equals(PLUGIN_TYPE_PUSH)) {
                if (item.getName().equals(PLUGIN_UMENG)) {
                    mcUmengPushPlugin = item;
                }
            } else if (item.getType().equals(PLUGIN_TYPE_SHARE)) {
                if (item.getName().equals(PLUGIN_QQ)) {
                    mcQQSharePlugin = item;
                }
            } else if (item.getType().equals(PLUGIN_TYPE_REPORT)) {
                if (item.getName().equals(PLUGIN_TT)) {
                    mTTReportItem = item;
                } else if (item.getName().equals(PLUGIN_GDT)) {
                    mGDTReportItem = item;
                }
            }
        }
    }

    /**
     * Login through the PLUGIN_WX item needs both key and id to be non-empty; the two getters
     * below return "" whenever this is false, so callers get either both values or neither.
     */
    public boolean isEnableWXLogin() {
        return mcWXLoginPlugin != null && !TextUtils.isEmpty(mcWXLoginPlugin.getKey()) && !TextUtils.isEmpty(mcWXLoginPlugin.getId());
    }

    public String getWXLoginID() {
        if (isEnableWXLogin()) {
            return mcWXLoginPlugin.getId();
        }
        return "";
    }

    public String getWXLoginKey() {
        if (isEnableWXLogin()) {
            return mcWXLoginPlugin.getKey();
        }
        return "";
    }

    /**
     * Follows the same pattern as the login check: pay, push and analysis each require both id and
     * key, and their getters return "" otherwise.
     */
    public boolean isEnableWXPay() {
        return mcWXPayPlugin != null && !TextUtils.isEmpty(mcWXPayPlugin.getId()) && !TextUtils.isEmpty(mcWXPayPlugin.getKey());
    }

    public String getWXPayID() {
       if (isEnableWXPay()) {
           return mcWXPayPlugin.getId();
       }
       return "";
    }

    public String getWXPayKey() {
        if (isEnableWXPay()) {
            return mcWXPayPlugin.getKey();
        }
        return "";
    }

    public boolean isEnableUmengPush() {
        return mcUmengPushPlugin != null && !TextUtils.isEmpty(mcUmengPushPlugin.getId()) && !TextUtils.isEmpty(mcUmengPushPlugin.getKey());
    }

    public String getUmengPushID() {
        if (isEnableUmengPush()) {
            return mcUmengPushPlugin.getId();
        }
        return "";
    }

    public String getUmengPushKey() {
        if (isEnableUmengPush()) {
            return mcUmengPushPlugin.getKey();
        }
        return "";
    }

    public boolean isEnableUmengAnalysis() {
        return mcUmengAnalPlugin != null && !TextUtils.isEmpty(mcUmengAnalPlugin.getId()) && !TextUtils.isEmpty(mcUmengAnalPlugin.getKey());
    }

    public String getUmengAnalysisID() {
        if (isEnableUmengAnalysis()) {
            return mcUmengAnalPlugin.getId();
        }
        return "";
    }

    public String getUmengAnalysisKey() {
        if (isEnableUmengAnalysis()) {
            return mcUmengAnalPlugin.getKey();
        }
        return "";
    }

    /**
     * Share needs only a non-empty id; the share item's key is not read anywhere in this class.
     */
    public boolean isEnableQQShare() {
        return mcQQSharePlugin != null && !TextUtils.isEmpty(mcQQSharePlugin.getId());
    }

    public String getQQShareID() {
        if (isEnableQQShare()) {
            return mcQQSharePlugin.getId();
        }
        return "";
    }

    public String getMcGame() {
        return mcGame;
    }

    public String getMcName() {
        return mcName;
    }

    public String getMcVersion() {
        return mcVersion;
    }

    public String getMcVersionCode() {
        return mcVersionCode;
    }

    public String getMcGameId() {
        return mcGameId;
    }

    public String getMcAppId() {
        return mcAppId;
    }

    public String getMcIndexUrl() {
        return mcIndexUrl;
    }

    public String getMcPtName() {
        return mcPtName;
    }

    public String getMcThirdPt() {
        return mcThirdPt;
    }

    public String getMcOrientation() {
        return mcOrientation;
    }

    public String getMcFlag() {
        return mcFlag;
    }

    public boolean isMcExtAPK() {
        return mcExtAPK;
    }

    /**
     * Unlike the other getters, this checks only for a missing item, so it returns the raw id,
     * which can be null or empty if the JSON entry lacks one.
     */
    public String getQQLoginScheme() {
        if (mcQQLoginPlugin == null) {
            return "";
        }
        return mcQQLoginPlugin.id;
    }

    /**
     * flag是否为game_center
     */
    public boolean isGameCenter() {
        // The comparison is null-safe; with the shown FLAG value of single_game, this returns
        // false.
        return mcFlag != null && mcFlag.equals(MC_FLAG_GAME_CENTER);
    }

    /**
     * Gson target for one element of the PLUGINS array; the SerializedName values map the JSON
     * keys name, type, id and key onto these fields.
     */
    public static class MCPluginItem {
        @SerializedName("name")
        private String name;

        @SerializedName("type")
        private String type;

        @SerializedName("id")
        private String id;

        @SerializedName("key")
        private String key;

        public MCPluginItem(String name, String type, String id, String key) {
            this.name = name;
            this.type = type;
            this.id = id;
            this.key = key;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getId() {
            return id;
        }

        public String getKey() {
            return key;
        }
    }
}
