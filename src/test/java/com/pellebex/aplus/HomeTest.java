/*
 * Robolectric tests of the home screen reached after login. They cover the points, the nickname
 * and sign-in icon, signing in and sharing an invite, the subject pager and its arrows, the
 * first-login guide, the activity marquee and categories with their web-page bridge, pressing back
 * twice to quit, and the AR screen's Unity messages. Each test starts the server with
 * Screens.start. All but the first log in through Screens.loginAsGuest, and next(Class) takes the
 * activity that the app started.
 */
package com.pellebex.aplus;

import static com.pellebex.aplus.Screens.dialogText;
import static com.pellebex.aplus.Screens.loginAsGuest;
import static com.pellebex.aplus.Screens.next;
import static com.pellebex.aplus.Screens.toast;
import static com.pellebex.aplus.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellebex.aplus.activity.ActivitiesOneActivity;
import com.pellebex.aplus.activity.ActivitiesTwoActivity;
import com.pellebex.aplus.activity.ActivitiesWebActivity;
import com.pellebex.aplus.activity.Ar;
import com.pellebex.aplus.activity.FirstActivity;
import com.pellebex.aplus.activity.KNActivity;
import com.pellebex.aplus.activity.MainActivity;
import com.pellebex.aplus.customview.HorizontalListView;
import com.pellebex.aplus.customview.NoPreloadViewPager;
import com.pellebex.aplus.databean.ListBeanDb;
import com.pellebex.aplus.utils.UnityBroadcastUtils;
import com.sunfusheng.marqueeview.MarqueeView;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import pl.droidsonroids.gif.GifDrawable;
import q.rorbin.badgeview.QBadgeView;

