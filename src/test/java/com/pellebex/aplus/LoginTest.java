/*
 * Robolectric tests of the app's start. They cover the splash with and without the server and with
 * a maintenance message, the login screen's video and update dialog, the agreement checkbox and
 * page, and guest, QQ and WeChat logins, including saved credentials and revoked tokens.
 * platformAccount stages a ShareSDK account as sharesdk.<platform>.* system properties.
 * Screens.offline and Screens.start switch the server off and on within a test. tearDown restores
 * the maintenance and latestVersion settings and clears the user ids, so that later tests see the
 * defaults.
 */
package com.pellebex.aplus;

import static com.pellebex.aplus.Screens.dialogText;
import static com.pellebex.aplus.Screens.next;
import static com.pellebex.aplus.Screens.toast;
import static com.pellebex.aplus.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import aplus.server.AplusServer;

import com.pellebex.aplus.activity.FirstActivity;
import com.pellebex.aplus.activity.MainActivity;
import com.pellebex.aplus.activity.ProtocolWebActivity;
import com.pellebex.aplus.activity.SplashActivity;
import com.pellebex.aplus.databean.LoginBeanDb;
import com.pellebex.aplus.retrofit.CommonApi;
import com.pellebex.aplus.retrofit.RetrofitManager;
import com.blankj.utilcode.util.SPUtils;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** J1-J7: the splash, the login screen, its agreement, and the four ways in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private AplusServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.start();
    }

    @After
    public void tearDown() {
        // Restores the defaults: an empty maintenance message and latest version 2.0.0.
        server.settings.addProperty("maintenance", "");
        server.settings.addProperty("latestVersion", "2.0.0");
        System.clearProperty("sharesdk.QQ.userId");
        System.clearProperty("sharesdk.Wechat.userId");
    }

    @Test
    public void appStartsAndOpensLoginAfterSplashDelayWhenServerUnreachable() throws Exception {
        // With the server unreachable, the splash still moves on to login after its delay.
        Screens.offline();
        splashThenLoginAfterTwoSeconds();
    }

    @Test
    public void splashOpensLoginAfterTwoSecondsWithoutMaintenance() throws Exception {
        splashThenLoginAfterTwoSeconds();
    }

    private void splashThenLoginAfterTwoSeconds() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // the answer has come: the waiting dialog is gone, the login screen is not there yet
        assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        // The answer has arrived but no activity has started. Only once the main looper moves on 2
        // s is MainActivity started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        next(MainActivity.class);
    }

    @Test
    public void splashShowsMaintenanceMessage() throws Exception {
        // A non-empty maintenance message shows in a dialog, and even after 3 s the login screen
        // does not open.
        server.settings.addProperty("maintenance", "服务器维护中，十点开放");
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(waitFor(() -> String.valueOf(dialogText()).contains("服务器维护中，十点开放")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void loginScreenPlaysVideoAndShowsAvailableUpdate() throws Exception {
        // With latestVersion at 2.1.0, the update dialog shows the server's versionDetail and url.
        server.settings.addProperty("latestVersion", "2.1.0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The login screen's video player is ready and set to play.
        SimpleExoPlayer player = ((SimpleExoPlayerView) main.findViewById(R.id.exo)).getPlayer();
        assertEquals(SimpleExoPlayer.STATE_READY, player.getPlaybackState());
        assertTrue(player.getPlayWhenReady());
        assertTrue(waitFor(() -> String.valueOf(dialogText()).contains(server.settings.get("versionDetail").getAsString())));
        assertTrue(dialogText().contains(server.settings.get("url").getAsString()));
    }

    @Test
    public void agreementBoxGatesLoginButtonsAndLinkOpensAgreement() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((CheckBox) main.findViewById(R.id.checkbox)).performClick();
        // One click turns the agreement off. Taps on the three login buttons then show no dialog
        // and start nothing, and a second click turns it back on. tap is used because, unlike
        // performClick, it respects clickability.
        for (int id : new int[]{R.id.youke, R.id.QQlogin, R.id.wxlogin}) {
            tap(main.findViewById(id));
        }
        assertFalse(waitFor(() -> dialogText() != null));
        assertNull(Screens.nextIntent());
        ((CheckBox) main.findViewById(R.id.checkbox)).performClick();
        tap(main.findViewById(R.id.youke));
        next(FirstActivity.class);

        // The agreement link loads legal.html. Its bridge shares through ShareSDK and finishes the
        // page on back.
        main.findViewById(R.id.xieyi).performClick();
        ProtocolWebActivity agreement = next(ProtocolWebActivity.class);
        WebView web = (WebView) ((LinearLayout) agreement.findViewById(R.id.webll)).getChildAt(0);
        assertEquals("http://app.example:8091/aplusPhone/legal.html", shadowOf(web).getLastLoadedUrl());
        ProtocolWebActivity.AndroidInterface js = (ProtocolWebActivity.AndroidInterface) shadowOf(web).getJavascriptInterface("android");
        js.share("http://share.example/app");
        assertTrue(waitFor(() -> ShadowLog.getLogsForTag("ShareSDK").stream().anyMatch(l -> l.msg.contains("http://share.example/app"))));
        js.back();
        assertTrue(waitFor(agreement::isFinishing));
    }

    /** A finger's tap: unlike performClick, it is ignored by a view that is not clickable. */
    static void tap(View view) {
        // Sends DOWN then UP at (1,1), 50 ms apart. Idling the main looper runs the click that the
        // view posts on UP.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void guestLoginStoresUserAndActivitiesAndReusesGuestName() throws Exception {
        // A guest name starts with YK and is also saved as userNameYK. Row 0 of the login table
        // holds it, its token sits in that user's preferences, the login type is 3, id 1 is owned,
        // and the guide flag is true.
        FirstActivity home = Screens.loginAsGuest();
        String userName = SPUtils.getInstance().getString("userName");
        assertTrue(userName.startsWith("YK"));
        assertEquals(userName, SPUtils.getInstance().getString("userNameYK"));
        LoginBeanDb row = MyApplication.getDaoInstant().getLoginBeanDbDao().load(0L);
        assertEquals(userName, row.getUserName());
        assertEquals(row.getToken(), SPUtils.getInstance(userName).getString("token"));
        assertEquals(3, SPUtils.getInstance("logintype").getInt("login"));
        assertTrue(SPUtils.getInstance("jihe").getStringSet("set").contains("1"));
        // the guest path keeps every activity with a URL, "a/b" too; the one without is left out
        assertEquals(4, MyApplication.getDaoInstant().getListBeanDbDao().count());
        assertTrue(home.getIntent().getBooleanExtra("guide", false));

        // A second guest login reuses the saved name and passes guide false.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        again.findViewById(R.id.youke).performClick();
        FirstActivity second = next(FirstActivity.class);
        assertEquals(userName, SPUtils.getInstance().getString("userName"));
        assertFalse(second.getIntent().getBooleanExtra("guide", true));
    }

    @Test
    public void qqLoginGoesHomeAndSavesCredentialsAndCancelShowsToast() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no QQ account staged, the login counts as cancelled: a toast shows and the waiting
        // dialog closes.
        main.findViewById(R.id.QQlogin).performClick();
        assertTrue(waitFor(() -> "你取消了登录".equals(toast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        platformAccount("QQ", "qq-" + System.nanoTime());
        // Offline, the network toast shows. Once the server is back, the login reaches home and
        // saves login type 1, QQId and the server's token.
        Screens.offline();
        main.findViewById(R.id.QQlogin).performClick();
        assertTrue(waitFor(() -> "网络有问题啊".equals(toast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Screens.start();
        main.findViewById(R.id.QQlogin).performClick();
        next(FirstActivity.class);
        assertEquals(1, SPUtils.getInstance("logintype").getInt("login"));
        assertEquals(System.getProperty("sharesdk.QQ.userId"), SPUtils.getInstance("QQId").getString("QQId"));
        // QQ saves the server's token for the next start
        assertEquals(MyApplication.getDaoInstant().getLoginBeanDbDao().load(0L).getToken(), SPUtils.getInstance("QQToken").getString("QQToken"));
        // the QQ and WeChat paths keep only URLs of 5 characters or more
        assertEquals(3, MyApplication.getDaoInstant().getListBeanDbDao().count());
    }

    @Test
    public void weChatLoginGoesHomeAndSavesPlatformCredentials() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // without network, then with a token the server refuses, the waiting dialog goes
        CommonApi api = RetrofitManager.getInstance().createReq(CommonApi.class);
        // Logs in directly through the API, then logs that token out, leaving a token the server
        // refuses.
        String refused = api.login(null, 3, null, 2, 2, null).execute().body().getToken();
        api.loginOut(refused).execute();
        platformAccount("Wechat", "wx-" + System.nanoTime());
        Screens.offline();
        main.findViewById(R.id.wxlogin).performClick();
        assertTrue(waitFor(() -> "网络有问题啊".equals(toast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Screens.start();
        // Staged as the WeChat token, the refused token brings the expired-login toast and closes
        // the dialog.
        System.setProperty("sharesdk.Wechat.token", refused);
        main.findViewById(R.id.wxlogin).performClick();
        assertTrue(waitFor(() -> "登录失效，请重新登录".equals(toast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A fresh account with wxtoken succeeds and saves login type 2, WXToken and WXId.
        platformAccount("Wechat", "wx-" + System.nanoTime());
        main.findViewById(R.id.wxlogin).performClick();
        next(FirstActivity.class);
        assertEquals(2, SPUtils.getInstance("logintype").getInt("login"));
        assertEquals("wxtoken", SPUtils.getInstance("WXToken").getString("WXToken"));
        assertEquals(System.getProperty("sharesdk.Wechat.userId"), SPUtils.getInstance("WXId").getString("WXId"));
        assertEquals(3, MyApplication.getDaoInstant().getListBeanDbDao().count());
    }

    @Test
    public void savedCredentialsLogInAgainQqFirstAndRevokedTokenAsksForLogin() throws Exception {
        // A QQ login saves its credentials. Then the QQ property is cleared and WeChat credentials
        // are planted, so that both platforms have something saved.
        platformAccount("QQ", "qq-" + System.nanoTime());
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.QQlogin).performClick();
        next(FirstActivity.class);
        System.clearProperty("sharesdk.QQ.userId");
        SPUtils.getInstance("WXToken").put("WXToken", "wxtoken");
        SPUtils.getInstance("WXId").put("WXId", "wx-" + System.nanoTime());

        // A new login screen logs in by itself from the saved credentials; login type 1 shows that
        // QQ was used ahead of WeChat.
        Robolectric.buildActivity(MainActivity.class).setup();
        next(FirstActivity.class);
        assertEquals(1, SPUtils.getInstance("logintype").getInt("login"));

        // Revoking the saved QQ token makes the next automatic login fail with the expired toast
        // and start nothing.
        RetrofitManager.getInstance().createReq(CommonApi.class).loginOut(SPUtils.getInstance("QQToken").getString("QQToken")).execute();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(waitFor(() -> "登录失效，请重新登录".equals(toast())));
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    /**
     * Stages a ShareSDK account as system properties: the user id, a token (qqtoken for QQ,
     * wxtoken otherwise) and an icon address on the app server.
     */
    static void platformAccount(String platform, String userId) {
        System.setProperty("sharesdk." + platform + ".userId", userId);
        System.setProperty("sharesdk." + platform + ".token", platform.equals("QQ") ? "qqtoken" : "wxtoken");
        System.setProperty("sharesdk." + platform + ".icon", "http://app.example:8091/aplusPhone/images/act3.png");
    }
}
