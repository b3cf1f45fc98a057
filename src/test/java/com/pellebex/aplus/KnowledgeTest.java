/*
 * Robolectric tests of the knowledge-point screen, which is opened from a subject page on the home
 * screen. They cover the carousel with its locks and costs, the unit list, downloading and
 * checking a scene package before Unity opens it, buying with points, pre-orders and the
 * mobile-data rule, and the cancel and exit buttons. setUp starts the server and logs in as a
 * guest, keeping that home screen in a field that open navigates. Purchases are read back from the
 * "set" string set in the jihe preferences, and scene launches from the Unity preferences.
 */
package com.pellebex.aplus;

import static com.pellebex.aplus.Screens.loginAsGuest;
import static com.pellebex.aplus.Screens.next;
import static com.pellebex.aplus.Screens.toast;
import static com.pellebex.aplus.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.pellebex.aplus.activity.Ar;
import com.pellebex.aplus.activity.FirstActivity;
import com.pellebex.aplus.activity.KNActivity;
import com.pellebex.aplus.customview.HorizontalListView;
import com.pellebex.aplus.utils.UnityBroadcastUtils;
import com.blankj.utilcode.util.SPUtils;
import com.carousel.CarouselView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** J17-J21: the knowledge-point screen. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeTest {
    /**
     * Home screen of the latest guest login. Tests reassign it after logging in again, so that
     * open drives the live screen.
     */
    private FirstActivity home;

    @Before
    public void setUp() throws Exception {
        Screens.start();
        home = loginAsGuest();
    }

    /** Opens the subject on page 0 (chemistry), 1 (biology) or 2 (geography) of the home pager. */
    private KNActivity open(int page) throws Exception {
        // Each tap moves one page on from wherever the pager stands, and the pager wraps after
        // page 2. So page counts from the current position: it names a subject only when the pager
        // is still on page 0.
        for (int i = 0; i < page; i++) {
            home.findViewById(R.id.rightarrow).performClick();
        }
        ((android.view.ViewGroup) home.findViewById(R.id.vp)).getChildAt(0).performClick();
        return next(KNActivity.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A drag from x 200 to x 20 along one row within 40 ms, which the carousel takes as a left
     * swipe to the next card.
     */
    private static void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 20, 100, 0));
    }

    /**
     * Makes the active network a connected Wi-Fi one, under which downloads go ahead.
     */
    private static void wifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Path under myfile/ on external storage, where the packages and the unpacked scenes are kept.
     */
    private static File myfile(String name) {
        return new File(Environment.getExternalStorageDirectory(), "myfile/" + name);
    }

    /** Waits for the Unity screen the point opens, checked to be that scene. */
    private static void sceneOpened(String scene) throws Exception {
        // Takes the next started intent and checks that it targets Ar, and that the Unity
        // preferences hold EnterType Scene and the expected scene name.
        Intent intent = Screens.nextIntent();
        assertEquals(Ar.class.getName(), intent.getComponent().getClassName());
        assertEquals("Scene", SPUtils.getInstance("Unity").getString("EnterType"));
        assertEquals(scene, SPUtils.getInstance("Unity").getString("SceneName"));
    }

    @Test
    public void carouselShowsLocksOfPointsNotOwnedAndFollowsMovesGuideOnlyFirstTime() throws Exception {
        KNActivity kn = open(0);
        CarouselView carousel = kn.findViewById(R.id.carousel);
        // Chemistry has three points. Only the first is owned, so the other two show locks; the
        // second costs 30.
        assertEquals(3, carousel.mCarouselItems.size());
        int[] locks = new int[3];
        for (int i = 0; i < 3; i++) {
            locks[i] = carousel.mCarouselItems.get(i).findViewById(R.id.suo).getVisibility();
        }
        assertArrayEquals(new int[]{View.GONE, View.VISIBLE, View.VISIBLE}, locks);
        assertEquals("30", ((TextView) carousel.mCarouselItems.get(1).findViewById(R.id.xiaohao)).getText().toString());
        assertEquals("原子结构", text(kn, R.id.zbtKN));
        // The knbeijing guide overlay shows the first time this screen opens.
        assertEquals(View.VISIBLE, kn.findViewById(R.id.knbeijing).getVisibility());

        // Swiping left moves to point 2, and both titles follow.
        swipeLeft(carousel);
        assertEquals("2", text(kn, R.id.ys));
        assertEquals("分子运动", text(kn, R.id.zbtKN));
        assertEquals("分子在不停地运动", text(kn, R.id.fbtKN));

        // After a new guest login, reopening chemistry shows no guide.
        home = loginAsGuest();
        assertEquals(View.GONE, open(0).findViewById(R.id.knbeijing).getVisibility());
    }

    @Test
    public void unitsButtonListsUnitsAndPanelTapClosesThem() throws Exception {
        KNActivity kn = open(0);
        // The units button shows the fl panel; two units load from the server, and tapping fl
        // hides the panel again.
        kn.findViewById(R.id.danyuan).performClick();
        assertEquals(View.VISIBLE, kn.findViewById(R.id.fl).getVisibility());
        HorizontalListView units = kn.findViewById(R.id.dybt);
        assertTrue(waitFor(() -> units.getChildCount() == 2));
        assertEquals("第一单元 地球和地图", ((TextView) units.getChildAt(0)).getText().toString());
        kn.findViewById(R.id.fl).performClick();
        assertEquals(View.GONE, kn.findViewById(R.id.fl).getVisibility());
    }

    @Test
    public void ownedPointIsDownloadedOnceThenCheckedAndOpenedInUnity() throws Exception {
        File bundle = myfile("atom.unity3d");
        File zip = myfile("atom.zip");
        // a package that can't be written (a folder stands in its place) opens no scene
        zip.mkdirs();
        CarouselView carousel = open(0).findViewById(R.id.carousel);
        carousel.mCarouselItems.get(0).performClick();
        assertTrue(waitFor(() -> "下载中，请等待".equals(toast())));
        // No activity was started, because the folder at the zip path keeps the download from
        // being written.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        zip.delete();

        // the scene opens once, when its package is there
        carousel.mCarouselItems.get(0).performClick();
        sceneOpened("atom");
        assertTrue(bundle.isFile());
        // After sceneOpened has taken the one start, none remains, so the scene is opened only
        // once.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // Keeps the downloaded bytes to compare with a later download.
        byte[] content = Files.readAllBytes(bundle.toPath());

        // present and unchanged: the server says 304, nothing is downloaded
        zip.delete();
        ((CarouselView) open(0).findViewById(R.id.carousel)).mCarouselItems.get(0).performClick();
        sceneOpened("atom");
        // No zip was written, so the download was skipped.
        assertFalse(zip.exists());

        // changed here: downloaded again
        Files.write(bundle.toPath(), "old".getBytes());
        ((CarouselView) open(0).findViewById(R.id.carousel)).mCarouselItems.get(0).performClick();
        // The zip appears again, and the bundle comes back with the same bytes as the first
        // download.
        assertTrue(waitFor(zip::exists));
        assertArrayEquals(content, Files.readAllBytes(bundle.toPath()));

        // After loadingEnd, the second Unity message loads the atom scene and the loading frame
        // hides.
        Ar ar = next(Ar.class);
        ShadowLog.clear();
        UnityBroadcastUtils.loadingEnd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("NativeHandler.LoadScene(atom)", ShadowLog.getLogsForTag("Unity").get(1).msg);
        assertEquals(View.GONE, ar.findViewById(R.id.loadingfl).getVisibility());
    }

    /**
     * Taps a locked card, checks that the confirm dialog asks about buying, then confirms.
     */
    private static void buy(CarouselView carousel, int position) {
        carousel.mCarouselItems.get(position).performClick();
        SweetAlertDialog confirm = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Screens.dialogText().contains("要购买吗？"));
        confirm.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    @Test
    public void buyingUnlocksWithEnoughPointsAndDownloadsOverWifi() throws Exception {
        wifi();
        CarouselView carousel = open(0).findViewById(R.id.carousel);
        // Point 3 costs 100 more than the guest has, so a toast says so and the id is not added to
        // the set.
        buy(carousel, 2);
        assertTrue(waitFor(() -> "学分不够，还差100学分".equals(toast())));
        assertFalse(SPUtils.getInstance("jihe").getStringSet("set").contains("3"));

        // Point 2 costs 30, which the guest can pay. It downloads over Wi-Fi, id 2 is stored, the
        // bought card sits first and unlocked, and Unity opens molecule.
        buy(carousel, 1);
        assertTrue(waitFor(() -> myfile("molecule.unity3d").isFile()));
        assertTrue(SPUtils.getInstance("jihe").getStringSet("set").contains("2"));
        // the card of the bought point stands, unlocked
        View card = carousel.mCarouselItems.get(0);
        assertEquals("30", ((TextView) card.findViewById(R.id.xiaohao)).getText().toString());
        assertEquals(View.GONE, card.findViewById(R.id.suo).getVisibility());
        sceneOpened("molecule");
    }

    @Test
    public void pointWithoutPackageIsPreOrderedAndMobileDataNeedsPermission() throws Exception {
        wifi();
        // Biology's point at index 1 has no package, so buying it is a pre-order; id 5 is still
        // stored.
        buy(open(1).findViewById(R.id.carousel), 1);
        assertTrue(waitFor(() -> "预购成功，时间一到，马上拥有！".equals(toast())));
        assertTrue(SPUtils.getInstance("jihe").getStringSet("set").contains("5"));

        // on the phone network, as Robolectric's default, with mobile data not allowed
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // Moves the pager from page 1 to page 2, so open(0) stays on geography.
        home.findViewById(R.id.rightarrow).performClick();
        // On mobile data the point is bought (id 6 stored) but not downloaded, and no
        // earth.unity3d appears within the wait.
        buy(open(0).findViewById(R.id.carousel), 0);
        assertTrue(waitFor(() -> String.valueOf(toast()).contains("移动网络不让下")));
        assertTrue(SPUtils.getInstance("jihe").getStringSet("set").contains("6"));
        assertFalse(waitFor(() -> myfile("earth.unity3d").exists()));
    }

    @Test
    public void cancelClosesBuyDialogAndExitClosesScreen() throws Exception {
        KNActivity kn = open(0);
        ((CarouselView) kn.findViewById(R.id.carousel)).mCarouselItems.get(1).performClick();
        // Cancel closes the buy dialog, and tuichuKN finishes the screen.
        SweetAlertDialog confirm = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertTrue(waitFor(() -> !confirm.isShowing()));
        kn.findViewById(R.id.tuichuKN).performClick();
        assertTrue(kn.isFinishing());
    }
}