/** J8-J16: the home screen, the activities and the AR bridge. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() throws Exception {
        Screens.start();
    }

    @After
    public void tearDown() {
        // System properties are global to the JVM, so the QQ account staged by platformAccount
        // must be cleared, or a later test would log in as it.
        System.clearProperty("sharesdk.QQ.userId");
    }

    /**
     * Returns the resource id that the view's drawable was made from, read through its Robolectric
     * shadow, so a test can compare it with R.drawable ids.
     */
    static int drawableRes(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homeShowsServerPointsNicknameAndQqIcon() throws Exception {
        // A user id made unique by nanoTime gives a new QQ account, which has no nickname set yet.
        LoginTest.platformAccount("QQ", "qq-" + System.nanoTime());
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.QQlogin).performClick();
        FirstActivity home = next(FirstActivity.class);
        // honghua shows the points the server returns for this account, 100 here.
        assertEquals("100", ((TextView) home.findViewById(R.id.honghua)).getText().toString());
        assertEquals("请设置昵称", ((TextView) home.findViewById(R.id.nickname)).getText().toString());
        // The account has not signed in today, so the check-in drawable is shown.
        assertEquals(R.drawable.home_button_check_in, drawableRes((ImageView) home.findViewById(R.id.qiandao)));
        // the QQ icon, fetched from its address, replaces the placeholder
        assertTrue(waitFor(() -> Screens.loaded(home.findViewById(R.id.avator))));
    }

    @Test
    public void signInAddsPointsThenInviteShareSucceeds() throws Exception {
        FirstActivity home = loginAsGuest();
        ImageView qiandao = home.findViewById(R.id.qiandao);
        // Signing in shows a dialog with +10 and moves the points from 100 to 110. The icon
        // changes to checked-in and the button stops taking clicks.
        qiandao.performClick();
        assertTrue(waitFor(() -> String.valueOf(dialogText()).contains("+10")));
        assertEquals("110", ((TextView) home.findViewById(R.id.honghua)).getText().toString());
        assertEquals(R.drawable.home_button_checked_in_, drawableRes(qiandao));
        assertFalse(qiandao.isClickable());

        // Pressing ok in the result dialog leads to the invite dialog; its QQ-friend button shares
        // and reports success.
        Screens.clickInDialog(R.id.ok);
        assertTrue(waitFor(() -> String.valueOf(dialogText()).contains("邀请QQ好友")));
        Screens.clickInDialog(R.id.yqqqhy);
        assertTrue(waitFor(() -> String.valueOf(dialogText()).contains("分享成功")));

        // the same day, a new login keeps the button off: the server says signed in
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.youke).performClick();
        FirstActivity again = next(FirstActivity.class);
        assertFalse(again.findViewById(R.id.qiandao).isClickable());
        assertEquals("110", ((TextView) again.findViewById(R.id.honghua)).getText().toString());
    }

    @Test
    public void arrowsWrapAndEntranceGivesWayToIdle() throws Exception {
        FirstActivity home = loginAsGuest();
        NoPreloadViewPager vp = home.findViewById(R.id.vp);
        // The pager has three pages. Left from page 0 wraps to 2, right from 2 wraps to 0, and
        // right again lands on 1.
        home.findViewById(R.id.leftarrow).performClick();
        assertEquals(2, vp.getCurrentItem());
        home.findViewById(R.id.rightarrow).performClick();
        assertEquals(0, vp.getCurrentItem());
        home.findViewById(R.id.rightarrow).performClick();
        assertEquals(1, vp.getCurrentItem());
        // Only the current page is attached as a child, which is why getChildAt(0) is the visible
        // page throughout these tests.
        assertEquals(1, vp.getChildCount());
        ImageView entrance = vp.findViewById(R.id.swcc);
        ImageView idle = vp.findViewById(R.id.swdj);
        assertEquals(View.VISIBLE, entrance.getVisibility());
        assertFalse(((GifDrawable) idle.getDrawable()).isRunning());
        // Moving the main looper on by one GIF loop ends the entrance animation: the entrance
        // image hides and the idle GIF starts running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GifDrawable.LOOP_MILLIS));
        assertEquals(View.GONE, entrance.getVisibility());
        assertTrue(((GifDrawable) idle.getDrawable()).isRunning());
    }

    @Test
    public void eachSubjectOpensItsOwnKnowledgePoints() throws Exception {
        FirstActivity home = loginAsGuest();
        NoPreloadViewPager vp = home.findViewById(R.id.vp);
        // Pairs of the expected zys text and first knowledge-point title for pages 0, 1 and 2, in
        // that order; the loop moves right after each page.
        String[][] subjects = {{"3", "原子结构"}, {"2", "细胞结构"}, {"1", "地球自转"}};
        for (String[] subject : subjects) {
            vp.getChildAt(0).performClick();
            KNActivity kn = next(KNActivity.class);
            assertEquals(subject[0], ((TextView) kn.findViewById(R.id.zys)).getText().toString());
            assertEquals(subject[1], ((TextView) kn.findViewById(R.id.zbtKN)).getText().toString());
            home.findViewById(R.id.rightarrow).performClick();
        }
    }

    @Test
    public void firstLoginGuideStepsToBiologyAndIsNotShownAgain() throws Exception {
        FirstActivity home = loginAsGuest();
        // The guide runs in steps: tapping ol hides beijing and shows guide3, tapping guide3 shows
        // guide4 with the pager on page 1, and tapping that page hides guide4 and opens the
        // subject whose zys is 2.
        assertEquals(View.VISIBLE, home.findViewById(R.id.ol).getVisibility());
        home.findViewById(R.id.ol).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.beijing).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.guide3).getVisibility());
        home.findViewById(R.id.guide3).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.guide3).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.guide4).getVisibility());
        NoPreloadViewPager vp = home.findViewById(R.id.vp);
        assertEquals(1, vp.getCurrentItem());
        vp.getChildAt(0).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.guide4).getVisibility());
        assertEquals("2", ((TextView) next(KNActivity.class).findViewById(R.id.zys)).getText().toString());

        // A second guest login is not a first login, so every guide view stays hidden.
        FirstActivity again = loginAsGuest();
        for (int id : new int[]{R.id.beijing, R.id.ol, R.id.guide1, R.id.guide3, R.id.guide4}) {
            assertEquals(View.GONE, again.findViewById(id).getVisibility());
        }
    }

    @Test
    public void marqueeNamesStoredActivitiesAndOpensOne() throws Exception {
        FirstActivity home = loginAsGuest();
        // These are the activities that the login wrote to the database. The marquee has one child
        // per stored row, and tapping the second child opens the web screen with that row's URL in
        // the WEB extra.
        List<ListBeanDb> stored = MyApplication.getDaoInstant().getListBeanDbDao().loadAll();
        MarqueeView marquee = home.findViewById(R.id.marqueeView);
        assertEquals(stored.size(), marquee.getChildCount());
        assertEquals(stored.get(1).getActivityName(), ((TextView) marquee.getChildAt(1)).getText().toString());
        marquee.getChildAt(1).performClick();
        assertEquals(stored.get(1).getActivityUrl(), next(ActivitiesWebActivity.class).getIntent().getStringExtra("WEB"));
    }

    @Test
    public void activityCategoriesListTheirActivitiesWithServerImagesAndPagesWork() throws Exception {
        FirstActivity home = loginAsGuest();
        ImageView operator = home.findViewById(R.id.operator);
        // The badge is the second child of the operator icon's parent. It shows 1 before the tap
        // and is hidden after it.
        QBadgeView badge = (QBadgeView) ((ViewGroup) operator.getParent()).getChildAt(1);
        assertEquals("1", badge.getText().toString());
        operator.performClick();
        assertEquals(View.GONE, badge.getVisibility());
        ActivitiesOneActivity one = next(ActivitiesOneActivity.class);

        // Pairs of a category image id and the number of activities listed under it: im2 lists
        // two, while im1 and im3 list one each.
        int[][] categories = {{R.id.im2, 2}, {R.id.im1, 1}, {R.id.im3, 1}};
        for (int[] category : categories) {
            one.findViewById(category[0]).performClick();
            HorizontalListView list = next(ActivitiesTwoActivity.class).findViewById(R.id.hlv);
            assertEquals(category[1], list.getChildCount());
            // the server answers only a request with the user's token
            assertTrue(waitFor(() -> Screens.loaded((ImageView) list.getChildAt(0))));
        }

        // Opens category 3 directly through the xinhao extra. Its first entry leads to
        // activity/3.html, which the WebView loads.
        ActivitiesTwoActivity three = Robolectric.buildActivity(ActivitiesTwoActivity.class,
                new android.content.Intent().putExtra("xinhao", 3)).setup().get();
        ((HorizontalListView) three.findViewById(R.id.hlv)).getChildAt(0).performClick();
        ActivitiesWebActivity page = next(ActivitiesWebActivity.class);
        assertEquals("http://app.example:8091/aplusPhone/activity/3.html", page.getIntent().getStringExtra("WEB"));
        WebView web = (WebView) ((LinearLayout) page.findViewById(R.id.webll)).getChildAt(0);
        assertEquals("http://app.example:8091/aplusPhone/activity/3.html", shadowOf(web).getLastLoadedUrl());
        // The JavaScript bridge is registered under the name android. copy puts the text on the
        // clipboard and shows a toast, share is checked through the ShareSDK log, and back
        // finishes the page.
        ActivitiesWebActivity.AndroidInterface js = (ActivitiesWebActivity.AndroidInterface) shadowOf(web).getJavascriptInterface("android");
        js.copy("123456");
        assertTrue(waitFor(() -> "复制成功".equals(ShadowToast.getTextOfLatestToast())));
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("123456", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        js.share("http://share.example/activity");
        assertTrue(waitFor(() -> ShadowLog.getLogsForTag("ShareSDK").stream().anyMatch(l -> l.msg.contains("http://share.example/activity"))));
        js.back();
        assertTrue(waitFor(page::isFinishing));
    }

    @Test
    public void backTwiceWithinTwoSecondsQuitsEveryScreen() throws Exception {
        // The first back press shows the hint toast and keeps the screen open. 1500 ms later,
        // still inside the two-second window, a second press finishes both home and the activities
        // screen opened from it.
        FirstActivity home = loginAsGuest();
        home.findViewById(R.id.operator).performClick();
        ActivitiesOneActivity one = next(ActivitiesOneActivity.class);
        home.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertTrue(one.isFinishing());
    }

    @Test
    public void arButtonOpensUnityWhichLoadsArAndReturnsHome() throws Exception {
        // The AR screen shows its loading frame until Unity reports that loading has ended.
        FirstActivity home = loginAsGuest();
        home.findViewById(R.id.ar).performClick();
        Ar ar = next(Ar.class);
        assertEquals(View.VISIBLE, ar.findViewById(R.id.loadingfl).getVisibility());
        // The log is cleared so that indexes 0 and 1 hold the two Unity messages sent after
        // loadingEnd: the scene path under myfile/, then LoadAR.
        ShadowLog.clear();
        UnityBroadcastUtils.loadingEnd();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> messages = ShadowLog.getLogsForTag("Unity").stream().map(l -> l.msg).collect(java.util.stream.Collectors.toList());
        assertTrue(messages.get(0).matches("NativeHandler\\.SetScenePath\\(.*/myfile/\\)"));
        assertEquals("NativeHandler.NativeMessage(LoadAR)", messages.get(1));
        assertEquals(View.GONE, ar.findViewById(R.id.loadingfl).getVisibility());
        // BackToNative finishes the AR screen and starts the home screen again.
        UnityBroadcastUtils.BackToNative();
        assertTrue(ar.isFinishing());
        next(FirstActivity.class);
    }
}
