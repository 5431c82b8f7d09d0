/*
 * Robolectric tests that drive FakerActivity through launch, the splash, login, the floating menu,
 * the privacy page, game requests for ads, the back key and lifecycle calls. They check results
 * through views, dialogs, started intents and log lines. The stubs report their calls as log
 * messages under MixSDK.TAG, Logger.TAG and UnityPlayer.TAG, so most assertions count matching
 * ShadowLog entries. Network state is switched by marking the shadowed active network connected or
 * not, which the MixSDK stub reads on every login and ad request. Most tests begin with start to
 * get past the splash.
 */
package com.telsara.boot;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bthgame.mix.MixSDK;
import com.unity3d.player.R;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FakerActivityTest {
    private ActivityController<FakerActivity> controller;
    private FakerActivity activity;

    private void launch() {
        // setup runs create, start and resume, so the activity is on screen before any idling.
        controller = Robolectric.buildActivity(FakerActivity.class).setup();
        activity = controller.get();
    }

    // 启动并等过启动页
    private void start() {
        launch();
        // Advancing the main looper three seconds runs the delayed work that removes the splash,
        // as startShowsSplashThenLoginDialog checks.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private void online(boolean on) {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Flips the connected flag that the MixSDK stub reads through isConnected on each login or
        // ad.
        shadowOf(connectivity.getActiveNetworkInfo()).setConnectionStatus(on);
    }

    private static AlertDialog latest() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idling runs what the click posted, such as the next dialog.
        shadowOf(getMainLooper()).idle();
    }

    private void login() {
        // Presses the positive button of whatever dialog is latest, which after start is the login
        // dialog.
        click(latest(), BUTTON_POSITIVE);
    }

    // 当前可见的带 text 的视图
    private View find(String text) {
        ArrayList<View> views = new ArrayList<>();
        // ViewGroup skips children that are not VISIBLE, so a collapsed menu entry gives null,
        // which privacyItemOpensPrivacyPage relies on.
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views.isEmpty() ? null : views.get(0);
    }

    private static int count(String tag, String msg) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Whole messages must match, so "showCustom" does not count "showReward".
            if (item.msg.equals(msg)) {
                n++;
            }
        }
        return n;
    }

    // 游戏发来 val, 等主线程处理后返回新展示的自定义广告数
    private int send(String val, int times) {
        int before = count(MixSDK.TAG, "showCustom");
        for (int i = 0; i < times; i++) {
            activity.onJniCall(val);
        }
        // The count must not change before idling, proving the activity posts ad work to the main
        // thread; after idling, e.g. 3 before and 4 after gives 1.
        assertEquals(before, count(MixSDK.TAG, "showCustom"));
        shadowOf(getMainLooper()).idle();
        return count(MixSDK.TAG, "showCustom") - before;
    }

    @Test
    public void startShowsSplashThenLoginDialog() {
        launch();
        ImageView splash = (ImageView) activity.splashLayout;
        assertTrue(splash.getParent() instanceof UnityPlayer);
        assertEquals(R.drawable.mbridge_cm_backward_disabled, shadowOf(splash.getDrawable()).getCreatedFromResId());
        // The SDK must be initialised once during launch, before the splash delay ends.
        assertEquals(1, count(MixSDK.TAG, "init"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(splash.getParent());
        assertTrue(activity.mNativeView.isShown());
        assertTrue(latest().isShowing());
        assertEquals("账号登录", shadowOf(latest()).getTitle());
        assertFalse(shadowOf(latest()).isCancelable());
    }

    @Test
    public void loginFailsOfflineAndSucceedsOnline() {
        start();
        AlertDialog first = latest();
        online(false);
        login();
        // A failed offline login puts up a new login dialog instead of keeping the old one.
        assertNotSame(first, latest());
        assertTrue(latest().isShowing());
        online(true);
        login();
        // A successful login shows the banner once, adds the floating menu and hides mNativeView.
        assertEquals(1, count(MixSDK.TAG, "showBanner"));
        assertTrue(find("菜单").isShown());
        assertEquals(View.GONE, activity.mNativeView.getVisibility());
    }

    @Test
    public void privacyItemOpensPrivacyPage() {
        start();
        login();
        find("菜单").performClick();
        find("隐私政策").performClick();
        // Tapping the entry starts WebViewActivity with url and title extras and collapses the
        // menu, so its entries are no longer found.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://privacy.example/h5/help/id/98", intent.getStringExtra("url"));
        assertEquals("隐私政策", intent.getStringExtra("title"));
        assertNull(find("隐私政策"));
    }

    @Test
    public void privacyPageShowsTitleLoadsUrlAndCloses() {
        Intent intent = new Intent().putExtra("url", "http://localhost/privacy").putExtra("title", "隐私政策");
        // WebViewActivity is built straight from an intent, without FakerActivity.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.webView);
        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
        assertEquals("http://localhost/privacy", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // The view with id mbridge_bottom_title_tv acts as the close control.
        page.findViewById(R.id.mbridge_bottom_title_tv).performClick();
        assertTrue(page.isFinishing());

        intent.removeExtra("title");
        // Without a title extra the title view shows no text.
        page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
    }

    @Test
    public void backItemLogsOutAndExits() {
        start();
        login();
        find("菜单").performClick();
        final int[] status = {-1};
        // System.exit would end the test JVM, so a temporary SecurityManager records the status
        // and throws instead; checkPermission is left empty so installing it and restoring the old
        // one are both allowed.
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit");
            }
        });
        try {
            find("退出账号").performClick();
        } catch (SecurityException expected) {
        } finally {
            // Restored even when the click does not exit, so later tests run without this manager.
            System.setSecurityManager(old);
        }
        // Status 0 shows exit(0) was requested; the caught exception cut the click short there.
        assertEquals(0, status[0]);
        assertEquals(1, count(MixSDK.TAG, "Logout"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gameRequestsShowCustomAds() {
        start();
        // Each of these four requests shows one custom ad per call.
        for (String val : new String[] {"StartButtonAd", "ShowConstomFirst", "ShowSpecialPoint", "ShowCustomAd"}) {
            assertEquals(1, send(val, 1));
        }
        // The test expects SelectMapsAd to show an ad on every second request (0, 1, 0) and
        // SelectBtnAd on every eighth: seven sends give 0, the eighth gives 1, the next seven 0.
        assertEquals(0, send("SelectMapsAd", 1));
        assertEquals(1, send("SelectMapsAd", 1));
        assertEquals(0, send("SelectMapsAd", 1));
        assertEquals(0, send("SelectBtnAd", 7));
        assertEquals(1, send("SelectBtnAd", 1));
        assertEquals(0, send("SelectBtnAd", 7));
        // Unknown requests show nothing.
        assertEquals(0, send("OtherAd", 1));
        online(false);
        // Offline the ad is still requested and logged as showCustom, and the error is logged once
        // under Logger.TAG.
        assertEquals(1, send("ShowCustomAd", 1));
        assertEquals(1, count(Logger.TAG, "ShowCustomAd onError:no network"));
    }

    @Test
    public void rewardVideoRewardsOnlyWhenWatched() {
        start();
        online(false);
        send("WatchAdsBtnAd", 1);
        // Offline the reward ad fails, so nothing is sent to the game.
        assertTrue(ShadowLog.getLogsForTag(UnityPlayer.TAG).isEmpty());
        online(true);
        send("WatchAdsBtnAd", 1);
        // A watched ad sends two messages to the BattlePass object, each logged once by the
        // UnityPlayer stub.
        assertEquals(1, count(UnityPlayer.TAG, "BattlePass.<Buy>b__14_0()"));
        assertEquals(1, count(UnityPlayer.TAG, "BattlePass.OnEnable()"));
    }

    @Test
    public void backAsksBeforeQuittingOtherKeysGoToUnity() {
        start();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Back is consumed and opens a non-cancelable confirm dialog: the negative button keeps
        // the game running, the positive one finishes it, kills the process and signs out.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        shadowOf(getMainLooper()).idle();
        AlertDialog tips = latest();
        assertEquals("你是否想退出游戏?", shadowOf(tips).getMessage());
        assertFalse(shadowOf(tips).isCancelable());
        click(tips, BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        click(latest(), BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        // ShadowProcess records the kill instead of ending the JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(1, count(Logger.TAG, "signOut Success"));

        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        // Other keys are passed to the player's injectEvent, which the stub logs.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_A, key));
        assertEquals(1, count(UnityPlayer.TAG, "injectEvent " + key));
    }

    @Test
    public void lifecycleReachesMixSdk() {
        start();
        // This pause and resume add one onResume to the one from setup, hence 2.
        controller.pause().resume();
        // RESULT_OK is -1, as the expected log message shows.
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        assertEquals(1, count(MixSDK.TAG, "onPause"));
        assertEquals(2, count(MixSDK.TAG, "onResume"));
        assertEquals(1, count(MixSDK.TAG, "onActivityResult 7 -1"));
    }
}
