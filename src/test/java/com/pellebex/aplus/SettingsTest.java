/*
 * Robolectric tests drive the personal settings screen, opened from a freshly logged-in guest's
 * home screen, through its five tabs. Each test checks results in three places: views and toasts,
 * the stored login row read through the DAO, and the stub server's shared output. setUp always
 * runs Screens.start before loginAsGuest, so requests go to the stub server and no earlier test's
 * cached preferences are seen, then opens the screen by clicking the home avatar. Waits go through
 * waitFor, because server replies are posted back to the main looper.
 */
package com.pellebex.aplus;

import static com.pellebex.aplus.HomeTest.drawableRes;
import static com.pellebex.aplus.Screens.clickInDialog;
import static com.pellebex.aplus.Screens.loginAsGuest;
import static com.pellebex.aplus.Screens.next;
import static com.pellebex.aplus.Screens.toast;
import static com.pellebex.aplus.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellebex.aplus.activity.FirstActivity;
import com.pellebex.aplus.activity.KNActivity;
import com.pellebex.aplus.activity.MainActivity;
import com.pellebex.aplus.activity.PersonalSettingActivity;
import com.pellebex.aplus.databean.LoginBeanDb;
import com.pellebex.aplus.fragment.AboutFragment;
import com.pellebex.aplus.fragment.FeedbackFragment;
import com.pellebex.aplus.fragment.PersonalFragment;
import com.pellebex.aplus.fragment.SettingFragment;
import com.pellebex.aplus.fragment.ShareFragment;
import com.blankj.utilcode.util.SPUtils;
import com.carousel.CarouselView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** J22-J32: personal settings and its five tabs. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Reassigned by the tests that log in again, since open() clicks the avatar of whichever home
     * screen is current.
     */
    private FirstActivity home;
    private PersonalSettingActivity settings;

    @Before
    public void setUp() throws Exception {
        // Must come before the login, or the guest request would not reach the stub server through
        // the proxy.
        Screens.start();
        home = loginAsGuest();
        open();
    }

    @After
    public void tearDown() {
        // The binding tests set these per-platform account ids; clearing them keeps an account
        // from one test out of the next.
        System.clearProperty("sharesdk.QQ.userId");
        System.clearProperty("sharesdk.Wechat.userId");
    }

    private void open() throws Exception {
        // next waits up to 5 s for the started intent, asserts it targets PersonalSettingActivity
        // and builds it through setup.
        home.findViewById(R.id.avator).performClick();
        settings = next(PersonalSettingActivity.class);
    }

    private void tab(int id) {
        settings.findViewById(id).performClick();
        // The tab click commits a fragment transaction that only runs when the main looper idles;
        // without this the container would still hold the old fragment.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    private static LoginBeanDb row() {
        // Called anew inside each check instead of kept in a field, so waitFor sees what the app
        // has written since.
        return MyApplication.getDaoInstant().getLoginBeanDbDao().load(0L);
    }

    /**
     * Needs a dialog to be showing; it types into the latest one, which is the dialog the
     * preceding click opened.
     */
    private static void type(int id, String text) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(id)).setText(text);
    }

    @Test
    public void tabsSwitchFragmentsAndBackClosesScreen() throws Exception {
        // Each row holds the fragment class expected for the id at the same index in ids.
        Class<?>[][] tabs = {{SettingFragment.class}, {AboutFragment.class}, {FeedbackFragment.class},
                {ShareFragment.class}, {PersonalFragment.class}};
        int[] ids = {R.id.setting, R.id.aboutA, R.id.feedback, R.id.share, R.id.personal};
        for (int i = 0; i < ids.length; i++) {
            tab(ids[i]);
            assertEquals(tabs[i][0], settings.getSupportFragmentManager().findFragmentById(R.id.fg_container).getClass());
        }
        // Both the back bar and the system back key must finish the screen; open() is called in
        // between because the first path already finished it.
        settings.findViewById(R.id.backbar).performClick();
        assertTrue(settings.isFinishing());
        open();
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void personalTabShowsUserAndSetsNicknameAndSex() throws Exception {
        // A new guest starts with the unset sex label and 100 points.
        assertEquals("未设置", text(R.id.weishezhi));
        assertEquals("100", text(R.id.xuefen));
        settings.findViewById(R.id.sznc).performClick();
        // With the name field still empty, confirming only shows the warning toast, so the same
        // dialog is typed into next.
        clickInDialog(R.id.qd2);
        assertEquals("名称不能不写，德玛西亚！", toast());
        type(R.id.txt2, "小明");
        clickInDialog(R.id.qd2);
        // The label changes only after the server answers, hence the wait instead of a direct
        // assertion.
        assertTrue(waitFor(() -> "小明".equals(text(R.id.sznc))));
        assertEquals("小明", row().getNickName());

        settings.findViewById(R.id.sex).performClick();
        clickInDialog(R.id.female);
        assertTrue(waitFor(() -> "女".equals(text(R.id.weishezhi))));
        // Female is stored as 2.
        assertEquals(2, row().getSex());
        settings.findViewById(R.id.sex).performClick();
        // Reopening the sex dialog shows the female icon for the chosen option and the plain man
        // icon for the other.
        assertEquals(R.drawable.female, drawableRes((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.female)));
        assertEquals(R.drawable.man, drawableRes((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.male)));

        // the server keeps them for the next login
        home = loginAsGuest();
        // The fresh login reads the nickname back from the server, so this checks what the server
        // stored, not the local row.
        assertEquals("小明", ((TextView) home.findViewById(R.id.nickname)).getText().toString());
        assertEquals(2, row().getSex());
    }

    @Test
    public void bindingMobileNeedsNumberAndServerCode() throws Exception {
        settings.findViewById(R.id.dianhua).performClick();
        clickInDialog(R.id.fsyzm);
        // First an empty number is refused, then "12345" fails the format check; neither starts a
        // countdown.
        assertEquals("号码不能没得!!!", toast());
        type(R.id.bdsj, "12345");
        clickInDialog(R.id.fsyzm);
        assertEquals("请输入正确的手机号码", toast());
        type(R.id.bdsj, "13800138000");
        clickInDialog(R.id.fsyzm);
        Button send = ShadowDialog.getLatestDialog().findViewById(R.id.fsyzm);
        // the countdown ticks on the main looper, the SMS line comes from the server's thread
        assertTrue(waitFor(() -> !send.isEnabled() && send.getText().toString().endsWith("s")));
        assertTrue(waitFor(() -> Screens.serverOut.toString().contains("SMS to 13800138000")));

        type(R.id.yzm, "000000x");
        clickInDialog(R.id.qd3);
        assertTrue(waitFor(() -> "验证码错误".equals(toast())));
        // serverOut is static and is never cleared, so it may hold earlier codes for this number;
        // the loop keeps the last match, the code sent most recently.
        Matcher code = Pattern.compile("SMS to 13800138000: (\\d+)").matcher(Screens.serverOut.toString());
        String last = null;
        while (code.find()) {
            last = code.group(1);
        }
        type(R.id.yzm, last);
        clickInDialog(R.id.qd3);
        assertTrue(waitFor(() -> "13800138000".equals(text(R.id.weibangding))));
        // Binding a mobile adds 30 points: 100 becomes 130.
        assertEquals("130", text(R.id.xuefen));
        assertEquals("13800138000", row().getMobile());
        assertEquals(130, row().getIntegralNow());
    }

    @Test
    public void pickedAvatarIsUploadedAndShownFromServer() throws Exception {
        settings.findViewById(R.id.profile_image).performClick();
        Intent pick = Screens.nextIntent();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // The picked file is a copy of a stub image, delivered as the picker's RESULT_OK data just
        // as a gallery would return it.
        File picture = File.createTempFile("picked", ".png");
        Files.copy(Paths.get("stubs/server/data/images/act2.png"), picture.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(waitFor(() -> row().getAvatarId() != null));

        // Leaving the tab and coming back makes the personal tab show the avatar again, now loaded
        // over the network; loaded rejects the placeholder drawable.
        tab(R.id.setting);
        tab(R.id.personal);
        assertTrue(waitFor(() -> Screens.loaded(settings.findViewById(R.id.profile_image))));
        home = loginAsGuest();
        assertTrue(waitFor(() -> Screens.loaded(home.findViewById(R.id.avator))));
    }

    @Test
    public void clearingCoursesShowsTheirSizeAndDeletesThem() throws Exception {
        // Two 1024-byte files, one in a subfolder, must both be counted: 2048 bytes shows as
        // "2.000KB".
        File myfile = new File(Environment.getExternalStorageDirectory(), "myfile");
        new File(myfile, "sub").mkdirs();
        Files.write(new File(myfile, "a.unity3d").toPath(), new byte[1024]);
        Files.write(new File(myfile, "sub/b.unity3d").toPath(), new byte[1024]);
        tab(R.id.setting);
        settings.findViewById(R.id.qchc).performClick();
        assertEquals("2.000KB", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.hcdx)).getText().toString());
        clickInDialog(R.id.qrqc);
        assertFalse(myfile.exists());
        // The toast carries the result of the delete, "true" when the folder went away.
        assertEquals("true", toast());
    }

    @Test
    public void mobileDataSwitchIsStoredAndLetsDownloadsUseIt() throws Exception {
        tab(R.id.setting);
        CheckBox turn = settings.findViewById(R.id.turn);
        // the row's text switches it as the box does, and the box shows it
        settings.findViewById(R.id.syll).performClick();
        assertTrue(waitFor(() -> row().getMobileNet() == 1));
        assertEquals("修改成功", toast());
        assertTrue(turn.isChecked());
        // a switch the server refuses changes neither
        row().setToken("expired");
        turn.performClick();
        assertTrue(waitFor(() -> "登录失效，请重新登录".equals(toast())));
        assertEquals(1, row().getMobileNet());
        assertTrue(turn.isChecked());
        // Finished before the new login so that login's home screen is the one navigated below.
        settings.finish();

        // on the phone network (Robolectric's default) a bought package is now downloaded
        home = loginAsGuest();
        // Checked again after the fresh login to show the setting survived it.
        assertEquals(1, row().getMobileNet());
        // Path to a bought package: left arrow, first pager page, the KN screen, its first
        // carousel item, then the confirm button of the alert.
        home.findViewById(R.id.leftarrow).performClick();
        ((android.view.ViewGroup) home.findViewById(R.id.vp)).getChildAt(0).performClick();
        KNActivity kn = next(KNActivity.class);
        ((CarouselView) kn.findViewById(R.id.carousel)).mCarouselItems.get(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(waitFor(() -> new File(Environment.getExternalStorageDirectory(), "myfile/earth.unity3d").isFile()));
    }

    @Test
    public void guestBindsQqOrWechatForPointsAndARefusedBindingForgetsTheAccount() throws Exception {
        tab(R.id.setting);
        // nanoTime makes the account new to the server, so the first binding is accepted.
        LoginTest.platformAccount("QQ", "qq-" + System.nanoTime());
        settings.findViewById(R.id.bdQQ).performClick();
        assertTrue(waitFor(() -> "绑定成功增加20积分".equals(toast())));
        // Binding adds 20 points: 100 becomes 120.
        assertEquals(120, row().getIntegralNow());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ybdQQ).getVisibility());
        // After one binding neither button can be clicked.
        assertFalse(settings.findViewById(R.id.bdQQ).isClickable());
        assertFalse(settings.findViewById(R.id.bdweixin).isClickable());

        // another guest asks for the same QQ account
        settings.finish();
        // Clearing the stored guest name makes the next login create a different guest.
        SPUtils.getInstance().put("userNameYK", "");
        home = loginAsGuest();
        open();
        tab(R.id.setting);
        // The QQ account from above is still set, so the server finds it bound to the first guest.
        settings.findViewById(R.id.bdQQ).performClick();
        assertTrue(waitFor(() -> "该账号已绑定其他用户".equals(toast())));
        // A refused binding leaves no QQ user id set and no points added.
        assertNull(System.getProperty("sharesdk.QQ.userId"));
        assertEquals(100, row().getIntegralNow());

        // WeChat then binds: its label is the one shown
        LoginTest.platformAccount("Wechat", "wx-" + System.nanoTime());
        settings.findViewById(R.id.bdweixin).performClick();
        assertTrue(waitFor(() -> "绑定成功增加20积分".equals(toast())));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ybdwx).getVisibility());
        // Only one bound label is visible at a time, here WeChat's.
        assertEquals(View.INVISIBLE, settings.findViewById(R.id.ybdQQ).getVisibility());
    }

    @Test
    public void platformLoginShowsBothBindingsGreyed() throws Exception {
        LoginTest.platformAccount("Wechat", "wx-" + System.nanoTime());
        // Logs in through the WeChat button instead of as a guest; the settings tab then shows
        // both binding buttons unclickable.
        org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.wxlogin).performClick();
        home = next(FirstActivity.class);
        open();
        tab(R.id.setting);
        assertFalse(settings.findViewById(R.id.bdQQ).isClickable());
        assertFalse(settings.findViewById(R.id.bdweixin).isClickable());
    }

    @Test
    public void logOutClearsCredentialsAndReturnsToLogin() throws Exception {
        // Saved QQ credentials must be emptied by logout, and the "jihe" string set must end up
        // empty.
        SPUtils.getInstance("QQToken").put("QQToken", "saved");
        SPUtils.getInstance("QQId").put("QQId", "saved");
        tab(R.id.setting);
        settings.findViewById(R.id.tcdl).performClick();
        next(MainActivity.class);
        assertTrue(settings.isFinishing());
        // Logout finishes both the settings screen and the home screen under it.
        assertTrue(home.isFinishing());
        assertEquals("", SPUtils.getInstance("QQToken").getString("QQToken"));
        assertEquals("", SPUtils.getInstance("QQId").getString("QQId"));
        assertTrue(SPUtils.getInstance("jihe").getStringSet("set").isEmpty());
    }

    @Test
    public void aboutCopiesQqNumber() {
        tab(R.id.aboutA);
        settings.findViewById(R.id.QW2).performClick();
        ClipboardManager clipboard = (ClipboardManager) settings.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("123456789", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Read straight from ShadowToast because this toast is a plain Android toast.
        assertEquals("复制成功，可以加好友了。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackIsSentAndPhoneOpensDialer() throws Exception {
        tab(R.id.feedback);
        // the tab's radio button has the id of the field too
        EditText field = settings.getSupportFragmentManager().findFragmentById(R.id.fg_container).getView().findViewById(R.id.feedback);
        // Posting with the field empty gives the empty-message toast and sends nothing.
        settings.findViewById(R.id.post).performClick();
        assertTrue(waitFor(() -> "空的，发什么？".equals(toast())));
        field.setText("再多一些化学实验吧");
        settings.findViewById(R.id.post).performClick();
        assertTrue(waitFor(() -> "发送成功".equals(toast())));
        assertEquals("", field.getText().toString());
        // The stub server writes the feedback text to its output, which proves the request
        // arrived.
        assertTrue(Screens.serverOut.toString().contains("再多一些化学实验吧"));
        settings.findViewById(R.id.phone2).performClick();
        // The dial intent starts on the click itself, so it is read without waiting.
        Intent dial = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getData().toString());

        // the request fails after the screen was left
        ActivityController<PersonalSettingActivity> left = Robolectric.buildActivity(PersonalSettingActivity.class).setup();
        left.get().findViewById(R.id.feedback).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) left.get().findViewById(R.id.fg_container).findViewById(R.id.feedback)).setText("断网也要说");
        // Going offline only after typing makes just the post fail.
        Screens.offline();
        left.get().findViewById(R.id.post).performClick();
        left.get().findViewById(R.id.backbar).performClick();
        left.pause().stop().destroy();
        // The failure toast must still appear even though the screen that sent the request is
        // gone.
        assertTrue(waitFor(() -> "断网了".equals(toast())));
    }

    @Test
    public void everyShareEarnsPoints() throws Exception {
        tab(R.id.share);
        int[] platforms = {R.id.wx, R.id.QQ, R.id.kj, R.id.pyq, R.id.wb};
        for (int i = 0; i < platforms.length; i++) {
            settings.findViewById(platforms[i]).performClick();
            // Every share adds 5 points, so after the share at index i the total is 100 + 5 * (i +
            // 1): 105 after the first, 125 after the fifth.
            int points = 100 + 5 * (i + 1);
            assertTrue(waitFor(() -> row().getIntegralNow() == points));
            assertEquals("奖励积分5", toast());
        }
        for (String name : new String[]{"Wechat", "QQ", "QZone", "WechatMoments", "SinaWeibo"}) {
            // Each of the five platform names must appear in at least one ShareSDK log line; the
            // order of the lines is not checked.
            assertTrue(ShadowLog.getLogsForTag("ShareSDK").stream().anyMatch(l -> l.msg.startsWith("share to " + name + ":")));
        }
    }
}
