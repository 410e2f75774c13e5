/*
 * Robolectric tests that start MainActivity and drive it the way a page would. They call the exec
 * method of the HGameNative interface object directly, then read the last script the WebView
 * evaluated or the last URL it loaded. Helpers install fake packages, swap MCConfig fields by
 * reflection, and turn System.exit into an exception.
 */
package com.zenvivel.hgame.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebView;

import com.zenvivel.hgame.MCConfig;
import com.zenvivel.hgame.MainActivity;
import com.zenvivel.hgame.sdk.browser.base.HGameWebView;
import com.zenvivel.hgame.sdk.plugin.core.HGamePluginEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.security.Permission;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HGameBaseActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private WebView webView;

    @Before
    public void start() {
        // setup runs create, start and resume. The WebView is taken as child 0 of the content
        // view, which is where HGameWebView adds it.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        webView = (WebView) activity.appView.getMainContentView().getChildAt(0);
    }

    @After
    public void resetConfig() throws Exception {
        // Field.set with a null target works only on a static field. Clearing mInstance after each
        // test keeps setConfig edits from reaching the next test.
        setConfig("mInstance", null, null);
    }

    private void setConfig(String field, Object config, MCConfig.MCPluginItem item) throws Exception {
        // getDeclaredField plus setAccessible reaches private fields. The value is typed
        // MCPluginItem, so only fields of that type can be set, or set to null.
        Field f = MCConfig.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(config, item);
    }

    private void installApp(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Registering the package makes getPackageInfo succeed, so the plugins see the app as
        // installed.
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    /**
     * Calls exec as the page would. runOnUiThread runs the plugin at once when called on the main
     * thread, so the returned script is this call's own result.
     */
    private String exec(String service, String action, String args) {
        ((HGameWebView) shadowOf(webView).getJavascriptInterface("HGameNative")).exec(service, action, args);
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    private static void assertExits(Runnable runnable) {
        SecurityManager old = System.getSecurityManager();
        // The replacement allows every permission check but turns System.exit into a
        // SecurityException.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            runnable.run();
            // fail throws an AssertionError, which the catch below does not swallow, so a missing
            // exit still fails the test.
            fail("the app did not exit");
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(old);
        }
    }

    /**
     * Besides the loaded index URL and the window flags, expects nine plugin entries. Each entry
     * must instantiate, since getPlugin returns null when reflection fails.
     */
    @Test
    public void startLoadsIndexUrlFullScreenWithPlugins() {
        assertEquals(MCConfig.getInstance(activity).getMcIndexUrl(), shadowOf(webView).getLastLoadedUrl());
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(9, activity.pluginEntries.size());
        for (HGamePluginEntry entry : activity.pluginEntries) {
            assertNotNull(entry.service, activity.appView.mPluginManager.getPlugin(entry.service));
        }
        assertNotEquals(0, activity.getResources().getIdentifier("load_page", "drawable", activity.getPackageName()));
    }

    /**
     * With only the package the plugin reports as wx installed, the result reads wx true and qq
     * false, delivered as onPostResult under the Info service. The OAID is empty because no SDK
     * answer was received.
     */
    @Test
    public void deviceReportReachesPage() {
        installApp("com.tencent.mm");
        activity.postMessage("reportInstallapp", null);
        assertEquals("HGame.onPostResult(\"Info\",{\"status\":\"OK\",\"message\":{\"wx\":true,\"qq\":false}})",
                shadowOf(webView).getLastEvaluatedJavascript());
        activity.postMessage("reportDeviceInfo", null);
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("\"model\":\"robolectric\""));
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("\"oaid\":\"\""));
    }

    /**
     * Covers the three error paths of HGamePluginManager.exec: an unknown service, an action the
     * plugin rejects, and arguments that are not JSON.
     */
    @Test
    public void execAnswersUnknownServiceActionAndArgsWithError() {
        assertTrue(exec("Nope", "reload", "{}").startsWith("HGame.onPostResult(\"Nope\",{\"status\":\"ERROR\""));
        assertTrue(exec("App", "nope", "{}").startsWith("HGame.onPostResult(\"App\",{\"status\":\"ERROR\""));
        assertTrue(exec("MC", "getConfig", "not json").startsWith("HGame.onPostResult(\"MC\",{\"status\":\"ERROR\""));
    }

    /**
     * The index URL in the middle of the object is not compared; only the prefix and suffix around
     * it are.
     */
    @Test
    public void mcGetConfigGivesConfigToPage() {
        String js = exec("MC", "getConfig", "{}");
        assertTrue(js, js.startsWith("HGame.onPostResult(\"MC\",{\"status\":\"OK\",\"message\":{\"game\":\"zjwl\",\"name\":\"侠客名剑录\","
                + "\"version\":\"2.0.0\",\"versionCode\":\"1\",\"gameId\":\"100649\",\"appId\":\"103964\""));
        assertTrue(js, js.endsWith("\"pt\":\"pt41446\",\"thirdPt\":\"\",\"orientation\":\"portrait\",\"flag\":\"single_game\","
                + "\"extAPK\":true,\"gameCenter\":false}})"));
    }

    /**
     * closeApp must both finish the activity and call System.exit, which assertExits catches.
     */
    @Test
    public void appPluginReloadsAndCloses() {
        exec("App", "reload", "{}");
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        assertExits(() -> exec("App", "closeApp", "{}"));
        assertTrue(activity.isFinishing());
    }

    /**
     * Menu and volume keys become page messages, with null or the direction as data. The first
     * back press is consumed and shows a toast without finishing. The second press finishes the
     * activity and exits.
     */
    @Test
    public void backTwiceClosesOtherKeysReachPage() {
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertEquals("HGame.onMessage(\"menuButton\",null)", shadowOf(webView).getLastEvaluatedJavascript());
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals("HGame.onMessage(\"volumeButton\",\"up\")", shadowOf(webView).getLastEvaluatedJavascript());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次关闭游戏", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertExits(() -> activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(activity.isFinishing());
    }

    /**
     * Activity pause, resume and destroy must each reach the matching WebView method.
     */
    @Test
    public void lifecycleReachesWebView() {
        controller.pause();
        assertTrue(shadowOf(webView).wasOnPauseCalled());
        controller.resume();
        assertTrue(shadowOf(webView).wasOnResumeCalled());
        controller.pause().stop().destroy();
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }

    /**
     * A deep link with the login scheme and the expected host is loaded again as https, with the
     * same path and query. A link to another host is ignored, so the last loaded URL stays the
     * first one.
     */
    @Test
    public void qqLoginDeepLinkLoadsAsHttps() {
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("hdgzjwl://gc.gameportal.example/path?code=1")));
        assertEquals("https://gc.gameportal.example/path?code=1", shadowOf(webView).getLastLoadedUrl());
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("hdgzjwl://other.example/path")));
        assertEquals("https://gc.gameportal.example/path?code=1", shadowOf(webView).getLastLoadedUrl());
    }

    /**
     * Builds a fresh MCConfig instead of the shared instance, then checks the plugin flags and the
     * QQ scheme parsed from it.
     */
    @Test
    public void mcConfigParsesPlugins() {
        MCConfig config = new MCConfig(activity);
        assertTrue(config.isEnableWXLogin());
        assertFalse(config.isEnableQQShare());
        assertEquals("hdgzjwl", config.getQQLoginScheme());
    }

    /**
     * Empty args give an empty url and an error. With a url the result is OK, which also requires
     * a non-empty scheme in HGameSDKAndroid, and the viewer intent carries that url.
     */
    @Test
    public void ssoLoginOpensLoginUrlInBrowser() {
        assertTrue(exec("SSOLogin", "login", "{}").contains("\"ERROR\""));
        assertTrue(exec("SSOLogin", "login", "{\"url\":\"https://login.example/qq\"}").contains("\"OK\""));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://login.example/qq", intent.getDataString());
    }

    /**
     * The pinned shortcut's label is the game name and its intent starts MainActivity. Once
     * pinning is reported as unsupported, the same call errors.
     */
    @Test
    public void shortCutPinsGameNameLaunchingApp() {
        ShortcutManager manager = activity.getSystemService(ShortcutManager.class);
        assertTrue(exec("ShortCut", "create", "{}").contains("\"OK\""));
        ShortcutInfo info = manager.getPinnedShortcuts().get(0);
        assertEquals("侠客名剑录", info.getShortLabel());
        assertEquals(MainActivity.class.getName(), info.getIntent().getComponent().getClassName());
        shadowOf(manager).setIsRequestPinShortcutSupported(false);
        assertTrue(exec("ShortCut", "create", "{}").contains("\"ERROR\""));
    }

    /**
     * Sharing is off by default, so the first call errors. After a share item is injected, results
     * fed back through receiveResult reach the plugin: OK gives a bare status and cancel gives an
     * error.
     */
    @Test
    public void qqShareSendsToQQAndPageGetsResult() throws Exception {
        assertTrue(exec("Share", "qqShare", "{}").contains("\"ERROR\""));
        setConfig("mcQQSharePlugin", MCConfig.getInstance(activity), new MCConfig.MCPluginItem("qq", "share", "1101", ""));
        exec("Share", "qqShare", "{\"title\":\"t\",\"url\":\"https://s.example\"}");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", intent.getPackage());
        assertEquals("https://s.example", intent.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals("HGame.onPostResult(\"Share\",{\"status\":\"OK\"})", shadowOf(webView).getLastEvaluatedJavascript());
        shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("\"ERROR\""));
    }

    /**
     * Login is configured by default, so the first failure is the missing app. Once the app is
     * installed, sendReq returns false here. Nulling the login item then shows that the
     * configuration check comes first.
     */
    @Test
    public void wxLoginFailsWithoutConfigWeChatOrSignIn() throws Exception {
        assertTrue(exec("Login", "wxLogin", "{}").contains("WeChat not installed"));
        installApp("com.tencent.mm");
        assertTrue(exec("Login", "wxLogin", "{}").contains("WeChat refused"));
        setConfig("mcWXLoginPlugin", MCConfig.getInstance(activity), null);
        assertTrue(exec("Login", "wxLogin", "{}").contains("not configured"));
    }

    /**
     * Pay is off by default. With a pay item injected, sendReq fails under the test runtime and
     * the page gets unpaid.
     */
    @Test
    public void wxPayAnswersUnpaid() throws Exception {
        assertTrue(exec("Pay", "wxPay", "{}").contains("not configured"));
        setConfig("mcWXPayPlugin", MCConfig.getInstance(activity), new MCConfig.MCPluginItem("wx", "pay", "wxid", "key"));
        assertTrue(exec("Pay", "wxPay", "{\"prepayId\":\"p1\"}").contains("unpaid"));
    }

    /**
     * The Report plugin's non-null answers keep both init messages away from the page, and each
     * SDK logs once under its own tag.
     */
    @Test
    public void reportInitsAdSdksWithoutBotheringPage() {
        activity.postMessage("postInitToutiao", null);
        activity.postMessage("postInitGDT", null);
        assertFalse(shadowOf(webView).getLastEvaluatedJavascript().contains("postInit"));
        assertEquals(1, ShadowLog.getLogsForTag("AppLog").size());
        assertEquals(1, ShadowLog.getLogsForTag("GDTAction").size());
    }
}
