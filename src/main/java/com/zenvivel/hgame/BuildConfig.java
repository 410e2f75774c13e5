package com.zenvivel.hgame;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.zenvivel.hgame.zjwl";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "hdsdk";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "2.0.0";
    public static final String APP_ID = "103964";
    public static final String GAME_ID = "100649";
    public static final String PT = "pt41446";
    public static final String THIRD_PT = "";
    public static final String INDEX_URL = "https://gc.gameportal.example/home/game/appid/103964/gameid/100649/pt/41446";
    public static final String PLUGINS = "[{\"type\":\"login\",\"name\":\"wx\",\"key\":\"YOUR_WX_APP_SECRET\",\"id\":\"YOUR_WX_APP_ID\"},{\"type\":\"login\",\"name\":\"qq\",\"key\":\"scheme\",\"id\":\"hdgzjwl\"}]";
    public static final boolean EXT_APK = true;
    public static final String GAME = "zjwl";
    public static final String GAME_NAME = "侠客名剑录";
    public static final String ORIENTATION = "portrait";
    public static final String FLAG = "single_game";
    public static final boolean GDT_ENABLE = false;
}
